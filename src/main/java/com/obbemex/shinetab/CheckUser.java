package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.net.URLEncoder;

/**
 * Looks the typed mobile number up on the vendor server (t=5) and goes on by its answer: a user
 * of this device to OTPVerification "Present", a changed device or a new user (Type "T") to the
 * OTP check. Type "T" comes from FirstPage (no user), "E" from RegisterOptions (existing licence).
 */
public class CheckUser extends Activity {
    GeneralClass gc = new GeneralClass();
    EditText txtMobileNo;
    TextView lblStatus;
    String Type = "", DeviceId = "";
    ProgressDialog pd;
    boolean otpSent;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_user);
        Type = getIntent().getStringExtra("Type") == null ? "T" : getIntent().getStringExtra("Type");
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceId = id == null ? "" : id.toUpperCase();
        txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        lblStatus = (TextView) findViewById(R.id.lblStatus);
        ((TextView) findViewById(R.id.lblDeviceId)).setText("Device Id: " + DeviceId);
        ((TextView) findViewById(R.id.lblHeading)).setText(Type.equals("E") ? "Existing Licence" : "New User");
        Button btnTransfer = (Button) findViewById(R.id.btnTransfer);
        btnTransfer.setVisibility(Type.equals("E") ? View.VISIBLE : View.GONE);
        btnTransfer.setOnClickListener(v -> {
            startActivity(new Intent(CheckUser.this, RegisterTransfer.class));
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            String mobile = txtMobileNo.getText().toString().trim();
            if (mobile.length() != 10) {
                lblStatus.setText("Enter 10 digit Mobile No.");
            } else if (!gc.checkNetworkConnection(CheckUser.this)) {
                lblStatus.setText("Internet Required");
            } else {
                new CheckUserAsync().execute(mobile);
            }
        });
    }

    class CheckUserAsync extends AsyncTask<String, String, String> {
        String mobile;

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(CheckUser.this, "", getString(R.string.pleasewait));
        }

        @Override
        protected String doInBackground(String... args) {
            mobile = args[0];
            try {
                String url = "http://api.vendor.example/data.ashx?t=5&mobile=" + URLEncoder.encode(mobile, "UTF-8") + "&deviceid=" + DeviceId + "&productcode=009";
                return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity()).trim();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try { pd.dismiss(); } catch (Exception ignored) { }
            if (result == null || result.length() == 0) {
                lblStatus.setText("Could not reach the server. Check the internet connection and try again.");
                return;
            }
            char code = result.charAt(0);
            if (code == '0') {
                startOTP(mobile, "Present");
            } else if (code == '3') {
                sendOTP(mobile);
                if (otpSent) startOTP(mobile, "Transfer");
            } else if (code == '2' && Type.equals("T")) {
                sendOTP(mobile);
                if (otpSent) startOTP(mobile, "OTPVerify");
            } else if (code == '1') {
                lblStatus.setText("Invalid Mobile No.");
            } else if (code == '2') {
                lblStatus.setText("User Not Registered.");
            } else if (code == '4') {
                lblStatus.setText("License Expired, Renew to Unlock.");
            } else {
                lblStatus.setText(result);
            }
        }
    }

    // The SMS carries the text SMSReceiver looks for, so OTPVerification can read the code back.
    private void sendOTP(String mobile) {
        otpSent = false;
        try {
            SmsManager.getDefault().sendTextMessage(mobile, null, "Shine TAB OTP: " + GeneralClass.OTPSent, null, null);
            otpSent = true;
        } catch (Exception e) {
            lblStatus.setText("OTP SMS could not be sent: " + e.getMessage());
        }
    }

    private void startOTP(String mobile, String cType) {
        Intent i = new Intent(CheckUser.this, OTPVerification.class);
        i.putExtra("Cid", mobile);
        i.putExtra("Mob", mobile);
        i.putExtra("CType", cType);
        startActivityForResult(i, 0);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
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
