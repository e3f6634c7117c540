/*
 * Collects a proposer's name, age or date of birth, monthly pension amount, premium-paying term
 * and two rider options for plan 945, checks them, and saves a quotation to a local SQLite file
 * before opening the report-options screen. onCreate opens a read-write quotation database and a
 * read-only rate database, then either loads a saved quotation by the key passed in the intent or
 * takes the next free key. Typing an age rewrites the date of birth and rebuilds the term choices,
 * and picking a date computes the age and feeds it back through the same path. On proceed, the
 * checks run, a list of commencement dates is built in docList, the old rows for the key are
 * deleted, and the main row, one plan row per date and an optional rider row are inserted. docList
 * is shared state, so one of the two date-list methods must fill it before prcRiskCoverBased reads
 * it.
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

public class MonthlyPension extends Activity {

	/**
	 * Both database files are opened from this folder by joining it with DB_NAME or MASTER_DB.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	
	/**
	 * Date of birth parts used to seed and read the date picker; mMonth is zero-based as in
	 * Calendar, so every place that shows it adds 1.
	 */
	private int mYear;
	  private int mMonth;
	  private int mDay;
	  
	
	/**
	 * Age set by findAge after a date is picked; it keeps its previous value when the picked date
	 * is rejected.
	 */
	private int age;
	Databasehelper ds = new Databasehelper(this);
	
	EditText txtLifeAssured;
	Button DOBDate;
	EditText txtPension;
	Spinner cmbPPT;
	EditText txtAge;
	/**
	 * Key of the quotation being edited or created; every delete and insert on this screen uses
	 * it, which keeps the rows in the three PR tables tied together.
	 */
	int iPrimeKey;
	CheckBox chkIsBackdated;
	CheckBox chkTR;
	CheckBox chkDAB;
	ArrayAdapter<String> adapterPPT = null;
	CommonFunctions clsfunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	Button BtnNext;
	  /**
	   * Commencement dates filled by prcCheckBackDating or prcNoBackDating; prcRiskCoverBased
	   * writes one plan row per entry, so one of those two must run first.
	   */
	  ArrayList<java.util.Date> docList=new ArrayList<java.util.Date>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly_pension);
		txtAge=(EditText)findViewById(R.id.txtAge);
		DOBDate =(Button)findViewById(R.id.btnDOB);
		
		
		txtLifeAssured=(EditText)findViewById(R.id.txtLifeAssured);
		chkIsBackdated=(CheckBox)findViewById(R.id.chkIsBackdated);
		txtPension=(EditText)findViewById(R.id.txtPension);
		cmbPPT=(Spinner)findViewById(R.id.cmbPPT);
		chkDAB=(CheckBox)findViewById(R.id.chkDAB);
		chkTR=(CheckBox)findViewById(R.id.chkTR);
		
		// Both databases are opened before any lookup: the key query below and prcGetdata use db,
		// and the age checks use dbMaster. A failed open only prints the stack trace and leaves
		// the field null.
		connectDb();
		connectDbMaster();

		 // c is a field initialised when the activity object is built, so these values are today's
		 // date.
		 mYear = c.get(Calendar.YEAR);
		    mMonth = c.get(Calendar.MONTH);
		    mDay = c.get(Calendar.DAY_OF_MONTH);
		    
		    // New quotations show today's date on the DOB button; in edit mode prcGetdata fills it
		    // instead.
		    if (!(getIntent().getStringExtra("Type").contains("Edit"))){
		      updateDisplay();
		    }
		    
		if (getIntent().getStringExtra("Type").contains("Edit")){
			iPrimeKey=Integer.parseInt(getIntent().getStringExtra("QuoNo"));
			prcGetdata();}
			else{
				// The next key is one above the largest stored key, read through GETSINGLEDbl and
				// truncated to int.
				iPrimeKey=(int)clsfunctions.GETSINGLEDbl(db, "Select max(PrimeKey) From PRMonthlyPension") +1;

			}

		DOBDate.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	  // showDialog reuses a dialog it built earlier, so removing it first makes
		    	  // onCreateDialog build a new picker seeded with the current mYear, mMonth and
		    	  // mDay.
		    	  removeDialog(DATE_DIALOG_ID);
				   showDialog(DATE_DIALOG_ID);
		      }
		    });
		
		((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	  goBack();
		      }
		    });
		
		
		// Every change to the age text, including setText calls made by code, runs prcChange,
		// which rewrites the DOB and the term list.
		txtAge.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s) {}
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){
		    	  prcChange();
		    }
		});


		BtnNext = (Button) findViewById(R.id.btnProceed);
		BtnNext.setOnClickListener(new View.OnClickListener() {
		
		
		public void onClick(View arg0) {
				
		try{
			
		
			
			// The field checks run before the plan age check because fnCheckValuesAge parses
			// txtAge and the DOB text and would throw on an empty age.
			if (fnCheckValues(Planid)==false){
				return;}
			if (fnCheckValuesAge(Planid)==false){
				return;}
			
			// Either branch refills docList: the backdated one with today and earlier months, the
			// other with today and the next 11 months. A failed backdating check stops here before
			// anything is written.
			if(chkIsBackdated.isChecked()){
				boolean boolIsAllow=prcCheckBackDating();
				if(boolIsAllow==false){
					Toast.makeText(
							getBaseContext(),
							"Backdating is possible only in same financial year",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			else{
				prcNoBackDating();
				
			}
			
			
			
			// Client details are stored on clsfunctions; prcRiskCoverBased later reads the
			// proposer age back from this same object for the disability rider.
			clsfunctions. fnSetClientName(txtLifeAssured.getText().toString());
			clsfunctions. fnSetClientDOB(DOBDate.getText().toString());
			clsfunctions. fnSetClientAge(txtAge.getText().toString());
			clsfunctions. fnSetQuoNo(Planid);
			int iIuraRiderAge;
			iIuraRiderAge= Integer.parseInt(txtAge.getText().toString());

			Calendar calendar = Calendar.getInstance();

			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1; // 0 for january
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			
			
			java.util.Date dateCurrent;
			SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
			dateCurrent=dateFormat.parse(day + "/" + month + "/" + year);
			
			
			
			// The date of birth is taken as today's day and month in the year current minus age;
			// for age 30 on 10/06/2024 this gives 10/06/1994.
			java.util.Date dateCurrentMinusTerm=dateFormat.parse(day + "/" + month + "/" + (year - iIuraRiderAge));
			int iProposerPrimeKey=0;
			iProposerPrimeKey=clsfunctions.fnAddProposer(db, txtLifeAssured.getText().toString(),dateCurrentMinusTerm,dateCurrent,"MonthlyPension",0);

			
			// Earlier rows for this key are removed from all three tables first, so saving an
			// edited quotation replaces it instead of adding duplicates; prcRiskCoverBased then
			// inserts fresh plan and rider rows.
			db.execSQL("Delete From PRMonthlyPension Where Primekey="+iPrimeKey);
			db.execSQL("Delete From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey);
			db.execSQL("Delete From PRMonthlyPensionRiders Where MP_Primekey="+iPrimeKey);
			// Values are positional: key, date, proposer key, backdated flag Y or N, pension,
			// term, DAB flag 1 or 0, TR flag 1 or 0, then four empty strings. prcGetdata reads
			// columns 3 to 7 back by these positions.
			String strInsertSQL = "Insert into PRMonthlyPension Values(";
			strInsertSQL=strInsertSQL+iPrimeKey+",";
			strInsertSQL=strInsertSQL+"'"+clsfunctions.fnDatetoString(dateCurrent)+"',"+iProposerPrimeKey+",";
			strInsertSQL=strInsertSQL+"'"+(chkIsBackdated.isChecked()?"Y":"N")+"',"+txtPension.getText().toString()+",";
			strInsertSQL=strInsertSQL+cmbPPT.getSelectedItem().toString()+",";
			strInsertSQL=strInsertSQL+(chkDAB.isChecked()?1:0)+",";
			strInsertSQL=strInsertSQL+(chkTR.isChecked()?1:0)+",";
			strInsertSQL=strInsertSQL+"'','','',"; 
			strInsertSQL=strInsertSQL+"'')";
			
			db.execSQL(strInsertSQL);

			// prcRiskCoverBased catches its own exceptions, so the report screen opens even if
			// writing the plan rows failed.
			prcRiskCoverBased();
			Intent myIntent;
			myIntent = new Intent(MonthlyPension.this,
					MonthlyPensionReportOptions.class);
			myIntent.putExtra("QuoNo", iPrimeKey);

			startActivityForResult(myIntent, 0);

			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);		
			
			
			
			
		}
			
		catch (Exception ex) {
			// Any parse, SQL or lookup failure above ends here as a long toast with the exception
			// text; rows already written stay in place.
			Toast.makeText(getBaseContext(), ex.toString(),
					Toast.LENGTH_LONG).show();
			
			
		}
		}
	});		
		
		
	}

	
	/**
	 * Checks that today and each month before it, up to 11 months back, fall inside the current
	 * April-to-March financial year, and records each date examined in docList. For months 1 to 3
	 * the year began the previous April: on 15-02-2024 the window is 01-04-2023 to 31-03-2024. The
	 * loop stops at the first date outside the window, which is still added, so the result is true
	 * only if every step back to 11 months lies inside. A parse failure prints and returns the
	 * value reached so far.
	 */
	public boolean prcCheckBackDating(){
		boolean boolIsAllow = true;
		try {
			docList.clear();
			
			SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy");

			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1; // 0 for january
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			
			String strMonth="" + month;
			String strDay="" + day;
			
			// Day and month are zero-padded to keep the two-digit dd-MM-yyyy form.
			if (month<10){
				strMonth="0" + month;
			}
			
			if (day<10){
				strDay="0" + day;
			}
			
			int nYearStart,nYearEnd;

			if (month<=3){
				nYearStart=year-1;
				nYearEnd=year;
			}
			else{
				nYearEnd=year+1;
				nYearStart = year;
			}
			
			
			java.util.Date dateStartFinalcialYear=dateFormat.parse("01-04"+"-"+ nYearStart);
			java.util.Date dateEndFinalcialYear=dateFormat.parse("31-03"+"-"+ nYearEnd);

			java.util.Date dateCurrent=dateFormat.parse(strDay+"-"+strMonth+"-"+year);
			
			
			// Calendar.add clamps the day to the target month's length, so 31-12 minus 11 months
			// gives 31-01, and 31-03 minus one month gives 28 or 29 February.
			calendar.add(Calendar.MONTH,-11);
		    
		    int Backyear = calendar.get(Calendar.YEAR);
			int Backmonth = calendar.get(Calendar.MONTH) + 1; // 0 for january
			int Backday = calendar.get(Calendar.DAY_OF_MONTH);
			
			String strBackMonth="" + Backmonth;
			String strBackDay="" + Backday;
			
			if (Backmonth<10){
				strBackMonth="0" + Backmonth;
			}
			
			if (Backday<10){
				strBackDay="0" + Backday;
			}

			
			
			java.util.Date dateCurrentMinusYear=dateFormat.parse(strBackDay+"-"+strBackMonth+"-"+Backyear);

			
			// Dates are parsed at midnight and both comparisons are strict, so a date exactly on
			// 01-04 or 31-03 counts as outside the window.
			if ((dateCurrent.after(dateStartFinalcialYear) &&  dateCurrent.before(dateEndFinalcialYear)) ){
				boolIsAllow=true;
			}
			else{
				boolIsAllow=false;
			}
			
			docList.add(dateCurrent);
			int i=1;
			// Each pass counts i months back from a fresh Calendar; the loop ends once the
			// computed date falls outside the window or is no longer after the 11-months-back
			// bound.
			while (boolIsAllow && dateCurrent.after(dateCurrentMinusYear)){
				Calendar calendar1 = Calendar.getInstance();
				calendar1.add(Calendar.MONTH,-i);
			    
			    Backyear = calendar1.get(Calendar.YEAR);
				Backmonth = calendar1.get(Calendar.MONTH) + 1; // 0 for january
				Backday = calendar1.get(Calendar.DAY_OF_MONTH);
				
				strBackMonth="" + Backmonth;
				strBackDay="" + Backday;
				
				if (Backmonth<10){
					strBackMonth="0" + Backmonth;
				}
				
				if (Backday<10){
					strBackDay="0" + Backday;
				}
				dateCurrent=dateFormat.parse(strBackDay+"-"+strBackMonth+"-"+Backyear);
				
				if ((dateCurrent.after(dateStartFinalcialYear) &&  dateCurrent.before(dateEndFinalcialYear)) ){
					boolIsAllow=true;
				}
				else{
					boolIsAllow=false;
				}
				
				i=i+1;
				docList.add(dateCurrent);

				
			}

			
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

return boolIsAllow;
	}
	
	/**
	 * Fills docList with today followed by the same day in each of the next 11 months, 12 dates in
	 * all, and always returns true; parse errors are only printed and leave the list short.
	 */
	public boolean prcNoBackDating(){
		try{
			docList.clear();
			
			SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy");

			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1; // 0 for january
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			
			String strMonth="" + month;
			String strDay="" + day;
			
			if (month<10){
				strMonth="0" + month;
			}
			
			if (day<10){
				strDay="0" + day;
			}
			java.util.Date dateCurrent=dateFormat.parse(strDay+"-"+strMonth+"-"+year);
			docList.add(dateCurrent);
			
			int i=0;
			while (i<11){
				Calendar calendar1 = Calendar.getInstance();
				// Moving i+1 months ahead covers months 1 to 11; Calendar.add clamps day 31 to
				// shorter months.
				calendar1.add(Calendar.MONTH,i+1);
			    
			    int Backyear = calendar1.get(Calendar.YEAR);
				int Backmonth = calendar1.get(Calendar.MONTH) + 1; // 0 for january
				int Backday = calendar1.get(Calendar.DAY_OF_MONTH);
				
				String strBackMonth="" + Backmonth;
				String strBackDay="" + Backday;
				
				if (Backmonth<10){
					strBackMonth="0" + Backmonth;
				}
				
				if (Backday<10){
					strBackDay="0" + Backday;
				}
				 dateCurrent=dateFormat.parse(strBackDay+"-"+strBackMonth+"-"+Backyear);

				docList.add(dateCurrent);

			   i=i+1;
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
		return true;
		
		
	}

	/**
	 * Looks up the plan's age limits in PlanMaster and compares them with a value that
	 * getDifferenceDays computes from the date on the DOB button to today. When the plan row is
	 * missing, a toast appears and both limits stay 0. It expects the DOB text in dd-MM-yyyy form
	 * with a two-digit day and month, as updateDisplay and prcChange write it. It relies on
	 * fnCheckValues having already rejected an empty age, because txtAge is parsed before the
	 * empty check below.
	 */
	public boolean fnCheckValuesAge(String Planid) {
		
		String selectQuery;
		selectQuery = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"
				+ Planid + "'";

		Cursor itemCursor = dbMaster.rawQuery(selectQuery, null);
		int iMinAge=0,iMaxage=0;

		if (itemCursor.getCount() < 1) {
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
		}
		else{
		itemCursor.moveToFirst();
		if (itemCursor != null) {
			iMinAge=Integer.parseInt(itemCursor.getString(0));
			iMaxage=Integer.parseInt(itemCursor.getString(1));			
		}
		}
		
		
		int day,month,year;
		// Fixed positions: characters 0-1 hold the day, 3-4 the month and 6-9 the year.
		day =Integer.parseInt(DOBDate.getText().toString().substring(0, 2));
		month =Integer.parseInt(DOBDate.getText().toString().substring(3, 5));
		year =Integer.parseInt(DOBDate.getText().toString().substring(6, 10));

		Calendar calendar = Calendar.getInstance();
		int year1,month1,day1 ;
		year1 = calendar.get(Calendar.YEAR);
		month1 = calendar.get(Calendar.MONTH) + 1; // 0 for january
		day1 = calendar.get(Calendar.DAY_OF_MONTH);
		
		// When the DOB year equals the current year, as when the button still shows today's date,
		// both the birth and end years become current year minus the entered age before the
		// difference is taken.
		if (year1 == year){
			year = year1 - Integer.parseInt(txtAge.getText().toString()) ;	
			year1 =year;
		}
		
		int iAge=clsfunctions.getDifferenceDays(dbMaster,Date.valueOf(year+"-"+month+"-"+day),Date.valueOf(year1+"-"+month1+"-"+day1),this.Planid)	;
		
		
		if (txtAge.getText().length()==0){
			Toast.makeText(getBaseContext(), "Enter Age",
					Toast.LENGTH_LONG).show();
			return false;			
		}
		if (iAge < iMinAge) {
			Toast.makeText(getBaseContext(),
					"Minimum Age should be " + iMinAge, Toast.LENGTH_LONG).show();
			return false;
		}

		if (iAge > iMaxage) {
			Toast.makeText(getBaseContext(),
					"Maximum Age should be " + iMaxage, Toast.LENGTH_LONG).show();
			return false;
		}

		return true;		
	}

	
	/**
	 * Checks the fields in order and stops at the first failure with a toast: client name present,
	 * age present and from 18 to 55 inclusive, pension present and not "0", and pension at least
	 * 16000. Non-numeric age or pension text makes parseInt throw, which the proceed handler
	 * catches.
	 */
	public boolean fnCheckValues(String PlanID){
		if(txtLifeAssured.getText().toString().length()==0){
			Toast.makeText(getBaseContext(),"Enter Client Name", Toast.LENGTH_LONG).show();
			return false;
		}

		if(txtAge.getText().toString().length()==0){
			Toast.makeText(getBaseContext(),"Enter Proposer Age", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if (Integer.parseInt(txtAge.getText().toString())>55) {
			Toast.makeText(getBaseContext(),"Enter Proposer Age below Age 55",Toast.LENGTH_LONG).show();
			return false;
		}

		
		if (Integer.parseInt(txtAge.getText().toString())<18) {
			Toast.makeText(getBaseContext(),"Enter Proposer Age Greater than 17",Toast.LENGTH_LONG).show();
			return false;
		}

		
		if (txtPension.getText().toString().trim().length()==0 || txtPension.getText().toString().trim().equals("0")){
			Toast.makeText(getBaseContext(),"Enter Monthly Pension Amount", Toast.LENGTH_LONG).show();
			return false;
		}
		if (Integer.parseInt(txtPension.getText().toString())<16000){
			Toast.makeText(getBaseContext(),"Enter Monthly Pension Amount above 15999.", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;		
	}
	
	 Calendar c = Calendar.getInstance();
	  static final int DATE_DIALOG_ID = 0;

	  @Override
	  protected Dialog onCreateDialog(int id) {
	    // Only DATE_DIALOG_ID builds a dialog, and any other id yields null. The picker starts at
	    // mYear, mMonth, mDay and reports back through mDateSetListenerDOB.
	    switch (id) {
	    case DATE_DIALOG_ID:
	    	System.out.println(mYear+"="+ mMonth +"="+ mDay);
	      return new DatePickerDialog(this, mDateSetListenerDOB, mYear, mMonth, mDay);
	    }
	    return null;
	  }
	  
	  

	  // updates the date shown on the DOB button
	  private void updateDisplay() {
	      	    
		  // Day and month are padded to two digits and the zero-based month is shifted, so 5 March
		  // 2024 (mDay 5, mMonth 2) shows as "05-03-2024 " with a trailing space; fnCheckValuesAge
		  // reads this text by character position.
		  String strDay="" + mDay;
		    if (strDay.length()==1){
		    	strDay="0" + strDay;
		    }
		    String strMonth="" + (mMonth+1);
		    if (strMonth.length()==1){
		    	strMonth="0" + strMonth;
		    }
	    DOBDate.setText(
	        new StringBuilder()
	            .append(strDay).append("-")
	            .append(strMonth).append("-")
	            .append(mYear).append(" "));
	    		
	     
	    
	  }

	  

	  /**
	   * On a picked date it stores the parts, computes the age, shows the date, then writes the
	   * age into txtAge. That last step fires the text watcher, so prcChange runs, rewrites the
	   * DOB text with the current year minus the age, and rebuilds the term list.
	   */
	  private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB =
	          new DatePickerDialog.OnDateSetListener() {

	      
			public void onDateSet(DatePicker view, int year, 
	                            int monthOfYear, int dayOfMonth) {
	              mYear = year;
	              
	              mMonth = monthOfYear;
	              mDay = dayOfMonth;
	              findAge();
	              updateDisplay();	              
	              txtAge.setText("" + age);
	        }
	        
	      
	      // Builds a Calendar from the picked parts and rejects a future date with a toast,
	      // leaving age unchanged; otherwise age comes from getDifferenceDays between the birth
	      // date and today, both given with one-based months to Date.valueOf.
	      private void findAge(){
				Calendar today = Calendar.getInstance();
				int curYear = today.get(Calendar.YEAR);
				int curMonth = today.get(Calendar.MONTH);
				int curDay = today.get(Calendar.DATE);
				
				    		
				Calendar dob = Calendar.getInstance();
		    	dob.set(mYear, mMonth+1, mDay);
		    	
		    	if(dob.after(today)){
		    		Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
		    	}else{
					int iDay,iMonth,iYear;
					iDay=mDay;iMonth = mMonth+ 1; iYear = mYear;
					
				  	 age = clsfunctions.getDifferenceDays(dbMaster,
							Date.valueOf(iYear +"-" + iMonth + "-" +iDay ),
							Date.valueOf(curYear +"-" + (curMonth+1) + "-" +curDay ),Planid);
					
				}
			}
	    };
	    
	    
	    /**
	     * Derives the DOB year from the typed age and lists the premium-paying terms allowed for
	     * it. A term t from 15, 20, 25 and 30 is offered only when age plus t is from 30 to 70:
	     * age 45 gives 15, 20 and 25 (60, 65, 70) but not 30 (75), and age 55 gives only 15. An
	     * empty age returns without changes.
	     */
	    private void prcChange(){
		    if (txtAge.getText().length()<1){return;}
		    int year=Calendar.getInstance().get(Calendar.YEAR);

		    String strDay="" + mDay;
		    if (strDay.length()==1){
		    	strDay="0" + strDay;
		    }
		    String strMonth="" + (mMonth+1);
		    if (strMonth.length()==1){
		    	strMonth="0" + strMonth;
		    }
		    // Day and month keep their current values and only the year follows the age; mYear is
		    // updated so the next picker opens in that year.
		    mYear=year-Integer.parseInt(txtAge.getText().toString());
		    DOBDate.setText(strDay + "-" + strMonth + "-" + (year- Integer.parseInt(txtAge.getText().toString())));

		    arrayPPT.clear();
		    
			if (Integer.parseInt(txtAge.getText().toString()) + 15>=30 &
					 Integer.parseInt(txtAge.getText().toString()) + 15<=70 )
			{
				arrayPPT.add("15");
			}
			
			if (Integer.parseInt(txtAge.getText().toString()) + 20>=30 &
					 Integer.parseInt(txtAge.getText().toString()) + 20<=70 )
			{
				arrayPPT.add("20");
			}

			if (Integer.parseInt(txtAge.getText().toString()) + 25>=30 &
					 Integer.parseInt(txtAge.getText().toString()) + 25<=70 )
			{
				arrayPPT.add("25");
			}

			if (Integer.parseInt(txtAge.getText().toString()) + 30>=30 &
					 Integer.parseInt(txtAge.getText().toString()) + 30<=70 )
			{
				arrayPPT.add("30");
			}



			// Each call builds a new adapter, which resets the spinner to its first item;
			// prcGetdata selects the saved term only after this runs.
			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
		}

	    

	    /**
	     * Term options shown in cmbPPT, rebuilt by prcChange.
	     */
	    ArrayList<String> arrayPPT = new ArrayList<String>();
	   
	    /**
	     * Plan number used in the PlanMaster, bonus and FAB lookups and written to each plan row;
	     * the premium calls below pass 945 as a literal.
	     */
	    String Planid = "945";
	    /**
	     * Works out the sum assured, bonus and FAB rates, premiums for each payment mode with and
	     * without riders, tax-inclusive totals and maturity. It then writes one
	     * PRMonthlyPensionPlans row per date in docList and, when DAB is ticked, one rider row. It
	     * relies on the proceed handler having cleared old rows for iPrimeKey and filled docList.
	     * Any failure shows a short toast and leaves the rows written so far.
	     */
	    private void prcRiskCoverBased() {
			try {
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH) + 1; // 0 for january
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				
				SimpleDateFormat dateFormat=new SimpleDateFormat("MM/dd/yyyy");

				int iRiderAge=Integer.parseInt("0");
				int iAge=Integer.parseInt(txtAge.getText().toString());
				// sum assured = monthly pension * 100 / 8
				long lSumAssured=Integer.parseInt(txtPension.getText().toString())*100/8;
				// DAB rider cover equals the full sum assured when ticked, else 0.
				int iDWBA=(chkDAB.isChecked()?(int)lSumAssured:0);
				boolean Disability = chkTR.isChecked();
				
				// The policy term runs to age 100, so age 40 gives 60; the spinner value is the
				// premium-paying period.
				int iTempTerm= 100-iAge;
				int iPremTerm =Integer.parseInt(cmbPPT.getSelectedItem().toString());
				
				double dSertaxPercentage1=gc.prcSTaxPercentage(Planid, 1);
				double dSertaxPercentage2=gc.prcSTaxPercentage(Planid, 2);

				String strSQLCMD;
				int nBonusRate,nFAB;

				// The bonus rate row must cover the sum assured, premium term and age; a null
				// upper bound or a null age bound counts as open-ended.
				strSQLCMD = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo='"
						+ Planid
						+ "'"
						+ " AND FrmSA<="
						+ lSumAssured
						+ " AND (ToSA>="
						+ lSumAssured + " Or ToSA is null)";
				strSQLCMD = strSQLCMD + " AND FrmTerm<=" + iPremTerm
						+ " AND ToTerm>=" + iPremTerm;
				strSQLCMD = strSQLCMD + " AND (FrmAge<='" + iAge
						+ "' Or FrmAge is null) And (ToAge>='"
						+ iAge + "' Or ToAge is null)";

				nBonusRate = (int) (clsfunctions.GETSINGLEDbl(dbMaster,
						strSQLCMD));

				// The FAB rate is matched on sum assured and on the policy term, compared against
				// PremiumPaidFrom and PremiumPaidTo.
				strSQLCMD = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo='"
						+ Planid
						+ "'"
						+ " And SAFrom<="
						+ lSumAssured
						+ " And (SATo is null Or SATo>=";
				strSQLCMD = strSQLCMD + lSumAssured
						+ ") And PremiumPaidFrom<='" + iTempTerm
						+ "' And (PremiumPaidTo>='" + iTempTerm
						+ "' Or PremiumPaidTo is null)";
				nFAB = (int) (clsfunctions.GETSINGLEDbl(dbMaster,
						strSQLCMD));

				double dBonusRate=nBonusRate;
				long lDWBA=iDWBA;

				// basic yearly premium without riders
				double dBP_Y = Math.round(gc.fnCalcPremium(dbMaster, 945, iTempTerm,
						iPremTerm, iAge, 0, 0, lSumAssured, 0L,
						0L, dBonusRate, nFAB, "Y", 0L, false, false, false, 0L,
						false, 0, false, 0, 0));

				// premiums per mode including the selected riders
				double dPrem_Y = Math.round(gc.fnCalcPremium(dbMaster, 945, iTempTerm, iPremTerm, iAge, iRiderAge, 0, lSumAssured, 0L, lDWBA, dBonusRate, nFAB, "Y", 0L, Disability, false, false, 0L, false, 0, false, 0, 0));
									
				// Same inputs with the half-yearly, quarterly and monthly mode codes; each result
				// is rounded to a whole amount.
				double dPrem_Hly = Math
						.round(gc.fnCalcPremium(dbMaster, 945, iTempTerm,
								iPremTerm, iAge, iRiderAge, 0, lSumAssured,
								0L, lDWBA, dBonusRate, nFAB, "H", 0L,
								Disability, false, false, 0L, false, 0,
								false, 0, 0));
				double dPrem_Qly = Math
						.round(gc.fnCalcPremium(dbMaster, 945, iTempTerm,
								iPremTerm, iAge, iRiderAge, 0, lSumAssured,
								0L, lDWBA, dBonusRate, nFAB, "Q", 0L,
								Disability, false, false, 0L, false, 0,
								false, 0, 0));
				double dPrem_Mly = Math
						.round(gc.fnCalcPremium(dbMaster, 945, iTempTerm,
								iPremTerm, iAge, iRiderAge, 0, lSumAssured,
								0L, lDWBA, dBonusRate, nFAB, "M", 0L,
								Disability, false, false, 0L, false, 0,
								false, 0, 0));

				double dADDB;
				// The rider row stores the key, two literal 1s, the cover, both terms and the
				// rider premium.
				if (iDWBA>0) {
					dADDB = gc.fnGetADDB(dbMaster, 945, lSumAssured,lDWBA,iTempTerm, iPremTerm, iAge);
					db.execSQL("Insert into PRMonthlyPensionRiders Values("+iPrimeKey+",1,1," + iDWBA+ ","+iTempTerm+","+iPremTerm+","+dADDB+",'')") ;
				}else{
					dADDB=0.0;
				}
				
				double dPWB;
				// The disability rider premium comes from the proposer age read back from
				// clsfunctions, the term and the basic yearly premium, plus the yearly mode rebate
				// returned for that rate.
				if (Disability){
					Double dRate=gc.fnGetPWB(dbMaster, 945, Integer.parseInt(clsfunctions.fnGetProposerAge()), iPremTerm,dBP_Y);
					dPWB = dRate+gc.fnGetModeRebate(dbMaster, 945, "Y", dRate);
				}else{
					dPWB=0.0;
				}
				
				double dRiderTot=Math.round(dADDB + dPWB);

				// premiums with the first tax rate
				double dTotYly=Math.round(dPrem_Y+dPrem_Y*dSertaxPercentage1/100.0);
				double dTotHly=Math.round(dPrem_Hly+dPrem_Hly*dSertaxPercentage1/100.0);
				double dTotQly=Math.round(dPrem_Qly+dPrem_Qly*dSertaxPercentage1/100.0);
				double dTotMly=Math.round(dPrem_Mly+dPrem_Mly*dSertaxPercentage1/100.0);

				double dBasicWithRider=dBP_Y+dRiderTot;
				// Basic plus riders with first-rate tax, each part rounded before adding: a basic
				// of 10000 and a rider of 500 at 4.5% give 10500 + 473 = 10973.
				double dSertaxAmount=dBasicWithRider*dSertaxPercentage1/100.0;
				double dTot1=Math.round(Math.round(dBasicWithRider)+Math.round(dSertaxAmount));

				// Maturity uses the basic yearly premium and the DAB cover but not the disability
				// rider.
				long lMaturity=Math.round(gc.fnReturnsLIC(dbMaster, Double.valueOf(dBonusRate), iTempTerm, iAge, 945, iTempTerm,
						iPremTerm, "Y", lSumAssured, lDWBA, 0, 0L, Boolean.valueOf(false), Boolean.valueOf(false),
						Boolean.valueOf(false), Double.valueOf(dBP_Y), nFAB, 0L, "", 0, Double.valueOf(0.0)).doubleValue());

				// premiums with the second tax rate
				double dTotYlySec=Math.round(dPrem_Y+dPrem_Y*dSertaxPercentage2/100.0);
				double dTotHlySec=Math.round(dPrem_Hly+dPrem_Hly*dSertaxPercentage2/100.0);
				double dTotQlySec=Math.round(dPrem_Qly+dPrem_Qly*dSertaxPercentage2/100.0);
				double dTotMlySec=Math.round(dPrem_Mly+dPrem_Mly*dSertaxPercentage2/100.0);
	
				// Backdated rows go oldest first: docList holds today at index 0 and earlier
				// months after it, so walking it backwards gives QuotID 1 to the earliest date.
				// nDM is the index plus one, so today's row gets 1 and the oldest gets the list
				// size.
				if(chkIsBackdated.isChecked()){
					
					int iQuotID=1;
					for (int i=docList.size()-1;i>=0;i--){
						int nDM=i+1;

						long nDT=prcBackDateInterest(docList.get(i),dBP_Y,nDM);
						
						String strInsertSQL2 = "";

						strInsertSQL2 = "Insert into PRMonthlyPensionPlans ";
					    // The column list is explicit, so the values below must follow this exact
					    // order; RiderAllTotal and PremiumYly both receive the first-rate yearly
					    // total.
					    strInsertSQL2=strInsertSQL2+"(MP_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode," +
					    		"SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,DatingBackMonth,DatingBackInterest,TotalPremium," +
					    		"RiderTotalPremium,RiderAllTotal," +
					    		"PremiumYly,PremiumHly,PremiumQly,PremiumMly," +
					    		"PremiumECSSS,PremiumSingle," +
					    		"AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB," +
					    		"MatuInstYear," +
					    		"PremiumYlySec,PremiumHlySec,PremiumQlySec,PremiumMlySec,PremiumECSSSSec,PremiumSingleSec) Values(";
					    strInsertSQL2=strInsertSQL2+  iPrimeKey +","; 
					    strInsertSQL2=strInsertSQL2+ iQuotID+","; 
					    strInsertSQL2=strInsertSQL2+ "'"+clsfunctions.fnDatetoString(docList.get(i))+"'"+","; 
					    strInsertSQL2=strInsertSQL2+ Planid +","; 
					    strInsertSQL2=strInsertSQL2+ iTempTerm +","; 
					    strInsertSQL2=strInsertSQL2+ iPremTerm +","; 
					   strInsertSQL2=strInsertSQL2+ "'Y'" +","; 
					    strInsertSQL2=strInsertSQL2+ lSumAssured+","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dBP_Y) +","; 
					    strInsertSQL2=strInsertSQL2+ dSertaxPercentage1 +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dSertaxAmount) +","; 
					    strInsertSQL2=strInsertSQL2+ "'"+nDM+"'" +","; 
					    strInsertSQL2=strInsertSQL2+ "'"+nDT+"'"+","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTot1) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dRiderTot) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotYly) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotYly) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotHly) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotQly) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotMly) +","; 
					    strInsertSQL2=strInsertSQL2+ "0" +",";
					    strInsertSQL2=strInsertSQL2+ "0" +",";
					    strInsertSQL2=strInsertSQL2+ "0" +","; 
					    strInsertSQL2=strInsertSQL2+ "''" +","; 
					    strInsertSQL2=strInsertSQL2+ "0" +","; 
					    strInsertSQL2=strInsertSQL2+ "0" +","; 
					    strInsertSQL2=strInsertSQL2+ lMaturity+","; 
					    strInsertSQL2=strInsertSQL2+ nBonusRate +","; 
					    strInsertSQL2=strInsertSQL2+ nFAB +",";
					    strInsertSQL2=strInsertSQL2+ "1" +",";					    
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotYlySec) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotHlySec) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotQlySec) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotMlySec) +","; 
					    strInsertSQL2=strInsertSQL2+ "0" +","; 
					    strInsertSQL2=strInsertSQL2+ "0" + ")" ; 
           
					    
					    
					    db.execSQL(strInsertSQL2);
					    iQuotID++;
					    
					} 

				}
				else{
					// Non-backdated rows keep docList order, with today first as QuotID 1, and
					// store 0 in both backdating columns.
					for (int i=0;i<docList.size();i++){
						String strInsertSQL2 = "";
						
						strInsertSQL2 = "Insert into PRMonthlyPensionPlans ";
				        strInsertSQL2=strInsertSQL2+"(MP_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem," +
				        		"SertaxRate,SertaxRateAmt,DatingBackMonth,DatingBackInterest,TotalPremium," +
				        		"RiderTotalPremium,RiderAllTotal," +
				        		"PremiumYly,PremiumHly,PremiumQly," +
				        		"PremiumMly,PremiumECSSS,PremiumSingle," +
				        		"AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB," +
				        		"MatuInstYear," +
				        		"PremiumYlySec,PremiumHlySec,PremiumQlySec,PremiumMlySec,PremiumECSSSSec,PremiumSingleSec) ";
				        strInsertSQL2=strInsertSQL2+ "Values("+  iPrimeKey +","; 
				        strInsertSQL2=strInsertSQL2+ (i+1)+","; 
				        strInsertSQL2=strInsertSQL2+ "'"+clsfunctions.fnDatetoString(docList.get(i))+"'"+","; 
				        strInsertSQL2=strInsertSQL2+ Planid +","; 
				        strInsertSQL2=strInsertSQL2+ iTempTerm +","; 
				        strInsertSQL2=strInsertSQL2+ iPremTerm +","; 
				        strInsertSQL2=strInsertSQL2+ "'Y'" +","; 
				        strInsertSQL2=strInsertSQL2+ lSumAssured+","; 
				        strInsertSQL2=strInsertSQL2+ Math.round(dBP_Y) +","; 
				        strInsertSQL2=strInsertSQL2+ dSertaxPercentage1 +","; 
				        strInsertSQL2=strInsertSQL2+ Math.round(dSertaxAmount) +","; 
				        strInsertSQL2=strInsertSQL2+ "'0'"  +",";//DatingBackMonth 
				        strInsertSQL2=strInsertSQL2+ "'0'"+","; //DatingBackInterest
				        
				        strInsertSQL2=strInsertSQL2+ Math.round(dTot1) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dRiderTot) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotYly) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotYly) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotHly) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotQly) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotMly) +","; 
					    strInsertSQL2=strInsertSQL2+ "0" +",";
					    strInsertSQL2=strInsertSQL2+ "0" +",";

					    
					    
				        strInsertSQL2=strInsertSQL2+ "0" +","; 
				        strInsertSQL2=strInsertSQL2+ "''" +","; 
				        strInsertSQL2=strInsertSQL2+ "0" +","; 
				        strInsertSQL2=strInsertSQL2+ "0" +","; 
				        strInsertSQL2=strInsertSQL2+ lMaturity+","; 
				        strInsertSQL2=strInsertSQL2+ nBonusRate +","; 
				        strInsertSQL2=strInsertSQL2+ nFAB +",";//FAB
				        strInsertSQL2=strInsertSQL2+ "1" +",";					    
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotYlySec) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotHlySec) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotQlySec) +","; 
					    strInsertSQL2=strInsertSQL2+ Math.round(dTotMlySec) +","; 
					    strInsertSQL2=strInsertSQL2+ "0" +","; 
					    strInsertSQL2=strInsertSQL2+ "0" + ")" ; 
					    
					    
					    db.execSQL(strInsertSQL2);
						

					}
					
				}
			
			
			
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			
			}
			
			 
		}
	    
