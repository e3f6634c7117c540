/*
 * Collects a proposer and a child for a three-generation plan quote, checks their ages, works out
 * premiums and writes the quote to the local read-write database before opening the report options
 * screen. onCreate opens a read-write quote database and a read-only master rate database. It then
 * either loads a saved quote from the "QuoNo" extra, when the "Type" extra contains "Edit", or
 * takes the next free PrimeKey. Date pickers and the child-age text field keep the date-of-birth
 * buttons, the age fields and the list of premium paying terms in step through the shared
 * mYear/mMonth/mDay and mYearC/mMonthC/mDayC fields. On proceed, the PRThreeGeneration tables are
 * cleared for the key and refilled: the main row in the click handler, then the rider and plan
 * rows in prcRiskCoverBased, which reads bonus and FAB rates from the master database.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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

public class ThreeGeneration extends Activity {
    /**
     * Both databases sit in the app's private databases folder; connectDb and connectDbMaster join
     * this path with DB_NAME and MASTER_DB.
     */
    String DB_PATH = "/data/data/" + "com.obbemex.shinetab" + "/databases/";
    String DB_NAME = "datafile.sqlite";
    private String MASTER_DB = "mrtabledb.sqlite";
    EditText txtLifeAssured, txtChildName, txtAge, txtChildAge, txtPremium;
    /**
     * mYear, mMonth and mDay hold the proposer's date of birth, with the month 0-based as
     * DatePicker uses it; the C-suffixed fields hold the child's. updateDisplay and
     * updateDisplayChild format them onto the buttons.
     */
    private int mYear, mYearC;
    private int mMonth, mMonthC;
    private int mDay, mDayC;
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID1 = 1;
    /**
     * age and ageC keep the last age worked out from a picked date. They are written only when the
     * date is not in the future, so a rejected date leaves the previous age in place.
     */
    private int age, ageC;
    Button DOBDate, DOBDateChild, BtnNext;
    Spinner cmbPPT;
    CheckBox chkDAB, chkTR;
    /**
     * Quote key shared by PRThreeGeneration and, as TG_Primekey, by its Plans and Riders tables;
     * every delete and insert made on save uses it.
     */
    int iPrimeKey;
    private SQLiteDatabase db, dbMaster;
    Databasehelper ds = new Databasehelper(this);
    /**
     * arrayPPT and adapterPPT are both rebuilt by prcChangeChild on each child-age change.
     * prcGetdata needs adapterPPT built before it looks up the saved term.
     */
    ArrayList<String> arrayPPT = new ArrayList<String>();
    ArrayAdapter<String> adapterPPT = null;
    CommonFunctions clsfunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    /**
     * Passed as PlanNo to the master queries and as the plan id to the tax lookup;
     * prcRiskCoverBased also passes 945 directly to the GeneralClass calls.
     */
    String Planid = "945";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_generation);
        txtAge = (EditText) findViewById(R.id.txtAge);
        DOBDate = (Button) findViewById(R.id.btnDOB);
        DOBDateChild = (Button) findViewById(R.id.btnChildDOB);
        txtLifeAssured = (EditText) findViewById(R.id.txtLifeAssured);
        txtChildName = (EditText) findViewById(R.id.txtChildName);
        txtChildAge = (EditText) findViewById(R.id.txtChildAge);
        txtPremium = (EditText) findViewById(R.id.txtPremium);
        cmbPPT = (Spinner) findViewById(R.id.cmbPPT);
        chkDAB = (CheckBox) findViewById(R.id.chkDAB);
        chkTR = (CheckBox) findViewById(R.id.chkTR);
        // Both databases must be open before the key lookup and prcGetdata below, which query db
        // straight away.
        connectDb();
        connectDbMaster();
        // Defaults both dates to the moment the field c was set, which is when the activity object
        // was constructed.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mYearC = c.get(Calendar.YEAR);
        mMonthC = c.get(Calendar.MONTH);
        mDayC = c.get(Calendar.DAY_OF_MONTH);

        // The "Type" extra must be present, since contains is called on it. For a new quote both
        // buttons show today's date; for an edit, prcGetdata fills them from the stored values
        // instead.
        if (!(getIntent().getStringExtra("Type").contains("Edit"))) {
            updateDisplay();
            updateDisplayChild();

        }
        if (getIntent().getStringExtra("Type").contains("Edit")) {
            // In edit mode the key comes from the "QuoNo" string extra, which must parse as an
            // int.
            iPrimeKey = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
            prcGetdata();
        } else
            iPrimeKey = (int) clsfunctions.GETSINGLEDbl(db, "Select max(PrimeKey) From PRThreeGeneration") + 1;
        DOBDate.setOnClickListener((View.OnClickListener) view -> {
            // removeDialog drops the cached dialog, so showDialog calls onCreateDialog again and
            // the picker opens on the current mYear/mMonth/mDay rather than the date it was first
            // built with.
            removeDialog(0);
            showDialog(DATE_DIALOG_ID);
        });

        DOBDateChild.setOnClickListener(view -> {
            removeDialog(1);
            showDialog(DATE_DIALOG_ID1);
        });

        ((ImageButton) this.findViewById(R.id.btnBackHeading)).setOnClickListener((View.OnClickListener) view -> {
            goBack();
        });


        // Each change to the child age, whether typed or set by code, rebuilds the child DOB
        // button and the term list through prcChangeChild.
        txtChildAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                prcChangeChild();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });


        BtnNext = (Button) findViewById(R.id.btnProceed);
        BtnNext.setOnClickListener((View.OnClickListener) view -> {
            try {

                // fnCheckValues runs first so that fnCheckValuesAge can parse txtAge and the DOB
                // text; each one shows its own toast and stops the save when it returns false.
                if (fnCheckValues(Planid) == false)
                    return;
                if (fnCheckValuesAge(Planid) == false)
                    return;


                // Hands the entered details to the shared CommonFunctions instance; the quote
                // number passed here is Planid, not iPrimeKey.
                clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
                clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
                clsfunctions.fnSetClientAge(txtAge.getText().toString());
                clsfunctions.fnSetChildName(txtChildName.getText().toString());
                clsfunctions.fnSetChildAge(txtChildAge.getText().toString());
                clsfunctions.fnSetChildDOB(DOBDateChild.getText().toString());
                clsfunctions.fnSetQuoNo(Planid);

                // The stored dates of birth are rebuilt from the ages, not from the picked dates:
                // today's day and month with the year reduced by the age. For example, on 14/03 of
                // year Y with age 40, the proposer's date becomes 14/03/(Y-40).
                int AGE = 0, ChildAge = 0;
                AGE = Integer.parseInt(txtAge.getText().toString());
                ChildAge = Integer.parseInt(txtChildAge.getText().toString());
                Calendar c = Calendar.getInstance();
                int mYearN = c.get(Calendar.YEAR);
                int mMonthN = c.get(Calendar.MONTH) + 1;
                int mDayN = c.get(Calendar.DAY_OF_MONTH);
                java.util.Date currentDOB = null, lifeAssuredDOB = null, childDOB = null;
                SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
                // Calendar gives a 0-based month, so 1 is added before parsing with dd/MM/yyyy.
                currentDOB = dfDate.parse(mDayN + "/" + mMonthN + "/" + (mYearN));
                lifeAssuredDOB = dfDate.parse(mDayN + "/" + mMonthN + "/" + (mYearN - AGE));
                childDOB = dfDate.parse(mDayN + "/" + mMonthN + "/" + (mYearN - ChildAge));
                int fromAID, toAID;

                // fnAddProposer and fnAddChild return the ids that the main row stores as its
                // third and fourth columns; prcGetdata later reads them back as PrimeKey in
                // Persons.
                fromAID = clsfunctions.fnAddProposer(db, txtLifeAssured.getText().toString(), lifeAssuredDOB, currentDOB, "3Generation", 0);
                toAID = clsfunctions.fnAddChild(db, txtChildName.getText().toString(), txtChildAge.getText().toString().trim(), "3 Generation", 0, childDOB);


                // Clearing all three tables for the key first means saving an edited quote
                // replaces its rows rather than adding a second set. prcRiskCoverBased then
                // inserts the rider and plan rows.
                db.execSQL("Delete From PRThreeGeneration Where Primekey=" + iPrimeKey);
                db.execSQL("Delete From PRThreeGenerationPlans Where TG_Primekey=" + iPrimeKey);
                db.execSQL("Delete From PRThreeGenerationRiders Where TG_Primekey=" + iPrimeKey);

                // The column order is key, date, proposer id, child id, premium, term, DAB flag,
                // TR flag, then four empty texts. prcGetdata reads columns 2 to 7 by these
                // positions. Premium and term go in unquoted, exactly as shown on screen.
                db.execSQL("Insert into PRThreeGeneration Values(" + iPrimeKey + ",'" + clsfunctions.fnDatetoString(currentDOB) + "'," + fromAID + "," + toAID + "," + txtPremium.getText().toString() + "," + cmbPPT.getSelectedItem().toString() + "," + ((chkDAB.isChecked()) ? "1" : "0") + "," + ((chkTR.isChecked()) ? "1" : "0") + ",'','','','')");
                // Runs after the main row insert. Its own catch shows a toast, so a failure inside
                // it does not stop the report screen from opening.
                prcRiskCoverBased();
                Intent HUD = new Intent(this, ThreeGenerationReportOptions.class);
                // The key is sent as an int extra, whereas this screen reads "QuoNo" as a string
                // extra in edit mode.
                HUD.putExtra("QuoNo", iPrimeKey);


                startActivityForResult(HUD, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } catch (Exception ex) {
                // Any parse or SQL error above ends the save with the exception text in a toast;
                // rows already written before the failure stay in the database.
                Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Checks the proposer age against MinAge and MaxAge for the plan in PlanMaster, using the age
     * that getDifferenceDays computes from the DOB button text up to today.
     */
    public boolean fnCheckValuesAge(String Planid) {
        String strSQL;
        Cursor C;
        int MinAge = 0, MaxAge = 0, LADOB_DAY = 0, LADOB_MON = 0, LADOB_Year = 0, Age = 0;


        strSQL = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?";


        C = dbMaster.rawQuery(strSQL, new String[]{Planid});

        // With no PlanMaster row only a toast is shown and both limits stay 0, so any computed age
        // above 0 fails the maximum test.
        if (C.getCount() < 1) {
            Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
        } else {
            C.moveToFirst();
            if (C != null) {
                MinAge = Integer.parseInt(C.getString(0));
                MaxAge = Integer.parseInt(C.getString(1));
            }
        }

        // The DOB text is read at fixed positions in dd-MM-yyyy form, as written by updateDisplay
        // or prcChange; for example, "07-11-1980 " gives day 7, month 11, year 1980.
        LADOB_DAY = Integer.parseInt(DOBDate.getText().toString().substring(0, 2));
        LADOB_MON = Integer.parseInt(DOBDate.getText().toString().substring(3, 5));
        LADOB_Year = Integer.parseInt(DOBDate.getText().toString().substring(6, 10));
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // A DOB in the current year is treated as unset, so the year is moved back by the typed
        // age. For example, with DOB year equal to the current year Y and age 30, LADOB_Year
        // becomes Y-30 and mYear is set back to Y.
        if (mYear == LADOB_Year) {
            LADOB_Year = LADOB_Year - Integer.parseInt(txtAge.getText().toString());
            mYear = LADOB_Year + Integer.parseInt(txtAge.getText().toString());
        }

        // Date.valueOf accepts month and day without leading zeros, as in "1980-3-5", so no
        // padding is done here.
        Age = clsfunctions.getDifferenceDays(dbMaster, Date.valueOf(LADOB_Year + "-" + LADOB_MON + "-" + LADOB_DAY), Date.valueOf(mYear + "-" + mMonth + "-" + mDay),
                this.Planid);


        if (txtAge.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
            return false;
        } else if (Age < MinAge) {
            Toast.makeText(getBaseContext(), "Minimum Age should be " + MinAge, Toast.LENGTH_LONG).show();
            return false;
        } else if (Age > MaxAge) {
            Toast.makeText(getBaseContext(), "Maximum Age should be " + MaxAge, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    /**
     * Checks required fields in a fixed order and stops at the first failure with its toast. The
     * proposer age must be 18 to 55 inclusive, and a premium that is blank or exactly "0" is
     * refused. A non-numeric age makes parseInt throw, and the caller's catch shows that as a
     * toast.
     */
    public boolean fnCheckValues(String Planid) {
        if (txtLifeAssured.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Proposer Name", Toast.LENGTH_LONG).show();
            return false;
        } else if (txtAge.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Proposer Age", Toast.LENGTH_LONG).show();
            return false;
        } else if (Integer.parseInt(txtAge.getText().toString()) > 55) {
            Toast.makeText(getBaseContext(), "Enter Proposer Age below Age 55", Toast.LENGTH_LONG).show();
            return false;
        } else if (Integer.parseInt(txtAge.getText().toString()) < 18) {
            Toast.makeText(getBaseContext(), "Enter Proposer Age Greater than 17", Toast.LENGTH_LONG).show();
            return false;
        } else if (txtChildName.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Child Name", Toast.LENGTH_LONG).show();
            return false;
        } else if (txtChildAge.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Child Age", Toast.LENGTH_LONG).show();
            return false;
        } else if (txtPremium.getText().toString().trim().length() == 0 || txtPremium.getText().toString().trim().equals("0")) {
            Toast.makeText(getBaseContext(), "Enter Premium", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called by showDialog; the id picks which set of date fields seeds the picker and which
     * listener receives the result. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                return new DatePickerDialog(this, mDateSetListenerDOB, mYear, mMonth, mDay);
            case DATE_DIALOG_ID1:
                System.out.println(mYearC + "=" + mMonthC + "=" + mDayC);
                return new DatePickerDialog(this, mDateSetListenerDOBC, mYearC, mMonthC, mDayC);

        }
        return null;
    }


    /**
     * Child date listener: stores the picked date, recomputes ageC and pushes it into the child
     * age field.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOBC =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    mYearC = year;
                    mMonthC = monthOfYear;
                    mDayC = dayOfMonth;
                    findAgeChild();
                    // This setText fires the TextWatcher. prcChangeChild then replaces mYearC with
                    // the current year minus ageC, so the picked year is restored after it. If the
                    // date is in the future, ageC keeps its previous value and is still written here.
                    txtChildAge.setText(ageC + "");
                    mYearC = year;
                    updateDisplayChild();

                }

                // Rejects a date after now with a toast. Otherwise getDifferenceDays, using the
                // master database and Planid, turns the picked date and today into ageC. Months
                // are made 1-based for Date.valueOf.
                private void findAgeChild() {
                    Calendar c = Calendar.getInstance();
                    int mYearN = c.get(Calendar.YEAR);
                    int mMonthN = c.get(Calendar.MONTH);
                    int mDayN = c.get(Calendar.DAY_OF_MONTH);
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(mYearC, mMonthC, mDayC);
                    if (calendar.after(c)) {
                        Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
                    } else {
                        int daysl = mDayC;
                        int moml = (mMonthC + 1);
                        int yearl = mYearC;
                        ageC = clsfunctions.getDifferenceDays(dbMaster, Date.valueOf(yearl + "-" + moml + "-" + daysl), Date.valueOf(mYearN + "-" + (mMonthN + 1) + "-" + mDayN),
                                Planid);
                    }
                }
            };

    /**
     * Proposer listener: same steps as the child one, but txtAge has no text watcher, so setting
     * it leaves mYear at the picked year.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    findAge();
                    updateDisplay();
                    txtAge.setText(age + "");

                }

                // Same as findAgeChild, but works on the proposer fields and writes age.
                private void findAge() {
                    Calendar c = Calendar.getInstance();
                    int mYearN = c.get(Calendar.YEAR);
                    int mMonthN = c.get(Calendar.MONTH);
                    int mDayN = c.get(Calendar.DAY_OF_MONTH);
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(mYear, mMonth, mDay);
                    if (calendar.after(c)) {
                        Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
                    } else {
                        int daysl = mDay;
                        int moml = (mMonth + 1);
                        int yearl = mYear;
                        age = clsfunctions.getDifferenceDays(dbMaster, Date.valueOf(yearl + "-" + moml + "-" + daysl), Date.valueOf(mYearN + "-" + (mMonthN + 1) + "-" + mDayN),
                                Planid);
                    }
                }
            };

    /**
     * Runs on every change of txtChildAge and once per loaded person in prcGetdata. It sets the
     * child DOB year to this year minus the typed age, keeps the day and month from mDayC and
     * mMonthC, and rebuilds the term spinner. Empty text returns early and leaves the old list.
     */
    private void prcChangeChild() {
        if (txtChildAge.getText().length() < 1)
            return;
        Calendar c = Calendar.getInstance();
        int Year = c.get(Calendar.YEAR);
        String sDay = "", sMonth = "";
        sDay = "" + mDayC;
        if (sDay.length() == 1)
            sDay = "0" + sDay;
        sMonth = "" + (mMonthC + 1);
        if (sMonth.length() == 1)
            sMonth = "0" + sMonth;
        // mYearC is updated so the child picker opens on the derived year next time.
        mYearC = Year - Integer.parseInt(txtChildAge.getText().toString());
        DOBDateChild.setText(sDay + "-" + sMonth + "-" + (Year - Integer.parseInt(txtChildAge.getText().toString())));

        // offer only premium paying terms ending between age 30 and 70
        arrayPPT.clear();
        // For example, child age 12 gives 27, 32, 37 and 42 for the four terms, so the list is 20,
        // 25, 30; child age 45 gives 60, 65, 70 and 75, so the list is 15, 20, 25.
        if ((Integer.parseInt(txtChildAge.getText().toString()) + 15 >= 30)
                & (Integer.parseInt(txtChildAge.getText().toString()) + 15 <= 70)) {
            arrayPPT.add("15");
        }
        if ((Integer.parseInt(txtChildAge.getText().toString()) + 20 >= 30)
                & (Integer.parseInt(txtChildAge.getText().toString()) + 20 <= 70)) {
            arrayPPT.add("20");
        }
        if ((Integer.parseInt(txtChildAge.getText().toString()) + 25 >= 30)
                & (Integer.parseInt(txtChildAge.getText().toString()) + 25 <= 70)) {
            arrayPPT.add("25");
        }

        if ((Integer.parseInt(txtChildAge.getText().toString()) + 30 >= 30)
                & (Integer.parseInt(txtChildAge.getText().toString()) + 30 <= 70)) {
            arrayPPT.add("30");

        }
        // A new adapter is set on every call, so the spinner goes back to its first entry. An
        // empty list leaves no selection, and getSelectedItem then returns null.
        adapterPPT = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrayPPT);
        adapterPPT
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPPT.setAdapter(adapterPPT);
    }

    /**
     * Writes the child DOB as dd-MM-yyyy followed by a space, padding day and month to two digits.
     */
    private void updateDisplayChild() {
        String sDay = "", sMonth = "";
        sDay = "" + mDayC;
        if (sDay.length() == 1)
            sDay = "0" + sDay;
        sMonth = "" + (mMonthC + 1);
        if (sMonth.length() == 1)
            sMonth = "0" + sMonth;
        DOBDateChild.setText(
                new StringBuilder()
                        // Month is 0 based, so you have to add 1

                        .append(sDay)
                        .append("-")
                        .append(sMonth)
                        .append("-")
                        .append(mYearC)
                        .append(" "));

    }

    /**
     * Same format for the proposer; fnCheckValuesAge reads only the first ten characters, so the
     * trailing space is ignored.
     */
    private void updateDisplay() {
        String sDay = "", sMonth = "";
        sDay = "" + mDay;
        if (sDay.length() == 1)
            sDay = "0" + sDay;
        sMonth = "" + (mMonth + 1);
        if (sMonth.length() == 1)
            sMonth = "0" + sMonth;

        DOBDate.setText(
                new StringBuilder()
                        // Month is 0 based, so you have to add 1

                        .append(sDay)
                        .append("-")
                        .append(sMonth)
                        .append("-")
                        .append(mYear)
                        .append(" "));
    }

    /**
     * Set when the activity object is created. onCreate reads it for the default dates, while the
     * other methods use their own local Calendar, also named c.
     */
    Calendar c = Calendar.getInstance();

    /**
     * Proposer version of the first half of prcChangeChild: moves mYear to this year minus the
     * typed age and rewrites the DOB button.
     */
    private void prcChange() {
        if (txtAge.getText().length() < 1)
            return;
        Calendar c = Calendar.getInstance();
        int Year = c.get(Calendar.YEAR);
        String sDay = "", sMonth = "";
        sDay = "" + mDay;
        if (sDay.length() == 1)
            sDay = "0" + sDay;
        sMonth = "" + (mMonth + 1);
        if (sMonth.length() == 1)
            sMonth = "0" + sMonth;
        mYear = Year - Integer.parseInt(txtAge.getText().toString());
        DOBDate.setText(sDay + "-" + sMonth + "-" + (Year - Integer.parseInt(txtAge.getText().toString())));
    }

    /**
     * Works out the plan premiums for the saved quote, then writes the rider rows and one plan row
     * for iPrimeKey. It reads ages, premium, term and check boxes from the screen, so it must run
     * after validation.
     */
    private void prcRiskCoverBased() {
        try {
            int Age = 0, premTerm = 0, premPaidTerm = 0;

            double updatedBasicPremium = 0.0d;

            double updatedRiderPremium = 0.0d;
            double updatedTotalPremium = 0.0d;
            Double updatedTaxPremium = 0.0d;

            double addbPrem = 0.0d;


            Calendar c = Calendar.getInstance();
            int mYearN = c.get(Calendar.YEAR);
            int mMonthN = c.get(Calendar.MONTH);
            int mDayN = c.get(Calendar.DAY_OF_MONTH);

            // The commencement date is today, rebuilt through MM/dd/yyyy with the 0-based month
            // raised by one.
            java.util.Date comm = new SimpleDateFormat("MM/dd/yyyy").parse((mMonthN + 1) + "/" + mDayN + "/" + mYearN);

            Age = Integer.parseInt(txtAge.getText().toString());
            int ChildAge = Integer.parseInt(txtChildAge.getText().toString());

            // sum assured derived from the premium entered
            long baseSumAssured = 0;
            // Computed in int arithmetic before widening to long. For example, premium 12,000
            // gives 1,200,000 / 8 = 150,000, and 1,001 gives 100,100 / 8 = 12,512 with the
            // remainder dropped. Premiums above 21,474,836 overflow the int product.
            baseSumAssured = Integer.parseInt(txtPremium.getText().toString()) * 100 / 8;

            // premPaidTerm is 100 minus the child age, so 88 for a child of 12. It is used in the
            // rate lookups and stored as Term, while premTerm from the spinner is stored as
            // PremTerm.
            premPaidTerm = 100 - ChildAge;

            // DAB cover equals the base sum assured when ticked and 0 otherwise; 0 later skips the
            // DAB rider row.
            int addbAmount = chkDAB.isChecked() ? (int) baseSumAssured : 0;
            boolean pwbPermission = chkTR.isChecked();

            premTerm = Integer.parseInt(cmbPPT.getSelectedItem().toString());

            double servtaxPer = gc.prcSTaxPercentage(Planid, 1);
            double totalBasicPremium = 0.0d;
            double totalRiderPremium = 0.0d;
            double pwbBasicRiderAmount = 0.0;
            double totalBasicRiderPremium = 0.0;
            StringBuilder strSQLBase = new StringBuilder();
            // Picks the bonus rate for this plan within the band of sum assured; a null ToSA
            // leaves the band open at the top.
            strSQLBase.append("SELECT BonusRate FROM PlanMaster ").append("INNER JOIN BonusRates ")
                    .append("ON PlanMaster.BonusCode = BonusRates.BonusCode ").append("WHERE PlanNo='" + Planid + "'")
                    .append(" AND FrmSA<=" + baseSumAssured + "")
                    .append(" AND (ToSA>=" + baseSumAssured + " Or ToSA is null)");

            // Each builder starts from a copy of the previous text, so str2 ends as the base query
            // plus the term band plus the child-age band. A null FrmAge or ToAge means no bound.
            StringBuilder strSQL = new StringBuilder(strSQLBase);
            StringBuilder str = strSQL.append(" AND FrmTerm<=" + premTerm + " AND ToTerm>=" + premTerm);

            StringBuilder strAgeSB = new StringBuilder(str);
            StringBuilder str2 = strAgeSB.append(" AND (FrmAge<='" + ChildAge + "' Or FrmAge is null) And (ToAge>='" + ChildAge
                    + "' Or ToAge is null)");
            int Rate = 0;
            // The cast to int drops any fraction in BonusRate.
            Rate = (int) clsfunctions.GETSINGLEDbl(dbMaster, str2.toString());

            // The FAB rate comes from FABRates, matched by sum assured band and by premPaidTerm
            // against PremiumPaidFrom/To, with null upper ends again left open.
            StringBuilder strSQLF = new StringBuilder();
            strSQLF.append("SELECT Rate ");
            strSQLF.append("FROM PlanMaster ");
            strSQLF.append("INNER JOIN FABRates ");
            strSQLF.append("ON PlanMaster.FABCode = FABRates.FABCode ");
            strSQLF.append(" WHERE PlanMaster.PlanNo='" + Planid + "'");
            strSQLF.append(" And SAFrom<=" + baseSumAssured);
            strSQLF.append(" And (SATo is null Or SATo>=");
            strSQLF.append(baseSumAssured + ")");

            strSQLF.append(" And PremiumPaidFrom<='" + (premPaidTerm) + "'" + " And" + " (PremiumPaidTo>='" + (premPaidTerm) + "'"
                    + " Or PremiumPaidTo is null)");

            int FAB = (int) clsfunctions.GETSINGLEDbl(dbMaster, strSQLF.toString());

            // The basic premium is yearly ("Y") with no riders and proposer age 0. The next four
            // calls pass the proposer age, DAB cover and TR flag, and differ only in mode: yearly,
            // half-yearly, quarterly, monthly. Each result is rounded to a whole amount.
            updatedBasicPremium = Math.round(gc.fnCalcPremium(dbMaster, 945, premPaidTerm, premTerm, ChildAge, 0, 0,
                    baseSumAssured, 0, 0, Rate, FAB, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));

            updatedRiderPremium = Math.round(gc.fnCalcPremium(dbMaster, 945, premPaidTerm, premTerm, ChildAge, Age, 0,
                    baseSumAssured, 0, addbAmount, Rate, FAB, "Y", 0, pwbPermission, false, false, 0,
                    false, 0, false, 0, 0));
            double updatedTotalPremiumHly = Math.round(gc.fnCalcPremium(dbMaster, 945, premPaidTerm, premTerm, ChildAge, Age, 0,
                    baseSumAssured, 0, addbAmount, Rate, FAB, "H", 0, pwbPermission, false, false, 0, false, 0,
                    false, 0, 0));
            double updatedTotalPremiumQly = Math.round(gc.fnCalcPremium(dbMaster, 945, premPaidTerm, premTerm, ChildAge, Age, 0,
                    baseSumAssured, 0, addbAmount, Rate, FAB, "Q", 0, pwbPermission, false, false, 0, false, 0,
                    false, 0, 0));
            double updatedTotalPremiumMly = Math.round(gc.fnCalcPremium(dbMaster, 945, premPaidTerm, premTerm, ChildAge, Age, 0,
                    baseSumAssured, 0, addbAmount, Rate, FAB, "M", 0, pwbPermission, false, false, 0, false, 0,
                    false, 0, 0));

            // Rider row 1 stores the DAB cover and its premium from fnGetADDB.
            if (addbAmount > 0) {

                addbPrem = gc.fnGetADDB(dbMaster, 945, baseSumAssured, addbAmount, premPaidTerm, premTerm, ChildAge);
                db.execSQL("Insert into PRThreeGenerationRiders Values(" + iPrimeKey + ",1,1," + addbAmount + "," + premPaidTerm + "," + premTerm + "," + addbPrem + ",'')");
            }

            // When TR is ticked, rider row 2 stores the base sum assured and a premium built from
            // fnGetPWB, which takes the proposer age and basic premium. The yearly mode rebate is
            // added and the sum rounded.
            if (pwbPermission) {
                //get PWB Rider AMount
                Double pwbAmt = gc.fnGetPWB(dbMaster, 945, Integer.parseInt(txtAge.getText().toString()), premTerm, updatedBasicPremium);

                Double pwbModeAmount = pwbAmt + gc.fnGetModeRebate(dbMaster, 945, "Y", pwbAmt);
                pwbBasicRiderAmount = Math.round(pwbModeAmount);

                //insert basic rider amount in rider table
                db.execSQL("Insert into PRThreeGenerationRiders Values(" + iPrimeKey + ",2,3," + baseSumAssured + "," + premPaidTerm + "," + premTerm + "," + pwbBasicRiderAmount + ",'')");
            }

            // Rider premiums are summed and rounded, then added to the basic premium, and tax at
            // servtaxPer percent is taken on that sum. For example, basic 10,000, riders 500 and
            // rate 5 give 10,500 and tax 525.
            totalBasicRiderPremium = addbPrem + pwbBasicRiderAmount;
            totalBasicRiderPremium = Math.round(totalBasicRiderPremium);
            totalBasicPremium = updatedBasicPremium + totalBasicRiderPremium;
            updatedTaxPremium = (double) ((totalBasicPremium * servtaxPer) / 100);

            // yearly premium including riders, with tax
            Double updatedRiderPremiumTax = ((updatedRiderPremium * servtaxPer) / 100);
            updatedTotalPremium = Math.round(updatedRiderPremium + updatedRiderPremiumTax);

            // Half-yearly, quarterly and monthly totals get the same tax percentage added and are
            // rounded; for example, monthly 900 at rate 5 becomes 945.
            Double updatedTotalPremiumHlyTax = ((updatedTotalPremiumHly * servtaxPer) / 100);
            updatedTotalPremiumHly = Math.round(updatedTotalPremiumHly + updatedTotalPremiumHlyTax);

            Double updatedTotalPremiumQlyTax = ((updatedTotalPremiumQly * servtaxPer) / 100);
            updatedTotalPremiumQly = Math.round(updatedTotalPremiumQly + updatedTotalPremiumQlyTax);

            Double updatedTotalPremiumMlyTax = ((updatedTotalPremiumMly * servtaxPer) / 100);
            updatedTotalPremiumMly = Math.round(updatedTotalPremiumMly + updatedTotalPremiumMlyTax);

            // premium cacl end //

            totalRiderPremium = Math.round(Math.round(totalBasicPremium) + Math.round(updatedTaxPremium));

            double licTer = 0.0;

            // licTer comes from fnReturnsLIC using the bonus and FAB rates with the yearly basic
            // premium, and is stored as Maturity.
            licTer = Math.round(gc.fnReturnsLIC(dbMaster, (double) Rate, premPaidTerm, ChildAge, 945, premPaidTerm, premTerm,
                    "Y", baseSumAssured, addbAmount, 0, 0, false, false, false, updatedBasicPremium, FAB, 0, "", 0, 0.0).doubleValue());
            // This insert names its 28 columns, so the values appended below must follow the same
            // order. TotalPremium receives basic plus riders plus tax.
            StringBuilder strSQ = new StringBuilder();
            strSQ.append("Insert into PRThreeGenerationPlans ");
            strSQ.append("(TG_Primekey," + "QuotID," + "CommDate," + "Plans_Primekey," + "Term," + "PremTerm," + "PayMode," + "SumAssured," + "BasicPrem," + "SertaxRate,"
                    + "SertaxRateAmt," + "TotalPremium," + "RiderTotalPremium," + "RiderAllTotal," + "PremiumYly," + "PremiumHly," + "PremiumQly," + "PremiumMly," + "PremiumECSSS," + "PremiumSingle,"
                    + "AnnuOpti," + "AnnuMode," + "NCO," + "AnnuAmt," + "Maturity," + "BonusRate," + "FAB," + "MatuInstYear)");
            strSQ.append(" Values(");
            strSQ.append(iPrimeKey);
            strSQ.append("," + 1 + ",");
            strSQ.append("'" + clsfunctions.fnDatetoString(comm) + "'" + ",");
            strSQ.append("945" + ",");
            strSQ.append(premPaidTerm + ",");
            strSQ.append(premTerm + ",");
            strSQ.append("'Y'" + ",");
            strSQ.append(baseSumAssured + ",");
            strSQ.append(Math.round(updatedBasicPremium) + ",");
            strSQ.append(servtaxPer + ",");
            strSQ.append(Math.round(updatedTaxPremium) + ",");
            strSQ.append(Math.round(totalRiderPremium) + ",");//totalRiderPremium

            strSQ.append(Math.round(totalBasicRiderPremium) + ",");
            // RiderAllTotal and PremiumYly both receive the yearly total with tax.
            strSQ.append(Math.round(updatedTotalPremium) + ",");
            strSQ.append(Math.round(updatedTotalPremium) + ",");
            strSQ.append(Math.round(updatedTotalPremiumHly) + ",");
            strSQ.append(Math.round(updatedTotalPremiumQly) + ",");
            strSQ.append(Math.round(updatedTotalPremiumMly) + ",");
            // The ECSSS, single, annuity option, annuity mode, NCO and annuity amount columns are
            // fixed at 0 or empty.
            strSQ.append(0 + ",");
            strSQ.append(0 + ",");

            strSQ.append(0 + ",");

            strSQ.append("'" + "" + "'" + ",");
            strSQ.append(0 + ",");
            strSQ.append(0 + ",");
            strSQ.append(Math.round(licTer) + ",");

            strSQ.append(Rate + ",");
            strSQ.append(FAB + ",");

            strSQ.append(1 + ")");

            db.execSQL(strSQ.toString());
        } catch (Exception ex) {

            // Errors here only show a toast; rows already inserted for the key stay, and the
            // caller still opens the report screen.
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Opens the quote database read-write. On failure db stays null and only the stack trace is
     * printed, so the first query in onCreate would throw.
     */
    private void connectDb() {
        try {

            String myPath = DB_PATH + DB_NAME;
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The master rate database is opened read-only, as it is only queried.
     */
    private void connectDbMaster() {
        try {

            String myPath = DB_PATH + MASTER_DB;
            dbMaster = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes both databases before finishing, so nothing in this activity may query them after
     * goBack.
     */
    private void goBack() {
        db.close();
        dbMaster.close();

        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * The back key release is routed to goBack, so the databases are closed on that path as well.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Loads a saved quote into the form, reading columns by position. In the quote row, 2 and 3
     * are the proposer and child Persons keys, 4 the premium, 5 the term, and 6 and 7 the DAB and
     * TR flags. In Persons, 4 is the name, 6 the DOB and 8 the age. With no quote row it returns
     * and the form stays empty.
     */
    void prcGetdata() {

        Cursor C;
        C = db.rawQuery("Select * from PRThreeGeneration Where PrimeKey=" + iPrimeKey, null);
        int rec = C.getCount();
        C.moveToFirst();


        if (rec < 1)
            return;
        Cursor c1 = db.rawQuery("SELECT * FROM Persons " +
                "Where PrimeKey=" + C.getString(2), null);

        c1.moveToFirst();

        while (c1.isAfterLast() == false) {

            txtLifeAssured.setText(c1.getString(4));
            txtAge.setText(c1.getString(8));
            // The child age field may still be empty at this point, in which case prcChangeChild
            // returns at once.
            prcChangeChild();
            DOBDate.setText(ds.ConvertToDate(c1.getString(6)));
            c1.moveToNext();
        }
        c1.close();


        Cursor c2 = db.rawQuery("SELECT * FROM Persons " +
                "Where PrimeKey=" + C.getString(3), null);

        c2.moveToFirst();

        while (c2.isAfterLast() == false) {

            txtChildName.setText(c2.getString(4));
            // Setting the child age fires the watcher, which builds the term list; the button text
            // is then overwritten with the stored DOB.
            txtChildAge.setText(c2.getString(8));
            prcChangeChild();
            DOBDateChild.setText(ds.ConvertToDate(c2.getString(6)));
            c2.moveToNext();
        }
        c2.close();


        txtPremium.setText(C.getString(4));

        // Relies on adapterPPT from prcChangeChild. The saved term is selected only if it appears
        // in the list for the loaded child age; otherwise getPosition gives -1.
        cmbPPT.setSelection(adapterPPT.getPosition(C.getString(5)));

        // A flag counts as ticked unless its stored text contains "0".
        chkDAB.setChecked(!(C.getString(6).contains("0")));
        chkTR.setChecked(!(C.getString(7).contains("0")));
    }


}
