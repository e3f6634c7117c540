/*
 * Builds a quote screen for a two-part insurance plan: it collects the life assured's name, age or
 * date of birth, gender, amount, term, plan, sum-assured option and DAB flag, then writes quote
 * rows into a local SQLite file. onCreate opens the database and fills the spinners. When the
 * "Type" extra contains "Edit" it reloads a stored quote; otherwise it reserves the next PrimeKey.
 * The age field and the date picker keep each other in step through the selectedYear/Month/Day
 * fields, and age or amount changes reload the term list from PremiumRates. On Proceed, inputs are
 * validated and old rows for the quote number are deleted. One of two save methods then inserts
 * detail and rider rows, the header row is inserted, and the report-options screen opens.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;
import util.ActivityUtils;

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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity whose state lives entirely in public fields that are shared by onCreate, the listeners,
 * the two save methods and the date dialog; the database handle is opened once in onCreate and
 * closed only on the back paths.
 */
public class CrorePatiPlan extends Activity
{
	/**
	 * The two radios are kept mutually exclusive by hand: each one's click listener unchecks the
	 * other, and the edit path sets both explicitly.
	 */
	public	RadioButton rePremiumRadio;
	public RadioButton riskCoverRadio;
	public CheckBox dabCheckBox;
	
	public EditText ageInput;
	public Button dobButton;
	public EditText lifeAssuredInput;
	public EditText amountInput;
	
	public Spinner planSpinner;
	public Spinner genderSpinner;
	public Spinner termSpinner;
	public Spinner saTypeSpinner;
	/**
	 * Plan captions in a fixed order; position 0 is mapped to plan "914" and position 1 to "915"
	 * by the plan listener and by both save methods.
	 */
	public ArrayList<String> planNames = new ArrayList<String>();
	/**
	 * The position of the chosen option in this list is passed as an argument to every
	 * fnCalcPremium call and is stored in the part-one detail rows, so reordering these entries
	 * changes stored results.
	 */
	public ArrayList<String> saOptionNames = new ArrayList<String>();
	public ArrayAdapter<String> saTypeAdapter = null;
	
	/**
	 * Backing list for every term adapter; loadTerms clears and refills it through the adapter and
	 * then wraps the same list in a new adapter, so the values survive the adapter swap.
	 */
	public ArrayList<String> termList= new ArrayList<String>();
	public ArrayAdapter<String> planAdapter = null;
	public ArrayAdapter<String> termAdapter = null;
	
