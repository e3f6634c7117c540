/*
 * Shows a date-range and agency filter screen for policy reports and, on search, turns the chosen
 * filters into an SQL string that it hands to a result activity through intent extras. The integer
 * extra SearchOption picks the mode: 7 sets up a premium-due search with pay-mode checkboxes, 12 a
 * survival-benefit search, and other values show a plain report form. The two date buttons show
 * the fields mYear/mMonth/mDay and mYear1/mMonth1/mDay1; onCreate seeds these fields and the date
 * pickers change them through updateDisplay and updateDisplay1. The agency spinner is filled from
 * AgencyMasterCLIA during onCreate, and the search handler reads the button text and spinner
 * selection back when it builds the query.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class ServicingReportPolicyRelatedCLIA extends Activity {

	private final static String DB_NAME = "datafile.sqlite";
	/**
	 * Joined with DB_NAME each time the database is opened, in populateagency and in the search
	 * handler.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

	/**
	 * Built at field initialisation with this activity as its argument, before onCreate runs; the
	 * search handler uses it for date conversion and for the record lookup.
	 */
	Databasehelper dbHandler = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();

	/**
	 * Shared handle: populateagency and the search handler each reopen it in read-write mode and
	 * assign it here.
	 */
	SQLiteDatabase ROdb;
	String QueryStr;
	Calendar cal;

	/**
	 * Month fields hold Calendar's zero-based month index; these three back the from-date button
	 * and the first date picker.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Backing values for the to-date button and the second date picker, in the same zero-based
	 * month form.
	 */
	private int mYear1;
	private int mMonth1;
	private int mDay1;
	TextView Heading;
	static final int DATE_DIALOG_ID0 = 0;
	static final int DATE_DIALOG_ID1 = 1;
	/**
	 * OpenForm holds the parsed SearchOption extra; yyyy, mm and dd are reused as scratch values
	 * while the default to-date is computed.
	 */
	int yyyy, mm, dd, OpenForm;

	Button btnFrom, btnSearch, btnTo, btnBack;
	ArrayList<String> arrayAgency = new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	Spinner cmbAgency;
	ListPopupWindow listPopupWindow;

	/**
	 * Integer returned by the record lookup before a search; 0 is treated as no match.
	 */
	int Pid;
	int client_age = 0;
	LinearLayout laysorting;
	/**
	 * Each pay-mode box that is left unchecked adds an exclusion for one PayMode code in the
	 * premium-due query.
	 */
	CheckBox yearly, hyearly, quarterly, monthly, ecssss,single;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.servicing_report_policy_related_clia);
		Intent ii = getIntent();
		// Integer.parseInt throws if SearchOption is missing or not numeric, so every caller must
		// supply it as a numeric string.
		OpenForm = Integer.parseInt(ii.getStringExtra("SearchOption"));

		Heading = (TextView) findViewById(R.id.lblHeading);
		btnFrom = (Button) findViewById(R.id.dtFrom_Date);
		btnTo = (Button) findViewById(R.id.dtTo_Date);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnBack = (Button) findViewById(R.id.btnBack);
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency);

		laysorting = (LinearLayout) findViewById(R.id.LaySorting);
		yearly = (CheckBox) findViewById(R.id.chkYearly);
		hyearly = (CheckBox) findViewById(R.id.chkHYearly);
		quarterly = (CheckBox) findViewById(R.id.chkQuarterly);
		monthly = (CheckBox) findViewById(R.id.chkMonthly);
		ecssss = (CheckBox) findViewById(R.id.chkECS);
		single = (CheckBox) findViewById(R.id.chkSingle);

		listPopupWindow = new ListPopupWindow(this);

		cal = Calendar.getInstance();
		yyyy = cal.get(Calendar.YEAR);
		mm = cal.get(Calendar.MONTH);
		dd = cal.get(Calendar.DAY_OF_MONTH);

		// Both dates start at today; modes 7 and 12 then move only the to-date.
		mYear = yyyy;
		mMonth = mm;
		mDay = dd;
		mYear1 = yyyy;
		mMonth1 = mm;
		mDay1 = dd;

		String currentDateString = "" + dd;
		String currentDateString1 = "" + mm;
		btnTo.setText(currentDateString + "-" + currentDateString1 + "-" + yyyy);
		btnFrom.setText(currentDateString + "-" + currentDateString1 + "-" + yyyy);

		// Writes the padded dd-MM-yyyy form, with a one-based month, over the unpadded text set
		// just above.
		updateDisplay();
		updateDisplay1();

		Heading.setText("Report");
		laysorting.setVisibility(View.GONE);

		// Premium-due mode: the to-date lies 30 days ahead plus one extra year, and the pay-mode
		// checkboxes are shown.
		if (OpenForm == 7) {
			if (currentDateString.length() == 1) {
				currentDateString = "0" + currentDateString;
			}
			if (currentDateString1.length() == 1) {
				currentDateString1 = "0" + currentDateString1;
			}

			btnFrom.setText(currentDateString + "-" + currentDateString1 + "-" + yyyy);

			cal.add(Calendar.DAY_OF_MONTH, 30);
			// Example: at day 5 of month index 2 in year Y, adding 30 days gives day 4 of month
			// index 3, and the year becomes Y+1.
			yyyy = cal.get(Calendar.YEAR) + 1;
			mm = cal.get(Calendar.MONTH);
			dd = cal.get(Calendar.DAY_OF_MONTH);
			mYear1 = yyyy;
			mMonth1 = mm;
			mDay1 = dd;
			String currentDateString2 = "" + dd;
			String currentDateString3 = "" + mm;

			if (currentDateString2.length() == 1) {
				currentDateString2 = "0" + currentDateString2;
			}
			if (currentDateString3.length() == 1) {
				currentDateString3 = "0" + currentDateString3;
			}
			btnTo.setText(currentDateString2 + "-" + currentDateString3 + "-" + yyyy + "");

			Heading.setText("Premium Due Statement");
			laysorting.setVisibility(View.VISIBLE);
			// The single-premium box stays hidden, and no query reads it.
			single.setVisibility(View.GONE);
		} else if (OpenForm == 12) {

			if (currentDateString.length() == 1) {
				currentDateString = "0" + currentDateString;
			}
			if (currentDateString1.length() == 1) {
				currentDateString1 = "0" + currentDateString1;
			}

			btnFrom.setText(currentDateString + "-" + currentDateString1 + "-" + yyyy);

			// Survival-benefit mode: the to-date is exactly 365 days after today, with no extra
			// year.
			cal.add(Calendar.DAY_OF_MONTH, 365);
			yyyy = cal.get(Calendar.YEAR);
			mm = cal.get(Calendar.MONTH);
			dd = cal.get(Calendar.DAY_OF_MONTH);
			mYear1 = yyyy;
			mMonth1 = mm;
			mDay1 = dd;

			String currentDateString2 = "" + dd;
			String currentDateString3 = "" + mm;

			if (currentDateString2.length() == 1) {
				currentDateString2 = "0" + currentDateString2;
			}
			if (currentDateString3.length() == 1) {
				currentDateString3 = "0" + currentDateString3;
			}
			btnTo.setText(currentDateString2 + "-" + currentDateString3 + "-" + yyyy + "");
			Heading.setText("Survival Benefit Report");
		}

		// Rewrites both buttons from the backing fields, so the displayed dates always match the
		// mode-adjusted values above.
		updateDisplay();
		updateDisplay1();

		// Fills the spinner before any click can reach the search handler, which reads the
		// selection.
		populateagency();

		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});

		// Picks the target activity, builds the query for the current mode, and for every mode
		// except 12 starts the target only when the lookup finds a record.
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = null;
				// When OpenForm is 7 the launching intent must carry ChoiceOption, because equals
				// is called on it directly; A and B choose between the two result screens.
				if (OpenForm == 12) {
					i = new Intent(ServicingReportPolicyRelatedCLIA.this, ServicingReportforAllCLIA.class);
				} else
					if (OpenForm == 7 && getIntent().getStringExtra("ChoiceOption").equals("A")) {
						i = new Intent(ServicingReportPolicyRelatedCLIA.this, ServicingReportResultCLIA.class);
					} else {
						if (OpenForm == 7 && getIntent().getStringExtra("ChoiceOption").equals("B")) {
							i = new Intent(ServicingReportPolicyRelatedCLIA.this, ServicingReportforAllCLIA.class);
						} else {
							i = new Intent(ServicingReportPolicyRelatedCLIA.this, ServicingReportResultCLIA.class);
						}
					}

				// Opened before the query is built because mode 12 passes this handle to
				// UpdateSBCLIA.
				String DB_FullPath = DB_PATH + DB_NAME;
				ROdb = SQLiteDatabase.openDatabase(DB_FullPath, null, SQLiteDatabase.OPEN_READWRITE);

				if (OpenForm == 7 && getIntent().getStringExtra("ChoiceOption").equals("A")) {
					// Selects policies whose FUPDate falls inside the chosen range but whose
					// MaturityDate does not, always leaving out PayMode 5; the dates are converted
					// from the button text.
					QueryStr = "Select DISTINCT PoliciesCLIA.* From PoliciesCLIA,AgencyMasterCLIA "
							+ "Where PoliciesCLIA.Agency_Primekey=AgencyMasterCLIA.Primekey And PoliciesCLIA.PayMode Not in ('5') "
							+ "And PoliciesCLIA.FUPDate Between '"
							+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) + "' and '"
							+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) + "' "
							+ "And PoliciesCLIA.MaturityDate Not Between '"
							+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) + "' and '"
							+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) + "'";

					// A null selection occurs when populateagency found no agencies and set no
					// adapter; it is handled like Select All, adding no agency filter.
					if (cmbAgency.getSelectedItem() == null
							|| cmbAgency.getSelectedItem().toString().contains("Select All")) {

					} else {
						// Single quotes in the agency name are doubled so the name stays inside
						// the SQL string literal.
						QueryStr = QueryStr + " And AgencyMasterCLIA.AgencyName Like '%"
								+ cmbAgency.getSelectedItem().toString().replace("'", "''") + "%'";
					}

					// Codes map as yearly 0, half-yearly 1, quarterly 2, monthly 3 and ECS 4; with
					// all boxes checked, only the PayMode 5 exclusion remains.
					if (!yearly.isChecked()) {
						QueryStr = QueryStr + " And PoliciesCLIA.PayMode Not in ('0')";
					}
					if (!hyearly.isChecked()) {
						QueryStr = QueryStr + " And PoliciesCLIA.PayMode Not in ('1')";
					}
					if (!quarterly.isChecked()) {
						QueryStr = QueryStr + " And PoliciesCLIA.PayMode Not in ('2')";
					}
					if (!monthly.isChecked()) {
						QueryStr = QueryStr + " And PoliciesCLIA.PayMode Not in ('3')";
					}
					if (!ecssss.isChecked()) {
						QueryStr = QueryStr + " And PoliciesCLIA.PayMode Not in ('4')";
					}

					// Only choice A sorts by FUPDate; choice B passes its query unsorted.
					QueryStr = QueryStr + " Order By PoliciesCLIA.FUPDate";

					// Choice A passes the query itself as SearchValue, while choice B and mode 12
					// send a label in SearchValue and the query in SearchQuery.
					i.putExtra("SearchValue", QueryStr);
					i.putExtra("SearchOption", "7");
				} else
					if (OpenForm == 7 && getIntent().getStringExtra("ChoiceOption").equals("B")) {

						QueryStr = "Select DISTINCT PoliciesCLIA.* From PoliciesCLIA,AgencyMasterCLIA "
								+ "Where PoliciesCLIA.Agency_Primekey=AgencyMasterCLIA.Primekey And PoliciesCLIA.PayMode Not in ('5') "
								+ "And PoliciesCLIA.FUPDate Between '"
								+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) + "' and '"
								+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) + "' "
								+ "And PoliciesCLIA.MaturityDate Not Between '"
								+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) + "' and '"
								+ dbHandler.ConvertToSQLiteDate(btnTo.getText().toString()) + "'";

						if (cmbAgency.getSelectedItem() == null
								|| cmbAgency.getSelectedItem().toString().contains("Select All")) {

						} else {
							QueryStr = QueryStr + " And AgencyMasterCLIA.AgencyName Like '%"
									+ cmbAgency.getSelectedItem().toString().replace("'", "''") + "%'";
						}

						if (!yearly.isChecked()) {
							QueryStr = QueryStr + " And PoliciesCLIA.PayMode Not in ('0')";
						}
						if (!hyearly.isChecked()) {
							QueryStr = QueryStr + " And PoliciesCLIA.PayMode Not in ('1')";
						}
						if (!quarterly.isChecked()) {
							QueryStr = QueryStr + " And PoliciesCLIA.PayMode Not in ('2')";
						}
						if (!monthly.isChecked()) {
							QueryStr = QueryStr + " And PoliciesCLIA.PayMode Not in ('3')";
						}
						if (!ecssss.isChecked()) {
							QueryStr = QueryStr + " And PoliciesCLIA.PayMode Not in ('4')";
						}

						// Sends the same premium-due filters as choice A, but labelled PremiumDue,
						// together with the agency text for the report screen.
						i.putExtra("SearchValue", "PremiumDue");
						i.putExtra("SearchQuery", QueryStr);
						// An empty string stands in for the agency when the spinner has no
						// selection.
						i.putExtra("Agency", cmbAgency.getSelectedItem() == null ? "" : cmbAgency.getSelectedItem().toString());
						i.putExtra("Style", "");
					} else if (OpenForm == 12) {
						// Runs against the open database before the survival-benefit query; the
						// query joins PoliciesCLIA with SBTableCLIA by PolicyNo and with
						// FamilyMemberMasterCLIA on LA_Primekey.
						clsFunctions.UpdateSBCLIA(ROdb, 0);
						QueryStr = "Select MemberName,MobileNo,PoliciesCLIA.PolicyNo,PayMode,FUPDate,DOC,[Plan],Term,PPT,TotalPremium,SA,R_DOB,SBAmt,SBDate From PoliciesCLIA,SBTableCLIA,FamilyMemberMasterCLIA "
								+ "Where Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value')"
								+ " And SBDate Between '"
								+ dbHandler.ConvertToSQLiteDate(btnFrom.getText().toString()) + "' "
								+ "and '" + dbHandler.ConvertToSQLiteDate(btnTo.getText().toString())
								+ "'"
								+ " and PoliciesCLIA.PolicyNo=SBTableCLIA.PolicyNo and FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey";

						i.putExtra("SearchValue", "SB");
						i.putExtra("SearchQuery", QueryStr);
						i.putExtra("Style", "");
						i.putExtra("Agency", cmbAgency.getSelectedItem() == null ? "" : cmbAgency.getSelectedItem().toString());
					}

				// Mode 12 starts its report directly, with no record lookup.
				if (OpenForm == 12) {
					startActivityForResult(i, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				} else {
					// The query is run once with dbHandler.GetSingleRecordInt, and the database is
					// closed right after.
					Pid = dbHandler.GetSingleRecordInt(ROdb, QueryStr);
					ROdb.close();
					// A result of 0 shows a message and keeps the user on this screen instead of
					// opening an empty report.
					if (Pid != 0) {
						startActivityForResult(i, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					} else {
						ShowDialogBox("No record found.");
					}
				}
			}
		});

	}

	/**
	 * Shows an Information alert with one OK button that closes it.
	 */
	private void ShowDialogBox(String strMessage) {
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ServicingReportPolicyRelatedCLIA.this)
				.setTitle("Information");

		dialogBuilder.setMessage(strMessage);
		dialogBuilder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialogBuilder.show();
	}

	/**
	 * Loads agency names in PrimeKey order, adds Select All as the last entry, and preselects it.
	 */
	private void populateagency() {

		String DB_FullPath = DB_PATH + DB_NAME;

		ROdb = SQLiteDatabase.openDatabase(DB_FullPath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cur = ROdb.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMasterCLIA Order By PrimeKey", null);
		int Rcount = cur.getCount();

		// With no rows the list is cleared and no adapter is set, so getSelectedItem returns null
		// later.
		if (Rcount < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		} else {

			if (cur != null) {
				arrayAgency.clear();
				cur.moveToFirst();
				for (int i = 0; i < Rcount; i++) {
					arrayAgency.add(cur.getString(1));
					cur.moveToNext();
				}
				// Select All must stay the exact text, because the search handler matches it with
				// contains to skip the agency filter.
				arrayAgency.add("Select All");
			}

			adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
			cmbAgency.setSelection(adapterA.getPosition("Select All"));
		}

	}

	/**
	 * The id passed to showDialog makes onCreateDialog pick mDateSetListener and the from-date
	 * fields.
	 */
	public void BtnChangeFromdt(View v) {
		showDialog(DATE_DIALOG_ID0);
	}

	public void BtnChangeTodt(View v) {
		showDialog(DATE_DIALOG_ID1);
	}

	/**
	 * Stores the picked from-date and refreshes btnFrom; monthOfYear is zero-based like
	 * Calendar.MONTH.
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	/**
	 * Same as mDateSetListener, but for the to-date fields and btnTo.
	 */
	private final DatePickerDialog.OnDateSetListener mmDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear1 = year;
			mMonth1 = monthOfYear;
			mDay1 = dayOfMonth;
			updateDisplay1();
		}
	};

	/**
	 * Formats the from-date as dd-MM-yyyy followed by a trailing space, e.g. day 7, month index 8
	 * and year Y give "07-09-Y "; the search converts this text for SQL.
	 */
	private void updateDisplay() {
		String currentDateString = "" + mDay;
		if (currentDateString.length() == 1) {
			currentDateString = "0" + currentDateString;
		}
		// One is added because mMonth is zero-based, while the displayed month is one-based.
		String currentDateString1 = "" + (mMonth + 1);
		if (currentDateString1.length() == 1) {
			currentDateString1 = "0" + currentDateString1;
		}

		btnFrom.setText(new StringBuilder().append(currentDateString).append("-")
				.append(currentDateString1).append("-").append(mYear).append(" "));
	}

	private void updateDisplay1() {
		String currentDateString = "" + mDay1;
		if (currentDateString.length() == 1) {
			currentDateString = "0" + currentDateString;
		}
		String currentDateString1 = "" + (mMonth1 + 1);
		if (currentDateString1.length() == 1) {
			currentDateString1 = "0" + currentDateString1;
		}

		btnTo.setText(new StringBuilder().append(currentDateString).append("-")
				.append(currentDateString1).append("-").append(mYear1).append(" "));
	}

	/**
	 * Managed dialogs are created once per id and then reused, so each picker opens with the
	 * values current at its first creation, or its own last selection after that.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID0:
				return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			case DATE_DIALOG_ID1:
				return new DatePickerDialog(this, mmDateSetListener, mYear1, mMonth1, mDay1);
		}
		return null;
	}

	/**
	 * Handles Back like the two back buttons: it closes the screen with the slide-right animation
	 * and returns true so the event is consumed.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
