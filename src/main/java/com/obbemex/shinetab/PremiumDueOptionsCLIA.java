/*
 * Builds a premium-due search screen. On creation it fills an agency spinner from the local SQLite
 * file and works out dd-MM-yyyy bounds for the previous, current and next calendar months and for
 * a seven-day window starting today. Four buttons turn one of these ranges into a SQL SELECT over
 * PoliciesCLIA joined to AgencyMasterCLIA and pass that text to a report activity. A fifth button
 * passes the choice and the agency to a range screen instead. The "SearchOption" extra, kept in
 * ChoiceOption, picks the target: "A" adds the agency filter and ordering here, and any other
 * value forwards the bare query with the agency name.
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
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class PremiumDueOptionsCLIA extends Activity{
    /**
     * Connection opened by populateagency and kept in this field; no other member of this class
     * reads it.
     */
    SQLiteDatabase ROdb;
    /**
     * Built during field initialisation with this activity as its context. Here it only supplies
     * ConvertToSQLiteDate, which turns each dd-MM-yyyy bound into the text placed inside the
     * quoted query literals.
     */
    Databasehelper dbHandler = new Databasehelper(this);
    /**
     * Each click handler rebuilds this string from scratch before using it, so conditions from an
     * earlier click never carry into the next query.
     */
    String QueryStr;
    private static final String DB_NAME = "datafile.sqlite";
    /**
     * Joined with DB_NAME to form the absolute path that populateagency opens.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Range bounds, all dd-MM-yyyy: nfdate/ntdate are the first and last day of next month,
     * cfdate/ctdate of the current month, pfdate/ptdate of the previous month, and gfdate/gtdate
     * are today and today plus seven days.
     */
    String nfdate;
    String ntdate;
    String cfdate;
    String ctdate;
    String gfdate;
    String gtdate;
    String pfdate;
    String ptdate;
    /**
     * Scratch strings that each block in onCreate overwrites before it formats a bound, so a block
     * stays correct only while it sets both strings before reading them.
     */
    String day,month;
    /**
     * Shared Calendar that onCreate moves and replaces between blocks, so its value at any point
     * depends on the order of those blocks.
     */
    Calendar cd = Calendar.getInstance();
    ArrayList<String> arrayAgency = new ArrayList<String>();
    ArrayAdapter<String> adapterA = null;
    Spinner cmbAgency;
    /**
     * Copied from the "SearchOption" extra. The handlers call equals on it, so the screen must be
     * started with that extra present.
     */
    String ChoiceOption = "";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_due_options_clia);
        // permitAll lifts StrictMode checks on this thread, which lets populateagency open and
        // query the database on the main thread during onCreate.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        ChoiceOption = getIntent().getStringExtra("SearchOption");



        // The spinner must be bound before populateagency runs, because that method sets its
        // adapter and selection.
        cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
        populateagency();
        // Current month range
        cd =Calendar.getInstance();
        mYear = cd.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the usual month number: a raw 6 becomes
        // 7 and is then padded to "07".
        mMonth = cd.get(Calendar.MONTH)+1;

        month = ""+mMonth;
        if(month.length()==1){
            month="0"+mMonth;
        }
        // The actual minimum of DAY_OF_MONTH is 1, which the padding turns into "01".
        day=""+cd.getActualMinimum(Calendar.DAY_OF_MONTH);
        if(day.length()==1){
            day="0"+day;
        }
        cfdate = day+"-"+month+"-"+mYear;

        // The actual maximum follows the month cd currently holds: 28 or 29 for month 2, and 30 or
        // 31 otherwise. The upper bound is therefore the real last day of that month.
        day =""+cd.getActualMaximum(Calendar.DAY_OF_MONTH);
        if(day.length()==1){
            day="0"+day;
        }
        ctdate = day+"-"+month+"-"+mYear;

        // Previous month range
        cd.add(Calendar.MONTH,-1);
        mYear = cd.get(Calendar.YEAR);
        mMonth = cd.get(Calendar.MONTH)+1;

        month = ""+mMonth;
        if(month.length()==1){
            month="0"+mMonth;
        }
        day=""+cd.getActualMinimum(Calendar.DAY_OF_MONTH);
        if(day.length()==1){
            day="0"+day;
        }
        pfdate = day+"-"+month+"-"+mYear;

        day =""+cd.getActualMaximum(Calendar.DAY_OF_MONTH);
        if(day.length()==1){
            day="0"+day;
        }
        ptdate = day+"-"+month+"-"+mYear;

        // Next month range
        cd =Calendar.getInstance();
        cd.add(Calendar.MONTH,+1);
        mYear = cd.get(Calendar.YEAR);
        mMonth = cd.get(Calendar.MONTH)+1;

        month = ""+mMonth;
        if(month.length()==1){
            month="0"+mMonth;
        }
        day=""+cd.getActualMinimum(Calendar.DAY_OF_MONTH);
        if(day.length()==1){
            day="0"+day;
        }
        nfdate = day+"-"+month+"-"+mYear;

        day =""+cd.getActualMaximum(Calendar.DAY_OF_MONTH);
        if(day.length()==1){
            day="0"+day;
        }
        ntdate = day+"-"+month+"-"+mYear;

        // Grace period: today to seven days ahead
        cd =Calendar.getInstance();
        mYear = cd.get(Calendar.YEAR);
        mMonth = cd.get(Calendar.MONTH)+1;
        // Calendar.DATE is today's day of the month. It is read directly, not the month's minimum,
        // because this window starts today.
        mDay = cd.get(Calendar.DATE);



        month = ""+mMonth;
        if(month.length()==1){
            month="0"+mMonth;
        }
        day = ""+mDay;
        if(day.length()==1){
            day="0"+mDay;
        }
        gfdate = day+"-"+month+"-"+mYear;


        // Adding 7 days can cross into the next month or year, and the year, month and day are
        // read again afterwards so gtdate reflects that. For example, day 28 of a 30-day month
        // gives day 5 of the following month.
        cd.add(Calendar.DATE, 7);
        mYear = cd.get(Calendar.YEAR);
        mMonth = cd.get(Calendar.MONTH)+1;
        mDay = cd.get(Calendar.DATE);
        month = ""+mMonth;
        if(month.length()==1){
            month="0"+mMonth;
        }
        day = ""+mDay;
        if(day.length()==1){
            day="0"+mDay;
        }
        gtdate = day+"-"+month+"-"+mYear;

        Button btnPrevMonth,btnCurrMonth,btnNextMonth,btnDateGrace,btnDateRange;
        btnPrevMonth = (Button) findViewById(R.id.btnPrevMonth);
        btnCurrMonth = (Button) findViewById(R.id.btnCurrMonth);
        btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
        btnDateGrace = (Button) findViewById(R.id.btnDateGracePeriod);
        btnDateRange = (Button) findViewById(R.id.btnDateRangewise);

        btnPrevMonth.setOnClickListener(v -> {
            // The query keeps rows whose FUPDate falls in the range and whose MaturityDate does
            // not, and it excludes PayMode 5 and 3 and every listed Status. DISTINCT collapses
            // policy rows repeated by the join.
            QueryStr = "Select DISTINCT PoliciesCLIA.* From PoliciesCLIA,AgencyMasterCLIA Where PoliciesCLIA.Agency_Primekey=AgencyMasterCLIA.Primekey And PoliciesCLIA.PayMode Not in ('5')"
                    + " And PoliciesCLIA.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(pfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(ptdate)+"'" +
                    " And PoliciesCLIA.MaturityDate Not Between '"+dbHandler.ConvertToSQLiteDate(pfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(ptdate)+"'" +
                    " And PoliciesCLIA.PayMode Not in ('3')" +
                    " And Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup')";
            if(ChoiceOption.equals("A")){
                // "Select All" is the entry populateagency appends, and choosing it drops the
                // agency filter. With no agency rows the spinner holds only "Select All".
                if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    // Doubling each single quote keeps a name containing an apostrophe inside the
                    // SQL literal. LIKE with % on both sides matches any agency name that contains
                    // the selected text.
                    QueryStr = QueryStr + " And AgencyMasterCLIA.AgencyName Like '%"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"%'";
                }
                QueryStr =QueryStr + " And PoliciesCLIA.PayMode Not in ('3')";
                // The ordering is appended only after every WHERE condition, because ORDER BY must
                // follow them in SQL.
                QueryStr =QueryStr + " Order By PoliciesCLIA.FUPDate";
                Intent intent = new Intent(PremiumDueOptionsCLIA.this,ServicingReportResultCLIA.class);
                intent.putExtra("SearchValue",QueryStr);
                // The result screen receives the finished SQL in "SearchValue" and "7" as its
                // option.
                intent.putExtra("SearchOption","7");
                startActivityForResult(intent, 0);
                intent.putExtra("Agency", "");
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }else{
                // For any ChoiceOption other than "A", the query goes out with no agency filter
                // and no ordering. The agency name travels separately in "Agency", and
                // "SearchValue" names the report PremiumDue.
                Intent intent = new Intent(PremiumDueOptionsCLIA.this,ServicingReportforAllCLIA.class);
                intent.putExtra("SearchValue","PremiumDue");
                intent.putExtra("SearchQuery",QueryStr);
                intent.putExtra("Agency", cmbAgency.getSelectedItem().toString());
                intent.putExtra("Style", "");
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        btnCurrMonth.setOnClickListener(v -> {


            // Same query shape as the previous-month handler, bounded by cfdate and ctdate.
            QueryStr = "Select DISTINCT PoliciesCLIA.* From PoliciesCLIA,AgencyMasterCLIA Where PoliciesCLIA.Agency_Primekey=AgencyMasterCLIA.Primekey And PoliciesCLIA.PayMode Not in ('5')"
                    + " And PoliciesCLIA.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(cfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(ctdate)+"'" +
                    " And PoliciesCLIA.MaturityDate Not Between '"+dbHandler.ConvertToSQLiteDate(cfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(ctdate)+"'" +
                    " And PoliciesCLIA.PayMode Not in ('3')" +
                    " And Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup')";
            if(ChoiceOption.equals("A")){
                if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    QueryStr = QueryStr + " And AgencyMasterCLIA.AgencyName Like '%"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"%'";
                }
                QueryStr =QueryStr + " And PoliciesCLIA.PayMode Not in ('3')";
                QueryStr =QueryStr + " Order By PoliciesCLIA.FUPDate";
                Intent intent = new Intent(PremiumDueOptionsCLIA.this,ServicingReportResultCLIA.class);
                intent.putExtra("SearchValue",QueryStr);
                intent.putExtra("SearchOption","7");
                intent.putExtra("Agency", "");
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }else{
                Intent intent = new Intent(PremiumDueOptionsCLIA.this,ServicingReportforAllCLIA.class);
                intent.putExtra("SearchValue","PremiumDue");
                intent.putExtra("SearchQuery",QueryStr);
                intent.putExtra("Agency", cmbAgency.getSelectedItem().toString());
                intent.putExtra("Style", "");
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        btnNextMonth.setOnClickListener(v -> {

            // Same query shape again, bounded by nfdate and ntdate.
            QueryStr = "Select DISTINCT PoliciesCLIA.* From PoliciesCLIA,AgencyMasterCLIA Where PoliciesCLIA.Agency_Primekey=AgencyMasterCLIA.Primekey And PoliciesCLIA.PayMode Not in ('5')"
                    + " And PoliciesCLIA.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(nfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(ntdate)+"'" +
                    " And PoliciesCLIA.MaturityDate Not Between '"+dbHandler.ConvertToSQLiteDate(nfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(ntdate)+"'" +
                    " And PoliciesCLIA.PayMode Not in ('3')" +
                    " And Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup')";
            if(ChoiceOption.equals("A")){
                if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    QueryStr = QueryStr + " And AgencyMasterCLIA.AgencyName Like '%"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"%'";
                }
                QueryStr =QueryStr + " And PoliciesCLIA.PayMode Not in ('3')";
                QueryStr =QueryStr + " Order By PoliciesCLIA.FUPDate";
                Intent intent = new Intent(PremiumDueOptionsCLIA.this,ServicingReportResultCLIA.class);
                intent.putExtra("SearchValue",QueryStr);
                intent.putExtra("SearchOption","7");
                intent.putExtra("Agency", "");
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }else{
                Intent intent = new Intent(PremiumDueOptionsCLIA.this,ServicingReportforAllCLIA.class);
                intent.putExtra("SearchValue","PremiumDue");
                intent.putExtra("SearchQuery",QueryStr);
                intent.putExtra("Agency", cmbAgency.getSelectedItem().toString());
                intent.putExtra("Style", "");
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        });
        btnDateGrace.setOnClickListener(v -> {

            // Here the bounds mix. FUPDate runs from the first day of the current month to today
            // plus seven days, while MaturityDate is excluded only from today to the last day of
            // the current month.
            QueryStr = "Select DISTINCT PoliciesCLIA.* From PoliciesCLIA,AgencyMasterCLIA Where PoliciesCLIA.Agency_Primekey=AgencyMasterCLIA.Primekey And PoliciesCLIA.PayMode Not in ('5')"
                    + " And PoliciesCLIA.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(cfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(gtdate)+"'" +
                    " And PoliciesCLIA.MaturityDate Not Between '"+dbHandler.ConvertToSQLiteDate(gfdate)+"' and '"+dbHandler.ConvertToSQLiteDate(ctdate)+"'" +
                    " And PoliciesCLIA.PayMode Not in ('3')" +
                    " And Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup')";
            if(ChoiceOption.equals("A")){
                if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    QueryStr = QueryStr + " And AgencyMasterCLIA.AgencyName Like '%"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"%'";
                }
                QueryStr =QueryStr + " And PoliciesCLIA.PayMode Not in ('3')";
                QueryStr =QueryStr + " Order By PoliciesCLIA.FUPDate";
                Intent intent = new Intent(PremiumDueOptionsCLIA.this,ServicingReportResultCLIA.class);
                intent.putExtra("SearchValue",QueryStr);
                intent.putExtra("SearchOption","7");
                intent.putExtra("Agency", "");
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }else{
                Intent intent = new Intent(PremiumDueOptionsCLIA.this,ServicingReportforAllCLIA.class);
                intent.putExtra("SearchValue","PremiumDue");
                intent.putExtra("SearchQuery",QueryStr);
                intent.putExtra("Agency", cmbAgency.getSelectedItem().toString());
                intent.putExtra("Style", "");
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        btnDateRange.setOnClickListener(v -> {
            // No query is built here. The range screen receives the raw ChoiceOption and the
            // spinner text so it can build its own.
            Intent intent = new Intent(PremiumDueOptionsCLIA.this,ServicingReportPolicyRelatedCLIA.class);
            intent.putExtra("SearchOption","7");
            intent.putExtra("ChoiceOption",ChoiceOption);
            intent.putExtra("Agency",cmbAgency.getSelectedItem().toString());
            startActivityForResult(intent, 0);
            // finish removes this screen, so backing out of the range screen does not return here.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }
    public boolean onKeyUp(int keyCode, KeyEvent event){
        // Handled on key release. Returning true consumes the back key so the framework's own back
        // handling is skipped, and the right-slide animation mirrors the left slide used on entry.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Fills the agency spinner from the database file at a fixed path, in PrimeKey order, then
     * appends "Select All" and selects it. With no rows it shows a toast, and the spinner holds
     * only "Select All".
     */
    private void populateagency()
    {
        int cntr = 0;
        String myPath = DB_PATH + DB_NAME;
        ROdb =  SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Ordering by PrimeKey fixes the order of the spinner entries, while only column 1,
        // AgencyName, is shown.
        Cursor cur = ROdb.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMasterCLIA Order By PrimeKey", null);

        // getCount sets the loop bound, so exactly rowcnt names are read, one per moveToNext.
        int rowcnt = cur.getCount();
        if (rowcnt < 1)
        {
            Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
            arrayAgency.clear();
            arrayAgency.add("Select All");
        } else
        {
            arrayAgency.clear();
            cur.moveToFirst();
            while (cntr<rowcnt)
            {
                arrayAgency.add(cur.getString(1));
                cur.moveToNext();
                cntr=cntr+1;
            }
            arrayAgency.add("Select All");
        }
        adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
        adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbAgency.setAdapter(adapterA);
        // getPosition returns the first matching entry, so the default selection is the appended
        // item unless an agency is itself named "Select All".
        cmbAgency.setSelection(adapterA.getPosition("Select All"));
    }
    protected void attachBaseContext(Context newBase)
    {
        // The context returned by LocaleHelper.onAttach becomes this activity's base context, so
        // this screen's resources resolve through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
