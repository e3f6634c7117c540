/*
 * Collects the inputs for a premium calculation on one plan number, checks them against the
 * PlanMaster limits and fixed per-plan rules in a local SQLite file, and starts
 * PremiumCalcPremiumResult with the values as Intent extras. onCreate opens the shared db handle,
 * reads the plan number from the launching Intent, binds the views, and then shapes labels,
 * defaults and visible sections through findDetails, findDetailAge and setVisibility. Listeners on
 * Term, age, Sum Assured, PPT and the spinners keep dependent fields in step as the user types:
 * PPT, loyalty, bonus, FAB and rider sums. The Calculate button runs fnCheckValuesAge, then
 * fnCheckValues, and only when both return true does prcMaturity build and send the Intent. Every
 * query goes through the db field, so it must be open before any of them runs; goBack closes it.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Keeps all form state in instance fields; plan-specific behaviour is chosen throughout by
 * comparing Planid as an integer or by substring.
 */
public class PremiumCalcPlanDetailsOldPlans extends Activity {
	
				/**
				 * Labels whose text is rewritten per plan and per selection, mostly to show
				 * allowed ranges such as "Term (9 or 12 or 15)".
				 */
				TextView PlanName,ClientAge,lblSurvivalOption, lblsa, lblterm, lblppt,lblproposer;
				EditText SumAssured, DABSA, ADDBSA, Term, PPT, ClientName;
				EditText txtfab,txtbonus,txtloyalty,txtTermRiderSA,txtCIRSA,txtAge;
				Spinner cmbPPT;
				/**
				 * PrimeKey values from the AnnuityOption table, kept parallel to arrayList1 so
				 * that the selected spinner position maps back to a key in prcMaturity;
				 * populatepensionoption fills it.
				 */
				int[] AnnuityOption;
				String[] Input;
				String[] plan;
				/**
				 * Plan number as text with any "PaidUp" suffix removed; many branches call
				 * Integer.parseInt on it, so it must be numeric after stripping.
				 */
				String Planid;
				//for gender information
				Spinner cmbGender;
				
				String CName;
				EditText  txtProposerAge,txtDeferPeriod,txtJointAge;
				
				/**
				 * Backing list for cmbpensionmode: Yearly, Half Yearly, Quaterly, Monthly.
				 */
				ArrayList<String> arrayList = new ArrayList<String>();
				/**
				 * Backing list for cmbpensionoption, rebuilt in place by populatepensionoption so
				 * that adapter1 can refresh it with notifyDataSetChanged.
				 */
				ArrayList<String> arrayList1 = new ArrayList<String>();
				/**
				 * Choices for cmbsurvivaloption; for plans containing 834 they are
				 * survival-benefit splits, and for plans containing 855 they are
				 * sum-assured/smoker types.
				 */
				ArrayList<String> arrayListSB = new ArrayList<String>();
				ArrayAdapter<String> adapterPPT = null;
				/**
				 * PPT choices for cmbPPT, rebuilt for plan 853 from the age and for plan 855 from
				 * the term.
				 */
				ArrayList<String> arrayListPPT = new ArrayList<String>();
				
				/**
				 * Built with this before onCreate runs; used only for ds.getSingleStr single-value
				 * queries against the shared db handle.
				 */
				Databasehelper ds = new Databasehelper(this);
				CommonFunctions clsfunctions = new CommonFunctions();
				
				private static final String DB_NAME="datafile.sqlite";//the name of your database
				/**
				 * Directory of the app's private databases; connectDb and populatepensionoption
				 * both join it with DB_NAME to open the same file.
				 */
				public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
				/**
				 * Shared handle used by every query here; connectDb and populatepensionoption
				 * reassign it, and goBack closes it.
				 */
				private SQLiteDatabase db;
				
				/**
				 * Holds "PaidUp" when the incoming plan number carried that suffix; prcMaturity
				 * appends it to the PlanNo extra again.
				 */
				String PresentaionType="";// marks a paid-up calculation request
				
				//Layout declaration
				
				LinearLayout layoutTerm,layoutPPT,layoutDAB,layoutADDB,layoutBonus,layoutFAB,layoutLoyalty,layoutTermRider,layoutCIR,layoutSAType;
				LinearLayout layoutPayMode,layoutSurvivalOption,layoutPensionOption,layoutPensionMode,layoutPensionType,layoutPWB,layoutAgeExtra;
				LinearLayout layoutDeferTerm,layoutJointAge;
				
				//Checkbox declaration
				CheckBox chkPWB, chkAgeExtra;
				
				GeneralClass gc= new GeneralClass();
				ArrayAdapter<String> adapter,adapter1,adapterSB = null;
				Spinner cmbsurvivaloption,cmbpensiontype, cmbpensionoption, cmbpensionmode,cmbpaymode,cmbSAType;
				
				/**
				 * Age text copied from txtAge only when Calculate is pressed; findDetails reads it
				 * during onCreate while it is still "0".
				 */
				String iAge = "0";
				
				/**
				 * mYear, mMonth (0-based, as Calendar gives it) and mDay hold the date shown on
				 * the DOB button and seed the date picker.
				 */
				private int mYear;
				/**
				 * age receives the result of findAge; ageact becomes 1 once a date has been
				 * picked, which stops prcChange from rewriting the DOB button.
				 */
				int age=0,ageact=0;
				private int mMonth;
				private int mDay;
				Button DOBDate;
				/**
				 * ageflag is set after a date pick; flag records whether the last picked DOB was
				 * not in the future.
				 */
				Boolean ageflag=false,flag=false;
				Double YlyPremium =0D;
					
				  
				  /**
				   * Id passed to showDialog and removeDialog and matched in onCreateDialog.
				   */
				  static final int DATE_DIALOG_ID = 0;
				
				@Override
				protected void attachBaseContext(Context newBase) {
			        // Routes the base context through LocaleHelper.onAttach before the Activity
			        // attaches it, so resources load against the context it returns.
			        super.attachBaseContext(LocaleHelper.onAttach(newBase));
			    }
				@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					setContentView(R.layout.premiumcalcplandetails);
					try {
						// Must come first: every lookup below, including the plan name on the
						// title label, queries db.
						connectDb();
						// A missing PlanNo extra leaves Planid null, so the next line throws and
						// the catch below shows the exception as a toast.
						Planid = getIntent().getStringExtra("PlanNo");
						// For example "841PaidUp" becomes Planid "841" with PresentaionType
						// "PaidUp".
						if (Planid.contains("PaidUp")){ PresentaionType="PaidUp";   Planid=Planid.replace("PaidUp", ""); }
						PlanName = (TextView) findViewById(R.id.lblPlanNameAge);
						// Title shows the plan number followed by the PlanName looked up for that
						// number.
						PlanName.setText(Planid + " : "	+ ds.getSingleStr(db, "Select PlanName From PlanMaster Where PlanNo=" + Integer.parseInt(Planid)));
						ClientAge = (TextView) findViewById(R.id.lblClientAge);
						
						txtAge = (EditText) findViewById(R.id.txtAge);
						
						DOBDate = (Button) findViewById(R.id.btnDOB);
						
						ClientName  = (EditText) findViewById(R.id.txtClientName);
						
						txtProposerAge = (EditText) findViewById(R.id.txtProposerAge);
						
						txtDeferPeriod = (EditText) findViewById(R.id.txtDefermentTerm);
		    			
						txtJointAge = (EditText) findViewById(R.id.txtJointAge);
						
						// Keeps the soft keyboard closed at start so the DOB button and its date
						// picker are the first way to enter age.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(DOBDate.getWindowToken(), 0);
		    			
						layoutTerm = (LinearLayout) findViewById(R.id.Layout_Term);
						layoutPPT = (LinearLayout) findViewById(R.id.Layout_PPT);
						layoutDAB = (LinearLayout) findViewById(R.id.Layout_DAB);
						layoutADDB = (LinearLayout) findViewById(R.id.Layout_ADDB);
						layoutBonus = (LinearLayout) findViewById(R.id.Layout5);
						layoutFAB = (LinearLayout) findViewById(R.id.Layout6);
						layoutLoyalty = (LinearLayout) findViewById(R.id.Layout7);
						
						layoutSurvivalOption = (LinearLayout) findViewById(R.id.Layout_SurvivalOption);
						layoutPensionOption = (LinearLayout) findViewById(R.id.Layout_PensionOption);
						layoutPensionMode = (LinearLayout) findViewById(R.id.Layout_PensionMode);
						layoutPensionType = (LinearLayout) findViewById(R.id.Layout_PensionType);
						layoutDeferTerm = (LinearLayout) findViewById(R.id.Layout_DefermentTerm);
						layoutJointAge = (LinearLayout) findViewById(R.id.Layout_JointAge);
						layoutTermRider = (LinearLayout) findViewById(R.id.Layout_TermRider);
						layoutCIR = (LinearLayout) findViewById(R.id.Layout_CIR); 
						layoutPWB = (LinearLayout) findViewById(R.id.Layout_PWB);
						layoutAgeExtra = (LinearLayout) findViewById(R.id.Layout_AgeExtra);
						
						layoutPayMode = (LinearLayout) findViewById(R.id.Layout_PayMode);
						
						layoutSAType = (LinearLayout) findViewById(R.id.Layout_SAType);
						
						chkPWB= (CheckBox) findViewById(R.id.chkPWB);
						chkAgeExtra= (CheckBox) findViewById(R.id.chkAgeExtra);
						lblproposer= (TextView) findViewById(R.id.lblProposerAge); 
						
						lblSurvivalOption = (TextView) findViewById(R.id.lblSurvivalOption);
						lblterm = (TextView) findViewById(R.id.lblTerm);
						lblppt = (TextView) findViewById(R.id.lblPPT);
						lblsa = (TextView) findViewById(R.id.lblSumAssured);
						txtfab  = (EditText) findViewById(R.id.txtFAB);
						txtbonus = (EditText) findViewById(R.id.txtBous);
						txtloyalty = (EditText) findViewById(R.id.txtLoyalty);
						txtTermRiderSA = (EditText) findViewById(R.id.txtTRSumAssured);
						txtCIRSA = (EditText) findViewById(R.id.txtCIRSA);
						
						SumAssured = (EditText) findViewById(R.id.txtSumAssured);
						DABSA = (EditText) findViewById(R.id.txtDABSumAssured);
						ADDBSA = (EditText) findViewById(R.id.txtADDBSumAssured);
						Term = (EditText) findViewById(R.id.txtTerm);
						PPT = (EditText) findViewById(R.id.txtPPT);
						
						cmbsurvivaloption = (Spinner) findViewById(R.id.cmbSurvivalOption);
						cmbpensionoption = (Spinner) findViewById(R.id.cmbPensionOption);
						cmbpensionmode = (Spinner) findViewById(R.id.cmbPensionMode);
						cmbpensiontype = (Spinner) findViewById(R.id.cmbPensionType);
						cmbPPT = (Spinner) findViewById(R.id.cmbPPT);
						
						cmbpaymode = (Spinner) findViewById(R.id.cmbPayMode);
						
						cmbSAType= (Spinner) findViewById(R.id.cmbSAType);

						//Gender 
						cmbGender = (Spinner) findViewById(R.id.cmbGender);

						// Substring match: any plan number containing 834 gets the four
						// survival-benefit splits, sent later as a 1-based position.
						if(Planid.contains("834"))
						{
							arrayListSB.clear();
							arrayListSB.add("No survival benefit,100% SA");
							arrayListSB.add("5% SA for 5 years(MB),75% SA");
							arrayListSB.add("10% SA for 5 years(MB),50% SA");
							arrayListSB.add("15% SA for 5 years(MB),25% SA");
							adapterSB = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListSB);
							adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							cmbsurvivaloption.setAdapter(adapterSB);
						}

