/*
 * Shows one client's saved details (birth date, anniversary, mobile, email, SMS flag) from
 * FamilyMemberMaster and lists that client's policies from the Policies and PoliciesGICN tables,
 * either the active ones or, when opened in restore mode, the deleted ones. onCreate opens both
 * SQLite files through connectDb, reads the intent extras, fills the form, wires every listener
 * and then builds the policy list. Save writes the family and member rows and the SMS flag
 * straight away when the client has at most one active policy. Otherwise prcShowMulitplePolicies
 * fills listMpolicies and prcShowDialog applies the save only to the ticked rows. Delete and
 * restore flip status columns, and the back paths, the direct save, delete and restore all end in
 * goBack, which closes both databases.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyPolicies_ClientInfo extends Activity{
	/**
	 * File name under DB_PATH of the main read-write database that holds the member, family and
	 * policy tables.
	 */
	private static final String DB_NAME="datafile.sqlite";
	/**
	 * Main database handle, set in connectDb. It stays null if opening fails, because that
	 * exception is only printed.
	 */
	private  SQLiteDatabase db;
	/**
	 * Second database, opened from MASTER_DB. In this class it is only handed to the list adapters
	 * and closed in goBack.
	 */
	private  SQLiteDatabase dbMaster;
	
	TextView lblClientName,lbllable,lblDeleteClient;
	EditText txtClientName,txtClientMobile,txtEmailId;
	EditText btnBirthdate,btnAnniversary;
	Button btnClearBirthdate,btnClearAnniversary,btnSave,btnSelectName,btnSelectMobile;
	ImageButton imgEditName;
	LinearLayout layEdit;
	CheckBox chksendsms;
	
	/**
	 * Ids passed to showDialog and removeDialog; onCreateDialog switches on them to choose the
	 * birth-date or the anniversary picker.
	 */
	static final int DATE_DIALOG_IDDOB = 0;
	static final int DATE_DIALOG_IDDOC = 1;
	/**
	 * Birth-date picker state. The month is kept 0-based, as Calendar and DatePicker give it, so
	 * display code adds 1.
	 */
	private int mYearDOB;
	private int mMonthDOB;
	private int mDayDOB;
	/**
	 * Anniversary picker state. Unlike the birth-date fields, the month is stored 1-based
	 * (incremented after reading it), and updateDisplayAnniversary prints it unchanged.
	 */
	private int mYearDOC;
	private int mMonthDOC;
	private int mDayDOC;
	/**
	 * Set by findAge from the chosen birth date.
	 */
	int client_age;
	/**
	 * Working dates for fnPolicyCondition: commencement, commencement moved forward by years, next
	 * premium date, and today parsed from sDate.
	 */
	Date curDate = null,dtFUPDate=null,DOCDateNew,DOCDate=null;
	
	private ListView listview,listviewm;
	MyPolicies_CustomizedListAdapter adapter;
	MyPoliciesMultiPoliciesListAdapter adaptermulti;
	
	/**
	 * FamilyPrimeKey and MemName come from the intent. A key containing "-1" turns off the family
	 * filter in the queries, and MemName is the key used to find the member row. sDate is today as
	 * dd-MM-yyyy, built from the zero-padded day and month.
	 */
	String FamilyPrimeKey,MemName,QueryStr,FUPDt,Plan,DOC,Premium,Comm,sDate,day,month;
	/**
	 * Per-row scratch values while the list is built. StrLoanSurr ends up holding the row's
	 * address or "No Address".
	 */
	String strPolicyCondition,StrLoanSurr = "No";
	/**
	 * Intent extra. When it contains "AllPolicies1" the screen works on deleted policies and
	 * offers restore instead of delete.
	 */
	String whClicked="";
/**
 * Initial tick state of every row in the multi-policy dialog, toggled by its select-all checkbox.
 */
