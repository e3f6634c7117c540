/*
 * Restores the app's local SQLite database from a backup file downloaded over HTTP when the screen
 * opens. The file name is the customer id if it has exactly ten characters, otherwise the mobile
 * number, plus ".txt", read from UnlockInfo. On Android 10 and later the file goes to an
 * app-private directory; below that it goes under a ShineTAB folder on external storage. Each
 * download runs on an AsyncTask that drives a horizontal progress dialog, then calls copydatabase
 * on the UI thread. The field fname is set before the task starts and read again when it finishes,
 * and every outcome ends in an alert whose OK button closes the activity.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BackupfrommServerVPS extends Activity {
	private static final String DB_NAME = "datafile.sqlite";
	private SQLiteDatabase db;
	private ProgressDialog mProgressDialog;
	/**
	 * Holds "<id>.txt" once a start method runs; the async tasks rebuild the downloaded file's
	 * location from it, so it must not change while a download is in flight.
	 */
	String fname = "";
	Databasehelper Db = new Databasehelper(this);
	Uri uri = null;

	String FTP_HOST = "";
	String FTP_USER = "";
	String FTP_PASS = "";
	String responseString = "";

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// prcShowDialog builds its alert from this, so it must be set before any download can
		// finish.
		context = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {   // check target android 10
			startDownloadQR();
		} else {
			startDownload();
		}

	}

	private void startDownload() {

		String dbFile = DB_PATH + DB_NAME;

		try {
			db = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Uses the Customerid string only when its length is exactly 10, e.g. "1234567890" gives
		// "1234567890.txt"; any other length falls back to the MobileNo value.
		if (Db.getSingleStr(db, "Select Customerid From UnlockInfo").length() == 10)
			fname = Db.getSingleStr(db, "Select Customerid From UnlockInfo");
		else
			fname = Db.getSingleStr(db, "Select MobileNo From UnlockInfo");

		fname = fname + ".txt";
		// The local database is closed here; copydatabase later opens the same file on its own.
		db.close();

		// The file name is appended to a fixed backup folder, so the server file must be named
		// after the same id.
		String url = "http://backup-host.example/ShineTABBackup/" + fname;
		new DownloadFileAsync().execute(url);
	}

	private void startDownloadQR() {

		String dbFile = DB_PATH + DB_NAME;

		try {
			db = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {

			e.printStackTrace();
		}

		if (Db.getSingleStr(db, "Select Customerid From UnlockInfo").length() == 10)
			fname = Db.getSingleStr(db, "Select Customerid From UnlockInfo");
		else
			fname = Db.getSingleStr(db, "Select MobileNo From UnlockInfo");

		fname = fname + ".txt";
		db.close();

		String url = "http://backup-host.example/ShineTABBackup/" + fname;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // check target android 10
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// This is the directory the task writes to and onPostExecute reads from, so a stale
			// file with the same name is removed before the new download.
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			File exFile = new File(directory, fname);
			if (exFile.exists())
				exFile.delete();
			new DownloadFileAsyncQRNew().execute(url);

		}

	}

	/**
	 * Downloads into app-private storage for Android 10 and later, where startDownloadQR starts
	 * it.
	 */
	class DownloadFileAsyncQRNew extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 0 equals DIALOG_DOWNLOAD_PROGRESS, so onCreateDialog builds the progress dialog that
			// onProgressUpdate later updates.
			showDialog(0);
		}

		@Override
		protected String doInBackground(String... url) {

			int count;
			try {

				FileOutputStream fos = null;
				ContextWrapper cw;
				File directory;
				cw = new ContextWrapper(getApplicationContext());
				directory = cw.getDir("", Context.MODE_PRIVATE);
				if (!directory.exists()) {
					directory.mkdir();
				}
				fos = new FileOutputStream(new File(directory, fname));

				URL url1 = new URL(url[0]);
				URLConnection conn = url1.openConnection();
				// The percentage is bytes read times 100 divided by this length; for a 4096-byte
				// file the first 2048-byte read publishes "50".
				long lenghtOfFile = conn.getContentLength();
				InputStream is = url1.openStream();

				byte[] buff = new byte[2048];
				long total = 0;
				while ((count = is.read(buff)) != -1) {
					total += count;
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					fos.write(buff, 0, count);
				}
				is.close();
				fos.flush();
				fos.close();

			} catch (Exception e) {
				e.printStackTrace();
				// The error text is returned rather than thrown so onPostExecute, on the UI
				// thread, can report it.
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {
			try {
				// A non-null result means the download failed; it is rethrown so the catch below
				// dismisses the dialog and shows the message.
				if (unused != null)
					throw new Exception(unused);
				ContextWrapper cw = new ContextWrapper(getApplicationContext());
				File directory = cw.getDir("", Context.MODE_PRIVATE);
				File dbfile = new File(directory, fname);

				// copydatabase wraps failures in a RuntimeException, which lands in the catch
				// below like a download error.
				copydatabase(dbfile.getAbsolutePath());

				dismissDialog(0);
				Toast.makeText(BackupfrommServerVPS.this.getBaseContext(), "Restore Successfully\nPlease Restart the App.",
						Toast.LENGTH_SHORT).show();
				prcShowDialog("Restore Successfully");
			} catch (Exception e) {
				dismissDialog(0);
				Toast.makeText(BackupfrommServerVPS.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				prcShowDialog(e.getMessage());
			}
		}

	}

	/**
	 * Downloads to external storage; onCreate starts it only below Android 10.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... url) {
			try {
				URL urlnew = new URL(url[0]);
				URLConnection conection = urlnew.openConnection();
				conection.connect();

				// this is the total size of the file
				int lenghtOfFile = conection.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				String path = "";

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// The target becomes <storage root>/ShineTAB/<fname>, with DCIM as the root on
					// Android 10 and later.
					path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/ShineTAB/" + fname;
				} else {
					path = Environment.getExternalStorageDirectory() + "/ShineTAB/" + fname;
				}

				File files = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
							"//ShineTAB");
				} else {
					files = new File(Environment.getExternalStorageDirectory(), "//ShineTAB");
				}

				// Creates the ShineTAB folder and any parents so the output stream below can open
				// its path.
				if (!files.mkdirs()) {
					files.mkdirs();
				}

				// this will be used in reading the data from the internet
				InputStream inputStream;

				inputStream = new BufferedInputStream(urlnew.openStream());

				// this is where the file will be seen after the download
				FileOutputStream fileoutputstream = new FileOutputStream(path);
				byte[] buffer = new byte[1024];

				long millis = 0;
				int i;
				while ((i = inputStream.read(buffer)) != -1) {
					millis += i;
					// publishing the progress....
					publishProgress("" + (int) ((millis * 100) / lenghtOfFile));
					fileoutputstream.write(buffer, 0, i);

				}
				fileoutputstream.flush();
				fileoutputstream.close();
				inputStream.close();

			} catch (Exception e) {
				e.printStackTrace();
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.d("ANDRO_ASYNC", values[0]);
			mProgressDialog.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected void onPostExecute(String unused) {
			try {
				if (unused != null)
					throw new Exception(unused);
				File sdCardPath;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					sdCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				} else {
					sdCardPath = Environment.getExternalStorageDirectory();
				}

				// Rebuilds the same path doInBackground wrote to, from the same root and fname.
				File dbfile = new File(sdCardPath, "/ShineTAB/" + fname);
				copydatabase(dbfile.getAbsolutePath());

				dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
				Toast.makeText(BackupfrommServerVPS.this.getBaseContext(), "Restore Successfully\nPlease Restart the App.", Toast.LENGTH_SHORT).show();
				prcShowDialog("Restore Successfully");
			} catch (Exception e) {
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
				Toast.makeText(BackupfrommServerVPS.this.getApplicationContext(), e.getMessage(),
						Toast.LENGTH_SHORT).show();
				prcShowDialog(e.getMessage());
			}
		}

	}

	/**
	 * Showing dialog Will show dialog with progress bar Progress will be
	 * increased with help of AsyncTask
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	/**
	 * Only id DIALOG_DOWNLOAD_PROGRESS gets a dialog; it is kept in mMProgressDialog for
	 * onProgressUpdate, and any other id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_DOWNLOAD_PROGRESS: // Create the download alert //
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Downloading file..Please wait");
				mProgressDialog
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				// Not cancelable, so the dialog stays until onPostExecute dismisses it.
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;

			default:
				return null;
		}
	}

	Context context;

	/**
	 * Shows the final result; OK finishes the activity, and errors while building the alert are
	 * swallowed.
	 */
	private void prcShowDialog(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(msg);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception ex) {
			ex.toString();
		}
	}

	/**
	 * Absolute path of the app's databases folder, joined with DB_NAME to locate the local
	 * database.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

	/**
	 * The parameter shadows the fname field and holds the downloaded file's full path.
	 * BackupTables in that file lists the tables to restore; four columns per row are kept, but
	 * only column 1 is later used, as the table name.
	 */
	private void copydatabase(String fname) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(fname, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c1 = db.rawQuery("SELECT * FROM " + "BackupTables", null);
		int rowCount = c1.getCount();
		String[][] tableList = null;
		// With an empty BackupTables, tableList stays null and rowCount is 0, so the copy loop
		// below never runs.
		if (rowCount >= 1) {
			tableList = new String[c1.getCount()][4];
			c1.moveToFirst();
			for (int j = 0; j <= c1.getCount() - 1; j++) {

				tableList[j][0] = c1.getString(0);
				tableList[j][1] = c1.getString(1);
				tableList[j][2] = c1.getString(2);
				tableList[j][3] = c1.getString(3);

				c1.moveToNext();
			}
			c1.close();
		}
		db.close();
		try {
			String targetLocation = DB_PATH + DB_NAME;
			SQLiteDatabase sqldb = SQLiteDatabase.openDatabase(targetLocation,
					null, SQLiteDatabase.OPEN_READWRITE);

			// replace each listed table with the copy from the downloaded backup
			String attachSQL =
					"ATTACH DATABASE '" + fname + "' AS tempDb";
			sqldb.execSQL(attachSQL);
			// All listed tables are replaced together, or none are if any statement throws.
			sqldb.beginTransaction();
			try {
				for (int i = 0; i < rowCount; i++) {
					String tableName = quoteIdentifier(tableList[i][1]);
					sqldb.execSQL("DROP TABLE IF EXISTS main." + tableName);
					// CREATE TABLE AS SELECT copies column names and rows but not constraints or
					// indexes of the backup table.
					String CreateTable = "CREATE TABLE main." + tableName + " AS SELECT * FROM tempDb."
							+ tableName;
					sqldb.execSQL(CreateTable);

				}
				sqldb.setTransactionSuccessful();
			} finally {
				// Without setTransactionSuccessful having run, endTransaction rolls back every
				// drop and create done so far.
				sqldb.endTransaction();
			}

			// Detached only after the transaction has ended.
			sqldb.execSQL("DETACH tempDb");
			sqldb.close();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Wraps a name in double quotes and doubles any inner quote, e.g. my"tab becomes "my""tab".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/***************************************************************
	 * 
	 * clear all rows of the PR tables
	 * 
	 ****************************************************************/

	private void prceleteprestables() {
		try {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
					null, SQLiteDatabase.OPEN_READWRITE);
			// Reads the table names listed in BackupTables of the local database.
			Cursor cur = db.rawQuery("SELECT TblName FROM " + "BackupTables", null);
			if (cur.getCount() >= 1) {
				while (cur.moveToNext()) {
					// Matches only when the first two characters contain PR, so "PRItems" is
					// cleared but "ItemsPR" is not.
					if ((cur.getString(0)).substring(0, 2).contains("PR")) {
						db.execSQL("Delete From " + quoteIdentifier(cur.getString(0)));
					}
				}
				cur.close();
			}
			db.close();
		} catch (Exception e) {
		}
	}
}
