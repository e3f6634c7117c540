/*
 * Collects the amounts wanted at child ages 16 to 25, checks them against product rules, and
 * writes a quotation into the local SQLite tables before opening the report screen. onCreate binds
 * the views, opens the database and calls configureCheckBoxes to load client data and productCode
 * from config. It then either reloads a saved quotation or takes the next free key, and attaches
 * watchers that tick boxes and derive amounts as text changes. The calculate button resets
 * detailSeq, runs validateAmounts, then calls saveChildFuture, saveChildFuturePlan or saveProposal
 * depending on the code productCode contains. The save methods share many public fields as scratch
 * state, so each call overwrites what the previous one left.
 */
package com.obbemex.shinetab;

import app.util.ui.common.UiHelper;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import util.ActivityUtils;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import GlobalFunctions.Databasehelper;
import android.view.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity for entering amount for child future plan
 *
 * Screen where the amounts wanted at child ages 16 to 25 are entered, each with a tick box and a
 * nominee field; saveChildFuture turns the ticked ones into stored quotation rows.
 *
 * Screen that saves a child plan quotation, with one detail row for each target age from 16 to 25
 * that is ticked. Fields with a number suffix are indexed by that age, such as amount16 with
 * age16Check and editNominee1.
 */

public class ChildFutureEnterAmount extends Activity{

	public static ChildFutureEnterAmount instance;
	public Button backButton;
	public CheckBox age16Check;
	public CheckBox age17Check;
	public CheckBox age18Check;
	public CheckBox age19Check;
	public CheckBox age20Check;
	public CheckBox age21Check;
	public CheckBox age22Check;
	public CheckBox age23Check;
	public CheckBox age24Check;
	public CheckBox age25Check;
	public LinearLayout headerLayout;
	public LinearLayout layoutAge16;
	public LinearLayout layoutAge17;
	public CheckBox checkPwb;
	public CheckBox cbDabRider;
	public CheckBox cbUsingPlan1;
	public CheckBox cbUsingPlan2;
	public String lifeAssuredName;
	public String dob;
	public String age;
	/**
	 * Key of the quotation on screen. In edit mode it is parsed from KavachKundal.QuoNo; otherwise
	 * it is one more than the largest PrimeKey in PRChildFuture. Every delete and insert in the
	 * save methods is keyed by it, and the calculate button passes it to the report screen as the
	 * QuoNo extra, so it must be settled before any save runs.
	 */
	public int primaryKey;
	public SQLiteDatabase database;
	public EditText amount16;
	public EditText amount17;
	public EditText amount18;
	public EditText amount19;
	public EditText amount20;
	public EditText amount21;
	public EditText amount22;
	public EditText amount23;
	public EditText amount24;
	public EditText amount25;
	public int age4;
	public EditText editNominee1;
	public int age5;
	public EditText editNominee2;
	public int age6;
	public EditText editNominee3;
	public int age7;
	public EditText editNominee4;
	public int age8;
	public EditText editNominee5;
	public int age9;
	public EditText editNominee6;
	public int age10;
	public EditText editNominee7;
	public int dabChecked;
	public EditText editNominee8;
	public String detailsSeq;
	public EditText editNominee9;
	public Button calculateButton;
	/**
	 * Premium, rate and projection engine used by all three save methods. saveProposal calls
	 * fnSetSBOption("4") on it before pricing its second plan and never resets that option, so the
	 * setting stays on this instance for any later call in the same screen.
	 */
	public GeneralClass calculator = new GeneralClass();
	/**
	 * Source of the client name, date of birth, client age, proposer age and the value stored in
	 * productCode (fnGetQuoNo). It is created in the constructor, so it exists before onCreate
	 * calls configureCheckBoxes.
	 */
	public CommonFunctions config;
	/**
	 * Matched with contains() against 917, 932, 933 and 934 everywhere to choose validation rules,
	 * layout, watcher behaviour and the save method. The constructor sets 917; configureCheckBoxes
	 * and each save method replace it with config.fnGetQuoNo(), so the default only holds until
	 * onCreate runs.
	 */
	public String productCode;
	public int pt;
	public int ppt;
	/**
	 * Plan number given to the rate queries and calculator calls. Each save method sets it to a
	 * fixed value (917, 933, or 932 and then 934 in saveProposal) instead of taking it from
	 * productCode.
	 */
	public int planNo;
	public int basicSumAssured;
	public double basicPremium;
	public double cbRider;
	public double wihRider;
	public double wopRider;
	public double pwb;
	public double premium;
	public double euro;
	public double dollar;
	public double yen;
	public double euroRate;
	public double dollarRate;
	public double yenRate;
	public double pwbPremium;
	public long totalPremium;
	public EditText editNominee10;

	/**
	 * Shows a toast and returns false at the first broken rule, true when all pass; the calculate
	 * button saves only on true. The order is: every ticked age needs a non-zero amount, then the
	 * term check for 933 codes, then the age block for 917 codes. The single & evaluates both
	 * operands, so in the 933 section the proposer age is parsed for every age even when that age
	 * is unticked, and a non-numeric proposer age throws NumberFormatException out of this method.
	 */
	public boolean validateAmounts(){

		// A ticked age whose amount parseAmount reads as 0 fails. Unticked ages are never checked,
		// so text left in an unticked field is ignored here, just as the save methods skip it.
		if(age16Check.isChecked() & UiHelper.parseAmount(amount16) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age17Check.isChecked() & UiHelper.parseAmount(amount17) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age18Check.isChecked() & UiHelper.parseAmount(amount18) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age19Check.isChecked() & UiHelper.parseAmount(amount19) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age20Check.isChecked() & UiHelper.parseAmount(amount20) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age21Check.isChecked() & UiHelper.parseAmount(amount21) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age22Check.isChecked() & UiHelper.parseAmount(amount22) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age23Check.isChecked() & UiHelper.parseAmount(amount23) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age24Check.isChecked() & UiHelper.parseAmount(amount24) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age25Check.isChecked() & UiHelper.parseAmount(amount25) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}

		// a return at a given age needs at least 13 years from the child's current age
		if(productCode.contains("933")){

			// Worked example: proposer age 4 gives 16 - 4 = 12, below 13, so age 16 is rejected,
			// unticked and cleared; proposer age 3 gives exactly 13 and passes. This 13-year floor
			// matches saveChildFuturePlan, where policyTerm is the target age minus the proposer
			// age, so every term saved there is at least 13.
			if(age16Check.isChecked() & 16 - Integer.parseInt(config.fnGetProposerAge()) < 13){
				UiHelper.showToast(this, "For Age 16 Return Not Possible", 1);
				age16Check.setChecked(false);
				amount16.setText("");
				return false;
			}
			// For age 17 the proposer age may be at most 4: 17 - 4 = 13 passes, 17 - 5 = 12 fails.
			// Clearing the text also makes the amount17 watcher untick the box, which agrees with
			// the explicit setChecked(false).
			if(age17Check.isChecked() & 17 - Integer.parseInt(config.fnGetProposerAge()) < 13){
				UiHelper.showToast(this, "For Age 17 Return Not Possible", 1);
				age17Check.setChecked(false);
				amount17.setText("");
				return false;
			}
			// For age 18 the limit is proposer age 5, since 18 - 5 = 13. Only the first failing
			// age is reported; the method returns before later ages are looked at, so a second
			// failing age surfaces on the next press.
			if(age18Check.isChecked() & 18 - Integer.parseInt(config.fnGetProposerAge()) < 13){
				UiHelper.showToast(this, "For Age 18 Return Not Possible", 1);
				age18Check.setChecked(false);
				amount18.setText("");
				return false;
			}
			// Age 19 passes for proposer ages up to 6 (19 - 6 = 13); age 7 leaves 12 and fails.
			if(age19Check.isChecked() & 19 - Integer.parseInt(config.fnGetProposerAge()) < 13){
				UiHelper.showToast(this, "For Age 19 Return Not Possible", 1);
				age19Check.setChecked(false);
				amount19.setText("");
				return false;
			}
			// Age 20 allows proposer ages up to 7; each later age allows one more year.
			if(age20Check.isChecked() & 20 - Integer.parseInt(config.fnGetProposerAge()) < 13){
				UiHelper.showToast(this, "For Age 20 Return Not Possible", 1);
				age20Check.setChecked(false);
				amount20.setText("");
				return false;
			}
			// Age 21 allows proposer ages up to 8; with 9 the gap is 21 - 9 = 12 and the age is
			// rejected.
			if(age21Check.isChecked() & 21 - Integer.parseInt(config.fnGetProposerAge()) < 13){
				UiHelper.showToast(this, "For Age 21 Return Not Possible", 1);
				age21Check.setChecked(false);
				amount21.setText("");
				return false;
			}
			// Age 22 allows proposer ages up to 9.
			if(age22Check.isChecked() & 22 - Integer.parseInt(config.fnGetProposerAge()) < 13){
				UiHelper.showToast(this, "For Age 22 Return Not Possible", 1);
				age22Check.setChecked(false);
				amount22.setText("");
				return false;
			}
			// Age 23 allows proposer ages up to 10; 23 - 11 = 12 fails.
			if(age23Check.isChecked() & 23 - Integer.parseInt(config.fnGetProposerAge()) < 13){
				UiHelper.showToast(this, "For Age 23 Return Not Possible", 1);
				age23Check.setChecked(false);
				amount23.setText("");
				return false;
			}
			// Age 24 allows proposer ages up to 11.
			if(age24Check.isChecked() & 24 - Integer.parseInt(config.fnGetProposerAge()) < 13){
				UiHelper.showToast(this, "For Age 24 Return Not Possible", 1);
				age24Check.setChecked(false);
				amount24.setText("");
				return false;
			}
			// The widest window: age 25 passes for proposer ages up to 12. When every ticked age
			// passes, control falls through to the 917 test below, which returns true for a 933
			// code because that text does not contain 917.
			if(age25Check.isChecked() & 25 - Integer.parseInt(config.fnGetProposerAge()) < 13){
				UiHelper.showToast(this, "For Age 25 Return Not Possible", 1);
				age25Check.setChecked(false);
				amount25.setText("");
				return false;
			}
		}

		// Codes without 917 end here with success. contains() matches substrings, so any code text
		// that holds 917 anywhere takes the branch below.
		if(!productCode.contains("917")){
			return true;
		}

		// For a 917 code a ticked age 16 or 17 always fails, whatever the amount. The else-if
		// chain handles one of them per press, then falls to the final return false.
		if(age16Check.isChecked()){
			UiHelper.showToast(this, "For Age 16 Return Not Possible", 1);
			age16Check.setChecked(false);
			amount16.setText("");
		}
		else if(age17Check.isChecked()){
			// Reached only when age 16 is not ticked; unticking and clearing age 17 lets the next
			// press move on to the remaining checks.
			UiHelper.showToast(this, "For Age 17 Return Not Possible", 1);
			age17Check.setChecked(false);
			amount17.setText("");
		}
		else if(age18Check.isChecked() & Integer.parseInt(config.fnGetClientAge()) + 18 < 18){
			// Adding 18 to the client age and comparing with 18 is true only for a negative client
			// age, so for any real age a ticked age 18 reaches the else branch and the method
			// returns true.
			UiHelper.showToast(this, "For Age 18 Return Not Possible", 1);
			age18Check.setChecked(false);
			amount18.setText("");
		}
		else{
			return true;
		}
		return false;
	}