	public Button proceedButton;
	public SQLiteDatabase database;
	/**
	 * Used as the date-picker dialog id handled by case 0 in onCreateDialog, and also passed as
	 * the Toast duration in validateAge.
	 */
	public static final int DEFAULT_VALUE	= 0;
	/**
	 * The date shown on the DOB button; selectedMonth is zero-based as Calendar returns it, so
	 * every formatter adds 1 before printing it.
	 */
	public int selectedYear;
	public int selectedMonth;
	public int selectedDay;
	/**
	 * Set only by the date picker listener and then copied into the age field.
	 */
	public int calculatedAge;
	/**
	 * PrimeKey of the PRCrorePatiPlan header row; the same number keys the PRCrorePatiPlanDetails
	 * and PRCrorePatiPlanRiders rows and is passed to the report screen.
	 */
	public int quoteNo;
	/**
	 * Used in this class only to convert the stored Persons date of birth for display.
	 */
	public Databasehelper dateFormatter = new Databasehelper(this);
	/**
	 * Helper for single-value queries, client details, the proposer insert, date-to-string
	 * conversion and age calculation between two dates.
	 */
	public CommonFunctions quoteStore = new CommonFunctions();
	/**
	 * Calculator used for premiums (fnCalcPremium), tax percentages, bonus returns (fnReturnsLIC)
	 * and DAB rider premiums (fnGetDAB).
	 */
	public GeneralClass premiumCalculator = new GeneralClass();
	/**
	 * Plan number as text; starts at "914" to match spinner position 0. The save methods set it to
	 * "855" while computing part one and then restore it from the spinner, so the header insert
	 * after them reads the plan chosen on screen.
	 */
	public String selectedPlanNo = "914";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.crorepati);
		ageInput		= (EditText) findViewById(R.id.txtAge);
		dobButton		= (Button) findViewById(R.id.btnDOB);
		lifeAssuredInput= (EditText) findViewById(R.id.txtLifeAssured);
		amountInput			= (EditText) findViewById(R.id.txtAmount);
		
		planSpinner		= (Spinner) findViewById(R.id.cmbUsingPlan);
		termSpinner		= (Spinner) findViewById(R.id.cmbTerm);
		genderSpinner	= (Spinner) findViewById(R.id.cmbGender);
		saTypeSpinner	= ((Spinner) findViewById(R.id.cmbSAType));
		
		dabCheckBox		= (CheckBox) findViewById(R.id.chkDAB);
		rePremiumRadio	= (RadioButton) findViewById(R.id.rdoRePremium);
		riskCoverRadio	= (RadioButton) findViewById(R.id.rdoReRiskCover);
		
		// If opening the file fails, the exception is only printed and database stays null, so
		// every later query in this class depends on this open succeeding.
		String	databasePath = "/data/data/com.obbemex.shinetab/databases/"+"datafile.sqlite";
		try
		{
			database = SQLiteDatabase.openDatabase(databasePath, null,SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		
		// The term spinner starts bound to the empty termList; loadTerms fills it once an age is
		// known.
		termAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,termList);	
		termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(termAdapter);
		
		planNames.add("Table 914: New Endowment Plan");
		planNames.add("Table 915: New Jeevan Anand");
		planAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,planNames);
		planAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		planSpinner.setAdapter(planAdapter);
		
		
		saOptionNames.clear();
		saOptionNames.add("Option I: Level Sum Assured-Non Smoker");
		saOptionNames.add("Option I: Level Sum Assured-Smoker");
		saOptionNames.add("Option II: Increasing Sum Assured-Non Smoker");
		saOptionNames.add("Option II: Increasing Sum Assured-Smoker");
		saTypeAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,saOptionNames);
		
		saTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		saTypeSpinner.setAdapter(saTypeAdapter);

		// A non-null "Type" extra is required here and again further down; a value containing
		// "Edit" reloads the quote named by the "QuoNo" extra.
		if(getIntent().getStringExtra("Type").contains("Edit"))
		{
			quoteNo	= Integer.parseInt(getIntent().getStringExtra("QuoNo"));
			String quoteQuery	= "Select * from PRCrorePatiPlan Where PrimeKey="+quoteNo+"";
			Cursor quoteCursor	= database.rawQuery(quoteQuery, null);
			int quoteCount	= quoteCursor.getCount();
			// The quote row is read by column position: 2 is the Persons key, 5 the amount, 6 the
			// term, 7 DAB, 8 the plan and 9 the quote type. This follows the column order of the
			// insert done on Proceed.
			quoteCursor.moveToFirst();
			
			
			if(quoteCount >= 1)
			{
				String getPersonsQuery	= "SELECT * FROM Persons Where PrimeKey="+quoteCursor.getString(2)+"";
				Cursor personsCursor	= database.rawQuery(getPersonsQuery, null);
				personsCursor.moveToFirst();
				
				// Every matching Persons row is copied into the fields, so if several rows match,
				// the last one wins.
				while(personsCursor.isAfterLast()==false)
				{
					lifeAssuredInput.setText(personsCursor.getString(4));
					// The text watchers are attached later in onCreate, so these setText calls
					// trigger nothing; for that reason loadTerms is called by hand before the
					// stored term is looked up.
					ageInput.setText(personsCursor.getString(8));
					dobButton.setText(dateFormatter.ConvertToDate(personsCursor.getString(6)));
					// Gender is stored as the spinner position, so it is restored by parsing it
					// back into a position.
					genderSpinner.setSelection(Integer.parseInt(personsCursor.getString(5)));
					personsCursor.moveToNext();
				}
				personsCursor.close();
				
				loadTerms();
				
				amountInput.setText(quoteCursor.getString(5));
				// The term list must already hold the terms for this age, otherwise the stored
				// term in column 6 cannot be found in termAdapter.
				ActivityUtils.selectCursorItem(quoteCursor, 6, termAdapter, termSpinner);
				dabCheckBox.setChecked(quoteCursor.getString(7).contains("1") ? true : false);
				
				// A stored plan containing "914" selects position 0; any other value selects
				// position 1.
				if(quoteCursor.getString(8).contains("914")) planSpinner.setSelection(0);
				else planSpinner.setSelection(1);
				
				// QuoType is written as "1" for the re-premium path and "2" for the risk-cover
				// path on Proceed, so any value containing "1" restores the re-premium radio.
				if(quoteCursor.getString(9).contains("1")) {rePremiumRadio.setChecked(true);riskCoverRadio.setChecked(false);} else {rePremiumRadio.setChecked(false);riskCoverRadio.setChecked(true);}
			}
		}
		else
		{
			// A new quote takes one more than the highest existing PrimeKey; nothing is inserted
			// until Proceed succeeds.
			quoteNo	= (int)quoteStore.GETSINGLEDbl(database, "Select max(PrimeKey) From PRCrorePatiPlan")+1;
		}
		
		ImageButton  backHeading = (ImageButton)findViewById(R.id.btnBackHeading);
		backHeading.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				// The header back button and the hardware back key both close the shared database
				// before finishing, so nothing may use it after this point.
				database.close();
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
	
		planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
				
				// Keeps selectedPlanNo in step with the spinner: position 0 gives "914" and
				// position 1 gives "915".
				if(planSpinner.getSelectedItemPosition() == 0)
				selectedPlanNo = "914";
				else if(planSpinner.getSelectedItemPosition() == 1)
				selectedPlanNo = "915";
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		rePremiumRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {					
				riskCoverRadio.setChecked(false);
				
			}
		});
		
		riskCoverRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				rePremiumRadio.setChecked(false);	
				
			}
		});
		
		// Seeds the picker fields with today, so a new quote shows today's date on the DOB button
		// until the age or the picker changes it.
		Calendar c	= Calendar.getInstance();
		selectedYear	= c.get(Calendar.YEAR);
		selectedMonth	= c.get(Calendar.MONTH);
		selectedDay		= c.get(Calendar.DAY_OF_MONTH);
		
		// In edit mode the button keeps the stored date of birth that was set above instead of
		// today's date.
		if(!getIntent().getStringExtra("Type").contains("Edit")) updateDobButton();
		
		dobButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Removing the dialog before showing it forces onCreateDialog to run again, so the
				// picker opens on the current selectedYear/Month/Day rather than on a cached
				// dialog.
				removeDialog(DEFAULT_VALUE);
				showDialog(DEFAULT_VALUE);
			}
		});
		
		ageInput.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Derives the DOB year from the typed age and keeps the selected day and month.
				// For example, in current year Y, typing 30 sets selectedYear to Y-30 and the
				// button to dd-MM-(Y-30). The picker also writes the age field, so this watcher
				// rewrites the year after every picker selection.
				if(ageInput.getText().length()>=1)
				{
					int currentYear	= Calendar.getInstance().get(Calendar.YEAR);
					String day	= ""+selectedDay;	if(day.length()==1)	day	= "0"+day;
					String month= ""+(selectedMonth+1);	if(month.length()==1) month	= "0"+month;

					selectedYear	= currentYear-Integer.parseInt(ageInput.getText().toString());
					dobButton.setText(day+"-"+month+"-"+selectedYear+" "+"");
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,int after)
			{
			}
			
			public void afterTextChanged(Editable s)
			{
				// Runs on every age edit, including clearing the field; loadTerms returns at once
				// when the field is empty.
				loadTerms();
			}
		});
		
		
		amountInput.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// loadTerms reads only the age, so an amount edit rebuilds the same term list and
				// moves the selection back to the last term.
				if(ActivityUtils.textLength(amountInput)>0)
				{
					loadTerms();
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,int after) { }
			
			public void afterTextChanged(Editable s)
			{
			}
		});
		
	
		// -----------------------------Proceed-----------------------//
		
		proceedButton	= (Button) findViewById(R.id.btnProceed);
		proceedButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				try
				{
					String uspPlanNo;
					
					uspPlanNo= selectedPlanNo;
					
					// validateInput runs first because it guarantees a non-empty age and term
					// before validateAge parses them.
					if(!validateInput()) return;
					if(!validateAge(selectedPlanNo)) return;
					
					quoteStore.fnSetClientName(lifeAssuredInput.getText().toString());
					quoteStore.fnSetClientDOB(dobButton.getText().toString());
					quoteStore.fnSetClientAge(ageInput.getText().toString());
					quoteStore.fnSetQuoNo(selectedPlanNo);
					
					int age			= Integer.parseInt(ageInput.getText().toString());

					Calendar	todaysCalendar= Calendar.getInstance();
					int	currentYear	= todaysCalendar.get(Calendar.YEAR);
					int currentMonth= todaysCalendar.get(Calendar.MONTH)+1;
					int currentDay	= todaysCalendar.get(Calendar.DAY_OF_MONTH);


					// The proposer's date of birth is built from today's day and month with the
					// year reduced by the age, not from the DOB button. For example, age 40 gives
					// the same day and month 40 years earlier.
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
					Date todaysDate = dateFormat.parse(currentDay+"/"+currentMonth+"/"+currentYear);
					Date dateOfBirth = dateFormat.parse(currentDay+"/"+currentMonth+"/"+(currentYear-age));
					
					// The key returned for the proposer becomes Persons_Primekey in the header
					// row, which the edit path later uses to find the Persons row.
					int persons_Primekey			= quoteStore.fnAddProposer(database,lifeAssuredInput.getText().toString(), dateOfBirth, todaysDate, "CrorePati Plan", genderSpinner.getSelectedItemPosition());
					
					// Old header and detail rows for this quote number are deleted first, so
					// saving an edited quote replaces its rows instead of adding duplicates.
					database.execSQL("Delete From PRCrorePatiPlan Where Primekey="+quoteNo);
					database.execSQL("Delete From PRCrorePatiPlanDetails Where CR_Primekey="+quoteNo);
					

					
					
					// Each save method catches its own exceptions and shows them, so Proceed goes
					// on to insert the header row even when a save stops partway.
					if(rePremiumRadio.isChecked()) { savePlanWithRePremium(); }
					else
					{
						savePlanWithRiskCover();
					}
					
					
					
					
					// Header row: Sec80CLimit and TaxSlab are fixed literals, DAB is stored as 1
					// or 0, and QuoType as 1 for re-premium or 2 for risk cover, matching what the
					// edit path reads back by column position.
					String queryString	= "insert into PRCrorePatiPlan(Primekey,QuoDate,Persons_Primekey,Sec80CLimit,TaxSlab,RiskCoverAmt,RiskCoverTerm,DAB,UsingPlan,QuoType) "+
											"Values("+quoteNo+",'"+quoteStore.fnDatetoString(todaysDate)+"',"+persons_Primekey+",150000,30.9,'"+amountInput.getText().toString()+"',"+termSpinner.getSelectedItem().toString()+","+(dabCheckBox.isChecked() ? 1 : 0)+","+selectedPlanNo+","+(rePremiumRadio.isChecked() ? "1" : "2")+")";
					database.execSQL(queryString);
					
						
						// Passes the quote number as an int extra; the report screen's result is
						// requested with request code 0.
						Intent reportIntent	= new Intent(CrorePatiPlan.this,CrorePatiPlanReportOptions.class);
						reportIntent.putExtra("QuoNo", quoteNo);
						startActivityForResult(reportIntent, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
				catch(Exception exception)
				{
					ActivityUtils.showError(exception, getBaseContext(), 1);
				}
			}
		});
	}

	/**
	 * The hardware back key is handled the same way as the header back button; every other key
	 * goes to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg)
	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				{
					database.close();
					finish();
					overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
					return true;
				}
			default:
				{
					return super.onKeyUp(keyCode, msg);
				}
		}
	}
	
	
	/**
	 * Checks run in order and only the first failure is toasted. Examples: age 45 with term 30
	 * gives 75, which is over 70; 3,250,000 fails because it is not a multiple of 100,000;
	 * 5,500,000 fails because it is not a multiple of 1,000,000; 6,000,000 passes. With an empty
	 * term list getSelectedItem returns null, and the exception reaches the Proceed handler.
	 */
	public boolean validateInput()
	{
		Toast tempToast	= null;
		
		if(ActivityUtils.textLength(lifeAssuredInput)==0)	tempToast	= Toast.makeText(getBaseContext(),"Enter Life Assured Name",Toast.LENGTH_LONG);
		else if(ActivityUtils.textLength(ageInput)==0)	tempToast	= Toast.makeText(getBaseContext(),"Enter Life Assured Age",Toast.LENGTH_LONG);
		else if(ActivityUtils.textLength(amountInput)==0)	tempToast	= Toast.makeText(getBaseContext(),"Enter Risk Cover Amount",Toast.LENGTH_LONG);
		else if((ActivityUtils.parseText(ageInput)+Integer.parseInt(termSpinner.getSelectedItem().toString()))>70) tempToast	= Toast.makeText(getBaseContext(),"Term not allowed for this age",Toast.LENGTH_LONG);
		else if(ActivityUtils.parseText(amountInput)<2500000)	tempToast	= Toast.makeText(getBaseContext(),"Enter Risk Cover Amount Greater than 2500000",Toast.LENGTH_LONG);
		else if(ActivityUtils.parseText(amountInput)<=4000000&ActivityUtils.remainder(amountInput, 100000)!=0)	tempToast	= Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 100000",Toast.LENGTH_LONG);
		else if(ActivityUtils.parseText(amountInput)>4000000&ActivityUtils.remainder(amountInput, 1000000)!=0)	tempToast	= Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 1000000",Toast.LENGTH_LONG);
		else return true;
		
		if(tempToast!=null)	tempToast.show();
		return false;
	}
	
	/**
	 * Age limits come from PlanMaster for the plan number. If no row matches, a short toast is
	 * shown and both limits stay 0, so any calculated age above 0 fails the maximum check.
	 */
	public boolean validateAge(String planNo)
	{

		Toast tempToast	= null;
		String maxAgeQuery	= "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"+planNo+"'";
		Cursor maxAgeCursor	= database.rawQuery(maxAgeQuery, null);
		int minAge=0,maxAge=0;
		if(maxAgeCursor.getCount()<1) 	Toast.makeText(getBaseContext(),"findDetails",DEFAULT_VALUE).show();
		else
		{
		minAge = ActivityUtils.readFirstInt(maxAgeCursor, 0);
		maxAge = Integer.parseInt(maxAgeCursor.getString(1));
		}
		
		// Reads the DOB button text by position, which relies on the dd-MM-yyyy layout written by
		// updateDobButton and the age watcher: day at 0-2, month at 3-5, year at 6-10.
		int date					= ActivityUtils.parseTextPart(dobButton, 0,2);
		int month					= ActivityUtils.parseTextPart(dobButton, 3,5);
		int year					= ActivityUtils.parseTextPart(dobButton, 6, 10);
		
		Calendar	todaysCalendar= Calendar.getInstance();
		int	currentYear	= todaysCalendar.get(Calendar.YEAR);
		int currentMonth= todaysCalendar.get(Calendar.MONTH)+1;
		int currentDate	= todaysCalendar.get(Calendar.DAY_OF_MONTH);
		
		// When the DOB year equals the current year, as it does for the default of today's date,
		// both years are replaced by the value subtractText returns for the age field before the
		// age is calculated.
		if(currentYear==year)
		{
			year=ActivityUtils.subtractText(ageInput, year);
			currentYear=year;
		}

		// java.sql.Date.valueOf takes the unpadded year-month-day text built here; the age between
		// the two dates is calculated for the selected plan.
		int  ageCalculated                      = quoteStore.fn2DateBetweenAge(database, java.sql.Date.valueOf(""+year+"-"+month+"-"+date+""), java.sql.Date.valueOf(""+currentYear+"-"+currentMonth+"-"+currentDate+""), selectedPlanNo);

		if(ageInput.getText().length()==0)	tempToast	= Toast.makeText(getBaseContext(),"Enter Age",Toast.LENGTH_LONG);
		else if(ageCalculated<minAge)
		{
			// Plans 817 and 834 get a fixed 90-day message in place of the numeric minimum.
			if(planNo.contains("817")|planNo.contains("834")) tempToast	= Toast.makeText(getBaseContext(),"Minimum Age should be 90 days",Toast.LENGTH_LONG);
			else tempToast	= Toast.makeText(getBaseContext(),"Minimum Age should be "+minAge,Toast.LENGTH_LONG);
		}
		
		
		else if(ageCalculated>maxAge)	tempToast	= Toast.makeText(getBaseContext(),"Maximum Age should be "+maxAge,Toast.LENGTH_LONG);
		else return true;
		
		if(tempToast!=null)	tempToast.show();
		return false;
	
	}
	
	/**
	 * Fills the term spinner with the distinct terms that PremiumRates holds for plan key 915 at
	 * the typed age, in ascending order. With no rows the list ends up empty. Clearing the adapter
	 * also clears termList, which the new adapter below wraps again.
	 */
	public final void loadTerms()
	{
		if(ageInput.getText().length()<1) return;
		String getTermsQuery	= "SELECT Distinct Term FROM PremiumRates Where Plans_PrimeKey=915 And Age="+ageInput.getText().toString()+" Order By Term";
		Cursor termsCursor		= database.rawQuery(getTermsQuery, null);
		int rowcount 			= termsCursor.getCount();
		int totalterms 			= rowcount;	
		if(rowcount < 1)
		{
			termAdapter.clear();
		}
		else 
		{
		termAdapter.clear();	
		termsCursor.moveToFirst();
		for(int terms = 0; terms < totalterms; terms++)
		{
			termAdapter.add(termsCursor.getString(0));
			termsCursor.moveToNext();
		}
		}
		
		// Swapping in a new adapter over the refilled termList makes the spinner redraw with the
		// new terms.
		termAdapter				= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,termList);	
		termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(termAdapter);
		
		// The list is ordered by Term, so this selects the largest term available for the age.
		termSpinner.setSelection(termAdapter.getCount() - 1);
	}
