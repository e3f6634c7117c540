package com.obbemex.shinetab;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONObject;

/**
 * Online Address & DOB update (FUPUpdate's frmName AddressDOB): logs in to the agent portal as
 * NBDownloadSaveMobileNo does, then reads the portal's details of each of the agency's policies
 * and writes the life assured's Address and R_DOB. A finished run is kept as SettingsDwnld's
 * DOBDate, which HomePage's "Birthdate Update" reminder reads.
 */
public class NBDownloadSaveAddressDOB extends NBDownloadSaveMobileNo {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblheading.setText("Online Address & DOB Update");
    }

    /**
     * Uses strAccesstoken and LoginID, so this must start only after the inherited login has set
     * them.
     */
    @Override
    void afterLogin() {
        new AsyncAddressDOB().execute("");
    }

    class AsyncAddressDOB extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            lblProgress.setText("Getting Address & DOB..Please wait...");
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                // Numbers containing '*' are masked and are not looked up. Only policies of the
                // logged-in agency code are read.
                Cursor c = Sdb.rawQuery("Select PolicyNo, LA_Primekey From Policies Where PolicyNo Not Like '%*%' And Agency_PrimeKey in "
                        + "(Select PrimeKey From AgencyMaster Where AgencyCode=?)", new String[]{LoginID});
                while (c.moveToNext()) {
                    publishProgress(c.getString(0));
                    // _dc is the current Unix time in whole seconds, e.g. 1700000000.
                    HttpGet request = new HttpGet("https://ebiz.licindia.in/BFFService/policy/policyInfo?policyNumber="
                            + UpdateStarPoliciesAgentNewPortal.encodeReversedKeyed(c.getString(0)) + "&_dc=" + System.currentTimeMillis() / 1000);
                    request.addHeader("content-type", "application/json");
                    request.addHeader("accept-encryption", "EDBRNR");
                    request.addHeader("LOCALE", "IN_En");
                    request.addHeader("Authorization", strAccesstoken);
                    request.addHeader("userCode", LoginID);
                    String temp = new BasicResponseHandler().handleResponse(client.execute(request));
                    // A reply without nameOfAssured is skipped, and that member's row keeps its
                    // old values.
                    if (!temp.contains("nameOfAssured")) continue;
                    JSONObject info = new JSONObject(temp), address = info.getJSONObject("address");
                    String strAddress = "", strDOB = info.getJSONObject("policy").optString("dob");
                    // Empty parts are dropped. Each kept part ends with ", " so that "Pin- "
                    // follows, e.g. "A, B, Pin- 400001".
                    for (String part : new String[]{"address1", "address2", "address3"})
                        if (address.optString(part).trim().length() > 0) strAddress += address.optString(part).trim() + ", ";
                    ContentValues cv = new ContentValues();
                    cv.put("Address", strAddress + "Pin- " + address.optString("pin"));
                    // Keeps the first 10 characters, e.g. the date part of "1980-05-12T00:00:00".
                    // A shorter value leaves R_DOB unchanged.
                    if (strDOB.length() >= 10) cv.put("R_DOB", strDOB.substring(0, 10));
                    // Counts updated rows, not policies. An LA_Primekey with no member row adds 0.
                    iNewCount += Sdb.update("FamilyMemberMaster", cv, "PrimeKey=?", new String[]{c.getString(1)});
                }
                c.close();
            } catch (Exception e) {
                ErrorMessage = "Error: " + e.toString();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            lblProgress.setText("Policy No- " + progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            // DOBDate is written only for a run that ended without error.
            if (ErrorMessage.length() == 0) {
                ContentValues cv = new ContentValues();
                cv.put("DOBDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
                Sdb.update("SettingsDwnld", cv, null, null);
            }
            Toast.makeText(context, ErrorMessage.length() > 0 ? ErrorMessage : iNewCount + " Address & DOB Updated Successfully..", Toast.LENGTH_SHORT).show();
            prcGoBack();
        }
    }
}
