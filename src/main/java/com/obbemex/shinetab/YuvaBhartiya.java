/*
 * Runs a quotation screen that collects a life-assured name, an age or date of birth, a yearly
 * pension amount, an annuity option and two rider checkboxes, then stores a multi-plan quote.
 * onCreate opens the SQLite file into the shared database field, fills the annuity spinner, and
 * either reloads a stored quote or takes a new quote key. On Proceed, validateInputs and a
 * PlanMaster age check must pass before saveQuotation runs and YuvaBhartiyaReportOptions opens.
 * saveQuotation deletes any rows for quoteNo, then writes a header row, a plan 827 row, a plan 836
 * row whose sum assured is searched upward, and a plan 189 annuity row. The date picker, the age
 * TextWatcher and updateDobButton all read and write the shared dobYear, dobMonth and dobDay
 * fields.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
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
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class YuvaBhartiya extends Activity {
	/**
	 * Passed to bindCursorField when a stored quote's date of birth is shown on the button in edit
	 * mode.
	 */
	public Databasehelper binder=new Databasehelper(this);
	/**
	 * Annuity option primary keys, kept parallel by index to annuityLabels, so a spinner position
	 * maps straight to a key; stays null when no option rows are found.
	 */
	public int[] annuityOptionKeys;
	public ArrayList<String> annuityLabels = new ArrayList<String> ();
	public EditText ageField,pensionAmountField, LifeAssuredName;
	   
    public Spinner annuityOptionSpinner;
    public ArrayAdapter<String> annuityAdapter=null;
	public CheckBox accidentRiderCheck,termRiderCheck;
	public Button dobButton;

	/**
	 * dobMonth is zero-based as Calendar gives it; computedAge is only set by the date picker
	 * listener.
	 */
	public int dobYear, dobMonth, dobDay,computedAge;

	/**
	 * Used both for SQL helpers and date differences and to carry client name, DOB, age and quote
	 * value to the report.
	 */
	public CommonFunctions formState = new CommonFunctions();
	public GeneralClass calculator = new GeneralClass();
	/**
	 * Starts as "817" for the Proceed age check; saveQuotation reassigns it to "827" and later
	 * "836", so it keeps the last value after a save.
	 */
	public String planCode = "817";
	/**
	 * quoteNo keys the rows in all three quote tables; riderSequence becomes each plan row's
	 * QuotID, starts at 1 and is only ever incremented.
	 */
	public int quoteNo = 0,riderSequence=1;
	public Button proceedButton;
	public SQLiteDatabase database;
	public int term=0,premiumTerm=0,sumAssured;
	public double ratioPercent=0, basicPremium=0, serviceTaxRate=0;
	public long annuityAmount = 0;
	/**
	 * Holds the SQL text most recently built in saveQuotation, reused for each lookup and insert.
	 */
	public String lastSql;
	public int planNo;
	


/**
 * The launching intent must carry a "Type" extra, since contains is called on it directly; "Edit"
 * in it switches to reloading quote QuoNo.
 */
