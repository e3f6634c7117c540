/*
 * Logs an agent into a remote portal, pulls current policy data for each locally stored policy,
 * writes it back into the local SQLite database and lists the policies whose FUP changed. onCreate
 * opens both databases, clears the chInFUP flags, optionally loads stored MPIN logins, builds one
 * shared HTTP client and starts AsyncTaskAskLoginOTP. That task picks password, MPIN or
 * stored-token login; its onPostExecute either shows an OTP dialog (whose submit handler starts
 * the fetch) or starts AsyncTaskRenewalDue1 directly. The fetch task fills parallel arrays indexed
 * by iRec, and its onPostExecute runs Insert_Data, then dbHelp.prcAddAgency, then prcShowFUPSList.
 * Most request bodies pass through encodeRequest and replies through decodeResponse, secrets are
 * RSA-encrypted with publickey, and status travels between threads in fields such as strResponse
 * and strAccesstoken.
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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class OtherPoliciesFUPUpdateeBiz extends Activity {

    /**
     * Read-write handle to datafile.sqlite, opened in onCreate and closed in prcGoBack; both
     * tasks, Insert_Data and prcShowFUPSList query through it.
     */
    SQLiteDatabase Sdb;
    /**
     * Static, so it keeps its value for the life of the process; it becomes 1 once the database
     * copy has been exported and the add-on started, after which the back paths stop asking the
     * send question.
     */
    public static int isAW=0;
    String MASTER_DB = "mrtabledb.sqlite";
    /**
     * Absolute app database folder; onCreate joins it with DB_NAME and MASTER_DB to open both
     * files directly.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";
    /**
     * Sixty-four Base64 symbols followed by '=' at index 64; encode maps 6-bit values to these
     * characters, and decode and decode1 map characters back with indexOf, treating index 64 as
     * padding.
     */
    static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
    Databasehelper dbHelp = new Databasehelper(this);
    private SQLiteDatabase dbMaster;
    Context context = this;
    CommonFunctions clsfunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    ArrayList<MyPolicies_ListViewItems> list = new ArrayList<MyPolicies_ListViewItems>();
    MyPolicies_CustomizedListAdapter adapter;
    ListView list_view;
    ProgressBar pg;
    ShareData shareData;
    Button btnSendWhatsapp;
    TextView lblProgress, lblheading, lbllable, lblResendOTP;

    /**
     * Base64 text of an X.509-encoded RSA public key; rsaencrypt turns it into a key through
     * getPublicKey for every password, MPIN, app id and device id it encrypts.
     */
    String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";
    String android_id;
    String strAge, getURL;
    HttpEntity resEntityGet;
    HttpResponse responseGet;
    HttpGet get;

    /**
     * Parallel per-policy arrays: slot iRec holds the data of the iRec-th policy the fetch task
     * visited, and Insert_Data walks slots 0 to iRec-1.
     */
    String[] PolicyNo = new String[100000], OldFUP = new String[100000], Plan = new String[100000], strPStatus = new String[100000], strDOB = new String[100000];
    String[] strAddress = new String[100000], strMobile = new String[100000], LA_PrimeKey = new String[100000], DOC = new String[100000], FUP = new String[100000];
    /**
     * The four MPIN arrays start with 100 null slots and are replaced by exactly sized arrays in
     * prcGetUserkey when MPIN use is requested; the login task looks up LoginID in strAgCode and
     * reads the other three at the same index.
     */
    String[] PStatus = new String[100000], strBranch = new String[10000], strAgCode = new String[100], strUserKey = new String[100], strMobileNo = new String[100], strMPIN = new String[100];
    /**
     * iNoOfRec is the total row count for the progress label, iRowCnt the next MPIN slot, iRec the
     * next policy slot, iidone 1 only after the fetch loop ends without an early return, iFUPCount
     * the number of changed FUPs, and iWaitTime the integer read from the first GET.
     */
    int iNoOfRec = 0, iRowCnt = 0, iRec = 0, iidone = 0, iFUPCount = 0, iWaitTime = 0;
    CloseableHttpClient client;
    /**
     * LoginID is overwritten from the intent in onCreate; fromDate and toDate are assigned there
     * as well.
     */
    String LoginID = "00", LoginPass = "", DOB = "", LoginType = "", fromDate = "", toDate = "", strOption = "";
    AsyncTaskRenewalDue1 asyncTask = null;
    /**
     * strResponse serves both as the raw reply body and as a short outcome text that onPostExecute
     * of the login task matches by substring; strAdamId and strOtpReference carry the OTP
     * exchange, and strAccesstoken is the Authorization value for policy searches.
     */
    String strResponse = "", strAdamId = "", strOtpReference = "", strAccesstoken = "", enc_request_text = "";
    EditText txtOTP;

    /**
     * Returns {previous month, its year}: month 5 of year 10 gives {4, 10}, while month 1 gives
     * prevMonth 0, so the result wraps to {12, 9}.
     */
    public static int[] getMonthYear(int month, int year){
        int[] result = new int[2];
        int prevMonth = month - 1;
        if (prevMonth == 0){
            result[0] = month + 11;
            result[1] = year -1;
        }else{
            result[0] = prevMonth;
            result[1] = year;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; views from it are shared by the tasks
        // and dialogs in this activity.
        setContentView(R.layout.nbdownloadsave);
        lblheading = findViewById(R.id.lblHeading);
        lbllable = findViewById(R.id.lblpolicy);
        list_view = findViewById(R.id.listview);
        btnSendWhatsapp = findViewById(R.id.btnSendWhatsapp);
        pg = findViewById(R.id.progressBarSteps);
        lblProgress = findViewById(R.id.lblProgress);
        // Tints the indeterminate spinner, which stays visible until the login task's
        // onPostExecute hides it.
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
        pg.setVisibility(View.VISIBLE);
        lblProgress.setVisibility(View.VISIBLE);

        // Device id sent, RSA-encrypted, as deviceId in the MPIN login body.
        android_id = Settings.Secure.getString(OtherPoliciesFUPUpdateeBiz.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // All four extras come from the launching intent; LoginPass and DOB feed the password
        // login, and strOption decides both which policies are fetched and which result message is
        // shown.
        LoginID = getIntent().getStringExtra("LoginId");
        LoginPass = getIntent().getStringExtra("Pass");
        DOB = getIntent().getStringExtra("DOB");
        strOption = getIntent().getStringExtra("Option");
        lblheading.setText("Online FUP Download");
        fromDate = "01/01/1980";
        toDate = "01/01/2030";
        shareData= new ShareData(getApplicationContext());

        // Both files are opened read-write here and closed only in prcGoBack, so every later query
        // relies on these handles staying open.
        Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null, SQLiteDatabase.OPEN_READWRITE);
        // Clears the changed-FUP flag on every existing row so that prcShowFUPSList, which filters
        // on chInFUP=1, lists only rows Insert_Data adds during this run; SQLite table names
        // ignore case, so this is the FUPUpdate table.
        Sdb.execSQL("Update FUPUPDate set chInFUP=0");

        // The UseMPIN extra must be present, because contains is called on it directly.
        String strYesNoValue=(getIntent().getStringExtra("UseMPIN"));
        if (strYesNoValue.contains("Yes")) {
            // Must run before the login task starts, because doInBackground decides between MPIN
            // and password login by searching strAgCode.
            prcGetUserkey();
        }

        try {
            // Timeouts: 30 s to get a pooled connection, 30 s to connect and 60 s of socket
            // silence; up to 10 redirects are followed, but a circular one is refused.
            RequestConfig.Builder requestBuilder = RequestConfig.custom();
            requestBuilder = requestBuilder.setCircularRedirectsAllowed(false);
            requestBuilder = requestBuilder.setConnectionRequestTimeout(30 * 1000);
            requestBuilder = requestBuilder.setConnectTimeout(30 * 1000);
            requestBuilder = requestBuilder.setMaxRedirects(10);
            requestBuilder = requestBuilder.setSocketTimeout(60 * 1000);

            // Default SSL context with the browser-compatible hostname verifier; the resulting
            // client is shared by every request in this class and is also handed to
            // dbHelp.prcAddAgency.
            SSLContext sslContext = SSLContexts.createDefault();
            SSLConnectionSocketFactory belSSL = new SSLConnectionSocketFactory(sslContext, null, null, SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            // Retries are disabled, so a failed request reaches the caller's catch block after a
            // single attempt.
            client = HttpClientBuilder.create().disableAutomaticRetries().setSSLSocketFactory(belSSL).setDefaultRequestConfig(requestBuilder.build()).build();
            // Login starts only if the client was built; if building throws, the catch below
            // records the stack and the progress views stay visible.
            new AsyncTaskAskLoginOTP().execute("");
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // Header back button: before any export it asks whether to send messages, and afterwards
        // it leaves directly; unlike onKeyUp it asks even when iFUPCount is 0.
        ImageButton img = findViewById(R.id.btnBackHeading);
        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isAW == 0) {
                    showOptionBox();
                } else {
                    prcGoBack();
                    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                }
            }
        });

        // Visible only when prcShowFUPSList produced more than one row; it makes sure a TABSMS
        // folder exists under Downloads on API 29 and later, or under the external storage root on
        // older versions, before exporting.
        btnSendWhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    File sd;
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    }else{
                        sd = Environment.getExternalStorageDirectory();
                    }
                    File file = new File(sd, "/TABSMS");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // When the add-on package is absent the user is offered its download;
                    // otherwise isAW is set first so later back presses skip the prompt, the
                    // database is copied out and the add-on's action is started.
                    boolean isAppInstalled = appInstalledOrNot("com.shinetab.notify");
                    if (!isAppInstalled) {
                        showDownloadBox("To use this facility click Yes to download add-on app");
                    } else {
                        isAW = 1;
                        exportDBTABSMS();
                        Intent i = new Intent("com.shinetab.notify.FUPS");
                        startActivity(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * The button labelled "No" is registered as the positive button and leaves the screen, while
     * the one labelled "Yes" is the negative button and runs the same export-and-launch steps as
     * the send button before dismissing.
     */
    private void showOptionBox() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Do you want to send Thanks whatsapp messages?");
        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                prcGoBack();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });
        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    File sd;
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    }else{
                        sd = Environment.getExternalStorageDirectory();
                    }
                    File file = new File(sd, "/TABSMS");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    boolean isAppInstalled = appInstalledOrNot("com.shinetab.notify");
                    if (!isAppInstalled) {
                        showDownloadBox("To use this facility click Yes to download add-on app");
                    } else {
                        isAW = 1;
                        exportDBTABSMS();
                        Intent i = new Intent("com.shinetab.notify.FUPS");
                        startActivity(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Copies the live datafile.sqlite into TABSMS as ShineTAB.backup followed by the day, month
     * and four-digit year run together, so there is one file name per day and a second export on
     * the same day overwrites the first.
     */
    private void exportDBTABSMS() {
        try {
            Time today = new Time();
            today.setToNow();
            String date = today.format("%d%m%Y");
            File sd;
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            }else{
                sd = Environment.getExternalStorageDirectory();
            }
            // The data directory joined with the relative path below resolves to the same
            // databases folder as DB_PATH; the doubled slashes collapse when the File path is
            // normalised.
            File data = Environment.getDataDirectory();
            FileChannel source;
            FileChannel destination;
            String currentDBPath = "//data//com.obbemex.shinetab//databases//" + DB_NAME;
            String backupDBPath = "/TABSMS/ShineTAB.backup" + date;
            File currentDB = new File(data, currentDBPath);
            File backupDB = new File(sd, backupDBPath);
            // When the target folder is not writable nothing is copied and no message is shown;
            // only an exception produces the "Backup Failed!" toast.
            if (sd.canWrite()) {
                source = new FileInputStream(currentDB).getChannel();
                destination = new FileOutputStream(backupDB).getChannel();
                // transferFrom copies from position 0 up to the source size, so the backup mirrors
                // the database file byte for byte at this moment.
                destination.transferFrom(source, 0, source.size());
                source.close();
                destination.close();
            }
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
            Toast.makeText(getApplicationContext(), "Backup Failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-cancelable prompt; "Yes" opens the download screen with Type TABSMS under request code
     * 0, and "No" just closes the dialog.
     */
    private void showDownloadBox(String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Message);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            dialog.cancel();
                            Intent i = new Intent(OtherPoliciesFUPUpdateeBiz.this, download.class);
                            i.putExtra("Type", "TABSMS");
                            startActivityForResult(i, 0);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Restore: " + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not visible to this app, and
     * that case is reported as not installed.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Writes the fetched data for slots 0 to iRec-1 inside one transaction; each record has its
     * own try, so a bad record is skipped without aborting the others, and the transaction commits
     * as long as the loop finishes.
     */
    private void Insert_Data() {
        try {
            SimpleDateFormat formatter;
            String ConvertedDate="";
            Sdb.beginTransaction();
            // Fetched dates are parsed as day-month-year after every '/' is turned into '-'.
            formatter = new SimpleDateFormat("dd-MM-yyyy");
            for (int i = 0; i < iRec; i++) {
                try {
                    // A DOB longer than 8 characters is treated as a full date; anything shorter,
                    // or null, gives age 0.
                    if (strDOB[i] != null && strDOB[i].length() > 8) {
                        Date birthDate = formatter.parse(strDOB[i].replace("/", "-"));
                        Date commencementDate = formatter.parse(DOC[i].replace("/", "-"));
                        // Both dates are turned into whole days since the epoch; integer division
                        // by 365 truncates before Math.round, so 12000 days between birth and
                        // commencement gives 32, not 33.
                        int firstDays = (int) (birthDate.getTime() / (60 * 60 * 24 * 1000));
                        int secondDays = (int) (commencementDate.getTime() / (60 * 60 * 24 * 1000));
                        int ageYear = Math.round((secondDays - firstDays) / 365);
                        strAge = "" + ageYear;
                    } else {
                        strAge = "0";
                    }
                    ContentValues cv = new ContentValues();
                    // A null strDOB (the policy search failed for this slot) throws here, so the
                    // inner catch skips the whole record, including its FUP update.
                    cv.put("R_DOB", dbHelp.ConvertToSQLiteDate(strDOB[i].replace("/", "-")));
                    cv.put("Age", strAge);
                    if (strAddress[i] != null) {
                        // Commas are removed rather than collapsed, longest run first: "A,,,,B"
                        // and "A,,B" both become "AB", and a run of five leaves a single ",".
                        cv.put("Address", strAddress[i].replace(",,,,", "").replace(",,,", "").replace(",,", ""));
                    }

                    // The family member row is matched on the fetched LA_PrimeKey, which is joined
                    // into the WHERE clause as it is.
                    Sdb.update("FamilyMemberMaster", cv, "PrimeKey=" + LA_PrimeKey[i], null);

                    // The stored FUP is converted by dbHelp.ConvertToDate and compared by
                    // containment with the fetched FUP after '/' becomes '-'; a change is recorded
                    // only when the stored value is longer than 4 characters and does not contain
                    // the new one.
                    ConvertedDate=dbHelp.ConvertToDate(dbHelp.getSingleStr(Sdb,"Select FUPDate from Policies where PolicyNo='"+PolicyNo[i]+"'"));
                    if (ConvertedDate.length()>4 & ConvertedDate.contains(FUP[i].replace("/", "-")) == false) {
                        iFUPCount+=1;
                        ContentValues cv1 = new ContentValues();
                        cv1.put("PolicyNo", PolicyNo[i]);
                        cv1.put("OldFUP", dbHelp.ConvertToSQLiteDate(ConvertedDate));
                        cv1.put("NewFUP", dbHelp.ConvertToSQLiteDate(FUP[i].replace("/", "-")));
                        cv1.put("chInFUP", 1);
                        // Rows with chInFUP 1 are exactly what prcShowFUPSList later selects, and
                        // the OldFUP kept here becomes its "Old FUP" line.
                        Sdb.insert("FUPUpdate", null, cv1);
                    }
                    ContentValues cv2 = new ContentValues();
                    cv2.put("FUPDate", dbHelp.ConvertToSQLiteDate(FUP[i].replace("/", "-")));
                    cv.put("BranchNo",strBranch[i]);
                    // The Policies row gets the fetched FUP whether or not it changed.
                    Sdb.update("Policies", cv2, "PolicyNo=" + PolicyNo[i], null);

                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
            // Marks the transaction for commit; endTransaction in the finally block commits only
            // when this line was reached and rolls back otherwise.
            Sdb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Sdb.endTransaction();
        }
    }

    /**
     * Rebuilds the list of policies changed in this run: it binds an empty adapter first, then
     * reads every Policies row joined to its member whose PolicyNo is flagged in FUPUpdate, and
     * builds one display item per row.
     */
    private void prcShowFUPSList() {
        try {
            list.clear();
            adapter = new MyPolicies_CustomizedListAdapter(this, R.id.listview, list, "Birthday", Sdb, dbMaster);
            list_view.setAdapter(adapter);
            Cursor c = Sdb.rawQuery("Select MemberName,PolicyNo,FUPDate,'Plan',TotalPremium,DOC,Term,PPT,PayMode From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PolicyNo in (Select PolicyNo From FUPUpdate Where chInFUP=1)", null);
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                String strFUP="",strPlan="",strPremium="",strOffline="",strOldFUP="";
                // A FUP value containing "0000" is shown as fully paid instead of being converted
                // as a date.
                if (c.getString(2).contains("0000")) {
                    strFUP="New FUP: All Paid";
                }else{
                    strFUP="New FUP:  " + dbHelp.ConvertToDate(c.getString(2));
                }
                // The plan label comes from a separate single-value query on Policies by policy
                // number.
                strPlan="Plan: " + dbHelp.getSingleStr(Sdb, "Select Plan From Policies Where PolicyNo='" + c.getString(1) + "'");
                double dSSTax=0;
                double TotalPremium = 0;
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
                Date strDate1 = null,strDate2=null;
                try {
                    // Column 5 is DOC and column 2 the new FUP; both go through ConvertToDate and
                    // are parsed as day-month-year.
                    strDate1 = sdfDate.parse(dbHelp.ConvertToDate(c.getString(5)));
                    strDate2 = sdfDate.parse(dbHelp.ConvertToDate(c.getString(2)));
                    int firstDays = (int) (strDate2.getTime()/(60*60*24*1000));
                    int secondDays = (int) (strDate1.getTime()/(60*60*24*1000));
                    int diff= firstDays - secondDays;
                    int dayDiff=diff;
                    // whole years between commencement and FUP
                    double diffv = dayDiff / 365;
                    // Rate type 2 is used once the FUP is at least one whole year after
                    // commencement and type 1 before that; the premium then gains that percentage,
                    // for example 10000 at 4.5 gives 10450 before rounding.
                    if (diffv >= 1) {
                        dSSTax=gc.prcSTaxPercentage(c.getString(3),2);
                        TotalPremium = (Integer.parseInt(c.getString(4)) * dSSTax) / 100 + Integer.parseInt(c.getString(4));
                    }else{
                        dSSTax=gc.prcSTaxPercentage(c.getString(3),1);
                        TotalPremium = (Integer.parseInt(c.getString(4)) * dSSTax) / 100 + Integer.parseInt(c.getString(4));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Date.getYear counts from 1900, so adding 1900 gives the calendar year; from 2014
                // on, the tax-inclusive rounded total is shown, otherwise the stored premium with
                // separators. The non-short-circuit '|' evaluates both sides.
                if (strDate1.getYear()+1900>=2014|c.getString(3).contains("807"))
                    strPremium=  "Premium: " + "\u20B9 " + clsfunctions.fnIntwithComma(""+Math.round(TotalPremium));
                else
                    strPremium= "Premium: " + "\u20B9 " + clsfunctions.fnIntwithComma(c.getString(4));

                // Rows that have stored online details for the policy get a hint pointing to them,
                // otherwise "No".
                if(dbHelp.GetSingleRecordInt(Sdb, "SELECT Count(PolicyNo) FROM PoliciesOnlineDetails Where PolicyNo='" + c.getString(1) + "'") > 0)
                    strOffline="See offline loan/surrender details";
                else
                    strOffline="No";
                //Old FUP
                strOldFUP=clsfunctions.GETSINGLEStr(Sdb,"Select OldFUP From FUPUpdate Where PolicyNo='"+c.getString(1)+"'");
                // The list title joins policy number and member name; the old FUP comes from the
                // FUPUpdate row that Insert_Data wrote.
                list.add(new MyPolicies_ListViewItems((c.getString(1)+ "- "+ c.getString(0)),"Old FUP: " + dbHelp.ConvertToDate(strOldFUP),strFUP,strPlan,strPremium,"",c.getString(1),strOffline,"","LIC"));
                c.moveToNext();
            }
            // The count comes from iFUPCount as Insert_Data incremented it, which can differ from
            // the number of rows shown.
            lbllable.setVisibility(View.VISIBLE);
            lbllable.setText(iFUPCount+" FUP's Updated");
            // The adapter is rebound in "FUPUpdated" mode over the filled list, so the view shows
            // the final rows at once.
            adapter = new MyPolicies_CustomizedListAdapter(this, R.id.listMPlan, list, "FUPUpdated", Sdb, dbMaster);
            list_view.setAdapter(adapter);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Information dialog whose OK button leaves the screen through prcGoBack.
     */
    private void ShowDialogBoxonSave(String Message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setTitle("Information");
        alertDialogBuilder.setMessage(Message);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int id) {
                prcGoBack();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });
        AlertDialog infoDialog = alertDialogBuilder.create();
        infoDialog.show();
    }

    /**
     * Cancels the fetch task first, which interrupts it and ends its loop through isCancelled,
     * then closes whichever database handles are still open and finishes the activity.
     */
    private void prcGoBack() {
        if (asyncTask != null) asyncTask.cancel(true);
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
     * Chooses and performs one of three logins in the background and leaves its outcome in fields;
     * onPostExecute reads those fields on the UI thread to decide what happens next.
     */
    class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lblProgress.setText("Logging Portal..Please wait...");
        }

        @Override
        protected String doInBackground(String... strReq) {
            try {
                // The first GET fetches a single number; a non-numeric reply throws in parseInt
                // and skips every login branch, so onPostExecute falls through to its generic
                // message.
                getURL = "http://api.vendor.example/data.ashx?t=6&query=select isworking from LICServerInfo where sProduct='TAB'";
                // HttpGet rejects raw spaces in a URI, so they are percent-encoded by hand before
                // the request is built.
                getURL = getURL.replace(" ", "%20");
                get = new HttpGet(getURL);
                responseGet = client.execute(get);
                resEntityGet = responseGet.getEntity();
                strResponse = EntityUtils.toString(resEntityGet);
                iWaitTime = Integer.parseInt(strResponse);
                // Password login runs when LoginID is not an MPIN agency and either the stored
                // token is 3 characters or fewer or the stored agency code does not contain
                // LoginID; the non-short-circuit '|' evaluates both reads.
                if (Arrays.asList(strAgCode).contains(LoginID)==false && (shareData.getString("Accesstoken").length()<=3|shareData.getString("AgencyCode").contains(LoginID)==false)) {
                    JSONObject jo = new JSONObject();
                    jo.put("userId", LoginID);
                    // The password is RSA-encrypted, and DOB is converted by ConvertToSQLiteDate
                    // with a midnight time appended.
                    jo.put("password", rsaencrypt(LoginPass,publickey));
                    jo.put("userRole", "Agent");
                    jo.put("dob", dbHelp.ConvertToSQLiteDate(DOB) + "T00:00:00");
                    // The JSON body is wrapped by encodeRequest, and the reply below is unwrapped
                    // by decodeResponse before any text is matched.
                    enc_request_text = encodeRequest(jo.toString());
                    ByteArrayEntity input=new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                    getURL = "https://ebiz.licindia.in/BFFService/v1.0/login/authenticate";

                    HttpPost httppost = new HttpPost(getURL);
                    httppost.addHeader("content-type","application/json");
                    httppost.addHeader("accept-encryption","EDB");
                    httppost.addHeader("LOCALE","IN_En");
                    httppost.addHeader("LOCALE","IN_En");
                    httppost.setEntity(input);
                    CloseableHttpResponse clientReq = client.execute(httppost);
                    ResponseHandler<String> handlerPost = new BasicResponseHandler();
                    // BasicResponseHandler throws for HTTP status 300 and above, so error replies
                    // land in the outer catch instead of being matched below.
                    String strResult = handlerPost.handleResponse(clientReq);
                    strResult=decodeResponse(strResult);

                    // Known error texts are turned into short outcome strings that onPostExecute
                    // matches; returning early leaves strOtpReference empty, so the OTP dialog is
                    // not shown.
                    if (strResult.contains("Invalid DOB")|strResult.contains("Invalid Date Of Birth")) {
                        strResponse = "Invalid DOB";
                        return null;
                    } else if (strResult.contains("Active LIC Agents are required to submit written request")) {
                        strResponse = "Active LIC Agents are required to submit written request";
                        return null;
                    } else if (strResult.contains("The entered Password is invalid")) {
                        strResponse = "Invalid Password";
                        return null;
                    }else if (strResult.contains("UserID Disabled")& strResult.contains("30501")) {
                        strResponse = "Login Problem with this Id, Password, Kindly try again after 30 minutes.";
                        return null;
                    }else if (strResult.contains("Unable to connect to the network")|strResult.contains("FAILURE")) {
                        strResponse = "Network Problem";
                        return null;
                    }
                    // The reply is flattened instead of parsed: braces and quotes are dropped,
                    // then split on ',' and ':'. For {"idamId":"A1","otpReference":"R9"} this
                    // gives strAdamId "A1" and strOtpReference "R9"; a value that itself holds ','
                    // or ':' is cut at that character.
                    strResult = strResult.replace("{", "");
                    strResult = strResult.replace("}", "");
                    strResult = strResult.replace("\"", "");
                    String[] arrStr = strResult.split(",");
                    for (int i=0;i< arrStr.length;i++) {
                        String[] arrvryStr = arrStr[i].split(":");
                        if(arrvryStr[0].contains("idamId"))
                            strAdamId=arrvryStr[1];
                        else if(arrvryStr[0].contains("otpReference"))
                            strOtpReference=arrvryStr[1];
                    }
                }else if (Arrays.asList(strAgCode).contains(LoginID)==true) {
                    // MPIN login with the stored agency credentials
                    int iIndex = Arrays.asList(strAgCode).indexOf(LoginID);
                    // MPIN login uses the stored row at the same index as LoginID; unlike the
                    // other requests, this body is sent as plain JSON and its reply is read
                    // without decodeResponse.
                    JSONObject jo = new JSONObject();
                    jo.put("mpin", rsaencrypt(strMPIN[iIndex], publickey));
                    jo.put("mobileNumber", strMobileNo[iIndex]);
                    jo.put("userKey", strUserKey[iIndex]);
                    // In org.json, putting a null value removes the key, so remmberme is absent
                    // from the body that is sent.
                    jo.put("remmberme", null);
                    jo.put("appId", rsaencrypt("AgentPortal", publickey));
                    jo.put("deviceId", rsaencrypt(android_id, publickey));
                    enc_request_text = jo.toString();
                    ByteArrayEntity input = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                    getURL = "https://ebiz.licindia.in/intellect-platform-services/v1.0/mpin/loginmpin";
                    HttpPost httppost = new HttpPost(getURL);
                    httppost.addHeader("content-type", "application/json");
                    httppost.addHeader("accept-encryption", "EDB");
                    httppost.addHeader("LOCALE", "IN_En");
                    httppost.setEntity(input);
                    CloseableHttpResponse clientReq = client.execute(httppost);
                    ResponseHandler<String> handlerPost = new BasicResponseHandler();
                    String strResult = handlerPost.handleResponse(clientReq);
                    // Success is detected by substring; every key containing "token" overwrites
                    // strAccesstoken, so the last matching key wins.
                    if (strResult.contains("200")|strResult.contains("RESULT_SUCCESS")) {
                        strResult = strResult.replace("{", "");
                        strResult = strResult.replace("}", "");
                        strResult = strResult.replace("\"", "");
                        String[] arrStr = strResult.split(",");
                        for (int i=0;i< arrStr.length;i++) {
                            String[] arrvryStr = arrStr[i].split(":");
                            if(arrvryStr[0].contains("token"))
                                strAccesstoken=arrvryStr[1];
                        }
                        // The token is stored in ShareData, so a later run can take the
                        // stored-token branch without an OTP.
                        shareData.putString("Accesstoken",strAccesstoken);
                    } else {
                        // This text is matched by onPostExecute and shown to the user as it
                        // stands.
                        strResponse = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
                    }
                }else{
                    // Stored-token branch: the saved token is sent as Authorization together with
                    // the encrypted password, and the stored session is taken as reusable when the
                    // decoded reply contains "200" together with either of the two phrases tested
                    // below.
                    try {
                        strAccesstoken="";
                        strAccesstoken=shareData.getString("Accesstoken");
                        JSONObject jo = new JSONObject();
                        jo.put("password", rsaencrypt(LoginPass,publickey));
                        jo.put("userRole", "Agent");
                        enc_request_text =encodeRequest(jo.toString());
                        ByteArrayEntity input = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                        getURL = "https://ebiz.licindia.in/BFFService/login/validate/secure";
                        HttpPost httppost = new HttpPost(getURL);
                        httppost.addHeader("content-type", "application/json");
                        httppost.addHeader("accept-encryption", "EDB");
                        httppost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                        httppost.addHeader("Authorization", strAccesstoken);
                        httppost.setEntity(input);
                        CloseableHttpResponse clientReq = client.execute(httppost);
                        ResponseHandler<String> handlerPost = new BasicResponseHandler();
                        String strResult = handlerPost.handleResponse(clientReq);

                        strResult=decodeResponse(strResult);
                        boolean boolLoginValid=strResult.contains("200");
                        boolean boolLoginValid1=strResult.contains("Authentication Suceess");
                        // '&' and '|' are non-short-circuit here; "200" is required in every case,
                        // and either phrase then sets the ValidPreviousLogin outcome.
                        if ((boolLoginValid1|strResult.contains("Invalid Username and Password")) & boolLoginValid) {
                            strResponse = "ValidPreviousLogin";
                        }
                    } catch (Exception e) {
                        if (Arrays.asList(strAgCode).contains(LoginID)==true) {
                            strResponse = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
                        }
                        e.getStackTrace();
                    }
                }
            } catch (Exception e) {
                if (Arrays.asList(strAgCode).contains(LoginID)==true) {
                    strResponse = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
                }
                e.getStackTrace();
            }
            // The return value is unused; all results reach onPostExecute through fields.
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        /**
         * Decision order: an MPIN agency with a token longer than 10 characters goes straight to
         * the fetch, then a pending OTP reference opens the OTP dialog, and otherwise strResponse
         * picks the message or, for ValidPreviousLogin, also starts the fetch.
         */
        @Override
        protected void onPostExecute(String unused) {
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            if (Arrays.asList(strAgCode).contains(LoginID)==true & strAccesstoken.length()>10) {
                pg.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.VISIBLE);
                asyncTask = new AsyncTaskRenewalDue1();
                asyncTask.execute("");
            }else if (strOtpReference.length() > 2) {
                //Save Values
                try {
                    // The token is cleared when the OTP details are saved, so if the OTP is never
                    // completed the next run sees a token of 3 characters or fewer and takes
                    // password login again.
                    shareData.putString("AgencyCode",LoginID);
                    shareData.putString("AdamId",strAdamId);
                    shareData.putString("otpReference",strOtpReference);
                    shareData.putString("Accesstoken","");
                }catch (Exception ex){
                    ex.getStackTrace();
                }
                // Non-cancelable, so the user leaves it only through submit, cancel or the back
                // image, and the last two close the whole screen.
                final Dialog dialogOTP = new Dialog(OtherPoliciesFUPUpdateeBiz.this);
                dialogOTP.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogOTP.setContentView(R.layout.nbotp);
                dialogOTP.setCancelable(false);
                txtOTP = dialogOTP.findViewById(R.id.txtOTPPassword);
                lblResendOTP = dialogOTP.findViewById(R.id.lblResendOTP);
                lblResendOTP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Network calls run on a plain thread, and toasts return to the UI thread
                        // through runOnUiThread; a successful resend replaces strAdamId and
                        // strOtpReference that the next submit sends.
                        new Thread(() -> {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("idamId",strAdamId);
                            jo.put("context", "signin");
                            enc_request_text = encodeRequest(jo.toString());
                            ByteArrayEntity input=new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                            getURL = "https://ebiz.licindia.in/BFFService/login/resendotp";

                            HttpPost httppost = new HttpPost(getURL);
                            httppost.addHeader("content-type","application/json");
                            httppost.addHeader("accept-encryption","EDB");
                            httppost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                            httppost.setEntity(input);

                            CloseableHttpResponse clientReq = client.execute(httppost);
                            ResponseHandler<String> handlerPost = new BasicResponseHandler();
                            strResponse = handlerPost.handleResponse(clientReq);
                            strResponse=decodeResponse(strResponse);

                            if (strResponse.contains("SUCCESS")|strResponse.contains("200")) {
                                strResponse = strResponse.replace("{", "");
                                strResponse = strResponse.replace("}", "");
                                strResponse = strResponse.replace("\"", "");
                                String[] arrStr = strResponse.split(",");
                                for (int i=0;i< arrStr.length;i++) {
                                    String[] arrvryStr = arrStr[i].split(":");
                                    if(arrvryStr[0].contains("idamId"))
                                        strAdamId=arrvryStr[1];
                                    else if(arrvryStr[0].contains("otpReference"))
                                        strOtpReference=arrvryStr[1];
                                }
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "OTP Sent to Registered Email Id/Mobile", Toast.LENGTH_LONG).show());
                            } else {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Something went wrong, try later..", Toast.LENGTH_LONG).show());
                            }
                        } catch (Exception ex) {
                            runOnUiThread(() -> Toast.makeText(getBaseContext(), "Exception: Something went wrong, try later..", Toast.LENGTH_LONG).show());
                        }
                        }).start();
                    }
                });
                ImageButton imgNBBack = dialogOTP.findViewById(R.id.btnBackHeading);
                imgNBBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prcGoBack();
                    }
                });
                Button btnCancel = dialogOTP.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prcGoBack();
                    }
                });

                Button btnSubmit = (Button)dialogOTP.findViewById(R.id.btnOTPSubmit);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The OTP is read from the view on the UI thread before the worker thread
                        // starts, because views may only be touched there.
                        final String strOTP = txtOTP.getText().toString();
                        new Thread(() -> {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("idamId", strAdamId);
                            jo.put("otp", strOTP);
                            jo.put("otpReference", strOtpReference);
                            enc_request_text = encodeRequest(jo.toString());
                            ByteArrayEntity input=new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                            getURL = "https://ebiz.licindia.in//BFFService/login/validateotp";

                            HttpPost httppost = new HttpPost(getURL);
                            httppost.addHeader("content-type","application/json");
                            httppost.addHeader("accept-encryption","EDB");
                            httppost.addHeader("LOCALE","IN_En");
                            httppost.setEntity(input);

                            CloseableHttpResponse clientReq = client.execute(httppost);
                            ResponseHandler<String> handlerPost = new BasicResponseHandler();
                            strResponse = handlerPost.handleResponse(clientReq);
                            strResponse = decodeResponse(strResponse);
                            // Returning here keeps the dialog open, so the user can correct the
                            // OTP and submit again.
                            if (strResponse.contains("Invalid OTP")) {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Invalid OTP", Toast.LENGTH_LONG).show());
                                return;
                            }else if(strResponse.contains("Unable to connect to the network")) {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Problem with lic site, try later..", Toast.LENGTH_LONG).show());
                                runOnUiThread(() -> prcGoBack());
                            }
                            // The dialog is closed before the reply is parsed; the access token is
                            // taken from the last key containing "accesstoken", matched
                            // case-sensitively.
                            runOnUiThread(dialogOTP::dismiss);
                            //GET Access Token
                            strResponse = strResponse.replace("{", "");
                            strResponse = strResponse.replace("}", "");
                            strResponse = strResponse.replace("\"", "");
                            String[] arrStr = strResponse.split(",");
                            for (int i=0;i< arrStr.length;i++) {
                                String[] arrvryStr = arrStr[i].split(":");
                                if(arrvryStr[0].contains("accesstoken"))
                                    strAccesstoken=arrvryStr[1];
                            }

                            // The value is saved even when it is empty, and the fetch starts only
                            // when it is longer than 2 characters.
                            shareData.putString("Accesstoken",strAccesstoken);
                            if(strAccesstoken.length()>2) {
                                // The fetch task is created and executed on the UI thread, as
                                // AsyncTask requires.
                                runOnUiThread(() -> {
                                pg.setVisibility(View.VISIBLE);
                                lblProgress.setVisibility(View.VISIBLE);
                                asyncTask = new AsyncTaskRenewalDue1();
                                asyncTask.execute("");
                                });
                            }
                        } catch (Exception ex) {
                            // getMessage can be null, so the exception's toString is used instead
                            // to pick and show the message.
                            String strMessage = ex.getMessage() != null ? ex.getMessage() : ex.toString();
                            if(strMessage.contains("Proxy Error")|strMessage.contains("Request Time-out"))
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Login Failed, No Response from site, Try Later", Toast.LENGTH_LONG).show());
                            else
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), strMessage, Toast.LENGTH_LONG).show());
                            ex.getStackTrace();
                        }
                        }).start();
                    }
                });
                dialogOTP.show();
            }else if(strResponse.contains("Invalid DOB")) {
                Toast.makeText(getBaseContext(), "Invalid DOB.", Toast.LENGTH_LONG).show();
            }else if(strResponse.contains("Invalid Password")) {
                Toast.makeText(getBaseContext(), "Invalid Password\nEntering invalid password for 6 times may block your ID", Toast.LENGTH_LONG).show();
            }else if(strResponse.contains("Active LIC Agents are required to submit written request")) {
                Toast.makeText(getBaseContext(), "Active users need to submit form to LIC.", Toast.LENGTH_LONG).show();
            }else if(strResponse.contains("ValidPreviousLogin")) {
                pg.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.VISIBLE);
                asyncTask = new AsyncTaskRenewalDue1();
                asyncTask.execute("");
            }else if(strResponse.contains("MPIN Login does not work")) {
                Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getBaseContext(), "Problem with Login Details, Try with Proper login details.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Walks the selected local policies one by one, posts a policy search for each and stores the
     * fields of each successful reply in the parallel arrays.
     */
    class AsyncTaskRenewalDue1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the outcome left by login so that only this task's text remains in
            // strResponse.
            strResponse = "";
            lblProgress.setText("Getting " + strOption + " of Other Polices..Please Wait...");
        }

        protected String doInBackground(String... strReq) {
            Cursor c;
            // OWNFUP selects policies whose agency code equals LoginID, and any other option
            // selects those of every other agency; LoginID is bound as a parameter.
            if (strOption.contains("OWNFUP")) {
                c = Sdb.rawQuery("Select Policies.PrimeKey,PolicyNo,LA_PrimeKey,FUPDate From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And Agency_PrimeKey in (Select PrimeKey From AgencyMaster Where AgencyCode in (?))", new String[]{String.valueOf(LoginID)});
            }else{
                c = Sdb.rawQuery("Select Policies.PrimeKey,PolicyNo,LA_PrimeKey,FUPDate From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And Agency_PrimeKey in (Select PrimeKey From AgencyMaster Where AgencyCode Not in (?))", new String[]{String.valueOf(LoginID)});
            }

            c.moveToFirst();
            iNoOfRec = c.getCount();
            // The loop also stops when prcGoBack cancels the task, and iidone is still set
            // afterwards in that case.
            while (c.isAfterLast() == false && !isCancelled()) {
                System.out.println("PolicyNo: "+ c.getString(1));

                try {
                    JSONObject jo = new JSONObject();
                    jo.put("policyNo", c.getString(1));
                    // Slot data is set before the request, so a failed search leaves FUP, DOC and
                    // strDOB null at this slot, and Insert_Data then skips the record.
                    PolicyNo[iRec]=c.getString(1);
                    LA_PrimeKey[iRec]=c.getString(2);
                    OldFUP[iRec]=dbHelp.ConvertToDate(c.getString(3));
                    enc_request_text = encodeRequest(jo.toString());
                    ByteArrayEntity input = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                    getURL = "https://ebiz.licindia.in/BFFService/policyenquiry/policysearch";
                    HttpPost httppost = new HttpPost(getURL);
                    httppost.addHeader("content-type","application/json");
                    httppost.addHeader("accept-encryption","EDB");
                    httppost.addHeader("LOCALE","IN_En");
                    httppost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                    httppost.addHeader("Authorization", strAccesstoken);
                    httppost.setEntity(input);

                    CloseableHttpResponse clientReq = client.execute(httppost);
                    ResponseHandler<String> handlerPost = new BasicResponseHandler();
                    strResponse = handlerPost.handleResponse(clientReq);
                    strResponse=decodeResponse(strResponse);

                    // A reply counts only when it has a success marker and contains
                    // "nameOfAssured"; a missing key in policysearch makes getString throw, which
                    // the per-record catch absorbs after the earlier fields are set.
                    if ((strResponse.contains("200")|strResponse.contains("Success"))&strResponse.contains("nameOfAssured")) {
                        JSONObject jo1 = new JSONObject(strResponse);
                        JSONObject jo2 = jo1.getJSONObject("policysearch");
                        FUP[iRec] = jo2.getString("fupDate");
                        DOC[iRec] = jo2.getString("commencementDate");
                        strPStatus[iRec] = jo2.getString("policyStatus");
                        strDOB[iRec] = jo2.getString("dob");
                        strAddress[iRec] = jo2.getString("address");
                        strAddress[iRec] = jo2.getString("address");
                        strMobile[iRec] = jo2.getString("mobileNo");
                        // The branch is the last three characters of the trimmed text before the
                        // first '-': "AB 123 - X" gives "123"; a part shorter than three
                        // characters makes substring throw, and the catch skips the rest of this
                        // record.
                        String arrBranchAddress[] = (jo2.getString("agentDetails")).split("-");
                        if(arrBranchAddress.length>0) {
                            arrBranchAddress[0]=arrBranchAddress[0].trim();
                            strBranch[iRec]=arrBranchAddress[0].substring(arrBranchAddress[0].length() - 3);
                        }
                        else{
                            strBranch[iRec]="";
                        }
                    }

                } catch (Exception e) {
                    // An "Internal Server Error" message ends the whole loop with iidone still 0,
                    // so onPostExecute saves only the records fetched so far and shows the generic
                    // error.
                    if (e.getMessage().contains("Internal Server Error")) {
                        strResponse = "Problem on LIC Site, " + e.getMessage();
                        e.getStackTrace();
                        return null;
                    } else {
                        e.getStackTrace();
                    }
                }

                // publishProgress sends the zero-based slot number before iRec is incremented; the
                // label shows that number plus one out of iNoOfRec.
                publishProgress("" + iRec);
                iRec++;
                c.moveToNext();
            }
            iidone = 1;
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            try {
                if (strOption.contains("FUP")) {
                    // Any option containing "FUP" also shows old and new FUP; a null slot throws,
                    // and the empty catch keeps the previous label.
                    lblProgress.setText("Getting " + (Integer.parseInt(progress[0]) + 1) + " of " + iNoOfRec + " Record(s)\nPolicy No- " + PolicyNo[iRec-1] + "\nOld FUP- " +  OldFUP[iRec-1].replace("/", "-")+ "\nNew FUP- " +  FUP[iRec-1].replace("/", "-"));
                } else {
                    lblProgress.setText("Getting " + (Integer.parseInt(progress[0]) + 1) + " of " + iNoOfRec+" Record(s)\nPolicy No- "+ PolicyNo[iRec-1]);
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(String unused) {
            // Order matters: Insert_Data must write FUPUpdate before prcShowFUPSList reads it, and
            // the shared client and current token are passed on to prcAddAgency in between.
            Insert_Data();
            dbHelp.prcAddAgency(client, LoginID, LoginPass, DOB, strAccesstoken);
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            // The result message depends on iidone and on which keyword strOption contains; the
            // send button appears only when more than one changed policy is listed.
            if (iidone == 1 & strOption.contains("FUP")) {
                Toast.makeText(context, iFUPCount + " FUP's Updated", Toast.LENGTH_SHORT).show();
                prcShowFUPSList();
                if(list.size()>1)
                    btnSendWhatsapp.setVisibility(View.VISIBLE);
                else
                    btnSendWhatsapp.setVisibility(View.GONE);
            }else if(iidone == 1 & strOption.contains("BirthDate")) {
                Toast.makeText(context, "Birth Date Updated", Toast.LENGTH_SHORT).show();
            } else if (iidone == 1 & strOption.contains("Address")) {
                Toast.makeText(context, "Address's Updated", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Something Unknown Error..Try Again/Later", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * SELECT * is read by position, so columns 0 to 3 must be agency code, user key, mobile number
     * and MPIN in that order; null columns leave that slot null.
     */
    private void prcGetUserkey() {
        try {
            Cursor cur = Sdb.rawQuery("Select * from AgencyMPINLogins", null);
            int iCount = cur.getCount();
            // The arrays are sized to the row count, and iRowCnt starts from its initial 0 because
            // this runs once from onCreate.
            strAgCode = new String[iCount];
            strUserKey = new String[iCount];
            strMobileNo = new String[iCount];
            strMPIN = new String[iCount];
            cur.moveToFirst();
            while (cur.isAfterLast() == false) {
                if (cur.getString(0) != null) {
                    strAgCode[iRowCnt] = cur.getString(0);
                }
                if (cur.getString(1) != null) {
                    strUserKey[iRowCnt] = cur.getString(1);
                }
                if (cur.getString(2) != null) {
                    strMobileNo[iRowCnt] = cur.getString(2);
                }
                if (cur.getString(3) != null) {
                        strMPIN[iRowCnt] = cur.getString(3);
                }
                iRowCnt++;
                cur.moveToNext();
            }
        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps 1 to 12 to the month labels written below and anything else, such as 0 or 13, to an
     * empty string.
     */
    String fnMonth(int Mo) {
        if (Mo == 1)
            return "January";
        else if (Mo == 2)
            return "February";
        else if (Mo == 3)
            return "March";
        else if (Mo == 4)
            return "April";
        else if (Mo == 5)
            return "May";
        else if (Mo == 6)
            return "Jun";
        else if (Mo == 7)
            return "July";
        else if (Mo == 8)
            return "Aguast";
        else if (Mo == 9)
            return "September";
        else if (Mo == 10)
            return "October";
        else if (Mo == 11)
            return "November";
        else if (Mo == 12)
            return "December";
        else
            return "";
    }

    /**
     * Back asks the send question only when nothing has been exported yet and at least one FUP
     * changed; returning true consumes the key, while the other path closes the screen and still
     * passes the event to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isAW == 0 & iFUPCount>0) {
                showOptionBox();
                return true;
            } else {
                prcGoBack();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builds an RSA key from a Base64 modulus and exponent embedded in the code and encrypts the
     * UTF-8 bytes with PKCS#1 padding, which limits the input to the modulus length in bytes minus
     * 11; Base64.DEFAULT wraps lines and ends the output with a newline.
     */
    public static String encryptString(final String strEnc) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeySpecException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        byte[] StrByte = strEnc.getBytes(StandardCharsets.UTF_8);
        byte[] Modulus = Base64.decode("npM7xx/y06an7n9vdvLP1/Vz9Zrv0DcrKGWiAM0VD7S9AmKY3ljO9+JzRa77NYWdUJezRt6cChJuvgNvP/75kGa+u5ebZEOil9wO2UrjXx3qFiwCxG/3Oaw4AgzY+gpbrp6f/P+1IEfNpA3/c3m4/JHEEQBkt+OmiS/Er7fCWR0=".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        byte[] rBuf = Base64.decode("AQAB".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        BigInteger bi = new BigInteger(1, rBuf);
        RSAPublicKeySpec modSpec = new RSAPublicKeySpec(new BigInteger(1, Modulus), bi);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(modSpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(StrByte), Base64.DEFAULT);
    }

    /**
     * getBytes uses the platform default charset, and DEFAULT flags add line breaks to longer
     * output.
     */
    public static String Base64Encode(String text) {
        byte[] data = text.getBytes();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Base64-encodes, reverses the text and encodes again; "ab" becomes "YWI", then "IWY", then
     * "SVdZ", and decodeResponse("SVdZ") gives back "ab".
     */
    public static String encodeRequest(String request) {
        return encode(reverseString(encode(request)));
    }

    /**
     * Empty input returns the empty string; otherwise the characters come back in reverse order.
     */
    public static String reverseString(String adamID){
        String Encoded="";
        if(adamID.length()>0)
            Encoded =new StringBuilder(adamID).reverse().toString();
        return Encoded;
    }

    /**
     * Passes the reply body to decode unchanged; the throws clause does not stop decode from
     * returning its result.
     */
    public static String decodeResponse(String response) throws Exception{
        return decode(response);
    }

    // Decodes once, reverses, then decodes again and returns that second result
    public static String decode(String data) {
        // res stays empty after a pass that decodes to nothing, so empty input runs all 62 passes
        // and returns "".
        String res = "";
        for (int i = 0; i < 62; i++) {
            // Anything outside the Base64 alphabet, including the line breaks that DEFAULT
            // encoders add, is removed before every pass.
            data = data.replaceAll("[^a-zA-Z0-9+/=]", "");
            final ArrayList<String> outputList = new ArrayList<>();
            int index = 0;
            while (index < data.length()) {
                // Characters missing at the end of the text make charAt throw after index has
                // already advanced, so the enc value stays 0 and the outer while loop still ends.
                short enc1 = (short) _keyStr.indexOf(data.charAt(index++));
                short enc2 = 0;
                try {
                    enc2 = (short) _keyStr.indexOf(data.charAt(index++));
                } catch (Exception ignore) {
                }
                short enc3 = 0;
                try {
                    enc3 = (short) _keyStr.indexOf(data.charAt(index++));
                } catch (Exception ignore) {
                }
                short enc4 = 0;
                try {
                    enc4 = (short) _keyStr.indexOf(data.charAt(index++));
                } catch (Exception ignore) {
                }
                // Four 6-bit values rebuild three 8-bit values; '=' has index 64, so the enc3 and
                // enc4 checks drop the padded characters.
                final short chr1 = (short) (enc1 << 2 | enc2 >> 4);
                final short chr2 = (short) ((enc2 & 0xF) << 4 | enc3 >> 2);
                final short chr3 = (short) ((enc3 & 3) << 6 | enc4);
                // Each decoded byte becomes one char as it is, without UTF-8 decoding, so
                // multi-byte text comes back as its separate byte values.
                if (chr1 != 0) { outputList.add(String.valueOf((char) chr1)); }
                if (chr2 > 0 && enc3 != 64) { outputList.add(String.valueOf((char) chr2)); }
                if (chr3 > 0 && enc4 != 64) { outputList.add(String.valueOf((char) chr3)); }
            }
            data = TextUtils.join("", outputList);
            outputList.clear();
            // On the first pass the result is reversed and fed into the second pass, whose output
            // is returned; with "SVdZ" the first pass yields "IWY", reversed "YWI", and the second
            // pass gives "ab".
            if (!res.equals("")) {
                return data;
            }else{
                res= new StringBuffer(data).reverse().toString();
                data = res;
            }
        }
        return res;
    }

    /**
     * Base64 of the byte string built by _utf8_encode, without '=' padding: a leftover single byte
     * gives two characters and a leftover pair gives three, as in "ab" giving "YWI".
     */
    public static String encode(String source) {
        source = _utf8_encode(source);
        String output = "";
        int i = 0;

        while (i < source.length()) {
            int charr1a, charr1b, charr1c, charr2a,charr2b, charr2c;
            if (source.length() >= (i + 3)) {
                charr1a = Character.codePointAt(source, i++);
                charr1b = Character.codePointAt(source, i++);
                charr1c = Character.codePointAt(source, i++);
                // The standard split of 24 bits into four 6-bit indices, so every index falls
                // within 0 to 63 as long as each char holds a value up to 255.
                charr2a = charr1a >> 2;
                charr2b = ((charr1a & 3) << 4) | (charr1b >> 4);
                charr2c = ((charr1b & 15) << 2) | (charr1c >> 6);
                int enc4 = charr1c & 63;
                if (Double.valueOf(charr1b).isNaN()) {
                    charr2c = enc4 = 63;
                } else if (Double.valueOf(charr1c).isNaN()) {
                    enc4 = 63;
                }

                output = output
                        + _keyStr.charAt(charr2a)
                        + _keyStr.charAt(charr2b)
                        + _keyStr.charAt(charr2c)
                        + _keyStr.charAt(enc4);
            }else if (source.length() >= (i + 2)){
                charr1a = Character.codePointAt(source, i++);
                charr1b = Character.codePointAt(source, i++);
                charr2a = charr1a >> 2;
                charr2b = ((charr1a & 3) << 4) | (charr1b >> 4);
                charr2c = ((charr1b & 15) << 2);
                output = output
                        + _keyStr.charAt(charr2a)
                        + _keyStr.charAt(charr2b)
                        + _keyStr.charAt(charr2c);
            }else{
                // One remaining byte gives two characters, the second holding its low two bits
                // shifted left by four.
                if (source.length() < (i + 1))
                    break;
                charr1a = Character.codePointAt(source, i++);
                charr2a = charr1a >> 2;
                charr2b = ((charr1a & 3) << 4);
                output = output
                        + _keyStr.charAt(charr2a)
                        + _keyStr.charAt(charr2b);
            }
        }
        return output;
    }

    /**
     * Single-pass decoder: a missing trailing character becomes -1, and ORing -1 into a result
     * makes it -1, so the "> 0" checks drop every byte that would depend on it.
     */
    public static String decode1(String input) {
        String output = "";
        int chr1, chr2, chr3;
        int enc1, enc2, enc3, enc4;
        int i = 0;
        input = input.replaceAll("[^A-Za-z0-9+/=]", "");

        while (i < input.length()) {
            try {
                enc1 = _keyStr.indexOf(input.charAt(i++));
            }catch (Exception e){
                enc1 = -1;
            }
            try {
                enc2 = _keyStr.indexOf(input.charAt(i++));
            }catch (Exception e){
                enc2 = -1;
            }
            try {
                enc3 = _keyStr.indexOf(input.charAt(i++));
            }catch (Exception e){
                enc3 = -1;
            }
            try {
                enc4 = _keyStr.indexOf(input.charAt(i++));
            }catch (Exception e){
                enc4 = -1;
            }
            chr1 = (enc1 << 2) | (enc2 >> 4);
            chr2 = ((enc2 & 15) << 4) | (enc3 >> 2);
            chr3 = ((enc3 & 3) << 6) | enc4;

            if (chr1 > 0) {
                output = output + fromCharCode(chr1);
            }
            if (chr2 > 0 && enc3 != 64) {
                output = output + fromCharCode(chr2);
            }
            if (chr3 > 0 && enc4 != 64) {
                output = output + fromCharCode(chr3);
            }
        }

        return output;
    }

    /**
     * After CRLF is turned into LF, each char becomes one to three chars that each hold one UTF-8
     * byte value, so encode sees only values up to 255: 'é' (233) becomes 195 and 169.
     */
    public static String _utf8_encode(String string) {
        String utftext = "";
        string = string.replaceAll("\r\n", "\n");
        int i = 0;

        while (i < string.length()) {
            int c;
            c = Character.codePointAt(string, i);
            if (c < 128) {
                utftext = utftext + fromCharCode(c);
            }else if ((c > 127) && (c < 2048)) {
                utftext = utftext + fromCharCode((c >> 6) | 192);
                utftext = utftext + fromCharCode((c & 63) | 128);
            }else{
                utftext = utftext + fromCharCode((c >> 12) | 224);
                utftext = utftext + fromCharCode(((c >> 6) & 63) | 128);
                utftext = utftext + fromCharCode((c & 63) | 128);
            }
            i++;
        }
        return utftext;
    }

    /**
     * Reverses _utf8_encode: a lead value below 128 is one byte, 192 to 223 starts a two-byte
     * sequence, and anything else is read as three bytes, so text cut off inside a sequence
     * throws.
     */
    public static String _utf8_decode(final String str) {
        String utftext = "";
        int i = 0;
        int c1;
        while (i < str.length()) {
            int c = Character.codePointAt(str,i);
            if (c < 128) {
                utftext = utftext + fromCharCode(c);
                i++;
            }else if (c > 191 && c < 224) {
                c1 = Character.codePointAt(str,i + 1);
                utftext = utftext + fromCharCode(((c & 31) << 6) | (c1 & 63));
                i += 2;
            }else{
                c1 = Character.codePointAt(str,i + 1);
                int c3 = Character.codePointAt(str,i + 2);
                utftext = utftext + fromCharCode(((c & 15) << 12) | ((c1 & 63) << 6) | (c3 & 63));
                i += 3;
            }
        }
        return utftext;
    }

    /**
     * Character.toChars writes a surrogate pair for code points above 0xFFFF and throws for
     * negative or out-of-range values.
     */
    public static String fromCharCode(int... codePoints) {
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
    }

    /**
     * Decodes the key with java.util.Base64 on API 26 and later and with the Android decoder
     * without wrapping on older versions; algorithm or key-spec errors are printed and null is
     * returned.
     */
    public PublicKey getPublicKey(String base64PublicKey){
        PublicKey publicKey = null;
        try {
            X509EncodedKeySpec keySpec = null;
            keySpec = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ?
                    new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(base64PublicKey.getBytes())) :
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey.getBytes(), Base64.NO_WRAP));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call encrypts the default-charset bytes of data under the given key with PKCS#1 v1.5,
     * which pads randomly, so the same input gives different single-line Base64 output on each
     * call.
     */
    public String rsaencrypt (String data, String base64PublicKey) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException{
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(base64PublicKey));
        String output = "";

        byte[] encodedBytes =  android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ?
                java.util.Base64.getEncoder().encode( cipher.doFinal( data.getBytes() )) : Base64.encode(cipher.doFinal( data.getBytes() ), Base64.NO_WRAP);
        output = new String(encodedBytes);
        return output;
    }

}
