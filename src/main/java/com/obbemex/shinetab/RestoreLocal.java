/*
 * Restores a local backup into the app database. onCreate opens the main database and takes the
 * name of a file in the private BackupFiles folder. If there is none, it closes the screen;
 * otherwise an AsyncTask runs copydatabase off the main thread. copydatabase reads the list of
 * tables from the backup's BackupTables table, attaches the backup and replaces each listed main
 * table with the backup's copy. The outcome travels in the shared strResponse field: the exact
 * success text opens a dialog, and anything else is shown as a toast.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RestoreLocal extends Activity {
 	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";

 	private SQLiteDatabase db;
 	Databasehelper Db = new Databasehelper(this);
    Context context;
    LinearLayout LayProg;

    HttpClient client = new DefaultHttpClient();
    HttpResponse responseGet;
    HttpEntity resEntityGet;
    HttpGet get;

 	/**
 	 * Holds the last name found in BackupFiles; an empty string means there is no backup, which
 	 * onCreate checks.
 	 */
 	String bckFiles ="";
 	/**
 	 * Written on the background thread and read in onPostExecute once doInBackground has returned;
 	 * empty means no error so far.
 	 */
 	String strResponse="";
    Button btnSubmit;

 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.backup_restore_local);
        context = this;
        LayProg = findViewById(R.id.LayProg);

        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);



        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BackupFiles", Context.MODE_PRIVATE);
        File[] files = directory.listFiles();

        // With several files, only the one listFiles returns last is kept. requireNonNull throws
        // if the folder cannot be listed.
        for (int i = 0; i < Objects.requireNonNull(files).length; i++) {
            bckFiles = files[i].getName().toString();
        }



        ImageButton btnBack = findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(view -> {
                db.close();
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });

        if (bckFiles.equals("")){
            Toast.makeText(context, "No Backup file available", Toast.LENGTH_SHORT).show();
            db.close();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        }
        else {
            new AsyncTaskStart().execute("");
        }

    }

 	class AsyncTaskStart extends AsyncTask<String, String, String> {

         @Override
 		 protected void onPreExecute() {
 	            super.onPreExecute();
                LayProg.setVisibility(View.VISIBLE);
        }

        @Override
 		protected String doInBackground(final String... args) {


 				try {
                    strResponse = "";

 					ContextWrapper cw = new ContextWrapper(getApplicationContext());
 					File directory = cw.getDir("BackupFiles", Context.MODE_PRIVATE);
 					File mypath =new File(directory, bckFiles);

 					String newPath = mypath.getAbsolutePath();
 					copydatabase(newPath);

 					// copydatabase writes exception text here on failure, so only a run where
 					// every step succeeded gets the success text. onPostExecute compares against
 					// that text exactly.
 					if (strResponse.equals("")) {
 						strResponse="Backup Restored Successfully";
 					}
 				}
 				catch (Exception e)
 				{
 					e.printStackTrace();
 					strResponse = "" + e.toString();
 				}

            return null;
 		}

        @Override
 		protected void onProgressUpdate(final String... values) {
 	            Log.d("ANDRO_ASYNC", values[0]);
 	    }

        @Override
 		protected void onPostExecute(final String sResponse) {
            LayProg.setVisibility(View.GONE);
 				if (strResponse.equals("Backup Restored Successfully")) {
 					ShowDialogBox(strResponse);
 				} else {
 					Toast.makeText(context, strResponse, Toast.LENGTH_SHORT).show();
 				}
        }
 }

    private void ShowDialogBox(String Message){
        AlertDialog.Builder dialogBox = new AlertDialog.Builder(this).setTitle(
                "Information");
        dialogBox.setMessage(Message);

        dialogBox.setPositiveButton("OK",
                (dialog, which) -> {
                    dialog.cancel();
                    db.close();
                    finish();
                    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                });
        dialogBox.show();
    }

 	/**
 	 * Reads the table list from the backup's BackupTables table, taking its second column as each
 	 * table name, then copies those tables whole into the main database.
 	 */
 	private void  copydatabase(String AttachDbPath)
 	{
 		SQLiteDatabase tab = SQLiteDatabase.openDatabase(AttachDbPath, null, SQLiteDatabase.OPEN_READWRITE);
 		Cursor cBackup = tab.rawQuery("SELECT * FROM BackupTables", null);

 		int tabCount = cBackup.getCount();
 		String[][] tabName = null;
 		if (tabCount>=1){

 			// When BackupTables is empty, tabName stays null and the loop below runs zero times.
 			tabName = new String[cBackup.getCount()][4];
 			int i=0;
 			while (cBackup.moveToNext()) {
 				tabName[i][0]=cBackup.getString(0);
 				tabName[i][1]=cBackup.getString(1);
 				tabName[i][2]=cBackup.getString(2);
 				tabName[i][3]=cBackup.getString(3);
 				i++;
 			}
 			cBackup.close();
 		}

 		tab.close();

 		try{


 			// This local connection hides the db field, which stays open for prcAddReason.
 			SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
 			String attachQuery = "ATTACH DATABASE '"+ AttachDbPath + "' AS tempDb";
 			db.execSQL(attachQuery);

 			for (int i=0; i<tabCount; i++){
 				db.beginTransaction();
 				try{
 					// For a row naming T1 this runs DROP TABLE IF EXISTS main.T1, then CREATE
 					// TABLE main.T1 AS SELECT * FROM tempDb.T1. A table built this way has no
 					// primary key, indexes or constraints from the original.
 					db.execSQL("DROP TABLE IF EXISTS main." + tabName[i][1]);
 					db.execSQL("CREATE TABLE main."+ tabName[i][1] +" AS SELECT * FROM tempDb."+tabName[i][1]);
 					db.setTransactionSuccessful();
 					db.endTransaction();
 				}
 				catch(Exception e)
 				{
 					// The transaction was not marked successful, so ending it rolls back this
 					// table's drop. The loop then goes on, and strResponse keeps the last error.
 					if (db.inTransaction()) {
 						db.endTransaction();
 					}
 					strResponse = "" + e.toString();
 					prcAddReason("Backup time issue-", e.getMessage()); // Add Reason In System
 					e.getStackTrace();
 				}
 			}

 			db.execSQL("DETACH tempDb");
 			db.close();

 		} catch (Exception e) {
 			e.printStackTrace();
 			strResponse = "" + e.toString();
 		}
 	}
    /**
     * Reports a restore failure. It reads MobileNo and Key1 from UnlockInfo through the db field
     * and sends a GET whose query carries an INSERT of those values, with AgCode going into
     * AgentCode and Status into isActive. It runs on the background thread, where network calls
     * are allowed; the response is dropped and errors are ignored.
     */
    private void prcAddReason(String Status, String AgCode)
    {
        try {
            String MobileNo;
            String ActivationKey;
            MobileNo = Db.getSingleStr(db,"Select MobileNo From UnlockInfo");
            ActivationKey = Db.getSingleStr(db,"Select Key1 From UnlockInfo");
            String URL = "http://api.vendor.example/data.ashx?" + "t=6&query=INSERT INTO CLIA_Logins(LoginId, LoginPass,AgentCode,isActive) VALUES('" + escapeSql(MobileNo) + "','" + escapeSql(ActivationKey) + "','"+ escapeSql(AgCode) + "','"+ escapeSql(Status) + "')";
            URL = URL.replace(" ", "%20");
            get = new HttpGet(URL);
            responseGet = client.execute(get);
            resEntityGet = responseGet.getEntity();
            String responseStr = EntityUtils.toString(resEntityGet);

        }
        catch (Exception e)
        {
            e.getStackTrace();
        }
    }

    // Doubles single quotes so a value cannot end the SQL string literal
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
  	{
  		if (keyCode==KeyEvent.KEYCODE_BACK)
  		{
  			// Closes the screen's connection before finishing, as the header back button and the
  			// dialog's OK button also do.
  			db.close();
 			finish();
 			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
 			return true;
 		}
 		return super.onKeyUp(keyCode, event);
 	}
 	protected void attachBaseContext(Context newBase) {
 		super.attachBaseContext(LocaleHelper.onAttach(newBase));
 	}
 }
