/*
 * Collects a child's age, a proposer's age and date of birth, a first target amount, a later
 * target amount and rider choices, then prices eight quotes for plan 933 and saves them. onCreate
 * wires the form and opens a writable quote database and a read-only rates database. It then
 * either reloads a saved quote or reserves the next quote key. On Proceed, fnCheckValues and then
 * fnCheckValuesAge validate the form, two person records and a PRBalVidya header row are written,
 * and prcRiskCoverBased calls prcAddforQuot once per quote; each call raises the sum assured in
 * 10000 steps from 100000 until the maturity beats that quote's target. The date picker, the
 * proposer-age field and the DOB button keep each other in step through the shared mYear, mMonth
 * and mDay fields.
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
import android.widget.Toast;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BalVidya extends Activity {

    EditText txtLifeAssured, txtChildAge, txtProposerAge, txtFirstReturn, txtSecondReturn;
    CheckBox chkDAB, chkTR, chkADDB;
    Button DOBDate, BtnNext;

    /**
     * Id of the managed DOB dialog; onCreateDialog builds a dialog only for this value and returns
     * null for any other id.
     */
    static final int DATE_DIALOG_ID = 0;

    /**
     * db holds quotes and persons and is written on Proceed; dbMaster supplies plan age limits and
     * bonus and FAB rates, and is only read.
     */
    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    /**
     * mMonth is 0-based, as Calendar and DatePickerDialog give it, so every place that builds text
     * adds 1; age is set by findAge.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int age;
    /**
     * connectDb and connectDbMaster build each file path as DB_PATH plus the file name.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private String MASTER_DB = "mrtabledb.sqlite";
    String DB_NAME = "datafile.sqlite";
    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsfunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    /**
     * iTerm and iPPT act as running counters for prcRiskCoverBased and end 8 above their starting
     * values after one run; iMaturityInstallMent is set to 8 only when both target amounts are
     * equal.
     */
    int iTerm = 0, iPPT = 0;
    int iMaturityInstallMent = 0;


    /**
     * Planid is used as text in SQL and inserts and is parsed to int for some premium calls, while
     * other calls pass 933 directly.
     */
    String Planid = "933";
    long curMaturity = 0;
    double curTotalPremium = 0, curBasicPremium = 0, curRiderPremium = 0, curServiceTaxPer = 0,curPremium1=0.00,curPremium2=0.00;
    /**
     * These fields carry results between prcAddforQuot calls: curSA is reset per quote, but
     * curBonusRate, curFABRate and the rider covers are not, so each quote starts from the
     * previous quote's values.
     */
    int curSA, curBonusRate, curFABRate, curDAB, curADDB, curTermRider;
    double YlyPremium = 0, HlyPremium = 0, QlyPremium = 0, MlyPremium = 0, SinglePremium = 0, DABPremium = 0, ADDBPremium = 0, TRPremium = 0;
    /**
     * Key of the quote being edited or created; it is used to delete and insert rows and is passed
     * to the report screen.
     */
    int iPrimeKey;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balvidya);

        txtLifeAssured = (EditText) findViewById(R.id.txtLifeAssured);
        DOBDate = (Button) findViewById(R.id.btnDOB);
        txtChildAge = (EditText) findViewById(R.id.txtChildAge);
        txtProposerAge = (EditText) findViewById(R.id.txtProposerAge);
        txtFirstReturn = (EditText) findViewById(R.id.txtFirstReturn);
        txtSecondReturn = (EditText) findViewById(R.id.txtSecondReturn);
        chkDAB = (CheckBox) findViewById(R.id.chkDAB);
        chkTR = (CheckBox) findViewById(R.id.chkTR);
        chkADDB = (CheckBox) findViewById(R.id.chkADDB);

        connectDb();
        connectDbMaster();

        // The picker fields start at today, so a new quote's DOB button shows today until an age
        // or date is chosen.
        Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        // Edit mode skips this because prcGetdata fills the DOB text from the saved row.
        if (!getIntent().getStringExtra("Type").contains("Edit")) {
            updateDisplay();
        }
        if (getIntent().getStringExtra("Type").contains("Edit")) {
            iPrimeKey = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
            prcGetdata();
        } else {
            // A new quote takes one more than the largest stored PrimeKey.
            String str = "Select max(PrimeKey) From PRBalVidya";
            iPrimeKey = (int) clsfunctions.GETSINGLEDbl(db, str) + 1;
        }


        DOBDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // removeDialog drops the cached managed dialog, so showDialog calls onCreateDialog
                // again and the picker opens on the current mYear, mMonth and mDay instead of the
                // values it was first built with.
                removeDialog(DATE_DIALOG_ID);
                showDialog(DATE_DIALOG_ID);
            }
        });
        ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBackHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Every change to the proposer age rewrites the DOB year through prcChange, including the
        // setText calls made by the date picker and by prcGetdata.
        txtProposerAge.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                prcChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        txtFirstReturn.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first amount is copied into the second field, so the second defaults to the
                // first; clearing the first leaves the second as it was.
                if (txtFirstReturn.getText().toString().length() < 1) {
                    return;
                }
                txtSecondReturn.setText(txtFirstReturn.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // DAB and ADDB exclude each other: checking one unchecks the other, because the header row
        // stores a single code for both.
        chkDAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkDAB.isChecked()) {
                    chkADDB.setChecked(false);
                }
            }
        });
        chkADDB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkADDB.isChecked()) {
                    chkDAB.setChecked(false);
                }
            }
        });
        BtnNext = (Button) findViewById(R.id.btnProceed);
        BtnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception raised while validating or saving ends up in the toast below,
                // including a NumberFormatException from an empty or non-numeric age or amount.
                try {

                    if (!fnCheckValues(Planid)) {
                        return;
                    }
                    if (!fnCheckValuesAge(Planid)) {
                        return;
                    }


                    // The entered values are handed to clsfunctions; the proposer age is read back
                    // through fnGetProposerAge a few lines further on.
                    clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
                    clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
                    clsfunctions.fnSetClientAge(txtChildAge.getText().toString());
                    clsfunctions.fnSetProposerAge(txtProposerAge.getText().toString());
                    clsfunctions.fnSetQuoNo(Planid);

                    java.util.Date CDate;
                    int iChild_Primekey, iProposer_Primekey;
                    //Add the record into Proposer Table

                    Calendar now = Calendar.getInstance();
                    // Today's date is built by formatting day, month and year and parsing the
                    // result with dd/MM/yyyy; the lenient parse accepts unpadded parts such as 5/3
                    // and gives a date at midnight.
                    int sYear = now.get(Calendar.YEAR);
                    int sMonth = now.get(Calendar.MONTH) + 1;
                    int sDay = now.get(Calendar.DAY_OF_MONTH);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    CDate = sdf.parse(sDay + "/" + sMonth + "/" + sYear);

                    // Each birth date uses today's day and month with the year moved back by the
                    // entered age, so a child age of 3 gives today's day and month three years
                    // back; the proposer's date is built the same way from the proposer age.
                    java.util.Date DateChild = sdf.parse(sDay + "/" + sMonth + "/" + (sYear - Integer.parseInt(txtChildAge.getText().toString())));
                    iChild_Primekey = (int) clsfunctions.fnAddProposer(db, "Child of " + txtLifeAssured.getText().toString(), DateChild, CDate, "Kanyadan", 0);

                    java.util.Date dateProposer = sdf.parse(sDay + "/" + sMonth + "/" + (sYear - Integer.parseInt(clsfunctions.fnGetProposerAge())));
                    iProposer_Primekey = (int) clsfunctions.fnAddProposer(db, txtLifeAssured.getText().toString(), dateProposer, CDate, "Kanyadan", 0);


                    String strSQL;
                    // Deleting the header and plan rows first lets an edited quote be rewritten
                    // under the same key; for a new key, nothing matches.
                    db.execSQL("Delete From PRBalVidya Where Primekey=" + iPrimeKey);
                    db.execSQL("Delete From PRBalVidyaPlans Where BV_Primekey=" + iPrimeKey);

                    // The DAB column holds the rider choice as 1 for DAB, 2 for ADDB and 0 for
                    // neither, and TR holds 1 or 0; prcGetdata decodes the same codes. The amounts
                    // go in unquoted because fnCheckValues has already parsed them as integers.
                    strSQL = "Insert into PRBalVidya(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,FirstAmount,SecondAmount,DAB,TR) Values("
                            + iPrimeKey + ",'" + clsfunctions.fnDatetoString(CDate) + "'," + iChild_Primekey + "," + iProposer_Primekey + ","
                            + txtFirstReturn.getText().toString() + "," + txtSecondReturn.getText().toString() + ","
                            + ((chkDAB.isChecked()) ? "1" : ((chkADDB.isChecked()) ? "2" : "0")) + "," + ((chkTR.isChecked()) ? 1 : 0) + ")";
                    db.execSQL(strSQL);


                    //Add the data into Risk Cover Details Table
                    prcRiskCoverBased();

                    // prcRiskCoverBased catches its own exceptions, so the report screen still
                    // opens even if some plan rows were not written.
                    Intent i = new Intent(BalVidya.this, BalVidyaReportOptions.class);
                    i.putExtra("QuoNo", iPrimeKey);
                    startActivityForResult(i, 0);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads MinAge and MaxAge for the plan from PlanMaster, works out an entry age from the DOB
     * button text and today through fn2DateBetweenAge, and rejects an age outside that range with
     * a toast. If no plan row is found, both limits stay 0, so any entry age above 0 fails the
     * maximum check.
     */
    public boolean fnCheckValuesAge(String strPanNo) {

        String strMain;
        strMain = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='" + strPanNo + "'";
        Cursor c = dbMaster.rawQuery(strMain, null);
        int MinAge = 0, MaxAge = 0;
        int iEntryAge = 0;
        if (c.getCount() < 1) {
            Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
        } else {
            c.moveToFirst();
            if (c != null) {
                MinAge = Integer.parseInt(c.getString(0));
                MaxAge = Integer.parseInt(c.getString(1));
            }
        }
        // Fixed character positions read day 0-2, month 3-5 and year 6-10 of the dd-MM-yyyy text
        // written by updateDisplay and prcChange; the trailing space that updateDisplay adds falls
        // outside these positions.
        int iDOBDate = Integer.parseInt(DOBDate.getText().toString().substring(0, 2));
        int iDOBMonth = Integer.parseInt(DOBDate.getText().toString().substring(3, 5));
        int iDOBYear = Integer.parseInt(DOBDate.getText().toString().substring(6, 10));

        Calendar now = Calendar.getInstance();
        int sYear = now.get(Calendar.YEAR);
        int sMonth = now.get(Calendar.MONTH) + 1;
        int sDay = now.get(Calendar.DAY_OF_MONTH);

        // If the DOB still shows the current year, the birth year and the reference year both
        // become the current year minus the proposer age; with age 30, both move 30 years back, so
        // fn2DateBetweenAge compares two dates in that same year.
        if (sYear == iDOBYear) {
            iDOBYear = sYear - Integer.parseInt(txtProposerAge.getText().toString());
            sYear = iDOBYear;
        }

        iEntryAge = clsfunctions.fn2DateBetweenAge(dbMaster, Date.valueOf(iDOBYear + "-" + iDOBMonth + "-" + iDOBDate), Date.valueOf(sYear + "-" + sMonth + "-" + sDay), Planid);

        // An empty child age has already been rejected by fnCheckValues, which runs first on
        // Proceed.
        if (txtChildAge.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
            return false;
        } else if (iEntryAge < MinAge) {
            Toast.makeText(getBaseContext(), "Minimum Age should be " + MinAge, Toast.LENGTH_LONG).show();
            return false;
        } else if (iEntryAge > MaxAge) {
            Toast.makeText(getBaseContext(), "Maximum Age should be " + MaxAge, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks the form fields in a fixed order; the first failure shows a toast and returns false.
     * The proposer age is parsed without an empty check, so an empty field throws, and the Proceed
     * handler catches it.
     */
    public boolean fnCheckValues(String strPlanNo) {
        if (txtLifeAssured.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Life Assured Name", Toast.LENGTH_LONG).show();
            return false;
        }

        if (txtChildAge.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Life assured age", Toast.LENGTH_LONG).show();
            return false;
        } else if (Integer.parseInt(txtChildAge.getText().toString()) > 4) {
            Toast.makeText(getBaseContext(), "Enter child age less than 5", Toast.LENGTH_LONG).show();
            return false;
        }
        // Proposer ages from 18 through 50 inclusive pass.
        if (Integer.parseInt(txtProposerAge.getText().toString()) < 18) {
            Toast.makeText(getBaseContext(), "Enter Proposer age greater than 18", Toast.LENGTH_LONG).show();

            return false;
        } else if (Integer.parseInt(txtProposerAge.getText().toString()) > 50) {
            Toast.makeText(getBaseContext(), "Enter Proposer maximum age should be 50", Toast.LENGTH_LONG).show();

            return false;
        }
        if (txtFirstReturn.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter First Yearly Amount", Toast.LENGTH_LONG).show();
            return false;
        } else if (Integer.parseInt(txtFirstReturn.getText().toString()) < 100000) {
            Toast.makeText(getBaseContext(), "Enter required amount greater than 100000", Toast.LENGTH_LONG).show();
            return false;
        }
        if (txtSecondReturn.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Amount at 25th Age", Toast.LENGTH_LONG).show();
            return false;
        } else if (Integer.parseInt(txtSecondReturn.getText().toString()) < Integer.parseInt(txtFirstReturn.getText().toString())) {
            Toast.makeText(getBaseContext(), "25th Age amount should be greater than or equal to first amount", Toast.LENGTH_LONG).show();

            txtSecondReturn.setText(txtFirstReturn.getText().toString());
            return false;
        }
        if (Integer.parseInt(txtProposerAge.getText().toString()) - Integer.parseInt(txtChildAge.getText().toString()) < 13) {
            Toast.makeText(getBaseContext(), "Proposer age and child age should need minimum 13 years gap", Toast.LENGTH_LONG).show();
            return false;
        }
        if (65 - Integer.parseInt(txtProposerAge.getText().toString()) < 13) {
            Toast.makeText(getBaseContext(), "Not Possible, Maximum Maturity age is 65", Toast.LENGTH_LONG).show();
            return false;
        }
        // 25 minus the child age equals the term of the eighth quote (18 minus child age, plus 7),
        // so this keeps proposer age plus the longest term within 65; for example, proposer 45 and
        // child 2 gives 20 < 23 and is rejected, while proposer 40 and child 2 gives 25 ≥ 23 and
        // passes.
        if ((65 - Integer.parseInt(txtProposerAge.getText().toString())) < (25 - Integer.parseInt(txtChildAge.getText().toString()))) {
            Toast.makeText(getBaseContext(), "Not Possible, Maximum term allowed " + (65 - Integer.parseInt(txtProposerAge.getText().toString())), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The picker takes the 0-based mMonth directly, as Calendar does.
        switch (id) {
            case DATE_DIALOG_ID:
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                return new DatePickerDialog(this, mDateSetListenerDOB, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Stores the picked date, computes the age, redisplays the date and writes the age into the
     * proposer field; that setText fires the watcher, so prcChange then rewrites the DOB year as
     * the current year minus the age while keeping the picked day and month.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
                                /* To get Age  */findAge();
            updateDisplay();
            txtProposerAge.setText("" + age);
        }

        // c2 keeps the current time of day, so picking today does not count as after today. A
        // future date only shows a toast and leaves age at its previous value, which is still
        // written into the proposer field. Date.valueOf receives yyyy-M-d text with the month made
        // 1-based.
        private void findAge() {
            Calendar today = Calendar.getInstance();
            int nYear = today.get(Calendar.YEAR);
            int nMonth = today.get(Calendar.MONTH);
            int nDay = today.get(Calendar.DAY_OF_MONTH);

            Calendar c2 = Calendar.getInstance();
            c2.set(mYear, mMonth, mDay);
            if (c2.after(today)) {
                Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
            } else {
                int iDate1 = mDay;
                int iMonth1 = mMonth + 1;
                int iYear1 = mYear;
                age = clsfunctions.fn2DateBetweenAge(dbMaster, Date.valueOf(iYear1 + "-" + iMonth1 + "-" + iDate1), Date.valueOf(nYear + "-" + (nMonth + 1) + "-" + nDay), Planid);
            }
        }
    };

    /**
     * Zero-pads the day and the 1-based month; mDay 5 and mMonth 2 give "05-03-", followed by the
     * year and a trailing space.
     */
    private void updateDisplay() {
        int iDate = mDay;
        String sDate = iDate+"";
        if (sDate.length() == 1) {
            sDate = "0" + sDate;
        }
        // Month is 0 based so add 1
        iDate = (mMonth + 1);
        String sMonth = iDate+"";
        if (sMonth.length() == 1) {
            sMonth = "0" + sMonth;
        }
        DOBDate.setText(new StringBuilder()
                .append(sDate).append("-").append(sMonth).append("-").append(mYear)
                .append(" "));
    }

    /**
     * Empty text is ignored. The year becomes the current year minus the entered age and is also
     * stored in mYear, so the picker opens on it next time; day and month are kept, and unlike
     * updateDisplay, no trailing space is added.
     */
    private void prcChange() {
        if (txtProposerAge.getText().length() < 1) {
            return;
        }

        Integer sYear, iDate, iMonth;

        Calendar now = Calendar.getInstance();
        sYear = now.get(Calendar.YEAR);

        sYear = sYear - Integer.parseInt(txtProposerAge.getText().toString());

        iDate = mDay;
        String sDate = iDate+"";
        if (sDate.length() == 1) {
            sDate = "0" + sDate;
        }
        iDate = (mMonth + 1);
        String sMonth = iDate+"";
        if (sMonth.length() == 1) {
            sMonth = "0" + sMonth;
        }
        mYear = sYear;

        DOBDate.setText(sDate + "-" + sMonth + "-" + sYear);
    }

    /**
     * Writes eight plan rows. The starting term is 18 minus the child age and the starting PPT is
     * the term minus 3; each post-increment passes the current value and then adds 1 to the field,
     * so every quote is a year longer in both. With a child of age 2, quote 1 has term 16 and PPT
     * 13, and quote 8 has term 23 and PPT 20.
     */
    private void prcRiskCoverBased() {
        int iProAge = 0;
        try {
            Integer sYear, sMonth, sDay;
            java.util.Date CDate;
            Calendar now = Calendar.getInstance();
            sYear = now.get(Calendar.YEAR);
            sMonth = now.get(Calendar.MONTH) + 1;
            sDay = now.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            CDate = sdf.parse(sDay + "/" + sMonth + "/" + sYear);

            iProAge = Integer.parseInt(txtProposerAge.getText().toString());
            iTerm = 18 - Integer.parseInt(txtChildAge.getText().toString());
            iPPT = iTerm - 3;
            // Targets are first+30000, first+20000 and first+10000 for quotes 1-3, and the first
            // amount for quotes 4-7. Quote 8 uses the first amount when the two amounts are equal
            // and the second amount otherwise; for example, 200000 and 300000 give 230000, 220000,
            // 210000, 200000 four times, then 300000.
            int iSA = Integer.parseInt(txtFirstReturn.getText().toString());
            if (Integer.parseInt(txtFirstReturn.getText().toString()) == Integer.parseInt(txtSecondReturn.getText().toString())) {

                prcAddforQuot(1, CDate, iTerm++, iPPT++, iSA + 30000, iProAge);
                prcAddforQuot(2, CDate, iTerm++, iPPT++, iSA + 20000, iProAge);
                prcAddforQuot(3, CDate, iTerm++, iPPT++, iSA + 10000, iProAge);
                prcAddforQuot(4, CDate, iTerm++, iPPT++, iSA, iProAge);
                prcAddforQuot(5, CDate, iTerm++, iPPT++, iSA, iProAge);
                prcAddforQuot(6, CDate, iTerm++, iPPT++, iSA, iProAge);
                prcAddforQuot(7, CDate, iTerm++, iPPT++, iSA, iProAge);
                prcAddforQuot(8, CDate, iTerm++, iPPT++, iSA, iProAge);
                iMaturityInstallMent = 8;

            } else {
                prcAddforQuot(1, CDate, iTerm++, iPPT++, iSA + 30000, iProAge);
                prcAddforQuot(2, CDate, iTerm++, iPPT++, iSA + 20000, iProAge);
                prcAddforQuot(3, CDate, iTerm++, iPPT++, iSA + 10000, iProAge);
                prcAddforQuot(4, CDate, iTerm++, iPPT++, iSA, iProAge);
                prcAddforQuot(5, CDate, iTerm++, iPPT++, iSA, iProAge);
                prcAddforQuot(6, CDate, iTerm++, iPPT++, iSA, iProAge);
                prcAddforQuot(7, CDate, iTerm++, iPPT++, iSA, iProAge);
                iSA = Integer.parseInt(txtSecondReturn.getText().toString());
                prcAddforQuot(8, CDate, iTerm++, iPPT++, iSA, iProAge);
            }

        } catch (Exception ex) {
            // On failure, rows already inserted stay in place and later quotes are missing; the
            // exception is shown and not rethrown.
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameters iTerm and iPPT shadow the fields, so the counters in prcRiskCoverBased are
     * not changed here. Each call runs a sum-assured search, then prices the result and inserts
     * one PRBalVidyaPlans row.
     */
    private void prcAddforQuot(int iQuoID, java.util.Date CDate, int iTerm, int iPPT, int TMaturityAmount, int iProAge) {

        long lPremium = 0;
        curMaturity = 0;
        TRPremium = DABPremium = 0;
        curSA = 100000;
        // Raise the sum assured in steps of 10000 until the maturity exceeds the requested amount
        while (lPremium <= TMaturityAmount) {
            // Each checked rider cover follows curSA, but the cap check reads the value left from
            // the previous pass or quote, so once a cover reaches 10000000 (2500000 for the term
            // rider), it stays there.
            if (chkDAB.isChecked()) {
                if (curDAB >= 10000000) {
                    curDAB = 10000000;
                } else {
                    curDAB = curSA;
                }
            } else {
                curDAB = 0;
            }
            if (chkADDB.isChecked()) {
                if (curADDB >= 10000000) {
                    curADDB = 10000000;
                } else {
                    curADDB = curSA;
                }
            } else {
                curADDB = 0;
            }

            if (chkTR.isChecked()) {
                if (curTermRider >= 2500000) {
                    curTermRider = 2500000;
                } else {
                    curTermRider = curSA;
                }
            } else {
                curTermRider = 0;
            }

            // The premium is priced without rider covers at the current bonus and FAB rates. Rates
            // are looked up only after each step-up, so the first pass uses whatever the fields
            // hold from earlier, which is 0 before any lookup.
            lPremium = Math.round(gc.fnCalcPremium(dbMaster, 933, iTerm, iPPT, iProAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
            curServiceTaxPer = gc.prcSTaxPercentage("933", 1);
            curTotalPremium = Math.round(curBasicPremium + ((curServiceTaxPer * curBasicPremium) / 100));

            curMaturity = Math.round(gc.fnReturnsLIC(dbMaster, (double) curBonusRate, iTerm, iProAge, 933, iTerm, iPPT, "Y", curSA, 0, curDAB, curTermRider, false, false, false, curBasicPremium, curFABRate, 0, "", 0, 0.0));
            // The search stops at the first sum assured whose rounded maturity is strictly greater
            // than the target, and curSA keeps that value.
            if (curMaturity > TMaturityAmount) {
                break;
            }

            // After a step-up, the rates are refreshed for the new sum assured: the bonus band
            // matches FrmSA/ToSA (a null ToSA is open-ended) and the term, and the FAB band
            // matches SA and the premium-paid range, which is compared as quoted text with iTerm.
            curSA += 10000;

            String strMain = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='933' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
            strMain = strMain + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
            curBonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, strMain);
            strMain = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='933' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
            strMain += curSA + ") And PremiumPaidFrom<='" + iTerm + "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
            curFABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, strMain);

        }
        YlyPremium = HlyPremium = QlyPremium = MlyPremium = 0;
        // The modal premiums pass the ADDB cover in two argument positions together with the
        // term-rider cover, at the final sum assured and rates.
        YlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iProAge, 0, 0, curSA, curADDB, curADDB, curBonusRate, curFABRate, "Y", curTermRider, false, false, false, 0, false, 0, false, 0, 0));
        HlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iProAge, 0, 0, curSA, curADDB, curADDB, curBonusRate, curFABRate, "H", curTermRider, false, false, false, 0, false, 0, false, 0, 0));
        QlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iProAge, 0, 0, curSA, curADDB, curADDB, curBonusRate, curFABRate, "Q", curTermRider, false, false, false, 0, false, 0, false, 0, 0));
        MlyPremium = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iProAge, 0, 0, curSA, curADDB, curADDB, curBonusRate, curFABRate, "M", curTermRider, false, false, false, 0, false, 0, false, 0, 0));
        // A rider premium is computed only when its cover is above 0.
        if (curADDB > 0) {
            ADDBPremium = gc.fnGetADDB(dbMaster, 933, curSA, curADDB, iTerm, iPPT, iProAge);
        }
        if (curDAB > 0) {
            DABPremium = gc.fnGetDAB(933, curSA, curDAB, iTerm, iPPT, iProAge);
        }
        if (curTermRider > 0) {
            TRPremium = gc.fnTermRider(dbMaster, iProAge, Integer.parseInt(Planid), iTerm, iPPT, curSA, YlyPremium, "Y");
        }
        curRiderPremium = Math.round(DABPremium + TRPremium + ADDBPremium);
        // Each modal premium is grossed up by the tax percentage and rounded; for example, 10000
        // at 4.5 becomes 10450.
        YlyPremium = Math.round(YlyPremium + ((curServiceTaxPer * YlyPremium) / 100));
        HlyPremium = Math.round(HlyPremium + ((curServiceTaxPer * HlyPremium) / 100));
        QlyPremium = Math.round(QlyPremium + ((curServiceTaxPer * QlyPremium) / 100));
        MlyPremium = Math.round(MlyPremium + ((curServiceTaxPer * MlyPremium) / 100));
        // The basic premium is recomputed without riders at the final sum assured. The total is
        // the rounded basic plus rider, plus the rounded tax on that sum; basic 10000, rider 500
        // and tax 4.5 give 10500 + 473 = 10973.
        curBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, 933, iTerm, iPPT, iProAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));
        curTotalPremium = Math.round(Math.round(curBasicPremium + curRiderPremium) + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100));

        // ServiceTaxAmt holds the tax on basic plus riders, TotalPremium gets the basic premium
        // plus its own tax, and RiderAllTotal gets curTotalPremium; the single premium is 0, Mode
        // is 'Y' and MatuInstYear is 1.
        String strSQL = "insert into PRBalVidyaPlans (BV_Primekey,QuoID,DOC,Plans_Primekey,Term,PPT,Mode,SumAssured,BasicPremium,ServiceTaxPer,ServiceTaxAmt,";
        strSQL += "TotalPremium,RiderPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumSingle,BonusRate,FABRate,";
        strSQL += "MaturityAmount,MatuInstYear) Values(" + iPrimeKey + "," + iQuoID + ",'" + clsfunctions.fnDatetoString(CDate) + "'," + Planid + "," + iTerm + "," + iPPT + ",'Y'," + curSA + "," + Math.round(curBasicPremium) + ",";
        strSQL += curServiceTaxPer + "," + Math.round((curBasicPremium + curRiderPremium) * curServiceTaxPer / 100) + "," + Math.round(curBasicPremium + (curServiceTaxPer * curBasicPremium) / 100) + ",";
        strSQL += Math.round(curRiderPremium) + "," + Math.round(curTotalPremium) + "," + Math.round(YlyPremium) + "," + Math.round(HlyPremium) + "," + Math.round(QlyPremium) + "," + Math.round(MlyPremium) + "," + 0;
        strSQL += "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",1)";
        db.execSQL(strSQL);

    }

    /**
     * Passed as an openDatabase flag, MODE_PRIVATE has the value 0, the same as OPEN_READWRITE, so
     * the file opens read-write. On failure, the stack trace is printed and db stays null.
     */
    private void connectDb() {
        String filepath = DB_PATH + DB_NAME;
        try {
            db = SQLiteDatabase.openDatabase(filepath, null, Context.MODE_PRIVATE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The master file opens read-only because this screen only reads plan limits and rates from
     * it.
     */
    private void connectDbMaster() {
        String filepathMaster = DB_PATH + MASTER_DB;
        try {
            dbMaster = SQLiteDatabase.openDatabase(filepathMaster, null, SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both databases are closed before finishing; the slide-right animation reverses the
     * slide-left animation used when Proceed opens the report screen.
     */
    private void goBack() {
        db.close();
        dbMaster.close();
        this.finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release through goBack, and returning true stops the default back
        // handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleHelper.onAttach before the Activity uses it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Loads a saved quote into the form; if no row is found, it returns and leaves the fields as
     * they are. Columns are read by position, so they depend on each table's column order: the
     * child's person row comes from header column 2 and the proposer's from column 3, and Persons
     * gives the age from column 8, the name from column 4 and the DOB from column 6, converted by
     * ds.ConvertToDate.
     */
    void prcGetdata() {
        String strSQL, str;
        strSQL = "Select * from PRBalVidya Where PrimeKey=" + iPrimeKey;
        Cursor cPR = db.rawQuery(strSQL, null);
        int iCount = cPR.getCount();
        cPR.moveToFirst();
        if (iCount < 1) {
            return;
        }
        str = "SELECT * FROM Persons Where PrimeKey=" + cPR.getString(2);
        Cursor cClient = db.rawQuery(str, null);
        cClient.moveToFirst();
        while (cClient.isAfterLast() == false) {
            txtChildAge.setText(cClient.getString(8));
            cClient.moveToNext();
        }
        cClient.close();
        str = "SELECT * FROM Persons Where PrimeKey=" + cPR.getString(3);
        Cursor cProposer = db.rawQuery(str, null);
        cProposer.moveToFirst();
        while (cProposer.isAfterLast() == false) {
            // Order matters here: setting the proposer age fires prcChange, which rewrites the DOB
            // text, so the stored DOB is set afterwards and wins.
            txtLifeAssured.setText(cProposer.getString(4));
            txtProposerAge.setText(cProposer.getString(8));
            DOBDate.setText(ds.ConvertToDate(cProposer.getString(6)));
            cProposer.moveToNext();
        }
        cProposer.close();

        // Setting the first amount copies it into the second field through the watcher, so the
        // saved second amount is set right after to restore it.
        txtFirstReturn.setText(cPR.getString(6));
        txtSecondReturn.setText(cPR.getString(7));
        // Both boxes are cleared and then the 1/2 code is decoded; setChecked does not fire the
        // click listeners, so setting one box here does not clear the other.
        chkDAB.setChecked(false);
        chkADDB.setChecked(false);
        if (cPR.getString(8).contains("1")) {
            chkDAB.setChecked(true);
        } else if (cPR.getString(8).contains("2")) {
            chkADDB.setChecked(true);
        }
        // A TR value containing "0" leaves the term rider unchecked; any other value checks it.
        if (cPR.getString(9).contains("0")) {
            chkTR.setChecked(false);
        } else {
            chkTR.setChecked(true);
        }
    }
}
