package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Cloud backup (extra Option "BackUp"): uploads datafile.sqlite as "customer id or mobile".txt to
 * the backup folder of the vendor FTP server, where BackupRestore and HomePage look for it and
 * BackupfrommServerVPS restores it from. The FTP login comes from the server (t=48).
 */
public class BackuptoServer extends Activity {
    static final String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    Databasehelper Db = new Databasehelper(this);
    ProgressDialog pd;
    String fname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
            // A 10-character Customerid is used as the file name; otherwise the mobile number is.
            fname = Db.getSingleStr(db, "Select Customerid From UnlockInfo");
            if (fname.length() != 10)
                fname = Db.getSingleStr(db, "Select MobileNo From UnlockInfo");
            db.close();
        } catch (Exception e) {
            // Any failure reading UnlockInfo gives "0", which doInBackground treats as
            // unregistered.
            fname = "0";
        }
        fname += ".txt";
        new UploadAsync().execute();
    }

    class UploadAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(BackuptoServer.this, "", "Uploading backup..Please wait");
        }

        @Override
        protected String doInBackground(String... args) {
            // Refuses before any network use when the name fell back to "0".
            if (fname.equals("0.txt"))
                return "Register Your Software before Backup.";
            FTPClient ftp = new FTPClient();
            try {
                String res = EntityUtils.toString(new DefaultHttpClient().execute(
                        new HttpGet("https://api.company.example/data.ashx?t=48&pcode=013&usedfor=BackupRestore")).getEntity());
                JSONArray arr = new JSONArray(res);
                if (arr.length() == 0)
                    return "Backup server not available.";
                JSONObject o = arr.getJSONObject(0);
                ftp.setConnectTimeout(15000);
                ftp.connect(o.getString("FTPHOST").trim(), 21);
                // FTPPASS arrives Base64-encoded and is decoded before login.
                if (!ftp.login(o.getString("FTPUSER").trim(), CommonFunctions.Base64Decode(o.getString("FTPPASS").trim())))
                    return "Backup server login failed.";
                // Passive mode is set after login and before any data transfer.
                ftp.enterLocalPassiveMode();
                ftp.changeWorkingDirectory("/iShineGRO/ShineTABBackup/");
                // Binary mode so the SQLite file is sent byte for byte, with no line-ending
                // conversion.
                ftp.setFileType(FTP.BINARY_FILE_TYPE);
                FileInputStream in = new FileInputStream(DB_PATH + "datafile.sqlite");
                boolean done = ftp.storeFile(fname, in);
                in.close();
                ftp.logout();
                return done ? "OK" : "Upload failed: " + ftp.getReplyString();
            } catch (Exception e) {
                return "Could not reach the backup server. Backup not uploaded.";
            } finally {
                // Runs on every return path, including the early returns above.
                try { ftp.disconnect(); } catch (Exception ignored) { }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Guarded in case the dialog's window is already gone.
            try { pd.dismiss(); } catch (Exception ignored) { }
            if (result.equals("OK")) {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
                ContentValues cv = new ContentValues();
                // BackupDate is recorded only after a successful upload. With no where clause,
                // every row of SettingsDwnld is updated.
                cv.put("BackupDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
                db.update("SettingsDwnld", cv, null, null);
                db.close();
                result = "Backup uploaded to the server successfully.";
            }
            // Not cancelable: OK is the only way out, and it finishes the screen whatever the
            // result.
            new AlertDialog.Builder(BackuptoServer.this).setMessage(result).setCancelable(false)
                    .setPositiveButton("Ok", (d, w) -> finish()).show();
        }
    }
}
