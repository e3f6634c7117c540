package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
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
import java.util.Date;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.pdf.BaseFont;
import java.io.IOException;
import java.net.MalformedURLException;
import com.itextpdf.text.pdf.ColumnText;
import android.view.KeyEvent;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import java.io.FileInputStream;

/**
 * Activity behind the three-generation report screen. One instance owns both database handles, the
 * plan list adapter, the option dialog's widgets and all counters used while the PDF is built, so
 * its methods are meant to run in the order CreateImageandText calls them rather than on their
 * own.
 */
public class ThreeGenerationReportOptions extends Activity {
    /**
     * Stage marker for prcRiskCoverChildTable, set to 0, 2 and 3 at points inside each year of its
     * loop. It is static, so every instance of this activity writes the same variable.
     */
    public static int chk;
    TextView CombiLine;
    /**
     * db is opened read-write on datafile.sqlite and holds the quotation tables plus the forrpt*
     * work tables; dbMaster is opened read-only on mrtabledb.sqlite and holds plan master data. If
     * opening fails the exception is only printed, the field stays null and the first query on it
     * throws.
     */
    private SQLiteDatabase db,dbMaster; // Database Object
    /**
     * Absolute directory of this package's databases; connectDb and connectDbMaster append DB_NAME
     * or MASTER_DB to it to build the full file path.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    String DB_NAME = "datafile.sqlite";
    private String MASTER_DB = "mrtabledb.sqlite";
    /**
     * Created while the activity object is constructed; used for ConvertToDate on plan dates and
     * getSingleStr for single-value queries during the PDF build.
     */
    Databasehelper ds = new Databasehelper(this);
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    /**
     * PrimeKey of the PRThreeGeneration row being reported, read from the "QuoNo" intent extra in
     * onCreate; 0 when the extra is missing, which matches no saved quotation and gives an empty
     * plan list.
     */
    int iPrimeKey;
    CocktailListAdapter adaptergrid;
    Button btnReport;
    Spinner cmbOption;
    /**
     * Shown on the UI thread when showreport starts and dismissed either there (no plan rows) or
     * from the worker through runOnUiThread, on both the success and failure paths.
     */
    ProgressDialog progresspdf;
    private String reportname;
    /**
     * Set to "Y" by the worker before each prcMaturityInInstallments call; that method calls
     * contains on it, so it must be assigned before the first call or a NullPointerException is
     * thrown.
     */
    String MinstallmentMode;
    /**
     * These text fields are only assigned when the report dialog opens; the worker and the table
     * builders read their text later, so they are null until the dialog has been shown once.
     */
    EditText txtreportname;
    EditText txttaxlimit;
    EditText txtsmstagline,txttaxslab;
    /**
     * Set to 1 by prcRiskCoverChildTable when an annuity section is written for a plan code other
     * than 828; it starts at 0 and nothing in this class sets it back.
     */
    int iShowAnnuityOptionsRPT=0;
    /**
     * Shared scratch row count; showreport, createMedicalTable's caller, createPlanSummary and
     * createContactUsInfo each overwrite it with the count of their own cursor.
     */
    int numRows=0;
    /**
     * Each show flag is 0 or 1, copied from its check box when the dialog is submitted;
     * CreateImageandText and createPlanSummary read them to decide which optional pages and
     * figures to draw.
     */
    int showAgentCopy=0;
    int showMedicalCopy=0;
    int showIRR=0;
    int showContactInfo=0;
    int showLoanSurr=0;
    /**
     * Quotation key as text. The worker resets it to "1", then assigns the string form of
     * iPrimeKey inside the first prcRiskCoverChildTable call, and the page builders concatenate it
     * into their SQL.
     */
    String QuoNo = "1";

