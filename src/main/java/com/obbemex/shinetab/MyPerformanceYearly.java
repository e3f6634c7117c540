/*
 * Shows one year of performance figures as twelve monthly rows, read from the local SQLite table
 * forrptClubStatusValues. onCreate reads the Year, Agency, YType and BusinessType intent extras,
 * opens the database, then starts DownloadFileAsyncLOADData. On a background thread that task
 * picks the calendar-year loader or the financial-year loader, depending on whether the Year extra
 * contains a hyphen. Each loader builds a first-to-last-day date range per month, runs aggregate
 * queries for new and/or renewal business, adds the totals and appends one list item.
 * onPostExecute then binds the list to the ListView. connectDb must run before the task, because
 * every query reads the db field.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * All query results live in fields rather than locals. Each month's iteration therefore overwrites
 * the previous month's values before copying them into a new list item, and any field a branch
 * does not assign keeps its earlier value.
 */
public class MyPerformanceYearly extends Activity
{
	/**
	 * Rows shown by the adapter. onPreExecute clears it on the UI thread, the loaders append to it
	 * on the background thread, and onPostExecute hands it to a new adapter.
	 */
	ArrayList<MyPerformance_ListViewItems> list = new ArrayList<MyPerformance_ListViewItems>();	
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Built with the activity as its context during field initialisation. Here it is used only for
	 * ConvertToSQLiteDate, which receives dd-MM-yyyy strings.
	 */
	Databasehelper dbHandler = new Databasehelper(this);
	/**
	 * Created in onPreExecute and dismissed in onPostExecute. Every new task run replaces the
	 * reference with a new dialog.
	 */
	private ProgressDialog mProgressDialog;
	
	private static final String DB_NAME = "datafile.sqlite";
    private SQLiteDatabase db;
    /**
     * Absolute path to the app's private databases directory; DB_NAME is appended to it in
     * connectDb.
     */
    public static String   DB_PATH 	= "/data/data/com.obbemex.shinetab/databases/";
    public static final int DIALOG_LOGIN_PROGRESS = 0;
    
    
    /**
     * Today's date split into parts. mMonth is stored one-based.
     */
    private int mYear, mMonth, mDay;

    /**
     * strYear holds the four-digit year used in every date bound. YearOption is the raw Year extra
     * whose hyphen selects the loader. StrCurrentYearFrom and StrCurrentYearTo are the per-month
     * bounds rebuilt on each loop pass.
     */
    String StrCurrentYearFrom,StrCurrentYearTo,sDate,day,month,strYear,YearOption,strSelYearType,businessOption;
    TextView lblHeading;
    private ListView listview;
    String strCurrentYear,strAgencyStartYear;
    MyPerformance_ListAdapter adapter;
    /**
     * Comes from the Agency extra, or from the spinner when its selection changes. It is passed
     * only to the adapter and never enters the queries.
     */
    String AgencyCodi ="";
    Calendar cl = Calendar.getInstance();
    RadioButton rdoYearCalender,rdoFinCalender;
    Spinner cmbAgency;
    Button btnSort;
    
    
    /**
     * New-business results per month, kept as strings because GETSINGLEStr returns strings. They
     * start at "0" so the totals still parse when only renewal figures are loaded.
     */
    String strYearwiseNewLives = "0",strYearwiseNewPremium = "0",strYearwiseNewCommission = "0";
    String strYearwiseNewSA = "0",strYearwiseNewPoliciesCount = "0",strYearwiseNewFamilyCount = "0";
    
    
    /**
     * Renewal results per month. In the New-only branches these are never reassigned and stay "0",
     * so the totals equal the new figures.
     */
    String strYearwiseRenewalLives = "0",strYearwiseRenewalPremium = "0",strYearwiseRenewalCommission = "0";
    String strYearwiseRenewalSA = "0",strYearwiseRenewalPoliciesCount = "0",strYearwiseRenewalFamilyCount = "0";
   
