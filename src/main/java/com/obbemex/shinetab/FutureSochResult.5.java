package com.obbemex.shinetab;

import calculation.ActivityBinder;
import calculation.CashFlowCalculator;
import calculation.PremiumCalculator;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import plans.ui.report.PlanListAdapter;
import plans.ui.report.PlanRow;
import plans.ui.report.ReportGenerator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FutureSochResult extends Activity
{
	public String dateOfBirth;
	public TextView moneyBackTextView;
	public int fabOption;
	public TextView specialNoteView;
	public TextView headingView;
	public TableRow rowSumAssured;
	public String pensionMode;
	public TextView nameView;
	public TableRow rowBonus;
	public String paymentMode;
	public TextView ageView;
	public TableRow rowFab;
	public int loyaltyOption;
	public TextView planView;
	public TableRow rowGa;
	public TextView saLabelView;
	public TableRow rowMoneyBack;
	public int maturityInstallmentYear;
	public TextView sumAssuredView;
	public TableRow rowPremiumAtMaturity;
	public TextView dabSaView;
	public TableRow rowLoyalty;
	public TextView yearlyFyrView;
	public TableRow rowTotalMaturity;
	public String maturitySettlementMode;
	public TextView yearlySubView;
	public TextView halfYearlyFyrView;
	public TextView halfYearlySubView;
	public TextView quarterlyFyrView;
	public TextView quarterlySubView;
	public TextView monthlyFyrView;
	public TextView monthlySubView;
	public TextView ecsFyrView;
	public TextView maturityHeadingView;
	public TextView ecsSubView;
	public TextView singlePremiumView;
	public TextView dailyPremiumView;
	public TextView medicalTestView;
	public TextView trsaView;
	public TableRow rowDab;
	public TableRow rowMode;
	public TableRow rowYearly;
	public ProgressDialog progressDialog;
	public TableRow rowHalfYearly;
	public TableRow rowQuarterly;
	public PlanListAdapter benefitHelper;
	public TableRow rowMonthly;
	public ListView planListView;
	public TableRow rowEcs;
	public SQLiteDatabase ShineDB;
	public TableRow rowSingle;
	public TableRow rowDaily;
	public TableRow rowTrsa;
	public View saDivider;
	public View bonusDivider;
	public View fabDivider;
	public View gaDivider;
	public View premiumReturnsDivider;
	public Spinner cmbcover;
	public View loyaltyDivider;
	public View moneyBackDivider;
	public double bonusRate;
	public EditText taglineEditText;
	public Button planFeaturesButton;
	public int proposerAge;
	public EditText reportNameEditText;
	public TextView saAtMaturityLabel;
	public int age;
	public EditText taxLimitEditText;
	public TextView maturitySumAssuredView;
	public int planNumber;
	public EditText taxSlabEditText;
	public TextView totalBonusView;
	public int policyTerm;
	public TextView fabView;
	public int premiumPayingTerm;
	public TextView gaView;
	public long sumAssured;
	public TextView moneyBackView;
	public long dabSumAssured;
	public TextView premiumAtMaturityView;
	public String planCode;
	public TextView loyaltyView;
	public String clientName;
	public TextView totalMaturityView;
	public long trsaSumAssured;
	public ArrayList<PlanRow> rowList = new ArrayList<PlanRow>();
	public String planTitle = "Future Soch";
	public int reportRowCount = 0;
	public int agentCopyFlag = 0;
	public int medicalCopyFlag = 0;
	public int irrFlag = 0;
	public int contactInfoFlag = 0;
	public int loanSurrFlag = 0;
	public int primeKey = 0;
	public final Context context = this;
	public ActivityBinder annuityHelper = new ActivityBinder(this);
	public PremiumCalculator calculator = new PremiumCalculator();
	public CashFlowCalculator calculator2 = new CashFlowCalculator();
	public double basicPremium = 0.0;
	public double totalPremium = 0.0;
	public double riderTotalPremium = 0.0;
	public double yearlyPremium = 0.0;
	public double halfYearlyPremium = 0.0;
	public double quarterlyPremium = 0.0;
	public double monthlyPremium = 0.0;
	public double ecsPremium = 0.0;
	public double singlePremium = 0.0;
	public double computedAmount = 0.0;
	public double computedTotal = 0.0;
	public double serviceTaxAmount = 0.0;
	public long adbSumAssured = 0L;
	public long annualPremium = 0L;
	public int annuityOptionId = -1;
	public double annuityAmount = 0.0;
	public String noteText = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	  {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.futuresochresult);
			
			//Toggle the Keypad...
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null)
			{
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
			
			//This code is to By Pass Strict Mode Exceptions.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			// An empty VM policy is installed, replacing any StrictMode VM checks set earlier in
			// the process.
			StrictMode.setVmPolicy(builder.build());

			//Control initializations
			headingView=(TextView)findViewById(R.id.lblHeading);
			nameView=(TextView)findViewById(R.id.name);
			ageView=(TextView)findViewById(R.id.age);
			planView=(TextView)findViewById(R.id.plan);
			saLabelView=(TextView)findViewById(R.id.lblSAText);
			sumAssuredView=(TextView)findViewById(R.id.SA);
			dabSaView=(TextView)findViewById(R.id.DABSA);
			trsaView=(TextView)findViewById(R.id.TRSA);
			yearlyFyrView=(TextView)findViewById(R.id.YearlyFYr);
			yearlySubView=(TextView)findViewById(R.id.YearlySub);
			halfYearlyFyrView=(TextView)findViewById(R.id.HalfYearlyFYr);
			halfYearlySubView=(TextView)findViewById(R.id.HalfYearlySub);
			quarterlyFyrView=(TextView)findViewById(R.id.QuaterlyFYr);
			quarterlySubView=(TextView)findViewById(R.id.QuaterlySub);
			monthlyFyrView=(TextView)findViewById(R.id.MonthlyFYr);
			monthlySubView=(TextView)findViewById(R.id.MonthlySub);
			ecsFyrView=(TextView)findViewById(R.id.ECSSSSFYr);
			ecsSubView=(TextView)findViewById(R.id.ECSSSSSub);
			singlePremiumView=(TextView)findViewById(R.id.SinglePremium);
			dailyPremiumView=(TextView)findViewById(R.id.DailyPremium);
			
			TextView serviceTaxYr1View=(TextView)findViewById(R.id.lblIyrServiceTax);
			TextView serviceTaxYr2View=(TextView)findViewById(R.id.lblIIyrServiceTax);
			maturityHeadingView=(TextView)findViewById(R.id.btnMaturityHeading);
			rowDab=(TableRow)findViewById(R.id.RowDAB);
			rowMode=(TableRow)findViewById(R.id.RowMode);
			rowYearly=(TableRow)findViewById(R.id.RowYearly);
			rowHalfYearly=(TableRow)findViewById(R.id.RowHalfYearly);
			rowQuarterly=(TableRow)findViewById(R.id.RowQuaterly);
			rowMonthly=(TableRow)findViewById(R.id.RowMonthly);
			rowEcs=(TableRow)findViewById(R.id.RowECSSSS);
			rowSingle=(TableRow)findViewById(R.id.RowSingle);
			rowDaily=(TableRow)findViewById(R.id.RowDaily);
			rowTrsa=(TableRow)findViewById(R.id.RowTRSA);
			saAtMaturityLabel=(TextView)findViewById(R.id.lblSAatMaturity);
			maturitySumAssuredView=(TextView)findViewById(R.id.SumAssurd);
			totalBonusView=(TextView)findViewById(R.id.TotalBonus);
			fabView=(TextView)findViewById(R.id.FAB);
			gaView=(TextView)findViewById(R.id.GA);
			moneyBackView=(TextView)findViewById(R.id.MoneyBack);
			premiumAtMaturityView=(TextView)findViewById(R.id.PremiumatMaturity);
			loyaltyView=(TextView)findViewById(R.id.loyalty);
			totalMaturityView=(TextView)findViewById(R.id.TotalMaturity);
			moneyBackTextView=(TextView)findViewById(R.id.TextofMoneyBack);
			specialNoteView=(TextView)findViewById(R.id.SpecialNote);
			Button btnMedicalReq=(Button)findViewById(R.id.btnMedicalRequirement);
			
			medicalTestView=(TextView)findViewById(R.id.MedicalTest);
			
			rowSumAssured=(TableRow)findViewById(R.id.RowSumAssured);
			rowBonus=(TableRow)findViewById(R.id.RowBonus);
			rowFab=(TableRow)findViewById(R.id.RowFAB);
			rowGa=(TableRow)findViewById(R.id.RowGA);
			rowMoneyBack=(TableRow)findViewById(R.id.RowMoneyBack);
			
			rowPremiumAtMaturity=(TableRow)findViewById(R.id.RowPremiumatMaturity);
			rowLoyalty=(TableRow)findViewById(R.id.RowLoyalty);
			rowTotalMaturity=(TableRow)findViewById(R.id.RowTotalMaturity);
			
			planListView=(ListView)findViewById(R.id.listMPlan);
			
			saDivider=findViewById(R.id.viewSA);
			bonusDivider=findViewById(R.id.viewBonus);
			fabDivider=findViewById(R.id.viewFAB);
			gaDivider=findViewById(R.id.viewGA);
			premiumReturnsDivider=findViewById(R.id.viewPremuimReturns);
			moneyBackDivider=findViewById(R.id.viewMoneyBack);
			loyaltyDivider=findViewById(R.id.viewLoyalty);
			
			Button btnCommission=(Button)findViewById(R.id.btnCommission);
			planFeaturesButton=(Button)findViewById(R.id.btnPlanFeatures);
			
			//Get Values to the Controls passed from Main Form...
			primeKey=Integer.parseInt(getIntent().getStringExtra("PrimeKey"));
			planCode=getIntent().getStringExtra("PlanNo");
			headingView.setText("Future Soch (Plan "+planCode+")");
			planNumber=Integer.parseInt(getIntent().getStringExtra("PlanNo"));
			clientName=getIntent().getStringExtra("ClientName");
	        age=Integer.parseInt(getIntent().getStringExtra("Age"));
			dateOfBirth=getIntent().getStringExtra("DOB");
			getIntent().getStringExtra("DOC");
			
			// Term and PPT arrive as ints and default to 0 when absent.
			policyTerm =getIntent().getIntExtra("Term",0);
			premiumPayingTerm =getIntent().getIntExtra("PPT",0);
			paymentMode=getIntent().getStringExtra("PayMode");
			sumAssured=Long.parseLong(getIntent().getStringExtra("SA"));
			dabSumAssured=Long.parseLong(getIntent().getStringExtra("DAB"));
			adbSumAssured=Long.parseLong(getIntent().getStringExtra("ADBBSA"));
			trsaSumAssured=Long.parseLong(getIntent().getStringExtra("TRSA"));
			bonusRate=Double.parseDouble(getIntent().getStringExtra("Bonus"));
			fabOption=Integer.parseInt(getIntent().getStringExtra("FAB"));
			loyaltyOption=Integer.parseInt(getIntent().getStringExtra("Loyalty"));
			annuityOptionId=Integer.parseInt(getIntent().getStringExtra("pensionoption"));
			pensionMode=getIntent().getStringExtra("pensionmode");
	
			//Connect to Database
			String	myPath = "/data/data/com.obbemex.shinetab/databases/";
	    	String	dbName="datafile.sqlite";
		    myPath += dbName;
			
			try
		    {
		    	// If opening fails, the exception is only printed and ShineDB stays null. The
		    	// first rawQuery below would then fail.
		    	ShineDB = SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);	
		    	System.out.println("db open");
		    }
			catch (Exception e)
			{ 
				e.printStackTrace();
			}
			
			//Share the client details with the cash flow calculator
			CashFlowCalculator.clientName = clientName;
			CashFlowCalculator.ageText = "" + age;
			CashFlowCalculator.dateOfBirth = dateOfBirth;
			proposerAge=Integer.parseInt(getIntent().getStringExtra("ProposerAge"));
			
			// Calculations() runs before the inserts because they read the premium fields,
			// maturityInstallmentYear, maturitySettlementMode, annualPremium, annuityAmount and
			// the text of totalMaturityView and trsaView, which it is expected to fill. If it runs
			// later, the rows hold the initial zeros or empty text.
			Calculations();

			String query="Select * from LetterHead";
			Cursor letterHeadCursor = ShineDB.rawQuery(query,null);
			int letterHeadCount = letterHeadCursor.getCount();
			letterHeadCursor.moveToFirst();
			// Only the first column of the first LetterHead row is read, and only when the table
			// has at least one row.
			if (letterHeadCount>=1){letterHeadCursor.getString(0);}
			
			//----- Report Option ---------
			planCode=getIntent().getStringExtra("PlanNo");
	        int planNo=Integer.parseInt(getIntent().getStringExtra("PlanNo"));
			clientName=getIntent().getStringExtra("ClientName");
	        int clientAge=Integer.parseInt(getIntent().getStringExtra("Age"));
			int term=getIntent().getIntExtra("Term",0);	//Year
			int ppt=getIntent().getIntExtra("PPT",0);	//Year
			long SA=Long.parseLong(getIntent().getStringExtra("SA"));
			Long.parseLong(getIntent().getStringExtra("DAB"));
			long ADBBSA=Long.parseLong(getIntent().getStringExtra("ADBBSA"));
			long TRSA=Long.parseLong(getIntent().getStringExtra("TRSA"));
			double Bonus=Double.parseDouble(getIntent().getStringExtra("Bonus"));
			int FAB=Integer.parseInt(getIntent().getStringExtra("FAB"));
			int LoyaltyYear=Integer.parseInt(getIntent().getStringExtra("Loyalty"));
			int pensionopt=Integer.parseInt(getIntent().getStringExtra("pensionoption"));
			String pensionmode=getIntent().getStringExtra("pensionmode");

			Calendar c = Calendar.getInstance(); 
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH)+1;
			int day = c.get(Calendar.DAY_OF_MONTH);
			SimpleDateFormat sdf = new SimpleDateFormat("mm/dd/yyyy");
			
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
			java.util.Date dCurrentDate = new Date(cal.getTimeInMillis());
			// The life assured's birth date is rebuilt from today's day and month minus the age in
			// years. For example, an age of 30 on 15/6 of year Y gives "15/6/(Y-30)", which the
			// "dd/MM/yyyy" parser accepts with unpadded day and month.
			String proposerBirthday=(day+"/"+month+"/"+(year-clientAge));
			java.util.Date fileter = null;
			try {
				// If parsing fails, fileter stays null and is still passed to calculateAge,
				// getProposerId and formatDate below.
				fileter = format1.parse(proposerBirthday);
			} catch (ParseException e1) {e1.printStackTrace();}

			// Both tables are cleared for this Primekey before inserting, so opening the result
			// screen again for the same quotation replaces its rows instead of adding duplicates.
			// The deletes must stay ahead of the inserts below.
			ShineDB.execSQL("Delete From PRFutureSoch Where Primekey="+primeKey);
			ShineDB.execSQL("Delete From PRFutureSochRiders Where FS_Primekey="+primeKey);
			
			// assuredAge comes from the rebuilt birth date and today, not from the "Age" extra. It
			// drives the rider premium lookups and MatuAge (term + assuredAge).
			int assuredAge=calculator2.calculateAge(fileter, dCurrentDate);
			int proposerId=calculator2.getProposerId(ShineDB,clientName,fileter,
					dCurrentDate,"Future Soch",0);

			//Insert Main Plan Details with Actual Values....
			String insertSQL = "insert into PRFutureSoch(Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal," +
				 	"PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB) "+			         
			         "Values("
			         + primeKey + ",1,'"+ calculator2.formatDate(dCurrentDate)+ "'," +planCode+"," 
			         + term +","+ ppt +",?,"
			         + SA +","+basicPremium+",0,"
			         + serviceTaxAmount +","+totalPremium+","+riderTotalPremium
			         + ","+totalPremium+","+yearlyPremium+","+halfYearlyPremium+","+quarterlyPremium
			         + ","+monthlyPremium+","+ecsPremium+","+singlePremium+","+maturityInstallmentYear+",?,"+calculator2.addYears(dCurrentDate, term).getYear()+","+ pensionopt
			         + ",?,0"+",0";
			         
			// Maturity is written as the raw text of totalMaturityView, so that text must be a
			// bare number for the statement to be valid SQL.
			insertSQL+=",'"+ proposerId
		    			+ "','" + calculator2.formatDate(fileter) + "'," + totalMaturityView.getText().toString()+ "," + 
		    			(term+assuredAge)+","
				         + Bonus + "," + FAB + ",'"
				         + LoyaltyYear + "',1," + "?,'"
				         +assuredAge + "','"
				         + calculator2.formatDate(fileter) + "')";
		    // String.valueOf turns a null argument into the text "null" rather than binding SQL
		    // NULL.
		    ShineDB.execSQL(insertSQL, new Object[]{String.valueOf(paymentMode),
		    		String.valueOf(maturitySettlementMode), String.valueOf(pensionmode),
		    		String.valueOf(clientName)});
		    
		    
		    // Rider rows are only written for a positive sum assured. Code 1 is the ADB rider,
		    // priced from plan, ADB sum assured, term, premium term and assuredAge.
		    if(ADBBSA>0)
			  {
				double Rate=calculator.getAdbRiderPremium(ShineDB,planNo,ADBBSA,term,ppt,assuredAge);
				ShineDB.execSQL("Insert into PRFutureSochRiders Values("+primeKey+",1,1,"+ADBBSA+","+term+","+ppt+","+Rate+",'')");
			  }

			 // Code 2 is the term rider. Its cover age is parsed from the text of trsaView, so
			 // that view must hold an integer whenever TRSA > 0, or parseInt throws here.
			 if(TRSA>0)
			  {
		    	int caltermAge=Integer.parseInt(trsaView.getText().toString());
				double Rate= calculator2.getTermRiderPremium(ShineDB, planNo, term, assuredAge, ppt, caltermAge);
				ShineDB.execSQL("Insert into PRFutureSochRiders Values("+primeKey+",1,2,"+TRSA+","+term+","+ppt+","+Rate+",'')");
			  }
			
			//Insert Settlement...
		
	    	java.util.Date Maturity = null;
    		// The settlement row's CommDate is today's date moved forward by the policy term. For
    		// example, with term 20 on 15/6/Y it becomes Y+20/6/15.
    		Maturity = new Date((year+term)+"/"+month+"/"+day);	
		    // QuotID 2 is the settlement row, with fixed Plans_Primekey 189, Term 0, PremTerm 1
		    // and PayMode 'P'. SertaxRateAmt is the total maturity minus annualPremium. Its
		    // placeholders are bound to pensionmode (AnnuMode), clientName (Proposer) and
		    // clientName again (LifeAssuredName).
		    String insertSQLSurr = "insert into PRFutureSoch(Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal," +
					 	"PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB) "+			         
					         "Values("
					         + primeKey + ",2,'"+ calculator2.formatDate(Maturity)+ "',189,0,1,'P',"
				            + annualPremium +","+annualPremium+",0,"
				            +(Integer.parseInt(totalMaturityView.getText().toString())-annualPremium)+","+totalMaturityView.getText().toString()+",0,"+
				            totalMaturityView.getText().toString()+ ",0,0,0,0,0,"
				            + totalMaturityView.getText().toString()+",0,'Y',"+calculator2.addYears(dCurrentDate, term).getYear()+","+
				            pensionopt
					        + ",?,"
					        + annualPremium;
					        
		        // The annuity amount is rounded to a whole number before it is stored as NCO.
		        insertSQLSurr+=","+ Math.round(annuityAmount)
		        			+ ""+ ",?,'" + calculator2.formatDate(fileter) + "'," +0+","+
		        			(term+assuredAge)+",0,0"
					         + ",'',1," + "?,'"
					         +(term+assuredAge) + "','"
					         + calculator2.formatDate(fileter) + "')";
			    ShineDB.execSQL(insertSQLSurr, new Object[]{String.valueOf(pensionmode),
			    		String.valueOf(clientName), String.valueOf(clientName)});
		        

		    	//Display List
			    String Query="Select QuotID,CommDate,LifeAssuredAge,Plans_Primekey, Term|| '/' ||PremTerm,PayMode,SumAssured,BasicPrem," +
			    "RiderTotalPremium,SertaxRateAmt,RiderAllTotal,Maturity,AnnuAmt From PRFutureSoch Where PrimeKey="+primeKey;
			    Cursor cursor=ShineDB.rawQuery(Query,null);
			    
			    // On an empty result moveToFirst leaves the cursor after the last row, so the loop
			    // adds nothing and the list shows empty.
			    cursor.moveToFirst();
				while (cursor.isAfterLast() == false)
				{
				      rowList.add(new PlanRow(true,cursor.getString(0),
				    	annuityHelper.convertDate(cursor.getString(1)),
				    	cursor.getString(2),cursor.getString(3),
				    	cursor.getString(4),cursor.getString(5),
				    	cursor.getString(6),cursor.getString(7)
				    	,cursor.getString(8),cursor.getString(9),
				    	cursor.getString(10),cursor.getString(11),cursor.getString(12)));
				    cursor.moveToNext();
				}
				 benefitHelper=new PlanListAdapter(this,R.id.listMPlan,rowList,"Future Soch");
				 planListView.setAdapter(benefitHelper);
			
			ImageButton cmdBack = (ImageButton)findViewById(R.id.btnBackHeading);
	    	cmdBack.setOnClickListener(new android.view.View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// The database handle is shared by all listeners of this screen. It is closed
	            	// only on this back path, before finishing.
	            	ShineDB.close();
	            	finish();
	        		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	            }
			});
	    	
		//-----------------------------------Report Options ------------------------------------------
		Button cmdReport = (Button)findViewById(R.id.btnShowReport);
		cmdReport.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.shineplansreportoptions);
				TextView txtName = (TextView)dialog.findViewById(R.id.name);
			    TextView txtAge = (TextView)dialog.findViewById(R.id.age);
			    txtName.setText(nameView.getText().toString());
				txtAge.setText(ageView.getText().toString());
			    cmbcover =(Spinner)dialog.findViewById(R.id.cmbcoverpage);
				// The cover page spinner is forced to its first item and hidden. It still has to
				// be looked up because the submit handler reads its selection.
				cmbcover.setSelection(0);cmbcover.setVisibility(View.GONE);
				taglineEditText = (EditText)dialog.findViewById(R.id.txtSMSTagline);
				reportNameEditText = (EditText)dialog.findViewById(R.id.txtReportName);
				// The default report name is the client name plus the current time as
				// day-month-year_hour-minute. For example, 5 March at 14:07 gives "_05032024_1407"
				// with the client name in front.
				Time now = new Time(); now.setToNow();
				String filename = now.format("%d%m%Y_%H%M");
				reportNameEditText.setText(clientName+"_"+filename);
				taxLimitEditText = (EditText)dialog.findViewById(R.id.txtTaxLimit);
				taxSlabEditText = (EditText)dialog.findViewById(R.id.txtTaxSlab);
				final CheckBox chAgentCopy= (CheckBox)dialog.findViewById(R.id.chAgentCopy);
				final CheckBox chMedicalCopy= (CheckBox)dialog.findViewById(R.id.chMedicalCopy);
				final CheckBox chContactInfo= (CheckBox)dialog.findViewById(R.id.chContactInfo);
				final CheckBox chLoanSurr= (CheckBox)dialog.findViewById(R.id.chLoanSurr);
				final CheckBox chIRR= (CheckBox)dialog.findViewById(R.id.chIRR);
				
				cmbcover.setOnItemSelectedListener(	    		
			    		new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0,
													   View arg1, int arg2, long arg3) {
								 
							}							
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}    		
			    });

				Button btnShinePlansRPTOptionSubmit = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
				btnShinePlansRPTOptionSubmit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Each check box is copied into an int flag of 1 or 0 that the report
						// generator can read from this activity.
						if(chAgentCopy.isChecked())
						agentCopyFlag=1;
						else
							agentCopyFlag=0;
						
						if(chMedicalCopy.isChecked())
						medicalCopyFlag=1;
						else
							medicalCopyFlag=0;
						
						if(chContactInfo.isChecked())
							contactInfoFlag=1;
							else
								contactInfoFlag=0;
						
						if(chLoanSurr.isChecked())
							loanSurrFlag=1;
							else
								loanSurrFlag=0;
						
						if(chIRR.isChecked())
							irrFlag=1;
							else
								irrFlag=0;
						
							
							// A tagline of three characters or fewer closes the dialog without
							// generating anything or clearing the temp tables.
							if (taglineEditText.getText().toString().length()<=3){
								Toast.makeText(getBaseContext(),"Enter more than 3 Char SMS Tag Line",Toast.LENGTH_LONG).show();dialog.dismiss();return;
							}
							
							// The shared report temp tables are emptied before each run so rows
							// from an earlier report are not mixed in.
							ShineDB.execSQL("Delete From forrptTempCashFlow");
							ShineDB.execSQL("Delete From forrptMSettlment");
							ShineDB.execSQL("Delete From forrptSpecialBenefit");
							ShineDB.execSQL("Delete From forrptPensionOption");
							
							// getSelectedItem() is null when the spinner has no items. toString on
							// it would then throw before the dialog is dismissed.
							cmbcover.getSelectedItem().toString();
							
							dialog.dismiss();
			
							try {	    	
								   progressDialog = ProgressDialog.show(FutureSochResult.this, "Please wait..","Generating report in a moment..",true);
						    	    	
									//Build the Query
									String Query_Report="Select * From PRFutureSoch Where Primekey="+primeKey;
									Cursor curRow=ShineDB.rawQuery(Query_Report,null);
									// The count is kept in a field, and the cursor is handed to
									// ReportGenerator on a separate thread, which reads it after
									// this handler returns.
									reportRowCount=curRow.getCount();
									if(reportRowCount<1)
									{
										Toast.makeText(getBaseContext(),"Plan not Saved.",Toast.LENGTH_SHORT).show();
										progressDialog.dismiss();
									}
									
									else
									{
										// Report generation runs off the UI thread. The progress
										// dialog stays open until it is dismissed elsewhere,
										// except on the "Plan not Saved." path, where it is
										// dismissed at once.
										Thread reportThread = new Thread(new ReportGenerator(FutureSochResult.this,curRow));
										reportThread.start();
									}
	
						    } 
							catch (Exception e){
								// Report generation errors are ignored
							}
							
							// The report name is saved on both rows of this Primekey right after
							// the thread starts, even if the plan was reported as not saved.
							ShineDB.execSQL("Update PRFutureSoch Set ReportName=? Where PrimeKey="+primeKey,
									new Object[]{reportNameEditText.getText().toString()});

						}
					});
	
				Button cmdCancel = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
				cmdCancel.setOnClickListener(new android.view.View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	dialog.dismiss();
		            }
				});
			
				dialog.show();
				
			}
		});
		//----------------------------------End Report Option ----------------------------------------
 }
	 
}
