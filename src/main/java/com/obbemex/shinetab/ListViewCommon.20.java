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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ListViewCommon extends Activity {
	public static ListView_CustomizedListAdapter adapter;
	CommonFunctions clsFunctions;
	Databasehelper dbHandler= new Databasehelper(this);
	ProgressBar pg;
	SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	TextView lblPleaseWait,lblheading, lblNoRecord, lblCommission, lbllable1;
	LinearLayout LayCloseToLapse;
	CheckBox chkNoAddress, chkStarPolicies;
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	String QueryStr,PayMode;
	String OrderBy="",AgencyCodi="",ModeSelBy="";
	String ReportName;
	public static Button SelectAllBtn;
	long starPoliciesCount=0,iPercentage;
	String StrSearchFilterText="";
	CheckBox ISShowSTAX;
	String strPolicyCondition;
	ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
	public int listviewposition;
	public static ListView listview;
	boolean isstarvisible=false;
	String strYear;
	int iCount,mDay,mYear,mMonth;
	String day,month;
	
	class loadSBPolicies extends AsyncTask<String, String, String> {
					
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
				if(chkNoAddress!=null)
				{
					if(chkNoAddress.isChecked()){
						QueryStr+=" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
					}
				}
				if(chkStarPolicies!=null){
					if(chkStarPolicies.isChecked()){
						QueryStr+=" And Policies.policyno like '%*%'";
					}
				}
				else if(isstarvisible){
					QueryStr+=" And Policies.policyno like '%*%'";
				}
				if(ModeSelBy.length()!=0){
					QueryStr+=" And Policies.PayMode in ("+ModeSelBy+")";
				}
				//Search field condition
				if(StrSearchFilterText.length()!=0){
					QueryStr+=StrSearchFilterText;
				}
				//Agency condition
				if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1))
				{
					if(AgencyCodi.contains("Others")){
						QueryStr+=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'");
																														
					}else{
						QueryStr+=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");
					}
				}
				//Leave out pay mode 3 when the shown checkbox is unchecked
				if (ISShowSTAX.isShown()) {															
					if (!ISShowSTAX.isChecked()) {
						QueryStr += " And Policies.PayMode not in ('3')";
					}
				} 
				//Order by Condition
				if(OrderBy.equals("Name"))
				{
					QueryStr+=" Order By trim(FamilyMemberMaster.MemberName) ASC";
				}
				else if(OrderBy.length()==0)
				{
					QueryStr+=" Order By SBDate ASC";
					
				}
				else if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
				{
					QueryStr+=" Order By strftime('%s', Policies."+OrderBy+") DESC";
				}else{
					QueryStr+=" Order By Policies."+OrderBy+" DESC";
				}
				Cursor cursor = db.rawQuery(QueryStr,null);
				cursor.moveToFirst();
				iCount = 0;
				list4Search.clear();
				while (cursor.isAfterLast() == false) {
					PayMode = dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
					strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status"))==null?"":cursor.getString(cursor.getColumnIndex("Status"))
														, cursor.getString(cursor.getColumnIndex("DOC"))
														, cursor.getString(cursor.getColumnIndex("FUPDate"))
														, cursor.getString(cursor.getColumnIndex("Plan"))
														, cursor.getString(cursor.getColumnIndex("Term"))
														, cursor.getString(cursor.getColumnIndex("PPT"))
														, cursor.getString(cursor.getColumnIndex("PayMode"))
														, cursor.getString(cursor.getColumnIndex("PolicyNo")),db);
					prcAddtoList(cursor);
					iPercentage = Math.round(((double)cursor.getPosition()/(double)cursor.getCount())*100);					publishProgress("");
					cursor.moveToNext();
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(String... values) {
			lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC", values[0]);
		} 
		@Override
		protected void onPostExecute(String result) {
			try {
				
				prcGetStarPoliciesCount();
				lblheading.setText("SB Due Policies");
				if(iCount>0){
					lbllable1.setText(iCount+" Policies"+(starPoliciesCount > 0 ? ", "+starPoliciesCount+" Star Policies" : ""));	
				}
				else 
				{
					lblNoRecord.setVisibility(View.VISIBLE);
				}
				
				adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list,ReportName,db,dbMaster,"ListViewCommon");
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE);
				lblPleaseWait.setVisibility(View.GONE);
				if(!ReportName.contains("PolicyDetails"))
				{
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				adapter.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		} 
	}
	
	class loadCloseToLapsePolicies extends AsyncTask<String, String, String> {
					
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						pg.setVisibility(View.VISIBLE);
						lblPleaseWait.setVisibility(View.VISIBLE);
					}
					
					@Override
					protected String doInBackground(String... params) {
						try {
							Calendar c = Calendar.getInstance();
							mYear = c.get(Calendar.YEAR);
						    mMonth = c.get(Calendar.MONTH)+1;
						    mDay = c.get(Calendar.DAY_OF_MONTH);
							c.add(Calendar.DATE, -1); 
							SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
							day = ""+(mDay);
							if(day.length()==1){
								day = "0"+(mDay);
							}
							month = ""+mMonth;
							if(month.length()==1){
								month = "0"+(mMonth);
							}
							String strFrmDt,strToDt;
							if(strYear.contains("Grace") | strYear.length() == 0){
								
								c.add(Calendar.DATE, -30); 																
								strFrmDt = fmtOut.format(c.getTime());
								c = Calendar.getInstance();
								c.add(Calendar.DATE, -5); 
								strToDt = fmtOut.format(c.getTime());
								
								QueryStr ="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "+
										"(Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And "+
										"(UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED','LAPSED','LAPSED WITHOUT SURRENDER VALUE') Or Status is NULL) And "+
										"FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And "+ 
										"PayMode Not in ('5') And "+
										"(FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And "+
										"Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(strFrmDt)+"' and '"+dbHandler.ConvertToSQLiteDate(strToDt)+"'";




							}else{
								
								c.add(Calendar.DATE, -1735); 																
								strFrmDt = fmtOut.format(c.getTime());
								c = Calendar.getInstance();
								c.add(Calendar.DATE, -1825); 
								strToDt = fmtOut.format(c.getTime());
							
							QueryStr ="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "+
									"(Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And "+
									"(UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED') Or Status is NULL) And "+
									"FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And "+ 
									"PayMode Not in ('5') And "+
									"(FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And "+
									"Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(strToDt)+"' and '"+dbHandler.ConvertToSQLiteDate(strFrmDt)+"'";
							}							
								
							try {
								if(chkNoAddress!=null)
								{
									if(chkNoAddress.isChecked()){
										QueryStr+=" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
									}
								}
								if(chkStarPolicies!=null){
									if(chkStarPolicies.isChecked()){
										QueryStr+=" And Policies.policyno like '%*%'";
									}
								}
								else if(isstarvisible){
									QueryStr+=" And Policies.policyno like '%*%'";
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(ModeSelBy.length()!=0){
								QueryStr+=" And Policies.PayMode in ("+ModeSelBy+")";
							}
							//Search field condition
							if(StrSearchFilterText.length()!=0){
								QueryStr+=StrSearchFilterText;
							}
							if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1))
							{
								if(AgencyCodi.contains("Others")){
									QueryStr+=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'");
											 												
								}else{
									QueryStr+=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");
								}
							}
							if(OrderBy.equals("Name"))
							{
								QueryStr+=" Order By trim(FamilyMemberMaster.MemberName) ASC";
							}
							else if(OrderBy.length()==0)
							{
								QueryStr+=" Order By Policies.FUPDate";
								
							}
							else if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
							{
								QueryStr+=" Order By strftime('%s', Policies."+OrderBy+") DESC";
							}else{
								QueryStr+=" Order By Policies."+OrderBy+" DESC";
							}
							Cursor cursor = db.rawQuery(QueryStr,null);
							cursor.moveToFirst();
							iCount=0;
							list4Search.clear();
							while (cursor.isAfterLast() == false) {									
								PayMode = dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
								strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status"))==null?"":cursor.getString(cursor.getColumnIndex("Status"))
																	, cursor.getString(cursor.getColumnIndex("DOC"))
																	, cursor.getString(cursor.getColumnIndex("FUPDate"))
																	, cursor.getString(cursor.getColumnIndex("Plan"))
																	, cursor.getString(cursor.getColumnIndex("Term"))
																	, cursor.getString(cursor.getColumnIndex("PPT"))
																	, cursor.getString(cursor.getColumnIndex("PayMode"))
																	, cursor.getString(cursor.getColumnIndex("PolicyNo")),db);
								if(!(strPolicyCondition.contains("FORECLOSED") | strPolicyCondition.contains("MATURITY CLAIM PAID") | strPolicyCondition.contains("POLICY SURRENDERED") | strPolicyCondition.contains("DEATH CLAIM") | strPolicyCondition.contains("SINGLE PREMIUM")))
								{
									prcAddtoList(cursor);
								}
								iPercentage = Math.round(((double)cursor.getPosition()/(double)cursor.getCount())*100);								
								publishProgress("");
								cursor.moveToNext();
							}
							cursor.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}
					@Override
					protected void onProgressUpdate(String... values) {
						lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
						Log.d("ANDRO_ASYNC", values[0]);
					}
					
					@Override
					protected void onPostExecute(String result) {
						try {
							
							prcGetStarPoliciesCount();
							LayCloseToLapse.setVisibility(View.VISIBLE);		
							lblheading.setText("Close To Lapse Policies");		
								lblCommission.setVisibility(View.VISIBLE);
								if(iCount>0){
									lbllable1.setText(iCount+" Policies"+(starPoliciesCount > 0 ? ", "+starPoliciesCount+" Star Policies" : ""));	
								}
								else 
								{
									lblNoRecord.setVisibility(View.VISIBLE);
								}
							adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list,ReportName,db,dbMaster,"ListViewCommon");
							listview.setAdapter(adapter);
							listview.setSelection(listviewposition);
							pg.setVisibility(View.GONE);
							lblPleaseWait.setVisibility(View.GONE);
							if(!ReportName.contains("PolicyDetails"))
							{
								SelectAllBtn.setVisibility(View.VISIBLE);
							}
							adapter.state.clear();
							adapter.unselectAll();
							SelectAllBtn.setText("Select All");
						} catch (Exception e) {
							Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
						}
					} 
	}
	
	
	
}
