/*
 * Builds a child-plan quotation report. onCreate reads the saved detail rows for the quotation key
 * passed in the intent, lists them, shows the summed premium, and lets the report button open an
 * options dialog. Submitting the dialog stores checkbox flags, language and texts in fields,
 * empties the three forrpt temporary tables and calls showreport. On a worker thread, showreport
 * writes yearly rows into forrptTempCashFlow, copies them into forrptMSettlment and, for plan key
 * 933, fills forrptSpecialBenefit, after which CreateImageandText assembles an A4 iText PDF whose
 * builders read those tables and QryMSettlement while the TableHeader page event draws the cover
 * figures. The dialog fields, show flags, Category, StrRptLang, QuoNo and bColor are shared state
 * that the worker thread reads later, and both SQLite databases stay open until goBack closes
 * them.
 */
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
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import java.util.Date;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import android.graphics.drawable.BitmapDrawable;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.IOException;
import java.net.MalformedURLException;
import android.view.KeyEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.Rectangle;

// Loads the child-plan rows into the list, shows the premium summary, and opens a report
// options dialog whose submit action stores the chosen settings and runs the report.
public class KavachKundalReportOptions extends Activity{
    /**
     * Directory of the app's SQLite files. connectDb and connectDbMaster append a file name
     * directly to it, so the trailing slash is needed to form a valid path.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";
    private static final String MASTER_DB = "mrtabledb.sqlite";
    /**
     * db is opened read-write and holds the quotation tables plus the forrpt report tables that
     * every report run rewrites. dbMaster is opened read-only for the plan lookup tables. Both
     * stay open for the activity's life and are closed only in goBack.
     */
    private SQLiteDatabase db, dbMaster;
    /**
     * iPrimeKey is the PRChildFuture key from the intent extra "QuoNo", or 0 when the extra is
     * missing, and is spliced into almost every query. iShowAnnuityOptionsRPT becomes 1 once
     * prcRiskCoverChildTable reaches its annuity section.
     */
    int iPrimeKey,iShowAnnuityOptionsRPT=0;
    /**
     * Created in showreport. It is dismissed on the UI thread, either after the PDF viewer is
     * requested or when the worker loop fails.
     */
    ProgressDialog progresspdf;
    /**
     * Filled from the report-name field just before the PDF is opened, so it names the same file
     * that CreateImageandText wrote.
     */
    private String reportname;
    public static int chk;
    /**
     * Scratch row count reused by showreport, its worker thread, createPlanSummary and
     * createContactUsInfo. Each one overwrites it, so the value only means something right after
     * the assignment that sets it.
     */
    int numRows = 0;
    Button btnReport;
    Spinner cmbOption;
    /**
     * StrRptLang is set on submit to "English", "Marathi" or "Hindi". It later picks the cover
     * image, the fonts and the cover-page wording.
     */
    String StrRptLang,ReportCategory;
    /**
     * Dialog fields that stay referenced after the dialog is dismissed, because the worker thread
     * reads them. The tax limit is parsed with Long.parseLong and the tax slab with
     * Double.parseDouble, so empty or non-numeric text throws and ends that calculation.
     */
    EditText txttaxlimit, txttaxslab,txtsmstagline,txtreportname;
    /**
     * Each show flag is 0 or 1, written from its checkbox on submit. CreateImageandText and
     * createPlanSummary read these flags to decide which optional pages and figures to add.
     */
    int showAgentCopy=0;
    int showMedicalCopy=0,showIRR=0,showContactInfo=0,showLoanSurr=0;
    /**
     * QuoNo starts as "1" and is overwritten with iPrimeKey's digits inside the worker loop.
     * createCashFlowTable, createLoanSurrenderTable and createMedicalTable splice this string into
     * SQL, so they depend on that loop having run. MinstallmentMode is reset to "Y" for each
     * detail row before prcMaturityInInstallments reads it.
     */
    String MinstallmentMode,QuoNo="1" ,coverpagename="coverpage1.png";
    /**
     * Passed as the instalment count Tempterm. With the value 1, prcMaturityInInstallments copies
     * rows without putting in instalments and appends no extra rows.
     */
    int MInstallmentNo = 1;
    /**
     * Initial category, which the report dialog may replace. The category then chooses the PDF
     * directory name, the asset images and the accent colour. The list adapter built in onCreate
     * receives this initial value.
     */
    String Category="Child Future";

    /**
     * The activity itself, captured so inner listeners and the worker thread can build dialogs,
     * open private directories and start the viewer.
     */
    final Context context = this;
    /**
     * Accent colour for table titles and header cells. CreateImageandText replaces it with a
     * colour for the category before any table is built.
     */
    BaseColor bColor = BaseColor.ORANGE;
    /**
     * Rows shown in the plan list, one per detail row of the quotation, filled once in onCreate.
     */
    ArrayList<CocktailListViewItems> list = new ArrayList<CocktailListViewItems>();
    Databasehelper ds = new Databasehelper(this);
    GeneralClass gc= new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    CocktailListAdapter adaptergrid;
    TextView CombiLine;

