/*
 * Collects the inputs for one policy quotation, such as age, dates, term, premium paying term
 * (PPT), sum assured, riders and pension choices, and passes them to a result activity. onCreate
 * binds the views, opens a read-write user database and a read-only master database, and fills the
 * dropdowns from the plan number in the launching intent. It then shapes the form with
 * prcLoadDetails, findDetailAge and setVisibility, and in edit mode refills it through prcGetdata.
 * Shared fields iTerm, iPPT, curSA and the rider amounts are kept current by text watchers and
 * spinner listeners, and -1 in iTerm or iPPT means the value is not chosen yet. Calculate runs
 * fnCheckValuesAge, then fnCheckValues, and only when both return true does prcMaturity build the
 * intent.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;
import java.util.Calendar;
import java.util.HashMap;
import java.sql.Date;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.content.Context;
import android.content.Intent;

/**
 * All form state lives in fields of this one activity; the listeners registered in onCreate read
 * and write those same fields, so the order in which watchers fire matters throughout.
 */
public class SpecialUmangAddPlan extends Activity {

    /**
     * Master database file name; connectDbMaster joins the same name to DB_PATH to open the rate
     * tables read-only.
     */
    private static final String MASTER_DB = "mrtabledb.sqlite";

    /**
     * Dialog ids handed to showDialog and matched in onCreateDialog; the click listeners pass the
     * literal values 0 and 1, which equal these constants.
     */
    static final int DATE_DIALOG_IDDOB = 0;
    static final int DATE_DIALOG_IDDOC = 1;

    /**
     * Points at the running activity from onCreate until finish clears it, so other classes can
     * reach the current form.
     */
    public static SpecialUmangAddPlan instance;
    /**
     * Birth date parts; the month is zero-based, as Calendar and DatePicker use it, and every
     * display or parse adds or subtracts 1.
     */
    private int mYearDOB;
    private int mMonthDOB;
    private int mDayDOB;

    /**
     * Commencement date parts, with the same zero-based month; findAge takes its comparison year
     * from mYearDOC.
     */
    private int mYearDOC;
    private int mMonthDOC;
    private int mDayDOC;

    /**
     * Quotation key from the "QuoNo" extra in edit mode; prcGetdata filters saved rows by it and
     * prcMaturity passes it on.
     */
    int iQuotId;
    EditText ClientName,Term, PPT,SumAssured,DABSA,txtbonus,txtfab,txtAge,txtCIRSA,txtProposerAge,txtJointAge;
    EditText txtPWBTerm,txtDeferPeriod,txtTermRiderSA,txtloyalty;
    SeekBar TermSeekBar;
    /**
     * Plan minimum term, used as the seek bar offset. Example: min 10 and max 25 give a seek bar
     * max of 15, and progress 7 writes term 17.
     */
    int iMinSeekValue;
    TextView footer,lblclientage,lblproposer,lblsa,lblterm,lblppt,PlanName;
    FrameLayout footerLayout;
    /**
     * Runs parallel to arrayList1: slot i holds the PrimeKey of the pension option shown at
     * spinner position i, and prcMaturity sends the key at the selected position.
     */
    int[] AnnuityOption;
    Button DOBDate,DOCDate,btnSearch;
    String Planid,ConceptName;
    /**
     * Read-only master database with PlanMaster, the rate tables and AnnuityOption; every plan
     * lookup in this class goes through it.
     */
    private SQLiteDatabase dbMaster;
    /**
     * DB_PATH plus DB_NAME is the read-write user database that connectDb opens; it holds family
     * members and saved quotations.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    String DB_NAME = "datafile.sqlite";
    /**
     * arrayList1 is wrapped directly by adapter1, so populatepensionoption changes the pension
     * option spinner's data by clearing and refilling this list.
     */
    ArrayList<String> arrayList = new ArrayList<String>();
    ArrayList<String> arrayList1 = new ArrayList<String>();
    /**
     * Each list backs a spinner; code rebuilds one by clearing it, adding entries and setting a
     * new ArrayAdapter on the spinner.
     */
    ArrayList<String> arrayListMode = new ArrayList<String>();
    ArrayList<String> arrayListSB = new ArrayList<String>();
    ArrayList<String> arrayListTerm = new ArrayList<String>();
    ArrayList<String> arrayListPPT = new ArrayList<String>();
    ArrayList<String> arrayListMI = new ArrayList<String>();
    ArrayList<String> arrayListPremiumPayUpto = new ArrayList<String>();
    ArrayList<String> arrayMaturityAge = new ArrayList<String>();
    /**
     * Created at construction time with the activity as context, before onCreate runs.
     */
    Databasehelper ds = new Databasehelper(this);
    /**
     * iBonus and iFAB are read from their text fields when Calculate is pressed; iPlan is set in
     * prcMaturity from Planid.
     */
    int iBonus = 0, iFAB = 0, iPlan = 0;
    /**
     * -1 means not chosen: prcSAChange and the SumAssured watcher stop early on it, and
     * fnCheckValues rejects it with an "Enter Term" or "Enter PPT" toast.
     */
    int iTerm = -1, iPPT = -1;
    /**
     * One-letter pay mode code built in prcMaturity from the first letter of the spinner text,
     * with S turned into P; "Y" is the starting value.
     */
    String PayMode = "Y";
    CheckBox chkTR,chkPremiumPayUpto,chkDAB,chkADDB,chkCIR;
    /**
     * Amounts in whole units as long. curAccAmt and curADDBAmt are capped at 10000000 by the
     * Calculate handler, and all five are sent as strings to the result screen.
     */
    long curSA = 0, curAccAmt = 0,curADDBAmt=0,curTermRiderSA=0,curCIRSA = 0;
    TextView txtsaTEXT;
    /**
     * Loyalty rate read from txtloyalty when Calculate is pressed, or 0 when that field is hidden.
     */
    int LARate = 0;
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsfunctions = new CommonFunctions();
    LinearLayout layoutPremiumPayUpto,layoutAgeExtra,layoutPWB,LayoutEnterCIR;
    LinearLayout layoutFAB,layoutBonus,layoutSAType,layoutMAturityAge,layoutMInstallment,layoutEnterMInstallment,layoutJointAge;
    LinearLayout layoutInstallMode,layoutTermRider,layoutLoyalty,layoutPPT;
    LinearLayout layoutPayMode,layoutTerm, layoutDAB,layoutPlan865,layoutDeferTerm,Layout_PWBTerm,layoutTermSeekBar,layoutCIR;
    LinearLayout layoutSelectPremiumPayUpto,layoutPensionMode,layoutPensionType,layoutPensionOption,layoutSurvivalOption;
    Spinner cmbSAType,cmbTerm,cmbPPT,cmbminstallment,cmbpremiumpaidupto,cmbMaturityAge,installmentmode,cmbpaymode,cmbsurvivaloption;
    Spinner cmbpensionmode,cmbpensiontype,cmbpensionoption,cmbGender,cmbCIRType;
    RadioGroup rdbRegular,rdbSinglePrem;
    RadioButton rdo865OptionA,rdo865OptionB,rdo865OptionC,rdo865OptionD;
    TextView lblSurvivalOption;
    CheckBox chkMI,chkAgeExtra,chkPWB;
    /**
     * Snapshot of the age text taken when Calculate is pressed and in prcLoadDetails; the checks
     * parse this copy, and updateDisplayDOC writes it back into txtAge.
     */
    String iAge = "0";
    ArrayAdapter<String> adapter = null;
    ArrayAdapter<String> adapter1 = null;
    ArrayAdapter<String> adapterMode = null;
    ArrayAdapter<String> adapterSB = null;
    ArrayAdapter<String> adapterTerm = null;
    ArrayAdapter<String> adapterPPT = null;
    ArrayAdapter<String> adapterMI = null;
    ArrayAdapter<String> adapterPremiumPayUpto = null;
    ArrayAdapter<String> adapterMaturityAge = null;

    /**
     * Read-write user database used for the family member search and for loading a saved quotation
     * and its riders.
     */
    private SQLiteDatabase db;
    /**
     * age holds the last result of findAge or of the plan 863 date check. ageact becomes 1 once a
     * date is picked or a stored DOB is loaded, which changes when prcChange rewrites the DOB year
     * from the typed age.
     */
    int age = 0,ageact = 0;
    Boolean ageflag = false,flag = false;

    /**
     * Adapter of the member search list; it is replaced on every search text change, and Save
     * reads the selection state of whichever adapter is current.
     */
    FamilyMemberMergeListAdapter adapterMembers;
    /**
     * Set to "Edit" when the intent Type contains "Edit"; the same test is repeated in
     * prcMaturity.
     */
    String  StrActionType;

    /**
     * Android creates activities through a public no-argument constructor.
     */
    public SpecialUmangAddPlan(){
    }

