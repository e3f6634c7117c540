/*
 * Builds the policy-tracker menu screen and sends each tile tap either to another screen or to an
 * in-place loan and surrender quote. onCreate opens the app's SQLite file into the db field, which
 * getSingleStr and the quote path read later. It also builds today's date as a zero-padded
 * dd-MM-yyyy string and attaches one click listener per tile. The loan-details tile runs
 * prcGetPolicyNo, which asks for a policy number, loads the saved row, and fills a Policy object
 * using the date, age and mode helpers. It then shows the HTML that LoanCalc.DoSurrender returns
 * in a WebView dialog.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Home screen for policy tracking. Several tiles open PolicyStatusNew or PolicyStatusLatest, with
 * "type" selecting status, revival or loan, or the NACH and NEFT claim lists.
 */
public class PolicyTrackerHome extends Activity {
	/**
	 * Directory of the app's database. It is joined to DB_NAME by plain concatenation for every
	 * openDatabase call here, so the trailing slash is required.
	 */
	public static String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Opened in onCreate and shared by getSingleStr and prcGetPolicyNo. If opening fails, it stays
	 * null.
	 */
	SQLiteDatabase db;
	String isFound="",sDate,day,month;
	CommonFunctions clsFunctions=new CommonFunctions();
	Databasehelper dbHandler=new Databasehelper(this);
	Date curDate,DOCDate,dtFUPDate;
	/**
	 * This pattern has the same dd-MM-yyyy shape as the sDate string built in onCreate.
	 */
	SimpleDateFormat df=new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Captured when the activity object is constructed, so onCreate reads the date and time from
	 * that moment.
	 */
	Calendar cl=Calendar.getInstance();
	private int mYear,mMonth,mDay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.policytrackerhome);
		String myPath = DB_PATH + DB_NAME;
		try {
			// Opened read-write by path rather than through dbHandler. If anything here throws,
			// the exception is only printed and the tile listeners below are still attached.
			db = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);
			isFound=clsFunctions.GETSINGLEStr(db, "Select AgentLoginPwd from SaveLogins");
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mYear = cl.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added: March comes back as 2 and becomes 3.
		mMonth = cl.get(Calendar.MONTH); mMonth=mMonth+1;
		mDay = cl.get(Calendar.DAY_OF_MONTH);
		day=""+mDay;

		// Pads a single-digit day or month with a leading zero, for example day 5 becomes "05", so
		// sDate always has the two-digit dd-MM-yyyy shape.
		if(day.length()==1){day="0"+mDay;}
		month=""+mMonth;
		if(month.length()==1){month="0"+mMonth;}
		sDate=day+"-"+month+"-"+mYear;

		//BtnBack
		ImageButton btnBackHeading= (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Finishes with the slide-right pair, the reverse of the slide-left animation used
				// when this menu opens other screens.
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		ImageButton btnVideo= (ImageButton) findViewById(R.id.btnVideo);
		btnVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// Tries the YouTube app's vnd.youtube scheme first. If no installed app
					// handles it, the ActivityNotFoundException branch opens the same video id
					// through a web address instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + "agtztDoT4W4")));
				} catch (ActivityNotFoundException ex) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://www.youtube.com/watch?v=" + "agtztDoT4W4")));
				}

				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});
		//Policy status with DOB
		LinearLayout LayoutPolStatusDOB = (LinearLayout) findViewById(R.id.LayoutPolStatusDOB);
		LayoutPolStatusDOB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PolicyTrackerHome.this,OnlineAnyPolStatuswithDOB.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});
