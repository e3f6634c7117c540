/*
 * Collects a life-assured age, optional child details, a total premium and a plan pair, then
 * stores a two-plan quotation in the read-write quote database. On Proceed the inputs are checked
 * and proposer rows are added. The quote's rows in PRJeevanSampatti, PRJeevanSampattiPlans and
 * PRJeevanSampattiRiders are then deleted and rewritten. A prcSavePlan method sizes each plan's
 * sum assured against half of the chosen premium, using rate lookups in the read-only master
 * database. Entering an age rewrites the DOB year and rebuilds the pension-from choices, while
 * picking a DOB recomputes the age. The two databases opened in onCreate are shared across the
 * methods and closed only in goBack.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class JeevanSampatti extends Activity {

    /**
     * Calendar-style parts of the life assured's date of birth. The month is 0-based, as Calendar
     * and DatePickerDialog use it. The DOB button shows these parts, and the DOB picker opens on
     * them. prcChange overwrites mYearDOB whenever the age text changes.
     */
    private int mYearDOB;
    private int mMonthDOB;
    private int mDayDOB;
    /**
     * Date parts for the child's date of birth, also with a 0-based month. They are changed only
     * by the child date picker. They feed the child DOB button, whose text is parsed as the
     * child's birth date when a 932 or 934 quote is saved.
     */
    private int mYearChildDOB;
    private int mMonthChildDOB;
    private int mDayChildDOB;
    /**
     * Last age returned by findAge. It is written into txtAge after a DOB is picked. If the picked
     * DOB is rejected, it keeps its previous value.
     */
    private int age;
    Button DOBDate,DOBChildDate,BtnNext;
    EditText txtLifeAssured,txtAge,txtChildName,txtChildAge;
    CheckBox chkDAB,chkTR;

    Spinner cmbPremium,cmbPPT,cmbPensionFrom,cmbPlan;
    /**
     * Absolute folder of both SQLite files. connectDb and connectDbMaster append DB_NAME and
     * MASTER_DB to it.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    /**
     * Quote database, opened read-write. It holds PRJeevanSampatti, its plan and rider tables, and
     * Persons. Every save and load in this activity goes through it.
     */
    private SQLiteDatabase db;
    /**
     * Rate database, opened read-only. PlanMaster, BonusRates and FABRates are queried here, and
     * it is passed to the GeneralClass premium and rider calculators.
     */
    private SQLiteDatabase dbMaster;
    private String MASTER_DB = "mrtabledb.sqlite";
    String DB_NAME = "datafile.sqlite";
    /**
     * Backing lists for the four spinners. prcPensionOptions fills the premium, PPT and plan lists
     * once. prcShowPensionFrom clears and refills the pension-from list each time the age or plan
     * changes.
     */
    ArrayList<String> arrayPensionFrom = new ArrayList<String>();
    ArrayList<String> arrayPPT = new ArrayList<String>();
    ArrayList<String> arrayPremium = new ArrayList<String>();
    ArrayList<String> arrayPlan = new ArrayList<String>();

    ArrayAdapter<String> adapterPensionFrom = null;
    ArrayAdapter<String> adapterPPT = null;
    ArrayAdapter<String> adapterPremium = null;
    ArrayAdapter<String> adapterPlan = null;
    /**
     * Quote key shared by the three PRJeevanSampatti tables. It is set once in onCreate, from the
     * QuoNo extra in edit mode or as max + 1 otherwise. Every delete and insert on Proceed uses
     * it.
     */
    int iPrimeKey;
    Databasehelper ds=new Databasehelper(this);
    CommonFunctions clsfunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    /**
     * Issue date of the quote, set on each Proceed to the current day. The prcSavePlan methods
     * read it through fnDatetoString for the CommDate column, so it must be assigned before any of
     * them runs.
     */
    java.util.Date DOCdt;
    LinearLayout LayChild;
    /**
     * Product code handed to the age calculation in findAge, to both validators and to fnSetQuoNo.
     * The validators decide by the selected plan text instead.
     */
    String Planid="945";

    /**
     * Builds the screen. Order matters: both databases are opened and the spinners filled before
     * prcGetdata runs, because loading reads db and selects items through the adapters. The
     * listeners are attached afterwards, so text set while loading does not fire the age watcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jeevansampatti);
        txtAge=(EditText)findViewById(R.id.txtAge);
        DOBDate = (Button) findViewById(R.id.btnDOB);
        txtLifeAssured=(EditText)findViewById(R.id.txtLifeAssured);
        LayChild=(LinearLayout)findViewById(R.id.LayoutChildDetails);
        txtChildName=(EditText)findViewById(R.id.txtChildName);
        txtChildAge=(EditText)findViewById(R.id.txtChildAge);
        DOBChildDate = (Button) findViewById(R.id.btnChildDOB);
        cmbPremium=(Spinner)findViewById(R.id.cmbPremium);
        cmbPPT =(Spinner)findViewById(R.id.cmbPPT);
        cmbPensionFrom =(Spinner)findViewById(R.id.cmbPensionFrom);
        cmbPlan =(Spinner)findViewById(R.id.cmbPlans);
        chkDAB=(CheckBox)findViewById(R.id.chkDAB);
        chkTR=(CheckBox)findViewById(R.id.chkTR);
        // Failure to open either database is only printed. The field then stays null, and the
        // first query or close on it throws.
        connectDb();
        connectDbMaster();
        // The premium, PPT and plan adapters must exist before prcGetdata calls getPosition on
        // them.
        prcPensionOptions();
        //get the current date
        final Calendar c = Calendar.getInstance();
        // Both DOB buttons start at today's date until an age, a picked date or a loaded quote
        // replaces it.
        mYearDOB = c.get(Calendar.YEAR);
        mMonthDOB = c.get(Calendar.MONTH);
        mDayDOB = c.get(Calendar.DAY_OF_MONTH);
        //display the current date (this method is below)
        updateDisplayDOB();
        // The child DOB starts at today. A 932 or 934 quote saved without picking a date uses
        // today as the child's birth date.
        mYearChildDOB = c.get(Calendar.YEAR);
        mMonthChildDOB = c.get(Calendar.MONTH);
        mDayChildDOB = c.get(Calendar.DAY_OF_MONTH);
        //display the current date (this method is below)
        updateDisplayChildDOB();

        // The caller passes "Type" and, for edits, "QuoNo" as string extras. An edit reuses the
        // stored key, so Proceed overwrites that quote instead of adding a new one.
        if (getIntent().getStringExtra("Type").contains("Edit")) {
            iPrimeKey= Integer.parseInt(getIntent().getStringExtra("QuoNo"));
            prcGetdata();
        }else {
            // A new quote takes one more than the largest PrimeKey in PRJeevanSampatti. For
            // example, stored keys 3 and 7 give 8.
            iPrimeKey = (int) clsfunctions.GETSINGLEDbl(db, "Select max(PrimeKey) From PRJeevanSampatti") + 1;
        }

        DOBDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Managed dialogs are cached by id. Removing the dialog first makes onCreateDialog
                // build a fresh picker that opens on the current mYearDOB, mMonthDOB and mDayDOB.
                removeDialog(DATE_DIALOG_ID_DOB);
                showDialog(DATE_DIALOG_ID_DOB);
            }
        });

        DOBChildDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same recreation for the child picker, so it opens on the latest child date
                // parts.
                removeDialog(DATE_DIALOG_ID_ChildDOB);
                showDialog(DATE_DIALOG_ID_ChildDOB);
            }
        });

        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Each edit of the age moves the DOB year to current year minus age and recomputes which
        // pension-from terms fit. Setting the age from the DOB picker also passes through here.
        txtAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the last digit leaves the field empty. Returning early keeps
                // Integer.parseInt in prcChange and prcShowPensionFrom from getting an empty
                // string.
                if (txtAge.getText().toString().length() <=0) {
                    return;
                }
                prcChange();
                prcShowPensionFrom();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Changing the plan pair rebuilds the pension-from list, because plan 936 allows a 25-year
        // option and shows or hides the child block.
        cmbPlan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Without an age there is nothing to test against the 30 to 70 maturity window, so
                // the pension-from list is left as it is.
                if (txtAge.getText().toString().length() <=0) {
                    return;
                }
                prcShowPensionFrom();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        BtnNext = (Button) findViewById(R.id.btnProceed);

        // Saves the quote and opens the report screen. Any exception thrown in this block, such as
        // a bad number or a failed SQL statement, stops the steps after it and is shown as a long
        // toast.
        BtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Field checks run before the age and maturity checks, so an empty age is
                    // reported by fnCheckValues first.
                    if (!fnCheckValues(Planid)) {
                        return;
                    }

                    if (!fnCheckValuesAge(Planid)) {
                        return;
                    }

                    // The client name, DOB text, age and the 945 product code are handed to
                    // CommonFunctions before any row is written.
                    clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
                    clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
                    clsfunctions.fnSetClientAge(txtAge.getText().toString());
                    clsfunctions.fnSetQuoNo(Planid);

                    int iAgeDOC = 0;
                    int iProposerKey = 0;
                    int iCProposerKey = 0;
                    // The age typed by the user, not the DOB button, decides the stored birth date
                    // below.
                    iAgeDOC = Integer.parseInt(txtAge.getText().toString());

                    final Calendar c = Calendar.getInstance();
                    int iYear = c.get(Calendar.YEAR);
                    int iMonth = c.get(Calendar.MONTH) + 1;
                    int iDay = c.get(Calendar.DAY_OF_MONTH);

                    //date of issuance
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // Builds today's date as day/month/year with a 1-based month and parses it
                    // back, which drops the time of day from DOCdt.
                    String currentDate = iDay + "/" + iMonth + "/" + iYear;
                    DOCdt = sdf.parse(currentDate);

                    //date of birth
                    iYear = c.get(Calendar.YEAR);
                    // The stored birth date keeps today's day and month and moves back only the
                    // years. For example, age 40 gives today's day and month in the year 40 years
                    // back, whatever DOB was picked.
                    iYear = iYear - iAgeDOC;
                    sdf = new SimpleDateFormat("dd/MM/yyyy");
                    currentDate = iDay + "/" + iMonth + "/" + iYear;
                    java.util.Date dob = sdf.parse(currentDate);

                    // Adds a Persons row for the life assured and returns its key, which goes into
                    // the proposer column of PRJeevanSampatti.
                    iProposerKey = clsfunctions.fnAddProposer(db, txtLifeAssured.getText().toString(), dob, DOCdt, "Shine Sampatti", 0);

                    // Only the 932 and 934 pairs carry a child. For every other pair the child key
                    // stays 0.
                    if ((cmbPlan.getSelectedItem().toString().contains("932")) | (cmbPlan.getSelectedItem().toString().contains("934"))) {
                        //child date of birth
                        java.util.Date ChildDob = sdf.parse(DOBChildDate.getText().toString().replace("-","/"));
                        // The child DOB text looks like dd-MM-yyyy followed by a space. After the
                        // dashes become slashes, SimpleDateFormat.parse(String) reads the date
                        // from the start and ignores the trailing space.
                        iCProposerKey = clsfunctions.fnAddProposer(db, txtChildName.getText().toString(), ChildDob, DOCdt, "Shine Sampatti", 0);
                    }
                    // The quote and all of its plan and rider rows are removed before being
                    // rewritten. Saving the same key twice therefore replaces the rows rather than
                    // adding to them.
                    db.execSQL("Delete From PRJeevanSampatti Where Primekey=" + iPrimeKey);
                    db.execSQL("Delete From PRJeevanSampattiPlans Where JS_Primekey=" + iPrimeKey);
                    db.execSQL("Delete From PRJeevanSampattiRiders Where JS_Primekey=" + iPrimeKey);

                    String SqlText;
                    // Columns in order: key, issue date, proposer key, child key, premium, PPT,
                    // pension-from term, partner plan, DAB flag, TR flag, then four empty strings.
                    // prcGetdata reads them back by these indexes, 2 to 9.
                    if ((cmbPlan.getSelectedItem().toString().contains("932")) | (cmbPlan.getSelectedItem().toString().contains("934"))) {
                        SqlText = "Insert into PRJeevanSampatti Values(" + iPrimeKey + ",'" + clsfunctions.fnDatetoString(DOCdt) + "',";      // PrimeKey,IssueDate
                        SqlText = SqlText + iProposerKey + "," + iCProposerKey + "," + cmbPremium.getSelectedItem().toString() + ",";       // Life Assured Det
                        SqlText = SqlText + cmbPPT.getSelectedItem().toString() + ",";                                                          // PPT
                        SqlText = SqlText + cmbPensionFrom.getSelectedItem().toString() + ",";                                                    // Pension
                        // Stores only the partner plan number. For example, "945 + 936" becomes
                        // 936, and prcGetdata adds "945 + " back to find the spinner item.
                        SqlText = SqlText + cmbPlan.getSelectedItem().toString().replace("945 + ","")+",";
                        SqlText = SqlText + (chkDAB.isChecked() ? 1 : 0) + "," + (chkTR.isChecked() ? 1 : 0) + ",";        //Option/Rider
                        SqlText = SqlText + "'','','','')";                                                                                    //Blank Fields
                    }else{
                        SqlText = "Insert into PRJeevanSampatti Values(" + iPrimeKey + ",'" + clsfunctions.fnDatetoString(DOCdt) + "',";      // PrimeKey,IssueDate
                        // Same row with 0 as the child key, since no child proposer was added.
                        SqlText = SqlText + iProposerKey + ","+ 0 +"," + cmbPremium.getSelectedItem().toString() + ",";       // Life Assured Det
                        SqlText = SqlText + cmbPPT.getSelectedItem().toString() + ",";                                                          // PPT
                        SqlText = SqlText + cmbPensionFrom.getSelectedItem().toString() + ",";                                                    // Pension
                        SqlText = SqlText + cmbPlan.getSelectedItem().toString().replace("945 + ","")+",";
                        SqlText = SqlText + (chkDAB.isChecked() ? 1 : 0) + "," + (chkTR.isChecked() ? 1 : 0) + ",";          //Option/Rider
                        SqlText = SqlText + "'','','','')";                                                                                    //Blank Fields
                    }
                    db.execSQL(SqlText);

                    // The plan text picks the saver. Each saver writes plan row 1 for the partner
                    // plan and plan row 2 for plan 945, plus rider rows. The savers catch their
                    // own exceptions, so the report screen still opens after a failed save.
                    if (cmbPlan.getSelectedItem().toString().contains("830")) {
                        prcSavePlan845830();
                    } else  if (cmbPlan.getSelectedItem().toString().contains("932")) {
                        prcSavePlan845832();
                    } else  if (cmbPlan.getSelectedItem().toString().contains("934")) {
                        prcSavePlan845834();
                    } else  if (cmbPlan.getSelectedItem().toString().contains("936")) {
                        prcSavePlan845836();
                    } else  if (cmbPlan.getSelectedItem().toString().contains("947")) {
                        prcSavePlan845847();
                    } else  if (cmbPlan.getSelectedItem().toString().contains("948")) {
                        prcSavePlan845848();
                    }

                    // The report screen gets the quote key under "QuoNo" as an int extra and is
                    // started for a result with a slide transition.
                    Intent i = new Intent(JeevanSampatti.this, JeevanSampattiReportOptions.class);
                    i.putExtra("QuoNo", iPrimeKey);
                    startActivityForResult(i, 0);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sizes and saves plan 830 and then plan 945 for the current quote. It is chosen when the plan
     * text contains "830". Plan 830 runs for a term of 16 or 21 with 9 paying years. Each plan's
     * sum assured is raised step by step until its annual premium with riders passes half of the
     * selected premium.
     */
    void prcSavePlan845830() {
        long iSumAssured = 0;
        double iDABPrem = 0;
        double iTRPrem = 0;
        long iRP = 0;
        double iSTaxPercentage = 0;
        double iSTaxRateAmt = 0;
        long iYPrem = 0;
        long iYPremWithTax = 0;
        long iYHPrem = 0;
        long iYHPremWithTax = 0;
        long iYQPrem = 0;
        long iYQPremWithTax = 0;
        long iYMPrem = 0;
        long iYMPremWithTax = 0;
        long iBPPrem = 0;
        long iBPPremWithRider = 0;
        long iTotPrem = 0;
        long iTotPremWithTax = 0;
        long iDABRiderPrem = 0;
        long iTRRiderPrem = 0;
        int iPol = 0;
        int iAge = 0;
        int iBR = 0;
        int iFAB = 0;
        int iPPT945 = 0;
        int iTerm945 = 0;
        String SqlText;

        try {
            iAge = Integer.parseInt(txtAge.getText().toString());
            // The pension-from term maps to the 830 policy term: 15 gives 16 and 20 gives 21. Any
            // other value leaves iPol at 0.
            if (Integer.parseInt(cmbPensionFrom.getSelectedItem().toString()) == 15) {
                iPol = 16;
            } else if (Integer.parseInt(cmbPensionFrom.getSelectedItem().toString()) == 20) {
                iPol = 21;
            }

            iSumAssured = 300000;

            // raise the sum assured until the premium with riders exceeds half of the selected premium
            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iDABRiderPrem = (chkDAB.isChecked() ? iSumAssured : 0);
                // When a rider is ticked, its sum assured equals the plan's current sum assured.
                // That is why both are set again on every step of the search.
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);

                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                // Bonus rate for plan 830 from the band holding this sum assured and term. A null
                // ToSA marks an open-ended top band. The result is cut to an int.
                SqlText = SqlText +" WHERE PlanNo='830' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+iPol+" AND ToTerm>="+iPol;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                // FAB rate for plan 830, chosen by sum-assured band and term. The bounds are
                // written as quoted text, and a null upper bound again means no limit.
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='830' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+iPol+"' And (PremiumPaidTo>='"+iPol+"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                // Two yearly ("Y") premiums per step: the bare basic premium, and one with the DAB
                // and TR rider sums added, which is the one tested against the target.
                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 830, iPol, 9, iAge, 0, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 830, iPol, 9, iAge, 0, 0, iSumAssured, 0, iDABRiderPrem, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                // Target is half the selected premium, using integer division. For example, 300000
                // selected gives 150000. The search stops at the first sum assured whose
                // rider-inclusive premium is above that value.
                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                // Plan 830 grows in steps of 5000 from 300000. If step two still yields 150000 or
                // less, step three is tried at 310000.
                iSumAssured = iSumAssured + 5000;
            }

            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(830+"", 1);

            // Premiums for yearly, half-yearly, quarterly and monthly modes ("Y", "H", "Q", "M")
            // at the final sum assured and rider sums. They fill the PremiumYly to PremiumMly
            // columns.
            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 830, iPol, 9, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 830, iPol, 9, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 830, iPol, 9, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 830, iPol, 9, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            // Rider rows carry: quote key, 1, rider type (1 for DAB, 2 for TR), rider sum assured,
            // term, paying term, rider premium and an empty string.
            if (iDABRiderPrem>0) {
                iDABPrem = gc.fnGetDAB(830, iSumAssured, iDABRiderPrem, iPol, 9, iAge);
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,1," + iDABRiderPrem + "," + iPol + "," + 9 + "," + iDABPrem + ",'')");
            }

            // The term rider premium is computed from the yearly plan premium, so iYPrem must be
            // set before this call.
            if (iTRRiderPrem>0) {
                iTRPrem = gc.fnTermRider(dbMaster, iAge, 830, iPol, 9, iSumAssured, iYPrem, "Y");
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,2," + iTRRiderPrem + "," + iPol + ",9," + iTRPrem + ",'')");
            }

            // Rider premium total. It stays 0 when neither box is ticked, because both premiums
            // start at 0.
            iRP = Math.round(iDABPrem + iTRPrem);//rider premium

            // Each mode premium is increased by the tax percentage and rounded. For example, 50000
            // at a rate of 10 becomes 55000.
            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));

            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));

            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));

            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            // Tax is charged on basic plus rider premium: with basic 48000, riders 2000 and a rate
            // of 10, the total becomes 50000 + 5000 = 55000.
            iTotPrem = iBPPrem + iRP;//basic premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on basic and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            // Plan row for the partner plan with QuotID 1. RiderAllTotal and PremiumYly both get
            // the taxed yearly premium. The annuity and maturity fields are written as zeros or
            // empty text.
            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",1,'"+clsfunctions.fnDatetoString(DOCdt)+"',830,"+iPol+",9,'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

            //Plan 945
            iAge = Integer.parseInt(txtAge.getText().toString());
            // Plan 945 runs to age 100. Age 40 gives a 60-year term, and its paying term equals
            // the pension-from choice, 15 or 20.
            iTerm945 = 100- Integer.parseInt(txtAge.getText().toString());
            iPPT945 = Integer.parseInt(cmbPensionFrom.getSelectedItem().toString());
            // The 945 search restarts from its own base of 200000. The loop condition and the
            // rider totals must not carry over from the partner plan, so they are cleared here.
            iSumAssured = 200000;
            iBPPrem = 0;
            iBPPremWithRider = 0;
            iDABPrem = 0;
            iTRPrem = 0;

            // Same half-premium target as the partner plan, so the two sums assured are sized to
            // split the selected premium roughly in two.
            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iDABRiderPrem = (chkDAB.isChecked() ? iSumAssured : 0);
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);

                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='945' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+iTerm945+" AND ToTerm>="+iTerm945;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='945' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+iTerm945+"' And (PremiumPaidTo>='"+iTerm945+"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, iDABRiderPrem, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                // Plan 945 grows in steps of 25000.
                iSumAssured = iSumAssured + 25000;
            }
            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(945+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            if (iDABRiderPrem>0) {
                iDABPrem = gc.fnGetDAB(945, iSumAssured, iDABRiderPrem, iTerm945, iPPT945, iAge);
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,1," + iDABRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iDABPrem + ",'')");
            }

            if (iTRRiderPrem>0) {
                iTRPrem = gc.fnTermRider(dbMaster, iAge, 945, iTerm945, iPPT945, iSumAssured, iYPrem, "Y");
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,2," + iTRRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iTRPrem + ",'')");
            }

            iRP = Math.round(iDABPrem + iTRPrem);//rider premium

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));

            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));

            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));

            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            iTotPrem = iBPPrem + iRP;//base premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on base and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            // The plan 945 row uses QuotID 2, so the quote's plan rows are 1 for the partner plan
            // and 2 for 945.
            SqlText = SqlText + iPrimeKey +",2,'"+clsfunctions.fnDatetoString(DOCdt)+"',945,"+iTerm945+","+iPPT945+",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sizes and saves plan 932 for the child and then plan 945 for the life assured. Both the
     * paying and the policy term run until the child reaches 25. Only the TR box is applied in the
     * 932 search, and 932 adds no rows to PRJeevanSampattiRiders.
     */
    void prcSavePlan845832() {
        long iSumAssured = 0;
        double iDABPrem = 0;
        double iTRPrem = 0;
        long iRP = 0;
        double iSTaxPercentage = 0;
        double iSTaxRateAmt = 0;
        long iYPrem = 0;
        long iYPremWithTax = 0;
        long iYHPrem = 0;
        long iYHPremWithTax = 0;
        long iYQPrem = 0;
        long iYQPremWithTax = 0;
        long iYMPrem = 0;
        long iYMPremWithTax = 0;
        long iBPPrem = 0;
        long iBPPremWithRider = 0;
        long iTotPrem = 0;
        long iTotPremWithTax = 0;
        long iDABRiderPrem = 0;
        long iTRRiderPrem = 0;
        int iAge = 0;
        int iBR = 0;
        int iFAB = 0;
        int iPPT945 = 0;
        int iTerm945 = 0;
        String SqlText;
        int iAgeChild=0;
        int PayingTerm=0;
        int PolicyTerm =0;

        try {
            iAge = Integer.parseInt(txtAge.getText().toString());
            iAgeChild = Integer.parseInt(txtChildAge.getText().toString());
            // For example, a child aged 5 gives 20 paying years and a 20-year term. The child age
            // must be a number, or the whole save stops at this parse.
            PayingTerm = 25 - Integer.parseInt(txtChildAge.getText().toString());
            PolicyTerm = PayingTerm;
            iSumAssured = 300000;

            // raise the sum assured until the premium with riders exceeds half of the selected premium
            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);
                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='932' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+PolicyTerm +" AND ToTerm>="+PolicyTerm;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='932' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+PolicyTerm +"' And (PremiumPaidTo>='"+PolicyTerm +"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                // The child's age goes in the age argument and the parent's age in the slot after
                // it.
                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 932, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 932, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                // Plan 932 grows in steps of 10000 from 300000.
                iSumAssured = iSumAssured + 10000;
            }

            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(932+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 932, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 932, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 932, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 932, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));
            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));
            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));
            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            // The 932 row stores no rider premium, so the total tax is charged on the basic
            // premium alone.
            iRP =0;
            iTotPrem = iBPPrem + iRP;//basic premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on basic and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",1,'"+clsfunctions.fnDatetoString(DOCdt)+"',932,"+PolicyTerm +","+PayingTerm +",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

            //Plan 945
            iAge = Integer.parseInt(txtAge.getText().toString());
            // From here the 945 part matches the other savers: term 100 minus age and paying term
            // equal to the pension-from value.
            iTerm945 = 100- Integer.parseInt(txtAge.getText().toString());
            iPPT945 = Integer.parseInt(cmbPensionFrom.getSelectedItem().toString());
            iSumAssured = 200000;
            iBPPrem = 0;
            iBPPremWithRider = 0;
            iDABPrem = 0;
            iTRPrem = 0;

            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iDABRiderPrem = (chkDAB.isChecked() ? iSumAssured : 0);
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);

                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='945' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+iTerm945+" AND ToTerm>="+iTerm945;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='945' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+iTerm945+"' And (PremiumPaidTo>='"+iTerm945+"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, iDABRiderPrem, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                iSumAssured = iSumAssured + 25000;
            }
            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(945+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            if (iDABRiderPrem>0) {
                iDABPrem = gc.fnGetDAB(945, iSumAssured, iDABRiderPrem, iTerm945, iPPT945, iAge);
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,1," + iDABRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iDABPrem + ",'')");
            }

            if (iTRRiderPrem>0) {
                iTRPrem = gc.fnTermRider(dbMaster, iAge, 945, iTerm945, iPPT945, iSumAssured, iYPrem, "Y");
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,2," + iTRRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iTRPrem + ",'')");
            }

            iRP = Math.round(iDABPrem + iTRPrem);//rider premium

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));

            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));

            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));

            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            iTotPrem = iBPPrem + iRP;//base premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on base and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",2,'"+clsfunctions.fnDatetoString(DOCdt)+"',945,"+iTerm945+","+iPPT945+",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sizes and saves plan 934 for the child and then plan 945. 934 pays for five years fewer than
     * 932 but keeps the same end age. It sets GeneralClass.SurvivalOption before pricing and, like
     * 932, writes no rider rows of its own.
     */
    void prcSavePlan845834() {
        long iSumAssured = 0;
        double iDABPrem = 0;
        double iTRPrem = 0;
        long iRP = 0;
        double iSTaxPercentage = 0;
        double iSTaxRateAmt = 0;
        long iYPrem = 0;
        long iYPremWithTax = 0;
        long iYHPrem = 0;
        long iYHPremWithTax = 0;
        long iYQPrem = 0;
        long iYQPremWithTax = 0;
        long iYMPrem = 0;
        long iYMPremWithTax = 0;
        long iBPPrem = 0;
        long iBPPremWithRider = 0;
        long iTotPrem = 0;
        long iTotPremWithTax = 0;
        long iDABRiderPrem = 0;
        long iTRRiderPrem = 0;
        int iAge = 0;
        int iBR = 0;
        int iFAB = 0;
        int iPPT945 = 0;
        int iTerm945 = 0;
        String SqlText;
        int iAgeChild=0;
        int PayingTerm=0;
        int PolicyTerm =0;

        try {
            iAge = Integer.parseInt(txtAge.getText().toString());
            iAgeChild = Integer.parseInt(txtChildAge.getText().toString());
            // A child aged 5 pays for 25 - 5 - 5 = 15 years, and the policy term adds the five
            // back to 20.
            PayingTerm = 25 - Integer.parseInt(txtChildAge.getText().toString())-5;
            PolicyTerm = PayingTerm+5;
            iSumAssured = 300000;
            // Static option read by GeneralClass. It stays "4" after this method returns, until
            // some other code assigns it.
            GeneralClass.SurvivalOption="4";

            // raise the sum assured until the premium with riders exceeds half of the selected premium
            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);
                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='934' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+PolicyTerm +" AND ToTerm>="+PolicyTerm;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='934' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+PolicyTerm +"' And (PremiumPaidTo>='"+PolicyTerm +"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 934, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 934, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                // Plan 934 also grows in steps of 10000 from 300000.
                iSumAssured = iSumAssured + 10000;
            }

            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(934+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 934, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 934, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, 0, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 934, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, 0, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 934, PolicyTerm , PayingTerm , iAgeChild,iAge, 0, iSumAssured, 0, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));
            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));
            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));
            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            iRP =0;
            iTotPrem = iBPPrem + iRP;//basic premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on basic and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",1,'"+clsfunctions.fnDatetoString(DOCdt)+"',934,"+PolicyTerm +","+PayingTerm +",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

            //Plan 945
            iAge = Integer.parseInt(txtAge.getText().toString());
            iTerm945 = 100- Integer.parseInt(txtAge.getText().toString());
            iPPT945 = Integer.parseInt(cmbPensionFrom.getSelectedItem().toString());
            iSumAssured = 200000;
            iBPPrem = 0;
            iBPPremWithRider = 0;
            iDABPrem = 0;
            iTRPrem = 0;

            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iDABRiderPrem = (chkDAB.isChecked() ? iSumAssured : 0);
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);

                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='945' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+iTerm945+" AND ToTerm>="+iTerm945;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='945' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+iTerm945+"' And (PremiumPaidTo>='"+iTerm945+"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, iDABRiderPrem, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                iSumAssured = iSumAssured + 25000;
            }
            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(945+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            if (iDABRiderPrem>0) {
                iDABPrem = gc.fnGetDAB(945, iSumAssured, iDABRiderPrem, iTerm945, iPPT945, iAge);
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,1," + iDABRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iDABPrem + ",'')");
            }

            if (iTRRiderPrem>0) {
                iTRPrem = gc.fnTermRider(dbMaster, iAge, 945, iTerm945, iPPT945, iSumAssured, iYPrem, "Y");
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,2," + iTRRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iTRPrem + ",'')");
            }

            iRP = Math.round(iDABPrem + iTRPrem);//rider premium

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));

            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));

            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));

            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            iTotPrem = iBPPrem + iRP;//base premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on base and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",2,'"+clsfunctions.fnDatetoString(DOCdt)+"',945,"+iTerm945+","+iPPT945+",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sizes and saves plan 936 and then plan 945. 936 is the only pair that offers a 25-year
     * pension-from term, and both of its DAB and TR riders can add rider rows.
     */
    void prcSavePlan845836() {
        long iSumAssured = 0;
        double iDABPrem = 0;
        double iTRPrem = 0;
        long iRP = 0;
        double iSTaxPercentage = 0;
        double iSTaxRateAmt = 0;
        long iYPrem = 0;
        long iYPremWithTax = 0;
        long iYHPrem = 0;
        long iYHPremWithTax = 0;
        long iYQPrem = 0;
        long iYQPremWithTax = 0;
        long iYMPrem = 0;
        long iYMPremWithTax = 0;
        long iBPPrem = 0;
        long iBPPremWithRider = 0;
        long iTotPrem = 0;
        long iTotPremWithTax = 0;
        long iDABRiderPrem = 0;
        long iTRRiderPrem = 0;
        int iAge = 0;
        int iBR = 0;
        int iFAB = 0;
        int iPPT945 = 0;
        int iTerm945 = 0;
        String SqlText;
        int PayingTerm=0;
        int PolicyTerm =0;

        try {
            iAge = Integer.parseInt(txtAge.getText().toString());
            // Pension-from to 936 terms: 15 gives 10 paying and 16 policy years, 20 gives 15 and
            // 21, and 25 gives 16 and 25. Any other value leaves both terms at 0.
            if (Integer.parseInt(cmbPensionFrom.getSelectedItem().toString()) == 15) {
                PayingTerm = 10;
                PolicyTerm = 16;
            } else  if (Integer.parseInt(cmbPensionFrom.getSelectedItem().toString()) == 20) {
                PayingTerm = 15;
                PolicyTerm = 21;
            }else  if (Integer.parseInt(cmbPensionFrom.getSelectedItem().toString()) == 25) {
                PayingTerm = 16;
                PolicyTerm = 25;
            }
            iSumAssured = 300000;

            // raise the sum assured until the premium with riders exceeds half of the selected premium
            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iDABRiderPrem = (chkDAB.isChecked() ? iSumAssured : 0);
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);

                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='936' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+PolicyTerm +" AND ToTerm>="+PolicyTerm;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='936' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+PolicyTerm +"' And (PremiumPaidTo>='"+PolicyTerm +"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 936, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 936, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, 0, iDABRiderPrem, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                // Plan 936 grows in steps of 10000 from 300000.
                iSumAssured = iSumAssured + 10000;
            }

            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(936+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 936, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 936, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 936, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 936, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            if (iDABRiderPrem>0) {
                iDABPrem = gc.fnGetDAB(936, iSumAssured, iDABRiderPrem, PolicyTerm , PayingTerm , iAge);
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,1," + iDABRiderPrem + "," + PolicyTerm  + "," + PayingTerm  + "," + iDABPrem + ",'')");
            }

            if (iTRRiderPrem>0) {
                iTRPrem = gc.fnTermRider(dbMaster, iAge, 936, PolicyTerm , PayingTerm , iSumAssured, iYPrem, "Y");
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,2," + iTRRiderPrem + "," + PolicyTerm +","+PayingTerm+"," + iTRPrem + ",'')");
            }

            iRP = Math.round(iDABPrem + iTRPrem);//rider premium

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));

            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));

            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));

            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            iTotPrem = iBPPrem + iRP;//basic premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on basic and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",1,'"+clsfunctions.fnDatetoString(DOCdt)+"',936,"+PolicyTerm+","+PayingTerm +",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

            //Plan 945
            iAge = Integer.parseInt(txtAge.getText().toString());
            iTerm945 = 100- Integer.parseInt(txtAge.getText().toString());
            iPPT945 = Integer.parseInt(cmbPensionFrom.getSelectedItem().toString());
            iSumAssured = 200000;
            iBPPrem = 0;
            iBPPremWithRider = 0;
            iDABPrem = 0;
            iTRPrem = 0;

            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iDABRiderPrem = (chkDAB.isChecked() ? iSumAssured : 0);
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);

                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='945' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+iTerm945+" AND ToTerm>="+iTerm945;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='945' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+iTerm945+"' And (PremiumPaidTo>='"+iTerm945+"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, iDABRiderPrem, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                iSumAssured = iSumAssured + 25000;
            }
            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(945+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            if (iDABRiderPrem>0) {
                iDABPrem = gc.fnGetDAB(945, iSumAssured, iDABRiderPrem, iTerm945, iPPT945, iAge);
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,1," + iDABRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iDABPrem + ",'')");
            }

            if (iTRRiderPrem>0) {
                iTRPrem = gc.fnTermRider(dbMaster, iAge, 945, iTerm945, iPPT945, iSumAssured, iYPrem, "Y");
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,2," + iTRRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iTRPrem + ",'')");
            }

            iRP = Math.round(iDABPrem + iTRPrem);//rider premium

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));

            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));

            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));

            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            iTotPrem = iBPPrem + iRP;//base premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on base and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",2,'"+clsfunctions.fnDatetoString(DOCdt)+"',945,"+iTerm945+","+iPPT945+",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sizes and saves plan 947 and then plan 945. 947 starts at a much larger sum assured and
     * steps in 500000. fnCheckValues only lets this run with a selected premium of at least
     * 1500000.
     */
    void prcSavePlan845847() {
        long iSumAssured = 0;
        double iDABPrem = 0;
        double iTRPrem = 0;
        long iRP = 0;
        double iSTaxPercentage = 0;
        double iSTaxRateAmt = 0;
        long iYPrem = 0;
        long iYPremWithTax = 0;
        long iYHPrem = 0;
        long iYHPremWithTax = 0;
        long iYQPrem = 0;
        long iYQPremWithTax = 0;
        long iYMPrem = 0;
        long iYMPremWithTax = 0;
        long iBPPrem = 0;
        long iBPPremWithRider = 0;
        long iTotPrem = 0;
        long iTotPremWithTax = 0;
        long iDABRiderPrem = 0;
        long iTRRiderPrem = 0;
        int iAge = 0;
        int iBR = 0;
        int iFAB = 0;
        int iPPT945 = 0;
        int iTerm945 = 0;
        String SqlText;
        int PayingTerm=0;
        int PolicyTerm =0;

        try {
            iAge = Integer.parseInt(txtAge.getText().toString());
            // Pension-from to 947 terms: 15 gives 12 paying and 16 policy years, 20 gives 16 and
            // 20.
            if (Integer.parseInt(cmbPensionFrom.getSelectedItem().toString()) == 15) {
                PayingTerm = 12;
                PolicyTerm = 16;
            } else  if (Integer.parseInt(cmbPensionFrom.getSelectedItem().toString()) == 20) {
                PayingTerm = 16;
                PolicyTerm = 20;
            }
            // Starting point of 10000000. If this first step already passes half the premium, it
            // is saved unchanged.
            iSumAssured = 10000000;

            // raise the sum assured until the premium with riders exceeds half of the selected premium
            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iDABRiderPrem = (chkDAB.isChecked() ? iSumAssured : 0);
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);

                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='947' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+PolicyTerm +" AND ToTerm>="+PolicyTerm;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='947' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+PolicyTerm +"' And (PremiumPaidTo>='"+PolicyTerm +"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 947, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 947, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, 0, iDABRiderPrem, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                // For example, a 2000000 premium targets 1000000, and each step adds 500000 to the
                // sum assured until the rider-inclusive premium passes it.
                iSumAssured = iSumAssured + 500000;
            }

            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(947+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 947, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 947, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 947, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 947, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            if (iDABRiderPrem>0) {
                iDABPrem = gc.fnGetDAB(947, iSumAssured, iDABRiderPrem, PolicyTerm , PayingTerm , iAge);
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,1," + iDABRiderPrem + "," + PolicyTerm  + "," + PayingTerm  + "," + iDABPrem + ",'')");
            }

            if (iTRRiderPrem>0) {
                iTRPrem = gc.fnTermRider(dbMaster, iAge, 947, PolicyTerm , PayingTerm , iSumAssured, iYPrem, "Y");
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,2," + iTRRiderPrem + "," + PolicyTerm +","+PayingTerm+"," + iTRPrem + ",'')");
            }

            iRP = Math.round(iDABPrem + iTRPrem);//rider premium

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));

            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));

            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));

            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            iTotPrem = iBPPrem + iRP;//basic premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on basic and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",1,'"+clsfunctions.fnDatetoString(DOCdt)+"',947,"+PolicyTerm +","+PayingTerm +",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

            //Plan 945
            iAge = Integer.parseInt(txtAge.getText().toString());
            iTerm945 = 100- Integer.parseInt(txtAge.getText().toString());
            iPPT945 = Integer.parseInt(cmbPensionFrom.getSelectedItem().toString());
            iSumAssured = 200000;
            iBPPrem = 0;
            iBPPremWithRider = 0;
            iDABPrem = 0;
            iTRPrem = 0;

            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iDABRiderPrem = (chkDAB.isChecked() ? iSumAssured : 0);
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);

                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='945' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+iTerm945+" AND ToTerm>="+iTerm945;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='945' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+iTerm945+"' And (PremiumPaidTo>='"+iTerm945+"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, iDABRiderPrem, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                iSumAssured = iSumAssured + 25000;
            }
            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(945+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            if (iDABRiderPrem>0) {
                iDABPrem = gc.fnGetDAB(945, iSumAssured, iDABRiderPrem, iTerm945, iPPT945, iAge);
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,1," + iDABRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iDABPrem + ",'')");
            }

            if (iTRRiderPrem>0) {
                iTRPrem = gc.fnTermRider(dbMaster, iAge, 945, iTerm945, iPPT945, iSumAssured, iYPrem, "Y");
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,2," + iTRRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iTRPrem + ",'')");
            }

            iRP = Math.round(iDABPrem + iTRPrem);//rider premium

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));

            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));

            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));

            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            iTotPrem = iBPPrem + iRP;//base premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on base and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",2,'"+clsfunctions.fnDatetoString(DOCdt)+"',945,"+iTerm945+","+iPPT945+",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sizes and saves plan 948 and then plan 945. It uses the same term mapping as 947 but starts
     * at 1000000 and steps in 100000. fnCheckValues only lets it run with a selected premium of at
     * least 200000.
     */
    void prcSavePlan845848() {
        long iSumAssured = 0;
        double iDABPrem = 0;
        double iTRPrem = 0;
        long iRP = 0;
        double iSTaxPercentage = 0;
        double iSTaxRateAmt = 0;
        long iYPrem = 0;
        long iYPremWithTax = 0;
        long iYHPrem = 0;
        long iYHPremWithTax = 0;
        long iYQPrem = 0;
        long iYQPremWithTax = 0;
        long iYMPrem = 0;
        long iYMPremWithTax = 0;
        long iBPPrem = 0;
        long iBPPremWithRider = 0;
        long iTotPrem = 0;
        long iTotPremWithTax = 0;
        long iDABRiderPrem = 0;
        long iTRRiderPrem = 0;
        int iAge = 0;
        int iBR = 0;
        int iFAB = 0;
        int iPPT945 = 0;
        int iTerm945 = 0;
        String SqlText;
        int PayingTerm=0;
        int PolicyTerm =0;

        try {
            iAge = Integer.parseInt(txtAge.getText().toString());
            if (Integer.parseInt(cmbPensionFrom.getSelectedItem().toString()) == 15) {
                PayingTerm = 12;
                PolicyTerm = 16;
            } else  if (Integer.parseInt(cmbPensionFrom.getSelectedItem().toString()) == 20) {
                PayingTerm = 16;
                PolicyTerm = 20;
            }
            // 948 search base. Each failed step adds 100000, so 1000000 becomes 1100000, then
            // 1200000.
            iSumAssured = 1000000;

            // raise the sum assured until the premium with riders exceeds half of the selected premium
            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iDABRiderPrem = (chkDAB.isChecked() ? iSumAssured : 0);
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);

                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='948' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+PolicyTerm +" AND ToTerm>="+PolicyTerm;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='948' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+PolicyTerm +"' And (PremiumPaidTo>='"+PolicyTerm +"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 948, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 948, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, 0, iDABRiderPrem, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                iSumAssured = iSumAssured + 100000;
            }

            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(948+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 948, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 948, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 948, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 948, PolicyTerm , PayingTerm , iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            if (iDABRiderPrem>0) {
                iDABPrem = gc.fnGetDAB(948, iSumAssured, iDABRiderPrem, PolicyTerm , PayingTerm , iAge);
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,1," + iDABRiderPrem + "," + PolicyTerm  + "," + PayingTerm  + "," + iDABPrem + ",'')");
            }

            if (iTRRiderPrem>0) {
                iTRPrem = gc.fnTermRider(dbMaster, iAge, 948, PolicyTerm , PayingTerm , iSumAssured, iYPrem, "Y");
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,2," + iTRRiderPrem + "," + PolicyTerm +","+PayingTerm+"," + iTRPrem + ",'')");
            }

            iRP = Math.round(iDABPrem + iTRPrem);//rider premium

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));

            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));

            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));

            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            iTotPrem = iBPPrem + iRP;//basic premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on basic and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",1,'"+clsfunctions.fnDatetoString(DOCdt)+"',948,"+PolicyTerm +","+PayingTerm +",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

            //Plan 945
            iAge = Integer.parseInt(txtAge.getText().toString());
            iTerm945 = 100- Integer.parseInt(txtAge.getText().toString());
            iPPT945 = Integer.parseInt(cmbPensionFrom.getSelectedItem().toString());
            iSumAssured = 200000;
            iBPPrem = 0;
            iBPPremWithRider = 0;
            iDABPrem = 0;
            iTRPrem = 0;

            while (iBPPremWithRider < Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                //Chk Rider
                iDABRiderPrem = (chkDAB.isChecked() ? iSumAssured : 0);
                iTRRiderPrem = (chkTR.isChecked() ? iSumAssured : 0);

                //Fetch Bonus Rate
                SqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode" ;
                SqlText = SqlText +" WHERE PlanNo='945' AND FrmSA<=" + iSumAssured + " AND (ToSA>="+iSumAssured+" Or ToSA is null)";
                SqlText = SqlText +" AND FrmTerm<="+iTerm945+" AND ToTerm>="+iTerm945;
                iBR=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                //Fetch FAB Rate
                SqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
                SqlText = SqlText +" WHERE PlanMaster.PlanNo='945' And SAFrom<="+iSumAssured+" And (SATo is null Or SATo>=" + iSumAssured + ")";
                SqlText = SqlText +" And PremiumPaidFrom<='"+iTerm945+"' And (PremiumPaidTo>='"+iTerm945+"' Or PremiumPaidTo is null)";
                iFAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, SqlText);

                iBPPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, 0, iBR, iFAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
                iBPPremWithRider = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, 0, iDABRiderPrem, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

                if (iBPPremWithRider > Long.parseLong(cmbPremium.getSelectedItem().toString()) / 2) {
                    break;
                }
                iSumAssured = iSumAssured + 25000;
            }
            //Fetch ServiceTax
            iSTaxPercentage = gc.prcSTaxPercentage(945+"", 1);

            iYPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Y", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYHPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "H", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYQPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "Q", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));
            iYMPrem = Math.round(gc.fnCalcPremium(dbMaster, 945, iTerm945, iPPT945, iAge, 0, 0, iSumAssured, iDABRiderPrem, 0, iBR, iFAB, "M", iTRRiderPrem, false, false, false, 0, false, 0, false, 0, 0));

            if (iDABRiderPrem>0) {
                iDABPrem = gc.fnGetDAB(945, iSumAssured, iDABRiderPrem, iTerm945, iPPT945, iAge);
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,1," + iDABRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iDABPrem + ",'')");
            }

            if (iTRRiderPrem>0) {
                iTRPrem = gc.fnTermRider(dbMaster, iAge, 945, iTerm945, iPPT945, iSumAssured, iYPrem, "Y");
                db.execSQL("Insert into PRJeevanSampattiRiders Values(" + iPrimeKey + ",1,2," + iTRRiderPrem + "," + iTerm945 + "," + iPPT945 + "," + iTRPrem + ",'')");
            }

            iRP = Math.round(iDABPrem + iTRPrem);//rider premium

            iYPremWithTax = Math.round(iYPrem + (iYPrem * iSTaxPercentage / 100));

            iYHPremWithTax = Math.round(iYHPrem + (iYHPrem * iSTaxPercentage / 100));

            iYQPremWithTax = Math.round(iYQPrem + (iYQPrem * iSTaxPercentage / 100));

            iYMPremWithTax = Math.round(iYMPrem + (iYMPrem * iSTaxPercentage / 100));

            iTotPrem = iBPPrem + iRP;//base premium + rider premium
            iSTaxRateAmt = iTotPrem * iSTaxPercentage / 100;//tax on base and rider premium
            iTotPremWithTax = iTotPrem + Math.round(iSTaxRateAmt);

            SqlText = "insert into PRJeevanSampattiPlans (JS_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,";
            SqlText = SqlText + "RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(";
            SqlText = SqlText + iPrimeKey +",2,'"+clsfunctions.fnDatetoString(DOCdt)+"',945,"+iTerm945+","+iPPT945+",'Y',"+iSumAssured+","+iBPPrem+","+iSTaxPercentage+","+Math.round(iSTaxRateAmt)+","+iTotPremWithTax;
            SqlText = SqlText +","+iRP+","+iYPremWithTax+","+iYPremWithTax+","+iYHPremWithTax+","+iYQPremWithTax+","+iYMPremWithTax+",0,0,0,'',0,0";
            SqlText = SqlText +",0,"+iBR+","+iFAB+",1)";
            db.execSQL(SqlText);

        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the pension-from choices for the current plan and age. A term is offered only if
     * age plus term lies from 30 to 70. The list is empty when no term fits.
     */
    void prcShowPensionFrom() {
        // The child block is hidden first and shown again only for the 932 and 934 pairs.
        LayChild.setVisibility(View.GONE);
        if (cmbPlan.getSelectedItem().toString().contains("830")) {
            arrayPensionFrom.clear();
            // For example, age 12 gives 27 for 15, which is left out, and 32 for 20, which is
            // kept. Age 52 gives 67, which is kept, and 72, which is left out.
            if ((Integer.parseInt(txtAge.getText().toString()) + 15 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 15 <=70)) {
                arrayPensionFrom.add("15");
            }
            if ((Integer.parseInt(txtAge.getText().toString()) + 20 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 20 <=70)) {
                arrayPensionFrom.add("20");
            }
        } else if (cmbPlan.getSelectedItem().toString().contains("932")) {
            LayChild.setVisibility(View.VISIBLE);
            arrayPensionFrom.clear();
            if ((Integer.parseInt(txtAge.getText().toString()) + 15 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 15 <=70)) {
                arrayPensionFrom.add("15");
            }
            if ((Integer.parseInt(txtAge.getText().toString()) + 20 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 20 <=70)) {
                arrayPensionFrom.add("20");
            }
        } else if (cmbPlan.getSelectedItem().toString().contains("934")) {
            LayChild.setVisibility(View.VISIBLE);
            arrayPensionFrom.clear();
            if ((Integer.parseInt(txtAge.getText().toString()) + 15 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 15 <=70)) {
                arrayPensionFrom.add("15");
            }
            if ((Integer.parseInt(txtAge.getText().toString()) + 20 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 20 <=70)) {
                arrayPensionFrom.add("20");
            }
        } else if (cmbPlan.getSelectedItem().toString().contains("936")) {
            arrayPensionFrom.clear();
            if ((Integer.parseInt(txtAge.getText().toString()) + 15 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 15 <=70)) {
                arrayPensionFrom.add("15");
            }
            if ((Integer.parseInt(txtAge.getText().toString()) + 20 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 20 <=70)) {
                arrayPensionFrom.add("20");
            }
            // The 25-year term exists only for 936. Age 10 gives 35, so all three terms appear.
            if ((Integer.parseInt(txtAge.getText().toString()) + 25 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 25 <=70)) {
                arrayPensionFrom.add("25");
            }
        } else if (cmbPlan.getSelectedItem().toString().contains("947")) {
            arrayPensionFrom.clear();
            if ((Integer.parseInt(txtAge.getText().toString()) + 15 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 15 <=70)) {
                arrayPensionFrom.add("15");
            }
            if ((Integer.parseInt(txtAge.getText().toString()) + 20 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 20 <=70)) {
                arrayPensionFrom.add("20");
            }
        } else if (cmbPlan.getSelectedItem().toString().contains("948")) {
            arrayPensionFrom.clear();
            if ((Integer.parseInt(txtAge.getText().toString()) + 15 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 15 <=70)) {
                arrayPensionFrom.add("15");
            }
            if ((Integer.parseInt(txtAge.getText().toString()) + 20 >=30) & (Integer.parseInt(txtAge.getText().toString()) + 20 <=70)) {
                arrayPensionFrom.add("20");
            }
        }

        // A new adapter replaces the old one, so the spinner's selection goes back to the first
        // fitting term after each rebuild.
        adapterPensionFrom = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayPensionFrom);
        adapterPensionFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPensionFrom.setAdapter(adapterPensionFrom);
    }

    /**
     * Checks age limits for the chosen pair. The minimum age is 18, except 8 for 936 and for a
     * plan text that matches none of the listed plans. The maximum entry age is 55 for all plans.
     * Age plus pension-from term may not exceed 70, or 75 for 936, or 65 for 947 and 948. It
     * returns false after showing the first failing rule.
     */
    public boolean fnCheckValuesAge(String ProductCd) {
        int iAgeMinimum = 18;
        int iAgeMaximum = 55;
        int iMatuAgeMaximum = 70;

        if ((cmbPlan.getSelectedItem().toString().contains("830")) | (cmbPlan.getSelectedItem().toString().contains("932")) | (cmbPlan.getSelectedItem().toString().contains("934"))) {
            iMatuAgeMaximum = 70;
        } else if ((cmbPlan.getSelectedItem().toString().contains("936"))) {
            iMatuAgeMaximum = 75;
            iAgeMinimum = 8;
        }else if ((cmbPlan.getSelectedItem().toString().contains("947")) | (cmbPlan.getSelectedItem().toString().contains("948"))) {
            iMatuAgeMaximum = 65;
        }else {
            iAgeMinimum = 8;
        }

        // The emptiness test must come before the parses below, which would throw on an empty
        // string.
        if (txtAge.getText().length() == 0) {
            Toast.makeText(this.getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
            return false;
        }

        if (Integer.parseInt(txtAge.getText().toString()) < iAgeMinimum) {
            Toast.makeText(this.getBaseContext(), "Minimum Age should be " + iAgeMinimum, Toast.LENGTH_LONG).show();
            return false;
        }

        if (Integer.parseInt(txtAge.getText().toString()) > iAgeMaximum) {
            Toast.makeText(this.getBaseContext(), "Maximum Age should be " + iAgeMaximum, Toast.LENGTH_LONG).show();
            return false;
        }

        // For example, age 50 with pension-from 20 reaches 70. That passes for 932 and is rejected
        // for 947. The parse throws if the pension-from list is empty, because there is then no
        // selected item.
        if (Integer.parseInt(txtAge.getText().toString())+Integer.parseInt(cmbPensionFrom.getSelectedItem().toString()) > iMatuAgeMaximum) {
            Toast.makeText(this.getBaseContext(), "Maximum Maturity Age should be " + iMatuAgeMaximum, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Field and premium checks run before saving. The name and age must be filled in. 947 needs at
     * least 1500000 and 948 at least 200000. For the other pairs, a premium of 100000 with 3
     * paying years is refused.
     */
    public boolean fnCheckValues(String ProductCd) {

        if (txtLifeAssured.getText().toString().length()==0) {
            Toast.makeText(this.getBaseContext(), "Enter Life Assured Name", Toast.LENGTH_LONG).show();
            return false;
        }

        if (txtAge.getText().toString().length()==0) {
            Toast.makeText(this.getBaseContext(), "Enter Life Assured Age", Toast.LENGTH_LONG).show();
            return false;
        }

        if (cmbPlan.getSelectedItem().toString().contains("947")) {
            if (Integer.parseInt(cmbPremium.getSelectedItem().toString() )<1500000) {
                Toast.makeText(this.getBaseContext(), "For Plan 947, Select Pay Premium Minimum 15 Lac", Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (cmbPlan.getSelectedItem().toString().contains("948")) {
            if (Integer.parseInt(cmbPremium.getSelectedItem().toString()) < 200000) {
                Toast.makeText(this.getBaseContext(), "For Plan 948, Select Pay Premium Minimum 2 Lac", Toast.LENGTH_LONG).show();
                return false;
            }
        }else if ((cmbPremium.getSelectedItem().toString().equals("100000"))  & (cmbPPT.getSelectedItem().toString().equals("3"))) {
            Toast.makeText(this.getBaseContext(), "For 1 Lac Premium, 3 PPT Not Possible, Paidup SA Should not be less than 2 Lac", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog.
     */
    static final int DATE_DIALOG_ID_DOB = 0;
    static final int DATE_DIALOG_ID_ChildDOB = 1;

    // DOB Date Picker
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB =
            new DatePickerDialog.OnDateSetListener() {

                // Setting txtAge fires the age watcher, which calls prcChange and rewrites the
                // shown year as current year minus age, so the picked year is restored after it.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYearDOB = year;
                    mMonthDOB = monthOfYear;
                    mDayDOB = dayOfMonth;
                    // findAge runs before the age is written. If it rejects the date, the earlier
                    // age is written again and the DOB button still shows the picked date.
                    findAge();
                    txtAge.setText(age + "");
                    mYearDOB = year;
                    updateDisplayDOB();
                }

                // findAge() computes the age from the selected date of birth
                private void findAge() {
                    Calendar today = Calendar.getInstance();
                    int curYear = today.get(Calendar.YEAR);
                    int curMonth = today.get(Calendar.MONTH);
                    int curDate = today.get(Calendar.DATE);
                    Calendar dob = Calendar.getInstance();
                    dob.set(mYearDOB, mMonthDOB + 1, mDayDOB);
                    // A birth date after now only shows a toast and leaves the age field
                    // unchanged.
                    if (dob.after(today)) {
                        Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
                    } else {
                        int day = mDayDOB;
                        int month = mMonthDOB + 1;
                        int year = mYearDOB;
                        // The 0-based month is made 1-based to build yyyy-m-d strings for
                        // java.sql.Date.valueOf. The age comes from fn2DateBetweenAge with the 945
                        // code.
                        java.sql.Date DOBDt = Date.valueOf(year + "-" + month + "-" + day);
                        java.sql.Date DOCDt = Date.valueOf(curYear + "-" + (curMonth + 1) + "-" + curDate);
                        age = clsfunctions.fn2DateBetweenAge(dbMaster, DOBDt, DOCDt,Planid);
                    }
                }
            };

    // Child DOB Date Picker
    private final DatePickerDialog.OnDateSetListener mDateSetListenerChildDOB =
            new DatePickerDialog.OnDateSetListener() {

                // Picking a child date only updates the child parts and button. The child age
                // field is not changed from it.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYearChildDOB = year;
                    mMonthChildDOB = monthOfYear;
                    mDayChildDOB = dayOfMonth;
                    updateDisplayChildDOB();
                }
            };

    /**
     * Creates the date picker dialog for the DOB or the child DOB
     */
    protected Dialog onCreateDialog(int id) {

        // Called through showDialog with one of the two ids. Each picker opens on the stored date
        // parts. Any other id gets null.
        switch (id) {
            case DATE_DIALOG_ID_DOB:
                System.out.println(mYearDOB + "=" + mMonthDOB + "=" + mDayDOB);
                return new DatePickerDialog(this, mDateSetListenerDOB, mYearDOB, mMonthDOB, mDayDOB);
            case DATE_DIALOG_ID_ChildDOB:
                System.out.println(mYearChildDOB + "=" + mMonthChildDOB + "=" + mDayChildDOB);
                return new DatePickerDialog(this, mDateSetListenerChildDOB, mYearChildDOB, mMonthChildDOB, mDayChildDOB);
        }
        return null;
    }

    /**
     * Shows the DOB as dd-MM-yyyy followed by a space. Day 5 and month index 2 become "05-03-"
     * plus the year, because the month is shown 1-based and single digits are zero-padded.
     */
    private void updateDisplayDOB() {
        String date = mDayDOB + "";

        if (date.length() == 1) {
            date = "0" + date;
        }

        int tempMon = (mMonthDOB + 1);
        String month = tempMon + "";
        if (month.length() == 1) {
            month = "0" + month;
        }
        DOBDate.setText(date + "-" + month + "-" + mYearDOB + " ");
    }

    /**
     * Same format for the child DOB. Proceed turns this text back into a Date for 932 and 934
     * quotes.
     */
    private void updateDisplayChildDOB() {
        String date = mDayChildDOB + "";

        if (date.length() == 1) {
            date = "0" + date;
        }

        int tempMon = (mMonthChildDOB + 1);
        String month = tempMon + "";
        if (month.length() == 1) {
            month = "0" + month;
        }
        DOBChildDate.setText(date + "-" + month + "-" + mYearChildDOB + " ");
    }

    /**
     * Keeps the shown day and month and makes the DOB year current year minus age. Age 30 moves
     * the year back 30. mYearDOB is updated too, so the next DOB picker opens on that year.
     */
    private void prcChange() {
        if (txtAge.getText().length() < 1) {
            return;
        }
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        String date = mDayDOB + "";
        if (date.length() == 1) {
            date = "0" + date;
        }

        int tempMon = (mMonthDOB + 1);
        String month = tempMon + "";
        if (month.length() == 1) {
            month = "0" + month;
        }

        // The shown text has no trailing space, unlike the format written by updateDisplayDOB.
        mYearDOB = curYear - Integer.parseInt(txtAge.getText().toString());
        DOBDate.setText(date + "-" + month + "-" + (curYear - Integer.parseInt(txtAge.getText().toString())));
    }

    /**
     * Fills the fixed premium, PPT and plan spinners. The premium runs from 100000 to 6000000 and
     * the PPT from 3 to 15. The premium values are read back with Integer.parseInt and
     * Long.parseLong, so they must stay plain digit strings.
     */
    private void prcPensionOptions() {
        arrayPremium.clear();
        arrayPremium.add("100000");
        arrayPremium.add("200000");
        arrayPremium.add("300000");
        arrayPremium.add("400000");
        arrayPremium.add("500000");
        arrayPremium.add("600000");
        arrayPremium.add("700000");
        arrayPremium.add("800000");
        arrayPremium.add("900000");
        arrayPremium.add("1000000");
        arrayPremium.add("1200000");
        arrayPremium.add("1500000");
        arrayPremium.add("2000000");
        arrayPremium.add("2500000");
        arrayPremium.add("3000000");
        arrayPremium.add("3500000");
        arrayPremium.add("4000000");
        arrayPremium.add("4500000");
        arrayPremium.add("5000000");
        arrayPremium.add("5500000");
        arrayPremium.add("6000000");

        adapterPremium = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayPremium);
        adapterPremium.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPremium.setAdapter(adapterPremium);

        arrayPPT.clear();
        arrayPPT.add("3");
        arrayPPT.add("4");
        arrayPPT.add("5");
        arrayPPT.add("6");
        arrayPPT.add("7");
        arrayPPT.add("8");
        arrayPPT.add("9");
        arrayPPT.add("10");
        arrayPPT.add("11");
        arrayPPT.add("12");
        arrayPPT.add("13");
        arrayPPT.add("14");
        arrayPPT.add("15");

        adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayPPT);
        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPPT.setAdapter(adapterPPT);

        // The plan strings are matched by contains() throughout, and prcGetdata rebuilds them as
        // "945 + " plus the stored number, so that prefix must stay the same.
        arrayPlan.clear();
        arrayPlan.add("945 + 932");
        arrayPlan.add("945 + 934");
        arrayPlan.add("945 + 936");
        arrayPlan.add("945 + 947");
        arrayPlan.add("945 + 948");


        adapterPlan = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayPlan);
        adapterPlan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPlan.setAdapter(adapterPlan);
    }

    /**
     * Opens the quote file read-write, because the Proceed flow deletes and inserts rows in it.
     */
    private void connectDb() {
        String myPath = DB_PATH + DB_NAME;
        try {
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the rate file read-only. It is only queried and passed to the calculators.
     */
    private void connectDbMaster() {
        String myPath1 = DB_PATH + MASTER_DB;
        try {
            dbMaster = SQLiteDatabase.openDatabase(myPath1, null, SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes both databases and leaves with a right-slide transition. The back key and the header
     * button both come here, so neither database is closed on other exit paths.
     */
    private void goBack() {
        db.close();
        dbMaster.close();
        this.finish(); // call finish will back to caller activity
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * Back is handled when the key is released. Returning true stops the default handling after
     * goBack has finished the activity.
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
     * Loads a stored quote into the form for editing. The main row's columns 2 to 9 give the
     * proposer and child keys, premium, PPT, pension-from, partner plan and the two rider flags.
     * Persons columns 4, 8 and 6 give the name, age and DOB.
     */
    void prcGetdata() {
        try {
            String SQLText;
            SQLText = "Select * from PRJeevanSampatti Where PrimeKey=" + iPrimeKey;
            Cursor cur = db.rawQuery(SQLText, null);
            // An unknown key leaves the form at its defaults, and the key is still used when
            // saving.
            if (cur.getCount() < 1) {
                return;
            }
            cur.moveToFirst();

            // Reads the life assured's Persons row using the proposer key from column 2.
            SQLText = "SELECT * FROM Persons Where PrimeKey=" + cur.getString(2);
            Cursor curPer = db.rawQuery(SQLText, null);
            curPer.moveToFirst();
            while (!curPer.isAfterLast()) {
                txtLifeAssured.setText(curPer.getString(4));
                txtAge.setText(curPer.getString(8));
                DOBDate.setText(ds.ConvertToDate(curPer.getString(6)));
                curPer.moveToNext();
            }
            curPer.close();
            // The pension-from list is rebuilt from the loaded age before its stored value is
            // looked up. The plan spinner has not been set yet at this point, so the list follows
            // the plan that is currently selected.
            prcShowPensionFrom();
            cmbPremium.setSelection(adapterPremium.getPosition(cur.getString(4)));
            cmbPPT.setSelection(adapterPPT.getPosition(cur.getString(5)));
            cmbPensionFrom.setSelection(adapterPensionFrom.getPosition(cur.getString(6)));
            // Turns the stored partner number back into the spinner text, so 936 selects "945 +
            // 936".
            cmbPlan.setSelection(adapterPlan.getPosition("945 + "+cur.getString(7)));

            // Child details are loaded only for 932 and 934 quotes, using the child key from
            // column 3.
            if ((cur.getString(7).contains("932")) | (cur.getString(7).contains("934"))) {
                SQLText = "SELECT * FROM Persons Where PrimeKey=" + cur.getString(3);
                Cursor curChild = db.rawQuery(SQLText, null);
                curChild.moveToFirst();
                while (!curChild.isAfterLast()) {
                    txtChildName.setText(curChild.getString(4));
                    txtChildAge.setText(curChild.getString(8));
                    DOBChildDate.setText(ds.ConvertToDate(curChild.getString(6)));
                    curChild.moveToNext();
                }
                curChild.close();
            }

            // A flag that contains "0" is read as unticked and anything else as ticked, so "1"
            // ticks the box.
            chkDAB.setChecked((cur.getString(8).contains("0") ? false : true));
            chkTR.setChecked((cur.getString(9).contains("0") ? false : true));

        } catch (Exception ex) {
            // A failure while loading shows the exception message briefly. The fields set before
            // the failure keep their loaded values.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The base context is passed through LocaleHelper.onAttach before the activity is attached to
     * it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
