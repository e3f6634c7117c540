/*
 * Verifies a one-time password and activates a licence for this device by sending HTTP GET
 * requests to a remote data endpoint, then rewriting local SQLite tables from the reply. onCreate
 * reads the customer id, type and mobile from the intent and fetches the customer's two keys. It
 * then takes one of three paths: a "Present" type checks the device at once; otherwise it polls
 * for a received OTP, and when the user submits a matching OTP it either opens registration or
 * runs AutoActivationAsync. Each path ends in a status lookup whose first character picks an error
 * message or, for any other digit, Insert_ExistingClient. The fields client, getURL, get,
 * responseGet, resEntityGet, strResponse, Cid and the two keys are shared and overwritten by each
 * request in turn.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class OTPVerification extends Activity {
    /**
     * Joined with DB_PATH to form the full path of the database that Insert_ExistingClient opens
     * read-write.
     */
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    Databasehelper Db = new Databasehelper(this);
    EditText txtOTP;
    TextView lbldeviceid;
    Button btnotpcancel;
    Button btnotpsubmit;
    LinearLayout LayOTPCALL;
    GeneralClass gc = new GeneralClass();
    ProgressDialog mProgressDialog;
    /**
     * Hold the raw response bodies of the two key lookups in onCreate; if those requests throw
     * they stay null and are concatenated as "null" into every later query.
     */
    String txtkey1, txtkey2, getURL;
    /**
     * One client shared by onCreate, the polling runnable and the background task; some blocks
     * declare a local client and URL that shadow these fields.
     */
    HttpClient client = new DefaultHttpClient();
    HttpGet get;
    HttpResponse responseGet;
    HttpEntity resEntityGet;
    ProgressDialog pd;
    TextView lblCall;
    /**
     * Last response body; onPostExecute passes this field to Insert_ExistingClient, so
     * doInBackground must store the status reply here and not in a local.
     */
    String strResponse = "";
    /**
     * Concatenated into the device_change insert and update; this class never assigns it beyond
     * its initial empty value.
     */
    String OTP = "";
    String Cid = "";
    String CType = "";
    /**
     * CMobile comes from the "Mob" extra and is passed on to Register, while CMobileNo is set to
     * the customer id and sent as the mobile parameter of every status lookup.
     */
    String CMobile;
    String CMobileNo = "";
    /**
     * Static, so the latest token is kept across instances; set only by the token callback in
     * onCreate.
     */
    static String Tokn = "";
    /**
     * Upper-cased ANDROID_ID, shown on screen, sent as the deviceid parameter and stored as
     * Device_Key in UnlockInfo.
     */
    String DeviceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otpreceive);
        DeviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID would throw NullPointerException here, before any view is set up.
        DeviceId = DeviceId.toUpperCase();
        // A missing "CType" extra leaves CType null, and the contains check below then throws.
        Cid = getIntent().getStringExtra("Cid");
        CType = getIntent().getStringExtra("CType");
        CMobile = getIntent().getStringExtra("Mob");
        lblCall = (TextView) findViewById(R.id.lblCall);
        LayOTPCALL = (LinearLayout) findViewById(R.id.LayOTPCALL);

        // A VM policy built with no detections replaces any VM policy set earlier, so no VM
        // violations are reported.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        // Notification channels exist only from API 26; creating the "TAB" id again does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("TAB",
                    "TAB", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        try {
            // Subscribes to the "General" topic; only a failed subscription is reported, by a
            // short toast.
            FirebaseMessaging.getInstance().subscribeToTopic("General")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            String msg = "";
                            if (!task.isSuccessful()) {
                                msg = "Topic Subscribe Failed";
                            }
                            // msg is non-empty only on failure, so this check is the same as
                            // testing that the task failed.
                            if (msg.contains("Failed")) {
                                Toast.makeText(OTPVerification.this, msg,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        try {
            // The token arrives asynchronously, after onCreate has returned; a failed fetch is
            // only logged.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                return;
                            }
                            // Get new FCM registration token
                            String token = task.getResult();
                            Tokn = token;
                            // Stored under "fcm_token" in the private "ShineTAB" preferences;
                            // apply writes to disk in the background.
                            SharedPreferences sp = getSharedPreferences("ShineTAB", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("fcm_token", Tokn);
                            editor.apply();
                            String msg = "Token " + token;
                            Log.d("TAG", msg);
                        }
                    });
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBackHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lblCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
                // call permission is needed.
                intent.setData(Uri.parse("tel:5550100100"));
                startActivity(intent);
            }
        });

        try {
            // These requests block onCreate until each reply arrives; spaces are replaced with %20
            // because HttpGet parses the string as a URI and rejects raw spaces.
            getURL = "http://api.vendor.example/data.ashx?t=6&query=SELECT KEY1 FROM REGUSERS WHERE CUSTOMERID='" + Cid + "' AND PRODUCTCODE='009'";
            getURL = getURL.replace(" ", "%20");
            get = new HttpGet(getURL);
            responseGet = client.execute(get);
            resEntityGet = responseGet.getEntity();
            txtkey1 = EntityUtils.toString(resEntityGet);
            getURL = "http://api.vendor.example/data.ashx?t=6&query=SELECT KEY2 FROM REGUSERS WHERE CUSTOMERID='" + Cid + "' AND PRODUCTCODE='009'";
            getURL = getURL.replace(" ", "%20");
            get = new HttpGet(getURL);
            responseGet = client.execute(get);
            resEntityGet = responseGet.getEntity();
            txtkey2 = EntityUtils.toString(resEntityGet);
            // Reached only if both key lookups succeed; otherwise CMobileNo stays empty and the
            // status lookups send an empty mobile.
            CMobileNo = Cid;
        } catch (Exception ex) {

        }


        lbldeviceid = (TextView) findViewById(R.id.lblDeviceId);
        txtOTP = (EditText) findViewById(R.id.txtOTPPassword);
        btnotpsubmit = (Button) findViewById(R.id.btnOTPSubmit);
        btnotpcancel = (Button) findViewById(R.id.btnOTPCancel);

        lbldeviceid.setText("Device Id: " + DeviceId);

        // This path checks the device immediately and returns before the progress dialog, polling
        // and button listeners are set up, so the submit and cancel buttons have no listeners
        // here.
        if (CType.contains("Present")) {
            try {
                HttpClient client = new DefaultHttpClient();
                String getURL = "http://api.vendor.example/data.ashx?t=5&mobile="
                        + CMobileNo + "&deviceid=" + DeviceId + "&productcode=009";
                getURL = getURL.replace(" ", "%20");
                HttpGet get = new HttpGet(getURL);
                HttpResponse responseGet = client.execute(get);
                HttpEntity resEntityGet = responseGet.getEntity();
                String strResponse = EntityUtils.toString(resEntityGet);
                // Only the first character of the reply decides the outcome, for example "3;..."
                // parses to 3 and shows the device message. A non-digit first character or an
                // empty reply throws, and the empty catch leaves the screen without any message.
                if (Integer.parseInt(strResponse.substring(0, 1)) == 1)
                    Toast.makeText(getBaseContext(), "Invalid Mobile No.",
                            Toast.LENGTH_LONG).show();
                else if (Integer.parseInt(strResponse.substring(0, 1)) == 2)
                    Toast.makeText(getBaseContext(), "User Not Registered.",
                            Toast.LENGTH_LONG).show();

                else if (Integer.parseInt(strResponse.substring(0, 1)) == 3)
                    Toast.makeText(getBaseContext(),
                            "This Device is not registered or Device Id is Changed.", Toast.LENGTH_LONG).show();
                else if (Integer.parseInt(strResponse.substring(0, 1)) == 4)
                    Toast.makeText(getBaseContext(), "License Expired, Renew to Unlock.", Toast.LENGTH_LONG).show();
                else {
                    // Any other leading digit, such as "0;...", means the licence is valid and the
                    // reply's fields are written locally.
                    Insert_ExistingClient(strResponse);
                }
            } catch (Exception ex) {
            }
            return;
        }

        // Modal dialog, dismissed by the runnable either after a matched OTP is processed or after
        // the last try.
        mProgressDialog = ProgressDialog.show(this, "OTP Verification",
                getString(R.string.pleasewait));
        // Only the length of this array is used, and it caps the number of polls.
        int[] imageArray = new int[]{1, 2, 3, 4};
        final Handler handler = new Handler();

        // Polls for the received OTP a few times before giving up
        Runnable run = new Runnable() {
            // Kept in the runnable instance so the count survives each repost.
            int tries = 0;

            public void run() {
                // Proceeds only when the received OTP is a substring of the sent one and longer
                // than three characters.
                if (gc.OTPSent.contains(gc.OTPReceive)) {
                    // An empty received value is a substring of any string, so the length check
                    // stops it from counting as a match.
                    if (gc.OTPReceive.length() > 3) {
                        try {
                            getURL = "http://api.vendor.example/data.ashx?t=6&query=SELECT CUSTOMERID FROM REGUSERS WHERE KEY1='"
                                    + txtkey1 + "' AND KEY2='" + txtkey2 + "'";
                            getURL = getURL.replace(" ", "%20");
                            get = new HttpGet(getURL);
                            responseGet = client.execute(get);
                            resEntityGet = responseGet.getEntity();
                            Cid = EntityUtils.toString(resEntityGet);

                            getURL = "http://api.vendor.example/data.ashx?t=6&query=Select max(srno) From device_change";
                            getURL = getURL.replace(" ", "%20");
                            get = new HttpGet(getURL);
                            responseGet = client.execute(get);
                            resEntityGet = responseGet.getEntity();
                            strResponse = EntityUtils.toString(resEntityGet);
                            // Next serial number is the current maximum plus one, for example "41"
                            // gives 42. A non-numeric reply throws here, and the catch ends this
                            // run at the return below, before the dialog is dismissed and with no
                            // repost.
                            long count = Long.parseLong(strResponse) + 1;

                            // Values are passed positionally: serial, customer id, both keys,
                            // device id, message text, the flag 1 and 'SUCCESS'.
                            getURL = "http://api.vendor.example/data.ashx?t=6&query=Insert into device_change values("
                                    + count
                                    + ",'"
                                    + Cid
                                    + "','"
                                    + txtkey1
                                    + "','"
                                    + txtkey2
                                    + "','"
                                    + DeviceId
                                    + "','Dear Customer, One Time Password (OTP) to Complete your Transfer Shine Utility Application is "
                                    + OTP + "',1" + ",'SUCCESS')";
                            getURL = getURL.replace(" ", "%20");
                            get = new HttpGet(getURL);
                            responseGet = client.execute(get);
                            resEntityGet = responseGet.getEntity();
                            strResponse = EntityUtils.toString(resEntityGet);

                            // Records this device id against the registration row that has this
                            // key1.
                            getURL = "http://api.vendor.example/data.ashx?t=6&query=UPDATE REGUSERS set MACHINEDETAIL='"
                                    + DeviceId + "' where key1='" + txtkey1 + "'";
                            getURL = getURL.replace(" ", "%20");
                            get = new HttpGet(getURL);
                            responseGet = client.execute(get);
                            resEntityGet = responseGet.getEntity();
                            strResponse = EntityUtils.toString(resEntityGet);


                            // These locals shadow the shared fields, so the shared strResponse
                            // keeps the previous reply.
                            HttpClient client = new DefaultHttpClient();
                            String getURL = "http://api.vendor.example/data.ashx?t=5&mobile="
                                    + CMobileNo + "&deviceid=" + DeviceId + "&productcode=009";
                            getURL = getURL.replace(" ", "%20");
                            HttpGet get = new HttpGet(getURL);
                            HttpResponse responseGet = client.execute(get);
                            HttpEntity resEntityGet = responseGet.getEntity();
                            String strResponse = EntityUtils.toString(resEntityGet);
                            // Same first-character mapping as the "Present" path, but shown as
                            // dialogs; the handler was created on the main thread, so this runs
                            // there.
                            if (Integer.parseInt(strResponse.substring(0, 1)) == 1)
                                showalertJust("Invalid Mobile No.");
                            else if (Integer.parseInt(strResponse.substring(0, 1)) == 2)
                                showalertJust("User Not Registered.");

                            else if (Integer.parseInt(strResponse.substring(0, 1)) == 3)
                                showalertJust("This Device is not registered or Device Id is Changed.");
                            else if (Integer.parseInt(strResponse.substring(0, 1)) == 4)
                                showalertJust("License Expired, Renew to Unlock.");
                            else {
                                Insert_ExistingClient(strResponse);
                            }

                            mProgressDialog.dismiss();

                            // The call option becomes visible only after a matched OTP has been
                            // processed without an exception.
                            LayOTPCALL.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                        }
                        return;
                    }
                }
                // With four entries this allows three reposts: checks run at about 1000, 2500,
                // 4000 and 5500 ms, and after the fourth miss tries reaches 4 and the dialog is
                // dismissed.
                if (++tries <= imageArray.length - 1) {
                    handler.postDelayed(this, 1500);
                } else {
                    mProgressDialog.dismiss();
                }
            }
        };
        handler.postDelayed(run, 1000);

        // Closes the screen with the same slide animation used for the back key.
        btnotpcancel.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });
        btnotpsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredOtp = txtOTP.getText().toString();
                // The entered text passes if it contains the sent OTP with its dots removed; for
                // example a sent "12.34" becomes "1234", and an entry of "1234" or "x1234" passes.
                if (!enteredOtp.contains(GeneralClass.OTPSent.replace(".", ""))) {
                    showalertJust("Invalid OTP Entered.");
                    return;
                }
                // Hides the soft keyboard before this screen is left or the progress dialog
                // appears.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(txtOTP.getWindowToken(), 0);
                // The "OTPVerify" type hands the mobile to Register with Type "T" and closes this
                // screen; every other type runs activation.
                if (CType.contains("OTPVerify")) {
                    Intent startactivityreport = new Intent(OTPVerification.this,
                            Register.class);
                    startactivityreport.putExtra("Mob", CMobile);
                    startactivityreport.putExtra("Type", "T");
                    startActivityForResult(startactivityreport, 0);
                    finish();
                } else {
                    // Activation starts only when the network check passes; otherwise a toast asks
                    // for internet access.
                    if (gc.checkNetworkConnection(getApplicationContext())) {
                        new AutoActivationAsync().execute();
                    } else
                        Toast.makeText(getApplicationContext(),
                                "Internet Required", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Splits the reply on ';' and needs at least 11 fields, using indexes 1 to 10, with index 12
     * optional and indexes 0 and 11 unused. Too few fields throws after UnlockInfo has already
     * been emptied, and the outer catch shows the exception text in a toast.
     */
    void Insert_ExistingClient(String strResponse) {
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
                    null, SQLiteDatabase.OPEN_READWRITE);
            // Each table is emptied before its single row is inserted, so after a full success
            // each one holds exactly that one row.
            db.execSQL("Delete From UnlockInfo");
            String[] LicenseData = strResponse.split(";");
            ContentValues Values_UnlockInfo = new ContentValues();
            Values_UnlockInfo.put("UserName", LicenseData[1].trim());
            Values_UnlockInfo.put("MobileNo", LicenseData[2].trim());
            Values_UnlockInfo.put("EmailId", LicenseData[3].trim());
            Values_UnlockInfo.put("BranchNo", LicenseData[4].trim());
            Values_UnlockInfo.put("AgencyCode", LicenseData[5].trim());
            Values_UnlockInfo.put("RenewalDate", LicenseData[6].trim());
            Values_UnlockInfo.put("DivisionName", LicenseData[7].trim());
            Values_UnlockInfo.put("CustomerId", LicenseData[8].trim());
            Values_UnlockInfo.put("Key1", LicenseData[9].trim());
            Values_UnlockInfo.put("Key2", LicenseData[10].trim());
            Values_UnlockInfo.put("Device_Key", DeviceId);
            // CityName is optional: a reply without index 12 is logged here and the row is still
            // inserted without it.
            try {
                Values_UnlockInfo.put("CityName", LicenseData[12].trim());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            db.insert("UnlockInfo", null, Values_UnlockInfo);

            db.execSQL("Delete From LetterHead");
            ContentValues LetterHead_Values = new ContentValues();
            // The letterhead reuses fields 1 to 3, and the signature puts field 1 and field 2 on
            // separate lines.
            LetterHead_Values.put("ReportHeading", LicenseData[1].trim());
            LetterHead_Values.put("SubHeading", "Insurance Advisor");
            LetterHead_Values.put("Add1", LicenseData[2].trim());
            LetterHead_Values.put("Add2", LicenseData[3].trim());
            LetterHead_Values.put("Signature", LicenseData[1].trim() + "\n"
                    + LicenseData[2].trim());
            db.insert("LetterHead", null, LetterHead_Values);

            db.execSQL("Delete from SaveLogins");
            ContentValues SaveLogin = new ContentValues();
            // Field 5 is stored both as AgencyCode above and as the saved login id.
            SaveLogin.put("AgentLoginId", LicenseData[5].trim());
            db.insert("SaveLogins", null, SaveLogin);

            db.execSQL("Delete from Settingstemp");
            ContentValues Settings_temp = new ContentValues();
            // Fixed setting values written on every activation, whatever the reply contains.
            Settings_temp.put("RateUs", "0");
            Settings_temp.put("OnlineBackUp", "2");
            Settings_temp.put("Advertise", "0");
            db.insert("Settingstemp", null, Settings_temp);
            // The success dialog's Ok button closes this activity.
            showalert("Paid Version Activated.\nRe-Open Shine TAB.");
        } catch (Exception ex) {
            Toast.makeText(OTPVerification.this, ex.toString(), Toast.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * Titled dialog whose button finishes the activity, used after a successful activation.
     */
    public void showalert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Registered");
        alertDialog.setMessage(message);
        // setButton2 sets the negative button; tapping it finishes the activity.
        alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Untitled dialog whose button only dismisses it, so the activity stays open for another try.
     */
    public void showalertJust(String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(message);
        alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Back is handled on key release, finishing with the slide animation; the event is still
     * passed to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Runs the activation requests on a worker thread, returns the status digit as a string and
     * handles it on the UI thread in onPostExecute.
     */
    class AutoActivationAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // pd was made non-cancelable in onCreate, so it blocks the screen until onPostExecute
            // dismisses it.
            pd.setMessage("Please Wait...");
            pd.show();

        }

        @Override
        protected String doInBackground(String... aurl) {
            try {

                // A reply containing "Success" leads to a new device_change row; any other reply
                // updates the existing row for key1.
                getURL = "http://api.vendor.example/data.ashx?t=6&query=SELECT CUSTOMERID FROM device_change WHERE KEY1='"
                        + txtkey1 + "'";
                getURL = getURL.replace(" ", "%20");
                get = new HttpGet(getURL);
                responseGet = client.execute(get);
                resEntityGet = responseGet.getEntity();
                Cid = EntityUtils.toString(resEntityGet);

                if (Cid.contains("Success")) {

                    getURL = "http://api.vendor.example/data.ashx?t=6&query=SELECT CUSTOMERID FROM REGUSERS WHERE KEY1='"
                            + txtkey1 + "' AND KEY2='" + txtkey2 + "'";
                    getURL = getURL.replace(" ", "%20");
                    get = new HttpGet(getURL);
                    responseGet = client.execute(get);
                    resEntityGet = responseGet.getEntity();
                    Cid = EntityUtils.toString(resEntityGet);

                    getURL = "http://api.vendor.example/data.ashx?t=6&query=Select max(srno) From device_change";
                    getURL = getURL.replace(" ", "%20");
                    get = new HttpGet(getURL);
                    responseGet = client.execute(get);
                    resEntityGet = responseGet.getEntity();
                    strResponse = EntityUtils.toString(resEntityGet);
                    // Same max-plus-one serial as the polling path; a non-numeric reply throws and
                    // doInBackground returns "".
                    long count = Long.parseLong(strResponse) + 1;

                    getURL = "http://api.vendor.example/data.ashx?t=6&query=Insert into device_change values("
                            + count
                            + ",'"
                            + Cid
                            + "','"
                            + txtkey1
                            + "','"
                            + txtkey2
                            + "','"
                            + DeviceId
                            + "','Dear Customer, One Time Password (OTP) to Complete your Transfer Shine Utility Application is "
                            + OTP + "',1" + ",'SUCCESS')";
                    getURL = getURL.replace(" ", "%20");
                    get = new HttpGet(getURL);
                    responseGet = client.execute(get);
                    resEntityGet = responseGet.getEntity();
                    strResponse = EntityUtils.toString(resEntityGet);

                    getURL = "http://api.vendor.example/data.ashx?t=6&query=UPDATE REGUSERS set MACHINEDETAIL='"
                            + DeviceId + "' where key1='" + txtkey1 + "'";
                    getURL = getURL.replace(" ", "%20");
                    get = new HttpGet(getURL);
                    responseGet = client.execute(get);
                    resEntityGet = responseGet.getEntity();
                    strResponse = EntityUtils.toString(resEntityGet);
                } else {
                    // Reads the row's current count and stores it plus one, for example "2"
                    // becomes 3, together with the new device id and message.
                    getURL = "http://api.vendor.example/data.ashx?t=6&query=Select Count From device_change Where key1='"
                            + txtkey1 + "'";
                    getURL = getURL.replace(" ", "%20");
                    get = new HttpGet(getURL);
                    responseGet = client.execute(get);
                    resEntityGet = responseGet.getEntity();
                    strResponse = EntityUtils.toString(resEntityGet);

                    long count = Long.parseLong(strResponse) + 1;

                    getURL = "http://api.vendor.example/data.ashx?t=6&query=UPDATE device_change set DeviceID='"
                            + DeviceId + "',message='" + OTP
                            + "',count=" + count + " where key1='" + txtkey1 + "'";

                    getURL = getURL.replace(" ", "%20");
                    get = new HttpGet(getURL);
                    responseGet = client.execute(get);
                    resEntityGet = responseGet.getEntity();
                    strResponse = EntityUtils.toString(resEntityGet);

                    getURL = "http://api.vendor.example/data.ashx?t=6&query=UPDATE REGUSERS set MACHINEDETAIL='"
                            + DeviceId + "' where key1='" + txtkey1 + "'";
                    getURL = getURL.replace(" ", "%20");
                    get = new HttpGet(getURL);
                    responseGet = client.execute(get);
                    resEntityGet = responseGet.getEntity();
                    strResponse = EntityUtils.toString(resEntityGet);

                }
                // The client, URL and request are locals, but the reply is assigned to the shared
                // strResponse field so onPostExecute can pass it on.
                HttpClient client = new DefaultHttpClient();
                String getURL = "http://api.vendor.example/data.ashx?t=5&mobile="
                        + CMobileNo + "&deviceid=" + DeviceId + "&productcode=009";
                getURL = getURL.replace(" ", "%20");
                HttpGet get = new HttpGet(getURL);
                HttpResponse responseGet = client.execute(get);
                HttpEntity resEntityGet = responseGet.getEntity();
                strResponse = EntityUtils.toString(resEntityGet);

                // Maps the first character to "1" to "4"; any other digit yields "0", meaning
                // activate.
                if (Integer.parseInt(strResponse.substring(0, 1)) == 1)
                    return "1";
                else if (Integer.parseInt(strResponse.substring(0, 1)) == 2)
                    return "2";
                else if (Integer.parseInt(strResponse.substring(0, 1)) == 3)
                    return "3";
                else if (Integer.parseInt(strResponse.substring(0, 1)) == 4)
                    return "4";
                else return "0";

            } catch (Exception e) {
                // Any exception falls through to "", which matches no branch in onPostExecute, so
                // only the dialog is dismissed.
                e.printStackTrace();
            }
            return "";
        }

        @Override

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Any exception from dismiss is ignored so that the result is still handled.
                pd.dismiss();
            } catch (Exception e) {
            }
            // "0" writes the status reply held in strResponse into the local tables.
            if (result.equals("0")) {
                Insert_ExistingClient(strResponse);
            } else if (result.equals("4"))
                Toast.makeText(getBaseContext(), "License Expired, Renew to Unlock.",
                        Toast.LENGTH_LONG).show();
            else if (result.equals("3"))
                Toast.makeText(getBaseContext(),
                        "This Device is not registered or Device Id is Changed.", Toast.LENGTH_LONG).show();
            else if (result.equals("2"))
                Toast.makeText(getBaseContext(), "User Not Registered.",
                        Toast.LENGTH_LONG).show();
            else if (result.equals("1"))
                Toast.makeText(getBaseContext(), "Invalid Mobile No.",
                        Toast.LENGTH_LONG).show();
        }
    }
}
