/*
 * Compares the current month's results with the default sales target and shows whether each one is
 * met. onCreate opens two SQLite databases, works out the current month's bounds and starts
 * GettingDataAsync. The background step reads the default target row and runs count and sum
 * queries for policies, premium and appointments. calcCommission adds recorded commission to
 * commission computed through prcCalCommissionNew. All results go into shared fields, which
 * onPostExecute reads to fill the labels and colour them. onResume reruns the task when the static
 * isChanged flag is set, and goBack closes both databases before finishing.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class MyTarget extends Activity {

	/**
	 * Built from the activity itself at field-initialisation time, before onCreate runs.
	 */
	Databasehelper dbHelper=new Databasehelper(this);
	CommonFunctions clsFunctions=new CommonFunctions();
	GeneralClass gc=new GeneralClass();
	/**
	 * Both database files are opened from this folder by connectDb; db holds targets, policies and
	 * appointments, and dbMaster is passed only to the commission calculation.
	 */
	String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="datafile.sqlite";
	String MASTER_DB="mrtabledb.sqlite";
	private SQLiteDatabase db,dbMaster;
	ProgressBar pg;
	LinearLayout laymaincontent;
	ImageButton btnViewTarget;
	TextView lblProgress;
	TextView lblReqPolicies,lblAchPolicies,lblReqPremium,lblAchPremium,lblReqCommission,lblAchCommission,lblReqAppointments,lblAchAppointments,lblReqOnlineMeeting,lblAchOnlineMeeting;
	TextView lblTName,lblTDate,lblTAgency,lblStatus;
	/**
	 * Set once in onCreate from the device calendar; mMonth is 1-based and MaxDay is the last day
	 * of the current month, so every query covers only this month.
	 */
	int mYear,mMonth,mDay,MaxDay;
	/**
	 * Achieved totals are kept as strings because the database helper returns strings. Each starts
	 * at "0" so that a query that is skipped or fails still parses in onPostExecute.
	 */
	String TotalPolicies="0";
	String TotalPremium="0";
	String TotalCommission="0";
	String TotalAppointmentsOffline="0";
	String TotalAppointmentsOnline="0";

	/**
	 * Target values read from the MyTarget row whose IsDefault is 'Y'; numeric ones must parse as
	 * long in onPostExecute.
	 */
	String TargetName="";
	String TargetDate="";
	String TargetAgency="";
	String TargetPolicies="0";
	String TargetPremium="0";
	String TargetCommission="0";
	String TargetAppointment="0";
	String TargetOnlineMeeting="0";
	String monthText="";
	String dayText="";
	/**
	 * Running sums filled by calcCommission and reset at its start, so a reload does not add to
	 * the previous month's figures.
	 */
	long paidComm=0;
	long unpaidComm=0;
	int iPinstallments=0;
	/**
	 * Scratch values written by prcCalCommissionNew on each call, so they hold only the last
	 * policy processed.
	 */
	Date DOCDate;
	Date dtFUPDate;
	long iPremium;
	long iLateFee;
	long iTotalPremium=0;
	long iSerTax;
	long iCommission;
	Date curDate;
	/**
	 * onResume checks this static flag and clears it before reloading, so one change causes
	 * exactly one reload.
	 */
	public static boolean isChanged=false;
	PolicyLoanActivity policyLoanActivity =new PolicyLoanActivity();
	String PayM="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_target);
		
		pg=(ProgressBar)findViewById(R.id.progressBar);
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
		lblProgress=(TextView)findViewById(R.id.lblProgress);
		btnViewTarget=(ImageButton)findViewById(R.id.btnViewTarget);
		laymaincontent=(LinearLayout)findViewById(R.id.laymaincontent);

		lblReqPolicies=(TextView)findViewById(R.id.lblReqPolicies);
		lblAchPolicies=(TextView)findViewById(R.id.lblAchPolicies);
		lblReqPremium=(TextView)findViewById(R.id.lblReqPremium);
		lblAchPremium=(TextView)findViewById(R.id.lblAchPremium);
		lblReqCommission=(TextView)findViewById(R.id.lblReqCommission);
		lblAchCommission=(TextView)findViewById(R.id.lblAchCommission);
		lblReqAppointments=(TextView)findViewById(R.id.lblReqAppointments);
		lblAchAppointments=(TextView)findViewById(R.id.lblAchAppointments);
		lblReqOnlineMeeting=(TextView)findViewById(R.id.lblReqOnlineMeeting);
		lblAchOnlineMeeting=(TextView)findViewById(R.id.lblAchOnlineMeeting);
		lblTName=(TextView)findViewById(R.id.lblTName);
		lblTDate=(TextView)findViewById(R.id.lblTDate);
		lblTAgency=(TextView)findViewById(R.id.lblTAgency);
		lblStatus=(TextView)findViewById(R.id.lblStatus);

		connectDb();
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added to get the month number used in the date
		// strings.
		mMonth = c.get(Calendar.MONTH)+1;
		mDay = c.get(Calendar.DAY_OF_MONTH);

		MaxDay=c.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Zero-padding makes the month two digits (3 becomes "03"), matching the yyyy-MM-dd and
		// dd/MM/yyyy text stored in the tables.
		if(mMonth<10)
			monthText="0"+mMonth;
		else
			monthText=""+mMonth;

		if(mDay<10)
			dayText="0"+mDay;
		else
			dayText=""+mDay;
		ImageButton btnBackHeading=(ImageButton)findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(v -> goBack());

		btnViewTarget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent ViewTarget = new Intent(MyTarget.this,MyTargetHome.class);
				startActivity(ViewTarget);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		// Loading runs off the UI thread; the empty string argument is ignored by doInBackground.
		GettingDataAsync data=new GettingDataAsync();
		data.execute("");
	}

	/**
	 * Opens both files read-write. A failure is only printed, which leaves db or dbMaster null, so
	 * any later query or close on it throws.
	 */
	private void connectDb(){
		try {
			db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			dbMaster=SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null, SQLiteDatabase.OPEN_READWRITE);

			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the shared list screen in its policies report, passing the same month and year the
	 * count query used.
	 */
	public void PoliciesClicked(View v){
		Intent ShowPolicies = new Intent(MyTarget.this,DashboardListViewCommon.class);
		ShowPolicies.putExtra("ReportName","TargetPolicies");	
		ShowPolicies.putExtra("MonthNo",monthText);	
		ShowPolicies.putExtra("Year",""+mYear);	
		startActivityForResult(ShowPolicies, 0);
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
	}

	public void PremiumClicked(View v){
		Intent CommissionRegister = new Intent(MyTarget.this,DashboardListViewCommon.class);
		CommissionRegister.putExtra("ReportName","TargetPremium");	
		CommissionRegister.putExtra("MonthNo",monthText);	
		CommissionRegister.putExtra("Year",""+mYear);	
		startActivityForResult(CommissionRegister, 0);
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
	}

	/**
	 * The commission screen receives only a type flag and no month.
	 */
	public void CommissionClicked(View v){
		Intent CommissionRegister = new Intent(MyTarget.this,CommissionRegister.class);
		CommissionRegister.putExtra("type","Target");	
		startActivityForResult(CommissionRegister, 0);
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
	}

	/**
	 * Static fields of AppointmentInfo are set before launching it, so that screen reads them
	 * rather than intent extras; this handler and AppointmentClicked do the same thing.
	 */
	public void OnlineMeetingClicked(View v){
		AppointmentInfo.Name="All";
		AppointmentInfo.AppFrom="All";
		AppointmentInfo.Query="";
		AppointmentInfo.FromWhere="Target";
		Intent AppInfo = new Intent(MyTarget.this,AppointmentInfo.class);
		startActivity(AppInfo);
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
	}

	public void AppointmentClicked(View v){
		AppointmentInfo.Name="All";
		AppointmentInfo.AppFrom="All";
		AppointmentInfo.Query="";
		AppointmentInfo.FromWhere="Target";
		Intent AppInfo = new Intent(MyTarget.this,AppointmentInfo.class);
		startActivity(AppInfo);
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
	}

	/**
	 * Reorders a yyyy-MM-dd string into dd-MM-yyyy by fixed character positions. Any input shorter
	 * than ten characters, including an empty string, throws StringIndexOutOfBoundsException.
	 */
	public String ConvertToDate(String SqlDate) {
		String StrDate=SqlDate.substring(8, 10) + "-"+ SqlDate.substring(5, 7) + "-" + SqlDate.substring(0, 4);
		return StrDate;
	}

	/**
	 * Hides the content behind a progress bar, fills the shared fields off the UI thread, then
	 * shows them; AsyncTask guarantees that doInBackground's writes happen before onPostExecute
	 * reads them.
	 */
	class GettingDataAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			laymaincontent.setVisibility(View.GONE);
			pg.setVisibility(View.VISIBLE);
			lblProgress.setVisibility(View.VISIBLE);
			lblProgress.setText("Getting Data..");
		}

		/**
		 * Each target column is fetched with its own single-value query on the same default row.
		 * Any exception stops the rest of the queries, so the remaining totals keep their earlier
		 * values.
		 */
		protected String doInBackground(String... aurl) {
			try {
				TargetName=dbHelper.getSingleStr(db, "select TargetName from MyTarget where IsDefault='Y'");
				TargetDate=dbHelper.getSingleStr(db, "select TargetDate from MyTarget where IsDefault='Y'");
				TargetAgency=dbHelper.getSingleStr(db, "select TargetAgency from MyTarget where IsDefault='Y'");
				TargetPolicies=dbHelper.getSingleStr(db, "select Policies from MyTarget where IsDefault='Y'");
				TargetPremium=dbHelper.getSingleStr(db, "select Premium from MyTarget where IsDefault='Y'");
				TargetCommission=dbHelper.getSingleStr(db, "select Commision from MyTarget where IsDefault='Y'");
				TargetAppointment=dbHelper.getSingleStr(db, "select Appointments from MyTarget where IsDefault='Y'");
				TargetOnlineMeeting=dbHelper.getSingleStr(db, "select OnlineMeetings from MyTarget where IsDefault='Y'");
				
				// "Select All" means no agency filter. Otherwise a subquery maps the agency name
				// to its key, with single quotes doubled so the name stays one SQL string literal.
				// Policies count when PPT is set, the status is not Deleted, and DOC falls between
				// day 01 and MaxDay of this month.
				if(TargetAgency.equals("Select All"))
					TotalPolicies=dbHelper.getSingleStr(db, "Select count(*) from Policies where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '"+mYear+"-"+monthText+"-01' and '"+mYear+"-"+monthText+"-"+MaxDay+"' ");
				else
					TotalPolicies=dbHelper.getSingleStr(db, "Select count(*) from Policies where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '"+mYear+"-"+monthText+"-01' and '"+mYear+"-"+monthText+"-"+MaxDay+"' AND Agency_Primekey=(Select PrimeKey From AgencyMaster Where AgencyName='"+TargetAgency.replace("'", "''")+"')");
				
				
				// sum() returns NULL when no policy matches; what the helper returns then decides
				// whether the Long.parseLong in onPostExecute succeeds.
				if(TargetAgency.equals("Select All"))
					TotalPremium=dbHelper.getSingleStr(db, "Select sum(TotalPremium) from Policies where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '"+mYear+"-"+monthText+"-01' and '"+mYear+"-"+monthText+"-"+MaxDay+"' order by DOC");
				else
					TotalPremium=dbHelper.getSingleStr(db, "Select sum(TotalPremium) from Policies where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '"+mYear+"-"+monthText+"-01' and '"+mYear+"-"+monthText+"-"+MaxDay+"' AND Agency_Primekey=(Select PrimeKey From AgencyMaster Where AgencyName='"+TargetAgency.replace("'", "''")+"') order by DOC");

				// Must run after the target fields are read, because calcCommission filters on
				// TargetAgency.
				calcCommission();
				TotalCommission=""+(paidComm+unpaidComm);

				// Counts meetings from tomorrow to the month's end. For example, on day 9 the
				// lower bound day is "10", and on day 8 it is "09". On the last day of the month
				// the block is skipped and the total stays at its previous value.
				if(mDay<MaxDay){
					String dt="";
					if((mDay+1)<10)
						dt="0"+(mDay+1);
					else
						dt=""+(mDay+1);
					// AppDate is stored as dd/MM/yyyy, so substr(AppDate,4,7) extracts "MM/yyyy"
					// and keeps the match to the current month.
					TotalAppointmentsOffline=dbHelper.getSingleStr(db, "select count(*) from AppointmentsMaster " +
							"where AppDate between '"+dt+"/"+monthText+"/"+mYear+"' and '"+MaxDay+"/"+monthText+"/"+mYear+"' " +
							"and substr(AppDate,4,7)='"+monthText+"/"+mYear+"' " +
							"and MeetType='Offline' and Status in ('Successive Closed','Negative Closed')");
				}

				if(mDay<MaxDay){
					String dt2="";
					if((mDay+1)<10)
						dt2="0"+(mDay+1);
					else
						dt2=""+(mDay+1);
					TotalAppointmentsOnline=dbHelper.getSingleStr(db, "select count(*) from AppointmentsMaster " +
							"where AppDate between '"+dt2+"/"+monthText+"/"+mYear+"' and '"+MaxDay+"/"+monthText+"/"+mYear+"' " +
							"and substr(AppDate,4,7)='"+monthText+"/"+mYear+"' " +
							"and MeetType='Online' and Status in ('Successive Closed','Negative Closed')");
				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Never fires, because doInBackground does not call publishProgress.
		 */
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@SuppressLint("ResourceAsColor") @Override
		protected void onPostExecute(String unused) {
			try {
				pg.setVisibility(View.GONE);
				lblProgress.setVisibility(View.GONE);
				laymaincontent.setVisibility(View.VISIBLE);


				lblTName.setText("Name: "+TargetName);
				lblTDate.setText("Set On:\n"+ConvertToDate(TargetDate));
				if(TargetAgency.equals("Select All"))
					lblTAgency.setText("Agency: Selected All");
				else
					lblTAgency.setText("Agency:\n"+TargetAgency);
				lblReqPolicies.setText(TargetPolicies);
				lblReqPremium.setText("\u20B9 "+clsFunctions.fnIntwithComma(TargetPremium));
				lblReqCommission.setText("\u20B9 "+clsFunctions.fnIntwithComma(TargetCommission));
				lblReqAppointments.setText(TargetAppointment);
				lblReqOnlineMeeting.setText(TargetOnlineMeeting);

				lblAchPolicies.setText(TotalPolicies);				
				// Green when the achieved count meets or exceeds the target, red otherwise; the
				// same rule is used for each of the five figures.
				if(Long.parseLong(TotalPolicies)>=Long.parseLong(TargetPolicies))
					lblAchPolicies.setTextColor(Color.GREEN);
				else
					lblAchPolicies.setTextColor(Color.RED);
				
				lblAchPremium.setText("\u20B9 "+clsFunctions.fnIntwithComma(TotalPremium));
				if(Long.parseLong(TotalPremium)>=Long.parseLong(TargetPremium))
					lblAchPremium.setTextColor(Color.GREEN);
				else
					lblAchPremium.setTextColor(Color.RED);

				lblAchCommission.setText("\u20B9 "+clsFunctions.fnIntwithComma(TotalCommission));
				if(Long.parseLong(TotalCommission)>=Long.parseLong(TargetCommission))
					lblAchCommission.setTextColor(Color.GREEN);
				else
					lblAchCommission.setTextColor(Color.RED);

				lblAchAppointments.setText(TotalAppointmentsOffline);
				if(Long.parseLong(TotalAppointmentsOffline)>=Long.parseLong(TargetAppointment))
					lblAchAppointments.setTextColor(Color.GREEN);
				else
					lblAchAppointments.setTextColor(Color.RED);

				lblAchOnlineMeeting.setText(TotalAppointmentsOnline);
				if(Long.parseLong(TotalAppointmentsOnline)>=Long.parseLong(TargetOnlineMeeting))
					lblAchOnlineMeeting.setTextColor(Color.GREEN);
				else
					lblAchOnlineMeeting.setTextColor(Color.RED);


				// The status reads Achieved only when all five totals reach their targets; one
				// shortfall makes it Not Achieved.
				if(Long.parseLong(TotalPolicies)>=Long.parseLong(TargetPolicies) &&
						Long.parseLong(TotalPremium)>=Long.parseLong(TargetPremium) &&
						Long.parseLong(TotalCommission)>=Long.parseLong(TargetCommission) &&
						Long.parseLong(TotalAppointmentsOffline)>=Long.parseLong(TargetAppointment) &&
						Long.parseLong(TotalAppointmentsOnline)>=Long.parseLong(TargetOnlineMeeting)){
					lblStatus.setText("Achieved");
					lblStatus.setTextColor(Color.GREEN);
				}
				else{
					lblStatus.setText("Not Achieved");
					lblStatus.setTextColor(Color.RED);
				}
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}

	/**
	 * Walks every policy whose follow-up date, or its old follow-up date from FUPUPDATE, falls in
	 * the current month. When OldFUP equals NewFUP, the commission is computed and added to
	 * unpaidComm; otherwise the stored CommAmt is added to paidComm. A failure part-way keeps the
	 * sums reached so far.
	 */
	private void calcCommission(){
		try {
			unpaidComm=0;
			paidComm=0;
			String selQuery="";
			// IFNULL makes both OldFUP and NewFUP fall back to FUPDate when a policy has no
			// FUPUPDATE row, so those policies take the computed branch. Column order matters,
			// because the loop reads columns by index from 0 (PolicyNo) to 10 (PayMode).
			if(TargetAgency.equals("Select All"))
				selQuery=		"Select Policies.PolicyNo,IFNULL(OldFUP,FUPDate) as OldFUP,IFNULL(NewFUP,FUPDate) as NewFUP,IFNULL(CommAmt,'0') as CommAmt,"+
						"FUPDate,TotalPremium,[Plan],Term,PPT,DOC,PayMode "+
						"from Policies "+
						"Left Join FUPUPDATE on Policies.PolicyNo=FUPUPDATE.PolicyNo "+
						"where (FUPDATE between '"+mYear+"-"+monthText+"-01' and '"+mYear+"-"+monthText+"-"+MaxDay+"' "+
						"or OLDFUP between '"+mYear+"-"+monthText+"-01' and '"+mYear+"-"+monthText+"-"+MaxDay+"')";
			else			
				selQuery=		"Select Policies.PolicyNo,IFNULL(OldFUP,FUPDate) as OldFUP,IFNULL(NewFUP,FUPDate) as NewFUP,IFNULL(CommAmt,'0') as CommAmt,"+
						"FUPDate,TotalPremium,[Plan],Term,PPT,DOC,PayMode "+
						"from Policies "+
						"Left Join FUPUPDATE on Policies.PolicyNo=FUPUPDATE.PolicyNo "+
						"where (FUPDATE between '"+mYear+"-"+monthText+"-01' and '"+mYear+"-"+monthText+"-"+MaxDay+"' "+
						"or OLDFUP between '"+mYear+"-"+monthText+"-01' and '"+mYear+"-"+monthText+"-"+MaxDay+"') "+
						"AND Agency_Primekey=(Select PrimeKey From AgencyMaster Where AgencyName='"+TargetAgency.replace("'", "''")+"')";
			// The ORDER BY is added after the agency filter, so it comes last in either branch.
			selQuery=selQuery +  " Order by FUPDate";
			Cursor cursor=db.rawQuery(selQuery, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Date strings are passed on, so a null column becomes the text "null"; the NewFUP
				// column is reformatted into dd-MM-yyyy for parsing.
				if(cursor.getString(1).equals(cursor.getString(2)))//If fupdate=fupdateUP then is the commission to be paid
				{
					String[] CommData=prcCalCommissionNew(""+cursor.getString(9), ""+cursor.getString(1),dbHelper.ConvertToDate(""+cursor.getString(2)), ""+cursor.getString(10),""+cursor.getString(5),
							""+cursor.getString(7),""+cursor.getString(8),""+cursor.getString(6));

					// retData[1] stays null if prcCalCommissionNew failed before filling it, and
					// ""+null gives "null", so that policy adds nothing.
					if((""+CommData[1]).equals("null"))
						unpaidComm+=0;
					else
						unpaidComm=unpaidComm+Long.parseLong(CommData[1]);
				}
				// Uses the opposite of the test above, so each row adds to exactly one of the two
				// sums.
				if(!cursor.getString(1).equals(cursor.getString(2)))//If fupdate!=fupdateUP then is not to be paid
				{
					paidComm=paidComm+Long.parseLong(cursor.getString(3));
				}
				cursor.moveToNext();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns a two-item array: [0] is "New" or "Renewal" and [1] is the commission as text. If an
	 * exception is thrown, the array comes back with whatever entries were filled, possibly both
	 * null.
	 */
	public String[] prcCalCommissionNew(String sDOC,String PolicyNo,String FupDate,String sPayM,String sPremium,String sTerm,String sPPT,String sPlan){
		String[] retData=new String[2];
		try{
			Calendar calendar=Calendar.getInstance();
			int yr=calendar.get(Calendar.YEAR);
			int mnth=calendar.get(Calendar.MONTH)+1;
			int d=calendar.get(Calendar.DAY_OF_MONTH);
			String DT="";
			if((""+d).length()==1)
				DT="0"+d;
			else
				DT=""+d;

			String MNTH="";
			if((""+mnth).length()==1)
				MNTH="0"+mnth;
			else
				MNTH=""+mnth;

			// Today's date is built as dd-MM-yyyy, the same pattern spdf parses.
			String ServerDt=DT+"-"+MNTH+"-"+yr;
			SimpleDateFormat spdf =new SimpleDateFormat("dd-MM-yyyy");
			PayM=dbHelper.ConvetModefrmiNT(sPayM);
			try {

				// A parse failure is only printed, and the date fields keep whatever the previous
				// call left. If they are still null, getTime below throws and the outer catch
				// returns retData.
				DOCDate = (Date) spdf.parse(dbHelper.ConvertToDate(sDOC));
				dtFUPDate = (Date) spdf.parse(FupDate);
				curDate = (Date) spdf.parse(ServerDt);

			} 
			catch (ParseException e1) {
				e1.printStackTrace();
			}
			// Dividing epoch milliseconds by the milliseconds in a day gives whole days, so
			// diffspan is the day count from DOC to the follow-up date.
			long time1= dtFUPDate.getTime() / (1000 * 60 * 60 * 24);
			long time2= DOCDate.getTime() / (1000 * 60 * 60 * 24);
			int sec2=(int) time2;
			int diffspan=(int) (time1-sec2);
			double ds=(double) diffspan/365;
			// Rounds the policy year up. For example, 200 days gives 0, which becomes 1 (New). 400
			// days gives 1 with ds 1.096, which becomes 2. 730 days gives exactly 2 and stays 2.
			int NRYear=diffspan/365;
			if(NRYear==0)
				NRYear=1;
			else if(ds>NRYear)
				NRYear=NRYear+1;

			String sPay="";
			// Only the first letter of the pay mode is passed on, with "ECS/SSS" first replaced so
			// that it yields "M".
			sPay=PayM.replace("ECS/SSS", "Mly").substring(0,1);

			DateTime dtDocDateT=new DateTime(DOCDate);
			// Item 0 of the result is treated as an instalment count, item 1 as a late fee and
			// item 2 as a total that includes tax. Each must parse as a whole number once ".0" is
			// removed, or the outer catch returns early.
			String[] sPolicyVal=policyLoanActivity.calculatePolicyValues(sPremium, sPay, ServerDt, dbHelper.ConvertToDate(sDOC), Double.parseDouble(sTerm), dtDocDateT, Double.parseDouble(sPPT));
			iPinstallments=1;
			iPremium=Long.parseLong(sPremium);
			// A zero instalment count is treated as one instalment with no late fee, and tax is
			// then worked out from the plan and premium by fnSreviceTax.
			if((sPolicyVal[0].equals("0.0")) | (sPolicyVal[0].equals("0.00"))){
				iPinstallments=1;
				iLateFee=0;
				iTotalPremium=(int)iPremium;
				iSerTax=fnSreviceTax(sPlan, ""+iPremium,DOCDate, curDate);
			}
			else
			{
				iPinstallments=Integer.parseInt(sPolicyVal[0].replace(".0", ""));
				iLateFee=Math.round(Long.parseLong(sPolicyVal[1].replace(".0", "")));
				iTotalPremium=Integer.parseInt(sPolicyVal[0].replace(".0", ""))*Integer.parseInt(sTerm);
				iPinstallments=Integer.parseInt(sPolicyVal[0].replace(".0", ""));
				// Tax is whatever remains of item 2 after the late fee and the value stored in
				// iTotalPremium just above are subtracted.
				iSerTax=Math.round(Long.parseLong(sPolicyVal[2].replace(".0", "")) - iLateFee - iTotalPremium);
			}
			iPremium=Long.parseLong(sPremium);
			// Recomputed from scratch, so the earlier values are overwritten. For example, 2
			// instalments of 5000 with a fee of 100 and tax of 225 give 10325.
			iTotalPremium=(int)((iPinstallments* iPremium) + iLateFee)+iSerTax;	
			iCommission=(long) clsFunctions.prcPolicyComm(dbMaster,"Inforce",sDOC,PolicyNo, clsFunctions.ConvertToSQLiteDate(FupDate), sTerm, sPPT, sPayM, sPremium,sPlan);
			String sPolicyTyp="";
			// Only the first policy year counts as New, using the rounded-up NRYear from above.
			if(NRYear==1)
				sPolicyTyp="New";
			else
				sPolicyTyp="Renewal";
			retData[0]=sPolicyTyp;
			retData[1]=""+iCommission;
			return retData;
		}
		catch (Exception e) {
			e.printStackTrace();
			return retData;
		}
	}

	/**
	 * Called with DOCDate and today's date. The percentage is chosen with 1 for the first policy
	 * year and 2 for later years, and is zero for policies with a DOC before 2014.
	 */
	private long fnSreviceTax(String sPlan, String sPremium, Date sDOC,
			Date sFupdate) {
		long iTaxAmt = 0;
		{
			long time1= sFupdate.getTime() / (1000 * 60 * 60 * 24);
			int sec1=(int) time1;
			long time2= sDOC.getTime() / (1000 * 60 * 60 * 24);
			int sec2=(int) time2;
			// Here the year is always one more than the whole years elapsed. For example, 200 days
			// gives 0, which becomes 1, and 365 or 400 days gives 1, which becomes 2. This differs
			// from the rounding used in prcCalCommissionNew.
			int NRYear=(sec1-sec2)/365;
			if(NRYear==0)
				NRYear=1;
			else
				NRYear+=1;
			double iTaxPer=0;
			// Date.getYear counts from 1900, so adding 1900 gives the calendar year.
			if(sDOC.getYear()+1900>=2014)
			{
				if(NRYear==1)
				{
					iTaxPer=gc.prcSTaxPercentage(sPlan,1); 
				}
				else
					iTaxPer=gc.prcSTaxPercentage(sPlan, 2); 
			}
			else
				iTaxPer=0;
			// Premium times the percentage, divided by 100 and rounded; for example, 10000 at 4.5
			// gives 450.
			double iTaxAmount=Double.parseDouble(sPremium)*iTaxPer;
			iTaxAmount=iTaxAmount/100;
			iTaxAmt=Math.round(iTaxAmount);
		}
		return iTaxAmt;
	}

	/**
	 * Both databases are closed before finishing, so nothing may use db or dbMaster after this
	 * call.
	 */
	private void goBack() {
		db.close();
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Clearing the flag before starting the task means a later resume without a new change
		// does not reload again; DashboardHome's flag is set so it can react too.
		if(isChanged){
			isChanged=false;
			DashboardHome.isTargetChanged=true;
			GettingDataAsync data=new GettingDataAsync();
			data.execute("");
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is handled on release and routed through goBack, so both databases close;
		// returning true stops the default back handling.
		if(keyCode== KeyEvent.KEYCODE_BACK) {
			goBack();
			overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}
}
