/*
 * Shows a filter screen for policy reports and turns the chosen dates, agency and pay-mode boxes
 * into a SQL query that a result screen runs. The integer SearchOption extra picks the report:
 * onCreate sets the heading, which filters are visible and a default date span, and the search
 * handler then builds the query for that report. Both date buttons are driven by the
 * mYear/mMonth/mDay and mYearTo/mMonthTo/mDayTo fields, which the pickers update and the
 * updateDisplay methods render as dd-MM-yyyy text. The search reads that text back through
 * dbHandler.ConvertToSQLiteDate, and for most reports it probes the query with GetSingleRecordInt
 * before opening the result list.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class ServicingReportPolicyRelated extends Activity {

    /**
     * Dialog ids passed to showDialog; onCreateDialog maps 0 to the From picker and 1 to the To
     * picker, so the two values must stay distinct.
     */
    static final int DATE_DIALOG_ID0 = 0,DATE_DIALOG_ID1 = 1;
    private static final String DB_NAME = "datafile.sqlite";
    /**
     * Full path of the SQLite file is DB_PATH + DB_NAME; both populateagency and the search
     * handler open it directly with SQLiteDatabase.openDatabase instead of going through
     * dbHandler.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

    /**
     * OpenForm holds the report code from the SearchOption extra and selects every branch in
     * onCreate and in the search handler; dd/mm/yyyy are scratch copies of the calendar fields
     * used while setting defaults.
     */
    int OpenForm,Pid,id,idd,dd,mm,yyyy,button_id;
    String QueryStr;
    CheckBox yearly,hyearly,quarterly,monthly,ecssss,single;
    TextView Heading;
    Button btnFrom,btnSearch,btnTo,btnBack;
    Spinner cmbAgency;
    LinearLayout laysorting;
    ListPopupWindow listPopupWindow;
    SQLiteDatabase ROdb;
    /**
     * Picker state for the two date buttons, with months zero-based as Calendar and DatePicker use
     * them; the button text is always rebuilt from these fields.
     */
    private int mYear,mMonth,mDay,mYearTo,mMonthTo,mDayTo;
    Databasehelper dbHandler = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();
    ArrayList<ServicingReportFIC_ListViewItems> list = new ArrayList<ServicingReportFIC_ListViewItems>();
    ServicingReportFIC_CustomizedListAdapter adapter;
    ArrayList<String> arrayAgency = new ArrayList<String>();
    ArrayAdapter<String> adapterA = null;
    /**
     * Sub-choice for report 7: "A" sends the query to ServicingReportResult, "B" to
     * ListViewCommon; a missing extra becomes "" so the equals checks below do not meet null.
     */
    String ChoiceOption="";
    final Calendar c = Calendar.getInstance();
    final Calendar c2 = Calendar.getInstance();
    Calendar cal;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servicingreportpolicyrelated);
        // The SearchOption extra must be a numeric string; if it is missing or not a number,
        // Integer.parseInt throws and the screen fails to open.
        OpenForm = Integer.parseInt(getIntent().getStringExtra("SearchOption"));
        try {
            ChoiceOption = getIntent().getStringExtra("ChoiceOption");
            if(ChoiceOption == null) ChoiceOption = "";
        }catch(Exception excp){

        }
        Heading = (TextView)findViewById(R.id.lblHeading);
        btnFrom = (Button)findViewById(R.id.dtFrom_Date);
        btnTo = (Button)findViewById(R.id.dtTo_Date);
        btnSearch = (Button)findViewById(R.id.btnSearch);
        btnBack = (Button)findViewById(R.id.btnBack);
        cmbAgency = (Spinner)findViewById(R.id.cmbAgency);
        laysorting = (LinearLayout)findViewById(R.id.LaySorting);
        yearly = (CheckBox)findViewById(R.id.chkYearly);
        hyearly = (CheckBox)findViewById(R.id.chkHYearly);
        quarterly = (CheckBox)findViewById(R.id.chkQuarterly);
        monthly = (CheckBox)findViewById(R.id.chkMonthly);
        ecssss = (CheckBox)findViewById(R.id.chkECS);
        single = (CheckBox)findViewById(R.id.chkSingle);
        listPopupWindow = new ListPopupWindow(this);
        cal = Calendar.getInstance();
        yyyy = cal.get(Calendar.YEAR);
        mm = cal.get(Calendar.MONTH);
        dd = cal.get(Calendar.DATE);
        // Both From and To start at today; the branches below move one end by a fixed number of
        // days for the reports that need a span.
        mYear = mYearTo = yyyy;
        mMonth = mMonthTo = mm;
        mDayTo = dd;
        mDay=dd;
        String DD = "" + dd;
        String MM = "" + mm;
        // This text uses the zero-based month, but it is replaced at the end of onCreate when
        // updateDisplayFrom and updateDisplayTo render the m* fields with the month plus one.
        btnFrom.setText(DD+"-"+MM+"-"+yyyy);
        btnTo.setText(DD+"-"+MM+"-"+yyyy);

        Heading.setText("Report");
        // The pay-mode checkbox row is hidden by default and only shown for reports 6 and 7, the
        // only searches that read those boxes.
        laysorting.setVisibility(View.GONE);
        if (OpenForm == 6) {
            // Pads the day and month strings to two digits, so day 5 becomes "05"; the buttons are
            // re-rendered from the m* fields later anyway.
            if(String.valueOf(DD).length()==1){
                DD = "0" + String.valueOf(DD) ;
            }
            if(String.valueOf(MM).length()==1){
                MM = "0" + String.valueOf(MM) ;
            }
            btnFrom.setText(DD + "-" + MM + "-" + yyyy);
            btnTo.setText(DD+"-"+MM+"-"+yyyy);
            Heading.setText("Policy Register");
            laysorting.setVisibility(View.VISIBLE);

        } else if (OpenForm == 7) {

            if(String.valueOf(DD).length()==1){
                DD = "0" + String.valueOf(DD) ;
            }
            if(String.valueOf(MM).length()==1){
                MM = "0" + String.valueOf(MM) ;
            }
            btnFrom.setText(DD+"-"+MM+"-"+yyyy);
            //Add for ToDate
            cal.add(Calendar.DATE, 30);
            yyyy = cal.get(Calendar.YEAR);
            mm = cal.get(Calendar.MONTH) ;
            dd = cal.get(Calendar.DATE);
            mYearTo = yyyy;
            mMonthTo = mm;
            mDayTo = dd;
            String DD1 = "" + dd;
            String MM1 = "" + mm;
            if(String.valueOf(DD1).length()==1){
                DD1 = "0" + String.valueOf(DD1) ;
            }
            if(String.valueOf(MM1).length()==1){
                MM1 = "0" + String.valueOf(MM1) ;
            }
            btnTo.setText(DD1+"-"+MM1+"-"+yyyy);
            Heading.setText("Premium Due Statement");
            laysorting.setVisibility(View.VISIBLE);
            // Single premium is hidden for the premium due report because its queries already
            // exclude PayMode 5 in the base SQL.
            single.setVisibility(View.GONE);
        } else if (OpenForm ==  8) {
            if(String.valueOf(DD).length()==1){
                DD = "0" + String.valueOf(DD) ;
            }
            if(String.valueOf(MM).length()==1){
                MM = "0" + String.valueOf(MM) ;
            }
            btnTo.setText(DD+"-"+MM+"-"+yyyy);
            //Subtract for FromDate
            cal.add(Calendar.DATE, -30);
            yyyy = cal.get(Calendar.YEAR);
            mm = cal.get(Calendar.MONTH) ;
            dd = cal.get(Calendar.DATE);
            mYear = yyyy;
            mMonth = mm;
            mDay = dd;
            String DD1 = "" + dd;
            String MM1 = "" + mm;
            if(String.valueOf(DD1).length()==1){
                DD1 = "0" + String.valueOf(DD1) ;
            }
            if(String.valueOf(MM1).length()==1){
                MM1 = "0" + String.valueOf(MM1) ;
            }
            btnFrom.setText(DD1+"-"+MM1+"-"+yyyy);
            Heading.setText("Premium Outstanding Report");
        } else if (OpenForm ==  12) {
            if(String.valueOf(DD).length()==1){
                DD = "0" + String.valueOf(DD) ;
            }
            if(String.valueOf(MM).length()==1){
                MM = "0" + String.valueOf(MM) ;
            }
            btnFrom.setText(DD+"-"+MM+"-"+yyyy);
            //Add for ToDate
            cal.add(Calendar.DATE, 365);
            yyyy = cal.get(Calendar.YEAR);
            mm = cal.get(Calendar.MONTH) ;
            dd = cal.get(Calendar.DATE);
            mYearTo = yyyy;
            mMonthTo = mm;
            mDayTo = dd;
            String DD1 = "" + dd;
            String MM1 = "" + mm;
            if(String.valueOf(DD1).length()==1){
                DD1 = "0" + String.valueOf(DD1) ;
            }
            if(String.valueOf(MM1).length()==1){
                MM1 = "0" + String.valueOf(MM1) ;
            }
            btnTo.setText(DD1+"-"+MM1+"-"+yyyy);
            Heading.setText("Survival Benefit Report");
        } else if (OpenForm ==  13) {
            if(String.valueOf(DD).length()==1){
                DD = "0" + String.valueOf(DD) ;
            }
            if(String.valueOf(MM).length()==1){
                MM = "0" + String.valueOf(MM) ;
            }
            btnFrom.setText(DD+"-"+MM+"-"+yyyy);
            //Add for ToDate
            cal.add(Calendar.DATE, 365);
            yyyy = cal.get(Calendar.YEAR);
            mm = cal.get(Calendar.MONTH) ;
            dd = cal.get(Calendar.DATE);
            mYearTo = yyyy;
            mMonthTo = mm;
            mDayTo = dd;
            String DD1 = "" + dd;
            String MM1 = "" + mm;
            if(String.valueOf(DD1).length()==1){
                DD1 = "0" + String.valueOf(DD1) ;
            }
            if(String.valueOf(MM1).length()==1){
                MM1 = "0" + String.valueOf(MM1) ;
            }
            btnTo.setText(DD1+"-"+MM1+"-"+yyyy);
            Heading.setText("Maturity Report");
        } else if (OpenForm ==  10) {
            if(String.valueOf(DD).length()==1){
                DD = "0" + String.valueOf(DD) ;
            }
            if(String.valueOf(MM).length()==1){
                MM = "0" + String.valueOf(MM) ;
            }
            btnFrom.setText(DD+"-"+MM+"-"+yyyy);
            //Add for ToDate
            cal.add(Calendar.DATE, 7);
            yyyy = cal.get(Calendar.YEAR);
            mm = cal.get(Calendar.MONTH) ;
            dd = cal.get(Calendar.DATE);
            mYearTo = yyyy;
            mMonthTo = mm;
            mDayTo = dd;
            String DD1 = "" + dd;
            String MM1 = "" + mm;
            if(String.valueOf(DD1).length()==1){
                DD1 = "0" + String.valueOf(DD1) ;
            }
            if(String.valueOf(MM1).length()==1){
                MM1 = "0" + String.valueOf(MM1) ;
            }
            btnTo.setText(DD1+"-"+MM1+"-"+yyyy);
            Heading.setText("Birthday List");
        } else if (OpenForm ==  11) {
            if(String.valueOf(DD).length()==1){
                DD = "0" + String.valueOf(DD) ;
            }
            if(String.valueOf(MM).length()==1){
                MM = "0" + String.valueOf(MM) ;
            }
            btnFrom.setText(DD+"-"+MM+"-"+yyyy);
            //Add for ToDate
            cal.add(Calendar.DATE, 7);
            yyyy = cal.get(Calendar.YEAR);
            mm = cal.get(Calendar.MONTH) ;
            dd = cal.get(Calendar.DATE);
            mYearTo = yyyy;
            mMonthTo = mm;
            mDayTo = dd;
            String DD1 = "" + dd;
            String MM1 = "" + mm;
            if(String.valueOf(DD1).length()==1){
                DD1 = "0" + String.valueOf(DD1) ;
            }
            if(String.valueOf(MM1).length()==1){
                MM1 = "0" + String.valueOf(MM1) ;
            }
            btnTo.setText(DD1+"-"+MM1+"-"+yyyy);
            Heading.setText("Marriage Anni. List");
        }

        // Both buttons are rendered here from the m* fields, so the defaults chosen in the
        // branches above decide what the user sees and what the search reads back.
        updateDisplayFrom();
        updateDisplayTo();
        populateagency();
        if (adapterA != null) {
            // "Select All" is appended last by populateagency, so getPosition finds it and the
            // spinner starts with no agency filter; adapterA stays null when there are no
            // agencies, which this check covers.
            cmbAgency.setSelection(adapterA.getPosition("Select All"));
        }


        ImageButton midbuttonHome = (ImageButton) findViewById(R.id.btnBackHeading);
        midbuttonHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The heading back button, the Back button and the hardware back key all finish
                // with the same slide-right animation.
                finish();
                overridePendingTransition(R.anim.slide_in_righ
                        , R.anim.slide_out_righ);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ
                        , R.anim.slide_out_righ);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(ServicingReportPolicyRelated.this,ListViewCommon.class);
                // A fresh connection is opened on every search; several branches write to it
                // (deletes and refreshes) before the report query is run.
                ROdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                if(OpenForm==6){
                    // The policy register filters on date of commencement (DOC) between the two
                    // button dates, converted into the database's date form by
                    // ConvertToSQLiteDate.
                    QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where Policies.Status not IN ('Deleted') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And Policies.DOC Between '"+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) +"' and '"+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) +"'";
                    // Each unchecked pay-mode box appends its own NOT IN clause; for example, with
                    // only yearly and monthly ticked, modes 1, 2, 4 and 5 are excluded and rows
                    // with PayMode 0 or 3 remain.
                    if(!yearly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('0')";
                    }
                    if(!hyearly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('1')";
                    }
                    if(!quarterly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('2')";
                    }
                    if(!monthly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('3')";
                    }
                    if(!ecssss.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('4')";
                    }
                    if(!single.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('5')";
                    }
                    i.putExtra("ReportName", "PolicyRegister");
                    i.putExtra("SearchQuery", QueryStr);
                    // The selected agency name travels as an extra rather than inside the SQL; an
                    // empty spinner sends "".
                    i.putExtra("Agency", cmbAgency.getSelectedItem() == null ? "" : cmbAgency.getSelectedItem().toString());

                }
                else if(OpenForm==7 & ChoiceOption.equals("A")){
                    i = new Intent(ServicingReportPolicyRelated.this, ServicingReportResult.class);
                    // Premium due rows are policies whose next due date (FUPDate) falls in the
                    // range, that are not foreclosed, not single premium, in a live status, and
                    // not yet past the paying term: date(DOC,'+N year') adds the PPT years to DOC,
                    // and PPT=0 rows are always kept.
                    QueryStr = "Select Policies.*,FamilyMemberMaster.*,AgencyMaster.* From Policies,FamilyMemberMaster,AgencyMaster Where Policies.Agency_Primekey=AgencyMaster.Primekey And (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','MATURITY CLAIM PAID','POLICY SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','Lapsed','Lapsed without Surrender Value') Or Status is NULL) And Policies.FUPDate Between '"+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) +"' and '"+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) +"'";
                    // The agency filter is only added when a real agency is chosen, and it is a
                    // substring match, so one name can match several agencies.
                    if(cmbAgency.getSelectedItem() != null && !cmbAgency.getSelectedItem().toString().contains("Select All")){
                        // Quotes are doubled so the agency name stays inside the SQL literal
                        QueryStr = QueryStr + " And AgencyMaster.AgencyName Like '%" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "%'";
                    }
                    if(!yearly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('0')";
                    }
                    if(!hyearly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('1')";
                    }
                    if(!quarterly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('2')";
                    }
                    if(!monthly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('3')";
                    }
                    if(!ecssss.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('4')";
                    }
                    // Only this variant orders its rows, by due date then policy number, and sends
                    // them under SearchValue with an empty Agency because the agency is already in
                    // the SQL.
                    QueryStr = QueryStr + " Order By Policies.FUPDate,PolicyNo";
                    i.putExtra("SearchValue", QueryStr);
                    i.putExtra("SearchOption", "7");
                    i.putExtra("Agency", "");

                }
                else if(OpenForm==7 & ChoiceOption.equals("B")){
                    // Same due-date conditions as choice A but without the AgencyMaster join, so
                    // agency filtering is left to the list screen through the Agency extra.
                    QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','MATURITY CLAIM PAID','POLICY SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','Lapsed','Lapsed without Surrender Value') Or Status is NULL) And Policies.FUPDate Between '"+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) +"' and '"+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) +"'";
                    if(!yearly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('0')";
                    }
                    if(!hyearly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('1')";
                    }
                    if(!quarterly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('2')";
                    }
                    if(!monthly.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('3')";
                    }
                    if(!ecssss.isChecked()){
                        QueryStr = QueryStr + " And Policies.PayMode Not in ('4')";
                    }
                    i.putExtra("ReportName", "PremiumDue");
                    i.putExtra("SearchQuery", QueryStr);
                    i.putExtra("Agency", cmbAgency.getSelectedItem() == null ? "" : cmbAgency.getSelectedItem().toString());

                }
                else if(OpenForm==10){
                    // BirthdayTable is emptied first and dbHandler.UpdateBirthday then runs on the
                    // same connection, before the query below selects policies whose BirthDate
                    // lies in the range.
                    ROdb.execSQL("Delete From BirthdayTable");
                    dbHandler.UpdateBirthday(ROdb);
                    QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster" +
                            " Where PolicyNo in (Select PolicyNo From BirthdayTable Where BirthDate Between '"+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) +"' and '"+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) +"')" +
                            " And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
                    i.putExtra("ReportName", "BirthDayDue");
                    i.putExtra("SearchQuery", QueryStr);
                    i.putExtra("Agency", cmbAgency.getSelectedItem() == null ? "" : cmbAgency.getSelectedItem().toString());
                }
                else if(OpenForm==11){
                    // Same pattern as the birthday report: AnniversaryTable is emptied,
                    // dbHandler.UpdateAnniversary runs, then policies are matched on
                    // AnniversaryDate in the range.
                    ROdb.execSQL("Delete From AnniversaryTable");
                    dbHandler.UpdateAnniversary(ROdb);
                    QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster" +
                            " Where PolicyNo in (Select PolicyNo From AnniversaryTable Where AnniversaryDate Between '"+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) +"' and '"+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) +"')" +
                            " And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
                    i.putExtra("ReportName", "AnniversaryDue");
                    i.putExtra("SearchQuery", QueryStr);
                    i.putExtra("Agency", cmbAgency.getSelectedItem() == null ? "" : cmbAgency.getSelectedItem().toString());
                }
                else if(OpenForm==12){
                    // clsFunctions.UpdateSB runs on this connection before the query joins SBTable
                    // on PolicyNo and filters SBDate, excluding closed, surrendered, claimed and
                    // lapsed statuses.
                    clsFunctions.UpdateSB(ROdb,0);
                    QueryStr = "Select Policies.*,SBTable.*,FamilyMemberMaster.* From Policies,SBTable,FamilyMemberMaster Where Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','Lapsed','Lapsed without Surrender Value','FP Cheque Dishonour') And SBDate Between '"+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) +"' and '"+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) +"' and Policies.PolicyNo=SBTable.PolicyNo and FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
                    i.putExtra("ReportName", "SB");
                    i.putExtra("SearchQuery", QueryStr);
                    i.putExtra("Agency", cmbAgency.getSelectedItem() == null ? "" : cmbAgency.getSelectedItem().toString());
                }
                else if(OpenForm==13){
                    // dbHandler.UpdateMaturity runs before the query filters Policies.MaturityDate
                    // in the range with a similar list of excluded statuses.
                    dbHandler.UpdateMaturity(ROdb);
                    QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where Status NOT IN ('Deleted','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','Lapsed','Lapsed without Surrender Value','FP Cheque Dishonour') And MaturityDate Between '"+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) +"' and '"+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) +"' And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
                    i.putExtra("ReportName", "MaturityDue");
                    i.putExtra("SearchQuery", QueryStr);
                    i.putExtra("Agency", cmbAgency.getSelectedItem() == null ? "" : cmbAgency.getSelectedItem().toString());
                }

                // The survival benefit report opens its list straight away with no row probe;
                // every other report goes through the check below.
                if(OpenForm==12){
                    startActivityForResult(i,0);
                    overridePendingTransition(R.anim.slide_in_left
                            , R.anim.slide_out_left);
                }else {
                    // GetSingleRecordInt runs the report query itself and its result is read as a
                    // row indicator: 0 shows the message and keeps the user on this screen, any
                    // other value opens the result screen.
                    Pid = dbHandler.GetSingleRecordInt(ROdb, QueryStr);
                    ROdb.close();
                    if (Pid != 0) {
                        startActivityForResult(i, 0);
                        overridePendingTransition(R.anim.slide_in_left
                                , R.anim.slide_out_left);
                    } else {
                        ShowDialogBox("No record found.");
                    }
                }
            }
        });
    }

    /**
     * Fills the agency spinner with every AgencyName in PrimeKey order, followed by a "Select All"
     * entry.
     */
    private void populateagency(){
        String selectQuery = "";
        Cursor cur;
        ROdb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);
        selectQuery = "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey";
        cur = ROdb.rawQuery(selectQuery, null);
        int recordCount = cur.getCount();

        // With no agencies a toast is shown and the spinner gets no adapter, so getSelectedItem
        // returns null and the search sends an empty Agency.
        if ( recordCount < 1 )
        {
            Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
            arrayAgency.clear();
        } else {
            if (cur != null) {
                arrayAgency.clear();
                String pri = "";
                cur.moveToFirst();
                // Reads column 1 (AgencyName) from each row in cursor order; the loop runs exactly
                // getCount times from the first row.
                for(int k=0;k<recordCount;k++){
                    pri=cur.getString(1);
                    arrayAgency.add(pri);
                    cur.moveToNext();
                }
                arrayAgency.add("Select All");
            }
            adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
            adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbAgency.setAdapter(adapterA);
        }
    }

    /**
     * Click handlers for the date buttons, presumably bound from the layout's onClick attributes,
     * since nothing in this class sets them.
     */
    public void BtnChangeFromdt(View view){
        showDialog(DATE_DIALOG_ID0);
    }

    public void BtnChangeTodt(View view) {
        showDialog(DATE_DIALOG_ID1);
    }

    /**
     * Renders the To date as dd-MM-yyyy followed by a space, adding one to the zero-based month;
     * for day 5 and month index 2 the text starts with "05-03-".
     */
    private void updateDisplayTo() {
        String DD = "" + mDayTo;
        if(DD.length()==1)
        {
            DD="0"+DD;
        }

        String MM = ""+(mMonthTo+1);
        if(MM.length()==1)
        {
            MM="0"+MM;
        }
        btnTo.setText(new StringBuilder().append(DD).append("-").append(MM).append("-").append(mYearTo).append(" "));
    }

    /**
     * Same rendering as updateDisplayTo, but for the From fields and button.
     */
    private void updateDisplayFrom() {
        String DD = "" + mDay;
        if(DD.length()==1)
        {
            DD="0"+DD;
        }

        String MM = ""+(mMonth+1);
        if(MM.length()==1)
        {
            MM="0"+MM;
        }
        btnFrom.setText(new StringBuilder().append(DD).append("-").append(MM).append("-").append(mYear).append(" "));
    }

    /**
     * The From picker writes its choice into mYear/mMonth/mDay and re-renders the From button; the
     * search later reads that button text.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplayFrom();
        }
    };

    /**
     * The To picker does the same for mYearTo/mMonthTo/mDayTo and the To button.
     */
    private final DatePickerDialog.OnDateSetListener mmDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYearTo = year;
            mMonthTo = monthOfYear;
            mDayTo = dayOfMonth;
            updateDisplayTo();
        }
    };

    /**
     * Activity.showDialog calls this only once per id and then reuses the dialog, so each picker
     * opens at the date from its first creation and afterwards keeps the user's last choice.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID0:
                return new DatePickerDialog(this, mDateSetListener,mYear, mMonth, mDay);
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this, mmDateSetListener,mYearTo, mMonthTo, mDayTo);
        }
        // Any other id yields no dialog.
        return null;
    }

    /**
     * Shows a modal message with a single OK button that only closes it; used here for the
     * empty-result case.
     */
    private void ShowDialogBox(String Message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("Information");
        dialog.setMessage(Message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Handling Back on key release and returning true stops the default handling, so the
     * slide-right exit animation is used instead.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_in_righ
                        , R.anim.slide_out_righ);
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper.onAttach before the activity loads any
        // resources, so its strings and layouts come from the context that call returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
