/*
 * Lets the user pick a premium-due period (previous, current or next month, the next seven days,
 * or a custom range) and an agency, then builds the SQL for that period and opens the matching
 * report screen. onCreate fills the agency spinner from AgencyMaster, works out every date bound
 * once as a dd-MM-yyyy string, and wires one click handler per button. The SearchOption extra,
 * held in ChoiceOption, decides the report: "A" builds an agency-joined query for
 * ServicingReportResult, and any other value builds a family-member-joined query for
 * ListViewCommon. The handlers read the date fields set in onCreate, so the bounds reflect the day
 * the screen opened.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class PremiumDueOptions extends Activity {
    Spinner cmbAgency;
    /**
     * day and month are scratch strings. The pairs are pfdate/ptdate for the previous month,
     * cfdate/ctdate for the current month, nfdate/ntdate for the next month, and gfdate/gtdate for
     * today through today plus seven days, each in dd-MM-yyyy. QueryStr holds the query built by
     * the last click.
     */
    String day,month,pfdate,ptdate,cfdate,ctdate,gfdate,gtdate,nfdate,ntdate,QueryStr;
    /**
     * Built during field initialisation with this activity as its context; the code here uses it
     * only for ConvertToSQLiteDate on each date bound.
     */
    Databasehelper dbHandler=new Databasehelper(this);
    /**
     * Scratch values reused for every period; mMonth is one-based after the +1.
     */
    private  int mYear,mDay,mMonth;
    /**
     * Reset with Calendar.getInstance() before each period except the previous month, which steps
     * back from the current one.
     */
    Calendar cd=Calendar.getInstance();
    /**
     * Opened in read-write mode by populateagency.
     */
    SQLiteDatabase ROdb;
    private static final String DB_NAME = "datafile.sqlite";
    /**
     * Public and non-final; joined with DB_NAME to form the absolute file path that populateagency
     * opens.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    /**
     * Backs the spinner adapter: agency names in PrimeKey order, followed by "Select All".
     */
    ArrayList<String> arrayAgency= new ArrayList<String>();
    ArrayAdapter<String> adapterA = null;
    /**
     * Copy of the SearchOption extra. Each month and grace handler compares it with "A", and the
     * date-range button passes it on unchanged.
     */
    String ChoiceOption="";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premiumdueoptions);
        // Permits every operation on the main thread, so the database open and query in
        // populateagency run on the UI thread without StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Read once here; the handlers compare it with "A" only when they are clicked.
        ChoiceOption=getIntent().getStringExtra("SearchOption");
        cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
        // Must run after cmbAgency is looked up, because it sets the adapter on that spinner.
        populateagency();
        // When AgencyMaster is empty the spinner holds only "Select All". "Select All" is appended
        // last and becomes the default selection.
        if (adapterA != null) {
            // With agencies present, "Select All" comes last, so three agencies put it at position
            // 3.
            int itmpos = adapterA.getPosition("Select All");
            cmbAgency.setSelection(itmpos);
        }

        //  get current month name start*****************************
        cd=Calendar.getInstance();
        mYear = cd.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3, which the padding below turns
        // into "03".
        mMonth = cd.get(Calendar.MONTH)+1;
        mDay = cd.get(Calendar.DAY_OF_MONTH);

        month=mMonth+"";
        if (month.length()==1) {
            month = "0" + mMonth;
        }
        // For DAY_OF_MONTH the actual minimum is 1, padded to "01", which gives the first day of
        // the current month.
        day=""+cd.getActualMinimum(Calendar.DAY_OF_MONTH);
        if (day.length()==1) {
            day = "0" + day;
        }
        cfdate=day+"-"+month+"-"+mYear;
        // getActualMaximum follows month length and leap years, so the last day is 28, 29, 30 or
        // 31.
        day=""+cd.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day.length()==1) {
            day = "0" + day;
        }
        ctdate=day+"-"+month+"-"+mYear;

        // Previous Month Start ********************************
        cd.add(cd.MONTH,-1);
        // cd still holds today. add(MONTH,-1) rolls the year back in January, so mYear drops by
        // one and mMonth becomes 12. A day of 31 is clamped to the previous month's last day, but
        // only that month's minimum and maximum are read.
        mYear = cd.get(Calendar.YEAR);
        mMonth = cd.get(Calendar.MONTH)+1;

        month=mMonth+"";
        if (month.length()==1) {
            month = "0" + mMonth;
        }
        day=""+cd.getActualMinimum(Calendar.DAY_OF_MONTH);
        if (day.length()==1) {
            day = "0" + day;
        }
        pfdate=day+"-"+month+"-"+mYear;
        day=""+cd.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day.length()==1) {
            day = "0" + day;
        }
        ptdate=day+"-"+month+"-"+mYear;

        //Next Month Start *********************************
        cd=Calendar.getInstance();
        // cd is reset first so the step starts from today and not from the previous month; in
        // December this rolls to January of the next year.
        cd.add(cd.MONTH,+1);
        mYear = cd.get(Calendar.YEAR);
        mMonth = cd.get(Calendar.MONTH)+1;

        month=mMonth+"";
        if (month.length()==1) {
            month = "0" + mMonth;
        }
        day=""+cd.getActualMinimum(Calendar.DAY_OF_MONTH);
        if (day.length()==1) {
            day = "0" + day;
        }
        nfdate=day+"-"+month+"-"+mYear;
        day=""+cd.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day.length()==1) {
            day = "0" + day;
        }
        ntdate=day+"-"+month+"-"+mYear;

        // Grace Period Start *************************************
        cd=Calendar.getInstance();
        // The grace window starts on today's date rather than on a month boundary.
        mYear = cd.get(Calendar.YEAR);
        mMonth = cd.get(Calendar.MONTH)+1;
        mDay = cd.get(Calendar.DAY_OF_MONTH);

        month=mMonth+"";
        if (month.length()==1) {
            month = "0" + mMonth;
        }
        day=""+mDay;
        // Single-digit days are padded, so 5 becomes "05" and every bound keeps the fixed
        // dd-MM-yyyy width.
        if (day.length()==1) {
            day = "0" + mDay;
        }
        gfdate=day+"-"+month+"-"+mYear;
        // Adding 7 days can cross month and year ends: day 28 of a 30-day month becomes day 5 of
        // the next month, and mMonth and mYear are read again below.
        cd.add(cd.DATE,7);
        mYear = cd.get(Calendar.YEAR);
        mMonth = cd.get(Calendar.MONTH)+1;
        mDay = cd.get(Calendar.DAY_OF_MONTH);

        month=mMonth+"";
        if (month.length()==1) {
            month = "0" + mMonth;
        }
        day=""+mDay;
        if (day.length()==1) {
            day = "0" + mDay;
        }
        gtdate=day+"-"+month+"-"+mYear;

        Button BtnAllPrevious = (Button) findViewById(R.id.btnPrevMonth);
        BtnAllPrevious.setOnClickListener(view -> {
            // Choice "A" builds the agency report over the previous month from pfdate and ptdate.
            if(ChoiceOption.equals("A")) {
                // Joins Policies to AgencyMaster with DISTINCT and keeps rows whose FUPDate falls
                // in the month but whose MaturityDate does not. It drops pay modes 5 and 3 and the
                // listed closed statuses. A NULL Status fails the NOT IN test, so those rows are
                // left out.
                QueryStr = "Select DISTINCT Policies.* From Policies,AgencyMaster Where Policies.Agency_Primekey=AgencyMaster.Primekey And " +
                        "Policies.PayMode Not in ('5') And " +
                        "Policies.FUPDate Between '" + dbHandler.ConvertToSQLiteDate(pfdate) + "' and '" + dbHandler.ConvertToSQLiteDate(ptdate) + "'" +
                        " And Policies.MaturityDate Not Between '" + dbHandler.ConvertToSQLiteDate(pfdate) + "' and '" + dbHandler.ConvertToSQLiteDate(ptdate) + "'" +
                        " And Policies.PayMode Not in ('3')" +
                        " And Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP')";
                // A specific agency adds a substring LIKE filter. Single quotes are doubled, so a
                // name such as A'B becomes A''B and stays inside the literal.
                if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    QueryStr = QueryStr + " And AgencyMaster.AgencyName Like '%" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "%'";
                }
                QueryStr = QueryStr + " And Policies.PayMode Not in ('3')";

                // Results are ordered by due date, then by policy number.
                QueryStr = QueryStr + " Order By Policies.FUPDate,PolicyNo";
                Intent myIntent = new Intent(PremiumDueOptions.this, ServicingReportResult.class);
                myIntent.putExtra("SearchValue", QueryStr);
                // ServicingReportResult receives the finished SQL with SearchOption "7", not the
                // date bounds.
                myIntent.putExtra("SearchOption", "7");
                PremiumDueOptions.this.startActivityForResult(myIntent, 0);
                myIntent.putExtra("Agency", "");
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }else
            {
                // Non-agency report: joins each policy to its life assured in FamilyMemberMaster
                // through LA_Primekey. Extra2 is Null and Status is NULL are listed separately
                // because NOT IN yields NULL for a NULL value. FUPDate must come before DOC plus
                // PPT years unless PPT is 0; for example, PPT 15 builds date(DOC,'+15 year').
                QueryStr= "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where " +
                        "(Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null)" +
                        " And " +
                        "FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5')" +
                        " And " +
                        "(FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0)" +
                        " And " +
                        "(Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) " +
                        "And " +
                        "Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(pfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(ptdate)+"'";
                // The agency name goes to ListViewCommon as its own extra; this query has no
                // agency condition.
                Intent myIntent = new Intent(PremiumDueOptions.this, ListViewCommon.class);
                myIntent.putExtra("ReportName","PremiumDue");
                myIntent.putExtra("SearchQuery",QueryStr);
                myIntent.putExtra("Agency",cmbAgency.getSelectedItem().toString());
                myIntent.putExtra("Style","");
                PremiumDueOptions.this.startActivityForResult(myIntent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        Button btnThisMonth = (Button) findViewById(R.id.btnCurrMonth);
        btnThisMonth.setOnClickListener(view -> {
            // Builds the same two reports as the previous-month button, using the current-month
            // bounds cfdate and ctdate.
            if(ChoiceOption.equals("A")) {
                QueryStr = "Select DISTINCT Policies.* From Policies,AgencyMaster Where Policies.Agency_Primekey=AgencyMaster.Primekey And " +
                        "Policies.PayMode Not in ('5') And " +
                        "Policies.FUPDate Between '" + dbHandler.ConvertToSQLiteDate(cfdate) + "' and '" + dbHandler.ConvertToSQLiteDate(ctdate) + "'" +
                        " And Policies.MaturityDate Not Between '" + dbHandler.ConvertToSQLiteDate(cfdate) + "' and '" + dbHandler.ConvertToSQLiteDate(ctdate) + "'" +
                        " And Policies.PayMode Not in ('3')" +
                        " And Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP')";
                if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    QueryStr = QueryStr + " And AgencyMaster.AgencyName Like '%" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "%'";
                }
                QueryStr = QueryStr + " And Policies.PayMode Not in ('3')";

                QueryStr = QueryStr + " Order By Policies.FUPDate,PolicyNo";
                Intent myIntent = new Intent(PremiumDueOptions.this, ServicingReportResult.class);
                myIntent.putExtra("SearchValue", QueryStr);
                myIntent.putExtra("SearchOption", "7");
                myIntent.putExtra("Agency", "");
                PremiumDueOptions.this.startActivityForResult(myIntent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }else
            {
                QueryStr= "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where " +
                        "(Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) " +
                        "And " +
                        "FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') " +
                        "And " +
                        "(FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) " +
                        "And " +
                        "(Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) " +
                        "And " +
                        "Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(cfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(ctdate)+"'";
                Intent myIntent = new Intent(PremiumDueOptions.this, ListViewCommon.class);
                myIntent.putExtra("ReportName","PremiumDue");
                myIntent.putExtra("SearchQuery",QueryStr);
                myIntent.putExtra("Agency",cmbAgency.getSelectedItem().toString());
                myIntent.putExtra("Style","");
                PremiumDueOptions.this.startActivityForResult(myIntent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        Button btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
        btnNextMonth.setOnClickListener(view -> {
            // Next-month version. Here PayMode 3 is excluded only by the clause appended after the
            // agency filter.
            if(ChoiceOption.equals("A")) {
                QueryStr = "Select DISTINCT Policies.* From Policies,AgencyMaster Where Policies.Agency_Primekey=AgencyMaster.Primekey And " +
                        "Policies.PayMode Not in ('5') And " +
                        "Policies.FUPDate Between '" + dbHandler.ConvertToSQLiteDate(nfdate) + "' and '" + dbHandler.ConvertToSQLiteDate(ntdate) + "'" +
                        " And Policies.MaturityDate Not Between '" + dbHandler.ConvertToSQLiteDate(nfdate) + "' and '" + dbHandler.ConvertToSQLiteDate(ntdate) + "'" +
                        " And Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP')";
                if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    QueryStr = QueryStr + " And AgencyMaster.AgencyName Like '%" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "%'";
                }
                QueryStr = QueryStr + " And Policies.PayMode Not in ('3')";

                QueryStr = QueryStr + " Order By Policies.FUPDate,PolicyNo";
                Intent myIntent = new Intent(PremiumDueOptions.this, ServicingReportResult.class);
                myIntent.putExtra("SearchValue", QueryStr);
                myIntent.putExtra("SearchOption", "7");
                myIntent.putExtra("Agency", "");
                PremiumDueOptions.this.startActivityForResult(myIntent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }else
            {
                // The same family-member query with nfdate and ntdate, written as one long
                // literal.
                QueryStr= "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year')" +
                        " OR PPT=0) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) And Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(nfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(ntdate)+"'";
                Intent myIntent = new Intent(PremiumDueOptions.this, ListViewCommon.class);
                myIntent.putExtra("ReportName","PremiumDue");
                myIntent.putExtra("SearchQuery",QueryStr);
                myIntent.putExtra("Agency",cmbAgency.getSelectedItem().toString());
                myIntent.putExtra("Style","");
                PremiumDueOptions.this.startActivityForResult(myIntent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        Button btnSelectDate = (Button) findViewById(R.id.btnDateRangewise);
        btnSelectDate.setOnClickListener(view -> {
            // Hands custom date ranges to ServicingReportPolicyRelated, passing on the report
            // choice and agency, and finishes this screen so it is not returned to from there.
            Intent myIntent = new Intent(PremiumDueOptions.this, ServicingReportPolicyRelated.class);
            myIntent.putExtra("SearchOption", "7");
            myIntent.putExtra("ChoiceOption",ChoiceOption);
            myIntent.putExtra("Agency",cmbAgency.getSelectedItem().toString());
            PremiumDueOptions.this.startActivityForResult(myIntent, 0);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
        // Closes the screen and sets the slide-right exit animation, the same as the back key.
        btnBackHeading.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });

        Button BtnDateGracePeriod = (Button) findViewById(R.id.btnDateGracePeriod);
        BtnDateGracePeriod.setOnClickListener(view -> {
            // Covers the next seven days, from gfdate to gtdate.
            if(ChoiceOption.equals("A")) {
                // Unlike the month buttons, this status list leaves out the Lapsed values and
                // accepts a NULL Status, so lapsed policies due within the week are listed.
                QueryStr = "Select DISTINCT Policies.* From Policies,AgencyMaster Where Policies.Agency_Primekey=AgencyMaster.Primekey And " +
                        "Policies.PayMode Not in ('5') And " +
                        "Policies.FUPDate Between '" + dbHandler.ConvertToSQLiteDate(gfdate) + "' and '" + dbHandler.ConvertToSQLiteDate(gtdate) + "'" +
                        " And Policies.MaturityDate Not Between '" + dbHandler.ConvertToSQLiteDate(gfdate) + "' and '" + dbHandler.ConvertToSQLiteDate(gtdate) + "'" +
                        " And Policies.PayMode Not in ('3')" +
                        " And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Fully Paid-up','FULLY PAID-UP') Or Status is NULL)";
                if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    QueryStr = QueryStr + " And AgencyMaster.AgencyName Like '%" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "%'";
                }
                // The PayMode 3 exclusion and the ordering are appended together after the
                // optional agency filter.
                QueryStr = QueryStr + " And Policies.PayMode Not in ('3') Order By Policies.FUPDate,PolicyNo";
                Intent myIntent = new Intent(PremiumDueOptions.this, ServicingReportResult.class);
                myIntent.putExtra("SearchValue", QueryStr);
                myIntent.putExtra("SearchOption", "7");
                myIntent.putExtra("Agency", "");
                PremiumDueOptions.this.startActivityForResult(myIntent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }else
            {
                // Family-member query for the same seven-day window; here the Lapsed statuses are
                // still excluded.
                QueryStr= "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) And Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(gfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(gtdate)+"'";
                Intent myIntent = new Intent(PremiumDueOptions.this, ListViewCommon.class);
                myIntent.putExtra("ReportName","PremiumDue");
                myIntent.putExtra("SearchQuery",QueryStr);
                myIntent.putExtra("Agency",cmbAgency.getSelectedItem().toString());
                myIntent.putExtra("Style","");
                PremiumDueOptions.this.startActivityForResult(myIntent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        else
            return super.onKeyUp(keyCode, event);
    }

    /**
     * Loads agency names into arrayAgency and binds them to cmbAgency through a new adapterA. The
     * list always ends with "Select All", which onCreate then selects.
     */
    private void populateagency()
    {
        String dbPath=DB_PATH + DB_NAME;
        // The file is opened without creating it, so a missing database file throws
        // here rather than yielding an empty list.
        ROdb=SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Column 1 of this select is AgencyName, which is read below; PrimeKey sets the display
        // order.
        String sql = "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey";
        Cursor cursor=ROdb.rawQuery(sql, null);
        // With no agencies, a toast is shown and the spinner holds only "Select All".
        int j =cursor.getCount();
        if(j <1) {
            Toast.makeText(this.getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
            arrayAgency.clear();
            arrayAgency.add("Select All");
        }
        else
        {
            if(cursor !=null)
            {
                arrayAgency.clear();
                // Rows are read by count: starting from the first row, j passes of getString and
                // then moveToNext.
                cursor.moveToFirst();
                for(int i=0;i < j ; i++)
                {
                    arrayAgency.add(cursor.getString(1));
                    cursor.moveToNext();
                }
                // Added after the names so it comes last; agencies X and Y give [X, Y, Select
                // All].
                arrayAgency.add("Select All");
            }
        }
        // A new adapter is built on each call and replaces any earlier one on the spinner.
        adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
        adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbAgency.setAdapter(adapterA);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

}
