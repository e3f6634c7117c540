/*
 * Fetches a logged-in agent's policy NEFT statuses from a remote portal, stores them in the local
 * SQLite database, and lists, filters and exports them. onCreate opens the two databases and the
 * shared HTTP client, then either shows stored results at once or starts AsyncTaskAskLoginOTP,
 * which signs in by MPIN, by a saved access token or by an OTP sent to the agent's mobile or
 * email. A valid token starts AsyncTaskPolicyList; its records go through Insert_Data into
 * PoliciesOtherDetails before prcShowFUPSList builds the list. Search and the status spinner rerun
 * LoadingSearchAsync over the same query, and the Excel and PDF exports read whatever rows its
 * adapter holds. Request and reply bodies pass through encodeRequest and decodeResponse, a double
 * base64 scheme with a reversal between passes, and login secrets are RSA-encrypted by rsaencrypt.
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
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLContext;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContexts;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineNEFTChecking extends Activity {
	SQLiteDatabase Sdb;
	ProgressBar pg;
	TextView lbllable,lblProgress,lblClinetDetail,lblResendOTP;
	EditText txtOTP;
	/**
	 * Holds the 64 base64 alphabet characters in order, followed by '=' at index 64; encode maps
	 * 6-bit values to characters by index, and decode and decode1 treat index 64 as padding that
	 * drops the byte it would fill.
	 */
	static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
	/**
	 * onCreate opens DB_PATH plus DB_NAME as Sdb, which holds Policies, PoliciesOtherDetails and
	 * the MPIN logins, and DB_PATH plus MASTER_DB as dbMaster, which here is only handed to the
	 * list adapter and closed on exit.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="datafile.sqlite";
	String MASTER_DB="mrtabledb.sqlite";
	String[] Family_Head,Head_Mobile_No,PropAge,DAB,MarriageDate,SearchData,Maturity,Nominee,ECS;
	LinearLayout LayoutNEFTStatus;
	Button btnSendWhatsapp;
	Spinner spNEFTStatus;
	ImageButton btnSearch,btnpdf;
	Context context;
	String android_id;
	String getURL;
	/**
	 * Base64 X.509 public key text that rsaencrypt uses for the password, the MPIN, the app id and
	 * the device id in login requests.
	 */
	String publickey ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";
	
	/**
	 * Parallel arrays indexed by iRec, so slot n of each describes the same fetched record. The
	 * lapse response fills every field, while the six claim responses fill only PolicyNo and
	 * NEFTStatus and leave the other slots for those records null; Insert_Data reads only PolicyNo
	 * and NEFTStatus.
	 */
	String[] InsName=new String[100000];
	String[] PolicyNo=new String[100000];
	String[] MobNo=new String[100000];
	String[] DOC=new String[100000];
	String[] Plan=new String[100000];
	String[] Term=new String[100000];
	String[] PPT=new String[100000];
	String[] SA=new String[100000];
	String[] PayMode=new String[100000];
	String[] AgencyCode=new String[100000];
	String[] Premium=new String[100000];
	String[] FUP=new String[100000];
	String[] NEFTStatus=new String[100000];
	/**
	 * prcGetUserkey rebuilds these with one slot per AgencyMPINLogins row, and the same index in
	 * all four gives one stored MPIN login. AsyncTaskAskLoginOTP looks up LoginID in strAgCode to
	 * pick a row. Without the MPIN option they keep their 100 null slots.
	 */
	String[] strAgCode=new String[100];
	String[] strUserKey=new String[100];
	String[] strMobileNo=new String[100];
	String[] strMPIN=new String[100];
	
	/**
	 * iRec counts filled record slots and iNewCount the records Insert_Data processed. iidone
	 * becomes 1 only after every fetch and the insert have finished. iRowCnt is the next slot
	 * prcGetUserkey fills.
	 */
	int iNoOfRec=0,iRowCnt=0,iRec=0,iidone=0,iNewCount=0, iFUPCount=0;
	String LoginID="00";
	String LoginPass="";
	String DOB="";
	/**
	 * strPolicy collects the fetched policy numbers as SQL-quoted text joined by commas, e.g.
	 * '111','222', and the list queries paste it into IN (...). While it is empty they show every
	 * policy that has a stored Extra3 instead.
	 */
	String fromDate= "", toDate="", strPolicy="";
	/**
	 * Static, so it outlives this activity instance. Once it is set to 1 after the add-on app has
	 * been launched, back navigation leaves without offering the message prompt again.
	 */
	public static int isAW;
	
	/**
	 * onCreate builds this one client and every request uses it, so all of them share its timeouts
	 * and TLS settings.
	 */
	CloseableHttpClient client;ShareData shareData;
	MyPolicies_CustomizedListAdapter adapter;
	ListView list_view;	ArrayList<MyPolicies_ListViewItems> list = new ArrayList<MyPolicies_ListViewItems>();
	Databasehelper dbHelp = new Databasehelper(this);
	private SQLiteDatabase dbMaster;
	AsyncTaskPolicyList asyncTask = null;
	/**
	 * Login state that AsyncTaskAskLoginOTP fills on its background thread and that its
	 * onPostExecute and the OTP dialog handlers read. strResponse carries a status text chosen in
	 * doInBackground, which onPostExecute matches by substring.
	 */
	String strResponse="", strAdamId="", strOtpReference="", strAccesstoken="", strClientMobile="", strClientEmail="", strClientName="";
	String enc_request_text="";
	/**
	 * Counts spinner selection callbacks. The listener ignores the first one, so setting the
	 * initial selection does not start a search.
	 */
	int check=0;
	/**
	 * lsNow is the day-month-year_hour-minute stamp that MakexlSearch and prcCreatePDF set. The
	 * export tasks' onPostExecute reuse it to rebuild the same file name.
	 */
	String StrSearch = "", lsNow="";
	CommonFunctions clsfunctions = new CommonFunctions();	
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();BaseColor bColor=new BaseColor(255, 127, 39);
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.onlineneft);
			context=OnlineNEFTChecking.this;
			lblheading=(TextView)findViewById(R.id.lblHeading);
			lbllable=(TextView)findViewById(R.id.lblpolicy);
			list_view = (ListView) findViewById(R.id.listview);
			pg=(ProgressBar)findViewById(R.id.progressBarSteps);
			lblProgress=(TextView)findViewById(R.id.lblProgress);
			pg.setVisibility(View.VISIBLE);
			lblProgress.setVisibility(View.VISIBLE);
			pg.getIndeterminateDrawable().setColorFilter(0xFF0000FF, android.graphics.PorterDuff.Mode.MULTIPLY);
			btnSendWhatsapp=(Button)findViewById(R.id.btnSendWhatsapp);
			spNEFTStatus=(Spinner)findViewById(R.id.spNEFTStatus);
			btnSearch=(ImageButton)findViewById(R.id.btnSearch);
			txtSearch=(EditText)findViewById(R.id.txtSearchText);
			btnpdf=(ImageButton)findViewById(R.id.btnpdf);
			LayoutNEFTStatus=(LinearLayout)findViewById(R.id.LayoutNEFTStatus);
			LayoutNEFTStatus.setVisibility(View.VISIBLE);
			btnSearch.setVisibility(View.VISIBLE);
			btnpdf.setVisibility(View.VISIBLE);
			// The device's ANDROID_ID is RSA-encrypted as deviceId in the MPIN login request.
			android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 
			// The LoginId, Pass and DOB extras feed every login request. LoginId is also tested
			// further down for the PreviousNEFT marker.
			LoginID = getIntent().getStringExtra("LoginId");
			LoginPass = getIntent().getStringExtra("Pass");
			DOB = getIntent().getStringExtra("DOB");
			shareData = new ShareData(getApplicationContext());
			Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null, SQLiteDatabase.OPEN_READWRITE);	
			// Clears chInFUP on every FUPUPDate row each time the screen opens.
			Sdb.execSQL("Update FUPUPDate set chInFUP=0");
			// getStringExtra(...).contains is called directly, so the UseMPIN extra must be
			// present. Loading the MPIN logins here, before AsyncTaskAskLoginOTP starts, is what
			// lets that task find LoginID in strAgCode.
			lblheading.setText("Online NEFT Checking");	if(getIntent().getStringExtra("UseMPIN").contains("Yes")){prcGetUserkey();}
			try {
				// Connection and pool-wait timeouts are 30 seconds and reads time out after 60
				// seconds. With automatic retries disabled, a failed request surfaces once, as an
				// exception in the calling task.
				RequestConfig requestConfig = RequestConfig.custom().setCircularRedirectsAllowed(false).setConnectionRequestTimeout(30000).setConnectTimeout(30000).setMaxRedirects(10).setSocketTimeout(60000).build();
				SSLContext sslcontext = SSLContexts.createDefault();
                // The socket factory allows only the TLSv1 protocol and uses the
                // browser-compatible hostname verifier.
                SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext, new String[]{"TLSv1"}, null,SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				client= HttpClientBuilder.create().disableAutomaticRetries().setSSLSocketFactory(sslsf).setDefaultRequestConfig(requestConfig).build();
				// A LoginId carrying the PreviousNEFT marker skips the portal and shows what
				// earlier runs stored. Any other id starts the login task, which chains into the
				// fetch.
				if(getIntent().getStringExtra("LoginId").contains("PreviousNEFT")) {
					pg.setVisibility(View.GONE);
					lblProgress.setVisibility(View.GONE);
					prcShowFUPSList();
				}else{
					new AsyncTaskAskLoginOTP().execute("");
				}
			}catch (Exception ex){ex.fillInStackTrace();}
			final ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
			btnBackHeading.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// From the heading back button the message prompt appears whenever isAW is 0.
				// onKeyUp also requires iFUPCount to be above zero.
				if (isAW==0) {
					showOptionBox();
				}else {
					prcGoBack();
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				}
				}
			});	
			
			btnSendWhatsapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					File localDir;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						localDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					}else{
						localDir = Environment.getExternalStorageDirectory();
					}
					// From API level Q the TABSMS folder sits under Downloads, and before that
					// under the external storage root. mkdir creates only that last level.
					File baseDir = new File(localDir, File.separator+"TABSMS");
					if(!baseDir.exists()){baseDir.mkdir();}					
					// If the add-on package is missing, the user is offered the download screen.
					// Otherwise isAW is set and the add-on is opened through its FUPS intent
					// action. Unlike showOptionBox, this path does not copy the database first.
					boolean isInstalled = appInstalledOrNot("com.shinetab.notify");
					if (!isInstalled) {
						showDownloadBox("To use this facility click Yes to download add-on app");
					}else {
						isAW=1;
						Intent intent = new Intent("com.shinetab.notify.FUPS");
						startActivity(intent);					
					}
				}catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
				}
			}
			});

			spNEFTStatus.setSelection(0);
			spNEFTStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				check = check + 1;
				if(check > 1) {
					new LoadingSearchAsync().execute("");
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) { }
			});
			btnSearch.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Works as a toggle. Hiding a visible search box reruns the search; showing it
					// focuses the box and asks for the soft keyboard. In both cases the text and
					// StrSearch are cleared afterwards.
					if(txtSearch.isShown()){
						txtSearch.setVisibility(View.GONE);
						new LoadingSearchAsync().execute("");
					}
					else{
						txtSearch.setVisibility(View.VISIBLE);
						txtSearch.requestFocus();
						((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					}
					txtSearch.setText("");
					StrSearch = "";
				}
			});
			
			txtSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count){
					// Each non-empty edit starts another LoadingSearchAsync. StrSearch is assigned
					// after the launch, while the task reads the box's current text for matching.
					if(txtSearch.getText().toString().length() > 0){
						new LoadingSearchAsync().execute("");
					}
					StrSearch = txtSearch.getText().toString();
				}
				@Override
				public void afterTextChanged(Editable s) {  }
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
			});

			btnpdf.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Export options are offered only when the adapter holds rows. Both exports
					// read their rows from this adapter, so they follow the current search text
					// and status filter.
					if(adapter.getCount() > 0){
						showalert();
					}
					else{
						Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		/**
		 * Shows the export chooser, which cannot be cancelled with back. Excel runs
		 * AsyncProcessforXML, PDF runs AsyncProcessforPDF, and the back image only closes the
		 * dialog; each option dismisses the dialog before its task starts.
		 */
		public void showalert(){
			final Dialog dialog= new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogexportoptions);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setCancelable(false);

			LinearLayout LayoutExcel = (LinearLayout) dialog.findViewById(R.id.LayoutExcel);
			LinearLayout LayoutPdf = (LinearLayout) dialog.findViewById(R.id.LayoutPdf);
			ImageButton img=(ImageButton)dialog.findViewById(R.id.btnBackHeading);
			img.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});		
			
			LayoutExcel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					try{ new AsyncProcessforXML().execute(""); }
					catch(Exception e){
						Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
					}
				}
			});
			
			LayoutPdf.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					try{ new AsyncProcessforPDF().execute("");
					}catch(Exception e){
						Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show();
					}
				}
			});
			dialog.show();
		}		
		
		/**
		 * Writes the PDF on a background thread. onPostExecute then passes the file name built
		 * from lsNow to prcCopyOpenPDF and opens the returned Uri through a chooser that grants
		 * read permission.
		 */
		class AsyncProcessforPDF extends AsyncTask<String, String, String> {
		 @Override
		protected void onPreExecute() { super.onPreExecute(); pg.setVisibility(View.VISIBLE); }
		@Override
		protected String doInBackground(String... params) {
		 try{ prcCreatePDF(); } catch (Exception e) {  pg.setVisibility(View.GONE); }
		return null;
		}
		@Override
		protected void onProgressUpdate(String... text) { Log.d("ANDRO_ASYNC", text[0]); }
		@Override
		protected void onPostExecute(final String unused) {
		 pg.setVisibility(View.GONE);
		 // prcCreatePDF sets lsNow as its first step, before anything that can fail, so this name
		 // matches the file it attempted to write.
		 Uri localUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "OnlineNEFT"+lsNow+".pdf");
		 Intent openFile = new Intent("android.intent.action.VIEW");
		 openFile.setDataAndType(localUri, "application/pdf");
		 openFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		 Intent localIntent = Intent.createChooser(openFile, "Open File");
		 startActivityForResult(localIntent, 1);
		}
		}
		
		/**
		 * Same flow as AsyncProcessforPDF, applied to the XLS file from MakexlSearch, except that
		 * the view intent carries only the Uri and no MIME type.
		 */
		class AsyncProcessforXML extends AsyncTask<String, String, String> {
		 @Override
		protected void onPreExecute() { super.onPreExecute(); pg.setVisibility(View.VISIBLE); }
		@Override
		protected String doInBackground(String... params) {
		 try { MakexlSearch(); }catch (Exception e) { e.printStackTrace(); }
		return null;
		}
		@Override
		protected void onProgressUpdate(String... text) { Log.d("ANDRO_ASYNC", text[0]); }
		@Override
		protected void onPostExecute(final String unused) {
		 pg.setVisibility(View.GONE); 
		 Uri localUri1 = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "OnlineNEFT"+lsNow+".xls");
		 Intent openFile = new Intent("android.intent.action.VIEW");
		 openFile.setData(localUri1);
		 openFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		 Intent localIntent = Intent.createChooser(openFile, "Open File");
		 startActivityForResult(localIntent, 1);
		}
		}			


		
		/**
		 * Writes the current adapter rows into a one-sheet XLS named OnlineNEFT plus lsNow in the
		 * app's private directory. Header cells go in row 0 and data starts at row 1.
		 */
		public void MakexlSearch(){
			try{
				Time now = new Time();
				now.setToNow();
				lsNow = now.format("%d%m%Y_%H%M");
				WritableCellFormat headingFormat;
				// getDir with an empty name returns a private directory under the app's data
				// folder and creates it if needed. prcCopyOpenPDF later receives only the file
				// name, with an empty first argument.
				File localDir = new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);
				if(!localDir.exists()){localDir.mkdir();}
				File localFile = new File(localDir, "OnlineNEFT"+lsNow+".xls");
				WritableWorkbook localWritableWorkbook = Workbook.createWorkbook(new FileOutputStream(localFile));
				WritableSheet localWritableSheet = localWritableWorkbook.createSheet("Sheet 1", 0);
				// Only the second heading format built here is applied to cells: 12-point Times in
				// blue on orange, with thin borders on all sides.
				WritableFont localWritableFont = new WritableFont(WritableFont.TIMES, 25);
				localWritableFont.setColour(Colour.BLACK);
				headingFormat = new WritableCellFormat(localWritableFont);
				headingFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
				localWritableFont = new WritableFont(WritableFont.TIMES, 12);
				localWritableFont.setColour(Colour.BLUE);
				headingFormat = new WritableCellFormat(localWritableFont);
				headingFormat.setBackground(Colour.ORANGE);
				headingFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
				// Column widths are given in characters: 7, 12, 35, 20, 10, 10, 10 and 15 for the
				// eight columns.
				localWritableSheet.setColumnView(0, 7);
				localWritableSheet.addCell(new Label(0, 0, "SrNo",headingFormat));
				localWritableSheet.setColumnView(1, 12);
				localWritableSheet.addCell(new Label(1, 0, "Policy No",headingFormat));
				localWritableSheet.setColumnView(2, 35);
				localWritableSheet.addCell(new Label(2, 0, "Client Name",headingFormat));
				localWritableSheet.setColumnView(3, 20);
				localWritableSheet.addCell(new Label(3, 0, "Plan-Term/PPT",headingFormat));
				localWritableSheet.setColumnView(4, 10);
				localWritableSheet.addCell(new Label(4, 0, "SA",headingFormat));
				localWritableSheet.setColumnView(5,10);
				localWritableSheet.addCell(new Label(5, 0, "Premium",headingFormat));
				localWritableSheet.setColumnView(6, 10);
				localWritableSheet.addCell(new Label(6, 0, "PayMode",headingFormat));
				localWritableSheet.setColumnView(7, 15);
				localWritableSheet.addCell(new Label(7, 0, "NEFT",headingFormat));
				// i walks the adapter, j is the sheet row below the heading row, and k is the
				// serial number. All three advance together, so for the third item i is 2 while j
				// and k are 3.
				int i = 0;int k = 1;int j = 1;
				while(i < adapter.getCount()) {
					localWritableSheet.addCell(new Label(0, j, k + ""));
					// Label1 is built as the policy number, a hyphen and the member name. For
					// '12345- NAME', the text before the first hyphen is '12345' and the text
					// after it is ' NAME', with its leading space. A label without a hyphen makes
					// indexOf return -1, and substring then throws.
					String policyNo = adapter.getItem(i).Label1.substring(0, adapter.getItem(i).Label1.indexOf("-"));
					localWritableSheet.addCell(new Label(1, j, policyNo + ""));
					localWritableSheet.addCell(new Label(2, j, adapter.getItem(i).Label1.substring(adapter.getItem(i).Label1.indexOf("-") + 1) + ""));
					// Removes the two-space 'Plan:  ' prefix that LoadingSearchAsync writes,
					// leaving plan, term and paying term.
					localWritableSheet.addCell(new Label(3, j, adapter.getItem(i).Label3.replace("Plan:  ", "") + ""));
					// List rows do not carry SA, so it is read back from Policies by the escaped
					// policy number and grouped with commas by fnIntwithComma.
					localWritableSheet.addCell(new Label(4, j, clsfunctions.fnIntwithComma(dbHelp.getSingleStr(Sdb, "Select SA From Policies Where PolicyNo=" + DatabaseUtils.sqlEscapeString(policyNo))) + ""));
					localWritableSheet.addCell(new Label(5, j, adapter.getItem(i).Label5.replace("Premium: ₹ ", "") + ""));
					// Pay mode is also looked up again and converted by ConvetModetoCharN, and
					// only its first character is kept. An empty result makes charAt(0) throw,
					// which ends the export in AsyncProcessforXML's catch.
					String Mode = dbHelp.getSingleStr(Sdb, "Select PayMode From Policies Where PolicyNo="+DatabaseUtils.sqlEscapeString(policyNo));Mode = clsFunctions.ConvetModetoCharN(Mode);
					localWritableSheet.addCell(new Label(6, j, Mode.charAt(0) + ""));
					localWritableSheet.addCell(new Label(7, j, adapter.getItem(i).Label4.replace("NEFT Status: ", "") + ""));
					j++;
					i++;
					k++;
				}
				// Cell data reaches the file only on write; close then releases the workbook.
				localWritableWorkbook.write();
				localWritableWorkbook.close();
			}catch (IOException e) { e.printStackTrace();}catch (RowsExceededException e) {e.printStackTrace();}catch (WriteException e) {e.printStackTrace();}
		}			
		/**
		 * Builds a landscape A4 PDF holding the single table from createReportTableSearch, while
		 * TableHeader stamps the report date at the foot of each page. The document is closed
		 * before the file stream so that its final content is written before the stream ends.
		 */
		private void prcCreatePDF(){
			try{
				Time now = new Time();
				now.setToNow();
				lsNow = now.format("%d%m%Y_%H%M");
				File localDir = new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);
				if(!localDir.exists()){localDir.mkdir();}		
				File localFile = new File(localDir, "OnlineNEFT"+lsNow+".pdf");
				FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
				Document document = new Document(PageSize.A4.rotate());
				PdfWriter writer = PdfWriter.getInstance(document,localFileOutputStream);
				TableHeader event = new TableHeader();
				writer.setPageEvent(event);
				document.open();
				document.add(createReportTableSearch());
				document. close();
				localFileOutputStream.close();
			}catch (Exception e) {e.printStackTrace();}
		}
		/**
		 * Builds an eight-column table: a title row spanning every column, an orange header row,
		 * then one row per adapter item, using the same field extraction as MakexlSearch.
		 */
		public PdfPTable createReportTableSearch() {
			PdfPTable table = new PdfPTable(8);
			table.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.setWidthPercentage(100);
		    Font PfBig18 = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
			// bColor, RGB 255,127,39, colours the title text and fills the header cells.
			PfBig18.setColor(bColor);
		    Phrase PhBody=new Phrase(new Phrase("Online NEFT Policies",PfBig18));
			PdfPCell PCBody = new PdfPCell(PhBody);
			PCBody.setFixedHeight(38f);
			PCBody.setUseAscender(true);
			PCBody.setVerticalAlignment(Element.ALIGN_MIDDLE);
			PCBody.setBackgroundColor(BaseColor.WHITE);
			PCBody.setHorizontalAlignment(Element.ALIGN_CENTER);
			PCBody.setColspan(8);
			table.addCell(PCBody);

			Font PfBigBold1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			PfBigBold1.setColor(BaseColor.WHITE);
			Phrase PhheaderLeft= new Phrase(new Phrase("Sr No",PfBigBold1));
			PdfPCell Cell1=new PdfPCell(PhheaderLeft);
			Cell1.setBackgroundColor(bColor);
			Cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell1.setUseAscender(true);
			Cell1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Cell1);

			Phrase PhheaderLeft1= new Phrase(new Phrase("Policy No",PfBigBold1));
			PdfPCell Cell2=new PdfPCell(PhheaderLeft1);
			Cell2.setBackgroundColor(bColor);
			Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell2.setUseAscender(true);
			Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Cell2);	

			Font PfBigBold31 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			PfBigBold31.setColor(BaseColor.WHITE);
			Phrase PhheaderMid= new Phrase(new Phrase("Client Name",PfBigBold31));
			PdfPCell Cell31=new PdfPCell(PhheaderMid);
			Cell31.setBackgroundColor(bColor);
			Cell31.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell31.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell31.setUseAscender(true);
			Cell31.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Cell31);
			
			Phrase PhheaderLeft3= new Phrase(new Phrase("Plan-Term/PPT",PfBigBold31));
			PdfPCell Cell3=new PdfPCell(PhheaderLeft3);
			Cell3.setBackgroundColor(bColor);
			Cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell3.setUseAscender(true);
			Cell3.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Cell3);	
			
			Phrase PhheaderLeft4= new Phrase(new Phrase("SA",PfBigBold31));
			PdfPCell Cell4=new PdfPCell(PhheaderLeft4);
			Cell4.setBackgroundColor(bColor);
			Cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell4.setUseAscender(true);
			Cell4.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Cell4);
			
			Phrase PhheaderLeft5= new Phrase(new Phrase("Premium",PfBigBold31));
			PdfPCell Cell5=new PdfPCell(PhheaderLeft5);
			Cell5.setBackgroundColor(bColor);
			Cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell5.setUseAscender(true);
			Cell5.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Cell5);
			
			Phrase PhheaderLeft6= new Phrase(new Phrase("Pay Mode",PfBigBold31));
			PdfPCell Cell6=new PdfPCell(PhheaderLeft6);
			Cell6.setBackgroundColor(bColor);
			Cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell6.setUseAscender(true);
			Cell6.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Cell6);
			
			Phrase PhheaderLeft7= new Phrase(new Phrase("NEFT",PfBigBold31));
			PdfPCell Cell7=new PdfPCell(PhheaderLeft7);
			Cell7.setBackgroundColor(bColor);
			Cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell7.setUseAscender(true);
			Cell7.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Cell7);
			
			Font PfBigBold2 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
			PfBigBold2.setColor(BaseColor.BLACK);
			// i indexes the adapter and j is the printed serial number, which is always i plus 1.
			int i = 0;int j = 1;
			while(i < adapter.getCount()) {
				PdfPCell Cell21 = new PdfPCell(new Phrase(new Phrase(j + "", PfBigBold2)));
				Cell21.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell21.setUseAscender(true);
				Cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell21);
				// Splits Label1 at its first hyphen exactly as the Excel export does. Each text
				// cell gets a leading space as padding.
				String policyNo = adapter.getItem(i).Label1.substring(0, adapter.getItem(i).Label1.indexOf("-"));
				PdfPCell Cell22 = new PdfPCell(new Phrase(new Phrase(" " + policyNo, PfBigBold2)));
				Cell22.setHorizontalAlignment(Element.ALIGN_LEFT);
				Cell22.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell22.setUseAscender(true);
				Cell22.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell22);
				PdfPCell Cell24 = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).Label1.substring(adapter.getItem(i).Label1.indexOf("-") + 1), PfBigBold2)));
				Cell24.setHorizontalAlignment(Element.ALIGN_LEFT);
				Cell24.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell24.setUseAscender(true);
				Cell24.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell24);	
				PdfPCell Cell25 = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).Label3.replace("Plan:  ", ""), PfBigBold2)));
				Cell25.setHorizontalAlignment(Element.ALIGN_LEFT);
				Cell25.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell25.setUseAscender(true);
				Cell25.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell25);	
				// SA and pay mode are queried from Policies for every row, so each item costs two
				// extra lookups.
				String SA = dbHelp.getSingleStr(Sdb, "Select SA From Policies Where PolicyNo=" + DatabaseUtils.sqlEscapeString(policyNo));
				PdfPCell Cell26 = new PdfPCell(new Phrase(new Phrase(" " + clsfunctions.fnIntwithComma(SA), PfBigBold2)));
				Cell26.setHorizontalAlignment(Element.ALIGN_LEFT);
				Cell26.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell26.setUseAscender(true);
				Cell26.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell26);	
				PdfPCell Cell27 = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).Label5.replace("Premium: ₹ ", ""), PfBigBold2)));
				Cell27.setHorizontalAlignment(Element.ALIGN_LEFT);
				Cell27.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell27.setUseAscender(true);
				Cell27.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell27);	
				String Mode = dbHelp.getSingleStr(Sdb, "Select PayMode From Policies Where PolicyNo=" + DatabaseUtils.sqlEscapeString(policyNo));
				Mode = clsFunctions.ConvetModetoCharN(Mode);
				// Only the first character of the converted mode is printed; an empty conversion
				// throws here and leaves prcCreatePDF through its catch.
				PdfPCell Cell28 = new PdfPCell(new Phrase(new Phrase(" " + Mode.charAt(0), PfBigBold2)));
				Cell28.setHorizontalAlignment(Element.ALIGN_LEFT);
				Cell28.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell28.setUseAscender(true);
				Cell28.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell28);	
				PdfPCell Cell29 = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).Label4.replace("NEFT Status: ", ""), PfBigBold2)));
				Cell29.setHorizontalAlignment(Element.ALIGN_LEFT);
				Cell29.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell29.setUseAscender(true);
				Cell29.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell29);	
				i++;j++;
			} 
			try{
				// The relative widths sum to 100, and the table spans 100% of the width, so each
				// number is its column's share of the page, e.g. 30% for Client Name. setWidths
				// throws DocumentException only when the array length differs from the column
				// count.
				table.setWidths(new float[]{4, 15, 30, 13, 10, 10, 10, 8});
			} catch (DocumentException e){e.printStackTrace();}
			return table;
		}			
		
		EditText txtSearch;
		/**
		 * Asks whether to send thank-you messages before leaving. The positive slot is labelled No
		 * and only leaves. The negative slot is labelled Yes; if the add-on is installed, it
		 * copies the database and opens the add-on, staying on this screen.
		 */
		private void showOptionBox(){
			AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
			builder1.setMessage("Do you want to send Thanks whatsapp messages?");
			builder1.setPositiveButton("No",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					prcGoBack();
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				}
			});
			builder1.setNegativeButton("Yes", 
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try	{
						File localDir;				
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							localDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
						}else{
							localDir = Environment.getExternalStorageDirectory();
						}
						File baseDir = new File(localDir, File.separator + "TABSMS");
						if (!baseDir.exists()) {baseDir.mkdir();}
						boolean isInstalled = appInstalledOrNot("com.shinetab.notify");
						if (!isInstalled) {
							showDownloadBox("To use this facility click Yes to download add-on app");
						} else {
							isAW=1;
							// exportDBTABSMS runs synchronously, so the copy has finished when
							// startActivity is called.
							exportDBTABSMS();
							Intent intent = new Intent("com.shinetab.notify.FUPS");
							startActivity(intent);
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
					};
					dialog.dismiss();
				}
			});
			AlertDialog alert11 = builder1.create();
			alert11.show();
		}				

		/**
		 * Copies the main database file into TABSMS as ShineTAB.backup followed by an eight-digit
		 * day-month-year stamp. Copies made on the same day overwrite each other, and a different
		 * day gives a new file. Nothing is copied unless the external directory reports that it is
		 * writable.
		 */
		private void exportDBTABSMS(){
			try {
				Time localTime = new Time();
				localTime.setToNow();
				String str1 = localTime.format("%d%m%Y");
				String str2 = "/TABSMS/ShineTAB.backup"+str1;
				File localFile1 = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					localFile1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				}else{
					localFile1 = Environment.getExternalStorageDirectory();
				}
				File localFile2 = Environment.getDataDirectory();
				if (localFile1.canWrite()){
					// Resolved against Environment.getDataDirectory, File collapses the doubled
					// slashes, so this gives the same path as DB_PATH plus DB_NAME.
					String str3 = "//data//com.obbemex.shinetab//databases//datafile.sqlite";
					File file1 = new File(localFile2, str3);
					File file2 = new File(localFile1, str2);
					FileChannel src = new FileInputStream(file1).getChannel();
					FileChannel dst = new FileOutputStream(file2).getChannel();
					// FileOutputStream has already truncated the target, and transferFrom then
					// copies the whole source from position 0.
					dst.transferFrom(src, 0L, src.size());
					src.close();
					dst.close();
				}
			} catch (Exception localException) {
				Log.e("ERROR", localException.getMessage());
			}
		}					
		
		/**
		 * Offers the add-on download, and the box cannot be dismissed with back. Yes opens the
		 * download activity with Type TABSMS and request code 0; No only closes the box.
		 */
		private void showDownloadBox(String choice) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(OnlineNEFTChecking.this);
			alertDialog.setMessage(choice);
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try	{
						dialog.cancel();
						Intent myIntent = new Intent(OnlineNEFTChecking.this, download.class);					
						myIntent.putExtra("Type","TABSMS");
						startActivityForResult(myIntent, 0);
					}
					catch (Exception e) {Toast.makeText(getApplicationContext(), "Restore: " + e, Toast.LENGTH_SHORT).show();}
				}
			});
			alertDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialog.show();
		}
		
		/**
		 * Returns true when the package manager knows the package name. NameNotFoundException is
		 * the only case that yields false; any other exception propagates to the caller's catch.
		 */
		private boolean appInstalledOrNot(String uri) {
			PackageManager pm = getPackageManager();
			boolean app_installed = false;
			try {
				pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
				app_installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				app_installed = false;
			}
			return app_installed;
		}
	
		private void Insert_Data(String stringBuilder){
			try {
			Sdb.beginTransaction();
			ContentValues cv;
			for(int i=0; i< iRec ; i++) {
				// Numbers are escaped and quoted as they are appended. A number fetched from
				// several responses appears more than once, which the IN (...) list tolerates.
				if(strPolicy.length() == 0){strPolicy = DatabaseUtils.sqlEscapeString(PolicyNo[i]);}else{strPolicy = strPolicy + ","+DatabaseUtils.sqlEscapeString(PolicyNo[i]);}	
				Log.d("Insert", "start");
						// A lookup result of "0" is taken to mean no row exists for that policy,
						// and that decides between insert and update.
						boolean insertPolicy = dbHelp.getSingleStr(Sdb, "Select PolicyNo from PoliciesOtherDetails where PolicyNo=" + DatabaseUtils.sqlEscapeString(PolicyNo[i])).equals("0");
						if (insertPolicy) {
							cv = new ContentValues();
							cv.put("PolicyNo", PolicyNo[i]);
							// single-character statuses are flags: "1" means NEFT registered
							if (NEFTStatus[i].length() < 2){
								// Any other short status, such as "0" or an empty string, is
								// stored as No.
								cv.put("Extra3", NEFTStatus[i].contains("1") ? "Yes" : "No");
							}else{
								// Statuses of two or more characters are stored verbatim, and the
								// list filter later matches them by substring.
								cv.put("Extra3", NEFTStatus[i]);
							}
							Sdb.insert("PoliciesOtherDetails", null, cv);
						}else{
							cv = new ContentValues();
							if (NEFTStatus[i].length() < 2){
								cv.put("Extra3", NEFTStatus[i].contains("1") ? "Yes" : "No");
							}else{
								cv.put("Extra3", NEFTStatus[i]);
							}
							// When a policy appears in several responses, each later record
							// overwrites Extra3, so the last fetched status wins.
							Sdb.update("PoliciesOtherDetails", cv, "PolicyNo=?", new String[]{PolicyNo[i]});
						}
					// Counts every processed record, updates and repeats included, not only newly
					// inserted rows.
					iNewCount++;
				Log.d("Insert", "end");
			}
			// If this line is not reached, endTransaction rolls back every write in the batch,
			// while strPolicy and iNewCount keep what they have already gained.
			Sdb.setTransactionSuccessful();
		}catch (Exception e){ e.printStackTrace(); }finally{Sdb.endTransaction();}
	}
   
	/**
	 * Rebuilds the list from the database on the UI thread. It uses the same query and premium
	 * rule as LoadingSearchAsync, but applies no search or status filter.
	 */
	private void prcShowFUPSList() {
		String strPlan="",strTemp="",strPStatus="", str="";
            try {
					 list.clear();
					 // An empty adapter is attached first, so the view is cleared even if the
					 // query below fails.
					 adapter = new MyPolicies_CustomizedListAdapter(this, R.id.listview, list, "NEFT", Sdb, dbMaster);
					 list_view.setAdapter(adapter);
                     double first_FUPremium = 0;
					 
                     // The getString indexes below depend on this column order: 0 MemberName, 1
                     // PolicyNo, 2 FUPDate, 3 Plan, 4 TotalPremium, 5 DOC, 6 Term, 7 PPT, 8
                     // PayMode. Only policies whose life assured has a FamilyMemberMaster row
                     // appear.
                     String str1 = "Select MemberName,PolicyNo,FUPDate,[Plan],TotalPremium,DOC,Term,PPT,PayMode From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PolicyNo in (SELECT PolicyNo from PoliciesOtherDetails Where Extra3 not NULL)";
					 if(strPolicy.length() != 0){str1 = "Select MemberName,PolicyNo,FUPDate,[Plan],TotalPremium,DOC,Term,PPT,PayMode From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PolicyNo in (" + strPolicy + ")";}
					 Cursor localCursor = Sdb.rawQuery(str1, null);
					 localCursor.moveToFirst();
					 lbllable.setVisibility(View.VISIBLE);
					 // The label shows the raw cursor count, which replaces the fetched-record
					 // count that AsyncTaskPolicyList.onPostExecute set.
					 lbllable.setText(localCursor.getCount()+" Policy NEFT records found.");
                     while (!localCursor.isAfterLast())
					 {							
                        strPlan = "Plan: "+ localCursor.getString(3)+"- "+ localCursor.getString(6)+"/"+localCursor.getString(7);						
						str = "NEFT Status: " + dbHelp.getSingleStr(Sdb, "Select Extra3 From PoliciesOtherDetails Where PolicyNo=" + DatabaseUtils.sqlEscapeString(localCursor.getString(1)));
						SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						Date date1 = null;
                        try {
                            date1 = df.parse(dbHelp.ConvertToDate(localCursor.getString(5)));
							Date date2 = df.parse(dbHelp.ConvertToDate(localCursor.getString(2)));
							// Both dates become whole days since the epoch. Their difference
							// divided by 365 is the number of full years from commencement to the
							// first unpaid premium.
							int i1 = (int) (date1.getTime()/86400000);
							int j = (int) (date2.getTime()/86400000);						
							int k = (j-i1);
							k = k/365;
							// Turns full years into the policy year: 0 to 364 days gives 1, 365 to
							// 729 days gives 2 (k of 1 becomes 2), and 730 days gives 3.
							if(k==0){k = 1;} else {k = k + 1;}
							// Policy year 1 uses prcSTaxPercentage's year-1 rate and later years
							// its year-2 rate. The result is premium plus premium times rate over
							// 100; for example, 10000 with a rate of 2 gives 10200. A non-integer
							// TotalPremium throws NumberFormatException into the outer catch,
							// which stops the list build.
							if(k >1){first_FUPremium = Integer.parseInt(localCursor.getString(4));first_FUPremium = first_FUPremium * gc.prcSTaxPercentage(localCursor.getString(3), 2) / 100 + Integer.parseInt(localCursor.getString(4));}
							else {first_FUPremium = Integer.parseInt(localCursor.getString(4));first_FUPremium = first_FUPremium * gc.prcSTaxPercentage(localCursor.getString(3), 1) / 100 + Integer.parseInt(localCursor.getString(4));
                            }
                        } catch (ParseException e) {
                             // An unparsable date sets the tax-inclusive premium to 0.
                             first_FUPremium=0; e.printStackTrace();
                        }
						
						strTemp = "Premium: ₹ "+clsfunctions.fnIntwithComma(localCursor.getString(4));
						// The tax-inclusive figure replaces the stored premium only when the
						// commencement year is at or after a fixed year, or when the plan text
						// contains a fixed code. With no parsed commencement date, the stored
						// premium stays. The | operator evaluates both sides.
						if(date1 != null && (date1.getYear()+1900 >= 2014 | localCursor.getString(3).contains("807"))){strTemp = "Premium: ₹ "+clsfunctions.fnIntwithComma(""+Math.round(first_FUPremium));}
						// Policies with any PoliciesOnlineDetails row get a status pointing to the
						// offline loan and surrender details; all others get No.
						if(dbHelp.GetSingleRecordInt(Sdb,"SELECT Count(PolicyNo) FROM PoliciesOnlineDetails Where PolicyNo="+DatabaseUtils.sqlEscapeString(localCursor.getString(1))) > 0){
							strPStatus="See offline loan/surrender details";
						}else{
								strPStatus="No";
						}
                        // Item fields, in order: policy number and name joined by '- ',
                        // commencement date, plan, NEFT status, premium, an empty field, the
                        // policy number, the online-details status, an empty field and a fixed
                        // tag.
                        list.add(new MyPolicies_ListViewItems(localCursor.getString(1) + "- " + localCursor.getString(0), "DOC: "+dbHelp.ConvertToDate(localCursor.getString(5)),
                        strPlan, str, strTemp , "", localCursor.getString(1), strPStatus, "", "LIC"));
                        localCursor.moveToNext();
						
                    }				
					// The adapter is recreated over the filled list, so the view shows the new
					// rows.
					adapter = new MyPolicies_CustomizedListAdapter(this, R.id.listMPlan, list, "NEFT", Sdb, dbMaster);
					list_view.setAdapter(adapter);
					
				} catch (Exception e) {
					e.getStackTrace();
				}
	}
	
	TextView lblheading;
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {  			
		// Back key only. When isAW is 0 and iFUPCount is positive, the message prompt is shown and
		// the key is consumed. Otherwise the databases are closed and the activity finishes, and
		// the default handling still runs afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK)     {
		if(isAW==0&iFUPCount>0){
			showOptionBox();
			return true;
		}else{
			prcGoBack();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}

		}
		   return super.onKeyUp(keyCode, event); 
		}
		
		/**
		 * Closes both databases before finishing. Any later query on Sdb or dbMaster, for example
		 * from a task still running, would fail on a closed database.
		 */
		private void prcGoBack() {
			if (Sdb.isOpen()) {
				Sdb.close();
			}
			if (dbMaster.isOpen()) {
				dbMaster.close();
			}
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}
		
		/**
		 * Encodes the platform-default-charset bytes; Base64.DEFAULT inserts line breaks into long
		 * output.
		 */
		public static String Base64Encode(String input) {
			return Base64.encodeToString((input).getBytes(), Base64.DEFAULT);
		}
		/**
		 * The request scheme is: encode, reverse the text, encode again. For "ab", encode gives
		 * "YWI" (no padding is emitted), reversing gives "IWY", and encoding again gives "SVdZ".
		 * decode undoes exactly these steps.
		 */
		public static String encodeRequest(String strMsg){
			return encode(reverseString(encode(strMsg)));
		}
		public static String reverseString(String s){
			if(s.length() > 0){ return new StringBuilder(s).reverse().toString(); } return s;
		}
		/**
		 * Replies use the same scheme as encodeRequest, so decoding is handed to decode, which
		 * performs both passes.
		 */
		public static String decodeResponse(String strMsg) throws Exception {
			return decode(strMsg);
		}
		/**
		 * Decodes base64 text, reverses the result and decodes once more. The first pass stores
		 * the reversed output in temp; the second pass returns at once because temp is no longer
		 * empty. For "SVdZ", the first pass gives "IWY", reversing gives "YWI", and the second
		 * pass gives "ab". The loop continues only when a pass yields empty text, and then returns
		 * empty text after at most 62 passes.
		 */
		public static String decode(String s){
			int str = 0; String temp = "";
			do {
				String strEnc = s;
				// Characters outside the alphabet, such as line breaks, are removed first.
				strEnc = strEnc.replaceAll("[^a-zA-Z0-9+/=]", "");
				ArrayList<String> alstrOut = new ArrayList<>();
				for (int i = 0; i < strEnc.length(); ) {
					short b1 = 0,b2 = 0,b3 = 0;
					short enc2 = 0,enc3 = 0,enc4 = 0;
					// In a short final group the missing enc values stay 0, because charAt throws
					// past the end. '=' maps to index 64, which suppresses its byte below.
					short enc1 = (short)_keyStr.indexOf(strEnc.charAt(i++));
					try {enc2 = (short)_keyStr.indexOf(strEnc.charAt(i++));}catch(Exception e){}
					try {enc3 = (short)_keyStr.indexOf(strEnc.charAt(i++));}catch(Exception e){}
					try {enc4 = (short)_keyStr.indexOf(strEnc.charAt(i++));}catch(Exception e){}
					b1 = (short)((enc1 << 2) | (enc2 >> 4));
					b2 = (short)(((enc2 & 15) << 4) | (enc3 >> 2));
					b3 = (short)(((enc3 & 3) << 6) | enc4);
					// Each decoded byte becomes one char as it is, and zero bytes are dropped. No
					// UTF-8 decoding is applied, so multi-byte text comes back as one char per
					// byte.
					if (b1 != 0) {
						alstrOut.add(String.valueOf((char) b1));
					}
					if (b2 > 0 && enc3 != 64) {
						alstrOut.add(String.valueOf((char) b2));
					}
					if (b3 > 0 && enc4 != 64) {
						alstrOut.add(String.valueOf((char) b3));
					}
				}
				String out = TextUtils.join("", alstrOut);
				alstrOut.clear(); 
				// the response is decoded, reversed and decoded once more
				if(!temp.equals("")){return out;}
				temp = new StringBuffer(out).reverse().toString();
				str = str + 1;
				s = temp;
			}while(str<62);
			return temp;
		}	
			/**
			 * Encodes text in the form decode expects. _utf8_encode first turns it into one char
			 * per UTF-8 byte, and each three chars then become four alphabet characters. A
			 * trailing pair yields three characters and a single trailing char yields two, with no
			 * '=' padding; for example, "a" gives "YQ".
			 */
			public static String encode(String input){
				String strInput = _utf8_encode(input);
				String output = "";
				int i = 0;
				while (i < strInput.length()) {
					int chr2 = 0,chr3 = 0, chr1 = 0;
					if(!(strInput.length() < (i + 3))){
						chr1 = Character.codePointAt(strInput, i++);
						chr2 = Character.codePointAt(strInput, i++);
						chr3 = Character.codePointAt(strInput, i++);
					}else if(!(strInput.length() < (i + 2))){
						chr1 = Character.codePointAt(strInput, i++);
						chr2 = Character.codePointAt(strInput, i++);
						output = output + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt(((chr1 & 3) << 4) | (chr2 >> 4)) + _keyStr.charAt((chr2 & 15) << 2);
						continue;
					}else if(!(strInput.length() < (i + 1))){
						chr1 = Character.codePointAt(strInput, i++);
						output = output + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt((chr1 & 3) << 4);
						continue;
					}else{
						return output;
					}
					// Splits 24 bits into four 6-bit indexes. For "abc" (97, 98, 99) they are 24,
					// 22, 9 and 35, which gives "YWJj".
					int enc1 = chr1 >> 2;
					int enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
					int enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
					int enc4 = chr3 & 63;
					if (Double.valueOf(chr2).isNaN()){enc3 = enc4 = 63;	}
					else if (Double.valueOf(chr3).isNaN()) {enc4 = 63;}
						output = output+_keyStr.charAt(enc1) + _keyStr.charAt(enc2) + _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
					}						
				return output;
			} 
			
			
	/**
	 * A single-pass decoder with no reversal. Missing characters at the end default to -1, which
	 * makes the affected byte negative so it is skipped; for example, "YQ" decodes to "a".
	 */
	public static String decode1(String str) {
		String strDecoded="";
			   
	    str= str.replaceAll("[^A-Za-z0-9+/=]","");
	    for(int i=0 ;i< str.length();){
		   int n2 = -1, n3 = -1, n4 = -1;
		   int n1 = _keyStr.indexOf(str.charAt(i++));
		   try{n2 = _keyStr.indexOf(str.charAt(i++));}catch(Exception e){}
		   try{n3 = _keyStr.indexOf(str.charAt(i++));}catch(Exception e){}
		   try{n4 = _keyStr.indexOf(str.charAt(i++));}catch(Exception e){}
		   int c1 = (n1<<2) | (n2>>4);
		   int c2 = ((n2 & 15) << 4) | (n3 >> 2);
		   int c3 = ((n3 & 3) << 6) | n4;
		   if(c1 > 0){strDecoded = strDecoded + fromCharCode(c1);}
		   if(c2 > 0 && n3 !=64){strDecoded = strDecoded + fromCharCode(c2);}
		   if(c3 > 0 && n4 !=64){strDecoded = strDecoded + fromCharCode(c3);}
		}
		return strDecoded;
	}

			
   /**
    * Converts CRLF to LF, then rewrites the text as one char per UTF-8 byte. Code points below 128
    * stay as they are, those below 2048 become two chars and the rest become three. For 'é' (233),
    * the output chars are 195 and 169.
    */
   public static String _utf8_encode(String string) {
		string  = string.replaceAll("\r\n","\n");
		String utftext = "";
		for(int n=0; n < string.length(); n++){
		    int c = Character.codePointAt(string, n);
		    if (c<128){
		        utftext += fromCharCode(c);
		    }
		    else if ((c > 127) && (c < 2048)){
		        utftext += fromCharCode((c >> 6) | 192);
		        utftext += fromCharCode((c & 63) | 128);
		    }else{
		        utftext += fromCharCode((c >> 12) | 224);
		        utftext += fromCharCode(((c >> 6) & 63) | 128);
		        utftext += fromCharCode((c & 63) | 128);
		    }
		}
		return utftext;
	}
	/**
	 * Inverse of _utf8_encode. A lead char from 192 to 223 consumes two chars, and any other char
	 * of 128 or more consumes three, so 195, 169 becomes 233 ('é'). A sequence cut short at the
	 * end makes codePointAt throw.
	 */
	public static String _utf8_decode(String utftext){
		String string = "";
		int i = 0;
		int c=0, c2=0, c3 =0;
		while (i < utftext.length()) {
		    c = Character.codePointAt(utftext, i);
		    if (c < 128) {
		        string =string+ fromCharCode(c);
		        i++;
		    }
		    else if ((c > 191) && (c < 224)) {
		        c2 = Character.codePointAt(utftext, i+1);
		        string += fromCharCode(((c & 31) << 6) | (c2 & 63));
		        i += 2;
		    }
		    else {
		        c2 = Character.codePointAt(utftext, i+1);
		        c3 = Character.codePointAt(utftext, i+2);
		        string += fromCharCode(((c & 15) << 12) | ((c2 & 63) << 6) | (c3 & 63));
		        i += 3;
		    }
		}
		return string;
	}
		/**
		 * Joins code points into a string, each through Character.toChars, so values above 0xFFFF
		 * become surrogate pairs.
		 */
		public static String fromCharCode(int... codePoints) {
             StringBuilder builder = new StringBuilder(codePoints.length);
             for (int codePoint : codePoints) {
                  builder.append(Character.toChars(codePoint));
             }
             return builder.toString();
	   }	
	   
	/**
	 * Decodes the base64 key text with java.util.Base64 from API level O and with the platform
	 * Base64 below it, then builds an RSA public key from the X.509 bytes. Returns null when RSA
	 * is unavailable or the bytes are not a valid key spec.
	 */
	public PublicKey getPublicKey(String base64PublicKey){
		PublicKey publicKey = null;
		try{
			X509EncodedKeySpec keySpec = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {keySpec = new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(base64PublicKey.getBytes()));}
            else{keySpec = new X509EncodedKeySpec(Base64.decode(base64PublicKey.getBytes(), Base64.NO_WRAP));}
		   KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		   publicKey = keyFactory.generatePublic(keySpec);	
		   return publicKey;
	   }catch(NoSuchAlgorithmException e) {e.printStackTrace();} catch (InvalidKeySpecException e) {e.printStackTrace();}
	   return null;
	}
	/**
	 * Encrypts the text's default-charset bytes with RSA and PKCS#1 v1.5 padding, and returns
	 * base64 without line breaks. The padding is random, so the same input gives different output
	 * on each call. Input longer than the key size minus 11 bytes is rejected.
	 */
	public String rsaencrypt(String data, String strPublicKey) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException{	
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		PublicKey publicKey = getPublicKey(strPublicKey);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encodedBytes = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {encodedBytes = java.util.Base64.getEncoder().encode(cipher.doFinal(data.getBytes()));}
        else{encodedBytes = Base64.encode(cipher.doFinal(data.getBytes()), Base64.NO_WRAP);}
		String encryptedData = new String(encodedBytes);
		return encryptedData;
	}			
			
	private void prcGetUserkey() {
		try	{
	    Cursor c = Sdb.rawQuery("Select * from AgencyMPINLogins" ,null);
		int lCursorCount = c.getCount();
		// The arrays are resized to the row count, replacing the 100-slot defaults. Columns 0 to 3
		// are read as agent code, user key, mobile number and MPIN, and a null column leaves that
		// slot null.
		strAgCode=new String[lCursorCount];strUserKey=new String[lCursorCount];strMobileNo=new String[lCursorCount];strMPIN=new String[lCursorCount]; 
        c.moveToFirst();
		 while (!c.isAfterLast())
		 {
			if(c.getString(0)!=null){strAgCode[iRowCnt]=c.getString(0);}if(c.getString(1)!=null){strUserKey[iRowCnt]=c.getString(1);}
			if(c.getString(2)!=null){strMobileNo[iRowCnt]=c.getString(2);}if(c.getString(3)!=null){strMPIN[iRowCnt]=c.getString(3);}
			// iRowCnt is not reset here, so filling starts at its current value; onCreate calls
			// this once, while it is still 0.
			iRowCnt++;c.moveToNext();
		 }
		}catch(Exception ex) { Toast toast = Toast.makeText(getBaseContext(),ex.toString(),Toast.LENGTH_LONG); toast.show(); } 
	}		

