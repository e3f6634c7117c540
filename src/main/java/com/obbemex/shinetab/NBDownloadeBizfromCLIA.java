/*
 * Logs an agent into a remote portal with the login id, password and date of birth passed in the
 * launching intent, or with a stored MPIN, then downloads the agent's policy list and merges it
 * into the app's local SQLite database. onCreate opens the database, clears FUPUpdate for download
 * runs, loads MPIN logins, builds one shared HTTP client and starts LoginTask. LoginTask's
 * onPostExecute either starts DownloadPoliciesTask or opens an OTP dialog. DownloadPoliciesTask
 * fills the parallel policy arrays and calls saveRecords, which inserts new policies or records
 * changed FUP dates. Its onPostExecute reports the counts and may list the changed policies
 * through showFUPListAfterDownload. Request bodies go through doubleEncode, responses through
 * decodeBase64, and secrets are RSA-encrypted with the embedded public key; the public fields
 * carry state between background tasks and the UI thread.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;
import GlobalFunctions.ShareData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import util.ActivityUtils;
import support.shinetab.ui.BackClickListener;
import support.shinetab.ui.CancelClickListener;
import support.shinetab.ui.NegativeClickListener;
import support.shinetab.ui.OkClickListener;
import support.shinetab.ui.PositiveClickListener;
import support.shinetab.ui.ResendOtpClickListener;
import support.shinetab.ui.SubmitOtpClickListener;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import javax.net.ssl.HostnameVerifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class NBDownloadeBizfromCLIA extends Activity {

	/**
	 * Set to 1 once the add-on has been launched from this screen; the back button and back key
	 * then close the screen instead of prompting. Being static, the value lasts for the whole
	 * process, not just one activity instance.
	 */
	public static int addonOpened = 0;
	public HttpGet getStatus;
	public ProgressBar progressBar;
	public TextView lblHeading;
	public TextView policyText;
	public TextView lblProgress;
	public TextView resendOtpText;
	public ListView listView;
	public HttpResponse response;
	public HttpEntity responseEntity;
	/**
	 * Built once in onCreate, then shared by LoginTask and DownloadPoliciesTask and handed to
	 * prcAddAgency, so login cookies and connections carry over from login to download.
	 */
	public CloseableHttpClient httpClient;
	public String requestUrl;
	/**
	 * Opened read-write in onCreate and closed only by closeAndFinish; saveRecords, the insert
	 * helpers and the list builder all write or read through this one handle.
	 */
	public SQLiteDatabase myDataBase;
	public ShareData sessionManager;
	public String aid;
	public EditText otpText;
	public Button whatsAppBtn;
	public MyPolicies_CustomizedListAdapter policyList_adapter;
	/**
	 * Joined with DB_NAME to open the database; showFUPListAfterDownload also uses this directory
	 * to open a second database read-only.
	 */
	public String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	public String DB_NAME = "datafile.sqlite";
	public Databasehelper clsData = new Databasehelper(this);
	public Context ctx = this;
	public CommonFunctions cls = new CommonFunctions();
	public GeneralClass clsPremium = new GeneralClass();
	/**
	 * Rows behind the list adapter. onPostExecute shows the add-on button only when this holds
	 * more than one row.
	 */
	public ArrayList<MyPolicies_ListViewItems> policyItems = new ArrayList<MyPolicies_ListViewItems>();
	/**
	 * Base64 text of an X.509-encoded RSA public key; every call to encryptWithRSA in this class
	 * is given this value.
	 */
	public String RSAPUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";
	/**
	 * The thirteen policy arrays run in parallel: index j in each one describes the same
	 * downloaded policy. DownloadPoliciesTask fills slots 0 to policyCount-1, and saveRecords
	 * reads the same range. A download of more than 100000 policies throws
	 * ArrayIndexOutOfBoundsException inside doInBackground, which its catch absorbs, so fetchDone
	 * stays 0 and nothing is saved.
	 */
	public String[] policyName = new String[100000];
	public String[] policyNo = new String[100000];
	public String[] policyMob = new String[100000];
	public String[] policyDOC = new String[100000];
	public String[] policyPlan = new String[100000];
	public String[] policyTerm = new String[100000];
	public String[] policyPPT = new String[100000];
	public String[] policySA = new String[100000];
	public String[] policyPT = new String[100000];
	public String[] policyAgentCode = new String[100000];
	public String[] policyPremium = new String[100000];
	public String[] policyStringFUP = new String[100000];
	public String[] policyStatus = new String[100000];
	/**
	 * These MPIN arrays hold 100 null slots until onCreate replaces them with arrays sized to the
	 * AgencyMPINLogins row count, and it does that only when the UseMPIN extra contains "Yes".
	 * While they are all null, Arrays.asList(mpinIds).contains(ClientID) is false, so the MPIN
	 * paths stay off.
	 */
	public String[] mpinIds = new String[100];
	public String[] userKeys = new String[100];
	public String[] mobileNumbers = new String[100];
	public String[] pins = new String[100];
	/**
	 * Ends equal to the number of MPIN rows loaded; it is the next free slot while loading.
	 */
	public int mpinCount = 0;
	public int policyCount = 0;
	/**
	 * Set to 1 by DownloadPoliciesTask only after saveRecords has returned; onPostExecute shows
	 * the results only in that case.
	 */
	public int fetchDone = 0;
	/**
	 * Incremented by saveRecords for each policy inserted as new. policyUpdateFromLIC counts
	 * existing policies whose FUP date changed, and noName numbers the placeholder names given to
	 * unnamed policies.
	 */
	public int newShineTABPolicy = 0;
	public int policyUpdateFromLIC = 0;
	public int noName = 0;
	/**
	 * Overwritten in onCreate by the LoginId extra. It serves as the portal user id, the MPIN
	 * lookup key and the agency login id and code in AgencyMaster.
	 */
	public String ClientID = "00";
	public String Password = "";
	public String DateOfBirth = "";
	public String PolicyNos = "";
	/**
	 * Assigned a new DownloadPoliciesTask each time a download starts; onCancelled cancels this
	 * reference.
	 */
	public DownloadPoliciesTask BK2 = null;
	/**
	 * Written only by LoginTask.doInBackground, first with the raw status-check body and then with
	 * a status phrase. LoginTask.onPostExecute branches on which phrase it contains.
	 */
	public String loginStatus = "";
	public String idamId = "";
	/**
	 * The otpReference value from the authenticate response. A value longer than 2 characters
	 * makes LoginTask.onPostExecute open the OTP dialog.
	 */
	public String ReferenceP = "";
	/**
	 * Bearer value sent in the Authorization header. It comes from the session store, the MPIN
	 * login response or elsewhere in the program, and prcAddAgency receives it after a download.
	 */
	public String accessToken = "";
	/**
	 * Holds the last request body built, encoded or plain, before it is wrapped in a
	 * ByteArrayEntity.
	 */
	public String getParams = "";

	/**
	 * The dialog cannot be dismissed by tapping outside it, so the user must choose Yes or No.
	 * Both choices are handled by the listener classes built around this activity.
	 */
	public static void showConfirmDialog(NBDownloadeBizfromCLIA activity, String text) {
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setMessage(text);
		adb.setCancelable(false);
		adb.setPositiveButton("Yes", new PositiveClickListener(activity));
		adb.setNegativeButton("No", new NegativeClickListener(activity));
		adb.show();
	}

	/**
	 * Copies the live database file into a TABSMS folder, using the public Downloads directory on
	 * Android 10 and later and the external storage root below that. The file name ends in a
	 * ddMMyyyy stamp, so a second backup on the same day overwrites the first. Nothing is copied
	 * when the target directory is not writable, and any failure is only logged.
	 */
	public static void backupDatabase(NBDownloadeBizfromCLIA activity) {
		try {
			Time now = new Time();
			now.setToNow();
			String date = now.format("%d%m%Y");
			File sd;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			} else {
				sd = Environment.getExternalStorageDirectory();
			}
			File data = Environment.getDataDirectory();
			if (sd.canWrite()) {
				String backupDBPath = "/TABSMS/ShineTAB.backup" + date;
				// Environment.getDataDirectory() is /data, and File collapses the doubled
				// separators, so this names the same file as DB_PATH plus DB_NAME.
				File currentDB = new File(data, "//data//com.obbemex.shinetab//databases//datafile.sqlite");
				// FileOutputStream needs the TABSMS folder to exist already; both callers create
				// it before calling this method.
				File backupDB = new File(sd, backupDBPath);
				FileChannel src = new FileInputStream(currentDB).getChannel();
				FileChannel dst = new FileOutputStream(backupDB).getChannel();
				// Copies the whole source file, from position 0 up to its current size, in one
				// call.
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
			}
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());
		}
	}

	/**
	 * Shows a titled message whose only button, OK, is handled by OkClickListener; unlike
	 * showConfirmDialog, this dialog can be cancelled.
	 */
	public static void showInfoDailog(NBDownloadeBizfromCLIA activity, String text) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(activity)
				.setTitle("Information");
		builder1.setMessage(text);
		builder1.setPositiveButton("OK", new OkClickListener(activity));
		builder1.show();
	}

	// Decodes twice, unwrapping the intermediate layer between the passes
	public static String decodeBase64(String s) {
		// Each pass removes every character outside letters, digits, +, / and = before decoding.
		// On the first pass res is still empty, so the decoded text is unwrapped and fed back in
		// as the next input. On the second pass res is set, so the plain decoded text is returned
		// and the loop stops. If unwrapLayer returns an empty string, the later passes decode an
		// empty string and the method returns an empty string.
		String res = "";
		for (int i = 0; i < 62; i++) {
			s = s.replaceAll("[^a-zA-Z0-9+/=]", "");
			List<String> partOfEn_US = new ArrayList<String>();
			// Decodes one group of four characters into up to three characters. For example,
			// "TWFu" gives indexes 19, 22, 5 and 46. Then (19<<2)|(22>>4) is 77, or 'M';
			// ((22&15)<<4)|(5>>2) is 97, or 'a'; and ((5&3)<<6)|46 is 110, or 'n'. The result is
			// "Man".
			for (int k = 0; k < s.length(); k += 4) {
				int x = 0, y = 0, z = 0;
				int cc, cc1, cc2;
				// When the input length is not a multiple of four, charAt past the end throws. The
				// empty catch then leaves x, y or z at 0, so a short final group still decodes.
				try {
					x = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(s.charAt(k + 1));
				} catch (Exception ex) {
				}
				try {
					y = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(s.charAt(k + 2));
				} catch (Exception ex) {
				}
				try {
					z = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(s.charAt(k + 3));
				} catch (Exception ex) {
				}
				// k is always below s.length() here, so the first character of a group needs no
				// guard.
				cc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(s.charAt(k));
				cc1 = x >> 4;
				cc2 = y >> 2;
				cc = (cc << 2) | cc1;
				// A decoded value of zero is not added. Zero bytes are therefore dropped from the
				// output, in this position and in the two checks below.
				if (cc != 0) {
					partOfEn_US.add(String.valueOf((char) cc));
				}
				cc = (x & 0x0f);
				cc = (cc << 4) | cc2;
				if (cc > 0) {
					if (y != 64) {
						partOfEn_US.add(String.valueOf((char) cc));
					}
				}
				cc = (y & 0x03);
				cc = (cc << 6) | z;
				if (cc > 0) {
					if (z != 64) {
						partOfEn_US.add(String.valueOf((char) cc));
					}
				}
			}
			// Joins the decoded characters of this pass into one string before deciding whether
			// another pass is needed.
			String decoded = TextUtils.join("", partOfEn_US);
			partOfEn_US.clear();
			if (!res.equals("")) {
				res = decoded;
				break;
			}
			res = ActivityUtils.unwrapLayer(decoded);
			s = res;
		}
		return res;
	}

	public static String encodeBase64(String input) {
		// CRLF is turned into LF before encoding, so both line-ending styles give the same output.
		String input_US = input.replaceAll("\r\n", "\n");
		int ii = 0;
		int cc1;
		String output = "";
		String partOfEn_US = "";
		int cc;
		// First turns the text into UTF-8 byte values, one char per byte. Code points below 128
		// stay as one byte, those up to 2047 become two, and larger ones become three. For
		// example, 'é' (233) becomes (233>>6)|192 = 195 followed by (233&63)|128 = 169.
		for (int n = 0; n < input_US.length(); n++) {
			cc = input_US.codePointAt(n);
			if (cc < 128) {
				partOfEn_US = ActivityUtils.newBuilder(partOfEn_US).append(codePointsToString(cc)).toString();
			} else if ((cc > 127) && (cc < 2048)) {
				cc1 = (cc >> 6) | 192;
				partOfEn_US = ActivityUtils.newBuilder(partOfEn_US).append(codePointsToString(cc1)).toString();
				partOfEn_US = ActivityUtils.newBuilder(partOfEn_US).append(codePointsToString((cc & 63) | 128)).toString();
			} else {
				cc1 = (cc >> 12) | 224;
				partOfEn_US = ActivityUtils.newBuilder(partOfEn_US).append(codePointsToString(cc1)).toString();
				partOfEn_US = ActivityUtils.newBuilder(partOfEn_US).append(codePointsToString(((cc >> 6) & 63) | 128)).toString();
				partOfEn_US = ActivityUtils.newBuilder(partOfEn_US).append(codePointsToString((cc & 63) | 128)).toString();
			}
		}
		// Then packs the bytes three at a time into four 6-bit indexes into the lookup string. No
		// '=' padding is added.
		while (ii < partOfEn_US.length()) {
			int chr1_US;
			int chr2_US;
			int chr3_US;
			int enc1;
			int enc2;
			int enc3;
			int enc4;
			// A full group of three bytes gives four output characters, and ii moves forward by
			// three.
			if (partOfEn_US.length() >= (ii + 3)) {
				chr1_US = partOfEn_US.codePointAt(ii++);
				enc1 = chr1_US >> 2;
				chr2_US = partOfEn_US.codePointAt(ii++);
				enc2 = ((chr1_US & 3) << 4) | (chr2_US >> 4);
				chr3_US = partOfEn_US.codePointAt(ii++);
				enc3 = ((chr2_US & 15) << 2) | (chr3_US >> 6);
				enc4 = chr3_US & 63;
				if (Double.valueOf(chr2_US).isNaN()) {
					enc3 = enc4 = 63;
				} else if (Double.valueOf(chr3_US).isNaN()) {
					enc4 = 63;
				}
				output = ActivityUtils.newBuilder(output).append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(enc1)).toString();
				output = ActivityUtils.newBuilder(output).append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(enc2)).toString();
				output = ActivityUtils.newBuilder(output).append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(enc3)).toString();
				output = ActivityUtils.newBuilder(output).append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(enc4)).toString();
			} else if (partOfEn_US.length() >= (ii + 2)) {
				chr1_US = partOfEn_US.codePointAt(ii++);
				chr2_US = partOfEn_US.codePointAt(ii++);
				enc2 = ((chr1_US & 3) << 4) | (chr2_US >> 4);
				enc3 = ((chr2_US & 15) << 2);
				output = ActivityUtils.newBuilder(output).append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(chr1_US >> 2)).toString();
				output = ActivityUtils.newBuilder(output).append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(enc2)).toString();
				output = ActivityUtils.newBuilder(output).append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(enc3)).toString();
			} else if (partOfEn_US.length() < (ii + 1)) {
				return output;
			} else {
				chr1_US = partOfEn_US.codePointAt(ii++);
				enc1 = chr1_US >> 2;
				enc2 = (chr1_US & 3) << 4;
				output = ActivityUtils.newBuilder(output).append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(enc1)).toString();
				output = ActivityUtils.newBuilder(output).append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(enc2)).toString();
			}
		}
		return output;
	}

	// Encodes twice, wrapping the intermediate result between the passes
	public static String doubleEncode(String original) {
		// An empty input gives an empty first pass. wrapLayer is then skipped and the second pass
		// encodes "", so the result is "".
		String encodedData1 = encodeBase64(original);
		return encodeBase64(encodedData1.length() > 0 ? ActivityUtils.wrapLayer(encodedData1) : "");
	}

	public String encryptWithRSA(String uPass, String PublicKeyStrData) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// PKCS#1 v1.5 padding is randomised, so encrypting the same text twice gives different
		// ciphertexts, and the plaintext must be at least 11 bytes shorter than the key's modulus.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		PublicKey PublicKeyStr = null;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedPublicKey = null;
			X509EncodedKeySpec keySpec = null;
			// java.util.Base64 exists only from API 26 (O), so older devices decode the key with
			// android.util.Base64; both decode the same standard alphabet.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				encodedPublicKey = Base64.getDecoder().decode(PublicKeyStrData.getBytes());
			} else {
				encodedPublicKey = android.util.Base64.decode(PublicKeyStrData.getBytes(), android.util.Base64.NO_WRAP);
			}
			keySpec = new X509EncodedKeySpec(encodedPublicKey);
			PublicKeyStr = keyFactory.generatePublic(keySpec);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
		cipher.init(Cipher.ENCRYPT_MODE, PublicKeyStr);
		byte[] input = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The ciphertext is returned as Base64 with no line breaks, through whichever encoder
			// the API level allows. Callers that put it in a URL must URL-encode it.
			input = Base64.getEncoder().encode(cipher.doFinal(uPass.getBytes()));
		} else {
			input = android.util.Base64.encode(cipher.doFinal(uPass.getBytes()), android.util.Base64.NO_WRAP);
		}
		return new String(input);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order of steps matters here: views first, then the intent extras and database, then
		// the MPIN rows, then the HTTP client and the login task. LoginTask reads the MPIN arrays
		// and the client as soon as it runs.
		setContentView(R.layout.nbdownloadsave);
		lblHeading = (TextView) findViewById(R.id.lblHeading);
		lblHeading.setText("Download Any Agency Data");
		policyText = (TextView) findViewById(R.id.lblpolicy);
		listView = (ListView) findViewById(R.id.listview);
		progressBar = (ProgressBar) findViewById(R.id.progressBarSteps);
		lblProgress = (TextView) findViewById(R.id.lblProgress);
		progressBar.setVisibility(View.VISIBLE);
		lblProgress.setVisibility(View.VISIBLE);
		progressBar.getIndeterminateDrawable().setColorFilter(0xff0000ff,
				PorterDuff.Mode.MULTIPLY);
		whatsAppBtn = (Button) findViewById(R.id.btnSendWhatsapp);
		// The device's ANDROID_ID; the MPIN login sends it RSA-encrypted as deviceId.
		aid = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The LoginId and UseMPIN extras must be present, because contains is called on them
		// below. Option is also needed unless LoginId contains "PreviousFUP", and the download
		// task reads Option again.
		ClientID = getIntent().getStringExtra("LoginId");
		Password = getIntent().getStringExtra("Pass");
		DateOfBirth = getIntent().getStringExtra("DOB");
		sessionManager = new ShareData(getApplicationContext());
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
		// This mode shows the FUP changes already stored in FUPUpdate by an earlier run, without
		// clearing them first.
		if (getIntent().getStringExtra("LoginId").contains("PreviousFUP")) {
			progressBar.setVisibility(View.GONE);
			lblProgress.setVisibility(View.GONE);
			showFUPListAfterDownload();
		} else if (getIntent().getStringExtra("Option").contains("NB")) {
			try {
				lblHeading.setText("Online NB Download");
				getIntent().getStringExtra("FromDate");
				getIntent().getStringExtra("ToDate");
				myDataBase.execSQL("Delete From FUPUPDate");
			} catch (Exception ex) {
				ex.getStackTrace();
			}
		} else {
			lblHeading.setText("Online FUP Download");
			myDataBase.execSQL("Delete From FUPUPDate");
		}
		// Loads every saved MPIN login into four arrays sized to the row count, reading columns 0
		// to 3 by position as id, user key, mobile number and PIN. A null column leaves that slot
		// null. LoginTask looks up ClientID in mpinIds and uses the same index in the other three
		// arrays.
		if (getIntent().getStringExtra("UseMPIN").contains("Yes")) {
			try {
				Cursor c = myDataBase.rawQuery(
						"Select * from AgencyMPINLogins", null);
				int count = c.getCount();
				mpinIds = new String[count];
				userKeys = new String[count];
				mobileNumbers = new String[count];
				pins = new String[count];
				c.moveToFirst();
				while (!c.isAfterLast()) {
					if (c.getString(0) != null)
						mpinIds[mpinCount] = c.getString(0);
					if (c.getString(1) != null)
						userKeys[mpinCount] = c.getString(1);
					if (c.getString(2) != null)
						mobileNumbers[mpinCount] = c.getString(2);
					if (c.getString(3) != null)
						pins[mpinCount] = c.getString(3);
					mpinCount = mpinCount + 1;
					c.moveToNext();
				}
			} catch (Exception ex) {
				ActivityUtils.ShowExceptionMessage(ex, getBaseContext(), 1);
			}
		}

		try {
			// The client allows only TLSv1, makes no automatic retries, follows at most 10
			// redirects, and waits 30 seconds for a pooled connection and for connecting, and 60
			// seconds for socket reads.
			RequestConfig defaultRequestConfig = RequestConfig.DEFAULT;
			SSLContext sslContext = SSLContext.getDefault();
			SSLConnectionSocketFactory socketFactory = new SSLConnectionSocketFactory(sslContext,
					new String[] { "TLSv1" }, null, (HostnameVerifier) null);
			HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
			httpClientBuilder.disableAutomaticRetries();
			httpClientBuilder.setSSLSocketFactory(socketFactory);
			httpClientBuilder.setDefaultRequestConfig(RequestConfig.custom().setStaleConnectionCheckEnabled(true).setMaxRedirects(10)
					.setConnectionRequestTimeout(30000).setConnectTimeout(30000).setSocketTimeout(60000).build());
			httpClient = httpClientBuilder.build();

			// Calls onPreExecute, doInBackground, onProgressUpdate,
			// onPostExecute in turn
			new LoginTask().execute("");
		} catch (Exception ex) {
			// If building the client fails, LoginTask never starts and the screen stays on its
			// progress indicator.
			ex.fillInStackTrace();
		}

		ImageButton btnHeading = (ImageButton) findViewById(R.id.btnBackHeading);

		// Before the add-on has been opened, the header back button always asks about sending
		// messages. onKeyUp asks only when at least one FUP changed.
		btnHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (addonOpened == 0) {
					showWhatsappPrompt();
				} else {
					closeAndFinish();
					overridePendingTransition(R.anim.slide_in_righ,
							R.anim.slide_out_righ);
				}
			}
		});

		// Creates the TABSMS folder so that backupDatabase can write into it, then checks whether
		// the add-on package is installed. If it is missing, the user is offered a download. If it
		// is installed, the screen marks it opened, backs up the database and only then starts the
		// add-on through its action intent, so the backup already exists when the add-on starts.
		whatsAppBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					File sd;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						sd = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					} else {
						sd = Environment.getExternalStorageDirectory();
					}
					File dir = new File(sd, "/TABSMS");
					if (!dir.exists()) {
						dir.mkdir();
					}
					// Open PopUp add on Request
					PackageManager packageManager = getPackageManager();
					boolean installed = false;
					try {
						// getPackageInfo throws NameNotFoundException when the package is absent,
						// which leaves installed false.
						packageManager.getPackageInfo("com.shinetab.notify", 1);
						installed = true;
					} catch (PackageManager.NameNotFoundException e) {
					}
					if (!installed) {
						showConfirmDialog(NBDownloadeBizfromCLIA.this,
								"To use this facility click yes to download add-on app");
					} else {
						addonOpened = 1;
						backupDatabase(NBDownloadeBizfromCLIA.this);
						Intent LaunchIntent = new Intent(
								"com.shinetab.notify.FUPS");
						startActivity(LaunchIntent);
					}
				} catch (Exception ex) {
					ActivityUtils.showError("Error: ", ex, getApplicationContext(), 0);
				}
			}
		});
	}

	/*
	 * Used when you want to create a string from an array of code points This
	 * provides the standard String.valueOf(char) behavior for BMP characters,
	 * but also works for supplementary characters.
	 */
	public static String codePointsToString(int... codePoints) {
		// encodeBase64 passes one value at a time, and each value here is at most 255 or below
		// 128, so each call yields exactly one char.
		StringBuilder sb = new StringBuilder(codePoints.length);
		for (int char_val : codePoints) {
			sb.append(Character.toChars(char_val));
		}
		return sb.toString();
	}

	/**
	 * All policies are written in one transaction. Any exception skips setTransactionSuccessful,
	 * so endTransaction rolls back every row written in this run. The counters already incremented
	 * are not reset, however. The exception is only printed, so DownloadPoliciesTask still marks
	 * the fetch as done.
	 */
	public final void saveRecords() {
		try {
			myDataBase.beginTransaction();
			for (int j = 0; j < policyCount; j++) {
				Log.d("Insert", "start");
				String mainAgencyPrimeKey;
				// Check agency name present in database or not
				if (!clsData.getSingleStr(myDataBase,
								"select AgencyName from AgencyMaster where LoginId="
										+ DatabaseUtils.sqlEscapeString(ClientID))
						.equals("0")) {
					mainAgencyPrimeKey = clsData.getSingleStr(myDataBase,
									"select PrimeKey from AgencyMaster where LoginId="
											+ DatabaseUtils.sqlEscapeString(ClientID));
				} else if (clsData.getSingleStr(myDataBase,
								"select AgencyName from AgencyMaster where AgencyCode="
										+ DatabaseUtils.sqlEscapeString(ClientID))
						.equals("0")) {
					mainAgencyPrimeKey = "" + (clsData.GetSingleRecordInt(myDataBase,
							"select max(PrimeKey) from AgencyMaster") + 1);
					ContentValues agencyDetails = new ContentValues();
					agencyDetails.put("PrimeKey", mainAgencyPrimeKey);
					agencyDetails.put("AgencyName", ClientID);
					agencyDetails.put("AgencyCode", ClientID);
					agencyDetails.put("LoginId", ClientID);
					agencyDetails.put("LoginPwd", "");
					myDataBase.insert("AgencyMaster", null, agencyDetails);
				} else {
					mainAgencyPrimeKey = clsData.getSingleStr(myDataBase,
									"select PrimeKey from AgencyMaster where AgencyCode="
											+ DatabaseUtils.sqlEscapeString(ClientID));
				}
				// check PolicyName is having value or not
				if (policyName[j].equals("")) {
					policyName[j] = "NoName" + this.noName++;
				}
				// A new policy gets key max(PrimeKey)+1. Its family is inserted before the family
				// member, because the member row needs the family key. Both are inserted before
				// the policy, which stores both keys.
				if (clsData.getSingleStr(myDataBase,
								"Select PolicyNo from Policies where PolicyNo="
										+ DatabaseUtils.sqlEscapeString(policyNo[j])).equals("0")) {
					String insertQuery = "" + (clsData.GetSingleRecordInt(myDataBase,
							"select max(PrimeKey) from Policies") + 1);
					// update Main PolicyTable
					ContentValues initialValues = new ContentValues();
					initialValues.put("PrimeKey", insertQuery);
					initialValues.put("PolicyNo", policyNo[j]);
					initialValues.put("Agency_Primekey", mainAgencyPrimeKey);
					int familyMasterKey = insertFamily(policyName[j]);
					initialValues.put("Family_PrimeKey", familyMasterKey);
					initialValues.put("LA_Primekey", insertFamilyMember(familyMasterKey,
							policyName[j], policyMob[j]));
					initialValues.put("DOC", policyDOC[j]);
					initialValues.put("BasicPremium", policyPremium[j]);
					// The downloaded premium fills both the basic and the total premium columns,
					// just as the sum assured fills both SA and DABSA below.
					initialValues.put("TotalPremium", policyPremium[j]);
					initialValues
							.put("PayMode", payMode(policyPT[j]));
					initialValues.put("FUPDate", policyStringFUP[j]);
					// maturityDate splits the converted DOC, so an unexpected date or term format
					// throws here and rolls back the whole transaction.
					initialValues.put(
							"MaturityDate",
							maturityDate(clsData.ConvertToDate(
									policyDOC[j]),
									policyTerm[j]));
					initialValues.put("Plan", policyPlan[j]);
					initialValues.put("Term", policyTerm[j]);
					initialValues.put("PPT",
							calPPT(policyPlan[j], policyTerm[j]));
					initialValues.put("SA", policySA[j]);
					initialValues.put("DABSA", policySA[j]);
					// A status of two characters or fewer is stored as an empty string.
					if (policyStatus[j].length() > 2) {
						initialValues.put("Status", policyStatus[j]);
					} else {
						initialValues.put("Status", "");
					}
					initialValues.put("Extra1", "1");
					myDataBase.insert("Policies", null, initialValues);
					newShineTABPolicy += 1;
				} else {
					// FUP Add to new table
					String oldFUP = clsData.getSingleStr(myDataBase,
									"Select FUPDate from Policies where PolicyNo="
											+ DatabaseUtils.sqlEscapeString(policyNo[j]));
					if (!oldFUP.contains(policyStringFUP[j])) {
						policyUpdateFromLIC += 1;
						ContentValues initialValues = new ContentValues();
						initialValues.put("PolicyNo", policyNo[j]);
						initialValues.put("OldFUP", oldFUP);
						initialValues.put("NewFUP", policyStringFUP[j]);
						initialValues.put("chInFUP", 1);
						myDataBase.insert("FUPUpdate", null,
								initialValues);
					}
					ContentValues initialValues = new ContentValues();
					initialValues.put("FUPDate", policyStringFUP[j]);
					initialValues
							.put("PayMode", payMode(policyPT[j]));
					myDataBase.update("Policies", initialValues, "PolicyNo=?",
							new String[] { policyNo[j] });
				}
				Log.d("Insert", "end");
			}
			myDataBase.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			myDataBase.endTransaction();
		}
	}

	/**
	 * Each new policy gets its own FamilyMaster row, even when the name repeats. The key is
	 * max(PrimeKey)+1, and the mobile number is a placeholder. The key is returned as an int for
	 * the policy and member rows.
	 */
	public final int insertFamily(String FamilyName) {
		String ReturnMasterKey = "" + (clsData.GetSingleRecordInt(myDataBase,
						"Select max(PrimeKey) from FamilyMaster") + 1);
		// update familyMaster Table
		ContentValues initialValues = new ContentValues();
		initialValues.put("PrimeKey", ReturnMasterKey);
		initialValues.put("FamilyName", FamilyName);
		initialValues.put("MobileNo", "0000000000");
		myDataBase.insert("FamilyMaster", null, initialValues);
		return Integer.parseInt(ReturnMasterKey);
	}

	/**
	 * Adds the life-assured member under the given family, with placeholder sex, age and date
	 * fields. The mobile number is stored as passed; this file's download always passes
	 * "0000000000". The new key is returned for the policy's LA_Primekey.
	 */
	public final int insertFamilyMember(int familyMasterKey, String LifeAssured,
			String MobileNo) {
		String ReturnMasterKey = "" + (clsData.GetSingleRecordInt(myDataBase,
						"Select max(PrimeKey) from FamilyMemberMaster") + 1);
		// update FamilyMemberMasterTable
		ContentValues initialFamilyMemberValues = new ContentValues();
		initialFamilyMemberValues.put("PrimeKey", ReturnMasterKey);
		initialFamilyMemberValues.put("Family_PrimeKey", familyMasterKey);
		initialFamilyMemberValues.put("MemberName", LifeAssured);
		initialFamilyMemberValues.put("Sex", 0);
		initialFamilyMemberValues.put("R_DOB", "1890-01-01");
		initialFamilyMemberValues.put("Age", 0);
		initialFamilyMemberValues.put("WeddedOn", "1890-01-01");
		initialFamilyMemberValues.put("MobileNo", MobileNo);
		initialFamilyMemberValues.put("Extra1", "1");
		myDataBase.insert("FamilyMemberMaster", null,
				initialFamilyMemberValues);
		return Integer.parseInt(ReturnMasterKey);
	}

	/**
	 * Maps a plan number to a premium paying term. Some plans get a fixed value, some get the term
	 * minus 3 or minus 5, and two plan groups use small term tables. Any other plan, or a term
	 * missing from its table, returns the term unchanged. For example, plan 833 with term 21 gives
	 * "18", plan 836 with term 21 gives "15", and plan 836 with term 20 gives "20".
	 */
	public String calPPT(String planNo, String term) {
		// This parse is outside the try, so a non-numeric plan number throws to the caller. That
		// ends the download's doInBackground, or rolls back saveRecords.
		int plan = Integer.parseInt(planNo);
		try {
			if (plan == 189) {
				return "0";
			} else if (plan == 106) {
				return "12";
			} else if (plan == 107) {
				return "15";
			} else if (plan == 108) {
				return "18";
			} else if (plan == 186) {
				return "5";
			} else if (plan == 175 | plan == 816 | plan == 817 | plan == 846
					| plan == 946 | plan == 850 | plan == 853) {
				return "1";
			} else if (plan == 820 | plan == 75 | plan == 920) {
				return "15";
			} else if (plan == 821 | plan == 93 | plan == 921) {
				return "20";
			} else if (plan == 830) {
				return "9";
			} else if (plan == 833 | plan == 930) {
				// The term is parsed only inside the try, so a bad term falls to the catch and is
				// returned as it is.
				return "" + (Integer.parseInt(term) - 3);
			} else if (plan == 834 | plan == 184 | plan == 185 | plan == 934) {
				return "" + (Integer.parseInt(term) - 5);
			} else if (plan == 836 | plan == 936) {
				if (Integer.parseInt(term) == 16) {
					return "10";
				} else if (Integer.parseInt(term) == 21) {
					return "15";
				} else if (Integer.parseInt(term) == 25) {
					return "16";
				}
			} else if (plan == 847 | plan == 848 | plan == 947 | plan == 948) {
				if (Integer.parseInt(term) == 14) {
					return "10";
				} else if (Integer.parseInt(term) == 16) {
					return "12";
				} else if (Integer.parseInt(term) == 18) {
					return "14";
				} else if (Integer.parseInt(term) == 20) {
					return "16";
				}
			} else {
				return term;
			}
			return term;
		} catch (Exception ex) {
			return term;
		}
	}

	/**
	 * Maps the payment-mode text by substring, so the order of the tests matters. "12" must be
	 * tested before "1", and "10" gives 3 because "1" is tested before "0". For example, "12"
	 * gives 0, "6" gives 1, "3" gives 2 and "1" gives 3. Text with none of these digits, such as
	 * "4", gives 0.
	 */
	public final int payMode(String Paymode) {
		if (Paymode.contains("12")) {
			return 0;
		} else if (Paymode.contains("6")) {
			return 1;
		} else if (Paymode.contains("3")) {
			return 2;
		} else if (Paymode.contains("1")) {
			return 3;
		} else if (Paymode.contains("0")) {
			return 5;
		} else {
			return 0;
		}
	}

	/**
	 * After this, myDataBase is closed, so any later use of it, such as by a task still running,
	 * meets a closed database.
	 */
	public final void closeAndFinish() {
		if (myDataBase.isOpen()) {
			myDataBase.close();
		}
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	/**
	 * Lists every policy with a FUPUpdate row whose chInFUP is 1, joined to its life-assured
	 * member's name. An empty adapter is set first, so the list is cleared at once. Once all rows
	 * are built, it is replaced by an adapter in "FUPUpdated" mode that also gets a second
	 * database opened read-only.
	 */
	public final void showFUPListAfterDownload() {
		try {
			policyItems.clear();
			policyList_adapter = new MyPolicies_CustomizedListAdapter(this,
					R.id.listview, policyItems, "Birthday",
					myDataBase, null);
			listView.setAdapter(policyList_adapter);
			Cursor c = myDataBase
					.rawQuery(
							"Select MemberName,PolicyNo,FUPDate,'Plan',TotalPremium,DOC,Term,PPT,PayMode From Policies,FamilyMemberMaster"
									+ " Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
									+ "And PolicyNo in (Select PolicyNo From FUPUpdate Where chInFUP=1)",
							null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				double Premium;
				double policyYear, yearsElapsed, ModelP, A, r, n;
				String OldFUP, NewFUP, ProductName, Details;
				// An FUP value containing "0000" is shown as all paid rather than converted to a
				// date.
				if (c.getString(2).contains("0000")) {
					NewFUP = "New FUP: All Paid";
				} else {
					NewFUP = "New FUP:  "
							+ clsData.ConvertToDate(c.getString(2));
				}
				ProductName = "Plan: "
						+ clsData.getSingleStr(myDataBase,
										"Select Plan From Policies Where PolicyNo="
												+ DatabaseUtils.sqlEscapeString(c.getString(1)));
				SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");
				Date dt1 = null;
				try {
					// Both dates pass through ConvertToDate, whose output must match dd-MM-yyyy
					// for parsing to succeed.
					dt1 = df2.parse(clsData.ConvertToDate(c.getString(5)));
					// Counts the whole days from DOC to the new FUP and divides by 365 as
					// integers; for example, 800 days gives 2. policyYear is then 3, which selects
					// tax tier 2. Zero elapsed years gives policy year 1, and so does a negative
					// gap, because that also gives tier 1.
					yearsElapsed = (int) (df2.parse(clsData.ConvertToDate(c.getString(2))).getTime() / 86400000L
							- (int) (dt1.getTime() / 86400000L)) / 365;
					if (yearsElapsed == 0) {
						policyYear = 1;
					} else {
						policyYear = yearsElapsed + 1;
					}
					if (policyYear > 1) {
						ModelP = clsPremium.prcSTaxPercentage(c.getString(3), 2);
					} else {
						ModelP = clsPremium.prcSTaxPercentage(c.getString(3), 1);
					}
					// Column 4 (TotalPremium) must be an integer string. A decimal value throws
					// NumberFormatException, which the ParseException catch does not handle, so it
					// ends the list build.
					A = Integer.parseInt(c.getString(4));
					r = Integer.parseInt(c.getString(4));
					n = 100;
					Premium = ActivityUtils.computePremium(r, r, ModelP, n, A, A);
				} catch (ParseException e) {
					e.printStackTrace();
					Premium = 0;
				}

				String sPremium;
				// Date.getYear() counts from 1900, hence the +1900. The computed premium is shown
				// for DOC years from 2014 on or when column 3 contains "807"; otherwise the stored
				// total premium is shown with commas.
				if (dt1.getYear() + 1900 >= 2014
						| c.getString(3)
								.contains("807")) {
					sPremium = "Premium: \u20b9 "
							+ cls.fnIntwithComma("" + Math.round(Premium));
				} else {
					sPremium = "Premium: \u20b9 "
							+ cls.fnIntwithComma(c.getString(4));
				}
				// The details line depends only on whether PoliciesOnlineDetails has any row for
				// this policy.
				if (clsData.GetSingleRecordInt(myDataBase,
								"SELECT Count(PolicyNo) FROM PoliciesOnlineDetails Where PolicyNo="
										+ DatabaseUtils.sqlEscapeString(c.getString(1))) > 0) {
					Details = "See offline loan/surrender details";
				} else {
					Details = "No";
				}
				// The old FUP comes from the FUPUpdate row itself, because Policies already holds
				// the new value.
				OldFUP = cls.GETSINGLEStr(myDataBase,
								"Select OldFUP From FUPUpdate Where PolicyNo="
										+ DatabaseUtils.sqlEscapeString(c.getString(1)));
				// The title is "policy number- member name", and the policy number is passed again
				// on its own for the adapter to use.
				policyItems.add(new MyPolicies_ListViewItems(c.getString(1)
						+ "- " + c.getString(0), "Old FUP: "
						+ clsData.ConvertToDate(OldFUP), NewFUP, ProductName,
						sPremium, "", c.getString(1), Details, "", "LIC"));
				c.moveToNext();
			}

			policyText.setVisibility(View.VISIBLE);
			// The count comes from this instance's saveRecords run, not from the number of rows
			// listed.
			policyText.setText(this.policyUpdateFromLIC
					+ " FUP's Updated");
			// The second adapter uses the R.id.listMPlan id and "FUPUpdated" mode, unlike the
			// first.
			policyList_adapter = new MyPolicies_CustomizedListAdapter(this,
					R.id.listMPlan, policyItems, "FUPUpdated",
					myDataBase, SQLiteDatabase.openDatabase(DB_PATH + "mrtabledb.sqlite", null, SQLiteDatabase.OPEN_READONLY));
			listView.setAdapter(policyList_adapter);
		} catch (Exception ex) {
			// a failed read leaves the list as far as it got
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (addonOpened == 0 & policyUpdateFromLIC > 0) {
				showWhatsappPrompt();
				return true;
			}
			closeAndFinish();
			overridePendingTransition(R.anim.slide_in_righ,
					R.anim.slide_out_righ);
		}
		return super.onKeyUp(keyCode, msg);
	}

	/**
	 * The positive button carries the "No" label and closes the screen. The negative button
	 * carries "Yes" and runs the same add-on check, backup and launch as whatsAppBtn, then
	 * dismisses the dialog. The screen stays open in that case.
	 */
	public final void showWhatsappPrompt() {
		// Build alert box
		AlertDialog.Builder alertbox = new AlertDialog.Builder(
				ctx);
		// Set the message to display
		alertbox.setMessage("Do you want to send Thanks whatsapp messages?");
		alertbox.setPositiveButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						closeAndFinish();
						overridePendingTransition(R.anim.slide_in_righ,
								R.anim.slide_out_righ);
					}
				});
		alertbox.setNegativeButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							File sd;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								sd = Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
							} else {
								sd = Environment.getExternalStorageDirectory();
							}
							File dir = new File(sd, "/TABSMS");
							if (!dir.exists()) {
								dir.mkdir();
							}
							// Open PopUp add on Request
							PackageManager packageManager = getPackageManager();
							boolean installed = false;
							try {
								packageManager.getPackageInfo("com.shinetab.notify", 1);
								installed = true;
							} catch (PackageManager.NameNotFoundException e) {
							}
							if (!installed) {
								showConfirmDialog(NBDownloadeBizfromCLIA.this,
										"To use this facility click yes to download add-on app");
							} else {
								addonOpened = 1;
								backupDatabase(NBDownloadeBizfromCLIA.this);
								Intent LaunchIntent = new Intent(
										"com.shinetab.notify.FUPS");
								startActivity(LaunchIntent);
							}
						} catch (Exception ex) {
							ActivityUtils.showError("Error: ", ex, getApplicationContext(), 0);
						}
						dialog.dismiss();
					}
				});
		// show the alert box
		alertbox.create().show();
	}

	/**
	 * Takes the date's parts in order as day, month and year, split on "/" if present and on "-"
	 * otherwise. It adds the term to the year and returns year-month-day. With term 20, the result
	 * is the year part plus 20, then the month, then the day. A date with fewer than three parts,
	 * or a non-numeric year or term, throws.
	 */
	public final String maturityDate(String policyDOC, String policyTerm) {
		String[] policyFUPCal;
		if (policyDOC.contains("/")) {
			policyFUPCal = policyDOC.split("/");
		} else {
			policyFUPCal = policyDOC.split("-");
		}
		int MaturityYear = Integer.parseInt(policyTerm)
				+ Integer.parseInt(policyFUPCal[2]);
		return MaturityYear + "-" + policyFUPCal[1] + "-"
				+ policyFUPCal[0];
	}

	/**
	 * Runs the portal requests in order with the shared client and accessToken. The first three
	 * are an entitlements call, a year-ending-cases call and a business listing, and their bodies
	 * are not used. BasicResponseHandler throws on any status of 300 or above, so a failure at any
	 * step skips saveRecords and leaves fetchDone at 0. Only the policy search response is parsed
	 * into the arrays.
	 */
	public class DownloadPoliciesTask extends
			AsyncTask<String, String, String> {

		@Override
		public String doInBackground(final String... args) {
			try {
				JSONObject json31 = new JSONObject();
				json31.put("app", "AgentPortal");
				json31.put("userRole", "CLIA");
				// Each request body is the JSON text passed through doubleEncode and sent as UTF-8
				// bytes.
				getParams = doubleEncode(json31.toString());
				HttpEntity entity31 = new ByteArrayEntity(getParams
						.getBytes(StandardCharsets.UTF_8));
				requestUrl = "https://ebiz.licindia.in/BFFService/v1.0/login/getRoleEntitlements";
				HttpPost httpPost = new HttpPost(requestUrl);
				httpPost.addHeader("content-type", "application/json");
				httpPost.addHeader("accept-encryption", "EDB");
				httpPost.addHeader("LOCALE", "IN_En");
				httpPost.addHeader("Authorization", accessToken);
				httpPost.setEntity(entity31);
				CloseableHttpResponse response = httpClient.execute(httpPost);
				new BasicResponseHandler().handleResponse(response);

				// EXTRACT Login to Policy
				json31 = new JSONObject();
				// org.json removes a key when it is put with a null value, so this body encodes
				// "{}".
				json31.put("policyNo", null);
				getParams = doubleEncode(json31.toString());
				entity31 = new ByteArrayEntity(getParams
						.getBytes(StandardCharsets.UTF_8));
				requestUrl = "https://ebiz.licindia.in/AgentBFFService/clia/agencyyearendingcases";
				httpPost = new HttpPost(requestUrl);
				httpPost.addHeader("content-type", "application/json");
				httpPost.addHeader("accept-encryption", "EDB");
				httpPost.addHeader("LOCALE", "IN_En");
				httpPost.addHeader("Authorization", accessToken);
				httpPost.addHeader("userType", "Clia");
				httpPost.addHeader("userCode", "");
				httpPost.setEntity(entity31);
				response = httpClient.execute(httpPost);
				new BasicResponseHandler().handleResponse(response);

				// Current epoch time in seconds, sent as _dc on both GET requests that follow.
				String dcToken = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
				requestUrl = "https://ebiz.licindia.in/AgentBFFService/agents/business?_dc=" + dcToken + "&page=1&start=0&limit=25";
				HttpGet httpGet = new HttpGet(requestUrl);
				httpGet.addHeader("content-type", "application/json");
				httpGet.addHeader("accept-encryption", "EDB");
				httpGet.addHeader("LOCALE", "IN_En");
				httpGet.addHeader("Authorization", accessToken);
				httpGet.addHeader("userType", "CliaAgent");
				httpGet.addHeader("userCode", "0000000A");
				response = httpClient.execute(httpGet);
				decodeBase64(new BasicResponseHandler().handleResponse(response));

				// The search context and premium range, 100 to 50000000, are RSA-encrypted and
				// then URL-encoded, because their Base64 text can contain +, / and =. Random
				// padding makes each run's query different.
				String value_ = URLEncoder.encode(encryptWithRSA("premium", RSAPUBLICKEY), "utf-8");
				String minPremium = URLEncoder.encode(encryptWithRSA("100", RSAPUBLICKEY), "utf-8");
				String maxPremium = URLEncoder.encode(encryptWithRSA("50000000", RSAPUBLICKEY), "utf-8");
				String searchUrl = "https://ebiz.licindia.in/AgentBFFService/agents/policysearch?_dc=" + dcToken + "&context=" + value_ + "&minPremium=" + minPremium + "&maxPremium=" + maxPremium + "&count=0&page=1&start=0&limit=0";

				httpGet = new HttpGet(searchUrl);
				httpGet.addHeader("content-type", "application/json");
				httpGet.addHeader("accept-encryption", "EDB");
				httpGet.addHeader("LOCALE", "IN_En");
				httpGet.addHeader("Authorization", accessToken);
				httpGet.addHeader("userType", "Clia");
				httpGet.addHeader("userCode", "0000000A");
				response = httpClient.execute(httpGet);
				String searchResult = decodeBase64(new BasicResponseHandler().handleResponse(response));
				// A search counts as successful only when the decoded body contains both "200" and
				// the found-message text. Otherwise nothing is added, and saveRecords runs with
				// policyCount unchanged.
				if ((searchResult.contains("200")) & (searchResult
						.contains("Policies Found with Given Criteria"))) {
					String[] AllValues = searchResult.replace("{", "")
							.replace("}", "").replace("\"", "").split(",");
					for (int i = 0; i < AllValues.length; i++) {
						String[] Values = AllValues[i].split(":");
						if (Values[0].contains("count")) {
							Integer.parseInt(Values[1]);
							break;
						}
					}
					// If the policySearch key is missing, optJSONArray returns null and the length
					// call below throws, which ends the run through the catch.
					JSONObject jObject = new JSONObject(searchResult);
					JSONArray policies = jObject
							.optJSONArray("policySearch");

					for (int i = 0; i < policies.length(); i++) {
						JSONObject policy = policies
								.getJSONObject(i);
						// Each policy fills slot policyCount in every array before policyCount
						// moves on. getString throws for a missing key, so one incomplete entry
						// ends the whole run before saveRecords.
						policyNo[policyCount] = policy
								.getString("policyNumber");
						// Builds a comma-led list of policy numbers, for example ",111,222" after
						// two policies.
						PolicyNos += ","
								+ policyNo[policyCount];
						policyName[policyCount] = policy
								.getString("fullName");
						policyDOC[policyCount] = policy
								.getString("doc");
						// Removing ".00" turns values such as "250000.00" into "250000", so the
						// later integer parses in calPPT, payMode and the list can succeed.
						policySA[policyCount] = policy
								.getString("sumAssured")
								.replace(".00", "");
						policyTerm[policyCount] = policy
								.getString("policyTerm")
								.replace(".00", "");
						policyPT[policyCount] = policy
								.getString("paymentMode")
								.replace(".00", "");
						policyAgentCode[policyCount] = policy
								.getString("agencyCode");
						policyPremium[policyCount] = policy
								.getString("premiumAmount")
								.replace(".00", "");
						policyPlan[policyCount] = policy
								.getString("planNumber");
						policyPPT[policyCount] = calPPT(
								policyPlan[policyCount],
								policyTerm[policyCount]);
						// The portal data gives no mobile number, so every downloaded member gets
						// this placeholder.
						policyMob[policyCount] = "0000000000";
						policyStatus[policyCount] = policy
								.getString("policyStatus");
						policyStringFUP[policyCount] = policy
								.getString("firstUnpaid");
						policyCount++;
					}
				}
				// saveRecords runs on this background thread and catches its own errors, so
				// fetchDone is 1 whenever the parsing above completes.
				saveRecords();
				fetchDone = 1;
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.d("Error:", ex.getMessage());
			}
			return null;
		}

		@Override
		public void onProgressUpdate(final String... values) {
			Log.d("ANDRO_ASYNC", values[0]);
			if (getIntent().getStringExtra("Option").contains("NB")) {
				lblProgress.setText("Getting NB Policies " + 0 + " of "
						+ (Integer.parseInt(values[0]) + 1) + " Page(s)..");
			} else {
				lblProgress.setText("Getting FUP Policies " + 0 + " of "
						+ (Integer.parseInt(values[0]) + 1) + " Page(s)..");
			}
		}

		@Override
		public void onCancelled() {
			Log.d("onCancelled", "called");
			BK2.cancel(true);
			Toast.makeText(getApplicationContext(),
					"task cancelled.....", Toast.LENGTH_SHORT).show();
			finish();
			super.onCancelled();
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			if (getIntent().getStringExtra("Option").contains("NB")) {
				lblProgress.setText("Downloading NB Polices..Please wait...");
			} else {
				lblProgress.setText("Downloading FUP Polices..Please wait...");
			}
		}

		@Override
		public void onPostExecute(final String result) {
			clsData.prcAddAgency(httpClient, ClientID, Password,
					DateOfBirth, accessToken);
			progressBar.setVisibility(View.GONE);
			lblProgress.setVisibility(View.GONE);
			if (fetchDone == 1) {
				// send notification and Thanks message
				if (getIntent().getStringExtra("Option").contains("NB")) {
					if (policyUpdateFromLIC == 0 & newShineTABPolicy > 0) {
						showInfoDailog(NBDownloadeBizfromCLIA.this, newShineTABPolicy
								+ " New Policy Added.\n\n"
								+ "Check My Policies");
					} else if (policyUpdateFromLIC == 0
							& newShineTABPolicy == 0) {
						showInfoDailog(NBDownloadeBizfromCLIA.this, newShineTABPolicy
								+ " New Policy Added.\n"
								+ policyUpdateFromLIC + " FUP Updated.");
					} else if (policyUpdateFromLIC > 0
							& newShineTABPolicy > 0) {
						showInfoDailog(NBDownloadeBizfromCLIA.this, newShineTABPolicy
								+ " New Policy Added.\n"
								+ policyUpdateFromLIC + " FUP Updated.\n\n\nCheck My Policies/Due List");
					} else if (policyUpdateFromLIC > 0
							&& newShineTABPolicy == 0) {
						Toast.makeText(
								ctx,
								policyUpdateFromLIC
										+ " FUP's Updated",
								Toast.LENGTH_SHORT).show();
						showFUPListAfterDownload();
					} else {
						showInfoDailog(NBDownloadeBizfromCLIA.this, newShineTABPolicy
								+ " Policy Added/Updated.\n\n"
								+ "Check My Policies");
					}
				} else {
					Toast.makeText(ctx,
							policyUpdateFromLIC + " FUP's Updated",
							Toast.LENGTH_SHORT).show();
					showFUPListAfterDownload();
				}
				// The add-on button needs at least two listed rows; with one row or none it stays
				// hidden.
				if (policyItems.size() > 1) {
					whatsAppBtn.setVisibility(View.VISIBLE);
				} else {
					whatsAppBtn.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(ctx,
						"Something Unknown Error..Try Again/Later",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class LoginTask extends AsyncTask<String, String, String> {
		/**
		 * First asks a status service for an integer. A body that is not an integer throws and
		 * skips the rest, and loginStatus keeps that body text. Then it chooses a path. A non-MPIN
		 * user with a stored token for this agency revalidates it and may return early. An MPIN
		 * user logs in by MPIN to get a token. All users that have not returned early then call
		 * authenticate, and its response sets loginStatus, idamId or ReferenceP.
		 */
		@Override
		public String doInBackground(final String... args) {
			try {
				requestUrl = "http://api.datahub.example/data.ashx?t=6&query=select isworking from LICServerInfo where sProduct='TAB'";
				// HttpGet parses its argument as a URI, which rejects raw spaces, so the spaces in
				// the query are percent-encoded first.
				requestUrl = requestUrl.replace(" ", "%20");
				getStatus = new HttpGet(requestUrl);
				response = httpClient.execute(getStatus);
				responseEntity = response.getEntity();
				loginStatus = EntityUtils.toString(responseEntity);
				Integer.parseInt(loginStatus);
				publishProgress("0");
				if (!Arrays.asList(mpinIds).contains(ClientID)) {
					// The stored token must be longer than 3 characters, and the stored agency
					// code must contain ClientID. LoginTask.onPostExecute stores an empty token
					// whenever it opens the OTP dialog, which turns this path off until a token is
					// stored again.
					if ((sessionManager
							.getString("Accesstoken")
							.length() > 3 & sessionManager.getString("AgencyCode").contains(
							ClientID))) {
						try {
							accessToken = sessionManager.getString("Accesstoken");
							JSONObject json = new JSONObject();
							json.put("password", encryptWithRSA(Password, RSAPUBLICKEY));
							json.put("userRole", "Agent");
							getParams = doubleEncode(json.toString());
							HttpEntity entity = new ByteArrayEntity(getParams
									.getBytes(StandardCharsets.UTF_8));
							requestUrl = "https://ebiz.licindia.in/BFFService/login/validate/secure";
							HttpPost fUR = new HttpPost(requestUrl);
							fUR.addHeader("content-type", "application/json");
							fUR.addHeader("accept-encryption", "EDB");
							fUR.addHeader("Referer",
									"https://ebiz.licindia.in/AgentPortal/");
							fUR.addHeader("Authorization", accessToken);
							fUR.setEntity(entity);
							CloseableHttpResponse gURSSUD = httpClient.execute(fUR);
							String s = decodeBase64(new BasicResponseHandler()
									.handleResponse(gURSSUD));
							// Both flags are evaluated without short-circuit. A response counts as
							// valid when it contains "200" together with either the success text
							// or the invalid-credentials text.
							boolean LoginSuccess = s.contains("200");
							boolean PasswordSuccess = s.contains("Authentication Suceess");
							PasswordSuccess = PasswordSuccess
									| s.contains("Invalid Username and Password");
							// Returning here skips authenticate; onPostExecute then starts the
							// download with the stored token.
							if (PasswordSuccess & LoginSuccess) {
								loginStatus = "ValidPreviousLogin";
								return null;
							}
						} catch (Exception ex) {
							if (Arrays.asList(mpinIds).contains(ClientID)) {
								loginStatus = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
							}
							ex.getStackTrace();
						}
					}
				} else {
					// The index found in mpinIds selects the matching PIN, mobile number and user
					// key from the parallel arrays.
					int mpinIndex = Arrays.asList(mpinIds).indexOf(ClientID);
					JSONObject json = new JSONObject();
					json.put("mpin", encryptWithRSA(pins[mpinIndex], RSAPUBLICKEY));
					json.put("mobileNumber", mobileNumbers[mpinIndex]);
					json.put("userKey", userKeys[mpinIndex]);
					json.put("remmberme", null);
					json.put("appId", encryptWithRSA("AgentPortal", RSAPUBLICKEY));
					json.put("deviceId", encryptWithRSA(aid, RSAPUBLICKEY));
					// Unlike the other requests, this body is sent as plain JSON without
					// doubleEncode, and its response is read without decodeBase64.
					getParams = json.toString();
					HttpEntity entity = new ByteArrayEntity(getParams
							.getBytes(StandardCharsets.UTF_8));
					requestUrl = "https://ebiz.licindia.in/intellect-platform-services/v1.0/mpin/loginmpin";
					HttpPost fURSS1 = new HttpPost(requestUrl);
					fURSS1.addHeader("content-type", "application/json");
					fURSS1.addHeader("accept-encryption", "EDB");
					fURSS1.addHeader("LOCALE", "IN_En");
					fURSS1.setEntity(entity);
					CloseableHttpResponse gURSS1 = httpClient.execute(fURSS1);
					String s = new BasicResponseHandler().handleResponse(gURSS1);
					boolean LoginSuccess = s.contains("200");
					LoginSuccess = LoginSuccess | s.contains("RESULT_SUCCESS");
					if (LoginSuccess) {
						// Splits the response on commas and colons after removing braces and
						// quotes. For each field whose key contains "token", the text between the
						// first and second colon is taken, and the last such field wins. For
						// example, {"token":"abc"} gives "abc".
						String[] arGetData5 = s.replace("{", "").replace("}", "")
								.replace("\"", "").split(",");
						for (int k = 0; k < arGetData5.length; k++) {
							String[] STR_Val1 = arGetData5[k].split(":");
							if (STR_Val1[0].contains("token")) {
								accessToken = STR_Val1[1];
							}
						}
						// Saved to the session so that a later launch can try the revalidation
						// path.
						sessionManager.putString("Accesstoken", accessToken);
					} else {
						loginStatus = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
					}
				}
				JSONObject json = new JSONObject();
				json.put("userId", ClientID);
				json.put("password", encryptWithRSA(Password, RSAPUBLICKEY));
				json.put("userRole", "Agent");
				// The date of birth is converted by ConvertToSQLiteDate and given a midnight time
				// part.
				json.put("dob", clsData.ConvertToSQLiteDate(DateOfBirth) + "T00:00:00");
				getParams = doubleEncode(json.toString());
				HttpEntity entity = new ByteArrayEntity(getParams
						.getBytes(StandardCharsets.UTF_8));
				requestUrl = "https://ebiz.licindia.in/BFFService/v1.0/login/authenticate";
				HttpPost fURSS = new HttpPost(requestUrl);
				fURSS.addHeader("content-type", "application/json");
				fURSS.addHeader("accept-encryption", "EDB");
				fURSS.addHeader("LOCALE", "IN_En");
				fURSS.addHeader("LOCALE", "IN_En");
				fURSS.setEntity(entity);
				CloseableHttpResponse gURSS = httpClient.execute(fURSS);
				String s = decodeBase64(new BasicResponseHandler().handleResponse(gURSS));
				boolean DOBSuccess = s.contains("Invalid DOB")
						| s.contains("Invalid Date Of Birth");
				// The checks run in order and the first match sets loginStatus. Only a response
				// that matches none of them is searched for idamId and otpReference.
				if (DOBSuccess) {
					loginStatus = "Invalid DOB";
				} else if (s.contains("Active LIC Agents are required to submit written request")) {
					loginStatus = "Active LIC Agents are required to submit written request";
				} else if (s.contains("The entered Password is invalid")) {
					loginStatus = "Invalid Password";
				} else if ((s.contains("UserID Disabled") & s.contains("30501"))) {
					loginStatus = "Login Problem with this Id, Password, Kindly try again after 30 minutes.";
				} else if (s.contains("Unable to connect to the network")
						| s.contains("FAILURE")) {
					loginStatus = "Network Problem";
				} else {
					String[] arGetData4 = s.replace("{", "").replace("}", "")
							.replace("\"", "").split(",");
					// Uses the same comma-and-colon split as the MPIN token. Each value is the
					// text after the key's first colon.
					for (int k = 0; k < arGetData4.length; k++) {
						String[] STR_Val = arGetData4[k].split(":");
						if (STR_Val[0].contains("idamId")) {
							idamId = STR_Val[1];
						} else if (STR_Val[0].contains("otpReference")) {
							ReferenceP = STR_Val[1];
						}
					}
				}
			} catch (Exception ex) {
				// For MPIN users, any failure in this method is reported as an MPIN failure. Other
				// users keep whatever loginStatus held when the exception was thrown.
				if (Arrays.asList(mpinIds).contains(ClientID)) {
					loginStatus = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
				}
				ex.getStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(final String result) {
			progressBar.setVisibility(View.GONE);
			lblProgress.setVisibility(View.GONE);
			// MPIN
			if (Arrays.asList(mpinIds).contains(ClientID)
					& accessToken.length() > 10) {
				progressBar.setVisibility(View.VISIBLE);
				lblProgress.setVisibility(View.VISIBLE);
				BK2 = new DownloadPoliciesTask();
				new DownloadPoliciesTask().execute("");
			} else if (ReferenceP.length() > 2) {
				try {
					sessionManager.putString("AgencyCode", ClientID);
					sessionManager.putString("AdamId", idamId);
					sessionManager.putString("otpReference", ReferenceP);
					// The stored token is cleared here; a later step that sets a new one must do
					// so before the revalidation path can run again.
					sessionManager.putString("Accesstoken", "");
				} catch (Exception ex) {
					ex.getStackTrace();
				}
				Dialog dialog = new Dialog(NBDownloadeBizfromCLIA.this);
				// The OTP dialog's resend, back, cancel and submit controls are all handled by
				// listener classes built around this activity; the submit listener also receives
				// the dialog.
				ActivityUtils.setupDialog(dialog, 1, R.layout.nbotp, false);
				otpText = (EditText) dialog.findViewById(R.id.txtOTPPassword);
				resendOtpText = (TextView) dialog.findViewById(R.id.lblResendOTP);
				resendOtpText.setOnClickListener(new ResendOtpClickListener(NBDownloadeBizfromCLIA.this));
				((ImageButton) dialog.findViewById(R.id.btnBackHeading))
						.setOnClickListener(new BackClickListener(NBDownloadeBizfromCLIA.this));
				((Button) dialog.findViewById(R.id.btnCancel))
						.setOnClickListener(new CancelClickListener(NBDownloadeBizfromCLIA.this));
				((Button) dialog.findViewById(R.id.btnOTPSubmit))
						.setOnClickListener(new SubmitOtpClickListener(NBDownloadeBizfromCLIA.this, dialog));
				dialog.show();
			} else {
				if (loginStatus.contains("Invalid DOB")) {
					Toast.makeText(getBaseContext(),
							"Invalid DOB.", Toast.LENGTH_LONG).show();
				} else if (loginStatus.contains("Invalid Password")) {
					Toast.makeText(
							getBaseContext(),
							"Invalid Password\nEntering invalid password for 6 times may block your ID",
							Toast.LENGTH_LONG).show();
				} else if (loginStatus
						.contains("Active LIC Agents are required to submit written request")) {
					Toast.makeText(getBaseContext(),
							"Active users need to submit form to LIC.",
							Toast.LENGTH_LONG).show();
				} else if (loginStatus.contains("ValidPreviousLogin")) {
					// A revalidated stored token starts the download directly, without the OTP
					// step.
					progressBar.setVisibility(View.VISIBLE);
					lblProgress.setVisibility(View.VISIBLE);
					BK2 = new DownloadPoliciesTask();
					new DownloadPoliciesTask().execute("");
				} else if (loginStatus
						.contains("MPIN Login does not work")) {
					Toast.makeText(
							getBaseContext(),
							loginStatus,
							Toast.LENGTH_LONG).show();
				} else {
					// Any other status, including a raw status-check body or a network problem,
					// falls through to this generic message.
					Toast.makeText(
							getBaseContext(),
							"Problem with Login Details, Try with Proper login details.",
							Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onProgressUpdate(final String... values) {
			// Receives the "0" that doInBackground publishes after the status check and only logs
			// it.
			Log.d("ANDRO_ASYNC", values[0]);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so this label shows while the status
			// check and login requests are in flight.
			lblProgress.setText("Logging Portal..Please wait...");
		}
	}
}
