package com.obbemex.shinetab;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatterBuilder;

public class ListViewCommon extends Activity {

	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	SQLiteDatabase db;
	private SQLiteDatabase dbMaster;

	Databasehelper dbHandler = new Databasehelper(this);
	public static int isPic = 0;
	public static Uri picUri;
	public static String FamilyMaster_PrimeKey = "0"; // Global Family master
														// prime key

	GeneralClass gc = new GeneralClass();

	String sDate;
	Date DOCDate, DOCDateNew, dtFUPDate, curDate;
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	Spinner cmbAgency;
	int i;
	ArrayList<String> arrayAgency;
	ArrayAdapter<String> adapterA;
	public static int iphotochanged = 0;

	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first
		try {
			if (iphotochanged == 1) {
				// The flag is cleared before the reload, so a failing reload is not retried on the
				// next resume.
				iphotochanged = 0;
				AsyncProcess();
			}
		} catch (Exception exception) {
			Toast.makeText(getBaseContext(), exception.getMessage(),
					Toast.LENGTH_SHORT).show();
			exception.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri selectedImage;
		if (isPic == 1) {
			if ((requestCode == 0 || requestCode == 1)
					&& resultCode == Activity.RESULT_OK) {
				// Request code 1 reads the image from the stored picUri, and request code 0 reads
				// it from the returned intent.
				if (requestCode == 1)
					selectedImage = picUri;
				else
					selectedImage = data.getData();

				Intent intent = new Intent(this, ImageCropingView.class);
				intent.putExtra("Type", "8");
				intent.putExtra("polNo", FamilyMaster_PrimeKey);
				intent.setData(selectedImage);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		}
	}

	private String fnPolicyCondition(String sPStatus, String sPDocDate,
			String sPFUPDt, String sPRevivalDt, String sPTerm, String sPPaidUp,
			String sPMode, String sPolicyNo, SQLiteDatabase db) {
		try {

			try {
				// DOCDate and DOCDateNew are parsed separately so that later setYear calls on one
				// leave the other unchanged.
				DOCDate = df.parse(dbHandler.ConvertToDate(sPDocDate));
				DOCDateNew = df.parse(dbHandler.ConvertToDate(sPDocDate));
				dtFUPDate = df.parse(dbHandler.ConvertToDate(sPFUPDt));
				curDate = df.parse(sDate);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			if (sPStatus.contains("POLICY SURRENDERED/")
					| sPStatus.contains("POLICY SURRENDERED")
					| sPStatus.contains("POLICY SURRENDERED/")
					| sPStatus.contains("POLICY SURRENDERED")) {
				return "Surrender";
			} else if (sPStatus.toUpperCase().contains("REDUCED PAID-UP")
					| sPStatus.toUpperCase().contains("REDUCED PAIDUP")) {
				return "Reduced Paidup";
			} else if (sPStatus.equals("SURRENDERED")
					| sPStatus.equals("Surrendered")) {
				return "Surrendered";
			} else if (sPStatus.toUpperCase().contains("DEATH CLAIM")
					| sPStatus.contains("DEATHCLAIM")) {
				return "Death Claim";
			} else if (sPStatus.toUpperCase().contains("FIRST DEATH")
					| sPStatus.contains("FIRSTDEATH")) {
				return "Death Claim (First)";
			} else if (sPStatus.contains("FULLY PAID-UP")
					| sPStatus.contains("Fully Paidup")
					| sPStatus.contains("Fully Paid-up")) {
				return "Fully Paidup";
			} else if (sPStatus.contains("Fully Surrendered")) {
				return "Surrender";
			} else if (sPStatus.contains("Lapsed without Claim")) {
				return "Lapsed without Claim";
			} else if (sPStatus.contains("Lapsed")) {
				return "Lapsed";
			} else if (sPStatus.contains("Deleted")) {
				return "Deleted";
			} else if (sPStatus.toUpperCase().contains("FORECLOSED")) {
				return "Foreclosed";
			} else if (Integer.parseInt(sPPaidUp) == 0) {
				return "";
			} else {
				DOCDate = df.parse(dbHandler.ConvertToDate(sPDocDate));
				// Moves DOCDateNew to the maturity date. A DOC of 15-03-2005 with a term of 20
				// gives 15-03-2025.
				DOCDateNew.setYear(DOCDate.getYear()
						+ Integer.parseInt(sPTerm));
				// Days between the two dates, by whole-day integer division of epoch milliseconds.
				// A current date one day past maturity gives 1, and only a positive value counts
				// as matured.
				int iDiffTime = (int) ((((int) ((long) curDate.getTime() / 86400000)) - (int) ((long) DOCDateNew
						.getTime() / 86400000)));
				if (iDiffTime > 0) {
					// Besides returning the status, this writes it back to the Policies row in the
					// given database.
					db.execSQL("Update Policies Set Status='Matured' Where PolicyNo=?",
							new Object[] { sPolicyNo });
					return "Matured";
				} else {
					if ((Integer.parseInt(sPPaidUp) == 1 | sPMode
							.contains("5"))) {
						return "Fully Paidup";
					} else {
						dtFUPDate = df.parse(dbHandler.ConvertToDate(sPFUPDt));
						int iDiffFupDt = (int) ((((int) ((long) DOCDateNew
								.getTime() / 86400000)) - (int) ((long) dtFUPDate
								.getTime() / 86400000)));
						if (iDiffFupDt == 0) {
							db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?",
									new Object[] { sPolicyNo });
							return "Fully Paidup";
						} else {

							int iLapseDAys = (int) ((((int) ((long) curDate
									.getTime() / 86400000)) - (int) ((long) dtFUPDate
									.getTime() / 86400000)));
							if (iLapseDAys < 0) {
								return "Inforce";
							} else if (iLapseDAys > 180 & !sPFUPDt.contains("0000")) {
								db.execSQL("Update Policies Set Status='Lapsed' Where PolicyNo=?",
										new Object[] { sPolicyNo });
								return "Lapsed";
							} else if (iLapseDAys < 180 & iLapseDAys > 165) {
								return "Close to Lapse";
							} else {
								// Moves DOCDate forward by the paid-up years, so iDAys2 == 0 means
								// the FUP date reached the end of that paying term.
								DOCDate.setYear(DOCDate.getYear()
										+ Integer.parseInt(sPPaidUp));
								int iDifDays = (int) ((((int) ((long) curDate
										.getTime() / 86400000)) - (int) ((long) DOCDate
										.getTime() / 86400000)));
								int iDAys2 = (int) ((((int) ((long) DOCDate
										.getTime() / 86400000)) - (int) ((long) dtFUPDate
										.getTime() / 86400000)));

								if (iDAys2 == 0 & iDifDays > 0) {
									db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?",
											new Object[] { sPolicyNo });
									return "Fully Paidup";
								} else {
									if ((sPMode.contains("3") | sPMode
											.contains("4"))) {
										// Modes 3 and 4 get a 15-day grace window, and every other
										// mode gets 30 days.
										if (iDifDays < 15) {
											return "Grace";
										} else {
											return "Inforce";
										}
									} else {
										if (iDifDays < 30) {
											return "Grace";
										} else {
											return "Inforce";
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// Any exception in the checks above, including bad numbers or null dates, ends here as
		// "Inforce".
		return "Inforce";
	}

	private void connectDb() {
		String myPath1 = DB_PATH + DB_NAME;
		try {
			// If this open fails, the master database is not attempted and the failure is only
			// logged.
			db = SQLiteDatabase.openDatabase(myPath1, null,
					SQLiteDatabase.OPEN_READWRITE);
			myPath1 = DB_PATH + MASTER_DB;
			dbMaster = SQLiteDatabase.openDatabase(myPath1, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getDateDifference2(Date startDate, Date endDate) {
		DateTime dt1 = new DateTime(startDate);
		DateTime dt2 = new DateTime(endDate);

		Period p = new Period(dt1, dt2);

		// Zero fields are left out. One year, two months and three days print as "1 Year,2
		// Months,3 days".
		String retString = new PeriodFormatterBuilder().appendYears()
				.appendSuffix(" Year,", " Years,")
				.appendMonths().appendSuffix(" Month,", " Months,")
				.printZeroNever().toFormatter().print(p);

		// The default period type splits days into weeks, so the weeks are folded back. Ten days
		// give 1 week and 3 days, so s is 10.
		int s = p.getDays() + (p.getWeeks() * 7);

		if (Math.abs(s) > 0) {
			if (retString.contains("days")) {

			} else {
				retString += s + (Math.abs(s) == 1 ? " day " : " days");
			}
		}
		if (p.getYears() == 0 && p.getMonths() == 0 && s == 0) {
			retString = "0 days";
		}
		return retString;
	}

	private long fnSreviceTax(String sPlanCode, String sPremiumCost,
			Date dtIssueDate, Date dtPulseDate) {
		// The policy year is the whole years since issue plus one. 400 days gives year 2, and
		// under 365 days gives year 1.
		int iYears = (int) ((((int) ((long) dtPulseDate.getTime() / 86400000)) - (int) ((long) dtIssueDate
				.getTime() / 86400000))) / 365;
		if (iYears == 0) {
			iYears = 1;
		} else {
			iYears = iYears + 1;
		}

		double dTax = 0;

		// getYear counts from 1900. Tax applies only from issue year 2014 or when the plan code
		// contains "807", and otherwise stays 0.
		if (dtIssueDate.getYear() + 1900 >= 2014 | sPlanCode.contains("807")) {
			if (iYears == 1) {
				dTax = gc.prcSTaxPercentage(sPlanCode, 1);
			} else {
				dTax = gc.prcSTaxPercentage(sPlanCode, 2);
			}
		}
		// The result is the rate percentage applied to the premium, rounded. A premium of 1000 at
		// 3.5 gives 35.
		return Math.round(Double.parseDouble(sPremiumCost) * dTax / 100);

	}

	private long fnSTaxOnLateFee(String sPlanCode, String sPremiumCost,
			Date dtIssueDate, Date dtPulseDate) {
		int iYears = (int) ((((int) ((long) dtPulseDate.getTime() / 86400000)) - (int) ((long) dtIssueDate
				.getTime() / 86400000))) / 365;
		if (iYears == 0) {
			iYears = 1;
		} else {
			iYears = iYears + 1;
		}

		double dTax = 0;

		if (iYears == 1) {
			dTax = gc.prcSTaxPercentageRevival(sPlanCode, 1);
		} else {
			dTax = gc.prcSTaxPercentageRevival(sPlanCode, 2);
		}

		return Math.round(Double.parseDouble(sPremiumCost) * dTax / 100);

	}

	private void populateagency() {
		String iQ = "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey";
		Cursor ch = db.rawQuery(iQ, null);

		int total = ch.getCount();
		// With no agencies the list is cleared but the spinner's adapter is not replaced.
		if (total < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found",
					Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		} else {
			if (ch != null) {
				arrayAgency.clear();
				ch.moveToFirst();
				for (int i = 0; i < total; i++) {
					arrayAgency.add(ch.getString(1));
					ch.moveToNext();
				}
				// "Select All" is always the last entry, after the agency names in PrimeKey order.
				arrayAgency.add("Select All");
			}
			adapterA = new ArrayAdapter<String>(ListViewCommon.this,
					android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);

		}
		ch.close();
	}
}
