/*
 * Collects a life assured's name, age or date of birth, a premium ceiling, a premium paying term
 * and two rider choices, checks them, and saves a quotation before opening the report options
 * screen. Two SQLite files are opened in onCreate and used throughout: the read-write datafile
 * receives the quotation rows, while the read-only master supplies age limits, bonus and FAB rates
 * and the premium formulas. The age field and the date-of-birth button keep each other in step
 * through a text watcher and the date picker callback. On proceed, validation runs first, then the
 * proposer and header rows are written, then prcCalculatePlans searches for the sum assured and
 * writes the plan and rider rows. goBack closes both databases, so no query may follow it.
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
import android.os.StrictMode;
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

import java.util.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DhanBahar extends Activity {
	Button BtnNext;
	CheckBox chkDAB,chkTR;
	
	/**
	 * Date picker state with a zero-based month as Calendar uses; seeded to today in onCreate,
	 * replaced by the picker, and prcChange changes only the year.
	 */
	private  int mYear;
	private  int mMonth;
	private  int mDay;
	/**
	 * Key shared by the PRDhanVarsha header and its Plans and Riders rows; taken from the QuoNo
	 * extra when editing, otherwise one more than the current maximum.
	 */
	int iPrimeKey;
	EditText txtAge,txtLifeAssured;
	Button DOBDate ;
	Spinner cmbPPT,cmbPremium;
	private SQLiteDatabase dbMaster,db;  
	/**
	 * Written only by findAge and then copied into txtAge.
	 */
	private int age;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/",DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	
	/**
	 * Starts empty and is refilled by prcChangeCombo from the typed age, so the term spinner has
	 * no items until an age exists.
	 */
	ArrayList<String> arrayPPT = new ArrayList<String>();
	ArrayList<String> arrayPremium = new ArrayList<String>();	
	ArrayAdapter<String> adapterPPT = null;
	ArrayAdapter<String> adapterPremium = null;
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsfunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	
	/**
	 * Plan number used for the PlanMaster lookups, the premium calls and the Plans_Primekey
	 * column.
	 */
	String Planid = "945";
	static final int DATE_DIALOG_ID = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dhanvarsha);
        
	  	// permitAll turns off StrictMode checks on this thread, so the database work done on the
	  	// UI thread raises no policy violation.
	  	StrictMode.ThreadPolicy policy = 
	            new StrictMode.ThreadPolicy.Builder().permitAll().build();
	  	StrictMode.setThreadPolicy(policy);
        txtAge = (EditText) findViewById(R.id.txtAge);
        DOBDate = (Button) findViewById(R.id.btnDOB);
        txtLifeAssured = (EditText) findViewById(R.id.txtLifeAssured);
        cmbPremium =  (Spinner) findViewById(R.id.cmbPremium);
        cmbPPT =  (Spinner) findViewById(R.id.cmbPPT);
        chkDAB =  (CheckBox) findViewById(R.id.chkDAB);
        chkTR =  (CheckBox) findViewById(R.id.chkTR);
        // Both handles must be open before the edit path below calls prcGetdata or the new path
        // queries max(PrimeKey).
        connectDb();
        connectDbMaster();

        adapterPPT = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrayPPT);
		adapterPPT
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbPPT.setAdapter(adapterPPT); 
		
		// These are the yearly premium ceilings; prcCalculatePlans raises the sum assured until
		// the premium passes the chosen one.
		arrayPremium.add("50000");
		arrayPremium.add("100000");
		arrayPremium.add("200000");
		arrayPremium.add("300000");
		arrayPremium.add("400000");
		arrayPremium.add("500000");
		arrayPremium.add("600000");
		arrayPremium.add("700000");
		arrayPremium.add("800000");
		arrayPremium.add("900000");
		arrayPremium.add("1000000");
	
        adapterPremium = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrayPremium);
        adapterPremium
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPremium.setAdapter(adapterPremium); 
        
        
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// The Type extra is required; a value containing Edit loads the stored quotation instead
		// of showing today's date on the button.
		if (getIntent().getStringExtra("Type").contains("Edit") != true) {
			updateDisplay();
		}
        if(getIntent().getStringExtra("Type").contains("Edit") == true)	
        {
                    iPrimeKey = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
	              	prcGetdata();
        }else{
        	iPrimeKey=(int) clsfunctions.GETSINGLEDbl(db,"Select max(PrimeKey) From PRDhanVarsha")+1;	
        } 
        // removeDialog discards the cached dialog so onCreateDialog builds a new one seeded from
        // the current mYear, mMonth and mDay.
        DOBDate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
	            	removeDialog(DATE_DIALOG_ID);
	            	showDialog(DATE_DIALOG_ID);
	            	
	            }
	        });
        ImageButton upBtn = (ImageButton) findViewById(R.id.btnBackHeading);
		upBtn.setOnClickListener(v -> goBack());
		// Each age edit first rewrites the date-of-birth year (onTextChanged) and then rebuilds
		// the term list (afterTextChanged).
		txtAge.addTextChangedListener(new TextWatcher() {
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
	             prcChange();
			 }
			 public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			 public void afterTextChanged(Editable s) { prcChangeCombo();}
		});	 
        BtnNext = (Button) findViewById(R.id.btnProceed);
        BtnNext.setOnClickListener(view -> {
			try{
				// fnCheckValues runs first because it rejects an empty age, which fnCheckValuesAge
				// would otherwise parse.
				if (fnCheckValues()!= true) return; 
				if (fnCheckValuesAge(Planid)!= true) return; 
				clsfunctions.fnSetClientName(txtLifeAssured.getText().toString());
				clsfunctions.fnSetClientDOB(DOBDate.getText().toString());
				clsfunctions.fnSetClientAge(txtAge.getText().toString());
				clsfunctions.fnSetQuoNo(Planid);
				 int age1 =Integer.parseInt(txtAge.getText().toString());
				 Calendar cal = Calendar.getInstance();
				 int _year = cal.get(Calendar.YEAR);
                 int _month = cal.get(Calendar.MONTH) + 1;
                 int _day = cal.get(Calendar.DAY_OF_MONTH);
                 SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                 // Both dates keep today's day and month; the birth date only moves the year back
                 // by the age, so age 30 gives the same day thirty years earlier.
                 Date curDate= dateFormat1.parse(_day+"/"+_month+"/"+_year);
                 
                 Date dob = dateFormat1.parse(_day+"/"+_month+"/"+(_year -age1));
				 // The returned key is what the header row stores as its proposer column, and
				 // prcGetdata uses it to find the Persons row.
				 int proposerKey = clsfunctions.fnAddProposer(db, txtLifeAssured.getText().toString(), dob, curDate, "Retire Relax", 0);
             
					// Deleting the header, plan and rider rows for this key first lets a re-saved
					// quotation replace its old rows instead of adding duplicates.
					db.execSQL("Delete From PRDhanVarsha Where Primekey="+iPrimeKey);
					db.execSQL("Delete From PRDhanVarshaPlans Where DV_Primekey="+iPrimeKey);
					db.execSQL("Delete From PRDhanVarshaRiders Where DV_Primekey="+iPrimeKey);
					// Column order is key, date, proposer key, premium, term, a fixed 100, the DAB
					// flag, the TR flag and three empty strings; prcGetdata reads positions 2, 3,
					// 4, 6 and 7 back.
					String querymaster = "Insert into PRDhanVarsha Values("+ iPrimeKey + ",'"+ clsfunctions.fnDatetoString(curDate)
										+"',"+proposerKey+","+cmbPremium.getSelectedItem().toString()+","+cmbPPT.getSelectedItem().toString()+",100,"+(chkDAB.isChecked() ? 1: 0)+","+(chkTR.isChecked() ? 1: 0)+",'','','')";
                    db.execSQL(querymaster);
                    // Runs after the header insert and writes the plan and rider rows under the
                    // same iPrimeKey.
                    prcCalculatePlans();
					Intent iProcCompleted = new Intent(DhanBahar.this, DhanBaharReportOptions.class);
					iProcCompleted.putExtra("QuoNo", iPrimeKey);
					startActivityForResult(iProcCompleted, 0); 
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}catch(Exception e){
					 Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show(); }
				
        });

	}

	
		/**
		 * Reads MinAge and MaxAge for the plan; when PlanMaster has no row both stay 0 after a
		 * toast, so any age above 0 fails the maximum check.
		 */
		public boolean fnCheckValuesAge(String PlanNo) {
			int iMinAge=0,iMaxAge=0;
	 		String s="SELECT MinAge ,MaxAge" +
					" From PlanMaster Where PlanNo='"+PlanNo+"'";
			Cursor c = dbMaster.rawQuery(s, null);
			if (c.getCount() < 1) {
				 Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
			} else {
				c.moveToFirst();
				if (c != null) {
					iMinAge=Integer.parseInt(c.getString(0));
					iMaxAge=Integer.parseInt(c.getString(1));
				}
			}
			// Age 
			int iDY,iDM,iDD,iLDY,iLDM,iLDD;
	 	    // Parses the button text at fixed positions, which matches the two-digit day and
	 	    // month, the dash separators and the four-digit year written by updateDisplay and
	 	    // prcChange.
	 	    iDD=Integer.parseInt(DOBDate.getText().toString().substring(0, 2));
	 	    iDM=Integer.parseInt(DOBDate.getText().toString().substring(3, 5));
	 	    iDY=Integer.parseInt(DOBDate.getText().toString().substring(6, 10));
			Calendar c1 = Calendar.getInstance();
			iLDY = c1.get(Calendar.YEAR);
			iLDM = c1.get(Calendar.MONTH)+1;
			iLDD = c1.get(Calendar.DAY_OF_MONTH); 
		  	// When the shown year equals the current year, the typed age is taken off it and the
		  	// end year is set to that same shifted year.
		  	if(iLDY==iDY){ iDY =iDY -Integer.parseInt(txtAge.getText().toString());
		  		iLDY=iDY;
		  		}
		 	int iAge = clsfunctions.fn2DateBetweenAge(dbMaster,java.sql.Date.valueOf(iDY + "-" + iDM + "-" + iDD),java.sql.Date.valueOf(iLDY + "-" + iLDM + "-" + iLDD),Planid);
			if(txtAge.getText().length() ==0 ) 			{
				Toast.makeText(getBaseContext(),"Enter Age",Toast.LENGTH_LONG).show();
				return false;}
			// Planid here is 945, so the 90-day wording for plans 817 and 834 is not reached from
			// this screen; the single bar evaluates both contains calls.
			if(iAge < iMinAge){
				if(PlanNo.contains("817") |PlanNo.contains("834") ) {
				Toast.makeText(getBaseContext(),"Minimum Age should be 90 days",Toast.LENGTH_LONG).show();
				} else
				Toast.makeText(getBaseContext(),"Minimum Age should be "+iMinAge,Toast.LENGTH_LONG).show();
				return false;}
			if(iAge > iMaxAge){
				Toast.makeText(getBaseContext(),"Maximum Age should be "+iMaxAge,Toast.LENGTH_LONG).show();
				return false;}
		return true;
	}

