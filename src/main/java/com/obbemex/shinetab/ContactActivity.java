/*
 * Builds a list of insured family members from the local SQLite policy database and labels each
 * one by whether their mobile appears in the device contacts and among WhatsApp-linked contacts.
 * onCreate opens the database and fills the agency spinner. A search click, or any agency change
 * after the first search, starts AsyncLoanContact. Its worker pass reads policy rows into
 * templist, collects WhatsApp numbers into WHlist and contact numbers into NClist, then compares
 * each normalized policy mobile against both to fill list. The worker writes the progress fields
 * iStep, iProgress and iTotal, and onProgressUpdate reads them; onPostExecute hands list and the
 * open db to ContactListView_CustomAdapter.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ContactActivity extends Activity {
	// constants
	 private static final String DB_NAME="datafile.sqlite";
	    // database variables
	    private SQLiteDatabase db;
	  /**
	   * Directory of this package's databases; the full path is DB_PATH + DB_NAME.
	   */
	  public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	// Global Variables
	static public int isRun = 0;
	/**
	 * Set to this activity in onCreate; the WhatsApp lookup gets its ContentResolver through it.
	 */
	Context context;

	CommonFunctions clsFunctions = new CommonFunctions();

	// Layout Variables
	ImageButton btnBackHeading;
	Button btnSearch;
	TextView txtmsg,lblTotal;
	ProgressBar progress;
	ListView listView;
	TextView lblPercent;
	Spinner cmbAgency;
	LinearLayout LayoutProgress,LayoutSearch;
	/**
	 * Replaced by a new adapter in onPostExecute after every run.
	 */
	ContactListView_CustomAdapter adapter;
	// ArrayList
	ArrayList<ContactListItems> list = new ArrayList<ContactListItems>();
	/**
	 * Raw policy rows from the database query, before classification; cleared at the start of each
	 * run.
	 */
	ArrayList<ContactListItems> templist = new ArrayList<ContactListItems>();
	/**
	 * Written by the worker thread and shown by onProgressUpdate: iProgress is the current cursor
	 * or list position, and iTotal is the row count of the current pass.
	 */
	int	iProgress=0,iTotal=0;
	/**
	 * Step label appended to the loading message; set to II before the contacts pass and to III
	 * before classification.
	 */
	String iStep="I";
	/**
	 * Spinner entries: "Select All" followed by each AgencyName in PrimeKey order, filled by
	 * populateagency.
	 */
	ArrayList<String> arrayAgency = new ArrayList<String>();
	ArrayAdapter<String> adapterA=null;
	
	/**
	 * Normalized mobiles of contacts linked to a WhatsApp account type.
	 */
	ArrayList<String> WHlist = new ArrayList<String>();
	/**
	 * Mobiles of every phone entry in the device contacts.
	 */
	ArrayList<String> NClist = new ArrayList<String>();
	// set to 1 once a search has been started; agency changes then reload the list
	int check=0;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		
		context=this;
		
		btnBackHeading=(ImageButton)findViewById(R.id.btnBackHeading);
		cmbAgency=(Spinner)findViewById(R.id.cmbAgency);
		lblTotal=(TextView)findViewById(R.id.lblTotal);
		txtmsg=(TextView)findViewById(R.id.lblMsg);
		
		LayoutProgress=(LinearLayout)findViewById(R.id.LayoutProgress);
		
		listView=(ListView)findViewById(R.id.listView);
		
		LayoutSearch=(LinearLayout)findViewById(R.id.LayoutSearch);
		btnSearch=(Button)findViewById(R.id.btnSearch);
		
		progress=(ProgressBar)findViewById(R.id.progress);
		lblPercent=(TextView)findViewById(R.id.lblPercent);
		
		//Create db and connect to it
		connectDb();
		
		// Needs db, so it must run after connectDb; it also sets the spinner adapter before the
		// selection listener below is attached.
		populateagency();
		
	btnBackHeading.setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View v) {
		    		goBack();
		    	}
		    });	
	cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
			// Before the first search check is 0, so a selection starts no load; afterwards each
			// agency change resets the totals shown and reloads.
			if(check==1)
			{
				lblTotal.setText("0 Policies");
				progress.setProgress(0);
				lblPercent.setText("0%");
				
				// A new task per change; onPreExecute disables the spinner, so no further change
				// can be made until onPostExecute enables it again.
				new AsyncLoanContact().execute();
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}    
	});
	btnSearch.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			
			// Turns on agency-change reloads from now on.
			check=1;
			
			new AsyncLoanContact().execute();
			
		}
	});

}
		/**
		 * Fills NClist with every phone number of every device contact that has one. Numbers
		 * longer than ten characters lose spaces and "+91", with no further trimming here. Any
		 * exception ends the scan without output and leaves NClist partly filled.
		 */
		private void ImportNCContacts()
		{
			try
			{
				NClist.clear();
				
				ContentResolver cr = getContentResolver();
				
				Cursor cur = cr.query(
						ContactsContract.Contacts.CONTENT_URI, null,
						null, null, null);
		 
				// A null cursor counts as zero contacts, so the loop is skipped.
				int contactsCount = (cur != null) ? cur.getCount() : 0;
		 
				if (contactsCount > 0) {
					while (cur != null && cur.moveToNext()) {
		 
						String id = cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts._ID));
		 
						String name = cur.getString(cur
								.getColumnIndex(
										ContactsContract.Contacts.DISPLAY_NAME));
		 
						// Only contacts flagged as having a phone number get the per-contact Phone
						// query.
						if (cur.getInt(cur
										.getColumnIndex(
												ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
						 
						Cursor	pCur = cr.query(
									ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?",
									new String[] { id }, null);
							while (pCur.moveToNext()) {
							
								String phoneNo = pCur.getString(pCur.getColumnIndex(
										ContactsContract.CommonDataKinds.Phone.NUMBER));
								// Example: "+91 12345 67890" (15 characters) becomes "1234567890";
								// numbers of ten characters or fewer are kept as read.
								if(phoneNo.length()>10)
									phoneNo=	phoneNo.replace(" ", "").replace("+91", "");
								NClist.add(""+phoneNo);
							}
							pCur.close();
						}
					}
				}
				
				if(cur!=null){
					cur.close();
				}
		 	}
			catch(Exception er)
			{
				er.getStackTrace();	
			}	
		}	
		/**
		 * Returns true when the package manager knows the name and false on NameNotFoundException;
		 * other exceptions reach the caller.
		 */
		private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
		    try {
		    	 packageManager.getPackageInfo(packagename, 0);
		        return true;
		    } catch (PackageManager.NameNotFoundException e) {
		        return false;
		    }
		}
		/**
		 * Fills WHlist with the first phone number of each raw contact that has the WhatsApp
		 * Business account type when that app is installed, or the WhatsApp account type
		 * otherwise. It also sets the progress bar maximum and iTotal to the raw contact count.
		 */
		private void ImportWHContacts()
		{
			try {
				WHlist.clear();
				Cursor phones;
				ContentResolver cr = context.getContentResolver();
				
				// Only one account type is queried; when the business app is installed, raw
				// contacts of the other type are not read.
				if( isPackageInstalled ("com.whatsapp.w4b", getApplicationContext(). getPackageManager()))
					phones	= cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID}, ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?", new String[]{"com.whatsapp.w4b"}, null);
				else
					phones	= cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID}, ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?", new String[]{"com.whatsapp"}, null);

				progress.setMax(phones.getCount());
				iTotal=phones.getCount();
				
				// moveToFirst is needed because the do-while reads the current row before
				// advancing.
				if(phones!=null && phones.getCount() > 0 && phones.moveToFirst()){
			    	String id;
			    	
			    	do {
			        id = phones.getString(phones.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
			        if(id!=null){
			            Cursor mobileOnly = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
			            
			            
			            
			            if(mobileOnly!=null){
			                
			            	 // Only the first Phone row of each contact is taken.
			            	 mobileOnly.moveToFirst();
			                 String contact_id = mobileOnly.getString(mobileOnly.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			                 String display_name = mobileOnly.getString(mobileOnly.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));         
			                 String mobileTxt = mobileOnly.getString(mobileOnly.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			                 mobileOnly.close();
			                 //Strip spaces and the +91 prefix from long numbers
			                 if(mobileTxt.length()>10)
								   mobileTxt=	mobileTxt.replace(" ", "").replace("+91", "");
			                 
			                
			                 WHlist.add(""+mobileTxt);
			            }
			        }
			        // Records the zero-based row position; this method publishes no progress
			        // update itself.
			        iProgress=phones.getPosition();
			    } while (phones.moveToNext());
			    phones.close();		
				}
		 	}
			catch(Exception er)
			{
				er.printStackTrace();
			}	
		}	
		/**
		 * Runs the load. onPreExecute locks the spinner and shows the progress panel.
		 * doInBackground builds list in three passes on a worker thread. onProgressUpdate shows
		 * the shared counters, and onPostExecute binds list to a new adapter. Parameters and the
		 * result value are not used.
		 */
		class AsyncLoanContact extends AsyncTask<String, String, String> {
	    	@Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // Disabling the spinner keeps its listener from starting an overlapping run while
	            // this one loads.
	            cmbAgency.setEnabled(false);
	            LayoutProgress.setVisibility(View.VISIBLE);
	        }
	    	 @Override
			protected String doInBackground(String... params) {
			    	try{
			    		// Assigns a fresh list object rather than calling clear(), so the adapter
			    		// from the previous run keeps its own list until onPostExecute replaces
			    		// it.
			    		list = new ArrayList<ContactListItems>();
			    		templist.clear();
			    		// Joins each family member to their policies; columns 0, 1 and 2 are read
			    		// below as policy number, name and mobile.
			    		String qry="select PolicyNo,MemberName,MobileNo from FamilyMemberMaster,Policies where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
			    		String qryWhr="";
			    		// "Select All", or an entry of one character or less, applies no agency
			    		// filter. The spinner holds AgencyName values, and the lookup compares
			    		// them to AgencyName.
			    		if(!(cmbAgency.getSelectedItem().toString().contains("Select All")|cmbAgency.getSelectedItem().toString().length()<=1)){
			    			// An entry containing "Others" also matches the agency with a fixed
			    			// AgencyCode; the value GETSINGLEDbl returns for the lookup becomes
			    			// the Agency_Primekey to compare.
			    			if(cmbAgency.getSelectedItem().toString().contains("Others")){
			    				// Doubling single quotes keeps an agency name that contains an
			    				// apostrophe inside the SQL string literal.
			    				qryWhr=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"' Or AgencyCode='123456789'");
			    			}	
			    			else
			    				qryWhr=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"'");
			    				
			    		}
			    		
			    		qry+=qryWhr;
			    		Cursor cursor=db.rawQuery(qry,null);
			    		int count=cursor.getCount();
						// On an empty result moveToFirst leaves the cursor after the last row, so
						// the loop runs zero times.
						cursor.moveToFirst();
						while(cursor.isAfterLast() == false){
							
							String mobile=cursor.getString(2);
							
							// Long mobiles are normalized to match the contact numbers. "+91 12345
							// 67890" loses spaces and "+91" to become "1234567890". "911234567890"
							// (12 characters, no plus) is unchanged by the replaces and drops its
							// first two characters to become "1234567890". Mobiles of ten
							// characters or fewer are kept as read.
							if(cursor.getString(2).length()>10){
								mobile=	cursor.getString(2).replace(" ", "").replace("+91", "");
								 if(mobile.length()>10)
									mobile = mobile.substring(2);
							}
							
							// Status starts empty; it is read back only as a prefix in pass III.
							templist.add(new ContactListItems(""+cursor.getString(0),""+cursor.getString(1),""+mobile,""+""));
					        cursor.moveToNext(); 
						}
					    
						cursor.close();
						
						
						//Import whatsapp contacts
						try {
							// Runs the same lookup as ImportWHContacts, except that a contact with
							// no Phone row is skipped and numbers get the same two-step trimming
							// as the policy mobiles, so equal numbers compare equal.
							WHlist.clear();
							Cursor phones;
							ContentResolver cr = context.getContentResolver();
							
							if( isPackageInstalled ("com.whatsapp.w4b", getApplicationContext(). getPackageManager()))
								phones	= cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID}, ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?", new String[]{"com.whatsapp.w4b"}, null);
							else
								phones	= cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID}, ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?", new String[]{"com.whatsapp"}, null);

							// Progress maximum and iTotal now count WhatsApp raw contacts.
							progress.setMax(phones.getCount());
							iTotal=phones.getCount();
							
							if(phones!=null && phones.getCount() > 0 && phones.moveToFirst()){
						    	String id;
						    	
						    	do {
						        id = phones.getString(phones.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
						        if(id!=null){
						            Cursor mobileOnly = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
						            
						            
						            
						            // An empty Phone result closes the cursor and adds nothing.
						            if(mobileOnly!=null && !mobileOnly.moveToFirst())
						            	mobileOnly.close();
						            else if(mobileOnly!=null){
						                
						            	 mobileOnly.moveToFirst();
						                 String contact_id = mobileOnly.getString(mobileOnly.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
						                 String display_name = mobileOnly.getString(mobileOnly.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));         
						                 String mobileTxt = mobileOnly.getString(mobileOnly.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						                 mobileOnly.close();
						                 //Strip spaces and the +91 prefix from long numbers
						                 if(mobileTxt.length()>10){
											   mobileTxt=	mobileTxt.replace(" ", "").replace("+91", "");
											   if(mobileTxt.length()>10)
												   mobileTxt = mobileTxt.substring(2);
						                 }
						                 
						                
						                 WHlist.add(""+mobileTxt);
						            }
						        }
						        iProgress=phones.getPosition();
						        // Each raw contact row publishes one update; onProgressUpdate
						        // reads iProgress and iTotal rather than the passed string.
						        publishProgress("");
						    } while (phones.moveToNext());
						    phones.close();		
							}
						}
					 	catch(Exception er)
						{
							er.printStackTrace();
						}	
						//Import In Contact Details
						try
						{
							iStep="II";
							NClist.clear();
							
							ContentResolver cr = getContentResolver();
							
							Cursor cur = cr.query(
									ContactsContract.Contacts.CONTENT_URI, null,
									null, null, null);
							
							// Progress maximum and iTotal are reset to the device contact count.
							progress.setMax(cur.getCount());
							iTotal=cur.getCount();
							
							int contactsCount = (cur != null) ? cur.getCount() : 0;
					 
							if (contactsCount > 0) {
								while (cur != null && cur.moveToNext()) {
					 
									String id = cur.getString(cur
											.getColumnIndex(ContactsContract.Contacts._ID));
					 
									String name = cur.getString(cur
											.getColumnIndex(
													ContactsContract.Contacts.DISPLAY_NAME));
					 
									if (cur.getInt(cur
													.getColumnIndex(
															ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
									 
									Cursor	pCur = cr.query(
												ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
											null,
												ContactsContract.CommonDataKinds.Phone.CONTACT_ID
														+ " = ?",
												new String[] { id }, null);
										while (pCur.moveToNext()) {
										
											String phoneNo = pCur.getString(pCur.getColumnIndex(
													ContactsContract.CommonDataKinds.Phone.NUMBER));
											// Same trimming as for policy mobiles, so a contact
											// saved as "+91 12345 67890" and a policy mobile of
											// "911234567890" both become "1234567890".
											if(phoneNo.length()>10){
												phoneNo=	phoneNo.replace(" ", "").replace("+91", "");
												if(phoneNo.length()>10)
													phoneNo = phoneNo.substring(2);
											}
											NClist.add(""+phoneNo);
										}
										pCur.close();
									}
									iProgress=cur.getPosition();
									publishProgress("");
								}
							}
							
							if(cur!=null){
								cur.close();
							}
					 	}
						catch(Exception er)
						{
							// A failure here leaves NClist with whatever was read, and the run
							// continues to pass III.
							er.getStackTrace();	
						}	
						// Pass III: progress now counts policy rows.
						iStep="III";
						progress.setMax(templist.size());
						
						iTotal=templist.size();
						
						 for (int i = 0; i < templist.size(); i++) {
							 try {
								 // Each row waits 10 ms before its update, so 200 policy rows add
								 // at least two seconds.
								 Thread.sleep(10);
						      
								 iProgress=i;
						    
						        publishProgress("");
							 } catch (InterruptedException e) {
					                e.printStackTrace();
					            }
						    

							// A mobile of ten zeros or one containing "*" gets the status "Not In
							// MyPolicies" and is not compared with either list.
							if(templist.get(i).Mobile.equals("0000000000") || templist.get(i).Mobile.contains("*"))
							{	
								list.add(new ContactListItems(""+templist.get(i).PolicyNo,""+templist.get(i).Name,""+templist.get(i).Mobile,"Not In MyPolicies"));
							}
							else
							{
								 // With W meaning the number is in WHlist and N meaning it is in
								 // NClist: not W and N gives "In Contact/Not On Whatsapp". Not W
								 // and not N, or W and not N, give "Not In Contact/Not On
								 // Whatsapp" after the empty Status. W and N adds no row, so such
								 // policies are left out of list and of the total.
								 if( (!WHlist.contains(templist.get(i).Mobile)) && (NClist.contains(templist.get(i).Mobile)))
								 {
									 list.add(new ContactListItems(""+templist.get(i).PolicyNo,""+templist.get(i).Name,""+templist.get(i).Mobile,"In Contact/Not On Whatsapp"));
								 }
								 else if( !(WHlist.contains(templist.get(i).Mobile)) || !(NClist.contains(templist.get(i).Mobile)))
								 {
									 list.add(new ContactListItems(""+templist.get(i).PolicyNo,""+templist.get(i).Name,""+templist.get(i).Mobile,templist.get(i).Status+"Not In Contact/Not On Whatsapp"));
								 }							
							}
						 }
						 
			         
			    	 } catch (Exception e) {
						// Any exception ends the work with list holding the rows added so far;
						// onPostExecute still runs.
						e.getStackTrace();	
					}
			     return null;
				     
			    }
	    	 protected void onProgressUpdate(String... progre) {
				 
	    		 // Runs on the UI thread and shows the latest shared counters.
	    		 txtmsg.setText("Loading Policy Contacts.. Please wait..."+iStep);
	    		 progress.setProgress(iProgress);
	    		 // Integer percentage, e.g. 45 of 200 gives 22%. A zero iTotal shows as 0%.
	    		 lblPercent.setText((iTotal>0 ? (iProgress*100)/iTotal : 0)+"%");
	    	 }
		     /**
		      * Runs on the UI thread after the work ends: re-enables the spinner, hides the
		      * progress and search panels, and shows the count.
		      */
		     protected void onPostExecute(String string) {
		    	 cmbAgency.setEnabled(true);
		    	 if(LayoutProgress.isShown()){
		    		 LayoutProgress.setVisibility(View.GONE);
		    		}
		    	 if(LayoutSearch.isShown()){
		    		 LayoutSearch.setVisibility(View.GONE);
		    		}
		    	 
		    	 // The count leaves out policies dropped in pass III.
		    	 lblTotal.setText(list.size()+" Policies found");
		    	 // A new adapter is built over this run's list object. It shares this
		    	 // activity's db handle.
		    	 adapter = new ContactListView_CustomAdapter(ContactActivity.this, R.id.listView, list,db);
					listView.setAdapter(adapter);
		     }
	    }
	    /**
	     * Opens the existing file read-write; if the open throws, the error is printed and db
	     * stays unset.
	     */
	    private void connectDb(){
	    	try
	    	{
		        db=SQLiteDatabase.openDatabase(DB_PATH+ DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		        System.out.println("db open");
	    	}
	    	catch(Exception er)
	    	{
	    		er.printStackTrace();
	    	}
	    }
	    /**
	     * Closes db before finishing, so it must run only when leaving this screen; the slide
	     * animation follows finish().
	     */
	    private void goBack(){
	    	db.close();
	    	finish();
			overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
	    }
		/**
		 * Reads every agency in PrimeKey order into arrayAgency after a leading "Select All", then
		 * binds it to the spinner. With no agencies it shows a toast, clears the list and sets no
		 * adapter.
		 */
		private void populateagency() {
			Cursor cursor = db.rawQuery(
					"SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey",null);
			
			int rowCount=cursor.getCount();
			if(rowCount<1)
			{
				Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
				arrayAgency.clear();
			} 
			else 
			{
				if (cursor != null) {
					arrayAgency.clear();
					arrayAgency.add("Select All");
					
					int j = 0;
					// moving our cursor to first position
					cursor.moveToFirst();
				
					// Reads exactly rowCount rows, the count taken from the same cursor.
					while (j < rowCount) {
						arrayAgency.add(cursor.getString(1));
						// move to next row
						cursor.moveToNext();
						j++;
					}
				}
				// Initializing an ArrayAdapter
				 adapterA = new ArrayAdapter<String>(
						this,android.R.layout.simple_spinner_item, arrayAgency);
				adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbAgency.setAdapter(adapterA);
			}
			cursor.close();
		}

		@Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	    	// Back on key release runs goBack, so db is closed before the activity finishes;
	    	// returning true stops the default handling.
	    	if(keyCode==KeyEvent.KEYCODE_BACK){
	    		goBack();
	    		return true;
	    	}
	    	return super.onKeyUp(keyCode, event);
	    }
		@Override
	    protected void attachBaseContext(Context base) {
	        // The base context goes through LocaleHelper.onAttach before the activity uses it.
	        super.attachBaseContext(LocaleHelper.onAttach(base));
	    }
}
