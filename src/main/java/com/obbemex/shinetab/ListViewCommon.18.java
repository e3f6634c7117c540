package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ListViewCommon extends Activity {
    private SQLiteDatabase dbMaster;
    SQLiteDatabase db;
    String QueryStr,PayMode;
    Databasehelper dbHandler = new Databasehelper(this);
    Date dtFUPDate, curDate;

    // ProgressBar
    ProgressBar pg;

    TextView lblCommission, lblheading,lbllable1,lblPleaseWait,lblNoRecord;
    public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
    public static ListView listview;
    public static ListView_CustomizedListAdapter adapter;
    public int listviewposition;
    int iCount;
    int mYear;
    String ReportName,OrderBy = "",month,ModeSelBy="",day,sDate,AgencyCodi="",StrSearchFilterText="",strPolicyCondition;
    /******* Variables *****************/
    CommonFunctions clsFunctions;
    Calendar cl;
    CheckBox chkNoAddress, chkStarPolicies,ISShowSTAX;
    Date DOCDate;long iPercentage;
    ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
    long starPoliciesCount = 0;
    boolean isstarvisible=false;
    public static Button SelectAllBtn;

    class loadLapsePolicies extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblPleaseWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                sDate = day + "-" + month + "-" + mYear;
                SimpleDateFormat sf=new SimpleDateFormat("dd-MM-yyyy");
                cl=Calendar.getInstance();cl.add(Calendar.DAY_OF_MONTH, -1825);
                String mindate=sf.format(new Date(cl.getTimeInMillis()));
                cl=Calendar.getInstance();cl.add(Calendar.DAY_OF_MONTH,-180);
                String maxdate=sf.format(new Date(cl.getTimeInMillis()));

                QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And (UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED') Or Status is NULL) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.FUPDate Between '"+ dbHandler.ConvertToSQLiteDate(mindate) +"' and '"+ dbHandler.ConvertToSQLiteDate(maxdate) +"'";

                try{
                    if (chkNoAddress != null && chkNoAddress.isChecked())
                        QueryStr += " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
                    if (chkStarPolicies != null) {
                        if (chkStarPolicies.isChecked())
                            QueryStr += " And Policies.policyno like '%*%'";
                    } else {
                        if (isstarvisible)
                            QueryStr += " And Policies.policyno like '%*%'";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (ModeSelBy.length()!=0)
                    QueryStr+= " And Policies.PayMode in ("+ModeSelBy+")";

                if(StrSearchFilterText.length()!=0)
                    QueryStr += StrSearchFilterText;

                if(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1){}
                else if(AgencyCodi.contains("Others"))
                    QueryStr += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'");
                else
                    QueryStr += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");

                if (OrderBy.equals("Name"))
                    QueryStr += " Order By trim(FamilyMemberMaster.MemberName) ASC";
                else if(OrderBy.length()==0)
                    QueryStr += " Order By Policies.FUPDate";
                else if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                    QueryStr += " Order By strftime('%s', Policies."+OrderBy+") DESC";
                else
                    QueryStr += " Order By Policies."+OrderBy + " DESC";

                Cursor dtLapPoly = db.rawQuery(QueryStr, null);
                dtLapPoly.moveToFirst();
                iCount = 0;list4Search.clear();
                while (!dtLapPoly.isAfterLast()) {
                    PayMode=dbHandler.ConvetModefrmiNT(dtLapPoly.getString(dtLapPoly.getColumnIndex("PayMode")));

                    strPolicyCondition=fnPolicyCondition(dtLapPoly.getString(dtLapPoly.getColumnIndex("Status"))==null?"":dtLapPoly.getString(dtLapPoly.getColumnIndex("Status")),
                            dtLapPoly.getString(dtLapPoly.getColumnIndex("DOC")), dtLapPoly.getString(dtLapPoly.getColumnIndex("FUPDate")), dtLapPoly.getString(dtLapPoly.getColumnIndex("Plan")),
                            dtLapPoly.getString(dtLapPoly.getColumnIndex("Term")), dtLapPoly.getString(dtLapPoly.getColumnIndex("PPT")), dtLapPoly.getString(dtLapPoly.getColumnIndex("PayMode")),
                            dtLapPoly.getString(dtLapPoly.getColumnIndex("PolicyNo")),db);

                    // Days since the FUP date
                    int diffDays = (int) ((curDate.getTime() / (24 * 60 * 60 * 1000)) - (int) (dtFUPDate.getTime() / (24 * 60 * 60 * 1000)));

                    if (diffDays>30) {
                        if (strPolicyCondition.contains("FORECLOSED") | strPolicyCondition.contains("MATURITY CLAIM PAID") | strPolicyCondition.contains("POLICY SURRENDERED") | strPolicyCondition.contains("DEATH CLAIM") | strPolicyCondition.contains("SINGLE PREMIUM")) {
                            // IF POLICY IS PAIDUP OR FORECLOSED THEN DO NOT INSERT IN LIST
                        } else {
                            prcAddtoList(dtLapPoly);
                        }
                    }
                    iPercentage = Math.round((((double) dtLapPoly.getPosition())/dtLapPoly.getCount())*100);
                    publishProgress("");
                    dtLapPoly.moveToNext();
                }
                dtLapPoly.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            lblPleaseWait.setText(String.valueOf(iPercentage) + "%, "+getString(R.string.pleasewait));
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                prcGetStarPoliciesCount();
                lblCommission.setVisibility(TextView.VISIBLE);
                lblheading.setText("Lapsed Policies");
                if(iCount>0)
                    lbllable1.setText(iCount+" Policies"+(starPoliciesCount>0?", "+starPoliciesCount+" Star Policies":""));
                else
                    lblNoRecord.setVisibility(View.VISIBLE);

                adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list, ReportName,db, dbMaster,"ListViewCommon");
                listview.setAdapter(adapter);
                listview.setSelection(listviewposition);

                // Close ProgressBars
                pg.setVisibility(View.GONE);
                lblPleaseWait.setVisibility(View.GONE);

                if (!ReportName.contains("PolicyDetails")) {
                    SelectAllBtn.setVisibility(Button.VISIBLE);
                }
                adapter.state.clear();adapter.unselectAll();
                SelectAllBtn.setText("Select All");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    class loadPremiumDuePolicies extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblPleaseWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            runOnUiThread(new Runnable() {// Run On Main Thread
                @Override
                public void run() {
                    try {
                        QueryStr = getIntent().getStringExtra("SearchQuery");

                        if (chkNoAddress != null && chkNoAddress.isChecked())
                            QueryStr += " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
                        if (chkStarPolicies != null) {
                            if (chkStarPolicies.isChecked())
                                QueryStr += " And Policies.policyno like '%*%'";
                        } else {
                            if (isstarvisible)
                                QueryStr += " And Policies.policyno like '%*%'";
                        }

                        if (ModeSelBy.length()!=0)
                            QueryStr+= " And Policies.PayMode in ("+ModeSelBy+")";

                        if(StrSearchFilterText.length()!=0)
                            QueryStr += StrSearchFilterText;

                        if(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1){}
                        else if(AgencyCodi.contains("Others"))
                            QueryStr += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'");
                        else
                            QueryStr += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");

                        if (ISShowSTAX.isShown()) {
                            if (!ISShowSTAX.isChecked()) {
                                QueryStr += " And Policies.PayMode not in ('3')";
                            }
                        }

                        if (OrderBy.equals("Name"))
                            QueryStr += " Order By trim(FamilyMemberMaster.MemberName) ASC";
                        else if(OrderBy.length()==0)
                            QueryStr += " Order By Policies.FUPDate,PolicyNo";
                        else if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                            QueryStr += " Order By strftime('%s', Policies."+OrderBy+") DESC,PolicyNo ";
                        else
                            QueryStr += " Order By Policies."+OrderBy + " DESC,PolicyNo";

                        Cursor dtPreDue = db.rawQuery(QueryStr, null);
                        dtPreDue.moveToFirst();
                        iCount = 0;list4Search.clear();
                        while (!dtPreDue.isAfterLast()) {
                            PayMode=dbHandler.ConvetModefrmiNT(dtPreDue.getString(dtPreDue.getColumnIndex("PayMode")));

                            strPolicyCondition=fnPolicyCondition(dtPreDue.getString(dtPreDue.getColumnIndex("Status"))==null?"":dtPreDue.getString(dtPreDue.getColumnIndex("Status")),
                                    dtPreDue.getString(dtPreDue.getColumnIndex("DOC")), dtPreDue.getString(dtPreDue.getColumnIndex("FUPDate")), dtPreDue.getString(dtPreDue.getColumnIndex("Plan")),
                                    dtPreDue.getString(dtPreDue.getColumnIndex("Term")), dtPreDue.getString(dtPreDue.getColumnIndex("PPT")), dtPreDue.getString(dtPreDue.getColumnIndex("PayMode")),
                                    dtPreDue.getString(dtPreDue.getColumnIndex("PolicyNo")),db);
                            // IS Paid Up
                            if(fnFullPaid(DOCDate,dtFUPDate,Integer.parseInt(dtPreDue.getString(dtPreDue.getColumnIndex("PPT"))),dtPreDue.getString(dtPreDue.getColumnIndex("PayMode")),dtPreDue.getString(dtPreDue.getColumnIndex("PolicyNo")))==0)
                                prcAddtoList(dtPreDue);

                            iPercentage = Math.round((((double) dtPreDue.getPosition())/dtPreDue.getCount())*100);
                            publishProgress("");dtPreDue.moveToNext();
                        }
                        dtPreDue.close();

                    } catch (final Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.getStackTrace();
                        }
                    }
                }
            });
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            lblPleaseWait.setText(String.valueOf(iPercentage) + "%, "+getString(R.string.pleasewait));
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                prcGetStarPoliciesCount();
                lblCommission.setVisibility(TextView.VISIBLE);
                ISShowSTAX.setVisibility(View.VISIBLE);
                lblheading.setText("Premium Due");
                if(iCount>0)
                    lbllable1.setText(iCount+" Policies"+(starPoliciesCount>0?", "+starPoliciesCount+" Star Policies":""));
                else
                    lblNoRecord.setVisibility(View.VISIBLE);

                adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list, ReportName,db, dbMaster,"ListViewCommon");
                listview.setAdapter(adapter);
                listview.setSelection(listviewposition);

                // Close ProgressBars
                pg.setVisibility(View.GONE);
                lblPleaseWait.setVisibility(View.GONE);

                if (!ReportName.contains("PolicyDetails")) {
                    SelectAllBtn.setVisibility(Button.VISIBLE);
                }
                adapter.state.clear();adapter.unselectAll();
                SelectAllBtn.setText("Select All");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
