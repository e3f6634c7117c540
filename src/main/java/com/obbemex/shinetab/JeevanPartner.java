/*
 * Runs a quotation entry screen for a pension-style plan. It collects the life assured's name, age
 * or date of birth, a yearly amount, a premium-paying term and two rider options, then validates
 * them and saves a quotation. Two SQLite databases are opened in onCreate and closed in goBack: a
 * read-write one for quotations and persons, and a read-only master one for plan rates and limits.
 * Age and date of birth are kept in step: the date picker computes an age, and every age edit
 * rewrites the date button and rebuilds the term list. Pressing Next stores the proposer and
 * quotation, computes premiums into the plans and riders tables, and opens the report options
 * screen with the quotation key.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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

public class JeevanPartner extends Activity {

	/**
	 * mYear, mMonth and mDay hold the date of birth shown on the button; mMonth is zero-based like
	 * Calendar.MONTH. The age field holds the last value computed by findAge.
	 */
	private int mYear, mMonth, mDay, age; // Year, Month, Day, Age
	 
	EditText txtAge;
	
	Button DOBDate;
	
	EditText txtPensionAmount, txtLifeAssured;
	Spinner cmbPPT;
	CheckBox chkDAB, chkTR;
	Button BtnNext;
	/**
	 * Quotation key: in edit mode it is the QuoNo extra, otherwise one above the highest stored
	 * key. Every save from this screen reuses it.
	 */
	int iPrimeKey;
	
	          
	// Database Path       
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	
	// Database Name
	private String DB_NAME = "datafile.sqlite";
	/**
	 * Master database file, opened read-only; PlanMaster, BonusRates and FABRates are queried from
	 * it.
	 */
	private String MASTER_DB = "mrtabledb.sqlite";
	
	
	// Database Object
	private SQLiteDatabase db;
	
	// Master Database Object
	private SQLiteDatabase dbMaster;
	/**
	 * Filled by prcChange with the allowed premium-paying terms. adapterPPT is replaced on each
	 * rebuild, and prcGetdata looks up positions in the current one.
	 */
	ArrayList<String> arrayPPT = new ArrayList<String>();
	ArrayAdapter<String> adapterPPT = null;
	// Database helper Obj
	Databasehelper ds = new Databasehelper(this);
	
	CommonFunctions clsfunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass ();

	/**
	 * Plan number used for age limits, age computation and the client quote number. The premium
	 * calculation itself queries plan 945.
	 */
	String Planid = "830";
	
	static final int DATE_DIALOG_ID = 0; //date dialog ID
	
	// Date Picker
		 private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB =
		        new DatePickerDialog.OnDateSetListener() {
		            // The pick is stored first so findAge and updateDisplay see it. Only mYear is
		            // restored afterwards, because prcChange changes only mYear and leaves mMonth
		            // and mDay as picked.
		            public void onDateSet(DatePicker view, int year, 
		                                  int monthOfYear, int dayOfMonth) {
		                mYear = year;
		                mMonth = monthOfYear;
		                mDay = dayOfMonth;
		                findAge();
		                updateDisplay();
		                // setText fires the age watcher, so prcChange then rewrites the date
		                // button to the current year minus this age and rebuilds the term list.
		                // A valid picked year is then put back on screen.
		                txtAge.setText(age + "");
		                Calendar cPicked = Calendar.getInstance();
		                cPicked.set(year, monthOfYear, dayOfMonth);
		                // A future pick was rejected by findAge, so age keeps its previous value.
		                // The year that prcChange derived from that age stays on screen.
		                if (!cPicked.after(Calendar.getInstance()))
		                {
		                	mYear = year;
		                	updateDisplay();
		                }
		            }

					// Builds both dates as text with one-based months and lets fn2DateBetweenAge
					// apply the plan's age rule. A future date returns early and leaves age
					// unchanged.
					private void findAge() {


						final Calendar c = Calendar.getInstance();
						int cYear = c.get(Calendar.YEAR);
						int cMonth = c.get(Calendar.MONTH);
						int cDay = c.get(Calendar.DAY_OF_MONTH);
						
						Calendar cFrDate = Calendar.getInstance();
						
						// Reject a date of birth in the future
						cFrDate.set(mYear, mMonth, mDay);
						if (cFrDate.after(c))
						{
							Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
							return;
						}
						
						int day = mDay;
						// Calendar months start at 0 but the date string needs 1 to 12, so the
						// month is incremented here and for the current date below.
						int month = mMonth + 1;
						int year = mYear;
						java.sql.Date dateFrom = java.sql.Date.valueOf(year + "-" + month + "-" + day);
						java.sql.Date dateTo = java.sql.Date.valueOf(cYear + "-" + (cMonth + 1) + "-" + cDay);
						age = clsfunctions.fn2DateBetweenAge(dbMaster, dateFrom, dateTo, Planid);
						
					}
		    };
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jeevanpartner);
			
			txtAge =  (EditText) findViewById(R.id.txtAge);
			DOBDate =  (Button) findViewById(R.id.btnDOB);
			
			txtLifeAssured = (EditText) findViewById(R.id.txtLifeAssured);
			txtPensionAmount = (EditText) findViewById(R.id.txtPensionAmount);
			cmbPPT = (Spinner) findViewById(R.id.cmbPPT);
			chkDAB = (CheckBox) findViewById(R.id.chkDAB);
			chkTR = (CheckBox) findViewById(R.id.chkTR);
			
			
			
			// Both databases must be open before the key lookup or prcGetdata below runs.
			connectDb();
			connectDbMaster();
			
			// get the current date
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
		
	        // The caller must pass a Type extra; getStringExtra returns null when it is absent,
	        // and contains would then throw. A new quotation starts with today's date on the
	        // button.
	        if (!getIntent().getStringExtra("Type").contains("Edit"))
	        {
	        	updateDisplay();
	        }
	        
	        if (getIntent().getStringExtra("Type").contains("Edit"))
	        {
	        	// QuoNo arrives as a string extra and is parsed to the integer key used in every
	        	// query.
	        	iPrimeKey = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
	        	
	        	prcGetdata();
	        }
	        else
	        {
	        	// Get the maximum Prime Key
	        	 iPrimeKey = (int) clsfunctions.GETSINGLEDbl(db, "Select max(PrimeKey) From PRJeevanPartner") + 1;
	        }
	        
	        //DOB
	        DOBDate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Removing the cached dialog forces onCreateDialog to build a new picker
					// seeded with the current date fields. A reused dialog would show the date it
					// was first created with.
					removeDialog(DATE_DIALOG_ID);
			        showDialog(DATE_DIALOG_ID);
			        
				}
			});
	        
	        // btnBackHeading
	        ImageButton imgBack = (ImageButton)findViewById(R.id.btnBackHeading);
			         
	        imgBack.setOnClickListener(new View.OnClickListener() {
		         public void onClick(View v) {
		           // Close activity 
		        	 goBack();
		         }
		        
		     });
	        
			// When the age changes, update the date of birth and the premium paying terms
			txtAge.addTextChangedListener(new TextWatcher() {
			     
				// Fires on every change, including setText calls from onDateSet and prcGetdata, so
				// the date button and term list follow each of those as well.
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
						prcChange();
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					
				}
				
			});
					
			
			BtnNext = (Button) findViewById(R.id.btnProceed);
	        BtnNext.setOnClickListener(new View.OnClickListener() {
	        	
	            public void onClick(View v) {
	            	try
	            	{
	            		// fnCheckValues runs first so the age text is known to be present and
	            		// between 18 and 50 before fnCheckValuesAge parses it and the date button.
	            		if (!fnCheckValues(Planid)) return;   
	    	        	
	    	        	if (!fnCheckValuesAge(Planid)) return; 
	    	        	
	    	        	clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
	    	        	clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
	    	        	clsfunctions.fnSetClientAge(txtAge.getText().toString());
	    	        	clsfunctions.fnSetQuoNo(Planid);
	    	        	int iAge = Integer.parseInt(txtAge.getText().toString());
	    	        	final Calendar c = Calendar.getInstance();
						int cYear = c.get(Calendar.YEAR);
						int cMonth = c.get(Calendar.MONTH) + 1;
						int cDay = c.get(Calendar.DAY_OF_MONTH);
						
	    	        	java.util.Date utilCurrentDate = new SimpleDateFormat("dd/MM/yyyy").parse(cDay + "/" + cMonth + "/" + cYear);
	    	        	// The stored birth date is the date held for the date of birth button.
	    	        	java.util.Date utilDOB = new SimpleDateFormat("dd/MM/yyyy").parse(mDay + "/" + (mMonth + 1) + "/" + mYear);
	    	        	
	    	        	// Adds the person and returns that person's key. The key goes into the
	    	        	// quotation row's third column, which prcGetdata uses to find the Persons
	    	        	// row.
	    	        	int iPersonsKey =  clsfunctions.fnAddProposer(db, txtLifeAssured.getText().toString(), utilDOB, utilCurrentDate, "Shine Hariyali", 0);
	    	        	
	    	        	// Rows for this key are removed from all three tables first. Saving the
	    	        	// same quotation again replaces its rows instead of adding duplicates.
	    	        	db.execSQL("Delete From PRJeevanPartner Where Primekey=" + iPrimeKey);
	    	        	db.execSQL("Delete From PRJeevanPartnerPlans Where JP_Primekey=" + iPrimeKey);
	    	        	db.execSQL("Delete From PRJeevanPartnerRiders Where JP_Primekey=" + iPrimeKey);
	    	        	
	            		// Values are positional: key, date, person key, yearly amount, paying
	            		// term, DAB flag, TR flag and four empty strings. For example, key 12,
	            		// amount 20000, term 20 and only DAB ticked give
	            		// Values(12,'<date>',<person>,20000,20,1,0,'','','',''). prcGetdata reads
	            		// columns 3 to 6 by this order.
	            		String sqlmlt = "";
	            		sqlmlt += "Insert into PRJeevanPartner Values(";
	                	sqlmlt += iPrimeKey;
	                	sqlmlt += ",'";
	                	sqlmlt += clsfunctions.fnDatetoString(utilCurrentDate);
	                	sqlmlt += "',";
	                	sqlmlt += iPersonsKey;
	                	sqlmlt += ",";
	                	sqlmlt += txtPensionAmount.getText().toString();
	                	sqlmlt += ",";
	                	// For the ages 18 to 50 allowed by fnCheckValues the term list is never
	                	// empty. Age 50 still keeps 15 and 20, so a selected item exists here.
	                	sqlmlt += cmbPPT.getSelectedItem().toString();
	                	sqlmlt += ",";
	                	sqlmlt += (chkDAB.isChecked() == true ? 1 : 0);
	                	sqlmlt += ",";
	                	sqlmlt += (chkTR.isChecked() == true ? 1 : 0);
	                	sqlmlt += ",";
	                	sqlmlt += "'','','','')";
	            		
	                	db.execSQL(sqlmlt);
	                	
	    	        	// Calculate Premium
	    	        	prcRiskCoverBased();
	    	        	
	    	        	// Open the report options screen
	    	        	Intent intent = new Intent(JeevanPartner.this, JeevanPartnerReportOptions.class);
	    				//Use below line to pass some extra value to 2nd activity
	    	    		intent.putExtra("QuoNo", iPrimeKey);
	    	    		startActivityForResult(intent, 0);
	    	    		//Add sliding animation
	    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	                	
	            	}
	            	catch(Exception ex )
	            	{
	            		// Any parse or SQL failure in the steps above stops the remaining steps
	            		// and shows the exception text.
	            		Toast.makeText(getBaseContext(), ex.toString(),Toast.LENGTH_LONG).show();
	            	}
	            }
	        });
			
		}
		
		/**
		 * Check the entered age against the plan's age limits
		 */
		public boolean fnCheckValuesAge(String PlanNo)
		{
			// Takes MinAge and MaxAge from the first PlanMaster row for the plan. With no row both
			// stay 0, so any age above 0 fails the maximum check below.
			String sql = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='" + PlanNo + "'";
			Cursor cr1 = dbMaster.rawQuery(sql, null);

			int FMinAge = 0;
			int FMaxAge = 0;
			if (cr1.getCount() < 1) {
				Toast.makeText(getBaseContext(), "findDetails",
						Toast.LENGTH_SHORT).show();
			} else {
				cr1.moveToFirst();
				// The break makes this run once and read only the first row.
				while (cr1 != null) {
					FMinAge = Integer.parseInt(cr1.getString(0));
					FMaxAge = Integer.parseInt(cr1.getString(1));
					break;

				}
			}
			// Parses the button text by fixed positions: day 0 to 2, month 3 to 5, year 6 to 10.
			// This matches the dd-MM-yyyy layout written by updateDisplay and prcChange.
			int fsDay   = Integer.parseInt(DOBDate.getText().toString().substring(0, 2));
			int fsMonth = Integer.parseInt(DOBDate.getText().toString().substring(3, 5));
			int fsYear  = Integer.parseInt(DOBDate.getText().toString().substring(6, 10));
			
			//Get the current date
			final Calendar cal2 = Calendar.getInstance();

			int fsYear2 = cal2.get(Calendar.YEAR);
			int fsMonth2 = cal2.get(Calendar.MONTH) + 1;
			int fsDay2 = cal2.get(Calendar.DAY_OF_MONTH);
			
			
			
			
			if (fsYear2 == fsYear){
				fsYear = fsYear - Integer.parseInt(txtAge.getText().toString());
				fsYear2 = fsYear;
			}
			// Age from the date on the button to today, computed by the plan's rule, is what gets
			// checked against the limits, not the typed age.
			int iAge = clsfunctions.fn2DateBetweenAge(dbMaster, java.sql.Date.valueOf(fsYear + "-" + fsMonth + "-" + fsDay)
					, java.sql.Date.valueOf(fsYear2 + "-" + fsMonth2 + "-" + fsDay2)
					,Planid);
			
			
			
			
			
			
			if (txtAge.getText().length() == 0) {
				Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG)
						.show();
				return false;
			}
			if (iAge < FMinAge) {
				// Plans 817 and 834 get a message in days. The single bar evaluates both sides but
				// gives the same result as ||.
				if (PlanNo.contains("817") |  PlanNo.contains("834") ) {
					Toast.makeText(getBaseContext(),
							"Minimum Age should be 90 days", Toast.LENGTH_LONG).show();
				} else {
					
					
					Toast.makeText(getBaseContext(),
							"Minimum Age should be " + FMinAge, Toast.LENGTH_LONG)
							.show();
				}
				return false; 
			} 
			else if (iAge > FMaxAge) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be " + FMaxAge, Toast.LENGTH_LONG)
						.show();
				return false;
			}
			
			return true;
		}
		
		
		/**
		 * Validate the form
		 */
		public boolean fnCheckValues(String PlanNo)
		{
			// Empty checks come before each parseInt so an empty field gets a message rather than
			// an exception. Non-numeric text still throws and is caught in the Next handler.
			if (txtLifeAssured.getText().toString().length() == 0)
			{
				Toast.makeText(getBaseContext(), "Enter Life Assured Name", Toast.LENGTH_LONG).show();
    			return false;
			}
			if (txtAge.getText().toString().length() == 0)
			{
				Toast.makeText(getBaseContext(), "Enter Life Assured Age", Toast.LENGTH_LONG).show();
    			return false;
			}	
			// Accepted ages are 18 to 50 inclusive; 51 and 17 are both rejected.
			if (Integer.parseInt(txtAge.getText().toString())  > 50)
			{
				Toast.makeText(getBaseContext(), "Enter Life Assured Age below Age 50", Toast.LENGTH_LONG).show();
    			return false;
			}	
			if (Integer.parseInt(txtAge.getText().toString())  < 18)
			{
				Toast.makeText(getBaseContext(), "Enter Life Assured Age Greater than 17", Toast.LENGTH_LONG).show();
    			return false;
			}	
			if (txtPensionAmount.getText().toString().length() == 0)
			{
				Toast.makeText(getBaseContext(), "Enter Yearly Gift Amount", Toast.LENGTH_LONG).show();
    			return false;
			}	
			// The yearly amount must be at least 16000; 15999 is rejected and 16000 passes.
			if (Integer.parseInt(txtPensionAmount.getText().toString())  < 16000)
			{
				Toast.makeText(getBaseContext(), "Enter Yearly Gift Amount Greater than 16000", Toast.LENGTH_LONG).show();
    			return false;
			}	
			
			return true;
		}
		
		//Date picker dialog used for selecting the date of birth
		@Override
		protected Dialog onCreateDialog(int id) {
				
				switch (id) {
				case DATE_DIALOG_ID:
					System.out.println(mYear + "="  + mMonth + "=" +mDay);
					// The picker opens on the stored date of birth, which prcChange has moved to
					// the year implied by the typed age.
					return new DatePickerDialog(this, mDateSetListenerDOB, mYear, mMonth, mDay);
				}
				return null;
		  }
			
			//Update text box with selected date
			private void updateDisplay() {
				// Zero-pads day and one-based month to two digits and adds a trailing space. mDay
				// 5 and mMonth 0 give "05-01-" followed by the year, keeping the fixed positions
				// fnCheckValuesAge reads.
				String day = "" + mDay;
				if(day.length() == 1)
					day = "0" + day;
				String month = "" + (mMonth+1);
				if(month.length() == 1)
					month = "0" + month;
				DOBDate.setText(day + "-" + month + "-" + mYear +" ");
				
			}
			private void prcChange() {
				// An empty age leaves the date and the term list as they are, so clearing the
				// field does not throw in parseInt.
				if (txtAge.getText().length() <1) return;
				final Calendar c = Calendar.getInstance();
				int cYear = c.get(Calendar.YEAR);
				
				
				String day = "" + mDay;
				if(day.length() == 1)
					day = "0" + day;
				String month = "" + (mMonth+1);
				if(month.length() == 1)
					month = "0" + month;
				// Only the year is moved to the current year minus the age; the picked day and
				// month are kept. The button text here has no trailing space.
				mYear = cYear - Integer.parseInt(txtAge.getText().toString());
				DOBDate.setText(day + "-" + month + "-" + (cYear - Integer.parseInt(txtAge.getText().toString())));
				
				//Policy Terms
				arrayPPT.clear();
				// A term is offered only when age plus term falls between 30 and 70. Age 45 gives
				// 60, 65 and 70 for 15, 20 and 25, while 30 gives 75 and is dropped, leaving 15,
				// 20 and 25. The & on booleans behaves like && here.
				if ( (Integer.parseInt(txtAge.getText().toString())  + 15 >= 30 ) &(Integer.parseInt(txtAge.getText().toString())  + 15 <= 70 )) arrayPPT.add("15");
				if ( (Integer.parseInt(txtAge.getText().toString())  + 20 >= 30 ) &(Integer.parseInt(txtAge.getText().toString())  + 20 <= 70 )) arrayPPT.add("20");
				if ( (Integer.parseInt(txtAge.getText().toString())  + 25 >= 30 ) &(Integer.parseInt(txtAge.getText().toString())  + 25 <= 70 )) arrayPPT.add("25");
				if ( (Integer.parseInt(txtAge.getText().toString())  + 30 >= 30 ) &(Integer.parseInt(txtAge.getText().toString())  + 30 <= 70 )) arrayPPT.add("30");
				 // A new adapter resets the spinner to its first item each time the age changes.
				 adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayPPT);
		 			adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 			cmbPPT.setAdapter(adapterPPT);
	     			 
			}
			
			/**
			 * Calculate Premium
			 */
			private void prcRiskCoverBased() {
				try  {	
					// Get current date
					final Calendar c = Calendar.getInstance();
					int cYear = c.get(Calendar.YEAR);
					int cMonth = c.get(Calendar.MONTH) + 1;
					int cDay = c.get(Calendar.DAY_OF_MONTH);

					// Current Date
					java.util.Date  utilCD = new SimpleDateFormat("MM/dd/yyyy").parse(cMonth + "/" + cDay + "/" + cYear);
					
					int iAge = Integer.parseInt(txtAge.getText().toString());
					int iCovAge = iAge;
					// The sum assured is the yearly amount times 100 divided by 8, in integer
					// arithmetic. 20000 gives 250000. Amounts above 21474836 overflow the int
					// product.
					int iSA = Integer.parseInt(txtPensionAmount.getText().toString()) *100/8;
					
					int iADDB = 0;
					int iTermRider = 0;
					
					
					// A ticked rider takes the basic sum assured as its cover; an unticked one
					// stays 0. A zero makes the rider rows below be skipped and is passed as zero
					// to the premium calls.
					if (chkDAB.isChecked())
					{	
						iADDB = iSA;
					}
					if (chkTR.isChecked())
					{	
						iTermRider  = iSA;
					}
					
					// The term runs to age 100, so age 30 gives a term of 70. The paying term
					// comes from the spinner.
					int iTerm = 100 - iCovAge;
					int iPTerm = Integer.parseInt(cmbPPT.getSelectedItem().toString());
					
					double iSTaxRate = 0;
					double iPremiumTotal = 0;
					double iPremiumYly = 0;
					double iPremiumHly = 0;
					double iPremiumQly = 0;
					double iPremiumMly = 0;
					int iBonusREmp = 0;
					int iFAB = 0;
					String Strsql = "";
						
					// The returned rate is treated as a percentage: premiums below are multiplied
					// by it and divided by 100.
					iSTaxRate = gc.prcSTaxPercentage("945", 1);	
					
					// Bonus Rate
					
					Strsql = Strsql + "SELECT BonusRate FROM PlanMaster "
					+ "INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode "
					+ "WHERE PlanNo='945'"
					+ " AND FrmSA<=" + iSA 
					+ " AND (ToSA>=" + iSA + " Or ToSA is null)";
					
					Strsql = Strsql + " AND FrmTerm<=" + iPTerm;
					Strsql = Strsql + " AND ToTerm>=" + iPTerm;
							
					Strsql = Strsql + " AND (FrmAge<='" + iCovAge + "' Or FrmAge is null) And (ToAge>='" + iCovAge + "' Or ToAge is null)";

					iBonusREmp = (int) clsfunctions.GETSINGLEDbl(dbMaster, Strsql);	

					Strsql = "";
					// FAB bands are matched on sum assured and on the full term, not the paying
					// term.
					Strsql = Strsql + "SELECT Rate FROM PlanMaster "
					+ "INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode "
					+ " WHERE PlanMaster.PlanNo='945'"
					+ " And SAFrom<=" + iSA
					+ " And (SATo is null Or SATo>=";
					Strsql = Strsql + iSA;
					Strsql = Strsql + ") And PremiumPaidFrom<='" + iTerm
					+ "' And (PremiumPaidTo>='" + iTerm + "' Or PremiumPaidTo is null)";
							
					iFAB = (int) clsfunctions.GETSINGLEDbl(dbMaster, Strsql);	
					
					Strsql = "";
					
					//Basic Premium without riders
					iPremiumTotal = (Math.round(gc.fnCalcPremium(dbMaster, 945,  
							iTerm,  
							iPTerm,  
							iCovAge,  
							0,  
							0,  
							iSA,  
							0,  
							0,  
							iBonusREmp,  
							iFAB,  
							"Y",  
							0,
							false, false, false, 0, false,0,false, 0,0)));

					
					
					//Basic Premium + ADDR + TR, Yearly
					double dblTotPremium = (Math.round(gc.fnCalcPremium(dbMaster, 945,  
							iTerm,  
							iPTerm,  
							iCovAge,  
							0,  
							0,  
							iSA,  
							0,  
							iADDB,  
							iBonusREmp,  
							iFAB,  
							"Y",  
							iTermRider,
							false, false, false, 0, false,0,false, 0,0)));
					
					//Half Yearly
					double dblTotPremiumH = (Math.round(gc.fnCalcPremium(dbMaster, 945,  
							iTerm,  
							iPTerm,  
							iCovAge,  
							0,  
							0,  
							iSA,  
							0,  
							iADDB,  
							iBonusREmp,  
							iFAB,  
							"H",  
							iTermRider,
							false, false, false, 0, false,0,false, 0,0)));
					
					// Quarterly
					double dblTotPremiumQ = (Math.round(gc.fnCalcPremium(dbMaster, 945,  
							iTerm,  
							iPTerm,  
							iCovAge,  
							0,  
							0,  
							iSA,  
							0,  
							iADDB,  
							iBonusREmp,  
							iFAB,  
							"Q",  
							iTermRider,
							false, false, false, 0, false,0,false, 0,0)));

					// Monthly
					double dblTotPremiumM = (Math.round(gc.fnCalcPremium(dbMaster, 945,  
							iTerm,  
							iPTerm,  
							iCovAge,  
							0,  
							0,  
							iSA,  
							0,  
							iADDB,  
							iBonusREmp,  
							iFAB,  
							"M",  
							iTermRider,
							false, false, false, 0, false,0,false, 0,0)));

					

					// Rider
					double iPremiumATPD = 0;
					
					// Rider rows carry 1,1 for the accident rider and 1,2 for the term rider. They
					// are added only when ticked, after the Next handler has deleted this key's
					// old riders.
					if (iADDB >0)
						{
						iPremiumATPD = gc.fnGetADDB(dbMaster, 945, iSA, iADDB, iTerm, iPTerm, iCovAge);
								db.execSQL("Insert into PRJeevanPartnerRiders " + "Values(" + iPrimeKey + "," + "1,1," + iADDB + "," + iTerm + "," + iPTerm + "," + iPremiumATPD  + ",'')");
						}
					
					double iPremiumTR = 0;
					if (iTermRider >0)
						{
						// The term rider premium is derived from the yearly total that already
						// includes both riders.
						iPremiumTR = gc.fnTermRider(dbMaster, iAge, 
										945, 
										iTerm,
										iPTerm, 
										iSA,
										dblTotPremium,
										"Y");
							db.execSQL("Insert into PRJeevanPartnerRiders " + "Values(" + iPrimeKey + "," + "1,2," + iTermRider + "," + iTerm + "," + iPTerm + "," + iPremiumTR   + ",'')");
						}
						

					double iPremiumAllTR = Math.round(iPremiumATPD + iPremiumTR);
						
					// Premium for each payment mode including service tax
					double iSTax = dblTotPremium * iSTaxRate /100;
					iPremiumYly = Math.round(dblTotPremium + iSTax);
					iSTax = dblTotPremiumH * iSTaxRate /100;
					iPremiumHly = Math.round(dblTotPremiumH + iSTax);
					iSTax = dblTotPremiumQ * iSTaxRate /100;
					iPremiumQly = Math.round(dblTotPremiumQ + iSTax);
					iSTax = dblTotPremiumM * iSTaxRate /100;
					iPremiumMly = Math.round(dblTotPremiumM + iSTax);
					
					// Total of basic premium and riders including service tax
					double iSTaxTotal = (iPremiumTotal + iPremiumAllTR) * iSTaxRate /100;
					
					// The rounded basic plus riders and the rounded tax are added separately.
					// Basic 10000 and riders 500 at rate 3 give 10500 + 315 = 10815.
					double iTotalPremium = Math.round(Math.round(iPremiumTotal + iPremiumAllTR) + Math.round(iSTaxTotal));
					
					long ReturnAmount = 0;
					

					
					//Function to calculate LIC return amount
					ReturnAmount = Math.round(gc.fnReturnsLIC(dbMaster, (double) iBonusREmp,
							iTerm,
							iAge, 
							945, 
							iTerm,
							iPTerm,
							"Y",
							iSA,
							iADDB,
							0,
							0,
							false, false, false,
							iPremiumTotal,
							iFAB,
							0,
							"",
							0,
							0.0).doubleValue());
					

					
					Strsql = "";
					// The 28 values match the 28 listed columns one-to-one by position. A new
					// column needs its value at the same position.
					Strsql  ="Insert into PRJeevanPartnerPlans" + 
						  		"(JP_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode," +
						  		"SumAssured,BasicPrem,SertaxRate,SertaxRateAmt," +
						  		"TotalPremium,RiderTotalPremium,RiderAllTotal," +
						  		"PremiumYly,PremiumHly,PremiumQly,PremiumMly," +
						  		"PremiumECSSS,PremiumSingle," +
						  		"AnnuOpti,AnnuMode,NCO,AnnuAmt," +
						  		"Maturity,BonusRate,FAB, MatuInstYear) " +
						  		" Values(" +
						  		iPrimeKey + "," +
								"1," + 
								"'" + clsfunctions.fnDatetoString(utilCD) + "'," +
								"945," + 
								iTerm + "," + /*Term*/ 
								iPTerm + /*PTerm*/ 
								",'" + "Y" + "'," +  /*payMode*/	
								iSA + "," +
								Math.round(iPremiumTotal) + "," +
								iSTaxRate + "," +
								Math.round(iSTaxTotal) + ", " +
								 
								Math.round(iTotalPremium) + "," +
						  		Math.round(iPremiumAllTR) + "," + 
								Math.round(iPremiumYly) + "," + 
								Math.round(iPremiumYly) + "," +
								Math.round(iPremiumHly) + "," +
								Math.round(iPremiumQly) + "," + Math.round(iPremiumMly) + "," + "0" + "," + "0" + "," +
								"0" + "," + "'" + "" + "'" + "," + "0" + "," + "0" + "," + ReturnAmount + "," +
								iBonusREmp + "," +
								iFAB + "," +
								"1" + 
								")";
					db.execSQL(Strsql);
					
				} catch (Exception e) {
					// Rider rows inserted before a failure stay in the table, and the caller
					// continues to open the report screen.
					Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_SHORT).show();
				}
				
				
			}
			
			
			/**
			 * Open the database
			 */
			private void connectDb()
			{
				

				// The file sits under the app's fixed data directory. An open failure is only
				// printed and leaves db null, so later queries on it throw.
				String myPath = DB_PATH + DB_NAME;
				try 
				{
					db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
					System.out.println("db open");	
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			private void connectDbMaster()
			{
				

				String myPath = DB_PATH + MASTER_DB;
				try 
				{
					// Opened read-only; this screen only queries the master tables.
					dbMaster = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
					System.out.println("db open");	
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			/**
			 * Both the on-screen back arrow and the hardware back key close the databases here
			 * before finishing.
			 */
			private void goBack()
			{
				db.close	();
				dbMaster.close();
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
			@Override
	         public boolean onKeyUp(int keyCode, KeyEvent event) {
	             // Returning true consumes the back key, so the default handling does not finish
	             // the activity a second time.
	             if (keyCode == KeyEvent.KEYCODE_BACK) {
	            	 goBack();
	                  return true;
	             }

	             return super.onKeyUp(keyCode, event);
	         }
			
			/**
	    	 * Load the saved quotation into the input fields
	    	 */
	    	void prcGetdata()
	    	{
	    		
	    		// Check for Records
				Cursor cr = db.rawQuery("Select * from PRJeevanPartner Where PrimeKey=" + iPrimeKey, null);
				int rowcount = cr.getCount();
				
				cr.moveToFirst();
				if (rowcount  < 1) return;
				
				//PersonsKey
				Cursor crPerson = db.rawQuery("SELECT * FROM Persons Where PrimeKey=" + cr.getString(2), null);
    			crPerson.moveToFirst();
    			 
    			while (!crPerson.isAfterLast()) {
    				
    				txtLifeAssured.setText(crPerson.getString(4));
    				// Setting the age fires the watcher, and the direct prcChange call rebuilds
    				// the term list again. The date of birth is set after it because prcChange
    				// overwrites the button from the age.
    				txtAge.setText(crPerson.getString(8));
    				prcChange();
    				DOBDate.setText(ds.ConvertToDate(crPerson.getString(6)));
    				
					crPerson.moveToNext();
    			}
    			crPerson.close();
    			
    			txtPensionAmount.setText(cr.getString(3));
    			
    			// The position is looked up in the adapter prcChange just built for this age,
    			// using the term stored in column 4.
    			int spinnerPos = adapterPPT.getPosition(cr.getString(4));
    			cmbPPT.setSelection(spinnerPos);
    			
    			// Flags were stored as 1 or 0, so any text without a 0 counts as ticked.
    			chkDAB.setChecked(cr.getString(5).contains("0") ?  false :true);
    			chkTR.setChecked(cr.getString(6).contains("0") ?  false :true);
	    		
	    	}

			@Override
			protected void attachBaseContext(Context context) {
				// Every resource lookup, including the layout in onCreate, goes through the
				// context returned by LocaleHelper.onAttach.
				super.attachBaseContext(LocaleHelper.onAttach(context));
			}
			
}
