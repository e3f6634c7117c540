/*
 * Runs a marriage-fund quote screen where the user enters a life-assured name, child age, proposer
 * age or birth date, marriage age, a required amount and rider choices. On Proceed, the inputs are
 * validated, two person records are saved, and the quote's PRKanyadan, plan and rider rows are
 * rewritten under iPrimeKey. prcRiskCoverBased then raises the sum assured until the projected
 * maturity passes the required amount. The first Proceed fills the bonus and FAB boxes from the
 * rate tables and shows them; the next Proceed recalculates with the values typed there and opens
 * the report screen. The picked birth date lives in mYear/mMonth/mDay, which the date dialog, the
 * age watcher, the display method and the save step all read and write; db holds quotes and
 * dbMaster holds the read-only rate tables.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Kanyadan extends Activity {

    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * mYear, mMonth and mDay hold the proposer birth date; mMonth is zero-based like
     * Calendar.MONTH, so every place that formats it adds 1.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    Button DOBDate, BtnNext;
    EditText txtLifeAssured, txtProposerAge,txtChildAge, txtReqAmount,txtMarriageAge;
    CheckBox chkDAB, chkTR, chkADDB;
    LinearLayout layfabbonus;
    EditText txtbonus, txtfab;
    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private String MASTER_DB = "mrtabledb.sqlite";
    String DB_NAME = "datafile.sqlite";
    /**
     * Used here only for ConvertToDate when an existing quote is loaded.
     */
    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsfunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    /**
     * Plan code used for the age limits, the age calculation and the UsingPlan column; the rate
     * queries and premium calls use the literal 933.
     */
    String Planid = "933";
    /**
     * Age computed by findAge from the picked date and written into the proposer age field.
     */
    private int age;
    /**
     * Results of the last calculation; curSA is the sum assured found by the search in
     * prcRiskCoverBased.
     */
    long curMaturity = 0L;
    double curTotalPremium = 0.0, curBasicPremium = 0.0, curRiderPremium = 0.0, curServiceTaxPer = 0.0, curPremium2 = 0.0,
            YlyPremium = 0, HlyPremium = 0, QlyPremium = 0, MlyPremium = 0, SinglePremium = 0,
            DABPremium = 0, ADDBPremium = 0, TRPremium = 0;
    /**
     * Quote key: taken from the "QuoNo" extra when editing, otherwise one more than the largest
     * stored key.
     */
    int iPrimeKey, curSA;


    //------ INITIALISE CLASS -------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kanyadan);

        //----------- DESIGN SCREEN --------------
        txtLifeAssured = (EditText) this.findViewById(R.id.txtLifeAssured);
        DOBDate = (Button) this.findViewById(R.id.btnDOB);
        txtChildAge = (EditText) this.findViewById(R.id.txtChildAge);
        txtProposerAge = (EditText) this.findViewById(R.id.txtProposerAge);
        txtMarriageAge = (EditText) this.findViewById(R.id.txtMarriageAge);
        txtReqAmount = (EditText) this.findViewById(R.id.txtReqAmount);
        chkDAB = (CheckBox) this.findViewById(R.id.chkDAB);
        chkTR = (CheckBox) this.findViewById(R.id.chkTR);
        chkADDB = (CheckBox) this.findViewById(R.id.chkADDB);
        txtfab = (EditText) this.findViewById(R.id.txtFAB);
        txtbonus = (EditText) this.findViewById(R.id.txtBonus);
        layfabbonus = (LinearLayout) this.findViewById(R.id.layoutBonusFAB);

        // Both databases must be open before the key lookup and prcGetdata below, which query db.
        connectDb();
        connectDbMaster();

        //----------- GET DATE FROM SYSTEM --------------
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        // The intent must carry a "Type" extra; new quotes show today's date on the DOB button,
        // while edits leave it for prcGetdata to fill.
        if ((intent.getStringExtra("Type").contains("Edit")) == false) {
            updateDisplay();
        }

        //------ GET TEMP PRIME KEY FOR EDIT ----------------
        if ((intent.getStringExtra("Type").contains("Edit")) == true) {
            // The edit key arrives as a numeric string extra.
            iPrimeKey = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
        } else {
            iPrimeKey = (int) clsfunctions.GETSINGLEDbl(db, "Select max(PrimeKey) From PRKanyadan") + 1;
        }

        //---------- UPDATE FROM EDIT ----------------------
        if ((intent.getStringExtra("Type").contains("Edit")) == true) {
            // Runs after iPrimeKey is set, because it loads the rows stored under that key.
            prcGetdata();
        }

        //---------- ON CLICK DOB BUTTON -------------------
        DOBDate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Removing the cached dialog first makes onCreateDialog build a new picker, so it
                // opens on the current mYear/mMonth/mDay instead of the date from an earlier
                // opening.
                removeDialog(DATE_DIALOG_ID);
                showDialog(DATE_DIALOG_ID);
            }
        });


        //---------- ON CLICK ON BACK BUTTON ---------------
        ImageButton bt = (ImageButton) findViewById(R.id.btnBackHeading);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });

        //Calculate proposer DOB from age
        txtProposerAge.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each change to the age text recomputes the birth year on the DOB button.
                prcChange();
            }
        });

        //check box DAB click
        chkDAB.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // DAB and ADDB share one stored column, so checking one unchecks the other.
                if (chkDAB.isChecked() == true) {

                    chkADDB.setChecked(false);
                }

            }
        });

        //check box ADDB click
        chkADDB.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Mirror of the DAB handler, which keeps at most one of the two riders checked.
                if (chkADDB.isChecked() == true) {

                    chkDAB.setChecked(false);
                }

            }
        });

        //BUTTON CALULATE CLICK
        BtnNext = (Button) this.findViewById(R.id.btnProceed);

        BtnNext.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    //----------- VALIDATION ------------------------
                    if (fnCheckValues(Planid)==false) {
                        return;
                    }
                    if (fnCheckValuesAge(Planid)==false) {
                        return;
                    }


                    //-------------- GET VALUES ------------------------
                    clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
                    clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
                    clsfunctions.fnSetClientAge(txtChildAge.getText().toString());
                    clsfunctions.fnSetProposerAge(txtProposerAge.getText().toString());
                    clsfunctions.fnSetQuoNo(Planid);



                    // These locals shadow the birth-date fields; the month gets +1 because the
                    // "dd/MM/yyyy" pattern is one-based.
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH) + 1;
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    java.util.Date curDate1;
                    SimpleDateFormat sdfsql = new SimpleDateFormat("dd/MM/yyyy");
                    curDate1 = sdfsql.parse(mDay + "/" + mMonth + "/" + mYear);

                    java.util.Date tmpDate1;
                    // The child's birth date is taken as today's day and month with the year
                    // reduced by the child age; for example, a child age of 5 gives today's day
                    // and month five years back.
                    tmpDate1 = sdfsql.parse(mDay + "/" + mMonth + "/" + (mYear - Integer.parseInt(txtChildAge.getText().toString())));

                    //------ ADD INFO TO PROPOSER TABLE ------------------------
                    int iProposerPrime1 = (int) clsfunctions.fnAddProposer(db, "Child of " + txtLifeAssured.getText().toString(), tmpDate1, curDate1, "Kanyadan", 0);
                    java.util.Date tmpDate2;
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // The proposer's birth date is the date held for the DOB button.
                    tmpDate2 = sdf.parse(Kanyadan.this.mDay + "/" + (Kanyadan.this.mMonth + 1) + "/" + Kanyadan.this.mYear);
                    // Saves the proposer under the entered name; the returned key becomes
                    // Proposer_Primekey.
                    int iProposerPrime2 = (int) clsfunctions.fnAddProposer(db, txtLifeAssured.getText().toString(), tmpDate2, curDate1, "Kanyadan", 0);

                    //------ DELETE ANY OLD INFO --------------------------
                    db.execSQL("Delete From PRKanyadan Where Primekey=" + iPrimeKey);
                    db.execSQL("Delete From PRKanyadanPlans Where K_Primekey=" + iPrimeKey);
                    db.execSQL("Delete From PRKanyadanRiders Where K_Primekey=" + iPrimeKey);
                    //------ ADD NEW INFO --------------------------------
                    String strSQL = "Insert into PRKanyadan(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,MarriageAge," +
                            "MarriageFund,UsingPlan,DAB,TR) Values(" + iPrimeKey + ",'" + clsfunctions.fnDatetoString(curDate1) + "'," + iProposerPrime1 + "," +
                            iProposerPrime2 + ","+txtMarriageAge.getText().toString()+"," + txtReqAmount.getText().toString() + "," + Planid + "," +
                            (chkDAB.isChecked() == true ? "1" : (chkADDB.isChecked() == true ? "2" : "0")) + "," +
                            (chkTR.isChecked() == true ? "1" : "0") + ")";
                    // The DAB column stores 1 for DAB, 2 for ADDB and 0 for neither; TR stores 1
                    // or 0; marriage age and amount are inserted as typed text, so they must be
                    // numeric.
                    db.execSQL(strSQL);

                    //-------------CALULATE--------------------------------
                    prcRiskCoverBased();

                    //------------ DISPLAY FAB AND BONUS ------------
                    if (layfabbonus.isShown() == true) {
                        layfabbonus.setVisibility(View.GONE);

                        // The quote key is passed to the report screen as an int extra.
                        Intent intentKanyadanReport = new Intent(Kanyadan.this, KanyadanReportOptions.class);
                        intentKanyadanReport.putExtra("QuoNo", iPrimeKey);
                        startActivityForResult(intentKanyadanReport, 0);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        //-------------SHOW INFO AND CALULATE BUTTON----------
                        layfabbonus.setVisibility(View.VISIBLE);
                        // Relabels the button for the second press, which recalculates with the
                        // edited bonus and FAB.
                        BtnNext.setText(R.string.calculate);
                    }
                } catch (Exception ex) {
                    // Any failure here, including a parse error or the exception that
                    // prcRiskCoverBased rethrows, appears as a toast and skips the layout toggle
                    // and report.
                    Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //------CALCULATE AGE FROM DATE OF BIRTH---------------
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB =
            new DatePickerDialog.OnDateSetListener() {


                // Stores the picked date, derives the age, shows the date and copies the age into
                // the proposer field.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    findAge();
                    updateDisplay();
                    // Setting the age text fires prcChange, which rewrites the DOB year as current
                    // year minus that age. A valid picked year is then put back.
                    txtProposerAge.setText(age + "");
                    Calendar cPicked = Calendar.getInstance();
                    cPicked.set(year, monthOfYear, dayOfMonth);
                    if (!cPicked.after(Calendar.getInstance())) {
                        mYear = year;
                        updateDisplay();
                    }
                }

                // The local mYear/mMonth/mDay shadow the fields and first hold today's date, then
                // the birth date, then today again, to build the two dates.
                private void findAge() {
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    Calendar dob = Calendar.getInstance();
                    dob.set(Kanyadan.this.mYear, Kanyadan.this.mMonth, Kanyadan.this.mDay);

                    // A future date only shows a toast and leaves age at its earlier value.
                    if (dob.after(c)) {
                        Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
                    } else {

                        mDay = Kanyadan.this.mDay;
                        mMonth = Kanyadan.this.mMonth + 1;
                        mYear = Kanyadan.this.mYear;
                        // java.sql.Date.valueOf accepts an unpadded yyyy-m-d string; the month
                        // gets +1 because the field is zero-based.
                        java.sql.Date tmpDate1 = java.sql.Date.valueOf(mYear + "-" + mMonth + "-" + mDay);//------ CONVERT TO SQL DATE --------------

                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH) + 1;
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        java.sql.Date tmpDate2 = java.sql.Date.valueOf(mYear + "-" + mMonth + "-" + mDay);

                        // The age is computed from the two dates through the shared helper, using
                        // this plan's code.
                        age = clsfunctions.fn2DateBetweenAge(dbMaster, tmpDate1, tmpDate2, Planid);
                    }
                }
            };

    //-------------ON CREATE DIALOG TO SET DATE ----------------------------
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // Prints the seed date to standard output before the picker is built.
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                // The picker opens on the stored birth date; any other id gives null.
                return new DatePickerDialog(this,
                        mDateSetListenerDOB,
                        mYear, mMonth, mDay);
        }
        return null;
    }

    //-------------SET DATE ON DOB BUTTON --------------------------
    private void updateDisplay() {
        // Builds the text as dd-MM-yyyy followed by a space, so day 7 with month index 2 shows
        // "07-03-" then the year. fnCheckValuesAge reads this text by fixed positions, so the
        // layout must stay the same.
        String strDay = mDay + "";
        String strMonth = (mMonth + 1) + "";

        if (strDay.length() == 1) {
            strDay = "0" + strDay;
        }
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }
        DOBDate.setText(
                new StringBuilder()
                        .append(strDay).append("-")
                        .append(strMonth).append("-")
                        .append(mYear).append(" "));
    }

    //-------------CALCULATE DOB FROM AGE ----------------------------
    private void prcChange() {
        // An empty field leaves the date unchanged.
        if (txtProposerAge.getText().length() < 1) {
            return;
        }
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        String strDay = mDay + "";
        String strMonth = (mMonth + 1) + "";

        if (strDay.length() == 1) {
            strDay = "0" + strDay;
        }
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }
        //-- UPDATE YEAR
        mYear = curYear - Integer.parseInt(txtProposerAge.getText().toString());

        DOBDate.setText(strDay + "-" + strMonth + "-" +
                (curYear - Integer.parseInt(txtProposerAge.getText().toString())));
    }

    //---------------- Function Calculate If it is RIsk Cover Based and Use On Bonus------------
    private void prcRiskCoverBased() {
        try {
             /*--------- GET SYSTEM DATE ---------------*/
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH) + 1;
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            java.util.Date curDate;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Today's date becomes the plan's commencement date.
            curDate = sdf.parse(mDay + "/" + mMonth + "/" + mYear);

            /*--- Constants values ---*/
            int iAge = Integer.parseInt(txtProposerAge.getText().toString());
            // The policy term runs until the marriage age. For example, marriage age 25 and child
            // age 5 give a term of 20 and a premium term of 17; fnCheckValues keeps the term
            // between 13 and 25.
            int iTerm = (Integer.parseInt(txtMarriageAge.getText().toString())-Integer.parseInt(txtChildAge.getText().toString()));
            int iPremTerm = iTerm-3;
            curMaturity = 0L;
            // The search starts at a 200000 sum assured and steps by 10000.
            curSA = 200000;
            int iDAB = 0;
            int iADDB = 0;
            int iTR = 0;
            int iBonus = 0;
            int iFAB = 0;


            //---- Start Loop to get Maturity equal to value or just above value ----
            while (curMaturity < Long.parseLong(txtReqAmount.getText().toString())) {

                /*CALCULATE RIDER SUM ASSURED*/
                iDAB = (chkDAB.isChecked() == true ? (iDAB >= 10000000 ? 10000000 : curSA) : 0);
                iADDB = (chkADDB.isChecked() == true ? (iADDB >= 10000000 ? 10000000 : curSA) : 0);
                iTR = (chkTR.isChecked() == true ? (iTR >= 2500000 ? 2500000 : curSA) : 0);
                /*------------ CALCULATE PREMIUM ----------------*/
                curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, 933, iTerm, iPremTerm, iAge, 0, 0, curSA, 0L, 0L, iBonus, iFAB, "Y", 0L, false, false, false, 0L, false, 0, false, 0, 0));

                /*------------ CALCULATE SERVICE TAX -----------------*/
                curServiceTaxPer = gc.prcSTaxPercentage("933",1);
                // Total is basic plus the tax percentage, rounded; for example, a basic of 10000
                // at 3 percent gives 10300.
                curTotalPremium = Math.round(curBasicPremium + (curBasicPremium * curServiceTaxPer / 100));

                /*------------ GET BONUS RATE AND FAB --------------------*/
                String strSQLBonus = "SELECT BonusRate FROM PlanMaster"
                        + " INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode"
                        + " WHERE PlanNo='933'"
                        + " AND FrmSA<=" + curSA
                        + " AND (ToSA>=" + curSA + " Or ToSA is null)";



                // The bonus rate must match both the sum-assured band and the term band.
                strSQLBonus += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;


                iBonus = (int) (clsfunctions.GETSINGLEDbl(dbMaster, strSQLBonus));
                // On the second press the user's bonus replaces the table rate; on the first, the
                // table rate is shown in the box so it can be edited.
                if (layfabbonus.isShown() == true) {
                    iBonus = Integer.parseInt(txtbonus.getText().toString());
                } else {
                    txtbonus.setText(iBonus + "");
                }
                String strSQLFAB = "SELECT Rate FROM PlanMaster"
                        + " INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode "
                        + " WHERE PlanMaster.PlanNo='933' And SAFrom<="
                        + curSA + " And (SATo is null Or SATo>=" + curSA + ")"
                        + " And PremiumPaidFrom<='" + iTerm + "'"
                        + " And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";

                // The FAB rate is matched on sum-assured band and term in the same way; the term
                // is compared as a quoted value.
                iFAB = (int) (clsfunctions.GETSINGLEDbl(dbMaster, strSQLFAB));

                // Same override rule as the bonus: typed FAB on the second press, displayed table
                // FAB on the first.
                if (layfabbonus.isShown() == true) {
                    iFAB = Integer.parseInt(txtfab.getText().toString());
                } else {
                    txtfab.setText(iFAB + "");
                }

                /*-------------- GET MATURITY FROM GENERALCLASS---------------------------*/
                curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) iBonus, iTerm, iAge, 933, iTerm, iPremTerm, "Y", curSA, iDAB, iADDB, iTR, false, false, false, curBasicPremium, iFAB, 0L, "", 0, 0.0D));

                /*---------- STOP WHEN MATURITY EXCEEDS REQUIRED AMOUNT ----------------------*/
                if (curMaturity > Long.parseLong(txtReqAmount.getText().toString())) {
                    break;
                }

                /*---------------- INCREMENT AMOUNT ---------------------*/
                curSA = curSA + 10000;
            }


            // Premiums for the final sum assured in yearly, half-yearly, quarterly and monthly
            // modes now include riders and the final bonus and FAB.
            YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPremTerm, iAge, 0, 0, curSA, iDAB, iADDB, iBonus, iFAB, "Y", iTR, false, false, false, 0L, false, 0, false, 0, 0));
            HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPremTerm, iAge, 0, 0, curSA, iDAB, iADDB, iBonus, iFAB, "H", iTR, false, false, false, 0L, false, 0, false, 0, 0));
            QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPremTerm, iAge, 0, 0, curSA, iDAB, iADDB, iBonus, iFAB, "Q", iTR, false, false, false, 0L, false, 0, false, 0, 0));
            MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPremTerm, iAge, 0, 0, curSA, iDAB, iADDB, iBonus, iFAB, "M", iTR, false, false, false, 0L, false, 0, false, 0, 0));
            SinglePremium = 0D;

        /*----------------FIND VALUE OF RIDER ------------------*/
            DABPremium = 0; ADDBPremium = 0; TRPremium = 0;
            // Each rider with a non-zero sum assured writes one PRKanyadanRiders row holding its
            // sum assured, terms and rounded premium.
            if (iDAB > 0) {
                DABPremium = gc.fnGetDAB(933, curSA, iDAB, iTerm, iPremTerm, iAge);
                db.execSQL("Insert into PRKanyadanRiders Values(" + iPrimeKey + ",1,6," + iDAB + "," + iTerm + "," + iPremTerm + "," + Math.round(DABPremium) + ",'')");
            }
            if (iADDB > 0) {
                ADDBPremium = gc.fnGetADDB(dbMaster, 933, curSA, iADDB, iTerm, iPremTerm, iAge);
                db.execSQL("Insert into PRKanyadanRiders Values(" + iPrimeKey + ",1,1," + iADDB + "," + iTerm + "," + iPremTerm + "," + Math.round(ADDBPremium) + ",'')");
            }
            if (iTR > 0) {
                // The term rider is priced on the yearly premium before tax is added below.
                TRPremium = gc.fnTermRider(dbMaster,iAge,Integer.parseInt(Planid), iTerm,iPremTerm, curSA, YlyPremium,"Y");
                db.execSQL("Insert into PRKanyadanRiders Values(" + iPrimeKey + ",1,2," + iTR + "," + iTerm + "," + iPremTerm + "," + Math.round(TRPremium) + ",'')");
            }

            curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);

            //Service Tax Rate included in all premium modes
            YlyPremium = Math.round(YlyPremium + (YlyPremium * curServiceTaxPer / 100));
            HlyPremium = Math.round(HlyPremium + (HlyPremium * curServiceTaxPer / 100));
            QlyPremium = Math.round(QlyPremium + (QlyPremium* curServiceTaxPer / 100));
            MlyPremium = Math.round(MlyPremium + (MlyPremium * curServiceTaxPer / 100));

            // The stored total is the taxed yearly premium.
            curTotalPremium = YlyPremium;
            // The tax amount column is the tax percentage applied to basic plus rider premium; the
            // annuity and single-premium columns are zero or empty, and the last value is always
            // 1.
            String strSQL = "Insert into PRKanyadanPlans (K_Primekey,QuotID,CommDate,Plans_Primekey,Term,"
                    + "PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,"
                    + "RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,"
                    + "AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values("
                    + iPrimeKey + ",1,'" + clsfunctions.fnDatetoString(curDate) + "',933," + iTerm + "," + iPremTerm + ",'Y',"
                    + curSA + "," + Math.round(curBasicPremium) + "," + curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100)
                    + "," + Math.round(curTotalPremium) + "," + Math.round(curRiderPremium) + "," + Math.round(YlyPremium) + "," + Math.round(YlyPremium) + "," + Math.round(HlyPremium) + "," + Math.round(QlyPremium)
                    + "," + Math.round(MlyPremium) + ",0" + ",0" + ",0" + ",''" + "," + 0 + "," + 0;
            strSQL += "," + curMaturity + "," + iBonus + "," + iFAB + ",1)";
            db.execSQL(strSQL);
        } catch (Exception ex) {
            // The error is shown here and then rethrown, so the click handler shows it again and
            // stops before the layout toggle and report.
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_SHORT).show();
            throw new RuntimeException(ex);
        }
    }


    //-----------CONNECT TO DATABASE------------------
    private void connectDb() {
        // Opens the quote database read-write; on failure only the stack trace is printed and db
        // stays null.
        String myPath = DB_PATH + DB_NAME;
        try {
            db = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-----------CONNECT TO MR TABLE DB------------------
    private void connectDbMaster() {
        String myPath = DB_PATH + MASTER_DB;
        try {
            // The rate database is opened read-only, since this screen only queries it.
            dbMaster = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------GO BACK TO PREVIOUS SCREEN-------------
    private void goBack() {

        // Both databases are closed before finishing, so the screen must not query them after
        // this.
        db.close();
        dbMaster.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    //-------ON BACK PRESS KEY-------------
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        // The back key goes through goBack so the databases close; the key is consumed and not
        // passed on.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyUp(keyCode, msg);
    }

    //-------------GET VALUES FROM DATABASE FOR UPDATE-----------------------
    void prcGetdata() {
        // Reads the quote row by position: columns 2 and 3 are the child and proposer person keys,
        // and columns 6 to 9 fill marriage age, amount and the rider flags, so the table's column
        // order must not change. If no row exists, the fields stay empty.
        Cursor c = db.rawQuery("Select * from PRKanyadan Where PrimeKey=" + iPrimeKey, null);
        int i = c.getCount();
        c.moveToFirst();
        if (i < 1) {
           return;
        }


        Cursor DataPerson = db.rawQuery("SELECT * FROM Persons Where PrimeKey="+ c.getString(2), null);
        DataPerson.moveToFirst();

        while (DataPerson.isAfterLast() == false) {

            // For the child's person row, only column 8 (age) is loaded.
            txtChildAge.setText(DataPerson.getString(8));
            DataPerson.moveToNext();
        }
        DataPerson.close();



        DataPerson = db.rawQuery("SELECT * FROM Persons Where PrimeKey="+ c.getString(3), null);
        DataPerson.moveToFirst();

        while (DataPerson.isAfterLast() == false) {

            // From the proposer's person row, column 4 fills the name, column 8 the age and column
            // 6 the date.
            txtLifeAssured.setText(DataPerson.getString(4));
            txtProposerAge.setText(DataPerson.getString(8));

            // This runs after the age is set because setting the age runs prcChange, which
            // rewrites the button. The stored date then wins on screen, while mDay and mMonth keep
            // today's values and mYear becomes the current year minus the age.
            DOBDate.setText(ds.ConvertToDate(DataPerson.getString(6)));
            DataPerson.moveToNext();
        }
        DataPerson.close();

        txtMarriageAge.setText(c.getString(6));
        txtReqAmount.setText(c.getString(7));
        chkDAB.setChecked(false);
        chkADDB.setChecked(false);
        // Decodes the shared rider column: "1" checks DAB, "2" checks ADDB, anything else leaves
        // both unchecked.
        if(c.getString(8).contains("1")) {
            chkDAB.setChecked(true);
        }
        else if(c.getString(8).contains("2"))
        {
            chkADDB.setChecked(true);
        }


        // TR is checked unless the stored value contains "0".
        chkTR.setChecked(!c.getString(9).contains("0"));


    }


    /**
     * Checks run in order and stop at the first failure with a toast. An empty proposer age or
     * marriage age reaches parseInt and throws NumberFormatException, which the click handler
     * shows.
     */
    public boolean fnCheckValues(String prodvalue) {

        if (txtLifeAssured.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Life Assured Name", Toast.LENGTH_LONG).show();
            return false;
        }
        if (txtChildAge.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Life assured age", Toast.LENGTH_LONG).show();
            return false;
        }
        // The proposer must be at least 18.
        if (Integer.parseInt(txtProposerAge.getText().toString()) < 18) {
            Toast.makeText(getBaseContext(), "Enter Proposer age greater than 18", Toast.LENGTH_LONG).show();
            return false;
        }
        // A child age of up to 18 passes.
        if (Integer.parseInt(txtChildAge.getText().toString()) > 18) {
            Toast.makeText(getBaseContext(), "Enter Child age greater than 17", Toast.LENGTH_LONG).show();
            return false;
        }
        if (txtReqAmount.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Yearly Return Amount", Toast.LENGTH_LONG).show();
            return false;
        }

        // The required amount is parsed as an int and must be at least 200000, the starting sum
        // assured of the search.
        if (Integer.parseInt(txtReqAmount.getText().toString()) < 200000) {
            Toast.makeText(getBaseContext(), "Enter required amount greater than 200000", Toast.LENGTH_LONG).show();
            return false;
        }
        // The term is marriage age minus child age; 13 to 25 inclusive passes this check and the
        // next.
        if ((Integer.parseInt(txtMarriageAge.getText().toString())-Integer.parseInt(txtChildAge.getText().toString()))<13) {
            Toast.makeText(getBaseContext(), "Marriage age and child age should need 13 years gap", Toast.LENGTH_LONG).show();
            return false;
        }
        if ((Integer.parseInt(txtMarriageAge.getText().toString())-Integer.parseInt(txtChildAge.getText().toString()))>25) {
            Toast.makeText(getBaseContext(), "Marriage age and child age should need 25 years gap", Toast.LENGTH_LONG).show();
            return false;
        }
        // Proposer ages above 52 fail, since the minimum term of 13 would run past 65.
        if ((65-Integer.parseInt(txtProposerAge.getText().toString())) < 13)
        {
            Toast.makeText(getBaseContext(), "Not Possible, Maximum Maturity age is 65", Toast.LENGTH_LONG).show();
            return false;
        }
        // Proposer age plus term must not exceed 65; for example, age 45 allows a term up to 20,
        // and a term of 21 fails.
        if ((65-(Integer.parseInt(txtProposerAge.getText().toString())))< (Integer.parseInt(txtMarriageAge.getText().toString())-Integer.parseInt(txtChildAge.getText().toString()))) {
            Toast.makeText(getBaseContext(), "Not Possible, Maximum term allowed "+(65-Integer.parseInt(txtProposerAge.getText().toString())), Toast.LENGTH_LONG).show();
            return false;
        }


        return true;
    }



    public boolean fnCheckValuesAge(String PlanCode) {

        // The plan's age limits come from PlanMaster; if no row matches, a toast shows and both
        // limits stay 0.
        String sql = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='" + PlanCode + "'";
            /*- if record is not available, limits stay 0 -*/
        int MinAge = 0, MaxAge = 0;
        Cursor c = dbMaster.rawQuery(sql, null);
        if(c.getCount()<1)
        {
            Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
        }
        else {
            c.moveToFirst();
            if (c != null) {
                MinAge = Integer.parseInt(c.getString(0));
                MaxAge = Integer.parseInt(c.getString(1));
            }
        }    /*- check age -*/
        // Reads the DOB button text by fixed positions of the dd-MM-yyyy layout written by
        // updateDisplay and prcChange.
        int mDay = Integer.parseInt(DOBDate.getText().toString().substring(0,2));
        int mMonth = Integer.parseInt(DOBDate.getText().toString().substring(3,5));
        int mYear =  Integer.parseInt(DOBDate.getText().toString().substring(6,10));
        Calendar c1 = Calendar.getInstance();
        int mYear1 = c1.get(Calendar.YEAR);
        int mMonth1 = c1.get(Calendar.MONTH) + 1;
        int mDay1 = c1.get(Calendar.DAY_OF_MONTH);

        // When the button year equals the current year, the birth year is moved back by the
        // proposer age and the comparison year is set to that same year.
        if(mYear1==mYear) {
            mYear = mYear - Integer.parseInt(txtProposerAge.getText().toString());
            mYear1 = mYear;

        }



        java.sql.Date tmpDate1 = java.sql.Date.valueOf(mYear + "-" + mMonth + "-" + mDay);//------ CONVERT TO SQL DATE --------------

        java.sql.Date tmpDate2 = java.sql.Date.valueOf(mYear1 + "-" + mMonth1 + "-" + mDay1);

        // The age compared with the plan limits comes from the DOB button date, not from the child
        // age field.
        int ChildAge =  clsfunctions.fn2DateBetweenAge(dbMaster, tmpDate1, tmpDate2, Planid);




        // Only the child age field is checked for emptiness here; the limits apply to the age
        // computed above.
        if (txtChildAge.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
            return false;
        } else if (ChildAge < MinAge) {

            // Codes 817 and 834 get a days-based minimum message; this screen passes 933, so the
            // generic message applies.
            if(PlanCode.contains("817") | PlanCode.contains("834")) {
                Toast.makeText(getBaseContext(), "Minimum Age should be " + "90 days", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(getBaseContext(), "Minimum Age should be " + MinAge, Toast.LENGTH_LONG).show();
            }
            return false;
        } else if (ChildAge > MaxAge) {
            Toast.makeText(getBaseContext(), "Maximum Age should be " + MaxAge, Toast.LENGTH_LONG).show();
            return false;
        }
        else {
            return true;
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through LocaleHelper.onAttach before the Activity attaches to
        // it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
