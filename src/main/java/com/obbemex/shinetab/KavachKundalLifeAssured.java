/*
 * Collects the life-assured details for one of three plan tables (917, 933 or 932), chosen by the
 * static KavachKundal.PlanNo, and passes them on before moving the hosting tab view to its second
 * tab. onCreate opens a read-write data database and a read-only master database, relabels the
 * form for the plan and language, and in edit mode fills it from stored rows. The age field and
 * the date-of-birth button share mYear, mMonth and mDay: typing an age rewrites the birth year,
 * and picking a date recomputes the age. The Next button checks the name, then checks the age
 * against PlanMaster limits, before handing the values to CommonFunctions.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

public class KavachKundalLifeAssured extends Activity {

	EditText txtAge, txtLifeAssured, txtProposerAge;
	TextView lblClientName, lblChildAge, lblProposerAge;
	Button DOBDate;
	/**
	 * age holds the last result of findAge. mYear, mMonth and mDay hold the date shown on DOBDate,
	 * with mMonth zero-based as Calendar gives it.
	 */
	private int age, mYear, mMonth, mDay;
	Spinner cmbUsingPlan;
	static final int DATE_DIALOG_ID = 0;
	Button BtnNext;

	private SQLiteDatabase db, dbMaster;
	/**
	 * Both databases are opened by full path: connectDb and connectDbMaster join DB_PATH with the
	 * file name.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	ArrayList<String> arrayUsePlan = new ArrayList<String>();
	ArrayAdapter<String> adapterUsingPlan = null;
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsfunctions = new CommonFunctions();
	/**
	 * Plan code sent to the age check and stored as the quotation number. It starts as 917 and is
	 * reset from the spinner text on selection and on Next.
	 */
	String Planid = "917";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childfuturelifeassured);
		txtAge = (EditText) findViewById(R.id.txtAge);
		txtProposerAge = (EditText) findViewById(R.id.txtProposerAge);
		DOBDate = (Button) findViewById(R.id.btnDOB);
		txtLifeAssured = (EditText) findViewById(R.id.txtLifeAssured);
		cmbUsingPlan = (Spinner) findViewById(R.id.cmbUsingPlan);
		lblClientName = (TextView) findViewById(R.id.lblClientName);
		lblChildAge = (TextView) findViewById(R.id.lblClientAge);
		lblProposerAge = (TextView) findViewById(R.id.lblProposerAge);

		// Both databases must be open before prcGetdata and the age check, which query db and
		// dbMaster. If opening fails, the field stays null and only a stack trace is printed.
		connectDb();
		connectDbMaster();

		// The plan branch decides the field labels, the single spinner entry and whether the
		// proposer age row shows. Hindi labels are used when the locale language contains "hi".
		// For 933 the two age labels are swapped compared with 932.
		if (KavachKundal.PlanNo.contains("917")) {
			if (LocaleHelper.getLanguage(this).contains("hi")) {
				lblClientName.setText("बच्चे का नाम");
			} else {
				lblClientName.setText("Child Name");
			}

			arrayUsePlan.add("Table 917: Single Premium Endowment Plan");
			lblProposerAge.setVisibility(View.GONE);
			txtProposerAge.setVisibility(View.GONE);
		} else if (KavachKundal.PlanNo.contains("933")) {

			if (LocaleHelper.getLanguage(this).contains("hi")) {
				lblClientName.setText("प्रस्तावक का नाम");
				lblProposerAge.setText("बच्चे की उम्र");
				lblChildAge.setText("प्रस्तावक की उम्र");

			} else {
				lblClientName.setText("Proposer Name");
				lblProposerAge.setText("Child Age");
				lblChildAge.setText("Proposer Age");

			}
			arrayUsePlan.add("Table 933: Jeevan Lakshya");

			lblProposerAge.setVisibility(View.VISIBLE);
			txtProposerAge.setVisibility(View.VISIBLE);
		} else if (KavachKundal.PlanNo.contains("932")) {
			if (LocaleHelper.getLanguage(this).contains("hi")) {
				lblClientName.setText("बच्चे का नाम");
				lblProposerAge.setText("प्रस्तावक की उम्र");
				lblChildAge.setText("बच्चे की उम्र");

			} else {
				lblClientName.setText("Child Name");
				lblProposerAge.setText("Proposer Age");
				lblChildAge.setText("Child Age");

			}
			arrayUsePlan.add("Table 932 & Table 934");
			lblProposerAge.setVisibility(View.VISIBLE);
			txtProposerAge.setVisibility(View.VISIBLE);
		}

		adapterUsingPlan = new ArrayAdapter<String>(KavachKundalLifeAssured.this, android.R.layout.simple_spinner_item, arrayUsePlan);

		// Drop down layout style - list view with radio button
		adapterUsingPlan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		cmbUsingPlan.setAdapter(adapterUsingPlan);
		cmbUsingPlan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The plan is read from the text of the chosen entry, so each entry must contain
				// its table number.
				if (cmbUsingPlan.getSelectedItem().toString().contains("917")) {
					Planid = "917";
				} else if (cmbUsingPlan.getSelectedItem().toString().contains("933")) {
					Planid = "933";
				} else if (cmbUsingPlan.getSelectedItem().toString().contains("932")) {
					Planid = "932";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The birth date starts at today, and updateDisplay shows it before any typed age or
		// stored data is applied.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		updateDisplay();
		// Edit mode loads before the age watcher below is attached, so filling txtAge here does
		// not rewrite the stored birth date.
		if (KavachKundal.Type.contains("Edit")) {

			prcGetdata();
		}
		DOBDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Removing the dialog first makes onCreateDialog run again, so the picker opens on
				// the current mYear, mMonth and mDay instead of a cached dialog's date.
				removeDialog(DATE_DIALOG_ID);
				showDialog(DATE_DIALOG_ID);
			}
		});

		txtAge.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit to the age moves the birth year to this year minus the age, keeping
				// the day and month.
				prcChange();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		BtnNext = (Button) findViewById(R.id.btnProceed);
		BtnNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Planid is read again here so validation uses the shown entry even if no
				// selection callback has run.
				if (cmbUsingPlan.getSelectedItem().toString().contains("917")) {
					Planid = "917";
				} else if (cmbUsingPlan.getSelectedItem().toString().contains("933")) {
					Planid = "933";
				} else if (cmbUsingPlan.getSelectedItem().toString().contains("932")) {
					Planid = "932";
				}

				// The name and non-empty age checks come first, since the range check parses
				// txtAge as a number.
				if (!fnCheckValues(Planid))
					return;

				if (!fnCheckValuesAge(Planid))
					return;

				// The same typed name is stored as both client and proposer name, and the plan
				// code is stored as the quotation number.
				clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
				clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
				clsfunctions.fnSetClientAge(txtAge.getText().toString());
				clsfunctions.fnSetProposerName(txtLifeAssured.getText().toString());
				clsfunctions.fnSetProposerAge(txtProposerAge.getText().toString());
				clsfunctions.fnSetQuoNo(Planid);

				try {
					final KavachKundalEnterAmount ddlActivity = KavachKundalEnterAmount.instance;
				} catch (Exception e) {
					Toast.makeText(KavachKundalLifeAssured.this.getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
				}

				// This activity must run inside a TabActivity. Index 1 is the tab after this one.
				TabActivity parentActivity = (TabActivity) getParent();
				parentActivity.getTabHost().setCurrentTab(1);
			}
		});

	}

	/**
	 * Reads MinAge and MaxAge for the plan from PlanMaster. With no row, a toast shows and both
	 * limits stay 0. The age is then recomputed by fn2DateBetweenAge from two dates exactly that
	 * many years apart: today's day and month in the year minus the age, and today, using the
	 * Planid field. For example, age 7 gives a span from this day seven years back to today, and
	 * the result is compared with the limits. The method returns false with a toast when the age
	 * is below MinAge or above MaxAge.
	 */
	public boolean fnCheckValuesAge(String PlanNo) {
		Cursor Test = dbMaster.rawQuery("SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='" + PlanNo + "'", null);
		int minAge = 0, maxAge = 0;
		if (Test.getCount() < 1) {
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
		} else {
			Test.moveToFirst();
			if (Test != null) {
				minAge = Integer.parseInt(Test.getString(0));
				maxAge = Integer.parseInt(Test.getString(1));

			}
		}

		int LifeAssAge = 0, year = 0, month = 0, day = 0;
		int Tyear = 0, Tmonth = 0, Tday = 0;

		// The three plan branches build the same pair of dates. Any other plan leaves every part
		// at 0.
		if (PlanNo.contains("917")) {
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);

			LifeAssAge = Integer.parseInt(txtAge.getText().toString());
			Tday = day;
			Tmonth = month;
			Tyear = year - LifeAssAge;

		} else if (PlanNo.contains("933")) {
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);

			LifeAssAge = Integer.parseInt(txtAge.getText().toString());
			Tday = day;
			Tmonth = month;
			Tyear = year - LifeAssAge;

		} else if (PlanNo.contains("932")) {
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);

			LifeAssAge = Integer.parseInt(txtAge.getText().toString());
			Tday = day;
			Tmonth = month;
			Tyear = year - LifeAssAge;

		}

		int iAge = (int) clsfunctions.fn2DateBetweenAge(dbMaster, Date.valueOf(Tyear + "-" + Tmonth + "-" + day), Date.valueOf(year + "-" + month + "-" + Tday), Planid);

		if (!(txtAge.getText().length() > 0)) {
			Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
			return false;
		}

		if (iAge < minAge) {
			// Plans 917 and 932 report their minimum as 90 days rather than the MinAge number.
			if ((PlanNo.contains("917") | PlanNo.contains("932"))) {
				Toast.makeText(getBaseContext(), "Minimum Age should be " + "90 days", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getBaseContext(), "Minimum Age should be " + minAge, Toast.LENGTH_LONG).show();
			}
			return false;
		}

		if (iAge > maxAge) {
			Toast.makeText(getBaseContext(), "Maximum Age should be " + maxAge, Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	/**
	 * Returns false after a toast naming the first empty field, checking the name before the age.
	 */
	public boolean fnCheckValues(String PlanNo) {
		if (!(txtLifeAssured.getText().toString().length() > 0)) {
			Toast.makeText(getBaseContext(), "Enter Life Assured Name", Toast.LENGTH_LONG).show();
			return false;
		}

		if (!(txtAge.getText().toString().length() > 0)) {
			Toast.makeText(getBaseContext(), "Enter Life Assured Age", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	// the callback received when the user "sets" the date in the dialog
	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The picked date is stored first so findAge and updateDisplay work on it.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			findAge();
			updateDisplay();
			// Setting the text fires the age watcher, which sets mYear to the current year minus
			// this age and keeps the day and month. For a past date the picked year is then put back.
			txtAge.setText("" + age);
			Calendar picked = Calendar.getInstance();
			picked.set(year, monthOfYear, dayOfMonth);
			// picked keeps the current time of day, so a date up to today counts as not after now
			// and keeps its year.
			if (!picked.after(Calendar.getInstance())) {
				mYear = year;
				updateDisplay();
			}

		}

		// When the date is after now, shows a toast and leaves age unchanged. Otherwise asks
		// fn2DateBetweenAge for the span from the picked date to today, adding 1 to the zero-based
		// months for the date strings.
		private void findAge() {
			final Calendar c = Calendar.getInstance();
			int Tyear = c.get(Calendar.YEAR);
			int Tmonth = c.get(Calendar.MONTH);
			int Tday = c.get(Calendar.DAY_OF_MONTH);

			Calendar dob2 = Calendar.getInstance();
			dob2.set(mYear, mMonth, mDay);
			if (dob2.after(c)) {
				Toast.makeText(KavachKundalLifeAssured.this.getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
			} else {
				age = (int) clsfunctions.fn2DateBetweenAge(dbMaster, Date.valueOf(mYear + "-" + (mMonth + 1) + "-" + mDay), Date.valueOf(Tyear + "-" + (Tmonth + 1) + "-" + Tday), Planid);
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			System.out.println(mYear + "=" + mMonth + "=" + mDay);
			return new DatePickerDialog(this, mDateSetListenerDOB, mYear, mMonth, mDay);

		}
		return null;
	}

	// updates the date we display in the TextView
	private void updateDisplay() {
		// Pads the day and month to two digits and shows day/month/year with a trailing space. For
		// example, mDay 5 and mMonth 0 give "05/01/" followed by the year.
		String mmDay = "" + mDay;
		if (mmDay.length() == 1) {
			mmDay = "0" + mmDay;
		}

		String mmMonth = (mMonth + 1) + "";
		if (mmMonth.length() == 1) {
			mmMonth = "0" + mmMonth;
		}

		DOBDate.setText(new StringBuilder().append(mmDay).append("/").append(mmMonth).append("/").append(mYear).append(" "));

	}

	/**
	 * Returns on empty text, and an age of 0 leaves the date alone. Otherwise, for example, age 7
	 * sets mYear to this year minus 7 and shows the stored day and month with that year.
	 */
	private void prcChange() {
		if (txtAge.getText().length() < 1)
			return;
		final Calendar c = Calendar.getInstance();
		int Tyear = c.get(Calendar.YEAR);

		String mmDay = "" + mDay;
		if (mmDay.length() == 1) {
			mmDay = "0" + mmDay;
		}

		String mmMonth = (mMonth + 1) + "";
		if (mmMonth.length() == 1) {
			mmMonth = "0" + mmMonth;
		}

		if (Integer.parseInt(txtAge.getText().toString()) > 0) {
			mYear = Tyear - Integer.parseInt(txtAge.getText().toString());
			DOBDate.setText(mmDay + "/" + mmMonth + "/" + (Tyear - Integer.parseInt(txtAge.getText().toString())));
		}
	}

	/**
	 * Same rewrite as prcChange, also reading txtAge, but without the greater-than-zero check, so
	 * an age of 0 sets the year to this year.
	 */
	private void prcChangeProposer() {
		if (txtAge.getText().length() < 1)
			return;

		final Calendar c = Calendar.getInstance();
		int Tyear = c.get(Calendar.YEAR);

		String mmDay = "" + mDay;
		if (mmDay.length() == 1) {
			mmDay = "0" + mmDay;
		}

		String mmMonth = (mMonth + 1) + "";
		if (mmMonth.length() == 1) {
			mmMonth = "0" + mmMonth;
		}

		mYear = Tyear - Integer.parseInt(txtAge.getText().toString());
		DOBDate.setText(mmDay + "/" + mmMonth + "/" + (Tyear - Integer.parseInt(txtAge.getText().toString())));
	}

	/**
	 * Opens the data database read-write for the PRChildFuture and Persons lookups.
	 */
	private void connectDb() {
		String myPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the master database read-only. It serves the PlanMaster limits and every
	 * fn2DateBetweenAge call.
	 */
	private void connectDbMaster() {
		String myPath = DB_PATH + MASTER_DB;
		try {
			dbMaster = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes both databases before finishing, then applies the slide animation for the exit.
	 */
	private void goBack() {
		db.close();
		dbMaster.close();
		this.finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is handled on release and always goes through goBack, so the databases are
		// closed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@SuppressWarnings("static-access")
	void prcGetdata() {

		// KavachKundal.QuoNo must parse as an integer key of PRChildFuture. With no row, the
		// method returns and the form keeps its defaults.
		Cursor PRChildAct = db.rawQuery("Select * from PRChildFuture Where PrimeKey=" + Integer.parseInt(KavachKundal.QuoNo), null);
		int iCount = PRChildAct.getCount();
		PRChildAct.moveToFirst();
		if (iCount < 1) {
			return;
		} else {

			// Column 2 of the PRChildFuture row holds the Persons key of the life assured, and
			// column 3 holds that of the proposer. From Persons, column 4 is the name, 8 the age
			// and 6 the stored birth date, converted by ConvertToDate. If several rows match, the
			// last one's values remain.
			Cursor c = db.rawQuery("SELECT * FROM Persons Where PrimeKey=" + PRChildAct.getString(2), null);

			c.moveToFirst();

			while (c.isAfterLast() == false) {
				txtLifeAssured.setText(c.getString(4));
				txtAge.setText(c.getString(8));
				DOBDate.setText(ds.ConvertToDate(c.getString(6)));
				c.moveToNext();
			}
			c.close();

			Cursor c1 = db.rawQuery("SELECT * FROM Persons Where PrimeKey=" + PRChildAct.getString(3), null);
			c1.moveToFirst();
			while (c1.isAfterLast() == false) {
				txtProposerAge.setText(c1.getString(8));
				c1.moveToNext();
			}
			c1.close();

		}

		// Column 9 holds the plan code. These labels are English whatever the locale, and the
		// entry is appended to arrayUsePlan.
		if (PRChildAct.getString(9).contains("917")) {
			arrayUsePlan.add("Table 917: Single Premium Endowment Plan");
			lblClientName.setText("Child Name");
			lblProposerAge.setVisibility(View.GONE);
			txtProposerAge.setVisibility(View.GONE);
		} else if (PRChildAct.getString(9).contains("933")) {
			arrayUsePlan.add("Table 933: Jeevan Lakshya");
			lblClientName.setText("Proposer Name");
			lblProposerAge.setVisibility(View.VISIBLE);
			lblProposerAge.setText("Child Age");
			lblChildAge.setText("Proposer Age");
			txtProposerAge.setVisibility(View.VISIBLE);
		} else if (PRChildAct.getString(9).contains("932")) {
			arrayUsePlan.add("Table 932 & Table 934");
			lblClientName.setText("Proposer Name");
			lblProposerAge.setVisibility(View.VISIBLE);
			lblProposerAge.setText("Proposer Age");
			lblChildAge.setText("Child Age");
			txtProposerAge.setVisibility(View.VISIBLE);
		}

		// A new adapter is built over the list, and the first entry is selected.
		adapterUsingPlan = new ArrayAdapter<String>(KavachKundalLifeAssured.this, android.R.layout.simple_spinner_item, arrayUsePlan);

		adapterUsingPlan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		cmbUsingPlan.setAdapter(adapterUsingPlan);
		cmbUsingPlan.setSelection(0);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context passes through LocaleHelper.onAttach, which goes with the
		// LocaleHelper.getLanguage checks in onCreate.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

}