    /**
     * Opens the databases, lists the quotation's detail rows with a one-line premium summary, and
     * wires the back and report buttons. No report work happens until the dialog is submitted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crorepatidetails);

        // Connect to Database
        connectDb();
        // Both databases must be open before the first query below. If opening fails, the
        // exception is only printed and the database field stays null, so the next rawQuery on it
        // throws.
        connectDbMaster();
        // Toggles the soft keyboard with no show flags and hide flag 1
        // (InputMethodManager.HIDE_IMPLICIT_ONLY), but only when the service is available.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 1);
        }
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Read once here; the dialog and every later query use this same key.
        iPrimeKey = getIntent().getIntExtra("QuoNo", 0);

        ListView listMultipleLife=(ListView)findViewById(R.id.listMPlan);
        CombiLine = (TextView) findViewById(R.id.lblComboLine);

        // Returns one cursor row per detail row of this quotation, joined to its header and the
        // insured person. Term and PPT are joined in SQL, so term 15 with paying term 12 becomes
        // the text "15/12". The Anuity column is the constant 0.
        Cursor rs = db.rawQuery("Select QuoID,DOC,Age,Plans_Primekey, Term|| '/' ||PPT,Mode,SumAssured,BasicPremium,RiderPremium,ServiceTaxAmt,TotalPremium,MaturityAmount,0 as Anuity From PRChildFuture,PRChildFutureDetails,Persons Where Persons.PrimeKey=PRChildFuture.LI_Primekey And PRChildFuture.PrimeKey=PRChildFutureDetails.CF_Primekey And PRChildFuture.PrimeKey=" + iPrimeKey, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so no items are
        // added and the list stays empty.
        for (rs.moveToFirst(); !rs.isAfterLast(); rs.moveToNext()) {
            // Column positions must match the SELECT order above. The helper reformats DOC, and
            // the mode character is turned into its display text.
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
        // Closed before the adapter is built; the list already holds the strings it needs.
        rs.close();

        // Total of TotalPremium over all detail rows, as text from the helper. It is put into the
        // summary line unformatted.
        String TotalPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) From PRChildFutureDetails Where CF_Primekey="+iPrimeKey);

        // Only "917" and "932" have their own wording. Every other quote number, "933" included,
        // gets the Child Bhavishya line.
        if(clsFunctions.fnGetQuoNo().contains("917")) {
            CombiLine.setText("Child Future Suggest ₹ " + TotalPremium+ " Premium Yearly.");
        }else if(clsFunctions.fnGetQuoNo().contains("932")){
            CombiLine.setText("Kavach Kundal Suggest ₹ " + TotalPremium+ " Premium Yearly.");
        }else{
            CombiLine.setText("Child Bhavishya Suggest ₹ " + TotalPremium+ " Premium Yearly.");
        }

        // Category still holds its initial value here, because the dialog that may change it has
        // not run yet.
        adaptergrid=new CocktailListAdapter(KavachKundalReportOptions.this,R.id.listMPlan,list,Category);
        listMultipleLife.setAdapter(adaptergrid);

        // Back Button
        ImageButton ibtBack = (ImageButton) findViewById(R.id.btnBackHeading);
        // Back goes through goBack, which closes both databases before finishing.
        ibtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });



        btnReport= (Button) findViewById(R.id.btnShowReport);
        // Each press inflates a new dialog and fetches its views into the shared fields again, so
        // those fields refer to the latest dialog.
        btnReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog has no title bar; its layout supplies all the visible controls.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.shineplansreportoptions);
                TextView lblPersonName = (TextView)dialog.findViewById(R.id.name);
                TextView lblAge = (TextView)dialog.findViewById(R.id.age);
                // The spinner's item text serves two purposes. An entry containing "Select" blocks
                // submission, and the chosen text picks both the report language and the cover
                // page file name.
                cmbOption = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
                cmbOption.setSelection(0);
                txtsmstagline = (EditText) dialog.findViewById(R.id.txtSMSTagline);
                txtreportname = (EditText) dialog.findViewById(R.id.txtReportName);

                // Quote numbers are matched by substring in the order 917, 933, 932. A number
                // containing none of these leaves the labels blank and Category at its previous
                // value.
                if(clsFunctions.fnGetQuoNo().contains("917")) {
                    lblPersonName.setText(clsFunctions.fnGetClientName());
                    lblAge.setText(clsFunctions.fnGetClientAge());
                    Category="Child Future";
                }else if(clsFunctions.fnGetQuoNo().contains("933")){
                    lblPersonName.setText(clsFunctions.fnGetProposerName());
                    lblAge.setText(clsFunctions.fnGetProposerAge());
                    Category="Child Bhavishya";
                }else if(clsFunctions.fnGetQuoNo().contains("932")){
                    lblPersonName.setText(clsFunctions.fnGetClientName());
                    lblAge.setText(clsFunctions.fnGetClientAge());
                    Category="Kavach Kundal";
                }

                // The timestamp is day, month, four-digit year, an underscore, then hour and
                // minute, all zero padded. Two reports made in the same minute therefore get the
                // same default name.
                Time now = new Time();
                now.setToNow();
                String fileDate = now.format("%d%m%Y_%H%M");

                // The default report name is the person's name plus that timestamp. The user may
                // edit it, and the final text becomes both the PDF file name and the stored
                // ReportName.
                if(clsFunctions.fnGetQuoNo().contains("917")) {
                    txtreportname.setText(clsFunctions.fnGetClientName()+"_"+fileDate);
                }else if(clsFunctions.fnGetQuoNo().contains("933")){
                    txtreportname.setText(clsFunctions.fnGetProposerName()+"_"+fileDate);
                }else if(clsFunctions.fnGetQuoNo().contains("932")){
                    txtreportname.setText(clsFunctions.fnGetClientName()+"_"+fileDate);
                }
                // Set Tax Limit and Slabs
                txttaxlimit = (EditText)dialog.findViewById(R.id.txtTaxLimit);
                // No default text is set on the two tax fields here. Whatever they hold at submit
                // time is parsed later by the worker thread.
                txttaxslab = (EditText)dialog.findViewById(R.id.txtTaxSlab);

                // Final locals, so the submit listener can read the checkboxes when it runs.
                final CheckBox chkAgentCopy=(CheckBox)dialog.findViewById(R.id.chAgentCopy);
                final CheckBox chkMedicalCopy=(CheckBox)dialog.findViewById(R.id.chMedicalCopy);
                final CheckBox chkIRR=(CheckBox)dialog.findViewById(R.id.chIRR);
                final CheckBox chkContactUs=(CheckBox)dialog.findViewById(R.id.chContactInfo);
                final CheckBox chkLoanSurr=(CheckBox)dialog.findViewById(R.id.chLoanSurr);


                // Selection changes are ignored; the spinner is only read when the submit button
                // is pressed.
                cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });


                // The submit handler validates the inputs, clears the report tables, starts
                // generation and saves the tax and name settings.
                Button btnOk = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Each checkbox becomes a 0 or 1 flag before any validation, so the flags
                        // change even when the submission is then rejected.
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

                        // While the prompt entry is selected, only a toast is shown and the dialog
                        // stays open.
                        if(cmbOption.getSelectedItem().toString().contains("Select")){

                            Toast.makeText(getBaseContext(), "Select Report Language", Toast.LENGTH_SHORT).show();
                        }else {

                            // Language is chosen by substring. Any item that mentions neither
                            // English nor Marathi is treated as Hindi.
                            if (cmbOption.getSelectedItem().toString().contains("English")) {
                                StrRptLang = "English";
                            } else if (cmbOption.getSelectedItem().toString().contains("Marathi")) {
                                StrRptLang = "Marathi";
                            }else{
                                StrRptLang = "Hindi";
                            }



                            // A tag line of three characters or fewer closes the dialog without
                            // running the report or saving the options. "ABC" is rejected and
                            // "ABCD" passes.
                            if (txtsmstagline.getText().toString().length() <= 3) {

                                Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();


                                dialog.dismiss();

                            } else {

                                // The three report tables are emptied first because the
                                // calculation methods only append rows and also sum what is
                                // already there; for example, tax saved reads earlier premiums at
                                // the same age. Leftover rows from a previous report would change
                                // the figures.
                                db.execSQL("Delete From forrptTempCashFlow");
                                db.execSQL("Delete From forrptMSettlment");
                                db.execSQL("Delete From forrptSpecialBenefit");

                                // Records the spinner text plus ".png" as the chosen cover page
                                // name.
                                coverpagename = cmbOption.getSelectedItem().toString()+ ".png";

                                // The dialog is dismissed before showreport, so the progress
                                // dialog becomes the visible window.
                                dialog.dismiss();
                                // showreport returns as soon as its worker thread starts. The
                                // update below therefore runs on the UI thread while the report
                                // may still be generating.
                                showreport();

                                // The three values are bound arguments and are stored exactly as
                                // typed; only the key is concatenated into the SQL.
                                db.execSQL("Update PRChildFuture Set Sec80CLimit=?,TaxRebate=?, ReportName=? Where PrimeKey="+iPrimeKey,
                                        new Object[]{txttaxlimit.getText().toString(), txttaxslab.getText().toString(), txtreportname.getText().toString()});


                            }
                        }

                    }
                });

                // Cancel only dismisses the dialog; no flag or setting is saved.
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

    /**
     * Starts report generation. It shows a non-cancelable progress dialog and counts the
     * quotation's detail rows on the UI thread. When there is at least one row, it runs the
     * per-row calculations, PDF creation and viewer launch on a new thread; with no rows it only
     * shows a toast. Any exception thrown during this setup is swallowed.
     */
    private void showreport() {
        try {
            progresspdf = ProgressDialog.show(this, "Please wait..", "Generating report in a moment..", true);

            // Unlike the list query, Term and PPT are separate columns, BonusRate and FABRate are
            // added, and RiderPremium sits at index 13. The worker reads columns by these
            // positions.
            final String szSQL = "Select QuoID,DOC,Age,Plans_Primekey,Term,PPT,Mode,SumAssured,BasicPremium,BonusRate,FABRate,MaturityAmount,0 as Anuity,RiderPremium From PRChildFuture,PRChildFutureDetails,Persons " +
                    "Where Persons.PrimeKey=PRChildFuture.LI_Primekey And PRChildFuture.PrimeKey=PRChildFutureDetails.CF_Primekey And PRChildFuture.PrimeKey=" + iPrimeKey;

            // The cursor is opened here, then read and closed on the worker thread.
            final Cursor cur = db.rawQuery(szSQL, null);
            numRows = cur.getCount();

            // A quotation with no detail rows produces no report.
            if (numRows < 1) {
                Toast.makeText(getBaseContext(), "Plan not Saved.", Toast.LENGTH_SHORT).show();
                progresspdf.dismiss();
            } else {

                Thread thread = new Thread(new Runnable() {
                    public void run() {

                        Boolean bLoanAvailable;
                        int basicRiders;
                        long sumAssured, riderSum, sumRider1, sumRider2;
                        int iQuoID = 0, age, planPrimekey, basicTermYear, premiumPayingTerm;
                        long basicPremium, maturityAmount, annuity;
                        Double TaxSlabRate = 0.0;
                        Boolean blnrequiredBonusRates = true;
                        Date dtStartDate;
                        String sMode;

                        try {
                            // The fresh cursor starts before its first row, so moveToNext visits
                            // every detail row once.
                            while (cur.moveToNext()) {
                                // Every numeric column is stored as text and parsed here. A null
                                // or non-numeric value throws, and the catch below abandons the
                                // whole report.
                                iQuoID = Integer.parseInt(cur.getString(0));
                                dtStartDate = clsFunctions.fnStringtoDateN(cur.getString(1));
                                age = Integer.parseInt(cur.getString(2));
                                planPrimekey = Integer.parseInt(cur.getString(3));
                                basicTermYear = Integer.parseInt(cur.getString(4));
                                premiumPayingTerm = Integer.parseInt(cur.getString(5));
                                sMode = cur.getString(6);
                                sumAssured = Long.parseLong(cur.getString(7));
                                basicPremium = Long.parseLong(cur.getString(8));

                                // Bonus and FAB rates are parsed as whole numbers, so a stored
                                // value with a decimal point throws.
                                int bonusRates = Integer.parseInt(cur.getString(9));
                                int fabRates = Integer.parseInt(cur.getString(10));
                                maturityAmount = Long.parseLong(cur.getString(11));

                                // Reset for every detail row. prcMaturityInInstallments reads
                                // MinstallmentMode to choose between yearly and half-yearly
                                // factors.
                                MInstallmentNo = 1;
                                MinstallmentMode = "Y";

                                // Rider sums are cleared for each detail row, so a row without
                                // riders does not inherit the previous row's values.
                                sumRider1 = 0;
                                sumRider2 = 0;
                                riderSum = 0;

                                // Reads only the riders of this detail row. Column 2 is read as
                                // the rider code and column 3 as its sum.
                                String szSql = "Select * From PRChildFutureRiders Where CF_Primekey=" + iPrimeKey + " And QuoID=" + iQuoID;
                                Cursor cur1 = db.rawQuery(szSql, null);
                                numRows = cur1.getCount();

                                if (numRows > 0) {
                                    while (cur1.moveToNext())
                                    {
                                        // Code 1 fills sumRider1, code 2 fills sumRider2 and code
                                        // 6 fills riderSum; other codes are ignored. If a code
                                        // repeats, the last row wins.
                                        basicRiders = Integer.parseInt(cur1.getString(2));
                                        if (basicRiders == 1) {
                                            sumRider1 = Long.parseLong(cur1.getString(3));
                                        }
                                        if (Integer.parseInt(cur1.getString(2)) == 2) {
                                            sumRider2 = Long.parseLong(cur1.getString(3));
                                        }
                                        if (Integer.parseInt(cur1.getString(2)) == 6) {
                                            riderSum = Long.parseLong(cur1.getString(3));
                                        }
                                    }
                                }

                                cur1.close();


                                // This column is the constant 0 from the query, so annuity is 0
                                // here.
                                annuity = Long.parseLong(cur.getString(12));
                                // Parsed again for every detail row from the dialog field; an
                                // empty field throws NumberFormatException.
                                TaxSlabRate = Double.parseDouble(txttaxslab.getText().toString());
                                // The loan flag is false only when the PlanMaster text contains
                                // "F"; any other text counts as loan available.
                                szSql = "Select isLoanAvialable From PlanMaster Where PlanNo='" + planPrimekey + "'";
                                bLoanAvailable = !clsFunctions.GETSINGLEStr(dbMaster, szSql).contains("F");

                                // QuoNo is rebuilt from iPrimeKey here, so the report builders
                                // that read this field see the current quotation key.
                                QuoNo = "" + iPrimeKey;

                                // Arguments bind by position, so inside the callee riderSum
                                // becomes lAccExtraSuminsured, sumRider1 becomes lhighrisk,
                                // sumRider2 becomes lBonusRate, the bonus rate becomes iannuity,
                                // the FAB rate becomes lEIV and annuity becomes dBasePremium. This
                                // call must come first, because prcMaturityInInstallments after it
                                // copies the forrptTempCashFlow rows written here. That call
                                // receives the term as PTName, maturityAmount as SumAssured and
                                // MInstallmentNo as Tempterm.
                                prcRiskCoverChildTable(Integer.parseInt(QuoNo), iQuoID, age, dtStartDate, planPrimekey, basicTermYear, premiumPayingTerm, sMode, sumAssured, riderSum, sumRider1, basicPremium, 0, sumRider2, false, false, false, TaxSlabRate, bLoanAvailable, 0, bonusRates, fabRates, 0, 0, "", 0, annuity, 0, 0, null, "0", blnrequiredBonusRates);

                                // Maturity amount scenarios
                                prcMaturityInInstallments(Integer.parseInt(QuoNo), iQuoID, dtStartDate, age,
                                        planPrimekey, basicTermYear, premiumPayingTerm, sMode, sumAssured,
                                        riderSum, sumRider1, basicPremium, maturityAmount, MInstallmentNo);


                                // Only plan key 933 gets special-benefit rows.
                                if (planPrimekey == 933) {
                                    // Bound by position: the loan flag is passed as true whatever
                                    // PlanMaster says, the FAB rate becomes
                                    // guaranteedMVdebitInterestRate, the bonus rate becomes
                                    // chkAllSchedule and annuity becomes actualRateOfYield. This
                                    // runs after the risk-cover call because its tax figures read
                                    // forrptTempCashFlow.
                                    prcSpecialBenfit(Integer.parseInt(QuoNo), iQuoID, age, dtStartDate, planPrimekey, basicTermYear, premiumPayingTerm, sMode, sumAssured,
                                            riderSum, sumRider1, basicPremium, 0, sumRider2, false, false, false, TaxSlabRate, true, fabRates, bonusRates, 0, 0, "", 0, annuity, 0, 0, null, "0", blnrequiredBonusRates);


                                }
                            }


                        } catch (final Exception ex) {
                            // Toasts must be shown on the UI thread, and the progress dialog is
                            // dismissed there too so the screen is released.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
                                    progresspdf.dismiss();
                                }
                            });
                            // No report is built from the rows of a failed loop.
                            cur.close();
                            return;
                        }
                        // The cursor is closed only once every detail row has been processed.
                        // CreateImageandText then runs on this same worker thread and reads the
                        // complete report tables.
                        cur.close();
                        //Create the Image & Text Files.
                        CreateImageandText();

                        // The name is read from the same field CreateImageandText used for the
                        // file.
                        reportname = txtreportname.getText().toString();
                        // The helper receives the category directory name and the file name and
                        // returns the Uri to view.
                        Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), Category, reportname + ".pdf");
                        Intent objIntent = new Intent(Intent.ACTION_VIEW);
                        objIntent.setDataAndType(path, "application/pdf");
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer read the Uri.
                        objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // A chooser titled "Open File" lets the user pick the PDF viewer each
                        // time.
                        Intent j = Intent.createChooser(objIntent, "Open File");

                        ((Activity) context).startActivityForResult(j, 1);


                        // Dismissed only after the viewer has been requested, so the progress
                        // dialog covers the whole generation.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progresspdf.dismiss();

                            }
                        });
                    }
                });

                // Started last, after the progress dialog and the cursor exist.
                thread.start();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Writes one forrptSpecialBenefit row per policy year, from 0 to basicTermYear inclusive,
     * reusing the cash-flow column names. Years 0 to 3 carry cover, premium, tax and loan figures.
     * Year 4 carries the code-2 rider sum, later years carry 10% of sumAssured, and the last year
     * adds the cumulative returns. createSpecialPlan833 shows Returns, SurrenderValue and
     * NewLoanAvailable as its Normal Death, Accidental Death and PDB Benefit columns. An exception
     * stops the loop, keeps the rows already inserted and shows a toast.
     */
    private void prcSpecialBenfit(int QuoNo, int QuoID, int startAge, java.util.Date dtDOC, int PlanPrimekey, int basicTermYear, int premiumPayingTerm, String Mode, long sumAssured, long riderSum, long sumRider1, long basicPremium, int choiceofFixedRR, long sumRider2, boolean bSpecialBonusEndo, boolean blnSameLI_Yield, boolean blnRB, double TaxSlabRate, boolean bLoanAvailable, long guaranteedMVdebitInterestRate, int chkAllSchedule, int FABRequired, int calcType, String BonusRate, double ROP, double actualRateOfYield, int AdditionAnnuity, long FixedMVforNonGA, String txtnonGArate, String txtpuarate, boolean CheckMI) {

        double normalRiskCover;
        double SurrenderValue;
        double dblLoanAmt;
        // Stays 0 through years 0 to 3, so their Returns column is 0. From year 4 on it is
        // recomputed every year but written only in the final year.
        double dblReturnsCummulatedValue = 0;

        long riderPremium;
        double dblBasicPremium;
        double annualPremium, annualRiderPremium;
        // Counts the 10% years, meaning every year after year 4 except the final one. It limits
        // NewLoanAvailable to ten such payments and feeds the final-year top-up.
        int cnt = 0;

        try {
            // Summed rider premium of this detail row. It is subtracted from basicPremium for the
            // risk-cover premium and added to it for the premium with tax.
            riderPremium = clsFunctions.GETSINGLEDbl(db, "Select Sum(RiderPremium) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey + " And QuoID=" + QuoID);
            dblBasicPremium = basicPremium;
            // Both premiums are annualised by mode through the helper before use.
            annualPremium = clsFunctions.fnAnnualPremium(dblBasicPremium, Mode);
            annualRiderPremium = clsFunctions.fnAnnualPremium(riderPremium, Mode);

            ContentValues forrptSpecialBenefit;

            // The bound is inclusive: a 15-year term gives 16 rows, with i from 0 to 15.
            for (int i = 0; i <= basicTermYear; i++) {

                // Start and end of policy year i, used for the surrender and loan values.
                java.util.Date dtnextStartYear = clsFunctions.addYear(dtDOC, i);
                java.util.Date dtnextEndYear = clsFunctions.addYear(dtDOC, i + 1);
                // The caller passes the bonus rate as chkAllSchedule, so the schedule argument is
                // that rate as a double.
                double dblSchedule = chkAllSchedule;

                // Normal risk cover for year i from the helper, using basicPremium minus
                // riderPremium as the premium.
                normalRiskCover = clsFunctions.fnRiskCover1(dbMaster, dblSchedule, i, startAge, dtDOC, PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, sumAssured, riderSum, sumRider1, choiceofFixedRR, sumRider2, bSpecialBonusEndo, blnSameLI_Yield, blnRB, FABRequired, 0.0, basicPremium - riderPremium, 0.0, FixedMVforNonGA, txtnonGArate, "");
                clsFunctions.fnFixedBonus(PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, sumAssured, basicPremium, 0.0, 0.0, dblSchedule, startAge, i, AdditionAnnuity);
                clsFunctions.fnGA(dbMaster, startAge, PlanPrimekey, sumAssured, i, basicTermYear, premiumPayingTerm);

                // Surrender value for year i. The two premium arguments are the annual basic
                // premium net of rider premium, and the annual basic premium.
                SurrenderValue = clsFunctions.fnSV(dbMaster, startAge, PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, sumAssured, riderSum, sumRider1, dtDOC, dtnextEndYear, dtnextStartYear, annualPremium - annualRiderPremium, annualPremium, 0.0, (long) chkAllSchedule, FixedMVforNonGA, "I", txtnonGArate, FABRequired);

                // The loan stays 0 unless the flag is set; showreport always passes true here.
                dblLoanAmt = 0;
                if (bLoanAvailable == true) {
                    dblLoanAmt = clsFunctions.fnLoanValue(dbMaster, PlanPrimekey, basicTermYear, premiumPayingTerm, SurrenderValue, "I", startAge, dtDOC, dtnextStartYear, dblBasicPremium, Mode, sumAssured);
                }
                forrptSpecialBenefit = new ContentValues();
                forrptSpecialBenefit.put("QuoNo", QuoNo);
                forrptSpecialBenefit.put("PlanNo", PlanPrimekey);
                forrptSpecialBenefit.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(dtDOC, i)));
                forrptSpecialBenefit.put("Age", startAge + i);

                // Years 0 to 3 are the premium years in this table. They hold cover, premium, tax
                // and loan figures, with Returns and SurrenderValue both 0.
                if (i < 4) {
                    forrptSpecialBenefit.put("NormalRiskCover", normalRiskCover);
                    forrptSpecialBenefit.put("AccidentalRiskCover", clsFunctions.fnARiskCover(i, startAge, PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, (long) normalRiskCover, riderSum, sumRider1, sumAssured, basicPremium));
                    // Premium including tax for basic plus rider premium in year i, taken from the
                    // master tables.
                    long PremiumwithSerTax = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanPrimekey, dtDOC, basicPremium + riderPremium, Mode, i);
                    forrptSpecialBenefit.put("AnnualPremium", PremiumwithSerTax);
                    // Premiums already written to forrptTempCashFlow for this quotation at the
                    // same age, so prcRiskCoverChildTable must have run first. The total is passed
                    // to the tax helper.
                    long cashFlowPremium = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + (startAge + i));
                    // The tax limit field is parsed on every call, and the next line computes the
                    // same tax-saved value again for the net premium.
                    forrptSpecialBenefit.put("TaxSaved", clsFunctions.fnTaxSaved(annualPremium + annualRiderPremium, Mode, TaxSlabRate, sumAssured, cashFlowPremium, Long.parseLong(txttaxlimit.getText().toString())));
                    // Net premium is the premium with tax minus tax saved; for example, 26000 with
                    // 5200 saved gives 20800.
                    forrptSpecialBenefit.put("NettPremium", PremiumwithSerTax - clsFunctions.fnTaxSaved(annualPremium + annualRiderPremium, Mode, TaxSlabRate, sumAssured, cashFlowPremium, Long.parseLong(txttaxlimit.getText().toString())));
                    forrptSpecialBenefit.put("Returns", Math.round(dblReturnsCummulatedValue));
                    forrptSpecialBenefit.put("NewLoanAvailable", 0);


                    // Total loan is the year's loan value rounded to a whole number, and it
                    // appears only in years 0 to 3.
                    forrptSpecialBenefit.put("TotalLoanAvailable", Math.round(dblLoanAmt));

                    forrptSpecialBenefit.put("SurrenderValue", 0);
                } else {

                    clsFunctions.fnReturnsLIC1(dbMaster, dblSchedule, 0L, i, startAge, dtDOC, PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, sumAssured, riderSum, sumRider1, FABRequired, sumRider2, bSpecialBonusEndo, blnSameLI_Yield, blnRB, dblBasicPremium, AdditionAnnuity, FixedMVforNonGA, txtnonGArate, txtpuarate, 0.0);
                    // Cumulative returns up to year i from the returns helper, with the FAB rate
                    // passed as the debit interest argument.
                    dblReturnsCummulatedValue = clsFunctions.fnReturnsLIC1(dbMaster, dblSchedule, guaranteedMVdebitInterestRate, i, startAge, dtDOC, PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, sumAssured, riderSum, sumRider1, choiceofFixedRR, sumRider2, bSpecialBonusEndo, blnSameLI_Yield, blnRB, dblBasicPremium, AdditionAnnuity, FixedMVforNonGA, txtnonGArate, txtpuarate, 0.0);
                    // In the final year, Returns and SurrenderValue are both the cumulative
                    // returns plus 10% of sumAssured. With sumAssured 500000 and cumulative
                    // returns 800000, the stored value is 850000.
                    if (i == basicTermYear) {
                        double PostMaturityBenift = sumAssured * 0.1;
                        forrptSpecialBenefit.put("Returns", Math.round( (dblReturnsCummulatedValue + PostMaturityBenift)));
                        forrptSpecialBenefit.put("SurrenderValue", Math.round( (dblReturnsCummulatedValue + PostMaturityBenift)));

                        // In the final year, NewLoanAvailable adds the 10% payments not yet made
                        // out of ten. After 6 such years with sumAssured 500000, it is the
                        // cumulative value plus 4 × 50000; after more than 9 years nothing is
                        // added.
                        if (cnt > 9) {
                            forrptSpecialBenefit.put("NewLoanAvailable", dblReturnsCummulatedValue);
                        } else {
                            forrptSpecialBenefit.put("NewLoanAvailable", dblReturnsCummulatedValue + ((10 - cnt) * PostMaturityBenift));
                        }
                    }
                    else if (i == 4) {
                        // Year 4, unless it is the final year: Returns is the code-2 rider sum,
                        // and SurrenderValue is riderSum plus sumRider2 plus that same rider sum.
                        forrptSpecialBenefit.put("Returns", clsFunctions.GETSINGLEDbl(db, "Select RiderSum From PRChildFutureRiders Where RiderCode=2 And CF_Primekey=" + QuoNo + " And QuoID=" + QuoID));
                        forrptSpecialBenefit.put("SurrenderValue", riderSum + sumRider2 + clsFunctions.GETSINGLEDbl(db, "Select RiderSum From PRChildFutureRiders Where RiderCode=2 And CF_Primekey=" + QuoNo + " And QuoID=" + QuoID));
                        forrptSpecialBenefit.put("NewLoanAvailable", 0);

                    } else {
                        // Every other year after year 4 gets 10% of sumAssured in both Returns and
                        // SurrenderValue; 500000 gives 50000.
                        double PostMaturityBenift = sumAssured * 0.1;
                        forrptSpecialBenefit.put("Returns", Math.round(PostMaturityBenift));
                        forrptSpecialBenefit.put("SurrenderValue", Math.round(PostMaturityBenift));

                        // Only the first ten of these years also carry the 10% in
                        // NewLoanAvailable; later ones carry 0. cnt is incremented after this
                        // test.
                        if (cnt < 10) {
                            forrptSpecialBenefit.put("NewLoanAvailable", PostMaturityBenift);
                        } else {
                            forrptSpecialBenefit.put("NewLoanAvailable", 0);
                        }
                        cnt++;
                    }

                    // From year 4 on, the cover, premium, tax and loan columns are 0, so the
                    // premium total in the death benefit table covers years 0 to 3 only.
                    forrptSpecialBenefit.put("NormalRiskCover", 0);
                    forrptSpecialBenefit.put("AccidentalRiskCover", 0);
                    forrptSpecialBenefit.put("AnnualPremium", 0);
                    forrptSpecialBenefit.put("TaxSaved", 0);

                    forrptSpecialBenefit.put("NettPremium", 0);
                    forrptSpecialBenefit.put("TotalLoanAvailable", 0);
                }

                // Appends the row. The table was emptied on submit, so rows from earlier reports
                // do not mix in.
                db.insert("forrptSpecialBenefit", null, forrptSpecialBenefit);
            }
        } catch (final Exception ex) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

        /**
         * Writes one forrptTempCashFlow row per year, from 0 to the plan's total policy term. Each
         * row holds risk covers, premium with tax, tax saved, net premium, returns, new and total
         * loan, and surrender value, all from the helper functions and master tables. Plan keys
         * 189 and 818 then get extra annuity rows from the term year to the year the insured
         * reaches 100. An exception ends the method with a toast and keeps the rows already
         * written.
         */
        private void prcRiskCoverChildTable(int QuoNo, int QuoDetailNo, int  i1ProposerAge, Date dPRoposerDOB, int iPlanNo,
                                            int iTermdb, int iPayTermdb, String strPayMode,
                                            long lSumInsureddb, long lAccExtraSuminsured, long lhighrisk, long lAnnualPremium,int isMaxEntryAgeInsured,
                                            long lBonusRate, boolean b_AddCoveragedb, boolean b_premiumPayerd, boolean b_HighRisk, double dTaxable, boolean bloan,
                                            long lFbonusRate, int iannuity, long lEIV, int iDeferdYears, int iAnnuityType, String strAnnuityStartMode, double dAAMSF,
                                            double dBasePremium, int iNoOfLives, long lRPU, String strRatingClass, String strjklife, boolean bFromColorSeting) {
            try {

                // Rider premium of this detail row. It is added to the premium for tax and
                // subtracted from it for the risk-cover premium.
                long dRiderPremium= clsFunctions.GETSINGLEDbl(db,"Select RiderPremium From PRChildFutureDetails Where CF_Primekey="+QuoNo+" And QuoID="+QuoDetailNo+"");

                // Annualised through the mode helper: dAnnualpremiumNttax from the basic premium,
                // dPremiumpayable from the rider premium, and dbasePremiumpayable from
                // dBasePremium.
                double dAnnualPremium = lAnnualPremium;
                double dAnnualpremiumNttax = clsFunctions.fnAnnualPremium(dAnnualPremium, strPayMode);
                double dPremiumpayable = clsFunctions.fnAnnualPremium(dRiderPremium, strPayMode);
                double dbasePremiumpayable = clsFunctions.fnAnnualPremium(dBasePremium, strPayMode);

                // A paying term of 0 means premiums are paid for the whole term.
                if (iPayTermdb == 0 ) { iPayTermdb = iTermdb; }

                // Total policy term by plan key: 5 and 815 run to age 100 (entry age 10 gives 90);
                // 801 adds 2 years; 178 uses 100 minus isMaxEntryAgeInsured (this caller passes 0,
                // giving 100); 179 takes 1.5 times the term truncated (15 gives 22); 184 and 185
                // add 7; any other plan uses the term.
                int iTotPolTerm =0;
                if (iPlanNo == 5){
                    iTotPolTerm =100 - i1ProposerAge;
                }else if (iPlanNo == 801){
                    iTotPolTerm=(iTermdb+2);
                }else if (iPlanNo == 815){
                    iTotPolTerm=100 - i1ProposerAge;
                }else if (iPlanNo == 178){
                    iTotPolTerm=100 - isMaxEntryAgeInsured;
                }else if (iPlanNo == 179){
                    double d=1.50 * iTermdb;
                    iTotPolTerm=(int)d;
                }else if ((iPlanNo ==184) || (iPlanNo == 185)){
                    iTotPolTerm=iTermdb + 7;
                }else{
                    iTotPolTerm = iTermdb;
                }

                // These carry across loop iterations. dLoanvalueLast holds last year's total loan,
                // and for plan key 802 dSurrenderValue changes only at the term year, keeping its
                // previous value otherwise. dServiceTax receives the normal risk cover each year
                // and is stored as NormalRiskCover.
                double dReturnAmount = 0;
                double dLoanvalueLast = 0;
                double dSurrenderValue = 0;
                double dServiceTax = 0;

                // The loop is inclusive, so a total term of 15 writes 16 rows.
                for (int j = 0; j <= iTotPolTerm; j++) {

                    // Start of year j, counted from dPRoposerDOB, which this caller fills with the
                    // commencement date.
                    Date dRiskCoverstardt = clsFunctions.addYear(dPRoposerDOB, j);

                    // A non-positive deferral is replaced by the paying term on the first pass;
                    // later passes keep that value.
                    if (iDeferdYears <=0){iDeferdYears = iPayTermdb;}

                    boolean bVBJanhit = false;
                    // Plan keys 172, 173, 181, 193 and 805 use a risk date fixed at the deferral
                    // year once that year is reached.
                    if ((iPlanNo == 172)|| (iPlanNo ==173)|| (iPlanNo ==181)|| (iPlanNo== 193)|| (iPlanNo == 805))
                        bVBJanhit = true;
                    else
                        bVBJanhit = false;


                    Date dActualRiskdt;
                    // With deferral 10 and j equal to 12, the risk date is the start plus 10
                    // years. Otherwise it is the end of year j, the start plus j+1 years.
                    if (bVBJanhit == true  &&  j >= iDeferdYears){
                        dActualRiskdt= clsFunctions.addYear(dPRoposerDOB, iDeferdYears);
                    }else {
                        dActualRiskdt= clsFunctions.addYear(dPRoposerDOB, (j + 1));
                    }
                    //Risk Cover Report

                    dServiceTax = clsFunctions.fnRiskCover1(dbMaster, (double) iannuity, j, i1ProposerAge, dPRoposerDOB, iPlanNo, iTermdb, iPayTermdb, strPayMode, lSumInsureddb,
                            lAccExtraSuminsured, lhighrisk, isMaxEntryAgeInsured, lBonusRate, b_AddCoveragedb, b_premiumPayerd, b_HighRisk, iDeferdYears,
                            (double) iNoOfLives, (lAnnualPremium - dRiderPremium), (double) lFbonusRate, lRPU, strRatingClass, strjklife);

                    clsFunctions.fnFixedBonus(iPlanNo, iTermdb, iPayTermdb, strPayMode, lSumInsureddb,
                            lAnnualPremium, (double) lFbonusRate, 0.0, (double) iannuity, i1ProposerAge,
                            j, (double) iNoOfLives);

                    clsFunctions.fnGA(dbMaster, i1ProposerAge, iPlanNo,lSumInsureddb, j, iTermdb, iPayTermdb);

                    // == Calculate Surrender Value ===================================

                    if(iPlanNo !=802) {
                        // Surrender value for every plan except 802. The annual basic premium
                        // minus the annual rider premium is passed for both premium arguments.
                        double dNetPremium = dAnnualpremiumNttax - dPremiumpayable;
                        dSurrenderValue = clsFunctions.fnSV(dbMaster, i1ProposerAge, iPlanNo, iTermdb, iPayTermdb, strPayMode, lSumInsureddb, lAccExtraSuminsured, lhighrisk, dPRoposerDOB, dActualRiskdt, dRiskCoverstardt, dNetPremium, dNetPremium, (double) lFbonusRate, (long) iannuity, lRPU, "I", strRatingClass, iDeferdYears );
                    } else if (j == iTermdb) {
                        // For plan 802 the surrender value is cleared only in the term year.
                        dSurrenderValue = 0;
                    }

                    // == Calculate Loan Value ===================================
                    double dLoanValue=0;
                    // Loan value is computed only when the plan allows loans; otherwise it stays
                    // 0.
                    if (bloan==true){
                        dLoanValue = clsFunctions.fnLoanValue(dbMaster, iPlanNo, iTermdb, iPayTermdb, dSurrenderValue, "I", i1ProposerAge, dPRoposerDOB, dRiskCoverstardt, dAnnualPremium, strPayMode, lSumInsureddb);
                    }
                    // New loan is the increase over last year's total loan: 40000 then 55000 gives
                    // 15000, and a drop to 50000 gives 0 rather than a negative amount.
                    double dLoanAmount = dLoanValue - dLoanvalueLast;
                    if (dLoanAmount < 0){dLoanAmount = 0;}

                    ContentValues valueCashFlow = new ContentValues();
                    valueCashFlow.put( "QuoNo", QuoNo );
                    valueCashFlow.put( "QuoDetailNo", QuoDetailNo );
                    // PayDate is the start of year j as text from the helper, and the age is the
                    // entry age plus j.
                    valueCashFlow.put( "PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(dPRoposerDOB,j)) );
                    int iAge = i1ProposerAge + j;
                    valueCashFlow.put( "Age", iAge );

                    //Risk Cover Report
                    valueCashFlow.put("NormalRiskCover", dServiceTax);
                    // The cast to long truncates the cover before the accidental-cover helper uses
                    // it.
                    long lRiskCover = (long) dServiceTax;
                    valueCashFlow.put("AccidentalRiskCover",clsFunctions.fnARiskCover(j, i1ProposerAge, iPlanNo, iTermdb, iPayTermdb,strPayMode,lRiskCover,lAccExtraSuminsured,lhighrisk,  lSumInsureddb, lAnnualPremium));

                    // Premium, tax saved and net premium are filled only while j is below the
                    // paying term. With paying term 12, years 0 to 11 carry a premium and later
                    // years get 0.
                    if (j < iPayTermdb){
                        long lTempFVFCI =  clsFunctions.fnPremiumwithSerTax(dbMaster, iPlanNo, dPRoposerDOB, (lAnnualPremium + dRiderPremium), strPayMode, j);
                        valueCashFlow.put("AnnualPremium",lTempFVFCI);
                        // Premium already written for this quotation at the same age, which comes
                        // from earlier detail rows because this year's row is not inserted yet.
                        // For the first detail row it is 0. The tax helper takes it together with
                        // the tax limit.
                        long lPaidPremium = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow "+
                                "Where QuoNo="+QuoNo+" And Age="+iAge);
                        double dTotalPremiumPayable = dAnnualpremiumNttax + dPremiumpayable;
                        valueCashFlow.put( "TaxSaved",clsFunctions.fnTaxSaved(dTotalPremiumPayable, strPayMode, dTaxable, lSumInsureddb, lPaidPremium,Long.parseLong(txttaxlimit.getText().toString())));
                        // Net premium is the premium with tax minus tax saved, using a second
                        // identical helper call.
                        valueCashFlow.put( "NettPremium",lTempFVFCI - clsFunctions.fnTaxSaved(dTotalPremiumPayable, strPayMode, dTaxable, lSumInsureddb, lPaidPremium,Long.parseLong(txttaxlimit.getText().toString())));
                        //Total Lic Premium IN 70 Age to 100 Age
                        if((iAge >  70) &  (iPlanNo ==815)){
                            // For plan 815 above age 70, the premium, tax saved and net premium
                            // are overwritten; the non-short-circuit & evaluates both tests. The
                            // net premium here is the premium minus what earlier detail rows paid
                            // at that age.
                            long lPremiumAbove70 = clsFunctions.fnPremiumwithSerTax(dbMaster, iPlanNo, dPRoposerDOB, (lAnnualPremium  + dRiderPremium), strPayMode, j);
                            valueCashFlow.put( "AnnualPremium",lPremiumAbove70);
                            long lPaidPremiumAbove70 = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow"+
                                    " Where QuoNo="+QuoNo+" And Age="+iAge);
                            valueCashFlow.put( "TaxSaved",clsFunctions.fnTaxSaved(dAnnualpremiumNttax, strPayMode, dTaxable, lSumInsureddb, lPaidPremiumAbove70,Long.parseLong(txttaxlimit.getText().toString())));
                            valueCashFlow.put( "NettPremium",lPremiumAbove70 - lPaidPremiumAbove70 );
                        }
                    }else{
                        valueCashFlow.put( "AnnualPremium",0);
                        valueCashFlow.put( "TaxSaved",0);
                        valueCashFlow.put( "NettPremium",0);

                    }

                    // Returns for year j from the returns helper. The caller's bonus and FAB rates
                    // arrive through the iannuity and lEIV slots.
                    dReturnAmount = clsFunctions.fnReturnsLIC1(dbMaster, (double) iannuity, lEIV, j, i1ProposerAge, dPRoposerDOB, iPlanNo, iTermdb, iPayTermdb,
                            strPayMode, lSumInsureddb, lAccExtraSuminsured, lhighrisk, isMaxEntryAgeInsured, lBonusRate, b_AddCoveragedb,
                            b_premiumPayerd, b_HighRisk, dAnnualPremium, iNoOfLives, lRPU, strRatingClass, strjklife, (double) lFbonusRate);
                    // Plan 828 returns the annualised dBasePremium every year instead.
                    if (iPlanNo == 828) {
                        dReturnAmount = dbasePremiumpayable;
                    }
                    valueCashFlow.put("Returns", Math.round(dReturnAmount));
                    // Adjustments for the term year: plan 818 shows no return, and every plan
                    // except 815 and 828 shows no loan or surrender value in that year.
                    if (j == iTermdb) {
                        if (iPlanNo == 818) {
                            valueCashFlow.put("Returns", 0);
                        }
                        if (iPlanNo != 815 && iPlanNo != 828) {
                            dLoanAmount = 0;
                            dSurrenderValue = 0;
                            dLoanValue = 0;
                        }
                    } else if (iPlanNo == 815 && j == iTotPolTerm && iAge != 100) {
                        // For plan 815 in its last policy year before age 100, the return becomes
                        // the surrender value, and the loan and surrender values are cleared.
                        valueCashFlow.put("Returns", dSurrenderValue);
                        dLoanAmount = 0;
                        dSurrenderValue = 0;
                        dLoanValue = 0;
                    } else if (((iPlanNo == 149) | (iPlanNo == 815)) && j == 100 - i1ProposerAge) {
                        // For plans 149 and 815, in the year the insured reaches 100 (entry age 10
                        // gives j 90), the return is the sum insured and the loan and surrender
                        // values are cleared.
                        valueCashFlow.put("Returns", lSumInsureddb);
                        dLoanAmount = 0;
                        dSurrenderValue = 0;
                        dLoanValue = 0;
                    }
                    // Amounts are rounded to whole numbers before they are stored.
                    valueCashFlow.put("NewLoanAvailable", Math.round(dLoanAmount));
                    valueCashFlow.put("TotalLoanAvailable", Math.round(dLoanValue));
                    valueCashFlow.put("SurrenderValue", Math.round(dSurrenderValue));
                    db.insert( "forrptTempCashFlow", null, valueCashFlow );
                    // Remembered so that next year's new loan can be computed as the difference.
                    dLoanvalueLast = dLoanValue;
                }

                //Print Annuity
                if (!((iPlanNo == 189) | (iPlanNo == 818))) {
                    // Only plan keys 189 and 818 continue past this point to the annuity section;
                    // all other plans finish here.
                    return;
                }
                // Annuity option text for iAnnuityType from the master table, passed on to
                // prcAnnuityTemp.
                String strAnnuityOption = clsFunctions.GETSINGLEStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + iAnnuityType);
                if (iPlanNo != 828) {
                    // Both plan keys that reach this point differ from 828, so the flag is set to
                    // 1 here.
                    iShowAnnuityOptionsRPT = 1;
                }
                // Annuity amount: dbasePremiumpayable annualised again with the annuity start
                // mode.
                double dMaturityValue = clsFunctions.fnAnnualPremium(dbasePremiumpayable, strAnnuityStartMode);
                if (iPlanNo != 818) {
                    // Plan 189 passes the annuity details, with lSumInsureddb, to prcAnnuityTemp.
                    clsFunctions.prcAnnuityTemp(db, dbMaster, QuoNo, QuoDetailNo, iPlanNo, clsFunctions.addYear(dPRoposerDOB, iTermdb),
                            i1ProposerAge, 189, iTermdb, iAnnuityType, strAnnuityOption, lSumInsureddb, dMaturityValue, strAnnuityStartMode);
                } else {
                    // Plan 818 recomputes the return at the term year and derives the amount
                    // passed to prcAnnuityTemp from it.
                    dReturnAmount = clsFunctions.fnReturnsLIC1(dbMaster, (double) iannuity, lEIV, iTermdb, i1ProposerAge, dPRoposerDOB, iPlanNo, iTermdb,
                            iPayTermdb, strPayMode, lSumInsureddb, lAccExtraSuminsured, lhighrisk, iDeferdYears, lBonusRate, b_AddCoveragedb,
                            b_premiumPayerd, b_HighRisk, dAnnualPremium, iNoOfLives, lRPU, strRatingClass, strjklife, lFbonusRate);
                    long lReturnRounded = Math.round(dReturnAmount);
                    // Adds 3 percent using long integer division. Math.round on the value widened
                    // to float then gives an int, so 100000 becomes 103000.
                    int iReturnWithTax = Math.round(lReturnRounded + 3L * lReturnRounded / 100L);
                    // Divides by 103.625 per hundred: 103000 × 100 / 103.625 ≈ 99396.86, which
                    // rounds to 99397 and replaces lSumInsureddb for the rows below.
                    lSumInsureddb = Math.round((iReturnWithTax * 100L) / 103.625);
                    clsFunctions.prcAnnuityTemp(db, dbMaster, QuoNo, QuoDetailNo, iPlanNo, clsFunctions.addYear(dPRoposerDOB, iTermdb),
                            i1ProposerAge, 189, iTermdb, iAnnuityType, strAnnuityOption, lSumInsureddb, dMaturityValue, strAnnuityStartMode);
                }

                // Annuity rows run from the term year to the year the insured reaches 100,
                // inclusive: term 15 with entry age 10 gives j from 15 to 90, which is 76 rows.
                // The first of them has the same age as the last row of the loop above.
                for (int j = iTermdb; j <= (100 - i1ProposerAge); j++) {

                    ContentValues cv = new ContentValues();
                    cv.put("QuoNo", QuoNo);
                    cv.put("QuoDetailNo", QuoDetailNo);
                    cv.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(dPRoposerDOB, j)));
                    cv.put("Age", i1ProposerAge + j);
                    // Covers, loans and surrender value start at 0; only the annuity types below
                    // put the sum insured into the covers.
                    cv.put("NormalRiskCover", 0);
                    cv.put("AccidentalRiskCover", 0);
                    cv.put("NewLoanAvailable", 0);
                    cv.put("TotalLoanAvailable", 0);
                    cv.put("SurrenderValue", 0);
                    // Annuity types 132, 136 and 137 show lSumInsureddb as both covers, and
                    // dServiceTax takes that value so the age-100 row returns it.
                    if ((iAnnuityType == 132) | (iAnnuityType == 136) | (iAnnuityType == 137)) {
                        cv.put("NormalRiskCover", lSumInsureddb);
                        cv.put("AccidentalRiskCover", lSumInsureddb);
                        dServiceTax = lSumInsureddb;
                    }
                    cv.put("AnnualPremium", 0);
                    cv.put("TaxSaved", 0);
                    cv.put("NettPremium", 0);
                    // Returns: j 0 occurs only with a zero term. The age-100 year returns
                    // dServiceTax, and the term year returns dAAMSF when it is positive (this
                    // caller passes 0). Every other year returns the current annuity amount.
                    if (j == 0) {
                        cv.put("Returns", dReturnAmount);
                    } else if (j == (100 - i1ProposerAge)) {
                        cv.put("Returns", dServiceTax);
                    } else if ((j == iTermdb) & (dAAMSF > 0)) {
                        cv.put("Returns", dAAMSF);
                    } else {
                        cv.put("Returns", dMaturityValue);
                    }
                    // Types 128 to 131 stop paying after j 5, 10, 15 and 20. The amount is zeroed
                    // after that year's row is built, so rows from the next year on return 0.
                    if ((iAnnuityType == 128) & (j == 5)) {
                        dMaturityValue = 0;
                    }
                    if ((iAnnuityType == 129) & (j == 10)) {
                        dMaturityValue = 0;
                    }
                    if ((iAnnuityType == 130) & (j == 15)) {
                        dMaturityValue = 0;
                    }
                    if ((iAnnuityType == 131) & (j == 20)) {
                        dMaturityValue = 0;
                    }
                    // Type 133 raises the amount by 3% after every row past j 0, rounding each
                    // time: 12000 becomes 12360 and then 12731.
                    if ((iAnnuityType == 133) & (j > 0))
                        dMaturityValue = Math.round(dMaturityValue*1.03);
                    db.insert("forrptTempCashFlow", null, cv);
                }

            }catch(final Exception ex){
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getBaseContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });
            }

        }


    /**
     * Copies every forrptTempCashFlow row of one detail row into forrptMSettlment in age order,
     * numbering the rows as it goes. When Tempterm is above 1, the row at the maturity age carries
     * an instalment of the maturity amount, and Tempterm minus 1 further instalment rows follow.
     * With Tempterm 1 each row keeps its own amount. It must run after prcRiskCoverChildTable has
     * written that detail row's cash flow.
     */
    public  void prcMaturityInInstallments(int QuoNo,int DetailQuoNo,Date PolicyStartDt,int Age,int PTerm, int PTName, int Year,String PayingMode, long GAP, long ReversionaryBonus, long TotalPremium, long FinalBonus, long SumAssured,int Tempterm)
    {
        double PayableAmount = 0.0;
        String strPmode = "";
        int i=0;
        // Half-yearly factors are used only when MinstallmentMode contains "Half". showreport sets
        // "Y", so the yearly factor is used.
        if (MinstallmentMode.contains("Half")) {
            strPmode = "H";
        }
        else {
            strPmode = "Y";
        }
        // Instalment factor for Tempterm payments in that mode, from the helper.
        double FactorValue = clsFunctions.fnMIIFactors(Tempterm, strPmode);
        /* select the benefit to be payable  */
        try {
            // Yearly mode multiplies the maturity amount by the factor, and half-yearly mode
            // doubles the result. With amount 500000 and factor 80 the yearly figure is 40000000,
            // which becomes 40000 after the division by 1000 below.
            if  (strPmode.contains("Y")) {
               PayableAmount = (double) SumAssured * FactorValue;
            }
            else
            {
                PayableAmount = (double) SumAssured * FactorValue * 2 ;
            }
        }
        catch ( Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(),Toast.LENGTH_LONG).show();
            return ;
        }
        try {

          PayableAmount = PayableAmount / 1000;
          // SQLite matches table names regardless of case, so this reads the forrptTempCashFlow
          // rows of this quotation and detail row, ordered by age.
          String strSQL="Select * From ForrptTempCashFlow where QuoNo="+QuoNo+" AND QuoDetailNo="+DetailQuoNo;
          strSQL=strSQL+" ORDER BY QuoNo, QuoDetailNo,Age";
          Cursor Cursor=db.rawQuery(strSQL, null);
          if(Cursor.getCount()>0){
              while(Cursor.moveToNext())
              {
                  double RowAmount;
                  // Column 3 is compared as the age. The row at entry age plus term (5 plus 18
                  // gives 23) takes the instalment when Tempterm is above 1; every other row keeps
                  // its column 9.
                  if (Integer.parseInt(Cursor.getString(3)) == Age+PTName && Tempterm >1) {
                      RowAmount = PayableAmount;
                  }
                  else {
                      RowAmount = Double.parseDouble((Cursor.getString(9)));
                  }
                  strSQL = "Insert into forrptMSettlment Values(";
                  // Values are positional: the running number i, the two keys, column 2 quoted as
                  // text, columns 3 to 8 as raw text, then the chosen amount, two zeros, and
                  // columns 11, 10 and 12 in that order. A null column is written as the word
                  // null, which SQLite reads as NULL.
                  strSQL =strSQL+ i + "," +  QuoNo + "," + DetailQuoNo + ",'" + Cursor.getString(2) + "'," + Cursor.getString(3) + "," + Cursor.getString(4) + "," + Cursor.getString(5) + "," + Cursor.getString(6) + "," + Cursor.getString(7) + "," + Cursor.getString(8) + "," + Math.round(RowAmount) + ",0,0, " + Cursor.getString(11) + "," + Cursor.getString(10) + "," + Cursor.getString(12) + ")";
                  db.execSQL(strSQL);
                  // i keeps counting into the extra rows below, so the row numbers stay distinct
                  // within one call.
                  i = i+ 1;
              }
            }
            Cursor.close();

            /* remaining installments paid in the years after maturity */
            if (Tempterm > 1) {
                // Extra rows cover ages from maturity+1 to maturity+Tempterm-1. Tempterm 5 with
                // maturity age 23 gives ages 24 to 27, dated from the start plus term plus 1 to
                // plus 4 years, each carrying the instalment with zeros elsewhere.
                int MaturityAge = Age + PTName;
                int YearCount = 1;
                for (int RowAge = MaturityAge + 1; RowAge < MaturityAge + Tempterm; RowAge++) {
                    strSQL = "Insert into forrptMSettlment Values(";
                    strSQL=strSQL+ i + "," +  QuoNo + "," + DetailQuoNo + ",'" + clsFunctions.fnDatetoString(clsFunctions.addYear(PolicyStartDt, PTName+YearCount)) + "'," + RowAge + ",0,0,0,0,0," + Math.round(PayableAmount) + ",0,0,0,0,0)";
                    db.execSQL(strSQL);
                    i = i + 1;
                    YearCount = YearCount + 1;
                }
            }
        }
          catch (final Exception e){
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getBaseContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                }
            });
        }
    }

   /**
    * Returns a copy of bm scaled to exactly newWidth by newHeight. Each axis is scaled on its own,
    * so the aspect ratio is not kept, and the parameters list height before width. A 400×200
    * bitmap resized to 100×100 uses factors 0.25 and 0.5.
    */
   public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
     int width = bm.getWidth();
     int height = bm.getHeight();
     // Float division keeps fractional factors; integer division would turn 100/400 into 0.
     float scaleWidth = ((float) newWidth) / width;
     float scaleHeight = ((float) newHeight) / height;
     /* Matrix adjustment matrix for image manipulation */
     Matrix matrix = new Matrix();
     /* resize the bitmap */
     matrix.postScale(scaleWidth, scaleHeight);
     /* create the scaled Bitmap */
     Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width,height, matrix, false);
     return resizedBitmap;
    }


    /**
     * Builds the PDF on the worker thread. It picks the accent colour and copies a bundled PDF
     * through the helper. It then writes, in order, the cover image pages, the cash-flow page with
     * notes, the optional loan-surrender, death-benefit, agent and medical pages, the summary page
     * and the optional contact page. The file is named after the report-name field and placed in
     * the category's private directory. A failed copy returns silently; other failures end the
     * build with a toast.
     */
    public void CreateImageandText(){
       try {
            // Child Future gets RGB (0,124,194); every other category gets RGB (255,127,39).
            if (Category.contains("Child Future")) {
                bColor=new BaseColor(0,124,194);
            }
            else
            {
                bColor=new BaseColor(255,127,39);
            }
        }
        catch (Exception e) {
            Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return ;
        }
        try {
            // If this copy throws, the method returns with no PDF and no message.
            ds.CopyFile("SoftTest.pdf");
        }
        catch (Exception e) {
            return ;
        }
        try {
            // getDir creates the private directory when needed; mkdir covers the case where it
            // still does not exist.
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir(Category, Context.MODE_PRIVATE);
            if (! directory.exists()){
                directory.mkdir();
            }
            // The file name is the report-name text plus ".pdf", and showreport opens that same
            // name afterwards. FileOutputStream replaces any existing file with that name.
            File newfile = new File(directory,txtreportname.getText().toString() + ".pdf");
            OutputStream os = new FileOutputStream(newfile);
            // TableHeader must be registered before document.open, so that its onOpenDocument and
            // the first page's onEndPage fire.
            Document document = new Document(PageSize.A4);
            PdfWriter writer =  PdfWriter.getInstance(document, os);
            writer.setPageEvent(new TableHeader());
            String filename="";
            // Cover image by category: "Child Future" and the default branch each have one image,
            // while "Kavach Kundal" has one per language, with Marathi taking the last branch.
            if (Category.contains("Child Future")) {
                filename = "childf2.png";
            } else if (Category.contains("Kavach Kundal")) {
                if (StrRptLang.contains("English")) {
                    filename = "kavachke.png";
                } else if (StrRptLang.contains("Hindi")) {
                    filename = "kavachkh.png";
                } else {
                    filename = "kavachkm.png";
                }
            } else {
                filename = "childb2.png";
            }
            // The asset is decoded and re-encoded as PNG (the quality argument is ignored for
            // PNG). It is then scaled to A4 and pinned at the origin so it fills the first page.
            Bitmap raw = BitmapFactory.decodeStream(getAssets().open("IMAGES/" + filename));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            raw.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Image instance =  Image.getInstance(stream.toByteArray());
            instance.setAlignment(15);
            instance.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            instance.setAbsolutePosition(0, 0);
            // Opening the document fires onOpenDocument, which creates the page-count template.
            document.open();
            document.add(instance);
            // A second image page is added for every category except "Kavach Kundal". Inside this
            // branch, "Child Future" takes childfk and the other category takes childbk.
            if (!Category.contains("Kavach Kundal")) {
                document.newPage();
                if (Category.contains("Child Future") || Category.contains("Kavach Kundal")) {
                    filename = "childfk.png";
                } else {
                    filename = "childbk.png";
                }
                Bitmap raw2 = BitmapFactory.decodeStream(getAssets().open("IMAGES/" + filename));
                ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                raw2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
                Image instance2 = Image.getInstance(stream2.toByteArray());
                instance2.setAlignment(Image.RIGHT);
                instance2.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                instance2.setAbsolutePosition(0, 0);
                document.add(instance2);
            }
            // The cash-flow table starts on a new page under the letter head.
            document.newPage();
            document.add(createLetterHead());
            document.add(createCashFlowTable());
            Cursor Cursor;
            // For each detail row whose plan key text contains 934, a red note for the selected
            // survival-benefit option is added, so two such rows add the note twice.
            Cursor = db.rawQuery("Select Plans_Primekey From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey, null);
            if (Cursor.getCount()>0) {
                while (Cursor.moveToNext()) {
                    if (Cursor.getString(0).contains("934")) {
                        Chunk ch1=null;
                        if (gc.fnGetSBOption().contains("1")) {
                            ch1 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : No survival benefit,100% Sum Assured on Maturity");
                        }
                        else if (gc.fnGetSBOption().contains("2")) {
                            ch1 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 5% of Sum Assured from 20th year to 24th year of a Child's age, 75% Sum Assured on Maturity");
                        }
                        else if (gc.fnGetSBOption().contains("3")) {
                            ch1 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 10% of Sum Assured from 20th year to 24th year of a Child's age, 50% Sum Assured on Maturity");
                        }
                        else if (gc.fnGetSBOption().contains("4")) {
                            ch1 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 15% of Sum Assured from 20th year to 24th year of a Child's age, 25% Sum Assured on Maturity");
                        }
                        Font ffont = FontFactory.getFont(FontFactory.HELVETICA_OBLIQUE, 8);
                        ffont.setColor(new BaseColor(255, 0, 0));
                        ch1.setFont(ffont);
                        document.add(new Phrase(ch1));
                    }
                }
            }
            if (Cursor != null) {
                Cursor.close();
            }
            // The indicative-figures disclaimer follows the cash-flow section.
            Chunk ch = new Chunk("\n\nDisclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
            Font font = FontFactory.getFont(FontFactory.HELVETICA_OBLIQUE, 8);
            font.setColor(new BaseColor(0, 0, 0));
            ch.setFont(font);
            document.add(new Phrase(ch));
            // Loan and surrender values get their own page only when that checkbox was ticked.
            if (showLoanSurr==1) {
                document.newPage();
                document.add(createLetterHead());
                document.add(createLoanSurrenderTable());
            }
            // The note and table for plan 933 are added only when that exact plan key is stored
            // for this quotation.
            double SpecialPlanNo= clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey + " And Plans_Primekey=933");
            // The helper returns 933 only when such a row exists.
            if (SpecialPlanNo==933){
                document.newPage();
                document.add(createLetterHead());
                document.add(new Phrase("If unfortunate death occures within policy period then benefits payable in Plan Jeevan Lakshya (T. No 833) are\n1) 10 % of SA shall be payable from next year of date of death till the date of maturity.\n2) Assured Absolute Amount equal to 110% of Basic Sum Assured, The vested Simple Reversionary Bonuses and Final Additional Bonus, if any, which shall be payable on due date of maturity.", FontFactory.getFont(FontFactory.HELVETICA, 8)));
                document.add(createSpecialPlan833());
            }
            // The agent copy page holds the insurance table, notes for the riders of detail row 1,
            // the premium-options table and a premium note.
            if (showAgentCopy==1)
            {
                document.newPage();
                document.add(createLetterHead());
                document.add(createAgentCopyLITable());
                document.add(new Phrase("\n\nNote:\n"));
                // Only riders of detail row 1 are listed; codes 1, 2 and 3 each add one note line,
                // and other codes add nothing.
                String SQL="Select * From PRChildFutureRiders Where CF_Primekey=" + iPrimeKey + " And QuoId=1";
                Cursor= db.rawQuery(SQL, null);
                if (Cursor.getCount()>0) {
                    while (Cursor.moveToNext()) {
                        if (Integer.parseInt(Cursor.getString(2))==1){
                            document.add(new Phrase("* ADDB Rider is taken for above all plan & is equal to Sum Assured.\n", FontFactory.getFont(FontFactory.HELVETICA, 8)));
                        }
                        else if (Integer.parseInt(Cursor.getString(2))==2) {
                            document.add(new Phrase("* Term Rider is taken for above all plan & equal to Sum Assured.\n", FontFactory.getFont(FontFactory.HELVETICA, 8)));
                        }
                        else if (Integer.parseInt(Cursor.getString(2))==3) {
                            document.add(new Phrase("* PWB Rider is taken for above all plans\n", FontFactory.getFont(FontFactory.HELVETICA, 8)));
                        }
                    }
                }
                document.add(new Phrase("* Bonus Rate is Assumed rate.", FontFactory.getFont(FontFactory.HELVETICA, 8)));
                document.add(new Phrase("\n\n\n"));
                document.add(createAgentCopyPreTable());
                document.add(new Phrase("\n\n* Premium indicated above is inclusive of GST.\n* Daily Premium is for Indicate purpose.",FontFactory.getFont(FontFactory.HELVETICA, 8)));
            }
            if (showMedicalCopy==1)
            {
                // QuoNo holds iPrimeKey's digits by this point, so this selects the same
                // quotation's detail rows.
                Cursor= db.rawQuery("Select * From PRChildFutureDetails Where CF_Primekey=" + QuoNo + " Order by QuoID", null);
                if (Cursor.getCount()>0)
                {
                    long TotalMedicalPremium =0;
                    long TotalRider=0;
                    int PlanNo=0;
                    int Age=0;
                    // Column 7 is totalled over all rows, and column 17 is added for rows whose
                    // column 5 is 1. PlanNo and Age keep the last row's values.
                    while (Cursor.moveToNext()){
                        PlanNo=Integer.parseInt(Cursor.getString(3));
                        Age = Integer.parseInt(clsFunctions.fnGetClientAge());
                        TotalMedicalPremium = TotalMedicalPremium + Long.parseLong(Cursor.getString(7));
                        if (Integer.parseInt(Cursor.getString(5))==1) {
                            TotalRider=TotalRider+Integer.parseInt(Cursor.getString(17));
                        }
                    }
                    // The medical page is added unless the helper's text contains "Nil".
                    String strTemp=gc.fnMedicalTest(dbMaster,PlanNo, Age,  TotalMedicalPremium,  TotalRider);
                    if (!strTemp.contains("Nil")) {
                        document.add(new Phrase("\n\n\n"));
                        document.add(createMedicalTable());
                    }
                }
            }
            // The summary page follows all the table pages; only the contact page may come after
            // it.
            document.newPage();
            document.add(createLetterHead());
            createPlanSummary(document, writer);
            if (showContactInfo==1)
            {
                document.newPage();
                createContactUsInfo(document, writer);
            }
            // Closing the document fires onCloseDocument and finishes the file before the stream
            // is closed.
            document.close();
            os.close();
        }
        catch (final Exception e) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
                }
            });
            e.printStackTrace();
            return ;
        }
    }


   /**
    * Builds a one-column table with a name row and a description row for each plan key of the
    * quotation, looked up in the master tables. A key is skipped when a substring test finds it in
    * the concatenated keys already added.
    */
   public PdfPTable createPlanDescTable(){
        PdfPTable table = new PdfPTable(1);
        Cursor Cursor= db.rawQuery("Select Plans_Primekey From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey, null);
        if (Cursor.getCount()>0) {
            String FoundPlan="";
            while (Cursor.moveToNext()) {
                table.setWidthPercentage(100);
                if (!FoundPlan.contains(Cursor.getString(0))) {
                    FoundPlan=FoundPlan+Cursor.getString(0);
                    // The plan description and name come from dbMaster, with the key spliced into
                    // the SQL unquoted.
                    String Plandescription=clsFunctions.GETSINGLEStr(dbMaster,"Select PDetails From PlanMasterDesc Where Plan=" + Cursor.getString(0));
                    String PlanName="Plan-: " + Cursor.getString(0) + "(" + clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo=" + Cursor.getString(0)) + ")";
                    Phrase phrase = new Phrase(PlanName, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12));
                    PdfPCell cell = new PdfPCell(new Phrase(phrase));
                    cell.setBackgroundColor(new BaseColor(232,232,244));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cell);
                    Phrase phrase3 = new Phrase(Plandescription, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12));
                    PdfPCell cell3 = new PdfPCell(new Phrase(phrase3));
                    cell3.setBackgroundColor(new BaseColor(239, 242, 251));
                    cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell3);

                 }

            }
        }
        Cursor.close();
        return table;
    }

	// Builds the PDF tables for the cash flow and loan-surrender sections of the settlement report.
	public PdfPTable createCashFlowTable() {
	    // Eight columns: year, age, two risk covers, annual premium, tax saved, net premium and
	    // returns. They sit under a title row and the tag-line row.
	    PdfPTable table = new PdfPTable(8);
	    table.setHorizontalAlignment(Element.ALIGN_LEFT);
	    table.setWidthPercentage(100f);
	   
	    Font p = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		p.setColor(bColor);
		Phrase phrase=new Phrase("Cash Flow",p);
		PdfPCell cell = new PdfPCell(new Phrase(phrase));
		cell.setBackgroundColor(BaseColor.WHITE);		
		cell.setFixedHeight(40f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(8);
		table.addCell(cell);
		
		// Rows of this quotation in age order, using the QuoNo string set in the worker loop.
		String strQry="Select * From QryMSettlement Where QuoNo="+QuoNo+" Order by Age Asc";		
		Cursor c=db.rawQuery(strQry, null);
		int rows=c.getCount();
		// The tag line typed in the dialog is printed as a subtitle across all eight columns.
		cell = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(),FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16))));
		cell.setFixedHeight(24f);		
		cell.setBackgroundColor(new BaseColor(255, 255, 255));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setColspan(8);
		table.addCell(cell);
		
		cell.setRowspan(rows+1);
		
		Font Prop=FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
		Prop.setColor(BaseColor.WHITE);
		// Header cells are white bold text on the accent colour, in the same order as the data
		// columns below.
		cell=new PdfPCell(new Phrase(new Phrase("Year",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Age",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
			
		cell=new PdfPCell(new Phrase(new Phrase("Natural Riskcover",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Accidental Riskcover",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Annual Premium",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Tax Saved",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Net Premium",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("LIC Returns",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		Font FontData=FontFactory.getFont(FontFactory.HELVETICA_BOLD,10);
		FontData.setColor(BaseColor.BLACK);
		if (rows> 0)
		{	
			while(c.moveToNext())
			{
				// The first four characters of column 1 are shown as the year. That text must
				// therefore start with a four-digit year; a shorter value makes substring throw.
				cell=new PdfPCell(new Phrase(new Phrase(""+c.getString(1).substring(0,4),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(c.getString(2),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				// Columns 3 to 8 are formatted with thousands separators by the helper.
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(3)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);			
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(4)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);			
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
							
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(5)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(6)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(7)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(8)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);			
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);				
			}		
		}		
		FontData=FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
		FontData.setColor(BaseColor.BLACK);
		
		// Totals row: three blank cells, the label, then sums of premium, tax saved, net premium
		// and returns over every row of QryMSettlement, because these sums have no QuoNo filter.
		cell=new PdfPCell(new Phrase(new Phrase("",FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);	
		
		cell=new PdfPCell(new Phrase(new Phrase("",FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);			
		
		cell=new PdfPCell(new Phrase(new Phrase("",FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);			
		
		cell=new PdfPCell(new Phrase(new Phrase("Total : ",FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);			
		
		cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")),FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);	
		table.addCell(cell);
		
		
		cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")),FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);	
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")),FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);	
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);	
		table.addCell(cell);
		
		return table;
		
	}	
	
	/**
	 * Five-column table showing year, age, running premium total, surrender value (column 12) and
	 * loan value (column 10). It has one row for each QryMSettlement row of this quotation, in age
	 * order.
	 */
	public PdfPTable createLoanSurrenderTable() {	    
	   
		long ListAccum=0;
		
		PdfPTable table = new PdfPTable(5);
	    table.setHorizontalAlignment(Element.ALIGN_LEFT);
	    table.setWidthPercentage(100f);
	       
	    Font p = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		p.setColor(bColor);
		Phrase phrase=new Phrase("Loan-Surrender Value",p);
		PdfPCell cell = new PdfPCell(new Phrase(phrase));
		cell.setFixedHeight(40f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(BaseColor.WHITE);		
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		String strQry="Select * From QryMSettlement Where QuoNo="+QuoNo+" Order by Age Asc";		
		Cursor c=db.rawQuery(strQry, null);
		int rows=c.getCount();
		
		cell.setColspan(5);
		table.addCell(cell);
				
		cell.setRowspan(rows+1);
		
		Font Prop=FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
		Prop.setColor(BaseColor.WHITE);
		cell=new PdfPCell(new Phrase(new Phrase("Year",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setUseAscender(true);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Age",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setUseAscender(true);
		table.addCell(cell);
			
		cell=new PdfPCell(new Phrase(new Phrase("Total Premium",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setUseAscender(true);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Surrender Value",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setUseAscender(true);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Loan Value",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setUseAscender(true);
		table.addCell(cell);
		
		Font FontData=FontFactory.getFont(FontFactory.HELVETICA_BOLD,10);
		FontData.setColor(BaseColor.BLACK);
		if (rows> 0)
		{	
			while(c.moveToNext())
			{
				cell=new PdfPCell(new Phrase(new Phrase(""+c.getString(1).substring(0,4),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(c.getString(2),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				// Running total of the premiums paid so far
				if(c.getPosition()==c.getCount())
				{
					cell=new PdfPCell(new Phrase(new Phrase(""+0,FontData)));
				}
				else
				{
					cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(""+(ListAccum+Long.parseLong(c.getString(5)))),FontData)));
				}
				// ListAccum adds each row's column 5, so premiums of 20000 and 20000 show 20000
				// and then 40000.
				ListAccum=ListAccum+Long.parseLong(c.getString(5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);			
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				// Column 12 fills the surrender-value cell, and column 10 fills the loan-value
				// cell after it.
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(12)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(10)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);								
			}		
		}		
		
		return table;
		
	}

    /**
     * Builds PDF report tables from database queries.
     */
    //For 833
    public PdfPTable createSpecialPlan833()
    {
        // Six columns: year, age, premium, normal death, accidental death and PDB benefit.
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100f);
        Font fontHead = FontFactory.getFont("Times-Bold", 38);
        fontHead.setColor(bColor);
        PdfPCell headcell = new PdfPCell(new Phrase(new Phrase("Death Benefit (5th Year)", fontHead)));
        headcell.setFixedHeight(40);
        headcell.setBackgroundColor(BaseColor.WHITE);
        headcell.setUseAscender(true);
        headcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Sums forrptSpecialBenefit per age. Premium shows AnnualPremium (6), Normal Death shows
        // Returns (9), Accidental Death shows SurrenderValue (12), and PDB Benefit shows
        // NewLoanAvailable (10), which are the values prcSpecialBenfit stored in those columns.
        Cursor cur = db.rawQuery("SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age" , null);
        int icount = cur.getCount();
        headcell.setColspan(6);
        table.addCell(headcell);
        headcell.setRowspan(icount + 1);
        Font fontColHead = FontFactory.getFont("Helvetica-Bold", 9);
        fontColHead.setColor(BaseColor.WHITE);

        //Creating column headers for the death benefit table
        PdfPCell hcell;
        hcell = new PdfPCell(new Phrase(new Phrase("Year", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Age", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Premium", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Normal Death", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Accidental Death", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("PDB Benefit", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        Font bodybFont = FontFactory.getFont("Helvetica-Bold", 10);
        bodybFont.setColor(BaseColor.BLACK);
        // Data rows and the totals row are added only when the query returned rows; an empty
        // result leaves just the title and the headers.
        if (icount > 0)
        {
            while (cur.moveToNext())
            {
                // The first four characters of PayDate are shown as the year.
                hcell = new PdfPCell(new Phrase(new Phrase("" + cur.getString(2).substring(0, 4), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(cur.getString(3), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(6)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(9)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(12)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(10)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

            }
            Font lastRowFont = FontFactory.getFont("Helvetica-Bold", 9);
            lastRowFont.setColor(BaseColor.BLACK);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("Total : ", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            // Totals of Returns, SurrenderValue and NewLoanAvailable over the whole table fill the
            // last three columns.
            hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptSpecialBenefit")), lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SurrenderValue) From forrptSpecialBenefit")), lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(NewLoanAvailable) From forrptSpecialBenefit")), lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

        }

        cur.close();
        return table;
    }

    //LI TABLE FOR AGENT COPY
    public PdfPTable createAgentCopyLITable()
    {

        // Six columns: detail number, commencement date, plan/term/paying term, sum assured, bonus
        // (column 18) and FAB (column 19). There is one row per detail row in QuoID order, then a
        // totals row holding only the sum assured.
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100f);

        Font fontHead = FontFactory.getFont("Times-Bold", 38);
        fontHead.setColor(bColor);
        PdfPCell headcell = new PdfPCell(new Phrase(new Phrase("Life Insurance Table", fontHead)));
        headcell.setFixedHeight(40);
        headcell.setBackgroundColor(BaseColor.WHITE);
        headcell.setUseAscender(true);
        headcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        String strSql = "Select * From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey + " Order by QuoID";

        Cursor cur = db.rawQuery(strSql, null);
        int icount = cur.getCount();

        headcell.setColspan(6);
        table.addCell(headcell);
        headcell.setRowspan(icount + 1);

        Font fontColHead = FontFactory.getFont("Helvetica-Bold", 9);
        fontColHead.setColor(BaseColor.WHITE);

        //Creating Header Name for the L.I TABLE Details Fetching
        PdfPCell hcell;
        hcell = new PdfPCell(new Phrase(new Phrase("Num", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("DOC", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Sum Assured", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Bonus", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("FAB", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        Font bodybFont = FontFactory.getFont("Helvetica-Bold", 10);
        bodybFont.setColor(BaseColor.BLACK);
        if (icount > 0)
        {
            while (cur.moveToNext())
            {

                hcell = new PdfPCell(new Phrase(new Phrase(cur.getString(1), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                // The helper reformats the stored date text for display.
                hcell = new PdfPCell(new Phrase(new Phrase("" + ds.ConvertToDate(cur.getString(2)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(cur.getString(3) + "/" + cur.getString(4) + "/" + cur.getString(5), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(7)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(18)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(19)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

            }
            Font lastRowFont = FontFactory.getFont("Helvetica-Bold", 9);
            lastRowFont.setColor(BaseColor.BLACK);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            // Only the sum assured is totalled; the other total cells are blank.
            hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumAssured) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);
        }
        cur.close();
        return table;
    }

    /**
     * Seven columns: plan/term/paying term followed by yearly, half-yearly, quarterly, monthly,
     * single and daily premiums from columns 13 to 17. A totals row is summed from the Premium
     * columns of all the quotation's detail rows.
     */
    public PdfPTable createAgentCopyPreTable() {
        PdfPTable table = new PdfPTable(7);//Pay option as well as Premium columns

        table.setWidthPercentage(100);

        /* ==========( Premium Table Header Start )========== */
        Font fHeaderFont = FontFactory.getFont("Times-Bold", 38);
        fHeaderFont.setColor(bColor);
        PdfPCell cellC = new PdfPCell(new Phrase(new Phrase("Premium Pay Options", fHeaderFont)));
        cellC.setFixedHeight(40f);
        cellC.setBackgroundColor(BaseColor.WHITE);
        cellC.setUseAscender(true);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        String qry = "Select * From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey + " Order by QuoID";
        Cursor cur = db.rawQuery(qry, null);
        int c = cur.getCount();
        cellC.setColspan(7);
        table.addCell(cellC);
        cellC.setRowspan(c + 1);
        /* -- FONT COLOR WHITE -- */
        Font fHeaderFont1 = FontFactory.getFont("Helvetica-Bold", 9 );
        fHeaderFont1.setColor(BaseColor.WHITE);
        cellC = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        //Premium Payment Options Columns
        cellC = new PdfPCell(new Phrase(new Phrase("Yearly", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Half Yearly", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Quarterly", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Monthly", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Single", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Daily", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        /* -- FONT COLOR BLACK -- */
        Font fHeaderFont2 = FontFactory.getFont("Helvetica-Bold", 10 );
        fHeaderFont2.setColor(BaseColor.BLACK);
        if ((c > 0)) {
            while (cur.moveToNext()) {
                //Plan/Term/PayTerm column
                cellC = new PdfPCell(new Phrase(new Phrase(cur.getString(3) + "/" + cur.getString(4) + "/" + cur.getString(5), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //Yearly Premium column
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(13)), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //Half-Yearly Premium column
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(14)), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //Quarterly Premium column
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(15)), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //monthly Premium column
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(16)), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //single Premium column
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(17)), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //daily Premium column = Yearly(13)/365
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma((Math.round(Double.parseDouble(cur.getString(13)) / 365)) + ""), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
            }//END WHILE CUR
        }//END IF C>0
        /* ==========( Premium Table Content End )========== */
        /* -- Totals row -- */
        Font fHeaderFont3 = FontFactory.getFont("Helvetica-Bold", 9 );
        fHeaderFont3.setColor(BaseColor.BLACK);
        cellC = new PdfPCell(new Phrase(new Phrase("", fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumHly) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumQly) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumMly) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        // As in the rows, daily is the yearly premium divided by 365 and rounded (36500 gives 100,
        // 10000 gives 27). This total divides the summed yearly premium rather than adding the
        // rounded daily cells, so it can differ from their sum by rounding.
        double dyly = (Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)));
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma((Math.round(dyly / 365)) + ""), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        return table;
    }

    /**
     * Two-column table pairing the person's name, age and total SUC with the medical tests the
     * helper returns for that age and total. SUC adds each detail row's column 7 with plan
     * adjustments: 815, 821 and 822 count 1.25 times (400000 becomes 500000), 816 and 817 subtract
     * the deduction, and 189 counts nothing.
     */
    public PdfPTable createMedicalTable() {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        /* ==========( Medical Table Header Start )========== */
        Font fHeaderFont = FontFactory.getFont("Times-Bold", 38);
        fHeaderFont.setColor(bColor);
        PdfPCell cellC = new PdfPCell(new Phrase(new Phrase("Medical Requirment(s)", fHeaderFont)));
        cellC.setFixedHeight(40f);
        cellC.setBackgroundColor(BaseColor.WHITE);
        cellC.setUseAscender(true);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        String qry = "Select * From PRChildFutureDetails Where CF_Primekey=" + QuoNo + " Order by QuoID";
        Cursor cur = db.rawQuery(qry, null);
        int c = cur.getCount();
        cellC.setColspan(2);
        table.addCell(cellC);
        cellC.setRowspan(c + 1);
        Font fHeaderFont1 = FontFactory.getFont("Helvetica-Bold", 9 );
        fHeaderFont1.setColor(BaseColor.WHITE);
        cellC = new PdfPCell(new Phrase(new Phrase("Client Name", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Medical Test", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        /* ==========( Medical Table Content Start )========== */
        Font fHeaderFont2 = FontFactory.getFont("Helvetica-Bold", 10 );
        int iAge = 0;
        int iDeduction = 0;
        long iSUC = 0;
        long iGen = 0;
        int iPlan, iTerm;
        if ((c > 0)) {
            while (cur.moveToNext()) {
                iPlan = Integer.parseInt(cur.getString(3)); /* Plan */
                iAge = Integer.parseInt(clsFunctions.fnGetClientAge());
                iGen = Long.parseLong(cur.getString(7)); //SUC of that client
                iTerm = Integer.parseInt(cur.getString(5));
                // The deduction is taken from column 17 when column 5 is 1, and keeps that value
                // for later rows until another such row replaces it.
                if (iTerm == 1) {
                    iDeduction = Integer.parseInt(cur.getString(17));
                }
                if ((iPlan == 815) | (iPlan == 821) | (iPlan == 822)) {
                	// The cast truncates the product to a whole number.
                	double age = (double) iGen * 1.25;
                    iGen = ((long) age);
                } else if ((iPlan == 816) | (iPlan == 817)) {
                    iGen = iGen - iDeduction;
                } else if (iPlan == 189) { 
                    iGen = 0;
                }
                iSUC = iSUC + iGen;
            }// ends while cur.moveToNext() for quoid
            // Substring match, so any quote number containing 917 takes this branch. It adds an
            // empty cell before the client-name cell.
            if (clsFunctions.fnGetQuoNo().contains("917")) {
                Phrase space = new Phrase("", FontFactory.getFont("Helvetica", 9 ));
                table.addCell(space);
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName() + " (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge()) + "), Total SUC- " + iSUC, fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
            } else {
                // Quotes that do not contain 917 show the proposer's name, still with the client's
                // age.
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetProposerName() + " (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge()) + "), Total SUC- " + iSUC, fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
            }//END ELSE
            // Tests for the client's age and the total SUC, written as text in the second column.
            cellC = new PdfPCell(new Phrase(new Phrase(gc.fnMedicalTest4Combinations(dbMaster, iAge, iSUC), fHeaderFont2)));
            cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellC.setUseAscender(true);
            cellC.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cellC);
        }// ends if (c > 0)
        cur.close();
        return table;
    }

	public PdfPTable createLetterHead() {

		PdfPTable outertable = new PdfPTable(2);
		outertable.setWidthPercentage(100.0f);

		Phrase chunk = new Phrase(clsFunctions.fnGetLetterHead(db, 0), FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 12));

		PdfPCell sscell;
		sscell = new PdfPCell(chunk);
		sscell.setBorder(Rectangle.NO_BORDER);
		outertable.addCell(sscell);

		// The logo drawable is re-encoded as PNG so iText can read it from bytes.
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.liclogo))
				.getBitmap();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		Image imag;
		try {

			imag = Image.getInstance(stream.toByteArray());
			// The logo is shown at 40 percent of its size.
			imag.scalePercent(40.0f);
			PdfPCell imagecell;
			imagecell = new PdfPCell((imag), false);
			imagecell.setPadding(5);
			imagecell.setColspan(1);
			imagecell.setRowspan(4);
			imagecell.setBorder(Rectangle.NO_BORDER);
			imagecell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			outertable.addCell(imagecell);

			Phrase chunk1 = new Phrase(clsFunctions.fnGetLetterHead(db, 1), FontFactory.getFont(
					FontFactory.HELVETICA, 12));

			PdfPCell ssCell1 = new PdfPCell(chunk1);
			ssCell1.setBorder(Rectangle.NO_BORDER);

			outertable.addCell(ssCell1);

			Phrase chunk2 = new Phrase(clsFunctions.fnGetLetterHead(db, 2), FontFactory.getFont(
					FontFactory.HELVETICA, 12));
			PdfPCell ssCell2 = new PdfPCell(chunk2);

			ssCell2.setBorder(Rectangle.NO_BORDER);
			outertable.addCell(ssCell2);

			Phrase chunk3 = new Phrase(clsFunctions.fnGetLetterHead(db, 3), FontFactory.getFont(
					FontFactory.HELVETICA, 12));

			PdfPCell ssCell3 = new PdfPCell(chunk3);
			ssCell3.setBorder(Rectangle.NO_BORDER);
			outertable.addCell(ssCell3);

			// Empty spacer rows below the letter head
			Phrase chunk4 = new Phrase((new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD,
					12))));
			PdfPCell ssCell4 = new PdfPCell(chunk4);
			// Spacers of 2 and 5 points come first, then the 0.5-point row whose default border
			// draws the line, then two 20-point gaps.
			ssCell4.setFixedHeight(2f);
			ssCell4.setBorder(Rectangle.NO_BORDER);
			ssCell4.setColspan(2);

			outertable.addCell(ssCell4);

			Phrase chunk5 = new Phrase((new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD,
					12))));

			PdfPCell ssCell5 = new PdfPCell(chunk5);
			ssCell5.setFixedHeight(5f);
			ssCell5.setBorder(Rectangle.NO_BORDER);
			ssCell5.setColspan(2);
			outertable.addCell(ssCell5);

			// Thin bordered row acting as a separator line
			Phrase chunk6 = new Phrase((new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD,
					12))));

			PdfPCell ssCell6 = new PdfPCell(chunk6);
			ssCell6.setFixedHeight(0.5f);

			ssCell6.setColspan(2);
			outertable.addCell(ssCell6);

			Phrase chunk7 = new Phrase((new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD,
					12))));

			PdfPCell ssCell7 = new PdfPCell(chunk7);

			ssCell7.setFixedHeight(20f);
			ssCell7.setBorder(Rectangle.NO_BORDER);
			ssCell7.setColspan(2);

			outertable.addCell(ssCell7);

			Phrase chunk8 = new Phrase((new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD,
					12))));
			PdfPCell ssCell8 = new PdfPCell(chunk8);
			ssCell8.setFixedHeight(20f);
			ssCell8.setBorder(Rectangle.NO_BORDER);
			ssCell8.setColspan(2);

			outertable.addCell(ssCell8);

		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outertable;
	}

	/**
	 * Draws the summary page directly on the writer's canvas. Up to five category icons go at x
	 * 60. At x 200 it writes the first-year and later premium, premium paid, tax saved, net
	 * premium, maximum covers, maturity and, when showIRR is 1, two IRR figures. Coordinates are
	 * PDF points from the bottom-left of the A4 page, which is 595 by 842. Any exception is
	 * dropped, leaving whatever was already drawn.
	 */
	public void createPlanSummary(Document document, PdfWriter writer) {
		String SQL;
		try {
			// Draw Graphs
			Bitmap bitmap;
			// Icons come in a "Child Future" set and a second set for all other categories.
			if (this.Category.contains("Child Future")) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cfcalc);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbcalc);
			}
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The quality value 0 is ignored for PNG, so the image is not degraded.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			Image imag = Image.getInstance(stream.toByteArray());
			imag.scaleToFit(120, 120);
			imag.setAbsolutePosition(60, 515);
			document.add(imag);

			if (this.Category.contains("Child Future")) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cfpre);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbpre);
			}
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			imag = Image.getInstance(stream.toByteArray());
			imag.scaleToFit(100, 100);
			imag.setAbsolutePosition(60, 400);
			document.add(imag);

			if (this.Category.contains("Child Future")) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cfrisk);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbrisk);
			}
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			imag = Image.getInstance(stream.toByteArray());
			imag.scaleToFit(100, 100);
			imag.setAbsolutePosition(60, 270);
			document.add(imag);

			if (this.Category.contains("Child Future")) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cfmat);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbmat);
			}
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			imag = Image.getInstance(stream.toByteArray());
			imag.scaleToFit(100, 100);
			imag.setAbsolutePosition(60, 140);
			document.add(imag);

			// The fifth icon is drawn only when the IRR option is on, matching the IRR text drawn
			// below.
			if (this.showIRR == 1) {
				if (this.Category.contains("Child Future")) {
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cfyeild);
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yeildsu);
				}
				stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
				imag = Image.getInstance(stream.toByteArray());
				imag.scaleToFit(100, 100);
				imag.setAbsolutePosition(60, 25);
				document.add(imag);

			}

			// The Summary heading is drawn at (200, 670) in 40-point bold Times in the accent
			// colour.
			PdfContentByte cb = writer.getDirectContent();
			Font ff = FontFactory.getFont(FontFactory.TIMES_BOLD, 40);
			ff.setColor(bColor);

			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase("Summary", ff))),
					200, 670, 0);

			Font ff1 = FontFactory.getFont("Times", 26);
			Font ff2 = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);
			cb = writer.getDirectContent();
			ff1.setColor(BaseColor.BLACK);

			Cursor rst;
			// Per-age premium totals across every quotation in forrptTempCashFlow, ordered by age.
			SQL = "Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age";
			rst = db.rawQuery(SQL, null);

			long Premium = 0;
			long Premium1 = 0;

			this.numRows = rst.getCount();

			// First row gives the first-year premium, the next row the premium after it
			if (numRows > 0) {
				// The first row with a nonzero total gives Premium, the next row gives Premium1,
				// and then the loop stops. Rows of 25000, 24000 and 24000 give 25000 and 24000.
				while (rst.moveToNext()) {
					if (Premium == 0) {
						Premium = Long.parseLong(rst.getString(0));
					} else {
						if (Premium1 != 0)
							break;
						Premium1 = Long.parseLong(rst.getString(0));
					}
				}
			}
			rst.close();

			// -- Premium
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase("Premium", ff1))),
					200, 600, 0);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
					"________________________", ff1))), 200, 590, 0);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
					(new Phrase("for 1st Year Rs. " + clsFunctions.fnIntwithComma("" + Premium), ff1))),
					200, 560, 0);

			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
					(new Phrase("after 1st Year Rs. " + clsFunctions.fnIntwithComma("" + Premium1), ff1))),
					200, 535, 0);

			// These totals come from QryMSettlement through the other helper's single-value query.
			ColumnText.showTextAligned(
					cb,
					Element.ALIGN_LEFT,
					new Phrase(
							(new Phrase("Premium Paid Rs. "
									+ clsFunctions
											.fnIntwithComma(ds.getSingleStr(db,
													"Select Sum(SumOfAnnualPremium) From QryMSettlement")), ff1))),
					200, 475, 0);

			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
					(new Phrase("Tax Saved Rs. "
							+ clsFunctions.fnIntwithComma(ds.getSingleStr(db,
									"Select Sum(SumOfTaxSaved) From QryMSettlement")), ff1))),
					200, 445, 0);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
					"________________________", ff1))), 200, 435, 0);

			ColumnText
					.showTextAligned(
							cb,
							Element.ALIGN_LEFT,
							new Phrase(
									(new Phrase("Net Premium Rs. "
											+ clsFunctions
													.fnIntwithComma(ds.getSingleStr(db,
															"Select Sum(SumOfNettPremium) From QryMSettlement")), ff2))),
							200, 410, 0);
			// -- Max Risk Cover

			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
					"Maximum Risk Cover", ff1))), 200, 345, 0);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
					"________________________", ff1))), 200, 335, 0);

			// The maximum covers are the largest per-row values, not sums.
			ColumnText
					.showTextAligned(
							cb,
							Element.ALIGN_LEFT,
							new Phrase(
									(new Phrase("Natural Rs. "
											+ clsFunctions
													.fnIntwithComma(ds.getSingleStr(db,
															"Select Max(SumOfNormalRiskCover) From QryMSettlement")), ff1))),
							200, 305, 0);

			ColumnText
					.showTextAligned(
							cb,
							Element.ALIGN_LEFT,
							new Phrase(
									(new Phrase("Accidental Rs. "
											+ clsFunctions
													.fnIntwithComma(ds.getSingleStr(db,
															"Select Max(SumOfAccidentalRiskCover) From QryMSettlement")), ff1))),
							200, 275, 0);

			// -- Maturity
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase("Returns", ff1))),
					200, 210, 0);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
					"________________________", ff1))), 200, 200, 0);

			ColumnText
					.showTextAligned(
							cb,
							Element.ALIGN_LEFT,
							new Phrase(
									(new Phrase("Maturity Rs. "
											+ clsFunctions
													.fnIntwithComma(ds.getSingleStr(db,
															"Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), ff2))),
							200, 170, 0);

			if (this.showIRR == 1) {
				// -- Yeild (IRR)
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
						"Yeild (IRR)", ff1))), 200, 100, 0);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
						"________________________", ff1))), 200, 90, 0);

				// fnIRR(0) uses annual premiums and fnIRR(1) uses net premiums after tax; both are
				// printed with two decimals and a percent sign.
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
						"without Tax Benefit: " + String.format("%.2f", fnIRR(0)) + "%", ff1))), 200, 60, 0);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
						"with Tax Benefit: " + String.format("%.2f", fnIRR(1)) + "%", ff1))), 200, 35, 0);

			}

			stream.close();

		} catch (Exception e) {
		}

	}

	/**
	 * Draws the contact page: the saved profile photo if present, ten contact icons in two
	 * columns, a heading, and the about text and address in column boxes. The contact values from
	 * the last ContactUsForm row are drawn beside their icons, with a boxed warning at the bottom.
	 * Any exception is dropped.
	 */
	public void createContactUsInfo(Document document, PdfWriter writer) {
		try {
			
			ContextWrapper cw = new ContextWrapper(context);
			// The photo is read from photo.png in the private Profile directory. decodeFile
			// returns null when the file is missing, and then no photo is drawn.
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			Bitmap bitmap = BitmapFactory.decodeFile(new File(directory,
					"photo" + ".png").getAbsolutePath());
			if (bitmap != null) {
			// Scaled to 100 by 100, with its lower-left corner placed at (230, 730).
			bitmap = getResizedBitmap(bitmap, 100, 100);

			ByteArrayOutputStream outimg = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outimg);
			Image img = Image.getInstance(outimg.toByteArray());
			img.scaleToFit(100, 100);
			// x and y is co-odinate
			img.setAbsolutePosition(230, 730);

			document.add(img);
			
			outimg.close();
			}

			//add symbol 1
			Bitmap bitmapAdd = BitmapFactory.decodeResource(getResources(),
					R.drawable.add);
			// Each icon is re-encoded as PNG, fitted to 25 points and placed at x 35 or 320. The
			// rows sit at y 440, 345, 295, 245 and 195, matching the labels drawn later.
			ByteArrayOutputStream outimg1 = new ByteArrayOutputStream();
			
			bitmapAdd.compress(Bitmap.CompressFormat.PNG, 0, outimg1);
			Image img1 = Image.getInstance(outimg1.toByteArray());
			img1.scaleToFit(25, 25);
			// x and y is co-odinate
			img1.setAbsolutePosition(35, 440);

			document.add(img1);

			//add symbol 2
			Bitmap bitmapAdd2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.sms);
			ByteArrayOutputStream outimg2 = new ByteArrayOutputStream();
			
			bitmapAdd2.compress(Bitmap.CompressFormat.PNG, 0, outimg2);
			Image img2 = Image.getInstance(outimg2.toByteArray());
			img2.scaleToFit(25, 50);
			// x and y is co-odinate
			img2.setAbsolutePosition(320, 440);

			document.add(img2);

			//add symbol 3 ph
			Bitmap bitmapAdd3ph = BitmapFactory.decodeResource(getResources(),
					R.drawable.ph);
			ByteArrayOutputStream outimg3ph = new ByteArrayOutputStream();
			
			bitmapAdd3ph.compress(Bitmap.CompressFormat.PNG, 0, outimg3ph);
			Image img3ph = Image.getInstance(outimg3ph.toByteArray());
			img3ph.scaleToFit(25, 25);
			// x and y is co-odinate
			img3ph.setAbsolutePosition(35, 345);

			document.add(img3ph);

			//add symbol 4 whatsapp
			Bitmap bitmapAdd4ws = BitmapFactory.decodeResource(getResources(),
					R.drawable.whats);
			ByteArrayOutputStream outimg4ws = new ByteArrayOutputStream();
			
			bitmapAdd4ws.compress(Bitmap.CompressFormat.PNG, 0, outimg4ws);
			Image img4ws = Image.getInstance(outimg4ws.toByteArray());
			img4ws.scaleToFit(25, 25);
			// x and y is co-odinate
			img4ws.setAbsolutePosition(320, 345);

			document.add(img4ws);

			//add symbol 5 
			Bitmap bitmapAdd5we = BitmapFactory.decodeResource(getResources(),
					R.drawable.web);
			ByteArrayOutputStream outimg5we = new ByteArrayOutputStream();
			
			bitmapAdd5we.compress(Bitmap.CompressFormat.PNG, 0, outimg5we);
			Image img5we = Image.getInstance(outimg5we.toByteArray());
			img5we.scaleToFit(25, 25);
			// x and y is co-odinate
			img5we.setAbsolutePosition(35, 295);

			document.add(img5we);
			
			//add symbol 6 
			Bitmap bitmapAdd6em = BitmapFactory.decodeResource(getResources(),
					R.drawable.email);
			ByteArrayOutputStream outimg6em = new ByteArrayOutputStream();
			
			bitmapAdd6em.compress(Bitmap.CompressFormat.PNG, 0, outimg6em);
			Image img6em = Image.getInstance(outimg6em.toByteArray());
			img6em.scaleToFit(25, 25);
			// x and y is co-odinate
			img6em.setAbsolutePosition(320, 295);

			document.add(img6em);
			
			//add symbol 7 
			Bitmap bitmapAdd7fb = BitmapFactory.decodeResource(getResources(),
					R.drawable.fb);
			ByteArrayOutputStream outimg7fb = new ByteArrayOutputStream();
			
			bitmapAdd7fb.compress(Bitmap.CompressFormat.PNG, 0, outimg7fb);
			Image img7fb = Image.getInstance(outimg7fb.toByteArray());
			img7fb.scaleToFit(25, 25);
			// x and y is co-odinate
			img7fb.setAbsolutePosition(35, 245);

			document.add(img7fb);
			
			//add symbol 8 
			Bitmap bitmapAdd8tw = BitmapFactory.decodeResource(getResources(),
					R.drawable.twit);
			ByteArrayOutputStream outimg8tw = new ByteArrayOutputStream();
			
			bitmapAdd8tw.compress(Bitmap.CompressFormat.PNG, 0, outimg8tw);
			Image img8tw = Image.getInstance(outimg8tw.toByteArray());
			img8tw.scaleToFit(25, 25);
			// x and y is co-odinate
			img8tw.setAbsolutePosition(320, 245);

			document.add(img8tw);
			
			//add symbol 9 
			Bitmap bitmapAdd9lk = BitmapFactory.decodeResource(getResources(),
					R.drawable.lin);
			ByteArrayOutputStream outimg9lk = new ByteArrayOutputStream();
			
			bitmapAdd9lk.compress(Bitmap.CompressFormat.PNG, 0, outimg9lk);
			Image img9lk = Image.getInstance(outimg9lk.toByteArray());
			img9lk.scaleToFit(25, 25);
			// x and y is co-odinate
			img9lk.setAbsolutePosition(35, 195);

			document.add(img9lk);
			
			//add symbol 10 
			Bitmap bitmapAdd10blg = BitmapFactory.decodeResource(getResources(),
					R.drawable.blog);
			ByteArrayOutputStream outimg10blg = new ByteArrayOutputStream();
			
			bitmapAdd10blg.compress(Bitmap.CompressFormat.PNG, 0, outimg10blg);
			Image img10blg = Image.getInstance(outimg10blg.toByteArray());
			img10blg.scaleToFit(25, 25);
			// x and y is co-odinate
			img10blg.setAbsolutePosition(320, 195);

			document.add(img10blg);
			
			PdfContentByte cb = writer.getDirectContent();
			
			Font FontReportHeading1 = FontFactory
					.getFont("Times-Bold", 40);
			FontReportHeading1.setColor(bColor);

			Font FontReportHeading1Normal = FontFactory
					.getFont("Times", 16);

			Font FontReportHeading2 = FontFactory
					.getFont("Times-Bold", 12);

			PdfContentByte canvas = writer.getDirectContent();

			ColumnText ct;

			FontReportHeading1Normal.setColor(BaseColor.BLACK);
			
			// Fetch contact details
			
			String content=""; String caddress=""; String smsNum=""; String caltNo="";
			String cwhatsno=""; String cweb=""; String cemail=""; String
					cfb=""; String ctwit=""; String cli="";
					String cblog="";
			
			// Each row overwrites the strings, so the last row wins; with no rows they all stay
			// empty. Columns are read by position: 0 content, 1 to 3 cfb, ctwit and cli, 6
			// cwhatsno, 7 cweb, 8 cemail, 9 smsNum, 10 caltNo, 11 caddress and 12 cblog.
			Cursor curReport = db.rawQuery("Select * From ContactUsForm", null);
			numRows = curReport.getCount();

			if (numRows > 0) {
				while (curReport.moveToNext()) {
					caddress=curReport.getString(11);
					cweb=curReport.getString(7);
					cemail=curReport.getString(8);
					smsNum=curReport.getString(9);
					caltNo=curReport.getString(10);
					cfb=curReport.getString(1);
					ctwit=curReport.getString(2);
					cli=curReport.getString(3);
					cwhatsno=curReport.getString(6);
					cblog=curReport.getString(12);
					
					content=curReport.getString(0);
				}
				
			}
	
			// Fetch letter head
			String strLetterHead;
			strLetterHead  = clsFunctions.fnGetLetterHead( db, 0);

			curReport.close();
			
			// The page heading is drawn at (75, 660) in 40-point bold in the accent colour.
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("HOW TO CONTACT US", FontReportHeading1)),
					
					75, 660, 0);
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("About "+strLetterHead, FontReportHeading2)),
					
					60, 600, 0);
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("________________________",
							FontReportHeading1Normal)), 60,
					590, 0);
			
			
			ct = new ColumnText(canvas);
			// The about text flows in a box from x 60 to 550 and from y 590 down to 10, with
			// 20-point leading.
			ct.setSimpleColumn(new Phrase(content), 60, 10, 550,
					590, 20, Element.ALIGN_LEFT);
			ct.go();
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Contact Address", FontReportHeading2)),
					
					80, 460, 0);
			// addressDisplay
			ct = new ColumnText(canvas);
			// The address flows in a narrower box, x 80 to 300 and y 160 to 460, with 15-point
			// leading.
			ct.setSimpleColumn(new Phrase(caddress), 80, 160, 300,
					460, 15, Element.ALIGN_LEFT);
			ct.go();
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("SMS", FontReportHeading2)),
					
					355, 460, 0);
			
			// The SMS number is also shown as the first phone number below.
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("SMS KAVACH to "+smsNum, FontReportHeading1Normal)),
					
					355, 445, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("We will call you back", FontReportHeading1Normal)),
					
					355, 430, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Phone", FontReportHeading2)),
					
					80, 360, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Call us at "+smsNum+"\n"+caltNo, FontReportHeading1Normal)),
					
					80, 345, 0);
			
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("WhatsApp", FontReportHeading2)),
					
					355, 360, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("WhatsApp us at "+cwhatsno, FontReportHeading1Normal)),
					
					355, 345, 0);
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Web Site", FontReportHeading2)),
					
					80, 310, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase(cweb, FontReportHeading1Normal)),
					
					80, 295, 0);
			
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Email", FontReportHeading2)),
					
					355, 310, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase(cemail, FontReportHeading1Normal)),
					
					355, 295, 0);
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Facebook Page", FontReportHeading2)),
					
					80, 260, 0);
			
			// Each social handle is appended to a fixed site prefix.
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("www.fb.com/"+cfb, FontReportHeading1Normal)),
					
					80, 245, 0);
			
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Twitter Page", FontReportHeading2)),
					
					355, 260, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("www.twitter.com/"+ctwit, FontReportHeading1Normal)),
					
					355, 245, 0);
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("LinkedIn Page", FontReportHeading2)),
					
					80, 210, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("www.linkedin.com/"+cli, FontReportHeading1Normal)),
					
					80, 195, 0);
			
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Blog Page", FontReportHeading2)),
					
					355, 210, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase(cblog, FontReportHeading1Normal)),
					
					355, 195, 0);
			
			
			// The warning title is drawn at (113, 130), just above the boxed text.
			ColumnText.showTextAligned(canvas, Element.ALIGN_MIDDLE,
					new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS", FontReportHeading2)),
					
					113, 130, 0);
			
			String content2="IRDA publicly clarify that"+
					"\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums"+
					"\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
			
			ct = new ColumnText(canvas);
			// The warning text fills x 60 to 520, up to y 128, inside the rectangle drawn next.
			ct.setSimpleColumn(new Phrase(content2), 60, 10, 520,
					128, 20, Element.ALIGN_LEFT);
			ct.go();
			
			
			// tcb and cb are the same direct-content object. The rounded rectangle at (45, 20),
			// 500 by 125 with radius 10, is stroked around the warning.
			PdfContentByte tcb = cb = writer.getDirectContent();
			cb.roundRectangle(45, 20, 500, 125 , 10);
			tcb.stroke();
			
			
			outimg10blg.close();

		} catch (Exception e) {
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	
	/**
	 * Turns each QryMSettlement row into a net flow: returns minus annual premium for type 0, or
	 * returns minus net premium for any other type. The array is then passed to the helper's IRR
	 * routine. A row paying 25000 and receiving nothing gives -25000, and a maturity row receiving
	 * 600000 gives 600000. The query has no ORDER BY, so the flows come in whatever order SQLite
	 * returns them.
	 */
	private double fnIRR(int cIRRType) {

		String SQLQry="";
		if (cIRRType == 0) {
			// ANNUAL
			SQLQry= "Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement";
		} else {
			// Single
			SQLQry= "Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement";
		}

		 Cursor computeCursor = db.rawQuery(SQLQry, null);
		
		
		int N=computeCursor.getCount();
		

		// The array length equals the row count, so N and the array length agree.
		double[] yearlyCF = new double[computeCursor.getCount()];
		if(N>0)
		{
			int i=0;
			while (computeCursor.moveToNext()) {
				yearlyCF[i]= Double.parseDouble(computeCursor.getString(1))-Double.parseDouble(computeCursor.getString(0));
				i++;
			}
		}
		
		
		double IRR = clsFunctions.computeIRR(yearlyCF, N);
		
		return IRR;
	}

	/**
	 * Copies a file byte for byte through a 1 KB buffer, creating or truncating the destination.
	 * read returns -1 at the end of the file, which stops the loop.
	 */
	public void copy(String source, String destination) throws IOException {
		File src = new File(source);
		File dest = new File(destination);

		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dest);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}

		in.close();
		out.close();
	}

		