//Loan Repayment
		LinearLayout LayoutLoanRePayment = (LinearLayout) findViewById(R.id.LayoutLoanRePayment);
		LayoutLoanRePayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loan repayment, loan interest, PAN status and DOB status tiles start their
				// screens with no extras at all.
				Intent intent = new Intent(PolicyTrackerHome.this,OnlineLoanRePayment.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});
		//Loan Interest Payment
		LinearLayout LayoutLoanInterestPay = (LinearLayout) findViewById(R.id.LayoutLoanInterestPay);
		LayoutLoanInterestPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PolicyTrackerHome.this,OnlineLoanInterestPayment.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});

		LinearLayout LayoutPolicyStatusDue = (LinearLayout) findViewById(R.id.LayoutPolicyStatusDue);
		LayoutPolicyStatusDue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same Status type and OPT as the LayoutPolicyStatusOther tile but
				// targets PolicyStatusLatest instead of PolicyStatusNew. PNo is passed as an empty
				// string rather than left out.
				Intent intent = new Intent(PolicyTrackerHome.this, PolicyStatusLatest.class).putExtra("type", "Status");
				intent.putExtra("PNo", "");
				intent.putExtra("OPT", "Status");
				startActivity(intent);

				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});
		//Premium Certificate
		LinearLayout LayoutPremiumCertificate = (LinearLayout) findViewById(R.id.LayoutPremiumCertificate);
		LayoutPremiumCertificate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PolicyTrackerHome.this, OnlinePolicyCertificate.class);
				intent.putExtra("PNo", "");
				startActivity(intent);

				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});


		LinearLayout LayoutPolicyStatusOther = (LinearLayout) findViewById(R.id.LayoutPolicyStatusOther);
		LayoutPolicyStatusOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PolicyTrackerHome.this, PolicyStatusNew.class).putExtra("type", "Status");
				intent.putExtra("PNo", "");
				intent.putExtra("OPT", "Status");
				startActivity(intent);

				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});

		LinearLayout LayoutPolicyRevivalOther = (LinearLayout) findViewById(R.id.LayoutPolicyRevivalOther);
		LayoutPolicyRevivalOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Revival variant for PolicyStatusNew: type and OPT are both set to Revival.
				Intent intent = new Intent(PolicyTrackerHome.this, PolicyStatusNew.class).putExtra("type", "Revival");
				intent.putExtra("PNo", "");
				intent.putExtra("OPT", "Revival");
				startActivity(intent);

				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});

		LinearLayout LayoutClaimDetails = (LinearLayout) findViewById(R.id.LayoutClaimDetails);
		LayoutClaimDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This tile and the Maturity tile further down both open PoliciesNEFTStatus. Only
				// the OPT extra, Claim or Maturity, tells the two apart.
				Intent intent = new Intent(PolicyTrackerHome.this, PoliciesNEFTStatus.class);
				intent.putExtra("PNo", "");
				intent.putExtra("OPT", "Claim");
				startActivity(intent);

				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});

		LinearLayout LayoutLoanDetails = (LinearLayout) findViewById(R.id.LayoutLoanDetails);
		LayoutLoanDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration gate. While clsFunctions.checkRegister(db) returns false, tapping
				// runs prcGetLicense. The policy-number dialog opens only once the check returns
				// true.
				if (clsFunctions.checkRegister(db) == false)
				{
					clsFunctions.prcGetLicense(db,PolicyTrackerHome.this);
				}
				else
				{
					prcGetPolicyNo();
				}
			}
		});

		LinearLayout LayoutNachDetails = (LinearLayout) findViewById(R.id.LayoutNachDetails);
		LayoutNachDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The only tile that targets PoliciesNACHStatus; it passes OPT as NACH.
				Intent intent = new Intent(PolicyTrackerHome.this, PoliciesNACHStatus.class);
				intent.putExtra("PNo", "");
				intent.putExtra("OPT", "NACH");
				startActivity(intent);

				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


			}
		});

		LinearLayout LayoutMaturityDetails = (LinearLayout) findViewById(R.id.LayoutMaturityDetails);
		LayoutMaturityDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PolicyTrackerHome.this, PoliciesNEFTStatus.class);
				intent.putExtra("PNo", "");
				intent.putExtra("OPT", "Maturity");
				startActivity(intent);

				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});

		LinearLayout LayoutPANStatus= (LinearLayout) findViewById(R.id.LayoutPANStatus);
		LayoutPANStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(PolicyTrackerHome.this,OnlinePANStatus.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutLICMITRA = (LinearLayout) findViewById(R.id.LayoutLICMITRA);
		LayoutLICMITRA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Hands an external web address to whichever app handles ACTION_VIEW for it.
				Intent intent = new Intent(Intent.ACTION_VIEW);

				intent.setData(Uri.parse("https://lic.corover.ai/#/"));

				startActivity(intent);


			}
		});
		LinearLayout LayoutMerchantStatus= (LinearLayout) findViewById(R.id.LayoutMerchantStatus);
		LayoutMerchantStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// fnCheckLoginMerchant returns 0 until a MerchantId longer than two characters is
				// stored. So taps go to MerchantSaveLogin until then, and afterwards straight to
				// OnlinePolicyStatus_Merchant. Both paths start their activity with request code
				// 0.
				if(fnCheckLoginMerchant()==0)
				{
					Intent intent = new Intent(PolicyTrackerHome.this, MerchantSaveLogin.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
				else
				{
					Intent intent = new Intent(PolicyTrackerHome.this, OnlinePolicyStatus_Merchant.class);

					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}


			}
		});

		LinearLayout LayoutPolicyStatusNew= (LinearLayout) findViewById(R.id.LayoutPolicyStatusNew);
		LayoutPolicyStatusNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens the same screen as LayoutPolicyStatusDue, but this tile sends only the
				// type extra, with no PNo or OPT.
				Intent i = new Intent(PolicyTrackerHome.this,PolicyStatusLatest.class);
				i.putExtra("type", "Status");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPolicyRevivalNew= (LinearLayout) findViewById(R.id.LayoutPolicyRevivalNew);
		LayoutPolicyRevivalNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Revival counterpart of the tile above; it also sends only the type extra.
				Intent i = new Intent(PolicyTrackerHome.this,PolicyStatusLatest.class);
				i.putExtra("type", "Revival");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
	/**
	 * Runs aSql and returns column 0 of the first row as a string, or "0" when the query returns
	 * no rows. prcGetPolicyNo tests for "0" to detect a missing date of birth. The cursor is
	 * closed before returning.
	 */
	public String getSingleStr(String aSql)
	{
		String retStr="0";
		Cursor cursor = db.rawQuery(aSql, null);
		int count = cursor.getCount();
		cursor.moveToFirst();
		if(count<1){retStr="0";}else{retStr=cursor.getString(0);}
		cursor.close();
		return retStr;
	}
	/**
	 * Returns whole years between dob and yoe, both given as dd-MM-yyyy; dashes become slashes to
	 * fit the Joda pattern. It subtracts calendar years, then takes one off if the birthday has
	 * not yet come. Example: dob 15-08-1980 and yoe 10-03-2015 give 35; 15-08-1980 is after
	 * 10-03-1980 (yoe minus 35 years), so the result is 34. Any parse failure returns "0".
	 */
	private static String ageAtEntry(String dob, String yoe)
	{
		String age="0";
		try
		{
			DateTime _dob = DateTime.parse(dob.replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
			DateTime _start = DateTime.parse(yoe.replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
			int diffyear = _start.getYear()-_dob.getYear();
			age = String.valueOf((_dob.isAfter(_start.plusYears(-diffyear)) ? --diffyear:diffyear));
		}
		catch(Exception ae)
		{

		}
		return  age;
	}

	/**
	 * Reorders a yyyy-MM-dd string into dd-MM-yyyy by fixed character positions, so 2015-03-10
	 * becomes 10-03-2015. The input needs at least ten characters, or substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public String ConvertToDate(String date){
		return date.substring(8,10)+"-"+date.substring(5,7)+"-"+date.substring(0,4) ;
	}
	/**
	 * Maps a numeric mode code to a label by testing for digits 0 through 6, in that order, with
	 * contains. The first digit tested that appears anywhere in the string wins: "3" gives Mly,
	 * but "30" gives Yly because 0 is tested first. Input with none of these digits, including an
	 * empty string, falls through to "Y".
	 */
	public String ConvetModefrmiNT(String strMode)
	{
		if(strMode.contains("0"))
		{
			return "Yly";
		}
		else if(strMode.contains("1"))
		{
			return "Hly";	
		}
		else if(strMode.contains("2"))
		{
			return "Qly";	
		}
		else if(strMode.contains("3"))
		{
			return "Mly";	
		}
		else if(strMode.contains("4"))
		{
			return "ECS/SSS";	
		}
		else if(strMode.contains("5"))
		{
			return "Single";	
		}
		else if(strMode.contains("6"))
		{
			
			return "NA";	
		}
		else
		{
			return "Y";	
		}
	}
	/**
	 * Shows the policy-number dialog and, on submit, builds a loan and surrender quote for a
	 * policy already saved in the Policies table. Any exception thrown while setting up the dialog
	 * is caught and only printed.
	 */
	private void prcGetPolicyNo()
	{
		try {
			final Dialog dialog = new Dialog(PolicyTrackerHome.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.onlineenterpolicy);
			final EditText txtPNo= (EditText) dialog.findViewById(R.id.txtPolicyNo);
			LinearLayout LayAgency= (LinearLayout) dialog.findViewById(R.id.LayAgency);
			LinearLayout LayPolicyNo= (LinearLayout) dialog.findViewById(R.id.LayPolicyNo);
			// The onlineenterpolicy layout also holds an agency section; only the policy-number
			// row is shown here.
			LayAgency.setVisibility(View.GONE);
			LayPolicyNo.setVisibility(View.VISIBLE);
			dialog.show();

			Button btnSubmit=(Button) dialog.findViewById(R.id.btnSubmit);
			btnSubmit.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {

					// Fewer than nine characters after trimming counts as no policy number. The
					// dialog stays open so the user can type again.
					if(txtPNo.getText().toString().trim().length()<9)
					{
						Toast.makeText(getApplicationContext(), "Enter Policy No", Toast.LENGTH_SHORT).show();
					}
					else
					{
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(txtPNo.getWindowToken(), 0);
						// Looks up the trimmed number with a bound parameter. The row is used only
						// when exactly one matches; zero or several matches fall to the "not
						// present" message.
						Cursor cursor=db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{txtPNo.getText().toString().trim()});
						cursor.moveToFirst();
						if (cursor.getCount()==1) 
						{
							Policy polData = new Policy();
							polData.policy_no =txtPNo.getText().toString().trim();
							// Column 4 is looked up as FamilyMemberMaster.PrimeKey. When
							// getSingleStr returns "0" (no match), it is replaced with 1890-01-01
							// so ConvertToDate still receives a yyyy-MM-dd value.
							String Motigator_DOB = getSingleStr("select R_DOB from FamilyMemberMaster where PrimeKey='" + cursor.getString(4) + "'");
							if (Motigator_DOB.equals("0")) {
								Motigator_DOB = "1890-01-01";
							}

							// Age at entry runs from that date of birth to the column 5 date. Both
							// go through ConvertToDate first because ageAtEntry expects
							// dd-MM-yyyy.
							polData.age=ageAtEntry(ConvertToDate(Motigator_DOB),ConvertToDate(cursor.getString(5)));
							// doc and fup end up in dd/MM/yyyy form, for example 10/03/2015.
							polData.doc=ConvertToDate(cursor.getString(5)).replace("-", "/");
							polData.sumass=cursor.getString(10);
							polData.planNo=cursor.getString(6);
							polData.term=cursor.getString(7);
							polData.ppt=cursor.getString(8);
							polData.premium=cursor.getString(18);
							// Only the first letter of the mode label is kept: Yly gives Y, Hly H,
							// Qly Q, Mly M, ECS/SSS E, Single S, NA N.
							polData.mode=ConvetModefrmiNT(cursor.getString(9)).substring(0,1);
							polData.fup=ConvertToDate(cursor.getString(12)).replace("-", "/");
							LoanCalc frmsurr = new LoanCalc();
							// The quote is built before the status checks below, so DoSurrender
							// runs for every policy found, even when a status message is shown
							// instead.
							String surrstatement=frmsurr.DoSurrender(polData);
							// Column 26 is checked for Matured, Death and Surrender in that order.
							// Each match closes the input dialog with a short message instead of a
							// quote.
							if(cursor.getString(26).contains("Matured"))
							{
								Toast.makeText(getApplicationContext(),"Policy Matured",Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}else if(cursor.getString(26).contains("Death"))
							{Toast.makeText(getApplicationContext(), "Policy Death Claimed", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}else if(cursor.getString(26).contains("Surrender"))
							{Toast.makeText(getApplicationContext(), "Policy Fully Surrendered", Toast.LENGTH_SHORT).show();
								// A plan number containing any of these substrings gets a message
								// instead of a quote. Matching is by substring, so a plan such as
								// 8230 also matches 823. The | operator evaluates every contains
								// call.
								dialog.dismiss();
							}else if(polData.planNo.contains("164") | polData.planNo.contains("190") |  polData.planNo.contains("822") |  polData.planNo.contains("823") |  polData.planNo.contains("922") |  polData.planNo.contains("923") |  polData.planNo.contains("855") |  polData.planNo.contains("955") )
							{Toast.makeText(getApplicationContext(), "Term Plan, No Surrender, Loan.", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}else
							{
								dialog.dismiss();
								// The quote dialog is created only after the input dialog is
								// dismissed. Its window background is set transparent, so only the
								// loansurr layout's own views show.
								final Dialog dialog1 = new Dialog(PolicyTrackerHome.this);
								dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog1.setContentView(R.layout.loansurr);
								dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								WebView web=(WebView) dialog1.findViewById(R.id.webview1);  
								// From API 28 the HTML is Base64-encoded and loaded with the
								// base64 encoding, so characters such as # and % in the statement
								// are not read as URL escapes. Older releases take the raw string
								// with UTF-8.
								if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
								{
									String encodedString = android.util.Base64.encodeToString(surrstatement.getBytes(), Base64.DEFAULT);
									web.loadData(encodedString, "text/html; charset=UTF-8", "base64");
								}
								else
								{
									web.loadData(surrstatement,"text/html", "UTF-8");
								}
								// Continue and the header back button below both just dismiss the
								// quote dialog, leaving the menu screen as it was.
								Button btnContinue=(Button)dialog1.findViewById(R.id.btnContinue);
								btnContinue.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v)
									{
										dialog1.dismiss();
									}
								});

								ImageButton btnBackHeading=(ImageButton)dialog1.findViewById(R.id.btnBackHeading);
								btnBackHeading.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v)
									{
										dialog1.dismiss();
									}
								});
								dialog1.show();
							}

						}
						else
						{
							Toast.makeText(getApplicationContext(), "Policy not present in My Policies, please add "+txtPNo.getText().toString().trim()+" policy first", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					}

				}
			});

			Button btnCancel=(Button) dialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the soft keyboard before dismissing so it does not stay up over the
					// menu.
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtPNo.getWindowToken(), 0);
					dialog.dismiss();
				}
			});
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}
	private String fnPolicyCondition(String DOC,String FUP,String PTP,String Term,String PPT,String Mode){
		String status="Inforce";
		try {

			try {
				DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
				dtFUPDate = df.parse(dbHandler.ConvertToDate(FUP));
				curDate = df.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(Integer.parseInt(PPT)==1) {
				status = "Fully Paidup";
			}
			else {
				int iPendingDaysFUP = (int) ((curDate.getTime() / 86400000) - (int) (dtFUPDate.getTime() / 86400000));
				if (iPendingDaysFUP < 0) {
					status = "Inforce";
				} else if (iPendingDaysFUP > 180 & FUP.contains("0000") == false)
				{
					status = "Lapsed";
				} else if (iPendingDaysFUP > 180 - 15 & iPendingDaysFUP < 180) {
					status = "Close to Lapse";
				} else {
					//check PPT
					DOCDate.setYear(DOCDate.getYear() + 1900 + Integer.parseInt(PPT));
					int iPendingDaysPPT = (int) ((curDate.getTime() / 86400000) - (int) (DOCDate.getTime() / 86400000));
					if (iPendingDaysPPT > 0) {
						status = "Fully Paidup";
					} else {
						DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
						dtFUPDate.setYear(DOCDate.getYear() + 1900 + Integer.parseInt(Term));
						int iPendingDaysMAT = (int) ((curDate.getTime() / 86400000) - (int) (dtFUPDate.getTime() / 86400000));
						if (iPendingDaysMAT > 0) {
							status = "Matured";
						} else {
							if (Mode.contains("3") | Mode.contains("4")) {
								if (iPendingDaysMAT < 15) {
									status = "Grace";
								} else {
									status = "Inforce";
								}
							} else {
								if (iPendingDaysMAT < 30) {
									status = "Grace";
								} else {
									status = "Inforce";
								}
							}

						}
					}
				}
			}

		}
		catch(Exception e)
		{

		}
		return status;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Handles the back key on release the same way as btnBackHeading: it finishes with the
		// slide-right animation. Returning true stops the default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finish();
			overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	private void showLoanSurrMsg() {
		AlertDialog.Builder build=new AlertDialog.Builder(this);
		build.setTitle("Warning");
		build.setMessage("Due to incorrect results\n\nFor Some period do not use this option or get corrected loan/surrender quotation from branch, We are working on it to improve its results?");
		build.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		build.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();					
				Intent intent = new Intent(PolicyTrackerHome.this, PolicyStatusNew.class).putExtra("type", "LoanSurr");
				intent.putExtra("PNo", "");
				intent.putExtra("OPT", "Loan");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		build.show();
	}
	/**
	 * Returns 1 when the stored MerchantId string is longer than two characters, otherwise 0. The
	 * merchant tile uses this to choose between the login screen and the status screen.
	 */
	int fnCheckLoginMerchant()
	{
		int iSet=0;

		// Opens its own database handle instead of the db field.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
		String strTime=clsFunctions.GETSINGLEStr(db, "Select MerchantId FROM MerchantLogins");
		if(strTime.length()>2)
		{
			iSet=1;
		}
		return iSet;
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// Passes super the context returned by LocaleHelper.onAttach instead of newBase, so this
		// activity resolves its resources through that context.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
