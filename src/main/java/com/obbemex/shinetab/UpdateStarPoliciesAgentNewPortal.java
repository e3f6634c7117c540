/*
 * Lists an agency's locally stored policies whose numbers contain an asterisk (the "star"
 * policies), and replaces them with full policy numbers fetched from an agent web portal. onCreate
 * opens two SQLite databases, reads the agency's login fields and starts AsyncTaskFillList to fill
 * the list. The update button runs AsyncTaskAskLoginOTP, which reuses a stored token, tries an
 * MPIN login, or requests an OTP and shows a dialog. With a token in hand,
 * AsyncTaskSinglePolicyListAllPol resolves masked numbers that occur more than once and then
 * chains to AsyncTaskSinglePolicyListAllPol2, which resolves those that occur once and saves
 * everything gathered in finalList in one transaction. The tasks communicate only through activity
 * fields such as strAccesstoken, LoginID, finalList, iNoOfRec, iNewCount, iidone and ErrorMessage,
 * and request and response bodies pass through encodeRequest and decodeResponse.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.ShareData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * One screen holds the list, the login flow and the save. Its AsyncTask inner classes run one
 * after another and read and write the fields below instead of passing values between themselves.
 */
public class UpdateStarPoliciesAgentNewPortal extends Activity {
	SharedPreferences prefs;	
	/**
	 * Alphabet used only by encode. Index 64 ('=') is never reached there, because every index
	 * encode computes is masked or shifted into the range 0 to 63. decode and encodeCustomBase64
	 * carry their own 62-character alphabets instead.
	 */
	static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

	/**
	 * Device identifier read in onCreate; the MPIN login sends it RSA-encrypted as deviceId.
	 */
	String android_id;

	TextView lblPolicyCount,  lblProgress,lblResendOTP,lblClinetDetail;
	
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Folder holding both datafile.sqlite (opened read-write as Sdb) and mrtabledb.sqlite (opened
	 * read-only as dbMaster).
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	SQLiteDatabase Sdb;

	/**
	 * Read-only database passed only to clsfunctions.prcPolicyComm when a commission is worked out
	 * during the save.
	 */
	private SQLiteDatabase dbMaster;
	String MASTER_DB = "mrtabledb.sqlite";

	/**
	 * Supplies date conversions and single-value queries on Sdb that sit beside this class's own
	 * helpers.
	 */
	Databasehelper dbHelp = new Databasehelper(this);
	
	EditText txtSearchText, txtOTP;	
	Button btnUpdatePolicies;
	ListView list_view;

	Context context=this;
	ProgressBar pg;	
	
	String getURL;
	/**
	 * Base64 text of an X.509 RSA public key. rsaencrypt uses it for the password, the MPIN, the
	 * app id and the device id sent at login.
	 */
	String publickey ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";

	/**
	 * iNoOfRec is the row count of the running step's cursor and is shown as the total in the
	 * progress text. iidone becomes 1 when either step's doInBackground reaches its end and is
	 * never reset.
	 */
	int iNoOfRec = 0,iidone=0;
	/**
	 * LoginAgency comes from the intent and scopes every query. The other three keep these
	 * defaults unless onCreate finds an AgencyMaster row for the agency.
	 */
	String LoginID="00",LoginPass="",LoginAgency ="",DOB="";

	/**
	 * Parallel lists read at the same index. The MPIN login branch runs only when strAgCode
	 * contains LoginID and then takes the user key, mobile number and MPIN at that index.
	 */
	ArrayList<String> strAgCode=new ArrayList<String>();
	ArrayList<String> strUserKey=new ArrayList<String>();
	ArrayList<String> strMobileNo=new ArrayList<String>();
	ArrayList<String> strMPIN=new ArrayList<String>();
	

	CommonFunctions clsfunctions=new CommonFunctions();

	/**
	 * Handles for the two update steps; the onCancelled callbacks reach the running step through
	 * asyncSinglePolTaskAllPol.
	 */
	AsyncTaskSinglePolicyListAllPol asyncSinglePolTaskAllPol = null;
	AsyncTaskSinglePolicyListAllPol2 asyncSinglePolTaskAllPol2 = null;
	/**
	 * A single DefaultHttpClient serves every HttpGet and HttpPost in the login, resend, OTP and
	 * step-1 calls. Cookies it keeps from one response therefore go along with its later requests.
	 * The HttpURLConnection calls do not go through it.
	 */
	HttpClient client = new DefaultHttpClient();
	
	
	/**
	 * Outcome code of the login task, read by its onPostExecute: "RequestRejected",
	 * "ValidPreviousLogin", a mapped error text, or an exception's toString.
	 */
	String strResponse="";	
	

	/**
	 * Values parsed out of login responses. strAdamId and strOtpReference feed the resend and
	 * OTP-validate calls. strAccesstoken is sent as the Authorization header on every policy
	 * lookup.
	 */
	String strAdamId = "", strOtpReference = "",strAccesstoken="",strClientMobile="",strClientName="",strClientEmail="";	
	String enc_request_text = "";

	/**
	 * Counter appended to "NoName" so that each blank-named policy saved in one run gets a
	 * distinct family name.
	 */
	int noname=0;
	/**
	 * Resolved policies gathered by both steps and written by step 2. prcCheckExisting keeps
	 * entries unique by policyNumber.
	 */
	ArrayList<NBPoliciesListItems> finalList = new ArrayList<NBPoliciesListItems>();

	StarPolicyCustomListAdapter adapter;

	/**
	 * list holds every row fillList read. list4Search is rebuilt from it on each keystroke in the
	 * search box.
	 */
	ArrayList<StarPolicyViewItems> list = new ArrayList<StarPolicyViewItems>();
	ArrayList<StarPolicyViewItems> list4Search = new ArrayList<StarPolicyViewItems>();

	/**
	 * Count of brand-new Policies rows inserted by the save. It is zeroed again if the transaction
	 * fails, which onPostExecute of step 2 relies on.
	 */
	int iNewCount=0;
	/**
	 * Policy numbers reported as problems in the final message. Step 1 clears it at start.
	 */
	ArrayList<String> nupolicies=new ArrayList<String>();
	int allPoliciesCount = 0;	


	/**
	 * Written by prcCalCommissionNew. Because they are fields, a parse that fails there leaves the
	 * previous call's values in place, and the day count is then computed from those.
	 */
	Date DOCDate,dtFUPDate,curDate;

	/**
	 * Comma-joined policy numbers whose first unpaid date changed in this run. Each number is
	 * added at most once, guarded by a contains check.
	 */
	String strFUPUpdatedPolicies="";
	/**
	 * Cleared for each existing policy during the save. It then holds that policy's number if a
	 * new FUPUpdate row was inserted for it.
	 */
	ArrayList<String> arrCurFUP = new ArrayList<String>();
	/**
	 * Last commission returned by clsfunctions.prcPolicyComm, truncated to int.
	 */
	int iCommission=0;
	 ShareData shareData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the databases and login fields must be ready before
		// AsyncTaskFillList runs. The listeners registered last all read the adapter and list that
		// task fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_star_policies_agent_new_portal);
		prefs = getSharedPreferences("shinetab", MODE_PRIVATE);

		lblPolicyCount=(TextView) findViewById(R.id.lblPolicyCount);
		btnUpdatePolicies=(Button) findViewById(R.id.btnUpdatePolicies);
		txtSearchText=(EditText) findViewById(R.id.txtSearchText);	

		list_view=(ListView) findViewById(R.id.listview);
		
		pg=(ProgressBar) findViewById(R.id.progressBarSteps);		
		lblProgress=(TextView) findViewById(R.id.lblProgress);
		// Tints the indeterminate spinner blue.
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
		
		
		
		android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		Intent myIntent=getIntent();

		LoginAgency=myIntent.getStringExtra("Agency");		

		// Lifts the thread policy so network calls may run on the UI thread. The resend-OTP and
		// OTP-submit click handlers post HTTP requests directly from there, and without this they
		// would throw NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		StrictMode.VmPolicy.Builder builder11 = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder11.build());

		try { 
			shareData = new ShareData(getApplicationContext());
			// Any failure while opening the databases or reading AgencyMaster is only shown as a
			// toast, and onCreate carries on.
			Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

			dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null,
					SQLiteDatabase.OPEN_READONLY);
			// Counts the agency's rows in Allpolicies, the table step 1 searches for candidate
			// full numbers.
			allPoliciesCount=GetSingleRecordInt("select count(policyno) from Allpolicies where AGCODE=?",
					new String[]{LoginAgency});


