/*
 * Shows, year by year, how first-year premium and commission compare with the MDRT, COT or TOT
 * target read from a master database. On start it opens the policy database and the master
 * database, then shows an options dialog where the user picks an agency. Submit runs a background
 * task that empties forrptClubStatusValues and walks every matching policy through its
 * instalments, inserting one row per instalment. It then sums those rows per calendar year and
 * pairs each year's totals with the next year's target, filling the list shown on screen. The
 * fields list, AgencyCodi and strAgencyStartYear carry state between these steps, and the dialog
 * must set AgencyCodi before the task starts. Cancel or the back key closes both databases and
 * ends the screen.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MDRTCOTTOT extends Activity {

	private ListView listview;
	
	/**
	 * Both files sit in the app's own databases folder; DB_NAME is opened read-write for policies
	 * and the report table, MASTER_DB read-only for commission rates and club conditions.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	private SQLiteDatabase db,dbMaster;
	Button btnSort;
	
  	Spinner cmbselAgency;
  	
  	/**
  	 * Cleared on the UI thread in onPreExecute, filled by loadListView on the background thread,
  	 * then handed to the adapter in onPostExecute.
  	 */
  	ArrayList<MDRTCOTTOT_ListViewItems> list=new ArrayList<MDRTCOTTOT_ListViewItems>();
  		
  	ArrayList<String> arrayAgency=new  ArrayList<String>();	
  	ArrayList<String> arrayBType=new  ArrayList<String>();	
  	GeneralClass gc=new GeneralClass();
	CommonFunctions clsFunctions=new CommonFunctions();
	Databasehelper dbHandler=new Databasehelper(this);

	MDRTCOTTOT_ListAdapter adapter;
	
	ArrayAdapter<String> adapterA=null;
  	ArrayAdapter<String> adapterBType=null;
  	  	
	public static final int DIALOG_LOGIN_PROGRESS = 0;
	private ProgressDialog mProgressDialog;
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	TextView lblHeading;
  	
  	private int mYear, mMonth, mDay;
	Date curDate,DOCDate,dtFUPDate,dtFUPDateNew,DOCDateNew,dtFUPDateActual,dtTodayDate;
	
	/**
	 * AgencyCodi first holds the agency name picked in the dialog; loadOnPoliciesNew may replace
	 * it with an SQL filter fragment that is appended to the policy query.
	 */
	String AgencyCodi="",CheckType,strAgencyStartYear;
	String StrCurrentYearFrom,StrCurrentYearTo,sDate,strDOC,strFUPDate,strYearType,strPolicyType;
	String strPolicyNo,strPlan,strTerm,strPPT,strMode,strFamily_PrimeKey,strLA_PrimeKey,strSA,strPremium;
	String strPolicyYear,strCommission,strCurrentYear;
	String day, month;
	Calendar cl= Calendar.getInstance();
	
	int iWhichYearType=0;
	double curFYComm=0,curTotalFYComm=0;
	
	String strMonthwiseNewLives="0",strMonthwiseNewPremium="0",strMonthwiseNewCommission="0",strMonthwiseNewSA="0",strMonthwiseNewPoliciesCount="0",strMonthwiseNewFamilyCount="0";
	String strMonthwiseRenewalLives="",strMonthwiseRenewaPremium="",strMonthwiseRenewalCommission="",strMonthwiseRenewalSA="";
	String strMonthwiseRenewalPoliciesCount="",strMonthwiseRenewalFamilyCount="";
	String strYearwiseNewLives="0",strYearwiseNewPremium="0",strYearwiseNewCommission="0",strYearwiseNewSA="0",strYearwiseNewPoliciesCount="0",strYearwiseNewFamilyCount="0";
	String strPremiumReq="0",strCommissionReq="0";
	
	String strYearwiseRenewalLives="0",strYearwiseRenewalPremium="0",strYearwiseRenewalCommission="0";
	String strYearwiseRenewalPoliciesCount="0",strYearwiseRenewalFamilyCount="0";
	String strYearwiseRenewalSA="0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mdrtcottot);
				
		listview = (ListView)findViewById(R.id.listView);
		btnSort  = (Button)findViewById(R.id.btnSort);    
		lblHeading  = (TextView)findViewById(R.id.lblHeading);
		
		// The "Type" extra must be present; it is tested for MDRT, then COT, then TOT, so a value
		// containing more than one of these takes the first match.
		CheckType = getIntent().getStringExtra("Type");
		if(CheckType.contains("MDRT")){			
			lblHeading.setText("My MDRT Status");
		}else if(CheckType.contains("COT")){
			lblHeading.setText("My COT Status");
		}else if(CheckType.contains("TOT")){			
			lblHeading.setText("My TOT Status");
		}
		
		//Current Year
		mYear = cl.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added to give 1 to 12.
		mMonth = cl.get(cl.MONTH)+1;
		mDay = cl.get(cl.DAY_OF_MONTH);
		strCurrentYear =""+ mYear;
        
		day = ""+mDay;
	    // Day and month are padded to two digits so sDate matches df's dd-MM-yyyy pattern, e.g. 5
	    // March 2024 gives "05-03-2024".
	    if(day.length()==1){day ="0"+mDay;}
	    month = ""+mMonth;
	    if(month.length()==1){month ="0"+mMonth;}
	    sDate =(day +"-"+month+"-"+mYear);
	      	    	    	    
        // Both databases must be open before prcShowDialog, because populateagency queries db
        // while the dialog is built.
        connectDb();
        connectDbMaster();
        prcShowDialog();
        
        btnSort.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				prcShowDialog();				
			}
		});
        
		((ImageButton)findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});	
	}

	/**
	 * Builds a fresh options dialog on each call, from onCreate and from the sort button. The
	 * business-type spinner offers only the current club type, and the calendar and financial
	 * radio buttons are hidden.
	 */
	private void prcShowDialog()
	{
		final Dialog dialog = new Dialog(MDRTCOTTOT.this);
	  	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  	dialog.setContentView(R.layout.myperformanceoption);
	  	
	  	cmbselAgency  = (Spinner)dialog.findViewById(R.id.cmbAgency);
	  	Spinner cmbBType  = (Spinner)dialog.findViewById(R.id.cmbBusinessType);
	  	RadioButton rdoCalenderwise = (RadioButton)dialog.findViewById(R.id.rdoCalenderwise);
	  	RadioButton rdoFinancialwise = (RadioButton)dialog.findViewById(R.id.rdoFinancialwise);
	  	  
	  	  arrayBType.clear();
	  	  if(CheckType.contains("MDRT")){
	  		arrayBType.add("MDRT");
	  	  }else if(CheckType.contains("COT")){
	  		arrayBType.add("COT");	  		
	  	  }else if(CheckType.contains("TOT")){
	  		arrayBType.add("TOT");  		
	  	  }
	      adapterBType = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayBType);
	      adapterBType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	      cmbBType.setAdapter(adapterBType);
	  	
	  	  rdoCalenderwise.setVisibility(View.GONE);
	  	  rdoFinancialwise.setVisibility(View.GONE);
	  	    	  	  
	  	    // cmbselAgency has to be assigned above before this call, because populateagency sets
	  	    // its adapter.
	  	    populateagency();
	  	     	  	  	    
	  	    Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);  
	  	    btnSubmit.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// Only the agency name is kept here; loadOnPoliciesNew turns it into a
					// primary-key filter.
					AgencyCodi = cmbselAgency.getSelectedItem().toString();
					dialog.dismiss();
													
					new DownloadFileAsyncLOADData().execute("");	    	
				}
			});
	  	  
	  	  Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
	  	  btnCancel.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					dialog.dismiss();
					goBack();
				}
			});
	  	  
	  	  dialog.show();

	}

	/**
	 * Rebuilds the report off the UI thread behind a progress dialog that cannot be cancelled.
	 */
	class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {     
    	@Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(MDRTCOTTOT.this);            
            mProgressDialog.setMessage(getString(R.string.pleasewait));            
            mProgressDialog.setCancelable(false);
            mProgressDialog.setProgressNumberFormat(null);
            mProgressDialog.show();   
            
            list.clear();
    	}

        @Override
        protected String doInBackground(String... aurl) {
        	try {
        		// Emptying the table first means loadListView sums only the rows inserted by this
        		// run's loadOnPoliciesNew.
        		db.execSQL("Delete From forrptClubStatusValues");
        		
        		loadOnPoliciesNew();        		
        		loadListView();
             } catch (Exception e) {
                  mProgressDialog.dismiss();
                  e.getStackTrace();
             }
             return null;
        }

        protected void onProgressUpdate(String... progress) {
             Log.d("ANDRO_ASYNC",progress[0]);                          
        }

        @Override
        protected void onPostExecute(String result) {
        	mProgressDialog.dismiss();        	
        	 adapter = new MDRTCOTTOT_ListAdapter(MDRTCOTTOT.this,R.id.listView, list,AgencyCodi);
			 listview.setAdapter(adapter);
		}
	}
	
	/**
	 * Uses the earliest PolicyYear in the table as the start and returns with no rows when the
	 * table is empty. For each calendar year from there to the current year it adds one row, so
	 * start 2018 in 2024 gives seven rows, labelled Year 2019 to Year 2025.
	 */
	private void loadListView()
	{
		try {
			int i;
			
			strAgencyStartYear =clsFunctions.GETSINGLEStr(db, "Select PolicyYear From forrptClubStatusValues Order by PolicyYear Limit 1");

			int iCnt=(int) clsFunctions.GETSINGLEDbl(db, "Select Count(PolicyNo) From forrptClubStatusValues");
			
			if(iCnt<=0){
				return;
			}
						
			for(i=Integer.parseInt(strAgencyStartYear);i<=Integer.parseInt(strCurrentYear);i++){
				
				int iNext = i+1;
				String strNextYear= ""+ iNext;
								
				StrCurrentYearFrom = "01-01-"+i;
			    StrCurrentYearTo = "31-12-"+i;
			    			    
			    // Only first-year TakenCommission rows count, grouped by NewDOC, the instalment
			    // date, not by the policy's commencement date.
			    strYearwiseNewPremium  =clsFunctions.GETSINGLEStr(db, "Select Sum(TotalPremium) from forrptClubStatusValues Where PolicyType='TakenCommission' And YearType='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
			    strYearwiseNewCommission  =clsFunctions.GETSINGLEStr(db, "Select Sum(ModebaseComm) from forrptClubStatusValues Where PolicyType='TakenCommission' And YearType='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
			    
			    
			    // The row for year i is compared with the condition stored for year i+1, e.g.
			    // business dated in 2023 is set against the 2024 ConPremium and ConCommission for
			    // the chosen club type.
			    strPremiumReq  =clsFunctions.GETSINGLEStr(dbMaster, "Select ConPremium from MCTConditions Where cYear='"+strNextYear+"' And ConType="+DatabaseUtils.sqlEscapeString(CheckType));
			    strCommissionReq  =clsFunctions.GETSINGLEStr(dbMaster, "Select ConCommission from MCTConditions Where cYear='"+strNextYear+"' And ConType="+DatabaseUtils.sqlEscapeString(CheckType));
			    
				list.add(new MDRTCOTTOT_ListViewItems("Year "+strNextYear,clsFunctions.fnIntwithComma(strPremiumReq),clsFunctions.fnIntwithComma(strYearwiseNewPremium),clsFunctions.fnIntwithComma(strCommissionReq),clsFunctions.fnIntwithComma(strYearwiseNewCommission)));
			}
			
		}
		catch (Exception e) {
			e.getStackTrace();
		}

	}

	/**
	 * Reads each matching policy and steps from its commencement date one instalment at a time.
	 * For each instalment it inserts a row with its year type, whether it counts as taken or
	 * projected, its commission and an adjusted premium.
	 */
	private void loadOnPoliciesNew()
	{
		Calendar cal = Calendar.getInstance();
		
		try
		{
			int iModeMth=0;
						
			// DOC is stored year first, so its first four characters give the year of the earliest
			// policy.
			strAgencyStartYear =clsFunctions.GETSINGLEStr(db, "Select DOC From Policies Order by DOC Limit 1");
			strAgencyStartYear =strAgencyStartYear.substring(0,4);
			
			// Earlier years are raised to 2018, e.g. 2015 becomes 2018 while 2021 is kept.
			if(Integer.parseInt(strAgencyStartYear)<2019){
				strAgencyStartYear ="2018";				
			}
   		 
   		   // The plain | evaluates both tests. When the choice is neither "Select All" nor one
   		   // character or shorter, AgencyCodi becomes " And Policies.Agency_Primekey=" followed by
   		   // that agency's key.
   		   if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1)){			    	    		 
   	   	       AgencyCodi =" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyName="+DatabaseUtils.sqlEscapeString(cmbselAgency.getSelectedItem().toString()));			    		 
   		   }

			String sQry ="";			
			sQry = "Select * From Policies Where DOC Between '"+strAgencyStartYear+"-01-01' And '2090-12-31' And Agency_PrimeKey is not Null "+AgencyCodi;
						
			Cursor cur= db.rawQuery(sQry, null);
			cur.moveToFirst();
			
			while (!cur.isAfterLast()){
					  					  
			    // Columns are read by position, so the Policies column order must match: 1 policy
			    // number, 3 and 4 the two keys, 5 DOC, 6 plan, 7 term, 8 PPT, 9 mode, 10 SA, 12
			    // FUP date, 18 premium.
			    strDOC=cur.getString(5);
			    strPolicyNo =cur.getString(1);
			    strFamily_PrimeKey =cur.getString(3);
			    strLA_PrimeKey =cur.getString(4);
			    strPlan =cur.getString(6);
			    strTerm =cur.getString(7);
			    strPPT =cur.getString(8);
				strMode =cur.getString(9);
			    strSA =cur.getString(10);
			    strPremium =cur.getString(18);
			    strFUPDate=cur.getString(12);
			    			    
			    strPolicyYear= strDOC.substring(0, 4);
			    
			    // DOCDate and dtFUPDateActual keep the commencement date and the stored FUP date;
			    // dtFUPDate restarts at DOC and moves forward one instalment per pass.
			    DOCDate =df.parse(dbHandler.ConvertToDate(strDOC));
			    dtFUPDate =df.parse(dbHandler.ConvertToDate(strFUPDate));
			    dtFUPDateActual=dtFUPDate;
			    
			    dtFUPDate =df.parse(dbHandler.ConvertToDate(strDOC));			    
			    dtFUPDateNew =df.parse(dbHandler.ConvertToDate(strDOC));
			    dtTodayDate =df.parse(sDate);

			    boolean flgRenewal=false;
			    while (flgRenewal==false){

			    	 strYearType=fnPolicyYear(DOCDate, dtFUPDate);

			    	 // Whole days since DOC divided by 365 and floored at 1, e.g. 100 days gives 1
			    	 // and 800 days gives 2; it selects the policy-year commission rate.
			    	 int iYear =  (int) (dtFUPDate.getTime()/86400000 - DOCDate.getTime()/86400000);
					 iYear =iYear/365;
					 
					 if(iYear<=0){
						 iYear = 1;
					 }
			    	 
			    	 // The & evaluates both sides; only first-year instalments that
			    	 // fnCheckPolicyValideforLoop reports as due are marked TakenCommission.
			    	 if(fnCheckPolicyValideforLoop(dtFUPDate,dtFUPDateActual,strDOC,strMode,DOCDate,dtTodayDate)==1 & strYearType.contains("1")){
			    		 strPolicyType="TakenCommission";			    		 
			    	 }
			    	 else{
			    		 strPolicyType="ProjectedCommission";
			    	 }
			    	 
			    	 // Single-premium policies (mode 5) and PPT 1 use the year-1 rate for "P", and
			    	 // the premium stored is 8% of the original, rounded, e.g. 100000 is stored as
			    	 // 8000.
			    	 if(strMode.contains("5") | Integer.parseInt(strPPT)==1){
			    		 curFYComm=Double.parseDouble(strPremium)* gc.fnGetCommRate(dbMaster, Integer.parseInt(strPlan),Integer.parseInt(strTerm), Integer.parseInt(strPPT), "P", 1, false);
			    		 strPremium=""+Math.round(Double.parseDouble(strPremium)*0.08);			    		     			    		   
				    }
			    	 else{
			    		 if(strPlan.contains("842") | strPlan.contains("856")){
			    			 // Plans whose code contains 842 or 856 get 0.1% of premium as
			    			 // commission, e.g. 50000 gives 50.
			    			 curFYComm=(Double.parseDouble(strPremium)*0.1)/100;
			    		 	 strPremium=""+Math.round(Double.parseDouble(strPremium)*0.08);			    		   
			    		 }
			    		 else if(cur.getString(5).contains("904")){
			    			 curFYComm=Double.parseDouble(strPremium)* gc.fnGetCommRate(dbMaster, 904, Integer.parseInt(cur.getString(6)), Integer.parseInt(cur.getString(6)),ConvetModefrmiNT(strMode).substring(0, 1), iYear, false);
				    		 if(strYearType.contains("1")){
				    			 curFYComm=curFYComm+(gc.fnGetCommRate(dbMaster, Integer.parseInt(strPlan), Integer.parseInt(strTerm), Integer.parseInt(strPPT), ConvetModefrmiNT(strMode).substring(0, 1), iYear, true)*curFYComm);
				    		 } 			    		 
			    		 }
			    	 	 else{
			    	 		// The base commission is premium times the rate for plan, term, PPT,
			    	 		// first mode letter and policy year. In the first year, the rate
			    	 		// looked up with the last argument true is multiplied by that base and
			    	 		// added, e.g. 10000 at 0.25 gives 2500, and an extra 0.5 makes 3750.
			    	 		curFYComm=Double.parseDouble(strPremium)* gc.fnGetCommRate(dbMaster, Integer.parseInt(strPlan), Integer.parseInt(strTerm), Integer.parseInt(strPPT),ConvetModefrmiNT(strMode).substring(0, 1), iYear, false);					    	 		
				    		if(strYearType.contains("1")){
				    			curFYComm=curFYComm+(gc.fnGetCommRate(dbMaster, Integer.parseInt(strPlan), Integer.parseInt(strTerm), Integer.parseInt(strPPT), ConvetModefrmiNT(strMode).substring(0, 1), iYear, true)*curFYComm);
				    		}
			    	 	}
			    	 }
			    	 
			    	 strCommission =""+Math.round(curFYComm);
			    			    			    	 
				     //Convert Date
					 String DOCN =df.format(dtFUPDateNew.getTime());
			    	 // Values are bound by position, so the table's column order must match this
			    	 // list, including the literal 'Plan' and the six empty trailing columns.
			    	 sQry ="Insert into forrptClubStatusValues Values(?,?,?,?,'Plan',?,?," +
								"?,?,?,?,?,?,?," +
										"'','','','','','')";
					 db.execSQL(sQry, new Object[]{dbHandler.ConvertToSQLiteDate(sDate), strPolicyNo, strDOC, dbHandler.ConvertToSQLiteDate(DOCN), strMode, strLA_PrimeKey,
							 strFamily_PrimeKey, strSA, strPremium, strCommission, strPolicyYear, strPolicyType, strYearType});
					 
					 //Renewal year reached, no need to continue with further instalments
					 if(strYearType.contains("2")){flgRenewal=true;}
										    	  
					 // Stops after the first renewal-year row, or after one row for single-premium
					 // policies.
					 if(flgRenewal==true || strMode.contains("5") ){break;}
					    
					 if(fnCheckPolicyValideforLoop(dtFUPDate,dtFUPDateActual,strDOC,strMode,DOCDate,dtTodayDate)==1 & strYearType.contains("2")){
					    break;
				     }
				    
					 // Months between instalments by mode: yearly 12, half-yearly 6, quarterly 3,
					 // monthly and mode 4 one, mode 6 twelve. Mode 5 never gets here because of
					 // the break above.
					 switch(Integer.parseInt(strMode)) {
							 case 0:iModeMth =12;break;
							 case 1:iModeMth =6;break;
							 case 2:iModeMth =3;break;
							 case 3:iModeMth =1;break;
							 case 4:iModeMth =1;break;
							 case 5:iModeMth =0;break;
							 case 6:iModeMth =12;break;
					     }
					
					 // Formatting and re-parsing drops the time of day, so date comparisons work
					 // on whole days, e.g. quarterly from 15-01-2023 gives 15-04-2023.
					 cal.setTime(dtFUPDate);
				     cal.add(Calendar.MONTH, iModeMth);
				     String newDate = df.format(cal.getTime());
			         dtFUPDate =df.parse(newDate);
			         
				     // Stepping stops once it lands exactly on the stored FUP date, and that
				     // instalment is not inserted; a date that steps past it continues until the
				     // renewal year.
				     if(dtFUPDate.equals(dtFUPDateActual)){break;}
				     
					 // The next inserted row uses this date as its NewDOC.
					 dtFUPDateNew=dtFUPDate;
					 
				 }				     
					
				 cur.moveToNext();
			}
	 		cur.close();
		}
		catch(Exception e){
			e.getStackTrace();
		}
	}
	
	/**
	 * Counts whole days using epoch days (milliseconds divided by 86,400,000). Under 365 days
	 * gives "1", otherwise "2"; e.g. from 01-01-2023, 01-12-2023 is day 334 and gives "1", while
	 * 01-01-2024 is day 365 and gives "2".
	 */
	private String fnPolicyYear(Date dtStartDate , Date dtEndDate)
	{
		int iYear =  (int) (dtEndDate.getTime()/86400000 - dtStartDate.getTime()/86400000);
		
		String strYearType="";
		
		if(iYear<365){strYearType="1";}
		else{strYearType="2";}
				
    	return strYearType;
		
	}

	/**
	 * Returns 1 when an instalment counts as collected and 0 otherwise. Mode 5 policies with a DOC
	 * in the current calendar year return 1. Otherwise an instalment after today and later than
	 * DOC returns 0. Anything else returns 1 only if it falls on or before the stored FUP date.
	 */
	private int fnCheckPolicyValideforLoop(Date dtFUPDate,Date dtFUPDateActual,String strDOC,String strPlanMode,Date dtDOCDate,Date dtTodayRec)
	{
		int iOK=0 ;		
		Calendar cl = Calendar.getInstance();
		
		//Single Policies
		if((Integer.parseInt(strDOC.substring(0, 4))==cl.get(Calendar.YEAR)) & strPlanMode.contains("5")){iOK=1;} 
		else 
		{			
			int iYear =  (int) (dtFUPDate.getTime()/86400000 - dtDOCDate.getTime()/86400000);
						
			int iDays =  (int) (dtFUPDate.getTime()/86400000 - dtTodayRec.getTime()/86400000);
			
			if(iDays>0 & iYear>0){iOK=0;}
			else{
				iYear =  (int) (dtFUPDateActual.getTime()/86400000 - dtFUPDate.getTime()/86400000);
				if(iYear>=0){iOK=1;}
			}
		
		}				
		return iOK;
	}
	
	/**
	 * The tests run in order using contains, so a code holding several digits matches the first
	 * listed one. Callers use only the first letter (Y, H, Q, M, E, S, N) as the rate lookup's
	 * mode, and an unknown code gives "Y".
	 */
	public String ConvetModefrmiNT(String strMode)
	{
		String strPlanMode="";
		
		if(strMode.contains("0")){strPlanMode="Yly";}
		else if(strMode.contains("1")){strPlanMode="Hly";}
		else if(strMode.contains("2")){strPlanMode="Qly";}
		else if(strMode.contains("3")){strPlanMode="Mly";}
		else if(strMode.contains("4")){strPlanMode="ECS/SSS";}
		else if(strMode.contains("5")){strPlanMode="Single";}
		else if(strMode.contains("6")){strPlanMode="NA";}
		else {strPlanMode="Y";}
		
		return strPlanMode;
	}
	
	/**
	 * On failure the exception is only printed and db stays unset; every later query depends on
	 * it.
	 */
	private void connectDb()
	{
		String pathToOurDb = DB_PATH+DB_NAME;
		try
		{
			db = SQLiteDatabase.openDatabase(pathToOurDb,null,SQLiteDatabase.OPEN_READWRITE);
		    System.out.println("db open");
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}		
	}
	
	private void connectDbMaster()
	{
		String pathToOurDb = DB_PATH+MASTER_DB;
		try
		{
			dbMaster = SQLiteDatabase.openDatabase(pathToOurDb,null,SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills the agency spinner with every agency except the three excluded names, in PrimeKey
	 * order. With no agencies it shows a toast and leaves the spinner without an adapter.
	 */
	private void populateagency()
  	{
  	   Cursor cur= db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName Not in ('000Others','Others','Servicing') Order By PrimeKey", null);
  	   int i;
       if(cur.getCount()<1)
       {
       	  Toast.makeText(getBaseContext(), "Agency Not Found" , Toast.LENGTH_SHORT).show();
       	  arrayAgency.clear();
       }
       else
       {  	   
	  	   if(cur!=null)
	       {
	           arrayAgency.clear();
	     	   cur.moveToFirst();     	   
	           for(i=0;i<cur.getCount();i++)
	           {
	        	    arrayAgency.add(cur.getString(1));
	                cur.moveToNext();
	           }
	           
	       }
	  	   
	       adapterA = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayAgency);
	       adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	       cmbselAgency.setAdapter(adapterA);

       }
       
    }
	
	/**
	 * The back key goes through goBack so both databases are closed; other keys get the default
	 * handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		//Handle the back button
		if(keyCode == KeyEvent.KEYCODE_BACK) {
		} else {
			return super.onKeyUp(keyCode, event);
		}
		goBack();
		return true;
	}
	
	/**
	 * Closes both databases before finishing, then plays the slide-out animation.
	 */
	private void goBack()
	{
		db.close();
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);					
	}
	
	/**
	 * The base context is passed through LocaleHelper.onAttach before the activity uses it.
	 */
	protected void attachBaseContext(Context newBase) {
	    super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
