/*
 * Shows the renewal screen for a locally unlocked install. It reads the keys, mobile number and
 * customer id from the UnlockInfo table of the app's SQLite file and formats the renewal date
 * passed in the intent. It then starts a background task that asks the server which product bundle
 * and which dealer apply, and fills the combo and dealer panels when that task ends. Continue
 * compares the renewal date with today and either opens the home page or shows a lapsed dialog,
 * while Upgrade first asks the server for a newer renewal date and otherwise offers a dialog to
 * redeem a renewal key. prcGetdata must run before those requests, because the keys, customer id,
 * mobile number and device id it sets go into several of their query strings.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class Renewal extends Activity {
    /**
     * Handle opened by the two Upgrade write paths; each opening replaces the previous reference.
     */
    private SQLiteDatabase db;
    /**
     * Absolute folder of the app's database, joined with DB_NAME for every open in this class.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";
    GeneralClass gc = new GeneralClass();
    /**
     * Reused scratch array: it first holds the split intent date, then the split dd-MM-yyyy date
     * and finally the split server date in the Upgrade handler.
     */
    String[] date;
    TextView lblrendate, getLblrenprice, lblBankDetails;
    TextView lblKey1, lblKey2;
    TextView lblMobileNo, lbldeviceid, lblDealerContact, txtDealerName, lblComboRenewalMSG;
    Button btnCall, btnWhatsapp;
    ImageView imgDealerPic;
    CommonFunctions clsFunctions = new CommonFunctions();
    LinearLayout layDealer, LayComboRenewal;
    /**
     * Bundle code set by the background task to "GTB" or "TB", or left empty; onPostExecute reads
     * it to choose the combo message.
     */
    String strProduct = "";

    /**
     * renDate starts as the intent's month/day/year text and is rewritten in onCreate to
     * dd-MM-yyyy, the form the Continue and Upgrade handlers parse and split.
     */
    String Key1, Key2, mobileno, cid, deviceid, renDate;
    Date RenDate, CurDate;
    int cDay, cMonth, cYear;
    String day, month, rDay, rMonth, rYear, cDate;
    /**
     * Dealer photo bytes filled by the background task; picAvail becomes 1 only when a non-empty
     * photo body was received.
     */
    byte[] pic;
    int picAvail = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_message);

        // Expected as month/day/year separated by slashes; a missing extra makes the split below
        // throw.
        renDate = getIntent().getStringExtra("rDate");
        lblrendate = findViewById(R.id.lblRenewDate);
        getLblrenprice = findViewById(R.id.lblRenewalPrice);
        lblComboRenewalMSG = findViewById(R.id.lblComboRenewalMsg);
        lbldeviceid = findViewById(R.id.lblDeviceId);
        lblDealerContact = findViewById(R.id.txtDealerContact);
        lblBankDetails = findViewById(R.id.text2);
        layDealer = findViewById(R.id.LayoutDealer);
        LayComboRenewal = findViewById(R.id.LayComboRenewalMsg);
        txtDealerName = findViewById(R.id.txtDealerName);
        btnCall = findViewById(R.id.btnCall);
        btnWhatsapp = findViewById(R.id.btnWhatsApp);
        imgDealerPic = findViewById(R.id.imgDealerPic);
        lblMobileNo = findViewById(R.id.lblMobileNo);

        lblKey1 = findViewById(R.id.lblKey1);
        lblKey2 = findViewById(R.id.lblKey2);

        // Index 0 is the month, 1 the day and 2 the year; single-digit parts are zero padded, so
        // month "3" and day "7" become "03" and "07".
        date = renDate.split("/");
        rYear = date[2];
        rMonth = date[0];
        rDay = date[1];
        if(rDay.length()==1) rDay = "0" + rDay;
        if(rMonth.length()==1) rMonth = "0" + rMonth;
        // Today's date is padded the same way; Calendar.MONTH counts from zero, hence the +1.
        Calendar cal = Calendar.getInstance();
        cYear = cal.get(Calendar.YEAR);
        cMonth = cal.get(Calendar.MONTH) + 1;
        cDay = cal.get(Calendar.DAY_OF_MONTH);
        day = "" + cDay;
        if (day.length() == 1) day = "0" + cDay;
        month = "" + cMonth;
        if (month.length() == 1) month = "0" + cMonth;

        // Replaces the process VM policy with one built from an empty builder, so no VM checks are
        // enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Fills Key1, Key2, mobileno, cid and deviceid; the next lines use Key1 and Key2 directly,
        // so the table needs at least one row.
        prcGetdata();

        lblMobileNo.setText("Reg. Mobile No.: " + mobileno);

        // Dashes and the letter T are removed for display only; the fields keep them for the
        // requests.
        lblKey1.setText("Key1: " + Key1.replace("-", "").replace("T", ""));
        lblKey2.setText("Key2: " + Key2.replace("-", "").replace("T", ""));
        lblrendate.setText("Shine TAB Renewal Date: " + rDay + "/" + rMonth + "/" + rYear);
        // Both strings now share the dd-MM-yyyy form, e.g. day 7 and month 3 give "07-03-"
        // followed by the year, so one SimpleDateFormat can parse either.
        renDate = rDay + "-" + rMonth + "-" + rYear;
        cDate = day + "-" + month + "-" + cYear;
        try{
            // Runs the bundle and dealer lookup; its progress dialog stays up until onPostExecute,
            // and any exception from starting it is swallowed.
            new DownloadFromServer().execute();
        }
        catch (Exception e){
        }
        // Header back button leaves with the same right-slide animation as the hardware back key.
        final ImageButton bback = (ImageButton) findViewById(R.id.btnBackHeading);
        bback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        Button ContinueButton = findViewById(R.id.btnContinue);
        ContinueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                int roundedNumDays;
                if (renDate.length() > 1) {
                    try {
                        Date renewalDate = simpleDateFormat.parse(renDate);
                        CurDate = simpleDateFormat.parse(cDate);
                        // difference of the two dates counted in whole days since the epoch
                        roundedNumDays = (int) (renewalDate.getTime() / 86400000L - (int) (CurDate.getTime() / 86400000L));
                        // A negative difference means the renewal date has passed: three days ago
                        // gives -3 and opens the lapsed dialog, while today gives 0 and still
                        // continues to the home page. Parse errors are swallowed, and then nothing
                        // happens.
                        if (roundedNumDays < 0) {
                            showDialogeRegisterNow();
                        } else {
                            Intent i = new Intent(Renewal.this, HomePage.class);
                            startActivityForResult(i, 0);
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            }
        });
        Button Upgrade = findViewById(R.id.btnUpgrade);
        Upgrade.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                // Every Upgrade path needs a connection; without one only the toast is shown.
                if (gc.checkNetworkConnection(Renewal.this)) {
                    HttpClient httpclient2 = new DefaultHttpClient();
                    // renDate is dd-MM-yyyy here, so index 0 is the day and 2 the year, the
                    // reverse of the server's month/day/year order below.
                    date = renDate.split("-");
                    String syear = date[2];
                    String smonth = date[1];
                    String sday = date[0];
                    try {
                        // Status check for this install: the first character of the reply is read
                        // as a digit code, and a non-digit throws and ends in the error toast.
                        String url = "https://api.service.example/data.ashx?t=3&key1=" + Key1 + "&key2=" + Key2 + "&deviceid=" + deviceid + "&productcode=009";
                        url = url.replace(" ", "%20");
                        HttpGet httpget2 = new HttpGet(url);
                        HttpResponse response2 = httpclient2.execute(httpget2);
                        HttpEntity httpEntity = response2.getEntity();
                        String res = EntityUtils.toString(httpEntity);

                        // Codes 1, 3 and 4 only show a message; execution still falls through to
                        // the renewal key dialog below.
                        if (Integer.parseInt(res.substring(0, 1)) == 1) {
                            Toast.makeText(getBaseContext(), "Invalid Key1 and Key2",Toast.LENGTH_LONG).show();
                        }
                        else if (Integer.parseInt(res.substring(0, 1)) == 3) {
                            Toast.makeText(getBaseContext(), "This device is aleady Registered",Toast.LENGTH_LONG).show();
                        }
                        else if (Integer.parseInt(res.substring(0, 1)) == 4) {
                            Toast.makeText(getBaseContext(), "License Expired. Please do Renewal",Toast.LENGTH_LONG).show();
                        }
                        else {
                            boolean isOK;
                            String rowData[];
                            // Any other code is split on semicolons; field 1 holds a
                            // month/day/year date that is compared part by part with the current
                            // renewal date.
                            rowData = res.split(";");
                            if (res.length() > 4) {
                                String arraddate[] = rowData[1].split("/");
                                date = arraddate;
                                int renYear = Integer.parseInt(arraddate[2]);
                                int renMonth = Integer.parseInt(arraddate[0]);
                                int renDay = Integer.parseInt(arraddate[1]);
                                // Non-short-circuit ORs: true when any of year, month or day
                                // differs, so only a changed date is written.
                                isOK = ((renYear != Integer.parseInt(syear)) | (renMonth != Integer.parseInt(smonth))) | (renDay != Integer.parseInt(sday));
                                if (isOK) {
                                    // The update has no where clause, so every UnlockInfo row gets
                                    // the new date with slashes; the return skips the key dialog.
                                    db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                                    ContentValues c = new ContentValues();
                                    c.put("RenewalDate", rowData[1].replace("-","/"));
                                    db.update("UnlockInfo", c, null, null);
                                    db.close();
                                    showalert("Renewal Updated Successfully!\nRestart the application.");
                                    return;
                                }
                            }

                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                    // Reached when no newer date was stored: after an error code, an unchanged or
                    // missing date, or an exception, the user may redeem a renewal key instead.
                    final Dialog flipbookattendence = new Dialog(Renewal.this);
                    flipbookattendence.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    flipbookattendence.setContentView(R.layout.renewal__option);
                    flipbookattendence.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    final EditText txtKey = flipbookattendence.findViewById(R.id.txtKey);


                    final Button btnRenewal = flipbookattendence.findViewById(R.id.btnRenewal);
                    btnRenewal.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                String json;
                                if (txtKey.getText().toString().length() <= 0) {
                                    Toast.makeText(getApplicationContext(), "Please Enter Renewal Key", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Accepted keys are exactly nine characters with a dash at
                                    // index 4, four characters on each side; both shorter and
                                    // longer keys get the same message.
                                    if (txtKey.getText().toString().length() < 10) {
                                        if (txtKey.getText().toString().length() == 9) {
                                            if (txtKey.getText().toString().charAt(4) != '-') {
                                                Toast.makeText(getApplicationContext(), "Renewal Key not in correct format", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // Reloads the keys and customer id from the table
                                                // just before the redeem request.
                                                prcGetdata();
                                                String url = "";
                                                HttpClient httpclient2 = new DefaultHttpClient();
                                                url = "https://api.service.example/data.ashx?t=23&cid=" + cid + "&key1=" + Key1 + "&rkey=" + txtKey.getText().toString() + "&productcode=009";
                                                url = url.replace(" ", "%20");
                                                HttpGet httpget2 = new HttpGet(url);
                                                HttpResponse response2 = httpclient2.execute(httpget2);
                                                HttpEntity httpEntity = response2.getEntity();
                                                json = EntityUtils.toString(httpEntity);
                                                // Any reply containing the character 1 takes the
                                                // success branch, and its second semicolon field is
                                                // stored as the new date; a reply without that field
                                                // throws and is shown in the error toast.
                                                if (json.contains("1")) {
                                                    db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

                                                    ContentValues c = new ContentValues();
                                                    c.put("RenewalDate", json.split(";")[1].replace("-", "/"));
                                                    // Unlike the status-check path, only rows whose Key1
                                                    // matches the loaded key are updated.
                                                    db.update("UnlockInfo", c, "Key1=?", new String[]{Key1});
                                                    showalert("Renewal Updated Successfully!\nRestart the application.");
                                                } else if (json.contains("Already Used")) {
                                                    Toast.makeText(getApplicationContext(), "Key Already Used", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please Enter 9 digit Renewal Key", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please Enter 9 digit Renewal Key", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    Button btnCancel = flipbookattendence.findViewById(R.id.btnCancel);

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flipbookattendence.dismiss();
                        }
                    });

                    flipbookattendence.show();

                }
                else
                    Toast.makeText(getBaseContext(), "Internet Connection Required.!!.", Toast.LENGTH_LONG).show();
                // Runs whether or not a connection was found.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Reads only the first UnlockInfo row; on an empty table it returns early and leaves every
     * field unchanged, including deviceid and its label.
     */
    void prcGetdata() {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        String sql = "Select Key1" + ",Key2" + ",MobileNo,CustomerId" + " from UnlockInfo";

        Cursor mCur = database.rawQuery(sql, null);
        int cursorCount = mCur.getCount();
        mCur.moveToFirst();
        if (cursorCount < 1) {
            return;
        }
        Key1 = mCur.getString(0);
        Key2 = mCur.getString(1);
        mobileno = mCur.getString(2);
        cid = mCur.getString(3);
        // The platform ANDROID_ID, uppercased, is the device id shown on screen and sent in the
        // status check.
        deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceid = deviceid.toUpperCase();
        lbldeviceid.setText("Device Id: " + deviceid);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back finishes with the right-slide animation used by the header button; the event is
        // still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        }
        return super.onKeyUp(keyCode, event);
    }

    private void showDialogeRegisterNow() {
        // Not cancelable, so the user must pick one of the two buttons, each of which opens
        // another screen and finishes this one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Buy Now");
        builder.setCancelable(false);

        //Setting message manually and performing action on button click
        builder.setMessage("Your Software is completely Lapsed. Call 9000000001, 9000000002.\n\nGet license version for full access to maximize your business.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(Renewal.this, BuyNow.class);
                        startActivityForResult(i, 0);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        dialog.cancel();
                        finish();
                    }
                })
        .setNegativeButton("Register", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(Renewal.this, RegisterOptions.class);
                i.putExtra("Type", "L");
                startActivityForResult(i, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                dialog.cancel();
                finish();
            }
        });
        builder.show();
    }
    public void showalert(String msg) {
        // The single button finishes the activity, closing this screen after a renewal date has
        // been stored.
        AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setMessage(msg);
        ad.setButton2("Ok",	new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        ad.show();
    }

    /**
     * Fetches bundle and dealer details off the main thread; the fields below carry the results
     * from doInBackground to onPostExecute.
     */
    class DownloadFromServer extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        int isAllowed = 0;
        int iShowDealer = 0;
        String BankDetails = "";
        String strDealerMobileNo = "";
        String strDealerName = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Renewal.this);
            dialog.setMessage("Please wait...");
            // Not cancelable, and onPostExecute updates the views only while it is still showing.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String json = "";
            try {
                // Reset so that a photo from an earlier run is not shown when none arrives this
                // time.
                picAvail = 0;
                String Divname = "", branchno = "";
                // Division and branch stay empty strings when the table has no rows, and are still
                // sent in the dealer query.
                SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
                Cursor mCur = db.rawQuery("Select DivisionName,BranchNo from UnlockInfo", null);
                int cursorCount = mCur.getCount();
                mCur.moveToFirst();
                if (cursorCount >= 1) {
                    Divname = mCur.getString(0);
                    branchno = mCur.getString(1);
                }
                mCur.close();
                db.close();
                try {
                    HttpClient httpclient2 = new DefaultHttpClient();
                    String url = "http://api.service.example/events.ashx?t=11&cid=" + cid + "&mobile=" + mobileno;
                    url = url.replace(" ", "%20");
                    HttpGet httpget2 = new HttpGet(url);
                    HttpResponse response2 = httpclient2.execute(httpget2);
                    HttpEntity httpEntity2 = response2.getEntity();
                    String Res = EntityUtils.toString(httpEntity2);
                    // All three marker names give the bundle code GTB and only the first two give
                    // TB; otherwise strProduct keeps its value. Failures here are ignored so the
                    // dealer lookup still runs.
                    if (Res.contains("ShineTAB") & Res.contains("ShineBrand") & Res.contains("ShineGRO")) {
                        strProduct = "GTB";
                    } else if (Res.contains("ShineTAB") & Res.contains("ShineBrand")) {
                        strProduct = "TB";
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    String myUrlr = "http://api.service.example/data.ashx?t=14&division=" + Divname + "&branch=" + branchno;
                    myUrlr = myUrlr.replace(" ", "%20");
                    HttpGet httpget = new HttpGet(myUrlr);
                    HttpResponse response = httpclient.execute(httpget);
                    HttpEntity httpEntity = response.getEntity();
                    json = EntityUtils.toString(httpEntity);
                    // An empty JSON array means no dealer; otherwise only the first object is
                    // used, and the literal text null is stripped from each field.
                    if (!json.equals("[]")) {
                        JSONArray jArray1 = new JSONArray(json);
                        iShowDealer = 1;
                        strDealerName = "Name: " + jArray1.getJSONObject(0).getString("EMPNAME").trim().replace("null", "") + "\nMobile: " + jArray1.getJSONObject(0).getString("EMPMOBILENO").trim().replace("null", "");
                        strDealerMobileNo = jArray1.getJSONObject(0).getString("EMPMOBILENO").trim().replace("null", "");
                        BankDetails = jArray1.getJSONObject(0).getString("BANKDETAILS").trim().replace("null", "");
                        // The photo is fetched by dealer name with the same client; an empty body
                        // leaves picAvail at 0.
                        String myUrl = "http://api.service.example/data.ashx?t=22&empname=" + jArray1.getJSONObject(0).getString("EMPNAME").trim().replace("null", "");
                        myUrl = myUrl.replace(" ", "%20");
                        HttpGet httpget1 = new HttpGet(myUrl);
                        HttpResponse response1 = httpclient.execute(httpget1);
                        HttpEntity httpEntity1 = response1.getEntity();
                        byte[] bytePhoto = EntityUtils.toByteArray(httpEntity1);
                        if (bytePhoto.length != 0) {
                            pic = new byte[bytePhoto.length];
                            pic = bytePhoto;
                            picAvail = 1;
                        }
                    } else {
                        iShowDealer = 0;
                    }

                } catch (Exception e) {
                    isAllowed = 0;
                    e.printStackTrace();
                }
            } catch (Exception e) {
               // If the database read fails, the progress dialog is dismissed here, so
               // onPostExecute finds it hidden and leaves every view as it was.
               dialog.dismiss();
            }
            // The result value is unused; all state travels through fields.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Logs the first progress value under a fixed tag.
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            // A dialog already dismissed by the failure path above means nothing is updated.
            if (dialog.isShowing()) {
                dialog.dismiss();
                // GTB is tested before TB because the text GTB also contains TB.
                if (strProduct.contains("GTB")) {
                    LayComboRenewal.setVisibility(View.VISIBLE);
                    lblrendate.setText("Shine GTB Renewal Date: " + rDay + "/" + rMonth + "/" + rYear);
                    lblComboRenewalMSG.setText("Shine GTB Means Shine TAB + Shine Brand + Shine GRO\nShine TAB: ₹ 1000/-, Brand ₹ 800/- & GRO ₹ 600/-\nTotal: ₹ 2400/-\nPay Discounted Renewal Price: ₹ 2100/-");
                } else if (strProduct.contains("TB")) {
                    LayComboRenewal.setVisibility(View.VISIBLE);
                    lblrendate.setText("Shine TB Renewal Date: " + rDay + "/" + rMonth + "/" + rYear);
                    lblComboRenewalMSG.setText("Shine TB Means Shine TAB + Shine Brand\nShine TAB: ₹ 1000/- & Shine Brand ₹ 800/-\nTotal: ₹ 1800/-\nPay Discounted Renewal Price: ₹ 1600/-");
                }
                // Without a dealer only the contact line is hidden; with one, name and photo are
                // shown, and the call line and payment text appear only when bank details are
                // present.
                if (iShowDealer == 0) {
                    lblDealerContact.setVisibility(View.GONE);
                } else {
                    if (!BankDetails.equals("")) {
                        if (picAvail == 1) {
                            // Decoded from the bytes stored by doInBackground; when no photo
                            // arrived the image view is hidden instead.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
                            imgDealerPic.setImageBitmap(bitmap);
                        } else {
                            imgDealerPic.setVisibility(View.GONE);
                        }
                        txtDealerName.setText(strDealerName);
                        layDealer.setVisibility(View.VISIBLE);
                        lblDealerContact.setVisibility(View.VISIBLE);
                        lblDealerContact.setText("\nCall for Renewal: " + strDealerMobileNo);
                        lblBankDetails.setText("Please Pay at\n" + BankDetails);

                    } else {
                        if (picAvail == 1) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
                            imgDealerPic.setImageBitmap(bitmap);
                        } else {
                            imgDealerPic.setVisibility(View.GONE);
                        }
                        txtDealerName.setText(strDealerName);
                        layDealer.setVisibility(View.VISIBLE);
                        lblDealerContact.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
