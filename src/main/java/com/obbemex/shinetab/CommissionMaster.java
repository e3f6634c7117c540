/*
 * Lists the policies whose old FUP date falls in the current calendar month and totals their
 * commission, filtered by agency and by paid status. onCreate fills the agency spinner from
 * AgencyMaster and wires the radio group and spinner. Each change there calls refreshPolicies,
 * which rebuilds the query from the shared filter field and the spinner's selected text, turns
 * each kept row into a PolicyItem, and then replaces the message text and the list adapter. The
 * database handle is opened and closed once in onCreate and again on each refresh.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ui.policy.list.PolicyAdapter;
import ui.policy.list.PolicyItem;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CommissionMaster extends Activity {
	
	private ArrayList<PolicyItem> policies = new ArrayList<PolicyItem>();
	private PolicyAdapter adapter;
	/**
	 * filter holds All, Paid or Unpaid as set by the radio listener. The other strings are scratch
	 * values overwritten for every row in refreshPolicies.
	 */
	private String query, filter = "All", memberName, fupDate, docDate, agentName, commission, premium , planName, totalPrem, instn, lfee; 
	/**
	 * Reset to 0 at the start of each refresh, so it only ever covers the rows of the latest
	 * refresh.
	 */
	private long totalCommission = 0;
	TextView messageView;
	ImageButton backButton;
	ListView listView;
	RadioGroup radioGroup;
	Spinner agencySpinner;
	private ArrayList<String> agencyNames = new ArrayList<String>();
	private ArrayAdapter<String> agencyAdapter = null;
	
	Databasehelper binder = new Databasehelper(this);
	CommonFunctions calculator = new CommonFunctions();
	SQLiteDatabase db;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commission_master);
			
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		RadioButton radioAll = (RadioButton) findViewById(R.id.rdbAll);
		RadioButton radioPaid = (RadioButton) findViewById(R.id.rdbPaid);
		RadioButton radioUnpaid = (RadioButton) findViewById(R.id.rdbUnpaid);
		backButton = (ImageButton) findViewById(R.id.btnBackHeading);
		listView = (ListView) findViewById(R.id.listview);
		messageView = (TextView) findViewById(R.id.tvMsg);
		
		agencySpinner = (Spinner) findViewById(R.id.cmbAgency);
		String agencyQuery = "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey"; 

		// Opens the app's database file by its absolute path; it is closed again at the end of
		// onCreate.
		db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",	null,SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = db.rawQuery(agencyQuery, null);
		int recCount = cursor.getCount();
		// With no agencies, no adapter is attached and the spinner stays empty.
		if (recCount < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
			agencyNames.clear();
		} else {
			int i = 0;
			agencyNames.clear();
			// "Select All" is placed first so that setSelection(0) below picks it, and
			// refreshPolicies checks for this text to skip the agency condition. Agencies A and B
			// give the list [Select All, A, B].
			agencyNames.add("Select All");
			cursor.moveToFirst();
			// Reads exactly recCount rows and takes column 1, AgencyName, from each.
			while (i < recCount) {
				agencyNames.add(cursor.getString(1));
				cursor.moveToNext();
				i++;
			}

			agencyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, agencyNames);
			agencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			agencySpinner.setAdapter(agencyAdapter);
		}
		cursor.close();
		db.close();
		  
		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				CommissionMaster.this.finish();
				CommissionMaster.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged (RadioGroup group, int checkedId) {
				// Get the selected Radio Button
				RadioButton radioButton = (RadioButton) findViewById(checkedId);
				
				// The filter is chosen by the button's label text, so any label other than "All"
				// or "Paid" counts as Unpaid.
				if (radioButton.getText().toString().equals("All")) {
					filter = "All";
				} else if (radioButton.getText().toString().equals("Paid")) {
					filter = "Paid";
				} else {
					filter = "Unpaid";
				}
				
				refreshPolicies();
			}
		});
		
		agencySpinner.setSelection(0);
		agencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				refreshPolicies();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
	}
	
	private void refreshPolicies () {
		try {
			// Builds the first and last day of the current month as yyyy-MM-dd text. In March
			// 2024, Calendar.MONTH gives 2, plus 1 is 3, padded to "03", so the range is
			// 2024-03-01 to 2024-03-31.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH)+1;
			
			String fromDate = year + "-";
			String monthLength = month + "";
			String toDate;
			
			if (monthLength.length() == 1) {
				monthLength = "0" + month;
			}
			
			fromDate += monthLength + "-01";
			toDate = year + "-" + monthLength + "-";
			
			// December falls through to the final else and also gets 31. February gets 29 when the
			// year divides by 4, for example 2024.
			if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10) {
				toDate += "31";
			} else if (month == 2) {
				if (year % 4 == 0)
					toDate += "29";
				else
					toDate += "28";
			} else if (month == 4 || month == 6 || month == 9 || month == 11) {
				toDate += "30";
			} else {
				toDate += "31";
			}

			// The between test compares text, so it selects the month only when oldfup is stored
			// in the same yyyy-MM-dd form.
			query = "select * from CommissionFUPUpdate " +
					"where oldfup between '" + fromDate + "' and '" + toDate + "'";
			// The database handle is closed at the end of onCreate, so it is opened again for this
			// refresh and its agency lookup.
			db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite",	null,SQLiteDatabase.OPEN_READWRITE);
			// For a specific agency, two single-value lookups turn the agency name into its
			// AgencyCode and then into its PrimeKey. Single quotes in the name are doubled for the
			// SQL literal, so O'Neil becomes O''Neil.
			if (agencySpinner.getSelectedItem().toString().contains("Select All")) {
				query += " Order by oldfup";
			} else {
				query += " And Agency_Primekey=" + calculator.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='" + calculator.GETSINGLEStr(db,"SELECT AgencyCode FROM AgencyMaster Where AgencyName='" +agencySpinner.getSelectedItem().toString().replace("'", "''")+"'") + "'")
						+ " Order by oldfup";
			}

			Cursor cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			policies.clear();
			totalCommission = 0;
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			while (!cursor.isAfterLast()) {
				// The member name is found through the policy number in column 0: Policies gives
				// LA_Primekey, which is then looked up in FamilyMemberMaster.
				memberName = binder.getSingleStr(db, "select MemberName from FamilyMemberMaster where PrimeKey=(select LA_Primekey from Policies where PolicyNo='" + cursor.getString(0) + "')");
				agentName = binder.ConvetModefrmiNT(cursor.getString(4));
				fupDate = "FUP:  " + binder.ConvertToDate(cursor.getString(3));
				docDate = "DOC: " + binder.ConvertToDate(cursor.getString(1));
				planName = "Plan: " + cursor.getString(5) + "-" + cursor.getString(6) + "/" + cursor.getString(7);
				premium = "Premium: " + '\u20B9' + " " + calculator.fnIntwithComma(cursor.getString(8));
				lfee = "Late Fee : " + '\u20B9' + " " + calculator.fnIntwithComma(cursor.getString(11));
				instn = "Pending Inst. : " + cursor.getString(13);
				totalPrem = "Total Premium: " + '\u20B9' + " " + calculator.fnIntwithComma(cursor.getString(12));
				commission = "Commission: " + '\u20B9' + " " + calculator.fnIntwithComma(cursor.getString(10));
				// The total adds column 10 of each row the Paid or Unpaid filter keeps. A non-numeric
				// value throws and ends the refresh in the catch below.
				int before = policies.size();
				
				if (filter.equals("All")) {
					policies.add(new PolicyItem(cursor.getString(0) + " (" + agentName + ")", memberName, fupDate, premium, docDate, commission, cursor.getString(9), planName, totalPrem, instn, lfee));
				} else if (filter.equals("Paid")) {
					// Both dates pass through ConvertToDate, have their dashes turned into
					// slashes, and are parsed as dd/MM/yyyy. A parse failure throws, which ends
					// the refresh before the message and adapter are updated.
					DateTime oldfup = DateTime.parse(binder.ConvertToDate(cursor.getString(2)).replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
					DateTime currfup = DateTime.parse(binder.ConvertToDate(cursor.getString(3)).replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
					
					// Paid means the current FUP has moved past the old one. Old 10/03/2024 with
					// current 10/04/2024 is kept; equal dates are not.
					if (!currfup.equals(oldfup) && currfup.isAfter(oldfup)) {
						policies.add(new PolicyItem(cursor.getString(0) + " (" + agentName + ")", memberName, fupDate, premium, docDate, commission, cursor.getString(9), planName, totalPrem, instn, lfee));
					}
				} else if (filter.equals("Unpaid")) {
					DateTime oldfup = DateTime.parse(binder.ConvertToDate(cursor.getString(2)).replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
					DateTime currfup = DateTime.parse(binder.ConvertToDate(cursor.getString(3)).replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
					
					// Unpaid is the exact complement of Paid: the current FUP is equal to the old
					// one or earlier than it.
					if (currfup.equals(oldfup) || currfup.isBefore(oldfup)) {
						policies.add(new PolicyItem(cursor.getString(0) + " (" + agentName + ")", memberName, fupDate, premium, docDate, commission, cursor.getString(9), planName, totalPrem, instn, lfee));
					}
				}
				if (policies.size() > before) totalCommission += Long.parseLong(cursor.getString(10));
				cursor.moveToNext();
			}

			cursor.close();
			db.close();
			
			// The count is the number of rows the filter kept, and the label depends on the
			// filter.
			if (filter.equals("All")) {
				messageView.setText(policies.size() + " Policies\nAppx. Commission: " + '\u20B9' + " " + calculator.fnIntwithComma((totalCommission + "")) + "/-");
			} else if (filter.equals("Paid")) {
				messageView.setText(policies.size() + " Policies\nPaid Commission: " + '\u20B9' + " " + calculator.fnIntwithComma((totalCommission + "")) + "/-");
			} else if (filter.equals("Unpaid")) {
				messageView.setText(policies.size() + " Policies\nUnpaid Commission: " + '\u20B9' + " " + calculator.fnIntwithComma((totalCommission + "")) + "/-");
			}
			
			// A new adapter is built on each refresh over the same policies list that was just
			// refilled.
			adapter = new PolicyAdapter(this, R.id.listview, policies, db);
			listView.setAdapter(adapter);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The hardware back key finishes the activity with the same slide animation as the header back
	 * button.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}
		return super.onKeyUp(keyCode, event);
	}
}