			// Columns are read by position: 5 is the login id, 6 the password and 7 the date of
			// birth. If the agency has no row, the defaults remain.
			String strLogin="SELECT * FROM AgencyMaster Where AgencyCode=?";
			Cursor mCursor = Sdb.rawQuery(strLogin, new String[]{LoginAgency});
			int iReccount = mCursor.getCount();
			mCursor.moveToFirst();
			if (iReccount > 0) {

				LoginID=mCursor.getString(5);
				LoginPass=mCursor.getString(6);
				DOB=mCursor.getString(7);				
			}
			mCursor.close();
			

		} catch (Exception ex) {
			Toast.makeText(context, ""+ex.getMessage(), Toast.LENGTH_LONG).show();
		}

		try{
			// Fills the list off the UI thread; onPostExecute then binds the adapter and shows the
			// count.
			new UpdateStarPoliciesAgentNewPortal.AsyncTaskFillList().execute("");

		}catch(Exception ae){ae.fillInStackTrace();}

		final ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				prcGoBack();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

			}
		});

		btnUpdatePolicies.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {	
				// Counts the adapter currently bound, which may be a search-filtered subset. Login
				// starts only if that view shows at least one row.
				if(adapter.getCount()==0)
					Toast.makeText(getBaseContext(), "No Star Policies Found.", Toast.LENGTH_LONG).show();
				else
					new AsyncTaskAskLoginOTP().execute("");				

			}
		});	

		
		txtSearchText.addTextChangedListener (new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Matches the name without regard to case, and the policy number as a plain
				// substring with its asterisks. For example, typing "sha" keeps a row named
				// "RAMESH SHAH". Clearing the box rebinds the full list.
				if(txtSearchText.getText().toString().length()>0)
				{
					list4Search.clear();
					for (int i = 0; i< list.size(); i++) {
						String sname = list.get(i).Name;
						String spolicy = list.get(i).PolicyNo;

						if (sname.toUpperCase().contains(
								txtSearchText.getText().toString().toUpperCase())
								||spolicy.contains(
										txtSearchText.getText().toString()))
							list4Search.add(list.get(i));

					}		
					adapter = new StarPolicyCustomListAdapter(context,R.id.listView1, 
							list4Search,"Agent");

					list_view.setAdapter(adapter);
					lblPolicyCount.setText("Total Star Policies: "+adapter.getCount());
				}
				else
				{
					adapter = new StarPolicyCustomListAdapter(context,R.id.listView1, 
							list,"Agent");

					list_view.setAdapter(adapter);
					lblPolicyCount.setText("Total Star Policies: "+adapter.getCount());

				}
			}
		});		
		
	}

	

	/**
	 * Public form with no bind arguments; it delegates to the private overload.
	 */
	public int GetSingleRecordInt(String strQuery) {
		return GetSingleRecordInt(strQuery, null);
	}

	/**
	 * Returns the first column of the first row as an int. It returns 0 when there are no rows or
	 * that value is NULL. For example, a count query giving 12 returns 12, and a max() on an empty
	 * table gives NULL and so 0. The cursor is closed on every path.
	 */
	private int GetSingleRecordInt(String strQuery, String[] args) {
		int iReccount;
		Cursor mCursor = Sdb.rawQuery(strQuery, args);
		iReccount = mCursor.getCount();
		mCursor.moveToFirst();

		if (iReccount < 1) {

			mCursor.close();
			return 0;
		} else {
			if (mCursor.getString(0) == null) {
				mCursor.close();
				return 0;
			}
			int icnt = mCursor.getInt(0);
			mCursor.close();
			return icnt;
		}

	}	

	/**
	 * Returns the first column of the first row, or "0" when there is no row or the value is NULL.
	 * Callers treat "0" as "not found", so a stored value of exactly "0" reads the same as a
	 * missing one.
	 */
	private String getSingleString(String query, String[] args) {
		Cursor c = Sdb.rawQuery(query, args);
		try {
			if (c.moveToFirst() && c.getString(0) != null)
				return c.getString(0);
			return "0";
		} finally {
			c.close();
		}
	}

	private void fillList(String query) {
		fillList(query, null);
	}

	/**
	 * Rebuilds list from a query whose column order must be: name, policy number, DOC, plan, SA,
	 * total premium, FUP date, pay mode, status, agency code, term, plan name. Any exception is
	 * only printed, which can leave the list partly filled.
	 */
	private void fillList(String query, String[] args) {
		try {
			list.clear();

			Cursor  mCursor2 = Sdb.rawQuery(query, args);

			mCursor2.moveToFirst();

			while (!mCursor2.isAfterLast()) {

				String  sName = mCursor2.getString(0);
				// A stored name of "0" is shown as "No Name".
				if("0".equals(sName))
					sName="No Name";
				String  sLApolicy="-";String  sDOC="-";
				String  sPlan="-";String  sSA="-";String  sPremium="-";
				String  sFUPDate="-";  String  sPayMode="-";


				// Columns 1 to 7 fall back to "-" when NULL. Columns 8 to 11 are concatenated
				// directly, so a NULL there shows as the text "null".
				if(mCursor2.getString(1)!=null)
					sLApolicy = mCursor2.getString(1);				
				if(mCursor2.getString(2)!=null)
					sDOC = mCursor2.getString(2);
				if(mCursor2.getString(3)!=null)
					sPlan = mCursor2.getString(3);
				if(mCursor2.getString(4)!=null)
					sSA = mCursor2.getString(4);	
				if(mCursor2.getString(5)!=null)
					sPremium = mCursor2.getString(5);	
				if(mCursor2.getString(6)!=null)
					sFUPDate = mCursor2.getString(6);
				if(mCursor2.getString(7)!=null)
					sPayMode = mCursor2.getString(7);			

				// SA and premium pass through prcgivespacesinNumbers; a "-" placeholder comes back
				// unchanged because it has three characters or fewer.
				list.add(new StarPolicyViewItems(""+sName,""+sLApolicy,""+sDOC,
						""+sPlan,""+prcgivespacesinNumbers(sSA),""+prcgivespacesinNumbers(sPremium),
						""+sFUPDate,""+sPayMode,""+mCursor2.getString(8),""+mCursor2.getString(9),""+mCursor2.getString(10),""+mCursor2.getString(11)));


				mCursor2.moveToNext();
			}
			mCursor2.close();


		} catch (Exception ex) {
			ex.printStackTrace();

		}	
	}

	/**
	 * Inserts grouping commas: first after the last three digits, then after every two, as in the
	 * Indian numbering system. For example, "1234567.50" splits into "1234567" and "50", the
	 * length is 7, and the result is "12,34,567.50". "250000" gives "2,50,000". Whole parts longer
	 * than nine digits fall through every branch, so the result is empty apart from any decimals.
	 * A null input throws.
	 */
	public static String prcgivespacesinNumbers(String amount){		
		String sPaise = "";
		if(amount.contains(".")){
		sPaise = amount.substring(amount.indexOf(".")+1);
		amount = amount.substring(0,amount.indexOf("."));
		}
		
		String outputStr = "";
		if(amount.length()<=3)
			outputStr = "" + amount;
		else if(amount.length()==4)
			outputStr = amount.substring(0, 1) + "," + amount.substring(1, 4);
		else if(amount.length()==5)
			outputStr = amount.substring(0, 2) + "," + amount.substring(2, 5);
		else if(amount.length()==6)
			outputStr = amount.substring(0, 1) + "," + amount.substring(1, 3)+","+amount.substring(3, 6);
		else if(amount.length()==7)
			outputStr = amount.substring(0, 2) + "," + amount.substring(2, 4)+","+amount.substring(4, 7);
		else if(amount.length()==8)
			outputStr = amount.substring(0, 1) + "," + amount.substring(1, 3)+","+amount.substring(3, 5)+","+amount.substring(5, 8);
		else if(amount.length()==9)
			outputStr = amount.substring(0, 2) + "," + amount.substring(2, 4)+","+amount.substring(4, 6)+","+amount.substring(6, 9);
				
		if(!sPaise.equals("")) outputStr = outputStr + "." + sPaise;
			return outputStr;
	}
	@SuppressWarnings("deprecation")
	public void prcGoBack() 	{

		if(Sdb.isOpen())
			Sdb.close();

		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	
	}
	
	/**
	 * Returns [commission type, commission amount]. The policy year is the whole days since DOC
	 * divided by 365, truncated, plus one. For example, 400 days gives 1.09, then "1", then year
	 * 2, so "Renewal". 100 days gives 0.27, then year 1, so "New". If anything throws, the
	 * elements stay null and are stored as such.
	 */
	public String[] prcCalCommissionNew(String strDOC, String strLastFUP, String strNextFUP,
			String strMode, String strModalPremium, String strPolicyTerm, String strPPT,
			String strPlan) {

		String[] strCommType = new String[2];

		try {
			Calendar cal = Calendar.getInstance();
			int iYear = cal.get(Calendar.YEAR);
			int iMonth = cal.get(Calendar.MONTH) + 1;
			int iDate = cal.get(Calendar.DATE);

			String cur_Date = "" + iDate;
			if (cur_Date.length() == 1)
				cur_Date = "0" + iDate;
			String cur_Month = "" + iMonth;
			if (cur_Month.length() == 1)
				cur_Month = "0" + iMonth;

			// Today as dd-MM-yyyy, the same pattern myFormat uses to parse it back.
			String strCurrentDate = cur_Date + "-" +cur_Month + "-" + iYear;

			try {
				SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
				try {

					DOCDate = myFormat.parse(dbHelp.ConvertToDate(strDOC));
					dtFUPDate = myFormat.parse(dbHelp.ConvertToDate(strNextFUP));

					curDate = myFormat.parse(strCurrentDate);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Converts each date to whole days since the epoch so that the difference counts
			// calendar days.
			long cDates = curDate.getTime() / (1000 * 60 * 60 * 24);
			long pDates = DOCDate.getTime() / (1000 * 60 * 60 * 24);

			int iDiff=(int) (cDates - (int) pDates);

			double strPolPeriod = Double.valueOf(iDiff) / Double.valueOf(365);
			String strPStr = String.valueOf(strPolPeriod);
			// Keeps the text before the decimal point. "-1" is a special case that takes the
			// integer quotient instead of adding one. Other negatives such as -100 days give "-0",
			// which parses to 0 and then becomes year 1.
			String pArray = strPStr.substring(0, strPStr.indexOf("."));
			if(pArray.equals("-1"))
				iYear = iDiff / 365;
			else
				iYear = Integer.parseInt(pArray) + 1;			

			// The status passed to the commission routine is always "Inforce", whatever the
			// policy's own status.
			String strCustStatus = "Inforce";

			iCommission = (int) clsfunctions.prcPolicyComm(dbMaster, strCustStatus,
					strDOC, strLastFUP, clsfunctions.ConvertToSQLiteDate(strNextFUP), strPolicyTerm, strPPT, strMode,
					strModalPremium, strPlan);

			if (iYear == 1)
				strCommType[0] = "New";
			else
				strCommType[0] = "Renewal";

			strCommType[1] = "" + iCommission;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return strCommType;
	}
	/**
	 * Today as yyyy-MM-dd with zero-padded month and day, so the fifth day of the third month ends
	 * "-03-05". It is stored as UpdateDate on FUPUpdate rows.
	 */
	private String prcGetCurDate() {
		Calendar cal = Calendar.getInstance();
		int iYear = cal.get(Calendar.YEAR);
		int iMonth = cal.get(Calendar.MONTH) + 1;
		int iDate = cal.get(Calendar.DATE);

		String cur_Date = "" + iDate;
		if (cur_Date.length() == 1)
			cur_Date = "0" + iDate;
		String cur_Month = "" + iMonth;
		if (cur_Month.length() == 1)
			cur_Month = "0" + iMonth;

		String strcurrentdate = iYear + "-" + cur_Month + "-" + cur_Date;
		return strcurrentdate;
	}
	
	/**
	 * Reads the date as day, month, year, split on "/" if present and otherwise on "-". It adds
	 * the term to the year and returns year-month-day. For example, a year part of 2001 with term
	 * "20" gives 2021 with the same month and day. A date with fewer than three parts, or a
	 * non-numeric year or term, throws to the caller; during the save that rolls back the
	 * transaction.
	 */
	private String toMaturityDate(String strDate,String strTerm) {
        String mdate="",strF="";
        String[] arrOfStr;
        if(strDate.contains("/"))
        	arrOfStr= strDate.split("/");
        else
        	arrOfStr= strDate.split("-");
   		strF=arrOfStr[2];
   		strF=""+(Integer.parseInt(strF)+Integer.parseInt(strTerm));
   		mdate=""+strF+"-"+arrOfStr[1]+"-"+arrOfStr[0];
       return mdate;
    }

	/**
	 * Starts from the term and overrides it by plan number. Some plans get a fixed value, some get
	 * the term minus 3 or minus 5, and two groups map particular terms through a small table. For
	 * example, plan 834 with term 25 gives "20", plan 836 with term 21 gives "15", and plan 836
	 * with term 18 stays "18". Plans not listed keep the term.
	 */
	String fnGetPPT(String strPlan, String strTerm) {
		String strPPT;
		strPPT = strTerm;

		// This parse sits outside the try, so a non-numeric plan throws to the caller. A
		// non-numeric term in the subtracting branches is swallowed, and the term is returned
		// unchanged.
		int plan = Integer.parseInt(strPlan);
		try {

			if(plan==189)
			{
				strPPT="0";
			}else if(plan==106)
			{
				strPPT="12";
			}else if(plan==107)
			{
				strPPT="15";
			}else if(plan==108)
			{
				strPPT="18";
			}else if(plan==186)
			{
				strPPT="5";
			}else if(plan==175|plan==816|plan==817|plan==846
					|plan==946|plan==850|plan==853)
			{
				strPPT="1";
			}else if(plan==820|plan==920)
			{
				strPPT="15";
			}else if(plan==821|plan==93|plan==921|plan==75)
			{
				strPPT="20";
			}else if(plan==830)
			{
				strPPT="9";
			}else if(plan==833|plan==930)
			{
				strPPT=""+(Integer.parseInt(strPPT) - 3);
			}else if(plan==834|plan==184|plan==185|plan==934)
			{
				strPPT=""+(Integer.parseInt(strPPT) - 5);
			}else if(plan==836|plan==936)
			{
				if (Integer.parseInt(strPPT) == 16)
					strPPT="10";
				else if (Integer.parseInt(strPPT) == 21)
					strPPT="15";
				else if (Integer.parseInt(strPPT) == 25)
					strPPT="16";									
			}else if(plan==847|plan==848|plan==947|plan==948)
			{
				if (Integer.parseInt(strPPT) == 14)
					strPPT="10";
				else if (Integer.parseInt(strPPT) == 16)
					strPPT="12";
				else if (Integer.parseInt(strPPT) == 18)
					strPPT="14";
				else if (Integer.parseInt(strPPT) == 20)
					strPPT="16";
			}
			
		} catch (Exception ex) {
		}
		return strPPT;
	}

	

	/**
	 * The new key is dbHelp's max(PrimeKey) plus one. The row gets a placeholder mobile number.
	 * The insert's result is not checked, so the key is returned either way.
	 */
	private int fnAddFamily(int param, String strLAName) {
		int iPrimeKey = 0;
		int iMaxPrimeKey;
		iMaxPrimeKey = dbHelp.GetSingleRecordInt(Sdb,"Select max(PrimeKey) from FamilyMaster") + 1;
		iPrimeKey = iMaxPrimeKey;

		ContentValues cv = new ContentValues();
		cv.put("PrimeKey", "" + iPrimeKey);		
		cv.put("FamilyName", strLAName);
		cv.put("MobileNo", "0000000000");

		Sdb.insert("FamilyMaster", null, cv);
		return iPrimeKey;
	}

	/**
	 * Uses the same max-plus-one key scheme. It links the member to its family through
	 * Family_PrimeKey and fills sex, age and both dates with fixed placeholders. Extra1 "1"
	 * matches the value the save puts on Policies rows.
	 */
	private int fnAddFamilyMember(int param, int iFamilyPrimeKey, String strLAName,String strMobileNo) {
		int iPrimeKey = 0;
		int iMaxPrimeKey;
		iMaxPrimeKey = dbHelp.GetSingleRecordInt(Sdb,"Select max(PrimeKey) from FamilyMemberMaster") + 1;
		iPrimeKey = iMaxPrimeKey;

		ContentValues cv = new ContentValues();
		cv.put("PrimeKey", "" + iPrimeKey);
		cv.put("Family_PrimeKey", iFamilyPrimeKey);
		cv.put("MemberName", strLAName);
		cv.put("Sex", 0);
		cv.put("R_DOB", "1890-01-01");
		cv.put("Age", 0);
		cv.put("WeddedOn", "1890-01-01");
		cv.put("MobileNo", strMobileNo);
		cv.put("Extra1", "1");

		Sdb.insert("FamilyMemberMaster", null, cv);

		return iPrimeKey;
	}

	/**
	 * The OK button sets AgencyMasterList.isChanged before closing the database and leaving. The
	 * dialog is the only way this result is shown.
	 */
	private void ShowDialogBoxonSave(String sMsg) {

		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this)
		.setTitle("Information");
		dlgAlert.setMessage(sMsg);

		dlgAlert.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				AgencyMasterList.isChanged=true;
				prcGoBack();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

			}
		});

		dlgAlert.show();

	}	

	/**
	 * Encodes with the platform default charset. Base64.DEFAULT inserts line breaks and ends with
	 * one, which is why every caller strips "\n" before using the result in a header or URL.
	 */
	public static String Base64Encode(String input) {
		byte[] data = input.getBytes();
		return Base64.encodeToString(data, Base64.DEFAULT);
	}		

	/**
	 * Applies encode, reverses the result, and applies encode again; decode undoes this in reverse
	 * order. For example, "A" encodes to "QQ", which reversed is still "QQ", and encoding "QQ"
	 * gives "UVE".
	 */
	public static String encodeRequest(String param) {		
		return encode(reverseString(encode(param)));
	}

	public static String reverseString(String s)
	{
		// Returns "" for empty input; null input throws.
		if (s.length() > 0) {
			return new StringBuilder(s).reverse().toString();
		}
		return "";
	}

	/**
	 * Any exception during decoding becomes "", so callers' contains checks then all fail.
	 */
	public static String decodeResponse(String param)
	{
		try {
			return decode(param);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return "";
	}

	// Decodes, reverses the result and decodes it once more
	public static String decode(String datastring) 
	{
		// rtn stays empty through the first pass only. The loop therefore normally runs twice:
		// pass one decodes and stores the reversed text, and pass two decodes that and returns it.
		// For example, "UVE" decodes to "QQ", reversed "QQ", which decodes to "A". If pass one
		// yields nothing, the loop keeps decoding "" until its bound and returns "".
		String rtn = "";
		for(int i=0;i<62;i++)
		{
			// Drops every character outside the Base64 set. '+', '/' and '=' survive this filter
			// but are absent from keyStr, so indexOf gives -1 for them.
			String base64input = datastring.replaceAll("[^a-zA-Z0-9+/=]", "");
			String keyStr ="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
			ArrayList<String> AL = new ArrayList<String>();
			int index2 = 0;
			String decOut = "";

			while(index2 < base64input.length()){                

				// Reads up to four characters per group. A group cut short at the end of the input
				// has its missing characters replaced by 0 through the caught index exception.
				short enc1 = (short) keyStr.indexOf(base64input.charAt(index2++));
				short enc2 = 0;
				short enc3 = 0;
				short enc4 = 0;

				try{    				
					enc2 = (short) keyStr.indexOf(base64input.charAt(index2++));
				}catch(Exception e){enc2 = 0;} 

				try{   
					enc3 = (short) keyStr.indexOf(base64input.charAt(index2++));
				}catch(Exception e){ enc3 = 0;} 

				try{    
					enc4 = (short) keyStr.indexOf(base64input.charAt(index2++));
				}catch(Exception e){enc4 = 0;} 

				// Rebuilds three 8-bit values from four 6-bit ones. Values of zero are dropped
				// rather than appended, which is how the missing padding at the end is absorbed.
				short bufferdec22 = (short) ((enc1 << 2) | (enc2 >> 4));
				short bufferdec32 = (short) (((enc2 & 15) << 4) | (enc3 >> 2));
				short bufferdec33 = (short) (((enc3 & 3) << 6) | enc4);

				if (bufferdec22 != 0) {                    
					AL.add(String.valueOf( (char) bufferdec22));
				}
				if (bufferdec32 > 0 && enc3 != 64) {      
					AL.add(String.valueOf( (char) bufferdec32));
				}
				if (bufferdec33 > 0 && enc4 != 64) {    
					AL.add(String.valueOf( (char) bufferdec33));   
				}
			}

			decOut = TextUtils.join("", AL);
			AL.clear();

			if(!rtn.equals(""))
				return decOut;

			rtn = new StringBuffer(decOut).reverse().toString();
			datastring = rtn;
		}
		return rtn;	
	}	

	/**
	 * Joins code points into a string, expanding any above the 16-bit range into surrogate pairs.
	 */
	public static  String fromCharCode(int... codePoints) {
		StringBuilder builder = new StringBuilder(codePoints.length);
		for (int codePoint : codePoints) {
			builder.append(Character.toChars(codePoint));
		}
		return builder.toString();
	}
	/**
	 * Turns the text into UTF-8 byte values held one per char in the range 0 to 255, after
	 * changing CRLF to LF. For example, 'é' (233) becomes the two chars 195 and 169. encode then
	 * treats each char as one byte.
	 */
	public static String _utf8_encode(String s){
		String string = s;

		string = string.replaceAll("\r\n", "\n"); 
		String utftext = ""; 

		for (int n = 0; n < string.length(); n++) { 
			int c = Character.codePointAt(string,n);

			if (c < 128) {
				utftext +=  fromCharCode(c);
			}else if((c > 127) && (c < 2048)) {
				utftext +=   fromCharCode((c >> 6) | 192);
				utftext +=  fromCharCode((c & 63) | 128);
			} else {
				utftext +=  fromCharCode((c >> 12) | 224);
				utftext +=  fromCharCode(((c >> 6) & 63) | 128);
				utftext +=  fromCharCode((c & 63) | 128);
			}         
		}
		return utftext;      
	}     

	/**
	 * Standard Base64 over those byte values using _keyStr, but with no '=' padding. A final pair
	 * of bytes yields three characters and a final single byte yields two. For example, "A" (65)
	 * gives indices 16 and 16, so "QQ".
	 */
	public static String encode(String input){ 
		String output = "";
		int i = 0;
		int enc1=0,enc2=0,enc3=0,enc4=0,chr1 = 0,chr2 = 0,chr3 = 0; 

		String utf8_encode=_utf8_encode(input);

		while (i < utf8_encode.length()) { 	

			if((utf8_encode.length()>=i+3))
			{
				chr1 = Character.codePointAt(utf8_encode,i++);            
				chr2 = Character.codePointAt(utf8_encode,i++);      
				chr3 = Character.codePointAt(utf8_encode,i++);

				enc1 = chr1 >> 2;
				enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
				enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
				enc4 = chr3 & 63;

				if (Double.valueOf(chr2).isNaN()) {
					enc3 = enc4 = 63;
				} else if (Double.valueOf(chr3).isNaN()) {
					enc4 = 63;
				}

				output = output + _keyStr.charAt(enc1) + _keyStr.charAt(enc2) + _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
			}
			else if((utf8_encode.length()>=i+2))
			{
				chr1 = Character.codePointAt(utf8_encode,i++);            
				chr2 = Character.codePointAt(utf8_encode,i++);      

				enc1 = chr1 >> 2;
				enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
				enc3 = (chr2 & 15) << 2;

				output = output + _keyStr.charAt(enc1) + _keyStr.charAt(enc2) + _keyStr.charAt(enc3);				
			}
			else if(utf8_encode.length()>=i+1)
			{
				chr1 = Character.codePointAt(utf8_encode,i++);            

				enc1 = chr1 >> 2;
				enc2 = (chr1 & 3) << 4;

				output = output + _keyStr.charAt(enc1) + _keyStr.charAt(enc2);				
			}
			else
				break;

		}
		return output;
	}	

	/**
	 * Decodes the Base64 key with java.util.Base64 on API 26 and above and with
	 * android.util.Base64 below. It returns null if the algorithm or key spec is rejected, and
	 * cipher.init then throws InvalidKeyException.
	 */
	public PublicKey getPublicKey(String rsa) {
		PublicKey publickey = null;
		try {
			X509EncodedKeySpec keySpec;
			if (Build.VERSION.SDK_INT >= 26) {
				 keySpec = new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(rsa.getBytes()));
			} else{
				 keySpec = new X509EncodedKeySpec(Base64.decode(rsa.getBytes(), Base64.NO_WRAP));
			}

			KeyFactory  keyFactory;

			keyFactory = KeyFactory.getInstance("RSA");
			publickey = keyFactory.generatePublic(keySpec);
			return publickey;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}

		return publickey;
	}

	/**
	 * Encrypts the message's default-charset bytes with RSA and PKCS#1 v1.5 padding and returns
	 * the ciphertext as Base64 without line breaks. The padding is random, so the same message
	 * encrypts differently on each call. Messages longer than the key size allows make doFinal
	 * throw.
	 */
	public String rsaencrypt(String message,String public_key) throws
	BadPaddingException, IllegalBlockSizeException,
	InvalidKeyException, NoSuchPaddingException,NoSuchAlgorithmException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		PublicKey key=getPublicKey(public_key);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] bb;

		if (Build.VERSION.SDK_INT >= 26) {
			bb=java.util.Base64.getEncoder().encode(cipher.doFinal(message.getBytes()));
		} else{
			bb= Base64.encode(cipher.doFinal(message.getBytes()), Base64.NO_WRAP);
		}

		String nv_plain_text =(new String(bb));
		return nv_plain_text;
	}

	/**
	 * Base64 over 16-bit chars with a 62-character alphabet and no padding. A missing second or
	 * third char becomes 0, and output for it is left out. For example, "12" gives indices 12, 19
	 * and 8, so "MTI". Any computed index of 62 or more makes charAt throw, and the catch then
	 * returns "". This happens, for example, when the third char is '>' (62).
	 */
	public static String encodeCustomBase64(String EncodeStr){
		try{
			ArrayList<String> AL = new ArrayList<String>();
			String sg64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";							
			int index2 = 0;

			short enc1,enc2,enc3,enc4;
			short chr1,chr2,chr3;
			enc1=enc2=enc3=enc4= (short) 0;
			chr1=chr2=chr3= (short) 0;
			while (index2 < EncodeStr.length()) { 				
				try{ chr1 = (short)   EncodeStr.charAt(index2++);        	} catch(Exception e){ chr1 = 0;}
				try{ chr2 = (short)   EncodeStr.charAt(index2++);        	} catch(Exception e){ chr2 = 0;}
				try{ chr3 = (short)    EncodeStr.charAt(index2++);        	} catch(Exception e){ chr3 = 0;}

				// With unsigned shifts, a char of 248 or more gives an enc1 past the alphabet. So
				// only ASCII-range text such as digits and letters is encoded reliably.
				enc1=(short) ((chr1>>>2));
				enc2=(short) (((chr1&3)<<4) | (chr2 >>> 4));

				enc3=(short) (((chr2&15)<<2)| (chr3 >>> 6));

				enc4=(short) (chr3&63);

				AL.add(new Character(sg64.charAt(enc1)).toString() + Character.toString(sg64.charAt(enc2)) );

				if(chr2 != 0){
					if(chr3 != 0)
						AL.add(new Character(sg64.charAt(enc3)).toString() + Character.toString(sg64.charAt(enc4)));
					else
						AL.add(String.valueOf(sg64.charAt(enc3)));
				}
			}
			String encode_base64=TextUtils.join("", AL);
			AL.clear();
			return encode_base64;
		}catch(Exception ex){}

		return "";
	}
	/**
	 * Applies encodeCustomBase64, reverses the result, then places a character of keyStr after
	 * each of the first 13 characters. The key is read backwards from index 12 down to 0.
	 * Characters past the thirteenth are copied unchanged. Any exception returns "".
	 */
	public static String encodeReversedKeyed(String param) {
		try{		

			param=encodeCustomBase64(param);
			param = new StringBuffer(param).reverse().toString();

			String keyStr ="XifXtU234o00_";
			String finstr="";
			for(int i=0;i<param.length();i++){
				if(13-i>0) 

					finstr += param.charAt(i)+""+keyStr.charAt(13-(i+1)); 
				else 
					finstr += param.charAt(i);
			}
			return finstr;
		}catch(Exception ex){}
		return "";
	}	

	
	/**
	 * Linear scan of finalList comparing policyNumber; it returns true if any entry matches.
	 */
	private boolean prcCheckExisting(String paramString) {
		boolean CheckExisting = false;
		for (int i = 0; i < this.finalList.size(); i++) {
			if (this.finalList.get(i).policyNumber.equals(paramString)) {
				CheckExisting = true;
			}
		}
		return CheckExisting;
	}
	
	/**
	 * Step 1 covers masked numbers that occur more than once in the whole Policies table, since
	 * the group-by subquery ignores agency. For each such row of this agency, candidate full
	 * numbers come from AllPolicies rows that mask to the same text, and each candidate is checked
	 * against the portal.
	 */
	class AsyncTaskSinglePolicyListAllPol extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lblProgress.setText("Step 1 : Updating Star Policies..\nPlease Wait...");
		}

		@Override
		protected String doInBackground(String... params) {

			try {	

				int iRecPos=0;
				publishProgress(""+iRecPos);				

				try {
					// Both shared collections start empty so that a repeated run does not carry
					// over earlier matches.
					nupolicies.clear();
					finalList.clear();
					// Column positions in this select (0 agency code through 11 policy number) are
					// what every getString index below refers to.
					String strGetNonEPolicies = "Select AgencyCode,MemberName,DOC,[Plan],Term,PayMode,"
							+ "SA,FUPDate,TotalPremium,Status,'' as PlanName,PolicyNo from Policies join "
							+ "FamilyMemberMaster on policies.LA_Primekey=FamilyMemberMaster.PrimeKey join "
							+ "AgencyMaster on policies.Agency_Primekey=AgencyMaster.PrimeKey where "
							+ "Agency_Primekey=(select primekey from AgencyMaster where AgencyCode=?) "
							+ "and policyno in (select policyno from Policies where policyno like '%*%' "
							+ "group by policyno having count(policyno)>1) order by DOC Desc";			




					Cursor mCursorPolicies = Sdb.rawQuery(strGetNonEPolicies, new String[]{LoginAgency});
					// Stored in the field so that onProgressUpdate can show the total.
					iNoOfRec = mCursorPolicies.getCount();
					mCursorPolicies.moveToFirst();
					iRecPos=1;
					while (!mCursorPolicies.isAfterLast()) {

						// A failure while matching moves on to the next star policy
						try {
							// Builds the mask from the first character, four asterisks and
							// characters 6 to 9. For example, a full number "123456789" masks to
							// "1****6789" and is a candidate for that star policy. The select is
							// "*", so column 0 of AllPolicies must be the policy number.
							String strgetMainPolicy = "select * from AllPolicies where substr(policyno,1,1)"
									+ "||'****'||substr(policyno,6,4)==?";


							Cursor mCursorPolicies2 = Sdb.rawQuery(strgetMainPolicy, new String[]{mCursorPolicies.getString(11)});
							mCursorPolicies2.moveToFirst();
							
							while (!mCursorPolicies2.isAfterLast()) {

								// The current time in seconds makes each request URL distinct.
								String strDC =""+TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) ;
								String strURL="https://ebiz.licindia.in/BFFService/policy/policyInfo?policyNumber="+encodeReversedKeyed(mCursorPolicies2.getString(0))+"&_dc="+strDC;
								HttpGet httpget = new HttpGet(strURL);

								// The token obtained at login; an empty or expired one gets a
								// rejected response.
								httpget.addHeader("Authorization", strAccesstoken);
								httpget.addHeader("Channel", "TEST");
								
								httpget.setHeader("Referer", "https://ebiz.licindia.in/D2CPM/?_ga=2.72703123.1272923387.1677050657-120722208.1677050657");
								httpget.addHeader("content-type", "application/json");
								httpget.addHeader("LOCALE", "IN_En");

								httpget.setHeader("Sec-Fetch-Dest", "empty");
								httpget.setHeader("Sec-Fetch-Mode", "cors");
								httpget.setHeader("Sec-Fetch-Site", "same-origin");

								// "MIS:" followed by the Base64 of strAuthKey(LoginID), with the
								// line break Base64.DEFAULT appends removed.
								httpget.addHeader("AuthorizationKey", "MIS:"+Base64Encode(clsfunctions.strAuthKey(LoginID)).replace("\n", ""));

								httpget.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Safari/537.36");
								httpget.addHeader("userCode", LoginID);
								httpget.addHeader("X-Requested-With", "XMLHttpRequest");
								httpget.addHeader("accept-encryption", "EDBRNR");						

								// BasicResponseHandler throws HttpResponseException for any status
								// of 300 or more. That exception lands in the per-row catch and
								// abandons the remaining candidates of this row.
								HttpResponse response = client.execute(httpget);
								ResponseHandler<String> handler = new BasicResponseHandler();						

								String body = "";

								body = handler.handleResponse(response);

								// Cheap text checks come before JSON parsing; only a body naming
								// the assured is parsed.
								boolean bstats = body.contains("200") | body.contains("Success");
								boolean bRes = body.contains("nameOfAssured");
								boolean bMatched = false;
								if (bstats & bRes) {

									JSONObject jsnobject = new JSONObject(body);
									JSONObject sObject = jsnobject.getJSONObject("policy");

									// Compares the portal's commenceDate, plan and premium with
									// the local DOC, Plan and TotalPremium as exact strings,
									// ignoring only ".00". For example, a portal premium of
									// "12000.00" matches a local "12000".
									if(sObject.getString("commenceDate").equals(mCursorPolicies.getString(2)) && 
											sObject.getString("plan").equals(mCursorPolicies.getString(3)) && 
											sObject.getString("premium").replace(".00", "").equals(mCursorPolicies.getString(8).replace(".00", "")))
									{
											bMatched = true;
											// Adds the candidate's full number with details from
											// the local masked row. Quotes are doubled and ".00"
											// and commas removed. The masked number is kept so
											// that the save can delete the masked row, where the
											// doubling is undone.
											if(!prcCheckExisting(mCursorPolicies2.getString(0)))				
											finalList.add(new NBPoliciesListItems(""+mCursorPolicies2.getString(0),""+mCursorPolicies.getString(0).trim(),
											""+mCursorPolicies.getString(1).replace("'","''"),
											""+mCursorPolicies.getString(2),""+mCursorPolicies.getString(3),
											""+mCursorPolicies.getString(4).replace(".00", ""),""+mCursorPolicies.getString(5).replace(".00", ""),
											""+mCursorPolicies.getString(6).replace(".00", "").replace(",",""),""+mCursorPolicies.getString(7),
											""+mCursorPolicies.getString(8).replace(".00", "").replace(",",""),
											""+mCursorPolicies.getString(9),""+mCursorPolicies.getString(10).replace("'","''"),
											""+mCursorPolicies.getString(11).replace("'","''"),""));		

									}

								}
								// Fall back to the masked-info lookup when the policy details could not be matched
								if(!bMatched){								

									BufferedReader reader = null;
									try
									{
										// Milliseconds this time, used the same way to make the
										// URL distinct.
										long epoch2 = System.currentTimeMillis();
										// Sends the masked number as Base64 with its line break
										// removed, the premium without ".00" or commas, and the
										// trimmed agency code.
										getURL = "https://ebiz.licindia.in/AgentBFFService/agentpolicy/policyMaskedInfo?policyNo="+ Base64Encode(mCursorPolicies.getString(11).replace("'","''")).replace("\n", "") +
												"&instalmentPremium=" +mCursorPolicies.getString(8).replace("'","''").replace(".00", "").replace(",","")+ "&agencyCode="+ mCursorPolicies.getString(0).replace("'","''").trim() + "&_dc="+ epoch2;
										URL url = new URL(getURL);
										HttpURLConnection conn = (HttpURLConnection) url.openConnection();
										conn.setRequestMethod("GET");
										// Three-second connect and read limits. A timeout throws
										// into the surrounding catch and leaves this candidate
										// unresolved.
										conn.setConnectTimeout(3000);
										conn.setReadTimeout(3000);
										conn.setInstanceFollowRedirects(true); 
										conn.setRequestProperty("Content-Type", "application/json"); 
										conn.setRequestProperty("Accept-Encryption", "EDB");
										conn.setRequestProperty("LOCALE", "IN_En");
										conn.setRequestProperty("Authorization", strAccesstoken);

										conn.setRequestProperty("AuthorizationKey", "MIS:"+Base64Encode(clsfunctions.strAuthKey(LoginID)).replace("\n", ""));
										conn.setRequestProperty("Host", "ebiz.licindia.in");
										conn.setRequestProperty("Referer", "https://ebiz.licindia.in/AgentPortal/");
										conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
										conn.setRequestProperty("Accept-Encoding", "gzip, deflate, br");										
										conn.setRequestProperty("Origin", "https://ebiz.licindia.in");

										conn.setRequestProperty("Channel", "TEST");
										conn.setRequestProperty("userCode", LoginID);
										conn.setRequestProperty("LOCALE", "IN_En");
										conn.setRequestProperty("userType", "Agent");

										// Any status other than 200 is skipped silently.
										int responsecode = conn.getResponseCode();

										if (responsecode == HttpURLConnection.HTTP_OK) {
											reader = new BufferedReader(new InputStreamReader(
													conn.getInputStream()));

											StringBuffer stringBuffer = new StringBuffer();
											String line = "";
											while ((line = reader.readLine()) != null)
											{
												stringBuffer.append(line);
											}

											reader.close();

											String sResult = stringBuffer.toString();

											// The body arrives in the encodeRequest form and is
											// unwrapped before the field checks.
											sResult = decodeResponse(sResult);
											if(sResult.contains("status")&sResult.contains("policyNo"))
											{
												// Flattens the JSON by removing braces and quotes,
												// then splits on commas and colons. For example,
												// {"status":"x","policyNo":"123456789"} yields
												// policyNo with value "123456789". A value
												// containing a comma or colon would be cut at that
												// character.
												sResult = sResult.replace("{", "");
												sResult = sResult.replace("}", "");
												sResult = sResult.replace("\"", "");
												String[] Arrayval= sResult.split(",");

												for (int i = 0; i < Arrayval.length; i++) {													
													String[] array = Arrayval[i].split(":");
													// Only values of 7 to 10 characters count as a full
													// policy number. A key with no value throws
													// ArrayIndexOutOfBoundsException into the catch.
													if(array[0].contains("policyNo"))
														if(array[1].length() > 6 & array[1].length()<=10)												
															if(!prcCheckExisting(mCursorPolicies2.getString(0)))																												
																finalList.add(new NBPoliciesListItems(""+array[1],""+mCursorPolicies.getString(0).trim(),
																		""+mCursorPolicies.getString(1).replace("'","''"),
																		""+mCursorPolicies.getString(2),""+mCursorPolicies.getString(3),
																		""+mCursorPolicies.getString(4).replace(".00", ""),""+mCursorPolicies.getString(5).replace(".00", ""),
																		""+mCursorPolicies.getString(6).replace(".00", "").replace(",",""),""+mCursorPolicies.getString(7),
																		""+mCursorPolicies.getString(8).replace(".00", "").replace(",",""),""+mCursorPolicies.getString(9),
																		""+mCursorPolicies.getString(10).replace("'","''"),""+mCursorPolicies.getString(11).replace("'","''"),""));

												}

											}


										}
									}catch(Exception ex){ex.printStackTrace();}
								}

								mCursorPolicies2.moveToNext();
							}
							mCursorPolicies2.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Progress advances once per masked row, after all of its candidates.
						publishProgress(""+iRecPos);
						mCursorPolicies.moveToNext();
						iRecPos++;
					}
					mCursorPolicies.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				iidone = 1;
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.d("Error:", e.getMessage());
			}
			return null;
		}

		/**
		 * A cancelled step cancels the step-1 handle, shows a toast and closes the activity.
		 */
		@Override
		protected void onCancelled() {
			Log.d("onCancelled", "called");
			asyncSinglePolTaskAllPol.cancel(true);
			Toast.makeText(getApplicationContext(), "task cancelled.....",
					Toast.LENGTH_SHORT).show();
			finish();
			super.onCancelled();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.d("ANDRO_ASYNC", values[0]);
			try {
				// Shows "Step 1 : Getting n of total Record(s)"; a non-numeric value is ignored.
				lblProgress.setText("Step 1 : Getting "+Integer.parseInt(values[0]) + " of " + iNoOfRec
						+ " Record(s) ");
			} catch (Exception ex) {
				ex.getStackTrace();
			}
		}

		/**
		 * Runs on the UI thread. Unless ErrorMessage holds one of the error texts, it starts step
		 * 2, so finalList moves from step 1's matches into step 2's lookups and save.
		 */
		protected void onPostExecute(String result) {

			lblProgress.setText("");
			pg.setVisibility(View.GONE);
			lblProgress.setVisibility(View.GONE);
			if(ErrorMessage.equals("Getting empty data from portal, try again..") 
					|| ErrorMessage.contains("Error"))
			{
				Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
				prcGoBack();
			}
			else{
				pg.setVisibility(View.VISIBLE);
				lblProgress.setVisibility(View.VISIBLE);
				asyncSinglePolTaskAllPol2 = new AsyncTaskSinglePolicyListAllPol2();
				new AsyncTaskSinglePolicyListAllPol2().execute("");		
			}	    	

		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		// The back key closes the database and finishes; the event still goes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{		
			prcGoBack();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Step 2 covers masked numbers that occur exactly once across Policies. It resolves each
	 * through the masked-info lookup alone, then writes all of finalList, including step 1's
	 * matches.
	 */
	class AsyncTaskSinglePolicyListAllPol2 extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lblProgress.setText("Step 2 : Updating Star Policies..\nPlease Wait...");
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				int iRecPos=0;
				publishProgress(""+iRecPos);


				try {

					String strGetNonEPolicies = "Select AgencyCode,MemberName,DOC,[Plan],Term,PayMode,"
							+ "SA,FUPDate,TotalPremium,Status,'' as PlanName,PolicyNo "
							+ "from Policies join FamilyMemberMaster on policies.LA_Primekey=FamilyMemberMaster.PrimeKey "
							+ "join AgencyMaster on policies.Agency_Primekey=AgencyMaster.PrimeKey "
							+ " where Agency_Primekey=(select primekey from AgencyMaster "
							+ "where AgencyCode=?) and policyno in "
							+ "(select policyno from Policies where policyno like '%*%' group by policyno having "
							+ "count(policyno)==1) order by DOC Desc";			


					Cursor mCursorPolicies = Sdb.rawQuery(strGetNonEPolicies, new String[]{LoginAgency});
					iNoOfRec = mCursorPolicies.getCount();
					mCursorPolicies.moveToFirst();
					iRecPos=1;
					while (!mCursorPolicies.isAfterLast()) {
						try {

							// Milliseconds make each request URL distinct.
							long epoch = System.currentTimeMillis();
							
							getURL = "https://ebiz.licindia.in/AgentBFFService/agentpolicy/policyMaskedInfo?policyNo="+ Base64Encode(mCursorPolicies.getString(11).replace("'","''")).replace("\n", "") +
									"&instalmentPremium="+mCursorPolicies.getString(8).replace("'","''").replace(".00", "").replace(",","")+ "&agencyCode=" + mCursorPolicies.getString(0).replace("'","''").trim() + "&_dc="+ epoch;

							
							URL url = new URL(getURL);			
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							conn.setRequestMethod("GET");
							conn.setConnectTimeout(3000);
							conn.setReadTimeout(3000);
							conn.setInstanceFollowRedirects(true); 
							conn.setRequestProperty("Content-Type", "application/json"); 
							conn.setRequestProperty("Accept-Encryption", "EDB");
							conn.setRequestProperty("LOCALE", "IN_En");
							conn.setRequestProperty("Authorization", strAccesstoken);
							conn.setRequestProperty("AuthorizationKey", "MIS:"+Base64Encode(clsfunctions.strAuthKey(LoginID)).replace("\n", ""));
							conn.setRequestProperty("Host", "ebiz.licindia.in");
							conn.setRequestProperty("Referer", "https://ebiz.licindia.in/AgentPortal/");
							conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
							conn.setRequestProperty("Accept-Encoding", "gzip, deflate, br");										
							conn.setRequestProperty("Origin", "https://ebiz.licindia.in");

							conn.setRequestProperty("Channel", "TEST");
							conn.setRequestProperty("userCode", LoginID);
							conn.setRequestProperty("LOCALE", "IN_En");
							conn.setRequestProperty("userType", "Agent");

							// Only a 200 response is read; any other status leaves the row
							// unresolved.
							int responsecode = conn.getResponseCode();

							if (responsecode == HttpURLConnection.HTTP_OK) {
								BufferedReader reader = null;
								reader = new BufferedReader(new InputStreamReader(
										conn.getInputStream()));

								StringBuffer stringBuffer = new StringBuffer();
								String line = "";
								while ((line = reader.readLine()) != null)
								{
									stringBuffer.append(line);
								}

								reader.close();

								String sResult = stringBuffer.toString();

								// A raw body containing "RequestRejected" stops the lookups for
								// the remaining rows. Whatever finalList already holds is still
								// saved below.
								if(sResult.contains("RequestRejected")){break;}
								sResult = decodeResponse(sResult);
								if(sResult.contains("status")&sResult.contains("policyNo"))
								{
									sResult = sResult.replace("{", "");
									sResult = sResult.replace("}", "");
									sResult = sResult.replace("\"", "");
									String[] Arrayval= sResult.split(",");
									for (int i = 0; i < Arrayval.length; i++) {
										String[] array = Arrayval[i].split(":");
										if(array[0].contains("policyNo"))
											if(array[1].length() > 6 & array[1].length()<=10)
												if(!prcCheckExisting(array[1]))				
													finalList.add(new NBPoliciesListItems(""+array[1],""+mCursorPolicies.getString(0).trim(),
															""+mCursorPolicies.getString(1).replace("'","''"),
															""+mCursorPolicies.getString(2),""+mCursorPolicies.getString(3),
															""+mCursorPolicies.getString(4).replace(".00", ""),""+mCursorPolicies.getString(5).replace(".00", ""),
															""+mCursorPolicies.getString(6).replace(".00", "").replace(",",""),""+mCursorPolicies.getString(7),
															""+mCursorPolicies.getString(8).replace(".00", "").replace(",",""),""+mCursorPolicies.getString(9),
															""+mCursorPolicies.getString(10).replace("'","''"),""+mCursorPolicies.getString(11).replace("'","''"),""));

									}

								}


							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						publishProgress(""+iRecPos);
						iRecPos++;
						mCursorPolicies.moveToNext();
					}
					mCursorPolicies.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The save runs only when something was resolved; otherwise iNewCount keeps its
				// earlier value.
				if(finalList.size()>0)
				{

					iNewCount=0;

					try {

						// All inserts, updates and deletes for every entry commit together. Any
						// exception rolls all of them back, zeroes iNewCount and sets
						// ErrorMessage.
						Sdb.beginTransaction();

						for (int i = 0; i < finalList.size(); i++) {						
							
							String strAgency;

							// Finds the agency's PrimeKey first by LoginId and then by AgencyCode
							// equal to LoginID. If neither exists, it inserts a new AgencyMaster
							// row with the next key. That row is then found by LoginId on later
							// iterations, so at most one is inserted per run.
							if (!getSingleString("select AgencyName from AgencyMaster where LoginId=?", new String[]{LoginID}).equals("0"))
								strAgency = getSingleString("select PrimeKey from AgencyMaster where LoginId=?", new String[]{LoginID});
							else if (!dbHelp.getSingleStr(Sdb, "select AgencyName from AgencyMaster where AgencyCode='"+ LoginID +"'").equals("0"))									
								strAgency = getSingleString("select PrimeKey from AgencyMaster where AgencyCode=?", new String[]{LoginID});
							else{									
								int iMaxPrimeKey;
								iMaxPrimeKey = dbHelp.GetSingleRecordInt(Sdb, "select max(PrimeKey) from AgencyMaster") + 1;											
								strAgency = "" + iMaxPrimeKey;

								ContentValues cv2 = new ContentValues();

								cv2.put("PrimeKey", ""+strAgency);
								cv2.put("AgencyName", ""+LoginID);
								cv2.put("AgencyCode", ""+LoginID);
								cv2.put("LoginId", ""+LoginID);
								cv2.put("LoginPwd", "");


								Sdb.insert("AgencyMaster", null, cv2);

							}							


							// Blank names become "NoName0", "NoName1" and so on, one per blank
							// entry in this run.
							if (finalList.get(i).fullName.equals(""))
								finalList.get(i).fullName = "NoName" + (noname++);


							// Removes the masked row, matching its number, DOC, plan and premium,
							// with doubled quotes restored to single ones. This happens before the
							// existence check, so the masked row is removed even when the full
							// number is already present.
							String strDelete = "Delete From Policies where PolicyNo=? and DOC=? and [Plan]=? and totalpremium=?";
							Sdb.execSQL(strDelete, new Object[]{
									finalList.get(i).maskedPolicyNo.replace("''", "'"),
									finalList.get(i).doc,
									finalList.get(i).planNumber,
									finalList.get(i).premiumAmount.replace(",","")}); 

							// "0" from getSingleString means the full number is not yet in
							// Policies, so a new policy is inserted with its own family and member
							// rows.
							if (getSingleString("Select PolicyNo from Policies where PolicyNo=?",
									new String[]{finalList.get(i).policyNumber}).equals("0")) {


								int iMaxPrimeKey;
								// Keys are max plus one, read inside the same transaction, so
								// consecutive inserts in this loop get consecutive keys.
								iMaxPrimeKey = dbHelp.GetSingleRecordInt(Sdb,"select max(PrimeKey) from Policies") + 1;

								ContentValues cv3 = new ContentValues();

								cv3.put("PrimeKey", "" + iMaxPrimeKey);
								cv3.put("PolicyNo", finalList.get(i).policyNumber);
								cv3.put("Agency_Primekey", ""+strAgency);

								int iFamMaxPrimeKey = fnAddFamily(i,finalList.get(i).fullName); 
								cv3.put("Family_PrimeKey", iFamMaxPrimeKey);

								int iLAPrimeKey = fnAddFamilyMember(i, iFamMaxPrimeKey,
										finalList.get(i).fullName, "0000000000");   								

								cv3.put("LA_Primekey", iLAPrimeKey);
								cv3.put("DOC", finalList.get(i).doc);
								cv3.put("BasicPremium", finalList.get(i).premiumAmount);
								cv3.put("TotalPremium", finalList.get(i).premiumAmount);
								cv3.put("PayMode", fnMode(finalList.get(i).paymentMode));
								cv3.put("FUPDate", finalList.get(i).firstUnpaid);
								// Maturity is the commencement date converted by ConvertToDate
								// with the term added to its year.
								cv3.put("MaturityDate", toMaturityDate(dbHelp.ConvertToDate(finalList.get(i).doc),
										finalList.get(i).policyTerm));
								cv3.put("Plan", finalList.get(i).planNumber);
								cv3.put("Term", finalList.get(i).policyTerm);
								cv3.put("PPT", fnGetPPT(finalList.get(i).planNumber,
										finalList.get(i).policyTerm));
								cv3.put("SA", finalList.get(i).sumAssured);
								cv3.put("DABSA", finalList.get(i).sumAssured);
								// A status of two characters or fewer is stored as empty.
								if (finalList.get(i).policyStatus.length() > 2)
									cv3.put("Status", finalList.get(i).policyStatus);
								else
									cv3.put("Status", "");

								// Takes the last three characters of LoginID. A LoginID shorter
								// than three characters throws here and rolls back the whole save.
								cv3.put("BranchNo", LoginID.substring(LoginID.length() - 3));

								cv3.put("Extra1", "1");

								Sdb.insert("Policies", null, cv3);


								// Also removes the matching StarPolicies row, scoped by the
								// entry's agency code.
								String strDeleteS1 = "Delete From StarPolicies where PolicyNo=? and DOC=? and [Plan]=? "
										+ "and totalpremium=? and AgencyCode=?";
								Sdb.execSQL(strDeleteS1, new Object[]{
										finalList.get(i).maskedPolicyNo.replace("''", "'"),
										finalList.get(i).doc,
										finalList.get(i).planNumber,
										finalList.get(i).premiumAmount.replace(",",""),
										finalList.get(i).agencyCodePolicy}); 



								iNewCount=iNewCount+1;

							} else {
								arrCurFUP.clear();
								// The stored FUP date and any existing FUPUpdate row decide which
								// of the branches below runs.
								String strFUPDate=getSingleString("Select FUPDate from Policies where PolicyNo=?",
										new String[]{finalList.get(i).policyNumber});
								String strUpdatePol=getSingleString("Select PolicyNo from FUPUPDATE where PolicyNo=?",
										new String[]{finalList.get(i).policyNumber});

								// The closed statuses form one quoted string tested with contains.
								// Any substring of it counts as closed, and so does an empty
								// status. For example, "Inforce" is not contained, so a changed
								// FUP adds the policy here.
								if(!strFUPDate.contains(finalList.get(i).firstUnpaid) 
										& !"'DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED'"
												.contains(finalList.get(i).policyStatus.toUpperCase())
										&!strFUPUpdatedPolicies.contains(finalList.get(i).policyNumber))
									strFUPUpdatedPolicies+=finalList.get(i).policyNumber+",";



								// FUP changed, no FUPUpdate row yet, and not closed: insert a
								// change row. Its commission uses the new FUP as the last FUP and
								// prcNextFUP of it as the next.
								if(!strFUPDate.contains(finalList.get(i).firstUnpaid)
										&!strUpdatePol.equals(finalList.get(i).policyNumber)
										& !"'DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED'"
												.contains(finalList.get(i).policyStatus))
								{

									ContentValues cvfup = new ContentValues();
									cvfup.put("PolicyNo", finalList.get(i).policyNumber);
									cvfup.put("OldFUP", strFUPDate);
									cvfup.put("NewFUP", finalList.get(i).firstUnpaid);
									cvfup.put("chInFUP", 1);

									String[] strCommTyp = prcCalCommissionNew(finalList.get(i).doc, ""+finalList.get(i).firstUnpaid,
											""+clsfunctions.prcNextFUP(dbHelp.ConvertToDate(finalList.get(i).firstUnpaid),""+fnMode(finalList.get(i).paymentMode)),
											""+fnMode(finalList.get(i).paymentMode), ""+finalList.get(i).premiumAmount,
											""+finalList.get(i).policyTerm, ""+fnGetPPT(finalList.get(i).planNumber,
													finalList.get(i).policyTerm),""+finalList.get(i).planNumber);

									cvfup.put("CommType", strCommTyp[0]);
									cvfup.put("CommAmt", strCommTyp[1]);
									cvfup.put("UpdateDate", prcGetCurDate());
									Sdb.insert("FUPUpdate", null, cvfup);
									arrCurFUP.add(finalList.get(i).policyNumber);
								}
								else if(!strFUPDate.contains(finalList.get(i).firstUnpaid)
										&strUpdatePol.equals(finalList.get(i).policyNumber))
								{

									ContentValues cvfup = new ContentValues();
									cvfup.put("OldFUP", strFUPDate);
									cvfup.put("NewFUP", finalList.get(i).firstUnpaid);
									cvfup.put("chInFUP", 1);

									String[] strCommTyp = prcCalCommissionNew(finalList.get(i).doc, 
											""+strFUPDate, ""+finalList.get(i).firstUnpaid, ""+fnMode(finalList.get(i).paymentMode),
											""+finalList.get(i).premiumAmount,""+finalList.get(i).policyTerm, ""+fnGetPPT(finalList.get(i).planNumber,
													finalList.get(i).policyTerm), ""+finalList.get(i).planNumber);

									cvfup.put("CommType", strCommTyp[0]);
									cvfup.put("CommAmt", strCommTyp[1]);
									cvfup.put("UpdateDate", prcGetCurDate());

									Sdb.update("FUPUpdate",cvfup , "PolicyNo=?",
											new String[]{finalList.get(i).policyNumber});



								}



								// Existing policies always get the portal's FUP date, mode,
								// premiums and branch.
								ContentValues cv = new ContentValues();
								cv.put("FUPDate", finalList.get(i).firstUnpaid);
								cv.put("PayMode", fnMode(finalList.get(i).paymentMode));
								cv.put("BasicPremium", finalList.get(i).premiumAmount);
								cv.put("TotalPremium", finalList.get(i).premiumAmount);								
								cv.put("BranchNo", LoginID.substring(LoginID.length() - 3));

								// The status is overwritten only when the stored one does not
								// contain "Deleted" and the new one is longer than two characters.
								if(!getSingleString("Select Status from Policies where PolicyNo=?",
										new String[]{finalList.get(i).policyNumber}).contains("Deleted")){
									if (finalList.get(i).policyStatus.length() > 2)
										cv.put("Status", finalList.get(i).policyStatus);
								}
								Sdb.update("Policies", cv, "PolicyNo=?", new String[]{finalList.get(i).policyNumber});


							}


						}
						// Marks the transaction for commit; endTransaction in finally commits it,
						// or rolls back if this line was not reached.
						Sdb.setTransactionSuccessful();

					}
					catch (Exception ex) {  
						ex.printStackTrace();
						iNewCount=0;
						ErrorMessage = "Error saving policies, try again..";
					}
					finally
					{
						Sdb.endTransaction();
					}

				}

				iidone = 1;
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.d("Error:", e.getMessage());
			}
			return null;
		}

		/**
		 * Same cancellation handling as step 1, acting on the step-1 handle.
		 */
		@Override
		protected void onCancelled() {
			Log.d("onCancelled", "called");
			asyncSinglePolTaskAllPol.cancel(true);
			Toast.makeText(getApplicationContext(), "task cancelled.....",
					Toast.LENGTH_SHORT).show();
			finish();
			super.onCancelled();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.d("ANDRO_ASYNC", values[0]);
			try {
				// Shows "Step 2 : Getting n of total Record(s)".
				lblProgress.setText("Step 2 : Getting "+Integer.parseInt(values[0]) + " of " + iNoOfRec
						+ " Record(s) ");
			} catch (Exception ex) {
				ex.getStackTrace();
			}
		}

		protected void onPostExecute(String result) {

			lblProgress.setText("");
			pg.setVisibility(View.GONE);
			lblProgress.setVisibility(View.GONE);			
			String msg="";

			// Reports success when ErrorMessage holds no error text, or when at least one policy
			// was inserted. Otherwise it shows the error and leaves.
			if((!ErrorMessage.equals("Getting empty data from portal, try again..") 
					&& !ErrorMessage.contains("Error")) || iNewCount!=0)
			{

				if(nupolicies.size()>0)
					msg="\nProblem with policies: "+nupolicies.toString().replace("[", "").replace("]", "").replace(" ", "");

				// iidone is set by either step and never cleared, so it is 1 whenever a step
				// reached its end.
				if(iidone==1){
					ShowDialogBoxonSave( iNewCount+ " Star Policies Updated"+msg);
				}
				else{
					Toast.makeText(context, "Something Unknown Error..Try Again/Later", Toast.LENGTH_SHORT).show();
					prcGoBack();
				}

			}
			else
			{
				Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
				prcGoBack();
			}    	

		}
	}
		/**
		 * Loads the agency's star policies through fillList off the UI thread, then binds the
		 * adapter and count on the UI thread. The select lists the columns in the order fillList
		 * expects.
		 */
		class AsyncTaskFillList extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pg.setVisibility(View.VISIBLE);
				lblProgress.setText("Getting Star Policies.. Please wait...");
			}

			@Override
			protected String doInBackground(String... params) {

				try {

					fillList("Select MemberName,PolicyNo,DOC,[Plan],SA,TotalPremium,FUPDate,PayMode,Status,AgencyCode,Term,'' as PlanName "
							+ "from policies join FamilyMemberMaster on policies.LA_Primekey=FamilyMemberMaster.PrimeKey "
							+ "join AgencyMaster on policies.Agency_Primekey=AgencyMaster.PrimeKey "
							+ "where POlicyNo like '%*%' and Agency_Primekey=(select primekey from AgencyMaster where "
							+ "AgencyCode=?) order by DOC Desc", new String[]{LoginAgency});					

				}
				catch (Exception e) { 
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(String... values) {
				Log.d("ANDRO_ASYNC", values[0]);			
			}

			protected void onPostExecute(String result) {
				pg.setVisibility(View.GONE);
				lblProgress.setVisibility(View.GONE);
				adapter = new StarPolicyCustomListAdapter(context,R.id.listView1, 
						list,"Agent");

				list_view.setAdapter(adapter);
				lblPolicyCount.setText("Total Star Policies: "+adapter.getCount());
			}
		}	

		/**
		 * Returns the pay mode unchanged, so modes are stored exactly as the portal or local row
		 * gave them.
		 */
		private String fnMode(String strMode) {		
			return strMode;
		}

		/**
		 * Gets a portal token in one of three ways: reuse the stored token, MPIN login, or OTP
		 * login. onPostExecute either starts step 1 or opens the OTP dialog, depending on
		 * strResponse, strOtpReference and strAccesstoken.
		 */
		class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
					super.onPreExecute();
				lblProgress.setText("Logging Portal..Please wait...");
				// Clears the outcome fields so onPostExecute only sees this run's results.
				strResponse="";
				strOtpReference="";
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					// The stored-token path is taken only when the saved token is longer than
					// three characters and the saved agency code contains LoginID. The
					// non-short-circuit & evaluates both lookups.
					if(shareData.getString("Accesstoken").length()>3&shareData.getString("AgencyCode").contains(LoginID))
					{
						try{
						strAccesstoken=shareData.getString("Accesstoken");

						try{					
							JSONObject jsondata = new JSONObject();

							// Checks the saved token by posting the RSA-encrypted password wrapped
							// by encodeRequest. Any exception in this path is swallowed, and
							// control falls through to OTP generation.
							jsondata.put("password",  rsaencrypt(LoginPass,publickey));
							jsondata.put("userRole","Agent");
							enc_request_text = encodeRequest(jsondata.toString());										
							ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));

							getURL="https://ebiz.licindia.in/BFFService/login/validate/secure";

							HttpPost httppost = new HttpPost(getURL);

							httppost.addHeader("content-type", "application/json");
							httppost.addHeader("accept-encryption", "EDB");

							httppost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
							httppost.addHeader("Authorization", strAccesstoken);
							httppost.setEntity(requestEntity);

							HttpResponse response = client.execute(httppost);
							ResponseHandler<String> handler = new BasicResponseHandler();							

							
							String body =handler.handleResponse(response);

							// A rejection page is left undecoded and recorded as
							// "RequestRejected".
							if(body.contains("The requested URL was rejected"))	
								strResponse="RequestRejected";
							else
								body= decodeResponse(body);
							
							
							// A body with "200" and either of the two texts counts as the token
							// being accepted, and the task ends early. Any other answer falls
							// through to OTP generation; an "Invalid Authorization Token" answer
							// also blanks the token first.
							boolean bstats = body.contains("200")& (body.contains("Authentication Suceess")|body.contains("Invalid Username and Password"));
							
							if(bstats==true)
							{
								strResponse="ValidPreviousLogin";
								return null;
							}
							else if(body.contains("Invalid Authorization Token"))	
								strAccesstoken="";
							
						} catch (Exception ex) {
							ex.getStackTrace();
						}

				
						
						}
						catch(Exception ex){
							
						}
						
						

					}
					else if(strAgCode.contains(LoginID))
					{
						int iIndx = strAgCode.indexOf(LoginID);

						JSONObject jsondata = new JSONObject();
						jsondata.put("mpin", rsaencrypt(strMPIN.get(iIndx),publickey));
						jsondata.put("mobileNumber", strMobileNo.get(iIndx));
						jsondata.put("userKey",  strUserKey.get(iIndx));
						// org.json removes a key when put is given null, so remmberme is left out
						// of the request.
						jsondata.put("remmberme",null );
						jsondata.put("appId", rsaencrypt("AgentPortal", publickey)  );
						jsondata.put("deviceId",rsaencrypt(android_id,publickey));

						// The MPIN request body is sent as plain JSON, not through encodeRequest,
						// and its response is not decoded either.
						enc_request_text = jsondata.toString();
						ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));						

						getURL = "https://ebiz.licindia.in/intellect-platform-services/v1.0/mpin/loginmpin";

						HttpPost httppost = new HttpPost(getURL);						

						httppost.addHeader("content-type", "application/json");
						httppost.addHeader("accept-encryption", "EDB");
						httppost.addHeader("LOCALE", "IN_En");					

						
						httppost.setEntity(requestEntity);

						HttpResponse response = client.execute(httppost);
						ResponseHandler<String> handler = new BasicResponseHandler();					
						
						String body = handler.handleResponse(response);

						// On success the token is the value after "token" in the flattened body. A
						// token containing ':' or ',' would be cut there. It is saved so that the
						// next run can take the stored-token path.
						boolean bstats = body.contains("token") & body.contains("RESULT_SUCCESS");
						if(bstats)
						{
							body = body.replace("{", "");
							body = body.replace("}", "");
							body = body.replace("\"", "");
							String[] Arrayval= body.split(",");
							for (int i = 0; i < Arrayval.length; i++) {
								String[] array = Arrayval[i].split(":");
								if(array[0].contains("token"))
								{
									strAccesstoken = array[1];
								}
							}
							shareData.putString("Accesstoken",strAccesstoken);
							return null;
						}
						else
						{
							// A failed MPIN login only records a message and falls through to OTP
							// generation, whose outcome may replace strResponse.
							if (body.contains("200") & body.contains("Invalid Appid"))	
								strResponse="MPIN Available on Other Device, Set MPIN First.";
							else if (body.contains("200") & body.contains("UserID Disabled"))						
								strResponse="MPIN Disabled, Set MPIN First.";
							else
								strResponse="MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
						}
						
								

					}

				} catch (Exception e) {
					// An exception from the MPIN path stores its text as the outcome and skips OTP
					// generation.
					strResponse = e.toString();
					e.getStackTrace();
					return null;
				}

				try {					

					JSONObject jsondata = new JSONObject();

					jsondata.put("userId", LoginID);
					// The date of birth goes through ConvertToSQLiteDate and gains a midnight time
					// part.
					jsondata.put("dob", dbHelp.ConvertToSQLiteDate(DOB) + "T00:00:00");
					jsondata.put("isMobileRequired", true);
					jsondata.put("captcha", "");

					// The request body is wrapped by encodeRequest, and the response is decoded
					// unless it is a rejection page.
					enc_request_text = encodeRequest(jsondata.toString());

					ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));

					getURL="https://ebiz.licindia.in/BFFService/prelogin/forgot/generate";

					HttpPost httppost = new HttpPost(getURL);

					httppost.addHeader("content-type", "application/json");
					httppost.addHeader("accept-encryption", "EDB");
					httppost.addHeader("LOCALE", "IN_En");

					httppost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
					httppost.addHeader("Channel", "TEST");
					httppost.addHeader("Host", "ebiz.licindia.in");

					httppost.setEntity(requestEntity);

					HttpResponse response = client.execute(httppost);
					ResponseHandler<String> handler = new BasicResponseHandler();				

					String body =handler.handleResponse(response);

					if(body.contains("The requested URL was rejected"))	
						strResponse="RequestRejected";
					else
						body= decodeResponse(body);

					
					// Maps known response texts to short codes. The first match wins, so the order
					// of these checks decides which message the user sees.
					if(body.contains("Invalid UserId"))						
						strResponse="Invalid UserId";
					else if (body.contains("Invalid DOB")|body.contains("Invalid Date Of Birth"))					
						strResponse="Invalid DOB";
					else if (body.contains("Active LIC Agents are required to submit written request"))					
						strResponse="Active LIC Agents are required to submit written request";
					else if (body.contains("The entered Password is invalid"))				
						strResponse="Invalid Password";
					else if ( body.contains("UserID Disabled")&body.contains("30501"))	
						strResponse="Login Problem with this Id, Password, Kindly try again after 30 minutes.";
					else if (body.contains("Unable to connect to the network") | body.contains("FAILURE"))					
						strResponse="Network Problem";
					else 					
					{
						// On success, picks idamId, mobileOTPReference, customer name, email and
						// mobile number out of the flattened body. A non-empty OTP reference is
						// what makes onPostExecute open the OTP dialog.
						body = body.replace("{", "");
						body = body.replace("}", "");
						body = body.replace("\"", "");
						String[] Arrayval= body.split(",");
						
						for (int i = 0; i < Arrayval.length; i++) {
							String[] array = Arrayval[i].split(":");
							if(array[0].contains("idamId"))
								strAdamId = array[1];	
							else if(array[0].contains("mobileOTPReference"))
								strOtpReference = array[1];
							else if(array[0].contains("custName"))
								strClientName = array[1];
							else if(array[0].contains("emailId"))
								strClientEmail = array[1];
							else if(array[0].contains("mobileNo"))
								strClientMobile = array[1];
						}
							
					}					

				} catch (Exception e) {
					strResponse = e.toString();
					e.getStackTrace();
				}
				return null;
			}


			@Override
			protected void onProgressUpdate(String...strings) {
				Log.d("ANDRO_ASYNC", strings[0]);
			}

			protected void onPostExecute(String result) {
				pg.setVisibility(View.GONE);
				lblProgress.setVisibility(View.GONE);
				
				if(Arrays.asList(strAgCode).contains(LoginID)&strAccesstoken.length()>10)
				{
					pg.setVisibility(View.VISIBLE);
					lblProgress.setVisibility(View.VISIBLE);
					asyncSinglePolTaskAllPol = new UpdateStarPoliciesAgentNewPortal.AsyncTaskSinglePolicyListAllPol();
					new UpdateStarPoliciesAgentNewPortal.AsyncTaskSinglePolicyListAllPol().execute("");
				}
				else if (strOtpReference.length()>2) {									
					try{

						// Stores the OTP session and blanks the saved token, so later runs skip
						// the stored-token path until an OTP login saves a new one.
						shareData.putString("AgencyCode", LoginID);
						shareData.putString("AdamId",strAdamId);
						shareData.putString("otpReference",strOtpReference);
						shareData.putString("Accesstoken","");
						
					}
					catch(Exception ex){
						ex.getStackTrace();
					}

					// The dialog cannot be dismissed by tapping outside; back, cancel and a
					// successful submit are the only ways out.
					final Dialog dialog = new Dialog(UpdateStarPoliciesAgentNewPortal.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.nbotp);
					dialog.setCancelable(false);								

					txtOTP = (EditText)dialog.findViewById(R.id.txtOTPPassword);
					lblResendOTP=(TextView)dialog.findViewById(R.id.lblResendOTP);
					lblClinetDetail=(TextView)dialog.findViewById(R.id.lblClientNameMobileEmail);
					
					// Removes a "+91" prefix and any remaining '+' from the mobile number before
					// it is shown.
					strClientMobile=strClientMobile.replace("+91", "").replace("+","");
					
					String strCName=strClientName;
					String strCMobile=strClientMobile;
					String strCEmail=strClientEmail;					
					
					lblClinetDetail.setText(Html.fromHtml("Dear "+strCName+"\n Your OTP has been sent to your mobile number "
							+ "(<font  size='10' color='red'>"+strCMobile+"</font>) OR email id (<font  size='10' color='red'>"+strCEmail+"</font>)"
							+ " Please enter in below box."));

					// Posts idamId with context "signin" on the UI thread, which the StrictMode
					// setting in onCreate permits. A successful reply replaces strAdamId and
					// strOtpReference, so the next submit uses the new reference.
					lblResendOTP.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {  
							try{



								JSONObject jsondata = new JSONObject();

								jsondata.put("idamId", strAdamId);
								jsondata.put("context","signin");

								enc_request_text = encodeRequest(jsondata.toString());

								ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));

								getURL="https://ebiz.licindia.in/BFFService/login/resendotp";

								HttpPost httppost = new HttpPost(getURL);

								httppost.addHeader("content-type", "application/json");
								httppost.addHeader("accept-encryption", "EDB");

								httppost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");

								httppost.setEntity(requestEntity);

								HttpResponse response = client.execute(httppost);
								ResponseHandler<String> handler = new BasicResponseHandler();

								String body =handler.handleResponse(response);								
								
								body= decodeResponse(body);
								
								// Any decoded body containing "SUCCESS" or "200" is treated as
								// sent.
								boolean stats = body.contains("SUCCESS")|body.contains("200");
								
								if(stats){

									body = body.replace("{", "");
									body = body.replace("}", "");
									body = body.replace("\"", "");
									String[] Arrayval= body.split(",");

									for (int i = 0; i < Arrayval.length; i++) {
										String[] array = Arrayval[i].split(":");
										if(array[0].contains("idamId"))
										{
											strAdamId = array[1];
										}
										else if(array[0].contains("otpReference"))
										{
											strOtpReference = array[1];
										}
									}

									Toast.makeText(getBaseContext(), "OTP Sent to Registered Email Id/Mobile", Toast.LENGTH_LONG).show();									
								}
								else
									Toast.makeText(getBaseContext(), "Something went wrong, try later..", Toast.LENGTH_LONG).show();

							}catch(Exception ex){
								Toast.makeText(getBaseContext(), "Exception: Something went wrong, try later..", Toast.LENGTH_LONG).show();
							}

						}
					});

					final ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
					btnBackHeading.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							prcGoBack();							
						}
					});

					final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
					btnCancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							prcGoBack();
						}
					});

					final Button buttonsignin = (Button) dialog.findViewById(R.id.btnOTPSubmit);
					buttonsignin.setOnClickListener(new View.OnClickListener() {
						// Posts idamId, the typed OTP and the current reference, wrapped by
						// encodeRequest. "Invalid OTP" shows a toast and keeps the dialog open for
						// another try.
						public void onClick(View view) {
							try {
								
								JSONObject jsondata = new JSONObject();

								jsondata.put("idamId", strAdamId);
								jsondata.put("otp",txtOTP.getText().toString().trim());
								jsondata.put("otpReference", strOtpReference);

								enc_request_text = encodeRequest(jsondata.toString());

								ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));

								getURL="https://ebiz.licindia.in/BFFService/login/validateotp";

								HttpPost httppost = new HttpPost(getURL);

								httppost.addHeader("content-type", "application/json");
								httppost.addHeader("accept-encryption", "EDB");
								httppost.addHeader("LOCALE", "IN_En");
								httppost.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");						

								httppost.setEntity(requestEntity);

								HttpResponse response = client.execute(httppost);
								ResponseHandler<String> handler = new BasicResponseHandler();

								String bodyotp =handler.handleResponse(response);

								bodyotp = decodeResponse(bodyotp);

								
								
								if(bodyotp.contains("Invalid OTP"))
								{
									Toast.makeText(getBaseContext(), "Invalid OTP", Toast.LENGTH_LONG).show();
									return;
								}
								else if (bodyotp.contains("Unable to connect to the network"))
								{
									Toast.makeText(getBaseContext(), "Problem with lic site, try later..", Toast.LENGTH_LONG).show();
									prcGoBack();
								}

								// From here the body is treated as a success: the dialog closes
								// and the token is taken from the "accesstoken" field.
								dialog.dismiss();

								bodyotp = bodyotp.replace("{", "");
								bodyotp = bodyotp.replace("}", "");
								bodyotp = bodyotp.replace("\"", "");

								String[] Arrayval= bodyotp.split(",");
								for (int i = 0; i < Arrayval.length; i++) {
									String[] array = Arrayval[i].split(":");
									if(array[0].contains("accesstoken"))																
										strAccesstoken = array[1];
								}							

								// The token is saved even when empty. Step 1 starts only when it
								// is longer than two characters.
								shareData.putString("Accesstoken",strAccesstoken);
								

								if(strAccesstoken.length()>2){
									
									pg.setVisibility(View.VISIBLE);
									lblProgress.setVisibility(View.VISIBLE);
									asyncSinglePolTaskAllPol = new UpdateStarPoliciesAgentNewPortal.AsyncTaskSinglePolicyListAllPol();
									new UpdateStarPoliciesAgentNewPortal.AsyncTaskSinglePolicyListAllPol().execute("");
								}



							} catch (Exception ex) {
								// Proxy errors and timeouts get a friendlier message; any other
								// exception's message is shown as it is.
								if(ex.getMessage().contains("Proxy Error")|ex.getMessage().contains("Request Time-out"))
									Toast.makeText(getBaseContext(), "Login Failed, No Response from site, Try Later",
											Toast.LENGTH_LONG).show();
								else
									Toast.makeText(getBaseContext(), ex.getMessage(),Toast.LENGTH_LONG).show();
								
								ex.getStackTrace();

							}
						}
					});
					dialog.show();
				}
				else if(strResponse.contains("RequestRejected"))
					Toast.makeText(getBaseContext(),
							"Request Rejected (Portal Issue), Please Try after 2 minutes Later." , Toast.LENGTH_LONG).show();
				else if(strResponse.contains("Invalid DOB"))				
					Toast.makeText(getBaseContext(),
							"Invalid DOB." , Toast.LENGTH_LONG).show();	
				else if(strResponse.contains("Invalid Password"))				
					Toast.makeText(getBaseContext(),
							"Invalid Password\nEntering invalid password for 6 times may block your ID" , Toast.LENGTH_LONG).show();
				else if(strResponse.contains("Active LIC Agents are required to submit written request"))				
					Toast.makeText(getBaseContext(),
							"Active users need to submit form to LIC." , Toast.LENGTH_LONG).show();	
				else if(strResponse.contains("ValidPreviousLogin"))
				{
					// The stored token accepted earlier is already in strAccesstoken, so step 1
					// starts straight away.
					pg.setVisibility(View.VISIBLE);
					lblProgress.setVisibility(View.VISIBLE);
					asyncSinglePolTaskAllPol = new UpdateStarPoliciesAgentNewPortal.AsyncTaskSinglePolicyListAllPol();
					new UpdateStarPoliciesAgentNewPortal.AsyncTaskSinglePolicyListAllPol().execute("");
				}
				else if(strResponse.contains("MPIN Login does not work"))				
					Toast.makeText(getBaseContext(),strResponse , Toast.LENGTH_LONG).show();
				else
					Toast.makeText(getBaseContext(),
							"Problem with Login Details, Try with Proper login details." , Toast.LENGTH_LONG).show();

			}

	}	
	
	/**
	 * Builds a synchronous Jsoup GET for one policy's details. The number is Base64-encoded,
	 * trimmed and URL-encoded, and the request carries the token and login headers used elsewhere.
	 * With ignoreHttpErrors, non-2xx statuses come back as a response instead of throwing. An
	 * IOException returns null. It runs on the calling thread.
	 */
	public Connection.Response GetMethodsAddressDOB(String PolicyNo) {
	    Connection simpleString;
	    long epoch2 = System.currentTimeMillis();
	    String strPolicy;
	    try {
	        strPolicy = URLEncoder.encode(Base64Encode(PolicyNo).trim(), "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	        strPolicy = "";
	    }
	    // Current milliseconds make the URL distinct; getURL is the shared field the tasks also
	    // write.
	    getURL = "https://ebiz.licindia.in/AgentBFFService/agentpolicy/policyInfo?policyNumber="+ strPolicy +"&_dc="+ String.valueOf(epoch2);

	    simpleString = Jsoup.connect(getURL)
	            .referrer("https://ebiz.licindia.in/AgentPortal/")
	            .timeout(5 * 1000)
	            .followRedirects(true)
	            .maxBodySize(0)
	            .ignoreHttpErrors(true)
	            .method(Connection.Method.GET)
	            .ignoreContentType(true)
	            .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36")
	            .header("content-type", "application/json")
				.header("accept-encryption", "EDB")
				.header("LOCALE", "IN_En")
				.header("Authorization", strAccesstoken)

	            .header("userType", "Agent")
				.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Safari/537.36")
				.header("X-Requested-With", "XMLHttpRequest")
				.header("userCode", LoginID)
				.header("Channel", "TEST")
				.header("Host", "ebiz.licindia.in");

	    try {
	        Connection.Response rs = simpleString.execute();
	        return rs;

	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return null;
	}

	/**
	 * Starts empty. In this class only a failed save in step 2 sets it, and both update steps'
	 * onPostExecute read it to decide between continuing and leaving.
	 */
	String ErrorMessage = "";
}