/**
 * Interest for a backdated date is 0 when i is 1 or 2. Otherwise it is the rounded yearly premium
 * times the constant factor divided by 12, multiplied by i-4 when the date's month is April, May,
 * July or August and by i-2 otherwise. For example, a premium of 12000 gives 12000*0.099275/12 =
 * 99.275, rounded to 99, and i=6 in June gives 99*4 = 396. getMonth is zero-based, hence the +1.
 */
private long prcBackDateInterest(java.util.Date dateDocDate,double lBP_Y,int i){
if (i==1 | i== 2 ){
	return 0;
}

long lTemp=0;
int iNo=0;

if (dateDocDate.getMonth()+1==4 | dateDocDate.getMonth()+1==5 |dateDocDate.getMonth()+1==7 | dateDocDate.getMonth()+1==8      ){
	lTemp=Math.round(Math.round(lBP_Y) * 0.099275 / 12.0);
 
 iNo=i-4;
}
else{
	lTemp=Math.round(Math.round(lBP_Y) * 0.099275 / 12.0);
	 iNo=i-2;
}


return lTemp * iNo;

}

		
		/**
		 * Opens the quotation database read-write; on failure the trace is printed and db stays
		 * null, so later queries on it throw.
		 */
		private void connectDb() {
    		String FilePathName = DB_PATH + DB_NAME;
    		try {

    			db = SQLiteDatabase.openDatabase(FilePathName, null,
    					SQLiteDatabase.OPEN_READWRITE);
    			
    			System.out.println("db open");
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
		
		private String MASTER_DB = "mrtabledb.sqlite";
		/**
		 * The rate tables are opened read-only; all plan, bonus, FAB and premium lookups go
		 * through dbMaster.
		 */
		private void connectDbMaster() {
			String FilePathName = DB_PATH + MASTER_DB;
			try {

				dbMaster = SQLiteDatabase.openDatabase(FilePathName, null,
						SQLiteDatabase.OPEN_READONLY);
					
				System.out.println("db open");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Closes both databases before finishing, so this is the last use of them on this screen;
		 * both the header back button and the hardware back key call it.
		 */
		private void goBack(){
			db.close();
			dbMaster.close();
			finish();
			overridePendingTransition(R.anim.slide_in_righ,
			R.anim.slide_out_righ);
		}
		
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			// Returning true marks the back key-up as handled here.
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				goBack();
				return true;
			}
			return super.onKeyUp(keyCode, event);
		}
		
 /**
  * Loads a saved quotation into the form: first the main row by iPrimeKey, then the person row it
  * points to through column 2. If the key is missing, it returns early and leaves the form
  * unchanged.
  */
 void prcGetdata(){
	 Cursor itemCursor = db.rawQuery("Select * from PRMonthlyPension Where PrimeKey="+iPrimeKey, null);
	 int iQuoCount = itemCursor.getCount();
		itemCursor.moveToFirst();
		if (iQuoCount < 1) {
			return;
		}
	 Cursor personCursor = db.rawQuery("SELECT * FROM Persons Where PrimeKey="+ itemCursor.getString(2), null);
	personCursor.moveToFirst();
	// Setting txtAge fires prcChange through the watcher, and the explicit prcChange call after
	// the DOB is set rewrites the DOB text from the age again and rebuilds adapterPPT, which the
	// spinner selection below depends on.
	while ((personCursor.isAfterLast() == false)) {
		txtLifeAssured.setText(personCursor.getString(4));
		txtAge.setText(personCursor.getString(8));
		DOBDate.setText(ds.ConvertToDate(personCursor.getString(6)));
		prcChange();
		personCursor.moveToNext();
	}
	personCursor.close();
	
	
	// A null value or anything other than "Y" leaves backdating unticked.
	if (itemCursor.getString(3) != null){
		if (itemCursor.getString(3).equals("Y")){
			chkIsBackdated.setChecked(true);
		}else{
			chkIsBackdated.setChecked(false);			
		}
	}else{
		chkIsBackdated.setChecked(false);
	}
	txtPension.setText(itemCursor.getString(4));
	// Selects the saved term from the list that prcChange built for this age.
	cmbPPT.setSelection(adapterPPT.getPosition(itemCursor.getString(5)));
	// Rider flags were stored as 1 or 0; any text containing 0 unticks the box.
	chkDAB.setChecked((itemCursor.getString(6).contains("0")?false:true));
	chkTR.setChecked((itemCursor.getString(7).contains("0")?false:true));
	
 }
 
 
    
    
}