///------------------------------------Re-premium----------------------
	public final void savePlanWithRePremium()
	{
		try 
		{
		int age				= Integer.parseInt(ageInput.getText().toString());
		int term 			= Integer.parseInt(termSpinner.getSelectedItem().toString());
		// maleDiv is true when the gender text contains "Female" and is passed to the calculator
		// as 1.
		boolean maleDiv 	= (genderSpinner.getSelectedItem().toString().contains("Female")) ? true : false;
		int sumAssured  	= Integer.parseInt(amountInput.getText().toString());
		double premiumRate	= Math.round(premiumCalculator.fnCalcPremium(database,855, term, term, age, 0, 0, sumAssured, 0, 0, 0, 0, "Y",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
		double tax			= premiumCalculator.prcSTaxPercentage("855", 1); 	// tax rate
		
		double premium 		= ActivityUtils.addPercent(premiumRate, premiumRate, tax, 100.0d, premiumRate, premiumRate);
		double premiumPayable 	= Math.round(premium);
			double sa						= Math.round(premiumCalculator.fnCalcPremium(database,855, term, term, age, 0, 0, sumAssured, sumAssured, 0, 0, 0, "Y",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
			sa								= ActivityUtils.addPercent(sa, sa, tax, 100.0d, sa, sa);
			long SAVal						= Math.round(sa);	// tax added to sa
			// Term-scaled total of part one's taxed amount; it is part of the target that the
			// search loop must beat.
			double totalPremium				= Math.round(ActivityUtils.scaleByTerm(SAVal, term, SAVal, term));
			
			if(planSpinner.getSelectedItemPosition()==0) selectedPlanNo="914";
			else if(planSpinner.getSelectedItemPosition()==1) selectedPlanNo="915";

			int plnno;
			if(planSpinner.getSelectedItemPosition()==0) plnno	= 914;
			else if(planSpinner.getSelectedItemPosition()==1) plnno	= 915;
			else plnno	= 855;

			// Bonus and FAB rates are first looked up for a 100,000 sum assured at this term; the
			// loop looks them up again after each step so they match the band of the current
			// SAIncrement.
			String getBonusRate = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='"+plnno+"' AND FrmSA<="+100000+" AND (ToSA>="+100000+" Or ToSA is null)";
			getBonusRate = getBonusRate+ " AND FrmTerm<="+term+ " AND ToTerm>="+term;
			int selectedBonusRate = (int)quoteStore.GETSINGLEDbl(database, getBonusRate);


			String getFABRate = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='"+plnno+"' And SAFrom<="+100000+" And (SATo is null Or SATo>="+100000+")";
			getFABRate = getFABRate+ " And PremiumPaidFrom<='"+term+"' And (PremiumPaidTo>='"+term+"' Or PremiumPaidTo is null)";
			int getFABRate1 = (int)quoteStore.GETSINGLEDbl(database, getFABRate);

			int riderSA						= dabCheckBox.isChecked() ? 100000 : 0;
			int dabSA1;
			// The DAB sum assured follows the entered amount but is capped: for example,
			// 15,000,000 becomes 10,000,000.
			if(dabCheckBox.isChecked()) dabSA1	= sumAssured>10000000?10000000:sumAssured;
			else dabSA1	= 0;

			long bonusSa                    = 0;
			double incomePremiumTotal		= 0;
			double bonusTax					= 0;
			double tempSa					= 0;
			double tempPremiumPayable 		= 0;
			int SAIncrement 				= 100000;

			// raise the income plan sum assured until its bonus exceeds the combined premiums
			while(bonusSa<totalPremium+incomePremiumTotal)
			{
				riderSA					= riderSA>10000000?10000000:SAIncrement;
				tempSa                  = Math.round(premiumCalculator.fnCalcPremium(database,plnno, term, term, age, 0, 0, SAIncrement, 0, 0, 0, 0, "Y",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
				bonusTax                = premiumCalculator.prcSTaxPercentage(""+plnno, 1);
				tempPremiumPayable      = Math.round(ActivityUtils.addPercent(tempSa, tempSa, bonusTax, 100.0d, tempSa, tempSa));
				double incomeSa			= Math.round(premiumCalculator.fnCalcPremium(database,plnno, term, term, age, 0, 0, SAIncrement, SAIncrement, 0, 0, 0, "Y",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
				incomeSa				= ActivityUtils.addPercent(incomeSa, incomeSa, bonusTax, 100.0d, incomeSa, incomeSa);
				long incomeSaVal		= Math.round(incomeSa);
				incomePremiumTotal		= Math.round(ActivityUtils.scaleByTerm(incomeSaVal, term, incomeSaVal, term));
				bonusSa                 = Math.round(premiumCalculator.fnReturnsLIC(database,(double)selectedBonusRate,term,age,plnno,term,term,"Y",SAIncrement,riderSA,0, 0L, false, false, false,tempSa,getFABRate1, 0L, "",0,0.0).doubleValue());
				// Leaving through this break keeps SAIncrement equal to the sum assured whose
				// premium and bonus were just computed; the rows written below use those values
				// together.
				if(bonusSa>ActivityUtils.combineTotals(totalPremium, incomePremiumTotal, totalPremium, incomePremiumTotal)) break;

				SAIncrement				= SAIncrement + 5000; 

				String getBonusRate11 = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='"+plnno+"' AND FrmSA<="+SAIncrement +" AND (ToSA>="+SAIncrement +" Or ToSA is null)";
				getBonusRate11 = getBonusRate11+ " AND FrmTerm<="+term+ " AND ToTerm>="+term;
				selectedBonusRate = (int)quoteStore.GETSINGLEDbl(database, getBonusRate11);

				String getFABRate11 = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='"+plnno+"' And SAFrom<="+SAIncrement +" And (SATo is null Or SATo>="+SAIncrement +")";
				getFABRate11 = getFABRate11+ " And PremiumPaidFrom<='"+term+"' And (PremiumPaidTo>='"+term+"' Or PremiumPaidTo is null)";
				getFABRate1 = (int)quoteStore.GETSINGLEDbl(database, getFABRate11);
			}
		
			Calendar	todaysCalendar= Calendar.getInstance();
			int	currentYear	= todaysCalendar.get(Calendar.YEAR);
			int currentMonth= todaysCalendar.get(Calendar.MONTH)+1;
			int currentDay	= todaysCalendar.get(Calendar.DAY_OF_MONTH);
			// Today's date is parsed back through a dd/MM/yyyy string; fnDatetoString later turns
			// it into the stored quote date.
			Date todaysDate = new SimpleDateFormat("dd/MM/yyyy").parse(currentDay+"/"+currentMonth+"/"+currentYear);

			 // DAB Calculation start here
			selectedPlanNo = "855";
			// The same inputs are priced twice, with the code argument "Y" and then "H"; both
			// results are taxed and stored in the part-one detail row.
			double primaryPrem		= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt("855"), term, term, age, 0, 0, sumAssured, dabSA1, 0, 0, 0, "Y",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
			double adb_Prem			= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, sumAssured, dabSA1, 0, 0, 0, "H",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));

			final double primaryPrem_TaxVal = ActivityUtils.addPercent(primaryPrem, primaryPrem, tax, 100.0d, primaryPrem, primaryPrem);
			double primaryPrem_Tax = Math.round(primaryPrem_TaxVal);
			final double adb_PremTaxVal = ActivityUtils.addPercent(adb_Prem, adb_Prem, tax, 100.0d, adb_Prem, adb_Prem);
			double adb_PremTax = Math.round(adb_PremTaxVal);

			double riderPrem;
			// A part-one rider row (quote, part 1, rider 1) is written only when DAB is checked,
			// because dabSA1 is otherwise 0.
			if(dabSA1>0)
			{
				riderPrem = premiumCalculator.fnGetDAB(Integer.parseInt(selectedPlanNo), 0, dabSA1, 0, 0, 0);
				database.execSQL("Insert into PRCrorePatiPlanRiders Values("+quoteNo+",1,1,"+dabSA1+","+term+","+term+","+riderPrem+",'')");
			}
			else riderPrem = 0;
			
			// Part-one detail row. The tax amount is rounded: for example, premiumRate 50,000,
			// riderPrem 1,000 and tax 4.5 give 51,000 × 4.5 / 100 = 2,295.
			String query11	= "Insert into PRCrorePatiPlanDetails Values("+quoteNo+",1,'"+quoteStore.fnDatetoString(todaysDate)+"',855,"+term+","+term+",'Y',"+sumAssured+","+premiumRate+","+tax+","+Math.round((premiumRate+riderPrem)*tax/100.0)+","+premiumPayable+","+riderPrem+","+primaryPrem_Tax+","+primaryPrem_Tax+","+adb_PremTax+",0,0,0,0,0,"+saTypeSpinner.getSelectedItemPosition()+",0,0)";
			database.execSQL(query11);

		// ============= INCOME Plan Option=================

			if(planSpinner.getSelectedItemPosition()==0) selectedPlanNo="914";
			else if(planSpinner.getSelectedItemPosition()==1) selectedPlanNo="915";

			// Part two is priced at the final SAIncrement with codes "Y", "H", "Q", "M" and "S";
			// the "S" call uses riderSA as its second amount.
			double primPrem	= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, SAIncrement, SAIncrement, 0, 0, 0, "Y",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
			double adb_amt		= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, SAIncrement, SAIncrement, 0, 0, 0, "H",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
			double wp_amt		= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, SAIncrement, SAIncrement, 0, 0, 0, "Q",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
		  	double ibp_amt		= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, SAIncrement, SAIncrement, 0, 0, 0, "M",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
			double dabSA2		= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, SAIncrement, riderSA, 0, 0, 0, "S",0, false, false, false, 0, false,0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
			
			// ADD tax
			final double primaryPlanValue = ActivityUtils.addPercent(primPrem, primPrem, bonusTax, 100.0d, primPrem, primPrem);
			double pri_plan_Prm =	Math.round(primaryPlanValue);
			 
          final double adb_amtVal = ActivityUtils.addPercent(adb_amt, adb_amt, bonusTax, 100.0d, adb_amt, adb_amt);
			double adb_Prmadd =	Math.round(adb_amtVal);
			
			final double wp_amtVal = ActivityUtils.addPercent(wp_amt, wp_amt, bonusTax, 100.0d, wp_amt, wp_amt);
			double wp_Prmadd =	Math.round(wp_amtVal);
			
			final double wp_PrmaddVal = ActivityUtils.addPercent(wp_Prmadd, wp_Prmadd, bonusTax, 100.0d, wp_Prmadd, wp_Prmadd);
			double wp_PrmTaxed =	Math.round(wp_PrmaddVal);
			
			final double dabSA2Val = ActivityUtils.addPercent(dabSA2, dabSA2, bonusTax, 100.0d, dabSA2, dabSA2);
			double dabSA2add =	Math.round(dabSA2Val);

			// The part-two rider row replaces riderPrem with the rider premium for this plan, and
			// that value then feeds the part-two tax amount below.
			if(riderSA>0)
			{
				riderPrem = premiumCalculator.fnGetDAB(Integer.parseInt(selectedPlanNo), 0, riderSA, 0, 0, 0);
				database.execSQL("Insert into PRCrorePatiPlanRiders Values("+quoteNo+",1,2,"+riderSA+","+term+","+term+","+riderPrem+",'')");
			}

			// Part-two detail row: it stores the searched sum assured, its premium and tax, the
			// priced amounts, the final bonus return, and the bonus and FAB rates that were
			// current for that sum assured.
			String query1	= "Insert into PRCrorePatiPlanDetails Values("+quoteNo+",2,'"+quoteStore.fnDatetoString(todaysDate)+"',"+selectedPlanNo+","+term+","+term+",'Y',"+SAIncrement+","+tempSa+","+bonusTax+","+Math.round((tempSa+riderPrem)*bonusTax/100.0)+","+tempPremiumPayable+","+Math.round(riderPrem)+","+pri_plan_Prm+","+pri_plan_Prm+","+adb_Prmadd+","+wp_PrmTaxed+","+ibp_amt+","+dabSA2add+",0,"+bonusSa+",0,"+selectedBonusRate+","+getFABRate1+")";
			database.execSQL(query1);

		}
			catch(Exception exception)
			{
				// Any failure is shown and the method returns; rows already inserted for this
				// quote are not removed here.
				ActivityUtils.showError(exception, getBaseContext(), 0);
			}
	}
	
	/**
	 * Risk-cover path. It searches for the plan-914/915 sum assured whose bonus return reaches the
	 * entered amount. It then gives the rest of the amount to plan 855, rounded to an allowed
	 * value, and writes rider rows and two detail rows for quoteNo.
	 */
	public final void savePlanWithRiskCover()
	{
		// ------------------------------------Plan Option: with risk cover---------------------------------
		try
		{
			int age				= Integer.parseInt(ageInput.getText().toString());
			int term 			= Integer.parseInt(termSpinner.getSelectedItem().toString());
			boolean maleDiv 	= (genderSpinner.getSelectedItem().toString().contains("Female")) ? true : false;
			int riskCoverAmt  	= Integer.parseInt(amountInput.getText().toString());

			double Primaryrate	= Math.round(premiumCalculator.fnCalcPremium(database,855, term, term, age, 0, 0, riskCoverAmt, 0, 0, 0, 0, "Y",0,false,false,false, 0, false, 0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
			double tax					= premiumCalculator.prcSTaxPercentage("855", 1); 	// tax rate
			final double Primarypremium	= ActivityUtils.addPercent(Primaryrate, tax, Primaryrate, 100.0d, Primaryrate, Primaryrate);
			Math.round(Primarypremium);

			if(planSpinner.getSelectedItemPosition()==0) selectedPlanNo="914";
			else if(planSpinner.getSelectedItemPosition()==1) selectedPlanNo="915";

			int plnno;
			if(planSpinner.getSelectedItemPosition()==0) plnno	= 914;
			else if(planSpinner.getSelectedItemPosition()==1) plnno	= 915;
			else plnno	= 855;

			// Starting rates for a 100,000 sum assured at this term; they are looked up again for
			// each new SAIncrement inside the loop.
			String getBonusRate = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='"+plnno+"' AND FrmSA<="+100000+" AND (ToSA>="+100000+" Or ToSA is null)";
			getBonusRate = getBonusRate+ " AND FrmTerm<="+term+ " AND ToTerm>="+term;
			int selectedBonusRate = (int)quoteStore.GETSINGLEDbl(database, getBonusRate);


			String getFABRate = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='"+plnno+"' And SAFrom<="+100000+" And (SATo is null Or SATo>="+100000+")";
			getFABRate = getFABRate+ " And PremiumPaidFrom<='"+term+"' And (PremiumPaidTo>='"+term+"' Or PremiumPaidTo is null)";
			int getFABRate1 = (int)quoteStore.GETSINGLEDbl(database, getFABRate);

			long finalBonusSa					= 0;
			int riderSA						= 0;
			double bonusTax						= 0;
			double bonusSA                  	= 0;
			double bonusPremium					= 0;
			int SAIncrement 				= 100000;
			
		// raise the income plan sum assured until its bonus reaches the risk cover amount
		while(finalBonusSa<Long.parseLong(amountInput.getText().toString()))
		{
			// With DAB checked, the rider sum assured follows the current SAIncrement; otherwise
			// it is 0, which also skips both rider rows below.
			riderSA                 = dabCheckBox.isChecked()?(riderSA>10000000?10000000:SAIncrement):0;
			/* Bonus Rate Calculation */
			bonusSA         =  Math.round(premiumCalculator.fnCalcPremium(database,plnno, term, term, age, 0, 0, SAIncrement, 0, 0, 0, 0, "Y",0,false,false,false, 0, false, 0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
			bonusTax        = premiumCalculator.prcSTaxPercentage(""+plnno, 1);
			bonusPremium    =  Math.round(ActivityUtils.addPercent(bonusSA, bonusSA, bonusTax, 100.0d, bonusSA, bonusSA));
			finalBonusSa =  Math.round(premiumCalculator.fnReturnsLIC(database,(double)selectedBonusRate,term,age,plnno,term,term,"Y",SAIncrement,riderSA,0, 0L, false, false, false,bonusSA,getFABRate1, 0L, "",0,0.0).doubleValue());

			if(finalBonusSa<=Long.parseLong(amountInput.getText().toString()))
			{
				SAIncrement         = SAIncrement + 5000;

				String getBonusRate11 = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='"+plnno+"' AND FrmSA<="+SAIncrement +" AND (ToSA>="+SAIncrement +" Or ToSA is null)";
				getBonusRate11 = getBonusRate11+ " AND FrmTerm<="+term+ " AND ToTerm>="+term;
				selectedBonusRate = (int)quoteStore.GETSINGLEDbl(database, getBonusRate11);

				String getFABRate11 = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='"+plnno+"' And SAFrom<="+SAIncrement +" And (SATo is null Or SATo>="+SAIncrement +")";
				getFABRate11 = getFABRate11+ " And PremiumPaidFrom<='"+term+"' And (PremiumPaidTo>='"+term+"' Or PremiumPaidTo is null)";
				getFABRate1 = (int)quoteStore.GETSINGLEDbl(database, getFABRate11);
				}
		}

	 // DAB Calculation start here
		
		riskCoverAmt = Integer.parseInt(amountInput.getText().toString()) - SAIncrement;
		
		if(riskCoverAmt<2500000)
			riskCoverAmt = 2500000;


		if(riskCoverAmt>4000000)
		{
			double riskC= riskCoverAmt;
			riskCoverAmt	= (int)Math.round(riskC/1000000)*1000000;
			if(riskCoverAmt<4000000) riskCoverAmt	= 4000000;
			}
		else
		{
			double riskC= riskCoverAmt;
			riskCoverAmt	= (int)Math.round(riskC/100000)*100000;
			if(riskCoverAmt<2500000) riskCoverAmt	= 2500000;
			}
		int sa					= riskCoverAmt;
		// The DAB sum assured equals part one's sum assured, capped at 10,000,000, or is 0 when
		// DAB is unchecked.
		int dabSA				= dabCheckBox.isChecked()?(sa>10000000?10000000:sa):0;

		double snd_prem			= Math.round(premiumCalculator.fnCalcPremium(database,855, term, term, age, 0, 0, sa, 0, 0, 0, 0, "Y",0,false,false,false, 0, false, 0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
		double tax1				= premiumCalculator.prcSTaxPercentage("855", 1); 	// tax rate
		final double sndprem_TaxValue = ActivityUtils.addPercent(snd_prem, snd_prem, tax1, 100.0d, snd_prem, snd_prem);
		double sndPrim_WithTax =	Math.round(sndprem_TaxValue);

		Calendar	todaysCalendar= Calendar.getInstance();
		int	currentYear	= todaysCalendar.get(Calendar.YEAR);
		int currentMonth= todaysCalendar.get(Calendar.MONTH)+1;
		int currentDay	= todaysCalendar.get(Calendar.DAY_OF_MONTH);
		// This path parses today's date through MM/dd/yyyy with a matching string order, so it
		// yields the same date as the dd/MM/yyyy parse used elsewhere.
		Date todaysDate = new SimpleDateFormat("MM/dd/yyyy").parse(currentMonth+"/"+currentDay+"/"+currentYear);

		// Part one is priced as plan 855; selectedPlanNo is restored from the spinner before part
		// two.
		selectedPlanNo = "855";
		double dabPrem			= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt("855"), term, term, age, 0, 0, sa, dabSA, 0, 0, 0, "Y",0,false,false,false, 0, false, 0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
		double adbPrem			= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, sa, dabSA, 0, 0, 0, "H",0,false,false,false, 0, false, 0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));

		final double dabPremTaxValue = ActivityUtils.addPercent(dabPrem, dabPrem, tax1, 100.0d, dabPrem, dabPrem);
		double dabPremWithTax = Math.round(dabPremTaxValue);
		final double adbPremTaxValue = ActivityUtils.addPercent(adbPrem, adbPrem, tax1, 100.0d, adbPrem, adbPrem);
		double adbPremWithTax = Math.round(adbPremTaxValue);

		double ppDabRider;
		// The part-one rider row (quote, part 1, rider 1) is written only when riderSA is
		// positive, which happens only with DAB checked.
		if(riderSA>0)
		{
			ppDabRider	= premiumCalculator.fnGetDAB(Integer.parseInt(selectedPlanNo), 0, dabSA, 0, 0, 0);
			database.execSQL("Insert into PRCrorePatiPlanRiders Values("+quoteNo+",1,1,"+riderSA+","+term+","+term+","+ppDabRider+",'')");
		}
		else ppDabRider	= 0;

		// Part-one detail row: it stores the rounded sum assured, the premium, the tax percentage
		// and amount, the taxed premium, the DAB rider premium and the "Y"/"H" priced amounts.
		String query	= "Insert into PRCrorePatiPlanDetails Values("+quoteNo+",1,'"+quoteStore.fnDatetoString(todaysDate)+"',855,"+term+","+term+",'Y',"+sa+","+snd_prem+","+tax1+","+Math.round((snd_prem+ppDabRider)*tax1/100.0)+","+sndPrim_WithTax+","+ppDabRider+","+dabPremWithTax+","+dabPremWithTax+","+adbPremWithTax+",0,0,0,0,0,"+saTypeSpinner.getSelectedItemPosition()+",0,0)";
		database.execSQL(query);

			if(planSpinner.getSelectedItemPosition()==0) selectedPlanNo="914";
			else if(planSpinner.getSelectedItemPosition()==1) selectedPlanNo="915";

	
		// Part two is priced at the final SAIncrement with codes "Y", "H", "Q", "M" and "S", each
		// taxed at the plan-914/915 rate found in the loop.
		double adb_desc			= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, SAIncrement, riderSA, 0, 0, 0, "Y",0,false,false,false, 0, false, 0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
		double adb_amount		= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, SAIncrement, riderSA, 0, 0, 0, "H",0,false,false,false, 0, false, 0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));

		double waiver			= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, SAIncrement, riderSA, 0, 0, 0, "Q",0,false,false,false, 0, false, 0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));
		double crit_illness		= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, SAIncrement, riderSA, 0, 0, 0, "M",0,false,false,false, 0, false, 0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));

		double rider_amt		= Math.round(premiumCalculator.fnCalcPremium(database,Integer.parseInt(selectedPlanNo), term, term, age, 0, 0, SAIncrement, riderSA, 0, 0, 0, "S",0,false,false,false, 0, false, 0,false,saTypeSpinner.getSelectedItemPosition(),maleDiv?1:0));

		final double sndpremiumTaxInt = ActivityUtils.addPercent(adb_desc, adb_desc, bonusTax, 100.0d, adb_desc, adb_desc);
		final double adb_descWithTax = Math.round(sndpremiumTaxInt);

		final double firstpremiumTaxInt = ActivityUtils.addPercent(adb_amount, adb_amount, bonusTax, 100.0d, adb_amount, adb_amount);
		final double adb_amountWithTax	= Math.round(firstpremiumTaxInt);

		final double websiteAmtInt = ActivityUtils.addPercent(waiver, waiver, bonusTax, 100.0d, waiver, waiver);
		final double websiteAmt = Math.round(websiteAmtInt);
	
		final double crit_illnessInt = ActivityUtils.addPercent(crit_illness, crit_illness, bonusTax, 100.0d, crit_illness, crit_illness);
		final double crit_illness_i = Math.round(crit_illnessInt);

		final double rider_amtInt = ActivityUtils.addPercent(rider_amt, rider_amt, bonusTax, 100.0d, rider_amt, rider_amt);
		final double rider_amt_i = Math.round(rider_amtInt);

		if(riderSA>0)
		{
			ppDabRider	= premiumCalculator.fnGetDAB(Integer.parseInt(selectedPlanNo), 0, riderSA, 0, 0, 0);
			// Second rider row for this quote, keyed 2,1, using the part-two plan number.
			database.execSQL("Insert into PRCrorePatiPlanRiders Values("+quoteNo+",2,1,"+riderSA+","+term+","+term+","+ppDabRider+",'')");
		}
			
	// Part-two detail row: it stores the searched sum assured, the premium and taxed premium from
	// the last loop pass, the final bonus return, and the matching bonus and FAB rates.
	String query1	= "Insert into PRCrorePatiPlanDetails Values("+quoteNo+",2,'"+quoteStore.fnDatetoString(todaysDate)+"',"+selectedPlanNo+","+term+","+term+",'Y',"+SAIncrement+","+bonusSA+","+bonusTax+","+Math.round((bonusSA+ppDabRider)*bonusTax/100.0)+","+bonusPremium+","+Math.round(ppDabRider)+","+adb_descWithTax+","+adb_descWithTax+","+adb_amountWithTax+","+websiteAmt+","+crit_illness_i+","+rider_amt_i+",0,"+finalBonusSa+",0,"+selectedBonusRate+","+getFABRate1+")";
	database.execSQL(query1);

	}
	catch(Exception exception)
	{
		ActivityUtils.showError(exception, getBaseContext(), 0);
	}
	
}	
	/**
	 * Formats the selected date as dd-MM-yyyy followed by a space, padding single digits; for
	 * example, day 5 with selectedMonth 2 gives "05-03-…". validateAge reads the text back by
	 * these character positions.
	 */
	public final void updateDobButton()
	{
		String dateText			= "";
		String monthText		= "";
		
			dateText	= ""+selectedDay;		if(dateText.length()==1)	dateText	= "0"+dateText;
			monthText	= ""+(selectedMonth+1);		if(monthText.length()==1)	monthText	= "0"+monthText;
			
			dobButton.setText(dateText+"-"+monthText+"-"+selectedYear+" "+"");
	}
	
	/**
	 * Dialog id 0, which is what showDialog(DEFAULT_VALUE) asks for, builds a date picker on the
	 * current selected date; any other id has no dialog.
	 */
	@Override
	public Dialog onCreateDialog(int id)
	{
		switch(id)
		{
			case 0:
				{
					System.out.println(selectedYear+"="+selectedMonth+"="+selectedDay);
					return new DatePickerDialog(this,dateSetListener,selectedYear,selectedMonth,selectedDay);
				}
			default:
				return null;
		}
	}
	
	/**
	 * Stores the picked date and recalculates the age unless the date is after today. A rejected
	 * date leaves calculatedAge at its previous value, which is still written into the age field.
	 * That write fires the age watcher, which rebuilds the DOB year from the age and reloads the
	 * terms.
	 */
	public final DatePickerDialog.OnDateSetListener dateSetListener	= new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			selectedYear	= year;
			selectedMonth	= monthOfYear;
			selectedDay		= dayOfMonth;

			Calendar	todaysCalendar= Calendar.getInstance();
			int	currentYear	= todaysCalendar.get(Calendar.YEAR);
			int currentMonth= todaysCalendar.get(Calendar.MONTH);
			int currentDate	= todaysCalendar.get(Calendar.DAY_OF_MONTH);
			
			Calendar selectedCalendar	= Calendar.getInstance();
			selectedCalendar.set(selectedYear,selectedMonth+1, selectedDay);
		
			if(selectedCalendar.after(todaysCalendar))
			{
				Toast.makeText(getBaseContext(),"Invalid DOB Date",Toast.LENGTH_SHORT).show();
			}
			else calculatedAge= quoteStore.fn2DateBetweenAge(database, java.sql.Date.valueOf(""+selectedYear+"-"+(selectedMonth+1)+"-"+selectedDay+""), java.sql.Date.valueOf(""+currentYear+"-"+(currentMonth+1)+"-"+currentDate+""),selectedPlanNo);
			
			// The button is updated before the age field is set, because setting the age triggers
			// the watcher that rewrites the button text again.
			updateDobButton();
			ageInput.setText(""+calculatedAge);
		}
	};
}