    /**
     * Replaced on submit by the spinner's selected item plus ".png".
     */
    String coverpagename="yuvabhartiya.png";
    /**
     * Copied from the MatuInstYear column for each plan and passed to prcMaturityInInstallments as
     * iSNO, the number of installments the maturity amount is spread over.
     */
    int MInstallmentNo = 1;
    /**
     * Fixed to "3Generation" and never reassigned here, so every contains("3Generation") test in
     * this class takes its first branch.
     */
    String Category = "3Generation";
    /**
     * Accent colour for titles and header cells; CreateImageandText replaces the initial value
     * with the RGB colour chosen from Category before any table is drawn.
     */
    BaseColor bColor = BaseColor.ORANGE;
    /**
     * The activity itself, kept so the anonymous listeners and the page-event class can build
     * dialogs, ContextWrappers and start the chooser.
     */
    final Context context = this;
    /**
     * Rows for the on-screen plan list, filled once in onCreate from the quotation's plan rows.
     */
    ArrayList<CocktailListViewItems> list =new ArrayList<CocktailListViewItems>();
    /**
     * Number of the next row createCashFlowTable may draw; reset to 1 by CreateImageandText and
     * advanced by one for each row shown, so it limits that table to NoofYeaars rows.
     */
    long iCashFlow=1;
    /**
     * Age column of the last row drawn by createCashFlowTable; createCashFlowTable1 starts its
     * query after this age.
     */
    long LastAge=0;
    /**
     * Running ages printed in the scenario tables. CreateImageandText seeds ProposerAge and
     * ChildAge from the client and child ages and GrandChildAge with 0; each table then advances
     * them per drawn row, so the tables must run in their fixed order.
     */
    long ProposerAge=0;
    long ChildAge=0;
    long GrandChildAge=0;
    /**
     * Builds the screen: opens both databases, lists the plan rows of quotation iPrimeKey with
     * their combined premium, and wires the back button and the report button whose dialog starts
     * the report.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crorepatidetails);
        // Both handles must be open before the list query below runs; a failed open leaves db null
        // and the rawQuery throws.
        connectDb();
        connectDbMaster();

        // Toggles the soft keyboard when the screen opens; the null check covers a missing input
        // service.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 1);
        }
        // Installs an empty VM policy, which switches off StrictMode's VM checks for the whole
        // process, including the check that rejects file URIs passed to other apps in intents.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Falls back to 0 when the extra is absent; that key matches no PRThreeGeneration row, so
        // the list below stays empty.
        iPrimeKey = getIntent().getIntExtra("QuoNo", 0);
        ListView lsvCrore = (ListView) findViewById(R.id.listMPlan);
        CombiLine=(TextView) findViewById(R.id.lblComboLine);

        Cursor CW;
        // Joins the quotation, its plans and the person row linked by Persons_Primekey; column 4
        // is Term and PremTerm joined as "Term/PremTerm". The report query in showreport joins the
        // person on Child_Primekey instead.
        CW = db.rawQuery("Select QuotID,CommDate,Age,Plans_Primekey, Term|| '/' ||PremTerm,PayMode,SumAssured,BasicPrem,RiderTotalPremium,SertaxRateAmt,RiderAllTotal,Maturity,AnnuAmt as Anuity,Term,PensionAmount From PRThreeGeneration,PRThreeGenerationPlans,Persons Where Persons.PrimeKey=PRThreeGeneration.Persons_Primekey And PRThreeGeneration.PrimeKey=PRThreeGenerationPlans.TG_Primekey And PRThreeGeneration.PrimeKey="+iPrimeKey,null);
        // moveToFirst on an empty cursor leaves it after the last row, so the loop body never runs
        // and the list stays empty.
        CW.moveToFirst();
        while (CW.isAfterLast() == false) {
            // Indexes 0 to 11 and 14 (PensionAmount) fill one list item per plan; CommDate goes
            // through ConvertToDate and PayMode through ConvetChartoMode before display.
            list.add(new CocktailListViewItems(true, CW.getString(0), ds.ConvertToDate(CW.getString(1)), CW.getString(2), CW.getString(3), CW.getString(4), clsFunctions.ConvetChartoMode(CW.getString(5)), CW.getString(6), CW.getString(7), CW.getString(8),
                    CW.getString(9), CW.getString(10), CW.getString(11),CW.getString(14)));
            CW.moveToNext();
        }
        // Total RiderAllTotal over this quotation's plans, leaving out rows whose Plans_Primekey
        // is 189; the text is shown as returned, with no number formatting.
        String iAll=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRThreeGenerationPlans Where Plans_Primekey!=189 And TG_Primekey="+iPrimeKey);
        // The escape is the rupee sign, placed before the summed premium in the combined-plan
        // line.
        CombiLine.setText("Three Generation Suggest \u20b9 " + iAll + " Premium Yearly.");
        // The adapter receives the "3Generation" category together with the rows collected above.
        adaptergrid = new CocktailListAdapter(this, R.id.listMPlan, list,"3Generation");
        lsvCrore.setAdapter(adaptergrid);

        // Back arrow in the heading; goBack closes both databases before the activity finishes.
        ImageButton btndino =(ImageButton) findViewById(R.id.btnBackHeading);
        btndino.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                goBack();
            }
          });

        // Each tap builds a fresh options dialog and rebinds the dialog widget fields, so values
        // typed in an earlier dialog are not kept.
        btnReport=(Button)findViewById(R.id.btnShowReport);
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Untitled dialog using the shared report-options layout; all widgets below are
                // looked up inside it rather than in the activity layout.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.shineplansreportoptions);
                TextView name=(TextView) dialog.findViewById(R.id.name);
                TextView age=(TextView) dialog.findViewById(R.id.age);
                // Shows the client name and age as returned by the common helpers; they are not
                // read from this quotation's rows.
                name.setText(clsFunctions.fnGetClientName());
                age.setText(clsFunctions.fnGetClientAge());
                // The cover-page spinner is set to item 0 and hidden, yet its selected item still
                // builds coverpagename on submit.
                cmbOption=(Spinner) dialog.findViewById(R.id.cmbcoverpage);
                cmbOption.setSelection(0);
                cmbOption.setVisibility(View.GONE);
                txtsmstagline= (EditText) dialog.findViewById(R.id.txtSMSTagline);
                txtreportname= (EditText) dialog.findViewById(R.id.txtReportName);
                // Default report name is the client name, an underscore, then day, month,
                // four-digit year, an underscore, hour and minute with no separators, so two
                // reports made within the same minute get the same name.
                Time ti = new Time();
                ti.setToNow();
                String dateNtime=ti.format("%d%m%Y_%H%M");
                txtreportname.setText(clsFunctions.fnGetClientName() + "_" + dateNtime);
                txttaxlimit= (EditText) dialog.findViewById(R.id.txtTaxLimit);
                txttaxslab= (EditText) dialog.findViewById(R.id.txtTaxSlab);
                final CheckBox chkAgentCopy = (CheckBox) dialog.findViewById(R.id.chAgentCopy);
                final CheckBox chkMedicalCopy = (CheckBox) dialog.findViewById(R.id.chMedicalCopy);
                final CheckBox chkIRR = (CheckBox) dialog.findViewById(R.id.chIRR);
                final CheckBox chkContactInfo = (CheckBox) dialog.findViewById(R.id.chContactInfo);
                final CheckBox chkLoanSurr = (CheckBox) dialog.findViewById(R.id.chLoanSurr);

        // No-op selection listener; choosing a spinner item changes nothing until submit reads
        // getSelectedItem.
        cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
		
                // Cancel only dismisses the dialog; no table is cleared and no flag is changed.
                Button btnCancel=(Button)dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                // Submit copies each check box into its 0/1 flag, checks the tag line, then clears
                // the work tables and starts the report.
                Button btnSubmit=(Button)dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
                btnSubmit.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v)
                    {
                        // Flags are copied on every submit, so unchecking a box in a later dialog
                        // turns that part off again.
                        if (chkAgentCopy.isChecked()) {
                            showAgentCopy = 1;
                        } else {
                            showAgentCopy = 0;
                        }

                        if (chkMedicalCopy.isChecked()) {
                            showMedicalCopy = 1;
                        } else {
                            showMedicalCopy = 0;
                        }

                        if (chkIRR.isChecked()) {
                            showIRR = 1;
                        } else {
                            showIRR = 0;
                        }

                        if (chkContactInfo.isChecked()) {
                            showContactInfo = 1;
                        } else {
                            showContactInfo = 0;
                        }

                        if (chkLoanSurr.isChecked()) {
                            showLoanSurr = 1;
                        } else {
                            showLoanSurr = 0;
                        }

                        // A tag line of 3 characters or fewer shows a toast and closes the dialog
                        // without a report; 4 characters is the shortest accepted.
                        if (txtsmstagline.getText().toString().length() <= 3)
                        {
                            Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                        else
                        {
                            // Both work tables are emptied before the fill so rows from an earlier
                            // report in the same database cannot mix into this one;
                            // forrptSpecialBenefit is not touched here.
                            db.execSQL("Delete From forrptTempCashFlow");
                            db.execSQL("Delete From forrptMSettlment");
                            // The hidden spinner is still read here; its item text plus ".png"
                            // becomes coverpagename.
                            coverpagename=cmbOption.getSelectedItem().toString() + ".png";
                            // The dialog is dismissed before showreport so the progress dialog
                            // appears over the activity itself.
                            dialog.dismiss();
                            // showreport returns as soon as the worker thread starts, so the
                            // update below runs while the report is still being built; the worker
                            // reads the tax fields straight from the EditTexts, not from these
                            // saved columns.
                            showreport();
                            // Tax limit, tax rate and report name are bound as arguments; only the
                            // key is concatenated into the SQL text.
                            db.execSQL("Update PRThreeGeneration Set Sec80CLimit=?,TaxRebate=?, ReportName=? Where PrimeKey=" + iPrimeKey,
                                    new Object[]{txttaxlimit.getText().toString(), txttaxslab.getText().toString(), txtreportname.getText().toString()});

                        }
                    }
                });

                // The dialog is shown only after all of its listeners have been attached.
                dialog.show();
            }
        });
    }

    /**
     * Checks that the quotation has plan rows and then runs the whole fill and the PDF build on a
     * background thread, keeping a progress dialog up until the viewer is started or a failure is
     * shown.
     */
    private void showreport() {
        try {
            // Indeterminate, non-cancelable progress dialog shown on the UI thread before the
            // count check.
            progresspdf = ProgressDialog.show(ThreeGenerationReportOptions.this, "Please wait..","Generating report in a moment..", true);
            Cursor CW;
            // Column order used by the worker: 0 QuotID, 1 CommDate, 2 Age, 3 Plans_Primekey, 4
            // Term, 5 PremTerm, 6 PayMode, 7 SumAssured, 8 BasicPrem, 9 BonusRate, 10 FAB, 11
            // Maturity, 12 AnnuAmt, 13 AnnuOpti, 14 MatuInstYear. The person row is the child,
            // joined on Child_Primekey.
            String query = "Select QuotID,CommDate,Age,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,BonusRate,FAB,Maturity,AnnuAmt,AnnuOpti,MatuInstYear From PRThreeGeneration,PRThreeGenerationPlans,Persons Where Persons.PrimeKey=PRThreeGeneration.Child_Primekey And PRThreeGeneration.PrimeKey=PRThreeGenerationPlans.TG_Primekey And PRThreeGeneration.PrimeKey=" + iPrimeKey;
            CW = db.rawQuery(query, null);
            // getCount runs the query before the thread starts; zero rows means nothing was saved
            // for this key, so the progress dialog is dismissed and no thread is started.
            if ((numRows = CW.getCount()) < 1) {
                Toast.makeText(getBaseContext(), "Plan not Saved.", Toast.LENGTH_SHORT).show();
                progresspdf.dismiss();
            }
            else
            {
                // The same cursor CW is read on the worker thread; it is still positioned before
                // its first row because only getCount has touched it so far.
                new Thread(new Runnable() {
                    public void run() {
                        // RR1 stays 0.0 and is passed to prcRiskCoverChildTable as iOrgRPRet.
                        Double RR1 = 0.0;
                        // QuoNo is reset before the loop; the first prcRiskCoverChildTable call
                        // sets it to the quotation key, and the page builders read it after the
                        // loop ends.
                        QuoNo="1";
                        int iQuoID;
                        Date dtCommdate;
                        int iTerm,iPremTerm;
                        long iSumAssured;
                        String iPayMode;
                        long RiderSumForOnlyDeathA;
                        long RiderSumForLifeA;
                        // not reset per plan: keeps the last rider sum found
                        long RiderSumForLifeCCB = 0;
                        long basicPremium;
                        int bonusRate,FAB,iPlanMaster_Primekey;
                        double taxrebate;
                        long maturity;
                        int bonusoption;
                        int annuOption;
                        long AnnuityAmt;
                        try {
                            // moveToNext from the start position visits every plan row once; each
                            // row runs the rider lookup and both fill procedures in turn.
                            while (CW.moveToNext()) {
                                // Every parse here throws on null or non-numeric text; the
                                // exception reaches the catch below, which stops the whole report,
                                // while rows already inserted for earlier plans stay in the work
                                // tables.
                                iQuoID = Integer.parseInt(CW.getString(0));
                                dtCommdate = clsFunctions.fnStringtoDateN(CW.getString(1));
                                // the stored age is only validated; the child's age is taken from the date of birth below
                                Integer.parseInt(CW.getString(2));
                                // Plans_Primekey is used as the plan code in every calculation and
                                // in the PlanMaster loan lookup.
                                iPlanMaster_Primekey = Integer.parseInt(CW.getString(3));
                                iTerm = Integer.parseInt(CW.getString(4));
                                iPremTerm = Integer.parseInt(CW.getString(5));
                                iPayMode = CW.getString(6);
                                iSumAssured = Long.parseLong(CW.getString(7));
                                basicPremium = Long.parseLong(CW.getString(8));
                                bonusRate = Integer.parseInt(CW.getString(9));
                                FAB = Integer.parseInt(CW.getString(10));
                                maturity = Long.parseLong(CW.getString(11));
                                // MatuInstYear becomes the installment count for
                                // prcMaturityInInstallments, kept in the MInstallmentNo field as
                                // well.
                                bonusoption = Integer.parseInt(CW.getString(14));
                                MInstallmentNo=bonusoption;
                                // Fixed to yearly here, so prcMaturityInInstallments takes its "Y"
                                // branch for every plan.
                                MinstallmentMode="Y";
                                // The child's date of birth text is split on '-' and its first two
                                // parts swapped before joining with '/', so parts a-b-c become
                                // b/a/c for fnStringtoDate; fewer than three parts throws
                                // ArrayIndexOutOfBoundsException.
                                String[] words=clsFunctions.fnGetChildDOB().split("-");
                                String mDOB=words[1]+"/"+words[0]+"/"+words[2];
                                Date dob = clsFunctions.fnStringtoDate(mDOB);
                                // Child's age on the plan's commencement date, used as the
                                // starting age of every year row.
                                int iCAge=clsFunctions.findAge(dob,dtCommdate);

                                Cursor cr;
                                // These two sums restart at 0 for each plan, so a plan without
                                // those riders passes 0.
                                RiderSumForOnlyDeathA = 0;
                                RiderSumForLifeA = 0;

                                // Riders belonging to this quotation and to this plan's QuotID.
                                String Riders = "Select * From PRThreeGenerationRiders Where TG_Primekey=" + iPrimeKey+" And QuoID="+iQuoID;
                                cr = db.rawQuery(Riders, null);

                                // Column 2 is read as the rider code and column 3 as its sum: code
                                // 1 sets the LifeA sum, code 2 the CCB sum, code 6 the OnlyDeathA
                                // sum. If a code appears twice, the later row's value wins.
                                if ((numRows = cr.getCount()) > 0) {
                                    while (cr.moveToNext()) {
                                        if (Integer.parseInt(cr.getString(2)) == 1) {
                                            RiderSumForLifeA = Long.parseLong(cr.getString(3));
                                        }
                                        if (Integer.parseInt(cr.getString(2)) == 2) {
                                            RiderSumForLifeCCB = Long.parseLong(cr.getString(3));
                                        }
                                        if (Integer.parseInt(cr.getString(2)) == 6) {
                                            RiderSumForOnlyDeathA = Long.parseLong(cr.getString(3));
                                        }
                                    }
                                }
                                // Closed before the next plan opens its own rider cursor.
                                cr.close();

                                // AnnuOpti becomes the annuity option key iAnuRecSlNo and AnnuAmt
                                // the annuity amount iOrgWPPrem of the next call.
                                annuOption=Integer.parseInt(CW.getString(13));
                                AnnuityAmt=Long.parseLong(CW.getString(12));
                                // The tax rate typed in the dialog; empty or non-numeric text
                                // throws here and ends the report through the catch below.
                                taxrebate = Double.parseDouble(txttaxslab.getText().toString());
                                // Loans are counted as available unless the PlanMaster flag text
                                // for this plan contains "F".
                                Boolean isLoanAvail = !clsFunctions.GETSINGLEStr(dbMaster, "Select isLoanAvialable From PlanMaster Where PlanNo='" + iPlanMaster_Primekey + "'").contains("F");
                                // Argument mapping: iExistSA gets the OnlyDeathA sum, iExistPre
                                // the LifeA sum, iWPPreBase the basic premium, iLoanPay the CCB
                                // rider sum, iTaxLimit the tax rate, fPrintLReport the loan flag,
                                // iCovSlno the bonus rate, iSurred the FAB and iOrgWPPrem the
                                // annuity amount. QuoNo is assigned inside the first argument, so
                                // from the first plan on it holds the quotation key.
                                prcRiskCoverChildTable(Integer.parseInt(QuoNo = "" + iPrimeKey), iQuoID, iCAge, dtCommdate, iPlanMaster_Primekey, iTerm, iPremTerm, iPayMode, iSumAssured,RiderSumForOnlyDeathA, RiderSumForLifeA, basicPremium, 0, RiderSumForLifeCCB, false, false, false,taxrebate, isLoanAvail, 0L, bonusRate, FAB, 0, annuOption, "Y", RR1, AnnuityAmt, 0, 0L,null,"0",true);
                                // Must follow the call above, because it reads the
                                // forrptTempCashFlow rows that call inserted for this quotation
                                // and QuotID. iRcPremT receives the sum assured and
                                // iRcMaturityAmount the Maturity column.
                                prcMaturityInInstallments(Integer.parseInt(QuoNo), iQuoID, dtCommdate, iCAge,iPlanMaster_Primekey, iTerm, iPremTerm, iPayMode, iSumAssured, RiderSumForOnlyDeathA, RiderSumForLifeA, basicPremium, maturity, MInstallmentNo);
                            }
                        } catch (final Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
                                    progresspdf.dismiss();
                                }
                            });
                            return;
                        }

                        // This runs only when the loop above completed without a failure.
                        CreateImageandText();

                        // The same report name that CreateImageandText used for the file, so
                        // prcCopyOpenPDF is asked for the file just written in the "3Generation"
                        // directory.
                        reportname=txtreportname.getText().toString();
                        // Returns the Uri that the viewer intent below is pointed at.
                        Uri uri = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "3Generation", reportname + ".pdf");
                        // The view intent carries the PDF MIME type so the chooser offers only
                        // apps that declare they open PDFs.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/pdf");

                        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the Uri;
                        // FLAG_ACTIVITY_CLEAR_TOP is combined with it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // A chooser is shown on every report instead of remembering a default
                        // viewer.
                        Intent shareIntent = Intent.createChooser(intent, "Open File");
                        ((Activity) context).startActivityForResult(shareIntent, 1);

                        // Reached only after a successful loop; CreateImageandText handles its own
                        // exceptions, so the viewer is started even when the PDF build stopped
                        // part way.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progresspdf.dismiss();
                            }
                        });
                    }
                }).start();
            }
        } catch (Exception ex1) {
        }

    }

    /**
     * Writes one forrptSpecialBenefit row per policy year, year 0 through Term inclusive. Years 0
     * to 3 carry premium, tax and loan figures; later years carry returns and the yearly new-loan
     * amount. PayDate is used as the QuotID of the rider premium query and as
     * ShinePlanDetail_Primekey, not as a date.
     */
    private void prcSpecialBenfit(int QuoNo, int PayDate, int Age, Date edoc, int PlanNo, int Term, int PremTerm, String PayMode, long SumAssured, long RiderSumForOnlyDeathA, long RiderSumForLifeA, long BasicPremium, int BonusRate, long FAB, boolean csbyRiderOnlyDeathA, boolean csbyRiderLifeA, boolean csbyRiderCCB, double TaxRate, boolean isLoanAvail, long LoanAmount,int iRiskType,int CWPoption,int iSBBonusOption,String SBBonusOptionCWP,double SBBonusRate,double MyRRBrpnewi,int bonusoption,long iNMyFAB,String sMyBonusRate,String sMyBonusYear,boolean SP) {
                try {
                    // Rider premium total for this quotation's plan row; the helper's result is
                    // stored in a long.
                    long riderPremium = clsFunctions.GETSINGLEDbl(db, "Select Sum(RiderTotalPremium) From PRThreeGenerationPlans Where TG_Primekey=" + iPrimeKey + " And QuotID=" + PayDate);
                    double basicPremium = BasicPremium;
                    // Basic and rider premiums are both converted by fnAnnualPremium for the pay
                    // mode; the tax and surrender calls below use these yearly figures.
                    double annualBasicPremium = clsFunctions.fnAnnualPremium(basicPremium, PayMode);
                    double annualRiderPremium = clsFunctions.fnAnnualPremium(riderPremium, PayMode);
                    // Stays 0.0 through years 0 to 3, so those rows always store Returns as 0.
                    double returns = 0.0;
                    // years in which a new loan was offered after the fourth year
                    int loanYears = 0;
                    // Term + 1 iterations, for example 13 rows when Term is 12.
                    for (int year = 0; year <= Term; year++) {
                        // Start and end of the policy year, taken as whole years from the
                        // commencement date edoc.
                        Date dtYearStart = clsFunctions.addYear(edoc, year);
                        Date dtYearEnd = clsFunctions.addYear(edoc, year + 1);
                        double riskType = iRiskType;
                        double loanAmount = LoanAmount;
                        // Risk cover for this year, computed with the basic premium minus the
                        // rider premium as the premium argument.
                        double normalRiskCover = clsFunctions.fnRiskCover1(dbMaster, riskType, year, Age, edoc, PlanNo, Term, PremTerm, PayMode, SumAssured, RiderSumForOnlyDeathA, RiderSumForLifeA, BonusRate, FAB, csbyRiderOnlyDeathA, csbyRiderLifeA, csbyRiderCCB, CWPoption, 0.0, BasicPremium - riderPremium, loanAmount, iNMyFAB, sMyBonusRate, "");
                        clsFunctions.fnFixedBonus(PlanNo, Term, PremTerm, PayMode, SumAssured, BasicPremium, loanAmount, 0.0, riskType, Age, year, bonusoption);
                        clsFunctions.fnGA(dbMaster, Age, PlanNo, SumAssured, year, Term, PremTerm);
                        // Surrender value for the year window, given the yearly basic premium
                        // without riders and the full yearly basic premium.
                        double surrenderValue = clsFunctions.fnSV(dbMaster, Age, PlanNo, Term, PremTerm, PayMode, SumAssured, RiderSumForOnlyDeathA, RiderSumForLifeA, edoc, dtYearEnd, dtYearStart, annualBasicPremium - annualRiderPremium, annualBasicPremium, loanAmount, (long) iRiskType, iNMyFAB, "I", sMyBonusRate, CWPoption);
                        // Loan value is computed from the surrender value only for plans that
                        // offer loans, otherwise 0.
                        double loanValue = isLoanAvail ? clsFunctions.fnLoanValue(dbMaster, PlanNo, Term, PremTerm, surrenderValue, "I", Age, edoc, dtYearStart, basicPremium, PayMode, SumAssured) : 0.0;

                        // A fresh ContentValues per year, so no column carries over from the
                        // previous row.
                        ContentValues values = new ContentValues();
                        values.put("QuoNo", QuoNo);
                        values.put("PlanNo", PlanNo);
                        // Anniversary date for this year, stored as text by fnDatetoString.
                        values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(edoc, year)));
                        // Age at this anniversary, for example 30 at year 0 becomes 34 at year 4.
                        int currentAge = Age + year;
                        values.put("Age", currentAge);
                        // the first four years carry premium, tax and loan figures; later years carry the benefit figures
                        if (year < 4) {
                            // Accidental cover is derived from this year's normal cover truncated
                            // to a long.
                            values.put("NormalRiskCover", normalRiskCover);
                            values.put("AccidentalRiskCover", clsFunctions.fnARiskCover(year, Age, PlanNo, Term, PremTerm, PayMode, (long) normalRiskCover, RiderSumForOnlyDeathA, RiderSumForLifeA, SumAssured, BasicPremium));
                            // Basic plus rider premium with service tax for this year.
                            long premiumWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanNo, edoc, BasicPremium + riderPremium, PayMode, year);
                            values.put("AnnualPremium", premiumWithTax);
                            // Premiums already stored in forrptTempCashFlow for this quotation at
                            // the same age, given to fnTaxSaved next to this plan's premium.
                            long premiumPaidAtAge = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + currentAge);
                            double totalAnnualPremium = annualBasicPremium + annualRiderPremium;
                            // The tax limit is parsed from the dialog text on every year;
                            // fnTaxSaved is called twice with the same arguments, once for the
                            // TaxSaved column and once for the net premium.
                            values.put("TaxSaved", clsFunctions.fnTaxSaved(totalAnnualPremium, PayMode, TaxRate, SumAssured, premiumPaidAtAge, Long.parseLong(txttaxlimit.getText().toString())));
                            values.put("NettPremium", premiumWithTax - clsFunctions.fnTaxSaved(totalAnnualPremium, PayMode, TaxRate, SumAssured, premiumPaidAtAge, Long.parseLong(txttaxlimit.getText().toString())));
                            // returns is still 0.0 here, so this stores 0.
                            values.put("Returns", Math.round(returns));
                            values.put("NewLoanAvailable", 0);
                            // Loan value rounded to whole units.
                            values.put("TotalLoanAvailable", Math.round(loanValue));
                            values.put("SurrenderValue", 0);
                        } else {
                            // Yearly return from fnReturnsLIC1; year 4 and the middle years
                            // overwrite the Returns column below, while the last year adds to it.
                            returns = clsFunctions.fnReturnsLIC1(dbMaster, riskType, 0L, year, Age, edoc, PlanNo, Term, PremTerm, PayMode, SumAssured, RiderSumForOnlyDeathA, RiderSumForLifeA, CWPoption, FAB, csbyRiderOnlyDeathA, csbyRiderLifeA, csbyRiderCCB, basicPremium, bonusoption, iNMyFAB, sMyBonusRate, sMyBonusYear, loanAmount);
                            // Last year: returns plus a tenth of the sum assured. With SumAssured
                            // 500000 and returns 20000, the tenth is 50000 and Returns and
                            // SurrenderValue are 70000.
                            if (year == Term) {
                                double tenthOfSum = SumAssured * 0.1;
                                double finalReturn = returns + tenthOfSum;
                                values.put("Returns", Math.round(finalReturn));
                                values.put("SurrenderValue", Math.round(finalReturn));
                                // loanYears counts years 5 through Term − 1. With Term 12 that is
                                // 7 years, so NewLoanAvailable is 50000 × (10 − 7) + 20000 =
                                // 170000; once more than 9 years have been counted only the
                                // returns are stored.
                                if (loanYears > 9) {
                                    values.put("NewLoanAvailable", returns);
                                } else {
                                    values.put("NewLoanAvailable", tenthOfSum * (10 - loanYears) + returns);
                                }
                            } else if (year == 4) {
                                // Year 4 takes Returns and NewLoanAvailable from the code-2 rider
                                // sum in PRShinePlansRiders for this key pair; SurrenderValue adds
                                // the OnlyDeathA rider sum to the same value.
                                values.put("Returns", clsFunctions.GETSINGLEDbl(db, "Select RiderSum From PRShinePlansRiders Where RiderCode=2 And ShinePlanMaster_Primekey=" + QuoNo + " And ShinePlanDetail_Primekey=" + PayDate));
                                values.put("SurrenderValue", RiderSumForOnlyDeathA + clsFunctions.GETSINGLEDbl(db, "Select RiderSum From PRShinePlansRiders Where RiderCode=2 And ShinePlanMaster_Primekey=" + QuoNo + " And ShinePlanDetail_Primekey=" + PayDate));
                                values.put("NewLoanAvailable", clsFunctions.GETSINGLEDbl(db, "Select RiderSum From PRShinePlansRiders Where RiderCode=2 And ShinePlanMaster_Primekey=" + QuoNo + " And ShinePlanDetail_Primekey=" + PayDate));
                            } else {
                                // Years 5 to Term − 1 each return a tenth of the sum assured, for
                                // example 50000 on a 500000 sum.
                                double tenthOfSum = SumAssured * 0.1;
                                values.put("Returns", Math.round(tenthOfSum));
                                values.put("SurrenderValue", Math.round(tenthOfSum));
                                // The tenth is also stored as a new loan for the first 10 of these
                                // years, then 0; the counter advances after the test, so its value
                                // here is the number of earlier such years.
                                if (loanYears < 10) {
                                    values.put("NewLoanAvailable", tenthOfSum);
                                } else {
                                    values.put("NewLoanAvailable", 0);
                                }
                                // Counted only in this branch, so year 4 and the last year do not
                                // add to it.
                                loanYears++;
                            }
                            // Benefit years carry no cover, premium, tax or loan total.
                            values.put("NormalRiskCover", 0);
                            values.put("AccidentalRiskCover", 0);
                            values.put("AnnualPremium", 0);
                            values.put("TaxSaved", 0);
                            values.put("NettPremium", 0);
                            values.put("TotalLoanAvailable", 0);
                        }
                        // Appends one row per year; nothing here deletes earlier rows from
                        // forrptSpecialBenefit.
                        db.insert("forrptSpecialBenefit", null, values);
                    }
                } catch (Exception ex1) {
                    // The first failure shows its message and abandons the remaining years; rows
                    // already inserted stay.
                    Toast.makeText(getBaseContext(), ex1.getMessage(), Toast.LENGTH_LONG).show();
                }
    }


	/**
	 * Writes the yearly cash-flow rows of one plan into forrptTempCashFlow, from year 0 to a
	 * plan-dependent end year, with risk cover, premium, tax saved, returns, loan and surrender
	 * figures. For plan codes 818 and 189 it then writes annuity rows from the cover term up to
	 * age 100 of the life assured. showreport passes iCovSlno the bonus rate and iSurred the FAB,
	 * among other mappings listed at its call.
	 */
	private void prcRiskCoverChildTable(int iQuoNo, int iQuoDetailNo, int iQuoAge, Date dbCDate, int iPlanCode, int iCovTerm, int iPremTerm, String sModeText, long iSumAssured,
										long iExistSA, long iExistPre, long iWPPreBase, int iLifeA, long iLoanPay, boolean fStaffCon, boolean fBenRed, boolean fAge60Stop, double iTaxLimit,
										boolean fPrintLReport, long iInvest, int iCovSlno, long iSurred, int iAnnuityStart, final int iAnuRecSlNo, String sAnu_Mode, double iOrgRPRet,
										double iOrgWPPrem, int iPolTerm, long iBonous_Rate, String sPenstionCode, String sAxaPru, boolean fJoin)
	{
		// iPrevLoan carries last year's loan value so each row can store only the increase as the
		// new loan.
		long	iRiderPremium, iOrgAP, iPremium, iAnnuityReceived;
		// iRiskCover1 and iTotalAmount are read again in the annuity section after the yearly
		// loop, so they start at 0 and keep their last yearly values.
		double	iAnnualMode, iYearlyMode, iAccREC, iAnnuityinst, iRiskCover1 = 0, iTotalAmount = 0, iSurrValue = 0, iPrevLoan = 0, iLoanValue, iProsent;
		int 	i, iEndAge=0;
		String	sSql;
		ContentValues values;

		try
		{
			// Rider premium of this plan row; quotation key and QuotID pick the row.
			iRiderPremium  = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRThreeGenerationPlans Where TG_Primekey=" + iQuoNo + " And QuotID=" + iQuoDetailNo);
			// iAnnualMode is the plan's premium and iYearlyMode the rider premium, both converted
			// by fnAnnualPremium for the pay mode; iAccREC converts the annuity amount the same
			// way.
			iAnnualMode    = clsFunctions.fnAnnualPremium((double) iWPPreBase, sModeText);
			iYearlyMode    = clsFunctions.fnAnnualPremium(iRiderPremium, sModeText);
			iAccREC        = clsFunctions.fnAnnualPremium(iOrgWPPrem, sModeText);

			// A premium term of 0 means premiums run for the whole cover term. The chain below
			// sets iEndAge, the last year index: 100 − age for codes 5 and 815, term + 2 for 801,
			// 100 − iLifeA for 178 (100 as showreport passes 0), 1.5 × term truncated for 179,
			// term + 7 for 184 and 185, and the cover term otherwise. For example code 179 with
			// term 15 gives 22.
			if (iPremTerm == 0)
				iPremTerm = iCovTerm;
			//Calculate the Maturity Age
			if (iPlanCode == 5)
				iEndAge = 100 - iQuoAge;
			else if (iPlanCode == 801)
				iEndAge = iCovTerm + 2;
			else if (iPlanCode == 815)
				iEndAge = 100 - iQuoAge;
			else if (iPlanCode == 178)
				iEndAge = 100 - iLifeA;
			else if (iPlanCode == 179)
				iEndAge = (int)(iCovTerm * 1.5);
			else if (iPlanCode == 184 || iPlanCode == 185)
				iEndAge = iCovTerm + 7;
			else
				iEndAge = iCovTerm;

			// Inclusive bound, so iEndAge + 1 rows are written; with the default end of a 20-year
			// term that is 21 rows.
			for (i = 0; i <= iEndAge; i++)
			{
				// chk records how far this year got: 0 on entry, 2 before returns are computed, 3
				// after the insert.
				chk = 0;
				// Anniversary i years after commencement; it is the pay date used by the surrender
				// and loan calls.
				Date dbPayDate = clsFunctions.addYear(dbCDate, i); //Date of Payment

				// An annuity start of 0 or less defaults to the premium term; the parameter is
				// changed on the first pass, so later passes skip this.
				if (iAnnuityStart <= 0) //Annuity Start
					iAnnuityStart = iPremTerm;

				// For codes 172, 173, 181, 193 and 805, once i reaches the annuity start the
				// assumed retirement date stays at that start anniversary; every other case uses
				// the next anniversary, i + 1 years on.
				Date dbAssumedRetDate = (((iPlanCode == 172) | (iPlanCode == 173)) | (iPlanCode == 181) | (iPlanCode == 193) | (iPlanCode == 805)) && (i >= iAnnuityStart) ?
						clsFunctions.addYear(dbCDate, iAnnuityStart) : clsFunctions.addYear(dbCDate, i + 1);

				// Risk cover for year i, given the plan premium minus the rider premium and the
				// bonus rate carried in iCovSlno.
				iRiskCover1 = clsFunctions.fnRiskCover1(dbMaster, iCovSlno, i, iQuoAge, dbCDate, iPlanCode, iCovTerm, iPremTerm, sModeText, iSumAssured, iExistSA, iExistPre, iLifeA, iLoanPay,
						fStaffCon, fBenRed, fAge60Stop, iAnnuityStart, iPolTerm, iWPPreBase - iRiderPremium, (double) iInvest, iBonous_Rate, sPenstionCode, sAxaPru);

				clsFunctions.fnFixedBonus(iPlanCode, iCovTerm, iPremTerm, sModeText, iSumAssured, iWPPreBase, (double) iInvest, 0.0, iCovSlno, iQuoAge, i, iPolTerm);

				clsFunctions.fnGA(dbMaster, iQuoAge, iPlanCode, iSumAssured, i, iCovTerm, iPremTerm);

				// Code 802 skips the surrender calculation; its value only drops to 0 at the cover
				// term and otherwise stays at what it was, starting from 0.
				if (iPlanCode != 802)
					iSurrValue = clsFunctions.fnSV(dbMaster, iQuoAge, iPlanCode, iCovTerm, iPremTerm, sModeText, iSumAssured, iExistSA, iExistPre, dbCDate, dbAssumedRetDate, dbPayDate,
							(iAnnualMode - iYearlyMode), (iAnnualMode - iYearlyMode), iInvest, iCovSlno, iBonous_Rate, "I", sPenstionCode,
							iAnnuityStart);
				else if (i == iCovTerm)
					iSurrValue = 0;

				// The loan value is based on this year's surrender value and is computed only when
				// loans were reported available.
				if (fPrintLReport == true)
					iLoanValue = clsFunctions.fnLoanValue(dbMaster, iPlanCode, iCovTerm, iPremTerm, iSurrValue, "I", iQuoAge, dbCDate, dbPayDate, iWPPreBase,
							sModeText, iSumAssured);
				else
					iLoanValue = 0;

				// New loan is the rise over last year, floored at 0: a loan value moving from
				// 40000 to 46000 stores 6000, and a fall stores 0.
				iProsent = iLoanValue - iPrevLoan;

				if (iProsent < 0)
					iProsent = 0;

				// A new ContentValues per year, so columns set in one year do not leak into the
				// next row.
				values = new ContentValues();

				values.put("QuoNo", iQuoNo);
				values.put("QuoDetailNo", iQuoDetailNo);
				// Same anniversary as dbPayDate, formatted by fnDatetoString.
				values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(dbCDate, i)));
				// Age is the starting age plus the year index, for example 8 + 12 = 20.
				values.put("Age", iQuoAge + i);
				values.put("NormalRiskCover", iRiskCover1);
				// Accidental cover starts from this year's normal cover truncated to a long.
				values.put("AccidentalRiskCover", clsFunctions.fnARiskCover(i, iQuoAge, iPlanCode, iCovTerm, iPremTerm, sModeText, (long)iRiskCover1, iExistSA, iExistPre, iSumAssured, iWPPreBase));

				// Premium, tax saved and net premium are filled only while i is below the premium
				// term; later rows store 0 for all three.
				if (i < iPremTerm)
				{
					// Plan and rider premium together with service tax for year i.
					iPremium = clsFunctions.fnPremiumwithSerTax(dbMaster, iPlanCode, dbCDate, iWPPreBase + iRiderPremium, sModeText, i);
					values.put("AnnualPremium", iPremium);

					// Premiums already stored at this age for this quotation. Plans are processed
					// one after another, so earlier plans' rows at the same age are included and
					// this plan's row is not yet inserted.
					iOrgAP    = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + iQuoNo + " And Age=" + (iQuoAge + i));

					// fnTaxSaved gets the plan and rider premiums, the tax rate passed in as
					// iTaxLimit, the sum assured, the premiums already at this age and the limit
					// typed in the dialog; the same call is repeated for the net premium.
					values.put("TaxSaved", clsFunctions.fnTaxSaved(iAnnualMode + iYearlyMode, sModeText, iTaxLimit, iSumAssured, iOrgAP, Long.parseLong(txttaxlimit.getText().toString())));
					values.put("NettPremium", (iPremium - clsFunctions.fnTaxSaved(iAnnualMode + iYearlyMode, sModeText, iTaxLimit, iSumAssured, iOrgAP, Long.parseLong(txttaxlimit.getText().toString()))));

					// For code 815 past age 70 the row is rebuilt: tax saved uses only the plan
					// premium and the net premium subtracts the premiums already at this age
					// instead of the tax saved.
					if (((i + iQuoAge) > 70) & (iPlanCode == 815))
					{
						iPremium = clsFunctions.fnPremiumwithSerTax(dbMaster, iPlanCode, dbCDate, iWPPreBase + iRiderPremium, sModeText, i);
						values.put("AnnualPremium", iPremium);
						iOrgAP    = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + iQuoNo + " And Age=" + (iQuoAge + i));

						values.put("TaxSaved", clsFunctions.fnTaxSaved(iAnnualMode, sModeText, iTaxLimit, iSumAssured, iOrgAP, Long.parseLong(txttaxlimit.getText().toString())));
						values.put("NettPremium", (iPremium - iOrgAP));
					}
				} else
				{
					values.put("AnnualPremium", 0);
					values.put("TaxSaved", 0);
					values.put("NettPremium", 0);
				}

				// Marker set just before the returns are computed.
				chk = 2;
				// Returns for year i from fnReturnsLIC1, given the bonus rate in iCovSlno and the
				// FAB in iSurred.
				iTotalAmount = clsFunctions.fnReturnsLIC1(dbMaster, (double) iCovSlno, iSurred, i, iQuoAge, dbCDate, iPlanCode, iCovTerm, iPremTerm, sModeText, iSumAssured, iExistSA, iExistPre, iLifeA,
						iLoanPay, fStaffCon, fBenRed, fAge60Stop, (double) iWPPreBase, iPolTerm, iBonous_Rate, sPenstionCode, sAxaPru, (double) iInvest);

				// Code 828 stores its converted annuity amount as the yearly return instead of the
				// computed figure.
				if (iPlanCode == 828) iTotalAmount = iAccREC;

				// Rounded returns; the branches below may replace the stored value for end-of-term
				// or age-limit years.
				values.put("Returns", Math.round(iTotalAmount));

				// At the end of the cover term code 818 shows no return, and every plan except 815
				// and 828 has its new loan, surrender and loan values cleared for that row.
				if (i == iCovTerm) //policy term
				{
					if (iPlanCode == 818)
						values.put("Returns", 0);

					if ((iPlanCode == 815) | (iPlanCode == 828))
					{
					} else
					{
						iProsent = 0;
						iSurrValue = 0;
						iLoanValue = 0;
					}
				} else if ((iPlanCode == 815) && (i == iEndAge) && ((iQuoAge + i) != 100))
				{
					// Code 815 at its end year shows the surrender value as the return and clears
					// the loan and surrender columns.
					values.put("Returns", iSurrValue);
					iProsent = 0;
					iSurrValue = 0;
					iLoanValue = 0;
				}
				else if (((iPlanCode == 149) | (iPlanCode == 815)) && (i == (100 - iQuoAge))) //Maximum age
				{
					// Codes 149 and 815 at the year the life assured reaches 100 show the sum
					// assured as the return and clear the loan columns.
					values.put("Returns", iSumAssured);
					iProsent = 0;
					iSurrValue = 0;
					iLoanValue = 0;
				}

				// Stored after the branches above, so a cleared value is written as 0.
				values.put("NewLoanAvailable", Math.round(iProsent));
				values.put("TotalLoanAvailable", Math.round(iLoanValue));
				values.put("SurrenderValue", Math.round(iSurrValue));

				// One row per year keyed by quotation, QuotID and age; the page builders read
				// these rows through QryMSettlement.
				db.insert("forrptTempCashFlow", null, values);

				// This year's loan value becomes the base for next year's increase.
				chk = 3;
				iPrevLoan = iLoanValue;
			}

			// Only codes 818 and 189 go on to write annuity rows; every other plan ends here.
			if (!((iPlanCode == 818) | (iPlanCode == 189)))
				return;

			// The annuity option text is looked up in the master database by the option key from
			// the plan row.
			sSql = "Select AnnuityOption From AnnuityOption Where PrimeKey=" + iAnuRecSlNo;
			String sOption = clsFunctions.GETSINGLEStr(dbMaster, sSql);

			// Raises the annuity flag for plans reaching this section, except code 828.
			if (iPlanCode != 828) iShowAnnuityOptionsRPT = 1;

			// The converted annuity amount is passed through fnAnnualPremium again, this time with
			// the annuity mode, and becomes the installment written into later rows.
			iAnnuityinst = clsFunctions.fnAnnualPremium(iAccREC, sAnu_Mode);

			// Code 189 records its annuity from the cover-term anniversary with the sum assured
			// unchanged.
			if (iPlanCode != 818)
				clsFunctions.prcAnnuityTemp(db, dbMaster, iQuoNo, iQuoDetailNo, iPlanCode, clsFunctions.addYear(dbCDate, iCovTerm), iQuoAge, 189, iCovTerm, iAnuRecSlNo, sOption,
						iSumAssured, iAnnuityinst, sAnu_Mode);
			else
			{
				// Code 818 computes the return at the end of the cover term to size the annuity;
				// this call receives iAnnuityStart where the yearly call passes iLifeA.
				iTotalAmount = clsFunctions.fnReturnsLIC1(dbMaster, (double) iCovSlno, iSurred, iCovTerm, iQuoAge, dbCDate, iPlanCode, iCovTerm, iPremTerm, sModeText, iSumAssured, iExistSA, iExistPre, iAnnuityStart,
						iLoanPay, fStaffCon, fBenRed, fAge60Stop, (double) iWPPreBase, iPolTerm, iBonous_Rate, sPenstionCode, sAxaPru, (double) iInvest);
				// The returns are rounded before the uplift and the sum assured derivation that
				// follow.
				iAnnuityReceived = Math.round(iTotalAmount);

				// Add 3% to the returns, then derive the sum assured from it
				iAnnuityReceived = Math.round(iAnnuityReceived + ((3L * iAnnuityReceived) / 100L));
				// The uplift uses integer division: 100000 becomes 100000 + 3000 = 103000, and
				// 12345 becomes 12345 + 370 = 12715. The sum assured is then 103000 × 100 /
				// 103.625 ≈ 99396.86, rounded to 99397.
				iSumAssured = Math.round((iAnnuityReceived * 100L) / 103.625);

				// Code 818 records its annuity with the derived sum assured in place of the plan's
				// own.
				clsFunctions.prcAnnuityTemp(db, dbMaster, iQuoNo, iQuoDetailNo, iPlanCode, clsFunctions.addYear(dbCDate, iCovTerm), iQuoAge, 189, iCovTerm, iAnuRecSlNo, sOption,
						iSumAssured, iAnnuityinst, sAnu_Mode);
			}

			// Annuity rows run from the cover term to age 100 of the life assured; the yearly loop
			// for these codes also ended at the cover term, so that age gets a row from each loop.
			for (i = iCovTerm; i <= (100 - iQuoAge); i++)
			{
				// Annuity rows carry no cover, loan, surrender or premium figures unless the
				// option sets cover below.
				values = new ContentValues();

				values.put("QuoNo", iQuoNo);
				values.put("QuoDetailNo", iQuoDetailNo);
				values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(dbCDate, i)));
				values.put("Age", iQuoAge + i);
				values.put("NormalRiskCover", 0);
				values.put("AccidentalRiskCover", 0);
				values.put("NewLoanAvailable", 0);
				values.put("TotalLoanAvailable", 0);
				values.put("SurrenderValue", 0);

				// Options 132, 136 and 137 keep the sum assured as natural and accidental cover on
				// every annuity row, and iRiskCover1 takes the same value for the age-100 return.
				if ((iAnuRecSlNo == 132) | (iAnuRecSlNo == 136) | (iAnuRecSlNo == 137))
				{
					values.put("NormalRiskCover", iSumAssured);
					values.put("AccidentalRiskCover", iSumAssured);
					iRiskCover1 = iSumAssured;
				}

				// No premium is paid during the annuity years.
				values.put("AnnualPremium", 0);
				values.put("TaxSaved", 0);
				values.put("NettPremium", 0);

				// Returns per row: i == 0 only when the cover term is 0; at age 100 the last risk
				// cover; at the cover term iOrgRPRet if it is positive; otherwise the current
				// installment.
				if (i == 0)
					values.put("Returns", iTotalAmount);
				else if (i == (100 - iQuoAge))
					values.put("Returns", iRiskCover1);
				else if ((i == iCovTerm) & (iOrgRPRet > 0))
					values.put("Returns", iOrgRPRet);
				else
					values.put("Returns", iAnnuityinst);

				// Options 128 to 131 stop the installment after the row at year 5, 10, 15 or 20:
				// the row for that year still pays and later rows store 0.
				if ((iAnuRecSlNo == 128) & (i == 5)) //payable period
					iAnnuityinst = 0;
				if ((iAnuRecSlNo == 129) & (i == 10))
					iAnnuityinst = 0;
				if ((iAnuRecSlNo == 130) & (i == 15))
					iAnnuityinst = 0;
				if ((iAnuRecSlNo == 131) & (i == 20))
					iAnnuityinst = 0;

				// Option 133 raises the installment by 3% after each row, rounded: 12000 becomes
				// 12360, then 12731.
				if ((iAnuRecSlNo == 133) & (i > 0))
					iAnnuityinst = Math.round(iAnnuityinst * 1.03);

				// Inserted after the installment adjustments, but the Returns value was already
				// set from the installment before them.
				db.insert("forrptTempCashFlow", null, values);
			}
		} catch (Exception e)
		{
			// The first failure shows its message and skips the rest of this plan; earlier rows
			// stay and showreport goes on to the next call.
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies this plan's forrptTempCashFlow rows into forrptMSettlment in age order and, when the
	 * maturity is paid in installments (iSNO > 1), replaces the maturity-age amount with the
	 * installment and appends the remaining installment rows. Here iOpAge is the quotation key and
	 * iOpQTerm the plan's QuotID, as showreport passes them.
	 */
	public void prcMaturityInInstallments(int iOpAge, int iOpQTerm, Date cdb, int iRcAge, int iRcPlanCode, int iRcTerm, int iRcPPT, String sRcModeText, long iRcPremT, long iRcPremBase,
										  long iRcServTax, long iRcAnnPrem, long iRcMaturityAmount, int iSNO)
	{
		// iSerial numbers the inserted rows from 0 within this call and runs on into the extra
		// installment rows.
		double miiFactor, miiInstallment, dblPrnInstAmt;
		int iMaturedPlanAge, i, iSerial = 0, iMaturityAge;
		String sSql, strMode = "";

		// Any mode text containing "Half" selects half-yearly factors; showreport always sets "Y",
		// so the yearly branch is taken.
		if(MinstallmentMode.contains("Half"))
			strMode = "H";
		else
			strMode = "Y";
		
		// Factor for the installment count and mode, applied per 1000 of the maturity amount
		// below.
		miiFactor = clsFunctions.fnMIIFactors(iSNO, strMode);
		
		try
		{
			if(strMode.contains("Y"))
			{
				// Yearly: factor × maturity. With factor 250 and maturity 400000 this is
				// 100000000, which the division below brings to 100000 per installment.
				miiInstallment = (miiFactor * iRcMaturityAmount);
			}
			else
			{
				// Half-yearly doubles the per-period amount so the stored figure is per year.
				miiInstallment = (miiFactor * iRcMaturityAmount); //Half Yearly
				miiInstallment = miiInstallment * 2;
			}
						
			// Turns the per-1000 factor into an amount.
			miiInstallment /= 1000;
			
			// Rows of this quotation and plan only, sorted by age so the serial numbers follow the
			// years.
			sSql = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + iOpAge + " AND QuoDetailNo=" + iOpQTerm;
			sSql = sSql + " ORDER BY QuoNo, QuoDetailNo,Age";
			Cursor c = db.rawQuery(sSql, null);

			// With no rows nothing is copied, but the extra installment rows below are still
			// added.
			if (c.getCount() > 0)
			{
				while (c.moveToNext())
				{
					// Column 3 is compared with the maturity age, starting age plus term. In that
					// row an installment plan prints the installment; every other row keeps column
					// 9 as it was.
					if (Integer.parseInt(c.getString(3)) == (iRcAge + iRcTerm))
					{
						// With a single installment the maturity row keeps its stored amount
						// unchanged.
						if (iSNO > 1)
							dblPrnInstAmt = miiInstallment;
						else
							dblPrnInstAmt = Double.parseDouble(c.getString(9));
					} else
						dblPrnInstAmt = Double.parseDouble(c.getString(9));

					// Positional insert: serial, quotation, plan, column 2 quoted as text, columns
					// 3 to 8, the chosen amount, two zeros, then column 11 before column 10, then
					// column 12. Values are joined into the SQL unquoted, so a null column becomes
					// the literal null.
					sSql = "Insert into forrptMSettlment Values(" + iSerial + ",";
					sSql = sSql + iOpAge + "," + iOpQTerm + ",";
					sSql = sSql + "'" + c.getString(2) + "',";
					sSql = sSql + c.getString(3) + ",";
					sSql = sSql + c.getString(4) + ",";
					sSql = sSql + c.getString(5) + ",";
					sSql = sSql + c.getString(6) + ",";
					sSql = sSql + c.getString(7) + ",";
					sSql = sSql + c.getString(8) + ",";
					sSql = sSql + Math.round(dblPrnInstAmt) + ",";
					sSql = sSql + "0,0, " + c.getString(11) + ",";
					sSql = sSql + c.getString(10) + ",";
					sSql = sSql + c.getString(12) + ")";
					// Executed once per row; a failing statement jumps to the catch and leaves the
					// rows already copied.
					db.execSQL(sSql);

					// Serials continue, so the extra installment rows follow the copied ones
					// without gaps.
					iSerial++;
				}
			}

			// Only installment plans get extra rows; iSNO of 1 or less leaves the copy as it is.
			if (iSNO > 1)
			{
				// Example: age 10, term 20 and 5 installments give iMaturityAge 35 and a first
				// extra age of 31, so ages 31 to 34 get 4 rows, dated 21 to 24 years after
				// commencement, plus the maturity row make 5 payments.
				iMaturityAge = iRcAge + iRcTerm + iSNO;
				iMaturedPlanAge = iRcAge + iRcTerm + 1;

				for (i = 1; iMaturedPlanAge < iMaturityAge; iMaturedPlanAge++, iSerial++, i++)
				{
					// Extra rows hold the serial, keys, date and age, zeros for the five figures
					// before the amount, the rounded installment and five trailing zeros, the same
					// column count as the copied rows.
					sSql = "Insert into forrptMSettlment Values(" + iSerial + ",";
					sSql = sSql + iOpAge + "," + iOpQTerm + ",";
					sSql = sSql + "'" + clsFunctions.fnDatetoString(clsFunctions.addYear(cdb, iRcTerm + i)) + "',";
					sSql = sSql + iMaturedPlanAge + ",";
					sSql = sSql + "0,0,0,0,0,";
					sSql = sSql + Math.round(miiInstallment) + ",";
					sSql = sSql + "0,0,0,0,0)";

					db.execSQL(sSql);
				}
			}
		} catch (Exception e)
		{
			// Errors from either phase show their message; rows inserted before the failure
			// remain.
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Stretches the bitmap to exactly newWidth × newHeight, with height given before width; the
	 * two scale factors differ when the shapes differ, so the aspect ratio is not kept. A 200 ×
	 * 100 bitmap sized to 50 × 50 scales by 0.25 across and 0.5 down.
	 */
	public Bitmap getResizedBitmap(Bitmap  bm, int newHeight, int newWidth)
	{
		int width = bm.getWidth();
		int height = bm.getHeight();

		float scaleWidth = ((float)newWidth) / width;
		float scaleHeight = ((float)newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// Filtering is off, so the result is scaled without smoothing.
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

		return resizedBitmap;
   }

    // Builds the PDF report pages for the three-generation plan.
    public void CreateImageandText() {
        // Writes the PDF pages in order: cover, two illustration pages, the investment and three
        // generation scenarios, then optional loan, agent and medical sheets, the summary and
        // optional contact page. The running age fields are reset here and advanced table by
        // table, so the tables must be built in this order. Category never changes, so the orange
        // colour is chosen.
        if (Category.contains("3Generation")) {
            bColor = new BaseColor(230, 92, 0);
        } else {
            bColor = new BaseColor(0, 124, 194);
        }
        Document document;
        OutputStream output;
        PdfWriter pdfWriter;
        Font ffont;
        String tspace;
        try {
            // Directory and pdf file creation

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // getDir returns the private app directory for "3Generation" and creates it if it is
            // absent, so the exists check normally finds it already there.
            File directory = cw.getDir("3Generation", Context.MODE_PRIVATE);
            // Create the directory
            if (!directory.exists()) {
                directory.mkdir();
            }
            // The file name is the dialog's report name plus ".pdf"; an existing file of that name
            // is overwritten.
            File file = new File(directory, txtreportname.getText().toString() + ".pdf");
            output = new FileOutputStream(file);


            // A4 page with margins of 15 left, 10 right, 10 top and 20 bottom points.
            document = new Document(PageSize.A4, 15, 10, 10, 20);
            pdfWriter = PdfWriter.getInstance(document, output);


            // The page event handler is registered before open, so its onOpenDocument creates the
            // template and every page start and end, the cover included, goes through it.
            pdfWriter.setPageEvent(new TableHeader());

            // The asset is decoded and re-encoded as PNG bytes because iText takes the image as a
            // byte array.
            InputStream ims = getAssets().open("IMAGES/tg.png");
            Bitmap bitmap = BitmapFactory.decodeStream(ims);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);
            byte[] bitmapData = stream.toByteArray();


            Image image1 = Image.getInstance(bitmapData);
            image1.setAlignment(15);
            // Scaled to fit the A4 page and pinned to the bottom-left corner so it fills page 1 as
            // a background.
            image1.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            image1.setAbsolutePosition(0, 0);

            // Opening starts page 1; content added after this point lands on the cover.
            document.open();


            // The background goes in first so the white label tables drawn below sit on top of it.
            document.add(image1);

            // Absolute drawing layer; writeSelectedRows places tables by coordinates instead of
            // adding them to the text flow.
            PdfContentByte cb = pdfWriter.getDirectContent();

            // add table to pdf Start
            float canX1 = 60f, canX2 = 260f, canX3 = 462f, canX4 = 130f, canX5 = 375f;
            // Three labels share the upper row at y 365 and two the lower row at y 277, with x
            // offsets 60, 260 and 462 above and 130 and 375 below; y is each table's top edge
            // measured from the page bottom.
            float canY1 = 365f, canY2 = 277f;
            // One-cell label table; writeSelectedRows needs a total width, so setTotalWidth must
            // stay before the draw.
            PdfPTable table = new PdfPTable(1);
            try {
                table.setTotalWidth(115f);
                Font ft = FontFactory.getFont("Times", 22f);
                ft.setColor(BaseColor.WHITE);
                PdfPCell cell = new PdfPCell(new Phrase("3 in 1 Policy", ft));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                // A fixed 70-point cell keeps one- and two-line labels the same height.
                cell.setFixedHeight(70);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            } catch (Exception er) {
                er.printStackTrace();
            }
            // completeRow closes the single row before it is drawn at the given position.
            table.completeRow();
            table.writeSelectedRows(0, -1, canX1, canY1, cb);

            table = new PdfPTable(1);
            try {
                table.setTotalWidth(130f);
                Font ft = FontFactory.getFont("Times", 22f);
                ft.setColor(BaseColor.WHITE);
                PdfPCell cell = new PdfPCell(new Phrase("Lifetime Payout", ft));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setFixedHeight(70);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            } catch (Exception er) {
                er.printStackTrace();
            }
            table.completeRow();
            table.writeSelectedRows(0, -1, canX2, canY1, cb);

            table = new PdfPTable(1);
            try {
                table.setTotalWidth(130f);
                Font ft = FontFactory.getFont("Times", 22f);
                ft.setColor(BaseColor.WHITE);
                PdfPCell cell = new PdfPCell(new Phrase("Lifetime Riskcover", ft));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setFixedHeight(70);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            } catch (Exception er) {
                er.printStackTrace();
            }
            table.completeRow();
            table.writeSelectedRows(0, -1, canX3, canY1, cb);

            table = new PdfPTable(1);
            try {
                table.setTotalWidth(130f);
                Font ft = FontFactory.getFont("Times", 22f);
                ft.setColor(BaseColor.WHITE);
                PdfPCell cell = new PdfPCell(new Phrase("Tax free Returns", ft));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setFixedHeight(70);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            } catch (Exception er) {
                er.printStackTrace();
            }
            table.completeRow();
            table.writeSelectedRows(0, -1, canX4, canY2, cb);

            table = new PdfPTable(1);
            try {
                table.setTotalWidth(130f);
                Font ft = FontFactory.getFont("Times", 22f);
                ft.setColor(BaseColor.WHITE);
                PdfPCell cell = new PdfPCell(new Phrase("Covers 3 Generations*", ft));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setFixedHeight(70);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            } catch (Exception er) {
                er.printStackTrace();
            }
            table.completeRow();
            table.writeSelectedRows(0, -1, canX5, canY2, cb);

            // Page 2 starts with its own full-page background image.
            document.newPage();
            InputStream ims1 = getAssets().open("IMAGES/tgp1.png");
            Bitmap bitmap1 = BitmapFactory.decodeStream(ims1);
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream1);
            byte[] bitmapData1 = stream1.toByteArray();
            image1 = Image.getInstance(bitmapData1);
            image1.setAlignment(Element.ALIGN_RIGHT);
            image1.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            image1.setAbsolutePosition(0, 0);
            document.add(image1);
            ims1.close();

            // Premium paying term and total pension are read with QuoNo, which the fill has set to
            // the quotation key.
            long PPT = clsFunctions.GETSINGLEDbl(db, "Select PPT From PRThreeGeneration Where PrimeKey=" + QuoNo);
            String PensionIncome = clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PensionAmount) From PRThreeGeneration Where Primekey=" + QuoNo));

            // The four text blocks of page 2 share x 35 and stand at y 690, 480, 265 and 65.
            float cX1=35f, cX2=35f, cX3=35f;
            float cY1=690f, cY2=480f, cY3=265f, cY4=65f;
            ffont = FontFactory.getFont("Times", 18f);
            ffont.setColor(BaseColor.BLACK);

            PdfPTable table2 = new PdfPTable(1);
            try {
                table2.setTotalWidth(525f);
                // The proposer's trimmed name, the child's name and the premium paying term make
                // up the first sentence.
                PdfPCell cell = new PdfPCell(new Phrase("Proposer "+clsFunctions.fnGetClientName().trim()+" buys a policy on his child "+clsFunctions.fnGetChildName()+" for premium paying term of "+PPT+" years.",ffont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.NO_BORDER);
                table2.addCell(cell);
            }
            catch (Exception er) {
                er.printStackTrace();
            }
            table2.completeRow();
            table2.writeSelectedRows(0, -1, cX1, cY1, cb);

            PdfPTable table3 = new PdfPTable(1);
            try {
                table3.setTotalWidth(525f);
                PdfPCell cell = new PdfPCell(new Phrase("First generation person proposer will get benefits of a policy Rs. "+PensionIncome+" for life time till the death. (Conditional Assignment)",ffont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.NO_BORDER);
                table3.addCell(cell);
            }
            catch (Exception er) {
                er.printStackTrace();
            }
            table3.completeRow();
            table3.writeSelectedRows(0, -1, cX2, cY2, cb);

            PdfPTable table4 = new PdfPTable(1);
            try {
                table4.setTotalWidth(525f);
                // The child is named by the first word of the name when it contains a space,
                // otherwise by the trimmed full name.
                PdfPCell cell = new PdfPCell(new Phrase("After Proposer death, "+(clsFunctions.fnGetChildName().contains(" ")?clsFunctions.fnGetChildName().split(" ")[0]:clsFunctions.fnGetChildName().trim())+" will get same benefit of Rs. "+PensionIncome+" till death. Now second generation started getting benefits.",ffont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.NO_BORDER);
                table4.addCell(cell);
            }
            catch (Exception er) {
                er.printStackTrace();
            }
            table4.completeRow();
            table4.writeSelectedRows(0, -1, cX2, cY3, cb);

            PdfPTable table5 = new PdfPTable(1);
            try {
                table5.setTotalWidth(525f);
                PdfPCell cell = new PdfPCell(new Phrase("After death of "+(clsFunctions.fnGetChildName().contains("")?clsFunctions.fnGetChildName().split(" ")[0]:clsFunctions.fnGetChildName().trim())+", child of "+(clsFunctions.fnGetChildName().contains("")?clsFunctions.fnGetChildName().split(" ")[0]:clsFunctions.fnGetChildName().trim())+" will get death fund, who is third generation beneficiary.",ffont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.NO_BORDER);
                table5.addCell(cell);
            }
            catch (Exception er) {
                er.printStackTrace();
            }
            table5.completeRow();
            table5.writeSelectedRows(0, -1, cX3, cY4, cb);

            // Page 3 shows its own background and no drawn text.
            document.newPage();
            InputStream ims2 = getAssets().open("IMAGES/tgp2.png");
            Bitmap bitmap2 = BitmapFactory.decodeStream(ims2);
            ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
            bitmap2.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream2);
            byte[] bitmapData2 = stream2.toByteArray();
            image1 = Image.getInstance(bitmapData2);
            image1.setAlignment(Element.ALIGN_RIGHT);
            image1.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            image1.setAbsolutePosition(0, 0);
            document.add(image1);
            ims2.close();

            // Running ages start from the client's and child's ages; the cash-flow tables print
            // and advance them row by row.
            ProposerAge = (Long.parseLong(clsFunctions.fnGetClientAge()));
            ChildAge = (Long.parseLong(clsFunctions.fnGetChildAge()));
            // The row limit counter and grandchild age are reset so a second report from the same
            // screen starts over.
            iCashFlow = 1;
            GrandChildAge = 0;

            // Cash flow sheets
            document.newPage();

            // From page 4 on onStartPage also lays tgp.png under each page; createLetterHead
            // places its icons on this page and returns the header table.
            document.add(createLetterHead(document, true));
            // The first scenario shows at most PPT rows, the premium paying years.
            table = createCashFlowTable(PPT);
            document.add(table);

            tspace = "\n\n";
            // Each scenario page ends with the same disclaimer in 8-point oblique type, two blank
            // lines below its table.
            Chunk chunk1 = new Chunk(tspace + "Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
            // incorporate the chunk into the phrase
            Font ftfont1 = FontFactory.getFont("Helvetica-Oblique", 8);
            ftfont1.setColor(new BaseColor(0, 0, 0));
            chunk1.setFont(ftfont1);
            Phrase footerPhrase1 = new Phrase(chunk1);

            document.add(footerPhrase1);


            // The first generation scenario continues from LastAge and the age counters left by
            // the table before it.
            document.newPage();

            document.add(createLetterHead(document, true));
            table = createCashFlowTable1();
            document.add(table);

            tspace = "\n\n";
            Chunk chunk2 = new Chunk(tspace + "Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
            // incorporate the chunk into the phrase
            Font ftfont2 = FontFactory.getFont("Helvetica-Oblique", 8);
            ftfont2.setColor(new BaseColor(0, 0, 0));
            chunk2.setFont(ftfont2);
            Phrase footerPhrase2 = new Phrase(chunk2);

            document.add(footerPhrase2);

            // The second generation scenario starts after the child age reached at the end of the
            // previous table.
            document.newPage();

            document.add(createLetterHead(document, true));
            table = createCashFlowTable2();
            document.add(table);

            tspace = "\n\n";
            Chunk chunk3 = new Chunk(tspace + "Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
            // incorporate the chunk into the phrase
            Font ftfont3 = FontFactory.getFont("Helvetica-Oblique", 8);
            ftfont3.setColor(new BaseColor(0, 0, 0));
            chunk3.setFont(ftfont3);
            Phrase footerPhrase3 = new Phrase(chunk3);

            document.add(footerPhrase3);

            // The third generation page only prints text built from GrandChildAge and the age-100
            // row.
            document.newPage();
            document.add(createLetterHead(document, true));
            table = createCashFlowTable3();
            document.add(table);

            tspace = "\n\n";
            Chunk chunk4 = new Chunk(tspace + "Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
            // incorporate the chunk into the phrase
            Font ftfont4 = FontFactory.getFont("Helvetica-Oblique", 8);
            ftfont4.setColor(new BaseColor(0, 0, 0));
            chunk4.setFont(ftfont4);
            Phrase footerPhrase4 = new Phrase(chunk4);

            document.add(footerPhrase4);

            // The loan and surrender sheet resets ChildAge to the child's starting age because the
            // scenario tables have advanced it.
            if (showLoanSurr == 1) {

                ChildAge = (Long.parseLong(clsFunctions.fnGetChildAge()));
                // Loan and surrender sub sheet

                document.newPage();

                document.add(createLetterHead(document, true));
                table = createLoanSurrenderTable();
                document.add(table);
            }

            // Agent Information Sheet Copy
            if (showAgentCopy == 1) {

                // Agent sheet: the plan table, notes on riders, then the premium options by pay
                // mode.
                document.newPage();


                document.add(createLetterHead(document, true));
                table = createAgentCopyLITable();
                document.add(table);

                tspace = "\nNote:";
                document.add(new Phrase(tspace + "\n"));

                // A code-2 rider premium above 1 adds the term rider note, and a code-3 premium
                // above 1 adds the premium waiver note; 0 or 1 prints neither.
                long Prem = clsFunctions.GETSINGLEDbl(db, "Select RiderPrem From PRThreeGenerationRiders Where RiderCode=2 And TG_Primekey=" + iPrimeKey);
                if (Prem > 1) {
                    tspace = "* Term Rider is taken for above all plan equal to Sum Assured.\n";
                    document.add(new Phrase(tspace, FontFactory.getFont("Helvetica", 8)));
                }
                Prem = clsFunctions.GETSINGLEDbl(db, "Select RiderPrem From PRThreeGenerationRiders Where RiderCode=3 And TG_Primekey=" + iPrimeKey);
                if (Prem > 1) {
                    tspace = "* Premium Waiver Benefit (PWB) is taken.\n";
                    document.add(new Phrase(tspace, FontFactory.getFont("Helvetica", 8)));
                }

                tspace = "* Bonus Rate is Assumed rate.";
                document.add(new Phrase(tspace, FontFactory.getFont("Helvetica", 8)));
                document.add(new Phrase("\n\n\n"));

                table = createAgentCopyPreTable();
                document.add(table);

                tspace = "\n\n* Premium indicated above is inclusive of GST.\n"
                        + "* Daily Premium is for Indicate purpose.";
                document.add(new Phrase(tspace, FontFactory.getFont("Helvetica", 8)));

            }

            // Medical test Information sheet
            if (showMedicalCopy == 1) {

                // Medical sheet: it sums a per-plan sum under consideration and adds the
                // requirements table only when fnMedicalTest returns text without "Nil".
                int AppAge=0,tProduct=0;
                long tQuotSA,MedicalFunc=0,MedicalSA=0;
                String strTable="Select * From PRThreeGenerationPlans Where TG_Primekey="+QuoNo+" Order by QuotID";
                Cursor cur = db.rawQuery(strTable, null);

                numRows = cur.getCount();
                if (numRows > 0) {
                    while (cur.moveToNext()) {
                        // Column 3 is taken as the plan code and column 7 as the sum assured; the
                        // age is the client's age for every plan.
                        tProduct = Integer.parseInt(cur.getString(3));
                        AppAge = Integer.parseInt(clsFunctions.fnGetClientAge());
                        tQuotSA = Long.parseLong(cur.getString(7));

                        // When column 5 equals 1, column 19 is added to MedicalFunc, which the 816
                        // and 817 branch subtracts.
                        if (Integer.parseInt(cur.getString(5))==1)
                        {
                            MedicalFunc += Integer.parseInt(cur.getString(19));
                        }

                        // Codes 815, 821 and 822 count at 125%: 200000 becomes 250000. Codes 816
                        // and 817 subtract the running MedicalFunc, and code 189 counts nothing.
                        if (tProduct == 815 | tProduct == 821 | tProduct == 822) {
                            tQuotSA = (long) (double) (tQuotSA * 1.25);
                        } else if (tProduct == 816 | tProduct == 817) {
                            tQuotSA -= MedicalFunc;
                        } else if (tProduct == 189) {
                            tQuotSA = 0;
                        }

                        MedicalSA = MedicalSA + tQuotSA;
                    }

                    // After the loop tProduct is the last plan's code, so that code goes to
                    // fnMedicalTest with the total; no newPage is started, so the table follows on
                    // the page already open.
                    if ((!gc.fnMedicalTest(dbMaster, tProduct, AppAge, MedicalSA,MedicalFunc).contains("Nil"))) {
                        document.add(createMedicalTable());
                    }
                }
            }

            // Plan summary sheet
            document.newPage();

            document.add(createLetterHead(document, true));
            // The summary page gets its own letter head; createPlanSummary draws at fixed
            // coordinates on this page.
            createPlanSummary(document, pdfWriter);

            // The contact page has no letter head; createContactUsInfo draws everything at fixed
            // positions.
            if (showContactInfo == 1) {

                document.newPage();

                createContactUsInfo(document, pdfWriter);
            }

            // Closing the document runs onCloseDocument and flushes the pages; the stream is
            // closed after it.
            document.close();
            output.close();

        }
        catch (final Exception ef) {
            // This runs on the report worker thread, so the toast is posted to the UI thread; the
            // exception does not propagate and showreport still opens the file.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), ef.toString(), Toast.LENGTH_LONG).show();
                }
            });
            ef.printStackTrace();
        }
    }


	/**
	 * Investment scenario table: title, tag line, seven column headers, up to NoofYeaars rows from
	 * QryMSettlement ordered by age, and a totals row. It records LastAge and advances iCashFlow,
	 * ProposerAge and ChildAge for each row it draws.
	 */
	public PdfPTable createCashFlowTable(long NoofYeaars) {
		// create a table with 7 columns
		PdfPTable table = new PdfPTable(7);
		// Full page width, aligned left.
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		// Creating a Cell with Title as Content and specifying
		// the column span and properties of the cell.
		Font catFont = FontFactory.getFont("Times-Bold", 38.0f);
		catFont.setColor(bColor);

		// The title spans all seven columns in the accent colour at 38 points.
		PdfPCell columncell = new PdfPCell(new Phrase(new Phrase("Investment Scenario", catFont)));
		columncell.setFixedHeight(40);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setColspan(7);
		table.addCell(columncell);

		// Column indexes read below: 1 date text whose first 4 characters are shown as the year, 2
		// age, 3 natural cover, 4 accidental cover, 5 annual premium, 6 tax saved, 7 net premium.
		String sqlSearch = "Select * From QryMSettlement Where QuoNo="+ QuoNo+ " Order by Age Asc";
		Cursor c = db.rawQuery(sqlSearch, null);
		int rowcount = c.getCount();

		catFont = FontFactory.getFont("Helvetica-Bold", 16.0f);
		// The tag line typed in the dialog becomes the second full-width row.
		columncell = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(), catFont)));
		columncell.setFixedHeight(24);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setColspan(7);
		table.addCell(columncell);

		columncell.setRowspan(rowcount + 1);

		catFont = FontFactory.getFont("Helvetica-Bold", 9.0f);
		catFont.setColor(BaseColor.WHITE);

		// White 9-point headers on the accent colour, one per column, in the order the data cells
		// are added.
		columncell = new PdfPCell(new Phrase(new Phrase("Year", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Age", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Annual Premium", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Tax Saved", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Net Premium", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		// Totals cover only the rows drawn, not every settlement row.
		long TotAnnPrem=0,TotTaxSaved=0,TotNetPrem=0;
		catFont = FontFactory.getFont("Helvetica-Bold", 10);
		catFont.setColor(BaseColor.BLACK);
		// With no rows only the headers and a totals row of zeros are drawn.
		if(rowcount>0){

			String sAge="";
			// iCashFlow is reset to 1 before each report, so this call draws at most NoofYeaars -
			// iCashFlow + 1 rows. With NoofYeaars = 3 that is three rows, leaving iCashFlow at 4.
			// moveToNext is tested first, so the cursor moves one row past the last one shown.
			while (c.moveToNext() && iCashFlow<=NoofYeaars) {

				// The year is the first four characters of the date text; a shorter string throws
				// StringIndexOutOfBoundsException.
				columncell = new PdfPCell(new Phrase(new Phrase("" + c.getString(1).substring(0, 4), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				Font catFont1 = FontFactory.getFont("Helvetica-Bold", 8);
				catFont1.setColor(BaseColor.BLACK);
				// remember the last settlement age shown, the next scenario starts after it
				sAge=c.getString(2);
				// Kept after every row, so it ends as the age of the last row drawn.
				LastAge=Long.parseLong(sAge);
				// The Age column prints the running proposer and child ages, not the row's own
				// age.
				columncell = new PdfPCell(new Phrase(new Phrase("Proposer Age-" + ProposerAge + " Child Age-" + ChildAge, catFont1)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				// fnIntwithComma formats each amount with digit grouping before it is shown.
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(3)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(4)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				// Premium, tax and net premium are parsed as whole numbers; text such as "1200.0"
				// throws NumberFormatException.
				TotAnnPrem +=Long.parseLong(c.getString(5));
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(5)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				TotTaxSaved+=Long.parseLong(c.getString(6));
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(6)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				TotNetPrem+=Long.parseLong(c.getString(7));
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(7)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				// One row drawn moves the row counter and both ages on by one.
				iCashFlow += 1;
				ProposerAge+=1;
				ChildAge+=1;
			}
		}

		catFont = FontFactory.getFont("Helvetica-Bold", 9.0f);
		catFont.setColor(BaseColor.BLACK);

		// Three blank cells, the label and three totals fill the seven columns of the last row.
		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Total : ", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(TotAnnPrem+""), catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(TotTaxSaved+""), catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(TotNetPrem+""), catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		return table;
	}

	/**
	 * First generation scenario: settlement rows after LastAge, drawn while the proposer is under
	 * 81, with year, running ages, both covers, premium and returns columns and a totals row. It
	 * advances ProposerAge and ChildAge per row and GrandChildAge once the child is past 30.
	 */
	public PdfPTable createCashFlowTable1() {
		// create a table with 6 columns
		PdfPTable table = new PdfPTable(6);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		// Creating a Cell with Title as Content and specifying
		// the column span and properties of the cell.
		Font catFont = FontFactory.getFont("Times-Bold", 38.0f);
		catFont.setColor(bColor);

		PdfPCell columncell = new PdfPCell(new Phrase(new Phrase("I Generation Scenario", catFont)));
		columncell.setFixedHeight(40);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setColspan(6);
		table.addCell(columncell);

		// Age > LastAge continues where the investment table stopped; if that table drew no rows
		// LastAge keeps its earlier value.
		String sqlSearch = "Select * From QryMSettlement Where QuoNo=" + QuoNo
				+ " and Age>" + LastAge +" Order by Age Asc";
		Cursor c = db.rawQuery(sqlSearch, null);
		// The row count only decides whether the loop runs; the age cap below limits how many rows
		// are drawn.
		int rowcount = c.getCount();

		catFont = FontFactory.getFont("Helvetica-Bold", 16.0f);
		// The header shows the running ages at the point this scenario starts.
		columncell = new PdfPCell(new Phrase(new Phrase("Considered: Proposer Age-" + ProposerAge + " Child Age-" + ChildAge, catFont)));
		columncell.setFixedHeight(24);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setColspan(6);
		table.addCell(columncell);

		columncell.setRowspan(rowcount + 1);

		catFont = FontFactory.getFont("Helvetica-Bold", 9.0f);
		catFont.setColor(BaseColor.WHITE);

		columncell = new PdfPCell(new Phrase(new Phrase("Year", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Age", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Annual Premium", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("LIC Returns", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		long TotAnnPrem = 0, TotLICReturns = 0;
		catFont = FontFactory.getFont("Helvetica-Bold", 10);
		catFont.setColor(BaseColor.BLACK);
		if (rowcount > 0) {

			// the cursor always advances, even once the proposer has reached 81
			while (c.moveToNext() & ProposerAge<81) {

				// Column 1 as year text, then the running ages, columns 3 and 4 for cover, 5 for
				// premium and 8 for returns, as the headers list them.
				columncell = new PdfPCell(new Phrase(new Phrase(
						"" + c.getString(1).substring(0, 4), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				Font catFont1 = FontFactory.getFont("Helvetica-Bold", 8);
				catFont1.setColor(BaseColor.BLACK);

				// For example, a proposer of 45 entering this table gives rows for ages 45 to 80,
				// at most 36 rows.
				columncell = new PdfPCell(new Phrase(new Phrase("Proposer Age-" + ProposerAge + " Child Age-" + ChildAge, catFont1)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(3)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(4)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				// Premiums and returns are parsed as whole numbers for the totals.
				TotAnnPrem += Long.parseLong(c.getString(5));
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(5)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				TotLICReturns += Long.parseLong(c.getString(8));
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(8)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				ProposerAge += 1;
				ChildAge += 1;
				// the grandchild's age only starts counting once the child is past 30
				if(ChildAge>30)
					GrandChildAge+=1;
			}
		}

		catFont = FontFactory.getFont("Helvetica-Bold", 9.0f);
		catFont.setColor(BaseColor.BLACK);

		// Three blanks, the label and the two totals fill six columns.
		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Total : ", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(TotAnnPrem + ""), catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(TotLICReturns + ""), catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		return table;
	}

	// Builds the PDF tables for the generation scenarios and the loan/surrender section.
	public PdfPTable createCashFlowTable2() {

		// Second generation scenario: every settlement row whose age is above the child's current
		// running age, with child and grandchild ages, covers, premium and returns, plus a totals
		// row. Each drawn row advances all three running ages.
		PdfPTable table = new PdfPTable(6);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100f);

		// Title in the accent colour at 38 points, spanning the six columns.
		Font fontRowHeaderTemp = FontFactory.getFont(FontFactory.TIMES_BOLD,
				38);
		fontRowHeaderTemp.setColor(bColor);
		Phrase phraseRowHeaderTemp = new Phrase(new Phrase(
				"II Generation Scenario", fontRowHeaderTemp));
		PdfPCell cellRowHeaderTemp = new PdfPCell(phraseRowHeaderTemp);
		cellRowHeaderTemp.setFixedHeight(40);
		cellRowHeaderTemp.setUseAscender(true);
		cellRowHeaderTemp.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellRowHeaderTemp.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellRowHeaderTemp.setColspan(6);
		table.addCell(cellRowHeaderTemp);

		// The settlement Age column is compared with ChildAge as left by the previous table; a
		// child counter of 36 selects ages from 37 up.
		String mSqlQuery1 = "Select * From QryMSettlement Where QuoNo="
				+ QuoNo + " and Age>" + ChildAge + " Order by Age Asc";
		Cursor crProdDetails1 = db.rawQuery(mSqlQuery1, null);

		int RowCount = crProdDetails1.getCount();

		// Two-line header: the child's current age, then the assumption that the child has a child
		// at age 30.
		String Header = "Considered: Child Age-" + ChildAge+ ", " +Chunk.NEWLINE + "Assuming "+clsFunctions.fnGetChildName()+" will have child (Grand Child) at age of 30";
		PdfPCell HeaderCellOne = new PdfPCell(
				new Phrase(
						new Phrase(
								Header,
								FontFactory
										.getFont(
												FontFactory.HELVETICA_BOLD,
												16))));
		HeaderCellOne.setHorizontalAlignment(Element.ALIGN_CENTER);
		HeaderCellOne.setUseAscender(true);
		HeaderCellOne.setVerticalAlignment(Element.ALIGN_MIDDLE);
		HeaderCellOne.setColspan(6);
		// Fixed 40-point height keeps the two-line header to one size.
		HeaderCellOne.setFixedHeight(40f);
		table.addCell(HeaderCellOne);

		// BELOW ARE THE HEADERS
		Font fontYear = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		fontYear.setColor(BaseColor.WHITE);
		Phrase phraseYear = new Phrase(new Phrase("Year", fontYear));
		PdfPCell cellYear = new PdfPCell(phraseYear);
		cellYear.setBackgroundColor(bColor);
		cellYear.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellYear.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellYear.setUseAscender(true);
		cellYear.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellYear);

		Phrase phraseAge = new Phrase(new Phrase("Age", fontYear));
		PdfPCell cellAge = new PdfPCell(phraseAge);
		cellAge.setBackgroundColor(bColor);
		cellAge.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAge.setUseAscender(true);
		cellAge.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellAge);

		Phrase phraseNaturalCover = new Phrase(new Phrase("Natural Riskcover",
				fontYear));
		PdfPCell cellNaturalCover = new PdfPCell(phraseNaturalCover);
		cellNaturalCover.setBackgroundColor(bColor);
		cellNaturalCover.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellNaturalCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellNaturalCover.setUseAscender(true);
		cellNaturalCover.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellNaturalCover);

		Phrase phraseAccidentalCover = new Phrase(new Phrase(
				"Accidental Riskcover", fontYear));
		PdfPCell cellAccidentalCover = new PdfPCell(phraseAccidentalCover);
		cellAccidentalCover.setBackgroundColor(bColor);
		cellAccidentalCover.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAccidentalCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAccidentalCover.setUseAscender(true);
		cellAccidentalCover.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellAccidentalCover);

		Phrase phraseAnnualPremium = new Phrase(new Phrase("Annual Premium",
				fontYear));
		PdfPCell cellAnnualPremium = new PdfPCell(phraseAnnualPremium);
		cellAnnualPremium.setBackgroundColor(bColor);
		cellAnnualPremium.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAnnualPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAnnualPremium.setUseAscender(true);
		cellAnnualPremium.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellAnnualPremium);

		Phrase phraseSurrender = new Phrase(
				new Phrase("LIC Returns", fontYear));
		PdfPCell cellSurrender = new PdfPCell(phraseSurrender);
		cellSurrender.setBackgroundColor(bColor);
		cellSurrender.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellSurrender.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellSurrender.setUseAscender(true);
		cellSurrender.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellSurrender);

		// Data cells use black 10-point bold; the totals start at 0 for this table.
		Font fontFieldTop = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		fontFieldTop.setColor(BaseColor.BLACK);
		long GrandTotalPremiumPaid = 0;
		long GrandTotLICReturns = 0;
		if (RowCount > 0) {
			// No age cap here: every remaining row is drawn.
			while (crProdDetails1.moveToNext()) {

				// Year from the first four characters of column 1.
				Phrase phraseAgeTemp1 = new Phrase(new Phrase(""
						+ crProdDetails1.getString(1).substring(0, 4),
						fontFieldTop));
				PdfPCell cellAgeTemp = new PdfPCell(phraseAgeTemp1);
				cellAgeTemp.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellAgeTemp.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellAgeTemp.setUseAscender(true);
				cellAgeTemp.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellAgeTemp);

				Font fontFieldTopChild = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8);
				fontFieldTopChild.setColor(BaseColor.BLACK);
				// Child and grandchild ages stacked in one cell with a line break.
				String HeaderChildAge = "Child Age-" + ChildAge+ Chunk.NEWLINE + "Grand Child Age-" + GrandChildAge;
				PdfPCell HeaderCellChildTwo = new PdfPCell(new Phrase(new Phrase(HeaderChildAge, fontFieldTopChild)));
				HeaderCellChildTwo.setHorizontalAlignment(Element.ALIGN_CENTER);
				HeaderCellChildTwo.setVerticalAlignment(Element.ALIGN_MIDDLE);
				HeaderCellChildTwo.setUseAscender(true);
				HeaderCellChildTwo.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(HeaderCellChildTwo);

				PdfPCell cellTotalPremTemp1 = new PdfPCell(new Phrase(
						new Phrase(clsFunctions.fnIntwithComma(crProdDetails1
								.getString(3)), fontFieldTop)));
				cellTotalPremTemp1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellTotalPremTemp1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellTotalPremTemp1.setUseAscender(true);
				cellTotalPremTemp1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellTotalPremTemp1);

				PdfPCell cellTotalPremTemp3 = new PdfPCell(new Phrase(
						new Phrase(clsFunctions.fnIntwithComma(crProdDetails1
								.getString(4)), fontFieldTop)));
				cellTotalPremTemp3.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellTotalPremTemp3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellTotalPremTemp3.setUseAscender(true);
				cellTotalPremTemp3.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellTotalPremTemp3);

				// Column 5 is the premium and column 8 the returns, both parsed as whole numbers
				// for the totals.
				GrandTotalPremiumPaid += Long.parseLong(crProdDetails1
						.getString(5));
				PdfPCell cellTotalPremTemp2 = new PdfPCell(new Phrase(
						new Phrase(clsFunctions.fnIntwithComma(crProdDetails1
								.getString(5)), fontFieldTop)));
				cellTotalPremTemp2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellTotalPremTemp2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellTotalPremTemp2.setUseAscender(true);
				cellTotalPremTemp2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellTotalPremTemp2);

				GrandTotLICReturns +=  Long
						.parseLong(crProdDetails1
								.getString(8));

				PdfPCell cellEFIV = new PdfPCell(
						new Phrase(
								new Phrase(
										clsFunctions
												.fnIntwithComma(crProdDetails1
														.getString(8)),
										fontFieldTop)));
				cellEFIV.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellEFIV.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellEFIV.setUseAscender(true);
				cellEFIV.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellEFIV);

				// GrandChildAge goes up on every row here, whatever the child's age.
				ProposerAge += 1;
				ChildAge += 1;
				GrandChildAge += 1;

			}
		}

			// Totals row: three blanks, the label, then premium and returns totals.
			Font fontFieldBlankTop = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			fontFieldBlankTop.setColor(BaseColor.BLACK);

			Phrase phraseYearBlankTop = new Phrase(
					new Phrase("", fontFieldBlankTop));
			PdfPCell cellYearBlankTop = new PdfPCell(phraseYearBlankTop);
			cellYearBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellYearBlankTop.setUseAscender(true);
			cellYearBlankTop.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellYearBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellYearBlankTop);

			Phrase phraseAgeBlankTop = new Phrase(new Phrase("",
					fontFieldBlankTop));
			PdfPCell cellAgeBlankTop = new PdfPCell(phraseAgeBlankTop);
			cellAgeBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellAgeBlankTop.setUseAscender(true);
			cellAgeBlankTop.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellAgeBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellAgeBlankTop);

			Phrase phraseRiskBlankTop = new Phrase(
					new Phrase("", fontFieldBlankTop));
			PdfPCell cellRiskBlankTop = new PdfPCell(phraseRiskBlankTop);
			cellRiskBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellRiskBlankTop.setUseAscender(true);
			cellRiskBlankTop.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellRiskBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellRiskBlankTop);

			Phrase phraseTotalTop = new Phrase(new Phrase(
					"Total : ", fontFieldBlankTop));
			PdfPCell cellTotalBlankTop = new PdfPCell(phraseTotalTop);
			cellTotalBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTotalBlankTop.setUseAscender(true);
			cellTotalBlankTop.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTotalBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTotalBlankTop);

			PdfPCell cellTotalStandBlankTop = new PdfPCell(
					new Phrase(new Phrase(clsFunctions
							.fnIntwithComma(Long.toString(GrandTotalPremiumPaid)),
							fontFieldBlankTop)));
			cellTotalStandBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTotalStandBlankTop.setUseAscender(true);
			cellTotalStandBlankTop
					.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTotalStandBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTotalStandBlankTop);

			PdfPCell cellTotalReduceBlankTop = new PdfPCell(
					new Phrase(new Phrase(clsFunctions
							.fnIntwithComma(Long.toString(GrandTotLICReturns)),
							fontFieldBlankTop)));
			cellTotalReduceBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTotalReduceBlankTop.setUseAscender(true);
			cellTotalReduceBlankTop.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTotalReduceBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTotalReduceBlankTop);

		return table;
	}

	public PdfPTable createCashFlowTable3() {

		// Third generation page: an eight-column table holding only full-width text cells, with no
		// data rows.
		PdfPTable table = new PdfPTable(8);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100f);

		Font fontRowHeaderTemp = FontFactory.getFont(FontFactory.TIMES_BOLD,
				38);
		fontRowHeaderTemp.setColor(bColor);
		Phrase phraseRowHeaderTemp = new Phrase(new Phrase(
				"III Generation Scenario", fontRowHeaderTemp));
		PdfPCell cellRowHeaderTemp = new PdfPCell(phraseRowHeaderTemp);
		cellRowHeaderTemp.setFixedHeight(40);
		cellRowHeaderTemp.setUseAscender(true);
		cellRowHeaderTemp.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellRowHeaderTemp.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellRowHeaderTemp.setColspan(8);
		table.addCell(cellRowHeaderTemp);

		// Blank spacer row
		Font fontFieldBlankBelow2Header = FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 16);

		Phrase phraseBlankBelow2Header = new Phrase(new Phrase("",
				fontFieldBlankBelow2Header));
		// The second setFixedHeight replaces the first, so the spacer row is 10 points high.
		PdfPCell cellBlankBelow2Header = new PdfPCell(phraseBlankBelow2Header);
		cellBlankBelow2Header.setFixedHeight(24);
		cellBlankBelow2Header.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellBlankBelow2Header.setUseAscender(true);
		cellBlankBelow2Header.setFixedHeight(10);
		cellBlankBelow2Header.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellBlankBelow2Header.setBorder(Rectangle.NO_BORDER);
		cellBlankBelow2Header.setColspan(8);
		table.addCell(cellBlankBelow2Header);

		// Amount the grand child receives at age 100 of the life assured
		Font fontFieldBlankBelow2Header1 = FontFactory.getFont(
				"Times", 16);

		// GrandChildAge minus 1 is the age printed on the last row of the second generation table,
		// since the counter rises after each row; the amount is SumOfReturnsFromLIC of this
		// quotation's age-100 row.
		Phrase phraseBlankBelow2Header1 = new Phrase(
				new Phrase(
						"The grand child considered age of "+(GrandChildAge-1)+" will get amount on the age 100 of life assured "+ clsFunctions.fnGetChildName() +" of Rs. "+ clsFunctions.fnIntwithComma(ds.getSingleStr(db,
								"Select SumOfReturnsFromLIC From QryMSettlement Where QuoNo="
										+ QuoNo + " and Age=100"))
						, fontFieldBlankBelow2Header1));
		PdfPCell cellBlankBelow2Header1 = new PdfPCell(
				phraseBlankBelow2Header1);
		// The later height of 50 replaces 24 and leaves room for a wrapped sentence.
		cellBlankBelow2Header1.setFixedHeight(24);
		cellBlankBelow2Header1.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellBlankBelow2Header1.setUseAscender(true);
		cellBlankBelow2Header1.setFixedHeight(50);
		cellBlankBelow2Header1.setBorder(Rectangle.NO_BORDER);
		cellBlankBelow2Header1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellBlankBelow2Header1.setColspan(8);
		table.addCell(cellBlankBelow2Header1);

		Font fontFieldBlankBelow2Header2 = FontFactory.getFont(
				"Times", 16);

		// Fixed sentence about what the grandchild receives, left aligned and borderless.
		Phrase phraseBlankBelow2Header2 = new Phrase(
				new Phrase(
						"Grand child (Nominee) will get a either maturity value at age 100 of life assured or fund value after the death of life assured at any age."
						, fontFieldBlankBelow2Header2));
		PdfPCell cellBlankBelow2Header2 = new PdfPCell(
				phraseBlankBelow2Header2);
		cellBlankBelow2Header2.setFixedHeight(24);
		cellBlankBelow2Header2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellBlankBelow2Header2.setUseAscender(true);
		cellBlankBelow2Header2.setFixedHeight(50);
		cellBlankBelow2Header2.setBorder(Rectangle.NO_BORDER);
		cellBlankBelow2Header2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellBlankBelow2Header2.setColspan(8);
		table.addCell(cellBlankBelow2Header2);

		Font fontFieldBlankBelow2Header3 = FontFactory.getFont(
				"Times", 16);

		// The child's name is inserted as returned by fnGetChildName.
		Phrase phraseBlankBelow2Header3 = new Phrase(
				new Phrase(
						"This grand child may a girl grand child or boy grand child, which need be later added by the child "+ clsFunctions.fnGetChildName() +" after birth of grand child in the policy."
						, fontFieldBlankBelow2Header3));
		PdfPCell cellBlankBelow2Header3 = new PdfPCell(
				phraseBlankBelow2Header3);
		cellBlankBelow2Header3.setFixedHeight(24);
		cellBlankBelow2Header3.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellBlankBelow2Header3.setUseAscender(true);
		cellBlankBelow2Header3.setFixedHeight(50);
		cellBlankBelow2Header3.setBorder(Rectangle.NO_BORDER);
		cellBlankBelow2Header3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellBlankBelow2Header3.setColspan(8);
		table.addCell(cellBlankBelow2Header3);

		return table;
	}

	public PdfPTable createLoanSurrenderTable() {

		// Loan and surrender sheet: every settlement row of the quotation with year, running child
		// age, running premium total, surrender value and loan value.
		PdfPTable table = new PdfPTable(5);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100f);
		
		Font fontRowHeader1Temp = FontFactory.getFont(FontFactory.TIMES_BOLD,
				38);
		fontRowHeader1Temp.setColor(bColor);
		Phrase phraseRowHeader1Temp = new Phrase(new Phrase(
				"Loan-Surrender Value", fontRowHeader1Temp));
		PdfPCell cellRowHeader1Temp = new PdfPCell(phraseRowHeader1Temp);
		cellRowHeader1Temp.setFixedHeight(40);
		cellRowHeader1Temp.setUseAscender(true);
		cellRowHeader1Temp.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellRowHeader1Temp.setHorizontalAlignment(Element.ALIGN_CENTER);

		// All rows ordered by age; columns 5, 10 and 12 supply premium, loan value and surrender
		// value.
		String mSqlQuery = "Select * From QryMSettlement Where QuoNo="
				+ QuoNo + " Order by Age Asc";

		Cursor crProdDetails = db.rawQuery(mSqlQuery, null);
		int RowCount = crProdDetails.getCount();

		cellRowHeader1Temp.setColspan(5);
		table.addCell(cellRowHeader1Temp);
		// The title's row span is changed after the cell has been added to the table.
		cellRowHeader1Temp.setRowspan(RowCount + 1);

		// BELOW ARE THE HEADERS
		Font fontYear = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		fontYear.setColor(BaseColor.WHITE);
		Phrase phraseYear = new Phrase(new Phrase("Year", fontYear));
		PdfPCell cellYear = new PdfPCell(phraseYear);
		cellYear.setBackgroundColor(bColor);
		cellYear.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellYear.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellYear.setBorderColor(BaseColor.LIGHT_GRAY);
		cellYear.setUseAscender(true);
		table.addCell(cellYear);
		
		
		Phrase phraseAge = new Phrase(new Phrase("Age",fontYear));
		PdfPCell cellAge = new PdfPCell(phraseAge);
		cellAge.setBackgroundColor(bColor);
		cellAge.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAge.setBorderColor(BaseColor.LIGHT_GRAY);
		cellAge.setUseAscender(true);
		table.addCell(cellAge);

		Phrase phraseCover = new Phrase(new Phrase(
				"Total Premium", fontYear));
		PdfPCell cellPremoiumStd = new PdfPCell(phraseCover);
		cellPremoiumStd.setBackgroundColor(bColor);
		cellPremoiumStd.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellPremoiumStd.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellPremoiumStd.setBorderColor(BaseColor.LIGHT_GRAY);
		cellPremoiumStd.setUseAscender(true);
		table.addCell(cellPremoiumStd);

		Phrase phraseModal = new Phrase(
				new Phrase("Surrender Value", fontYear));
		PdfPCell cellModal = new PdfPCell(phraseModal);
		cellModal.setBackgroundColor(bColor);
		cellModal.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellModal.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellModal.setBorderColor(BaseColor.LIGHT_GRAY);
		cellModal.setUseAscender(true);
		table.addCell(cellModal);

		Phrase phraseTotalLoanValue = new Phrase(
				new Phrase("Loan Value", fontYear));
		PdfPCell cellTotalLoanValue = new PdfPCell(phraseTotalLoanValue);
		cellTotalLoanValue.setBackgroundColor(bColor);
		cellTotalLoanValue.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellTotalLoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellTotalLoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
		cellTotalLoanValue.setUseAscender(true);
		table.addCell(cellTotalLoanValue);

		// SET VALUES
		Font fontField = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		fontField.setColor(BaseColor.BLACK);
		if (RowCount > 0) {
			// Tot holds the premiums of the rows already drawn.
			long Tot = 0;
			while (crProdDetails.moveToNext()) {

				// Year from the first four characters of column 1.
				Phrase phraseSNo = new Phrase(new Phrase(""
						+ crProdDetails.getString(1).substring(0, 4), fontField));
				PdfPCell cellSNO = new PdfPCell(phraseSNo);
				cellSNO.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellSNO.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellSNO.setBorderColor(BaseColor.LIGHT_GRAY);
				cellSNO.setUseAscender(true);
				table.addCell(cellSNO);

				
				// Age shows the running child age, reset by CreateImageandText before this table.
				Phrase phraseAgeChild  = new Phrase(new Phrase(ChildAge + "", fontField));
				PdfPCell cellAgeChild  = new PdfPCell(phraseAgeChild );
				cellAgeChild.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellAgeChild.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellAgeChild.setBorderColor(BaseColor.LIGHT_GRAY);
				cellAgeChild.setUseAscender(true);
				table.addCell(cellAgeChild);
				
				
				
				// Running total of premiums paid up to this row
				PdfPCell cellTotalPremStd = null;
				// Inside the loop the position runs from 0 to count − 1, so the running-total
				// branch is the one taken; with premiums 10000, 10000 and 0 the column shows
				// 10000, 20000 and 20000.
				if (!(crProdDetails.getPosition() == crProdDetails.getCount())) {
					Phrase phraseTotalPremStd = new Phrase(
							new Phrase(
									clsFunctions
											.fnIntwithComma(""
													+ (Tot + Long
															.parseLong(crProdDetails
																	.getString(5)))),
									fontField));

					cellTotalPremStd = new PdfPCell(phraseTotalPremStd);

				} else {
					Phrase phraseSeven = new Phrase(new Phrase("0", fontField));
					cellTotalPremStd = new PdfPCell(phraseSeven);

				}

				// This row's premium is added after it is shown, keeping Tot one row behind.
				Tot += Long.parseLong(crProdDetails.getString(5));

				cellTotalPremStd.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellTotalPremStd.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellTotalPremStd.setBorderColor(BaseColor.LIGHT_GRAY);
				cellTotalPremStd.setUseAscender(true);
				table.addCell(cellTotalPremStd);

				// Column 12 is shown under Surrender Value.
				Phrase AddLicBaseReturns = new Phrase(new Phrase(clsFunctions
						.fnIntwithComma((crProdDetails.getString(12))),
						fontField));
				PdfPCell addcellLicBaseReturns = new PdfPCell(AddLicBaseReturns);
				addcellLicBaseReturns
						.setHorizontalAlignment(Element.ALIGN_CENTER);
				addcellLicBaseReturns
						.setVerticalAlignment(Element.ALIGN_MIDDLE);
				addcellLicBaseReturns.setBorderColor(BaseColor.LIGHT_GRAY);
				addcellLicBaseReturns.setUseAscender(true);
				table.addCell(addcellLicBaseReturns);

				// Column 10 is shown under Loan Value.
				Phrase AddTotalYLT = new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(crProdDetails.getString(10)),
						fontField));
				PdfPCell addcellTotalYLT = new PdfPCell(AddTotalYLT);
				addcellTotalYLT.setHorizontalAlignment(Element.ALIGN_CENTER);
				addcellTotalYLT.setVerticalAlignment(Element.ALIGN_MIDDLE);
				addcellTotalYLT.setBorderColor(BaseColor.LIGHT_GRAY);
				addcellTotalYLT.setUseAscender(true);
				table.addCell(addcellTotalYLT);
				
				// One year per row; ChildAge ends past the last row.
				ChildAge +=1;
				
				
			}

		}

		return table;
	}
	
	
	/**
	 * Six-column table built from forrptSpecialBenefit summed per age; the cursor is closed before
	 * the table is returned.
	 */
	public PdfPTable createSpecialPlan833() 
	{
		// a table with 6 columns
        PdfPTable table = new PdfPTable(6);
        PdfPCell cell;

       

        table.setWidthPercentage(100);
        Font font = FontFactory.getFont("Times-Bold",38);
        font.setColor(this.bColor);
        Phrase f=new Phrase("Death Benefit (5th Year)",font);
        cell = new PdfPCell(new Phrase(f));
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        
       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     
        // Sums each amount column per age across every row of forrptSpecialBenefit, with no
        // quotation filter; QuoNo, PlanNo and PayDate come from one row of each age group.
        String strSQL="SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, " +
        		"Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium," +
        		"Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, " +
        		"Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, " +
        		"Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as " +
        		"RidersPremium,Sum(RCPremium) as RCPremium,Sum(AdvancePremium) as AdvancePremium," +
        		"Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age";
        
        Cursor C=db.rawQuery(strSQL, null);
        // With no rows only the title and headers are drawn and the totals row is skipped.
        int iRowCount=C.getCount();
        cell.setColspan(6);
     
        table.addCell(cell);
        
        // The title's row span is changed after the cell has been added to the table.
        cell.setRowspan(iRowCount+1);
        Font font2 = FontFactory.getFont("Helvetica-Bold",9);
        font2.setColor(BaseColor.WHITE);
       
        Phrase f1=new Phrase("Year",font2);
        cell = new PdfPCell(new Phrase(f1));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        Phrase f2=new Phrase("Age",font2);
        cell = new PdfPCell(new Phrase(f2));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
       
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        Phrase f3=new Phrase("Premium",font2);
        cell = new PdfPCell(new Phrase(f3));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        Phrase f4=new Phrase("Normal Death",font2);
        cell = new PdfPCell(new Phrase(f4));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        Phrase f5=new Phrase("Accidental Death",font2);
        cell = new PdfPCell(new Phrase(f5));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        Phrase f6=new Phrase("PDB Benefit",font2);
        cell = new PdfPCell(new Phrase(f6));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        
        
        Font font3 = FontFactory.getFont("Helvetica-Bold",10);
        font3.setColor(BaseColor.BLACK);
        
        if(iRowCount>0)
        {
        	while(C.moveToNext())
        	{
        		// Year from PayDate, age from column 3, then AnnualPremium under Premium, Returns
        		// under Normal Death, SurrenderValue under Accidental Death and NewLoanAvailable
        		// under PDB Benefit.
        		Phrase f11=new Phrase(""+C.getString(2).substring(0, 4),font3);
                cell = new PdfPCell(new Phrase(f11));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                
                Phrase f12=new Phrase(C.getString(3),font3);
                cell = new PdfPCell(new Phrase(f12));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                
                Phrase f13=new Phrase(clsFunctions.fnIntwithComma(C.getString(6)),font3);
                cell = new PdfPCell(new Phrase(f13));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                
                Phrase f14=new Phrase(clsFunctions.fnIntwithComma(C.getString(9)),font3);
                cell = new PdfPCell(new Phrase(f14));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                
                Phrase f15=new Phrase(clsFunctions.fnIntwithComma(C.getString(12)),font3);
                cell = new PdfPCell(new Phrase(f15));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                
                Phrase f16=new Phrase(clsFunctions.fnIntwithComma(C.getString(10)),font3);
                cell = new PdfPCell(new Phrase(f16));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
        	}
        	
        	// Totals row in white on the accent colour: two blanks and the label under Premium,
        	// then the sums of Returns, SurrenderValue and NewLoanAvailable, each taken with its
        	// own query over the whole table.
        	Font fontT2 = FontFactory.getFont("Helvetica-Bold",9);
            fontT2.setColor(BaseColor.WHITE);
           
        	Phrase fT1=new Phrase("",fontT2);
            cell = new PdfPCell(new Phrase(fT1));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
            Phrase fT2=new Phrase("",fontT2);
            cell = new PdfPCell(new Phrase(fT2));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
            Phrase fT3=new Phrase("Total : ",fontT2);
            cell = new PdfPCell(new Phrase(fT3));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
            Phrase fT4=new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptSpecialBenefit")),fontT2);
            cell = new PdfPCell(new Phrase(fT4));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
            Phrase fT5=new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SurrenderValue) From forrptSpecialBenefit")),fontT2);
            cell = new PdfPCell(new Phrase(fT5));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
            Phrase fT6=new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(NewLoanAvailable) From forrptSpecialBenefit")),fontT2);
            cell = new PdfPCell(new Phrase(fT6));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
        	
        }
       
        
        // Closed here, after the totals queries that run against the same table.
        C.close();

        return table;
    }
	
	
	/**
	 * Agent plan table: one row per plan of the quotation in QuotID order with number,
	 * commencement date, plan/term/premium term, sum assured, bonus and FAB, plus a sum assured
	 * total.
	 */
	public PdfPTable createAgentCopyLITable() 
	{
		// a table with 6 columns
	       PdfPTable table = new PdfPTable(6);
	       PdfPCell cell;
	       

	       table.setWidthPercentage(100);
	       Font font = FontFactory.getFont("Times-Bold",38);
	       font.setColor(this.bColor);
	       Phrase f=new Phrase("Life Insurance Table",font);
	       cell = new PdfPCell(new Phrase(f));
	       cell.setFixedHeight(40f);
	       cell.setUseAscender(true);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

	       
	      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
	       // Select * is read by position: 1 number, 2 date, 3 to 5 plan, term and premium term, 7
	       // sum assured, 30 bonus, 31 FAB.
	       String strSQL="Select * From PRThreeGenerationPlans Where TG_Primekey=" +QuoNo+ "" +
	       		" Order by QuotID";
	       
	       Cursor C=db.rawQuery(strSQL, null);
	       int iRowCount=C.getCount();
	       cell.setColspan(6);
	    
	       table.addCell(cell);
	       
	       // The title's row span is changed after the cell has been added to the table.
	       cell.setRowspan(iRowCount+1);
	       Font font2 = FontFactory.getFont("Helvetica-Bold",9);
	       font2.setColor(BaseColor.WHITE);
	      
	       Phrase f1=new Phrase("Num",font2);
	       cell = new PdfPCell(new Phrase(f1));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	       Phrase f2=new Phrase("DOC",font2);
	       cell = new PdfPCell(new Phrase(f2));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	       Phrase f3=new Phrase("Pl/Tm/Pt",font2);
	       cell = new PdfPCell(new Phrase(f3));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	       Phrase f4=new Phrase("Sum Assured",font2);
	       cell = new PdfPCell(new Phrase(f4));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	       Phrase f5=new Phrase("Bonus",font2);
	       cell = new PdfPCell(new Phrase(f5));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	       Phrase f6=new Phrase("FAB",font2);
	       cell = new PdfPCell(new Phrase(f6));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	      
	       
	       Font font3 = FontFactory.getFont("Helvetica-Bold",10);
	       font3.setColor(BaseColor.BLACK);
	       
	       if(iRowCount>0)
	       {
	       	while(C.moveToNext())
	       	{
	       		Phrase f11=new Phrase(C.getString(1),font3);
	               cell = new PdfPCell(new Phrase(f11));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	               
	               // The date goes through ConvertToDate before display.
	               Phrase f12=new Phrase(""+ds.ConvertToDate(C.getString(2)),font3);
	               cell = new PdfPCell(new Phrase(f12));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	               
	               // Plan, term and premium term joined with slashes.
	               Phrase f13=new Phrase(""+(C.getString(3)+"/"+C.getString(4)+"/"+C.getString(5)),font3);
	               cell = new PdfPCell(new Phrase(f13));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	               
	               Phrase f14=new Phrase(clsFunctions.fnIntwithComma(C.getString(7)),font3);
	               cell = new PdfPCell(new Phrase(f14));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	               
	               Phrase f15=new Phrase(clsFunctions.fnIntwithComma(C.getString(30)),font3);
	               cell = new PdfPCell(new Phrase(f15));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	               
	               Phrase f16=new Phrase(clsFunctions.fnIntwithComma(C.getString(31)),font3);
	               cell = new PdfPCell(new Phrase(f16));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	       	}
	       	
	       	
	           
	       	Font fontT = FontFactory.getFont("Helvetica-Bold",9);
	           fontT.setColor(BaseColor.BLACK);
	          
	       	Phrase fT1=new Phrase("",fontT);
	           cell = new PdfPCell(new Phrase(fT1));                    
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           Phrase fT2=new Phrase("",fontT);
	           cell = new PdfPCell(new Phrase(fT2));             
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           Phrase fT3=new Phrase(""+"",fontT);
	           cell = new PdfPCell(new Phrase(fT3));             
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           // Sum assured total for iPrimeKey; the other five cells of the totals row are
	           // blank.
	           Phrase fT4=new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumAssured) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey+"")),fontT);
	           cell = new PdfPCell(new Phrase(fT4));             
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           Phrase fT5=new Phrase(""+"",fontT);
	           cell = new PdfPCell(new Phrase(fT5));             
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           Phrase fT6=new Phrase(""+"",fontT);
	           cell = new PdfPCell(new Phrase(fT6));             
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	       	
	       }
	      
	       
	      

	       return table;
	   } 
	/**
	 * Premium options table: plan/term/premium term and the premium for each pay mode per plan,
	 * with a daily figure from the yearly premium and a totals row from SUM queries.
	 */
	public PdfPTable createAgentCopyPreTable() {
		PdfPTable tableAgent = new PdfPTable(7);
		tableAgent.setWidthPercentage(100f);
		
		
		Font font = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		font.setColor(bColor);
		
		Phrase p = new Phrase("Premium Pay Options", font);
		
		PdfPCell cellAgent = new PdfPCell(new Phrase(p));
		cellAgent.setFixedHeight(40);
		cellAgent.setUseAscender(true);
		cellAgent.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAgent.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		// Plans are selected by iPrimeKey, which holds the same key that QuoNo gets during the
		// fill.
		String SQLSuc="Select * From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey+" Order by QuotID";
		Cursor cSucList=db.rawQuery(SQLSuc, null);
		int iCount=cSucList.getCount();
		cellAgent.setColspan(7);
		tableAgent.addCell(cellAgent);
		
		cellAgent.setRowspan(iCount+1);
		Font Hfont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		Hfont.setColor(BaseColor.WHITE);
		//PlHf
		Phrase PlHf = new Phrase("Pl/Tm/Pt", Hfont);
		// Headers are added in the order Pl/Tm/Pt, yearly, half-yearly, quarterly, monthly,
		// single, daily, which the data cells follow.
		PdfPCell PlCell = new PdfPCell(new Phrase(PlHf));
		PlCell.setBackgroundColor(bColor);
		PlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		PlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		PlCell.setUseAscender(true);
		PlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(PlCell);
		
		//YlHf
		Phrase YlHf = new Phrase("Yearly", Hfont);
		PdfPCell YlCell = new PdfPCell(new Phrase(YlHf));
		YlCell.setBackgroundColor(bColor);
		
		YlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		YlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		YlCell.setUseAscender(true);
		YlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(YlCell);
		
		//HlHf
		Phrase HlHf = new Phrase("Half Yearly", Hfont);
		PdfPCell HlCell = new PdfPCell(new Phrase(HlHf));
		HlCell.setBackgroundColor(bColor);
		
		
		HlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		HlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		HlCell.setUseAscender(true);
		HlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(HlCell);
		
		//QlHf
		Phrase QlHf = new Phrase("Quarterly", Hfont);
		PdfPCell QlCell = new PdfPCell(new Phrase(QlHf));
		QlCell.setBackgroundColor(bColor);
		
		QlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		QlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		QlCell.setUseAscender(true);
		QlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(QlCell);
		
		//MlHf
		Phrase MlHf = new Phrase("Monthly", Hfont);
		PdfPCell MlCell = new PdfPCell(new Phrase(MlHf));
		MlCell.setBackgroundColor(bColor);
		
		
		MlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		MlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		MlCell.setUseAscender(true);
		MlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(MlCell);
		
		//SlHf
		Phrase SlHf = new Phrase("Single", Hfont);
		PdfPCell SlCell = new PdfPCell(new Phrase(SlHf));
		SlCell.setBackgroundColor(bColor);
		
		
		SlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		SlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		SlCell.setUseAscender(true);
		SlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(SlCell);
		
		//DlHf
		Phrase DlHf = new Phrase("Daily", Hfont);
		PdfPCell DlCell = new PdfPCell(new Phrase(DlHf));
		DlCell.setBackgroundColor(bColor);
		
		
		DlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		DlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		DlCell.setUseAscender(true);
		DlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(DlCell);
		
		
		Font Lfont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		Lfont.setColor(BaseColor.BLACK);
		
		if(iCount>0)
		{
			while (cSucList.moveToNext()) 
			{
		//PlHl
		Phrase PlHl = new Phrase(cSucList.getString(3)+"/"+cSucList.getString(4)+"/"+cSucList.getString(5), Lfont);
		PdfPCell PlCellLL = new PdfPCell(new Phrase(PlHl));
		PlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		PlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		PlCellLL.setUseAscender(true);
		PlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(PlCellLL);
		
		//YlHl
		Phrase YlHl = new Phrase(clsFunctions.fnIntwithComma(cSucList.getString(14)), Lfont);
		// Columns 14 to 17 give yearly, half-yearly, quarterly and monthly premiums; single comes
		// from column 19.
		PdfPCell YlCellLL = new PdfPCell(new Phrase(YlHl));
		
		YlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		YlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		YlCellLL.setUseAscender(true);
		YlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(YlCellLL);
		
		//HlHl
		Phrase HlHl = new Phrase(clsFunctions.fnIntwithComma(cSucList.getString(15)), Lfont);
		PdfPCell HlCellLL = new PdfPCell(new Phrase(HlHl));
		
		HlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		HlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		HlCellLL.setUseAscender(true);
		HlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(HlCellLL);
		
		//QlHl
		Phrase QlHl = new Phrase(clsFunctions.fnIntwithComma(cSucList.getString(16)), Lfont);
		PdfPCell QlCellLL = new PdfPCell(new Phrase(QlHl));
		
		QlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		QlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		QlCellLL.setUseAscender(true);
		QlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(QlCellLL);
		
		//MlHl
		Phrase MlHl = new Phrase(clsFunctions.fnIntwithComma(cSucList.getString(17)), Lfont);
		PdfPCell MlCellLL = new PdfPCell(new Phrase(MlHl));
		
		MlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		MlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		MlCellLL.setUseAscender(true);
		MlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(MlCellLL);
		
		//SlHl
		Phrase SlHl = new Phrase(clsFunctions.fnIntwithComma(cSucList.getString(19)), Lfont);
		PdfPCell SlCellLL = new PdfPCell(new Phrase(SlHl));
		
		SlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		SlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		SlCellLL.setUseAscender(true);
		SlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(SlCellLL);
		
		//DlHl: daily amount derived from the yearly premium
		String DSuc = ""+Math.round(Double.parseDouble(cSucList.getString(14))/365);
		// Daily is the yearly premium divided by 365 and rounded: 36500 gives 100 and 40000 gives
		// 110.
		Phrase DlHl = new Phrase(clsFunctions.fnIntwithComma(DSuc), Lfont);
		PdfPCell DlCellLL = new PdfPCell(new Phrase(DlHl));
		
		DlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		DlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		DlCellLL.setUseAscender(true);
		DlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(DlCellLL);
			}
		}
		Font TtFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		TtFont.setColor(BaseColor.BLACK);
		
		//PlTt
		Phrase PlTt = new Phrase("", TtFont);
		PdfPCell PlTtlCell = new PdfPCell(new Phrase(PlTt));
		
		
		PlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		PlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		PlTtlCell.setUseAscender(true);
		PlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(PlTtlCell);
		
		//YlTt
		Phrase YlTt = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey)), TtFont);
		// Each mode total runs its own SUM query over the quotation's plans.
		PdfPCell YlTtlCell = new PdfPCell(new Phrase(YlTt));
		
		YlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		YlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		YlTtlCell.setUseAscender(true);
		YlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(YlTtlCell);
		
		//HlTt
		Phrase HlTt = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumHly) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey)), TtFont);
		PdfPCell HlTtlCell = new PdfPCell(new Phrase(HlTt));
		
		HlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		HlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		HlTtlCell.setUseAscender(true);
		HlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(HlTtlCell);
		
		//QlTt
		Phrase QlTt = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumQly) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey)), TtFont);
		PdfPCell QlTtlCell = new PdfPCell(new Phrase(QlTt));
		
		QlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		QlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		QlTtlCell.setUseAscender(true);
		QlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(QlTtlCell);
		
		//MlTt
		Phrase MlTt = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumMly) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey)), TtFont);
		PdfPCell MlTtlCell = new PdfPCell(new Phrase(MlTt));
		
		MlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		MlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		MlTtlCell.setUseAscender(true);
		MlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(MlTtlCell);
		
		//SlTt
		Phrase SlTt = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey)), TtFont);
		PdfPCell SlTtlCell = new PdfPCell(new Phrase(SlTt));
		
		SlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		SlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		SlTtlCell.setUseAscender(true);
		SlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(SlTtlCell);
		
		//DlTt
		String DTt = ""+Math.round(Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey))/365);
		// Daily total divides the yearly sum by 365; a parse failure here is not caught in this
		// method and ends the PDF build in CreateImageandText's catch.
		Phrase DlTt = new Phrase(clsFunctions.fnIntwithComma(DTt), TtFont);
		PdfPCell DlTtlCell = new PdfPCell(new Phrase(DlTt));
		
		DlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		DlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		DlTtlCell.setUseAscender(true);
		DlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(DlTtlCell);
		
		return tableAgent;
	}
	/**
	 * Medical requirements table: sums a per-plan sum under consideration, shows the client with
	 * age and total, then the test text returned for that age and total.
	 */
	public PdfPTable createMedicalTable() {
		PdfPTable tableAgent = new PdfPTable(2);
		tableAgent.setWidthPercentage(100f);
		
		
		Font font = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		font.setColor(bColor);
		
		Phrase p = new Phrase("Medical Requirment(s)", font);
		
		PdfPCell cellAgent = new PdfPCell(new Phrase(p));
		cellAgent.setFixedHeight(40);
		cellAgent.setUseAscender(true);
		cellAgent.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAgent.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		// Plans of the quotation in QuotID order, read by position below.
		String SQLSuc="Select * From PRThreeGenerationPlans Where TG_Primekey="+QuoNo+" Order by QuotID";
		Cursor cSucList=db.rawQuery(SQLSuc, null);
		int iCount=cSucList.getCount();
		cellAgent.setColspan(2);
		tableAgent.addCell(cellAgent);
		
		cellAgent.setRowspan(iCount+1);
		Font Hfont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		Hfont.setColor(BaseColor.WHITE);

		//NameHf
		Phrase NameHf = new Phrase("Client Name", Hfont);
		PdfPCell NameCell = new PdfPCell(new Phrase(NameHf));
		NameCell.setBackgroundColor(bColor);
		NameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		NameCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		NameCell.setUseAscender(true);
		NameCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(NameCell);
		
		//ScoreHf
		Phrase ScoreHf = new Phrase("Medical Test", Hfont);
		PdfPCell ScoreCell = new PdfPCell(new Phrase(ScoreHf));
		ScoreCell.setBackgroundColor(bColor);
		
		
		ScoreCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		ScoreCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		ScoreCell.setUseAscender(true);
		ScoreCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(ScoreCell);
		
		Font Lfont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		if(iCount>0)
		{
			// iDeduct keeps its last value between plans because it only changes when column 5
			// equals 1.
			int SucClientAge=0,iDeduct=0;
			long lSuc=0,lTotSuc=0;
			// Sum the sums under consideration over all plans, adjusted per plan number
			while (cSucList.moveToNext()) 
			{
				// Column 3 is taken as the plan code, column 7 as the sum assured and column 17 as
				// the deduction.
				int iQuoId = Integer.parseInt(cSucList.getString(3));

				SucClientAge=Integer.parseInt(clsFunctions.fnGetClientAge());
				lSuc=Long.parseLong(cSucList.getString(7));
				if(Integer.parseInt(cSucList.getString(5))==1)
					iDeduct=Integer.parseInt(cSucList.getString(17));
				// Codes 815, 821 and 822 count at 125%, codes 816 and 817 subtract iDeduct, and
				// code 189 counts nothing.
				if(((iQuoId==815|iQuoId==821|iQuoId==822)))
					lSuc=(long) (lSuc*1.25);
				else if(iQuoId==816|iQuoId==817)
					lSuc=lSuc-iDeduct;
				else if(iQuoId==189)
					lSuc=0;
				lTotSuc=lTotSuc+lSuc;
			}
			// When fnGetQuoNo contains "817", a blank cell comes first and the client's name is
			// shown; otherwise the proposer's name is shown.
			if(clsFunctions.fnGetQuoNo().contains("817"))
			{
				Phrase blankFM = new Phrase("", FontFactory.getFont(FontFactory.HELVETICA,9));
				tableAgent.addCell(blankFM);
				//YlHf
				Phrase YlHf = new Phrase(clsFunctions.fnGetClientName()+" (Age- "+Integer.parseInt(clsFunctions.fnGetClientAge())+"), Total SUC- "+lTotSuc, Lfont);
				PdfPCell YlCell = new PdfPCell(new Phrase(YlHf));
				YlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				YlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				YlCell.setUseAscender(true);
				YlCell.setBorderColor(BaseColor.LIGHT_GRAY);
				tableAgent.addCell(YlCell);
			}
			else
			{
				//YlHf
				Phrase YlHf = new Phrase(clsFunctions.fnGetProposerName()+" (Age- "+Integer.parseInt(clsFunctions.fnGetClientAge())+"), Total SUC- "+lTotSuc, Lfont);
				PdfPCell YlCell = new PdfPCell(new Phrase(YlHf));
				YlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				YlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				YlCell.setUseAscender(true);
				YlCell.setBorderColor(BaseColor.LIGHT_GRAY);
				tableAgent.addCell(YlCell);
			}
			PdfPCell GenAdultKeyDataCellLL;
				// Test text for the client's age and the summed total; SucClientAge and lTotSuc
				// come from the loop above.
				Phrase GenAdultKeyDataHf = new Phrase(gc.fnMedicalTest4Combinations(dbMaster,SucClientAge, lTotSuc), Lfont);
				GenAdultKeyDataCellLL = new PdfPCell(new Phrase(GenAdultKeyDataHf));
				GenAdultKeyDataCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
				GenAdultKeyDataCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
				GenAdultKeyDataCellLL.setUseAscender(true);
				GenAdultKeyDataCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
				tableAgent.addCell(GenAdultKeyDataCellLL);
		}
		
		// The cursor is closed whether or not any rows were found.
		cSucList.close();;
		
		return tableAgent;
	}
	/**
	 * Builds the letter head table and places the letter head icons on the document.
	 * @param document 
	 */
	public PdfPTable createLetterHead(Document document, boolean Right) {
		Font f = null;
		try {
			// IDENTITY_H with embedding on puts the font into the PDF and allows characters
			// outside the Latin set.
			BaseFont bf = BaseFont.createFont("assets/fonts/tahoma.ttf",
					BaseFont.IDENTITY_H, true);
			f = new Font(bf, 18, Font.BOLD, BaseColor.BLACK);
		} catch (Exception exCannotReadEnglish) {
		}

		// Width fills the page; the rows are added in the order described above.
		PdfPTable tableLHLA = new PdfPTable(3);
		tableLHLA.setWidthPercentage(100f);
		PdfPCell LH0Cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 0), f));
		LH0Cell.setColspan(2);
		LH0Cell.setBorder(Rectangle.NO_BORDER);
		tableLHLA.addCell(LH0Cell);

			try
			{
			BaseFont bf2 = BaseFont.createFont("assets/fonts/tahoma.ttf",
					BaseFont.IDENTITY_H, true);
			f = new Font(bf2, 18);
			}
			catch (Exception exCannotReadEnglish1) {

			}
		// The liclogo drawable is read as a BitmapDrawable and re-encoded as PNG bytes for iText.
		Drawable d = getResources().getDrawable(R.drawable.liclogo);

		Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		Image img;
		try {
			// Scaled to fit 95 points and spanning four rows, so the logo stands beside the first
			// four letter-head lines.
			img = Image.getInstance(stream.toByteArray());
			img.scaleToFit(95, 95);
			PdfPCell cellTickImg = new PdfPCell(img, false);
			cellTickImg.setColspan(1);
			cellTickImg.setRowspan(4);
			cellTickImg.setPaddingBottom(3);
			cellTickImg.setBorder(Rectangle.NO_BORDER);
			cellTickImg.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tableLHLA.addCell(cellTickImg);
			
			PdfPCell LH1Cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db,1), f));
			LH1Cell.setColspan(2);
			LH1Cell.setBorder(Rectangle.NO_BORDER);
			tableLHLA.addCell(LH1Cell);
			
			PdfPCell LH2Cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db,2), f));
			LH2Cell.setColspan(2);
			LH2Cell.setBorder(Rectangle.NO_BORDER);
			tableLHLA.addCell(LH2Cell);
			
			PdfPCell LH3Cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db,3), f));
			LH3Cell.setColspan(2);
			LH3Cell.setBorder(Rectangle.NO_BORDER);
			tableLHLA.addCell(LH3Cell);
			
			// The three spacer rows below share this empty phrase: 2 points, then two half-point
			// rows, the second with borders drawn, then 20 points of space.
			Phrase ph2nRowMain = new Phrase("", FontFactory.getFont(
					FontFactory.HELVETICA_BOLD, 16));
			PdfPCell BacCellMain = new PdfPCell(ph2nRowMain);
			BacCellMain.setFixedHeight(2);
			BacCellMain.setBorder(Rectangle.NO_BORDER);
			BacCellMain.setColspan(3);
			tableLHLA.addCell(BacCellMain);
			
			PdfPCell BacCellMain1 = new PdfPCell(ph2nRowMain);
			BacCellMain1.setFixedHeight(.5f);
			BacCellMain1.setBorder(Rectangle.NO_BORDER);
			BacCellMain1.setColspan(3);
			tableLHLA.addCell(BacCellMain1);
			PdfPCell BacCellMain2 = new PdfPCell(ph2nRowMain);
			BacCellMain2.setFixedHeight(.5f);
			BacCellMain2.setColspan(3);
			tableLHLA.addCell(BacCellMain2);


			PdfPCell BacCellMain3 = new PdfPCell(ph2nRowMain);
			BacCellMain3.setFixedHeight(20);
			BacCellMain3.setBorder(Rectangle.NO_BORDER);
			BacCellMain3.setColspan(3);
			tableLHLA.addCell(BacCellMain3);


		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try
		{
		// Four small icons go onto the current page at x 15 beside the letter-head lines, at y
		// 810, 787, 767 and 743.
		Bitmap bitmaplhname = BitmapFactory.decodeResource(getResources(),
				R.drawable.lhname);
		ByteArrayOutputStream streamlhname = new ByteArrayOutputStream();
		bitmaplhname.compress(Bitmap.CompressFormat.PNG, 0, streamlhname);
		Image imglhname = Image.getInstance(streamlhname.toByteArray());
		imglhname.scaleToFit(18, 18);
		// Absolute positions are measured from the page bottom, so these icons sit at the top of
		// an A4 page.
		imglhname.setAbsolutePosition(15,810);
		document.add(imglhname);

		
		Bitmap bitmaplhdes = BitmapFactory.decodeResource(getResources(),
				R.drawable.lhdes);
		ByteArrayOutputStream streamlhdes = new ByteArrayOutputStream();
		bitmaplhdes.compress(Bitmap.CompressFormat.PNG, 0, streamlhdes);
		Image imglhdes = Image.getInstance(streamlhdes.toByteArray());
		imglhdes.scaleToFit(18, 18);
		imglhdes.setAbsolutePosition(15,787);
		document.add(imglhdes);

		
		Bitmap bitmaplhcontact = BitmapFactory.decodeResource(getResources(),
				R.drawable.lhcontact);
		ByteArrayOutputStream streamlhcontact = new ByteArrayOutputStream();
		bitmaplhcontact.compress(Bitmap.CompressFormat.PNG, 0, streamlhcontact);
		Image imglhcontact = Image.getInstance(streamlhcontact.toByteArray());
		imglhcontact.scaleToFit(18, 16);
		imglhcontact.setAbsolutePosition(15,767);
		document.add(imglhcontact);
		
		Bitmap bitmaplhemail = BitmapFactory.decodeResource(getResources(),
				R.drawable.lhemail);
		ByteArrayOutputStream streamlhemail = new ByteArrayOutputStream();
		bitmaplhemail.compress(Bitmap.CompressFormat.PNG, 0, streamlhemail);
		Image imglhemail = Image.getInstance(streamlhemail.toByteArray());
		imglhemail.scaleToFit(18, 18);
		imglhemail.setAbsolutePosition(15,743);
		document.add(imglhemail);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return tableLHLA;

	}

    public void createPlanSummary(Document document, PdfWriter writer) {
        // Draws the summary page: four icons on the left (five with IRR) and text figures at fixed
        // coordinates from forrptTempCashFlow and QryMSettlement. Any exception stops drawing the
        // rest of the page without a report.
        try {
            Bitmap bmp = null;
            // Category is fixed, so the cb* drawables are used.
            if (Category.contains("3Generation"))
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cbcalc);
            else
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfcalc);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Image myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(120, 120);
            // Icons at x 60, y 515, 400, 270 and 140; the IRR icon at y 25 is added only when IRR
            // is requested.
            myImg.setAbsolutePosition(60f, 515f);

            document.add(myImg);

            bmp = null;
            if (Category.contains("3Generation"))
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cbpre);
            else
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfpre);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(100, 100);
            myImg.setAbsolutePosition(60f, 400f);

            document.add(myImg);

            bmp = null;
            if (Category.contains("3Generation"))
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cbrisk);
            else
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfrisk);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(100, 100);
            myImg.setAbsolutePosition(60f, 270f);

            document.add(myImg);

            bmp = null;
            if (Category.contains("3Generation"))
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cbmat);
            else
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfmat);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(100, 100);
            myImg.setAbsolutePosition(60f, 140f);

            document.add(myImg);

            if (showIRR == 1) {
                bmp = null;
                if (Category.contains("3Generation"))
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.yeildsu);
                else
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfyeild);
                stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
                myImg = Image.getInstance(stream.toByteArray());
                myImg.scaleToFit(100, 100);
                myImg.setAbsolutePosition(60f, 25f);

                document.add(myImg);
            }

            // Direct content layer; the summary text is placed by coordinates on top of the page.
            PdfContentByte cb = writer.getDirectContent();
            Font fontX = FontFactory.getFont(FontFactory.TIMES_BOLD, 40);
            fontX.setColor(bColor);
            Phrase productLabelPh = new Phrase("Summary", fontX);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(productLabelPh), 200f, 670f, 0);

            Font font = FontFactory.getFont("Times", 26);
            Font fontB = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);
            PdfContentByte planPCB = writer.getDirectContent();
            font.setColor(BaseColor.BLACK);
            // Premiums summed per age in age order. The table was cleared before the fill, so it
            // holds only this report's rows.
            Cursor cPPlanSummary = db.rawQuery("Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age", null);
            numRows = cPPlanSummary.getCount();
            long premPaid = 0;
            long premAfter1styear = 0;
            if (numRows > 0) {
                // First non-zero yearly total is the first-year premium, the next non-zero one the later premium
                while (cPPlanSummary.moveToNext()) {
                    // premPaid takes the first non-zero yearly total and premAfter1styear the next
                    // non-zero one; with totals 52000, 50000, 50000 the page shows 52000 and
                    // 50000.
                    if (premPaid == 0)
                        premPaid = Long.parseLong(cPPlanSummary.getString(0));
                    else if (premAfter1styear == 0)
                        premAfter1styear = Long.parseLong(cPPlanSummary.getString(0));
                    else
                        break;
                }
            }
            cPPlanSummary.close();
            // Premium, tax and net premium are summed over QryMSettlement; the risk covers below
            // take the maximum instead.
            String SumOfPremPaid = ds.getSingleStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement");
            String SumOfTaxSaved = ds.getSingleStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement");
            String SumOfNettPrem = ds.getSingleStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement");
            String SumOfNorRiskCover = ds.getSingleStr(db, "Select Max(SumOfNormalRiskCover) From QryMSettlement");
            String SumOfAccRiskCover = ds.getSingleStr(db, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement");
            // Maturity shows the total of SumOfReturnsFromLIC.
            String SumOfReturnsFromLIC = ds.getSingleStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement");

            Phrase premiumPh = new Phrase("Premium", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(premiumPh), 200f, 600f, 0);
            Phrase linePh = new Phrase("________________________", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 200f, 590f, 0);
            // The labels stack at x 200 from y 600 down, with underline rows just below each
            // heading.
            Phrase firstYearPremPh = new Phrase("for 1st Year Rs. " + clsFunctions.fnIntwithComma("" + premPaid), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(firstYearPremPh), 200f, 560f, 0);
            Phrase afterFirstYearPremPh = new Phrase("after 1st Year Rs. " + clsFunctions.fnIntwithComma("" + premAfter1styear), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(afterFirstYearPremPh), 200f, 535f, 0);
            Phrase premPaidPh = new Phrase("Premium Paid Rs. " + clsFunctions.fnIntwithComma(SumOfPremPaid), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(premPaidPh), 200f, 475f, 0);
            Phrase taxSavedPh = new Phrase("Tax Saved Rs. " + clsFunctions.fnIntwithComma(SumOfTaxSaved), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(taxSavedPh), 200f, 445f, 0);
            linePh = new Phrase("________________________", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 200f, 435f, 0);
            Phrase nettPremiumPh = new Phrase("Net Premium Rs. " + clsFunctions.fnIntwithComma(SumOfNettPrem), fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(nettPremiumPh), 200f, 410f, 0);

            Phrase maxRiskCoverPh = new Phrase("Maximum Risk Cover", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(maxRiskCoverPh), 200f, 345f, 0);
            linePh = new Phrase("________________________", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 200f, 335f, 0);
            Phrase naturalRiskCoverPh = new Phrase("Natural Rs. " + clsFunctions.fnIntwithComma(SumOfNorRiskCover), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(naturalRiskCoverPh), 200f, 305f, 0);
            Phrase accidentalRiskCoverPh = new Phrase("Accidental Rs. " + clsFunctions.fnIntwithComma(SumOfAccRiskCover), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(accidentalRiskCoverPh), 200f, 275f, 0);

            Phrase returnsPh = new Phrase("Returns", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(returnsPh), 200f, 210f, 0);
            linePh = new Phrase("________________________", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 200f, 200f, 0);
            Phrase maturityPh = new Phrase("Maturity Rs. " + clsFunctions.fnIntwithComma(SumOfReturnsFromLIC), fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(maturityPh), 200f, 170f, 0);

            // IRR is computed twice, once on annual premiums and once on net premiums after tax.
            if (showIRR == 1) {
                Phrase irrPh = new Phrase("Yeild (IRR)", font);
                ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(irrPh), 200f, 100f, 0);
                linePh = new Phrase("________________________", font);
                ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 200f, 90f, 0);
                // Formatted to two decimals and followed by a percent sign.
                Phrase irrWithoutPh = new Phrase("without Tax Benefit: " + String.format("%.2f", fnIRR(0)) + "%", font);
                ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(irrWithoutPh), 200f, 60f, 0);
                Phrase irrAvailPh = new Phrase("with Tax Benefit: " + String.format("%.2f", fnIRR(1)) + "%", font);
                ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(irrAvailPh), 200f, 35f, 0);
            }
            // Only the last image stream is closed here.
            stream.close();
        } catch (Exception e) {
        }
    }
    /**
     * Draws the contact page at fixed coordinates. It needs db open; photo.png in the private
     * "Profile" directory is optional. Any exception ends drawing silently.
     */
    public void createContactUsInfo(Document document, PdfWriter writer) {
        // The profile photo is placed at x 230, y 730; the icon pairs stand in a left column at x
        // 35 and a right column at x 320, at y 440, 345, 295, 245 and 195.
        try {
            Bitmap bmp = null;
            // getDir("Profile") returns the private profile directory and creates it when absent.
            ContextWrapper cw = new ContextWrapper(context);
            // Profile photo kept in the app's private "Profile" directory
            File dir = cw.getDir("Profile", Context.MODE_PRIVATE);
            File mypath = new File(dir, "photo.png");
            // decodeFile returns null when photo.png is absent or cannot be decoded. The photo is
            // then left out and the rest of this page is still drawn.
            bmp = BitmapFactory.decodeFile( mypath.getAbsolutePath());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Image myImg;
            // The photo is added only when decoding succeeded.
            if (bmp != null) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(100, 100);
            myImg.setAbsolutePosition(230f, 730f);
            document.add(myImg);
            }
            stream.close();

            // Each contact icon is decoded, re-encoded as PNG and fitted to 25 points.
            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.add);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(35f, 440f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 50);
            myImg.setAbsolutePosition(320f, 440f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(35f, 345f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.whats);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(320f, 345f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.web);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(35f, 295f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.email);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(320f, 295f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(35f, 245f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(320f, 245f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(35f, 195f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.blog);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(320f, 195f);
            document.add(myImg);

            // Title in the accent colour at 40 points; body in 16-point Times, labels in 12-point
            // bold.
            PdfContentByte cb = writer.getDirectContent();
            Font fontX = FontFactory.getFont(FontFactory.TIMES_BOLD, 40);
            fontX.setColor(bColor);

            Font font = FontFactory.getFont("Times", 16);
            Font fontB = FontFactory.getFont(FontFactory.TIMES_BOLD, 12);
            PdfContentByte planPCB = writer.getDirectContent();
            font.setColor(BaseColor.BLACK);
            String aboutCompany = "";
            String Address = "";
            String webSite = "";
            String emailID = "";
            String iacContactNo = "";
            String WhatsAppNo = "";
            String CompanySMSNo = "";
            String fbPage = "";
            String twitterPage = "";
            String linkedInPage = "";
            String BlogPage = "";
            // Every row overwrites the strings, so with several ContactUsForm rows the last one
            // wins; with none they stay empty.
            Cursor cPAddress = db.rawQuery("Select * From ContactUsForm", null);
            numRows = cPAddress.getCount();
            if (numRows > 0) {
                // Columns are read by position: 0 about text, 1 Facebook, 2 Twitter, 3 LinkedIn, 6
                // SMS number, 7 web site, 8 email, 9 phone, 10 WhatsApp number, 11 address, 12
                // blog.
                while (cPAddress.moveToNext()) {
                    Address = cPAddress.getString(11);
                    webSite = cPAddress.getString(7);
                    emailID = cPAddress.getString(8);
                    iacContactNo = cPAddress.getString(9);
                    WhatsAppNo = cPAddress.getString(10);
                    fbPage = cPAddress.getString(1);
                    twitterPage = cPAddress.getString(2);
                    linkedInPage = cPAddress.getString(3);
                    CompanySMSNo = cPAddress.getString(6);
                    BlogPage = cPAddress.getString(12);
                    aboutCompany = cPAddress.getString(0);
                }
            }
            String LogoFile = clsFunctions.fnGetLetterHead(db, 0);
            cPAddress.close();
            Phrase productLabelPh = new Phrase("HOW TO CONTACT US", fontX);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(productLabelPh), 75f, 660f, 0);
            Phrase aboutCompanyPh = new Phrase("About " + LogoFile, fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(aboutCompanyPh), 60f, 600f, 0);
            Phrase linePh = new Phrase("________________________", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 60f, 590f, 0);

            // The about text wraps in a column from x 60 to 550 below the underline.
            ColumnText ct = new ColumnText(planPCB);
            ct.setSimpleColumn(new Phrase(aboutCompany), 60f, 10f, 550f, 590f, 20, Element.ALIGN_LEFT);
            ct.go();

            Phrase addressPh = new Phrase("Contact Address", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(addressPh), 80f, 460f, 0);

            ct = new ColumnText(planPCB);
            // The address wraps in a column from x 80 to 300, between y 160 and 460.
            ct.setSimpleColumn(new Phrase(Address), 80f, 160f, 300f, 460f, 15, Element.ALIGN_LEFT);
            ct.go();

            Phrase smsPh = new Phrase("SMS", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(smsPh), 355f, 460f, 0);
            // The SMS line uses CompanySMSNo, and the WhatsApp line below uses the same number.
            Phrase smsNoPh = new Phrase("SMS LIC3G to " + CompanySMSNo, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(smsNoPh), 355f, 445f, 0);
            Phrase wewillCallPh = new Phrase("We will call you back", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(wewillCallPh), 355f, 430f, 0);

            Phrase iacContactNoPh = new Phrase("Phone", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(iacContactNoPh), 80f, 360f, 0);
            // Phone text joins the contact number and the WhatsApp number with a line break.
            Phrase callUsPh = new Phrase("Call us at " + iacContactNo + "\n" + WhatsAppNo, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(callUsPh), 80f, 345f, 0);

            Phrase whatsAppNoPh = new Phrase("WhatsApp", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(whatsAppNoPh), 355f, 360f, 0);
            Phrase whatsAppPh = new Phrase("WhatsApp us at " + CompanySMSNo, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(whatsAppPh), 355f, 345f, 0);

            Phrase webSitePh = new Phrase("Web Site", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(webSitePh), 80f, 310f, 0);
            Phrase webSitePh1 = new Phrase(webSite, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(webSitePh1), 80f, 295f, 0);

            Phrase emailIDPh = new Phrase("Email", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(emailIDPh), 355f, 310f, 0);
            Phrase emailIDPh1 = new Phrase(emailID, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(emailIDPh1), 355f, 295f, 0);

            Phrase fbPagePh = new Phrase("Facebook Page", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(fbPagePh), 80f, 260f, 0);
            // The stored page names are appended to fixed site prefixes.
            Phrase fbPagePh1 = new Phrase("www.fb.com/" + fbPage, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(fbPagePh1), 80f, 245f, 0);

            Phrase twitterPagePh = new Phrase("Twitter Page", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(twitterPagePh), 355f, 260f, 0);
            Phrase twitterPagePh1 = new Phrase("www.twitter.com/" + twitterPage, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(twitterPagePh1), 355f, 245f, 0);

            Phrase linkedInPagePh = new Phrase("LinkedIn Page", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linkedInPagePh), 80f, 210f, 0);
            Phrase linkedInPagePh1 = new Phrase("www.linkedin.com/" + linkedInPage, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linkedInPagePh1), 80f, 195f, 0);

            Phrase blogPagePh = new Phrase("Blog Page", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(blogPagePh), 355f, 210f, 0);
            Phrase blogPagePh1 = new Phrase(BlogPage, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(blogPagePh1), 355f, 195f, 0);

            Phrase warningPh = new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS", fontB);
            ColumnText.showTextAligned(planPCB, 5, new Phrase(warningPh), 113f, 130f, 0);
            // Fixed warning text wrapped inside the rounded box drawn below.
            String warningContent = "IRDA publicly clarify that" +
                    "\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums" +
                    "\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
            ct = new ColumnText(planPCB);
            ct.setSimpleColumn(new Phrase(warningContent), 60f, 10f, 520f, 128f, 20, Element.ALIGN_LEFT);
            ct.go();
            PdfContentByte pcb = writer.getDirectContent();
            // Box from x 45, y 20, 500 wide and 125 high with 10-point corners, framing the
            // warning text.
            pcb.roundRectangle(45f, 20f, 500f, 125f, 10f);
            pcb.stroke();
            stream.close();
        } catch (Exception e) {
        }
    }

    /**
     * Overrides finish only to call the parent; goBack closes the databases before calling it.
     */
    @Override
    public void finish() {
        super.finish();
    }
    /**
     * Builds one net cash flow per QryMSettlement row, returns minus premium paid, and hands the
     * array to computeIRR. Option 0 uses the annual premium; any other value uses the net premium
     * after tax. A paid-only year of 50000 gives −50000 and a return of 80000 gives +80000.
     */
    private double fnIRR(int intOption)
    {
    	Cursor cursor;
    	if(intOption==0)
    	{
    		cursor = db.rawQuery("Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement",null);	
    	}
    	else
    	{
    		cursor = db.rawQuery("Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement",null);
    	}
    	
    	int numrows = cursor.getCount();
    	// Sized to the row count, so each row fills one slot in query order; the query has no
    	// ORDER BY.
    	double investedSums[]=new double[cursor.getCount()];
		if(numrows>0)
	    {
	    	int i=0;
	    	while (cursor.moveToNext())
	    	{
	    		// Column 1 is the returns and column 0 the premium; null or non-numeric text
	    		// throws and ends createPlanSummary through its catch.
	    		investedSums[i]=Double.parseDouble(cursor.getString(1))-Double.parseDouble(cursor.getString(0));	
	    		i++;
	    	}
	    }
		return clsFunctions.computeIRR(investedSums,numrows );
    }
    /**
     * Copies the file at src to dst in 1024-byte chunks, creating or overwriting dst.
     */
    public void copy(String src, String dst) throws IOException {
		
		File sourceLocation = new File(src);
		File targetLocation = new File(dst);
		InputStream in = new FileInputStream(sourceLocation);
		OutputStream out = new FileOutputStream(targetLocation);

	    // Copy the bits from instream to outstream
	    byte[] buf = new byte[1024];
	    int len;
	    // read returns -1 at end of file, which ends the loop.
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}
    /**
     * Opens datafile.sqlite read-write into db; on failure the stack trace is printed and db stays
     * null.
     */
    private void connectDb()
	{
	  String myPath = DB_PATH + DB_NAME;
 		 try{
 		 	db=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);
 		 	System.out.println("db open");
 		 }catch(Exception e){e.printStackTrace();}
	}
    /**
     * Opens mrtabledb.sqlite read-only, so dbMaster is used for lookups only.
     */
    private void connectDbMaster()
	{
	  String myPath = DB_PATH + MASTER_DB;
 		 try{dbMaster=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READONLY);
 		 System.out.println("db open");
 		 }catch(Exception e){e.printStackTrace();}
	}
	 /**
	  * Closes both databases before finishing; no report thread should still be running, since it
	  * would then query closed handles.
	  */
	 private void goBack()
     {
     	db.close();
     	dbMaster.close();
     	finish();
 		// Slide animation for leaving this screen, applied after finish.
 		overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
     }
	 /**
	  * The back key goes through goBack so both databases are closed; returning true stops the
	  * default back handling.
	  */
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	 goBack();
	         return true;
	     }
	     return super.onKeyUp(keyCode, event);
	 }
    /**
     * iText page events for this report: a background image from page 4 on, the cover text on page
     * 1, a disclaimer on page 4 for long settlement lists and a page count written into a template
     * at close.
     */
    class TableHeader extends PdfPageEventHelper {
        String header;
        PdfTemplate total;

        /**
         * Stores header text for the event handler.
         */
        public void setHeader(String header) {
            this.header = header;
        }

        @Override
        public void onStartPage(PdfWriter writer, Document document) {
        	try {
					// From page 4 on, where the cash-flow sheets begin, tgp.png is decoded and
					// laid over the whole page before its content.
					if(writer.getPageNumber()>=4)
					{
						Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open("IMAGES/tgp.png"));					
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);
						Image image = Image.getInstance(stream.toByteArray());
						image.setAlignment(Image.ALIGN_RIGHT);
						image.scaleToFit(PageSize.A4.getWidth(),PageSize.A4.getHeight());
						image.setAbsolutePosition(0, 0);
						document.add(image);						
					}
			}
        	catch(Exception ex)
			{
				ex.printStackTrace();
			}
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // A 30 × 16 template is created when the document opens, so onCloseDocument can write
            // into it.
            total = writer.getDirectContent().createTemplate(30, 16);
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
        	PdfContentByte cb = writer.getDirectContent();
        	// Page 1 only: the presentation line, the four letter-head lines, a rounded box and
        	// the profile photo are drawn over the cover image.
        	if(writer.getPageNumber()==1)
        	{
        		Chunk letterHead= new Chunk("Proposal for");
        		Font letterHeadstyle = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
        		letterHeadstyle.setColor(BaseColor.BLACK);
        		double dblPPT=clsFunctions.GETSINGLEDbl(db, "Select PPT From PRThreeGeneration Where PrimeKey="+QuoNo);
        		String strPension=clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PensionAmount) From PRThreeGeneration Where Primekey="+QuoNo));
        		String strPremYly=clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRThreeGenerationPlans Where TG_Primekey="+QuoNo);
        		// The presentation line names the client with age, centred at x 290, y 140.
        		letterHead=new Chunk("Presentation for- "+clsFunctions.fnGetClientName()+" (Age-"+clsFunctions.fnGetClientAge()+")");
        		letterHeadstyle = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
        		letterHeadstyle.setColor(BaseColor.BLACK);
        		letterHead.setFont(letterHeadstyle);
        		ColumnText.showTextAligned(cb,Element.ALIGN_CENTER,new Phrase(letterHead),290,140,0);
        			letterHead=new Chunk(clsFunctions.fnGetLetterHead(db,0));
        			letterHeadstyle = FontFactory.getFont("Arial", 22, Font.BOLD);
        			letterHeadstyle.setColor(BaseColor.BLACK);
        			letterHead.setFont(letterHeadstyle);
        			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(letterHead),200,100,0);
        			
        			letterHead=new Chunk(clsFunctions.fnGetLetterHead(db,1));
        			letterHeadstyle = FontFactory.getFont("Arial", 20, Font.BOLD);
        			letterHeadstyle.setColor(BaseColor.BLACK);
        			letterHead.setFont(letterHeadstyle);
            		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(letterHead), 200, 75, 0);
            		
            		letterHead=new Chunk(clsFunctions.fnGetLetterHead(db,2));
            		letterHeadstyle = FontFactory.getFont("Arial", 20, Font.BOLD);
        			letterHeadstyle.setColor(BaseColor.BLACK);
        			letterHead.setFont(letterHeadstyle);
            		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(letterHead), 200, 50, 0);
            		
            		letterHead=new Chunk(clsFunctions.fnGetLetterHead(db,3));
            		letterHeadstyle = FontFactory.getFont("Arial", 20, Font.BOLD);
        			letterHeadstyle.setColor(BaseColor.BLACK);
        			letterHead.setFont(letterHeadstyle);
            		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(letterHead), 200, 25, 0);
        			// Round Corner
        			
		        	cb.roundRectangle(30, 7, 535, 125, 10);
		        	cb.stroke();
		        	// Same private profile photo used on the contact page, placed at x 90, y 20
		        	// inside the box.
		        	ContextWrapper cw=new ContextWrapper(context);
				   	File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
				   	File imagepath=new File(directory, "photo.png");
		        	Bitmap bitmap = BitmapFactory.decodeFile(imagepath.getAbsolutePath());
		        	// A missing or unreadable photo.png gives null; the photo is then left out.
		        	if (bitmap != null) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
					try {
						Image image = Image.getInstance(stream.toByteArray());
						image.scaleToFit(100,100);
						// Scaled to fit 100 points and drawn straight on the page content.
						image.setAbsolutePosition(90, 20);
						writer.getDirectContent().addImage(image);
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
        	
        	// Non-short-circuit: the settlement row count is queried on every page
        	if(writer.getPageNumber()==4 & clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement")>54)
        	{
        		// The footer disclaimer is split into two 7-point lines at y 18 and 10 near the
        		// bottom edge.
        		Font footerfont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
        		Chunk Disclaimer=new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
        		Disclaimer.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
        		ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(Disclaimer),20,18,0);
        		Disclaimer=new Chunk("The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
       		 	Disclaimer.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
        		ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(Disclaimer),20,10,0);
        	}
        }  

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close the writer has moved past the last page, so page number minus 1 is the
            // count written into the template.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
        }
    }
}
