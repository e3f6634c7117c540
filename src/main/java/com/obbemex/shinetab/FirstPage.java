/*
 * Runs the app's start screen. On create it prepares local folders and the SQLite schema and
 * greets the stored user. A background task then asks the server for the client's product
 * registrations, events and daily posters, and the start button stays disabled until that task
 * finishes. Pressing start checks the stored version and the renewal date, and prcFinalized then
 * routes to the user check, home or renewal screen. The tasks share fields and the "ShineTAB"
 * preferences: ocurDate compared with curDate (dd-MM-yyyy) limits some work to the first launch of
 * each day. db must be opened by connectDb before any schema check or task uses it, and goBack
 * closes it when leaving.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.channels.FileChannel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The nested AsyncTasks read and write this activity's fields directly, so flags such as
 * renewalfound, iGoOn and iNewActivate carry results from background work to onPostExecute and
 * prcFinalized.
 */
public class FirstPage extends Activity {
	// database path variable
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	// database name variable
	String DB_NAME = "datafile.sqlite";
	// master table database
	String MASTER_DB = "mrtabledb.sqlite";
	String Cid = "", getURL;
	/**
	 * Set to 1 when the renewal date is due, either by the server check in CombinedApiAsync or by
	 * prccheckRenVersion; ContinueButtonClickTask then turns it into iGoOn 2.
	 */
	int renewalfound = 0;
	/**
	 * Route chosen by prcFinalized: 0 opens the home screen, 2 opens the renewal screen, and any
	 * other value only shows a toast.
	 */
	int iGoOn = 0;
	Databasehelper Db = new Databasehelper(this);
	LinearLayout LayoutProgressS, LayoutProgressH;
	TextView tvProgressS,tvPercentH,tvProgressH,tvCountH;
	ProgressBar ProgBarH;
	GeneralClass gc = new GeneralClass();
	ContextWrapper cw;
	boolean updatefound = false;
	boolean iVersionChange = false;
	boolean iNotaValidUser = false;
	/**
	 * Static so that other screens can read them; prcInitialiseVariable clears both on each
	 * create, and CombinedApiAsync sets them from the server's registration data.
	 */
	public static boolean iNewActivate;
	public static boolean iRenewal;
	String showServerVersion = "";
	TextView lblVer, lbluser;
	LinearLayout lblpaylinkLIC, lblSupport;
	Button btnStart;
	ImageView img;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Filled from the CityName column of UnlockInfo, where Insert_ExistingClientN stores the
	 * server's profession value.
	 */
	public static String Profession = "";
	String[] strName;
	RecyclerView recyclerview;
	LinearLayoutManager layoutManager;
	Context context;
	ShineConceptsScrollAdapter scrollAdapter;
	Calendar cal;

	// variable for permissions
	String[] permissions = new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.INTERNET
			,Manifest.permission.READ_PHONE_STATE,Manifest.permission.POST_NOTIFICATIONS};
String strResponse="",strActivationResponse="",strDealerName="",strDealerMobileNo="";

int picAvail=0;

String curDate="";
/**
 * Parallel lists, one entry per poster from the server; each poster adds exactly one entry to
 * every list, so index i refers to the same poster in all thirteen when they are passed to
 * SlidingImages.
 */
ArrayList<String> imgNo=new ArrayList<String>(),
SubCategory=new ArrayList<String>(),
Category=new ArrayList<String>(),
Description=new ArrayList<String>(),
Ltrhdposition=new ArrayList<String>(),
LtrhdAllign=new ArrayList<String>(),
LtrhdColor=new ArrayList<String>(),
ClientNmPosition=new ArrayList<String>(),
ClientNmAllign=new ArrayList<String>(),
ClientNmColor=new ArrayList<String>(),
IsClientNmBgrnd=new ArrayList<String>(),
Watermarkcolor=new ArrayList<String>(),
Contposition=new ArrayList<String>();
/**
 * Combo posters rebuilt once a day in CombinedApiAsync; the same list instance is handed to
 * scrollAdapter in onCreate.
 */
