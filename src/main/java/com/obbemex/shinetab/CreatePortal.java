package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Vendor staff tool (HomePage shows it to the vendor's own numbers only): creates a client's
 * account on the vendor portal and shows the portal's answer.
 */
public class CreatePortal extends Activity {
    GeneralClass gc = new GeneralClass();
    Databasehelper Db = new Databasehelper(this);
    EditText txtName, txtMobileNo, txtEmail, txtCity;
    TextView lblStatus;
    ProgressDialog pd;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_portal);
        txtName = (EditText) findViewById(R.id.txtName);
        txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtCity = (EditText) findViewById(R.id.txtCity);
        lblStatus = (TextView) findViewById(R.id.lblStatus);
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // Only lengths are checked: at least 3 characters of name and exactly 10 of mobile,
            // both after trimming. Email and city are sent even when empty.
            if (txtName.getText().toString().trim().length() < 3 || txtMobileNo.getText().toString().trim().length() != 10) {
                lblStatus.setText("Enter Client Name and 10 digit Mobile No.");
            } else if (!gc.checkNetworkConnection(CreatePortal.this)) {
                lblStatus.setText("Internet Required");
            } else {
                new CreatePortalAsync().execute();
            }
        });
    }

    /**
     * Sends the form to the portal off the UI thread. Whatever string doInBackground returns,
     * success text or error, ends up in lblStatus.
     */
    class CreatePortalAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(CreatePortal.this, "", getString(R.string.pleasewait));
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // A separate read-only handle supplies the staff number sent as createdby. It is
                // closed before the request starts.
                SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
                String staff = Db.getSingleStr(db, "Select MobileNo From UnlockInfo");
                db.close();
                JSONObject json = new JSONObject();
                // The same "009" product code goes with the HomePage server calls.
                json.put("pcode", "009");
                json.put("createdby", staff);
                json.put("name", txtName.getText().toString().trim());
                json.put("mobile", txtMobileNo.getText().toString().trim());
                json.put("email", txtEmail.getText().toString().trim());
                json.put("city", txtCity.getText().toString().trim());
                HttpPost post = new HttpPost("http://api.portal.example/api/User/CreatePortal");
                post.addHeader("content-type", "application/json");
                post.setEntity(new StringEntity(json.toString(), "UTF-8"));
                String res = EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
                try {
                    // A JSON reply shows its Message field, or the whole reply when that field is
                    // absent. A reply that is not JSON is shown as received.
                    return new JSONObject(res).optString("Message", res);
                } catch (Exception e) {
                    return res;
                }
            } catch (Exception e) {
                // Any failure before a reply arrives (database, JSON or network) lands here, so
                // the label always gets some text.
                return "Could not reach the portal server. Portal not created.";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed dismiss is ignored so that the status text is still set.
            try { pd.dismiss(); } catch (Exception ignored) { }
            lblStatus.setText(result);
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
