/*
 * Lets the user view and edit SMS texts kept in the SMSSetting table. Picking a spinner entry
 * loads the TextMessage whose PrimeKey equals the entry's position, and save writes the edited
 * text back to that row. Writes go through the Sdb field, which is opened in onCreate and
 * onRestart and closed in onStop. Reads open their own connection in getSingleStr.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

public class SMSSetting  extends Activity {
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	
	EditText txtSMS;
	SQLiteDatabase Sdb;
	Spinner Options;
	int SMSOption;
	BroadcastReceiver d;
	BroadcastReceiver r;
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.smssetting); 	
	       
	        txtSMS = (EditText) findViewById(R.id.txtSMS);
	        Options = (Spinner) findViewById(R.id.spinner1);
	       
	        Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
	        
	        // Entries come from R.array.SMSType, so their order must match the table keys:
	        // position 0 maps to PrimeKey=0 and position 1 to PrimeKey=1.
	        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.SMSType, android.R.layout.simple_spinner_item); 
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); Options.setAdapter(adapter);

	        ImageButton btnBack = findViewById(R.id.btnBackHeading);
	        btnBack.setOnClickListener(new View.OnClickListener() {


	            public void onClick(View v) {


	                finish();
	    			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	            }
	        });


	        Options.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	    		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	    			SMSOption = arg2;
	    			
	    			try{
		    			String sql = "Select TextMessage FROM SMSSetting Where PrimeKey="+SMSOption;
		    			String Result = getSingleStr(sql);
		    			// When no row has this key, getSingleStr returns "0", which passes this
		    			// check and is placed in the text box.
		    			if (Result!=""){
		    				txtSMS.setText(Result);
		    			}
		    			else{
		    				Toast.makeText(getBaseContext(), "No Data Found", 30).show();
		    			}
	    			}
	    			catch(Exception e){
	    				Toast.makeText(getBaseContext(), e.toString(), 30).show();
	    			}
					
				}
				public void onNothingSelected(AdapterView<?> arg0) {
				}
	        });

	        Button btnBackBottom = (Button) findViewById(R.id.btnBack);
	        btnBackBottom.setOnClickListener(new View.OnClickListener() {


	            public void onClick(View v) {


	                finish();
	    			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	            }
	        });
	        
	        Button btnsave = (Button) findViewById(R.id.btnsave);
	        btnsave.setOnClickListener(new View.OnClickListener() {


	            public void onClick(View v) {
	            	ContentValues values = new ContentValues();	
		    		
		    		values.put("TextMessage", txtSMS.getText().toString()); 	

		    		// Updates the row whose PrimeKey is the current position. If no such row
		    		// exists nothing changes, yet the dialog below still reports success.
		    		Sdb.update("SMSSetting", values, "PrimeKey="+SMSOption, null);		    		
		    		
		    		ShowDialogBox("SMS Updated");

	            }
        });
	  }

	  
		private void ShowDialogBox(String Message){
			AlertDialog.Builder d = new AlertDialog.Builder(this).setTitle(
					"Information");

			d.setMessage(Message);
			d.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			d.show();
		}

		/**
		 * Runs the query on a fresh connection and returns the first column of the first row, or
		 * "0" when there are no rows. A NULL column comes back as null.
		 */
		public String getSingleStr(String strSQL)
		{			
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);					
			Cursor cSumValue = db.rawQuery(strSQL, null);
			
			int SumPolicies = cSumValue.getCount();
			
			String ReturnValue = "0";

			cSumValue.moveToFirst();
			
			if (SumPolicies<1){
				cSumValue.close();
				ReturnValue="0";

			}
			
			else{
				ReturnValue = cSumValue.getString(0);
				cSumValue.close();
	
				
			}
			cSumValue.close();
			db.close();
			return ReturnValue;
			
		}

		@Override
		protected void onRestart() {
			super.onRestart();
			// onStop closed Sdb, so it is reopened here before the screen is shown again; saving
			// after returning depends on this.
			Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		}

		@Override
		protected void onStop() {
			try
			{
			// Errors from closing are ignored so that super.onStop always runs.
			Sdb.close();
			}
			catch (Exception e){

			}
			super.onStop();
		}
		
		public boolean onKeyUp(int keyCode, KeyEvent event)	
	    {
	  		// Back on key release finishes with the slide animation and returns true to skip the
	  		// default back handling.
	  		if (keyCode==KeyEvent.KEYCODE_BACK) 		
	  		{
	  			finish(); 
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				return true;}
	  		return super.onKeyUp(keyCode, event);
	  	}
		protected void attachBaseContext(Context newBase) {
            super.attachBaseContext(LocaleHelper.onAttach(newBase));
        }
}
