/*
 * Computes and shows the premiums, rider amounts, maturity and plan-specific benefits for one
 * quoted plan, lets the user rescale the sum assured to a budget, and saves the quote to the local
 * quotation file. onCreate copies every plan parameter from the launching Intent into fields,
 * opens the two SQLite files and calls prcMaturity, which recomputes all figures from those fields
 * and writes them into the views. The budget, commute, interest-rate and flexi controls change
 * fields, then either call prcMaturity again or rebuild the withdrawal tables held in listE and
 * listN. The add-plan button routes to prcSaveOldPlans or prcSaveNewPlans. Both insert plan, rider
 * and optional extra rows, then close this screen. They read the results and row visibility that
 * prcMaturity left behind, so it must have run first.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.ArrayList;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.drawable.ColorDrawable;
import java.util.Objects;
import java.util.Calendar;
import android.database.Cursor;
import android.view.KeyEvent;

// State of the premium cocktail result screen: plan details, premiums,
// bonuses, returns and the views that display them.
public class CocktailPremiumResult extends Activity {
	/**
	 * Read-write connection to the quotation file, opened by connectDb. PRShinePlans,
	 * PRShinePlansRiders, FlexiBenefit871 and LetterHead are read or written through it. If
	 * opening fails the exception is only printed and the field stays null, so every later query
	 * on it throws.
	 */
	private SQLiteDatabase db;
	/**
	 * Read-only connection to the master file, opened by connectDbMaster. It is handed to the
	 * premium, annuity, mode, sum-assured-limit and medical-test lookups in GeneralClass and
	 * CommonFunctions, and to CorrectSA.
	 */
	private SQLiteDatabase dbMaster;
	/**
	 * Static, so this view, the two lists and both adapters are shared by every instance of the
	 * activity in the process. prcShowWithdrawal rebinds the view each time it builds its dialog.
	 */
	public static ListView existinglistview;
	/**
	 * Projected yearly flexi rows, one per age from the first benefit age up to iMaturityAge.
	 * prcFillFlexibleList, prcFillFlexibleFromDatabase or the add button in prcShowWithdrawal fill
	 * it. prcSaveNewPlans writes each row to FlexiBenefit871 when the flexi check box is ticked.
	 */
	public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
	public static WithdrawalAdapter adapterE;
	public static WithdrawalAdapterN adapterN;
	/**
	 * Ends with a slash so a file name can be appended directly, e.g. DB_PATH + DB_NAME gives
	 * "/data/data/com.obbemex.shinetab/databases/datafile.sqlite".
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	/**
	 * File name joined to DB_PATH in connectDb.
	 */
	private String DB_NAME = "datafile.sqlite";
	/**
	 * File name joined to DB_PATH in connectDbMaster; that file is only ever opened read-only.
	 */
	private String MASTER_DB = "mrtabledb.sqlite";
	/**
	 * Either 0 or 1. onCreate sets it to 1 only when the Gender extra contains "Female" and the
	 * plan number contains 905, 855, 955 or 863. It is passed to every premium call and saved as
	 * the last value of each PRShinePlans row.
	 */
	int OptGender = 0;
	/**
	 * Derived in onCreate from the SAType text. It is 1 for "10% increment". For plans 869 and 866
	 * it is 0 when the text contains "1.25" and 1 otherwise. Every other case gives 0. For plan
	 * 905 it replaces the CI option argument in each premium call.
	 */
	int iSAType = 0;
	final Context context = this;
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	
	/**
	 * Plan number as text from the PlanNo extra; iPlan holds the same value as an int. Many checks
	 * call contains on this text, so they match any plan number that has those digits anywhere
	 * inside it.
	 */
	String Planid;
	int ProposerAge, JointAge, SurvivalOption,
			DeferredPeriod;
	String ULIPFundName, PayMode;
	String Signature = "";
	String dtDOB;
	/**
	 * iQuotId is the quote number to overwrite. When it is 0, the save methods use one more than
	 * the largest stored QuotID for the current plan set.
	 */
	int iAge, iTerm, iPlan, iPPT, iQuotId, iFAB, iChildAge;
	String CName;
	/**
	 * SaveType comes from the Type extra. When it contains "Edit", ticking the flexi check box
	 * first tries the rows already saved in FlexiBenefit871.
	 */
	String strSAType, strUnitParameters, MinstallmentMode, PensionMode,strGender,SaveType;
	/**
	 * Result figures rewritten by each prcMaturity run. A mode premium with no suffix comes
	 * straight from fnCalcPremium. The 1 suffix adds the first-year tax rate, and the 2 suffix
	 * applies the later-year rate. currPremium is the premium for the chosen PayMode with riders
	 * and tax. BasicPremium is the same premium without riders or tax. SerTaxPremium is the tax
	 * part of rounded currPremium.
	 */
	double BasicPremium = 0, currPremium=0, TotalMaturity, YlyPremium = 0,
			HlyPremium = 0, QlyPremium = 0, MlyPremium = 0, SSSPremium = 0,
			SinglePremium = 0, TotalBonus = 0, TotalFAB = 0, SAReturns = 0,
			iBonus, GAReturn = 0, LoyaltyRetun = 0, PremiumReturn = 0,
			UnitValue = 0, IstYrSerTaxPer = 0, IIYrSerTaxPer = 0,
			SerTaxPremium = 0.0, QlyPremium2 = 0, MlyPremium2 = 0,
			SSSPremium2 = 0, DailyPremium = 0;
	/**
	 * RiderPremium is currPremium minus BasicPremium, rounded, taken before tax is added.
	 * TotalMoneyBack comes from fnMoneyBack; the plan 934 option-1 branch sets it back to 0.
	 */
	double RiderPremium = 0, YlyPremium1 = 0, HlyPremium1 = 0, QlyPremium1 = 0,
			MlyPremium1 = 0, SSSPremium1 = 0, SinglePremium1 = 0,
			YlyPremium2 = 0, HlyPremium2 = 0, TotalMoneyBack = 0;
	int curCIROPT = 0;
	/**
	 * Sum assured and rider amounts in rupees. The budget dialog sets curSA, and each rider
	 * already above zero follows it. A rider that came in as zero stays zero, so its row remains
	 * hidden.
	 */
	long curCIRSA, curTermRider, curAccAmt, curSA, curTRSA, curCIAmt,
			 Plan865GIB = 0, Plan865GTB = 0;
	boolean   CDB, FCI,  PWB;
	Button btnIllustration, btnmedicalrequirement, btnplanfeatures,
	btnselectpensionplan, btn865GIBGTB;
	TextView lblPlan, lblName, lblAge, lblSA, lblSAatmat, lbliyrserivetax,
			lbliiyrserivetax, lblSinglePremium, lblYly1, lblYly2, lblHly1,
			lblHly2, lblQly1, lblQly2, lblMly1, lblMly2;
	TextView lblpensionamount, lblPensionY, lblPensionH, lblPensionQ,
			lblPensionM;
	TextView lblSAReturns, lblTotalGA;
	TextView lblTotalBonus, lblTotalLoyalty, lblTotalFAB;
	TextView lblTotalPremiumReturns;
	TextView lblTotalMoneyBack;
	TextView lblTotalMaturity;
	TextView lblTermRiderSA,lblSpecialNote,lblMaturitybtn;
	TextView lblADDBSA, lblAnything, lblMedicalTest, labelofADDBSA, labelofSA;
	TextView lblPlan865GIB, lblPlan865GTB;
	TextView txtAnything;
	TextView lblDaily, lblECSSSS1,  lblECSSSS2, lblDABSA,lblMoneybackText;
	LinearLayout laypension;
	
	
	/**
	 * prcMaturity hides these rows according to plan and payment mode. The save methods test
	 * isShown on the DAB, ADDB and term-rider rows, so a rider is saved only when its row is
	 * actually visible.
	 */
	TableRow   tblrowSingle, tblrowADDBSA, tblrowAnything, tblrowDaily,  tblTotalBonus,
				 tblrowHly, tblrowQly, tblrowMly,  tblrowYly,  tblTotalFAB, tblTotalLoyalty,
			tblTotalGA, tblTotalMaturity,  tblrowECS,  tblrowTermRiderSA, tblrowDABSA,
			 tblTotalMoneyBack, tblTotalGIB, tblTotalGTB, tblTotalPremiumReturns, tblrowMode;
	
	
	TableRow  tblSAReturns, tblrowDeathSA;
	
	/**
	 * The default 100 is replaced by the MaturityAge extra in onCreate. It is the last age of
	 * every flexi projection loop.
	 */
	int iMaturityAge = 100, MInstallmentNo;
	boolean AgeExtra;
	
	double curPremium2;
	/**
	 * prcMaturity sets curNCO only for plans 818, 189, 857, 858, 850 and 828, and it is saved in
	 * the NCO column. For other plans it keeps 0.
	 */
	long curADDBAmt = 0, curNCO = 0;
	View vSumAssured, vFAB, vBonus, vGA, vLoyalty, vPremiumReturns, vGIB,
	vGTB, vDeathSA, vMoneyBack;

	int LARate;

	String strMoneyBack="";
	TextView lblGIBMonthly,lblGIBQuarterly,lblGIBHalfYearly,lblGIBYearly,lblGTBMonthly,
	lblGTBQuarterly,lblGTBHalfYearly,lblGTBYearly,lblDeathSA;
	 LinearLayout layout865GIBGTB,layoutselect189,layout189InterestRate,layout867CommuteOption;
		
	
	/**
	 * Option letter for plan 865 from the 865Option extra. "B" makes the income benefit grow 5% a
	 * year, "C" changes the death amount rule, and prcSaveNewPlans stores it as Extra1 for that
	 * plan.
	 */
	String Plan865Option = "A", dtDOC;
	Spinner cmbOption, cmb867CommutePercentage;

	String clientDOB;

	EditText txtBudgetAmount, txt189InterestRate, txt867CommuteAmount;

	CheckBox chkselect189, chkUseFlexiBenefit871;
	ArrayList<FlexiWithdrawListItem> listN = new ArrayList<FlexiWithdrawListItem>();

	/**
	 * Key into the AnnuityOption table, read from the pensionoption extra. The annuity calls and
	 * the special-note lookups use it, and it is saved as AnnuOpti.
	 */
	int PensionOption = -1;
	/**
	 * Annuity shown and saved as AnnuAmt. The last assignment in a prcMaturity run decides the
	 * stored value.
	 */
	double curAnnuity=0;
	
	View vpensionplan;
	/**
	 * Plan option passed to every premium call and saved as Extra1 for the listed plans. It is
	 * copied from the 853, 870 or 855 extra, or from iSAType for 905, 866 and 869. Any other plan
	 * keeps 0.
	 */
	int PlanSAType = 0, Plan853SAType = 0, Plan855SAType = 0, Plan870SAType = 0;
	/**
	 * Age spinner entries for the withdrawal dialog: "Select Age" first, then each projected age.
	 * Both fill methods rebuild it before the dialog binds it.
	 */
	ArrayList<String> arrayAge = new ArrayList<>();
	ArrayAdapter<String> adapterAge = null;
	/**
	 * Cocktail premium result activity. Reads the incoming plan parameters, binds the result
	 * views, and wires the budget, commute, flexi-benefit and 189 interest-rate controls.
	 */
	//endregion

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cocktailpremiumresult);

		// Asks the input method to hide a keyboard that was shown implicitly, so the result screen
		// opens without it.
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr != null) {
			mgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		//region FindViews
		btnIllustration = (Button) findViewById(R.id.btnOnePageImage);
		// Hidden by default; only plans 870 and 869 make the illustration button visible again
		// below.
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
		strGender = getIntent().getStringExtra("Gender");
		// A missing Gender extra makes contains throw here and stops onCreate. Otherwise "Female"
		// anywhere in the text selects 1.
		if (strGender.contains("Female")) {
			OptGender = 1;
		}
		else {
			OptGender = 0;
		}
		// The four contains checks are joined with the non-short-circuit &, so all of them run.
		// The gender choice survives only for plan numbers containing 905, 855, 955 or 863. Every
		// other plan is priced as 0.
		if(!Planid.contains("905") & !Planid.contains("855") & !Planid.contains("955")& !Planid.contains("863")){
			OptGender=0;
		}
		// Parsing throws NumberFormatException unless PlanNo is a plain integer. Planid and iPlan
		// must describe the same plan, because later checks mix text and numeric tests.
		iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));

		if(iPlan == 870 | iPlan==869){
			btnIllustration.setVisibility(View.VISIBLE);
		}
		// prcMaturity later decides the flexi box visibility again from Plan855SAType: visible for
		// 1 and gone for 0. Only the hidden 857 option check box stays as set here.
		if(iPlan == 871){
			chkUseFlexiBenefit871.setVisibility(View.VISIBLE);
			chkselect189.setVisibility(View.GONE);
		}

		//region GetValues
		CName = getIntent().getStringExtra("ClientName");
		// Term and PPT are read with getIntExtra, so the caller must put them as ints; a missing
		// one becomes 0. Every other numeric value arrives as text and is parsed, and a missing or
		// non-numeric string throws.
		iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
		clientDOB = getIntent().getStringExtra("DOB");
		dtDOC = getIntent().getStringExtra("DOC");
		iTerm = getIntent().getIntExtra("Term", 0);
		iPPT = getIntent().getIntExtra("PPT", 0);
		PayMode = getIntent().getStringExtra("PayMode");

		// Long.parseLong rejects empty and decimal text, so each amount extra must be a whole
		// number of rupees.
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

		// Example: SAType "10% increment" gives 1 for any plan. For plan 869 with text containing
		// "1.25" the result is 0, and with other text it is 1. For plan 905 without the increment
		// text it is 0.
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


		// PlanSAType is chosen by plan number. Plan 853 uses the 853Option extra and 870 uses
		// 870SAType. Plans 855, 861, 955 and 871 share 855SAType, and plans 905, 866 and 869 reuse
		// iSAType.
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
		// These flags are true when the extra text contains "True". A missing extra throws.
		PWB = getIntent().getStringExtra("PWB").contains("True") ? true : false;
		AgeExtra = getIntent().getStringExtra("AgeExtra").contains("True") ? true : false;
		iQuotId = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
		SaveType = getIntent().getStringExtra("Type");
		//endregion

		//region DatabaseLogic
		connectDb();
		// Both connections open here before prcMaturity, which queries dbMaster, and prcSettings,
		// which queries db.
		connectDbMaster();
		// The survival option is handed over before prcMaturity runs. The plan 934 branches there
		// and in the save methods read GeneralClass.SurvivalOption.
		gc.fnSetSBOption(""+SurvivalOption);
		// First computation and display. The check-box and spinner listeners are attached only
		// afterwards, so the setChecked calls made during this run reach no listener. Later runs
		// from the budget dialog do trigger them.
		prcMaturity();
		prcSettings();
		//endregion

		btnIllustration.setOnClickListener(v-> {
			// Plan 869 opens its illustration screen. GARate divides GAReturn by the term and then
			// by 1000: 500000 over 20 years gives 25000, which becomes 25. DeathOption is "1.25"
			// for iSAType 0 and "10" otherwise. CrossText joins the first ReportHeading and Add1
			// values from LetterHead.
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
				i.putExtra("GARate", "" + Math.round((GAReturn / iTerm) / 1000));
				i.putExtra("DeathOption", "" + ((iSAType==0)?"1.25":"10"));
				i.putExtra("Maturity", "" + Math.round(TotalMaturity));
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			} else if (Integer.parseInt(Planid) == 870) {
				// A plan 870 quote with PPT 1 is refused with a toast; only limited-pay quotes
				// open the illustration screen.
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
		// If the static CocktailPlanDetailsOldPlans.instance is set, that screen is finished
		// first, and a failure there is only printed. The plan numbers tested below go through
		// prcSaveOldPlans and every other plan through prcSaveNewPlans. Both catch their own
		// errors and show "Saved Error" toasts.
		btnAddPlan.setOnClickListener(view -> {

		try {
				if (CocktailPlanDetailsOldPlans.instance != null) {
					try {
						CocktailPlanDetailsOldPlans.instance.finish();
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
						// Each contains test matches those digits anywhere in Planid, so this list
						// decides between the two save paths purely by text.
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
		// Returns through goBack, which closes both databases before finishing.
		btnBackHeading.setOnClickListener(view -> goBack());
		Button btnBudget = (Button) findViewById(R.id.btnBudget);

		// Opens the budget dialog each time the button is pressed. cmbOption and txtBudgetAmount
		// are fields that are rebound to the new dialog's views on every open.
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
						// Positions 0, 1 and 2 of the budget spinner stand for premium, maturity
						// and sum assured. The Continue handler below branches on the same
						// positions, and this only changes the prompt text.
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

						// Premium budget. incsa scales curSA by the budget over the premium shown
						// now, read back from the label with the rupee sign removed. With SA
						// 100000, a shown premium of 5000 and a budget of 12000, incsa is 240000,
						// and CorrectSA then fits it to the plan's multiple, minimum and maximum.
						// Single-premium quotes (iPPT 1) read the single-premium label instead.
						// The label must give a nonzero value, since this is long division.
						if (cmbOption.getSelectedItemPosition() == 0) {
							long totalpremium=0,mprem=0,incsa=0;
							// Scale the sum assured towards the budget, at most five passes
							int attempts=0;
							do {
								totalpremium=clsFunctions.cRoundOfftoZero(txtBudgetAmount.getText().toString());
								incsa=(iPPT==1?((curSA*totalpremium )/clsFunctions.cRoundOfftoZero(lblSinglePremium.getText().toString().replace("₹",""))):((curSA*totalpremium )/clsFunctions.cRoundOfftoZero(lblYly1.getText().toString().replace("₹",""))));
								long newSA = CorrectSA(iPlan, incsa);
								curSA = newSA;

								// A DAB amount already above zero follows the new SA. It is capped
								// at 5000000 unless the plan is 933, and at 10000000 for every
								// plan. So SA 7000000 gives 7000000 for plan 933 and 5000000 for
								// any other plan.
								if (curAccAmt > 0) {
									curAccAmt = curSA;
								}
								if (curAccAmt > 5000000 & iPlan != 933) {
									curAccAmt = 5000000;
								}
								if (curAccAmt > 10000000) {
									curAccAmt = 10000000;
								}

								// The ADDB amount follows the same rule as DAB: it tracks the SA
								// only when already above zero, with the same two caps.
								if (curADDBAmt > 0) {
									curADDBAmt = curSA;
								}
								if (curADDBAmt > 5000000 & iPlan != 933) {
									curADDBAmt = 5000000;
								}
								if (curADDBAmt > 10000000) {
									curADDBAmt = 10000000;
								}


								// Term and CI rider amounts follow the SA when they are already
								// above zero, and no cap applies to them.
								if (curTRSA > 0) {
									curTRSA = curSA;
								}
								if (curCIRSA > 0) {
									curCIRSA = curSA;
								}
								// prcMaturity rewrites the premium labels, so mprem is the premium
								// for the new SA. The loop repeats while that premium is still at
								// or below the budget, five passes at most. Each pass rescales
								// from the latest label, so it stops at the first pass whose
								// premium exceeds the budget, and the final premium can end just
								// above it.
								prcMaturity();
								attempts++;
								mprem=(iPPT==1?clsFunctions.cRoundOfftoZero(lblSinglePremium.getText().toString().replace("₹","")):clsFunctions.cRoundOfftoZero(lblYly1.getText().toString().replace("₹","")));
							}while ((iPPT==1 ? mprem <= totalpremium:mprem <= totalpremium) && attempts < 5);
						} else if (cmbOption.getSelectedItemPosition() == 1) {
							// Maturity budget. Same loop as the premium branch, scaling curSA by
							// the target maturity over the shown total maturity. A shown maturity
							// of 400000 with SA 200000 and a target of 600000 gives 300000 before
							// CorrectSA. The maturity label must parse to a nonzero value.
							long totalmaturity=0,mat=0,incsa=0;
							// Scale the sum assured towards the budget, at most five passes
							int attempts=0;
							do {
								totalmaturity=clsFunctions.cRoundOfftoZero(txtBudgetAmount.getText().toString());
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
							// The typed SA is used as entered, without CorrectSA, and the text
							// must be a plain integer for Long.parseLong. The riders then follow
							// it with the same caps, and prcMaturity runs once.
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

							if (curTRSA > 0) {
								curTRSA = curSA;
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

		// Each commute choice recomputes the pension text. An item such as "60%" commutes that
		// share of TotalMaturity, so a maturity of 1000000 gives 600000 commuted. The remaining
		// 400000 is divided by (100 plus the plan 857 first-year rate)/100 and multiplied by the
		// typed interest rate over 100. With a rate of 2 and interest 6 that is about 392157 and a
		// yearly pension of about 23529.
		cmb867CommutePercentage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
						java.util.Date dob=null;
						@SuppressLint("SimpleDateFormat")
						SimpleDateFormat sdfnew= new SimpleDateFormat("dd/MM/yyyy");
						try {
							// The commencement date is parsed as day/month/year after turning '-'
							// into '/'. If parsing fails, dob stays null and is passed on to
							// addYear as is.
							dob = sdfnew.parse(dtDOC.replace("-", "/"));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// This overwrites the shared IstYrSerTaxPer with the plan 857 rate. The
						// next prcMaturity run sets it back from the quoted plan.
						IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);
						layout867CommuteOption.setVisibility(View.VISIBLE);
						// Integer.parseInt needs the item text to be digits once the % sign is
						// removed. The commute amount is written into the text box, and the lines
						// below parse it back.
						txt867CommuteAmount.setText(""+Math.round((TotalMaturity*Integer.parseInt(cmb867CommutePercentage.getSelectedItem().toString().replace("%","")))/100));
						double dblPensionAmt =( ((Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100)/(100+IstYrSerTaxPer))*Double.parseDouble(txt189InterestRate.getText().toString()))/100;
						// Date.getYear counts from 1900, so adding 1900 gives the calendar year of
						// the commencement date plus iTerm years. The pension age shown is iAge +
						// iTerm.
						lblpensionamount.setText("Commute "+cmb867CommutePercentage.getSelectedItem().toString()+" of Maturity & 40% of Plan "+iPlan+" ₹"+Math.round((((Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100)/(100+IstYrSerTaxPer))))+" (with gst "+Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString()))+") will convert into Plan Jeevan Akshay VII in year "+(clsFunctions.addYear(dob,iTerm).getYear()+1900)+" & you will get pension of ₹"+Math.round(dblPensionAmt)+" Yearly from age "+(iAge+iTerm)+" with pension option annuity for life.");

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// The flexi check box fills or clears listE and listN. When it ends up checked with rows,
		// it opens the withdrawal dialog.
		chkUseFlexiBenefit871.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(SaveType.contains("Edit")){
					if (isChecked) {
						// In edit mode the saved rows are tried first. The dialog opens with them
						// only when both saved withdrawals and projection rows exist. Otherwise
						// both lists are cleared and a fresh projection replaces them.
						prcFillFlexibleFromDatabase();
						if (listE.size() > 0 && listN.size() > 0) {
							prcShowWithdrawal(true);
						} else {
							listN.clear();
							listE.clear();
							// curSA is passed as the premium argument; the projection takes 10% of
							// it as each year's benefit.
							prcFillFlexibleList(iAge, iPPT, curSA);
							if (listE.size() > 0) {
								prcShowWithdrawal(false);
							}
						}
					} else {
						// Unchecking empties both lists. prcSaveNewPlans writes flexi rows only
						// while the box is checked.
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
		// The plan 857 option check box shows the pension projection that follows maturity, or
		// hides and clears it when unchecked.
		chkselect189.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if(isChecked){
				java.util.Date dob=null;
				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdfnew= new SimpleDateFormat("dd/MM/yyyy");
				try {
					dob = sdfnew.parse(dtDOC.replace("-", "/"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The age at maturity must be at least 30. For example, iAge 18 with iTerm 10
				// gives 28, which is refused. setChecked(false) fires this listener again with
				// false, which hides the interest-rate layout and clears the pension text.
				if((iAge+iTerm)<30){
					chkselect189.setChecked(false);
					Toast.makeText(getBaseContext(),"Minimum Age should be 30 for plan 857, but it is coming "+(iAge+iTerm)+" after term "+iTerm, Toast.LENGTH_LONG).show();
				}else{
					layout189InterestRate.setVisibility(View.VISIBLE);
					lblpensionamount.setVisibility(View.VISIBLE);
					// This overwrites the shared IstYrSerTaxPer with the plan 857 rate; it is used
					// only in the 867 commute formula below.
					IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);
					if(iPlan==867){
						layout867CommuteOption.setVisibility(View.VISIBLE);
						txt867CommuteAmount.setText(""+Math.round((TotalMaturity*Integer.parseInt(cmb867CommutePercentage.getSelectedItem().toString().replace("%","")))/100));
						double dblPensionAmt =( ((Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100)/(100+IstYrSerTaxPer))*Double.parseDouble(txt189InterestRate.getText().toString()))/100;
						lblpensionamount.setText("Commute "+cmb867CommutePercentage.getSelectedItem().toString()+" of Maturity & 40% of Plan "+iPlan+" ₹"+Math.round((((Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100)/(100+IstYrSerTaxPer))))+" (with gst "+Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString()))+") will convert into Plan Jeevan Akshay VII in year "+(clsFunctions.addYear(dob,iTerm).getYear()+1900)+" & you will get pension of ₹"+Math.round(dblPensionAmt)+" Yearly from age "+(iAge+iTerm)+" with pension option annuity for life.");

					}else {
						// For other plans the whole rounded maturity earns the typed rate:
						// maturity 800000 at 7 gives a yearly pension of 56000. An empty or
						// non-numeric rate box makes parseDouble throw here.
						lblpensionamount.setText("Maturity of Plan " + iPlan + " ₹" + Math.round(TotalMaturity) + " will convert into Plan Jeevan Akshay VII in year " + (clsFunctions.addYear(dob,iTerm).getYear() + 1900) + " & you will get pension of ₹" + Math.round((Math.round(TotalMaturity) * Double.parseDouble(txt189InterestRate.getText().toString())) / 100) + " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
					}
				}
			}else{
				layout189InterestRate.setVisibility(View.GONE);
				lblpensionamount.setVisibility(View.GONE);
				lblpensionamount.setText("");
			}


		});
		// Runs on every edit of the interest rate and rebuilds the same pension text as the
		// commute spinner and the check box.
		txt189InterestRate.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// An empty box is skipped so that parseDouble is not given empty text while the
				// user is clearing the field.
				if (txt189InterestRate.getText().length() < 1) {
					return;
				}
				java.util.Date dob=null;
				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdfnew= new SimpleDateFormat("dd/MM/yyyy");
				try {
					dob = sdfnew.parse(dtDOC.replace("-", "/"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				double dblPensionAmt = (Math.round(TotalMaturity) * Double.parseDouble(txt189InterestRate.getText().toString())) / 100;
				IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);
				// For plan 867 the commute amount is refreshed from the spinner on each keystroke,
				// and the pension uses the part left after commuting, net of the plan 857 rate.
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
    /**
     * Returns the MaxWithdraw of the first listE row whose age text equals xYear, or 0 when no row
     * has that age. The add button treats 0 as "not allowed" and otherwise rejects amounts above
     * this value. Ages are compared as strings, so "60" and "060" do not match.
     */
    private long prcGetMaximumAllowed(String xYear) {
        long vWithdraw=0;
        for(int i=0;i<listE.size();i++) {
            if (Objects.equals(listE.get(i).age, xYear)) {
                vWithdraw=Long.parseLong(listE.get(i).MaxWithdraw);
                break;
            }
        }
        return vWithdraw;
    }

    /**
     * True when listN already holds a withdrawal whose age text equals xAge. The add button uses
     * it to refuse a second entry for the same age.
     */
    private boolean prcGetAge(String xAge) {
        boolean xReturn=false;
        for(int i=0;i<listN.size();i++) {
            if (Objects.equals(listN.get(i).age, xAge)) {
                xReturn = true;
                break;
            }
        }
        return xReturn;
    }

    /**
     * Builds the withdrawal dialog. The projection table shows listE through adapterE, and the
     * withdrawal table shows listN. With xLoad true, listN is bound at once for saved withdrawals;
     * with false the new table stays empty until the first add. Each accepted add rebuilds listN,
     * recomputes every listE row and rebinds both adapters. Submit and Cancel only dismiss, and
     * the lists keep what was added. Any exception while building is only printed.
     */
    private void prcShowWithdrawal(boolean xLoad) {
        //Code for add Flexible Withdrawal
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogwithdrawalutsav);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The dialog cannot be closed with the back key or by touching outside; the back
            // heading, Submit and Cancel close it.
            dialog.setCancelable(false);

            ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
            btnBackHeading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            final CheckBox chkContinueAges = (CheckBox) dialog.findViewById(R.id.chkContinueAges);
            final CheckBox chkIncreasePercent = (CheckBox) dialog.findViewById(R.id.chkIncreasePercent);
            final EditText txtIncreasePercent = (EditText) dialog.findViewById(R.id.txtIncreasePercent);


            final EditText txtAmount = (EditText) dialog.findViewById(R.id.txtAmount);
            final Spinner cmbAge = (Spinner) dialog.findViewById(R.id.cmbAge);
            Button btnAdd = (Button) dialog.findViewById(R.id.btnAdd);

            final ListView newlistview = (ListView) dialog.findViewById(R.id.newlistview);
            existinglistview = (ListView) dialog.findViewById(R.id.existinglistview);

            // The age spinner is bound to the shared arrayAge, so it must already be filled by
            // prcFillFlexibleList or prcFillFlexibleFromDatabase.
            adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAge);
            adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbAge.setAdapter(adapterAge);

            adapterE =  new WithdrawalAdapter(CocktailPremiumResult.this, R.id.listMPlan, listE,"CocktailPremiumResult");
            existinglistview.setAdapter(adapterE);
            // Saved withdrawals are shown only when loading; a new projection starts with the
            // withdrawal table unbound.
            if (xLoad) {
                adapterN = new WithdrawalAdapterN(CocktailPremiumResult.this, R.id.listMPlan, listN,  iAge,  iPPT,  curSA,"CocktailPremiumResult");
                newlistview.setAdapter(adapterN);
            }

            chkIncreasePercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        txtIncreasePercent.setVisibility(View.VISIBLE);
                    } else {
                        txtIncreasePercent.setVisibility(View.INVISIBLE);
                    }
                }});

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long ReturnNonMaturity=0;

                    // Checks run in order and stop at the first failure. An age must be selected,
                    // and the amount must not be empty or "0". The age must have no withdrawal yet
                    // and must not be earlier than the earliest one already listed. The amount
                    // must not exceed that age's MaxWithdraw.
                    if (cmbAge.getSelectedItem().toString().equals("Select Age")) {
                        Toast.makeText(context, "Select Age", Toast.LENGTH_SHORT).show();
                    } else if (txtAmount.getText().toString().trim().equals("") || txtAmount.getText().toString().trim().equals("0")) {
                        Toast.makeText(context, "Enter amount", Toast.LENGTH_SHORT).show();
                    } else if (prcGetAge(cmbAge.getSelectedItem().toString())) {
                        Toast.makeText(context, "Withdraw done for selected age", Toast.LENGTH_SHORT).show();
                    }else if (Long.parseLong(cmbAge.getSelectedItem().toString())<prcGetMinAge()) {
                        Toast.makeText(context, "Withdraw not allowed for selected age", Toast.LENGTH_SHORT).show();
                    } else if (Long.parseLong(txtAmount.getText().toString().trim())>prcGetMaximumAllowed(cmbAge.getSelectedItem().toString())) {
                        if (prcGetMaximumAllowed(cmbAge.getSelectedItem().toString())==0) {
                            Toast.makeText(context, "Withdraw not allowed", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, "Maximum amount " + prcGetMaximumAllowed(cmbAge.getSelectedItem().toString()) + " is allowed for selected age", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // "Continue ages" with existing withdrawals. A row is appended for each
                        // age from the selected one through iMaturityAge, and the existing entries
                        // are kept ahead of them.
                        if (chkContinueAges.isChecked() && listN.size() > 0) {
                            double mPer=0;
                            long vWithdrawAmount = 0;
                            // With the increase box ticked, the percentage grows by the typed step
                            // each year but always applies to the original amount. For 10000 at 5
                            // the rows are 10000, 10500, 11000 and so on, not compounded. An empty
                            // step box makes parseDouble throw.
                            for (int iAgex=Integer.parseInt(cmbAge.getSelectedItem().toString());iAgex<=iMaturityAge;iAgex++) {
                                long maturityWithdrawalnon = Long.parseLong(txtAmount.getText().toString());
                                vWithdrawAmount=(long)(maturityWithdrawalnon+(mPer/100*maturityWithdrawalnon));
                                if (chkIncreasePercent.isChecked()) {
                                    if (mPer == 0) {
                                        mPer = Double.parseDouble(txtIncreasePercent.getText().toString());
                                    } else {
                                        mPer = mPer+Double.parseDouble(txtIncreasePercent.getText().toString());
                                    }
                                }
                                listN.add(new FlexiWithdrawListItem(iAgex + "", vWithdrawAmount + ""));
                            }
                            adapterN = new WithdrawalAdapterN(CocktailPremiumResult.this, R.id.listMPlan, listN,  iAge,  iPPT,  curSA,"CocktailPremiumResult");
                            newlistview.setAdapter(adapterN);
                            listE.clear();
                            int igs=0;
                            long iAgeWithdrawEN=0;

                            // First benefit age. iAge 30 gives 41 for PPT 5, 6 or 7, and 43 for
                            // PPT 10. A PPT below 5 leaves igs at 0, so the rows would start at
                            // age 0.
                            if (iPPT == 5) {
                                igs = iAge + iPPT + 6;
                            } else if (iPPT == 6) {
                                igs = iAge + iPPT + 5;
                            } else if (iPPT == 7) {
                                igs = iAge + iPPT + 4;
                            } else if (iPPT > 7) {
                                igs = iAge + iPPT + 3;
                            }
                            double SBalFund = 0.0;
                            double SAfterMAmt=0;
                            double curSA1 = 0.0;
                            double ltmReturn = 0.0;
                            double ltmFundReturn = 0.0;
                            double lminusWithdraw = 0.0;
                            double MaturityAmt = 0.0;
                            // One listE row per age from the first benefit age through
                            // iMaturityAge, replacing everything that was cleared above.
                            for (int igs1 = igs; igs1 <= iMaturityAge; igs1++) {
                                //For Non Maturity
                                for(int iforReturn=0;iforReturn<adapterN.getCount();iforReturn++){
                                    if (((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).age.equals(igs1+"")) {
                                        ReturnNonMaturity=Long.parseLong(((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).AmountWithdraw);
                                        iAgeWithdrawEN=Long.parseLong(((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).age);
                                        break;
                                    }else{
                                        ReturnNonMaturity=0;
                                    }
                                }

                                // The yearly benefit is 10% of curSA and the balance earns 5.5%.
                                // With SA 1000000 the first year holds 100000 and earns 5500.
                                curSA1 = 0.1 * curSA;
                                double plusMReturn;
                                if (igs1 == igs) {
                                    ltmFundReturn = 0.055 * curSA1;
                                    SBalFund = curSA1;
                                    MaturityAmt = curSA1;
                                    ltmReturn = ltmFundReturn;
                                    plusMReturn = 0;
                                    SAfterMAmt = 0;
                                    lminusWithdraw = 0;
                                } else {
                                    //For Fund Value
                                    plusMReturn = SBalFund + curSA1 + ltmFundReturn;
                                    ltmFundReturn = 0.055 * plusMReturn;
                                    SBalFund = plusMReturn;
                                    // Withdrawal path: this year's benefit plus last year's
                                    // balance after withdrawal and its return, minus this year's
                                    // withdrawal. For example, 100000 + 205500 + 11302.5 =
                                    // 316802.5. A withdrawal of 50000 leaves 266802.5, which earns
                                    // about 14674.
                                    if (iAgeWithdrawEN!=0 & igs1>=iAgeWithdrawEN) {
                                        MaturityAmt = curSA1 + lminusWithdraw + ltmReturn;
                                        lminusWithdraw = MaturityAmt - ReturnNonMaturity;
                                        ltmReturn = 0.055 * lminusWithdraw;
                                        SAfterMAmt = 0.75 * MaturityAmt;
                                    }else {
                                        //For Maturity Amount
                                        MaturityAmt = curSA1 + MaturityAmt + ltmReturn;
                                        SAfterMAmt= 0.75 * MaturityAmt;
                                        lminusWithdraw = MaturityAmt;
                                        ltmReturn = 0.055 * MaturityAmt;
                                    }
                                }

                                // Values are rounded only when the row is stored; the running
                                // totals stay unrounded between years.
                                listE.add(new FlexiReturnListItem(igs1 + "", Math.round(curSA1) + "", Math.round(ltmReturn) + "",Math.round(plusMReturn)+"",Math.round(SAfterMAmt)+"",
                                        ReturnNonMaturity + "",Math.round(lminusWithdraw)+"",Math.round(SAfterMAmt)+"",Math.round(MaturityAmt)+""));
                                }
                            adapterE = new WithdrawalAdapter(CocktailPremiumResult.this, R.id.listMPlan, listE,"CocktailPremiumResult");
                            existinglistview.setAdapter(adapterE);
                        } else if (chkContinueAges.isChecked()) {
                            double mPer=0;
                            long vWithdrawAmount = 0;
                            listN.clear();
                            for (int iAgex=Integer.parseInt(cmbAge.getSelectedItem().toString());iAgex<=iMaturityAge;iAgex++) {
                                long maturityWithdrawalnon = Long.parseLong(txtAmount.getText().toString());
                                vWithdrawAmount=(long)(maturityWithdrawalnon+(mPer/100*maturityWithdrawalnon));
                                if (chkIncreasePercent.isChecked()) {
                                    if (mPer == 0) {
                                        mPer = Double.parseDouble(txtIncreasePercent.getText().toString());
                                    } else {
                                        mPer = mPer+Double.parseDouble(txtIncreasePercent.getText().toString());
                                    }
                                }

                                listN.add(new FlexiWithdrawListItem(iAgex + "", vWithdrawAmount + ""));
                            }
                            adapterN = new WithdrawalAdapterN(CocktailPremiumResult.this, R.id.listMPlan, listN, iAge, iPPT, curSA,"CocktailPremiumResult");
                            newlistview.setAdapter(adapterN);
                            listE.clear();
                            int igs=0;
                            if (iPPT == 5) {
                                igs = iAge + iPPT + 6;
                            } else if (iPPT == 6) {
                                igs = iAge + iPPT + 5;
                            } else if (iPPT == 7) {
                                igs = iAge + iPPT + 4;
                            } else if (iPPT > 7) {
                                igs = iAge + iPPT + 3;
                            }
                            double SBalFund = 0.0;
                            double SAfterMAmt=0;
                            double curSA1 = 0.0;
                            double ltmReturn = 0.0;
                            double ltmFundReturn = 0.0;
                            double lminusWithdraw = 0.0;
                            double MaturityAmt = 0.0;
                            // the yearly increase restarts from zero for the fund projection
                            mPer = 0;
                            vWithdrawAmount = 0;
                            for (int igs1 = igs; igs1 <= iMaturityAge; igs1++) {
                                curSA1 = 0.1 * curSA;
                                double plusMReturn;
                                if (igs1 == igs) {
                                    ltmReturn = 0.055 * curSA1;
                                    ltmFundReturn = ltmReturn;
                                    MaturityAmt = curSA1;
                                    SBalFund = curSA1;
                                    plusMReturn = 0;
                                    SAfterMAmt = 0;
                                    lminusWithdraw = 0;
                                } else {
                                    //For Fund Value
                                    SBalFund = SBalFund + curSA1 + ltmFundReturn;
                                    ltmFundReturn = 0.055 * SBalFund;
                                    // From the selected age on, each year's withdrawal is the
                                    // typed amount raised by the running percentage. It is capped
                                    // at 75% of that year's total: a total of 205500 allows at
                                    // most 154125, so a request of 200000 becomes 154125.
                                    if (igs1 >= Long.parseLong(cmbAge.getSelectedItem().toString())) {
                                        //For Maturity Amount
                                        MaturityAmt = curSA1 + lminusWithdraw + ltmReturn;
                                        SAfterMAmt = 0.75 * MaturityAmt;
                                        vWithdrawAmount = Math.round(Double.parseDouble(txtAmount.getText().toString()));
                                        vWithdrawAmount = (long)(vWithdrawAmount+(mPer/100*vWithdrawAmount));
                                        if (vWithdrawAmount>Math.round(SAfterMAmt)){
                                            vWithdrawAmount=Math.round(SAfterMAmt);
                                        }
                                        lminusWithdraw = MaturityAmt - vWithdrawAmount;
                                        ltmReturn = 0.055 * lminusWithdraw;
                                        // The percentage is raised only after the amount has been
                                        // used, so the first withdrawal year uses the plain typed
                                        // amount.
                                        if (chkIncreasePercent.isChecked()) {
                                            if (mPer == 0) {
                                                mPer = Double.parseDouble(txtIncreasePercent.getText().toString());
                                            } else {
                                                mPer = mPer+Double.parseDouble(txtIncreasePercent.getText().toString());
                                            }
                                        }
                                    }else{
                                        MaturityAmt = MaturityAmt + curSA1 + ltmReturn;
                                        ltmReturn = 0.055 * MaturityAmt;
                                        lminusWithdraw = MaturityAmt;
                                        SAfterMAmt= 0.75 * MaturityAmt;
                                    }
                                    plusMReturn = SBalFund;
                                }

                                listE.add(new FlexiReturnListItem(igs1 + "", Math.round(curSA1) + "", Math.round(ltmReturn) + "",Math.round(plusMReturn)+"",Math.round(SAfterMAmt)+"",
                                        igs1 >= Long.parseLong(cmbAge.getSelectedItem().toString())?vWithdrawAmount+"":0+"",Math.round(lminusWithdraw)+"",Math.round(SAfterMAmt)+"",Math.round(MaturityAmt)+""));
                            }
                            adapterE = new WithdrawalAdapter(CocktailPremiumResult.this, R.id.listMPlan, listE,"CocktailPremiumResult");
                            existinglistview.setAdapter(adapterE);
                        } else {
                            // Single-age add. Existing entries are copied into new items before
                            // the selected age and amount are appended, and the whole projection
                            // is then recomputed with the full list.
                            ArrayList<FlexiWithdrawListItem> arr = new ArrayList<>(listN);
                            listN.clear();
                            for (int i = 0; i < arr.size(); i++) {
                                listN.add(new FlexiWithdrawListItem("" + arr.get(i).age, "" + arr.get(i).AmountWithdraw));
                            }
                            // The amount is stored as the typed text. The max-allowed check above
                            // has already confirmed that it parses as a long.
                            listN.add(new FlexiWithdrawListItem(cmbAge.getSelectedItem().toString() + "", "" + txtAmount.getText().toString()));
                            adapterN = new WithdrawalAdapterN(CocktailPremiumResult.this, R.id.listMPlan, listN, iAge, iPPT, curSA,"CocktailPremiumResult");
                            newlistview.setAdapter(adapterN);
                            listE.clear();
                            int igs=0;
                            long iAgeWithdrawEN=0;
                            if (iPPT == 5) {
                                igs = iAge + iPPT + 6;
                            } else if (iPPT == 6) {
                                igs = iAge + iPPT + 5;
                            } else if (iPPT == 7) {
                                igs = iAge + iPPT + 4;
                            } else if (iPPT > 7) {
                                igs = iAge + iPPT + 3;
                            }
                            double SBalFund = 0.0;
                            double SAfterMAmt=0;
                            double curSA1 = 0.0;
                            double ltmReturn = 0.0;
                            double ltmFundReturn = 0.0;
                            double lminusWithdraw = 0.0;
                            double MaturityAmt = 0.0;
                            for (int igs1 = igs; igs1 <= iMaturityAge; igs1++) {
                                //For Non Maturity
                                for(int iforReturn=0;iforReturn<adapterN.getCount();iforReturn++){
                                    if (((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).age.equals(igs1+"")) {
                                        ReturnNonMaturity=Long.parseLong(((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).AmountWithdraw);
                                        iAgeWithdrawEN=Long.parseLong(((FlexiWithdrawListItem) adapterN.getItem(iforReturn)).age);
                                        break;
                                    }else{
                                        ReturnNonMaturity=0;
                                    }
                                }

                                curSA1 = 0.1 * curSA;
                                double plusMReturn;
                                if (igs1 == igs) {
                                    ltmFundReturn = 0.055 * curSA1;
                                    ltmReturn = ltmFundReturn;
                                    MaturityAmt = curSA1;
                                    SBalFund = curSA1;
                                    plusMReturn = 0;
                                    SAfterMAmt = 0;
                                    lminusWithdraw = 0;
                                } else {
                                    //For Fund Value
                                    SBalFund = SBalFund + curSA1 + ltmFundReturn;
                                    ltmFundReturn = 0.055 * SBalFund;
                                    // Same rule as the continue-ages branch: once the last matched
                                    // withdrawal age is reached, each year subtracts that year's
                                    // listed withdrawal, and 0 applies where none is listed.
                                    if (iAgeWithdrawEN!=0 & igs1>=iAgeWithdrawEN) {
                                        MaturityAmt = curSA1 + lminusWithdraw + ltmReturn;
                                        lminusWithdraw = MaturityAmt - ReturnNonMaturity;
                                        ltmReturn = 0.055 * lminusWithdraw;
                                        SAfterMAmt = 0.75 * MaturityAmt;
                                    }else {
                                    //For Maturity Amount
                                        lminusWithdraw = curSA1 + MaturityAmt + ltmReturn;
                                        SAfterMAmt= 0.75 * lminusWithdraw;
                                        ltmReturn = 0.055 * lminusWithdraw;
                                        MaturityAmt = lminusWithdraw;
                                    }
                                    plusMReturn = SBalFund;
                                }

                                listE.add(new FlexiReturnListItem(igs1 + "", Math.round(curSA1) + "", Math.round(ltmReturn) + "",Math.round(plusMReturn)+"",Math.round(SAfterMAmt)+"",
                                        ReturnNonMaturity + "",Math.round(lminusWithdraw)+"",Math.round(SAfterMAmt)+"",Math.round(MaturityAmt)+""));
                            }
                            adapterE = new WithdrawalAdapter(CocktailPremiumResult.this, R.id.listMPlan, listE,"CocktailPremiumResult");
                            existinglistview.setAdapter(adapterE);
                        }
                    }
                }
            });

            // The lists are already updated by each add, so Submit only closes the dialog.
            Button btnShinePlansRPTOptionSubmit = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
            btnShinePlansRPTOptionSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button btnShinePlansRPTOptionCancel = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
            btnShinePlansRPTOptionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Saves the quote for the older plan list by building SQL text with the values concatenated
     * in. It re-reads the basic extras, reorders the dates, records the proposer and removes the
     * rows for iQuotId. It then inserts the plan row, one row per visible rider plus the CI rider,
     * and a plan 857 row when that option is ticked. Finally it opens CocktailPlanDetailsOldPlans
     * and finishes. Any exception shows a "Saved Error" toast; statements already executed stay,
     * as no transaction is opened.
     */
    private void prcSaveOldPlans() {
        try {

            // The basic values are read again from the Intent, so budget changes to curSA are
            // kept, while plan, age, term and mode revert to what the caller passed.
            Planid = getIntent().getStringExtra("PlanNo");

            iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));

            CName = getIntent().getStringExtra("ClientName");
            iAge = Integer.parseInt(getIntent().getStringExtra("Age"));

            iTerm = getIntent().getIntExtra("Term", 0);
            iPPT = getIntent().getIntExtra("PPT", 0);
            PayMode = getIntent().getStringExtra("PayMode");

            // Today's date supplies the month and day for the estimated proposer birth date and
            // the start date of any plan 857 row.
            Calendar objC = Calendar.getInstance();

            int CY = objC.get(Calendar.YEAR);
            int MM = objC.get(Calendar.MONTH)+1;
            int DD = objC.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat objSDF = new SimpleDateFormat("MM/dd/yyyy");
            Date dtP;

            // dates arrive as dd-MM-yyyy
            String[] arrSD = dtDOC.split("-");
            // Swapping the first two parts gives the MM/dd/yyyy order that objSDF parses, so
            // "a-b-c" becomes "b/a/c". dtDOC keeps this new form afterwards.
            dtDOC = arrSD[1] + "/" + arrSD[0] + "/" + arrSD[2];

            dtP = objSDF.parse(dtDOC);

            arrSD = clientDOB.split("-");

            Date dtClientDOB = objSDF.parse(arrSD[1] + "/" + arrSD[0] + "/" + arrSD[2]);

            String strMaturity = "";

            // The proposer birth date is estimated as today's month and day in the year CY minus
            // ProposerAge.
            strMaturity = String.valueOf(CY - ProposerAge) + "/" + String.valueOf(MM) + "/" + String.valueOf(DD);

            Date dtPropODB = new Date(strMaturity);

            // text values with quotes escaped for the SQL text
            String sqlCName = CName == null ? null : CName.replace("'", "''");
            String sqlPayMode = PayMode == null ? null : PayMode.replace("'", "''");
            String sqlMinstallmentMode = MinstallmentMode == null ? null : MinstallmentMode.replace("'", "''");
            String sqlPensionMode = PensionMode == null ? null : PensionMode.replace("'", "''");

            /********************** Add in Proposer Table *****************/
            clsFunctions.fnAddProposer(db, CName, dtClientDOB, dtP, "Plan Mix", OptGender);

            // The new quote number is one more than the largest QuotID under the current
            // CocktailPlanOption.iPrimeKey, or 1 when none exists and the query yields 0. An edit
            // keeps iQuotId instead.
            double tPR = clsFunctions.GETSINGLEDbl(db, "Select max(QuotID) From PRShinePlans Where ShinePlan_Primekey="+CocktailPlanOption.iPrimeKey);
            int iTPR  = (int)tPR;

            iTPR = iTPR + 1;

            // When editing, iQuotId is reused, so the deletes below clear the old plan, rider and
            // flexi rows before the same number is inserted again.
            if (iQuotId > 0)
            {
                iTPR = iQuotId;
            }

            // These deletes target iQuotId, not iTPR. A new quote with iQuotId 0 therefore deletes
            // only rows stored under QuotID 0.
            db.execSQL("Delete From PRShinePlans Where ShinePlan_Primekey="+CocktailPlanOption.iPrimeKey+" And QuotID="+iQuotId);
            db.execSQL("Delete From PRShinePlansRiders Where ShinePlanMaster_Primekey="+CocktailPlanOption.iPrimeKey+" And ShinePlanDetail_Primekey="+iQuotId);

            db.execSQL("Delete From FlexiBenefit871 Where ShinePlan_Primekey="+CocktailPlanOption.iPrimeKey+" And QuotID_PrimeKey="+iQuotId);

            // The column and value lists must stay in step by position. SertaxRate is 0 and
            // SertaxRateAmt gets SerTaxPremium. TotalPremium and RiderAllTotal both receive
            // rounded currPremium, and AnnuComm takes the DeferredPeriod extra.
            String SQL = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode," +
                    "SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal," +
                    "PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle," +
                    "MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,AnnuComm,Proposer,PropDOB,Maturity," +
                    "MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) " +
                    "Values(" + CocktailPlanOption.iPrimeKey + "," + iTPR + ",'" + clsFunctions.fnDatetoString(dtP) + "'," + Planid + "," +
                    iTerm + "," + iPPT + ",'" + sqlPayMode + "'," + curSA + "," + Math.round(BasicPremium) + "," +
                    "0," + SerTaxPremium + "," + Math.round(currPremium) + "," + RiderPremium + "," + Math.round(currPremium) + "," +
                    Math.round(YlyPremium1) + "," + Math.round(HlyPremium1) + "," + Math.round(QlyPremium1) + "," + Math.round(MlyPremium1) + "," +
                    SSSPremium1 + "," + Math.round(SinglePremium1) + "," + MInstallmentNo + ",'" + sqlMinstallmentMode + "'," + clsFunctions.addYear(dtP, iTerm).getYear() + "," +
                    PensionOption + ",'" + sqlPensionMode + "'," + Math.round(curNCO) + "," + Math.round(curAnnuity) + "," + Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"));

            // Maturity receives TotalMaturity and MatuAge receives iAge + iTerm. LoyaltyOption
            // stores LARate as text, and isRequired stores AgeExtra as 1 or 0.
            SQL = SQL + ",'" + sqlCName + "','" + clsFunctions.fnDatetoString(dtPropODB) + "',"+TotalMaturity+","+(iAge + iTerm)+","+iBonus+","+iFAB+",'"+LARate+"',"+(AgeExtra ? 1 : 0)+",";

            SQL = SQL +"'"+sqlCName+"','"+iAge+"','"+clsFunctions.fnDatetoString(dtClientDOB)+"',";
            // Extra1 holds the plan-specific option. Plan 934 takes GeneralClass.SurvivalOption,
            // 858 takes the JointAge extra, the listed plans take PlanSAType, and all others take
            // 0. Extra2 holds OptGender.
            SQL = SQL+"'"+(Planid.contains("934") ? GeneralClass.SurvivalOption : Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861") | Planid.contains("870")  | Planid.contains("871") ? PlanSAType : 0 )+"',"+OptGender+")";

            // The row is written here. Any later failure in the rider or 857 steps leaves this row
            // saved.
            db.execSQL(SQL);

            double DABPremium = 0;

            // A rider is saved only when prcMaturity left its row visible on screen. isShown also
            // requires every parent to be visible.
            if(tblrowDABSA.isShown())
            {
                // The label text is "₹" followed by the amount, so stripping the sign leaves
                // digits. The value must fit in an int.
                int iRiderSA = Integer.parseInt(lblDABSA.getText().toString().replace("₹", ""));
                DABPremium = gc.fnGetDAB(iPlan, curSA, curAccAmt, iTerm, iPPT, iAge);

                SQL = "Insert into PRShinePlansRiders Values(" + CocktailPlanOption.iPrimeKey + "," + iTPR + ",6," + iRiderSA + "," + iTerm + "," + iPPT + "," + DABPremium +",'')";
                db.execSQL(SQL);
            }

            double ADDBPremium = 0;

            if(tblrowADDBSA.isShown())
            {
                int iRiderSA = Integer.parseInt(lblADDBSA.getText().toString().replace("₹",""));
                ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDBAmt, iTerm, iPPT, iAge);

                SQL = "Insert into PRShinePlansRiders Values(" + CocktailPlanOption.iPrimeKey+ "," + iTPR + ",1," + iRiderSA + "," + iTerm + "," + iPPT + "," + ADDBPremium +",'')";
                db.execSQL(SQL);
            }

            double dblTermRiderPremium =0;

            if(tblrowTermRiderSA.isShown())
            {
                int iRiderSA = Integer.parseInt(lblTermRiderSA.getText().toString().replace("₹",""));

                dblTermRiderPremium = clsFunctions.fnTermRider(dbMaster,PayMode,iPlan,iTerm,iAge,iPPT, iRiderSA);

                SQL = "Insert into PRShinePlansRiders Values("+ CocktailPlanOption.iPrimeKey +","+iTPR+",2,"+iRiderSA+","+iTerm+","+iPPT+","+dblTermRiderPremium+",'')";
                db.execSQL(SQL);
            }

            // The CI rider is saved by amount, not by row visibility, because it has no row on
            // this screen.
            if(curCIRSA > 0)
            {
                double CIRPremium = gc.fnCIRider(dbMaster, iAge, iPlan, iTerm, iPPT, curSA, 1000, PayMode, curCIROPT);
                SQL = "Insert into PRShinePlansRiders Values ("+ CocktailPlanOption.iPrimeKey +","+iTPR+",4,"+curCIRSA+","+iTerm+","+iPPT+","+CIRPremium+",'')";
                db.execSQL(SQL);
            }


            // The extra plan 857 row gets QuotID iTPR + 1 and a start date iTerm years from today.
            // It always uses single pay 'P', term 0 and PPT 1.
            if(chkselect189.isChecked())
            {
                Date d189Date = new Date((CY+iTerm) + "/" + MM + "/" + DD);
                IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);
                double iMaturity;

                long lCommuteAmount = 0;

                // For plan 867 the commute amount is recomputed from the spinner at save time, and
                // the remaining maturity becomes the sum assured, basic and total premium of the
                // 857 row.
                if(iPlan == 867)
                {
                    layout867CommuteOption.setVisibility(View.VISIBLE);

                    txt867CommuteAmount.setText("" + Math.round((TotalMaturity * Integer.parseInt(cmb867CommutePercentage.getSelectedItem().toString().replace("%", ""))) / 100));

                    // maturity left after the commuted amount
                    iMaturity = Math.round(TotalMaturity - Long.parseLong(txt867CommuteAmount.getText().toString()));
                    // Example: a remaining maturity of 400000 at a typed interest of 6 stores an
                    // annuity of 24000.
                    double dblInterest = (((iMaturity) * Double.parseDouble(txt189InterestRate.getText().toString())) / 100);

                    SQL = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode," +
                            "SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal," +
                            "PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle," +
                            "MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity," +
                            "MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) " +
                            "Values(" + CocktailPlanOption.iPrimeKey + "," + (iTPR + 1) + ",'" + clsFunctions.fnDatetoString(d189Date) + "',857,0,1,'P',";

                    SQL = SQL + Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) + ","+Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString()))+",0,0," + Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) + ",0," + Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) + ",0,0,0,0,0,";
                    SQL = SQL + Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) + ",0,'Y'," + (clsFunctions.addYear(dtP, iTerm).getYear()) + ",149,'Yearly',"+
                            Math.round(TotalMaturity-Math.round(Long.parseLong(txt867CommuteAmount.getText().toString())))+","+Math.round(dblInterest)+"";

                    SQL = SQL + ",'" + sqlCName + "','" + clsFunctions.fnDatetoString(dtClientDOB) + "',0,"+(iAge + iTerm)+",0,0,'',1,";

                    SQL = SQL +"'"+sqlCName+"','"+(iAge + iTerm)+"','"+clsFunctions.fnDatetoString(dtClientDOB)+"',";
                    SQL = SQL+"'"+(Planid.contains("934") ? GeneralClass.SurvivalOption : Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861") | Planid.contains("870")   | Planid.contains("871") ? PlanSAType : 0 )+"',"+OptGender+")";

                    db.execSQL(SQL);
                }
                else
                {
                    // maturity net of first-year service tax
                    lCommuteAmount = (long)((((long)TotalMaturity) * 100) / (100 + IstYrSerTaxPer));
                    iMaturity = Math.round(TotalMaturity);
                    // Example: maturity 1000000 with a rate of 2 gives lCommuteAmount 100000000 /
                    // 102 = 980392, stored as sum assured and basic premium. The annuity uses the
                    // whole rounded maturity, so at 6 it is 60000.
                    double dblInterest = (((iMaturity) * Double.parseDouble(txt189InterestRate.getText().toString())) / 100);

                    SQL = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode," +
                            "SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal," +
                            "PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle," +
                            "MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity," +
                            "MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) " +
                            "Values(" + CocktailPlanOption.iPrimeKey + "," + (iTPR + 1) + ",'" + clsFunctions.fnDatetoString(d189Date) + "',857,0,1,'P',";

                    // SertaxRateAmt here is the maturity minus its tax-free part, which makes it
                    // the tax portion, 19608 in the example above.
                    SQL = SQL + Math.round(lCommuteAmount) + ","+Math.round(lCommuteAmount)+",0," + (TotalMaturity-lCommuteAmount) + ","+TotalMaturity+",0," +
                            TotalMaturity+",0,0,0,0,0,"+TotalMaturity+",0,'Y'," + (clsFunctions.addYear(dtP, iTerm).getYear()) + ",149,'Yearly',"+
                            Math.round(lCommuteAmount)+","+Math.round(dblInterest)+"";

                    SQL = SQL + ",'" + sqlCName + "','" + clsFunctions.fnDatetoString(dtClientDOB) + "',0,"+(iAge + iTerm)+",0,0,'',1,";

                    SQL = SQL +"'"+sqlCName+"','"+(iAge + iTerm)+"','"+clsFunctions.fnDatetoString(dtClientDOB)+"',";
                    SQL = SQL+"'"+(Planid.contains("934") ? GeneralClass.SurvivalOption : Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861") | Planid.contains("870")   | Planid.contains("871") ? PlanSAType : 0 )+"',"+OptGender+")";

                    db.execSQL(SQL);
                }



            }


            // The client details are handed to CommonFunctions before the next screen opens.
            clsFunctions.fnSetClientName(CName);
            clsFunctions.fnSetClientAge("" + iAge);
            clsFunctions.fnSetClientDOB(clientDOB);

            Intent intent = null;

            if(Planid.contains("814") | Planid.contains("815")| Planid.contains("816")| Planid.contains("817")| Planid.contains("818")| Planid.contains("820")| Planid.contains("821")| Planid.contains("822")| Planid.contains("823")| Planid.contains("827")| Planid.contains("830")| Planid.contains("832")| Planid.contains("833")| Planid.contains("834")| Planid.contains("836")| Planid.contains("837")| Planid.contains("838")| Planid.contains("841")| Planid.contains("843")| Planid.contains("844")| Planid.contains("845")| Planid.contains("846")| Planid.contains("847")| Planid.contains("848")| Planid.contains("853"))
            {
                intent = new Intent(CocktailPremiumResult.this, CocktailPlanDetailsOldPlans.class);
            }
            else {
                intent = new Intent(CocktailPremiumResult.this, CocktailPlanDetailsOldPlans.class);
            }

            // The Action extra "Close" goes to CocktailPlanDetailsOldPlans, and finish removes
            // this screen so that back does not return to it.
            intent.putExtra("Action","Close");
            startActivity(intent);
            finish();

        }
        catch (Exception e)
        {
            Toast.makeText(context, "Saved Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Saves the quote for plans outside the older list. It normalises both dates and recomputes
     * iAge from them, then replaces the rows for iQuotId. It inserts the plan row with PayMode and
     * the client name bound as arguments, one row per visible rider plus the CI rider, and an
     * optional plan 857 row. When the flexi box is ticked it adds one FlexiBenefit871 row per
     * listE entry. It ends like prcSaveOldPlans, and any exception shows a "Saved Error" toast.
     */
    private void prcSaveNewPlans() {
		
		SimpleDateFormat sdf;
		Date doc, dob, SecondDate;
		String[] splitdate, splitdate2;
		int year, month, day;	
		
		try {
			
			// Read the plan parameters passed by the caller
			
			Planid = getIntent().getStringExtra("PlanNo");
			
			iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));
			
			CName = getIntent().getStringExtra("ClientName");
			
			iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
			
			iTerm = getIntent().getIntExtra("Term", 0);
			iPPT = getIntent().getIntExtra("PPT", 0);
			PayMode = getIntent().getStringExtra("PayMode");
	        
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
		    month = calendar.get(Calendar.MONTH) + 1;
		    day = calendar.get(Calendar.DAY_OF_MONTH);
		    
	        sdf = new SimpleDateFormat("MM/dd/yyyy");
	        
	        try {
	        	
	            // Either separator is accepted by turning '/' into '-' before splitting. Both
	            // "a/b/c" and "a-b-c" become "b/a/c" for the MM/dd/yyyy parser.
	            if (dtDOC.contains("/")) {
	                dtDOC = dtDOC.replace("/","-");
	            }
	            
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	        
	        // Dates arrive as dd-MM-yyyy and are parsed as MM/dd/yyyy
	        splitdate2 = dtDOC.split("-");
	        
	        dtDOC = splitdate2[1] + "/" + splitdate2[0] + "/" + splitdate2[2];
	        
	        doc = sdf.parse(dtDOC);
	        
	        try {
	        	
	            if (clientDOB.contains("/")) {
	                clientDOB = clientDOB.replace("/","-");
	            }
	            
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	        
	        // The birth date gets the same treatment: separators normalised to '-', then the day
	        // and month swapped for parsing.
	        splitdate = clientDOB.split("-");
	        
	        dtDOB = splitdate[1] + "/" + splitdate[0] + "/" + splitdate[2];
	        
	        dob = sdf.parse(dtDOB);
	        
	        // The proposer birth date is estimated from today's month and day, ProposerAge years
	        // back.
	        Date proposerDob = new Date(year - ProposerAge + "/" + month + "/" + day);
      	 	
	        clsFunctions.fnAddProposer(db, CName, dob, doc, "Plan Mix", OptGender);
	        
	        // One more than the largest stored QuotID for this plan set, replaced by iQuotId when
	        // editing.
	        int insdetailNo = (int)clsFunctions.GETSINGLEDbl(db, "Select max(QuotID) From PRShinePlans Where ShinePlan_Primekey=" + CocktailPlanOption.iPrimeKey);
	        
	        insdetailNo = insdetailNo + 1;
	        
	        if (iQuotId > 0) insdetailNo = iQuotId;
	        
	        // iAge is recomputed from the birth and commencement dates, arranged as year-month-day
	        // for java.sql.Date.valueOf. The saved ages, the maturity age and the rider premiums
	        // below all use this value rather than the Age extra.
	        iAge = clsFunctions.fn2DateBetweenAge(dbMaster, java.sql.Date.valueOf(splitdate[2] + "-" + splitdate[1] + "-" + splitdate[0]), java.sql.Date.valueOf(Integer.parseInt(splitdate2[2].trim()) + "-" + Integer.parseInt(splitdate2[1].trim()) + "-" + Integer.parseInt(splitdate2[0].trim())), Planid, iTerm);
	        
	        // These deletes clear the earlier plan, rider and flexi rows stored under iQuotId, so
	        // the inserts below replace an edited quote.
	        db.execSQL("Delete From PRShinePlans Where ShinePlan_Primekey=" + CocktailPlanOption.iPrimeKey + " And QuotID=" + iQuotId );
	        db.execSQL("Delete From PRShinePlansRiders Where ShinePlanMaster_Primekey=" + CocktailPlanOption.iPrimeKey + " And ShinePlanDetail_Primekey=" + iQuotId );
	        
	        // Deleting Old FlexiBenefit 871	        
	        db.execSQL("Delete From FlexiBenefit871 Where ShinePlan_Primekey=" + CocktailPlanOption.iPrimeKey + " And QuotID_PrimeKey=" + iQuotId );
	        
	        // The three ? marks are PayMode, Proposer and LifeAssuredName, in that order. For plan
	        // 865 the sum assured is taken from the SA label, which prcMaturity set to the
	        // maturity sum assured. Premium2 stores iMaturityAge for plans 945 and 871 and 0 for
	        // all others.
	        String sq1 = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,Premium2,PremiumYly,"
	                + "PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,AnnuComm,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,"
	                + "LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2,UnitParameters,FundType) "
	                + "Values(" + CocktailPlanOption.iPrimeKey + "," + insdetailNo + ",'" + clsFunctions.fnDatetoString(doc) + "'," + Planid + "," + iTerm + "," + iPPT + ",?," + (Planid.equals("865") ? lblSA.getText().toString().replace("₹", "") : curSA) + "," + (Math.round(BasicPremium)) + ",0," + SerTaxPremium + "," + (Math.round(currPremium))
	                + "," + RiderPremium + "," + (Math.round(currPremium)) + "," + (Planid.equals("945")|Planid.equals("871") ? iMaturityAge : 0) + "," + (Math.round(YlyPremium1)) + "," + (Math.round(HlyPremium1)) + "," + (Math.round(QlyPremium1)) + "," + (Math.round(MlyPremium1)) + "," + SSSPremium1 + "," + (Math.round(SinglePremium1)) + ","
	                + MInstallmentNo + ",'" + MinstallmentMode + "'," + clsFunctions.addYear(doc, iTerm).getYear() + "," + PensionOption + ",'" + PensionMode + "'," + (Math.round(curNCO))
	                + "," + (Math.round(curAnnuity)) + "," + Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"));
	        
	        // The client name is bound as an argument (Proposer and LifeAssuredName)
	        sq1 = sq1 + ",?,'" + clsFunctions.fnDatetoString(proposerDob) + "',"+ TotalMaturity +"," + (iAge + iTerm) + ","+ iBonus + "," + iFAB + ",'" + LARate+ "'," + (AgeExtra ? "1" : "0") + ",?,'" + iAge + "','" + clsFunctions.fnDatetoString(dob) + "','" + (Planid.contains("934") ? GeneralClass.SurvivalOption : (Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861") | Planid.contains("866") | Planid.contains("869") | Planid.contains("870") | Planid.contains("871") ? PlanSAType : (Planid.contains("865") ? Plan865Option : "0"))))+ "'," + OptGender + ",'" + strUnitParameters + "','" + ULIPFundName + "'";
	        
	        sq1 = sq1 + ")";
	        
	        // The bind array must follow the order of the ? marks in the text: PayMode, then the
	        // client name twice.
	        db.execSQL(sq1, new Object[] { PayMode, CName, CName });
	        
	        // Rider rows: 6 = DAB, 1 = ADDB, 2 = term rider, 4 = critical illness
	        if(tblrowDABSA.isShown()) {
                
                // trim is needed because plan 865 writes its labels as "₹ " with a space.
                int rsrsar = Integer.parseInt(lblDABSA.getText().toString().replace("₹", "").trim());
                
                // For plan 865 the DAB amount passed is the SA label value rather than curAccAmt.
                double mdab = gc.fnGetDAB(iPlan, curSA, Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("₹", "").trim()) : curAccAmt, iTerm, iPPT, iAge);
                
                sq1 = "Insert into PRShinePlansRiders Values(" + CocktailPlanOption.iPrimeKey + "," + insdetailNo + "," + "6" + "," + rsrsar + "," + iTerm + "," + iPPT + "," + mdab + ",'')";

                db.execSQL(sq1);
            }
	        
	        if(tblrowADDBSA.isShown()) {
                
                int rsrsar = Integer.parseInt(lblADDBSA.getText().toString().replace("₹", "").trim());
                
                double madbb = gc.fnGetADDB(dbMaster, iPlan, curSA, Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("₹", "").trim()) : curADDBAmt, iTerm, iPPT, iAge);
                
                sq1 = "Insert into PRShinePlansRiders Values(" + CocktailPlanOption.iPrimeKey + "," + insdetailNo + "," + "1" + "," + rsrsar + "," + iTerm + "," + iPPT + "," + madbb + ",'')";                
                
                db.execSQL(sq1);
            }
	        
	        if (tblrowTermRiderSA.isShown()){
            	
            	int rsrsar = Integer.parseInt(lblTermRiderSA.getText().toString().replace("₹", "").trim());            	
            	
            	double mtermrider = clsFunctions.fnTermRider(dbMaster, PayMode, iPlan, iTerm, iAge, iPPT, rsrsar);
                
            	sq1 = "Insert into PRShinePlansRiders Values(" + CocktailPlanOption.iPrimeKey + "," + insdetailNo + "," + "2" + "," + rsrsar + "," + iTerm + "," + iPPT + "," + mtermrider + ",'')";

                db.execSQL(sq1);
            }
	        
            // The CI rider is saved whenever its amount is above zero, whatever row is visible.
            if (curCIRSA > 0){

            	double eCIRPremium = gc.fnCIRider(dbMaster, iAge, iPlan, iTerm, iPPT, curSA, 1000, PayMode, curCIROPT);
            	
            	sq1 = "Insert into PRShinePlansRiders Values(" + CocktailPlanOption.iPrimeKey + "," + insdetailNo + "," + "4" + "," + curCIRSA + "," + iTerm + "," + iPPT + "," + eCIRPremium + ",'')";
            	
            	db.execSQL(sq1);
            }
            
            // Adds a plan 857 row under the next quote number, insdetailNo + 1, with the client
            // name bound twice.
            if (chkselect189.isChecked()) {
            	
            	// Add a plan 857 entry funded from the maturity amount
            	SecondDate = new Date(year + iTerm + "/" + month + "/" + day);
            	
            	// The plan 857 rate is fetched once and also stored in the shared IstYrSerTaxPer.
            	double St = gc.prcSTaxPercentage("857", 1);
            	
            	IstYrSerTaxPer = St;
            	
            	if (iPlan == 867){
            		
            		long commuteAmount = Long.parseLong(txt867CommuteAmount.getText().toString());
            		
            		// The maturity left after commuting is taken net of tax: maturity 1000000 with
            		// 600000 commuted and a rate of 2 gives 400000 * 100 / 102, about 392157. At
            		// an interest of 6 the annuity is about 23529.
            		double premium2 = (Math.round(TotalMaturity - commuteAmount) * 100L) / (St + 100);
            		
            		double annuity = premium2 * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
            		
            		sq1  = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,"
		                + "PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,"
		                + "LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) "
		                + "Values(" + CocktailPlanOption.iPrimeKey + "," + (insdetailNo + 1) + ",'" + clsFunctions.fnDatetoString(SecondDate)+ "',857," + "0" + "," + "1" + ",'P'," + (Math.round(premium2)) + "," + (Math.round(premium2)) + ","+ St + ","
		                + (Math.round(premium2 * St / 100)) + "," + (Math.round(TotalMaturity - Integer.parseInt(txt867CommuteAmount.getText().toString()))) + ",0," + (Math.round(TotalMaturity - Integer.parseInt(txt867CommuteAmount.getText().toString()))) + ",0,0,0,0,0,0,0,'Y',"+clsFunctions.addYear(doc, iTerm).getYear()
		                + ",149,'Yearly'," + (Math.round(premium2)) + "," + (Math.round(annuity));
	                
		            sq1 = sq1 + ",?,'" + clsFunctions.fnDatetoString(dob) + "',"+ 0 + "," + (iAge + iTerm) + ","+ 0 + "," + 0 + ",'',1,?,'" + (iAge + iTerm) + "','" + clsFunctions.fnDatetoString(dob) + "','" + (Planid.contains("934") ? GeneralClass.SurvivalOption : (Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853") | Planid.contains("855") | Planid.contains("955") |Planid.contains("861") | Planid.contains("870") | Planid.contains("871")? PlanSAType : "0")))+ "'," + OptGender + ")";
		            
		            db.execSQL(sq1, new Object[] { CName, CName });
            		
            	}else{
            	
            		// Without commuting, the whole maturity net of tax is the premium: 1000000 at
            		// a rate of 2 gives 980392. The annuity below uses the gross rounded maturity.
            		long premium2 = (long)(((long) TotalMaturity * 100) / (100 + St));
            		
            		double annuity = Math.round(TotalMaturity) * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
            		
	            	sq1  = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,"
			                + "PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,"
			                + "LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) "
			                + "Values(" + CocktailPlanOption.iPrimeKey + "," + (insdetailNo + 1) + ",'" + clsFunctions.fnDatetoString(SecondDate)+ "',857," + "0" + "," + "1" + ",'P'," + (Math.round(premium2)) + "," + (Math.round(premium2)) + ",0,"                            
			                 + (TotalMaturity-premium2) + "," + TotalMaturity + ",0," + TotalMaturity + ",0,0,0,0,0,"+TotalMaturity+",0,'Y',"+clsFunctions.addYear(doc, iTerm).getYear()+",149,'Yearly'," + 
			                (Math.round(premium2)) + "," + (Math.round(annuity));
	            	
	            	sq1 = sq1 + ",?,'" + clsFunctions.fnDatetoString(dob) + "',"+ 0 + "," + (iAge + iTerm) + ","+ 0 + "," + 0 + ",'',1,?,'" + (iAge + iTerm) + "','" + clsFunctions.fnDatetoString(dob) + "','" + (Planid.contains("934") ? GeneralClass.SurvivalOption : (Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853") | Planid.contains("855") | Planid.contains("955") |Planid.contains("861") | Planid.contains("870") | Planid.contains("871")? PlanSAType : "0")))+ "'," + OptGender + ")";
		            
		            db.execSQL(sq1, new Object[] { CName, CName });
            	}
            }
            
            //Flexi Benefit start
            
            if (chkUseFlexiBenefit871.isChecked()) {

                	// One FlexiBenefit871 row per listE entry, in list order, all under
                	// insdetailNo. SurrenderValue and LoanAmount are stored as "0".
                	for (int i = 0; i < listE.size(); i++) {
                		
                		// The premium with tax for the row uses the row index plus one as its year
                		// argument and currPremium plus RiderPremium as the amount.
                		long yearfullprem = clsFunctions.fnPremiumwithSerTax(dbMaster, iPlan, doc, (Math.round(currPremium + RiderPremium)), PayMode, i + 1);
                		
                		int eage = Integer.parseInt(listE.get(i).age);
                        
                        // The ADDB label is parsed even when its row is hidden. prcMaturity always
                        // writes "₹" plus curADDBAmt into it, so a hidden row still gives a number
                        // such as 0.
                        double ANRC = clsFunctions.fnRiskCover1(dbMaster, 0.0, i, eage, doc, iPlan, iTerm, iPPT, PayMode, curSA, curAccAmt, Integer.parseInt(lblADDBSA.getText().toString().replace("₹", "").trim()), ProposerAge, curTermRider, PWB,false,false, 0, 0.0, (Math.round(currPremium)), curPremium2, curCIAmt, strUnitParameters, "");
                        
                        double ARiskCover = clsFunctions.fnARiskCover(i, iAge, iPlan, iTerm, iPPT, PayMode, (long) ANRC, curAccAmt, Integer.parseInt(lblADDBSA.getText().toString().replace("₹", "").trim()), curSA, Math.round(currPremium));
                        
                        String sql = "insert into FlexiBenefit871(ShinePlan_Primekey,QuotID_PrimeKey,Age,SurvivalBenefit,FlexibleBenefit,WithdrawAmount,SurrenderValue,LoanAmount,Premium,NormalRiskCover,AccRiskCover,AccumulatedAmount,MaxWithdraw,NewMaxWithdraw,AfterWithdraw,NewFlexibleBenefit) Values(" + CocktailPlanOption.iPrimeKey +","+ insdetailNo +",'"+listE.get(i).age+"','"+listE.get(i).SurvivalBenefit+"','"+listE.get(i).FlexibleBenefit+"','"+listE.get(i).AmountWithdraw+"','"+"0"+"','"+"0"+"','"+yearfullprem+"','"+Math.round(ANRC)+"','"+Math.round(ARiskCover)+"','"+listE.get(i).AccumulatedAmount+"','"+listE.get(i).MaxWithdraw+"','"+ listE.get(i).NewMaxWithdraw+"','"+listE.get(i).AfterWithdraw+"','"+listE.get(i).NewFlexibleBenefit+"')";
                        db.execSQL(sql);
                	}
            }

			// The client details are stored through CommonFunctions before the next screen starts.
			clsFunctions.fnSetClientName(CName);
			clsFunctions.fnSetClientAge("" + iAge);
			clsFunctions.fnSetClientDOB(clientDOB);
			
			Intent intent;
			if (Planid.contains("814") | Planid.contains("815") | Planid.contains("816") | Planid.contains("817") | Planid.contains("818")| Planid.contains("820") | Planid.contains("821") | Planid.contains("822")| Planid.contains("823") | Planid.contains("827")| Planid.contains("830") | Planid.contains("832") | Planid.contains("834")| Planid.contains("836") | Planid.contains("837") | Planid.contains("838")| Planid.contains("841") | Planid.contains("843") | Planid.contains("844")| Planid.contains("845") | Planid.contains("846") | Planid.contains("847")| Planid.contains("848") | Planid.contains("853")) {
				
				intent = new Intent(this, CocktailPlanDetailsOldPlans.class);

			}else {
				
			intent = new Intent(this, CocktailPlanDetailsOldPlans.class);
			}
			
			intent.putExtra("Action", "Close");
			
			startActivity(intent); 
			
			finish();
			
		} catch (Exception e) {  
			
			Toast.makeText(context, "Saved Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}

    /**
     * Fits a requested sum assured to the PlanMaster limits for the plan. It rounds down to
     * MultipleOf, raises the result to MinSA and lowers it to MaxSa when MaxSa is above 0. When no
     * PlanMaster row exists it shows a toast and returns the amount unchanged.
     */
    private long CorrectSA(int PlanNo, long SAAmount) {
        String sqlstr;
        long iSA, iMinSA, iMaxSA, iMultiplesOf;

        sqlstr = "Select MinSA,MaxSa, MultipleOf From PlanMaster Where PlanNo='" + PlanNo + "'";
        Cursor cursor = dbMaster.rawQuery(sqlstr, null);

        // With no row, all three limits are 0: no rounding, a minimum of 0 and no maximum.
        if (cursor.getCount() < 1) {
            Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
            iMinSA = 0;
            iMaxSA = 0;
            iMultiplesOf = 0;
        } else {
            cursor.moveToFirst();

            if (cursor != null) {
                iMinSA = Integer.parseInt(cursor.getString(0));
                iMaxSA = clsFunctions.cRoundOfftoZero(cursor.getString(1));
                iMultiplesOf = clsFunctions.cRoundOfftoZero(cursor.getString(2));
            } else {
                iMinSA = 0;
                iMaxSA = 0;
                iMultiplesOf = 0;
            }
        }

        iSA = SAAmount;
        // Rounds down to the multiple: 123456 with a multiple of 5000 gives 120000.
        if (iMultiplesOf > 0 && SAAmount % iMultiplesOf != 0) {
            if (iMultiplesOf > 0) {
                iSA = (iSA / iMultiplesOf) * iMultiplesOf;
            }
        }
        // Amounts below the minimum are raised: 80000 with MinSA 100000 gives 100000.
        if (iSA >= iMinSA)
            iSA = iSA;
        else
            iSA = iMinSA;

        // A MaxSa of 0 means there is no upper limit.
        if (iMaxSA > 0 && iSA > iMaxSA)
            iSA = iMaxSA;
        else
            iSA = iSA;
        return iSA;
    }

    /**
     * Recomputes every premium, tax, maturity and benefit figure from the fields and writes them
     * to the views, hiding rows that do not apply. onCreate and each budget change call it. It
     * overwrites IstYrSerTaxPer, SinglePremium, currPremium and the other results that the save
     * methods store. A row hidden in one run stays hidden in later runs unless a branch sets it
     * visible again.
     */
    private void prcMaturity() {
        // Values this screen does not collect are reset to zero or false before each run.
        iChildAge = 0;
        curTermRider = 0;
        FCI = false;
        CDB = false;
        curCIAmt = 0;
        curPremium2 = 0;

        // Plans 867, 852 and 865 are priced on fnAnnualPremium of curSA for the chosen mode. For
        // these plans the sum-assured field carries a premium figure.
        if ((iPlan == 867) | (iPlan == 852) | (iPlan == 865)) {
            // Single pay computes only the single premium; the mode premiums keep their earlier
            // values, which start at 0.
            if (iPPT == 1) {
                SinglePremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, 1, iAge, ProposerAge, 0,
                        (long) clsFunctions.fnAnnualPremium(curSA, PayMode), 0, curADDBAmt, iBonus, iFAB, "P", curTRSA, PWB, false,
                        false, curCIRSA, false, Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType,
                        OptGender);
            } else {
                YlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0,
                        (long) clsFunctions.fnAnnualPremium(curSA, PayMode), curAccAmt, curADDBAmt, iBonus, iFAB, "Y", curTRSA, PWB,
                        false, false, curCIRSA, false, Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType,
                        OptGender);
                HlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0,
                        (long) clsFunctions.fnAnnualPremium(curSA, PayMode), curAccAmt, curADDBAmt, iBonus, iFAB, "H", curTRSA, PWB,
                        false, false, curCIRSA, false, Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType,
                        OptGender);
                QlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0,
                        (long) clsFunctions.fnAnnualPremium(curSA, PayMode), curAccAmt, curADDBAmt, iBonus, iFAB, "Q", curTRSA, PWB,
                        false, false, curCIRSA, false, Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType,
                        OptGender);
                MlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0,
                        (long) clsFunctions.fnAnnualPremium(curSA, PayMode), curAccAmt, curADDBAmt, iBonus, iFAB, "M", curTRSA, PWB,
                        false, false, curCIRSA, false, Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType,
                        OptGender);
                SSSPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0,
                        (long) clsFunctions.fnAnnualPremium(curSA, PayMode), curAccAmt, curADDBAmt, iBonus, iFAB, "S", curTRSA, PWB,
                        false, false, curCIRSA, false, Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType,
                        OptGender);
            }
        } else {
            YlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
                    curADDBAmt, iBonus, iFAB, "Y", curTRSA, PWB, false, false, curCIRSA, false,
                    Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType, OptGender);
            HlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
                    curADDBAmt, iBonus, iFAB, "H", curTRSA, PWB, false, false, curCIRSA, false,
                    Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType, OptGender);
            QlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
                    curADDBAmt, iBonus, iFAB, "Q", curTRSA, PWB, false, false, curCIRSA, false,
                    Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType, OptGender);
            MlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
                    curADDBAmt, iBonus, iFAB, "M", curTRSA, PWB, false, false, curCIRSA, false,
                    Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType, OptGender);
            SSSPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
                    curADDBAmt, iBonus, iFAB, "S", curTRSA, PWB, false, false, curCIRSA, false,
                    Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType, OptGender);
            SinglePremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, 1, iAge, ProposerAge, 0, curSA, 0,
                    curADDBAmt, iBonus, iFAB, "P", curTRSA, PWB, false, false, curCIRSA, false,
                    Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType, OptGender);
        }
        // First-year and later-year tax percentages for the plan; the 1 and 2 premiums below use
        // them.
        IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
        IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);
        // Adds the first-year rate: a yearly premium of 10000 at a rate of 4.5 gives 10450. The
        // row is hidden when the master file marks the mode as not applicable or when the quote is
        // single pay.
        if (gc.fnisModeApplic(dbMaster, Planid, "Y") && (iPPT != 1)) {
            YlyPremium1 = YlyPremium + ((YlyPremium) * IstYrSerTaxPer) / 100;
        } else
            tblrowYly.setVisibility(View.GONE);

        if (gc.fnisModeApplic(dbMaster, Planid, "H") && (iPPT != 1)) {
            HlyPremium1 = HlyPremium + ((HlyPremium) * IstYrSerTaxPer) / 100;
        } else
            tblrowHly.setVisibility(View.GONE);

        if (gc.fnisModeApplic(dbMaster, Planid, "Q") & (iPPT != 1)) {
            QlyPremium1 = QlyPremium + ((QlyPremium) * IstYrSerTaxPer) / 100;
        } else
            tblrowQly.setVisibility(View.GONE);

        if (gc.fnisModeApplic(dbMaster, Planid, "M") & (iPPT != 1)) {
            MlyPremium1 = MlyPremium + ((MlyPremium) * IstYrSerTaxPer) / 100;
        } else
            tblrowMly.setVisibility(View.GONE);

        if (gc.fnisModeApplic(dbMaster, Planid, "S") & (iPPT != 1)) {
            SSSPremium1 = SSSPremium + ((SSSPremium) * IstYrSerTaxPer) / 100;
        } else
            tblrowECS.setVisibility(View.GONE);

        // The single premium gains tax here only when single pay is applicable. Otherwise it is
        // zeroed and its row hidden.
        if (gc.fnisModeApplic(dbMaster, Planid, "P")) {
            SinglePremium = SinglePremium + ((SinglePremium) * IstYrSerTaxPer) / 100;
        } else {
            tblrowSingle.setVisibility(View.GONE);
            SinglePremium = 0;
        }

        // The daily figure is the taxed yearly premium over 365, or the row is hidden for single
        // pay or a zero yearly premium.
        if ((YlyPremium1 > 0) & (iPPT != 1)) {
            DailyPremium = YlyPremium1 / 365;
        } else
            tblrowDaily.setVisibility(View.GONE);

        // The premium for the chosen mode with every rider amount set to 0. The difference from
        // currPremium gives RiderPremium.
        BasicPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA, 0, 0, iBonus,
                iFAB, PayMode, 0, PWB, false, false, 0, false, Planid.contains("905") ? iSAType : (int) curCIRSA, AgeExtra,
                PlanSAType, OptGender);
        SinglePremium1 = SinglePremium;

        // Plan 867 is priced on its annual premium figure, and every other plan on curSA.
        if (Integer.parseInt(Planid) == 867) {
            currPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0,
                    (long) clsFunctions.fnAnnualPremium(curSA, PayMode), curAccAmt, curADDBAmt, iBonus, iFAB, PayMode, curTRSA, PWB,
                    false, false, curCIRSA, false, Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType,
                    OptGender);
        } else {
            currPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
                    curADDBAmt, iBonus, iFAB, PayMode, curTRSA, PWB, false, false, curCIRSA, false,
                    Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType, OptGender);
        }
        // Rider share before tax: a premium of 10500 with riders against a basic premium of 10000
        // gives 500.
        RiderPremium = Math.round(currPremium - BasicPremium);
        IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
        IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);

        // Each mode letter that PayMode contains adds the first-year rate once. Rows for modes it
        // does not contain are hidden. Together with the applicability checks above, only the
        // chosen mode's row remains.
        if (PayMode.contains("Y"))
            currPremium = currPremium + ((currPremium) * IstYrSerTaxPer) / 100;
        else
            tblrowYly.setVisibility(View.GONE);

        if (PayMode.contains("H"))
            currPremium = currPremium + (currPremium * IstYrSerTaxPer) / 100;
        else
            tblrowHly.setVisibility(View.GONE);

        if (PayMode.contains("Q"))
            currPremium = currPremium + (currPremium * IstYrSerTaxPer) / 100;
        else
            tblrowQly.setVisibility(View.GONE);

        if (PayMode.contains("M"))
            currPremium = currPremium + (currPremium * IstYrSerTaxPer) / 100;
        else
            tblrowMly.setVisibility(View.GONE);

        if (PayMode.contains("E"))
            currPremium = currPremium + (currPremium * IstYrSerTaxPer) / 100;
        else
            tblrowECS.setVisibility(View.GONE);

        if (PayMode.contains("P")) {
            currPremium = currPremium + (currPremium * IstYrSerTaxPer) / 100;
            SinglePremium = currPremium;
        } else
            tblrowSingle.setVisibility(View.GONE);

        // Tax portion of the rounded premium: 10450 at a rate of 4.5 gives 10450 * 100 / 104.5 =
        // 10000, so SerTaxPremium is 450.
        SerTaxPremium = (Math.round(currPremium) * 100) / (100 + IstYrSerTaxPer);
        SerTaxPremium = Math.round(currPremium) - Math.round(SerTaxPremium);

        // Annualises the chosen mode's premium before dividing by 365. A monthly premium of 1000
        // gives 12000 / 365, shown as 33.
        if (PayMode.contains("Y"))
            DailyPremium = currPremium / 365;
        if (PayMode.contains("H"))
            DailyPremium = (currPremium * 2) / 365;
        if (PayMode.contains("Q"))
            DailyPremium = (currPremium * 4) / 365;
        if (PayMode.contains("M"))
            DailyPremium = (currPremium * 12) / 365;
        if (PayMode.contains("S"))
            DailyPremium = (currPremium * 12) / 365;
        if (PayMode.contains("P"))
            tblrowDaily.setVisibility(View.GONE);

        if (iPPT == 1)
            tblrowDaily.setVisibility(View.GONE);

        // Pension and single-premium plans listed here hide the mode row, the pension plan button
        // and the 857 option layout.
        boolean Plan189 = Integer.parseInt(Planid) == 189;

        if ((Integer.parseInt(Planid) == 916) | Plan189 | (Integer.parseInt(Planid) == 916) | (Integer.parseInt(Planid) == 826)
                | (Integer.parseInt(Planid) == 828) | (Integer.parseInt(Planid) == 850) | (Integer.parseInt(Planid) == 855)
                | Planid.contains("955") | (Integer.parseInt(Planid) == 905) | (Integer.parseInt(Planid) == 857) | Planid.contains("858")) {
            tblrowMode.setVisibility(View.GONE);
            btnselectpensionplan.setVisibility(View.GONE);
            vpensionplan.setVisibility(View.GONE);
            layoutselect189.setVisibility(View.GONE);
        }

        // Premiums from the second year on, with the second-year tax rate
        if (iPPT > 1) {
            // Example: a taxed premium of 10450 with 450 tax gives 10000 net, and a later-year
            // rate of 2.25 gives 10225. Every mode gets the same value, as only the chosen mode's
            // row is visible.
            YlyPremium2 = (currPremium - SerTaxPremium) + ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
            HlyPremium2 = (currPremium - SerTaxPremium) + ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
            QlyPremium2 = (currPremium - SerTaxPremium) + ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
            MlyPremium2 = (currPremium - SerTaxPremium) + ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
            SSSPremium2 = (currPremium - SerTaxPremium) + ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
        }

        // Start Returns Display
        if (iPlan == 867) {
            // Plan 867 returns are projected on its yearly annual premium figure, and other plans
            // on curSA. The maturity sum below then replaces this value.
            TotalMaturity = Math.round(gc.fnReturnsLIC(dbMaster, iBonus, iTerm, iAge, iPlan, iTerm, iPPT, "Y",
                    (long) clsFunctions.fnAnnualPremium(curSA, "Y"), curAccAmt, iChildAge, curTermRider, PWB, FCI, CDB, Double.valueOf(YlyPremium), iFAB,
                    curCIAmt, strUnitParameters, LARate, curPremium2));

        } else {
            TotalMaturity = Math.round(gc.fnReturnsLIC(dbMaster, iBonus, iTerm, iAge, iPlan, iTerm, iPPT, "Y", curSA, curAccAmt, iChildAge,
                    curTermRider, PWB, FCI, CDB, Double.valueOf(YlyPremium), iFAB, curCIAmt, strUnitParameters, LARate, curPremium2));
        }
        // End Returns Display

        if (Planid.contains("905") | Planid.contains("855") | Planid.contains("955")) {
            // Plans whose number contains 905, 855 or 955 show the gender after the client name.
            String strgender = (OptGender == 0) ? "Male" : "Female";
            lblName.setText(CName + "(" + strgender + ")");
        } else {
            lblName.setText(CName);
        }
        lblPlan.setText(Planid + "/" + iTerm + "/" + iPPT);
        lblSA.setText("₹" + curSA);
        lblDABSA.setText("₹" + curAccAmt);
        lblADDBSA.setText("₹" + curADDBAmt);
        lblTermRiderSA.setText("₹" + curTRSA);

        // Plans 189, 822, 823, 828, 934 and 837 never show DAB or ADDB. Neither do single-pay
        // quotes outside the listed exceptions, nor plans 850, 857 and 858.
        if ((Integer.parseInt(Planid) == 189) | (Integer.parseInt(Planid) == 822)) {
            tblrowADDBSA.setVisibility(View.GONE);
            tblrowDABSA.setVisibility(View.GONE);
        } else if ((Integer.parseInt(Planid) == 823) | (Integer.parseInt(Planid) == 828) | (Integer.parseInt(Planid) == 934)
                | (Integer.parseInt(Planid) == 837)) {
            tblrowADDBSA.setVisibility(View.GONE);
            tblrowDABSA.setVisibility(View.GONE);
        } else if (((iPPT == 1) & ((Integer.parseInt(Planid) != 855) & (Integer.parseInt(Planid) != 955)
                & (Integer.parseInt(Planid) != 916) & (Integer.parseInt(Planid) != 917) & (Integer.parseInt(Planid) != 866)
                & (Integer.parseInt(Planid) != 869))) | (Integer.parseInt(Planid) == 850) | (Integer.parseInt(Planid) == 857)
                | (Integer.parseInt(Planid) == 858)) {
            tblrowADDBSA.setVisibility(View.GONE);
            tblrowDABSA.setVisibility(View.GONE);
        }

        // A rider with no amount has its row hidden, and the save methods then skip it.
        if (curAccAmt <= 0)
            tblrowDABSA.setVisibility(View.GONE);

        if (curADDBAmt <= 0)
            tblrowADDBSA.setVisibility(View.GONE);

        if (curTRSA <= 0)
            tblrowTermRiderSA.setVisibility(View.GONE);

        // Plan 846 shows ADDB again whenever it has an amount, even after an earlier rule hid it.
        if ((iPlan == 846) && curADDBAmt > 0) {
            tblrowADDBSA.setVisibility(View.VISIBLE);
        }

        lblAge.setText(iAge + "");
        // Every first-year label shows currPremium, the chosen mode's premium. The budget loop
        // reads lblYly1 or lblSinglePremium and so always compares against the premium in the
        // chosen mode.
        lblYly1.setText("₹" + Math.round(currPremium));
        lblYly2.setText("₹" + Math.round(YlyPremium2));
        lblHly1.setText("₹" + Math.round(currPremium));
        lblHly2.setText("₹" + Math.round(HlyPremium2));
        lblQly1.setText("₹" + Math.round(currPremium));
        lblQly2.setText("₹" + Math.round(QlyPremium2));
        lblMly1.setText("₹" + Math.round(currPremium));
        lblMly2.setText("₹" + Math.round(MlyPremium2));
        lblECSSSS1.setText("₹" + Math.round(currPremium));
        lblECSSSS2.setText("₹" + Math.round(SSSPremium2));
        lblSinglePremium.setText("₹" + Math.round(currPremium));

        lblDaily.setText("₹" + Math.round(DailyPremium));

        // Each maturity component is computed separately, and each one with a value of 0 hides its
        // row further down.
        SAReturns = gc.fnSAReturns(iTerm, iTerm, iPlan, curSA, iAge, iChildAge);

        TotalMoneyBack = gc.fnMoneyBack(iTerm, iTerm, iPPT, iPlan, curSA, iAge, iChildAge);

        TotalBonus = gc.fnFixedBonus(iPlan, iTerm, iPPT, "Y", curSA, YlyPremium, curPremium2, 0.0, iBonus, iAge, iTerm, 0.0);
        TotalFAB = gc.fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iTerm, YlyPremium, iFAB, "Y");
        // Plans 869 and 866 pass iSAType where the others pass the age.
        GAReturn = gc.fnGA(dbMaster, ((iPlan == 869) | (iPlan == 866)) ? iSAType : iAge, iPlan, curSA, iTerm, iTerm, iPPT);
        Plan865GIB = gc.fnPlan865GIB(dbMaster, iPlan, iTerm, iPPT, iAge, (long) clsFunctions.fnAnnualPremium(curSA, PayMode), Plan865Option,
                PayMode);
        Plan865GTB = gc.fnPlan865GTB(dbMaster, iPlan, iTerm, iPPT, iAge, (long) clsFunctions.fnAnnualPremium(curSA, PayMode), Plan865Option,
                PayMode);

        // For plan 865, DAB follows the maturity sum assured when it is set, and ADSA is 11 times
        // the annual premium. With options A and B the death amount is the larger of the two: an
        // annual premium of 100000 gives ADSA 1100000, and an MSA of 1200000 shows 1200000.
        if (iPlan == 865) {
            long Plan865MSA = gc.fnPlan865MSA(dbMaster, iPlan, iTerm, iPPT, iAge, (long) clsFunctions.fnAnnualPremium(curSA, PayMode), Plan865Option,
                    PayMode);
            if (curAccAmt > 0) {
                curAccAmt = Plan865MSA;
            }
            long ADSA = Math.round(11.0 * clsFunctions.fnAnnualPremium(curSA, PayMode));
            lblSA.setText("₹ " + Plan865MSA);
            lblDABSA.setText(lblSA.getText().toString());
            lblADDBSA.setText(lblSA.getText().toString());

            // Option C compares against 1.25 times the annual premium. Any other option shows 11
            // times the annual premium.
            if (Plan865Option.equals("A") | Plan865Option.equals("B")) {
                if (Plan865MSA > ADSA) {
                    lblDeathSA.setText("₹ " + Plan865MSA);
                } else {
                    lblDeathSA.setText("₹ " + ADSA);
                }
            } else if (Plan865Option.equals("C")) {
                if (Plan865MSA > 1.25 * clsFunctions.fnAnnualPremium(curSA, PayMode)) {
                    lblDeathSA.setText("₹ " + Plan865MSA);
                } else {
                    lblDeathSA.setText("₹ " + Math.round(1.25 * clsFunctions.fnAnnualPremium(curSA, PayMode)));
                }
            } else {
                lblDeathSA.setText("₹ " + Math.round(11.0 * clsFunctions.fnAnnualPremium(curSA, PayMode)));
            }
        }
        // Plans 816, 916 and 870 base the premium return on BasicPremium, and the others on the
        // yearly premium.
        if ((iPlan == 816) | (iPlan == 916) | (iPlan == 870)) {
            PremiumReturn = gc.fnPremiumReturnsMaturity(BasicPremium, curPremium2, iPlan, iTerm, curSA, iPPT, "Y", curAccAmt);
        } else {
            PremiumReturn = gc.fnPremiumReturnsMaturity(YlyPremium, curPremium2, iPlan, iTerm, curSA, iPPT, "Y", curAccAmt);
        }
        // This first total feeds fnLAAmount. The total is then rebuilt below with the loyalty
        // amount included.
        TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB + GAReturn + PremiumReturn + UnitValue);
        LoyaltyRetun = gc.fnLAAmount(iAge, iPlan, iTerm, iPPT, "Y", curSA, YlyPremium, iTerm, 0, LARate, TotalMaturity);

        // -------------------- Unit Value Plan ----------------------------
        if (iPlan == 852) {
            // Plan 852 unticks the 857 option, and plan 867 ticks it. On runs after onCreate this
            // fires the check-box listener.
            chkselect189.setChecked(false);
            if (strUnitParameters != null && strUnitParameters.length() > 1) {
                String[] strUnitValue = strUnitParameters.split(",");
                UnitValue = clsFunctions.fnUnitValue(dbMaster, iTerm, iPlan, Double.parseDouble(strUnitValue[0]),
                        Double.parseDouble(strUnitValue[1]), iAge, dtDOC, iTerm, iPPT, curSA, curAccAmt, curSA, PayMode, curCIAmt, 0,
                        strUnitParameters);
            }
        } else if (iPlan == 867) {
            chkselect189.setChecked(true);
            layout189InterestRate.setVisibility(View.VISIBLE);
            lblpensionamount.setVisibility(View.VISIBLE);
            layout867CommuteOption.setVisibility(View.VISIBLE);
            txt189InterestRate.setVisibility(View.VISIBLE);
            // strUnitParameters must hold at least two comma-separated numbers; the first two
            // become the unit value arguments.
            if (strUnitParameters != null && strUnitParameters.length() > 1) {
                String[] strUnitValue = strUnitParameters.split(",");
                UnitValue = clsFunctions.fnUnitValue(dbMaster, iTerm, iPlan, Double.parseDouble(strUnitValue[0]),
                        Double.parseDouble(strUnitValue[1]), iAge, dtDOC, iTerm, iPPT, (long) clsFunctions.fnAnnualPremium(curSA, PayMode),
                        curAccAmt, clsFunctions.fnAnnualPremium(curSA, PayMode), PayMode, curCIAmt, 0, strUnitParameters);
            }
        }

        boolean plan865 = iPlan == 865;

        if ((Plan865Option.equals("B")) & (plan865)) {
            // Option B: the income benefit grows by 5% each year
            long PlanGIB = Plan865GIB;
            long Plan865TotGIB = Plan865GIB;
            // Example for option B: a GIB of 10000 with PPT 3 adds 10000, 10500 and 11025, a total
            // of 31525.
            for (int Y = 1; Y < iPPT; Y++) {
                PlanGIB = PlanGIB + Math.round(0.05 * PlanGIB);
                Plan865TotGIB = Plan865TotGIB + PlanGIB;
            }
            TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB + GAReturn + PremiumReturn + LoyaltyRetun + Plan865TotGIB
                    + Plan865GTB);

        } else {
            // Otherwise the GIB is multiplied by PPT, or by the term for single pay: a GIB of
            // 10000 with PPT 8 adds 80000.
            TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB + GAReturn + PremiumReturn + UnitValue + LoyaltyRetun
                    + Plan865GIB * (int) ((iPPT == 1) ? iTerm : iPPT) + Plan865GTB);
        }

        // Each component row and its divider disappear when the value is 0 or less.
        if (SAReturns > 0)
            lblSAReturns.setText("₹" + Math.round(SAReturns));
        else {
            vSumAssured.setVisibility(View.GONE);
            tblSAReturns.setVisibility(View.GONE);
        }
        if (TotalBonus > 0)
            lblTotalBonus.setText("₹" + Math.round(TotalBonus));
        else {
            vBonus.setVisibility(View.GONE);
            tblTotalBonus.setVisibility(View.GONE);
        }
        if (TotalFAB > 0)
            lblTotalFAB.setText("₹" + Math.round(TotalFAB));
        else {
            vFAB.setVisibility(View.GONE);
            tblTotalFAB.setVisibility(View.GONE);
        }
        // Builds the survival-benefit text for the plans listed, as percentages of curSA. The long
        // division runs before rounding, so SA 500000 at 20% gives 100000 for each instalment.
        if (TotalMoneyBack > 0) {
            strMoneyBack = "Survival Benefit:\n";
            if (iPlan == 920) {
                strMoneyBack += "SB at 05th Year (20% of SA) : " + Math.round((curSA * 20) / 100) + "\n";
                strMoneyBack += "SB at 10th Year (20% of SA) : " + Math.round((curSA * 20) / 100) + "\n";
                strMoneyBack += "SB at 15th Year (20% of SA) : " + Math.round((curSA * 20) / 100);
                lblSAatmat.setText("40% Sum Assured");
            } else if (iPlan == 863) {
                if (iTerm == 40) {
                    strMoneyBack += "SB at 20th Year (20% of SA) : " + Math.round((curSA * 20) / 100) + "\n";
                    strMoneyBack += "SB at 25th Year (20% of SA) : " + Math.round((curSA * 20) / 100) + "\n";
                    strMoneyBack += "SB at 30th Year (20% of SA) : " + Math.round((curSA * 20) / 100) + "\n";
                    strMoneyBack += "SB at 35th Year (20% of SA) : " + Math.round((curSA * 20) / 100);
                } else if (iTerm == 30) {
                    strMoneyBack += "SB at 15th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 20th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 25th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                } else if (iTerm == 20) {
                    strMoneyBack += "SB at 10th Year (10% of SA) : " + Math.round((curSA * 10) / 100) + "\n";
                    strMoneyBack += "SB at 15th Year (10% of SA) : " + Math.round((curSA * 10) / 100) + "\n";
                }
            } else if (iPlan == 921) {
                strMoneyBack += "SB at 05th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                strMoneyBack += "SB at 10th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                strMoneyBack += "SB at 15th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                strMoneyBack += "SB at 20th Year (15% of SA) : " + Math.round((curSA * 15) / 100);
            } else if (iPlan == 916) {
                if (iTerm == 9) {
                    strMoneyBack += "SB at 03th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 06th Year (15% of SA) : " + Math.round((curSA * 15) / 100);
                } else if (iTerm == 12) {
                    strMoneyBack += "SB at 03th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 06th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 09th Year (15% of SA) : " + Math.round((curSA * 15) / 100);
                } else if (iTerm == 15) {
                    strMoneyBack += "SB at 03th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 06th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 09th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 12th Year (15% of SA) : " + Math.round((curSA * 15) / 100);
                }
            } else if (iPlan == 932) {
                strMoneyBack += "SB at 18th Year (20% of SA) : " + Math.round((curSA * 20) / 100) + "\n";
                strMoneyBack += "SB at 20th Year (20% of SA) : " + Math.round((curSA * 20) / 100) + "\n";
                strMoneyBack += "SB at 22th Year (20% of SA) : " + Math.round((curSA * 20) / 100) + "\n";
                lblSAatmat.setText("40% Sum Assured");
            } else if (iPlan == 934) {
                // The plan 934 schedule depends on GeneralClass.SurvivalOption. Option 1 shows no
                // survival benefit and zeroes TotalMoneyBack.
                if (GeneralClass.SurvivalOption.contains("1")) {
                    strMoneyBack += "No Survival Benefit";
                    lblSAatmat.setText("100% Sum Assured");
                    TotalMoneyBack = 0;
                } else if (GeneralClass.SurvivalOption.contains("2")) {
                    strMoneyBack += "SB at 20th Year (5% of SA) : " + Math.round((curSA * 5) / 100) + "\n";
                    strMoneyBack += "SB at 21th Year (5% of SA) : " + Math.round((curSA * 5) / 100) + "\n";
                    strMoneyBack += "SB at 22th Year (5% of SA) : " + Math.round((curSA * 5) / 100) + "\n";
                    strMoneyBack += "SB at 23th Year (5% of SA) : " + Math.round((curSA * 5) / 100) + "\n";
                    strMoneyBack += "SB at 24th Year (5% of SA) : " + Math.round((curSA * 5) / 100) + "\n";
                    lblSAatmat.setText("75% Sum Assured");
                } else if (GeneralClass.SurvivalOption.contains("3")) {
                    strMoneyBack += "SB at 20th Year (10% of SA) : " + Math.round((curSA * 10) / 100) + "\n";
                    strMoneyBack += "SB at 21th Year (10% of SA) : " + Math.round((curSA * 10) / 100) + "\n";
                    strMoneyBack += "SB at 22th Year (10% of SA) : " + Math.round((curSA * 10) / 100) + "\n";
                    strMoneyBack += "SB at 23th Year (10% of SA) : " + Math.round((curSA * 10) / 100) + "\n";
                    strMoneyBack += "SB at 24th Year (10% of SA) : " + Math.round((curSA * 10) / 100) + "\n";
                    lblSAatmat.setText("50% Sum Assured");
                } else if (GeneralClass.SurvivalOption.contains("4")) {
                    strMoneyBack += "SB at 20th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 21th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 22th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 23th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 24th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    lblSAatmat.setText("25% Sum Assured");
                }
            } else if (iPlan == 841) {
                if (iTerm == 16) {
                    strMoneyBack += "SB at 04th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 08th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 12th Year (15% of SA) : " + Math.round((curSA * 15) / 100);
                    lblSAatmat.setText("55% Sum Assured");
                } else if (iTerm == 20) {
                    strMoneyBack += "SB at 04th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 08th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 12th Year (15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 16th Year (15% of SA) : " + Math.round((curSA * 15) / 100);
                    lblSAatmat.setText("40% Sum Assured");
                } else if (iTerm == 24) {
                    strMoneyBack += "SB at 04th Year (12% of SA) : " + Math.round((curSA * 12) / 100) + "\n";
                    strMoneyBack += "SB at 08th Year (12% of SA) : " + Math.round((curSA * 12) / 100) + "\n";
                    strMoneyBack += "SB at 12th Year (12% of SA) : " + Math.round((curSA * 12) / 100) + "\n";
                    strMoneyBack += "SB at 16th Year (12% of SA) : " + Math.round((curSA * 12) / 100) + "\n";
                    strMoneyBack += "SB at 20th Year (12% of SA) : " + Math.round((curSA * 12) / 100);
                    lblSAatmat.setText("40% Sum Assured");
                }
            } else if ((iPlan == 845) | (iPlan == 945)) {
                // The income starts at iAge + iPPT + 1: age 30 with PPT 15 starts at 46.
                strMoneyBack += "Life long guaranteed moneyback of 8% of SA from Age " + (iAge + iPPT + 1) + " : ₹ "
                        + Math.round((curSA * 8) / 100) + "\n";
            } else if (iPlan == 871) {
                // The starting age here matches the first benefit age of the flexi projection.
                if (iPPT == 5) {
                    strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age " + (iAge + iPPT + 6) + " : ₹ "
                            + Math.round((curSA * 10) / 100) + "\n";
                } else if (iPPT == 6) {
                    strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age " + (iAge + iPPT + 5) + " : ₹ "
                            + Math.round((curSA * 10) / 100) + "\n";
                } else if (iPPT == 7) {
                    strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age " + (iAge + iPPT + 4) + " : ₹ "
                            + Math.round((curSA * 10) / 100) + "\n";
                } else if (iPPT > 7) {
                    strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age " + (iAge + iPPT + 3) + " : ₹ "
                            + Math.round((curSA * 10) / 100) + "\n";
                }
            } else if ((iPlan == 947) || (iPlan == 948)) {
                if (iTerm == 14) {
                    strMoneyBack += "SB at 10th Year (30% of SA) : " + Math.round((curSA * 30) / 100) + "\n";
                    strMoneyBack += "SB at 12th Year (30% of SA) : " + Math.round((curSA * 30) / 100) + "\n";
                    lblSAatmat.setText("40% Sum Assured");
                } else if (iTerm == 16) {
                    strMoneyBack += "SB at 12th Year (35% of SA) : " + Math.round((curSA * 35) / 100) + "\n";
                    strMoneyBack += "SB at 14th Year (35% of SA) : " + Math.round((curSA * 35) / 100) + "\n";
                    lblSAatmat.setText("30% Sum Assured");
                } else if (iTerm == 18) {
                    strMoneyBack += "SB at 14th Year (40% of SA) : " + Math.round((curSA * 40) / 100) + "\n";
                    strMoneyBack += "SB at 16th Year (40% of SA) : " + Math.round((curSA * 40) / 100) + "\n";
                    lblSAatmat.setText("20% Sum Assured");
                } else if (iTerm == 20) {
                    strMoneyBack += "SB at 16th Year (45% of SA) : " + Math.round((curSA * 45) / 100) + "\n";
                    strMoneyBack += "SB at 18th Year (45% of SA) : " + Math.round((curSA * 45) / 100) + "\n";
                    lblSAatmat.setText("10% Sum Assured");
                }
            }
            // The total money-back row stays hidden. The amount appears only through the text
            // label.
            lblTotalMoneyBack.setText("₹" + Math.round(TotalMoneyBack));
            tblTotalMoneyBack.setVisibility(View.GONE);
            lblMoneybackText.setText(strMoneyBack + "");
        } else {
            vMoneyBack.setVisibility(View.GONE);
            tblTotalMoneyBack.setVisibility(View.GONE);
            lblMoneybackText.setVisibility(View.GONE);
        }
        if (GAReturn > 0)
            lblTotalGA.setText("₹" + Math.round(GAReturn));
        else {
            vGA.setVisibility(View.GONE);
            tblTotalGA.setVisibility(View.GONE);
        }
        if (PremiumReturn > 0)
            lblTotalPremiumReturns.setText("₹" + Math.round(PremiumReturn));
        else {
            vPremiumReturns.setVisibility(View.GONE);
            tblTotalPremiumReturns.setVisibility(View.GONE);
        }
        if (LoyaltyRetun > 0)
            lblTotalLoyalty.setText("₹" + Math.round(LoyaltyRetun));
        else {
            vLoyalty.setVisibility(View.GONE);
            tblTotalLoyalty.setVisibility(View.GONE);
        }

        // The option B total repeats the 5% growth sum, and other options show the GIB times PPT.
        if (Plan865GIB > 0) {
            if (Plan865Option.equals("B")) {
                long GIB = Plan865GIB;
                long Plan865TotGIB = Plan865GIB;
                for (int Y = 1; Y < iPPT; Y++) {
                    GIB = GIB + Math.round(0.05 * GIB);
                    Plan865TotGIB = Plan865TotGIB + GIB;
                }
                lblPlan865GIB.setText("₹" + Plan865TotGIB);
            } else
                lblPlan865GIB.setText("₹" + Math.round(Plan865GIB * iPPT));
        } else {
            vGIB.setVisibility(View.GONE);
            tblTotalGIB.setVisibility(View.GONE);
        }

        if (Plan865GTB > 0) {
            lblPlan865GTB.setText("₹" + Math.round(Plan865GTB));
        } else {
            vGTB.setVisibility(View.GONE);
            tblTotalGTB.setVisibility(View.GONE);
        }

        lblTotalMaturity.setText("₹" + Math.round(TotalMaturity));

        /* ----------- Immediate Annuity Plan - Calc NCO then its annuity --------- */
        if (iPlan == 818) {
            // Plan 818 adds 3% to the maturity and then removes tax: 1000000 becomes 1030000, and
            // at a rate of 2 that is 1030000 * 100 / 102, about 1009803.
            curNCO = Math.round(TotalMaturity);
            curNCO += (3 * curNCO) / 100; // add 3%
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO = (long) ((curNCO * 100) / (100 + IstYrSerTaxPer));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, (iAge + iTerm), 0, "Y", curNCO, PensionOption, 0, 0);
            // A PensionMode containing H, Q, M or Y replaces the annuity computed on curNCO with
            // one computed on curSA at the current age.
            if (PensionMode.contains("H")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0, "H", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("Q")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0, "Q", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("M")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0, "M", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("Y")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0, "Y", curSA, PensionOption, DeferredPeriod, JointAge);
            }
        }
        // The note starts hidden each run, and each plan branch below shows it again when it has
        // text.
        lblSpecialNote.setVisibility(View.GONE);

        // ============On Maturity Display Special Note========================
        if (iPlan == 915) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Plan Special Feature:\n1. Riskcover of " + curSA
                    + " continues till death after the policy term.\n2.This plan has riskcover of 125% of SA (i.e. "
                    + Math.round(1.25 * curSA) + ") up to policy term");

        }
        if ((iPlan == 822) || (iPlan == 823) || (iPlan == 855) || (iPlan == 955)) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Plan Special Feature:\nRiskcover of " + curSA + " continues till Policy Term.");

        }
        if (iPlan == 818) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Maturity of Plan 818 will invest into Immediate Annuity Pension Plan, as of today Plan 189 (Jeevan Akshay) for NCO of ₹"
                    + curNCO + ". You will get pension of ₹" + Math.round(curAnnuity) + " " + PensionMode + " for Pension option "
                    + ds.getSingleStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + PensionOption) + ".");
        }
        // Whole maturity adds the money-back total: maturity 600000 plus money back 300000 shows
        // 900000.
        if ((iPlan == 916) | (iPlan == 841) || (iPlan == 920 || iPlan == 921 || iPlan == 932 || iPlan == 934) || (iPlan == 945)
                || (iPlan == 947) || (iPlan == 948)) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   " + Math.round(TotalMaturity + TotalMoneyBack));
            if ((iPlan == 921) || (iPlan == 920)) {
                lblSpecialNote.setText(lblSpecialNote.getText().toString() + "\nThis plan has riskcover of 125% of SA (i.e. "
                        + Math.round(1.25 * curSA) + ") up to policy term");
            }
        } else if (iPlan == 826) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            labelofSA.setText(R.string.maturitysa);
            // Plan 826 removes tax from the single premium to get the basic figure. Ten times that
            // figure is the early death benefit, with the loyalty amount added later in the term.
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            SinglePremium = Math.round(((SinglePremium * 100) / (100 + IstYrSerTaxPer)));
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Death Benefit of Jeevan Shagun:\n"
                    + "1. During First 5 Year: 10 times of Basic Single Premium, means " + Math.round(SinglePremium) + "*10= "
                    + (Math.round(SinglePremium) * 10) + "\n"
                    + "2. During the Policy Term after 5 Years: 10 times of Basic Single Premium + Loyalty Addition, means "
                    + Math.round(SinglePremium) + "*10 + " + Math.round(LoyaltyRetun) + " = "
                    + Math.round((Math.round(SinglePremium) * 10 + LoyaltyRetun)));

        } else if (iPlan == 865) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            labelofSA.setText(R.string.maturitysa);
            vDeathSA.setVisibility(View.VISIBLE);
            tblrowDeathSA.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.GONE);

            long GIB = Plan865GIB;
            strMoneyBack = "Guaranteed Income Benefit (GIB):\n";
            // One GIB line per year from age iAge + iTerm for PPT years, or term years for single
            // pay. For example iAge 30, iTerm 10 and PPT 5 give ages 40 to 44, and the GTB is
            // shown at 44.
            for (int Y = (iAge + iTerm); Y <= (iAge + iTerm + ((iPPT == 1) ? (iTerm - 1) : (iPPT - 1))); Y++) {
                if (Plan865Option.equals("B")) {
                    strMoneyBack += "At Age " + Y + " Yearly ₹ " + GIB + "\n";
                    GIB = GIB + Math.round(0.05 * GIB);
                } else
                    strMoneyBack += "At Age " + Y + " Yearly ₹ " + Plan865GIB + "\n";
            }
            strMoneyBack += "Guaranteed Terminal Benefit (GTB):\n";
            strMoneyBack += "At Age " + (iAge + iTerm + ((iPPT == 1) ? iTerm : iPPT) - 1) + " Yearly ₹" + Plan865GTB + "\n";
            lblMoneybackText.setVisibility(View.VISIBLE);
            lblMoneybackText.setText(strMoneyBack);
            btn865GIBGTB.setVisibility(View.VISIBLE);
            layout865GIBGTB.setVisibility(View.VISIBLE);
            lblGIBYearly.setText("₹ " + Plan865GIB);
            // The mode figures scale the yearly amount by fixed factors. For GTB the scaled amount
            // is divided by 2, 4 or 12: a GTB of 12000 gives 12240 / 2 = 6120 half-yearly.
            lblGIBHalfYearly.setText("₹ " + Math.round(0.505 * Plan865GIB));
            lblGIBQuarterly.setText("₹ " + Math.round(0.2537 * Plan865GIB));
            lblGIBMonthly.setText("₹ " + Math.round(0.085 * Plan865GIB));
            lblGTBYearly.setText("₹ " + Plan865GTB);
            lblGTBHalfYearly.setText("₹ " + (Math.round(1.02 * Plan865GTB) / 2));
            lblGTBQuarterly.setText("₹ " + (Math.round(1.035 * Plan865GTB) / 4));
            lblGTBMonthly.setText("₹ " + (Math.round(1.045 * Plan865GTB) / 12));
        } else if ((iPlan == 869) | (iPlan == 866)) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Risk cover option selected: "
                    + ((iSAType == 0) ? "1.25 times of tabular premium" : "10 times of tabular premium"));
        } else if (iPlan == 189) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            labelofSA.setText("NCO");
            // Plan 189 treats the SA as the purchase amount. It adds tax to get the single premium
            // shown, and SinglePremium1 then holds the same taxed amount.
            curNCO = Math.round(curSA);
            BasicPremium = curNCO;
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO += (curNCO * IstYrSerTaxPer) / 100;
            SinglePremium1 = curNCO;
            SinglePremium = SinglePremium1;
            tblrowSingle.setVisibility(View.VISIBLE);
            lblSinglePremium.setText(curNCO + "");

            // Only the first letter of PensionMode is used as the mode code, so PensionMode must
            // not be empty.
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0, PensionMode.substring(0, 1), curSA, PensionOption, 0, 0);
            // For PensionOption keys 132 and 136 the maturity label shows the purchase amount
            // instead of the computed maturity.
            if (PensionOption == 132 || PensionOption == 136) {
                lblTotalMaturity.setText(Math.round(curSA) + "");
            }
            lblSpecialNote.setVisibility(View.VISIBLE);

            lblSpecialNote.setText("For NCO of ₹" + curSA + ". You will get pension of ₹" + Math.round(curAnnuity) + " " + PensionMode
                    + " for Pension option " + ds.getSingleStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey="
                    + PensionOption) + ".");
        } else if (iPlan == 857) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            laypension.setVisibility(View.VISIBLE);
            // Premium
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            // The purchase price plus tax, truncated: SA 1000000 at a rate of 2 gives 1020000 as
            // premium and SerTaxPremium 20000.
            curNCO = curSA + (long) (curSA * IstYrSerTaxPer / 100);

            SinglePremium1 = curNCO;
            SinglePremium = SinglePremium1;
            SerTaxPremium = curSA * IstYrSerTaxPer / 100;
            currPremium = curNCO;
            BasicPremium = curSA;
            tblrowSingle.setVisibility(View.VISIBLE);
            lblSinglePremium.setText(curNCO + "");

            // Annuity
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "M", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionM.setText("" + clsFunctions.fnIntwithComma(Math.round(curAnnuity) + ""));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Q", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionQ.setText("" + clsFunctions.fnIntwithComma(Math.round(curAnnuity) + ""));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "H", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionH.setText("" + clsFunctions.fnIntwithComma(Math.round(curAnnuity) + ""));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Y", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionY.setText("" + clsFunctions.fnIntwithComma(Math.round(curAnnuity) + ""));

            // For PensionOption keys 154 and 158 the maturity label shows the purchase amount.
            if (PensionOption == 154 || PensionOption == 158) {
                lblTotalMaturity.setText(Math.round(curSA) + "");
            }
            lblSpecialNote.setVisibility(View.VISIBLE);
            if (PensionMode.contains("H")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "H", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("Q")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Q", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("M")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "M", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("Y")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Y", curSA, PensionOption, DeferredPeriod, JointAge);
            }

            lblSpecialNote.setText("For Purchase Price of ₹" + curSA + ". Pension option is "
                    + ds.getSingleStr(dbMaster, "Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='857' And PrimeKey="
                    + PensionOption)
                    + ".");
        } else if (iPlan == 858 || iPlan == 850) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            laypension.setVisibility(View.VISIBLE);
            // Premium
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            // Plans 858 and 850 are priced the same way as 857, and both look up annuities under
            // plan 858.
            curNCO = curSA + (long) (curSA * IstYrSerTaxPer / 100);

            SinglePremium1 = curNCO;
            SinglePremium = SinglePremium1;
            SerTaxPremium = curSA * IstYrSerTaxPer / 100;
            currPremium = curNCO;
            BasicPremium = curSA;
            tblrowSingle.setVisibility(View.VISIBLE);
            lblSinglePremium.setText(curNCO + "");

            // Annuity
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "M", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionM.setText("" + clsFunctions.fnIntwithComma(Math.round(curAnnuity) + ""));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Q", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionQ.setText("" + clsFunctions.fnIntwithComma(Math.round(curAnnuity) + ""));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "H", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionH.setText("" + clsFunctions.fnIntwithComma(Math.round(curAnnuity) + ""));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Y", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionY.setText("" + clsFunctions.fnIntwithComma(Math.round(curAnnuity) + ""));

            // For the listed PensionOption keys the maturity label shows the SA.
            if (PensionOption == 142 || PensionOption == 146 || PensionOption == 154 || PensionOption == 158) {
                lblTotalMaturity.setText(Math.round(curSA) + "");
            }
            lblSpecialNote.setVisibility(View.VISIBLE);
            if (PensionMode.contains("H")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "H", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("Q")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Q", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("M")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "M", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("Y")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Y", curSA, PensionOption, DeferredPeriod, JointAge);
            }
            lblSpecialNote.setText("For SA of ₹" + curSA + ", Pension option is "
                    + ds.getSingleStr(dbMaster, "Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='858' And PrimeKey="
                    + PensionOption)
                    + ".");
        } else if (iPlan == 828) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            labelofSA.setText("Purchase Price");
            curNCO = Math.round(curSA);
            BasicPremium = curNCO;
            SinglePremium1 = curNCO;
            SinglePremium = SinglePremium1;

            tblrowSingle.setVisibility(View.VISIBLE);
            lblSinglePremium.setText(curNCO + "");
            lblTotalMaturity.setText("0");

            lblSpecialNote.setVisibility(View.VISIBLE);
            String strspnote = "";
            // Each mode line appears only when the SA falls within that mode's range. SA 100000
            // gives 100000 * 93.8069 / 1000, about 9381 yearly, and 100000 * 90 / 12000 = 750
            // monthly.
            if (Math.round(curSA) <= 639610 && Math.round(curSA) >= 63960) {
                strspnote += "\n";
                strspnote += "\tYearly (9.38%) : " + Math.round(((double) Math.round(curSA) * 93.8069) / 1000);
            }
            if (Math.round(curSA) <= 654275 && Math.round(curSA) >= 65430) {
                strspnote += "\n";
                strspnote += "\tHalf Yearly (9.17%) : " + Math.round(((double) Math.round(curSA) * 91.7045) / 2000);
            }
            if (Math.round(curSA) <= 661690 && Math.round(curSA) >= 66170) {
                strspnote += "\n";
                strspnote += "\tQuarterly   (9.06%) : " + Math.round(((double) Math.round(curSA) * 90.6767) / 4000);
            }
            if (Math.round(curSA) <= 666665 && Math.round(curSA) >= 66665) {
                strspnote += "\n";
                strspnote += "\tMonthly     (9.00%) : " + Math.round(((double) Math.round(curSA) * 90.0000) / 12000);
            }

            // The saved annuity uses the same formula for the PensionMode letter, whether or not
            // the range check above showed that line.
            if (PensionMode.contains("H")) {
                curAnnuity = Math.round(((double) Math.round(curSA) * 91.7045) / 2000);
            } else if (PensionMode.contains("Q")) {
                curAnnuity = Math.round(((double) Math.round(curSA) * 90.6767) / 4000);
            } else if (PensionMode.contains("M")) {
                curAnnuity = Math.round(((double) Math.round(curSA) * 90.0000) / 12000);
            } else if (PensionMode.contains("Y")) {
                curAnnuity = Math.round(((double) Math.round(curSA) * 93.8069) / 1000);
            }

            strspnote += "\n\nSurrender Value Clause:\n";
            strspnote += " 1. Surrendered before 15 years(if medical emergency exists for self or spouse): 98% of the purchase Price.\n";
            strspnote += " 2. Surrendered after 15 years: 100% of the purchase Price.";
            strspnote += "\n\nDeath Benefit: Nominee will get Purchase Price(i.e. ₹" + Math.round(curSA) + ").";

            lblSpecialNote.setText(strspnote);
            lblMedicalTest.setVisibility(View.GONE);
            tblTotalMaturity.setVisibility(View.GONE);
            lblMaturitybtn.setText("Varishta Pension Bima Yojana (T No. 828):");
        } else if (iPlan == 831) {
            // Plan 831 removes tax from the single premium and uses the result as currPremium too.
            // The risk cover shown is ten times it.
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            SinglePremium = (SinglePremium * 100) / (100 + IstYrSerTaxPer);
            currPremium = SinglePremium;

            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Plan Special Feature:\n" + "Riskcover of " + Math.round(SinglePremium) * 10
                    + " continues till policy term.");
        } else if (iPlan == 933) {
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Plan Special Feature:\n" + "If death occures within policy period then\n"
                    + "1) 10 % of SA shall be payable from next year of date of death till the date of maturity. i.e "
                    + Math.round(0.1 * curSA) + "\n2) 110% of Basic Sum Assured + Bonus and FAB, " + "are payable on due date of maturity. i.e. "
                    + Math.round(TotalMaturity + Math.round(0.1 * curSA)));
        } else if (iPlan == 838) {
            lblSpecialNote.setVisibility(View.VISIBLE);
            // Death benefit steps by period: SA 100000 shows 100000, 125000, 150000 and 200000.
            String strspnote = "Plan Special Feature:\n" + "First 5 year Death Benefit: " + ((curSA * 100) / 100);
            strspnote += "\n6th to 10th year Death Benefit: " + ((curSA * 125) / 100);
            strspnote += "\n11th to 15th year Death Benefit: " + ((curSA * 150) / 100);
            strspnote += "\n16th to 20th year Death Benefit: " + ((curSA * 200) / 100);
            lblSpecialNote.setText(strspnote);
        } else if (iPlan == 841) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   " + Math.round(TotalMaturity + TotalMoneyBack));
            lblSpecialNote.setText(lblSpecialNote.getText().toString() + "\n\nPlan Feature:\n" + "Riskcover of " + (curSA / 2) + " continues for "
                    + (iTerm / 2) + " years after policy maturity.");

        } else if (iPlan == 905) {
            lblSpecialNote.setVisibility(View.VISIBLE);
            String strspnote = "SA Type : " + strSAType + "\n\n";
            strspnote += "Benefits:\n\n";
            strspnote += "A. Early Stage Cancer:\n------------\n";
            // These amounts are plain double arithmetic, so SA 500000 shows 125000.0 with a
            // decimal part.
            strspnote += "i. Lump Sum Amount: 25% of SA i.e. Rs. " + (0.25 * curSA) + "\n";
            strspnote += "ii. Premium Waiver Benefit for next 3 year after early stage cancer & from 4th "
                    + "need to pay premium regularly till policy term.\n";
            strspnote += "B. Major Stage Cancer:\n------------\n";
            strspnote += "i. Lump Sum Amount: 100% of SA i.e. Rs. " + curSA + "\n";
            strspnote += "(if any early stage cancer benefit has been paid under the policy then 75% of SA is payable.\n";
            strspnote += "ii. Premium Waiver Benefit for all the next due premiums.\n";
            strspnote += "iii. Income Benefit: In addition to above lump sum benefit, 1% of SA is payable "
                    + "till next 10 years on each month i.e Rs. " + 0.01 * curSA + " " + "irrespective of whether insured person is alive or not.";
            lblSpecialNote.setText(strspnote);

            lblMedicalTest.setVisibility(View.GONE);
            tblTotalMaturity.setVisibility(View.GONE);

        } else if (iPlan == 855 || iPlan == 955) {
            tblrowAnything.setVisibility(View.VISIBLE);
            lblAnything.setVisibility(View.VISIBLE);
            txtAnything.setVisibility(View.VISIBLE);
            lblAnything.setText("SA Type");
            // Plan855SAType values 0 to 3 select the four option texts; any other value leaves the
            // text unchanged.
            if (Plan855SAType == 0) {
                txtAnything.setText("Option I- Non-Smoker");
            } else if (Plan855SAType == 1) {
                txtAnything.setText("Option I- Smoker");
            } else if (Plan855SAType == 2) {
                txtAnything.setText("Option II- Non-Smoker");
            } else if (Plan855SAType == 3) {
                txtAnything.setText("Option II- Smoker");
            }
        } else if (iPlan == 870) {
            tblrowAnything.setVisibility(View.VISIBLE);
            lblAnything.setVisibility(View.VISIBLE);
            txtAnything.setVisibility(View.VISIBLE);
            lblAnything.setText("Category");
            if (Plan870SAType == 0) {
                txtAnything.setText("Non-Smoker");
            } else if (Plan870SAType == 1) {
                txtAnything.setText("Smoker");
            }
        } else if (iPlan == 871) {
            tblrowAnything.setVisibility(View.VISIBLE);
            lblAnything.setVisibility(View.VISIBLE);
            txtAnything.setVisibility(View.VISIBLE);
            lblAnything.setText("SB Option");

            // For plan 871 the flexi check box is shown only for SB option 1, which overrides the
            // visibility set in onCreate.
            if (Plan855SAType == 0) {
                chkUseFlexiBenefit871.setVisibility(View.GONE);
                txtAnything.setText("SB Option: Regular Benefit");
            } else if (Plan855SAType == 1) {
                chkUseFlexiBenefit871.setVisibility(View.VISIBLE);
                txtAnything.setText("SB Option: Flexi Benefit");
            }
        } else if (iPlan == 861) {
            tblrowAnything.setVisibility(View.VISIBLE);
            lblAnything.setVisibility(View.VISIBLE);
            txtAnything.setVisibility(View.VISIBLE);
            lblAnything.setText("SA on Death");
            if (Plan855SAType == 0) {
                txtAnything.setText("Single Premium: Option A");
            } else if (Plan855SAType == 1) {
                txtAnything.setText("Single Premium: Option B");
            } else if (Plan855SAType == 2) {
                txtAnything.setText("Limited Premium: Option 1");
            } else if (Plan855SAType == 3) {
                txtAnything.setText("Limited Premium: Option 2");
            }
        } else if ((iPlan == 867) | (iPlan == 852)) {
            labelofSA.setText(R.string.premiumful);
        }

        // ======MII Impact=====
        if (MInstallmentNo > 1) {
            // Maturity is paid in instalments when MInstallmentNo is above 1. Half-yearly is
            // chosen when the mode text contains "Half", and yearly otherwise.
            String InstTypeMode = "Y";

            if (MinstallmentMode.contains("Half")) {
                InstTypeMode = "H";
            } else {
                InstTypeMode = "Y";
            }

            double Rate, InstAmount = 0;
            // The instalment is TotalMaturity times the factor per 1000, doubled for half-yearly.
            // A maturity of 1000000 with a factor of 220 gives 220000 per year.
            Rate = clsFunctions.fnMIIFactors(MInstallmentNo, InstTypeMode);
            if (InstTypeMode.contains("Y")) {
                InstAmount = (TotalMaturity * Rate) / 1000;
            } else {
                InstAmount = (TotalMaturity * Rate * 2) / 1000;
            }
            String strMIIImpact = "";
            // Note text longer than 13 characters is kept and the instalment text appended after a
            // blank line. Otherwise the note is replaced and made visible.
            if (lblSpecialNote.getText().length() > 13) {
                strMIIImpact = "Maturity Amount ₹ " + clsFunctions.fnIntwithComma(Math.round(TotalMaturity) + "") + " will be settled in next "
                        + MInstallmentNo + " years with equal ₹ " + clsFunctions.fnIntwithComma(Math.round(InstAmount) + "") + " every "
                        + MinstallmentMode.replace("Yearly", "year");
                lblSpecialNote.setText(lblSpecialNote.getText().toString() + "\n\n" + strMIIImpact);
            } else {
                strMIIImpact = "\nMaturity Amount ₹ " + clsFunctions.fnIntwithComma(Math.round(TotalMaturity) + "") + " will be settled in next "
                        + MInstallmentNo + " years with equal ₹ " + clsFunctions.fnIntwithComma(Math.round(InstAmount) + "") + " every "
                        + MinstallmentMode.replace("Yearly", "year");
                lblSpecialNote.setText(strMIIImpact);
                lblSpecialNote.setVisibility(View.VISIBLE);
            }
        }
        if ((iPlan != 943) & (iPlan != 850) & (iPlan != 944) & (iPlan != 828) & (iPlan != 857) & (iPlan != 858)) {
            // ------------------Now display Medical test-------------------------
            lblMedicalTest.setText(gc.fnMedicalTest(dbMaster, iPlan, iAge, (curSA + curTRSA), SinglePremium));
        }
        btnplanfeatures.setVisibility(View.GONE);
    }
	
	 /**
	  * Stores the first ReportHeading from LetterHead in Signature. Nothing changes when the table
	  * is empty.
	  */
	 void prcSettings()
	 {
		 String strSQL = "Select ReportHeading from LetterHead";
			Cursor cur = db.rawQuery(strSQL,null);
				 
			int icount = cur.getCount();
	    	cur.moveToFirst();
	    	
	    	if(icount < 1)return;
	    	
	    	Signature=cur.getString(0);
	 }
	
	 /**
	  * Opens the quotation file at DB_PATH + DB_NAME for reading and writing.
	  */
	 private void connectDb() 
		{							
			String path = DB_PATH+DB_NAME;
			
			try { 
				db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
				System.out.println("db open");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
				
		/**
		 * Opens the master file at DB_PATH + MASTER_DB read-only.
		 */
		private void connectDbMaster() 
		{							
			String path = DB_PATH+MASTER_DB;
			
			try { 
				dbMaster = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
				System.out.println("db open");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	
	/**
	 * Reloads the saved flexi rows for this quote in numeric age order. Every row goes to listE
	 * and the age spinner. Only rows whose withdrawal is not the text "0" go to listN. Any failure
	 * is only printed, leaving whatever was added so far.
	 */
	private void prcFillFlexibleFromDatabase() 
	{
		try 
		{
			listN.clear();
			listE.clear();
			arrayAge.clear();
			
			arrayAge.add("Select Age");

            // cast(age as int) sorts the text ages numerically, so 9 comes before 10.
            String strSQL = "Select Age,SurvivalBenefit,FlexibleBenefit,WithdrawAmount,AccumulatedAmount," +
            "MaxWithdraw,AfterWithdraw,NewMaxWithdraw,NewFlexibleBenefit from FlexiBenefit871 " +
            "Where ShinePlan_Primekey=" + CocktailPlanOption.iPrimeKey +
            " And QuotID_PrimeKey=" + iQuotId + " order by cast(age as int)";

			Cursor cur = db.rawQuery(strSQL,null);
					 
	    	cur.moveToFirst();
	    	    
			while (!cur.isAfterLast()) 
			{
				if(!cur.getString(3).equals("0"))
					listN.add(new FlexiWithdrawListItem(""+cur.getString(0),""+cur.getString(3)));
				
				// The columns reach the constructor in the order 0, 1, 4, 2, 5, 3, 6, 7, 8 rather
				// than in SELECT order.
				listE.add(new FlexiReturnListItem(""+cur.getString(0),""+cur.getString(1),""+cur.getString(4),""+ cur.getString(2),
																""+cur.getString(5),""+cur.getString(3),""+cur.getString(6),""+cur.getString(7),""+cur.getString(8)));
				
				arrayAge.add(""+cur.getString(0));
				
				cur.moveToNext();
		    }
			
			cur.close();
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}




    // Projects the flexible benefit values from the first benefit age up to maturity age.
    private void prcFillFlexibleList(int age1,int iPpt, long premium)
    {
        // Only listE and the ages are rebuilt here; callers clear listN themselves.
        try {
            listE.clear();
            arrayAge.clear();

            arrayAge.add("Select Age");

            int iPpt1=0;
            // The first benefit age: age1 30 with PPT 5, 6 or 7 gives 41, and PPT 10 gives 43. A
            // PPT below 5 leaves 0.
            if(iPpt==5)
                iPpt1=age1+iPpt+6;
            else if(iPpt==6)
                iPpt1=age1+iPpt+5;
            else if(iPpt==7)
                iPpt1=age1+iPpt+4;
            else if(iPpt>7)
                iPpt1=age1+iPpt+3;

            double dpresAmount=0;
            double dot=0;

            for(int i=iPpt1;i<=iMaturityAge;i++)
            {
                double dPremium=premium;
                double dot1d=dPremium*0.1;
                double dTotFBBenef;
                double dWidAmt;

                // The first year holds 10% of the premium argument and earns 5.5%. With 1000000
                // that is 100000 earning 5500, with no total and nothing withdrawable.
                if(i==iPpt1)
                {
                    dot=0.055*dot1d;
                    dpresAmount=dot1d;
                    dTotFBBenef=0;
                    dWidAmt=0;
                }
                else
                {
                    // Later years add the benefit and last year's return to the balance, and 75%
                    // of the new total is withdrawable. Year two gives 205500, earning 11302.5,
                    // with 154125 withdrawable.
                    dTotFBBenef=dpresAmount+dot1d+dot;
                    dot=0.055*dTotFBBenef;
                    dWidAmt=0.75*dTotFBBenef;
                    dpresAmount=dTotFBBenef;
                }

                listE.add(new FlexiReturnListItem("" + i, "" + Math.round(dot1d),"" + Math.round(dot),"" + Math.round(dTotFBBenef), "" + Math.round(dWidAmt),"0","0","0","0"));

                arrayAge.add("" +i);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
	
	/**
	 * Returns the smallest age in listN, comparing numerically, or 0 when the list is empty. The
	 * add button refuses ages below it.
	 */
	private long prcGetMinAge()
	{
		long iAge = 0;
		
		if(listN.size()>0)
		{
			iAge=Long.parseLong(listN.get(0).age);
			for(int i = 1;i < listN.size(); i++)
			{
				if(Long.parseLong(listN.get(i).age) < iAge)
					iAge=Long.parseLong(listN.get(i).age);
			}	
		}
		
		return iAge;
	}
	    
    /**
     * Closes both databases before finishing, so no queries may run after this.
     */
    private void goBack()
    {
        db.close();
        dbMaster.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

	/**
	 * The back key finishes with the same slide-out animation as the back heading.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{

		if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
			finish();
		    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}
			
		return super.onKeyUp(keyCode, event);
	}


	/**
	 * The base context is passed through LocaleHelper.onAttach before the activity uses it.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
