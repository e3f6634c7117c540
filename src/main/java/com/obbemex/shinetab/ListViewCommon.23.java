package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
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

public class ListViewCommon extends Activity
{
	public static ListView listview;
    String OrderBy = "";
    String ModeSelBy = "";
	String AgencyCodi = "";
	String StrSearchFilterText = "";
	CheckBox chkStarPolicies;
	CheckBox chkNoAddress;
	public static Button SelectAllBtn;
	
	public static ArrayList <ListViewItems> list= new ArrayList <ListViewItems>();
	public static ListView_CustomizedListAdapter adapter;  
    ArrayList <ListViewItems> list4Search = new ArrayList<ListViewItems>();
    boolean isstarvisible= false;
    CommonFunctions clsFunctions;
    String strPolicyCondition;
    String QueryStr;
    int iCount;
    ProgressBar pg;
    TextView lblNoRecord,lblDeletePolicies,lblPleaseWait;
    String ReportName, lsNow;
    SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    long iPercentage;
	
    class AsyncProcessforPDF extends AsyncTask<String, String, String> 
	{
		@Override
    	protected void onPreExecute() 
    	{
    	    super.onPreExecute();
    	    //Before starting background thread sStart progress dialog
    	    pg.setVisibility(View.VISIBLE);
    	}
	 
    	@Override  
    	protected String doInBackground(String... aurl) 
    	{
    		try
    		{
    			if(ReportName.contains("PolicyDetails") | ReportName.contains("MaturityDue") | ReportName.contains("BirthDayDue") | ReportName.contains("AnniversaryDue") | ReportName.contains("PolicyRegister") | ReportName.contains("ThisMonthCommission"))
        			prcCreatePDF();
    			else if(ReportName.contains("Outstanding") | ReportName.contains("LapsePolicies") | ReportName.contains("Lapsation") | ReportName.contains("CloseToLapse"))
        			prcCreatePDFOut();
    			else if(ReportName.contains("PremiumDue"))
        			prcCreatePDFPremiumDue();
    			else if(ReportName.contains("SB"))
        			prcCreatePDFSBDue();
    		}
    		catch (Exception e) 
    		{
    			e.printStackTrace();
    			return null;
    		}
    		return null;
		 
    	}
    	protected void onProgressUpdate(String... progress) 
    	{
    		Log.d("ANDRO_ASYNC",progress[0]);
    	}
	 