    // Stores the picked birth date, recomputes the age and shows it
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth) {

            // The picker delivers a zero-based month, which is stored unchanged to match
            // mMonthDOB's convention.
            mYearDOB = year;
            mMonthDOB = monthOfYear;
            mDayDOB = dayOfMonth;
            // Setting ageact before the age update turns off the ageact == 0 path of prcChange's
            // DOB rewrite. The picked year is then kept unless a stored client age differs from
            // the entered one.
            ageact = 1;

            // findAge reads the DOB fields just stored, so it must run after them.
            findAge();
            ageflag = true;
            // Writes the date as dd-MM-yyyy; prcLoadDetails and the search dialog both parse that
            // layout back.
            updateDisplayDOB();
            // setText fires the txtAge watcher, which runs prcChange with the new age.
            txtAge.setText(age+"");

        }
    };


    // Stores the picked commencement date, recomputes the age and shows it
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOC = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth) {

            // Stores the commencement date; findAge compares against this year, so a new date in
            // another year changes the age.
            mYearDOC = year;
            mMonthDOC = monthOfYear;
            mDayDOC = dayOfMonth;
            ageflag = true;
            ageact = 1; 
            findAge();
            // updateDisplayDOC can put the older iAge back into txtAge; the next line then
            // overwrites it with the new age, so the new value is the one left showing.
            updateDisplayDOC();
            txtAge.setText(age+"");
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById call, which returns views only from this layout.
        setContentView(R.layout.specialumang);
        instance=this;
        // Everything up to the matching catch runs under one try: any exception shows its text in
        // a toast and skips the rest of the setup, while the listeners registered after the catch
        // are still attached.
        try {
            txtAge = (EditText) findViewById(R.id.txtAge);
            DOBDate = (Button) findViewById(R.id.btnDOB);
            DOCDate = (Button) findViewById(R.id.btnDOC);
            btnSearch = (Button) findViewById(R.id.btnSearch);
            ClientName = (EditText) findViewById(R.id.txtClientName);
            txtProposerAge = (EditText) findViewById(R.id.txtProposerAge);
            layoutTerm = (LinearLayout) findViewById(R.id.Layout_Term);
            layoutPPT = (LinearLayout) findViewById(R.id.Layout_PPT);
            layoutSAType = (LinearLayout) findViewById(R.id.Layout_SAType);
            layoutPlan865 = (LinearLayout) findViewById(R.id.LayoutPlan865);
            layoutPayMode = (LinearLayout) findViewById(R.id.Layout3);
            layoutDAB = (LinearLayout) findViewById(R.id.Layout_DAB);
            layoutBonus = (LinearLayout) findViewById(R.id.Layout5);
            layoutFAB = (LinearLayout) findViewById(R.id.Layout6);
            layoutLoyalty = (LinearLayout) findViewById(R.id.Layout7);
            layoutSurvivalOption = (LinearLayout) findViewById(R.id.Layout_SurvivalOption);
            layoutPensionType = (LinearLayout) findViewById(R.id.Layout_PensionType);
            layoutDeferTerm = (LinearLayout) findViewById(R.id.Layout_DefermentTerm);
            layoutJointAge = (LinearLayout) findViewById(R.id.Layout_JointAge);
            layoutPensionOption = (LinearLayout) findViewById(R.id.Layout_PensionOption);
            layoutPensionMode = (LinearLayout) findViewById(R.id.Layout_PensionMode);
            layoutTermRider = (LinearLayout) findViewById(R.id.Layout_TermRider);
            layoutPremiumPayUpto = (LinearLayout) findViewById(R.id.Layout_PremiumPaidUpto);
            layoutSelectPremiumPayUpto = (LinearLayout) findViewById(R.id.LayoutSelectPremiumPaidUpto);
            layoutMInstallment = (LinearLayout) findViewById(R.id.Layout_MaturityInstallment);
            layoutEnterMInstallment = (LinearLayout) findViewById(R.id.LayoutEnterMaturityInstallment);
            layoutInstallMode = (LinearLayout) findViewById(R.id.Layout_InstallmentMode);
            layoutPWB = (LinearLayout) findViewById(R.id.Layout_PWB);
            layoutAgeExtra = (LinearLayout) findViewById(R.id.Layout_AgeExtra);
            layoutCIR = (LinearLayout) findViewById(R.id.Layout_CIR);
            LayoutEnterCIR = (LinearLayout) findViewById(R.id.LayEnterCIR);
            Layout_PWBTerm = (LinearLayout) findViewById(R.id.Layout_PWBTerm);
            layoutMAturityAge = (LinearLayout) findViewById(R.id.Layout_MaturityAge);
            chkPWB = (CheckBox) findViewById(R.id.chkPWB);
            chkAgeExtra = (CheckBox) findViewById(R.id.chkAgeExtra);
            lblclientage = (TextView) findViewById(R.id.lblClientAge);
            lblproposer = (TextView) findViewById(R.id.lblProposerAge);
            lblSurvivalOption = (TextView) findViewById(R.id.lblSurvivalOption);
            lblterm = (TextView) findViewById(R.id.lblTerm);
            lblppt = (TextView) findViewById(R.id.lblPPT);
            lblsa = (TextView) findViewById(R.id.lblSumAssured);
            txtfab = (EditText) findViewById(R.id.txtFAB);
            txtbonus = (EditText) findViewById(R.id.txtBous);
            txtloyalty = (EditText) findViewById(R.id.txtLoyalty);
            txtTermRiderSA = (EditText) findViewById(R.id.txtTRSumAssured);
            txtCIRSA = (EditText) findViewById(R.id.txtCIRSA);
            txtsaTEXT = (TextView) findViewById(R.id.lblSAText);
            // Plan number from the launching intent; later code calls Integer.parseInt on it
            // repeatedly, so it must be a numeric string.
            Planid=getIntent().getStringExtra("PlanNo");
            SumAssured = (EditText) findViewById(R.id.txtSumAssured);
            DABSA = (EditText) findViewById(R.id.txtDABSumAssured);
            Term = (EditText) findViewById(R.id.txtTerm);
            cmbGender= (Spinner) findViewById(R.id.cmbGender);
            cmbTerm = (Spinner) findViewById(R.id.cmbTerm);
            PPT = (EditText) findViewById(R.id.txtPPT);
            txtDeferPeriod = (EditText) findViewById(R.id.txtDefermentTerm);
            txtJointAge = (EditText) findViewById(R.id.txtJointAge);
            txtPWBTerm = (EditText) findViewById(R.id.txtPWBTerm);
            TermSeekBar = (SeekBar) findViewById(R.id.TermSeekBar);
            layoutTermSeekBar = (LinearLayout) findViewById(R.id.Layout_TermSeekBar);
            cmbPPT = (Spinner) findViewById(R.id.cmbPPT);
            cmbsurvivaloption = (Spinner) findViewById(R.id.cmbSurvivalOption);
            cmbpaymode = (Spinner) findViewById(R.id.cmbPayMode);
            cmbpensiontype = (Spinner) findViewById(R.id.cmbPensionType);
            cmbpensionoption = (Spinner) findViewById(R.id.cmbPensionOption);
            cmbpensionmode = (Spinner) findViewById(R.id.cmbPensionMode);
            cmbminstallment = (Spinner) findViewById(R.id.cmbMaturityInstallment);
            installmentmode = (Spinner) findViewById(R.id.cmbInstallmentMode);
            cmbpremiumpaidupto = (Spinner) findViewById(R.id.cmbPremiumPaidUpto);
            cmbCIRType = (Spinner) findViewById(R.id.cmbCIRType);
            cmbSAType = (Spinner) findViewById(R.id.cmbSAType);
            cmbMaturityAge = (Spinner) findViewById(R.id.cmbMaturityAge);
            PlanName = (TextView) findViewById(R.id.lblPlanNameAge);
            chkDAB = (CheckBox) findViewById(R.id.chkDAB);
            chkADDB = (CheckBox) findViewById(R.id.chkADDB);
            chkTR = (CheckBox) findViewById(R.id.chkTR);
            chkCIR = (CheckBox) findViewById(R.id.chkCIR);
            chkMI = (CheckBox) findViewById(R.id.chkMaturityInst);
            chkPremiumPayUpto = (CheckBox) findViewById(R.id.chkPremiumPaidUpto);
            rdbSinglePrem = (RadioGroup) findViewById(R.id.rgbSinglePremium);
            rdbRegular = (RadioGroup) findViewById(R.id.rgbRegularLimitedPremium);
            rdo865OptionA = (RadioButton) findViewById(R.id.rdbA);
            rdo865OptionB = (RadioButton) findViewById(R.id.rdbB);
            rdo865OptionC = (RadioButton) findViewById(R.id.rdbC);
            rdo865OptionD = (RadioButton) findViewById(R.id.rdbD);

            // Both databases are opened before the first query, which reads the plan name on the
            // next lines; a failed open leaves the handle unset, and the query's exception lands
            // in the catch.
            connectDb();
            connectDbMaster();

            // Plan number is concatenated into the SQL; the result becomes the heading text.
            PlanName.setText("Plan: " + ds.getSingleStr(dbMaster, "Select PlanName From PlanMaster Where PlanNo='"+Planid+"'"));

            // String.contains matches anywhere in the plan number and | evaluates every test; the
            // first matching branch fixes the pay mode list. Example: plan 916 gets only "Single
            // Premium", while plan 863 gets five modes.
            if(Planid.contains("189") | Planid.contains("828") | Planid.contains("916")| Planid.contains("917") | Planid.contains("831") | Planid.contains("837") | Planid.contains("846") | Planid.contains("850") | Planid.contains("857") | Planid.contains("858")) {
                String[] PayPaymentMode = {"Single Premium"};
                arrayListMode.add(PayPaymentMode[0]);
            }
            else if(Planid.contains("822") | Planid.contains("823") | Planid.contains("855")) {
                String[] PayPaymentMode = {"Yearly", "Half Yearly"};
                arrayListMode.add(PayPaymentMode[0]);
                arrayListMode.add(PayPaymentMode[1]);
            }
            else if(Planid.contains("863")){
                String[] PayPaymentMode = {"Yearly", "Half Yearly","Quarterly","Monthly","Single Premium"};
                arrayListMode.add(PayPaymentMode[0]);
                arrayListMode.add(PayPaymentMode[1]);
                arrayListMode.add(PayPaymentMode[2]);
                arrayListMode.add(PayPaymentMode[3]);
                arrayListMode.add(PayPaymentMode[4]);
            }
            else if(Planid.contains("859")){
                String[] PayPaymentMode = {"Yearly", "Half Yearly", "Monthly","Single Premium"};
                arrayListMode.add(PayPaymentMode[0]);
                arrayListMode.add(PayPaymentMode[1]);
                arrayListMode.add(PayPaymentMode[2]);
                arrayListMode.add(PayPaymentMode[3]);
            }
            else {
                String[] PayPaymentMode = {"Yearly", "Half Yearly", "Quarterly", "Monthly"};
                arrayListMode.add(PayPaymentMode[0]);
                arrayListMode.add(PayPaymentMode[1]);
                arrayListMode.add(PayPaymentMode[2]);
                arrayListMode.add(PayPaymentMode[3]);
            }
            // This adapter stays on cmbpaymode until the PPT watcher for 818 or the PPT listener
            // for 865 builds a new one.
            adapterMode = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListMode);
            adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbpaymode.setAdapter(adapterMode);

            // Plans 934 and 855 feed this list to cmbsurvivaloption, but plan 861 puts it on
            // cmbSAType; prcMaturity sends survival option position plus one and maps the 861
            // option texts to codes.
            if(Planid.contains("934")) {
                arrayListSB.clear();
                arrayListSB.add("No survival benefit,100% SA");
                arrayListSB.add("5% SA for 5 years(MB),75% SA");
                arrayListSB.add("10% SA for 5 years(MB),50% SA");
                arrayListSB.add("15% SA for 5 years(MB),25% SA");

                adapterSB = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListSB);
                adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbsurvivaloption.setAdapter(adapterSB);
            } else if(Planid.contains("855")) {
                arrayListSB.clear();
                arrayListSB.add("Option I: Level Sum Assured-Non Smoker");
                arrayListSB.add("Option I: Level Sum Assured-Smoker");
                arrayListSB.add("Option II: Increasing Sum Assured-Non Smoker");
                arrayListSB.add("Option II: Increasing Sum Assured-Smoker");

                adapterSB = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListSB);
                adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbsurvivaloption.setAdapter(adapterSB);
            } else if(Planid.contains("861")) {
                arrayListSB.clear();
                arrayListSB.add("Single Premium: Option A");
                arrayListSB.add("Single Premium: Option B");
                arrayListSB.add("Limited Premium: Option 1");
                arrayListSB.add("Limited Premium: Option 2");

                adapterSB = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListSB);
                adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbSAType.setAdapter(adapterSB);
            }
            // Maturity installment choices; setVisibility narrows the list to "5" for plan 863.
            arrayListMI.add("5");
            arrayListMI.add("10");
            arrayListMI.add("15");

            adapterMI = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListMI);
            adapterMI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbminstallment.setAdapter(adapterMI);

            // Pension mode choices are fixed; prcMaturity sends the selected text when the spinner
            // is visible.
            String[] STLpentionmode = {"Yearly", "Half Yearly", "Quarterly", "Monthly"};
            arrayList.add(STLpentionmode[0]);
            arrayList.add(STLpentionmode[1]);
            arrayList.add(STLpentionmode[2]);
            arrayList.add(STLpentionmode[3]);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbpensionmode.setAdapter(adapter);

            cmbpensionmode.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    cmbpensionmode.getSelectedItemPosition();
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Both dates start at today; the DOB is later changed by stored client data, picker
            // input or prcChange's year rewrite.
            final Calendar c = Calendar.getInstance();
            mYearDOB = c.get(Calendar.YEAR);
            mMonthDOB = c.get(Calendar.MONTH);
            mDayDOB = c.get(Calendar.DAY_OF_MONTH);
            updateDisplayDOB();

            mYearDOC = c.get(Calendar.YEAR);
            mMonthDOC = c.get(Calendar.MONTH);
            mDayDOC = c.get(Calendar.DAY_OF_MONTH);
            updateDisplayDOC();

            // Fills arrayList1 and AnnuityOption for the plan; the pension type listener calls it
            // again on every type change.
            populatepensionoption(Planid);

            cmbpensionoption.setSelection(cmbpensionoption.getCount());
            // Order matters: prcLoadDetails sets term and PPT widgets and defaults, findDetailAge
            // sets the age labels, and setVisibility runs last so its hiding and labels, such as
            // plan 828's purchase price text, win.
            prcLoadDetails(Planid);
            findDetailAge(Planid);
            setVisibility(Planid);
            // This adapter is set before a saved quote is loaded. It wraps arrayList1 itself, not a
            // copy.
            adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList1);
            // Dropdown rows use a multi-line layout, which long pension option texts need.
            adapter1.setDropDownViewResource(R.layout.multiline_spinner_row);
            cmbpensionoption.setAdapter(adapter1);
            // Requires a "Type" extra. In edit mode prcGetdata runs here, after every adapter it
            // looks up positions in has been set.
            if (getIntent().getStringExtra("Type").contains("Edit")) {
                StrActionType = "Edit";
                // "QuoNo" must parse as an int; a bad value ends setup through the catch.
                iQuotId = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
                prcGetdata();
            }

            // removeDialog drops the cached dialog so showDialog calls onCreateDialog again, and
            // the picker opens on the current date fields rather than the values from its first
            // showing.
            DOBDate.setOnClickListener(v -> {
                removeDialog(0);
                showDialog(0);
            });

            DOCDate.setOnClickListener(v -> {
                removeDialog(1);
                showDialog(1);
            });

            // Focus on the date buttons also opens the pickers, with the same fresh-dialog steps
            // as a click.
            DOBDate.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    removeDialog(0);
                    showDialog(0);
                }
            });

            DOCDate.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    removeDialog(1);
                    showDialog(1);
                }
            });
        } catch (Exception e) {
            // Toast shows the exception text; setup after the failing statement inside the try
            // does not run.
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        // Registered outside the try so the screen can still be left when setup failed; goBack
        // closes both databases first.
        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v ->goBack());

            // Builds a fresh member search dialog on each click; exceptions while building it are
            // dropped and no dialog appears.
            btnSearch.setOnClickListener(v -> {
                try {
                //#######################################Dialog for Family Members##############################################
                final Dialog dialog = new Dialog(SpecialUmangAddPlan.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.familymembersearch);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                final EditText txtSearch = (EditText) dialog.findViewById(R.id.txtSearchText);
                final ListView lview = (ListView) dialog.findViewById(R.id.listview);
                TextView lblHeading = (TextView) dialog.findViewById(R.id.lblHeading);
                lblHeading.setText("Search family member");
                TextView lblAddPP = (TextView) dialog.findViewById(R.id.lblAddPP);
                lblAddPP.setVisibility(View.GONE);

                final EditText txtcSearch = (EditText) dialog.findViewById(R.id.txtSearchText);
                final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
                TextView txtc1 = (TextView) dialog.findViewById(R.id.tvSrNoH);
                txtc1.setVisibility(View.VISIBLE);

                radioGroup.setVisibility(View.GONE);
                txtcSearch.setHint("search text here");
                // The first list leaves out names starting with "No Name"; clearing the search
                // text later loads every member without that filter.
                Cursor c = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster Where MemberName NOT LIKE 'No Name%'", null);
                LayoutInflater layoutInflater = dialog.getLayoutInflater();
                // The footer is stored in fields and given to each new adapter made by the search
                // watcher.
                footerLayout = (FrameLayout) layoutInflater.inflate(R.layout.listviewfooter, null);
                footer = (TextView) footerLayout.findViewById(R.id.footer);
                lview.addFooterView(footerLayout);
                // The adapter and the loader task both receive the cursor and its row count; every
                // search text change repeats this with a new cursor.
                adapterMembers = new FamilyMemberMergeListAdapter(this, 30, footer, c, c.getCount(), "");
                lview.setAdapter(adapterMembers);
                new FamilyMemberMergeLoaderTask(0, 30, this, adapterMembers, c, c.getCount(), "").execute();
                // Each keystroke re-queries; the text is a bound parameter wrapped in % signs, so
                // any name containing the typed text matches.
                txtSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (txtSearch.getText().toString().length() > 0) {
                            Cursor d = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster Where MemberName Like ?", new String[]{"%" + txtSearch.getText().toString() + "%"});
                            adapterMembers = new FamilyMemberMergeListAdapter(SpecialUmangAddPlan.this, 30, footer, d, d.getCount(), "");
                            lview.setAdapter(adapterMembers);
                            new FamilyMemberMergeLoaderTask(0, 30, SpecialUmangAddPlan.this, adapterMembers, d, d.getCount(), "").execute();
                        } else {
                            Cursor d = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster", null);
                            adapterMembers = new FamilyMemberMergeListAdapter(SpecialUmangAddPlan.this, 30, footer, d, d.getCount(), "");
                            lview.setAdapter(adapterMembers);
                            new FamilyMemberMergeLoaderTask(0, 30, SpecialUmangAddPlan.this, adapterMembers, d, d.getCount(), "").execute();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                });
                ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
                btnBackHeading.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button btnSaveSearch = (Button) dialog.findViewById(R.id.btnSave);
                btnSaveSearch.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        try {
                            // Loops over every list row; each row with an entry in the state map
                            // overwrites the name and DOB, so with several selected rows the last
                            // one wins.
                            HashMap<Integer, Boolean> state = adapterMembers.state;
                            for (int i = 0; i < adapterMembers.getCount(); i++) {
                                if (state.get(i) != null) {
                                    FamilyMemberMergeItems itm = adapterMembers.getItem(i);
                                    ClientName.setText(itm.MemberName);
                                    // Column 5 of the member row is read as the stored DOB and
                                    // converted for display by ds.ConvertToDate.
                                    Cursor c = db.rawQuery("Select * from FamilyMemberMaster Where PrimeKey=" + itm.PrimeKey, null);
                                    c.moveToFirst();
                                    while (!c.isAfterLast()) {
                                        DOBDate.setText(ds.ConvertToDate(c.getString(5)));
                                        // A stored DOB containing "1890" is refused: the toast
                                        // shows and the return leaves onClick before dismissing,
                                        // so the dialog stays open.
                                        if (c.getString(5).contains("1890")) {
                                            Toast.makeText(getBaseContext(), "Not Valid DOB", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        c.moveToNext();
                                    }
                                    // DOB text is read as dd/MM/yyyy
                                    mYearDOB = Integer.parseInt(DOBDate.getText().toString().substring(6, 10));
                                    mMonthDOB = Integer.parseInt(DOBDate.getText().toString().substring(3, 5)) - 1;
                                    mDayDOB = Integer.parseInt(DOBDate.getText().toString().substring(0, 2));
                                    findAge();
                                    txtAge.setText("" + age);
                                }
                            }
                        } catch (Exception ex) {
                        }
                        // Reached after the loop or after any exception, which the empty catch
                        // drops, so the dialog closes either way.
                        dialog.dismiss();
                    }
                });
                Button btnBackSearch = (Button) dialog.findViewById(R.id.btnBack);
                btnBackSearch.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception se) {
                // Failures while building the dialog are dropped; no dialog appears and the form
                // is unchanged.
                se.getStackTrace();
            }
        });

        // The checks run in onAnimationEnd, so validation and navigation wait until the fade-out
        // animation finishes.
        final Button btnCalculate = (Button) findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(v -> {
            Animation btnAnimation = AnimationUtils.loadAnimation(SpecialUmangAddPlan.this, R.anim.fade_out);
            btnAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {
                }

                public void onAnimationRepeat(Animation arg0) {
                }

                public void onAnimationEnd(Animation arg0) {
                    // An empty age stops here before any parsing.
                    if (txtAge.getText().length() == 0) {
                        Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // PPT-by-age limits, checked in order: PPT 16 allows age up to 59, 15 up to
                    // 60, down to PPT 11 up to 64, and any other PPT of 10 or more up to 65.
                    // Example: PPT 12 and age 64 fails; age 63 passes both checks. The selected
                    // PPT must be numeric text.
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==16) && (Integer.parseInt(txtAge.getText().toString().trim())>59))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 16", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==15) && (Integer.parseInt(txtAge.getText().toString().trim())>60))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 15", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==14) && (Integer.parseInt(txtAge.getText().toString().trim())>61))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 14", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==13) && (Integer.parseInt(txtAge.getText().toString().trim())>62))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 13", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==12) && (Integer.parseInt(txtAge.getText().toString().trim())>63))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 12", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())==11) && (Integer.parseInt(txtAge.getText().toString().trim())>64))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT 11", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Catches every PPT from 10 upward, including those already checked, so the 65
                    // limit covers PPT 10 and any value above 16.
                    if((Integer.parseInt(cmbPPT.getSelectedItem().toString())>=10) && (Integer.parseInt(txtAge.getText().toString().trim())>65))
                    {
                        Toast.makeText(getBaseContext(), txtAge.getText().toString()+ " Age not allowed for PPT " + cmbPPT.getSelectedItem().toString(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Every later check and the result intent use this snapshot, not a fresh read
                    // of txtAge.
                    iAge = txtAge.getText().toString();

                    // isShown is true only when the field and all its ancestors are visible, so a
                    // hidden loyalty layout gives rate 0; an empty visible field is first filled
                    // with "0".
                    if (txtloyalty.isShown()) {
                        if (txtloyalty.getText().toString().length() == 0)
                            txtloyalty.setText("0");
                        LARate = Integer.parseInt(txtloyalty.getText().toString());
                    } else
                        LARate = 0;

                    // Bonus and FAB are taken only from visible fields; hidden ones keep their
                    // previous values.
                    if (txtbonus.isShown())
                        iBonus = Integer.parseInt(txtbonus.getText().toString());
                    if (txtfab.isShown())
                        iFAB = Integer.parseInt(txtfab.getText().toString());

                    // Plan 865 with DAB ticked: the amount comes from gc.fnPlan865MSA with the
                    // checked and visible option letter. PayMode here still holds the value from
                    // the last prcMaturity or prcGetdata, or "Y", because the spinner is copied
                    // into it only in prcMaturity.
                    if ((chkDAB.isChecked()&Planid.contains("865"))) {
                        long DABAmt;
                        if(rdo865OptionA.isShown()&rdo865OptionA.isChecked())
                            DABAmt = gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), (long) clsfunctions.fnAnnualPremium(curSA, PayMode), "A", PayMode);
                        else if (rdo865OptionB.isShown()&rdo865OptionB.isChecked())
                            DABAmt = gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), (long) clsfunctions.fnAnnualPremium(curSA, PayMode), "B", PayMode);
                        else if (rdo865OptionC.isShown()&rdo865OptionC.isChecked())
                            DABAmt = gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), (long) clsfunctions.fnAnnualPremium(curSA, PayMode), "C", PayMode);
                        else if (rdo865OptionD.isShown()&rdo865OptionD.isChecked())
                            DABAmt = gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), (long) clsfunctions.fnAnnualPremium(curSA, PayMode), "D", PayMode);
                        else
                            DABAmt=0;
                        // When no option is both visible and checked, DABAmt is 0.
                        curAccAmt = DABAmt;
                    } else if ((chkDAB.isChecked())&(Integer.parseInt(iAge)>=18)) {
                        // For other plans a ticked DAB rider at age 18 or over equals the sum
                        // assured; otherwise it is 0.
                        curAccAmt=curSA;
                    }
                    else{
                        curAccAmt = 0;
                    }
                    // Example: a 15000000 amount becomes 10000000.
                    if (curAccAmt > 10000000) {
                        curAccAmt = 10000000;
                    }

                    // ADDB follows the same rule as DAB: the sum assured at 18 or over, else 0,
                    // with the same 10000000 cap.
                    if ((chkADDB.isChecked())&(Integer.parseInt(iAge)>=18)) {
                        curADDBAmt=curSA;
                    } else {
                        curADDBAmt = 0;
                    }
                    if (curADDBAmt > 10000000) {
                        curADDBAmt = 10000000;
                    }

                    // Term rider and critical illness amounts come from their text fields only
                    // when ticked and age is 18 or over; otherwise they are set to 0.
                    if ((chkTR.isChecked())&(Integer.parseInt(iAge)>=18)) {
                        curTermRiderSA=Long.parseLong(txtTermRiderSA.getText().toString());
                    } else {
                        curTermRiderSA = 0;
                    }

                    if ((chkCIR.isChecked())&(Integer.parseInt(iAge)>=18)) {
                        curCIRSA=Long.parseLong(txtCIRSA.getText().toString());
                    } else {
                        curCIRSA = 0;
                    }

                    // Age rules run first and plan value rules second; each shows its own toast
                    // and returns false on the first failure, so prcMaturity runs only when both
                    // pass.
                    if (!fnCheckValuesAge(Planid)) return;
                    if (!fnCheckValues(Planid)) return;
                    prcMaturity();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
            btnCalculate.startAnimation(btnAnimation);
        });

        // Any edit to the term, including setText from code after this registration, runs
        // prcTermChange, which sets PPT and loyalty for the plan and calls prcSAChange.
        Term.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                // Clearing the term marks it unchosen, which blocks SA refreshes and fails
                // validation.
                if(Term.getText().toString().length()<1)
                {
                    iTerm=-1;
                }
                else
                {
                    prcTermChange();
                }
            }
        });

        // Fires on every change, including the programmatic setText calls from date pickers, the
        // search dialog and updateDisplayDOC.
        txtAge.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                prcChange();
            }
        });

        // PPT text drives iPPT; an empty field sets -1. Setting PPT text from code, as
        // prcTermChange and prcChange do, runs this watcher at once.
        PPT.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                if(PPT.getText().toString().length()>0)
                {
                    iPPT = Integer.parseInt(PPT.getText().toString());

                    // For plan 818 a PPT of 1 allows only "Single Premium", and any other PPT gets
                    // the four regular modes; the spinner gets a new adapter.
                    if(Integer.parseInt(Planid)==818) {
                        arrayListMode.clear();
                        if (iPPT == 1) {
                            arrayListMode.add("Single Premium");
                        } else {
                            arrayListMode.add("Yearly");
                            arrayListMode.add("Half Yearly");
                            arrayListMode.add("Quarterly");
                            arrayListMode.add("Monthly");
                        }
                        adapterMode = new ArrayAdapter<String>(SpecialUmangAddPlan.this, android.R.layout.simple_spinner_item, arrayListMode);
                        adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbpaymode.setAdapter(adapterMode);
                    }

                    // Refreshes bonus, FAB and curSA for the new PPT.
                    prcSAChange();
                }
                else iPPT=-1;
            }
        });

        // Spinner setAdapter calls elsewhere also lead here through the initial selection. Each
        // plan branch turns the chosen term entry into iTerm and iPPT, and sometimes a loyalty
        // rate or a new PPT list.
        cmbTerm.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Plan 916 maps positions 0, 1 and 2 of the "9", "12", "15" list from
                // prcLoadDetails to term 9, 12 or 15, always with PPT 1 and loyalty 110, 130 or
                // 150.
                if(Integer.parseInt(Planid)==916) {
                    int spnTermItem = cmbTerm.getSelectedItemPosition();
                    switch (spnTermItem) {
                        case 0:
                            iTerm = 9;
                            iPPT = 1;
                            txtloyalty.setText("110");
                            break;
                        case 1:
                            iTerm = 12;
                            iPPT = 1;
                            txtloyalty.setText("130");
                            break;
                        case 2:
                            iTerm = 15;
                            iPPT = 1;
                            txtloyalty.setText("150");
                            break;
                    }
                }
                else if(Integer.parseInt(Planid)==863) {
                    // Plan 863: term 40, 30 or 20 sets PPT 20, 15 or 10 and offers that PPT or
                    // single premium 1. Setting the new adapter leads to the PPT listener, which
                    // can change iPPT again.
                    arrayListPPT.clear();
                    if (cmbTerm.getSelectedItem().toString().contains("40")){
                        iTerm = 40;
                        iPPT= 20;
                        arrayListPPT.add("20");
                        arrayListPPT.add("1");
                        adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbPPT.setAdapter(adapterPPT);
                    }
                    else if (cmbTerm.getSelectedItem().toString().contains("30")){
                        iTerm = 30;
                        iPPT=15;
                        arrayListPPT.add("15");
                        arrayListPPT.add("1");
                        adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbPPT.setAdapter(adapterPPT);
                    }
                    else if (cmbTerm.getSelectedItem().toString().contains("20")){
                        iTerm = 20;
                        iPPT = 10;
                        arrayListPPT.add("10");
                        arrayListPPT.add("1");
                        adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbPPT.setAdapter(adapterPPT);
                    }
                }
                else if(Integer.parseInt(Planid)==865) {
                    // Plan 865 switches on the term text: "15" offers PPT 15, 10, 5, 1; "10"
                    // offers 10, 5, 1; anything else is treated as term 5 with single premium
                    // only.
                    arrayListPPT.clear();
                    switch (cmbTerm.getSelectedItem().toString()) {
                        case "15":
                            iTerm = 15;
                            iPPT = 15;
                            arrayListPPT.add("15");
                            arrayListPPT.add("10");
                            arrayListPPT.add("5");
                            arrayListPPT.add("1");
                            adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            cmbPPT.setAdapter(adapterPPT);
                            break;
                        case "10":
                            iTerm = 10;
                            iPPT = 10;
                            arrayListPPT.add("10");
                            arrayListPPT.add("5");
                            arrayListPPT.add("1");
                            adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            cmbPPT.setAdapter(adapterPPT);
                            break;
                        default:
                            iTerm = 5;
                            iPPT = 1;
                            arrayListPPT.add("1");
                            adapterPPT = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            cmbPPT.setAdapter(adapterPPT);
                            break;
                    }
                }
                else if(Integer.parseInt(Planid)==830) {
                    // Plan 830 maps positions to term 12, 16 or 21; its PPT comes from the
                    // separate 8/9 PPT spinner.
                    int spnTermItem = cmbTerm.getSelectedItemPosition();
                    switch (spnTermItem) {
                        case 0:
                            iTerm = 12;
                            break;
                        case 1:
                            iTerm = 16;
                            break;
                        case 2:
                            iTerm = 21;
                            break;
                    }
                }
                else if(Integer.parseInt(Planid)==936) {
                    // Plan 936 positions match the "16/10", "21/15", "25/16" labels set in
                    // prcLoadDetails, and each label gives term and PPT.
                    int spnTermItem = cmbTerm.getSelectedItemPosition();
                    switch (spnTermItem) {
                        case 0:
                            iTerm = 16;
                            iPPT = 10;
                            break;
                        case 1:
                            iTerm = 21;
                            iPPT = 15;
                            break;
                        case 2:
                            iTerm = 25;
                            iPPT = 16;
                            break;
                    }
                }
                else if(Integer.parseInt(Planid)==841) {
                    // Plan 841 pairs term and PPT as 16/10, 20/12 and 24/15, with loyalty 250, 300
                    // and 350.
                    int spnTermItem = cmbTerm.getSelectedItemPosition();
                    switch (spnTermItem) {
                        case 0:
                            iTerm = 16;
                            iPPT = 10;
                            txtloyalty.setText("250");
                            break;
                        case 1:
                            iTerm = 20;
                            iPPT = 12;
                            txtloyalty.setText("300");
                            break;
                        case 2:
                            iTerm = 24;
                            iPPT = 15;
                            txtloyalty.setText("350");
                            break;
                    }
                }
                else if((Integer.parseInt(Planid)==947) | (Integer.parseInt(Planid)==948)) {
                    // Plans 947 and 948 pair term and PPT as 14/10, 16/12, 18/14 and 20/16, with
                    // loyalty 215, 270, 330 and 390.
                    int spnTermItem = cmbTerm.getSelectedItemPosition();
                    switch (spnTermItem) {
                        case 0:
                            iTerm = 14;
                            iPPT = 10;
                            txtloyalty.setText("215");
                            break;
                        case 1:
                            iTerm = 16;
                            iPPT = 12;
                            txtloyalty.setText("270");
                            break;
                        case 2:
                            iTerm = 18;
                            iPPT = 14;
                            txtloyalty.setText("330");
                            break;
                        case 3:
                            iTerm = 20;
                            iPPT = 16;
                            txtloyalty.setText("390");
                            break;
                    }
                }
                // Runs for every plan so bonus, FAB and curSA follow the new term.
                prcSAChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Writing Term fires the Term watcher, so a seek bar move goes through prcTermChange like
        // typed input.
        TermSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Example: with a minimum term of 10, progress 5 writes "15".
                Term.setText(String.valueOf(iMinSeekValue + progress));
            }
        });

        // Turns the PPT spinner selection into iPPT and plan-specific widget changes, then
        // refreshes SA-derived values.
        cmbPPT.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Plan 830 maps positions 0 and 1 to PPT 8 and 9, matching the list from
                // prcLoadDetails.
                if(Integer.parseInt(Planid)==830)
                {
                    int spnPPTItem = cmbPPT.getSelectedItemPosition();
                    switch(spnPPTItem){
                        case 0: iPPT=8; break;
                        case 1: iPPT=9; break;
                     }
                }
                else if(Integer.parseInt(Planid)==863){
                    // Plan 863: PPT "1" hides the CI, PWB and DAB checkboxes and switches pay mode
                    // to "Single Premium", which is in 863's mode list.
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                    if(cmbPPT.getSelectedItem().toString().equals("1")){
                        chkCIR.setVisibility(View.GONE);
                        chkPWB.setVisibility(View.GONE);
                        chkDAB.setVisibility(View.GONE);
                        cmbpaymode.setSelection(adapterMode.getPosition("Single Premium"));
                    }
                }
                else if(Integer.parseInt(Planid)==865){
                    // Plan 865: PPT 1 or term "5" switches to the single-premium option group,
                    // unticks and hides DAB and sets a 200000 minimum label. Other choices show
                    // the regular group with a 30000 label, and the pay mode list is rebuilt;
                    // exceptions are dropped.
                    try {
                        iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                        if(cmbPPT.getSelectedItem().toString().equals("1")|cmbTerm.getSelectedItem().toString().equals("5")){
                            chkDAB.setVisibility(View.GONE);
                            chkDAB.setChecked(false);
                            rdbSinglePrem.setVisibility(View.VISIBLE);
                            rdbRegular.setVisibility(View.GONE);
                            lblsa.setText("Enter Premium\n(200000 to Unlimited, multiple of 1000)");
                        }else {
                            chkDAB.setVisibility(View.VISIBLE);
                            lblsa.setText("Enter Premium\n(30000 to Unlimited, multiple of 1000)");
                            rdbSinglePrem.setVisibility(View.GONE);
                            rdbRegular.setVisibility(View.VISIBLE);
                        }
                        arrayListMode.clear();
                        if (iPPT == 1) {
                            arrayListMode.add("Single Premium");
                        } else {
                            arrayListMode.add("Yearly");
                            arrayListMode.add("Half Yearly");
                            arrayListMode.add("Quarterly");
                            arrayListMode.add("Monthly");
                        }
                        adapterMode = new ArrayAdapter<>(SpecialUmangAddPlan.this, android.R.layout.simple_spinner_item, arrayListMode);
                        adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbpaymode.setAdapter(adapterMode);
                    }catch (Exception ignore){}

                }
                else if(Integer.parseInt(Planid)==818) {
                    // Plan 818: position 0 means PPT 1; position 1 fixes the term at 20 and takes
                    // PPT from the entry text.
                    int spnPPTItem = cmbPPT.getSelectedItemPosition();
                    switch (spnPPTItem) {
                        case 0:
                            iPPT = 1;
                            break;
                        case 1:
                            iTerm = 20;
                            iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                            break;
                    }
                }
                else if(Integer.parseInt(Planid)==871){
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                }
                else if(Integer.parseInt(Planid)==945){
                    // Plan 945 also rebuilds the premium-paid-up-to list, which runs from 3 to the
                    // chosen PPT.
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                    prcChagePayUpto();
                }
                else if(Integer.parseInt(Planid)==853){
                    // Plan 853's PPT entries are labels: "Single" gives 1 and either "Option"
                    // entry gives 5.
                    if (cmbPPT.getSelectedItem().toString().contains("Single")){
                        iPPT = 1;
                    }else if (cmbPPT.getSelectedItem().toString().contains("Option")){
                        iPPT = 5;
                    }
                }
                else if(Integer.parseInt(Planid)==855){
                    // Plan 855 hides the DAB checkbox for single premium (PPT 1).
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                    if(iPPT==1){
                        chkDAB.setVisibility(View.GONE);
                    }else{
                        chkDAB.setVisibility(View.VISIBLE);
                    }
                }
                else if(Integer.parseInt(Planid)==861){
                    // Plan 861 writes the PPT text, whose watcher sets iPPT, then offers Option
                    // A/B for PPT 1 and Option 1/2 otherwise on the death option spinner.
                    PPT.setText(""+Integer.parseInt(cmbPPT.getSelectedItem().toString()));
                    arrayListSB.clear();
                    if(Integer.parseInt(cmbPPT.getSelectedItem().toString())==1){
                        arrayListSB.add("Single Premium: Option A");
                        arrayListSB.add("Single Premium: Option B");
                    }
                    else {
                        arrayListSB.add("Limited Premium: Option 1");
                        arrayListSB.add("Limited Premium: Option 2");
                    }
                    adapterSB = new ArrayAdapter<>(SpecialUmangAddPlan.this, android.R.layout.simple_spinner_item, arrayListSB);
                    adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    cmbSAType.setAdapter(adapterSB);
                }
                else if(Integer.parseInt(Planid)==859){
                    // Plan 859 selects "Single Premium" for PPT 1, else "Yearly"; both are in
                    // 859's mode list.
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                    if (iPPT==1)
                        cmbpaymode.setSelection(adapterMode.getPosition("Single Premium"));
                    else
                        cmbpaymode.setSelection(adapterMode.getPosition("Yearly"));
                }
                // Refreshes bonus, FAB and curSA for every plan after the PPT change.
                prcSAChange();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Only plan 828 reacts: each pay mode position shows its own purchase price range. The
        // same four ranges are enforced by position in fnCheckValues.
        cmbpaymode.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if(Integer.parseInt(Planid)==828) {
                    int iSelPos = cmbpaymode.getSelectedItemPosition();
                    switch (iSelPos) {
                        case 0: lblsa.setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)"); break;
                        case 1: lblsa.setText("Purchase Price: (Min. 65,430 /- & Max. 6,54,275 /-)"); break;
                        case 2: lblsa.setText("Purchase Price: (Min. 66,170 /- & Max. 6,61,690 /-)"); break;
                        case 3: lblsa.setText("Purchase Price: (Min. 66,665 /- & Max. 6,66,665 /-)"); break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });

        // Each pension type change rebuilds the pension option list, because plans 850 and 858
        // filter options by type; "Immediate" hides the deferment field, and joint age is hidden
        // either way until an option is chosen.
        cmbpensiontype.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                populatepensionoption(Planid);
                if (cmbpensiontype.getSelectedItem().toString().contains("Immediate")) {
                    layoutDeferTerm.setVisibility(View.GONE);
                    layoutJointAge.setVisibility(View.GONE);
                } else {
                    layoutDeferTerm.setVisibility(View.VISIBLE);
                    layoutJointAge.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Joint age shows for an option containing "joint" under a Deferred type, or for an option
        // text containing both "Joint" and "Immediate". contains is case-sensitive, and the later
        // if/else decides the final state over the first test.
        cmbpensionoption.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (cmbpensionoption.getSelectedItem().toString().contains("single")&(cmbpensiontype.getSelectedItem().toString().contains("Deferred"))) {
                    layoutJointAge.setVisibility(View.GONE);
                }
                if (cmbpensionoption.getSelectedItem().toString().contains("joint")&(cmbpensiontype.getSelectedItem().toString().contains("Deferred"))) {
                    layoutJointAge.setVisibility(View.VISIBLE);
                } else {
                    if (cmbpensionoption.getSelectedItem().toString().contains("Joint")&(cmbpensionoption.getSelectedItem().toString().contains("Immediate"))){
                        layoutJointAge.setVisibility(View.VISIBLE);
                    }
                    else{
                        layoutJointAge.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Leaving the sum assured field refreshes bonus, FAB and curSA once more.
        SumAssured.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                prcSAChange();
            }
        });

        // On each edit: an empty value or an unchosen term or PPT zeroes the SA and rider amounts
        // and the bonus and FAB fields. Otherwise bonus and FAB are looked up and curSA is parsed,
        // so the text must fit in an int.
        SumAssured.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                if ((((SumAssured.getText().toString().length() == 0)) | (iTerm==(-1)) | (iPPT==(-1))))
                {
                    curSA = 0;
                    curAccAmt = 0;
                    curTermRiderSA=0;
                    if(txtTermRiderSA.isShown()) txtTermRiderSA.setText("0");
                    txtbonus.setText("0");
                    txtfab.setText("0");
                    return;
                }

                // findBonusFAB builds SQL from this text, so it runs only once the emptiness
                // checks above have passed.
                findBonusFAB(Planid, SumAssured.getText().toString(), "" + iTerm, "" + iPPT, txtAge.getText().toString());
                curSA = Integer.parseInt(SumAssured.getText().toString());

                // Plan 846 sets loyalty from the SA band: below 300000 gives 150, below 500000
                // gives 250, else 350. Example: 400000 gives 250.
                if(Planid.contains("846")){
                    if(Integer.parseInt(SumAssured.getText().toString())<300000){
                        txtloyalty.setText("150");
                    }else if (Integer.parseInt(SumAssured.getText().toString())<500000){
                        txtloyalty.setText("250");
                    }else{
                        txtloyalty.setText("350");
                    }
                }
            }
        });

        // Keeps curTermRiderSA equal to the typed amount; an empty field means 0.
        txtTermRiderSA.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                if (txtTermRiderSA.getText().toString().length() == 0)
                {
                    curTermRiderSA = 0;
                    return;
                }
                curTermRiderSA= Integer.parseInt(txtTermRiderSA.getText().toString());
            }
        });

        // Keeps curCIRSA equal to the typed amount; an empty field means 0.
        txtCIRSA.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
                if (txtCIRSA.getText().toString().length() == 0)
                {
                    curCIRSA = 0;
                    return;
                }
                curCIRSA= Integer.parseInt(txtCIRSA.getText().toString());
            }
        });

        // Ticking DAB unticks ADDB. The listener runs only on user clicks, so setChecked calls
        // from prcChange or prcGetdata skip it.
        chkDAB.setOnClickListener(v -> {
            if(chkDAB.isChecked()){
                chkADDB.setChecked(false);
            }
        });

        // Ticking ADDB unticks DAB, so at most one of the two is ticked by user clicks.
        chkADDB.setOnClickListener(v -> {
            if(chkADDB.isChecked()){
                chkDAB.setChecked(false);
            }
        });

        // Ticking the term rider shows its amount field, prefilled with the SA when the SA text
        // has more than one character; unticking only hides the field.
        chkTR.setOnClickListener(v -> {
            if (chkTR.isChecked()) {
                txtTermRiderSA.setVisibility(View.VISIBLE);
                if(SumAssured.getText().toString().length()>1)
                    txtTermRiderSA.setText(SumAssured.getText().toString());
            }else
                txtTermRiderSA.setVisibility(View.GONE);
        });

        // Ticking critical illness shows its entry layout, prefilled with the SA under the same
        // length test; unticking hides it.
        chkCIR.setOnClickListener(v -> {
            if (chkCIR.isChecked()) {
                LayoutEnterCIR.setVisibility(View.VISIBLE);
                if(SumAssured.getText().toString().length()>1)
                    txtCIRSA.setText(SumAssured.getText().toString());
            }else
                LayoutEnterCIR.setVisibility(View.GONE);
        });

        // Maturity installment and installment mode show together when ticked; prcMaturity sends
        // their values only while visible.
        chkMI.setOnClickListener(v -> {
            if (chkMI.isChecked()) {
                layoutEnterMInstallment.setVisibility(View.VISIBLE);
                layoutInstallMode.setVisibility(View.VISIBLE);
            }else{
                layoutInstallMode.setVisibility(View.GONE);
                layoutEnterMInstallment.setVisibility(View.GONE);
            }
        });

        // Shows the premium-paid-up-to selector, whose list prcChagePayUpto fills for plan 945.
        chkPremiumPayUpto.setOnClickListener(v -> {
            if (chkPremiumPayUpto.isChecked()) {
                layoutSelectPremiumPayUpto.setVisibility(View.VISIBLE);
            }else{
                layoutSelectPremiumPayUpto.setVisibility(View.GONE);
            }
        });

        chkPWB.setOnClickListener(v -> {
            if (chkPWB.isChecked()) {
                if(Planid.contains("914")|Planid.contains("936")|Planid.contains("945")|Planid.contains("948")|Planid.contains("860")|Planid.contains("871")) {
                    // The PWB term needs a chosen PPT and is the smaller of PPT and 25 minus age.
                    // Example: age 12 with PPT 16 gives 13, and age 15 with PPT 8 keeps 8.
                    if(iPPT>0) {
                        Layout_PWBTerm.setVisibility(View.VISIBLE);
                        // PWB term is capped so that it ends by age 25
                        if (iPPT > (25 - Integer.parseInt(txtAge.getText().toString()))) {
                            txtPWBTerm.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
                        } else {
                            txtPWBTerm.setText("" + iPPT);
                        }
                    }else{
                        Toast.makeText(getBaseContext(), "PPT not selected", Toast.LENGTH_LONG).show();
                        Layout_PWBTerm.setVisibility(View.GONE);
                    }
                }
                else Layout_PWBTerm.setVisibility(View.GONE);
            }else{
                Layout_PWBTerm.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Activity for adding a Special Umang plan. Holds the input fields and the helpers
     * that rebuild the premium-paid-up-to dropdown and validate the entered values
     * for a chosen plan.
     */
    // Fills the premium-paid-up-to dropdown with 3 .. selected PPT
    void prcChagePayUpto()
    {
        // Called from the PPT listener for plan 945. Example: PPT 20 yields the 18 entries 3 to
        // 20, and a PPT below 3 leaves the list empty.
        arrayListPremiumPayUpto.clear();

        for (int i = 3; i <= Integer.parseInt(cmbPPT.getSelectedItem().toString()); i++){
            arrayListPremiumPayUpto.add(i+"");
        }


        // A new adapter is set each time, so the spinner's selection goes back to the first entry.
        adapterPremiumPayUpto = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,arrayListPremiumPayUpto);
        adapterPremiumPayUpto.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbpremiumpaidupto.setAdapter(adapterPremiumPayUpto);


    }



    //------------------------------------------------------------------------------------------
    // Check the Values Are as Per The Plan Master
    //------------------------------------------------------------------------------------------
    public boolean fnCheckValues(String sPlanName) {

        // Shows a toast and returns false at the first broken rule, else returns true. Side
        // effects: empty bonus, FAB, loyalty and proposer age fields become "0", and under 18
        // curAccAmt becomes 0. Plan 828 has its own SA bounds and returns early; some branches
        // return true before the remaining checks.
        int iMinTerm, iMaxTerm, iMinSA, iMultipleOf, iPlanNo;
        long iMaxSA;

        // The proposer name is required before any plan lookup.
        if (ClientName.getText().length() == 0) {
            Toast.makeText(this.getBaseContext(), "Enter Proposer Name", Toast.LENGTH_LONG).show();
            return false;
        }

        // Read The Plan Details
        String sSql = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf FROM PlanMaster where PlanNo=?";
        // Reads this plan's limits; the plan number is a bound parameter here.
        Cursor c = dbMaster.rawQuery(sSql, new String[]{sPlanName});
        // When no PlanMaster row exists, every limit is 0, so each later range check compares
        // against 0.
        if (c.getCount() < 1) {
            Toast.makeText(this.getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
            iPlanNo = iMinTerm = iMaxTerm = iMinSA = iMultipleOf = 0;
            iMaxSA = 0;
        } else {
            c.moveToFirst();
            if (c != null) {
                iPlanNo = Integer.parseInt(c.getString(0));
                iMinTerm = Integer.parseInt(c.getString(1));
                iMaxTerm = Integer.parseInt(c.getString(2));
                // Plan 828's maximum term is 100 minus age, the same term prcChange writes for it.
                if( iPlanNo == 828) {
                    iMaxTerm = 100- Integer.parseInt(iAge);
                }
                iMinSA = Integer.parseInt(c.getString(3));

                // A null MaxSA means no upper bound; Integer.MAX_VALUE stands in for it in the
                // comparison.
                if(c.getString(4)==null)
                {
                    iMaxSA= Integer.MAX_VALUE;

                }
                else {
                    iMaxSA = Integer.parseInt(c.getString(4));
                }

                iMultipleOf = Integer.parseInt(c.getString(5));
            } else {
                iPlanNo = iMinTerm = iMaxTerm = iMinSA = iMultipleOf = 0;
                iMaxSA = 0;
            }
        }

        // Term, PPT and a non-zero SA are all required before any range check.
        if (iTerm == -1) {
            Toast.makeText(this.getBaseContext(), "Enter Term", Toast.LENGTH_LONG).show();
            return false;
        }

        if (iPPT == -1) {
            Toast.makeText(this.getBaseContext(), "Enter PPT", Toast.LENGTH_LONG).show();
            return false;
        }

        if (curSA == 0){
            Toast.makeText(this.getBaseContext(), "Enter Sum Assured", Toast.LENGTH_LONG).show();
            return false;
        }

        // Under 18 the DAB amount is zeroed here as well as by the rider logic.
        if (Integer.parseInt(iAge) < 18) {
            curAccAmt = 0;
        }

        // Blank bonus, FAB, loyalty and proposer age fields are filled with "0" so later parsing
        // in this activity or the result screen finds a number.
        if (txtbonus.getText().length() == 0) {
            txtbonus.setText("0");
        }
        if (txtfab.getText().length() == 0) {
            txtfab.setText("0");
        }
        if (txtloyalty.getText().length() == 0) {
            txtloyalty.setText("0");
        }
        if (txtProposerAge.getText().length() == 0) {
            txtProposerAge.setText("0");
        }

        if(iPlanNo==828)
        {

            // SA limits depend on the selected pay mode
            switch (cmbpaymode.getSelectedItemPosition())
            {
                // Plan 828 bounds by pay mode position: 0 allows 63960 to 639610, 1 allows 65430
                // to 654275, 2 allows 66170 to 661690, and 3 allows 66665 to 666665, matching the
                // labels from the pay mode listener.
                case 0: {
                    if(Integer.parseInt(SumAssured.getText().toString())< 63960 )
                    {

                        Toast.makeText(this.getBaseContext(), "Minimum SA should be 63960", Toast.LENGTH_LONG).show();
                        return false;



                    }
                    if(Integer.parseInt(SumAssured.getText().toString())> 639610)
                    {
                        Toast.makeText(this.getBaseContext(), "Maximum SA should be 639610", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    break;
                }
                case 1: {
                    if(Integer.parseInt(SumAssured.getText().toString())< 65430)
                    {

                        Toast.makeText(this.getBaseContext(), "Minimum SA should be 65430", Toast.LENGTH_LONG).show();
                        return false;

                    }
                    if(Integer.parseInt(SumAssured.getText().toString())> 654275)
                    {
                        Toast.makeText(this.getBaseContext(), "Maximum SA should be 654275", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    break;
                }
                case 2: {

                    if(Integer.parseInt(SumAssured.getText().toString())< 66170)
                    {

                        Toast.makeText(this.getBaseContext(), "Minimum SA should be 66170", Toast.LENGTH_LONG).show();
                        return false;

                    }
                    if(Integer.parseInt(SumAssured.getText().toString())> 661690)
                    {
                        Toast.makeText(this.getBaseContext(), "Maximum SA should be 661690", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    break;
                }

                case 3: {

                    if(Integer.parseInt(SumAssured.getText().toString())< 66665)
                    {

                        Toast.makeText(this.getBaseContext(), "Minimum SA should be 66665", Toast.LENGTH_LONG).show();
                        return false;

                    }
                    if(Integer.parseInt(SumAssured.getText().toString())> 666665)
                    {
                        Toast.makeText(this.getBaseContext(), "Maximum SA should be 666665", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    break;
                }
            }

            // Plan 828 skips the generic term, multiple and rider checks once its SA range passes.
            return true;

        }
        else{



            // Generic range checks against PlanMaster. Plan 865 skips the minimum SA test because
            // its field holds a premium, which fnCheckValuesAge checks against 30000 or 200000.
            if (iTerm < iMinTerm) {
                Toast.makeText(this.getBaseContext(), "Minimum Term should be " + iMinTerm, Toast.LENGTH_LONG).show();
                return false;
            }
            if (iTerm > iMaxTerm) {
                Toast.makeText(this.getBaseContext(), "Maximum Term should be " + iMaxTerm, Toast.LENGTH_LONG).show();
                return false;
            }

            if(Integer.parseInt(SumAssured.getText().toString())< iMinSA & !sPlanName.equals("865"))
            {
                Toast.makeText(this.getBaseContext(), "Minimum SA should be " + iMinSA, Toast.LENGTH_LONG).show();
                return false;
            }

            if(Integer.parseInt(SumAssured.getText().toString())> iMaxSA )
            {
                Toast.makeText(this.getBaseContext(), "Maximum SA should be " + iMaxSA , Toast.LENGTH_LONG).show();
                return false;
            }



            // When the SA is not a multiple of MultipleOf: plan 831 accepts exactly 75000 at once,
            // and plan 934 accepts values up to 100000 that are multiples of 5000. A non-multiple
            // that passes skips the rider and per-plan checks in the else and reaches the final
            // return true.
            if (Integer.parseInt(SumAssured.getText().toString()) % iMultipleOf != 0) {

                if(iPlanNo == 831 & Integer.parseInt(SumAssured.getText().toString())== 75000)

                    return true;

                if(!sPlanName.contains("934") )
                {
                    Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of " + iMultipleOf, Toast.LENGTH_LONG).show();
                    return false;
                }
                else
                {
                    // Example for plan 934: 85000 is at most 100000 and a multiple of 5000, so it
                    // passes; 105000 is rejected.
                    if(Integer.parseInt(SumAssured.getText().toString())> 100000) {
                        Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of " + iMultipleOf, Toast.LENGTH_LONG).show();
                        return false;
                    }

                    if(Integer.parseInt(SumAssured.getText().toString())% 5000 !=0) {
                        Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 5000", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }



            }
            else {


                // Caps the ADDB amount and returns true, which accepts the form without the checks
                // below.
                if (curADDBAmt > 10000000) {
                    curADDBAmt = 10000000;
                    Toast.makeText(this.getBaseContext(), "AD & DB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
                    return true;
                }

                // A term rider amount above 2500000 is rewritten in the field to 2500000 and still
                // fails this run, so the next Calculate uses the capped amount.
                if (curTermRiderSA > 2500000) {
                    txtTermRiderSA.setText("2500000");
                    Toast.makeText(this.getBaseContext(), "Term Rider SA should be maximum upto 2500000", Toast.LENGTH_LONG).show();
                    return false;
                }

                // Term Rider SA must not exceed the Sum Assured
                if (curTermRiderSA > Integer.parseInt(SumAssured.getText().toString())) {
                    Toast.makeText(this.getBaseContext(), "Term Rider SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
                    return false;
                }

                // Critical Illness Rider SA must not exceed the Sum Assured
                if (curCIRSA > Integer.parseInt(SumAssured.getText().toString())) {
                    Toast.makeText(this.getBaseContext(), "Critical Illness SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
                    return false;
                }

                // Pension plans 850 and 858 check age, deferment and joint age instead of rates. A
                // typed age above 85 fails unless the return-of-purchase-price option is chosen,
                // and a Deferred type allows at most 79.
                if ((Integer.parseInt(sPlanName) == 850) | (Integer.parseInt(sPlanName) == 858)) {

                    if (Integer.parseInt(txtAge.getText().toString()) > 85 & !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of Purchase Price")) {
                        Toast.makeText(this.getBaseContext(), "Maximum Age 85", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    if (Integer.parseInt(txtAge.getText().toString()) > 79 & cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
                        Toast.makeText(this.getBaseContext(), "Maximum Age 79", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    // A visible deferment field must be filled; the maximum is 20 years for 850
                    // and 12 for 858.
                    if (txtDeferPeriod.isShown()) {

                        if (txtDeferPeriod.getText().toString().length() < 1) {
                            Toast.makeText(this.getBaseContext(), "Enter Deferred Term", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        if (Integer.parseInt(txtDeferPeriod.getText().toString()) > 20 & Integer.parseInt(sPlanName) == 850) {
                            Toast.makeText(this.getBaseContext(), "Maximum Deferred Term 20", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        if (Integer.parseInt(txtDeferPeriod.getText().toString()) > 12 & Integer.parseInt(sPlanName) == 858) {
                            Toast.makeText(this.getBaseContext(), "Maximum Deferred Term 12", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                    // A visible joint age must be filled, be at least 30, and be at most 79 under
                    // a Deferred type.
                    if (txtJointAge.isShown()) {


                        if (txtJointAge.getText().toString().length() < 1) {
                            Toast.makeText(this.getBaseContext(), "Enter Joint Age", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (Integer.parseInt(txtJointAge.getText().toString()) < 30) {
                            Toast.makeText(this.getBaseContext(), "Minimum Joint Age 30", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        if (Integer.parseInt(txtJointAge.getText().toString()) > 79 & cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
                            Toast.makeText(this.getBaseContext(), "Maximum Joint Age 79", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        if (Integer.parseInt(txtJointAge.getText().toString()) > 85 & !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of purchase price")) {
                            Toast.makeText(this.getBaseContext(), "Maximum Joint Age 85", Toast.LENGTH_LONG).show();
                            return false;
                        }


                    }

                    // Joint age plus deferment is the vesting age, capped at 80. Example: 65 plus
                    // 16 gives 81, which is rejected.
                    if (txtJointAge.isShown() & txtDeferPeriod.isShown()) {
                        if (Integer.parseInt(txtJointAge.getText().toString()) + Integer.parseInt(txtDeferPeriod.getText().toString()) > 80) {
                            Toast.makeText(this.getBaseContext(), "Maximum Vesting Age is 80", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }


                } else {

                    // Plans 189, 828 and 857 are accepted without the premium rate lookup.
                    if ((Integer.parseInt(sPlanName) == 189) | (Integer.parseInt(sPlanName) == 828) | (Integer.parseInt(sPlanName) == 857)) {

                        return true;
                    } else {


                        // Looks up the premium rate for plan, term, PPT and age; a rate of 0 or
                        // less means that combination is not offered, except for plan 865, which
                        // skips this test.
                        if (Double.parseDouble(ds.getSingleStr(dbMaster, "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + sPlanName + " And Term=" + iTerm + " And PPT=" + iPPT + " And Age=" + Integer.parseInt(iAge))) <= 0 & !sPlanName.equals("865")) {
                            Toast.makeText(this.getBaseContext(), "Please check the Term for the Age you entered.", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }

                    // Plan 871: above 2400000 the SA must be a multiple of 100000. Example:
                    // 2450000 fails and 2500000 passes.
                    if (iPlanNo == 871) {
                        if (Integer.parseInt(SumAssured.getText().toString()) > 2400000) {
                            if (Integer.parseInt(SumAssured.getText().toString()) % 100000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 100000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    }

                    else if (iPlanNo == 916) {
                        // Plan 916 raises the minimum SA with the term: 35000 for term 9, 50000
                        // for 12 and 70000 for 15.
                        if (Integer.parseInt(SumAssured.getText().toString()) < 35000 & iTerm == 9) {
                            Toast.makeText(this.getBaseContext(), "Minimum Sum Assured should be 35000 for term 9", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (Integer.parseInt(SumAssured.getText().toString()) < 50000 & iTerm == 12) {
                            Toast.makeText(this.getBaseContext(), "Minimum Sum Assured should be 50000 for term 12", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (Integer.parseInt(SumAssured.getText().toString()) < 70000 & iTerm == 15) {
                            Toast.makeText(this.getBaseContext(), "Minimum Sum Assured should be 70000 for term 15", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } else if ((iPlanNo == 943) | (iPlanNo == 944)) {
                        // Plans 943 and 944: above 150000 the SA must be a multiple of 10000.
                        if (Integer.parseInt(SumAssured.getText().toString()) > 150000) {
                            if (Integer.parseInt(SumAssured.getText().toString()) % 10000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 10000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    }
                    else if (iPlanNo == 846) {
                        // Plan 846: below 300000 the step is 5000, above it 20000, and exactly
                        // 300000 has no step test. Example: 320000 passes and 310000 fails.
                        if (Integer.parseInt(SumAssured.getText().toString()) < 300000) {
                            if (Integer.parseInt(SumAssured.getText().toString()) % 5000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 5000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else {
                            if (Integer.parseInt(SumAssured.getText().toString()) > 300000) {
                                if (Integer.parseInt(SumAssured.getText().toString()) % 20000 != 0) {
                                    Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 20000", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                        }
                    }
                    else if (iPlanNo == 853) {

                        // Plan 853: up to 900000 the step is 20000; above it the step is 50000 for
                        // single premium and 25000 for the limited options. Example: 925000 passes
                        // for an option and fails for single.
                        if (cmbPPT.getSelectedItem().toString().contains("Single")) {
                            if (Integer.parseInt(SumAssured.getText().toString()) <= 900000
                                    & Integer.parseInt(SumAssured.getText().toString()) % 20000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 20000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            if (Integer.parseInt(SumAssured.getText().toString()) > 900000
                                    & Integer.parseInt(SumAssured.getText().toString()) % 50000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 50000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else if (cmbPPT.getSelectedItem().toString().contains("Option")) {
                            if (Integer.parseInt(SumAssured.getText().toString()) <= 900000
                                    & Integer.parseInt(SumAssured.getText().toString()) % 20000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 20000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            if (Integer.parseInt(SumAssured.getText().toString()) > 900000
                                    & Integer.parseInt(SumAssured.getText().toString()) % 25000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 25000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    } else if (iPlanNo == 855) {
                        // Plan 855: up to 4000000 the SA steps by 100000, above it by 1000000.
                        if (Integer.parseInt(SumAssured.getText().toString()) <= 4000000 & Integer.parseInt(SumAssured.getText().toString()) % 100000 != 0) {
                            Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 100000", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (Integer.parseInt(SumAssured.getText().toString()) > 4000000 & Integer.parseInt(SumAssured.getText().toString()) % 1000000 != 0) {
                            Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 1000000", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } else if (iPlanNo == 861) {
                        // Plan 861: up to 900000 the step is 25000 and from 900000 it is 50000, so
                        // 900000 itself must meet both. Then the death option must match the PPT:
                        // a PPT containing "1" rejects Option 1, and one containing "5" rejects
                        // Options A and B.
                        if (Integer.parseInt(SumAssured.getText().toString()) <= 900000 & Integer.parseInt(SumAssured.getText().toString()) % 25000 != 0) {
                            Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 25000", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (Integer.parseInt(SumAssured.getText().toString()) >= 900000 & Integer.parseInt(SumAssured.getText().toString()) % 50000 != 0) {
                            Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 50000", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (cmbPPT.getSelectedItem().toString().contains("1") & (cmbSAType.getSelectedItem().toString().contains("Option 1") | cmbSAType.getSelectedItem().toString().contains("Option 1"))) {
                            Toast.makeText(this.getBaseContext(), "Select correct sum assured on death option & PPT.", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (cmbPPT.getSelectedItem().toString().contains("5") & (cmbSAType.getSelectedItem().toString().contains("Option A") | cmbSAType.getSelectedItem().toString().contains("Option B"))) {
                            Toast.makeText(this.getBaseContext(), "Select correct sum assured on death option & PPT.", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                }

            }


        }


        // Reached when no rule failed.
        return true;
    }

	/**
	 * Checks the age against the plan's PlanMaster range plus rules for plans 863, 861 and 865.
	 * For 863 it recomputes age from the two dates, and when both dates share a year it rewrites
	 * mYearDOB from the typed age. Returns false after the first failing toast.
	 */
	public boolean fnCheckValuesAge(String PlanNo) {
		int iMinAge = 0, iMaxAge = 0;
		String strSQL = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?";

		Cursor c = dbMaster.rawQuery(strSQL, new String[] { PlanNo });
		// With no PlanMaster row both limits stay 0, so any age above 0 fails the maximum test.
		if (c.getCount() < 1) {
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT)
					.show();
		} else {
			c.moveToFirst();

			if (c != null) {
				iMinAge = Integer.parseInt(c.getString(0));
				iMaxAge = Integer.parseInt(c.getString(1));
			}
		}

		int iDay, iMonth, iYear, iDay1, iMonth1, iYear1;
		iDay = mDayDOB;
		// Months become 1-based for the yyyy-m-d strings passed to java.sql.Date.valueOf, which
		// accepts single-digit month and day.
		iMonth = mMonthDOB + 1;
		iYear = mYearDOB;
		iDay1 = mDayDOC;
		iMonth1 = mMonthDOC + 1;
		iYear1 = mYearDOC;

		// Same birth and commencement year: derive the birth year from the entered age
		if (iYear1 == iYear) {
			// Example: DOB and commencement both in the same year with age 30 typed gives a birth
			// year 30 years earlier, which is also stored back into mYearDOB.
			iYear = iYear - Integer.parseInt(txtAge.getText().toString());
			mYearDOB = iYear;
		}
		// Compares the snapshot from the Calculate handler; for 863 the date-based age below is
		// checked separately.
		int iMina = Integer.parseInt(iAge);
		// Plan 863 overwrites the age field with fn2DateBetweenAge between DOB and commencement
		// date. A result of -1 with term 40 is reported as under 90 days. Term 30 needs at least 3
		// years and term 20 at least 8. The maximums are then checked in order, with separate
		// single-premium limits tested first.
		if (Planid.contains("863")) {
			age = clsfunctions.fn2DateBetweenAge(dbMaster,
					Date.valueOf(iYear + "-" + iMonth + "-" + iDay),
					Date.valueOf(iYear1 + "-" + iMonth1 + "-" + iDay1),
					Planid, iTerm);
			if (iTerm == 40 & age == -1) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 90 days completed",
						Toast.LENGTH_LONG).show();
				return false;
			} else if (iTerm == 30 & age < 3) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 3 years completed",
						Toast.LENGTH_LONG).show();
				return false;
			} else if (iTerm == 20 & age < 8) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 8 years completed",
						Toast.LENGTH_LONG).show();
				return false;
			} else if (iPPT == 1 & age > 60 & iTerm == 20) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 60.", Toast.LENGTH_LONG).show();
				return false;
			} else if (iPPT == 1 & age > 50 & iTerm == 30) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 50.", Toast.LENGTH_LONG).show();
				return false;
			} else if (iPPT == 1 & age > 40 & iTerm == 40) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 40.", Toast.LENGTH_LONG).show();
				return false;
			} else if (iTerm == 20 & age > 55) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 55.", Toast.LENGTH_LONG).show();
				return false;
			} else if (iTerm == 30 & age > 45) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 45.", Toast.LENGTH_LONG).show();
				return false;
			} else if (age > 35 & iTerm == 40) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 35.", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		// An empty age field is rejected here too, before the plan range test.
		if (txtAge.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG)
					.show();
			return false;
		}
		// Plan range from PlanMaster, inclusive at both ends.
		if (iMina < iMinAge) {
			Toast.makeText(getBaseContext(),
					"Minimum Age should be " + iMinAge, Toast.LENGTH_LONG)
					.show();
			return false;
		}
		if (iMina > iMaxAge) {
			Toast.makeText(getBaseContext(),
					"Maximum Age should be " + iMaxAge, Toast.LENGTH_LONG)
					.show();
			return false;
		}
		// Plan 861 age rules by death option: Option 2 needs 40 to 65, Option A allows up to 44,
		// Option B up to 70 and Option 1 up to 60.
		if (Integer.parseInt(PlanNo) == 861) {
			if (Integer.parseInt(iAge) < 40
					& cmbSAType.getSelectedItem().toString()
							.contains("Option 2")) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 40 for Option 2.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 44
					& cmbSAType.getSelectedItem().toString()
							.contains("Option A")) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 40 for Option A.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 70
					& cmbSAType.getSelectedItem().toString()
							.contains("Option B")) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 70 for Option B.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 60
					& cmbSAType.getSelectedItem().toString()
							.contains("Option 1")) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 60 for Option 1.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 65
					& cmbSAType.getSelectedItem().toString()
							.contains("Option 2")) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 65 for Option 2.",
						Toast.LENGTH_LONG).show();
				return false;
			}
		} else if (Integer.parseInt(PlanNo) == 865) {
			// Plan 865 minimum ages: 3 for term 15 and 8 for term 10.
			if (Integer.parseInt(iAge) < 3 & iTerm == 15) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 3 for Option Term 15.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) < 8 & iTerm == 10) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 8 for Option Term 10.",
						Toast.LENGTH_LONG).show();
				return false;
			}

			// The visibility of option A stands for the A/B pair and that of C for the C/D pair.
			// Maximum age is 50 for A or B, 65 for C and 40 for D.
			if (Integer.parseInt(iAge) > 50
					& (rdo865OptionA.isChecked() | rdo865OptionB.isChecked())
					& rdo865OptionA.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 50.", Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 65 & rdo865OptionC.isChecked()
					& rdo865OptionC.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 65.", Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 40 & rdo865OptionD.isChecked()
					& rdo865OptionD.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 40.", Toast.LENGTH_LONG).show();
				return false;
			}

			// Maturity age is age plus term: at least 18, and at most 65 for A/B, 80 for C and 55
			// for D. Example: age 45, term 15, option A gives 60, which passes.
			if (Integer.parseInt(iAge) + iTerm < 18) {
				Toast.makeText(getBaseContext(),
						"Minimum Maturity Age should be 18.", Toast.LENGTH_LONG)
						.show();
				return false;
			}
			if (Integer.parseInt(iAge) + iTerm > 65
					& (rdo865OptionA.isChecked() | rdo865OptionB.isChecked())
					& rdo865OptionA.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Maturity Age should be 65.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) + iTerm > 80 & rdo865OptionC.isChecked()
					& rdo865OptionC.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Maturity Age should be 80.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) + iTerm > 55 & rdo865OptionD.isChecked()
					& rdo865OptionD.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Maturity Age should be 55.",
						Toast.LENGTH_LONG).show();
				return false;
			}

			// The SA field holds a premium for 865: at least 30000 for options A/B and 200000 for
			// C/D, the same minimums the PPT listener shows in the label.
			if (Integer.parseInt(SumAssured.getText().toString()) < 30000
					& (rdo865OptionA.isChecked() | rdo865OptionB.isChecked())
					& rdo865OptionA.isShown()) {
				Toast.makeText(getBaseContext(),
						"Minimum Premium 30000.", Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(SumAssured.getText().toString()) < 200000
					& (rdo865OptionC.isChecked() | rdo865OptionD.isChecked())
					& rdo865OptionC.isShown()) {
				Toast.makeText(getBaseContext(),
						"Minimum Premium 200000.", Toast.LENGTH_LONG).show();
				return false;
			}
		}

		// All applicable rules passed.
		return true;
	}

	/**
	 * Resets the term and PPT widgets, copies stored client data into the form, then reads
	 * PlanMaster to set the seek bar range, the labels and each plan's term and PPT widgets, lists
	 * and defaults.
	 */
	public void prcLoadDetails(String PlanNo) {
		// Starts with seek bar, term spinner and PPT hidden; the plan branches below show what
		// each plan uses.
		layoutTermSeekBar.setVisibility(View.GONE);
		cmbTerm.setVisibility(View.GONE);
		cmbPPT.setVisibility(View.GONE);
		layoutPPT.setVisibility(View.GONE);

		// Name, age and DOB come from the shared client store in CommonFunctions.
		ClientName.setText(clsfunctions.fnGetClientName());
		// Dates are written only when the button text is shorter than 2 characters.
		if (DOBDate.getText().length() < 2)
			updateDisplayDOB();
		if (DOCDate.getText().length() < 2)
			updateDisplayDOC();

		txtAge.setText(clsfunctions.fnGetClientAge());
		String strFPs = "";
		// Example: a stored "07-03-1985" splits into day 7, month index 2 and year 1985, and
		// findAge then replaces the stored age.
		if (clsfunctions.fnGetClientDOB().length() > 1) {
			DOBDate.setText(clsfunctions.fnGetClientDOB());

			strFPs = DOBDate.getText().toString();
			// Date of birth is stored as day-month-year
			String[] separated = strFPs.split("-");
			mYearDOB = Integer.parseInt(separated[2]);
			mMonthDOB = Integer.parseInt(separated[1]) - 1;
			mDayDOB = Integer.parseInt(separated[0]);
			findAge();
			// Set after findAge so prcChange treats this DOB as chosen.
			ageact = 1;
			txtAge.setText("" + age);
		}
		// The txtAge watcher is registered later in onCreate, so the age changes above do not
		// trigger prcChange; it is called here directly after taking the iAge snapshot.
		iAge = txtAge.getText().toString();
		prcChange();
		// The plan number is a bound parameter; only the first six columns are read below.
		String strSQL = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf, VestingAge FROM PlanMaster where PlanNo=?";

		Cursor c = dbMaster.rawQuery(strSQL, new String[] { PlanNo });
		if (c.getCount() < 1) {
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT)
					.show();
		} else {
			c.moveToFirst();

			if (c != null) {
				String PlanNo1 = c.getString(0);
				String strMinTerm = c.getString(1);
				iMinSeekValue = Integer.parseInt(strMinTerm);
				String strMaxTerm = c.getString(2);
				// Seek bar max is the term span. Example: min 10 and max 35 give max 25, so
				// progress 0 means term 10 and progress 25 means term 35.
				TermSeekBar.setMax(Integer.parseInt(strMaxTerm)
						- Integer.parseInt(strMinTerm));
				String strMinSA = c.getString(3);
				String strMaxSA = c.getString(4);
				// A missing MaxSA shows as unlimited in the label.
				if (strMaxSA == null) {
					strMaxSA = "Unlim.";
				}
				String strMultipleOf = c.getString(5);
				// The SA label is set only when MultipleOf is present.
				if (strMultipleOf != null)
					lblsa.setText("Sum Assured\n(" + strMinSA + " to "
							+ strMaxSA + ")" + " Multiple of " + strMultipleOf);
				lblterm.setText("Term" + " (" + strMinTerm + " to "
						+ strMaxTerm + ")");

				// Plans 189, 850, 857 and 858 use term 0 and PPT 1, and setVisibility hides their
				// term and PPT fields.
				if ((Integer.parseInt(PlanNo1) == 189 | Integer
						.parseInt(PlanNo1) == 850)
						| Integer.parseInt(PlanNo1) == 857
						| Integer.parseInt(PlanNo1) == 858) {
					iTerm = 0;
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 863) {
					// Plan 863 switches to the term and PPT spinners; prcChange fills them by age.
					lblterm.setText("Term");
					lblppt.setText("PPT");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.VISIBLE);
				} else if (Planid.contains("865")) {
					lblterm.setText("Term");
					lblppt.setText("PPT");
					// Plan 865 starts at term 15 and PPT 15, labels the SA field as a premium, and
					// lists terms 15, 10, 5 and PPTs 15, 10, 5, 1.
					iTerm = 15;
					iPPT = 15;
					lblsa.setText("Enter Premium\n(30000 to Unlimited, multiple of 1000)");
					SumAssured.setHint("Enter Premium");
					cmbPPT.setVisibility(View.VISIBLE);
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("15");
					arrayListTerm.add("10");
					arrayListTerm.add("5");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);

					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.VISIBLE);

					arrayListPPT.add("15");
					arrayListPPT.add("10");
					arrayListPPT.add("5");
					arrayListPPT.add("1");

					adapterPPT = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListPPT);
					adapterPPT
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

				} else if (Integer.parseInt(PlanNo1) == 916) {
					lblterm.setText("Term");
					lblppt.setText("PPT (1)");
					// Plan 916 starts at term 9 and PPT 1; the order of the 9/12/15 list is what
					// the term listener's position switch assumes.
					iTerm = 9;
					iPPT = 1;
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("9");
					arrayListTerm.add("12");
					arrayListTerm.add("15");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
				} else if (Integer.parseInt(PlanNo1) == 917) {
					lblppt.setText("PPT (1 or " + strMinTerm + " to "
							+ strMaxTerm + ")");
					// Plan 917 keeps PPT 1 and takes the term from the seek bar.
					iPPT = 1;
					layoutPPT.setVisibility(View.GONE);
					layoutTermSeekBar.setVisibility(View.VISIBLE);

				} else if (Integer.parseInt(PlanNo1) == 818) {
					// Plan 818 shows both the PPT layout and the seek bar; prcTermChange offers
					// PPT 1 or the term.
					lblppt.setText("PPT");
					layoutPPT.setVisibility(View.VISIBLE);
					layoutTermSeekBar.setVisibility(View.VISIBLE);

				} else if (Integer.parseInt(PlanNo1) == 828) {
					lblppt.setText("PPT 1)");
					// Plan 828 starts with PPT 1 and term 0, with no term or PPT entry; prcChange
					// derives its term from age.
					iPPT = 1;
					iTerm = 0;
					layoutPPT.setVisibility(View.GONE);
					layoutTermSeekBar.setVisibility(View.GONE);
				} else if (Integer.parseInt(PlanNo1) == 920) {
					// Plans 920, 921 and 826 fix term and PPT in disabled fields: 20/15, 25/20 and
					// 12/1.
					Term.setText("20");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm = 20;

					lblppt.setText("PPT");
					PPT.setText("15");
					PPT.setEnabled(false);
					layoutPPT.setVisibility(View.VISIBLE);
					iPPT = 15;
				} else if (Integer.parseInt(PlanNo1) == 921) {
					Term.setText("25");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm = 25;

					lblppt.setText("PPT");
					PPT.setText("20");
					PPT.setEnabled(false);
					layoutPPT.setVisibility(View.VISIBLE);
					iPPT = 20;
				} else if (Integer.parseInt(PlanNo1) == 826) {
					Term.setText("12");
					lblterm.setText("Term");
					iTerm = 12;
					Term.setEnabled(false);

					lblppt.setText("PPT");
					PPT.setText("1");
					layoutPPT.setVisibility(View.VISIBLE);
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 830) {
					// Plan 830 lists terms 12, 16, 21 and PPTs 8, 9, defaulting to term 16 and PPT
					// 8.
					lblterm.setText("Term");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("12");
					arrayListTerm.add("16");
					arrayListTerm.add("21");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm = 16;

					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);
					arrayListPPT.clear();
					arrayListPPT.add("8");
					arrayListPPT.add("9");
					adapterPPT = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListPPT);
					adapterPPT
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

					lblppt.setText("PPT");
					iPPT = 8;
				} else if (Integer.parseInt(PlanNo1) == 831) {
					Term.setText("12");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm = 12;

					lblppt.setText("PPT");
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 932
						| Integer.parseInt(PlanNo1) == 934
						| Integer.parseInt(PlanNo1) == 945
						| Integer.parseInt(PlanNo1) == 859
						| Integer.parseInt(PlanNo1) == 865
						| Planid.contains("871")) {
					// These plans use neither the seek bar nor a term list here; prcChange sets
					// term and PPT for 934, 945 and 871 from age.
					layoutTermSeekBar.setVisibility(View.GONE);
					if (Integer.parseInt(PlanNo1) == 871) {
						lblterm.setText("Term");
					}
				} else if (Integer.parseInt(PlanNo1) == 936) {
					// Plan 936's entries are term/PPT pairs, decoded by position in the term
					// listener; the default is the first pair.
					lblterm.setText("Term");
					lblppt.setText("PPT");
					arrayListTerm.clear();
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("16/10");
					arrayListTerm.add("21/15");
					arrayListTerm.add("25/16");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm = 16;
					iPPT = 10;
				} else if (Integer.parseInt(PlanNo1) == 837) {
					Term.setText("15");
					lblterm.setText("Term");
					Term.setEnabled(false);

					lblppt.setText("PPT");
					PPT.setText("1");
					iPPT = 1;
					// Plan 837 fixes term 15 and PPT 1 with loyalty 50, and also sets LARate
					// directly.
					txtloyalty.setText("50");
					LARate = 50;
				} else if (Integer.parseInt(PlanNo1) == 841) {
					// Plan 841 uses the same term/PPT pair list approach, defaulting to 16/10.
					lblterm.setText("Term");
					lblppt.setText("PPT");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.clear();
					arrayListTerm.add("16/10");
					arrayListTerm.add("20/12");
					arrayListTerm.add("24/15");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm = 16;
					iPPT = 10;
				} else if (Integer.parseInt(PlanNo1) == 846) {
					Term.setText("12");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm = 12;

					lblppt.setText("PPT");
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 947
						| Integer.parseInt(PlanNo1) == 948) {
					// Plans 947 and 948 list four term/PPT pairs, defaulting to 14/10.
					lblterm.setText("Term");
					lblppt.setText("PPT");
					arrayListTerm.clear();
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("14/10");
					arrayListTerm.add("16/12");
					arrayListTerm.add("18/14");
					arrayListTerm.add("20/16");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm = 14;
					iPPT = 10;
				} else if (Integer.parseInt(PlanNo1) == 853) {
					// Plan 853 lists PPT labels instead of numbers, defaulting to single premium;
					// prcChange and prcTermChange rebuild the list by age.
					lblterm.setText("Term");
					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);
					arrayListPPT.clear();
					arrayListPPT.add("Single Premium");
					arrayListPPT.add("Limited Premium (Option 1)");
					arrayListPPT.add("Limited Premium (Option 2)");

					adapterPPT = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListPPT);
					adapterPPT
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

					lblppt.setText("PPT");
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 855) {
					// Plan 855 starts with an empty PPT list and PPT 1; prcTermChange fills the
					// list once a term is entered. Its survival spinner is relabelled as SA type.
					lblSurvivalOption.setText("SA Type");
					lblterm.setText("Term");

					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);

					arrayListPPT.clear();

					lblppt.setText("PPT");
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 861) {
					// Plan 861 also starts empty with PPT 1; prcTermChange offers 1 and 5.
					lblterm.setText("Term");
					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);

					arrayListPPT.clear();

					lblppt.setText("PPT");
					iPPT = 1;
				} else {
					// Any other plan takes its term from the seek bar.
					layoutTermSeekBar.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	// Activity for adding a plan. It looks up age limits, bonus and FAB rates, and payment-term
	// options for a chosen plan, and refreshes the date and age fields and closes the screen.
	public void findDetailAge(String strPlan) {
		// Shows the plan's age range beside the age field. For plans 932 and 934 the typed age is
		// the child's: a stored client age goes to the proposer age field and clears txtAge, and
		// when a stored proposer age exists txtAge gets the stored client age.
		Cursor cr;
		String strSQLQry;
		strSQLQry = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?";
		cr = dbMaster.rawQuery(strSQLQry, new String[] { strPlan });
		String strMininAge = "0", strMaxAge = "0";

		if (cr.getCount() < 1) {
			Toast.makeText(getBaseContext(), "PlanMaster Not Found",
					Toast.LENGTH_SHORT).show();
		} else {
			cr.moveToFirst();
			if (cr != null) {
				strMininAge = cr.getString(0);
				strMaxAge = cr.getString(1);

				lblclientage.setText("(" + strMininAge + " to " + strMaxAge
						+ ")");
				if(strPlan.contains("932")|strPlan.contains("934")){
					lblclientage.setText("Child Age\n(" + strMininAge + " to " + strMaxAge
							+ ")");
					if(clsfunctions.fnGetClientAge().length()>1){
						txtProposerAge.setText(clsfunctions.fnGetClientAge());
						if(clsfunctions.fnGetClientDOB().length()>1){
						DOBDate.setText(clsfunctions.fnGetClientDOB());
						}
						txtAge.setText("");
					}
					if(clsfunctions.fnGetProposerAge().length()>1){
						txtAge.setText(clsfunctions.fnGetClientAge());
						if(clsfunctions.fnGetClientDOB().length()>1){
						DOBDate.setText(clsfunctions.fnGetClientDOB());
						}
					}
				}
			}
		}
		// Plan 828 has no upper age limit, which the hint shows.
		if(strPlan.contains("828")){
			txtProposerAge.setText("Client Age\n(" + strMininAge + " to no limit)");txtAge.setHint("Client Age (" + strMininAge + " to no limit)");;
		}

	}

	/**
	 * Opens the user database read-write; on failure the stack trace is printed and db keeps its
	 * previous value, so later queries throw.
	 */
	private void connectDb() {
		String path = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the master tables read-only; a failure is printed and dbMaster stays unset, which
	 * surfaces when the first plan query runs.
	 */
	private void connectDbMaster() {
		String path = DB_PATH + "mrtabledb.sqlite";
		try {
			dbMaster = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills txtfab and txtbonus from the first matching rows of FABRates and BonusRates, both
	 * joined through the plan's codes in PlanMaster. The SA goes into the SQL as text, so it must
	 * be numeric; the term fills both premium-paid bounds of the FAB query.
	 */
	public void findBonusFAB(String strPlanNo, String strSA, String strTerm,
			String strPPT, String strAge) {
		// Both fields start at "0" so a lookup with no matching row leaves 0.
		txtfab.setText("0");
		txtbonus.setText("0");
		// A null SATo or PremiumPaidTo means the band has no upper end.
		String strSQLQRY = "SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo=?"
				+ " And SAFrom<="
				+ strSA
				+ " And (SATo is null Or SATo>=";
		strSQLQRY += strSA + ") And PremiumPaidFrom<=?"
				+ " And (PremiumPaidTo>=?"
				+ " Or PremiumPaidTo is null)";
		Cursor cr = dbMaster.rawQuery(strSQLQRY, new String[] { strPlanNo,
				strTerm, strTerm });
		if (cr.getCount() < 1) {

			txtfab.setText("0");
		} else {
			cr.moveToFirst();
			if (cr != null) {
				// Column 4 of the joined row is taken as the FAB value.
				String strFAB = cr.getString(4);

				txtfab.setText(strFAB);
			}
		}

		// For plan 945 the bonus lookup uses the PPT as term and the term as age
		if (strPlanNo.contains("945")) {
			// Example for plan 945: term 55 and PPT 20 look up the bonus with term 20 and age 55.
			strAge = strTerm;
			strTerm = strPPT;

		}
		// The bonus band matches on SA and term, and on age only where FrmAge or ToAge is set; a
		// null bound matches any age.
		strSQLQRY = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo=?"
				+ " AND FrmSA<=" + strSA;
		strSQLQRY += " AND (ToSA>=" + strSA + " Or ToSA is null)";
		strSQLQRY += " AND FrmTerm<=" + strTerm + " AND ToTerm>=" + strTerm;
		strSQLQRY += " AND (FrmAge<=?"
				+ " Or FrmAge is null) And (ToAge>=?"
				+ " Or ToAge is null)";

		cr = dbMaster.rawQuery(strSQLQRY, new String[] { strPlanNo, strAge,
				strAge });
		if (cr.getCount() < 1) {

			txtbonus.setText("0");
		} else {
			cr.moveToFirst();
			if (cr != null) {
				String strbonus = cr.getString(0);

				txtbonus.setText(strbonus);
			}
		}

	}

	/**
	 * Sets age from the DOB and a comparison date whose month and day are today's and whose year
	 * comes from the commencement date. The plan and term are also passed to fn2DateBetweenAge.
	 */
	public void findAge() {
		Calendar today = Calendar.getInstance();
		int curYear = today.get(Calendar.YEAR);
		int curMonth = today.get(Calendar.MONTH);
		int curDay = today.get(Calendar.DAY_OF_MONTH);
		Calendar dob = Calendar.getInstance();
		dob.set(mYearDOB, mMonthDOB + 1, mDayDOB);
		flag = true;

		int day1 = mDayDOB, day2 = curDay;
		int month1 = mMonthDOB + 1, month2 = curMonth + 1;
		int year1 = mYearDOB, year2;
		year2 = mYearDOC != curYear ? mYearDOC : curYear;

		// Months are made 1-based for java.sql.Date.valueOf.
		age = clsfunctions.fn2DateBetweenAge(dbMaster, Date.valueOf(year1
				+ "-" + month1 + "-" + day1), Date
				.valueOf(year2 + "-" + month2 + "-" + day2), Planid,
				iTerm);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 opens the DOB picker and 1 the commencement picker, each seeded from its fields;
		// other ids return null.
		switch (id) {
		case 0:
			System.out.println(mYearDOB + "=" + mMonthDOB + "=" + mDayDOB);
			return new DatePickerDialog(this, mDateSetListenerDOB, mYearDOB,
					mMonthDOB, mDayDOB);

		case 1:
			System.out.println(mYearDOC + "=" + mMonthDOC + "=" + mDayDOC);
			return new DatePickerDialog(this, mDateSetListenerDOC, mYearDOC,
					mMonthDOC, mDayDOC);
		}
		return null;
	}

	/**
	 * Zero-pads day and month. Example: day 7, month index 2, year 1985 shows "07-03-1985", the
	 * layout prcLoadDetails splits and the search dialog cuts by position.
	 */
	private void updateDisplayDOB() {
		String strDay, strMonth;
		strDay = "" + mDayDOB;
		if (strDay.length() == 1) {
			strDay = "0" + strDay;
		}
		strMonth = "" + (mMonthDOB + 1);
		if (strMonth.length() == 1) {
			strMonth = "0" + strMonth;
		}
		DOBDate.setText(strDay + "-" + strMonth + "-" + mYearDOB + "");

	}

	/**
	 * Same formatting for the commencement date; it also puts iAge back into txtAge when they
	 * differ, which fires prcChange.
	 */
	private void updateDisplayDOC() {
		String strDay, strMonth;
		strDay = "" + mDayDOC;
		if (strDay.length() == 1) {
			strDay = "0" + strDay;
		}
		strMonth = "" + (mMonthDOC + 1);
		if (strMonth.length() == 1) {
			strMonth = "0" + strMonth;
		}

		if (!iAge.equals(txtAge.getText().toString()))
			txtAge.setText("" + iAge);
		DOCDate.setText(strDay + "-" + strMonth + "-" + mYearDOC + "");

	}

	/**
	 * Shows a titled alert whose OK button only dismisses it.
	 */
	private void ShowAgeDialoge() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("For Plan: DOB is wrong");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();
	}

	@Override
	public void finish() {
		// instance is cleared after finishing so it no longer points at a closed screen.
		super.finish();
		instance = null;
	}

	/**
	 * Closes both databases before finishing; reached from the back button and the back key.
	 */
	private void goBack() {

		db.close();
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is handled on release and consumed, so the system's own back handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Turns the typed term into PPT, iTerm, iPPT and loyalty for each plan, then refreshes SA
	 * values. Writing PPT text here runs the PPT watcher at once, which sets iPPT from that text
	 * before the next line runs.
	 */
	private void prcTermChange() {
		if (Integer.parseInt(Planid) == 914 || Integer.parseInt(Planid) == 815
				|| Integer.parseInt(Planid) == 822
				|| Integer.parseInt(Planid) == 823
				|| Integer.parseInt(Planid) == 827
				|| Integer.parseInt(Planid) == 932
				|| Integer.parseInt(Planid) == 838
				|| Integer.parseInt(Planid) == 951
				|| Integer.parseInt(Planid) == 943
				|| Integer.parseInt(Planid) == 944) {
			// Plans 827, 943 and 944: loyalty is 250 plus 25 per year above term 10, up to 500 at
			// term 20. Example: term 14 gives 350. Matching is by substring of the term text,
			// tested in order.
			if (Integer.parseInt(Planid) == 827 | Integer.parseInt(Planid) == 943 | Integer.parseInt(Planid) == 944) {

				if (Term.getText().toString().contains("10")) {
					txtloyalty.setText("250");
				} else if (Term.getText().toString().contains("11")) {
					txtloyalty.setText("275");
				} else if (Term.getText().toString().contains("12")) {
					txtloyalty.setText("300");
				} else if (Term.getText().toString().contains("13")) {
					txtloyalty.setText("325");
				} else if (Term.getText().toString().contains("14")) {
					txtloyalty.setText("350");
				} else if (Term.getText().toString().contains("15")) {
					txtloyalty.setText("375");
				} else if (Term.getText().toString().contains("16")) {
					txtloyalty.setText("400");
				} else if (Term.getText().toString().contains("17")) {
					txtloyalty.setText("425");
				} else if (Term.getText().toString().contains("18")) {
					txtloyalty.setText("450");
				} else if (Term.getText().toString().contains("19")) {
					txtloyalty.setText("475");
				} else if (Term.getText().toString().contains("20")) {
					txtloyalty.setText("500");
				}
			}
			// Plan 951: loyalty is 100 plus 10 per year above term 10, up to 150 at term 15.
			// Example: term 13 gives 130.
			if (Integer.parseInt(Planid) == 951) {
				if (Term.getText().toString().contains("10")) {
					txtloyalty.setText("100");
				} else if (Term.getText().toString().contains("11")) {
					txtloyalty.setText("110");
				} else if (Term.getText().toString().contains("12")) {
					txtloyalty.setText("120");
				} else if (Term.getText().toString().contains("13")) {
					txtloyalty.setText("130");
				} else if (Term.getText().toString().contains("14")) {
					txtloyalty.setText("140");
				} else if (Term.getText().toString().contains("15")) {
					txtloyalty.setText("150");
				}
			}
			// This plan group pays for the whole term, so PPT equals term.
			lblppt.setText("PPT (" + Term.getText().toString() + ")");
			PPT.setText(Term.getText().toString());

			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString());
		} else if (Integer.parseInt(Planid) == 916
				| Integer.parseInt(Planid) == 917
				| Integer.parseInt(Planid) == 826
				| Integer.parseInt(Planid) == 831
				| Integer.parseInt(Planid) == 837) {
			// Plans 916, 917, 826, 831 and 837 are single premium: PPT is always 1.
			lblppt.setText("PPT (1)");
			PPT.setText("1");
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = 1;
		} else if (Integer.parseInt(Planid) == 818) {
			// Plan 818 offers PPT 1 or the full term, defaulting to the full term.
			lblppt.setText("PPT(1," + Term.getText().toString() + ")");
			arrayListPPT.clear();
			arrayListPPT.add("1");
			arrayListPPT.add(Term.getText().toString());
			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
			iTerm = Integer.parseInt(Term.getText().toString());
			PPT.setText(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString());
		} else if (Integer.parseInt(Planid) == 920) {
			// Plans 920 and 921 have fixed PPTs of 15 and 20; only the label and PPT text are set
			// here, and the PPT watcher updates iPPT.
			lblppt.setText("PPT(15)");
			PPT.setText("15");
		} else if (Integer.parseInt(Planid) == 921) {
			lblppt.setText("PPT\n(20)");
			PPT.setText("20");
		} else if (Integer.parseInt(Planid) == 841) {
			// Plan 841 maps term 16, 20, 24 to PPT 10, 12, 15 and loyalty 250, 300, 350; iPPT
			// follows through the PPT watcher.
			if (Integer.parseInt(Term.getText().toString()) == 16) {
				txtloyalty.setText("250");
				lblppt.setText("PPT(10)");
				PPT.setText("10");
			} else if (Integer.parseInt(Term.getText().toString()) == 20) {
				txtloyalty.setText("300");
				lblppt.setText("PPT(12)");
				PPT.setText("12");
			} else if (Integer.parseInt(Term.getText().toString()) == 24) {
				txtloyalty.setText("350");
				lblppt.setText("PPT(15)");
				PPT.setText("15");
			}
		} else if (Integer.parseInt(Planid) == 933) {
			// Plan 933: PPT is term minus 3. Example: term 15 gives PPT 12.
			lblppt.setText("PPT("
					+ (Integer.parseInt(Term.getText().toString()) - 3) + ")");
			PPT.setText(""
					+ (Integer.parseInt(Term.getText().toString()) - 3));

			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString()) - 3;
		} else if (Integer.parseInt(Planid) == 936) {
			// Plan 936 maps term 16, 21, 25 to PPT 10, 15, 16.
			if (Integer.parseInt(Term.getText().toString()) == 16) {
				lblppt.setText("PPT(10)");
				PPT.setText("10");
			} else if (Integer.parseInt(Term.getText().toString()) == 21) {
				lblppt.setText("PPT(15)");
				PPT.setText("15");
			} else if (Integer.parseInt(Term.getText().toString()) == 25) {
				lblppt.setText("PPT(16)");
				PPT.setText("16");
			}
		} else if (Integer.parseInt(Planid) == 846) {
			// Plan 846 is single premium with loyalty 150 here; the SA watcher can raise loyalty
			// to 250 or 350.
			txtloyalty.setText("150");
			lblppt.setText("PPT(1)");
			PPT.setText("1");
		} else if (Integer.parseInt(Planid) == 947
				| Integer.parseInt(Planid) == 948) {
			// Plans 947 and 948 map term 14, 16, 18, 20 to PPT 10, 12, 14, 16 with loyalty 215,
			// 270, 330, 390.
			if (Integer.parseInt(Term.getText().toString()) == 14) {
				txtloyalty.setText("215");

				lblppt.setText("PPT(10)");
				PPT.setText("10");
			} else if (Integer.parseInt(Term.getText().toString()) == 16) {
				txtloyalty.setText("270");

				lblppt.setText("PPT(12)");
				PPT.setText("12");
			} else if (Integer.parseInt(Term.getText().toString()) == 18) {
				txtloyalty.setText("330");

				lblppt.setText("PPT(14)");
				PPT.setText("14");
			} else if (Integer.parseInt(Term.getText().toString()) == 20) {
				txtloyalty.setText("390");

				lblppt.setText("PPT(16)");
				PPT.setText("16");
			}
		} else if (Integer.parseInt(Planid) == 853) {
			// Plan 853 offers "Single" and Option 1, plus Option 2 above age 44.
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			txtloyalty.setText("150");

			arrayListPPT.add("Single");
			if (Integer.parseInt(txtAge.getText().toString()) > 44) {
				arrayListPPT.add("Limited Premium (Option 1)");
				arrayListPPT.add("Limited Premium (Option 2)");
			} else {
				arrayListPPT.add("Limited Premium (Option 1)");
			}

			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
			iTerm = Integer.parseInt(Term.getText().toString());
			// Setting PPT to the term runs the PPT watcher, which sets iPPT to the term; the
			// assignment below puts it back to 1 to match "Single".
			PPT.setText(Term.getText().toString());
			iPPT = 1;
		} else if (Integer.parseInt(Planid) == 855) {
			// Plan 855 offers 1 and term minus 10, term minus 5 and the term. Example: term 20
			// lists 1, 10, 15, 20; a term of 10 to 14 drops the minus-10 entry, and below 10 only
			// 1 remains.
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			arrayListPPT.add("1");
			if (Integer.parseInt(Term.getText().toString()) >= 15) {
				arrayListPPT.add(""
						+ (Integer.parseInt(Term.getText().toString()) - 10));
				arrayListPPT.add(""
						+ (Integer.parseInt(Term.getText().toString()) - 5));
				arrayListPPT.add("" + Integer.parseInt(Term.getText().toString()));
			} else if (Integer.parseInt(Term.getText().toString()) >= 10) {
				arrayListPPT.add(""
						+ (Integer.parseInt(Term.getText().toString()) - 5));
				arrayListPPT.add("" + Integer.parseInt(Term.getText().toString()));
			}

			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
			iTerm = Integer.parseInt(Term.getText().toString());
			PPT.setText(Term.getText().toString());
			iPPT = 1;
			// Plan 855 also unticks DAB whenever the term changes.
			chkDAB.setChecked(false);

		} else if (Integer.parseInt(Planid) == 860) {
			// Plan 860: PPT is term minus 5. Example: term 20 gives PPT 15.
			lblppt.setText("PPT("
					+ (Integer.parseInt(Term.getText().toString()) - 5) + ")");
			PPT.setText(""
					+ (Integer.parseInt(Term.getText().toString()) - 5));
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString()) - 5;
		} else if (Integer.parseInt(Planid) == 861) {
			// Plan 861 offers PPT 1 or 5 and starts at 1. Loyalty rises from 120 at term 10 in
			// steps of 20, then 25, 30 and 40, reaching 560 at term 25.
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			arrayListPPT.add("1");
			arrayListPPT.add("5");

			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
			iTerm = Integer.parseInt(Term.getText().toString());
			PPT.setText("1");
			iPPT = 1;
			chkDAB.setChecked(false);
			if (Integer.parseInt(Term.getText().toString()) == 10) {
				txtloyalty.setText("120");
			} else if (Integer.parseInt(Term.getText().toString()) == 11) {
				txtloyalty.setText("140");
			} else if (Integer.parseInt(Term.getText().toString()) == 12) {
				txtloyalty.setText("160");
			} else if (Integer.parseInt(Term.getText().toString()) == 13) {
				txtloyalty.setText("180");
			} else if (Integer.parseInt(Term.getText().toString()) == 14) {
				txtloyalty.setText("200");
			} else if (Integer.parseInt(Term.getText().toString()) == 15) {
				txtloyalty.setText("225");
			} else if (Integer.parseInt(Term.getText().toString()) == 16) {
				txtloyalty.setText("250");
			} else if (Integer.parseInt(Term.getText().toString()) == 17) {
				txtloyalty.setText("275");
			} else if (Integer.parseInt(Term.getText().toString()) == 18) {
				txtloyalty.setText("300");
			} else if (Integer.parseInt(Term.getText().toString()) == 19) {
				txtloyalty.setText("330");
			} else if (Integer.parseInt(Term.getText().toString()) == 20) {
				txtloyalty.setText("360");
			} else if (Integer.parseInt(Term.getText().toString()) == 21) {
				txtloyalty.setText("400");
			} else if (Integer.parseInt(Term.getText().toString()) == 22) {
				txtloyalty.setText("440");
			} else if (Integer.parseInt(Term.getText().toString()) == 23) {
				txtloyalty.setText("480");
			} else if (Integer.parseInt(Term.getText().toString()) == 24) {
				txtloyalty.setText("520");
			} else if (Integer.parseInt(Term.getText().toString()) == 25) {
				txtloyalty.setText("560");
			}
		} else if (Integer.parseInt(Planid) == 859) {
			// Plan 859 switches to the PPT spinner: the term, 1, 5 unless the term is 5, and 10
			// when the term exceeds 10. Example: term 12 lists 12, 1, 5, 10.
			lblppt.setVisibility(View.VISIBLE);
			PPT.setVisibility(View.GONE);
			cmbPPT.setVisibility(View.VISIBLE);
			layoutPPT.setVisibility(View.VISIBLE);
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())));
			arrayListPPT.add("1");
			if (Integer.parseInt(Term.getText().toString()) != 5) {
				arrayListPPT.add("5");
			}

			if (Integer.parseInt(Term.getText().toString()) > 10) {
				arrayListPPT.add("10");
			}

			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString());

        } else {
            // Plans not listed above pay for the whole term.
            iTerm = Integer.parseInt(Term.getText().toString());
            iPPT = Integer.parseInt(Term.getText().toString());
        }

        // Refreshes bonus, FAB and curSA for the new term.
        prcSAChange();

    }

    /**
     * Stops until SA, term and PPT are all set, then refreshes bonus and FAB and re-reads curSA.
     * The DAB amount is zeroed because Calculate recomputes it, and the term rider amount is kept
     * only while its box is ticked.
     */
    private void prcSAChange() {

		if (SumAssured.getText().toString().length() == 0)
			return;
		else if (iTerm == -1)
			return;
		else if (iPPT == -1)
			return;

		findBonusFAB(Planid, SumAssured.getText().toString(), "" + iTerm, ""
				+ iPPT, txtAge.getText().toString());
		curAccAmt = 0;
		if(!chkTR.isChecked())
			curTermRiderSA = 0;
		curSA = Integer.parseInt(SumAssured.getText().toString());

		// Writing "0" into a visible term rider field also runs its watcher, which sets
		// curTermRiderSA to 0.
		if(txtTermRiderSA.isShown())
			txtTermRiderSA.setText("0");
			}

	// Activity for adding a plan; adjusts the plan form's visibility, options and defaults
	// for a chosen plan and age.
	private void prcChange() {

		// Runs on every age text change and from prcLoadDetails and prcGetdata; an empty age
		// changes nothing.
		if (txtAge.getText().length() < 1)
			return;

		// ///////////for checkbox and alert ////////////
		if ((Integer.parseInt(txtAge.getText().toString()) < 18)) {
			if (chkDAB.isChecked())
				chkDAB.setChecked(false);
			if (chkADDB.isChecked())
				chkADDB.setChecked(false);
			if (chkTR.isChecked())
				chkTR.setChecked(false);

			if (chkCIR.isChecked())
				chkCIR.setChecked(false);
		}

		// From 18, ADDB is ticked when visible, otherwise DAB; setChecked skips the click
		// listeners that keep the two exclusive.
		if ((Integer.parseInt(txtAge.getText().toString()) >= 18)) {
			if (chkADDB.isShown())
				chkADDB.setChecked(true);
			else if (chkDAB.isShown())
				chkDAB.setChecked(true);
		}

		// Plan 828 runs to age 100 with single premium. Example: age 60 gives term 40 and PPT 1.
		if (Integer.parseInt(Planid) == 828) {
			Term.setText("" + (100 - Integer.parseInt(txtAge.getText().toString())));
			PPT.setText("1");
			iTerm = (100 - Integer.parseInt(txtAge.getText().toString()));
			iPPT = 1;

		} else if (Planid.contains("863")) {
			// Plan 863's term options depend on age: above 7 gives 40, 30 and 20, 3 to 7 gives 40
			// and 30, and 1 or 2 gives only 40. These cut-offs match the minimum ages in
			// fnCheckValuesAge, and each list defaults to term 40 and PPT 20.
			arrayListTerm.clear();
			arrayListPPT.clear();
			if (Integer.parseInt(txtAge.getText().toString()) > 7) {
				iTerm = 40;
				iPPT =20;
				cmbTerm.setVisibility(Spinner.VISIBLE);
				Term.setVisibility(EditText.GONE);
				arrayListTerm.add("40");

				arrayListTerm.add("30");

				arrayListTerm.add("20");

				adapterTerm = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(Spinner.VISIBLE);
				PPT.setVisibility(EditText.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");

				adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbPPT.setAdapter(adapterPPT);
			} else if (Integer.parseInt(txtAge.getText().toString()) > 2) {
				iTerm = 40;
				iPPT =20;
				cmbTerm.setVisibility(Spinner.VISIBLE);
				Term.setVisibility(EditText.GONE);
				arrayListTerm.add("40");

				arrayListTerm.add("30");

				adapterTerm = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(Spinner.VISIBLE);
				PPT.setVisibility(EditText.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");
				adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbPPT.setAdapter(adapterPPT);
			} else if (Integer.parseInt(txtAge.getText().toString()) > 0) {
				iTerm = 40;
				iPPT =20;
				cmbTerm.setVisibility(Spinner.VISIBLE);
				Term.setVisibility(EditText.GONE);
				arrayListTerm.add("40");
				adapterTerm = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(Spinner.VISIBLE);
				PPT.setVisibility(EditText.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");
				adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbPPT.setAdapter(adapterPPT);
			}
		} else if (Planid.contains("932")) {
			// Plan 932 runs to age 25 and pays throughout. Example: age 5 gives term and PPT 20.
			Term.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
			iTerm =iPPT = (25 - Integer.parseInt(txtAge.getText().toString()));
		} else if (Planid.contains("934")) {
			// Plan 934 runs to age 25 and pays to age 20. Example: age 5 gives term 20 and PPT 15.
			lblterm.setText("Term (" + (25 - Integer.parseInt(txtAge.getText().toString()))
					+ ")");
			lblppt.setText("PPT (" + (20 - Integer.parseInt(txtAge.getText().toString()))
					+ ")");
			Term.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
			PPT.setText("" + (20 - Integer.parseInt(txtAge.getText().toString())));
			iTerm = (25 - Integer.parseInt(txtAge.getText().toString()));
			iPPT =(20 - Integer.parseInt(txtAge.getText().toString()));
		} else if (Planid.contains("945")) {
			// Plan 945 offers each PPT of 15, 20, 25 and 30 for which age plus PPT is 30 to 70.
			// Example: age 45 gets 15, 20 and 25, and age 10 gets 20, 25 and 30. Term is 100 minus
			// age.
			arrayListPPT.clear();
			if (Integer.parseInt(txtAge.getText().toString()) + 15 >= 30
					& Integer.parseInt(txtAge.getText().toString()) + 15 <= 70) {
				arrayListPPT.add("15");
			}
			if (Integer.parseInt(txtAge.getText().toString()) + 20 >= 30
					& Integer.parseInt(txtAge.getText().toString()) + 20 <= 70) {
				arrayListPPT.add("20");
			}
			if (Integer.parseInt(txtAge.getText().toString()) + 25 >= 30
					& Integer.parseInt(txtAge.getText().toString()) + 25 <= 70) {
				arrayListPPT.add("25");
			}
			if (Integer.parseInt(txtAge.getText().toString()) + 30 >= 30
					& Integer.parseInt(txtAge.getText().toString()) + 30 <= 70) {
				arrayListPPT.add("30");
			}
			lblppt.setVisibility(TextView.VISIBLE);
			PPT.setVisibility(EditText.GONE);
			cmbPPT.setVisibility(Spinner.VISIBLE);
			layoutPPT.setVisibility(View.VISIBLE);
			layoutTermSeekBar.setVisibility(View.GONE);

			adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			cmbPPT.setAdapter(adapterPPT);
			lblppt.setText("PPT");
			Term.setText("" + (100 - Integer.parseInt(txtAge.getText().toString())));
			iTerm = (100 - Integer.parseInt(txtAge.getText().toString()));
			// setAdapter resets a non-empty spinner to its first entry, so iPPT becomes the
			// smallest PPT offered.
			iPPT =Integer.parseInt(arrayListPPT.get(cmbPPT
					.getSelectedItemPosition()));

		} 
		else if (Planid.contains("871")) {
			// Plan 871's term is 100 minus age and its PPT list depends on age.
			if (Integer.parseInt(txtAge.getText().toString()) >= 0) {
				lblterm.setText("Term");
				arrayListPPT.clear();

				// Above age 7 the PPT list is 5 to 16. For ages 0 to 7 it starts at 16 minus age,
				// so age plus PPT is at least 16. Example: age 4 gets 12 to 16.
				if (Integer.parseInt(txtAge.getText().toString()) > 7) {
					arrayListPPT.add("5");
					arrayListPPT.add("6");

					arrayListPPT.add("7");

					arrayListPPT.add("8");

					arrayListPPT.add("9");

					arrayListPPT.add("10");

					arrayListPPT.add("11");

					arrayListPPT.add("12");

					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 7) {
					arrayListPPT.add("9");

					arrayListPPT.add("10");

					arrayListPPT.add("11");

					arrayListPPT.add("12");

					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");
				} else if (Integer.parseInt(txtAge.getText().toString()) == 6) {
					arrayListPPT.add("10");

					arrayListPPT.add("11");

					arrayListPPT.add("12");

					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 5) {
					arrayListPPT.add("11");

					arrayListPPT.add("12");

					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 4) {
					arrayListPPT.add("12");

					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 3) {
					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 2) {
					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 1) {
					arrayListPPT.add("15");
					arrayListPPT.add("16");
				} else if (Integer.parseInt(txtAge.getText().toString()) == 0) {
					arrayListPPT.add("16");
				}
				lblppt.setVisibility(TextView.VISIBLE);
				PPT.setVisibility(EditText.GONE);
				cmbPPT.setVisibility(Spinner.VISIBLE);
				layoutPPT.setVisibility(View.VISIBLE);
				layoutTermSeekBar.setVisibility(View.GONE);

				adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbPPT.setAdapter(adapterPPT);
				lblppt.setText("PPT");
				Term.setText("" + (100 - Integer.parseInt(txtAge.getText().toString())));


				iTerm = (100 - Integer.parseInt(txtAge.getText().toString()));
				iPPT =Integer.parseInt(arrayListPPT.get(cmbPPT
						.getSelectedItemPosition()));
			}

		} else if (Integer.parseInt(Planid) == 853) {
			// Plan 853 rebuilds its PPT labels by age, as prcTermChange does.
			lblterm.setText("Term (10 to 18)");
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			arrayListPPT.add("Single");

			if (Integer.parseInt(txtAge.getText().toString()) > 44) {
				arrayListPPT.add("Limited Premium (Option 1)");
				arrayListPPT.add("Limited Premium (Option 2)");
			} else {
				arrayListPPT.add("Limited Premium (Option 1)");
			}

			adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			cmbPPT.setAdapter(adapterPPT);
		} else if (Integer.parseInt(Planid) == 855) {
			lblterm.setText("Term (10 to 40)");
			lblppt.setText("PPT Option");
		} else if (Integer.parseInt(Planid) == 861) {
			lblterm.setText("Term (10 to 25)");
			lblppt.setText("PPT Option");
		}

		// For these plans an insured under 18 needs proposer age and the PWB option, both hidden
		// again from 18.
		if (Planid.contains("914") | Planid.contains("936")
				| Planid.contains("945") | Planid.contains("948")
				| Planid.contains("860") | Planid.contains("863")
				| Planid.contains("865") | Planid.contains("871")) {

			if (Integer.parseInt(txtAge.getText().toString()) < 18) {
				lblproposer.setVisibility(View.VISIBLE);
				txtProposerAge.setVisibility(View.VISIBLE);

				layoutPWB.setVisibility(View.VISIBLE);
			} else {
				lblproposer.setVisibility(View.GONE);
				txtProposerAge.setVisibility(View.GONE);

				layoutPWB.setVisibility(View.GONE);
			}
		}
		// update calendar

		Calendar localCalendar = Calendar.getInstance();

		// Rebuilds the DOB with the current year minus age, keeping the DOB's day and month.
		// Example: age 30 with DOB day and month 07-03 writes "07-03-" followed by the year 30
		// years ago.
		int year = localCalendar.get(Calendar.YEAR);
		String strdate = mDayDOB + "";
		if (strdate.length() == 1)
			strdate = "0" + strdate;
		String strmonth = (mMonthDOB + 1) + "";
		if (strmonth.length() == 1)
			strmonth = "0" + strmonth;

		// Operator precedence groups this as ((ageact == 0 or stored client age differs from the
		// text) and stored age longer than 1) or ageact == 0. The rewrite therefore happens when
		// no date is chosen, or when a stored client age exists and differs from the typed one.
		if ((ageact == 0 | !clsfunctions.fnGetClientAge().equals(
				txtAge.getText().toString()))
				& clsfunctions.fnGetClientAge().length() > 1
				| ageact == 0) {
			mYearDOB = year - Integer.parseInt(txtAge.getText().toString());
			DOBDate.setText(strdate + "-" + strmonth
					+ "-"
					+ (year - Integer.parseInt(txtAge.getText().toString())));
		}
	}

	/**
	 * Shows or hides proposer age, riders, bonus, FAB, loyalty, pension, installment and
	 * plan-specific layouts from PlanMaster flags and the plan number. Runs last in onCreate's
	 * setup, so it can override earlier widget choices.
	 */
	private void setVisibility(String Planid_real) {
		String pno = Planid_real;

		// for proposer age
		if (Integer.parseInt(Planid) == 932
				| Integer.parseInt(Planid) == 934
				| Integer.parseInt(Planid) == 948) {
			// Plans 932, 934 and 948 always show proposer age; every other plan starts with it
			// hidden, and prcChange may show it again for minors.
			lblproposer.setVisibility(View.VISIBLE);
			txtProposerAge.setVisibility(View.VISIBLE);
		} else {
			lblproposer.setVisibility(View.GONE);
			txtProposerAge.setVisibility(View.GONE);
		}
		// These plans never offer the age-extra option.
		if (Integer.parseInt(Planid) == 189 | Integer.parseInt(Planid)==818 | Integer.parseInt(Planid)==823
				|Integer.parseInt(Planid) == 830 | Integer.parseInt(Planid)==932
				| Integer.parseInt(Planid)==934 | Integer.parseInt(Planid)==837
				| Integer.parseInt(Planid) == 904
				| Integer.parseInt(Planid) == 850
				| Integer.parseInt(Planid) == 857
				| Planid.contains("858")) {
			layoutAgeExtra.setVisibility(View.GONE);
		}

		// Column order below: 0 DAB flag, 1 loyalty, 2 bonus code, 3 FAB code, 4 term rider, 5
		// critical illness, 6 ADDB flag, 7 premium waiver.
		String qry = "SELECT AccDthBenefit, haveLoyalty,BonusCode,FABCode,TermRider,"
				+ "CriticalIllness,IsADDB,PremiumWaiver FROM PlanMaster where PlanNo=?";
		Cursor c = dbMaster.rawQuery(qry, new String[] { pno });
		// With no PlanMaster row only a toast appears, and the layouts keep their XML defaults.
		if (c.getCount() < 1) { // Invalid Plan no
			Toast.makeText(getBaseContext(),
					"setVisibility Function", Toast.LENGTH_SHORT).show();
		} else {
			c.moveToFirst();
			if (c != null) {
				String strDab = c.getString(0);
				String strLoyalty = c.getString(1);

				String strBonus = c.getString(2);

				String strADDB = c.getString(6);

				// Bonus and FAB codes shorter than 2 characters count as absent, so those fields
				// are hidden.
				if (strBonus != null) {
					if (strBonus.length() < 2)
						strBonus = null;
				}

				String strFab = c.getString(3);

				if (strFab != null) {
					if (strFab.length() < 2)
						strFab = null;
				}

				String strTerm = c.getString(4);
				String strCir = c.getString(5);

				// DAB and ADDB flags use "0" for not offered and are also unticked; the loyalty,
				// term rider and critical illness flags use "F".
				if (strDab.contains("0")) {
					chkDAB.setChecked(false);
					chkDAB.setVisibility(CheckBox.GONE);
				}
				if (strADDB.contains("0")) {
					chkADDB.setChecked(false);
					chkADDB.setVisibility(CheckBox.GONE);
				}
				if (strLoyalty.contains("F"))
					layoutLoyalty.setVisibility(LinearLayout.GONE);
				if (strBonus == null)
					layoutBonus.setVisibility(LinearLayout.GONE);
				if (strFab == null)
					layoutFAB.setVisibility(LinearLayout.GONE);
				if (strTerm.contains("F"))
					chkTR.setVisibility(CheckBox.GONE);
				if (strCir.contains("F"))
					chkCIR.setVisibility(CheckBox.GONE);

				// Only plans 934 and 855 use the survival option layout; 861's options sit on the
				// SA type spinner.
				if (Integer.parseInt(pno) == 934
						| Integer.parseInt(pno) == 855) {
					layoutSurvivalOption.setVisibility(LinearLayout.VISIBLE);
				} else {
					layoutSurvivalOption.setVisibility(LinearLayout.GONE);
				}

				// /set check box visibility
				if (c.getString(6).contains("0"))
					chkCIR.setVisibility(CheckBox.GONE);
				// A premium waiver flag containing "F" hides the PWB layout.
				if (c.getString(7).contains("F"))
					layoutPWB.setVisibility(LinearLayout.GONE);

				// add tr
				if (Integer.parseInt(pno) == 871) {
					// This runs after the flag checks and decides the final state: the term rider
					// shows only for 871, and the critical illness box ends hidden for every plan.
					chkTR.setVisibility(CheckBox.VISIBLE);
					chkCIR.setVisibility(CheckBox.GONE);
				}

				else {
					chkTR.setVisibility(CheckBox.GONE);
					chkCIR.setVisibility(CheckBox.GONE);
				}

				// month installment

				layoutMInstallment.setVisibility(LinearLayout.VISIBLE);

				// for 863, the only installment option is 5
				if (Integer.parseInt(pno) == 863) {
					// Plan 863 offers only 5 maturity installments. Afterwards the
					// maturity-installment layout ends visible for every plan except 828, 850,
					// 855, 945, 857, 858, 859, 865 and 871.
					arrayListMI.clear();
					arrayListMI.add("5");

					adapterMI = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
							android.R.layout.simple_spinner_item, arrayListMI);
					adapterMI
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					cmbminstallment.setAdapter(adapterMI);
				}
				// install mode and pension layouts

				layoutInstallMode.setVisibility(LinearLayout.GONE);
				// Pension plans 189, 818, 850, 857 and 858 show pension option and mode; only 850
				// and 858 also pick a pension type. Deferment and joint age start hidden until the
				// pension listeners show them.
				if (Integer.parseInt(pno) == 189
						| Integer.parseInt(pno) == 818
						| Integer.parseInt(pno) == 850
						| (Integer.parseInt(pno) == 857 | Planid
								.contains("858"))) {

					// pension type
					if (Integer.parseInt(pno) == 850
							| Integer.parseInt(pno) == 858)
						layoutPensionType.setVisibility(LinearLayout.VISIBLE);
					else
						layoutPensionType.setVisibility(LinearLayout.GONE);

					layoutPensionOption.setVisibility(LinearLayout.VISIBLE);
					layoutPensionMode.setVisibility(LinearLayout.VISIBLE);
					layoutDeferTerm.setVisibility(LinearLayout.GONE);
					layoutJointAge.setVisibility(LinearLayout.GONE);
					layoutInstallMode.setVisibility(LinearLayout.GONE);
				} else if (Integer.parseInt(pno) == 828) {
					// Plan 828 uses only pension mode; all other plans hide every pension layout.
					layoutPensionType.setVisibility(LinearLayout.GONE);
					layoutPensionOption.setVisibility(LinearLayout.GONE);
					layoutPensionMode.setVisibility(LinearLayout.VISIBLE);
					layoutDeferTerm.setVisibility(LinearLayout.GONE);
					layoutJointAge.setVisibility(LinearLayout.GONE);
				} else {
					layoutPensionType.setVisibility(LinearLayout.GONE);
					layoutPensionOption.setVisibility(LinearLayout.GONE);
					layoutPensionMode.setVisibility(LinearLayout.GONE);
					layoutDeferTerm.setVisibility(LinearLayout.GONE);
					layoutJointAge.setVisibility(LinearLayout.GONE);
				}

				// month installment layout
				if (Integer.parseInt(pno) == 947
						| Integer.parseInt(pno) == 948
						| Integer.parseInt(pno) == 853)
					layoutMInstallment.setVisibility(LinearLayout.VISIBLE);
				else if (Integer.parseInt(pno) == 828
						| Integer.parseInt(pno) == 850
						| Integer.parseInt(pno) == 855
						| Integer.parseInt(pno) == 945
						| Integer.parseInt(pno) == 857
						| Integer.parseInt(pno) == 858
						| Integer.parseInt(pno) == 859
						| Integer.parseInt(pno) == 865
						| Integer.parseInt(pno) == 871)
					layoutMInstallment.setVisibility(LinearLayout.GONE);

				// for plan 865
				if (Integer.parseInt(pno) == 865)
					layoutPlan865.setVisibility(LinearLayout.VISIBLE);
				// sum assured type for plans 905 and 861
				if (Integer.parseInt(pno) == 905)
					layoutSAType.setVisibility(LinearLayout.VISIBLE);
				else if (Integer.parseInt(pno) == 861) {
					// Plan 861 relabels the SA type as the death option; plan 905 shows the SA
					// type with its label unchanged.
					txtsaTEXT.setText("Sum Assured on death option");
					layoutSAType.setVisibility(LinearLayout.VISIBLE);
				} else
					layoutSAType.setVisibility(LinearLayout.GONE);

				// plans without term and PPT input
				if (Integer.parseInt(pno) == 189
						| Integer.parseInt(pno) == 850
						|Integer.parseInt(pno) == 857
						| Integer.parseInt(pno) == 858) {
					// Plans without a term entry get term "0" and PPT "1". The Term and PPT
					// watchers are not registered yet when onCreate calls this, so iTerm and iPPT
					// keep the values prcLoadDetails set.
					Term.setText("0");
					PPT.setText("1");
					layoutTerm.setVisibility(LinearLayout.GONE);
					layoutPPT.setVisibility(LinearLayout.GONE);
					layoutTermSeekBar.setVisibility(View.GONE);
				} 
				// for plan 945
				else if (Integer.parseInt(pno) == 945) {
					// Plan 945 picks a maturity age from 80 to 100, defaulting to 100; prcMaturity
					// sends it.
					layoutMAturityAge.setVisibility(LinearLayout.VISIBLE);
					arrayMaturityAge.clear();
					for (int i = 80; i <= 100; i++)
						arrayMaturityAge.add(i + "");
					adapterMaturityAge = new ArrayAdapter<String>(
							SpecialUmangAddPlan.this,
							android.R.layout.simple_spinner_item,
							arrayMaturityAge);
					adapterMaturityAge
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					cmbMaturityAge.setAdapter(adapterMaturityAge);
					cmbMaturityAge.setSelection(arrayMaturityAge
							.indexOf("100"));
				} else if (Integer.parseInt(pno) == 828) {
					// Plan 828 hides term and PPT and shows its first pay mode's purchase price
					// range; the pay mode listener updates that label.
					Term.setText("100");
					PPT.setText("1");
					layoutTerm.setVisibility(LinearLayout.GONE);
					layoutPPT.setVisibility(LinearLayout.GONE);

					lblsa.setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)");
					layoutTermSeekBar.setVisibility(View.GONE);
				}
			}
		}
		// Plans 189 and 857 label the SA field as a purchase price.
		if (Integer.parseInt(Planid)==189 | Integer.parseInt(Planid) == 857)
		  lblsa.setText("Purchase Price");
	}

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context goes through LocaleHelper.onAttach before the activity uses it.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    // Builds the result intent from the form values and opens the plan result screen.
    private void prcMaturity() {
        iPlan = Integer.parseInt(Planid);
        // The first letter of the pay mode text becomes the code: Yearly Y, Half Yearly H,
        // Quarterly Q, Monthly M. Single Premium's S becomes P.
        PayMode = cmbpaymode.getSelectedItem().toString();
        PayMode = PayMode.substring(0, 1);
        if (PayMode.contains("S")) {
            PayMode = "P";
        } else {
            // Plan 853 also uses P when its PPT label is "Single", whatever the pay mode spinner
            // shows.
            if (Planid.contains("853")) {
                if (cmbPPT.getSelectedItem().toString().contains("Single")) {
                    PayMode = "P";
                }
            } else if (Planid.contains("855") | Planid.contains("861")) {
                // The length test keeps entries like "10" or "15" from counting as PPT 1 for plans
                // 855 and 861.
                if (cmbPPT.getSelectedItem().toString().contains("1") & cmbPPT.getSelectedItem().toString().length() == 1) {
                    PayMode = "P";
                }
            }
        }


        Intent callIntent;
        callIntent = new Intent();
        // Plan 871 opens a different result screen; every other plan shares one. Both receive the
        // same extras.
        if (Planid.contains("871")) {
            callIntent.setClassName("com.obbemex.shinetab", "com.obbemex.shinetab.SpecialUtsavPlanResult");
        } else {

            callIntent.setClassName("com.obbemex.shinetab", "com.obbemex.shinetab.SpecialUmangPlanResult");
        }
        callIntent.putExtra("ConceptName", ConceptName);
        callIntent.putExtra("PlanNo", Planid);
        callIntent.putExtra("ClientName", ClientName.getText().toString());
        callIntent.putExtra("Age", iAge);
        // Proposer age is sent only while the PWB layout shows; otherwise the insured's age is
        // sent in its place.
        if (layoutPWB.isShown()) {
            callIntent.putExtra("ProposerAge", txtProposerAge.getText().toString());
        } else {
            callIntent.putExtra("ProposerAge", iAge);
        }
        callIntent.putExtra("DOB", DOBDate.getText().toString());
        callIntent.putExtra("DOC", DOCDate.getText().toString());
        // Term and PPT go as ints; most other extras are strings, with "0" or "" sent for hidden
        // inputs.
        callIntent.putExtra("Term", iTerm);
        callIntent.putExtra("PPT", iPPT);
        callIntent.putExtra("PayMode", PayMode);
        callIntent.putExtra("SA", "" + curSA);
        callIntent.putExtra("DAB", "" + curAccAmt);
        callIntent.putExtra("ADBBSA", "" + curADDBAmt);
        callIntent.putExtra("TRSA", "" + curTermRiderSA);
        callIntent.putExtra("CIRSA", "" + curCIRSA);
        callIntent.putExtra("CIROPT", "" + cmbCIRType.getSelectedItemPosition());
        callIntent.putExtra("Bonus", "" + iBonus);
        callIntent.putExtra("FAB", "" + iFAB);
        callIntent.putExtra("Loyalty", "" + LARate);

        // Each optional input is sent only while visible on screen, else as "0" or "", so hidden
        // values left in the widgets do not reach the result screen.
        if (cmbpremiumpaidupto.isShown()) {
            callIntent.putExtra("PremiumPaidUpto", "" + cmbpremiumpaidupto.getSelectedItem().toString());
        } else {
            callIntent.putExtra("PremiumPaidUpto", "0");
        }
        if (cmbminstallment.isShown()) {
            callIntent.putExtra("MInstallment", "" + cmbminstallment.getSelectedItem().toString());
        } else {
            callIntent.putExtra("MInstallment", "0");
        }
        if (installmentmode.isShown()) {
            callIntent.putExtra("InstallmentMode", "" + installmentmode.getSelectedItem().toString());
        } else {
            callIntent.putExtra("InstallmentMode", "0");
        }
        if (cmbsurvivaloption.isShown()) {
            // Survival option is sent 1-based, so the first entry is "1" and "0" means not used.
            callIntent.putExtra("survivaloption", "" + (cmbsurvivaloption.getSelectedItemPosition() + 1));
        } else {
            callIntent.putExtra("survivaloption", "0");
        }
        if (cmbpensionoption.isShown()) {
            // Sends the AnnuityOption key at the selected spinner position, not the option text.
            callIntent.putExtra("pensionoption", "" + AnnuityOption[cmbpensionoption.getSelectedItemPosition()]);
        } else {
            callIntent.putExtra("pensionoption", "0");
        }
        if (cmbpensionmode.isShown()) {
            callIntent.putExtra("pensionmode", cmbpensionmode.getSelectedItem().toString());
        } else {
            callIntent.putExtra("pensionmode", "");
        }
        if (txtDeferPeriod.isShown()) {
            callIntent.putExtra("DeferredPeriod", txtDeferPeriod.getText().toString());
        } else {
            callIntent.putExtra("DeferredPeriod", "0");
        }
        if (txtJointAge.isShown()) {
            callIntent.putExtra("JointAge", txtJointAge.getText().toString());
        } else {
            callIntent.putExtra("JointAge", "0");
        }
        // Only plan 945 lets the user pick a maturity age; others always send 100.
        if (Planid.contains("945")) {
            callIntent.putExtra("MaturityAge", cmbMaturityAge.getSelectedItem().toString());
        } else {

            callIntent.putExtra("MaturityAge", "100");
        }

        if (Planid.contains("865")) {
            // Sends the letter of the option that is both visible and checked, with A when none
            // qualifies.
            if (rdo865OptionA.isShown() & rdo865OptionA.isChecked()) {
                callIntent.putExtra("865Option", "A");
            } else if (rdo865OptionB.isShown() & rdo865OptionB.isChecked()) {
                callIntent.putExtra("865Option", "B");
            } else if (rdo865OptionC.isShown() & rdo865OptionC.isChecked()) {
                callIntent.putExtra("865Option", "C");
            } else if (rdo865OptionD.isShown() & rdo865OptionD.isChecked()) {
                callIntent.putExtra("865Option", "D");
            } else {
                callIntent.putExtra("865Option", "A");
            }
        } else {
            callIntent.putExtra("865Option", "0");
        }
        if (Planid.contains("853")) {
            // Plan 853 sends "1" only for Option 2; single premium and Option 1 both send "0".
            if (cmbPPT.getSelectedItem().toString().contains("Option 1")) {
                callIntent.putExtra("853Option", "0");
            } else if (cmbPPT.getSelectedItem().toString().contains("Option 2")) {
                callIntent.putExtra("853Option", "1");
            } else {
                callIntent.putExtra("853Option", "0");
            }
        } else {
            callIntent.putExtra("853Option", "0");
        }
        if (Planid.contains("855")) {

            // Plan 855 sends its SA type as 0 to 3 in the order Level Non Smoker, Level Smoker,
            // Increasing Non Smoker, Increasing Smoker.
            boolean blnSSNK = cmbPPT.getSelectedItem().toString().contains("1");
            if (((cmbPPT.getSelectedItem().toString().length() == 1) ? true : false) & blnSSNK) {
                iPPT = 1;
            }
            if (cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Non Smoker")) {
                callIntent.putExtra("855SAType", "0");
            } else if (cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Smoker")) {
                callIntent.putExtra("855SAType", "1");
            } else if (cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Non Smoker")) {
                callIntent.putExtra("855SAType", "2");
            } else if (cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Smoker")) {
                callIntent.putExtra("855SAType", "3");
            }
        } else if (Planid.contains("861")) {
            boolean blnSSNK = cmbPPT.getSelectedItem().toString().contains("1");
            if (((cmbPPT.getSelectedItem().toString().length() == 1) ? true : false) & blnSSNK) {
                iPPT = 1;
            }
            // Plan 861 reuses the same extra key, mapping Options A, B, 1 and 2 to 0 to 3.
            if (cmbSAType.getSelectedItem().toString().contains("Option A")) {
                callIntent.putExtra("855SAType", "0");
            } else if (cmbSAType.getSelectedItem().toString().contains("Option B")) {
                callIntent.putExtra("855SAType", "1");
            } else if (cmbSAType.getSelectedItem().toString().contains("Option 1")) {
                callIntent.putExtra("855SAType", "2");
            } else if (cmbSAType.getSelectedItem().toString().contains("Option 2")) {
                callIntent.putExtra("855SAType", "3");
            }
        } else {
            callIntent.putExtra("855SAType", "0");
        }
        // Without the SA type layout the result screen receives "Regular".
        if (layoutSAType.isShown()) {
            callIntent.putExtra("SAType", cmbSAType.getSelectedItem().toString());
        } else {
            callIntent.putExtra("SAType", "Regular");
        }
        // PWB and age-extra flags are sent as "True" only when their layout shows and the box is
        // ticked.
        if (layoutPWB.isShown() & chkPWB.isChecked()) {
            callIntent.putExtra("PWB", "True");
        } else {
            callIntent.putExtra("PWB", "False");
        }
        if (layoutAgeExtra.isShown() & chkAgeExtra.isChecked()) {
            callIntent.putExtra("AgeExtra", "True");
        } else {
            callIntent.putExtra("AgeExtra", "False");
        }
        // Edit mode passes the quotation key on; add mode sends "0".
        if (getIntent().getStringExtra("Type").contains("Edit")) {
            callIntent.putExtra("Type", "Edit");
            callIntent.putExtra("QuoNo", "" + iQuotId);
        } else {
            callIntent.putExtra("Type", "Add");
            callIntent.putExtra("QuoNo", "0");
        }
        callIntent.putExtra("Gender", cmbGender.getSelectedItem().toString());
        // The form stays open beneath the result screen.
        startActivity(callIntent);

    }

    // Loads the annuity options of the plan; plans 850 and 858 are filtered by the selected pension type.
    private void populatepensionoption(String Planid) {
        try {
            System.out.println("db open");
        } catch (Exception ex) {
            System.out.println("Error in open db page PlanMaster");
            ex.printStackTrace();
        }
        // Plan 818 reuses plan 189's annuity options, and the 189 branch below then keeps all of
        // them.
        if (Planid.contains("818")) {
            Planid = "189";
        }
        String strSQL = "";
        // Options come in PrimeKey order, and AnnuityOption keeps that order so positions line up
        // with the spinner.
        strSQL = "SELECT PrimeKey,AnnuityOption FROM " + "AnnuityOption" + " Where " + "Plans_PrimeKey" + "=" + Planid + " Order By PrimeKey";

        Cursor c1 = dbMaster.rawQuery(strSQL, null);
        int rows = c1.getCount();
        // With no rows the list is emptied and AnnuityOption keeps its earlier contents.
        if (rows < 1) {
            arrayList1.clear();
        } else {

            if (c1 != null) {
                arrayList1.clear();

                c1.moveToFirst();
                // The array is sized for every row, but j counts only the options kept, so slots 0
                // to j-1 match arrayList1 positions.
                AnnuityOption = new int[rows];
                int j = 0;
                for (int i = 0; i < rows; i++) {
                    // Plans 850 and 858 filter by pension type: Immediate drops the two deferred
                    // single-life and joint-life texts, and Deferred keeps only those two.
                    if (Planid.contains("850") | Planid.contains("858")) {
                        if (cmbpensiontype.getSelectedItem().toString().contains("Immediate")) {
                            if (c1.getString(1).contains("Deferred annuity for single life") | c1.getString(1).contains("Deferred annuity for joint life")) {

                            } else {
                                AnnuityOption[j] = Integer.parseInt(c1.getString(0));
                                arrayList1.add(c1.getString(1));
                                j++;
                            }
                        } else if (cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
                            if (c1.getString(1).contains("Deferred annuity for single life") | c1.getString(1).contains("Deferred annuity for joint life")) {
                                AnnuityOption[j] = Integer.parseInt(c1.getString(0));
                                arrayList1.add(c1.getString(1));
                                j++;
                            }
                        }
                    } else if (Planid.contains("189") | Planid.contains("857")) {
                        // Plans 189 and 857 keep every option; any other plan number adds none and
                        // leaves an empty list.
                        AnnuityOption[j] = Integer.parseInt(c1.getString(0));
                        arrayList1.add(c1.getString(1));
                        j++;
                    }
                    c1.moveToNext();
                }

            }

        }
    }

    // Restores a saved quotation and its riders into the form controls.
    void prcGetdata() {
        // Reloads a saved quotation by column position: 39 name, 40 age, 43 gender position, 2 and
        // 41 commencement date and DOB, 4 term, 5 PPT, 6 pay mode text, 7 SA, 22 installments, 24
        // annuity key, 34 to 36 bonus, FAB and loyalty, 3 plan, 42 SA type text.
        Cursor c1;
        c1 = db.rawQuery("Select * from " + "PRShinePlans" + " Where ShinePlan_Primekey=1 And QuotID=" + iQuotId, null);
        int rows = c1.getCount();

        // With no matching row the method returns before the rider query, leaving the form as
        // prcLoadDetails set it.
        c1.moveToFirst();
        if (rows < 1) {
            return;
        } else {
            ClientName.setText(c1.getString(39));

            txtAge.setText(c1.getString(40));
            cmbGender.setSelection(Integer.parseInt(c1.getString(43)));
            // The txtAge watcher is not registered yet during onCreate, so prcChange is called
            // directly to apply the age-dependent lists before term and PPT are restored.
            prcChange();
            DOCDate.setText(ds.ConvertToDate(c1.getString(2)));
            DOBDate.setText(ds.ConvertToDate(c1.getString(41)));

            // Term text is set while its watcher is not yet registered, so prcTermChange is called
            // below once iPPT is also restored; it can then override iPPT for plans that derive
            // PPT from term.
            Term.setText(c1.getString(4));
            iTerm = Integer.parseInt(c1.getString(4));
            if (cmbTerm.isShown()) {
                cmbTerm.setSelection(adapterTerm.getPosition("" + iTerm));
            }
            PPT.setText(c1.getString(5));
            iPPT = Integer.parseInt(c1.getString(5));
            prcTermChange();
            if (cmbPPT.isShown()) {
                cmbPPT.setSelection(adapterPPT.getPosition("" + iPPT));
            }
            // Selects the stored pay mode text, then derives the one-letter code the same way
            // prcMaturity does.
            cmbpaymode.setSelection(adapterMode.getPosition(c1.getString(6)));
            PayMode = c1.getString(6);
            PayMode = PayMode.substring(0, 1);

            SumAssured.setText(c1.getString(7));
            curSA = Integer.parseInt(c1.getString(7));
            // A stored installment count above 0 ticks the option and shows its inputs with the
            // count selected.
            if (c1.getString(22) != null && Integer.parseInt(c1.getString(22)) > 0) {
                chkMI.setChecked(true);
                layoutEnterMInstallment.setVisibility(View.VISIBLE);
                layoutInstallMode.setVisibility(View.VISIBLE);
                cmbminstallment.setSelection(adapterMI.getPosition(c1.getString(22)));
            }
            if (c1.getString(24) != null) {
                // Turns the stored annuity key back into its option text and selects that text in
                // the pension option list.
                String str = clsfunctions.GETSINGLEStr(dbMaster, "Select AnnuityOption" + " From " + "AnnuityOption" + " Where " + "PrimeKey" + "=" + c1.getString(24));
                if (str.length() != 1) {
                    cmbpensionoption.setSelection(adapter1.getPosition(str));
                }
            }
            // Stored bonus, FAB and loyalty values are put into both the fields and the shared
            // numbers used when Calculate builds the intent.
            if (c1.getString(34) != null) {
                iBonus = Integer.parseInt(c1.getString(34));
                txtbonus.setText(c1.getString(34));

            }
            if (c1.getString(35) != null) {
                iFAB = Integer.parseInt(c1.getString(35));
                txtfab.setText(c1.getString(35));
            }
            if (c1.getString(36) != null) {
                LARate = Integer.parseInt(c1.getString(36));
                txtloyalty.setText(c1.getString(36));
            }
            if (cmbPPT.isShown()) {
                cmbPPT.setSelection(adapterPPT.getPosition(c1.getString(5)));
            }
            // Column 3 is the plan: plan 855 restores the survival option text and plan 861 the
            // death option text.
            if (Integer.parseInt(c1.getString(3)) == 855) {
                cmbsurvivaloption.setSelection(adapterSB.getPosition(c1.getString(42)));
            } else if (Integer.parseInt(c1.getString(3)) == 861) {
                cmbSAType.setSelection(adapterSB.getPosition(c1.getString(42)));
            }

        }
        Cursor c2;
        // Riders are matched to the quotation by column 0 of the loaded row and the quotation key.
        c2 = db.rawQuery("SELECT * FROM " + "PRShinePlansRiders" + " Where ShinePlanMaster_Primekey=" + c1.getString(0) + " And ShinePlanDetail_Primekey=" + iQuotId, null);
        c2.moveToFirst();

        while (!c2.isAfterLast()) {
            // Column 2 holds the rider code and column 3 the amount: codes containing 1, 2, 4 and
            // 6 restore ADDB, term rider, critical illness and DAB.
            if (c2.getString(2).contains("1")) {
                chkADDB.setChecked(true);
                curADDBAmt = Integer.parseInt(c2.getString(3));
            }
            if (c2.getString(2).contains("2")) {
                chkTR.setChecked(true);
                curTermRiderSA = Integer.parseInt(c2.getString(3));
                txtTermRiderSA.setVisibility(View.VISIBLE);
                txtTermRiderSA.setText(c2.getString(3));
            }
            if (c2.getString(2).contains("4")) {
                chkCIR.setChecked(true);
                curCIRSA = Integer.parseInt(c2.getString(3));
                LayoutEnterCIR.setVisibility(View.VISIBLE);
                txtCIRSA.setText(c2.getString(3));
            }
            if (c2.getString(2).contains("6")) {
                chkDAB.setChecked(true);
                curAccAmt = Integer.parseInt(c2.getString(3));
            }

            c2.moveToNext();
        }
        // Only the rider cursor is closed here.
        c2.close();
    }


}
