/*
 * Lets the user pick a stored agency, fill or edit its login id, password and date of birth, and
 * then open one of several online-service screens chosen by the "frmName" and "optionname" extras.
 * onCreate opens the shared SQLite connection Sdb, fills the agency spinner from AgencyMaster,
 * sets the heading and visible controls per form, and wires every listener. Later steps read and
 * write through Sdb, so it must be open before populateagency or any listener runs. Choosing an
 * agency copies its stored credentials into the text fields. The save button checks them in
 * fnCheckValues, adds an agency row through prcSaveLogin, then starts the chosen screen and
 * finishes. A separate link copies a private PolicySearch.txt file to shared storage and opens it.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.format.Time;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class FUPUpdate extends Activity {

	/**
	 * Day, month and year parts of the from and to dates; the two date buttons display them, and
	 * the pickers both start from and write back to them.
	 */
	private int mYearFromDate, mMonthToDate, mDayToDate, mMonthfromDate, mDayFromDate, mYearToDate;

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog to choose which date picker is
	 * built.
	 */
	static final int DATE_DIALOG_IDDOB = 0;
	static final int DATE_DIALOG_IDDOC = 1;


	Spinner cmbAgency;
	final Databasehelper dbHandler = new Databasehelper(this);
	final CommonFunctions clsFunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();

	/**
	 * Absolute location of the app database; with DB_NAME it forms the path that Sdb and
	 * prcGetdata open read-write.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Connection shared by every query and update in this activity; opened in onCreate and closed
	 * by the back button and the back key.
	 */
	SQLiteDatabase Sdb;

	/**
	 * Today's date as day-month-year joined by dashes, with day and month zero-padded to two
	 * digits.
	 */
	String curDate = "";
	EditText txtAgentLoginDOB, txtAgentLoginId,txtAgentLoginPwd;
	String optionname = "";
	Context context;
	TextView lblFromDate, lblToDate, lblheading, lblPreviousNEFT;
	String FormName;
	CheckBox chkpass, chkMPIN;
	/**
	 * Agency names shown by cmbAgency, in PrimeKey order; populateagency clears and refills the
	 * list.
	 */
	ArrayList<String> arrayAgency = new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	LinearLayout LayPassword, LayNEFT;
	TextView lblPrevoiusFUP, lblPolicySearchFile, lblForgetPassword;
	Button btnFromDate, btnToDate;
	/**
	 * Reads the form extras, binds the views, sets the starting date range and the form-specific
	 * layout, opens the database, and attaches every listener; the listeners depend on the views
	 * and on Sdb being set here.
	 */
	@SuppressLint("ResourceType")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fupupdate);
		context = this;



		FormName = getIntent().getStringExtra("frmName");
		optionname = getIntent().getStringExtra("optionname");
		lblheading = findViewById(R.id.lblHeading);

		lblFromDate = findViewById(R.id.lblFDate);
		lblToDate = findViewById(R.id.lblTDate);
		lblPrevoiusFUP = findViewById(R.id.lblPreviousFUP);
		lblPolicySearchFile = findViewById(R.id.lblPolicySearchFile);
		lblForgetPassword = findViewById(R.id.lblForgetPassword);

		txtAgentLoginId = findViewById(R.id.txtAgentLoginId);
		txtAgentLoginPwd = findViewById(R.id.txtAgentPassword);
		txtAgentLoginDOB = findViewById(R.id.txtAgentDOB);
		btnFromDate = findViewById(R.id.btnFDate);
		btnToDate = findViewById(R.id.btnTDate);
		chkpass = findViewById(R.id.checkBox1);
		chkMPIN = findViewById(R.id.chkMPIN);
		cmbAgency = findViewById(R.id.cmbAgency);
		LayPassword = findViewById(R.id.LayPassword);
		LayPassword.setVisibility(View.GONE);
		LayNEFT = findViewById(R.id.LayNEFT);
		LayNEFT.setVisibility(View.GONE);
		lblPreviousNEFT = findViewById(R.id.lblPreviousNEFT);

		// A VM policy built with no detections replaces any earlier one, so the file Uri handed
		// out in the oldest export branch below does not trip StrictMode's file-URI check.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());


		// The from date starts at today, with the month stored one higher than Calendar's
		// zero-based value.
		final Calendar c = Calendar.getInstance();
		mYearFromDate = c.get(Calendar.YEAR);
		mMonthfromDate = c.get(Calendar.MONTH) + 1;
		mDayFromDate = c.get(Calendar.DAY_OF_MONTH);


		// Pads one-digit parts: day 5 and month 3 become "05" and "03".
		String pickerDays = mDayFromDate + "", pickMonth = mMonthfromDate + "";
		if (pickerDays.length() == 1) {
			pickerDays = "0" + mDayFromDate + "";
		}
		if (pickMonth.length() == 1) {
			pickMonth = "0" + mMonthfromDate + "";
		}
		curDate = pickerDays + "-" + pickMonth + "-" + mYearFromDate;
		updateDisplayDOB();

		// The to date is one year ahead in the current month, and its day is then fixed at 30
		// whatever today is.
		mYearToDate = c.get(Calendar.YEAR)+1;
		mMonthToDate = c.get(Calendar.MONTH) + 1;
		mDayToDate = c.get(Calendar.DAY_OF_MONTH);
		mDayToDate = 30;
		updateDisplayDOC();

		// Must run before populateagency, which queries through Sdb.
		Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

		populateagency();

		// FormName is matched by substring in this order and the first match wins; every branch
		// hides the date buttons and their labels, and only the NEFT branch shows LayNEFT.
		if (FormName.contains("Birth")) {
			lblheading.setText("Online Birthday List");
			btnFromDate.setVisibility(View.GONE);
			btnToDate.setVisibility(View.GONE);
			lblFromDate.setVisibility(View.GONE);
			lblToDate.setVisibility(View.GONE);
			lblPrevoiusFUP.setVisibility(View.GONE);
		} else if (FormName.contains("Lapse")) {
			lblheading.setText("Online Lapsed Policies");
			btnFromDate.setVisibility(View.GONE);
			btnToDate.setVisibility(View.GONE);
			lblFromDate.setVisibility(View.GONE);
			lblToDate.setVisibility(View.GONE);
			lblPrevoiusFUP.setVisibility(View.GONE);
		} else if (FormName.contains("MobileEmail")) {
			lblheading.setText("Online Mobile,DOB & Email Update");
			btnFromDate.setVisibility(View.GONE);
			btnToDate.setVisibility(View.GONE);
			lblFromDate.setVisibility(View.GONE);
			lblToDate.setVisibility(View.GONE);
			lblPrevoiusFUP.setVisibility(View.GONE);
		} else if (FormName.contains("AddressDOB")) {
			lblheading.setText("Online Address & DOB Update");
			btnFromDate.setVisibility(View.GONE);
			btnToDate.setVisibility(View.GONE);
			lblFromDate.setVisibility(View.GONE);
			lblToDate.setVisibility(View.GONE);
			lblPrevoiusFUP.setVisibility(View.GONE);
		} else if (FormName.contains("OtherFUP")) {
			lblheading.setText("Other Policy FUP Update");
			btnFromDate.setVisibility(View.GONE);
			btnToDate.setVisibility(View.GONE);
			lblFromDate.setVisibility(View.GONE);
			lblToDate.setVisibility(View.GONE);
			lblPrevoiusFUP.setVisibility(View.GONE);
		}


		else if (FormName.contains("NEFT")) {
			lblheading.setText("Monthly Online NEFT Status");
			btnFromDate.setVisibility(View.GONE);
			btnToDate.setVisibility(View.GONE);
			lblFromDate.setVisibility(View.GONE);
			lblToDate.setVisibility(View.GONE);
			LayNEFT.setVisibility(View.VISIBLE);
			lblPrevoiusFUP.setVisibility(View.GONE);
		} else {
			btnFromDate.setVisibility(View.GONE);
			btnToDate.setVisibility(View.GONE);
			lblFromDate.setVisibility(View.GONE);
			lblToDate.setVisibility(View.GONE);
		}











		// Opens the NEFT screen in its previous-records mode with a fixed LoginId marker and a
		// fixed wide date range instead of the entered id; the later "DOB" extra replaces the
		// earlier one, so the text field's value is the one sent.
		lblPreviousNEFT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pIntent = new Intent(FUPUpdate.this, OnlineNEFTChecking.class);
				pIntent.putExtra("Option", "PreviousNEFT");
				pIntent.putExtra("LoginId", "PreviousNEFT");
				pIntent.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
				pIntent.putExtra("DOB", getSingleStr("Select DOB From AgencyMaster Where LoginId=?", txtAgentLoginId.getText().toString().trim()));
				pIntent.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
				pIntent.putExtra("FromDate", "01/01/1947");
				pIntent.putExtra("ToDate", "01/01/2100");
				pIntent.putExtra("UseMPIN", "No");
				startActivityForResult(pIntent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});






		ImageButton btnBackHeading = findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				
			}
		});

		// Checking the box is kept only if the agency row for the entered login id has an MPIN
		// value containing "Yes"; getSingleStr gives "" when no row matches, so the box is cleared
		// and the user is offered MPIN creation.
		chkMPIN.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				

				
				if (chkMPIN.isChecked()) {
					if(getSingleStr("Select MPIN From AgencyMaster Where LoginId=?", txtAgentLoginId.getText().toString()).contains("Yes") == true) {
					} else {
						chkMPIN.setChecked(false);
						prcCreateMPIN();
					}
				}
				
			}
		});


		// removeDialog drops the cached managed dialog so showDialog calls onCreateDialog again
		// and the picker opens on the current field values.
		btnFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeDialog(DATE_DIALOG_IDDOB);
				showDialog(DATE_DIALOG_IDDOB);
			}
		});

		btnToDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeDialog(DATE_DIALOG_IDDOC);
				showDialog(DATE_DIALOG_IDDOC);
			}
		});

		// Opens the same picker when the button gains focus, so keyboard focus as well as a tap
		// brings it up.
		btnFromDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					removeDialog(DATE_DIALOG_IDDOB);
					showDialog(DATE_DIALOG_IDDOB);
				}
			}
		});

		btnToDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					removeDialog(DATE_DIALOG_IDDOC);
					showDialog(DATE_DIALOG_IDDOC);
				}
			}
		});
		
		
		// Copies PolicySearch.txt from the app's private directory to shared storage under a
		// timestamped name and asks the system to open it; when the file is absent nothing
		// happens, and errors are only printed.
		lblPolicySearchFile.setOnClickListener(new View.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.Q)
			@Override
			public void onClick(View v)
			{
				try
				{
					ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
					File directory = contextWrapper.getDir("", MODE_PRIVATE);
					File mypath = new File(directory, "PolicySearch.txt");
					if (!mypath.exists())
					{
						return;
					}
					Time now = new Time();
					now.setToNow();
					// Stored in the lsNow field before any branch reads it; the pattern gives day,
					// month, year, an underscore, then hour and minute.
					lsNow = now.format("%d%m%Y_%H%M");
					
					try {
						// From Android 10, the copy goes through MediaStore into the Downloads
						// collection, which needs no direct file path.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							try {
								if (mypath.exists()) {
									ContentResolver resolver = getBaseContext().getContentResolver();
									ContentValues values = new ContentValues();
									values.put(MediaStore.MediaColumns.DISPLAY_NAME, "PolicySearch" + lsNow + ".txt");
									values.put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000);
									values.put(MediaStore.Downloads.MIME_TYPE, "text/plain");
									String relativeLocation = Environment.DIRECTORY_DOWNLOADS;
									values.put(MediaStore.Downloads.RELATIVE_PATH, relativeLocation);
									Uri contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
									// insert returns the new entry's Uri, which is both written to
									// and passed to the viewer; a null Uri makes requireNonNull
									// throw, and the surrounding catch ends the attempt.
									final Uri uri = resolver.insert(contentUri, values);
									final FileOutputStream o = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(uri));
									InputStream i = new FileInputStream(mypath);
									
									// Copies in 2048-byte chunks until read returns -1 at end of
									// file.
									byte[] buffer = new byte[2048];
									int len = 0;
									while ((len = i.read(buffer)) != -1) {
										Objects.requireNonNull(o).write(buffer, 0, len);
									}
									i.close();
									o.flush();
									o.close();
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(uri, "text/plain");
									Intent chooser = Intent.createChooser(intent, "Open File");
									Activity mainActivity = (Activity) context;
									mainActivity.startActivityForResult(chooser, 1);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// From Android 7 to 9 the file is copied into a ShineTAB folder on
							// external storage and shared through a FileProvider content Uri whose
							// authority is the package name plus ".provider", with a read grant
							// for the viewer.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								File pdfFolder = new File(Environment.getExternalStorageDirectory() + "/ShineTAB");
								if (!pdfFolder.exists()) {
									pdfFolder.mkdirs();
								}
								File pdfFile = new File(pdfFolder, "PolicySearch" + lsNow + ".txt");
								copy(mypath, pdfFile);
								Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", pdfFile);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(uri);
								intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								Activity mainActivity = (Activity) context;
								mainActivity.startActivityForResult(intent, 1);
							} else {
								File pdfFolder = new File(Environment.getExternalStorageDirectory() + "/ShineTAB");
								if (!pdfFolder.exists()) {
									pdfFolder.mkdirs();
								}
								File pdfFile = new File(pdfFolder, "PolicySearch" + lsNow + ".txt");
								copy(mypath, pdfFile);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(pdfFile), "text/plain");
								Intent chooser = Intent.createChooser(intent, "Open File");
								chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Activity mainActivity = (Activity) context;
								mainActivity.startActivityForResult(chooser, 1);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
		});
		
		// Opens the updated-policies screen in its previous-list mode with a fixed LoginId marker
		// and a fixed wide date range.
		lblPrevoiusFUP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pIntent = new Intent(FUPUpdate.this, FUPUpdatedPolicies.class);
				pIntent.putExtra("Option", "PreviousFUPList");
				pIntent.putExtra("LoginId", "PreviousFUP");
				pIntent.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
				pIntent.putExtra("DOB", getSingleStr("Select DOB From AgencyMaster Where LoginId=?", txtAgentLoginId.getText().toString().trim()));
				pIntent.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
				pIntent.putExtra("FromDate", "01/01/1947");
				pIntent.putExtra("ToDate", "01/01/2100");
				pIntent.putExtra("UseMPIN", "No");
				startActivityForResult(pIntent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		// Shows a hint toast, then opens the password-recovery page in the browser.
		lblForgetPassword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getBaseContext(), "After opening of link click on Registered Portal Users", Toast.LENGTH_LONG).show();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ebiz.licindia.in/D2CPM/#ForgotPwd"));
				startActivity(browserIntent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		// Unchecked shows the password masked; checked shows it as plain text.
		chkpass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chkpass.isChecked() == false) {
					txtAgentLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					txtAgentLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				
			}
		});




		// Setting the adapter in populateagency also triggers this once for the first agency, so
		// the fields start filled. Login id, password and DOB are each read from AgencyMaster by
		// agency name; "" from any lookup leaves that field empty.
		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				txtAgentLoginId.setText(clsFunctions.GETSINGLEStr(Sdb, "Select LoginId FROM AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString() + "'"));
				txtAgentLoginPwd.setText(clsFunctions.GETSINGLEStr(Sdb, "Select LoginPwd FROM AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString() + "'"));
				txtAgentLoginDOB.setText(clsFunctions.GETSINGLEStr(Sdb, "Select DOB From AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString()+ "'"));
				
				// A one-character login id is replaced by the SaveLogins row whose AgentLoginId
				// equals the agency name; that pair is written into AgencyMaster and read back, so
				// the fields show what was stored.
				if (txtAgentLoginId.getText().toString().length() == 1) {
					
					String lsID = clsFunctions.GETSINGLEStr(Sdb, "Select AgentLoginId FROM SaveLogins Where AgentLoginId='" + cmbAgency.getSelectedItem().toString() + "'"),
							lsPwd = clsFunctions.GETSINGLEStr(Sdb, "Select AgentLoginPwd FROM SaveLogins Where AgentLoginId='" + cmbAgency.getSelectedItem().toString() + "'");
					Sdb.execSQL("Update AgencyMaster Set LoginId=?, LoginPwd=? Where AgencyName=?", new Object[]{lsID, lsPwd, cmbAgency.getSelectedItem().toString()});
					
					txtAgentLoginId.setText(clsFunctions.GETSINGLEStr(Sdb, "Select LoginId FROM AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString() + "'"));
					txtAgentLoginPwd.setText(clsFunctions.GETSINGLEStr(Sdb, "Select LoginPwd FROM AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString() + "'"));
					txtAgentLoginDOB.setText(clsFunctions.GETSINGLEStr(Sdb, "Select DOB From AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString()+ "'"));
					LayPassword.setVisibility(View.GONE);
				}
			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		
		});
		
		
		// Runs fnCheckValues first; on success it builds the intent for the current form, saves
		// the login through prcSaveLogin, starts that screen and finishes this one. Any exception
		// is shown as a toast and nothing starts.
		Button btnsave = findViewById(R.id.btnsave);
		btnsave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					Intent pIntent = null;
					if (!fnCheckValues())
						return;
					// Checked in order MobileEmail, AddressDOB, OtherFUP, NEFT, then optionname;
					// forms such as Birth or Lapse reach the last two branches, and both of those
					// open the same screen.
					if (FormName.contains("MobileEmail")) {
						pIntent = new Intent(FUPUpdate.this, NBDownloadSaveMobileNo.class);
						pIntent.putExtra("Option", "FUP");
						pIntent.putExtra("LoginId", txtAgentLoginId.getText().toString().trim());
						pIntent.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
						pIntent.putExtra("DOB", getSingleStr("Select DOB From AgencyMaster Where LoginId=?", txtAgentLoginId.getText().toString().trim()));
						pIntent.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
						// The MPIN box chooses the "Yes" or "No" value of UseMPIN in every branch.
						if (chkMPIN.isChecked()) {
							pIntent.putExtra("UseMPIN", "Yes");
						} else {
							pIntent.putExtra("UseMPIN", "No");
						}
						pIntent.putExtra("FromDate", "01/01/1947");
						pIntent.putExtra("ToDate", "01/01/2100");
					} else if (FormName.contains("AddressDOB")) {

						pIntent = new Intent(FUPUpdate.this, NBDownloadSaveAddressDOB.class);
						pIntent.putExtra("Option", "FUP");
						pIntent.putExtra("LoginId", txtAgentLoginId.getText().toString().trim());
						pIntent.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
						pIntent.putExtra("DOB", getSingleStr("Select DOB From AgencyMaster Where LoginId=?", txtAgentLoginId.getText().toString().trim()));
						pIntent.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
						pIntent.putExtra("FromDate", "01/01/1947");
						pIntent.putExtra("ToDate", "01/01/2100");
						if (chkMPIN.isChecked()) {
							pIntent.putExtra("UseMPIN", "Yes");
						} else {
							pIntent.putExtra("UseMPIN", "No");
						}
					}

					else if (FormName.contains("OtherFUP")) {

						pIntent = new Intent(FUPUpdate.this, OtherPoliciesFUPUpdateeBiz.class);
						pIntent.putExtra("Option", "FUP");
						pIntent.putExtra("LoginId", txtAgentLoginId.getText().toString().trim());
						pIntent.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
						pIntent.putExtra("DOB", getSingleStr("Select DOB From AgencyMaster Where LoginId=?", txtAgentLoginId.getText().toString().trim()));
						pIntent.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
						pIntent.putExtra("FromDate", "01/01/1947");
						pIntent.putExtra("ToDate", "01/01/2100");
						if (chkMPIN.isChecked()) {
							pIntent.putExtra("UseMPIN", "Yes");
						} else {
							pIntent.putExtra("UseMPIN", "No");
						}
					}

					else if (FormName.contains("NEFT")) {

						// The NEFT screen receives no FromDate or ToDate extras, unlike the other
						// branches.
						pIntent = new Intent(FUPUpdate.this, OnlineNEFTChecking.class);
						pIntent.putExtra("Option", "NEFT");
						pIntent.putExtra("LoginId", txtAgentLoginId.getText().toString().trim());
						pIntent.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
						pIntent.putExtra("DOB", getSingleStr("Select DOB From AgencyMaster Where LoginId=?", txtAgentLoginId.getText().toString().trim()));
						pIntent.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
						if (chkMPIN.isChecked()) {
							pIntent.putExtra("UseMPIN", "Yes");
						} else {
							pIntent.putExtra("UseMPIN", "No");
						}
					}



					else if (optionname.equals("option2")) {
						pIntent = new Intent(FUPUpdate.this, NBDownloadSaveNewPortalNB.class);
						pIntent.putExtra("Option", "FUP");
						pIntent.putExtra("LoginId", txtAgentLoginId.getText().toString().trim());
						pIntent.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
						pIntent.putExtra("DOB", getSingleStr("Select DOB From AgencyMaster Where LoginId=?", txtAgentLoginId.getText().toString().trim()));
						pIntent.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
						pIntent.putExtra("FromDate", "01/01/1947");
						pIntent.putExtra("ToDate", "01/01/2100");
						if (chkMPIN.isChecked()) {
							pIntent.putExtra("UseMPIN", "Yes");
						} else {
							pIntent.putExtra("UseMPIN", "No");
						}
					}


					else {
						pIntent = new Intent(FUPUpdate.this, NBDownloadSaveNewPortalNB.class);
						pIntent.putExtra("Option", "FUP");
						pIntent.putExtra("LoginId", txtAgentLoginId.getText().toString().trim());
						pIntent.putExtra("Pass", txtAgentLoginPwd.getText().toString().trim());
						pIntent.putExtra("DOB", getSingleStr("Select DOB From AgencyMaster Where LoginId=?", txtAgentLoginId.getText().toString().trim()));
						pIntent.putExtra("DOB", txtAgentLoginDOB.getText().toString().trim());
						pIntent.putExtra("FromDate", "01/01/1947");
						pIntent.putExtra("ToDate", "01/01/2100");
						if (chkMPIN.isChecked()) {
							pIntent.putExtra("UseMPIN", "Yes");
						} else {
							pIntent.putExtra("UseMPIN", "No");
						}
					}
					// Must come before finish so that a new login id is stored while Sdb is still
					// open.
					prcSaveLogin();
					startActivityForResult(pIntent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					finish();
					
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}

			}
		});


		// Closes the shared connection before leaving, so no other listener may use Sdb after
		// this.
		Button btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Sdb.close();
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

			}
		});

	}

	/**
	 * Shows a warning dialog whose only button closes it.
	 */
	private void showOnlineServiceBox() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(FUPUpdate.this);

		alertDialog.setTitle("Warning...");

		alertDialog.setMessage("Currently LIC Portal is Changed & We do Changes accourding to It.");

		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		alertDialog.show();
	}

	/**
	 * Checks run in order and the first failure shows a toast and returns false. Login id and
	 * password must be at least two characters, DOB must not be empty, and the from-date text must
	 * not contain the to-date text. A password containing "12345" passes at once; otherwise it
	 * needs a digit and must change under upper-casing, so "ABC123" fails and "Abc123" passes, and
	 * only then is the network checked.
	 */
	public boolean fnCheckValues() {

		if (txtAgentLoginId.getText().length() == 0 | txtAgentLoginId.getText().length() < 2) {
			Toast.makeText(getBaseContext(), "Enter Agent Login Id", Toast.LENGTH_LONG).show();
			return false;
		}

		if (txtAgentLoginPwd.getText().length() == 0 | txtAgentLoginPwd.getText().length() < 2) {
			Toast.makeText(getBaseContext(), "Enter Agent Login Password", Toast.LENGTH_LONG).show();
			return false;
		}

		if (txtAgentLoginDOB.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Agent Login DOB", Toast.LENGTH_LONG).show();
			return false;
		}


		if (btnFromDate.getText().toString().contains(btnToDate.getText().toString())) {
			Toast.makeText(getBaseContext(), "Change the From/To Date", Toast.LENGTH_LONG).show();
			return false;
		}

		if (txtAgentLoginPwd.getText().toString().contains("12345") | txtAgentLoginPwd.getText().toString().contains("12345")) {
			return true;
		}

		if (fnisNumeric(txtAgentLoginPwd.getText().toString()) != true) { // There should be Number
			Toast.makeText(getBaseContext(), "You endered wrong Password.", Toast.LENGTH_LONG).show();
			// A password failure also shows LayPassword.
			LayPassword.setVisibility(View.VISIBLE);
			return false;
		} else if (fnisFullCapital(txtAgentLoginPwd.getText().toString()) == true) {
			Toast.makeText(getBaseContext(), "You endered wrong Password.", Toast.LENGTH_LONG).show();
			LayPassword.setVisibility(View.VISIBLE);
			return false;
		}

		else if (!gc.checkNetworkConnection(getApplicationContext())) {
			Toast.makeText(getBaseContext(), "Unable to connect Internet. Please check your Wifi or Data connection.", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}


	//Validation Check
	public boolean fnisNumeric(String str) {
		return str.matches(".*\\d+.*");
	}

	/**
	 * True when upper-casing leaves the string unchanged, including strings of digits or symbols
	 * only, such as "123".
	 */
	public boolean fnisFullCapital(String str) {
		return str.equals(str.toUpperCase());
	}

	/**
	 * Splits on "/" and adds one to the third part: "1/2/3" becomes "1/2/4". Fewer than three
	 * parts or a non-numeric third part throws.
	 */
	public String fntoDate(String str) {
		String[] lsStr;
		lsStr = str.split("/");
		return lsStr[0] + "/" + lsStr[1] + "/" + (Integer.parseInt(lsStr[2]) + 1);
	}

	/**
	 * Reverses three "/" parts, so "1/2/3" becomes "3/2/1"; fewer than three parts throws.
	 */
	public String fnDatechage(String str) {
		String[] lsStr;
		lsStr = str.split("/");
		return lsStr[2] + "/" + lsStr[1] + "/" + lsStr[0];
	}


	/**
	 * Loads AgencyMaster names other than 'Others' and 'Servicing', in PrimeKey order. With no
	 * rows it only clears the list and shows a toast; the spinner gets no adapter, so no selection
	 * fires and the fields stay empty.
	 */
	private void populateagency() {
		@SuppressLint("Range")
		Cursor c1 = Sdb.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName Not in ('Others','Servicing') Order By PrimeKey", null);
		int intRows = c1.getCount();
		if ((intRows) < 1) {
			Toast toast = Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT);
			toast.show();
			arrayAgency.clear();
		} else {
			if (c1 != null) {
				arrayAgency.clear();
				c1.moveToFirst();
				for (int i = 0; i < intRows; i++) {
					arrayAgency.add(c1.getString(1));
					c1.moveToNext();
				}
			}
			adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
		}

	}

	/**
	 * Opens a connection of its own, separate from Sdb, and copies the first two columns of the
	 * first SaveLogins row into the login id and password fields; an empty table changes nothing.
	 */
	void prcGetdata() {
		SQLiteDatabase db;
		db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		try {
			Cursor c = db.rawQuery("Select * from SaveLogins", null);
			int intRows = c.getCount();
			c.moveToFirst();
			if (intRows < 1) {
				return;
			} else {
				if (c.getString(0) != null) {
					txtAgentLoginId.setText(c.getString(0).trim());
				}
				if (c.getString(1) != null) {
					txtAgentLoginPwd.setText(c.getString(1).trim());
				}

			}
		}
		catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/***************DOB************************************/
	private void updateDisplayDOB() {
		String pickerDays = mDayFromDate + "", pickMonth = mMonthfromDate + "";
		if (pickerDays.length() == 1) {
			pickerDays = "0" + mDayFromDate + "";
		}
		if (pickMonth.length() == 1) {
			pickMonth = "0" + mMonthfromDate + "";
		}

		btnFromDate.setText(new StringBuilder().append(pickerDays).append("/").append(pickMonth).append("/").append(mYearFromDate).append(""));
	}

	/**
	 * Stores the picker's values as given and refreshes the from-date button.
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYearFromDate = year;
			mMonthfromDate = monthOfYear;
			mDayFromDate = dayOfMonth;
			updateDisplayDOB();
		}
	};

	/**
	 * Same padding and layout as updateDisplayDOB, applied to the to-date fields and button.
	 */
	private void updateDisplayDOC() {
		String pickerDays = mDayToDate + "", pickMonth = mMonthToDate + "";
		if (pickerDays.length() == 1) {
			pickerDays = "0" + mDayToDate + "";
		}
		if (pickMonth.length() == 1) {
			pickMonth = "0" + mMonthToDate + "";
		}

		btnToDate.setText(new StringBuilder().append(pickerDays).append("/").append(pickMonth).append("/").append(mYearToDate).append(""));
	}

	/**
	 * Stores the picker's values as given and refreshes the to-date button.
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOC = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYearToDate = year;
			mMonthToDate = monthOfYear;
			mDayToDate = dayOfMonth;
			updateDisplayDOC();
		}
	};

	/**
	 * Builds a picker seeded from the matching date fields and wired to the listener that writes
	 * them back; any other id yields null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_IDDOB:
				System.out.println(mYearFromDate + "=" + mMonthfromDate + "=" + mDayFromDate);
				return new DatePickerDialog(this, mDateSetListenerDOB, mYearFromDate, mMonthfromDate, mDayFromDate);

			case DATE_DIALOG_IDDOC:
				System.out.println(mYearToDate + "=" + mMonthToDate + "=" + mDayToDate);
				return new DatePickerDialog(this, mDateSetListenerDOC, mYearToDate, mMonthToDate, mDayToDate);

			default:
				break;
		}
		return null;
	}






	/**
	 * Information dialog whose OK button closes this activity as well as the dialog.
	 */
	private void ShowDialogBox(String Message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(FUPUpdate.this).setTitle("Information");
		alertDialog.setMessage(Message);
		// Setting OK Button
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}



	/**
	 * Clears chInFUP on every FUPUpdate row, then adds an AgencyMaster row when no row has the
	 * entered login id. getSingleLong returns 0 both for no match and for a null key, and the new
	 * key is the largest key plus one, so 7 becomes 8. The login id fills the name, code and login
	 * columns.
	 */
	private void prcSaveLogin() {
		Sdb.execSQL("Update FUPUpdate set chInFUP=0");
		if (getSingleLong("Select PrimeKey FROM AgencyMaster where LoginId=?", txtAgentLoginId.getText().toString().trim()) == 0) {
			long lgPrimeKey = clsFunctions.GETSINGLEDbl(Sdb, "Select max(PrimeKey) FROM AgencyMaster") + 1;
			ContentValues cVal = new ContentValues();
			cVal.put("PrimeKey", lgPrimeKey);
			cVal.put("AgencyName", txtAgentLoginId.getText().toString().trim());
			cVal.put("AgencyCode", txtAgentLoginId.getText().toString().trim());
			cVal.put("LoginId", txtAgentLoginId.getText().toString().trim());
			cVal.put("LoginPwd", txtAgentLoginPwd.getText().toString().trim());
			cVal.put("DOB", txtAgentLoginDOB.getText().toString().trim());
			Sdb.insert("AgencyMaster", null, cVal);
		}

	}


	/**
	 * The back key closes Sdb and finishes with the right-slide animation; other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Sdb.close();
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Asks whether to create an MPIN; Yes opens RegisterMPIN, No only closes the dialog. The
	 * checkbox stays cleared in both cases.
	 */
	private void prcCreateMPIN() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(FUPUpdate.this);
		alertDialog.setTitle("MPIN Not Created!\nDo you want to create it?");
		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				Intent pIntent = new Intent(FUPUpdate.this, RegisterMPIN.class);
				startActivityForResult(pIntent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
	
	/**
	 * Shows the justwait layout in an untitled dialog with a transparent background; both its back
	 * button and OK only dismiss it.
	 */
	private void prcShowPOPUP() {
		final Dialog dialog = new Dialog(FUPUpdate.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.justwait);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView lblUpdateName = (TextView) dialog.findViewById(R.id.lblUpdateName), lblText = (TextView) dialog.findViewById(R.id.lblText);
		lblUpdateName.setText("Hey Agent");
		lblText.setText("This Option is Not Working, Due to Changes in LIC Site, Please Try Later..");
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Runs a parameterised query on Sdb and returns the first column of the first row, or "" when
	 * there is no row or the value is null; the cursor is closed in every case.
	 */
	private String getSingleStr(String sql, String... args) {
		Cursor c = Sdb.rawQuery(sql, args);
		try {
			return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	/**
	 * Like getSingleStr but returns a long, with 0 for no row or a null value, so callers cannot
	 * tell a missing row from a stored 0.
	 */
	private long getSingleLong(String sql, String... args) {
		Cursor c = Sdb.rawQuery(sql, args);
		try {
			return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	/**
	 * Timestamp suffix for exported file names, set by the policy-search export just before use.
	 */
	String lsNow = "";
	/**
	 * Copies the whole file in one channel transfer from position 0 to its full size; an existing
	 * destination is overwritten.
	 */
	public void copy(File src, File dst) throws IOException {
	    FileInputStream inStream = new FileInputStream(src);
	    FileOutputStream outStream = new FileOutputStream(dst);
	    FileChannel inChannel = inStream.getChannel();
	    FileChannel outChannel = outStream.getChannel();
	    inChannel.transferTo(0, inChannel.size(), outChannel);
	    inStream.close();
	    outStream.close();
	}
	
	/**
	 * The activity's base context is whatever LocaleHelper.onAttach returns, so every resource
	 * lookup here goes through it.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