	/**
	 * Loads client name, date of birth, age and productCode from config, then sets which rider
	 * boxes can be used for the product. onCreate reads productCode right after this call, so it
	 * must run first. It also runs from onResume and from the amount18 and amount20 watchers
	 * whenever those fields are non-empty, so the states below are imposed again each time; for
	 * example a 932 code re-ticks checkPwb even after the user cleared it.
	 */
	public void configureCheckBoxes(){


		lifeAssuredName = config.fnGetClientName();
	    dob = config.fnGetClientDOB();
		age = config.fnGetClientAge();

		productCode =  config.fnGetQuoNo();

	// A 917 code disables and unticks all four rider boxes. saveChildFuture reads none of them,
	// and the edit-mode reload in onCreate also clears them for a saved 917 quotation.
	if(productCode.contains("917")){

		cbUsingPlan1.setEnabled(false);
		cbUsingPlan1.setChecked(false);
		cbUsingPlan2.setEnabled(false);
		cbUsingPlan2.setChecked(false);
		cbDabRider.setEnabled(false);
		checkPwb.setEnabled(false);
		cbUsingPlan2.setChecked(false);
		cbDabRider.setChecked(false);
		cbUsingPlan1.setChecked(false);
		checkPwb.setChecked(false);

	}
	else if(productCode.contains("932")){


	    // A 932 code unticks and locks cbUsingPlan1 and cbDabRider, while checkPwb is ticked and
	    // left enabled, so the fnGetPWB amount in saveProposal is included unless the user unticks
	    // it. cbUsingPlan2 is not touched here; onCreate hides and unticks it for this code.
	    cbUsingPlan1.setChecked(false);
		cbDabRider.setChecked(false);
		checkPwb.setChecked(true);

		cbUsingPlan1.setEnabled(false);
		cbDabRider.setEnabled(false);
	    checkPwb.setEnabled(true);

	}
	else if(productCode.contains("933")){

		// A 933 code cannot use checkPwb, which saveChildFuturePlan never reads; the other three
		// boxes stay as the user sets them and decide the rider rows that method writes.
		checkPwb.setChecked(false);
		checkPwb.setEnabled(false);

	}
	else if(productCode.contains("934")){

		// A 934 code only locks cbUsingPlan1 and cbDabRider and keeps their ticked state, unlike
		// the 932 branch. Any code matching none of the four leaves every box as it is.
		cbUsingPlan1.setEnabled(false);
		cbDabRider.setEnabled(false);

	}
	}

	/**
	 * Static handle set at the start of onCreate; it refers to whichever instance was created
	 * last.
	 */
	public static ChildFutureEnterAmount activeInstance;

	public LinearLayout attentionLayout;

	/**
	 * Client age text, assigned only inside the save methods. The amount20 watcher parses it for
	 * 934 codes, so that branch relies on a save method having run earlier in this instance.
	 */
	public String ageText;
	public int statusCode;
	public GeneralClass premiumCalculator = new GeneralClass();
	/**
	 * Sequence number for the next details and requirement rows under primaryKey. The calculate
	 * button sets it to 1 before saving, and the save methods increment it after each row group,
	 * so rows of one save are numbered 1, 2, 3 and so on.
	 */
	public int detailSeq;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here: views are bound and the database opened before configureCheckBoxes,
		// the 932 layout and the edit-mode reload, and every listener is attached last, so text
		// and ticks set during setup fire no watcher or click listener.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childfutureenteramount);
		activeInstance = this;
		// The nominee fields are numbered by position, not by age: editNominee1 is the age 16
		// purpose field and editNominee10 the age 25 one. The save methods and the reload below
		// pair them with ages the same way.
		editNominee1 = (EditText) findViewById(R.id.txtPurposeAge16);
		editNominee2 = (EditText) findViewById(R.id.txtPurposeAge17);
		editNominee3 = (EditText) findViewById(R.id.txtPurposeAge18);
		editNominee4 = (EditText) findViewById(R.id.txtPurposeAge19);
		editNominee5 = (EditText) findViewById(R.id.txtPurposeAge20);
		editNominee6 = (EditText) findViewById(R.id.txtPurposeAge21);
		editNominee7 = (EditText) findViewById(R.id.txtPurposeAge22);
		editNominee8 = (EditText) findViewById(R.id.txtPurposeAge23);
		editNominee9 = (EditText) findViewById(R.id.txtPurposeAge24);
		editNominee10 = (EditText) findViewById(R.id.txtPurposeAge25);
		
		// amount16 to amount25 hold the target amount for each age; the save methods parse them
		// with Long.parseLong or Integer.parseInt, so ticked fields must contain plain digits.
		amount16 = (EditText) findViewById(R.id.txtAmountAge16);
		amount17 = (EditText) findViewById(R.id.txtAmountAge17);
		amount18 = (EditText) findViewById(R.id.txtAmountAge18);
		amount19 = (EditText) findViewById(R.id.txtAmountAge19);
		amount20 = (EditText) findViewById(R.id.txtAmountAge20);
		amount21 = (EditText) findViewById(R.id.txtAmountAge21);
		amount22 = (EditText) findViewById(R.id.txtAmountAge22);
		amount23 = (EditText) findViewById(R.id.txtAmountAge23);
		amount24 = (EditText) findViewById(R.id.txtAmountAge24);
		amount25 = (EditText) findViewById(R.id.txtAmountAge25);
		
		age16Check = (CheckBox) findViewById(R.id.chkAge16);
		age17Check = (CheckBox) findViewById(R.id.chkAge17);
		age18Check = (CheckBox) findViewById(R.id.chkAge18);
		age19Check = (CheckBox) findViewById(R.id.chkAge19);
		age20Check = (CheckBox) findViewById(R.id.chkAge20);
		age21Check = (CheckBox) findViewById(R.id.chkAge21);
		age22Check = (CheckBox) findViewById(R.id.chkAge22);
		age23Check = (CheckBox) findViewById(R.id.chkAge23);
		age24Check = (CheckBox) findViewById(R.id.chkAge24);
		age25Check = (CheckBox) findViewById(R.id.chkAge25);
		// Shown only for a 932 code, which also hides the age 16 and 17 rows.
		attentionLayout=(LinearLayout)findViewById(R.id.LayAttn);
		layoutAge16=(LinearLayout)findViewById(R.id.Lay16);
		layoutAge17=(LinearLayout)findViewById(R.id.Lay17);
		 // The age 18 to 25 rows are only looked up into locals; nothing below changes their
		 // visibility.
		 LinearLayout age18=(LinearLayout)findViewById(R.id.Lay18);
		 LinearLayout  age19=(LinearLayout)findViewById(R.id.Lay19);
		 LinearLayout age20=(LinearLayout)findViewById(R.id.Lay20);
		 LinearLayout age21=(LinearLayout)findViewById(R.id.Lay21);
		 LinearLayout age22=(LinearLayout)findViewById(R.id.Lay22);
		 LinearLayout age23=(LinearLayout)findViewById(R.id.Lay23);
		 LinearLayout  age24=(LinearLayout) findViewById(R.id.Lay24);
		 LinearLayout   age25=(LinearLayout) findViewById(R.id.Lay25);

		// Bound by id: checkPwb to chkPWB, cbDabRider to chkTR, cbUsingPlan1 to chkDAB and
		// cbUsingPlan2 to chkADDB. In saveChildFuturePlan cbUsingPlan1 drives rider code 6,
		// cbUsingPlan2 rider code 1 and cbDabRider rider code 2.
		checkPwb = (CheckBox) findViewById(R.id.chkPWB);
		cbDabRider = (CheckBox) findViewById(R.id.chkTR);
		cbUsingPlan1 = (CheckBox) findViewById(R.id.chkDAB);
		cbUsingPlan2 = (CheckBox) findViewById(R.id.chkADDB);
		
		// The database file is opened by absolute path in read-write mode. If opening throws, the
		// trace is printed and database keeps its previous value, null on a new instance, while
		// every query below uses it.
		final String DATABASE_PATH = "/data/data/com.obbemex.shinetab/databases/";
		final String DATABASE_NAME = "datafile.sqlite";
		String filePath = DATABASE_PATH + DATABASE_NAME;
		try {
			database = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception et) {
			et.printStackTrace();
		}
		
		// Must come before the productCode test below, because this call is where productCode is
		// read from config, replacing the constructor default of 917.
		configureCheckBoxes();
		
		// For a 932 code every amount is derived from amount18: ages 19 to 25 are locked, rider
		// boxes other than checkPwb are hidden and unticked, and default amounts are filled in.
		if(productCode.contains("932"))
		{
			attentionLayout.setVisibility(View.VISIBLE);
			layoutAge16.setVisibility(View.GONE);
			layoutAge17.setVisibility(View.GONE);
			cbDabRider.setChecked(false);
			cbDabRider.setVisibility(View.GONE);
			cbUsingPlan1.setVisibility(View.GONE);
			cbUsingPlan1.setChecked(false);
			cbUsingPlan2.setVisibility(View.GONE);
			cbUsingPlan2.setChecked(false);
			amount19.setEnabled(false);
			amount20.setEnabled(false);
			amount21.setEnabled(false);
			amount22.setEnabled(false);
			amount23.setEnabled(false);
			amount24.setEnabled(false);
			amount25.setEnabled(false);
			
			age19Check.setEnabled(false);
			age20Check.setEnabled(false);
			age21Check.setEnabled(false);
			age22Check.setEnabled(false);
			age23Check.setEnabled(false);
			age24Check.setEnabled(false);
			age25Check.setEnabled(false);
			
			// These presets are written before any TextWatcher is attached, so they neither tick
			// boxes nor run the amount18 derivation. Age 25 starts at 500000 and age 19 at 0 until
			// the user edits amount18, whose watcher then recomputes ages 20 to 25.
			amount18.setText("30000");
			amount19.setText("0");
			amount20.setText("60000");
			amount21.setText("30000");
			amount22.setText("60000");
			amount23.setText("30000");
			amount24.setText("30000");
			amount25.setText("500000");
			
			// Age 19 gets a fixed note and a zero amount for this code; saveProposal writes no
			// requirement row for age 19.
			editNominee4.setText("No Returns at age 19");
			amount19.setText("0");
		} //if  932
		
