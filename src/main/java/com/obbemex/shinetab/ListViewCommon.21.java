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
import java.util.ArrayList;

public class ListViewCommon extends Activity {

	public int listviewposition;
	private SQLiteDatabase dbMaster;
	SQLiteDatabase db;
	public static ListView listview;
	public static Button SelectAllBtn;
	ProgressBar pg;
	TextView lblheading,lbllable1,lblPleaseWait,lblNoRecord;
	long iPercentage;
	String QueryStr,PayMode,strPolicyCondition;
	String OrderBy = "",ModeSelBy="",AgencyCodi="";
	String StrSearchFilterText="";
	int iCount;
	static public ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	public static ListView_CustomizedListAdapter adapter;
	ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
	String ReportName;
	long starPoliciesCount=0;
	boolean isstarvisible=false;
	CheckBox chkStarPolicies,ISShowSTAX,chkNoAddress;
	CommonFunctions clsFunctions;
	Databasehelper dbHandler = new Databasehelper(this);


	
	class loadMatPolicies extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
			lblPleaseWait.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... params) {
			try {
	
				QueryStr = getIntent().getStringExtra("SearchQuery");
				if (chkNoAddress!=null && chkNoAddress.isChecked()) {
					QueryStr = QueryStr	+ " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
				}	
				
				if(chkStarPolicies!=null)
				{
					if (chkStarPolicies.isChecked()) {
						QueryStr = QueryStr	+ " And Policies.policyno like '%*%'";
					}	
				}
				else
				{
					if (isstarvisible) {
						QueryStr = QueryStr	+ " And Policies.policyno like '%*%'";
					}	
				}
			
				if (ModeSelBy.length()!=0)
				{
					QueryStr = QueryStr + " And Policies.PayMode in ("+ModeSelBy+")";
				}
				if (StrSearchFilterText.length() != 0) {

					QueryStr = QueryStr + StrSearchFilterText;
				}
				if(!(AgencyCodi.contains("Select All") |AgencyCodi.length()<=1))
				{
					if (AgencyCodi.contains("Others"))
					{
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi+"' Or AgencyCode='123456789'");
						
					}
					else
					{
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi+"'");
						
					}
				}
                

                if(ISShowSTAX.isShown())
                {
                	if (ISShowSTAX.isChecked()){ }
                	else{ QueryStr = QueryStr + " And Policies.PayMode not in ('3')";	}
                }
                
				if (OrderBy.equals("Name")) {

					QueryStr = QueryStr + " Order By trim(FamilyMemberMaster.MemberName) ASC";

				} else {
					if (OrderBy.length() == 0) {
						if (ReportName.contains("MaturityDue")) {
							QueryStr = QueryStr
									+ " Order By Policies.MaturityDate DESC";
						}else if (ReportName.contains("BirthDayDue")) {
							QueryStr = QueryStr
									+ " Order By CAST(strftime('%d', R_DOB) AS INTEGER)";
						}
						else if (ReportName.contains("AnniversaryDue")) {
							QueryStr = QueryStr
									+ " Order By CAST(strftime('%d', WeddedOn) AS INTEGER)";
						}
						
					}
					else
					{
					if (OrderBy.contains("DOC")|OrderBy.contains("FUP"))
					{
						QueryStr = QueryStr + " Order By strftime('%s', Policies."+ OrderBy + ") DESC";
					}
					else
					{
						QueryStr = QueryStr + " Order By Policies."+ OrderBy + " DESC";
					}
					}
				}
				Cursor cursorPlan = db.rawQuery(QueryStr, null);
				cursorPlan.moveToFirst();
				iCount=0;
				list4Search.clear();
				while (!cursorPlan.isAfterLast()) {
					
					PayMode=dbHandler.ConvetModefrmiNT(cursorPlan.getString(cursorPlan.getColumnIndex("PayMode")));
					strPolicyCondition=fnPolicyCondition(cursorPlan.getString(cursorPlan.getColumnIndex("Status")) == null ? "" : cursorPlan.getString(cursorPlan.getColumnIndex("Status")),cursorPlan.getString(cursorPlan.getColumnIndex("DOC")),cursorPlan.getString(cursorPlan.getColumnIndex("FUPDate")),cursorPlan.getString(cursorPlan.getColumnIndex("Plan")),cursorPlan.getString(cursorPlan.getColumnIndex("Term")),cursorPlan.getString(cursorPlan.getColumnIndex("PPT")),cursorPlan.getString(cursorPlan.getColumnIndex("PayMode")),cursorPlan.getString(cursorPlan.getColumnIndex("PolicyNo")),db);
					prcAddtoList(cursorPlan);
					iPercentage = Math.round((cursorPlan.getPosition() / (double) cursorPlan.getCount()) * 100);
					publishProgress("");
					cursorPlan.moveToNext();
				}
				cursorPlan.close();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				prcGetStarPoliciesCount();
				if (ReportName.contains("MaturityDue")) {
					lblheading.setText("Maturity Due Policies");
				} 
				else if (ReportName.contains("BirthDayDue")) {
					lblheading.setText("BirthDay List");
				}
				else if (ReportName.contains("AnniversaryDue")) {
					lblheading.setText("Anniversary List");
				}
				if (iCount > 0) {
					lbllable1.setText(iCount
							+ " Policies"
							+ (starPoliciesCount > 0 ? ", "+ starPoliciesCount+ " Star Policies" : ""));
				} else {
					lblNoRecord.setVisibility(View.VISIBLE);
				}
				adapter = new ListView_CustomizedListAdapter(
						ListViewCommon.this, R.id.listMPlan, list, ReportName,db, dbMaster,"ListViewCommon");
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE);
				lblPleaseWait.setVisibility(View.GONE);
				if (!ReportName.contains("PolicyDetails")) {
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				adapter.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");
				
			
			
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(),
						Toast.LENGTH_LONG).show();
			}

		}

	}

	class loadPolicyRegister extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
			lblPleaseWait.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				
				QueryStr = getIntent().getStringExtra("SearchQuery");
				
				if (chkNoAddress!=null  && chkNoAddress.isChecked()) {
					QueryStr = QueryStr	+ " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
				}	

				if(chkStarPolicies!=null){
					if (chkStarPolicies.isChecked()) {
						QueryStr = QueryStr	+ " And Policies.policyno like '%*%'";
					}	
				}
				else
				{
					if (isstarvisible) {
						QueryStr = QueryStr	+ " And Policies.policyno like '%*%'";
					}	
				}
				

				if (ModeSelBy.length()!=0)
				{
					QueryStr = QueryStr + " And Policies.PayMode in ("+ModeSelBy+")";
				}
				if (StrSearchFilterText.length() != 0) {
					QueryStr = QueryStr + StrSearchFilterText;
				}
				if(!(AgencyCodi.contains("Select All") |AgencyCodi.length()<=1))
				{
					if (AgencyCodi.contains("Others"))
					{
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi+"' Or AgencyCode='123456789'");
						
					}
					else
					{
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi+"'");
						
					}
				}
                if(ISShowSTAX.isShown())
                {
	            	if (ISShowSTAX.isChecked()){ }
					else{ QueryStr = QueryStr + " And Policies.PayMode not in ('3')";	}
                }
				
				if (OrderBy.equals("Name")) {
					QueryStr = QueryStr + " Order By trim(FamilyMemberMaster.MemberName) ASC";
				} else {
					if (OrderBy.length() == 0) {
						QueryStr = QueryStr + " Order By Policies.DOC DESC";
					} else {
						if (OrderBy.contains("DOC")|OrderBy.contains("FUP"))
						{
							QueryStr = QueryStr + " Order By strftime('%s', Policies."+ OrderBy + ") DESC";
						}
						else
						{
							QueryStr = QueryStr + " Order By Policies."+ OrderBy + " DESC";
						}
					}
				}
				Cursor cursorPlan = db.rawQuery(QueryStr, null);
				cursorPlan.moveToFirst();
				iCount=0;
				list4Search.clear();
				while (!cursorPlan.isAfterLast()) {
					
					PayMode=dbHandler.ConvetModefrmiNT(cursorPlan.getString(cursorPlan.getColumnIndex("PayMode")));
					strPolicyCondition=fnPolicyCondition(cursorPlan.getString(cursorPlan.getColumnIndex("Status")) == null ? "" : cursorPlan.getString(cursorPlan.getColumnIndex("Status")),cursorPlan.getString(cursorPlan.getColumnIndex("DOC")),cursorPlan.getString(cursorPlan.getColumnIndex("FUPDate")),cursorPlan.getString(cursorPlan.getColumnIndex("Plan")),cursorPlan.getString(cursorPlan.getColumnIndex("Term")),cursorPlan.getString(cursorPlan.getColumnIndex("PPT")),cursorPlan.getString(cursorPlan.getColumnIndex("PayMode")),cursorPlan.getString(cursorPlan.getColumnIndex("PolicyNo")),db);
					prcAddtoList(cursorPlan);
					iPercentage = Math.round((cursorPlan.getPosition() / (double) cursorPlan.getCount()) * 100);
					publishProgress("");
					cursorPlan.moveToNext();
				}
				cursorPlan.close();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				prcGetStarPoliciesCount();
				lblheading.setText("Policy Register");
				if (iCount > 0) {
					lbllable1.setText(iCount
							+ " Policies"+ (starPoliciesCount>0?", "+starPoliciesCount+" Star Policies" : ""));
				} else {
					lblNoRecord.setVisibility(View.VISIBLE);
				}
				adapter = new ListView_CustomizedListAdapter(
						ListViewCommon.this, R.id.listMPlan, list, ReportName,
						db, dbMaster,"ListViewCommon");
				listview.setAdapter(adapter);
				pg.setVisibility(View.GONE);
				lblPleaseWait.setVisibility(View.GONE);
				if (!ReportName.contains("PolicyDetails")) {
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				
				adapter.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");

			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(),
						Toast.LENGTH_LONG).show();
			}

		}

}
	
}
