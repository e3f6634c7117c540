/*
 * Builds and saves an insurance quotation screen that pairs a plan coded 955 with a second plan
 * chosen as Table 914 or 915. The user enters a name, age or date of birth, gender, term and an
 * amount, and picks premium-based or risk-cover-based. On Next, two validators run, a proposer is
 * stored, any earlier rows for the same quote key are deleted, and then one of two calculators
 * searches upward in 5,000 steps for the second plan's sum assured and writes detail and rider
 * rows. Rate tables are read from the read-only master database and quotes are written to the
 * read-write data database. The header row is inserted last, then the report options screen opens
 * for this quote key.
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity holding every input widget and the quote state shared by its listeners and calculators.
 * Planid, iPrimeKey, mYear/mMonth/mDay and age are read and written by several handlers, so the
 * order in which those handlers run matters.
 */
public class anmolparivar extends Activity {
    //region Member Variables
    private  SQLiteDatabase db, dbMaster;
    /**
     * Both connect methods join this folder with a file name, so the quote database and the rate
     * database have to sit side by side here.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private String DB_NAME = "datafile.sqlite";

    private String MASTER_DB = "mrtabledb.sqlite";
    /**
     * These lists back the spinner adapters; arrayTerm is refilled through adapterTerm each time
     * the age or amount changes.
     */
    ArrayList<String> arrayUsePlan = new ArrayList<String>();
    ArrayList<String> arrayListSB = new ArrayList<String>();
    ArrayAdapter<String> adapterSB =null;
    ArrayList<String> arrayTerm = new ArrayList<String>();
    ArrayAdapter<String> adapterUsingPlan = null, adapterTerm = null;
    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsfunctions = new CommonFunctions();
    GeneralClass gc= new GeneralClass();
    RadioButton rdoRePremium,rdoReRiskCover;
    EditText txtLifeAssured, txtAge, txtAmount;
    CheckBox chkDAB;
    Spinner cmbUsingPlan, cmbTerm, cmbGender, cmbSAType;
    /**
     * Starts as 914 to match spinner position 0, and is later set from the spinner selection. The
     * calculators briefly set it to 955 and then reset it.
     */
    String Planid = "914";
    Button BtnNext, DOBDate;
    /**
     * Written only by the date picker's findAge and read just after that to fill txtAge.
     */
    private int  age;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Key shared by PRCrorePatiPlan, its Details and Riders rows and the report screen. It comes
     * from the intent in edit mode, otherwise it is the current maximum plus one.
     */
    int iPrimeKey;
    /**
     * Passed to showDialog and matched in onCreateDialog; 0 is the only id this activity builds.
     */
    static final int DATE_DIALOG_ID = 0;
    //endregion

    /** Called when the activity is first created. */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before any findViewById call below, otherwise the lookups
        // return null.
        setContentView(R.layout.crorepati);

        //region value defenition
        txtAge = (EditText) findViewById(R.id.txtAge);
        DOBDate = (Button) findViewById(R.id.btnDOB);
        txtLifeAssured = (EditText) findViewById(R.id.txtLifeAssured);;
        txtAmount = (EditText) findViewById(R.id.txtAmount);
        cmbUsingPlan = (Spinner) findViewById(R.id.cmbUsingPlan);
        cmbTerm = (Spinner) findViewById(R.id.cmbTerm);;
        cmbGender = (Spinner) findViewById(R.id.cmbGender);;
        cmbSAType = (Spinner) findViewById(R.id.cmbSAType);;
        chkDAB= (CheckBox) findViewById(R.id.chkDAB);
        rdoRePremium = (RadioButton) findViewById(R.id.rdoRePremium);
        rdoReRiskCover = (RadioButton) findViewById(R.id.rdoReRiskCover);