Boolean isSelectAll=false;
	/**
	 * Rows of the main policy list and of the multi-policy selection dialog.
	 */
	ArrayList<MyPolicies_ListViewItems> list = new ArrayList<MyPolicies_ListViewItems>();
	ArrayList<MyPoliciesMultiPoliciesListViewItems> listMpolicies = new ArrayList<MyPoliciesMultiPoliciesListViewItems>() ;
	/**
	 * policycount is the running policy total across both tables. opt records which contact button
	 * started the picker: 1 fills name and mobile, 2 fills the mobile only.
	 */
	int policycount,opt=0;
	
	Databasehelper dbHandler = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsfunctions = new CommonFunctions();
	
	 public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	 String MASTER_DB = "mrtabledb.sqlite";
	 /**
	  * Parses the dd-MM-yyyy strings that dbHandler.ConvertToDate returns, inside
	  * fnPolicyCondition.
	  */
	 SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	 
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.mypoliciesclientinfo);
	    
	     lbllable= (TextView) findViewById(R.id.lbltext1);
	     lblClientName = (TextView) findViewById(R.id.lblClientName);
	     lblDeleteClient = (TextView) findViewById(R.id.lbldeleteClient);
	     layEdit = (LinearLayout) findViewById(R.id.layNameEdit);
	     txtClientName = (EditText) findViewById(R.id.txtClientName);
	     txtClientMobile = (EditText) findViewById(R.id.txtClientMobile);
	     txtEmailId = (EditText) findViewById(R.id.txtEmailId);
	     btnBirthdate = (EditText) findViewById(R.id.btnBirthdate);
	     btnAnniversary = (EditText) findViewById(R.id.btnAnniversary);
	     btnClearBirthdate = (Button) findViewById(R.id.btnClearBirthdate);
	     btnClearAnniversary = (Button) findViewById(R.id.btnClearAnni);
	    
	     imgEditName = (ImageButton) findViewById(R.id.btnEditName);
	     chksendsms = (CheckBox) findViewById(R.id.chksendsms);
	     btnSave = (Button) findViewById(R.id.btnSave);
	     btnSelectName = (Button) findViewById(R.id.btnselectName);
	     btnSelectMobile = (Button) findViewById(R.id.btnselectMobile);
	     
	     listview = (ListView) findViewById(R.id.listview);
	     listview.setFocusable(false);
	     
	     // Must run before any query below, because every later step reads through db.
	     connectDb();
		
	     // All three extras are used with contains() straight away, so the caller must supply them
	     // as non-null strings.
	     FamilyPrimeKey = getIntent().getStringExtra("Family_PrimeKey");
	     MemName= getIntent().getStringExtra("Name");
	     whClicked= getIntent().getStringExtra("Whclick");
	     
	     lblClientName.setText(MemName);
	     
	     // Same test the delete label's click handler uses, so the label text and the action it
	     // triggers always agree.
	     if (whClicked.contains("AllPolicies1"))
			lblDeleteClient.setText("Restore Client");
	     else
	    	lblDeleteClient.setText("Delete Client");
	      
	         
	     // Both pickers start at today. The anniversary month is raised by one to keep its 1-based
	     // convention.
	     final Calendar c = Calendar.getInstance();
	     mYearDOB = c.get(Calendar.YEAR);
	     mMonthDOB = c.get(Calendar.MONTH);
	     mDayDOB = c.get(Calendar.DAY_OF_MONTH);
	     
	     mYearDOC = c.get(Calendar.YEAR);
	     mMonthDOC = c.get(Calendar.MONTH);
	     mMonthDOC = mMonthDOC+1;
	     mDayDOC = c.get(Calendar.DAY_OF_MONTH);
	     
	     // Zero-pads day and month for sDate. For example, day 5 and month index 2 give "05" and
	     // "03", so sDate reads "05-03-" followed by the year.
	     day= ""+ mDayDOB;
		if (day.length() == 1) 
			day = "0" + mDayDOB;
		
		month= ""+ (mMonthDOB+1);
		if (month.length() == 1) 
			month = "0" + (mMonthDOB+1);
		
		sDate = day+ "-" + month+ "-" + mYearDOB ;
	     
	     String s;
		 // Without the "-1" marker, the member row is narrowed to the given family by
		 // concatenating the key into the SQL. With the marker, the name alone picks the row.
		 if (FamilyPrimeKey.contains("-1")) 
				s = "Select R_DOB,WeddedOn,MobileNo,EmailId,Extra1 from FamilyMemberMaster Where MemberName=?";
			else 
				s = "Select R_DOB,WeddedOn,MobileNo,EmailId,Extra1 from FamilyMemberMaster Where MemberName=? And Family_PrimeKey=" + FamilyPrimeKey;
		 
		 Cursor mCur = db.rawQuery(s, new String[]{MemName});
		 // When no member row matches, onCreate returns here. In that case none of the listeners
		 // below are attached and the policy list is not built. Only the first matching row is
		 // read.
		 int isfplanpresent = mCur.getCount();
		 mCur.moveToFirst();
		 if (isfplanpresent < 1)  
				return;
		 else{
			 // Dates are stored in SQLite form and converted for display. Any value containing
			 // "1890" is the cleared marker the clear buttons write, so it is shown as
			 // "00-00-0000".
			 if (mCur.getString(0) != null){
				 btnBirthdate.setText(dbHandler.ConvertToDate(mCur.getString(0)));
					if(btnBirthdate.getText().toString().contains("1890"))
						btnBirthdate.setText("00-00-0000");
		 	}
				if (mCur.getString(1) != null){
					btnAnniversary.setText(dbHandler.ConvertToDate(mCur.getString(1)));	
					if(btnAnniversary.getText().toString().contains("1890"))
						btnAnniversary.setText("00-00-0000");
				}
				if (mCur.getString(2) != null){
					txtClientMobile.setText(mCur.getString(2));	
					if(txtClientMobile.getText().toString().contains("1890"))
						txtClientMobile.setText("");
				}
				if (mCur.getString(3) != null)
					txtEmailId.setText(mCur.getString(3));	
				
				// Extra1 is the SMS flag. Any value containing "0" unticks the box; null or any
				// other value ticks it.
				if (mCur.getString(4) != null){
					if (mCur.getString(4).contains("0"))
						chksendsms.setChecked(false);	
					else
						chksendsms.setChecked(true);
				}
				else
					chksendsms.setChecked(true);
			}
	     
	     ((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					goBack();
					}
		});
	     

	     // Passes the policycount left by the list build at the end of onCreate, so the
	     // confirmation message shows the count of the currently listed policies.
	     lblDeleteClient.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(whClicked.contains("AllPolicies1"))
					RestoreClient(MemName,policycount);
					else
				    DeleteClient(MemName,policycount);
					
				}
		});
	     
	     /************* Click On Save Button ************/
	     btnSave.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Hides the keyboard first so that the validation or selection dialog is not
					// covered.
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			    	imm.hideSoftInputFromWindow(txtClientMobile.getWindowToken(), 0);
			    	
					// Only the length is checked, and it is measured before spaces are stripped,
					// so spaces count toward the ten characters.
					if (txtClientMobile.getText().toString().length() < 10){
						ShowDialogBox("Enter 10 Digit Mobile No");
					}
					else{
						// With the name-edit panel open, the client may be renamed and the new
						// name must be non-empty. With it closed, the existing name is kept.
						if(layEdit.isShown()){
							
							if(txtClientName.getText().toString().length() <= 0 ){
								ShowDialogBox("Enter Client Name");
								return;
							}
							else{
								
								 // Counts the client's active policies in both tables by member
								 // name only, without the family filter used by the list.
								 policycount=0;
								 QueryStr = "Select MemberName,PolicyNo,FUPDate,Plan,TotalPremium,DOC,Term,PPT,PayMode,SA,Agency_Primekey From Policies,FamilyMemberMaster Where (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.MemberName=? Order By Policies.DOC ASC";
									Cursor AllPolicies = db.rawQuery(QueryStr, new String[]{MemName});
									AllPolicies.moveToFirst();
									policycount = AllPolicies.getCount();
									AllPolicies.close();
									
									QueryStr = "Select MemberName,GPolicyNo,GFUPDate,GPlan,GTotalPremium,GDOC,GTerm,GPPT,GPayMode,GSA,GAgency_Primekey From PoliciesGICN,FamilyMemberMaster Where (GPolicyStatus NOT IN ('Deleted') Or GPolicyStatus IS NULL) And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And FamilyMemberMaster.MemberName=? Order By GDOC ASC";
									Cursor gAllPolicies = db.rawQuery(QueryStr, new String[]{MemName});
									gAllPolicies.moveToFirst();
									policycount = policycount + gAllPolicies.getCount();
									gAllPolicies.close();
									
									// With more than one policy, the save is handed to the
									// selection dialog. The return skips the toast and goBack
									// here, so the screen stays open behind the dialog.
									if(policycount > 1){
										gAllPolicies.close();
										prcShowMulitplePolicies();
										prcShowDialog();
										CommonFunctions.i4RateUs = 1;
										return;
									}
									gAllPolicies.close();
								
								String cMobile="";
								if (txtClientMobile.getText().toString().length() >= 0)
								 	cMobile = txtClientMobile.getText().toString().replace(" ", "").trim();
								
								String cEmail="";
								if (txtEmailId.getText().toString().length() >=0)
								 	cEmail = txtEmailId.getText().toString();
								 	
								String cBioD="";
								if(btnBirthdate.getText().toString().length() > 3)
								 	cBioD = btnBirthdate.getText().toString();
								
								 	String cAnni="";
								if(btnAnniversary.getText().toString().length() > 3)
								 	cAnni = btnAnniversary.getText().toString();
								
								 	// NewMemName is the edited name when the panel is visible,
								 	// otherwise the current name.
								 	String NewMemName,OldMemberName;
							if(layEdit.isShown()){
						
								NewMemName = txtClientName.getText().toString();
								 if(!NewMemName.toUpperCase().equals(MemName.toUpperCase()))
									 OldMemberName = MemName;
							}
							else
							 NewMemName = MemName;
							
							
							/***************** Save family Table ******************/
							long fPrimeKey = clsfunctions.GETSINGLEDbl(db,"Select PrimeKey FROM FamilyMaster where FamilyName="+DatabaseUtils.sqlEscapeString(NewMemName));
							
							// A new key is the current maximum plus one; for example, a maximum of
							// 41 gives 42. The family row gets a placeholder mobile number.
							if (fPrimeKey==0) {
							    fPrimeKey = clsfunctions.GETSINGLEDbl(db,"Select max(PrimeKey) FROM FamilyMaster");
							    fPrimeKey = fPrimeKey + 1;
							    ContentValues insertValues = new ContentValues();
							        insertValues.put("PrimeKey", fPrimeKey);
							        insertValues.put("FamilyName", NewMemName);
							        insertValues.put("MobileNo", "0000000000");
							    db.insert("FamilyMaster",null,insertValues);
								
							}
								// Looks up a member under the new name. If there is none, a new
								// member row is created from the form with the next free key and
								// the SMS flag set to "1".
								long memPrimekey = clsfunctions.GETSINGLEDbl(db,"Select PrimeKey FROM FamilyMemberMaster where MemberName="+DatabaseUtils.sqlEscapeString(NewMemName));
								if (memPrimekey==0) {
								    memPrimekey = clsfunctions.GETSINGLEDbl(db,"Select max(PrimeKey) FROM FamilyMemberMaster");
								    memPrimekey = memPrimekey + 1;
								    ContentValues insertValues = new ContentValues();
								    insertValues.put("PrimeKey", memPrimekey);
							        insertValues.put("Family_PrimeKey", fPrimeKey);
							        insertValues.put("MemberName", NewMemName);
							        insertValues.put("Sex", 0);
							        insertValues.put("R_DOB", dbHandler.ConvertToSQLiteDate(btnBirthdate.getText().toString()));
							        insertValues.put("Age", 0);
							        insertValues.put("WeddedOn", dbHandler.ConvertToSQLiteDate(btnAnniversary.getText().toString()));
							        insertValues.put("MobileNo", txtClientMobile.getText().toString().replace(" ","").trim());
							        insertValues.put("Address", "");
							        insertValues.put("EmailId", txtEmailId.getText().toString());
							        insertValues.put("Extra1", "1");
							    db.insert("FamilyMemberMaster",null,insertValues);
							    // The subquery still resolves the old name in MemName, so the
							    // client's policies in both tables move from the old member row to
							    // the newly inserted one.
							    db.execSQL("Update Policies Set LA_PrimeKey="+memPrimekey+" Where LA_PrimeKey=(Select PrimeKey FROM FamilyMemberMaster where MemberName=?)", new Object[]{MemName});
							    db.execSQL("Update PoliciesGICN Set GLA_PrimeKey="+memPrimekey+" Where GLA_PrimeKey=(Select PrimeKey FROM FamilyMemberMaster where MemberName=?)", new Object[]{MemName});
							  
								}else{
								    ContentValues insertValues = new ContentValues();
							       insertValues.put("Family_PrimeKey", fPrimeKey);
							        insertValues.put("MemberName", MemName);
							        insertValues.put("Sex", 0);
							        insertValues.put("R_DOB", dbHandler.ConvertToSQLiteDate(btnBirthdate.getText().toString()));
							        insertValues.put("WeddedOn", dbHandler.ConvertToSQLiteDate(btnAnniversary.getText().toString()));
							        insertValues.put("MobileNo", txtClientMobile.getText().toString().replace(" ","").trim());
							        insertValues.put("EmailId", txtEmailId.getText().toString());
							    db.update("FamilyMemberMaster", insertValues, "Primekey='"+memPrimekey+"'", null);
							    
							    // Moves every policy of the member found under MemName to
							    // memPrimekey and fPrimeKey. When the name is unchanged, both keys
							    // are the same row, so only the family key changes.
							    long OldMemprimek = clsfunctions.GETSINGLEDbl(db,"Select PrimeKey FROM FamilyMemberMaster where MemberName="+DatabaseUtils.sqlEscapeString(MemName));
							    ContentValues insertValues2 = new ContentValues();
								    insertValues2.put("LA_PrimeKey", memPrimekey);
								    insertValues2.put("Family_PrimeKey", fPrimeKey);
								// update returns the number of rows changed, which is printed for
								// tracing.
								long i =	db.update("Policies", insertValues2, "LA_PrimeKey='"+OldMemprimek+"'", null);
                                System.out.println(i);
                                
								    ContentValues insertValues3 = new ContentValues();
									    insertValues3.put("GLA_PrimeKey", memPrimekey);
									    insertValues3.put("GFamily_PrimeKey", fPrimeKey);
									long i2 =db.update("PoliciesGICN", insertValues3, "GLA_PrimeKey='"+OldMemprimek+"'", null);
									System.out.println(i2);
								}
								// The SMS choice is written to every policy of the member now
								// holding the new name: Extra1 in Policies and GIsSendSMS in
								// PoliciesGICN, as "1" or "0".
								String primaryKey=clsfunctions.GETSINGLEStr(db,"Select PrimeKey From FamilyMemberMaster Where MemberName="+DatabaseUtils.sqlEscapeString(NewMemName));
							    if(chksendsms.isChecked()){
    								ContentValues contentValues = new ContentValues();
							        contentValues.put("Extra1","1");
							    db.update("Policies", contentValues, "LA_Primekey='"+primaryKey+"'", null);
							    
							    ContentValues contentValues2 = new ContentValues();
							    contentValues2.put("GIsSendSMS","1");
							    db.update("PoliciesGICN", contentValues2, "GLA_Primekey='"+primaryKey+"'", null);
								}
								else{
									ContentValues contentValues = new ContentValues();
								    contentValues.put("Extra1","0");
								db.update("Policies", contentValues, "LA_Primekey='"+primaryKey+"'", null);
								
								ContentValues contentValues2 = new ContentValues();
								contentValues2.put("GIsSendSMS","0");
								db.update("PoliciesGICN", contentValues2, "GLA_Primekey='"+primaryKey+"'", null);
								}}
						}
						else{
									 // Edit panel hidden: this branch applies the same
									 // multi-policy check, then saves under the unchanged name.
									 QueryStr = "Select MemberName,PolicyNo,FUPDate,Plan,TotalPremium,DOC,Term,PPT,PayMode,SA,Agency_Primekey From Policies,FamilyMemberMaster Where (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.MemberName=? Order By Policies.DOC ASC";
										Cursor AllPolicies = db.rawQuery(QueryStr, new String[]{MemName});
										AllPolicies.moveToFirst();
										policycount = AllPolicies.getCount();
										AllPolicies.close();
										
										QueryStr = "Select MemberName,GPolicyNo,GFUPDate,GPlan,GTotalPremium,GDOC,GTerm,GPPT,GPayMode,GSA,GAgency_Primekey From PoliciesGICN,FamilyMemberMaster Where (GPolicyStatus NOT IN ('Deleted') Or GPolicyStatus IS NULL) And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And FamilyMemberMaster.MemberName=? Order By GDOC ASC";
										Cursor gAllPolicies = db.rawQuery(QueryStr, new String[]{MemName});
										gAllPolicies.moveToFirst();
										policycount = policycount + gAllPolicies.getCount();
										gAllPolicies.close();
										
										if(policycount > 1){
											gAllPolicies.close();
											prcShowMulitplePolicies();
											prcShowDialog();
											CommonFunctions.i4RateUs = 1;
											return;
										}
										gAllPolicies.close();
					 
								
									String cMobile="";
									if (txtClientMobile.getText().toString().length() >= 0)
									 	cMobile = txtClientMobile.getText().toString().replace(" ", "").trim();
									
									String cEmail="";
									if (txtEmailId.getText().toString().length() >=0)
									 	cEmail = txtEmailId.getText().toString();
									 	
									String cBioD="";
									if(btnBirthdate.getText().toString().length() > 3)
									 	cBioD = btnBirthdate.getText().toString();
    								
									 	String cAnni="";
									if(btnAnniversary.getText().toString().length() > 3)
									 	cAnni = btnAnniversary.getText().toString();
    								
									 	String NewMemName,OldMemberName;
								if(layEdit.isShown()){
  						
									NewMemName = txtClientName.getText().toString();
									 if(!NewMemName.toUpperCase().equals(MemName.toUpperCase()))
										 OldMemberName = MemName;
								}
								else
								 NewMemName = MemName;
								
								
								/***************** Save family Table ******************/
								long fPrimeKey = clsfunctions.GETSINGLEDbl(db,"Select PrimeKey FROM FamilyMaster where FamilyName="+DatabaseUtils.sqlEscapeString(NewMemName));
								
								if (fPrimeKey==0) {
								    fPrimeKey = clsfunctions.GETSINGLEDbl(db,"Select max(PrimeKey) FROM FamilyMaster");
								    fPrimeKey = fPrimeKey + 1;
								    ContentValues insertValues = new ContentValues();
								        insertValues.put("PrimeKey", fPrimeKey);
								        insertValues.put("FamilyName", NewMemName);
								        insertValues.put("MobileNo", "0000000000");
								    db.insert("FamilyMaster",null,insertValues);
  									
								}
									// On this path no policies are moved when the member row
									// already exists; only its details are updated.
									long memPrimekey = clsfunctions.GETSINGLEDbl(db,"Select PrimeKey FROM FamilyMemberMaster where MemberName="+DatabaseUtils.sqlEscapeString(NewMemName));
									if (memPrimekey==0) {
									    memPrimekey = clsfunctions.GETSINGLEDbl(db,"Select max(PrimeKey) FROM FamilyMemberMaster");
									    memPrimekey = memPrimekey + 1;
									    ContentValues insertValues = new ContentValues();
									    insertValues.put("PrimeKey", memPrimekey);
									    insertValues.put("Family_PrimeKey", fPrimeKey);
	  							        insertValues.put("MemberName", NewMemName);
									    insertValues.put("Sex", 0);
									    insertValues.put("R_DOB", dbHandler.ConvertToSQLiteDate(btnBirthdate.getText().toString()));
									    insertValues.put("Age", 0);
									    insertValues.put("WeddedOn", dbHandler.ConvertToSQLiteDate(btnAnniversary.getText().toString()));
									    insertValues.put("MobileNo", txtClientMobile.getText().toString().replace(" ","").trim());
									    insertValues.put("Address", "");
									    insertValues.put("EmailId", txtEmailId.getText().toString());
									    insertValues.put("Extra1", "1");
									    db.insert("FamilyMemberMaster",null,insertValues);
									    db.execSQL("Update Policies Set LA_PrimeKey="+memPrimekey+" Where LA_PrimeKey=(Select PrimeKey FROM FamilyMemberMaster where MemberName=?)", new Object[]{MemName});
									    db.execSQL("Update PoliciesGICN Set GLA_PrimeKey="+memPrimekey+" Where GLA_PrimeKey=(Select PrimeKey FROM FamilyMemberMaster where MemberName=?)", new Object[]{MemName});
									  
									}else{
									    ContentValues insertValues = new ContentValues();
									   insertValues.put("Family_PrimeKey", fPrimeKey);
	  							        insertValues.put("MemberName", MemName);
									    insertValues.put("Sex", 0);
									    insertValues.put("R_DOB", dbHandler.ConvertToSQLiteDate(btnBirthdate.getText().toString()));
									    insertValues.put("WeddedOn", dbHandler.ConvertToSQLiteDate(btnAnniversary.getText().toString()));
									    insertValues.put("MobileNo", txtClientMobile.getText().toString().replace(" ","").trim());
									    insertValues.put("EmailId", txtEmailId.getText().toString());
									    db.update("FamilyMemberMaster", insertValues, "Primekey='"+memPrimekey+"'", null);
									}
								// The SMS flag goes to the policies of the member found under
								// MemName.
								String primaryKey=clsfunctions.GETSINGLEStr(db,"Select PrimeKey From FamilyMemberMaster Where MemberName="+DatabaseUtils.sqlEscapeString(MemName));
							    if(chksendsms.isChecked()){
    								ContentValues contentValues = new ContentValues();
							        contentValues.put("Extra1","1");
							    db.update("Policies", contentValues, "LA_Primekey='"+primaryKey+"'", null);
							    
							    ContentValues contentValues2 = new ContentValues();
							    contentValues2.put("GIsSendSMS","1");
							    db.update("PoliciesGICN", contentValues2, "GLA_Primekey='"+primaryKey+"'", null);
								}
								else{
								ContentValues contentValues = new ContentValues();
							        contentValues.put("Extra1","0");
	  						    db.update("Policies", contentValues, "LA_Primekey='"+primaryKey+"'", null);
							    
							    ContentValues contentValues2 = new ContentValues();
							    contentValues2.put("GIsSendSMS","0");
							    db.update("PoliciesGICN", contentValues2, "GLA_Primekey='"+primaryKey+"'", null);
								}
								}
							    
							    	/*********** End to Save *******************/
								Toast.makeText(getApplicationContext(), "Record Updated" , Toast.LENGTH_SHORT).show();
		    					// Both direct-save paths end here: they set the shared i4RateUs
		    					// flag, as the dialog route also does, and close the screen
		    					// through goBack.
		    					CommonFunctions.i4RateUs = 1;
		    					goBack();
						}
															
				}
			});
		    /*************** On Editname click *****************/
		     
		     imgEditName.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Toggles the rename panel. Hiding it clears the typed name, so a later
						// save keeps MemName; showing it pre-fills the current name.
						if(layEdit.isShown()){
						layEdit.setVisibility(LinearLayout.GONE);
						txtClientName.setText("");
						}
						else{
						txtClientName.setText(MemName);
						layEdit.setVisibility(LinearLayout.VISIBLE);
						}
					}
				});
		      
		      /*************** On Select name click *****************/
		     
		     btnSelectName.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Both contact buttons use request code 1, so onActivityResult relies on
						// opt to know whether to fill the name as well.
						opt=1;
						Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
						startActivityForResult(contactPickerIntent, 1);
						}
			});
		     
		     /*************** On Select Mobile click *****************/
		     
		    btnSelectMobile.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						opt=2;
						
						Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
						startActivityForResult(contactPickerIntent, 1);
						}
			});
		     
		    /***************** On Birthdate Click *******************/
		    
		    btnBirthdate.setOnClickListener(new Button.OnClickListener() {	
		    public void onClick(View v) {
		    // removeDialog drops the cached dialog so that onCreateDialog runs again and the
		    // picker opens on the current mYearDOB, mMonthDOB and mDayDOB.
		    removeDialog(DATE_DIALOG_IDDOB);
		    showDialog(DATE_DIALOG_IDDOB);
		    }
		    });
		    
		    /***************** On Anniversary Click *******************/
		    
		    btnAnniversary.setOnClickListener(new Button.OnClickListener() {	
		    public void onClick(View v) {
		    removeDialog(DATE_DIALOG_IDDOC);
		    showDialog(DATE_DIALOG_IDDOC);
		    }
		    });
		    
		    /***************** On Clear Birthdate Click *******************/
		    
		    btnClearBirthdate.setOnClickListener(new Button.OnClickListener() {							   
		    public void onClick(View v) {
		        // Clearing writes the "01-01-1890" marker rather than an empty string. Save
		        // converts it like any date, and onCreate shows it as "00-00-0000" next time.
		        btnBirthdate.setText("01-01-1890");
		    }
		    });
		    
		    /***************** On Clear Anniversary Click *******************/
		    
		    btnClearAnniversary.setOnClickListener(new Button.OnClickListener() {							   
		      public void onClick(View v) {
		        btnAnniversary.setText("01-01-1890");
		          }
		    });
		    
		    /***************** On Birthdate Focus Change *******************/
		    
		    btnBirthdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				// Gaining focus also opens the picker, so a tap can reach it through either this
				// listener or the click listener.
				public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
				    removeDialog(DATE_DIALOG_IDDOB);
				    showDialog(DATE_DIALOG_IDDOB);
				    }
				}
			});
		    
		    /***************** On Anniversary Focus Change *******************/
		    
		    btnAnniversary.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
				    removeDialog(DATE_DIALOG_IDDOC);
				    showDialog(DATE_DIALOG_IDDOC);
				    }
				}
			});
		   /********************************** Show Birthdays List *************************************/
		    
		    list.clear();	
		    // Attaches an empty list in "Birthday" mode first. The adapter is replaced once rows
		    // have been added below.
		    adapter = new MyPolicies_CustomizedListAdapter(this,R.id.listview,list,"Birthday",db,dbMaster);
		   	listview.setAdapter(adapter);
		   	
		   	
		   	/*************************  Show  Policies of This Client *************************************/
		   	
		   	if(whClicked.contains("AllPolicies1")){
		   		if (FamilyPrimeKey.contains("-1")) {
					QueryStr = "Select MemberName,PolicyNo,FUPDate,Plan,TotalPremium,DOC,Term,PPT,PayMode,Status,Address From Policies,FamilyMemberMaster Where Policies.Status IN ('Deleted') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.MemberName=? Order By Policies.DOC ASC";
		   		}
				else{
				QueryStr = "Select MemberName,PolicyNo,FUPDate,Plan,TotalPremium,DOC,Term,PPT,PayMode,Status,Address From Policies,FamilyMemberMaster Where Policies.Status IN ('Deleted') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.MemberName=? And Policies.Family_PrimeKey=? Order By Policies.DOC ASC";
				}
		   	}
		   	else{
		   		if (FamilyPrimeKey.contains("-1")) {
					QueryStr = "Select MemberName,PolicyNo,FUPDate,Plan,TotalPremium,DOC,Term,PPT,PayMode,Status,Address From Policies,FamilyMemberMaster Where (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.MemberName=? Order By Policies.DOC ASC";
		   		}
				else{
				QueryStr = "Select MemberName,PolicyNo,FUPDate,Plan,TotalPremium,DOC,Term,PPT,PayMode,Status,Address From Policies,FamilyMemberMaster Where (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.MemberName=? And Policies.Family_PrimeKey=? Order By Policies.DOC ASC";
				}
		   	}
				
								// The argument count must match the placeholders: one for the name
								// alone, two when the family key is also bound.
								String[] pArgs = FamilyPrimeKey.contains("-1") ? new String[]{MemName} : new String[]{MemName, FamilyPrimeKey};
								Cursor AllPolicies = db.rawQuery(QueryStr, pArgs);
								AllPolicies.moveToFirst();
								policycount = AllPolicies.getCount();
								while (AllPolicies.isAfterLast() == false) {
									// A next premium date containing "0000" means nothing is due,
									// so it is shown as "All Paid".
									if (AllPolicies.getString(2).contains("0000"))
										FUPDt = "FUP: All Paid";
									else
										FUPDt = "FUP:  "+ dbHandler.ConvertToDate(AllPolicies.getString(2));

									DOC = "DOC:  "+ dbHandler.
										ConvertToDate(AllPolicies.getString(5));
									Plan = "Plan: "+ AllPolicies.getString(3);
									
									SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
							        Date startDate = null;
							        double premv1 = 0;
							       try {
							        	// Takes the whole days between commencement and next
							        	// premium date, then whole 365-day years. For example, 400
							        	// days give 1 year, so ddaysnew is 2 and the rate code is
							        	// 2; 200 days give 0, so ddaysnew is 1 and the code is 1.
							        	startDate = sdf.parse(ConvertToDate(AllPolicies.getString(5)));
										java.util.Date endDate = sdf.parse(ConvertToDate(AllPolicies.getString(2)));
										int daysdiff1 =(int) (((endDate.getTime()/(24*60*60*1000))-((int)(startDate.getTime()/(24*60*60*1000)))));
										int ddays = daysdiff1/365;
										double ddaysnew = ddays;
										if (ddaysnew == 0) ddaysnew = 1; else ddaysnew = ddaysnew + 1;
										if (ddaysnew > 1)
										{
											double dNewnstax = gc.prcSTaxPercentage(AllPolicies.getString(3),2);
											// Adds the percentage to the stored premium. For
											// example, a premium of 10000 with a rate of 4.5 gives
											// 10450.
											premv1 = Integer.parseInt(AllPolicies.getString(4))+ ((Integer.parseInt(AllPolicies.getString(4)) * dNewnstax) / 100) ;
										}
										else
										{
											double dNewnstax = gc.prcSTaxPercentage(AllPolicies.getString(3),1);
											premv1 = Integer.parseInt(AllPolicies.getString(4))+ ((Integer.parseInt(AllPolicies.getString(4)) * dNewnstax)/100) ;
										}
							           }
							           catch (Exception e){
							        	   e.getStackTrace();
									   }
									
									// getYear counts from 1900. Policies that commenced in 2014 or
									// later show the rounded premium with the percentage added;
									// earlier ones show the stored premium as it is.
									if (startDate.getYear()+1900 >= 2014) 
										Premium = "Prem: ₹ "+ clsfunctions.fnIntwithComma(""+Math.round(premv1))+ " ("+ ConvetModefrmiNT(AllPolicies.getString(8)) + ")";
									else
										Premium = "Prem: ₹ "+ clsfunctions.fnIntwithComma(AllPolicies.getString(4))+ " ("+ ConvetModefrmiNT(AllPolicies.getString(8)) + ")";
									
									// The address column fills the slot held in StrLoanSurr, with
									// "No Address" for a null or empty value.
									if (AllPolicies.getString(10)==null || AllPolicies.getString(10).equals("")){
										StrLoanSurr = "No Address";
										}
									else
										{StrLoanSurr= AllPolicies.getString(10);
									}
									
									// A null status is passed as an empty string, so
									// fnPolicyCondition falls through to its date rules.
									strPolicyCondition = fnPolicyCondition(AllPolicies.getString(9)==null?"":AllPolicies.getString(9), AllPolicies.getString(5),AllPolicies.getString(2),AllPolicies.getString(3),AllPolicies.getString(6),
											AllPolicies.getString(7),AllPolicies.getString(8));
									
									// The policy number fills both the first and the seventh item
									// slot, and the last argument is a fixed company tag for rows
									// from this table.
									list.add(new MyPolicies_ListViewItems(AllPolicies.getString(1),DOC,FUPDt,Plan,Premium,"",AllPolicies.getString(1),StrLoanSurr,strPolicyCondition,"LIC"));
								   AllPolicies.moveToNext();
									
								}
								AllPolicies.close();

		   		// PoliciesGICN uses the same four-way choice of query, and additionally selects
		   		// the short company name and the address.
		   		if (whClicked.contains("AllPolicies1")) {
					if (FamilyPrimeKey.contains("-1")) 
						QueryStr = "Select MemberName,GPolicyNo,GFUPDate,GPlanName,GTotalPremium,GDOC,GTerm,GPPT,GPayMode,GPolicyStatus,GShortCompanyName,Address From PoliciesGICN,FamilyMemberMaster Where GPolicyStatus IN ('Deleted') And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And FamilyMemberMaster.MemberName=? Order By GDOC ASC";	
					else 
						QueryStr = "Select MemberName,GPolicyNo,GFUPDate,GPlanName,GTotalPremium,GDOC,GTerm,GPPT,GPayMode,GPolicyStatus,GShortCompanyName,Address From PoliciesGICN,FamilyMemberMaster Where GPolicyStatus IN ('Deleted') And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And FamilyMemberMaster.MemberName=? And PoliciesGICN.GFamily_PrimeKey=? Order By GDOC ASC";
				}
				else {
					if (FamilyPrimeKey.contains("-1"))
						QueryStr = "Select MemberName,GPolicyNo,GFUPDate,GPlanName,GTotalPremium,GDOC,GTerm,GPPT,GPayMode,GpolicyStatus,GShortCompanyName,Address From PoliciesGICN,FamilyMemberMaster Where (GPolicyStatus NOT IN ('Deleted') Or GPolicyStatus IS NULL) And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And FamilyMemberMaster.MemberName=? Order By GDOC ASC";
					else
						QueryStr = "Select MemberName,GPolicyNo,GFUPDate,GPlanName,GTotalPremium,GDOC,GTerm,GPPT,GPayMode,GpolicyStatus,GShortCompanyName,Address From PoliciesGICN,FamilyMemberMaster Where (GPolicyStatus NOT IN ('Deleted') Or GPolicyStatus IS NULL) And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And FamilyMemberMaster.MemberName=? And PoliciesGICN.GFamily_PrimeKey=?  Order By GDOC ASC";
				}
				
					String[] gArgs = FamilyPrimeKey.contains("-1") ? new String[]{MemName} : new String[]{MemName, FamilyPrimeKey};
					Cursor aPolicies = db.rawQuery(QueryStr, gArgs);
					aPolicies.moveToFirst();
					// Adds this table's rows to the count from Policies, so the label shows the
					// total across both tables.
					policycount = policycount + aPolicies.getCount();
					while (aPolicies.isAfterLast() == false) {
						if (aPolicies.getString(2).contains("0000"))
							FUPDt = "FUP: All Paid";
						else
							FUPDt = "FUP:  " + dbHandler.ConvertToDate(aPolicies.getString(2));

						DOC = "DOC:  "+ dbHandler.ConvertToDate(aPolicies.getString(5));
						Plan = "Plan Name: "+ aPolicies.getString(3);
						// These rows show the stored premium, with no percentage added.
						Premium = "Prem: ₹ "+ clsfunctions.fnIntwithComma(aPolicies.getString(4))+ " ("+ ConvetModefrmiNT(aPolicies.getString(8)) + ")";
						
						if (aPolicies.getString(11)==null || aPolicies.getString(11).equals("")) {
						StrLoanSurr = "No Address";
						} 
						else 
						{StrLoanSurr = aPolicies.getString(11);}
						
						// The stored status is shown as it is, without going through
						// fnPolicyCondition.
						strPolicyCondition= aPolicies.getString(9);
						
						list.add(new MyPolicies_ListViewItems(aPolicies.getString(1),DOC,FUPDt,Plan,Premium,"",aPolicies.getString(1),StrLoanSurr,strPolicyCondition,aPolicies.getString(10)));
						aPolicies.moveToNext();
					}
					aPolicies.close();
			 
		   	
					lbllable.setText(""+policycount+" Policies");
				// Replaces the placeholder adapter with one in "ClientPolicies" mode over the
				// filled list.
				adapter = new MyPolicies_CustomizedListAdapter(this,R.id.listMPlan,list,"ClientPolicies",db,dbMaster);
				listview.setAdapter(adapter);
			}
		
		/*********************** convert Mode *********************************/
		public String ConvetModefrmiNT(String modeCode) {
			// Checks run in order with contains(), so the first digit tested wins: a code such as
			// "10" returns "Yly". A value with none of 0 to 6 gives "Y", and null throws.
			if (modeCode.contains("0")) 
				return "Yly";
			else if (modeCode.contains("1")) 
				return "Hly";
			else if (modeCode.contains("2")) 
				return "Qly";
			else if (modeCode.contains("3")) 
				return "Mly";
			else if (modeCode.contains("4")) 
				return "ECS/SSS";
			else if (modeCode.contains("5")) 
				return "Single";
			else if (modeCode.contains("6")) 
				return "NA";
			else 
				return "Y";

		}
		
	/***************************** MULTI PLANS FOR THIS POLICY *************************/

		private void prcShowMulitplePolicies() {
			 // Rebuilds listMpolicies from scratch with the client's active policies from both
			 // tables, by name only. The counter i numbers rows from 1 straight through both
			 // tables.
			 policycount=0;
			 QueryStr = "Select MemberName,PolicyNo,FUPDate,Plan,TotalPremium,DOC,Term,PPT,PayMode,SA,Agency_Primekey From Policies,FamilyMemberMaster Where (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.MemberName=? Order By Policies.DOC ASC";
				Cursor AllPolicies = db.rawQuery(QueryStr, new String[]{MemName});
				AllPolicies.moveToFirst();
				policycount = AllPolicies.getCount();

			listMpolicies.clear();
			int i=1;
			
			while (AllPolicies.isAfterLast() == false) 
			{
				if (AllPolicies.getString(2).contains("0000"))
					FUPDt = "All Paid";
				else
					FUPDt = dbHandler.ConvertToDate(AllPolicies.getString(2));
				DOC = dbHandler.ConvertToDate(AllPolicies.getString(5));
				Plan = AllPolicies.getString(3);
		  
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		        Date startDate = null;
		        double premv1 = 0;
		       try {
		        	startDate = sdf.parse(ConvertToDate(AllPolicies.getString(5)));
					java.util.Date endDate = sdf.parse(ConvertToDate(AllPolicies.getString(2)));
					int daysdiff1 =(int) (((endDate.getTime()/(24*60*60*1000))-((int)(startDate.getTime()/(24*60*60*1000)))));
					int ddays = daysdiff1/365;
					double ddaysnew = ddays;
					if (ddaysnew == 0) ddaysnew = 1; else ddaysnew = ddaysnew + 1;
					if (ddaysnew > 1)
					{
						double dNewnstax = gc.prcSTaxPercentage(AllPolicies.getString(3),2);
						premv1 = Integer.parseInt(AllPolicies.getString(4))+ ((Integer.parseInt(AllPolicies.getString(4)) * dNewnstax) / 100) ;
					}
					else
					{
						double dNewnstax = gc.prcSTaxPercentage(AllPolicies.getString(3),1);
						premv1 = Integer.parseInt(AllPolicies.getString(4))+ ((Integer.parseInt(AllPolicies.getString(4)) * dNewnstax)/100) ;
					}
		           }
		           catch (ParseException e){
		        	   e.printStackTrace();
				   }
		       // The non-short-circuit | evaluates both tests. Plans containing "807" also get the
		       // adjusted premium, whatever their year.
		       if (startDate.getYear()+1900 >= 2014 | AllPolicies.getString(3).contains("807")){
					Premium = clsfunctions.fnIntwithComma(""+Math.round(premv1));
		       }
				else
					Premium = clsfunctions.fnIntwithComma(AllPolicies.getString(4));
			
				// strPolicyCondition is reused to hold the agency name, looked up per row from
				// AgencyMaster by the policy's agency key.
				strPolicyCondition=clsfunctions.GETSINGLEStr(db,"Select AgencyName FROM AgencyMaster where PrimeKey="+AllPolicies.getString(10));
				// Each row starts ticked or unticked according to isSelectAll. The mode text comes
				// from the CommonFunctions version of ConvetModefrmiNT, not this class's.
				listMpolicies.add(new MyPoliciesMultiPoliciesListViewItems(isSelectAll, i, AllPolicies.getString(1),DOC,Plan,AllPolicies.getString(9),Premium,clsfunctions.ConvetModefrmiNT(AllPolicies.getString(8)),FUPDt,strPolicyCondition));
				
				AllPolicies.moveToNext();
				i++;
			}
			AllPolicies.close();
			
			QueryStr = "Select MemberName,GPolicyNo,GFUPDate,GPlan,GTotalPremium,GDOC,GTerm,GPPT,GPayMode,GSA,GAgency_Primekey From PoliciesGICN,FamilyMemberMaster Where (GPolicyStatus NOT IN ('Deleted') Or GPolicyStatus IS NULL) And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And FamilyMemberMaster.MemberName=? Order By GDOC ASC";
			Cursor gAllPolicies = db.rawQuery(QueryStr, new String[]{MemName});
			gAllPolicies.moveToFirst();
			policycount = policycount + gAllPolicies.getCount();

			while (gAllPolicies.isAfterLast() == false) 
			{
				if (gAllPolicies.getString(2).contains("0000"))
					FUPDt = "All Paid";
				else
					FUPDt = dbHandler.ConvertToDate(gAllPolicies.getString(2));
				DOC = dbHandler.ConvertToDate(gAllPolicies.getString(5));
				Plan = gAllPolicies.getString(3);
		  
				Premium = clsfunctions.fnIntwithComma(gAllPolicies.getString(4));
				
				strPolicyCondition=clsfunctions.GETSINGLEStr(db,"Select AgencyName FROM AgencyMaster where PrimeKey="+gAllPolicies.getString(10));
				listMpolicies.add(new MyPoliciesMultiPoliciesListViewItems(isSelectAll, i, gAllPolicies.getString(1),DOC,Plan,gAllPolicies.getString(9),Premium,clsfunctions.ConvetModefrmiNT(gAllPolicies.getString(8)),FUPDt,strPolicyCondition));
				
				gAllPolicies.moveToNext();
				i++;
			}
			gAllPolicies.close();

			lbllable.setText(""+policycount+" Policies");
		}

	     
     private void prcShowDialog(){
    	// Builds the untitled selection dialog over listMpolicies, which prcShowMulitplePolicies
    	// must have filled first.
    	Dialog dialog = new Dialog(this);
 		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 		dialog.setContentView(R.layout.mypoliciesmultipolicies);
 		
 		listviewm = (ListView) dialog.findViewById(R.id.listview);
 		
    	TextView lblinfo = (TextView) dialog.findViewById(R.id.lbl2);
		String sClientName = "";
		// Uses the typed name when renaming, so the prompt shows the name the policies will be
		// saved under.
		sClientName=layEdit.isShown()?txtClientName.getText().toString():MemName;
     	
	    lblinfo.setText("Hello, more than 1 policies has same name '"+sClientName +"' so below tick to policy row which are of '"+ sClientName +"' & click save button");
	    
	    adaptermulti = new MyPoliciesMultiPoliciesListAdapter(MyPolicies_ClientInfo.this,R.id.listMPlan,listMpolicies); 
		listviewm.setAdapter(adaptermulti);
		
		final CheckBox chksAll = (CheckBox) dialog.findViewById(R.id.chkSelectAll);
		chksAll.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// Select-all reloads every row with the new tick state by re-querying and
					// replacing the adapter, which discards any single ticks made before.
					isSelectAll = chksAll.isChecked();					
					prcShowMulitplePolicies();
					adaptermulti = new MyPoliciesMultiPoliciesListAdapter(MyPolicies_ClientInfo.this,R.id.listMPlan,listMpolicies);
					listviewm.setAdapter(adaptermulti);
				}
		});
		
		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v) {
		// Closes the dialog without writing anything.
		dialog.dismiss();
        }
		});

		Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
			btnSave.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Repeats the family and member upsert of the direct save. Then, for each ticked
				// row, it moves that policy to the saved member and family and sets its SMS flag.
				String NewMemName,OldMemberName;
			if(layEdit.isShown()){
			
				NewMemName = txtClientName.getText().toString();
				 if(!NewMemName.toUpperCase().equals(MemName.toUpperCase()))
					 OldMemberName = MemName;
			}
			else
			 NewMemName = MemName;
			
			
			/***************** Save family Table ******************/
			long fPrimeKey = clsfunctions.GETSINGLEDbl(db,"Select PrimeKey FROM FamilyMaster where FamilyName="+DatabaseUtils.sqlEscapeString(NewMemName));
			
			if (fPrimeKey==0) {
			    fPrimeKey = clsfunctions.GETSINGLEDbl(db,"Select max(PrimeKey) FROM FamilyMaster");
			    fPrimeKey = fPrimeKey + 1;
			    ContentValues insertValues = new ContentValues();
			        insertValues.put("PrimeKey", fPrimeKey);
			        insertValues.put("FamilyName", NewMemName);
			        insertValues.put("MobileNo", "0000000000");
			    db.insert("FamilyMaster",null,insertValues);
				
			}
				long memPrimekey = clsfunctions.GETSINGLEDbl(db,"Select PrimeKey FROM FamilyMemberMaster where MemberName="+DatabaseUtils.sqlEscapeString(NewMemName));
				if (memPrimekey==0) {
				    memPrimekey = clsfunctions.GETSINGLEDbl(db,"Select max(PrimeKey) FROM FamilyMemberMaster");
				    memPrimekey = memPrimekey + 1;
				    ContentValues insertValues = new ContentValues();
				    insertValues.put("PrimeKey", memPrimekey);
				    insertValues.put("Family_PrimeKey", fPrimeKey);
				    insertValues.put("MemberName", NewMemName);
				    insertValues.put("Sex", 0);
				    insertValues.put("R_DOB", dbHandler.ConvertToSQLiteDate(btnBirthdate.getText().toString()));
				    insertValues.put("Age", 0);
				    insertValues.put("WeddedOn", dbHandler.ConvertToSQLiteDate(btnAnniversary.getText().toString()));
				    insertValues.put("MobileNo", txtClientMobile.getText().toString().replace(" ","").trim());
				    insertValues.put("Address", "");
				    insertValues.put("EmailId", txtEmailId.getText().toString());
				    insertValues.put("Extra1", "1");
				    db.insert("FamilyMemberMaster",null,insertValues);
				}
				else{
				    ContentValues insertValues = new ContentValues();
				   insertValues.put("Family_PrimeKey", fPrimeKey);
				    insertValues.put("MemberName", MemName);
				    insertValues.put("Sex", 0);
				    insertValues.put("R_DOB", dbHandler.ConvertToSQLiteDate(btnBirthdate.getText().toString()));
				    insertValues.put("WeddedOn", dbHandler.ConvertToSQLiteDate(btnAnniversary.getText().toString()));
				    insertValues.put("MobileNo", txtClientMobile.getText().toString().replace(" ","").trim());
				    insertValues.put("EmailId", txtEmailId.getText().toString());
				    db.update("FamilyMemberMaster", insertValues, "Primekey='"+memPrimekey+"'", null);
				    
				    // When the member already exists, all policies of the member found under
				    // MemName move to the saved member and family, in both tables, before the
				    // per-row updates.
				    long OldMemprimek = clsfunctions.GETSINGLEDbl(db,"Select PrimeKey FROM FamilyMemberMaster where MemberName="+DatabaseUtils.sqlEscapeString(MemName));
				    db.execSQL("Update Policies Set LA_PrimeKey="+memPrimekey+" Where LA_PrimeKey="+OldMemprimek);
				    db.execSQL("Update Policies Set Family_PrimeKey="+fPrimeKey+" Where LA_PrimeKey="+OldMemprimek);
				    db.execSQL("Update PoliciesGICN Set GLA_PrimeKey="+memPrimekey+" Where GLA_PrimeKey="+OldMemprimek);
				    db.execSQL("Update PoliciesGICN Set GFamily_PrimeKey="+fPrimeKey+" Where GLA_PrimeKey="+OldMemprimek);
				  
				}
				
			String cpno = "";
			int polct=0;
            // Reads each row's checkbox and, from its lvText2 view, the policy number. Both tables
            // are then updated by that number, and a table that lacks the number is left
            // unchanged.
            for (int d =0; d < listviewm.getCount() ; d++) {
                    CheckBox ck1=(CheckBox)listviewm.getChildAt(d).findViewById(R.id.chkbox);
                    if (ck1.isChecked()){
                    	polct = polct +1;
                          cpno = ((TextView)listviewm.getChildAt(d).findViewById(R.id.lvText2)).getText().toString();
                            if(chksendsms.isChecked()){
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("Extra1","1");
                                contentValues.put("Family_PrimeKey",fPrimeKey);
                                contentValues.put("LA_Primekey",memPrimekey);
                            db.update("Policies", contentValues, "PolicyNo=?", new String[]{cpno});

                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("GIsSendSMS","1");
                            contentValues2.put("GFamily_PrimeKey",fPrimeKey);
                            contentValues2.put("GLA_Primekey",memPrimekey);
                            db.update("PoliciesGICN", contentValues2, "GPolicyNo=?", new String[]{cpno});
                            }
                            else{
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("Family_PrimeKey",fPrimeKey);
                                contentValues.put("LA_Primekey",memPrimekey);
                                contentValues.put("Extra1","0");
                            db.update("Policies", contentValues, "PolicyNo=?", new String[]{cpno});

                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("GIsSendSMS","0");
                            contentValues2.put("GFamily_PrimeKey",fPrimeKey);
                            contentValues2.put("GLA_Primekey",memPrimekey);
                            db.update("PoliciesGICN", contentValues2, "GPolicyNo=?", new String[]{cpno});
                            }
                    	
                    }
            }
			
            // With nothing ticked, the dialog stays open, but the family and member writes above
            // have already run.
            if (polct == 0){
            	Toast.makeText(getApplicationContext(),  "No Policy Selected" , Toast.LENGTH_SHORT).show();
            }
            else{
            	Toast.makeText(getApplicationContext(), polct + " Policies Updated" , Toast.LENGTH_SHORT).show();
            	dialog.dismiss();
            	}
			
				}
			});
    	 
         dialog.show();

     }
     
     /***************** Select Date of Birth ******************/
     
     private final DatePickerDialog.OnDateSetListener mDateSetListenerBirth =
             new DatePickerDialog.OnDateSetListener() {
     
     // Stores the picked date (month 0-based), computes the age, then shows the date in the field.
     public void onDateSet(DatePicker view, int year, 
                           int monthOfYear, int dayOfMonth) {
         mYearDOB = year;
         mMonthDOB = monthOfYear;
         mDayDOB = dayOfMonth;
         findAge();
         updateDisplayBirthday();
        }
     
     // Shows "Invalid Date" for a birth date after today. Otherwise the age is the difference in
     // years, reduced by one through the month and day comparison.
     public void findAge(){
            
         final Calendar c = Calendar.getInstance();
         int cyear = c.get(Calendar.YEAR);
         int cmonth = c.get(Calendar.MONTH);
         int cmonth1 = cmonth+1;
         int cdate = c.get(Calendar.DAY_OF_MONTH);
         Calendar dtDOB = Calendar.getInstance();
         dtDOB.set(mYearDOB, mMonthDOB, mDayDOB);
         if(dtDOB.after(c) == true){
         Toast.makeText(getBaseContext(), "Invalid Date", Toast.LENGTH_SHORT).show();
         }
         else{
               client_age = cyear - mYearDOB;
                 if (mMonthDOB > cmonth1)
                 {
                         client_age--;
                  } 
              else if (cmonth1 == mMonthDOB) 
                  {                          
                          if (mDayDOB > cdate)
                             client_age--;
         }
         }
       
         }};
         
     /***************** Select Date of Anniversary ******************/
     
     private final DatePickerDialog.OnDateSetListener mDateSetListenerAnn =
             new DatePickerDialog.OnDateSetListener() {
     
     public void onDateSet(DatePicker view, int year, 
                         int monthOfYear, int dayOfMonth) {
         // Stores the month 1-based, as onCreate does for the anniversary fields.
         mYearDOC = year;
         mMonthDOC = monthOfYear;
         mMonthDOC = mMonthDOC+1;
         mDayDOC = dayOfMonth;
         updateDisplayAnniversary();
         }
     };
     
     
     /*************** on Open Birthdate dialog **********************/
     
     protected Dialog onCreateDialog(int id) {
         // Called by showDialog. It returns a picker seeded from the stored fields of the chosen
         // kind, and null for any other id.
         switch (id) {
         case DATE_DIALOG_IDDOB:
        		 	System.out.println(mYearDOB+"="+mMonthDOB+"="+mDayDOB);
                 return new DatePickerDialog(this,mDateSetListenerBirth,mYearDOB, mMonthDOB, mDayDOB);
         case DATE_DIALOG_IDDOC:
        	 	 System.out.println(mYearDOC+"="+mMonthDOC+"="+mDayDOC);
                 return new DatePickerDialog(this,mDateSetListenerAnn,mYearDOC, mMonthDOC, mDayDOC);
         }
         return null;
     }

     
     /********** Show on Default Birthday Date ***************/
     
     private void updateDisplayBirthday() {
    	 // Formats dd-MM-yyyy with a trailing space. For example, day 7 and month index 0 give
    	 // "07-01-" followed by the year and a space.
    	 String a1 ="" + mDayDOB;
			if (a1.length() == 1) 
					a1 = "0" + mDayDOB;
			String a2 ="" + (mMonthDOB+1);
			if (a2.length() == 1) 
					a2 = "0" + a2;
			
		  	StringBuilder a3 = new StringBuilder()
  	        .append(a1).append("-")
  	        .append(a2).append("-")
  	        .append(mYearDOB).append(" ");
  	  
         btnBirthdate.setText(a3);
     }

     /********** Show on Default Anniversary Date ***************/
     
     private void updateDisplayAnniversary() {
    	 
    	 // The month is already 1-based here, so it is padded without adding one.
    	 String d1 ="" + mDayDOC;
 			if (d1.length() == 1) 
 					d1 = "0" + mDayDOC;
 			String d2 ="" + mMonthDOC;
 			if (d2.length() == 1) 
 					d2 = "0" + d2;
 			
 		  	StringBuilder d3 = new StringBuilder()
   	        .append(d1).append("-")
   	        .append(d2).append("-")
   	        .append(mYearDOC).append(" ");
   	  
   	  btnAnniversary.setText(d3);
     }
     

	 /************ Policy Condition Function ********************/
	  
	  private String fnPolicyCondition(String StrTr, String StrDOCC, String StrFUPDt, String StrPlan,String StrTerm,String StrPPT,String StrMode) {
	        try
	        {
	            // A parse failure is only printed, and the date fields keep their values from the
	            // previous call.
	            DOCDate = df.parse(dbHandler.ConvertToDate(StrDOCC));
	            DOCDateNew = df.parse(dbHandler.ConvertToDate(StrDOCC));
	            dtFUPDate = df.parse(dbHandler.ConvertToDate(StrFUPDt));
	            curDate = df.parse(sDate);
	        }catch(ParseException e){
	        	 e.printStackTrace();
	        	 }
	    	

	            
	          // Status text is tested in order and the first match wins. "Lapsed without Claim" is
	          // tested before the plain "Lapsed" so that it keeps its own label.
	          if(StrTr.contains("POLICY SURRENDERED/") |  StrTr.contains("POLICY SURRENDERED") | StrTr.contains("Policy Surrendered/") | StrTr.contains("Policy Surrendered")){
	          return "Surrender";
	          }
	          else if(StrTr.contains("Reduced Paid-up") | StrTr.contains("Reduced Paidup")){
	          return "Reduced Paidup";
	          }
	          else if(StrTr.equals("SURRENDERED") | StrTr.equals("Surrendered")){
	          return "Surrendered";
	          }
	          else if(StrTr.contains("DEATH CLAIM") | StrTr.contains("Death Claim")){
	          return "Death Claim";
	          }
	          else if(StrTr.contains("FULLY PAID-UP") | StrTr.contains("Fully Paidup") | StrTr.contains("Fully Paid-up")){
	          return "Fully Paidup";
	          }
	          else if(StrTr.contains("Fully Surrendered")){
	            return "Surrender";
	            }
          else if(StrTr.contains("Lapsed without Claim")){
	          return "Lapsed without Claim";
	          }
	          else if(StrTr.contains("Lapsed")){
	          return "Lapsed";
	          }
	          else {
	            	  try {
	            	  // With no recognised status, a premium-paying term of 1 or a mode containing
	            	  // "5" counts as fully paid, and a term of 0 yields an empty label.
	            	  if(Integer.parseInt(StrPPT)==1 |  StrMode.contains("5")){
	                     return "Fully Paidup";
	                  }
	                  else if(Integer.parseInt(StrPPT) == 0){
	                  return "";
	                  }
	                 else {
	                     DOCDate = df.parse(dbHandler.ConvertToDate(StrDOCC));
	                     // DOCDateNew becomes commencement plus the term in years, that is,
	                     // maturity. A positive day count from maturity to today means matured.
	                     DOCDateNew.setYear(DOCDate.getYear()+ Integer.parseInt(StrTerm));
	                     int mdiff = (int) ((curDate.getTime()/(24*60*60*1000))-((int)(DOCDateNew.getTime()/(24*60*60*1000))));
	                     if(mdiff > 0){
	                     return "Matured";
	                     }
	                     else{
	                      dtFUPDate = df.parse(dbHandler.ConvertToDate(StrFUPDt));
	                      // ddiff is the number of days from the next premium date to today. A
	                      // negative value means the premium is not yet due.
	                      int ddiff = (int) ((curDate.getTime()/(24*60*60*1000))-((int)(dtFUPDate.getTime()/(24*60*60*1000))));
	                       if (ddiff < 0){
	                         return "Inforce";
	                       }
	                       else{
	                         // More than 180 days overdue means lapsed, unless the date is the
	                         // "0000" all-paid form. 166 to 179 days gives "Close to Lapse"; for
	                         // example, 170 days. Exactly 180 falls through.
	                         if (ddiff > 180 & !StrFUPDt.contains("0000")){
	                         return"Lapsed";
	                         }   
	                         else{
	                           if (ddiff < 180 & ddiff > 165){   
	                            return "Close to Lapse";
	                          }
	                          else{
	                           DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(StrTerm));
	                           // ml is the number of days from the next premium date to maturity,
	                           // and ddifff the number from it to commencement. Fully paid-up is
	                           // returned when maturity is still after that date and the date
	                           // equals commencement.
	                           int ml = (int) ((DOCDateNew.getTime() / (24 * 60 * 60 * 1000))-((int)(dtFUPDate.getTime() / (24 * 60 * 60 * 1000))));
	                           int ddifff = (int) ((DOCDate.getTime() / (24 * 60 * 60 * 1000))- ((int)(dtFUPDate.getTime() / (24 * 60 * 60 * 1000))));
	                           if  (ml > 0 & ddifff == 0){
	                              return "Fully Paidup";
	                            }
	                             else{
	                              // Moves DOCDate forward by the paying term. When that end has
	                              // passed and the next premium date equals it, the policy counts
	                              // as fully paid-up.
	                              DOCDate.setYear(DOCDate.getYear() +  Integer.parseInt(StrPPT));
	                              int ddiff1  =  (int) ((curDate.getTime()/(24*60*60*1000))-((int)(DOCDate.getTime()/(24*60*60*1000))));
	                              int tddiff = (int) ((DOCDate.getTime()/(24*60*60*1000))-((int)(dtFUPDate.getTime()/(24*60*60*1000))));
	                              if (ddiff1 > 0 & tddiff == 0){
	                                return "Fully Paidup";
	                              }
	                              else{
	                               	 // Modes containing "3" or "4" use a 15-day grace window and
	                               	 // the others 30. Both compare against ddiff1, the days since
	                               	 // the end of the paying term.
	                               	 if(StrMode.contains("3") | StrMode.contains("4")){ 
	                             		 if  (ddiff1 < 15){
	                                   		 return "Grace"; 
	                               	 }
	                             	 else{
	                                   		 return "Inforce";
	                               	 }}
	                             	 else if(ddiff1 < 30){
	                             		 return "Grace";
	                             	 }
	                                 else{
	                                   return "Inforce";
	                                   }
	                                }
	                              }
	                             } }}
	                        } }} catch(Exception ex){
	                       	 // Any failure in the date rules, such as a non-numeric term or a null
	                       	 // value, falls back to "Inforce".
	                       	 return "Inforce";
	                       }
	                   } 
	  }
	  
	  /******************** Delete this client *****************/
	  
	  public void DeleteClient(String CName,int iPolicyCount){
		   	 // Asks for confirmation. On "Yes" every policy of the member found under CName is
		   	 // marked 'Deleted' in both tables, which the active queries then exclude. Rows are
		   	 // marked, not removed.
		   	 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setTitle( "Delete Client:");
		   	 alertDialogBuilder.setMessage("Are you Sure to Delete Client- "+CName+" & thier "+iPolicyCount+" Policies?");
		   	 alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		   		 public void onClick(DialogInterface dialog, int id) {
		   			
		   			String PrimaryKey;
					PrimaryKey=clsfunctions.GETSINGLEStr(db,"Select PrimeKey From FamilyMemberMaster Where MemberName="+DatabaseUtils.sqlEscapeString(CName));
				
					db.execSQL("Update Policies Set Status='Deleted' Where LA_Primekey="+PrimaryKey);
					db.execSQL("Update PoliciesGICN Set GPolicyStatus='Deleted' Where GLA_Primekey="+PrimaryKey);
				
				
			    	Toast.makeText(getApplicationContext(), "Client- "+CName+" & thier "+iPolicyCount+" Policies Deleted", Toast.LENGTH_SHORT).show();
				   	goBack();
		    }
		   });
		   	 alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		          }
		       });
		   	 
		   	 	alertDialogBuilder.show();
	  }
	  
	  /******************** Restore this client *****************/
	  
	  public void RestoreClient(final String CName,int iPolicyCount){
		   	 // On "Yes" the status is set to NULL in Policies and to 'Normal' in PoliciesGICN;
		   	 // both values match the active filter used by the list and the save counts.
		   	 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setTitle( "Delete Client:");
		   	 alertDialogBuilder.setMessage("Are you Sure to Restore Client- "+CName+" & thier "+iPolicyCount+" Policies?");
		   	 alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		   		 public void onClick(DialogInterface dialog, int id) {
		   			String PrimaryKey;
					PrimaryKey=clsfunctions.GETSINGLEStr(db,"Select PrimeKey From FamilyMemberMaster Where MemberName="+DatabaseUtils.sqlEscapeString(CName));
					
					db.execSQL("Update Policies Set Status=NULL Where LA_Primekey="+PrimaryKey);
					db.execSQL("Update PoliciesGICN Set GPolicyStatus='Normal' Where GLA_Primekey="+PrimaryKey);
					
					
			    	Toast.makeText(getApplicationContext(), "Client- "+CName+" & thier "+iPolicyCount+" Policies Restored", Toast.LENGTH_SHORT).show();
				   	goBack();
		    }
		   });
		   	 alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		          dialog.dismiss();
		          }
		       });
		   	 
		   	 	alertDialogBuilder.show();
	  }
	  
   /************************* Connect Db *********************/
	  
	  private void connectDb(){
		  // Opens both files read-write from the fixed app path. Any exception is printed, and
		  // whichever handle was not yet set stays null.
		  try{
				String destPath = DB_PATH + DB_NAME;
				db = SQLiteDatabase.openDatabase(destPath, null, SQLiteDatabase.OPEN_READWRITE);
				dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null, SQLiteDatabase.OPEN_READWRITE);
				System.out.println("db open");
			}
			catch(Exception e){
				e.printStackTrace();
			}
	  }
	  /*********************** Go Back *********************/
	  
	  private void goBack() {
			// Resets the shared MyPolicies.ichanged flag and closes both databases before finish,
			// so no later code in this screen may touch db. Any exception is swallowed.
			try { 
				MyPolicies.ichanged = 0; 
				db.close();
				dbMaster.close();		
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			} catch (Exception e) {e.getStackTrace();  }
		}
	  
	  
	  /*********************** On Click Device key *********************/
	  
	  public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // The hardware back key takes the same route as the on-screen back button and consumes the
	    // event.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	      try { goBack(); return true; } catch (Exception e) {  }
	    }
	    return super.onKeyUp(keyCode, event);
	  }
	  
	  
	  /********************* Convert String to Date format *****************/
	  
	  public String ConvertToDate(String sdate) {
			// Expects a yyyy-MM-dd string of at least 10 characters and reorders it to dd-MM-yyyy;
			// a shorter or null input throws.
			return sdate.substring(8, 10) + "-"+ sdate.substring(5, 7) + "-"+ sdate.substring(0, 4);
		}
	  
	  /*********************** On Click Contact *********************/
	  
	  protected void onActivityResult(int reqCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
            	
            	if (data != null) {
            		// reqCode is not checked. The last path segment of the picked phone URI is
            		// used as the _id to read that entry's number (data1) and display_name.
            		String[] selectionArgs = {data.getData().getLastPathSegment() };
            		Cursor numbersCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            				new String[] {"data1", "display_name"}, "_id=?", selectionArgs, null);
            		if (numbersCursor != null) {
            			if (numbersCursor.getCount() > 0) {
            				numbersCursor.moveToFirst();
            				String contactNumber = numbersCursor.getString(numbersCursor.getColumnIndex("data1"));
            				String contactName = numbersCursor.getString(numbersCursor.getColumnIndex("display_name"));
            				// Strips dashes, spaces and a leading "+91" so that the field holds
            				// bare digits for the length check in save.
            				String digits = contactNumber.replace("-", "").replace("+91", "").replace(" ", "");
            				if (opt==1){
            				txtClientName.setText(contactName);
            				txtClientMobile.setText(digits.replace(" ", "").trim());
            				}
            				else
            				txtClientMobile.setText(digits.replace(" ", "").trim());
            			}
            			numbersCursor.close();
            		}
            	} else {
                    Log.w("TestActivity", "WARNING: Corrupted request response");
            	}
            } else if (resultCode == RESULT_CANCELED) {
                  Log.i("TestActivity", "Popup canceled by user.");
            } else {
                  Log.w("TestActivity", "WARNING: Unknown resultCode");
            }
    }
    
    /**
     * Plain information dialog. Its OK handler only applies the slide transition, and the button
     * press closes the dialog.
     */
    private void ShowDialogBox(String sMsg){
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setTitle( "Information");
   	 alertDialogBuilder.setMessage(sMsg);
   	 alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
 		public void onClick(DialogInterface dialog, int id) {
   		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
  }
	 });
   	alertDialogBuilder.show();
  }
}
