package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.ShareData;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logs in to the LIC agent portal (MPIN, saved token, or DOB + OTP) and downloads the agent's
 * policies: "Option" NB keeps those begun between FromDate and ToDate, FUP takes all. New policies
 * are added with their family rows; known ones get the new FUP, and a changed FUP is counted (and, for
 * the agent's own policies, logged in FUPUpdate). A download of the agent's own policies records its day in
 * SettingsDwnld (NBDate or FUPDate), which HomePage's reminders read. NBDownloadCLIAAgents writes the same into the *CLIA tables.
 */
public class NBDownloadSaveNewPortalNB extends Activity {
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/", DB_NAME = "datafile.sqlite";
    String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";
    String sfx = "";
    SQLiteDatabase Sdb;
    ShareData shareData;
    Databasehelper dbHelp = new Databasehelper(this);
    HttpClient client = new DefaultHttpClient();
    ProgressBar pg;
    TextView lblProgress, lbllable;
    ListView list_view;
    ArrayList<String> rows = new ArrayList<String>();
    String LoginID, LoginPass, DOB, Option, FromDate, ToDate, UseMPIN, android_id;
    String strAccesstoken = "", strAdamId = "", strOtpReference = "", strClient = "";
    int iNew = 0, iFUP = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nbdownloadsave);
        pg = findViewById(R.id.progressBarSteps);
        lblProgress = findViewById(R.id.lblProgress);
        lbllable = findViewById(R.id.lblpolicy);
        list_view = findViewById(R.id.listview);
        findViewById(R.id.btnSendWhatsapp).setVisibility(View.GONE);
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> prcGoBack());
        shareData = new ShareData(getApplicationContext());
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        LoginID = extra("LoginId", "");
        LoginPass = extra("Pass", null);
        DOB = extra("DOB", "");
        Option = extra("Option", "NB");
        FromDate = extra("FromDate", "");
        ToDate = extra("ToDate", "");
        UseMPIN = extra("UseMPIN", "No");
        if (LoginPass == null) {
            // Only the agency code was passed: the saved login of that agency is used.
            Cursor c = Sdb.rawQuery("Select LoginId,LoginPwd,DOB From AgencyMaster Where AgencyCode=?", new String[]{LoginID});
            if (c.moveToFirst()) {
                LoginID = c.getString(0);
                LoginPass = c.getString(1);
                DOB = c.getString(2);
            }
            c.close();
        }
        ((TextView) findViewById(R.id.lblHeading)).setText((sfx.length() > 0 ? "CLIA " : "Online ") + (Option.equals("NB") ? "NB Download" : "FUP Download"));
        lbllable.setText("Agency: " + LoginID);
        lblProgress.setText("Logging Portal..Please wait...");
        new LoginTask().execute();
    }

    String extra(String key, String def) {
        String s = getIntent().getStringExtra(key);
        return s == null ? def : s.trim();
    }

    void prcGoBack() {
        if (Sdb.isOpen()) Sdb.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    String rsa(String s) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publickey, Base64.NO_WRAP))));
        return Base64.encodeToString(c.doFinal(s.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Sends a request with the portal headers and returns the reply, decoded when asked. */
    String send(HttpRequestBase r, boolean decode) throws Exception {
        r.addHeader("content-type", "application/json");
        r.addHeader("accept-encryption", "EDB");
        r.addHeader("LOCALE", "IN_En");
        r.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
        if (strAccesstoken.length() > 2) r.addHeader("Authorization", strAccesstoken);
        String s = new BasicResponseHandler().handleResponse(client.execute(r));
        return decode ? NBDownloadSaveMobileNo.decodeResponse(s) : s;
    }

    String post(String url, String body, boolean encode) throws Exception {
        HttpPost p = new HttpPost(url);
        p.setEntity(new ByteArrayEntity((encode ? NBDownloadSaveMobileNo.encodeRequest(body) : body).getBytes(StandardCharsets.UTF_8)));
        return send(p, encode);
    }

    /** Value of the first key containing the given name in a flat JSON reply. */
    static String value(String reply, String key) {
        for (String p : reply.replace("{", "").replace("}", "").replace("\"", "").split(",")) {
            String[] kv = p.split(":");
            if (kv[0].contains(key) && kv.length > 1) return kv[1];
        }
        return "";
    }

    class LoginTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... otp) {
            try {
                String[] mp = null;
                Cursor c = Sdb.rawQuery("Select UserKey,MobileNo,MPIN From AgencyMPINLogins Where AgencyCode=?", new String[]{LoginID});
                if (UseMPIN.contains("Yes") && c.moveToFirst()) mp = new String[]{c.getString(0), c.getString(1), c.getString(2)};
                c.close();
                if (otp.length > 0) {
                    JSONObject j = new JSONObject().put("idamId", strAdamId).put("otp", otp[0]).put("otpReference", strOtpReference);
                    String r = post("https://ebiz.licindia.in//BFFService/login/validateotp", j.toString(), true);
                    if (r.contains("Invalid OTP")) return "Invalid OTP";
                    strAccesstoken = value(r, "accesstoken");
                } else if (mp != null) {
                    JSONObject j = new JSONObject().put("mpin", rsa(mp[2])).put("mobileNumber", mp[1]).put("userKey", mp[0])
                            .put("remmberme", null).put("appId", rsa("AgentPortal")).put("deviceId", rsa(android_id));
                    strAccesstoken = value(post("https://ebiz.licindia.in/intellect-platform-services/v1.0/mpin/loginmpin", j.toString(), false), "token");
                    if (strAccesstoken.length() < 3) return "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
                } else {
                    if (shareData.getString("Accesstoken").length() > 3 && shareData.getString("AgencyCode").equals(LoginID)) {
                        strAccesstoken = shareData.getString("Accesstoken");
                        JSONObject j = new JSONObject().put("password", rsa(LoginPass)).put("userRole", sfx.length() > 0 ? "CLIA" : "Agent");
                        String r = post("https://ebiz.licindia.in/BFFService/login/validate/secure", j.toString(), true);
                        if (!((r.contains("Invalid Username and Password") | r.contains("Authentication Suceess")) & r.contains("200"))) strAccesstoken = "";
                    }
                    if (strAccesstoken.length() < 3) {
                        JSONObject j = new JSONObject().put("userId", LoginID).put("dob", dbHelp.ConvertToSQLiteDate(DOB) + "T00:00:00")
                                .put("isMobileRequired", true).put("captcha", "");
                        String r = post("https://ebiz.licindia.in/BFFService/prelogin/forgot/generate", j.toString(), true);
                        if (r.contains("Invalid DOB") | r.contains("Invalid Date Of Birth")) return "Invalid DOB.";
                        if (r.contains("The entered Password is invalid")) return "Invalid Password";
                        strAdamId = value(r, "idamId");
                        strOtpReference = value(r, "mobileOTPReference");
                        strClient = value(r, "custName") + " (" + value(r, "mobileNo") + " / " + value(r, "emailId") + ")";
                        return strOtpReference.length() > 2 ? "OTP" : "Login failed, try again..";
                    }
                }
                if (strAccesstoken.length() < 3) return "Login failed, try again..";
                shareData.putString("Accesstoken", strAccesstoken);
                shareData.putString("AgencyCode", LoginID);
                publishProgress("Downloading Policies..Please wait...");
                return download();
            } catch (Exception e) {
                return "Portal not reachable: " + e.getMessage();
            }
        }

        @Override
        protected void onProgressUpdate(String... s) {
            lblProgress.setText(s[0]);
        }

        @Override
        protected void onPostExecute(String r) {
            pg.setVisibility(View.GONE);
            if (r.endsWith("OTP")) {
                if (r.length() > 3) Toast.makeText(getBaseContext(), r, Toast.LENGTH_LONG).show();
                prcShowOTP();
                return;
            }
            lblProgress.setText(r);
            Toast.makeText(getBaseContext(), r, Toast.LENGTH_LONG).show();
            list_view.setAdapter(new ArrayAdapter<String>(NBDownloadSaveNewPortalNB.this, android.R.layout.simple_list_item_1, rows));
            if (iNew + iFUP > 0) setResult(RESULT_OK);
        }
    }

    void prcShowOTP() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.nbotp);
        dialog.setCancelable(false);
        final EditText txtOTP = dialog.findViewById(R.id.txtOTPPassword);
        ((TextView) dialog.findViewById(R.id.lblClientNameMobileEmail)).setText("Dear " + strClient + ", enter the OTP sent to your mobile number or email id.");
        dialog.findViewById(R.id.lblResendOTP).setOnClickListener(v -> { dialog.dismiss(); pg.setVisibility(View.VISIBLE); new LoginTask().execute(); });
        dialog.findViewById(R.id.btnBackHeading).setOnClickListener(v -> prcGoBack());
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> prcGoBack());
        dialog.findViewById(R.id.btnOTPSubmit).setOnClickListener(v -> {
            dialog.dismiss();
            pg.setVisibility(View.VISIBLE);
            new LoginTask().execute(txtOTP.getText().toString().trim());
        });
        dialog.show();
    }

    String download() throws Exception {
        String dc = "" + System.currentTimeMillis() / 1000;
        HttpGet g = new HttpGet("https://ebiz.licindia.in/AgentBFFService/agents/policysearch?_dc=" + dc + "&context=" + URLEncoder.encode(rsa("premium"), "utf-8")
                + "&minPremium=" + URLEncoder.encode(rsa("100"), "utf-8") + "&maxPremium=" + URLEncoder.encode(rsa("50000000"), "utf-8") + "&count=0&page=1&start=0&limit=0");
        if (sfx.length() > 0) {
            g.addHeader("userType", "Clia");
            g.addHeader("userCode", "0000000A");
        }
        String r = send(g, true);
        JSONArray a = r.contains("200") ? new JSONObject(r).optJSONArray("policySearch") : null;
        if (a == null) return "No policies received from the portal, try again..";
        Insert_Data(a);
        return iNew + " New Policy Added.\n" + iFUP + " FUP Updated.";
    }

    static String sqlDate(Databasehelper h, String d) {
        return d.indexOf('-') == 4 ? d : h.ConvertToSQLiteDate(d);
    }

    int nextKey(String table) {
        return dbHelp.GetSingleRecordInt(Sdb, "Select max(PrimeKey) From " + table) + 1;
    }

    String agencyKey(String code) {
        Cursor c = Sdb.rawQuery("Select PrimeKey From AgencyMaster" + sfx + " Where LoginId=? Or AgencyCode=?", new String[]{code, code});
        String key = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        if (key != null) return key;
        ContentValues cv = new ContentValues();
        cv.put("PrimeKey", key = "" + nextKey("AgencyMaster" + sfx));
        cv.put("AgencyName", code);
        cv.put("AgencyCode", code);
        cv.put("LoginId", code);
        Sdb.insert("AgencyMaster" + sfx, null, cv);
        return key;
    }

    void Insert_Data(JSONArray a) throws Exception {
        String from = sqlDate(dbHelp, FromDate), to = sqlDate(dbHelp, ToDate);
        Sdb.beginTransaction();
        try {
            if (sfx.length() == 0) Sdb.delete("FUPUpdate", null, null);
            for (int i = 0; i < a.length(); i++) {
                JSONObject p = a.getJSONObject(i);
                String no = p.getString("policyNumber"), doc = sqlDate(dbHelp, p.getString("doc")), fup = sqlDate(dbHelp, p.optString("firstUnpaid")), plan = p.getString("planNumber");
                String term = p.getString("policyTerm").replace(".00", ""), prem = p.getString("premiumAmount").replace(".00", ""), name = p.optString("fullName");
                if (Option.equals("NB") && from.length() == 10 && to.length() == 10 && (doc.compareTo(from) < 0 || doc.compareTo(to) > 0)) continue;
                int m = Arrays.asList("12", "6", "3", "1", "0").indexOf(p.getString("paymentMode").replace(".00", ""));
                ContentValues cv = new ContentValues();
                cv.put("FUPDate", fup);
                cv.put("PayMode", m == 4 ? 5 : Math.max(m, 0));
                // Masked numbers ("5****6789") can repeat, so they are matched with DOC and plan too.
                String where = no.contains("*") ? "PolicyNo=? And DOC=? And [Plan]=?" : "PolicyNo=?";
                String[] args = no.contains("*") ? new String[]{no, doc, plan} : new String[]{no};
                Cursor c = Sdb.rawQuery("Select FUPDate From Policies" + sfx + " Where " + where, args);
                if (c.moveToFirst()) {
                    if (!fup.equals(c.getString(0))) iFUP++;
                    if (sfx.length() == 0 && !fup.equals(c.getString(0))) {
                        ContentValues f = new ContentValues();
                        f.put("PolicyNo", no);
                        f.put("OldFUP", c.getString(0));
                        f.put("NewFUP", fup);
                        f.put("chInFUP", 1);
                        Sdb.insert("FUPUpdate", null, f);
                    }
                    Sdb.update("Policies" + sfx, cv, where, args);
                } else {
                    if (name.length() == 0) name = "NoName" + i;
                    ContentValues fm = new ContentValues();
                    fm.put("PrimeKey", nextKey("FamilyMaster" + sfx));
                    fm.put("FamilyName", name);
                    fm.put("MobileNo", "0000000000");
                    Sdb.insert("FamilyMaster" + sfx, null, fm);
                    ContentValues mm = new ContentValues();
                    mm.put("PrimeKey", nextKey("FamilyMemberMaster" + sfx));
                    mm.put("Family_PrimeKey", fm.getAsInteger("PrimeKey"));
                    mm.put("MemberName", name);
                    mm.put("Sex", 0);
                    mm.put("R_DOB", "1890-01-01");
                    mm.put("Age", 0);
                    mm.put("WeddedOn", "1890-01-01");
                    mm.put("MobileNo", "0000000000");
                    mm.put("Extra1", "1");
                    Sdb.insert("FamilyMemberMaster" + sfx, null, mm);
                    cv.put("PrimeKey", nextKey("Policies" + sfx));
                    cv.put("PolicyNo", no);
                    cv.put("Agency_Primekey", agencyKey(sfx.length() > 0 ? p.optString("agencyCode", LoginID) : LoginID));
                    cv.put("Family_PrimeKey", fm.getAsInteger("PrimeKey"));
                    cv.put("LA_Primekey", mm.getAsInteger("PrimeKey"));
                    cv.put("DOC", doc);
                    cv.put("Plan", plan);
                    cv.put("Term", term);
                    cv.put("PPT", PolicyStatusLatest.getPremiumPayingTerm(plan, term, ""));
                    cv.put("SA", p.getString("sumAssured").replace(".00", ""));
                    cv.put("DABSA", p.getString("sumAssured").replace(".00", ""));
                    cv.put("BasicPremium", prem);
                    cv.put("TotalPremium", prem);
                    cv.put("Status", p.optString("policyStatus").length() > 2 ? p.optString("policyStatus") : "");
                    cv.put("Extra1", "1");
                    Sdb.insert("Policies" + sfx, null, cv);
                    iNew++;
                }
                c.close();
                rows.add(no + "  " + name + "  FUP: " + fup);
            }
            Sdb.execSQL("Update Policies" + sfx + " Set MaturityDate=date(DOC,'+'||Term||' years') Where MaturityDate Is Null");
            if (sfx.length() == 0) {
                ContentValues d = new ContentValues();
                d.put(Option.equals("NB") ? "NBDate" : "FUPDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
                Sdb.update("SettingsDwnld", d, null, null);
            }
            Sdb.setTransactionSuccessful();
        } finally {
            Sdb.endTransaction();
        }
    }
}
