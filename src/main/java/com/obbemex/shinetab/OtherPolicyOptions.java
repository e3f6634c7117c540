/*
 * Shows three buttons that each open the same agency-picker dialog and, on submit, look up the
 * chosen agency's login id, password and birth date in the local AgencyMaster table. These values
 * go to OtherPoliciesFUPUpdateeBiz along with an "Option" extra ("BirthDate", "FUP" or "Address")
 * that tells that screen which update to perform. All three dialogs share the db handle opened in
 * onCreate and the cmbselAgency field, which populateagency fills. Each dialog must assign
 * cmbselAgency before calling populateagency. Submitting, or pressing back, closes the database
 * and finishes this activity.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class OtherPolicyOptions extends Activity {
	/**
	 * Joined to give the full path of an existing app database; it is opened read-write without a
	 * create flag, so the file must already be there.
	 */
	String DB_PATH="/data/data/com.obbemex.shinetab/databases/",DB_NAME="datafile.sqlite";
	SQLiteDatabase db;
	/**
	 * Reassigned to the spinner of whichever dialog was opened last; populateagency and the submit
	 * handlers always act on that one.
	 */
	Spinner cmbselAgency;Databasehelper dbHandler=new Databasehelper(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherpolicyupdateoptions);
        // Permits all work on the main thread, because every rawQuery in this class runs directly
        // in click handlers and onCreate.
        StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();StrictMode.setThreadPolicy(policy);
        // The one connection used by every query here; prcGoBack and onKeyUp close it when the
        // screen ends.
        db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
        Button btnBirthdate = (Button)findViewById(R.id.btnBirthdateUpdate);
        btnBirthdate.setOnClickListener(new OnClickListener() {
		public void onClick(View v1) {final Dialog dialog=new Dialog(OtherPolicyOptions.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);dialog.setContentView(R.layout.onlineenterpolicy);
			// The policy-number field is hidden below, but it still supplies the window token the
			// Cancel handler uses to dismiss the soft keyboard.
			final EditText txtPNo=(EditText)dialog.findViewById(R.id.txtPolicyNo);cmbselAgency=(Spinner)dialog.findViewById(R.id.cmbAgency);
			LinearLayout LayAgency=(LinearLayout)dialog.findViewById(R.id.LayAgency); LinearLayout LayPolicyNo=(LinearLayout)dialog.findViewById(R.id.LayPolicyNo);
			// Shows only the agency row, then fills the spinner; this call must follow the
			// cmbselAgency assignment above, or the adapter would land on a previous dialog's
			// spinner.
			LayAgency.setVisibility(View.VISIBLE);LayPolicyNo.setVisibility(View.GONE);populateagency();
			Button btnSubmit = (Button)dialog.findViewById(R.id.btnSubmit);btnSubmit.setOnClickListener(new OnClickListener() {
			// A null selection means populateagency found no agencies and set no adapter, so
			// nothing is submitted. The query matches by display name, and only the first matching
			// row is read.
			public void onClick(View v2) {if (cmbselAgency.getSelectedItem()==null) {return;}Cursor c;c=db.rawQuery("Select LoginId,LoginPwd,DOB from AgencyMaster Where AgencyName=?", new String[]{cmbselAgency.getSelectedItem().toString()});
			// If no row matches, the handler returns and leaves the dialog open, with no message
			// to the user.
			int iRows=0;iRows=c.getCount();c.moveToFirst();if (iRows<1) {return;}Intent nextScreen = new Intent(OtherPolicyOptions.this, OtherPoliciesFUPUpdateeBiz.class);
			nextScreen.putExtra("Option", "BirthDate");
			// Each column is trimmed before it is passed on; a null column would make trim throw
			// here.
			nextScreen.putExtra("LoginId",c.getString(0).trim());nextScreen.putExtra("Pass",c.getString(1).trim());
			nextScreen.putExtra("DOB",c.getString(2).trim());nextScreen.putExtra("FromDate","01/01/1947");nextScreen.putExtra("ToDate","01/01/2100");nextScreen.putExtra("UseMPIN", "No");
			// prcGoBack closes the database and finishes this activity right after the launch. The
			// dialog is dismissed afterwards, so this screen does not stay on the back stack.
			startActivityForResult(nextScreen, 0);prcGoBack();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);					            	
			dialog.dismiss();					         
			}
			});
			
			Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new OnClickListener() {public void onClick(View v1) {
			// Hides the keyboard before dismissing, so it does not linger over the activity once
			// the dialog is gone.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);imm.hideSoftInputFromWindow(txtPNo.getWindowToken(), 0);dialog.dismiss();}
			});
			dialog.show();
		}
		});
        Button btnFUP = (Button)findViewById(R.id.btnFUPUpdate);
        btnFUP.setOnClickListener(new OnClickListener() {
		public void onClick(View v1) {final Dialog dialog=new Dialog(OtherPolicyOptions.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);dialog.setContentView(R.layout.onlineenterpolicy);
			final EditText txtPNo=(EditText)dialog.findViewById(R.id.txtPolicyNo);cmbselAgency=(Spinner)dialog.findViewById(R.id.cmbAgency);
			LinearLayout LayAgency=(LinearLayout)dialog.findViewById(R.id.LayAgency); LinearLayout LayPolicyNo=(LinearLayout)dialog.findViewById(R.id.LayPolicyNo);
			LayAgency.setVisibility(View.VISIBLE);LayPolicyNo.setVisibility(View.GONE);populateagency();
			Button btnSubmit = (Button)dialog.findViewById(R.id.btnSubmit);btnSubmit.setOnClickListener(new OnClickListener() {
			// Same flow as the birth-date button; only the Option extra below differs.
			public void onClick(View v2) {if (cmbselAgency.getSelectedItem()==null) {return;}Cursor c;c=db.rawQuery("Select LoginId,LoginPwd,DOB from AgencyMaster Where AgencyName=?", new String[]{cmbselAgency.getSelectedItem().toString()});
			int iRows=0;iRows=c.getCount();c.moveToFirst();if (iRows<1) {return;}Intent nextScreen = new Intent(OtherPolicyOptions.this, OtherPoliciesFUPUpdateeBiz.class);
			nextScreen.putExtra("Option", "FUP");
			nextScreen.putExtra("LoginId",c.getString(0).trim());nextScreen.putExtra("Pass",c.getString(1).trim());
			nextScreen.putExtra("DOB",c.getString(2).trim());nextScreen.putExtra("FromDate","01/01/1947");nextScreen.putExtra("ToDate","01/01/2100");nextScreen.putExtra("UseMPIN", "No");
			startActivityForResult(nextScreen, 0);prcGoBack();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);					            	
			dialog.dismiss();					         
			}
			});
			
			Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new OnClickListener() {public void onClick(View v1) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);imm.hideSoftInputFromWindow(txtPNo.getWindowToken(), 0);dialog.dismiss();}
			});
			dialog.show();										
		}
		});
        Button btnAddress = (Button)findViewById(R.id.btnAddressUpdate);
        btnAddress.setOnClickListener(new OnClickListener() {
		public void onClick(View v1) {final Dialog dialog=new Dialog(OtherPolicyOptions.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);dialog.setContentView(R.layout.onlineenterpolicy);
			final EditText txtPNo=(EditText)dialog.findViewById(R.id.txtPolicyNo);cmbselAgency=(Spinner)dialog.findViewById(R.id.cmbAgency);
			LinearLayout LayAgency=(LinearLayout)dialog.findViewById(R.id.LayAgency); LinearLayout LayPolicyNo=(LinearLayout)dialog.findViewById(R.id.LayPolicyNo);
			LayAgency.setVisibility(View.VISIBLE);LayPolicyNo.setVisibility(View.GONE);populateagency();
			Button btnSubmit = (Button)dialog.findViewById(R.id.btnSubmit);btnSubmit.setOnClickListener(new OnClickListener() {
			// Same flow again, sending "Address" as the Option extra.
			public void onClick(View v2) {if (cmbselAgency.getSelectedItem()==null) {return;}Cursor c;c=db.rawQuery("Select LoginId,LoginPwd,DOB from AgencyMaster Where AgencyName=?", new String[]{cmbselAgency.getSelectedItem().toString()});
			int iRows=0;iRows=c.getCount();c.moveToFirst();if (iRows<1) {return;}Intent nextScreen = new Intent(OtherPolicyOptions.this, OtherPoliciesFUPUpdateeBiz.class);
			nextScreen.putExtra("Option", "Address");
			nextScreen.putExtra("LoginId",c.getString(0).trim());nextScreen.putExtra("Pass",c.getString(1).trim());
			nextScreen.putExtra("DOB",c.getString(2).trim());nextScreen.putExtra("FromDate","01/01/1947");nextScreen.putExtra("ToDate","01/01/2100");nextScreen.putExtra("UseMPIN", "No");
			startActivityForResult(nextScreen, 0);prcGoBack();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);					            	
			dialog.dismiss();					         
			}
			});
			
			Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new OnClickListener() {public void onClick(View v1) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);imm.hideSoftInputFromWindow(txtPNo.getWindowToken(), 0);dialog.dismiss();}
			});
			dialog.show();					
		}
		});

	}
	/**
	 * Shared exit path: it checks isOpen first so that a second close does nothing, then finishes
	 * with the reverse slide animation.
	 */
	private void prcGoBack() {if(db.isOpen()) {db.close();}finish();overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);}
	/**
	 * Backing list for the spinner adapter; it is cleared and refilled on every populateagency
	 * call, so entries never pile up across dialogs.
	 */
	ArrayList<String> arrayAgency=new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	private void populateagency() {int iRows=0;Cursor c=null;
		// The 'Others' and 'Servicing' entries are left out, and PrimeKey order fixes the spinner
		// order. For example, keys 1,2,3 named A, Others, B give the list [A, B].
		c=db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName not in ('Others','Servicing') Order By PrimeKey", null);iRows=c.getCount();
		// On an empty result, only a toast is shown and no adapter is set, so the new dialog's
		// spinner stays empty and its submit does nothing.
		if (iRows<1) {Toast.makeText(getBaseContext(), "Agency Not Found",Toast.LENGTH_SHORT).show();arrayAgency.clear();}else {
		// Walks the cursor row by row for exactly getCount steps, taking column 1 (AgencyName);
		// column 0 is read only for ordering.
		arrayAgency.clear();c.moveToFirst();for(int A=0;A<iRows;A++){arrayAgency.add(c.getString(1));c.moveToNext();}
		adapterA=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayAgency);
		// A new adapter is built each time and attached to whichever spinner cmbselAgency
		// currently refers to.
		adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);cmbselAgency.setAdapter(adapterA);}
	}
	/**
	 * Handles the back key on key-up; it mirrors prcGoBack so the database is closed however the
	 * screen is left, and it returns true so the default back handling does not also run.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {if(db.isOpen()) {db.close();}finish();overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);return true;}
		return super.onKeyUp(keyCode, msg);
	}
}
