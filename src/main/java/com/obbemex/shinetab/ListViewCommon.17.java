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

public class ListViewCommon extends Activity
{
	
	int iCount,i;
	TextView lbllable1,lblCommission,lblheading,lblNoRecord,lblPleaseWait;
	String ReportName,sDate,QueryStr;
	public static Button SelectAllBtn; 
	public int listviewposition;
	String PayMode,OrderBy="";
	String ModeSelBy="";
	String AgencyCodi="";
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	String StrSearchFilterText="";//For Searching
	ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
	public static ListView_CustomizedListAdapter adapter;
	private SQLiteDatabase dbMaster;
	long iPercentage;
	int mYear;
	String day,month;
	long starPoliciesCount=0;
	Date curDate,dtFUPDate;
	CheckBox chkNoAddress,chkStarPolicies;
	boolean isstarvisible=false;
	public static ListView listview;
	Databasehelper dbHandler = new Databasehelper(this);
	ProgressBar pg;
	SQLiteDatabase db;
	CommonFunctions clsFunctions;
	Calendar cl;
	String strPolicyCondition;
	
	
	
	/**
	 * Loads policies whose FUP date falls in the last 180 days, up to yesterday, and are still
	 * unpaid past their grace period. Filters come from the checkboxes, pay modes, search text,
	 * agency and sort fields.
	 */
	class loadOutStandingPolicies extends AsyncTask<String, String, String> 
	{
		@Override
	    protected void onPreExecute() 
		{
			// 0 is View.VISIBLE.
			pg.setVisibility(0);
			lblPleaseWait.setVisibility(0);
	        super.onPreExecute();
	    }
		
		@Override
		protected String doInBackground(String... params) 
		{ 
            try
            {
            	sDate=day + "-" + month + "-" + mYear;

            	SimpleDateFormat sdFormat = new SimpleDateFormat("dd-MM-yyyy");
            	
    			// Window runs from 180 days before today to yesterday. For example, if today is
    			// the 10th, the window ends on the 9th, so today's due dates are left out.
    			cl = Calendar.getInstance();
    			cl.add(Calendar.DATE, -180);
    			String fromdate=sdFormat.format(new Date(cl.getTimeInMillis()));
    			
            	cl = Calendar.getInstance();
    			cl.add(Calendar.DATE, -1);
    			String todate = sdFormat.format(new Date(cl.getTimeInMillis()));
            	
            	
            	//Query String for loading list Details
            	QueryStr="Select Policies.*,FamilyMemberMaster.* "
            			+ "From Policies,FamilyMemberMaster "
            			+ "Where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) "
            			+ "And (UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED','LAPSED','LAPSED WITHOUT SURRENDER VALUE') Or Status is NULL) "
            			+ "And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') "
            			+ "And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.FUPDate Between "
                		+ "'"+dbHandler.ConvertToSQLiteDate(fromdate)+"' and '"+dbHandler.ConvertToSQLiteDate(todate)+"'";

                        	if (chkNoAddress!=null)
	                		{
			                    	if (chkNoAddress.isChecked())
			                    		QueryStr = QueryStr + " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
	                		}
                    	
                    	// If the star checkbox exists, it decides the star filter. If it is
                    	// absent, isstarvisible alone forces the filter on.
                    	if (chkStarPolicies!=null)
                    	{
                    		if (chkStarPolicies.isChecked())
                    		{
                    			QueryStr = QueryStr + " And Policies.policyno like '%*%'";            
                    		}
                    	}else if (isstarvisible)
                    	{	               			
                			QueryStr = QueryStr + " And Policies.policyno like '%*%'";       	                	
                    	}
	                		
                        //Restrict to the selected pay modes
                        if (ModeSelBy.length()!=0)
                        	QueryStr= QueryStr + " And Policies.PayMode in (" + ModeSelBy + ")";
                        
                        if ( StrSearchFilterText.length()!=0)
                        	QueryStr=QueryStr + StrSearchFilterText;
                        
                        // Both tests always run because of the single bar. "Select All", or a
                        // value of one character or less, means no agency filter.
                        if (!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1))
	                    {
	            				if (AgencyCodi.contains("Others"))
	            					QueryStr=QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl
	            							(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + AgencyCodi.replace("'", "''") + "' Or AgencyCode='123456789'");
	            				else
	            					QueryStr=QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl
	            							(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + AgencyCodi.replace("'", "''") + "'");
	                    }
                        
                        if (OrderBy.equals("Name"))
                        {
                                QueryStr= QueryStr + " Order By trim(FamilyMemberMaster.MemberName) ASC";
                        }else if (OrderBy.length() ==0)
                        {
                                QueryStr=QueryStr + " Order By Policies.FUPDate";
                        }else if (OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                        {
                                QueryStr=QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
                        }else 
                        {
                                QueryStr=QueryStr + " Order By Policies." + OrderBy + " DESC";
                        }

                        Cursor cursor= db.rawQuery(QueryStr, null);
                        cursor.moveToFirst();
                        // iCount is reset here so the total shown in onPostExecute counts only
                        // this run.
                        iCount = 0;
                	
                        list4Search.clear();
                        
                        double dblPercentage=0;
                        while(cursor.isAfterLast()==false)
                        {
                        	PayMode=dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
                        	// The day difference below reads the fields curDate and dtFUPDate, so
                        	// both must already hold this row's values before that line.
                        	strPolicyCondition=fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status"))==null?"":cursor.getString(cursor.getColumnIndex("Status")),cursor.getString(cursor.getColumnIndex("DOC")),cursor.getString(cursor.getColumnIndex("FUPDate")),cursor.getString(cursor.getColumnIndex("Plan")),cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")),cursor.getString(cursor.getColumnIndex("PayMode")),cursor.getString(cursor.getColumnIndex("PolicyNo")),db);
                        	// days between today and the FUP date
                        	int diff=(int)(curDate.getTime()/(86400*1000L)-(int)(dtFUPDate.getTime()/(86400*1000L)));
                        	// These plans use a 30-day grace regardless of pay mode. Plan must not
                        	// be null, because every contains call runs.
                        	if(diff > 30 & (cursor.getString(cursor.getColumnIndex("Plan")).contains("822")|cursor.getString(cursor.getColumnIndex("Plan")).contains("823")|cursor.getString(cursor.getColumnIndex("Plan")).contains("164")|cursor.getString(cursor.getColumnIndex("Plan")).contains("190")))
                        	{
                        		if(strPolicyCondition.contains("FORECLOSED")|strPolicyCondition.contains("MATURITY CLAIM PAID")|strPolicyCondition.contains("POLICY SURRENDERED")|strPolicyCondition.contains("DEATH CLAIM")|strPolicyCondition.contains("SINGLE PREMIUM"))
                        		{

                        		}
                        		else
                        		{
                        			prcAddtoList(cursor);
                        		}
                        	}
                        	else if(((diff > 30) & (PayMode.contains("Yly")|PayMode.contains("Hly")|PayMode.contains("Qly"))) | ((diff > 15) & (PayMode.contains("Mly")|PayMode.contains("ECS/SSS"))))
                        	{
                        		if(strPolicyCondition.contains("FORECLOSED")|strPolicyCondition.contains("MATURITY CLAIM PAID")|strPolicyCondition.contains("POLICY SURRENDERED")|strPolicyCondition.contains("DEATH CLAIM")|strPolicyCondition.contains("SINGLE PREMIUM"))
                        		{

                        		}
                        		else
                        		{
                        			prcAddtoList(cursor);
                        		}
                        	}
                        	else
                        	{
                        		// Rows still inside their grace period are added without checking
                        		// their condition.
                        		prcAddtoList(cursor);
                        	}
	                        