        // The databases open before the edit-mode load and before the prime-key query, since both
        // of those read db immediately.
        connectDb();
        connectDbMaster();
        // The term spinner begins empty; prcChangeCombo fills it as soon as an age is present.
        adapterTerm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayTerm);
        adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbTerm.setAdapter(adapterTerm);
        // The spinner positions decide the plan: 0 maps to 914 and 1 maps to 915, both here and in
        // every later position check.
        arrayUsePlan.add("Table 914: New Endowment Plan");
        arrayUsePlan.add("Table 915: New Jeevan Anand");
        adapterUsingPlan = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayUsePlan);
        adapterUsingPlan
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbUsingPlan.setAdapter(adapterUsingPlan);
        // The spinner's position is later stored in detail rows and passed to the premium
        // calculations, so changing the order of these four entries changes what is saved.
        arrayListSB.clear();
        arrayListSB.add("Option I: Level Sum Assured-Non Smoker");
        arrayListSB.add("Option I: Level Sum Assured-Smoker");
        arrayListSB.add("Option II: Increasing Sum Assured-Non Smoker");
        arrayListSB.add("Option II: Increasing Sum Assured-Smoker");
        adapterSB = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListSB);
        adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbSAType.setAdapter(adapterSB);
        //get max prime key
        if(getIntent().getStringExtra("Type").contains("Edit")){

            // A Type extra is required, since contains is called on it directly. In edit mode the
            // quote key arrives as a string under QuoNo, and prcGetdata fills the widgets before
            // any text watcher is attached, so its setText calls trigger no listeners.
            iPrimeKey= Integer.parseInt( getIntent().getStringExtra("QuoNo"));
            prcGetdata();
        }
        else
        {
            // For a new quote the key is the largest stored PrimeKey plus one. For example, if 12
            // is the largest, this quote uses 13.
            iPrimeKey=(int)clsfunctions.GETSINGLEDbl(db,"Select max(PrimeKey) From PRCrorePatiPlan")+1;
        }

        //endregion

        //region Back Button
        ImageButton backbtn = (ImageButton) findViewById(R.id.btnBackHeading);
        // The on-screen back button and the hardware back key both go through goBack, so both
        // databases are closed on either path.
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();

            }
        });
        //endregion

        //region Using Plan Table 914 and 915
        cmbUsingPlan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Keeps Planid in step with the spinner, so both validators on Next check ages
                // against the plan that is currently chosen.
                if (cmbUsingPlan.getSelectedItemPosition() == 0)
                {
                    Planid = "914";
                }
                else if (cmbUsingPlan.getSelectedItemPosition() == 1)
                {
                    Planid = "915";
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //endregion

        //region Radio button control
        rdoRePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each radio button clears the other on click, keeping at most one checked; the
                // Next handler treats any state other than premium-checked as risk-cover.
                rdoReRiskCover.setChecked(false);
            }
        });
        rdoReRiskCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdoRePremium.setChecked(false);
            }
        });
        //endregion

        //region Date of Birth
        //getting current day
        final Calendar cal = Calendar.getInstance();
        // The picker's starting date defaults to today, and prcChange later keeps this day and
        // month while replacing only the year.
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        // In edit mode the stored date of birth set by prcGetdata is kept; for a new quote the
        // button shows today's date until an age or a date is entered.
        if(! getIntent().getStringExtra("Type").contains("Edit")){

            updateDisplay();
        }
        DOBDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the dialog first makes showDialog call onCreateDialog again, so the
                // picker opens on the current mYear/mMonth/mDay rather than on a cached date.
                removeDialog(DATE_DIALOG_ID);
                showDialog(DATE_DIALOG_ID);
            }
        });
        //endregion

        //region text get change events
        txtAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke in the age box rewrites the date-of-birth text with the current
                // year minus the typed age, keeping the stored day and month.
                prcChange();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each change of age reloads the terms offered for that age and selects the last
                // one in the list.
                prcChangeCombo();
            }
        });
        txtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty amount skips the refresh; any non-empty amount rebuilds the term list
                // for the current age, which in turn needs a non-empty age.
                if(txtAmount.getText().toString().length()>0) {

                    prcChangeCombo();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //endregion

        BtnNext = (Button) findViewById(R.id.btnProceed);
        //region Next
        BtnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                    try {
                        // Validation runs in order: required fields and amount rules first, then
                        // the age range from PlanMaster. The first failure shows a toast and stops
                        // the save.
                        if (fnCheckValues(Planid) == false)
                            return;
                        if (fnCheckValuesAge(Planid) == false)
                            return;
                        // The client name, date of birth, age and plan are passed to clsfunctions
                        // before the proposer is added.
                        clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
                        clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
                        clsfunctions.fnSetClientAge(txtAge.getText().toString());
                        clsfunctions.fnSetQuoNo(Planid);
                        // The proposer's birth date is today's day and month in the year that is
                        // the typed age years back. With age 35, it is today's date 35 years
                        // earlier, whatever date the button shows.
                        int iAge=Integer.parseInt(txtAge.getText().toString());
                        final Calendar c = Calendar.getInstance();
                        int cal_year1920 = c.get(Calendar.YEAR)-iAge;
                        int cal_year = c.get(Calendar.YEAR);
                        int cal_month = c.get(Calendar.MONTH) + 1;
                        int cal_day = c.get(Calendar.DAY_OF_MONTH);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        java.util.Date Qdate = dateFormat.parse(cal_day+ "/" + cal_month + "/" +cal_year);
                        java.util.Date dobdate1 = dateFormat.parse(cal_day+ "/" + cal_month + "/" +cal_year1920);
                        // fnAddProposer returns the person key that goes into Persons_Primekey.
                        // The two deletes after it remove the header and detail rows saved earlier
                        // under this quote key, so saving an edited quote again does not leave its
                        // old header or detail rows behind.
                        int Prime=clsfunctions.fnAddProposer(db, txtLifeAssured.getText().toString(), dobdate1, Qdate, "CrorePati Plan", cmbGender.getSelectedItemPosition());

                        //delete proposer
                        db.execSQL("Delete From" + " PRCrorePatiPlan Where Primekey="+iPrimeKey);
                        db.execSQL("Delete From" + " PRCrorePatiPlanDetails Where CR_Primekey="+iPrimeKey);

                        // Each calculator writes its own Details and Riders rows under iPrimeKey.
                        // Each also resets Planid from the spinner before it finishes normally,
                        // and the header insert below depends on that.
                        if (rdoRePremium.isChecked()) {
                            prcPremiumBased();
                        }
                        else
                        {
                            prcRiskCoverBased();
                        }

                        String strSQL="";

                        // The header stores the typed amount as text, the term selected in the
                        // spinner, DAB as 1 or 0, the using plan from Planid, and QuoType 1 for
                        // premium-based or 2 for risk-cover.
                        strSQL = "insert into PRCrorePatiPlan(Primekey,QuoDate,Persons_Primekey,Sec80CLimit,TaxSlab,RiskCoverAmt,RiskCoverTerm,DAB,UsingPlan,QuoType) Values(" +
                                iPrimeKey+ "," + "'" + clsfunctions.fnDatetoString(Qdate) + "'," + Prime + ",150000,"+30.9+",'"+txtAmount.getText().toString()+"'," +
                                "" + cmbTerm.getSelectedItem().toString() + "," + (chkDAB.isChecked()?1:0)+ ","+Planid+","+(rdoRePremium.isChecked()?1:2)+")";
                        db.execSQL(strSQL);

                        Intent rptIntent = new Intent(anmolparivar.this,
                                anmolparivarReportOptions.class);
                        // The quote key is passed as an int extra; the report screen's result
                        // comes back with request code 0.
                        rptIntent.putExtra("QuoNo", iPrimeKey);
                        startActivityForResult(rptIntent, 0);
                        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                    } catch (Exception ex) {
                        Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
                    }
                }

        });

        //endregion
    }
    //check validation age
    public boolean fnCheckValuesAge(String tbno)  {
        // Both limits start at 0 and keep that value when PlanMaster has no row for the plan. In
        // that case any age above 0 fails the maximum check and the toast reads "Maximum Age
        // should be 0".
        int MinimumAge = 0, MaximumAge = 0;
        String strSQL = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"
                + tbno + "'";

        // The plan number is compared as a quoted string, so PlanNo is matched as text.
        Cursor cursor = dbMaster.rawQuery(strSQL, null);

        int rws = cursor.getCount();
        if (rws < 1) {
            Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT)
                    .show();

        } else {
            cursor.moveToFirst();
            if (cursor != null) {
                MinimumAge = Integer.parseInt(cursor.getString(0));
                MaximumAge = Integer.parseInt(cursor.getString(1));
            }
        }
        // The button text is read by fixed positions: day at 0-1, month at 3-4, year at 6-9. With
        // "05-03-1980 " from updateDisplay this gives day 5, month 3, year 1980; the separators
        // are ignored.
        int ras_day = Integer.parseInt(DOBDate.getText().toString().substring(0, 2));
        int ras_month = Integer.parseInt(DOBDate.getText().toString().substring(3, 5));
        int year = Integer.parseInt(DOBDate.getText().toString().substring(6, 10));

        final Calendar c = Calendar.getInstance();
        int cal_year = c.get(Calendar.YEAR);
        int cal_month = c.get(Calendar.MONTH) + 1;
        int cal_day = c.get(Calendar.DAY_OF_MONTH);

        // While the button still shows the current year, the birth year becomes that year minus
        // the typed age, and the comparison year is set to that same value, so both dates passed
        // to fn2DateBetweenAge are in that earlier year.
        if (cal_year == year) {
            year= year -Integer.parseInt(txtAge.getText().toString());
            cal_year=year;
        }
        // The age checked against the limits comes from fn2DateBetweenAge using the two dates and
        // Planid, not from the text typed in txtAge.
        int age=clsfunctions.fn2DateBetweenAge(dbMaster,Date.valueOf(year+"-"+ras_month+"-"+ras_day),Date.valueOf(cal_year+"-"+cal_month+"-"+cal_day),Planid);
        // This empty-age check comes after the parse above. An empty age is already stopped by
        // fnCheckValues, which runs first on Next.
        if (txtAge.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
            return false;
        }

        // For plan numbers containing 817 or 834 the minimum-age toast uses a fixed 90-day text;
        // all other plans show the MinimumAge value from PlanMaster.
        if (age < MinimumAge) {
            boolean b = tbno.contains("817");
            if(b | tbno.contains("834"))
                Toast.makeText(getBaseContext(), "Minimum Age should be 90 days",
                        Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getBaseContext(), "Minimum Age should be " + MinimumAge ,
                        Toast.LENGTH_LONG).show();
            return false;
        }
        else if (age > MaximumAge) {
            Toast.makeText(getBaseContext(), "Maximum Age should be " + MaximumAge, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
    //check age and sum assured
    public boolean fnCheckValues(String tbno) {
        // Each rule below returns false on the first failure after a toast. Number parsing assumes
        // the fields hold whole numbers that fit in an int.
        if (txtLifeAssured.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(),
                    "Enter Life Assured Name", Toast.LENGTH_LONG).show();
            return false;
        }
        if (txtAge.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(),
                    "Enter Life Assured Age", Toast.LENGTH_LONG).show();
            return false;
        }
        if (txtAmount.getText().toString().length() == 0) {
            Toast.makeText(getBaseContext(),
                    "Enter Risk Cover Amount", Toast.LENGTH_LONG).show();
            return false;
        }

        // Age plus term may not exceed 75. For example, age 40 with term 36 gives 76 and is
        // rejected, while term 35 passes.
        if (Integer.parseInt(txtAge.getText().toString())+ Integer.parseInt(cmbTerm.getSelectedItem().toString()) > 75) {
            Toast.makeText(getBaseContext(),
                    "Term not allowed for this age", Toast.LENGTH_LONG).show();
            return false;
        }

        // The amount has to be at least 2,500,000 before the step rules below apply.
        if (Integer.parseInt(txtAmount.getText().toString()) < 2500000) {
            Toast.makeText(getBaseContext(),
                    "Enter Risk Cover Amount Greater than 2500000", Toast.LENGTH_LONG).show();
            return false;
        }


        // Up to 4,000,000 the amount must be a multiple of 100,000. For example, 3,050,000 leaves
        // 50,000 and is rejected, while 3,100,000 passes.
        boolean b1= Integer.parseInt(txtAmount.getText().toString()) <= 4000000 ;
        boolean b2= Integer.parseInt(txtAmount.getText().toString()) % 100000 != 0;
        if(b1 & b2){
            Toast.makeText(getBaseContext(), "Sum Assured should be multiple of 100000", Toast.LENGTH_LONG).show();
            return false;
        }
        // Above 4,000,000 the step is 1,000,000. For example, 4,500,000 is rejected and 5,000,000
        // passes.
        b1= Integer.parseInt(txtAmount.getText().toString()) > 4000000 ;
        b2= Integer.parseInt(txtAmount.getText().toString()) % 1000000 != 0;
        if(b1 & b2){
            Toast.makeText(getBaseContext(), "Sum Assured should be multiple of 1000000", Toast.LENGTH_LONG).show();
            return false;
        }


        // The 915 rule is checked on the spinner text and the typed age; ages above 50 are refused
        // for that plan.
        if(cmbUsingPlan.getSelectedItem().toString().contains("915")
                & (Integer.parseInt(txtAge.getText().toString()) >50)
                ){
            Toast.makeText(getBaseContext(), "Maximum Age Allowed for 915 plan is 50", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    //region Scroll number choose date
    protected Dialog onCreateDialog(int id) {

        // Only DATE_DIALOG_ID builds a dialog; any other id returns null. The picker opens on the
        // stored year, zero-based month and day.
        switch (id) {
            case DATE_DIALOG_ID:
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                return new DatePickerDialog(this, mDateSetListenerDOB, mYear, mMonth, mDay);
        }
        return null;
    }
    /**
     * Handles the picked date: it stores it, works out the age, writes it into txtAge, and then
     * redraws the button text.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    // findAge runs first so age is ready for txtAge. Setting txtAge then fires its
                    // watcher, and prcChange resets mYear to the current year minus that age, so
                    // the picked year is restored after it. For a future date only a toast shows,
                    // and txtAge gets the previous age.
                    findAge();
                    txtAge.setText(""+age);
                    mYear = year;
                    updateDisplay();
                }

                // Works out the age from the stored date and today, converting the zero-based
                // months to 1-12 for Date.valueOf; a date after now only shows a toast.
                private void findAge() {
                    final Calendar c = Calendar.getInstance();
                    int cal_year = c.get(Calendar.YEAR);
                    int cal_month = c.get(Calendar.MONTH);
                    int cal_day = c.get(Calendar.DAY_OF_MONTH);

                    Calendar dob = Calendar.getInstance();
                    dob.set(mYear, mMonth, mDay);
                    // The birth calendar keeps the current time of day, so a date of today is not
                    // after now and is accepted.
                    if(dob.after(c)){
                        Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
                    } else {
                        int rasday=mDay;
                        int rasmonth=mMonth+1;
                        int rasyear=mYear;
                        age  = clsfunctions.fn2DateBetweenAge(dbMaster,Date.valueOf( rasyear+"-"+rasmonth+"-"+rasday),Date.valueOf( cal_year+"-"+(cal_month+1)+"-"+cal_day),Planid);
                    }
                }
            };
    /**
     * Formats the stored date as two-digit day, two-digit month and year with a trailing space.
     * For day 5 and month index 2, the text is "05-03-" followed by the year and a space, matching
     * the fixed positions read in fnCheckValuesAge.
     */
    private void updateDisplay() {
        String temp = mDay + "";
        if (temp.length() == 1) {
            temp = "0" + temp;
        }
        String temp2 = (mMonth + 1) + "";
        if (temp2.length() == 1) {
            temp2 = "0" + temp2;
        }
        DOBDate.setText(new StringBuilder().append(temp).append("-")
                .append(temp2).append("-").append(mYear).append(" "));

    }
    //endregion

    private void prcChangeCombo(){
        // Terms are always read from plan 914's rates for the typed age, whichever plan is
        // selected, and are returned in ascending Term order.
        Cursor cursor;
        int rws;

        // An empty age returns early and leaves the current term list unchanged.
        if (txtAge.getText().length() < 1)
            return;

        String strSQL = "SELECT Distinct Term FROM PremiumRates Where Plans_PrimeKey=914 " +
                "And Age=" + txtAge.getText().toString() + " Order By Term";

        cursor = dbMaster.rawQuery(strSQL, null);
        rws = cursor.getCount();
        if (rws < 1) {
            // When no rates exist for the age, the list is emptied and the spinner has no term, so
            // the Next handler's term lookups have nothing to read.
            adapterTerm.clear();
        } else {
            if (cursor != null) {
                adapterTerm.clear();
                cursor.moveToFirst();
                for (int i = 0; i < rws; i++) {
                    adapterTerm.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        }
        // adapterTerm is rebuilt over the same arrayTerm list, which already holds the new terms,
        // and handed to the spinner again.
        adapterTerm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayTerm);
        adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbTerm.setAdapter(adapterTerm);
        //get only latest
        cmbTerm.setSelection(adapterTerm.getCount() - 1);
    }

    //region assign age to dob
    private void prcChange() {
        // Called on each age keystroke. It only rewrites the button text; mDay and mMonth stay as
        // they were, and only mYear changes.
        if (txtAge.getText().length() < 1)
            return;
        final Calendar c = Calendar.getInstance();
        int cal_year = c.get(Calendar.YEAR);
        String temp = mDay + "";
        if (temp.length() == 1) {
            temp = "0" + temp;
        }
        String temp2 = (mMonth + 1) + "";
        if (temp2.length() == 1) {
            temp2 = "0" + temp2;
        }
        // The year is the current year minus the typed age. With age 30, the day and month stay
        // and the year becomes 30 years before the current one.
        mYear = cal_year - Integer.parseInt(txtAge.getText().toString());
        DOBDate.setText(temp +"-"+temp2+"-"+mYear);
    }
    //endregion

    private void prcPremiumBased()
    {
        try {
            // Premium-based path: the amount is the sum assured for plan 955. This finds the
            // second plan's sum assured whose returns exceed the total premium paid for both.
            int IntAge=Integer.parseInt(txtAge.getText().toString());
            int IntTerm=Integer.parseInt(cmbTerm.getSelectedItem().toString());

            int SexOpt = 0;
            if (cmbGender.getSelectedItem().toString().contains("Female"))
                SexOpt = 1;
            int SumAssured=Integer.parseInt(txtAmount.getText().toString());
            // Premiums are computed twice for plan 955, first with a rider amount of 0 and then
            // with the rider amount equal to SumAssured. Each is rounded and then has the tax
            // percent added; for example, 10,000 at 4.5 percent becomes 10,450.
            double BasicPremumBeforST = Math.round(gc.fnCalcPremium(dbMaster,955,IntTerm,IntTerm,IntAge,0,0,SumAssured,0,0,0,0,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double STaxRate=gc.prcSTaxPercentage(955+"",1);
            double BasicPremiumDiscount=Math.round(BasicPremumBeforST + (BasicPremumBeforST*STaxRate)/100);
            long BasicPremumandRiderBeforST = Math.round(gc.fnCalcPremium(dbMaster,955,IntTerm,IntTerm,IntAge,0,0,SumAssured,SumAssured,0,0,0,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            long TotalPremium = Math.round(BasicPremumandRiderBeforST + (BasicPremumandRiderBeforST*STaxRate)/100);
            // premium with rider paid over the whole term
            double AccumuBeforeDiscount = Math.round((double) TotalPremium * IntTerm);

            // Planid and iPlanNo follow the spinner here; the 955 fallback for iPlanNo is taken
            // only when neither position 0 nor 1 is selected.
            if (cmbUsingPlan.getSelectedItemPosition() == 0) {
                Planid = "914";
            } else if (cmbUsingPlan.getSelectedItemPosition() == 1) {
                Planid = "915";
            }
            int iPlanNo;
            if (cmbUsingPlan.getSelectedItemPosition() == 0) {
                iPlanNo = 914;
            } else if (cmbUsingPlan.getSelectedItemPosition() == 1) {
                iPlanNo = 915;
            } else {
                iPlanNo = 955;
            }

            // The search for the second plan's sum assured starts at 100,000. Bonus and FAB rates
            // depend on that amount and the term, so both are fetched again each time the amount
            // grows.
            int SAAmount80D = 100000;
            String strSQL="SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='" + iPlanNo +
                    "' AND FrmSA<="+SAAmount80D+" AND (ToSA>="+SAAmount80D+" Or ToSA is null)";
                strSQL+=" AND FrmTerm<="+IntTerm+" AND ToTerm>="+IntTerm;
            int BonusRate=(int)clsfunctions.GETSINGLEDbl(dbMaster,strSQL);
            strSQL="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='" + iPlanNo +
                    "' And SAFrom<=" + SAAmount80D + " And (SATo is null Or SATo>=" + SAAmount80D + ") And PremiumPaidFrom<='" + IntTerm + "' And (PremiumPaidTo>='" + IntTerm + "' Or PremiumPaidTo is null)";
            int FABRate=(int)clsfunctions.GETSINGLEDbl(dbMaster,strSQL);
            // DAB starts as 100,000 when the checkbox is ticked and 0 otherwise, but the search
            // loop below overwrites it on every pass.
            int DAB = chkDAB.isChecked() ? 100000 : 0;
            int RiderSumAssured;
            // The rider amount for plan 955 equals its sum assured, capped at 10,000,000, and is
            // used only when DAB is ticked.
            if (chkDAB.isChecked()) {
                if (SumAssured > 10000000)
                    RiderSumAssured = 10000000;
                else
                    RiderSumAssured = SumAssured;
            }
            else
            {
                RiderSumAssured = 0;
            }
            // AccumuWithoutDiscount starts at 0, so the loop runs at least once whenever the 955
            // premium over the term is positive.
            long AccumuWithoutDiscount = 0;
            double TotalPremiumNow = 0, BasicPremumAtNow = 0, STaxRateNow = 0, TotPremDiscount = 0;
            // raise the sum assured until the returns exceed the premiums paid
            while (AccumuWithoutDiscount < AccumuBeforeDiscount + TotalPremiumNow)
            {
                // On each pass DAB takes the current sum assured, unless the previous pass left it
                // above 10,000,000, in which case it becomes 10,000,000.
                DAB = DAB > 10000000 ? 10000000 : SAAmount80D;

                // The second plan's yearly premium, then the same premium with rider, and then the
                // rider total times the term make up the right-hand side of the loop test.
                BasicPremumAtNow = Math.round(gc.fnCalcPremium(dbMaster,iPlanNo,IntTerm,IntTerm,IntAge,0,0,SAAmount80D,0,0,BonusRate,FABRate,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
                STaxRateNow=gc.prcSTaxPercentage(iPlanNo+"",1);
                TotPremDiscount=Math.round((BasicPremumAtNow*STaxRateNow)/100 + BasicPremumAtNow);
                long RiderPremiumAtNow = Math.round(gc.fnCalcPremium(dbMaster,iPlanNo,IntTerm,IntTerm,IntAge,0,0,SAAmount80D,SAAmount80D,0,BonusRate,FABRate,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
                long TotalPremiumAtNowDiscount = Math.round(RiderPremiumAtNow + (RiderPremiumAtNow*STaxRateNow)/100);
                TotalPremiumNow = Math.round((double) TotalPremiumAtNowDiscount * IntTerm);

                // Returns are worked out for the current sum assured, bonus and FAB rates and the
                // premium without rider, and rounded to a whole number.
                AccumuWithoutDiscount = Math.round(gc.fnReturnsLIC(dbMaster,(double)BonusRate,IntTerm,IntAge,iPlanNo,IntTerm,IntTerm,"Y",SAAmount80D,DAB,0,0L,false,false,false,BasicPremumAtNow,FABRate,0L,"",0,0.0).doubleValue());
                // While the returns do not exceed the 955 total plus this plan's total, the sum
                // assured grows by 5,000; for example, 100,000 becomes 105,000 and the rates are
                // fetched again for that amount.
                if (AccumuWithoutDiscount <= AccumuBeforeDiscount + TotalPremiumNow)
                {
                    SAAmount80D = SAAmount80D+5000;
                    BonusRate=(int)clsfunctions.GETSINGLEDbl(dbMaster,"SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='" + iPlanNo +
                            "' AND FrmSA<="+SAAmount80D+" AND (ToSA>="+SAAmount80D+" Or ToSA is null)" +
                            " AND FrmTerm<="+IntTerm+" AND ToTerm>="+IntTerm);
                    FABRate=(int)clsfunctions.GETSINGLEDbl(dbMaster,"SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode " +
                            " WHERE PlanMaster.PlanNo='" + iPlanNo + "' And SAFrom<="+SAAmount80D+" And " +
                            "(SATo is null Or SATo>="+SAAmount80D+") And PremiumPaidFrom<='"+IntTerm+"' And (PremiumPaidTo>='"+IntTerm+"' Or PremiumPaidTo is null)");
                }
            }

            // The quote date is today, parsed as day/month/year to match the order in which the
            // string is built.
            Calendar now = Calendar.getInstance();
            int cal_year = now.get(Calendar.YEAR);
            int cal_month = now.get(Calendar.MONTH) + 1;
            int cal_day = now.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            java.util.Date Qdate=sdf.parse(cal_day + "/" + cal_month + "/" + cal_year);
            // Planid is 955 only from here until the reset below, where the spinner value is
            // restored; the Next handler reads Planid again for the header row.
            Planid = "955";
            // For row 1, the 955 yearly and half-yearly premiums use the capped rider amount, and
            // both have the 955 tax percent added.
            double SASetminmum = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt("955"),IntTerm,IntTerm,IntAge,0,0,SumAssured,RiderSumAssured,0,0,0,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            long SASetHRate = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SumAssured,RiderSumAssured,0,0,0,"H",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double STaxP914 = Math.round(SASetminmum + (SASetminmum * STaxRate)/100);
            double STaxP914H = Math.round(SASetHRate + (SASetHRate * STaxRate)/100);
            double DABNow;

            // The 955 rider row, numbered 1, is written only when DAB is ticked; otherwise DABNow
            // is 0 in the detail row.
            if(RiderSumAssured>0){

                DABNow=gc.fnGetDAB(Integer.parseInt(Planid),SumAssured,RiderSumAssured,IntTerm,IntTerm,IntAge);
                db.execSQL("Insert into PRCrorePatiPlanRiders Values("+iPrimeKey+",1,1,"+RiderSumAssured+"," +IntTerm+","+IntTerm+","+DABNow+",'')");
            }
            else
            {
                DABNow = 0.0;
            }
            // Detail row 1 stores plan 955 with the entered sum assured, its premium before tax,
            // the tax rate, the tax on the premium plus rider, and the premium totals worked out
            // above.
            db.execSQL("Insert into PRCrorePatiPlanDetails Values(" + iPrimeKey + ",1,'" + clsfunctions.fnDatetoString(Qdate) + "'," +
                            955 + "," + IntTerm + "," + IntTerm +",'Y',"+ SumAssured + "," + BasicPremumBeforST + "," + STaxRate + "," +
                            Math.round(((BasicPremumBeforST+DABNow)*STaxRate)/100) + ","+BasicPremiumDiscount+","+DABNow+"," +
                            STaxP914+","+STaxP914+ "," + STaxP914H + ",0,0,0,0,0,"+cmbSAType.getSelectedItemPosition()+",0,0)");

            // Planid goes back to the spinner's plan so that the row 2 premiums and the header
            // insert use 914 or 915.
            if(cmbUsingPlan.getSelectedItemPosition() == 0) {
                Planid = "914";
            } else if(cmbUsingPlan.getSelectedItemPosition() == 1) {
                Planid = "915";
            }
            // Premiums for the second plan at the final sum assured, one for each mode letter Y,
            // H, Q, M and S. The S call passes DAB as the rider amount.
            double PremiumY = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SAAmount80D,SAAmount80D,0,BonusRate,FABRate,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double PremiumH = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SAAmount80D,SAAmount80D,0,BonusRate,FABRate,"H",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double PremiumQ = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SAAmount80D,SAAmount80D,0,BonusRate,FABRate,"Q",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double PremiumM = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SAAmount80D,SAAmount80D,0,BonusRate,FABRate,"M",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            long PremiumS = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SAAmount80D,DAB,0,BonusRate,FABRate,"S",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double STaxP914Y = Math.round(PremiumY + (PremiumY * STaxRateNow)/100);
            double STaxP914HNow = Math.round(PremiumH + (PremiumH * STaxRateNow)/100);
            double STaxP914Q = Math.round(PremiumQ + (PremiumQ * STaxRateNow)/100);
            STaxP914Q = Math.round(STaxP914Q + (STaxP914Q * STaxRateNow)/100);
            double STaxP914S = Math.round(PremiumS + (PremiumS * STaxRateNow)/100);

            // DAB holds the value left by the search loop, so a rider row numbered 2 is written
            // whenever that value is positive.
            if (DAB>0)
            {
                DABNow=gc.fnGetDAB(Integer.parseInt(Planid),SAAmount80D,DAB,IntTerm,IntTerm,IntAge);

                db.execSQL("Insert into PRCrorePatiPlanRiders Values("+iPrimeKey+",1,2,"+DAB+"," +
                        IntTerm+","+IntTerm+","+DABNow+",'')");
            }
            // Detail row 2 stores the second plan with the searched sum assured, the last pass's
            // premiums and tax rate, the returns figure, and the bonus and FAB rates for the final
            // amount.
            String insrt="Insert into PRCrorePatiPlanDetails Values(" + iPrimeKey + ",2,'" + clsfunctions.fnDatetoString(Qdate)+
                    "'," + Planid + "," + IntTerm + "," + IntTerm +",'Y',"+ SAAmount80D + "," + BasicPremumAtNow + "," + STaxRateNow + "," +
                    Math.round(((BasicPremumAtNow + DABNow) * STaxRateNow) / 100) + ","+TotPremDiscount+"," + Math.round(DABNow) + "," + STaxP914Y +
                    "," + STaxP914Y + "," + STaxP914HNow + "," + STaxP914Q + "," + PremiumM + "," + STaxP914S +",0,"+AccumuWithoutDiscount+
                    ",0,"+BonusRate+","+FABRate+")";
            db.execSQL(insrt);

        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Risk-cover path: the typed amount is a target cover. This finds the second plan's sum
     * assured whose returns reach it, gives the remainder to plan 955 rounded to the allowed
     * steps, and writes both detail rows.
     */
    private void prcRiskCoverBased() {
        try {
            int IntAge=Integer.parseInt(txtAge.getText().toString());
            int IntTerm=Integer.parseInt(cmbTerm.getSelectedItem().toString());
            int SexOpt = 0;
            if (cmbGender.getSelectedItem().toString().contains("Female"))
                SexOpt = 1;
            int SumAssured=Integer.parseInt(txtAmount.getText().toString());
            // The 955 premium for the full typed amount with tax added is worked out here; it is
            // not used in the rows written below.
            long BasicPremumBeforST = Math.round(gc.fnCalcPremium(dbMaster,955,IntTerm,IntTerm,IntAge,0,0,SumAssured,0,0,0,0,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double STaxRate=gc.prcSTaxPercentage(955+"",1);
            BasicPremumBeforST += (BasicPremumBeforST * STaxRate)/100;
            if (cmbUsingPlan.getSelectedItemPosition() == 0) {
                Planid = "914";
            } else if (cmbUsingPlan.getSelectedItemPosition() == 1) {
                Planid = "915";
            }
            int iPlanNo;
            if (cmbUsingPlan.getSelectedItemPosition() == 0) {
                iPlanNo = 914;
            } else if (cmbUsingPlan.getSelectedItemPosition() == 1) {
                iPlanNo = 915;
            } else {
                iPlanNo = 955;
            }
            // As on the premium path, the search starts at 100,000 and the bonus and FAB rates are
            // looked up for that amount and term.
            int SAAmount80D=100000;
            String strSQL="SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='" + iPlanNo +
                    "' AND FrmSA<="+SAAmount80D+" AND (ToSA>="+SAAmount80D+" Or ToSA is null)";
            strSQL+= " AND FrmTerm<="+IntTerm+" AND ToTerm>="+IntTerm;
            int BonusRate=(int)clsfunctions.GETSINGLEDbl(dbMaster,strSQL);
            strSQL="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='" + iPlanNo +
                    "' And SAFrom<=" + SAAmount80D + " And (SATo is null Or SATo>=" + SAAmount80D + ") And PremiumPaidFrom<='" + IntTerm + "' " +
                    "And (PremiumPaidTo>='" + IntTerm + "' Or PremiumPaidTo is null)";
            int FABRate=(int)clsfunctions.GETSINGLEDbl(dbMaster,strSQL);
            // DAB stays 0 unless the checkbox is ticked, in which case it follows the searched sum
            // assured inside the loop.
            int DAB=0;
            long SumassuredWithDiscount = 0;
            double DABRate=0, BasicPremumandRiderBeforSTDiscount=0, TotPremDiscount=0;

            // raise the sum assured until the returns reach the requested risk cover
            while (SumassuredWithDiscount < Long.parseLong(txtAmount.getText().toString()))
            {
                // When ticked, DAB takes the current sum assured, unless the previous pass left it
                // above 10,000,000, in which case it becomes 10,000,000.
                if (chkDAB.isChecked()) {
                    if (DAB > 10000000) {
                        DAB = 10000000;
                    } else {
                        DAB = SAAmount80D;
                    }
                } else {
                    DAB=0;
                }

                BasicPremumandRiderBeforSTDiscount = Math.round(gc.fnCalcPremium(dbMaster,iPlanNo,IntTerm,IntTerm,IntAge,0,0,SAAmount80D,0,0,BonusRate,FABRate,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
                DABRate=gc.prcSTaxPercentage(iPlanNo+"",1);
                TotPremDiscount = Math.round(BasicPremumandRiderBeforSTDiscount + (BasicPremumandRiderBeforSTDiscount * DABRate)/100);
                // The returns for the current sum assured are compared with the typed amount; the
                // amount is parsed as a long, so values above the int range are still compared
                // here.
                SumassuredWithDiscount = Math.round(gc.fnReturnsLIC(dbMaster,(double)BonusRate,IntTerm,IntAge,iPlanNo,IntTerm,IntTerm,"Y",SAAmount80D,DAB,0,0L,false,false,false,BasicPremumandRiderBeforSTDiscount,FABRate,0L,"",0,0.0).doubleValue());
                // Below or equal to the target, the sum assured grows by 5,000 and the rates are
                // fetched again, so the loop ends with the first amount whose returns exceed the
                // target.
                if (SumassuredWithDiscount <= Long.parseLong(txtAmount.getText().toString()))
                {
                    SAAmount80D += 5000;
                    BonusRate=(int)clsfunctions.GETSINGLEDbl(dbMaster,"SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='" + iPlanNo + "' AND FrmSA<="+SAAmount80D+" AND (ToSA>=" + SAAmount80D + " Or ToSA is null) AND FrmTerm<="+IntTerm+" AND ToTerm>="+IntTerm);
                    FABRate=(int)clsfunctions.GETSINGLEDbl(dbMaster,"SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='" + iPlanNo + "' And SAFrom<=" + SAAmount80D + " And (SATo is null Or SATo>=" + SAAmount80D + ") And PremiumPaidFrom<='" + IntTerm + "' And (PremiumPaidTo>='" + IntTerm + "' Or PremiumPaidTo is null)");
                }
            }

            // Plan 955 gets the typed amount minus the searched sum assured, raised to at least
            // 2,500,000.
            int SA914M = Integer.parseInt(txtAmount.getText().toString()) - SAAmount80D;
            if (SA914M < 2500000)
            {
                SA914M = 2500000;
            }
            // Above 4,000,000 the remainder is rounded to the nearest million and kept at least
            // 4,000,000. For example, 5,750,000 becomes 6,000,000.
            if (SA914M > 4000000) {
                if (SA914M % 1000000 != 0)
                    SA914M = (int)(Math.round(SA914M / 1000000.000)) * 1000000;

                if (SA914M < 4000000)
                    SA914M = 4000000;
            }
            else
            {
                // Otherwise it is rounded to the nearest 100,000 and kept at least 2,500,000. For
                // example, 2,820,000 becomes 2,800,000.
                if (SA914M % 100000 != 0)
                    SA914M = (int)Math.round(SA914M /100000.0) * 100000;

                if (SA914M < 2500000)
                    SA914M = 2500000;
            }
            // With DAB ticked, the 955 rider amount equals the 955 sum assured, capped at
            // 10,000,000; unticked, it is 0.
            int RiderAmt80 = 0;
            if (chkDAB.isChecked()) {
                RiderAmt80 = 10000000;
                if (SA914M <= 10000000) {
                    RiderAmt80 = SA914M;
                }
            }
            double SA914Next = Math.round(gc.fnCalcPremium(dbMaster,955,IntTerm,IntTerm,IntAge,0,0,SA914M,0,0,0,0,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double STaxRate955 = gc.prcSTaxPercentage(955+"",1);
            double ST914Next = Math.round(SA914Next + (SA914Next * STaxRate955)/100);

            Calendar now = Calendar.getInstance();
            int cal_year = now.get(Calendar.YEAR);
            int cal_month = now.get(Calendar.MONTH) + 1;
            int cal_day = now.get(Calendar.DAY_OF_MONTH);
            // The pattern is month first here, matching the month/day/year string built on the
            // next line.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            java.util.Date Qdate=sdf.parse(cal_month + "/" + cal_day + "/" + cal_year);

            // Planid is 955 only until the reset below, which restores the spinner's plan before
            // the header is written.
            Planid = "955";
            double SAWithoutDiscountST = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt("955"),IntTerm,IntTerm,IntAge,0,0,SA914M,RiderAmt80,0,0,0,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            long SAWithoutDiscountH = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SA914M,RiderAmt80,0,0,0,"H",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double ST914NextY = Math.round(SAWithoutDiscountST + (SAWithoutDiscountST*STaxRate955)/100);
            double ST914NextH = Math.round(SAWithoutDiscountH + (SAWithoutDiscountH*STaxRate955)/100);
            double DABBefTax;
            // The 955 rider row is written when the searched DAB is positive. It stores DAB, while
            // the rider premium from fnGetDAB is worked out from the capped RiderAmt80.
            if (DAB>0){
                DABBefTax=gc.fnGetDAB(Integer.parseInt(Planid),SA914M,RiderAmt80,IntTerm,IntTerm,IntAge);

                db.execSQL("Insert into PRCrorePatiPlanRiders Values(" + iPrimeKey + ",1,1," + DAB + "," + IntTerm + "," + IntTerm + "," + DABBefTax + ",'')");
            }
            else
            {
                DABBefTax = 0.0;
            }
            // Detail row 1 stores plan 955 with the rounded remainder as its sum assured, its
            // yearly premium before and after tax, and the yearly and half-yearly premiums
            // including the rider.
            db.execSQL("Insert into PRCrorePatiPlanDetails Values(" + iPrimeKey + ",1,'" + clsfunctions.fnDatetoString(Qdate) +
                            "',955," + IntTerm + "," + IntTerm +",'Y',"+ SA914M + "," + SA914Next + "," + STaxRate955 + "," +
                            Math.round(((SA914Next + DABBefTax) * STaxRate955) / 100) + "," + ST914Next + "," + DABBefTax + "," + ST914NextY +
                            "," + ST914NextY + "," + ST914NextH + ",0,0,0,0,0," + cmbSAType.getSelectedItemPosition() + ",0,0)");

            // The spinner's plan is restored so that row 2 and the header insert use 914 or 915.
            if (cmbUsingPlan.getSelectedItemPosition() == 0) {
                Planid = "914";
            } else if (cmbUsingPlan.getSelectedItemPosition() == 1) {
                Planid = "915";
            }
            // The five mode premiums for the second plan use DAB as the rider amount and get the
            // tax percent from the last loop pass added.
            double SAWithoutDiscount = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SAAmount80D,DAB,0,BonusRate,FABRate,"Y",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double SAWithoutDiscountHNow = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SAAmount80D,DAB,0,BonusRate,FABRate,"H",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double SAWithoutDiscountQ = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SAAmount80D,DAB,0,BonusRate,FABRate,"Q",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double SAWithoutDiscountM = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SAAmount80D,DAB,0,BonusRate,FABRate,"M",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            long SAWithoutDiscountS = Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),IntTerm,IntTerm,IntAge,0,0,SAAmount80D,DAB,0,BonusRate,FABRate,"S",0,false,false,false,0,false,0,false,cmbSAType.getSelectedItemPosition(),SexOpt));
            double STaxP914 = Math.round(SAWithoutDiscount + (SAWithoutDiscount*DABRate)/100);
            double STaxP914H = Math.round(SAWithoutDiscountHNow + (SAWithoutDiscountHNow*DABRate)/100);
            double STaxP914Q = Math.round(SAWithoutDiscountQ + (SAWithoutDiscountQ*DABRate)/100);
            double STaxP914M = Math.round(SAWithoutDiscountM + (SAWithoutDiscountM*DABRate)/100);
            double STaxP914S = Math.round(SAWithoutDiscountS + (SAWithoutDiscountS*DABRate)/100);
            // A rider row numbered 2 for the second plan is added only when DAB is positive, which
            // needs the checkbox.
            if (DAB>0){
                DABBefTax=gc.fnGetDAB(Integer.parseInt(Planid),SAAmount80D,DAB,IntTerm,IntTerm,IntAge);

                db.execSQL("Insert into PRCrorePatiPlanRiders Values(" + iPrimeKey + ",2,1," + DAB + "," + IntTerm + "," + IntTerm + "," + DABBefTax + ",'')");
            }
            // Detail row 2 stores the searched sum assured, the last pass's premium and tax, the
            // five mode premiums and the returns figure that passed the target.
            db.execSQL("Insert into PRCrorePatiPlanDetails Values(" + iPrimeKey + ",2,'" + clsfunctions.fnDatetoString(Qdate) +
                            "'," + Planid + "," + IntTerm + "," + IntTerm +",'Y',"+ SAAmount80D + "," + BasicPremumandRiderBeforSTDiscount + "," + DABRate + "," +
                            Math.round(((BasicPremumandRiderBeforSTDiscount + DABBefTax) * DABRate) / 100) + "," + TotPremDiscount + "," + Math.round(DABBefTax) + "," + STaxP914 +
                            "," + STaxP914 + "," + STaxP914H + "," + STaxP914Q + "," + STaxP914M + "," + STaxP914S + ",0," + SumassuredWithDiscount +
                            ",0," + BonusRate + "," + FABRate + ")");

        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //connect to shine db
    private void connectDb() {
        // The quote database is opened read-write because quotes, proposers and rows are written
        // to it; on failure the trace is printed and db keeps its previous value.
        String myPath = DB_PATH + DB_NAME;
        try {
            db = SQLiteDatabase.openDatabase(myPath, null,android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //to master database

    private void connectDbMaster() {
        // The rate database is opened read-only and serves only SELECT queries, including the age,
        // term, bonus and FAB lookups.
        String myPath = DB_PATH + MASTER_DB;
        try {
            dbMaster = SQLiteDatabase.openDatabase(myPath, null,android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //go back screen
    private void goBack() {
        // Both databases are closed before finish, so nothing in this activity may query them
        // after goBack.
        db.close();
        dbMaster.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }
    //get back to previous activity
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on key-up and sent through goBack, so the databases are closed
        // the same way as with the on-screen button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Loads a saved quote by iPrimeKey into the widgets. It is called from onCreate before the
     * listeners are attached, so the term list has to be filled here directly.
     */
    void prcGetdata()
    {
        String SQLQuery="Select * from PRCrorePatiPlan Where PrimeKey="+iPrimeKey;
        Cursor cursor = db.rawQuery(SQLQuery, null);
        int rws = cursor.getCount();
        // When no header row exists, the method returns and leaves the widgets at their defaults.
        cursor.moveToFirst();
        if(rws<1)
        {

            return;
        }
        // Column 2 of the header row is the person key; the Persons row supplies the name from
        // column 4, the age from column 8, the birth date from column 6 and the gender position
        // from column 5.
        SQLQuery = "SELECT * FROM Persons Where PrimeKey="+cursor.getString(2);
        Cursor personCursor = db.rawQuery(SQLQuery, null);
        personCursor.moveToFirst();
        // The stored birth date is set after the age; no text watcher is attached yet, so neither
        // setText call rewrites the button text.
        while (personCursor.isAfterLast() == false) {
            txtLifeAssured.setText(personCursor.getString(4));
            txtAge.setText(personCursor.getString(8));
            DOBDate.setText(ds.ConvertToDate(personCursor.getString(6)));
            cmbGender.setSelection(Integer.parseInt(personCursor.getString(5)));
            personCursor.moveToNext();
        }
        personCursor.close();
        // The terms for the loaded age are fetched before the saved term is selected; otherwise
        // getPosition would search an empty list.
        prcChangeCombo();
        txtAmount.setText(cursor.getString(5));
        // The saved term is found by its text in the rebuilt list; a term missing from the list
        // gives position -1.
        cmbTerm.setSelection(adapterTerm.getPosition(cursor.getString(6)));
        chkDAB.setChecked(cursor.getString(7).contains("1"));
        // Column 8 holds the using plan, and any value other than one containing 914 selects Table
        // 915.
        if(cursor.getString(8).contains("914"))
        {
            cmbUsingPlan.setSelection(0);
        }
        else
        {
            cmbUsingPlan.setSelection(1);
        }
        // Column 9 is QuoType: a value containing 1 restores premium-based, and anything else
        // restores risk-cover.
        if(cursor.getString(9).contains("1"))
        {
            rdoRePremium.setChecked(true);
            rdoReRiskCover.setChecked(false);
        }
        else
        {
            rdoRePremium.setChecked(false);
            rdoReRiskCover.setChecked(true);
        }

    }
    /**
     * The base context is replaced with the one LocaleHelper.onAttach returns before the activity
     * uses it for resources.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
