/*
 * Imports one agency's policy records from a remote JSON file into the local SQLite database, with
 * the agency chosen from a spinner filled from AgencyMaster. Pressing Import, with a network
 * connection, starts ImportDataAsync. Off the UI thread it checks an FTP directory listing for
 * "<agency>.txt", downloads that file over HTTP into the app-private "Profile" directory, and
 * parses it as a JSON array. A policy number not yet in Policies gets a new policy row plus a new
 * placeholder family and family member, while a known number only has its premium, pay-mode,
 * status and branch columns refreshed. The database handle opened in onCreate is shared by every
 * step and closed by prcGoBack, and strResponse carries the outcome to onPostExecute.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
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

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class ImportfromShineDO extends Activity{

	/**
	 * Joined with DB_NAME in onCreate to open the shared database file read-write.
	 */
	public static String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME="datafile.sqlite";
	SQLiteDatabase db;
	CommonFunctions clsFunctions=new CommonFunctions();
	/**
	 * Outcome message written by doInBackground and shown by onPostExecute, where the exact value
	 * "Done" means success.
	 */
	String strResponse;
	Spinner cmbAgency;
	ProgressBar pg;
	TextView lblProgress;
	
	ArrayList<String> arrayAgency=new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	/**
	 * Incremented once per inserted policy and not reset by the shown code, so it accumulates
	 * across imports in this activity instance.
	 */
	int iNewCount;
	Databasehelper Db=new Databasehelper(this);
	GeneralClass gc=new GeneralClass();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.importdatafromshinedo);
		cmbAgency=(Spinner)findViewById(R.id.spAgency);
		pg=(ProgressBar)findViewById(R.id.progressBarSteps);
		lblProgress=(TextView)findViewById(R.id.lblProgress);
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
		// A builder with no detections set, so this replaces any existing VM policy with one that
		// reports nothing.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
	    StrictMode.setVmPolicy(builder.build());
		// Must be open before prcPopuldateAgency, which queries it straight away.
		db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		prcPopuldateAgency();
		ImageButton btnBackHeading=(ImageButton)findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(v->prcGoBack());
		Button btnBack=(Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(v->prcGoBack());
		Button btnImport=(Button) findViewById(R.id.btnImport);
		btnImport.setOnClickListener(v-> {
			if(gc.checkNetworkConnection(this))
			{
				// The spinner has no adapter and no selection when prcPopuldateAgency found no
				// agencies.
				if (cmbAgency.getSelectedItem() == null) {
					Toast.makeText(this, "Agency Not Found", Toast.LENGTH_SHORT).show();
					return;
				}
				// The agency code names the remote file; checkfileExistVPS looks for the same
				// "<code>.txt" name on FTP.
				String sFileURL = "http://utility.vendor.example/ShineDOBackup/fromShineTAB/" + cmbAgency.getSelectedItem().toString() + ".txt";
				// Parameter 0 is the agency code, used as the local file name; parameter 1 is the
				// download URL.
				new ImportDataAsync().execute(cmbAgency.getSelectedItem().toString(), sFileURL);
			}
			else
			{
				Toast.makeText(this, "Internet Required", Toast.LENGTH_SHORT).show();
			}
		});
	}
	class ImportDataAsync extends AsyncTask<String,String,String>
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
			lblProgress.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... sUrl) 
		{
			try
			{
				// Returns before any download when the FTP listing lacks the file or the FTP step
				// throws.
				if (!checkfileExistVPS())
				{
					strResponse = "Data Not Available";
					return null;
				}
				ContextWrapper cw = new ContextWrapper(getApplicationContext());
				File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
				File mypath = new File(directory, sUrl[0] + ".txt");
				// Removing the old copy matters because the URL stream opens before the output
				// file, so a failed connection leaves no file and the existence check below
				// returns instead of parsing stale data.
				if (mypath.exists())
				{
					mypath.delete();
				}
				// Copies in 1024-byte chunks; any error is only printed, and the parse step below
				// decides what to do from whether the file exists.
				try (BufferedInputStream inStram = new BufferedInputStream(new URL(sUrl[1]).openStream());
					 FileOutputStream fileOS = new FileOutputStream(mypath)) 
				{
					byte data[] = new byte[1024];
					int byteContent;
					while ((byteContent = inStram.read(data, 0, 1024)) != -1) 
					{
						fileOS.write(data, 0, byteContent);
					}
				} 
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				try
				{
					if (!mypath.exists())
					{
						return null;
					}
					String sValues="";
					// AgencyMaster PrimeKey of the selected code, stored as Agency_Primekey on
					// every new policy.
					String agency=Db.getSingleStr(db,"select PrimeKey from AgencyMaster where AgencyCode='" + cmbAgency.getSelectedItem().toString() + "'");
					FileInputStream fis=new FileInputStream(mypath);
					BufferedReader br=new BufferedReader(new InputStreamReader(fis));
					String strLine;
					// Lines are joined without separators into one JSON text, which JSONArray
					// parses regardless of line breaks.
					while ((strLine=br.readLine()) != null)
					{
						sValues +=strLine;
					}
					br.close();
					// An empty file or "[]" returns without setting strResponse.
					if(!sValues.equals("[]") && !sValues.equals(""))
					{
						JSONArray jsonArray = new JSONArray(sValues);
						if (jsonArray.length() > 0)
						{
							for (int i = 0; i < jsonArray.length(); i++)
							{
								// replace removes every "null" substring, so a JSON null (read by
								// getString as "null") or a blank name becomes "" and then
								// "NoName0".
								String sNoName = jsonArray.getJSONObject(i).getString("MemberName").trim().replace("null","");
								if(sNoName.equals("")) {
									sNoName = "NoName" + 0;
								}
								// Quotes in the policy number are doubled for the SQL literal; a
								// lookup result of "0" is treated as "not present" and takes the
								// insert branch.
								if(Db.getSingleStr(db,"Select PolicyNo from Policies where PolicyNo='"+ jsonArray.getJSONObject(i).getString("PolicyNo").trim().replace("null", "").replace("'", "''") + "'").equals("0"))
								{
									//New
									int iPK=Db.GetSingleRecordInt(db,"select max(PrimeKey) from Policies") + 1;
									// Keys come from max(PrimeKey)+1, e.g. a current maximum of 41
									// gives 42; fnAddFamily and fnAddFamilyMember allocate the
									// same way.
									ContentValues values = new ContentValues();
									values.put("PrimeKey", iPK + "");
									values.put("PolicyNo", jsonArray.getJSONObject(i).getString("PolicyNo").trim().replace("null", ""));
									values.put("Agency_Primekey", agency);
									// The family is created first because the member row needs its
									// key; each new policy gets its own family and life-assured
									// member.
									int iFamilyPK=fnAddFamily(sNoName);
									values.put("Family_PrimeKey", iFamilyPK);
									values.put("LA_Primekey", fnAddFamilyMember(iFamilyPK,sNoName, ""));
									values.put("DOC", jsonArray.getJSONObject(i).getString("DOC").trim().replace("null", ""));
									values.put("BasicPremium", jsonArray.getJSONObject(i).getString("BasicPremium").trim().replace("null", ""));
									values.put("TotalPremium", jsonArray.getJSONObject(i).getString("TotalPremium").trim().replace("null", ""));
									values.put("PayMode", clsFunctions.ConvetModefrmCharN(jsonArray.getJSONObject(i).getString("PayMode").trim().replace("null", "")));
									values.put("FUPDate", jsonArray.getJSONObject(i).getString("FUPDate").trim().replace("null", ""));
									values.put("MaturityDate", jsonArray.getJSONObject(i).getString("MaturityDate").trim().replace("null", ""));
									values.put("Plan", jsonArray.getJSONObject(i).getString("Plan").trim().replace("null", ""));
									values.put("Term", jsonArray.getJSONObject(i).getString("Term").trim().replace("null", ""));
									values.put("PPT", jsonArray.getJSONObject(i).getString("PPT").trim().replace("null", ""));
									values.put("SA", jsonArray.getJSONObject(i).getString("SA").trim().replace("null", ""));
									values.put("DABSA", jsonArray.getJSONObject(i).getString("DABSA").trim().replace("null", ""));
									values.put("Status", jsonArray.getJSONObject(i).getString("Status").trim().replace("null", ""));
									// BranchNo is the last three characters of the agency code,
									// e.g. "AB12345" gives "345"; a code under three characters
									// throws and is caught below.
									values.put("BranchNo", cmbAgency.getSelectedItem().toString().substring(cmbAgency.getSelectedItem().toString().length() - 3));
									values.put("Extra1", "1");
									db.insert("Policies", null, values);
									iNewCount += 1;
								}
								else
								{
									// Existing policies keep their name, plan, term, dates other
									// than FUPDate, and family links; only these columns are
									// rewritten.
									String sPolicyNo=jsonArray.getJSONObject(i).getString("PolicyNo").trim().replace("null","");
									ContentValues values = new ContentValues();
									values.put("FUPDate", jsonArray.getJSONObject(i).getString("FUPDate").trim().replace("null", ""));
									values.put("BasicPremium", jsonArray.getJSONObject(i).getString("BasicPremium").trim().replace("null", ""));
									values.put("TotalPremium", jsonArray.getJSONObject(i).getString("TotalPremium").trim().replace("null", ""));
									values.put("PayMode", clsFunctions.ConvetModefrmCharN(jsonArray.getJSONObject(i).getString("PayMode").trim().replace("null", "")));
									values.put("Status", jsonArray.getJSONObject(i).getString("Status").trim().replace("null", ""));
									values.put("BranchNo", cmbAgency.getSelectedItem().toString().substring(cmbAgency.getSelectedItem().toString().length() - 3));
									db.update("Policies",values,"PolicyNo=?",new String[]{sPolicyNo});
								}
							}
						}
						else 
						{
							return null;
						}
					}
					else
					{
						return null;
					}
				}
				catch (Exception e)
				{
					strResponse = e.toString();
					e.printStackTrace();
					return null;
				}
				// Reached only when the whole array was processed without an exception.
				strResponse="Done";
			}	
			catch(Exception e)
			{
				strResponse=e.toString();
				e.printStackTrace();
			}
			return null;
		}
		protected void onProgressUpdate(String... progress)
		{
			Log.d("ANDRO_ASYNC", progress[0]);
		}
		@Override
		protected void onPostExecute(String result)
		{
			pg.setVisibility(View.VISIBLE);
			lblProgress.setVisibility(View.VISIBLE);
			if("Done".equals(strResponse)){
				Toast.makeText(getApplicationContext(),"Data Imported Successfully.",Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getApplicationContext(),strResponse+"",Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Fills the spinner with agency codes, excluding three agency names. When none remain, no
	 * adapter is set, so getSelectedItem returns null at the Import guard.
	 */
	private void prcPopuldateAgency()
	{
		String sSQL="";
		sSQL = "SELECT PrimeKey,AgencyCode FROM AgencyMaster Where AgencyName Not in ('000Others','Others','Servicing') Order By PrimeKey";
		Cursor c = db.rawQuery(sSQL, null);
		int rowcount=c.getCount();
		if (rowcount < 1)
		{    
			Toast.makeText(getBaseContext(),"Agency Not Found, Status will not Work.",Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		}
		else
		{
			if (c != null)
			{
				arrayAgency.clear();
				c.moveToFirst();
				for (int i = 0; i<rowcount; i++)
				{
					arrayAgency.add(c.getString(1));
					c.moveToNext();
				}
			}
			adapterA = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
		}
	}
	/**
	 * Creates a FamilyMaster row named after the member, with a fixed placeholder mobile number,
	 * and returns its new key.
	 */
	private int fnAddFamily(String sAgent)
	{
		String sPK="";
		int iPK=Db.GetSingleRecordInt(db,"Select max(PrimeKey) from FamilyMaster") + 1;
		sPK = iPK + "";
		ContentValues values = new ContentValues();  
		values.put("PrimeKey",sPK);  
		values.put("FamilyName",sAgent);
		values.put("MobileNo","0000000000");
		db.insert("FamilyMaster", null, values);
		return Integer.parseInt(sPK);
	}
	/**
	 * Creates the life-assured member with placeholder sex, age and dates; the "1890-01-01" R_DOB
	 * is what IncompleteDataHome counts as a missing date of birth.
	 */
	private int fnAddFamilyMember(int iFamilyPK,String sMemberName,String sMobileNo)
	{
		int iPK=Db.GetSingleRecordInt(db,"Select max(PrimeKey) from FamilyMemberMaster") + 1;
		String sPrimeKey = iPK + "";
		ContentValues values = new ContentValues();  
		values.put("PrimeKey",sPrimeKey);  
		values.put("Family_PrimeKey",iFamilyPK);  
		values.put("MemberName",sMemberName); 
		values.put("Sex",0);
		values.put("R_DOB","1890-01-01");
		values.put("Age",0);
		values.put("WeddedOn","1890-01-01");
		values.put("MobileNo",sMobileNo);
		values.put("Extra1","1");
		db.insert("FamilyMemberMaster", null, values);
		return Integer.parseInt(sPrimeKey);
	}
	/**
	 * Logs into FTP, lists the backup directory, and returns true only if the exact "<agency>.txt"
	 * name is listed; any exception yields false.
	 */
	public boolean checkfileExistVPS()
	{
		try
		{
			System.out.println("db open");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		boolean bReturn=false;
		String FILE_NAME=cmbAgency.getSelectedItem().toString() + ".txt";
		FTPClient client = new FTPClient();
		try
		{
			client.connect("ftp.vendor.example", 21);
			client.login("FTP_USER", "FTP_PASSWORD");
			client.setType(FTPClient.TYPE_BINARY);
			client.changeDirectory("/iShineGRO/ShineTABBackup/");
			String[] list = client.listNames();
			List<String> listUrls = Arrays.asList(list);
			if (listUrls.contains(FILE_NAME))
			{
				bReturn=true;
			}
		}
		catch (Exception e)
		{
			bReturn=false;
		}
		return bReturn;
	}
	/**
	 * Routes the hardware back key through prcGoBack so the database is closed before finishing.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			prcGoBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Closes the shared database if still open, then finishes with a right-slide transition.
	 */
	private void prcGoBack() {
		if(db.isOpen() == true)
		{
			db.close();
		}
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	/**
	 * Wraps the base context with LocaleHelper so this screen uses the app's chosen locale.
	 */
	@Override
	protected void attachBaseContext(Context newBase){
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
