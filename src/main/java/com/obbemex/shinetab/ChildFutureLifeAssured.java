/*
 * Collects the life assured's name, birth date or age, the plan and, for some plans, the
 * proposer's age for a child-plan quotation. It checks the age against plan limits read from a
 * SQLite database, hands the values to a CommonFunctions object, and then switches the parent tab
 * host to its second tab. onCreate opens the database, sets labels and the single plan entry from
 * KavachKundal.PlanNo, and seeds the date fields with today. In edit mode it also refills the
 * fields from stored PRChildFuture and Persons rows. The year, month and day fields are shared:
 * the date dialog writes all three, the age watcher rewrites year, and updateDobButton and
 * onCreateDialog read them.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.CommonFunctions;
import util.ActivityUtils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class ChildFutureLifeAssured extends Activity
{

	public EditText lifeAssuredName, lifeAssuredAge;

	public Button dobButton, 
	proceedButton; // proceed to childfutureenteramount

	public Spinner planSpinner;

	public ArrayList<String> planOptions = new ArrayList<String>();
	public ArrayAdapter<String> planAdapter = null;

	public TextView clientNameLabel;
	public TextView clientAgeLabel, proposerAgeLabel;
	public EditText proposerAge;

	public SQLiteDatabase db;

	/**
	 * Formats the stored date as dd/MM/yyyy plus a trailing space, padding one-digit parts with a
	 * zero. Month is stored zero-based as in Calendar, so it adds 1 first; day 5 and month 0 give
	 * "05/01/".
	 */
	public final void updateDobButton() {
		String day = this.day+"";
		if(day.length()==1)
			day = "0"+day;
		String month = ((this.month+1)+"");
		if(month.length()==1)
			month = "0"+month;

		dobButton.setText(day + "/" + month + "/"
				+ year + " ");
	}

	/**
	 * Stores the picked date in the shared fields. A date after now is rejected with a toast;
	 * otherwise the age is computed from the birth date up to today for the selected plan.
	 */
	public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			ChildFutureLifeAssured.this.year = year;
			month = monthOfYear;
			ChildFutureLifeAssured.this.day = dayOfMonth;

			int year1, month1, date1;
			Calendar c = Calendar.getInstance();
			year1 = c.get(Calendar.YEAR);
			month1 = c.get(Calendar.MONTH);
			date1 = c.get(Calendar.DAY_OF_MONTH);

			Calendar c1 = Calendar.getInstance();
			c1.set(ChildFutureLifeAssured.this.year,
					ChildFutureLifeAssured.this.month,
					ChildFutureLifeAssured.this.day);
			if (c1.after(c)) {
				Toast.makeText(
						ChildFutureLifeAssured.this.getBaseContext(),
						"Invalid DOB Date", Toast.LENGTH_SHORT).show();
			} else {
				// java.sql.Date.valueOf parses year-month-day text, so both months are shifted
				// from Calendar's zero-based value to 1–12.
				computedAge = calculator.fn2DateBetweenAge(
						db,java.sql.Date.valueOf(ChildFutureLifeAssured.this.year+"-"+(ChildFutureLifeAssured.this.month+1)+"-"+ChildFutureLifeAssured.this.day),java.sql.Date.valueOf(year1+"-"+(month1+1)+"-"+date1),
						selectedPlanNo);
			}
			updateDobButton();
			// When the date was rejected, computedAge keeps its last value (0 before any valid
			// pick), and the age box shows that.
			lifeAssuredAge.setText(""+computedAge);
			ChildFutureLifeAssured.this.year = year;
			updateDobButton();
		}
	};

	/**
	 * Built with this activity at field setup; it is used only when an edit-mode birth date is
	 * written onto the DOB button.
	 */
	public Databasehelper dateHelper = new Databasehelper(this);

	/**
	 * Birth date parts used by the button text and the picker; month follows Calendar's zero-based
	 * numbering.
	 */
	public int year;

	public int month;
	public int day;
	public int computedAge;

	public CommonFunctions calculator = new CommonFunctions();

	/**
	 * Overwritten by the spinner listener and again at proceed time, by matching a plan number
	 * inside the selected entry's text.
	 */
	public String selectedPlanNo = "917"; // default



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childfuturelifeassured);
		lifeAssuredAge = (EditText) findViewById(R.id.txtAge);
		proposerAge = (EditText) findViewById(R.id.txtProposerAge);

		dobButton = (Button) findViewById(R.id.btnDOB);
		lifeAssuredName = (EditText) findViewById(R.id.txtLifeAssured);
		planSpinner = (Spinner) findViewById(R.id.cmbUsingPlan);
		clientNameLabel = (TextView) findViewById(R.id.lblClientName);
		clientAgeLabel = (TextView) findViewById(R.id.lblClientAge);
		proposerAgeLabel = (TextView) findViewById(R.id.lblProposerAge);

		// code for database
		String path="/data/data/com.obbemex.shinetab/databases/";
		String myPath =path+ "datafile.sqlite";
		try {

			// Opens an existing database file read-write. A failure is only printed, so db stays
			// null.
			db = SQLiteDatabase.openDatabase(myPath,
					null,SQLiteDatabase.OPEN_READWRITE);

			System.out.println("db open");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Exactly one entry goes into the list, chosen by a substring of KavachKundal.PlanNo. Plan
		// 917 hides the proposer-age row. Plans 933 and 932 show it, but the two swap which label
		// reads "Child Age" and which reads "Proposer Age". If no number matches, the list stays
		// empty.
		if (KavachKundal.PlanNo.contains("917")) {
			// proposer and lifeassured as same
			planOptions.add("Table 917: Single Premium Endowment Plan");
			clientNameLabel.setText("Child Name");
			proposerAgeLabel.setVisibility(View.GONE);
			proposerAge.setVisibility(View.GONE);
		} else if(KavachKundal.PlanNo.contains("933")){
			planOptions.add("Table 933: Jeevan Lakshya");
			clientNameLabel.setText("Proposer Name");
			proposerAgeLabel.setVisibility(View.VISIBLE);
			proposerAgeLabel.setText("Child Age");
			clientAgeLabel.setText("Proposer Age");
			proposerAge.setVisibility(View.VISIBLE);
		}
		else if (KavachKundal.PlanNo.contains("932")) {
			planOptions.add("Table 932 & Table 934");
			clientNameLabel.setText("Proposer Name");
			proposerAgeLabel.setVisibility(View.VISIBLE);
			proposerAgeLabel.setText("Proposer Age");
			clientAgeLabel.setText("Child Age");
			proposerAge.setVisibility(View.VISIBLE);
		}
		planAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planOptions);
		planAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		planSpinner.setAdapter(planAdapter);
		planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (planSpinner.getSelectedItem().toString().contains("917")) {
					selectedPlanNo = "917";

				} else if (planSpinner.getSelectedItem().toString().contains("933")) {
					selectedPlanNo = "933";

				} else if (planSpinner.getSelectedItem().toString().contains("932")) {
					selectedPlanNo = "932";
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Seeds the shared date with today so the first picker and the button start there.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		updateDobButton();

		// retrive quotation from db
		if (KavachKundal.Type.contains("Edit")) {

			// Edit mode loads the quotation row keyed by KavachKundal.QuoNo. Its column 2 is the
			// Persons key of the life assured, column 3 the proposer's key, and column 9 the plan
			// number.
			Cursor c1 = db.rawQuery(
					"Select * from PRChildFuture Where PrimeKey=" + "" + KavachKundal.QuoNo
					+ "", null);
			int c1rows = c1.getCount();

			c1.moveToFirst();

			if (c1rows >= 1) {
				// life assured
				Cursor c2 = db
						.rawQuery(
								"SELECT * FROM Persons Where PrimeKey="
										+ c1.getString(2) + "", null);

				c2.moveToFirst();
				while (c2.isAfterLast() == false) {

					// Persons column 4 fills the name and column 8 the age, and column 6 is handed
					// to setDateFromCursor to set the DOB button.
					lifeAssuredName.setText(c2.getString(4));
					lifeAssuredAge.setText(c2.getString(8));
					ActivityUtils.setDateFromCursor(c2, 6, dateHelper, dobButton);

				}
				c2.close();
				
				//proposer age
				Cursor c3 = db
						.rawQuery("SELECT * FROM Persons Where PrimeKey="
								+ c1.getString(3) + "", null);

				c3.moveToFirst();
				while (c3.isAfterLast() == false) {

					// Only the proposer's age (column 8) is taken from the second Persons row.
					proposerAge.setText(c3.getString(8));
					c3.moveToNext();
				}
				c3.close();

				
				
				// Plan options are added again from the stored plan. The adapter is rebuilt and
				// position 0 is selected, so the entry added in the earlier KavachKundal.PlanNo
				// branch is the one shown.
				if (c1.getString(9).contains("917")) {
					// proposer and lifeassured as same
					planOptions.add("Table 917: Single Premium Endowment Plan");
					clientNameLabel.setText("Child Name");
					proposerAgeLabel.setVisibility(View.GONE);
					proposerAge.setVisibility(View.GONE);
				} else if(c1.getString(9).contains("933")){
					planOptions.add("Table 933: Jeevan Lakshya");
					clientNameLabel.setText("Proposer Name");
					proposerAgeLabel.setVisibility(View.VISIBLE);
					proposerAgeLabel.setText("Child Age");
					clientAgeLabel.setText("Proposer Age");
					proposerAge.setVisibility(View.VISIBLE);
				}
				else if (c1.getString(9).contains("932")) {
					planOptions.add("Table 932 & Table 934");
					clientNameLabel.setText("Proposer Name");
					proposerAgeLabel.setVisibility(View.VISIBLE);
					proposerAgeLabel.setText("Proposer Age");
					clientAgeLabel.setText("Child Age");
					proposerAge.setVisibility(View.VISIBLE);
				}
				planAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, planOptions);
				planAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				planSpinner.setAdapter(planAdapter);
				planSpinner.setSelection(0);
			}
		}

		dobButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				// Removing dialog 0 before showing it makes onCreateDialog build a new picker from
				// the current year, month and day, instead of reusing the cached one.
				removeDialog(0);
				ChildFutureLifeAssured.this.showDialog(0);

			}
		});

		lifeAssuredAge.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Typing an age sets the birth year to the current year minus that age and keeps
				// the stored day and month. Age 5 in year Y gives Y-5; an age of 0 leaves the
				// button as it was.
				if( lifeAssuredAge.getText().length()>=1)
				{
					final Calendar c = Calendar.getInstance();
					int year = c.get(Calendar.YEAR);
					String day = "" + ChildFutureLifeAssured.this.day;
					if (day.length() == 1)
						day = "0" + day;

					String month = "" + (ChildFutureLifeAssured.this.month + 1);
					if (month.length() == 1)
						month = "0" + month;
					if (Integer.parseInt(lifeAssuredAge.getText().toString()) > 0) {
						year = year	- Integer.parseInt(lifeAssuredAge.getText().toString());
						ChildFutureLifeAssured.this.year=year;
						dobButton.setText(day + "/" + month + "/" + year + " ");
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {


			}

			public void afterTextChanged(Editable s) {


			}
		});

		proceedButton = (Button) findViewById(R.id.btnProceed);
		proceedButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				// The plan number is read again from the spinner at click time, so the age query
				// uses the plan shown now.
				if (planSpinner.getSelectedItem().toString().contains("917")) {
					selectedPlanNo = "917";
				} else if (planSpinner.getSelectedItem().toString().contains("933")) {
					selectedPlanNo = "933";

				} else if (planSpinner.getSelectedItem().toString().contains("932")) {
					selectedPlanNo = "932";
				}
				String planNo = selectedPlanNo;
				if (validateInputs() == false) {

					return;
				}

				// do validations
				int minimumAge = 0;
				int maximumAge = 0;
				// Reads the plan's MinAge and MaxAge. When no row matches, a toast is shown and
				// both limits stay 0.
				String query = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"
						+ planNo + "'";
				Cursor c1 = db.rawQuery(query, null);

				if (c1.getCount() < 1) {
					Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
				} else {

					c1.moveToFirst();
					minimumAge = Integer.parseInt(c1.getString(0));
					maximumAge = Integer.parseInt(c1.getString(1));

				}
				int year1 = 0, month1 = 0, date1 = 0;
				int year2 = 0, month2 = 0, date2 = 0;
				int birthYear = 0;
				// The age is recomputed from the typed age, not from the DOB button. The birth
				// date is today's month and day in the year today minus the age, so age 5 becomes
				// a date exactly five years back, measured to today.
				if (planNo.contains("917") | planNo.contains("933") | planNo.contains("932")) {

					Calendar c = Calendar.getInstance();
					year1 = c.get(Calendar.YEAR);
					month1 = c.get(Calendar.MONTH) + 1;
					date1 = c.get(Calendar.DAY_OF_MONTH);
					birthYear = year1 - Integer.parseInt(lifeAssuredAge.getText().toString());

					date2 = date1;
					month2 = month1;
					year2 = year1;
				}

				// month1 and date1 serve as the birth month and day, so both dates share today's
				// month and day.
				int age = calculator.fn2DateBetweenAge(db, java.sql.Date.valueOf(birthYear+"-"+month1+"-"+date1), java.sql.Date.valueOf(year2+"-"+month2+"-"+date2),
						selectedPlanNo);

				if (lifeAssuredAge.getText().length() == 0) {
					Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
					return;
				} else if (age < minimumAge) {
					// For 917 or 932 the message is fixed text, whatever minimumAge holds; for
					// other plans it shows the limit from PlanMaster. The single | on booleans
					// evaluates both tests.
					Toast.makeText(
							getBaseContext(),
							planNo.contains("917")
									| planNo.contains("932") ? "Minimum Age should be 90 days"
											: "Minimum Age should be "
													+ minimumAge, Toast.LENGTH_LONG)
													.show();
					return;
				} else if (age > maximumAge) {
					Toast.makeText(getBaseContext(),
							"Maximum Age should be " + maximumAge, Toast.LENGTH_LONG).show();
					return;
				}

				// The same name is passed as both client and proposer name, and the plan number
				// goes through fnSetQuoNo.
				calculator.fnSetClientName(lifeAssuredName.getText().toString());
				calculator.fnSetClientDOB(dobButton.getText().toString());
				calculator.fnSetClientAge(lifeAssuredAge.getText().toString());//life assured age
				calculator.fnSetProposerName(lifeAssuredName.getText().toString());//for 2nd tab
				calculator.fnSetProposerAge(proposerAge.getText().toString());//pro age
				calculator.fnSetQuoNo(selectedPlanNo);// setting plan no

				try {
					ChildFutureEnterAmount enterAmount = ChildFutureEnterAmount.activeInstance;
				} catch (Exception e) {

					ActivityUtils.showExceptionToast(e,getBaseContext(), 1);
				}
				// Assumes this activity runs inside a TabActivity; getParent is cast and tab index
				// 1 becomes current.
				final TabActivity tabActivity = (TabActivity) getParent();
				final TabHost tabHost = tabActivity.getTabHost();
				tabHost.setCurrentTab(1);

			}



		});

	}
	@Override
	public boolean onKeyUp(final int keyCode, final android.view.KeyEvent event) {
		// The back key closes the database, finishes with a slide animation and returns true so
		// the event stops here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			db.close();
			finish();
			overridePendingTransition(R.anim.slide_in_righ,
					R.anim.slide_out_righ);

			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	/**
	 * Shows a toast for the first empty field, checking the name before the age, and returns
	 * false; it returns true only when both are non-empty.
	 */
	public boolean validateInputs() {
		if (lifeAssuredName.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Life Assured Name", Toast.LENGTH_LONG)
			.show();
			return false;
		} else if (lifeAssuredAge.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Life Assured Age", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}
	@Override
	public Dialog onCreateDialog(final int id) {
		// Only id 0 builds a dialog, a date picker opened at the shared year, month and day; any
		// other id gets null.
		switch (id) {
		case 0:
			System.out.println(year + "=" + month + "=" + day);
			return new DatePickerDialog(this, this.dateSetListener, ChildFutureLifeAssured.this.year,
					ChildFutureLifeAssured.this.month, ChildFutureLifeAssured.this.day);
		}
		return null;
	}

}
