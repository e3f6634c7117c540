/*
 * Restores the app database from the newest dated backup file found in external storage, then
 * closes. onCreate shows a blue-tinted progress bar and starts AsyncTaskAskLoginOTP. Its
 * background step only searches for the file and records the path in finalFname. onPostExecute
 * then calls copydatabase on the main thread, or finishes if nothing was found. copydatabase reads
 * the table names listed in the backup's BackupTables, attaches the backup to datafile.sqlite and
 * replaces each listed table with the backup's copy.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

public class BackupRestoreAuto extends Activity {
    public static String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME="datafile.sqlite";
    ProgressBar pgBar;
    Databasehelper Db= new Databasehelper(BackupRestoreAuto.this);
    /**
     * finalFname stays empty unless a backup file is found, and onPostExecute uses its length to
     * choose between restoring and finishing.
     */
    String finalFname="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pgBar= findViewById(R.id.progress);
        pgBar.getIndeterminateDrawable().setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY);
        new AsyncTaskAskLoginOTP().execute("");
    }
    @SuppressLint("StaticFieldLeak")
    class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... f_url) {
            try {
                String CurDate="";
                File folder;
                String seek;
                Calendar cal=Calendar.getInstance();
                int fnd=0;
                // From API level Q onward the public Downloads folder is searched; on earlier
                // levels the external storage root is used. In either case the file must sit in a
                // ShineTAB_Backup subfolder.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                    folder= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                } else {
                    folder = Environment.getExternalStorageDirectory();
                }
                // Look for the newest backup file from today back through the previous seven days
                for(int bh=0; bh < 8; bh++) {
                    // The first pass keeps today, and each later pass moves the same calendar back
                    // one more day, so passes 0 to 7 cover today and the seven days before it.
                    cal.add(Calendar.DATE, bh == 0 ? 0 : -1);
                    final int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH) + 1;
                    String Day = cal.get(Calendar.DATE) + "";
                    if (Day.length() == 1) { Day = "0" + Day; }
                    String Month = month + "";
                    if (Month.length() == 1) { Month = "0" + Month; }
                    // The name suffix is day, month and four-digit year with zero padding, so day
                    // 5 of month 11 gives 0511 followed by the year.
                    CurDate = Day + Month + year;
                    seek = folder + "/ShineTAB_Backup/ShineTAB.backup" + CurDate;
                    File Fyle = new File(seek);
                    if(Fyle.exists()) {
                        finalFname = Fyle.getAbsolutePath();
                        // Setting fnd to 10 marks a hit, and the check below breaks out on it, so
                        // the most recent date found wins.
                        fnd = 10;
                    }
                    if(fnd==10) {
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception leaves finalFname unchanged, which ends the activity without a
                // restore.
                e.getStackTrace();
            }
            return null;
        }
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }
        @Override
        protected void onPostExecute(String file_url) {
            // onPostExecute runs on the main thread, so copydatabase and all its database work run
            // there as well; a path of one character or less counts as not found.
            if(finalFname.length()>1) { copydatabase(finalFname); } else { finish(); }
        }
    }
    private void copydatabase(String selFile) {
        SQLiteDatabase ddb = null;
        Cursor xcr;
        try {
            // Opening and querying the backup share one try block: if the file cannot be opened or
            // has no BackupTables, the progress bar is hidden, a toast is shown and the activity
            // finishes.
            ddb = SQLiteDatabase.openDatabase(selFile, null, SQLiteDatabase.OPEN_READWRITE);
            xcr = ddb.rawQuery("SELECT * FROM BackupTables", null);
        } catch (Exception e) {
            e.printStackTrace();
            if (ddb != null) { ddb.close(); }
            pgBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Backup file could not be read.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        String[][] Bkcc = null;
        // Only column 1 of each BackupTables row, the table name, is used below; if the table is
        // empty, Bkcc stays null and no table is restored.
        if(xcr.getCount()>=1) {
            Bkcc = new String[xcr.getCount()][4];
            int y = 0;
            while (xcr.moveToNext()) {
                Bkcc[y][0] = xcr.getString(0);
                Bkcc[y][1] = xcr.getString(1);
                Bkcc[y][2] = xcr.getString(2);
                Bkcc[y][3] = xcr.getString(3);
                y++;
            }
            xcr.close();
        }
        ddb.close();
        try {
            // This runs before the main file is opened, and a failure here takes the same
            // restore-failed path as the statements after it.
            Db.copyDataBase("sutility.db", "datafilesutility.sqlite");
            SQLiteDatabase test = SQLiteDatabase.openDatabase(DB_PATH+"datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            // The backup path is bound as a parameter, so ATTACH needs no quoting for it; the copy
            // statements refer to the backup through the tempDb schema name.
            test.execSQL("ATTACH DATABASE ? AS tempDb", new Object[]{selFile});
            for(int x=0; Bkcc != null && x<Bkcc.length; x++) {
                try {
                    // quoteIdentifier wraps the name in double quotes and doubles any quote inside
                    // it, so a"b becomes "a""b".
                    String table = quoteIdentifier(Bkcc[x][1]);
                    // Each table is dropped and recreated in its own transaction, so a failing
                    // table rolls back on its own, its error is swallowed and the loop moves on to
                    // the next table.
                    test.beginTransaction();
                    try {
                        test.execSQL("DROP TABLE IF EXISTS main."+table);
                        test.execSQL("CREATE TABLE main."+table+" AS SELECT * FROM tempDb."+table);
                        test.setTransactionSuccessful();
                    } finally {
                        test.endTransaction();
                    }
                } catch (Exception e) { e.getStackTrace(); }
            }
            // Detaching comes after the loop, when no transaction is open.
            test.execSQL("DETACH tempDb");
            test.close();
        } catch (Exception e) {
            e.printStackTrace();
            pgBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Data could not be restored.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        try {
            // The success toast appears whenever attach and detach complete, whatever happened to
            // individual tables.
            pgBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Data restored successfully.", Toast.LENGTH_LONG).show();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Produces an SQLite double-quoted identifier; a null name throws NullPointerException, which
     * the per-table catch absorbs.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
