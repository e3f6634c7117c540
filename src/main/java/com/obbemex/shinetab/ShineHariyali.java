/*
 * Collects a life assured's name, age or date of birth, a pension amount, a pension start age, an
 * annuity option, a premium paying term and two rider checkboxes, then saves a quotation of
 * several rows into a local SQLite database. onCreate opens the database file and fills the
 * spinners, with annuity options read from the AnnuityOption table. It then either reloads a
 * stored quote (when the "Type" extra contains "Edit", using the key in "QuoNo") or takes the next
 * free key. Proceed runs validateInputs and then checkAgeLimits, deletes every row for the quote
 * key in three tables, writes the header row and calls saveQuotation, which searches for sum
 * assured values slab by slab and writes plan and rider rows before the report screen opens. All
 * of this runs on the shared db field, which the header back button and the back key close.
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
import java.util.Date;

/**
 * Form state lives in public fields that the anonymous listeners, validation and saveQuotation all
 * read and write directly, so the order in which onCreate assigns them matters to every later
 * step.
 */
public class ShineHariyali extends Activity {

	/**
	 * Age computed from the date picked in the DOB dialog; it is written into the age field after
	 * every pick, including a rejected one, in which case it still holds the previous value.
	 */
	public int quoteResult;
	/**
	 * Key of the quote, used as PrimeKey in PRShineHariyali and as SH_Primekey in the plans and
	 * riders tables; it is set once in onCreate, either from the "QuoNo" extra or as one more than
	 * the largest stored key.
	 */
	public int quoteNumber;
	/**
	 * Dialog id passed to removeDialog and showDialog and matched in onCreateDialog to build the
	 * date picker.
	 */
	public static final int DEFAULT_FLAG =0;

	/**
	 * Opened in onCreate; if opening throws, the stack trace is printed and db stays null, so the
	 * first later query fails.
	 */
	public SQLiteDatabase db;

	public ArrayList<String> ageOptions = new ArrayList<String>();
	public ArrayList<String> pptOptions = new ArrayList<String>();
	/**
	 * annuityNames and annuityPrimeKeys are filled in the same loop from one query ordered by
	 * PrimeKey, so a spinner position indexes the matching key.
	 */
	public ArrayList<String> annuityNames = new ArrayList<String>();
	public int[] annuityPrimeKeys;

	/**
	 * Replaced with a new adapter on every updateAgeOptions call and null until the age field
	 * first holds text.
	 */
	public ArrayAdapter<String> ageAdapter = null;
	public ArrayAdapter<String> pptAdapter = null;
	public ArrayAdapter<String> annuityAdapter = null;

	public Databasehelper dobHelper = new Databasehelper(this);

	public CommonFunctions commonHelper = new CommonFunctions();
	public GeneralClass calculator = new GeneralClass();

	public EditText lifeAssuredName;
	public EditText ageInput;

	public EditText amountInput;
	public Spinner pensionFromSpinner;
	public Spinner annuityOptionSpinner;
	public Spinner pptSpinner;
	public CheckBox dabCheckBox;
	public CheckBox termRiderCheckBox;
	/**
	 * Date shown on the DOB button and offered to the picker; dobMonth is 0-based, as Calendar and
	 * DatePickerDialog use it.
	 */
	public int dobDay;
	public int dobMonth;
	public int dobYear;
	public Button dobButton;
	/**
	 * Passed to the age checks and to fn2DateBetweenAge; saveQuotation sets it back to "830"
	 * before every slab it computes.
	 */
	public String planNo="830";
	
