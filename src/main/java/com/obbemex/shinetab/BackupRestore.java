/*
 * Backs up and restores the app's SQLite database, either as dated copies in shared storage or by
 * handing off to separate upload and restore screens. A spinner picks one of four modes, and the
 * save button branches on the selected item's text. A device backup copies the live database file.
 * On Android Q and later it goes through MediaStore Downloads, and on older versions it is written
 * straight to the file system, where copies older than ten days are pruned. A device restore lists
 * up to seven backup files as mutually exclusive checkboxes, replaces every table named in the
 * chosen file's BackupTables list, and then reconciles the renewal date with the server. The cloud
 * modes stage a copy named after the customer id or mobile number, check registration and
 * server-side presence before a restore, and then start another activity and finish this one.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BackupRestore extends Activity {

	/**
	 * Db supplies getSingleStr, which reads single values from UnlockInfo; clsFunctions supplies
	 * the registration check and Base64Decode.
	 */
	Databasehelper Db = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Shared by uploadFile, both checkfileExist methods, prcSavelastBackupdate and prcAddReason;
	 * each opener reassigns it, so its state depends on the last method that ran.
	 */
	private SQLiteDatabase db;

	private static final String DB_NAME = "datafile.sqlite";

	/**
	 * Absolute database directory, joined with the database file name wherever the live database
	 * is opened by path.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	/**
	 * Id that onCreateDialog recognises for the upload progress dialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	Spinner Options;
	TextView txt2, txt3;
	CheckBox chk1, chk2, chk3, chk4, chk5, chk6, chk7;
	LinearLayout layrestore;
	Handler handler;
	private ProgressDialog mProgressDialog;

	/**
	 * One client shared by restoreRLDATE and prcAddReason. Their request and response land in the
	 * shared get, responseGet, resEntityGet and strResponse fields, so each call overwrites the
	 * previous call's values.
	 */
	HttpClient client = new DefaultHttpClient();
	HttpGet get;
	HttpResponse responseGet;
	HttpEntity resEntityGet;
	String strResponse = "", getURL;
	/**
	 * checkfileExistVPS overwrites all three values from a server response. Because the fields are
	 * static, the new values stay in effect for later instances in the same process.
	 */
	static String FTP_HOST = System.getProperty("shinetab.ftp.host", "203.0.113.10"), FTP_USER = "ftp_user", FTP_PASS = "YOUR_FTP_PASSWORD";
	/**
	 * Holds whatever name the last operation needed: a checkbox label during a device restore, or
	 * the id or mobile based name for the cloud paths.
	 */
	String fname = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backuprestore);
		// permitAll lets the synchronous HTTP, FTP and disk work done by the click handlers run on
		// the main thread without StrictMode penalties.
		StrictMode.ThreadPolicy ptp = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(ptp);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		Options = findViewById(R.id.spinner1);
		layrestore = findViewById(R.id.LayoutRestore);

		layrestore = findViewById(R.id.LayoutRestore);
		txt2 = findViewById(R.id.textView2);
		txt3 = findViewById(R.id.textView3);
		txt3.setVisibility(View.GONE);

		chk1 = findViewById(R.id.checkBox1);
		chk2 = findViewById(R.id.checkBox2);
		chk3 = findViewById(R.id.checkBox3);
		chk4 = findViewById(R.id.checkBox4);
		chk5 = findViewById(R.id.checkBox5);
		chk6 = findViewById(R.id.checkBox6);
		chk7 = findViewById(R.id.checkBox7);


		// Hides the restore panel first, then shows the widgets for the selected mode. Branches
		// match on contains() against the item text, so renaming a spinner entry changes which
		// branch runs.
		Options.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
				layrestore.setVisibility(View.GONE);
				if (Options.getSelectedItem().toString()
						.contains("Backup to Device")) {
					txt2.setVisibility(View.VISIBLE);
					txt3.setVisibility(View.GONE);
				} else if (Options.getSelectedItem().toString()
						.contains("Restore from Device")) {

					txt3.setVisibility(View.GONE);
					layrestore.setVisibility(View.VISIBLE);
					File baseDir;
					// On Q and later the list comes from MediaStore through loadStorage. Older
					// versions list the folder directly and hide all seven checkboxes when the
					// folder does not exist.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
						baseDir = android.os.Environment.getExternalStoragePublicDirectory(
								android.os.Environment.DIRECTORY_DOWNLOADS);
					else
						baseDir = android.os.Environment.getExternalStorageDirectory();

					File root = new File(baseDir,"/ShineTAB_Backup");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						loadStorage();
					}else{
						if (root.exists())
							prcShowFiles(root.getAbsolutePath());
						else {
							chk1.setVisibility(View.GONE);
							chk2.setVisibility(View.GONE);
							chk3.setVisibility(View.GONE);
							chk4.setVisibility(View.GONE);
							chk5.setVisibility(View.GONE);
							chk6.setVisibility(View.GONE);
							chk7.setVisibility(View.GONE);
						}
					}

				} else if (Options.getSelectedItem().toString()
						.contains("Backup to Cloud")) {
					txt2.setVisibility(View.GONE);
					txt3.setVisibility(View.VISIBLE);
					layrestore.setVisibility(View.GONE);
				} else if (Options.getSelectedItem().toString()
						.contains("Restore from Cloud")) {
					txt2.setVisibility(View.GONE);
					txt3.setVisibility(View.VISIBLE);
					layrestore.setVisibility(View.GONE);
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// The seven listeners make the checkboxes act as one single-choice group: checking one
		// clears the other six. Unchecking leaves none selected, which fnValidate rejects. This
		// first box also calls performClick on the spinner, which opens its selection list.
		chk1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Options.performClick();
				if (chk1.isChecked()) {
					chk2.setChecked(false);
					chk3.setChecked(false);
					chk4.setChecked(false);
					chk5.setChecked(false);
					chk6.setChecked(false);
					chk7.setChecked(false);
				}
			}
		});

		chk2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (chk2.isChecked()) {
					chk1.setChecked(false);
					chk3.setChecked(false);
					chk4.setChecked(false);
					chk5.setChecked(false);
					chk6.setChecked(false);
					chk7.setChecked(false);
				}
			}
		});

		chk3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (chk3.isChecked()) {
					chk1.setChecked(false);
					chk2.setChecked(false);
					chk4.setChecked(false);
					chk5.setChecked(false);
					chk6.setChecked(false);
					chk7.setChecked(false);
				}
			}
		});

		chk4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (chk4.isChecked()) {
					chk1.setChecked(false);
					chk2.setChecked(false);
					chk3.setChecked(false);
					chk5.setChecked(false);
					chk6.setChecked(false);
					chk7.setChecked(false);
				}
			}
		});

		chk5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (chk5.isChecked()) {
					chk1.setChecked(false);
					chk2.setChecked(false);
					chk3.setChecked(false);
					chk4.setChecked(false);
					chk6.setChecked(false);
					chk7.setChecked(false);
				}
			}
		});

		chk6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (chk6.isChecked()) {
					chk1.setChecked(false);
					chk2.setChecked(false);
					chk3.setChecked(false);
					chk4.setChecked(false);
					chk5.setChecked(false);
					chk7.setChecked(false);
				}
			}
		});

		chk7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (chk7.isChecked()) {
					chk1.setChecked(false);
					chk2.setChecked(false);
					chk3.setChecked(false);
					chk4.setChecked(false);
					chk5.setChecked(false);
					chk6.setChecked(false);
				}
			}
		});

		Button btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		// The header arrow finishes with the same slide animation that goBack uses.
		final ImageButton ibtnBack = findViewById(R.id.btnBackHeading);
		ibtnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ,
						R.anim.slide_out_righ);
			}
		});

		// Dispatches on the spinner text. Any exception from the chosen path, including the
		// RuntimeException thrown by the copydatabase methods, ends up as a toast showing the
		// exception text.
		Button btnupload = findViewById(R.id.btnsave);
		btnupload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					SQLiteDatabase db = null;
					if (Options.getSelectedItem().toString()
							.contains("Backup to Device")) {
						// Q and later write through MediaStore; earlier versions copy the file
						// directly.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							exportDBQR();
						}else{
							exportDB();
						}
					} else if (Options.getSelectedItem().toString()
							.contains("Restore from Device")) {

						if (!fnValidate()) {
							Toast
									.makeText(getBaseContext(),
											"Select File Name to Restore data from",
											Toast.LENGTH_LONG).show();
							return;
						} else {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								// Index i of backupfiles matches checkbox i+1 because loadStorage
								// fills both in the same order. fnValidate has already ensured
								// that one box is checked.
								if(chk1.isChecked()) {
									copydatabaseQR(backupfiles.get(0));
								}else if(chk2.isChecked()) {
									copydatabaseQR(backupfiles.get(1));
								}else if(chk3.isChecked()) {
									copydatabaseQR(backupfiles.get(2));
								}else if(chk4.isChecked()) {
									copydatabaseQR(backupfiles.get(3));
								}else if(chk5.isChecked()) {
									copydatabaseQR(backupfiles.get(4));
								}else if(chk6.isChecked()) {
									copydatabaseQR(backupfiles.get(5));
								}else if(chk7.isChecked()) {
									copydatabaseQR(backupfiles.get(6));
								}
								// The renewal date is reconciled only after the tables have been
								// replaced. The success dialog appears even if some tables failed,
								// because copydatabaseQR only reports per-table errors and does
								// not throw them.
								restoreRLDATE();
								ShowDialogBox("Backup Restored Successfully");
							}else {
								// check which file is selected
								File baseDir;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
									baseDir = android.os.Environment.getExternalStoragePublicDirectory(
											android.os.Environment.DIRECTORY_DOWNLOADS);
								else
									baseDir = android.os.Environment.getExternalStorageDirectory();

								// Before Q, the checkbox label is the file name, since
								// prcShowFiles filled the labels with names from the backup
								// folder.
								if (chk1.isChecked())
									fname = chk1.getText().toString();
								else if (chk2.isChecked())
									fname = chk2.getText().toString();
								else if (chk3.isChecked())
									fname = chk3.getText().toString();
								else if (chk4.isChecked())
									fname = chk4.getText().toString();
								else if (chk5.isChecked())
									fname = chk5.getText().toString();
								else if (chk6.isChecked())
									fname = chk6.getText().toString();
								else if (chk7.isChecked())
									fname = chk7.getText().toString();

								File myFile = new File(baseDir, "/ShineTAB_Backup/" + fname);
								// call function to copy backup
								copydatabase(myFile.getAbsolutePath());
								restoreRLDATE();
								ShowDialogBox("Backup Restored Successfully");
							}

						}
					} else if (Options.getSelectedItem().toString()
							.contains("Backup to Cloud")) {
						// uploadFile only starts the upload screen and finishes this one, so the
						// backup date is recorded when the handoff begins, not when the upload
						// completes.
						uploadFile();
						prcSavelastBackupdate();
					} else if (Options.getSelectedItem().toString()
							.contains("Restore from Cloud")) {
						// The registration check needs the live database and returns before any
						// server lookup is made.
						db = SQLiteDatabase.openDatabase(DB_PATH
								+ "datafile.sqlite", null,
								SQLiteDatabase.OPEN_READWRITE);
						if (!clsFunctions.checkRegister(db)) {
							Toast.makeText(getBaseContext(),
									"Register Your Software before Restore.",
									Toast.LENGTH_LONG).show();
							return;
						}
						db.close();
						// When the server reports a backup for this customer, the restore screen
						// is launched with Option=Restore and this screen finishes.
						if (checkfileExistVPSN()) {
							Intent i3 = new Intent(BackupRestore.this,
									BackupfrommServerVPS.class);
							i3.putExtra("Option", "Restore");
							startActivityForResult(i3, 0);
							overridePendingTransition(R.anim.slide_in_left,
									R.anim.slide_out_left);
							goBack();
						} else {
							ShowDialogBox("No Backup File Found.");
						}
					}

				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(), ex.toString(),
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// The Handler is created on the main thread, so the posted runnable runs there 200 ms
		// later and opens the spinner's list. The extra thread only posts the runnable.
		handler = new Handler();
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Options.performClick();
					}
				}, 200);
			}
		});
		th.start();
	}

	/**
	 * Content URIs of the listed backups, kept in checkbox order; each loadStorage call clears the
	 * list before refilling it.
	 */
	ArrayList<Uri> backupfiles = new ArrayList<>();
	/**
	 * Fills the checkboxes and backupfiles from MediaStore Downloads, hiding all seven boxes first
	 * so stale entries do not remain visible.
	 */
	private void loadStorage() {
		Uri uri = Uri.parse("content://media/external/downloads");
		chk1.setVisibility(View.GONE);
		chk2.setVisibility(View.GONE);
		chk3.setVisibility(View.GONE);
		chk4.setVisibility(View.GONE);
		chk5.setVisibility(View.GONE);
		chk6.setVisibility(View.GONE);
		chk7.setVisibility(View.GONE);
		backupfiles.clear();

		final String orderBy = MediaStore.MediaColumns.DATE_ADDED;
		String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID};
		//querying external content uri for downloads
		Cursor cursor = null;
		try {
			// Sorted by DATE_ADDED, newest first, so chk1 always shows the most recent matching
			// backup.
			cursor = getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, projection, null, null, orderBy + " DESC");
			int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

			int count = 1;
			while (cursor.moveToNext()) {
				//getting absolute path of the file
				String absolutePathOfImage = cursor.getString(columnIndexData);

				// Both the parent folder name and the file name must match. Only the first seven
				// matches are kept; count keeps rising after that, but nothing more is shown or
				// stored.
				if(new File(absolutePathOfImage).getParentFile().getName().contains("ShineTAB_Backup")&&new File(absolutePathOfImage).getName().contains("ShineTAB.backup")) {
					// The row id is appended to the downloads content URI; id 42, for example,
					// gives that URI with /42 on the end.
					long id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					Uri downloadUri = Uri.withAppendedPath(uri,""+id);

					if (count == 1) {
						backupfiles.add(downloadUri);
						chk1.setText(new File(absolutePathOfImage).getName());
						chk1.setVisibility(View.VISIBLE);
					} else 	if (count == 2) {
						backupfiles.add(downloadUri);
						chk2.setText(new File(absolutePathOfImage).getName());
						chk2.setVisibility(View.VISIBLE);
					} else 	if (count == 3) {
						backupfiles.add(downloadUri);
						chk3.setText(new File(absolutePathOfImage).getName());
						chk3.setVisibility(View.VISIBLE);
					} else 	if (count == 4) {
						backupfiles.add(downloadUri);
						chk4.setText(new File(absolutePathOfImage).getName());
						chk4.setVisibility(View.VISIBLE);
					} else 	if (count == 5) {
						backupfiles.add(downloadUri);
						chk5.setText(new File(absolutePathOfImage).getName());
						chk5.setVisibility(View.VISIBLE);
					} else 	if (count == 6) {
						backupfiles.add(downloadUri);
						chk6.setText(new File(absolutePathOfImage).getName());
						chk6.setVisibility(View.VISIBLE);
					} else 	if (count == 7) {
						backupfiles.add(downloadUri);
						chk7.setText(new File(absolutePathOfImage).getName());
						chk7.setVisibility(View.VISIBLE);
					}
					count++;
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		Log.d("BACKUPRESTORE", "loadStorage: "+backupfiles.size());
	}

	/**
	 * Reads the customer id, device key and stored renewal date, asks the server for its renewal
	 * date, and overwrites the stored date only when the server's date is strictly later.
	 */
	public void restoreRLDATE() {
		try {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null,
					SQLiteDatabase.OPEN_READWRITE);
			String strquery = "Select CustomerId From UnlockInfo";
			String CID = Db.getSingleStr(db, strquery);
			strquery = "Select Device_Key From UnlockInfo";
			String MID = Db.getSingleStr(db, strquery);
			strquery = "Select RenewalDate From UnlockInfo";
			String RL = Db.getSingleStr(db, strquery);
			db.close();
			String[] rdt;
			// A 10-character value is taken as already zero-padded; anything else goes through
			// getDate before splitting on slashes.
			if (RL.length() == 10) {
				rdt = RL.split("/");
			} else {
				RL = getDate(RL);
				rdt = RL.split("/");
			}

			// Spaces become %20, which is the only encoding applied to the query text.
			getURL = "http://api.company.example/data.ashx?t=6&query=select RLDATE from regusers where CUSTOMERID='"
					+ CID + "' and MACHINEDETAIL='" + MID + "' and productcode=009";
			getURL = getURL.replace(" ", "%20");
			get = new HttpGet(getURL);
			responseGet = client.execute(get);
			resEntityGet = responseGet.getEntity();
			strResponse = EntityUtils.toString(resEntityGet);
			if (!strResponse.contains("Success") | !strResponse.contains("Error")) {
				String[] sdt;
				if (strResponse.length() == 10) {
					sdt = strResponse.split("/");
				} else {
					sdt = getDate(strResponse).split("/");
				}
				db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
				// Compares part 2 first, then part 0, then part 1 of the split. For example, a
				// stored 03/07/yyyy against a server 04/01/yyyy with the same part 2 gives 4 > 3
				// on part 0, so the row becomes 04/01/yyyy. Equal dates change nothing.
				if (Integer.parseInt(sdt[2]) > Integer.parseInt(rdt[2])) {
					db.execSQL("update UnlockInfo set RenewalDate=?", new Object[]{getDate(strResponse)});
				} else if (Integer.parseInt(sdt[2]) == Integer.parseInt(rdt[2])) {
					if (Integer.parseInt(sdt[0]) > Integer.parseInt(rdt[0])) {
						db.execSQL("update UnlockInfo set RenewalDate=?", new Object[]{getDate(strResponse)});
					} else if (Integer.parseInt(sdt[0]) == Integer.parseInt(rdt[0])) {
						if (Integer.parseInt(sdt[1]) > Integer.parseInt(rdt[1])) {
							db.execSQL("update UnlockInfo set RenewalDate=?", new Object[]{getDate(strResponse)});
						}
					}
				}
				// Any network, parse or index failure lands in the catch and is logged, leaving
				// the stored date as it was.
				db.close();
			}
		} catch (Exception ex) {
			Log.e("RENEWALUPDATE", ex.getMessage());
		}
	}

	/**
	 * Pads the first two slash-separated parts to two digits, so 3/7/yyyy becomes 03/07/yyyy. The
	 * input needs at least three parts; fewer throws an ArrayIndexOutOfBoundsException.
	 */
	public String getDate(String dt) {
		String date = "";
		String[] mdy = dt.split("/");
		if (mdy[0].length() == 1) {
			mdy[0] = "0" + mdy[0];
		}
		if (mdy[1].length() == 1) {
			mdy[1] = "0" + mdy[1];
		}
		date = mdy[0] + "/" + mdy[1] + "/" + mdy[2];
		return date;
	}

	/**
	 * For id 0 it builds a horizontal, non-cancelable progress dialog and shows it itself; every
	 * other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Uploading file..Please wait");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			default:
				return null;
		}
	}

	/**
	 * True when any of the seven checkboxes is checked.
	 */
	private boolean fnValidate() {
		if (chk1.isChecked() || chk2.isChecked() || chk3.isChecked() || chk4.isChecked() || chk5.isChecked() || chk6.isChecked() || chk7.isChecked()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stages a copy of the live database under a customer-based name, then hands off to the upload
	 * screen and finishes this one.
	 */
	public void uploadFile() {
		String myPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {

			e.printStackTrace();
		}
		// backup file is named after the customer id, or the mobile number
		if (Db.getSingleStr(db, "Select Customerid From UnlockInfo").length() == 10) {
			fname = Db.getSingleStr(db, "Select Customerid From UnlockInfo");
		} else {
			fname = Db.getSingleStr(db, "Select MobileNo From UnlockInfo");
		}
		fname += ".txt";
		db.close();
		// Q and later put the copy in the Downloads root through MediaStore; older versions put it
		// in the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			exportfile4CloudQR(fname);
		}
		else{
			exportfile4Cloud(fname);
		}
		Intent i3 = new Intent(BackupRestore.this, BackuptoServer.class);
		i3.putExtra("Option", "BackUp");
		startActivityForResult(i3, 0);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		goBack();

	}

	/**
	 * Asks the server whether a backup exists for the id or mobile number, without the .txt
	 * suffix. It returns true only when the response contains Found; network errors return false.
	 */
	public boolean checkfileExistVPSN() {
		String myPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {

			e.printStackTrace();
		}

		if (Db.getSingleStr(db, "Select Customerid From UnlockInfo").length() == 10) {
			fname = Db.getSingleStr(db, "Select Customerid From UnlockInfo");
		} else {
			fname = Db.getSingleStr(db, "Select MobileNo From UnlockInfo");
		}
		db.close();
		try {
			HttpClient httpClient = new DefaultHttpClient();
			String strquery = "http://utility.company.example/other.ashx?t=0&cid="
					+ fname + "&pcode=009";
			strquery = strquery.replace(" ", "%20");
			String strsplit = EntityUtils.toString(httpClient.execute(new HttpGet(strquery)).getEntity());
			if (strsplit.contains("Found"))
				return true;
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * Fetches FTP settings from the server. Each JSON record overwrites the static fields, so the
	 * last record wins, and any literal null text is removed. The method then logs in with the
	 * Base64-decoded password, lists the backup directory, and returns true only when the .txt
	 * name appears. An empty host or any exception returns false.
	 */
	public boolean checkfileExistVPS() {
		String myPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {

			e.printStackTrace();
		}

		if (Db.getSingleStr(db, "Select Customerid From UnlockInfo").length() == 10) {
			fname = Db.getSingleStr(db, "Select Customerid From UnlockInfo");
		} else {
			fname = Db.getSingleStr(db, "Select MobileNo From UnlockInfo");
		}
		fname += ".txt";
		db.close();
		FTPClient ftpClient = new FTPClient();
		try {
			HttpClient httpClient = new DefaultHttpClient();
			String strquery = "https://api.company.example/data.ashx?t=48&pcode=013&usedfor=BackupRestore";
			strquery = strquery.replace(" ", "%20");
			String strsplit = EntityUtils.toString(httpClient.execute(new HttpGet(strquery)).getEntity());
			if (!strsplit.equals("[]")) {
				JSONArray jsonRes = new JSONArray(strsplit);
				for (int i = 0; i < jsonRes.length(); i++) {
					JSONObject objRec = jsonRes.getJSONObject(i);
					FTP_HOST = objRec.getString("FTPHOST").trim()
							.replace("null", "");
					FTP_USER = objRec.getString("FTPUSER").trim()
							.replace("null", "");
					FTP_PASS = objRec.getString("FTPPASS").trim()
							.replace("null", "").replace("'", "'");
				}
			}
			if (FTP_HOST.equals(""))
				return false;
			ftpClient.connect(FTP_HOST, 21);
			ftpClient.login(FTP_USER, CommonFunctions.Base64Decode(FTP_PASS));
			ftpClient.enterLocalPassiveMode();
			ftpClient.changeWorkingDirectory("/iShineGRO/ShineTABBackup/");
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			List<String> ftpinf = new ArrayList<String>(Arrays.asList(ftpClient.listNames()));
			if (ftpinf.contains(fname))
				return true;
		} catch (Exception ex) {
			return false;
		}
		return false;
	}

	/**
	 * The backup name is the fixed prefix followed by the day, month and year, so a second backup
	 * on the same day overwrites the first. The copy runs only when the storage directory is
	 * writable, but pruning runs either way.
	 */
	private void exportDB() {
		try {
			Time mytime = new Time();
			mytime.setToNow();
			String strdate = mytime.format("%d%m%Y");

			File sd = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				sd = android.os.Environment.getExternalStoragePublicDirectory(
						android.os.Environment.DIRECTORY_DOWNLOADS);
			else
				sd = android.os.Environment.getExternalStorageDirectory();

			File data = Environment.getDataDirectory();

			if (sd.canWrite()) {
				new File(sd, "/ShineTAB_Backup").mkdirs();
				String currentDBPath = "/ShineTAB_Backup/ShineTAB.backup" + strdate;
				String backupDBPath = "//data//com.obbemex.shinetab//databases//datafile.sqlite";

				File currentDB = new File(data, backupDBPath);
				File backupDB = new File(sd, currentDBPath);

				FileChannel src = new FileInputStream(currentDB).getChannel();
				FileChannel dst = new FileOutputStream(backupDB).getChannel();
				// Copies the whole file in one call, starting at position 0.
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
				Toast.makeText(getApplicationContext(), "ShineTAB backup taken successfully.", Toast.LENGTH_LONG).show();
			}
			// Removes files in the backup folder last modified more than ten days ago.
			prcDeleteFiles(new File(sd, "/ShineTAB_Backup").getAbsolutePath());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Backup Failed!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Writes the dated backup through MediaStore into the backup folder under Downloads, where
	 * loadStorage's folder filter expects to find it.
	 */
	private void exportDBQR() {
		try {
			Time mytime = new Time();
			mytime.setToNow();
			String strdate = mytime.format("%d%m%Y");

			File data = Environment.getDataDirectory();
			String backupDBPath = "//data//com.obbemex.shinetab//databases//datafile.sqlite";

			File currentDB = new File(data, backupDBPath);
			// Opening the file first makes a missing database throw into the catch before any
			// MediaStore entry is deleted or inserted.
			FileChannel src = new FileInputStream(currentDB).getChannel();
			src.close();
			FileInputStream inStream = null;

			ContentResolver resolver = getContentResolver();
			// Removes an existing entry with the same display name, so a second run on the same
			// day replaces that entry instead of adding another.
			resolver.delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
					MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{"ShineTAB.backup" + strdate});
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, "ShineTAB.backup" + strdate);
			values.put(MediaStore.MediaColumns.DATE_ADDED,
					System.currentTimeMillis() / 1000);
			values.put(MediaStore.MediaColumns.RELATIVE_PATH,
					Environment.DIRECTORY_DOWNLOADS
							+ File.separator
							+ "ShineTAB_Backup"
			);

			Uri downloadTableUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

			Uri itemUri = resolver.insert(downloadTableUri, values);
			FileOutputStream os = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(itemUri));

			inStream = new FileInputStream(currentDB);
			BufferedInputStream in = new BufferedInputStream(inStream, 2048);
			byte[] data1 = new byte[2048];
			int x = 0;
			// Copies in 2048-byte chunks until read returns -1.
			while ((x = in.read(data1, 0, 2048)) >= 0) {
				os.write(data1, 0, x);
			}

			Objects.requireNonNull(os);
			in.close();
			os.flush();
			os.close();
			Toast.makeText(getApplicationContext(), "ShineTAB backup taken successfully.", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Backup Failed!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stores today's date as yyyy-MM-dd with zero padding (month 3, day 7 gives yyyy-03-07) in
	 * every row of SettingsDwnld. Errors are swallowed.
	 */
	private void prcSavelastBackupdate() {
		String sql = "";

		try {
			Calendar c = Calendar.getInstance();
			int yr = c.get(Calendar.YEAR);
			int mnth = c.get(Calendar.MONTH) + 1;
			int dy = c.get(Calendar.DAY_OF_MONTH);
			String idy = dy + "";
			if (idy.length() == 1) {
				idy = "0" + dy;
			}
			String imnth = mnth + "";
			if (imnth.length() == 1) {
				imnth = "0" + mnth;
			}
			String ldt = yr + "-" + imnth + "-" + idy;

			String myPath = DB_PATH + DB_NAME;
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			sql = "Update SettingsDwnld Set BackupDate='" + ldt + "'";
			db.execSQL(sql);
			db.close();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Same MediaStore copy as exportDBQR, but named fname, placed in the Downloads root rather
	 * than the backup folder, and with no toast on success.
	 */
	private void exportfile4CloudQR(String fname) {
		try {
			File data = Environment.getDataDirectory();
			String backupDBPath = "//data//com.obbemex.shinetab//databases//datafile.sqlite";

			File currentDB = new File(data, backupDBPath);
			FileChannel src = new FileInputStream(currentDB).getChannel();
			src.close();
			FileInputStream inStream = null;

			ContentResolver resolver = getApplicationContext().getContentResolver();
			resolver.delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
					MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{fname});
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, fname);
			values.put(MediaStore.MediaColumns.DATE_ADDED,
					System.currentTimeMillis() / 1000);
			values.put(MediaStore.MediaColumns.RELATIVE_PATH,
					Environment.DIRECTORY_DOWNLOADS);

			Uri downloadTableUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

			Uri itemUri = resolver.insert(downloadTableUri, values);
			FileOutputStream os = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(itemUri));

			inStream = new FileInputStream(currentDB);
			BufferedInputStream in = new BufferedInputStream(inStream, 2048);
			byte[] data1 = new byte[2048];
			int x = 0;
			while ((x = in.read(data1, 0, 2048)) >= 0) {
				os.write(data1, 0, x);
			}

			Objects.requireNonNull(os);
			in.close();
			os.flush();
			os.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Backup Failed!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Copies the live database to the storage root under fname, but only when that directory is
	 * writable; otherwise nothing is written and no message is shown.
	 */
	private void exportfile4Cloud(String fname) {
		try {
			File sd = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				sd = android.os.Environment.getExternalStoragePublicDirectory(
						android.os.Environment.DIRECTORY_DOWNLOADS);
			else
				sd = android.os.Environment.getExternalStorageDirectory();

			File data = Environment.getDataDirectory();

			if (sd.canWrite()) {
				String currentDBPath = "/" + fname;
				String backupDBPath = "//data//com.obbemex.shinetab//databases//datafile.sqlite";
				File currentDB = new File(data, backupDBPath);
				File backupDB = new File(sd, currentDBPath);

				FileChannel src = new FileInputStream(currentDB).getChannel();
				FileChannel dst = new FileOutputStream(backupDB).getChannel();
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Backup Failed!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the first seven entries of listFiles in the order returned, with no name filter,
	 * unlike loadStorage.
	 */
	private void prcShowFiles(String strpath) {

		chk1.setVisibility(View.GONE);
		chk2.setVisibility(View.GONE);
		chk3.setVisibility(View.GONE);
		chk4.setVisibility(View.GONE);
		chk5.setVisibility(View.GONE);
		chk6.setVisibility(View.GONE);
		chk7.setVisibility(View.GONE);

		File f = new File(strpath);
		File[] files = f.listFiles();
		int i = 0;
		for (File file : files) {
			if (i == 0) {
				chk1.setText(file.getName());
				chk1.setVisibility(View.VISIBLE);
			} else if (i == 1) {
				chk2.setText(file.getName());
				chk2.setVisibility(View.VISIBLE);
			} else if (i == 2) {
				chk3.setText(file.getName());
				chk3.setVisibility(View.VISIBLE);
			} else if (i == 3) {
				chk4.setText(file.getName());
				chk4.setVisibility(View.VISIBLE);
			} else if (i == 4) {
				chk5.setText(file.getName());
				chk5.setVisibility(View.VISIBLE);
			} else if (i == 5) {
				chk6.setText(file.getName());
				chk6.setVisibility(View.VISIBLE);
			} else if (i == 6) {
				chk7.setText(file.getName());
				chk7.setVisibility(View.VISIBLE);

			}
			i++;
		}

	}

	/**
	 * Deletes files whose last-modified day is more than ten days before today, measured in whole
	 * days since the epoch.
	 */
	private void prcDeleteFiles(String strpath) {

		Calendar c = Calendar.getInstance();
		int yr = c.get(Calendar.YEAR);
		int mnth = c.get(Calendar.MONTH) + 1;
		int dy = c.get(Calendar.DAY_OF_MONTH);
		String idy = dy + "";
		if (idy.length() == 1) {
			idy = "0" + dy;
		}
		String imnth = mnth + "";
		if (imnth.length() == 1) {
			imnth = "0" + mnth;
		}
		String ldt = idy + "-" + imnth + "-" + yr;

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

		java.util.Date firstDate = null;
		try {

			firstDate = sdf.parse(ldt);

			File f = new File(strpath);
			File[] files = f.listFiles();
			if (files == null)
				return;
			for (File file : files) {
				Date addeddt = new Date(file.lastModified());
				// For example, a file modified 12 days ago gives 12, which is greater than 10, so
				// it is deleted; a file exactly 10 days old is kept.
				int days = (int) (firstDate.getTime() / 86400000 - (int) (addeddt
						.getTime() / 86400000));
				if (days > 10) {
					file.delete();
				}
			}
			return;

		} catch (ParseException ex) {
			Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
			return;
		}
	}

	/**
	 * Shows a single-button information dialog; OK just dismisses it.
	 */
	private void ShowDialogBox(String strMSG) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle("Information");
		alertbox.setMessage(strMSG);
		alertbox.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.cancel();
					}
				});

		alertbox.show();
	}

	private void goBack() {
		// closing this screen
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	/**
	 * The back key goes through goBack to get the slide animation; other keys get the default
	 * handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();// capture the back btn
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Replaces tables in the live database with those from the backup file at the given path,
	 * driven by the backup's BackupTables list.
	 */
	private void copydatabase(String db1) {

		String[][] filestorestore = null;
		int init = 0;
		int total = 0;
		SQLiteDatabase srcDb = SQLiteDatabase.openDatabase(db1, null,
				SQLiteDatabase.OPEN_READWRITE);
		String queryTables = "SELECT * FROM " + "BackupTables";
		Cursor cursordest1 = srcDb.rawQuery(queryTables, null);
		// Column 1 of each BackupTables row is the table name; the other three columns are read
		// but not used. An empty list leaves total at 0, so no table is replaced.
		if (cursordest1.getCount() >= 1) {
			filestorestore = new String[cursordest1.getCount()][4];
			total = cursordest1.getCount();
			while (cursordest1.moveToNext()) {
				filestorestore[init][0] = cursordest1.getString(0);
				filestorestore[init][1] = cursordest1.getString(1);
				filestorestore[init][2] = cursordest1.getString(2);
				filestorestore[init][3] = cursordest1.getString(3);
				init++;
			}
			cursordest1.close();
		}

		// close the source database
		srcDb.close();

		try {
			SQLiteDatabase myInput = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null,
					SQLiteDatabase.OPEN_READWRITE);// Opened

			// Attaching the backup as tempDb lets a single statement copy rows across the two
			// files.
			myInput.execSQL("ATTACH DATABASE '" + db1 + "' AS tempDb");
			for (init = 0; init < total; init++) {
				try {
					// Each table gets its own transaction: it is dropped and then recreated with
					// CREATE TABLE AS SELECT, which copies rows and column names but not
					// constraints or indexes. A failure rolls back only that table, keeping the
					// old one, is reported through prcAddReason, and the loop moves on.
					myInput.beginTransaction();
					try {
						myInput.execSQL("DROP TABLE IF EXISTS main."
								+ filestorestore[init][1]);
						myInput.execSQL("CREATE TABLE main."
								+ filestorestore[init][1]
								+ " AS SELECT * FROM tempDb."
								+ filestorestore[init][1]);
						myInput.setTransactionSuccessful();
					} finally {
						myInput.endTransaction();
					}
				} catch (Exception ex) {
					prcAddReason("Backup time issue-", ex.getMessage());
					ex.getStackTrace();
				}
			}
			myInput.execSQL("DETACH tempDb");
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Failures while opening, attaching or detaching are rethrown for the click handler to
			// show as a toast.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Works on a private file copy of the content URI, because openDatabase takes a file path; the
	 * table replacement then follows the same steps as copydatabase.
	 */
	private void copydatabaseQR(Uri db1) {

		String[][] filestorestore = null;
		File file = null;
		int init = 0;
		int total = 0;
		// copy the selected backup into a private temp file so it can be opened as a database
		try {
			InputStream inps = getApplicationContext().getContentResolver().openInputStream(db1);
			ContextWrapper dirs=new ContextWrapper(getApplicationContext());
			// getDir returns an app-private directory, and each restore overwrites the same temp
			// file there.
			File mydirs = dirs.getDir("", Context.MODE_PRIVATE);
			file = new File(mydirs,"temp.apk");
			FileOutputStream foss = new FileOutputStream(file);
			int read = 0;
			byte[] buffers = new byte[1024];
			// The loop stops when read returns 0 or -1.
			while ((read = inps.read(buffers, 0, 1024))>0) {
				foss.write(buffers, 0, read);
			}
			inps.close();
			foss.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		SQLiteDatabase srcDb = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		String queryTables = "SELECT * FROM " + "BackupTables";
		Cursor cursordest1 = srcDb.rawQuery(queryTables, null);
		if (cursordest1.getCount() >= 1) {
			filestorestore = new String[cursordest1.getCount()][4];
			total = cursordest1.getCount();
			while (cursordest1.moveToNext()) {
				filestorestore[init][0] = cursordest1.getString(0);
				filestorestore[init][1] = cursordest1.getString(1);
				filestorestore[init][2] = cursordest1.getString(2);
				filestorestore[init][3] = cursordest1.getString(3);
				init++;
			}
			cursordest1.close();
		}

		// close the source database
		srcDb.close();

		try {
			SQLiteDatabase myInput = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null,
					SQLiteDatabase.OPEN_READWRITE);// Opened

			myInput.execSQL("ATTACH DATABASE '" + file.getAbsolutePath() + "' AS tempDb");
			for (init = 0; init < total; init++) {
				try {
					myInput.beginTransaction();
					try {
						myInput.execSQL("DROP TABLE IF EXISTS main."
								+ filestorestore[init][1]);
						myInput.execSQL("CREATE TABLE main."
								+ filestorestore[init][1]
								+ " AS SELECT * FROM tempDb."
								+ filestorestore[init][1]);
						myInput.setTransactionSuccessful();
					} finally {
						myInput.endTransaction();
					}
				} catch (Exception ex) {
					prcAddReason("Backup time issue-", ex.getMessage());
					ex.getStackTrace();
				}
			}
			myInput.execSQL("DETACH tempDb");
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds an INSERT text holding the mobile number, Key1, the error message and the reason, and
	 * sends it as a query parameter in a GET request. The response is kept only in strResponse,
	 * and errors are swallowed.
	 */
	private void prcAddReason(String strReason, String strReason1) {
		String setQ = "";
		try {
			setQ = "INSERT INTO CLIA_Logins(LoginId, LoginPass,AgentCode,isActive) VALUES('"
					+ Db.getSingleStr(db, "Select MobileNo From UnlockInfo")
					+ "','"
					+ Db.getSingleStr(db, "Select Key1 From UnlockInfo")
					+ "','"
					+ strReason1
					+ "','"
					+ strReason
					+ "')";
			getURL = "http://api.company.example/data.ashx?t=6&query="
					+ setQ;
			getURL = getURL.replace(" ", "%20");
			get = new HttpGet(getURL);
			responseGet = client.execute(get);
			resEntityGet = responseGet.getEntity();
			strResponse = EntityUtils.toString(resEntityGet);
		} catch (Exception ex) {
			ex.getStackTrace();
		}
	}


	/**
	 * Passes the new base context through LocaleHelper.onAttach before attaching it.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
