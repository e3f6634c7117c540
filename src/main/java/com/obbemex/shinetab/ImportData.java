/*
 * Replaces the local policy, family, member and agency tables with records parsed from a
 * fixed-width text file. The file comes from a per-customer cloud URL when one answers, or else
 * from a file in device storage. onCreate opens the database, probes both sources, stores the
 * choice in ii and shows it to the user through PathFile; fnCheckValues repeats the probe when the
 * import button is pressed. CheckAccount then runs the whole delete-and-reload on a worker thread
 * inside one transaction and posts the outcome back to the UI thread through handler. getSingleStr
 * and GetSingleRecordInt are the single-value query helpers the rest relies on, and each reads a
 * missing row as "0" or 0.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImportData extends Activity {
	Handler handler;
	ProgressDialog m_ProgressDialog;
	String Key1,Key2;

	/**
	 * Opened read-write in onCreate and shared by the UI thread and the import thread; of the
	 * exits shown, only the hardware back key closes it.
	 */
	SQLiteDatabase IDdb;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	Databasehelper dbHandler = new Databasehelper(this);

	String InsName,BirthDate,MobNo,PolicyNo,PolDate,Plan,Term,PPT,SA,DAB,TRSA,CIRSA,AgencyCode;
	String Nominee,Family_Head,Head_Mobile_No;
	/**
	 * NewRecord holds Key1 from UnlockInfo, and its length decides in the import loop whether the
	 * ten-policy cap applies.
	 */
	String Bday,DOC,FUP,Maturity,MarriageDate,ECS,NewRecord;
	String FUPDate,MatDate,MarDate,Premium,SearchData,PropAge;
	/**
	 * Set from an "ImportDate:" line of the file; when the file has none it stays empty and the
	 * Utility row is not updated after import.
	 */
	String ImpDate = "";
	int PWB;
	int i=0;//Records in TXT File
	/**
	 * RecCont counts the policies inserted by an import and is zeroed only in onCreate.
	 */
	int Cnt,RecCont;
	/**
	 * ii selects the import source: 1 reads the cloud file, 2 the device file, and 0 means neither
	 * was found. It is written on the UI thread and read by the import thread.
	 */
	int PolNo,NewRecordPolicy,NewRecordAgency,NewRecordFamily,NewRecordMember,AgencyIntNo,Gender,Age,Mode,ii=0;
	TextView  PathFile,tv;
	private String sFileName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.import_data);
		// Keeps the display on while this screen is shown, which covers the time the worker thread
		// spends importing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		handler = new Handler();
		Button btnBack = (Button) findViewById(R.id.btnBack);
		// exists() makes its HTTP request on the UI thread from onCreate and from the import
		// button. Under the default policy that request would throw NetworkOnMainThreadException,
		// which exists() would catch and report as false.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		IDdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		// getSingleStr gives "0" when UnlockInfo has no row, and that one-character value counts
		// as a short key in the import cap.
		NewRecord = getSingleStr("Select Key1 FROM UnlockInfo");
		TextView txtHead = (TextView) findViewById(R.id.textview1);

		txtHead.setText("The file need to be present on Cloud to Import Data or on device at //ShineTAB//shineasm.data.\nThe Best & Easy method to Import data in ShineTAB.\nNote: Trial version of ShineTAB given 10 records at application install time and these records will be deleted when this application get Registered.");
		PathFile = (TextView) findViewById(R.id.txtPath);
		final Button btnImport = (Button) findViewById(R.id.btnImport);
		RecCont = 0;
		try {
			// Check is false only when there is no network or the probe threw; in that case only
			// the device file is looked for, in the else branch.
			boolean Check = fnCheckValues();
			if (Check) {
				String CustomerId =getSingleStr("Select CustomerId From UnlockInfo") ;
	        	// Only an HTTP 200 for this customer's file counts as present.
	        	if(exists("http://cloud.example/Uploads/ASM/"+CustomerId+".mobi") == true) {
	        		PathFile.setText(" Yes, there is a file on cloud.");
	        		ii=1;

	        	}else{
	        			// java.io.File collapses the doubled slashes and resolves the child under
	        			// sdCard, giving the path ShineTAB/shineasm.data inside that directory.
	        			sFileName = "//ShineTAB//shineasm.data";
	    				File sdCard = null;
	    				// From Android 10 (Q) the file is looked up in the public Downloads
	    				// directory rather than the external storage root.
	    				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
	    					sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	    				}else {
							sdCard = Environment.getExternalStorageDirectory();
						}

	    				File file = new File(sdCard, sFileName);
	    				// Condition to check if the Text-file exits or not
	    				if(file.exists()==true){
	    					PathFile.setText(" File at Cloud not present but, Yes, on device there is a file.");
							btnImport.setEnabled(true);
	    					ii=2;
	    				}else {
	    					PathFile.setText(" File at Cloud not present also, on device the file is not present. Import data will not work.");
	    					PathFile.setBackgroundColor(5555);
	    					btnImport.setEnabled(false);
	    					ii=0;
	    				}

	        	}
	        }else {
	        	sFileName = "//ShineTAB//shineasm.data";
				File sdCard = null;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
					sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				}else {
					sdCard = Environment.getExternalStorageDirectory();
				}

				File file = new File(sdCard, sFileName);
				// Condition to check if the Text-file exits or not
				if(file.exists()==true){
					PathFile.setText(" File at Cloud not present but, Yes, on device there is a file.");
					btnImport.setEnabled(true);
					ii=2;
				}else {
					PathFile.setText(" File at Cloud not present also, on device the file is not present. Import data will not work.");
					PathFile.setBackgroundColor(5555);
					btnImport.setEnabled(false);
					ii=0;
				}
	        }
		}catch(Exception exception){
			exception.getStackTrace();
		}
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

			}
		});
		btnImport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// The non-short-circuit | always runs fnCheckValues, which may refresh ii and
					// PathFile, before the label is tested. The import therefore proceeds when the
					// device is online or when a file was reported as found.
					if(fnCheckValues() | PathFile.getText().toString().contains("Yes,")) {
						CheckAccount("DDD", "dd");
					}
			}
		});
	}


	/**
	 * Probes the sources again and updates ii and PathFile. It sets ii to 2 or 0 only when the
	 * cloud file is missing and otherwise leaves ii as it was, so a cloud hit keeps the 1 set in
	 * onCreate.
	 */
	public boolean fnCheckValues () {
		GeneralClass genClass = new GeneralClass();
	if (!genClass.checkNetworkConnection(this)) {
		Toast.makeText(getBaseContext(),"Inernet is Required. Please start internet.", Toast.LENGTH_SHORT).show();
		return false;
	}else {
		try {
			String CustomerId =getSingleStr("Select CustomerId From UnlockInfo") ;
			if(exists("http://cloud.example/Uploads/ASM/"+CustomerId+".mobi") == false) {
				sFileName = "//ShineTAB//shineasm.data";
				File sdCard = null;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
					sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				}else {
					sdCard = Environment.getExternalStorageDirectory();
				}

				File file = new File(sdCard, sFileName);
				// Condition to check if the Text-file exits or not
				if(file.exists()==true){
					PathFile.setText(" File at Cloud not present but, Yes, on device there is a file.");
					ii=2;
				}else {
					PathFile.setText(" File at Cloud not present also, on device the file is not present. Import data will not work.");
					PathFile.setBackgroundColor(5555);
					ii=0;
				}

			}
			// True means only that the device is online and no exception occurred; whether a file
			// was found is carried by ii, not by this value.
			return true;
        	}catch (Exception ex) {
        		return false;
        	}
		}
	}

	/**
	 * Shows a progress dialog and imports on a new thread. Each success or failure path is posted
	 * to the UI thread, which dismisses the dialog and reports to the user.
	 */
	public void CheckAccount(final String stv, final String spwd) {
		try {
			final ProgressDialog progdailog = ProgressDialog.show(this, "Please wait...", "Loading data....", true);
			new Thread() {
				@Override
				public void run() {
					 // Everything before setTransactionSuccessful, the four deletes included, is
					 // rolled back by endTransaction if anything throws. A bad file therefore
					 // leaves the previous data in place.
					 IDdb.beginTransaction();
					 try	{
						 IDdb.execSQL("Delete From Policies");
						 IDdb.execSQL("Delete From FamilyMaster");
						 IDdb.execSQL("Delete From FamilyMemberMaster");
						 IDdb.execSQL("Delete From AgencyMaster");

						 BufferedReader reader = null;
						 // With any ii other than 1 or 2, reader stays null and the first readLine
						 // throws into the catch below.
						 if(ii==1) {
							 String CustomerId =getSingleStr("Select CustomerId From UnlockInfo") ;
							 URL url = new URL("http://cloud.example/Uploads/ASM/"+CustomerId+".mobi");
							 reader = new BufferedReader(new InputStreamReader(url.openStream()));
						 }
						 if(ii==2) {
							 sFileName = "//ShineTAB//shineasm.data";
							 File sdCard = null;
							 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
								 sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
							 }else {
								 sdCard = Environment.getExternalStorageDirectory();
							 }

							 File dir,file;
							 dir = sdCard;
							 file = new File(dir, sFileName);
							 reader = new BufferedReader(new FileReader(file));
						 }
						 String str;
						 // Each line is one fixed-width record. A line shorter than 248 characters
						 // makes substring throw, which aborts and rolls back the whole import.
						 while ((str=reader .readLine()) != null) {
							 i = i + 1;Cnt =1;
							 // The 11 dropped characters are the length of the marker when the
							 // line starts with it; such a line carries no policy.
							 if(str.contains("ImportDate:")){
								 ImpDate = str.substring(11);
								 if (tv != null) tv.setText(ImpDate);
								 continue;
							 }
							 // Column layout: name 0-40, birth date 40-48, mobile 48-58, DOC
							 // 58-66, plan 66-69, term and PPT two characters each, mode letter at
							 // 73, ECS at 74, four nine-character sums from 75 to 111, and one PWB
							 // digit at 111.
							 InsName = str.substring(0,40);
							 Bday = str.substring(40,48);
							 SearchData=Bday;
							 // Eight digits are split 2-2-4, so 01021990 becomes 01-02-1990; the
							 // same split is used for every date below before ConvertToSQLiteDate.
							 BirthDate = Bday.substring(0,2)+"-"+Bday.substring(2,4)+"-"+Bday.substring(4,Bday.length());
							 MobNo = str.substring(48,58);
							 SearchData=MobNo;
							 DOC = str.substring(58,66);
							 PolDate = DOC.substring(0,2)+"-"+DOC.substring(2,4)+"-"+DOC.substring(4,DOC.length());
							 SearchData=DOC;
							 Plan = str.substring(66,69);
							 SearchData=Plan;
							 Term = str.substring(69,71);
							 SearchData=Term;
							 PPT = str.substring(71,73);
							 SearchData=PPT;
							 Mode = fnMode(str.substring(73,74));
							 SearchData=String.valueOf(Mode);
							 ECS = str.substring(74,75);
							 SA =  str.substring(75,84);
							 SearchData=SA;
							 DAB = str.substring(84,93);
							 SearchData=DAB;
							 TRSA = str.substring(93,102);
							 SearchData=TRSA;
							 CIRSA = str.substring(102,111);
							 SearchData=CIRSA;
							 // parseInt throws on a non-digit here and at Gender and Age, failing
							 // the import.
							 PWB = Integer.parseInt(str.substring(111,112));
							 PropAge = str.substring(112,114);
							 SearchData=PropAge;
							 AgencyCode = str.substring(114,123);
							 SearchData=AgencyCode;
							 Premium = str.substring(123,132);
							 // A decimal premium is rounded to a whole number: "001234.56" parses
							 // as 1234.56 and is stored as "1235". A premium without a point keeps
							 // its nine characters as read.
							 if(str.substring(123,132).contains(".")) {
								 Premium = ""+Math.round(Double.parseDouble(str.substring(123, 132)));
							 }
							 SearchData=Premium;
							 FUP = str.substring(132,140);
							 FUPDate = FUP.substring(0,2)+"-"+FUP.substring(2,4)+"-"+FUP.substring(4,FUP.length());
							 SearchData=FUP;
							 Maturity = str.substring(140,148);
							 SearchData=Maturity;
							 MatDate = Maturity.substring(0,2)+"-"+Maturity.substring(2,4)+"-"+Maturity.substring(4,Maturity.length());
							 SearchData=MatDate;
							 MarriageDate = str.substring(148,156);
							 MarDate = MarriageDate.substring(0,2)+"-"+MarriageDate.substring(2,4)+"-"+MarriageDate.substring(4,MarriageDate.length());
							 SearchData=MarriageDate;
							 Gender =  Integer.parseInt(str.substring(156,157));
							 Age =  Integer.parseInt(str.substring(157,159));
							 SearchData=String.valueOf(Age);
							 PolicyNo = str.substring(159,168);
							 SearchData=PolicyNo;
							 Nominee = str.substring(168,208);
							 // '#' is the padding character of the fixed-width text fields and is
							 // stripped from every name and from the head's mobile number.
							 Nominee = Nominee.replaceAll("#", "");
							 SearchData=Nominee;
							 Family_Head = str.substring(208,248);
							 Family_Head = Family_Head.replaceAll("#", "");
							 SearchData=Family_Head;
							 // The last field runs to the end of the line, so it is the only one
							 // without a fixed width.
							 Head_Mobile_No = str.substring(248,str.length());
							 Head_Mobile_No = Head_Mobile_No.replaceAll("#", "");
							 SearchData=Head_Mobile_No;
							 InsName = InsName.replaceAll("#", "");
							 SearchData=InsName;
							 // Policies was emptied at the start, so a hit here can only be a
							 // policy number repeated earlier in the same file. The later line is
							 // skipped and the first one wins.
							 PolNo = GetSingleRecordInt("Select PrimeKey FROM Policies where PolicyNo="+DatabaseUtils.sqlEscapeString(PolicyNo));
							 if(PolNo == 0){
								 // Families are matched by head name, so records sharing a
								 // Family_Head share one FamilyMaster row.
								 NewRecordFamily  = GetSingleRecordInt("Select PrimeKey FROM FamilyMaster where FamilyName="+DatabaseUtils.sqlEscapeString(Family_Head));
								 if(NewRecordFamily == 0){
									 // GetSingleRecordInt turns the NULL that max returns on an
									 // empty table into 0, so the first family gets key 1 and each
									 // new one gets the current maximum plus one.
									 NewRecordFamily = GetSingleRecordInt("Select max(PrimeKey) FROM FamilyMaster");
									 NewRecordFamily = NewRecordFamily+1;
									 ContentValues values = new ContentValues();
									 values.put("PrimeKey",NewRecordFamily);
									 values.put("FamilyName",Family_Head);
									 values.put("MobileNo",Head_Mobile_No);
									 IDdb.insert("FamilyMaster", null, values);
								 }
								 
								 // Members are matched by name alone. A name seen again reuses its
								 // key and its row is rewritten with this line's details and
								 // family.
								 NewRecordMember  = GetSingleRecordInt("Select PrimeKey FROM FamilyMemberMaster where MemberName="+DatabaseUtils.sqlEscapeString(InsName));
								 if(NewRecordMember == 0) {
									 NewRecordMember = GetSingleRecordInt("Select max(PrimeKey) FROM FamilyMemberMaster");
										 NewRecordMember = NewRecordMember + 1;
										 ContentValues values = new ContentValues();
										 values.put("PrimeKey", NewRecordMember);
										 values.put("Family_PrimeKey", NewRecordFamily);
										 values.put("MemberName", InsName);
										 values.put("Prefix", Gender);
									 	 values.put("R_DOB", dbHandler.ConvertToSQLiteDate(BirthDate));
										 values.put("Age", Age);
									 	 values.put("WeddedOn", dbHandler.ConvertToSQLiteDate(MarDate));
										 values.put("MobileNo", MobNo);
										 IDdb.insert("FamilyMemberMaster", null, values);
								 }else{
												 ContentValues values = new ContentValues();
												 values.put("PrimeKey", NewRecordMember);
												 values.put("Family_PrimeKey", NewRecordFamily);
												 values.put("MemberName", InsName);
												 values.put("Prefix", Gender);
									 			 values.put("R_DOB", dbHandler.ConvertToSQLiteDate(BirthDate));
									 			values.put("Age", Age);
									 			values.put("WeddedOn", dbHandler.ConvertToSQLiteDate(MarDate));
									 			values.put("MobileNo", MobNo);
												 // All rows with this MemberName are updated;
												 // PrimeKey is set back to the value found above.
												 IDdb.update("FamilyMemberMaster", values, "MemberName=?", new String[]{InsName});
									 
								 }
								 // Every imported policy gets a fresh key of the current maximum
								 // plus one, starting at 1.
								 NewRecordPolicy = GetSingleRecordInt("Select max(PrimeKey) FROM Policies");
								 NewRecordPolicy = NewRecordPolicy + 1;
									
								 // An unknown agency code creates an AgencyMaster row whose name
								 // is the code itself.
								 AgencyIntNo  = GetSingleRecordInt("Select PrimeKey FROM AgencyMaster where AgencyCode="+DatabaseUtils.sqlEscapeString(AgencyCode));
								 NewRecordAgency =  AgencyIntNo;
								 if(AgencyIntNo == 0) {
									 NewRecordAgency = GetSingleRecordInt("Select max(PrimeKey) FROM AgencyMaster");
									 NewRecordAgency = NewRecordAgency + 1;
										
										 ContentValues values = new ContentValues();
										 values.put("PrimeKey", NewRecordAgency);
										 values.put("AgencyName", AgencyCode);
										 values.put("AgencyCode", AgencyCode);
										 IDdb.insert("AgencyMaster", null, values);
								 }
								 ContentValues values = new ContentValues();
								 values.put("Primekey",NewRecordPolicy);
								 values.put("PolicyNo",PolicyNo);
								 values.put("Agency_Primekey", NewRecordAgency);
								 values.put("LA_Primekey",NewRecordMember);
								 values.put("Family_Primekey",NewRecordFamily);
								 values.put("DOC",dbHandler.ConvertToSQLiteDate(PolDate));
								 values.put("Plan",Plan);
								 values.put("Term",Term);
								 values.put("PPT",PPT);
								 values.put("PayMode",Mode);
								 values.put("SA",SA);
								 values.put("DABSA",DAB);
								 values.put("FUPDate",dbHandler.ConvertToSQLiteDate(FUPDate));
								 values.put("MaturityDate",dbHandler.ConvertToSQLiteDate(MatDate));
								 values.put("BasicPremium",Premium);
								 values.put("TotalPremium",Premium);
								 values.put("TermRiderSA",TRSA);
								 values.put("CIRSA",CIRSA);
								 values.put("PWB",PWB);
								 values.put("NomineeName",Nominee);
								 IDdb.insert("Policies", null, values);
								RecCont = RecCont + 1;
								 // When Key1 has at most one character, including the "0" returned
								 // for a missing UnlockInfo row, only the first ten new policies
								 // are imported.
								 if (NewRecord.length() <= 1) {
									 if (RecCont == 10) {
										 // Leaves the loop: the import is committed below and its result is
										 // shown on the main thread, as for a complete file.
										 break;
									 }
								 }
							 }
						 }
						 // Marks the transaction for commit; without this call the endTransaction
						 // in finally discards the deletes and inserts.
						 IDdb.setTransactionSuccessful();
					 } catch(final Exception ex){
						 // Any failure while opening, reading, parsing or writing ends here with a
						 // toast showing the exception.
						 handler.post(new Runnable() {
							 public void run() {
								 progdailog.dismiss();
								 Toast.makeText(getBaseContext(), "Import failed: " + ex.toString(), Toast.LENGTH_SHORT).show();
							 }});
						 // Skips the success post below; finally still runs endTransaction, which
						 // rolls back because the transaction was not marked successful.
						 return;
					 } finally { IDdb.endTransaction(); }	handler.post(new Runnable() {
									public void run() {
										// Reformats the ImportDate digits 2-2-4 like the record
										// dates and stores them with the record count in the
										// Utility row whose PrimeKey is 1. This write happens
										// outside the import transaction.
										if (ImpDate.length() > 1) {
											ImpDate = ImpDate.substring(0, 2) + "-" + ImpDate.substring(2, 4) + "-" + ImpDate.substring(4, ImpDate.length());
											ContentValues valuesUtility = new ContentValues();
											valuesUtility.put("Records", RecCont);
											valuesUtility.put("ImportDate", dbHandler.ConvertToSQLiteDate(ImpDate));
											IDdb.update("Utility", valuesUtility, "PrimeKey='1'", null);
										}
										progdailog.dismiss();
										PathFile.setText("  Imported " + RecCont + " Records Successfully");
										showalert("Imported " + RecCont + " Records Successfully");
									}});
				}
			}.start();
		} catch (Exception exception) {
			Toast.makeText(getBaseContext(), exception.toString(),Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows a message with a single OK button whose handler does nothing beyond the dialog
	 * closing.
	 */
	public void showalert(String smsg) {
		AlertDialog excitAlert = new AlertDialog.Builder(this).create();
		excitAlert.setMessage(smsg);
		excitAlert.setButton2("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		excitAlert.show();
	}

/**
 * Maps the one-letter mode to a number: Y 0, H 1, Q 2, M 3, S 4, P 5. For example "Q" gives 2,
 * while a blank or unknown letter also gives 0, the same as Y.
 */
private int fnMode(String Mode) {
int Mode1 = 0;
if(Mode.contains("Y")) {Mode1=0;
}else if(Mode.contains("H")){Mode1=1;
}else if(Mode.contains("Q")){Mode1=2;
}else if(Mode.contains("M")){Mode1=3;
}else if(Mode.contains("S")){Mode1=4;
}else if(Mode.contains("P")){Mode1=5;
}
	return Mode1;
}

@Override
protected void onStop() {
  super.onStop();
}
    /**
     * Handles the hardware back key by closing the shared database before finishing with the slide
     * animation; the on-screen back buttons only finish.
     */
    public  boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	IDdb.close();
            finish();
        	overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Sends a request to URLName and reports true only for response code 200. Any exception,
     * including a network failure, is printed and reported as false.
     */
    private boolean exists(String URLName){
        try {
            // This static setting applies to every HttpURLConnection in the process, so a redirect
            // status is returned as-is here and counts as not present.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Returns the first column of the first row as a string, or "0" when the query returns no
     * rows.
     */
    public String getSingleStr(String SSQL) {
        Cursor dbCursor = IDdb.rawQuery(SSQL, null);
        int i = dbCursor.getCount();
        dbCursor.moveToFirst();String counter="";
        if (i<1) {counter ="0";
        }else{counter=dbCursor.getString(0);}
        dbCursor.close();
        return counter;
    }    
  /**
   * Returns the first column of the first row parsed as an int. No row, a NULL value, a
   * non-numeric value or any query error all give 0, so callers cannot tell a missing row from a
   * stored 0.
   */
  public int GetSingleRecordInt(String ssql) {
	 int counter = 0;
	 try
     {
     Cursor dbCursor = IDdb.rawQuery(ssql, null);       
	   dbCursor.moveToFirst();
	   int i = dbCursor.getCount();
	   if (i==0) {
		   counter =0;
	   }else {counter =Integer.parseInt(dbCursor.getString(0));}
	   dbCursor.close();   
     }catch(Exception c) {counter=0;}
  return counter;
  }
}
