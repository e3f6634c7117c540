package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ListViewCommonLapse extends Activity {

	private SQLiteDatabase dbMaster;
	SQLiteDatabase db;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	String AgencyCodi = "";
	Databasehelper dbHandler=new Databasehelper(this);
	public static int isPic = 0;
	public static Uri picUri;
	public static String FamilyMaster_PrimeKey = "0";
	public static int iphotochanged = 0;
	public static TextView lbllable1;
	TextView lblCommission;
	TextView lblNoRecord;
	GridView listview;
	String sDate;
	CommonFunctions clsFunctions;
	int i;
	
	Date DOCDate, DOCDateNew, curDate, dtFUPDate;
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

	public void onResume() {
		super.onResume();
		try {
			// The flag is cleared first, so the reload runs once per change.
			if (iphotochanged == 1) {
				iphotochanged = 0;
				listview.setVisibility(View.GONE);lblNoRecord.setVisibility(View.GONE);lbllable1.setText("0 Policies");
				lblCommission.setText("Click to Show Commission");
				// Single quotes are doubled so the agency name stays inside the SQL literal.
				AgencyCodi = clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
				new loadLapsePolicies().execute();
			}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (isPic == 1) {
			if (resultCode == RESULT_OK) {
				if (requestCode == 0 || requestCode == 1) {
					// Request 1 is a camera capture saved to picUri, request 0 a picked image
					Uri uri = requestCode == 1 ? picUri : data.getData();
					Intent i = new Intent(ListViewCommonLapse.this, ImageCropingView.class);
					i.putExtra("Type", "28");
					i.putExtra("polNo", FamilyMaster_PrimeKey);
					i.setData(uri);
					startActivityForResult(i, 0);

					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

				}
			}
		}
	}
	
	// Derives the display status of a policy, updating the stored status where it has changed
	private String fnPolicyCondition(String okk, String PolDate, String sFUPDate, String sStatus, String iTerm, String pterm, String mode, String sPolicyNo, SQLiteDatabase db)
	{
		String sCondition="";
		try
		{
		try {
				DOCDate=df.parse(dbHandler.ConvertToDate(PolDate));
				DOCDateNew=df.parse(dbHandler.ConvertToDate(PolDate));
				dtFUPDate=df.parse(dbHandler.ConvertToDate(sFUPDate));
				// sDate must already be dd-MM-yyyy, since it is parsed directly without
				// conversion.
				curDate=df.parse(sDate);
				
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Check order matters. "Lapsed without Claim" must come before "Lapsed", and text
		// containing both "DEATH CLAIM" and "FIRST DEATH" maps to Death Claim.
		if (okk.contains("POLICY SURRENDERED/") | okk.contains("POLICY SURRENDERED") |
			okk.contains("POLICY SURRENDERED/") | okk.contains("POLICY SURRENDERED"))
		{
			sCondition="Surrender";	
		}else if (okk.toUpperCase().contains("REDUCED PAID-UP") | okk.toUpperCase().contains("REDUCED PAIDUP"))
		{
			sCondition="Reduced Paidup";
		}else if (okk.equals("SURRENDERED")| okk.equals("Surrendered"))
		{
			sCondition="Surrendered";
		}else if (okk.toUpperCase().contains("DEATH CLAIM") | okk.contains("DEATHCLAIM"))
		{
			sCondition="Death Claim";
		}else if (okk.toUpperCase().contains("FIRST DEATH") | okk.contains("FIRSTDEATH"))
		{
			sCondition="Death Claim (First)";
		}else if (okk.contains("FULLY PAID-UP") | okk.contains("Fully Paidup") | okk.contains("Fully Paid-up"))
		{
			sCondition="Fully Paidup";
		}else if (okk.contains("Fully Surrendered"))
		{
			sCondition="Surrender";
		}else if (okk.contains("Lapsed without Claim"))
		{
			sCondition="Lapsed without Claim";
		}else if (okk.contains("Lapsed"))
		{
			sCondition="Lapsed";
		}else if (okk.contains("Deleted"))
		{
			sCondition="Deleted";
		}else if (okk.toUpperCase().contains("FORECLOSED"))
		{
			sCondition="Foreclosed";
		}else
		{
			try
			{
			// A premium term of 0 yields an empty condition, and no stored status is touched.
			if (Integer.parseInt(pterm)==0)
			{
				sCondition="";
			}else
			{
				DOCDate=df.parse(dbHandler.ConvertToDate(PolDate));
				DOCDateNew.setYear((int)DOCDate.getYear()+ Integer.parseInt(iTerm));
				// Days from the maturity date (DOC plus iTerm years) to today. For example, today
				// 5 days past maturity gives 5, so any positive value marks the policy Matured.
				int iMat=(int)(curDate.getTime()/(24 * 60 * 60 * 1000)-(int)(DOCDateNew.getTime()/ (24 * 60 * 60 * 1000)));
				
				if (iMat>0)
				{
					db.execSQL("Update Policies Set Status='Matured' Where PolicyNo=?", new Object[] { sPolicyNo });
					sCondition="Matured";
				
				}else if (Integer.parseInt(pterm)==1 | mode.contains("5"))
				{
					sCondition="Fully Paidup";
				}
				else
				{
					dtFUPDate=df.parse(dbHandler.ConvertToDate(sFUPDate));
					// Zero means the paid-up date falls exactly on the maturity date.
					int iFup= (int)(DOCDateNew.getTime()/(24 * 60 * 60 * 1000)-(int)(dtFUPDate.getTime()/ (24 * 60 * 60 * 1000)));
					if (iFup==0)
					{
						db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?", new Object[] { sPolicyNo });
						sCondition="Fully Paidup";
					}else
					{
						// Days since the paid-up date. A negative value means premiums are paid
						// ahead, so the policy is Inforce.
						iFup=(int)(curDate.getTime()/(24 * 60 * 60 * 1000)-(int)(dtFUPDate.getTime()/ (24 * 60 * 60 * 1000)));
						if (iFup<0)
						{
							sCondition="Inforce";
						}else
						{
							// Only a gap over 180 days lapses the policy, and never when the
							// paid-up date holds "0000". Exactly 180 days falls through to the
							// grace check below.
							if (iFup>180 & !sFUPDate.contains("0000"))
							{
								db.execSQL("Update Policies Set Status='Lapsed' Where PolicyNo=?", new Object[] { sPolicyNo });
								sCondition="Lapsed";
							}else if (iFup<180 & iFup>165)
							{
								sCondition="Close to Lapse";
							}else
							{
								// DOCDate now becomes the end of the premium-paying term (DOC plus
								// pterm years). iGrace counts days past it, and iGiven is 0 when
								// the last paid-up date equals it.
								DOCDate.setYear((int)DOCDate.getYear()+ Integer.parseInt(pterm));
								int iGrace=(int)(curDate.getTime()/(24 * 60 * 60 * 1000)-(int)(DOCDate.getTime()/ (24 * 60 * 60 * 1000)));
								
								int iGiven=(int)(DOCDate.getTime()/(24 * 60 * 60 * 1000)-(int)(dtFUPDate.getTime()/ (24 * 60 * 60 * 1000)));
								
								if (iGiven==0 & iGrace>0)
								{
									db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?", new Object[] { sPolicyNo });
									sCondition="Fully Paidup";
								}else if(mode.contains("3") | mode.contains("4"))
								{
									if (iGrace<15)
									{
										sCondition="Grace";
									}else
									{
										sCondition="Inforce";
									}
								}else
								{
									if (iGrace<30)
									{
										sCondition="Grace";
									}else
									{
										sCondition="Inforce";
									}
								}
							}
						}
					}
				}	
			}
			}catch (Exception e) {
				sCondition="Inforce";
			}
		}
		}catch (Exception e) {
			sCondition="Inforce";
		}
		return sCondition;
	}

	Spinner cmbAgency;
	ArrayList<String> arrayAgency;
	ArrayAdapter<String> adapterA;
	
	private void connectDb() {
		String myPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			// The master file is opened read-only. The data file needs write access because policy
			// statuses are updated in place.
			dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	public static String getDateDifference2(Date startDate, Date endDate) {
		String dateDiff = "";
		DateTime start = new DateTime(startDate);
		DateTime end = new DateTime(endDate);
		Period p = new Period(start, end); // Find duration between two
											// dates
		PeriodFormatter formatter = new PeriodFormatterBuilder()
				.appendYears()
				.appendSuffix(" Year,", " Years,")// get years
				.appendMonths().appendSuffix(" Month,", " Months,")// get
																	// months
				.printZeroNever().toFormatter();
		dateDiff = formatter.print(p);
		int days = p.getDays();
		int weeks = p.getWeeks();
		// Joda Period splits days into weeks, so weeks are folded back. For example, 2 weeks 3
		// days gives 17 days.
		days = days + (weeks * 7);
		if (Math.abs(days) > 0 & !dateDiff.contains("days")) {
			dateDiff = dateDiff + days;
			if (Math.abs(days) == 1) {
				dateDiff = dateDiff + " day ";
			} else {
				dateDiff = dateDiff + " days";
			}
		}
		// A zero period would otherwise print an empty string.
		if (p.getYears() == 0 && p.getMonths() == 0 && days == 0) {
			dateDiff = "0 days";
		}
		return dateDiff;
	}
		
	private void populateagency() {
		String select = "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey";
		int count;

		Cursor cursor = db.rawQuery(select, null);
		count = cursor.getCount();
		// With no agencies the list is cleared, but the spinner keeps its previous adapter.
		if (count < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found",
					Toast.LENGTH_SHORT).show();
			arrayAgency.clear();

		} else {
			if (cursor != null) {
				arrayAgency.clear();
				if (cursor.moveToFirst()) {
					for (int i = 0; i < count; i++) {
						arrayAgency.add(cursor.getString(1));
						cursor.moveToNext();
					}
					// "Select All" is appended after all agencies, so it is always the last
					// spinner entry.
					arrayAgency.add("Select All");
				}
			}

			adapterA = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
		}
		cursor.close();
	}

}
