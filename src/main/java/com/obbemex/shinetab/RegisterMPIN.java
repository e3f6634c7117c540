package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sets an MPIN for an agency's LIC portal login. On the portal's success answer the MPIN, mobile
 * and user key go to AgencyMPINLogins, where the MPIN logins read them, and AgencyMaster.MPIN gets
 * the "YesSet" mark the download screens check. Extra "Agency": the agency name to prefill.
 */
public class RegisterMPIN extends Activity {
    static final String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    GeneralClass gc = new GeneralClass();
    Databasehelper dbHandler = new Databasehelper(this);
    EditText txtUserId, txtDOB, txtMobileNo, txtMPIN, txtConfirmMPIN;
    TextView lblStatus;
    String DeviceId = "";
    ProgressDialog pd;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_mpin);
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Sent as read, with no case change; a null id becomes "".
        DeviceId = id == null ? "" : id;
        txtUserId = (EditText) findViewById(R.id.txtUserId);
        txtDOB = (EditText) findViewById(R.id.txtDOB);
        txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        txtMPIN = (EditText) findViewById(R.id.txtMPIN);
        txtConfirmMPIN = (EditText) findViewById(R.id.txtConfirmMPIN);
        lblStatus = (TextView) findViewById(R.id.lblStatus);
        String agency = getIntent().getStringExtra("Agency");
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
            // Without the extra, the first agency by PrimeKey fills the form; with it, the exact
            // trimmed name does. No row leaves the fields empty, and a read error is only logged.
            Cursor c = agency == null
                    ? db.rawQuery("Select LoginId,DOB,MobileNo From AgencyMaster Order By PrimeKey Limit 1", null)
                    : db.rawQuery("Select LoginId,DOB,MobileNo From AgencyMaster Where AgencyName=?", new String[]{agency.trim()});
            if (c.moveToFirst()) {
                txtUserId.setText(c.getString(0));
                txtDOB.setText(c.getString(1));
                txtMobileNo.setText(c.getString(2));
            }
            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // The DOB is checked only for ten characters; ConvertToSQLiteDate turns it into the
            // request date later.
            if (txtUserId.getText().toString().trim().length() == 0 || txtDOB.getText().toString().trim().length() != 10) {
                lblStatus.setText("Enter Login Id and Date of Birth (dd-MM-yyyy).");
            } else if (txtMobileNo.getText().toString().trim().length() != 10) {
                lblStatus.setText("Enter 10 digit Mobile No.");
            } else if (txtMPIN.getText().length() != 4 || !txtMPIN.getText().toString().equals(txtConfirmMPIN.getText().toString())) {
                lblStatus.setText("MPIN must be 4 digits and match its confirmation.");
            } else if (!gc.checkNetworkConnection(RegisterMPIN.this)) {
                lblStatus.setText("Internet Required");
            } else {
                new RegisterMPINAsync().execute();
            }
        });
    }

    class RegisterMPINAsync extends AsyncTask<String, String, String> {
        /**
         * Set in the background and read by onPostExecute, which runs only after doInBackground
         * returns.
         */
        String userKey = "";

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(RegisterMPIN.this, "", getString(R.string.pleasewait));
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                JSONObject request = new JSONObject();
                request.put("userId", txtUserId.getText().toString().trim());
                // A midnight time is appended to the converted date.
                request.put("dob", dbHandler.ConvertToSQLiteDate(txtDOB.getText().toString().trim()) + "T00:00:00");
                request.put("mobileNumber", txtMobileNo.getText().toString().trim());
                request.put("mpin", txtMPIN.getText().toString());
                request.put("appId", "AgentPortal");
                request.put("deviceId", DeviceId);
                HttpPost post = new HttpPost("https://ebiz.licindia.in/intellect-platform-services/v1.0/mpin/registermpin");
                post.addHeader("content-type", "application/json");
                post.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                post.setEntity(new StringEntity(request.toString(), "UTF-8"));
                String s = EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
                // Success needs both "200" and "RESULT_SUCCESS" somewhere in the body; otherwise
                // nothing is stored.
                if (!(s.contains("200") && s.contains("RESULT_SUCCESS")))
                    return "The LIC portal did not accept the MPIN.";
                // Flat scan with braces and quotes removed. The value is the text between the
                // first and second colon, e.g. "userKey":"ab12" gives ab12, and a later userKey
                // overrides an earlier one.
                for (String pair : s.replace("{", "").replace("}", "").replace("\"", "").split(",")) {
                    String[] kv = pair.split(":");
                    if (kv.length > 1 && kv[0].trim().equalsIgnoreCase("userKey"))
                        userKey = kv[1].trim();
                }
                // A success without a user key still counts as failure, so nothing is written.
                return userKey.length() > 0 ? "OK" : "The LIC portal sent no user key.";
            } catch (Exception e) {
                return "Could not reach the LIC portal. MPIN not registered.";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try { pd.dismiss(); } catch (Exception ignored) { }
            // Any answer other than "OK" is a message for the user.
            if (!result.equals("OK")) {
                lblStatus.setText(result);
                return;
            }
            String login = txtUserId.getText().toString().trim();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            // Delete then insert keeps one row per login id.
            db.delete("AgencyMPINLogins", "AgencyCode=?", new String[]{login});
            ContentValues cv = new ContentValues();
            cv.put("AgencyCode", login);
            cv.put("UserKey", userKey);
            cv.put("MobileNo", txtMobileNo.getText().toString().trim());
            cv.put("MPIN", txtMPIN.getText().toString());
            db.insert("AgencyMPINLogins", null, cv);
            cv = new ContentValues();
            // The stored value is the MPIN followed by "YesSet", e.g. "1234YesSet", written only
            // to agencies with this LoginId.
            cv.put("MPIN", txtMPIN.getText().toString() + "YesSet");
            db.update("AgencyMaster", cv, "LoginId=?", new String[]{login});
            db.close();
            lblStatus.setText("MPIN Registered Successfully.");
        }
    }

    private void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
