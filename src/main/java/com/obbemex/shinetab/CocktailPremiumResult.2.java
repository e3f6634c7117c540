package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Cocktail premium result activity. Reads the incoming plan parameters, binds the result
 * views, and wires the budget, commute, flexi-benefit and 189 interest-rate controls.
 */
public class CocktailPremiumResult extends Activity {

	//region Variable Declaration
	int iPlan, iQuotId, iAge, iTerm, iPPT, iFAB, OptGender = 0;
	/**
	 * Static, so the list is shared by every instance and outlives the activity. It is emptied
	 * whenever the flexi-benefit box is unticked.
	 */
	public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
	private SQLiteDatabase db;
	int LARate;
	long curSA, curAccAmt, curTermRider, curCIRSA, curTRSA;
	int SurvivalOption;
	int DeferredPeriod;
	int JointAge,  MInstallmentNo;
	String MinstallmentMode, PensionMode, strSAType;
	int Plan853SAType,Plan855SAType,PlanSAType;
	int curCIROPT;
	double iBonus,SinglePremium=0,DailyPremium=0,SinglePremium1=0,TotalBonus=0,GAReturn=0,IstYrSerTaxPer=0,TotalMaturity;
	String ULIPFundName, strUnitParameters, CName, clientDOB, Planid, strGender, PayMode, SaveType,dtDOC;
	LinearLayout laypension,layoutselect189,layout189InterestRate,layout867CommuteOption;
	Button btnplanfeatures,btnselectpensionplan,btnIllustration,btnmedicalrequirement,btn865GIBGTB;
	EditText txtBudgetAmount,txt867CommuteAmount,txt189InterestRate;
	Spinner cmb867CommutePercentage,cmbOption;
	CheckBox chkselect189,chkUseFlexiBenefit871;
	TextView lblName, lblAge, lblPlan, lblSA, lblDABSA, lblTermRiderSA, lblDeathSA, lblADDBSA, labelofSA,labelofADDBSA, lblAnything, txtAnything;
	TextView lblYly1, lblYly2, lblHly1, lblHly2, lblQly1, lblQly2, lblMly1, lblMly2, lblECSSSS1, lblECSSSS2,lbliyrserivetax,lbliiyrserivetax;
	TextView lblSinglePremium,lblDaily, lblMaturitybtn,lblTotalMaturity,lblPlan865GIB,lblPlan865GTB,lblMedicalTest;
	TextView lblGIBYearly,lblGIBHalfYearly,lblGIBQuarterly,lblGIBMonthly,lblGTBYearly,lblGTBHalfYearly,lblGTBQuarterly,lblGTBMonthly;
	TextView lblTotalBonus,lblTotalFAB,lblTotalGA,lblTotalMoneyBack,lblTotalPremiumReturns,lblTotalLoyalty,lblMoneybackText;
	TextView lblPensionY,lblPensionH,lblPensionQ,lblPensionM,lblpensionamount,lblSAReturns,lblSAatmat,lblSpecialNote;
	TableRow tblrowHly, tblrowQly, tblrowMly, tblrowYly,tblrowECS,tblrowMode,tblrowSingle, tblrowDeathSA,tblrowDaily, tblrowAnything,tblrowDABSA,tblrowADDBSA,tblrowTermRiderSA;
	TableRow tblSAReturns,tblTotalBonus,tblTotalFAB,tblTotalGA,tblTotalMoneyBack,tblTotalPremiumReturns,tblTotalLoyalty,tblTotalMaturity,tblTotalGIB,tblTotalGTB;
	View vBonus, vDeathSA,vFAB,vGA,vGIB,vGTB,vPremiumReturns,vMoneyBack,vLoyalty,vSumAssured,vpensionplan;
	LinearLayout layout865GIBGTB;
	int ProposerAge;
	boolean PWB,AgeExtra;
	int iSAType=0;
	final Context context = this;
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	//endregion

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cocktailpremiumresult);

		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr != null) {
			mgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		//region FindViews
		btnIllustration = (Button) findViewById(R.id.btnOnePageImage);
		// Hidden by default; only plans 869 and 870 show it.
		btnIllustration.setVisibility(View.GONE);
		lblName = (TextView) findViewById(R.id.name);
		lblAge = (TextView) findViewById(R.id.age);
		lblPlan = (TextView) findViewById(R.id.plan);

		labelofSA = (TextView) findViewById(R.id.lblSAText);
		labelofADDBSA = (TextView) findViewById(R.id.lblSAText);
		//endregion

		//region FindViews
		lblYly1 = (TextView) findViewById(R.id.YearlyFYr);
		lblYly2 = (TextView) findViewById(R.id.YearlySub);
		lblHly1 = (TextView) findViewById(R.id.HalfYearlyFYr);
		lblHly2 = (TextView) findViewById(R.id.HalfYearlySub);
		lblQly1 = (TextView) findViewById(R.id.QuaterlyFYr);
		lblQly2 = (TextView) findViewById(R.id.QuaterlySub);
		lblMly1 = (TextView) findViewById(R.id.MonthlyFYr);
		lblMly2 = (TextView) findViewById(R.id.MonthlySub);
		lblECSSSS1 = (TextView) findViewById(R.id.ECSSSSFYr);
		lblECSSSS2 = (TextView) findViewById(R.id.ECSSSSSub);

		lblSinglePremium = (TextView) findViewById(R.id.SinglePremium);
		lblDaily = (TextView) findViewById(R.id.DailyPremium);
		lbliyrserivetax = (TextView) findViewById(R.id.lblIyrServiceTax);
		lbliiyrserivetax = (TextView) findViewById(R.id.lblIIyrServiceTax);

		lblMaturitybtn=(TextView)findViewById(R.id.btnMaturityHeading);
		//Pension LABEL Declared here
		lblpensionamount = (TextView) findViewById(R.id.lblPensionAmount);
		lblPensionY = (TextView) findViewById(R.id.YPension);
		lblPensionH = (TextView) findViewById(R.id.HPension);
		lblPensionQ = (TextView) findViewById(R.id.QPension);
		lblPensionM = (TextView) findViewById(R.id.MPension);

		layout865GIBGTB=(LinearLayout) findViewById(R.id.Layout865GIBGTB);
		btn865GIBGTB=(Button)findViewById(R.id.btnPlan865GIBGTB);

		lblGIBYearly = (TextView) findViewById(R.id.GIBYearly);
		lblGIBHalfYearly = (TextView) findViewById(R.id.GIBHalfYearly);
		lblGIBQuarterly = (TextView) findViewById(R.id.GIBQuarterly);
		lblGIBMonthly = (TextView) findViewById(R.id.GIBMonthly);

		lblGTBYearly = (TextView) findViewById(R.id.GTBYearly);
		lblGTBHalfYearly = (TextView) findViewById(R.id.GTBHalfYearly);
		lblGTBQuarterly = (TextView) findViewById(R.id.GTBQuarterly);
		lblGTBMonthly = (TextView) findViewById(R.id.GTBMonthly);

		lblSA = (TextView) findViewById(R.id.SA);
		lblDABSA = (TextView) findViewById(R.id.DABSA);
		lblTermRiderSA = (TextView) findViewById(R.id.TRSA);
		lblADDBSA = (TextView) findViewById(R.id.ADDBSA);
		lblDeathSA = (TextView) findViewById(R.id.DeathSA);
		vDeathSA = (View) findViewById(R.id.viewDeathSA);

		tblrowDeathSA = (TableRow) findViewById(R.id.RowDeathSA);
		tblrowDABSA = (TableRow) findViewById(R.id.RowDAB);
		tblrowADDBSA = (TableRow) findViewById(R.id.RowADDB);
		tblrowMode = (TableRow) findViewById(R.id.RowMode);
		tblrowYly = (TableRow) findViewById(R.id.RowYearly);
		tblrowHly = (TableRow) findViewById(R.id.RowHalfYearly);
		tblrowQly = (TableRow) findViewById(R.id.RowQuaterly);
		tblrowMly = (TableRow) findViewById(R.id.RowMonthly);
		tblrowECS = (TableRow) findViewById(R.id.RowECSSSS);
		tblrowSingle = (TableRow) findViewById(R.id.RowSingle);
		tblrowDaily = (TableRow) findViewById(R.id.RowDaily);
		tblrowTermRiderSA = (TableRow) findViewById(R.id.RowTRSA);

		lblAnything = (TextView) findViewById(R.id.lblAnything);
		txtAnything = (TextView) findViewById(R.id.txtAnything);
		tblrowAnything = (TableRow) findViewById(R.id.RowAnything);
		lblSAatmat=(TextView)findViewById(R.id.lblSAatMaturity);
		lblSAReturns=(TextView)findViewById(R.id.SumAssurd);
		lblTotalBonus=(TextView)findViewById(R.id.TotalBonus);
		lblTotalFAB=(TextView)findViewById(R.id.FAB);
		lblTotalGA=(TextView)findViewById(R.id.GA);
		lblTotalMoneyBack= (TextView)findViewById(R.id.MoneyBack);
		lblTotalPremiumReturns=(TextView)findViewById(R.id.PremiumatMaturity);
		lblTotalLoyalty=(TextView)findViewById(R.id.loyalty);
		lblTotalMaturity= (TextView)findViewById(R.id.TotalMaturity);

		lblMoneybackText=(TextView)findViewById(R.id.TextofMoneyBack);
		lblSpecialNote=(TextView)findViewById(R.id.SpecialNote);
		lblPlan865GIB=(TextView)findViewById(R.id.Plan865GIB);
		lblPlan865GTB=(TextView)findViewById(R.id.Plan865GTB);
		btnmedicalrequirement=(Button)findViewById(R.id.btnMedicalRequirement);
		lblMedicalTest=(TextView)findViewById(R.id.MedicalTest);
		tblSAReturns=(TableRow)findViewById(R.id.RowSumAssured);
		tblTotalBonus=(TableRow)findViewById(R.id.RowBonus);
		tblTotalFAB=(TableRow)findViewById(R.id.RowFAB);
		tblTotalGA=(TableRow)findViewById(R.id.RowGA);
		tblTotalMoneyBack=(TableRow)findViewById(R.id.RowMoneyBack);
		tblTotalPremiumReturns=(TableRow)findViewById(R.id.RowPremiumatMaturity);
		tblTotalLoyalty=(TableRow)findViewById(R.id.RowLoyalty);
		tblTotalMaturity=(TableRow)findViewById(R.id.RowTotalMaturity);
		tblTotalGIB=(TableRow)findViewById(R.id.Row865GIB);
		tblTotalGTB=(TableRow)findViewById(R.id.Row865GTB);
		vSumAssured=(View)findViewById(R.id.viewSA);
		vBonus=(View)findViewById(R.id.viewBonus);
		vFAB=(View)findViewById(R.id.viewFAB);
		vGA=(View)findViewById(R.id.viewGA);
		vPremiumReturns=(View)findViewById(R.id.viewPremuimReturns);
		vMoneyBack=(View)findViewById(R.id.viewMoneyBack);
		vLoyalty=(View)findViewById(R.id.viewLoyalty);
		vpensionplan=(View)findViewById(R.id.vPensionPlan);
		vGIB=(View)findViewById(R.id.viewGIB);
		vGTB=(View)findViewById(R.id.viewGIB);

		btnplanfeatures=(Button)findViewById(R.id.btnPlanFeatures);
		btnselectpensionplan=(Button)findViewById(R.id.btnSelectPensionPlan);
		laypension=(LinearLayout)findViewById(R.id.LayoutPension);
		layoutselect189=(LinearLayout)findViewById(R.id.LayoutSelect189);
		layout189InterestRate=(LinearLayout)findViewById(R.id.Layout189InterestRate);
		layout867CommuteOption=(LinearLayout)findViewById(R.id.Layout867CommuteOption);
		chkselect189=(CheckBox)findViewById(R.id.chkSelect189);
		chkUseFlexiBenefit871=(CheckBox)findViewById(R.id.chkUseFlexiBenefit871);
		cmb867CommutePercentage=(Spinner)findViewById(R.id.cmbCommuteOption);
		txt867CommuteAmount=(EditText)findViewById(R.id.txt867UsedforCommute);
		txt189InterestRate=(EditText)findViewById(R.id.txt189InterestRate);
		//endregion

		Planid = getIntent().getStringExtra("PlanNo");
		// Gender, PlanNo and the other string extras read below must be present: a missing one
		// throws when contains or parseInt reads it. Term and PPT are int extras and default to 0.
		strGender = getIntent().getStringExtra("Gender");
		if (strGender.contains("Female")) {
			OptGender = 1;
		}
		else {
			OptGender = 0;
		}
		// contains is a substring test. For any plan outside 905, 855, 955 and 863, the gender
		// code is forced back to 0 whatever Gender said.
		if(!Planid.contains("905") & !Planid.contains("855") & !Planid.contains("955")& !Planid.contains("863")){
			OptGender=0;
		}
		iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));

		if(iPlan == 870 | iPlan==869){
			btnIllustration.setVisibility(View.VISIBLE);
		}
		// Plan 871 offers the flexi-benefit box in place of the 189 pension box.
		if(iPlan == 871){
			chkUseFlexiBenefit871.setVisibility(View.VISIBLE);
			chkselect189.setVisibility(View.GONE);
		}

		//region GetValues
		CName = getIntent().getStringExtra("ClientName");
		iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
		clientDOB = getIntent().getStringExtra("DOB");
		dtDOC = getIntent().getStringExtra("DOC");
		iTerm = getIntent().getIntExtra("Term", 0);
		iPPT = getIntent().getIntExtra("PPT", 0);
		PayMode = getIntent().getStringExtra("PayMode");

		curSA = Long.parseLong(getIntent().getStringExtra("SA"));
		curAccAmt = Long.parseLong(getIntent().getStringExtra("DAB"));
		curADDBAmt = Long.parseLong(getIntent().getStringExtra("ADBBSA"));
		curTRSA = Long.parseLong(getIntent().getStringExtra("TRSA"));
		curCIRSA = Long.parseLong(getIntent().getStringExtra("CIRSA"));

		curCIROPT = Integer.parseInt(getIntent().getStringExtra("CIROPT"));
		iBonus = Double.parseDouble(getIntent().getStringExtra("Bonus"));
		iFAB = Integer.parseInt(getIntent().getStringExtra("FAB"));
		LARate = Integer.parseInt(getIntent().getStringExtra("Loyalty"));
		SurvivalOption = Integer.parseInt(getIntent().getStringExtra("survivaloption"));
		PensionOption = Integer.parseInt(getIntent().getStringExtra("pensionoption"));
		PensionMode = getIntent().getStringExtra("pensionmode");
		DeferredPeriod = Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"));
		JointAge = Integer.parseInt(getIntent().getStringExtra("JointAge"));
		Plan853SAType = Integer.parseInt(getIntent().getStringExtra("853Option"));
		Plan855SAType = Integer.parseInt(getIntent().getStringExtra("855SAType"));
		Plan870SAType = Integer.parseInt(getIntent().getStringExtra("870SAType"));
		MInstallmentNo = Integer.parseInt(getIntent().getStringExtra("MInstallment"));
		MinstallmentMode = getIntent().getStringExtra("InstallmentMode");
		Plan865Option = getIntent().getStringExtra("865Option");
		strUnitParameters = getIntent().getStringExtra("UnitParameters");
		ULIPFundName = getIntent().getStringExtra("FundType");
		strSAType = getIntent().getStringExtra("SAType");
		iMaturityAge = Integer.parseInt(getIntent().getStringExtra("MaturityAge"));

		// The "10% increment" text wins for every plan. Only plans 869 and 866 also read "1.25" as
		// 0 and anything else as 1. All other plans get 0.
		if (strSAType.contains("10% increment")) {
			iSAType = 1;
		}
		else if (iPlan == 869 | iPlan == 866) {
			if (strSAType.contains("1.25")) {
				iSAType = 0;
			}
			else {
				iSAType = 1;
			}
		}
		else {
			iSAType = 0;
		}


		// Plans not listed here keep PlanSAType at its default of 0.
		if ( Integer.parseInt(Planid) == 853 ) {
			PlanSAType = Plan853SAType;
		}else if ( Integer.parseInt(Planid) == 870 ) {
			PlanSAType = Plan870SAType;
		}else if (Integer.parseInt(Planid) == 855 | Integer.parseInt(Planid) == 861 | Integer.parseInt(Planid) == 955 | Integer.parseInt(Planid) == 871 ) {
			PlanSAType = Plan855SAType;
		}else if (Integer.parseInt(Planid) == 905 | Integer.parseInt(Planid) == 866 | Integer.parseInt(Planid) == 869) {
			PlanSAType = iSAType;
		}
		ProposerAge = Integer.parseInt(getIntent().getStringExtra("ProposerAge"));
		// Any text containing "True" counts as true; a missing extra throws.
		PWB = getIntent().getStringExtra("PWB").contains("True") ? true : false;
		AgeExtra = getIntent().getStringExtra("AgeExtra").contains("True") ? true : false;
		iQuotId = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
		SaveType = getIntent().getStringExtra("Type");
		//endregion

		//region DatabaseLogic
		connectDb();
		connectDbMaster();
		// The survival option is handed over as text and set before prcMaturity computes the
		// figures.
		gc.fnSetSBOption(""+SurvivalOption);
		prcMaturity();
		prcSettings();
		//endregion

		btnIllustration.setOnClickListener(v-> {
			if (Integer.parseInt(Planid) == 869) {
				Intent i = new Intent(CocktailPremiumResult.this, PlanDetails869.class);
				i.putExtra("Plan", "869");
				i.putExtra("CName", "" + lblName.getText().toString());
				i.putExtra("CAge", lblAge.getText().toString());
				i.putExtra("CrossText",""+clsFunctions.GETSINGLEStr(db,"Select ReportHeading From LetterHead")+", "+clsFunctions.GETSINGLEStr(db,"Select Add1 From LetterHead") );
				i.putExtra("Term", "" + iTerm);
				i.putExtra("SA", "" + curSA);
				i.putExtra("PremiumBasic", "" + Math.round(SinglePremium));
				i.putExtra("PremiumGST", "" + Math.round(SinglePremium1));
				i.putExtra("ADDB", "" + curADDBAmt);
				// Guaranteed additions averaged per year and scaled down by 1000: 500000 over 10
				// years gives 50000, sent as 50.
				i.putExtra("GARate", "" + Math.round((GAReturn / iTerm) / 1000));
				// Maps iSAType back to the text it was parsed from: 0 becomes "1.25" and 1 becomes
				// "10".
				i.putExtra("DeathOption", "" + ((iSAType==0)?"1.25":"10"));
				i.putExtra("Maturity", "" + Math.round(TotalMaturity));
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			} else if (Integer.parseInt(Planid) == 870) {
				// The plan 870 illustration is refused when the premium paying term is 1.
				if(iPPT==1){
					Toast.makeText(getBaseContext(),"Can't Proceed, Change Single Premium Option.", Toast.LENGTH_LONG).show();
				}else {
					Intent i = new Intent(CocktailPremiumResult.this, Plan_870.class);
					i.putExtra("Plan", "870");
					i.putExtra("CName", "" + lblName.getText().toString());
					i.putExtra("CAge", lblAge.getText().toString());
					i.putExtra("Term", "" + iTerm);
					i.putExtra("PPT", "" + iPPT);
					i.putExtra("SA", "" + curSA);
					i.putExtra("DAB", "" + curAccAmt);
					i.putExtra("ADBBSA", "" + curADDBAmt);
					i.putExtra("GARate", "" + Math.round((GAReturn / iTerm) / 1000));
					i.putExtra("AgentName",clsFunctions.GETSINGLEStr(db,"Select ReportHeading From LetterHead"));
					i.putExtra("AgentContact",clsFunctions.GETSINGLEStr(db,"Select Add1 From LetterHead"));
					startActivityForResult(i, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			}

		});

		Button btnAddPlan = (Button) findViewById(R.id.btnAddPlan);
		btnAddPlan.setOnClickListener(view -> {

		try {
				// Each earlier details screen is finished in its own try, so a failure on one does
				// not keep the other open.
				if (CocktailPlanDetails.instance != null) {
					try {
						CocktailPlanDetails.instance.finish();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				if (CocktailPlanDetailsOldPlans.instance != null) {
					try {
						CocktailPlanDetailsOldPlans.instance.finish();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
		} catch (Exception e) {
			Toast toast = Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG);
			toast.show();
		}

		//region AddPlan Code

		try{
			//region Add/Edit Plans Code
			if (Planid.contains("814") | Planid.contains("815") | Planid.contains("816") | Planid.contains("817") |
					Planid.contains("818") | Planid.contains("820") | Planid.contains("821") | Planid.contains("822") |
					Planid.contains("823") | Planid.contains("827") | Planid.contains("830") | Planid.contains("832") |
					Planid.contains("833") | Planid.contains("834") | Planid.contains("836") | Planid.contains("837") |
					Planid.contains("838") | Planid.contains("841") | Planid.contains("843") | Planid.contains("844") |
					Planid.contains("845") | Planid.contains("846") | Planid.contains("847") | Planid.contains("848") |
					Planid.contains("853") | Planid.contains("861")) {
						// Planid is matched by substring against the plan numbers above. A match
						// is saved through prcSaveOldPlans, and every other plan through
						// prcSaveNewPlans.
						prcSaveOldPlans();
			} else {
						prcSaveNewPlans();
			}
			//endregion
		} catch (Exception e) {
			Toast toast = Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG);
			toast.show();
		}
		//endregion
		});
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(view -> goBack());
		Button btnBudget = (Button) findViewById(R.id.btnBudget);

		btnBudget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Creating Dialog
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.budget);
				cmbOption = (Spinner) dialog.findViewById(R.id.cmbBudgetOption);
				txtBudgetAmount = (EditText) dialog.findViewById(R.id.txtBudgetAmount);
				final TextView lbllabel=(TextView)dialog.findViewById(R.id.lblbudgetlabel);
				cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0,
											   View arg1, int pos, long id) {
						if (cmbOption.getSelectedItemPosition() == 0) {
							lbllabel.setText("Enter Premium");
						} else if (cmbOption.getSelectedItemPosition() == 1) {
							lbllabel.setText("Enter Maturity");
						}else if (cmbOption.getSelectedItemPosition() == 2) {
							lbllabel.setText("Enter Sum Assured");
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});


				Button btnContinue = (Button) dialog.findViewById(R.id.btnBudgetContinue);
				btnContinue.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						// Spinner position 0 targets premium, 1 maturity and 2 a fixed sum
						// assured. The label text set in the selection listener follows the same
						// order.
						if (cmbOption.getSelectedItemPosition() == 0) {
							long totalpremium=0,mprem=0,incsa=0;
							// Scale the sum assured towards the budget, at most five passes
							int attempts=0;
							// Each pass recomputes through prcMaturity and rescales from the fresh
							// label, so the estimate tightens towards the budget. The loop stops
							// at the first pass whose premium exceeds the budget, or after five
							// passes. It keeps the sum assured of that last pass, so the shown
							// premium can end above the budget.
							do {
								totalpremium=clsFunctions.cRoundOfftoZero(txtBudgetAmount.getText().toString());
								// Proportional rescale: the new sum assured is the current one
								// times the budget over the current premium. The premium is read
								// back from the single-premium label when iPPT is 1 and from the
								// first-year yearly label otherwise, with the rupee sign stripped.
								// For example 500000 × 30000 / 25000 gives 600000 before CorrectSA
								// adjusts it. The label must not round to 0, or the long division
								// throws ArithmeticException.
								incsa=(iPPT==1?((curSA*totalpremium )/clsFunctions.cRoundOfftoZero(lblSinglePremium.getText().toString().replace("₹",""))):((curSA*totalpremium )/clsFunctions.cRoundOfftoZero(lblYly1.getText().toString().replace("₹",""))));
								long newSA = CorrectSA(iPlan, incsa);
								curSA = newSA;

								// A rider amount of 0 means the rider is not taken, so only a
								// nonzero rider follows the new sum assured. Accident cover is
								// then capped at 5000000, or at 10000000 for plan 933. For example
								// a sum assured of 7000000 gives 5000000 here but 7000000 for plan
								// 933.
								if (curAccAmt > 0) {
									curAccAmt = curSA;
								}
								if (curAccAmt > 5000000 & iPlan != 933) {
									curAccAmt = 5000000;
								}
								if (curAccAmt > 10000000) {
									curAccAmt = 10000000;
								}

								// Same rule as the accident amount: it follows the sum assured
								// only if already taken, capped at 5000000, or at 10000000 for
								// plan 933.
								if (curADDBAmt > 0) {
									curADDBAmt = curSA;
								}
								if (curADDBAmt > 5000000 & iPlan != 933) {
									curADDBAmt = 5000000;
								}
								if (curADDBAmt > 10000000) {
									curADDBAmt = 10000000;
								}


								// Term rider and critical illness amounts follow the sum assured
								// with no cap.
								if (curTRSA > 0) {
									curTRSA = curSA;
								}
								if (curCIRSA > 0) {
									curCIRSA = curSA;
								}
								prcMaturity();
								attempts++;
								mprem=(iPPT==1?clsFunctions.cRoundOfftoZero(lblSinglePremium.getText().toString().replace("₹","")):clsFunctions.cRoundOfftoZero(lblYly1.getText().toString().replace("₹","")));
							}while ((iPPT==1 ? mprem <= totalpremium:mprem <= totalpremium) && attempts < 5);
						} else if (cmbOption.getSelectedItemPosition() == 1) {
							long totalmaturity=0,mat=0,incsa=0;
							// Scale the sum assured towards the budget, at most five passes
							int attempts=0;
							do {
								totalmaturity=clsFunctions.cRoundOfftoZero(txtBudgetAmount.getText().toString());
								// Same proportional rescale, this time against the maturity label:
								// 500000 × 1200000 / 1000000 gives 600000 before CorrectSA. A
								// maturity label that rounds to 0 makes the long division throw.
								incsa=(curSA*totalmaturity )/clsFunctions.cRoundOfftoZero(lblTotalMaturity.getText().toString().replace("₹",""));
								long newSA = CorrectSA(iPlan, incsa);
								curSA = newSA;
								if (curAccAmt > 0) {
									curAccAmt = curSA;
								}
								if (curAccAmt > 5000000 & iPlan != 933) {
									curAccAmt = 5000000;
								}
								if (curAccAmt > 10000000) {
									curAccAmt = 10000000;
								}


								if (curADDBAmt > 0) {
									curADDBAmt = curSA;
								}
								if (curADDBAmt > 5000000 & iPlan != 933) {
									curADDBAmt = 5000000;
								}
								if (curADDBAmt > 10000000) {
									curADDBAmt = 10000000;
								}

								if (curTRSA > 0) {
									curTRSA = curSA;
								}
								if (curCIRSA > 0) {
									curCIRSA = curSA;
								}

								prcMaturity();
								attempts++;
								mat=clsFunctions.cRoundOfftoZero(lblTotalMaturity.getText().toString().replace("₹",""));
							}while (mat <= totalmaturity && attempts < 5);
						} else if (cmbOption.getSelectedItemPosition() == 2) {
							// The typed sum assured is used as entered, with no CorrectSA step.
							// Empty or non-numeric text throws NumberFormatException.
							curSA = Long.parseLong(txtBudgetAmount.getText().toString());
							if (curAccAmt > 0) {
								curAccAmt = curSA;
							}
							if (curAccAmt > 5000000 & iPlan != 933) {
								curAccAmt = 5000000;
							}
							if (curAccAmt > 10000000) {
								curAccAmt = 10000000;
							}

							if (curADDBAmt > 0) {
								curADDBAmt = curSA;
							}
							if (curADDBAmt > 5000000 & iPlan != 933) {
								curADDBAmt = 5000000;
							}
							if (curADDBAmt > 10000000) {
								curADDBAmt = 10000000;
							}

							if (curTermRider > 0) {
								curTermRider = curSA;
							}
							if (curCIRSA > 0) {
								curCIRSA = curSA;
							}

							prcMaturity();
							dialog.dismiss();
						}
						dialog.dismiss();
					}
				});

				Button btnCancel = (Button) dialog.findViewById(R.id.btnBudgetCancel);
				btnCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});

				dialog.show();

			}
		});

		cmb867CommutePercentage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
						java.util.Date dob=null;
						@SuppressLint("SimpleDateFormat")
						SimpleDateFormat sdfnew= new SimpleDateFormat("MM/dd/yyyy");
						try {
							// The commencement date is parsed as month/day/year after turning '-'
							// into '/'. If parsing fails, dob stays null and is passed on to
							// addYear as is.
							dob = sdfnew.parse(dtDOC.replace("-", "/"));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The tax percentage is always looked up for plan 857, year 1, whatever
						// iPlan is.
						IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);
						layout867CommuteOption.setVisibility(View.VISIBLE);
						// The commuted amount is maturity times the selected percentage, with "%"
						// removed from the spinner text: 1000000 at 30% gives 300000.
						txt867CommuteAmount.setText(""+Math.round((TotalMaturity*Integer.parseInt(cmb867CommutePercentage.getSelectedItem().toString().replace("%","")))/100));
						// Pension on the uncommuted part, with GST taken out before the annuity
						// rate is applied. For example maturity 1000000 with 30% commuted leaves
						// 700000. At a 1.8% tax that is 700000 × 100 / 101.8 ≈ 687623, and at 6%
						// it gives a yearly pension of about 41257. The interest-rate box must
						// hold a number or parseDouble throws.
						double dblPensionAmt =( ((Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100)/(100+IstYrSerTaxPer))*Double.parseDouble(txt189InterestRate.getText().toString()))/100;
						// Date.getYear counts from 1900, so 1900 is added back to get the calendar
						// year of maturity.
						lblpensionamount.setText("Commute "+cmb867CommutePercentage.getSelectedItem().toString()+" of Maturity & 40% of Plan "+iPlan+" ₹"+Math.round((((Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100)/(100+IstYrSerTaxPer))))+" (with gst "+Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString()))+") will convert into Plan Jeevan Akshay VII in year "+(clsFunctions.addYear(dob,iTerm).getYear()+1900)+" & you will get pension of ₹"+Math.round(dblPensionAmt)+" Yearly from age "+(iAge+iTerm)+" with pension option annuity for life.");

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		chkUseFlexiBenefit871.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// In Edit mode, saved withdrawals are loaded first and shown as saved only when
				// both lists have entries. Otherwise both lists are rebuilt from age, PPT and sum
				// assured. Unticking empties both lists in either mode.
				if(SaveType.contains("Edit")){
					if (isChecked) {
						prcFillFlexibleFromDatabase();
						if (listE.size() > 0 && listN.size() > 0) {
							prcShowWithdrawal(true);
						} else {
							listN.clear();
							listE.clear();
							prcFillFlexibleList(iAge, iPPT, curSA);
							if (listE.size() > 0) {
								prcShowWithdrawal(false);
							}
						}
					} else {
						listE.clear();
						listN.clear();
					}
				}else{
					if (isChecked) {
						listN.clear();
						listE.clear();
						prcFillFlexibleList(iAge, iPPT, curSA);
						if (listE.size() > 0) {
							prcShowWithdrawal(false);
						}
					} else {
						listE.clear();
						listN.clear();
					}
				}
			}
		});
		chkselect189.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if(isChecked){
				java.util.Date dob=null;
				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdfnew= new SimpleDateFormat("MM/dd/yyyy");
				try {
					dob = sdfnew.parse(dtDOC.replace("-", "/"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Age at maturity, iAge + iTerm, must be at least 30; otherwise the box is
				// unticked again. Age 18 with term 10 gives 28 and is rejected.
				if((iAge+iTerm)<30){
					chkselect189.setChecked(false);
					Toast.makeText(getBaseContext(),"Minimum Age should be 30 for plan 857, but it is coming "+(iAge+iTerm)+" after term "+iTerm, Toast.LENGTH_LONG).show();
				}else{
					layout189InterestRate.setVisibility(View.VISIBLE);
					lblpensionamount.setVisibility(View.VISIBLE);
					IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);
					if(iPlan==867){
						layout867CommuteOption.setVisibility(View.VISIBLE);
						txt867CommuteAmount.setText(""+Math.round((TotalMaturity*Integer.parseInt(cmb867CommutePercentage.getSelectedItem().toString().replace("%","")))/100));
						double dblPensionAmt =( ((Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100)/(100+IstYrSerTaxPer))*Double.parseDouble(txt189InterestRate.getText().toString()))/100;
						lblpensionamount.setText("Commute "+cmb867CommutePercentage.getSelectedItem().toString()+" of Maturity & 40% of Plan "+iPlan+" ₹"+Math.round((((Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100)/(100+IstYrSerTaxPer))))+" (with gst "+Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString()))+") will convert into Plan Jeevan Akshay VII in year "+(clsFunctions.addYear(dob,iTerm).getYear()+1900)+" & you will get pension of ₹"+Math.round(dblPensionAmt)+" Yearly from age "+(iAge+iTerm)+" with pension option annuity for life.");

					}else {
						// Without commutation the whole rounded maturity earns the rate and no GST
						// is deducted: 1000000 at 6 gives 60000 a year.
						lblpensionamount.setText("Maturity of Plan " + iPlan + " ₹" + Math.round(TotalMaturity) + " will convert into Plan Jeevan Akshay VII in year " + (clsFunctions.addYear(dob,iTerm).getYear() + 1900) + " & you will get pension of ₹" + Math.round((Math.round(TotalMaturity) * Double.parseDouble(txt189InterestRate.getText().toString())) / 100) + " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
					}
				}
			}else{
				layout189InterestRate.setVisibility(View.GONE);
				lblpensionamount.setVisibility(View.GONE);
				lblpensionamount.setText("");
			}


		});
		txt189InterestRate.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// An empty box returns early, so parseDouble is never given an empty string while
				// the field is being cleared.
				if (txt189InterestRate.getText().length() < 1) {
					return;
				}
				java.util.Date dob=null;
				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdfnew= new SimpleDateFormat("MM/dd/yyyy");
				try {
					dob = sdfnew.parse(dtDOC.replace("-", "/"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Computed before the branch but only read in the text for plans other than 867.
				double dblPensionAmt = (Math.round(TotalMaturity) * Double.parseDouble(txt189InterestRate.getText().toString())) / 100;
				IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);
				if(iPlan==867){
					layout867CommuteOption.setVisibility(View.VISIBLE);
					txt867CommuteAmount.setText(""+Math.round((TotalMaturity*Integer.parseInt(cmb867CommutePercentage.getSelectedItem().toString().replace("%","")))/100));
					double dblPensionAmtNew =( ((Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100)/(100+IstYrSerTaxPer))*Double.parseDouble(txt189InterestRate.getText().toString()))/100;
					lblpensionamount.setText("Commute "+cmb867CommutePercentage.getSelectedItem().toString()+" of Maturity & 40% of Plan "+iPlan+" ₹"+Math.round((((Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100)/(100+IstYrSerTaxPer))))+" (with gst "+Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString()))+") will convert into Plan Jeevan Akshay VII in year "+(clsFunctions.addYear(dob,iTerm).getYear()+1900)+" & you will get pension of ₹"+Math.round(dblPensionAmtNew)+" Yearly from age "+(iAge+iTerm)+" with pension option annuity for life.");

				}else {
					lblpensionamount.setText("Maturity of Plan " + iPlan + " ₹" + Math.round(TotalMaturity) + " will convert into Plan Jeevan Akshay in year " + (clsFunctions.addYear(dob,iTerm).getYear() + 1900) + " & you will get approx. pension of ₹" + Math.round(dblPensionAmt) + " Yearly from interest rate " + txt189InterestRate.getText().toString() + " from age " + (iAge + iTerm) + " with pension option Return of Purchase Price.");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

}
