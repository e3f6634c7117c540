/*
 * Runs a utilities screen. On open it reads chatbot statuses, the renewal date and two display
 * switches from a SQLite file at a fixed path, then wires each tile to open another screen, show a
 * dialog or start a background task. The handle db is opened once in onCreate and is shared by
 * every handler and task that follows. Chatbot export goes through AsyncTaskCheckChatBot, which
 * refreshes statuses from a web service, into one of two upload tasks; these copy the database
 * file into private storage, fetch FTP settings over HTTP and call uploadfile, which reports back
 * through the shared responseString. Connecting to a DO is a two-step dialog: a lookup by mobile
 * number fills doname, then a connect request stores the link in shared preferences.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UtilityHome extends Activity {
    /**
     * tglbtn mirrors SettingsComm.ShComm and tglbtnCLIA mirrors SettingsCLIA.ShCLIA; onCreate sets
     * both from the database, and toggleclick and toggleCLIA write them back.
     */
    ToggleButton tglbtn,tglbtnCLIA;
    TextView lblRenDt, lblProgress;
    /**
     * One of these two layouts is visible at a time. The choice comes from the "DOConnect"
     * preference in onCreate and is made again after a successful connect.
     */
    LinearLayout LayoutConnectDO, LayoutMyTeam;
    /**
     * Db and dbHelper are two helper instances on this activity. Db also opens the what's-new
     * file, while dbHelper only runs the single-value queries in prcConnectDO against the shared
     * db handle.
     */
    Databasehelper Db = new Databasehelper(this);
    /**
     * arrayAgency holds the agency codes for whichever agency picker was opened last. Both the
     * connect flow and toggleCLIA clear and refill it, and adapterA wraps it.
     */
    ArrayList<String> arrayAgency = new ArrayList<>();
    ArrayAdapter<String> adapterA = null;
    /**
     * db is opened read-write in onCreate and reopened in toggleCLIA. Every click handler and
     * background task on this screen runs its queries through it.
     */
    SQLiteDatabase db;
    CommonFunctions clsFunctions = new CommonFunctions();
    ProgressBar pg;
    Context context;
    Snackbar skb;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * agencycode is set from the picker in prcSelectAgency; prcConnectDO later sends it with the
     * connect request and saves it to preferences.
     */
    String agencycode = "";
    Databasehelper dbHelper = new Databasehelper(this);
    /**
     * doname is filled by a successful DO lookup. The connect URL and the success message both use
     * it.
     */
    String doname = "";
    String strResponse = "";
    String getURL;
    /**
     * One shared HTTP client serves the chatbot lookup and the DO dialogs, while the upload tasks
     * and the renewal check each create their own local client.
     */
    HttpClient client = new DefaultHttpClient();
    HttpGet get;
    HttpResponse responseGet;
    HttpEntity resEntityGet;
    /**
     * Each status holds the Status column of one ChatBotType row, and the export goes ahead only
     * when at least one equals "Inforce". ChatBotCid is the upload file name: the Servicing
     * customer id plus ".txt", set by the upload tasks and read by uploadfile.
     */
    String ServicingStatus = "", MarketingStatus = "", PresentationStatus = "",ChatBotCid="";
    /**
     * responseString carries the upload outcome from uploadfile back to the task's onPostExecute.
     * It holds "Done" on success, an exception message on failure, or stays empty when no upload
     * ran.
     */
    String responseString = "";
    /**
     * These start empty and are filled from the settings web call inside an upload task;
     * uploadfile runs only when FTP_HOST ends up non-empty.
     */
    String FTP_HOST = "", FTP_USER = "", FTP_PASS = "";
    long fsize = 0;

    /**
     * DB_PATH and DB_NAME together locate the database file that onCreate opens and that
     * UploadFileToServer copies for export.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";

    @SuppressLint("CutPasteId")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utilityhome);
        context = this;

        // editor and prefs point at the same "ShineTAB" preference file, so a value applied
        // through editor is read back through prefs.
        editor = getSharedPreferences("ShineTAB", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("ShineTAB", MODE_PRIVATE);

        lblRenDt = findViewById(R.id.lblRendate);
        tglbtn = (ToggleButton) findViewById(R.id.tglShowComm); // initiate a toggle button
        tglbtnCLIA = (ToggleButton) findViewById(R.id.tglShowCLIA); // initiate a toggle button
        LayoutConnectDO = findViewById(R.id.LayoutConnectDO);
        LayoutMyTeam = findViewById(R.id.LayoutMyTeam);
        lblProgress = findViewById(R.id.lblProgress);
        pg = findViewById(R.id.progressBarSteps);
        // Blue with MULTIPLY tints the spinner drawable of the progress bar that every background
        // task on this screen shows.
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
        if (prefs.getBoolean("DOConnect", false)) {
            LayoutConnectDO.setVisibility(View.GONE);
            LayoutMyTeam.setVisibility(View.VISIBLE);
        } else {
            LayoutConnectDO.setVisibility(View.VISIBLE);
            LayoutMyTeam.setVisibility(View.GONE);
        }

        String myPath = DB_PATH + DB_NAME;
        String ren="Select RenewalDate FROM UnlockInfo";
        try {
            // Opening fails if the file is missing. All the steps below share one try block, so a
            // failure at any step skips the rest, including setting the two toggles.
            db = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);

            // Each status is read by its ChatBotType; together they decide whether the export tile
            // uploads at once or first asks for the chatbot mobile number.
            ServicingStatus=clsFunctions.GETSINGLEStr(db,"select Status from ChatBotDetails where ChatBotType='Servicing'");
            MarketingStatus=clsFunctions.GETSINGLEStr(db,"select Status from ChatBotDetails where ChatBotType='Marketing'");
            PresentationStatus=clsFunctions.GETSINGLEStr(db,"select Status from ChatBotDetails where ChatBotType='Presentation'");
            System.out.println("db open");

            String _rendt =clsFunctions.GETSINGLEStr(db, ren);

            // The stored renewal date is split on "/". Here the first part is treated as the day
            // and the second as the month, and a single-digit part gets a leading zero.
            String[] dt = _rendt.split("/");
            String _dd, _mm;
            _mm = dt[1];
            if (dt[1].length() == 1) {
                _mm = "0" + dt[1];
            }
            _dd = dt[0];
            if (dt[0].length() == 1) {
                _dd = "0" + dt[0];
            }
            // The label shows month, then day, then the third part unchanged; parts "7" and "4"
            // followed by a year display as 04/07/ and that year.
            lblRenDt.setText(getString(R.string.renewaldate) + " : " + _mm + "/" + _dd + "/" + dt[2]);
            String k1 = "Select ShComm FROM SettingsComm";
            // GETSINGLEDbl returns the stored flag as a number. Only exactly 1 checks the toggle;
            // any other value leaves it off.
            boolean tgl = clsFunctions.GETSINGLEDbl(db, k1) == 1;
            tglbtn.setChecked(tgl);
            String k2 = "Select ShCLIA FROM SettingsCLIA";
            boolean tgl2 = clsFunctions.GETSINGLEDbl(db, k2) == 1;
            tglbtnCLIA.setChecked(tgl2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ImageButton btnBack = findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish comes first and overridePendingTransition after, so the closing activity
                // plays the right-slide animation.
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        lblRenDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online check may overwrite RenewalDate, so the value is read again
                // afterwards and reformatted with the same padding as in onCreate.
                prccheckOnlineRenVersion();
                String ren = "Select RenewalDate FROM UnlockInfo";
                String _rendt = clsFunctions.GETSINGLEStr(db, ren);
                String[] dt = _rendt.split("/");
                String _dd, _mm;
                _mm = dt[1];
                if (dt[1].length() == 1) {
                    _mm = "0" + dt[1];
                }
                _dd = dt[0];
                if (dt[0].length() == 1) {
                    _dd = "0" + dt[0];
                }
                lblRenDt.setText(getString(R.string.renewaldate) + " : " + _mm + "/" + _dd + "/" + dt[2]);
            }
        });
        findViewById(R.id.LayoutAnydesk).setOnClickListener(v -> {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            // Opens a store listing link in whatever app handles it; if no app can start it, the
            // exception is shown as a toast instead of ending the activity.
            intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.anydesk.anydeskandroid"));
            try {
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } catch (Exception ex) {
                Toast.makeText(this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.LayoutHowtoUse).setOnClickListener(v -> {
            try {
                startActivity(new Intent(UtilityHome.this, YouTubeActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } catch (Exception ex) {
                Toast.makeText(this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.LayoutUpdateAppImages).setOnClickListener(v -> {
            // Runs photo shrinking (for some versions) and duplicate-policy cleanup on a worker
            // thread while the progress bar is shown.
            UtilityHome.AsyncTaskStart notesAsyncTaskStart = new UtilityHome.AsyncTaskStart();
            notesAsyncTaskStart.execute();
        });
        findViewById(R.id.LayoutDigitalCard).setOnClickListener(v -> {
            // Sub-screens here are opened with request code 0 and the left-slide animation,
            // mirroring the right-slide used when this screen closes.
            startActivityForResult(new Intent(UtilityHome.this, DigitalCard.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutSMSSettings).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, SMSSetting.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutBuyNow).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, BuyNow.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutOtherProducts).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, OtherProducts.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        findViewById(R.id.LayoutBackupRestore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(UtilityHome.this, BackupRestore.class);
                startActivityForResult(_intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        findViewById(R.id.LayoutSaveLogins).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, AgencyMasterList.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutOnlineLinks).setOnClickListener(v -> {
            // Only users that checkRegister accepts open the login screen with its plan extra;
            // everyone else is sent into the license flow instead.
            if (clsFunctions.checkRegister(db)) {
                Intent i = new Intent(UtilityHome.this, UtilityLICLogin.class);
                i.putExtra("PlanNo", "914");
                startActivityForResult(i, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                clsFunctions.prcGetLicense(db, UtilityHome.this);
            }
        });
        findViewById(R.id.LayoutASKLIC).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, UtilityASKLIC.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutBranchAddress).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, BranchList.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutDoctorList).setOnClickListener(v -> {
            Intent i = new Intent(UtilityHome.this, OnlineLinks.class);
            i.putExtra("N", "17");
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutReset).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, Resetdata.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutMCRM).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, CRMSettingsHome.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutWhatsNew).setOnClickListener(v -> Db.prcNewVersionFile(UtilityHome.this));
        findViewById(R.id.LayoutBankDetails).setOnClickListener(v -> AboutUs());
        findViewById(R.id.LayoutContactUs).setOnClickListener(v -> ContactDetails());
        findViewById(R.id.LayoutApplanguage).setOnClickListener(v -> AppLanguage());
        findViewById(R.id.LayoutImportfromShineDO).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, ImportfromShineDO.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutExportToChartBot).setOnClickListener(v -> {
            // A Key1 of "0" or an empty string counts as not registered and stops the export with
            // a toast.
            String Reg = "Select Key1 FROM UnlockInfo";
            String _reg = clsFunctions.GETSINGLEStr(db, Reg);
            if (_reg.equals("0") || _reg.equals("")) {
                Toast.makeText(getBaseContext(), "You are not Registered User", Toast.LENGTH_SHORT).show();
            } else {
                // If any chatbot is active, the upload starts at once. Otherwise the user is asked
                // for the chatbot mobile number, and that lookup refreshes ChatBotDetails and
                // starts the upload itself.
                if (ServicingStatus.equals("Inforce") || MarketingStatus.equals("Inforce") || PresentationStatus.equals("Inforce")) {
                    // On API 29 and above the QR task, which reaches the database through the data
                    // directory, is used; older versions use UploadFileToServer, which copies from
                    // DB_PATH.
                    if (Build.VERSION.SDK_INT >= 29) {
                        UploadFileToServerQR upFL = new UploadFileToServerQR();
                        upFL.execute();
                    } else {
                        UploadFileToServer upFL = new UploadFileToServer();
                        upFL.execute();
                    }
                } else {
                    prcTakeChatBotMobile();
                }
            }
        });
        findViewById(R.id.LayoutExporttoShineDO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(UtilityHome.this, ExporttoShineDO.class), 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        LayoutConnectDO.setOnClickListener(v -> {
            // Agencies named 000Others, Others or Servicing are left out, and column 1,
            // AgencyCode, fills the picker list.
            String strSel = "SELECT PrimeKey,AgencyCode FROM AgencyMaster Where AgencyName Not in ('000Others','Others','Servicing') Order By PrimeKey";
            Cursor c = db.rawQuery(strSel, null);
            int count = c.getCount();
            // With no rows the list is cleared but adapterA is not rebuilt. The picker then shows
            // an empty list or has no adapter, and prcSelectAgency reports the missing selection.
            if (count < 1) {
                Toast.makeText(getBaseContext(), "Agency Not Found, Status will not Work.", Toast.LENGTH_SHORT).show();
                arrayAgency.clear();
            } else {
                if (c != null) {
                    arrayAgency.clear();
                    c.moveToFirst();
                    for (int i = 0; i < count; i++) {
                        arrayAgency.add(c.getString(1));
                        c.moveToNext();
                    }
                }
                // This adapter is built on the application context, while toggleCLIA builds its
                // adapter on the activity.
                adapterA = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayAgency);
                adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            // The picker dialog opens even when no agency was found, so the user still sees it and
            // gets the "Agency Not Found" toast on OK.
            prcSelectAgency();
        });
        LayoutMyTeam.setOnClickListener(v -> {
            startActivity(new Intent(UtilityHome.this, MyTeam.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutRestoreLocal).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, RestoreLocal.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutReferEarn).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, ReferEarn.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutImportExcelData).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, ImportExcelNBFUP.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        findViewById(R.id.LayoutDeleteAccount).setOnClickListener(v -> {
            startActivityForResult(new Intent(UtilityHome.this, DeleteAccount.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }
    /**
     * Asks for the chatbot mobile number in a dialog that cannot be cancelled by touching outside;
     * only its back, cancel or add buttons close it.
     */
    private void prcTakeChatBotMobile() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialogchatbotmobile);
        dialog.setCancelable(false);

        LinearLayout _LayoutMobile = dialog.findViewById(R.id.LayoutMobile);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnAdd = dialog.findViewById(R.id.btnAdd);
        ImageButton btnBack = dialog.findViewById(R.id.btnBackHeading);
        ImageView imgAddContact = dialog.findViewById(R.id.imgAddContact);
        EditText txtAgencyCode = dialog.findViewById(R.id.txtMobile);
        btnBack.setOnClickListener(v -> dialog.dismiss());
        btnAdd.setOnClickListener(view1 -> {
            // An accepted number has at least 10 characters and contains neither nine zeros in a
            // row nor "1234567890". For example, "9876543210" passes, while "9000000000" fails on
            // its nine zeros.
            if (txtAgencyCode.getText().toString().length() >= 10 && (!txtAgencyCode.getText().toString().contains("000000000")) &&
                    (!txtAgencyCode.getText().toString().contains("0000000000"))
                    && (!txtAgencyCode.getText().toString().contains("1234567890"))) {
                dialog.dismiss();
                AsyncTaskCheckChatBot r = new AsyncTaskCheckChatBot();
                // The length check runs on the untrimmed text, but the trimmed number is what the
                // task sends.
                r.execute(txtAgencyCode.getText().toString().trim());
            } else {
                Toast.makeText(context, "Enter valid chatbot mobile no", Toast.LENGTH_SHORT).show();
            }
        });
        btnCancel.setOnClickListener(view12 -> dialog.dismiss());
        dialog.show();
    }
    /**
     * Looks up chatbot records for a mobile number and replaces the local ChatBotDetails rows with
     * them. When any record is active, it chains straight into the chatbot upload.
     */
    class AsyncTaskCheckChatBot extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblProgress.setVisibility(View.VISIBLE);
            lblProgress.setText(getString(R.string.pleasewait));
        }
        @Override
        protected String doInBackground(String... pararms) {
            try {
                JSONObject mainobj = new JSONObject();
                // The request body is a JSON object with a single "mobile" key, posted with a JSON
                // content type.
                mainobj.put("mobile", pararms[0]);
                ByteArrayEntity params = new ByteArrayEntity(mainobj.toString().getBytes(StandardCharsets.UTF_8));
                getURL = "http://api.botvendor.example/api/User/GetChatBotDetails";
                HttpPost request = new HttpPost(getURL);
                request.addHeader("content-type", "application/json");
                request.setEntity(params);
                HttpResponse response = client.execute(request);
                // BasicResponseHandler returns the body as a string and throws for status codes of
                // 300 or above. That lands in the outer catch and leaves the table untouched.
                String responseString = new BasicResponseHandler().handleResponse(response);
                JSONObject mainJsonObject = new JSONObject(responseString);
                // optJSONArray gives null when "List" is missing; the length call on it below then
                // throws into the inner catch, again leaving the table as it was.
                JSONArray jsonArray = mainJsonObject.optJSONArray("List");
                try {
                    // Old rows are deleted only when the reply holds at least one entry, so an
                    // empty list keeps the previous records.
                    if (jsonArray.length() > 0) {
                        db.execSQL("delete from ChatBotDetails");
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ContentValues cv = new ContentValues();
                        cv.put("Customerid", jsonArray.getJSONObject(i).getString("cid"));
                        cv.put("Clientname", jsonArray.getJSONObject(i).getString("name"));
                        cv.put("Chatbotmobileno", jsonArray.getJSONObject(i).getString("mobile"));
                        cv.put("Branch", jsonArray.getJSONObject(i).getString("branch"));
                        cv.put("Division", jsonArray.getJSONObject(i).getString("division"));
                        cv.put("Entrydate", jsonArray.getJSONObject(i).getString("entrydate"));
                        cv.put("ChatBotType", jsonArray.getJSONObject(i).getString("chatbottype"));
                        cv.put("Status", jsonArray.getJSONObject(i).getString("status"));
                        cv.put("Orderby", jsonArray.getJSONObject(i).getString("orderby"));
                        // db.insert returns the new row id, or -1 when the row could not be
                        // inserted; the value is only logged.
                        long result = db.insert("ChatBotDetails", null, cv);
                        Log.d("SHINETAB", "doInBackground: " + result);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Nothing is returned; onPostExecute judges success by reading the statuses back from
            // the table.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            lblProgress.setText(getString(R.string.pleasewait));
            Log.d("ANDRO_ASYNC", text[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            // Statuses are refreshed from the rows just written, so later presses of the export
            // tile also see the new values.
            ServicingStatus = clsFunctions.GETSINGLEStr(db, "select Status from ChatBotDetails where ChatBotType='Servicing'");
            MarketingStatus = clsFunctions.GETSINGLEStr(db, "select Status from ChatBotDetails where ChatBotType='Marketing'");
            PresentationStatus = clsFunctions.GETSINGLEStr(db, "select Status from ChatBotDetails where ChatBotType='Presentation'");
            if (ServicingStatus.equals("Inforce") || MarketingStatus.equals("Inforce") || PresentationStatus.equals("Inforce")) {
                Toast.makeText(getBaseContext(), "ChatBot details updated", Toast.LENGTH_SHORT).show();
                // This uses the same SDK split as the export tile: API 29 and above take
                // UploadFileToServerQR, older versions UploadFileToServer.
                if (Build.VERSION.SDK_INT >= 29) {
                    UploadFileToServerQR upFL = new UploadFileToServerQR();
                    upFL.execute();
                } else {
                    UploadFileToServer upFL = new UploadFileToServer();
                    upFL.execute();
                }
            } else {
                // This message appears whenever no type is "Inforce", including when the lookup
                // failed and the old rows stayed.
                Toast.makeText(getBaseContext(), "This ChatBot number does not exist, contact support", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Shows the agency picker bound to adapterA, which the caller builds beforehand from
     * arrayAgency.
     */
    private void prcSelectAgency() {
        final Dialog dialog = new Dialog(UtilityHome.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogselectagency);
        final Spinner spAgency = dialog.findViewById(R.id.spAgency);
        spAgency.setAdapter(adapterA);
        Button btnOK = dialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(view -> {
            dialog.dismiss();
            // A null selection means the picker was empty. The dialog is already dismissed, so the
            // flow stops with a toast.
            if (spAgency.getSelectedItem() == null) {
                Toast.makeText(UtilityHome.this, "Agency Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
            // The chosen code is stored in agencycode before prcConnectDO opens, which later sends
            // it and saves it to preferences.
            agencycode = spAgency.getSelectedItem().toString();
            prcConnectDO();
        });
        ImageButton btnBack = dialog.findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Runs the DO link in two steps in one dialog. Search resolves a mobile number to a DO name;
     * connect then registers this agent with that DO and records the link in preferences.
     */
    private void prcConnectDO() {
        try {
            final Dialog dialog = new Dialog(UtilityHome.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogconnectdo);
            ImageButton btnBack = dialog.findViewById(R.id.btnBackHeading);
            TextView msg = dialog.findViewById(R.id.DOName_label);
            final EditText mobile = dialog.findViewById(R.id.DOMobile_Editext);
            final Button connect = dialog.findViewById(R.id.connectButton);
            final Button cancel = dialog.findViewById(R.id.cancelButton);
            final Button search = dialog.findViewById(R.id.searchButton);

            btnBack.setOnClickListener(view -> dialog.dismiss());
            connect.setOnClickListener(v -> {
                try {
                    // Agent name, mobile and email come from UnlockInfo and are sent along with
                    // doname and agencycode, each URL-encoded.
                    String agentname = dbHelper.getSingleStr(db, "Select UserName From UnlockInfo");
                    String agentmobile = dbHelper.getSingleStr(db, "Select MobileNo From UnlockInfo");
                    String agentemailid = dbHelper.getSingleStr(db, "Select EmailId From UnlockInfo");
                    String connectURL = "http://api.appvendor.example/doconnect.ashx?t=2&doname=" + Uri.encode(doname) + "&agentname=" + Uri.encode(agentname) + "&agentmobile=" + Uri.encode(agentmobile) + "&agentemail=" + Uri.encode(agentemailid) + "&agentcode=" + Uri.encode(agencycode);
                    connectURL = connectURL.replace(" ", "%20");
                    get = new HttpGet(connectURL);
                    responseGet = client.execute(get);
                    resEntityGet = responseGet.getEntity();
                    strResponse = EntityUtils.toString(resEntityGet);
                    // Both "Inserted" and "Already Present" count as connected; any other reply
                    // text is shown as is in a snackbar.
                    if (strResponse.equals("Inserted") || strResponse.equals("Already Present")) {
                        dialog.dismiss();
                        editor.putBoolean("DOConnect", true);
                        // The DO mobile saved is the one from the search box, which the lookup
                        // locked, so it matches the DO that was found.
                        editor.putString("DOMobile", mobile.getText().toString().trim());
                        editor.putString("AgencyCode", agencycode);
                        editor.apply();
                        // The preference was just applied through the shared editor, so this read
                        // returns true and swaps the connect tile for the my-team tile.
                        if (prefs.getBoolean("DOConnect", false)) {
                            LayoutConnectDO.setVisibility(View.GONE);
                            LayoutMyTeam.setVisibility(View.VISIBLE);
                        } else {
                            LayoutConnectDO.setVisibility(View.VISIBLE);
                            LayoutMyTeam.setVisibility(View.GONE);
                        }
                        // LENGTH_INDEFINITE keeps the snackbar on screen until its Ok action,
                        // which dismisses the one currently held in skb.
                        skb = Snackbar.make(findViewById(R.id.mainLayout), "You are connected to DO " + doname, Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            @Override
                            public void onClick(View arg0) {
                                skb.dismiss();
                            }
                        });
                        skb.show();
                    } else {
                        skb = Snackbar.make(findViewById(R.id.mainLayout), "" + strResponse, Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            @Override
                            public void onClick(View arg0) {
                                skb.dismiss();
                            }
                        });
                        skb.show();
                    }
                } catch (Exception e) {
                    // Any exception during the connect request is shown as its text in an
                    // indefinite snackbar, and the dialog stays open.
                    skb = Snackbar.make(findViewById(R.id.mainLayout), "" + e.toString(), Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onClick(View arg0) {
                            skb.dismiss();
                        }
                    });
                    skb.show();
                }
            });
            cancel.setOnClickListener(view -> dialog.dismiss());
            search.setOnClickListener(v -> {
                try {
                    // An empty mobile box gets a field error and focus, and no request is sent.
                    if (mobile.getText().toString().trim().equals("")) {
                        mobile.setError("Enter DO Mobile No");
                        mobile.requestFocus();
                    } else {
                        getURL = "http://api.appvendor.example/doconnect.ashx?t=1&mobile=" + Uri.encode(mobile.getText().toString().trim());
                        getURL = getURL.replace(" ", "%20");
                        get = new HttpGet(getURL);
                        responseGet = client.execute(get);
                        resEntityGet = responseGet.getEntity();
                        strResponse = EntityUtils.toString(resEntityGet);
                        // "Not Found" and "Error" are the failure replies; any other text is taken
                        // as the DO name.
                        if (strResponse.equals("Not Found") || strResponse.equals("Error")) {
                            msg.setText("This Mobile No is not associate with any DO. Try with another Mobile No..");
                        } else {
                            // doname is set here, then connect is shown, search hidden and the
                            // mobile box locked, so connect works with the name from this search.
                            doname = strResponse;
                            msg.setText(strResponse + " is your DO? Do you want to connect?");
                            connect.setVisibility(View.VISIBLE);
                            search.setVisibility(View.GONE);
                            mobile.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    skb = Snackbar.make(findViewById(R.id.mainLayout), "" + e.toString(), Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onClick(View arg0) {
                            skb.dismiss();
                        }
                    });
                    skb.show();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key closes the activity with the same right-slide animation as the header back
     * button; returning true marks the event as handled.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, msg);
    }

    /**
     * Shows fixed payment details in an alert whose only button closes it.
     */
    public void AboutUs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Company Bank Details:");
        builder.setMessage("Name: Example Vendor Ltd\nBank : Example Bank\nA/c No : 000000000000000\nIFSC Code : XXXX0000000\nBranch : Example Branch\n\nContact : 09000000001, 09000000002.\nEmail- contact@appvendor.example");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Offers three actions on fixed contact text: dial the support number, open a chat through a
     * messaging app, or open the website.
     */
    public void ContactDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Contact Us:");
        builder.setMessage("Example Vendor Ltd\nwww.appvendor.example\n\nContact : 09000000001, 09000000002.\nEmail- contact@appvendor.example");
        builder.setPositiveButton("Call", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Save the support number as a contact before dialing it
                if (!contactExists(UtilityHome.this, "09000000001"))
                    addContact("Vendor Support", "09000000001");
                // Before dialling, the number is saved as a contact if no existing contact matches
                // it. ACTION_DIAL then opens the dialer with the number filled in; it does not
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "09000000001"));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("WhatsApp", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // An smsto URI combined with setPackage limits the chat to one messaging app; if
                // that app is not installed, startActivity throws ActivityNotFoundException.
                Uri sendTo = Uri.parse("smsto:9000000001");
                Intent whatsappIntent = new Intent(Intent.ACTION_SENDTO, sendTo);
                whatsappIntent.setPackage("com.whatsapp");
                startActivity(whatsappIntent);
            }
        });
        builder.setNeutralButton("Web Site", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://appvendor.example"));
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Inserts a person through the deprecated People provider, then adds the same number under
     * that person's phones directory as a mobile entry; the deprecation warnings are suppressed
     * for that reason.
     */
    @SuppressWarnings("deprecation")
    private void addContact(String name, String phone) {

        ContentValues values = new ContentValues();
        // Create the person entry through the legacy People provider
        values.put(Contacts.People.NUMBER, phone);
        // TYPE_CUSTOM together with LABEL set to the name gives the first number a custom label.
        values.put(Contacts.People.TYPE, Contacts.People.TYPE_CUSTOM);
        values.put(Contacts.People.LABEL, name);
        values.put(Contacts.People.NAME, name);

        // The returned URI names the new person, and the phones directory is appended to it so the
        // second insert belongs to that person.
        Uri uri = getContentResolver().insert(Contacts.People.CONTENT_URI, values);

        // Add the number as a mobile phone of the new person
        uri = Uri.withAppendedPath(uri, Contacts.People.Phones.CONTENT_DIRECTORY);
        // values is reused, so it is cleared to keep the person fields out of the phone insert.
        values.clear();

        values.put(Contacts.People.TYPE, Contacts.People.TYPE_MOBILE);
        values.put(Contacts.People.NUMBER, phone);

        getContentResolver().insert(uri, values);

    }

    /**
     * Returns true when the contacts PhoneLookup finds at least one entry for the number, which is
     * URL-encoded into the filter URI; the cursor is closed before returning.
     */
    public boolean contactExists(Activity activity, String number) {
        /// number is the phone number
        Uri lookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = activity.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
        try {
            if (cur.moveToFirst()) {
                return true;
            }
        } finally {
            if (cur != null)
                cur.close();
        }
        return false;
    }

    /**
     * Export for versions below API 29. Copies the database file into private storage under the
     * chatbot file name, fetches FTP settings and uploads through uploadfile; the result comes
     * back in responseString.
     */
    private class UploadFileToServer extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            pg.setVisibility(View.VISIBLE);
            lblProgress.setVisibility(View.VISIBLE);
            lblProgress.setText("Exporting to ChatBot.. Please wait..");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // responseString is reset first so a "Done" left from an earlier run cannot report
            // success for this one.
            responseString = "";
            // The Servicing row's Customerid plus ".txt" becomes the file name, both for the
            // private copy and for the name stored on the server.
            ChatBotCid = Db.getSingleStr(db, "select Customerid from ChatBotDetails where ChatBotType='Servicing'");
            ChatBotCid = ChatBotCid + ".txt";
            File sd = Environment.getExternalStorageDirectory();
            File data = new File(sd, "/" + ChatBotCid);
            fsize = data.length();
            try {
                // The whole SQLite file is copied byte for byte into the app's private directory
                // under the .txt name.
                File dbFile = new File(DB_PATH + DB_NAME);
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File file = new File(cw.getDir("", MODE_PRIVATE), ChatBotCid);
                FileChannel src = new FileInputStream(dbFile).getChannel();
                FileChannel dst = new FileOutputStream(file).getChannel();
                // transferFrom copies src.size() bytes starting at position 0. If the copy fails,
                // the error is only logged and the steps below still run.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                fsize = file.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HttpClient client = new DefaultHttpClient();
                // The settings request takes no values from this device; its reply is a JSON array
                // of objects with FTPHOST, FTPUSER and FTPPASS.
                String getURL = "https://api.appvendor.example/data.ashx?t=48&pcode=013&usedfor=BackupRestore";
                getURL = getURL.replace(" ", "%20");
                HttpGet get = new HttpGet(getURL);
                HttpResponse responseGet2 = client.execute(get);
                HttpEntity resEntityGet2 = responseGet2.getEntity();
                String strResponse2 = EntityUtils.toString(resEntityGet2);
                // An "[]" reply skips parsing. When several objects come back, the values of the
                // last one win.
                if (!strResponse2.equals("[]")) {
                    JSONArray jsoonArray = new JSONArray(strResponse2);
                    for (int i2 = 0; i2 < jsoonArray.length(); i2++) {
                        JSONObject jsoonObject = jsoonArray.getJSONObject(i2);
                        // replace("null", "") removes the text "null" wherever it appears, so a
                        // JSON null read as a string becomes empty.
                        FTP_HOST = jsoonObject.getString("FTPHOST").trim().replace("null", "");
                        FTP_USER = jsoonObject.getString("FTPUSER").trim().replace("null", "");
                        FTP_PASS = jsoonObject.getString("FTPPASS").trim().replace("null", "").replace("'", "'");

                    }
                }
                // Without a host nothing is uploaded and responseString stays empty, which
                // onPostExecute then shows as an empty toast.
                if (!FTP_HOST.equals("")) {
                    uploadfile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            // Only the exact value "Done" counts as success; calling equals on the literal also
            // copes with a null message left by an exception.
            if ("Done".equals(responseString)) {
                Toast.makeText(getBaseContext(), "Data Exported to ChatBot", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getBaseContext(), "" + responseString, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Connects to the stored host on port 21, logs in, enters passive mode, switches to binary and
     * stores the private copy named ChatBotCid in the ChatBot backup folder on the server.
     */
    public void uploadfile() {
        try {
            String host = FTP_HOST;
            String username = FTP_USER;
            // FTP_PASS goes through CommonFunctions.Base64Decode before it is used for login.
            String password = CommonFunctions.Base64Decode(FTP_PASS);
            FTPClient ftpClient = new FTPClient();

            try {
                ftpClient.connect(host, 21);
                ftpClient.login(username, password);
                // In passive mode the client opens the data connection itself, so the transfer
                // does not need an inbound connection to the device.
                ftpClient.enterLocalPassiveMode();
                ftpClient.changeWorkingDirectory("/ChatBot/ShineTABBackup/");
                // Binary type keeps the SQLite bytes unchanged in transit; ASCII mode could
                // rewrite line endings.
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("", Context.MODE_PRIVATE);
                File file = new File(directory, ChatBotCid);
                InputStream inputStream1 = new FileInputStream(file);
                System.out.println("Start uploading first file");
                // storeFile returns false without throwing when the server refuses, and
                // responseString then keeps its earlier value (empty after the task's reset).
                boolean done = ftpClient.storeFile(ChatBotCid, inputStream1);
                inputStream1.close();
                if (done) {
                    responseString = "Done";
                }
            } catch (IOException ex) {
                // Any IO error from connecting, login or the transfer replaces responseString with
                // its message.
                ex.printStackTrace();
                responseString = ex.getMessage();
            } finally {
                // Logout and disconnect run whether or not the store succeeded; an error here
                // overwrites responseString, even after "Done".
                try {
                    if (ftpClient.isConnected()) {
                        ftpClient.logout();
                        ftpClient.disconnect();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    responseString = ex.getMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseString = e.getMessage();
        }
    }

    /**
     * Deletes every entry in the app's data directory, found as the parent of the cache directory,
     * except "lib", using deleteDir for each one.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));


                    Log.i("EEEEEERRRRRROOOOOOORRRR", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Deletes a file, or a directory after recursively deleting its contents. It stops and returns
     * false at the first entry that cannot be deleted, and returns false for null or for a path
     * that does not exist.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {

                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Export for API 29 and above. It follows the same steps as UploadFileToServer but reaches the
     * database through the data directory path, and it records exceptions from the settings and
     * upload steps in responseString.
     */
    private class UploadFileToServerQR extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblProgress.setVisibility(View.VISIBLE);
            lblProgress.setText("Exporting to ChatBot.. Please wait..");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                responseString = "";
                String dbname = "datafile.sqlite";
                ChatBotCid = Db.getSingleStr(db, "select Customerid from ChatBotDetails where ChatBotType='Servicing'");
                ChatBotCid = ChatBotCid + ".txt";
                File file = null;
                try {
                    File sd = Environment.getDataDirectory();
                    // The doubled slashes still resolve to the databases folder under the data
                    // directory.
                    File data = new File(sd, "//data//com.obbemex.shinetab//databases//" + dbname);
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    File directory = cw.getDir("", MODE_PRIVATE);
                    file = new File(directory, ChatBotCid);
                    FileChannel src;

                    src = new FileInputStream(data).getChannel();
                    FileChannel dst = new FileOutputStream(file).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fsize = file.length();

                FTPClient ftpClient = new FTPClient();
                try {
                    HttpClient client = new DefaultHttpClient();
                    String getURL = "https://api.appvendor.example/data.ashx?t=48&pcode=013&usedfor=BackupRestore";
                    getURL = getURL.replace(" ", "%20");
                    HttpGet get = new HttpGet(getURL);
                    HttpResponse responseGet2 = client.execute(get);
                    HttpEntity resEntityGet2 = responseGet2.getEntity();
                    String strResponse2 = EntityUtils.toString(resEntityGet2);
                    // The settings reply is parsed the same way as in the other upload task, and
                    // the last object wins.
                    if (!strResponse2.equals("[]")) {
                        JSONArray jsoonArray = new JSONArray(strResponse2);
                        for (int i2 = 0; i2 < jsoonArray.length(); i2++) {
                            JSONObject jsoonObject = jsoonArray.getJSONObject(i2);
                            FTP_HOST = jsoonObject.getString("FTPHOST").trim().replace("null", "");
                            FTP_USER = jsoonObject.getString("FTPUSER").trim().replace("null", "");
                            FTP_PASS = jsoonObject.getString("FTPPASS").trim().replace("null", "").replace("'", "'");

                        }
                    }
                    if (!FTP_HOST.equals("")) {
                        uploadfile();
                    }
                } catch (Exception e) {
                    // Here a failure puts its message into responseString, so the toast shows why
                    // the export did not finish.
                    responseString = e.getMessage();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                responseString = e.getMessage();
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            // Only "Done" counts as success; any other value is shown as the toast text.
            if (responseString.equals("Done")) {
                Toast.makeText(getBaseContext(), "Data Exported to ChatBot", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getBaseContext(), responseString, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shrinks every stored family member photo. Each one is decoded, scaled to 200x250 without
     * filtering, clipped to a circle and written back to the same PrimeKey row.
     */
    private void prcLowMemPhoto() {
        String sQr = "SELECT MemPhoto,PrimeKey FROM FamilyMemberMaster";
        try {
            Cursor cMaster = db.rawQuery(sQr, null);
            cMaster.moveToFirst();
            while (!cMaster.isAfterLast()) {
                String PrimeKey = cMaster.getString(cMaster.getColumnIndex("PrimeKey"));
                try {
                    // Rows without a photo are skipped, and an error on one row is logged without
                    // stopping the loop.
                    if (cMaster.getBlob(cMaster.getColumnIndex("MemPhoto")) != null) {
                        Bitmap bmp = DbBitmapUtility.getImage(cMaster.getBlob(cMaster.getColumnIndex("MemPhoto")));
                        bmp = Bitmap.createScaledBitmap(bmp, 200, 250, false);
                        bmp = GetBitmapClippedCircle(bmp);
                        ContentValues cv = new ContentValues();
                        cv.put("MemPhoto", DbBitmapUtility.getBytes(bmp));
                        // The row is matched by PrimeKey quoted as text.
                        db.update("FamilyMemberMaster", cv, "PrimeKey='" + PrimeKey + "'", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cMaster.moveToNext();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size in which only the area inside a centred
     * circle is copied; pixels outside the circle stay transparent.
     */
    public static Bitmap GetBitmapClippedCircle(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Path path = new Path();
        // The radius is the smaller of the width and half the height. For 200x250 that is min(200,
        // 125) = 125 around (100, 125), so the circle spans the full height and is cut off by the
        // left and right edges.
        path.addCircle(width / 2, height / 2,
                (float) Math.min(width, (height / 2)),
                Path.Direction.CCW);
        final Canvas canvas = new Canvas(outputBitmap);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return outputBitmap;
    }

    /**
     * Compares the local renewal date with the one registered online for this device's keys and
     * Android ID, and overwrites the local value when any part differs.
     */
    private void prccheckOnlineRenVersion() {
        String getURL;
        DefaultHttpClient client = new DefaultHttpClient();
        // Any failure, including a reply that does not parse as numbers, is swallowed, so the
        // caller simply re-reads whatever date is stored.
        try {
            String strSQL = ("SELECT RenewalDate FROM UnlockInfo");
            Cursor c = db.rawQuery(strSQL, null);
            int count = c.getCount();
            if (count >= 1) {
                c.moveToFirst();
                for (int i = 0; i < count; i++) {
                    String ren = c.getString(0);
                    // Here the first part is read as the month, the second as the day and the
                    // third as the year.
                    String[] renove = ren.split("/");
                    if (ren.length() > 1) {
                        String myrenovdt = renove[2], myrenovmm = renove[0], myrenovdd = renove[1];
                        // ANDROID_ID, upper-cased, identifies this device in the server query.
                        String id = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID).toUpperCase();
                        // A Key1 of at most one character means the user is not registered, so the
                        // check stops before any network call.
                        if (Db.getSingleStr(db, "Select Key1 FROM UnlockInfo").length() <= 1) {
                            return;
                        }
                        // The server query matches Key1, Key2 and the device id, and the spaces in
                        // the whole URL are then turned into %20.
                        getURL = "http://api.appvendor.example/data.ashx?t=6&query=Select RLDate FROM REGUSERS WHERE KEY1='" + Db.getSingleStr(db, "Select Key1 From UnlockInfo") + "' AND KEY2='" + Db.getSingleStr(db, "Select Key2 From UnlockInfo") + "' AND MACHINEDETAIL='" + id + "'";
                        getURL = getURL.replace(" ", "%20");
                        HttpGet get = new HttpGet(getURL);
                        HttpResponse responseGet = client.execute(get);
                        HttpEntity resEntityGet = responseGet.getEntity();
                        String strResponse = EntityUtils.toString(resEntityGet);
                        // A reply of one character or fewer counts as no date and leaves the local
                        // value alone.
                        if (strResponse.length() > 1) {
                            // strResponse is renewal date from online server
                            String[] rendate = strResponse.split("/");
                            int yy, mm, dd;
                            yy = Integer.parseInt(rendate[2]);
                            mm = Integer.parseInt(rendate[0]);
                            dd = Integer.parseInt(rendate[1]);
                            // negative is true if the year, month or day differ; a single
                            // mismatch, such as a day of 7 locally and 8 online, triggers the
                            // write.
                            boolean negative = (yy!=Integer.parseInt(myrenovdt));
                            negative = negative | (mm!=Integer.parseInt(myrenovmm));
                            negative = negative | (dd!=Integer.parseInt(myrenovdd));
                            if (negative) {
                                ContentValues cvs = new ContentValues();
                                cvs.put("RenewalDate", strResponse);
                                // A null where clause updates every UnlockInfo row, storing the
                                // server string exactly as received.
                                db.update("UnlockInfo", cvs, null, null);
                            }
                        }
                    }
                }
                c.close();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Writes the commission toggle's new state to every SettingsComm row: 1 when checked, 0
     * otherwise.
     */
    public void toggleclick(View v){
        if(tglbtn.isChecked())
        {
            String upd="Update SettingsComm Set ShComm=1";
            db.execSQL(upd);
        }
        else
        {
            String upd="Update SettingsComm Set ShComm=0";
            db.execSQL(upd);
        }
    }
    /**
     * Turning the CLIA switch on opens an agency picker and stores the choice; turning it off only
     * clears ShCLIA.
     */
    public void toggleCLIA(View v){
        if(tglbtnCLIA.isChecked()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.budget);

            final Button btnHeading = (Button) dialog.findViewById(R.id.lblHeading);
            Button btnBudgetCont = (Button) dialog.findViewById(R.id.btnBudgetContinue);
            Button btnBudgetCancel = (Button) dialog.findViewById(R.id.btnBudgetCancel);
            final TextView lblbudgetoption = (TextView) dialog.findViewById(R.id.lblbudgetoption);
            final TextView lblbudgetlabel = (TextView) dialog.findViewById(R.id.lblbudgetlabel);
            final EditText txtBudgetAmount = (EditText) dialog.findViewById(R.id.txtBudgetAmount);
            final Spinner cmbBudgetOption = (Spinner) dialog.findViewById(R.id.cmbBudgetOption);

            lblbudgetlabel.setVisibility(View.GONE);
            btnHeading.setText(" Select CLIA Agency Code");
            lblbudgetoption.setText("");
            txtBudgetAmount.setVisibility(View.GONE);
            // The database is reopened here, and the new handle replaces db for the rest of the
            // screen.
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                    SQLiteDatabase.OPEN_READWRITE);
            // Unlike the connect flow, this list keeps every agency, with no names left out.
            String strSel = "SELECT PrimeKey,AgencyCode FROM AgencyMaster Order By PrimeKey";
            Cursor c = db.rawQuery(strSel, null);
            int count = c.getCount();
            if (count < 1) {
                Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
                arrayAgency.clear();
            } else {
                if (c != null) {
                    arrayAgency.clear();
                    c.moveToFirst();
                    for (int i = 0; i < count; i++) {
                        arrayAgency.add(c.getString(1));
                        c.moveToNext();
                    }
                }
                adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
                adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbBudgetOption.setAdapter(adapterA);
            }
            c.close();
            cmbBudgetOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // The label text follows positions 0 to 2, and other positions leave it
                    // unchanged; the label itself was hidden above.
                    if (cmbBudgetOption.getSelectedItemPosition() == 0) {
                        lblbudgetlabel.setText("Enter Premium");
                    } else if (cmbBudgetOption.getSelectedItemPosition() == 1) {
                        lblbudgetlabel.setText("Enter Maturity");
                    } else if (cmbBudgetOption.getSelectedItemPosition() == 2) {
                        lblbudgetlabel.setText("Enter Sum Assured");
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            btnBudgetCont.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // An empty code string is rejected. Otherwise the flag is set and the
                            // same code is saved into both AgencyCode and AgencyName.
                            if (cmbBudgetOption.getSelectedItem().toString().length() == 0) {
                                Toast.makeText(getBaseContext(), "Select  Agency", Toast.LENGTH_LONG).show();
                            } else {
                                String upd = "Update SettingsCLIA Set ShCLIA=1";
                                db.execSQL(upd);
                                upd = ("Update SettingsCLIA Set "
                                        + "AgencyCode=?,"
                                        + "AgencyName=?");
                                // The chosen code is passed as bound arguments rather than joined
                                // into the SQL text.
                                db.execSQL(upd, new Object[]{cmbBudgetOption.getSelectedItem().toString(),
                                        cmbBudgetOption.getSelectedItem().toString()});

                                dialog.dismiss();
                            }
                        }
                    }
            );
            // Cancel only closes the dialog, and no table is written.
            btnBudgetCancel.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }
            );
            dialog.show();
        }
        else
        {
            String upd="Update SettingsCLIA Set ShCLIA=0";
            db.execSQL(upd);
        }
    }
    /**
     * Maintenance task started from the update tile: it shrinks photos for some versions and
     * removes duplicate policies, then reports completion.
     */
    class AsyncTaskStart extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblProgress.setVisibility(View.VISIBLE);
            lblProgress.setText(getString(R.string.pleasewait));
        }

        @SuppressWarnings("null")
        @Override
        protected String doInBackground(String... pararms) {
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                // Photo shrinking runs only when the installed versionName contains "2.00" or
                // "2.01".
                if (version.contains("2.00") | version.contains("2.01")) {
                    prcLowMemPhoto();
                }
                // Keep one row of every policy number that occurs more than once
                String qur = "select policyno, count(policyno) from policies group by policyno";
                Cursor curr = db.rawQuery(qur, null);
                curr.moveToFirst();
                while (curr.isAfterLast() == false) {
                    try {
                        // For each policy number seen more than once, every row but the one with
                        // the lowest rowid is deleted; rows 4, 9 and 12 for one number leave only
                        // row 4.
                        if (Integer.parseInt(curr.getString(1)) > 1) {
                            String strDelete = "Delete from Policies Where PolicyNo=? And rowid Not In (Select Min(rowid) From Policies Where PolicyNo=?)";
                            db.execSQL(strDelete, new Object[]{curr.getString(0), curr.getString(0)});
                        }
                    }catch(Exception xe){}
                    curr.moveToNext();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            lblProgress.setText(getString(R.string.pleasewait));
            Log.d("ANDRO_ASYNC", text[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            // The success toast shows whenever the task ends, since errors inside it are only
            // logged.
            Toast.makeText(getBaseContext(), "Completed Successfully.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Lets the user choose Hindi or English, applies the choice and closes the app's activities so
     * screens are built again in that language.
     */
    public void AppLanguage() {
        final Dialog appdialog = new Dialog(this);
        appdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        appdialog.setContentView(R.layout.applanguage);

        RadioButton rdoHindi = (RadioButton) appdialog.findViewById(R.id.rdoapplangHindi);
        RadioButton rdoEnglish = (RadioButton) appdialog.findViewById(R.id.rdoapplangEnglish);
        Button btnCancel = (Button) appdialog.findViewById(R.id.btnCancel);
        Button btnSubmit = appdialog.findViewById(R.id.btnSubmit);

        // Clicking either radio button unchecks the other, so only one language stays chosen.
        rdoHindi.setOnClickListener(v -> {
            if(rdoHindi.isChecked()){ rdoEnglish.setChecked(false);}
        });
        rdoEnglish.setOnClickListener(v -> {
            if(rdoEnglish.isChecked()){ rdoHindi.setChecked(false);}
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes this whole activity, not just the dialog.
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // English is the default unless Hindi is checked.
                String lang="en";
                if(rdoHindi.isChecked()){
                    lang="hi";
                }
                // The chosen code goes to LocaleHelper.setLocale; the returned context's resources
                // are then updated with the matching Locale and the current display metrics.
                Context context = LocaleHelper.setLocale(UtilityHome.this, lang);
                Locale locale = new Locale(lang);
                Resources resources = context.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.setLocale(locale);
                resources.updateConfiguration(config, dm);
                finish();
                // finishAffinity closes every activity in this task, so the next launch builds its
                // screens with the new language.
                finishAffinity();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);            }
        });
        appdialog.show();
    }
    /**
     * The base context passes through LocaleHelper.onAttach before it is attached, so onCreate
     * already inflates the layout with the configuration that call returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