public boolean fnCheckValues() {
		
		// Emptiness is checked before any parseInt so an empty field gives a message rather than
		// an exception.
		if(txtLifeAssured.getText().toString().length() ==0 ) 			{
			Toast.makeText(getBaseContext(),"Enter Life Assured Name",Toast.LENGTH_LONG).show();
			return false;}
		if(txtAge.getText().toString().length() ==0 ) 			{
			Toast.makeText(getBaseContext(),"Enter Life Assured Age",Toast.LENGTH_LONG).show();
			return false;}
		// Accepted ages are 18 to 55 inclusive.
		if(Integer.parseInt(txtAge.getText().toString()) > 55 ) 			{
		Toast.makeText(getBaseContext(),"Maximum Age allowed 55",Toast.LENGTH_LONG).show();
				return false;}
		if(Integer.parseInt(txtAge.getText().toString()) < 18 ) 			{
			Toast.makeText(getBaseContext(),"Enter Life Assured Age Greater than 17",Toast.LENGTH_LONG).show();
			return false;}
		
		// Age plus term may not exceed 70; age 45 with term 30 gives 75 and is rejected. Because
		// ages 18 to 55 always give a list containing 15, a term is selected here.
		if(Integer.parseInt(txtAge.getText().toString()) + Integer.parseInt(cmbPPT.getSelectedItem().toString())> 70 ) 			{
			Toast.makeText(getBaseContext(),"Maximum Maturity Age allowed 70, Change Age or PPT",Toast.LENGTH_LONG).show();
					return false;}
		
		
		
		return true;
}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Only DATE_DIALOG_ID builds a dialog; any other id returns null.
		switch (id) {
		case DATE_DIALOG_ID:
			System.out.println(mYear+"="+mMonth+"="+mDay);
			 return new DatePickerDialog(this,
					 mDateSetListenerDOB,
					 mYear, mMonth, mDay);
		}
		return null;
	}
	//used for date of birth
	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB = 
		   new DatePickerDialog.OnDateSetListener(){
		   // Setting txtAge fires the watcher, so prcChange rewrites the button year as current
		   // year minus age and the term list is rebuilt.
		   public void onDateSet(DatePicker view, 
		           int year, int monthOfYear, int dayOfMonth) {
			   mYear = year;
		       mMonth = monthOfYear;
		       mDay = dayOfMonth;
		       findAge();
		       updateDisplay();
		       txtAge.setText(age+"");
		   } 
		   private void findAge(){
			   Calendar c = Calendar.getInstance();
				int _year = c.get(Calendar.YEAR);
                		int _month = c.get(Calendar.MONTH);
                		int _day = c.get(Calendar.DAY_OF_MONTH);
                		Calendar dob = Calendar.getInstance();
    				dob.set(mYear, mMonth+1,mDay);
    				// A future birth date shows a toast and leaves age at its earlier value, which
    				// is still written back into txtAge.
    				if(dob.after(c)){
    					Toast.makeText(getBaseContext(),"Invalid DOB Date",Toast.LENGTH_SHORT).show();return;}
                		age = clsfunctions.fn2DateBetweenAge(dbMaster,java.sql.Date.valueOf(mYear + "-" + (mMonth+1) + "-" + (mDay)),java.sql.Date.valueOf(_year + "-" + (_month+1) + "-" + _day),Planid);
			}
		   
	 };
	 
	 
	 /**
	  * Pads day and month to two digits and writes day-month-year with a trailing space, so day 5
	  * and month index 2 give "05-03-" followed by the year.
	  */
	 private void updateDisplay() {
			
			String _month = (mDay) + "";
			String _date = (mMonth + 1) + "";
			if (_month.length() == 1)
				_month = "0" + _month;
			if (_date.length() == 1)
				_date = "0" + _date;
				DOBDate.setText(_month + "-" + _date + "-" + (mYear)+" ");
	 }
	 /**
	  * A term is offered only when age plus term lies between 30 and 70; age 45 gives 15, 20 and
	  * 25, since 45 plus 30 is 75.
	  */
	 private void prcChangeCombo() {
		 	if(txtAge.getText().length() < 1) return;
		 	arrayPPT.clear();
		 	if(Integer.parseInt(txtAge.getText().toString())+15 >=30 & Integer.parseInt(txtAge.getText().toString())+15 <=70 )arrayPPT.add("15");	
		 	if(Integer.parseInt(txtAge.getText().toString())+20 >=30 & Integer.parseInt(txtAge.getText().toString())+20 <=70 )arrayPPT.add("20");	
		 	if(Integer.parseInt(txtAge.getText().toString())+25 >=30 & Integer.parseInt(txtAge.getText().toString())+25 <=70 )arrayPPT.add("25");	
		 	if(Integer.parseInt(txtAge.getText().toString())+30 >=30 & Integer.parseInt(txtAge.getText().toString())+30 <=70 )arrayPPT.add("30");	
		 	// A new adapter resets the spinner to its first entry, so every age edit drops any
		 	// earlier term choice.
		 	adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT); 
            
		}
	 /**
	  * Only the year follows the age; day and month come from mDay and mMonth, and mYear is
	  * updated so the next picker opens in that year.
	  */
	 private void prcChange() {
		 	
			if(txtAge.getText().length() <1) return;
			 Calendar c = Calendar.getInstance();
	         int _year = c.get(Calendar.YEAR);
	         String month = (mDay) + "";
	 		String date = (mMonth + 1) + "";
	 		if (month.length() == 1)
	 			month = "0" + month;
	 		if (date.length() == 1)
	 			date = "0" + date;
	 			
	 		mYear = _year - Integer.parseInt(txtAge.getText().toString());
	 		DOBDate.setText(month + "-" + date + "-" + ( _year  -  Integer.parseInt(txtAge.getText().toString())));
	          
	 }
		
		private void prcCalculatePlans() {
			long BasicPrem = 0,premyly=0,premhly=0,premqly=0,premmly=0,premtot=0;
			int BonusRate=0;
			int BasicSA = 600000;
			int FAB=0;
			int ADDBSA=0,TRSA=0;
			long riders;
			long Maturity = 0;
			double ADDBPrem = 0,TRPrem=0;
			try{
				// The policy term runs to age 100, so age 30 gives 70; it is stored as Term and
				// passed wherever the premium routines take a term.
				int iLoop = 100 - Integer.parseInt(txtAge.getText().toString());
	  			int PPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
	  			int MaxPrem = Integer.parseInt(cmbPremium.getSelectedItem().toString());
	  			int iBAge = Integer.parseInt(txtAge.getText().toString());
	  			 Calendar c = Calendar.getInstance();
	                 int dcurYear = c.get(Calendar.YEAR);
	                 int dcurMonth = c.get(Calendar.MONTH) + 1;
	                 int dcurDay = c.get(Calendar.DAY_OF_MONTH);
	                 SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM/dd/yyyy");
	                 
	                 Date curDate= dateFormat1.parse(dcurMonth+"/"+dcurDay+"/"+dcurYear);
	                 double serviceTaxper = 0;
	                 // raise the sum assured in steps until the yearly premium exceeds the chosen premium
	                 while(BasicPrem <= MaxPrem  ) {
	        	    	 ADDBSA = chkDAB.isChecked()?BasicSA:0;
	 		    		 TRSA = chkTR.isChecked()?BasicSA:0;
	 		    		 BasicPrem =Math.round(gc.fnCalcPremium(dbMaster,945,iLoop,PPT,iBAge,0,0,BasicSA,0,ADDBSA,BonusRate,FAB,"Y",TRSA,false,false,false,0,false,0,false,0,0));
	 		    	   	 // The tax percentage is reread on every pass and the last value is used
	 		    	   	 // for all totals below.
	 		    	   	 serviceTaxper =gc.prcSTaxPercentage("945", 1);
	 						if(BasicPrem <= MaxPrem ){
	 		    	   		BasicSA = BasicSA+25000;
	 		    	   		
	 		        		String query=" SELECT BonusRate FROM PlanMaster";
	 		        		query += " INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
	 		        		query += " WHERE PlanNo='945' AND FrmSA<="+BasicSA+" AND (ToSA>="+BasicSA+" Or ToSA is null)"+ " AND FrmTerm<="+PPT+" AND ToTerm>="+PPT;
	 		        		BonusRate = (int) clsfunctions.GETSINGLEDbl(dbMaster,query);
	 		        		query = " SELECT Rate FROM PlanMaster";
	 		        		query += " INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
	 		        		query += " WHERE PlanMaster.PlanNo='945' And SAFrom<="+BasicSA+" And (SATo is null Or SATo>="+BasicSA+") And PremiumPaidFrom<='"+iLoop+"' And (PremiumPaidTo>='"+iLoop+"' Or PremiumPaidTo is null)";
	 		        		FAB = (int) clsfunctions.GETSINGLEDbl(dbMaster,query);
	 		        		
	 						}
	 						
	 					
	 					}
	 					// The base premium for each mode is priced without rider sums; rider
	 					// premiums are added separately below.
	 					BasicPrem =Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),iLoop,PPT,iBAge,0,0,BasicSA,0,0,BonusRate,FAB,"Y",0,false,false,false,0,false,0,false,0,0));
	 	    	    
	 					premhly=Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),iLoop,PPT,iBAge,0,0,BasicSA,0,0,BonusRate,FAB,"H",0,false,false,false,0,false,0,false,0,0));
	 	    	    
	 					premqly=Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),iLoop,PPT,iBAge,0,0,BasicSA,0,0,BonusRate,FAB,"Q",0,false,false,false,0,false,0,false,0,0));
	 	    	    
	 					premmly=Math.round(gc.fnCalcPremium(dbMaster,Integer.parseInt(Planid),iLoop,PPT,iBAge,0,0,BasicSA,0,0,BonusRate,FAB,"M",0,false,false,false,0,false,0,false,0,0));
	 	    	    
	 					// The rider sums keep their values from the last pass of the loop, which
	 					// follow the checkboxes.
	 					if(ADDBSA > 0) {
	 					ADDBPrem = gc.fnGetADDB(dbMaster,Integer.parseInt(Planid),BasicSA,ADDBSA,iLoop,PPT,iBAge);
	 					}
	 				
	 	    	    if(TRSA >0 ) 
	 	    	   		TRPrem = gc.fnTermRider(dbMaster,iBAge,Integer.parseInt(Planid),iLoop,PPT,BasicSA,BasicPrem,"Y");
	 	    	   	// Unchecked riders leave their premium at 0, so riders is 0 when neither box
	 	    	   	// is ticked.
	 	    	   	riders = Math.round(ADDBPrem + TRPrem);
	 	    	 	// Yearly total is base plus riders, plus that amount times the tax percentage;
	 	    	 	// base 100000, riders 2000 and 4.5 percent give 102000 plus 4590, which is
	 	    	 	// 106590.
	 	    	 	premyly =Math.round(BasicPrem+riders +(BasicPrem+riders)*serviceTaxper/100);
	 	    	
	 	    	   	// The same yearly rider amount is added to every mode before tax.
	 	    	   	premhly=Math.round(premhly+riders+(premhly+riders)*serviceTaxper/100);
	 	    	    premqly=Math.round(premqly+riders+(premqly+riders)*serviceTaxper/100);
	 	    	    premmly=Math.round(premmly+riders+(premmly+riders)*serviceTaxper/100);
	 	    	    BasicPrem =Math.round(gc.fnCalcPremium(dbMaster,945,iLoop,PPT,iBAge,0,0,BasicSA,0,0,BonusRate,FAB,"Y",0,false,false,false,0,false,0,false,0,0));
	 	    	    // Here the tax part is rounded on its own before it is added, unlike premyly
	 	    	    // above.
	 	    	    premtot =Math.round( BasicPrem + riders + Math.round((BasicPrem + riders) * serviceTaxper/100));
	 	    	    Maturity = Math.round(clsfunctions.fnReturnsLIC1(dbMaster, (double) BonusRate, FAB, iLoop,iBAge,curDate,945,iLoop,PPT,"Y",BasicSA,ADDBSA,TRSA,0,TRSA,false,false,false, BasicPrem,  0, 0, "", "",0));
	 	    	    
                    // AnnuAmt is 8 percent of the sum assured in integer arithmetic, so 1000000
                    // gives 80000.
                    String query = "insert into PRDhanVarshaPlans (DV_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,AnnuOpti,AnnuMode,NCO,AnnuAmt,Maturity,BonusRate,FAB,MatuInstYear)"
						 		+ " Values("
						 		+ iPrimeKey+",1,'"+ clsfunctions.fnDatetoString(curDate) +"',"+Planid+","+iLoop+","+PPT+",'Y',"+BasicSA+","+Math.round(BasicPrem)+","+serviceTaxper+","+ Math.round((BasicPrem + riders) * serviceTaxper/100 )+","+ Math.round(premtot)+","+ Math.round(riders) +","+Math.round(premyly)+","+ Math.round(premyly)+","+Math.round(premhly)+","+Math.round(premqly)+","+Math.round(premmly)+",0,0,0,'',0,"+Math.round(BasicSA * 8 / 100);
                    		 	query = query + "," + Maturity + "," + BonusRate + "," + FAB + ",1)";
                    					 	db.execSQL(query);
                    					 	// Rider rows carry type 1 for DAB and type 2 for TR,
                    					 	// each with its own sum assured and premium.
                    					 	if(ADDBSA >0 ) {
                    					 		db.execSQL("Insert into PRDhanVarshaRiders Values("+ iPrimeKey+",1,1,"+ADDBSA+","+iLoop+","+PPT+","+ADDBPrem+",'')");
								}
							if(TRSA > 0) {
								db.execSQL("Insert into PRDhanVarshaRiders Values("+ iPrimeKey+",1,2,"+TRSA+","+iLoop+","+PPT+","+TRPrem+",'')");
							}
			}catch(Exception e){
				
			}
			}
	 	
	 /**
	  * A failed open is only logged, which leaves db null for every later query.
	  */
	 private void connectDb(){
	         
	         String databasePath = DB_PATH + DB_NAME;
	         try{
	        	 db = SQLiteDatabase.openDatabase(databasePath,null,SQLiteDatabase.OPEN_READWRITE);
	        	 System.out.println("db open");
	         } catch (Exception e) {
	                 e.printStackTrace();
	         }
	 }
	 	/**
	 	 * The master file is opened read-only; every write in this class goes through db.
	 	 */
	 	private void connectDbMaster(){
	 	    
	         String databasePath = DB_PATH + MASTER_DB;
	         try{
	        	 dbMaster = SQLiteDatabase.openDatabase(databasePath,null,SQLiteDatabase.OPEN_READONLY);
	        	 System.out.println("db open");
	         } catch (Exception e) {
	                 e.printStackTrace();
	         }
	 	}
	 
	/**
	 * Both databases are closed before finish, so nothing may query them after this.
	 */
	private void goBack() {
		db.close();dbMaster.close(); finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key is handled on release and consumed so the closing and slide animation
			// in goBack always run.
			goBack(); return true;
		}
		return super.onKeyUp(keyCode, event);
	}


	void prcGetdata()
	{
		Cursor c;
		// An unknown key returns early and leaves the defaults set in onCreate.
		c = db.rawQuery("Select * from PRDhanVarsha Where PrimeKey="+iPrimeKey,null);	
		int iRowCount = c.getCount();  c.moveToFirst();
		if (iRowCount <1) { return;}
		Cursor c1;
		// Persons columns 4, 6 and 8 supply name, stored birth date and age.
		c1 = db.rawQuery("SELECT * FROM Persons Where PrimeKey="+c.getString(2),null);	
		c1.moveToFirst();
		while (c1.isAfterLast()==false) {
			txtLifeAssured.setText(c1.getString(4));
			// Setting the age fires the watcher, which rewrites the button; the next line then
			// puts the stored birth date back, so this order matters.
			txtAge.setText(c1.getString(8));
			DOBDate.setText(ds.ConvertToDate(c1.getString(6)));
			 c1.moveToNext();
		}
		c1.close();
		prcChangeCombo();
		// Assumes the term list starts at 15 and keeps its order: age 45 gives 15, 20, 25, so a
		// stored 25 maps to index 2.
		cmbPremium.setSelection(adapterPremium.getPosition(c.getString(3)));
		if(c.getString(4).contains("15")) {cmbPPT.setSelection(0);
		}else if(c.getString(4).contains("20")) {cmbPPT.setSelection(1);
		}else if(c.getString(4).contains("25")) {cmbPPT.setSelection(2);
		}else
			cmbPPT.setSelection(3);		
		// A stored flag containing 0 leaves the box unchecked; any other value checks it.
		chkDAB.setChecked(c.getString(6).contains("0")? false:true);
		chkTR.setChecked(c.getString(7).contains("0")? false:true);
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context passes through LocaleHelper.onAttach before the activity uses it.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
