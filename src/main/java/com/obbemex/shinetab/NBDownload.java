/*
 * Screen where an agent picks a saved agency, edits a login id, password and date of birth, sets a
 * from/to date range and an inforce-or-all choice, saves those credentials to the local
 * AgencyMaster table and passes them on to one of three download screens, chosen by the frmName
 * extra. One SQLiteDatabase handle opened in onCreate serves every query, mostly through
 * fnGetSingleStr and fnGetSingleLong. AsyncTaskAskLoginOTP runs a three-stage portal login: reuse
 * a stored access token, then try an MPIN login, then request an OTP. Its results travel through
 * shared string fields and ShareData keys to onPostExecute, which opens an OTP dialog whose submit
 * stores the new access token. Request bodies are JSON wrapped by encodeRequest or RSA-encrypted
 * field by field, and replies are unwrapped by decodeResponse, which undoes the same steps in
 * reverse.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;
import GlobalFunctions.ShareData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;

public class NBDownload extends Activity {
    
private final static String DB_NAME = "datafile.sqlite"; 
    
	/**
	 * Joined with DB_NAME this gives the file opened in onCreate; OPEN_READWRITE does not create a
	 * missing file, so the database must already exist at this path before the screen starts.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/"; 
    /**
     * The one database handle used by every query here; it is opened in onCreate and closed by the
     * back button, the back key and prcGoBack, and no query may run after that.
     */
    SQLiteDatabase Sdb;  
	/**
	 * Created once in onCreate and reused by every request that the login task and the OTP dialog
	 * send.
	 */
	CloseableHttpClient client;
	
	ProgressBar pg;
	TextView lblProgress;
	
	/**
	 * Shown only when the selected agency has at least one policy whose number contains an
	 * asterisk.
	 */
	Button btnDownloadStarPolicies;
	/**
	 * Hidden at start and made visible when fnCheckValues rejects the password.
	 */
	LinearLayout LayPassword;
	TextView lblheading, lblForgetPassword,lblnbnote, lblClinetDetail, lblResendOTP, lblFromDate, lblToDate;
	EditText txtAgentLoginId , txtAgentLoginPwd, txtOTP, txtAgentLoginDOB;
    Button btnFromDate , btnToDate;
    RadioButton rdoinforce, rdoall;
    String getURL; Handler handler;
    /**
     * Date parts kept as Calendar and DatePicker keep them, with the month running 0 to 11; the
     * display methods add one to the month.
     */
    private int mYearFromDate, mMonthfromDate, mDayFromDate;
    private int mYearToDate, mMonthToDate, mDayToDate;
    CheckBox chkpass, chkUseMPIN;    
    Databasehelper dbHandler = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();	    
    /**
     * strResponse carries an outcome text from doInBackground to onPostExecute; strAdamId,
     * strOtpReference and strAccesstoken are filled from portal replies and read again by the OTP
     * dialog's resend and submit handlers.
     */
    String strResponse ="", android_id = "", strOption, strAdamId = "", strOtpReference = "", strAccesstoken = "";
    String strFileKey = "";
    /**
     * Four parallel 100-slot arrays: the index at which strAgCode holds the typed login id also
     * picks that agent's user key, mobile number and MPIN for the MPIN login. Slots that are never
     * set hold null.
     */
    String[] strAgCode = new String[100];
    String[] strUserKey = new String[100];
    String[] strMobileNo = new String[100];
    String[] strMPIN = new String[100];    
    /**
     * Holds the body of the most recent request; each request overwrites it.
     */
    String enc_request_text = "";
	/**
	 * Base64 text of an X.509-encoded RSA public key; getPublicKey turns it into a key object and
	 * rsaencrypt uses it for the password, MPIN, app id and device id fields.
	 */
	String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";
	/**
	 * Filled from the OTP-generation reply and shown in the OTP dialog's greeting.
	 */
	String strClientMobile = "", strClientEmail = "", strClientName = "";
	String curDate = "";
    Spinner cmbAgency;
    /**
     * Backs adapterA; adapterA stays null when populateagency finds no agency rows.
     */
    ArrayList<String> arrayAgency = new ArrayList<String>();
    ArrayAdapter<String> adapterA = null; ShareData shareData;
    /**
     * Number of policies with an asterisk in the number for the selected agency, recomputed on
     * each spinner selection.
     */
    long istarpolcount = 0;
    /**
     * Binds the views, seeds both date fields, opens the database and fills the agency spinner,
     * then wires every control. The database must be open before populateagency and before any
     * listener that calls fnGetSingleStr can fire.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);  
      setContentView(R.layout.nbdownload);
      
      handler = new Handler();
      
		lblheading = (TextView) findViewById(R.id.lblHeading);
		
		lblnbnote = (TextView)findViewById(R.id.lblNBNote);
		
		rdoinforce = (RadioButton) findViewById(R.id.radioInforce);
		rdoall  = (RadioButton) findViewById(R.id.radioAll);
		btnDownloadStarPolicies=(Button) findViewById(R.id.btnDownloadStarPolicies);
		chkUseMPIN=(CheckBox) findViewById(R.id.chkLoanSurrDetails);
		lblFromDate = (TextView) findViewById(R.id.lblFDate);
		lblToDate = (TextView) findViewById(R.id.lblTDate);
		lblForgetPassword = (TextView) findViewById(R.id.lblForgetPassword);
		
		txtAgentLoginId = (EditText) findViewById(R.id.txtAgentLoginId);
		txtAgentLoginPwd = (EditText) findViewById(R.id.txtAgentPassword);
		txtAgentLoginDOB = (EditText) findViewById(R.id.txtAgentDOB);
		
		btnFromDate = (Button) findViewById(R.id.btnFDate);
		btnToDate = (Button) findViewById(R.id.btnTDate);
		chkpass = (CheckBox) findViewById(R.id.checkBox1);
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
		LayPassword = (LinearLayout) findViewById(R.id.LayPassword);
		LayPassword.setVisibility(View.GONE);
		
		pg = (ProgressBar) findViewById(R.id.progressBarSteps);
		lblProgress = (TextView) findViewById(R.id.lblProgress);
		
		// Multiplies the progress bar's indeterminate drawable by blue, which tints it.
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
		
		// Installs a VM policy built with no detections enabled, replacing whatever VM policy was
		// active.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		
		// The save button's routing calls contains on this value. If the extra is absent, the
		// resulting exception is caught there and shown in a toast.
		strOption = getIntent().getStringExtra("frmName");
		
		Calendar mcalendar = Calendar.getInstance();
		int mYear = mcalendar.get(Calendar.YEAR);        
		// The from-date starts at today's day and month in the year 1950, so a new range opens
		// very wide.
		mYearFromDate = 1950;
		mMonthfromDate = mcalendar.get(Calendar.MONTH);
		mDayFromDate = mcalendar.get(Calendar.DAY_OF_MONTH); 
		
		// Pads the day and month values to two digits, so day 5 becomes "05", and joins them with
		// dashes and the 1950 year.
		String strD = mDayFromDate + "", strM = mMonthfromDate + "";
		if (strD.length()==1) {strD = "0" + strD;}
		if (strM.length()==1) {strM = "0" + strM;}		    
		curDate =  strD+ "-" + strM + "-" +  mYearFromDate;					
		updateDisplayDOB();		   
	    
		// The to-date starts at today.
		mYearToDate = mcalendar.get(Calendar.YEAR);        
		mMonthToDate = mcalendar.get(Calendar.MONTH);
		mDayToDate = mcalendar.get(Calendar.DAY_OF_MONTH); 
		updateDisplayDOC();
		
		shareData = new ShareData(this.getApplicationContext());
		
		// Must come before populateagency and every fnGet call; opening fails if the file is
		// missing or cannot be written.
		Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);		
		populateagency();  		
    
		// If creation throws, client stays null and the exception is not reported.
		try {
             client = HttpClients.createDefault();
            } catch (Exception e) {
        	 e.fillInStackTrace();
            }
		try
		{
		// Preselects the agency named by the "Agency" extra. When no agency rows exist, adapterA
		// is null and the empty catch leaves the spinner as it is.
		String a = getIntent().getStringExtra("Agency");
		
		int pos = adapterA.getPosition(a);
		cmbAgency.setSelection(pos);
		}
	    catch (Exception ex)
		{
			
		}
		
		// Inforce is the default choice; the two radio buttons are kept exclusive by their own
		// click handlers below.
		rdoinforce.setChecked(true);
		rdoall.setChecked(false);
		
		ImageButton ib = (ImageButton) findViewById(R.id.btnBackHeading);
		// Leaves the screen with the slide-right animation, the same transition the back paths
		// use.
		ib.setOnClickListener(new View.OnClickListener()
     {
    	 public void onClick(View v)
    	 {
    		 finish(); 
    		 overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    	 }
     });
		
		chkUseMPIN.setOnClickListener(new View.OnClickListener()
	     {
	      public void onClick(View v)
	      {
	    	  // Only the checking action is validated; unchecking needs no lookup.
	    	  if ((chkUseMPIN.isChecked())) 
	    	  { 
	    		 // fnGetSingleStr returns "" when no agency has this login id or the MPIN column
	    		 // is NULL, so those cases also count as "no MPIN". The box is unchecked before
	    		 // the prompt, so it stays off unless the agent checks it again.
	    		 if (!fnGetSingleStr("Select MPIN From AgencyMaster Where LoginId=?", txtAgentLoginId.getText().toString()).contains("Yes"))
	    		 {
	    			 chkUseMPIN.setChecked(false); 
                     prcCreateMPIN();    			 
	    		 }
	    	    }
	      }
	     });
		
				
		rdoinforce.setOnClickListener(new View.OnClickListener()
	     {
	      public void onClick(View v)
	      {
	    	 // Each radio handler sets its own note and unchecks the other button, so exactly one
	    	 // stays checked.
	    	 lblnbnote.setText("Note: You can Save downloaded Inforce Policies and Export to PDF.");
	    	
	    	 rdoall.setChecked(false);
	      }
	     });
		
			rdoall.setOnClickListener(new View.OnClickListener()
			     {
				public void onClick(View v)
				{
					lblnbnote.setText("Note: You cann't Save downloaded All Policies but can Export to PDF");
					rdoinforce.setChecked(false);
				}
			     });
		
		btnFromDate.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// removeDialog discards the cached dialog so that showDialog calls onCreateDialog
				// again and the picker opens at the current field values instead of the values
				// from its first showing.
				removeDialog(DATE_DIALOG_IDDOB);
				showDialog(DATE_DIALOG_IDDOB);
			}
		});
		btnToDate.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				removeDialog(DATE_DIALOG_IDDOC);
				showDialog(DATE_DIALOG_IDDOC);
			}
		});
		
		// Opening the picker on focus as well as on click means keyboard or focus navigation onto
		// the button also shows it.
		btnFromDate.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			 public void onFocusChange(View v, boolean hasFocus) {
				 if(hasFocus){
					 removeDialog(DATE_DIALOG_IDDOB);
					 showDialog(DATE_DIALOG_IDDOB);
				 }
			 }
		});
			 
		btnToDate.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				 public void onFocusChange(View v, boolean hasFocus) {
					 if(hasFocus){
						 removeDialog(DATE_DIALOG_IDDOC);
						 showDialog(DATE_DIALOG_IDDOC);
					 }
				 }
			}); 
			  
		chkpass.setOnClickListener(new View.OnClickListener()
		     {
		      public void onClick(View v)
		      {
		    	  // Checked shows the password as plain text; unchecked masks it again.
		    	  if(!chkpass.isChecked())
		    	  { 
		    		  txtAgentLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		    	  }
				  else
				  { 
					txtAgentLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); 
				  }
		      	}
		     }); 
		 
		lblForgetPassword.setOnClickListener(new View.OnClickListener()
	     {
			public void onClick(View v)
		      {
				// Opens the portal's login page in the browser so the agent can use its
				// forgot-password link there.
				Toast.makeText(getBaseContext(), "After opening of link click on Forget Password Link (Below to Sign Up)", Toast.LENGTH_LONG).show();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ebiz.licindia.in/D2CPM/#MLogin"));
				startActivity(browserIntent); overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		      	}
		     });
		
		 cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		   {
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	// The three fields are filled from the AgencyMaster row whose AgencyName equals
		    	// the selected spinner text; each lookup gives "" when there is no such row.
		    	txtAgentLoginId.setText(fnGetSingleStr("Select LoginId FROM AgencyMaster Where AgencyName=?", cmbAgency.getSelectedItem().toString()).trim());
		    	txtAgentLoginPwd.setText(fnGetSingleStr("Select LoginPwd FROM AgencyMaster Where AgencyName=?", cmbAgency.getSelectedItem().toString()));
		    	txtAgentLoginDOB.setText(fnGetSingleStr("Select DOB From AgencyMaster Where AgencyName=?", cmbAgency.getSelectedItem().toString()));
		    	
		    	// A login id of exactly one character after trimming is treated as a placeholder.
		    	// The values are then copied from SaveLogins, looked up by the agency name, into
		    	// AgencyMaster, and the fields are reloaded from the updated row.
		    	if(txtAgentLoginId.getText().toString().length()==1)
		        {String aa = "", bb = "";
		        	aa = fnGetSingleStr("Select AgentLoginId FROM SaveLogins Where AgentLoginId=?", cmbAgency.getSelectedItem().toString()).trim();
		    		bb = fnGetSingleStr("Select AgentLoginPwd FROM SaveLogins Where AgentLoginId=?", cmbAgency.getSelectedItem().toString());
		    		Sdb.execSQL("Update AgencyMaster Set LoginId=?, LoginPwd=? Where AgencyName=?", new Object[] { aa, bb, cmbAgency.getSelectedItem().toString() });
		    		
		    		txtAgentLoginId.setText(fnGetSingleStr("Select LoginId FROM AgencyMaster Where AgencyName=?", cmbAgency.getSelectedItem().toString()));
			    	txtAgentLoginPwd.setText(fnGetSingleStr("Select LoginPwd FROM AgencyMaster Where AgencyName=?", cmbAgency.getSelectedItem().toString()));
			    	txtAgentLoginDOB.setText(fnGetSingleStr("Select DOB From AgencyMaster Where AgencyName=?", cmbAgency.getSelectedItem().toString()));
			    	
			    	LayPassword.setVisibility(View.GONE);
		        }
		    	
		    	// The inner query finds the agency's PrimeKey, which is bound as a string argument
		    	// to the count; LIKE '%*%' counts policy numbers that contain an asterisk
		    	// anywhere. An agency with no row gives key "" and a count of 0, which hides the
		    	// button.
		    	istarpolcount = fnGetSingleLong("Select Count(*) from Policies where policyno like '%*%' and Agency_PrimeKey=?", fnGetSingleStr("Select PrimeKey FROM AgencyMaster Where AgencyName=?", cmbAgency.getSelectedItem().toString().trim()));
		    	if(istarpolcount>0)
		    	{
		    		btnDownloadStarPolicies.setVisibility(View.VISIBLE);
		    	}
		    	else
		    	{
		    		btnDownloadStarPolicies.setVisibility(View.GONE);
		    	}
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) { }
		    });
		 
		 btnDownloadStarPolicies.setOnClickListener(new View.OnClickListener()
	     {
			public void onClick(View v)
		      {
				// Opens the star-policy update screen with request code 1, passing the trimmed
				// login id under "Agency".
				Intent i = new Intent(NBDownload.this, UpdateStarPoliciesAgentNewPortal.class);
	            i.putExtra("Agency", txtAgentLoginId.getText().toString().trim());
	            startActivityForResult(i, 1);
	            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);						
		      	}
		     });
		 
		 Button btnsave= (Button)findViewById(R.id.btnsave);
		 btnsave.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) { 
		        	try
		        	{
		        		// Nothing is saved or launched unless every check in fnCheckValues passes.
		        		if(fnCheckValues()) 
		        		{ 
		        			// Credentials are written before the next screen starts, so that
		        			// screen and later visits read the saved row.
		        			prcSaveLogin();
		        			
		        			// frmName chooses the target: NBfromCLIA goes to NBDownloadCLIAAgents,
		        			// OtherDetailsCLIA goes to NBDownloadSaveMobileNo, and any other value
		        			// goes to NBDownloadSaveNewPortalNB. Each gets the same extras,
		        			// including the date button texts in dd/MM/yyyy form.
		        			if(strOption.contains("NBfromCLIA"))
		        			{
		        				Intent i = new Intent(NBDownload.this, NBDownloadCLIAAgents.class);
	        		            i.putExtra("Option", "NB");
	        		            i.putExtra("LoginId", txtAgentLoginId.getText().toString().trim());
	        		            i.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
	        		            i.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
	        		            
	        		            i.putExtra("FromDate", btnFromDate.getText().toString().trim());
	        		            i.putExtra("ToDate", btnToDate.getText().toString().trim());
		        					        		            
	        		            // The flag goes across as the text "Yes" or "No", not as a
	        		            // boolean.
	        		            if(chkUseMPIN.isChecked()==true)
	        		            {
	        		            	i.putExtra("UseMPIN","Yes");
		        				}
		        				else
		        				{
		        					i.putExtra("UseMPIN","No");
		        				}
	        		            startActivityForResult(i, 0);
	        		            // Hides the soft keyboard tied to the login field's window before
	        		            // the transition.
	        		            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		        				imm.hideSoftInputFromWindow(txtAgentLoginId.getWindowToken(), 0); 
		        				 
	        		            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		        			}
		        			else if(strOption.contains("OtherDetailsCLIA"))
		        			{
		        				Intent i = new Intent(NBDownload.this, NBDownloadSaveMobileNo.class);
	        		            i.putExtra("Option", "NB");
	        		            i.putExtra("LoginId", txtAgentLoginId.getText().toString().trim());
	        		            i.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
	        		            i.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
	        		            
	        		            i.putExtra("FromDate", btnFromDate.getText().toString().trim());
	        		            i.putExtra("ToDate", btnToDate.getText().toString().trim());
		        					        		            
	        		            if(chkUseMPIN.isChecked()==true)
	        		            {
	        		            	i.putExtra("UseMPIN","Yes");
		        				}
		        				else
		        				{
		        					i.putExtra("UseMPIN","No");
		        				}
	        		            startActivityForResult(i, 0);
	        		            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		        				imm.hideSoftInputFromWindow(txtAgentLoginId.getWindowToken(), 0); 
		        				 
	        		            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		        			}
		        			else
		        			{
		        				Intent i = new Intent(NBDownload.this, NBDownloadSaveNewPortalNB.class);
	        		            i.putExtra("Option", "NB");
	        		            i.putExtra("LoginId", txtAgentLoginId.getText().toString().trim());
	        		            i.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
	        		            i.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
	        		            
	        		            i.putExtra("FromDate", btnFromDate.getText().toString().trim());
	        		            i.putExtra("ToDate", btnToDate.getText().toString().trim());
		        					        		            
	        		            if(chkUseMPIN.isChecked()==true)
	        		            {
	        		            	i.putExtra("UseMPIN","Yes");
		        				}
		        				else
		        				{
		        					i.putExtra("UseMPIN","No");
		        				}
	        		            startActivityForResult(i, 0);
	        		            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		        				imm.hideSoftInputFromWindow(txtAgentLoginId.getWindowToken(), 0); 
		        				 
	        		            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		        			}
		        		}
		        		
		        	}catch (Exception ex)
		        	{	Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show(); ex.printStackTrace();  }
		        }
		    });
		 
		 Button btnBack= (Button)findViewById(R.id.btnBack);
		 btnBack.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	// Closes the shared database before finishing; after this the screen must not
		        	// query again.
		        	Sdb.close();
					finish(); 
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		      }
		    });		
		
	}
    
    /**
     * Shows a warning dialog whose only button closes it.
     */
    private void showOnlineServiceBox() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
     	
   	 	adb.setTitle("Warning...");
     	adb.setMessage("Currently LIC Online Service Not Working. Please Try After Some Time.");
      
     	adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
     		   
              @Override
              public void onClick(DialogInterface dialog, int which) {
            	  dialog.cancel(); 
                 }
           });
   
     	adb.show();
		
	}
    
    /**
     * Checks run in order and the first failure shows its toast and returns false: network,
     * non-empty id, password and DOB, then the date range, then the password content.
     */
    public boolean fnCheckValues() {		
		if(!gc.checkNetworkConnection(getApplicationContext())){ Toast.makeText(getBaseContext(), "Unable to connect Internet. Please check your Wifi or Data connection.", Toast.LENGTH_LONG).show(); return false; }
		
		if (txtAgentLoginId.getText().length()==0) { Toast.makeText(getBaseContext(), "Enter Agent Login Id", Toast.LENGTH_LONG).show(); return false; }
		if (txtAgentLoginPwd.getText().length()==0) { Toast.makeText(getBaseContext(), "Enter Agent Login Password", Toast.LENGTH_LONG).show(); return false; }
		if (txtAgentLoginDOB.getText().length()==0) { Toast.makeText(getBaseContext(), "Enter Agent Login DOB", Toast.LENGTH_LONG).show(); return false; }
		// Both buttons hold same-length dd/MM/yyyy text, so "contains" is true only when the from
		// and to dates are identical; an identical pair is rejected.
		if(btnFromDate.getText().toString().contains(btnToDate.getText().toString())){ Toast.makeText(getBaseContext(), "Change the From/To Date", Toast.LENGTH_LONG).show(); return false; }
		
				
		// A password containing 12345 is accepted here without the digit and letter-case checks
		// below.
		if ((txtAgentLoginPwd.getText().toString().contains("12345")) | (txtAgentLoginPwd.getText().toString().contains("12345"))) { return true; }
		// The password must contain at least one digit: "abcd" fails, "ab1d" passes.
		if (!fnisNumeric(txtAgentLoginPwd.getText().toString())) { Toast.makeText(getBaseContext(), "You endered wrong Password.", Toast.LENGTH_LONG).show(); 
		LayPassword.setVisibility(View.VISIBLE); return false; }
		// The password must change when upper-cased, so it needs a lowercase letter: "ABC1" fails,
		// "Abc1" passes.
		if (fnisFullCapital(txtAgentLoginPwd.getText().toString())) { Toast.makeText(getBaseContext(), "You endered wrong Password.", Toast.LENGTH_LONG).show(); 
		LayPassword.setVisibility(View.VISIBLE); return false; }
		
		return true;
	}
    
    /**
     * matches needs the whole string to fit, and the surrounding .* lets any single digit anywhere
     * make it true.
     */
    public boolean fnisNumeric(String str){return str.matches(".*\\d+.*");}
    
    /**
     * True when upper-casing changes nothing, for example all capitals, digits only, or the empty
     * string.
     */
    public boolean fnisFullCapital(String str){return str.equals(str.toUpperCase());}
        
	/**
	 * Adds one to the third slash-separated part: "01/02/2000" becomes "01/02/2001". Fewer than
	 * three parts throws ArrayIndexOutOfBoundsException, and a non-numeric third part throws
	 * NumberFormatException.
	 */
	public String fntoDate(String dtToDate)
	{
		String ans = "";
		String[] stoDate = dtToDate.split("/");
							
		ans = stoDate[0] + "/" + stoDate[1] + "/" + (Integer.parseInt( stoDate[2])+1);
		
		return ans;
	}
	
	/**
	 * Reverses the first three slash-separated parts; input with fewer than three parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String fnDatechage(String dtToDate)
	{
		  // dd/MM/yyyy to yyyy/MM/dd
		String ans = "";
		String[] stoDate = dtToDate.split("/");
							
		ans = stoDate[2] + "/" + stoDate[1] + "/" + stoDate[0];
		
		return ans;
	}
    
    
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog: 0 is the from-date picker and
     * 1 is the to-date picker.
     */
    static final int DATE_DIALOG_IDDOB = 0;
    static final int DATE_DIALOG_IDDOC = 1;
    /**
     * Stores the picked from-date, with a 0-based month, and refreshes the button text.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB =	    
		 	  new DatePickerDialog.OnDateSetListener() 
		 	  {
		 			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		 			{
		 				mYearFromDate = year;
		 				mMonthfromDate = monthOfYear;
		 				mDayFromDate = dayOfMonth;
		 				updateDisplayDOB();
		 			}
		 	  };
		 	  
    /**
     * Same as the from-date listener, but for the to-date fields.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOC =	    
	 	  new DatePickerDialog.OnDateSetListener() 
	 	  {
		 			public void onDateSet(DatePicker view, int yearC, int monthOfYearC, int dayOfMonthC) 
		 			{
		 				mYearToDate = yearC;
		 				mMonthToDate = monthOfYearC;
		 				mDayToDate = dayOfMonthC;
		 				updateDisplayDOC();
		 			}
	 	  };	
	  
	 private void updateDisplayDOB() 
	 {
		// Adds one to the 0-based month and pads day and month to two digits: day 7 with month
		// index 0 in 1950 shows "07/01/1950".
		String strD = mDayFromDate + "", strM = (mMonthfromDate+1) + "";
		if (strD.length()==1) {strD = "0" + strD;}
		if (strM.length()==1) {strM = "0" + strM;}
		 	    
	   	btnFromDate.setText(new StringBuilder().append(strD).append("/").append(strM).append("/").append(mYearFromDate).append(""));
	 }
	 
	 private void updateDisplayDOC() 
	 {
		// Same formatting as updateDisplayDOB, applied to the to-date fields.
		String strD = mDayToDate + "", strM = (mMonthToDate + 1) + "";
		if (strD.length() == 1) { strD = "0" + strD; }
		if (strM.length() == 1) { strM = "0" + strM; } 		    
	   	btnToDate.setText(new StringBuilder().append(strD).append("/").append(strM).append("/").append(mYearToDate).append(""));
	 }
	 
	 /**
	  * Builds a fresh picker seeded with the stored fields for the requested id. The click
	  * handlers remove the old dialog first, so this runs on every opening; any other id returns
	  * null.
	  */
	 @Override
	 protected Dialog onCreateDialog(int id) 
	 {
		 switch (id) 
		 {
		 	case DATE_DIALOG_IDDOB: System.out.println(mYearFromDate + "=" + mMonthfromDate + "=" + mDayFromDate);
		 	
		 	return new DatePickerDialog(this, mDateSetListenerDOB, mYearFromDate, mMonthfromDate, mDayFromDate);
	          
		 	case DATE_DIALOG_IDDOC: System.out.println(mYearToDate + "=" + mMonthToDate + "=" + mDayToDate);
		 	
	 		return new DatePickerDialog(this, mDateSetListenerDOC, mYearToDate, mMonthToDate, mDayToDate);
	        
		 	}
	     
	        return null;
	   }
		
		private void populateagency() 
  	         {  
  	         	// Agencies named Others or Servicing are left out, and rows come in PrimeKey
  	         	// order, so the spinner order follows insertion keys.
  	         	String selectQuery = "SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName Not in ('Others','Servicing') Order By PrimeKey" ; 
  	         			         	
  	            Cursor cursor = Sdb.rawQuery(selectQuery, null);
  	            int cursorrecords = cursor.getCount();
  	            // With no rows, only a toast is shown: no adapter is attached and adapterA stays
  	            // null, which the preselection code in onCreate relies on catching.
  	            if (cursorrecords < 1)
				{
	  	            Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
	  	            arrayAgency.clear();
				}
				else
				{
				if (cursor != null) 
				{
					arrayAgency.clear();
	            	cursor.moveToFirst();
					 
					for (int i = 0; i < cursorrecords; i++)
					{
						// Column 1 is AgencyName; PrimeKey is read into the cursor but not used.
						arrayAgency.add(cursor.getString(1));
						cursor.moveToNext();
					}
				}					
				// Built only when rows exist; setting the adapter lets the spinner report a
				// selection, which fills the login fields.
				adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
				adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbAgency.setAdapter(adapterA);
				}
  	         }
	
		
		/**
		 * Saves the typed credentials to AgencyMaster, either by updating the row whose login id
		 * matches or by inserting a new agency named after the login id.
		 */
		private void prcSaveLogin()
		{
				// LIKE with % on both sides is a substring match, so the typed id finds any row
				// whose stored LoginId contains it, and the first such row is used.
				String query="Select PrimeKey FROM AgencyMaster where LoginId like '%' || ? || '%'";
			
			long a = fnGetSingleLong(query, txtAgentLoginId.getText().toString().trim());
			// fnGetSingleLong returns 0 for no row or a NULL key, and 0 is read here as "not
			// found".
			if (a ==0)
			{
				// The new key is one more than the current maximum PrimeKey, for example 7 when
				// the highest is 6.
				a = clsFunctions.GETSINGLEDbl(Sdb,"Select max(PrimeKey) FROM AgencyMaster")+1;
				ContentValues cv = new ContentValues();

				cv.put("PrimeKey",a);
				// The new agency's name, code and login id are all set to the trimmed login id, so
				// it appears in the spinner under that id.
				cv.put("AgencyName",txtAgentLoginId.getText().toString().trim());
				cv.put("AgencyCode",txtAgentLoginId.getText().toString().trim());
				cv.put("LoginId",txtAgentLoginId.getText().toString().trim());
				cv.put("LoginPwd",txtAgentLoginPwd.getText().toString().trim());
				cv.put("DOB",txtAgentLoginDOB.getText().toString().trim());
				Sdb.insert("AgencyMaster",null, cv);
				
			}
			else
			{
				// This update matches on the PrimeKey found above. It writes the untrimmed field
				// values.
				String SQl = "Update AgencyMaster Set LoginId=?,LoginPwd=?,DOB=? Where PrimeKey=?" ;
				
				Sdb.execSQL(SQl, new Object[] { txtAgentLoginId.getText().toString(),
						txtAgentLoginPwd.getText().toString(),
						txtAgentLoginDOB.getText().toString(),
						a });
				
			}
			
		}
	
		/**
		 * Handles the back key like the back button: it closes the database, finishes and consumes
		 * the event. Every other key goes to the default handling.
		 */
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) 
	   	 { 
	         switch (keyCode) { 
	         case KeyEvent.KEYCODE_BACK: 
	          { 
	          Sdb.close();
	          finish(); 
			  overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	          return true; 
	           } 
	         } 
	         return super.onKeyUp(keyCode, event); 
	   	 }
		
		/**
		 * Asks whether to register an MPIN. Yes opens RegisterMPIN with request code 0; No only
		 * closes the prompt, leaving the MPIN box unchecked.
		 */
		private void prcCreateMPIN()
		{
		   	  final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		   	 
			  builder.setTitle("MPIN Not Created!\nDo you want to create it?");
 		   	  
		   	  builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		   	  {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    	
				    	dialog.dismiss();
				    	Intent i = new Intent(NBDownload.this, RegisterMPIN.class);
    		     		startActivityForResult(i, 0);
    		     		
    		     		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    	  		 
				    }
		   	   });
		   	  
		   	  builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					    	
					    	dialog.dismiss();
					    	
			  		 
					    }
			   	   });
		   	
		   	  builder.show();
		   	  
			}

		
		/**
		 * Uses Android's DEFAULT flag, which inserts line breaks in long output and ends it with a
		 * newline; the bytes come from the platform default charset.
		 */
		public static String Base64Encode(String str) {
			
			byte[] bytesEncoded = Base64.encode(str.getBytes(), Base64.DEFAULT);
			return new String(bytesEncoded);	
		}
		
		/**
		 * The 64 encoding symbols in index order, followed by '=' at index 64, which decode treats
		 * as padding.
		 */
		static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
	

		
		/**
		 * Encodes, reverses, then encodes again. For example "Ma" becomes "TWE", reversed "EWT",
		 * and then "RVdU"; decodeResponse undoes these steps in the opposite order.
		 */
		public static String encodeRequest(String text) { 	
			String encTemp = encode(text);
			String encTemp1 = reverseString(encTemp);
			String encTemp2 = encode(encTemp1);
			return encTemp2;
		}
		/**
		 * Reverses by UTF-16 units; the length check returns "" for empty input.
		 */
		public static String reverseString(String str) {   	
			return (str.length() > 0) ? new StringBuilder(str).reverse().toString() : ""; 
		}
		
		/**
		 * Mirror of encodeRequest: "RVdU" decodes to "EWT", reverses to "TWE" and decodes to "Ma".
		 * Input that was not produced by that same wrapping gives unpredictable text.
		 */
		public static String decodeResponse(String text) throws Exception  {	
			String decTemp = decode(text);
			String decTemp1 = reverseString(decTemp);
			String decTemp2 = decode(decTemp1);
			return decTemp2;
		}
		
		/**
		 * Packs each group of three byte-valued characters into four symbols from _keyStr, after
		 * _utf8_encode has turned the text into one character per UTF-8 byte.
		 */
		public static String encode(String input) { 	
			
			String output = "";
			int chr1, chr2, chr3, enc1, enc2, enc3, enc4;
			int i = 0;	
			// After this step every character is below 256, so each shift below works on 8-bit
			// values.
			input = _utf8_encode(input);
			while (i < input.length()) { 
				if(input.length() >= (i+3))	{	
					chr1 = input.codePointAt(i++);
					chr2 = input.codePointAt(i++);
					chr3 = input.codePointAt(i++);
					
					// Worked case "Man" (77, 97, 110): enc1 = 19 'T', enc2 = 16|6 = 22 'W', enc3 =
					// 4|1 = 5 'F', enc4 = 46 'u', giving "TWFu".
					enc1 = chr1 >> 2;
					enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
					enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
					enc4 = chr3 & 63;
					
					// An int widened to double is never NaN, so neither of these branches changes
					// the values computed above.
					if (Double.valueOf(chr2).isNaN()) {	
					enc3 = enc4 = 63;
					} else if (Double.valueOf(chr3).isNaN()) {	
					enc4 = 63;
					}
					
					output = output +
					_keyStr.charAt(enc1) + _keyStr.charAt(enc2) +
					_keyStr.charAt(enc3) + _keyStr.charAt(enc4);	
				}
				else if(input.length() >= (i+2)) {	
					// two trailing bytes give three characters, without padding
					chr1 = input.codePointAt(i++);
					chr2 = input.codePointAt(i++);
					
					// "Ma" ends here with 'T', 'W' and (97 & 15) << 2 = 4, which is 'E', giving
					// "TWE".
					output = output +
					_keyStr.charAt(chr1 >> 2) + _keyStr.charAt(((chr1 & 3) << 4) | (chr2 >> 4)) +
					_keyStr.charAt((chr2 & 15) << 2);
				}
				else if(input.length() >= (i+1)) {	
					// one trailing byte gives two characters, without padding
					chr1 = input.codePointAt(i++);
					
					// "M" gives 'T' and (77 & 3) << 4 = 16, which is 'Q', giving "TQ".
					output = output +
					_keyStr.charAt(chr1 >> 2) + _keyStr.charAt((chr1 & 3) << 4);
				}
				else
				{
					return output;
				}
				
			}	
			return output;
			}
		
		/**
		 * Turns each group of four symbols back into up to three byte-valued characters, then
		 * rebuilds the text with _utf8_decode.
		 */
		public static String decode(String input) {	
			String output = "";
			int chr1, chr2, chr3;
			int enc1, enc2, enc3, enc4;	
			int i = 0;	
			// remove all characters that are not A-Z, a-z, 0-9, +, /, or =
			input = input.replaceAll("[^A-Za-z0-9+/=]", "");	
			// The input is not required to be a multiple of four long; a short final group is
			// handled by the catch blocks below.
			while (i < input.length()) {	
			try {	
				// Reading past the end throws, and the catch turns that into -1, which is how a
				// short final group is marked.
				enc1 = _keyStr.indexOf(input.charAt(i++));	
			} catch (Exception e) {	
				enc1 = -1;	
			}	
			try {	
				enc2 = _keyStr.indexOf(input.charAt(i++));	
			} catch (Exception e) {	
				enc2 = -1;	
			}	
	
			try {	
				enc3 = _keyStr.indexOf(input.charAt(i++));	
			} catch (Exception e) {	
				enc3 = -1;	
			}	
	
			try {	
				enc4 = _keyStr.indexOf(input.charAt(i++));	
			} catch (Exception e) {	
				enc4 = -1;	
			}	
			
			// For a -1 index, the shifts and ORs produce a negative value, so the > 0 checks below
			// drop it. For "TWE": chr1 = 76|1 = 77 'M', chr2 = 96|1 = 97 'a', chr3 = 0|-1 = -1,
			// which is dropped, giving "Ma".
			chr1 = (enc1 << 2) | (enc2 >> 4);	
			chr2 = ((enc2 & 15) << 4) | (enc3 >> 2);	
			chr3 = ((enc3 & 3) << 6) | enc4;	
			
			// A byte that decodes to 0 is never added to the output, even when it was encoded.
			if (chr1 > 0) {	
				output = output + fromCharCode(chr1);	
			}	
			// Index 64 is '=', the padding symbol, so no character is produced for that position.
			if (chr2 > 0 && enc3 != 64) {	
				output = output + fromCharCode(chr2);	
			}	
			if (chr3 > 0 && enc4 != 64) {	
				output = output + fromCharCode(chr3);	
			}	
			}	
			// Joins the two- and three-byte sequences back into single characters.
			output = _utf8_decode(output);	
			return output;	
		}
		
		
		/**
		 * Turns text into one character per UTF-8 byte for code points up to 0xFFFF. For example
		 * 'é' (233) becomes 195 (233>>6 | 192) and 169 (233 & 63 | 128).
		 */
		public static String _utf8_encode (String input) {	
			// Line breaks are normalised to a single LF before encoding, so a CR LF pair does not
			// survive a round trip.
			input = input.replaceAll("\r\n","\n");	
			String utftext = "";
			for (int n = 0; n < input.length(); n++) {	
				int c = input.codePointAt(n);
				// Below 128 the character is one byte; below 2048 it becomes a lead byte with 110
				// bits and one continuation byte; anything else becomes three bytes.
				if (c < 128) {	
					utftext += fromCharCode(c);	
				} else if((c > 127) && (c < 2048)) {	
					utftext += fromCharCode((c >> 6) | 192);	
					utftext += fromCharCode((c & 63) | 128);	
				} else {	
					utftext += fromCharCode((c >> 12) | 224);	
					utftext += fromCharCode(((c >> 6) & 63) | 128);	
					utftext += fromCharCode((c & 63) | 128);	
				}	
			}	
			return utftext;	
		}
		
		 
		/**
		 * Inverse of _utf8_encode: lead bytes 192 to 223 start a two-byte group and other bytes of
		 * 128 or more start a three-byte group. For example 195, 169 becomes
		 * ((195&31)<<6)|(169&63) = 233, which is 'é'.
		 */
		public static  String _utf8_decode(String input) { 
			String string = "";
			int i = 0;
			int c = 0;
			int c1 = 0;
			int c2 = 0;
			while ( i < input.length() ) {
				c = input.codePointAt(i);
				if (c < 128) {
					string += fromCharCode(c);
					i++;
				} else if((c > 191) && (c < 224)) {
					c1 = input.codePointAt(i+1);
					string += fromCharCode(((c & 31) << 6) | (c1 & 63));
					i += 2;
				} else {
					c1 = input.codePointAt(i+1);
					c2 = input.codePointAt(i+2);
					string += fromCharCode(((c & 15) << 12) | ((c1 & 63) << 6) | (c2 & 63));
					i += 3;
				}
			}
			return string;
		}
		
		/**
		 * Builds a string from the given code points, so fromCharCode(77) is "M".
		 */
		public static String fromCharCode(int... codePoints) {
			 return new String(codePoints, 0, codePoints.length);
		}
	
		/**
		 * Base64-decodes the text into an X.509 SubjectPublicKeyInfo spec and builds an RSA key
		 * from it; the decoder used depends on the API level.
		 */
		public PublicKey getPublicKey(String base64PublicKey) {
			 	PublicKey publicKey = null;
			 	
			 	try { 
			 		X509EncodedKeySpec keySpec = null;
			 		// java.util.Base64 exists only from API 26, so older devices use Android's
			 		// decoder with NO_WRAP.
			 		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			 		keySpec = new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(base64PublicKey.getBytes()));
			 		else	
			 		keySpec = new X509EncodedKeySpec(android.util.Base64.decode(base64PublicKey.getBytes(), android.util.Base64.NO_WRAP));
			 		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			 		publicKey = keyFactory.generatePublic(keySpec);
			 		return publicKey;
			 	} catch (NoSuchAlgorithmException e) {  
			 		e.printStackTrace();
			 		} catch (InvalidKeySpecException e) {	
			 		e.printStackTrace();
			 	}
			 	// Reached only when the algorithm or the key spec is rejected; the exception is
			 	// printed and null is returned.
			 	return null;
		}
		
		/**
		 * RSA with PKCS#1 v1.5 padding: the data must fit within the modulus length minus 11
		 * bytes, and padding makes each call give different output for the same input. The result
		 * is Base64 text without line breaks.
		 */
		public String rsaencrypt(String data, String publickeyvalue)
				throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException,
				NoSuchAlgorithmException {
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publickeyvalue));
				
				byte[] encrypted = null;
				// The Base64 encoder is chosen by API level, as in getPublicKey.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				encrypted = java.util.Base64.getEncoder().encode(cipher.doFinal(data.getBytes()));
				else
				encrypted = android.util.Base64.encode(cipher.doFinal(data.getBytes()), android.util.Base64.NO_WRAP);
				
				return new String(encrypted);
				}
		
		/**
		 * Runs the portal login off the UI thread and leaves its outcome in the activity's fields
		 * for onPostExecute, which chooses between the MPIN-success path, the OTP dialog and an
		 * error toast.
		 */
		class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> 
		{
			/**
			 * Shows a status text before the background work starts; the progress views are hidden
			 * again in onPostExecute.
			 */
			@Override
			protected void onPreExecute() {//Before Background Process starts 
				super.onPreExecute();     	
				lblProgress.setText("Logging Portal..Please wait...");
		    }
		   
			 /**
			  * Tries three stages in order and returns after the first one that succeeds; the
			  * return value is always null, and results travel only through fields.
			  */
			 @Override
		    protected String doInBackground (String... params) { //Background Process
				try
				{
					// A stored token is reused only when it is longer than 3 characters and the
					// stored agency code contains the typed login id. Both sides are evaluated
					// because & is used instead of &&.
					if(shareData.getString("Accesstoken").length()>3 
							&	shareData.getString("AgencyCode").contains(txtAgentLoginId.getText().toString()))
					{ 
						// check whether the stored access token is still valid
						try
						{
						strAccesstoken = shareData.getString("Accesstoken");			
					JSONObject request = new JSONObject();
					// The password is RSA-encrypted and the whole JSON is then wrapped by
					// encodeRequest.
					request.put("password", rsaencrypt(txtAgentLoginPwd.getText().toString(),publickey));
					request.put("userRole", "Agent");
					enc_request_text = encodeRequest(request.toString());
					
					HttpEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
					getURL = "https://ebiz.licindia.in/BFFService/login/validate/secure";
					HttpPost postRequest = new HttpPost(getURL);
					postRequest.addHeader("content-type", "application/json");
					postRequest.addHeader("accept-encryption", "EDB");
					postRequest.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
					postRequest.addHeader("Authorization",strAccesstoken);
					postRequest.setEntity(entity);
					
					CloseableHttpResponse response = client.execute(postRequest);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					// BasicResponseHandler throws for status codes of 300 and above, and that
					// exception is caught by the inner catch, which moves on to the MPIN stage.
					String responsemain = responseHandler.handleResponse(response);
					String s = NBDownload.decodeResponse(responsemain); //Decrypted the return JSON
					// A reply containing 200 together with either of these texts marks the stored
					// token as still accepted, and the remaining stages are skipped.
					if (s.contains("200") & (s.contains("Authentication Suceess") | s.contains("Invalid Username and Password")))
					{
						strResponse = "ValidPreviousLogin";
						return null;
					}
					else if (s.contains("Invalid Authorization Token"))
					{
						// An expired token is cleared, so the MPIN-success check in onPostExecute
						// cannot match on it.
						strAccesstoken="";
					}
						}
						catch (Exception ex) { ex.getStackTrace(); }
					}
				}
				catch (Exception ex) { ex.getStackTrace(); return null; }
					
				try
				{
					// This stage runs only when the login id sits in strAgCode; its index selects
					// the MPIN, mobile number and user key from the parallel arrays.
					if (Arrays.asList(strAgCode).contains(txtAgentLoginId.getText().toString()))
						{
							int intAgencyIndex = Arrays.asList(strAgCode).indexOf(txtAgentLoginId.getText().toString());
							
							JSONObject request = new JSONObject();
							request.put("mpin", rsaencrypt(strMPIN[intAgencyIndex],publickey));
							request.put("mobileNumber", strMobileNo[intAgencyIndex]);
							request.put("userKey", strUserKey[intAgencyIndex]);
							request.put("remmberme", null);
							request.put("appId", rsaencrypt("AgentPortal", publickey));
							request.put("deviceId", rsaencrypt(android_id,publickey));
							 
							// Unlike the other stages, this body is plain JSON with individually
							// encrypted fields, and the reply below is read without
							// decodeResponse.
							enc_request_text = request.toString();
							
							HttpEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
							getURL = "https://ebiz.licindia.in/intellect-platform-services/v1.0/mpin/loginmpin";
							HttpPost postRequest = new HttpPost(getURL);
							postRequest.addHeader("content-type", "application/json");
							postRequest.addHeader("accept-encryption", "EDB");
							postRequest.addHeader("LOCALE", "IN_En");
							postRequest.setEntity(entity);
							
							CloseableHttpResponse response = client.execute(postRequest);
							ResponseHandler<String> responseHandler = new BasicResponseHandler();
							String responsemain = responseHandler.handleResponse(response);
							
							String s = responsemain; 	
							if (s.contains("200") & s.contains("RESULT_SUCCESS"))
							{
								// Strips braces and quotes and splits on commas, then on colons; a
								// flat pair such as "token":"abc" gives "abc". Each later key
								// containing "token" overwrites the earlier value.
								String[] sss = s.replace("{", "").replace("}", "").replace("\"", "").split(",");
								
								for (int i=0;i<sss.length;i++)
								{
								String[] v = sss[i].split(":");
								if (v[0].contains("token"))
								{
									strAccesstoken = v[1];
								}
								}
								// Stores the token for reuse by the first stage on a later run.
								shareData.putString("Accesstoken", strAccesstoken);
								return null;
							}
							else 
							{
								// The OTP request below still runs after this message is set, and
								// a later outcome text can replace it.
								strResponse = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
							}
						}
					
					JSONObject request = new JSONObject();
					request.put("userId", txtAgentLoginId.getText().toString());
					// The date of birth goes through ConvertToSQLiteDate and gets a midnight time
					// appended.
					request.put("dob", dbHandler.ConvertToSQLiteDate(txtAgentLoginDOB.getText().toString()) + "T00:00:00");
					request.put("isMobileRequired", true);
					request.put("captcha", "");

					enc_request_text = encodeRequest(request.toString());
					
					HttpEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8)); 
					getURL = "https://ebiz.licindia.in/BFFService/prelogin/forgot/generate";
					HttpPost postRequest = new HttpPost(getURL);
					postRequest.addHeader("content-type", "application/json");
					postRequest.addHeader("accept-encryption", "EDB");
					postRequest.addHeader("LOCALE", "IN_En");
					postRequest.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
					postRequest.addHeader("Channel","TEST");
					postRequest.addHeader("Host","ebiz.licindia.in");
					postRequest.setEntity(entity);
										
					
					CloseableHttpResponse response = client.execute(postRequest);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					String responsemain = responseHandler.handleResponse(response);
					
					// Known failure texts in the reply are mapped to short outcome codes in
					// strResponse; anything else is parsed for OTP fields.
					String s = NBDownload.decodeResponse(responsemain); 				
				
					// Matching is by substring and the first matching branch wins, so the order of
					// these checks decides the outcome.
					if (s.contains("Invalid DOB")|s.contains("Invalid Date Of Birth")) 
					{
						strResponse = "Invalid DOB";
					}
					else if (s.contains("Active LIC Agents are required to submit written request"))
					{
						strResponse = "Active LIC Agents are required to submit written request";	
					}
					else if (s.contains("The entered Password is invalid"))
					{
						strResponse = "Invalid Password";
					}
					else if (s.contains("UserID Disabled") & s.contains("30501"))
					{
						strResponse = "Login Problem with this Id, Password, Kindly try again after 30 minutes.";
					}
					else if (s.contains("Unable to connect to the network") | s.contains("FAILURE"))
					{
						strResponse = "Network Problem";
					}
					else 
					{ 
						// Uses the same flat key:value parsing as the MPIN reply; only
						// strOtpReference is checked afterwards to decide whether to open the OTP
						// dialog.
						String[] sss = s.replace("{", "").replace("}", "").replace("\"", "").split(",");
						
						for (int i=0;i<sss.length;i++)
						{
						String[] v = sss[i].split(":");
							
						if (v[0].contains("idamId"))
						{
							strAdamId = v[1];
						}
						else if (v[0].contains("mobileOTPReference"))
						{
							strOtpReference = v[1];
						}
						else if (v[0].contains("custName"))
						{
							strClientName = v[1];
						}
						else if (v[0].contains("emailId"))
						{
							strClientEmail = v[1];
						}
						else if (v[0].contains("mobileNo"))
						{
							strClientMobile = v[1];
						}
						}
					}
				}
				
				catch (Exception ex) { ex.getStackTrace(); }  
				return null;
			 }
				
		    @Override
		    protected void onProgressUpdate(String... values) {
		    	// Logs the first progress value under the ANDRO_ASYNC tag.
		    	Log.d("ANDRO_ASYNC", values[0]);
		    }
		    /**
		     * Runs on the UI thread once the background stages finish, and acts on whichever
		     * result they left in the fields.
		     */
		    @Override
		    protected void onPostExecute(String result) { // After execution Display the values
		    	pg.setVisibility(View.GONE); 
	  			lblProgress.setVisibility(View.GONE);
	  			
	  			// The MPIN path counts as successful only when the login id is in strAgCode and
	  			// the token is longer than 10 characters.
	  			if (Arrays.asList(strAgCode).contains(txtAgentLoginId.getText().toString())
	  					& strAccesstoken.length()>10) 
	  			{
	  				///After Successful prev login//
					pg.setVisibility(View.VISIBLE); 
	   	  			lblProgress.setVisibility(View.VISIBLE);
	   	  			Toast.makeText(getBaseContext(), "OTP Verified...", Toast.LENGTH_LONG).show();
				}
	  			else if (strOtpReference.length()>2)
		    	{try
	   			{
	   			// Remembers which agency the OTP belongs to, so a later run's token check compares
	   			// against this login id.
	   			shareData.putString("AgencyCode", txtAgentLoginId.getText().toString());
	   			shareData.putString("AdamId", strAdamId);
	   			shareData.putString("otpReference", strOtpReference);
	   			// Clears any old token, so until an OTP is verified the first stage of a later run
	   			// is skipped.
	   			shareData.putString("Accesstoken", "");
	   			}
	   			catch (Exception ex)
	   			{ ex.getStackTrace(); }	
	   			
	   			final Dialog dialog = new Dialog(NBDownload.this);
		    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    	dialog.setContentView(R.layout.nbotp);
		    	// The dialog cannot be dismissed by touching outside it or pressing back; only its
		    	// buttons close it.
		    	dialog.setCancelable(false);
		    	
		    	txtOTP = (EditText) dialog.findViewById(R.id.txtOTPPassword);
		    	lblResendOTP = (TextView) dialog.findViewById(R.id.lblResendOTP);
		    	lblClinetDetail =  (TextView) dialog.findViewById(R.id.lblClientNameMobileEmail);
		    	
		    	String agMN = strClientMobile.replace("+91", "").replace("+", "");	    	
		    	String agName = strClientName, agMobileNo  = strClientMobile, agEmailID = strClientEmail;
		    			    				    	
		    	// The text goes through Html.fromHtml so the mobile number and email appear in
		    	// red.
		    	lblClinetDetail.setText(Html.fromHtml ("Dear " + agName + "\n Your OTP has been sent to your mobile number (<font  size='10' color='red'>" +agMobileNo + "</font>) OR email id (<font  size='10' color='red'>" + agEmailID + "</font>) Please enter in below box."));
	    		
		    	lblResendOTP.setOnClickListener(new View.OnClickListener()
			     {
					public void onClick(View view)
				      {
						// Requests a new OTP for the same idamId; on success, both idamId and the
						// OTP reference are replaced so that the next submit uses the fresh pair.
						try
						{
						JSONObject request = new JSONObject();
						request.put("idamId", strAdamId);
						request.put("context", "signin");
						enc_request_text = encodeRequest(request.toString());
												
						HttpEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
						getURL = "https://ebiz.licindia.in/BFFService/login/resendotp";
						HttpPost postRequest = new HttpPost(getURL);
						postRequest.addHeader("content-type", "application/json");
						postRequest.addHeader("accept-encryption", "EDB");
						postRequest.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
						postRequest.setEntity(entity);
						
						CloseableHttpResponse response = client.execute(postRequest);
						ResponseHandler<String> responseHandler = new BasicResponseHandler();
						String responsemain = responseHandler.handleResponse(response);
						String s = NBDownload.decodeResponse(responsemain);				
						
						// Either text counts as success; anything else, or any exception, only
						// shows a toast and leaves the stored values unchanged.
						if (s.contains("SUCCESS") | s.contains("200")) 
						{
						String[] sss = s.replace("{", "").replace("}", "").replace("\"", "").split(",");
						
						for (int i=0;i<sss.length;i++)
						{
						String[] v = sss[i].split(":");
							
						if (v[0].contains("idamId"))
						{
							strAdamId = v[1];
						}
						else if (v[0].contains("otpReference"))
						{
							strOtpReference = v[1];
						}
						}
							
						Toast.makeText(getBaseContext(),"OTP Sent to Registered Email Id/Mobile", Toast.LENGTH_LONG).show();
						}
						else
						{	
							Toast.makeText(getBaseContext(), "Something went wrong, try later..", Toast.LENGTH_LONG).show();
						}
						}
						catch (Exception ex)
						{ Toast.makeText(getBaseContext(), "Exception: Something went wrong, try later..", Toast.LENGTH_LONG).show(); }				    	
					   	
				      	}
				     });
		    	
		    	
				 ImageButton ib = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
				 ib.setOnClickListener(new View.OnClickListener()
			     {
			    	 public void onClick(View v)
			    	 {
			    		 // Leaves the whole screen, not just the dialog.
			    		 prcGoBack(); 
			    	 }
			     });
				
				 Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		    	 btnCancel.setOnClickListener(new View.OnClickListener()
			     {
			      public void onClick(View v)
			      {	  
			    	  prcGoBack(); 
			      	}
			     });
		    	 
		    	 Button btnOTPSubmit = (Button) dialog.findViewById(R.id.btnOTPSubmit);
		    	 btnOTPSubmit.setOnClickListener(new View.OnClickListener()
			     {
			      public void onClick(View view)
			      { try
			  	{
			    	// Sends idamId, the typed OTP and the current OTP reference to the validation
			    	// endpoint.
			    	JSONObject request = new JSONObject();
					request.put("idamId", strAdamId);
					request.put("otp", txtOTP.getText().toString());
					request.put("otpReference", strOtpReference);  	    
			    			    			    	
			    	enc_request_text = encodeRequest(request.toString());

					HttpEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
					getURL = "https://ebiz.licindia.in//BFFService/login/validateotp";
					HttpPost postRequest = new HttpPost(getURL);
					postRequest.addHeader("content-type", "application/json");
					postRequest.addHeader("accept-encryption", "EDB");
					postRequest.addHeader("LOCALE", "IN_En");
					postRequest.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
					postRequest.setEntity(entity);
					
					CloseableHttpResponse response = client.execute(postRequest);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					String responsemain = responseHandler.handleResponse(response);
					String s = NBDownload.decodeResponse(responsemain);
					
					// Returns before dismiss, so the dialog stays open for another try.
					if (s.contains("Invalid OTP")) 
					{
						Toast.makeText(getBaseContext(), "Invalid OTP", Toast.LENGTH_LONG).show();
						return;
					}
					else if (s.contains("Unable to connect to the network" ))
					{
						Toast.makeText(getBaseContext(), "Problem with lic site, try later..", Toast.LENGTH_LONG).show();
						// prcGoBack finishes the screen, and the lines below still run for this
						// same reply.
						prcGoBack();
					}
				dialog.dismiss();
				String[] sss = s.replace("{", "").replace("}", "").replace("\"", "").split(",");
				
				for (int i=0;i<sss.length;i++)
				{
				String[] v = sss[i].split(":");
					
				// The token is read with the same flat key:value parsing, matching on keys that
				// contain "accesstoken".
				if (v[0].contains("accesstoken"))
				{
					strAccesstoken = v[1];
				}
				}	
				
				// Stored even when empty, so a failed validation clears any earlier token.
				shareData.putString("Accesstoken", strAccesstoken);
					
				// More than 2 characters is taken as a real token, and the progress views are
				// shown again.
				if(strAccesstoken.length()>2)
				{
					
				pg.setVisibility(View.VISIBLE); 
  	  			lblProgress.setVisibility(View.VISIBLE);
  	  			Toast.makeText(getBaseContext(), "OTP Verified, Done", Toast.LENGTH_LONG).show();
				
				}       	
			  	}
			  	catch (Exception ex)
			  	{  			
			  		// getMessage can be null, which is why it is checked; proxy and timeout texts
			  		// get a fixed message and anything else is shown as is.
			  		String message = ex.getMessage();
			  		if (message != null && (message.contains("Proxy Error")|message.contains("Request Time-out")))
			  		{
			  			Toast.makeText(getBaseContext(), "Login Failed, No Response from site, Try Later", Toast.LENGTH_LONG).show(); 
			  		}
			  		else
			  		{
			  			Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
			  		}
				  		
			  		ex.getStackTrace();
			  	}
			      	}
			     });
		    	 
		    	dialog.show();		    	
		    	}
	   			else
		    	{
		    		// Outcome codes from doInBackground are matched by substring; any unknown or
		    		// empty code falls through to the generic login message.
		    		if (strResponse.contains("Invalid DOB"))
			    	{
				    	Toast.makeText(getBaseContext(), "Invalid DOB.", Toast.LENGTH_LONG).show();
			    		
			    	} else if (strResponse.contains("Invalid Password"))
				    	{
					    	Toast.makeText(getBaseContext(), "Invalid Password\nEntering invalid password for 6 times may block your ID", Toast.LENGTH_LONG).show();
					    		
					    } else if (strResponse.contains("Active LIC Agents are required to submit written request"))
						    	{
							    	Toast.makeText(getBaseContext(), "Active users need to submit form to LIC.", Toast.LENGTH_LONG).show();
							    		
						    	} else if (strResponse.contains("ValidPreviousLogin"))
						    	{
						    		pg.setVisibility(View.VISIBLE); 
					       	  		lblProgress.setVisibility(View.VISIBLE);
						    	}
						    	else	if (strResponse.contains("MPIN Login does not work"))
						    	{
						    		Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
						    	}
			    		else
			    		{	
			    			Toast.makeText(getBaseContext(),"Problem with Login Details, Try with Proper login details.", Toast.LENGTH_LONG).show();
			    		}
				}
		    }  
		}
		/**
		 * Runs the query with bound arguments and returns the first column of the first row. It
		 * returns "" when there is no row or the value is NULL, and the cursor is closed on every
		 * path.
		 */
		private String fnGetSingleStr(String query, String... args)
		{
			Cursor cursor = Sdb.rawQuery(query, args);
			try
			{
				if (cursor.moveToFirst() && !cursor.isNull(0)) { return cursor.getString(0); }
				return "";
			}
			finally { cursor.close(); }
		}
		
		/**
		 * Same as fnGetSingleStr but reads a long; it returns 0 when there is no row or the value
		 * is NULL, so callers cannot tell that case from a stored 0.
		 */
		private long fnGetSingleLong(String query, String... args)
		{
			Cursor cursor = Sdb.rawQuery(query, args);
			try
			{
				if (cursor.moveToFirst() && !cursor.isNull(0)) { return cursor.getLong(0); }
				return 0;
			}
			finally { cursor.close(); }
		}
		
		private void prcGoBack()
		{
			// The isOpen check lets this run safely after the database has already been closed by
			// another exit path.
			if(Sdb.isOpen()){Sdb.close();}
    		finish(); 
    		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	    }
		
		/**
		 * Shows a transparent wait-style dialog saying the option is unavailable; both its back
		 * icon and OK button only dismiss it.
		 */
		private void prcShowPOPUP()
		{
			final Dialog dialog = new Dialog(NBDownload.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.justwait);
			dialog.getWindow() .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			
			ImageButton ib = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
			ib.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) { dialog.dismiss(); } });
			
			TextView lblHeading = (TextView) dialog.findViewById(R.id.lblUpdateName), Lbl2 = (TextView) dialog.findViewById(R.id.lblText);
			lblHeading.setText("Hey Agent");
			Lbl2.setText("This Option is Not Working, Due to Changes in LIC Site, Please Try Later..");

			Button  btnCancel = (Button)dialog.findViewById(R.id.btnOk);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { dialog.dismiss();}});

			dialog.show();
		}
		
		/**
		 * Passes the base context through LocaleHelper.onAttach before attaching, so this screen's
		 * resources come from the context that call returns.
		 */
		@Override
		protected void attachBaseContext(Context newBase) {
		    super.attachBaseContext(LocaleHelper.onAttach(newBase));
		}
	    
		
		
}