    	@Override
    	protected void onPostExecute(String unused) 
    	{
    		//CLOSE THE PROGRESS DIALOG 
    	    pg.setVisibility(View.GONE);
    	    Uri path=null;
    	    if(ReportName.contains("PolicyDetails") | ReportName.contains("MaturityDue") | ReportName.contains("BirthDayDue") | ReportName.contains("AnniversaryDue") | ReportName.contains("PolicyRegister") | ReportName.contains("ThisMonthCommission"))
    	    	path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyDetails"+lsNow+".pdf");
			else if(ReportName.contains("Outstanding") | ReportName.contains("LapsePolicies") | ReportName.contains("Lapsation") | ReportName.contains("CloseToLapse"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyOutLapse"+lsNow+".pdf");	
			else if(ReportName.contains("PremiumDue"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PremiumDues"+lsNow+".pdf");
			else if(ReportName.contains("SB"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicySBList"+lsNow+".pdf");
    	    
    	    Intent objIntent = new Intent(Intent.ACTION_VIEW);
    		objIntent.setDataAndType(path, "application/" + "pdf");
    		objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    	    Intent intent = Intent.createChooser(objIntent, "Open File");
    	    startActivityForResult(intent, 1);
    	}
	}
    
    class AsyncProcessforXML extends AsyncTask<String, String, String> 
	{
		@Override
    	protected void onPreExecute() 
    	{
    	    super.onPreExecute();
    	    //Before starting background thread sStart progress dialog
    	    pg.setVisibility(View.VISIBLE);    	    
    	}
	 
    	@Override  
    	protected String doInBackground(String... aurl) 
    	{
    		try
    		{
    			if(ReportName.contains("PolicyDetails") | ReportName.contains("MaturityDue") | ReportName.contains("BirthDayDue") | ReportName.contains("AnniversaryDue") | ReportName.contains("PolicyRegister") | ReportName.contains("ThisMonthCommission"))
    				MakexlsPolicyDetails();
    			else if(ReportName.contains("Outstanding") | ReportName.contains("LapsePolicies") | ReportName.contains("Lapsation") | ReportName.contains("CloseToLapse"))
        			MakexlsPolicyOutLapse();
    			else if(ReportName.contains("PremiumDue"))
    				MakexlsPolicyPremiumDue();
    			else if(ReportName.contains("SB"))
    				MakexlsPolicySBDue();
    		}
    		catch (Exception e1) {
			}
    		return null; 
    	}
    	protected void onProgressUpdate(String... progress) 
    	{
    		Log.d("ANDRO_ASYNC",progress[0]);
    	}
	 
    	@Override
    	protected void onPostExecute(String unused) 
    	{
    		 pg.setVisibility(View.GONE);
    		//CLOSE THE PROGRESS DIALOG 
    		pg.setVisibility(View.GONE);
    		Uri path=null;
    		if(ReportName.contains("PolicyDetails") | ReportName.contains("MaturityDue") | ReportName.contains("BirthDayDue") | ReportName.contains("AnniversaryDue") | ReportName.contains("PolicyRegister") | ReportName.contains("ThisMonthCommission"))
    			path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyDetails"+lsNow+".xls");
			else if(ReportName.contains("Outstanding") | ReportName.contains("LapsePolicies") | ReportName.contains("Lapsation") | ReportName.contains("CloseToLapse"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyOutLapse"+lsNow+".xls");
			else if(ReportName.contains("PremiumDue"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PremiumDues"+lsNow+".xls");
			else if(ReportName.contains("SB"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyListSB"+lsNow+".xls");
    		
    		Intent objIntent = new Intent(Intent.ACTION_VIEW);
			objIntent.setData(path);
			objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    		Intent intent = Intent.createChooser(objIntent, "Open File");
    		startActivityForResult(intent, 1);
    	}
	}
    
    class loadDeletePolicies extends AsyncTask<String, String, String> 
  	{
  		@Override
      	protected void onPreExecute() 
      	{
      	    super.onPreExecute();
      	    //Before starting background thread sStart progress dialog
      	    list.clear();
      	    pg.setVisibility(View.VISIBLE);
      	    listview.setVisibility(View.GONE);
      	    lblPleaseWait.setVisibility(View.VISIBLE);
      	}
  	 
      	@Override  
      	protected String doInBackground(String... aurl) 
      	{
      		try
      		{
        			QueryStr="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where Policies.Status IN ('Deleted') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
        			if(chkNoAddress!=null && chkNoAddress.isChecked())
        				QueryStr=QueryStr +" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
        			if(chkStarPolicies!=null)
        	        {
        	        	if(chkStarPolicies.isChecked())
        	        		QueryStr=QueryStr +" And Policies.policyno like '%*%'";
        	        }
        	        else if(isstarvisible)
        	        	QueryStr=QueryStr +" And Policies.policyno like '%*%'";
        	                	
        	         if(ModeSelBy.length()!=0)
      				QueryStr=QueryStr +" And Policies.PayMode in ("+ModeSelBy+")";
      				
      				if(StrSearchFilterText.length()!=0)
      					QueryStr=QueryStr +StrSearchFilterText;
      				if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1))
        	        {
          	        	if(AgencyCodi.contains("Others"))
          	        		QueryStr=QueryStr +" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'");
          	        	else
              	        	QueryStr=QueryStr +" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");
              	  
        	        }
      				if(OrderBy.length()==0)
                    	QueryStr=QueryStr +" Order By FamilyMemberMaster.MemberName ASC";
                    else
                    {
                    	if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                			QueryStr=QueryStr +" Order By strftime('%s', Policies."+OrderBy+") DESC";
                		else
                			QueryStr=QueryStr +" Order By Policies."+OrderBy+" DESC"; 
                    }
                			
              Cursor cursor = db.rawQuery(QueryStr, null);
              cursor.moveToFirst();
      				iCount=0;
      				list4Search.clear();
      			    while (cursor.isAfterLast() == false)
      			    {
        				strPolicyCondition=fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status"))==null?"":cursor.getString(cursor.getColumnIndex("Status")),cursor.getString(cursor.getColumnIndex("DOC")),cursor.getString(cursor.getColumnIndex("FUPDate")),cursor.getString(cursor.getColumnIndex("Plan")),cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")),cursor.getString(cursor.getColumnIndex("PayMode")),cursor.getString(cursor.getColumnIndex("PolicyNo")),db);	
      			    	prcAddtoList(cursor);
      		
      			    	iPercentage =Math.round(((double) cursor.getPosition()/cursor.getCount())*100.0);
      			    	publishProgress("");	
      			        cursor.moveToNext();
      			    }
      		        cursor.close();
      		}
      		catch (Exception e) 
      		{
      			e.printStackTrace();
      			return null;
      		}
      		return null;
  		 
      	}
      	protected void onProgressUpdate(String... progress) 
      	{
      		lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
      		Log.d("ANDRO_ASYNC",progress[0]);
      	}
  	 
      	@Override
      	protected void onPostExecute(String unused) 
      	{
      		//CLOSE THE PROGRESS DIALOG
      		try
   	    	{
      			if(iCount>0)
      				lblDeletePolicies.setText(iCount+" Deleted Policies");
      			else
      				lblNoRecord.setVisibility(View.VISIBLE);
   	    		adapter=new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list,ReportName,db,dbMaster,"ListViewCommon");
   	            listview.setAdapter(adapter);
    	    	pg.setVisibility(View.GONE);
      			listview.setVisibility(View.VISIBLE) ;
      			lblPleaseWait.setVisibility(View.GONE) ;
      			if(!ReportName.contains("PolicyDetails"))
      		    	SelectAllBtn.setVisibility(View.VISIBLE) ;
   	    		adapter.state.clear();
   	    		adapter.unselectAll();
   	    		SelectAllBtn.setText("Select All");
   	    	}
   	    	catch(Exception e1)
   	    	{
   	    		Toast.makeText(getBaseContext(),e1.toString(),Toast.LENGTH_LONG).show();
   	    		
   	    	}
      		
      		
      	    
      	}
    }
}
