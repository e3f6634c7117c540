package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

public class ListViewCommonLapse extends Activity{
	GridView listview;
	TextView lblPleaseWait,lblNoRecord,lblDeletePolicies;
	ProgressBar pg;
	CommonFunctions clsFunctions;
	SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	ArrayList<ListViewItems> list4Search=new ArrayList<ListViewItems>();
	public static ListView_CustomizedListAdapterLapse adapter;
	public static Button SelectAllBtn;
	CheckBox chkStarPolicies,chkNoAddress;
	String QueryStr,OrderBy="",ModeSelBy="",AgencyCodi="",StrSearchFilterText="";
	long iPercentage,starPoliciesCount=0;
	boolean isstarvisible=false;
	String ReportName,strPolicyCondition;
	int iCount;
	
	/**
	 * Loads the deleted policies in the background, building the query from the
	 * screen's filter settings, and refreshes the list view when loading finishes.
	 */
	class loadDeletePolicies extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			list.clear();
			pg.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			lblPleaseWait.setVisibility(View.VISIBLE);						
		};
		@Override
		protected String doInBackground(String... arg0) {
			try{
				
				QueryStr="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where " + 
						"Policies.Status IN ('Deleted') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
				if(chkNoAddress!=null &&chkNoAddress.isChecked())
					QueryStr = QueryStr + " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
				if(chkStarPolicies!=null)
				{
				if(chkStarPolicies.isChecked())
					QueryStr = QueryStr + " And Policies.policyno like '%*%'";
				}
				else
				{
					if(isstarvisible){
						QueryStr = QueryStr + " And Policies.policyno like '%*%'";
				}
				}
				//Search Policy Mode
				if(ModeSelBy.length()!=0)
					QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy + ")";
				//Search like Name, Policy
				if(StrSearchFilterText.length()!=0)
					QueryStr = QueryStr + StrSearchFilterText;
				//Search Agency
				if((AgencyCodi.contains("Select All")|AgencyCodi.length()<=1)==false)
					if(AgencyCodi.contains("Others"))
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db ,"Select PrimeKey From AgencyMaster Where " + 
								"AgencyCode='" + AgencyCodi.replace("'", "''") + "' Or AgencyCode='123456789'");
					else
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db ,"Select PrimeKey From AgencyMaster Where " + 
								"AgencyCode='" + AgencyCodi.replace("'", "''") + "'");
				//Order By
				if(OrderBy.length()==0)
					QueryStr = QueryStr + " Order By FamilyMemberMaster.MemberName ASC";
				else
				{
					if(OrderBy.contains("DOC")|OrderBy.contains("FUP"))						
						QueryStr = QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
					else
						QueryStr = QueryStr + " Order By Policies." + OrderBy + " DESC";
				}
					
				Cursor cur=db.rawQuery(QueryStr,null);
				cur.moveToFirst();
				iCount=0;
				list4Search.clear();
				while(!cur.isAfterLast()){						
					strPolicyCondition = fnPolicyCondition(cur.getString(cur.getColumnIndex("Status"))==null?"":cur.getString(cur.getColumnIndex("Status")),cur.getString(cur.getColumnIndex("DOC")),
							cur.getString(cur.getColumnIndex("FUPDate")),cur.getString(cur.getColumnIndex("Plan")),cur.getString(cur.getColumnIndex("Term")),
							cur.getString(cur.getColumnIndex("PPT")),cur.getString(cur.getColumnIndex("PayMode")),
							cur.getString(cur.getColumnIndex("PolicyNo")), db);
					prcAddtoList(cur);
					iPercentage=(long)Math.round(((double)cur.getPosition() / (double)cur.getCount()) * 100 );
					publishProgress("");
					cur.moveToNext();	
				}
				cur.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		};
		
		@Override
		protected void onProgressUpdate(String... mProgress) {
			lblPleaseWait.setText(iPercentage + "%, " + getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC",mProgress[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			try{
				if(iCount>0)
					lblDeletePolicies.setText(iCount + " Deleted Policies");
				else
					lblNoRecord.setVisibility(View.VISIBLE);
				
				adapter=new ListView_CustomizedListAdapterLapse(ListViewCommonLapse.this, R.id.listMPlan, list, ReportName,db,dbMaster,"ListViewCommonLapse",starPoliciesCount);
				listview.setAdapter(adapter);
				
				pg.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				lblPleaseWait.setVisibility(View.GONE);
				if(ReportName.contains("PolicyDetails")==false){				
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				ListView_CustomizedListAdapterLapse.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");
			}catch(Exception e){
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
			
		}		
	}

}