	public Button proceedButton;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.shinehariyali);

		ageInput = (EditText) findViewById(R.id.txtAge);
		dobButton = (Button) findViewById(R.id.btnDOB);
		lifeAssuredName = (EditText) findViewById(R.id.txtLifeAssured);
		amountInput = (EditText) findViewById(R.id.txtAmount);
		pensionFromSpinner = (Spinner) findViewById(R.id.cmbPensionFrom);
		annuityOptionSpinner = (Spinner) findViewById(R.id.cmbPensionOption);
		pptSpinner = (Spinner) findViewById(R.id.cmbPPT);
		dabCheckBox = (CheckBox) findViewById(R.id.chkDAB);
		termRiderCheckBox = (CheckBox) findViewById(R.id.chkTR);
		
		// Fixed location inside the app's databases folder; because only OPEN_READWRITE is passed,
		// the file must already exist there or openDatabase throws.
		String dbPath = "/data/data/com.obbemex.shinetab/databases/";
		String filePath = dbPath + "datafile.sqlite";
		try {
			db = SQLiteDatabase.openDatabase(filePath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Order fixes the positions: "9" is position 0 and "8" is position 1, which edit mode
		// relies on when it restores the term.
		pptOptions.add("9");
		pptOptions.add("8");
		
		pptAdapter = new ArrayAdapter<String>(ShineHariyali.this,
				android.R.layout.simple_spinner_item,pptOptions);
		pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pptSpinner.setAdapter(pptAdapter);
		 
		// Defaults the DOB fields to today so a new quote's button and the picker start on the
		// current date.
		Calendar cal = Calendar.getInstance();
		dobYear = cal.get(Calendar.YEAR);
		dobMonth = cal.get(Calendar.MONTH);
		dobDay = cal.get(Calendar.DAY_OF_MONTH);
		// The "Type" extra must be present; only a new quote shows today's date on the button,
		// while edit mode fills it from the Persons row.
		if (!getIntent().getStringExtra("Type").contains("Edit")) {
			updateDobButton();
		}
		 // Ordering by PrimeKey keeps the arrays built below aligned with the adapter positions.
		 String sql="SELECT PrimeKey,AnnuityOption FROM AnnuityOption Where Plans_PrimeKey=189 Order By PrimeKey";
		 Cursor annuityCursor = db.rawQuery(sql, null);
		  int rows = annuityCursor.getCount();
		  // With no rows the names list is left empty and annuityPrimeKeys stays null, so any
		  // later lookup by spinner position has no keys.
		  if (rows < 1) {
			  Toast.makeText(getBaseContext(), "Annuity Not Found", Toast.LENGTH_SHORT).show();
		   annuityNames.clear();
		  }
		  else
		  {
		   annuityNames.clear();
		   annuityPrimeKeys = new int[rows];
		   int r = 0;
		   annuityCursor.moveToFirst();
		   for (int i = 0; i < rows; i++) {
		    // The key column is read as text and parsed, so each row must hold a plain integer
		    // there.
		    annuityPrimeKeys[r]=Integer.parseInt(annuityCursor.getString(0));
		    annuityNames.add(annuityCursor.getString(1));
		    r++;
		    annuityCursor.moveToNext();
		   }
		  }
		  annuityAdapter = new ArrayAdapter<String>(this,
			      android.R.layout.simple_spinner_item, annuityNames);
		    annuityAdapter
			 .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    annuityOptionSpinner.setAdapter(annuityAdapter);
		    // Default position 5 is applied first; when an existing quote is loaded, its stored
		    // annuity option replaces this selection further down.
		    annuityOptionSpinner.setSelection(5);
		    
		    
		// Edit mode reloads every form field from the stored header row and its Persons row.
		if (getIntent().getStringExtra("Type").contains("Edit")) {
			quoteNumber = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
			Cursor quoteCursor = db.rawQuery("Select * from PRShineHariyali Where PrimeKey="
					+ quoteNumber, null);
			int rows2 = quoteCursor.getCount();
			quoteCursor.moveToFirst();
			if (rows2 >= 1) {
				// The Persons key comes from column 2 of the quote row, the same position the
				// Proceed insert fills with lifeAssuredPrimeKey.
				Cursor cPerson = db.rawQuery(
						ActivityUtils.appendColumn(quoteCursor, 2,
								new StringBuilder("SELECT * FROM Persons Where PrimeKey="), ""), null);
				cPerson.moveToFirst();
				while (cPerson.isAfterLast() == false) {
					lifeAssuredName.setText(cPerson.getString(4));
					ageInput.setText(cPerson.getString(8));
					ActivityUtils.setDateFromCursor(cPerson, 6, dobHelper, dobButton);
				}
				cPerson.close();
				// Must run after the age field is set and before the pension-from selection, so
				// ageAdapter exists and holds the start ages for the loaded age.
				updateAgeOptions();
				amountInput.setText(quoteCursor.getString(3));
				ActivityUtils.selectFromCursor(quoteCursor, 4, ageAdapter, pensionFromSpinner);
				// Column 5 stores the annuity key; it is turned back into the option name so that
				// its position in annuityAdapter can be selected.
				annuityOptionSpinner.setSelection(annuityAdapter.getPosition(ActivityUtils.lookupFromCursor(quoteCursor, 5,
						new StringBuilder("Select AnnuityOption From AnnuityOption Where PrimeKey="), commonHelper, db)));
				// A stored term containing "8" selects position 1; any other value selects
				// position 0, which holds "9".
				if(quoteCursor.getString(6).contains("8"))
				{
				pptSpinner.setSelection(1);
				}
				else
				{
					pptSpinner.setSelection(0);
				}
				// Rider flags are stored as 1 or 0; any stored text without a "0" leaves the box
				// checked.
				dabCheckBox.setChecked(!quoteCursor.getString(7).contains("0"));
				termRiderCheckBox.setChecked(!quoteCursor.getString(8).contains("0"));
				
			}
		} 
		else {
			// A new quote takes one more than the largest PrimeKey already in PRShineHariyali.
			quoteNumber = (int) commonHelper.GETSINGLEDbl(db, "Select max(PrimeKey) From PRShineHariyali") + 1;
		}
		
		dobButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// removeDialog drops the cached dialog so onCreateDialog builds it again from the
				// current dob fields; without it showDialog would reuse the first dialog and its
				// first date.
				removeDialog(DEFAULT_FLAG);
				showDialog(DEFAULT_FLAG);
			}
		});

		
		ageInput.addTextChangedListener(new TextWatcher() {

			// Each edit of the age rebuilds the pension start age choices, so the spinner always
			// matches the typed age.
			public void afterTextChanged(Editable arg0) {
				updateAgeOptions();

			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Keeps the DOB button in step with a typed age: day and month are zero-padded
				// from the current dob fields and the year is derived from the current year and
				// the typed age through subtractFieldValue.
				if (ageInput.getText().length() >= 1) {
					Calendar cal = Calendar.getInstance();
					int curYear = cal.get(Calendar.YEAR);
					String day = dobDay + "";
					if (day.length() == 1) {
						day = "0" + day;
					}
					String month = "" + (dobMonth + 1);
					if (month.length() == 1) {
						month = "0" + month;
					}
					dobYear = ActivityUtils.subtractFieldValue(ageInput, curYear);
					ActivityUtils.setYearText(ageInput, curYear,
							new StringBuilder().append(day).append("-").append(month).append("-"),
							dobButton);

				}
			}

		});

		amountInput.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				amountInput.getText().toString().length();
			}

		});

		proceedButton = (Button) findViewById(R.id.btnProceed);
		proceedButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Any exception from parsing, SQL or the helper calls is shown through showError
				// instead of ending the activity.
				try {
						String plan = planNo;
					
					boolean isValidSubmit = validateInputs();
					if (isValidSubmit) {
						// Runs only after validateInputs passed, so the age text is non-empty and
						// inside 18 to 54 when the DOB-based check starts.
						boolean isAgeRight = checkAgeLimits(planNo);
						if (isAgeRight) {
							commonHelper.fnSetClientName(lifeAssuredName.getText().toString());
							commonHelper.fnSetClientDOB(dobButton.getText().toString());
							commonHelper.fnSetClientAge(ageInput.getText().toString());
							commonHelper.fnSetQuoNo(planNo);
							int age = Integer.parseInt(ageInput.getText().toString());
							Calendar cal = Calendar.getInstance();
							int year = cal.get(Calendar.YEAR);
							int month = cal.get(Calendar.MONTH)+1;
							int day = cal.get(Calendar.DATE);
							SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
							// commDate is today; bDate keeps today's day and month with the year
							// reduced by the age, e.g. age 40 on 15/6 of year Y gives 15/6 of year
							// Y-40.
							Date commDate =sdf.parse(day+"/"+month+"/"+year);
							Date bDate =sdf.parse(day+"/"+month+"/"+(year-age));
							// The returned person key is stored in column 2 of the header row,
							// where edit mode reads it back.
							int lifeAssuredPrimeKey = commonHelper.fnAddProposer(db, lifeAssuredName.getText().toString(), bDate, commDate, "Shine Hariyali", 0);
						// Deleting the header, plan and rider rows for this key first means saving
						// an edited quote replaces its rows instead of adding a second set.
						db.execSQL("Delete From PRShineHariyali Where Primekey="
								+ quoteNumber);
						db.execSQL("Delete From PRShineHariyaliPlans Where SH_Primekey="
								+ quoteNumber);
						db.execSQL("Delete From PRShineHariyaliRiders Where SH_Primekey="
								+ quoteNumber);
						
						
						// Values follow the column order that edit mode reads back (2 person, 3
						// amount, 4 start age, 5 annuity key, 6 term, 7 and 8 rider flags); amount
						// and start age go in unquoted as numbers.
						String insertQuery = 	"Insert into PRShineHariyali Values(" + quoteNumber + ",'"
						+commonHelper.fnDatetoString(commDate)+"',"+lifeAssuredPrimeKey+","+amountInput.getText().toString()+","+pensionFromSpinner.getSelectedItem().toString()+","+annuityPrimeKeys[annuityOptionSpinner.getSelectedItemPosition()]+","+pptSpinner.getSelectedItem().toString()+","+ (dabCheckBox.isChecked()?1:0)+","+ (termRiderCheckBox.isChecked()?1:0)+",'','','')";
						db.execSQL(insertQuery);
						// Runs after the header insert; saveQuotation catches its own exceptions,
						// so the report screen below opens even when a slab fails.
						saveQuotation();
							
						Intent i = new Intent(ShineHariyali.this,
								ShineHariyaliReportOptions.class);
						i.putExtra("QuoNo", quoteNumber);
						startActivityForResult(i, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

						}
					}
				} catch (Exception ex) {
					ActivityUtils.showError(ex, getBaseContext(), 1);
				}
			}
		});

		ImageButton helpbuttons = (ImageButton) this
				.findViewById(R.id.btnBackHeading);
		helpbuttons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The database is closed before the activity finishes, so nothing may query db
				// after this handler.
				db.close();
				finish();
				overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			}
		});
	}

	// Return to the application without sending data
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // Only the back key is handled here: it closes db and finishes with the same animation as
	    // the header button; other keys go to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	db.close();
			finish();    
			overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			return true;
	    }
	    return super.onKeyUp(keyCode, event);
	}

	
	
	/**
	 * Checks run in a fixed order and the first failure shows a toast and returns false; e.g. age
	 * "55" fails with the below-55 message, age "17" with the over-17 message, and amount "99999"
	 * with the 100000 message. Ages 18 to 54 and amounts of at least 100000 pass.
	 */
	public boolean validateInputs() {
		boolean isValidSubmit = true;
		if (ActivityUtils.textLength(lifeAssuredName) == 0) {
			Toast.makeText(getBaseContext(), "Enter Life Assured Name",
					Toast.LENGTH_LONG).show();
			isValidSubmit = false;
			return isValidSubmit;
		} else if (ActivityUtils.textLength(ageInput) == 0) {
			Toast.makeText(getBaseContext(), "Enter Life Assured Age",
					Toast.LENGTH_LONG).show();
			isValidSubmit = false;
			return isValidSubmit;
		} else if (ActivityUtils.intValue(ageInput) > 54) {
			Toast.makeText(getBaseContext(), "Enter Life Assured Age below Age 55",
					Toast.LENGTH_LONG).show();
			isValidSubmit = false;
			return isValidSubmit;
		} else if (ActivityUtils.intValue(ageInput) < 18) {
			Toast.makeText(getBaseContext(), "Enter Life Assured Age Greater than 17",
					Toast.LENGTH_LONG).show();
			isValidSubmit = false;
			return isValidSubmit;
		} 
		 else if (ActivityUtils.textLength(amountInput) == 0) {
			Toast.makeText(getBaseContext(), "Enter Pension Amount",
					Toast.LENGTH_LONG).show();
			isValidSubmit = false;
			return isValidSubmit;
		} 
		 else if (ActivityUtils.intValue(amountInput) < 100000) {
				Toast.makeText(getBaseContext(), "Enter Pension Amount Greater than 100000",
						Toast.LENGTH_LONG).show();
				isValidSubmit = false;
				return isValidSubmit;
			} 
		
		return isValidSubmit;
	}

	/**
	 * Compares an age computed from the DOB text on the button with MinAge and MaxAge from the
	 * PlanMaster row of the given plan, showing a toast and returning false when it is outside
	 * them.
	 */
	public boolean checkAgeLimits(String selectedPlan) {
		int minAge = 0;
		int maxAge = 0;

		String que = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"
				+ selectedPlan + "'";
		Cursor limitCursor = db.rawQuery(que, null);
		// When no PlanMaster row matches, both limits stay 0, so any computed age above 0 fails
		// the maximum check.
		if (limitCursor.getCount() < 1) {
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT)
					.show();
		} else {
			minAge = ActivityUtils.readInt(limitCursor, 0);
			maxAge = Integer.parseInt(limitCursor.getString(1));

		}

		// The button text is read at fixed offsets 0-2, 3-5 and 6-10, matching the dd-MM- prefix
		// built in updateDobButton followed by the year, so that layout must not change.
		int birthdateDD = ActivityUtils.parseTextPart(dobButton, 0, 2);
		int birthdateMM = ActivityUtils.parseTextPart(dobButton, 3, 5);
		int birthdateYYYY = ActivityUtils.parseTextPart(dobButton, 6, 10);
		int ageTerm = 0;
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int today = cal.get(Calendar.DATE);

		// When the year on the button equals the current year, as it does while the DOB is still
		// today's date, both the birth year and the reference year are taken from
		// subtractFieldValue applied to the typed age.
		if (year == birthdateYYYY) {
			birthdateYYYY = ActivityUtils.subtractFieldValue(ageInput, birthdateYYYY);
			year = birthdateYYYY;
		}
		
		ageTerm = commonHelper.fn2DateBetweenAge(db, java.sql.Date.valueOf(birthdateYYYY+"-"+birthdateMM+"-"+birthdateDD), java.sql.Date.valueOf(year+"-"+month+"-"+today), planNo);
		
		boolean isValidSubmit = true;
		// An empty age is reported first; otherwise the computed age is checked against the
		// minimum and then the maximum, and only one message is shown.
		if (ageInput.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG)
					.show();
			isValidSubmit = false;
		} else if (ageTerm < minAge) {
			// Plans "817" and "834" get a fixed minimum message; every other plan's message shows
			// the MinAge value.
			if (selectedPlan.contains("817") | selectedPlan.contains("834")) {
				Toast.makeText(getBaseContext(), "Minimum Age should be 90 days",
						Toast.LENGTH_LONG).show();
				isValidSubmit = false;
			} else {
				Toast.makeText(getBaseContext(), "Minimum Age should be " + minAge,
						Toast.LENGTH_LONG).show();
				isValidSubmit = false;
			}
		} else if (ageTerm > maxAge) {
			Toast.makeText(getBaseContext(), "Maximum Age should be " + maxAge,
					Toast.LENGTH_LONG).show();
			isValidSubmit = false;
		}
		
		
		return isValidSubmit;
	}

	/**
	 * Builds the pension start age choices as entry age plus 12, 16 and 21 years, keeping only
	 * those below 75; e.g. age 40 gives 52, 56 and 61, while age 54 gives 66 and 70 because 75 is
	 * dropped.
	 */
	public final void updateAgeOptions() {
		// An empty age leaves the previous choices and adapter in place.
		if (ageInput.getText().length() < 1) {
			return;
		}
		ageOptions.clear();
		int entryAge = ActivityUtils.intValue(ageInput);
		
		int fromPension=entryAge+12;
		if(fromPension<75)
		{
			ageOptions.add(""+fromPension);
		}
		 fromPension=entryAge+16;
		if(fromPension<75)
		{
			ageOptions.add(""+fromPension);
		}
		 fromPension=entryAge+21;
		if(fromPension<75)
		{
			ageOptions.add(""+fromPension);
		}
		
		ageAdapter = new ArrayAdapter<String>(ShineHariyali.this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pensionFromSpinner.setAdapter(ageAdapter);
		// Selects the last choice, which is the largest start age kept; for age 40 that is 61.
		pensionFromSpinner.setSelection(ageAdapter.getCount()- 1);

	}
	
	/**
	 * Writes the plan rows and rider rows for the current quote key: a term-21 plan row, an
	 * annuity row, and optionally a term-16 row and a term-12 row, depending on the chosen pension
	 * start age. Each plan row comes from a search that raises the sum assured until the value
	 * returned by fnReturnsLIC reaches that slab's target.
	 */
	public final void saveQuotation()
	{
		try {
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			int today = cal.get(Calendar.DATE);
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			// Today's date, used as the commencement date stored in the term-21, term-16 and
			// term-12 rows.
			Date commDate = sdf.parse("" + month + "/" + today + "/"	+ year);
			
			int age = Integer.parseInt(ageInput.getText().toString());
			int ppt = Integer.parseInt(pptSpinner.getSelectedItem().toString());
			// The annuity is always priced at entry age plus 21, whichever start age the spinner
			// shows.
			int annuityAge = age + 21;
			// aYear comes from fnNCOAnnuity using the selected annuity key (via the spinner
			// position) and the typed pension amount.
			long aYear = Math.round(calculator.fnNCOAnnuity(db, 189, annuityAge, 0, 0, "Y",
						annuityPrimeKeys[annuityOptionSpinner
								.getSelectedItemPosition()], Double.parseDouble(amountInput.getText()
									.toString()), 0));
			double sGST = calculator.prcSTaxPercentage("189", 1);

			// annuity premium with tax: the maturity the first slab has to reach
			long fullBasicPrem = Math.round(ActivityUtils.applyRate(aYear, aYear, sGST, 100.0, aYear, aYear));
			planNo="830";
				// The starting bonus and FAB rates are read for sum assured 300000 and term 21,
				// matching the value var_SA starts at below.
				StringBuilder plainQuery=new StringBuilder();
				 plainQuery.append("SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode");
				 plainQuery.append(" WHERE PlanNo='").append(830).append("' AND FrmSA<=");
				 plainQuery.append(300000).append(" AND (ToSA>=").append(300000).append(" Or ToSA is null)");
				 String var_tempsql=plainQuery.toString();
				 var_tempsql+=" AND FrmTerm<=21 AND ToTerm>=21";
				 int bonusRate=(int) commonHelper.GETSINGLEDbl(db, var_tempsql);
				 plainQuery=new StringBuilder();
				 plainQuery.append("SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode");
				 plainQuery.append("  WHERE PlanMaster.PlanNo='").append(830).append("' And SAFrom<=");
				 plainQuery.append(300000).append(" And (SATo is null Or SATo>=");
				 var_tempsql=plainQuery.toString()+"300000) And PremiumPaidFrom<='21' And (PremiumPaidTo>='21' Or PremiumPaidTo is null)";
				 int fab= (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
			
				 // NCO stays 0 in every premium call in this method.
				 double var_YearlyBasic=0, serTax2=0;
				 int var_SA=300000;
				 int NCO=0,var_DAB_RiderSA = 0,var_TR_RiderSA = 0;
				 long amts=0;
			 
			// raise the sum assured in steps of 10000 until the maturity reaches the target
			while (amts < fullBasicPrem) {
				if(dabCheckBox.isChecked())
				{
					// Each rider's sum assured follows the current sum assured while its box is
					// checked, so the riders grow with each step.
					var_DAB_RiderSA=var_SA;
				}
				else
				{
					var_DAB_RiderSA = 0;
				}
				
				if(termRiderCheckBox.isChecked())
				{
					var_TR_RiderSA = var_SA;
				}
				else
				{
					var_TR_RiderSA = 0;
				}
				
				// The yearly basic premium in the search is computed with both rider amounts
				// passed as 0, and this value is what fnReturnsLIC receives.
				var_YearlyBasic = Math.round(calculator.fnCalcPremium(db,
						830, 21, ppt, age, 0, 0,
						(long) var_SA, 0L, (long) NCO, 0, 0, "Y", 0L,false,
						false, false, 0, false, 0, false, 0, 0));
				serTax2 = calculator.prcSTaxPercentage("" + 830, 1);
				Math.round(ActivityUtils.applyRate(var_YearlyBasic, var_YearlyBasic, serTax2, 100.0, var_YearlyBasic, var_YearlyBasic));
				// amts is the result the search compares with fullBasicPrem, computed from the
				// current sum assured, bonus rate, FAB rate and basic premium.
				amts = Math.round(calculator.fnReturnsLIC(db,
						(double) bonusRate, 21, age, 830, 21, ppt,
						"Y", (long) var_SA, var_DAB_RiderSA, 0, 0L, false, false, false, var_YearlyBasic, fab, 0L, "", 0, 0.0));
				
				// While amts has not passed the target, the sum assured grows by 10000 and both
				// rates are read again for the new value, because their rows are chosen by sum
				// assured range; e.g. 300000, then 310000, 320000 and so on until amts reaches
				// fullBasicPrem.
				if (amts <= fullBasicPrem) {
					var_SA = var_SA + 10000;
					var_tempsql = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					var_tempsql += " WHERE PlanNo='830' AND FrmSA<="
							+ var_SA + " AND (ToSA>=" + var_SA + " Or ToSA is null)";
					var_tempsql += " AND FrmTerm<=21 AND ToTerm>=21";
					bonusRate = (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
					 plainQuery=new StringBuilder();
					 plainQuery.append("SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode");
					 plainQuery.append("  WHERE PlanMaster.PlanNo='830' And SAFrom<=");
					 plainQuery.append(var_SA).append(" And (SATo is null Or SATo>=").append(var_SA);
					 var_tempsql=plainQuery.toString()+") And PremiumPaidFrom<='21' And (PremiumPaidTo>='21' Or PremiumPaidTo is null)";
					
					fab = (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
				}
			}
			// Once the sum assured is fixed, the premium is recomputed for the four modes "Y",
			// "H", "Q" and "M" with the rider sums included.
			double var_premiumYearlyApprox = Math.round(calculator.fnCalcPremium(db,
					Integer.parseInt(planNo), 21, ppt, age, 0, 0,
					(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "Y",
					var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
			double var_premiumHalfApprox = Math.round(calculator.fnCalcPremium(db,
					Integer.parseInt(planNo), 21, ppt, age, 0, 0,
					(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "H",
					var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
			double var_premiumQuarterApprox = Math.round(calculator.fnCalcPremium(db,
					Integer.parseInt(planNo), 21, ppt, age, 0, 0,
					(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "Q",
					var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
			double var_premiumMthCCApprox = Math.round(calculator.fnCalcPremium(db,
					Integer.parseInt(planNo), 21, ppt, age, 0, 0,
					(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "M",
					var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
			
			// dAR and tR start at 0 and change only when a rider box is checked; the boxes stay
			// the same during the save, so later slabs either recompute them or keep 0.
			double dAR=0,tR=0;
			if (var_DAB_RiderSA > 0) {
				dAR = calculator.fnGetDAB(830, 0, var_DAB_RiderSA, 0, 0, 0);
				// Rider row values: quote key, QuotID 1 to tie it to the term-21 plan row, rider
				// code 1 for the DAB box (2 is used for the term rider below), rider sum, term 21,
				// premium term and rider premium.
				String insertQuery = "Insert into PRShineHariyaliRiders Values("+quoteNumber+",1,1,"+var_DAB_RiderSA+",21,"+ppt+","+dAR+",'')";
				
				db.execSQL(insertQuery);
			}
			if(var_TR_RiderSA>0)
			{
				tR = calculator.fnTermRider(db, age,Integer.parseInt(planNo), 21, ppt, var_SA, 0, "Y");
				String insertQuery = "Insert into PRShineHariyaliRiders Values("+quoteNumber+",1,2,"+var_TR_RiderSA+",21,"+ppt+","+tR+",'')";
				db.execSQL(insertQuery);
			}
			double totalRiderPrem = Math.round(dAR+tR);
			
			double totalPremiumYearly = Math.round(ActivityUtils.applyRate(var_premiumYearlyApprox, var_premiumYearlyApprox,
					serTax2, 100.0, var_premiumYearlyApprox, var_premiumYearlyApprox));
			double totalPremiumHalf = Math.round(ActivityUtils.applyRate(var_premiumHalfApprox, var_premiumHalfApprox,
					serTax2, 100.0, var_premiumHalfApprox, var_premiumHalfApprox));
			double totalPremiumQuarter = Math.round(ActivityUtils.applyRate(var_premiumQuarterApprox, var_premiumQuarterApprox,
					serTax2, 100.0, var_premiumQuarterApprox, var_premiumQuarterApprox));
			double totalPremiumCC = Math.round(ActivityUtils.applyRate(var_premiumMthCCApprox, var_premiumMthCCApprox,
					serTax2, 100.0, var_premiumMthCCApprox, var_premiumMthCCApprox));

			// Total premium is the yearly basic plus rounded rider premium, plus tax at serTax2
			// percent, each part rounded; e.g. 20000 + 500 = 20500, at rate 10 the tax is 2050 and
			// the total 22550.
			double basicWithRiders = var_YearlyBasic + totalRiderPrem;
			double sertAmt2 = basicWithRiders * serTax2 / 100.0;
			double totalPremium = Math.round(Math.round(basicWithRiders) + Math.round(sertAmt2));
			// RiderAllTotal and PremiumYly both receive the taxed yearly premium; this row uses
			// QuotID 1, term 21, pay mode 'Y', and stores amts, the bonus rate, the FAB rate and 1
			// in the last four columns.
			String insertQuery = "insert into PRShineHariyaliPlans "+
			"(SH_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,"+
			"SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,"+
			"PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values";
			insertQuery +="("+quoteNumber+",1,'"+commonHelper.fnDatetoString(commDate)+"',"+planNo+",21,"+ppt+",'Y',"+var_SA+","+ Math.round(var_YearlyBasic)+","+ serTax2+","+ Math.round(sertAmt2)+","+ Math.round(totalPremium)+","+ Math.round(totalRiderPrem)+","+Math.round(totalPremiumYearly)+","+ Math.round(totalPremiumYearly)+","+ Math.round(totalPremiumHalf)+","+ Math.round(totalPremiumQuarter)+","+ Math.round(totalPremiumCC)+",0,0,0,'',0,0";
											
			insertQuery +=","+amts+","+bonusRate+","+fab+",1)";
			db.execSQL(insertQuery);
			// A date 21 years after today with the same month and day, built by the deprecated
			// Date(String) constructor from a year/month/day string.
			Date annuityDate = new Date((year + 21) + "/" + month + "/" + today);
			
			
			////////////////////Annuity slab///////////////////////
			double annuityBase = amts * 100L;
			double annuityDivisor = sGST + 100.0;
			double annuityValue = calculator.fnAnnuityAmountMode(db, 189, annuityAge, 0, "Y",
					(long) (annuityBase / annuityDivisor),
					annuityPrimeKeys[annuityOptionSpinner.getSelectedItemPosition()], 0, 0);
			insertQuery = "insert into PRShineHariyaliPlans "+
			"(SH_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,"+
			"SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,"+
			"PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values";
			// Annuity row: QuotID 2, plan key 189, pay mode 'P', aYear as sum assured and basic
			// premium, fullBasicPrem - aYear as the tax amount, fullBasicPrem as the total and
			// single premium, and the rounded annuity amount from fnAnnuityAmountMode.
			insertQuery +="("+quoteNumber+",2,'"+commonHelper.fnDatetoString(annuityDate)+"',189,0,1,'P',"+aYear+","+aYear+","+sGST+","+(fullBasicPrem-aYear)+","+fullBasicPrem+",0,"+fullBasicPrem+",0,0,0,0,0,"+fullBasicPrem+","+annuityPrimeKeys[annuityOptionSpinner.getSelectedItemPosition()]+",'Y',"+aYear+","+Math.round(annuityValue)+",0,0,0,1)";
											
			
			db.execSQL(insertQuery);
			
			
		/////////////////////16 year slab/////////////////////////////////////
			
			if (pensionFromSpinner.getSelectedItem().toString()
					.contains(""+(age+16))) {
				
				// This branch runs when the chosen start age is entry age plus 16; every choice is
				// a two-digit number from 30 to 74, so contains matches only the equal value. The
				// target is six times the pension amount minus 35000, e.g. 100000 gives 565000.
				long targetMaturity = Integer.parseInt(amountInput.getText()
							.toString()) * 6 - 35000L;
			 ppt = Integer.parseInt(pptSpinner.getSelectedItem().toString());
			 planNo = "830";
				plainQuery=new StringBuilder();
				 plainQuery.append("SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode");
				 plainQuery.append(" WHERE PlanNo='").append(830).append("' AND FrmSA<=");
				 plainQuery.append(300000).append(" AND (ToSA>=").append(300000).append(" Or ToSA is null)");
				 var_tempsql=plainQuery.toString();
				 var_tempsql+=" AND FrmTerm<=16 AND ToTerm>=16";
				 bonusRate=(int) commonHelper.GETSINGLEDbl(db, var_tempsql);
				 plainQuery=new StringBuilder();
				 plainQuery.append("SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode");
				 plainQuery.append("  WHERE PlanMaster.PlanNo='").append(830).append("' And SAFrom<=");
				 plainQuery.append(300000).append(" And (SATo is null Or SATo>=");
				 var_tempsql=plainQuery.toString()+"300000) And PremiumPaidFrom<='16' And (PremiumPaidTo>='16' Or PremiumPaidTo is null)";
				 fab= (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
				 
				// Rider sums, amts and the sum assured are reset so this search starts again from
				// 300000 rather than from the term-21 result.
				var_DAB_RiderSA = 0;var_TR_RiderSA = 0;amts=0;var_SA=300000;
				
				while (amts < targetMaturity) {
					if(dabCheckBox.isChecked())
					{
						var_DAB_RiderSA=var_SA;
					}
					else
					{
						var_DAB_RiderSA = 0;
					}
					
					if(termRiderCheckBox.isChecked())
					{
						var_TR_RiderSA = var_SA;
					}
					else
					{
						var_TR_RiderSA = 0;
					}
					
					// Same step search as the term-21 slab, with term 16 in the premium call, the
					// maturity call and both rate queries.
					var_YearlyBasic = Math.round(calculator.fnCalcPremium(db,
							830, 16, ppt, age, 0, 0,
							(long) var_SA, 0L, (long) NCO, 0, 0, "Y", 0L,false,
							false, false, 0, false, 0, false, 0, 0));
					serTax2 = calculator.prcSTaxPercentage("" + 830, 1);
					Math.round(ActivityUtils.applyRate(var_YearlyBasic, var_YearlyBasic, serTax2, 100.0, var_YearlyBasic, var_YearlyBasic));
					amts = Math.round(calculator.fnReturnsLIC(db,
							(double) bonusRate, 16, age, 830, 16, ppt,
							"Y", (long) var_SA, var_DAB_RiderSA, 0, 0L, false, false, false, var_YearlyBasic, fab, 0L, "", 0, 0.0));
					
					if (amts <= targetMaturity) {
						var_SA = var_SA + 10000;
						var_tempsql = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						var_tempsql += " WHERE PlanNo='830' AND FrmSA<="
								+ var_SA + " AND (ToSA>=" + var_SA + " Or ToSA is null)";
						var_tempsql += " AND FrmTerm<=16 AND ToTerm>=16";
						bonusRate = (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
						 plainQuery=new StringBuilder();
						 plainQuery.append("SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode");
						 plainQuery.append("  WHERE PlanMaster.PlanNo='830' And SAFrom<=");
						 plainQuery.append(var_SA).append(" And (SATo is null Or SATo>=").append(var_SA);
						 var_tempsql=plainQuery.toString()+") And PremiumPaidFrom<='16' And (PremiumPaidTo>='16' Or PremiumPaidTo is null)";
						
						fab = (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
					}
				}
				var_premiumYearlyApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 16, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "Y",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				var_premiumHalfApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 16, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "H",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				 var_premiumQuarterApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 16, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "Q",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				 var_premiumMthCCApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 16, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "M",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				
				if (var_DAB_RiderSA > 0) {
					dAR = calculator.fnGetDAB(830, 0, var_DAB_RiderSA, 0, 0, 0);
					 // Rider rows for this slab use QuotID 3 so they attach to the term-16 plan
					 // row.
					 insertQuery = "Insert into PRShineHariyaliRiders Values("+quoteNumber+",3,1,"+var_DAB_RiderSA+",16,"+ppt+","+dAR+",'')";
					
					db.execSQL(insertQuery);
				}
				if(var_TR_RiderSA>0)
				{
					tR = calculator.fnTermRider(db, age,Integer.parseInt(planNo), 16, ppt, var_SA, 0, "Y");
					 insertQuery = "Insert into PRShineHariyaliRiders Values("+quoteNumber+",3,2,"+var_TR_RiderSA+",16,"+ppt+","+tR+",'')";
					db.execSQL(insertQuery);
				}
				totalRiderPrem = Math.round(dAR+tR);

				totalPremiumYearly = Math.round(ActivityUtils.applyRate(var_premiumYearlyApprox, var_premiumYearlyApprox,
						serTax2, 100.0, var_premiumYearlyApprox, var_premiumYearlyApprox));
				totalPremiumHalf = Math.round(ActivityUtils.applyRate(var_premiumHalfApprox, var_premiumHalfApprox,
						serTax2, 100.0, var_premiumHalfApprox, var_premiumHalfApprox));
				totalPremiumQuarter = Math.round(ActivityUtils.applyRate(var_premiumQuarterApprox, var_premiumQuarterApprox,
						serTax2, 100.0, var_premiumQuarterApprox, var_premiumQuarterApprox));
				totalPremiumCC = Math.round(ActivityUtils.applyRate(var_premiumMthCCApprox, var_premiumMthCCApprox,
						serTax2, 100.0, var_premiumMthCCApprox, var_premiumMthCCApprox));

				basicWithRiders = var_YearlyBasic + totalRiderPrem;
				sertAmt2 = basicWithRiders * serTax2 / 100.0;
				totalPremium = Math.round(Math.round(basicWithRiders) + Math.round(sertAmt2));
				insertQuery = "insert into PRShineHariyaliPlans "+
				"(SH_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,"+
				"SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,"+
				"PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values";
				insertQuery +="("+quoteNumber+",3,'"+commonHelper.fnDatetoString(commDate)+"',"+planNo+",16,"+ppt+",'Y',"+var_SA+","+ Math.round(var_YearlyBasic)+","+ serTax2+","+ Math.round(sertAmt2)+","+ Math.round(totalPremium)+","+ Math.round(totalRiderPrem)+","+Math.round(totalPremiumYearly)+","+ Math.round(totalPremiumYearly)+","+ Math.round(totalPremiumHalf)+","+ Math.round(totalPremiumQuarter)+","+ Math.round(totalPremiumCC)+",0,0,0,'',0,0";
				// The term-16 plan row uses QuotID 3 and stores 6 in its last column.
				insertQuery +=","+amts+","+bonusRate+","+fab+",6)";
				db.execSQL(insertQuery);
			}
			// Start age entry age plus 12 writes both a term-16 row (QuotID 3) and a term-12 row
			// (QuotID 4); start age plus 21 runs neither branch. E.g. age 40: choosing 52 writes
			// rows 1 to 4, choosing 56 writes rows 1 to 3, choosing 61 writes rows 1 and 2.
			if (pensionFromSpinner.getSelectedItem().toString()
					.contains(""+(age+12))) {
				
				/////////////////////16 year slab/////////////////////////////////////

				long targetMaturity = Integer.parseInt(amountInput.getText()
							.toString()) * 6 - 35000L;
			 ppt = Integer.parseInt(pptSpinner.getSelectedItem().toString());
			 planNo = "830";
				plainQuery=new StringBuilder();
				 plainQuery.append("SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode");
				 plainQuery.append(" WHERE PlanNo='").append(830).append("' AND FrmSA<=");
				 plainQuery.append(300000).append(" AND (ToSA>=").append(300000).append(" Or ToSA is null)");
				 var_tempsql=plainQuery.toString();
				 var_tempsql+=" AND FrmTerm<=16 AND ToTerm>=16";
				 bonusRate=(int) commonHelper.GETSINGLEDbl(db, var_tempsql);
				 plainQuery=new StringBuilder();
				 plainQuery.append("SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode");
				 plainQuery.append("  WHERE PlanMaster.PlanNo='").append(830).append("' And SAFrom<=");
				 plainQuery.append(300000).append(" And (SATo is null Or SATo>=");
				 var_tempsql=plainQuery.toString()+"300000) And PremiumPaidFrom<='16' And (PremiumPaidTo>='16' Or PremiumPaidTo is null)";
				 fab= (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
				 
				// Reset before the term-16 search inside this branch, with the same target and
				// steps as the branch above.
				var_DAB_RiderSA = 0;amts=0;var_SA=300000;var_TR_RiderSA = 0;
				
				while (amts < targetMaturity) {
					
					if(dabCheckBox.isChecked())
					{
						var_DAB_RiderSA=var_SA;
					}
					else
					{
						var_DAB_RiderSA = 0;
					}
					
					if(termRiderCheckBox.isChecked())
					{
						var_TR_RiderSA = var_SA;
					}
					else
					{
						var_TR_RiderSA = 0;
					}
					
					var_YearlyBasic = Math.round(calculator.fnCalcPremium(db,
							830, 16, ppt, age, 0, 0,
							(long) var_SA, 0L, (long) NCO, 0, 0, "Y", 0L,false,
							false, false, 0, false, 0, false, 0, 0));
					serTax2 = calculator.prcSTaxPercentage("" + 830, 1);
					Math.round(ActivityUtils.applyRate(var_YearlyBasic, var_YearlyBasic, serTax2, 100.0, var_YearlyBasic, var_YearlyBasic));
					amts = Math.round(calculator.fnReturnsLIC(db,
							(double) bonusRate, 16, age, 830, 16, ppt,
							"Y", (long) var_SA, var_DAB_RiderSA, 0, 0L, false, false, false, var_YearlyBasic, fab, 0L, "", 0, 0.0));
					
					if (amts <= targetMaturity) {
						var_SA = var_SA + 10000;
						var_tempsql = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						var_tempsql += " WHERE PlanNo='830' AND FrmSA<="
								+ var_SA + " AND (ToSA>=" + var_SA + " Or ToSA is null)";
						var_tempsql += " AND FrmTerm<=16 AND ToTerm>=16";
						bonusRate = (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
						 plainQuery=new StringBuilder();
						 plainQuery.append("SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode");
						 plainQuery.append("  WHERE PlanMaster.PlanNo='830' And SAFrom<=");
						 plainQuery.append(var_SA).append(" And (SATo is null Or SATo>=").append(var_SA);
						 var_tempsql=plainQuery.toString()+") And PremiumPaidFrom<='16' And (PremiumPaidTo>='16' Or PremiumPaidTo is null)";
						
						fab = (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
					}
				}
				var_premiumYearlyApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 16, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "Y",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				var_premiumHalfApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 16, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "H",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				 var_premiumQuarterApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 16, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "Q",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				 var_premiumMthCCApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 16, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "M",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				
				if (var_DAB_RiderSA > 0) {
					dAR = calculator.fnGetDAB(830, 0, var_DAB_RiderSA, 0, 0, 0);
					 // QuotID 3 again, so with start age plus 12 the term-16 rider rows match the
					 // term-16 plan row written just below.
					 insertQuery = "Insert into PRShineHariyaliRiders Values("+quoteNumber+",3,1,"+var_DAB_RiderSA+",16,"+ppt+","+dAR+",'')";
					
					db.execSQL(insertQuery);
				}
				if(var_TR_RiderSA>0)
				{
					tR = calculator.fnTermRider(db, age,Integer.parseInt(planNo), 16, ppt, var_SA, 0, "Y");
					 insertQuery = "Insert into PRShineHariyaliRiders Values("+quoteNumber+",3,2,"+var_TR_RiderSA+",16,"+ppt+","+tR+",'')";
					db.execSQL(insertQuery);
				}
				totalRiderPrem = Math.round(dAR+tR);

				totalPremiumYearly = Math.round(ActivityUtils.applyRate(var_premiumYearlyApprox, var_premiumYearlyApprox,
						serTax2, 100.0, var_premiumYearlyApprox, var_premiumYearlyApprox));
				totalPremiumHalf = Math.round(ActivityUtils.applyRate(var_premiumHalfApprox, var_premiumHalfApprox,
						serTax2, 100.0, var_premiumHalfApprox, var_premiumHalfApprox));
				totalPremiumQuarter = Math.round(ActivityUtils.applyRate(var_premiumQuarterApprox, var_premiumQuarterApprox,
						serTax2, 100.0, var_premiumQuarterApprox, var_premiumQuarterApprox));
				totalPremiumCC = Math.round(ActivityUtils.applyRate(var_premiumMthCCApprox, var_premiumMthCCApprox,
						serTax2, 100.0, var_premiumMthCCApprox, var_premiumMthCCApprox));

				basicWithRiders = var_YearlyBasic + totalRiderPrem;
				sertAmt2 = basicWithRiders * serTax2 / 100.0;
				totalPremium = Math.round(Math.round(basicWithRiders) + Math.round(sertAmt2));
				insertQuery = "insert into PRShineHariyaliPlans "+
				"(SH_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,"+
				"SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,"+
				"PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values";
				insertQuery +="("+quoteNumber+",3,'"+commonHelper.fnDatetoString(commDate)+"',"+planNo+",16,"+ppt+",'Y',"+var_SA+","+ Math.round(var_YearlyBasic)+","+ serTax2+","+ Math.round(sertAmt2)+","+ Math.round(totalPremium)+","+ Math.round(totalRiderPrem)+","+Math.round(totalPremiumYearly)+","+ Math.round(totalPremiumYearly)+","+ Math.round(totalPremiumHalf)+","+ Math.round(totalPremiumQuarter)+","+ Math.round(totalPremiumCC)+",0,0,0,'',0,0";
				insertQuery +=","+amts+","+bonusRate+","+fab+",6)";
				db.execSQL(insertQuery);

				///////////////////////////12 year slab////////////////////////
				
				targetMaturity = Integer.parseInt(amountInput.getText()
						.toString()) * 4 - 25000L;
				
				// The term-12 target is four times the pension amount minus 25000, e.g. 100000
				// gives 375000; this search uses term 12 in every call and query.
				ppt = Integer.parseInt(pptSpinner.getSelectedItem().toString());
				planNo = "830";
				plainQuery=new StringBuilder();
				 plainQuery.append("SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode");
				 plainQuery.append(" WHERE PlanNo='").append(830).append("' AND FrmSA<=");
				 plainQuery.append(300000).append(" AND (ToSA>=").append(300000).append(" Or ToSA is null)");
				 var_tempsql=plainQuery.toString();
				 var_tempsql+=" AND FrmTerm<=12 AND ToTerm>=12";
				 bonusRate=(int) commonHelper.GETSINGLEDbl(db, var_tempsql);
				 plainQuery=new StringBuilder();
				 plainQuery.append("SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode");
				 plainQuery.append("  WHERE PlanMaster.PlanNo='").append(830).append("' And SAFrom<=");
				 plainQuery.append(300000).append(" And (SATo is null Or SATo>=");
				 var_tempsql=plainQuery.toString()+"300000) And PremiumPaidFrom<='12' And (PremiumPaidTo>='12' Or PremiumPaidTo is null)";
				 fab= (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
				
				// Fresh start at sum assured 300000 for the term-12 search.
				var_DAB_RiderSA = 0;
				amts = 0;
				var_SA=300000;
				var_TR_RiderSA = 0;
				
				while (amts < targetMaturity) {
					
					if(dabCheckBox.isChecked())
					{
						var_DAB_RiderSA=var_SA;
					}
					else
					{
						var_DAB_RiderSA = 0;
					}
					
					if(termRiderCheckBox.isChecked())
					{
						var_TR_RiderSA = var_SA;
					}
					else
					{
						var_TR_RiderSA = 0;
					}
					
					var_YearlyBasic = Math.round(calculator.fnCalcPremium(db,
							830, 12, ppt, age, 0, 0,
							(long) var_SA, 0L, (long) NCO, 0, 0, "Y", 0L,false,
							false, false, 0, false, 0, false, 0, 0));
					serTax2 = calculator.prcSTaxPercentage("" + 830, 1);
					Math.round(ActivityUtils.applyRate(var_YearlyBasic, var_YearlyBasic, serTax2, 100.0, var_YearlyBasic, var_YearlyBasic));
					amts = Math.round(calculator.fnReturnsLIC(db,
							(double) bonusRate, 12, age, 830, 12, ppt, "Y",
							(long) var_SA, var_DAB_RiderSA, 0, 0L, false, false, false, var_YearlyBasic, fab, 0L, "", 0, 0.0));
					
					if (amts <= targetMaturity) {
						var_SA = var_SA + 10000;
						var_tempsql = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						var_tempsql += " WHERE PlanNo='830' AND FrmSA<="
								+ var_SA + " AND (ToSA>=" + var_SA + " Or ToSA is null)";
						var_tempsql += " AND FrmTerm<=12 AND ToTerm>=12";
						bonusRate = (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
						 plainQuery=new StringBuilder();
						 plainQuery.append("SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode");
						 plainQuery.append("  WHERE PlanMaster.PlanNo='830' And SAFrom<=");
						 plainQuery.append(var_SA).append(" And (SATo is null Or SATo>=").append(var_SA);
						 var_tempsql=plainQuery.toString()+") And PremiumPaidFrom<='12' And (PremiumPaidTo>='12' Or PremiumPaidTo is null)";
						
						fab = (int) commonHelper.GETSINGLEDbl(db, var_tempsql);
					}
				}
				var_premiumYearlyApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 12, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "Y",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				var_premiumHalfApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 12, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "H",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				 var_premiumQuarterApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 12, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "Q",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				 var_premiumMthCCApprox = Math.round(calculator.fnCalcPremium(db,
						Integer.parseInt(planNo), 12, ppt, age, 0, 0,
						(long) var_SA, (long) var_DAB_RiderSA, (long) NCO, 0, 0, "M",
						var_TR_RiderSA,false,false,false,0,false, 0, false, 0,0));
				
				if (var_DAB_RiderSA > 0) {
					dAR = calculator.fnGetDAB(830, 0, var_DAB_RiderSA, 0, 0, 0);
					 // QuotID 4 ties these rider rows to the term-12 plan row.
					 insertQuery = "Insert into PRShineHariyaliRiders Values("+quoteNumber+",4,1,"+var_DAB_RiderSA+",12,"+ppt+","+dAR+",'')";
					
					db.execSQL(insertQuery);
				}
				if(var_TR_RiderSA>0)
				{
					tR = calculator.fnTermRider(db, age,Integer.parseInt(planNo), 12, ppt, var_SA, 0, "Y");
					 insertQuery = "Insert into PRShineHariyaliRiders Values("+quoteNumber+",4,2,"+var_TR_RiderSA+",12,"+ppt+","+tR+",'')";
					db.execSQL(insertQuery);
				}
				totalRiderPrem = Math.round(dAR+tR);

				totalPremiumYearly = Math.round(ActivityUtils.applyRate(var_premiumYearlyApprox, var_premiumYearlyApprox,
						serTax2, 100.0, var_premiumYearlyApprox, var_premiumYearlyApprox));
				totalPremiumHalf = Math.round(ActivityUtils.applyRate(var_premiumHalfApprox, var_premiumHalfApprox,
						serTax2, 100.0, var_premiumHalfApprox, var_premiumHalfApprox));
				totalPremiumQuarter = Math.round(ActivityUtils.applyRate(var_premiumQuarterApprox, var_premiumQuarterApprox,
						serTax2, 100.0, var_premiumQuarterApprox, var_premiumQuarterApprox));
				totalPremiumCC = Math.round(ActivityUtils.applyRate(var_premiumMthCCApprox, var_premiumMthCCApprox,
						serTax2, 100.0, var_premiumMthCCApprox, var_premiumMthCCApprox));

				basicWithRiders = var_YearlyBasic + totalRiderPrem;
				sertAmt2 = basicWithRiders * serTax2 / 100.0;
				totalPremium = Math.round(Math.round(basicWithRiders) + Math.round(sertAmt2));
				insertQuery = "insert into PRShineHariyaliPlans "+
				"(SH_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,"+
				"SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,"+
				"PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values";
				insertQuery +="("+quoteNumber+",4,'"+commonHelper.fnDatetoString(commDate)+"',"+planNo+",12,"+ppt+",'Y',"+var_SA+","+ Math.round(var_YearlyBasic)+","+ serTax2+","+ Math.round(sertAmt2)+","+ Math.round(totalPremium)+","+ Math.round(totalRiderPrem)+","+Math.round(totalPremiumYearly)+","+ Math.round(totalPremiumYearly)+","+ Math.round(totalPremiumHalf)+","+ Math.round(totalPremiumQuarter)+","+ Math.round(totalPremiumCC)+",0,0,0,'',0,0";
				// The term-12 plan row uses QuotID 4 and stores 4 in its last column.
				insertQuery +=","+amts+","+bonusRate+","+fab+",4)";
				db.execSQL(insertQuery);
			}
			
		}catch (Exception ex) {
			// An exception stops the remaining slabs; rows already written stay in the tables,
			// since no transaction wraps these statements, and the error is shown.
			ActivityUtils.showError(ex, getBaseContext(), 0);

		}
	}
	
	/**
	 * Shows the dob fields on the DOB button as a zero-padded day and month followed by the year;
	 * checkAgeLimits reads this text back at fixed offsets.
	 */
	public final void updateDobButton() {
		String day = dobDay + "";
		if (day.length() == 1) {
			day = "0" + day;
		}
		// Month is 0 based so add 1
		String month = "" + (dobMonth + 1);
		if (month.length() == 1) {
			month = "0" + month;
		}
		StringBuilder dateText = new StringBuilder()
				.append(day).append("-").append(month).append("-");
		ActivityUtils.setDateText(dateText, dobYear, " ", dobButton, dateText);
	}

	/**
	 * Stores the picked date in the dob fields; a date after now only shows a toast, otherwise
	 * quoteResult becomes the age between the picked date and today from fn2DateBetweenAge. Both
	 * paths then refresh the DOB button and write quoteResult into the age field, which in turn
	 * fires the age watcher.
	 */
	public final DatePickerDialog.OnDateSetListener dobListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month, int day) {
			dobYear = year;
			dobMonth = month;
			dobDay = day;
			Calendar now = Calendar.getInstance();
			int curYear=now.get(Calendar.YEAR);
			int curMonth=now.get(Calendar.MONTH);
			int curDay=now.get(Calendar.DAY_OF_MONTH);
			
			Calendar check = Calendar.getInstance();
			// The comparison date is built from the picked year, month plus 1 and day, and
			// compared with the current time.
			check.set(dobYear, (dobMonth+1), dobDay);
			if(check.after(now))
			{
				  Toast.makeText(
							getBaseContext(),
							""
									+ "Invalid DOB Date",
							Toast.LENGTH_SHORT).show();
			}
			else
			{
							 quoteResult = commonHelper.fn2DateBetweenAge(db, java.sql.Date.valueOf(dobYear+"-"+(dobMonth+1)+"-"+dobDay), java.sql.Date.valueOf(curYear + "-" + (curMonth+ 1) + "-" + curDay),planNo);
			}
			updateDobButton();
			ActivityUtils.setNumberText(new StringBuilder(""), quoteResult, ageInput);

		}
	};


	/**
	 * Only DEFAULT_FLAG builds a dialog: a date picker opened on the current dob fields with
	 * dobListener as its callback; any other id returns null.
	 */
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case DEFAULT_FLAG:
			System.out.println(dobYear+"="+dobMonth+"="+dobDay);
			return new DatePickerDialog(this, dobListener, dobYear, dobMonth,
					dobDay);
		}
		return null;
	}
}