List<ShineConcepts_ListViewItemsNew> scrollList=new ArrayList<>();
	CommonFunctions clsFunctions=new CommonFunctions();
	String ocurDate="";
	String responseText = "";
	String strDealerBank = "";
	HttpParams httpParameters;
	HttpClient client;
	HttpGet get;
	HttpResponse responseGet;
	HttpEntity resEntityGet;
	/**
	 * Raw bytes of the last downloaded dealer picture; picAvail is 1 only while this holds a
	 * non-empty download.
	 */
	byte[] pic;
	String RlDate = "",HPPStatus="",SProfession="";
	String DeviceId;
	JSONObject jsonObjectShineTAB=null;

	private int mMonth;
	private int mDay, mYear;
	String strDealerPic = "";
	int DemoDaysRemain = 0;
	/** In-App Update */
	private AppUpdateManager mAppUpdateManager;
	/**
	 * Request code for the in-app update flow; onActivityResult matches it to log a failed or
	 * cancelled update.
	 */
	private static final int RC_APP_UPDATE = 11;
	public String EventId="",EventHeading="",EventLink="";
	ProgressBar pg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_page);

		// Firebase must be initialised before ContinueButtonClickTask asks FirebaseMessaging for a
		// token.
		FirebaseApp.initializeApp(this);

		context = getApplicationContext();
		lblVer = (TextView) findViewById(R.id.lblFVersion);
		lbluser = (TextView) findViewById(R.id.lblUserName);
		lblpaylinkLIC = (LinearLayout) findViewById(R.id.lblPaymentLinkLIC);
		img = (ImageView) findViewById(R.id.imageView1);
		btnStart = (Button) findViewById(R.id.btnstart);
		// Stays disabled until CombinedApiAsync finishes, or until onCreate finds no network, so
		// the launch flow cannot start before the server data has arrived.
		btnStart.setEnabled(false);
		lblSupport = (LinearLayout) findViewById(R.id.lblSupport);

		pg = (ProgressBar) findViewById(R.id.progressBarSteps);
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY);

		LayoutProgressS = (LinearLayout) findViewById(R.id.LayoutProgressS);
		tvProgressS = (TextView) findViewById(R.id.tvProgressS);

		LayoutProgressH = (LinearLayout) findViewById(R.id.LayoutProgressH);
		tvProgressH = (TextView) findViewById(R.id.tvProgressH);
		tvPercentH = (TextView) findViewById(R.id.tvPercentH);
		tvCountH = (TextView) findViewById(R.id.tvCountH);
		ProgBarH = (ProgressBar) findViewById(R.id.ProgBarH);

		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerview.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		recyclerview.setLayoutManager(layoutManager);
		scrollAdapter = new ShineConceptsScrollAdapter(this,scrollList,true);

		// Allowing everything lets the code make network calls and file copies on the main thread,
		// for example prcAddReason called from copydatabaseMasterDb and the image loads in the
		// dialogs.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// The secure Android ID, uppercased, is sent as deviceid to the client-details API and is
		// also written as Device_Key when a new activation is stored.
		DeviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
		DeviceId=DeviceId.toUpperCase();

		prefs = getSharedPreferences("ShineTAB", MODE_PRIVATE);
		editor = getSharedPreferences("ShineTAB", MODE_PRIVATE).edit();

		Intent intent = null;
		try {
			// A notification can open this screen with a "value" extra: a value containing a dot
			// is opened as a URI, and any other value is taken as a class name in this package and
			// started. Calling finish() does not stop onCreate, so the setup below still runs in
			// both cases.
			if (getIntent().getExtras() != null) {
				String value = getIntent().getStringExtra("value");
				Log.d("value", value);
				if(value.contains(".")){
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse(value));
					startActivity(intent);
					finish();
				}else{
					// Class.forName throws when no such class exists; the catch below only logs
					// it, and the start screen then continues normally.
					Class class1 = Class.forName("com.obbemex.shinetab."+ value);
					intent = new Intent(this, class1);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_left);
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For network connections
		httpParameters = new BasicHttpParams();
		// Both the connect timeout and the read timeout are 3000 ms, so every request through
		// client gives up after about three seconds without a connection or data.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 3000);
		client = new DefaultHttpClient(httpParameters);

		// INITIALISE VARIABLES
		prcInitialiseVariable();

		Databasehelper.iNewUpdate = 0;
		try {
			// On API 23 and later the missing runtime permissions are requested here and again
			// when start is pressed; the result is not awaited.
			if (Build.VERSION.SDK_INT >= 23)
				checkPermissions();

			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard, "//ShineTAB");
			// From Android Q the presence of the backup folder under Downloads is the marker,
			// otherwise the ShineTAB folder at the storage root; when the marker is missing, the
			// folders and asset files are created with CPR 0, which also copies the profile
			// images.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "//ShineTAB_Backup");
				if (!dir.exists()) prcCopyFilesQ(0);
			} else {
				if (!dir.exists()) prcCopyFiles(0);
			}

			// To Check isValid files
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// If the private Profile/photo.png is missing or can't be decoded, the profile assets
			// are copied and clipped into circles again.
			File dir3 = cw.getDir("Profile", Context.MODE_PRIVATE);
			Bitmap myBitmap = BitmapFactory.decodeFile(new File(dir3, "photo.png").getAbsolutePath());
			if (myBitmap == null) {
				CopyProfile("Profile");
			}

			// curDate is built as dd-MM-yyyy with two-digit day and month; day 5 and month 3 give
			// "05-03-" followed by the four-digit year. Every once-per-day check in this file
			// compares against this string.
			Calendar cal = Calendar.getInstance();
			mYear = cal.get(Calendar.YEAR);
			mMonth = cal.get(Calendar.MONTH);
			mMonth = mMonth + 1;
			mDay = cal.get(Calendar.DAY_OF_MONTH);
			String tday = "";
			tday = "" + mDay;
			if (tday.length() == 1)
				tday = "0" + mDay;
			tday = tday + "-";

			String tmonth = "";
			tmonth = "" + mMonth;
			if (tmonth.length() == 1)
				tmonth = "0" + mMonth;
			// curDate is set inside the same try as the storage setup, so an exception earlier in
			// this block leaves it as the empty string.
			curDate = tday + "" + tmonth + "-" + mYear;

			String value = "";
			// API 33 replaced the int-flag getPackageInfo with a PackageInfoFlags overload, so the
			// call is split by version.
			if (Build.VERSION.SDK_INT >= 33) {
				PackageManager.PackageInfoFlags packageInfoFlags = PackageManager.PackageInfoFlags.of(0);
				value = getPackageManager().getPackageInfo(getPackageName(), packageInfoFlags).versionName;
			}else {
				value = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			}
			// A dot is inserted before the last character of the version name for display; a name
			// like "1.23" is shown as "Version 1.2.3".
			String TestValue = value.substring(0, value.length() - 1);
			TestValue += "." + value.substring(value.length() - 1, value.length());
			lblVer.setText("Version " + TestValue);
			try {
				// Delete Status Files
				prcDeleteFiles(context.getExternalFilesDir("/ShineTAB/Status").getAbsolutePath());
				prcDeleteFiles(context.getExternalFilesDir("/ShineTAB/Revival").getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// createDataBase runs before connectDb so that the database file exists at DB_PATH +
		// DB_NAME before it is opened.
		try {
			Db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The schema check and every later query use this db handle, so connectDb has to come
		// first; a failed open only logs and leaves db null.
		connectDb();
		connectDbMaster();
		// Checking for new table
		prcNewTablesChecking();
		// The name check below decides routing: an empty or one-character name shows " New User!",
		// and prcFinalized looks for "New User" in this label to send the user to CheckUser.
		Profession = (Db.getSingleStr(db, "Select CityName From UnlockInfo"));
		Cid = (Db.getSingleStr(db, "Select Customerid From UnlockInfo"));
		String name = Db.getSingleStr(db, "Select UserName FROM UnlockInfo");
		if (name.length() > 1) {
			strName = name.split(" ");
			// Only the first space-separated word of the stored name is shown; "A B" appears as "
			// A!".
			lbluser.setText(" " + strName[0] + "!");
		} else {
			lbluser.setText(" New User!");
		}
		// Shares a fixed premium-payment link as plain text through the system chooser.
		lblpaylinkLIC.setOnClickListener(arg0 -> {
			String ShareSub = "Link for Online LIC Premium Payment";
			ShareSub += "\n\n"+"https://licindia.in/Home/Pay-Premium-Online";
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, ShareSub);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "Share via"));
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
		});
		img.setOnClickListener(arg0 -> {
			// The banner opens the store page only while the isSHINEGROREG flag is still 0;
			// CombinedApiAsync sets it to 1 when the server reports product 019 as registered.
			if(prefs.getInt("isSHINEGROREG",0) == 0){
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.iShineGRO.app&hl=hi"));
				try {
					startActivity(browserIntent);
				}catch (Exception e){
					Toast.makeText(FirstPage.this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}
		});
		btnStart.setOnClickListener(arg0 -> {
			if (Build.VERSION.SDK_INT >= 23) {
				checkPermissions();
			}
			// The version, renewal and routing work runs in ContinueButtonClickTask so that its
			// database and file work stays off the click handler.
			new ContinueButtonClickTask().execute("");
		});

		// Support Contact
		lblSupport.setOnClickListener(arg0 -> {
			// The support dialog needs the dealer lookup from the server, so nothing happens
			// without a network connection.
			if(gc.checkNetworkConnection(FirstPage.this))
				new SearchingDealer().execute();
		});

		// ocurDate holds the date of the last completed launch; when it differs from curDate,
		// CombinedApiAsync does its once-per-day work and shows the larger progress panel.
		ocurDate=prefs.getString("ocurDate","");
		if(gc.checkNetworkConnection(FirstPage.this))
			new CombinedApiAsync().execute();
		else
			btnStart.setEnabled(true);
	}

	/**
	 * Reads column names from a one-row query on the table. It returns null when the query throws,
	 * for example for a missing table, and the cursor is closed in every case.
	 */
	public static List<String> getColumns(SQLiteDatabase db, String tableName) {
		Log.v("List<String>",tableName);
		List<String> ar = null;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 1", null);
			if (c != null) {
				ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
			}
		} catch (Exception e) {
			Log.v(tableName, e.getMessage(), e);
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return ar;
	}

	/**
	 * Clears the flags that CombinedApiAsync and ContinueButtonClickTask set, so that a recreated
	 * activity does not reuse the previous run's statics iRenewal and iNewActivate.
	 */
	private void prcInitialiseVariable(){
		this.iNotaValidUser = false;
		this.iVersionChange = false;
		this.updatefound = false;
		this.strActivationResponse = "";
		showServerVersion = "";
		iRenewal = false;
		iNewActivate = false;
	}

	/**
	 * Encodes the string's bytes in the platform default charset; Base64.DEFAULT wraps long output
	 * and ends it with a newline, so callers that need a single-line value must trim it.
	 */
	public static String Base64Encode(String strInputText) {
		byte[] data = new byte[0];
		String text = strInputText; // Text you want to encode Base64 format
		data = text.getBytes();
		String base64EncodedString = Base64.encodeToString(data, Base64.DEFAULT);
		return base64EncodedString;
	}

	/**
	 * Turns a Base64 X.509 (SubjectPublicKeyInfo) string into an RSA public key. It returns null
	 * when RSA or the key spec is rejected; a malformed Base64 string throws
	 * IllegalArgumentException, which is not caught here.
	 */
	public PublicKey getPublicKey(String key) {
		PublicKey publicKey = null;
		try {
			KeyFactory keyFactory = null;
			X509EncodedKeySpec keySpec = null;
			// From API 26 the java.util basic decoder is used, which rejects line breaks in the
			// input; older versions use the Android decoder.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				keySpec = new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(key.getBytes()));
			}else{
				keySpec = new X509EncodedKeySpec(Base64.decode(key.getBytes(), Base64.NO_WRAP));
			}
			keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(keySpec);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
		return publicKey;
	}

	/**
	 * Encrypts with RSA and PKCS#1 v1.5 padding and returns the ciphertext as single-line Base64.
	 * Padding limits the input to the key size in bytes minus 11, e.g. 245 bytes for a 2048-bit
	 * key; a null key from getPublicKey makes cipher.init throw InvalidKeyException.
	 */
	public String rsaencrypt(String val, String publicKey) throws BadPaddingException, IllegalBlockSizeException,
			InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
		// ECB here only names the mode for the single RSA block; doFinal encrypts the whole input
		// as one block.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
		byte[] bytes = null;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			bytes = java.util.Base64.getEncoder().encode(cipher.doFinal(val.getBytes()));
		}else{
			bytes = Base64.encode(cipher.doFinal(val.getBytes()), Base64.NO_WRAP);
		}
		return new String(bytes);
	}

	/**
	 * Brings an existing database up to the current schema. Each block probes a table or column
	 * with a select and reacts only when it throws: a "no such table" message leads to CREATE
	 * TABLE, and a "no such column" message leads to ALTER TABLE ADD COLUMN.
	 */
	private void prcNewTablesChecking(){
		// BackupTables is checked first because later blocks insert rows into it, e.g. row 87 for
		// FlexiBenefit871.
		try{
			String isValid = Db.getSingleStr(db,"Select PrimeKey From BackupTables");
		}catch (Exception ex){
			try{
				// The table list is seeded only when the table itself is missing; an existing
				// BackupTables keeps its rows as they are.
				if(ex.getMessage().contains("no such table")){
					db.execSQL("CREATE TABLE BackupTables(" +
							"PrimeKey INTEGER," +
							"TblName TEXT," +
							"Extra1 TEXT," +
							"Extra2 TEXT);");
					db.execSQL("insert into BackupTables values(1,'AgencyMaster',NULL,NULL);");
					db.execSQL("insert into BackupTables values(2,'AppointmentMaster',NULL,NULL);");
					db.execSQL("insert into BackupTables values(3,'CRMSettings',NULL,NULL);");
					db.execSQL("insert into BackupTables values(4,'FamilyMaster',NULL,NULL);");
					db.execSQL("insert into BackupTables values(5,'FamilyMemberMaster',NULL,NULL);");
					db.execSQL("insert into BackupTables values(6,'LetterHead',NULL,NULL);");
					db.execSQL("insert into BackupTables values(7,'PRChildFuture',NULL,NULL);");
					db.execSQL("insert into BackupTables values(8,'PRChildFutureDetails',NULL,NULL);");
					db.execSQL("insert into BackupTables values(9,'PRChildFutureRequirement',NULL,NULL);");
					db.execSQL("insert into BackupTables values(10,'PRChildFutureRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(11,'PRCrorePatiPlan',NULL,NULL);");
					db.execSQL("insert into BackupTables values(12,'PRCrorePatiPlanDetails',NULL,NULL);");
					db.execSQL("insert into BackupTables values(13,'PRFutureSoch',NULL,NULL);");
					db.execSQL("insert into BackupTables values(14,'PRFutureSochRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(15,'PRShineHariyali',NULL,NULL);");
					db.execSQL("insert into BackupTables values(16,'PRShineHariyaliPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(17,'PRShineHariyaliRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(18,'PRShinePlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(19,'PRShinePlansRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(20,'Persons',NULL,NULL);");
					db.execSQL("insert into BackupTables values(21,'Policies',NULL,NULL);");
					db.execSQL("insert into BackupTables values(22,'SMSSetting',NULL,NULL);");
					db.execSQL("insert into BackupTables values(23,'SaveLogins',NULL,NULL);");
					db.execSQL("insert into BackupTables values(24,'Settings',NULL,NULL);");
					db.execSQL("insert into BackupTables values(25,'TodaysSMS',NULL,NULL);");
					db.execSQL("insert into BackupTables values(26,'UnlockInfo',NULL,NULL);");
					db.execSQL("insert into BackupTables values(27,'PRYuvaBhartiya',NULL,NULL);");
					db.execSQL("insert into BackupTables values(28,'PRYuvaBhartiyaPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(29,'PRYuvaBhartiyaRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(30,'ContactUsForm',NULL,NULL);");
					db.execSQL("insert into BackupTables values(31,'Settingstemp',NULL,NULL);");
					db.execSQL("insert into BackupTables values(32,'PoliciesOnlineDetails',NULL,NULL);");
					db.execSQL("insert into BackupTables values(33,'SettingsComm',NULL,NULL);");
					db.execSQL("insert into BackupTables values(34,'SettingsDwnld',NULL,NULL);");
					db.execSQL("insert into BackupTables values(35,'PRJeevanKhushiya',NULL,NULL);");
					db.execSQL("insert into BackupTables values(36,'PRJeevanKhushiyaPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(37,'PRJeevanKhushiyaRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(38,'PRKanyadan',NULL,NULL);");
					db.execSQL("insert into BackupTables values(39,'PRKanyadanPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(40,'PRKanyadanRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(41,'PRRetireRelax',NULL,NULL);");
					db.execSQL("insert into BackupTables values(42,'PRRetireRelaxPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(43,'PRRetireRelaxRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(44,'PRBalVidya',NULL,NULL);");
					db.execSQL("insert into BackupTables values(45,'PRBalVidyaPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(46,'PRCancerSuraksha',NULL,NULL);");
					db.execSQL("insert into BackupTables values(47,'PRCancerSurakshaPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(48,'PRCancerSurakshaRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(49,'PoliciesOtherDetails',NULL,NULL);");
					db.execSQL("insert into BackupTables values(50,'PRJeevanSampatti',NULL,NULL);");
					db.execSQL("insert into BackupTables values(51,'PRJeevanSampattiPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(52,'PRJeevanSampattiRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(53,'AgencyMPINLogins',NULL,NULL);");
					db.execSQL("insert into BackupTables values(54,'FamilyMemberMasterUninsured',NULL,NULL);");
					db.execSQL("insert into BackupTables values(55,'WhatsappSetting',NULL,NULL);");
					db.execSQL("insert into BackupTables values(56,'WhatsappPosters',NULL,NULL);");
					db.execSQL("insert into BackupTables values(57,'AnniversaryTable',NULL,NULL);");
					db.execSQL("insert into BackupTables values(58,'BirthdayTable',NULL,NULL);");
					db.execSQL("insert into BackupTables values(59,'CommissionFUPUpdate',NULL,NULL);");
					db.execSQL("insert into BackupTables values(60,'PoliciesGICN',NULL,NULL);");
					db.execSQL("insert into BackupTables values(61,'AgencyMasterCLIA',NULL,NULL);");
					db.execSQL("insert into BackupTables values(62,'FamilyMasterCLIA',NULL,NULL);");
					db.execSQL("insert into BackupTables values(63,'FamilyMemberMasterCLIA',NULL,NULL);");
					db.execSQL("insert into BackupTables values(64,'PoliciesCLIA',NULL,NULL);");
					db.execSQL("insert into BackupTables values(65,'SettingsCLIA',NULL,NULL);");
					db.execSQL("insert into BackupTables values(66,'PRDhanVarsha',NULL,NULL);");
					db.execSQL("insert into BackupTables values(67,'PRDhanVarshaPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(68,'PRDhanVarshaRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(69,'PRSpecialUmang',NULL,NULL);");
					db.execSQL("insert into BackupTables values(70,'PRSpecialUmangRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(71,'AppointmentsMaster',NULL,NULL);");
					db.execSQL("insert into BackupTables values(72,'AppointmentsDetails',NULL,NULL);");
					db.execSQL("insert into BackupTables values(73,'ProspectMaster',NULL,NULL);");
					db.execSQL("insert into BackupTables values(74,'ProspectMemberMaster',NULL,NULL);");
					db.execSQL("insert into BackupTables values(75,'PreviousPolicies',NULL,NULL);");
					db.execSQL("insert into BackupTables values(76,'PRThreeGeneration',NULL,NULL);");
					db.execSQL("insert into BackupTables values(77,'PRThreeGenerationPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(78,'PRThreeGenerationRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(79,'PRMonthlyPension',NULL,NULL);");
					db.execSQL("insert into BackupTables values(80,'PRMonthlyPensionPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(81,'PRMonthlyPensionRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(82,'PRAnandUmang',NULL,NULL);");
					db.execSQL("insert into BackupTables values(83,'PRAnandUmangPlans',NULL,NULL);");
					db.execSQL("insert into BackupTables values(84,'PRAnandUmangRiders',NULL,NULL);");
					db.execSQL("insert into BackupTables values(85,'MyTarget',NULL,NULL);");
					db.execSQL("insert into BackupTables values(86,'AllPolicies',NULL,NULL);");
				}
			}catch (Exception ex1){
				ex1.printStackTrace();
			}
		}
		// When FlexiBenefit871 is missing, it is created with all columns and registered as backup
		// table 87. When it exists without NormalRiskCover, the seven later columns are added; the
		// column NewFlexibleBenefit is handled by the next block.
		try{
			// Backup Tables
			String cClm = Db.getSingleStr(db,"Select NormalRiskCover From FlexiBenefit871");
		}catch (Exception ex){
			try{
				if(ex.getMessage().contains("no such table")){
					db.execSQL("CREATE TABLE FlexiBenefit871(" +
							"ShinePlan_Primekey INTEGER," +
							"QuotID_PrimeKey INTEGER," +
							"Age TEXT," +
							"SurvivalBenefit TEXT," +
							"FlexibleBenefit TEXT," +
							"WithdrawAmount TEXT," +
							"SurrenderValue TEXT," +
							"LoanAmount TEXT," +
							"Premium TEXT," +
							"NormalRiskCover TEXT," +
							"AccRiskCover TEXT," +
							"AccumulatedAmount TEXT," +
							"MaxWithdraw TEXT," +
							"NewMaxWithdraw TEXT," +
							"AfterWithdraw TEXT,"+
							"NewFlexibleBenefit TEXT)");
					db.execSQL("insert into BackupTables values(87,'FlexiBenefit871',NULL,NULL);");
				}else if(ex.getMessage().contains("no such column")){
					// These ALTERs run in one try, so if one of the columns already exists the
					// ones after it are skipped.
					db.execSQL("ALTER TABLE FlexiBenefit871 ADD COLUMN Premium TEXT");
					db.execSQL("ALTER TABLE FlexiBenefit871 ADD COLUMN NormalRiskCover TEXT");
					db.execSQL("ALTER TABLE FlexiBenefit871 ADD COLUMN AccRiskCover TEXT");
					db.execSQL("ALTER TABLE FlexiBenefit871 ADD COLUMN AccumulatedAmount TEXT");
					db.execSQL("ALTER TABLE FlexiBenefit871 ADD COLUMN MaxWithdraw TEXT");
					db.execSQL("ALTER TABLE FlexiBenefit871 ADD COLUMN NewMaxWithdraw TEXT");
					db.execSQL("ALTER TABLE FlexiBenefit871 ADD COLUMN AfterWithdraw TEXT");
				}
			}catch (Exception ex1){
				ex1.printStackTrace();
			}
		}
		// This probe runs after the block above, so it only adds the column when the table exists
		// but lacks it; a freshly created table already has NewFlexibleBenefit.
		try {
			String cClm = Db.getSingleStr(db, "Select NewFlexibleBenefit From FlexiBenefit871");
		}catch (Exception ex){
			try{
				if(ex.getMessage().contains("no such column")){
					db.execSQL("ALTER TABLE FlexiBenefit871 ADD COLUMN NewFlexibleBenefit TEXT");
				}
			}catch (Exception ex1){
				ex1.printStackTrace();
			}
		}
		// The blocks from here to AgencyMaster catch only the probe: a CREATE that throws is not
		// caught and ends this method, skipping every later check.
		try {
			String cClm = Db.getSingleStr(db, "Select Customerid From ChatBotDetails");
		}catch (Exception ex){
			if(ex.getMessage().contains("no such table")){
				db.execSQL("CREATE TABLE ChatBotDetails (Customerid TEXT,Clientname TEXT,Chatbotmobileno TEXT,Branch TEXT,Division TEXT,Entrydate TEXT,ChatBotType TEXT,Status TEXT,Orderby TEXT)");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select PolicyNo From AllPolicies");
		}catch (Exception ex){
			if(ex.getMessage().contains("no such table")){
				db.execSQL("CREATE TABLE AllPolicies(" +
						"PolicyNo TEXT," +
						"PPremium NUMERIC," +
						"PDOC TEXT," +
						"PStatus TEXT,"+
						"AGCODE TEXT)");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select PrimeKey From StarPolicies");
		}catch (Exception ex){
			if(ex.getMessage().contains("no such table")){
				db.execSQL("CREATE TABLE StarPolicies(" +
						"Primekey INTEGER," +
						"PolicyNo TEXT," +
						"AgencyCode TEXT," +
						"FullName TEXT," +
						"DOC TEXT," +
						"[Plan] INTEGER," +
						"Term INTEGER," +
						"PayMode TEXT," +
						"SA NUMERIC," +
						"FUPDate TEXT," +
						"TotalPremium NUMERIC," +
						"Status TEXT," +
						"PlanName TEXT);");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select PrimeKey From StarPoliciesCLIA");
		}catch (Exception ex){
			if(ex.getMessage().contains("no such table")){
				db.execSQL("CREATE TABLE StarPoliciesCLIA(" +
						"Primekey INTEGER," +
						"PolicyNo TEXT," +
						"AgencyCode TEXT," +
						"FullName TEXT," +
						"DOC TEXT," +
						"[Plan] INTEGER," +
						"Term INTEGER," +
						"PayMode TEXT," +
						"SA NUMERIC," +
						"FUPDate TEXT," +
						"TotalPremium NUMERIC," +
						"Status TEXT," +
						"PlanName TEXT);");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select PrimeKey From PoliciesNEFT");
		}catch (Exception ex){
			if(ex.getMessage().contains("no such table")){
				db.execSQL("CREATE TABLE PoliciesNEFT (PrimeKey INTEGER," +
						"PolicyNo TEXT," +
						"ClaimType TEXT," +
						"ClaimDueDate TEXT," +
						"ClaimAmount TEXT," +
						"TotalPayment TEXT," +
						"TotalDeduction TEXT," +
						"NetAmount TEXT," +
						"PaidDate TEXT," +
						"ClaimStatus TEXT," +
						"NEFTStatus TEXT);");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select searchtext From GoogleLeads");
		}catch (Exception ex){
			if(ex.getMessage().contains("no such table")){
				db.execSQL("CREATE TABLE GoogleLeads (" +
						"searchtext TEXT," +
						"sdate TEXT," +
						"name TEXT," +
						"phone TEXT," +
						"address TEXT," +
						"website TEXT," +
						"review TEXT);");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select PrimeKey From PRMonthlyPension");
		}catch (Exception ex){
			if(ex.getMessage().contains("no such table")) {
				db.execSQL("CREATE TABLE PRMonthlyPension (PrimeKey INTEGER,QuoDate TEXT,Persons_Primekey INTEGER ,IsBackdated TEXT ,PensionAmount INTEGER ,PPT TEXT ,DAB INTEGER,TR INTEGER ,CIR INTEGER ,Sec80CLimit TEXT ,TaxRebate TEXT ,ReportName TEXT);");
				db.execSQL("CREATE TABLE PRMonthlyPensionPlans (MP_Primekey INTEGER DEFAULT (NULL), QuotID INTEGER, CommDate DATETIME, Plans_Primekey INTEGER, Term INTEGER,PremTerm INTEGER, PayMode TEXT DEFAULT (NULL), SumAssured INTEGER, BasicPrem INTEGER DEFAULT (NULL), SertaxRate FLOAT, SertaxRateAmt INTEGER DEFAULT (NULL), DatingBackMonth TEXT, DatingBackInterest TEXT, TotalPremium  INTEGER DEFAULT (NULL), RiderTotalPremium INTEGER DEFAULT (NULL), RiderAllTotal INTEGER DEFAULT (NULL), PremiumYly INTEGER DEFAULT (NULL), PremiumHly INTEGER DEFAULT (NULL), PremiumQly INTEGER DEFAULT (NULL), PremiumMly INTEGER DEFAULT (NULL), PremiumECSSS  INTEGER DEFAULT (NULL), PremiumSingle INTEGER DEFAULT (NULL), MatuDate DATETIME, MatuInstYear INTEGER, MatuSettMode TEXT, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER DEFAULT (NULL), AnnuComm INTEGER DEFAULT (NULL), AnnuAmt INTEGER DEFAULT (NULL), Maturity INTEGER DEFAULT (NULL), MatuAge INTEGER, BonusRate INTEGER, FAB INTEGER, PremiumYlySec INTEGER DEFAULT (NULL),PremiumHlySec INTEGER DEFAULT (NULL),PremiumQlySec INTEGER DEFAULT (NULL),PremiumMlySec INTEGER DEFAULT (NULL),PremiumECSSSSec INTEGER DEFAULT (NULL),PremiumSingleSec INTEGER DEFAULT (NULL));");
				db.execSQL("CREATE TABLE PRMonthlyPensionRiders (MP_Primekey INTEGER,QuoID INTEGER,RiderCode INTEGER,RiderSum INTEGER,RiderTerm INTEGER,RiderPremTerm INTEGER,RiderPrem FLOAT,RiderDesc TEXT)");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select PrimeKey From PRThreeGeneration");
		}catch (Exception ex){
			if(ex.getMessage().contains("no such table")) {
				db.execSQL("CREATE TABLE PRThreeGeneration (PrimeKey INTEGER,QuoDate TEXT,Persons_Primekey INTEGER ,Child_Primekey INTEGER ,PensionAmount INTEGER ,PPT TEXT ,DAB INTEGER,TR INTEGER ,CIR INTEGER ,Sec80CLimit TEXT ,TaxRebate TEXT ,ReportName TEXT);");
				db.execSQL("CREATE TABLE PRThreeGenerationPlans (TG_Primekey INTEGER DEFAULT (NULL), QuotID INTEGER, CommDate DATETIME, Plans_Primekey INTEGER, Term INTEGER,PremTerm INTEGER, PayMode TEXT DEFAULT (NULL), SumAssured INTEGER, BasicPrem INTEGER DEFAULT (NULL), SertaxRate FLOAT, SertaxRateAmt INTEGER DEFAULT (NULL), TotalPremium INTEGER DEFAULT (NULL), RiderTotalPremium INTEGER DEFAULT (NULL), RiderAllTotal INTEGER DEFAULT (NULL), PremiumYly INTEGER DEFAULT (NULL), PremiumHly INTEGER DEFAULT (NULL), PremiumQly INTEGER DEFAULT (NULL), PremiumMly INTEGER DEFAULT (NULL), PremiumECSSS INTEGER DEFAULT (NULL), PremiumSingle INTEGER DEFAULT (NULL), MatuDate DATETIME, MatuInstYear INTEGER, MatuSettMode TEXT, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER DEFAULT (NULL), AnnuComm INTEGER DEFAULT (NULL), AnnuAmt INTEGER DEFAULT (NULL), Maturity INTEGER DEFAULT (NULL), MatuAge INTEGER, BonusRate INTEGER, FAB INTEGER);");
				db.execSQL("CREATE TABLE PRThreeGenerationRiders (TG_Primekey INTEGER,QuoID INTEGER,RiderCode INTEGER,RiderSum INTEGER,RiderTerm INTEGER,RiderPremTerm INTEGER,RiderPrem FLOAT,RiderDesc TEXT)");
			}
		}
		// The columns are added only when the table exists; a missing AgencyMaster is left alone
		// here.
		try {
			String cClm = Db.getSingleStr(db, "Select DOB From AgencyMaster");
		}catch (Exception ex){
			if(!ex.getMessage().contains("no such table")) {
				db.execSQL("ALTER TABLE AgencyMaster ADD COLUMN DOB TEXT");
				db.execSQL("ALTER TABLE AgencyMaster ADD COLUMN MPIN TEXT");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select MobileNo From PremiumDues");
		}catch (Exception ex){
			if (ex.getMessage().contains("no such table")) {
				db.execSQL("CREATE TABLE PremiumDues (MobileNo TEXT, Message TEXT);");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select AppointmentAt From AppointmentsMaster");
		}catch (Exception ex){
			if (ex.getMessage().contains("no such table")) {
				db.execSQL("CREATE TABLE AppointmentsMaster ( PrimeKey INTEGER, Name TEXT, Mobile TEXT, Email TEXT, AppointmentAt TEXT, City TEXT, District TEXT, State TEXT, Pincode TEXT, AppType TEXT, StartDate DATE, StartTime TIME, AppDate DATE, AppTime TIME, ClosedDate DATE, ClosedTime TIME, RemindOnDate TEXT, RemindOneDayBefore TEXT, RemindTwoDayBefore TEXT, Status TEXT, AppFrom TEXT );");
			}else if(ex.getMessage().contains("no such column")){
				// A missing column in AppointmentsMaster is handled by dropping and recreating the
				// table, so its rows are lost; the same applies to AppointmentsDetails below.
				db.execSQL("DROP TABLE AppointmentsMaster;");
				db.execSQL("CREATE TABLE AppointmentsMaster ( PrimeKey INTEGER, Name TEXT, Mobile TEXT, Email TEXT, AppointmentAt TEXT, City TEXT, District TEXT, State TEXT, Pincode TEXT, AppType TEXT, StartDate DATE, StartTime TIME, AppDate DATE, AppTime TIME, ClosedDate DATE, ClosedTime TIME, RemindOnDate TEXT, RemindOneDayBefore TEXT, RemindTwoDayBefore TEXT, Status TEXT, AppFrom TEXT );");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select AppointmentAt From AppointmentsDetails");
		}catch (Exception ex){
			if (ex.getMessage().contains("no such table")) {
				db.execSQL("CREATE TABLE AppointmentsDetails ( PrimeKey INTEGER, AppMaster_PrimeKey INTEGER, AppDate DATE, AppTime TIME, RemindOnDate TEXT, RemindOneDayBefore TEXT, RemindTwoDayBefore TEXT, Note TEXT, Status TEXT, AppointmentAt TEXT );");
			}else if(ex.getMessage().contains("no such column")){
				db.execSQL("DROP TABLE AppointmentsDetails;");
				db.execSQL("CREATE TABLE AppointmentsDetails ( PrimeKey INTEGER, AppMaster_PrimeKey INTEGER, AppDate DATE, AppTime TIME, RemindOnDate TEXT, RemindOneDayBefore TEXT, RemindTwoDayBefore TEXT, Note TEXT, Status TEXT, AppointmentAt TEXT );");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select PrimeKey From PreviousPolicies");
		}catch (Exception ex){
			if (ex.getMessage().contains("no such table")) {
				db.execSQL("CREATE TABLE PreviousPolicies ( PrimeKey INT, Pros_Primekey INT, Mem_Primekey INT, PolicyType TEXT, CompanyName TEXT, ShortCompanyName TEXT, VehicleRegNo TEXT, Make TEXT, Model TEXT, PolicyNo TEXT, DOC TEXT, PlanName TEXT, [Plan] TEXT, Term TEXT, PPT INT, PayMode TEXT, FUPDate TEXT, SA TEXT, BasicPremium TEXT, GST TEXT, TotalPremium TEXT, MaturityDate TEXT, Nominee TEXT, PolicyStatus TEXT );");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select PrimeKey From ProspectMemberMaster");
		}catch (Exception ex){
			if (ex.getMessage().contains("no such table")) {
				db.execSQL("CREATE TABLE ProspectMemberMaster ( PrimeKey INTEGER, Pros_PrimeKey INTEGER, ProfileImage TEXT, Name TEXT, Mobile TEXT, Email TEXT, Age TEXT, DOB TEXT, BirthPlace TEXT, Height TEXT, Weight TEXT, Abd TEXT, Chest TEXT, Gender TEXT, MaritalStatus TEXT, DOM TEXT, BloodGroup TEXT, Qualification TEXT, RelationWithHead TEXT, IdentificationMark TEXT, ResidentialAddress TEXT, City TEXT, District TEXT, State TEXT, Pincode TEXT, Nationality TEXT, EmployerName TEXT, Occupation TEXT, OfficeAddress TEXT, OfficeCity TEXT, OfficeDistrict TEXT, OfficeState TEXT, OfficePincode TEXT, LengthofService TEXT, AnnualIncome TEXT, YearlyIncrement TEXT, Diabetes TEXT, BloodPressure TEXT, BodyDefect TEXT, OperationInPast TEXT, OperationName TEXT, OperationDuration TEXT, DiseaseInPast TEXT, DiseaseName TEXT, DiseaseDuration TEXT, AccidentInPast TEXT, AccidentName TEXT, AccidentDuration TEXT, DisabilityInPast TEXT, DisabilityType TEXT, DisabilityDuration TEXT, BankName TEXT, BankACNo TEXT, BankACType TEXT, BankIFSCCode TEXT, BankBranch TEXT, PANNo TEXT, PANImage TEXT, AadharNo TEXT, AadharImageFront TEXT, AadharImageBack TEXT, PassportNo TEXT, PassportRenewalDate TEXT, PassportImage TEXT, DematNumber TEXT, SignImage TEXT, AliveDead TEXT, CauseOfDeath TEXT );");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select PrimeKey From ProspectMaster");
		}catch (Exception ex){
			if (ex.getMessage().contains("no such table")) {
				db.execSQL("CREATE TABLE ProspectMaster (PrimeKey INTEGER, DateOfEntry DATE, Name TEXT, Mobile TEXT, Email TEXT, ProfileImage TEXT, HasTakenPolicy TEXT);");
			}
		}
		try {
			String cClm = Db.getSingleStr(db, "Select PANNumber From FamilyMemberMaster");
		}catch (Exception ex){
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN PANNumber Text");
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN DematAccNo Text");
		}
		try {
			String cClm = Db.getSingleStr(db, "Select MemPhoto From FamilyMemberMaster");
		}catch (Exception ex){
			try {
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN MemPhoto BLOB");
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN RelationWithHead Text");
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN MaritialStatus Text");
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN Qualification Text");
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN Occupation Text");
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN Profession Text");
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN Chest Text");
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN BloodGroup Text");
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN AnnualIncome Text");
				db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN AnnualIncrement Text");
			}catch (Exception ex1){
				ex1.printStackTrace();
			}
		}
		// From here on any probe failure leads straight to ALTER without reading the message. An
		// ALTER that throws, such as one for an existing column or a missing table, is not caught
		// and ends the method.
		try {
			Db.getSingleBlob(db, "Select Aadhar From PoliciesOtherDetails");
		}catch (Exception ex){
			db.execSQL("ALTER TABLE PoliciesOtherDetails ADD COLUMN Aadhar BLOB");
			db.execSQL("ALTER TABLE PoliciesOtherDetails ADD COLUMN Signature BLOB");
		}
		// The probes here repeat earlier ones; once the earlier blocks have added the columns,
		// these selects succeed and the ALTERs are not reached.
		try {
			Db.getSingleStr(db, "Select DOB From AgencyMaster");
		}catch (Exception ex){
			db.execSQL("ALTER TABLE AgencyMaster ADD COLUMN DOB TEXT");
			db.execSQL("ALTER TABLE AgencyMaster ADD COLUMN MPIN TEXT");
		}
		try {
			Db.getSingleStr(db, "Select ProfileShape From LetterHead");
		}catch (Exception ex){
			db.execSQL("ALTER TABLE LetterHead ADD COLUMN ProfileShape Text");
			db.execSQL("ALTER TABLE LetterHead ADD COLUMN LogoShape Text");
		}
		try {
			Db.getSingleStr(db, "Select PANNumber From FamilyMemberMaster");
		}catch (Exception ex){
			db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN PANNumber Text");
			db.execSQL("ALTER TABLE FamilyMemberMaster ADD COLUMN DematAccNo Text");
		}
		try {
			Db.getSingleBlob(db, "Select sProfile From LetterHead");
		}catch (Exception ex){
			db.execSQL("ALTER TABLE LetterHead ADD COLUMN sProfile BLOB");
			db.execSQL("ALTER TABLE LetterHead ADD COLUMN cProfile BLOB");
			db.execSQL("ALTER TABLE LetterHead ADD COLUMN sLogo BLOB");
			db.execSQL("ALTER TABLE LetterHead ADD COLUMN cLogo BLOB");
		}
	}

	// Reads a text file from the cache directory
	public static String getCache(String fileName, Context context) {
		// Lines are appended without their line breaks, so a file with two lines "a" and "b" comes
		// back as "ab". A missing file gives the empty string.
		StringBuffer stringBuffer = new StringBuffer();
		try {
			File file = new File(context.getCacheDir(), fileName);
			BufferedReader bf = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuffer.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer.toString();
	}

	/**
	 * Overwrites the cache file with the string in the platform default charset; write errors are
	 * only logged.
	 */
	public void setCache(String fileName, String str) {
		try {
			File file = new File(getCacheDir(), fileName);
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(str.getBytes());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Legacy managed-dialog hook: id 0 (DIALOG_LOGIN_PROGRESS) builds a non-cancelable progress
	 * dialog and shows it at once; any other id gives no dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_LOGIN_PROGRESS:
			ProgressDialog progress = new ProgressDialog(FirstPage.this);
			progress.setMessage(getString(R.string.pleasewait));
			progress.setCancelable(false);
			progress.show();
			return progress;
		default:
			return null;
		}
	}
	public static final int DIALOG_LOGIN_PROGRESS = 0;

	/**
	 * Posts progress to the UI thread, because CombinedApiAsync calls this from doInBackground,
	 * where views must not be touched.
	 */
	private void UpdateProgress(final int tcount,final int tDiffCount){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					tvCountH.setText(tcount+"/"+tDiffCount);
					// The bar's maximum is reset on every call to the total, so the bar fills as
					// tcount goes from 1 to the total.
					ProgBarH.setMax(Integer.parseInt(String.valueOf(tDiffCount)));
					// Integer percent: 3 of 8 gives 300 / 8 = 37%. The caller always passes a
					// total of at least 1, since it calls with i+1 inside a loop over a non-empty
					// array.
					if(tcount != 0)
						tvPercentH.setText((tcount * 100) / tDiffCount + "%");
					else
						tvPercentH.setText("0%");
					ProgBarH.setProgress(tcount);
				}catch (Exception ex){
					Log.i("TAG","TestProgress: "+ ex);
				}
			}
		});
	}

	// Sends the FCM token to the server
	private void prcCheckClientIndDetails(final String token) {
		// Sends the FCM token to the push endpoint as form parameters. The success callback then
		// records it, so ContinueButtonClickTask stops resending the same token.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://push.portal.example/data.ashx",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// Only the exact body "Success" copies fcm_token into OldFCM; any
							// other reply or an error keeps the old value, so the token is sent
							// again on a later day.
							if (response.equals("Success")) {
								editor.putString("OldFCM", prefs.getString("fcm_token", "Empty"));
								editor.apply();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				// Parameters are sent as a form body; the customer id Cid goes as dealermobile,
				// with fixed t and productcode values.
				params.put("t", "54");
				params.put("dealermobile", Cid);
				params.put("productcode", "009");
				params.put("token", token);
				return params;
			}
		};
		// A 20-second timeout with one retry and a backoff multiplier of 1.0, so a second attempt
		// waits the same 20 seconds.
		Volley.newRequestQueue(this).add(stringRequest).setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
	}

	/**
	 * Fetches everything the start screen needs from the server. On every launch it reads product
	 * registrations and events; on the first launch of a day it also gets the dealer picture, the
	 * combo poster, demo days, the combo poster list and the sliding posters. onPostExecute then
	 * opens the sliding posters, stores a new activation or enables the start button.
	 */
	class CombinedApiAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// The larger panel, with count and percent, is used only on the first launch of a day,
			// when UpdateProgress reports poster counts; other launches show the short panel.
			if(!ocurDate.equals(curDate)){
				tvProgressH.setText("Please wait.. Opening Surprise..");
				LayoutProgressH.setVisibility(View.VISIBLE);
			}else {
				tvProgressS.setText("Please wait..");
				LayoutProgressS.setVisibility(View.VISIBLE);
			}
		}
		@Override
		protected String doInBackground(String... args) {
			// Everything runs in one outer try; an exception anywhere here skips the rest of the
			// method, and onPostExecute still runs with whatever fields were already set.
			try{
				String key1 = Db.getSingleStr(db, "Select key1 FROM UnlockInfo");
				String RegDate = Db.getSingleStr(db, "Select RenewalDate FROM UnlockInfo");
				String mobile = Db.getSingleStr(db, "Select MobileNo FROM UnlockInfo");
				String AgentCode = Db.getSingleStr(db, "Select Customerid From UnlockInfo");// get Agent Code
				// An agent code shorter than 10 characters is replaced by the stored mobile number
				// for the event lookup.
				if(AgentCode.length() < 10)
					AgentCode = mobile;

				// Start Client Details
				JSONObject json = new JSONObject();
				// The three language codes go as one string inside the JSON body.
				String param = "'En','Hi','Ma'";
				json.put("lang", param);
				json.put("pcode", "009");
				json.put("bsmsversion", "0");
				json.put("mobile", mobile);
				json.put("deviceid", DeviceId);
				json.put("key1", key1);
				// The request body is the UTF-8 JSON text, posted with a JSON content type through
				// the shared client with its 3-second timeouts.
				ByteArrayEntity bae = new ByteArrayEntity(json.toString().getBytes(StandardCharsets.UTF_8));
				getURL = "http://api.portal.example/api/User/ClientDetails";
				HttpPost httppost = new HttpPost(getURL);
				httppost.addHeader("content-type", "application/json");
				httppost.setEntity(bae);
				HttpResponse response = client.execute(httppost);
				BasicResponseHandler responseHandler = new BasicResponseHandler();
				// BasicResponseHandler throws for HTTP status 300 or above, which ends the whole
				// method through the outer catch.
				responseText = responseHandler.handleResponse(response);
				JSONObject jsonRoot = new JSONObject(responseText);
				JSONArray jsonArrayPoster = jsonRoot.optJSONArray("PosterList");
				JSONArray jsonArrayProduct = jsonRoot.optJSONArray("ProductList");
				JSONArray jsonArrayComboPoster = jsonRoot.optJSONArray("ComboPosterList");
				strDealerName = jsonRoot.optString("Empname");
				strDealerMobileNo = jsonRoot.optString("EmpMobileNo");
				strDealerBank = jsonRoot.optString("BankDetails");
				HPPStatus = jsonRoot.optString("HPPStatus");
				SProfession = jsonRoot.optString("Profession").replace("null","");
				// A missing or non-numeric HPPStatus makes parseInt throw, which skips everything
				// after this line through the outer catch.
				editor.putInt("HPPStatus",Integer.parseInt(HPPStatus));
				editor.apply();

				try {
					// Each entry is matched on ProductCode and ProductStatus; the two flags are
					// only ever set to 1 here and never cleared, so they remain set once seen.
					for (int loop = 0; loop < jsonArrayProduct.length(); loop++) {
						if (jsonArrayProduct.getJSONObject(loop).getString("ProductCode").equals("019") && jsonArrayProduct.getJSONObject(loop).getString("ProductStatus").equals("REGISTERED")){
							editor.putInt("isSHINEGROREG",1);
							editor.apply();
						}
						else if (jsonArrayProduct.getJSONObject(loop).getString("ProductCode").equals("010") && jsonArrayProduct.getJSONObject(loop).getString("ProductStatus").equals("REGISTERED")){
							editor.putInt("isSHINEBRANDREG",1);
							editor.apply();
						}
						else if (jsonArrayProduct.getJSONObject(loop).getString("ProductCode").equals("009") && jsonArrayProduct.getJSONObject(loop).getString("ProductStatus").equals("PROSPECT")){
							// For product 009 with status PROSPECT, the stored activation is
							// reset: RenewalDate is emptied and Key1 set to "0" on every
							// UnlockInfo row.
							ContentValues cv = new ContentValues();
							cv.put("RenewalDate", "");
							cv.put("Key1", "0");
							db.update("UnlockInfo", cv, null, null);
							showServerVersion = jsonArrayProduct.getJSONObject(loop).getString("Version");
							String cRegDate = jsonArrayProduct.getJSONObject(loop).getString("RegDate");
							// Only a ten-character value containing "-" is passed through
							// ConvertToDate; anything else is stored as it came.
							if(cRegDate.length() == 10 && cRegDate.contains("-"))
								cRegDate = Db.ConvertToDate(cRegDate);
							editor.putString("InstallDate", cRegDate);
							editor.apply();
						} else if (jsonArrayProduct.getJSONObject(loop).getString("ProductCode").equals("009") && jsonArrayProduct.getJSONObject(loop).getString("ProductStatus").equals("REGISTERED")) {
							showServerVersion = jsonArrayProduct.getJSONObject(loop).getString("Version");
							String cRegDate = jsonArrayProduct.getJSONObject(loop).getString("RegDate");
							if(cRegDate.length() == 10 && cRegDate.contains("-")) {
								// A registration date equal to today's curDate while the local
								// key1 is still empty or "0" marks a fresh activation, which
								// onPostExecute stores through Insert_ExistingClientN.
								if (cRegDate.equals(curDate) && (key1.equals("") || key1.equals("0")))
									iNewActivate = true;
							}
							RlDate = jsonArrayProduct.getJSONObject(loop).getString("RlDate");
							if(RlDate.length() == 10 && RlDate.contains("-")){
								// The server renewal date is written into UnlockInfo only when it
								// differs from the stored one and isn't "0". iRenewal is then set
								// only when that date lies after today and the activation is not
								// new.
								RlDate = Db.ConvertRlDate(RlDate);
								// The comparison uses RlDate with dashes turned into slashes, the
								// form in which RenewalDate is stored.
								if(!RlDate.replace("-","/").equals(RegDate) && !RlDate.equals("0")){
									ContentValues cv=new ContentValues();
									cv.put("RenewalDate", RlDate.replace("-","/"));
									db.update("UnlockInfo",cv,"Key1=?",new String[]{key1});
									// isPrevDate returns true for a date on or before today, so
									// iRenewal ends up true only for a future renewal date.
									if(isPrevDate(RlDate.replace("-","/")) || iNewActivate)
										iRenewal = false;
									else
										iRenewal = true;
								}
								if (!RlDate.equals("0")) {
									// Comparing Renewal Date
									String StartDate = RlDate.split("/")[1] + "-" + RlDate.split("/")[0] + "-" + RlDate.split("/")[2];
									// The first two slash-separated parts are swapped to fit the
									// dd-MM-yyyy pattern.
									SimpleDateFormat sdfmt1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
									Date dt1 = sdfmt1.parse(StartDate);
									long diff = dt1.getTime() - new Date().getTime(); // result in millis
									// Integer division truncates toward zero. A renewal date
									// parsed as midnight tomorrow, seen in the afternoon, is under
									// 24 hours away, gives 0 and already counts as due, as does
									// any past date.
									diff/= (1000 * 60 * 60 * 24);
									if(diff <= 0)
										renewalfound = 1;
								}else {
									// For New User Registration Time Not Popup Renewal Date
									ContentValues cv = new ContentValues();
									cv.put("RenewalDate", "");
									cv.put("Key1", "0");
									db.update("UnlockInfo",cv,null,null);
								}
							}
							// The activation record is built as a ";"-separated string whose
							// fields Insert_ExistingClientN reads by position 1 to 8; the leading
							// "0" is position 0, and a value containing ";" would shift every
							// later field.
							if (iNewActivate) {
								jsonObjectShineTAB = jsonArrayProduct.getJSONObject(loop);
								strActivationResponse = "0;" + jsonRoot.optString("ClientName").replace("null", "") + ";" +
										jsonRoot.optString("Mobileno").replace("null", "") + ";" +
										jsonRoot.optString("Email").replace("null", "") + ";" +
										jsonRoot.optString("Branch").replace("null", "") + ";" +
										jsonRoot.optString("ClientAgCode").replace("null", "") + ";" +
										RlDate + ";" +
										jsonRoot.optString("Division").replace("null", "") + ";" +
										jsonRoot.optString("Customerid").replace("null", "") + ";";
							}

						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}

				// Get to Check for Event Id
				try {
					// Only spaces in the URL are encoded, so an agent code with other reserved
					// characters is sent as it is.
					String webstringAgency = "http://api.backend.example/events.ashx?t=0&ty=1&cid=" + AgentCode;
					webstringAgency = webstringAgency.replace(" ", "%20");
					HttpGet httppostAgency = new HttpGet(webstringAgency);
					HttpResponse responseAgencyW = client.execute(httppostAgency);
					HttpEntity resEntityAgencyW = responseAgencyW.getEntity();
					String eID = EntityUtils.toString(resEntityAgencyW);
					// A usable event reply has the form id#heading#link. "Success", an empty body,
					// "0" or a reply without "#" clear all three stored event values.
					if(eID.equals("Success") || eID.equals("") || eID.equals("0") || !eID.contains("#")){
						editor.putString("EventId", "");
						editor.putString("EventHeading", "");
						editor.putString("EventLink", "");
					}else{
						// A reply with fewer than three parts throws here; the catch below skips
						// the apply, so nothing from this block is saved then.
						String[] strEvents = eID.split("#");
						EventId = strEvents[0];
						EventHeading = strEvents[1];
						EventLink = strEvents[2];
						editor.putString("EventId", EventId);
						editor.putString("EventHeading", EventHeading);
						editor.putString("EventLink", EventLink);
					}
					editor.apply();
				}catch (Exception ex){
					ex.printStackTrace();
				}

				// The dealer picture, combo poster, demo days and posters below are loaded only on
				// the first launch of a day.
				if(!ocurDate.equals(curDate)){
					// Get dealer name and Mobile
					try {
						getURL = "https://api.backend.example/data.ashx?t=22&empname=" + strDealerName;
						getURL = getURL.replace(" ", "%20");
						get = new HttpGet(getURL);
						responseGet = client.execute(get);
						resEntityGet = responseGet.getEntity();
						byte[] bytePic = EntityUtils.toByteArray(resEntityGet);
						// An empty body keeps picAvail and strDealerPic as they were. Otherwise
						// the image is re-encoded as PNG and stored in Base64 so that the dealer
						// picture can be shown offline from preferences.
						if (bytePic.length != 0) {
							pic = new byte[bytePic.length];
							pic = bytePic;
							picAvail = 1;
							// Convert byte to String for offline use
							Bitmap photo = BitmapFactory.decodeByteArray(pic, 0, pic.length);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
							byte[] imageBytes = baos.toByteArray();
							strDealerPic = Base64.encodeToString(imageBytes, Base64.DEFAULT);
						}
					}catch (Exception ex){
						ex.printStackTrace();
					}

					// Download combo poster
					try{
						// The combo poster is downloaded only while the isSHINEGROREG flag is 0
						// and saved as a JPEG at quality 90 to ComboCards/img1stPage.jpg, the file
						// onPostExecute displays.
						if (prefs.getInt("isSHINEGROREG", 0) == 0) {
							try {
								Bitmap img = BitmapFactory.decodeStream((InputStream) new URL("http://portal.example/images/img4ShineTAB1stPage.jpg").openStream());
								ContextWrapper cw1 = new ContextWrapper(context);
								File dirImages1 = cw1.getDir("ComboCards", Context.MODE_PRIVATE);
								if (!dirImages1.exists()) dirImages1.mkdir();
								File myPath1 = new File(dirImages1, "img1stPage.jpg");
								try {
									FileOutputStream fos = new FileOutputStream(myPath1);
									img.compress(Bitmap.CompressFormat.JPEG, 90, fos);
									fos.flush();
									fos.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}catch (Exception ex){
						ex.printStackTrace();
					}
					editor.putString("DealerName", strDealerName);
					editor.putString("DealerMobile", strDealerMobileNo);
					editor.putString("DealerPic", strDealerPic);
					editor.apply();
					try {
						// Demo days are counted only for an installation that is not activated
						// (key1 "0" or empty). The shared db field is reopened for
						// Registerdayremainig, and that handle is closed after the count.
						if(key1.equals("0") || key1.equals("")){
							db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, 0);
							DemoDaysRemain = clsFunctions.Registerdayremainig(db, prefs);
							editor.putInt("DemoDaysRemain", DemoDaysRemain);
							editor.apply();
							db.close();
						}
					}catch (Exception ex){ex.printStackTrace();}

					// The combo list is cleared first so that repeated runs do not keep old
					// entries; a null ComboPosterList throws here and ends the method through the
					// outer catch.
					scrollList.clear();
					for(int i=0;i<jsonArrayComboPoster.length();i++){
						JSONObject jsonObject = jsonArrayComboPoster.getJSONObject(i);
						ShineConcepts_ListViewItemsNew Qitems = new ShineConcepts_ListViewItemsNew(""+jsonObject.getString("Category"),""+jsonObject.getString("SubCategory"),""+jsonObject.getString("ServerSrNo"),""+jsonObject.getString("sDescription1"),
								""+jsonObject.getString("LanguageCode"),"0",""+jsonObject.getString("Ltrhdposition"),""+jsonObject.getString("LtrhdAllign"),""+jsonObject.getString("LtrhdColor"),
								""+jsonObject.getString("ClientNmPosition"),""+jsonObject.getString("ClientNmAllign"),""+jsonObject.getString("ClientNmColor"),""+jsonObject.getString("Watermarkcolor"),
								"","","","");
						scrollList.add(Qitems);
					}

					// SurpiseCount is reset only when the sliding posters were last shown on
					// another day; onPostExecute sets it to 1 together with curDate.
					if(!prefs.getString("curDate","").equals(curDate)){ // if surprise not shown
						editor.putInt("SurpiseCount", 0);
						editor.apply();
					}
					// Posters are gathered only if none were shown today and the brand product is
					// not registered; with the non-short-circuit & both sides are evaluated, which
					// gives the same result here.
					if(prefs.getInt("SurpiseCount",0) <= 0 & prefs.getInt("isSHINEBRANDREG",0) == 0){
						/// Start Get URL for Sliding Images
						db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, 0);
						Calendar cal = Calendar.getInstance();
						int mYear = cal.get(Calendar.YEAR);
						int mMonth = cal.get(Calendar.MONTH);
						mMonth = mMonth + 1;
						int mDay = cal.get(Calendar.DAY_OF_MONTH);
						String tday = "";
						tday = "" + mDay;
						if (tday.length() == 1)
							tday = "0" + mDay;
						tday = tday + "-";

						String tmonth = "";
						tmonth = "" + mMonth;
						if (tmonth.length() == 1)
							tmonth = "0" + mMonth;
						// Every field is trimmed, and each occurrence of the text "null" is
						// removed from it, so a JSON null read as a string becomes empty.
						for (int i = 0; i < jsonArrayPoster.length(); i++) {
							imgNo.add(jsonArrayPoster.getJSONObject(i).getString("ServerSrNo").trim().replace("null", ""));
							SubCategory.add(jsonArrayPoster.getJSONObject(i).getString("SubCategory").trim().replace("null", ""));
							Category.add(jsonArrayPoster.getJSONObject(i).getString("Category").trim().replace("null", ""));
							Description.add(jsonArrayPoster.getJSONObject(i).getString("sDescription1").trim().replace("null", ""));
							// The first two categories keep Contposition, letterhead alignment,
							// colour and watermark; Personalize keeps only alignment, colour and
							// watermark; every other category keeps the letterhead position and
							// the client-name fields. Empty strings fill the unused slots so that
							// all lists stay the same length.
							if(jsonArrayPoster.getJSONObject(i).getString("Category").trim().equals("Whatsapp")) {
								Contposition.add(jsonArrayPoster.getJSONObject(i).getString("Contposition").trim().replace("null", ""));
								Ltrhdposition.add("");
								LtrhdAllign.add(jsonArrayPoster.getJSONObject(i).getString("LtrhdAllign").trim().replace("null", ""));
								LtrhdColor.add(jsonArrayPoster.getJSONObject(i).getString("LtrhdColor").trim().replace("null", ""));
								ClientNmPosition.add("");
								ClientNmAllign.add("");
								ClientNmColor.add("");
								IsClientNmBgrnd.add("");
								Watermarkcolor.add(jsonArrayPoster.getJSONObject(i).getString("Watermarkcolor").trim().replace("null", ""));
							} else if(jsonArrayPoster.getJSONObject(i).getString("Category").trim().equals("Facebook")) {
								Contposition.add(jsonArrayPoster.getJSONObject(i).getString("Contposition").trim().replace("null", ""));
								Ltrhdposition.add("");
								LtrhdAllign.add(jsonArrayPoster.getJSONObject(i).getString("LtrhdAllign").trim().replace("null", ""));
								LtrhdColor.add(jsonArrayPoster.getJSONObject(i).getString("LtrhdColor").trim().replace("null", ""));
								ClientNmPosition.add("");
								ClientNmAllign.add("");
								ClientNmColor.add("");
								IsClientNmBgrnd.add("");
								Watermarkcolor.add(jsonArrayPoster.getJSONObject(i).getString("Watermarkcolor").trim().replace("null", ""));
							} else if(jsonArrayPoster.getJSONObject(i).getString("Category").trim().equals("Personalize")) {
								Contposition.add("");
								Ltrhdposition.add("");
								LtrhdAllign.add(jsonArrayPoster.getJSONObject(i).getString("LtrhdAllign").trim().replace("null", ""));
								LtrhdColor.add(jsonArrayPoster.getJSONObject(i).getString("LtrhdColor").trim().replace("null", ""));
								ClientNmPosition.add("");
								ClientNmAllign.add("");
								ClientNmColor.add("");
								IsClientNmBgrnd.add("");
								Watermarkcolor.add(jsonArrayPoster.getJSONObject(i).getString("Watermarkcolor").trim().replace("null", ""));
							} else{
								Contposition.add("");
								Ltrhdposition.add(jsonArrayPoster.getJSONObject(i).getString("Ltrhdposition").trim().replace("null", ""));
								LtrhdAllign.add(jsonArrayPoster.getJSONObject(i).getString("LtrhdAllign").trim().replace("null", ""));
								LtrhdColor.add(jsonArrayPoster.getJSONObject(i).getString("LtrhdColor").trim().replace("null", ""));
								ClientNmPosition.add(jsonArrayPoster.getJSONObject(i).getString("ClientNmPosition").trim().replace("null", ""));
								ClientNmAllign.add(jsonArrayPoster.getJSONObject(i).getString("ClientNmAllign").trim().replace("null", ""));
								ClientNmColor.add(jsonArrayPoster.getJSONObject(i).getString("ClientNmColor").trim().replace("null", ""));
								IsClientNmBgrnd.add(jsonArrayPoster.getJSONObject(i).getString("IsClientNmBgrnd").trim().replace("null", ""));
								Watermarkcolor.add(jsonArrayPoster.getJSONObject(i).getString("Watermarkcolor").trim().replace("null", ""));
							}
							// Progress is reported after each poster, e.g. 3/8 and 37% while the
							// third of eight is being handled.
							UpdateProgress((i+1),jsonArrayPoster.length());
						}
					}
					//////// End Sliding Images ///////

				}
				Log.d("TAG", "doInBackground: Done");
			} catch (Exception e) {
				// This catch ends the task quietly; it returns null, and onPostExecute decides
				// from the flags and lists as far as they were filled.
				e.getStackTrace();
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC",progress[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			// Only the larger panel depends on the date; the short panel is hidden on every run.
			if(!ocurDate.equals(curDate)){
				tvProgressH.setText("");
				LayoutProgressH.setVisibility(View.GONE);
			}

			// Slide Falling Suprise
			tvProgressS.setText("");
			LayoutProgressS.setVisibility(View.GONE);

			// The combo image is read back from the private ComboCards folder; if it was never
			// downloaded, the FileNotFoundException leaves the banner as it was.
			cw = new ContextWrapper(context);
			File dirImages = cw.getDir("ComboCards", Context.MODE_PRIVATE);
			File myPath = new File(dirImages, "img1stPage.jpg");
			Bitmap myBitmap1;
			try {
				myBitmap1 = BitmapFactory.decodeStream(new FileInputStream(myPath));
				img.setVisibility(View.VISIBLE);
				// While the other product is not registered the downloaded poster is shown; once
				// it is registered a bundled animation is loaded with Glide instead.
				if(prefs.getInt("isSHINEGROREG",0) == 0)
					img.setImageBitmap(myBitmap1);
				else
					Glide.with(FirstPage.this).load(R.drawable.spalshbfly).into(img);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// An empty imgNo means no posters were gathered, either because they were already
			// shown today, the brand product is registered, or the fetch failed.
			if(imgNo.size() > 0){
				try{
					// SurpiseCount and curDate are stored before the sliding screen opens, so the
					// posters are shown only once per day even if this screen is created again.
					editor.putInt("SurpiseCount",1);
					editor.putString("curDate",curDate);
					editor.apply();
					Intent scrolling = new Intent(FirstPage.this, SlidingImages.class);
					scrolling.putExtra("ImgNo", imgNo);
					scrolling.putExtra("SubCategory", SubCategory);
					scrolling.putExtra("Category", Category);
					scrolling.putExtra("Description", Description);
					scrolling.putExtra("Ltrhdposition", Ltrhdposition);
					scrolling.putExtra("LtrhdAllign", LtrhdAllign);
					scrolling.putExtra("LtrhdColor", LtrhdColor);
					scrolling.putExtra("ClientNmPosition", ClientNmPosition);
					scrolling.putExtra("ClientNmAllign", ClientNmAllign);
					scrolling.putExtra("ClientNmColor", ClientNmColor);
					scrolling.putExtra("IsClientNmBgrnd", IsClientNmBgrnd);
					scrolling.putExtra("Watermarkcolor", Watermarkcolor);
					scrolling.putExtra("Contposition", Contposition);
					scrolling.putExtra("TP", "First");
					startActivityForResult(scrolling, 0);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}

			// A new activation is stored first. Otherwise a pending update shows the prompt at
			// most once per day, keyed by the NewVersion preference. In every other case the start
			// button is enabled here; after the prompt it is enabled by the "No" button.
			if (iNewActivate) {
				Insert_ExistingClientN(strActivationResponse,jsonObjectShineTAB);
			} else if (updatefound) {
				if(!prefs.getString("NewVersion","").equals(curDate)){
					// Check Renew Date
					prcshowalert(""+showServerVersion);
				}else{
					btnStart.setEnabled(true);
				}
			}else
				btnStart.setEnabled(true);
		}
	}

	/**
	 * Looks up the dealer for the stored division and branch and shows a support dialog with the
	 * dealer's name, number and picture, plus buttons to call, to message or to join a group.
	 */
	class SearchingDealer extends AsyncTask<String, String, String> {
		private ProgressDialog dialog;
		int isAllowed = 0;
		int iShowDealer=0;
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			dialog = new ProgressDialog(FirstPage.this);
			dialog.setMessage(getString(R.string.pleasewait));
			dialog.setCancelable(false);
			dialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			try{
				// picAvail is reset first so that the dialog does not show a picture left from an
				// earlier lookup when this one finds none.
				picAvail = 0;
				String Divi = Db.getSingleStr(db, "Select DivisionName from UnlockInfo");
				String Bran = Db.getSingleStr(db, "Select BranchNo from UnlockInfo");
				// Get dealer name and Mobile
				try {
					HttpClient client = new DefaultHttpClient(httpParameters);
					String webstring = "http://api.backend.example/data.ashx?t=14&division="+Divi+"&branch="+Bran;
					webstring = webstring.replace(" ", "%20");
					HttpGet httppost = new HttpGet(webstring);
					HttpResponse responseDealer = client.execute(httppost);
					HttpEntity resEntityDealer = responseDealer.getEntity();
					String eURLDEaler = EntityUtils.toString(resEntityDealer);
					// The literal "[]" means no dealer was found; otherwise only the first array
					// element is used.
					if(!eURLDEaler.equals("[]")){
						JSONArray jsonRootDealer = new JSONArray(eURLDEaler);
						JSONObject loForm = null;
						loForm = jsonRootDealer.getJSONObject(0);
						iShowDealer=1;
						strDealerName = "Name: "+loForm.getString("EMPNAME").trim().replace("null","")+"\n"+"Mobile: "+ loForm.getString("EMPMOBILENO").trim().replace("null","")+"";
						strDealerMobileNo = loForm.getString("EMPMOBILENO").trim().replace("null","");

						// Client Image Download
						String getURLA = "http://api.backend.example/data.ashx?t=22&empname=" + loForm.getString("EMPNAME").trim().replace("null","");
						// The picture is requested by dealer name with only spaces encoded; an
						// empty body keeps picAvail at 0, and the dialog then hides the image
						// view.
						getURLA = getURLA.replace(" ", "%20");
						HttpGet getA = new HttpGet(getURLA);
						HttpResponse responseGetA;
						responseGetA = client.execute(getA);
						HttpEntity resEntityGetA = responseGetA.getEntity();
						byte[] pic1 = EntityUtils.toByteArray(resEntityGetA);
						if (pic1.length != 0) {
							pic = new byte[pic1.length];
							pic = pic1;
							picAvail = 1;
						}
					}else{
						iShowDealer=0;
					}
				} catch (Exception ex) {
					isAllowed = 0;
					ex.printStackTrace();
				}

			}catch (Exception e) {
				dialog.dismiss();
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC",progress[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			// The dialog is built only if the progress dialog is still showing, i.e. it was not
			// already dismissed by the outer catch in doInBackground.
			if (dialog.isShowing()) {
				dialog.dismiss();
				final Dialog dialog1 = new Dialog(FirstPage.this);
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog1.setContentView(R.layout.supportcontact);
				dialog1.setCancelable(false);
				// for heading
				final Button delete = (Button) dialog1.findViewById(R.id.btnOkk);
				final TextView lblCompany = (TextView) dialog1.findViewById(R.id.lblDealerName);
				final TextView lblCall = (TextView) dialog1.findViewById(R.id.lblCall);
				final TextView lblWhatsapp = (TextView) dialog1.findViewById(R.id.lblWhatsapp);
				final LinearLayout LayCall = (LinearLayout) dialog1.findViewById(R.id.LayCall);
				final LinearLayout LayWhatsapp = (LinearLayout) dialog1.findViewById(R.id.LayWhatsapp);
				final TextView lblTelegramLink = (TextView) dialog1.findViewById(R.id.lblTelegramLink);
				final ImageView imgDealerPic = (ImageView) dialog1.findViewById(R.id.imgDealerPic);
				ImageButton btnBack = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);
				// Without a dealer the dialog shows "(Not found)" labels, and the call and message
				// buttons then act on the text "Not found".
				if(iShowDealer==1){
					// Check Pic
					if(picAvail==1){
						// pic holds the bytes from this lookup because picAvail was reset at the
						// start and set to 1 only after a non-empty download.
						Bitmap pic1 = BitmapFactory.decodeByteArray(pic, 0,pic.length);
						imgDealerPic.setImageBitmap(pic1);
					}else{
						imgDealerPic.setVisibility(View.GONE);
					}
					lblCompany.setText(strDealerName); // Set Name and Mobile
					lblCall.setText("("+strDealerMobileNo+")");
					lblWhatsapp.setText("("+strDealerMobileNo+")");
				}else{
					imgDealerPic.setImageDrawable(getResources().getDrawable(R.drawable.userprofile));
					lblCompany.setText("Refresh Again");
					lblCall.setText("(Not found)");
					lblWhatsapp.setText("(Not found)");
				}

				btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});

				LayCall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						Intent callIntent = new Intent(Intent.ACTION_DIAL);
						// The number is taken back from the label by stripping the parentheses,
						// and a leading 0 is added before it is opened in the dialer.
						callIntent.setData(Uri.parse("tel:0"+lblCall.getText().toString().replace("(","").replace(")","")));
						startActivity(callIntent);
					}
				});
				LayWhatsapp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						try{
							// The same label text is used for the messaging link, with fixed
							// digits placed in front of the number.
							String url = "https://wa.me/91"+lblWhatsapp.getText().toString().replace("(","").replace(")","");
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						}catch (Exception ex){
							ex.printStackTrace();
						}
					}
				});
				lblTelegramLink.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("https://t.me/joinchat/EXAMPLE_INVITE"));
						startActivity(i);
					}
				});

				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});

				dialog1.show();
			}
		}
	}

	// Checks version change and renewal before continuing
	class ContinueButtonClickTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... args) {
			try{
				// Version Change
				Cursor cur = db.rawQuery("SELECT * FROM VersionInfo", null);
				// Exactly one VersionInfo row is expected; with zero or several rows the version
				// check is skipped and iVersionChange stays false.
				int icount = cur.getCount();
				// check cur size before retrieving anything from it
				if (icount == 1) {
					cur.moveToFirst();
					String PM = cur.getString(0);
					String CM = cur.getString(1);
					String PMM = cur.getString(2); // Ex 7,0,10
					String value = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					// The stored parts are joined as major + "." + minor + revision, so rows 7, 0
					// and 10 must appear in the version name as "7.010"; if they don't, the app
					// version counts as changed.
					if(!value.contains(PM + "." + CM + PMM))
						iVersionChange = true;
				}

				// After a version change the bundled master databases are copied again, the new
				// version is stored, Databasehelper.iNewUpdate is set to 1, and the external
				// folders are created once more with CPR 1, which skips the profile copy.
				if (iVersionChange) {
					copydatabaseMasterDb();
					String value = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					// With the dots removed, the first three characters become major, minor and
					// revision, so "7.0.1" gives 7, 0 and 1; a version name with fewer than three
					// digits makes substring throw, and the catch below then skips the renewal
					// check.
					String TestValue = value.replace(".", "");
					String DBM = TestValue.substring(0, 1);
					String DBMM = TestValue.substring(1, 2);
					String DBPM = TestValue.substring(2, 3);
					// The three parts are joined into the SQL text; they are single characters
					// from the version name.
					db.execSQL("Update VersionInfo set AppMajor='" + DBM + "',AppMinor='" + DBMM + "',AppRevision='" + DBPM + "'");
					Databasehelper.iNewUpdate = 1;
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
						prcCopyFilesQ(1);
					else
						prcCopyFiles(1);
				}
				// prccheckRenVersion may itself open the renewal screen from this background
				// thread; iGoOn 2 then makes prcFinalized open the renewal screen again with the
				// server's RlDate.
				if(!updatefound){
					prccheckRenVersion();
					if(renewalfound == 1){
						iGoOn = 2;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC",progress[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			pg.setVisibility(View.GONE);
			// ocurDate is read again because a relaunch may have written it since onCreate.
			ocurDate=prefs.getString("ocurDate","");
			// The token refresh runs only on the first launch of a day with a network; in both
			// branches prcFinalized moves on to the next screen.
			if(gc.checkNetworkConnection(context) && !ocurDate.equals(curDate)){
				try {
					// Make sure you're getting the device FCM Token
					FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
						// This listener runs after getToken completes, which may be after
						// prcFinalized below has already left this screen.
						try {
							if (!task.isSuccessful()) {
								Log.w("TAG", "Fetching FCM registration token failed", task.getException());
								prcFinalized();
								return;
							}
							// Get new FCM registration token
							String token = task.getResult();
							SharedPreferences.Editor editor2 = getSharedPreferences("ShineTAB", MODE_PRIVATE).edit();
							editor2.putString("fcm_token", token);
							editor2.apply();
							// Update if Old FCM and new FCM are not Equal
							if (!prefs.getString("OldFCM", "Empty").equals(prefs.getString("fcm_token", null))) {
								// The token is sent only if it differs from the last one the
								// server accepted and a customer id other than "" or "0" is
								// stored.
								if (!Cid.equals("") && !Cid.equals("0"))
									prcCheckClientIndDetails(token);
							}
							Log.d("TAG", "Token received");
						} catch (Exception e) {
							e.getStackTrace();
						}
					});
					// Navigation does not wait for the token request; it is only registered above.
					prcFinalized();
				} catch (Exception ex) {
					ex.getStackTrace();
					Toast.makeText(context, "ContinueButtonClickTask: " + ex.toString(), Toast.LENGTH_SHORT).show();
					prcFinalized();
				}
			}else{
				prcFinalized();
			}
		}
	}

	/**
	 * Stores today's date as ocurDate, which limits the daily work in CombinedApiAsync and the
	 * token refresh to one run per day, and then opens the next screen.
	 */
	private void prcFinalized(){
		try{
			editor.putString("ocurDate",curDate);
			editor.apply();
			Intent i;
			// The greeting text is the signal: " New User!" from onCreate sends the user to
			// CheckUser with Type "T".
			if (lbluser.getText().toString().contains("New User")) {

				i = new Intent(FirstPage.this, CheckUser.class);
				i.putExtra("Type", "T");
				startActivityForResult(i, 0);
				goBack();
			} else {
				// Each route closes both databases and finishes this screen through goBack; only
				// the default case stays here, after its toast.
				switch (iGoOn) {
					case 0:
						i = new Intent(FirstPage.this, HomePage.class);
						startActivityForResult(i, 0);
						goBack();
						break;
					case 2: // Renew
						// With an empty RlDate no renewal screen is opened, but this screen is
						// still closed.
						if (RlDate.length() > 0) {
							i = new Intent(FirstPage.this, Renewal.class);
							i.putExtra("rDate", RlDate);
							startActivityForResult(i, 0);
						}
						goBack();
						break;
					default:
						Toast.makeText(FirstPage.this,"Some thing Wrong, Contact Shine Support.",Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	// For company validity Check
	private void prccheckRenVersion(){
		// Reads RenewalDate from UnlockInfo and opens the renewal screen when it is less than 31
		// days away or already past, setting renewalfound to 1.
		try{
			Cursor cRenewal = db.rawQuery("SELECT RenewalDate FROM UnlockInfo", null);
			int icount = cRenewal.getCount();
			String cRegDate = "", RegDate = "";
			if (icount >= 1) {
				cRenewal.moveToFirst();
				// Get Date
				for (int i = 0; i < icount; i++) {
					// Every pass of the loop reads the same first row because the cursor is never
					// moved.
					cRegDate = cRenewal.getString(0);
					String[] strRenewal = cRegDate.split("/");
					// The stored date is month/day/year; swapping the first two parts gives
					// dd-MM-yyyy, so "03/15/yyyy" becomes "15-03-yyyy". An empty or slash-less
					// value throws here, and the catch ends the check without a renewal.
					RegDate = strRenewal[1] + "-" + strRenewal[0] + "-" + strRenewal[2];
					if (cRegDate.length() > 1) {
						Calendar cal = Calendar.getInstance();
						mYear = cal.get(Calendar.YEAR);
						mMonth = cal.get(Calendar.MONTH);
						mMonth = mMonth + 1;
						mDay = cal.get(Calendar.DAY_OF_MONTH);
						String tday = "";
						tday = "" + mDay;
						if (tday.length() == 1)
							tday = "0" + mDay;

						String tmonth = "";
						tmonth = "" + mMonth;
						if (tmonth.length() == 1)
							tmonth = "0" + mMonth;
						String SysDate = tday + "-" + tmonth + "-" + mYear;

						// Comparing two dates
						SimpleDateFormat sdfmt1 = new SimpleDateFormat("dd-MM-yyyy");
						Date dt1 = sdfmt1.parse(SysDate);
						Date dt2 = sdfmt1.parse(RegDate);
						// Both dates are turned into whole days since the epoch before
						// subtracting, so the result counts calendar days between today and the
						// renewal date.
						int diffInDays = (int) ((dt2.getTime() / (1000 * 60 * 60 * 24)) - (int) (dt1.getTime() / (1000 * 60 * 60 * 24)));
						// The limit 31 includes negative values, so a lapsed renewal also opens
						// the renewal screen.
						if (diffInDays < 31) {
							Intent intent = new Intent(FirstPage.this, Renewal.class);
							intent.putExtra("rDate", cRegDate);
							startActivityForResult(intent, 0);
							renewalfound = 1;
							return;
						}
					}
				}
				cRenewal.close();
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Creates ShineTAB and ShineTAB_Backup (at the storage root, or under Downloads from Android
	 * Q) and copies the bundled asset folders and SoftTest.pdf. CPR 0 also copies and rounds the
	 * profile images; ContinueButtonClickTask passes 1 after a version change to skip that step.
	 */
	private void prcCopyFiles(int CPR){
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard, "//ShineTAB");
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "//ShineTAB");
		}
		if (!dir.exists()) dir.mkdir();
		sdCard = Environment.getExternalStorageDirectory();
		dir = new File(sdCard, "//ShineTAB_Backup");
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "//ShineTAB_Backup");
		}
		if (!dir.exists()) dir.mkdir();
		// Each CopyDirectory call creates the folder on external storage, while CopyFile writes
		// the files themselves under getFilesDir()/ShineTAB.
		CopyDirectory("Shine Tarang");
		CopyDirectory("Future Soch");
		CopyDirectory("CrorePati Plan");
		CopyDirectory("Child Future");
		CopyDirectory("Child Bhavishya");
		CopyDirectory("Shine Hariyali");
		CopyDirectory("Yuva Bhartiya");
		CopyDirectory("Anand Umang");
		CopyDirectory("Jeevan Partner");
		CopyDirectory("Jeevan Khushiya");
		CopyDirectory("Kanyadan");
		CopyDirectory("Retire Relax");
		CopyDirectory("Bal Vidya");
		CopyDirectory("Kavach Kundal");
		CopyDirectory("Cancer Suraksha");
		CopyDirectory("Jeevan Sampatti");
		CopyDirectory("Dhan Bahar");
		CopyDirectory("3Generation");
		CopyDirectory("Plan Mix");
		CopyDirectory("Premium Calc");
		CopyDirectory("Profile");
		CopyDirectory("Revival");
		// The profile copy and the PDF are in their own try so that a failure there does not undo
		// the folders created above.
		try{
			if (CPR == 0)
				CopyProfile("Profile");
			CopyFile("SoftTest.pdf");
		}catch (Exception ex){
			ex.getStackTrace();
		}
	}

	/**
	 * Copies the live datafile.sqlite byte for byte into the private BackupFiles folder as
	 * ShineTAB.backup, replacing an earlier copy; errors are only logged.
	 */
	private void copyDatabaseFileTemp() {
		try {
			// Create a folder and copy the file into that directory
			File sd = Environment.getDataDirectory();
			File backupDB = new File(sd, "//data//com.obbemex.shinetab//databases//datafile.sqlite");
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File dir = cw.getDir("BackupFiles", Context.MODE_PRIVATE);
			if (!dir.exists()) dir.mkdir();

			// transferFrom copies src.size() bytes starting at offset 0, so the backup matches the
			// file size at the moment of the copy.
			File SdCardPath = new File(dir, "ShineTAB.backup");
			FileChannel src = new FileInputStream(backupDB).getChannel();
			FileChannel dst = new FileOutputStream(SdCardPath).getChannel();
			dst.transferFrom(src, 0, src.size());
			src.close();
			dst.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * From Android Q only the two folders under Downloads are created; no asset files are copied
	 * on this path.
	 */
	private void prcCopyFilesQ(int CPR){
		ContentResolver resolver = getContentResolver();
		ContentValues contentValues = new ContentValues();
		contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,Environment.DIRECTORY_DOWNLOADS + File.separator + "ShineTAB");
		String rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + File.separator + "ShineTAB").getAbsolutePath();
		File dir = new File(rootDir);
		if (!dir.exists()) dir.mkdirs();

		contentValues = new ContentValues();
		contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,Environment.DIRECTORY_DOWNLOADS + File.separator + "ShineTAB_Backup");
		rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + File.separator + "ShineTAB_Backup").getAbsolutePath();
		dir = new File(rootDir);
		if (!dir.exists()) dir.mkdirs();
	}

	/**
	 * Deletes a directory tree depth-first: children first, then the directory itself. A plain
	 * file passed in is left alone, and an unreadable directory whose list() returns null throws
	 * NullPointerException.
	 */
	public static void deleteDirectory(File file) {
		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				File file2 = new File(file, children[i]);
				if (file2.isDirectory()) {
					deleteDirectory(file2);
					// A subdirectory deletes itself at the end of the recursive call, so this
					// second delete only matters if that one failed.
					file2.delete();
				} else {
					file2.delete();
				}
			}
			file.delete();
		}
	}

	/**
	 * Copies every image in the named asset folder into the private folder of the same name,
	 * clipped to a circle and saved as PNG under its original file name; IOException is ignored.
	 */
	private void CopyProfile(String name) {
		AssetManager assetManager = getAssets();
		try {
			String[] files = assetManager.list(name);
			// GET IMAGE AND MAKE A CIRCULAR
			for (int i = 0; i < files.length; i++) {
				// Each asset is decoded in full; a file that isn't an image gives a null bitmap
				// and a NullPointerException, which this catch does not handle.
				Bitmap bitmap =  BitmapFactory.decodeStream(getAssets().open(name+"/" + files[i]));
				Bitmap cImage = GetBitmapClippedCircle(bitmap);
				saveToInternalSorage(cImage, name, files[i]);
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Writes the bitmap as lossless PNG into the private folder mainFolder under the name
	 * subFolder, overwriting an existing file; getDir already creates the folder, so the mkdir is
	 * a fallback.
	 */
	private void saveToInternalSorage(Bitmap bitmapImage, String mainFolder,String subFolder) {
		// Create a folder and copy the file into that directory
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
		File dir = cw.getDir(mainFolder, Context.MODE_PRIVATE);
		if (!dir.exists()) {
			dir.mkdir();
		}
		File mypath = new File(dir, subFolder);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mypath);
			// Use the compress method on the BitMap object to write image to the OutputStream
			bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the bitmap into a new ARGB_8888 bitmap of the same size through a circular clip, so
	 * everything outside the circle stays transparent.
	 */
	public static Bitmap GetBitmapClippedCircle(Bitmap bitmap) {
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Path path = new Path();
		// The centre uses integer halves, so a 101-pixel-wide image is centred at x = 50.
		path.addCircle((float) (width / 2), (float) (height / 2),
				(float) Math.min(width, (height / 2)), Path.Direction.CCW);
		final Canvas canvas = new Canvas(outputBitmap);
		canvas.clipPath(path);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return outputBitmap;
	}

	/**
	 * Returns true when the renewal date (month/day/year) is on or before today, and also when it
	 * can't be parsed; only a date after today gives false.
	 */
	public boolean isPrevDate(String Renewal) {
		try {
			String string[] = Renewal.split("/");
			String RegDate = string[1] + "-" + string[0] + "-" + string[2];
			SimpleDateFormat sdfmt1 = new SimpleDateFormat("dd-MM-yyyy");
			Date RegdDate = sdfmt1.parse(RegDate);
			// Today's date comes from curDate through Db.ConvertToDate and must then parse as
			// dd-MM-yyyy.
			Date curdate1 = sdfmt1.parse(Db.ConvertToDate(curDate));
			if (RegdDate.compareTo(curdate1) > 0) {
				return false;
			}
		} catch (Exception ex) {
		}
		return true;
	}

// Check Version
private void prcshowalert(String alertversion) {
	// NewVersion is written before the dialog opens, so CombinedApiAsync shows this prompt at most
	// once per day whatever the user picks.
	editor.putString("NewVersion", curDate);
	editor.apply();
	String major = alertversion.substring(0, alertversion.length() - 1);
	String minor = alertversion.substring(alertversion.length() - 1,
			alertversion.length());
	final AlertDialog alert = new AlertDialog.Builder(this).create();
	alert.setTitle("New Update Found:" + alertversion);
	alert.setMessage("Download the New Update " + alertversion
			+ ", Click Yes to download.");
	// "No" enables the start button, because CombinedApiAsync left it disabled while the prompt
	// was pending.
	alert.setButton2("No", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			btnStart.setEnabled(true);
			alert.cancel();
		}
	});
	alert.setButton3("Yes", new DialogInterface.OnClickListener() {
		// The store opens only with mounted external storage; otherwise a toast explains why and
		// the dialog closes without leaving the screen.
		public void onClick(DialogInterface dialog, int which) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast.makeText(getApplicationContext(),
						"No Memory Card Present.." + "\n"
								+ "Insert Memory card to download update.",
						Toast.LENGTH_LONG).show();
				return;
			}
			// prccheckRenVersion may itself open the renewal screen and set renewalfound to 1, in
			// which case only the lapsed-renewal toast follows.
			prccheckRenVersion();
			// The non-short-circuit | evaluates both comparisons; the result is the same as with
			// ||.
			if ((renewalfound == 0 | renewalfound == 2)) {
				String oUrl = "";
				try {
					// If the store package is installed its market: scheme is used, otherwise the
					// web address of the store page; this screen then closes.
					getPackageManager().getPackageInfo("com.android.vending", 0);
					oUrl = "market://details?id=";
				} catch (PackageManager.NameNotFoundException e2) {
					e2.printStackTrace();
					oUrl = "https://play.google.com/store/apps/details?id=";
				}
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(oUrl + getPackageName())));
				goBack();
			} else
				Toast.makeText(
						getApplicationContext(),
						"Your Application renewal date is Lapsed, to get Latest Update Renew it.",
						Toast.LENGTH_LONG).show();
		}
	});
	alert.show();
}