						else if(Planid.contains("855"))
						{
							arrayListSB.clear();
							arrayListSB.add("Option I: Level Sum Assured-Non Smoker");
							arrayListSB.add("Option I: Level Sum Assured-Smoker");
							arrayListSB.add("Option II: Increasing Sum Assured-Non Smoker");
							arrayListSB.add("Option II: Increasing Sum Assured-Smoker");
							adapterSB = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListSB);
							adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							cmbsurvivaloption.setAdapter(adapterSB);
						}

						// Pension payout modes; prcMaturity sends the selected text as pensionmode
						// when the spinner is visible.
						arrayList.add("Yearly");
						arrayList.add("Half Yearly");
						arrayList.add("Quaterly");
						arrayList.add("Monthly");
						
						adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayList);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						cmbpensionmode.setAdapter(adapter); 
						
						cmbpensionmode.setOnItemSelectedListener(new OnItemSelectedListener() { 
							public void onItemSelected(AdapterView<?> parent, View view,int position, long id){
								if(cmbpensionmode.getSelectedItemPosition()==1) {
								}
							}
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
						
										
						// Fills arrayList1 before adapter1 exists, so the list is ready when
						// adapter1 is attached after this block.
						populatepensionoption(Planid);
						cmbpensionoption.setSelection(cmbpensionoption.getCount()); 
						
						// Order matters: findDetails sets range labels and fixed Term/PPT values,
						// findDetailAge sets the age label, and setVisibility hides sections and
						// can overwrite Term and PPT (for plans 189 and 850 it sets Term 0 and PPT
						// 1).
						findDetails(Planid);
						findDetailAge(Planid);
						setVisibility(Planid);
						
						ImageButton btnHeading = (ImageButton) findViewById(R.id.btnBackHeading);
						btnHeading.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							goBack();
						}
					});
						
						// removeDialog before showDialog makes the Activity build a fresh dialog
						// through onCreateDialog, so the picker opens on the current
						// mYear/mMonth/mDay and not on a cached earlier date.
						DOBDate.setOnClickListener(new OnClickListener() {

				            @Override
				            public void onClick(View v) {
				            	removeDialog(DATE_DIALOG_ID);
				                showDialog(DATE_DIALOG_ID);
				            } 
				        }); 
						
						// Focus on the button opens the same picker, so keyboard or focus
						// navigation also reaches the date entry.
						DOBDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if ( hasFocus ) {
									removeDialog( DATE_DIALOG_ID );
									showDialog( DATE_DIALOG_ID );
								}
							}
						});

						// The DOB defaults to today until the user picks a date or types an age.
						final Calendar c = Calendar.getInstance();
				        
				            mYear = c.get(Calendar.YEAR);
					        mMonth = c.get(Calendar.MONTH);
					        mDay = c.get(Calendar.DAY_OF_MONTH);      
					        updateDisplay();
			        			        		
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
					}
					
					// Created outside the try block, so the pension option spinner gets an adapter
					// even after a setup failure; from here on populatepensionoption can refresh
					// it with notifyDataSetChanged.
					adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList1);
		    		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    		cmbpensionoption.setAdapter(adapter1);
					//here added data for PaymentMode
					cmbpaymode.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id){
						// Plan 828, position 2 for example, shows the range 66170 to 661690.
						if (  Integer.parseInt(Planid)==828) { //Cash34/CashPow
							if(cmbpaymode.getSelectedItemPosition()==0) {
								lblsa.setText("Purchase Price: (Min. 63960/- & Max. 639610/-)");
								SumAssured.setHint("Purchase Price (63960 to 639610) multiple of 5");
							}
							else if(cmbpaymode.getSelectedItemPosition()==1) {
								lblsa.setText("Purchase Price: (Min. 65430/- & Max. 654275/-)");
								SumAssured.setHint("Purchase Price (65430 to 654275) multiple of 5");
							}
							else if(cmbpaymode.getSelectedItemPosition()==2) {
								lblsa.setText("Purchase Price: (Min. 66170/- & Max. 661690/-)");
								SumAssured.setHint("Purchase Price (66170 to 661690) multiple of 5");
							}
							else if(cmbpaymode.getSelectedItemPosition()==3) {
				
								lblsa.setText("Purchase Price: (Min. 66665/- & Max. 666665/-)");
								SumAssured.setHint("Purchase Price (66665 to 666665) multiple of 5");
							}
						}else 
							if ((Integer.parseInt(Planid)==842 | Integer.parseInt(Planid)==856)) { //CashInc34
								if(cmbpaymode.getSelectedItemPosition()==0) {
									lblsa.setText("Purchase Price: (Min. 144578/- & Max. 1445783/-)");
									SumAssured.setHint("Purchase Price (144578 to 1445783)");
								}
								else if(cmbpaymode.getSelectedItemPosition()==1) {
									lblsa.setText("Purchase Price: (Min. 147601/- & Max. 1476015/-)");
							 		SumAssured.setHint("Purchase Price (147601 to 1476015)");
								}
								else if(cmbpaymode.getSelectedItemPosition()==2) {
									lblsa.setText("Purchase Price: (Min. 149068/- & Max. 1490683/-)");
									SumAssured.setHint("Purchase Price (149068 to 1490683)");
								}
								else if(cmbpaymode.getSelectedItemPosition()==3) {
									lblsa.setText("Purchase Price: (Min. 150000/- & Max. 1500000/-)");
									SumAssured.setHint("Purchase Price (150000 to 1500000)");
								}
							}
						}
					
					public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
							
					//Back button added for closing calculation screen
					final Button btn_back = (Button) findViewById(R.id.btnBack);
					// Finishes directly with a slide animation; it does not call goBack, which the
					// header button and the hardware back key use.
					btn_back.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) { 
							finish();
							overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_in_righ);
						}
					});
					
					final Button btnClosecalc = (Button) findViewById(R.id.btnCalculate);
					// Validation order matters: fnCheckValuesAge runs before iAge is copied, and
					// fnCheckValues then reads iAge for the under-18 rider rule and the
					// PremiumRates age lookup.
					btnClosecalc.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							
							if(!fnCheckValuesAge(Planid)){
								return;
							}
							
								iAge = txtAge.getText().toString();
								
							// fnCheckValues also writes "0" into blank optional fields, which
							// prcMaturity needs because it parses every field.
							if(!fnCheckValues(Planid)){   
								return;
							}
							
							
							prcMaturity();
					        
					        // The client name and age are handed to CommonFunctions after the
					        // result Activity has been started.
					        clsfunctions.fnSetClientName(ClientName.getText().toString());
					        clsfunctions.fnSetClientAge(txtAge.getText().toString()+"");
						
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						}
					});

					
					//Term change sets PPT and loyalty per plan
					Term.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							// An empty term returns at once, so Integer.parseInt never sees an
							// empty string here.
							if(Term.getText().toString().length()<1) {
								return;
							}
							
							if(Integer.parseInt(Planid)==814 | Integer.parseInt(Planid)==815 | Integer.parseInt(Planid)==822 |
									Integer.parseInt(Planid)==823 | Integer.parseInt(Planid)==827 | Integer.parseInt(Planid)==832
									| Integer.parseInt(Planid)==838 | Integer.parseInt(Planid)==843 | Integer.parseInt(Planid)==844 |
									
									Integer.parseInt(Planid)==905 | Integer.parseInt(Planid)==914 | Integer.parseInt(Planid)==915 | 
									Integer.parseInt(Planid)==943 | Integer.parseInt(Planid)==944 
									){
								
								// Loyalty is picked with substring tests checked in order from
								// "10" upward; term 15 gives 375 and term 20 gives 500.
								if (  Integer.parseInt(Planid)==827 | Integer.parseInt(Planid)==844 | Integer.parseInt(Planid)==843 | Integer.parseInt(Planid)==844) { //CashInc10
									if (Term.getText().toString().contains("10")) {
										txtloyalty.setText("250");
									} else if (Term.getText().toString().contains("11")) {
										 txtloyalty.setText("275");
										} else if (Term.getText().toString().contains("12")) {
											 txtloyalty.setText("300");
										} else if (Term.getText().toString().contains("13")) {
											txtloyalty.setText("325");
										} else if (Term.getText().toString().contains("14")) {
											txtloyalty.setText("350");
										} else if (Term.getText().toString().contains("15")) {
											txtloyalty.setText("375");
										} else if (Term.getText().toString().contains("16")) {
											txtloyalty.setText("400");
										} else if (Term.getText().toString().contains("17")) {
											txtloyalty.setText("425");
										} else if (Term.getText().toString().contains("18")) {
											txtloyalty.setText("450");
										} else if (Term.getText().toString().contains("19")) {
											txtloyalty.setText("475");
										} else if (Term.getText().toString().contains("20")) {
											txtloyalty.setText("500");
										}
								 }
								
								// For every plan in this group PPT equals the term, for example
								// term 15 gives PPT 15.
								PPT.setText(Term.getText().toString());
							} else {
								// Plan 816 always uses PPT 1; loyalty follows the term: 9 gives
								// 110, 12 gives 130, 15 gives 150.
								if(Integer.parseInt(Planid)==816){  //yuvsurksha
									PPT.setText("1");
									if(Term.getText().toString().contains("9")) {
										txtloyalty.setText("110");
									} else if(Term.getText().toString().contains("12")) {
											txtloyalty.setText("130");
										} else if(Term.getText().toString().contains("15")) {
											txtloyalty.setText("150");
										} 
								} else if(Integer.parseInt(Planid)==817 | Integer.parseInt(Planid)==826 | Integer.parseInt(Planid)==831 | Integer.parseInt(Planid)==837 | Integer.parseInt(Planid)==846){   //CashDoubReturn, FutSecure, ForeExpReturn , YuvaReturn
									PPT.setText("1");
								} else if(Integer.parseInt(Planid)==818){ //CashAssure
									// Plan 818 changes only the label to offer PPT 1 or the full
									// term; the PPT field is left for the user.
									lblppt.setHint("PPT(1," + Term.getText().toString()+ ")");
								} else if(Integer.parseInt(Planid)==820){ //CashBack
									PPT.setText("15");
								} else if(Integer.parseInt(Planid) == 821 ){ //CashPlus
									PPT.setText("20");
								} else if(Integer.parseInt(Planid)==841){  //JeevanAnand
									// Plan 841 accepts three terms, each with its own PPT and
									// loyalty: 16 gives PPT 10, 20 gives 12, 24 gives 15.
									if(Integer.parseInt(Term.getText().toString())==16) {
										txtloyalty.setText("250");
										lblppt.setText("PPT(10)");
										PPT.setText("10");
									} else if(Integer.parseInt(Term.getText().toString())==20) {
											txtloyalty.setText("300");
											lblppt.setText("PPT(12)");
											PPT.setText("12");
										} else if(Integer.parseInt(Term.getText().toString())==24) {
											txtloyalty.setText("350");
											lblppt.setText("PPT(15)");
											PPT.setText("15");
										} 
								}  else if(Integer.parseInt(Planid)==833){  //CashBackSmart
									// Plan 833 pays premiums for three years less than the term,
									// for example term 15 gives PPT 12.
									PPT.setText((Integer.parseInt(Term.getText().toString()) - 3) + "");
								} else if(Integer.parseInt(Planid)==836){  //CashDoubleBenefit
									// Plan 836 maps term 16, 21 and 25 to PPT 10, 15 and 16; other
									// terms leave PPT unchanged.
									if(Integer.parseInt(Term.getText().toString())==16) {
										lblppt.setText("PPT(10)");
										PPT.setText("10");
									} else if(Integer.parseInt(Term.getText().toString())==21) {
											lblppt.setText("PPT(15)");
											PPT.setText("15");
										} else if(Integer.parseInt(Term.getText().toString())==25) {
											lblppt.setText("PPT(16)");
											PPT.setText("16");
										}
								}  else if(Integer.parseInt(Planid)==847 | Integer.parseInt(Planid)==848){ //cashDouble1026 & SecureDouble1026
									
									// Plans 847 and 848: term 14, 16, 18 or 20 gives PPT 10, 12,
									// 14 or 16, each with a fixed loyalty.
									if(Integer.parseInt(Term.getText().toString())==14) {
										txtloyalty.setText("215");
										lblppt.setText("PPT(10)");
										PPT.setText("10");
									} else if(Integer.parseInt(Term.getText().toString())==16) {
											txtloyalty.setText("270");
											lblppt.setText("PPT(12)");
											PPT.setText("12");
										} else if(Integer.parseInt(Term.getText().toString())==18) {
											txtloyalty.setText("330");
											lblppt.setText("PPT(14)");
											PPT.setText("14");
										}  else if(Integer.parseInt(Term.getText().toString())==20) {
											txtloyalty.setText("390");
											lblppt.setText("PPT(16)");
											PPT.setText("16");
										}
								}  else if(Integer.parseInt(Planid)==855){  //CashAssureGold
									
									// Plan 855 builds PPT choices that always include 1; a term of
									// 15 or more adds term-10, term-5 and term, and a term of
									// 10–14 adds term-5 and term. Term 20 gives 1, 10, 15, 20 and
									// term 12 gives 1, 7, 12.
									lblppt.setText("PPT Option");
									arrayListPPT.clear();
									arrayListPPT.add("1");
									if (Integer.parseInt(Term.getText().toString())>=15) {
										arrayListPPT.add((Integer.parseInt(Term.getText().toString()) - 10) + "");
										arrayListPPT.add((Integer.parseInt(Term.getText().toString()) - 5) + "");
										arrayListPPT.add((Integer.parseInt(Term.getText().toString())) + "");
									} else if (Integer.parseInt(Term.getText().toString())>=10) {
										arrayListPPT.add((Integer.parseInt(Term.getText().toString()) - 5) + "");
										arrayListPPT.add((Integer.parseInt(Term.getText().toString())) + "");
									}
					    			adapterPPT = new ArrayAdapter<String>(PremiumCalcPlanDetailsOldPlans.this, android.R.layout.simple_spinner_item, arrayListPPT);
									adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						    		cmbPPT.setAdapter(adapterPPT);
									
									// PPT is reset to 1 to match the first choice of the rebuilt
									// list.
									PPT.setText("1");
									
								}
							}
						 } // onTextChanged 
	
						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}
	
						@Override
						public void afterTextChanged(Editable s) {
						}
					});

					// Every edit to age, typed or written by the date picker, reruns prcChange to
					// rederive term, PPT, labels and the estimated DOB.
					txtAge.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							prcChange();
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
							
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							
						}
					
					} );
					
					// When PPT loses focus with value 0 or 1, the AB section is hidden and DABSA
					// is forced to 0, so a single-premium policy carries no AB rider.
					PPT.setOnFocusChangeListener(new OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(hasFocus){
							} else {
								if(PPT.getText().toString().length()<=0) {
									return;
								}
								if(Integer.parseInt(PPT.getText().toString())==1 || Integer.parseInt(PPT.getText().toString())==0){
									layoutDAB.setVisibility(View.GONE);
									DABSA.setText("0");
								}
							}
						}
					});


					// Plan 853 maps the "Single" choice to PPT 1 and either "Option" choice to PPT
					// 5; plan 855 copies the numeric choice. Rider and bonus values are then
					// recomputed for the new PPT.
					cmbPPT.setOnItemSelectedListener(new OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id){
							if (  Integer.parseInt(Planid)==853) { //CashDirectPlus
								if(cmbPPT.getSelectedItem().toString().contains("Single")) {
									PPT.setText("1");
								}else if(cmbPPT.getSelectedItem().toString().contains("Option")) {
									PPT.setText("5");
								}	
							}else if (  Integer.parseInt(Planid)==855) { //CashAssureGold
									PPT.setText(Integer.parseInt(cmbPPT.getSelectedItem().toString()) + "");
							}
							
							prcSAChange();
						}
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
					
					// Pension type drives both the option list and the deferment field:
					// "Immediate" hides deferment, any other type shows it, and the joint-age
					// field starts hidden either way.
					cmbpensiontype.setOnItemSelectedListener(new OnItemSelectedListener() {
						
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id){
							populatepensionoption(Planid); 
							
							if(cmbpensiontype.getSelectedItem().toString().contains("Immediate")){
								layoutDeferTerm.setVisibility(View.GONE);
								layoutJointAge.setVisibility(View.GONE);
							} else {
								layoutDeferTerm.setVisibility(View.VISIBLE);
								layoutJointAge.setVisibility(View.GONE);
							}
						}
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
					
					// The joint-age field appears only for a joint option with the matching type;
					// the text tests are case-sensitive ("joint" with Deferred, "Joint" with
					// Immediate).
					cmbpensionoption.setOnItemSelectedListener(new OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id){
							
							if((cmbpensionoption.getSelectedItem().toString().contains("single")) & (cmbpensiontype.getSelectedItem().toString().contains("Deferred"))){
								layoutJointAge.setVisibility(View.GONE);
							}
							
							if((cmbpensionoption.getSelectedItem().toString().contains("joint")) & (cmbpensiontype.getSelectedItem().toString().contains("Deferred"))){
								layoutJointAge.setVisibility(View.VISIBLE);
								
							} else if((cmbpensionoption.getSelectedItem().toString().contains("Joint")) & (cmbpensiontype.getSelectedItem().toString().contains("Immediate"))){
								layoutJointAge.setVisibility(View.VISIBLE);
							} else {
								layoutJointAge.setVisibility(View.GONE);
							}
						}
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
					
					// Leaving the Sum Assured field recomputes bonus, FAB and rider sums for the
					// final value.
					SumAssured.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(hasFocus){
							} else {
								prcSAChange();
							}
						}
					});
					
					SumAssured.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

							// If SA, term or PPT is empty, bonus and FAB are reset to 0 and no
							// rate lookup runs, because findBonusFAB parses all three.
							if  ( (SumAssured.getText().toString().length() == 0) | 
								  (Term.getText().toString().length() == 0) | 
								  (PPT.getText().toString().length() == 0)) {
								
								txtbonus.setText("0");
								txtfab.setText("0");
								return;
							}
							
							findBonusFAB(Planid,SumAssured.getText().toString(),Term.getText().toString(),PPT.getText().toString());

							// When the plan's isADDB column contains "1", the AD&DB sum follows SA
							// unless PPT is 1; plan 853 copies it even with PPT 1.
							if (ds.getSingleStr(db, "Select isADDB From PlanMaster Where PlanNo="+ DatabaseUtils.sqlEscapeString(Planid)).contains("1") &
									Integer.parseInt(PPT.getText().toString())!=1){
								ADDBSA.setText(SumAssured.getText().toString());
							} else if (ds.getSingleStr(db, "Select isADDB From PlanMaster Where PlanNo="+ DatabaseUtils.sqlEscapeString(Planid)).contains("1") &
									Planid.contains("853")){
								ADDBSA.setText(SumAssured.getText().toString());
							}
							
							// Plan numbers containing 846 copy SA to the AD&DB sum for ages over
							// 18 and set loyalty by SA band: below 300000 gives 150, below 500000
							// gives 250, otherwise 350. For example 400000 gives 250.
							if (  Planid.contains("846")){
								if (txtAge.getText().length()>0){
									if (Integer.parseInt(txtAge.getText().toString())>18){
										ADDBSA.setText(SumAssured.getText().toString());
									}
								}
								if ( Integer.parseInt(SumAssured.getText().toString()) < 300000) {
									txtloyalty.setText("150");
								} else if ( Integer.parseInt(SumAssured.getText().toString()) < 500000) {
									txtloyalty.setText("250");
								} else {
									txtloyalty.setText("350");
								}
							}
								
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start,int count, int after) {
						}
						@Override
						public void afterTextChanged(Editable s) {
						}
					});
				
	}
					
				
				/**
				 * Recomputes bonus, FAB and rider defaults, but only after SA, term and PPT are
				 * all filled in; any empty one leaves every field untouched.
				 */
				private void prcSAChange() {
					 	
	                	if (SumAssured.getText().length() == 0) {
	                		return;
	                	}  
	                	
	                	if (Term.getText().length() == 0) {
	                		return;
	                	}
	                	
	                	if (PPT.getText().length() == 0) {
	                		return;
	                	}
	                	
	                	findBonusFAB(Planid,SumAssured.getText().toString(),Term.getText().toString(),PPT.getText().toString());
                		// AD&DB follows SA for plans flagged IsADDB when PPT is not 1, then is
                		// capped: SA 12000000 gives ADDBSA 10000000.
                		if (ds.getSingleStr(db, "Select IsADDB From PlanMaster Where PlanNo="+ DatabaseUtils.sqlEscapeString(Planid)).contains("1") & 
                				Integer.parseInt(PPT.getText().toString())!=1){
                			ADDBSA.setText(SumAssured.getText().toString());
                		}
                		if ( Integer.parseInt(SumAssured.getText().toString()) > 10000000) {
							ADDBSA.setText("10000000");
                		}
                		
                		// A known age under 18 zeroes the AB and term-rider sums; an empty age
                		// skips this step.
                		if (  txtAge.getText().length() > 0 && Integer.parseInt(txtAge.getText().toString()) < 18) {
							DABSA.setText("0");
							txtTermRiderSA.setText("0");
                		}
				}
				
				
				/**
				 * Returns false after showing a toast for the first rule that fails; it also
				 * writes "0" into blank optional fields as a side effect, and prcMaturity depends
				 * on that.
				 */
				public boolean fnCheckValues(String PlanNo) {
					Cursor cursor1 = null;
					int iPlanNo = 0;
					int iMinTerm = 0;
					int iMaxTerm = 0;
					int iMinSA = 0;
					int iMaxSA = 0;
					int Multiple = 0;
					
					String Query = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf FROM PlanMaster where PlanNo=?";
			    	// If no PlanMaster row exists, only a toast is shown and every limit stays 0.
			    	cursor1 = db.rawQuery(Query, new String[] { PlanNo });
			    	if (cursor1.getCount()<1) {
			    		Toast.makeText(getBaseContext(),"findDetails", Toast.LENGTH_SHORT).show();
			    	} else {
			    		cursor1.moveToFirst();
			    		if (cursor1 != null) {
			    			iPlanNo = Integer.parseInt(cursor1.getString(0));
			    			iMinTerm = Integer.parseInt(cursor1.getString(1));
			    			iMaxTerm = Integer.parseInt(cursor1.getString(2));
			    			iMinSA = Integer.parseInt(cursor1.getString(3));
			    			// A null MaxSA means no upper bound, so 999999999 is used to let any
			    			// int SA pass.
			    			if (cursor1.getString(4)==null) {  // No maximum SA constraint
			    				iMaxSA = 999999999; 
			    			} else {
			    				iMaxSA = Integer.parseInt(cursor1.getString(4)); 
			    			}
			    			// A null MultipleOf becomes 1, so every SA passes the multiple test.
			    			Multiple = (cursor1.getString(5)==null) ? 1 : Integer.parseInt(cursor1.getString(5));
			    		}
			    	}
			    	
					
			    	// Term, PPT and SA are required; the checks further down parse them without
			    	// guarding for empty text.
			    	if(Term.getText().length()==0)
		        		{Toast.makeText(getBaseContext(), "Enter Term", Toast.LENGTH_LONG).show();
		        		return false;}
					
					if(PPT.getText().length()==0)
		        		{Toast.makeText(getBaseContext(), "Enter PPT", Toast.LENGTH_LONG).show();
		        		return false;}
					
					if(SumAssured.getText().length()==0)
		        		{Toast.makeText(getBaseContext(), "Enter Sum Assured", Toast.LENGTH_LONG).show();
		        		return false;}
					
		        	// Blank rider, bonus, FAB, loyalty and proposer-age fields become "0" so that
		        	// later parsing, here and in prcMaturity, succeeds.
		        	if(txtTermRiderSA.getText().length()==0)
		        		{txtTermRiderSA.setText("0");}
					if(txtCIRSA.getText().length()==0)
		        		{txtCIRSA.setText("0");}

					if(DABSA.getText().length()==0)
	        		{DABSA.setText("0");}
            	
					if(ADDBSA.getText().length()==0)
						{ADDBSA.setText("0");}
	    	
				// Under 18 no AB or AD&DB rider is allowed; iAge was copied from txtAge just
				// before this call.
				if ( Integer.parseInt(iAge)<18) {
                	DABSA.setText("0");
                	ADDBSA.setText("0");
                }

				// A visible PPT spinner set to "1" means a single premium, which also clears both
				// riders.
				if ( cmbPPT.isShown() && cmbPPT.getSelectedItem().toString().equals("1")) {
                	DABSA.setText("0");
                	ADDBSA.setText("0");
                }

                	if(txtbonus.getText().length()==0)
                		{txtbonus.setText("0");}
                	if(txtfab.getText().length()==0)
                		{txtfab.setText("0");}
                	if(txtloyalty.getText().length()==0)
                		{txtloyalty.setText("0");}
                	if(txtProposerAge.getText().length()==0)
                		{txtProposerAge.setText("0");}
					
					// Plan 828 checks only the purchase-price band for the selected pay mode and
					// returns straight away, skipping the generic term, SA and rider checks.
					if (iPlanNo==828) {	// Cash34
						switch (cmbpaymode.getSelectedItemPosition()){
						// Position 0 for example accepts 63960 to 639610 inclusive.
						case 0:
							if (Integer.parseInt(SumAssured.getText().toString()) < 63960) {
								Toast.makeText(getBaseContext(), "Minimum SA should be 63960", Toast.LENGTH_LONG).show();
	                			return false;
	                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 639610) {
	                			Toast.makeText(getBaseContext(), "Maximum SA should be 639610", Toast.LENGTH_LONG).show();
	                			return false;
	                		}  
		        	    break;
        	    	case 1: 
        	    		if (Integer.parseInt(SumAssured.getText().toString()) < 65430) {
							Toast.makeText(getBaseContext(), "Minimum SA should be 65430", Toast.LENGTH_LONG).show();
                			return false;
                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 654275) {
                			Toast.makeText(getBaseContext(), "Maximum SA should be 654275", Toast.LENGTH_LONG).show();
                			return false;
                		}  
        	    	    break;
        	    	case 2: 
        	    		if (Integer.parseInt(SumAssured.getText().toString()) < 66170) {
							Toast.makeText(getBaseContext(), "Minimum SA should be 66170", Toast.LENGTH_LONG).show();
                			return false;
                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 661690) {
                			Toast.makeText(getBaseContext(), "Maximum SA should be 661690", Toast.LENGTH_LONG).show();
                			return false;
                		}  
        	    	    break;
		        	case 3:
		        		if (Integer.parseInt(SumAssured.getText().toString()) < 66665) {
							Toast.makeText(getBaseContext(), "Minimum SA should be 66665", Toast.LENGTH_LONG).show();
                			return false;
                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 666665) {
                			Toast.makeText(getBaseContext(), "Maximum SA should be 666665", Toast.LENGTH_LONG).show();
                			return false;
                		}  
        	    	    break;
					}
					return true;
					} else
					if (iPlanNo==842 | iPlanNo==856) { // CashInc34
					switch (cmbpaymode.getSelectedItemPosition()){
					case 0:
						if (Integer.parseInt(SumAssured.getText().toString()) < 144578) {
							Toast.makeText(getBaseContext(), "Minimum SA should be 144578", Toast.LENGTH_LONG).show();
                			return false;
                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 1445783) {
                			Toast.makeText(getBaseContext(), "Maximum SA should be 722892", Toast.LENGTH_LONG).show();
                			return false;
                		}  
	        	    break;
        	    	case 1: 
        	    		if (Integer.parseInt(SumAssured.getText().toString()) < 147601) {
							Toast.makeText(getBaseContext(), "Minimum SA should be 147601", Toast.LENGTH_LONG).show();
                			return false;
                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 1476015) {
                			Toast.makeText(getBaseContext(), "Maximum SA should be 738007", Toast.LENGTH_LONG).show();
                			return false;
                		}  
        	    	    break;
        	    	case 2: 
        	    		if (Integer.parseInt(SumAssured.getText().toString()) < 149068) {
							Toast.makeText(getBaseContext(), "Minimum SA should be 149068", Toast.LENGTH_LONG).show();
                			return false;
                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 1490683) {
                			Toast.makeText(getBaseContext(), "Maximum SA should be 745342", Toast.LENGTH_LONG).show();
                			return false;
                		}  
        	    	    break;
	        	case 3:
	        		if (Integer.parseInt(SumAssured.getText().toString()) < 150000) {
						Toast.makeText(getBaseContext(), "Minimum SA should be 150000", Toast.LENGTH_LONG).show();
            			return false;
            		} else if (Integer.parseInt(SumAssured.getText().toString()) > 1500000) {
            			Toast.makeText(getBaseContext(), "Maximum SA should be 750000", Toast.LENGTH_LONG).show();
            			return false;
            		}  
	        	    break;
					}
					return true;
					}  else
					 if ( Integer.parseInt(PlanNo)==850) {
					 		if ( Integer.parseInt(txtAge.getText().toString())>85 & !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of Purchase Price")) {
							 Toast.makeText(getBaseContext(), "Maximum Age 85", Toast.LENGTH_LONG).show();
			         		return false;
						 }
						 // Deferred annuities cap entry age at 79; the check above allows up to 85
						 // unless the option text names return of purchase price.
						 if ( Integer.parseInt(txtAge.getText().toString())>79 &  cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
							 Toast.makeText(getBaseContext(), "Maximum Age 79", Toast.LENGTH_LONG).show();
					     		return false;
						 }
						 
						 // Deferment rules apply only while the deferment field is on screen, that
						 // is for non-immediate types.
						 if(txtDeferPeriod.isShown()){
							 if ( Integer.parseInt(txtAge.getText().toString())>85 &  !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of purchase price")) {
								 Toast.makeText(getBaseContext(), "Maximum Age 85", Toast.LENGTH_LONG).show();
						     		return false;
							 }
							 if ( Integer.parseInt(txtAge.getText().toString())>79 & cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
								 Toast.makeText(getBaseContext(), "Maximum Age 79", Toast.LENGTH_LONG).show();
						     		return false;
							 }
							 if(txtDeferPeriod.getText().toString().length()<1) { 
								 Toast.makeText(getBaseContext(), "Enter Deferred Term", Toast.LENGTH_LONG).show();
					        		return false;
							 }
							 // A deferment longer than 20 years is rejected.
							 if ( Integer.parseInt(txtDeferPeriod.getText().toString())>20) {
								 Toast.makeText(getBaseContext(), "Maximum Deferred Term 20", Toast.LENGTH_LONG).show();
						     		return false;
							}
							 
						 }
						 // Joint-life rules apply only while the joint-age field is visible, as
						 // set by the pension option listener.
						 if(txtJointAge.isShown()) {
							 if(txtJointAge.getText().toString().length()<1) { 
								 Toast.makeText(getBaseContext(), "Enter Joint Age", Toast.LENGTH_LONG).show();
					        		return false;
							 }
							 if ( Integer.parseInt(txtJointAge.getText().toString())<30) {
								 Toast.makeText(getBaseContext(), "Minimum Joint Age 30", Toast.LENGTH_LONG).show();
						     		return false;
							}
							 if ( Integer.parseInt(txtJointAge.getText().toString())>79 & cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
								 Toast.makeText(getBaseContext(), "Maximum Joint Age 79", Toast.LENGTH_LONG).show();
						     		return false;
							}
							 if ( Integer.parseInt(txtJointAge.getText().toString())>79 & cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
								 Toast.makeText(getBaseContext(), "Maximum Joint Age 79", Toast.LENGTH_LONG).show();
						     		return false;
							}
							 if ( Integer.parseInt(txtJointAge.getText().toString())>85 & !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of purchase price")) {
								 Toast.makeText(getBaseContext(), "Maximum Joint Age 85", Toast.LENGTH_LONG).show();
						     		return false;
							}
							 
						 }
						 // With both fields shown, joint age plus deferment may not exceed 80: 65
						 // + 20 = 85 is rejected and 60 + 20 = 80 passes.
						 if(txtJointAge.isShown() & txtDeferPeriod.isShown()) {
							 if(Integer.parseInt(txtJointAge.getText().toString()) + Integer.parseInt(txtDeferPeriod.getText().toString())>80) {
								 Toast.makeText(getBaseContext(), "Maximum Vesting Age is 80", Toast.LENGTH_LONG).show();
						     		return false;
							 }
						 }
						 return true;
						 
					} else if (iPlanNo == 816) { //Yuva Suraksha
						if (Integer.parseInt(Term.getText().toString())==9 && Integer.parseInt(SumAssured.getText().toString()) < 35000) {
							Toast.makeText(getBaseContext(), "Minimum SA should be 35000", Toast.LENGTH_LONG).show();
                			return false;
                		} else if (Integer.parseInt(Term.getText().toString())==12 && Integer.parseInt(SumAssured.getText().toString()) < 50000) {
                			Toast.makeText(getBaseContext(), "Minimum SA should be 50000", Toast.LENGTH_LONG).show();
                			return false;
                		} else if (Integer.parseInt(Term.getText().toString())==15 && Integer.parseInt(SumAssured.getText().toString()) < 70000) {
                			Toast.makeText(getBaseContext(), "Minimum SA should be 70000", Toast.LENGTH_LONG).show();
                			return false;
                		} 
						if (Integer.parseInt(PPT.getText().toString())!=1) {
                			Toast.makeText(getBaseContext(), "PPT Should be 1", Toast.LENGTH_LONG).show();
                			return false;
                		}
						if (Integer.parseInt(Term.getText().toString())!=9 && Integer.parseInt(Term.getText().toString())!=12  && Integer.parseInt(Term.getText().toString())!=15) {
                			Toast.makeText(getBaseContext(), "Term Should be 9 or 12 or 15", Toast.LENGTH_LONG).show();
                			return false;
                		}
					 } else if (iPlanNo == 828) { // Cash34/CashPow
					 	if (cmbpaymode.getSelectedItemPosition()==0) {
					 		if (Integer.parseInt(SumAssured.getText().toString()) < 63960) {
					 			Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 63960", Toast.LENGTH_LONG).show();
	                			return false;
	                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 639610) {
								 Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 639610", Toast.LENGTH_LONG).show();
				     			return false;
					 		}
					 	} else if (cmbpaymode.getSelectedItemPosition()==1) {
					 		if (Integer.parseInt(SumAssured.getText().toString()) < 65430) {
					 			Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 65430", Toast.LENGTH_LONG).show();
	                			return false;
	                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 654275) {
								 Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 654275", Toast.LENGTH_LONG).show();
				     			return false;
					 		}
					 	} else if (cmbpaymode.getSelectedItemPosition()==2) {
					 		if (Integer.parseInt(SumAssured.getText().toString()) < 66170) {
					 			Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 66170", Toast.LENGTH_LONG).show();
	                			return false;
	                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 661690) {
								 Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 661690", Toast.LENGTH_LONG).show();
				     			return false;
					 		}
					 	} else 	if (cmbpaymode.getSelectedItemPosition()==3) {
					 		if (Integer.parseInt(SumAssured.getText().toString()) < 66665) {
					 			Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 66665", Toast.LENGTH_LONG).show();
	                			return false;
	                		} else if (Integer.parseInt(SumAssured.getText().toString()) > 666665) {
								 Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 666665", Toast.LENGTH_LONG).show();
				     			return false;
					 		}
					 	}
					 } else {
							
						if (Integer.parseInt(Term.getText().toString()) < iMinTerm) {
							 Toast.makeText(getBaseContext(), "Minimum Term should be " + iMinTerm, Toast.LENGTH_LONG).show();
		            		return false;
		            	}
						if (Integer.parseInt(Term.getText().toString()) > iMaxTerm) {
							 Toast.makeText(getBaseContext(), "Maximum Term should be " + iMaxTerm, Toast.LENGTH_LONG).show();
		            		return false;
		            	}
					}
		        	
		        	// SA bounds from PlanMaster, inclusive; a missing row left both limits at 0.
		        	if ( Integer.parseInt(SumAssured.getText().toString()) < iMinSA) {
		        		 Toast.makeText(getBaseContext(), "Minimum SA should be " + iMinSA, Toast.LENGTH_LONG).show();
		        		 return false;
		        	}
		       	
		        	if ( Integer.parseInt(SumAssured.getText().toString()) > iMaxSA) {
		        		Toast.makeText(getBaseContext(), "Maximum SA should be " + iMaxSA, Toast.LENGTH_LONG).show();
		        		return false;
		        	}
		        	
		            	
		            	// The rider, rate and plan-specific checks in the else branch run only
		            	// when SA is an exact multiple; the exceptions accepted here go straight
		            	// to the final return true.
		            	if ( Integer.parseInt(SumAssured.getText().toString()) % Multiple != 0) {
		            		// Plan 831 accepts exactly 75000 even when it is not a multiple of the
		            		// PlanMaster step.
		            		if (iPlanNo==831 & Integer.parseInt(SumAssured.getText().toString())==75000){
		            		//do nothing
		            		} else
		            		if (!PlanNo.contains("834")){
			            		Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " + Multiple, Toast.LENGTH_LONG).show();
			            		return false;
		            		} else 
		            		{
		            			// For plans containing 834 a non-multiple SA is allowed only up to
		            			// 100000, and then only in steps of 5000: 85000 passes and 102000
		            			// fails.
		            			if(Integer.parseInt(SumAssured.getText().toString())>100000) {
		            				Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " + Multiple, Toast.LENGTH_LONG).show();
				            		return false;
		            			} else
		            			if(Integer.parseInt(SumAssured.getText().toString())%5000!=0) {
		            				Toast.makeText(getBaseContext(), "Sum Assured should be multiple of 5000", Toast.LENGTH_LONG).show();
				            		return false;
		            			}
		            				
		            		}
		            		
		            	} else {
		            		
		            		// An oversized AB sum is replaced with the cap and the check fails, so
		            		// the user sees the corrected value and presses Calculate again.
		            		if (Integer.parseInt(DABSA.getText().toString()) > 10000000) {
								 Toast.makeText(getBaseContext(), "AB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
								 DABSA.setText("10000000");
			        				return false;
			        		}
							// Rider sums may not exceed the base SA.
							if (Integer.parseInt(DABSA.getText().toString()) > Integer.parseInt(SumAssured.getText().toString())) {
								 Toast.makeText(getBaseContext(), "AB SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
			        				return false;
			        		}
							if (Integer.parseInt(ADDBSA.getText().toString()) > 10000000) {
									 Toast.makeText(getBaseContext(), "AD & DB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
									 ADDBSA.setText("10000000");
				        				return false;
			        		}
							if (Integer.parseInt(ADDBSA.getText().toString()) > Integer.parseInt(SumAssured.getText().toString())) {
									 Toast.makeText(getBaseContext(), "AD & DB SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
				        				return false;
			        		}
							if (Integer.parseInt(txtTermRiderSA.getText().toString()) > 2500000) {
								Toast.makeText(getBaseContext(), "Term Rider SA should be maximum upto 2500000", Toast.LENGTH_LONG).show();
								txtTermRiderSA.setText("2500000");
								return false;
			        		}
							
			        		//CH not more than one rider
			        		if (Integer.parseInt(ADDBSA.getText().toString()) > 0 & Integer.parseInt(DABSA.getText().toString()) > 0) {
			        			Toast.makeText(getBaseContext(), "Choose only one Rider between AB & AD-DB Riders", Toast.LENGTH_LONG).show();
	                			return false;
			        		}
			        		
			        		//Term rider SA capped at SA
			        		if (Integer.parseInt(txtTermRiderSA.getText().toString()) > Integer.parseInt(SumAssured.getText().toString())) {
			        			Toast.makeText(getBaseContext(), "Term Rider SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
	                			return false;
			        		}
			        		
			        		// Plans 189, 828, 842 and 856 skip the PremiumRates lookup; for the
			        		// rest a rate at or below 0 for this plan, term, PPT and age is
			        		// treated as a term not offered at that age.
			        		if (iPlanNo == 189 | iPlanNo==828 | iPlanNo==842 | iPlanNo==856) { 
			        			// do nothing
			        		} else {
			        			Double dRate = Double. parseDouble(ds.getSingleStr(db, "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Integer.parseInt(PlanNo) + " And Term=" + Integer.parseInt(Term.getText().toString()) + " And PPT="+ Integer.parseInt(PPT.getText().toString()) + " And Age=" + Integer.parseInt(iAge)));
			        			if (dRate <=0) {
			        				Toast.makeText(getBaseContext(), "Please check the Term for the Age you entered.", Toast.LENGTH_LONG).show();
		                			return false;
			        			}
			        		} 

			        		// Plan 833 repeats the AD&DB and term-rider caps with the same
			        		// reset-and-fail behaviour.
			        		if (iPlanNo == 833){
			        			if (Integer.parseInt(ADDBSA.getText().toString()) > 10000000) {
									 Toast.makeText(getBaseContext(), "AD & DB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
									 ADDBSA.setText("10000000");
				        				return false;
				        		}
								if (Integer.parseInt(txtTermRiderSA.getText().toString()) > 2500000) {
									Toast.makeText(getBaseContext(), "Term Rider SA should be maximum upto 2500000", Toast.LENGTH_LONG).show();
									txtTermRiderSA.setText("2500000");
									return false;
				        		}
							}
							// For plans 843 and 844, SA above 150000 must also be a multiple of
							// 10000: 160000 passes and 155000 fails.
							if (iPlanNo == 843 | iPlanNo == 844 ) {

								if ( Integer.parseInt(SumAssured.getText().toString()) > 150000	& Integer.parseInt(SumAssured.getText().toString()) % 10000 != 0) {
									Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 10000", Toast.LENGTH_LONG).show();
									return false;
								}
							}
							
							// Plan 905 requires age plus term to lie between 50 and 75; age 30
							// with term 15 gives 45, so Term is cleared and the check fails.
							if (iPlanNo == 905) {
								if (Integer.parseInt(Term.getText().toString()) + Integer.parseInt(txtAge.getText().toString())<50) {
									
									Toast.makeText(getBaseContext(), "Minimum cover ceasing age 50", Toast.LENGTH_LONG).show();
									Term.setText("");
		                			return false;
		                		}
								if (Integer.parseInt(Term.getText().toString()) + Integer.parseInt(txtAge.getText().toString())>75) {
									
									Toast.makeText(getBaseContext(), "Maximum cover ceasing age 75", Toast.LENGTH_LONG).show();
									Term.setText("");
		                			return false;
		                		}
							} else if (iPlanNo == 853 ) {  //CashDirectPlus
								if (cmbPPT.getSelectedItem().toString().contains("Single")) {
									if (Integer.parseInt(SumAssured.getText().toString())<=900000 & 
											Integer.parseInt(SumAssured.getText().toString()) % 20000 != 0) {
										
										Toast.makeText(getBaseContext(), "Sum Assured should be multiple of 20000", Toast.LENGTH_LONG).show();
			                			return false;
			                		}
									if (Integer.parseInt(SumAssured.getText().toString())>900000 & 
											Integer.parseInt(SumAssured.getText().toString()) % 50000 != 0) {
										
										Toast.makeText(getBaseContext(), "Sum Assured should be multiple of 50000", Toast.LENGTH_LONG).show();
			                			return false;
			                		} 
								} else if (cmbPPT.getSelectedItem().toString().contains("Option")) {
									if (Integer.parseInt(SumAssured.getText().toString())<=900000 & 
											Integer.parseInt(SumAssured.getText().toString()) % 20000 != 0) {
										
										Toast.makeText(getBaseContext(), "Sum Assured should be multiple of 20000", Toast.LENGTH_LONG).show();
			                			return false;
			                		}
									
									if (Integer.parseInt(SumAssured.getText().toString())>900000 & 
											Integer.parseInt(SumAssured.getText().toString()) % 25000 != 0) {
										
										Toast.makeText(getBaseContext(), "Sum Assured should be multiple of 25000", Toast.LENGTH_LONG).show();
			                			return false;
			                		} 
								}
							} else if (iPlanNo == 855 ) {  //CashAssureGold
								if (Integer.parseInt(SumAssured.getText().toString())<=4000000 & 
										Integer.parseInt(SumAssured.getText().toString()) % 100000 != 0) {
									
									Toast.makeText(getBaseContext(), "Sum Assured should be multiple of 100000", Toast.LENGTH_LONG).show();
		                			return false;
		                		} 
								if (Integer.parseInt(SumAssured.getText().toString())>4000000 & 
										Integer.parseInt(SumAssured.getText().toString()) % 1000000 != 0) {
									
									Toast.makeText(getBaseContext(), "Sum Assured should be multiple of 1000000", Toast.LENGTH_LONG).show();
		                			return false;
		                		} 
							} 
		            	}
		        	return true;
				}
					
				/**
				 * Checks the typed age against the plan's MinAge and MaxAge, inclusive; with no
				 * PlanMaster row both stay 0, so only age 0 would pass.
				 */
				public boolean fnCheckValuesAge(String PlanNo) {
					Cursor cursor1 = null;
					int iMinAge = 0;
					int iMaxAge = 0;
					
					String Query = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?";
					cursor1 = db.rawQuery(Query, new String[] { PlanNo });
					if (cursor1.getCount()<1) {
			    		Toast.makeText(getBaseContext(),"findDetails", Toast.LENGTH_SHORT).show();
			    	} else {
			    		cursor1.moveToFirst();
			    		if (cursor1 != null) {
			    			iMinAge = Integer.parseInt(cursor1.getString(0));
			    			iMaxAge = Integer.parseInt(cursor1.getString(1));
			    		}
			    	}
					
	        		// Rejects an empty age before any parsing of the field.
	        		if( Integer.parseInt( txtAge.getText().toString().length() +"" ) == 0)
	        	{Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
	        	return false;}
	         	
	        	if ( Integer.parseInt(txtAge.getText().toString()) < iMinAge) {
	        		Toast.makeText(getBaseContext(), "Minimum Age should be " + iMinAge, Toast.LENGTH_LONG).show();
	        		return false;
	        	}
	       	
	        	if ( Integer.parseInt(txtAge.getText().toString()) > iMaxAge) {
	        		Toast.makeText(getBaseContext(), "Maximum Age should be " + iMaxAge, Toast.LENGTH_LONG).show();
	        		return false;
	        	}
	        	
	        	return true;
	        	}
		
			
			/**
			 * Writes the plan's term, PPT and SA ranges into the labels and, for fixed-shape
			 * plans, presets Term and PPT; later per-plan blocks overwrite the generic labels.
			 */
			public void findDetails(String pPlanNo) {
		    	Cursor cursor = null;
		    	String iPlanNo = "";
		    	String iMinTerm = "";
		    	String iMaxTerm = "";
		    	String iMinSA = "";
		    	String iMaxSA = "";
		    	String iMultipleOf = "";
		    	
		    	// VestingAge is selected but not read; columns are taken by index 0–5.
		    	String Query = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf, VestingAge FROM PlanMaster where PlanNo=?";
		    	cursor = db.rawQuery(Query, new String[] { pPlanNo });
		    	if (cursor.getCount()<1) {
		    		Toast.makeText(getBaseContext(),"findDetails", Toast.LENGTH_SHORT).show();
		    	} else {
		    		cursor.moveToFirst();
		    		if (cursor != null) {
		    			iPlanNo = cursor.getString(0);
		    			iMinTerm = cursor.getString(1);
		    			iMaxTerm = cursor.getString(2);
		    			iMinSA = cursor.getString(3);
		    			if (cursor.getString(4)==null) { 
		    				// A null MaxSA is shown as "Unlim.", matching the unbounded check in
		    				// fnCheckValues.
		    				iMaxSA = "Unlim."; 
		    			} else {
		    				iMaxSA = cursor.getString(4); 
		    			}
		    			iMultipleOf = cursor.getString(5);
		    			// The SA range label is written only when MultipleOf is set; otherwise the
		    			// layout's own text stays.
		    			if (iMultipleOf != null ) {	
		    				lblsa.setText("Sum Assured (" + iMinSA + " to " + iMaxSA  + ") Multiple of " + iMultipleOf);
		    			} 
		    			
		    			lblterm.setText("Term (" + iMinTerm + " to " + iMaxTerm + ")");
		    			// The generic PPT label reuses the term range.
		    			lblppt.setText("PPT (" + iMinTerm + " to " + iMaxTerm + ")");

			    		// Plan 816 narrows the term label by age; called from onCreate with iAge
			    		// "0", it shows "Term (9 or 12 or 15)".
			    		if (  Integer.parseInt(iPlanNo)==816) { //YuvaSu
		    				if ( Integer.parseInt(iAge) > 63) {
		    					lblterm.setText("Term (" + iMinTerm + " to " + iMaxTerm + "), but for age " + iAge + ", Term(9)");
				    		} else if ( Integer.parseInt(iAge) > 60) {
				    			lblterm.setText("Term (" + iMinTerm + " to " + iMaxTerm + "), but for age " + iAge + ", Term(9 or 12)");
				    		} else {
		    					lblterm.setText("Term (9 or 12 or 15)");
			    			}
		    				lblppt.setText("PPT (1)");
		    			}

	    				if (  Integer.parseInt(iPlanNo)==817 | Integer.parseInt(iPlanNo)==831 | Integer.parseInt(iPlanNo)==846) { //CashDR | ForeignExpat
	    					lblppt.setText("PPT (1)");
	    				}

			    		if (Integer.parseInt(iPlanNo)==818) { //CashAssure
		    				lblppt.setText("PPT (1 or " + iMinTerm + " to " + iMaxTerm + ")");
		    			}
	    			
			    		if (Integer.parseInt(iPlanNo)==820) { //CashBack
		    				Term.setText("20");
		    				lblterm.setText("Term (20)");
			    			lblppt.setText("PPT (15)");
			    			PPT.setText("15");
			    		}
			    		if (Integer.parseInt(iPlanNo)==821) { //CashPlus
		    				Term.setText("25");
		    				lblterm.setText("Term (25)");
			    			lblppt.setText("PPT (20)");
			    			PPT.setText("20");
			    		}
			    		if (Integer.parseInt(iPlanNo)==826) { //FutSecure
		    				Term.setText("12");
		    				lblterm.setText("Term (12)");
		    				// Plan 826 also locks the Term field, so its fixed value of 12 cannot
		    				// be edited.
		    				Term.setEnabled(false);
			    			lblppt.setText("PPT (1)");
			    			PPT.setText("1");
			    		}
			    		if (Integer.parseInt(iPlanNo)==830) {
		    				lblterm.setText("Term (12 or 16 or 21)");
			    			lblppt.setText("PPT (8 or 9)");
			    		}
			    		if (Integer.parseInt(iPlanNo)==831) { //SecureDouble
		    				Term.setText("12");
			    			PPT.setText("1");
			    		}
			    		// Plan 834 derives term 25-age and PPT 20-age; with iAge "0" at startup
			    		// that is 25 and 20, and prcChange recomputes both once an age is typed.
			    		if (Integer.parseInt(iPlanNo)==834) { //IncomeMax
		    				lblterm.setText("Term (" + (25 - Integer.parseInt(iAge)) + ")"); 
		    				lblppt.setText("PPT (" + (20 - Integer.parseInt(iAge)) + ")");
		    				Term.setText("" + (25 - Integer.parseInt(iAge))); 
		    				PPT.setText("" + (20 - Integer.parseInt(iAge)));
		    			}
			    		if (Integer.parseInt(iPlanNo)==836) { //CashDoubBenefit
		    				lblterm.setText("Term (16 or 21 or 25)"); 
		    				lblppt.setText("PPT (10 or 15 or 16)");
		    			}
			    		if (Integer.parseInt(iPlanNo)==837) { //YuvaReturn
		    				Term.setText("15");
		    				lblterm.setText("Term (15)"); 
		    				lblppt.setText("PPT (1)");
		    				PPT.setText("1");
		    				txtloyalty.setText("50");  
		    			}
			    		
			    		if (Integer.parseInt(iPlanNo)==841) { //JeevanAnand
		    				lblterm.setText("Term (16, 20, 24)"); 
		    				lblppt.setText("PPT (10, 12, 15)");
		    			}
			    		
			    		if (  Integer.parseInt(iPlanNo)==846) {  //ForExRetr
		    				Term.setText("12");
		    				lblterm.setText("Term (12)");
			    			lblppt.setText("PPT (1)");
			    			PPT.setText("1");
			    		} 
			    		
			    		if (  Integer.parseInt(iPlanNo)==847 | Integer.parseInt(iPlanNo)==848) {  //cashDouble1026, SecureDouble1026
		    				lblterm.setText("Term (14 or 16 or 18 or 20)");
			    			lblppt.setText("PPT (10 or 12 or 14 or 16)");
			    		} 
			    			
			    		// Plans 853 and 855 hide the PPT text field and set it to 1; the PPT
			    		// spinner supplies the value from then on.
			    		if (  Integer.parseInt(iPlanNo)==853) {  //cashDirectPlus
		    				lblterm.setText("Term (10 to 18)");
			    			lblppt.setText("PPT Option");
			    			txtloyalty.setText("150");
			    			PPT.setText("1");
			    			PPT.setVisibility(View.GONE);
			    		} 

			    		if (  Integer.parseInt(iPlanNo)==855) {  //cashAssureGold
		    				lblterm.setText("Term (10 to 40)");
			    			lblppt.setText("PPT Option");
			    			PPT.setText("1");
			    			PPT.setVisibility(View.GONE);
			    		} 

			    	}
		    	}
		    }
			
			/**
			 * Shows the plan's age range on the age label, or a toast when the plan has no
			 * PlanMaster row.
			 */
			public void findDetailAge(String pPlanNo)
			{
				
	    			Cursor cursor1 = null;
			    	String iMinAge = "0";
			    	String iMaxAge = "0";
			    	String Query = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?";
					cursor1 = db.rawQuery(Query, new String[] { pPlanNo });
					if (cursor1.getCount()<1)
					{
					
			    		Toast.makeText(getBaseContext(),"PlanMaster Not Found", Toast.LENGTH_SHORT).show();
			    	}
					else
					{
						cursor1.moveToFirst();
			    		if (cursor1 != null) {
			    			iMinAge = cursor1.getString(0);
			    			iMaxAge = cursor1.getString(1);
			    			ClientAge.setText("Client Age\n(" + iMinAge + " to " + iMaxAge + ")");
			    			// Plan numbers containing 832 label the age as the child's age.
			    			if(pPlanNo.contains("832"))
			    			ClientAge.setText("Child Age\n(" + iMinAge + " to " + iMaxAge + ")");
			    		
			    			
			    		}
			    	

					}
					
					// For plans containing 828, 842 or 856 there is no upper age, so the
					// proposer-age text and the age hint say "no limit".
					boolean isPayModePlan = pPlanNo.contains("828")|pPlanNo.contains("842");
					
					if (  ( ( pPlanNo.contains("856"))|(isPayModePlan)) ) {  //cashIncome 38/CashPow
						txtProposerAge.setText("Client Age\n(" + iMinAge + " to no limit)");
						txtAge.setHint("Client Age (" + iMinAge + " to no limit)");
												
					}
		}

/**
 * Looks up the FAB and bonus rates for the plan, SA and term and writes them into txtfab and
 * txtbonus; both start at "0", so a missing rate shows 0.
 */
public void findBonusFAB(String pPlanNo, String pSA, String pTerm,String pPPT) {
		
    	Cursor cursor, cursor1;
		txtfab.setText("0");
		txtbonus.setText("0");

		//Find FAB
		String Query = "SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode ";
    	long lSA = Long.parseLong(pSA);
    	Query = Query + " WHERE PlanMaster.PlanNo=? And SAFrom<=" + lSA  + " And (SATo is null Or SATo>="  ;  
    	Query = Query + lSA + ") And PremiumPaidFrom<=? And (PremiumPaidTo>=? Or PremiumPaidTo is null)";
    	// The term is bound to both premium-paid placeholders, so the row must satisfy
    	// PremiumPaidFrom <= term <= PremiumPaidTo, with a null upper end open.
    	cursor = db.rawQuery(Query, new String[] { pPlanNo, pTerm, pTerm });
    	if (cursor.getCount()<1) {
    		txtfab.setText("0");
    	} else {
    		cursor.moveToFirst();
    		if (cursor != null) {
    			// Only the first matching row is used; its fifth column of FABRates.* holds the
    			// rate.
    			String sFABRate = cursor.getString(4);
    			txtfab.setText(sFABRate);
    		}
    	}

    	// Plan numbers containing 845 look up bonus by PPT instead of term.
    	if (pPlanNo.contains("845") ) {
    		pTerm = pPPT;
    	}
    	
    	//Find Bonus
    	Query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode ";
    	int iTerm = Integer.parseInt(pTerm);
    	// Bonus rows match through BonusCode on an inclusive SA band (null ToSA is open) and an
    	// inclusive term band; the first match wins.
    	Query = Query + "WHERE PlanNo=? AND FrmSA<="+lSA+" AND (ToSA>="+lSA+" Or ToSA is null)";
    	Query = Query + " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
    	cursor1 = db.rawQuery(Query, new String[] { pPlanNo });
    	
    	if (cursor1.getCount()<1) { 
    		txtbonus.setText("0");
    	} else {
    		cursor1.moveToFirst();
    		if (cursor1 != null) {
    			String sBonusRate = cursor1.getString(0);
    			txtbonus.setText(sBonusRate);

    		}
    	}
    	
	}
	
	/**
	 * Builds the date picker seeded with the stored date; any other id returns null.
	 */
	@Override
  	protected Dialog onCreateDialog(int id) { 
	    
	     switch (id) { 
	    	case DATE_DIALOG_ID:
	    		 System.out.println(mYear +"="+mMonth+"="+mDay);
    			DatePickerDialog dp = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        	     return dp;
	     }
	
	     return null;
	
	}
	 
	 /**
	  * Shows the stored date on the DOB button as dd-MM-yyyy with a trailing space, zero-padding
	  * day and month; mMonth is 0-based, so 1 is added. Day 5 with mMonth 2 shows "05-03-"
	  * followed by the year.
	  */
	 private void updateDisplay() { 
		  String day = mDay + "";
		  if (day.length() == 1) {
			  day = "0" + day;
		  }
		  
		  String month = (mMonth + 1) + "";
		  if (month.length() == 1) {
			  month = "0" + month;
		  }
		  DOBDate.setText(new StringBuilder() 
			 .append(day).append("-") 
		    .append(month).append("-") 
		    .append(mYear).append(" ")); 
	}
		 
	 /**
	  * Alert shown when the picked DOB lies after the current time; OK only dismisses it.
	  */
	 private void ShowAgeDialoge() { AlertDialog.Builder builder = new
	 AlertDialog.Builder(this);
	 
		    builder.setTitle("For Plan: DOB is wrong");
	
		    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		
		        @Override
		
		        public void onClick(DialogInterface dialog, int which) {
		
		            dialog.cancel();
		
		         }
		
		    });
	
		    builder.show();
	
	 } 
	 
	 /**
	  * Stores the picked date and sets ageact, so prcChange stops deriving the DOB from age.
	  */
	 private final DatePickerDialog.OnDateSetListener mDateSetListener =
	 	         new DatePickerDialog.OnDateSetListener() {
	 	
	 	@Override
	 	public void onDateSet(DatePicker view, int year,
	 	int monthOfYear, int dayOfMonth) {
	 		mYear = year; mMonth = monthOfYear; mDay = dayOfMonth;ageact =1;
	 		 // findAge runs before the display and age updates; writing txtAge then fires the age
	 		 // watcher and so prcChange.
	 		 findAge(); 
	 		ageflag=true;
	 		updateDisplay();
	 		txtAge.setText(age+"");
	 		} 
	 	// Rejects a DOB after the current moment; otherwise computes age through CommonFunctions
	 	// with the plan number. A rejected date leaves age at its previous value.
	 	private void findAge() {

		        final Calendar c = Calendar.getInstance();

		        
		        int CYear = c.get(Calendar.YEAR);

		        int CMonth = c.get(Calendar.MONTH);

		        int CDay = c.get(Calendar.DAY_OF_MONTH);
		
		        
		        final Calendar c1 = Calendar.getInstance();
 
		        
		        // c1 keeps its own time of day and takes only the picked year, month and day.
		        c1.set(mYear, mMonth, mDay);
		                  
		        String[] numDays = ("31,28,31,30,31,30,31,31,30,31,30,31").split(",");
		           
                
                if (c1.after(c))
		
		        { 		  	
		        		                ShowAgeDialoge();		 		  	
		 		                	Toast.makeText(getBaseContext(),"Invalid DOB Date", Toast.LENGTH_SHORT).show();		 			            		
				            		flag=false;
				            		return;
				        
		            }
                else {            
                 flag=true;
              
                  int CDate = mDay;
              	int gpdYear = mYear;
              	int gpdMonth = mMonth+1;
              	// Both dates are built as yyyy-M-d text for java.sql.Date.valueOf, with 1 added to
              	// the 0-based months; the age rule itself is in fn2DateBetweenAge, which also
              	// receives the db handle.
              	age = clsfunctions.fn2DateBetweenAge(db, Date.valueOf(gpdYear + "-" + gpdMonth + "-" + CDate), Date.valueOf(CYear + "-" + (CMonth+1) + "-" + CDay), Planid);
              		 
		        }

	 	}
	 };
				
	/**
	 * Opens the shared database file read-write; a failure is only printed, leaving db null for
	 * the queries that follow.
	 */
	private void connectDb() {
		String myPath = DB_PATH  + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Closes the shared db before finishing, so nothing may query db after this runs.
	 */
	private void goBack() {
		db.close();
		PremiumCalcPlanDetailsOldPlans.this.finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	/**
	 * The hardware back key goes through goBack, so the db is closed just as with the header
	 * button.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	//Start
	private void prcChange() {
		
		if(txtAge.getText().length()<1) {
			return;
		}
		 
		// Plans 828, 842 and 856 always use term 10 and PPT 1, whatever the age.
		if (( Integer.parseInt(Planid)==828 | Integer.parseInt(Planid)==842 | Integer.parseInt(Planid)==856) ){ //Cash
			Term.setText("10");
			PPT.setText("1");
			
		} else {
			// Plan numbers containing 832 use term 25-age: age 7 gives term 18.
			if(Planid.contains("832")) {
					Term.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
			}
		}
		
		if(Planid.contains("834")) {
			
				lblterm.setText("Term (" + (25 - Integer.parseInt(txtAge.getText().toString())) + ")");
				lblppt.setText("PPT (" + (20 - Integer.parseInt(txtAge.getText().toString())) + ")");
				Term.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
				PPT.setText("" + (20 - Integer.parseInt(txtAge.getText().toString())));	
				
		} 
		else if (Planid.contains("845")) {
			String PPTTerm="";
			
				
				// Plans containing 845 offer each PPT of 15, 20, 25 or 30 whose age+PPT lies
				// within 30..70. Age 45 gives 60, 65 and 70, so "PPT (15,20,25)", while 30 reaches
				// 75 and is dropped; the term is 100-age = 55.
				if(Integer.parseInt(txtAge.getText().toString())+15>=30 & Integer.parseInt(txtAge.getText().toString())+15<=70 )
				{
					PPTTerm=PPTTerm+"15,";
				}
				if(Integer.parseInt(txtAge.getText().toString())+20>=30 & Integer.parseInt(txtAge.getText().toString())+20<=70 )
				{
				PPTTerm=PPTTerm+"20,";
				}
				if(Integer.parseInt(txtAge.getText().toString())+25>=30 & Integer.parseInt(txtAge.getText().toString())+25<=70 )
				{
				PPTTerm=PPTTerm+"25,";
				}
				if(Integer.parseInt(txtAge.getText().toString())+30>=30 & Integer.parseInt(txtAge.getText().toString())+30<=70 )
				{
				PPTTerm=PPTTerm+"30,";
				}
				
				lblterm.setText("Term (" + (100 - Integer.parseInt(txtAge.getText().toString())) + ")");
				// The trailing comma is trimmed; with no valid PPT the label shows "PPT ()".
				lblppt.setText("PPT (" + (PPTTerm.length() > 0 ? PPTTerm.substring(0, PPTTerm.length()-1) : "") + ")");
				Term.setText("" + (100 - Integer.parseInt(txtAge.getText().toString())));
			
		}
			else if (Planid.contains("848")) {

				// For plans containing 848, the proposer-age field and PWB section are shown only
				// for a minor.
				if(Integer.parseInt(txtAge.getText().toString())<18)
				{
					lblproposer.setVisibility(View.VISIBLE);txtProposerAge.setVisibility(View.VISIBLE);
					layoutPWB.setVisibility(View.VISIBLE);
				
				}
				else
				{
					lblproposer.setVisibility(View.GONE);txtProposerAge.setVisibility(View.GONE);
					layoutPWB.setVisibility(View.GONE);
				
				}
				
			}else if (  Integer.parseInt(Planid)==853) {
				lblppt.setText("PPT Option");
				arrayListPPT.clear();
				txtloyalty.setText("150");
				arrayListPPT.add("Single");
				// Plan 853 offers Single and Option 1 at any age, and Option 2 only above 44.
				if (Integer.parseInt(txtAge.getText().toString())>44 ) {
					arrayListPPT.add("Limited Premium (Option 1)");
					arrayListPPT.add("Limited Premium (Option 2)");
				} else {
					arrayListPPT.add("Limited Premium (Option 1)");
				}
    			adapterPPT = new ArrayAdapter<String>(PremiumCalcPlanDetailsOldPlans.this, android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    		cmbPPT.setAdapter(adapterPPT);
			}
			
			Calendar cal = Calendar.getInstance();
			int currentYear = cal.get(Calendar.YEAR);
		
			String day = mDay + "";
			if (day.length() == 1) {
				day = "0" + day;
			}

			String month = (mMonth + 1) + "";
			if (month.length() == 1) {
				month = "0" + month;
			}
		// Until a date is picked, the DOB button shows today's day and month with the year set
		// back by the age; age 30 gives the current year minus 30.
		if(ageact == 0){
			 DOBDate.setText(day + "-" + month + "-" + (currentYear-Integer.parseInt(txtAge.getText().toString())));
		}
			
			
	}
					//End
					
	private void setVisibility(String pPlanid) {
		// The proposer-age and PWB sections are shown for plans 832, 834 and 848 from the start;
		// prcChange later toggles them by age for 848.
		if (  ( (Integer.parseInt(Planid)==832) | (Integer.parseInt(pPlanid)==834)	| (Integer.parseInt(pPlanid)==848))) { //CashDoubBenefit10 & IncomeMax
			lblproposer.setVisibility(View.VISIBLE);txtProposerAge.setVisibility(View.VISIBLE);
			layoutPWB.setVisibility(View.VISIBLE);
		} else {
			lblproposer.setVisibility(View.GONE);txtProposerAge.setVisibility(View.GONE);
			layoutPWB.setVisibility(View.GONE);
		}
		
		if (  Integer.parseInt(Planid)==189 | Integer.parseInt(Planid)==818 | Integer.parseInt(Planid)==823 |
				Integer.parseInt(Planid)==830 | Integer.parseInt(Planid)==832 | Integer.parseInt(Planid)==834 |
				Integer.parseInt(Planid)==837 | Integer.parseInt(Planid)==904 | Integer.parseInt(Planid)==850)	 {
			layoutAgeExtra.setVisibility(View.GONE);
		}
		
		// Plans 853 and 855 replace the PPT text field with the PPT spinner.
		if (  Integer.parseInt(Planid)==853 | Integer.parseInt(Planid)==855 ) { //CashDirectPlus,CashAssureGold
			PPT.setVisibility(View.GONE);
			cmbPPT.setVisibility(View.VISIBLE);
		}
		String Query = "SELECT AccDthBenefit, haveLoyalty,BonusCode,FABCode,TermRider,CriticalIllness,IsADDB FROM PlanMaster where PlanNo=?";
    	Cursor cursor = db.rawQuery(Query, new String[] { pPlanid });
    	if (cursor.getCount()<1) {
    		Toast.makeText(getBaseContext(),"setVisibility Function", Toast.LENGTH_SHORT).show();
    	} else {
    		cursor.moveToFirst();
    		if (cursor != null) {
    			String ADDB = cursor.getString(0);
    			String Loyalty = cursor.getString(1);
    			String bonusCode = cursor.getString(2);
    			String isADDB = cursor.getString(6);
    			if (bonusCode != null ) {
    				// A bonus or FAB code shorter than two characters counts as none, which hides
    				// its section.
    				if (bonusCode.length() < 2) {
    					bonusCode = null;
    				}
    			}
    			String fabCode = cursor.getString(3);
    			if (fabCode != null ) {
    				if (fabCode.length() < 2) {
    					fabCode = null;
    				}
    			}
    			String termRider = cursor.getString(4);
    			String cirCode = cursor.getString(5);
    			// A flag containing "0" (riders) or "F" (loyalty, term rider, critical illness)
    			// hides the matching section.
    			if (ADDB.contains("0") ){
    				layoutDAB.setVisibility(View.GONE);
    			}
    			if (isADDB.contains("0") ){
    				layoutADDB.setVisibility(View.GONE);
    			}
    			
    			if (Loyalty.contains("F")) {
    				layoutLoyalty.setVisibility(View.GONE);	
    				       			
    			}
    			if (bonusCode == null) {
    				layoutBonus.setVisibility(View.GONE);				
    			}
    			if (fabCode == null) {
    				layoutFAB.setVisibility(View.GONE);				
    			}
    			if (termRider.contains("F")) {
    				layoutTermRider.setVisibility(View.GONE);				
    			}

    			if (cirCode.contains("F")) {
    				layoutCIR.setVisibility(View.GONE);				
    			}
    			
    			// The survival-option spinner appears only for plans 834 and 855, which is why
    			// prcMaturity checks isShown before sending it.
    			if ( (Integer.parseInt(pPlanid)==834) | (Integer.parseInt(pPlanid)==855) ) { //IncomeMax,CashAssureGold
    				layoutSurvivalOption.setVisibility(View.VISIBLE);
    			} else {
    				layoutSurvivalOption.setVisibility(View.GONE);
    			}
    			// Plans 189 and 850 show the pension option and mode; only 850 also shows the
    			// pension type. Deferment and joint age start hidden and are revealed by the
    			// spinner listeners.
    			if ( (Integer.parseInt(pPlanid)==189) | (Integer.parseInt(pPlanid)==850)) { 
    				if (Integer.parseInt(pPlanid)==850){
    					layoutPensionType.setVisibility(View.VISIBLE);
    				} else {
        				layoutPensionType.setVisibility(View.GONE);
    				}
    				layoutPensionOption.setVisibility(View.VISIBLE);
    				layoutPensionMode.setVisibility(View.VISIBLE);
    				layoutDeferTerm.setVisibility(View.GONE);
    				layoutJointAge.setVisibility(View.GONE);
    			} else {
    				layoutPensionType.setVisibility(View.GONE);
    				layoutPensionOption.setVisibility(View.GONE);
    				layoutPensionMode.setVisibility(View.GONE);
    				layoutDeferTerm.setVisibility(View.GONE);
    				layoutJointAge.setVisibility(View.GONE);
				
    			}
				
    			// The pay-mode section exists only for plans 828, 842 and 856, whose
    			// purchase-price bands depend on it.
    			if ( (Integer.parseInt(pPlanid)==828) | (Integer.parseInt(pPlanid)==842) | (Integer.parseInt(pPlanid)==856) ) { //Cash34,CashInc34
    				layoutPayMode.setVisibility(View.VISIBLE);
    			} else {
    				layoutPayMode.setVisibility(View.GONE);
    			}
    			
    			
    			//Show/Hide SA_Type for YSCancer
    			if(Integer.parseInt(pPlanid)==905) {
    				 layoutSAType.setVisibility(View.VISIBLE);
    				 
    			}
    			else
    			{
    				 layoutSAType.setVisibility(View.GONE);
    			}
    			
    			
    			// Plans 189 and 850 have no term or PPT input: Term is set to "0" and PPT to "1"
    			// so that parsing downstream succeeds.
    			if (  ( Integer.parseInt(pPlanid)==189 )| (Integer.parseInt(pPlanid)==850)) { //CashBack,CashImd
    				Term.setText("0");
    				PPT.setText("1");
    				layoutTerm.setVisibility(View.GONE);
    				layoutPPT.setVisibility(View.GONE);
    			}
    			
    			// Plans 828, 842 and 856 hide term and PPT, which prcChange fills with 10 and 1,
    			// and show a purchase-price label instead.
    			if (  Integer.parseInt(pPlanid)==828) { //Cash34/CashPow
    				layoutTerm.setVisibility(View.GONE);
    				layoutPPT.setVisibility(View.GONE);
    				lblsa.setText("Purchase Price: (Min. 66,665 /- & Max. 6,66,665 /-)");
    				
    			} else if ((  Integer.parseInt(pPlanid)==842 | Integer.parseInt(pPlanid)==856)) { //CashInc34
    				layoutTerm.setVisibility(View.GONE);
    				layoutPPT.setVisibility(View.GONE);
    				lblsa.setText("Purchase Price: (Min. 1,44,578 /- & Max. 14,45,783/-)");		
    			} else if ((  Integer.parseInt(pPlanid)==842 | Integer.parseInt(pPlanid)==856)) { //CashInc34
    					lblSurvivalOption.setText("SA Type");
    					lblterm.setText("Term");
    					cmbPPT.setVisibility(View.VISIBLE);
    					layoutPPT.setVisibility(View.VISIBLE);
		    			arrayListPPT.clear();
		    			lblppt.setText("Select PPT");
    			}	

    		}
    	}
    	
    	
    	if (  Integer.parseInt(Planid)==189){  //CashBack
			lblsa.setText("NCO");
		}
    	
	}
	
	
	
	/**
	 * Parses every form value and sends it to PremiumCalcPremiumResult; fnCheckValues must have
	 * returned true first, because it fills blank fields with "0".
	 */
	private void prcMaturity()
	 {
		GeneralClass obj= new GeneralClass();
		
        double Bonus=Integer.parseInt(txtbonus.getText().toString());
        int FAB=Integer.parseInt(txtfab.getText().toString());
        int Term=Integer.parseInt( this.Term.getText().toString() ) ;
        int iPlanNo=Integer.parseInt(Planid);
        int PPTTerm=Integer.parseInt( this.Term.getText().toString() ) ;
        int PPT=Integer.parseInt(this.PPT.getText().toString());
        
        long SA=Long.parseLong(this.SumAssured.getText().toString()) ;
        long DAB=Long.parseLong(this.DABSA.getText().toString()) ;
        long ADDB=Long.parseLong(this.ADDBSA.getText().toString()) ;
        long TRSA=Long.parseLong(this.txtTermRiderSA.getText().toString());
        long CIRSA=Long.parseLong(this.txtCIRSA.getText().toString());
        double YPrem=YlyPremium;
        int Loyalty=Integer.parseInt(this.txtloyalty.getText().toString());
        
		Intent intent=new Intent(PremiumCalcPlanDetailsOldPlans.this, PremiumCalcPremiumResult.class);
		intent.putExtra("PlanNo", Planid);
		// A paid-up request overwrites the PlanNo extra with the number plus "PaidUp".
		if(PresentaionType.contains("PaidUp")){intent.putExtra("PlanNo", Planid+"PaidUp");  }
		
		intent.putExtra("ClientName", ClientName.getText().toString());
		intent.putExtra("Age", txtAge.getText().toString());
		// Term and PPT go as int extras, while the other amounts go as strings.
		intent.putExtra("Term", Term);
		intent.putExtra("PPT", PPT);
		intent.putExtra("SA", SA+"");
		intent.putExtra("DAB", DAB+"");
		intent.putExtra("ADBBSA", ADDB+"");
		intent.putExtra("TRSA", TRSA+"");
		intent.putExtra("CIRSA", CIRSA+"");
		intent.putExtra("Bonus", Bonus+"");
		intent.putExtra("FAB", FAB+"");
		intent.putExtra("Loyalty", Loyalty+"");
		
		// The survival option is sent as a 1-based position, so the third item gives "3"; a hidden
		// spinner sends "0".
		if(cmbsurvivaloption.isShown()){
			intent.putExtra("survivaloption", (cmbsurvivaloption.getSelectedItemPosition()+1)+"");
		} else {
			intent.putExtra("survivaloption", "0");
		}
		
		// The pension option is sent as the AnnuityOption key at the selected position, not as the
		// list index.
		if(cmbpensionoption.isShown()){
			intent.putExtra("pensionoption", AnnuityOption[cmbpensionoption.getSelectedItemPosition()]+"");
			
		} else {
			intent.putExtra("pensionoption", "0");
		}
		if(cmbpensionmode.isShown()){
			intent.putExtra("pensionmode", cmbpensionmode.getSelectedItem().toString());
		}else {
			intent.putExtra("pensionmode", "");
		}
		// Hidden deferment or joint-age fields send "0" whatever they contain.
		if(txtDeferPeriod.isShown()){
			intent.putExtra("DeferredPeriod", txtDeferPeriod.getText().toString());
			
		} else {
			intent.putExtra("DeferredPeriod", "0");
		}
		if(txtJointAge.isShown()){
			intent.putExtra("JointAge", txtJointAge.getText().toString());
			
		} else {
			intent.putExtra("JointAge", "0");
		}
		// For plan 853, 853Option is "1" only for Option 2; Single and Option 1 both send "0".
		if(Planid.contains("853")){
			if (cmbPPT.getSelectedItem().toString().contains("Option 1") )  {
				intent.putExtra("853Option", "0");
			} else if (cmbPPT.getSelectedItem().toString().contains("Option 2") )  {
				intent.putExtra("853Option", "1");
			} else {
				intent.putExtra("853Option", "0");
			}
		} else {
			intent.putExtra("853Option", "0");		
		}
		if(Planid.contains("855")){
			cmbPPT.getSelectedItem().toString().contains("1");
			cmbPPT.getSelectedItem().toString().length();

			arrayListSB.clear();
			arrayListSB.add("Option I: Level Sum Assured-Non Smoker");
			arrayListSB.add("Option I: Level Sum Assured-Smoker");
			arrayListSB.add("Option II: Increasing Sum Assured-Non Smoker");
			arrayListSB.add("Option II: Increasing Sum Assured-Smoker");

			
			// Tests run in list order; "Level Sum Assured-Non Smoker" does not contain "Sum
			// Assured-Smoker", so each of the four texts maps to its own code 0–3.
			if (cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Non Smoker") )  {
				intent.putExtra("855SAType", "0");
			} else if (cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Smoker") )  {
				intent.putExtra("855SAType", "1");
			} else if (cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Non Smoker") )  {
				intent.putExtra("855SAType", "2");
			} else if (cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Smoker") )  {
				intent.putExtra("855SAType", "3");
			}
			
		} else {
			intent.putExtra("855SAType", "0");		
		}
		
		
		// With the PWB section shown, the proposer's age is sent; otherwise the client's age
		// serves as the proposer age.
		if(layoutPWB.isShown()){
			intent.putExtra("ProposerAge", txtProposerAge.getText().toString()); 
		}else {
			intent.putExtra("ProposerAge", txtAge.getText().toString());
		}
		
		// PWB and AgeExtra are "True" only when their section is shown and the box is checked.
		if(layoutPWB.isShown()&chkPWB.isChecked()){
			intent.putExtra("PWB", "True");
		}else {
			intent.putExtra("PWB", "False");
		}
		
		if(layoutAgeExtra.isShown()&chkAgeExtra.isChecked()){
			intent.putExtra("AgeExtra", "True");
		}else {
			intent.putExtra("AgeExtra", "False");
		}
		
		//Show/Hide SA_Type for YSCancer
		
		if(layoutSAType.isShown()){
			intent.putExtra("SAType",cmbSAType.getSelectedItem().toString() );
		}
		else
		{
			
			intent.putExtra("SAType","Regular" );
		}
		
		//Gender information
		
		intent.putExtra("Gender", cmbGender.getSelectedItem().toString() );
		startActivity(intent);
		
		
		
	}
	
	 /**
	  * Reloads the annuity options for the plan into arrayList1 and AnnuityOption, filtered by
	  * pension type for plan 850, and refreshes the spinner if its adapter exists.
	  */
	 private void populatepensionoption(String PlanNo){
		Cursor cursor;
		
		String myPath = DB_PATH  + DB_NAME;
		try {
			// Opens the database again into the shared db field, replacing the handle connectDb
			// opened.
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			System.out.println("Error in open db page PlanMaster");
			e.printStackTrace();
		}
		
		// Plan numbers containing 818 use the annuity options stored under plan 189.
		if ( PlanNo.contains("818")) {
			PlanNo="189";
		}
		String Query="SELECT PrimeKey,AnnuityOption FROM AnnuityOption Where Plans_PrimeKey=" +Integer.parseInt(PlanNo)+" Order By PrimeKey";
		cursor=db.rawQuery(Query,null);
		int iRows = cursor.getCount();
		// No rows empties the option list, so the spinner shows nothing.
		if(cursor.getCount()<1) {
			arrayList1.clear();
		}
		else {    
			if(cursor!=null){
					arrayList1.clear();
				    cursor.moveToFirst();
					// Sized to all returned rows, while i counts only the rows kept; positions
					// beyond i stay 0 and have no list entry.
					AnnuityOption= new int[iRows];
				int i=0;
				for (int iRow = 0; iRow < iRows; iRow++) {
					// For plan 850 an Immediate type keeps every option except the two
					// deferred-life texts, and a Deferred type keeps only those two.
					if (PlanNo.contains("850")) {
						if(cmbpensiontype.getSelectedItem().toString().contains("Immediate")){
							if(cursor.getString(1).contains("Deferred annuity for single life") | cursor.getString(1).contains("Deferred annuity for joint life")){
								
							} else {
								
								AnnuityOption[i]=Integer.parseInt(cursor.getString(0));
								arrayList1.add(cursor.getString(1));
								i = i +1;
							}
						} else if (cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
							if(cursor.getString(1).contains("Deferred annuity for single life") | cursor.getString(1).contains("Deferred annuity for joint life")){
								AnnuityOption[i]=Integer.parseInt(cursor.getString(0));
								arrayList1.add(cursor.getString(1));
								i = i +1;
							}
						}
					} else if (PlanNo.contains("189")) {
						AnnuityOption[i]=Integer.parseInt(cursor.getString(0));
						arrayList1.add(cursor.getString(1));
						i = i +1;
					}
						
					cursor.moveToNext();
				}
			}
		}
		if (adapter1 != null) {
			adapter1.notifyDataSetChanged();
		}
	}

}