		// Edit mode reloads a saved quotation. primaryKey is taken from KavachKundal.QuoNo, so the
		// next save deletes and rewrites that quotation's rows instead of creating a new key;
		// Integer.parseInt throws if QuoNo is not a whole number.
		if (KavachKundal.Type.contains("Edit")) {
			primaryKey = Integer.parseInt(KavachKundal.QuoNo);
			
			cbUsingPlan1.setChecked(false);
			cbUsingPlan2.setChecked(false);
		
			// The key is joined into the SQL text, and the header row is read by position: column
			// 9 is tested for 917, column 7 holding 1 or 2 ticks cbUsingPlan1 or cbUsingPlan2, and
			// a 1 in column 8 ticks cbDabRider.
			String query = "Select * from PRChildFuture Where PrimeKey=" + KavachKundal.QuoNo + "";
			Cursor cursor = database.rawQuery(query, null);
			int rowCount = cursor.getCount();
			cursor.moveToFirst();
			
			// With no header row the rider boxes stay unticked as set just above. moveToFirst has
			// already run; on an empty cursor it only returns false, so nothing is read before
			// this count check.
			if (rowCount > 0) {
				
				// Saved quotations whose column 9 does not contain 917 get their rider choices
				// back.
				if(!(cursor.getString(9).contains("917"))) {
					
						// Because of the else-if, a value containing both digits, such as 12,
						// ticks only cbUsingPlan1, which keeps the two boxes exclusive like their
						// click listeners do.
						if (cursor.getString(7).contains("1")) {
							cbUsingPlan1.setChecked(true);
						}
						else if (cursor.getString(7).contains("2")) {
							cbUsingPlan2.setChecked(true);
						}
						
						// cbDabRider follows column 8 directly, so a value without 1 unticks it.
						cbDabRider.setChecked(cursor.getString(8).contains("1"));
				}
				else{
					// A saved 917 quotation clears all rider boxes, consistent with
					// configureCheckBoxes, which also locks them.
					cbUsingPlan2.setChecked(false);
					cbDabRider.setChecked(false);
					cbUsingPlan1.setChecked(false);
					checkPwb.setChecked(false);
				}
			}
			cursor.close();
			
			// Every age box is cleared first so that only ages with a saved requirement row end up
			// ticked.
			age16Check.setChecked(false);
			age17Check.setChecked(false);
			age18Check.setChecked(false);
			age19Check.setChecked(false);
			age20Check.setChecked(false);
			age21Check.setChecked(false);
			age22Check.setChecked(false);
			age23Check.setChecked(false);
			age24Check.setChecked(false);
			age25Check.setChecked(false);
			// Requirement rows are written as key, detailSeq, age, amount and nominee text, so
			// column 2 is the age, column 3 the amount and column 4 the text.
			cursor = database.rawQuery(
					"Select * from PRChildFutureRequirement Where CF_Primekey="
							+ KavachKundal.QuoNo, null);
			cursor.moveToFirst();
			
			// Each row ticks its age and restores amount and text. The ascending contains() chain
			// maps the stored numbers 16 to 25 one to one, and a row whose age matches none of
			// them is skipped.
			while (cursor.isAfterLast() == false) {
				String policyNoAge= cursor.getString(2);
				
				if(policyNoAge.contains("16"))
				{
					age16Check.setChecked(true);
					amount16.setText(cursor.getString(3));
					editNominee1.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("17"))
				{
					age17Check.setChecked(true);
					amount17.setText(cursor.getString(3));
					editNominee2.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("18"))
				{
					age18Check.setChecked(true);
					amount18.setText(cursor.getString(3));
					editNominee3.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("19"))
				{
					age19Check.setChecked(true);
					amount19.setText(cursor.getString(3));
					editNominee4.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("20"))
				{
					age20Check.setChecked(true);
					amount20.setText(cursor.getString(3));
					editNominee5.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("21"))
				{
					age21Check.setChecked(true);
					amount21.setText(cursor.getString(3));
					editNominee6.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("22"))
				{
					age22Check.setChecked(true);
					amount22.setText(cursor.getString(3));
					editNominee7.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("23"))
				{
					age23Check.setChecked(true);
					amount23.setText(cursor.getString(3));
					editNominee8.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("24"))
				{
					age24Check.setChecked(true);
					amount24.setText(cursor.getString(3));
					editNominee9.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("25"))
				{
					age25Check.setChecked(true);
					amount25.setText(cursor.getString(3));
					editNominee10.setText(cursor.getString(4));
				}
				
				// Advancing inside the loop is what ends it; isAfterLast turns true after the last
				// row, and an empty cursor ends it at once.
				cursor.moveToNext();
			}
			cursor.close();
			
		} else {
			// New quotation: the key is one above the largest existing PrimeKey, e.g. 41 gives 42.
			// GETSINGLEDbl returns a double that is cast to int before adding 1.
			String sSql = "Select max(PrimeKey) From PRChildFuture";
			primaryKey = (int) config.GETSINGLEDbl(database, sSql) + 1;
		}
		
		
		// The existing note below covers the pairing; these two listeners react only to clicks, so
		// setChecked calls made in code elsewhere do not clear the other box.
		cbUsingPlan1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ticking cbUsingPlan1 clears cbUsingPlan2, and the next listener does the reverse,
				// so at most one stays checked. Unticking does not restore the other.
				if(cbUsingPlan1.isChecked()) {
					cbUsingPlan2.setChecked(false);
				}
			}
		});
		
		cbUsingPlan2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cbUsingPlan2.isChecked()) {
					cbUsingPlan1.setChecked(false);
				}
			}
		});
		
		// The box follows the field length: more than 3 characters per ActivityUtils.textLength
		// ticks it, 3 or fewer, including empty, unticks it, so 1000 ticks while 999 unticks. Each
		// age has the same rule, with extra steps for ages 18 and 20.
		amount16.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if(ActivityUtils.textLength(amount16) != 0) {
					if(ActivityUtils.textLength(amount16) > 3 ){
						age16Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount16) <= 3 ){
						age16Check.setChecked(false);
					}
				}
				else {
					age16Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Same threshold as age 16. The click listener's default of 100000 is six characters, so
		// filling it keeps the box ticked rather than undoing the click.
		amount17.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if(ActivityUtils.textLength(amount17) != 0) {
					if(ActivityUtils.textLength(amount17) > 3 ){
						age17Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount17) <= 3 ){
						age17Check.setChecked(false);
					}
				}
				else {
					age17Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// For amount18 the length rule runs first; for a 932 code the resulting tick is then
		// copied to ages 20 to 25 and the other amounts are derived from this one.
		amount18.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					
					if(ActivityUtils.textLength(amount18) != 0) {
						
						if(ActivityUtils.textLength(amount18) > 3 ){
							age18Check.setChecked(true);
						}
						else if(ActivityUtils.textLength(amount18) <= 3 ){
							age18Check.setChecked(false);
						}
					}
					else {
						age18Check.setChecked(false);
					}
					
					// Age 19 is left out of the mirroring, so it stays unticked under 932, in line
					// with its fixed zero amount.
					if(productCode.contains("932")) {
						
						if(age18Check.isChecked())
						{
							age18Check.setChecked(true);
							age20Check.setChecked(true);
							age21Check.setChecked(true);
							age22Check.setChecked(true);
							age23Check.setChecked(true);
							age24Check.setChecked(true);
							age25Check.setChecked(true);
						}
						else
						{
							age18Check.setChecked(false);
							age20Check.setChecked(false);
							age21Check.setChecked(false);
							age22Check.setChecked(false);
							age23Check.setChecked(false);
							age24Check.setChecked(false);
							age25Check.setChecked(false);
						}
						
						// An empty field stops here once every box is unticked, since there is
						// nothing to derive from.
						if (amount18.getText().length() == 0) {
							return;
						}
						
						// Example for 932 with amount18 = 30000: ages 20 and 22 get 60000 and ages
						// 21, 23 and 24 get 30000. Integer.parseInt throws on non-numeric text.
						// Setting these fields fires their own watchers, which return at once for
						// 932 codes.
						int amt18 = Integer.parseInt(amount18.getText().toString());
						int amt20 = amt18 * 2;
						amount20.setText(""+amt20);  
						ActivityUtils.copyText(amount18, amount21);
						amount22.setText(""+amt20); 
						ActivityUtils.copyText(amount18, amount23);
						ActivityUtils.copyText(amount18, amount24);
						
						// age 25 amount is the sum of the results for the 20 and 15 year factors
						int amt25 = Integer.parseInt(amount18.getText().toString()) * 100 / 20;
						// The term is the years until age 25, e.g. client age 7 gives 18;
						// showPremium receives it as its age argument. The first sum assured for
						// 30000 is 30000 * 100 / 20 = 150000; the product is int arithmetic, so
						// amounts above 21474836 wrap.
						int term = 25 - Integer.parseInt(config.fnGetClientAge());
						// showPremium writes its result into amount25, so the field is read back
						// right after each call; the first result is saved in m20 before the
						// second call overwrites it.
						showPremium(productCode, "" + amt25, term + "");
						String m20 = amount25.getText().toString();  
						// The second sum assured uses 100 / 15, e.g. 200000 for 30000. showPremium
						// produces whole numbers, which the parseInt calls below need.
						amt25 = Integer.parseInt(amount18.getText().toString()) * 100 / 15;
						term = 25 - Integer.parseInt(config.fnGetClientAge());
						showPremium(productCode, "" + amt25, term + "");
						String m15 = amount25.getText().toString();  
						
						// amount25 ends as the sum of both results; e.g. results of 150000 and
						// 200000 give 350000.
						amount25.setText(""+(Integer.parseInt(m20) + Integer.parseInt(m15) )); 
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s,
						int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Every non-empty edit reruns configureCheckBoxes, reloading productCode and
					// the rider box states from config.
					if (amount18.getText().length() > 0) {
						configureCheckBoxes();
					}
				}
		});
		
		amount19.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				// Under 932 the boxes for ages 19 to 25 are set only by the amount18 watcher, so
				// their own length rule is skipped, as in the watchers for ages 20 to 25 below.
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount19) != 0) {
					if(ActivityUtils.textLength(amount19) > 3 ){
						age19Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount19) <= 3 ){
						age19Check.setChecked(false);
					}
				}
				else {
					age19Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Age 20 uses the shared length rule; its afterTextChanged adds the 934 copying.
		amount20.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount20) != 0) {
					if(ActivityUtils.textLength(amount20) > 3 ){
						age20Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount20) <= 3 ){
						age20Check.setChecked(false);
					}
				}
				else {
					age20Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
				// Runs for any code once the field has text, so configureCheckBoxes reapplies the
				// rider states as for amount18.
				if (amount20.getText().length() > 0) {
					
					configureCheckBoxes();
					if (productCode.contains("934")) {
					
					// copy the age 20 amount to ages 21 to 24
						age21Check.setChecked(true);
						// Each copy fires the target field's watcher, which applies the length
						// rule again; for text longer than 3 characters that agrees with the
						// explicit tick.
						ActivityUtils.copyText(amount20, amount21);
					   age22Check.setChecked(true);
					   ActivityUtils.copyText(amount20, amount22);
					   age23Check.setChecked(true);
					   ActivityUtils.copyText(amount20, amount23);
					   age24Check.setChecked(true);
					   ActivityUtils.copyText(amount20, amount24);
					// showPremium is given the age 20 amount as sum assured and 25 minus ageText
					// as the term. ageText is set only by the save methods, so this needs one of
					// them to have run earlier in this screen. The result replaces amount25, which
					// fires that field's watcher and may tick age 25.
					showPremium(productCode, amount20.getText().toString(), "" + (25 - Integer.parseInt(ageText)));
					}
				}
			}
		});

		// Ages 21 to 25 use only the shared length rule and skip it under 932.
		amount21.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount21) != 0) {
					if(ActivityUtils.textLength(amount21) > 3 ){
						age21Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount21) <= 3 ){
						age21Check.setChecked(false);
					}
				}
				else {
					age21Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount22.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount22) != 0) {
					if(ActivityUtils.textLength(amount22) > 3 ){
						age22Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount22) <= 3 ){
						age22Check.setChecked(false);
					}
				}
				else {
					age22Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount23.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount23) != 0) {
					if(ActivityUtils.textLength(amount23) > 3 ){
						age23Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount23) <= 3 ){
						age23Check.setChecked(false);
					}
				}
				else {
					age23Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount24.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount24) != 0) {
					if(ActivityUtils.textLength(amount24) > 3 ){
						age24Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount24) <= 3 ){
						age24Check.setChecked(false);
					}
				}
				else {
					age24Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount25.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount25) != 0) {
					if(ActivityUtils.textLength(amount25) > 3 ){
						age25Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount25) <= 3 ){
						age25Check.setChecked(false);
					}
				}
				else {
					age25Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Ticking fills a default of 100000 and unticking clears the field; the amount16 watcher
		// then sees six characters or none and keeps the box in the same state.
		age16Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(age16Check.isChecked()) {
					amount16.setText("100000");
				}
				else {
					amount16.setText("");
				}
			}
		});
		
		// Same default and clearing for age 17; under 932 this row is hidden, so the listener only
		// matters for other codes.
		age17Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(age17Check.isChecked()) {
					amount17.setText("100000");
				}
				else {
					amount17.setText("");
				}
			}
		});
		
		// For a 932 code clicks on ages 18 to 25 leave the text alone, since those amounts come
		// from amount18 and the presets; the box still toggles.
		age18Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age18Check.isChecked()) {
						amount18.setText("100000");
					}
					else {
						amount18.setText("");
					}
				}
			}
		});
		
		age19Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age19Check.isChecked()) {
						amount19.setText("100000");
					}
					else {
						amount19.setText("");
					}
				}
			}
		});
		
		age20Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age20Check.isChecked()) {
						amount20.setText("100000");
					}
					else {
						amount20.setText("");
					}
				}
			}
		});
		
		age21Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age21Check.isChecked()) {
						amount21.setText("100000");
					}
					else {
						amount21.setText("");
					}
				}
			}
		});
		
		age22Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!productCode.contains("932")) {
					if(age22Check.isChecked()) {
						amount22.setText("100000");
					}
					else {
						amount22.setText("");
					}
				}
			}
		});
		
		age23Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age23Check.isChecked()) {
						amount23.setText("100000");
					}
					else {
						amount23.setText("");
					}
				}
			}
		});
		
		age24Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age24Check.isChecked()) {
						amount24.setText("100000");
					}
					else {
						amount24.setText("");
					}
				}
			}
		});
		
		age25Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age25Check.isChecked()) {
						amount25.setText("100000");
					}
					else {
						amount25.setText("");
					}
				}
			}
		});
		
		// Switches the hosting tab host to its first tab without finishing this activity; the cast
		// requires the screen to run inside a TabActivity.
		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TabActivity parentActivity = (TabActivity) getParent();
	        	parentActivity.getTabHost().setCurrentTab(0);
			}
		});
		
		calculateButton = (Button) findViewById(R.id.btnCalculate);
		calculateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Resetting detailSeq makes each press number rows from 1 again, after the save
				// method has deleted the previous rows under primaryKey.
				detailSeq = 1;
				
				// A failed check has already shown its toast, so the press simply ends and nothing
				// is written.
				if (!ChildFutureEnterAmount.this.validateAmounts()) {
					return;
				}
				try {
					
					// A save method that passes on an exception stops here with a message, before
					// the report screen opens. Product codes outside 917, 933 and 932 save
					// nothing.
					if(ChildFutureEnterAmount.this.productCode.contains("917")) {
						// saveChildFuture and saveChildFuturePlan catch every exception
						// themselves, so a failure inside them still reaches the report screen;
						// only saveProposal rethrows into the catch below.
						ChildFutureEnterAmount.this.saveChildFuture();
					}
					else if(ChildFutureEnterAmount.this.productCode.contains("933")) {
						ChildFutureEnterAmount.this.saveChildFuturePlan();
					}
					else if(ChildFutureEnterAmount.this.productCode.contains("932")) {
						ChildFutureEnterAmount.this.saveProposal();
					}
				} 
				catch (Exception localException) {
					// Reached only through saveProposal's RuntimeException or a failure before a
					// save method starts; the report screen is not opened.
					UiHelper.showToast(ChildFutureEnterAmount.this, "Enter Required Amount", 1);
					return;
				}
				
				// Both branches open KavachKundalReportOptions; the report reads the quotation
				// under the key passed as QuoNo.
				Intent i = null;
				if (productCode.contains("932")) {
					i = new Intent(ChildFutureEnterAmount.this,
							KavachKundalReportOptions.class);
				} else {
					i = new Intent(ChildFutureEnterAmount.this,
							KavachKundalReportOptions.class);
				}
				// primaryKey is passed as an int extra, and the request code is 0.
				i.putExtra("QuoNo", primaryKey);
				ChildFutureEnterAmount.this.startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}

	/**
	 * Shared scratch state of the save methods: lifeInsuredName and birthDate are copied from
	 * config, and sqlText holds each SQL statement in turn.
	 */
	public String lifeInsuredName, birthDate, sqlText;
	/**
	 * policyTerm and premiumTerm are the term and payment term of the plan being priced. bonusRate
	 * and fabRate are the rates for the current sumAssured, truncated to int by the casts that set
	 * them. ageValue4, ageValue6 and ageValue7 are rider amounts and a running total in
	 * saveChildFuturePlan.
	 */
	public int ageValue4, ageValue6, ageValue7, policyTerm, premiumTerm, bonusRate, fabRate, sumAssured;
	/**
	 * amount1 is base plus riders plus the prcSTaxPercentage share; basePremium is the rounded
	 * base; amount3 the rider or waiver premium; interestRate the prcSTaxPercentage value; amount5
	 * to amount8 the Y, H, Q and M mode premiums; amount9 the single premium for 917 or 0;
	 * amount10 to amount12 the fnGetDAB, fnGetADDB and fnTermRider results; amount13 the fnGetPWB
	 * amount.
	 */
	public double amount1, basePremium, amount3, interestRate,
			amount5, amount6, amount7, amount8, amount9,
			amount10, amount11, amount12, amount13;
	/**
	 * Rounded projection from calculator for the current sumAssured; the search loops compare it
	 * with the target amount of each age.
	 */
	public long achievedAmount;

    @Override
    public boolean onKeyUp(int key, KeyEvent event) {
        // Back closes the database and finishes with a slide-right transition, returning true so
        // the key is consumed; other keys get the default handling. Nothing may use database after
        // this.
        if (key == KeyEvent.KEYCODE_BACK) {
            database.close();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(key, event);
    }

    /**
     * Runs before onCreate, so only non-view state is set up: config is created, productCode
     * defaults to 917 until configureCheckBoxes reads the real value, detailSeq starts at 1 and
     * the scratch numbers at zero.
     */
    public ChildFutureEnterAmount() {
        new Databasehelper(this);
        config = new CommonFunctions();
        productCode = "917";
        primaryKey = 0;
        detailSeq = 1;
        policyTerm = 0;
        premiumTerm = 0;
        amount1 = 0.0;
        basePremium = 0.0;
        amount3 = 0.0;
        interestRate = 0.0;
        amount5 = 0.0;
        amount6 = 0.0;
        amount7 = 0.0;
        amount8 = 0.0;
        amount9 = 0.0;
        amount10 = 0.0;
        amount11 = 0.0;
        amount12 = 0.0;
        amount13 = 0.0;
        achievedAmount = 0;
    }

	/**
	 * Looks up two rates for planNo and sumAssured and turns them into a whole-number amount
	 * written into amount25; the age argument acts both as a rate-table bound and as a multiplier.
	 * All three strings are bound as query arguments and later parsed with Long.parseLong, so they
	 * must be whole-number text.
	 */
	public void showPremium(String planNo, String sumAssured, String age) {
        String sql = "SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
        sql += "  WHERE PlanMaster.PlanNo=? And SAFrom<=?";
        sql += " And (SATo is null Or SATo>=?) And PremiumPaidFrom<=? And (PremiumPaidTo>=? Or PremiumPaidTo is null)";
        // The first matching row's fifth column becomes fabRate; with no match it stays 0.
        Cursor c = database.rawQuery(sql, new String[]{planNo, sumAssured, sumAssured, age, age});
        String fabRate = "0";
        if (c.getCount() >= 1) {
            c.moveToFirst();
            fabRate = c.getString(4);
        }

        sql = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
        sql += " WHERE PlanNo=? AND FrmSA<=?";
        sql += " AND (ToSA>=? Or ToSA is null)";
        sql += " AND FrmTerm<=? AND ToTerm>=?";
        // BonusRate comes from the first row whose sum assured and term ranges contain the
        // arguments, and is 0 when none matches.
        c = database.rawQuery(sql, new String[]{planNo, sumAssured, sumAssured, age, age});
        String bonusRate = "0";
        if (c.getCount() >= 1) {
            c.moveToFirst();
            bonusRate = c.getString(0);
        }
        String premium = "";
        // Formula: sumAssured * bonusRate / 1000 * age + sumAssured * fabRate / 1000, in long with
        // truncating division. Example: 150000 with bonus 40 and age 18 gives 150000 * 40 / 1000 =
        // 6000, times 18 = 108000, plus 0 for a zero FAB rate. A rate stored with a decimal point
        // makes Long.parseLong throw.
        premium += Long.parseLong(sumAssured) * Long.parseLong(bonusRate) / 1000 * Long.parseLong(age) + Long.parseLong(sumAssured) * Long.parseLong(fabRate) / 1000;

        // A 932 plan adds 40 percent of the sum assured and a 934 plan 25 percent, e.g. 108000 +
        // 150000 * 40 / 100 = 168000; other plans keep the bare formula.
        if (planNo.contains("932")) {
            premium = "" + (Long.parseLong(premium) + Long.parseLong(sumAssured) * 40 / 100);
        } else if (planNo.contains("934")) {
            premium = "" + (Long.parseLong(premium) + Long.parseLong(sumAssured) * 25 / 100);
        }

        // Callers read the result back from amount25. The write also fires that field's watcher,
        // which returns early for 932 and otherwise ticks age 25 when the text exceeds 3
        // characters.
        amount25.setText(premium);
	}

    /**
     * Writes a 932 quotation as two plans: a 932 plan sized from the age 18 amount and a 934 plan
     * sized from the same amount, plus requirement rows for ages 18 and 20 to 24. Exceptions are
     * printed and rethrown as RuntimeException, which the calculate button turns into a toast
     * without opening the report. Each execSQL commits on its own, so rows written before a
     * failure remain.
     */
    public void saveProposal() {
        try {
        	lifeInsuredName = config.fnGetClientName();
            birthDate = config.fnGetClientDOB();
            ageText = config.fnGetClientAge();
            config.fnGetProposerAge();
            productCode = config.fnGetQuoNo();
            int ageI = Integer.parseInt(ageText);

            // Today is built as d/M/yyyy text and parsed back, giving a Date at midnight; it is
            // the quotation date stored in the header and details rows.
            Calendar dateObj = Calendar.getInstance();
            int year = dateObj.get(Calendar.YEAR);
            int month = dateObj.get(Calendar.MONTH) + 1;
            int day = dateObj.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            Date qIssueDate = formatter.parse(day + "/" + month + "/" + year);

            //Saving Life insured
            Date dob = formatter.parse(birthDate.replace("-", "/"));

            // The stored date of birth may use dashes; replacing them lets the dd/MM/yyyy pattern
            // parse it. fnAddProposer returns the key that the header row stores as LI_Primekey.
            int lifeInsuredKey = config.fnAddProposer(database, lifeInsuredName, dob, qIssueDate, "Child Bhavishya", 0);

            //Saving Proposer
            dob = formatter.parse(day + "/" + month + "/" + (year - Integer.parseInt(config.fnGetProposerAge())));
            // The proposer gets a constructed date of birth: today's day and month with the year
            // moved back by the proposer age, e.g. proposer age 30 in year Y gives the same day
            // and month in Y - 30.
            int Proposer_PrimaryKey = config.fnAddProposer(database, "Child of " + lifeInsuredName, dob, qIssueDate, "Child Bhavishya", 0);

            //Now saving all the calculations showed above
            database.execSQL("Delete From PRChildFuture Where Primekey=" + primaryKey);
            // These deletes, with the one just above, clear everything under primaryKey before any
            // insert, so saving again replaces the quotation instead of adding duplicate rows.
            database.execSQL("Delete From PRChildFutureDetails Where CF_Primekey=" + primaryKey);
            database.execSQL("Delete From PRChildFutureRiders Where CF_Primekey=" + primaryKey);
            database.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey=" + primaryKey);

            // First plan: term and payment term both run until the child is 25, e.g. client age 7
            // gives 18 years for each.
            policyTerm = 25 - ageI;
            premiumTerm = policyTerm;
            planNo = 932;

            sqlText = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,UsingPlan,DAB,TR) ";
            // UsingPlan is written as the quoted plan number, DAB as 1 when cbUsingPlan1 is ticked
            // and TR as 1 when cbDabRider is ticked, each 0 otherwise.
            sqlText += "Values(" + primaryKey + ",'" + config.fnDatetoString(qIssueDate) + "'," + lifeInsuredKey + "," + Proposer_PrimaryKey + ",'" + planNo + "'," + (cbUsingPlan1.isChecked() ? 1 : 0) + "," + (cbDabRider.isChecked() ? 1 : 0) + ")";
            database.execSQL(sqlText);

            // Sum assured is amount18 * 100 / 20, then cut to a multiple of 10000 by integer
            // division: 30000 gives 150000 unchanged, 33000 gives 165000 and then 160000.
            sumAssured = Integer.parseInt(amount18.getText().toString()) * 100 / 20;
            sumAssured = sumAssured / 10000 * 10000;

            // Rider and waiver fields are zeroed so nothing from an earlier save carries into this
            // plan.
            amount3 = 0;
            ageValue4 = 0;
            amount13 = 0;
            ageValue6 = 0;
            amount10 = 0;
            amount12 = 0;

            sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
            sqlText += " WHERE PlanNo='" + planNo + "' AND FrmSA<=" + sumAssured;
            sqlText += " AND (ToSA>=" + sumAssured + " Or ToSA is null)";
            sqlText += " AND FrmTerm<=" + policyTerm + " AND ToTerm>=" + policyTerm;

            // GETSINGLEDbl returns a double that is truncated to int; fabRate below is read the
            // same way, once per plan, with no search loop here.
            bonusRate = (int) config.GETSINGLEDbl(database, sqlText);

            sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
            sqlText += "  WHERE PlanMaster.PlanNo='" + planNo + "' And SAFrom<=" + sumAssured;
            sqlText += " And (SATo is null Or SATo>=" + sumAssured + ") And PremiumPaidFrom<='" + policyTerm + "' And (PremiumPaidTo>='" + policyTerm + "' Or PremiumPaidTo is null)";

            fabRate = (int) config.GETSINGLEDbl(database, sqlText);


            // The base premium is priced in yearly mode (Y) without proposer age or riders and
            // rounded to a whole number; the mode premiums below are priced separately.
            basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, ageI, 0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));

            // amount1 here is a first figure of base plus the prcSTaxPercentage share; it is
            // recomputed with amount3 before the row is written.
            interestRate = calculator.prcSTaxPercentage(planNo + "", 1);
            amount1 = interestRate * basePremium / 100.0 + basePremium;

            // The projection uses the rates just looked up and basePremium; the value is stored in
            // the details row, not compared with any target.
            achievedAmount = Math.round(calculator.fnReturnsLIC(database, (double) (bonusRate), policyTerm, ageI, planNo, policyTerm, premiumTerm, "Y", sumAssured, ageValue4, 0, 0L, false, false, false, (double) basePremium, fabRate, 0L, "", 0, 0.0));

            // These four calls pass Integer.parseInt(productCode) as the plan, so productCode must
            // be plain digits. Unlike the basePremium call they also pass the proposer age and a
            // true flag; the comments on the following lines name the modes.
            amount5 = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(productCode), policyTerm, premiumTerm, ageI, Integer.parseInt(config.fnGetProposerAge()), 0, sumAssured, 0, ageValue4, 0, 0, "Y", ageValue6, true, false, false, 0, false, 0, false, 0, 0));
            amount6 = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(productCode), policyTerm, premiumTerm, ageI, Integer.parseInt(config.fnGetProposerAge()), 0, sumAssured, 0, ageValue4, 0, 0, "H", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Half Yearly
            amount7 = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(productCode), policyTerm, premiumTerm, ageI, Integer.parseInt(config.fnGetProposerAge()), 0, sumAssured, 0, ageValue4, 0, 0, "Q", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Quarterly
            amount8 = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(productCode), policyTerm, premiumTerm, ageI, Integer.parseInt(config.fnGetProposerAge()), 0, sumAssured, 0, ageValue4, 0, 0, "M", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Monthly

            amount9 = 0;
            ageValue7 = 0;

            //Payor Waiver of Premium
            if(checkPwb.isChecked()) {
                // With checkPwb ticked, the fnGetPWB amount is based on the proposer age, premium
                // term and basePremium, and fnGetModeRebate's yearly figure is added to it;
                // unticked leaves amount13 at 0.
                amount13 = calculator.fnGetPWB(database, planNo, Integer.parseInt(config.fnGetProposerAge()), premiumTerm, basePremium);
                amount13 += calculator.fnGetModeRebate(database, planNo, "Y", amount13);
            }
            // amount3 carries the rounded waiver into the total and the details row.
            amount3 = Math.round(amount13);

            // Each mode premium is raised by interestRate percent, e.g. 10000 at 4.5 becomes
            // 10450; amount9 is 0 and stays 0.
            amount5 = interestRate * amount5 / 100.0 + amount5;
            amount6 = interestRate * amount6 / 100.0 + amount6;
            amount7 = interestRate * amount7 / 100.0 + amount7;
            amount8 = interestRate * amount8 / 100.0 + amount8;
            amount9 = interestRate * amount9 / 100.0 + amount9;

            // Total: round(base + amount3) plus the percentage on the unrounded sum, rounded
            // again. Example: base 10000, amount3 200, rate 4.5 gives 10200 + 459 = 10659.
            amount1 = Math.round(
                    Math.round(basePremium + amount3)
                            + (basePremium + amount3) * interestRate / 100.0
            );

            // The details row is positional: key, seq, date, plan, term, payment term, mode Y, sum
            // assured, base, amount3, total, rate, the percentage amount, four mode premiums,
            // amount9, bonus, FAB rate, achievedAmount and one trailing value, so the column order
            // of PRChildFutureDetails must match.
            sqlText = "Insert into PRChildFutureDetails Values(" + primaryKey + "," + detailSeq + ",'" + config.fnDatetoString(qIssueDate) + "'," + planNo + "," + policyTerm + "," + premiumTerm + ",'Y'," + sumAssured + "," + basePremium + "," + amount3 + "," + amount1;
            sqlText += "," + interestRate + "," + ((basePremium + amount3) * interestRate / 100.0) + "," + amount5 + "," + amount6 + "," + amount7 + "," + amount8 + "," + amount9 + "," + bonusRate + "," + fabRate + "," + achievedAmount + ",2016-05-10)";
            database.execSQL(sqlText);

            // The age 18 row binds amount and nominee text as arguments while key and seq are
            // joined into the text; seq is 1 after a normal press.
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",18,?,?)";
            database.execSQL(sqlText, new Object[]{amount18.getText().toString(), editNominee3.getText().toString()});

            //Next plan

            policyTerm = 25 - ageI;
            // Second plan: the same term to age 25, but payment stops 5 years earlier, e.g. client
            // age 7 gives term 18 and payment term 13.
            premiumTerm = policyTerm - 5;
            planNo = 934;

            // Sum assured uses 100 / 15 with the same floor to 10000: 30000 gives 200000, 32000
            // gives 213333 and then 210000.
            sumAssured = Integer.parseInt(amount18.getText().toString()) * 100 / 15;
            sumAssured = sumAssured / 10000 * 10000;

            amount3 = 0;
            ageValue4 = 0;
            amount13 = 0;
            ageValue6 = 0;
            amount10 = 0;
            amount12 = 0;

            sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
            sqlText += " WHERE PlanNo='" + planNo + "' AND FrmSA<=" + sumAssured;
            sqlText += " AND (ToSA>=" + sumAssured + " Or ToSA is null)";
            sqlText += " AND FrmTerm<=" + policyTerm + " AND ToTerm>=" + policyTerm;

            bonusRate = (int) config.GETSINGLEDbl(database, sqlText);

            sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
            sqlText += "  WHERE PlanMaster.PlanNo='" + planNo + "' And SAFrom<=" + sumAssured;
            sqlText += " And (SATo is null Or SATo>=" + sumAssured + ") And PremiumPaidFrom<='" + policyTerm + "' And (PremiumPaidTo>='" + policyTerm + "' Or PremiumPaidTo is null)";

            fabRate = (int) config.GETSINGLEDbl(database, sqlText);

            // The option is set before this plan's premium and projection calls and not reset, so
            // it stays on calculator for later calls in this screen.
            calculator.fnSetSBOption("4");

            basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, ageI, 0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));

            interestRate = calculator.prcSTaxPercentage(planNo + "", 1);
            amount1 = interestRate * basePremium / 100.0 + basePremium;

            achievedAmount = Math.round(calculator.fnReturnsLIC(database, (double) (bonusRate), policyTerm, ageI, planNo, policyTerm, premiumTerm, "Y", sumAssured, ageValue4, 0, 0L, false, false, false, (double) basePremium, fabRate, 0L, "", 0, 0.0));

            // Unlike the first plan, these mode premiums are priced with planNo (934) rather than
            // productCode.
            amount5 = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, ageI, Integer.parseInt(config.fnGetProposerAge()), 0, sumAssured, 0, ageValue4, 0, 0, "Y", ageValue6, true, false, false, 0, false, 0, false, 0, 0));
            amount6 = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, ageI, Integer.parseInt(config.fnGetProposerAge()), 0, sumAssured, 0, ageValue4, 0, 0, "H", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Half Yearly
            amount7 = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, ageI, Integer.parseInt(config.fnGetProposerAge()), 0, sumAssured, 0, ageValue4, 0, 0, "Q", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Quarterly
            amount8 = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, ageI, Integer.parseInt(config.fnGetProposerAge()), 0, sumAssured, 0, ageValue4, 0, 0, "M", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Monthly

            amount9 = 0;
            ageValue7 = 0;

            //Payor Waiver of Premium
            if(checkPwb.isChecked()) {
                amount13 = calculator.fnGetPWB(database, planNo, Integer.parseInt(config.fnGetProposerAge()), premiumTerm, basePremium);
                amount13 += calculator.fnGetModeRebate(database, planNo, "Y", amount13);
            }
            amount3 = Math.round(amount13);

            amount5 = interestRate * amount5 / 100.0 + amount5;
            amount6 = interestRate * amount6 / 100.0 + amount6;
            amount7 = interestRate * amount7 / 100.0 + amount7;
            amount8 = interestRate * amount8 / 100.0 + amount8;
            amount9 = interestRate * amount9 / 100.0 + amount9;

            amount1 = Math.round(
                    Math.round(basePremium + amount3)
                            + (basePremium + amount3) * interestRate / 100.0
            );

            // detailSeq moves to 2 for this plan's details row and the age 20 requirement row.
            detailSeq++;
            sqlText = "Insert into PRChildFutureDetails Values(" + primaryKey + "," + detailSeq + ",'" + config.fnDatetoString(qIssueDate) + "'," + planNo + "," + policyTerm + "," + premiumTerm + ",'Y'," + sumAssured + "," + basePremium + "," + amount3 + "," + amount1;
            sqlText += "," + interestRate + "," + ((basePremium + amount3) * interestRate / 100.0) + "," + amount5 + "," + amount6 + "," + amount7 + "," + amount8 + "," + amount9 + "," + bonusRate + "," + fabRate + "," + achievedAmount + ",2016-05-10)";
            database.execSQL(sqlText);

            // Ages 20 to 24 each get a requirement row; only age 20 shares a seq with the details
            // row, the others take 3 to 6 through the increments between them, and detailSeq ends
            // at 7. No row is written for ages 19 or 25.
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",20,?,?)";
            database.execSQL(sqlText, new Object[]{amount20.getText().toString(), editNominee5.getText().toString()});
            detailSeq++;
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",21,?,?)";
            database.execSQL(sqlText, new Object[]{amount21.getText().toString(), editNominee6.getText().toString()});
            detailSeq++;
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",22,?,?)";
            database.execSQL(sqlText, new Object[]{amount22.getText().toString(), editNominee7.getText().toString()});
            detailSeq++;
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",23,?,?)";
            database.execSQL(sqlText, new Object[]{amount23.getText().toString(), editNominee8.getText().toString()});
            detailSeq++;
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",24,?,?)";
            database.execSQL(sqlText, new Object[]{amount24.getText().toString(), editNominee9.getText().toString()});
            detailSeq++;
        }
        catch(Exception ex) {
            // Printing and then wrapping keeps the trace in the log and lets the calculate
            // button's catch stop the report from opening.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

	// Saves a Child Future quotation: for every ticked age the sum assured is raised in steps of 5000
	// until the projected amount reaches the amount entered for that age, then the details are stored.
	public void saveChildFuture()
	{
		// Every exception in the body, including a parse of an empty amount for a ticked age, ends
		// at the empty handler at the bottom, so the method returns quietly with the rows already
		// written and the calculate button still opens the report.
		try
		{
			lifeInsuredName = config.fnGetClientName();
			birthDate = config.fnGetClientDOB();
			ageText = config.fnGetClientAge();
			productCode = config.fnGetQuoNo();
			
			// The client age drives both the proposer's constructed birth year and every policy
			// term below.
			int age =  Integer.parseInt(ageText); 
		   
			Date currDate;
		
					    final Calendar c = Calendar.getInstance();
					    int year = c.get(Calendar.YEAR);
					    int month = c.get(Calendar.MONTH) + 1;
					    int day = c.get(Calendar.DAY_OF_MONTH);
					    SimpleDateFormat sdf =new SimpleDateFormat("dd/MM/yyyy");
					    currDate = sdf.parse(day + "/" + month + "/" + year);
					    
					    Date li_BirthDate = sdf.parse(birthDate.replace("-", "/"));
					    int li_party_primekey = config.fnAddProposer(database,lifeInsuredName,li_BirthDate,currDate,"Child Future",0);
					   
					    // The proposer record reuses the client's name and a birth year moved back
					    // by the client age, whereas the 932 and 933 paths use the proposer age
					    // and a name starting "Child of".
					    Date pro_BirthDate = sdf.parse(day + "/" + month + "/" + (year-age));		
					    int pro_party_primekey = config.fnAddProposer(database,lifeInsuredName,pro_BirthDate,currDate,"Child Future",0);
		   
					   database.execSQL("Delete From PRChildFuture Where Primekey="+primaryKey);
					   database.execSQL("Delete From PRChildFutureDetails Where CF_Primekey="+primaryKey);
					   database.execSQL("Delete From PRChildFutureRiders Where CF_Primekey="+primaryKey);
					   database.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey="+primaryKey);
					 
					   // The term starts at 16 with a single payment; policyTerm is recomputed for
					   // each age below while premiumTerm stays 1.
					   policyTerm = 16;
					   premiumTerm = 1;
					   planNo = 917;					  
					  								
						sqlText = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,UsingPlan) ";
						// UsingPlan gets productCode unquoted, and no rider columns are written
						// for this product.
						sqlText += "Values("+primaryKey+",'"+config.fnDatetoString(currDate)+"',"+li_party_primekey+","+pro_party_primekey+","+productCode+")";
						
						database.execSQL(sqlText);	
						
						// The search starts at 50000 and bonusRate is fetched for it with term 16.
						// The FAB query text built next is not run before the loops, so the first
						// pass uses fabRate as it stands in the field.
						sumAssured=50000;
		    			
			    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
			    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
			    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
			    						    		
			    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);

			    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
			    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
			    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
		    
			    		// Each ticked age runs the same search: start at 50000 and step by 5000,
			    		// repricing the single premium (mode P) and the projection until it passes
			    		// that age's target. Example: client age 4 gives term 16 - 4 = 12, and a
			    		// target of 100000 tries 50000, 55000, 60000 and so on.
			    		if (age16Check.isChecked())
			    		{			    		    			    	    		    	
				    		achievedAmount = 0;
				    		sumAssured=50000;
				    		policyTerm = 16 - Integer.parseInt(config.fnGetClientAge());
				    		
				    		// The target is parsed from the field on every test, so an empty field
				    		// throws here and ends the method through the outer catch.
				    		while (achievedAmount < Long.parseLong(amount16.getText().toString()))
				    		{
				    			ageValue4 = 0;	
				
				    			double per=0; 
				    			
				    			per = calculator.fnCalcPremium(database,planNo,policyTerm,premiumTerm,age,0, 0,sumAssured,0,0, 0, 0,"P",0,false,false,false,0,false,0,false,0,0);
				    			
				    			basePremium = Math.round(per);    			
								
				    			interestRate = calculator.prcSTaxPercentage(String.valueOf(planNo),1);
								
				    			// ActivityUtils.computeBonus fills amount1 from the rate and
				    			// premium; the value from the last pass is the one stored.
				    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
					    		
					    		Double achieved = calculator.fnReturnsLIC(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0, 0L, false, false, false,Double.valueOf(basePremium),fabRate, 0L, "",0,Double.valueOf(0));
					    
					    		achievedAmount = Math.round(achieved.doubleValue());
					    		
					    		// Breaking before the step keeps sumAssured, basePremium and
					    		// achievedAmount from the same pass, the first whose projection
					    		// exceeds the target.
					    		if (achievedAmount > Long.parseLong(amount16.getText().toString()))
					    		{
					    			break;
					    		}
					    		
					    		// After the step both rates are looked up again for the new sum
					    		// assured, so the next pass uses the bands that cover it.
					    		sumAssured = sumAssured + 5000;
					    	    						    		
					    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
					    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
					    						    		
					    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);
														
					    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
					    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
				    
					    		fabRate = (int)config.GETSINGLEDbl(database,sqlText);
				    		}
				    						    			
							amount5 = 0;
							amount6 = 0;
							amount7 = 0;
							amount8 = 0;
							
							// After the search, amount9 holds the single premium priced with
							// Integer.parseInt(productCode); computeReturn then adjusts it with
							// interestRate and it is rounded, while amount5 to amount8 are written
							// as 0.
							amount9 = Math.round(calculator.fnCalcPremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0, 0,sumAssured,0,ageValue4, 0, 0,"P",0,false,false,false,0,false,0,false,0,0));
												
							amount5 = 0;
							amount6 = 0;
							amount7 = 0;
							amount7 = 0;
							
							 // amount9 appears in several argument slots of computeReturn; the
							 // result is rounded on the next line before it goes into the details
							 // row.
							 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
							
							amount9 = Math.round(amount9);
							
							sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.fnDatetoString(currDate)+"',"+productCode+","+policyTerm+",";
							sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
							sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
							sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
							
							database.execSQL(sqlText);
							
							// Requirement row for age 16 at the current seq; detailSeq then moves
							// on, so with ages 16 and 18 ticked they get 1 and 2.
							sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",16,?";
							sqlText +=  ",?)";
							
							database.execSQL(sqlText, new Object[]{amount16.getText().toString(), editNominee1.getText().toString()});
							
							detailSeq++;
			    		}
					    // Age 17 repeats the search with term 17 minus the client age. bonusRate
					    // and fabRate start from what the age 16 loop left, or from the initial
					    // lookup when age 16 was not ticked.
					    if (age17Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		policyTerm = 17 - Integer.parseInt(config.fnGetClientAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount17.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.fnCalcPremium(database,planNo,policyTerm,premiumTerm,age,0, 0,sumAssured,0,0, 0, 0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.prcSTaxPercentage(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.fnReturnsLIC(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0, 0L, false, false, false,Double.valueOf(basePremium),fabRate, 0L, "",0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount17.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.GETSINGLEDbl(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.fnCalcPremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0, 0,sumAssured,0,ageValue4, 0, 0,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.fnDatetoString(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",17,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount17.getText().toString(), editNominee2.getText().toString()});
								
								detailSeq++;
					    }
					    // Age 18: client age 4 gives term 14. sumAssured and achievedAmount
					    // restart at 50000 and 0 for each age, so ages are sized independently.
					    if (age18Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		policyTerm = 18 - Integer.parseInt(config.fnGetClientAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount18.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.fnCalcPremium(database,planNo,policyTerm,premiumTerm,age,0, 0,sumAssured,0,0, 0, 0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.prcSTaxPercentage(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.fnReturnsLIC(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0, 0L, false, false, false,Double.valueOf(basePremium),fabRate, 0L, "",0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount18.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.GETSINGLEDbl(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.fnCalcPremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0, 0,sumAssured,0,ageValue4, 0, 0,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.fnDatetoString(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",18,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount18.getText().toString(), editNominee3.getText().toString()});
								
								detailSeq++;
					    }
					    // Age 19: term 19 minus the client age, e.g. 15 for a four-year-old; the
					    // payment term is 1 for every age.
					    if (age19Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		policyTerm = 19 - Integer.parseInt(config.fnGetClientAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount19.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.fnCalcPremium(database,planNo,policyTerm,premiumTerm,age,0, 0,sumAssured,0,0, 0, 0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.prcSTaxPercentage(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.fnReturnsLIC(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0, 0L, false, false, false,Double.valueOf(basePremium),fabRate, 0L, "",0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount19.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.GETSINGLEDbl(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.fnCalcPremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0, 0,sumAssured,0,ageValue4, 0, 0,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.fnDatetoString(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",19,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount19.getText().toString(), editNominee4.getText().toString()});
								
								detailSeq++;
					    }
					    // Age 20: each details row holds the search result for its own age only,
					    // with no totals carried between ages.
					    if (age20Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		policyTerm = 20 - Integer.parseInt(config.fnGetClientAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount20.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.fnCalcPremium(database,planNo,policyTerm,premiumTerm,age,0, 0,sumAssured,0,0, 0, 0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.prcSTaxPercentage(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.fnReturnsLIC(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0, 0L, false, false, false,Double.valueOf(basePremium),fabRate, 0L, "",0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount20.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.GETSINGLEDbl(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.fnCalcPremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0, 0,sumAssured,0,ageValue4, 0, 0,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.fnDatetoString(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",20,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount20.getText().toString(), editNominee5.getText().toString()});
								
								detailSeq++;
					    }
					    // Age 21: term 21 minus the client age; the requirement row stores the
					    // amount text exactly as typed, not the achieved projection.
					    if (age21Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		policyTerm = 21 - Integer.parseInt(config.fnGetClientAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount21.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.fnCalcPremium(database,planNo,policyTerm,premiumTerm,age,0, 0,sumAssured,0,0, 0, 0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.prcSTaxPercentage(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.fnReturnsLIC(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0, 0L, false, false, false,Double.valueOf(basePremium),fabRate, 0L, "",0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount21.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.GETSINGLEDbl(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.fnCalcPremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0, 0,sumAssured,0,ageValue4, 0, 0,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.fnDatetoString(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",21,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount21.getText().toString(), editNominee6.getText().toString()});
								
								detailSeq++;
					    }
					    // Age 22: a larger target or shorter term means more 5000 steps, each
					    // costing two rate queries and two calculator calls.
					    if (age22Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		policyTerm = 22 - Integer.parseInt(config.fnGetClientAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount22.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.fnCalcPremium(database,planNo,policyTerm,premiumTerm,age,0, 0,sumAssured,0,0, 0, 0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.prcSTaxPercentage(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.fnReturnsLIC(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0, 0L, false, false, false,Double.valueOf(basePremium),fabRate, 0L, "",0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount22.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.GETSINGLEDbl(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.fnCalcPremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0, 0,sumAssured,0,ageValue4, 0, 0,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.fnDatetoString(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",22,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount22.getText().toString(), editNominee7.getText().toString()});
								
								detailSeq++;
					    }
					    // Age 23: term 23 minus the client age, e.g. 19 for a four-year-old.
					    if (age23Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		policyTerm = 23 - Integer.parseInt(config.fnGetClientAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount23.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.fnCalcPremium(database,planNo,policyTerm,premiumTerm,age,0, 0,sumAssured,0,0, 0, 0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.prcSTaxPercentage(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.fnReturnsLIC(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0, 0L, false, false, false,Double.valueOf(basePremium),fabRate, 0L, "",0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount23.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.GETSINGLEDbl(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.fnCalcPremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0, 0,sumAssured,0,ageValue4, 0, 0,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.fnDatetoString(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",23,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount23.getText().toString(), editNominee8.getText().toString()});
								
								detailSeq++;
					    }
					    // Age 24: same search; the seq written is the count of ticked ages before
					    // this one plus 1.
					    if (age24Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		policyTerm = 24 - Integer.parseInt(config.fnGetClientAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount24.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.fnCalcPremium(database,planNo,policyTerm,premiumTerm,age,0, 0,sumAssured,0,0, 0, 0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.prcSTaxPercentage(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.fnReturnsLIC(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0, 0L, false, false, false,Double.valueOf(basePremium),fabRate, 0L, "",0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount24.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.GETSINGLEDbl(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.fnCalcPremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0, 0,sumAssured,0,ageValue4, 0, 0,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.fnDatetoString(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",24,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount24.getText().toString(), editNominee9.getText().toString()});
								
								detailSeq++;
					    }
					    // Age 25, the last block: term 25 minus the client age; after it detailSeq
					    // is one more than the number of ticked ages.
					    if (age25Check.isChecked())
					    {			    		    			    	    		    	
					    		achievedAmount = 0;
					    		sumAssured=50000;
					    		policyTerm = 25 - Integer.parseInt(config.fnGetClientAge());
					    		
					    		while (achievedAmount < Long.parseLong(amount25.getText().toString()))
					    		{
					    			ageValue4 = 0;	
					
					    			double per=0; 
					    			
					    			per = calculator.fnCalcPremium(database,planNo,policyTerm,premiumTerm,age,0, 0,sumAssured,0,0, 0, 0,"P",0,false,false,false,0,false,0,false,0,0);
					    			
					    			basePremium = Math.round(per);    			
									
					    			interestRate = calculator.prcSTaxPercentage(String.valueOf(planNo),1);
									
					    			amount1 = ActivityUtils.computeBonus(interestRate,basePremium,100,basePremium); 
						    		
						    		Double achieved = calculator.fnReturnsLIC(database,Double.valueOf(bonusRate),policyTerm,age,planNo,policyTerm,premiumTerm,"P",sumAssured,ageValue4,0, 0L, false, false, false,Double.valueOf(basePremium),fabRate, 0L, "",0,Double.valueOf(0));
						    
						    		achievedAmount = Math.round(achieved.doubleValue());
						    		
						    		if (achievedAmount > Long.parseLong(amount25.getText().toString()))
						    		{
						    			break;
						    		}
					    			
						    		sumAssured = sumAssured + 5000;
						    	    						    		
						    		sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						    		sqlText += " WHERE PlanNo='"+planNo+"' AND FrmSA<="+sumAssured+" AND (ToSA>="+sumAssured+" Or ToSA is null)";
						    		sqlText += " AND FrmTerm<="+policyTerm+" AND ToTerm>="+policyTerm;
						    						    		
						    		bonusRate = (int)config.GETSINGLEDbl(database,sqlText);
															
						    		sqlText="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						    		sqlText += "  WHERE PlanMaster.PlanNo='"+String.valueOf(planNo)+"' And SAFrom<="+sumAssured+" And (SATo is null Or SATo>=";
						    		sqlText += sumAssured+") And PremiumPaidFrom<='"+policyTerm+"' And (PremiumPaidTo>='"+policyTerm+"' Or PremiumPaidTo is null)";
					    
						    		fabRate = (int)config.GETSINGLEDbl(database,sqlText);
					    		}
					    						    			
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount8 = 0;
								
								amount9 = Math.round(calculator.fnCalcPremium(database,Integer.parseInt(productCode),policyTerm,premiumTerm,age,0, 0,sumAssured,0,ageValue4, 0, 0,"P",0,false,false,false,0,false,0,false,0,0));
													
								amount5 = 0;
								amount6 = 0;
								amount7 = 0;
								amount7 = 0;
								
								 amount9 = ActivityUtils.computeReturn(amount9,interestRate,amount9,100,amount9,amount9);
								
								amount9 = Math.round(amount9);
								
								sqlText = "Insert into PRChildFutureDetails Values("+primaryKey+","+detailSeq+",'"+config.fnDatetoString(currDate)+"',"+productCode+","+policyTerm+",";
								sqlText += ""+premiumTerm+",'P',"+sumAssured+","+basePremium+","+amount3+","+amount1+","+interestRate+",";
								sqlText += ActivityUtils.computeYield(basePremium+amount3,interestRate,100)+","+amount5+","+amount6+","+amount7+","+amount8+","+amount9+",";							
								sqlText += ""+bonusRate+","+fabRate+","+achievedAmount+","+"2016-05-10)";
								
								database.execSQL(sqlText);
								
								sqlText = "Insert into PRChildFutureRequirement Values("+primaryKey+","+detailSeq+",25,?";
								sqlText +=  ",?)";
								
								database.execSQL(sqlText, new Object[]{amount25.getText().toString(), editNominee10.getText().toString()});
								
								detailSeq++;
					    }
					}
		    		catch (Exception e){
		    		}
	}

	/**
	 * ageValue5 is the cbUsingPlan2 rider amount and accumulatedCap the running total that caps
	 * the cbDabRider rider in saveChildFuturePlan.
	 */
	public int ageValue5, accumulatedCap;

	/**
	 * Writes a 933 quotation: one details row per ticked age, sized by raising sum assured from
	 * 100000 in steps of 10000 until the yearly-mode projection passes that age's amount, plus
	 * rider rows for the ticked rider boxes. Terms come from the proposer age, matching the
	 * 13-year check in validateAmounts. The empty catch at the end swallows any failure, keeping
	 * rows already written and still letting the report open.
	 */
	public void saveChildFuturePlan() {
		try {
			Date policyOption, date2;

			lifeInsuredName = config.fnGetClientName();
			birthDate = config.fnGetClientDOB();
			ageText = config.fnGetClientAge();
			config.fnGetProposerAge();
			productCode = config.fnGetQuoNo();
			int age = Integer.parseInt(ageText);
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			// The quote date text is parsed to a Date that serves as the header date and as every
			// details row's date.
			String quotDate = day + "/" + month + "/" + year;
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date date1 = dateFormat.parse(quotDate);
			Date date = dateFormat.parse(birthDate.replace("-", "/"));

			int life_primaryKey = config.fnAddProposer(database,
					lifeInsuredName, date, date1, "Child Bhavishya",
					0);
			// The same text is rebuilt as the proposer's birth date: today's day and month with
			// the year reduced by the proposer age.
			quotDate = day + "/" + month + "/"
					+ (year - Integer.parseInt(config.fnGetProposerAge()));
			date2 = dateFormat.parse(quotDate);
			int proposer_primaryKey = config.fnAddProposer(
					database, "Child of " + lifeInsuredName, date2, date1,
					"Child Bhavishya", 0);

			database.execSQL("Delete From PRChildFuture Where Primekey="
					+ primaryKey);
			database.execSQL("Delete From PRChildFutureDetails Where CF_Primekey="
					+ primaryKey);
			database.execSQL("Delete From PRChildFutureRiders Where CF_Primekey="
					+ primaryKey);
			database.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey="
					+ primaryKey);
			policyTerm = 16;
			premiumTerm = 13;
			planNo = 933;
			sqlText = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,UsingPlan,DAB,TR) ";
			// UsingPlan gets productCode; DAB gets 1 for cbUsingPlan1, 2 for cbUsingPlan2,
			// otherwise 0; TR gets 1 when cbDabRider is ticked. The edit-mode reload in onCreate
			// reads these flags back into the boxes.
			sqlText = sqlText
					+ "Values("
					+ primaryKey
					+ ",'"
					+ config.fnDatetoString(date1)
					+ "',"
					+ life_primaryKey
					+ ","
					+ proposer_primaryKey
					+ ","
					+ productCode
					+ ","
					+

					(cbUsingPlan1.isChecked() ? 1 : (cbUsingPlan2.isChecked() ? 2
							: 0)) + "," + (cbDabRider.isChecked() ? 1 : 0)
					+ ")";
			database.execSQL(sqlText);

			// ageValue7 and accumulatedCap start at 0 for this save and grow by each age's final
			// sum assured, so the rider limits apply across all ages of one quotation.
			sumAssured = 100000;
			amount3 = ageValue7 = ageValue4 = ageValue5 = ageValue6 = accumulatedCap = 0;
			amount10 = amount12 = amount11 = 0D;
			sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
			sqlText = sqlText + " WHERE PlanNo='" + planNo + "' AND FrmSA<="
					+ sumAssured + " AND (ToSA>=" + sumAssured
					+ " Or ToSA is null)";
			sqlText = sqlText + " AND FrmTerm<=" + policyTerm + " AND ToTerm>="
					+ policyTerm;
			bonusRate = (int) config.GETSINGLEDbl(database, sqlText);

			sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
			sqlText = sqlText + "  WHERE PlanMaster.PlanNo='" + planNo
					+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
					+ sumAssured + ") And PremiumPaidFrom<='" + policyTerm
					+ "' And (PremiumPaidTo>='" + policyTerm
					+ "' Or PremiumPaidTo is null)";
			fabRate = (int) config.GETSINGLEDbl(database, sqlText);

			// Age 16: term 16 minus the proposer age and payment term 13 minus it, e.g. proposer
			// age 3 gives 13 and 10.
			if (age16Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 16 - Integer.parseInt(config.fnGetProposerAge());
				premiumTerm = 13 - Integer.parseInt(config.fnGetProposerAge());
				// raise the sum assured in steps until the maturity amount exceeds the requested amount
				while (achievedAmount < Long.parseLong(amount16.getText()
						.toString())) {
					// cbUsingPlan1 rider amount: the full sum assured while the running total plus
					// it stays below 10000000. Once it would reach that, the code subtracts both
					// the total and the current sum assured from 10000000; when the total alone
					// has reached it, the rider is 0.
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					// cbUsingPlan2 uses the same limit and the same running total ageValue7 as
					// cbUsingPlan1.
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					// cbDabRider is capped at 2500000 across ages: e.g. accumulatedCap 2400000
					// with sum assured 150000 gives 100000, and a total already at 2500000 gives
					// 0.
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					// The base premium is yearly (Y) and excludes riders; rider amounts only
					// affect the mode premiums and rider rows after the loop.
					basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, age,
									0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator.prcSTaxPercentage(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					// The projection also receives ageValue4, the cbUsingPlan1 rider amount, along
					// with the current rates.
					achievedAmount = Math
							.round(calculator.fnReturnsLIC(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm, "Y",
											sumAssured, ageValue4, 0, 0L, false, false, false,
											basePremium, fabRate, 0L, "", 0, 0D));
					// Breaking before the 10000 step keeps the sum assured whose projection first
					// exceeded the target.
					if (achievedAmount > Long.parseLong(amount16.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.GETSINGLEDbl(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int) config.GETSINGLEDbl(database, sqlText);
				}

				// Mode premiums Y, H, Q and M include ageValue4, ageValue5 and ageValue6 as
				// computed on the last loop pass and are priced with
				// Integer.parseInt(productCode).
				amount5 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				// Both running totals grow by the full sum assured, not by the rider amounts, so
				// later ages have less room under each limit.
				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				// Rider rows: code 6 with the fnGetDAB amount for ageValue4, code 1 with fnGetADDB
				// for ageValue5, code 2 with fnTermRider for ageValue6, each with this age's terms
				// and the rounded premium. A rider whose amount is 0 gets no row.
				if (ageValue4 > 0) {
					amount10 = calculator.fnGetDAB(planNo, 0, ageValue4, 0, 0, 0);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.fnGetADDB(database, planNo, 0, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.fnTermRider(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, 0, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				// amount3 is the rounded sum of the rider premiums and feeds the total and the
				// details row.
				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				// Total: rounded base plus riders, plus percentageOf that sum at interestRate,
				// rounded again; e.g. 20000 + 500 at 4.5 percent gives 20500 + 922.5, stored as
				// 21423.
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));

				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config.fnDatetoString(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				// Here every value, key and seq included, is bound as an argument rather than
				// joined into the text.
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,16,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount16.getText().toString(),
						editNominee1.getText().toString() });
				detailSeq++;
			}

			// Age 17: proposer age 4 gives term 13 and payment term 10; the running totals already
			// include the age 16 sum assured when that age was ticked.
			if (age17Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 17 - Integer.parseInt(config.fnGetProposerAge());
				premiumTerm = 14 - Integer.parseInt(config.fnGetProposerAge());
				while (achievedAmount < Long.parseLong(amount17.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, age,
									0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator.prcSTaxPercentage(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator.fnReturnsLIC(database, bonusRate * 1.0, policyTerm, age, planNo,
											policyTerm, premiumTerm, "Y",
											sumAssured, ageValue4, 0, 0L, false, false, false,
											basePremium, fabRate, 0L, "", 0, 0D));
					if (achievedAmount > Long.parseLong(amount17.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.GETSINGLEDbl(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.GETSINGLEDbl(database, sqlText);
				}

				amount5 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.fnGetDAB(planNo, 0, ageValue4, 0, 0, 0);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.fnGetADDB(database, planNo, 0, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.fnTermRider(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, 0, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config.fnDatetoString(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,17,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount17.getText().toString(),
						editNominee2.getText().toString() });
				detailSeq++;
			}

			// Age 18: term 18 minus the proposer age, payment term 15 minus it; e.g. proposer age
			// 2 gives 16 and 13.
			if (age18Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 18 - Integer.parseInt(config.fnGetProposerAge());
				premiumTerm = 15 - Integer.parseInt(config.fnGetProposerAge());
				while (achievedAmount < Long.parseLong(amount18.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, age,
									0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator.prcSTaxPercentage(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator.fnReturnsLIC(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0, 0L, false, false, false,
											basePremium, fabRate, 0L, "", 0, 0D));
					if (achievedAmount > Long.parseLong(amount18.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.GETSINGLEDbl(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.GETSINGLEDbl(database, sqlText);
				}

				amount5 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.fnGetDAB(planNo, 0, ageValue4, 0, 0, 0);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.fnGetADDB(database, planNo, 0, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.fnTermRider(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, 0, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config.fnDatetoString(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils
								.percentageOf(basePremium + amount3,
										interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,18,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount18.getText().toString(),
						editNominee3.getText().toString() });
				detailSeq++;
			}

			// Age 19: the payment term stays 3 years shorter than the term at every age, e.g. 14
			// and 11 for proposer age 5.
			if (age19Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 19 - Integer.parseInt(config.fnGetProposerAge());
				premiumTerm = 16 - Integer.parseInt(config.fnGetProposerAge());
				while (achievedAmount < Long.parseLong(amount19.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, age,
									0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator.prcSTaxPercentage(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator.fnReturnsLIC(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0, 0L, false, false, false,
											basePremium, fabRate, 0L, "", 0, 0D));
					if (achievedAmount > Long.parseLong(amount19.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.GETSINGLEDbl(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.GETSINGLEDbl(database, sqlText);
				}

				amount5 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.fnGetDAB(planNo, 0, ageValue4, 0, 0, 0);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.fnGetADDB(database, planNo, 0, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.fnTermRider(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, 0, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config.fnDatetoString(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,19,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount19.getText().toString(),
						editNominee4.getText().toString() });
				detailSeq++;
			}

			// Age 20: term 20 minus the proposer age; by now the running totals may hold several
			// sums assured, so riders here can be capped below the sum assured.
			if (age20Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 20 - Integer.parseInt(config.fnGetProposerAge());
				premiumTerm = 17 - Integer.parseInt(config.fnGetProposerAge());
				while (achievedAmount < Long.parseLong(amount20.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, age,
									0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator.prcSTaxPercentage(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator.fnReturnsLIC(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0, 0L, false, false, false,
											basePremium, fabRate, 0L, "", 0, 0D));
					if (achievedAmount > Long.parseLong(amount20.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.GETSINGLEDbl(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.GETSINGLEDbl(database, sqlText);
				}

				amount5 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.fnGetDAB(planNo, 0, ageValue4, 0, 0, 0);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.fnGetADDB(database, planNo, 0, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.fnTermRider(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, 0, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config.fnDatetoString(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,20,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount20.getText().toString(),
						editNominee5.getText().toString() });
				detailSeq++;
			}

			// Age 21: e.g. proposer age 8, the highest validateAmounts allows for this age, gives
			// term 13 and payment term 10.
			if (age21Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 21 - Integer.parseInt(config.fnGetProposerAge());
				premiumTerm = 18 - Integer.parseInt(config.fnGetProposerAge());
				while (achievedAmount < Long.parseLong(amount21.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, age,
									0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator.prcSTaxPercentage(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator.fnReturnsLIC(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0, 0L, false, false, false,
											basePremium, fabRate, 0L, "", 0, 0D));
					if (achievedAmount > Long.parseLong(amount21.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.GETSINGLEDbl(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.GETSINGLEDbl(database, sqlText);
				}

				amount5 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.fnGetDAB(planNo, 0, ageValue4, 0, 0, 0);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.fnGetADDB(database, planNo, 0, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.fnTermRider(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, 0, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config.fnDatetoString(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,21,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount21.getText().toString(),
						editNominee6.getText().toString() });
				detailSeq++;
			}

			// Age 22: term 22 minus the proposer age, payment term 19 minus it.
			if (age22Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 22 - Integer.parseInt(config.fnGetProposerAge());
				premiumTerm = 19 - Integer.parseInt(config.fnGetProposerAge());
				while (achievedAmount < Long.parseLong(amount22.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, age,
									0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator.prcSTaxPercentage(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator.fnReturnsLIC(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0, 0L, false, false, false,
											basePremium, fabRate, 0L, "", 0, 0D));
					if (achievedAmount > Long.parseLong(amount22.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.GETSINGLEDbl(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.GETSINGLEDbl(database, sqlText);
				}

				amount5 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.fnGetDAB(planNo, 0, ageValue4, 0, 0, 0);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.fnGetADDB(database, planNo, 0, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.fnTermRider(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, 0, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config.fnDatetoString(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,22,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount22.getText().toString(),
						editNominee7.getText().toString() });
				detailSeq++;
			}

			// Age 23: e.g. proposer age 6 gives term 17 and payment term 14.
			if (age23Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 23 - Integer.parseInt(config.fnGetProposerAge());
				premiumTerm = 20 - Integer.parseInt(config.fnGetProposerAge());
				while (achievedAmount < Long.parseLong(amount23.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, age,
									0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator.prcSTaxPercentage(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator.fnReturnsLIC(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0, 0L, false, false, false,
											basePremium, fabRate, 0L, "", 0, 0D));

					if (achievedAmount > Long.parseLong(amount23.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.GETSINGLEDbl(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.GETSINGLEDbl(database, sqlText);

				}
				amount5 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.fnGetDAB(planNo, 0, ageValue4, 0, 0, 0);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.fnGetADDB(database, planNo, 0, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.fnTermRider(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, 0, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config.fnDatetoString(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,23,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount23.getText().toString(),
						editNominee8.getText().toString() });
				detailSeq++;
			}

			// Age 24: each age restarts sumAssured at 100000 but keeps the running rider totals
			// from earlier ages.
			if (age24Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 24 - Integer.parseInt(config.fnGetProposerAge());
				premiumTerm = 21 - Integer.parseInt(config.fnGetProposerAge());
				while (achievedAmount < Long.parseLong(amount24.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, age,
									0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator.prcSTaxPercentage(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator.fnReturnsLIC(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0, 0L, false, false, false,
											basePremium, fabRate, 0L, "", 0, 0D));
					if (achievedAmount > Long.parseLong(amount24.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.GETSINGLEDbl(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.GETSINGLEDbl(database, sqlText);

				}
				amount5 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.fnGetDAB(planNo, 0, ageValue4, 0, 0, 0);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.fnGetADDB(database, planNo, 0, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.fnTermRider(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, 0, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config.fnDatetoString(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,24,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount24.getText().toString(),
						editNominee9.getText().toString() });
				detailSeq++;
			}

			// Age 25, the last block: term 25 minus the proposer age and payment term 22 minus it,
			// e.g. 20 and 17 for proposer age 5.
			if (age25Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 25 - Integer.parseInt(config.fnGetProposerAge());
				premiumTerm = 22 - Integer.parseInt(config.fnGetProposerAge());
				while (achievedAmount < Long.parseLong(amount25.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator.fnCalcPremium(database, planNo, policyTerm, premiumTerm, age,
									0, 0, sumAssured, 0, 0, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator.prcSTaxPercentage(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator.fnReturnsLIC(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0, 0L, false, false, false,
											basePremium, fabRate, 0L, "", 0, 0D));
					if (achievedAmount > Long.parseLong(amount25.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.GETSINGLEDbl(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.GETSINGLEDbl(database, sqlText);

				}
				amount5 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.fnCalcPremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, 0, sumAssured, ageValue4, ageValue5, 0, 0, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.fnGetDAB(planNo, 0, ageValue4, 0, 0, 0);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.fnGetADDB(database, planNo, 0, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.fnTermRider(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, 0, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));

				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey + "," + detailSeq + ",'"
						+ config.fnDatetoString(policyOption) + "'," + productCode
						+ "," + policyTerm + "," + premiumTerm + ",'Y',"
						+ sumAssured + "," + basePremium + "," + amount3 + ","
						+ amount1 + "," + interestRate + ","
						+ ActivityUtils.percentageOf(basePremium + amount3, interestRate, 100)
						+ "," + amount5 + "," + amount6 + "," + amount7 + ","
						+ amount8 + "," + amount9 + "," + bonusRate + ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,25,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount25.getText().toString(),
						editNominee10.getText().toString() });
				// After this block detailSeq is one more than the number of ticked ages.
				detailSeq++;
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Runs configureCheckBoxes each time the screen returns, for example from the report screen,
	 * so productCode and the rider box states are reloaded from config before the user acts again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		configureCheckBoxes();
	}

}