/**
 * Opens the data file read-write from DB_PATH. On failure the stack trace is printed and db stays
 * null.
 */
private void connectDb() {
		
		String MyPath=DB_PATH + "datafile.sqlite";
		try {
			db = SQLiteDatabase
					.openDatabase(MyPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
			}

	/**
	 * Opens the master file read-only; a failure leaves dbMaster null.
	 */
	private void connectDbMaster() {
		String MyPath=DB_PATH + "mrtabledb.sqlite";
		try {
			dbMaster = SQLiteDatabase.openDatabase(MyPath, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
					}
	}

	
		
	/**
	 * Closes both databases, finishes the activity and plays the slide-out animation. Nothing may
	 * use db or dbMaster afterwards.
	 */
	private void goBack() {
		
		db.close();		
		dbMaster.close();
		finish();
		
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is handled on release through goBack and consumed by returning true; every
		// other key goes to the default handling.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			goBack();

			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Page event for the PDF. On page 1 it draws the proposal line, the returns figures and daily
	 * premium over the cover image, the letter head in a rounded box, and the profile photo. On
	 * page 3 it adds a two-line disclaimer when QryMSettlement has more than 54 rows.
	 */
	class TableHeader extends PdfPageEventHelper {
		String header;
		PdfTemplate total;

		public void setHeader(String header) {
			this.header = header;
		}
		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			// A 30 by 16 point template created once when the document opens; onCloseDocument
			// writes the final page count into it.
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {

			PdfContentByte canvas = writer.getDirectContent();
			// Everything in this block is drawn only on the first page, on top of the cover image
			// added there.
			if (writer.getPageNumber() == 1) {

				Chunk chHuman = new Chunk("Presentation For");

				Chunk chFor = new Chunk("Proposal for "+clsFunctions.fnGetClientName());

				Font fontH = FontFactory.getFont(FontFactory.TIMES_ROMAN, 30, Font.BOLD);
				fontH.setColor(new BaseColor(25, 77, 25));

				chFor.setFont(fontH);

				// Centred at x 300, y 148, in 30-point bold Times Roman with RGB (25,77,25).
				ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER,new Phrase(chFor),300, 148 , 0);

				try {
					// The query already excludes returns of zero. With returns 50000, 50000 and
					// 60000, only the first three of the eight slots get values and the rest stay
					// 0. A value with a decimal point makes parseInt throw, and the catch then
					// skips the rest of these cover figures.
					Cursor c=db.rawQuery("Select SumOfReturnsFromLIC From QryMSettlement Where SumOfReturnsFromLIC!=0 Order by Age" , null);
					c.moveToFirst();

					// Each row fills the next still-empty slot, in order of age
					int iTenthYr = 0 , iTwentyYr=0,iTwentFYr=0,iTwentySYr=0,iTTwentFyYr=0,iTwentyFYr=0,iMaturityYr=0,iSettYr=0;
					while(!c.isAfterLast()) {

						if(iTenthYr!=0){
							if(iTwentyYr!=0){
								if(iTwentFYr!=0){
									if(iTwentySYr!=0){
										if(iTTwentFyYr!=0){
											if(iTwentyFYr!=0){
												if(iSettYr!=0){
													if(iMaturityYr==0){
														iMaturityYr=Integer.parseInt(c.getString(0));

													}
												}
												else{
													iSettYr=Integer.parseInt(c.getString(0));
												}
											}else{
												iTwentyFYr=Integer.parseInt(c.getString(0));
											}
										}else{
											iTTwentFyYr = Integer.parseInt(c.getString(0));
										}
									}else{
										iTwentySYr=Integer.parseInt(c.getString(0));
									}
								}else{
									iTwentFYr=Integer.parseInt(c.getString(0));
								}
							}
							else{
								iTwentyYr=Integer.parseInt(c.getString(0));
							}
						}
						else{
							iTenthYr=Integer.parseInt(c.getString(0));
						}
						c.moveToNext();
					}

					BaseFont unicode;
					// Hindi and Marathi use the KIRAN.TTF asset, and any other language uses the
					// other bundled font; both are embedded with Identity-H encoding. The |
					// operator evaluates both tests.
					if(StrRptLang.contains("Hindi")|StrRptLang.contains("Marathi"))
						unicode = BaseFont.createFont("assets/fonts/KIRAN.TTF", BaseFont.IDENTITY_H, true);
					else
						unicode = BaseFont.createFont("assets/fonts/tahoma.ttf", BaseFont.IDENTITY_H, true);

					Font fontDes = new Font(unicode, 32);

					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					// English uses smaller sizes than the other languages at each position below.
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 18, Font.BOLD, BaseColor.BLACK);

					// The word drawn above the daily figure is one of three fixed strings, chosen
					// by language.
					Chunk chunkH2;
					if(StrRptLang.contains("English"))
						chunkH2 = new Chunk("Pay");
					else if(StrRptLang.contains("Marathi"))
						chunkH2 = new Chunk("Bara");
					else
						chunkH2 = new Chunk("BarIe");


					fontH.setColor(new BaseColor(0,0,0));
					chunkH2.setFont(fontH);
					// Drawn at (257, 645).
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH2),238+19, 794-149, 0);

					// Daily figure: total premium of all detail rows divided by 365 and rounded,
					// so 36500 shows 100. It is drawn at (231, 625).
					String sPresentPremiumAmt = clsFunctions.GETSINGLEStr(db, "Select Sum(TotalPremium) From PRChildFutureDetails Where CF_Primekey="+iPrimeKey);
					fontDes = new Font(unicode, 32 );

					fontH = new Font(unicode, 32, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 22, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH3;
					if(StrRptLang.contains("English"))
						chunkH3 = new Chunk("Rs. "+clsFunctions.fnIntwithComma(""+ Math.round(Double.parseDouble(sPresentPremiumAmt)/365) )+"/-");
					else if(StrRptLang.contains("Marathi"))
						chunkH3 = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+ Math.round(Double.parseDouble(sPresentPremiumAmt)/365) )+"\ufffd\ufffd");
					else
						chunkH3 = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+Math.round(Double.parseDouble(sPresentPremiumAmt)/365) )+"\ufffd\ufffd");


					fontH.setColor(new BaseColor(0,0,0));

					chunkH3.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH3),231, 794-169, 0);

					fontDes = new Font(unicode, 22 );

					fontH = new Font(unicode, 22, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 17, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH1;
					if(StrRptLang.contains("English"))
						chunkH1 = new Chunk("daily");
					else if(StrRptLang.contains("Marathi"))
						chunkH1 = new Chunk("drraoja");
					else
						chunkH1 = new Chunk("pa`ita idna");


					fontH.setColor(new BaseColor(0,0,0));
					chunkH1.setFont(fontH);
					// The word below the daily figure, drawn at (250, 607).
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH1),250, 794-187 , 0);

					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH5;
					if(StrRptLang.contains("English"))
						chunkH5 = new Chunk("18th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkH5 = new Chunk("18 vyaa vaYaI-");
					else
						chunkH5 = new Chunk("18 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkH5.setFont(fontH);
					// Seven year labels and amounts are drawn. The left column, at x 50 and 170,
					// takes the first four slots at y 330, 290, 250 and 210. The right column, at
					// x 320 and 440, takes the next three slots at y 330, 290 and 250.
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH5),50, 330, 0);

					// Amounts use bold Times Roman with thousands separators and a "/-" suffix.
					Font font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					Chunk chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTenthYr)+"/-");

					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),170, 330, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH4;
					if(StrRptLang.contains("English"))
						chunkH4 = new Chunk("20th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkH4 = new Chunk("20 vyaa vaYaI-");
					else
						chunkH4 = new Chunk("20 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkH4.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH4),50, 290, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTwentyYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),170, 290, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH25;
					if(StrRptLang.contains("English"))
						chunkH25 = new Chunk("21th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkH25 = new Chunk("21 vyaa vaYaI-");
					else
						chunkH25 = new Chunk("21 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkH25.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH25),50, 250, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTwentFYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),170, 250, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH252;
					if(StrRptLang.contains("English"))
						chunkH252 = new Chunk("22th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkH252 = new Chunk("22 vyaa vaYaI-");
					else
						chunkH252 = new Chunk("22 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkH252.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH252),50, 210, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTwentySYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),170, 210, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkHS252;
					if(StrRptLang.contains("English"))
						chunkHS252 = new Chunk("23th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkHS252 = new Chunk("23 vyaa vaYaI-");
					else
						chunkHS252 = new Chunk("23 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkHS252.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkHS252),320, 330, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTTwentFyYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),440, 330, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkHS255;
					if(StrRptLang.contains("English"))
						chunkHS255 = new Chunk("24th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkHS255 = new Chunk("24 vyaa vaYaI-");
					else
						chunkHS255 = new Chunk("24 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkHS255.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkHS255),320, 290, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTwentyFYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),440, 290, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkHS2511;
					if(StrRptLang.contains("English"))
						chunkHS2511 = new Chunk("25th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkHS2511 = new Chunk("25 vyaa vaYaI-");
					else
						chunkHS2511 = new Chunk("25 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkHS2511.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkHS2511),320, 250, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iSettYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),440, 250, 0);

				}catch (Exception e){
					e.getStackTrace();
				}

				Chunk chLH0 = new Chunk(clsFunctions.fnGetLetterHead(db,0));



				Font fontH0 = FontFactory.getFont("Arial", 22, Font.BOLD);

				fontH0.setColor(new BaseColor(128,128,128));

				chLH0.setFont(fontH0);

				ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chLH0),200, 100 , 0);

				Chunk chLH1 = new Chunk(clsFunctions.fnGetLetterHead(db,1));

				Font fontH1 = FontFactory.getFont("Arial", 20, Font.BOLD);

				fontH1.setColor(new BaseColor(128,128,128));

				chLH1.setFont(fontH1);

				ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chLH1),200, 75 , 0);

				Chunk chLH2 = new Chunk(clsFunctions.fnGetLetterHead(db,2));

				Font fontH2 = FontFactory.getFont("Arial", 20, Font.BOLD);

				fontH2.setColor(new BaseColor(128,128,128));

				chLH2.setFont(fontH2);

				ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chLH2),200, 50 , 0);

				Chunk chLH3 = new Chunk(clsFunctions.fnGetLetterHead(db,3));

				Font fontH3 = FontFactory.getFont("Arial", 20, Font.BOLD);

				fontH3.setColor(new BaseColor(128,128,128));

				chLH3.setFont(fontH3);

				ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chLH3),200, 25 , 0);

				// Rounded box at (30, 7), 535 by 125 with radius 10, framing the letter head and
				// the photo.
				writer.getDirectContent().roundRectangle(30, 7, 535, 125, 10);
				writer.getDirectContent().stroke();

				// The profile photo, when present, is fitted to 100 points and drawn at (90, 20).
				// iText errors are printed, and the page continues without the photo.
				ContextWrapper cw = new ContextWrapper(context);
				File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
				File file = new File(directory, "photo.png");
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bitmap != null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				Image jpg = null;
				try {
					jpg = Image.getInstance(stream.toByteArray());
					jpg.scaleToFit(100, 100);
					jpg.setAbsolutePosition(90,20);
					writer.getDirectContent().addImage(jpg);
				} catch (BadElementException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (DocumentException e) {
					e.printStackTrace();
				}
				}

			}
			// Counted at the end of every page, though only page 3 uses it. When there are more
			// than 54 rows, the disclaimer goes at y 18 and 10 in 7-point type.
			double dCount=clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement");
			if(writer.getPageNumber()==3)
			{
				if(dCount>54)
				{
					Chunk chDisclaimerMessageS = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
					Font fontDM1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
					chDisclaimerMessageS.setFont(fontDM1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chDisclaimerMessageS),20,18,0);


					Chunk chDisclaimerMessageS1 = new Chunk("The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
					Font fontDM11 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
					chDisclaimerMessageS1.setFont(fontDM11);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chDisclaimerMessageS1),20,10,0);

				}

			}
		}
		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			// At close, the writer's page number is one past the last page, hence the minus one.
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
					new Phrase(String.valueOf(writer.getPageNumber()-1)),
					2, 2, 0);
		}
		@Override
		public void onStartPage(PdfWriter writer, Document document) {

		}

	}


}
