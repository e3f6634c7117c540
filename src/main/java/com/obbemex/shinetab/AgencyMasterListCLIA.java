/*
 * Shows the CLIA agents list, rebuilding its rows on every resume from the AgencyMasterCLIA table
 * with per-agent policy and starred-policy counts taken from PoliciesCLIA. The add button looks
 * up, in AgencyMaster, the agency whose code matches the one stored in SettingsCLIA. It then
 * starts the agent download screen with that agency's login details, but refuses when the stored
 * password is "12345". Tapping a row opens a two-button action dialog, and leaving the screen
 * plays a slide-right animation.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class AgencyMasterListCLIA extends Activity  {
	TextView lblHeading,lblAgencyList;
	LinearLayout btnAdd,btnBack;
	public ListView listview;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	final String DB_NAME = "datafile.sqlite";
	String curDate="";
	ArrayList<AgencyMasterListCLIA_ListViewItems> list = new ArrayList<AgencyMasterListCLIA_ListViewItems>();
	/**
	 * Static adapter, replaced on every reload; the item click handler reads the tapped item from
	 * it.
	 */
	static AgencyMasterListCLIAListAdapter adapter;
	CommonFunctions clsFunctions =new CommonFunctions();
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context through LocaleHelper before the activity uses it.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);		
        setContentView(R.layout.agencymasterlist);
        listview                    =        (ListView) findViewById(R.id.listview);
        lblHeading                    =        (TextView) findViewById(R.id.lblHeading);
        lblAgencyList                    =        (TextView) findViewById(R.id.lblDownloadAgent);
        lblHeading.setText("CLIA Agents List");
		btnAdd                =        (LinearLayout) findViewById(R.id.LayoutCocktailAddPlan);
		btnBack                =        (LinearLayout) findViewById(R.id.LayoutCocktailBack);
		// Loads the list here and again in onResume, which also runs on first start.
		loadpdffiles();
		Calendar      cal 			= Calendar.getInstance();
		int year      = cal.get(Calendar.YEAR);
		int month     = cal.get(Calendar.MONTH);
		month         = month + 1  ;
		int day       = cal.get(Calendar.DAY_OF_MONTH);
		// Builds a zero-padded day-month-year string: day 5 gives "05", adding month 3 gives
		// "05-3", whose length 4 triggers padding to "05-03", and the year is then appended.
		curDate		  = day+"";
		if(curDate.length()==1){curDate = "0"+day;}
		curDate+="-"+month;
		if(curDate.length()==4){curDate = curDate.substring(0,3)+"0"+month;}
		curDate+="-"+year;
		final ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) {
				    finish();
				    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				}
		 });
         btnAdd.setOnClickListener(new OnClickListener() {
		  	public void onClick(View v){
		  		Intent intent = new Intent(AgencyMasterListCLIA.this,NBDownloadCLIAAgents.class);
		  		intent.putExtra("Option", "NB");
		  		SQLiteDatabase db   = 		SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
		        // The code read from SettingsCLIA is bound as a query parameter.
		        Cursor cursor		=		db.rawQuery("SELECT * FROM AgencyMaster Where AgencyCode=?",new String[]{String.valueOf(clsFunctions.GETSINGLEStr(db, "Select AgencyCode From SettingsCLIA"))});
		        int rowcnt			=		cursor.getCount();
				cursor.moveToFirst();
				// With no matching agency, the download screen starts with only the "Option" extra
				// set.
				if(rowcnt>0){
					if(cursor.getString(6).equals("12345")){
						Toast.makeText(getBaseContext(), "Login Password must not be 12345.\nSet correct password in Agency Master.", Toast.LENGTH_LONG).show();
						return;
					}
					else{
						intent.putExtra("LoginId", cursor.getString(5));
						intent.putExtra("Pass",cursor.getString(6));
						intent.putExtra("DOB",cursor.getString(7));
						intent.putExtra("FromDate", "");
						intent.putExtra("ToDate", "");
						intent.putExtra("UseMPIN", "No");
					}
				}
				cursor.close();
				db.close();
				startActivityForResult(intent,0);
			}
       });
       btnBack.setOnClickListener(new OnClickListener() {
 		  	public void onClick(View v){
 				finish();
 				// Hides the keyboard using the add button's window token after finish has been
 				// requested.
 				InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
 				imm.hideSoftInputFromWindow(btnAdd.getWindowToken(),0);       			
 		  		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
 			}
        });
       listview.setOnItemClickListener(new OnItemClickListener() {				
 			@Override
 			public void onItemClick(AdapterView<?> arg0, View arg1, final int position,long arg3) {	
 			 	try{
 			 		showDialogeBox(AgencyMasterListCLIA.adapter.getItem(position));
 			   	}catch(Exception e){Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();}
 		  }
 		});
    }
    public void loadpdffiles()
    {
    	list.clear();
    	// Installs an empty adapter first, so the list is cleared before the query runs.
    	adapter = new AgencyMasterListCLIAListAdapter(AgencyMasterListCLIA.this,R.id.listview, list);
  	    listview.setAdapter(adapter);
          SQLiteDatabase db   =		SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
          Cursor cursor	=	db.rawQuery("SELECT PrimeKey,AgencyName,AgencyCode FROM AgencyMasterCLIA Where AgencyName not in ('Others') Order By PrimeKey",null);
          cursor.moveToFirst();
          // With no agents, the label switches to the download prompt, shown centred in maroon.
          if(cursor.getCount()==0)
           {
        	   lblAgencyList.setText(R.string.downloadagenttext);
        	   lblAgencyList.setTextColor(getResources().getColor(R.color.maroon));
        	   lblAgencyList.setGravity(Gravity.CENTER_HORIZONTAL);
           }
          
          while (!cursor.isAfterLast()) 
          {
 		        long PolicyCount = clsFunctions.GETSINGLEDbl(db, "Select Count(policyno) from PoliciesCLIA where Agency_Primekey="+cursor.getString(0));
 		        long StarPolicyCount = clsFunctions.GETSINGLEDbl(db, "Select Count(policyno) from PoliciesCLIA where policyno like '%*%' and Agency_Primekey='"+cursor.getString(0)+"'");
 		        // Names get a leading space, and a null agency code becomes an empty string so the
 		        // row label has text.
 		        list.add(new AgencyMasterListCLIA_ListViewItems(Long.parseLong(cursor.getString(0)),(" "+cursor.getString(1)),cursor.getString(2)==null?"":cursor.getString(2),(" "+PolicyCount)," "+StarPolicyCount));
 		        cursor.moveToNext();
          }
          cursor.close();
          db.close();
          adapter = new AgencyMasterListCLIAListAdapter(AgencyMasterListCLIA.this,R.id.listview, list);
	  	  listview.setAdapter(adapter);
    }
    @SuppressWarnings("unused")
	private void showDialogeBox(AgencyMasterListCLIA_ListViewItems item){
		 AlertDialog.Builder builder = new AlertDialog.Builder(AgencyMasterListCLIA.this);
		 builder.setTitle(item.AgencyName);
		 builder.setMessage("Select Action");
		 // Open only closes the dialog.
		 builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		 });
		 builder.setNegativeButton("Delete", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				loadpdffiles();
				dialog.cancel();
			}
		 });
		builder.show();
    }
    @Override
  	public boolean onKeyUp(int keyCode, KeyEvent event)
  	{
  	  // Handles Back on key release, finishing with the same slide animation as the header button.
  	  if(keyCode==KeyEvent.KEYCODE_BACK)
  	  {
  	       finish();
  	       overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
  	       return true;
  	  }
  	  else
  		  return super.onKeyUp(keyCode, event);
  	}
	@Override
  	public void onResume() {
          super.onResume();
           try{
        	   // Errors during the reload are printed, and the screen stays open.
        	   loadpdffiles();
          }catch(Exception e){e.printStackTrace();}
  	}
}
