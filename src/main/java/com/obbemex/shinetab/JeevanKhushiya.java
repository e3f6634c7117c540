/*
 * Lets the user enter a life assured's name, age or birth date, a pension amount, a term and an
 * annuity option, then saves a quote and opens a report screen. onCreate opens two SQLite files:
 * datafile.sqlite read-write for quotes and persons, and mrtabledb.sqlite read-only for plan and
 * rate tables. The age field, the date picker and the DOB button text drive each other through the
 * shared mYear, mMonth and mDay fields. On Proceed the inputs are validated and the quote row is
 * rewritten under iPrimeKey. prcPremiumBased then searches for the sum assured whose premium
 * covers the annuity amount and stores the plan and annuity rows, and the databases stay open
 * until goBack closes them.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class JeevanKhushiya extends Activity {

	/**
	 * Folder that holds both database files; connectDb and connectDbMaster append DB_NAME or
	 * MASTER_DB to it.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private String DB_NAME = "datafile.sqlite";
	private String MASTER_DB = "mrtabledb.sqlite";
	/**
	 * Age in completed years, set by findAge from the picked birth date and written to txtAge
	 * after each pick; it keeps its last value when a future date is picked.
	 */
	private int age = 0;
	/**
	 * Annuity option keys from the AnnuityOption table, in the same order as the texts in
	 * arrayAnuity, so one spinner position indexes both; only prcPensionOptions fills it, and only
	 * when it finds rows.
	 */
	int[] AnnuityOption;

	static final int DATE_DIALOG_ID = 0;
	EditText txtAge;
	Button DOBDate;
	Button BtnNext;
	EditText txtLifeAssured, txtAmount;
	Spinner cmbPensionFrom, cmbUseplan, cmbAnnuityOption;
	CheckBox chkDAB, chkTR;
	/**
	 * Key of the quote being edited or created; every row written to the three PRJeevanKhushiya
	 * tables carries it.
	 */
	int iPrimeKey;

	ArrayList<String> arrayPensionFrom = new ArrayList<String>();
	ArrayList<String> arrayUsingPlan = new ArrayList<String>();
	ArrayList<String> arrayAnuity = new ArrayList<String>();

	ArrayAdapter<String> adapterPensionFrom = null;
	ArrayAdapter<String> adapterUsingPlan = null;
	ArrayAdapter<String> adapterAnuity = null;

	/**
	 * Birth date held for the picker and for the saved proposer, with the month zero-based as in
	 * Calendar; onDateSet sets all three, while prcChange resets only the year from the typed age.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsfunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	private SQLiteDatabase db, dbMaster;
	/**
	 * Plan number passed to the age check and to fn2DateBetweenAge; prcPremiumBased overwrites it
	 * with the selected plan, so checks after the first save use that plan.
	 */
	String Planid = "830";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jeevankushiya);
		txtAge = (EditText) findViewById(R.id.txtAge);
		DOBDate = (Button) findViewById(R.id.btnDOB);
		txtLifeAssured = (EditText) findViewById(R.id.txtLifeAssured);
		txtAmount = (EditText) findViewById(R.id.txtAmount);
		cmbPensionFrom = (Spinner) findViewById(R.id.cmbPensionFrom);
		cmbAnnuityOption = (Spinner) findViewById(R.id.cmbPensionOption);
		cmbUseplan = (Spinner) findViewById(R.id.cmbUsingPlan);
		chkDAB = (CheckBox) findViewById(R.id.chkDAB);
		chkTR = (CheckBox) findViewById(R.id.chkTR);
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
		// Both databases must be open before the spinner loading below, which queries dbMaster.
		connectDb();
		connectDbMaster();

		// The plan spinner holds the single entry 845, so prcChangeCombo always takes its
		// fixed-term branch and prcPremiumBased its 845 branch.
		arrayUsingPlan.add("845");
		adapterUsingPlan = new ArrayAdapter<String>(JeevanKhushiya.this,android.R.layout.simple_spinner_item, arrayUsingPlan);
		adapterUsingPlan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbUseplan.setAdapter(adapterUsingPlan);
		cmbUseplan.setSelection(adapterUsingPlan.getCount() - 1);

		// get the current date
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		String strType = getIntent().getStringExtra("Type");
		// A new quote shows today on the DOB button; an edit leaves the text for prcGetdata to
		// fill from the saved person.
		if (strType.contains("Edit")) {
		} else {
			updateDisplay();
		}
		// Annuity options must be loaded before prcGetdata, which looks up positions in
		// adapterAnuity.
		prcPensionOptions();
		// Preselects the sixth annuity option; prcGetdata overrides it when editing.
		cmbAnnuityOption.setSelection(5);
		strType = getIntent().getStringExtra("Type");
		// Editing reloads the saved quote under the passed key; a new quote takes one above the
		// largest saved key, so its delete-and-insert on Proceed does not replace an existing
		// quote.
		if (strType.contains("Edit")) {
			String strquo = getIntent().getStringExtra("QuoNo");
			iPrimeKey = Integer.parseInt(strquo);
			prcGetdata();
		} else {
			iPrimeKey = (int) clsfunctions.GETSINGLEDbl(db,
					"Select max(PrimeKey) From PRJeevanKhushiya") + 1;
		}
		DOBDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Discards the cached date dialog so onCreateDialog builds a new one from the
				// current mYear, mMonth and mDay, which the age watcher may have changed.
				removeDialog(0);
				showDialog(DATE_DIALOG_ID);
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		// Each edit of the age rewrites the DOB text through prcChange and rebuilds the term
		// spinner through prcChangeCombo, keeping typed ages and picked dates in step.
		txtAge.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				prcChange();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty age would make the integer parsing in prcChangeCombo throw, so the term
				// list is left as it is.
				if (txtAge.getText().length() > 0) {
					prcChangeCombo();
				}

			}

		});
		txtAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		cmbUseplan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		BtnNext=(Button)findViewById(R.id.btnProceed);
		BtnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The field checks run first because fnCheckValuesAge parses the age text and
					// needs it filled.
					if(!fnCheckValues(Planid))
					{
						return;	
					}
					
					if (!fnCheckValuesAge(Planid)) {
						return;
					}

					clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
					clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
					clsfunctions.fnSetClientAge(txtAge.getText().toString());
					clsfunctions.fnSetQuoNo(Planid);
					int iAge = Integer.parseInt(txtAge.getText().toString());
					Calendar c = Calendar.getInstance();
					int mYrNew = c.get(Calendar.YEAR);
					int mMoNew = c.get(Calendar.MONTH);
					mMoNew = mMoNew + 1;
					int mDayNew = c.get(Calendar.DAY_OF_MONTH);
					java.util.Date quoteDate;
					SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
					// Today's date is built as text and parsed back with the matching dd/MM/yyyy
					// pattern, giving a Date at midnight.
					quoteDate = format.parse(mDayNew + "/" + mMoNew + "/" + mYrNew);
					// The stored birth date is the date held for the DOB button.
					java.util.Date BDate = format.parse(mDay + "/" + (mMonth + 1) + "/" + mYear);

					// fnAddProposer returns the Persons key that goes into the quote row's third
					// column, which prcGetdata later reads back.
					int iD = clsfunctions.fnAddProposer(db, txtLifeAssured
							.getText().toString(), BDate, quoteDate,
							"Shine Hariyali", 0);
					// Old rows for this key are removed from all three tables first, so saving an
					// edited quote again replaces it rather than adding duplicates.
					db.execSQL("Delete From PRJeevanKhushiya Where Primekey="
							+ iPrimeKey);
					db.execSQL("Delete From PRJeevanKhushiyaPlans Where JK_Primekey="
							+ iPrimeKey);
					db.execSQL("Delete From PRJeevanKhushiyaRiders Where JK_Primekey="
							+ iPrimeKey);

					// The column order must match prcGetdata, which reads the amount at index 5,
					// the term at 6, the annuity option key at 7, the plan at 8 and the two rider
					// flags at 9 and 10. The amount and the term go in unquoted as numbers.
					String SQL = "Insert into PRJeevanKhushiya Values("
							+ iPrimeKey + ",'" + clsfunctions.fnDatetoString(quoteDate)
							+ "'," + iD + ",0,0,"
							+ txtAmount.getText().toString() + ","
							+ cmbPensionFrom.getSelectedItem().toString() + ","
							+ (AnnuityOption[cmbAnnuityOption
									.getSelectedItemPosition()])
							+ ","
							+ cmbUseplan.getSelectedItem().toString() + ","
							+ ((chkDAB.isChecked()) ? 1 : 0) + ","
							+ ((chkTR.isChecked()) ? 1 : 0) + ",'','')";
					db.execSQL(SQL);
					// prcPremiumBased catches its own exceptions, so the report screen opens even
					// if its plan rows were not written.
					prcPremiumBased();
					Intent in = new Intent(JeevanKhushiya.this,JeevanKhushiyaReportOptions.class);
					in.putExtra("QuoNo", iPrimeKey);
					startActivityForResult(in, 0);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				} catch (Exception e) {
					// Any exception before startActivityForResult, such as a parse or SQL error,
					// is shown as a toast and the report screen is not opened.
					Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	/**
	 * Checks the age against the plan's MinAge and MaxAge from PlanMaster and against a floor of
	 * 30. The age checked comes from fn2DateBetweenAge, using the DOB button text and today's
	 * date, not from txtAge directly.
	 */
	public boolean fnCheckValuesAge(String PlanId) {

		String sql = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"
				+ PlanId + "'";
		int Maxpremiumpaidtype = 0, Minpremiumpaidtype = 0;
		Cursor c = dbMaster.rawQuery(sql, null);
		// With no PlanMaster row both limits stay 0, so any computed age above 0 fails the maximum
		// check.
		if (c.getCount() < 1) {
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT)
					.show();
			Minpremiumpaidtype = 0;
			Maxpremiumpaidtype = 0;
		}
		else {
			c.moveToFirst();
			if (c != null) {
				Minpremiumpaidtype = Integer.parseInt(c.getString(0));
				Maxpremiumpaidtype = Integer.parseInt(c.getString(1));
			}
		}
		int BDays, BMonth, BYear;

		// The DOB text is read as dd-MM-yyyy, as written by updateDisplay and prcChange; for
		// 05-03-1980 the substrings give day 5, month 3 and year 1980.
		BDays = Integer.parseInt(DOBDate.getText().toString().substring(0, 2));
		BMonth = Integer.parseInt(DOBDate.getText().toString().substring(3, 5));
		BYear = Integer.parseInt(DOBDate.getText().toString().substring(6, 10));

		int mYrNew, mMoNew, mDayNew;
		Calendar c1 = Calendar.getInstance();
		mYrNew = c1.get(Calendar.YEAR);
		mMoNew = c1.get(Calendar.MONTH);
		mMoNew = mMoNew + 1;
		mDayNew = c1.get(Calendar.DAY_OF_MONTH);
		// When the DOB year equals the current year, the typed age is subtracted from the birth
		// year and the end date is moved into that same year.
		if (mYrNew == BYear) {
			BYear = BYear -Integer.parseInt(txtAge.getText().toString());
			mYrNew=BYear;
		}
		int iAge = clsfunctions.fn2DateBetweenAge(dbMaster,
				java.sql.Date.valueOf(BYear + "-" + BMonth + "-" + BDays),
				java.sql.Date.valueOf(mYrNew + "-" + mMoNew + "-" + mDayNew),
				PlanId);
		// The checks run in order: empty age, below the minimum, above the maximum, below 30; the
		// first failure shows its toast and returns false.
		if (txtAge.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG)
					.show();
			return false;
		} else if (iAge < Minpremiumpaidtype) {
			// Plans 817 and 834 get a fixed 90-day message instead of the stored minimum.
			if (PlanId.contains("817") | PlanId.contains("834")) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 90 days", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(
						getBaseContext(),
						"Minimum Age should be " + Minpremiumpaidtype + "",
						Toast.LENGTH_LONG).show();
			}

			return false;
		} else if (iAge > Maxpremiumpaidtype) {
			{
				Toast.makeText(
						getBaseContext(),
						"Maximum Age should be " + Maxpremiumpaidtype + "",
						Toast.LENGTH_LONG).show();
				return false;
			}
		}else if (iAge < 30) {
			Toast.makeText(
					getBaseContext(),
					"Minumum Age should be 30",
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Checks the form fields in order: a name, an age from 18 to 54, and a pension amount of at
	 * least 50000. The first failure shows a toast and returns false. Non-numeric age or amount
	 * text throws NumberFormatException, which the Proceed handler catches and shows.
	 */
	public boolean fnCheckValues(String PlanId) {
		if (txtLifeAssured.getText().toString().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Life Assured Name", Toast.LENGTH_LONG).show();
			return false;
		} else if (txtAge.getText().toString().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Life Assured Age", Toast.LENGTH_LONG).show();
			return false;
		} else if (Integer.parseInt(txtAge.getText().toString())>54){
			Toast.makeText(getBaseContext(), "Enter Life Assured Age below Age 55", Toast.LENGTH_LONG).show();
			return false;
		} else if (Integer.parseInt(txtAge.getText().toString())<18){
			Toast.makeText(getBaseContext(), "Enter Life Assured Age Greater than 17", Toast.LENGTH_LONG).show();
			return false;
		} else if (txtAmount.getText().toString().length()==0) {
			Toast.makeText(getBaseContext(), "Enter Pension Amount", Toast.LENGTH_LONG).show();
			return false;
		} else if (Integer.parseInt(txtAmount.getText().toString())<50000){
			Toast.makeText(getBaseContext(), "Enter Pension Amount Greater than 200000", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Called by showDialog; the picker opens at the held birth date, so after an age has been
	 * typed it opens in the year derived from that age.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			System.out.println(mYear + "=" + mMonth + "=" + mDay);
			return new DatePickerDialog(this, mDateSetListenerDOB, mYear,
					mMonth, mDay);

		}
		return null;
	}

	/**
	 * Handles a picked date: findAge derives the age, then the DOB text and txtAge are updated.
	 * The watcher's rewrite of the year is undone only for a date that is not in the future.
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			findAge();
			updateDisplay();
			// Setting the age fires the age watcher. It rewrites the DOB text to the current year
			// minus the age, keeping the picked day and month. A valid picked year is then put back.
			txtAge.setText("" + age);
			Calendar cPicked = Calendar.getInstance();
			cPicked.set(year, monthOfYear, dayOfMonth);
			// For a future date the watcher's result stands, so mYear ends at the current year
			// minus the last age.
			if (!cPicked.after(Calendar.getInstance())) {
				mYear = year;
				updateDisplay();
			}
		}

		// Sets age from the held birth date to today through fn2DateBetweenAge; a future birth
		// date only shows a toast. Calendar months are zero-based, so both dates add one to the
		// month before java.sql.Date.valueOf parses them as year-month-day.
		private void findAge() {
			int mYrNew, mMoNew, mDayNew;
			int BDays, BMonth, BYear;
			Calendar c1 = Calendar.getInstance();
			mYrNew = c1.get(Calendar.YEAR);
			mMoNew = c1.get(Calendar.MONTH);
			mDayNew = c1.get(Calendar.DAY_OF_MONTH);
			BDays = mDay;
			BMonth = mMonth + 1;
			BYear = mYear;
			Calendar c2 = Calendar.getInstance();
			c2.set(mYear, mMonth, mDay);
			if (c2.after(c1)) {
				Toast.makeText(getBaseContext(), "Invalid DOB Date",
						Toast.LENGTH_SHORT).show();
			} else {
				age = clsfunctions.fn2DateBetweenAge(dbMaster,
						java.sql.Date.valueOf(BYear + "-" + BMonth + "-"
								+ BDays),
						java.sql.Date.valueOf(mYrNew + "-" + (mMoNew + 1) + "-"
								+ mDayNew), Planid);
			}

		}
	};

	/**
	 * Writes the held date to the DOB button as dd-MM-yyyy followed by a space, zero-padding day
	 * and month; day 5 with month index 2 in 1980 gives "05-03-1980 ".
	 */
	private void updateDisplay() {
		String sDay = "" + mDay;
		if (sDay.length() == 1) {
			sDay = "0" + sDay;
		}
		String sMonth = "" + (mMonth + 1);
		if (sMonth.length() == 1) {
			sMonth = "0" + sMonth;
		}
		DOBDate.setText(new StringBuilder().append(sDay).append("-")
				.append(sMonth).append("-").append(mYear).append(" "));
	}

	/**
	 * Rebuilds the term choices for the pension-from spinner from the typed age. For plan 845 a
	 * term of 15, 20, 25 or 30 is offered only if age plus term lies from 30 to 70. Age 45 gives
	 * 60, 65, 70 and 75, so 15, 20 and 25 are offered. Other plans take the distinct terms stored
	 * in PremiumRates for the plan and age.
	 */
	private void prcChangeCombo() {
		arrayPensionFrom.clear();
		if (cmbUseplan.getSelectedItem().toString().contains("845")) {
			if (((Integer.parseInt(txtAge.getText().toString()) + 15 >= 30) & (Integer.parseInt(txtAge.getText().toString()) + 15 <= 70))) {
				arrayPensionFrom.add("15");
			}
			if (((Integer.parseInt(txtAge.getText().toString()) + 20 >= 30) & (Integer.parseInt(txtAge.getText().toString()) + 20 <= 70))) {
				arrayPensionFrom.add("20");
			}
			if (((Integer.parseInt(txtAge.getText().toString()) + 25 >= 30) & (Integer.parseInt(txtAge.getText().toString()) + 25 <= 70))) {
				arrayPensionFrom.add("25");
			}
			if (((Integer.parseInt(txtAge.getText().toString()) + 30 >= 30) & (Integer.parseInt(txtAge.getText().toString()) + 30 <= 70))) {
				arrayPensionFrom.add("30");
			}
		}
		else
		{
		String sql = "SELECT Distinct Term FROM PremiumRates Where Plans_PrimeKey="
				+ cmbUseplan.getSelectedItem().toString()
				+ " And Age="
				+ txtAge.getText().toString() + " Order By Term";
		Cursor cursor = dbMaster.rawQuery(sql, null);
		int count = cursor.getCount();
		if (count < 1) {
			arrayPensionFrom.clear();
		} else if (cursor != null) {
			arrayPensionFrom.clear();
			cursor.moveToFirst();
			for (int index = 0; index < count; index++) {
				String SQL = cursor.getString(0);

				arrayPensionFrom.add(SQL);
				cursor.moveToNext();
			}
		}
		}
		// A new adapter replaces the old one, so the spinner's selection returns to the first
		// item; callers that restore a saved term must select it afterwards.
		adapterPensionFrom = new ArrayAdapter<String>(JeevanKhushiya.this,
				android.R.layout.simple_spinner_item, arrayPensionFrom);
		adapterPensionFrom
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		cmbPensionFrom.setAdapter(adapterPensionFrom);
	}

	/**
	 * Sets the birth year to the current year minus the typed age and writes it with the held day
	 * and month. With age 40 the year becomes the current year minus 40, and no trailing space is
	 * added as in updateDisplay.
	 */
	private void prcChange() {
		if (txtAge.getText().length() < 1) {
			return;
		}

		// get the current date
		final Calendar c = Calendar.getInstance();
		int CurYear = c.get(Calendar.YEAR);
		String sDay = "" + mDay;
		if (sDay.length() == 1) {
			sDay = "0" + sDay;
		}
		String sMonth = "" + (mMonth + 1);
		if (sMonth.length() == 1) {
			sMonth = "0" + sMonth;
		}
		mYear = (CurYear - Integer.parseInt(txtAge.getText().toString()));
		DOBDate.setText(sDay + "-" + sMonth + "-"
				+ (CurYear - Integer.parseInt(txtAge.getText().toString())));
	}

	/**
	 * Loads the annuity options of plan 857 ordered by key, filling the key array and the display
	 * list in step. With no rows the spinner is empty and AnnuityOption keeps its previous value.
	 */
	private void prcPensionOptions() {
		String sql = "SELECT PrimeKey,AnnuityOption FROM AnnuityOption Where Plans_PrimeKey=857 Order By PrimeKey";
		Cursor cursor = dbMaster.rawQuery(sql, null);
		int count = cursor.getCount();
		if (count < 1) {
			Toast.makeText(getBaseContext(), "Annuity Not Found",
					Toast.LENGTH_SHORT).show();
			arrayAnuity.clear();
		} else if (cursor != null) {
			arrayAnuity.clear();
			AnnuityOption = new int[count];
			cursor.moveToFirst();
			int i = 0;
			for (int index = 0; index < count; index++) {
				String SQL = cursor.getString(0);
				AnnuityOption[i] = Integer.parseInt(SQL);
				i++;
				arrayAnuity.add(cursor.getString(1));
				cursor.moveToNext();
			}
		}
		adapterAnuity = new ArrayAdapter<String>(JeevanKhushiya.this,
				android.R.layout.simple_spinner_item, arrayAnuity);
		adapterAnuity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbAnnuityOption.setAdapter(adapterAnuity);
	}

	/**
	 * Works out the plan's sum assured and premiums for the requested annuity amount and writes
	 * them. The amount is treated as tax-inclusive and the tax-free part feeds the annuity
	 * formula. The sum assured then rises in steps of 25000 until the plan premium with tax and
	 * riders exceeds the resulting annuity value. Rider rows, a plan row with QuotID 1 and an
	 * annuity row for plan 857 with QuotID 2 are written last.
	 */
	private void prcPremiumBased() {
		try {
			Calendar c = Calendar.getInstance();
			int mYrNew = c.get(Calendar.YEAR);
			int mMoNew = c.get(Calendar.MONTH);
			mMoNew = mMoNew + 1;
			int mDayNew = c.get(Calendar.DAY_OF_MONTH);
			java.util.Date quoteDate;
			SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
			quoteDate = format.parse(mMoNew + "/" + mDayNew + "/" + mYrNew);
			int iAge = Integer.parseInt(txtAge.getText().toString());
			// Dividing the amount times 100 by 100 plus the tax rate removes the tax; with a 2
			// percent rate, 100000 gives 10000000/102, rounded to 98039.
			Long AnnuAmt = Long.parseLong(txtAmount.getText().toString())*100;
			double SerTaxPerAnnuity = gc.prcSTaxPercentage("857", 1);
			double value = AnnuAmt / (100 + SerTaxPerAnnuity);
			Double premAnnBase = value;
			premAnnBase = (double) Math.round(premAnnBase);
			double Maturity = gc.fnAnnuityAmountMode(dbMaster, 857,
					iAge, 0, "Y", premAnnBase.longValue(),
					AnnuityOption[cmbAnnuityOption.getSelectedItemPosition()],
					0, 0);
			double Maturityvalue = clsfunctions.cRoundOfftoZero("" + Maturity);
			Planid = cmbUseplan.getSelectedItem().toString();
			int fabRate = 0;
			// The search starts at a sum assured of 100000, raised to 200000 for plan 845.
			long iSumAssured = 100000, iPremymth = 0, iPolTerm = 0;
			int iAnnOpt = 0;
			double Returns = 0;
			double basicpremCalc = 0;

			int iPlanId = Integer.parseInt(Planid);
			// Plan 845 runs to age 100, so age 40 gives a 60-year term, with the premium-paying
			// years taken from the term spinner. Plan 833 pays for three years less than its term,
			// and other plans pay for the whole term.
			if (iPlanId == 845) {
				iPolTerm = 100 - iAge;
				iPremymth = Integer.parseInt(cmbPensionFrom
						.getSelectedItem().toString());
				iSumAssured = 200000;
			} else {
				if (iPlanId == 833) {
					iPolTerm = Integer.parseInt(cmbPensionFrom
							.getSelectedItem().toString());
					iPremymth = iPolTerm - 3;
				} else {
					iPolTerm = Integer.parseInt(cmbPensionFrom
							.getSelectedItem().toString());
					iPremymth = iPolTerm;
				}
			}
			double SerTaxPer = gc.prcSTaxPercentage("" + iPlanId, 2);
			double SerTaxRate = 0;
			int iBonusRate = 0;
			long iAddb = 0, iTR = 0;
			double dAddb = 0, dTR = 0, dBasePremYrly = 0, dBasePremhaly = 0, dBasePremQurly=0, dBasePremmonly=0;
			double totalPremiumChk = 0;
			// raise the sum assured until the premium with tax and riders exceeds the annuity amount
			while (totalPremiumChk + dAddb + dTR < Maturityvalue) {
				if (chkDAB.isChecked()) {
					if (iAddb <= 5000000)
						iAddb = iSumAssured;
					else
						iAddb = 5000000;
				} else {
					iAddb = 0;
				}
				if (chkTR.isChecked()) {
					iTR = iSumAssured;
				} else {
					iTR = 0;
				}
				// Each pass prices the base premium for the current sum assured and adds tax at
				// the type-2 rate; a base of 10000 at 2 percent gives 10200.
				basicpremCalc = Math.round(gc.fnCalcPremium(dbMaster, iPlanId, (int) iPolTerm, (int) iPremymth, iAge, 0, 0,iSumAssured, 0, 0,0, 0, "Y", 0,false, false, false, 0, false, 0, false, 0, 0));
				totalPremiumChk = basicpremCalc; 
				SerTaxRate = (basicpremCalc * SerTaxPer) / 100;
				totalPremiumChk = Math.round(totalPremiumChk + SerTaxRate);
				if (iAddb > 0) {
					dAddb = gc.fnGetADDB(dbMaster, iPlanId, iSumAssured,iAddb, (int) iPolTerm, (int) iPremymth, iAge);
					// Rider rows are inserted on every pass; the delete after the loop clears them
					// before the final rows are written.
					db.execSQL("Insert into PRJeevanKhushiyaRiders Values("+ iPrimeKey + ",1,1," + iAddb + "," + iPolTerm+ "," + iPremymth + "," + dAddb + ",'')");
				}

				if (iTR > 0) {
					dTR = gc.fnTermRider(dbMaster, iAge, Integer.parseInt(Planid), (int) iPolTerm, (int) iPremymth, iSumAssured, 0, "Y");
					db.execSQL("Insert into PRJeevanKhushiyaRiders Values("+ iPrimeKey + ",1,2," + iTR  + "," + iPolTerm+ "," + iPremymth + "," + dTR + ",'')");
				}
				// Once the total passes the annuity value the loop stops at this sum assured.
				// Otherwise the next step is 25000 higher and its bonus and FAB rates are read, so
				// both stay 0 if the first pass already exceeds the value.
				if (totalPremiumChk + dAddb + dTR > Maturityvalue) {
					break;
				} else {
					iSumAssured = iSumAssured + 25000;
					long iInsSAValue2 = iSumAssured;
					String sqlqry2 = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='"+ iPlanId + "' AND FrmSA<=" + iInsSAValue2+ " AND (ToSA>=" + iInsSAValue2 + " Or ToSA is null)";
					sqlqry2 = sqlqry2 + " AND FrmTerm<=" + iPolTerm + " AND ToTerm>="+ iPolTerm;
					iBonusRate =(int) clsfunctions.GETSINGLEDbl(dbMaster, sqlqry2);
					String sqlqryFAB = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='"+ iPlanId+ "' And SAFrom<="+ iInsSAValue2+ " And (SATo is null Or SATo>="+  iInsSAValue2+ ") And PremiumPaidFrom<='"+ iPolTerm+ "' And (PremiumPaidTo>='"+ iPolTerm + "' Or PremiumPaidTo is null)";
					fabRate =(int) clsfunctions.GETSINGLEDbl(dbMaster, sqlqryFAB);
				}
	
			}

			// The chosen total, base plus riders plus type-2 tax and rounded, feeds both the
			// returns calculation and the annuity quote below.
			double fnChkStax=basicpremCalc + dAddb + dTR;
			fnChkStax = fnChkStax + ((fnChkStax * SerTaxPer) / 100);
			fnChkStax = Math.round(fnChkStax);
			
			Returns = gc.fnReturnsLIC(dbMaster, (double) iBonusRate, (int) iPolTerm, iAge,iPlanId, (int) iPolTerm, (int) iPremymth, "Y", iSumAssured,0, (int) iAddb, 0, false, false, false, fnChkStax, fabRate, 0, "", 0, 0d);

			double NCOPremiumPlan = 0;
			// The annuity purchase price comes from that total, and NCOPremiumPlan adds annuity
			// tax to it.
			long MaturityAnnQuotCalc = Math.round(gc.fnNCOAnnuity(dbMaster, 857, iAge, 0, 0, "Y", AnnuityOption[cmbAnnuityOption.getSelectedItemPosition()], fnChkStax, 0));
			double dMaturityMode2 = gc.fnAnnuityAmountMode(dbMaster, 857, iAge,0, "Y", MaturityAnnQuotCalc, AnnuityOption[cmbAnnuityOption.getSelectedItemPosition()], 0, 0);
			double MaturityMode = clsfunctions.cRoundOfftoZero("" + dMaturityMode2);
			NCOPremiumPlan = Math.round(MaturityAnnQuotCalc+ ((MaturityAnnQuotCalc * SerTaxPerAnnuity) / 100));
			double TotalPremiumPlan= Math.round(gc.fnCalcPremium(dbMaster, iPlanId, (int) iPolTerm, (int) iPremymth, iAge, 0, 0,
					iSumAssured, 0, 0,0, 0, "Y", 0,false, false, false, 0, false, 0, false, 0, 0));
			double TotalPremiumPlanValue = TotalPremiumPlan;
			TotalPremiumPlanValue = Math.round(TotalPremiumPlan+ ((TotalPremiumPlan * SerTaxPer) / 100));

			// The modal premiums for the yearly, half-yearly, quarterly and monthly modes include
			// riders, bonus and FAB rates.
			dBasePremYrly=Math.round(gc.fnCalcPremium(dbMaster, iPlanId, (int) iPolTerm, (int) iPremymth, iAge, 0, 0,
					iSumAssured, 0, iAddb,iBonusRate, fabRate, "Y", iTR,false, false, false, 0, false, 0, false, 0, 0));
			dBasePremhaly=Math.round(gc.fnCalcPremium(dbMaster, iPlanId, (int) iPolTerm, (int) iPremymth, iAge, 0, 0,
					iSumAssured, 0, iAddb,iBonusRate, fabRate, "H", iTR,false, false, false, 0, false, 0, false, 0, 0));
			dBasePremQurly=Math.round(gc.fnCalcPremium(dbMaster, iPlanId, (int) iPolTerm, (int) iPremymth, iAge, 0, 0,
					iSumAssured, 0, iAddb,iBonusRate, fabRate, "Q", iTR,false, false, false, 0, false, 0, false, 0, 0));
			dBasePremmonly=Math.round(gc.fnCalcPremium(dbMaster, iPlanId, (int) iPolTerm, (int) iPremymth, iAge, 0, 0,
					iSumAssured, 0, iAddb,iBonusRate, fabRate, "M", iTR,false, false, false, 0, false, 0, false, 0, 0));
			
			// Rider rows from the loop are replaced with one row per chosen rider at the final sum
			// assured; the term rider is repriced with the yearly premium.
			db.execSQL("Delete From PRJeevanKhushiyaRiders Where JK_Primekey=" + iPrimeKey);
			if (iAddb > 0) {
				dAddb = gc.fnGetADDB(dbMaster, iPlanId, iSumAssured,iAddb, (int) iPolTerm, (int) iPremymth, iAge);
				db.execSQL("Insert into PRJeevanKhushiyaRiders Values("+ iPrimeKey + ",1,1," + iAddb + "," + iPolTerm+ "," + iPremymth + "," + dAddb + ",'')");
			}
			if (iTR > 0) {
				dTR = gc.fnTermRider(dbMaster, iAge, Integer.parseInt(Planid),(int) iPolTerm, (int) iPremymth, iSumAssured, dBasePremYrly, "Y");
				db.execSQL("Insert into PRJeevanKhushiyaRiders Values("+ iPrimeKey + ",1,2," + iTR + "," + iPolTerm+ "," + iPremymth + "," + dTR + ",'')");
			}
			// dAddb now holds the rider total stored as RiderTotalPremium.
			dAddb = Math.round(dAddb + dTR);
			// From here the type-1 rate applies: it sets the modal premiums and the stored
			// SertaxRate, while TotalPremium already used the type-2 rate.
			SerTaxPer = gc.prcSTaxPercentage("" + iPlanId, 1);
			long Prem = Math.round(dBasePremYrly+ ((dBasePremYrly * SerTaxPer) / 100));
			long Prem1 = Math.round(dBasePremhaly + ((dBasePremhaly * SerTaxPer) / 100));
			long Prem2 = Math.round(dBasePremQurly + ((dBasePremQurly * SerTaxPer) / 100));
			long Prem3 = Math.round(dBasePremmonly+ ((dBasePremmonly * SerTaxPer) / 100));
			// The plan row stores the premium without riders as BasicPrem, its taxed value as
			// TotalPremium, and the taxed yearly premium as both RiderAllTotal and PremiumYly. The
			// returns go in as Maturity, and the annuity columns are zero.
			String SQL = "insert into PRJeevanKhushiyaPlans (JK_Primekey"
					+ ",QuotID,CommDate,Plans_Primekey,Term"
					+ ",PremTerm,PayMode,SumAssured,BasicPrem"
					+ ",SertaxRate,SertaxRateAmt" // 9 - 10
					+ ",TotalPremium,RiderTotalPremium,RiderAllTotal," // 11 -
																		// 12 -
																		// 13
					+ "PremiumYly,PremiumHly,PremiumQly,PremiumMly" // 14 - 15
																	// - 16 - 17
					+ ",PremiumECSSS,PremiumSingle" // 18 - 19
					+ ",AnnuOpti,AnnuMode,NCO" // 20 - 21 - 22
					+ ",AnnuAmt,Maturity,BonusRate" // 23 - 24 - 25
					+ ",FAB,MatuInstYear) " // 26 - 27
					+ "Values(" + iPrimeKey+ ",1,'" + clsfunctions.fnDatetoString(quoteDate) + "',"+ Planid
					+ "," + iPolTerm + "," + iPremymth + ",'Y',"+ iSumAssured
					+ ","+Math.round(TotalPremiumPlan) + "," + SerTaxPer + ","
					+ Math.round(((TotalPremiumPlan + dAddb) * SerTaxPer) / 100)
					+ ","+Math.round(TotalPremiumPlanValue)
					+ "," + Math.round(dAddb)
					+ "," + Prem + "," + Prem + ","
					+ Prem1 + "," + Prem2 + ","
					+ Prem3 + "," + 0 + "," + 0 + "," + 0 + ",'',0,"
					+ 0 + ","+Math.round(Returns)+","+iBonusRate+","+fabRate+",1)";
			db.execSQL(SQL);

			iAnnOpt = AnnuityOption[cmbAnnuityOption.getSelectedItemPosition()];
			// The annuity row for plan 857 is a single payment with term 0. The purchase price
			// fills SumAssured and BasicPrem, the taxed price fills TotalPremium, RiderAllTotal,
			// PremiumSingle and NCO, and the annuity from MaturityMode fills AnnuAmt.
			String SQL1 = "insert into PRJeevanKhushiyaPlans (JK_Primekey"
					+ ",QuotID,CommDate,Plans_Primekey,Term"
					+ ",PremTerm,PayMode,SumAssured,BasicPrem"
					+ ",SertaxRate,SertaxRateAmt" // 9 - 10
					+ ",TotalPremium,RiderTotalPremium,RiderAllTotal," // 11 -
																		// 12 -
																		// 13
					+ "PremiumYly,PremiumHly,PremiumQly,PremiumMly" // 14 - 15
																	// - 16 - 17
					+ ",PremiumECSSS,PremiumSingle" // 18 - 19
					+ ",AnnuOpti,AnnuMode,NCO" // 20 - 21 - 22
					+ ",AnnuAmt,Maturity,BonusRate" // 23 - 24 - 25
					+ ",FAB,MatuInstYear) " // 26 - 27
					+ "Values(" + iPrimeKey + ",2,'"
					+ clsfunctions.fnDatetoString(quoteDate) + "',857," + 0 + "," + 1 + ",'P'," + MaturityAnnQuotCalc + ","
					+ MaturityAnnQuotCalc + "," + SerTaxPerAnnuity + ","
					+ Math.round((MaturityAnnQuotCalc * SerTaxPerAnnuity) / 100) + "," + Math.round(NCOPremiumPlan)
					+ "," + 0 + "," + Math.round(NCOPremiumPlan) + "," + 0 + ","
					+ 0 + "," + 0 + "," + 0 + "," + 0 + "," + Math.round(NCOPremiumPlan) + "," + iAnnOpt + ",'Y',"+Math.round(NCOPremiumPlan)+","+Math.round(MaturityMode)+","+0+","+0+","+0+",1)";
			db.execSQL(SQL1);
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Opens the quote database read-write; on failure the error is printed and db stays null.
	 */
	private void connectDb() {
		String fullPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(fullPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the rate tables read-only; on failure the error is printed and dbMaster stays null.
	 */
	private void connectDbMaster() {
		String fullPath = DB_PATH + MASTER_DB;
		try {
			dbMaster = SQLiteDatabase.openDatabase(fullPath, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes both databases before finishing, so nothing may query them afterwards; both the
	 * header back button and the hardware back key come here.
	 */
	private void goBack() {
		db.close();
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	/**
	 * The back key is consumed here so that goBack closes the databases before the screen
	 * finishes.
	 */
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Fills the form from the saved quote row and its Persons row, reading column indexes in the
	 * order of the Proceed insert; it returns without changes when the key has no row.
	 */
	void prcGetdata()
	{
		Cursor cursor = db.rawQuery("Select * from PRJeevanKhushiya Where PrimeKey="+ iPrimeKey, null);
		int count = cursor.getCount();
		cursor.moveToFirst();
		if (count < 1) {
			return;
		}
		Cursor cursor2 = db.rawQuery("SELECT * FROM Persons Where PrimeKey="+ cursor.getString(2), null);
		cursor2.moveToFirst();
		while (cursor2.isAfterLast() == false) {
			txtLifeAssured.setText(cursor2.getString(4));
			// Setting the age fires the watcher, which rewrites the DOB text and the term list;
			// the next line then puts the stored birth date back on the button.
			txtAge.setText(cursor2.getString(8));
			DOBDate.setText(ds.ConvertToDate(cursor2.getString(6)));
			cursor2.moveToNext();
		}
		cursor2.close();
		// The term list is rebuilt for the loaded age before the saved term is selected, since a
		// new adapter resets the selection.
		prcChangeCombo();
		txtAmount.setText(cursor.getString(5));
		cmbUseplan.setSelection(adapterUsingPlan.getPosition(cursor.getString(8)));

		// The quote stores the annuity option key, so its text is looked up to find the spinner
		// position.
		String AnnntyText = clsfunctions.GETSINGLEStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey="+ cursor.getString(7));
		cmbAnnuityOption.setSelection(adapterAnuity.getPosition(AnnntyText));
		cmbPensionFrom.setSelection(adapterPensionFrom.getPosition(cursor.getString(6)));
		// A flag counts as checked unless its text contains 0.
		chkDAB.setChecked(!cursor.getString(9).contains("0"));
		chkTR.setChecked(!cursor.getString(10).contains("0"));
	}
}
