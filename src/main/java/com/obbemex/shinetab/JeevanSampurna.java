/*
 * Runs one quotation-entry screen: it collects the life assured's name, age or date of birth, a
 * retirement fund target, a yearly pension, a premium paying term, an annuity option and rider
 * choices, then saves a quotation and opens the report screen. Two SQLite handles are shared by
 * every method: db holds the quotation, proposer and rider rows, and dbMaster holds plan, bonus,
 * FAB and annuity tables. Typing an age runs prcChange, which derives the DOB text and rebuilds
 * the term list. Proceed validates, replaces the header row keyed by iPrimeKey, and calls
 * prcRiskCoverBased to write two plan rows and their riders. In edit mode, prcGetdata reloads a
 * saved quotation.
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

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class JeevanSampurna extends Activity {

	/**
	 * The age box is the input that drives the form: its watcher rebuilds cmbPPT and rewrites the
	 * DOB button text.
	 */
	EditText txtAge, txtLifeAssured, txtRetirementFundAmount, txtPensionAmount;
	
	/**
	 * cmbPPT holds only the terms prcChange finds valid for the current age; cmbAnnuityOption
	 * lists annuity names in the PrimeKey order read from dbMaster.
	 */
	Spinner cmbAnnuityOption, cmbPPT;
	/**
	 * Both database files are opened from this fixed folder by connectDb and connectDbMaster.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private String DB_NAME = "datafile.sqlite";
	private String MASTER_DB = "mrtabledb.sqlite";
	/**
	 * Parallel to arrayAnuity: index i holds the PrimeKey of the annuity name at spinner position
	 * i, so a selected position maps back to a table key.
	 */
	int[] AnnuityOption;
	ArrayList<String> arrayPPT = new ArrayList<String>();
	ArrayList<String> arrayAnuity = new ArrayList<String>();
	ArrayAdapter<String> adapterPPT = null;
	ArrayAdapter<String> adapterAnuity = null;
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsfunctions = new CommonFunctions();
	Button BtnNext;
	GeneralClass gc = new GeneralClass();
	/**
	 * mMonth is 0-based, as Calendar and DatePicker give it; age is only written by findAge.
	 */
	private int mYear, mMonth, mDay, age;
	Button DOBDate;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Key shared by the header, plan and rider rows of one quotation; it comes from the intent in
	 * edit mode, otherwise it is max(PrimeKey)+1.
	 */
	int iPrimeKey;
	CheckBox chkDAB, chkADDB, chkTR;
	/**
	 * Plan number used for the PlanMaster age limits and the client quote number;
	 * prcRiskCoverBased uses its own literal plan numbers.
	 */
	String Planid="915";
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;

	/**
	 * The order is significant: age is worked out first, then the age text is set. Setting txtAge
	 * fires prcChange, which rebuilds the PPT list and rewrites the DOB text and mYear from the age
	 * alone, so the picked year is restored and the button text set after it.
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			findAge();
			txtAge.setText("" + age);
			mYear = year;
			updateDisplay();
		}

		// Leaves age unchanged when the chosen date is after today, so onDateSet then shows the
		// previous age.
		private void findAge() {
			Calendar today = Calendar.getInstance();
		    int y2 = today.get(Calendar.YEAR);
		    int m2 = today.get(Calendar.MONTH);
		    int d2 = today.get(Calendar.DATE);
		    Calendar dob = Calendar.getInstance();
		    dob.set(mYear, mMonth+1, mDay);
		    if(dob.after(today)){
		    	Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
		    } else {
				// Both dates are built as yyyy-m-d strings, which java.sql.Date.valueOf accepts
				// without zero padding; the plan number is passed to the age routine along with
				// the master database.
				age = clsfunctions.fn2DateBetweenAge(dbMaster, Date.valueOf(mYear + "-" + (mMonth+1) + "-" + mDay), Date.valueOf(y2 + "-" + (m2+1) + "-" + d2), Planid);
		    }
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jeevansampurna);
	
		txtAge = (EditText) findViewById(R.id.txtAge);
		DOBDate = (Button) findViewById(R.id.btnDOB);
		txtLifeAssured = (EditText) findViewById(R.id.txtLifeAssured);
		txtRetirementFundAmount = (EditText) findViewById(R.id.txtRetirementFund);
		txtPensionAmount = (EditText) findViewById(R.id.txtPensionAmount);
		cmbAnnuityOption =(Spinner) findViewById(R.id.cmbPensionOption);
		cmbPPT =(Spinner) findViewById(R.id.cmbPPT);
		chkDAB = (CheckBox) findViewById(R.id.chkDAB);
		chkTR = (CheckBox) findViewById(R.id.chkTR);
		chkADDB = (CheckBox) findViewById(R.id.chkADDB);

		// Both handles must be open before prcPensionOptions and prcGetdata, which query them
		// straight away.
		connectDb();
		connectDbMaster();
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		// The intent must carry a Type extra, since contains is called on it directly. New
		// quotations start with today's date on the DOB button; edits keep the stored DOB that
		// prcGetdata sets.
		if (getIntent().getStringExtra("Type").contains("Edit") == false) {
			updateDisplay();
		}
		// The annuity adapter has to exist before prcGetdata, which looks up the saved option's
		// position in it; index 5 is only the default for new entries.
		prcPensionOptions();
		cmbAnnuityOption.setSelection(5);
		if (getIntent().getStringExtra("Type").contains("Edit")==true) {
			// QuoNo arrives as a string here but is passed on to the report screen as an int
			// extra.
			iPrimeKey = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
			prcGetdata();
		} else {
			iPrimeKey = (int) clsfunctions.GETSINGLEDbl(db,"Select max(PrimeKey) From PRAnandUmang") + 1;
		}
		
		DOBDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A managed dialog is created once and reused, so removing it first makes
				// onCreateDialog build a fresh picker that opens on the current mYear, mMonth and
				// mDay.
				removeDialog(DATE_DIALOG_ID);
			    showDialog(DATE_DIALOG_ID);
			}
		});
	
		ImageButton btnBack=(ImageButton) findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
		
		chkDAB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DAB and ADDB are kept mutually exclusive: checking one unchecks the other, while
				// unchecking leaves the other as it is.
				if (chkDAB.isChecked()==true) {
					chkADDB.setChecked(false);
				}
			}
		});

		chkADDB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chkADDB.isChecked()==true) {
					chkDAB.setChecked(false);
				}
			}
		});
		
		txtAge.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Fires on every edit, including text set in code by onDateSet and prcGetdata.
				prcChange();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		txtRetirementFundAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (txtRetirementFundAmount.getText().toString().length()==0) {
					return;
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		BtnNext=(Button) findViewById(R.id.btnProceed);
			BtnNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View src) {
					try {
					// Order matters: fnCheckValues rejects empty or non-numeric age first, so
					// fnCheckValuesAge can parse the age and DOB safely. A parse failure in any
					// later step is caught below and shown as a toast.
					if (fnCheckValues(Planid)==false) {
						return;
					}
					if (fnCheckValuesAge(Planid)==false) {
						return;
					}
						clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
						clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
						clsfunctions.fnSetClientAge(txtAge.getText().toString());
						clsfunctions.fnSetQuoNo(Planid);
						// The proposer's DOB is rebuilt as today's day and month with the year
						// moved back by the typed age, for example age 40 on 15/06/2024 gives
						// 15/06/1984, rather than taken from the DOB button.
						int Years=Integer.parseInt(txtAge.getText().toString());
						 Calendar now =Calendar.getInstance();
						 int year=now.get(Calendar.YEAR);
						 int month=now.get(Calendar.MONTH)+1;
						 int day=now.get(Calendar.DAY_OF_MONTH);
						 SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
						 java.util.Date commdate = sdf.parse(day + "/" + month + "/" + year);
						 java.util.Date DOB = sdf.parse(day + "/" + month + "/" + (year-Years));
						int primeKey=clsfunctions.fnAddProposer(db,txtLifeAssured.getText().toString(),DOB,commdate,"Shine Hariyali" , 0);
						// Clearing all three tables for this key first means saving the same
						// quotation again replaces its rows instead of adding duplicates.
						db.execSQL("Delete From PRAnandUmang Where Primekey=" + iPrimeKey);
						db.execSQL("Delete From PRAnandUmangPlans Where AU_Primekey=" + iPrimeKey);
						db.execSQL("Delete From PRAnandUmangRiders Where AU_Primekey=" + iPrimeKey);
						String query = "Insert into PRAnandUmang Values(";
						// Column order must match prcGetdata's reads: key, date, proposer key,
						// pension, fund, annuity key, PPT, rider type, term-rider flag, then four
						// empty text fields.
						query = query + iPrimeKey + ",'" + clsfunctions.fnDatetoString(commdate) + "'," + primeKey + ",";
						query = query + txtPensionAmount.getText().toString() + "," + txtRetirementFundAmount.getText().toString() + ",";
						// The spinner position is turned back into the AnnuityOption key through
						// the parallel array; every age that passes fnCheckValues leaves at least
						// two terms in cmbPPT (age 50 keeps 15 and 20).
						query = query + AnnuityOption[cmbAnnuityOption.getSelectedItemPosition()] + "," + cmbPPT.getSelectedItem().toString() + ",";
						// 0 means no accident rider, 1 DAB, 2 ADDB; DAB is tested first, although
						// the check listeners already stop both from being set.
						int RType=0;
						if (chkDAB.isChecked()==true) {
							RType=1;
						} else if (chkADDB.isChecked()==true) {
							RType=2;
						}
						query = query + "" + RType + "," + (chkTR.isChecked()==true?1:0) + ",'','','','')";
						db.execSQL(query);
						// Must run after the header insert, since it adds the plan and rider rows
						// under the same iPrimeKey.
						prcRiskCoverBased();
						Intent i = new Intent(JeevanSampurna.this,
								JeevanSampurnaReportOptions.class);
						 // sending data to new activity
						 i.putExtra("QuoNo", iPrimeKey);
						 // The report screen reads the quotation key as an int extra named QuoNo.
						 startActivityForResult(i, 0);
						 overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
					 catch(Exception ex) {
						  Toast.makeText(getBaseContext(),ex.toString(),Toast.LENGTH_LONG ).show();
					 }
				}
			});
	
	}
	
	/**
	 * Reads MinAge and MaxAge for the plan, works out an age from the DOB button text and today,
	 * and returns false with a toast when it falls outside that range. If no PlanMaster row
	 * exists, both limits stay 0, so any positive age fails with "Maximum Age should be 0".
	 */
	public boolean fnCheckValuesAge(String PlanNo) {
		String query = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"+PlanNo+"'";
		Cursor cursor = dbMaster.rawQuery(query, null);
		int MinAge=0,MaxAge=0;
		int count1 = cursor.getCount();
		if (count1 < 1) {
			Toast.makeText(getBaseContext(),"findDetails",Toast.LENGTH_SHORT).show();
		} else {
				cursor.moveToFirst();
			if (cursor != null) {
				MinAge=Integer.parseInt(cursor.getString(0));
				MaxAge=Integer.parseInt(cursor.getString(1));
			}
		}
		
		// Fixed substrings assume dd-MM-yyyy layout, as written by updateDisplay and prcChange; a
		// date such as "05-03-1980 " gives day 5, month 3, year 1980.
		int day=Integer.parseInt(DOBDate.getText().toString().substring(0, 2));
		int month=Integer.parseInt(DOBDate.getText().toString().substring(3, 5));
		int year=Integer.parseInt(DOBDate.getText().toString().substring(6, 10));
		
		Calendar now =Calendar.getInstance();
		int CurrentYear=now.get(Calendar.YEAR);
		int CurrentMonth=now.get(Calendar.MONTH)+1;
		int CurrentDay=now.get(Calendar.DAY_OF_MONTH);

		// When the DOB text still shows the current year, year is moved back by the typed age and
		// CurrentYear is set to that same value before the age is computed.
		if (CurrentYear==year)
		{
			year=year-Integer.parseInt(txtAge.getText().toString());
			CurrentYear=year;
		}
		int DOBAge=clsfunctions.fn2DateBetweenAge(dbMaster, Date.valueOf(year + "-" + month + "-" + day), Date.valueOf(CurrentYear + "-" + CurrentMonth + "-" + CurrentDay), Planid);
	
		// In the Proceed path this never fires, because fnCheckValues has already rejected an
		// empty age.
		if (txtAge.getText().length()==0) {
			Toast.makeText(getBaseContext(),"Enter Age", Toast.LENGTH_LONG ).show();
			return false;
		}
		
		if(DOBAge < MinAge)
		{
			// This branch only shows a different message text for plan numbers containing 817 or
			// 834; the screen itself passes 915.
			if (PlanNo.contains("817")|PlanNo.contains("834")) {
				Toast.makeText(getBaseContext(),"Minimum Age should be 90 days",Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(getBaseContext(),"Minimum Age should be " + MinAge,Toast.LENGTH_LONG).show();	
			}           	
			return false;
		}
		else if(DOBAge > MaxAge)
		{
			Toast.makeText(getBaseContext(),"Maximum Age should be " + MaxAge,Toast.LENGTH_LONG).show(); 
			return false;
		}

		
		return true;	
	}
	
	/**
	 * Checks fields in a fixed order and stops at the first failure with a toast: name present,
	 * age 18 to 50, retirement fund at least 100000, pension at least 16000 and a multiple of
	 * 2000. For example, 17000 fails the last test because 17000 % 2000 is 1000. Non-numeric text
	 * throws NumberFormatException, which the caller's catch turns into a toast.
	 */
	public boolean fnCheckValues(String PlanNo) {
		if (txtLifeAssured.getText().toString().length()==0) {
			Toast.makeText(getBaseContext(),"Enter Life Assured Name", Toast.LENGTH_LONG ).show();
			return false;
		} else if (txtAge.getText().toString().length()==0) {
			Toast.makeText(getBaseContext(),"Enter Life Assured Age", Toast.LENGTH_LONG ).show();
			return false;
		} else if (Integer.parseInt(txtAge.getText().toString())>50) {
			Toast.makeText(getBaseContext(),"Enter Life Assured Age below Age 50", Toast.LENGTH_LONG ).show();
			return false;
		} else if (Integer.parseInt(txtAge.getText().toString())<18) {
			Toast.makeText(getBaseContext(),"Enter Life Assured Age Greater than 17", Toast.LENGTH_LONG ).show();
			return false;
		} else if (txtRetirementFundAmount.getText().toString().length()==0) {
			Toast.makeText(getBaseContext(),"Enter Retirement Fund Amount", Toast.LENGTH_LONG ).show();
			return false;
		} else if (Integer.parseInt(txtRetirementFundAmount.getText().toString())<100000) {
			Toast.makeText(getBaseContext(),"Enter Retirement Fund required greater than 100000", Toast.LENGTH_LONG ).show();
			return false;
		} else if (txtPensionAmount.getText().toString().length()==0) {
			Toast.makeText(getBaseContext(),"Enter Yearly Pension Amount", Toast.LENGTH_LONG ).show();
			return false;
		} else if (Integer.parseInt(txtPensionAmount.getText().toString())<16000) {
			Toast.makeText(getBaseContext(),"Enter Yearly Pension Amount Greater than 16000", Toast.LENGTH_LONG ).show();
			return false;
		} else if (Integer.parseInt(txtPensionAmount.getText().toString())%2000!=0) {
			Toast.makeText(getBaseContext(),"Enter Yearly Pension Amount should be multiple of 2000", Toast.LENGTH_LONG ).show();
			return false;
		}
		return true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				System.out.println(mYear + "=" + mMonth + "="	+ mDay);
				// The picker opens on the fields' current values, which prcChange may have shifted
				// back by the typed age.
				return new DatePickerDialog(this, mDateSetListenerDOB, mYear, mMonth, mDay);
		}	
		return null;
	}

	private void updateDisplay() {
	        String strDay = ""+mDay;
	        if (strDay.length()==1) { strDay="0" + strDay; }
	        String strMonth = ""+(mMonth + 1);
	        if (strMonth.length()==1) { strMonth="0" + strMonth; }
		// Produces dd-MM-yyyy followed by a space, for example mDay 5, mMonth 2, mYear 1980 gives
		// "05-03-1980 ".
		DOBDate.setText(
	            new StringBuilder()
	                    // Month is 0 based so add 1
					    .append(strDay).append("-")
	                    .append(strMonth).append("-")
	                    .append(mYear).append(" "));

	}
	
	/**
	 * Derives the DOB year as this year minus the typed age, keeping mDay and mMonth, and stores
	 * it in mYear so the next date picker opens there. It also lists each term from 15, 20, 25 and
	 * 30 whose end age, age plus term, lies within 30 to 70. For age 45, the end ages are 60, 65,
	 * 70 and 75, so 15, 20 and 25 are offered. For age 18, all four are offered.
	 */
	private void prcChange() {
		if (txtAge.getText().length()<1) {
			return;
		}
		Calendar now =Calendar.getInstance();
		int year=now.get(Calendar.YEAR);
		String strDay="" + mDay;
		if (strDay.length()==1) {
			strDay = "0" + strDay;
		}
		String strMonth="" + (mMonth+1);
		if (strMonth.length()==1) {
			strMonth = "0" + strMonth;
		}
		mYear = year-Integer.parseInt(txtAge.getText().toString());
		
		DOBDate.setText(strDay + "-" + strMonth + "-" + (year-Integer.parseInt(txtAge.getText().toString())));
		arrayPPT.clear();
		// Both sides of the single & are evaluated; non-numeric age text throws here from inside
		// the text watcher.
		if ((Integer.parseInt(txtAge.getText().toString())+15>=30) & (Integer.parseInt(txtAge.getText().toString())+15<=70)) {
			arrayPPT.add("15");
		}
		if ((Integer.parseInt(txtAge.getText().toString())+20>=30) & (Integer.parseInt(txtAge.getText().toString())+20<=70)) {
			arrayPPT.add("20");
		}
		if ((Integer.parseInt(txtAge.getText().toString())+25>=30) & (Integer.parseInt(txtAge.getText().toString())+25<=70)) {
			arrayPPT.add("25");
		}
		if ((Integer.parseInt(txtAge.getText().toString())+30>=30) & (Integer.parseInt(txtAge.getText().toString())+30<=70)) {
			arrayPPT.add("30");
		}
		// A new adapter is set on every call, so the term selection falls back to the first item;
		// prcGetdata sets the saved term after this call.
		adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayPPT);
		adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbPPT.setAdapter(adapterPPT);
	}
	
	/**
	 * Fills the annuity spinner from dbMaster in PrimeKey order and records each key in
	 * AnnuityOption at the same index. An empty table only shows a toast and leaves the spinner
	 * empty.
	 */
	private void prcPensionOptions() {
		int count1;
		String query = "SELECT PrimeKey,AnnuityOption FROM AnnuityOption Order By PrimeKey";
		Cursor cursor = dbMaster.rawQuery(query, null);
		count1 = cursor.getCount();
		if (count1 < 1) 
		{
			Toast.makeText(getBaseContext(),"Annuity Not Found" , Toast.LENGTH_SHORT).show();
			arrayAnuity.clear();
		} else {
			if (cursor != null) {
				int x=0;
				arrayAnuity.clear();
				AnnuityOption = new int[count1];
				cursor.moveToFirst();
				for (int i = 0; i<count1; i++) {
					AnnuityOption[x]=Integer.parseInt(cursor.getString(0));
					arrayAnuity.add(cursor.getString(1));
					x=x+1;
					cursor.moveToNext();
				}
			}
		}
		adapterAnuity = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayAnuity);
		adapterAnuity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbAnnuityOption.setAdapter(adapterAnuity);

	}
	
	/**
	 * Writes two plan rows for iPrimeKey, each with its riders. Row 1 uses plan 915 with term
	 * equal to PPT, and its sum assured is raised until projected returns exceed the retirement
	 * fund. Row 2 uses plan 945 with a sum assured sized from the yearly pension. Any failure is
	 * caught and shown as a toast.
	 */
	private void prcRiskCoverBased() {
		try {
			Calendar now =Calendar.getInstance();
			int year=now.get(Calendar.YEAR);
			int month=now.get(Calendar.MONTH)+1;
			int day=now.get(Calendar.DAY_OF_MONTH);
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
			java.util.Date CommDate = sdf1.parse(month + "/" + day + "/" + year);
			int entryAge=Integer.parseInt( txtAge.getText().toString());
			int PPT=Integer.parseInt( cmbPPT.getSelectedItem().toString());
			int Term=Integer.parseInt( cmbPPT.getSelectedItem().toString());
			
			double BasicPrem=0,sTaxPer=0;
			// The search starts at a sum assured of 100000, and BonusRate and FAB are 0 for the
			// first premium and returns estimate.
			long SA=100000,Returns=0,DABSA=0,ADDBSA=0,TermSA=0;
			int PlanNo=915;
			int BonusRate=0;
			int FAB=0;
			String PayMode="";
			// Raise the sum assured until the maturity returns reach the retirement fund
			while (Returns<Long.parseLong(txtRetirementFundAmount.getText().toString())) {
				if (chkDAB.isChecked()==true) {
					DABSA=SA;
				} else {
					DABSA=0;
				}
				if (chkADDB.isChecked()==true) {
					ADDBSA=SA;
				} else {
					ADDBSA=0;
				}
				if (chkTR.isChecked()==true) {
					TermSA=SA;
				} else {
					TermSA=0;
				}
				BasicPrem=Math.round(gc.fnCalcPremium(dbMaster,PlanNo,Term,PPT,entryAge,0,0,SA,0,0,BonusRate,FAB,"Y",0,false,false,false,0,false,0,false,0,0));
				Returns=Math.round(gc.fnReturnsLIC(dbMaster,(double)BonusRate,Term,entryAge,PlanNo,Term,PPT,"Y",SA,DABSA, 0, 0L, false, false, false, BasicPrem, FAB, 0L, "", 0, 0.0).doubleValue());
				// Breaks before the increment, so SA, BasicPrem and Returns stay matched for the
				// plan row.
				if (Returns>Long.parseLong(txtRetirementFundAmount.getText().toString())) {
					break;
				}
				// Steps by 5000. For example, a fund of 500000 with returns of 480000 at SA 100000
				// moves to 105000, and the bonus and FAB rates are then fetched again for the new
				// SA band and term.
				SA=SA+5000;

				String query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='" + PlanNo + "' AND FrmSA<=" + SA + " AND (ToSA>=" + SA + " Or ToSA is null)";
				query = query + " AND FrmTerm<=" + Term + " AND ToTerm>=" + Term;
				BonusRate=(int) clsfunctions.GETSINGLEDbl(dbMaster, query);
				
				query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='" + PlanNo + "' And SAFrom<=" + SA + " And (SATo is null Or SATo>=" + SA + ")";
				query = query + " And PremiumPaidFrom<='" + Term + "' And (PremiumPaidTo>='" + Term + "' Or PremiumPaidTo is null)";
				FAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, query);
			}
			String qry;

			sTaxPer=gc.prcSTaxPercentage(""+PlanNo, 1);
			PayMode="Y";
	    	double PremiumYly=Math.round(gc.fnCalcPremium(dbMaster,PlanNo,Term,PPT,entryAge,0,0,SA,DABSA,ADDBSA,(double)BonusRate,FAB,PayMode,TermSA,false,false,false,0,false,0,false,0,0));
			double PremiumHly=Math.round(gc.fnCalcPremium(dbMaster,PlanNo,Term,PPT,entryAge,0,0,SA,DABSA,ADDBSA,(double)BonusRate,FAB,"H",TermSA,false,false,false,0,false,0,false,0,0));
	    	double PremiumQly=Math.round(gc.fnCalcPremium(dbMaster,PlanNo,Term,PPT,entryAge,0,0,SA,DABSA,ADDBSA,(double)BonusRate,FAB,"Q",TermSA,false,false,false,0,false,0,false, 0, 0));
	    	double PremiumMly=Math.round(gc.fnCalcPremium(dbMaster,PlanNo,Term,PPT,entryAge,0,0,SA,DABSA,ADDBSA,(double)BonusRate,FAB,"M",TermSA,false,false,false,0,false,0,false, 0, 0));
			
			double DABPremium=0,ADDBPremium=0,TermAmount=0;
	    	long TotalRider=0;
	    	// Rider rows carry the plan row's QuotID (1 here) and a rider code this code uses: 6
	    	// for DAB, 1 for ADDB and 2 for the term rider.
	    	if (DABSA>0) {
	    		DABPremium=gc.fnGetDAB(PlanNo,SA,DABSA,Term,PPT,entryAge);
	    		qry = "Insert into PRAnandUmangRiders Values(" + iPrimeKey;
	    		qry = qry + ",1,6," + DABSA + "," + Term + "," + PPT + "," + DABPremium + ",'')";
	    		db.execSQL(qry);
	    	}
	    	if (ADDBSA>0) {
	    		ADDBPremium=gc.fnGetADDB(dbMaster,PlanNo,SA,ADDBSA,Term,PPT,entryAge);
	    		qry = "Insert into PRAnandUmangRiders Values(" + iPrimeKey;
	    		qry = qry + ",1,1," + ADDBSA + "," + Term + "," + PPT + "," + ADDBPremium + ",'')";
	    		db.execSQL(qry);
	    	}
	    	if (TermSA>0) {
	    		// The term rider premium is based on the yearly premium with riders, so PremiumYly
	    		// must be computed before it.
	    		TermAmount=gc.fnTermRider(dbMaster,entryAge,PlanNo,Term,PPT,SA,PremiumYly,PayMode);
	    		qry = "Insert into PRAnandUmangRiders Values(" + iPrimeKey;
	    		qry = qry + ",1,2," + TermSA + "," + Term + "," + PPT + "," + TermAmount + ",'')";
	    		db.execSQL(qry);
	    	}
	    	TotalRider=Math.round(DABPremium+TermAmount+ADDBPremium);
	    	// Each mode's total adds the service tax percentage and rounds. For example, a yearly
	    	// premium of 10000 at 3.5 percent gives 350 and a total of 10350.
	    	double SertaxRateAmtyly=PremiumYly*sTaxPer/100;
			double TotalPremiumyly=Math.round(PremiumYly+SertaxRateAmtyly);
			double SertaxRateAmtHly=PremiumHly*sTaxPer/100;
			double TotalPremiumHly=Math.round(PremiumHly+SertaxRateAmtHly);
			double SertaxRateAmtQly=PremiumQly*sTaxPer/100;
			double TotalPremiumQly=Math.round(PremiumQly+SertaxRateAmtQly);
			double SertaxRateAmtMly=PremiumMly*sTaxPer/100;
			double TotalPremiumMly=Math.round(PremiumMly+SertaxRateAmtMly);
			// The overall total uses the rider-free BasicPrem plus rider premiums, not PremiumYly.
			double TotalPremium=BasicPrem+TotalRider;
			
	    	double SertaxRateAmt=TotalPremium*sTaxPer/100;
			double TotalPremium1=Math.round(Math.round(TotalPremium)+Math.round(SertaxRateAmt));
			qry = "insert into PRAnandUmangPlans (AU_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,";
			qry = qry + "SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,";
			qry = qry + "PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,";
			// QuotID 1 marks this first plan row; the yearly total is written to both
			// TotalPremium-related yearly columns as listed.
			qry = qry + "NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(" + iPrimeKey + ",1," ;
			qry = qry + "'" + clsfunctions.fnDatetoString(CommDate) + "'," + PlanNo + "," + Term +","+ PPT + ",'Y'," + SA + ",";
			qry = qry + Math.round(BasicPrem) + "," + sTaxPer + "," + Math.round(SertaxRateAmt);
			qry = qry + "," + Math.round(TotalPremium1) + "," + TotalRider + "," + Math.round(TotalPremiumyly);
			qry = qry + "," + Math.round(TotalPremiumyly) + "," + Math.round(TotalPremiumHly) + "," + Math.round(TotalPremiumQly);
			qry = qry + "," + Math.round(TotalPremiumMly) + ",0,0,0,";
			qry = qry + "'',0,0";
			qry = qry + "," + Returns + "," + BonusRate + "," + FAB;
			qry = qry + ",1)";
			db.execSQL(qry);
			// Sum assured of the pension plan, with the yearly pension taken as 8% of it
			SA=(Long.parseLong(txtPensionAmount.getText().toString())*100/8);
			
			if (chkDAB.isChecked()==true) {
				// Rider sums assured for the pension plan follow the new SA.
				DABSA=(int)SA;
			} else {
				DABSA=0;
			}
			if (chkADDB.isChecked()==true) {
				ADDBSA=(int)SA;
			} else {
				ADDBSA=0;
			}
			if (chkTR.isChecked()==true) {
				TermSA=(int)SA;
			} else {
				TermSA=0;
			}

			// The term runs to age 100, for example entry age 40 gives a term of 60, while PPT is
			// the chosen paying term. The bonus band below is matched on PPT and age, and the FAB
			// band on Term.
			Term=100-entryAge;PlanNo=945;PayMode="Y";
			PPT=Integer.parseInt(cmbPPT.getSelectedItem().toString());
			sTaxPer=gc.prcSTaxPercentage(""+PlanNo, 1);
			String query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='" + PlanNo + "' AND FrmSA<=" + SA + " AND (ToSA>=" + SA + " Or ToSA is null)";
			query = query + " AND FrmTerm<=" + PPT + " AND ToTerm>=" + PPT;
			query = query + " AND (FrmAge<='" + entryAge + "' Or FrmAge is null) And (ToAge>='" + entryAge + "' Or ToAge is null)";
			BonusRate=(int) clsfunctions.GETSINGLEDbl(dbMaster, query);

			query = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='" + PlanNo + "' And SAFrom<=" + SA + " And (SATo is null Or SATo>=" + SA + ")";
			query = query + " And PremiumPaidFrom<='" + Term + "' And (PremiumPaidTo>='" + Term + "' Or PremiumPaidTo is null)";
			FAB=(int) clsfunctions.GETSINGLEDbl(dbMaster, query);
			
	    	BasicPrem=Math.round(gc.fnCalcPremium(dbMaster,PlanNo,Term,PPT,entryAge,0,0,SA,0,0,(double)BonusRate,FAB,"Y",0,false,false,false,0,false,0,false, 0, 0));
	    	PremiumYly=Math.round(gc.fnCalcPremium(dbMaster,PlanNo,Term,PPT,entryAge,0,0,SA,DABSA,ADDBSA,(double)BonusRate,FAB,"Y",TermSA,false,false,false,0,false,0,false, 0, 0));
	    	PremiumHly=Math.round(gc.fnCalcPremium(dbMaster,PlanNo,Term,PPT,entryAge,0,0,SA,DABSA,ADDBSA,(double)BonusRate,FAB,"H",TermSA,false,false,false,0,false,0,false, 0, 0));
	    	PremiumQly=Math.round(gc.fnCalcPremium(dbMaster,PlanNo,Term,PPT,entryAge,0,0,SA,DABSA,ADDBSA,(double)BonusRate,FAB,"Q",TermSA,false,false,false,0,false,0,false, 0, 0));
	    	PremiumMly=Math.round(gc.fnCalcPremium(dbMaster,PlanNo,Term,PPT,entryAge,0,0,SA,DABSA,ADDBSA,(double)BonusRate,FAB,"M",TermSA,false,false,false,0,false,0,false, 0, 0));
	    	TotalRider=0;TermAmount=0;DABPremium=0;ADDBPremium=0;
	    	if (DABSA>0) {
	    		DABPremium=gc.fnGetDAB(PlanNo,SA,DABSA,Term,PPT,entryAge);
	    		qry = "Insert into PRAnandUmangRiders Values(" + iPrimeKey;
	    		qry = qry + ",2,6," + DABSA + "," + Term + "," + PPT + "," + DABPremium + ",'')";
	    		db.execSQL(qry);
	    	}
	    	if (ADDBSA>0) {
	    		ADDBPremium=gc.fnGetADDB(dbMaster,PlanNo,SA,ADDBSA,Term,PPT,entryAge);
	    		qry = "Insert into PRAnandUmangRiders Values(" + iPrimeKey;
	    		qry = qry + ",2,1," + ADDBSA + "," + Term + "," + PPT + "," + ADDBPremium + ",'')";
	    		db.execSQL(qry);
	    	}
	    	if (TermSA>0) {
	    		TermAmount=gc.fnTermRider(dbMaster,entryAge,PlanNo,Term,PPT,SA,PremiumYly,PayMode);
	    		qry = "Insert into PRAnandUmangRiders Values(" + iPrimeKey;
	    		qry = qry + ",2,2," + TermSA + "," + Term + "," + PPT + "," + TermAmount + ",'')";
	    		db.execSQL(qry);
	    	}
	    	TotalRider=Math.round(DABPremium+TermAmount+ADDBPremium);
			SertaxRateAmtyly=PremiumYly*sTaxPer/100;
			TotalPremiumyly=Math.round(PremiumYly+SertaxRateAmtyly);
			SertaxRateAmtHly=PremiumHly*sTaxPer/100;
			TotalPremiumHly=Math.round(PremiumHly+SertaxRateAmtHly);
			SertaxRateAmtQly=PremiumQly*sTaxPer/100;
			TotalPremiumQly=Math.round(PremiumQly+SertaxRateAmtQly);
			SertaxRateAmtMly=PremiumMly*sTaxPer/100;
			TotalPremiumMly=Math.round(PremiumMly+SertaxRateAmtMly);
			TotalPremium=BasicPrem+TotalRider;
			
	    	SertaxRateAmt=TotalPremium*sTaxPer/100;
			TotalPremium1=Math.round(Math.round(TotalPremium)+Math.round(SertaxRateAmt));
			// Returns for this plan are computed after its premiums and stored in the Maturity
			// column.
			Returns=Math.round(gc.fnReturnsLIC(dbMaster,(double)BonusRate,Term,entryAge,PlanNo,Term,PPT,"Y",SA,DABSA,0,0L,false,false,false,BasicPrem,FAB,0L,"",0,0.0).doubleValue());

			qry = "Insert into PRAnandUmangPlans (AU_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,";
			qry = qry + "SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,";
			qry = qry + "PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,";
			qry = qry + "NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear) Values(" + iPrimeKey + ",2," ;
			qry = qry + "'" + clsfunctions.fnDatetoString(CommDate) + "'," + PlanNo + "," + Term +","+ PPT + ",'Y'," + SA + ",";
			qry = qry + Math.round(BasicPrem) + "," + sTaxPer + "," + Math.round(SertaxRateAmt);
			qry = qry + "," + Math.round(TotalPremium1) + "," + TotalRider + "," + Math.round(TotalPremiumyly);
			qry = qry + "," + Math.round(TotalPremiumyly) + "," + Math.round(TotalPremiumHly) + "," + Math.round(TotalPremiumQly);
			qry = qry + "," + Math.round(TotalPremiumMly) + ",0,0,0,";
			// The typed yearly pension is stored in the AnnuAmt column of this second row (QuotID
			// 2); row 1 stores 0 there.
			qry = qry + "'',0," + txtPensionAmount.getText().toString();
			qry = qry + "," + Returns + "," + BonusRate + "," + FAB;
			qry = qry + ",1)";
			db.execSQL(qry);
		} catch(Exception e) {
			Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Opens the quotation database read-write; on failure the stack trace is printed and db stays
	 * null.
	 */
	private void connectDb() {
		String myPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}	
	}
	
	/**
	 * Opens the master rate database the same way; dbMaster stays null if opening fails.
	 */
	private void connectDbMaster() {
		String myPath = DB_PATH + MASTER_DB;
		try {
			dbMaster = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);  
			System.out.println("db open");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}	
	}
	
	
	/**
	 * Closes both database handles before finishing; the on-screen back button and the hardware
	 * back key both come here.
	 */
	private void goBack() {
		db.close();
		dbMaster.close();
		this.finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handling the back key on key-up and returning true consumes it, so only goBack's close
		// and transition run.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Reloads a saved quotation into the form by column index, in the order the Proceed handler
	 * inserts them. If no header row matches iPrimeKey, it returns and leaves the fields empty.
	 */
	void prcGetdata() {
			String query = "Select * from PRAnandUmang Where PrimeKey=" + iPrimeKey;
			Cursor cursor = db.rawQuery(query, null);
			int count1 = cursor.getCount();
			cursor.moveToFirst();
			if (count1 < 1) {
				return;
			} else {
				// Column 2 of the header row is the proposer key; in the person row, columns 4, 6
				// and 8 are read as name, DOB and age.
				query = "SELECT * FROM Persons Where PrimeKey=" + cursor.getString(2);
				Cursor cursor1 = db.rawQuery(query, null);
				cursor1.moveToFirst();
				while ( cursor1.isAfterLast() == false ) {
					txtLifeAssured.setText(cursor1.getString(4));
					// Setting the age already runs prcChange through the watcher. The explicit
					// call repeats it, then the stored DOB overwrites the derived one.
					txtAge.setText(cursor1.getString(8));
					prcChange();
					DOBDate.setText(ds.ConvertToDate(cursor1.getString(6)));
					cursor1.moveToNext();
				}
				cursor1.close();
				
				txtPensionAmount.setText(cursor.getString(3));
				txtRetirementFundAmount.setText(cursor.getString(4));
				// Works only because prcChange has just rebuilt adapterPPT for this age; the saved
				// term is found by its text.
				cmbPPT.setSelection(adapterPPT.getPosition(cursor.getString(6)));
				// The stored annuity key is turned back into its name, then into a spinner
				// position.
				query = clsfunctions.GETSINGLEStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + cursor.getString(5));
				cmbAnnuityOption.setSelection(adapterAnuity.getPosition(query));
				chkDAB.setChecked(false);
				chkADDB.setChecked(false);
				// Rider type 1 restores DAB and 2 restores ADDB. The term-rider box is ticked
				// unless its stored text contains 0.
				if (cursor.getString(7).contains("1")) {
					chkDAB.setChecked(true);
				} else if (cursor.getString(7).contains("2")) {
					chkADDB.setChecked(true);
				}
				chkTR.setChecked(!cursor.getString(8).contains("0"));
			}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The activity's base context is the one LocaleHelper.onAttach returns for the incoming
		// context.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

}
