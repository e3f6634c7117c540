package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class DashboardListViewCommon extends Activity {

	public static long iTotalCommission;
	Date DOCDate;
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	Date curDate;
	Date dtFUPDate;
	Date DOCDateNew;
	long iPremium, iSerTax, iTotalPremium, iPendingInst, iLateFee,iCommission;
	String unpaidfrom, LateFee, RevivalValidUpto;
	SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	String sDate;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	Databasehelper dbHandler = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	PolicyLoanActivity policyLoanActivity;
	CommonFunctions clsFunctions;
	
	@Override
	public void onResume(){//Reload after the profile picture has changed
		super.onResume();
		
		try {
		if(iphotochanged==1) {
				iphotochanged=0;
				AsyncProcess();
			}	
		} catch(Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	//Profile pic//
	public static int isPic=0;
	public static String FamilyMaster_PrimeKey="0";
	public static int iphotochanged=0;
	public static Uri picUri;
	int i;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (isPic==1 && (requestCode == 0 || requestCode==1) && resultCode == RESULT_OK) {
			Uri selectedImageUri=requestCode==1 ? picUri : data.getData();
			Intent cropIntent=new Intent(DashboardListViewCommon.this,ImageCropingView.class);
			cropIntent.putExtra("Type", "8");
			cropIntent.putExtra("polNo", FamilyMaster_PrimeKey);
			cropIntent.setData(selectedImageUri);
			startActivityForResult(cropIntent, 0);
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
		}		
	}
	/**
	 * Maps a policy's stored status and dates to a display status, and writes Matured, Fully
	 * Paidup or Lapsed back to Policies for the policy number in Sngle. Any exception, including a
	 * date that failed to parse, yields "Inforce".
	 */
	private String fnPolicyCondition(String DBStatus, String DOC, String FUD,
			String PayerAge, String sTerm, String sPayTerm, String Mode, String Sngle, SQLiteDatabase db){
		int diff, diff2, nPayTerm;

		try {
			try {
				DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
				DOCDateNew = df.parse(dbHandler.ConvertToDate(DOC));
				dtFUPDate = df.parse(dbHandler.ConvertToDate(FUD));
				curDate = df.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Status-text checks run before any date arithmetic, and their order matters because
			// they match by contains.
			if(DBStatus.contains("POLICY SURRENDERED/") | DBStatus.contains("POLICY SURRENDERED") | DBStatus.contains("POLICY SURRENDERED/")| DBStatus.contains("POLICY SURRENDERED"))
			{
				return "Surrender" ;
			}
			else if(DBStatus.toUpperCase().contains("REDUCED PAID-UP") | DBStatus.toUpperCase().contains("REDUCED PAIDUP")){
				return "Reduced Paidup" ;
			}
			else if(DBStatus.equals("SURRENDERED") | DBStatus.equals("Surrendered")){
				return "Surrendered" ;
			}
			else if(DBStatus.toUpperCase().contains("DEATH CLAIM") | DBStatus.contains("DEATHCLAIM")){
				return "Death Claim" ;
			}
			else if(DBStatus.toUpperCase().contains("FIRST DEATH") | DBStatus.contains("FIRSTDEATH")){
				return "Death Claim (First)" ;
			}
			else if(DBStatus.contains("FULLY PAID-UP") | DBStatus.contains("Fully Paidup") | DBStatus.contains("Fully Paid-up")){
				return "Fully Paidup" ;
			}
			else if(DBStatus.contains("Fully Surrendered")){
				return "Surrender" ;
			}
			else if(DBStatus.contains("Lapsed without Claim")){
				return "Lapsed without Claim";
			}
			else if(DBStatus.contains("Lapsed")){
				return "Lapsed" ;
			}
			else if(DBStatus.contains("Deleted")){
				return "Deleted" ;
			}
			else if(DBStatus.toUpperCase().contains("FORECLOSED")){
				return "Foreclosed" ;
			}
			
			// A pay term of zero returns an empty status and skips all date checks.
			if (Integer.parseInt(sPayTerm) == 0)
				return "";

			DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
			// Date.getYear counts from 1900, so adding the term still works; DOC 15-06-2010 with
			// term 20 gives 15-06-2030 as the maturity date.
			DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(sTerm));
			// Dividing getTime by 86400000 turns each date into a whole day number, so diff is
			// today minus maturity in days.
			diff = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24)) - (int) (DOCDateNew
					.getTime() / (1000 * 60 * 60 * 24)));

			if (diff > 0) {
				String Query = "Update Policies Set Status='Matured' Where PolicyNo=?";
				db.execSQL(Query, new Object[] { Sngle });
				return "Matured";
			}

			if (Integer.parseInt(sPayTerm) == 1 | Mode.contains("5"))
				return "Fully Paidup";

			dtFUPDate = df.parse(dbHandler.ConvertToDate(FUD));
			diff2 = (int) ((DOCDateNew.getTime() / (1000 * 60 * 60 * 24)) - (int) (dtFUPDate
					.getTime() / (1000 * 60 * 60 * 24)));
			if (diff2 == 0) {
				String Query = "Update Policies Set Status='Fully Paidup' Where PolicyNo=?";
				db.execSQL(Query, new Object[] { Sngle });
				return "Fully Paidup";
			}

			// Check the policy is in Inforce or Closed to Lapse or Lapsed
			diff = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24)) - (int) (dtFUPDate
					.getTime() / (1000 * 60 * 60 * 24)));

			// A negative value means the next premium date is still ahead of today.
			if (diff < 0)
				return "Inforce";

			// Dates containing "0000" never lapse, however far past due.
			if (diff > 180 & !FUD.contains("0000")) {
				String Query = "Update Policies Set Status='Lapsed' Where PolicyNo=?";
				db.execSQL(Query, new Object[] { Sngle });
				return "Lapsed";
			}

			// Exactly 180 days matches neither this nor the lapse check and falls through.
			if (diff < 180 & diff > 165)
				return "Close to Lapse";

			nPayTerm = Integer.parseInt(sPayTerm);
			// DOCDate now marks the end of the paying term, so diff2 is days since that end and
			// diff is that end minus the next premium date.
			DOCDate.setYear(DOCDate.getYear() + nPayTerm);

			diff2 = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24)) - (int) (DOCDate
					.getTime() / (1000 * 60 * 60 * 24)));
			diff = (int) ((DOCDate.getTime() / (1000 * 60 * 60 * 24)) - (int) (dtFUPDate
					.getTime() / (1000 * 60 * 60 * 24)));
			if (diff == 0 & diff2 > 0) {

				String Query = "Update Policies Set Status='Fully Paidup' Where PolicyNo=?";
				db.execSQL(Query, new Object[] { Sngle });
				return "Fully Paidup";
			}

			// Modes containing 3 or 4 use a 15-day grace window; all others use 30.
			if (Mode.contains("3") | Mode.contains("4")) {
				if (diff2 < 15) {
					return "Grace";
				} else
					return "Inforce";
			}

			if (diff2 < 30) {
				return "Grace";
			}
		

			return "Inforce";
			

		} catch (Exception e) {
			return "Inforce";
		}
	}
	/**
	 * Failures are only printed, so db and dbMaster may stay null and goBack would then fail on
	 * close.
	 */
	private void connectDb()
	{
		String myDbPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myDbPath, null, SQLiteDatabase.OPEN_READWRITE);
			dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Joda's default period splits into years, months, weeks and days; only years and months are
	 * printed, and weeks are folded into the day count. For example, 1 year, 2 months, 3 weeks and
	 * 1 day prints "1 Year,2 Months,22 days".
	 */
	public static String getDateDifference2(Date startDate, Date endDate) {
		int addDay=0;
		DateTime dtTemp1 = new DateTime(startDate);
		DateTime dt2 = new DateTime(endDate);
		
		Period period = new Period(dtTemp1, dt2);
		PeriodFormatter formatter = new PeriodFormatterBuilder()
				.appendYears().appendSuffix(" Year,", " Years,")
				.appendMonths().appendSuffix(" Month,", " Months,").printZeroNever()
				.toFormatter();
		String elapsed = formatter.print(period);
		
		addDay=period.getDays()+(period.getWeeks()*7);
		if(Math.abs(addDay) > 0 & elapsed.contains("days")==false)
			elapsed=elapsed+(addDay)+(Math.abs(addDay)==1 ? " day " : " days");
		// An all-zero period prints nothing, so "0 days" is returned instead.
		if(period.getYears() == 0 && period.getMonths() == 0 && addDay==0)
			return "0 days";
		return elapsed;
	}
	private long fnSreviceTax(String prtPolicyNo, String nPremium, Date dtCurDate, Date dtLastPaidDue){
		Date TxDate;
		
		// The policy year is whole years to the last paid due, plus one; 0 to 364 days gives year
		// 1.
		int iYears=(int)((dtLastPaidDue.getTime()/(1000*60*60*24))-(int)(dtCurDate.getTime()/(1000*60*60*24)));
		iYears=iYears/365;

		if(iYears == 0)
			iYears = 1;
		else
			iYears=iYears+1;

		double Rate=0;

		TxDate = dtCurDate;
		// Outside this condition Rate stays 0 and no tax is returned.
		if(TxDate.getYear()+1900>=2014 | prtPolicyNo.contains("807")){
			if(iYears == 1){
				Rate = gc.prcSTaxPercentage(prtPolicyNo, 1);
			}else{
				Rate = gc.prcSTaxPercentage(prtPolicyNo, 2);
			}
		}

		// Rounds half up, so a premium of 5000 at 3.5 percent returns 175.
		return Math.round(Double.parseDouble(nPremium) * Rate / 100);
	}
	private long fnSTaxOnLateFee(String prtPolicyNo, String dblMerits, Date dtCurdate, Date dtLastFUP){
		int iYears;
		double Rate;
		

		iYears=(int)((dtLastFUP.getTime()/(1000*60*60*24))-(int)(dtCurdate.getTime()/(1000*60*60*24)));
		iYears=iYears/365;
		if(iYears == 0)
			iYears=1;
		else
			iYears=iYears + 1;


		if(iYears == 1){
			Rate = gc.prcSTaxPercentageRevival(prtPolicyNo, 1);
		}
		else{
			Rate = gc.prcSTaxPercentageRevival(prtPolicyNo, 2);
		}
		return Math.round(Double.parseDouble(dblMerits) * Rate / 100);
	}
	private long fnGetComm(SQLiteDatabase db, Date dtResDate, Date dtSlipDate, Date dtCurDate, int iPlans_Primekey, int iNetterm, int iFromTerm, String sMode, long iFYCPrem, int iPolTerm) {
		Double TransAMT1=0.0;
		Double TransAMT2=0.0;
		Double TransAMT3=0.0;
		Double TransAMT4=0.0;
		Cursor c;
		
		String sqry,sMode1;
		int iYears,iResMonths,iElapsedYears;
		
		
		sMode1=sMode;
		// Mode E uses the monthly rate rows.
		if(sMode.contains("E")==true) {
			sMode1="M";
		}
		
		iYears=(int)((dtResDate.getTime()/(1000*60*60*24))-(int)(dtCurDate.getTime()/(1000*60*60*24)));
		iYears=iYears/30;
		iResMonths= Math.round(iYears);
		
		iYears=(int)((dtResDate.getTime()/(1000*60*60*24))-(int)(dtCurDate.getTime()/(1000*60*60*24)));
		iYears=iYears/365;
		iYears= Math.round(iYears);
		
		iYears=iYears+1;
		
		// Whole years between the slip date and the current date
		iElapsedYears= Math.round((int)((dtCurDate.getTime()/(1000*60*60*24))-(int)(dtSlipDate.getTime()/(1000*60*60*24)))/365);
		
		if(iElapsedYears == 0)
		{
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey + " and frmterm<=" + iFromTerm + " and toterm>= " + iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=1 and topolicyyear>=1";
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1)
				TransAMT1 = 0.0;
			else
			{
				TransAMT1=iFYCPrem*Double.parseDouble(c.getString(0))/100;
			}
			TransAMT1=TransAMT1*iPolTerm;
			// With a premium of 1000, a rate of 25 and iPolTerm of 2, this turns 500 into 500 +
			// 200*2 = 900.
			TransAMT1=TransAMT1+(TransAMT1*0.4)*iPolTerm;
			
		}
		else if(iElapsedYears == 1)
		{
			
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey + " and frmterm<=" + iFromTerm + " and toterm>= " + iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=2 and topolicyyear>=2";
			
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1){
				TransAMT1 = 0.0;
			}else
			{
				TransAMT1=iFYCPrem*Double.parseDouble(c.getString(0))/100;
			}
			
			c.close();
			
			// rc becomes the instalments left in the year: H gives 2 - months/6, Q gives 4 -
			// months/3, M gives 12 - months, and yearly gives 1. Q at 7 months gives 4 - 2 = 2.
			int rc = Math.round(  (int)((dtCurDate.getTime()/(1000*60*60*24))-(int)(dtSlipDate.getTime()/(1000*60*60*24)))/30);
			
			// Modes are tested by contains, in the order H, Q, M, and the first match wins.
			if(sMode1.contains("H"))
				rc = Math.round( 2 - (Math.round(rc/6)));
			else if (sMode1.contains("Q"))
				rc = Math.round( 4 - (Math.round(rc/3)));
			else if (sMode1.contains("M"))
				rc = Math.round( 12 - (Math.round(rc/1)));
			else 
					rc=1; // Yearly
			
			if(rc<0)
				rc=1;
			
			TransAMT1=TransAMT1*rc;
			
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey
					+ " and frmterm<=" + iFromTerm + " and toterm>= "
					+ iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=" + 2 + " and topolicyyear>=" + 2;
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1)
			TransAMT2 = 0.0;
			else
			TransAMT2 = clsFunctions.fnAnnualPremium(iFYCPrem,sMode1) *Double.parseDouble(c.getString(0))/100;
			// The annual-premium amount is added only when more than two years remain to the
			// result date.
			if(iYears>2){
			TransAMT1 =TransAMT1 + TransAMT2;
			}
			TransAMT2 =0.0;
			
			if(sMode1.contains("H"))
				rc = iPolTerm - 2;
			else if (sMode1.contains("Q"))
				rc = iPolTerm - 4;
			else if (sMode1.contains("M"))
				rc = iPolTerm - 12;
			else 
					rc=iPolTerm-1; // Yearly
			c.close();
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey
					+ " and frmterm<=" + iFromTerm + " and toterm>= "
					+ iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=" + 4 + " and topolicyyear>="
					+ 4;
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1)
				TransAMT2 = 0.0;
			else
				TransAMT2 = iFYCPrem *Double.parseDouble(c.getString(0))/100;
			
			if((iYears-2)>0)
				TransAMT2=TransAMT2*rc;
			else
				TransAMT2=0.0;
			
			c.close();
			
		}else if(iElapsedYears == 2)
		{
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey + " and frmterm<=" + iFromTerm + " and toterm>= " + iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=" + 3 + " and topolicyyear>=" + 3;
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1)
				TransAMT1 = 0.0;
			else
			{
				TransAMT1=iFYCPrem*Double.parseDouble(c.getString(0))/100;
			}
			
			c.close();
			
			int rc = Math.round(  (int)((dtCurDate.getTime()/(1000*60*60*24))-(int)(dtSlipDate.getTime()/(1000*60*60*24)))/30);
			
			if(sMode1.contains("H"))
				rc = Math.round( 2 - (Math.round(rc/6)));
			else if (sMode1.contains("Q"))
				rc = Math.round( 4 - (Math.round(rc/3)));
			else if (sMode1.contains("M"))
				rc = Math.round( 12 - (Math.round(rc/1)));
			else 
					rc=1; // Yearly
			
			if(rc<0)
				rc=1;
			
			TransAMT1=TransAMT1*rc;
			
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey
					+ " and frmterm<=" + iFromTerm + " and toterm>= "
					+ iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=" + 4 + " and topolicyyear>=" + 4;
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1)
			TransAMT2 = 0.0;
			else
			TransAMT2 = iFYCPrem *Double.parseDouble(c.getString(0))/100;
			if((iYears-1)>0)
			TransAMT2 =TransAMT2 * iPolTerm;
			else
			TransAMT2 =0.0;
			
			c.close();
		}else
		{
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey
					+ " and frmterm<=" + iFromTerm + " and toterm>= "
					+  iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=" + 4 + " and topolicyyear>=" + 4;
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			
			if(c.getCount() < 1)
				TransAMT1 = 0.0;
			else
			{
				TransAMT1=(iFYCPrem * Double.parseDouble(c.getString(0))/100)*iPolTerm;
				
			}
			c.close();
			
			}
		// TransAMT3 and TransAMT4 stay 0 on every path.
		return  Math.round(TransAMT1.doubleValue() + TransAMT2.doubleValue() + TransAMT3.doubleValue() + TransAMT4.doubleValue());
	}
	/**
	 * Returns the policy year, "New" or "Renewal", and the commission. If an exception is thrown,
	 * the array is returned with its unset entries still null.
	 */
	public String[] prcCalCommission(SQLiteDatabase db,
			String PolicyNo,String Doc,String FUPDate,String Mode,String Premium,String term,String SA,String Plan_Code){
		
		DateTime dtpDateTime = null;
		Date dtDueDate=null;
		Date dtDOC = null;
		SimpleDateFormat df=null;
		Integer iRespYears;
		String[] sResData=new String[3];
		
		try{
			String popDate=null;
			//For Due rate
			Calendar cal = Calendar.getInstance();
			int iyear ;
			int month; 
			int date;
			iyear = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH) + 1;
			date = cal.get(Calendar.DAY_OF_MONTH);
			// Builds today's date as dd-MM-yyyy with zero padding; day 5 of month 3 becomes
			// "05-03-yyyy".
			popDate = date + "";
			if (popDate.length() == 1) {
			popDate = "0" + date;
			}
			popDate += "-";
			String n = month + "";
			if (n.length() == 1) {
			n = "0" + month;
			}
			popDate += n;
			popDate += "-" + iyear;
			df = new SimpleDateFormat("dd-MM-yyyy");
			dtDOC=null;
			dtDueDate=null;
			try {

			dtDOC = df.parse(clsFunctions.ConvertToDate(Doc));
			dtDueDate = df.parse(clsFunctions.ConvertToDate( FUPDate));
			
			} catch (ParseException e) {
			e.printStackTrace();
			}
			long cd,dd;
			cd=dtDueDate.getTime() / (1000 * 60 * 60 * 24);
			dd=dtDOC.getTime() / (1000 * 60 * 60 * 24);
			int ivalue=(int)(cd-(int)dd);
			double v1 = (ivalue);
			// Years from DOC to the due date are cut at the decimal point and increased by one:
			// 400 days gives 1.09, then "1", then 2, while 200 days gives 1, which is "New".
			String sss = v1 / 365 + "";
			sss = sss.substring(0, sss.indexOf("."));
			if(sss.equals("-1"))
			iRespYears=ivalue/365;
			else
			iRespYears=Integer.parseInt(sss)+1;
			
			dtpDateTime = new DateTime(dtDOC);
			String sResdata[] = null;
			sResdata=policyLoanActivity.calculatePolicyValues(Plan_Code,dbHandler.ConvetModefrmiNT(Mode).substring(0,1).replace("E", "M"), 
					popDate, clsFunctions.ConvertToDate(FUPDate), Double.parseDouble(Premium), 
					dtpDateTime,Double.parseDouble(SA));
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			Date dpopdate=sdf.parse(popDate);
			
			unpaidfrom = getDateDifference2(dpopdate, dtDueDate).replace("-", "");
			iPendingInst=1;
			iPremium=Long.parseLong( Premium);
			// A zero first element means nothing is overdue, so one instalment is charged with no
			// late fee.
			if(sResdata[0].equals("0.0")  | sResdata[0].equals("0.00"))
			{
				iLateFee = 0;
				iTotalPremium = (int) iPremium;
				iSerTax =clsFunctions.fnSreviceTax(Plan_Code,iPremium+"",dtDOC,dtDueDate);
				
			}
			else
			{
				
				iPendingInst=Integer.parseInt(sResdata[0].replace(".0", ""));
				iLateFee=Math.round(Long.parseLong(sResdata[1].replace(".0", "")));
				iTotalPremium= Integer.parseInt(sResdata[0].replace(".0", "")) * Integer.parseInt(Premium);
				iPendingInst=Integer.parseInt(sResdata[0].replace(".0", ""));
				// The tax is the remainder of the third element after the late fee and
				// instalments; 3 instalments of 1000 with a fee of 150 and an element of 3300 give
				// 150.
				iSerTax=Math.round( Long.parseLong(sResdata[2].replace(".0", "")) - 
						iLateFee - (iTotalPremium));
				RevivalValidUpto=sResdata[3].replace("/", "-");
				
			}
			LateFee = "Late Fee : \u20B9 " + clsFunctions.fnIntwithComma("" + iLateFee);
			iPremium=Long.parseLong( Premium );
			// The total is recomputed here, replacing both values set in the branches above.
			iTotalPremium = (int) (  (iPendingInst*iPremium)+iLateFee ) + iSerTax;
			
			iCommission = (long)clsFunctions.prcPolicyComm(db, PolicyNo, 
					Doc, FUPDate, clsFunctions.ConvertToSQLiteDate(popDate), 
					term,SA, Mode.toUpperCase(),  Premium,Plan_Code);
			
			// This static total only grows here, across every call and every instance.
			iTotalCommission=iTotalCommission+iCommission;
			
			sResData[0]=""+iRespYears;
			if(iRespYears==1)
				sResData[1]="New";
			else
				sResData[1]="Renewal";
			sResData[2]=""+iCommission;
			return sResData;
			
			}
			catch(Exception e){
				e.printStackTrace();
			}
		return sResData;
		}
	private void goBack()
	{
		//Delete State from Selected Items
		DashboardCustomizedListAdapter.state.clear();
		// Both connections must be open, as set by connectDb, before this runs.
		db.close();
		dbMaster.close();
		DashboardListViewCommon.this.finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);    
	}
	

	
	public String getSingleStr(String Query)
	{
		String sData="";
		// Opens and closes its own connection, independent of db.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);;
		Cursor c = db.rawQuery(Query,null);
		// No rows returns "0" instead of an empty string.
		if(c.getCount()<1)
		{
			sData="0";
		}
		else
		{
			c.moveToFirst();
			sData=c.getString(0);
		}
		c.close();
		db.close();
		return sData;
	}	
	
}
