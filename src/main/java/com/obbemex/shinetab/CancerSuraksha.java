/*
 * Collects a proposer's details for a cancer-cover quote: name, age or date of birth, term,
 * gender, cover amount, sum-assured type, two rider boxes and a plan number. It checks them and
 * stores the quote in a read-write SQLite file, reading rates from a separate read-only master
 * file. Proceed saves the proposer and a header row under iPrimeKey. prcMaturity905 then writes a
 * plan row with QuotID 1. prcRiskCoverBased writes a row with QuotID 2, raising its sum assured
 * until the maturity beats the premiums. Both steps share many premium fields, so their order
 * matters before the report screen opens with the key.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CancerSuraksha extends Activity {
    Spinner cmbCancerCover;
    EditText ProposerAge;
    EditText PPT;
    Spinner cmbGender;
    EditText ProposerName;
    CheckBox chkDAB;
    CheckBox chkTR;
    Spinner cmbSAType;
    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    /**
     * Both database files are opened from this folder, by connectDb and connectDbMaster.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    /**
     * The master file is opened read-only and serves the premium, bonus and FAB rate lookups.
     */
    private String MASTER_DB = "mrtabledb.sqlite";
    /**
     * This file holds the stored quotes: persons, headers, plan rows and rider rows.
     */
    String DB_NAME = "datafile.sqlite";
    String strSAType;
    /**
     * Set to 1 when the sum-assured type text contains "10% increment", otherwise 0; it is passed
     * to the premium call in prcMaturity905.
     */
    int iSAType;
    /**
     * Key shared by the header, plan and rider rows of one quote: taken from the QuoNo extra in
     * edit mode, otherwise one above the current maximum.
     */
    int iPrimeKey;
    CommonFunctions clsfunctions=new CommonFunctions();
    private int mDay;
    private int mMonth;
    private int mYear;
    Button DOBDate;
    ArrayList<String> arrayList = new ArrayList();
    ArrayAdapter<String> adapter = null;
    Spinner cmbUsingPlan;
    ArrayList<String> arrayListUsingPlan = new ArrayList();
    ArrayAdapter<String> adapterUsingPlan = null;
    int age=0;
    /**
     * Becomes 1 once a date is picked; from then on prcChange stops rewriting the DOB button from
     * the typed age.
     */
    int ageact=0;
    Boolean ageflag=false;
    /**
     * Starts as the PlanNo extra and is used by findAge; prcMaturity905 replaces it with "905", so
     * every later use sees that value.
     */
    String Planid;
    Boolean flag=false;
    /**
     * The age as typed, kept as text and parsed to an int for each premium call.
     */
    String iAge="0";
    Double TotalMaturity;
    double iBonus;
    String CName;
    double BasicPremium;
    int OptGender=0;
    String strGender;
    /**
     * Used only by prcGetdata, to turn a stored DOB into button text.
     */
    Databasehelper ds = new Databasehelper(this);
    /**
     * Copies the picked date into mYear, mMonth and mDay (month zero-based, as DatePicker gives
     * it), computes the age, shows the date and writes the age into ProposerAge.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;

                    // This is set before ProposerAge.setText below fires the TextWatcher.
                    // prcChange then sees ageact 1, so the picked date on the button is not
                    // replaced by one derived from the age.
                    ageact=1;
                    findAge();
                    ageflag=true;
                    updateDisplay();
                    ProposerAge.setText(age+"");

                }
                // If the date is after now, it shows the dialog and a toast and clears flag, and
                // age keeps its previous value, 0 on first use. Otherwise the age comes from
                // fn2DateBetweenAge using the master file and Planid.
                private void findAge() {
                    Calendar today = Calendar.getInstance();
                    int curYear = today.get(Calendar.YEAR);
                    int curMonth = today.get(Calendar.MONTH);
                    int curDay = today.get(Calendar.DAY_OF_MONTH);
                    Calendar borndate = Calendar.getInstance();
                    borndate.set(mYear, mMonth, mDay);

                    String arrDays[] = "31,28,31,30,31,30,31,31,30,31,30,31".split(",");

                    if (borndate.after(today)) {
                        ShowAgeDialoge();
                        Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
                        flag=false;
                    } else {
                        flag=true;
                        int d1 = mDay;
                        int m1 = mMonth + 1;
                        int y1 = mYear;
                        // One is added to the month because Calendar months start at 0, while
                        // java.sql.Date.valueOf reads yyyy-m-d with one- or two-digit parts. For
                        // example, day 5 with mMonth 2 in year 1980 becomes "1980-3-5".
                        age=clsfunctions.fn2DateBetweenAge(dbMaster, java.sql.Date.valueOf(y1 + "-" + m1 + "-" + d1), java.sql.Date.valueOf(curYear + "-" + (curMonth + 1) + "-" + curDay),Planid);

                    }


                }

            };
    double curTotalPremium = 0.0d;
    double curBasicPremium = 0.0d;
    int iFAB;
    double curRiderPremium = 0.0d;
    double curServiceTaxPer = 0.0d;
    double curPremium1 = 0.0d;
    double curPremium2 = 0.0d;
    /**
     * Filled by prcMaturity905 with YlyPremium1, then multiplied by the term into curPremium1.
     */
    double curPremium;
    int iPlan;
    double YlyPremium = 0.0d;
    double HlyPremium = 0.0d;
    double QlyPremium = 0.0d;
    double MlyPremium = 0.0d;
    double SinglePremium = 0.0d;
    double DABPremium = 0.0d;
    double TRPremium = 0.0d;
    double DailyPremium = 0.0d;
    int iTerm;
    int iPPT;
    /**
     * Holds the chosen cover amount in prcMaturity905; prcRiskCoverBased resets it to 100,000 and
     * steps it upward.
     */
    long curSA;
    int iProposerAge;
    long curAccAmt;
    int curBonusRate;
    int curFABRate;
    /**
     * Maturity of the current candidate in the prcRiskCoverBased loop; it is compared with
     * curPremium1 + curPremium2.
     */
    long curMaturity = 0;
    long curADDBAmt;
    long curTRSA;
    long curCIRSA;
    GeneralClass gc = new GeneralClass();

    /**
     * Id shared by showDialog, removeDialog and onCreateDialog for the date picker.
     */
    static final int DATE_DIALOG_ID = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancersuraksha);
        // Both files are opened before any extra is read, because the edit branch and the key
        // lookup below query db at once.
        connectDb();
        connectDbMaster();
        Planid= getIntent().getStringExtra("PlanNo");
        DOBDate = (Button) findViewById(R.id.btnDOB);
        ProposerName = (EditText) findViewById(R.id.txtLifeAssured);
        ProposerAge=(EditText) findViewById(R.id.txtProposerAge);
        PPT =  (EditText) findViewById(R.id.txtPPT);
        chkDAB = (CheckBox) findViewById(R.id.chkDAB);
        chkTR = (CheckBox) findViewById(R.id.chkTR);
        cmbCancerCover = (Spinner) findViewById(R.id.cmbCancerCover);
        cmbGender = (Spinner) findViewById(R.id.cmbGender);
        cmbSAType = (Spinner) findViewById(R.id.cmbSAType);
        cmbUsingPlan=(Spinner) findViewById(R.id.cmbUsingPlan);

        // Hides the soft keyboard, using PPT's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(PPT.getWindowToken(), 0);
        connectDb();
        // The date fields start at today's date, so the picker opens on today and a new quote
        // shows today on the DOB button.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth =c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Cover amounts are kept as strings. prcMaturity905 parses the selection as a long, the
        // header insert writes it unquoted, and prcGetdata finds it again by exact string match.
        arrayList.add("1000000");
        arrayList.add("2000000");
        arrayList.add("3000000");
        arrayList.add("4000000");
        arrayList.add("5000000");


        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbCancerCover.setAdapter(adapter);


        // Plan numbers for the second quote row; prcRiskCoverBased parses the selection into
        // iPlanNo.
        arrayListUsingPlan.add("914");
        arrayListUsingPlan.add("915");

        adapterUsingPlan = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListUsingPlan);
        adapterUsingPlan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbUsingPlan.setAdapter(adapterUsingPlan);


        // The Type extra must be present, since contains is called on it directly. In edit mode,
        // prcGetdata sets the DOB button text instead.
        if (!getIntent().getStringExtra("Type").contains("Edit"))
        {
            updateDisplay();

        }


        if (getIntent().getStringExtra("Type").contains("Edit"))
        {
        // QuoNo arrives as a string extra; text that is not a number throws NumberFormatException
        // here.
        iPrimeKey = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
        prcGetdata();
        }
        else
        {
        // The new key is one above the largest stored PrimeKey; for example, a maximum of 41 gives
        // 42.
        iPrimeKey = (int) clsfunctions.GETSINGLEDbl(db, "Select max(PrimeKey) From PRCancerSuraksha") + 1;
        }
        ImageButton buttonback = (ImageButton) findViewById(R.id.btnBackHeading);
        buttonback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                goBack();

            }
        });
        DOBDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is removed first so that onCreateDialog builds a new picker from the
                // current mYear, mMonth and mDay, instead of reusing the cached one with an old
                // date.
                removeDialog(DATE_DIALOG_ID);
                showDialog(DATE_DIALOG_ID);
            }
        });
        // The picker also opens when the button gains focus, not only on a click.
        DOBDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus==true)
                {
                    removeDialog(DATE_DIALOG_ID);
                    showDialog(DATE_DIALOG_ID);

                }
            }
        });

        ProposerAge.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit of the age runs prcChange, which derives a DOB until a date has been
                // picked.
                prcChange();
            }

		});
        Button btnProceed = (Button) findViewById(R.id.btnProceed);
        btnProceed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Age is checked first because fnCheckValues parses ProposerAge when it adds
                    // the term; it must already be non-empty and within 20 to 65.
                    if (!fnCheckValuesAge()) {
                        return;
                    }
                    iAge=ProposerAge.getText().toString();

                    if (!fnCheckValues())
                    {
                        return;
                    }


                    clsfunctions.fnSetClientName(ProposerName.getText()
                            .toString());
                    clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
                    clsfunctions.fnSetClientAge(ProposerAge.getText()
                            .toString());
                    clsfunctions.fnSetProposerAge(ProposerAge.getText()
                            .toString());
                    clsfunctions.fnSetQuoNo(Planid);
                    final Calendar c = Calendar.getInstance();
                    int fyear, fmonth, fday;
                    fyear = c.get(Calendar.YEAR);
                    fmonth = c.get(Calendar.MONTH) + 1;
                    fday = c.get(Calendar.DAY_OF_MONTH);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // casedate is today. dob keeps today's day and month but goes back the entered
                    // number of years; for example, age 35 on day 14 of month 6 in year Y gives
                    // "14/6/(Y-35)". The picked date itself is not what is stored.
                    java.util.Date casedate = sdf.parse(fday + "/" + fmonth + "/"
                            + fyear);
                    java.util.Date dob = sdf.parse(fday
                            + "/"
                            + fmonth
                            + "/"
                            + (fyear - Integer.parseInt(ProposerAge
                            .getText().toString())));
                    // Gender is 1 when the spinner text contains "Female", otherwise 0.
                    // fnAddProposer returns the new person's key, which becomes Persons_Primekey.
                    OptGender = cmbGender.getSelectedItem().toString().contains("Female") ? 1 : 0;
                    int iPrimaryPNo = clsfunctions.fnAddProposer(db,
                            ProposerName.getText().toString(), dob,
                            casedate, "CancerSuraksha",
                            OptGender);

                    strGender=cmbGender.getSelectedItem().toString();
                    if (strGender.contains("Female")) {
                        OptGender = 1;
                    } else {
                        OptGender = 0;
                    }
                    // Text containing neither phrase also maps to 0, the same as "Unchanged".
                    strSAType=cmbSAType.getSelectedItem().toString();
                    if (strSAType.contains("Unchanged")) {
                        iSAType = 0;
                    } else if (strSAType.contains("10% increment"))
                    {
                        iSAType = 1;
                    }
                      else
                    {
                        iSAType = 0;
                    }
                        // Rows already under this key are deleted from all three tables first, so
                        // saving again, whether in edit mode or by a second Proceed, replaces the
                        // quote instead of adding to it.
                        db.execSQL("Delete From PRCancerSuraksha Where Primekey="+iPrimeKey);
                        db.execSQL("Delete From PRCancerSurakshaPlans Where C_Primekey="+iPrimeKey);
                        db.execSQL("Delete From PRCancerSurakshaRiders Where C_Primekey="+iPrimeKey);

                        // CoverAmount, PPT and UsingPlan are written unquoted as numbers; only the
                        // date is quoted.
                        String strSQl = "Insert into PRCancerSuraksha(Primekey,QuoDate,Persons_Primekey,CoverAmount,PPT,Gender,SAType,DAB,TR,UsingPlan) Values("
                                        + iPrimeKey
                                        + ",'"
                                        + clsfunctions.fnDatetoString(casedate)
                                        + "',"
                                        + iPrimaryPNo
                                        + ","
                                        + cmbCancerCover.getSelectedItem().toString()
                                        + ","
                                        + PPT.getText().toString()
                                        + ","
                                        + OptGender
                                        + ","
                                        + iSAType
                                        + ","
                                        + (chkDAB.isChecked() ? 1 : 0)
                                        + ","
                                        + (chkTR.isChecked() ? 1 : 0)
                                        + ","
                                        + cmbUsingPlan.getSelectedItem().toString()
                                        + ")";
                        db.execSQL(strSQl);

                        // prcMaturity905 must run first, because it sets curPremium1, the target
                        // of the loop in prcRiskCoverBased. Each catches its own exceptions and
                        // only shows a toast, so the report still opens if one of them fails.
                        prcMaturity905();
                        prcRiskCoverBased();
                        Intent oIntent = new Intent(
                                CancerSuraksha.this,
                                CancerSurakshaReportOptions.class);
                        // The key is passed as an int extra, unlike the string QuoNo this screen
                        // reads in edit mode.
                        oIntent.putExtra("QuoNo",
                                iPrimeKey);
                        startActivityForResult(oIntent,
                                0);
                        overridePendingTransition(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left);
              }

                catch(Exception ex)
                {
                    // Any parse or SQL failure above ends up here and is shown as a long toast;
                    // the report screen is not opened.
                    Toast.makeText(CancerSuraksha.this.getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();


                }
            }
        });
    }

    /**
     * Builds the QuotID 1 row for plan 905 at the chosen cover amount. It reads the form, prices
     * the yearly and half-yearly modes, adds first-year and later-year tax, and derives the basic
     * and rider parts. It also sets curPremium1, which prcRiskCoverBased compares against.
     */
    private void prcMaturity905() {
        try {
            Planid="905";
            iPlan = Integer.parseInt(Planid);
            final Calendar c = Calendar.getInstance();
            int date, month, year;
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            date = c.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            java.util.Date commDate = sdf.parse(date + "/" + month + "/"
                    + year);
            CName = ProposerName.getText().toString();
            iAge = ProposerAge.getText().toString();
            // Term and premium-paying term both come from the same field, so they are always equal
            // here.
            iTerm= Integer.parseInt(PPT.getText().toString());
            iPPT = Integer.parseInt(PPT.getText().toString());
            strGender=cmbGender.getSelectedItem().toString();
            if (strGender.contains("Female")) {
                OptGender = 1;
            } else {
                OptGender = 0;
            }
            strSAType=cmbSAType.getSelectedItem().toString();
            if (strSAType.contains("Unchanged")) {
                iSAType = 0;
            } else if (strSAType.contains("10% increment"))
            {
                iSAType = 1;
            }
            else
            {
                iSAType = 0;
            }
            curSA =Long.parseLong(cmbCancerCover.getSelectedItem().toString());
            // The accident amount, term-rider amount, bonus and FAB are all zero for this row.
            curAccAmt = 0;
            curTRSA=0;
            iBonus = 0;
            iFAB = 0;
            iProposerAge = Integer.parseInt(ProposerAge.getText().toString());

            // Cleared so that the returns call receives 0, and so that the first loop check in
            // prcRiskCoverBased compares against curPremium1 alone.
            curPremium2 = 0.0d;
            // curADDBAmt and curCIRSA are never assigned in this class, so both pass their default
            // 0. The mode letter is the only difference between this call and the next one.
            YlyPremium = gc.fnCalcPremium(dbMaster,
                    Integer.parseInt(Planid), iTerm, iPPT,
                    Integer.parseInt(iAge), iProposerAge,
                    0, curSA, curAccAmt,
                    curADDBAmt, iBonus, iFAB, "Y",
                    curTRSA, false,
                    false, false, curCIRSA, false,
                    iSAType, false, 0, OptGender);
            HlyPremium = gc.fnCalcPremium(dbMaster,
                    Integer.parseInt(Planid), iTerm, iPPT,
                    Integer.parseInt(iAge), iProposerAge,
                    0, curSA, curAccAmt,
                    curADDBAmt, iBonus, iFAB, "H",
                    curTRSA, false,
                    false, false, curCIRSA, false,
                    iSAType, false, 0, OptGender);
            // Tax percentages for year 1 and for year 2 onward, both looked up by plan number.
            IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
            IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);
            // The single & evaluates both sides, so fnisModeApplic is always queried. When the
            // condition fails, YlyPremium1 keeps its earlier value, 0 on the first run.
            if (gc.fnisModeApplic(dbMaster,
                    Planid, "Y")& (iPPT != 1))
            {
                YlyPremium1 = YlyPremium
                        + (YlyPremium
                        * IstYrSerTaxPer / 100);
            }
            if (gc.fnisModeApplic(dbMaster,
                    Planid, "H")& (iPPT != 1))
            {
                HlyPremium1 = HlyPremium
                        + (HlyPremium
                        * IstYrSerTaxPer / 100);
            }
            if (gc.fnisModeApplic(dbMaster,
                    Planid, "Q")& (iPPT != 1))
            {
                QlyPremium1 = QlyPremium
                        + (QlyPremium
                        * IstYrSerTaxPer / 100);
            }
            // Tax-inclusive yearly premium spread over 365 days; for example, 7,300 gives 20.
            if ((YlyPremium1 > 0)& (iPPT != 1))
            {
                DailyPremium = YlyPremium1 / 365;
            }
            // fnCheckValues only lets terms from 12 to 30 reach here, so on the Proceed path this
            // branch and the PPT checks above always apply.
            if (iPPT > 1) {
                YlyPremium2 = YlyPremium
                        + (YlyPremium
                        * IIYrSerTaxPer / 100);
                HlyPremium2 = HlyPremium
                        + (HlyPremium
                        * IIYrSerTaxPer / 100);
            }
            TotalMaturity = gc.fnReturnsLIC(dbMaster,
                    iBonus, iTerm,
                    Integer.parseInt(iAge), iPlan, iTerm,
                    iPPT, "Y", curSA, curAccAmt, 0, 0,
                    false, false, false, YlyPremium, iFAB,
                    0, "", 0, curPremium2);
            BasicPremium = YlyPremium;
             // Prices the yearly mode again with the accident, term-rider and CIR amounts forced
             // to 0. RiderPremium below is the rounded difference between YlyPremium and this
             // value.
             BasicPremium = gc.fnCalcPremium(dbMaster,
                    Integer.parseInt(Planid), iTerm, iPPT,
                    Integer.parseInt(iAge), iProposerAge,
                    0, curSA, 0,
                    0, iBonus, iFAB, "Y",
                    0, false,
                    false, false, 0, false,
                    iSAType, false, 0, OptGender);

             curPremium=YlyPremium1;
                RiderPremium=Math.round(YlyPremium-BasicPremium);




            // The target total that prcRiskCoverBased must beat; for example, 10,250 a year over
            // 20 years gives 205,000.
            curPremium1 = Math.round(curPremium * iTerm);
            // Basic premium plus rounded first-year tax on basic plus rider. For example, basic
            // 10,000, rider 0 and tax 2.5 give 10,000 + 250 = 10,250.
            curTotalPremium = BasicPremium
                    + Math.round((BasicPremium +RiderPremium)
                    * IstYrSerTaxPer / 100);
            curRiderPremium=curTotalPremium+RiderPremium;



            // Values line up with the 28 listed columns by position: QuotID 1, pay mode 'Y', and
            // the first-year tax-inclusive yearly and half-yearly premiums.
            String str = "Insert into PRCancerSurakshaPlans (C_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values("
                    + iPrimeKey
                    + ",1,'"
                    + clsfunctions.fnDatetoString(commDate)
                    + "',"
                    + iPlan
                    + ","
                    + iTerm
                    + ","
                    + iPPT
                    + ",'Y',"
                    + curSA
                    + ","
                    + Math.round(BasicPremium)
                    + ","
                    + IstYrSerTaxPer
                    + ","
                    + Math.round((BasicPremium +RiderPremium)
                    * IstYrSerTaxPer / 100)
                    + ","
                    + Math.round(curTotalPremium)
                    + ","
                    + Math.round(RiderPremium)
                    + ","
                    + Math.round(curRiderPremium)
                    + ","
                    + Math.round(YlyPremium1)
                    + ","
                    + Math.round(HlyPremium1)
                    + ","
                    + Math.round(QlyPremium)
                    + ","
                    + Math.round(MlyPremium)
                    + ","
                    + 0
                    + ","
                    + 0
                    + ","
                    + 0
                    + ",'',"
                    + 0
                    + ","
                    + 0
                    + ",";
            // Maturity is written as 0 for this row. The bonus and FAB fields used here stay 0,
            // because prcRiskCoverBased declares locals with the same names instead of setting
            // these fields.
            str = str + 0 + ","+curBonusRate+","+curFABRate+",1)";
            db.execSQL(str);
        } catch (Exception ex) {
            // On any failure no plan row is inserted, and only a short toast is shown.
            Toast.makeText(getApplicationContext(), "Error: " + ex, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Rounded difference between the full and the zero-amount yearly premium, set in
     * prcMaturity905.
     */
    double RiderPremium;
    double IstYrSerTaxPer = 0.0d;
    double IIYrSerTaxPer = 0.0d;
    /**
     * Fields ending in 1 hold first-year tax-inclusive premiums; those ending in 2 hold later-year
     * tax-inclusive ones.
     */
    double YlyPremium1 = 0.0d;
    double HlyPremium1 = 0.0d;
    double QlyPremium1 = 0.0d;
    double YlyPremium2 = 0.0d;
    double HlyPremium2 = 0.0d;
    double QlyPremium2 = 0.0d;

    /**
     * Builds the QuotID 2 row for the plan picked in cmbUsingPlan. curSA starts at 100,000 and
     * rises by 10,000, with the bonus and FAB rates looked up again at each step. It then prices
     * all four modes with the rider amounts, inserts rider rows and stores the taxed premiums and
     * the final maturity.
     */
    private void prcRiskCoverBased() {
       int curPPT;
        // These locals shadow the fields age and iTerm, so the picker's age and prcMaturity905's
        // term are left as they were.
        int age;
        int iPlanNo;
        int iTerm;
        int iDABAmt = 0;
        int iTRAmt = 0;
        try {
            final Calendar c = Calendar.getInstance();
            int date, month, year;
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            date = c.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            java.util.Date commDate = sdf.parse(date + "/" + month + "/"+ year);
            age = Integer.parseInt(ProposerAge.getText().toString());
            iPlanNo=Integer.parseInt(cmbUsingPlan.getSelectedItem().toString());
            iTerm = Integer.parseInt(PPT.getText().toString());
            curPPT = Integer.parseInt(PPT.getText().toString());
            int curBonusRate=0;
            int curFABRate = 0;
            curMaturity = 0;
            curSA = 100000;

                    // The bonus slab is matched through the plan's BonusCode, with FrmSA ≤ SA ≤
                    // ToSA (a null ToSA is open-ended) and FrmTerm ≤ term ≤ ToTerm. The int cast
                    // drops fractions; for example, 42.5 becomes 42.
                    String strQry = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates  ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='"
                            + iPlanNo + "' AND FrmSA<="+curSA+" AND (ToSA>="+curSA+" Or ToSA is null )";
                    strQry=strQry+" AND FrmTerm<= "+iTerm+" AND ToTerm>="+iTerm;
                    curBonusRate=(int)clsfunctions.GETSINGLEDbl(dbMaster, strQry);

                    // The FAB rate is matched through FABCode by SA and premiums-paid bounds, with
                    // null upper bounds treated as open-ended; it is also truncated to an int.
                    strQry = "SELECT Rate FROM PlanMaster INNER JOIN FABRates "
                            + " ON PlanMaster.FABCode = FABRates.FABCode "
                            + " WHERE PlanMaster.PlanNo='"
                            + iPlanNo
                            + "' And SAFrom<="
                            + curSA
                            + " And (SATo is null Or SATo>="
                            + curSA + ")";
                    strQry=strQry+" And PremiumPaidFrom<='"+iTerm+"'";
                    strQry=strQry+" And (PremiumPaidTo>='"+iTerm+"' Or PremiumPaidTo is null)";
                   curFABRate=(int)clsfunctions.GETSINGLEDbl(dbMaster, strQry);

            // Raise the sum assured in steps until the maturity exceeds the premiums paid
            while (curMaturity < curPremium1 + curPremium2) {
                // While the box is checked, the accident amount follows curSA. The check against
                // 10,000,000 uses the amount from the previous pass, and when it fails the amount
                // is 0 for that pass.
                if ((chkDAB.isChecked())& (iDABAmt < 10000000)) {
                    iDABAmt = (int) curSA;
                } else {
                    iDABAmt = 0;
                }
                if (chkTR.isChecked()) {
                    iTRAmt = (int) curSA;
                } else {
                    iTRAmt = 0;
                }
                // Basic yearly premium for the candidate SA with no rider amounts, using the
                // looked-up bonus and FAB rates.
                curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster,
                        iPlanNo, iTerm,
                        curPPT, age, 0, 0, curSA, 0,
                        0, curBonusRate, curFABRate, "Y", 0,
                        false, false,
                        false, 0, false, 0, false, 0,0));
                curServiceTaxPer = gc.prcSTaxPercentage(("" + iPlanNo), 1);
                curTotalPremium = Math.round(curBasicPremium
                        + (curBasicPremium
                        * curServiceTaxPer / 100));
              // The loop target includes the candidate's own total premiums, so it moves on every
              // pass. For example, 5,125 a year over 20 years gives 102,500.
              curPremium2 = Math.round(curTotalPremium * iTerm);

                curMaturity = Math.round(gc.fnReturnsLIC(dbMaster,
                        (double) curBonusRate, iTerm, age,
                        iPlanNo, iTerm, curPPT, "Y", curSA, 0,
                        iDABAmt, iTRAmt, false, false, false,
                        curBasicPremium, curFABRate, 0, "", 0, 0.0));
                // The comparison is strict, so a maturity equal to the premiums still steps the SA
                // up.
                if (curMaturity > curPremium1 + curPremium2) {
                    break;
                } else {
                    // For example, the SA goes 100,000, then 110,000, then 120,000.
                    curSA = curSA + 10000;

                    // The rates are looked up again because both slab tables are keyed on the sum
                    // assured, which has just changed.
                    String strQry1 = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates "
                            + " ON PlanMaster.BonusCode = BonusRates.BonusCode"
                            + " WHERE PlanNo='"
                            + iPlanNo
                            + "' AND FrmSA<="
                            + curSA
                            + " AND (ToSA>=" + curSA + " Or ToSA is null )";
                    strQry1=strQry1+" AND FrmTerm<= "+iTerm+" AND ToTerm>="+iTerm;
                    curBonusRate=(int)clsfunctions.GETSINGLEDbl(dbMaster, strQry1);

                    strQry1 = "SELECT Rate FROM PlanMaster INNER JOIN FABRates "
                            + " ON PlanMaster.FABCode = FABRates.FABCode "
                            + " WHERE PlanMaster.PlanNo='"
                            + iPlanNo
                            + "' And SAFrom<="
                            + curSA
                            + " And (SATo is null Or SATo>="
                            + curSA + ")";
                    strQry1=strQry1+" And PremiumPaidFrom<='"+iTerm+"'";
                    strQry1=strQry1+" And (PremiumPaidTo>='"+iTerm+"' Or PremiumPaidTo is null)";
                   curFABRate=(int)clsfunctions.GETSINGLEDbl(dbMaster, strQry1);


                }
            }
            // The four modal premiums at the final SA, now including the accident and term-rider
            // amounts; each is rounded through long before being stored back in a double.
            YlyPremium = (long) Math.round(gc.fnCalcPremium(dbMaster,
                    iPlanNo, iTerm, curPPT, age, 0, 0, curSA,
                    0, iDABAmt, curBonusRate, curFABRate, "Y", iTRAmt,
                    false, false,
                    false, 0, false, 0,
                    false, 0, 0));
            HlyPremium = (long) Math.round(gc.fnCalcPremium(dbMaster,
                    iPlanNo, iTerm, curPPT, age, 0, 0, curSA,
                    0, iDABAmt, curBonusRate, curFABRate, "H", iTRAmt,
                    false, false,
                    false, 0, false, 0,
                    false, 0, 0));
            QlyPremium = (long) Math.round(gc.fnCalcPremium(dbMaster,
                    iPlanNo, iTerm, curPPT, age, 0, 0, curSA,
                    0, iDABAmt, curBonusRate, curFABRate, "Q", iTRAmt,
                    false, false,
                    false, 0, false, 0,
                    false, 0, 0));
            MlyPremium = (long) Math.round(gc.fnCalcPremium(dbMaster,
                    iPlanNo, iTerm, curPPT, age, 0, 0, curSA,
                    0, iDABAmt, curBonusRate, curFABRate, "M", iTRAmt,
                    false, false,
                    false, 0, false, 0,
                    false, 0, 0));
             SinglePremium = 0;
            // Rider rows share iPrimeKey and have 1 as their second value; the third value is 1
            // for the DAB amount and 2 for the TR amount.
            if (iDABAmt > 0) {
                DABPremium =gc.fnGetADDB(dbMaster,
                        iPlanNo, curSA, iDABAmt, iTerm,
                        curPPT, age);
                db.execSQL("Insert into PRCancerSurakshaRiders Values("+iPrimeKey+",1,1,"+iDABAmt+","+iTerm+","+curPPT+","+Math.round(DABPremium)+",'')");

            }
            if (iTRAmt > 0) {
                // The term rider is priced from the yearly premium before the tax is added below.
                TRPremium = gc.fnTermRider(dbMaster, age,
                        iPlanNo, iTerm, curPPT, curSA,
                        YlyPremium, "Y");
                db.execSQL("Insert into PRCancerSurakshaRiders Values("+iPrimeKey+",1,2,"+iTRAmt+","+iTerm+","+curPPT+","+Math.round(TRPremium)+",'')");
            }
            // Both rider premium fields are summed whether or not their boxes were checked on this
            // run.
            curRiderPremium = Math.round(DABPremium + TRPremium);
            // Tax is applied only after the rider calls, so fnTermRider received the pre-tax
            // yearly premium.
            YlyPremium = Math.round(YlyPremium
                    + (YlyPremium
                    * curServiceTaxPer / 100));
            HlyPremium = Math.round(HlyPremium
                    + (HlyPremium
                    * curServiceTaxPer / 100));
            QlyPremium = Math.round(QlyPremium
                    + (QlyPremium
                    * curServiceTaxPer / 100));
            MlyPremium = Math.round(MlyPremium
                    + (MlyPremium
                    * curServiceTaxPer / 100));
            curTotalPremium = YlyPremium;
            // By position, the tax-inclusive yearly premium fills both RiderAllTotal and
            // PremiumYly.
            String strSQl = "Insert into PRCancerSurakshaPlans (C_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values("
                    + iPrimeKey + ",2,'"
                    + clsfunctions.fnDatetoString(commDate)
                    + "'," + iPlanNo + "," + iTerm + ","
                    + curPPT + ",'Y'," + curSA
                    + "," + Math.round(curBasicPremium) + ","
                    + curServiceTaxPer + ","
                    + Math.round((curBasicPremium + curRiderPremium)
                    * curServiceTaxPer / 100) + ","
                    + Math.round(curTotalPremium) + ","
                    + Math.round(curRiderPremium)
                    + ","
                    + Math.round(YlyPremium)
                    + ","
                    + Math.round(YlyPremium)
                    + ","
                    + Math.round(HlyPremium)
                    + ","
                    + Math.round(QlyPremium)
                    + ","
                    + Math.round(MlyPremium)
                    + ","
                    + 0
                    + ","
                    + 0
                    + ","
                    + 0
                    + ",'',"
                    + 0
                    + ","
                    + 0
                    + ",";

            // Unlike the QuotID 1 row, this row stores the maturity reached by the loop.
            strSQl = strSQl + curMaturity + ","+curBonusRate+","+curFABRate+",1)";

            db.execSQL(strSQl);
        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Refills the form from the header row under iPrimeKey and from its Persons row. It depends on
     * column positions: index 2 gives the person key, 5 the cover selection, 6 the term, 7 and 8
     * the rider flags, and 11 the plan number.
     */
    void prcGetdata()
    {
        Cursor cursor;
        cursor = db.rawQuery("Select * from PRCancerSuraksha Where PrimeKey="
                + (iPrimeKey), null);
        int rows = cursor.getCount();
        cursor.moveToFirst();
        // If no header row exists, the form is left blank.
        if (rows < 1) {
            return;
        }
        String strSQL1 = "Select * from Persons Where PrimeKey="
                + cursor.getString(2);
        Cursor crsCaseDetails1;
        crsCaseDetails1 = db.rawQuery(strSQL1, null);
        crsCaseDetails1.moveToFirst();
        while (!crsCaseDetails1.isAfterLast())
        {
            ProposerName.setText(crsCaseDetails1.getString(4));
            // Setting the age fires prcChange, which rewrites the DOB button from the age while
            // ageact is 0. The next line then puts the stored DOB back, so this order must be
            // kept.
            ProposerAge.setText(crsCaseDetails1.getString(8));
            DOBDate.setText(ds.ConvertToDate(crsCaseDetails1.getString(6)));
            crsCaseDetails1.moveToNext();
        }
        crsCaseDetails1.close();
        PPT.setText(cursor.getString(6));
        cmbCancerCover.setSelection(adapter.getPosition(cursor.getString(5)));
        // A box is checked unless the stored text contains "0"; for example, "1" checks it and "0"
        // clears it.
        chkDAB.setChecked(!cursor.getString(7).contains("0"));
        chkTR.setChecked(!cursor.getString(8).contains("0"));
        cmbUsingPlan.setSelection(adapterUsingPlan.getPosition(cursor.getString(11)));

    }
	
	/**
	 * The term must be from 12 to 30 inclusive, and age plus term must not pass 75. For example,
	 * age 50 with term 26 gives 76, which is rejected and clears the field. The empty test comes
	 * first so that the parse never sees empty text.
	 */
	public boolean fnCheckValues() {
		if (PPT.getText().length() == 0) {
			Toast.makeText(getBaseContext(), 
			"Enter Term", Toast.LENGTH_LONG)
					.show();
			return false;
		}
		if (Integer.parseInt(PPT
				.getText().toString()) < 12) {
			Toast.makeText(getBaseContext(), 
			"Minimum Term should be 12", Toast.LENGTH_LONG)
					.show();
			return false;
		}
        if (Integer.parseInt(PPT
                .getText().toString()) > 30) {
            Toast.makeText(getBaseContext(),
                    "Maximum PPT should be 30", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if ((Integer.parseInt(PPT
                .getText().toString())+ Integer.parseInt(ProposerAge.getText().toString())) > 75) {
            Toast.makeText(getBaseContext(),
                    "Maximum cover ceasing age 75", Toast.LENGTH_LONG)
                    .show();
            PPT.setText("");
            return false;
        }


		return true;
	}

    /**
     * Age must be from 20 to 65 inclusive; the empty test guards the parses below.
     */
    public boolean fnCheckValuesAge() {
        if (ProposerAge.getText().length() == 0) {
            Toast.makeText(getBaseContext(),
                    "Enter Age", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if (Integer.parseInt((ProposerAge
                .getText().toString()))  < 20) {
            Toast.makeText(getBaseContext(),
                    "Minimum Age should be 20", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if (Integer.parseInt((ProposerAge
                .getText().toString()))  > 65) {
            Toast.makeText(getBaseContext(),
                    "Maximum Age should be 65", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        return true;
    }



    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is handled on key-up through goBack, which closes dbMaster. Returning true stops
		// the default handling.
		case KeyEvent.KEYCODE_BACK:
			goBack();

			return true;
		}

		return super.onKeyUp(keyCode, event);

	}

    /**
     * Until a date is picked, the DOB text is built from mDay and mMonth (today's values from
     * onCreate) and the current year minus the age. For example, day 5, month index 2 and age 30
     * give "05-03-(year-30)". An empty age returns early so that deleting text never parses "".
     */
    private void prcChange() {
        if (ProposerAge.getText().length() < 1) {
            return;
        }
        final Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        String curDay = mDay + "";
        if (curDay.length() == 1) {
            curDay = "0" + curDay;
        }
        String curMonth = (mMonth + 1) + "";
        if (curMonth.length() == 1) {
            curMonth = "0" + curMonth;
        }
        if (ageact == 0) {
            DOBDate.setText(curDay + "-" + curMonth + "-"
                    + (curYear - Integer.parseInt(ProposerAge.getText()
                    .toString())));
        }
    }

    /**
     * Shown by findAge when the picked date is after now; OK just closes it.
     */
    private void ShowAgeDialoge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("For Plan: " + "DOB is wrong");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }

        });
        builder.show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // The picker is always built from the current date fields; any other id gets null.
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Writes dd-MM-yyyy with a trailing space; for example, day 7 with month index 0 becomes
     * "07-01-" followed by the year.
     */
    private void updateDisplay() {
        String curDay = mDay + "";
        if (curDay.length() == 1) {
            curDay = "0" + curDay;
        }
        String curMonth = (mMonth + 1) + "";
        if (curMonth.length() == 1) {
            curMonth = "0" + curMonth;
        }
        DOBDate.setText(curDay + "-" + curMonth + "-" + mYear
                + " ");
    }

    /**
     * A failure is only printed, which leaves db null for
     * later queries.
     */
    private void connectDb() {
        String myPath = DB_PATH + DB_NAME;


        try {
            // Opened read-write because Proceed deletes and inserts quote rows in this file.
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * A failure here is only printed, leaving dbMaster null for every rate lookup.
     */
    private void connectDbMaster() {
        String myPath = DB_PATH + MASTER_DB;


        try {

            dbMaster = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");

        } catch (Exception e) {
            e.printStackTrace();


        }
    }


    /**
     * Closes dbMaster, so no premium or rate call may run after this.
     */
    private void goBack() {

        this.dbMaster.close();
        finish();
        this.overridePendingTransition(R.anim.slide_in_righ,
                R.anim.slide_out_righ);
    }
    /**
     * Passes the new base context through LocaleHelper.onAttach and attaches the result instead of
     * the original.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