    /**
     * Lives, premium and commission summed from the new and renewal fields, again as strings.
     */
    String strYearwiseTotalLives = "0",strYearwiseTotalPremium = "0",strYearwiseTotalCommission = "0";
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) 
	  {
	     super.onCreate(savedInstanceState);
         setContentView(R.layout.myperformance);
         
         listview = (ListView)findViewById(R.id.listView);
      	cmbAgency = (Spinner)findViewById(R.id.cmbAgency);
      	
      	rdoYearCalender = (RadioButton)findViewById(R.id.rdoCalenderwise);
      	rdoFinCalender = (RadioButton)findViewById(R.id.rdoFinancialwise);
      	
      	lblHeading = (TextView)findViewById(R.id.lblHeading);
		
      	btnSort = (Button)findViewById(R.id.btnSort);
      	// The sort button, agency spinner and both radio buttons are hidden. Their listeners are
      	// still attached below, but with the controls gone the list loads only through the call in
      	// onCreate.
      	btnSort.setVisibility(View.GONE);
      	
      	cmbAgency.setVisibility(View.GONE);
      	rdoYearCalender.setVisibility(View.GONE);
      	rdoFinCalender.setVisibility(View.GONE);
     
		mYear 			= cl.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the month number used in dd-MM-yyyy
        // strings.
        mMonth 			= cl.get(Calendar.MONTH)+ 1;
        mDay 			= cl.get(Calendar.DAY_OF_MONTH);
        strCurrentYear	= mYear + "";
        
		
        day 	= mDay + "";
        month 	= mMonth + "";
        // Pads single-digit parts to two characters: day 7 becomes "07", and month 3 becomes "03".
        if (day.length() == 1) { day = "0" + mDay; }
        if (month.length() == 1) { month = "0" + mMonth;}
   	    sDate	= day + "-" + month + "-" + mYear;
   	    
   	 		// The Year extra is required, since contains is called on it directly. A hyphen marks
   	 		// a financial year and also decides which loader the task runs.
   	 		YearOption = getIntent().getStringExtra("Year");
   	 		if(YearOption.contains("-"))
   			{
   	 		// Keeps only the first four characters, so a value made of a four-digit year, a hyphen
   	 		// and more text yields just the starting year.
   	 		strYear = YearOption.substring(0,4);
   			}
   	 		else
   	 		{
   	 			strYear = YearOption;
   	 		}
   	 		
   	 		AgencyCodi = getIntent().getStringExtra("Agency");
   	 		strSelYearType = getIntent().getStringExtra("YType");
   	 		businessOption = getIntent().getStringExtra("BusinessType");
   	 		
   	 		// The heading shows the selected year and the YType extra exactly as received.
   	 		lblHeading.setText("Year- " + strYear + " (" + strSelYearType + ")");
   	 	    
   	 		
   	 		
   	// Opens the database before the task starts, so that every query in the loaders has a db
   	// handle.
   	connectDb();
    // The string argument is ignored by doInBackground.
    new DownloadFileAsyncLOADData().execute("");
      	
      	
      	final ImageButton btnBackHeading =(ImageButton)findViewById(R.id.btnBackHeading);
  		btnBackHeading.setOnClickListener(
  		new View.OnClickListener()	
  			{ 	public void onClick(View v) 
  				{
  					// The on-screen back button shares the same exit path as the hardware back
  					// key.
  					goBack();
  				} 
  			});
  		
  		
  		  		
  		
  		
  		rdoFinCalender.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick(View v) 
	      {
	    	  // The single & evaluates both sides, and the reload happens only when both buttons
	    	  // report checked. The other button is then unchecked. The reload still chooses its
	    	  // loader from YearOption, not from which button is checked.
	    	  if(rdoFinCalender.isChecked() & rdoYearCalender.isChecked())
	  		{
	    		  rdoYearCalender.setChecked(false);
	    		  new DownloadFileAsyncLOADData().execute("");
	  		}
	    	  
	      }
	    });
  		
  		
  		
  		rdoYearCalender.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick(View v) 
	      {
	    	  	// Mirror of the financial button's handler: it clears the financial button and
	    	  	// reloads only when both are checked.
	    	  	if(rdoYearCalender.isChecked() & rdoFinCalender.isChecked())
        		{
	      			rdoFinCalender.setChecked(false);
	      			new DownloadFileAsyncLOADData().execute("");
	        	}
	    	  
	      }
	    });
  		
  		
  		
  		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> a, View v,int position, long id) 
  			{
  				 
  				// The selected item's text replaces the agency code that the adapter receives on
  				// the next run.
  				AgencyCodi 	= cmbAgency.getSelectedItem().toString();       		      	
  	        		       
  				// Each selection starts a fresh task. The list is cleared in onPreExecute, so rows
  				// from the earlier run do not pile up.
  				new DownloadFileAsyncLOADData().execute("");
  			}
  	  
  	  		public void onNothingSelected(AdapterView<?> arg0) {}
  	  });  		
  		
  		
	
	}
    
    
	/**
	 * Builds twelve rows for January to December of strYear. A failure in any month stops the
	 * loop, and the rows already added are kept.
	 */
	private void loadListView()
	{
		boolean isFlag =false;
		// One pass per calendar month. i is both the month number in the date strings and the
		// value given to fnMonth for the row label.
		for(int i =1; i<=12; i++)
		 {			
			try
			{
				// Reuses the month field, which also held today's month after onCreate.
				month = i +"";
				if (month.length() == 1)
				{
					month = "0"+ i;
		 		}
				
				
				 // First day of the month in dd-MM-yyyy.
				 StrCurrentYearFrom = "01-" + month + "-" + strYear; 
				 // Month length comes from a fixed table: 31 for months 1, 3, 5, 7, 8, 10 and 12,
				 // 28 for February, and 30 for 4, 6, 9 and 11. The year takes no part in it.
				 isFlag =(i==12) | (i==1) | (i==3) | (i==5) | (i==7) | (i==8) | (i==10);
					 if (isFlag) {day = "31";	}
					 else
						 if (i==2) {	day = "28";	}
					 else
					 {
						 isFlag = (i==4) | (i==6) | (i==9) | (i==11);
							 if (isFlag) {day = "30";	}
					 }
				 
				 
				 // Last day of the month. Both bounds go through ConvertToSQLiteDate, and SQL
				 // BETWEEN includes both ends.
				 StrCurrentYearTo = day + "-" + month + "-" + strYear;	
					 
					 
					 
					 // contains is case-sensitive, so a value of just "Renewal" does not match
					 // "New" (its lowercase "new" differs). This branch runs only when "New"
					 // appears and "Renewal" does not.
					 if((businessOption.contains("New")) & !(businessOption.contains("Renewal")))
						 {
						 	
						 	
						 	
						 	// New business is rows with YearType '1', dated by ActDOC. The renewal
						 	// fields are left untouched here.
						 	strYearwiseNewLives =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewPoliciesCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewFamilyCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	// The sum of SA is restricted to policy numbers found by the same
						 	// YearType and ActDOC filter in a subquery.
						 	strYearwiseNewSA =  clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "')");
						 	strYearwiseNewPremium =  clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewCommission =  clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	
						 }
					 else
						 if((businessOption.contains("Renewal")) & !(businessOption.contains("New")))
						 {
							 
							 
							 
							 // Renewal business is every row whose YearType is not '1', dated by
							 // NewDOC instead of ActDOC.
							 strYearwiseRenewalLives =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 strYearwiseRenewalPoliciesCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 strYearwiseRenewalFamilyCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 strYearwiseRenewalSA =  clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "')");
							 strYearwiseRenewalPremium =  clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 strYearwiseRenewalCommission =  clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 
							 
						         }
					 else
					 {
						 
						
						 strYearwiseNewLives =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
					 	strYearwiseNewPoliciesCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
					 	strYearwiseNewFamilyCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
					 	// In this combined case the new lives, policy and family counts filter on
					 	// ActDOC. SA, premium and commission filter on NewDOC, while the SA
					 	// subquery still selects policies by ActDOC.
					 	strYearwiseNewSA =  clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "')");
					 	strYearwiseNewPremium =  clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
					 	strYearwiseNewCommission =  clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
					 	 
					 	
					 	 
					 	 
					 	// Same six renewal queries as in the renewal-only branch.
					 	strYearwiseRenewalLives =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseRenewalPoliciesCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseRenewalFamilyCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseRenewalSA =  clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "')");
						 	strYearwiseRenewalPremium =  clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseRenewalCommission =  clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	
						 	
					 }
				 
				 
				 	// Integer.parseInt throws on any result that is not a plain integer string,
				 	// such as a decimal sum. That exception jumps to this iteration's catch, which
				 	// ends the loop.
				 	strYearwiseTotalLives       =  (Integer.parseInt(strYearwiseNewLives)+Integer.parseInt(strYearwiseRenewalLives)) +"";
					strYearwiseTotalPremium 	=  (Integer.parseInt(strYearwiseNewPremium)+Integer.parseInt(strYearwiseRenewalPremium)) +"";
					strYearwiseTotalCommission  =  (Integer.parseInt(strYearwiseNewCommission)+Integer.parseInt(strYearwiseRenewalCommission)) +"";
			 
				 	
					// Row label is the month name plus the year. Counts are passed as they are,
					// money values go through fnIntwithComma, and the final argument is an empty
					// string.
					list.add( new MyPerformance_ListViewItems(fnMonth(i) +" " +strYear,strYearwiseTotalLives,clsFunctions.fnIntwithComma(strYearwiseTotalPremium),
							 			clsFunctions.fnIntwithComma(strYearwiseTotalCommission),strYearwiseNewLives,strYearwiseNewPoliciesCount,
							 			strYearwiseNewFamilyCount,clsFunctions.fnIntwithComma(strYearwiseNewPremium),clsFunctions.fnIntwithComma(strYearwiseNewSA),
							 			clsFunctions.fnIntwithComma(strYearwiseNewCommission),strYearwiseRenewalLives,strYearwiseRenewalPoliciesCount,
							 			strYearwiseRenewalFamilyCount,clsFunctions.fnIntwithComma(strYearwiseRenewalPremium),clsFunctions.fnIntwithComma(strYearwiseRenewalSA),
							 			clsFunctions.fnIntwithComma(strYearwiseRenewalCommission),""));		
			}
			catch(Exception ex)
			{ 
				// getStackTrace only retrieves the trace without printing it. break then skips the
				// remaining months, leaving the rows already added.
				ex.getStackTrace();
				
				break;
			}
	
		 
	        }
	}
	
	
	/**
	 * Builds twelve rows from April of the starting year through March of the next. Unlike
	 * loadListView, one try wraps the whole loop, so any failure returns and drops every remaining
	 * month.
	 */
	private void loadListViewFin()
	{
		// strTempYear keeps the starting year, because strYear is overwritten once the loop passes
		// December.
		String strTempYear =strYear.substring(0,4); 
		try
		{
			strYear = strYear.substring(0,4);
			// financial year: April of the selected year to March of the next
			for(int i =4; i<=15; i++)
			{
				// i runs from 4 to 15 and is folded back into a month number: i = 13 gives iMonth
				// 1, and i = 15 gives iMonth 3.
				int iMonth;
				if(i>12)
				{
						iMonth = i-12;
						// For January to March the year becomes the starting year plus one. That
						// next year appears in both the date bounds and the row labels, and
						// strYear keeps it after the method returns.
						strYear = Integer.parseInt(strTempYear) + 1 + "";
					}
				else
				{
					iMonth = i;
				}
				month = iMonth + "";
				if (month.length() == 1){
					month = "0"+ iMonth;}
				
				
				
				// First day of the folded month, in dd-MM-yyyy, using the year that applies to
				// that month.
				StrCurrentYearFrom = "01-" + month + "-" + strYear;   
					
				 boolean b1,b2,b3,b4,b5,b6,b7;
					 b1 = (iMonth==12);
					 b2 = (iMonth==1);
					 b3 = (iMonth==3);
					 b4 = (iMonth==5);
					 b5 = (iMonth==7);
					 b6 = (iMonth==8);
							 b7 = (iMonth==10);
					 // Same fixed month-length table as in loadListView: 31, 28 or 30 days by
					 // month number only.
					 if (b1 | b2 | b3 | b4 | b5 | b6 | b7) {day = "31";	}
					 else
						 if (iMonth == 2) { day = "28"; }
					 else
					 {
						 b1 = (iMonth==4);
						 b2 = (iMonth==6);
						 b3 = (iMonth==9);
						 b4 = (iMonth==11);
						 if (b1 | b2 | b3 | b4) {day = "30";	}
					 }
					 
					 
					StrCurrentYearTo 	= day+ "-" + month + "-" + strYear;
					
					// Same three-way choice on businessOption as the calendar loader, with the
					// same case-sensitive matching.
					if((businessOption.contains("New")) & !(businessOption.contains("Renewal")))
					 {
						 
						 	strYearwiseNewLives =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewPoliciesCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewFamilyCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewSA =  clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "')");
						 	strYearwiseNewPremium =  clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewCommission =  clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	
						 }
					 else
						 if(!(businessOption.contains("New")) & (businessOption.contains("Renewal")))
						 {
							 
							 strYearwiseRenewalLives =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 strYearwiseRenewalPoliciesCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 strYearwiseRenewalFamilyCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 strYearwiseRenewalSA =  clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "')");
							 strYearwiseRenewalPremium =  clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 strYearwiseRenewalCommission =  clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							
						         }
					 else
					 {
						 	
						 
						 	// Combined case: the new counts use ActDOC, while SA, premium and
						 	// commission use NewDOC, matching the calendar loader.
						 	strYearwiseNewLives =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewPoliciesCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewFamilyCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewSA =  clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType='1' And ActDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "')");
						 	strYearwiseNewPremium =  clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	strYearwiseNewCommission =  clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	 
						 	strYearwiseRenewalLives =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT LA_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 	strYearwiseRenewalPoliciesCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT PolicyNo) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 	strYearwiseRenewalFamilyCount =  clsFunctions.GETSINGLEStr(db,"Select COUNT(DISTINCT Family_PrimeKey) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 	strYearwiseRenewalSA =  clsFunctions.GETSINGLEStr(db,"Select Sum(SA) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "' And PolicyNo in (Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "')");
							 	strYearwiseRenewalPremium =  clsFunctions.GETSINGLEStr(db,"Select Sum(TotalPremium) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
							 	strYearwiseRenewalCommission =  clsFunctions.GETSINGLEStr(db,"Select Sum(ModebaseComm) from forrptClubStatusValues Where YearType!='1' And NewDOC Between '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearFrom) + "' And '" + dbHandler.ConvertToSQLiteDate(StrCurrentYearTo) + "'");
						 	
					 }
					
					 // A parse failure here reaches the outer catch and returns, so the list holds
					 // only the months before the failing one.
					 strYearwiseTotalLives       =  (Integer.parseInt(strYearwiseNewLives)+Integer.parseInt(strYearwiseRenewalLives)) +"";
						strYearwiseTotalPremium 	=  (Integer.parseInt(strYearwiseNewPremium)+Integer.parseInt(strYearwiseRenewalPremium)) +"";
						strYearwiseTotalCommission  =  (Integer.parseInt(strYearwiseNewCommission)+Integer.parseInt(strYearwiseRenewalCommission)) +"";
						
					
					 	
					// The label uses iMonth and the current strYear, so a row such as "January"
					// carries the following year.
					list.add( new MyPerformance_ListViewItems(fnMonth(iMonth) +" " +strYear,strYearwiseTotalLives,clsFunctions.fnIntwithComma(strYearwiseTotalPremium),
						 			clsFunctions.fnIntwithComma(strYearwiseTotalCommission),strYearwiseNewLives,strYearwiseNewPoliciesCount,
						 			strYearwiseNewFamilyCount,clsFunctions.fnIntwithComma(strYearwiseNewPremium),clsFunctions.fnIntwithComma(strYearwiseNewSA),
						 			clsFunctions.fnIntwithComma(strYearwiseNewCommission),strYearwiseRenewalLives,strYearwiseRenewalPoliciesCount,
						 			strYearwiseRenewalFamilyCount,clsFunctions.fnIntwithComma(strYearwiseRenewalPremium),clsFunctions.fnIntwithComma(strYearwiseRenewalSA),
						 			clsFunctions.fnIntwithComma(strYearwiseRenewalCommission),""));		
		
	        }
		}
		
		catch(Exception ex){ex.getStackTrace(); return;}
		
	}
	
	
		/**
		 * Maps a mode string to a short label by testing digits in order from 0 to 6, and the
		 * first digit found wins. "10" gives "Yly" because "0" is checked before "1". A string
		 * with none of these digits gives "Y".
		 */
		public String ConvetModefrmiNT(String strMode)
		{
			if(strMode.contains("0")) return "Yly";
			else if(strMode.contains("1")) return "Hly";
			else if(strMode.contains("2")) return "Qly";
			else if(strMode.contains("3")) return "Mly";
			else if(strMode.contains("4")) return "ECS/SSS";
			else if(strMode.contains("5")) return "Single";
			else if(strMode.contains("6")) return "NA";
			else return "Y";
		}
		
		
		/**
		 * Opens the database file at the fixed path without creating it. If opening fails, the
		 * exception is printed and db stays null.
		 */
		private void connectDb() 
	    {
	    	String destPath = DB_PATH + DB_NAME;
	        try 
	        {
	            // OPEN_READWRITE requires the file to exist already. The null argument selects the
	            // default cursor factory.
	            db = SQLiteDatabase.openDatabase(destPath, null,SQLiteDatabase.OPEN_READWRITE);
	            System.out.println("db open");
	        } 
	        catch (Exception ex) 
	        {
	            ex.printStackTrace();
	        } 
	    }
	
		
		/**
		 * Runs the monthly load off the UI thread. The dialog and list reset happen in
		 * onPreExecute, the queries in doInBackground, and the adapter binding in onPostExecute on
		 * the UI thread.
		 */
		class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {
		       
		        @Override
		        protected void onPreExecute() {
		            super.onPreExecute();
		            mProgressDialog = new ProgressDialog(MyPerformanceYearly.this);
		            mProgressDialog.setMessage(getString(R.string.pleasewait));
		            // The dialog cannot be cancelled, so the user waits until onPostExecute
		            // dismisses it.
		            mProgressDialog.setCancelable(false);
		            mProgressDialog.setProgressNumberFormat(null);
		            mProgressDialog.show();
		            // Clearing here on the UI thread, before the background work starts, stops
		            // each reload from adding twelve more rows to the previous ones.
		            list.clear();
		        }
		       
		        @Override
		        protected String doInBackground(String... aurl) {
		            try 
		            {
		            	// Uses the raw Year extra, not strYear: a hyphen selects the
		            	// April-to-March financial layout.
		            	if(YearOption.contains("-"))
		            	{
		            		loadListViewFin();
		            	}
		            	else
		            	{
		            		loadListView();
		            	}
		            } 
		            catch (Exception e) 
		            {
		            	mProgressDialog.dismiss();
		            	e.getStackTrace();
		            }
		            return null;
		       }
		 
		        @Override
		        protected void onProgressUpdate(String... progress) 
		        {
		           // Logs each progress value under the ANDRO_ASYNC tag.
		           Log.d("ANDRO_ASYNC",progress[0]);
		        }
		 
		        @Override
		        protected void onPostExecute(String unused) 
		        {
		            // A new adapter is built on every run from the filled list, the current agency
		            // code, the year type prefixed with "@@##", and the business option.
		            mProgressDialog.dismiss();
		            
		            adapter = new MyPerformance_ListAdapter(MyPerformanceYearly.this, R.id.listView,list,AgencyCodi,"@@##" + strSelYearType,businessOption);
		        	listview.setAdapter(adapter);
		        	
		        }
		       
		}
		
		
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
		    // The back key is handled on key release and consumed, so it exits through goBack
		    // instead of the default handling.
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
		    	goBack();
		        return true;
		    }
		    return super.onKeyUp(keyCode, event);
		}
		 
		private void goBack(){      		
			// Closes the database before finishing, since the activity holds the only reference
			// this code keeps to it.
			db.close();
			finish();
			// Called right after finish, so the slide animation applies to this activity's exit.
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}
		
		@Override
		protected void attachBaseContext(Context newBase) 
		{		       	
			// Wraps the incoming context with LocaleHelper.onAttach before the activity attaches
			// to it, so resources such as the progress message resolve through the wrapped
			// context.
			super.attachBaseContext(LocaleHelper.onAttach(newBase));
		}
		
		/**
		 * Turns a month number from 1 to 12 into its display name for row labels. Any other value
		 * returns an empty string.
		 */
		private String  fnMonth(int iMonth)
		{
			String strReturn = "";
			switch (iMonth) { 
			  case 1:  
				  strReturn = "January";
			       break; 
			   case 2: 
				   strReturn = "February";
			       break; 
			   case 3: 
				   strReturn = "March";
			       break; 
			   case 4: 
				   strReturn = "April";
			       break; 
			   case 5: 
				   strReturn = "May";
			       break; 
			   case 6: 
				   strReturn = "Jun";
			       break; 
			   case 7: 
				   strReturn = "July";
			       break; 
			   case 8: 
				   strReturn = "August";
			       break; 
			   case 9: 
				   strReturn = "September";
			       break; 
			   case 10: 
				   strReturn = "October";
			       break; 
			   case 11: 
				   strReturn = "November";
			       break; 
			   case 12: 
				   strReturn = "December";
			       break; 
			   
			}
			return strReturn;
		}
}
