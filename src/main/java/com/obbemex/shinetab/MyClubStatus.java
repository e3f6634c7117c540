/*
 * Lets the user pick an agency, a club and a qualifying year in a dialog. It then computes, for
 * five consecutive April-to-March financial years, the agency's counts of insured lives and its
 * renewal and first-year commissions from the Policies table, and stores one ClubEntries row per
 * year with a status. Those rows are then listed beside the matching ClubRules thresholds. Two
 * SQLite files are opened in onCreate: a read-write data file with policies, agencies and
 * ClubEntries, and a read-only master file with ClubRules and the commission rates used by
 * GeneralClass. The calculation runs on a background thread, and its results are posted back to
 * the UI thread through the Handler.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyClubStatus extends Activity {

	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	private SQLiteDatabase db,dbMaster;
	CommonFunctions clsFunctions=new CommonFunctions();
	Spinner cmbselAgency,cmbselClub;
	GeneralClass gc = new GeneralClass();
	Databasehelper dbHandler = new Databasehelper(this);
	EditText txtYear;
	Context context;
	Handler handler;
	int Year_x,Month_x,Day_x;
	ArrayList<String> arrayAgency = new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	MyClubStatus_ListAdapter adaptergrid;
	ArrayList<MyClubStatus_ListViewItems> list = new ArrayList<MyClubStatus_ListViewItems>();
	ListView lv;
	/**
	 * FY1 to FY5 hold five consecutive financial-year labels of the form "YYYY-YYYY", oldest
	 * first; calculateRules reads characters 0-4 and 5-9 of each label as the start and end years.
	 */
	String StartDate,EndDate,curDate,FY1,FY2,FY3,FY4,FY5,Agency,Club,sClub,sDay,sMonth;
	/**
	 * Incremented by each calculateRules call; the call that brings it to exactly 5 stores the
	 * club name itself instead of Qualified/UnQualified.
	 */
	int iArray=0;
