/*
 * Shows a dashboard of counts read from a local SQLite database: premiums due today and in 2, 7,
 * 15 and 30 days, outstanding premiums inside a configured look-back window, SB dues and
 * maturities in the next 90 days, and today's birthdays and anniversaries. onCreate binds the
 * views and opens the database at a fixed path. It then wires click handlers that open
 * NotificationsHome with a string ID per category, and runs the count queries one after another.
 * Those queries share the calendar, formatter, todayDate and formattedDate fields, so their order
 * matters. hasSmsSentToday reads the TodaysSMS table to decide whether the history button shows
 * and whether sending is allowed. The database is closed on the back key or when leaving through
 * the send button.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TodaysNotifications extends Activity
{
	/**
	 * Each TextView receives a count sentence or a "No ..." message from the matching query in
	 * onCreate.
	 */
	public TextView dueTodayText,due2DayText,due7DayText,due15DayText,due30DayText,premiumOutstandingText,premiumOutstandingLabel,sbText,maturityText,birthdayText,anniversaryText;
			 
	/**
	 * Each tappable row opens the same NotificationsHome screen, distinguished only by the ID
	 * extra.
	 */
	public LinearLayout dueTodayLayout,due2DayLayout,due7DayLayout,due15DayLayout,due30DayLayout,outstandingLayout,
	 sbLayout,maturityLayout,birthdayLayout,anniversaryLayout; 
	 
	public Button sendSmsButton,smsHistoryButton;
		   
	/**
	 * Opened once in onCreate and used by every query and by hasSmsSentToday, so it must be open
	 * before any of them runs.
	 */
	public SQLiteDatabase database;
	public CommonFunctions queryHelper = new CommonFunctions();
	GeneralClass premiumHelper = new GeneralClass();
	/**
	 * Used only for its ConvertToSQLiteDate calls, which turn the dd-MM-yyyy strings built here
	 * into the values compared against the date columns.
	 */
	public Databasehelper dateHelper = new Databasehelper(this);
	
	/**
	 * Threshold compared with hasSmsSentToday, which returns only 0 or 1.
	 */
	public static final int ZERO_COUNT = 0;
	/**
	 * Reassigned by every query in onCreate; only getCount is read from each result.
	 */
	public Cursor cursor ;
	/**
	 * dayPadded and monthPadded are shared with hasSmsSentToday, which overwrites them with its
	 * own values.
	 */
	public String sqlQuery,todayDate,dayPadded,monthPadded,formattedDate;
	/**
	 * Shared and mutated by Calendar.add, so each section that needs a fresh offset first resets
	 * it with Calendar.getInstance().
	 */
	public Calendar calendar = Calendar.getInstance();
	public int resultCount = 0,month,year,dayOfMonth;
	
	public void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);	        
	     setContentView(R.layout.todaysnoti); 
	
        dueTodayText = (TextView)findViewById(R.id.txtPremiumDueToday); 
        due2DayText = (TextView)findViewById(R.id.txtPremiumDue2DayBefore);
        due7DayText = (TextView)findViewById(R.id.txtPremiumDue7DayBefore);
        due15DayText = (TextView)findViewById(R.id.txtPremiumDue15DayBefore);
        due30DayText = (TextView)findViewById(R.id.txtPremiumDue30DayBefore);
        premiumOutstandingLabel  = (TextView)findViewById(R.id.lblpremiumoutstanding);
        premiumOutstandingText  = (TextView)findViewById(R.id.txtPremiumoutstanding);
        sbText = (TextView)findViewById(R.id.txtSB);
        maturityText = (TextView)findViewById(R.id.txtMaturity);
        birthdayText = (TextView)findViewById(R.id.txtBirthday);
        anniversaryText = (TextView)findViewById(R.id.txtAnniversary);
        sendSmsButton = (Button)findViewById(R.id.btnSendSMS);
        smsHistoryButton= (Button)findViewById(R.id.btnSMSHistory);
        
        dueTodayLayout = (LinearLayout)findViewById(R.id.layPremiumDuetoday);
       
        due2DayLayout =  (LinearLayout)findViewById(R.id.layPremiumDue2daybefore);
        due7DayLayout =  (LinearLayout)findViewById(R.id.layPremiumDue7daybefore);
        due15DayLayout =  (LinearLayout)findViewById(R.id.layPremiumDue15daybefore);
        due30DayLayout =  (LinearLayout)findViewById(R.id.layPremiumDue30daybefore);
        outstandingLayout = (LinearLayout)findViewById(R.id.layOutstanding);
        sbLayout =  (LinearLayout)findViewById(R.id.laySB);
        
        maturityLayout =  (LinearLayout)findViewById(R.id.layMaturity); 
        birthdayLayout =  (LinearLayout)findViewById(R.id.layBirthday);
        anniversaryLayout = (LinearLayout)findViewById(R.id.layAnniversary);      
         
           try 
           {
      			String databasePath = 	"/data/data/com.obbemex.shinetab/databases/";
  				// If opening fails, the exception is only printed and onCreate continues with the
  				// field unchanged.
  				database = SQLiteDatabase.openDatabase	(databasePath + "datafile.sqlite" , null ,SQLiteDatabase.OPEN_READWRITE); 
  				System.out.println("db open");
		 } 
           catch (Exception e)
		  {
			  e.printStackTrace();
		  }    
           
           // Runs right after the open, because hasSmsSentToday queries the database; the history
           // button is shown only when today's SMS row exists.
           if(hasSmsSentToday() > ZERO_COUNT){
        	   smsHistoryButton.setVisibility(View.VISIBLE);
           }else{
        	   smsHistoryButton.setVisibility(View.GONE);
           }
           ImageButton btnHeadingBack = (ImageButton) findViewById(R.id.btnBackHeading);
           btnHeadingBack.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View arg0)
				 {
				   finish();		  				     				  
				  overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);					  
				 }
		    });
         						           
		   sendSmsButton.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
				 {			 
				  // Checks again at click time, so one tap is refused if a send has been recorded
				  // since the screen opened.
				  if(hasSmsSentToday() > ZERO_COUNT){
					  Toast.makeText(getApplicationContext(), "Message(s) Already sent", Toast.LENGTH_SHORT).show();
				  }else{
					  // Starts the send screen first, then closes the database and finishes this
					  // activity, so the later count queries are not re-run against a closed
					  // handle.
					  Intent i=new Intent(TodaysNotifications.this, NotificationBarActions.class);
			          startActivityForResult(i, 0);
			          overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						database.close();
						finish();		  				     				  
						overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				  }			 					
			 }
		  }); 
		   
		   smsHistoryButton.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
			 {			 
			    Intent i=new Intent(TodaysNotifications.this, TodaysSMS.class);
			    startActivityForResult(i, 0);
			    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);		
			 }
		  });
		
        
        // IDs are strings and not contiguous (0, 1, 12, 13, 14, 2, 5, 6, 7, 8), so
        // NotificationsHome must use the same values for each category.
        dueTodayLayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
		 {			 // 0 for due today     
		  	
		  Intent i=new Intent(TodaysNotifications.this, NotificationsHome.class);
		  i.putExtra("ID", "0");
          startActivityForResult(i, 0);
          overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);		
		 }
	  });
        
        due2DayLayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
   		 {			 // 1 for due 2 day before    
   		  	
   		  Intent i=new Intent(TodaysNotifications.this, NotificationsHome.class);
   		  i.putExtra("ID", "1");
             startActivityForResult(i, 0);
             overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);		
   		 }
   	  });
        
        due7DayLayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
   		 {			 // 12 for due 7 day before    
   		  	
   		   Intent i=new Intent(TodaysNotifications.this, NotificationsHome.class);
   		   i.putExtra("ID", "12");
             startActivityForResult(i, 0);
             overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
   		 }
   	   });
        
        due15DayLayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
   		 {			 // 13 for due 15 day before    
   		  	
   		   Intent i=new Intent(TodaysNotifications.this, NotificationsHome.class);
   		   i.putExtra("ID", "13");
             startActivityForResult(i, 0);
             overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
   		 }
   	   });
        
        due30DayLayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
   		 {			 // 14 for due 30 day before    
   		  	
   		   Intent i=new Intent(TodaysNotifications.this, NotificationsHome.class);
   		   i.putExtra("ID", "14");
             startActivityForResult(i, 0);
             overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
   		 }
   	   });
        
        outstandingLayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
   		 {			 // 2 for due outstanding    
   		  	
   		   Intent i=new Intent(TodaysNotifications.this, NotificationsHome.class);
   		   i.putExtra("ID", "2");
             startActivityForResult(i, 0);
             overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
   		 }
   	  });
        
        sbLayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
   		 {			 // 5 for due SB    
   		   Intent i=new Intent(TodaysNotifications.this, NotificationsHome.class);
   		   i.putExtra("ID", "5");
             startActivityForResult(i, 0);
             overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
   		 }
   	  });
        
        maturityLayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
   		 {			 // 6 for  Maturity     
   		   Intent i=new Intent(TodaysNotifications.this, NotificationsHome.class);
   		   i.putExtra("ID", "6");
             startActivityForResult(i, 0);
             overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
   		 }
   	    });
        
        birthdayLayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
   		 {			 // 7 for  Birthday     
   		
   		   Intent i=new Intent(TodaysNotifications.this, NotificationsHome.class);
   		   i.putExtra("ID", "7");
             startActivityForResult(i, 0);
             overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
   		 }
   	   });
        
        anniversaryLayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v)
   		 {			 // 8 for  Anniversary     
   		   
   		  Intent i=new Intent(TodaysNotifications.this, NotificationsHome.class);
   		   i.putExtra("ID", "8");
             startActivityForResult(i, 0);
             overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
   		 }
   	   });
        
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), hence the +1.
        month = calendar.get(Calendar.MONTH) + 1;
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
	
        dayPadded = "" + dayOfMonth;
 		// Zero-pads to two digits so todayDate matches the dd-MM-yyyy pattern used by the
 		// formatter below; for day 5 and month 3 the result starts "05-03-".
 		if(dayPadded.length() == 1){
 			dayPadded = "0" + dayOfMonth;
 		}
 		
 		monthPadded = "" + month;
 		if(monthPadded.length() == 1){
 		 monthPadded = "0" + month;
 		}
 		 
 	   todayDate = dayPadded + "-" + monthPadded + "-" + year;

    	
        ////////////////////////////////////////////////////// Due 2 day before ///////////////////////////////////////////////////////
 		 
 		 calendar.add(Calendar.DATE, 2);
 		 // Created here and reused by the outstanding and SB sections further down, which rely on
 		 // the same dd-MM-yyyy pattern as todayDate.
 		 SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
 		 formattedDate = formatter.format(calendar.getTime());
		 // Both ends of BETWEEN are the same converted date, so only policies with FUPDate exactly
		 // two days ahead match. PayMode '5' is excluded. The join to AgencyMaster keeps only
		 // policies whose agency exists, and DISTINCT stops one policy being counted twice if the
		 // join repeats it.
		 sqlQuery = "Select DISTINCT Policies.* From Policies,AgencyMaster Where Policies.Agency_Primekey=AgencyMaster.Primekey And Policies.PayMode Not in ('5') And Policies.FUPDate Between '" + dateHelper.ConvertToSQLiteDate(formattedDate) + "' and '" +  dateHelper.ConvertToSQLiteDate(formattedDate) + "'";
	 	 cursor = database.rawQuery(sqlQuery, null);
	 	 // Only the row count is shown. moveToFirst has no effect on the count.
	 	 resultCount = cursor.getCount();	 	  
	 	 cursor.moveToFirst();  
		 if (cursor.getCount()> 0) 
		 { 
			 due2DayText.setText(resultCount + " Premium dues"); 
		 }
		 else{
			
			 due2DayText.setText("No premium dues");	
		 }
		 /////////////////////////////////////////// Due 7 day before /////////////////////////////////////////////////////		
		  calendar = Calendar.getInstance();
 		  calendar.add(Calendar.DATE, 7);
 		  formatter = new SimpleDateFormat("dd-MM-yyyy");
 		  formattedDate = formatter.format(calendar.getTime());
		  sqlQuery = "Select DISTINCT Policies.* From Policies,AgencyMaster Where Policies.Agency_Primekey=AgencyMaster.Primekey And Policies.PayMode Not in ('5') And Policies.FUPDate Between '" + dateHelper.ConvertToSQLiteDate(formattedDate) + "' and '" +  dateHelper.ConvertToSQLiteDate(formattedDate) + "'";
	 	  cursor = database.rawQuery(sqlQuery, null);	 	   
	 	  resultCount = cursor.getCount();	 
	 	  cursor.moveToFirst();  
		 if (cursor.getCount()> 0) 
		 { 
			 due7DayText.setText(resultCount + " Premium dues");
		 }
		 else{
			 due7DayText.setText("No premium dues");	
		 }
		
		 /////////////////////////////////////////// Due 15 day before /////////////////////////////////////////////////////	
		  calendar = Calendar.getInstance();
 		  calendar.add(Calendar.DATE, 15);
 		  formatter = new SimpleDateFormat("dd-MM-yyyy");
 		  formattedDate = formatter.format(calendar.getTime());
		

		  sqlQuery = "Select DISTINCT Policies.* From Policies,AgencyMaster Where Policies.Agency_Primekey=AgencyMaster.Primekey And Policies.PayMode Not in ('5') And Policies.FUPDate Between '" + dateHelper.ConvertToSQLiteDate(formattedDate) + "' and '" +  dateHelper.ConvertToSQLiteDate(formattedDate) + "'";
	 	  cursor = database.rawQuery(sqlQuery, null);	 	   
	 	  resultCount = cursor.getCount();	 
	 	  cursor.moveToFirst();  
		 if (cursor.getCount()> 0) 
		 { 
			 due15DayText.setText(resultCount + " Premium dues");
		 }
		 else{
			 due15DayText.setText("No premium dues");	
		 }
		
		 /////////////////////////////////////////// Due 30 day before /////////////////////////////////////////////////////	
		  calendar = Calendar.getInstance();
 		  calendar.add(Calendar.DATE, 30);
 		  formatter = new SimpleDateFormat("dd-MM-yyyy");
 		  formattedDate = formatter.format(calendar.getTime());
 		  

		  sqlQuery = "Select DISTINCT Policies.* From Policies,AgencyMaster Where Policies.Agency_Primekey=AgencyMaster.Primekey And Policies.PayMode Not in ('5') And Policies.FUPDate Between '" + dateHelper.ConvertToSQLiteDate(formattedDate) + "' and '" +  dateHelper.ConvertToSQLiteDate(formattedDate) + "'";
	 	  cursor = database.rawQuery(sqlQuery, null);	 	   
	 	  resultCount = cursor.getCount();	 
	 	  cursor.moveToFirst();  
		 if (cursor.getCount()> 0) 
		 { 
			 due30DayText.setText(resultCount + " Premium dues");
		 }
		 else{
			 due30DayText.setText("No premium dues");	
		 }
		
		 /////////////////////////////////////////// Due Today ///////////////////////////////////////////////////	
		 
		 sqlQuery = "Select DISTINCT Policies.* From Policies,AgencyMaster Where Policies.Agency_Primekey=AgencyMaster.Primekey And Policies.PayMode Not in ('5') And Policies.FUPDate Between '" + dateHelper.ConvertToSQLiteDate(todayDate) + "' and '" +  dateHelper.ConvertToSQLiteDate(todayDate) + "'";
	 	 cursor = database.rawQuery(sqlQuery, null);	 	   
	 	 resultCount = cursor.getCount();	 
	 	 cursor.moveToFirst();  
		 if (cursor.getCount()> 0) 
		 { 
			 dueTodayText.setText(resultCount + " Premium dues");
		 }
		 else{
			 dueTodayText.setText("No premium dues");	
		 }
		
		/////////////////////////////////////////// Premium Outstanding /////////////////////////////////////////////////////
		 
		 
		 calendar = Calendar.getInstance();
		 // Reads the look-back length from the CRMSettings table; the same number appears in the
		 // label so the user sees the window in days.
		 long outstandingDaysBack = queryHelper.GETSINGLEDbl(database, "Select prmoutstsmsdays From CRMSettings");
		 premiumOutstandingLabel.setText("Premium Outstanding (within " + outstandingDaysBack + " days)");
		 
		 // Negated to move the calendar backwards; a setting of 30 gives a start date 30 days
		 // before today.
		 calendar.add(Calendar.DATE, (int) -outstandingDaysBack);
		 
		 // Reuses the formatter from the due sections; the calendar is reset on the next line so
		 // later sections start from today.
		 formattedDate = formatter.format(calendar.getTime());
		 calendar = Calendar.getInstance();

		 // Counts policies whose FUPDate falls between the look-back start and today, inclusive.
		 // FUPDate must also be no later than DOC plus PPT years: for PPT 20, SQLite evaluates
		 // date(DOC,'+20 year'). PayMode '5' is excluded as in the due queries.
		 sqlQuery = "Select * From Policies Where PayMode Not in ('5') And FUPDate <= date(DOC,'+'|| PPT||' year') And Policies.FUPDate Between '" + dateHelper.ConvertToSQLiteDate(formattedDate) + "' and '" +  dateHelper.ConvertToSQLiteDate(todayDate) + "'";
		 // The ordering does not change the count, which is the only value shown.
		 sqlQuery += " Order By Policies.FUPDate";
	 	 cursor = database.rawQuery(sqlQuery, null);	 	   
	 	 resultCount = cursor.getCount();	 
	 	 cursor.moveToFirst();  
		 if (cursor.getCount()> 0) 
		 { 			 
			 premiumOutstandingText.setText(resultCount + " Premium outstanding dues");
		 }
		 else{
			 premiumOutstandingText.setText("No outstanding dues");
			
		 }
		 
		/////////////////////////////////////////// SB Due /////////////////////////////////////////////////////
		 calendar = Calendar.getInstance();
	 	 // Rebuilds todayDate with the formatter; it has the same dd-MM-yyyy form as before, and
	 	 // the maturity, birthday and anniversary sections also read it.
	 	 todayDate = formatter.format(calendar.getTime()); 		 
 		 // Sets a 90-day window from today; formattedDate keeps this end date for both the SB
 		 // query and the maturity query that follows.
 		 calendar.add(Calendar.DATE, 90);
 		 formattedDate = formatter.format(calendar.getTime());
 		 calendar = Calendar.getInstance();
 		// The IN subquery counts each policy once even when SBTable holds several SB rows for it
 		// within the window.
 		sqlQuery = 
		"Select * From Policies Where PolicyNo in " +
		"(Select PolicyNo From SBTable Where SBDate Between '" + dateHelper.ConvertToSQLiteDate(todayDate) + "' and '" +  dateHelper.ConvertToSQLiteDate(formattedDate) + "')";
		 
		 cursor = database.rawQuery(sqlQuery, null);	 	   
 	     resultCount = cursor.getCount();	 
 	     cursor.moveToFirst();  
		 if (cursor.getCount()> 0) 
		 { 			 
			 sbText.setText(resultCount + " SB due(s)");
		 }
		 else{
			 sbText.setText("No SB due(s)");
		 }
		 
		 ///////////////////////////////////////// Maturity Nos  ////////////////////////////////////////////////////
		 sqlQuery = "Select * From Policies Where MaturityDate Between '" + dateHelper.ConvertToSQLiteDate(todayDate) + "' and '" +  dateHelper.ConvertToSQLiteDate(formattedDate) + "'";
		 cursor = database.rawQuery(sqlQuery, null);	 	   
 	     resultCount = cursor.getCount();	 
 	     cursor.moveToFirst();  
		 if (cursor.getCount()> 0) 
		 { 			 
			 maturityText.setText(resultCount + " Maturity due(s)");
		 }
		 else{
			 maturityText.setText("No Maturity due(s)");
			 
		 }
		 
		 ///////////////////////////////////////// Birthday Nos  ////////////////////////////////////////////////////
		 sqlQuery = "Select distinct LA_Primekey From Policies Where LA_Primekey in (Select distinct Primekey From FamilyMemberMaster Where R_DOB like '%" + dateHelper.ConvertToSQLiteDate(todayDate).substring(4, 10) + "')";
		 cursor = database.rawQuery(sqlQuery, null);	 	   
 	     resultCount = cursor.getCount();	 
 	     cursor.moveToFirst();  
		 if (cursor.getCount()> 0) 
		 { 			 
			 birthdayText.setText(resultCount + " brthday(s)");
		 }
		 else{
			 birthdayText.setText("No Birthday");
			 
		 }
		 ///////////////////////////////////////// Anniversary Nos  ////////////////////////////////////////////////////
		 sqlQuery = "Select distinct LA_Primekey From Policies Where LA_Primekey in (Select distinct Primekey From FamilyMemberMaster Where WeddedOn like '%" + dateHelper.ConvertToSQLiteDate(todayDate).substring(4, 10) + "')";		 
		 cursor = database.rawQuery(sqlQuery, null);	 	   
 	     resultCount = cursor.getCount();	 
 	     cursor.moveToFirst();  
		 if (cursor.getCount()> 0) 
		 { 			 
			 anniversaryText.setText(resultCount + " Anniversary(s)");
		 }
		 else{
			 anniversaryText.setText("No Anniversary");
			 
		 }
    }
	 /**
	  * The back key closes the database before finishing, which this screen otherwise does only on
	  * the send path. Other keys pass straight to the superclass.
	  */
	 public boolean onKeyUp(int keyCode, KeyEvent event) 
	 {					 
		  if (keyCode ==  KeyEvent.KEYCODE_BACK )
		  { 
			    database.close();
				finish();		  				     				  
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);							
		   }		
		  return super.onKeyUp(keyCode, event);
	 }
	 
	 // Returns 1 if a TodaysSMS entry exists for today's date (dd/MM/yyyy), otherwise 0
	 public final int hasSmsSentToday(){
		 // Builds the date with slashes (dd/MM/yyyy), unlike the dashes used by the count queries,
		 // because SendDt is compared as that exact string.
		 Calendar calendar = Calendar.getInstance();
		 int myYear = calendar.get(Calendar.YEAR); 
		 int myMonth = calendar.get(Calendar.MONTH) + 1;   
		 int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		 // Writes the shared dayPadded and monthPadded fields rather than locals, so any call
		 // replaces the values onCreate built.
		 dayPadded = "" + dayOfMonth;
		 if(dayPadded.length() == 1){
	 			 dayPadded = "0" + dayOfMonth;
	 		 }
		 monthPadded = "" + myMonth;
		 if(monthPadded.length() == 1){
	 		 monthPadded = "0" + myMonth;
	 		}		
		// Any non-zero SrNo gives 1 and a result of 0 gives 0; the cast turns the comparison
		// result into the int the callers test against ZERO_COUNT.
		return (int) (queryHelper.GETSINGLEDbl(database, "Select SrNo from TodaysSMS Where SendDt='" + dayPadded + "/" + monthPadded + "/" + myYear
				+ "'") == 0 ? 0 : 1);
	 }
}
