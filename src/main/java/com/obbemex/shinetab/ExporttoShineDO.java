/*
 * Lets the user pick an agency code from the local SQLite database and export that agency's
 * policies to an FTP server. Pressing export with a selected agency and a network connection
 * starts UploadAgentData. That task joins policies with family-member and agency rows, turns each
 * row into an AgentPoliciesItemNew, writes the list as Gson JSON to a private file named after the
 * agency code, and uploads it. The db handle is shared: onCreate opens it, the task reopens and
 * closes it, and prcGoBack closes it if still open. ErrorMessage carries the task's outcome to the
 * toast in onPostExecute.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

public class ExporttoShineDO extends Activity {
	/**
	 * Cleared at the start of each export, then set by the upload listener or a caught exception;
	 * its value when the task ends is shown as a toast.
	 */
	String ErrorMessage="";
	/**
	 * Running total of bytes reported by the upload listener's transferred callback.
	 */
	int transfBytes=0;
	Spinner cmbAgency;
	ProgressBar pg;
	TextView lblProgress,lblHeading;
	private static final String DB_NAME = "datafile.sqlite";
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	/**
	 * Shared by the activity and the background task, which replaces and closes it during each
	 * export.
	 */
	SQLiteDatabase db;

	/**
	 * Cleared and refilled by each export before being serialized.
	 */
	ArrayList<AgentPoliciesItemNew> plist=new ArrayList<AgentPoliciesItemNew>();
	ArrayList<String> arrayAgency=new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	Databasehelper Db = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.importdatafromshinedo);
		cmbAgency=(Spinner) findViewById(R.id.spAgency);
		pg=(ProgressBar) findViewById(R.id.progressBarSteps);
		lblProgress=(TextView) findViewById(R.id.lblProgress);
		lblHeading=(TextView) findViewById(R.id.lblHeading);
		lblHeading.setText(getString(R.string.exportfromshinedohome));
		lblProgress.setText("Exporting data..Please wait..");
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
		// A builder with no detections enabled installs an empty VM policy, replacing any VM
		// policy set earlier in the process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		// Must be open before prcPopuldateAgency runs on the next line, which queries through this
		// handle.
		db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		prcPopuldateAgency();

		ImageButton ib=(ImageButton) findViewById(R.id.btnBackHeading);
		ib.setOnClickListener(view -> prcGoBack());
		Button btnBack=(Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(view -> prcGoBack());

		Button btnImport=(Button) findViewById(R.id.btnImport);
		btnImport.setText(getString(R.string.export));
		btnImport.setOnClickListener(view -> {
			// The selection is null when no agencies were loaded and no adapter was set.
			if (cmbAgency.getSelectedItem() == null)
			{
				Toast.makeText(ExporttoShineDO.this, "Agency Not Found", Toast.LENGTH_SHORT).show();
			} else if (gc.checkNetworkConnection(ExporttoShineDO.this))
			{
				UploadAgentData task = new UploadAgentData();
				// The selected agency code becomes params[0] in doInBackground.
				task.execute(cmbAgency.getSelectedItem().toString());
			} else
			{
				Toast.makeText(ExporttoShineDO.this, "Internet Required", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Fills the spinner with AgencyCode values ordered by PrimeKey, leaving out the three named
	 * placeholder agencies. With no rows the adapter is never set, so the spinner stays empty and
	 * export only shows a toast.
	 */
	private void prcPopuldateAgency()
	{
		String query = "SELECT PrimeKey,AgencyCode FROM AgencyMaster Where AgencyName Not in ('000Others','Others','Servicing') Order By PrimeKey";
		Cursor cur = db.rawQuery(query, null);
		int iRows = cur.getCount();
		if (iRows < 1)
		{
			Toast.makeText(getBaseContext(), "Agency Not Found, Status will not Work.", Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		}
		else
		{
			if (cur != null)
			{
				arrayAgency.clear();
				cur.moveToFirst();
				for (int i = 0; i < iRows; i++)
				{
					// Column index 1 is AgencyCode in the select list.
					arrayAgency.add(cur.getString(1));
					cur.moveToNext();
				}
			}
			adapterA = new ArrayAdapter<String>(this.getApplicationContext(), android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
		}
	}

	/**
	 * Inserts a family with key max(PrimeKey)+1, for example 42 when the highest key is 41, and a
	 * placeholder mobile number, then returns the new key.
	 */
	private int fnAddFamily(String stFamName)
	{

		int iPrimeKey =Db.GetSingleRecordInt(db, "Select max(PrimeKey) from FamilyMaster");
		iPrimeKey += 1;
		ContentValues cValues = new ContentValues();
		cValues.put("PrimeKey", "" + iPrimeKey);
		cValues.put("FamilyName", stFamName);
		cValues.put("MobileNo", "0000000000");
		db.insert("FamilyMaster", null, cValues);
		return iPrimeKey;
	}

	/**
	 * Inserts a member under the given family key, using the same max-plus-one key rule, fixed
	 * placeholder birth and wedding dates, zero Sex and Age, and Extra1 "1".
	 */
	private int fnAddFamilyMember(int FamilyPrimekey, String MemberName, String MobileNo)
	{
		int iPrimeKey = Db.GetSingleRecordInt(db, "Select max(PrimeKey) from FamilyMemberMaster");
		iPrimeKey += 1;
		ContentValues cValues = new ContentValues();
		cValues.put("PrimeKey", "" + iPrimeKey);
		cValues.put("Family_PrimeKey", FamilyPrimekey);
		cValues.put("MemberName", MemberName);
		cValues.put("Sex", 0);
		cValues.put("R_DOB", "1890-01-01");
		cValues.put("Age", 0);
		cValues.put("WeddedOn", "1890-01-01");
		cValues.put("MobileNo", MobileNo);
		cValues.put("Extra1", "1");
		db.insert("FamilyMemberMaster", null, cValues);
		return iPrimeKey;
	}

	/**
	 * Logs in over FTP, lists the backup directory and reports whether "<selected agency>.txt" is
	 * among the names. Any connection, login or listing exception yields false. A selected spinner
	 * item is required, since toString is called on it.
	 */
	public boolean checkfileExistVPS()
	{
		String stAgentName="";
		try {
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
		stAgentName=cmbAgency.getSelectedItem().toString();
		boolean fileExists=false;
		String fname=stAgentName+".txt";
		FTPClient client = new FTPClient();
		try {

			client.connect("ftp.example", 21);
			client.login("FTP_USER", "FTP_PASSWORD");
			client.setType(FTPClient.TYPE_BINARY);
			client.changeDirectory("/iShineGRO/ShineTABBackup/");

			String[] names = client.listNames();

			// An exact, case-sensitive match against the listed file names.
			fileExists=Arrays.asList(names).contains(fname);
		} catch (Exception e) {
			fileExists=false;
		}

		return fileExists;

	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back on key-up goes through prcGoBack, so the database is closed and the slide animation
		// plays.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			prcGoBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	private void prcGoBack()
	{
		// The isOpen check matters because an export that finished has already closed this handle.
		if(db.isOpen()) {
			db.close();
		}
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	/**
	 * Takes the agency code as params[0] and returns null; the outcome is passed through
	 * ErrorMessage instead.
	 */
	class UploadAgentData extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
			lblProgress.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(final String... params) {

			try {
				ErrorMessage = "";
				plist.clear();
				// Reopens the shared handle so the query works even if an earlier export closed
				// it.
				db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

				String query = "Select PolicyNo,MemberName,DOC,[Plan],Term, PPT, PayMode, SA, DABSA,FUPDate,MaturityDate,"
						+ "BasicPremium,ServiceTaxPer,ServiceTax,RiderPremium,TotalPremium,TermRiderSA ,"
						+ "CIRSA,PWB,AnnuityOption,AnnuityMode,NCO,Annuity,Status,NomineeName,Policies.BranchNo,"
						+ "Sex,FamilyMemberMaster.MobileNo,Address,R_DOB from Policies "
						+ "Left Join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey "
						+ "Left Join AgencyMaster on Policies.Agency_Primekey=AgencyMaster.PrimeKey "
						+ "where AgencyCode=?";

				// The agency code is bound as a parameter rather than concatenated into the SQL.
				Cursor cur = db.rawQuery(query, new String[]{params[0]});
				cur.moveToFirst();
				while (!cur.isAfterLast()) {

					// Cursor columns 0 to 29 map by position, in select order, to the
					// constructor's first 30 arguments, so the query and the argument order must
					// change together. Null columns become "$", and the last two arguments are
					// empty strings.
					plist.add(new AgentPoliciesItemNew(prcToString(cur.getString(0)),
							prcToString(cur.getString(1)),
							prcToString(cur.getString(2)),
							prcToString(cur.getString(3)),
							prcToString(cur.getString(4)),
							prcToString(cur.getString(5)),
							prcToString(cur.getString(6)),
							prcToString(cur.getString(7)),
							prcToString(cur.getString(8)),
							prcToString(cur.getString(9)),
							prcToString(cur.getString(10)),
							prcToString(cur.getString(11)),
							prcToString(cur.getString(12)),
							prcToString(cur.getString(13)),
							prcToString(cur.getString(14)),
							prcToString(cur.getString(15)),
							prcToString(cur.getString(16)),
							prcToString(cur.getString(17)),
							prcToString(cur.getString(18)),
							prcToString(cur.getString(19)),
							prcToString(cur.getString(20)),
							prcToString(cur.getString(21)),
							prcToString(cur.getString(22)),
							prcToString(cur.getString(23)),
							prcToString(cur.getString(24)),
							prcToString(cur.getString(25)),
							prcToString(cur.getString(26)),
							prcToString(cur.getString(27)),
							prcToString(cur.getString(28)),
							prcToString(cur.getString(29)),
							"",
							""));
					cur.moveToNext();
				}
				cur.close();
				// Closes the shared handle; prcGoBack checks isOpen before closing it again.
				db.close();

				// With no matching policies no file is written or uploaded, and ErrorMessage stays
				// empty, so the toast is blank.
				if(plist.size()>0) {
					Gson gson=new Gson();
					String strJSON=gson.toJson(plist);
					ContextWrapper cw = new ContextWrapper(ExporttoShineDO.this);
					File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
					// Context.getDir creates the private "Profile" directory if needed; for agency
					// A12 the file is A12.txt.
					File mypath = new File(directory, params[0] + ".txt");
					if (mypath.exists()) {
						mypath.delete();
					}
					FileWriter fw = new FileWriter(mypath, false);
					fw.append(strJSON);
					fw.flush();
					fw.close();

					FTPClient client = new FTPClient();

						client.connect("ftp.example", 21);
						client.login("FTP_USER", "FTP_PASSWORD");
						client.setType(FTPClient.TYPE_BINARY);
						client.changeDirectory("/iShineGRO/ShineDOBackup/fromShineTAB/");

						// Each callback overwrites ErrorMessage; after a completed transfer for
						// agency A12 it reads "A12 agency data exported".
						client.upload(mypath, new FTPDataTransferListener() {

							public void started() {
								Log.d("FTP", "TRANSFER-STATUS: File transfer started...");
							}

							public void transferred(int i) {
								transfBytes = transfBytes + i;
							}

							public void completed() {
								ErrorMessage = params[0] + " agency data exported";
								Log.d("FTP", "TRANSFER-STATUS: File transfer completed...");
							}

							public void aborted() {
								ErrorMessage = "Aborted";
								Log.d("FTP", "TRANSFER-STATUS: File transfer aborted...");
							}

							public void failed() {
								ErrorMessage = "Failed";
								Log.d("FTP", "TRANSFER-STATUS: File transfer failed...");
							}
						});
				}


			} catch (Exception e) {
				// Any failure while querying, writing or on FTP replaces the message with the
				// exception text.
				ErrorMessage=e.toString();
				e.printStackTrace();
			}

			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);

		}

		@Override
		protected void onPostExecute(String unused) {
			pg.setVisibility(View.GONE);
			lblProgress.setVisibility(View.GONE);
			// Runs on the UI thread after doInBackground, so the views can be hidden here.
			Toast.makeText(ExporttoShineDO.this, ErrorMessage, Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Maps null to "$" and keeps every other value, including empty strings, unchanged; a null
	 * NomineeName is exported as "$".
	 */
	private String prcToString(String strSrc)
	{
		return strSrc!=null?strSrc:"$";

	}
}