	                        // The position is read before moveToNext, so 4 rows report 0, 25, 50
	                        // and 75 percent and never 100.
	                        dblPercentage=((double)cursor.getPosition()/(double)cursor.getCount())*100;
	                        iPercentage=Math.round(dblPercentage);	                        
	                        // This triggers onProgressUpdate on the UI thread, which shows
	                        // iPercentage.
	                        publishProgress("");
	                        
	                        cursor.moveToNext();
                        }
                        cursor.close();
                        	
            		}catch(Exception error)
            		{
            			// Any failure ends the loop early. onPostExecute still runs with whatever
            			// rows were added by then.
            			error.printStackTrace();
            		}
				return null;
		}
           
        @Override
        protected void onProgressUpdate(String... values) 
        {
        	lblPleaseWait.setText(iPercentage + "%, " + getString(R.string.pleasewait));
        	Log.d("ANDRO_ASYNC",values[0]);
        }
         
        @Override
        protected void onPostExecute(String result)
        {
        	try
        	{
        		
        		prcGetStarPoliciesCount();
        		lblCommission.setVisibility(View.VISIBLE);
        		lblheading.setText("Outstanding Policies");
        		// The count line shows only when rows were found. Otherwise the no-record label is
        		// shown.
        		if (iCount>0)
        			lbllable1.setText(iCount + " Policies" +(starPoliciesCount>0 ? ", " + starPoliciesCount + " Star Policies":""));
        		else
        			lblNoRecord.setVisibility(View.VISIBLE);
        		// The adapter is rebuilt over the shared static list on every load.
        		adapter=new ListView_CustomizedListAdapter(ListViewCommon.this,R.id.listMPlan, list, ReportName, db,dbMaster,"ListViewCommon");
                listview.setAdapter(adapter);
                // Restores the earlier scroll position.
                listview.setSelection(listviewposition);
                pg.setVisibility(View.GONE);
                lblPleaseWait.setVisibility(View.GONE);
                if (!ReportName.contains("PolicyDetails"))
                	SelectAllBtn.setVisibility(View.VISIBLE);
                // Selection state is cleared so check marks from an earlier list do not carry over
                // to the new rows.
                adapter.state.clear();
                adapter.unselectAll();
                SelectAllBtn.setText("Select All");
                                             
        	}catch(Exception er)
        	{
        		Toast.makeText(getBaseContext(), er.toString(), Toast.LENGTH_LONG).show();
        	}
        }
	}
}
