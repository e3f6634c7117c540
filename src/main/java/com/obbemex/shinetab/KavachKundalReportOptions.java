package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import java.util.ArrayList;

// Loads the child-plan rows into the list, shows the premium summary, and opens a report
// options dialog whose submit action stores the chosen settings and runs the report.
public class KavachKundalReportOptions extends Activity{
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";
    private static final String MASTER_DB = "mrtabledb.sqlite";
    private SQLiteDatabase db, dbMaster;
    int iPrimeKey,iShowAnnuityOptionsRPT=0;
    ProgressDialog progresspdf;
    private String reportname;
    public static int chk;
    int numRows = 0;
    Button btnReport;
    Spinner cmbOption;
    String StrRptLang,ReportCategory;
    EditText txttaxlimit, txttaxslab,txtsmstagline,txtreportname;
    int showAgentCopy=0;
    int showMedicalCopy=0,showIRR=0,showContactInfo=0,showLoanSurr=0;
    String MinstallmentMode,QuoNo="1" ,coverpagename="coverpage1.png";
    int MInstallmentNo = 1;
    String Category="Child Future";

    final Context context = this;
    BaseColor bColor = BaseColor.ORANGE;
    ArrayList<CocktailListViewItems> list = new ArrayList<CocktailListViewItems>();
    Databasehelper ds = new Databasehelper(this);
    GeneralClass gc= new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    CocktailListAdapter adaptergrid;
    TextView CombiLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crorepatidetails);

        // Connect to Database
        connectDb();
        connectDbMaster();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 1);
        }
        // An empty VM policy turns off all VM-level StrictMode checks for the whole process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        iPrimeKey = getIntent().getIntExtra("QuoNo", 0);

        ListView listMultipleLife=(ListView)findViewById(R.id.listMPlan);
        CombiLine = (TextView) findViewById(R.id.lblComboLine);

        // Only quotes whose PrimeKey equals iPrimeKey are listed. A missing "QuoNo" extra gives 0,
        // and rows appear only if a quote with key 0 exists. Column 4 joins term and premium term,
        // e.g. 15 and 10 give "15/10". Column 12 is always the literal 0.
        Cursor rs = db.rawQuery("Select QuoID,DOC,Age,Plans_Primekey, Term|| '/' ||PPT,Mode,SumAssured,BasicPremium,RiderPremium,ServiceTaxAmt,TotalPremium,MaturityAmount,0 as Anuity From PRChildFuture,PRChildFutureDetails,Persons Where Persons.PrimeKey=PRChildFuture.LI_Primekey And PRChildFuture.PrimeKey=PRChildFutureDetails.CF_Primekey And PRChildFuture.PrimeKey=" + iPrimeKey, null);
        // moveToFirst on an empty cursor leaves it after the last row, so no rows means the loop
        // body never runs and the list stays empty.
        for (rs.moveToFirst(); !rs.isAfterLast(); rs.moveToNext()) {
            list.add(new CocktailListViewItems(true,
                    rs.getString(0),//QuoID
                    ds.ConvertToDate(rs.getString(1)),//DOC
                    rs.getString(2),//Age
                    rs.getString(3),//Plan
                    rs.getString(4),//Term/PPT
                    clsFunctions.ConvetChartoMode(rs.getString(5)),//Mode
                    rs.getString(6),//SA
                    rs.getString(7),//BasicPrem
                    rs.getString(8),//RiderPrem
                    rs.getString(9),//TaxAmt
                    rs.getString(10),//TotalPremium
                    rs.getString(11),//Maturity
                    rs.getString(12)));//Anuity
        }
        rs.close();

        // SQL Sum yields NULL when the quote has no detail rows, so the line then shows whatever
        // GETSINGLEStr returns for that.
        String TotalPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) From PRChildFutureDetails Where CF_Primekey="+iPrimeKey);

        // Only "817" and "932" have their own wording. Every other quote number, "833" included,
        // gets the Child Bhavishya line.
        if(clsFunctions.fnGetQuoNo().contains("817")) {
            CombiLine.setText("Child Future Suggest ₹ " + TotalPremium+ " Premium Yearly.");
        }else if(clsFunctions.fnGetQuoNo().contains("932")){
            CombiLine.setText("Kavach Kundal Suggest ₹ " + TotalPremium+ " Premium Yearly.");
        }else{
            CombiLine.setText("Child Bhavishya Suggest ₹ " + TotalPremium+ " Premium Yearly.");
        }

        // The adapter receives Category as it stands now, "Child Future". Reassigning the field in
        // the dialog later does not change the value the adapter already holds.
        adaptergrid=new CocktailListAdapter(KavachKundalReportOptions.this,R.id.listMPlan,list,Category);
        listMultipleLife.setAdapter(adaptergrid);

        // Back Button
        ImageButton ibtBack = (ImageButton) findViewById(R.id.btnBackHeading);
        ibtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });



        btnReport= (Button) findViewById(R.id.btnShowReport);
        btnReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each press of the report button builds a new dialog, so every field starts again
                // from its layout default.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.shineplansreportoptions);
                TextView lblPersonName = (TextView)dialog.findViewById(R.id.name);
                TextView lblAge = (TextView)dialog.findViewById(R.id.age);
                cmbOption = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
                // Position 0 is expected to be the placeholder rejected on submit.
                cmbOption.setSelection(0);
                txtsmstagline = (EditText) dialog.findViewById(R.id.txtSMSTagline);
                txtreportname = (EditText) dialog.findViewById(R.id.txtReportName);

                // If the quote number contains none of the three codes, the name and age labels
                // keep their layout text and Category keeps its earlier value.
                if(clsFunctions.fnGetQuoNo().contains("817")) {
                    lblPersonName.setText(clsFunctions.fnGetClientName());
                    lblAge.setText(clsFunctions.fnGetClientAge());
                    Category="Child Future";
                }else if(clsFunctions.fnGetQuoNo().contains("833")){
                    lblPersonName.setText(clsFunctions.fnGetProposerName());
                    lblAge.setText(clsFunctions.fnGetProposerAge());
                    Category="Child Bhavishya";
                }else if(clsFunctions.fnGetQuoNo().contains("932")){
                    lblPersonName.setText(clsFunctions.fnGetClientName());
                    lblAge.setText(clsFunctions.fnGetClientAge());
                    Category="Kavach Kundal";
                }

                Time now = new Time();
                now.setToNow();
                // The stamp is day, month, four-digit year, underscore, hour, minute, e.g.
                // "DDMMYYYY_HHMM", appended to the name below.
                String fileDate = now.format("%d%m%Y_%H%M");

                if(clsFunctions.fnGetQuoNo().contains("817")) {
                    txtreportname.setText(clsFunctions.fnGetClientName()+"_"+fileDate);
                }else if(clsFunctions.fnGetQuoNo().contains("833")){
                    txtreportname.setText(clsFunctions.fnGetProposerName()+"_"+fileDate);
                }else if(clsFunctions.fnGetQuoNo().contains("932")){
                    txtreportname.setText(clsFunctions.fnGetClientName()+"_"+fileDate);
                }
                // Set Tax Limit and Slabs
                txttaxlimit = (EditText)dialog.findViewById(R.id.txtTaxLimit);
                txttaxslab = (EditText)dialog.findViewById(R.id.txtTaxSlab);

                final CheckBox chkAgentCopy=(CheckBox)dialog.findViewById(R.id.chAgentCopy);
                final CheckBox chkMedicalCopy=(CheckBox)dialog.findViewById(R.id.chMedicalCopy);
                final CheckBox chkIRR=(CheckBox)dialog.findViewById(R.id.chIRR);
                final CheckBox chkContactUs=(CheckBox)dialog.findViewById(R.id.chContactInfo);
                final CheckBox chkLoanSurr=(CheckBox)dialog.findViewById(R.id.chLoanSurr);


                cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });


                Button btnOk = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The five flags are recomputed on every submit as 1 for checked and 0 for
                        // unchecked.
                        if(chkAgentCopy.isChecked()) {
                            showAgentCopy =1;
                        }else {
                            showAgentCopy =0;
                        }
                        if(chkMedicalCopy.isChecked()) {
                            showMedicalCopy =1;
                        }else {
                            showMedicalCopy =0;
                        }
                        if(chkIRR.isChecked()) {
                            showIRR =1;
                        }else {
                            showIRR =0;
                        }
                        if(chkContactUs.isChecked()) {
                            showContactInfo =1;
                        }else {
                            showContactInfo =0;
                        }
                        if(chkLoanSurr.isChecked()) {
                            showLoanSurr =1;
                        }else {
                            showLoanSurr =0;
                        }

                        // Item text containing "Select" counts as no choice. This test must run
                        // before the language tests. Any other text without English or Marathi
                        // falls through to Hindi.
                        if(cmbOption.getSelectedItem().toString().contains("Select")){

                            Toast.makeText(getBaseContext(), "Select Report Language", Toast.LENGTH_SHORT).show();
                        }else {

                            if (cmbOption.getSelectedItem().toString().contains("English")) {
                                StrRptLang = "English";
                            } else if (cmbOption.getSelectedItem().toString().contains("Marathi")) {
                                StrRptLang = "Marathi";
                            }else{
                                StrRptLang = "Hindi";
                            }



                            // The tag line needs at least 4 characters. Shorter input closes the
                            // dialog, and the next button press builds a fresh dialog with default
                            // values.
                            if (txtsmstagline.getText().toString().length() <= 3) {

                                Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();


                                dialog.dismiss();

                            } else {

                                // The three temp report tables are emptied first so rows from an
                                // earlier report run are not mixed into this one.
                                db.execSQL("Delete From forrptTempCashFlow");
                                db.execSQL("Delete From forrptMSettlment");
                                db.execSQL("Delete From forrptSpecialBenefit");

                                // The cover page file name is the selected item text plus ".png".
                                coverpagename = cmbOption.getSelectedItem().toString()+ ".png";

                                dialog.dismiss();
                                // showreport() runs before the Update below, so the tax limit, tax
                                // slab and report name typed in this dialog reach PRChildFuture
                                // only after it returns.
                                showreport();

                                // Tax limit and slab are stored as typed text, with no numeric
                                // check. Only the key is concatenated into the SQL, and the three
                                // values are bound as parameters.
                                db.execSQL("Update PRChildFuture Set Sec80CLimit=?,TaxRebate=?, ReportName=? Where PrimeKey="+iPrimeKey,
                                        new Object[]{txttaxlimit.getText().toString(), txttaxslab.getText().toString(), txtreportname.getText().toString()});


                            }
                        }

                    }
                });

                Button btnNo = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                    }
                });



                dialog.show();
            }
        });
    }


}