// Copy Folder
	private void CopyDirectory(String dirPath) {
		// Lists the asset folder, creates the matching folder under ShineTAB on external storage
		// (Downloads from Android Q), then copies each listed file through CopyFile; an asset
		// folder that can't be listed is skipped silently.
		AssetManager assetManager = getAssets();
		try {
			String[] files = assetManager.list(dirPath);
			String targetPath = "//ShineTAB//"+ dirPath;
			File sdCard = Environment.getExternalStorageDirectory();

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
				sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			}

			File dir = new File(sdCard, targetPath);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// Only the top level is copied; an asset subfolder passed to CopyFile fails to open
			// and is only logged.
			for (int i = 0; i < files.length; i++) {
				CopyFile(dirPath + "/" + files[i]);
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Copies one asset to getFilesDir()/ShineTAB/<asset path>, creating its parent folders and
	 * overwriting an existing file.
	 */
	private void CopyFile(String filename) {
		AssetManager assetManager =getAssets();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(filename);
			String path="";
			path=getFilesDir().getAbsolutePath()+"//ShineTAB//"+filename;
			new File(path).getParentFile().mkdirs();
			out = new FileOutputStream(path);
			// Copies in 1 KB chunks until read returns -1 at end of stream; the loop also stops on
			// a read of 0.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.getStackTrace();
			// A "Permission denied" message leads to a toast asking for permissions; a null
			// exception message would throw here.
			if(e.getMessage().contains("Permission denied")){
				Toast.makeText(getApplicationContext(), "Permissions denied, please allow all permissions first.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Shows a plain message with a single button that only closes it.
	 */
	public void showalertJust(String strValue) {
		final AlertDialog confirm = new AlertDialog.Builder(this).create();
		confirm.setMessage(strValue);
		confirm.setButton2("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						confirm.dismiss();
					}
				});
		confirm.show();
	}

	// database object variable
	private SQLiteDatabase db;

	private void connectDb() {
		String myPath = DB_PATH + DB_NAME;
		try {
			// The main database is opened read-write because the schema checks, activation and
			// version updates write to it; a failed open leaves db null.
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// master table database object variable
	private SQLiteDatabase dbMaster;

	/**
	 * The master table database is opened read-only; nothing in this screen writes to it.
	 */
	private void connectDbMaster() {
		String myPath = DB_PATH + MASTER_DB;
		try {
			dbMaster = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Both handles are closed before finish, so any later use of db or dbMaster on this screen
	 * fails; callers call this only when leaving.
	 */
	private void goBack() {
		db.close();
		dbMaster.close();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		finish();
	}

	/**
	 * Collects only the permissions not yet granted and requests them together with request code
	 * 0. It returns true only if all were granted at the time of the check; the user's answer
	 * arrives later.
	 */
	private boolean checkPermissions() {
		int result;
		List<String> listPermissionsNeeded = new ArrayList<>();

		for (String p:permissions) {
			result = ContextCompat.checkSelfPermission(getBaseContext(),p);
			if (result != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(p);
			}
		}

		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),0);
			return false;
		}
		return true;
	}


	/**
	 * Replaces both bundled master databases from their assets; a failure is reported through
	 * prcAddReason with its message and shown as a toast.
	 */
	private void copydatabaseMasterDb() {
		try {
			Db.copyDataBase("sutility.db", "datafilesutility.sqlite");
			Db.copyDataBase("table_masterdb.txt", "mrtabledb.sqlite");
		} catch (Exception ex) {
			// The exception message goes into the AgentCode parameter, so it ends up in the
			// AgentCode column of the report.
			prcAddReason("Copy Database one by one-",ex.getMessage());
			Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG)
					.show();
			ex.printStackTrace();
		}
	}

	/**
	 * Deletes the regular files at the top level of the folder; subfolders that still contain
	 * files stay in place, and a missing folder gives a null array, which the catch absorbs.
	 */
	private void prcDeleteFiles(String targetPath) {
		try {
			File targetFile = new File(targetPath);
			File[] allFiles = targetFile.listFiles();
			// Delete all Files
			for (File file : allFiles) {
				file.delete();
			}
		} catch (Exception ex) {
			ex.getStackTrace();
		}
	}

	/**
	 * Reports a failure as an insert statement carried in a GET query: the stored mobile number
	 * and Key1 go in as LoginId and LoginPass, AgentCode as AgentCode, and reason in the isActive
	 * column.
	 */
	private void prcAddReason(String reason, String AgentCode) {
		String AddInfo = "";
		try {
			// single quotes are doubled so the values stay inside their SQL literals
			AddInfo = "http://api.backend.example/data.ashx?t=6&query="
					+ "INSERT INTO CLIA_Logins("
					+ "LoginId, LoginPass,"
					+ "AgentCode,isActive"
					+ ") VALUES("
					+ "'"+ String.valueOf(Db.getSingleStr(db, "Select MobileNo From UnlockInfo")).replace("'", "''")
					+ "',"
					+ "'"+ String.valueOf(Db.getSingleStr(db, "Select Key1 From UnlockInfo")).replace("'", "''")
					+ "',"
					+ "'" + String.valueOf(AgentCode).replace("'", "''") + "','" + String.valueOf(reason).replace("'", "''") + "')";
			// Only spaces are percent-encoded; quotes, commas and parentheses are left as they are
			// in the URL.
			AddInfo = AddInfo.replace(" ", "%20");
			get = new HttpGet(AddInfo);
			responseGet = client.execute(get);
			resEntityGet = responseGet.getEntity();
			// The reply is kept in strResponse and is not checked further here.
			strResponse = EntityUtils.toString(resEntityGet);
		} catch (Exception ex) {
			ex.getStackTrace();
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		// LocaleHelper wraps the base context before the activity uses it, so the chosen language
		// applies to all resources loaded here.
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Creates instance of the manager.
		mAppUpdateManager = AppUpdateManagerFactory.create(this);
		// The listener is registered on every start and removed in onStop, so that it is only
		// active while the screen is visible.
		mAppUpdateManager.registerListener(installStateUpdatedListener);
		// Returns an intent object that you use to check for an update.
		Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
		// Checks that the platform will allow the specified type of update.
		appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
			// Only an immediate, full-screen update is started, and only when one is available and
			// allowed; the result comes back in onActivityResult under RC_APP_UPDATE.
			if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
					&& appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
				// Request the update.
				try {
					mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, FirstPage.this, RC_APP_UPDATE);
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
				}
			} else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
				// already downloaded, nothing to do
			} else {
				Log.e("TAG", "checkForAppUpdateAvailability: something else");
			}
		});
	}

	// Premium paying term for the given plan code and term
	String fnGetPPT(String plancode,String ppt){
		// The plan code is parsed before the try, so a non-numeric plancode throws
		// NumberFormatException to the caller.
		int planCode = Integer.parseInt(plancode);
		try{
			// Fixed plan codes give a fixed term; some codes subtract 3 or 5 from the given term,
			// e.g. 833 with "21" gives "18"; others map listed terms to new values, and any other
			// code or term returns ppt unchanged.
			if(planCode == 189)
				ppt = "0";
			else if(planCode == 106)
				ppt = "12";
			else if(planCode == 107)
				ppt = "15";
			else if(planCode == 108)
				ppt = "18";
			else if(planCode == 186)
				ppt = "5";
			else if(planCode == 175 | planCode == 816 | planCode == 817 |  planCode == 846 |  planCode == 946 | planCode == 850 | planCode == 853)
				ppt = "1";
			else if(planCode == 820 | planCode == 920)
				ppt = "15";
			else if(planCode == 821 | planCode == 93 | planCode == 921 | planCode == 75 )
				ppt = "20";
			else if(planCode == 830)
				ppt = "9";
			else if(planCode == 833 | planCode == 930)
				ppt = "" + (Integer.parseInt(ppt) - 3);
			else if(planCode == 834 | planCode == 184 | planCode == 185 | planCode == 934)
				ppt = "" + (Integer.parseInt(ppt) - 5);
			else if(planCode == 836 | planCode == 936)
			{
				// Only the listed terms are remapped: 836 with "21" gives "15", while "18" stays
				// "18".
				if( Integer.parseInt(ppt) == 16)
					ppt = "10";
				else if( Integer.parseInt(ppt) == 21)
					ppt = "15";
				else if( Integer.parseInt(ppt) == 25)
					ppt = "16";
			}
			else if(planCode == 847 | planCode == 848 | planCode == 947 | planCode == 948)
			{
				// Terms 14, 16, 18 and 20 become 10, 12, 14 and 16; other terms are kept as they
				// are.
				if( Integer.parseInt(ppt) == 14)
					ppt = "10";
				else if( Integer.parseInt(ppt) == 16)
					ppt = "12";
				else if( Integer.parseInt(ppt) == 18)
					ppt = "14";
				else if( Integer.parseInt(ppt) == 20)
					ppt = "16";
			}
			return ppt;
		}catch (Exception ex){
		}
		// A non-numeric ppt in one of the arithmetic branches throws inside the try and is
		// returned unchanged from here.
		return ppt;
	}

	private String toMaturityDate(String DOB, String term) {
		String[] arrDate = null;
		if (DOB.contains("/"))
			arrDate = DOB.split("/");
		else
			arrDate = DOB.split("-");
		// The date is read as day, month, year split on "/" or "-", the term in years is added to
		// the year, and the result is written year-month-day; day 15, month 03 and term 20 give
		// (year + 20)-03-15 with day and month unchanged.
		int year = Integer.parseInt(arrDate[2]) + Integer.parseInt(term);
		return year + "-" + arrDate[1] + "-" + arrDate[0];
	}

	private int fnAddFamily(String FamilyName) {
		ContentValues cv;
		// The new family key is the current maximum plus one, so keys grow from the largest
		// existing value even when lower ones are free.
		int prekey = Db.GetSingleRecordInt(db, "Select max(PrimeKey) from FamilyMaster");
		prekey += 1;
		cv = new ContentValues();
		cv.put("PrimeKey", "" + prekey);
		cv.put("FamilyName", FamilyName);
		cv.put("MobileNo", "0000000000");
		db.insert("FamilyMaster", null, cv);
		return prekey;
	}

	/**
	 * Adds a placeholder member to the given family, using the maximum key plus one; sex, age and
	 * dates are fixed defaults to be filled in later.
	 */
	private int fnAddFamilyMember(int prekey, String MemberName, String MobileNo) {
		ContentValues cv;
		int iPrekey = Db.GetSingleRecordInt(db,"Select max(PrimeKey) from FamilyMemberMaster");
		iPrekey += 1;
		cv = new ContentValues();
		cv.put("PrimeKey", "" + iPrekey);
		cv.put("Family_PrimeKey", prekey);
		cv.put("MemberName", MemberName);
		cv.put("Sex", 0);
		// "1890-01-01" serves as the stored value when no date of birth or wedding date is known.
		cv.put("R_DOB", "1890-01-01");
		cv.put("Age", 0);
		cv.put("WeddedOn", "1890-01-01");
		cv.put("MobileNo", MobileNo);
		cv.put("Extra1", "1");
		db.insert("FamilyMemberMaster", null, cv);
		return iPrekey;
	}

	/**
	 * Returns the pay mode as it was passed in.
	 */
	private String fnMode(String PayMode) {
		return PayMode;
	}

	/**
	 * Replaces the local activation with the server record: UnlockInfo, LetterHead and SaveLogins
	 * are emptied and each gets one new row built from the ";" fields of userData and from the
	 * keys of the product entry.
	 */
	void Insert_ExistingClientN(String userData,JSONObject jsonObjectShineTAB) {
		try {
			db.execSQL("Delete From UnlockInfo");
			// Fields are read by position: 1 name, 2 mobile, 3 email, 4 branch, 5 agent code, 6
			// renewal date, 7 division and 8 customer id; a shorter string throws
			// ArrayIndexOutOfBounds after UnlockInfo was already cleared, and only a toast reports
			// it.
			String[] strArray = userData.split(";");
			String DeviceIdLocal = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
			DeviceIdLocal=DeviceIdLocal.toUpperCase();
			ContentValues cv= new ContentValues();
			cv.put("UserName",strArray[1].trim());
			cv.put("MobileNo",strArray[2].trim());
			cv.put("EmailId",strArray[3].trim());
			cv.put("BranchNo",strArray[4].trim());
			cv.put("AgencyCode",strArray[5].trim()); // Agent Code / Mobile No
			cv.put("RenewalDate",strArray[6].trim());
			cv.put("DivisionName",strArray[7].trim());
			cv.put("CustomerId",strArray[8].trim());
			// Key1 and Key2 come from the product entry; optString gives "" when a key is missing,
			// which CombinedApiAsync later treats as not activated.
			cv.put("Key1", jsonObjectShineTAB.optString("Key1"));
			cv.put("Key2", jsonObjectShineTAB.optString("Key2"));
			cv.put("Device_Key", DeviceIdLocal);
			cv.put("CityName", SProfession);
			db.insert("UnlockInfo",null,cv);

			// [S]---------------Set Variables
			Profession = SProfession;
			// [E]---------------Set Variables

			// To Update or Insert Letter Head
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File dirImages = cw.getDir("Profile", Context.MODE_PRIVATE);
			File myPath = new File(dirImages, "sphoto.png");
			// Insert Name,MobileNo,EmailID
			db.execSQL("Delete From LetterHead");
			// The letterhead is rebuilt from the same fields: the name as heading, mobile and
			// email as address lines, and name plus mobile as the signature.
			cv= new ContentValues();
			cv.put("ReportHeading",strArray[1].trim());
			cv.put("SubHeading","Insurance Advisor");
			cv.put("Add1",strArray[2].trim());
			cv.put("Add2",strArray[3].trim());
			cv.put("Signature",strArray[1].trim()+"\n"+strArray[2].trim());

			// Extra1 records whether a sphoto.png exists in the private Profile folder: "1" if it
			// does, "0" otherwise.
			if(myPath.exists()){
				cv.put("Extra1","1");
			}else{
				cv.put("Extra1","0");
			}
			db.insert("LetterHead",null,cv);

			// The saved login list is reduced to a single row holding the agent code from field 5.
			db.execSQL("Delete from SaveLogins");
			cv=new ContentValues();
			cv.put("AgentLoginId", strArray[5].trim());//agent id/mobile no
			db.insert("SaveLogins", null, cv);

		} catch (Exception ex) {
			Toast.makeText(FirstPage.this,"Insert_ExistingClientN: "+ex.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a failed or cancelled in-app update is logged; other request codes are passed on to
		// super only.
		if (requestCode == RC_APP_UPDATE && resultCode != RESULT_OK) {
			Log.e("TAG", "onActivityResult: download failed");
		}
	}

	@Override
	protected void onStop(){
		super.onStop();
		// The manager is created in onStart, so it can be null if the screen stops before
		// starting.
		if (mAppUpdateManager != null) {
			mAppUpdateManager.unregisterListener(installStateUpdatedListener);
		}
	}

	/**
	 * Watches install progress of the in-app update; it unregisters itself once the install is
	 * reported as finished, and any other state is only logged.
	 */
	InstallStateUpdatedListener installStateUpdatedListener = installState -> {
		switch (installState.installStatus()) {
			case InstallStatus.DOWNLOADED:
				// downloaded, nothing to do
				break;
			// Unregistering here stops further callbacks for an update that is already installed;
			// onStop also removes the listener.
			case InstallStatus.INSTALLED:
				if (mAppUpdateManager != null) {
					mAppUpdateManager.unregisterListener(FirstPage.this.installStateUpdatedListener);
				}
				break;
			default:
				Log.i("TAG", "InstallStateUpdatedListener: state: " + installState.installStatus());
		}
	};


}
