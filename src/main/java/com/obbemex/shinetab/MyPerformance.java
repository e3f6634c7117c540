/*
 * Builds a year-by-year report of policy performance from a local SQLite database. On start it
 * opens the read-write data database and the read-only master database, then shows an options
 * dialog for agency, business type and year type. Submitting the dialog runs a background task
 * with two steps: first it empties forrptClubStatusValues and expands each matching policy into
 * one row per premium due date, with a computed commission. Then it sums those rows per calendar
 * or financial year into list items, which are bound to the ListView. Many instance fields act as
 * shared scratch state between these steps, so the steps must run in that order.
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
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyPerformance  extends Activity {
	/**
	 * Both database files are opened from this fixed app-private folder; DB_NAME is the working
	 * data that gets written, MASTER_DB is only read for commission rates.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	private SQLiteDatabase db,dbMaster;
	private ProgressDialog mProgressDialog;
	public static final int DIALOG_LOGIN_PROGRESS = 0;
	private ListView listview;
	MyPerformance_ListAdapter adapter;
	ArrayList<MyPerformance_ListViewItems> list = new ArrayList<MyPerformance_ListViewItems>();
	ArrayList<String> arrayAgency = new ArrayList<String>();
	GeneralClass gc=new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	Databasehelper dbHandler = new Databasehelper(this);
	Spinner cmbAgency,cmbselAgency;
	ArrayAdapter<String> adapterA=null;
	RadioButton rdoYearCalender,rdoFinCalender;
	/**
	 * Shared parser for "dd-MM-yyyy" strings; the dates from dbHandler.ConvertToDate are parsed
	 * with it, and so are the due dates re-formatted in loadOnPoliciesNew.
	 */
	java.text.SimpleDateFormat df =new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Holds the chosen agency name until loadOnPoliciesNew replaces it with an SQL filter
	 * fragment, so its meaning depends on whether a load has run.
	 */
	String  AgencyCodi="";
	/**
	 * Set only by the dialog's Submit button to "NewBusiness", "NewRenewalBusiness" or
	 * "RenewalBusiness"; the loaders test it with case-sensitive contains checks.
	 */
	String businessOption="";
	Button btnSort;
	Calendar cl = Calendar.getInstance();
	private int mYear, mMonth, mDay;
	String strCurrentYear,day,month,sDate;
	/**
	 * iFirstTime is reset to 0 for each policy and set to 1 after its first row is inserted.
	 */
	int iWhichYearType=0,iFirstTime=0;
	double curFYComm=0;
	/**
	 * Per-year aggregates kept as strings because they come straight from GETSINGLEStr. They are
	 * parsed back to numbers only to form the totals.
	 */
	String strYearwiseNewLives="0",strYearwiseNewPremium="0",strYearwiseNewCommission="0",strYearwiseNewSA="0";
	String strYearwiseNewPoliciesCount="0",strYearwiseNewFamilyCount="0";
	String strYearwiseRenewalLives="0",strYearwiseRenewalPremium="0",strYearwiseRenewalCommission="0",strYearwiseRenewalSA="0";
	String strYearwiseRenewalPoliciesCount="0",strYearwiseRenewalFamilyCount="0";
	String strYearwiseTotalLives="0",strYearwiseTotalPremium="0",strYearwiseTotalCommission="0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.myperformance);
		
		listview = (ListView) findViewById(R.id.listView);
		cmbAgency=(Spinner)findViewById(R.id.cmbAgency);
		rdoYearCalender=(RadioButton)findViewById(R.id.rdoCalenderwise);
		rdoFinCalender=(RadioButton)findViewById(R.id.rdoFinancialwise);
		btnSort=(Button)findViewById(R.id.btnSort);
		
		
		 // Calendar.MONTH is zero-based, so one is added to get the month number used in sDate.
		 mYear =cl.get(Calendar.YEAR);
     	mMonth = cl.get(Calendar.MONTH);
     	mMonth=mMonth+1;
     	mDay = cl.get(Calendar.DAY_OF_MONTH);
     	strCurrentYear= String.valueOf(mYear);
		 
		
		day=  String.valueOf(mDay);
		// Pads single digits so sDate is always "dd-MM-yyyy", for example day 5 becomes "05" and
		// month 3 becomes "03".
		if(day.length()==1){day="0"+mDay;}
	      
		month= String.valueOf(mMonth);
		if(month.length()==1){month="0"+mMonth;}
	    sDate=day+"-"+month+"-"+mYear;
	    // Both databases must be open before prcShowDialog, because populateagency queries db to
	    // fill the spinners.
	    connectDb();
		connectDbMaster();		
		// Nothing is loaded yet; the report is only built once the dialog's Submit button starts
		// DownloadFileAsyncLOADData.
		prcShowDialog();  
		
		btnSort.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				prcShowDialog();
			}
		});
		
		final ImageButton btnBackHeading = (ImageButton)findViewById(R.id.btnBackHeading);
    	
        btnBackHeading.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		goBack();
            }
        });
        rdoFinCalender.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Reloads only when both radios read as checked, and then clears the other one.
				// The two radios therefore behave as a pair that always keeps one choice selected.
				if(rdoFinCalender.isChecked() & rdoYearCalender.isChecked())
				{
					rdoYearCalender.setChecked(false);
				    new DownloadFileAsyncLOADData().execute("");
				}
			}
		});
        rdoYearCalender.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if(rdoYearCalender.isChecked() & rdoFinCalender.isChecked())
				{
					rdoFinCalender.setChecked(false);
					new DownloadFileAsyncLOADData().execute("");
				}
			}
		});
        cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> a, View v, int position, long id) {
				// Only records the name; changing this spinner does not reload the report until
				// the next Submit.
				AgencyCodi=cmbAgency.getSelectedItem().toString();		
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	/**
	 * Each call builds a new options dialog. cmbselAgency must be assigned before populateagency,
	 * because that method sets the same adapter on both the screen spinner and the dialog spinner.
	 */
	private void prcShowDialog()
	{
		final Dialog dialog = new Dialog(MyPerformance.this);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myperformanceoption);
		
		cmbselAgency=(Spinner)dialog.findViewById(R.id.cmbAgency);			
		final Spinner cmbselBType=(Spinner)dialog.findViewById(R.id.cmbBusinessType);			
		final RadioButton rdoselcelender=(RadioButton)dialog.findViewById(R.id.rdoCalenderwise);
		final RadioButton rdoselfinancial=(RadioButton)dialog.findViewById(R.id.rdoFinancialwise);			
		
		populateagency();		
		
		rdoselcelender.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// The dialog radios copy the choice onto the screen radios, which loadListView and
				// onPostExecute read later.
				if(rdoselcelender.isChecked()){
					rdoselfinancial.setChecked(false);
					rdoYearCalender.setChecked(true);
				}
				
			}
			
		});
		rdoselfinancial.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if(rdoselfinancial.isChecked()){
					rdoFinCalender.setChecked(true);
					rdoselcelender.setChecked(false);
				}
				
			}
			
		});
			
		
		final Button btnSubmit=(Button)dialog.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Moves the screen spinner to the dialog's choice by looking up its position in
				// the shared adapter. This keeps cmbAgency, which loadOnPoliciesNew reads, in step
				// with AgencyCodi.
				cmbAgency.setSelection(adapterA.getPosition(cmbselAgency.getSelectedItem().toString()));
				AgencyCodi=cmbselAgency.getSelectedItem().toString();
				
				// Spinner positions 0, 1 and 2 map to the three business options; any other
				// position keeps the previous value.
				if(cmbselBType.getSelectedItemPosition()==0)
				{
					businessOption="NewBusiness";
				}
				else if(cmbselBType.getSelectedItemPosition()==1)
				{
					businessOption="NewRenewalBusiness";
				}
				else if(cmbselBType.getSelectedItemPosition()==2)
				{
					businessOption="RenewalBusiness";
				}
				
				new DownloadFileAsyncLOADData().execute("");
				dialog.dismiss();
			}
		});
		final Button btnCancel=(Button)dialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
				// Cancelling the options dialog leaves the whole screen, not just the dialog.
				goBack();
			}
		});
		dialog.show();
	}
	
	/**
	 * Runs the two loaders off the UI thread. The progress dialog blocks input until onPostExecute
	 * dismisses it and binds the new adapter.
	 */
	class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> 
	{
	

	   @SuppressWarnings("deprecation")
	@Override
	   protected void onPreExecute() 
       {
		   super.onPreExecute();
		   mProgressDialog = new ProgressDialog(MyPerformance.this);
		   mProgressDialog.setMessage(getString(R.string.pleasewait));
		   mProgressDialog.setCancelable(false);
		   mProgressDialog.setProgressNumberFormat(null);
		   mProgressDialog.show(); 
		   
		   // Clearing here, on the UI thread before the work starts, keeps a reload from appending
		   // years to the previous result.
		   list.clear();
	   }
	   
 	   protected String doInBackground(String... aurl) {
	    try 
 	    {  
 	    	// The table is emptied first because loadOnPoliciesNew only inserts rows, and
 	    	// loadListView sums whatever the table holds.
 	    	db.execSQL("Delete From forrptClubStatusValues");
 	    	loadOnPoliciesNew();
 	    	loadListView();
 	    }
 	    catch (Exception e)
 	    {
 	    	mProgressDialog.dismiss();
 	    	e.getStackTrace();
	    }
	   return null;
	   }
	   protected void onProgressUpdate(String... progress) { Log.d("ANDRO_ASYNC",progress[0]);}
	   @SuppressWarnings("deprecation")
	    @Override
	    protected void onPostExecute(String unused) {
		  mProgressDialog.dismiss();
		   // The adapter gets the agency text, a year-type label taken from the screen radio, and
		   // the business option, along with the filled list.
		   adapter = new MyPerformance_ListAdapter(MyPerformance.this,R.id.listView,list,AgencyCodi,(rdoFinCalender.isChecked()?"Financial Yearwise":"Calender Yearwise"),businessOption);
		   listview.setAdapter(adapter);
	    }
	}

	/**
	 * Scratch fields written per policy by loadOnPoliciesNew and used only within that pass.
	 */
	String strFUPDate,strTerm,strPPT,strYearType,StrCurrentYearFrom,StrCurrentYearTo;
	String strDOC,strPolicyNo,strFamily_PrimeKey,strLA_PrimeKey,strPlan,strMode,strSA,strPremium,strPolicyYear,strCommission,strPolicyType;
	Date DOCDate, dtFUPDate, dtFUPDateActual;
	String strAgencyStartYear;
	Date dtFUPDateNew;
	private void loadListView()
	{
		try{
			// PolicyYear is the first four characters of DOC, so the smallest value gives the
			// first year of the report.
			strAgencyStartYear=clsFunctions.GETSINGLEStr(db,"Select PolicyYear From forrptClubStatusValues Order by PolicyYear Limit 1");
			// With no expanded rows the method returns early and the list stays empty.
			if(clsFunctions.GETSINGLEDbl(db,"Select Count(PolicyNo) From forrptClubStatusValues")<=0){return;}
			// A financial year i runs from April of i to March of i+1. Rows dated January to March
			// of the first calendar year therefore belong to the financial year before it, which
			// is why the start is moved back one year.
			if(rdoFinCalender.isChecked()){strAgencyStartYear=(Integer.parseInt(strAgencyStartYear)-1)+"";rdoYearCalender.setChecked(false);}
			
			// Produces one list item per year up to the current year, for example from Y-1 to the
			// current year when the first policy year is Y and the financial mode is on.
			for(int i=Integer.parseInt(strAgencyStartYear);i<=Integer.parseInt(strCurrentYear);i++)
			{
				String strFinyearwise=""; 
				
				if(rdoYearCalender.isChecked())
				{
					strFinyearwise=""+i;
					StrCurrentYearFrom="01-01-"+i;
					StrCurrentYearTo="31-12-"+i;
				}
				else
				{
					// For i = Y the label is "Y-(Y+1)" and the range is 01-04-Y to 31-03-(Y+1);
					// calendar mode instead uses 01-01-Y to 31-12-Y.
					strFinyearwise=i+"-"+(i+1);
					StrCurrentYearFrom="01-04-"+i;
					StrCurrentYearTo="31-03-"+(i+1);
				}
				
				// contains is case-sensitive, so "RenewalBusiness" does not match "New".
				// "NewRenewalBusiness" and an empty option both fall through to the last branch,
				// which fills both the new and the renewal figures.
				if(businessOption.contains("New") & !businessOption.contains("Renewal"))
				{
					// YearType '1' rows are those whose due date is under 365 days after DOC. They
					// are counted as new business by their ActDOC falling in the year.
					strYearwiseNewLives=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
					strYearwiseNewPoliciesCount=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType='1' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
					strYearwiseNewFamilyCount=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				    // The SA sum also requires the policy to have a first-year row with ActDOC in
				    // the year. Only a policy's first inserted row carries its SA, so each
				    // policy's SA counts once.
				    strYearwiseNewSA=clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType='1' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"')");
				    strYearwiseNewPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				    strYearwiseNewCommission=clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				}
				else if(!businessOption.contains("New") & businessOption.contains("Renewal"))
				{
					// Renewal figures use rows with YearType other than '1', selected by NewDOC in
					// the year.
					strYearwiseRenewalLives=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
					strYearwiseRenewalPoliciesCount=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
					strYearwiseRenewalFamilyCount=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				    strYearwiseRenewalSA=clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"')");
				    strYearwiseRenewalPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				    strYearwiseRenewalCommission=clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				}
				else
				{
					strYearwiseNewLives=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
					strYearwiseNewPoliciesCount=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType='1' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
					strYearwiseNewFamilyCount=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				    strYearwiseNewSA=clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType='1' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"')");
				    strYearwiseNewPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				    strYearwiseNewCommission=clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"' And ActDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				    
					strYearwiseRenewalLives=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
					strYearwiseRenewalPoliciesCount=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
					strYearwiseRenewalFamilyCount=clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				    strYearwiseRenewalSA=clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"')");
				    strYearwiseRenewalPremium=clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				    strYearwiseRenewalCommission=clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+dbHandler.ConvertToSQLiteDate(StrCurrentYearTo)+"'");
				}
				
				// Totals add the new and renewal figures. Premiums are parsed as floats and
				// rounded first, so "1200.6" plus "0" gives 1201.
				strYearwiseTotalLives=(Integer.parseInt(strYearwiseNewLives)+Integer.parseInt(strYearwiseRenewalLives))+"";
			    strYearwiseTotalPremium=(Math.round(Float.parseFloat(strYearwiseNewPremium))+Math.round(Float.parseFloat(strYearwiseRenewalPremium)))+"";
				strYearwiseTotalCommission=(Integer.parseInt(strYearwiseNewCommission)+Integer.parseInt(strYearwiseRenewalCommission))+"";
				
				// Money columns go through fnIntwithComma for display; counts are passed as they
				// are.
				list.add(new MyPerformance_ListViewItems(strFinyearwise,strYearwiseTotalLives,clsFunctions.fnIntwithComma(strYearwiseTotalPremium),clsFunctions.fnIntwithComma(strYearwiseTotalCommission),strYearwiseNewLives,strYearwiseNewPoliciesCount,strYearwiseNewFamilyCount,clsFunctions.fnIntwithComma(strYearwiseNewPremium),clsFunctions.fnIntwithComma(strYearwiseNewSA),clsFunctions.fnIntwithComma(strYearwiseNewCommission),strYearwiseRenewalLives,strYearwiseRenewalPoliciesCount,strYearwiseRenewalFamilyCount,clsFunctions.fnIntwithComma(strYearwiseRenewalPremium),clsFunctions.fnIntwithComma(strYearwiseRenewalSA),clsFunctions.fnIntwithComma(strYearwiseRenewalCommission),""));				
			}
		}catch(Exception ex){ex.getStackTrace();}
	}
	/**
	 * For each policy, walks its due dates from DOC in steps set by the payment mode. At each step
	 * it computes the commission for that installment and inserts one row into
	 * forrptClubStatusValues.
	 */
	private void loadOnPoliciesNew()
	{
		java.util.Calendar cal = Calendar.getInstance();
		try
		{
			// Unless "Select All" is chosen or the name is one character or shorter, AgencyCodi is
			// overwritten with an " And Policies.Agency_Primekey=..." clause. The key is looked up
			// by the screen spinner's name, with quotes doubled for SQL.
			if(!(AgencyCodi.contains("Select All") | AgencyCodi.length() <= 1)){AgencyCodi=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"'");} 
			String Qry="Select * From Policies Where Agency_PrimeKey is not Null "+AgencyCodi;
			Cursor CurPolicies=db.rawQuery(Qry, null);
			CurPolicies.moveToFirst();
			// carried over from the previous policy when the mode is unknown
			int monthIncrement=0;
			while (CurPolicies.isAfterLast() == false)
		    {
				iFirstTime=0;
				// Columns are read by index, so these positions depend on the column order of the
				// Policies table.
				strDOC=CurPolicies.getString(5);
				strPolicyNo=CurPolicies.getString(1);
	            strFamily_PrimeKey=CurPolicies.getString(3);
	            strLA_PrimeKey=CurPolicies.getString(4);
	            strPlan=CurPolicies.getString(6);
	            strTerm= CurPolicies.getString(7);
	            strPPT=CurPolicies.getString(8);
	            strMode=CurPolicies.getString(9);
	            strSA=CurPolicies.getString(10);
	            strPremium=CurPolicies.getString(18);
	            strFUPDate=CurPolicies.getString(12);
	            strPolicyYear=strDOC.substring(0, 4);
	            int policyYears=1;
	            DOCDate=df.parse(dbHandler.ConvertToDate(strDOC));
		        // dtFUPDateActual keeps the DOC and does not move. dtFUPDate and dtFUPDateNew
		        // start at the DOC and are advanced together by each step.
		        dtFUPDateActual = dtFUPDate = df.parse(dbHandler.ConvertToDate(strDOC));
		        dtFUPDateNew= df.parse(dbHandler.ConvertToDate(strDOC));
		        boolean blnRun=true;
		        while(blnRun)
		        {
		        	 strYearType=fnPolicyYear(DOCDate,dtFUPDate);
		        	 // The policy year comes from whole days since DOC divided by 365. For example
		        	 // 400 days gives 1, 800 days gives 2, and 100 days gives 0, which is then
		        	 // raised to 1.
		        	 policyYears=(int)(dtFUPDate.getTime()/DateUtils.DAY_IN_MILLIS -(int)(DOCDate.getTime()/DateUtils.DAY_IN_MILLIS) );
		        	 policyYears=policyYears/365;
		        	 if(policyYears<=0){policyYears=1;}
			         // A row is ProjectedCommission only when the due date is on or after DOC and
			         // it is in the first policy year; every other row is TakenCommission.
			         if((fnCheckPolicyValideforLoop(dtFUPDate,dtFUPDateActual)==1 & strYearType.contains("1"))){strPolicyType="ProjectedCommission";}else{strPolicyType="TakenCommission";}
			         
			         // Single-pay mode or a PPT of 1 uses the rate for mode "P" and policy year 1,
			         // whatever the step.
			         if(strMode.contains("5") | Integer.parseInt(strPPT)==1)
					 {
							curFYComm=Double.parseDouble(strPremium)*gc.fnGetCommRate(dbMaster, Integer.parseInt(strPlan), Integer.parseInt(strTerm), Integer.parseInt(strPPT), "P", 1, false);
					 }
					else
					{
						// Policies whose column-5 text contains 842 or 856 get a flat 0.1 percent
						// of premium.
						if(CurPolicies.getString(5).contains("842") | CurPolicies.getString(5).contains("856"))
						{
							curFYComm=Double.parseDouble(strPremium)*0.1/100;
						}
						else if(CurPolicies.getString(5).contains("904"))
						{
							curFYComm=Double.parseDouble(strPremium)*gc.fnGetCommRate(dbMaster, 904, Integer.parseInt(CurPolicies.getString(6)),Integer.parseInt(CurPolicies.getString(6)),ConvetModefrmiNT(strMode).substring(0,1), policyYears, false);
							// In the first policy year a second rate, looked up with the last
							// argument true, is applied to the base commission and added on top of
							// it.
							if(strYearType.contains("1")){curFYComm=curFYComm+(curFYComm*gc.fnGetCommRate(dbMaster, Integer.parseInt(strPlan), Integer.parseInt(strTerm), Integer.parseInt(strPPT),ConvetModefrmiNT(strMode).substring(0,1), policyYears, true));}
						}
						else
						{
							curFYComm=Double.parseDouble(strPremium)*gc.fnGetCommRate(dbMaster, Integer.parseInt(strPlan), Integer.parseInt(strTerm), Integer.parseInt(strPPT),ConvetModefrmiNT(strMode).substring(0,1), policyYears, false);
							if(strYearType.contains("1")){curFYComm=curFYComm+(curFYComm*gc.fnGetCommRate(dbMaster, Integer.parseInt(strPlan), Integer.parseInt(strTerm), Integer.parseInt(strPPT),ConvetModefrmiNT(strMode).substring(0,1), policyYears, true));}
						}
					}
			         // The commission is rounded half up to a whole number, so 1234.5 is stored as
			         // "1235".
			         strCommission=Math.round(curFYComm)+"";
				     // Only the first row of a policy stores its SA; later rows store '0', so
				     // Sum(SA) in loadListView does not multiply a policy's SA by its installment
				     // count.
				     if(iFirstTime==0){db.execSQL("Insert into forrptClubStatusValues Values('"+dbHandler.ConvertToSQLiteDate(sDate)+"',"+strPolicyNo+",'"+strDOC+"','"+dbHandler.ConvertToSQLiteDate(df.format(dtFUPDateNew.getTime()))+"','Plan','"+strMode+"','"+strLA_PrimeKey+"','"+strFamily_PrimeKey+"','"+strSA+"','"+strPremium+"','"+strCommission+"','"+strPolicyYear+"','"+strPolicyType+"','"+strYearType+"','','','','','','')");iFirstTime=1;}
					 else{db.execSQL("Insert into forrptClubStatusValues Values('"+dbHandler.ConvertToSQLiteDate(sDate)+"',"+strPolicyNo+",'"+strDOC+"','"+dbHandler.ConvertToSQLiteDate(df.format(dtFUPDateNew.getTime()))+"','Plan','"+strMode+"','"+strLA_PrimeKey+"','"+strFamily_PrimeKey+"','0','"+strPremium+"','"+strCommission+"','"+strPolicyYear+"','"+strPolicyType+"','"+strYearType+"','','','','','','')");}
				     
				     // In new-only mode the walk stops once a step reaches the second policy year,
				     // because only first-year rows are reported.
				     if(businessOption.contains("New") & !businessOption.contains("Renewal") & strYearType.contains("2"))
				     {
				    	 blnRun=false;
				     }
				     
				     
				     // The walk ends after the row is inserted. This happens when the new-only
				     // stop was set, when the mode is single pay, or when a second-year due date
				     // on or after DOC has been reached.
				     if((!blnRun || strMode.contains("5") || (fnCheckPolicyValideforLoop(dtFUPDate,dtFUPDateActual)==1 & strYearType.contains("2"))))
			         {
			        	  break;
			         }
			         // Modes 0 to 6 map to months per installment, for example 2 adds 3 months per
			         // step; an unknown mode leaves monthIncrement unchanged.
			         switch (Integer.parseInt(strMode))
					 {
						case 0: // Yearly
							monthIncrement=12;	
							break;
						case 1: // Half Yearly
							monthIncrement=6;
							break;
						case 2: // Quarterly
							monthIncrement=3;
							break;
						case 3: // Monthly
							monthIncrement=1;		
							break;
						case 4: // ECS
							monthIncrement=1;
							break;
						case 5: // Single Pay
							monthIncrement=0;
							break;
						case 6: // Non Premium
							monthIncrement=12;
							break;
						default:
							break;
					}
			        				        
			        cal.setTime(dtFUPDate);
			        cal.add(java.util.Calendar.MONTH, monthIncrement);
					// The date is re-formatted and parsed again so dtFUPDate holds a plain day
					// value in the same format as the other dates.
					String dtFUPDateStrNewSyntex = df.format(cal.getTime());
					dtFUPDateNew=dtFUPDate = df.parse(dtFUPDateStrNewSyntex);
					
					// The walk also stops once the next due date is later than the 28th of the
					// current month. For example, with sDate "05-03-Y" the limit is "28-03-Y".
					if(checkDateDiff(dbHandler.ConvertToSQLiteDate("28"+sDate.substring(2)),dbHandler.ConvertToSQLiteDate(df.format(dtFUPDateNew.getTime())))>0){break;}
		        }
		    	CurPolicies.moveToNext();
	        }
	        CurPolicies.close();
		}catch(Exception ex){ex.getStackTrace();}
	}
	/**
	 * Returns toDate minus fromDate in whole days, so a positive result means toDate is later.
	 * Both arguments are converted back to "dd-MM-yyyy" before parsing.
	 */
	int checkDateDiff(String fromDate,String toDate)
	{
	    SimpleDateFormat dfDate  = new SimpleDateFormat("dd-MM-yyyy");
	    Date d1 = null;
	    Date d2 = null;
	    try{
	        d1 = dfDate.parse(dbHandler.ConvertToDate(fromDate));
	        d2 = dfDate.parse(dbHandler.ConvertToDate(toDate));
	    }
	    catch(ParseException e)
	    {
	        e.printStackTrace();
	    }
	    return (int) (d2.getTime() / DateUtils.DAY_IN_MILLIS - (int) (d1.getTime()/ DateUtils.DAY_IN_MILLIS));
	}
	/**
	 * A due date less than 365 days after DOC is policy year "1", and any later date is "2". The
	 * caller compares these strings with contains.
	 */
	private String fnPolicyYear(Date DOCDate,Date FUPDate)
	{
		long longFUPDate=(int) (FUPDate.getTime()/ DateUtils.DAY_IN_MILLIS);
		long longFDOCDate=(int) (DOCDate.getTime()/ DateUtils.DAY_IN_MILLIS);
		if((int)(longFUPDate- longFDOCDate) < 365){return "1";}
		else{return "2";}
	}
	/**
	 * Returns 1 when the second date is on or before the first. Its caller passes the due date
	 * first and the DOC second.
	 */
	private int fnCheckPolicyValideforLoop(Date FUPDate,Date DOCDate)
	{
		long longFUPDate=(int) (FUPDate.getTime()/ DateUtils.DAY_IN_MILLIS);
		long longFDOCDate=(int) (DOCDate.getTime()/ DateUtils.DAY_IN_MILLIS);
		if((int)(longFDOCDate- longFUPDate)<=0){return 1;}
		else{return 0;}
	}
	/**
	 * contains is tested from "0" upward, so a value holding several digits matches the lowest
	 * one. Callers keep only the first letter, such as "Y", "H", "Q", "M", "E", "S" or "N".
	 */
	public String ConvetModefrmiNT(String strValue) 
	{
		if(strValue.contains("0")){return "Yly";}
		else if(strValue.contains("1")){return "Hly";}
		else if(strValue.contains("2")){return "Qly";}
		else if(strValue.contains("3")){return "Mly";}
		else if(strValue.contains("4")){return "ECS/SSS";}
		else if(strValue.contains("5")){return "Single";}
		else if(strValue.contains("6")){return "NA";}
		else{return "Y";}
	}
	private void connectDb(){
		String myPath = DB_PATH + DB_NAME;
		try {       
			// On failure the exception is only printed and db stays null, so later queries would
			// fail.
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void connectDbMaster(){
		String myPath = DB_PATH + MASTER_DB;
		try {       
			dbMaster = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void populateagency(){
		// Three agency names are left out, and the order follows PrimeKey.
		Cursor cur =  db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName Not in ('000Others','Others','Servicing') Order By PrimeKey",null);
		final int count = cur.getCount();
		// With no agencies the list is cleared, but no adapter is set, so both spinners keep their
		// previous adapter.
		if (count < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found",Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		}else{
			if (cur != null) {
				arrayAgency.clear();
				cur.moveToFirst();
				for (int i = 0; i < count; i++) {
					arrayAgency.add(cur.getString(1));
					cur.moveToNext();
				}
			}
			// One adapter over arrayAgency is shared by both spinners. This is why Submit can use
			// adapterA.getPosition to move cmbAgency to the dialog's choice.
			adapterA = new ArrayAdapter<String>(MyPerformance.this,android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
			cmbselAgency.setAdapter(adapterA);
		}
	}
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so closing always goes through goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	goBack();
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }
	/**
	 * Closes both databases before finishing, so nothing may query db or dbMaster after this call.
	 */
	private void goBack(){
		db.close();
		dbMaster.close();
    	finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// The activity's base context is the one returned by LocaleHelper.onAttach.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));

	}
}
