/*
 * Collects a life-assured name, an age or date of birth, a premium amount, a premium paying term,
 * a pension-upto age and two rider flags, checks them, and saves a quotation before opening a
 * report screen. Age and date of birth update each other: picking a date computes the age, and
 * typing an age rewrites the birth year and rebuilds the term choices. On proceed, a proposer is
 * added, earlier rows for the quotation key are deleted, and a header row is inserted.
 * prcCalculatePlans then searches for a sum assured whose yearly premium fits the chosen premium
 * spread over the payout years, and writes one plan row per payout year plus rider rows. Rate and
 * age-limit lookups read the read-only master database; both handles are opened in onCreate and
 * closed in goBack.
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
import android.os.StrictMode;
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

public class RetireRelax extends Activity {
    /**
     * Read-write handle to datafile.sqlite, which holds the PRRetireRelax header, plan, rider and
     * Persons tables; connectDb opens it and goBack closes it.
     */
    private SQLiteDatabase db;
    /**
     * Read-only handle to the master file, used for plan age limits, bonus and FAB rates, tax rate
     * and premium calculation.
     */
    private SQLiteDatabase dbMaster;


    EditText txtLifeAssured, txtAge;
    Spinner cmbPremium,cmbPensionUpto,cmbPPT;
    CheckBox chkDAB,chkTR;

    /**
     * Directory shared by connectDb and connectDbMaster, which append DB_NAME and MASTER_DB to it.
     */
    String DB_PATH ="/data/data/com.obbemex.shinetab/databases/";
    private String MASTER_DB = "mrtabledb.sqlite";
    String DB_NAME="datafile.sqlite";

    /**
     * Backing lists for the three spinners; arrayPPT starts empty and is refilled from the age by
     * prcChangeCombo.
     */
    ArrayList<String> arrayPensionUpto = new ArrayList<String>();
    ArrayList<String> arrayPPT = new ArrayList<String>();
    ArrayList<String> arrayPremium = new ArrayList<String>();

    ArrayAdapter<String> adapterPensionUpto = null;
    ArrayAdapter<String> adapterPPT = null;
    ArrayAdapter<String> adapterPremium = null;

    /**
     * Key passed to removeDialog and showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;

    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsfunctions = new CommonFunctions();
    GeneralClass gc=new GeneralClass();

    /**
     * Birth date shown on the DOB button; mMonth is zero-based as Calendar gives it, so every
     * display or Date.valueOf string adds 1.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    Button DOBDate,BtnNext;

    /**
     * Plan number used in PlanMaster lookups and fn2DateBetweenAge; prcCalculatePlans also passes
     * the literal 945 in several calls.
     */
    String Planid="945";

    /**
     * Quotation key shared by the header, plan and rider rows; it comes from the "QuoNo" extra
     * when editing, otherwise one above the current highest PrimeKey.
     */
    int iPrimeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retirerelax);

        // permitAll lets the database reads and writes below run on the UI thread without
        // StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        txtAge = findViewById(R.id.txtAge);
        DOBDate = findViewById(R.id.btnDOB);
        txtLifeAssured = findViewById(R.id.txtLifeAssured);
        cmbPremium = findViewById(R.id.cmbPremium);
        cmbPensionUpto = findViewById(R.id.cmbPensionUpto);
        cmbPPT = findViewById(R.id.cmbPPT);
        chkDAB = findViewById(R.id.chkDAB);
        chkTR = findViewById(R.id.chkTR);
        // Both handles must be open before the edit load or the max-key query further down.
        connectDb();
        connectDbMaster();

        // The term spinner is bound to an empty list here; it only gets entries once an age is
        // entered.
        adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayPPT);
        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPPT.setAdapter(adapterPPT);

        arrayPensionUpto.add("70");
        arrayPensionUpto.add("75");
        arrayPensionUpto.add("80");
        arrayPensionUpto.add("85");
        arrayPensionUpto.add("90");
        arrayPensionUpto.add("100");

        adapterPensionUpto = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayPensionUpto);
        adapterPensionUpto.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPensionUpto.setAdapter(adapterPensionUpto);
        // Index 2 selects "80" as the default pension-upto age.
        cmbPensionUpto.setSelection(2);



        // Premium choices are plain integers, because the value is written unquoted into SQL and
        // integer-divided by the payout years in prcCalculatePlans.
        arrayPremium.add("300000");
        arrayPremium.add("400000");
        arrayPremium.add("500000");
        arrayPremium.add("600000");
        arrayPremium.add("700000");
        arrayPremium.add("800000");
        arrayPremium.add("900000");
        arrayPremium.add("1000000");
        arrayPremium.add("1200000");
        arrayPremium.add("1440000");
        arrayPremium.add("1800000");
        arrayPremium.add("2400000");

        adapterPremium = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayPremium);
        adapterPremium.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPremium.setAdapter(adapterPremium);

        // The birth-date fields start as today's date; a new quotation shows today until an age or
        // date is chosen.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // The launching intent must carry a "Type" extra; a value containing "Edit" loads an
        // existing quotation instead of starting a new one.
        if (getIntent().getStringExtra("Type").contains("Edit")==false)
        {
            updateDisplay();
        }

        if (getIntent().getStringExtra("Type").contains("Edit")==true)
        {
            // Edit mode parses the quotation key from the "QuoNo" string extra, then prcGetdata
            // fills every field from the saved rows.
            iPrimeKey =Integer.parseInt(getIntent().getStringExtra("QuoNo"));
            prcGetdata();
        }
        else
        {
            iPrimeKey=(int)clsfunctions.GETSINGLEDbl(db, "Select max(PrimeKey) From PRRetireRelax")+1;
        }

        DOBDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removing the dialog first forces onCreateDialog to run again, so the picker
                // opens on the current mYear/mMonth/mDay rather than on a cached dialog's date.
                removeDialog(DATE_DIALOG_ID);
                showDialog(DATE_DIALOG_ID);


            }
        });


        ImageButton btnBack = findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });


        // Each age change runs prcChange from onTextChanged to rewrite the birth year, then
        // prcChangeCombo from afterTextChanged to rebuild the term list and default pension age.
        // Setting the text from code, as the date picker and prcGetdata do, fires these too.
        txtAge.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable rec) {
                prcChangeCombo();
            }
            public void beforeTextChanged(CharSequence rec, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence rec, int start, int before,
                                      int count) {
                prcChange();
            }
        });

        BtnNext = findViewById(R.id.btnProceed);
        BtnNext.setOnClickListener(view -> {
            try {
                // Fixed range checks run first, then the plan's master age limits; either failure
                // returns before anything is written.
                if (fnCheckValues(Planid)==false)
                {
                    return;
                }
                if (fnCheckValuesAge(Planid)==false)
                {
                    return;
                }
                // The client name, DOB text, age and plan number go to the clsfunctions setters
                // before saving.
                clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
                clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
                clsfunctions.fnSetClientAge(txtAge.getText().toString());
                clsfunctions.fnSetQuoNo(Planid);

                // The proposer's birth date is today's day and month, moved back by the typed age
                // in whole years; for age 40, it is the same day 40 years earlier.
                int iCA=Integer.parseInt(txtAge.getText().toString());
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                java.util.Date CurrentDate = formatter.parse(currentDay + "/" + currentMonth + "/" + currentYear);
                java.util.Date DOBPerson = formatter.parse(currentDay + "/" + currentMonth + "/" + (currentYear-iCA));

                // fnAddProposer returns the proposer key, stored as the third column of the header
                // row.
                int iPrimeKeyMain=clsfunctions.fnAddProposer(db,txtLifeAssured.getText().toString(),DOBPerson,CurrentDate,"Retire Relax",0);

                // Deleting all three tables' rows for this key first makes a save of an edited
                // quotation replace its rows rather than add duplicates.
                db.execSQL("Delete From PRRetireRelax Where Primekey="+iPrimeKey);
                db.execSQL("Delete From PRRetireRelaxPlans Where RR_Primekey="+iPrimeKey);
                db.execSQL("Delete From PRRetireRelaxRiders Where RR_Primekey="+iPrimeKey);


                // Header column order: key, date, proposer key, premium, term, pension-upto, DAB
                // flag, TR flag, three empty texts. prcGetdata reads columns 2 to 7 by these
                // positions.
                String str = "Insert into PRRetireRelax Values("+iPrimeKey+",'"+clsfunctions.fnDatetoString(CurrentDate)+"',"+iPrimeKeyMain+","+cmbPremium.getSelectedItem().toString()+","+cmbPPT.getSelectedItem().toString()+","+cmbPensionUpto.getSelectedItem().toString()+","+(chkDAB.isChecked() ? 1 : 0)+","+(chkTR.isChecked() ? 1 : 0)+",'','','')";
                db.execSQL(str);

                // Plan rows are written after the header; a failure in prcCalculatePlans arrives
                // here wrapped in RuntimeException and is shown by the catch below.
                prcCalculatePlans();

                Intent i = new Intent(this, RetireRelaxReportOptions.class);
                i.putExtra("QuoNo", iPrimeKey);
                startActivityForResult(i, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }catch(Exception ex){
                // Any exception, including number-format and SQL errors, is shown as a long toast
                // with its text.
                Toast.makeText(getBaseContext(),ex.toString(),Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Returns true only when the age computed from the DOB text lies within the plan's MinAge and
     * MaxAge. If no PlanMaster row exists, both limits stay 0, so any positive age fails the
     * maximum check.
     */
    public boolean fnCheckValuesAge(String sPlanno)
    {
        int iMinAge=0,iMaxAge=0;

        String strSQLSP ="SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"+sPlanno+"'";
        Cursor cursor = dbMaster.rawQuery(strSQLSP, null);
        if(cursor.getCount()<1)
        {
            Toast.makeText(getBaseContext(),"findDetails",Toast.LENGTH_SHORT).show();
        }
        else
        {
            cursor.moveToFirst();

            if(cursor!=null)
            {
                iMinAge=Integer.parseInt(cursor.getString(0));
                iMaxAge= Integer.parseInt(cursor.getString(1));
            }
        }

        // The DOB text is read by position: characters 0–1 are the day, 3–4 the month and 6–9 the
        // year. This matches the "dd-MM-yyyy" layout written by updateDisplay and prcChange.
        int d = Integer.parseInt(DOBDate.getText().toString().substring(0,2));
        int m = Integer.parseInt(DOBDate.getText().toString().substring(3,5));
        int y = Integer.parseInt(DOBDate.getText().toString().substring(6,10));

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (currentYear==y)
        {
            y=y-Integer.parseInt(txtAge.getText().toString());
            currentYear=y;
        }

        // Date.valueOf takes yyyy-m-d strings, and single-digit parts such as "1984-3-5" are
        // accepted; the age rule itself lives in fn2DateBetweenAge.
        int iCalcAge = clsfunctions.fn2DateBetweenAge(dbMaster,Date.valueOf(y + "-" + m + "-" + d), Date.valueOf(currentYear + "-" + currentMonth + "-" + currentDay),Planid);
        if (txtAge.getText().length()==0){
            Toast.makeText(getBaseContext(),"Enter Age",Toast.LENGTH_LONG).show();
            return false;
        }
        else if (iCalcAge < iMinAge) {

            // Plan numbers 817 and 834 get a day-based message; with Planid "945" the branch that
            // reports iMinAge is used.
            if (sPlanno.contains("817") | sPlanno.contains("834"))
                Toast.makeText(getBaseContext(), "Minimum Age should be 90 days", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getBaseContext(), "Minimum Age should be "+iMinAge, Toast.LENGTH_LONG).show();

            return false;
        }
        else if  (iCalcAge > iMaxAge){
            Toast.makeText(getBaseContext(),"Maximum Age should be "+iMaxAge,Toast.LENGTH_LONG).show();
            return false;

        }
        else{


            return true;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast. For example,
     * age 45 with term 25 gives 70, which passes the maturity check; it then needs a pension-upto
     * age above 70, so the default 80 passes. Age 46 with term 25 gives 71 and fails. The last
     * check also guarantees that prcCalculatePlans divides by at least 1.
     */
    public boolean fnCheckValues(String Planid)
    {
        if (txtLifeAssured.getText().toString().length()==0)
        {Toast.makeText(getBaseContext(),"Enter Life Assured Name",Toast.LENGTH_LONG).show();return false;}
        else if (txtAge.getText().toString().length()==0){Toast.makeText(getBaseContext(),"Enter Life Assured Age",Toast.LENGTH_LONG).show();return false;}
        else if (Integer.parseInt(txtAge.getText().toString()) > 55)
        {Toast.makeText(getBaseContext(),"Maximum Age allowed 55",Toast.LENGTH_LONG).show();return false;}
        else if (Integer.parseInt(txtAge.getText().toString()) < 18)
        {Toast.makeText(getBaseContext(),"Enter Life Assured Age Greater than 17",Toast.LENGTH_LONG).show();return false;}
        else if ((Integer.parseInt(txtAge.getText().toString())+Integer.parseInt(cmbPPT.getSelectedItem().toString()) > 70))
        {  Toast.makeText(getBaseContext(),"Maximum Maturity Age allowed 70, Change Age or PPT",Toast.LENGTH_LONG).show();return false;}
        else if ((Integer.parseInt(txtAge.getText().toString())+Integer.parseInt(cmbPPT.getSelectedItem().toString()) >= Integer.parseInt(cmbPensionUpto.getSelectedItem().toString())))
        {  Toast.makeText(getBaseContext(),"Pension Upto age must be greater than Age plus PPT",Toast.LENGTH_LONG).show();return false;}
        else{
            return true;
        }
    }
    /**
     * Builds the date picker only for DATE_DIALOG_ID, seeded from the current birth-date fields;
     * any other id yields null.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case DATE_DIALOG_ID:

                System.out.println(mYear+"="+mMonth+"="+mDay);
                return new DatePickerDialog(this,
                        mDateSetListenerDOB, mYear, mMonth, mDay);
        }
        return null;
    }
    // updates the date in the TextView
    private void updateDisplay() {

        // Pads the day and month to two digits, so day 5 with month index 2 shows as "05-03-" plus
        // the year and a trailing space; fnCheckValuesAge relies on these fixed positions.
        String strDate,strMonth;
        strDate=mDay+"";
        strMonth=""+(mMonth+1);
        if (strDate.length()==1)
            strDate = "0"+strDate;
        if (strMonth.length()==1)
            strMonth="0"+strMonth;
        DOBDate.setText(new StringBuilder().append(strDate).append("-").append(strMonth)
                .append("-").append(mYear).append(" "));
    }

    /**
     * The order in onDateSet matters. The fields are stored first, findAge reads them, the button
     * text is refreshed, and setting the age text then fires the watcher, which rewrites the birth
     * year and rebuilds the term list.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    findAge();

                    updateDisplay();
                    txtAge.setText(age+"");

                }

                // Last computed age; a future date leaves it unchanged (0 before any valid pick),
                // and that value is still written to the age field.
                int age;
                private void findAge() {
                    Calendar calendar = Calendar.getInstance();
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentMonth = calendar.get(Calendar.MONTH);
                    int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                    Calendar dob = Calendar.getInstance();
                    dob.set(mYear, mMonth+1, mDay);
                    if  (dob.after(calendar)){Toast.makeText(getBaseContext(),"Invalid DOB Date",Toast.LENGTH_SHORT).show();}
                    else
                    {
                        // The age is computed through fn2DateBetweenAge with 1-based months for
                        // both the birth date and today.
                        age = clsfunctions.fn2DateBetweenAge(dbMaster,Date.valueOf(mYear + "-" + (mMonth+1) + "-" + mDay),Date.valueOf(currentYear + "-" + (currentMonth+1) + "-" + (currentDay)),Planid);


                    }
                }

            };
    /**
     * Keeps each term of 15, 20, 25 or 30 where age plus term lies between 30 and 70. For example,
     * age 45 gives 60, 65, 70 and 75, so it keeps 15, 20 and 25. For an age between 18 and 55, the
     * list always starts at 15 and has no gaps, which prcGetdata depends on.
     */
    private void prcChangeCombo()
    {
        if (txtAge.getText().length()<1)
        {
            return;
        }

        arrayPPT.clear();

        if ((((Integer.parseInt(txtAge.getText().toString())+15)>=30)&((Integer.parseInt(txtAge.getText().toString())+15)<=70)))
        {
            arrayPPT.add("15");
        }
        if ((((Integer.parseInt(txtAge.getText().toString())+20)>=30)&((Integer.parseInt(txtAge.getText().toString())+20)<=70)))
        {
            arrayPPT.add("20");
        }
        if ((((Integer.parseInt(txtAge.getText().toString())+25)>=30)&((Integer.parseInt(txtAge.getText().toString())+25)<=70)))
        {
            arrayPPT.add("25");
        }
        if ((((Integer.parseInt(txtAge.getText().toString())+30)>=30)&((Integer.parseInt(txtAge.getText().toString())+30)<=70)))
        {
            arrayPPT.add("30");
        }

        // A new adapter resets the term selection to the first entry, so callers that need a saved
        // term must select it afterwards.
        adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayPPT);
        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPPT.setAdapter(adapterPPT);

        // Ages above 50 default the pension-upto age to 85 (index 3); others default to 80.
        if (Integer.parseInt(txtAge.getText().toString())>50)
        {
            cmbPensionUpto.setSelection(3);
        }
        else
        {
            cmbPensionUpto.setSelection(2);
        }
    }

    /**
     * Keeps the current day and month and sets the year to this year minus the typed age. It also
     * updates mYear, so the next date picker opens on that year. No trailing space is appended,
     * but the year still sits at characters 6–9.
     */
    private void prcChange()
    {
        if (txtAge.getText().length()<1)
        {
            return;
        }

        final Calendar c = Calendar.getInstance();
        int Year = c.get(Calendar.YEAR);
        String strDate,strMonth;
        strDate=mDay+"";
        strMonth=""+(mMonth+1);
        if (strDate.length()==1)
            strDate = "0"+strDate;
        if (strMonth.length()==1)
            strMonth="0"+strMonth;

        mYear=Year-Integer.parseInt(txtAge.getText().toString());
        DOBDate.setText(strDate+"-"+strMonth+"-"+(Year-Integer.parseInt(txtAge.getText().toString())));

    }

    /**
     * iPlanTerm runs the plan to age 100. iPlanTermMonth is the number of payout years:
     * pension-upto minus (age plus term), capped at 20. For example, age 40, term 15 and upto 80
     * give 25, capped to 20, while upto 70 with term 20 gives 10.
     */
    private void prcCalculatePlans()
    {
        int iAge,iPPT,iSA,iPlanTerm,iPlanTermMonth;
        long PremYearly=0,PremHalfYearly=0,PremHalfQuarterly=0,PremMonthly=0,PremSingle=0;
        double STaxRate=0.00;
        java.util.Date CurrentDate;

        int iAddbRiderSA=0,iAddbRiderTerm=0;
        int fABRate=0;
        int bonusRate=0;

        double ADBPrem, dPremTR;
        long dPremRider;

        try{

            iPlanTerm=100-Integer.parseInt(txtAge.getText().toString());
            iPPT=Integer.parseInt(cmbPPT.getSelectedItem().toString());
            iAge=Integer.parseInt(txtAge.getText().toString());

            Calendar calendar = Calendar.getInstance();

            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            CurrentDate = formatter.parse(currentMonth + "/" + currentDay + "/" + currentYear);


            if ((Integer.parseInt(cmbPensionUpto.getSelectedItem().toString())-(iAge+iPPT)) < 20) {
                iPlanTermMonth = Integer.parseInt(cmbPensionUpto.getSelectedItem().toString()) - (iAge + iPPT);
            }
            else
            {
                iPlanTermMonth = 20;

            }

            // The search starts at a sum assured of 200000. On each pass the riders, when ticked,
            // take the same sum assured as the base plan.
            iSA=200000;

            // Raise the sum assured in steps of 25000 until the yearly premium exceeds the yearly share of the chosen premium
            while (PremYearly <= ((Integer.parseInt(cmbPremium.getSelectedItem().toString())/iPlanTermMonth) )) {

                if (chkDAB.isChecked()==true)
                    iAddbRiderSA=iSA;
                else
                    iAddbRiderSA=0;

                if (chkTR.isChecked()==true)
                    iAddbRiderTerm=iSA;
                else
                    iAddbRiderTerm=0;

                // Inside the loop the premium uses the bonus and FAB rates fetched for the
                // previous sum assured (0 on the first pass). The tax percentage is read on every
                // pass and used after the loop.
                PremYearly = Math.round(gc.fnCalcPremium(dbMaster, 945, iPlanTerm, iPPT, iAge, 0, 0, iSA, 0, iAddbRiderSA, bonusRate, fABRate, "Y", iAddbRiderTerm, false, false, false, 0, false, 0, false, 0,0));
                STaxRate=gc.prcSTaxPercentage("945",1);
                // For a premium of 300000 over 20 payout years the target is 15000. The sum
                // assured grows by 25000 while the yearly premium stays at or below 15000, so the
                // loop ends on the first sum assured whose premium exceeds it.
                if (PremYearly <= (Integer.parseInt(cmbPremium.getSelectedItem().toString())/iPlanTermMonth))
                {
                    iSA=iSA+25000;
                    // The bonus rate comes from the band that matches the new sum assured and the
                    // premium term. The FAB rate comes from the band that matches the sum assured
                    // and a premiums-paid range compared against iPlanTerm.
                    String strSQLSP = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='" + 945 + "' AND FrmSA<=" + iSA + " AND (ToSA>=" + iSA + " Or ToSA is null)";
                    strSQLSP = strSQLSP + " AND FrmTerm<=" + iPPT + " AND ToTerm>=" + iPPT;
                    bonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, strSQLSP);
                    String sSQLSPFAB = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='"+Planid+"' And SAFrom<="+iSA+" And (SATo is null Or SATo>=";
                    sSQLSPFAB=sSQLSPFAB+iSA+")";
                    sSQLSPFAB=sSQLSPFAB+" And PremiumPaidFrom<='"+iPlanTerm+"' And (PremiumPaidTo>='"+iPlanTerm+"' Or PremiumPaidTo is null)";
                    fABRate = (int) clsfunctions.GETSINGLEDbl(dbMaster, sSQLSPFAB);
                }
                else {
                    break;
                }
            }

            // The base premiums for yearly, half-yearly, quarterly and monthly modes are
            // recomputed without rider sums, because the riders are priced separately below.
            PremYearly = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iPlanTerm, iPPT, iAge, 0, 0, iSA, 0, 0, bonusRate, fABRate, "Y", 0, false, false, false, 0, false, 0, false, 0,0));
            PremHalfYearly = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iPlanTerm, iPPT, iAge, 0, 0, iSA, 0, 0, bonusRate, fABRate, "H", 0, false, false, false, 0, false, 0, false, 0,0));
            PremHalfQuarterly = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iPlanTerm, iPPT, iAge, 0, 0, iSA, 0, 0, bonusRate, fABRate, "Q", 0, false, false, false, 0, false, 0, false, 0,0));
            PremMonthly = Math.round(gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iPlanTerm, iPPT, iAge, 0, 0, iSA, 0, 0, bonusRate, fABRate, "M", 0, false, false, false, 0, false, 0, false, 0,0));

            ADBPrem =0.0;
            dPremTR=0;

            // The rider amounts come from the last loop pass and are non-zero only when their box
            // was ticked.
            if (iAddbRiderSA > 0) {
                ADBPrem = gc.fnGetADDB(dbMaster, Integer.parseInt(Planid), iSA, iAddbRiderSA, iPlanTerm, iPPT, iAge);
            }

            if (iAddbRiderTerm > 0) {
                // The term rider is priced from the base yearly premium, which is why it runs
                // before the rider and tax are added to PremYearly.
                dPremTR = gc.fnTermRider(dbMaster, iAge, Integer.parseInt(Planid), iPlanTerm, iPPT, iSA, PremYearly, "Y");
            }

            // Each mode gets the rider premium, then tax as a percentage of that total. For
            // example, a base of 14000 plus 1000 of rider at a 4.5 rate gives 15000 + 675 = 15675.
            dPremRider = Math.round(ADBPrem + dPremTR);
            PremYearly = Math.round(PremYearly + dPremRider);
            PremYearly = Math.round(PremYearly + ((PremYearly * STaxRate) / 100));
            PremHalfYearly=Math.round(PremHalfYearly+dPremRider);
            PremHalfYearly = Math.round(PremHalfYearly + ((PremHalfYearly * STaxRate) / 100));
            PremHalfQuarterly=Math.round(PremHalfQuarterly+dPremRider);
            PremHalfQuarterly = Math.round(PremHalfQuarterly + ((PremHalfQuarterly * STaxRate) / 100));
            PremMonthly=Math.round(PremMonthly+dPremRider);
            PremMonthly = Math.round(PremMonthly + ((PremMonthly * STaxRate) / 100));

            // The single-premium figures use the yearly base again. The base, the tax and the
            // total are rounded separately, and they fill the BasicPrem, SertaxRateAmt and
            // TotalPremium columns.
            PremSingle = Math.round(gc.fnCalcPremium(dbMaster, 945, iPlanTerm, iPPT, iAge, 0, 0, iSA, 0, 0, bonusRate, fABRate, "Y", 0, false, false, false, 0, false, 0, false, 0,0));
            double dPremSingleRider = PremSingle + dPremRider;
            double dSTaxSingle = (dPremSingleRider * STaxRate) / 100;
            long dTotPremiumSingle=Math.round(Math.round(dPremSingleRider)+Math.round(dSTaxSingle));

            // One plan row is written per payout year, with PayTerm stored as QuotID. The
            // fnReturnsLIC1 arguments do not depend on PayTerm, so every row gets the same
            // Maturity value.
            for (int PayTerm = 1; PayTerm <= iPlanTermMonth; PayTerm=PayTerm+1)
            {
                double dPlanCA=0;
                dPlanCA=clsfunctions.fnReturnsLIC1(dbMaster, (double) bonusRate, fABRate,iPlanTerm, iAge, CurrentDate, 945, iPlanTerm,iPPT,"Y", iSA,iAddbRiderSA , iAddbRiderTerm, 0, iAddbRiderTerm, false, false, false,PremSingle, 0, 0, "", "", 0.0);

                String strSQL = "insert into PRRetireRelaxPlans (RR_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode," +
                        "SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly," +
                        "PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity," +
                        "BonusRate,FAB,MatuInstYear) Values("+ iPrimeKey + "," + PayTerm +",'"+ clsfunctions.fnDatetoString(CurrentDate)+"',";

                // Values follow the column list. The yearly total fills both RiderAllTotal and
                // PremiumYly, PremiumSingle is 0, and AnnuAmt is 8% of the sum assured in integer
                // arithmetic, so 500000 gives 40000.
                strSQL=strSQL+ 945 + "," + iPlanTerm + "," + iPPT + ",'Y'," + iSA + "," + Math.round(PremSingle) + "," + STaxRate + "," + Math.round(dSTaxSingle) + "," + Math.round(dTotPremiumSingle) + "," + dPremRider + "," + Math.round(PremYearly) + ","
                        + Math.round(PremYearly) + "," + Math.round(PremHalfYearly) + "," + Math.round(PremHalfQuarterly) + "," + Math.round(PremMonthly) + ",0,0,0,'',0," + Math.round((iSA*8)/100) + ","
                        + Math.round(dPlanCA) + "," + bonusRate + "," + fABRate + ",1"
                        +")";

                db.execSQL(strSQL);

                if (iAddbRiderSA > 0)
                {
                    // Rider rows use code 1 for the DAB rider and code 2 for the term rider, each
                    // repeated for every payout year with its sum, terms and premium.
                    strSQL = "Insert into PRRetireRelaxRiders Values(" + iPrimeKey + "," + PayTerm + "," + "1" + "," + iAddbRiderSA + "," + (iPlanTerm) + "," + (iPPT) + "," + ADBPrem + ",'')";
                    db.execSQL(strSQL);
                }

                if (iAddbRiderTerm > 0){
                    strSQL = "Insert into PRRetireRelaxRiders Values(" + iPrimeKey + "," + PayTerm + "," + "2" + "," + iAddbRiderTerm + "," + (iPlanTerm) + "," + (iPPT) + "," + dPremTR + ",'')";
                    db.execSQL(strSQL);
                }
            }
        }catch(Exception ex){
            // Any failure is rethrown unchecked so the proceed handler's catch shows it.
            throw new RuntimeException(ex);
        }
    }




    /**
     * Opens the read-write file by absolute path; a failure is only printed, leaving db null.
     */
    private void connectDb()
    {
        String myPath =DB_PATH+DB_NAME;
        try {
            db=SQLiteDatabase.openDatabase(myPath,null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the master file read-only; a failure is only printed, leaving dbMaster null.
     */
    private void connectDbMaster()
    {
        String myPath =DB_PATH+MASTER_DB;
        try {
            dbMaster=SQLiteDatabase.openDatabase(myPath,null, SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Closes both handles before finishing, so nothing in this activity may use them afterwards;
     * the slide-right animation reverses the entry slide.
     */
    private void goBack() {
        db.close();
        dbMaster.close();
        this.finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }
    /**
     * The back key is consumed and routed through goBack, so the databases are closed on that path
     * too.
     */
    @Override
    public boolean onKeyUp(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;

        }

        return super.onKeyUp(keycode, e);
    }
    /**
     * Loads a saved quotation. The header's column 2 gives the Persons key, and the Persons
     * columns 4, 8 and 6 hold the name, age and stored DOB. Setting the age fires the watcher,
     * which rewrites the DOB, so the stored DOB is set afterwards to win.
     */
    void prcGetdata() {
        String Slqstmt = null;
        int iCnt;
        Slqstmt = "Select * from PRRetireRelax Where PrimeKey="+iPrimeKey;
        Cursor cursor = db.rawQuery(Slqstmt, null);
        iCnt = cursor.getCount();
        cursor.moveToFirst();
        if (iCnt < 1) {
            return;
        } else {
            Slqstmt = "SELECT * FROM Persons Where PrimeKey="+cursor.getString(2);
            Cursor cursor1 = db.rawQuery(Slqstmt, null);
            cursor1.moveToFirst();

            while (cursor1.isAfterLast() == false) {

                txtLifeAssured.setText(cursor1.getString(4));
                txtAge.setText(cursor1.getString(8));
                DOBDate.setText(ds.ConvertToDate(cursor1.getString(6)));


                cursor1.moveToNext();
            }
            cursor1.close();

            // The term list is rebuilt before selecting entries. Since it always starts at 15
            // without gaps for valid ages, the terms 15, 20 and 25 map to indexes 0 to 2, and
            // anything else maps to 3.
            prcChangeCombo();
            cmbPremium.setSelection(adapterPremium.getPosition(cursor.getString(3)));
            cmbPensionUpto.setSelection(adapterPensionUpto.getPosition(cursor.getString(5)));

            if (cursor.getString(4).contains("15")){cmbPPT.setSelection(0);}
            else if (cursor.getString(4).contains("20")){cmbPPT.setSelection(1);}
            else if (cursor.getString(4).contains("25")){cmbPPT.setSelection(2);}
            else{cmbPPT.setSelection(3);}

            // The flags were saved as 1 or 0, so a value without a "0" means ticked.
            chkDAB.setChecked(!cursor.getString(6).contains("0"));
            chkTR.setChecked(!cursor.getString(7).contains("0"));

        }
    }
    /**
     * The base context is passed through LocaleHelper.onAttach before the activity uses it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
