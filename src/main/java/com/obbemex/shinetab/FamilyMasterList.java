/*
 * Shows family records from a local SQLite database in a list, filtered by the agency picked in a
 * spinner and by whether a family holds any policy, and narrows the loaded rows in memory as
 * search text is typed. onCreate opens the database, loads the list, fills the agency spinner and
 * wires listeners that reload through loadpdffiles with mode 0 (all families) or 1 (families with
 * no policy). Dialogs let the user add a family, delete families without policies, or start a
 * background merge of duplicate members. The open db handle, the loaded list and the selected
 * agency code AgencyCodi are shared by every handler, and goBack closes the handle as the screen
 * exits.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class FamilyMasterList extends Activity {
	LinearLayout LayProg;
	ProgressBar ProgBarH;
	ImageButton btnSearch;
	LinearLayout btnAdd;
	LinearLayout btnBack;
	/**
	 * Replaced with a new adapter each time the list is reloaded or the search text changes, never
	 * updated in place.
	 */
	static FamilyMasterListAdapter adapter;
	private static final String DB_NAME="datafile.sqlite";
	public static String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	public static ListView listview;
	TextView lblFamily;	
	SQLiteDatabase db;
	Spinner cmbAgency;
	/**
	 * AgencyCodi holds the code of the selected agency as looked up from its spinner name; it
	 * stays empty until the first selection, which loadpdffiles treats like "Select All" because
	 * its length is at most 1.
	 */
	String Category="",AgencyCodi="",StrSearch="";
	EditText txtSearch;
	Button btnDelete;	
	RadioButton rdoAllFamily,rdoNonMemberFamily;	
	final Context context= this;
	TextView txtmerge;
	ArrayList<String> arrayAgency= new ArrayList<String>();
    ArrayAdapter<String>adapterA=null;
    /**
     * list holds every row from the last loadpdffiles call; list4Search holds the subset matching
     * the search text and shares the same item objects.
     */
    ArrayList<FamilyMasterList_ListViewItems> list4Search=new ArrayList<FamilyMasterList_ListViewItems>();	
    ArrayList<FamilyMasterList_ListViewItems> list=new ArrayList<FamilyMasterList_ListViewItems>();	
    // Common Functions
    CommonFunctions clsFunctions=new CommonFunctions();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.familymasterlist);

		listview=(ListView)findViewById(R.id.listview);
		lblFamily=(TextView)findViewById(R.id.lblFamily);
		txtmerge=(TextView)findViewById(R.id.txtMerge);
		LayProg=(LinearLayout)findViewById(R.id.LayProg);
		ProgBarH=(ProgressBar)findViewById(R.id.ProgBarH);		
        btnAdd=(LinearLayout)findViewById(R.id.LayoutAddFamily);
        btnBack=(LinearLayout)findViewById(R.id.LayoutBack);
        cmbAgency=(Spinner)findViewById(R.id.cmbAgency);
        txtSearch=(EditText)findViewById(R.id.txtSearchText);
        btnDelete=(Button)findViewById(R.id.btnDelete);
        btnSearch=(ImageButton)findViewById(R.id.btnSearch);
        rdoAllFamily=(RadioButton)findViewById(R.id.rdoAllFamily);
        rdoNonMemberFamily=(RadioButton)findViewById(R.id.rdoNonMembers);        
		// Besides hiding the button, this visibility doubles as the mode flag the agency listener
		// reads to choose between loadpdffiles(1) and loadpdffiles(0).
		btnDelete.setVisibility(View.GONE);				
		// Must run before loadpdffiles and populateagency, because both query db at once.
		connectDb();
		// This first load runs with AgencyCodi still empty, so it lists every family without
		// agency filtering.
		loadpdffiles(0);
		populateagency();
		// adapterA stays null when AgencyMaster has no rows, so the spinner is left without a
		// selection; otherwise "Select All" is chosen, which populateagency always appends last.
		if(adapterA!=null)
			cmbAgency.setSelection(adapterA.getPosition("Select All"));
		rdoAllFamily.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The two radio buttons are paired by hand: checking one unchecks the other,
				// switches Delete on or off and reloads in the matching mode.
				if(rdoAllFamily.isChecked()){
					rdoNonMemberFamily.setChecked(false);
					btnDelete.setVisibility(View.GONE);
					loadpdffiles(0);
				}
			}
		});
		rdoNonMemberFamily.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(rdoNonMemberFamily.isChecked()){
					rdoAllFamily.setChecked(false);
					btnDelete.setVisibility(View.VISIBLE);
					loadpdffiles(1);
				}
			}
		});
		
		txtmerge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirms before merging because the merge deletes member and family rows for
				// good; the work itself runs in AsyncMergeFamily.
				AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle("Merge Policy Holder:");
				alert.setMessage("This action does single name entry for multiple policies with same name & dob, Are you sure to do this ?\n\nNote: This action can't be undo.");
				alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						new AsyncMergeFamily().execute();	
					}
				});
				alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
			}
		});
		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner shows agency names, so the name is turned into its AgencyCode
				// through AgencyMaster, placed between quotes as is; loadpdffiles reads the stored
				// code.
				AgencyCodi=cmbAgency.getSelectedItem().toString();				
				AgencyCodi=clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='"+AgencyCodi+"'");
				// A visible Delete button means the non-member view is active, so the reload keeps
				// that mode.
				if(btnDelete.isShown()){
					loadpdffiles(1);
				}
				else{
					loadpdffiles(0);
				}				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				// Hiding the box leaves its text in place, so any filtered list stays on screen
				// until the text is edited.
				if(txtSearch.isShown()){
					txtSearch.setVisibility(View.GONE);
				}
				else{
					txtSearch.setVisibility(View.VISIBLE);
					txtSearch.requestFocus();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0); 
				}
			}
		});
		txtSearch.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters only the rows already in list, with no database query, by
				// case-insensitive substring on FamilyName; for example "sha" matches "Ramesh
				// Shah", and clearing the text restores the full list and its count.
				if (txtSearch.getText().toString().length() > 0) {
					list4Search.clear();
					for (int i=0;i < list.size();i++){
						if ((list.get(i).FamilyName).toUpperCase().contains(txtSearch.getText().toString().toUpperCase())){
							list4Search.add(list.get(i));
						}
					}
					adapter = new FamilyMasterListAdapter(FamilyMasterList.this,R.id.listview, list4Search);
					lblFamily.setText("Family List: Records - " +adapter.getCount());
				    listview.setAdapter(adapter);
				}
				else{
					adapter = new FamilyMasterListAdapter(FamilyMasterList.this,R.id.listview, list);
					lblFamily.setText("Family List: Records - " +adapter.getCount());
					listview.setAdapter(adapter);
				}
				StrSearch=txtSearch.getText().toString();
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});	
		final ImageButton btnBackHeading=(ImageButton)findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				goBack();				 	        	 
			}
		});
			btnDelete.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					final AlertDialog alert = new AlertDialog.Builder(context).create();
					alert.setTitle("Are you sure ?");
					alert.setMessage("To Delete all Non Member Family Entry");
					alert.setButton2("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
						}});
					alert.setButton3("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Member rows are deleted before their family rows, because the second
							// statement removes the family keys the first one uses to find them.
							db.execSQL("Delete From FamilyMemberMaster Where Family_PrimeKey in (Select PrimeKey From FamilyMaster Where PrimeKey Not in (Select Family_PrimeKey From policies))");
							db.execSQL("Delete From FamilyMaster Where PrimeKey Not in (Select Family_PrimeKey From policies)");
							// Reloads in non-member mode so the emptied view reflects the
							// deletion.
							loadpdffiles(1);
							alert.dismiss();		
						}
					});				
					alert.show();						
				}
			});					
			btnAdd.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					final Dialog dialog= new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.familymaster);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageButton btnBack=(ImageButton)dialog.findViewById(R.id.btnBackHeading);
					final EditText txtFamilyHead=(EditText)dialog.findViewById(R.id.txtFamilyHead);
					final EditText txtMobileNo=(EditText)dialog.findViewById(R.id.txtMobileNo);
					final EditText txtAnnualIncome=(EditText)dialog.findViewById(R.id.txtAnnualIncome);
					btnBack.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					Button btnSave=(Button)dialog.findViewById(R.id.btnSave);
					Button btnBack1=(Button)dialog.findViewById(R.id.btnBack);
					btnSave.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							// Fields are checked in order, and the first empty one shows a toast
							// and stops the save.
							if(txtFamilyHead.getText().toString().length()==0){
								Toast.makeText(FamilyMasterList.this.getBaseContext(),"Enter Family Head", Toast.LENGTH_LONG).show();
								return;
							}
							else if(txtMobileNo.getText().toString().length()==0){
								Toast.makeText(FamilyMasterList.this.getBaseContext(),"Enter Mobile No", Toast.LENGTH_LONG).show();
								return;
							}
							else if(txtAnnualIncome.getText().toString().length()==0){
								Toast.makeText(FamilyMasterList.this.getBaseContext(),"Enter Annual Income", Toast.LENGTH_LONG).show();
								return;
							}
							// Checking Already Exist
							long PKVal=clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From FamilyMaster Where FamilyName='"+ txtFamilyHead.getText().toString().replace("'", "''") +"'");
							if(PKVal>0){
								Toast.makeText(context, "Family Head Name Allready Exist.", Toast.LENGTH_LONG).show();
								return;								
							}
							else{
								// get Max Family Primekey
								long fPrimekey=clsFunctions.GETSINGLEDbl(db, "Select max(PrimeKey) From FamilyMaster");
								fPrimekey+=1;
								String str="Insert into FamilyMaster " + "(PrimeKey" + "," + "FamilyName" + "," + "MobileNo" +"," + "Extra1)"+ 
								" Values(" + fPrimekey + "," + "'"+txtFamilyHead.getText().toString().replace("'", "''")+"'"+  "," + "'"+txtMobileNo.getText().toString().replace("'", "''")+"'" + "," +"'"+ txtAnnualIncome.getText().toString().replace("'", "''")+"'" +")";
								db.execSQL(str);
								Toast.makeText(getApplicationContext(), "Family Added Successfully", Toast.LENGTH_SHORT).show();								
								dialog.dismiss();							
								// After saving, the list always returns to the all-families view.
								loadpdffiles(0);
							}
						}
					});			
					btnBack1.setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							  imm.hideSoftInputFromWindow(txtFamilyHead.getWindowToken(), 0);
							  dialog.dismiss();
						}
					});
					dialog.show();
				}
			});			
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goBack();
				}
			});
		}
	
	/**
	 * Fills arrayAgency with AgencyName values in PrimeKey order and appends "Select All" as the
	 * last entry; with no rows it only shows a toast and clears the array, leaving the spinner's
	 * adapter unset.
	 */
	private void populateagency() 
	{
    	int n=0;
    	Cursor cur=db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey", null);
    	int count=cur.getCount();
        if (count< 1)
        {Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
    	arrayAgency.clear();
        }
        else
        {
        	if (cur != null)
        	{
        		arrayAgency.clear();
        		cur.moveToFirst();
        		n=0;
        		while (n<count)
	        	{
	        		arrayAgency.add(cur.getString(1));
	        		cur.moveToNext();
	        		n++;
	        	} 
        		 arrayAgency.add("Select All");
        	}
        	adapterA = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayAgency);
        	adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    	  
        	cmbAgency.setAdapter(adapterA);             		
        }     
    }
	/**
	 * Clears the list and sets an empty adapter first, so stale rows vanish while the query runs,
	 * then builds one query from the mode and AgencyCodi, counts each family's members and sets a
	 * fresh adapter.
	 */
	public void loadpdffiles(int isinsuredMember) {
		list.clear();
		adapter = new FamilyMasterListAdapter(FamilyMasterList.this,R.id.listview, list);
		listview.setAdapter(adapter);
		String selectquery="SELECT PrimeKey,FamilyName,MobileNo FROM FamilyMaster Where PrimeKey Not in (Select Family_PrimeKey From policies Union Select GFamily_PrimeKey From policiesGICN) Order By PrimeKey";
		/* It will select families that do not have any policies */
	    Cursor cur3=db.rawQuery(selectquery, null);
	    cur3.moveToFirst();
	    // When no family lacks a policy, the non-member view has nothing to show, so both radio
	    // buttons and Delete are hidden and mode 0 is forced.
	    if (cur3.getCount() <=0 )
	    {
	    	rdoAllFamily.setVisibility(View.GONE); 
	    	rdoNonMemberFamily.setVisibility(View.GONE);
	    	btnDelete.setVisibility(View.GONE);
	    	isinsuredMember=0;
	    }
	    cur3.close();
		// Mode 0 lists all families and mode 1 lists those with no policy in either table, both
		// sorted by name; any other value keeps the probe query sorted by PrimeKey.
		if (isinsuredMember==0){
			selectquery="SELECT PrimeKey,FamilyName,MobileNo FROM FamilyMaster Order By FamilyName";
		}
		else if (isinsuredMember==1){
			selectquery="SELECT PrimeKey,FamilyName,MobileNo FROM FamilyMaster Where PrimeKey Not in (Select Family_PrimeKey From policies Union Select GFamily_PrimeKey From policiesGICN) Order By FamilyName";
		}
		// Both sides of the non-short-circuit | are evaluated; when the code contains "Select All"
		// or has at most one character, such as the empty start value, the query chosen above is
		// kept.
		if (AgencyCodi.contains("Select All")| AgencyCodi.length()<=1 ){
			
		}
		else if (AgencyCodi.contains("Others") & isinsuredMember==0){
			// For an "Others" code, the agency key is looked up for a row whose code equals
			// AgencyCodi or the fixed literal code, and the families listed are those holding at
			// least one policy in either table under that key.
			selectquery = "SELECT PrimeKey,FamilyName,MobileNo FROM FamilyMaster Where PrimeKey in "
					+ "(Select Family_Primekey From Policies Where Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+ AgencyCodi +"' Or AgencyCode='123456789'")  
					+ " Union "
					+ "Select GFamily_Primekey From PoliciesGICN Where GAgency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+ AgencyCodi +"' Or AgencyCode='123456789'")
					+ ") Order by FamilyName";
		}
		else if (AgencyCodi.contains("Others") & isinsuredMember==1){
			 // This lists families holding no policy under that agency in either table; they may
			 // still have policies under other agencies.
			 selectquery="SELECT PrimeKey,FamilyName,MobileNo FROM FamilyMaster Where PrimeKey Not in "
			  		+ "(Select Family_PrimeKey From policies where Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+ AgencyCodi +"' Or AgencyCode='123456789'")  
			  		+" Union "
					  + "Select GFamily_PrimeKey From policiesGICN where GAgency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+ AgencyCodi +"' Or AgencyCode='123456789'") + ") Order By FamilyName";
		}
		else if (isinsuredMember==0){
			// For a specific agency in mode 0, only families holding a policy under that agency's
			// key in either table are listed.
			selectquery = "SELECT PrimeKey,FamilyName,MobileNo FROM FamilyMaster Where PrimeKey in "
					+ "(Select Family_Primekey From Policies Where Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+ AgencyCodi +"'")  
					+ " Union "
					+ "Select GFamily_Primekey From PoliciesGICN Where GAgency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+ AgencyCodi +"'")
					+ ") Order by FamilyName";
		}
		else if (isinsuredMember==1){
			// Mode 1 for a specific agency mirrors the "Others" case but matches only AgencyCodi.
			selectquery="SELECT PrimeKey,FamilyName,MobileNo FROM FamilyMaster Where PrimeKey Not in (Select Family_PrimeKey From policies where Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+ AgencyCodi +"'") +" Union Select GFamily_PrimeKey From policiesGICN where GAgency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+ AgencyCodi +"'") + ") Order by FamilyName";
		}
		Cursor cur=db.rawQuery(selectquery, null);
		cur.moveToFirst();
		// The label counts cursor rows before the loop; later search edits recount from the
		// adapter instead.
		lblFamily.setText("Family List: Records - " +cur.getCount());
		while(!cur.isAfterLast())
	    {
			try
			{
				// Members are counted from the insured and uninsured member tables and summed, so
				// 3 and 1 show as "Members: 4".
				long aa=clsFunctions.GETSINGLEDbl(db, "Select Count(*) from FamilyMemberMaster where Family_Primekey="+ cur.getString(0));
				long bb=clsFunctions.GETSINGLEDbl(db, "Select Count(*) from FamilyMemberMasterUninsured where Family_PrimeKey="+ cur.getString(0));
				// A null FamilyName is shown as "Null" and a null mobile as ten zeros; the mobile
				// and member texts are prefixed with localized labels here rather than in the
				// adapter.
				list.add(new FamilyMasterList_ListViewItems(Long.parseLong(cur.getString(0)),cur.getString(1)==null?"Null":cur.getString(1),getString(R.string.mobileno)+": "+ (cur.getString(2)==null?"0000000000":cur.getString(2)),getString(R.string.members)+": "+(aa+bb)));
				cur.moveToNext();
			}
			catch(Exception ex)
	        {
	        	ex.getStackTrace();
	        }
	    }
      	cur.close();
      	adapter = new FamilyMasterListAdapter(FamilyMasterList.this,R.id.listview, list);
		listview.setAdapter(adapter);
	}
	/**
	 * Opens the database read-write at the fixed path; a failure is only printed, leaving db null.
	 */
	private void connectDb()
	{
		String path=DB_PATH+DB_NAME;
		try
    	{
		db=SQLiteDatabase.openDatabase(path,null,SQLiteDatabase.OPEN_READWRITE);
		System.out.println("db open");
    	}
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}
	}
	/**
	 * Every exit path, the header button, the bottom back layout and the hardware back key, goes
	 * through here so the database is closed before the activity finishes.
	 */
	private void goBack() {
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish does not run as well.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
			return true;
		}
        return super.onKeyUp(keyCode, event);
    }
	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context passes through LocaleHelper.onAttach before being attached.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	// Merges family members that share the same name and date of birth
	class AsyncMergeFamily extends AsyncTask<String, String, String>{
		/**
		 * One entry per duplicate group of name, birth date and count; its size is the number
		 * reported as merged.
		 */
		ArrayList<FamilyMergeList> lst  = new ArrayList<>();
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			LayProg.setVisibility(View.VISIBLE);
			
		}
		@Override
		protected String doInBackground(String... aurl) 
		{
			try {
				int count=0;
				// The whole merge runs in one transaction, committed only when
				// setTransactionSuccessful is reached after every step.
				db.beginTransaction();
				ArrayList<String> Sqlmember= new ArrayList<String>();
				ArrayList<String> SqlPolicy= new ArrayList<String>();
				ArrayList<String> Sqlgicpolicy= new ArrayList<String>();
				// Finds each MemberName and R_DOB pair that appears on more than one member row;
				// two rows for the same name and date form one group with count 2.
				Cursor cur=db.rawQuery("SELECT MemberName,R_DOB,COUNT(*) FROM FamilyMemberMaster GROUP BY MemberName,R_DOB HAVING COUNT(*) > 1" , null);
				count=cur.getCount();
				ProgBarH.setMax(count);
				cur.moveToFirst();
				lst.clear();
				while(!cur.isAfterLast()){
					// Prefixing "" turns a null column into the string "null" before it is stored.
					lst.add(new FamilyMergeList(""+cur.getString(0) , ""+cur.getString(1) , ""+cur.getString(2)));
					cur.moveToNext();
				}
				cur.close();
				// Select records
				for (int i = 0; i < lst.size(); i++) {
					Sqlmember.clear();SqlPolicy.clear();Sqlgicpolicy.clear();  				
					// Member rows of the group are read in PrimeKey order, taking the first column
					// as the key, so the lowest key comes first and survives.
					cur=db.rawQuery("select * from FamilyMemberMaster where MemberName='"+lst.get(i).Name.replace("'", "''") +"' and R_DOB='"+ lst.get(i).R_DOB.replace("'", "''") +"' order by PrimeKey", null);
					cur.moveToFirst();			
					while(!cur.isAfterLast())
					{
						Sqlmember.add(cur.getString(0));
						cur.moveToNext();
					}
					cur.close();
					// The survivor's family key becomes the family for every policy repointed
					// below.
					String familyKey= clsFunctions.GETSINGLEStr(db, "Select Family_PrimeKey From FamilyMemberMaster Where PrimeKey="+ Sqlmember.get(0));
					// Deleting from Pricipal member
					for (int j = 0; j < Sqlmember.size(); j++) {
						// Deletes every group member except the survivor; with keys 7, 12 and 19,
						// row 7 stays and 12 and 19 go.
						if(!Sqlmember.get(j).equals(Sqlmember.get(0))){
							db.execSQL("delete from FamilyMemberMaster where PrimeKey="+ Sqlmember.get(j));
						}							
					}
					// The key list still includes the deleted members, so policies on any of them,
					// and the survivor's own, are collected by their first column.
					Cursor curPM=db.rawQuery("select * from Policies where LA_Primekey in ("+String.join(",",Sqlmember)+")", null);
					curPM.moveToFirst();
					while(!curPM.isAfterLast())
					{
						SqlPolicy.add(curPM.getString(0));
						curPM.moveToNext();						
					}
					curPM.close();
					// update policy table
					db.execSQL("update Policies set Family_Primekey="+ familyKey +" , LA_Primekey="+ Sqlmember.get(0) +" where PrimeKey in ("+String.join(",",SqlPolicy)+")");
					Cursor curPG=db.rawQuery("select * from PoliciesGICN where GLA_Primekey in ("+String.join(",",Sqlmember)+")", null);
					curPG.moveToFirst();
					while(!curPG.isAfterLast())
					{
						Sqlgicpolicy.add(curPG.getString(0));
						curPG.moveToNext();						
					}
					curPG.close();
					// update PoliciesGICN
					db.execSQL("update PoliciesGICN set GFamily_Primekey="+ familyKey +" , GLA_Primekey="+ Sqlmember.get(0) +" where GPrimeKey in ("+String.join(",",Sqlgicpolicy)+")");
					// Progress counts groups processed, against the maximum set to the group count
					// earlier.
					ProgBarH.setProgress(i+ 1);
				}
				// To delete family entry which not policy related
				db.execSQL("Delete From FamilyMemberMaster Where Family_PrimeKey in (Select PrimeKey From FamilyMaster Where PrimeKey Not in (Select Family_PrimeKey From policies Union Select GFamily_PrimeKey From policiesGICN))");
				db.execSQL("Delete From FamilyMaster Where PrimeKey Not in (Select Family_PrimeKey From policies Union Select GFamily_PrimeKey From policiesGICN)");
				db.setTransactionSuccessful();
				db.endTransaction();
			} catch (Exception e) {
				// Any exception is only logged, and the task still returns null.
				Log.d("MERGE FAMILY", "doInBackground: " +e.getMessage());
			}	            
			return null;
		}	
		@Override
		protected void onProgressUpdate(String... progress) 
		{
			Log.d("ANDRO_ASYNC",progress[0]);
		}
		@Override
		protected void onPostExecute(String unused) {
			// Hides the progress layout, reports the number of duplicate groups rather than
			// deleted rows, and reloads all families.
			if (LayProg.isShown())
			{
				LayProg.setVisibility(View.GONE);				
			}
			Toast.makeText(context, lst.size()+" Record(s) Merged", Toast.LENGTH_SHORT).show();
			loadpdffiles(0);				
		}
	}	

}
