/*
 * Builds the notification lists of a policy screen from a local SQLite file: premiums due,
 * premiums outstanding, lapsed policies, birthdays and anniversaries, survival benefits and
 * maturities, monthly totals, and appointments. onCreateView binds the views, opens the database
 * and fixes today's zero-padded day and month. Every reload then goes through reloadData, which
 * runs populateList on the UI thread behind a progress dialog. populateList picks its queries from
 * the static currentTab and savedOption and from which radio buttons are checked, fills the shared
 * dataList row by row, and hands it to a PolicyListAdapter. The static loadState flag lets each
 * reload populate once; visibility changes and radio clicks reset it to 0 first.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.policy.list.PolicyListAdapter;
import app.policy.list.PolicyListItem;

import util.ActivityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class NotificationsFrame extends Fragment {
	//Load flag, selected tab and selected option.
	public static int loadState;
	/**
	 * Chooses which list populateList builds: 0 premium due, 1 outstanding, 2 lapsed, 3 birthday
	 * or anniversary, 4 survival or maturity, 5 monthly totals, 6 appointments. Any other value
	 * leaves the list untouched. It is static, so every instance shares it, and this class only
	 * reads it.
	 */
	public static int currentTab;
	/**
	 * Preselects a radio button when populateList runs: 1 to 5 on tab 0, 7 and 8 on tab 3, 5 and 6
	 * on tab 4, 9 to 11 on tab 5. Other values keep the buttons as they were. It is static and is
	 * only read in this class.
	 */
	public static int savedOption;

	/**
	 * Five option buttons whose labels and meaning change per tab. rdoOne to rdoThree clear each
	 * other on click, while rdoFour and rdoFive are only set from savedOption.
	 */
	public RadioButton rdoOne, rdoTwo, rdoThree, rdoFour, rdoFive;
	public LinearLayout linear_layout_id;
	public TextView lblTitle;
	public ListView listview;
	public TextView lblTotal;
	/**
	 * Scratch strings rebuilt for each cursor row before being copied into a PolicyListItem.
	 * extraOne and extraTwo keep their last values between rows and reloads.
	 */
	public String memberName, memberLine, docText,
			dateText, fupText, premiumText, commissionText, extraOne, extraTwo;
	/**
	 * queryText holds the SQL for the current tab. dayText and monthText are zero-padded in
	 * onCreateView, and todayText is rebuilt from them as dd-MM-yyyy before each tab's queries.
	 */
	public String queryText,dayText,monthText,todayText,lapseStartText;
	/**
	 * Today's date, read from cal when the view is created; currentMonth is 1-based.
	 */
	public int currentYear;
	public int currentDay;
	public int currentMonth;
	/**
	 * Parsed dates used only to compute day differences. On tabs 1 and 2, docDate first holds the
	 * FUP date and is then overwritten with the DOC column.
	 */
	public Date docDate, todayDate;
	/**
	 * Backing list for every tab. Each branch clears it before filling it, and the same list
	 * object goes into each new adapter.
	 */
	public ArrayList<PolicyListItem> dataList = new ArrayList<PolicyListItem>();
	public PolicyListAdapter pmAdapter;
	// Instantiate the helper classes
	public CommonFunctions pmHelper = new CommonFunctions();
	public Databasehelper pmHelper1 = new Databasehelper(getActivity());

	public GeneralClass objPC=new GeneralClass();
	public SQLiteDatabase db;
	public String mobileNo, payModeCode;
	/**
	 * Created when the fragment object is built and read in onCreateView for today's date.
	 * populateList later replaces it with fresh instances to compute date offsets.
	 */
	public Calendar cal = Calendar.getInstance();
	public int birthdayShown=0, anniversaryShown=0;
	/**
	 * Guards tab 4 so that pmHelper.UpdateSB runs only the first time this instance builds the
	 * survival list.
	 */
	public int survivalShown = 0;
	/**
	 * Rounded commission for the current row: the commission rate multiplied by the column-18
	 * amount.
	 */
	public long commissionAmt;

	/**
	 * Rows actually added on tabs that filter rows in Java, so the total label shows the filtered
	 * count rather than the cursor count.
	 */
	public int recordCount=0;

	public NotificationsFrame() {
		new Handler();
	}

	/**
	 * Runs when the host toggles this fragment's visibility. isAdded ensures there is an activity
	 * before reloadData shows its dialog. Clearing loadState forces populateList to rebuild even
	 * after an earlier load set the flag to 1.
	 */
	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		if(visible && isAdded())
		{
			//Reset the load flag and reload all data on screen.
			NotificationsFrame.loadState = 0;

			reloadData();
		}
	}

	/**
	 * Binds the views, opens the database and derives today's padded date parts. It then performs
	 * the first load before attaching listeners, and those listeners reuse reloadData, so clicks
	 * follow the same loadState rule.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the Layout
		View view = inflater.inflate(R.layout.notificationsframe, container, false);
		linear_layout_id = view.findViewById(R.id.linear_layout_id);
		lblTitle = view.findViewById(R.id.lbltext1);
		rdoOne = view.findViewById(R.id.rdo1);
		rdoTwo = view.findViewById(R.id.rdo2);
		rdoThree = view.findViewById(R.id.rdo3);
		rdoFour = view.findViewById(R.id.rdo4);
		rdoFive = view.findViewById(R.id.rdo5);
		listview = view.findViewById(R.id.listview);
		lblTotal = view.findViewById(R.id.lblTotal);

		listview.setFocusable(false);

		//Connect to DB.
		String dbPath = "/data/data/com.obbemex.shinetab/databases/" + "datafile.sqlite";
		// If opening fails, the exception is only printed and db is not assigned by this call.
		try
		{
			db = SQLiteDatabase
					.openDatabase(dbPath, null,
							SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Calendar.MONTH is zero-based, hence the +1. For example, 5 March gives currentMonth 3.
		// The padding below turns 3 and 5 into "03" and "05", so todayText matches dd-MM-yyyy and
		// monthText matches strftime('%m').
		currentYear = cal.get(Calendar.YEAR);
		currentMonth = cal.get(Calendar.MONTH)+1;
		currentDay = cal.get(Calendar.DAY_OF_MONTH);
		dayText = "" + currentDay;
		if(dayText.length()==1)
			dayText="0"+currentDay;
		monthText = "" + currentMonth;
		if((monthText.length()==1))
			monthText="0"+currentMonth;

		// The first load happens before any listener exists, and it populates only if loadState is
		// 0.
		reloadData();

		// Each radio click acts only when its button ends up checked. It clears the other two
		// buttons by hand, resets loadState and reloads the current tab with the new choice.
		rdoOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(rdoOne.isChecked())
				{
					loadState = 0;
					rdoTwo.setChecked(false);
					rdoThree.setChecked(false);
					reloadData();
				}
			}
		});
		rdoTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(rdoTwo.isChecked())
				{
					loadState = 0;
					rdoOne.setChecked(false);
					rdoThree.setChecked(false);
					reloadData();
				}
			}
		});
		rdoThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(rdoThree.isChecked())
				{
					loadState = 0;
					rdoOne.setChecked(false);
					rdoTwo.setChecked(false);
					reloadData();
				}
			}
		});
		//Open the online download screen for the current tab.
		lblTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tabs 0 and 1 both open FUPUpdate as "FUP", tab 2 as "Lapse" and tab 3 as
				// "Birth". Tabs 4 to 6 reach the return, so a click there does nothing.
				int tab = currentTab;
				Intent intent;
				String formName;
				if(tab == 1 | tab == 0)
				{
					intent = new Intent(getActivity(), FUPUpdate.class);
					formName = "FUP";
				}
				else if(tab == 2)
				{
					intent = new Intent(getActivity(), FUPUpdate.class);
					formName = "Lapse";
				}
				else if(tab == 3)
				{
					intent = new Intent(getActivity(), FUPUpdate.class);
					formName = "Birth";
				}
				else
					return;
				intent.putExtra("frmName", formName);
				// The screen is started with request code 0, and the slide animation is applied to
				// the hosting activity right after the launch.
				startActivityForResult(intent, 0);
				getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		return view;
	}

	/**
	 * Shows a modal spinner, then starts a thread whose only work is to post back to the UI
	 * thread. populateList therefore runs on the main thread, and the dialog closes after it
	 * returns. loadState is set to 1 before populating, so it stays 1 until setUserVisibleHint or
	 * a radio click clears it. The catch covers creating the dialog and starting the thread;
	 * exceptions thrown later inside the posted Runnable are outside it.
	 */
	public void reloadData()
	{
		//Display the progress dialog to the user and load the data on the UI thread.
		try
		{
			final ProgressDialog pmDialog = ProgressDialog.show(getActivity(), "", "Please Wait..", true);
			pmDialog.setCancelable(false);
			pmDialog.setIndeterminate(true);
			pmDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			new Thread()
			{
				@Override
				public void run()
				{
					// getActivity is called from the worker thread, so the fragment must still be
					// attached when the thread runs.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(loadState == 0)
							{
								loadState = 1;
								populateList();
							}
							// Dismissed whether or not populateList ran, and only after it returns
							// normally, so the spinner covers all the query work.
							pmDialog.dismiss();
						}
					});
				}
			}.start();
		}
		catch (Exception e)
		{
			Toast.makeText(getActivity(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Maps 1 to 12 to English month names. Any other number keeps the initial "January".
	 */
	public final String monthName(int monthNo) {
		String monthName = "January";

		switch (monthNo) {
			case 1:
				monthName = "January";
				break;
			case 2:
				monthName = "February";
				break;
			case 3:
				monthName = "March";
				break;
			case 4:
				monthName = "April";
				break;
			case 5:
				monthName = "May";
				break;
			case 6:
				monthName = "June";
				break;
			case 7:
				monthName = "July";
				break;
			case 8:
				monthName = "August";
				break;
			case 9:
				monthName = "September";
				break;
			case 10:
				monthName = "October";
				break;
			case 11:
				monthName = "November";
				break;
			case 12:
				monthName = "December";
				break;
		}
		return monthName;
	}

	/**
	 * Computes the premium shown for a row. pDOC and pDueDate are converted with ConvertToDate and
	 * parsed as dd-MM-yyyy, then turned into whole days by dividing milliseconds by 86,400,000. A
	 * gap of at least 365 days selects rate option 2 from prcSTaxPercentage, otherwise option 1.
	 * Example: DOC 01-01-2020 and due 01-06-2021 are 517 days apart, 517/365 = 1, so option 2 is
	 * used. The annotation covers Date.getYear below.
	 */
	@SuppressWarnings("deprecation")
	public final long calculatePremium(String pPlan, String pSA, String pDOC,String pDueDate)
	{
		Double premium=0.0;
		SimpleDateFormat startDate = new SimpleDateFormat("dd-MM-yyyy");
		Date stDate = null;
		try {
			stDate = (Date)startDate.parse(pmHelper1.ConvertToDate(pDOC));
			Date currentDate = (Date)startDate.parse(pmHelper1.ConvertToDate(pDueDate));

			// This local currentDay is a day count since the epoch, and it hides the day-of-month
			// field of the same name.
			int currentDay = (int) (currentDate.getTime() / 86400000);
			int formDay = (int) (stDate.getTime() / 86400000);
			int dayDiff = (currentDay - formDay);// find difference
			int dayDiff1 = dayDiff/365;// convert day to year

			Double rate=0.0;
			if(dayDiff1>=1)
				rate=objPC.prcSTaxPercentage(pPlan,2);
			else
				rate=objPC.prcSTaxPercentage(pPlan,1);

			// pSA is passed as an integer in positions one, two, five and six, with the rate third
			// and 100 fourth. Integer.parseInt throws NumberFormatException if pSA is not a whole
			// number.
			premium= ActivityUtils.computePremium(Integer.parseInt(pSA), Integer.parseInt(pSA), rate, 100, Integer.parseInt(pSA), Integer.parseInt(pSA));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Date.getYear counts from 1900, so adding 1900 gives the calendar year of DOC. A policy
		// with DOC before 2014 gets pSA back unchanged instead of the computed premium.
		if(stDate.getYear()+1900>=2014)
			return Math.round(premium);
		return Long.parseLong(pSA);
	}

	/**
	 * Rebuilds the list for currentTab. It resets control visibility, sets button labels and
	 * checks from savedOption, runs the tab's queries on db, builds one PolicyListItem per
	 * accepted row and sets the final adapter after the branch. It returns early when the view has
	 * not been created yet. For tab values outside 0 to 6 it returns before setting any adapter.
	 */
	public void populateList()
	{
		//Check if controls exist
		if(listview == null)
		{
			return;
		}

		// Each reload starts with all of these controls visible, and individual tabs then hide
		// what they don't use.
		linear_layout_id.setVisibility(View.VISIBLE);
		lblTitle.setVisibility(View.VISIBLE);
		rdoOne.setVisibility(View.VISIBLE);
		rdoTwo.setVisibility(View.VISIBLE);
		rdoThree.setVisibility(View.VISIBLE);

		//0 = FUP Notifications.
		if(currentTab == 0)
		{
			// Tab 0 lists premiums due on one exact day: today, or 2, 7, 15 or 30 days ahead,
			// picked by rdoOne to rdoFive.
			lblTitle.setText("Click for Online FUP Download");
			lblTitle.setVisibility(View.VISIBLE);

			//Perform different populate list down here.
			rdoOne.setText("Todays");
			rdoTwo.setText("2 Days before");
			rdoThree.setText("7 Days before");

			//Change all control's state will occur here first.
			if(savedOption == 1){
				rdoOne.setChecked(true);
				rdoTwo.setChecked(false);
				rdoThree.setChecked(false);
				rdoFour.setChecked(false);
				rdoFive.setChecked(false);
			}
			else if(savedOption == 2){
				rdoOne.setChecked(false);
				rdoTwo.setChecked(true);
				rdoThree.setChecked(false);
				rdoFour.setChecked(false);
				rdoFive.setChecked(false);
			}
			else if(savedOption == 3){
				rdoOne.setChecked(false);
				rdoTwo.setChecked(false);
				rdoThree.setChecked(true);
				rdoFour.setChecked(false);
				rdoFive.setChecked(false);
			}
			else if(savedOption == 4){
				rdoOne.setChecked(false);
				rdoTwo.setChecked(false);
				rdoThree.setChecked(false);
				rdoFour.setChecked(true);
				rdoFive.setChecked(false);
			}
			else if(savedOption == 5){
				rdoOne.setChecked(false);
				rdoTwo.setChecked(false);
				rdoThree.setChecked(false);
				rdoFour.setChecked(false);
				rdoFive.setChecked(true);
			}

			//Here goes the data population code.
			dataList.clear();

			// An adapter over the just-cleared list is attached first, so the previous rows
			// disappear before the query runs. The filled adapter replaces it at the end of
			// populateList.
			pmAdapter = new PolicyListAdapter(getActivity(),R.id.listview,dataList,"Premium Due",db);
			listview.setAdapter(pmAdapter);

			todayText = dayText + "-" + monthText + "-" +
					currentYear;

			// Each offset starts from a fresh Calendar.getInstance(), so newDate is today + 2
			// days, newDate7 is today + 7 days, and so on. Reusing one calendar would add the
			// offsets on top of each other.
			SimpleDateFormat curFormat = new SimpleDateFormat("dd-MM-yyyy");
			cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 2);
			String newDate = curFormat.format(cal.getTime());

			cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 7);
			String newDate7 = curFormat.format(cal.getTime());

			cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 15);
			String newDate15 = curFormat.format(cal.getTime());

			cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 30);
			String newDate30 = curFormat.format(cal.getTime());
			//Button one for desired FUP.
			if(rdoOne.isChecked())
				queryText = "Select * From Policies Where Policies.PayMode Not in ('5') And FUPDate <= date(DOC,'+'|| PPT||' year') And Policies.FUPDate Between '"
						+pmHelper1.ConvertToSQLiteDate(todayText) + "' and '"
						+pmHelper1.ConvertToSQLiteDate(todayText) + "'";
			else if(rdoTwo.isChecked())
				queryText = "Select * From Policies Where Policies.PayMode Not in ('5') And FUPDate <= date(DOC,'+'|| PPT||' year') And Policies.FUPDate Between '"
						+pmHelper1.ConvertToSQLiteDate(newDate) + "' and '"
						+pmHelper1.ConvertToSQLiteDate(newDate) + "'";
			else if(rdoThree.isChecked())
				queryText = "Select * From Policies Where Policies.PayMode Not in ('5') And FUPDate <= date(DOC,'+'|| PPT||' year') And Policies.FUPDate Between '"
						+pmHelper1.ConvertToSQLiteDate(newDate7) + "' and '"
						+pmHelper1.ConvertToSQLiteDate(newDate7) + "'";
			else if(rdoFour.isChecked())
				queryText = "Select * From Policies Where Policies.PayMode Not in ('5') And FUPDate <= date(DOC,'+'|| PPT||' year') And Policies.FUPDate Between '"
						+pmHelper1.ConvertToSQLiteDate(newDate15) + "' and '"
						+pmHelper1.ConvertToSQLiteDate(newDate15) + "'";
			else if(rdoFive.isChecked())
				queryText = "Select * From Policies Where Policies.PayMode Not in ('5') And FUPDate <= date(DOC,'+'|| PPT||' year') And Policies.FUPDate Between '"
						+pmHelper1.ConvertToSQLiteDate(newDate30) + "' and '"
						+pmHelper1.ConvertToSQLiteDate(newDate30) + "'";
			else
				queryText = "Select * From Policies Where Policies.PayMode Not in ('5') And FUPDate <= date(DOC,'+'|| PPT||' year') And Policies.FUPDate Between '"
						+pmHelper1.ConvertToSQLiteDate(todayText) + "' and '"
						+pmHelper1.ConvertToSQLiteDate(todayText) + "'";

			// Every variant above keeps policies whose PayMode is not '5' and whose FUPDate is no
			// later than DOC plus PPT years. Each uses the same date at both ends of BETWEEN, so
			// only one day matches, and with no button checked the query falls back to today.
			queryText += " Order By Policies.FUPDate";
			// The total is the raw cursor count, since this tab adds every returned row.
			Cursor cur = db.rawQuery(
					queryText, null);
			cur.moveToFirst();
			lblTotal.setText("Total Records: " + cur.getCount());

			while (cur.isAfterLast() == false) {
				// Column 4 is the key into FamilyMemberMaster. It is looked up twice per row, once
				// for the name and once for the mobile number.
				memberName =
						pmHelper1.getSingleStr(
								db,
								"Select MemberName FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
				mobileNo =
						pmHelper1.getSingleStr(
								db,
								"Select MobileNo FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
				// payModeCode is the text form of column 9, and its first character is passed to
				// fnGetCommRate below.
				payModeCode = pmHelper1.ConvetModefrmiNT(cur.getString(9));

				memberLine = cur.getString(1) + " (" + payModeCode + ")";

				fupText = "FUP:  " + pmHelper1.ConvertToDate(cur.getString(12));
				premiumText = "Premium: ₹ " + cur.getString(18);
				// Overwrites the raw column-18 text with calculatePremium's result. The inputs are
				// the plan from column 6, the column-18 amount rounded to a whole number, DOC from
				// column 5, and the FUP date from column 12 as the due date.
				premiumText="Premium: ₹ "+calculatePremium(cur.getString(6),""+Math.round(Math.round(Double.parseDouble(cur.getString(18)))),cur.getString(5),cur.getString(12));

				docText = "DOC: " + pmHelper1.ConvertToDate(cur.getString(5));

				try {
					docDate = (Date) curFormat.parse(pmHelper1.ConvertToDate(cur.getString(5)));
					todayDate = (Date) curFormat.parse(todayText);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Whole days from DOC to today, then whole years. For example, DOC 400 days ago
				// gives 400/365 = 1.
				int currentDay = (int) (todayDate.getTime() / 86400000);
				int formDay = (int) (docDate.getTime() / 86400000);
				int dayDiff = (currentDay - formDay);// find difference
				int dayDiff1 = dayDiff/365;

				// Turns completed years into the band passed to fnGetCommRate: 0 becomes 1, 1
				// becomes 2, 2 becomes 3, 3 becomes 4 and 4 becomes 5, because each dayDiff bound
				// lies just past the end of that year. From five completed years on, the value
				// stays as computed, so 5 gives 5 and 6 gives 6. A DOC in the future gives a small
				// negative dayDiff, which divides to 0 and becomes 1.
				if(dayDiff1==0)
					dayDiff1 = 1;
				else if(dayDiff1 == 1 & dayDiff < 731)
					dayDiff1 = 2;
				else if(dayDiff1 == 2 & dayDiff < 1096)
					dayDiff1 = 3;
				else if(dayDiff1 == 3 & dayDiff < 1461)
					dayDiff1 = 4;
				else if(dayDiff1 == 4 & dayDiff < 1826)
					dayDiff1 = 5;

				// Column 18 serves both as the premium base above and as the multiplier of the
				// commission rate here.
				double sumAssured = Double.parseDouble(cur.getString(18));
				int planNo = Integer.parseInt(cur.getString(6));
				// parsed but not used
				Integer.parseInt(cur.getString(7));
				// The rate depends on the plan from column 6, columns 7 and 8, the first letter of
				// the pay mode and the year band, and false is passed through as is.
				// subSequence(0, 1) throws if payModeCode is empty.
				commissionAmt = Math.round(objPC.fnGetCommRate(db,
						planNo, Integer.parseInt(cur.getString(7)),
						Integer.parseInt(cur.getString(8)),
						payModeCode.subSequence(0, 1).toString(),
						dayDiff1,
						false) * sumAssured);
				commissionText = "Comm.: ₹ " + commissionAmt;

				dataList.add(new PolicyListItem(memberName, memberLine, fupText, premiumText, docText, commissionText, "", "", "",mobileNo));
				cur.moveToNext();
			}
			// This filled adapter is the one set on the list after the branch ends.
			pmAdapter = new PolicyListAdapter(getActivity(),R.id.listMPlan,dataList,"Premium Due",db);
		}
		//1 = Premium Outstanding Notifications.
		else if(currentTab == 1)
		{
			// Tab 1 lists premiums whose FUP date falls within the last prmoutstsmsdays days (from
			// CRMSettings), up to today. The option buttons are hidden.
			lblTitle.setVisibility(View.VISIBLE);
			lblTitle.setText("Click for Online FUP Download");
			//Perform different populate list down here.
			rdoOne.setVisibility(View.GONE);
			rdoTwo.setVisibility(View.GONE);
			rdoThree.setVisibility(View.GONE);

			dataList.clear();
			recordCount=0;

			cal = Calendar.getInstance();
			todayText = dayText + "-" + monthText + "-" +
					currentYear;

			// GETSINGLEDbl returns a double that is narrowed to long. For example, a setting of 45
			// moves cal back 45 days, and that date becomes the lower end of the BETWEEN.
			long daysBefore = pmHelper.GETSINGLEDbl(db, "Select prmoutstsmsdays From CRMSettings");
			cal.add(Calendar.DAY_OF_MONTH, (int) -(daysBefore));

			SimpleDateFormat dateFmt = new SimpleDateFormat("dd-MM-yyyy");
			lapseStartText = dateFmt.format(cal.getTime());
			cal = Calendar.getInstance();
			queryText = "Select * From Policies Where PayMode Not in ('5') And FUPDate <= date(DOC,'+'|| PPT||' year') And Policies.FUPDate Between '"
					+pmHelper1.ConvertToSQLiteDate(lapseStartText) + "' and '"
					+pmHelper1.ConvertToSQLiteDate(todayText) + "'";
			queryText += " Order By Policies.FUPDate";
			Cursor cur = db.rawQuery(
					queryText, null);
			cur.moveToFirst();
			while (cur.isAfterLast() == false)
			{
				// Pay modes containing "MLY" are kept only while the FUP date is at most 15 days
				// old; all others get 30 days. For example, a FUP date 20 days ago keeps a non-MLY
				// policy and drops an MLY one.
				if(pmHelper1.ConvetModefrmiNT(cur.getString(9)).contains("MLY")){

					memberName =
							pmHelper1.getSingleStr(
									db,
									"Select MemberName FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
					mobileNo =
							pmHelper1.getSingleStr(
									db,
									"Select MobileNo FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
					payModeCode = pmHelper1.ConvetModefrmiNT(cur.getString(9));

					memberLine = cur.getString(1) + " (" + payModeCode + ")";

					fupText = "FUP:  " + pmHelper1.ConvertToDate(cur.getString(12));
					premiumText = "Premium: ₹ " + cur.getString(18);
					premiumText="Premium: ₹ "+calculatePremium(cur.getString(6),""+Math.round(Math.round(Double.parseDouble(cur.getString(18)))),cur.getString(5),cur.getString(12));

					docText = "DOC: " + pmHelper1.ConvertToDate(cur.getString(5));

					try {
						SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						// docDate holds the FUP date from column 12 here for the grace-period
						// test. It is re-parsed from DOC below, but only for rows that pass.
						docDate = (Date) df.parse(pmHelper1.ConvertToDate(cur.getString(12)));
						todayDate = (Date) df.parse(todayText);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					int currentDay = (int) (todayDate.getTime() / 86400000);
					int formDay = (int) (docDate.getTime() / 86400000);
					int dayDiff = (currentDay - formDay);// find difference
					if(dayDiff <= 15)
					{
						try {
							SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
							docDate = (Date) df.parse(pmHelper1.ConvertToDate(cur.getString(5)));
							todayDate = (Date) df.parse(todayText);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						currentDay = (int) (todayDate.getTime() / 86400000);
						formDay = (int) (docDate.getTime() / 86400000);
						dayDiff = (currentDay - formDay);// find difference
						// Unlike tab 0, only a zero year count is raised to 1, and later years
						// pass through unchanged. So DOC 400 days ago gives band 1 here but band 2
						// on tab 0.
						int dayDiff1 = dayDiff/365;

						if(dayDiff1==0)
							dayDiff1 = 1;

						double sumAssured = Double.parseDouble(cur.getString(18));
						int planNo = Integer.parseInt(cur.getString(6));
						// parsed but not used
						Integer.parseInt(cur.getString(7));
						commissionAmt = Math.round(objPC.fnGetCommRate(db,
								planNo, Integer.parseInt(cur.getString(7)),
								Integer.parseInt(cur.getString(8)),
								payModeCode.subSequence(0, 1).toString(),
								dayDiff1,
								false) * sumAssured);
						commissionText = "Comm.: ₹ " + commissionAmt;

						dataList.add(new PolicyListItem(memberName, memberLine, fupText, premiumText, docText, commissionText, "", "", "",mobileNo));
						// recordCount counts only the rows kept, and the total label shows that
						// number.
						recordCount++;
					}
				}else{
					memberName =
							pmHelper1.getSingleStr(
									db,
									"Select MemberName FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
					mobileNo =
							pmHelper1.getSingleStr(
									db,
									"Select MobileNo FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
					payModeCode = pmHelper1.ConvetModefrmiNT(cur.getString(9));

					memberLine = cur.getString(1) + " (" + payModeCode + ")";

					fupText = "FUP:  " + pmHelper1.ConvertToDate(cur.getString(12));
					premiumText = "Premium: ₹ " + cur.getString(18);
					premiumText="Premium: ₹ "+calculatePremium(cur.getString(6),""+Math.round(Math.round(Double.parseDouble(cur.getString(18)))),cur.getString(5),cur.getString(12));

					docText = "DOC: " + pmHelper1.ConvertToDate(cur.getString(5));

					try {
						SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						docDate = (Date) df.parse(pmHelper1.ConvertToDate(cur.getString(12)));
						todayDate = (Date) df.parse(todayText);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					int currentDay = (int) (todayDate.getTime() / 86400000);
					int formDay = (int) (docDate.getTime() / 86400000);
					int dayDiff = (currentDay - formDay);// find difference

					if(dayDiff <= 30)
					{
						try {
							SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
							docDate = (Date) df.parse(pmHelper1.ConvertToDate(cur.getString(5)));
							todayDate = (Date) df.parse(todayText);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						currentDay = (int) (todayDate.getTime() / 86400000);
						formDay = (int) (docDate.getTime() / 86400000);
						dayDiff = (currentDay - formDay);// find difference
						int dayDiff1 = dayDiff/365;

						if(dayDiff1==0)
							dayDiff1 = 1;

						double sumAssured = Double.parseDouble(cur.getString(18));
						int planNo = Integer.parseInt(cur.getString(6));
						// parsed but not used
						Integer.parseInt(cur.getString(7));
						commissionAmt = Math.round(objPC.fnGetCommRate(db,
								planNo, Integer.parseInt(cur.getString(7)),
								Integer.parseInt(cur.getString(8)),
								payModeCode.subSequence(0, 1).toString(),
								dayDiff1,
								false) * sumAssured);
						commissionText = "Comm.: ₹ " + commissionAmt;

						dataList.add(new PolicyListItem(memberName, memberLine, fupText, premiumText, docText, commissionText, "", "", "",mobileNo));
						recordCount++;
					}

				}

				cur.moveToNext();
			}

			lblTotal.setText("Total Records: " + recordCount);
			pmAdapter = new PolicyListAdapter(getActivity(),R.id.listMPlan,dataList,"Premium Outstanding",db);
		}
		//2 = Lapse Policy Notifications.
		else if(currentTab == 2)
		{
			// Tab 2 lists policies whose FUP date lies between 1826 and 180 days ago.
			lblTitle.setText("Click for Online Lapse Policies");
			lblTitle.setVisibility(View.VISIBLE);

			//Perform different populate list down here.
			rdoOne.setVisibility(View.GONE);
			rdoTwo.setVisibility(View.GONE);
			rdoThree.setVisibility(View.GONE);

			//Here goes the data population code.
			dataList.clear();

			recordCount=0;

			todayText = dayText + "-" + monthText + "-" +
					currentYear;

			cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, -180);
			// newDate (today minus 180 days) is the upper end of the window, and lapseFrom (today
			// minus 1826 days) is the lower end.
			String newDate = new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime());

			SimpleDateFormat curFormat = new SimpleDateFormat("dd-MM-yyyy");
			//1826 days = 5 Years
			cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, -1826);
			String lapseFrom = curFormat.format(cal.getTime());
			cal = Calendar.getInstance();
			// FUPDate must be strictly before DOC plus PPT years here, while tabs 0 and 1 also
			// allow equality.
			queryText = "Select Policies.* From Policies Where PayMode Not in ('5') And FUPDate < date(DOC,'+'|| PPT||' year') And Policies.FUPDate Between '"
					+pmHelper1.ConvertToSQLiteDate(lapseFrom) + "' and '"
					+pmHelper1.ConvertToSQLiteDate(newDate) + "'";
			queryText += " Order By Policies.FUPDate";
			Cursor cur = db.rawQuery(
					queryText, null);
			cur.moveToFirst();
			while (cur.isAfterLast() == false)
			{
				// Uses the grace rule of tab 1 inverted: MLY rows are kept when the FUP date is
				// more than 15 days old, all others when it is more than 30.
				if(pmHelper1.ConvetModefrmiNT(cur.getString(9)).contains("MLY")){
					memberName =
							pmHelper1.getSingleStr(
									db,
									"Select MemberName FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
					mobileNo =
							pmHelper1.getSingleStr(
									db,
									"Select MobileNo FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
					payModeCode = pmHelper1.ConvetModefrmiNT(cur.getString(9));

					memberLine = cur.getString(1) + " (" + payModeCode + ")";

					fupText = "FUP:  " + pmHelper1.ConvertToDate(cur.getString(12));
					premiumText = "Premium: ₹ " + cur.getString(18);
					premiumText="Premium: ₹ "+calculatePremium(cur.getString(6),""+Math.round(Math.round(Double.parseDouble(cur.getString(18)))),cur.getString(5),cur.getString(12));

					docText = "DOC: " + pmHelper1.ConvertToDate(cur.getString(5));

					try {
						SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						docDate = (Date) df.parse(pmHelper1.ConvertToDate(cur.getString(12)));
						todayDate = (Date) df.parse(todayText);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					int currentDay = (int) (todayDate.getTime() / 86400000);
					int formDay = (int) (docDate.getTime() / 86400000);
					int dayDiff = (currentDay - formDay);// find difference
					if(dayDiff > 15)
					{
						try {
							SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
							docDate = (Date) df.parse(pmHelper1.ConvertToDate(cur.getString(5)));
							todayDate = (Date) df.parse(todayText);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						currentDay = (int) (todayDate.getTime() / 86400000);
						formDay = (int) (docDate.getTime() / 86400000);
						dayDiff = (currentDay - formDay);// find difference
						// The year band works as on tab 1: 0 becomes 1, and other year counts pass
						// through.
						int dayDiff1 = dayDiff/365;

						if(dayDiff1==0)
							dayDiff1 = 1;

						double sumAssured = Double.parseDouble(cur.getString(18));
						int planNo = Integer.parseInt(cur.getString(6));
						// parsed but not used
						Integer.parseInt(cur.getString(7));
						commissionAmt = Math.round(objPC.fnGetCommRate(db,
								planNo, Integer.parseInt(cur.getString(7)),
								Integer.parseInt(cur.getString(8)),
								payModeCode.subSequence(0, 1).toString(),
								dayDiff1,
								false) * sumAssured);
						commissionText = "Comm.: ₹ " + commissionAmt;

						dataList.add(new PolicyListItem(memberName, memberLine, fupText, premiumText, docText, commissionText, "", "", "",mobileNo));
						recordCount++;
					}
				}else{
					memberName =
							pmHelper1.getSingleStr(
									db,
									"Select MemberName FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
					mobileNo =
							pmHelper1.getSingleStr(
									db,
									"Select MobileNo FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
					payModeCode = pmHelper1.ConvetModefrmiNT(cur.getString(9));

					memberLine = cur.getString(1) + " (" + payModeCode + ")";

					fupText = "FUP:  " + pmHelper1.ConvertToDate(cur.getString(12));
					premiumText = "Premium: ₹ " + cur.getString(18);
					premiumText="Premium: ₹ "+calculatePremium(cur.getString(6),""+Math.round(Math.round(Double.parseDouble(cur.getString(18)))),cur.getString(5),cur.getString(12));

					docText = "DOC: " + pmHelper1.ConvertToDate(cur.getString(5));

					try {
						SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						docDate = (Date) df.parse(pmHelper1.ConvertToDate(cur.getString(12)));
						todayDate = (Date) df.parse(todayText);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					int currentDay = (int) (todayDate.getTime() / 86400000);
					int formDay = (int) (docDate.getTime() / 86400000);
					int dayDiff = (currentDay - formDay);// find difference
					if(dayDiff > 30)
					{
						try {
							SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
							docDate = (Date) df.parse(pmHelper1.ConvertToDate(cur.getString(5)));
							todayDate = (Date) df.parse(todayText);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						currentDay = (int) (todayDate.getTime() / 86400000);
						formDay = (int) (docDate.getTime() / 86400000);
						dayDiff = (currentDay - formDay);// find difference
						int dayDiff1 = dayDiff/365;

						if(dayDiff1==0)
							dayDiff1 = 1;

						double sumAssured = Double.parseDouble(cur.getString(18));
						int planNo = Integer.parseInt(cur.getString(6));
						// parsed but not used
						Integer.parseInt(cur.getString(7));
						commissionAmt = Math.round(objPC.fnGetCommRate(db,
								planNo, Integer.parseInt(cur.getString(7)),
								Integer.parseInt(cur.getString(8)),
								payModeCode.subSequence(0, 1).toString(),
								dayDiff1,
								false) * sumAssured);
						commissionText = "Comm.: ₹ " + commissionAmt;

						dataList.add(new PolicyListItem(memberName, memberLine, fupText, premiumText, docText, commissionText, "", "", "",mobileNo));
						recordCount++;
					}


				}
				cur.moveToNext();
			}
			lblTotal.setText("Total Records: " + recordCount);

			pmAdapter = new PolicyListAdapter(getActivity(),R.id.listMPlan,dataList,"Lapsed Policy",db);
		}
		//3 = Birthday/Anniversary Notifications.
		else if(currentTab == 3)
		{
			// Tab 3 lists birthdays (rdoOne) or wedding anniversaries (rdoTwo) falling today, with
			// one row per family member.
			lblTitle.setText("Click for Online Birthday List");
			rdoOne.setText("Birthday");
			rdoTwo.setText("Anniversary");
			rdoThree.setVisibility(View.GONE);

			//Change all control's state will occur here first.
			if(savedOption == 7){
				rdoOne.setChecked(true);
				rdoTwo.setChecked(false);
			}
			else if(savedOption == 8){
				rdoOne.setChecked(false);
				rdoTwo.setChecked(true);
			}

			if(rdoOne.isChecked() & birthdayShown==0)
			{
				birthdayShown = 1;
			}
			else if(rdoTwo.isChecked() & anniversaryShown==0)
			{
				anniversaryShown = 1;
			}

			dataList.clear();

			pmAdapter = new PolicyListAdapter(getActivity(),R.id.listview,dataList,"Birthday",db);
			listview.setAdapter(pmAdapter);

			todayText = dayText + "-" + monthText + "-" + currentYear;

			// substring(4, 10) drops the first four characters of the converted date, and LIKE
			// '%…' matches the rest as a suffix. When both strings start with a four-digit year,
			// the stored date therefore matches on month and day in any year.
			if(rdoOne.isChecked())
				queryText = "Select * From Policies Where LA_Primekey in (Select distinct Primekey From FamilyMemberMaster Where R_DOB like '%"+( pmHelper1.ConvertToSQLiteDate(todayText)).substring(4, 10) + "')";
			else
				queryText = "Select * From Policies Where LA_Primekey in (Select distinct Primekey From FamilyMemberMaster Where WeddedOn like '%"+( pmHelper1.ConvertToSQLiteDate(todayText)).substring(4, 10) + "')";
			queryText = queryText + " Order By Policies.FUPDate";
			Cursor cur = db.rawQuery(
					queryText, null);
			cur.moveToFirst();
			// This counts the policy rows returned before the loop skips repeated members, so it
			// can exceed the number of list entries.
			lblTotal.setText("Total Records: " + cur.getCount());
			int age = 0;
			//Keys of members already listed, so each member appears once.
			String[] stockArr = new String[1000];
			int j = 0;
			while (cur.isAfterLast() == false) {

				if(!Arrays.asList(stockArr).contains(cur.getString(4)))
				{
					stockArr[j] = cur.getString(4);
					j++;
					memberName =
							pmHelper1.getSingleStr(
									db,
									"Select MemberName FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
					mobileNo = pmHelper1.getSingleStr(
							db, "Select MobileNo FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) +
							"'");

					if(rdoOne.isChecked())
					{
						// findAge receives the stored date and today. java.sql.Date.valueOf needs
						// yyyy-[m]m-[d]d text, which is why today is built from the unpadded year,
						// month and day. The stored R_DOB or WeddedOn must also be in that form,
						// or valueOf throws IllegalArgumentException.
						age = pmHelper.findAge(java.sql.Date.valueOf(
								pmHelper1.getSingleStr(
										db,
										"Select R_DOB FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" )),
								java.sql.Date.valueOf(currentYear  + "-" + currentMonth + "-" + currentDay));

						dateText = "Date: " + pmHelper1.ConvertToDate(
								pmHelper1.getSingleStr(
										db,
										"Select R_DOB FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" ));
					}
					else
					{
						age = pmHelper.findAge(java.sql.Date.valueOf(
								pmHelper1.getSingleStr(
										db,
										"Select WeddedOn FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" )),
								java.sql.Date.valueOf(currentYear  + "-" + currentMonth + "-" + currentDay));

						dateText = "Date: " + pmHelper1.ConvertToDate(
								pmHelper1.getSingleStr(
										db,
										"Select WeddedOn FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" ));
					}

					// The age goes into the first line, the policy number from column 1 into the
					// second, and the date into the third.
					dataList.add(new PolicyListItem(memberName + " (Age - "+ age +")",
							cur.getString(1),
							dateText,
							"", "", "", "", "", "",mobileNo));
				}
				cur.moveToNext();
			}
			//Create BDay MSG Adapter.
			if(rdoOne.isChecked())
				pmAdapter = new PolicyListAdapter(getActivity(),R.id.listMPlan,dataList,"Birthday",db);
			else
				pmAdapter = new PolicyListAdapter(getActivity(),R.id.listMPlan,dataList,"Anniversary",db);
		}
		//4 = Survival/Maturity Notifications.
		else if(currentTab == 4)
		{
			// Tab 4 lists survival-benefit or maturity events from today to 90 days ahead, with
			// linear_layout_id hidden.
			linear_layout_id.setVisibility(View.GONE);
			lblTitle.setVisibility(View.VISIBLE);
			rdoOne.setText("Survival Benefit");
			rdoTwo.setText("Maturity");
			rdoThree.setVisibility(View.GONE);

			//Change all control's state will occur here first.
			if(savedOption == 5){
				rdoOne.setChecked(true);
				rdoTwo.setChecked(false);
				lblTitle.setText("Survival Benefit coming in next 90 days.");
			}
			else if(savedOption == 6){
				rdoOne.setChecked(false);
				rdoTwo.setChecked(true);
				lblTitle.setText("Maturity coming in next 90 days.");
			}

			// UpdateSB runs with 0 only on this instance's first survival-benefit load.
			// survivalShown is an instance field, so a new fragment instance runs it again.
			if(rdoOne.isChecked() & survivalShown==0)
			{
				pmHelper.UpdateSB(db, 0);
				survivalShown = 1;
			}

			//Here goes the data population code.
			dataList.clear();

			pmAdapter = new PolicyListAdapter(getActivity(),R.id.listview,dataList,"Premium Due",db);
			listview.setAdapter(pmAdapter);
			lblTotal.setText("Total Records: 0");
			recordCount=0;
			todayText = dayText + "-" + monthText + "-" + currentYear;

			SimpleDateFormat dateFmt = new SimpleDateFormat("dd-MM-yyyy");
			cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 90);
			String ninetyDayFuture = dateFmt.format(cal.getTime());
			cal = Calendar.getInstance();

			if(rdoOne.isChecked())
				queryText = "Select * From Policies Where PolicyNo in (Select PolicyNo From SBTable Where SBDate Between '"
						+pmHelper1.ConvertToSQLiteDate(todayText) + "' and '"
						+pmHelper1.ConvertToSQLiteDate(ninetyDayFuture) + "' Order By SBDate)";
			else
				queryText = "Select * From Policies Where MaturityDate Between '"
						+pmHelper1.ConvertToSQLiteDate(todayText) + "' and '"
						+pmHelper1.ConvertToSQLiteDate(ninetyDayFuture) + "'";
			// For survival benefit, the subquery selects policy numbers with an SBTable date in
			// the window; for maturity, MaturityDate is tested directly. Both results are then
			// ordered by FUPDate.
			queryText += " Order By Policies.FUPDate";
			Cursor cur = db.rawQuery(
					queryText, null);
			cur.moveToFirst();
			while (cur.isAfterLast() == false)
			{
				memberName =
						pmHelper1.getSingleStr(
								db,
								"Select MemberName FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
				mobileNo =
						pmHelper1.getSingleStr(
								db,
								"Select MobileNo FROM FamilyMemberMaster where PrimeKey='" + cur.getString(4) + "'" );
				payModeCode = pmHelper1.ConvetModefrmiNT(cur.getString(9));

				memberLine = cur.getString(1) + " (" + payModeCode + ")";
				fupText = "FUP:  " + pmHelper1.ConvertToDate(cur.getString(12));
				premiumText = "Premium: ₹ " + cur.getString(18);
				premiumText="Premium: ₹ "+calculatePremium(cur.getString(6),""+Math.round(Math.round(Double.parseDouble(cur.getString(18)))),cur.getString(5),cur.getString(12));

				docText = "DOC: " + pmHelper1.ConvertToDate(cur.getString(5));

				if(rdoOne.isChecked()){
					// The SB date and amount are read per row, using the same 90-day window and
					// the policy number from column 1.
					extraOne = "SB Dt: " + pmHelper1.ConvertToDate(pmHelper1.getSingleStr(db, "Select SBDate FROM SBTable where SBDate Between '"
							+pmHelper1.ConvertToSQLiteDate(todayText) + "' and '"
							+pmHelper1.ConvertToSQLiteDate(ninetyDayFuture) + "' And PolicyNo='" + cur.getString(1) + "'"));
					extraTwo = "SB Amt.: ₹ " + (pmHelper1.getSingleStr(db,
							"Select SBAmt FROM SBTable where SBDate Between '"
									+pmHelper1.ConvertToSQLiteDate(todayText) + "' and '"
									+pmHelper1.ConvertToSQLiteDate(ninetyDayFuture) + "' And PolicyNo='" + cur.getString(1) + "'"));
				}

				// dateFmt is the same dd-MM-yyyy format used to build ninetyDayFuture.
				try {
					docDate = (Date) dateFmt.parse(pmHelper1.ConvertToDate(cur.getString(5)));
					todayDate = (Date) dateFmt.parse(todayText);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				int currentDay = (int) (todayDate.getTime() / 86400000);
				int formDay = (int) (docDate.getTime() / 86400000);
				int dayDiff = (currentDay - formDay);// find difference
				int dayDiff1 = dayDiff/365;

				if(dayDiff1==0)
					dayDiff1 = 1;

				double sumAssured = Double.parseDouble(cur.getString(18));
				int planNo = Integer.parseInt(cur.getString(6));
				// parsed but not used
				Integer.parseInt(cur.getString(7));
				commissionAmt = Math.round(objPC.fnGetCommRate(db,
						planNo, Integer.parseInt(cur.getString(7)),
						Integer.parseInt(cur.getString(8)),
						payModeCode.subSequence(0, 1).toString(),
						dayDiff1,
						false) * sumAssured);
				commissionText = "Comm.: ₹ " + commissionAmt;
				// For maturity, the commission slot shows the maturity date from column 13
				// instead, although the commission is still computed above.
				if(rdoTwo.isChecked())//Maturity
					commissionText = "M Date: " + pmHelper1.ConvertToDate(cur.getString(13));

				// Only survival-benefit rows carry the SB date and amount. Maturity rows pass
				// empty strings, so the leftover extraOne and extraTwo values are not shown.
				if(rdoOne.isChecked())//SB Due
					dataList.add(new PolicyListItem(memberName, memberLine, fupText, premiumText, docText, commissionText, extraOne, extraTwo, "",mobileNo));
				else
					dataList.add(new PolicyListItem(memberName, memberLine, fupText, premiumText, docText, commissionText, "", "", "",mobileNo));
				recordCount++;
				cur.moveToNext();
			}

			lblTotal.setText("Total Records: " + recordCount);
			if(rdoOne.isChecked())//SB Due
				pmAdapter = new PolicyListAdapter(getActivity(),R.id.listMPlan,dataList,"SB Due",db);
			else
				pmAdapter = new PolicyListAdapter(getActivity(),R.id.listMPlan,dataList,"Maturity",db);
		}
		//5 = MDRT Cases.
		else if(currentTab == 5)
		{
			// Tab 5 shows totals for policies whose DOC falls in the current month and year,
			// followed by the list behind the chosen total.
			linear_layout_id.setVisibility(View.GONE);
			lblTitle.setVisibility(View.GONE);
			rdoOne.setText("Total Policies");
			rdoTwo.setText("Total Premium");
			rdoThree.setText("Total Lives");

			//Change all control's state will occur here first.
			if(savedOption == 9){
				rdoOne.setChecked(true);
			}
			else if(savedOption == 10){
				rdoTwo.setChecked(true);
			}
			else if(savedOption == 11){
				rdoThree.setChecked(true);
			}

			//Here goes the data population code.
			dataList.clear();

			pmAdapter = new PolicyListAdapter(getActivity(),R.id.listview,dataList,"Premium Due",db);
			listview.setAdapter(pmAdapter);
			lblTotal.setText("Total Records: 0");
			recordCount=0;
			todayText = dayText + "-" + monthText + "-" + currentYear;

			cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 90);
			cal = Calendar.getInstance();

			// strftime('%m') and strftime('%Y') give a zero-padded month and a four-digit year,
			// which is why monthText is padded in onCreateView. For example, March compares
			// against '03'.
			if(rdoOne.isChecked())//Total Policies
				queryText = "Select Count(PrimeKey) From Policies Where strftime('%m', DOC)='" + monthText
						+ "' AND  strftime('%Y', DOC)='" + currentYear + "'";
			else if(rdoTwo.isChecked())//Total Premium
				queryText = "Select SUM(TotalPremium) From Policies Where strftime('%m', DOC)='" + monthText
						+ "'  AND  strftime('%Y', DOC)='" + currentYear + "'";
			else
				queryText = "Select DISTINCT LA_Primekey From Policies Where strftime('%m', DOC)='" + monthText
						+ "' AND  strftime('%Y', DOC)='" + currentYear + "'";

			// The ORDER BY is appended to the aggregate queries too, where it does not change a
			// single COUNT or SUM row.
			queryText += " Order By Policies.FUPDate";
			Cursor cur = db.rawQuery(
					queryText, null);
			cur.moveToFirst();

			// SUM yields NULL when no policy matches, which is shown as 0. The lives figure is the
			// number of DISTINCT LA_Primekey rows, taken from getCount rather than from a column.
			if(rdoOne.isChecked())//Total Policies
				lblTotal.setText("Total Policies in " + monthName(Integer.parseInt(monthText)) + ": " + cur.getString(0));
			else if (rdoTwo.isChecked())//Total Premium
				lblTotal.setText("Total Premium in " + monthName(Integer.parseInt(monthText)) + ": ₹ " + (cur.getString(0)==null?0:cur.getString(0)));
			else
				lblTotal.setText("No. of Lives in " + monthName(Integer.parseInt(monthText)) + ": " + cur.getCount());

			// Total Policies and Total Premium list the same policies. Total Lives lists every
			// policy of each life assured who has a policy started this month, including that
			// person's policies from other months.
			if(rdoOne.isChecked())//Total Policies
			{
				queryText = "Select * From Policies Where strftime('%m', DOC)='" + monthText
						+ "' AND  strftime('%Y', DOC)='" + currentYear + "'";
			}
			else if (rdoTwo.isChecked())//Total Premium
			{
				queryText = "Select * From Policies Where strftime('%m', DOC)='" + monthText
						+ "' AND  strftime('%Y', DOC)='" + currentYear + "'";
			}
			else
			{
				queryText = "Select * From Policies Where LA_Primekey in (Select DISTINCT LA_Primekey From Policies Where strftime('%m', DOC)='" + monthText
						+ "' AND  strftime('%Y', DOC)='" + currentYear + "')";
			}

			// A second cursor is opened because the first one holds only the aggregate.
			Cursor cur1 = db.rawQuery(
					queryText, null);
			cur1.moveToFirst();
			while (cur1.isAfterLast() == false)
			{
				memberName =
						pmHelper1.getSingleStr(
								db,
								"Select MemberName FROM FamilyMemberMaster where PrimeKey='" + cur1.getString(4) + "'" );
				mobileNo =
						pmHelper1.getSingleStr(
								db,
								"Select MobileNo FROM FamilyMemberMaster where PrimeKey='" + cur1.getString(4) + "'" );
				payModeCode = pmHelper1.ConvetModefrmiNT(cur1.getString(9));

				memberLine = cur1.getString(1) + " (" + payModeCode + ")";
				fupText = "FUP:  " + pmHelper1.ConvertToDate(cur1.getString(12));
				premiumText = "Premium: ₹ " + cur1.getString(18);
				premiumText="Premium: ₹ "+calculatePremium(cur1.getString(6),""+Math.round(Math.round(Double.parseDouble(cur1.getString(18)))),cur1.getString(5),cur1.getString(12));

				docText = "DOC: " + pmHelper1.ConvertToDate(cur1.getString(5));

				try {
					SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
					docDate = (Date) df.parse(pmHelper1.ConvertToDate(cur1.getString(5)));
					todayDate = (Date) df.parse(todayText);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				int currentDay = (int) (todayDate.getTime() / 86400000);
				int formDay = (int) (docDate.getTime() / 86400000);
				int dayDiff = (currentDay - formDay);// find difference
				int dayDiff1 = dayDiff/365;

				if(dayDiff1==0)
					dayDiff1 = 1;

				double sumAssured = Double.parseDouble(cur1.getString(18));
				int planNo = Integer.parseInt(cur1.getString(6));
				// parsed but not used
				Integer.parseInt(cur1.getString(7));
				commissionAmt = Math.round(objPC.fnGetCommRate(db,
						planNo, Integer.parseInt(cur1.getString(7)),
						Integer.parseInt(cur1.getString(8)),
						payModeCode.subSequence(0, 1).toString(),
						dayDiff1,
						false) * sumAssured);
				commissionText = "Comm.: ₹ " + commissionAmt;

				dataList.add(new PolicyListItem(memberName, memberLine, fupText, premiumText, docText, commissionText, "", "", "",mobileNo));
				recordCount++;
				cur1.moveToNext();
			}

			pmAdapter = new PolicyListAdapter(getActivity(),R.id.listMPlan,dataList,"MDRT",db);
		}
		//6 = Appointments Notifications.
		else if(currentTab == 6)
		{
			// Tab 6 lists appointments. rdoOne shows open ones by AppDate and rdoTwo closed ones
			// by ClosingDate, each over a look-back of days read from CRMSettings.
			linear_layout_id.setVisibility(View.VISIBLE);
			lblTitle.setVisibility(View.VISIBLE);
			rdoOne.setText("Incomplete");
			rdoTwo.setText("Complete");
			rdoThree.setVisibility(View.GONE);

			dataList.clear();

			pmAdapter = new PolicyListAdapter(getActivity(),R.id.listview,dataList,"Birthday",db);
			listview.setAdapter(pmAdapter);

			todayText = dayText + "-" + monthText + "-" + currentYear;

			if(rdoOne.isChecked())
			{
				String day = pmHelper1.getSingleStr(db, "Select InComAppmentsdays From CRMSettings");
				SimpleDateFormat dateFmt = new SimpleDateFormat("dd-MM-yyyy");
				cal = Calendar.getInstance();
				// Integer.parseInt throws NumberFormatException if the setting is empty or not a
				// whole number. For example, 30 makes lastMthDate 30 days before today.
				cal.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(day));
				String lastMthDate = dateFmt.format(cal.getTime());
				queryText = "Select * From AppointmentMaster Where isClosed=0 And AppDate Between '"
						+pmHelper1.ConvertToSQLiteDate(lastMthDate) + "' and '"
						+pmHelper1.ConvertToSQLiteDate(todayText) + "'";
				lblTitle.setText("InComplete Appointments from last " + day + " days");
			}
			else
			{
				String day = pmHelper1.getSingleStr(db, "Select ComAppmentsdays From CRMSettings");
				SimpleDateFormat dateFmt = new SimpleDateFormat("dd-MM-yyyy");
				cal = Calendar.getInstance();
				cal.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(day));
				String lastMthDate = dateFmt.format(cal.getTime());
				queryText = "Select * From AppointmentMaster Where isClosed=1 And ClosingDate Between '"
						+pmHelper1.ConvertToSQLiteDate(lastMthDate) + "' and '"
						+pmHelper1.ConvertToSQLiteDate(todayText) + "'";
				lblTitle.setText("Complete Appointments from last " + day + " days");
			}

			queryText += " Order By AppDate";
			Cursor cur = db.rawQuery(
					queryText, null);
			cur.moveToFirst();
			lblTotal.setText("Total Records: " + cur.getCount());
			while (cur.isAfterLast() == false)
			{
				// AppointmentMaster columns are read by position: 1 name, 2 mobile, 3 appointment
				// date, 4 appointment note, 6 closing date, 7 closing note, 9 source.
				memberName = cur.getString(1);
				mobileNo = cur.getString(2);

				if(rdoOne.isChecked())
					dateText = "App. Date: " + pmHelper1.ConvertToDate(cur.getString(3));
				else
					dateText = "Close Date: " + pmHelper1.ConvertToDate(cur.getString(6));

				extraOne = "App From: " + cur.getString(9);

				if(rdoOne.isChecked())
					extraTwo = "App. Note: " + cur.getString(4);
				else
					extraTwo = "Close Note: " + cur.getString(7);

				// The fields go into different slots than on the policy tabs: the date on the
				// second line, the source on the third and the note in the ninth position.
				dataList.add(new PolicyListItem(memberName, dateText, extraOne, "", "", "", "", "", extraTwo,mobileNo));
				cur.moveToNext();
			}

			pmAdapter = new PolicyListAdapter(getActivity(),R.id.listMPlan,dataList,"Appointments",db);
		}
		else
		{
			// Unknown tab values leave the list, its adapter and the labels as they were.
			return;
		}

		//Here all data will be set from ArrayList to ListView Adapter.
		listview.setAdapter(pmAdapter);
	}
}
