/*
 * Shows the input form for one plan's premium calculation and turns what is entered into the
 * extras that start PremiumCalcPremiumResult. onCreate reads the plan number from the launching
 * intent and opens a read-only master SQLite file for plan limits and rates. findDetails,
 * findDetailAge and setVisibility then set the labels, the default Term and PPT values, and which
 * layouts appear for that plan. Listeners on age, DOB, term, PPT, sum assured and several spinners
 * keep derived fields (PPT, loyalty, bonus, FAB, rider sums, option lists) in step as the user
 * types, mostly through prcChange, prcSAChange and findBonusFAB. Calculate runs fnCheckValuesAge,
 * copies the age into iAge, runs fnCheckValues and only then prcMaturity, which reads fields that
 * validation has filled with 0 defaults. State is shared through fields: Planid, the age fields,
 * the option lists behind the spinners, and AnnuityOption, which maps pension spinner positions to
 * database keys.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

public class PremiumCalcPlanDetails extends Activity{
	
	/**
	 * Folder of the app's SQLite files; it is joined with DB_NAME or MASTER_DB to give the full
	 * path that connectDb, connectDbMaster and populatepensionoption open.
	 */
	String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	
	/**
	 * Read-write handle on DB_NAME. connectDb opens it, populatepensionoption opens it again into
	 * the same field, and goBack closes it; if opening fails it keeps its previous value.
	 */
	private SQLiteDatabase db;
	/**
	 * Read-only handle on MASTER_DB that every lookup here uses: PlanMaster limits and flags, the
	 * FAB and bonus rate tables, premium rates and annuity options. It is opened once in onCreate
	 * before any query and closed only by goBack.
	 */
	private SQLiteDatabase dbMaster;
	
	//for Table
		private String DB_NAME = "datafile.sqlite";
		private String MASTER_DB = "mrtabledb.sqlite";
		
		TextView PlanName;
		TextView ClientAge;
		Button DOBDate;
		
		TextView lblproposer;
		TextView lblSurvivalOption;
		TextView lblppt;
		TextView lblterm;
		TextView lblsa;
		TextView lblsaTEXT;
				
		EditText PPT;
		EditText Term;
		EditText txtAge;
		EditText ClientName;
		EditText SumAssured;
		EditText DABSA;
		EditText ADDBSA;
		EditText txtTermRiderSA;
		EditText txtCIRSA;
		EditText txtfab;
		EditText txtbonus;
		EditText txtloyalty;
		
		EditText txtDeferPeriod;
		EditText txtJointAge;
		
		EditText txtInitialNAV;
		EditText txtNAVGrowth;
		
		EditText txtProposerAge;
		
		Spinner cmbsurvivaloption;
		Spinner cmbpensionoption;
		Spinner cmbminstallment;
		Spinner installmentmode;
		Spinner cmbpensionmode;
		Spinner cmbpensiontype;
		Spinner cmbPPT;
		Spinner cmbpaymode;
		Spinner cmbSAType;
		Spinner cmbMaturityAge;

		Spinner cmbFundType;
		Spinner cmbGender;

		CheckBox chkAgeExtra;
		CheckBox chkPWB;
		CheckBox chkMI;
		RadioGroup rdbSinglePrem;
		RadioGroup rdbRegular;
		RadioButton	rdo865OptionA;
		RadioButton	rdo865OptionB;
		RadioButton	rdo865OptionC;
		RadioButton	rdo865OptionD;
		
		LinearLayout layoutTerm;
		LinearLayout layoutPPT;
		LinearLayout layoutMInstallment;
		LinearLayout layoutEnterMInstallment;
		LinearLayout layoutInstallMode;
		LinearLayout layoutSurvivalOption;
		LinearLayout layoutPensionOption;
		LinearLayout layoutPensionMode;
		LinearLayout layoutDeferTerm;
		LinearLayout layoutJointAge;
		
		LinearLayout layoutDAB;
		LinearLayout layoutADDB;
		LinearLayout layoutBonus;
		LinearLayout layoutFAB;
		LinearLayout layoutLoyalty;
		LinearLayout layoutTermRider;
		LinearLayout layoutCIR;
		LinearLayout layoutPWB;
		LinearLayout layoutAgeExtra;
		LinearLayout layoutPayMode;
		LinearLayout layoutSAType;
		LinearLayout layoutMAturityAge;
		LinearLayout LayoutULIPDetails;
		LinearLayout layoutPensionType;
		LinearLayout layoutPlan865;
		
		/**
		 * Runs parallel to arrayList1: entry i is the PrimeKey of the annuity option shown at
		 * position i of cmbpensionoption. populatepensionoption sizes it to the full row count, so
		 * when rows are filtered out the tail keeps zeros that no spinner position reaches.
		 * prcMaturity reads it by the selected position.
		 */
		int[] AnnuityOption;
		
		/**
		 * Pay frequency texts for cmbpensionmode; prcMaturity forwards the selected text itself,
		 * not its position.
		 */
		ArrayList<String> arrayList = new ArrayList<String>();
		/**
		 * Annuity option texts. adapter1 wraps this same list object, and populatepensionoption
		 * clears and refills it in the same order as AnnuityOption.
		 */
		ArrayList<String> arrayList1 = new ArrayList<String>();
		/**
		 * Option texts for cmbsurvivaloption, or for cmbSAType on plans 866 and 869. onCreate
		 * fills it per plan, and prcMaturity refills it for 855 and 955 with the same four
		 * entries.
		 */
		ArrayList<String> arrayListSB = new ArrayList<String>();
		ArrayAdapter<String> adapterPPT=null;
		/**
		 * Choices behind cmbPPT for plans whose PPT comes from a spinner. The Term watcher,
		 * prcChange and findDetails rebuild it, and the cmbPPT listener copies the selected entry
		 * into the PPT box.
		 */
		ArrayList<String> arrayListPPT = new ArrayList<String>();
		/**
		 * Maturity installment counts for cmbminstallment; prcMaturity sends the chosen count only
		 * while that spinner is on screen.
		 */
		ArrayList<String> arrayListMI = new ArrayList<String>();
		ArrayList<String> arrayListFType = new ArrayList<String>();
		/**
		 * Maturity ages 80 to 100 for plan 945, filled in setVisibility.
		 */
		ArrayList<String> arrayMaturityAge = new ArrayList<String>();
		
		/**
		 * Built during field initialisation with this activity. Here only its getSingleStr is
		 * used, to read one value from dbMaster with an SQL string.
		 */
		Databasehelper ds = new Databasehelper(PremiumCalcPlanDetails.this);
		/**
		 * Supplies ConvertToSQLiteDate, fn2DateBetweenAge, fnSetClientName and fnSetClientAge for
		 * the code below.
		 */
		CommonFunctions clsfunctions = new CommonFunctions();
		
		/**
		 * Plan number from the PlanNo extra with any PaidUp suffix removed. Code below both tests
		 * it with contains and parses it with Integer.parseInt, so it must be the bare number.
		 */
		String Planid;
		/**
		 * Set to PaidUp when the extra carried that suffix; prcMaturity adds the suffix back to
		 * the PlanNo it forwards.
		 */
		String PresentaionType="";
		
		/**
		 * Completed years from the picked DOB. findAge writes it, and so does fnCheckValuesAge for
		 * plan 863, where fn2DateBetweenAge returning -1 with term 40 is reported as under 90
		 * days.
		 */
		int age=0;
		/**
		 * Stays 0 until a date is picked in the dialog. While it is 0, prcChange rewrites the DOB
		 * button from the typed age; after a pick, the typed age no longer moves the DOB.
		 */
		int ageact=0;
		Boolean ageflag=false;
		/**
		 * Age text captured when Calculate is pressed; fnCheckValues uses it for rider zeroing and
		 * for the premium rate lookup. It starts as 0, so findDetails, which runs in onCreate,
		 * always sees age 0.
		 */
		String iAge="0";
		 
		/**
		 * Id passed to removeDialog and showDialog and matched in onCreateDialog.
		 */
		static final int DATE_DIALOG_ID = 0;
		 /**
		  * Date that seeds the picker and the DOB text. The month is zero-based as Calendar and
		  * DatePicker give it, and updateDisplay adds one for display.
		  */
		 private int mYear;
		    private int mMonth;
		    private int mDay;
		
		ArrayAdapter<String> adapter = null;
		ArrayAdapter<String> adapter1 = null;
		ArrayAdapter<String> adapterSB = null;
		ArrayAdapter<String> adapterMI = null;
		ArrayAdapter<String> adapterFType = null;
		ArrayAdapter<String> adapterMaturityAge = null;

	    
		/**
		 * Runs when a date is chosen. ageact is set before txtAge changes, so the prcChange call
		 * that the age change triggers does not overwrite the picked DOB with one derived from the
		 * age.
		 */
		private final DatePickerDialog.OnDateSetListener mDateSetListener =
	            new DatePickerDialog.OnDateSetListener() {
	                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	                    mYear = year;
	                    mMonth = monthOfYear;
	                    mDay = dayOfMonth;
	                    
	                    ageact=1;
	                    
	                    // updateDisplay writes the picked date into DOBDate, and findAge reads
	                    // that text back; swapping the two calls would compute the age from the
	                    // previous date.
	                    updateDisplay();    
	                    
	                    findAge();//for showing age
	            		ageflag=true;
	            		
	            		//for Age
	            		txtAge.setText(""+age);
	               }

	                //Age from the selected DOB up to today
	                private void findAge()
	                {
	                	// Converts the DOB text through ConvertToSQLiteDate into a java.sql.Date.
	                	// It splits today and the birth date into year, 1-based month and day, and
	                	// rebuilds both as year-month-day strings for fn2DateBetweenAge. Plan 863
	                	// also passes the entered Term. An empty Term, or any other failure, lands
	                	// in the catch and leaves age at its previous value.
	                	try
	                	{
	                		Calendar c = Calendar.getInstance(); 
	                		int Cyear=c.get(Calendar.YEAR);
	                		int Cmonth= c.get(Calendar.MONTH);
	                		int CDay= c.get(Calendar.DATE);
	                		
	                		Calendar d = Calendar.getInstance(); 
	                		d.setTime(Date.valueOf(clsfunctions.ConvertToSQLiteDate(DOBDate.getText().toString()))); 
	                		int DDay=d.get(Calendar.DATE);
	                		// Calendar months are zero-based, so one is added to build the date
	                		// string; today's month gets the same +1 inside the calls below.
	                		int Dmonth= d.get(Calendar.MONTH) + 1;
	                		int Dyear= d.get(Calendar.YEAR);
	                		
	                		if (Planid.contains("863"))
	                		{
	                			age=clsfunctions.fn2DateBetweenAge(dbMaster,(Date.valueOf(Dyear+"-"+Dmonth+"-"+DDay)),(Date.valueOf(Cyear+"-"+(Cmonth+1)+"-"+CDay)),Planid,Integer.parseInt(Term.getText().toString()));
	                		}
	                		else
	                		{
	                			age=clsfunctions.fn2DateBetweenAge(dbMaster,(Date.valueOf(Dyear+"-"+Dmonth+"-"+DDay)),(Date.valueOf(Cyear+"-"+(Cmonth+1)+"-"+CDay)),Planid,0);
	                		}
	                	}
	                	catch(Exception e)
	                	{
	                		e.getStackTrace();
	                	}
	                }
	       
	};
		
	    /**
	     * Setup runs in one try block: open both databases, resolve the plan, bind views, fill
	     * option lists for the plan, then let findDetails, findDetailAge and setVisibility set
	     * labels, defaults and visibility. Those helpers run before the Term and txtAge watchers
	     * are attached further down, so their setText calls do not trigger the derived-field
	     * logic. An exception shows its text in a toast and skips the rest of the try block, while
	     * the listener setup after the catch still runs.
	     */
	    @Override
		protected void onCreate(Bundle savedInstanceState) { 
	    	
			super.onCreate(savedInstanceState);
			setContentView(R.layout.premiumcalcplandetails);

				try
				{
					//db is opened here
					connectDb();
					// Both handles must be open before the first query, which is the plan name
					// lookup just below.
					connectDbMaster();
					
					Intent intent = getIntent(); 
					// An extra of 916PaidUp, for example, becomes Planid 916 with PresentaionType
					// PaidUp; without the suffix both stay as given.
					Planid=intent.getStringExtra("PlanNo");
					if(Planid.contains("PaidUp"))
					{
						PresentaionType="PaidUp";
						Planid=Planid.replace("PaidUp","");
					}
					
					PlanName=(TextView)findViewById(R.id.lblPlanNameAge);
					// The header text is the plan number, a colon, and the PlanName read from
					// PlanMaster for that number.
					PlanName.setText(Planid+" : "+ds.getSingleStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo="+Planid));
					
					ClientAge=(TextView)findViewById(R.id.lblClientAge);
					
					//Edit Text
					txtAge=  (EditText)findViewById(R.id.txtAge);
					DOBDate=  (Button)findViewById(R.id.btnDOB);
					ClientName=  (EditText)findViewById(R.id.txtClientName);
					txtProposerAge=  (EditText)findViewById(R.id.txtProposerAge);
					txtDeferPeriod=  (EditText)findViewById(R.id.txtDefermentTerm);
					txtJointAge=  (EditText)findViewById(R.id.txtJointAge);
					
					((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(DOBDate.getWindowToken(), 0);
					
					//Linear Layout
					layoutTerm=(LinearLayout)findViewById(R.id.Layout_Term);
					layoutPPT=(LinearLayout)findViewById(R.id.Layout_PPT);
					layoutPlan865=(LinearLayout)findViewById(R.id.LayoutPlan865);

			    	layoutDAB=(LinearLayout)findViewById(R.id.Layout_DAB);
			    	layoutADDB=(LinearLayout)findViewById(R.id.Layout_ADDB);
			    	layoutBonus=(LinearLayout)findViewById(R.id.Layout5);
			    	layoutFAB=(LinearLayout)findViewById(R.id.Layout6);
			    	layoutLoyalty=(LinearLayout)findViewById(R.id.Layout7);
			    	
			    	layoutSurvivalOption=(LinearLayout)findViewById(R.id.Layout_SurvivalOption);
			    	layoutPensionOption=(LinearLayout)findViewById(R.id.Layout_PensionOption);
			    	layoutPensionMode=(LinearLayout)findViewById(R.id.Layout_PensionMode);
			    	
			    	layoutPensionType=(LinearLayout)findViewById(R.id.Layout_PensionType);
			    	layoutDeferTerm=(LinearLayout)findViewById(R.id.Layout_DefermentTerm);
			    	layoutJointAge=(LinearLayout)findViewById(R.id.Layout_JointAge);
			    	
			    	layoutMInstallment=(LinearLayout)findViewById(R.id.Layout_MaturityInstallment);
			    	layoutEnterMInstallment=(LinearLayout)findViewById(R.id.LayoutEnterMaturityInstallment);
			    	layoutInstallMode=(LinearLayout)findViewById(R.id.Layout_InstallmentMode);
			    	
			    	layoutTermRider=(LinearLayout)findViewById(R.id.Layout_TermRider);
			    	layoutCIR=(LinearLayout)findViewById(R.id.Layout_CIR);
			    	layoutPWB=(LinearLayout)findViewById(R.id.Layout_PWB);
			    	layoutAgeExtra=(LinearLayout)findViewById(R.id.Layout_AgeExtra);
			    	
			    	layoutPayMode=(LinearLayout)findViewById(R.id.Layout_PayMode);
			    	
			    	layoutSAType=(LinearLayout)findViewById(R.id.Layout_SAType);
			    	LayoutULIPDetails=(LinearLayout)findViewById(R.id.Layout_forULIPPlans);
			    	
			    	layoutMAturityAge=(LinearLayout)findViewById(R.id.Layout_MaturityAge);
				    
			    	//Check Box
			    	chkMI=(CheckBox) findViewById(R.id.chkMaturityInst);
			    	chkPWB=(CheckBox) findViewById(R.id.chkPWB);
			    	chkAgeExtra=(CheckBox) findViewById(R.id.chkAgeExtra);
			    	
			    	//TextView
			    	lblproposer=(TextView)findViewById(R.id.lblProposerAge);
			    	lblSurvivalOption=(TextView)findViewById(R.id.lblSurvivalOption);
			    	lblterm=(TextView)findViewById(R.id.lblTerm);
			    	lblppt=(TextView)findViewById(R.id.lblPPT);
			    	lblsa=(TextView)findViewById(R.id.lblSumAssured);
			    	lblsaTEXT=(TextView)findViewById(R.id.lblSAText);
			    			    	
			    	//Edit Text
			    	txtfab=(EditText)findViewById(R.id.txtFAB);
			    	txtbonus=(EditText)findViewById(R.id.txtBous);
			    	txtloyalty=(EditText)findViewById(R.id.txtLoyalty);
			    	txtTermRiderSA=(EditText)findViewById(R.id.txtTRSumAssured);
			    	txtCIRSA=(EditText)findViewById(R.id.txtCIRSA);
			    	
			    	SumAssured=(EditText)findViewById(R.id.txtSumAssured);
			    	DABSA=(EditText)findViewById(R.id.txtDABSumAssured);
			    	ADDBSA=(EditText)findViewById(R.id.txtADDBSumAssured);
			    	Term=  (EditText)findViewById(R.id.txtTerm);
			    	PPT=  (EditText)findViewById(R.id.txtPPT);
			    	
					cmbsurvivaloption=(Spinner) findViewById(R.id.cmbSurvivalOption);
					cmbpensionoption=(Spinner) findViewById(R.id.cmbPensionOption);
					cmbminstallment=(Spinner) findViewById(R.id.cmbMaturityInstallment);
					installmentmode=(Spinner) findViewById(R.id.cmbInstallmentMode);
					cmbpensionmode=(Spinner) findViewById(R.id.cmbPensionMode);
					cmbpensiontype=(Spinner) findViewById(R.id.cmbPensionType);
					cmbPPT=(Spinner) findViewById(R.id.cmbPPT);
					cmbpaymode=(Spinner) findViewById(R.id.cmbPayMode);
					cmbSAType=(Spinner) findViewById(R.id.cmbSAType);
					cmbMaturityAge=(Spinner) findViewById(R.id.cmbMaturityAge);
					
					txtInitialNAV=(EditText)findViewById(R.id.txtInitialNAV);
					txtNAVGrowth=(EditText)findViewById(R.id.txtNAVGrowth);
					
					cmbFundType=(Spinner) findViewById(R.id.cmbFundType);
					cmbGender=(Spinner) findViewById(R.id.cmbGender);
					
					//Radio Button
					rdbSinglePrem=(RadioGroup) findViewById(R.id.rgbSinglePremium);
					rdbRegular=(RadioGroup) findViewById(R.id.rgbRegularLimitedPremium);
					
					//Radio Button for Plan 865
					rdo865OptionA=(RadioButton)findViewById(R.id.rdbA);
					rdo865OptionB=(RadioButton)findViewById(R.id.rdbB);
					rdo865OptionC=(RadioButton)findViewById(R.id.rdbC);
					rdo865OptionD=(RadioButton)findViewById(R.id.rdbD);
					
					// Picks the option texts by plan number. Plans 866 and 869 put theirs into
					// cmbSAType rather than cmbsurvivaloption, and a plan matching none of these
					// leaves both spinners as the layout defines them.
					if(Planid.contains("934"))
					{
						arrayListSB.clear();
			  			arrayListSB.add("No survival benefit,100% SA");
			  			arrayListSB.add("5% SA for 5 years(MB),75% SA");
			  			arrayListSB.add("10% SA for 5 years(MB),50% SA");
			  			arrayListSB.add("15% SA for 5 years(MB),25% SA");
			  			
			  			adapterSB = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListSB);
						adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				          cmbsurvivaloption.setAdapter(adapterSB);
					}
					else if(Planid.contains("855")|Planid.contains("955"))
					{
						arrayListSB.clear();
			  			arrayListSB.add("Option I: Level Sum Assured-Non Smoker");
			  			arrayListSB.add("Option I: Level Sum Assured-Smoker");
			  			arrayListSB.add("Option II: Increasing Sum Assured-Non Smoker");
			  			arrayListSB.add("Option II: Increasing Sum Assured-Smoker");
			  			
			  			adapterSB = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListSB);
						adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				          cmbsurvivaloption.setAdapter(adapterSB);
					}
					else if(Planid.contains("861"))
					{
						arrayListSB.clear();
			  			arrayListSB.add("Single Premium: Option A");
			  			arrayListSB.add("Single Premium: Option B");
			  			arrayListSB.add("Limited Premium: Option 1");
			  			arrayListSB.add("Limited Premium: Option 2");
			  			
			  			adapterSB = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListSB);
						adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				          cmbsurvivaloption.setAdapter(adapterSB);
					}
					else if(Planid.contains("866") |Planid.contains("869"))
					{
						arrayListSB.clear();
			  			arrayListSB.add("Option 1: 1.25 times of Premium");
			  			arrayListSB.add("Option 2: 10 times of Premium");
			  			
			  			adapterSB = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListSB);
						adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				          cmbSAType.setAdapter(adapterSB);
					}
					else if(Planid.contains("870"))
					{
						arrayListSB.clear();
			  			arrayListSB.add("Non Smoker");
			  			arrayListSB.add("Smoker");
			  			adapterSB = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListSB);
						adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				          cmbsurvivaloption.setAdapter(adapterSB);
					}
					
					// Plans 943, 944, 866, 869 and 870 offer only 5 maturity installments; every
					// other plan offers 5, 10 or 15.
					if(Planid.contains("943")|Planid.contains("944")| Planid.contains("866") |Planid.contains("869")|Planid.contains("870"))
					{
						arrayListMI.add("5");
					}
					else
					{
						arrayListMI.add("5");
						arrayListMI.add("10");
						arrayListMI.add("15");
					}
					
					adapterMI = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListMI);
					adapterMI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			          cmbminstallment.setAdapter(adapterMI);
					
			          // prcMaturity forwards the selected label text, so these strings are exactly
			          // what the result screen receives as the pension mode.
			          arrayList.add("Yearly");
			          arrayList.add("Half Yearly");
			          arrayList.add("Quaterly");
			           arrayList.add("Monthly");
			          
			          adapter = new ArrayAdapter<String>(this,
			                                 android.R.layout.simple_spinner_item, arrayList);
			          adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			          cmbpensionmode.setAdapter(adapter);
			          // Nothing needs to happen on selection; prcMaturity reads this spinner
			          // directly when it is visible.
			          cmbpensionmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						
			        	  	public void onItemSelected(AdapterView<?> arg0, View arg1,
			        	  			int arg2, long arg3) {
			        	  		cmbpensionmode.getSelectedItemPosition();
			        	  	}
			        	  	
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
			          
			          // Fills arrayList1 and AnnuityOption for the plan. The adapter1 that binds
			          // that list to cmbpensionoption is created after the try block.
			          populatepensionoption(Planid);
			         cmbpensionoption.setSelection(cmbpensionoption.getCount());
			          
			          //searching Data
			          findDetails(Planid);
			          findDetailAge(Planid);
			          setVisibility(Planid);
			         
			       // Setting Button Click Listener
					ImageButton btncancel = (ImageButton)findViewById(R.id.btnBackHeading);
					btncancel.setOnClickListener(new View.OnClickListener() { 
					
			         public void onClick(View v) {
			        	 goBack();
			         }
					});
					
					// removeDialog discards the cached dialog, so onCreateDialog builds a new
					// picker seeded with the current mYear, mMonth and mDay.
					DOBDate.setOnClickListener(new View.OnClickListener() {
						
				        public void onClick(View v) {
				        	 	removeDialog(DATE_DIALOG_ID);
					            showDialog(DATE_DIALOG_ID);
				        }
						});
				    
					// Focus landing on the DOB button opens the same picker, so reaching it by
					// keyboard navigation also shows the dialog.
					DOBDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						
				        public void onFocusChange(View v, boolean hasFocus) {
				        	if (hasFocus) {
			            	 	removeDialog(DATE_DIALOG_ID);
				            	showDialog(DATE_DIALOG_ID);
				        	}
				        }
						});
					
					///Date
						final Calendar cal = Calendar.getInstance();
				       
				        // Seeds the picker with today's date; updateDisplay then shows it as the
				        // initial DOB text.
				        mYear = cal.get(Calendar.YEAR);
				        mMonth = cal.get(Calendar.MONTH);
				        mDay = cal.get(Calendar.DAY_OF_MONTH);
				        
				        updateDisplay();
				        
				}
				catch(Exception e)
				{
					// Any exception thrown during setup ends here as a toast of its text.
					Toast.makeText(getBaseContext(),e.toString(),Toast.LENGTH_LONG).show();
				}
			
    	// Bound outside the try block. It wraps the arrayList1 object that populatepensionoption
    	// keeps clearing and refilling, and uses a multi-line row so long annuity option texts
    	// wrap.
    	adapter1 = new ArrayAdapter<String>(this,
                 android.R.layout.simple_spinner_item, arrayList1);
				        			adapter1.setDropDownViewResource(R.layout.multiline_spinner_row);
				        			cmbpensionoption.setAdapter(adapter1);
    			  			    	
				        			// Checking the maturity installment box shows the installment
				        			// entry and mode rows. Unchecking hides both, and prcMaturity
				        			// then sends InstallmentMode 0.
				        			chkMI.setOnClickListener(new View.OnClickListener() { 
						public void onClick(View v) {
							
							if(chkMI.isChecked())
							{
								layoutEnterMInstallment.setVisibility(View.VISIBLE);
								layoutInstallMode.setVisibility(View.VISIBLE);
							}
							else
							{
								layoutInstallMode.setVisibility(View.GONE);
								layoutEnterMInstallment.setVisibility(View.GONE);
								
							}
							
						}
			        		 });
				        			
				        			// For plans 828, 842 and 856, the pay mode position 0 to 3
				        			// picks the purchase price range shown in the label and the
				        			// hint; other plans ignore the pay mode here. fnCheckValues
				        			// enforces ranges per position as well.
				        			cmbpaymode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										
				        	  	public void onItemSelected(AdapterView<?> arg0, View arg1,
				        	  			int arg2, long arg3) {
				        	  			
				        	  		//for Plan "828"
				        	  		if (Integer.parseInt(Planid) ==828)
				        	  		{
				        	  		if (cmbpaymode.getSelectedItemPosition() ==0)
				        	  		{
				        	  			lblsa.setText("Purchase Price: (Min. 63960/- & Max. 639610/-)");
				        	  			SumAssured.setHint("Purchase Price (63960 to 639610) multiple of 5");
				        	  		}
				        	  		else if (cmbpaymode.getSelectedItemPosition() ==1)
				        	  		{
				        	  			lblsa.setText("Purchase Price: (Min. 65430/- & Max. 654275/-)");
				        	  			SumAssured.setHint("Purchase Price (65430 to 654275) multiple of 5");
				        	  		}
				        	  		else if (cmbpaymode.getSelectedItemPosition() ==2)
				        	  		{
				        	  			lblsa.setText("Purchase Price: (Min. 66170/- & Max. 661690/-)");
				        	  			SumAssured.setHint("Purchase Price (66170 to 661690) multiple of 5");
				        	  		}
				        	  		else if (cmbpaymode.getSelectedItemPosition() ==3)
				        	  		{
				        	  			lblsa.setText("Purchase Price: (Min. 66665/- & Max. 666665/-)");
				        	  			SumAssured.setHint("Purchase Price (66665 to 666665) multiple of 5");
				        	  		}
				        	  		
				        	  		}
				        	  		//For Plan "842" and 856
				        	  		else if((Integer.parseInt(Planid)==842)|(Integer.parseInt(Planid)==856))
				        	  		{
				        	  			if (cmbpaymode.getSelectedItemPosition() ==0)
					        	  		{
					        	  			lblsa.setText("Purchase Price: (Min. 156658/- & Max. 1449086/-)");
					        	  			SumAssured.setHint("Purchase Price (156658 to 1449086)");
					        	  		}
					        	  		else if (cmbpaymode.getSelectedItemPosition() ==1)
					        	  		{
					        	  			lblsa.setText("Purchase Price: (Min. 159574/- & Max. 1476064/-)");
					        	  			SumAssured.setHint("Purchase Price (159574 to 1476064)");
					        	  		}
					        	  		else if (cmbpaymode.getSelectedItemPosition() ==2)
					        	  		{
					        	  			lblsa.setText("Purchase Price: (Min. 161074/- & Max. 1489933/-)");
					        	  			SumAssured.setHint("Purchase Price (161074 to 1489933)");
					        	  		}
					        	  		else if (cmbpaymode.getSelectedItemPosition() ==3)
					        	  		{
					        	  			lblsa.setText("Purchase Price: (Min. 150000/- & Max. 1500000/-)");
					        	  			SumAssured.setHint("Purchase Price (150000 to 1500000)");
					        	  		}
				        	  		}
				        	  		
				        	  	}
				        	  	
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
			
				        // Setting Button Click Listener
						Button btnBack = (Button)findViewById(R.id.btnBack);
						btnBack.setOnClickListener(new View.OnClickListener() { 
					
				         public void onClick(View v) {
				        	 	finish();
				        	 	overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_in_righ);       	 	
				         }
						});
						
						// Setting Button Click Listener
						Button btnCalculate = (Button)findViewById(R.id.btnCalculate);
						// Calculate runs the checks in a fixed order. fnCheckValuesAge runs first,
						// then iAge is captured from txtAge, then fnCheckValues runs; it relies on
						// iAge and fills empty optional fields with 0 before prcMaturity parses
						// them. Either check returning false stops here after its toast.
						btnCalculate.setOnClickListener(new View.OnClickListener() { 
						public void onClick(View v) { 
							if(!fnCheckValuesAge(Planid))
							{
								return;
							}
							
							// iAge is set only after the age check passes, so fnCheckValues and
							// its rate lookup see an age already within the plan's range.
							iAge=txtAge.getText().toString();
							
							if(!fnCheckValues(Planid))
							{
							return;
						}									
						prcMaturity();
						
						// The client name and age are handed to CommonFunctions after the result
						// screen has been started.
						clsfunctions.fnSetClientName(ClientName.getText().toString());
						clsfunctions.fnSetClientAge(""+txtAge.getText().toString());						
												
				        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});
						
				// Each Term edit, typed or set by code such as prcChange, derives the PPT, the PPT
				// label, the PPT choices or the loyalty value for the current plan. It then
				// refreshes amounts through prcSAChange.
				Term.addTextChangedListener(new TextWatcher() {
				   
				    public void afterTextChanged(Editable s) {
				   
				    }
				   
				    public void beforeTextChanged(CharSequence s, int start, 
				                                  int count, int after) {
				   
				     
				    }
				   
				    public void onTextChanged(CharSequence s, int start, 
				                              int before, int count) {
				   
				        // Empty text exits before any parsing or prcSAChange, for instance after
				        // fnCheckValues clears Term for plan 905.
				        if( Term.getText().toString().length() < 1 )return;
				        
				        // For plans in this group PPT mirrors Term, after any loyalty value has
				        // been set.
				        if ( (Integer.parseInt(Planid) ==914)||(Integer.parseInt(Planid) ==915)||(Integer.parseInt(Planid) ==822)|| (Integer.parseInt(Planid) ==823)||
				        		(Integer.parseInt(Planid) ==827)||  (Integer.parseInt(Planid) ==932)|| (Integer.parseInt(Planid) ==838)
								|(Integer.parseInt(Planid) ==843)   ||(Integer.parseInt(Planid) ==844)|| (Integer.parseInt(Planid) ==951)
								|| (Integer.parseInt(Planid) ==905) || (Integer.parseInt(Planid) ==914)||(Integer.parseInt(Planid) ==915)
								|| (Integer.parseInt(Planid) ==943) ||(Integer.parseInt(Planid) ==944))
				        {
				        	// Loyalty is 25 per unit of term for terms 10 to 20; term 14 gives
				        	// 350. Matching uses contains, tested from 10 upward, so a term that
				        	// contains none of these strings leaves loyalty unchanged.
				        	if ((Integer.parseInt(Planid) ==827)||(Integer.parseInt(Planid) ==844)||(Integer.parseInt(Planid) ==843)||
				        			(Integer.parseInt(Planid) ==943)||(Integer.parseInt(Planid) ==944))
							{
					        	if(Term.getText().toString().contains("10"))
								{
								txtloyalty.setText("250");
								}
								else if(Term.getText().toString().contains("11"))
								{
								txtloyalty.setText("275");
								}
								else if(Term.getText().toString().contains("12"))
								{
								txtloyalty.setText("300");
								}
								else if(Term.getText().toString().contains("13"))
								{
								txtloyalty.setText("325");
								}
								else if(Term.getText().toString().contains("14"))
								{
								txtloyalty.setText("350");
								}
								else if(Term.getText().toString().contains("15"))
								{
								txtloyalty.setText("375");
								}
								else if(Term.getText().toString().contains("16"))
								{
								txtloyalty.setText("400");
								}
								else if(Term.getText().toString().contains("17"))
								{
								txtloyalty.setText("425");
								}
								else if(Term.getText().toString().contains("18"))
								{
								txtloyalty.setText("450");
								}
								else if(Term.getText().toString().contains("19"))
								{
								txtloyalty.setText("475");
								}
								else if(Term.getText().toString().contains("20"))
								{
								txtloyalty.setText("500");
								}
							}
							else if ((Integer.parseInt(Planid) ==951))
							{
								// For plan 951, loyalty is 10 per unit of term for terms 10 to 15;
								// term 12 gives 120.
								if(Term.getText().toString().contains("10"))
								{
								txtloyalty.setText("100");
								}
								else if(Term.getText().toString().contains("11"))
								{
								txtloyalty.setText("110");
								}
								else if(Term.getText().toString().contains("12"))
								{
								txtloyalty.setText("120");
								}
								else if(Term.getText().toString().contains("13"))
								{
								txtloyalty.setText("130");
								}
								else if(Term.getText().toString().contains("14"))
								{
								txtloyalty.setText("140");
								}
								else if(Term.getText().toString().contains("15"))
								{
								txtloyalty.setText("150");
								}
							}
				        	PPT.setText(Term.getText().toString());
				        }
				        else
				        {
				        	// Plans outside the group above have a PPT that is fixed, derived from
				        	// Term, or offered through cmbPPT.
				        	if (Integer.parseInt(Planid) ==916)
							{
				        		PPT.setText("1");			
				        		// Plan 916 always uses PPT 1, and its loyalty depends on the term;
				        		// term 12 gives 130 and term 15 gives 150.
				        		if(Term.getText().toString().contains("9"))
				        		{
				        		txtloyalty.setText("110");
				        		}
				        		else if(Term.getText().toString().contains("12"))
				        		{
				        		txtloyalty.setText("130");
				        		}
				        		else if(Term.getText().toString().contains("15"))
				        		{
				        		txtloyalty.setText("150");
				        		}
							}
							else if(Integer.parseInt(Planid) ==917|Integer.parseInt(Planid) ==826|Integer.parseInt(Planid) ==831|Integer.parseInt(Planid) ==837|Integer.parseInt(Planid) ==869|Integer.parseInt(Planid) ==866|Integer.parseInt(Planid) ==846)	
							{
								// These plans always get PPT 1, whatever the term.
								PPT.setText("1");			
							}
							else if (Integer.parseInt(Planid) ==818|Integer.parseInt(Planid) ==867)	
							{
								// Plans 818 and 867 only show the allowed PPT range, 1 up to the
								// typed term; PPT itself is left to the user.
								lblppt.setText("PPT(1,"+Term.getText().toString()+")");			
							}
							else if (Integer.parseInt(Planid) ==920)
							{
								PPT.setText("15");			
							}
							else if (Integer.parseInt(Planid) ==921)
							{
								PPT.setText("20");			
							}
							else if (Integer.parseInt(Planid) ==841)
							{
								// Plan 841 ties term, PPT and loyalty together: 16 gives PPT 10
								// and loyalty 250, 20 gives 12 and 300, and 24 gives 15 and 350.
								// Other terms keep the previous values.
								if(Integer.parseInt(Term.getText().toString())==16)
								{
									txtloyalty.setText("250");
									lblppt.setText("PPT(10)");		
									PPT.setText("10");
								}
								else if(Integer.parseInt(Term.getText().toString())==20)
								{
									txtloyalty.setText("300");
									lblppt.setText("PPT(12)");		
									PPT.setText("12");
								}
								else if(Integer.parseInt(Term.getText().toString())==24)
								{
									txtloyalty.setText("350");
									lblppt.setText("PPT(15)");		
									PPT.setText("15");
								}
							}
							else if (Integer.parseInt(Planid) ==933)
							{
								// For plan 933 PPT is the term minus three; term 18 gives PPT 15.
								int iTerm;
								iTerm=Integer.parseInt(Term.getText().toString())-3; //term-3=ppt
								PPT.setText(""+iTerm);
							}
							else if (Integer.parseInt(Planid) ==936)
							{
								// Plan 936 maps term 16, 21 and 25 to PPT 10, 15 and 16.
								if(Integer.parseInt(Term.getText().toString())==16)
								{
									lblppt.setText("PPT(10)");		
									PPT.setText("10");
								}
								else if(Integer.parseInt(Term.getText().toString())==21)
								{
									lblppt.setText("PPT(15)");		
									PPT.setText("15");
								}
								else if(Integer.parseInt(Term.getText().toString())==25)
								{
									lblppt.setText("PPT(16)");		
									PPT.setText("16");
								}
							}
							else if (Integer.parseInt(Planid) ==863)
							{
								// Plan 863 defaults PPT to the longer choice for the term, and the
								// label shows that 1 is also accepted. The PPT focus listener
								// hides riders when 1 is entered.
								if(Integer.parseInt(Term.getText().toString())==20)
								{
									lblppt.setText("PPT(1 or 10)");		
									PPT.setText("10");
								}
								else if(Integer.parseInt(Term.getText().toString())==30)
								{
									lblppt.setText("PPT(1 or 15)");		
									PPT.setText("15");
								}
								else if(Integer.parseInt(Term.getText().toString())==40)
								{
									lblppt.setText("PPT(1 or 20)");		
									PPT.setText("20");
								}
							}    				        		
							else if ((Integer.parseInt(Planid) ==947)||(Integer.parseInt(Planid) ==948))
							{
								// Plans 947 and 948 step term and PPT together (14 and 10, 16 and
								// 12, 18 and 14, 20 and 16), each pair with its own loyalty.
								if(Integer.parseInt(Term.getText().toString())==14)
								{
									txtloyalty.setText("215");
									lblppt.setText("PPT(10)");		
									PPT.setText("10");
								}
								else if(Integer.parseInt(Term.getText().toString())==16)
								{
									txtloyalty.setText("270");
									lblppt.setText("PPT(12)");		
									PPT.setText("12");
								}
								else if(Integer.parseInt(Term.getText().toString())==18)
								{
									txtloyalty.setText("330");
									lblppt.setText("PPT(14)");		
									PPT.setText("14");
								}
								else if(Integer.parseInt(Term.getText().toString())==20)
								{
									txtloyalty.setText("390");
									lblppt.setText("PPT(16)");		
									PPT.setText("16");
								}
							}
							else if (Integer.parseInt(Planid) ==870)
							{
								// Plan 870 offers PPT equal to the term, or 1. PPT starts at the
								// term, and the cmbPPT listener overwrites it when a choice is
								// made.
								lblppt.setText("PPT Option");
								arrayListPPT.clear();
								arrayListPPT.add(""+Integer.parseInt(Term.getText().toString()));
								arrayListPPT.add("1");
								adapterPPT = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListPPT);
								adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						          cmbPPT.setAdapter(adapterPPT);
								PPT.setText(Term.getText().toString());
							}
							else if ((Integer.parseInt(Planid) ==855)|(Integer.parseInt(Planid) ==955))
							{
								// Plans 855 and 955 always offer 1. A term of at least 15 adds
								// term-10, term-5 and term, and a term of 10 to 14 adds term-5 and
								// term. Term 20 gives 1, 10, 15, 20; term 12 gives 1, 7, 12; below
								// 10 only 1 remains. PPT resets to 1, the first entry.
								lblppt.setText("PPT Option");
								arrayListPPT.clear();
								arrayListPPT.add("1");
								if(Integer.parseInt(Term.getText().toString())>=15)
								{
								arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-10));
								arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-5));
								arrayListPPT.add(""+Integer.parseInt(Term.getText().toString()));
								
								}
								else if(Integer.parseInt(Term.getText().toString())>=10)
								{
								arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-5));
								arrayListPPT.add(""+Integer.parseInt(Term.getText().toString()));	
								}
								adapterPPT = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListPPT);
								adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						          cmbPPT.setAdapter(adapterPPT);
								PPT.setText("1");
							}
							else if (Integer.parseInt(Planid) ==861)
			        	  		{
								// Plan 861 offers PPT 1 or 5 and derives loyalty from the term,
								// from 120 at term 10 to 560 at term 25. Terms outside that range
								// keep the previous loyalty.
								lblppt.setText("PPT Option");
								arrayListPPT.clear();
								arrayListPPT.add("1");
								arrayListPPT.add("5");
								adapterPPT = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListPPT);
								adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						          cmbPPT.setAdapter(adapterPPT);
								PPT.setText("1");
								if(Integer.parseInt(Term.getText().toString())==10)
								{
								txtloyalty.setText("120");
								}
								else if(Integer.parseInt(Term.getText().toString())==11)
								{
								txtloyalty.setText("140");
								}
								else if(Integer.parseInt(Term.getText().toString())==12)
								{
								txtloyalty.setText("160");
								}
								else if(Integer.parseInt(Term.getText().toString())==13)
								{
								txtloyalty.setText("180");
								}
								else if(Integer.parseInt(Term.getText().toString())==14)
								{
								txtloyalty.setText("200");
								}
								else if(Integer.parseInt(Term.getText().toString())==15)
								{
								txtloyalty.setText("225");
								}
								else if(Integer.parseInt(Term.getText().toString())==16)
								{
								txtloyalty.setText("250");
								}
								else if(Integer.parseInt(Term.getText().toString())==17)
								{
								txtloyalty.setText("275");
								}
								else if(Integer.parseInt(Term.getText().toString())==18)
								{
								txtloyalty.setText("300");
								}
								else if(Integer.parseInt(Term.getText().toString())==19)
								{
								txtloyalty.setText("330");
								}
								else if(Integer.parseInt(Term.getText().toString())==20)
								{
								txtloyalty.setText("360");
								}
								else if(Integer.parseInt(Term.getText().toString())==21)
								{
								txtloyalty.setText("400");
								}
								else if(Integer.parseInt(Term.getText().toString())==22)
								{
								txtloyalty.setText("440");
								}
								else if(Integer.parseInt(Term.getText().toString())==23)
								{
								txtloyalty.setText("480");
								}
								else if(Integer.parseInt(Term.getText().toString())==24)
								{
								txtloyalty.setText("520");
								}
								else if(Integer.parseInt(Term.getText().toString())==25)
								{
								txtloyalty.setText("560");
								}
		        	  		}
							else if (Integer.parseInt(Planid) ==860)
							{
								// Plan 860 sets PPT to five less than the term and plan 868 to
								// eight less; term 20 gives 15 or 12.
								PPT.setText(""+(Integer.parseInt(Term.getText().toString())-5));
							}
							else if (Integer.parseInt(Planid) ==868)
							{
								PPT.setText(""+(Integer.parseInt(Term.getText().toString())-8));
							}
							else if (Integer.parseInt(Planid) ==859)
							{
								// Plan 859 swaps the PPT box for the spinner. It offers the term
								// and 1, plus 5 unless the term is 5, plus 10 when the term
								// exceeds 10. Term 12 gives 12, 1, 5, 10 and term 8 gives 8, 1, 5.
								lblppt.setVisibility(View.VISIBLE);
								PPT.setVisibility(View.GONE);
								cmbPPT.setVisibility(View.VISIBLE);
								layoutPPT.setVisibility(View.VISIBLE);
								lblppt.setText("PPT Option");
								arrayListPPT.clear();
								arrayListPPT.add(""+Integer.parseInt(Term.getText().toString()));
								arrayListPPT.add("1");
								if(Integer.parseInt(Term.getText().toString())!=5)
								{
								arrayListPPT.add("5");
								}
								if(Integer.parseInt(Term.getText().toString())>10)
								{
								arrayListPPT.add("10");
								}
								adapterPPT = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListPPT);
								adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						          cmbPPT.setAdapter(adapterPPT);
							}
								//chk for plan 865
					    	    else if (Integer.parseInt(Planid) ==865)
				        	  	{
					    	    	// Plan 865 matches the whole term text, so only 15 and 10 get
					    	    	// their own lists. Term 5, and any partial entry such as the 1
					    	    	// typed on the way to 15, gets only 1. Each keystroke rebuilds
					    	    	// the list, so typing 15 ends with 15, 10, 5, 1.
					    	    	arrayListPPT.clear();
							    	String Term1 = Term.getText().toString();
								    switch (Term1) {
								    case "15":
								    	arrayListPPT.add("15");
								    	arrayListPPT.add("10");
								    	arrayListPPT.add("5");
								    	arrayListPPT.add("1");
								    	adapterPPT = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item, arrayListPPT);
								    	adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								        cmbPPT.setAdapter(adapterPPT);
								        break;
								    case "10":
								    	arrayListPPT.add("10");
								    	arrayListPPT.add("5");
								    	arrayListPPT.add("1");
								    	adapterPPT = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item, arrayListPPT);
								    	adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								        cmbPPT.setAdapter(adapterPPT);
								        break;
								    default:
								    	arrayListPPT.add("1");
								    	adapterPPT = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item, arrayListPPT);
								    	adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								        cmbPPT.setAdapter(adapterPPT);
								    }
				        	  	}
				        }
				        
				        	// Runs after every non-empty term change, so bonus, FAB and rider sums
				        	// follow the new term and PPT. It returns early while sum assured or
				        	// PPT is empty.
				        	prcSAChange();
				    }
				});

	
		// Every change to the age text, typed or set by the date listener, goes through prcChange.
		txtAge.addTextChangedListener(new TextWatcher() {
			   
			    public void afterTextChanged(Editable s) {
			   
			    }
			   
			    public void beforeTextChanged(CharSequence s, int start, 
			                                  int count, int after) {
			  
			    }
			   
			    public void onTextChanged(CharSequence s, int start, 
			                              int before, int count) {
			    	prcChange();        	
			     }
			});
		
		// Only plan 867 reacts here. Its fund types, filled in setVisibility as Growth, Bond Fund,
		// Secured Fund and Balanced, set the initial NAV to 10 and the growth rate to 12, 10, 8 or
		// 6 by position. Other plans keep whatever was typed.
		cmbFundType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
      	  	public void onItemSelected(AdapterView<?> arg0, View arg1,
      	  			int arg2, long arg3) {
      	  		
      	  		if (Integer.parseInt(Planid)==867)
      	  		{
      	  			switch(cmbFundType.getSelectedItemPosition())
      	  			{
      	  				case 0:
      	  					txtInitialNAV.setText("10");
      	  					txtNAVGrowth.setText("12");
      	  				break;
      	  				
      	  				case 1:
      	  					txtInitialNAV.setText("10");
      	  					txtNAVGrowth.setText("10");
      	  					break;
      	  					
      	  				case 2:
      	  					txtInitialNAV.setText("10");
  	  						txtNAVGrowth.setText("8");
      	  					break;   	  					
      	  			
      	  				case 3:
      	  					txtInitialNAV.setText("10");
  	  						txtNAVGrowth.setText("6");
      	  					break;
      	  			}
      	  			
      	  		}      	  			
      	  	}
      	  	
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// PPT is checked only when focus leaves the box, so values that code writes into it are
		// not checked here.
		PPT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
	        public void onFocusChange(View v, boolean hasFocus) {
	        	if (hasFocus) { // entering the Text box
	            	 	
	            	  
	        	} else { // leaving the TextBox.
	        		
	        		if(PPT.getText().toString().length() <=0) return; 
	        		
	        		// A PPT of 0 or 1 hides the accident benefit row and zeroes its sum, so
	        		// fnCheckValues and prcMaturity see no DAB.
	        		if((Integer.parseInt(PPT.getText().toString())==1)||(Integer.parseInt(PPT.getText().toString())==0))
			        {
	        			layoutDAB.setVisibility(View.GONE);
	        			DABSA.setText("0");
			        }
	        			
	        		// For plan 863, PPT 1 also hides the critical illness and premium waiver rows.
	        		if((Integer.parseInt(Planid) ==863)  )
			        {
		        		if(PPT.getText().toString().equals("1"))
		        		{
		        			layoutCIR.setVisibility(View.GONE);
		        			layoutPWB.setVisibility(View.GONE);
		        			layoutDAB.setVisibility(View.GONE);
		        		}
			        }	
	        		
	        	}
	      
	    }
	    });
		
		//PPT value is taken from the spinner where the PPT box is hidden
		cmbPPT.setOnItemSelectedListener( new Spinner.OnItemSelectedListener(){
	        // Copies the chosen option into the PPT box for plans that pick PPT from cmbPPT, then
	        // reruns prcSAChange so the amounts follow the new PPT.
	        public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
	        {
	        	if((Integer.parseInt(Planid) ==853) )//PPT not visible in this plan
		        {
	        		// Plan 853's options are words built by prcChange: Single maps to PPT 1, and
	        		// either Limited Premium option maps to PPT 5.
	        		if(cmbPPT.getSelectedItem().toString().contains("Single"))
	        		{
	        			PPT.setText("1");
	        		}
	        		else if(cmbPPT.getSelectedItem().toString().contains("Option"))
	        		{
	        			PPT.setText("5");
	        		}
		        }
	        	else if((Integer.parseInt(Planid) ==855)|(Integer.parseInt(Planid) ==955)|
	        			(Integer.parseInt(Planid) ==861)  |(Integer.parseInt(Planid) ==859)
	        			   |(Integer.parseInt(Planid) ==870))//PPT not visible in this plan
		        {
	        		// These plans list plain numbers, so the selection is parsed and written back
	        		// as the PPT.
	        		PPT.setText(""+Integer.parseInt(cmbPPT.getSelectedItem().toString()));
	        	}
	        	else if (Integer.parseInt(Planid) ==861)
        		{
        			PPT.setText(""+Integer.parseInt(cmbPPT.getSelectedItem().toString()));
        			arrayListSB.clear();
        			if (Integer.parseInt(cmbPPT.getSelectedItem().toString())==1)
        			{
	        			arrayListSB.add("Single Premium: Option A");
			  			arrayListSB.add("Single Premium: Option B");	        				
        			}
        			else
        			{
	        			arrayListSB.add("Limited Premium: Option 1");
			  			arrayListSB.add("Limited Premium: Option 2");	        				
        			}
	  			
		  			adapterSB = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListSB);
					adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			          cmbsurvivaloption.setAdapter(adapterSB);
        		}
	        	else if((Integer.parseInt(Planid) ==865))
		        {
					// For plan 865, PPT 1 or a term of 5 switches the form to single premium: it
					// shows the single premium radio group, hides and zeroes the accident benefit,
					// and shows the 200000 minimum. Any other choice switches to yearly premium
					// with the regular radio group and the accident benefit row.
					try
		  			{
	        			PPT.setText(cmbPPT.getSelectedItem().toString());
	        			
		  				
		  				if(cmbPPT.getSelectedItem().toString().equals("1")|(Term.getText().toString().equals("5")))
		  				{
		  					layoutCIR.setVisibility(View.GONE);
		  					chkPWB.setVisibility(View.GONE);
		  					layoutDAB.setVisibility(View.GONE);
		  					DABSA.setText("0");
			  				rdbSinglePrem.setVisibility(View.VISIBLE);	
			  				rdbRegular.setVisibility(View.GONE);
		  					lblsa.setText("Enter Premium\n(200000 to Unlimited, multiple of 1000)");			  				
			  				
		  				}
		  				else
		  				{
		  					layoutCIR.setVisibility(View.GONE);
		  					chkPWB.setVisibility(View.GONE);
		  					layoutDAB.setVisibility(View.VISIBLE);
		  					lblsa.setText("Enter Premium Yearly\n(30000 to Unlimited, multiple of 1000)");
			  				rdbSinglePrem.setVisibility(View.GONE);		  					
			  				rdbRegular.setVisibility(View.VISIBLE);
		  				}
		  				
		  				
		  			 }
					catch (Exception e)
					{
						
					}
		        }
	        	
	        	prcSAChange();
	        	
	        	}
	        public void onNothingSelected(AdapterView<?> arg0)
	        {}
		    });
		
		// Changing the pension type first rebuilds the annuity option list for that type through
		// populatepensionoption. Immediate hides the deferment and joint age rows. Any other type
		// shows the deferment row, and joint age stays hidden until the pension option listener
		// shows it.
		cmbpensiontype.setOnItemSelectedListener( new Spinner.OnItemSelectedListener(){
	        
			
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
	        {
	        	populatepensionoption(Planid);
	        	if(cmbpensiontype.getSelectedItem().toString().contains("Immediate"))
				{
					layoutDeferTerm.setVisibility(View.GONE);
					layoutJointAge.setVisibility(View.GONE);
				}
				else
				{
					layoutDeferTerm.setVisibility(View.VISIBLE);
					layoutJointAge.setVisibility(View.GONE);
				}
	        	
	        	}
	        public void onNothingSelected(AdapterView<?> arg0)
	        {}
		    });
		
		// Shows the joint age row for a joint life option: a text containing joint with a deferred
		// pension type, or a text containing both Joint and Immediate. contains is case-sensitive,
		// so the two spellings match different option texts.
		cmbpensionoption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
	        {
	        	  
	        	  if (cmbpensionoption.getSelectedItem().toString().contains("single") &
	        			  cmbpensiontype.getSelectedItem().toString().contains("Deferred"))
	        	  {
	        		  layoutJointAge.setVisibility(View.GONE);
	        	  }
	        	  
	        	  if (cmbpensionoption.getSelectedItem().toString().contains("joint") &
	        			  cmbpensiontype.getSelectedItem().toString().contains("Deferred"))
	        	  {
	        		  layoutJointAge.setVisibility(View.VISIBLE);
	        	  }
				else if (cmbpensionoption.getSelectedItem().toString().contains("Joint") &
		       			  cmbpensionoption.getSelectedItem().toString().contains("Immediate"))
			       	  {
			       		  layoutJointAge.setVisibility(View.VISIBLE);
			       	  }
				else
			       	  {
			       		  layoutJointAge.setVisibility(View.GONE);
			       	  }
	          }
	        public void onNothingSelected(AdapterView<?> arg0) {
	        }
	    });
		
		// Leaving the sum assured box reruns prcSAChange. That also applies the 10000000 ADDB cap
		// and the under-18 rider zeroing, which the text watcher below does not.
		SumAssured.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
	        public void onFocusChange(View v, boolean hasFocus) {
	        	if (hasFocus) { // entering the Text box
	            	 	
	            	  
	        	} else { // leaving the TextBox.
	        		
	        		prcSAChange();
	        			
	        	}
	      
	    }
	    });
		
		// Runs on every keystroke in the sum assured box.
		SumAssured.addTextChangedListener(new TextWatcher() {
			  
		    public void afterTextChanged(Editable s) {
		  
		    }
		   
		    public void beforeTextChanged(CharSequence s, int start, 
		                                  int count, int after) {
		  	}
		   
		    public void onTextChanged(CharSequence s, int start, 
		                              int before, int count) {
		    	
		        // If any of sum assured, term or PPT is empty, bonus and FAB fall back to 0 and
		        // nothing is looked up.
		        if((SumAssured.getText().toString().length() == 0)|(Term.getText().toString().length() == 0)|(PPT.getText().toString().length() == 0) )
		        {
		        	txtbonus.setText("0");
		        	txtfab.setText("0");
		        	return;
		        	}
		        
		        // The bonus and FAB rows are chosen by plan, sum assured and term (PPT for plan
		        // 945).
		        findBonusFAB(Planid, SumAssured.getText().toString(), ""+Term.getText().toString(),""+PPT.getText().toString());
	        	
	        	// When PlanMaster flags the plan with isADDB containing 1, the ADDB rider sum
	        	// follows the sum assured unless PPT is 1. For plan 853 with the same flag it
	        	// follows regardless of PPT.
	        	if ((ds.getSingleStr(dbMaster,"Select isADDB From PlanMaster Where PlanNo='"+Planid+"'").contains("1"))&
	        		(Integer.parseInt(PPT.getText().toString())!=1))
	        	{
	        		ADDBSA.setText(SumAssured.getText().toString());
	        	}  
	        	else if (ds.getSingleStr(dbMaster,"Select isADDB From PlanMaster Where PlanNo='"+Planid+"'").contains("1")&
	        			(Planid.contains("853"))  )
	        		{
	        			ADDBSA.setText(SumAssured.getText().toString());
	        		}
	        	// for Plan 846
	        			if (Planid.contains("846"))  
	        		{
	        				// Plan 846 copies the sum assured into ADDB only for ages over 18. It
	        				// sets loyalty by sum assured band: under 300000 gives 150, under
	        				// 500000 gives 250, otherwise 350; 400000 gives 250.
	        				if(txtAge.getText().length() >0)
	        				{
	        					if(Integer.parseInt(txtAge.getText().toString()) > 18)
	        					{
	        						ADDBSA.setText(SumAssured.getText().toString());
	        					}
	        				}
	        			if(Integer.parseInt(SumAssured.getText().toString()) < 300000)
	        			{
		        			txtloyalty.setText("150");
	        			}
	        			else if(Integer.parseInt(SumAssured.getText().toString()) < 500000)
	        			{
	        				txtloyalty.setText("250");
	        			}
	        			else
	        			{
	        				txtloyalty.setText("350");
	        			}
	        		}
	      
		    }
		});
		
		
	}
  	
	/**
	 * Shared refresh, called from the Term watcher, the cmbPPT listener and the sum assured focus
	 * listener. It does nothing until sum assured, term and PPT all hold text. Then it refreshes
	 * bonus and FAB, mirrors the sum into ADDB, caps ADDB, and zeroes riders for minors. It parses
	 * txtAge, so an age must already be present.
	 */
	private void prcSAChange() {
		
		if((SumAssured.getText().length() == 0)) return;
		if((Term.getText().length() == 0)) return;
		if((PPT.getText().length() == 0)) return;
				
		findBonusFAB(Planid, SumAssured.getText().toString(), ""+Term.getText().toString(),""+PPT.getText().toString());
		
		// With IsADDB containing 1 and a PPT other than 1, ADDB equals the sum assured, and the
		// cap below then limits it.
		if ((ds.getSingleStr(dbMaster,"Select IsADDB From PlanMaster Where PlanNo='"+Planid+"'").contains("1"))&
		(Integer.parseInt(PPT.getText().toString())!=1))
		{
		ADDBSA.setText(SumAssured.getText().toString());
		}  

// Above 10000000 the ADDB sum is forced to 10000000, except for plans 855 and 955. Sum assured
// 15000000 with PPT 10 first copies 15000000 into ADDB and then lowers it to 10000000.
if (Integer.parseInt(SumAssured.getText().toString()) >10000000)
	{	
if(!((Planid.contains("855"))|(Planid.contains("955"))))
ADDBSA.setText("10000000");
	}  

// Below age 18 the accident benefit and term rider sums are zeroed.
if(Integer.parseInt(txtAge.getText().toString())<18)
{
DABSA.setText("0");
txtTermRiderSA.setText("0");
}
		
	}

	/**
	 * Returns true only when every rule for the plan passes; each failure shows a toast and
	 * returns false at once. It reads the plan's term and sum assured limits, fills empty optional
	 * fields with 0, then runs plan-specific rules. Plans 828, 842/856 and 850/858 return from
	 * their own blocks. The rest go through term limits, sum assured limits and multiple, rider
	 * caps, a premium rate check and extra per-plan multiples.
	 */
	public boolean fnCheckValues(String PlanNo)
	{
		//Fetching Details
		String selectQuery = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf FROM PlanMaster where PlanNo=?" ;
		
		// The plan number is bound as a query argument and compared with the PlanNo column.
		Cursor res = dbMaster.rawQuery(selectQuery, new String[] { PlanNo });
		
		
		int iTERM_MIN=0;
		int iTERM_MAX=0;
		int iSA_MIN=0;
		int iSA_MAX=0;
		int iSA_MULTIPLEOF=0;
		int iPlanCode=0;

		// With no PlanMaster row all limits stay 0 after the toast, and the checks below still run
		// against them.
		if(res.getCount() < 1) 
		{ 
			Toast.makeText(getBaseContext(),"findDetails",Toast.LENGTH_SHORT).show();
		}
		else
		{
			res.moveToFirst();
			
			if (res != null) {
           		iPlanCode=Integer.parseInt(res.getString(0));
				iTERM_MIN=Integer.parseInt(res.getString(1));  				
				iTERM_MAX=Integer.parseInt(res.getString(2));
				iSA_MIN  = Integer.parseInt(res.getString(3));				
				// A null MaxSA means no upper limit, so Integer.MAX_VALUE keeps the later maximum
				// check from ever firing.
				if(res.getString(4) == null)
				{
					iSA_MAX  = Integer.MAX_VALUE;
				}
				else
				{
					iSA_MAX =Integer.parseInt(res.getString(4));
				}
				iSA_MULTIPLEOF  = Integer.parseInt(res.getString(5));
           }	
		}
		
		//Testing for Blank Screen Values
				
				if(Term.getText().length() == 0)
				{
					// Term, PPT and sum assured are required; each missing one stops here with its
					// own message.
					Toast.makeText(getBaseContext(),"Enter Term",Toast.LENGTH_LONG).show();	
					return false;
				}
				else if(PPT.getText().length() == 0)
				{
					Toast.makeText(getBaseContext(),"Enter PPT",Toast.LENGTH_LONG).show();	
					return false;
				}
				else if(SumAssured.getText().length() == 0)
				{
					Toast.makeText(getBaseContext(),"Enter Sum Assured",Toast.LENGTH_LONG).show();	
					return false;
				}
					
					// Empty optional fields become 0, so the Integer.parseInt calls below and in
					// prcMaturity have digits to parse.
					if(txtTermRiderSA.getText().length() ==0) txtTermRiderSA.setText("0");
					if(txtCIRSA.getText().length() ==0) txtCIRSA.setText("0");
					if(DABSA.getText().length() ==0) DABSA.setText("0");
					if(ADDBSA.getText().length() ==0) ADDBSA.setText("0");
					// Uses iAge, the age captured on Calculate, so the riders are zeroed for
					// minors even if the user entered values.
					if(Integer.parseInt(iAge) < 18)//to prevent Entering Child Benefit
					{
					DABSA.setText("0");
					ADDBSA.setText("0");
					}
					
					// When the PPT spinner is on screen and its choice is 1, the accident riders
					// are zeroed too.
					if(cmbPPT.isShown())//to prevent Entering Single Premium Child Benefit
					{
						if(Integer.parseInt(cmbPPT.getSelectedItem().toString())==1)
						{
							DABSA.setText("0");
							ADDBSA.setText("0");
						}
					}
					
					// Bonus, FAB, loyalty and proposer age get the same 0 default before
					// prcMaturity reads them.
					if(txtbonus.getText().length() ==0) txtbonus.setText("0");
					if(txtfab.getText().length() ==0) txtfab.setText("0");
					if(txtloyalty.getText().length() ==0) txtloyalty.setText("0");
					if(txtProposerAge.getText().length() ==0) txtProposerAge.setText("0");
				
					// Plan 828 checks only the purchase price range for the chosen pay mode, then
					// returns true right after and skips every later check. Pay mode 2, for
					// example, allows 66170 to 661690.
					if(iPlanCode == 828)//828 plan
					{
						if(cmbpaymode.getSelectedItemPosition() ==0)
						{
							if(Integer.parseInt(SumAssured.getText().toString()) < 63960)
							{
								Toast.makeText(getBaseContext(),"Minimum SA should be 63960",Toast.LENGTH_LONG).show();
								return false;
							}
							else if(Integer.parseInt(SumAssured.getText().toString()) > 639610)
							{
								Toast.makeText(getBaseContext(),"Maximum SA should be 639610",Toast.LENGTH_LONG).show();
								return false;
							}
							
						}
						else if(cmbpaymode.getSelectedItemPosition() ==1)
						{
							if(Integer.parseInt(SumAssured.getText().toString()) < 65430)
							{
								Toast.makeText(getBaseContext(),"Minimum SA should be 65430",Toast.LENGTH_LONG).show();
								return false;
							}
							else if(Integer.parseInt(SumAssured.getText().toString()) > 654275)
							{
								Toast.makeText(getBaseContext(),"Maximum SA should be 654275",Toast.LENGTH_LONG).show();
								return false;
							}
							
						}
						else if(cmbpaymode.getSelectedItemPosition() ==2)
						{
							if(Integer.parseInt(SumAssured.getText().toString()) < 66170)
							{
								Toast.makeText(getBaseContext(),"Minimum SA should be 66170",Toast.LENGTH_LONG).show();
								return false;
							}
							else if(Integer.parseInt(SumAssured.getText().toString()) > 661690)
							{
								Toast.makeText(getBaseContext(),"Maximum SA should be 661690",Toast.LENGTH_LONG).show();
								return false;
							}
							
						}
						else if(cmbpaymode.getSelectedItemPosition() ==3)
						{
							if(Integer.parseInt(SumAssured.getText().toString()) < 66665)
							{
								Toast.makeText(getBaseContext(),"Minimum SA should be 66665",Toast.LENGTH_LONG).show();
								return false;
							}
							else if(Integer.parseInt(SumAssured.getText().toString()) > 666665)
							{
								Toast.makeText(getBaseContext(),"Maximum SA should be 666665",Toast.LENGTH_LONG).show();
								return false;
							}
							
						}
						return true;
					}
					else if((iPlanCode == 842)|(iPlanCode == 856)) //for Plan 842 and 856
					{
						// Plans 842 and 856 work the same way, with their own ranges per pay mode,
						// then return true.
						if(cmbpaymode.getSelectedItemPosition() ==0)
						{
							if(Integer.parseInt(SumAssured.getText().toString()) < 156858)
							{
								Toast.makeText(getBaseContext(),"Minimum SA should be 156858",Toast.LENGTH_LONG).show();
								return false;
							}
							else if(Integer.parseInt(SumAssured.getText().toString()) > 1449086)
							{
								Toast.makeText(getBaseContext(),"Maximum SA should be 1449086",Toast.LENGTH_LONG).show();
								return false;
							}
							
						}
						else if(cmbpaymode.getSelectedItemPosition() ==1)
						{
							if(Integer.parseInt(SumAssured.getText().toString()) < 159574)
							{
								Toast.makeText(getBaseContext(),"Minimum SA should be 159574",Toast.LENGTH_LONG).show();
								return false;
							}
							else if(Integer.parseInt(SumAssured.getText().toString()) > 1476064)
							{
								Toast.makeText(getBaseContext(),"Maximum SA should be 1476064",Toast.LENGTH_LONG).show();
								return false;
							}
							
						}
						else if(cmbpaymode.getSelectedItemPosition() ==2)
						{
							if(Integer.parseInt(SumAssured.getText().toString()) < 161074)
							{
								Toast.makeText(getBaseContext(),"Minimum SA should be 161074",Toast.LENGTH_LONG).show();
								return false;
							}
							else if(Integer.parseInt(SumAssured.getText().toString()) > 1489933)
							{
								Toast.makeText(getBaseContext(),"Maximum SA should be 1489933",Toast.LENGTH_LONG).show();
								return false;
							}
							
						}
						else if(cmbpaymode.getSelectedItemPosition() ==3)
						{
							if(Integer.parseInt(SumAssured.getText().toString()) < 162162)
							{
								Toast.makeText(getBaseContext(),"Minimum SA should be 162162",Toast.LENGTH_LONG).show();
								return false;
							}
							else if(Integer.parseInt(SumAssured.getText().toString()) > 1500000)
							{
								Toast.makeText(getBaseContext(),"Maximum SA should be 1500000",Toast.LENGTH_LONG).show();
								return false;
							}
						}
						return true;
					}
					
				// Plans 850 and 858 check ages and deferment instead of term and sum assured, and
				// return from this block. An entry age above 85 fails unless the option is the
				// immediate annuity with return of purchase price; above 79 fails for a deferred
				// pension type.
				if((Integer.parseInt(PlanNo) == 850)|(Integer.parseInt(PlanNo) == 858)) 
				{
					if((Integer.parseInt(txtAge.getText().toString()) > 85) &
							cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of Purchase Price") ==   
									 false   )  
					{
						Toast.makeText(getBaseContext(),"Maximum Age 85",Toast.LENGTH_LONG).show();
						return false;
					}
					
					if(Integer.parseInt(txtAge.getText().toString()) > 79 &
							cmbpensiontype.getSelectedItem().toString().contains("Deferred"))
					{
						Toast.makeText(getBaseContext(),"Maximum Age 79",Toast.LENGTH_LONG).show();
						return false;
					}
					// isShown is true only when the view and all its parents are visible, so the
					// deferment rules apply only when the deferred row is on screen. Plan 850
					// allows up to 20 years of deferment and plan 858 up to 12.
					if( txtDeferPeriod.isShown() ) // IF DEFFERED IS DISPLAYED IT WILL TEST FOR IT 
					{
						if((Integer.parseInt(txtAge.getText().toString()) > 85) &
								cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of purchase price") ==   
										 false    )
						{
							Toast.makeText(getBaseContext(),"Maximum Age 85",Toast.LENGTH_LONG).show();
							return false;
						}
						
						if((Integer.parseInt(txtAge.getText().toString()) > 79)&
								cmbpensiontype.getSelectedItem().toString().contains("Deferred"))
						{
							Toast.makeText(getBaseContext(),"Maximum Age 79",Toast.LENGTH_LONG).show();
							return false;
						}
						
						if(txtDeferPeriod.getText().toString().length()<1) 
						{
							Toast.makeText(getBaseContext(),"Enter Deferred Term",Toast.LENGTH_LONG).show();
							return false;
						}
						
						if((Integer.parseInt(txtDeferPeriod.getText().toString()) > 20)&
								(Integer.parseInt(PlanNo) == 850))
						{
							Toast.makeText(getBaseContext(),"Maximum Deferred Term 20",Toast.LENGTH_LONG).show();
							return false;
						}
						
						if((Integer.parseInt(txtDeferPeriod.getText().toString()) > 12)&
								(Integer.parseInt(PlanNo) == 858))
						{
							Toast.makeText(getBaseContext(),"Maximum Deferred Term 12",Toast.LENGTH_LONG).show();
							return false;
						}					
				    }		
					
					// Joint age applies only when its row is visible. It must be entered and at
					// least 30, at most 79 for a deferred type, and at most 85 unless the return
					// of purchase price option is chosen.
					if( txtJointAge.isShown() ) // IF Joint Age IS DISPLAYED IT WILL TEST FOR IT 
					{
						if( txtJointAge.getText().toString().length()<1 ) 
						{
							Toast.makeText(getBaseContext(),"Enter Joint Age",Toast.LENGTH_LONG).show();
							return false;
						}
						if(Integer.parseInt(txtJointAge.getText().toString()) < 30) 
						{
							Toast.makeText(getBaseContext(),"Minimum Joint Age 30",Toast.LENGTH_LONG).show();
							return false;
						}
						
						if(Integer.parseInt(txtJointAge.getText().toString()) > 79 &
								cmbpensiontype.getSelectedItem().toString().contains("Deferred"))
						{
							Toast.makeText(getBaseContext(),"Maximum Joint Age 79",Toast.LENGTH_LONG).show();
							return false;
						}
						
						if(Integer.parseInt(txtJointAge.getText().toString()) > 79 &
								cmbpensiontype.getSelectedItem().toString().contains("Deferred"))
						{
							Toast.makeText(getBaseContext(),"Maximum Joint Age 79",Toast.LENGTH_LONG).show();
							return false;
						}
						
						if(Integer.parseInt(txtJointAge.getText().toString()) > 85 &
								cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of purchase price") ==   
										 false  )
						{
							Toast.makeText(getBaseContext(),"Maximum Joint Age 85",Toast.LENGTH_LONG).show();
							return false;
						}
						
							
				    }	
					
					// With both rows visible, joint age plus deferment may not exceed 80; joint
					// age 62 with 20 years of deferment gives 82 and fails.
					if(txtJointAge.isShown()& txtDeferPeriod.isShown())
					{
						if( Integer.parseInt(txtJointAge.getText().toString())+Integer.parseInt(txtDeferPeriod.getText().toString()) > 80 )
						{
							Toast.makeText(getBaseContext(),"Maximum Vesting Age is 80",Toast.LENGTH_LONG).show();
							return false;
						}
						
					}
					
					return true;
				}
			
			
				// Plan 916 sets the minimum sum assured by term: 35000 for 9, 50000 for 12 and
				// 70000 for 15. PPT must be 1 and the term one of those three. These rules replace
				// the generic term limits in the final else.
				if(iPlanCode == 916) //for Plan 916
				{   
					if(Integer.parseInt(Term.getText().toString()) ==9)
					{
						if(Integer.parseInt(SumAssured.getText().toString()) < 35000)
						{
							Toast.makeText(getBaseContext(),"Minimum SA should be 35000",Toast.LENGTH_LONG).show();
							return false;
						}
					}
					else if(Integer.parseInt(Term.getText().toString()) ==12)
					{
						if(Integer.parseInt(SumAssured.getText().toString()) < 50000)
						{
							Toast.makeText(getBaseContext(),"Minimum SA should be 50000",Toast.LENGTH_LONG).show();
							return false;
						}
					}
					else if(Integer.parseInt(Term.getText().toString()) ==15)
					{
						if(Integer.parseInt(SumAssured.getText().toString()) < 70000)
						{
							Toast.makeText(getBaseContext(),"Minimum SA should be 70000",Toast.LENGTH_LONG).show();
							return false;
						}
					}
					if(Integer.parseInt(PPT.getText().toString()) !=1)
					{
						Toast.makeText(getBaseContext(),"PPT Should be 1",Toast.LENGTH_LONG).show();
						return false;
					}
					if(Integer.parseInt(Term.getText().toString()) !=9 && Integer.parseInt(Term.getText().toString()) !=12 && Integer.parseInt(Term.getText().toString()) !=15)
					{
						Toast.makeText(getBaseContext(),"Term Should be 9 or 12 or 15",Toast.LENGTH_LONG).show();
						return false;
					}
				}
				else if(iPlanCode == 828) //for Plan 828
				{
					if(cmbpaymode.getSelectedItemPosition() ==0)
					{
						if(Integer.parseInt(SumAssured.getText().toString()) < 63960)
						{
							Toast.makeText(getBaseContext(),"Minimum Purchase Price should be 63960",Toast.LENGTH_LONG).show();
							return false;
						}
						else if(Integer.parseInt(SumAssured.getText().toString()) > 639610)
						{
							Toast.makeText(getBaseContext(),"Maximum Purchase Price should be 639610",Toast.LENGTH_LONG).show();
							return false;
						}
						
					}
					else if(cmbpaymode.getSelectedItemPosition() ==1)
					{
						if(Integer.parseInt(SumAssured.getText().toString()) < 65430)
						{
							Toast.makeText(getBaseContext(),"Minimum Purchase Price should be 65430",Toast.LENGTH_LONG).show();
							return false;
						}
						else if(Integer.parseInt(SumAssured.getText().toString()) > 654275)
						{
							Toast.makeText(getBaseContext(),"Maximum Purchase Price should be 654275",Toast.LENGTH_LONG).show();
							return false;
						}
						
					}
					else if(cmbpaymode.getSelectedItemPosition() ==2)
					{
						if(Integer.parseInt(SumAssured.getText().toString()) < 66170)
						{
							Toast.makeText(getBaseContext(),"Minimum Purchase Price should be 66170",Toast.LENGTH_LONG).show();
							return false;
						}
						else if(Integer.parseInt(SumAssured.getText().toString()) > 661690)
						{
							Toast.makeText(getBaseContext(),"Maximum Purchase Price should be 661690",Toast.LENGTH_LONG).show();
							return false;
						}
						
					}
					else if(cmbpaymode.getSelectedItemPosition() ==3)
					{
						if(Integer.parseInt(SumAssured.getText().toString()) < 66665)
						{
							Toast.makeText(getBaseContext(),"Minimum Purchase Price should be 66665",Toast.LENGTH_LONG).show();
							return false;
						}
						else if(Integer.parseInt(SumAssured.getText().toString()) > 666665)
						{
							Toast.makeText(getBaseContext(),"Maximum Purchase Price should be 666665",Toast.LENGTH_LONG).show();
							return false;
						}
						
					}
				}
				else if(Integer.parseInt(PlanNo) == 865) 
				{
					// Plan 865 uses its own term set (5, 10 or 15) in place of the generic term
					// limits. The age rules are chained, so only the first failing one is
					// reported. They cover minimum entry age by term, maximum entry and maturity
					// ages by the chosen option, a minimum maturity age of 18, and a minimum
					// premium of 30000 for options A and B or 200000 for C and D.
					if((Integer.parseInt(Term.getText().toString()) !=5) & 
							(Integer.parseInt(Term.getText().toString()) !=10) &
							(Integer.parseInt(Term.getText().toString()) !=15))
					{
						Toast.makeText(getBaseContext(),"Term should be either 5 or 10 or 15.",Toast.LENGTH_LONG).show();
						return false;
					} 
					// Age 45 with term 15 and option D fails on the entry age limit of 40. The
					// same age with option C passes both the 65 entry limit and the 80 maturity
					// limit (45 plus 15 is 60).
					if((Integer.parseInt(txtAge.getText().toString()) < 3) & 
							(Integer.parseInt(Term.getText().toString()) ==15) )
					{
						Toast.makeText(getBaseContext(),"Minimum Age should be 3 for Option Term 15.",Toast.LENGTH_LONG).show();
						return false;
					}
					else if((Integer.parseInt(txtAge.getText().toString()) < 8) & 
							(Integer.parseInt(Term.getText().toString()) ==10))
					{
						Toast.makeText(getBaseContext(),"Minimum Age should be 8 for Option Term 10.",Toast.LENGTH_LONG).show();
						return false;
					}
					else if((Integer.parseInt(txtAge.getText().toString()) > 50) & 
					(rdo865OptionA.isChecked()|rdo865OptionB.isChecked()) & rdo865OptionA.isShown()) 
					{
						Toast.makeText(getBaseContext(),"Maximum Maturity Age should be 50.",Toast.LENGTH_LONG).show();
						return false;
					}
					else if((Integer.parseInt(txtAge.getText().toString()) > 65) & 
					(rdo865OptionC.isChecked()) & rdo865OptionC.isShown()) 
					{
						Toast.makeText(getBaseContext(),"Maximum Age should be 65.",Toast.LENGTH_LONG).show();
						return false;
					}
					else if((Integer.parseInt(txtAge.getText().toString()) > 40) & 
					(rdo865OptionD.isChecked()) & rdo865OptionD.isShown()) 
					{
						Toast.makeText(getBaseContext(),"Maximum Age should be 40.",Toast.LENGTH_LONG).show();
						return false;
					}
					else if(Integer.parseInt(txtAge.getText().toString())+Integer.parseInt(Term.getText().toString()) < 18) 
					{
						Toast.makeText(getBaseContext(),"Minimum Maturity Age should be 18.",Toast.LENGTH_LONG).show();
						return false;
					}
					else if((Integer.parseInt(txtAge.getText().toString())+Integer.parseInt(Term.getText().toString()) > 65) & 
					(rdo865OptionA.isChecked()|rdo865OptionB.isChecked()) & rdo865OptionA.isShown()) 
					{
						Toast.makeText(getBaseContext(),"Maximum Maturity Age should be 65.",Toast.LENGTH_LONG).show();
						return false;
					}
					else if((Integer.parseInt(txtAge.getText().toString())+Integer.parseInt(Term.getText().toString()) > 80) & 
					(rdo865OptionC.isChecked()) & rdo865OptionC.isShown()) 
					{
						Toast.makeText(getBaseContext(),"Maximum Maturity Age should be 80.",Toast.LENGTH_LONG).show();
						return false;
					}
					else if((Integer.parseInt(txtAge.getText().toString())+Integer.parseInt(Term.getText().toString()) > 55) & 
					(rdo865OptionD.isChecked()) & rdo865OptionD.isShown()) 
					{
						Toast.makeText(getBaseContext(),"Maximum Maturity Age should be 55.",Toast.LENGTH_LONG).show();
						return false;
					}
					else if((Integer.parseInt(SumAssured.getText().toString()) < 30000) & 
					(rdo865OptionA.isChecked()|rdo865OptionB.isChecked()) & rdo865OptionA.isShown()) 
					{
						Toast.makeText(getBaseContext(),"Minimum Premium 30000.",Toast.LENGTH_LONG).show();
						return false;
					}
					else if((Integer.parseInt(SumAssured.getText().toString()) < 200000) & 
					(rdo865OptionC.isChecked()|rdo865OptionD.isChecked()) & rdo865OptionC.isShown()) 
					{
						Toast.makeText(getBaseContext(),"Minimum Premium 200000.",Toast.LENGTH_LONG).show();
						return false;
					} 
				}
				
				else
				{
					
					// Every other plan is held to the PlanMaster term range.
					if(Integer.parseInt(Term.getText().toString()) <iTERM_MIN) 
					{
						Toast.makeText(getBaseContext(),"Minimum Term should be "+iTERM_MIN,Toast.LENGTH_LONG).show();
						return false;
					}
					if(Integer.parseInt(Term.getText().toString()) >iTERM_MAX) 
					{
						Toast.makeText(getBaseContext(),"Maximum Term should be "+iTERM_MAX,Toast.LENGTH_LONG).show();
						return false;
					}
				}
					
					// For plan 865 the box holds the premium, whose minimum is checked in its own
					// block above, so only the maximum applies here.
					if(Integer.parseInt(SumAssured.getText().toString()) <iSA_MIN & PlanNo.equals("865")==false) 
					{
						Toast.makeText(getBaseContext(),"Minimum SA should be "+iSA_MIN,Toast.LENGTH_LONG).show();
						return false;
					}
					if(Integer.parseInt(SumAssured.getText().toString()) >iSA_MAX) 
					{
						Toast.makeText(getBaseContext(),"Maximum SA should be "+iSA_MAX,Toast.LENGTH_LONG).show();
						return false;
					}
					
					
					
					// A sum assured that is not a multiple of MultipleOf fails, with two
					// exceptions. Exactly 75000 for plan 831 returns true at once. For plan 934,
					// an amount up to 100000 that is a multiple of 5000 passes this step, skips
					// the rider checks in the else, and continues to the per-plan rules.
					if(Integer.parseInt(SumAssured.getText().toString())%iSA_MULTIPLEOF!=0) 
					{
						//75000 is accepted for plan 831 regardless of the multiple
						if((iPlanCode==831)&(Integer.parseInt(SumAssured.getText().toString())==75000))
						{
							return true;
						}
						else if(PlanNo.contains("934"))//Plan 934
						{
							if(Integer.parseInt(SumAssured.getText().toString()) > 100000)
							{
								Toast.makeText(getBaseContext(),"Sum Assured should be multiple of "+iSA_MULTIPLEOF,Toast.LENGTH_LONG).show();
								return false;
							}
							else if(Integer.parseInt(SumAssured.getText().toString())%5000!=0) 
							{
								Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 5000",Toast.LENGTH_LONG).show();
								return false;
							}
						}
						else
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of "+iSA_MULTIPLEOF,Toast.LENGTH_LONG).show();
							return false;
						}
					}
				
					else 
					{
						// The rider limits run only when the multiple check passed. DAB may not
						// exceed 10000000 or the sum assured; an over-cap value is clamped in the
						// box, but the check still fails so the user sees it.
						if (Integer.parseInt(DABSA.getText().toString()) >10000000) 
						{
							Toast.makeText(getBaseContext(),"DAB SA should be maximum upto 10000000",Toast.LENGTH_LONG).show();
							DABSA.setText("10000000");
							return false;
						}
						if (Integer.parseInt(DABSA.getText().toString()) >Integer.parseInt(SumAssured.getText().toString())) 
						{
							Toast.makeText(getBaseContext(),"AB SA should be maximum upto "+Integer.parseInt(SumAssured.getText().toString()),Toast.LENGTH_LONG).show();
							return false;
						}

						// The same two limits apply to the ADDB rider.
						if (Integer.parseInt(ADDBSA.getText().toString()) >10000000) 
						{
							Toast.makeText(getBaseContext(),"AD & DB SA should be maximum upto 10000000",Toast.LENGTH_LONG).show();
							ADDBSA.setText("10000000");
							return false;
						}
						if (Integer.parseInt(ADDBSA.getText().toString()) >Integer.parseInt(SumAssured.getText().toString())) 
						{
							Toast.makeText(getBaseContext(),"AD & DB SA should be maximum upto "+Integer.parseInt(SumAssured.getText().toString()),Toast.LENGTH_LONG).show();
							return false;
						}
						
						
						
						// The term rider is capped at 2500000 and at the sum assured, and accident
						// benefit and ADDB cannot both be above zero.
						if((Integer.parseInt(txtTermRiderSA.getText().toString())>2500000)) 
						{
							Toast.makeText(getBaseContext(),"Term Rider SA should be maximum upto 2500000",Toast.LENGTH_LONG).show();
							txtTermRiderSA.setText("2500000");
							return false;
						}
						if((Integer.parseInt(ADDBSA.getText().toString())>0)&(Integer.parseInt(DABSA.getText().toString())>0)) 
						{
							Toast.makeText(getBaseContext(),"Choose only one Rider between AB & AD-DB Rider",Toast.LENGTH_LONG).show();
							return false;
						}
						if((Integer.parseInt(txtTermRiderSA.getText().toString())>Integer.parseInt(SumAssured.getText().toString()))) 
						{
							Toast.makeText(getBaseContext(),"Term Rider SA should be maximum upto "+Integer.parseInt(SumAssured.getText().toString()),Toast.LENGTH_LONG).show();
							return false;
						}
						// Plans 189, 828, 842 and 856 pass here without the premium rate check.
						if (Integer.parseInt(PlanNo)==189|Integer.parseInt(PlanNo)==828|Integer.parseInt(PlanNo)==842|Integer.parseInt(PlanNo)==856)
						{
							return true;
						}
						// Plan 857 requires a purchase price of at least 1000000 for ages under
						// 30.
						if (iPlanCode==857)
						{
							if ((Integer.parseInt(txtAge.getText().toString())<30)&(Integer.parseInt(SumAssured.getText().toString())<1000000) )
							{
								Toast.makeText(getBaseContext(),"Purchase Price 1000000 required for age below 30.",Toast.LENGTH_LONG).show();
								return false;	
							}
							
						}
						else
						{						
							// Other plans need a PremiumRates row for plan, term, PPT and the
							// captured age; the value from getSingleStr is parsed as a double. A
							// rate of zero or less is rejected as a term that does not fit the
							// age, except for plans 865 and 867.
							double irate=Double.parseDouble(ds.getSingleStr(dbMaster,"SELECT Rate From PremiumRates WHERE " +
							 " Plans_Primekey="+PlanNo+" And Term="+Integer.parseInt(Term.getText().toString())+" And " +
							 	" PPT="+Integer.parseInt(PPT.getText().toString())+" And Age="+Integer.parseInt(iAge)));              
						
							if(irate<=0 &PlanNo.equals("865")==false) 
							{
								if(PlanNo.equals("867")==false) //for PLAN "867"
								{
									Toast.makeText(getBaseContext(),"Please check the Term for the Age you entered.",Toast.LENGTH_LONG).show();
									return false;
								}
							}
						}
					}
					if (iPlanCode==933)
					{
						if (Integer.parseInt(ADDBSA.getText().toString()) >10000000) 
						{
							Toast.makeText(getBaseContext(),"AD & DB SA should be maximum upto 10000000",Toast.LENGTH_LONG).show();
							ADDBSA.setText("10000000");
							return false;
						}
						if ((Integer.parseInt(txtTermRiderSA.getText().toString())>2500000)) 
						{
							Toast.makeText(getBaseContext(),"Term Rider SA should be maximum upto 2500000",Toast.LENGTH_LONG).show();
							txtTermRiderSA.setText("2500000");
							return false;
						}
					}
					//for plans 843 and 844
					if (((iPlanCode==843)|(iPlanCode==844))&(Integer.parseInt(SumAssured.getText().toString())>150000))
					{
						// Plans 843 and 844 above 150000 need multiples of 10000; 160000 passes
						// and 155000 fails.
						if (Integer.parseInt(SumAssured.getText().toString())%10000!=0) 
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 10000",Toast.LENGTH_LONG).show();
							return false;
						}
					}
					if(iPlanCode==905)
					{
						// Plan 905 keeps age plus term within 50 to 75. On failure Term is
						// cleared, which fires the Term watcher, but the watcher returns at once
						// on empty text.
						if( Integer.parseInt(Term.getText().toString())+Integer.parseInt(txtAge.getText().toString()) < 50 )
						{
							Toast.makeText(getBaseContext(),"Minimum cover ceasing age 50",Toast.LENGTH_LONG).show();
							Term.setText("");
							return false;
						}
						else if( Integer.parseInt(Term.getText().toString())+Integer.parseInt(txtAge.getText().toString()) > 75 )
						{
							Toast.makeText(getBaseContext(),"Maximum cover ceasing age 75",Toast.LENGTH_LONG).show();
							Term.setText("");
							return false;
						}
					}
					//for Plan"853"
					else if(iPlanCode==853)
					{
						// Plan 853 uses steps of 20000 up to 900000. Above that, single premium
						// needs multiples of 50000 and limited premium multiples of 25000.
						if(cmbPPT.getSelectedItem().toString().contains("Single"))
						{
							if((Integer.parseInt(SumAssured.getText().toString())<=900000)&(Integer.parseInt(SumAssured.getText().toString())%20000!=0))
							{
								Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 20000",Toast.LENGTH_LONG).show();
								return false;
							}
							else if((Integer.parseInt(SumAssured.getText().toString())> 900000)& (Integer.parseInt(SumAssured.getText().toString())%50000!=0))
							{
								Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 50000",Toast.LENGTH_LONG).show();
								return false;
							}
						}
						else if(cmbPPT.getSelectedItem().toString().contains("Option"))
						{
							if((Integer.parseInt(SumAssured.getText().toString())<=900000)&(Integer.parseInt(SumAssured.getText().toString())%20000!=0))
							{
								Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 20000",Toast.LENGTH_LONG).show();
								return false;
							}
							else if((Integer.parseInt(SumAssured.getText().toString())> 900000)& (Integer.parseInt(SumAssured.getText().toString())%25000!=0))
							{
								Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 25000",Toast.LENGTH_LONG).show();
								return false;
							}
						}
					}
					
					//For Plan "855"
					else if(iPlanCode==855)
					{
						// Plan 855 uses steps of 100000 up to 4000000 and steps of 1000000 above;
						// 4500000 fails and 5000000 passes.
						if((Integer.parseInt(SumAssured.getText().toString())<=4000000)&(Integer.parseInt(SumAssured.getText().toString())%100000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 100000",Toast.LENGTH_LONG).show();
							return false;
						}
						else if((Integer.parseInt(SumAssured.getText().toString())> 4000000)& (Integer.parseInt(SumAssured.getText().toString())%1000000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 1000000",Toast.LENGTH_LONG).show();
							return false;
						}
					}
					//For Plans "861"
					else if(iPlanCode==861)
					{
						// Plan 861 uses steps of 25000 up to 900000 and steps of 50000 from 900000
						// on. It then rejects a PPT containing 1 paired with an Option 1 text, and
						// a PPT containing 5 paired with Option A in the survival spinner or
						// Option B in cmbSAType.
						if((Integer.parseInt(SumAssured.getText().toString())<=900000)&(Integer.parseInt(SumAssured.getText().toString())%25000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 25000",Toast.LENGTH_LONG).show();
							return false;
						}
						else if((Integer.parseInt(SumAssured.getText().toString())>= 900000)& (Integer.parseInt(SumAssured.getText().toString())%50000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 50000",Toast.LENGTH_LONG).show();
							return false;
						}
					//Single pay is "1" and "5" is for limited pay payment
						
						else if((cmbPPT.getSelectedItem().toString().contains("1"))& 
								(cmbsurvivaloption.getSelectedItem().toString().contains("Option 1")|
								cmbSAType.getSelectedItem().toString().contains("Option 1"))) 
						{
							Toast.makeText(getBaseContext(),"Select correct sum assured on death option & PPT.",Toast.LENGTH_LONG).show();
							return false;
						}

						else if((cmbPPT.getSelectedItem().toString().contains("5"))& 
								(cmbsurvivaloption.getSelectedItem().toString().contains("Option A")|
								cmbSAType.getSelectedItem().toString().contains("Option B")))

						{
							Toast.makeText(getBaseContext(),"Select correct sum assured on death option & PPT.",Toast.LENGTH_LONG).show();
							return false;
						}
					} 
					//For Plan "955"
					else if(iPlanCode==955)
					{
						
						// Plan 955 uses the same sum assured steps as 855.
						if((Integer.parseInt(SumAssured.getText().toString())<=4000000)&(Integer.parseInt(SumAssured.getText().toString())%100000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 100000",Toast.LENGTH_LONG).show();
							return false;
						}
						else if((Integer.parseInt(SumAssured.getText().toString())> 4000000)& (Integer.parseInt(SumAssured.getText().toString())%1000000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 1000000",Toast.LENGTH_LONG).show();
							return false;
						}
						if(cmbsurvivaloption.getSelectedItem().toString().contains("Option II- Smoker"))
						{
							
							Toast.makeText(getBaseContext(),"Currently not working\nIt is Coming in Next Update.",Toast.LENGTH_LONG).show();
							return false;
						}
					}
					//For Plans "870"
					else if(iPlanCode==870)
					{
						
						// Plan 870 widens the step as the amount grows: 100000 up to 4000000,
						// 1000000 above that and below 10000000, 2500000 above 10000000 and below
						// 40000000, and 5000000 above 40000000. 12500000 passes and 12000000
						// fails. Exactly 10000000 or 40000000 meets no tier and passes this step.
						if((Integer.parseInt(SumAssured.getText().toString())<=4000000)&(Integer.parseInt(SumAssured.getText().toString())%100000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 100000",Toast.LENGTH_LONG).show();
							return false;
						}
						else if((Integer.parseInt(SumAssured.getText().toString())> 4000000)& (Integer.parseInt(SumAssured.getText().toString())<10000000)& 
								(Integer.parseInt(SumAssured.getText().toString())%1000000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 1000000",Toast.LENGTH_LONG).show();
							return false;
						}
						else if((Integer.parseInt(SumAssured.getText().toString())> 10000000)& (Integer.parseInt(SumAssured.getText().toString())<40000000)& 
								(Integer.parseInt(SumAssured.getText().toString())%2500000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 2500000",Toast.LENGTH_LONG).show();
							return false;
						}
						
						else if((Integer.parseInt(SumAssured.getText().toString())> 40000000)& 
								(Integer.parseInt(SumAssured.getText().toString())%5000000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 5000000",Toast.LENGTH_LONG).show();
							return false;
						}
					}
					else if(iPlanCode==867)
					{
						// For plan 867 the box holds a premium. A PPT of two or more digits needs
						// at least 30000 in multiples of 1000. The half yearly, quarterly and
						// monthly pay modes then have lower minimums, and PPT 1 needs 100000 in
						// multiples of 10000. The first matching branch decides.
						if(PPT.getText().toString().length()>1 & (Integer.parseInt(SumAssured.getText().toString()) <30000|
								Integer.parseInt(SumAssured.getText().toString())%1000!=0)) 
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be greater than 30000 with multiple of 1000",Toast.LENGTH_LONG).show();
							return false;
						}
						
						else if(cmbpaymode.getSelectedItem().toString().equals("Half Yearly")
								& (Integer.parseInt(SumAssured.getText().toString()) <16000|
								Integer.parseInt(SumAssured.getText().toString())%1000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be greater than 16000 with multiple of 1000",Toast.LENGTH_LONG).show();
							return false;
						}

						else if( cmbpaymode.getSelectedItem().toString().equals("Quarterly")&
								(Integer.parseInt(SumAssured.getText().toString()) <9000|
								Integer.parseInt(SumAssured.getText().toString())%1000!=0))
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be greater than 9000 with multiple of 1000",Toast.LENGTH_LONG).show();
							return false;
						}

						else if( cmbpaymode.getSelectedItem().toString().equals("Monthly")&
								(Integer.parseInt(SumAssured.getText().toString()) <3000|
								Integer.parseInt(SumAssured.getText().toString())%1000!=0)) 
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be greater than 3000 with multiple of 250",Toast.LENGTH_LONG).show();
							return false;
						}

						else if(PPT.getText().toString().equals("1")&(Integer.parseInt(SumAssured.getText().toString()) <100000|
								Integer.parseInt(SumAssured.getText().toString())%10000!=0)) 
						{
							Toast.makeText(getBaseContext(),"Sum Assured should be greater than 100000 with multiple of 10000",Toast.LENGTH_LONG).show();
							return false;
						}
					}
					// Reaching the end means no rule failed.
					return true;
			}
	
	//Age Validation Only
	public boolean fnCheckValuesAge(String PlanNo)
	{
		//Fetching Details
		String selectQuery = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?" ;
		
		// Checks only the age: the plan's MinAge and MaxAge from PlanMaster, then extra rules for
		// plans 863, 861, 866 and 869. It parses the DOB text the same way findAge does, because
		// plan 863 recomputes the age from the date instead of using the typed value. Returns
		// false with a toast at the first failure.
		Cursor res = dbMaster.rawQuery(selectQuery, new String[] { PlanNo });
				
		int AgeMin=0;
		int AgeMax=0;
		
		// Without a PlanMaster row both limits stay 0 after the toast.
		if(res.getCount() < 1) 
		{ 
			Toast.makeText(getBaseContext(),"findDetails",Toast.LENGTH_SHORT).show();
		}
		else
		{
			res.moveToFirst();
			
			if (res != null) {
				AgeMin=Integer.parseInt(res.getString(0));
				AgeMax=Integer.parseInt(res.getString(1));
           }	
		}
		
		Calendar c = Calendar.getInstance(); 
		int Cyear=c.get(Calendar.YEAR);
		int Cmonth= c.get(Calendar.MONTH);
		int CDay= c.get(Calendar.DATE);
		
		Calendar d = Calendar.getInstance(); 
		d.setTime(Date.valueOf(clsfunctions.ConvertToSQLiteDate(DOBDate.getText().toString()))); 
		int DDay=d.get(Calendar.DATE);
		int Dmonth= d.get(Calendar.MONTH) + 1;
		int Dyear= d.get(Calendar.YEAR);
		
		
		//For Plan 857
		if(Planid.contains("857") &&   (Integer.parseInt(txtAge.getText().toString()) > 24) &
				cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of Purchase Price") ==   
										 true   ) 
		{
			// Plan 857 over age 24 with the return of purchase price option passes without the
			// range checks.
			return true;
		}
				
		
		// An empty age stops here before the range checks parse it.
		if(txtAge.getText().length()== 0)
		{
			Toast.makeText(getBaseContext(),"Enter Age",Toast.LENGTH_LONG).show();	
			return false;
		}
		
		else
		{
			// The typed age must lie between MinAge and MaxAge inclusive.
			if(Integer.parseInt(txtAge.getText().toString()) < AgeMin)
			{
				Toast.makeText(getBaseContext(),"Minimum Age should be "+AgeMin,Toast.LENGTH_LONG).show();	
				return false;
			}
			if(Integer.parseInt(txtAge.getText().toString()) > AgeMax) 
			{
				Toast.makeText(getBaseContext(),"Maximum Age should be "+AgeMax,Toast.LENGTH_LONG).show();	
				return false;
			} 
				else
				{
					if (Planid.contains("863"))
					{
						// For plan 863 the age is recomputed from the DOB and the entered term
						// through fn2DateBetweenAge, and the rules below use that value. Minimum
						// age depends on the term, with -1 at term 40 meaning under 90 days.
						// Maximum age depends on the term, with separate limits checked when PPT
						// is 1. Age 40 with term 40 fails the limit of 35.
						age=clsfunctions.fn2DateBetweenAge(dbMaster,(Date.valueOf(Dyear+"-"+Dmonth+"-"+DDay)),(Date.valueOf(Cyear+"-"+(Cmonth+1)+"-"+CDay)),Planid,Integer.parseInt(Term.getText().toString()));
						if ((Integer.parseInt(Term.getText().toString())==40)&(age==-1))
						{
							Toast.makeText(getBaseContext(),"Minimum Age should be 90 days completed",Toast.LENGTH_LONG).show();	
							return false;
						}
						if ((Integer.parseInt(Term.getText().toString())==30)&(age<3))
						{
							Toast.makeText(getBaseContext(),"Minimum Age should be 3 years completed",Toast.LENGTH_LONG).show();	
							return false;
						}
						if ((Integer.parseInt(Term.getText().toString())==20)&(age<8))
						{
							Toast.makeText(getBaseContext(),"Minimum Age should be 8 years completed",Toast.LENGTH_LONG).show();	
							return false;
						}
						if ((Integer.parseInt(PPT.getText().toString())==1)&(age>60)&(Integer.parseInt(Term.getText().toString())==20))
						{
							Toast.makeText(getBaseContext(),"Maximum Age allowed is 60.",Toast.LENGTH_LONG).show();
							return false;
						}
						if ((Integer.parseInt(PPT.getText().toString())==1)&(age>50)&(Integer.parseInt(Term.getText().toString())==30))
						{
							Toast.makeText(getBaseContext(),"Maximum Age allowed is 50.",Toast.LENGTH_LONG).show();
							return false;
						}
						if ((Integer.parseInt(PPT.getText().toString())==1)&(age>40)&(Integer.parseInt(Term.getText().toString())==40))
						{
							Toast.makeText(getBaseContext(),"Maximum Age allowed is 40.",Toast.LENGTH_LONG).show();
							return false;
						}
						if ((age>55)&(Integer.parseInt(Term.getText().toString())==20))
						{
							Toast.makeText(getBaseContext(),"Maximum Age allowed is 55.",Toast.LENGTH_LONG).show();
							return false;
						}
						if ((age>45)&(Integer.parseInt(Term.getText().toString())==30))
						{
							Toast.makeText(getBaseContext(),"Maximum Age allowed is 45.",Toast.LENGTH_LONG).show();
							return false;
						}
						if ((age>35)&(Integer.parseInt(Term.getText().toString())==40))
						{
							Toast.makeText(getBaseContext(),"Maximum Age allowed is 35.",Toast.LENGTH_LONG).show();
							return false;
						}
					}
					//for PLAN "861"
					else if(Integer.parseInt(PlanNo) == 861) 
					{
						// Plan 861 limits age by the option text in cmbSAType. Option 2 needs 40
						// to 65, Option A fails above 44, Option B above 70 and Option 1 above 60.
						if ((Integer.parseInt(txtAge.getText().toString())<40) & cmbSAType.getSelectedItem().toString().contains("Option 2"))
						{
							Toast.makeText(getBaseContext(),"Minimum Age should be 40 for Option 2.",Toast.LENGTH_LONG).show();	
							return false;
						}
						
						if ((Integer.parseInt(txtAge.getText().toString())>44) & cmbSAType.getSelectedItem().toString().contains("Option A"))
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 40 for Option A.",Toast.LENGTH_LONG).show();	
							return false;
						}
						
						if ((Integer.parseInt(txtAge.getText().toString())>70) & cmbSAType.getSelectedItem().toString().contains("Option B"))
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 70 for Option B.",Toast.LENGTH_LONG).show();	
							return false;
						}
						
						if ((Integer.parseInt(txtAge.getText().toString())>60) & cmbSAType.getSelectedItem().toString().contains("Option 1"))
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 60 for Option 1.",Toast.LENGTH_LONG).show();	
							return false;
						}
						if ((Integer.parseInt(txtAge.getText().toString())>65) & cmbSAType.getSelectedItem().toString().contains("Option 2"))
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 65 for Option 2.",Toast.LENGTH_LONG).show();	
							return false;
						}
					}
					
					else if(Integer.parseInt(PlanNo) == 866) 
					{
						// Plan 866 sets the minimum age by term: 3 for 15 and 8 for 10. The
						// maximum depends on the option: the 1.25 option allows up to 60, and an
						// option text containing 10 allows up to 40 for term 10 and 35 for term
						// 15. The option 1 text contains 1.25 but not 10, so only the option 2
						// text reaches the last two checks.
						if ((Integer.parseInt(txtAge.getText().toString())<3) & Term.getText().toString().equals("15"))
						{
							Toast.makeText(getBaseContext(),"Minimum Age should be 3 for Term 15.",Toast.LENGTH_LONG).show();	
							return false;
						}
						
						if ((Integer.parseInt(txtAge.getText().toString())<8) & Term.getText().toString().equals("10"))
						{
							Toast.makeText(getBaseContext(),"Minimum Age should be 8 for Term 10.",Toast.LENGTH_LONG).show();	
							return false;
						}
						
						if ((Integer.parseInt(txtAge.getText().toString())>60) & cmbSAType.getSelectedItem().toString().contains("1.25"))
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 60 for Option 1.",Toast.LENGTH_LONG).show();	
							return false;
						}
						if ((Integer.parseInt(txtAge.getText().toString())>40) &
								cmbSAType.getSelectedItem().toString().contains("10") & Term.getText().toString().equals("10") )
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 40 for Term 10 and Option 2.",Toast.LENGTH_LONG).show();	
							return false;
						}
						if ((Integer.parseInt(txtAge.getText().toString())>35) &
								cmbSAType.getSelectedItem().toString().contains("10") & Term.getText().toString().equals("15") )
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 35 for Term 15 and Option 2.",Toast.LENGTH_LONG).show();	
							return false;
						}
					}
					
					else if(Integer.parseInt(PlanNo) == 869) 
					{
						// Plan 869 applies the same rules as 866, plus a limit of 32 for term 18
						// with the option containing 10.
						if ((Integer.parseInt(txtAge.getText().toString())<8) & Term.getText().toString().equals("10"))
						{
							Toast.makeText(getBaseContext(),"Minimum Age should be 8 for Term 10.",Toast.LENGTH_LONG).show();	
							return false;
						}
						
						if ((Integer.parseInt(txtAge.getText().toString())<3) & Term.getText().toString().equals("15"))
						{
							Toast.makeText(getBaseContext(),"Minimum Age should be 3 for Term 15.",Toast.LENGTH_LONG).show();	
							return false;
						}
						
						if ((Integer.parseInt(txtAge.getText().toString())>60) & cmbSAType.getSelectedItem().toString().contains("1.25"))
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 60 for Option 1.",Toast.LENGTH_LONG).show();	
							return false;
						}
						if ((Integer.parseInt(txtAge.getText().toString())>40) &
								cmbSAType.getSelectedItem().toString().contains("10") & Term.getText().toString().equals("10") )
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 40 for Term 10 and Option 2.",Toast.LENGTH_LONG).show();	
							return false;
						}
						if ((Integer.parseInt(txtAge.getText().toString())>35) &
								cmbSAType.getSelectedItem().toString().contains("10") & Term.getText().toString().equals("15") )
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 35 for Term 15 and Option 2.",Toast.LENGTH_LONG).show();	
							return false;
						}
						if ((Integer.parseInt(txtAge.getText().toString())>32) &
								cmbSAType.getSelectedItem().toString().contains("10") & Term.getText().toString().equals("18") )
						{
							Toast.makeText(getBaseContext(),"Maximum Age should be 32 for Term 18 and Option 2.",Toast.LENGTH_LONG).show();	
							return false;
						}
					}
						
				}
					
					// All checks passed.
					return true;
			}
	}
	
	/**
	 * Writes the term, PPT and sum assured range labels from the plan's PlanMaster row, and
	 * applies plan-specific fixed terms, PPTs and loyalty values. It runs in onCreate before the
	 * Term watcher exists, so values written into Term here do not derive a PPT. iAge is still 0
	 * at that point, so plan 934 gets Term 25 and PPT 20.
	 */
	public void findDetails(String PlanNo) 
	{		
		String selectQuery = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf, VestingAge FROM PlanMaster where PlanNo=?" ;
		Cursor res1 = dbMaster.rawQuery(selectQuery, new String[] { PlanNo });
		if(res1.getCount() < 1) 
		{ 
			Toast.makeText(getBaseContext(),"findDetails",Toast.LENGTH_SHORT).show();
		}
		else
		{
			res1.moveToFirst();
			
			if (res1 != null) {
				
           		String iPlanCode=res1.getString(0);
           		String iTERM_MIN=res1.getString(1); 
           		String iTERM_MAX =res1.getString(2);
				String iSA_MIN=res1.getString(3);
				String iSA_MAX=res1.getString(4);
				// A null MaxSA shows as Unlim., matching the unlimited maximum that fnCheckValues
				// applies.
				if(iSA_MAX==null)
					iSA_MAX="Unlim.";
				String iSA_MULTIPLEOF=res1.getString(5);
				// Without a MultipleOf value the sum assured label keeps its layout text.
				if (iSA_MULTIPLEOF!=null)
				{
					lblsa.setText("Sum Assured ("+iSA_MIN+" to "+iSA_MAX+") Multiple of "+iSA_MULTIPLEOF);
				}
				lblterm.setText("Term ("+iTERM_MIN+" to "+iTERM_MAX+")");
				// The PPT label starts with the term range; the plan blocks below replace it where
				// PPT differs.
				lblppt.setText("PPT ("+iTERM_MIN+" to "+iTERM_MAX+")");
				// Plan 916's allowed terms shrink with age: above 63 only 9, above 60 9 or 12,
				// otherwise all three.
				if (Integer.parseInt(iPlanCode)==916)
				{
					if(Integer.parseInt(iAge) > 63)
					{
						lblterm.setText("Term ("+iTERM_MIN+" to "+iTERM_MAX+"), but for age "+iAge+", Term(9)");
					}
					else if(Integer.parseInt(iAge) > 60)
					{
						lblterm.setText("Term ("+iTERM_MIN+" to "+iTERM_MAX+"), but for age "+iAge+", Term(9 or 12)");
					}
					else
					{
						lblterm.setText("Term (9 or 12 or 15)");
					}
					lblppt.setText("PPT (1)");
				}
				if(Integer.parseInt(iPlanCode)==917|Integer.parseInt(iPlanCode)==831|Integer.parseInt(iPlanCode)==846)	
				{
					lblppt.setText("PPT (1)");			
				}
				if (Integer.parseInt(iPlanCode)==818)	
				{
					lblppt.setText("PPT (1 or "+iTERM_MIN+" to "+iTERM_MAX+")");			
				}
				if (Integer.parseInt(iPlanCode)==920)
				{
					Term.setText("20");			
					lblterm.setText("Term (20)");			
					lblppt.setText("PPT (15)");			
					PPT.setText("15");			
				}
				if (Integer.parseInt(iPlanCode)==921)
				{
					Term.setText("25");			
					lblterm.setText("Term (25)");			
					lblppt.setText("PPT (20)");			
					PPT.setText("20");			
				}
				// Plan 826 fixes the term at 12 with editing disabled, and PPT at 1.
				if (Integer.parseInt(iPlanCode)==826)
				{
					Term.setText("12");	
					lblterm.setText("Term (12)");			
					Term.setEnabled(false);	
					lblppt.setText("PPT (1)");		
					PPT.setText("1");			
				}
				
				if (Integer.parseInt(iPlanCode)==830)
				{
					lblterm.setText("Term (12 or 16 or 21)");		
					lblppt.setText("PPT (8 or 9)");			
				}
				if (Integer.parseInt(iPlanCode)==831)
				{
					Term.setText("12");			
					PPT.setText("1");			
				}
				// For plan 934, Term is 25 minus age and PPT is 20 minus age; prcChange recomputes
				// both on each age change.
				if (Integer.parseInt(iPlanCode)==934)
				{
					lblterm.setText("Term ("+(25-Integer.parseInt(iAge))+")");	
					lblppt.setText("PPT ("+(20-Integer.parseInt(iAge))+")");			
					Term.setText(""+(25-Integer.parseInt(iAge)));	
					PPT.setText(""+(20-Integer.parseInt(iAge)));			
				}
				if (Integer.parseInt(iPlanCode)==936)
				{
					lblterm.setText("Term (16 or 21 or 25)");			
					lblppt.setText("PPT (10 or 15 or 16)");			
				}
				if (Integer.parseInt(iPlanCode)==837)
				{
					Term.setText("15");			
					lblterm.setText("Term (15)");			
					lblppt.setText("PPT (1)");			
					PPT.setText("1");			
					txtloyalty.setText("50");			
				}
				if (Integer.parseInt(iPlanCode)==841)
				{
					lblterm.setText("Term (16, 20, 24)");			
					lblppt.setText("PPT (10, 12, 15)");	
				}
				if (Integer.parseInt(iPlanCode)==846)
				{
					Term.setText("12");
					lblterm.setText("Term (12)");			
					lblppt.setText("PPT (1)");			
					PPT.setText("1");			
				}
				// From here the plan checks form one chain, so only the first matching block
				// applies. Plans 853, 855/955 and 861 hide the PPT box because their PPT is chosen
				// in cmbPPT and copied back by its listener.
				if ((Integer.parseInt(iPlanCode)==947)|(Integer.parseInt(iPlanCode)==948))
				{
					lblterm.setText("Term (14 or 16 or 18 or 20)");			
					lblppt.setText("PPT (10 or 12 or 14 or 16)");
				}
				else if (Integer.parseInt(iPlanCode)==853)
				{
					lblterm.setText("Term (10 to 18)");	
					lblppt.setText("PPT Option");
					txtloyalty.setText("150");
					PPT.setText("1");
					PPT.setVisibility(View.GONE);
				}
				else if ((Integer.parseInt(iPlanCode)==855)|(Integer.parseInt(iPlanCode)==955))
				{
					lblterm.setText("Term (10 to 40)");			
					lblppt.setText("PPT Option");
					PPT.setText("1");
					PPT.setVisibility(View.GONE);
				}
				else if (Integer.parseInt(Planid)==861)
				{
					lblterm.setText("Term (10 to 25)");	
					lblppt.setText("PPT Option");
					PPT.setText("1");
					PPT.setVisibility(View.GONE);
				}
				else if (Integer.parseInt(Planid)==863)
				{
					lblterm.setText("Term (20 or 30 or 40)");			
					lblppt.setText("PPT (1 or 10 or 15 or 20)");
				}
				//for plan "865"
				else if (Planid.contains("865"))
				{
					// For plan 865 the sum assured box takes the yearly premium, and the PPT
					// spinner starts with 15, 10, 5 and 1 until the Term watcher rebuilds it.
					lblterm.setText("Term (15 or 10 or 5)");	
					lblppt.setText("PPT");
					lblsa.setText("Enter Premium Yearly\n(30000 to Unlimited, multiple of 1000)");
					SumAssured.setHint("Enter Premium");
					cmbPPT.setVisibility(View.VISIBLE);
					Term.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.VISIBLE);
					arrayListPPT.add("15");
					arrayListPPT.add("10");
					arrayListPPT.add("5");
					arrayListPPT.add("1");
					adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListPPT);
			        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        cmbPPT.setAdapter(adapterPPT);
				}
			}
		}		
	}
	
	/**
	 * Shows the plan's age range beside the age box, and plan 932 labels it as the child's age.
	 * For plans 828, 842 and 856 it writes a range with no upper limit into the proposer box and
	 * the age hint; with no PlanMaster row that range starts at 0.
	 */
	public void findDetailAge(String PlanNo) 
	{
		
		String selectQuery = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?" ;
		Cursor res1 = dbMaster.rawQuery(selectQuery, new String[] { PlanNo });
		String iAgeMin="0" ;
		if(res1.getCount() < 1) 
		{ 
			Toast.makeText(getBaseContext(),"PlanMaster Not Found",Toast.LENGTH_SHORT).show();
		}
		else
		{
			res1.moveToFirst();
			
			if (res1 != null) {
				
           		iAgeMin=res1.getString(0);
           		String iAgeMax=res1.getString(1);
				ClientAge.setText("("+iAgeMin+" to "+iAgeMax+")");
				
				if(PlanNo.contains("932"))
				{
					ClientAge.setText("Child Age\n("+iAgeMin+" to "+iAgeMax+")");
				}
			}
		}	
		
		boolean showProposer=false;
		
		showProposer=(PlanNo.contains("828")|PlanNo.contains("842"));
		
		
		if((PlanNo.contains("856"))|(showProposer))
		{
			txtProposerAge.setText("Client Age\n("+iAgeMin+" to no limit)");	
			txtAge.setHint("Client Age ("+iAgeMin+" to no limit)");	

		}										
	}
	
	//FUNCTION TO FIND BONUS FAB
	public void findBonusFAB(String PlanNo, String SA,String Term,String PPT)
	{
		// Both fields are reset first, so a missing rate row leaves 0 rather than the value for
		// the previous inputs.
		txtfab.setText("0");
		txtbonus.setText("0");
		
		// FAB rates are linked to the plan through FABCode. A row matches when the sum assured
		// lies in SAFrom to SATo and the term in PremiumPaidFrom to PremiumPaidTo, where a null
		// upper bound is open-ended. SA is placed into the SQL text, so it must hold only digits
		// for the query to parse.
		String selectQuery = "SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON " +
		"PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo=?" +
			" And SAFrom<="+SA+" And (SATo is null Or SATo>="+SA+")  ";
		
		selectQuery=selectQuery +" And PremiumPaidFrom<=? And (PremiumPaidTo>=? Or PremiumPaidTo is null)";
		
		// The plan number and the term (twice) are bound to the three placeholders; FAB is read
		// from column 4 of the first matching row.
		Cursor res = dbMaster.rawQuery(selectQuery, new String[] { PlanNo, Term, Term });
		
		if(res.getCount() < 1) 
		{ 
			txtfab.setText("0");
		}
		else
		{
			res.moveToFirst();
			
			if (res != null) {
           		String S_Minfab=res.getString(4);
           		txtfab.setText(S_Minfab);
           }	
		}
		// For plan 945 the bonus band is chosen by PPT instead of term; the FAB lookup above has
		// already used the term.
		if (PlanNo.contains("945"))
		{
			Term=PPT;
		}
		//Bonus Added here
		selectQuery = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode " +
			" WHERE PlanNo=?" +
			" AND FrmSA<="+SA+" AND (ToSA>="+SA+" Or ToSA is null) " ;
		
		// Bonus bands use FrmTerm to ToTerm with no open end, while FrmSA to ToSA allows a null
		// upper limit. Sum assured 500000 with term 20 matches a row with FrmSA 200000, a null
		// ToSA, FrmTerm 16 and ToTerm 20.
		selectQuery=selectQuery +" AND FrmTerm<="+Term+" AND ToTerm>="+Term+" ";
		
		res = dbMaster.rawQuery(selectQuery, new String[] { PlanNo });
		
		if(res.getCount() < 1) 
		{ 
			
			txtbonus.setText("0");
		}
		else
		{
			res.moveToFirst();
			
			if (res != null) {
           		// Only the first matching row's BonusRate is used.
           		String S_Minbon=res.getString(0);
           		txtbonus.setText(S_Minbon);
           }	
		}		
	}
	
	
	
	 /**
	  * Builds a new DatePickerDialog for DATE_DIALOG_ID, seeded with mYear, mMonth and mDay and
	  * reporting to mDateSetListener. Those fields change only in onCreate and on a pick, so the
	  * picker opens on today or on the last picked date, not on a DOB derived from the typed age.
	  */
	 @Override
	    protected Dialog onCreateDialog(int id) {
	        switch (id) {
	        case DATE_DIALOG_ID:
	        	System.out.println(mYear+"="+mMonth+"="+mDay);
	            return new DatePickerDialog(this,
	                        mDateSetListener,
	                        mYear, mMonth, mDay);
	        }
	        // Any other id has no dialog.
	        return null;
	    }

	  /**
	   * Writes mDay, mMonth and mYear into the DOB button as DD-MM-YYYY with a trailing space,
	   * padding a one-digit day or month with a zero; day 5 with month index 2 becomes 05-03.
	   * findAge and fnCheckValuesAge parse this text back through ConvertToSQLiteDate.
	   */
	  private void updateDisplay() {
      	String vDD=mDay+"";
      	String vMM=(mMonth+1)+"";
      	if(vDD.length()==1){vDD="0"+vDD;}
    	if(vMM.length()==1){vMM="0"+vMM;}
    	
    	DOBDate.setText(
  			new StringBuilder()
              .append(vDD).append("-")
              .append(vMM).append("-")
              .append(mYear).append(" "));   
      }    
    
    /**
     * One-button alert titled about a wrong DOB; OK just cancels it.
     */
    private void ShowAgeDialoge() {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	alert.setTitle("For Plan: DOB is wrong");
    	alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int whichButton) {
    		
    	dialog.cancel();
    		
    	}
    	});
    	 
		alert.show();		

	} 

  //Opening Database
  		private void connectDb() {
  			
  			// Opens DB_NAME for reading and writing. A failure is only printed, and db keeps its
  			// previous value.
  			String target = DB_PATH + DB_NAME;

  			try {
  				//handling the access status of sqlite
  	
  				db = SQLiteDatabase.openDatabase(target, null, SQLiteDatabase.OPEN_READWRITE);
  				System.out.println("db open");
  			} catch (Exception e) {
  				e.printStackTrace();
  			}
  		}
  		
  	//Opening Database
 
  		private void connectDbMaster() 
  		{
  			
  			// Opens MASTER_DB read-only, since this screen only reads plan data from it. A failure
  			// is only printed, and dbMaster stays null.
  			String target = DB_PATH + MASTER_DB;
  			try {
  				//handling the access status of sqlite
  	
  				dbMaster = SQLiteDatabase.openDatabase(target, null, SQLiteDatabase.OPEN_READONLY);
  				System.out.println("db open");
  			} catch (Exception e) {
  				e.printStackTrace();
  			}
  		}	
  	
  		/**
  		 * Closes both handles, then finishes with the right slide animation. Nothing may use db or
  		 * dbMaster after this, so it is the last step before leaving.
  		 */
  		private void goBack()
  		{
  			db.close();
  			dbMaster.close();
  			finish();
  			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ); 			
  		}
  		
  		/**
  		 * The back key is handled on release and consumed: goBack runs, and returning true stops
  		 * the default handling.
  		 */
  		@Override
  	    public boolean onKeyUp(int keyCode, KeyEvent event) {
  	         if (keyCode == KeyEvent.KEYCODE_BACK) 
  	         {
  	            goBack();
  	            return true;
  	         }
  	 
  	        return super.onKeyUp(keyCode,event);
  	    }	

  		/**
  		 * Reacts to each change of the typed age. It fixes term and PPT for some plans, updates
  		 * term labels and PPT choices that depend on age, and shows the proposer rows for minors
  		 * on some plans. While no date has been picked it also rewrites the DOB from the age.
  		 * Setting Term here fires the Term watcher, which in turn sets PPT or loyalty and calls
  		 * prcSAChange.
  		 */
  		private void prcChange()
  		{
  			if(txtAge.getText().length() <1) return; 

  			// Plans 828, 842 and 856 always use term 10 and PPT 1; setVisibility hides their term
  			// and PPT rows.
  			if ((Integer.parseInt(Planid) ==828)||(Integer.parseInt(Planid) ==842)|(Integer.parseInt(Planid) ==856))
  			{
  				Term.setText("10");  				
  				PPT.setText("1");  				
  			}
  			
  			// For plan 932 the term is 25 minus age; age 7 gives term 18.
  			if (Planid.contains("932"))
  			{
  				Term.setText(""+(25-Integer.parseInt(txtAge.getText().toString())));  			
  			}
  			//for (Plan 934 and others)
  			if (Planid.contains("934"))
  			{
  				// For plan 934, age 5 gives term 20 and PPT 15.
  				lblterm.setText("Term ("+(25-Integer.parseInt(txtAge.getText().toString()))+")");
				lblppt.setText("PPT ("+(20-Integer.parseInt(txtAge.getText().toString()))+")");			
				Term.setText(""+(25-Integer.parseInt(txtAge.getText().toString())));
				PPT.setText(""+(20-Integer.parseInt(txtAge.getText().toString())));	
  			}
  			else if (Planid.contains("863"))
  			{
  				String TermAlloted="";
  				// Plan 863 allows terms 20, 30 and 40 from age 8, 30 and 40 from age 3, and only
  				// 40 below that; only the label changes.
  				if(Integer.parseInt(txtAge.getText().toString())>=8)
  				{
  					TermAlloted="20 or 30 or 40";
  				}
  				else if(Integer.parseInt(txtAge.getText().toString())>=3)
  				{
  					TermAlloted="30 or 40";
  				}
  				else if(Integer.parseInt(txtAge.getText().toString())>=0)
  				{
  					TermAlloted="40";
  				}
  				lblterm.setText("Term ("+TermAlloted+")");
  			}
  			else if (Planid.contains("945"))
  			{
  				// For plan 945 the term is 100 minus age. The PPT choices are 15, 20, 25 and 30,
  				// limited to those where age plus PPT falls within 30 to 70. Age 45 gives 15, 20
  				// and 25 with term 55; age 0 leaves only 30.
  				String ppt="";
  				if ((Integer.parseInt(txtAge.getText().toString())+15>=30)&(Integer.parseInt(txtAge.getText().toString())+15<=70))
  				{
  					ppt=ppt+"15,";
  				}
  				if ((Integer.parseInt(txtAge.getText().toString())+20>=30)&(Integer.parseInt(txtAge.getText().toString())+20<=70))
  				{
  					ppt=ppt+"20,";
  				}
  				if ((Integer.parseInt(txtAge.getText().toString())+25>=30)&(Integer.parseInt(txtAge.getText().toString())+25<=70))
  				{
  					ppt=ppt+"25,";
  				}
  				if ((Integer.parseInt(txtAge.getText().toString())+30>=30)&(Integer.parseInt(txtAge.getText().toString())+30<=70))
  				{
  					ppt=ppt+"30,";
  				}
  				lblterm.setText("Term ("+(100-Integer.parseInt(txtAge.getText().toString()))+")");
  				// The trailing comma from the checks above is cut off before the list goes into
  				// the label.
  				lblppt.setText("PPT ("+ppt.substring(0, ppt.length()-1)+")");			
				Term.setText(""+(100-Integer.parseInt(txtAge.getText().toString())));
  			}
  			else if (Integer.parseInt(Planid) ==866)
  			{
  				lblterm.setText("Term (15 or 10)");		
  			}
  			else if (Integer.parseInt(Planid) ==869)
  			{
  				lblterm.setText("Term (18 or 15 or 10)");		
  			}
  			else if (Integer.parseInt(Planid) ==853)
  			{
  				// Plan 853 always offers Single and Limited Premium (Option 1), and adds Option 2
  				// for ages above 44. Loyalty is fixed at 150.
  				lblppt.setText("PPT Option");
  				arrayListPPT.clear();
  				txtloyalty.setText("150");
  				arrayListPPT.add("Single");
  				if(Integer.parseInt(txtAge.getText().toString()) > 44 )
  				{
  					arrayListPPT.add("Limited Premium (Option 1)");
  					arrayListPPT.add("Limited Premium (Option 2)");
  				}
  				else
  				{
  					arrayListPPT.add("Limited Premium (Option 1)");
  				}
  				adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListPPT);
  			    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  			    cmbPPT.setAdapter(adapterPPT);
  			}
  			

  			//STRINGS TO BE USED BOTH IN DOB AND AGE
 			String vDD=mDay+"";
 	      	// Day and month come from the picker fields, so the derived DOB keeps the seeded or
 	      	// picked day and month.
 	      	String vMM=(mMonth+1)+"";
 	      	if(vDD.length()==1){vDD="0"+vDD;}
 	    	if(vMM.length()==1){vMM="0"+vMM;}
  			
  			// For these plans the proposer age and premium waiver rows are shown only for ages
  			// under 18.
  			if ((Planid.contains("914"))|(Planid.contains("936"))|(Planid.contains("945"))|(Planid.contains("948"))|(Planid.contains("860")))
  			{
  				if((Integer.parseInt(txtAge.getText().toString()) < 18) )
  				{
  					lblproposer.setVisibility(View.VISIBLE);
  					txtProposerAge.setVisibility(View.VISIBLE);
  					layoutPWB.setVisibility(View.VISIBLE);
  					
  				}
  				else
  				{
  					lblproposer.setVisibility(View.GONE);
  					txtProposerAge.setVisibility(View.GONE);
  					layoutPWB.setVisibility(View.GONE);
  				}		
  			}
			
			Calendar c = Calendar.getInstance(); 
			int Cyear=c.get(Calendar.YEAR);
			
	      	// Until a date is picked, the DOB is set to the same day and month, with the year
	      	// equal to the current year minus the age.
	      	if(ageact==0)//if no date change i.e calender opening than only it will assign age to dob
	      	{
	      		DOBDate.setText(vDD+"-"+vMM+"-"+(Cyear-Integer.parseInt(txtAge.getText().toString())));
	      	}
 	    	
		}
  		
		/**
		 * Decides which rows the form shows for the plan, using plan numbers and the feature flags
		 * in its PlanMaster row, and sets a few labels and defaults. It runs once in onCreate
		 * after findDetails and can override that method's texts and values; later changes come
		 * from the listeners.
		 */
		private void setVisibility(String PlanNo)
		{			
  			// Plans 932, 934 and 948 start with the proposer and premium waiver rows on screen;
  			// for some plans prcChange later toggles them by age.
  			if((Integer.parseInt(Planid) ==932)|(Integer.parseInt(PlanNo) ==934)|(Integer.parseInt(PlanNo) ==948))
			{
				lblproposer.setVisibility(View.VISIBLE);
				txtProposerAge.setVisibility(View.VISIBLE);
				layoutPWB.setVisibility(View.VISIBLE);
			}
			else
			{
			
				lblproposer.setVisibility(View.GONE);
				txtProposerAge.setVisibility(View.GONE);
				layoutPWB.setVisibility(View.GONE);
				
			}
  			
  			// These plans hide the extra-for-age option, so prcMaturity sends AgeExtra False for
  			// them.
  			if((Integer.parseInt(Planid) ==189)|(Integer.parseInt(Planid) ==818)|(Integer.parseInt(Planid) ==823)|
  					(Integer.parseInt(Planid) ==830)|(Integer.parseInt(Planid) ==932)|(Integer.parseInt(Planid) ==934)|(Integer.parseInt(Planid) ==837)
  							|(Integer.parseInt(Planid) ==904)|(Integer.parseInt(Planid) ==850)|(Integer.parseInt(Planid) ==857)|(Integer.parseInt(Planid) ==858))
			{
				layoutAgeExtra.setVisibility(View.GONE);
			}
  			
  			//for Plans 853, 855, 955, 861 and 870
			if((Integer.parseInt(Planid) ==853)|(Integer.parseInt(Planid) ==855)|(Integer.parseInt(Planid) ==955)|
					(Integer.parseInt(Planid) ==861)|(Integer.parseInt(Planid) ==870))
			{
					// These plans choose PPT in cmbPPT, so the text box is hidden and filled by
					// the spinner listener.
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
			}
			
			// One row of feature flags decides the rider and benefit rows. If the plan has no row,
			// only the toast appears and the flag-based rows keep their layout state.
			String selectQuery = "SELECT AccDthBenefit, haveLoyalty,BonusCode,FABCode,TermRider,CriticalIllness,IsADDB FROM PlanMaster where PlanNo=?" ;
			
			Cursor res1 = dbMaster.rawQuery(selectQuery, new String[] { PlanNo });
			
			if(res1.getCount() < 1) 
			{ 
				Toast.makeText(getBaseContext(),"setVisibility Function",Toast.LENGTH_SHORT).show();
			}
			else
			{
				res1.moveToFirst();
				
				if (res1 != null) {
	           		
	           		String iAccDthBenefit=res1.getString(0);
	           		String iHaveLoyality=res1.getString(1);
	           		
	           		String iBonusCode=res1.getString(2);
	           		// A bonus or FAB code shorter than two characters counts as no code, so its
	           		// row is hidden.
	           		if((iBonusCode!=null) && (iBonusCode.length()<2))
	           			iBonusCode=null;
	           		
	           		String iFABCode=res1.getString(3);
	           		if((iFABCode!=null) && (iFABCode.length()<2))
	           			iFABCode=null;
	           		
	           		String iTermRider=res1.getString(4);
	           		String CriticalIllness=res1.getString(5);
	           		String iIsADDB=res1.getString(6);
	           		
	           		//Acc. Death
		       		if (iAccDthBenefit.contains("0"))
		       		{
		       			// A flag containing 0 hides the accident benefit row, and ADDB works the
		       			// same way, while loyalty, term rider and critical illness are hidden by
		       			// F.
		       			layoutDAB.setVisibility(View.GONE);
		       		}
		       		//ADDB Rider
		       		if (iIsADDB.contains("0"))
		       		{
		       			layoutADDB.setVisibility(View.GONE);
		       		}
		       		if (iHaveLoyality.contains("F"))
		       		{
		       			layoutLoyalty.setVisibility(View.GONE);//loyality
		       		}
		       		
		       		if (iBonusCode==null)
		       		{
		       			layoutBonus.setVisibility(View.GONE);//bonous
		       		}
		       		
		       		if (iFABCode==null)
		       		{
		       			layoutFAB.setVisibility(View.GONE);//fab code
		       		}
		       		if (iTermRider.contains("F"))
		       		{
		       			layoutTermRider.setVisibility(View.GONE);
		       		}
		       		//CIR
		       		if (CriticalIllness.contains("F"))
		       		{
		       			layoutCIR.setVisibility(View.GONE);
		       		}
		       		
		       		//for Plans 934, 855, 955, 861 and 870
		       		if ((Integer.parseInt(PlanNo) ==934)|(Integer.parseInt(PlanNo) ==855)|(Integer.parseInt(PlanNo) ==955)|
		       				(Integer.parseInt(PlanNo) ==861)|(Integer.parseInt(PlanNo) ==870))
		       		{
		       			// Only these plans show the survival or death benefit option spinner; when
		       			// it is hidden, prcMaturity sends survivaloption 0.
		       			layoutSurvivalOption.setVisibility(View.VISIBLE);
		       		}
		       		else
		       		{
		       			layoutSurvivalOption.setVisibility(View.GONE);
		       		}
		       		//for Plan 865
		       		if ((Integer.parseInt(PlanNo) ==865))
		       		{
		       			layoutPlan865.setVisibility(View.VISIBLE);
		       		}
		       		// These plans show the NAV and fund type inputs that prcMaturity packs as
		       		// UnitParameters and FundType.
		       		if ((Integer.parseInt(PlanNo) ==849)|(Integer.parseInt(PlanNo) ==935)|(Integer.parseInt(PlanNo) ==852)|(Integer.parseInt(PlanNo) ==867))
		       		{
		       			LayoutULIPDetails.setVisibility(View.VISIBLE);
		       		}
		       			
		       		// The maturity installment row starts visible for every plan, with the mode
		       		// row hidden until chkMI is ticked; the group checks further down hide it
		       		// again for some plans.
		       		layoutMInstallment.setVisibility(View.VISIBLE);
					layoutInstallMode.setVisibility(View.GONE);
					
					if (Integer.parseInt(PlanNo) ==867)
					{
						arrayListFType.clear();
						arrayListFType.add("Growth");
						arrayListFType.add("Bond Fund");
						arrayListFType.add("Secured Fund");
						arrayListFType.add("Balanced");
			  			
			  			adapterFType = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayListFType);
			  			adapterFType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			  			cmbFundType.setAdapter(adapterFType);
					}
	           		//for Plan 945
	               	if ((Integer.parseInt(PlanNo) ==945))
		       		{
	               		// Plan 945 lets the user pick a maturity age from 80 to 100. It defaults
	               		// to 100, the value prcMaturity sends for every other plan.
	               		layoutMAturityAge.setVisibility(View.VISIBLE);
	               		
	               		arrayMaturityAge.clear();
						for(int i=80;i<=100;i++) arrayMaturityAge.add(""+i);
						
						adapterMaturityAge = new ArrayAdapter<String>(PremiumCalcPlanDetails.this,android.R.layout.simple_spinner_item, arrayMaturityAge);
						adapterMaturityAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						cmbMaturityAge.setAdapter(adapterMaturityAge);
						
						cmbMaturityAge.setSelection(arrayMaturityAge.indexOf("100"));
						
		       		}
	               	
	               	//for Plan 189,850,857,858
	               	else if (Integer.parseInt(PlanNo) ==189|Integer.parseInt(PlanNo) ==850|Integer.parseInt(PlanNo) ==857|Integer.parseInt(Planid) ==858)
		       		{
	               		//Plans 850 and 858
		       			if ((Integer.parseInt(PlanNo) ==850)|(Integer.parseInt(PlanNo) ==858))
			       		{
		       				// Plans 189, 850, 857 and 858 show the pension option and mode
		       				// spinners; only 850 and 858 also choose between immediate and
		       				// deferred.
		       				layoutPensionType.setVisibility(View.VISIBLE);	
			       		}
		       			else
		       			{
		       				layoutPensionType.setVisibility(View.GONE);	
		       			}			
		       			
		       			layoutPensionOption.setVisibility(View.VISIBLE);
		       			layoutPensionMode.setVisibility(View.VISIBLE);
		       			layoutDeferTerm.setVisibility(View.GONE);
		       			layoutJointAge.setVisibility(View.GONE);
		           		
		       		}
	               	else
	               	{
	               		layoutPensionType.setVisibility(View.GONE);
	               		layoutPensionOption.setVisibility(View.GONE);
	               		layoutPensionMode.setVisibility(View.GONE);
	               		layoutDeferTerm.setVisibility(View.GONE);
	               		layoutJointAge.setVisibility(View.GONE);
	               		
	               	}
	               	
	               	//for Plan 947,948,853
	               	if ((Integer.parseInt(PlanNo) ==947)|(Integer.parseInt(PlanNo) ==948)
	           			|(Integer.parseInt(PlanNo) ==853))
	           		{
	           			layoutMInstallment.setVisibility(View.VISIBLE);	
	           		}
	           		else if ((Integer.parseInt(PlanNo) ==842)|(Integer.parseInt(PlanNo) ==856)|
	           			(Integer.parseInt(PlanNo) ==828)|(Integer.parseInt(PlanNo) ==850)|
	           			(Integer.parseInt(PlanNo) ==855) |Integer.parseInt(PlanNo) ==955|(Integer.parseInt(PlanNo) ==945)
	           			| (Integer.parseInt(PlanNo) ==857)|(Integer.parseInt(PlanNo) ==858)|(Integer.parseInt(PlanNo) ==859)
	           			| (Integer.parseInt(PlanNo) ==865) | (Integer.parseInt(PlanNo) ==867)
	           			)
	           		{
	           			// These plans hide cmbminstallment, so prcMaturity sends MInstallment 0
	           			// for them.
	           			layoutMInstallment.setVisibility(View.GONE);	
	           		}
	           			
	           		//for Plan 828,842,856
	           		if ((Integer.parseInt(PlanNo) ==828)|(Integer.parseInt(PlanNo) ==842)|(Integer.parseInt(PlanNo) ==856))
	           		{
	           			// Only plans 828, 842 and 856 show the pay mode that selects their
	           			// purchase price range.
	           			layoutPayMode.setVisibility(View.VISIBLE);	
	           		}
	           		else
	           		{
	           			layoutPayMode.setVisibility(View.GONE);
	           		}
	           		
	           		//for Plan 905
	           		if ((Integer.parseInt(PlanNo) ==905))
	           		{
	           			// Plan 905 shows the SA type spinner. Plans 866 and 869 show it relabelled
	           			// as death benefit option, holding the two options filled in onCreate.
	           			layoutSAType.setVisibility(View.VISIBLE);	
	           		}
	           		//for 866 And 869
	           		else if ((Integer.parseInt(PlanNo) ==866)|(Integer.parseInt(PlanNo) ==869))
	           		{
	           			lblsaTEXT.setText("Death Benefit Option");
	           			layoutSAType.setVisibility(View.VISIBLE);	
	           		}
	           		else
	           		{
	           			layoutSAType.setVisibility(View.GONE);
	           		}
	           			
	           		if ((Integer.parseInt(PlanNo) ==189)|(Integer.parseInt(PlanNo) ==850)|
	           				(Integer.parseInt(Planid) ==857)|(Integer.parseInt(PlanNo) ==858) )
	           		{
	           			// These plans have no term or PPT entry. Term 0 and PPT 1 are set so
	           			// validation and prcMaturity still find numbers in the hidden boxes.
	           			Term.setText("0");
	           			PPT.setText("1");
	           			layoutTerm.setVisibility(View.GONE);
	           			layoutPPT.setVisibility(View.GONE);
	           			
	           		}
	           			
	           		if (Integer.parseInt(PlanNo) ==828)
	           		{
	           			// Plan 828's term and PPT rows are hidden because prcChange fixes them at
	           			// 10 and 1.
	           			layoutTerm.setVisibility(View.GONE);
	           			layoutPPT.setVisibility(View.GONE);
	           			lblsa.setText("Purchase Price: (Min. 66,665 /- & Max. 6,66,665 /-)");
	           		}  
	           		else if ((Integer.parseInt(PlanNo) ==842)|(Integer.parseInt(PlanNo) ==856))
	           		{
	           			layoutTerm.setVisibility(View.GONE);
	           			layoutPPT.setVisibility(View.GONE);
	           			lblsa.setText("Purchase Price: (Min. 1,44,578 /- & Max. 14,45,783/-)");
	           		}  
	           		else if ((Integer.parseInt(PlanNo) ==842)|(Integer.parseInt(PlanNo) ==856))
	           		{
	           			lblSurvivalOption.setText("SA Type");
	           			lblterm.setText("Term");
	           			cmbPPT.setVisibility(View.VISIBLE);
	           			layoutPPT.setVisibility(View.VISIBLE);
	           			arrayListPPT.clear();
	           			lblppt.setText("Select PPT");
	           		}
	           		//for 870
	           		else if (Integer.parseInt(PlanNo) ==870)
	           		{
	           			// For plan 870 the option spinner is labelled as the category, and cmbPPT
	           			// replaces the PPT box.
	           			lblSurvivalOption.setText("Category");
	           			lblterm.setText("Term");
	           			lblppt.setVisibility(View.VISIBLE);
	           			PPT.setVisibility(View.GONE);
	           			cmbPPT.setVisibility(View.VISIBLE);
	           			layoutPPT.setVisibility(View.VISIBLE);
	           			arrayListPPT.clear();
	           			lblppt.setText("PPT");
	           		}
	           		//for 855 and 955
	           		else if ((Integer.parseInt(PlanNo) ==855)|(Integer.parseInt(PlanNo) ==955))
	           		{
	           			// Plans 855 and 955 use the option spinner for the SA type and cmbPPT for
	           			// PPT.
	           			lblSurvivalOption.setText("SA Type");
	           			lblterm.setText("Term");
	           			lblppt.setVisibility(View.VISIBLE);
	           			PPT.setVisibility(View.GONE);
	           			cmbPPT.setVisibility(View.VISIBLE);
	           			layoutPPT.setVisibility(View.VISIBLE);
	           			arrayListPPT.clear();
	           			lblppt.setText("PPT");
	           		}
	           		//for 861
	           		else if (Integer.parseInt(PlanNo) ==861)
	           		{
	           			lblSurvivalOption.setText("Sum Assured on death option");
	           			lblterm.setText("Term");
	           			lblppt.setVisibility(View.VISIBLE);
	           			cmbPPT.setVisibility(View.VISIBLE);
	           			layoutPPT.setVisibility(View.VISIBLE);
	           			arrayListPPT.clear();
	           			lblppt.setText("PPT");
	           		}
	           		
	           		//for 865
	           		else if (Integer.parseInt(PlanNo) ==865)
	           		{
	           			layoutPlan865.setVisibility(View.VISIBLE);
	           			
	           		}
	           }	
			}
			
			//for 189,857
      		if ((Integer.parseInt(Planid) ==189)|(Integer.parseInt(Planid) ==857) )
       		{
      			// Plans 189 and 857 take a purchase price in the sum assured box.
      			lblsa.setText("Purchase Price");
       		}
      		
			//for 867
      		if ((Integer.parseInt(Planid) ==867))
      		{
      			// For plan 867 the sum assured box takes the premium.
      			lblsa.setText("Enter Premium\n(Yly 30000 to Unlimited, multiple of 1000)");
      			SumAssured.setHint("Enter premium amount");
      		}
      		
		}
	
  		
		/**
		 * Packs every value the premium result needs into an Intent and starts
		 * PremiumCalcPremiumResult. It parses fields that fnCheckValues has already filled with 0
		 * when empty, so it must run only after that check passes. Hidden inputs are replaced by
		 * fixed defaults such as 0, empty text, 100 or Regular, decided by isShown.
		 */
		private void prcMaturity()
		{
			// The bonus is read as an int and widened to double, so its extra text carries a
			// decimal part; 48 is sent as 48.0.
			double iBonusMarket=Integer.parseInt(txtbonus.getText().toString());
			int iFabBonus=Integer.parseInt(txtfab.getText().toString());
			int iTerm=Integer.parseInt(Term.getText().toString());
			int iPPT=Integer.parseInt(PPT.getText().toString());
			long iSumAssured =Long.parseLong(SumAssured.getText().toString());
			long iDAB =Long.parseLong(DABSA.getText().toString());
			long iADDB_SA =Long.parseLong(ADDBSA.getText().toString());
			long iTRSA =Long.parseLong(txtTermRiderSA.getText().toString());
			long iCIR =Long.parseLong(txtCIRSA.getText().toString());
			int iLoyalty =Integer.parseInt(txtloyalty.getText().toString());

			Intent i;
			i = new Intent(this,PremiumCalcPremiumResult.class);
			
			i.putExtra("PlanNo", Planid);
				  
			// A paid-up request sends the plan number with the PaidUp suffix again, replacing the
			// plain value put just above.
			if(PresentaionType.contains("PaidUp"))
			{
				i.putExtra("PlanNo", Planid+"PaidUp");
			}
			
			
		    i.putExtra("ClientDOB", DOBDate.getText().toString());
		    i.putExtra("ClientName", ClientName.getText().toString());
		    i.putExtra("Age", txtAge.getText().toString());
		    
		    // Term and PPT go as int extras, while the amounts go as text.
		    i.putExtra("Term", iTerm);
		    i.putExtra("PPT", iPPT);
		    
		    i.putExtra("SA", ""+iSumAssured);
		    i.putExtra("DAB", ""+iDAB);
		    i.putExtra("ADBBSA", ""+iADDB_SA);
		    i.putExtra("TRSA", ""+iTRSA);
		    i.putExtra("CIRSA", ""+iCIR);
		    // CIROPT carries the gender spinner's position.
		    i.putExtra("CIROPT", ""+cmbGender.getSelectedItemPosition());
		    i.putExtra("Bonus", ""+iBonusMarket);
		    i.putExtra("FAB", ""+iFabBonus);
		    i.putExtra("Loyalty", ""+iLoyalty);
		    
		    //Unit plan parameters
		    i.putExtra("UnitParameters", "");
		    // The unit plan fields default to empty text and are filled only for plans 849, 935,
		    // 852 and 867.
		    i.putExtra("FundType", "");
		    
		    //Added for Plan 945
		    if(Planid.contains("945"))
		    {
		    	i.putExtra("MaturityAge", cmbMaturityAge.getSelectedItem().toString());
		    }
		    else
		    {
		    	i.putExtra("MaturityAge", "100");
		    }
		    
		    if ((Planid.equals("849"))|(Planid.equals("935"))|(Planid.equals("852"))|(Planid.equals("867")))
		    {
		    	i.putExtra("UnitParameters", txtInitialNAV.getText().toString()+","+txtNAVGrowth.getText().toString());
		    	i.putExtra("FundType", cmbFundType.getSelectedItem().toString());
		    }
		    // Each optional spinner or box is sent only while it is on screen; a hidden one sends
		    // a fixed default instead.
		    if (cmbminstallment.isShown())
		    {
		    	i.putExtra("MInstallment", ""+cmbminstallment.getSelectedItem().toString());
		    }
		    else
		    {
		    	i.putExtra("MInstallment", "0");
		    }
		    if (installmentmode.isShown())
		    {
		    	i.putExtra("InstallmentMode", ""+installmentmode.getSelectedItem().toString());
		    }
		    else
		    {
		    	i.putExtra("InstallmentMode", "0");
		    }
		    //Others
		    if (cmbsurvivaloption.isShown())
		    {
		    	// The survival option is sent 1-based, so the first option is 1 and 0 means none.
		    	i.putExtra("survivaloption", ""+(cmbsurvivaloption.getSelectedItemPosition()+1));
		    }
		    else
		    {
		    	i.putExtra("survivaloption", "0");
		    }
		    
		    if (cmbpensionoption.isShown())
		    {
		    	// The pension option goes out as its AnnuityOption key rather than its spinner
		    	// position.
		    	i.putExtra("pensionoption", ""+AnnuityOption[cmbpensionoption.getSelectedItemPosition()]);
		    }
		    else
		    {
		    	i.putExtra("pensionoption", "0");
		    }
		    
		    if (cmbpensionmode.isShown())
		    {
		    	i.putExtra("pensionmode", cmbpensionmode.getSelectedItem().toString());
		    }
		    else
		    {
		    	i.putExtra("pensionmode", "");
		    }
		    if (txtDeferPeriod.isShown())
		    {
		    	i.putExtra("DeferredPeriod", txtDeferPeriod.getText().toString());
		    }
		    else
		    {
		    	i.putExtra("DeferredPeriod", "0");
		    }
		    if (txtJointAge.isShown())
		    {
		    	i.putExtra("JointAge", txtJointAge.getText().toString());
		    }
		    else
		    {
		    	i.putExtra("JointAge", "0");
		    }
		    
		    //for Plan 853
		    if(Planid .contains("853") )
		    {

  				// For plan 853, Option 2 maps to 1; Single and Option 1 map to 0.
  				if(cmbPPT.getSelectedItem().toString().contains("Option 1"))
  				{
  					i.putExtra("853Option", "0");
  				}
  				else if(cmbPPT.getSelectedItem().toString().contains("Option 2"))
  				{
  					i.putExtra("853Option", "1");
  				}
  				else
  				{
  					i.putExtra("853Option", "0");
  				}
		    }
		    else
		    {
		    	i.putExtra("853Option", "0");
		    }
		    //for Plan 870
		    if (Planid .contains("870"))
		    {
  				cmbPPT.getSelectedItem().toString().contains("1");
  				cmbPPT.getSelectedItem().toString().length();
		    	
  				// Non Smoker is tested before Smoker because the Non Smoker text also contains
  				// Smoker.
  				if(cmbsurvivaloption.getSelectedItem().toString().contains("Non Smoker"))
  				{
  					i.putExtra("870SAType", "0");
  				}
  				else if(cmbsurvivaloption.getSelectedItem().toString().contains("Smoker"))
  				{
  					i.putExtra("870SAType", "1");
  				}
		    }
		    else
		    {
		    	i.putExtra("870SAType", "0");
		    }
		    //for Plan 855 and 955
		    if (Planid.contains("855")|Planid.contains("955"))
		    {
				cmbPPT.getSelectedItem().toString().contains("1");
				cmbPPT.getSelectedItem().toString().length();
			
				// The four option texts are rebuilt in their usual order, and the selection maps
				// to 855SAType 0 to 3 in that same order.
				arrayListSB.clear();
		        arrayListSB.add("Option I: Level Sum Assured-Non Smoker");
		        arrayListSB.add("Option I: Level Sum Assured-Smoker");
		        arrayListSB.add("Option II: Increasing Sum Assured-Non Smoker");
		        arrayListSB.add("Option II: Increasing Sum Assured-Smoker");
		        if(cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Non Smoker"))
		        {
		        	i.putExtra("855SAType", "0");
		        }
		        else if(cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Smoker"))
		        {
		        	i.putExtra("855SAType", "1");
		        }
		        			        
		        else if(cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Non Smoker"))
		        {
		        	i.putExtra("855SAType", "2");
		        }
		        else if(cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Smoker"))
		        {
		        	i.putExtra("855SAType", "3");
		        }		
		    }
		    else if (Planid.contains("861"))
		    {
				cmbPPT.getSelectedItem().toString().contains("1");
				cmbPPT.getSelectedItem().toString().length();
				
				// Plan 861 reuses the 855SAType key: options A, B, 1 and 2 map to 0 to 3.
				if(cmbsurvivaloption.getSelectedItem().toString().contains("Option A"))
				{
					i.putExtra("855SAType", "0");
				}
				else if(cmbsurvivaloption.getSelectedItem().toString().contains("Option B"))
				{
					i.putExtra("855SAType", "1");
				} 
				else if(cmbsurvivaloption.getSelectedItem().toString().contains("Option 1"))
				{
					i.putExtra("855SAType", "2");
				}
				else if(cmbsurvivaloption.getSelectedItem().toString().contains("Option 2"))
				{
					i.putExtra("855SAType", "3");
				} 
		    }
		    else
		    {
		    	i.putExtra("855SAType", "0");
		    }
		    
		    //FOR PLAN 865
		    if (Planid.contains("865"))
		    {
		    	// The first option radio that is both visible and checked decides; if none is, A
		    	// is sent.
		    	if(rdo865OptionA.isShown()&rdo865OptionA.isChecked())
		    	{
		    		i.putExtra("865Option", "A");
		    	}
		    	else if(rdo865OptionB.isShown()&rdo865OptionB.isChecked())
		    	{
		    		i.putExtra("865Option", "B");
		    	}
		    	else if(rdo865OptionC.isShown()&rdo865OptionC.isChecked())
		    	{
		    		i.putExtra("865Option", "C");
		    	}
		    	else if(rdo865OptionD.isShown()&rdo865OptionD.isChecked())
		    	{
		    		i.putExtra("865Option", "D");
		    	}	
		    	else
		    	{
		    		i.putExtra("865Option", "A");
		    	}
		    	
		    }
		    else
		    {
		    	i.putExtra("865Option", "0");
		    }
		    //FOR PLAN 865 END
		    
		    if (layoutPWB.isShown())
		    {
		    	// With the premium waiver row visible the proposer's age is sent; otherwise the
		    	// client's own age is sent in its place.
		    	i.putExtra("ProposerAge", txtProposerAge.getText().toString());
		    }
		    else
		    {
		    	i.putExtra("ProposerAge", txtAge.getText().toString());
		    }
		    // Premium waiver and age extra are sent as True only when their row is visible and
		    // their box is ticked.
		    if (layoutPWB.isShown()&chkPWB.isChecked()==true)
		    {
		    	i.putExtra("PWB", "True");
		    }
		    else
		    {
		    	i.putExtra("PWB", "False");
		    }
		    if (layoutAgeExtra.isShown()&chkAgeExtra.isChecked()==true)
		    {
		    	i.putExtra("AgeExtra", "True");
		    }
		    else
		    {
		    	i.putExtra("AgeExtra", "False");
		    }
		    
		    if (layoutSAType.isShown())
		    {
		    	i.putExtra("SAType", cmbSAType.getSelectedItem().toString());
		    }
		    else
		    {
		    	i.putExtra("SAType", "Regular");
		    }
		    
		    //Gender
		    i.putExtra("Gender", cmbGender.getSelectedItem().toString());
		    
		    // Starts the result screen; this activity is not finished, so it stays on the back
		    // stack.
		    startActivity(i);
		}
		
	
		/**
		 * Loads annuity options for the plan from the AnnuityOption table into arrayList1, with
		 * their keys in AnnuityOption, keeping both in the same order. Plans 850 and 858 filter by
		 * the chosen pension type, 189 and 857 keep every row, and plan 818 uses 189's options.
		 * Any other plan ends with an empty list.
		 */
		private  void populatepensionoption(String PlanNo)
		{
			String target = DB_PATH + DB_NAME;
			try 
			{
				// This replaces the db handle opened in connectDb.
				db = SQLiteDatabase.openDatabase(target, null, SQLiteDatabase.OPEN_READWRITE);
				System.out.println("db open");
			} catch (Exception e) 
			{
				System.out.println("Error in open db page PlanMaster");
				e.printStackTrace();
			}
			// Plan 818 borrows plan 189's options, so both the query and the branch below use 189.
			String iPlanNo=PlanNo;
			if(PlanNo.contains("818"))
			{
				iPlanNo="189";
			}
			//search for plans
			String selectQuery = "SELECT PrimeKey,AnnuityOption FROM AnnuityOption Where Plans_PrimeKey="+iPlanNo+" Order By PrimeKey";
			
			// The plan number is concatenated into the query text, so it must be a bare number;
			// rows come back in PrimeKey order.
			Cursor res = dbMaster.rawQuery(selectQuery, null);
			
			if(res.getCount() < 1) 
			{ 
				arrayList1.clear();
			}
			else if (res != null)
			{		
				arrayList1.clear();
	           		
				res.moveToFirst();
	           	
				// Sized to every row, while i counts only the rows kept, so AnnuityOption[i] and
				// arrayList1 position i stay paired.
				AnnuityOption=new int[res.getCount()];
				int i=0;
				
				for (int iRS=0; iRS<res.getCount();iRS++){
					
					//deferred options are listed only for the deferred pension type
					if(iPlanNo.contains("850")|iPlanNo.contains("858"))
					{
						// For an immediate pension type the two deferred option texts are left
						// out; for a deferred type only those two are kept.
						if(cmbpensiontype.getSelectedItem().toString().contains("Immediate"))
						{
							if (!(res.getString(1).contains( "Deferred annuity for single life")|
									res.getString(1).contains( "Deferred annuity for joint life")))
							{
								AnnuityOption[i]=Integer.parseInt(res.getString(0));
								arrayList1.add(res.getString(1));
								i++;
							}
						}
						else if (cmbpensiontype.getSelectedItem().toString().contains("Deferred") &&
								(res.getString(1).contains( "Deferred annuity for single life")|
									res.getString(1).contains( "Deferred annuity for joint life")))
						{
							AnnuityOption[i]=Integer.parseInt(res.getString(0));
							arrayList1.add(res.getString(1));
							i++;
						}
						
					}
					else if (iPlanNo.contains("189")|iPlanNo.contains("857"))
					{
						AnnuityOption[i]=Integer.parseInt(res.getString(0));
						arrayList1.add(res.getString(1));
						i++;
					}
					
					// The cursor advances whether or not the row was kept.
					res.moveToNext();
					
				}
			}
		}
		
		// Applies the saved app language
		@Override
		protected void attachBaseContext(Context newBase) {
		    super.attachBaseContext(LocaleHelper.onAttach(newBase));
		}
}
