/*
 * Lets a user pick an agency, a financial year and one to ten nine-character policy numbers, signs
 * in to a remote portal and saves a premium statement PDF, then offers it to a PDF viewer.
 * onCreate loads agencies and MPIN logins from a local SQLite database. The Show button starts
 * AsyncTaskAskLoginOTP, which tries a saved token, then an MPIN login, then an OTP request. Its
 * onPostExecute starts AsyncTaskCertificate directly or after an OTP dialog. Shared fields such as
 * strAccesstoken, strAgenyCode, strRName and lsNow carry state between these steps, so the login
 * step always runs first.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;
import GlobalFunctions.ShareData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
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
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;

public class OnlinePolicyCertificate  extends Activity{

    /**
     * Opened read-write in onCreate and closed only in prcGoBack; every local query in this class,
     * including those run from the login task, goes through this one handle.
     */
    SQLiteDatabase Sdb;
    /**
     * Absolute folder of the app's databases; onCreate joins it with DB_NAME to open the file
     * directly rather than through the helper.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";

    /**
     * Built with the activity as its context; used here only to convert the stored date of birth
     * and to call prcAddAgency after each certificate run.
     */
    Databasehelper dbHelp = new Databasehelper(this);
    /**
     * Kept so inner tasks and listeners can reach the activity as a Context without qualifying
     * this.
     */
    android.content.Context context = this;

    /**
     * Instance used for the single-value database lookups; a second instance, clsFunctions, is
     * used for opening the saved PDF.
     */
    CommonFunctions clsfunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();

    TextView lblheading,lblNote,lblProgress;
    Button btnBack,btnShow;
    ImageButton btnHeadingBack;
    Spinner cmbPCount,cmbAgency,cmbYear;
    ProgressBar pg;

    /**
     * Agency names in PrimeKey order; the spinner adapter is built over this list, so a name's
     * index here is its spinner position.
     */
    ArrayList<String> arrayAgency = new ArrayList<String>();
    ArrayAdapter<String> adapter = null;

    /**
     * Five "start-end" year labels, newest first, filled by fillFinYear and sent verbatim in the
     * portal URLs.
     */
    ArrayList<String> arrayFinYear = new ArrayList<String>();
    ArrayAdapter<String> adapterFinYear = null;

    /**
     * Base64 text of an X.509-encoded RSA public key; rsaencrypt parses it on every call and uses
     * it for passwords, the MPIN, policy numbers, the app id and the device id.
     */
    String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";

    /**
     * Next write index into the four MPIN arrays, advanced once per row by prcGetUserkey.
     */
    int iRowCnt=0;
    /**
     * Parallel arrays: the same index in each holds one AgencyMPINLogins row. prcGetUserkey
     * replaces them with arrays sized to the row count, and the login task finds LoginID in
     * strAgCode to pick the matching user key, mobile number and MPIN.
     */
    String strAgCode[] = new String[100],strUserKey[] = new String[100],strMobileNo[] = new String[100],strMPIN[] = new String[100];

    /**
     * Ten policy rows; the count spinner shows the first N, and row k holds the field for policy
     * k.
     */
    LinearLayout lay1,lay2,lay3,lay4,lay5,lay6,lay7,lay8,lay9,lay10;
    TextView txtpolicyno1,txtpolicyno2,txtpolicyno3,txtpolicyno4,txtpolicyno5,txtpolicyno6,txtpolicyno7,txtpolicyno8,txtpolicyno9,txtpolicyno10;
    EditText txtOTP;
    TextView lblClinetDetail;
    TextView lblResendOTP;

    ListView list_view;

    /**
     * strRName is the base of the saved PDF name and is set by fnPolicies; LoginID starts as "00"
     * until the login task reads the selected agency's login.
     */
    String strRName="",StrDirectPNo="",StrDirectAgency="",strPolicyNo="",strAgenyCode="",LoginID="00",LoginPass="",DOB="",
            LoginType="",fromDate="",toDate="",strClientMobile="",strClientEmail="",strClientName="";

    /**
     * Default client, replaced in onCreate; the same instance serves both tasks and the OTP dialog
     * threads, and is handed to prcAddAgency afterwards.
     */
    HttpClient client = new DefaultHttpClient();
    /**
     * strResponse carries an outcome code or message from doInBackground to onPostExecute; each
     * task's onPostExecute branches on its text.
     */
    String getURL,strResponse="";
    String android_id = "";

    /**
     * strAdamId and strOtpReference come from the OTP request and are sent back with the OTP;
     * strAccesstoken is the Authorization value for portal calls; strFileKey names the generated
     * report.
     */
    String strAdamId="",strOtpReference="",strAccesstoken="",strFileKey="";
    /**
     * enc_request_text holds the last request body built; lsNow is the timestamp suffix that both
     * the download and the PDF opener must use for the same file name.
     */
    String enc_request_text="",lsNow="";
    /**
     * Stores Accesstoken, AgencyCode, AdamId and otpReference under fixed keys, so a token from an
     * earlier run can be tried again.
     */
    ShareData shareData;

    CommonFunctions clsFunctions=new CommonFunctions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies every view looked up below; a missing id would leave the field null
        // and fail at first use.
        setContentView(R.layout.onlinepolicystatusonline);

        lblheading = findViewById(R.id.lblHeading);
        lblNote = findViewById(R.id.lblNote);
        pg = findViewById(R.id.progressBarSteps);
        lblProgress = findViewById(R.id.lblProgress);
        // Tints the indeterminate progress drawable blue.
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);

        list_view = findViewById(R.id.listview);
        btnBack = findViewById(R.id.btnBack);
        btnShow = findViewById(R.id.btnShow);
        cmbPCount=findViewById(R.id.cmbPolicyCount);
        // Starts the count spinner on its first entry, which triggers the listener below once it
        // is attached and sets the initial row visibility.
        cmbPCount.setSelection(0);
        cmbYear = findViewById(R.id.chkYear);
        btnHeadingBack = findViewById(R.id.btnBackHeading);
        cmbAgency = findViewById(R.id.cmbAgency);
        lay1 = findViewById(R.id.LayPolicy1);
        lay2 = findViewById(R.id.LayPolicy2);
        lay3 = findViewById(R.id.LayPolicy3);
        lay4 = findViewById(R.id.LayPolicy4);
        lay5 = findViewById(R.id.LayPolicy5);
        lay6 = findViewById(R.id.LayPolicy6);
        lay7 = findViewById(R.id.LayPolicy7);
        lay8 = findViewById(R.id.LayPolicy8);
        lay9 = findViewById(R.id.LayPolicy9);
        lay10 = findViewById(R.id.LayPolicy10);
        txtpolicyno1=findViewById(R.id.txtPNoOnline1);
        txtpolicyno2=findViewById(R.id.txtPNoOnline2);
        txtpolicyno3=findViewById(R.id.txtPNoOnline3);
        txtpolicyno4=findViewById(R.id.txtPNoOnline4);
        txtpolicyno5=findViewById(R.id.txtPNoOnline5);
        txtpolicyno6=findViewById(R.id.txtPNoOnline6);
        txtpolicyno7=findViewById(R.id.txtPNoOnline7);
        txtpolicyno8=findViewById(R.id.txtPNoOnline8);
        txtpolicyno9=findViewById(R.id.txtPNoOnline9);
        txtpolicyno10=findViewById(R.id.txtPNoOnline10);

        // Policy number passed in by the caller; it is put into the first field further down when
        // longer than two characters.
        StrDirectPNo  = getIntent().getStringExtra("PNo");
        // Device identifier; it is RSA-encrypted and sent as deviceId in the MPIN login.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Installs a VM policy built with no checks enabled, replacing any VM policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        lblheading.setText(getString(R.string.onlinepolicycertificate));
        lblNote.setText(getString(R.string.onlinepolicycertificatenote));

        shareData = new ShareData(getApplicationContext());

        // Opens the database before the three loaders below, all of which query it.
        Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

        // Order matters: populateagency creates the adapter used for the position lookup below,
        // and prcGetUserkey fills the MPIN arrays that the login task reads later.
        populateagency();
        fillFinYear();
        prcGetUserkey();

        try
        {
            // The optional Agency extra is an AgencyMaster PrimeKey; its name is looked up and the
            // spinner is moved to that entry. A non-numeric value, or any other failure here,
            // leaves the spinner where it was and clears the field.
            StrDirectAgency = getIntent().getStringExtra("Agency");
            if(StrDirectAgency==null)
                StrDirectAgency="";
            if (StrDirectAgency.length() > 0) {
                int intPosition = adapter.getPosition(clsfunctions.GETSINGLEStr(Sdb,"Select AgencyName from AgencyMaster Where Primekey=" + Long.parseLong(StrDirectAgency)));
                cmbAgency.setSelection(intPosition);
            }
        }
        catch(Exception e1)
        {
            StrDirectAgency="";
        }

        try {
            // Rebuilds the client with the standard SSL socket factory; if this throws, the
            // DefaultHttpClient created with the field is kept.
            client = HttpClients.custom().setSSLSocketFactory(SSLConnectionSocketFactory.getSocketFactory()).build();
        }
        catch(Exception e)
        {
            e.fillInStackTrace();
        }

        // A caller-supplied policy number fills only the first field, so a count of one is the
        // matching case.
        if (StrDirectPNo.length() >2)
        {
            strPolicyNo = StrDirectPNo;
            txtpolicyno1.setText(strPolicyNo);
        }

        // Hides all ten rows, then shows the first N for the chosen count.
        cmbPCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                lay1.setVisibility(View.GONE);
                lay2.setVisibility(View.GONE);
                lay3.setVisibility(View.GONE);
                lay4.setVisibility(View.GONE);
                lay5.setVisibility(View.GONE);
                lay6.setVisibility(View.GONE);
                lay7.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                lay9.setVisibility(View.GONE);
                lay10.setVisibility(View.GONE);

                // "10" is tested first because its label also contains "1"; testing "1" first
                // would show a single row for ten.
                if(cmbPCount.getSelectedItem().toString().contains("10"))
                {
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);
                    lay4.setVisibility(View.VISIBLE);
                    lay5.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.VISIBLE);
                    lay7.setVisibility(View.VISIBLE);
                    lay8.setVisibility(View.VISIBLE);
                    lay9.setVisibility(View.VISIBLE);
                    lay10.setVisibility(View.VISIBLE);
                }
                else if(cmbPCount.getSelectedItem().toString().contains("1"))
                {
                    lay1.setVisibility(View.VISIBLE);
                }
                else if(cmbPCount.getSelectedItem().toString().contains("2"))
                {
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                }
                else if(cmbPCount.getSelectedItem().toString().contains("3"))
                {
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);
                }
                else if(cmbPCount.getSelectedItem().toString().contains("4"))
                {
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);
                    lay4.setVisibility(View.VISIBLE);
                }
                else if(cmbPCount.getSelectedItem().toString().contains("5"))
                {
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);
                    lay4.setVisibility(View.VISIBLE);
                    lay5.setVisibility(View.VISIBLE);
                }
                else if(cmbPCount.getSelectedItem().toString().contains("6"))
                {
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);
                    lay4.setVisibility(View.VISIBLE);
                    lay5.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.VISIBLE);
                }
                else if(cmbPCount.getSelectedItem().toString().contains("7"))
                {
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);
                    lay4.setVisibility(View.VISIBLE);
                    lay5.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.VISIBLE);
                    lay7.setVisibility(View.VISIBLE);
                }
                else if(cmbPCount.getSelectedItem().toString().contains("8"))
                {
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);
                    lay4.setVisibility(View.VISIBLE);
                    lay5.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.VISIBLE);
                    lay7.setVisibility(View.VISIBLE);
                    lay8.setVisibility(View.VISIBLE);
                }
                else if(cmbPCount.getSelectedItem().toString().contains("9"))
                {
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);
                    lay4.setVisibility(View.VISIBLE);
                    lay5.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.VISIBLE);
                    lay7.setVisibility(View.VISIBLE);
                    lay8.setVisibility(View.VISIBLE);
                    lay9.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Validates the visible fields and starts the login task; nothing is sent when any check
        // fails.
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first field is checked before the network and count checks, so an empty form
                // gives this message even when offline.
                if(txtpolicyno1.getText().toString().length()<=0) {
                    Toast.makeText(getBaseContext(), "Enter Policy No.", Toast.LENGTH_LONG).show();
                    return;
                }
                // No portal call is attempted without a connection.
                if(!gc.checkNetworkConnection(OnlinePolicyCertificate.this)) {
                    Toast.makeText(getBaseContext(), "Inernet is Required. Please start internet.", Toast.LENGTH_LONG).show();
                    return;
                }
                // For each count, every visible field must hold exactly nine characters; the
                // non-short-circuit | evaluates all lengths, and one wrong field is enough to
                // reject the whole form.
                if(cmbPCount.getSelectedItem().toString().contains("10"))
                {
                    if(txtpolicyno1.getText().toString().length() !=9  | txtpolicyno2.getText().toString().length() !=9 |
                            txtpolicyno3.getText().toString().length() !=9 | txtpolicyno4.getText().toString().length() !=9 |
                            txtpolicyno5.getText().toString().length() !=9 | txtpolicyno6.getText().toString().length() !=9 |
                            txtpolicyno7.getText().toString().length() !=9 | txtpolicyno8.getText().toString().length() !=9 |
                            txtpolicyno9.getText().toString().length() !=9 | txtpolicyno10.getText().toString().length() !=9)
                    {
                        Toast.makeText(getBaseContext(), "Enter All 10 Policy No's", Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                else if(cmbPCount.getSelectedItem().toString().contains("9"))
                {
                    if(txtpolicyno1.getText().toString().length() !=9  | txtpolicyno2.getText().toString().length() !=9 |
                            txtpolicyno3.getText().toString().length() !=9 | txtpolicyno4.getText().toString().length() !=9 |
                            txtpolicyno5.getText().toString().length() !=9 | txtpolicyno6.getText().toString().length() !=9 |
                            txtpolicyno7.getText().toString().length() !=9 | txtpolicyno8.getText().toString().length() !=9 |
                            txtpolicyno9.getText().toString().length() !=9 )
                    {
                        Toast.makeText(getBaseContext(), "Enter All 9 Policy No's", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else if(cmbPCount.getSelectedItem().toString().contains("8"))
                {
                    if(txtpolicyno1.getText().toString().length() !=9  | txtpolicyno2.getText().toString().length() !=9 |
                            txtpolicyno3.getText().toString().length() !=9 | txtpolicyno4.getText().toString().length() !=9 |
                            txtpolicyno5.getText().toString().length() !=9 | txtpolicyno6.getText().toString().length() !=9 |
                            txtpolicyno7.getText().toString().length() !=9 | txtpolicyno8.getText().toString().length() !=9 )
                    {
                        Toast.makeText(getBaseContext(), "Enter All 8 Policy No's", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else if(cmbPCount.getSelectedItem().toString().contains("7"))
                {
                    if(txtpolicyno1.getText().toString().length() !=9  | txtpolicyno2.getText().toString().length() !=9 |
                            txtpolicyno3.getText().toString().length() !=9 | txtpolicyno4.getText().toString().length() !=9 |
                            txtpolicyno5.getText().toString().length() !=9 | txtpolicyno6.getText().toString().length() !=9 |
                            txtpolicyno7.getText().toString().length() !=9)
                    {
                        Toast.makeText(getBaseContext(), "Enter All 7 Policy No's", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else if(cmbPCount.getSelectedItem().toString().contains("6"))
                {
                    if(txtpolicyno1.getText().toString().length() !=9  | txtpolicyno2.getText().toString().length() !=9 |
                            txtpolicyno3.getText().toString().length() !=9 | txtpolicyno4.getText().toString().length() !=9 |
                            txtpolicyno5.getText().toString().length() !=9 | txtpolicyno6.getText().toString().length() !=9)
                    {
                        Toast.makeText(getBaseContext(), "Enter All 6 Policy No's", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else if(cmbPCount.getSelectedItem().toString().contains("5"))
                {
                    if(txtpolicyno1.getText().toString().length() !=9  | txtpolicyno2.getText().toString().length() !=9 |
                            txtpolicyno3.getText().toString().length() !=9 | txtpolicyno4.getText().toString().length() !=9 |
                            txtpolicyno5.getText().toString().length() !=9)
                    {
                        Toast.makeText(getBaseContext(), "Enter All 5 Policy No's", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else if(cmbPCount.getSelectedItem().toString().contains("4"))
                {
                    if(txtpolicyno1.getText().toString().length() !=9  | txtpolicyno2.getText().toString().length() !=9 |
                            txtpolicyno3.getText().toString().length() !=9 | txtpolicyno4.getText().toString().length() !=9)
                    {
                        Toast.makeText(getBaseContext(), "Enter All 4 Policy No's", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else if(cmbPCount.getSelectedItem().toString().contains("3"))
                {
                    if(txtpolicyno1.getText().toString().length() != 9 |
                            txtpolicyno2.getText().toString().length() !=9 |
                            txtpolicyno3.getText().toString().length() !=9)
                    {
                        Toast.makeText(getBaseContext(), "Enter All 3 Policy No's", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else if(cmbPCount.getSelectedItem().toString().contains("2"))
                {
                    if(txtpolicyno1.getText().toString().length() != 9 |
                            txtpolicyno2.getText().toString().length() !=9)
                    {
                        Toast.makeText(getBaseContext(), "Enter All 2 Policy No's", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else if(cmbPCount.getSelectedItem().toString().contains("1") && txtpolicyno1.getText().toString().length() != 9) {
                    Toast.makeText(getBaseContext(), "Enter Policy No", Toast.LENGTH_LONG).show();
                    return;
                }

                // Hides the soft keyboard so the progress bar and label are visible while the
                // tasks run.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtpolicyno1.getWindowToken(), 0);

                pg.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.VISIBLE);
                // Only the login task is started here; its onPostExecute decides whether and when
                // AsyncTaskCertificate follows.
                new AsyncTaskAskLoginOTP().execute("");
            }
        });

        // Both back controls go through prcGoBack so the database is closed before the activity
        // finishes.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prcGoBack();
                overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
            }
        });

        btnHeadingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prcGoBack();
                overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
            }
        });

    }

    /**
     * Builds the JSON body for the report request:
     * {"policies":[{"policyNumber":<encrypted>},...],"agencyCode":<code>}, one entry per visible
     * field in order. It also sets strRName from the first policy number, adding "_" and N-1 when
     * N is above one. For example, three policies starting 123456789 give "123456789_2".
     * strAgenyCode must already be set by the login task.
     */
    private String fnPolicies() {

        String strPolicies = "";
        try {
            // The count comes from parsing the spinner label as an int; a non-numeric label throws
            // and is caught below, leaving the result empty.
            switch (Integer.parseInt(cmbPCount.getSelectedItem().toString())) {
                case 1:
                    strRName = txtpolicyno1.getText().toString();
                    // Each number is encrypted separately; PKCS#1 padding is randomized, so the
                    // same number gives different text on every call.
                    strPolicies = "{\"policies\":[{\"policyNumber\":\"" + rsaencrypt(txtpolicyno1.getText().toString(), publickey) + "\"}],\"agencyCode\":\"" + strAgenyCode + "\"}";
                    break;

                case 2:
                    strRName = txtpolicyno1.getText().toString() + "_1";
                    strPolicies = "{\"policies\":[{\"policyNumber\":\"" + rsaencrypt(txtpolicyno1.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno2.getText().toString(), publickey) + "\"}],\"agencyCode\":\"" + strAgenyCode + "\"}";
                    break;

                case 3:
                    strRName = txtpolicyno1.getText().toString() + "_2";

                    strPolicies = "{\"policies\":[{\"policyNumber\":\"" + rsaencrypt(txtpolicyno1.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno2.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno3.getText().toString(), publickey) + "\"}],\"agencyCode\":\"" + strAgenyCode + "\"}";

                    break;
                case 4:
                    strRName = txtpolicyno1.getText().toString() + "_3";
                    strPolicies = "{\"policies\":[{\"policyNumber\":\"" + rsaencrypt(txtpolicyno1.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno2.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno3.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno4.getText().toString(), publickey) + "\"}],\"agencyCode\":\"" + strAgenyCode + "\"}";

                    break;

                case 5:
                    strRName = txtpolicyno1.getText().toString() + "_4";
                    strPolicies = "{\"policies\":[{\"policyNumber\":\"" + rsaencrypt(txtpolicyno1.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno2.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno3.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno4.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno5.getText().toString(), publickey) + "\"}],\"agencyCode\":\"" + strAgenyCode + "\"}";

                    break;

                case 6:
                    strRName = txtpolicyno1.getText().toString() + "_5";
                    strPolicies = "{\"policies\":[{\"policyNumber\":\"" + rsaencrypt(txtpolicyno1.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno2.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno3.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno4.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno5.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno6.getText().toString(), publickey) + "\"}],\"agencyCode\":\"" + strAgenyCode + "\"}";

                    break;

                case 7:
                    strRName = txtpolicyno1.getText().toString() + "_6";
                    strPolicies = "{\"policies\":[{\"policyNumber\":\"" + rsaencrypt(txtpolicyno1.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno2.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno3.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno4.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno5.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno6.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno7.getText().toString(), publickey) + "\"}],\"agencyCode\":\"" + strAgenyCode + "\"}";

                    break;

                case 8:
                    strRName = txtpolicyno1.getText().toString() + "_7";
                    strPolicies = "{\"policies\":[{\"policyNumber\":\"" + rsaencrypt(txtpolicyno1.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno2.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno3.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno4.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno5.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno6.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno7.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno8.getText().toString(), publickey) + "\"}],\"agencyCode\":\"" + strAgenyCode + "\"}";

                    break;

                case 9:
                    strRName = txtpolicyno1.getText().toString() + "_8";
                    strPolicies = "{\"policies\":[{\"policyNumber\":\"" + rsaencrypt(txtpolicyno1.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno2.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno3.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno4.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno5.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno6.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno7.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno8.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno9.getText().toString(), publickey) + "\"}],\"agencyCode\":\"" + strAgenyCode + "\"}";

                    break;


                case 10:
                    strRName = txtpolicyno1.getText().toString() + "_9";
                    strPolicies = "{\"policies\":[{\"policyNumber\":\"" + rsaencrypt(txtpolicyno1.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno2.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno3.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno4.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno5.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno6.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno7.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno8.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno9.getText().toString(), publickey) + "\"},";
                    strPolicies += "{\"policyNumber\":\"" + rsaencrypt(txtpolicyno10.getText().toString(), publickey) + "\"}],\"agencyCode\":\"" + strAgenyCode + "\"}";

                    break;
            }
        }
        catch(Exception e)
        {e.getStackTrace();}
        return strPolicies;
    }

    /**
     * The back key goes through prcGoBack for the same closing steps as the on-screen back
     * buttons; it returns true so the framework does not also handle it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            prcGoBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Closes the shared database only if it is still open, so repeated calls do no harm; anything
     * that queries Sdb after this fails.
     */
    private void prcGoBack() {
        if(Sdb.isOpen())
            Sdb.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
    }

    // Base64-like encoding used for portal requests and responses
    static  String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

    /**
     * Standard Base64 through the platform encoder with DEFAULT flags, which inserts line breaks
     * and a trailing newline; the text bytes use the platform default charset.
     */
    public static String Base64Encode(String text) {
        byte[] encoded;
        encoded = Base64.encode(text.getBytes(), Base64.DEFAULT);
        return new String(encoded);
    }

    /**
     * Request wrapping: encode, reverse the result, encode again. For "ab": the first encode gives
     * "YWI", reversed it is "IWY", and the second encode gives "SVdZ". decodeResponse undoes these
     * steps in reverse order.
     */
    public static String encodeRequest(String text)
    {
        return encode(reverseString(encode(text)));
    }

    /**
     * Empty input returns an empty string; otherwise the characters come back in reverse order.
     */
    public static String reverseString(String text) {
        if (text.length() > 0 ) {
            return new StringBuilder(text).reverse().toString();
        }
        return "";
    }

    /**
     * Inverse of encodeRequest. For "SVdZ": decode gives "IWY", reversed it is "YWI", and decoding
     * that gives "ab". A body that is not in this form decodes to unrelated text rather than
     * throwing.
     */
    public static String decodeResponse(String text) throws Exception {
        return decode(reverseString(decode(text)));
    }

    /**
     * Base64 over the alphabet in _keyStr, with no '=' padding: a full group of three characters
     * gives four output characters. A trailing one or two characters give two or three output
     * characters. Input is first turned into one char per UTF-8 byte, so each value is below 256
     * and the shifts stay within the 64-entry alphabet.
     */
    public static String encode(String text) {
        String output = "";
        int chr1, chr2, chr3, enc1, enc2, enc3, enc4;
        int i = 0;

        text = _utf8_encode(text);

        while (i < text.length()) {

            // Fewer than three characters remain: two give three output characters, and one gives
            // two; the missing bits are taken as zero.
            if(text.length() < i + 3) {
                if(text.length() >= i + 2) {
                    chr1 = Character.codePointAt(text, i++);
                    chr2 = Character.codePointAt(text, i++);
                    enc1 = chr1 >> 2;
                    enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                    enc3 = ((chr2 & 15) << 2);

                    output = output +
                            _keyStr.charAt(enc1) + _keyStr.charAt(enc2) +
                            _keyStr.charAt(enc3);
                } else {
                    if(text.length() < i + 1) return output;
                    chr1 = Character.codePointAt(text, i++);
                    enc1 = chr1 >> 2;
                    enc2 = ((chr1 & 3) << 4);

                    output = output +
                            _keyStr.charAt(enc1) + _keyStr.charAt(enc2);
                }
            } else {
                // Three 8-bit values are split into four 6-bit indexes: the top six bits of the
                // first, its low two bits with the top four of the second, and so on.
                chr1 = Character.codePointAt(text, i++);
                chr2 = Character.codePointAt(text, i++);
                chr3 = Character.codePointAt(text, i++);

                enc1 = chr1 >> 2;
                enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
                enc4 = chr3 & 63;

                if (Double.valueOf(chr2).isNaN()) enc3 = enc4 = 63;
                else if (Double.valueOf(chr3).isNaN()) enc4 = 63;

                output = output +
                        _keyStr.charAt(enc1) + _keyStr.charAt(enc2) +
                        _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
            }
        }
        return output;
    }

    /**
     * Reverses encode. Characters outside the alphabet, such as newlines, are stripped first. Each
     * group of four 6-bit values is packed back into up to three 8-bit values. A packed value of
     * zero or less is not emitted, so an unpadded final group of three characters yields two
     * characters, and one of two yields one.
     */
    public static String decode(String text) {
        String output = "";
        int chr1, chr2, chr3;
        int enc1, enc2, enc3, enc4;
        int i = 0;

        text = text.replaceAll("[^A-Za-z0-9+/=]", "");
        while (i < text.length()) {

            // characters missing at the end of the input count as -1
            enc1 = i < text.length() ? _keyStr.indexOf(text.charAt(i)) : -1;
            i++;
            enc2 = i < text.length() ? _keyStr.indexOf(text.charAt(i)) : -1;
            i++;
            enc3 = i < text.length() ? _keyStr.indexOf(text.charAt(i)) : -1;
            i++;
            enc4 = i < text.length() ? _keyStr.indexOf(text.charAt(i)) : -1;
            i++;

            // Positions missing at the end are -1; OR-ing -1 into a value makes it negative, so
            // the check below drops that character.
            chr1 = (enc1 << 2) | (enc2 >> 4);
            chr2 = ((enc2 & 15) << 4) | (enc3 >> 2);
            chr3 = ((enc3 & 3) << 6) | enc4;

            if(chr1 > 0) output = output + fromCharCode(chr1);
            if(chr2 > 0 && enc3 != 64) output = output + fromCharCode(chr2);
            if(chr3 > 0 && enc4 != 64) output = output + fromCharCode(chr3);
        }
        // The decoded chars are UTF-8 byte values; they are rebuilt into real characters here.
        output = _utf8_decode(output);
        return output;
    }

    /**
     * Writes each code point as the chars of its UTF-8 bytes, after CRLF is turned into LF. Below
     * 128 it takes one char, below 2048 two chars, otherwise three. For example 'é' (233) becomes
     * 195 ((233>>6)|192) and 169 ((233&63)|128).
     */
    public static String _utf8_encode(String text) {
        text = text.replaceAll("\r\n", "\n");
        String utftext = "";

        for (int n = 0; n < text.length(); n++) {
            int c = Character.codePointAt(text, n);

            if ( c < 128 ) {
                utftext += fromCharCode(c);
            } else if(c > 127 && c < 2048) {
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
     * The lead value picks the width: below 128 one char, 192 to 223 two chars, anything else
     * three. For example 195 then 169 gives ((195&31)<<6)|(169&63) = 192+41 = 233, 'é'. Reading a
     * two- or three-char sequence past the end of the string throws.
     */
    public static String _utf8_decode(String utftext) {
        String text = "";
        int i, c, c1, c2, c3;
        i = c = c1 = c2 = c3 = 0;

        while ( i < utftext.length() ) {
            c = Character.codePointAt(utftext, i);
            if (c < 128) {
                text += fromCharCode(c);
                i++;
            } else if((c > 191) && (c < 224)) {
                c2 = Character.codePointAt(utftext, i + 1);
                text += fromCharCode(((c & 31) << 6) | (c2 & 63));
                i += 2;
            } else {
                c2 = Character.codePointAt(utftext, i + 1);
                c3 = Character.codePointAt(utftext, i + 2);
                text += fromCharCode(((c & 15) << 12) | ((c2 & 63) << 6) | (c3 & 63));
                i += 3;
            }
        }
        return text;
    }

    /**
     * Appends each code point with Character.toChars, so values above 0xFFFF become a surrogate
     * pair.
     */
    public static String fromCharCode(int... codePoints) {
        StringBuilder ss = new StringBuilder(codePoints.length);
        for(int point : codePoints)
            ss.append(Character.toChars(point));
        return ss.toString();
    }

    /**
     * Decodes the Base64 key with java.util.Base64 on API 26 and later, and the platform decoder
     * before that. The bytes are read as an X.509 SubjectPublicKeyInfo RSA key. Algorithm or
     * key-spec errors print and return null; a Base64 format error from the decoder is not caught
     * here and reaches the caller.
     */
    public PublicKey getPublicKey(String base64PublicKey){
        PublicKey publicKey = null;

        try{
            byte[] Newbytes;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Newbytes = java.util.Base64.getDecoder().decode(base64PublicKey.getBytes());
            } else {
                Newbytes = Base64.decode(base64PublicKey.getBytes(),Base64.NO_WRAP);
            }
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Newbytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * RSA with PKCS#1 v1.5 padding, so the plaintext bytes must be at least eleven bytes shorter
     * than the key modulus. The ciphertext is returned as single-line Base64, using the same
     * API-level split as getPublicKey. The key is re-parsed on every call, and data is converted
     * with the platform default charset.
     */
    public String rsaencrypt(String data, String publickey) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publickey));

        byte[] cipherData;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cipherData = java.util.Base64.getEncoder().encode(cipher.doFinal(data.getBytes()));
        } else {
            cipherData = Base64.encode(cipher.doFinal(data.getBytes()), Base64.NO_WRAP);
        }

        return new String(cipherData);
    }

    /**
     * Copies every AgencyMPINLogins row into the parallel arrays by column position 0 to 3: agency
     * code, user key, mobile number and MPIN. A null column leaves that slot null. Any exception,
     * such as a missing table, is shown as a toast, and the arrays keep whatever was filled.
     */
    private void prcGetUserkey() {
        try {
            Cursor dbCursor = Sdb.rawQuery("Select * from AgencyMPINLogins", null);
            int iCount = dbCursor.getCount();

            // Resizing to the row count replaces the default 100-slot arrays, so indexes run only
            // up to the number of rows.
            strAgCode = new String[iCount];
            strUserKey = new String[iCount];
            strMobileNo = new String[iCount];
            strMPIN = new String[iCount];

            dbCursor.moveToFirst();

            while (!dbCursor.isAfterLast())
            {
                if (dbCursor.getString(0) != null)
                    strAgCode[iRowCnt] = dbCursor.getString(0);
                if (dbCursor.getString(1) != null)
                    strUserKey[iRowCnt] = dbCursor.getString(1);
                if (dbCursor.getString(2) != null)
                    strMobileNo[iRowCnt] = dbCursor.getString(2);
                if (dbCursor.getString(3) != null)
                    strMPIN[iRowCnt] = dbCursor.getString(3);

                iRowCnt++;
                dbCursor.moveToNext();
            }
        }
        catch (Exception e)
        {
            Toast.makeText(this.getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the agency spinner from AgencyMaster in PrimeKey order, leaving out the names 'Others'
     * and 'Servicing'. When no rows match, it shows a toast and returns before any adapter is set,
     * so the spinner has no items and adapter stays null.
     */
    private void populateagency() {
        Cursor dbcursor = Sdb.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName Not in ('Others','Servicing') Order By PrimeKey", null);
        int intCount = dbcursor.getCount();
        if (intCount < 1) {
            Toast.makeText(this.getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
            arrayAgency.clear();
            return;
        }
        if (dbcursor != null) {
            arrayAgency.clear();
            dbcursor.moveToFirst();
            for (int i = 0; i < intCount; i++) {
                arrayAgency.add(dbcursor.getString(1));
                dbcursor.moveToNext();
            }
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbAgency.setAdapter(adapter);
    }

    /**
     * Builds five financial-year labels that roll over in April, newest first. In any month after
     * March of year Y the first label is "Y-(Y+1)"; in January to March it is "(Y-1)-Y". Each
     * following label moves back one year.
     */
    private void fillFinYear()
    {
        try {
            Calendar cal = Calendar.getInstance();
            // Despite its name, month holds the calendar year; month2 is the 1-based month used
            // for the April rollover test.
            int month = cal.get(Calendar.YEAR);
            int month2 = (cal.get(Calendar.MONTH) + 1);
            if(month2>3)
                month++;
            for(int i=0;i<5;i++)
            {
                arrayFinYear.add((month-1)+"-"+month);
                month=month-1;
            }
            adapterFinYear = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayFinYear);
            adapterFinYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbYear.setAdapter(adapterFinYear);
        }
        catch (Exception e)
        {e.printStackTrace();}
    }

    /**
     * Fetches the premium statement, requests a report for the entered policies, downloads the
     * resulting PDF into app storage and opens it. It needs strAccesstoken and strAgenyCode from
     * the login task.
     */
    class AsyncTaskCertificate extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Cleared so onPostExecute reacts only to this run's outcome, not a leftover login
            // code.
            strResponse="";
            lblProgress.setText("Getting Polices Certificate..Please wait...");
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Current time in seconds, appended as the _dc query parameter so every request
                // URL differs.
                String unixTime = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                // Statement request for the chosen year label, the first policy number and the
                // agency code.
                String strURL = "https://ebiz.licindia.in/BFFService/policy/policyPremiumStatementForAgent/"+
                        cmbYear.getSelectedItem().toString() +"/"+txtpolicyno1.getText().toString()+"/"+strAgenyCode+"?_dc="+unixTime;
                HttpGet httpget = new HttpGet(strURL);
                httpget.addHeader("content-type", "application/json");
                httpget.addHeader("accept-encryption", "EDB");
                httpget.addHeader("LOCALE", "IN_En");
                // The access token from the login step authorizes this and the next portal call.
                httpget.addHeader("Authorization", strAccesstoken);

                HttpResponse response2 = client.execute(httpget);
                // BasicResponseHandler throws for status codes of 300 and above; the outer catch
                // turns a reason containing "Internal Server Error" into a user message.
                String responseBody = new BasicResponseHandler().handleResponse(response2);
                responseBody = decodeResponse(responseBody);
                String strPolicies = "";

                // The policy list is built only when the decoded statement mentions the first
                // policy number or the text "policyNumber"; otherwise an empty body is encoded and
                // posted.
                if(responseBody.contains(txtpolicyno1.getText().toString()) | responseBody.contains("policyNumber"))
                    strPolicies=fnPolicies();

                enc_request_text = encodeRequest(strPolicies);

                ByteArrayEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                // Report request for the same year, with the encoded policy list as the body.
                strURL = "https://ebiz.licindia.in/BFFService/document/individualPremReport/"+cmbYear.getSelectedItem().toString();

                HttpPost postview = new HttpPost(strURL);
                postview.addHeader("content-type", "application/json");
                postview.addHeader("accept-encryption", "EDB");
                postview.addHeader("LOCALE", "IN_En");
                postview.addHeader("Authorization", strAccesstoken);

                postview.setEntity(entity);

                HttpResponse response4 = client.execute(postview);
                responseBody = new BasicResponseHandler().handleResponse(response4);
                responseBody = decodeResponse(responseBody);

                // Needs both "200" and "fileKey" in the decoded text. It then strips braces and
                // quotes and splits on commas and colons, taking the text after the first colon as
                // the value. A value that itself contains a comma or colon is therefore cut short.
                if(responseBody.contains("200") & responseBody.contains("fileKey"))
                {
                    responseBody=responseBody.replace("{","").replace("}","").replace("\"","");
                    String strParameters[]= responseBody.split(",");
                    for (int j=0;j<strParameters.length;j++) {
                        String value[] = strParameters[j].split(":");
                        if(value[0].contains("fileKey"))
                            strFileKey = value[1];
                    }

                    try
                    {
                        Time now = new Time();
                        now.setToNow();
                        // Timestamp in day, month, year, "_", hour, minute form; joined to
                        // strRName it gives a name such as "123456789_2" followed by the timestamp
                        // and ".pdf".
                        lsNow = now.format("%d%m%Y_%H%M");

                        // The file key appears both in the path and as the filekey query
                        // parameter.
                        strURL = "https://ebiz.licindia.in/BFFService/document/getReport/"+strFileKey+".pdf?filekey="+strFileKey;

                        URL url = new URL(strURL);
                        HttpURLConnection c = (HttpURLConnection) url.openConnection();
                        c.connect();

                        ContextWrapper cw = new ContextWrapper(context);
                        // App-private directory returned by getDir with an empty name; getDir
                        // creates it when needed, and the check below covers it otherwise.
                        File directory = cw.getDir("", Context.MODE_PRIVATE);
                        if (!directory.exists())
                            directory.mkdir();

                        File file = new File(directory, strRName +lsNow+ ".pdf");
                        InputStream in = c.getInputStream();
                        FileOutputStream out = new FileOutputStream(file);

                        // Copies in 1 MB chunks until read reports no more bytes.
                        byte[] buffer = new byte[1024 * 1024];
                        int len1 = 0;
                        while ((len1 = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len1);
                        }
                        out.close();
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    catch (MalformedURLException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    strResponse="Success";
                }
            } catch (Exception e) {

                if(e.getMessage() != null && e.getMessage().contains("Internal Server Error")) {
                    strResponse = "No Result, Try Again..\nTry again with correct policy no. & year";
                }
                e.getStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            Log.d("ANDRO_ASYNC",text[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            // Runs on every completion, success or not, before the progress views are hidden.
            dbHelp.prcAddAgency(client,LoginID,LoginPass,DOB,strAccesstoken);
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);

            // "Success" means a file key was found. Other text longer than two characters is shown
            // as an error, and anything shorter gets the generic connection message.
            if (strResponse.contains("Success"))
            {
                try {
                    Uri uri = null;

                    // Opens the file by the same strRName and lsNow the download used; changing
                    // either between the two steps would point at a file that does not exist.
                    uri = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", strRName +lsNow+ ".pdf");


                    Intent intent = null;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    // Grants the chosen viewer read access to the URI; the chooser lets the user
                    // pick the app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Intent intent2 = Intent.createChooser(intent, "Open File");
                    startActivityForResult(intent2, 1);

                }
                catch(Exception e)
                {
                    e.getStackTrace();
                }
            }
            else if(strResponse.length()>2)
                Toast.makeText(context, "Error- "+strResponse, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, "Problem in getting portal connection, Try again later.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chooses how to sign in and leaves its outcome in strResponse, strAccesstoken or
     * strOtpReference for onPostExecute. First a saved token is checked for the same login, then
     * an MPIN login is tried if this agency has one, and otherwise an OTP is requested with the
     * login id and date of birth.
     */
    class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // A reference left from an earlier sign-in on this screen would ask again for its OTP.
            strOtpReference="";
            lblProgress.setText("Logging Portal..Please wait...");
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The four lookups use the selected agency name, with single quotes doubled so a
                // name containing an apostrophe still matches as an SQL string literal.
                strAgenyCode = clsfunctions.GETSINGLEStr(Sdb, "Select AgencyCode From AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
                LoginID = clsfunctions.GETSINGLEStr(Sdb, "Select LoginId FROM AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
                LoginPass = clsfunctions.GETSINGLEStr(Sdb, "Select LoginPwd FROM AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
                DOB = clsfunctions.GETSINGLEStr(Sdb, "Select DOB From AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");

                // Reuse is tried only when a token longer than three characters is saved and the
                // saved AgencyCode contains this LoginID; both sides are always evaluated because
                // of the single &.
                if(shareData.getString("Accesstoken").length()>3 & shareData.getString("AgencyCode").contains(LoginID))
                {
                    try
                    {
                        strAccesstoken = shareData.getString("Accesstoken");

                        JSONObject jsonObject = new JSONObject();
                        // The token is checked by posting the RSA-encrypted password with the
                        // Agent role to the secure validate endpoint.
                        jsonObject.put("password", rsaencrypt(LoginPass, publickey));
                        jsonObject.put("userRole", "Agent");

                        enc_request_text = encodeRequest(jsonObject.toString());

                        ByteArrayEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                        getURL = "https://ebiz.licindia.in/BFFService/login/validate/secure";

                        HttpPost postview = new HttpPost(getURL);
                        postview.addHeader("content-type", "application/json");
                        postview.addHeader("accept-encryption", "EDB");
                        postview.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                        postview.addHeader("Authorization", strAccesstoken);

                        postview.setEntity(entity);

                        HttpResponse response = client.execute(postview);
                        String responseBody = new BasicResponseHandler().handleResponse(response);
                        // A rejection page is left undecoded and marked RequestRejected; later
                        // steps may still overwrite that code.
                        if (responseBody.contains("The requested URL was rejected"))
                            strResponse = "RequestRejected";
                        else
                            responseBody = decodeResponse(responseBody);
                        // "200" together with either of the two texts counts as a usable earlier
                        // login; onPostExecute then goes straight to the certificate task.
                        if (responseBody.contains("200") & (responseBody.contains("Authentication Suceess")|responseBody.contains("Invalid Username and Password")))
                        {
                            strResponse="ValidPreviousLogin";
                            return null;
                        }
                        if(responseBody.contains("Invalid Authorization Token"))
                        {
                            // Clearing the token makes the length test in onPostExecute fail for
                            // this token, so only a new MPIN or OTP login can proceed.
                            strAccesstoken="";
                        }
                    }
                    catch (Exception e)
                    {e.getStackTrace();}
                }
                try
                {
                    // An MPIN login is possible only when this agency's LoginID has a row in the
                    // MPIN arrays; the same index selects its MPIN, mobile number and user key.
                    if(Arrays.asList(strAgCode).contains(LoginID))
                    {
                        int iPosition = Arrays.asList(strAgCode).indexOf(LoginID);
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("mpin", rsaencrypt(strMPIN[iPosition], publickey));
                        jsonObject.put("mobileNumber", strMobileNo[iPosition]);
                        jsonObject.put("userKey", strUserKey[iPosition]);
                        jsonObject.put("remmberme", null);
                        jsonObject.put("appId", rsaencrypt("AgentPortal",publickey));
                        jsonObject.put("deviceId", rsaencrypt(android_id,publickey));
                        // This body is sent as plain JSON without encodeRequest, and the reply
                        // below is read without decodeResponse.
                        enc_request_text = jsonObject.toString();

                        ByteArrayEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                        getURL = "https://ebiz.licindia.in/intellect-platform-services/v1.0/mpin/loginmpin";

                        HttpPost postview = new HttpPost(getURL);
                        postview.addHeader("content-type", "application/json");
                        postview.addHeader("accept-encryption", "EDB");
                        postview.addHeader("LOCALE", "IN_En");
                        postview.setEntity(entity);

                        HttpResponse response2 = client.execute(postview);
                        String responseBody = new BasicResponseHandler().handleResponse(response2);

                        // On success the token is read from the flat key:value text, saved, and
                        // the task returns; onPostExecute then sees LoginID in strAgCode and a
                        // long token and starts the certificate task.
                        if(responseBody.contains("200") & responseBody.contains("RESULT_SUCCESS"))
                        {
                            String strParameters[];
                            responseBody=responseBody.replace("{","").replace("}","").replace("\"","");
                            strParameters= responseBody.split(",");
                            for (int j=0;j<strParameters.length;j++) {
                                String value[] = strParameters[j].split(":");
                                if(value[0].contains("token"))
                                    strAccesstoken = value[1];
                            }
                            shareData.putString("Accesstoken",strAccesstoken);
                            return null;
                        }
                        else
                            strResponse="MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", LoginID);
                    // Date of birth converted to the SQLite date form with a midnight time
                    // appended.
                    jsonObject.put("dob", dbHelp.ConvertToSQLiteDate(DOB)+"T00:00:00");
                    jsonObject.put("isMobileRequired", true);
                    jsonObject.put("captcha","");

                    enc_request_text = encodeRequest(jsonObject.toString());

                    ByteArrayEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                    getURL = "https://ebiz.licindia.in/BFFService/prelogin/forgot/generate";

                    HttpPost postview = new HttpPost(getURL);

                    postview.addHeader("content-type", "application/json");
                    postview.addHeader("accept-encryption", "EDB");
                    postview.addHeader("LOCALE", "IN_En");
                    postview.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                    postview.addHeader("Channel", "TEST");
                    postview.addHeader("Host", "ebiz.licindia.in");

                    postview.setEntity(entity);

                    HttpResponse response2 = client.execute(postview);
                    String responseBody = new BasicResponseHandler().handleResponse(response2);
                    if (responseBody.contains("The requested URL was rejected"))
                        strResponse = "RequestRejected";
                    else
                        responseBody = decodeResponse(responseBody);
                    // Each known error text sets its own code and ends the task; onPostExecute
                    // turns the codes into messages.
                    if (responseBody.contains("Invalid DOB") | responseBody.contains("Invalid Date Of Birth"))
                    {
                        strResponse="Invalid DOB";
                        return null;
                    }
                    else if (responseBody.contains("Active LIC Agents are required to submit written request"))
                    {
                        strResponse="Active LIC Agents are required to submit written request";
                        return null;
                    }
                    else if (responseBody.contains("The entered Password is invalid"))
                    {
                        strResponse="Invalid Password";
                        return null;
                    }
                    else if(responseBody.contains("UserID Disabled") &  responseBody.contains("30501"))
                    {
                        strResponse="Login Problem with this Id, Password, Kindly try again after 30 minutes.";
                        return null;
                    }
                    else if(responseBody.contains("Unable to connect to the network") |  responseBody.contains("FAILURE"))
                    {
                        strResponse="Network Problem";
                        return null;
                    }

                    // Reads the sign-in id, the OTP reference and the contact details from the
                    // flat reply; the first key test that matches decides which field gets the
                    // value.
                    String strParameters[];
                    responseBody=responseBody.replace("{","").replace("}","").replace("\"","");
                    strParameters= responseBody.split(",");
                    for (int j=0;j<strParameters.length;j++) {
                        String value[] = strParameters[j].split(":");
                        if(value[0].contains("idamId"))
                            strAdamId = value[1];
                        else if(value[0].contains("mobileOTPReference"))
                            strOtpReference = value[1];
                        else if(value[0].contains("custName"))
                            strClientName = value[1];
                        else if(value[0].contains("emailId"))
                            strClientEmail = value[1];
                        else if(value[0].contains("mobileNo"))
                            strClientMobile = value[1];
                    }
                }
                catch (Exception e)
                {e.getStackTrace();}

            } catch (Exception e) {
                e.getStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            Log.d("ANDRO_ASYNC",text[0]);
        }

        /**
         * Decides the next step. MPIN login or reused token: start the certificate task. OTP
         * reference present: show the OTP dialog. Otherwise a message chosen by strResponse is
         * shown.
         */
        @Override
        protected void onPostExecute(String unused) {

            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);

            // Needs an MPIN row for this login and a token longer than ten characters; the
            // non-short-circuit & evaluates both tests.
            if( Arrays.asList(strAgCode).contains(LoginID) & strAccesstoken.length()>10)
            {
                pg.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.VISIBLE);
                new OnlinePolicyCertificate.AsyncTaskCertificate().execute("");
            }
            else

            if(strOtpReference.length()>2)
            {
                try {

                    shareData.putString("AgencyCode",LoginID);
                    shareData.putString("AdamId",strAdamId);
                    shareData.putString("otpReference",strOtpReference);
                    shareData.putString("Accesstoken","");

                } catch (Exception e) {
                    e.getStackTrace();
                }

                // Not cancelable, so it closes only through the OTP submit step or through the
                // back and cancel buttons, which leave the activity.
                final Dialog dialog = new Dialog(OnlinePolicyCertificate.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.nbotp);
                dialog.setCancelable(false);


                txtOTP = dialog.findViewById(R.id.txtOTPPassword);
                lblResendOTP = dialog.findViewById(R.id.lblResendOTP);
                lblClinetDetail = dialog.findViewById(R.id.lblClientNameMobileEmail);
                String strNMob = strClientMobile.replace("+91", "").replace("+", "");
                String strClientNameDet = strClientName;
                String strMobile = strClientMobile;
                String strEmailId = strClientEmail;

                // The text goes through Html.fromHtml, where "\n" is plain whitespace; the mobile
                // number and email are shown in red.
                lblClinetDetail.setText(Html.fromHtml("Dear " + strClientNameDet + "\n Your OTP has been sent to your mobile number (<font  size='10' color='red'>" + strMobile + "</font>) OR email id (<font  size='10' color='red'>" + strEmailId + "</font>) Please enter in below box."));

                lblResendOTP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Network calls run on a worker thread because the platform rejects them
                        // on the main thread; toasts are posted back with runOnUiThread.
                        new Thread(() -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("idamId", strAdamId);
                            jsonObject.put("context", "signin");
                            enc_request_text = jsonObject.toString();

                            enc_request_text = encodeRequest(enc_request_text);

                            ByteArrayEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                            getURL = "https://ebiz.licindia.in/BFFService/login/resendotp";

                            HttpPost postview = new HttpPost(getURL);
                            postview.addHeader("content-type", "application/json");
                            postview.addHeader("accept-encryption", "EDB");
                            postview.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                            postview.setEntity(entity);

                            HttpResponse response3 = client.execute(postview);
                            String responseBody = new BasicResponseHandler().handleResponse(response3);

                            responseBody = decodeResponse(responseBody);

                            // Either "SUCCESS" or "200" counts; the new id and reference replace
                            // the old ones, so the next submit sends the latest reference.
                            if (responseBody.contains("SUCCESS") | responseBody.contains("200")) {
                                String strParameters[];
                                responseBody = responseBody.replace("{", "").replace("}", "").replace("\"", "");
                                strParameters = responseBody.split(",");
                                for (int j = 0; j < strParameters.length; j++) {
                                    String value[] = strParameters[j].split(":");
                                    if (value[0].contains("idamId"))
                                        strAdamId = value[1];
                                    else if (value[0].contains("otpReference"))
                                        strOtpReference = value[1];
                                }
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "OTP Sent to Registered Email Id/Mobile", Toast.LENGTH_LONG).show());
                                return;
                            } else
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Something went wrong, try later..", Toast.LENGTH_LONG).show());
                        } catch (Exception e) {
                            runOnUiThread(() -> Toast.makeText(getBaseContext(), "Exception: Something went wrong, try later..", Toast.LENGTH_LONG).show());
                        }
                        }).start();
                    }
                });

                ImageButton btnHeadBack = dialog.findViewById(R.id.btnBackHeading);
                btnHeadBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leaving closes the database and finishes the activity; the dialog is not
                        // dismissed first.
                        prcGoBack();
                    }
                });

                Button btnCancel = dialog.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        prcGoBack();
                    }
                });

                Button btnOTPSubmit = dialog.findViewById(R.id.btnOTPSubmit);
                btnOTPSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The OTP is read on the UI thread and captured as final before the worker
                        // thread starts.
                        final String strOTP = txtOTP.getText().toString();
                        new Thread(() -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("idamId", strAdamId);
                            jsonObject.put("otp", strOTP);
                            jsonObject.put("otpReference", strOtpReference);
                            enc_request_text = jsonObject.toString();

                            enc_request_text = encodeRequest(enc_request_text);

                            ByteArrayEntity entity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                            // The OTP, id and reference are sent encoded; the token in the reply
                            // is read below.
                            getURL = "https://ebiz.licindia.in//BFFService/login/validateotp";

                            HttpPost postview = new HttpPost(getURL);
                            postview.addHeader("content-type", "application/json");
                            postview.addHeader("accept-encryption", "EDB");
                            postview.addHeader("LOCALE", "IN_En");
                            postview.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
                            postview.setEntity(entity);

                            HttpResponse response2 = client.execute(postview);
                            String responseBody = new BasicResponseHandler().handleResponse(response2);
                            responseBody = decodeResponse(responseBody);

                            // A wrong OTP keeps the dialog open so the user can enter it again.
                            if (responseBody.contains("Invalid OTP")) {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Invalid OTP", Toast.LENGTH_LONG).show());
                                return;
                            } else if (responseBody.contains("Unable to connect to the network")) {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Problem with lic site, try later..", Toast.LENGTH_LONG).show());
                                runOnUiThread(() -> prcGoBack());
                            }
                            // Dismissal is posted to the UI thread, since the dialog belongs to
                            // it.
                            runOnUiThread(dialog::dismiss);

                            String strParameters[];
                            responseBody = responseBody.replace("{", "").replace("}", "").replace("\"", "");
                            strParameters = responseBody.split(",");
                            for (int j = 0; j < strParameters.length; j++) {
                                String value[] = strParameters[j].split(":");
                                // Matches the key "accesstoken" case-sensitively anywhere in the
                                // key text.
                                if (value[0].contains("accesstoken"))
                                    strAccesstoken = value[1];
                            }

                            // The token is saved even when empty; the certificate task starts only
                            // when it is longer than two characters.
                            shareData.putString("Accesstoken",strAccesstoken);
                            if(strAccesstoken.length()>2)
                            {
                                // The certificate task is created and executed on the UI thread,
                                // where AsyncTask is meant to be started.
                                runOnUiThread(() -> {
                                pg.setVisibility(View.VISIBLE);
                                lblProgress.setVisibility(View.VISIBLE);
                                new OnlinePolicyCertificate.AsyncTaskCertificate().execute("");
                                });
                            }
                        } catch (Exception e) {
                            // Proxy errors and time-outs get a fixed message; any other exception
                            // shows its own message text.
                            if(e.getMessage() != null && (e.getMessage().contains("Proxy Error") | e.getMessage().contains("Request Time-out")))
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Login Failed, No Response from site, Try Later", Toast.LENGTH_LONG).show());
                            else
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show());
                            e.getStackTrace();
                        }
                        }).start();
                    }
                });
                dialog.show();
            }
            else if (strResponse.contains("RequestRejected")) {
                Toast.makeText(getBaseContext(), "Request Rejected (Portal Issue), Please Try after 2 minutes Later.", Toast.LENGTH_LONG).show();
            }
            else if (strResponse.contains("Invalid DOB")) {
                Toast.makeText(getBaseContext(), "Invalid DOB.", Toast.LENGTH_LONG).show();
            }
            else if (strResponse.contains("Invalid Password")) {
                Toast.makeText(getBaseContext(), "Invalid Password\nEntering invalid password for 6 times may block your ID", Toast.LENGTH_LONG).show();
            }
            else if (strResponse.contains("Active LIC Agents are required to submit written request")) {
                Toast.makeText(getBaseContext(), "Active users need to submit form to LIC.", Toast.LENGTH_LONG).show();
            }
            else if (strResponse.contains("ValidPreviousLogin")) {

                pg.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.VISIBLE);
                new OnlinePolicyCertificate.AsyncTaskCertificate().execute("");
            }
            else if (strResponse.contains("MPIN Login does not work")) {
                Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
            }
            else
                Toast.makeText(getBaseContext(), "Problem with Login Details, Try with Proper login details.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes the base context through LocaleHelper.onAttach before the framework attaches it, so
     * resources loaded by this activity use the context it returns.
     */
    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