long MinLives=0,InForceLives=0,NetInForceLives=0;
	Double RenComm=(double) 0,FYComm=(double) 0;
	/**
	 * PrimeKey of the chosen agency from AgencyMaster, used as SrNo in ClubEntries and as
	 * Agency_Primekey in Policies; it is 0 until Submit sets it.
	 */
	long AgPrimeKey=0;	
	TextView lblHeading,lblAgency;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_club_status);
		context = this;
		handler=new Handler();
		lblHeading=findViewById(R.id.lblHeading);
		lblAgency=findViewById(R.id.lblAgency);
		lv=(ListView)findViewById(R.id.listView);
		
		Calendar c  = Calendar.getInstance();
	    Year_x = c.get(Calendar.YEAR);
	    // Calendar.MONTH is zero-based, so the increment gives 1-12 and the "before April" tests
	    // below compare against real month numbers.
	    Month_x  = c.get(Calendar.MONTH);Month_x++;
	    Day_x = c.get(Calendar.DAY_OF_MONTH);
	    sDay=Day_x+"";
	    sMonth=Month_x+"";
	    // Zero-padded yyyy-MM-dd, for example 2024-03-07, so it sorts and compares as text against
	    // DOC values and parses with RenewalCommision's pattern.
	    curDate=Year_x+"-"+(sMonth.length()==1?"0"+sMonth:sMonth)+"-"+(sDay.length()==1?"0"+sDay:sDay);
		// Before April the running financial year began in the previous calendar year. In February
		// 2024 FY5 is "2023-2024" and FY1 is "2019-2020"; in June 2024 FY5 is "2024-2025".
		if(Month_x<4)
	    {
			FY1=(Year_x-5)+"-"+(Year_x-4);
			FY2=(Year_x-4)+"-"+(Year_x-3);
			FY3=(Year_x-3)+"-"+(Year_x-2);
			FY4=(Year_x-2)+"-"+(Year_x-1);
			FY5=(Year_x-1)+"-"+Year_x;
	    }
		else
		{
			FY1=(Year_x-4)+"-"+(Year_x-3);
			FY2=(Year_x-3)+"-"+(Year_x-2);
			FY3=(Year_x-2)+"-"+(Year_x-1);
			FY4=(Year_x-1)+"-"+Year_x;
			FY5=Year_x+"-"+(Year_x+1);	
		}
		connectDb();
		connectDbMaster();
		// The dialog is shown without blocking, so the fillData call below runs at once with
		// AgPrimeKey still 0 and lists only ClubEntries rows whose SrNo is 0.
		prcShowDialog();
	ImageButton btnBack = findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 finish();		        	
				 overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			 }
		});
		fillData("Select A.FinYear,A.MinLives,A.NetLive,A.InForceLives,A.RenComm,A.FYComm,A.ClubStatus from ClubEntries as A where SrNo=" + AgPrimeKey);
	}
    /**
     * Runs sSql against the data file, which must return FinYear, MinLives, NetLive, InForceLives,
     * RenComm, FYComm and ClubStatus in that order. For each row it fetches the five ClubRules
     * thresholds for that year and the current Club, and pairs each actual value with its rule
     * value in one list item. Any exception is printed and the adapter is not replaced.
     */
    private void fillData(String sSql)					
    {
		try {
			list.clear();
			Cursor rs=db.rawQuery(sSql, null);
			rs.moveToFirst();
			while (!rs.isAfterLast()) {
				// Each threshold is a separate single-value query keyed by the row's FinYear and
				// the Club chosen in the dialog.
				String RuleMinLives=clsFunctions.GETSINGLEStr(dbMaster, "Select MinLives From ClubRules Where FinYear='" + rs.getString(0) + "' And Club='" + Club + "'");
				String RuleNetLives=clsFunctions.GETSINGLEStr(dbMaster,"Select NetLives From ClubRules Where FinYear='" + rs.getString(0) + "' And Club='" + Club + "'");
				String RuleInforceLives=clsFunctions.GETSINGLEStr(dbMaster,"Select InForceLives From ClubRules Where FinYear='" +  rs.getString(0) + "' And Club='" + Club + "'");
				String RuleRenComm=clsFunctions.GETSINGLEStr(dbMaster, "Select RenComm From ClubRules Where FinYear='" + rs.getString(0) + "' And Club='" + Club + "'");
				String RuleFYComm=clsFunctions.GETSINGLEStr(dbMaster,"Select FYComm From ClubRules Where FinYear='" + rs.getString(0) + "' And Club='" + Club + "'");
				list.add(new MyClubStatus_ListViewItems(rs.getString(0),RuleMinLives,rs.getString(1),RuleNetLives,rs.getString(2),RuleInforceLives,rs.getString(3),RuleRenComm,rs.getString(4),RuleFYComm,rs.getString(5),rs.getString(6)));
				rs.moveToNext();
			}
			// A new adapter is built on every call and replaces the one held by the ListView.
			MyClubStatus_ListAdapter adapter = adaptergrid=new MyClubStatus_ListAdapter(this, R.id.listView, list);
			lv.setAdapter(adapter);
			rs.close();
		}
		catch (Exception se ) 
    	{ 
			System.out.print(se);
    	}
    }
    /**
     * Builds the option dialog. It fills the agency spinner, defaults the year field to the
     * current calendar year, and wires Submit to validate the input, derive the five years and
     * start the background calculation. Cancel leaves the screen.
     */
    private void prcShowDialog()					
    {
    	final Dialog dialog = new Dialog(this);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.myclubstatusoption);
    	cmbselAgency=(Spinner)dialog.findViewById(R.id.cmbAgency);
    	cmbselClub=(Spinner)dialog.findViewById(R.id.cmbClub);
    	txtYear=(EditText)dialog.findViewById(R.id.txtYear) ;
    	populateagency();

    	txtYear.setText(Year_x + "");
    	 Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
    	btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view){
			// Checks run in order: agency, then club, then an empty year, then a year shorter than
			// four characters. Only the first failing check shows a toast. The null test covers
			// the spinner having no adapter when no agency was found.
			if(cmbselAgency.getSelectedItem()==null || cmbselAgency.getSelectedItem().toString().contains("Select Agency"))
			{
				Toast.makeText(getApplicationContext(), "Please Select Agency", Toast.LENGTH_SHORT).show();	
			}
			else if(cmbselClub.getSelectedItem().toString().contains("Select"))
			{
				Toast.makeText(getApplicationContext(), "Please Select Club", Toast.LENGTH_SHORT).show();	
			}
			else if(txtYear.getText().length()<1)
			{
				Toast.makeText(getApplicationContext(), "Please Give Qualifying Year", Toast.LENGTH_SHORT).show();	
			}
			else if(txtYear.getText().length()<4)
			{
				Toast.makeText(getApplicationContext(), "Please Give Valid Qualifying Year", Toast.LENGTH_SHORT).show();	
			}
			else
			{
				// The split still uses today's month, not anything about the entered year.
				// Entering 2022 in May gives FY5 "2022-2023"; entering it in February gives FY5
				// "2021-2022".
				if(Month_x<4)
			    {
					FY1=(Integer.parseInt(txtYear.getText().toString())-5)+"-"+(Integer.parseInt(txtYear.getText().toString())-4);
					FY2=(Integer.parseInt(txtYear.getText().toString())-4)+"-"+(Integer.parseInt(txtYear.getText().toString())-3);
					FY3=(Integer.parseInt(txtYear.getText().toString())-3)+"-"+(Integer.parseInt(txtYear.getText().toString())-2);
					FY4=(Integer.parseInt(txtYear.getText().toString())-2)+"-"+(Integer.parseInt(txtYear.getText().toString())-1);
					FY5=(Integer.parseInt(txtYear.getText().toString())-1)+"-"+Integer.parseInt(txtYear.getText().toString());
			    }
				else
				{
					FY1=(Integer.parseInt(txtYear.getText().toString())-4)+"-"+(Integer.parseInt(txtYear.getText().toString())-3);
					FY2=(Integer.parseInt(txtYear.getText().toString())-3)+"-"+(Integer.parseInt(txtYear.getText().toString())-2);
					FY3=(Integer.parseInt(txtYear.getText().toString())-2)+"-"+(Integer.parseInt(txtYear.getText().toString())-1);
					FY4=(Integer.parseInt(txtYear.getText().toString())-1)+"-"+Integer.parseInt(txtYear.getText().toString());
					FY5=Integer.parseInt(txtYear.getText().toString())+"-"+(Integer.parseInt(txtYear.getText().toString())+1);	
				}
				Agency=cmbselAgency.getSelectedItem().toString();
				Club=cmbselClub.getSelectedItem().toString();
				lblHeading.setText(Club + " Club Eligibility Status ("+FY5+")");
				lblAgency.setText(Agency);
				// Apostrophes in the agency name are doubled so the name stays a valid SQL string
				// literal.
				AgPrimeKey=clsFunctions.GETSINGLEDbl(db, "select PrimeKey from AgencyMaster where AgencyName='" +Agency.replace("'", "''") + "'");
				dialog.dismiss();
				final ProgressDialog progDailog = ProgressDialog.show(context, "Please wait...", "Processing...", true);
				 new Thread() {
				       public void run() {
				        try{
				        	// Every ClubEntries row, for all agencies, is deleted before the five
				        	// years are recomputed oldest first. Exceptions inside the thread are
				        	// swallowed, so the posted runnable still runs and dismisses the
				        	// progress dialog.
				        	db.execSQL("delete from ClubEntries");
				        	calculateRules(FY1);
				        	calculateRules(FY2);	        			        				       
		        				        	calculateRules(FY3);		        				        				        	
		        				        	calculateRules(FY4);	        					        		
		        				        	calculateRules(FY5);	        					        				        	
		        				}catch (Exception e) {			       	
					       }
					       // View and toast work must happen on the main thread; the Handler was
					       // created in onCreate on that thread.
					       handler.post(new Runnable() {
						        public void run() {				        							        	
						        	try {
							        	progDailog.dismiss();
							        	// The success toast and the refreshed list appear only
							        	// when at least one ClubEntries row exists for the chosen
							        	// agency.
							        	if(clsFunctions.GETSINGLEDbl(db, "select count(*) from ClubEntries where SrNo='" + AgPrimeKey + "'")!=0)
						            	{			        				        			        								        			        	
						   				Toast.makeText(getApplicationContext(), "Data Inserted", Toast.LENGTH_SHORT).show();	
						   				fillData("Select A.FinYear,A.MinLives,A.NetLive,A.InForceLives,A.RenComm,A.FYComm,A.ClubStatus from ClubEntries as A where SrNo="+AgPrimeKey);
						            	}
		        				    } catch (Exception e) {
		        				        Toast.makeText(
		        				          MyClubStatus.this,
		        				          "Error Occured " + e, Toast.LENGTH_LONG)
		        				        .show();
		        				        e.printStackTrace();
		        				    }
		        				}
		        			});
		        			}
		        		}.start();	 					
			    	}
			}
    		});
    		// Cancel closes the dialog and then the whole activity through goBack, which also
    		// closes both databases.
    		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
    		// if button is clicked, close the custom dialog
    		btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				dialog.dismiss();
				goBack();
				}
    		});
    		dialog.show();
    	}
    /**
     * Computes one financial year's figures for AgPrimeKey and replaces its ClubEntries row. For
     * "2023-2024" the range is 2023-04-01 to 2024-03-31. The label must be at least 9 characters
     * long for substring(5,9).
     */
    private void calculateRules(String FinYear)
    {
    	StartDate=FinYear.substring(0, 4) +"-04-01";
    	EndDate=FinYear.substring(5,9) +"-03-31";
    	// Counts distinct lives (la_PrimeKey) whose policies commenced (DOC) inside the year;
    	// BETWEEN includes both end dates.
    	MinLives=clsFunctions.GETSINGLEDbl(db, "Select count(distinct la_PrimeKey) from Policies where Agency_Primekey="+ AgPrimeKey + " and DOC between '" + StartDate +"' and '" + EndDate + "'");
	    NetInForceLives=clsFunctions.GETSINGLEDbl(db, "select count(distinct la_PrimeKey) from Policies where Agency_Primekey="+ AgPrimeKey + " and DOC between '" + StartDate + "' and '" + EndDate + "'");				    			  
	    // Sum of two distinct counts. The first covers non-single policies (PayMode not '5') that
	    // started by the year end and have a FUPDate from the year end up to 2099-01-01. The
	    // second covers single-premium policies that started within the year. A life found in both
	    // parts is counted twice.
	    InForceLives=clsFunctions.GETSINGLEDbl(db, "select count(distinct la_PrimeKey) from Policies where Agency_Primekey="+AgPrimeKey + " and FUPDate between '" + EndDate + "' and '2099-01-01' And PayMode!='5' And DOC between '1950-01-01' and '" + EndDate + "'")+clsFunctions.GETSINGLEDbl(db, "select count(distinct la_PrimeKey) from Policies where Agency_Primekey="+AgPrimeKey + " and DOC between '" + StartDate + "' and '" + EndDate + "' And PayMode='5'");
	    RenComm=RenewalCommision(StartDate,EndDate);
	    FYComm=FirstYearCommision(StartDate,EndDate);    				    
	    	    
	    // Removing any existing row for this agency and year makes each run replace the year's
	    // figures rather than add to them.
	    db.execSQL("delete from ClubEntries where SrNo=" + AgPrimeKey + " and FinYear='" + FinYear + "'");
	    ContentValues cv=new ContentValues();
	    cv.put("SrNo", AgPrimeKey);
	    cv.put("FinYear", FinYear);
	    cv.put("StartDate", StartDate);
	    cv.put("EndDate", EndDate);
	    cv.put("MinLives", MinLives);
	    cv.put("NetLive", NetInForceLives);
	    cv.put("InForceLives", InForceLives);
	    // Math.round on the Double commissions stores whole numbers; 1234.5 becomes 1235.
	    cv.put("RenComm", Math.round(RenComm));
	    cv.put("FYComm", Math.round(FYComm));	    
	    sClub=GetClub(MinLives, NetInForceLives,InForceLives, RenComm,FYComm,FinYear);
	    iArray++;
	    
	    // For the first four years the club name is reduced to a status; "No Club" contains "No"
	    // and becomes UnQualified, and any matched club name becomes Qualified.
	    if(iArray!=5)
	    {
	    	if(sClub.contains("No"))
		    {
		    	sClub="UnQualified"; 
		    }
	    	else
		    {
		    	sClub="Qualified";
		    }
	    }
	    
	    
	    if(iArray==5)
	    	sClub=GetClub(MinLives, NetInForceLives,InForceLives, RenComm,FYComm,FinYear);
	    
	    cv.put("ClubStatus", sClub);
	    db.insert("ClubEntries", null, cv);
    } 
    /**
     * Returns the selected Club when a ClubRules row for that club and year has every threshold
     * met by the given figures. MinLives, RenComm and FYComm must each be at or below the actual
     * values, and either InForceLives or NetLives must be. Otherwise it returns "No Club".
     * Example: rule 10 lives, 8 in-force, 12 net, 5000 renewal, 20000 first-year against actuals
     * 12, 9, 7, 6000, 25000 matches through the in-force test.
     */
    private String GetClub(long GivenMinLives, long GivenNetInForceLives, long GivenInForceLives, Double GivenRenComm, Double GivenFYComm,String TFinYear)
    {
    	String ClubName;
    	Cursor rs=dbMaster.rawQuery("Select Club from ClubRules where MinLives<=" + GivenMinLives + " and (InForceLives<=" + GivenInForceLives + " OR NetLives<=" + GivenNetInForceLives + ") and RenComm<=" + GivenRenComm + " and FYComm<=" + GivenFYComm + " and Club='" + Club + "' and finyear='" + TFinYear + "'", null);
    	 int rcount = rs.getCount();
    	 rs.moveToFirst();
    	 if(rcount<1)
    	  ClubName="No Club";	
    	 else
    	  ClubName=rs.getString(0);
    	 rs.close();
    	return ClubName;
		}
    /**
     * Sums premium × rate over the agency's policies whose DOC lies outside the window from
     * TStartDate to today. Each rate is looked up by plan, sub-code, term, one-letter mode and
     * whole years since DOC. On any exception the partial sum gathered so far is returned.
     */
    private Double RenewalCommision(String TStartDate,String TEndDate)
    {
    	Double FortnightRenComm=(double) 0;
    	try
    	{
    	SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd"); 
    	Date dateObj = curFormater.parse(curDate);
    	Double X,Y=(double)0;								
    	Cursor rs=db.rawQuery("select * from Policies where Agency_Primekey=" + AgPrimeKey + " and DOC not between '" + TStartDate + "' and '" + curDate + "' order by DOC", null);
    	rs.moveToFirst();
		while (!rs.isAfterLast())
		{
			Date oldDate = curFormater.parse(rs.getString(5));
			// 31,536,000,000 ms is 365 days, so this is completed 365-day years: DOC 2020-01-01
			// with today 2023-06-01 gives 3.
			long mnths=(dateObj.getTime()-oldDate.getTime())/31536000000L;
			// Column 18 holds the premium; it is parsed as a long, so text with a decimal point
			// throws and ends the loop through the catch.
			X=(double)Long.parseLong(rs.getString(18));
			// Columns 6, 7 and 8 are the plan code, sub-code and term; column 9 is the mode digit,
			// turned into a one-letter code by ModeFromInt.
			Double rate=(double)gc.fnGetCommRate(dbMaster, Integer.parseInt(rs.getString(6)), Integer.parseInt(rs.getString(7)), Integer.parseInt(rs.getString(8)), ModeFromInt(rs.getString(9)), (int) mnths,false);				
			Y=X*rate;
			FortnightRenComm+=Y;
			rs.moveToNext();
		}
		rs.close();
    	}
    	catch (Exception se ) 
    	{ 
    		System.out.print(se);
    	}
    	return FortnightRenComm;
    }
    /**
     * Sums first-year commission over the agency's policies that commenced between the two dates,
     * walking each policy's instalments as the inner loop describes. Column 5 is the DOC, 6-9 are
     * plan, sub-code, term and mode, 12 is the coverage date used to stop the walk, and 18 is the
     * premium.
     */
    private Double FirstYearCommision(String TStartDate,String TEndDate)
    {
    	Double FY1_Com=(double) 0;
    	try
    	{
    	// Dates are parsed with a dd-MM-yyyy pattern, so dbHandler.ConvertToDate output is read in
    	// that format.
    	SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
		Cursor rs=db.rawQuery("select * from Policies where Agency_Primekey=" + AgPrimeKey + " and DOC between '" + TStartDate + "' and '" + TEndDate + "' order by DOC", null);
		rs.moveToFirst();
		int Mnths=0;
		while (!rs.isAfterLast())
		{
			Date FirstDate,DateTemp;
			int RemDays=0;
			String sDOC=rs.getString(5);
			String AGentCD=rs.getString(1);
			String AgentName=rs.getString(3);
			String Dept=rs.getString(4);
			String PCODE=rs.getString(6);
			String Subcode=rs.getString(7);
			String Term=rs.getString(8);
			String Mode=rs.getString(9);
			String Pol_No=rs.getString(10);
			String Prem=rs.getString(18);
			String Cvg_Dte=rs.getString(12);
			String cYear=sDOC.substring(0, 4)	;			
			FirstDate=(Date)curFormater.parse(dbHandler.ConvertToDate(sDOC));
			DateTemp=(Date)curFormater.parse(dbHandler.ConvertToDate(sDOC));
			Date ValidDate=(Date)curFormater.parse(dbHandler.ConvertToDate(Cvg_Dte));
			boolean Flag=true;
			// This walks instalments from DOC forward by the mode's interval, adding commission
			// for each one. It stops at the first instalment in policy year 2, after a
			// single-premium row, or once DateTemp reaches the coverage date.
			while(Flag==true)
			{			
				long milliseconds = DateTemp.getTime();
				// Whole days since the epoch, by integer division of milliseconds; the difference
				// between the two day counts gives days since DOC.
				int fTotalDays = (int)(milliseconds / (24 * 60 * 60 * 1000));
				milliseconds = FirstDate.getTime();
				int lTotalDays=(int)(milliseconds/(24*60*60*1000));
				// completed policy years, at least 1
				RemDays=(fTotalDays-lTotalDays)/365;
				if(RemDays<=0)
					RemDays=1;
				double commission=0;
				String PYear=fnPolicyYear(FirstDate, DateTemp);
				
				// Single-premium mode or a one-year term uses the "P" mode rate for year 1 only.
				// The | operator evaluates both sides, so Term is parsed even when Mode contains
				// 5.
				if(Mode.contains("5") | Integer.parseInt(Term)==1)
				{
					commission=Double.parseDouble(Prem)*gc.fnGetCommRate(dbMaster, Integer.parseInt(PCODE), Integer.parseInt(Subcode), Integer.parseInt(Term),"P", 1,false);
				}
				else if(PCODE.contains("842") | PCODE.contains("856"))
				{
					// Plans whose code contains 842 or 856 earn a flat 0.1% of premium; a premium
					// of 10000 gives 10.
					commission=Double.parseDouble(Prem)*0.1/100;
				}
				else if(PCODE.contains("904"))
				{
					double X=Double.parseDouble(Prem);
					// For plan 904 the rate is looked up with 904 as the plan and PCODE in the
					// sub-code and term positions.
					commission= X*gc.fnGetCommRate(dbMaster, 904, Integer.parseInt(PCODE), Integer.parseInt(PCODE), ConvetModefrmiNT(Mode).substring(0,1), RemDays, false);
							
					if(PYear.contains("1"))
					{
						// In policy year 1 the rate flagged true is applied on top of the base
						// commission, so the total is base × (1 + that rate).
						commission+=commission*gc.fnGetCommRate(dbMaster, Integer.parseInt(PCODE), Integer.parseInt(Subcode), Integer.parseInt(Term), ConvetModefrmiNT(Mode).substring(0,1), RemDays, true);								
					}	
					
				}
				else
				{
					commission=Double.parseDouble(Prem)*gc.fnGetCommRate(dbMaster, Integer.parseInt(PCODE), Integer.parseInt(Subcode), Integer.parseInt(Term), ConvetModefrmiNT(Mode).substring(0,1), RemDays,false);
					
					if(PYear.contains("1"))
					{
						commission+=commission*gc.fnGetCommRate(dbMaster, Integer.parseInt(PCODE), Integer.parseInt(Subcode), Integer.parseInt(Term), ConvetModefrmiNT(Mode).substring(0,1), RemDays, true);								
					}	
					
				}
				curFormater.format(DateTemp.getTime());
				
				// The first instalment of policy year 2 ends the walk before its commission is added.
				if(PYear.contains("2"))
					break;
				FY1_Com=FY1_Com+commission;
				
				// The walk ends after a single-premium instalment, or once DateTemp has reached or
				// passed the coverage date; fnCheckPolicyValideforLoop returns 1 in that case.
				if(Mode.contains("5") | fnCheckPolicyValideforLoop(DateTemp, ValidDate)==1)
					break;
				
				// Turns the mode digit into the number of months to the next instalment. A digit
				// outside 0-6 keeps the step from the previous pass, which starts at 0.
				switch (Integer.parseInt(Mode)) {
				case 0: // Yearly 
					Mnths=12;
					break;
				case 1: // HalfYearly
					Mnths=6;
					break;
				case 2:// Quarterly
					Mnths=3;
					break;
			
				case 3: // Monthly
					Mnths=1;
					break;
				case 4: // ECS/SSS
					Mnths=1;
					break;
					
				case 5: // Single
					Mnths=0;
					break;
				case 6: // NA
					Mnths=12;
					break;

				}
    			Calendar cal = Calendar.getInstance();
    			cal.setTime(DateTemp); 	    			
    			cal.add(Calendar.MONTH, Mnths);
    			// Formatting and reparsing through dd-MM-yyyy drops the time of day, so later day
    			// counts start at midnight.
    			DateTemp=(Date)curFormater.parse(curFormater.format(cal.getTime()));
				
			}
			rs.moveToNext();
		}
		rs.close(); 
    	}
    	catch (Exception se ) 
    	{ 
    		System.out.print(se);
    	}
		return FY1_Com;
    }
    /**
     * Reads only the first policy that commenced in the range, pricing it at a rate keyed by whole
     * years since its DOC; it returns 0 when no policy matches.
     */
    private Double FirstYearCommisionOld(String TStartDate,String TEndDate)
    {
    	Double FY1_Com=(double) 0;
    	try
    	{
    	SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
    	Date dateObj = curFormater.parse(curDate);
    	Calendar cal = Calendar.getInstance();
		Cursor rs=db.rawQuery("select * from Policies where Agency_Primekey=" + AgPrimeKey + " and DOC between '" + TStartDate + "' and '" + TEndDate + "' order by DOC", null);
		rs.moveToFirst();
		if (rs.isAfterLast())
		{
			rs.close();
			return FY1_Com;
		}
		Date oldDate = curFormater.parse(rs.getString(5));
		while (true)
		{
			long mnths=(dateObj.getTime()-oldDate.getTime())/31536000000L;
			double X=Long.parseLong(rs.getString(18));
			double rate=gc.fnGetCommRate(dbMaster, Integer.parseInt(rs.getString(6)), Integer.parseInt(rs.getString(7)), Integer.parseInt(rs.getString(7)), ModeFromInt(rs.getString(9)), (int) mnths,false);
			FY1_Com+=X*rate;
			cal.setTime(oldDate);
			int Mnths;
			if(!rs.getString(9).contains("0"))
			{
				if(rs.getString(9).contains("1"))
					Mnths=6;
				else if(rs.getString(9).contains("2"))
					Mnths=3;
				else if(rs.getString(9).contains("3") || rs.getString(9).contains("4"))
					Mnths=1;
				else
					Mnths=12;
			}
			else
				Mnths=12;
			cal.add(Calendar.MONTH, Mnths);
		}
    	}
    	catch (Exception se ) 
    	{ 
    		System.out.print(se);
    	}
		return FY1_Com;
    }
    /**
     * Returns "1" when Second is less than 365 whole days after First and "2" otherwise; 364 days
     * gives "1" and 365 gives "2".
     */
    private String fnPolicyYear(Date First,Date Second)
    {
    	String PYear;
    	long milliseconds = Second.getTime();
    	int sTotalDays = (int)(milliseconds / (24 * 60 * 60 * 1000));
		milliseconds = First.getTime();
		int lTotalDays=(int)(milliseconds/(24*60*60*1000));
		int RemDays=sTotalDays-lTotalDays;
		if(RemDays<365)
			PYear="1";
		else
			PYear="2";
		return PYear;
    }
    /**
     * Returns 1 when Second's day number is at or before First's. It is called as (DateTemp,
     * ValidDate), so 1 means the instalment date has reached the coverage date.
     */
    private int fnCheckPolicyValideforLoop(Date First,Date Second)
    {
    	int Check;
    	long milliseconds = Second.getTime();
    	int sTotalDays = (int)(milliseconds / (24 * 60 * 60 * 1000));
		milliseconds = First.getTime();
		int lTotalDays=(int)(milliseconds/(24*60*60*1000));
		int RemDays=sTotalDays-lTotalDays;
		if(RemDays<=0)
			Check=1;	
		else
			Check=0;
		return Check;
    	
    }
    /**
     * Maps a mode digit to a label, testing 0 through 6 in order with contains, so "10" matches
     * "0" first and gives "Yly". Callers take the first letter, so "ECS/SSS" yields "E" and any
     * other text yields "Y".
     */
    public String ConvetModefrmiNT(String sMode)
	{
		 if(sMode.contains("0"))
	         return "Yly";
	     else if(sMode.contains("1"))
	         return "Hly";
	     else if(sMode.contains("2"))
	         return "Qly";
	     else if(sMode.contains("3"))
	         return "Mly";
	     else if(sMode.contains("4"))
	         return "ECS/SSS";
	     else if(sMode.contains("5"))
	         return "Single";
	     else if(sMode.contains("6"))
	         return "NA";
	     else
	         return "Y";
	}
	/**
	 * Fills the agency spinner with a "Select Agency" prompt followed by agency names ordered by
	 * PrimeKey, leaving out the three excluded names. With no rows it only shows a toast, and the
	 * spinner keeps no adapter.
	 */
	private void populateagency() 
	{

		int rcount;

		Cursor rs = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName Not in ('000Others','Others','Servicing') Order By PrimeKey", null);
		rcount = rs.getCount();
		if (rcount < 1) 
		{
			Toast.makeText(getBaseContext(), "Agency Not Found",
					Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		} 
		else 
		{
			if (rs != null) 
			{
				arrayAgency.clear();
				rs.moveToFirst();
				arrayAgency.add("Select Agency");
				for (int i = 0; i < rcount; i++)
				{
					arrayAgency.add(rs.getString(1));
					rs.moveToNext();
				}
			}
			adapterA = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbselAgency.setAdapter(adapterA);
			
		}
	}
    /**
     * Opens the data file read-write; a failure is only printed and leaves db null.
     */
    private void connectDb() {
		String detabPath = DB_PATH + DB_NAME;
	    try
	    {
	    	db = SQLiteDatabase.openDatabase(detabPath, null, SQLiteDatabase.OPEN_READWRITE);
        System.out.println("db open");
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }   
    }
    /**
     * Opens the master rules file read-only; a failure is only printed and leaves dbMaster null.
     */
    private void connectDbMaster() {
		String detaPath = DB_PATH + MASTER_DB;
	    try
	    {
	        dbMaster = SQLiteDatabase.openDatabase(detaPath, null, SQLiteDatabase.OPEN_READONLY);
	        System.out.println("db open");
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }   
    }
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{	   
		// The back key goes through goBack so both databases are closed before the activity
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
	        {
			goBack();
			return true;
			}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Same digit matching order as ConvetModefrmiNT, but it returns the single-letter codes that
	 * RenewalCommision passes to the rate lookup.
	 */
	public String ModeFromInt(String sMode)
    {
        if(sMode.contains("0"))
            return "Y";
        else if(sMode.contains("1"))
            return "H";
        else if(sMode.contains("2"))
            return "Q";
        else if(sMode.contains("3"))
            return "M";
        else if(sMode.contains("4"))
            return "ECS/SSS";
        else if(sMode.contains("5"))
            return "S";
        else if(sMode.contains("6"))
            return "NA";
        else
            return "Y";
    }
    
  
    /**
     * Closes each database only if it is still open, then finishes with the slide-out animation.
     * Both fields must be non-null here.
     */
    private void goBack()
    {
    	if (db.isOpen()) 
        {
      	   db.close();
        }
      	if (dbMaster.isOpen()) 
        {
      		   dbMaster.close();
        }
      	 finish();		        	
	     overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context is whatever LocaleHelper.onAttach returns for newBase.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
