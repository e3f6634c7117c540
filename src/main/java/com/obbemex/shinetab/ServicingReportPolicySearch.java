/*
 * Lets the user choose one of five policy search options, enter either text or a date, and checks
 * the local SQLite database for a matching policy before opening ServicingReportResult. The
 * spinner listener stores the chosen position in id and switches between the text layout and the
 * date layout. The search handler reads id, builds a one-column query and passes it to
 * getSingleStr, which returns the first PrimeKey or "0". Only a nonzero key starts the result
 * screen, which receives the option number and the raw search value as extras.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

public class ServicingReportPolicySearch extends Activity {
	final Calendar c = Calendar.getInstance();
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog; no other id produces a dialog.
	 */
	static final int DATE_DIALOG_ID0 = 0;
	Spinner ItemSel;
	/**
	 * Picker state that drives the date button text and seeds the picker; mMonth runs 0 to 11
	 * while the text shows 1 to 12.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Today's date as captured when the screen opens or when option 3 is chosen, with mm one-based
	 * (1 to 12).
	 */
	int yyyy;
	int mm;
	int dd;
	Button btndtSearch;
	Button BtnSearch;
	TextView lblHead;
	TextView lblSearchValue;
	Databasehelper dbHandler = new Databasehelper(this);
	final Calendar c2 = Calendar.getInstance();

	int button_id = 0;
	String OptionValue;
	String OptionNo;
	/**
	 * Spinner position of the current search option, written by the selection listener and read by
	 * the search button; it starts at 0, the spinner's first item.
	 */
	int id;
	/**
	 * Order matters: each position 0 to 4 selects one branch in the listener and one in the search
	 * handler, so reordering entries changes which query runs.
	 */
	String[] Search_Option = { "Family Head", "Life Assured", "Mobile No",
			"Policy DOC", "Policy No." };
	/**
	 * Fixed path of the database file, opened here and opened again on every getSingleStr call.
	 */
	String myPath = "/data/data/com.obbemex.shinetab/databases/datafile.sqlite";
	SQLiteDatabase PSRdb;
	int Pid;
	/**
	 * Rebuilt on each search and selects PrimeKey only, since getSingleStr reads just column 0 of
	 * the first row.
	 */
	String QueryStr;
	LinearLayout lay1;
	LinearLayout lay2;
	Calendar cal;
	int client_age = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policysearch);

		lay1 = (LinearLayout) findViewById(R.id.layout_1);
		lay2 = (LinearLayout) findViewById(R.id.layout_2);
		lblSearchValue = (TextView) findViewById(R.id.txtSearchValue);
		lblHead = (TextView) findViewById(R.id.textview2);
		btndtSearch = (Button) findViewById(R.id.dtSearch_Date);
		BtnSearch = (Button) findViewById(R.id.btnSearch);
		ItemSel = (Spinner) findViewById(R.id.spinner1);

		// Seeds both date forms from today: mm is shifted to 1-12 for display.
		cal = Calendar.getInstance();
		yyyy = cal.get(Calendar.YEAR);
		mm = cal.get(Calendar.MONTH);
		mm = mm + 1;
		dd = cal.get(Calendar.DAY_OF_MONTH);
		mYear = yyyy;
		// mMonth is zero-based like the date picker's month
		mMonth = mm - 1;
		mDay = dd;

		// Pads day and month to two digits; for example day 5 becomes "05", and month index 0
		// becomes mm 1 and then "01".
		String rdd = (dd + "");
		if (rdd.length() == 1)
			rdd = "0" + rdd;
		String rmm = (mm + "");
		if (rmm.length() == 1)
			rmm = "0" + rmm;

		btndtSearch.setText(rdd + "-" + rmm + "-" + yyyy);
		// Rewrites the button from mDay, mMonth and mYear, replacing the text just set with the
		// same date followed by a space.
		updateDisplay();

		PSRdb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

		ArrayAdapter aa = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, Search_Option);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ItemSel.setAdapter(aa);

		ItemSel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Re-reads the selected position instead of using arg2; both give the index into
				// Search_Option.
				id = ItemSel.getSelectedItemPosition();
				if (id == 0) {
					lay1.setVisibility(View.VISIBLE);
					lay2.setVisibility(View.GONE);
					lblHead.setText("Enter Family Name");
					// Switching between text options clears the previous value, so text typed for
					// one option does not carry over to another.
					lblSearchValue.setText("");
					lblSearchValue.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				} else if (id == 1) {
					lay1.setVisibility(View.VISIBLE);
					lay2.setVisibility(View.GONE);
					lblHead.setText("Enter Name");
					lblSearchValue.setText("");
					lblSearchValue.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				} else if (id == 2) {
					lay1.setVisibility(View.VISIBLE);
					lay2.setVisibility(View.GONE);
					lblHead.setText("Enter Mobile");
					lblSearchValue.setText("");
					// Mobile number input is limited to a numeric keyboard, as is the policy
					// number input below.
					lblSearchValue.setInputType(InputType.TYPE_CLASS_NUMBER);

				} else if (id == 3) {
					// The date option hides the text layout, shows the date button and resets it
					// and the picker state to today.
					lay1.setVisibility(View.GONE);
					lay2.setVisibility(View.VISIBLE);
					lblHead.setText("Enter DOC");

					cal = Calendar.getInstance();
					yyyy = cal.get(Calendar.YEAR);
					mm = cal.get(Calendar.MONTH);
					mm = mm + 1;
					dd = cal.get(Calendar.DAY_OF_MONTH);
					mYear = yyyy;
					mMonth = mm - 1;
					mDay = dd;

					String rdd = (dd + "");
					if (rdd.length() == 1)
						rdd = "0" + rdd;
					String rmm = (mm + "");
					if (rmm.length() == 1)
						rmm = "0" + rmm;

					btndtSearch.setText(rdd + "-" + rmm + "-" + yyyy);

				} else if (id == 4) {
					lay1.setVisibility(View.VISIBLE);
					lay2.setVisibility(View.GONE);
					lblHead.setText("Enter Policy No.");
					lblSearchValue.setText("");
					lblSearchValue.setInputType(InputType.TYPE_CLASS_NUMBER);
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		ImageButton btnHeadBack = (ImageButton) findViewById(R.id.btnBackHeading);
		btnHeadBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ,
						R.anim.slide_out_righ);
			}
		});

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ,
						R.anim.slide_out_righ);
			}
		});

		BtnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Empty text stops the search only for options 0, 1 and 2; the date option always
				// has button text.
				if (id == 0 || id == 1 || id == 2) {
					if (lblSearchValue.getText().toString().length() == 0) {
						ShowDialogBox("Enter Search Text");
						return;
					}
				}

				Intent myIntent = new Intent(ServicingReportPolicySearch.this,
						ServicingReportResult.class);

				if (id == 0) // Select By Family Name
				{
					myIntent.putExtra("SearchOption", "0");
					myIntent.putExtra("SearchValue", lblSearchValue.getText().toString());
					
					// Walks FamilyMaster to FamilyMemberMaster to Policies: families whose name
					// contains the text, their members, then policies with one of those members as
					// LA_Primekey. Single quotes are doubled so that a'b becomes a''b inside the
					// SQL literal.
					QueryStr = "Select PrimeKey From Policies Where LA_Primekey in " +
							"(Select PrimeKey From FamilyMemberMaster Where " +
							"Family_PrimeKey in (Select PrimeKey From FamilyMaster Where FamilyName Like '%"
							+ lblSearchValue.getText().toString().replace("'", "''") + "%'))";
				} else if (id == 1) // Select By Memeber Name
				{
					myIntent.putExtra("SearchOption", "1");
					myIntent.putExtra("SearchValue", lblSearchValue.getText().toString());
					
					// Same policy lookup as option 0, but it matches member names directly.
					QueryStr = "Select PrimeKey From Policies Where LA_Primekey in " +
							"(Select PrimeKey From FamilyMemberMaster Where MemberName Like '%"
							+ lblSearchValue.getText().toString().replace("'", "''") + "%')";
				} else if (id == 2) // Select By Mobile no
				{
					myIntent.putExtra("SearchOption", "2");
					myIntent.putExtra("SearchValue", lblSearchValue.getText().toString());
					
					QueryStr = "Select PrimeKey From Policies Where LA_Primekey in " +
							"(Select PrimeKey From FamilyMemberMaster Where MobileNo Like '%"
							+ lblSearchValue.getText().toString().replace("'", "''") + "%')";
				} else if (id == 3) // Select By Policy DOC
				{
					myIntent.putExtra("SearchOption", "3");
					myIntent.putExtra("SearchValue", btndtSearch.getText().toString());
					
					// Both bounds are the same value returned by ConvertToSQLiteDate, so the range
					// matches only policies whose DOC equals that one value.
					QueryStr = "Select PrimeKey From Policies Where DOC Between '"
							+ dbHandler
							.ConvertToSQLiteDate(btndtSearch.getText()
									.toString())
							+ "' and '"
							+ dbHandler.ConvertToSQLiteDate(btndtSearch.getText()
									.toString()) + "'";
				} else if (id == 4) // Select By Policy No
				{
					myIntent.putExtra("SearchOption", "4");
					myIntent.putExtra("SearchValue", lblSearchValue.getText().toString());
					
					QueryStr = "Select PrimeKey From Policies Where PolicyNo Like '%"
							+ lblSearchValue.getText().toString().replace("'", "''") + "%'";
				}

				// A non-numeric PrimeKey would make parseInt throw NumberFormatException.
				Pid = Integer.parseInt(getSingleStr(QueryStr));

				// Only a nonzero key opens ServicingReportResult, with request code 0; the
				// slide-left transition below runs in both cases.
				if (Pid == 0) {
					ShowDialogBox("No record found.");
				} else {
					startActivityForResult(myIntent, 0);
				}
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);

			}
		});
	}

	/**
	 * Shows an information box whose single OK button only dismisses it.
	 */
	private void ShowDialogBox(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("Information");
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/**
	 * Opens the picker through the managed-dialog mechanism, which calls onCreateDialog for this
	 * id only on the first request and reuses that dialog afterwards.
	 */
	public void BtnChangedate(View v) {
		showDialog(DATE_DIALOG_ID0);
	}

	/**
	 * Formats the picker state as dd-MM-yyyy followed by a space, adding one to the zero-based
	 * month; for example mDay 7 and mMonth 2 give "07-03-" followed by the year.
	 */
	private void updateDisplay() {
		String rdd = (mDay + "");
		if (rdd.length() == 1)
			rdd = "0" + rdd;
		String rmm = ((mMonth + 1) + "");
		if (rmm.length() == 1)
			rmm = "0" + rmm;

		btndtSearch.setText(new StringBuilder().append(rdd).append("-")
				.append(rmm).append("-").append(mYear).append(" "));
	}

	/**
	 * monthOfYear is zero-based, the same range mMonth expects, so it is stored without adjustment
	 * before the button text is refreshed.
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	/**
	 * Builds the picker seeded with the current mYear, mMonth and mDay; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID0:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	/**
	 * Runs XSQL on a new connection (flags 0 is the read-write mode) and returns column 0 of the
	 * first row as text, or "0" when there are no rows.
	 */
	public String getSingleStr(String XSQL) {
		String sv;
		SQLiteDatabase myDataBase1 = SQLiteDatabase.openDatabase(myPath, null,
				0);

		Cursor cur = myDataBase1.rawQuery(XSQL, null);
		int rc = cur.getCount();
		// Calling moveToFirst on an empty cursor is harmless, because getString runs only when at
		// least one row exists.
		cur.moveToFirst();
		if (rc < 1)
			sv = "0";
		else
			sv = cur.getString(0);

		// The cursor and the connection are closed before the value is returned, so each call
		// releases what it opened.
		cur.close();
		myDataBase1.close();

		return sv;
	}

	/**
	 * Handles the back key on release: it finishes with the same right-slide transition as the
	 * back buttons and returns true so the key is not passed on.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.slide_in_righ,
					R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