public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuvabhartiya);
		 ageField=(EditText) findViewById(R.id.txtAge);  
		dobButton = (Button) findViewById(R.id.btnDOB);
		 LifeAssuredName=(EditText) findViewById(R.id.txtLifeAssured);
		 annuityOptionSpinner = (Spinner)findViewById(R.id.cmbPensionOption);
		 pensionAmountField=(EditText) findViewById(R.id.txtPensionAmount);
		 accidentRiderCheck=(CheckBox) findViewById(R.id.chkDAB);
		 termRiderCheck=(CheckBox) findViewById(R.id.chkTR);
		 try{			
			 // On failure the exception is only printed, so every later query in this screen
			 // depends on this open having succeeded.
			 database = SQLiteDatabase.openDatabase(ActivityUtils.concat("/data/data/com.obbemex.shinetab/databases/","datafile.sqlite"), null, SQLiteDatabase.OPEN_READWRITE);
			 System.out.println("db open");
		 }catch (Exception e) {
				e.printStackTrace();
			}

			ImageButton back = (ImageButton) findViewById(R.id.btnBackHeading);
			back.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {

					// The database is closed here and in onKeyUp before the activity finishes,
					// since both leave the screen.
					database.close();
					finish();
					 overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				}
				
			});
			
			// Options belong to plan key 189; ordering by PrimeKey keeps the keys array and the
			// label list aligned by index.
			String annuityOptQuery = "SELECT PrimeKey,AnnuityOption FROM AnnuityOption Where Plans_PrimeKey=189 Order By PrimeKey";
    		Cursor Cannuity = database.rawQuery(annuityOptQuery, null);
    		int annuityOptCount = Cannuity.getCount();
    		// With no rows the list is emptied and annuityOptionKeys stays null, so the spinner
    		// shows nothing.
    		if(annuityOptCount < 1)
    		{
    			Toast.makeText(getBaseContext(),"Annuity Not Found",Toast.LENGTH_SHORT).show();
    			annuityLabels.clear();
    		}
    		else
    		{
    			annuityLabels.clear();
    			annuityOptionKeys = new int[annuityOptCount];
    			int annuityOptPrimekey = 0;
    			Cannuity.moveToFirst();
    			for(int i = 0; i < annuityOptCount;i++ )
    			{    				
    			   // The index used is always the loop counter i; the later increment is
    			   // overwritten on the next pass.
    			   annuityOptPrimekey=i;
                   annuityOptionKeys[annuityOptPrimekey] = Integer.parseInt(Cannuity.getString(0));
                   annuityLabels.add(Cannuity.getString(1));
                   Cannuity.moveToNext();
                   annuityOptPrimekey++;
    			}
    		}
    		annuityAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,annuityLabels);
    		annuityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		annuityOptionSpinner.setAdapter(annuityAdapter);
    		// Preselects the tenth option as the default choice.
    		annuityOptionSpinner.setSelection(9);
    		
    		// Both callbacks are empty; the chosen option is read from getSelectedItemPosition
    		// when the quote is saved.
    		annuityOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        		@Override
        		public void onItemSelected(AdapterView<?> parent, View view, int position,
        				long id) {
        		}

        		@Override
        		public void onNothingSelected(AdapterView<?> parent) {
        		}
        	});

		// Defaults the date fields to today so the label and the picker start on the current date.
		final Calendar calendar = Calendar.getInstance();
		dobYear = calendar.get(Calendar.YEAR);
		dobMonth = calendar.get(Calendar.MONTH);
		dobDay = calendar.get(Calendar.DAY_OF_MONTH);

		updateDobButton();
		if(getIntent().getStringExtra("Type").contains("Edit"))
		{
			
			quoteNo=Integer.parseInt(getIntent().getStringExtra("QuoNo"));
			// Header row columns follow the insert in saveQuotation: 2 is the proposer key, 3 the
			// pension amount, 4 the annuity option key, 5 and 6 the rider flags.
			Cursor c=ActivityUtils.rawCursor(new StringBuilder("Select * from PRYuvaBhartiya Where PrimeKey="),quoteNo,"",database,null);
			int nocols=c.getCount();
			c.moveToFirst();

			if(nocols>=1)
			{
			// In Persons, column 4 is the name, 8 the age and 6 the date of birth.
			Cursor persname=database.rawQuery("SELECT * FROM Persons Where PrimeKey="+c.getString(2)+"", null);
			persname.moveToFirst();
			while (!persname.isAfterLast()) {
				
				LifeAssuredName.setText(persname.getString( 4));
				ageField.setText(persname.getString(8));
				ActivityUtils.bindCursorField(persname,6, binder, dobButton);
				
				
			}
			persname.close();
			pensionAmountField.setText(c.getString(3));
			// Converts the stored option key to its label, then to the label's position in the
			// adapter.
			annuityOptionSpinner.setSelection(annuityAdapter.getPosition(ActivityUtils.lookupAnnuityOption(c,4,new StringBuilder("Select AnnuityOption From AnnuityOption Where PrimeKey="),formState,database)));
			// Flags are stored as 1 or 0, so any value containing "0" leaves the box unchecked.
			accidentRiderCheck.setChecked(!c.getString(5).contains("0"));
			termRiderCheck.setChecked(!c.getString(6).contains("0"));
			

					
			}
			c.close();
		}
		else
		{
		// A new quote takes one more than the largest PrimeKey in PRChildFuture.
		quoteNo=(int) formState.GETSINGLEDbl(database, "Select max(PrimeKey) From PRChildFuture")+1;
		}
		dobButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Removing the dialog first makes onCreateDialog build a fresh picker from the
				// current date fields instead of reusing the old one.
				removeDialog(0);
				showDialog(0);
			}
		});

		ageField.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Runs only while the age text is non-empty; the day and month are padded to two
				// digits, so day 5 becomes "05".
				if(ageField.getText().length()>=1)
				{
					Calendar cal = Calendar.getInstance(); 
					int cur=cal.get(cal.YEAR);
					String Date= dobDay+"";
				if(Date.length()==1)
				{
				Date="0"+Date;
				}
			
				String Month= ActivityUtils.formatMonth(dobMonth,  1, new StringBuilder("") );
				if(Month.length()==1)
				{
				Month="0"+Month;
				}
					// dobYear is replaced by the year parseAge derives from the typed age and the
					// current year, so the picker later opens on that year.
					dobYear=ActivityUtils.parseAge(ageField,cur);
					ActivityUtils.setDobFromAge(ageField,cur,ActivityUtils.buildDate(Date,"-",Month,"-"),dobButton);
							}
			}

			
			public void afterTextChanged(Editable s) {
			
			}

			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
		});
			
		proceedButton = (Button) findViewById(R.id.btnProceed);
		proceedButton.setOnClickListener(new View.OnClickListener() {

			// Order matters: field validation, then the PlanMaster age range, then the client
			// values are stored in formState, the quote is saved, and the report opens.
			public void onClick(View v) {


				String plancode = planCode;
				

				 if (!validateInputs())
					return;
				
				String detailsQuery = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='" + planCode + "'";
				Cursor details = database.rawQuery(detailsQuery, null);
				
				int MinAge;
				int MaxAge;
				// With no PlanMaster row both limits become 0, so any positive AgeandDuration
				// fails the maximum check with "Maximum Age should be 0".
				if (details.getCount() < 1) {
					Toast.makeText(getBaseContext(),"findDetails", Toast.LENGTH_SHORT).show();
					MaxAge = 0;
					MinAge = 0;
				} else {
					MinAge = ActivityUtils.readFirstInt(details, 0);
					MaxAge = Integer.parseInt(details.getString(1));
				}
				boolean ch = true;
				
				Calendar cal = Calendar.getInstance(); 
				int dobYear1=cal.get(cal.YEAR);
				int dobMonth1=(cal.get(cal.MONTH))+1;
				int dobDate1=cal.get(cal.DATE);
				
				// The birth date is rebuilt from the typed age with today's month and day, so only
				// the year differs from today.
				dobYear1=ActivityUtils.parseAge(ageField,dobYear1);

				// The date difference is computed by getDifferenceDays for planCode and compared
				// against MinAge and MaxAge below.
				int AgeandDuration=formState.getDifferenceDays(database,java.sql.Date.valueOf(ActivityUtils.formatDate(dobYear1,"-",dobMonth1,"-",dobDate1)), java.sql.Date.valueOf(ActivityUtils.formatDate(cal.get(cal.YEAR),"-",dobMonth1,"-",dobDate1)), planCode);
				

				if(ageField.getText().length()==0){
					Toast.makeText(getBaseContext(),"Enter Age", Toast.LENGTH_LONG).show();
					ch = false;
				}
				else{
					if(AgeandDuration < MinAge)
					{
						// Plans 817 and 834 show a fixed 90-day message in place of the numeric
						// minimum.
						if(planCode.contains("817")|planCode.contains("834"))
						{
							Toast.makeText(getBaseContext(),"Minimum Age should be 90 days", Toast.LENGTH_LONG).show();
							ch = false;
						}
						else
						{
							Toast.makeText(getBaseContext(),"Minimum Age should be " + MinAge, Toast.LENGTH_LONG).show();
							ch = false;
						}
					}
					else if(AgeandDuration > MaxAge)
					{
						Toast.makeText(getBaseContext(),"Maximum Age should be " + MaxAge, Toast.LENGTH_LONG).show();
						ch = false;
					}
				}

				if (ch == false)
					return;
				formState.fnSetClientName(LifeAssuredName.getText().toString());
			
				formState.fnSetClientDOB(dobButton.getText().toString());
				
				formState.fnSetClientAge(ageField.getText().toString());
				
				formState.fnSetQuoNo(planCode);
				
				// saveQuotation catches its own exceptions, so the report activity still starts
				// even when the save stopped partway.
				saveQuotation();
				final Intent done = new Intent(YuvaBhartiya.this,YuvaBhartiyaReportOptions.class);
						
						// QuoNo is sent as an int extra, whereas this screen reads its own QuoNo
						// as a string.
						done.putExtra("QuoNo", quoteNo);
												
						startActivityForResult(done, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

}
		@Override
		   public boolean onKeyUp(int keyCode, KeyEvent event) {

		       // The back key is consumed here, closing the database and finishing with the
		       // reverse slide; other keys go to the superclass.
		       if (keyCode == KeyEvent.KEYCODE_BACK) {
		           database.close();
		           finish();
		           overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

		           return true;
		       }
		       return super.onKeyUp(keyCode, event);
		   }
		/**
		 * Checks run in order, and the first failure shows its toast and returns false; ages 8
		 * through 50 pass, since only values below 8 or above 50 are rejected.
		 */
		public boolean validateInputs() {

				 if ( ActivityUtils.textLength(LifeAssuredName) == 0) {
					Toast.makeText(getBaseContext(),"Enter Life Assured Name", Toast.LENGTH_LONG).show();
					return false;

				 }
				 else if ( ActivityUtils.textLength(ageField) == 0) {
						Toast.makeText(getBaseContext(),"Enter Life Assured Age", Toast.LENGTH_LONG).show();
						return false;

				 }
				 else if ( ActivityUtils.intValue(ageField) < 8) {
						Toast.makeText(getBaseContext(),"Enter Age above or equal to 8", Toast.LENGTH_LONG).show();
						return false;

				 }
				 else if ( ActivityUtils.intValue(ageField) > 50) {
						Toast.makeText(getBaseContext(),"Enter Age below 50", Toast.LENGTH_LONG).show();
						return false;

				 } else if ( ActivityUtils.textLength(pensionAmountField) == 0) {
						Toast.makeText(getBaseContext(),"Enter Yly Pension Amount", Toast.LENGTH_LONG).show();
						return false;

				 }
						return true;

		}
		/**
		 * Rebuilds the whole quote for quoteNo from the current form; re-saving the same quote
		 * replaces its rows because the old ones are deleted first.
		 */
		public void saveQuotation(){
			 try{
				 planCode="827";

				 int age;
				 long newAnnuAmt=0;
			 	 age=Integer.parseInt(ageField.getText().toString());
			 	 
				 Calendar cal = Calendar.getInstance(); 
				     
				 
				 int year=cal.get(cal.YEAR);
				 int month=(cal.get(cal.MONTH))+1;
				 int date=cal.get(cal.DATE);
				 
				SimpleDateFormat d=new SimpleDateFormat("dd/MM/yyyy");
				 
				// Calendar months are zero-based, hence the +1 before the dd/MM/yyyy parse.
				Date today = d.parse(date+"/"+month+"/"+year);
				// The button text must parse as dd/MM/yyyy once dashes become slashes, otherwise a
				// ParseException sends control to the catch.
				Date DOB=d.parse(dobButton.getText().toString().replace("-","/"));
				 
				// The returned value is stored as column 2 of the header row, which the edit path
				// uses as the Persons PrimeKey.
				int durat=formState.fnAddProposer(database, LifeAssuredName.getText().toString(), DOB, today, "Yuva Bhartiya", 0);
			
				 Date comDate = d.parse(date+"/"+month+"/"+(year-age));
			
				
				 //delete those rows from database
				 String delQuoStr1 = "Delete From PRYuvaBhartiya Where Primekey="+quoteNo+"";
				 database.execSQL(delQuoStr1);

				 String delQuoStr2 = "Delete From PRYuvaBhartiyaPlans Where YB_Primekey="+quoteNo+"";
				 database.execSQL(delQuoStr2);

				 String delQuoStr3 = "Delete From PRYuvaBhartiyaRiders Where YB_Primekey="+quoteNo+"";
				 database.execSQL(delQuoStr3);

				 // The first plan uses an 11-year term and 11-year premium term.
				 term=11;premiumTerm=11;
					double totYly = 0, ridersPremium = 0, grossPrem = 0;
					double modalPremYly = 0,riderPrem=0,termRiderPrem=0;
					double modalPremHly = 0;
					double modalPremQly = 0;
					double modalPremMly = 0;
					planNo = Integer.parseInt(planCode);
					long annuAmt = 0, maturity = 0;
					int bonusRate = 0,fabRate=0;
					
					// Header row: key, today, proposer key, pension amount as a bare number,
					// option key at the spinner position, and 1/0 rider flags; a null key array
					// throws into the catch.
					lastSql = "Insert into PRYuvaBhartiya Values("+quoteNo+",'"+formState.fnDatetoString(today)+"',"+durat+","+pensionAmountField.getText().toString()+","+annuityOptionKeys[annuityOptionSpinner.getSelectedItemPosition()]+","+(accidentRiderCheck.isChecked()?1:0)+","+(termRiderCheck.isChecked()?1:0)+",'','','')";

					database.execSQL(lastSql);

					// Bonus rate for the plan whose sum-assured band and term band contain the
					// values; a null ToSA means the band has no upper limit.
					lastSql = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					lastSql += " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					lastSql += " AND FrmTerm<=" + term + " AND ToTerm>="
							+ term;
					bonusRate = (int)formState.GETSINGLEDbl(database, lastSql);
					// FAB rate is chosen the same way, with the premium-paid bounds compared as
					// quoted values.
					lastSql = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					lastSql += "  WHERE PlanMaster.PlanNo='"
							+ planNo + "' And SAFrom<="
							+ sumAssured + " And (SATo is null Or SATo>=";
					lastSql += sumAssured + ") And PremiumPaidFrom<='"
							+ term + "' And (PremiumPaidTo>='"
							+ term + "' Or PremiumPaidTo is null)";
					fabRate = (int)formState.GETSINGLEDbl(database, lastSql);

					annuityAmount = 0;
					// Plan 827 uses a fixed 200000 sum assured; each rider takes that same amount
					// when its box is checked and 0 otherwise.
					sumAssured=200000;term=11;premiumTerm=11;
					int DBSumAssured=accidentRiderCheck.isChecked()?sumAssured:0;
					int TBSumAssured=termRiderCheck.isChecked()?sumAssured:0;

					 // Basic yearly premium with no rider sums, used for the tax figure and the
					 // returns calculation.
					 basicPremium = Math.round(calculator.fnCalcPremium(
								database, planNo, term, premiumTerm, age,
								0, 0, sumAssured, 0, 0, 0, 0, "Y",
								 0, false,
								false, false, 0, false, 0, false, 0, 0));

					serviceTaxRate = calculator.prcSTaxPercentage(planNo + "", 1);
					// This ratio is replaced by the total premium before it is stored.
					ratioPercent = ActivityUtils.computeRatio( serviceTaxRate,basicPremium ,100, basicPremium  );

					// Plan 827 returns from the bonus rate, FAB rate and basic premium, stored
					// later as AnnuAmt.
					annuityAmount = Math.round(calculator.fnReturnsLIC(database,(double) bonusRate, term, age, planNo , term, premiumTerm, "Y"  , sumAssured, DBSumAssured, 0, 0L, false, false, false, basicPremium, fabRate, 0L, "", 200, 0.0));

					
					// Premiums including riders for yearly, half-yearly, quarterly and monthly
					// modes (Y, H, Q, M).
					modalPremYly = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(planCode), term, premiumTerm, age, 0, 0, sumAssured, DBSumAssured, 0, 0, 0, "Y", TBSumAssured, false, false, false,0, false, 0, false, 0, 0));
					modalPremHly = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(planCode), term, premiumTerm, age, 0, 0, sumAssured, DBSumAssured, 0, 0, 0, "H", TBSumAssured, false, false, false,0, false, 0, false, 0, 0));
					modalPremQly = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(planCode), term, premiumTerm, age, 0, 0, sumAssured, DBSumAssured, 0, 0, 0, "Q", TBSumAssured, false, false, false,0, false, 0, false, 0, 0));
					modalPremMly = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(planCode), term, premiumTerm, age, 0, 0, sumAssured, DBSumAssured, 0, 0, 0, "M", TBSumAssured, false, false, false,0, false, 0, false, 0, 0));

					// Rider type 1 is the accident rider and type 2 the term rider; both rows
					// share the current riderSequence with the plan row inserted after them.
					if (DBSumAssured > 0) {
						riderPrem = calculator.fnGetDAB(planNo, 0, DBSumAssured, 0, 0, 0);

						String sql = "Insert into PRYuvaBhartiyaRiders Values("+quoteNo+","+riderSequence+",1,"+DBSumAssured+","+term+","+premiumTerm+","+riderPrem+",'')";
						database.execSQL(sql);
					}
					if (TBSumAssured > 0) {

						termRiderPrem = calculator.fnTermRider(database, age ,Integer.parseInt(planCode),term ,premiumTerm ,sumAssured , 0, "Y");
						
						String sql = "Insert into PRYuvaBhartiyaRiders Values("+quoteNo+","+riderSequence+",2,"+TBSumAssured+","+term+","+premiumTerm+","+termRiderPrem+",'')";
						database.execSQL(sql);
						
					}

					ridersPremium = Math.round(riderPrem + termRiderPrem);

					// Each modal premium gets the service tax applied through computePremium and
					// is rounded to whole units.
					totYly = ActivityUtils.computePremium( modalPremYly, serviceTaxRate, modalPremYly, 100, modalPremYly, modalPremYly );

					totYly = Math.round(totYly);
					
					modalPremHly = ActivityUtils.computePremium(  modalPremHly, serviceTaxRate, modalPremHly, 100, modalPremHly, modalPremHly);
					modalPremHly = Math.round(modalPremHly);
					
					modalPremQly = ActivityUtils.computePremium(  modalPremQly, serviceTaxRate, modalPremQly, 100, modalPremQly, modalPremQly);
					modalPremQly = Math.round(modalPremQly);
					
					modalPremMly = ActivityUtils.computePremium(  modalPremMly, serviceTaxRate, modalPremMly, 100, modalPremMly, modalPremMly);
					modalPremMly = Math.round(modalPremMly);

					// ratioPercent now holds the total: the rounded basic plus rider premium, plus
					// the tax computeTax gives on that sum.
					ratioPercent = Math.round(Math.round(basicPremium + ridersPremium) + ActivityUtils.computeTax( basicPremium + ridersPremium, serviceTaxRate, 100));
				 // Pay mode 'Y', MatuInstYear 5 and LoyaltyRate 200; the yearly total fills both
				 // RiderAllTotal and PremiumYly.
				 lastSql = "insert into PRYuvaBhartiyaPlans (YB_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear,LoyaltyRate) ";
					lastSql += "Values(" + quoteNo + "," + riderSequence + ",'"+formState.fnDatetoString(today)+"'," + planCode + "," + term + ",";
					lastSql += premiumTerm + ",'Y'," + sumAssured + ",";

					lastSql += Math.round(basicPremium) + ",";
					lastSql += serviceTaxRate + ",";

					lastSql += ActivityUtils.computeTax( basicPremium + ridersPremium, serviceTaxRate, 100) + ",";
					lastSql += Math.round(ratioPercent) + ",";
					lastSql += Math.round(ridersPremium) + ",";
					lastSql += Math.round(totYly) + ",";
					lastSql += Math.round(totYly) + ",";
					lastSql += Math.round(modalPremHly) + ",";
					lastSql += Math.round(modalPremQly)+ ",";
					lastSql += Math.round(modalPremMly)+ ",0,0,0,'',0,0";
					lastSql += "," + annuityAmount + "," + bonusRate + "," + fabRate + ",5,200)";

					database.execSQL(lastSql);
					// Advances the sequence so the next plan row and its rider rows share a new
					// QuotID.
					riderSequence++;

					// Price of the chosen annuity under plan 189 at age+25, paying the entered
					// yearly pension; age+25 matches the 25-year term of plan 836.
					annuAmt = Math.round(calculator.fnNCOAnnuity(database, 189, age+25, 0, 0, "Y",annuityOptionKeys[annuityOptionSpinner.getSelectedItemPosition()],Double.parseDouble(pensionAmountField.getText().toString()), 0));

					double rate = calculator.prcSTaxPercentage("189", 1);
					// newAnnuAmt is that price with plan 189's tax added and rounded; it is the
					// target the plan 836 maturity must reach.
					grossPrem = ActivityUtils.computePremium(  annuAmt, annuAmt, rate, 100, annuAmt, annuAmt);
					newAnnuAmt = Math.round(grossPrem);
					// Switches to plan 836 with a 25-year term and a 16-year premium term.
					planCode="836";planNo=836;term=25;premiumTerm=16;
					
					lastSql = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					lastSql += " WHERE PlanNo='" + planCode+ "' AND FrmSA<=" + 500000 + " AND (ToSA>="+ 500000 + " Or ToSA is null)";
					lastSql += " AND FrmTerm<=" + term + " AND ToTerm>="+ term;
					bonusRate = (int)formState.GETSINGLEDbl(database, lastSql);
					lastSql = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					lastSql += "  WHERE PlanMaster.PlanNo='"+ planCode + "' And SAFrom<="+ 500000 + " And (SATo is null Or SATo>=";
					lastSql += 500000 + ") And PremiumPaidFrom<='"+ term + "' And (PremiumPaidTo>='"+ term + "' Or PremiumPaidTo is null)";
					fabRate = (int)formState.GETSINGLEDbl(database, lastSql);
					int sa=500000;
					 DBSumAssured=0;
					 TBSumAssured=0;
					double planPremium = 0, planTaxRate = 0;
					 
					// raise the sum assured in steps until the maturity covers the annuity purchase amount
					while(maturity<newAnnuAmt){
						
					DBSumAssured=accidentRiderCheck.isChecked()?sa:0;
					TBSumAssured=termRiderCheck.isChecked()?sa:0;
					planPremium = Math.round(calculator.fnCalcPremium(database, planNo, term, premiumTerm, age,0, 0, sa, 0, 0, 0, 0, "Y",0 , false, false, false,0, false, 0, false, 0,0 ));
					planTaxRate = calculator.prcSTaxPercentage(planNo + "", 1);

					Math.round(ActivityUtils.computePremium(  planPremium, planPremium, planTaxRate, 100, planPremium, planPremium));
					
					maturity= Math.round(calculator.fnReturnsLIC(database,(double) bonusRate, term, age, planNo, term, premiumTerm, "Y", sa , DBSumAssured, 0, 0L, false, false, false, planPremium, fabRate, 0L, "", 0, 0.0));
					
					if (maturity<=newAnnuAmt) {
						sa=sa+10000;
						lastSql = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
						lastSql += " WHERE PlanNo='" + planCode+ "' AND FrmSA<=" + (sa) + " AND (ToSA>="+ (sa) + " Or ToSA is null)";
						lastSql += " AND FrmTerm<=" + term + " AND ToTerm>="+ term;
						bonusRate = (int)formState.GETSINGLEDbl(database, lastSql);
						lastSql = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
						lastSql += "  WHERE PlanMaster.PlanNo='"+ planCode + "' And SAFrom<="+ (sa) + " And (SATo is null Or SATo>=";
						lastSql += (sa) + ") And PremiumPaidFrom<='"+ term + "' And (PremiumPaidTo>='"+ term + "' Or PremiumPaidTo is null)";
						fabRate = (int)formState.GETSINGLEDbl(database, lastSql);
						continue;
					}
					}

					// Modal premiums are recomputed at the final sum assured, with riders equal to
					// sa when checked.
					modalPremYly = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(planCode), term, premiumTerm, age, 0, 0, sa, DBSumAssured, 0, 0, 0, "Y", TBSumAssured, false, false, false,0, false, 0, false, 0, 0));
					modalPremHly = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(planCode), term, premiumTerm, age, 0, 0, sa, DBSumAssured, 0, 0, 0, "H", TBSumAssured, false, false, false,0, false, 0, false, 0, 0));
					modalPremQly = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(planCode), term, premiumTerm, age, 0, 0, sa, DBSumAssured, 0, 0, 0, "Q", TBSumAssured, false, false, false,0, false, 0, false, 0, 0));
					modalPremMly = Math.round(calculator.fnCalcPremium(database, Integer.parseInt(planCode), term, premiumTerm, age, 0, 0, sa, DBSumAssured, 0, 0, 0, "M", TBSumAssured, false, false, false,0, false, 0, false, 0, 0));

					// Rider rows for plan 836 use the sequence value that the following plan row
					// also takes.
					if (DBSumAssured > 0) {
						riderPrem = calculator.fnGetDAB(planNo, 0, DBSumAssured, 0, 0, 0);

						String sql = "Insert into PRYuvaBhartiyaRiders Values("+quoteNo+","+riderSequence+",1,"+DBSumAssured+","+term+","+premiumTerm+","+riderPrem+",'')";
						database.execSQL(sql);
						
					}
					if (TBSumAssured > 0) {
						termRiderPrem = calculator.fnTermRider(database, age ,Integer.parseInt(planCode) ,term ,premiumTerm ,sa , 0, "Y");

						String sql = "Insert into PRYuvaBhartiyaRiders Values("+quoteNo+","+riderSequence+",2,"+TBSumAssured+","+term+","+premiumTerm+","+termRiderPrem+",'')";
						database.execSQL(sql);
						
					}
					ridersPremium = Math.round(riderPrem + termRiderPrem);

					totYly = ActivityUtils.computePremium( modalPremYly, modalPremYly, planTaxRate, 100, modalPremYly, modalPremYly );
					totYly = Math.round(totYly);
					
					modalPremHly = ActivityUtils.computePremium(  modalPremHly, modalPremHly, planTaxRate, 100, modalPremHly, modalPremHly);
					modalPremHly = Math.round(modalPremHly);
					
					modalPremQly = ActivityUtils.computePremium(  modalPremQly, modalPremQly, planTaxRate, 100, modalPremQly, modalPremQly);
					modalPremQly = Math.round(modalPremQly);
					
					modalPremMly = ActivityUtils.computePremium(  modalPremMly, modalPremMly, planTaxRate, 100, modalPremMly, modalPremMly);
					modalPremMly = Math.round(modalPremMly);

					// Tax and total are computed inline here: premium 20000 plus riders 500 at 3%
					// gives tax 615 and a total of 21115.
					double taxAmount = (planPremium + ridersPremium) * planTaxRate / 100.0;
					double totalPremium = Math.round(Math.round(planPremium + ridersPremium) + Math.round(taxAmount));
					 lastSql = "insert into PRYuvaBhartiyaPlans (YB_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) ";
					// The post-increment writes the current sequence, then advances it for the
					// annuity row.
					lastSql += "Values(" + quoteNo + "," + riderSequence++ + ",'"+formState.fnDatetoString(today)+"'," + planCode + "," + term + ",";
					lastSql += premiumTerm + ",'Y'," + sa + ",";

					lastSql += Math.round(planPremium) + ",";
					lastSql += planTaxRate + ",";

					lastSql += Math.round(taxAmount) + ",";
					lastSql += Math.round(totalPremium) + ",";
					lastSql += Math.round(ridersPremium) + ",";
					lastSql += Math.round(totYly) + ",";
					lastSql += Math.round(totYly) + ",";
					lastSql += Math.round(modalPremHly) + ",";
					lastSql += Math.round(modalPremQly)+ ",";
					lastSql += Math.round(modalPremMly)+ ",0,0,0,'',0,0";
					lastSql += "," + maturity + "," + bonusRate + "," + fabRate + ",1)";

					database.execSQL(lastSql);
					
					 SimpleDateFormat d1=new SimpleDateFormat("dd/MM/yyyy");
						// The annuity row's commencement date is today's day and month, term years
						// ahead.
						Date t= d1.parse(date+"/"+month+"/"+(year+term));

					// Removes tax from the maturity before pricing the annuity at age+term:
					// maturity 1030000 at rate 3 gives 1030000*100/103 = 1000000.
					double annuityValue = calculator.fnAnnuityAmountMode(database, 189, age+term, 0, "Y", (long) (maturity*100L/(rate+100)),annuityOptionKeys[annuityOptionSpinner.getSelectedItemPosition()], 0, 0);
			 		lastSql = "insert into PRYuvaBhartiyaPlans (YB_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) ";
					// Plan 189 row: term 0, premium term 1, pay mode 'P', sum and basic premium
					// equal the annuity price, tax is newAnnuAmt minus annuAmt, and the total and
					// single premium equal newAnnuAmt.
					lastSql += "Values(" + quoteNo + "," + riderSequence++ + ",'"+formState.fnDatetoString(t)+"'," + 189 + "," + 0 + ",";
					lastSql += 1 + ",'P'," + annuAmt + ",";

					lastSql += annuAmt + ",";
					lastSql += rate + ",";

					lastSql += (newAnnuAmt-annuAmt) + ",";
					lastSql += newAnnuAmt + ",0,";
					lastSql += newAnnuAmt + ",0,0,0,0,0,";
					lastSql += newAnnuAmt + ","+ annuityOptionKeys[annuityOptionSpinner.getSelectedItemPosition()]+ ",'Y'," + annuAmt + "," + Math.round(annuityValue) + ",0,0,0,1)";
					database.execSQL(lastSql);
					
			 }catch (Exception e) {
				 ActivityUtils.showError(e, this.getBaseContext(), 0);
			}

	}
		/**
		 * Pads day and month to two digits and sets the button label from them and dobYear.
		 */
		public final void updateDobButton() {

			String Date= dobDay+"";
			if(Date.length()==1)
			{
			Date="0"+Date;
			}
		
			String Month= ActivityUtils.formatMonth(dobMonth,  1, new StringBuilder("") );
			if(Month.length()==1)
			{
			Month="0"+Month;
			}

			StringBuilder label = ActivityUtils.buildDate(Month,"-",Date,"-");
			ActivityUtils.setDobLabel(label,dobYear," ", dobButton,label);
		}

		/**
		 * Stores the picked date even when it is rejected; a date judged after now only shows a
		 * toast and leaves computedAge at its previous value.
		 */
		public final DatePickerDialog.OnDateSetListener dobListener = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				
				  	dobYear = year;
					dobMonth = monthOfYear;
					dobDay = dayOfMonth;
					
					Calendar cal = Calendar.getInstance(); 
					int curYear=cal.get(cal.YEAR), curMonth=cal.get(cal.MONTH), curDate=cal.get(cal.DATE);
					   
					Calendar tratox1 = Calendar.getInstance(); 
					tratox1.set(dobYear, dobMonth+1,dobDay);
					
					if(tratox1.after(cal)) {
				       
							Toast.makeText(getBaseContext(),"Invalid DOB Date",Toast.LENGTH_SHORT).show();
					} else {
						// Both dates get month+1 because Calendar months are zero-based while the
						// date strings use 1 to 12.
						computedAge = formState.getDifferenceDays(database,java.sql.Date.valueOf(ActivityUtils.formatDate(dobYear,"-",dobMonth+1,"-",dobDay)), java.sql.Date.valueOf(ActivityUtils.formatDate(curYear,"-",curMonth+1,"-",curDate)), planCode);
					}

				  
		
				updateDobButton();
				// Writing the age fires the age TextWatcher, which derives dobYear again from the
				// new age.
				ActivityUtils.setText(new StringBuilder(""),computedAge,ageField);
				
			}
		};

		/**
		 * Id 0 builds a date picker opened on the current date fields; any other id returns null.
		 */
		public Dialog onCreateDialog(int id) {
			switch (id) {
			case 0:
				System.out.println(dobYear+"="+dobMonth+"="+dobDay);

				 return new DatePickerDialog(this, dobListener, dobYear, dobMonth, dobDay);

			}
			return null;
		}



}
