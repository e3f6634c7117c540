package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.net.URLEncoder;

/**
 * Registration form sent to the vendor server: Type "T" a new demo user, "L" a licence with its
 * Key1/Key2, "ExDemo" a request to extend the demo. The local licence (UnlockInfo) is written only
 * by OTPVerification from the server's own answer, which is where an accepted request goes on.
 */
public class Register extends Activity {
    private static final String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    GeneralClass gc = new GeneralClass();
    Databasehelper Db = new Databasehelper(this);
    EditText txtMobileNo, txtName, txtEmail, txtAgencyCode, txtBranchNo, txtDivision, txtCity, txtKey1, txtKey2;
    TextView lblStatus;
    String Type = "", DeviceId = "";
    ProgressDialog pd;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // A missing Type means a new demo user, "T".
        Type = getIntent().getStringExtra("Type") == null ? "T" : getIntent().getStringExtra("Type");
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Upper-cased, then both shown and sent as deviceid; a null id becomes "".
        DeviceId = id == null ? "" : id.toUpperCase();
        txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        txtName = (EditText) findViewById(R.id.txtName);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtAgencyCode = (EditText) findViewById(R.id.txtAgencyCode);
        txtBranchNo = (EditText) findViewById(R.id.txtBranchNo);
        txtDivision = (EditText) findViewById(R.id.txtDivision);
        txtCity = (EditText) findViewById(R.id.txtCity);
        txtKey1 = (EditText) findViewById(R.id.txtUnlockKey1);
        txtKey2 = (EditText) findViewById(R.id.txtUnlockKey2);
        lblStatus = (TextView) findViewById(R.id.lblStatus);
        ((TextView) findViewById(R.id.lblDeviceId)).setText("Device Id: " + DeviceId);
        ((TextView) findViewById(R.id.lblHeading)).setText(Type.equals("L") ? "Register Licence"
                : Type.equals("ExDemo") ? "Extend Demo" : "Register Demo Version");
        // Key fields appear only for "L". Details are hidden for "ExDemo", which needs only the
        // mobile number.
        findViewById(R.id.LayoutKeys).setVisibility(Type.equals("L") ? View.VISIBLE : View.GONE);
        findViewById(R.id.LayoutDetails).setVisibility(Type.equals("ExDemo") ? View.GONE : View.VISIBLE);
        // The mobile comes from the extra, else from UnlockInfo. A stored "0" or any read failure
        // leaves the field blank.
        String mob = getIntent().getStringExtra("Mob");
        if (mob == null || mob.length() == 0) {
            try {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
                mob = Db.getSingleStr(db, "Select MobileNo From UnlockInfo");
                db.close();
                if (mob.equals("0")) mob = "";
            } catch (Exception e) {
                mob = "";
            }
        }
        txtMobileNo.setText(mob);
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // Checks run in order and the first failure goes to lblStatus. The name is skipped for
            // ExDemo, and the keys are checked only for L.
            if (txtMobileNo.getText().toString().trim().length() != 10) {
                lblStatus.setText("Enter 10 digit Mobile No.");
            } else if (!Type.equals("ExDemo") && txtName.getText().toString().trim().length() < 3) {
                lblStatus.setText("Enter Full Name.");
            } else if (Type.equals("L") && (txtKey1.getText().toString().trim().length() < 5 || txtKey2.getText().toString().trim().length() < 5)) {
                lblStatus.setText("Enter 6 digit Key 1 and Key 2.");
            } else if (!gc.checkNetworkConnection(Register.this)) {
                lblStatus.setText("Internet Required");
            } else {
                new RegisterAsync().execute();
            }
        });
    }

    /**
     * UTF-8 URL encoding, so spaces or & in a field cannot split the query.
     */
    private String enc(EditText t) throws Exception {
        return URLEncoder.encode(t.getText().toString().trim(), "UTF-8");
    }

    class RegisterAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(Register.this, "", getString(R.string.pleasewait));
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Every field is sent for every Type, including hidden ones with whatever text
                // they hold.
                String url = "http://api.vendor.example/data.ashx?t=4&type=" + Type + "&mobile=" + enc(txtMobileNo)
                        + "&name=" + enc(txtName) + "&email=" + enc(txtEmail) + "&agcode=" + enc(txtAgencyCode)
                        + "&branch=" + enc(txtBranchNo) + "&division=" + enc(txtDivision) + "&city=" + enc(txtCity)
                        + "&key1=" + enc(txtKey1) + "&key2=" + enc(txtKey2) + "&deviceid=" + DeviceId + "&productcode=009";
                // The answer is trimmed. Any exception becomes null, which onPostExecute reports
                // as an unreachable server.
                return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity()).trim();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog may already be detached if the activity is gone, so a failing dismiss is
            // ignored.
            try { pd.dismiss(); } catch (Exception ignored) { }
            if (result == null || result.length() == 0) {
                lblStatus.setText("Could not reach the server. Registration not done, try again later.");
            } else if (!result.startsWith("0")) {
                lblStatus.setText(result);
            } else if (Type.equals("ExDemo")) {
                lblStatus.setText("Demo extension request accepted.");
            } else {
                // The server accepted the request: OTPVerification reads the licence record back.
                Intent i = new Intent(Register.this, OTPVerification.class);
                // The mobile number serves as both Cid and Mob.
                i.putExtra("Cid", txtMobileNo.getText().toString().trim());
                i.putExtra("Mob", txtMobileNo.getText().toString().trim());
                i.putExtra("CType", "Present");
                startActivityForResult(i, 0);
                // Finishes so that back from OTPVerification does not return to this form.
                finish();
            }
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
