/*
 * Shows a list of policies that have a row in the FUPUpdate table, read directly from a local
 * SQLite file, with a second mode that lists deleted policies instead. onCreate opens the
 * database, caches policy numbers from PoliciesOnlineDetails, and wires the two count labels, the
 * search box and the back controls. onResume then fills the list through loadUpdatedPolicies. Each
 * query row becomes a MyPolicies_ListViewItems holding display strings, a note on missing contact
 * data and a status. All rows are kept in alItems, and fAlItems holds the subset that matches the
 * search text. The mode field records which list is shown; it is appended to the adapter tag and
 * decides which label receives the count.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class FUPUpdatedPolicies extends Activity {

	public ListView listView;
	public MyPolicies_CustomizedListAdapter adapter;
	/**
	 * Written by the scroll listener on every scroll and passed to setSelection after each reload,
	 * so a rebuilt list returns to the row the user was at.
	 */
	public int firstVisiblePosition;
	public SQLiteDatabase db1;
	public Spinner cmbAgency;
	public ImageButton btnSearch;
	public EditText txtSearchText;
	/**
	 * Holds every row built by the latest load, while fAlItems holds only the rows whose Label1 or
	 * Label2 contains the search text; each adapter gets whichever list applies.
	 */
	public ArrayList<MyPolicies_ListViewItems> alItems = new ArrayList<MyPolicies_ListViewItems>();
	public ArrayList<MyPolicies_ListViewItems> fAlItems = new ArrayList<MyPolicies_ListViewItems>();
	public CommonFunctions cash = new CommonFunctions();
	public Databasehelper ref = new Databasehelper(this);
	public TextView lbltext1, lbltext2;
	/**
	 * Row count of the last loadUpdatedPolicies query. The deleted-policies load does not change
	 * it, so lbltext1 then still shows the earlier count.
	 */
	public int cntRec = 0;
	public String searchText, fupText, updateText, planText,
			offlineStatus = "No", premiumText, query, policyStatus;
	public String tDay, tMonth;
	/**
	 * Captured when the activity object is created, so todayText and every status computed from it
	 * stay fixed at that day for the activity's lifetime.
	 */
	public Calendar c = Calendar.getInstance();
	public SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Scratch dates overwritten by computePolicyStatus on every call; they carry no meaning
	 * between calls.
	 */
	public Date issueDate, fupDate, today;
	public int currYear, currMonth, currDay;
	public String todayText;
	/**
	 * Filled in onCreate from PoliciesOnlineDetails. Unused slots stay null, and a table with more
	 * than 10000 rows runs past the end of the array while it is being filled.
	 */
	public String[] offPoliciesNos = new String[10000];
	/**
	 * Empty until a label is tapped or onResume runs; "0" is the FUP list and "1" the deleted
	 * list. The text watcher sends counts to lbltext2 for any value without a "0", including the
	 * empty start value.
	 */
	public String mode = "";

	public FUPUpdatedPolicies() {
		new GeneralClass();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypolicies);
		btnSearch = (ImageButton) findViewById(R.id.btnSearch);
		txtSearchText = (EditText) findViewById(R.id.txtSearchText);
		listView = (ListView) findViewById(R.id.listView);
		lbltext1 = (TextView) findViewById(R.id.lbltext1);
		lbltext2 = (TextView) findViewById(R.id.lbltext2);
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
		cmbAgency.setVisibility(View.GONE);
		findViewById(R.id.floatingActionButton1).setVisibility(View.GONE);
		listView.setFocusable(false);
		listView.setTextFilterEnabled(true);
		currYear = c.get(Calendar.YEAR);
		currMonth = c.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, hence the +1. With the padding below, day 5 of month index
		// 2 gives "05-03-" followed by the year, which matches the dd-MM-yyyy pattern of sdf.
		currMonth += 1;
		currDay = c.get(Calendar.DAY_OF_MONTH);
		tDay = "" + currDay;
		if (tDay.length() == 1)
			tDay = "0" + currDay;
		tMonth = "" + currMonth;
		if (tMonth.length() == 1)
			tMonth = "0" + currMonth;
		todayText = tDay + "-" + tMonth + "-" + currYear;

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstVisiblePosition = listView.getFirstVisiblePosition();
			}
		});

		String myPath11 = "/data/data/com.obbemex.shinetab/databases/"
				+ "datafile" + ".sqlite";
		try {
			db1 = SQLiteDatabase.openDatabase(myPath11, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Caches the numbers of policies that have online details, so each row can be flagged with
		// the offline loan/surrender note by an array lookup instead of a query per row.
		Cursor cur = db1.rawQuery("Select PolicyNo FROM PoliciesOnlineDetails", null);
		cur.moveToFirst();
		int g=0;
		while (!cur.isAfterLast()) {
			offPoliciesNos[g] = cur.getString(0);
			cur.moveToNext();g++;
		}
		cur.close();
		// The deleted-policies label is shown only when at least one policy has status Deleted.
		if (ref.GetSingleRecordInt(db1, "Select Count(PolicyNo) From Policies" + " Where"
				+ " Status IN ('Deleted')") > 0) {
			lbltext2.setVisibility(View.VISIBLE);
		} else {
			lbltext2.setVisibility(View.GONE);
		}
		
		// Tapping the count label switches back to the FUP-updated list.
		lbltext1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode="0";
				loadUpdatedPolicies();
			}
		});

		// Tapping the deleted label lists policies with status Deleted, joined to the member they
		// cover and sorted by member name.
		lbltext2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode="1";
				try {
					alItems.clear();
					query = "Select MemberName,PolicyNo,FUPDate,[Plan],TotalPremium,MobileNo,R_DOB,WeddedOn,Status,DOC,Term,PPT,PayMode From Policies,FamilyMemberMaster"
							+ " Where"
							+ " Policies.Status IN ('Deleted') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey Order By FamilyMemberMaster.MemberName ASC";
					Cursor cur = db1
							.rawQuery(
									"Select MemberName,PolicyNo,FUPDate,[Plan],TotalPremium,MobileNo,R_DOB,WeddedOn,Status,DOC,Term,PPT,PayMode From Policies,FamilyMemberMaster"
											+ " Where"
											+ " Policies.Status IN ('Deleted') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey Order By FamilyMemberMaster.MemberName ASC",
									null);
					cur.moveToFirst();
					fAlItems.clear();
					while (cur.isAfterLast() == false) {
						fupText = ("FUP:  " + ref.ConvertToDate(cur.getString(2)));
						planText = ("Plan: " + cur.getString(3));
						premiumText = "Premium: " + "\u20B9 " + cur.getString(4);
						// The note starts as "Pls Update (", 12 characters, and each missing field
						// appends its name plus ", ". Placeholder values count as missing: a
						// mobile number containing ten zeros, or a date containing 1890, 0000 or
						// 0001.
						updateText = ("Pls Update (");
						String mobNo = cur.getString(5);
						if (mobNo.contains("0000000000")) {
							updateText = (updateText + "Mobile No, ");
						}
						String dob = cur.getString(6);
						if (dob.contains("1890") | dob.contains("0000") | dob.contains("0001")) {
							updateText = (updateText + "BirthDate, ");
						}
						String weddingDate = cur.getString(7);
						if (weddingDate.contains("1890")
								| weddingDate.contains("0000")
								| weddingDate.contains("0001")) {
							updateText = (updateText + "Wedding Date, ");
						}
						// Any appended field pushes the length past 13, so the trailing comma and
						// space are cut; for example, only BirthDate gives "Pls Update
						// (BirthDate)". With nothing appended the text is "Pls Update ()", 13
						// characters, which the next check turns into "Updated".
						if (updateText.length() > 13)
							updateText = updateText.substring(0,
									updateText.length() - 2);
						updateText += ")";
						if (updateText.length() < 14)
							updateText = "Updated";

						if(Arrays.asList(offPoliciesNos).contains(cur.getString(1)))
							offlineStatus = "See offline loan/surrender details";
						else
							offlineStatus = "No";

						// Status comes from the row's DOC, FUPDate, Term, PPT and PayMode columns,
						// in that argument order.
						policyStatus = computePolicyStatus(cur.getString(9), cur.getString(2),
								cur.getString(10), cur.getString(11),
								cur.getString(12));
											
						alItems.add(new MyPolicies_ListViewItems(cur.getString(0), cur
								.getString(1), fupText, planText, premiumText,
								updateText, cur.getString(1), offlineStatus,
								policyStatus, "LIC"));
						cur.moveToNext();
					}
					// Puts the saved search back into the box; when it is not empty, only matching
					// rows are handed to the adapter.
					txtSearchText.setText(searchText);
					lbltext1.setText(cntRec + " Policies");
					if (searchText.length() > 0) {
						fAlItems.clear();
						for (int t = 0; t < alItems.size(); t++) {
							if (alItems.get(t).Label1.toUpperCase()
									.contains(txtSearchText.getText().toString().toUpperCase())) {
								fAlItems.add(alItems.get(t));
							} else if (alItems.get(t).Label2
									.toUpperCase().contains(txtSearchText.getText().toString().toUpperCase())) {
								fAlItems.add(alItems.get(t));
							}
						}
						adapter = new MyPolicies_CustomizedListAdapter(FUPUpdatedPolicies.this, R.id.listMPlan, fAlItems,"AllPolicies"+mode,
								db1, null);
						listView.setAdapter(adapter);
					} else {
						adapter = new MyPolicies_CustomizedListAdapter(FUPUpdatedPolicies.this, R.id.listMPlan, alItems,"AllPolicies"+mode,
								db1, null);
						listView.setAdapter(adapter);
					}
					listView.setSelection(firstVisiblePosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// db1 stays open for the whole screen, so it is closed here before the activity
				// finishes.
				db1.close();
				FUPUpdatedPolicies.this.finish();
				overridePendingTransition(R.anim.slide_in_righ,
						R.anim.slide_out_righ);
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles the search box; showing it also focuses it and raises the soft keyboard.
				if (txtSearchText.isShown()) {
					txtSearchText.setVisibility(View.GONE);
				} else {
					txtSearchText.setVisibility(View.VISIBLE);
					txtSearchText.requestFocus();
					InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					mgr.toggleSoftInput(1, 0);
				}
			}
		});

		txtSearchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filters on every keystroke with a case-insensitive substring match on Label1,
				// falling back to Label2, so each row is added at most once.
				if (txtSearchText.getText().toString().length() > 0) {
					fAlItems.clear();
					for (int t = 0; t < alItems.size(); t++) {
						if (alItems.get(t).Label1.toUpperCase()
								.contains(txtSearchText.getText().toString().toUpperCase())) {
							fAlItems.add(alItems.get(t));
						} else if (alItems.get(t).Label2
								.toUpperCase()
								.contains(
										txtSearchText.getText().toString().toUpperCase())) {
							fAlItems.add(alItems.get(t));
						}
					}
					adapter = new MyPolicies_CustomizedListAdapter(FUPUpdatedPolicies.this, R.id.listMPlan,
							fAlItems,"AllPolicies"+mode, db1, null);
					// The count goes to whichever label matches the current list.
					if(!mode.contains("0"))
						lbltext2.setText(adapter.getCount() + " Policies deleted");
					else
						lbltext1.setText(adapter.getCount() + " Policies");
				} else {
					adapter = new MyPolicies_CustomizedListAdapter(FUPUpdatedPolicies.this, R.id.listMPlan,
							alItems,"AllPolicies"+mode, db1, null);
					if(!mode.contains("0"))
						lbltext2.setText(adapter.getCount() + " Policies deleted");
					else
						lbltext1.setText(adapter.getCount() + " Policies");
				}
				listView.setAdapter(adapter);
				// Remembered so a later reload can reapply the same filter.
				searchText = txtSearchText.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// Sets the deleted count once at creation; onResume refreshes it later.
		lbltext2.setText(ref.GetSingleRecordInt(db1, "Select Count(PolicyNo) From Policies"
				+ " Where"
				+ " Status IN ('Deleted')") + " Policies deleted");
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Behaves like the header back button: closes db1, finishes and slides out. Returning true
		// consumes the key.
		if (keyCode == event.KEYCODE_BACK) {
			db1.close();
			FUPUpdatedPolicies.this.finish();
			overridePendingTransition(R.anim.slide_in_righ,
					R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Derives a status label by running checks in a fixed order and returning the first that
	 * matches. Any exception along the way, such as a non-numeric PPT or term, is swallowed and
	 * leaves the default "Inforce".
	 */
	public final String computePolicyStatus(String doc, String fup, String term, String ppt,
			String modePremium) {
		String policyStatus = "Inforce";
		try {

			// parse issue date, FUP date and today
			try {
				issueDate = sdf.parse(ref.ConvertToDate(doc));
				fupDate = sdf.parse(ref.ConvertToDate(fup));
				today = sdf.parse(todayText);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A premium-paying term of 1 gives Fully Paidup before any date is compared.
			if (Integer.parseInt(ppt) == 1)
				return "Fully Paidup";

			// Whole days from the FUP date to today. A FUP in the future gives a negative count,
			// and the status is Inforce.
			int daysCount = (int) (today.getTime() / 1000 / 60 / 60 / 24
					- (int) (fupDate.getTime() / 1000 / 60 / 60 / 24));
			// Past this point daysCount is at least 0. More than 180 days gives Lapsed unless the
			// FUP text contains 0000. From 166 to 179 days gives Close to Lapse, while exactly 180
			// falls through to the checks below.
			if (daysCount < 0)
				return "Inforce";

			// Find out lapse
			if ((daysCount > 180) & (!fup.contains("0000"))) {
				return "Lapsed";
			} else if ((daysCount > 165) & (daysCount < 180)) {
				return "Close to Lapse";
			}

			Date pInsDate;
			// pInsDate is the same Date object as issueDate, so setYear moves issueDate itself to
			// the issue year plus PPT. If today is past that date, the policy is Fully Paidup.
			pInsDate = issueDate;
			pInsDate.setYear(pInsDate.getYear()
					+ Integer.parseInt(ppt));
			if ((int) (today.getTime() / 1000 / 60 / 60 / 24 -
					 (int) (issueDate.getTime() / 1000 / 60 / 60 / 24)) > 0)
				return "Fully Paidup";

			// Find out Maturity
			issueDate = sdf.parse(ref.ConvertToDate(doc));
			// fupDate is reused here to hold the maturity year, and is parsed again from the FUP
			// before the grace checks below.
			fupDate.setYear(issueDate.getYear() + Integer.parseInt(term));
			// Matured when today is past the date built above, which keeps the FUP's day and month
			// but sets the year to issue year plus term.
			if (((int) (today.getTime() / 1000 / 60 / 60 / 24 - (int) (fupDate
					.getTime() / 1000 / 60 / 60 / 24))) > 0)
				return "Matured";

			fupDate = sdf.parse(ref.ConvertToDate(fup));
			// Find out grace
			if (modePremium.contains("3") | modePremium.contains("4")) {
				if (((int) (today.getTime() / 1000 / 60 / 60 / 24 - (int) (fupDate
						.getTime() / 1000 / 60 / 60 / 24))) < 15)
					return "Grace";
			} else {
				if (((int) (today.getTime() / 1000 / 60 / 60 / 24 - (int) (fupDate
						.getTime() / 1000 / 60 / 60 / 24))) < 30)
					return "Grace";
			}
		} catch (Exception e) {

		}
		return policyStatus;
	}
	
	/**
	 * Loads non-deleted policies, or those with NULL status, that have a row in FUPUpdate, newest
	 * chInFUP first. It builds one list item per row and gives them, filtered by any saved search,
	 * to a new adapter tagged with the current mode. Exceptions are only printed.
	 */
	public final void loadUpdatedPolicies() {
		try {
			alItems.clear();
			query = "Select MemberName,Policies.PolicyNo,FUPDate,[Plan],TotalPremium,MobileNo,R_DOB,WeddedOn,Status,DOC,Term,PPT,PayMode,NewFUP From Policies,FamilyMemberMaster,FUPUpdate"
					+ " Where"
					+ " (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FUPUpdate.PolicyNo=Policies.PolicyNo And"
					+ " Policies.PolicyNo in (Select PolicyNo From FUPUpdate) Order By FUPUpdate.chInFUP DESC";
			Cursor cur = db1
					.rawQuery(
							"Select MemberName,Policies.PolicyNo,FUPDate,[Plan],TotalPremium,MobileNo,R_DOB,WeddedOn,Status,DOC,Term,PPT,PayMode,NewFUP From Policies,FamilyMemberMaster,FUPUpdate"
									+ " Where"
									+ " (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FUPUpdate.PolicyNo=Policies.PolicyNo And"
									+ " Policies.PolicyNo in (Select PolicyNo From FUPUpdate) Order By FUPUpdate.chInFUP DESC",
							null);
			cur.moveToFirst();
			// The joined row count becomes the lbltext1 label.
			cntRec = cur.getCount();
			fAlItems.clear();
			while (cur.isAfterLast() == false) {
				fupText = ("FUP:  " + ref.ConvertToDate(cur.getString(2)));
				planText = ("Plan: " + cur.getString(3));
				// Unlike the deleted list, the premium here is passed through fnIntwithComma
				// before display.
				premiumText = "Premium: " + "\u20B9 " + cash.fnIntwithComma(cur.getString(4));
				updateText = ("Pls Update (");
				String mobNo = cur.getString(5);
				if (mobNo.contains("0000000000")) {
					updateText = (updateText + "Mobile No, ");
				}
				String dob = cur.getString(6);
				if (dob.contains("1890") | dob.contains("0000") | dob.contains("0001")) {
					updateText = (updateText + "BirthDate, ");
				}
				String weddingDate = cur.getString(7);
				if (weddingDate.contains("1890") | weddingDate.contains("0000")
						| weddingDate.contains("0001")) {
					updateText = (updateText + "Wedding Date, ");
				}
				if (updateText.length() > 13)
					updateText = updateText.substring(0,
							updateText.length() - 2);
				updateText += ")";
				if (updateText.length() < 14)
					updateText = "Updated";

				if(Arrays.asList(offPoliciesNos).contains(cur.getString(1)))
					offlineStatus = "See offline loan/surrender details";
				else
					offlineStatus = "No";
				// One extra query per row reads chInFUP for the policy. A positive value marks the
				// row FUP Updated; otherwise the status is left empty, and computePolicyStatus is
				// not used on this list.
				long cnt = cash.GETSINGLEDbl(db1,
						"Select chInFUP From FUPUpdate"
								+ " Where"
								+ " PolicyNo='" + cur.getString(1)
								+ "'");
				policyStatus = cnt > 0 ? "FUP Updated" : "";
				alItems.add(new MyPolicies_ListViewItems(cur.getString(0), cur
						.getString(1), fupText, planText, premiumText,
						updateText, cur.getString(1), offlineStatus,
						policyStatus, "LIC"));
				cur.moveToNext();
			}
			txtSearchText.setText(searchText);
			lbltext1.setText(cntRec + " Policies");
			if (searchText.length() > 0) {
				fAlItems.clear();
				for (int t = 0; t < alItems.size(); t++) {
					if (alItems.get(t).Label1.toUpperCase()
							.contains(txtSearchText.getText().toString().toUpperCase())) {
						fAlItems.add(alItems.get(t));
					} else if (alItems.get(t).Label2
							.toUpperCase()
							.contains(txtSearchText.getText().toString().toUpperCase())) {
						fAlItems.add(alItems.get(t));
					}
				}
				adapter = new MyPolicies_CustomizedListAdapter(FUPUpdatedPolicies.this, R.id.listMPlan,
						fAlItems,"AllPolicies"+mode, db1, null);
				listView.setAdapter(adapter);
			} else {
				adapter = new MyPolicies_CustomizedListAdapter(FUPUpdatedPolicies.this, R.id.listMPlan,
						alItems,"AllPolicies"+mode, db1, null);
				listView.setAdapter(adapter);
			}

			// Restores the scroll position recorded before the reload.
			listView.setSelection(firstVisiblePosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The load runs with whatever mode was set before this resume; mode is reset to "0"
			// only afterwards.
			loadUpdatedPolicies();
			mode="0";
			// Recounts deleted policies and shows the label with that count only when there is at
			// least one.
			if (ref.GetSingleRecordInt(db1, "Select Count(PolicyNo) From Policies"
					+ " Where"
					+ " Status IN ('Deleted')") > 0) {
				lbltext2
						.setText(ref
								.GetSingleRecordInt(db1,
										"Select Count(PolicyNo) From Policies"
												+ " Where"
												+ " Status IN ('Deleted')")
								+ " Policies deleted");
				lbltext2.setVisibility(View.VISIBLE);
			} else {
				lbltext2.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
