package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Loads a quote's rider choices and per-age requirement rows from datafile.sqlite into checkboxes
 * and text fields.
 */
public class KavachKundalEnterAmount extends Activity {

	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}
	private void connectDb() {
	    String file = DB_PATH + DB_NAME;
	    try {
	        // A failed open is only printed and leaves db unset.
	        db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READWRITE);
	        System.out.println("db open");
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	}
	private void connectDbMaster() {
	    String file = DB_PATH + MASTER_DB;
	    try {
	        dbMaster = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);
	        System.out.println("db open");
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	}
	private void goBack() {
		// Both databases are closed here before the activity finishes.
		db.close();
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {					
        	// Returning true without calling super keeps the default back handling from also
        	// running.
        	case KeyEvent.KEYCODE_BACK:
        		goBack();
        		return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    CheckBox chkDAB,chkADDB,chkTR,chkPWB,chkAge16,chkAge17,chkAge18,chkAge19,chkAge20,
	chkAge21,chkAge22,chkAge23,chkAge24,chkAge25;
    EditText txtAge16,txtAge17,txtAge18,txtAge19,txtAge20,
    txtAge21,txtAge22,txtAge23,txtAge24,txtAge25; 
    EditText txtPurpose16,txtPurpose17,txtPurpose18,txtPurpose19,txtPurpose20,
    txtPurpose21,txtPurpose22,txtPurpose23,txtPurpose24,txtPurpose25;
	void prcGetdata()
	{
		chkDAB.setChecked(false);
		chkADDB.setChecked(false);
		// parseInt throws on a non-numeric quote number before any query runs.
		String str = "Select * from PRChildFuture Where PrimeKey=" + Integer.parseInt(KavachKundal.QuoNo);
		Cursor cursor = db.rawQuery(str, null);
		int rc;
		rc = cursor.getCount();
		cursor.moveToFirst();
		// Only the first matching row is read. With no row, the boxes keep the states they had
		// after the reset above.
		if (rc > 0) {			
			// A column-9 value containing "917" clears all four rider boxes. Otherwise chkPWB is
			// left as it was.
			if (!cursor.getString(9).contains("917")) {
				// Column 7 checks at most one of the two boxes, so a value holding both digits,
				// such as "12", checks chkDAB only.
				if (cursor.getString(7).contains("1")) {
					chkDAB.setChecked(true);
				} else if (cursor.getString(7).contains("2")) {
					chkADDB.setChecked(true);
				}
				chkTR.setChecked(false);
				if (cursor.getString(8).contains("1")) {
					chkTR.setChecked(true);
				}
			} else {
				chkDAB.setChecked(false);
				chkADDB.setChecked(false);
				chkTR.setChecked(false);
				chkPWB.setChecked(false);	
			}
		}
		cursor.close();

		chkAge16.setChecked(false);
		chkAge17.setChecked(false);
		chkAge18.setChecked(false);
		chkAge19.setChecked(false);
		chkAge20.setChecked(false);
		chkAge21.setChecked(false);
		chkAge22.setChecked(false);
		chkAge23.setChecked(false);
		chkAge24.setChecked(false);
		chkAge25.setChecked(false);

		str = "Select * from PRChildFutureRequirement Where CF_Primekey=" + Integer.parseInt(KavachKundal.QuoNo);
		 cursor = db.rawQuery(str, null);
		 cursor.moveToFirst();
		 while (!cursor.isAfterLast()) {
			 // Ages match by substring in the order 16 to 25, so "216" lands on age 16, not 21. A
			 // later row for the same age overwrites its text, and text for unchecked ages is not
			 // cleared.
			 if (cursor.getString(2).contains("16")) {
				 chkAge16.setChecked(true);			 
				 txtAge16.setText(cursor.getString(3));
				 txtPurpose16.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("17")) {
					chkAge17.setChecked(true);			 
					txtAge17.setText(cursor.getString(3));
					txtPurpose17.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("18")) {
					chkAge18.setChecked(true);			 
					txtAge18.setText(cursor.getString(3));
					txtPurpose18.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("19")) {
					chkAge19.setChecked(true);			 
					txtAge19.setText(cursor.getString(3));
					txtPurpose19.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("20")) {
					chkAge20.setChecked(true);			 
					txtAge20.setText(cursor.getString(3));
					txtPurpose20.setText(cursor.getString(4));
				} else if (cursor.getString(2).contains("21")) {
					chkAge21.setChecked(true);			 
					txtAge21.setText(cursor.getString(3));
					txtPurpose21.setText(cursor.getString(4));
				} else if (cursor.getString(2).contains("22")) {
					chkAge22.setChecked(true);			 
					txtAge22.setText(cursor.getString(3));
					txtPurpose22.setText(cursor.getString(4));
				}else if (cursor.getString(2).contains("23")) {
					chkAge23.setChecked(true);			 
					txtAge23.setText(cursor.getString(3));
					txtPurpose23.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("24")) {
					chkAge24.setChecked(true);			 
					txtAge24.setText(cursor.getString(3));
					txtPurpose24.setText(cursor.getString(4));
				}
				else if (cursor.getString(2).contains("25")) {
					chkAge25.setChecked(true);			 
					txtAge25.setText(cursor.getString(3));
					txtPurpose25.setText(cursor.getString(4));
				}				
			    cursor.moveToNext(); 
		 }
		 cursor.close();
			
	 	
	}
}