@Override
protected void attachBaseContext(Context newBase) {
		// The base context is wrapped by LocaleHelper.onAttach before the activity uses it.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
}

		/**
		 * Fetches statuses with the current access token. It requests one lapse-management page,
		 * then claim pages for the current month and the next two for two claim types. It appends
		 * every record to the parallel arrays and stores them through Insert_Data.
		 */
		class AsyncTaskPolicyList extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() { super.onPreExecute(); lblProgress.setText("Please wait.."); }
		protected String doInBackground(String... aurl) {
		try{
			publishProgress("0");
			iNoOfRec=1;
			// The current time in whole seconds, sent as the _dc parameter of every request in
			// this run.
			String str = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));

			// Asks for page 1 with start 0 and limit 10; all seven requests use this same paging.
			String getURL = "https://ebiz.licindia.in/AgentBFFService/loginsearch/fetchlapsemanagementdetails?_dc="+str+"&requiredDays=M&statusTypeL=1&installment_premium=0&policyno=0&plan=0&ph_name=&commencement_date=&first_unpaid_premium_date=&sortName=&orderName=&id=AgentLanding.model.lapsemanagement.LapseManagement-1&count=0&page=1&start=0&limit=10";
			HttpGet httpGet = new HttpGet(getURL);
			httpGet.addHeader("content-type", "application/json");
			httpGet.addHeader("accept-encryption", "EDB");
			httpGet.addHeader("LOCALE", "IN_En");
			httpGet.addHeader("Authorization", strAccesstoken);
			CloseableHttpResponse httpResponse = client.execute(httpGet);
			// BasicResponseHandler throws for non-2xx statuses, which skips the remaining requests
			// and Insert_Data and leaves iidone at 0. The "200" test is a substring search over
			// the whole decoded body.
			String strResponse = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
			if(strResponse.contains("200")){
				JSONObject jsonObject = new JSONObject(strResponse);
				// optJSONArray returns null when the key is absent, and the following length()
				// call then throws into the same catch.
				JSONArray array = jsonObject.optJSONArray("serviceManagement");
				int length = array.length();
				for(int i1=0;i1<length;i1++){
					JSONObject jsonobject = array.getJSONObject(i1);  
					PolicyNo[iRec] = jsonobject.getString("policyNo");
					InsName[iRec] = jsonobject.getString("fullName");
					DOC[iRec] = jsonobject.getString("commencement_date"); 
					SA[iRec] = jsonobject.getString("sum_assured").replace(".00", "");
					Term[iRec] = jsonobject.getString("policy_term").replace(".00", "");
					PPT[iRec] = jsonobject.getString("premium_paying_term").replace(".00", "");
					PayMode[iRec] = jsonobject.getString("payment_mode").replace(".00", "");
					AgencyCode[iRec] = jsonobject.getString("agencyCode");
					Premium[iRec] = jsonobject.getString("installment_premium").replace(".00", "");
					Plan[iRec] = jsonobject.getString("plan");
					MobNo[iRec] = "0000000000";
					FUP[iRec] = jsonobject.getString("first_unpaid_premium_date");
					NEFTStatus[iRec] = jsonobject.getString("neftInd");
					iRec++;
				}
			}

			Calendar now = Calendar.getInstance();
			int year = now.get(Calendar.YEAR);
			// Builds MM-yyyy strings for this month and the next two. Calendar.add rolls the year
			// over, so when the current month is 11 they are 11, 12 and 01, the last with the
			// following year.
			int month = now.get(Calendar.MONTH) + 1;
			String month1,month2,month3;
			month1 = ""+month;
			if(month1.length() == 1) { month1 = "0"+month; }
			month1 = month1+"-"+year;
			now.add(Calendar.MONTH, 1);
			month2 = ""+ (now.get(Calendar.MONTH) + 1);
			if(month2.length() == 1) { month2 = "0"+ (now.get(Calendar.MONTH) + 1); }
			month2 = month2+"-"+now.get(Calendar.YEAR);
			now.add(Calendar.MONTH, 1);
			month3 = ""+ (now.get(Calendar.MONTH) + 1);
			if(month3.length() == 1) { month3 = "0"+ (now.get(Calendar.MONTH) + 1); }
			month3 = month3+"-"+now.get(Calendar.YEAR);

			// Claim pages are requested with claimTypeSel M for each of the three months, then
			// with S for the same months. These records carry only the policy number and the NEFT
			// status.
			getURL = "https://ebiz.licindia.in/AgentBFFService/loginsearch/fetchclaimmanagementdetails?_dc="+str+"&claimTypeSel=M&month="+month1+"&year=&policyno=0&ph_name=&sortName=&orderName=&id=AgentLanding.model.claimmanagement.ClaimManagement-1&count=0&page=1&start=0&limit=10";
			httpGet = new HttpGet(getURL);
			httpGet.addHeader("content-type", "application/json");
			httpGet.addHeader("accept-encryption", "EDB");
			httpGet.addHeader("LOCALE", "IN_En");
			httpGet.addHeader("Authorization", strAccesstoken);
			httpResponse = client.execute(httpGet);
			strResponse = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
			if(strResponse.contains("200")){
				JSONObject jsonObject = new JSONObject(strResponse);
				JSONArray array = jsonObject.optJSONArray("claimsListResponse");
				int length = array.length();
				for(int i1=0;i1<length;i1++){
					JSONObject jsonobject = array.getJSONObject(i1);  
					PolicyNo[iRec] = jsonobject.getString("policyNo");
					NEFTStatus[iRec] = jsonobject.getString("neftStatus");
					iRec++;
				}
			}
			getURL = "https://ebiz.licindia.in/AgentBFFService/loginsearch/fetchclaimmanagementdetails?_dc="+str+"&claimTypeSel=M&month="+month2+"&year=&policyno=0&ph_name=&sortName=&orderName=&id=AgentLanding.model.claimmanagement.ClaimManagement-1&count=0&page=1&start=0&limit=10";
			httpGet = new HttpGet(getURL);
			httpGet.addHeader("content-type", "application/json");
			httpGet.addHeader("accept-encryption", "EDB");
			httpGet.addHeader("LOCALE", "IN_En");
			httpGet.addHeader("Authorization", strAccesstoken);
			httpResponse = client.execute(httpGet);
			strResponse = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
			if(strResponse.contains("200")){
				JSONObject jsonObject = new JSONObject(strResponse);
				JSONArray array = jsonObject.optJSONArray("claimsListResponse");
				int length = array.length();
				for(int i1=0;i1<length;i1++){
					JSONObject jsonobject = array.getJSONObject(i1);  
					PolicyNo[iRec] = jsonobject.getString("policyNo");
					NEFTStatus[iRec] = jsonobject.getString("neftStatus");
					iRec++;
				}
			}
			getURL = "https://ebiz.licindia.in/AgentBFFService/loginsearch/fetchclaimmanagementdetails?_dc="+str+"&claimTypeSel=M&month="+month3+"&year=&policyno=0&ph_name=&sortName=&orderName=&id=AgentLanding.model.claimmanagement.ClaimManagement-1&count=0&page=1&start=0&limit=10";
			httpGet = new HttpGet(getURL);
			httpGet.addHeader("content-type", "application/json");
			httpGet.addHeader("accept-encryption", "EDB");
			httpGet.addHeader("LOCALE", "IN_En");
			httpGet.addHeader("Authorization", strAccesstoken);
			httpResponse = client.execute(httpGet);
			strResponse = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
			if(strResponse.contains("200")){
				JSONObject jsonObject = new JSONObject(strResponse);
				JSONArray array = jsonObject.optJSONArray("claimsListResponse");
				int length = array.length();
				for(int i1=0;i1<length;i1++){
					JSONObject jsonobject = array.getJSONObject(i1);  
					PolicyNo[iRec] = jsonobject.getString("policyNo");
					NEFTStatus[iRec] = jsonobject.getString("neftStatus");
					iRec++;
				}
			}
			getURL = "https://ebiz.licindia.in/AgentBFFService/loginsearch/fetchclaimmanagementdetails?_dc="+str+"&claimTypeSel=S&month="+month1+"&year=&policyno=0&ph_name=&sortName=&orderName=&id=AgentLanding.model.claimmanagement.ClaimManagement-1&count=0&page=1&start=0&limit=10";
			httpGet = new HttpGet(getURL);
			httpGet.addHeader("content-type", "application/json");
			httpGet.addHeader("accept-encryption", "EDB");
			httpGet.addHeader("LOCALE", "IN_En");
			httpGet.addHeader("Authorization", strAccesstoken);
			httpResponse = client.execute(httpGet);
			strResponse = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
			if(strResponse.contains("200")){
				JSONObject jsonObject = new JSONObject(strResponse);
				JSONArray array = jsonObject.optJSONArray("claimsListResponse");
				int length = array.length();
				for(int i1=0;i1<length;i1++){
					JSONObject jsonobject = array.getJSONObject(i1);  
					PolicyNo[iRec] = jsonobject.getString("policyNo");
					NEFTStatus[iRec] = jsonobject.getString("neftStatus");
					iRec++;
				}
			}
			getURL = "https://ebiz.licindia.in/AgentBFFService/loginsearch/fetchclaimmanagementdetails?_dc="+str+"&claimTypeSel=S&month="+month2+"&year=&policyno=0&ph_name=&sortName=&orderName=&id=AgentLanding.model.claimmanagement.ClaimManagement-1&count=0&page=1&start=0&limit=10";
			httpGet = new HttpGet(getURL);
			httpGet.addHeader("content-type", "application/json");
			httpGet.addHeader("accept-encryption", "EDB");
			httpGet.addHeader("LOCALE", "IN_En");
			httpGet.addHeader("Authorization", strAccesstoken);
			httpResponse = client.execute(httpGet);
			strResponse = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
			if(strResponse.contains("200")){
				JSONObject jsonObject = new JSONObject(strResponse);
				JSONArray array = jsonObject.optJSONArray("claimsListResponse");
				int length = array.length();
				for(int i1=0;i1<length;i1++){
					JSONObject jsonobject = array.getJSONObject(i1);  
					PolicyNo[iRec] = jsonobject.getString("policyNo");
					NEFTStatus[iRec] = jsonobject.getString("neftStatus");
					iRec++;
				}
			}
			getURL = "https://ebiz.licindia.in/AgentBFFService/loginsearch/fetchclaimmanagementdetails?_dc="+str+"&claimTypeSel=S&month="+month3+"&year=&policyno=0&ph_name=&sortName=&orderName=&id=AgentLanding.model.claimmanagement.ClaimManagement-1&count=0&page=1&start=0&limit=10";
			httpGet = new HttpGet(getURL);
			httpGet.addHeader("content-type", "application/json");
			httpGet.addHeader("accept-encryption", "EDB");
			httpGet.addHeader("LOCALE", "IN_En");
			httpGet.addHeader("Authorization", strAccesstoken);
			httpResponse = client.execute(httpGet);
			strResponse = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
			if(strResponse.contains("200")){
				JSONObject jsonObject = new JSONObject(strResponse);
				JSONArray array = jsonObject.optJSONArray("claimsListResponse");
				int length = array.length();
				for(int i1=0;i1<length;i1++){
					JSONObject jsonobject = array.getJSONObject(i1);  
					PolicyNo[iRec] = jsonobject.getString("policyNo");
					NEFTStatus[iRec] = jsonobject.getString("neftStatus");
					iRec++;
				}
			}
			// Reached only when all seven requests succeeded; iidone tells onPostExecute that the
			// fetch completed.
			Insert_Data("");	iidone = 1;		
	}catch (Exception e) { e.printStackTrace(); Log.d("Error:",e.getMessage()); } return null; }

	protected void onCancelled(){ Log.d("onCancelled", "called"); asyncTask.cancel(true); Toast.makeText(getApplicationContext(), "task cancelled.....", Toast.LENGTH_SHORT).show(); finish(); super.onCancelled();}
	protected void onProgressUpdate(String... text) { Log.d("ANDRO_ASYNC", text[0]); lblProgress.setText("Please wait.."); }
	protected void onPostExecute(String unused) { 
			// prcAddAgency runs on every completion, successful or not, on the UI thread and
			// before the result is checked.
			dbHelp.prcAddAgency(client, LoginID, LoginPass, DOB, strAccesstoken);
			pg.setVisibility(View.GONE); lblProgress.setVisibility(View.GONE);
			if(iidone == 1){
				lbllable.setVisibility(View.VISIBLE);
				// prcShowFUPSList immediately replaces this count with the number of matching
				// database rows.
				lbllable.setText(iNewCount+" Policy NEFT records found.");
				prcShowFUPSList();
			}else{
				Toast toast = Toast.makeText(context ,"Something Unknown Error..Try Again/Later",Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}		
		
		/**
		 * Signs in and chooses the next step. doInBackground tries a stored MPIN login when
		 * LoginID is in strAgCode. Otherwise, if a token was saved for the same agency, it
		 * revalidates that token with the password. An OTP is then requested unless the token
		 * check returned early. onPostExecute starts the fetch, shows the OTP dialog or reports
		 * strResponse.
		 */
		class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> {
			@Override
			protected void onPreExecute() { super.onPreExecute(); lblProgress.setText("Logging Portal..Please wait..."); }
			protected String doInBackground(String... aurl) {
				try{
					publishProgress("0");
					if (!(Arrays.asList(strAgCode).contains(LoginID))) {
						// & evaluates both sides. A saved token longer than 3 characters is reused
						// only when the saved agency code contains this LoginID.
						if((shareData.getString("Accesstoken").length() > 3)&(shareData.getString("AgencyCode").contains(LoginID))){
							try{
								strAccesstoken = shareData.getString("Accesstoken");
								JSONObject json = new JSONObject();
								json.put("password", rsaencrypt(LoginPass, publickey));
								json.put("userRole", "Agent");
								enc_request_text = encodeRequest(json.toString());
								ByteArrayEntity reqEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
								getURL = "https://ebiz.licindia.in/BFFService/login/validate/secure";
								HttpPost httpPost = new HttpPost(getURL);
								httpPost.addHeader("content-type", "application/json");
								httpPost.addHeader("accept-encryption", "EDB");
								httpPost.addHeader("Authorization", strAccesstoken);
								httpPost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
								httpPost.setEntity(reqEntity);
								CloseableHttpResponse httpResponse = client.execute(httpPost);
								String strResult = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
								// Checks run in order. Any body containing "200" plus either
								// message counts as a valid earlier login, and returning here
								// skips the OTP request.
								if((strResult.contains("200")) & (strResult.contains("Authentication Suceess") | strResult.contains("Invalid Username and Password"))){
									strResponse="ValidPreviousLogin";
									return null;
								}else if(strResult.contains("Invalid UserID/Password") | strResult.contains("Invalid Username and Password")){
									strResponse="Invalid Password";
									return null;
								}else if(strResult.contains("Active LIC Agents are required to submit written request")){
									strResponse="Active LIC Agents are required to submit written request";
									return null;
								}	
							}catch(Exception e){ if (Arrays.asList(strAgCode).contains(LoginID)){strResponse="MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";} e.getStackTrace();}
						}
					} else {
						JSONObject json = new JSONObject();
						// Picks the MPIN row whose agent code equals LoginID; the same index
						// selects that row's MPIN, mobile number and user key.
						int iposi=Arrays.asList(strAgCode).indexOf(LoginID);
						json.put("mpin", rsaencrypt(strMPIN[iposi], publickey));
						json.put("mobileNumber", strMobileNo[iposi]);
						json.put("userKey", strUserKey[iposi]);
						json.put("remmberme", null);
						json.put("appId", rsaencrypt("AgentPortal", publickey));
						json.put("deviceId", rsaencrypt(android_id, publickey));
						// The MPIN request body is plain JSON that does not go through
						// encodeRequest, and its reply is read without decodeResponse.
						enc_request_text = json.toString();
						ByteArrayEntity reqEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
						getURL = "https://ebiz.licindia.in/intellect-platform-services/v1.0/mpin/loginmpin";
						HttpPost httpPost = new HttpPost(getURL);
						httpPost.addHeader("content-type", "application/json");
						httpPost.addHeader("accept-encryption", "EDB");
						httpPost.addHeader("LOCALE", "IN_En");
						httpPost.setEntity(reqEntity);
						CloseableHttpResponse httpResponse = client.execute(httpPost);
						String strResult = new BasicResponseHandler().handleResponse(httpResponse);
						if(strResult.contains("200") | strResult.contains("RESULT_SUCCESS")){
							// Token extraction strips braces and quotes, splits on commas and then
							// on colons, and takes the text after the first colon of any key
							// containing "token". A later matching key overwrites an earlier one,
							// and a value containing ':' or ',' is cut at that character.
							strResult = strResult.replace("{", "").replace("}", "").replace("\"", "");
							String[] strRes = strResult.split(",");
							for (int ii = 0; ii < strRes.length; ii++) {
								String[] strAllData = strRes[ii].split(":");
								if(strAllData[0].contains("token")){
									strAccesstoken = strAllData[1];
								}
							}
							shareData.putString("Accesstoken", strAccesstoken);
						}else{
							strResponse="MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
						}
					}
					// The OTP request runs after both paths above unless they returned early. For
					// MPIN users, onPostExecute still goes straight to the fetch when the token is
					// long enough.
					JSONObject json = new JSONObject();
					json.put("userId", LoginID);
					// DOB is converted by ConvertToSQLiteDate, and a midnight time part is
					// appended.
					json.put("dob", dbHelp.ConvertToSQLiteDate(DOB) + "T00:00:00");
					json.put("isMobileRequired", true);
					json.put("captcha", "");
					enc_request_text = encodeRequest(json.toString());
					ByteArrayEntity reqEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
					getURL = "https://ebiz.licindia.in/BFFService/prelogin/forgot/generate";
					HttpPost httpPost = new HttpPost(getURL);
					httpPost.addHeader("content-type", "application/json");
					httpPost.addHeader("accept-encryption", "EDB");
					httpPost.addHeader("LOCALE", "IN_En");
					httpPost.addHeader("Referer","https://ebiz.licindia.in/AgentPortal/");
					httpPost.addHeader("Channel", "TEST");
					httpPost.addHeader("Host","ebiz.licindia.in");
					httpPost.setEntity(reqEntity);
					CloseableHttpResponse httpResponse = client.execute(httpPost);
					String strResult = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
					// The body is tested for known error texts in this order, and the first match
					// sets strResponse. Only a body that matches none of them is parsed for the
					// OTP session fields.
					if(strResult.contains("Invalid DOB") | strResult.contains("Invalid Date Of Birth")){
						strResponse="Invalid DOB";
					}else if(strResult.contains("Active LIC Agents are required to submit written request")){
						strResponse="Active LIC Agents are required to submit written request";
					}else if(strResult.contains("The entered Password is invalid")){
						strResponse="Invalid Password";
					}else if(strResult.contains("Invalid UserID/Password") | strResult.contains("Invalid UserId")){
						strResponse="Invalid UserID/Password";
					}else if(strResult.contains("UserID Disabled") & strResult.contains("30501")){
						strResponse="Login Problem with this Id, Password, Kindly try again after 30 minutes.";
					}else if(strResult.contains("Unable to connect to the network") | strResult.contains("FAILURE")){
						strResponse="Network Problem";
					}else{
						strResult = strResult.replace("{", "").replace("}", "").replace("\"", "");
						String[] strRes = strResult.split(",");
						for (int ii = 0; ii < strRes.length; ii++) {
							String[] strAllData = strRes[ii].split(":");
							// Keys are matched with contains, in this order, and the first test
							// that matches decides which field receives the value.
							if(strAllData[0].contains("idamId")){
								strAdamId = strAllData[1];
							}else if(strAllData[0].contains("mobileOTPReference")){
								strOtpReference = strAllData[1];
							}else if(strAllData[0].contains("custName")){
								strClientName = strAllData[1];
							}else if(strAllData[0].contains("emailId")){
								strClientEmail = strAllData[1];
							}else if(strAllData[0].contains("mobileNo")){
								strClientMobile = strAllData[1];
							}
						}
					}					
                  } catch (Exception e) { 
				  // BasicResponseHandler reports non-2xx replies with the status reason as the
				  // message, and the Bad Request and Internal Server Error tests turn those into
				  // hints. MPIN users always get the MPIN message.
				  if (Arrays.asList(strAgCode).contains(LoginID)){strResponse="MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";}
				  else if (e.getMessage().contains("Bad Request")){ strResponse="May be Invalid UserId, Check";}
				  else if (e.getMessage().contains("Internal Server Error")){ strResponse="May be DOB Wronge Or Internal Server Error";}
				  else{ strResponse=e.getMessage();} e.getStackTrace(); }
				return null;
			}
			protected void onProgressUpdate(String... text) { Log.d("ANDRO_ASYNC", text[0]); }
			protected void onPostExecute(String unused) {
			    pg.setVisibility(View.GONE); lblProgress.setVisibility(View.GONE);
			    // The order matters. An MPIN login with a token over 10 characters goes straight
			    // to the fetch. Otherwise an OTP reference over 2 characters opens the OTP dialog,
			    // and only then are the status texts in strResponse reported.
			    if((Arrays.asList(strAgCode).contains(LoginID)) & (strAccesstoken.length() > 10)) {
						 pg.setVisibility(View.VISIBLE); lblProgress.setVisibility(View.VISIBLE);
						 asyncTask = new AsyncTaskPolicyList();
						 new AsyncTaskPolicyList().execute("");
				} else if(strOtpReference.length() > 2) {
					try {
						 // Saves the OTP session and empties the saved token, so a later start
						 // cannot reuse an earlier token until validateotp stores a new one.
						 shareData.putString("AgencyCode", LoginID);	
						 shareData.putString("AdamId", strAdamId);	
						 shareData.putString("otpReference", strOtpReference);	
						 shareData.putString("Accesstoken", "");	
					}catch(Exception e){ e.getStackTrace(); }
					final Dialog dialog = new Dialog(OnlineNEFTChecking.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.nbotp);
					dialog.setCancelable(false);					
					txtOTP=(EditText)dialog.findViewById(R.id.txtOTPPassword);
					lblResendOTP =(TextView)dialog.findViewById(R.id.lblResendOTP);
					lblClinetDetail =(TextView)dialog.findViewById(R.id.lblClientNameMobileEmail);
					// Strips the country prefix and plus sign from the mobile number before
					// showing it.
					String strClientMobileTmp = strClientMobile.replace("+91", "").replace("+", "");
					lblClinetDetail.setText(Html.fromHtml("Dear " + strClientName + "\n Your OTP has been sent to your mobile number (<font  size='10' color='red'>" + strClientMobileTmp + "</font>) OR email id (<font  size='10' color='red'>" + strClientEmail + "</font>) Please enter in below box."));
					final ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
					btnBackHeading.setOnClickListener(new OnClickListener() {
						public void onClick(View v) { 
							prcGoBack();
						}
					});						
					Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
					btncancel.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							prcGoBack();
						}
					});						
					// Resend asks for a new OTP for strAdamId. It replaces strAdamId and
					// strOtpReference from any reply containing SUCCESS or 200, using the same
					// split-and-contains parsing.
					lblResendOTP.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
							try{
								JSONObject json = new JSONObject();
								json.put("idamId", strAdamId);
								enc_request_text = encodeRequest(json.toString()); ByteArrayEntity reqEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
								getURL = "https://ebiz.licindia.in/BFFService/login/resendotp";
								HttpPost httpPost = new HttpPost(getURL); 
								httpPost.addHeader("content-type", "application/json");
								httpPost.addHeader("accept-encryption", "EDB");
								httpPost.setEntity(reqEntity);
								CloseableHttpResponse httpResponse = client.execute(httpPost); 
								String strResponse = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
								if((strResponse.contains("SUCCESS")) | (strResponse.contains("200"))){
									strResponse = strResponse.replace("{", "").replace("}", "").replace("\"", "");
									String[] strRes = strResponse.split(",");
									for (int ii = 0; ii < strRes.length; ii++) {
										String[] strAllData = strRes[ii].split(":");
										if(strAllData[0].contains("idamId")){strAdamId = strAllData[1];}else if(strAllData[0].contains("otpReference")){strOtpReference = strAllData[1];}
									}
									Toast.makeText(getBaseContext(),"OTP Sent to Registered Email Id/Mobile",Toast.LENGTH_LONG).show();
								}else{Toast.makeText(getBaseContext(),"Something went wrong, try later..",Toast.LENGTH_LONG).show();}
							}catch(Exception e){ Toast.makeText(getBaseContext(),"Exception: Something went wrong, try later..",Toast.LENGTH_LONG).show(); }
							}	
					});					
					Button btnotplogin = (Button) dialog.findViewById(R.id.btnOTPSubmit);
					btnotplogin.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							JSONObject json = new JSONObject();
							json.put("idamId", strAdamId);
							json.put("otp", txtOTP.getText().toString());
							json.put("otpReference", strOtpReference);
							enc_request_text = encodeRequest(json.toString());
							ByteArrayEntity reqEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
							getURL = "https://ebiz.licindia.in//BFFService/login/validateotp";
							HttpPost httpPost = new HttpPost(getURL);
							httpPost.addHeader("content-type", "application/json");
							httpPost.addHeader("accept-encryption", "EDB");
							httpPost.addHeader("LOCALE", "IN_En");
							httpPost.setEntity(reqEntity);
							CloseableHttpResponse httpResponse = client.execute(httpPost);
							String strResponse = decodeResponse(new BasicResponseHandler().handleResponse(httpResponse));
							// An invalid OTP leaves the dialog open for another attempt.
							if (strResponse.contains("Invalid OTP")) { 
								Toast.makeText(getBaseContext(), "Invalid OTP", Toast.LENGTH_LONG).show();
								return;
							} else if (strResponse.contains("Unable to connect to the network")) { 
								Toast.makeText(getBaseContext(), "Problem with lic site, try later..", Toast.LENGTH_LONG).show();
								prcGoBack();
						    } 
							dialog.dismiss();
							strResponse = strResponse.replace("{", "").replace("}", "").replace("\"", "");
							String[] strRes = strResponse.split(",");
							for (int ii = 0; ii < strRes.length; ii++) {
								String[] strAllData = strRes[ii].split(":");
								// Reads the key containing "accesstoken" with the same
								// comma-and-colon parsing. The token is saved even when it is
								// empty, and the fetch starts only when it is longer than 2
								// characters.
								if(strAllData[0].contains("accesstoken")){
									strAccesstoken = strAllData[1];
								}
							}
							 shareData.putString("Accesstoken", strAccesstoken);	
							if(strAccesstoken.length() > 2){
								pg.setVisibility(View.VISIBLE); lblProgress.setVisibility(View.VISIBLE);
								asyncTask = new AsyncTaskPolicyList();
								new AsyncTaskPolicyList().execute(""); }
						} catch (Exception e) { 
							// Falls back to toString when the exception has no message, before
							// matching the proxy or timeout texts.
							String strMessage = e.getMessage() != null ? e.getMessage() : e.toString();
							if (strMessage.contains("Proxy Error") | strMessage.contains("Request Time-out")) {
								Toast.makeText(getBaseContext(), "Login Failed, No Response from site, Try Later", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(getBaseContext(), strMessage, Toast.LENGTH_LONG).show(); 
							}e.getStackTrace(); }
					}
					});
					dialog.show();                 
				}else if (strResponse.contains("Invalid DOB")) { 
				Toast.makeText(getBaseContext(), "Invalid DOB.", Toast.LENGTH_LONG).show();
				}else if (strResponse.contains("Invalid Password")) {
				Toast.makeText(getBaseContext(), "Invalid Password\nEntering invalid password for 6 times may block your ID", Toast.LENGTH_LONG).show();
				}else if(strResponse.contains("Active LIC Agents are required to submit written request")){
				Toast.makeText(getBaseContext(),"Active users need to submit form to LIC.",Toast.LENGTH_LONG).show();
				}else if(strResponse.contains("May be Invalid UserId, Check")){
				Toast.makeText(getBaseContext(),"May be Invalid UserId, Check It",Toast.LENGTH_LONG).show();
				}else if(strResponse.contains("Internal Server Error")){
				Toast.makeText(getBaseContext(),"May be Invalid DOB Or Internal Server Error",Toast.LENGTH_LONG).show();
				}else if(strResponse.contains("ValidPreviousLogin")){
						 pg.setVisibility(View.VISIBLE); lblProgress.setVisibility(View.VISIBLE);
						 asyncTask = new AsyncTaskPolicyList();
						 new AsyncTaskPolicyList().execute("");
				}else if(strResponse.contains("MPIN Login does not work")){
						Toast.makeText(getBaseContext(),strResponse,Toast.LENGTH_LONG).show();
				}else if(strResponse.length() > 1){
					Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
				}else{
				Toast.makeText(getBaseContext(), "Problem with Login Details, Try with Proper login details.", Toast.LENGTH_LONG).show();
				}
			   }
			}
		/**
		 * Page event for the PDF: each page gets 'Report Date: dd/MM/yyyy' in 7-point Times,
		 * placed 20 by 18 points from the lower-left corner.
		 */
		class TableHeader extends PdfPageEventHelper {
		String header;		PdfTemplate total;		
		public void setHeader(String header) { this.header = header; }
		/**
		 * Creates a 30 by 16 point template once, when the document opens.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) { total = writer.getDirectContent().createTemplate(30, 16); }
		public void onEndPage(PdfWriter writer, Document document) {
			Calendar localCalendar = java.util.Calendar.getInstance();
			int year = localCalendar.get(Calendar.YEAR);
			int month = localCalendar.get(Calendar.MONTH);
			month = month + 1;
			String days = (""+localCalendar.get(Calendar.DAY_OF_MONTH));
			// Single-digit days and months get a leading zero, so 5 prints as 05.
			if (days.length() == 1) {days = "0" + localCalendar.get(Calendar.DAY_OF_MONTH);}
			String Months = (""+month);
			if (Months.length() == 1) {Months = "0" + month;}
			String dates = (days + "/" + Months + "/" + year);				
			PdfContentByte cb = writer.getDirectContent();Font PfSmall = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,Font.NORMAL);
			Chunk HeaderDate = new Chunk("Report Date: "+dates);
			HeaderDate.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,Font.NORMAL));
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(HeaderDate),20, 18, 0);
		}
		public void onCloseDocument(PdfWriter writer, Document document) {
			// At close the writer's page number is one past the last page, so a 3-page document
			// writes 3 into the template.
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT,new Phrase(String.valueOf(writer.getPageNumber() - 1)),2, 2, 0);
		}
		}
		/**
		 * Rebuilds the list on a background thread, filtering by the search text and the NEFT
		 * status spinner. It uses the same query and premium rule as prcShowFUPSList, and
		 * onPostExecute attaches a new adapter over the filled list.
		 */
		class LoadingSearchAsync extends AsyncTask<String, String, String> {
			@Override
			protected void onPreExecute() { super.onPreExecute(); pg.setVisibility(View.VISIBLE); lblProgress.setText(getString(R.string.pleasewait)); }
			protected String doInBackground(String... aurl) {
			try {	
				 list.clear();
			     String str1 = "Select MemberName,PolicyNo,FUPDate,[Plan],TotalPremium,DOC,Term,PPT,PayMode From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PolicyNo in (SELECT PolicyNo from PoliciesOtherDetails Where Extra3 not NULL)";
				 if(strPolicy.length() != 0){str1 = "Select MemberName,PolicyNo,FUPDate,[Plan],TotalPremium,DOC,Term,PPT,PayMode From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PolicyNo in (" + strPolicy + ")";}
				 Cursor localCursor = Sdb.rawQuery(str1, null);
				 localCursor.moveToFirst();
				 String str = "";
				 double first_FUPremium = 0.;
				 SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
				 while (!localCursor.isAfterLast()){
					 // The two spaces after 'Plan:' are exactly what MakexlSearch and
					 // createReportTableSearch strip.
					 String strPlan = "Plan:  "+ localCursor.getString(3)+"- "+ localCursor.getString(6)+"/"+localCursor.getString(7);
					 str = "NEFT Status: " + dbHelp.getSingleStr(Sdb, "Select Extra3 From PoliciesOtherDetails Where PolicyNo=" + DatabaseUtils.sqlEscapeString(localCursor.getString(1)));
					Date date2 = null;
					try {
						date2 = df.parse(dbHelp.ConvertToDate(localCursor.getString(5)));
						int i = (int) (date2.getTime()/86400000);
						Date date3 = df.parse(dbHelp.ConvertToDate(localCursor.getString(2)));
						int j = (int) (date3.getTime()/86400000);						
						int k = (j-i);	k = k/365;
						if(k==0){k = 1;} else {k = k + 1;}
						if(k >1){first_FUPremium = Integer.parseInt(localCursor.getString(4));first_FUPremium = first_FUPremium * gc.prcSTaxPercentage(localCursor.getString(3), 2) / 100 + Integer.parseInt(localCursor.getString(4));}
						else {first_FUPremium = Integer.parseInt(localCursor.getString(4));first_FUPremium = first_FUPremium * gc.prcSTaxPercentage(localCursor.getString(3), 1) / 100 + Integer.parseInt(localCursor.getString(4));
                        }
					} catch (ParseException e) {
						 first_FUPremium=0; e.printStackTrace();
					}					
					String strTemp = "Premium: ₹ "+clsfunctions.fnIntwithComma(localCursor.getString(4));
					if(date2 != null && (date2.getYear()+1900 >= 2014 | localCursor.getString(3).contains("807"))){strTemp = "Premium: ₹ "+clsfunctions.fnIntwithComma(""+Math.round(first_FUPremium));}
					String strPStatus = dbHelp.GetSingleRecordInt(Sdb,"SELECT Count(PolicyNo) FROM PoliciesOnlineDetails Where PolicyNo="+DatabaseUtils.sqlEscapeString(localCursor.getString(1))) > 0?"See offline loan/surrender details":"No";
					// keep rows matching the search text (if any) and the selected NEFT status
					if((StrSearch.length() > 0 && (localCursor.getString(1).contains(txtSearch.getText().toString()) || localCursor.getString(0).toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))) || StrSearch.length() <= 0){
						// The search test above compares the policy number case-sensitively and
						// the member name ignoring case. This status test is a substring check on
						// the 'NEFT Status: ' text: Yes keeps rows whose Extra3 contains Yes, No
						// keeps those containing No, and Select All keeps every row. A longer
						// status stored verbatim can therefore match either choice.
						if((spNEFTStatus.getSelectedItem().toString().equals("Yes") && str.contains("Yes")) || (spNEFTStatus.getSelectedItem().toString().equals("No") && str.contains("No")) || spNEFTStatus.getSelectedItem().toString().equals("Select All")){
							list.add(new MyPolicies_ListViewItems(localCursor.getString(1) + "- " + localCursor.getString(0), "DOC: "+dbHelp.ConvertToDate(localCursor.getString(5)), strPlan, str, strTemp , "", localCursor.getString(1), strPStatus, "", "LIC"));
						}
					}
					localCursor.moveToNext();
				}
			}catch (Exception e) { e.getStackTrace(); } return null; }
			protected void onProgressUpdate(String... text) { Log.d("ANDRO_ASYNC", text[0]); }
			protected void onPostExecute(String unused) {
				pg.setVisibility(View.GONE); lblProgress.setVisibility(View.GONE);
				// This adapter over the rebuilt list becomes the source that both exports read.
				adapter = new MyPolicies_CustomizedListAdapter(OnlineNEFTChecking.this, R.id.listMPlan, list, "NEFT", Sdb, dbMaster);
				list_view.setAdapter(adapter);
			}
		}

}
