package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.Calendar;
import java.util.Date;

/**
 * Result screen for one premium quotation. All inputs arrive as intent extras, and prcMaturity
 * turns them into premium, benefit and maturity figures for the plan number passed in.
 */
public class PremiumCalcPremiumResult extends Activity {

	String PresentaionType = "";
	String Plan865Option;
	String PensionMode;
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	int Plan853SAType = 0, Plan855SAType = 0, Plan870SAType = 0,
			OptGender = 0, PensionOption = -1, iMaturityAge = 100;
	long curNCO = 0, curCIROPT = 0, Plan865GIB = 0, Plan865GTB = 0;
	double YlyPremium = 0, HlyPremium = 0, QlyPremium = 0, MlyPremium = 0,
			SSSPremium = 0, SinglePremium = 0, DailyPremium = 0,
			curAnnuity = 0;
	double YlyPremium1 = 0, HlyPremium1 = 0, QlyPremium1 = 0;
	double BasicPremium, curPremium;
	double TotalBonus = 0;

	String CDOB;
	String CName;
	int DeferredPeriod;
	int JointAge;
	int LARate;
	int MInstallmentNo;
	String MinstallmentMode;
	int PlanSAType;
	String Planid;
	int ProposerAge;
	int SurvivalOption;
	Double TotalMaturity;
	String ULIPFundName;
	Button btn865GIBGTB;
	Button btnIllustration;
	Button btnplanfeatures;
	CheckBox chkselect189;
	long curADDBAmt;
	long curAccAmt;
	long curCIRSA;
	long curSA;
	long curTRSA;
	int iAge;
	double iBonus;
	int iFAB;
	int iPPT;
	int iPlan;
	int iSAType;
	int iTerm;
	TextView labelofSA;
	LinearLayout layout189InterestRate;
	LinearLayout layout865GIBGTB;
	LinearLayout layout867CommuteOption;
	LinearLayout layoutselect189;
	LinearLayout laypension;
	TextView lblADDBSA;
	TextView lblAge;
	TextView lblDABSA;
	TextView lblDaily;
	TextView lblDeathSA;
	TextView lblDefermentPeriod;
	TextView lblECSSSS1;
	TextView lblECSSSS2;
	TextView lblGIBHalfYearly;
	TextView lblGIBMonthly;
	TextView lblGIBQuarterly;
	TextView lblGIBYearly;
	TextView lblGTBHalfYearly;
	TextView lblGTBMonthly;
	TextView lblGTBQuarterly;
	TextView lblGTBYearly;
	TextView lblHly1;
	TextView lblHly2;
	TextView lblJointAge;
	TextView lblMaturitybtn;
	TextView lblMedicalTest;
	TextView lblMly1;
	TextView lblMly2;
	TextView lblMoneybackText;
	TextView lblName;
	TextView lblPensionH;
	TextView lblPensionM;
	TextView lblPensionQ;
	TextView lblPensionY;
	TextView lblPlan;
	TextView lblPlan865GIB;
	TextView lblPlan865GTB;
	TextView lblQly1;
	TextView lblQly2;
	TextView lblSA;
	TextView lblSAReturns;
	TextView lblSAatmat;
	TextView lblSinglePremium;
	TextView lblSpecialNote;
	TextView lblTermRiderSA;
	TextView lblTotalBonus;
	TextView lblTotalFAB;
	TextView lblTotalGA;
	TextView lblTotalLoyalty;
	TextView lblTotalMaturity;
	TextView lblTotalMoneyBack;
	TextView lblTotalPremiumPaid;
	TextView lblTotalPremiumReturns;
	TextView lblYly1;
	TextView lblYly2;
	TextView lblpensionamount;
	String strGender;
	String strSAType;
	String strUnitParameters;
	TableRow tblSAReturns;
	TableRow tblTotalBonus;
	TableRow tblTotalFAB;
	TableRow tblTotalGA;
	TableRow tblTotalGIB;
	TableRow tblTotalGTB;
	TableRow tblTotalLoyalty;
	TableRow tblTotalMaturity;
	TableRow tblTotalMoneyBack;
	TableRow tblTotalPremiumReturns;
	TableRow tblrowADDBSA;
	TableRow tblrowDABSA;
	TableRow tblrowDaily;
	TableRow tblrowDeathSA;
	TableRow tblrowDeferementPeriod;
	TableRow tblrowECS;
	TableRow tblrowHly;
	TableRow tblrowJointAge;
	TableRow tblrowMly;
	TableRow tblrowQly;
	TableRow tblrowSingle;
	TableRow tblrowTermRiderSA;
	TableRow tblrowYly;
	EditText txt189InterestRate;
	View vBonus;
	View vDeathSA;
	View vFAB;
	View vGA;
	View vGIB;
	View vGTB;
	View vLoyalty;
	View vMoneyBack;
	View vPremiumReturns;
	View vSumAssured;

	private SQLiteDatabase dbMaster;

	/**
	 * Reads the intent, prices every payment mode, builds the maturity total and sets row
	 * visibility and notes per plan. Most numeric extras are strings parsed with
	 * Integer/Long/Double.parseInt/parseLong/parseDouble, so a missing extra (null) or non-numeric
	 * text throws NumberFormatException. A missing Gender, SAType, PWB or AgeExtra extra throws
	 * NullPointerException at its contains call.
	 */
	private void prcMaturity() {

		Planid = getIntent().getStringExtra("PlanNo");
		// PlanNo may carry a "PaidUp" marker. It must be stripped before the parseInt below, or
		// that call throws.
		if (Planid.contains("PaidUp")) {
			PresentaionType = "PaidUp";
			Planid = Planid.replace("PaidUp", "");
		}
		iPlan = Integer.parseInt(Planid);
		CName = getIntent().getStringExtra("ClientName");
		CDOB = getIntent().getStringExtra("ClientDOB");
		iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
		iTerm = getIntent().getIntExtra("Term", 0);
		iPPT = getIntent().getIntExtra("PPT", 0);
		curSA = Long.parseLong(getIntent().getStringExtra("SA"));
		curAccAmt = Long.parseLong(getIntent().getStringExtra("DAB"));
		curADDBAmt = Long.parseLong(getIntent().getStringExtra("ADBBSA"));
		curTRSA = Long.parseLong(getIntent().getStringExtra("TRSA"));
		curCIRSA = Long.parseLong(getIntent().getStringExtra("CIRSA"));
		// CIROPT is parsed as an int but kept in a long field. It is cast back to int wherever it
		// is passed to fnCalcPremium.
		curCIROPT = Integer.parseInt(getIntent().getStringExtra("CIROPT"));
		strGender = getIntent().getStringExtra("Gender");
		Plan865Option = getIntent().getStringExtra("865Option");
		strUnitParameters = getIntent().getStringExtra("UnitParameters");
		ULIPFundName = getIntent().getStringExtra("FundType");

		iMaturityAge = Integer
				.parseInt(getIntent().getStringExtra("MaturityAge"));
		// contains is case-sensitive, so "Female" sets 1 here. Line 385 checks "Male", which
		// "Female" does not contain.
		if (strGender.contains("Female")) {
			OptGender = 1;
		} else {
			OptGender = 0;
		}
		// Gender is kept only when the plan id contains 905, 855, 955 or 863. Every other plan is
		// priced with OptGender 0.
		if (!(Planid.contains("905") | Planid.contains("855")
				| Planid.contains("955") | Planid.contains("863"))) {
			OptGender = 0;
		}
		strSAType = getIntent().getStringExtra("SAType");
		// iSAType rules: "Unchanged" gives 0. For plans 869 and 866, text containing "1.25" gives
		// 0 and anything else gives 1. For all other plans, "10% increment" gives 1 and anything
		// else gives 0.
		if (strSAType.contains("Unchanged")) {
			iSAType = 0;
		} else {

			if ((iPlan == 869) | (iPlan == 866)) {
				if (strSAType.contains("1.25")) {
					iSAType = 0;
				} else {
					iSAType = 1;
				}
				if ((Integer.parseInt(Planid) == 905)
						| (Integer.parseInt(Planid) == 866)
						| (Integer.parseInt(Planid) == 869)) {

					// For 866 and 869, PlanSAType follows iSAType. The block at line 252 does not
					// touch these plans, so this value is the one used.
					PlanSAType = iSAType;
				}
			} else {

				if (strSAType.contains("10% increment")) {
					iSAType = 1;
				} else {
					iSAType = 0;
				}
			}
		}

		iBonus = Double.parseDouble(getIntent().getStringExtra("Bonus"));
		iFAB = Integer.parseInt(getIntent().getStringExtra("FAB"));
		LARate = Integer.parseInt(getIntent().getStringExtra("Loyalty"));
		SurvivalOption = Integer.parseInt(getIntent().getStringExtra(
				"survivaloption"));
		PensionOption = Integer.parseInt(getIntent().getStringExtra(
				"pensionoption"));
		DeferredPeriod = Integer.parseInt(getIntent().getStringExtra(
				"DeferredPeriod"));
		JointAge = Integer.parseInt(getIntent().getStringExtra("JointAge"));
		Plan853SAType = Integer
				.parseInt(getIntent().getStringExtra("853Option"));

		Plan855SAType = Integer
				.parseInt(getIntent().getStringExtra("855SAType"));
		Plan870SAType = Integer
				.parseInt(getIntent().getStringExtra("870SAType"));
		MInstallmentNo = Integer.parseInt(getIntent().getStringExtra(
				"MInstallment"));
		MinstallmentMode = getIntent().getStringExtra("InstallmentMode");

		// Re-read after the branch above. "10% increment" forces iSAType to 1 whatever that branch
		// chose.
		strSAType = getIntent().getStringExtra("SAType");
		if (strSAType.contains("10% increment")) {
			iSAType = 1;
		}

		// Plans 853, 870 and 855/955/861 take PlanSAType from their own extras. Any other plan not
		// set above keeps the field default of 0.
		if (Integer.parseInt(Planid) == 853) {
			PlanSAType = Plan853SAType;
		} else if (Integer.parseInt(Planid) == 870) {
			PlanSAType = Plan870SAType;
		} else if (Integer.parseInt(Planid) == 855 | Integer.parseInt(Planid) == 955
				| Integer.parseInt(Planid) == 861) {
			PlanSAType = Plan855SAType;
		}
		PensionMode = getIntent().getStringExtra("pensionmode");
		ProposerAge = Integer.parseInt(getIntent().getStringExtra(
				"ProposerAge"));
		boolean blnPWB = getIntent().getStringExtra("PWB").contains("True");
		boolean blnAgeExtra = getIntent().getStringExtra("AgeExtra").contains(
				"True");
		if ((Integer.parseInt(Planid) == 869) | (Integer.parseInt(Planid) == 870)) {
			btnIllustration.setVisibility(View.VISIBLE);
		}
		// The survival option goes to GeneralClass as a string. The 834/934 money-back text below
		// reads GeneralClass.SurvivalOption, not this field.
		String temp = "" + SurvivalOption;
		gc.fnSetSBOption(temp);
		((TextView) findViewById(R.id.lblHeading)).setText(Planid
				+ ": "
				+ ds.getSingleStr(dbMaster,
						"Select PlanName From PlanMaster Where PlanNo="
								+ Planid));

		// Each mode is priced by one call that differs only in the mode code (Y, H, Q, M, S). Plan
		// 905 passes iSAType in the slot where other plans pass CIROPT.
		YlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
				curADDBAmt, iBonus, iFAB, "Y", curTRSA, blnPWB, false, false,
				curCIRSA, false, (Planid.contains("905") ? iSAType : (int)curCIROPT), blnAgeExtra,
				PlanSAType, OptGender);
		HlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
				curADDBAmt, iBonus, iFAB, "H", curTRSA, blnPWB, false, false,
				curCIRSA, false, (Planid.contains("905") ? iSAType : (int) curCIROPT),
				blnAgeExtra, PlanSAType, OptGender);

		QlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
				curADDBAmt, iBonus, iFAB, "Q", curTRSA, blnPWB, false, false,
				curCIRSA, false, (Planid.contains("905") ? iSAType : (int) curCIROPT),
				blnAgeExtra, PlanSAType, OptGender);

		MlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
				curADDBAmt, iBonus, iFAB, "M", curTRSA, blnPWB, false, false,
				curCIRSA, false, (Planid.contains("905") ? iSAType : (int) curCIROPT),
				blnAgeExtra, PlanSAType, OptGender);

		SSSPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
				curADDBAmt, iBonus, iFAB, "S", curTRSA, blnPWB, false, false,
				curCIRSA, false, (Planid.contains("905") ? iSAType : (int) curCIROPT),
				blnAgeExtra, PlanSAType, OptGender);

		// Single premium is priced with PPT forced to 1 and with DAB and CIRSA passed as 0. Plan
		// 865 gets it only when its own PPT is 1.
		if ((iPlan != 865) | (((iPlan == 865) & (iPPT == 1)))) {
			SinglePremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, 1,
					iAge, ProposerAge, 0, curSA, 0, curADDBAmt, iBonus, iFAB,
					"P", curTRSA, blnPWB, false, false, 0, false,
					(Planid.contains("905") ? iSAType : (int) curCIROPT), blnAgeExtra,
					PlanSAType, OptGender);
		}

		// First-year and later-year tax percentages are fetched separately. Year 1 uses
		// IstYrSerTaxPer and years 2 onward use IIYrSerTaxPer.
		IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
		IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);

		// A mode row is shown only when the mode applies to the plan and the policy is not single
		// pay. Example: YlyPremium 10000 at 4.5% gives YlyPremium1 = 10450. A hidden mode keeps
		// its first-year value at 0.
		if ((gc.fnisModeApplic(dbMaster, Planid, "Y")) & (iPPT != 1)) {
			YlyPremium1 = YlyPremium + YlyPremium * IstYrSerTaxPer / 100.00;
		} else {
			tblrowYly.setVisibility(View.GONE);
		}
		if ((gc.fnisModeApplic(dbMaster, Planid, "H")) & (iPPT != 1)) {
			HlyPremium1 = HlyPremium + HlyPremium * IstYrSerTaxPer / 100.00;
		} else {

			tblrowHly.setVisibility(View.GONE);
		}
		if ((gc.fnisModeApplic(dbMaster, Planid, "Q")) & (iPPT != 1)) {
			QlyPremium1 = QlyPremium + QlyPremium * IstYrSerTaxPer / 100.00;
		} else {

			tblrowQly.setVisibility(View.GONE);
		}
		if ((gc.fnisModeApplic(dbMaster, Planid, "M")) & (iPPT != 1)) {
			MlyPremium1 = MlyPremium + MlyPremium * IstYrSerTaxPer / 100.00;
		} else {

			tblrowMly.setVisibility(View.GONE);
		}
		if ((gc.fnisModeApplic(dbMaster, Planid, "S")) & (iPPT != 1)) {
			SSSPremium1 = SSSPremium + SSSPremium * IstYrSerTaxPer / 100.00;
		} else {

			tblrowECS.setVisibility(View.GONE);
		}
		// The single premium row only needs the mode to apply. It does not check iPPT.
		if (gc.fnisModeApplic(dbMaster, Planid, "P")) {
			SinglePremium1 = SinglePremium + SinglePremium
					* IstYrSerTaxPer / 100.00;
		} else {

			tblrowSingle.setVisibility(View.GONE);
		}
		// Daily figure is the first-year yearly premium over 365. Example: 10450 / 365 ≈ 28.6,
		// shown as 29. When the yearly row is hidden, YlyPremium1 stays 0 and the daily row is
		// hidden too.
		if ((YlyPremium1 > 0) & (iPPT != 1)) {
			DailyPremium = YlyPremium1 / 365;
		} else {

			tblrowDaily.setVisibility(View.GONE);
		}

		// For 858 and 850, the deferment and joint-age rows appear only when their extras are
		// above 0.
		if ((iPlan == 858) | (iPlan == 850)) {
			if (Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")) > 0) {
				tblrowDeferementPeriod.setVisibility(View.VISIBLE);
				lblDefermentPeriod.setText(getIntent().getStringExtra(
						"DeferredPeriod"));
			}
			if (Integer.parseInt(getIntent().getStringExtra("JointAge")) > 0) {
				tblrowJointAge.setVisibility(View.VISIBLE);
				lblJointAge
						.setText(getIntent().getStringExtra("JointAge"));
			}
		}

		// Second-year amounts are set only when there is more than one premium year. Otherwise
		// they are never assigned here and show as 0 below.
		if (iPPT > 1) {
			YlyPremium2 = YlyPremium + YlyPremium * IIYrSerTaxPer / 100.00;
			HlyPremium2 = HlyPremium + HlyPremium * IIYrSerTaxPer / 100.00;
			QlyPremium2 = QlyPremium + QlyPremium * IIYrSerTaxPer / 100.00;
			MlyPremium2 = MlyPremium + MlyPremium * IIYrSerTaxPer / 100.00;
			SSSPremium2 = SSSPremium + SSSPremium * IIYrSerTaxPer / 100.00;
		}
		TotalMaturity = gc.fnReturnsLIC(dbMaster, iBonus, iTerm, iAge,
				iPlan, iTerm, iPPT, "Y", curSA, curAccAmt, 0, 0,
				blnPWB, false, false, YlyPremium, iFAB, 0,
				strUnitParameters, LARate, 0);

		lblName.setText(CName + " (" + (strGender.contains("Male") ? "Male" : "Female")
				+ ")");
		lblPlan.setText(Planid + "/" + iTerm + "/" + iPPT);
		lblSA.setText("\u20b9" + curSA);
		lblDABSA.setText("\u20b9" + curAccAmt);
		lblADDBSA.setText("\u20b9" + curADDBAmt);
		lblTermRiderSA.setText("\u20b9" + curTRSA);
		if ((Integer.parseInt(Planid) == 189) | (Integer.parseInt(Planid) == 816)
				| (Integer.parseInt(Planid) == 817)
				| (Integer.parseInt(Planid) == 822)
				| (Integer.parseInt(Planid) == 823)
				| (Integer.parseInt(Planid) == 828)
				| (Integer.parseInt(Planid) == 834)
				| (Integer.parseInt(Planid) == 842)
				| (Integer.parseInt(Planid) == 856)
				| (Integer.parseInt(Planid) == 850)
				| (Integer.parseInt(Planid) == 934)
				| (Integer.parseInt(Planid) == 857)
				| (Integer.parseInt(Planid) == 858)) {
			tblrowDABSA.setVisibility(View.GONE);
			tblrowADDBSA.setVisibility(View.GONE);
		} else {
			if ((iPPT == 1) & (Integer.parseInt(Planid) != 855)
					& (Integer.parseInt(Planid) != 955)
					& (Integer.parseInt(Planid) != 916)
					& (Integer.parseInt(Planid) != 917)
					& (Integer.parseInt(Planid) != 866)
					& (Integer.parseInt(Planid) != 869)) {
				tblrowDABSA.setVisibility(View.GONE);
				tblrowADDBSA.setVisibility(View.GONE);
			}
		}
		if (curAccAmt <= 0) {
			tblrowDABSA.setVisibility(View.GONE);
		}
		if (curADDBAmt <= 0) {
			tblrowADDBSA.setVisibility(View.GONE);
		}
		if (curTRSA <= 0) {
			tblrowTermRiderSA.setVisibility(View.GONE);
		}
		if ((iPlan == 846) && (curADDBAmt > 0)) {
			tblrowADDBSA.setVisibility(View.VISIBLE);
		}
		lblAge.setText(iAge + "");

		lblYly1.setText("\u20b9" + Math.round(YlyPremium1));
		lblYly2.setText("\u20b9" + Math.round(YlyPremium2));

		lblHly1.setText("\u20b9" + Math.round(HlyPremium1));
		lblHly2.setText("\u20b9" + Math.round(HlyPremium2));
		lblQly1.setText("\u20b9" + Math.round(QlyPremium1));
		lblQly2.setText("\u20b9" + Math.round(QlyPremium2));

		lblMly1.setText("\u20b9" + Math.round(MlyPremium1));
		lblMly2.setText("\u20b9" + Math.round(MlyPremium2));

		lblECSSSS1.setText("\u20b9" + Math.round(SSSPremium1));
		lblECSSSS2.setText("\u20b9" + Math.round(SSSPremium2));
		lblSinglePremium.setText("\u20b9" + Math.round(SinglePremium1));
		lblDaily.setText("\u20b9" + Math.round(DailyPremium));

		// The total is parsed back out of the label text. The labels above must stay "₹" followed
		// by a bare whole number, or parseLong throws.
		if (iPPT == 1) {
			lblTotalPremiumPaid.setText("Total Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium
							.getText().toString()
							.replace("\u20b9", "")));
		} else {

			// Total paid = first year + later-year premium × (PPT − 1). Example: 10450 + 10225 ×
			// 19 = 204725.
			lblTotalPremiumPaid.setText("Total Premium Paid in "
					+ iTerm
					+ " years : \u20b9"
					+ (Long.parseLong(lblYly1.getText()
							.toString().replace("\u20b9", "")) + Long
							.parseLong(lblYly2.getText().toString()
									.replace("\u20b9", ""))
							* (iPPT - 1)));
		}
		BasicPremium = YlyPremium;

		// Recomputed with DAB, ADDB, term rider and CIR sums all 0. The difference from YlyPremium
		// becomes RiderPremium.
		BasicPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, 0, 0, iBonus, iFAB,
				"Y", 0, blnPWB, false, false, 0, false, OptGender,
				blnAgeExtra, PlanSAType, OptGender);

		curPremium = YlyPremium1;
		RiderPremium = Math.round(YlyPremium - BasicPremium);

		SAReturns = gc
				.fnSAReturns(iTerm, iTerm, iPlan, curSA, iAge, 0);
		TotalMoneyBack = gc.fnMoneyBack(iTerm, iTerm, iPPT, iPlan,
				curSA, iAge, 0);
		TotalBonus = gc.fnFixedBonus(iPlan, iTerm, iPPT, "Y", curSA,
				YlyPremium, 0, 0, iBonus, iAge, iTerm, 0);
		TotalFAB = gc.fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iTerm,
				YlyPremium, iFAB, "Y");

		// For 866 and 869 the first value passed to fnGA is iSAType. For every other plan it is
		// the age.
		GAReturn = gc.fnGA(dbMaster, (((iPlan == 866) | (iPlan == 869)) ? iSAType: iAge),
				iPlan, curSA, iTerm, iTerm, iPPT);

		Plan865GIB = gc.fnPlan865GIB(dbMaster, iPlan, iTerm, iPPT,
				iAge, curSA, Plan865Option, "Y");
		Plan865GTB = gc.fnPlan865GTB(dbMaster, iPlan, iTerm, iPPT,
				iAge, curSA, Plan865Option, "Y");

		// Plan 865 shows the amount from fnPlan865MSA in place of the entered SA. The death SA is
		// the larger of that amount and a floor. Options A/B use 11 × SA and option C uses 1.25 ×
		// SA. Example: SA 100000 gives a floor of 1100000 for A/B and 125000 for C. Any other
		// option always shows 11 × SA.
		if (iPlan == 865) {
			long Plan865MSA = gc.fnPlan865MSA(dbMaster, iPlan, iTerm,
					iPPT, iAge, curSA, Plan865Option, "Y");
			long Plan865DB = Math.round(curSA * 11);
			lblSA.setText("\u20B9 " + Plan865MSA);
			lblDABSA.setText(lblSA.getText().toString());
			lblADDBSA.setText(lblSA.getText().toString());
			if ((Plan865Option.equals("A")) | (Plan865Option.equals("B"))) {
				if (Plan865MSA > Plan865DB) {
					lblDeathSA.setText("\u20B9 " + Plan865MSA);
				} else {
					lblDeathSA.setText("\u20B9 " + Plan865DB);
				}
			} else if (Plan865Option.equals("C")) {
				if (Plan865MSA > (curSA * 1.25)) {
					lblDeathSA.setText("\u20B9 " + Plan865MSA);
				} else {
					lblDeathSA.setText("\u20B9 " + Math.round(curSA * 1.25));
				}
			} else {
				lblDeathSA.setText("\u20B9 " + Math.round(curSA * 11));
			}
		}

		PremiumReturn = gc.fnPremiumReturnsMaturity(YlyPremium, 0, iPlan,
				iTerm, curSA, iPPT, "Y", curAccAmt);
		// This total leaves out loyalty because fnLAAmount takes it as input. It is rebuilt with
		// loyalty further down. The plan 867 unit value is computed after this line, so only the
		// later total includes it.
		TotalMaturity = SAReturns + TotalBonus + TotalFAB + GAReturn
				+ PremiumReturn + Math.round(UnitValue);
		LoyaltyRetun = gc.fnLAAmount(iAge, iPlan, iTerm, iPPT, "Y",
				curSA, YlyPremium, iTerm, 0, LARate, TotalMaturity);

		// Listed plans hide the layoutselect189 block. Plan 858 is matched by substring, the
		// others by number.
		if ((Integer.parseInt(Planid) == 189)
				| (Integer.parseInt(Planid) == 916) | (Integer.parseInt(Planid) == 916)
				| (Integer.parseInt(Planid) == 826)
				| (Integer.parseInt(Planid) == 828)
				| (Integer.parseInt(Planid) == 850)
				| (Integer.parseInt(Planid) == 855)
				| (Integer.parseInt(Planid) == 955)
				| (Integer.parseInt(Planid) == 905)
				| (Integer.parseInt(Planid) == 857)
				| (Planid.contains("858"))) {
			layoutselect189.setVisibility(View.GONE);
		}

		if (iPlan == 867) {
			chkselect189.setChecked(true);
			layout189InterestRate.setVisibility(View.VISIBLE);
			lblpensionamount.setVisibility(View.VISIBLE);
			layout867CommuteOption.setVisibility(View.VISIBLE);
			txt189InterestRate.setVisibility(View.VISIBLE);
			if (strUnitParameters != null) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH) + 1;
				int day = c.get(Calendar.DAY_OF_MONTH);
				Date d = new Date(year + "/" + month + "/" + day);
				// strUnitParameters must hold at least two comma-separated numbers when longer
				// than one character. Fewer throws ArrayIndexOutOfBoundsException, and non-numbers
				// throw NumberFormatException.
				if (strUnitParameters.length() > 1) {
					String aryFund[] = strUnitParameters.split(",");
					UnitValue = clsFunctions.fnUnitValue(dbMaster, iTerm,
							iPlan,
							Double.parseDouble(aryFund[0]),
							Double.parseDouble(aryFund[1]), iAge, "", iTerm,
							iPPT, curSA, curAccAmt, curSA, "Y", 0, 0,
							strUnitParameters);
				}
			}
		}
		// For option B the income benefit grows 5% a year, rounded each year. Example: GIB 1000
		// over PPT 3 gives 1000 + 1050 + 1103 = 3153. Other cases add a flat GIB × PPT, or × term
		// when PPT is 1.
		if ((iPlan == 865) & (Plan865Option.equals("B"))) {
			long Plan865GIB1 = Plan865GIB;
			long iBenefit = Plan865GIB;
			for (int i = 1; i < iPPT; i++) {
				Plan865GIB1 = Plan865GIB1 + Math.round(Plan865GIB1 * 0.05);
				iBenefit = iBenefit + Plan865GIB1;
			}
			TotalMaturity = SAReturns + TotalBonus + TotalFAB + GAReturn
					+ PremiumReturn + LoyaltyRetun + iBenefit + Plan865GTB;

		} else {
			TotalMaturity = SAReturns + TotalBonus + TotalFAB + GAReturn
					+ PremiumReturn + Math.round(UnitValue) + LoyaltyRetun
					+ Plan865GIB * (iPPT == 1 ? iTerm : iPPT) + Plan865GTB;
		}

		// Each benefit row and its separator view are hidden when the component is 0 or negative.
		if (SAReturns > 0) {
			lblSAReturns.setText("\u20b9" + Math.round(SAReturns));
		} else {
			vSumAssured.setVisibility(View.GONE);
			tblSAReturns.setVisibility(View.GONE);
		}

		if (TotalBonus > 0) {
			lblTotalBonus.setText("\u20b9"
					+ Math.round(TotalBonus));
		} else {
			vBonus.setVisibility(View.GONE);
			tblTotalBonus.setVisibility(View.GONE);
		}
		if (TotalFAB > 0) {
			lblTotalFAB.setText("\u20b9"
					+ Math.round(TotalFAB));
		} else {
			vFAB.setVisibility(View.GONE);
			tblTotalFAB.setVisibility(View.GONE);
		}
		if (Plan865GIB > 0) {
			// Repeats the option B 5% accumulation for the label.
			if (Plan865Option.equals("B")) {
				long Plan865GIB1 = Plan865GIB;
				long iBenefit = Plan865GIB;
				for (int i = 1; i < iPPT; i++) {
					Plan865GIB1 = Plan865GIB1
							+ Math.round(Plan865GIB1 * 0.05);
					iBenefit = iBenefit + Plan865GIB1;
				}
				lblPlan865GIB.setText("\u20b9" + (iBenefit + Plan865GIB));
			} else {
				lblPlan865GIB.setText("\u20b9"
						+ Math.round(Plan865GIB * iPPT));
			}
		} else {
			vGIB.setVisibility(View.GONE);
			tblTotalGIB.setVisibility(View.GONE);
		}
		if (Plan865GTB > 0) {
			lblPlan865GTB.setText("\u20b9"
					+ Math.round(Plan865GTB));
		} else {
			vGTB.setVisibility(View.GONE);
			tblTotalGTB.setVisibility(View.GONE);
		}

		// Survival-benefit amounts are curSA × percent / 100 in long arithmetic, so the division
		// truncates. Example: 100005 × 20 / 100 = 20001. Plan/term pairs not listed keep the bare
		// heading.
		if (TotalMoneyBack > 0) {
			String strMoneyBackText = "Survival Benefit:\n";
			if ((iPlan == 820) | (iPlan == 920)) {
				strMoneyBackText = "Survival Benefit:\n"
						+ "SB at 05th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
						+ "SB at 10th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
						+ "SB at 15th Year(20% of SA) : " + Math.round(curSA * 20 / 100);
				lblSAatmat.setText("40% Sum Assured");

			} else if (iPlan == 863) {
				if (iTerm == 40) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 20th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
							+ "SB at 25th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
							+ "SB at 30th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
							+ "SB at 35th Year(20% of SA) : " + Math.round(curSA * 20 / 100);

				} else if (iTerm == 30) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 15th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 20th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 25th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";

				} else if (iTerm == 20) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 10th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n"
							+ "SB at 15th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";

				}
			} else if ((iPlan == 821) | (iPlan == 921)) {
				strMoneyBackText = "Survival Benefit:\n"
						+ "SB at 05th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
						+ "SB at 10th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
						+ "SB at 15th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
						+ "SB at 20th Year(15% of SA) : " + Math.round(curSA * 15 / 100);

			} else if ((iPlan == 816) | (iPlan == 916)) {
				if (iTerm == 9) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 03th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 06th Year(15% of SA) : " + Math.round(curSA * 15 / 100);

				} else if (iTerm == 12) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 03th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 06th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 09th Year(15% of SA) : " + Math.round(curSA * 15 / 100);

				} else if (iTerm == 15) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 03th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 06th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 09th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 12th Year(15% of SA) : " + Math.round(curSA * 15 / 100);

				}

			} else if ((iPlan == 832) | (iPlan == 932)) {
				strMoneyBackText = "Survival Benefit:\n"
						+ "SB at 18th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
						+ "SB at 20th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
						+ "SB at 22th Year(20% of SA) : " + Math.round(curSA * 20 / 100);
				lblSAatmat.setText("40% Sum Assured");
			} else if ((iPlan == 834) | (iPlan == 934)) {
				// The options are tested in order 1 to 4 with contains. Option 1 zeroes
				// TotalMoneyBack after the > 0 test, so the label and the whole-maturity note
				// below show 0 money back.
				if (GeneralClass.SurvivalOption.contains("1")) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "No Survival Benefit";
					lblSAatmat.setText("100% Sum Assured");
					TotalMoneyBack = 0;
				} else if (GeneralClass.SurvivalOption.contains("2")) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 20th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n"
							+ "SB at 21th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n"
							+ "SB at 22th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n"
							+ "SB at 23th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n"
							+ "SB at 24th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n";
					lblSAatmat.setText("75% Sum Assured");
				} else if (GeneralClass.SurvivalOption.contains("3")) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 20th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n"
							+ "SB at 21th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n"
							+ "SB at 22th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n"
							+ "SB at 23th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n"
							+ "SB at 24th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";
					lblSAatmat.setText("50% Sum Assured");
				} else if (GeneralClass.SurvivalOption.contains("4")) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 20th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 21th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 22th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 23th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 24th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
					lblSAatmat.setText("25% Sum Assured");
				}

			} else if (iPlan == 841) {
				if (iTerm == 16) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 04th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 08th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 12th Year(15% of SA) : " + Math.round(curSA * 15 / 100);
					lblSAatmat.setText("55% Sum Assured");

				} else if (iTerm == 20) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 04th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 08th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 12th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 16th Year(15% of SA) : " + Math.round(curSA * 15 / 100);
					lblSAatmat.setText("40% Sum Assured");
				} else if (iTerm == 24) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 04th Year(12% of SA) : " + Math.round(curSA * 12 / 100) + "\n"
							+ "SB at 08th Year(12% of SA) : " + Math.round(curSA * 12 / 100) + "\n"
							+ "SB at 12th Year(12% of SA) : " + Math.round(curSA * 12 / 100) + "\n"
							+ "SB at 16th Year(12% of SA) : " + Math.round(curSA * 12 / 100) + "\n"
							+ "SB at 20th Year(12% of SA) : " + Math.round(curSA * 12 / 100);
					lblSAatmat.setText("40% Sum Assured");
				}

			} else if ((iPlan == 845) | (iPlan == 945)) {
				// Money back starts at age iAge + iPPT + 1. Example: age 30 with PPT 15 starts at
				// 46, paying 8000 on SA 100000.
				strMoneyBackText = "Survival Benefit:\n"
						+ "Life long guaranteed moneyback of 8% of SA from Age "
						+ (iAge + iPPT + 1) + " : \u20B9 " + Math.round(curSA * 8 / 100) + "\n";
			} else if ((iPlan == 847) | (iPlan == 848) | (iPlan == 947)
					| (iPlan == 948)) {
				if (iTerm == 14) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 10th Year(30% of SA) : " + Math.round(curSA * 30 / 100) + "\n"
							+ "SB at 12th Year(30% of SA) : " + Math.round(curSA * 30 / 100) + "\n";
					lblSAatmat.setText("40% Sum Assured");

				} else if (iTerm == 16) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 12th Year(35% of SA) : " + Math.round(curSA * 35 / 100) + "\n"
							+ "SB at 14th Year(35% of SA) : " + Math.round(curSA * 35 / 100) + "\n";
					lblSAatmat.setText("30% Sum Assured");
				} else if (iTerm == 18) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 14th Year(40% of SA) : " + Math.round(curSA * 40 / 100) + "\n"
							+ "SB at 16th Year(40% of SA) : " + Math.round(curSA * 40 / 100) + "\n";
					lblSAatmat.setText("20% Sum Assured");
				} else if (iTerm == 20) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 16th Year(45% of SA) : " + Math.round(curSA * 45 / 100) + "\n"
							+ "SB at 18th Year(45% of SA) : " + Math.round(curSA * 45 / 100) + "\n";
					lblSAatmat.setText("10% Sum Assured");
				}

			}
			lblTotalMoneyBack.setText("\u20b9"
					+ Math.round(TotalMoneyBack));
			tblTotalMoneyBack.setVisibility(View.GONE);
			lblMoneybackText.setText("" + strMoneyBackText);
		} else {
			vMoneyBack.setVisibility(View.GONE);
			tblTotalMoneyBack.setVisibility(View.GONE);
			lblMoneybackText.setVisibility(View.GONE);
		}
		if (GAReturn > 0) {
			lblTotalGA.setText("\u20b9" + Math.round(GAReturn));
		} else {
			vGA.setVisibility(View.GONE);
			tblTotalGA.setVisibility(View.GONE);
		}
		if (PremiumReturn > 0) {
			lblTotalPremiumReturns.setText("\u20b9"
					+ Math.round(PremiumReturn));
		} else {
			vPremiumReturns.setVisibility(View.GONE);
			tblTotalPremiumReturns.setVisibility(View.GONE);
		}

		if (LoyaltyRetun > 0) {
			lblTotalLoyalty.setText("\u20b9"
					+ Math.round(LoyaltyRetun));
		} else {
			vLoyalty.setVisibility(View.GONE);
			tblTotalLoyalty.setVisibility(View.GONE);
		}
		lblTotalMaturity.setText("\u20b9" + Math.round(TotalMaturity));

		// NCO for 818 = rounded maturity + 3%, then divided by (100 + tax) / 100 and truncated by
		// the long cast. Example: 500000 becomes 515000. At a tax of 3 that gives 100 × 515000 /
		// 103 = 500000. The annuity is then priced under plan 189 at age iAge + iTerm.
		if (iPlan == 818) {
			curNCO = Math.round(TotalMaturity);
			curNCO = curNCO + 3 * curNCO / 100;
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = (long) (100 * curNCO / (100 + IstYrSerTaxPer));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge
					+ iTerm, 0, "Y", curNCO, PensionOption, 0, 0);
		}
		// Hidden first, so the note shows only when a plan branch below sets it visible.
		lblSpecialNote.setVisibility(View.GONE);
		if (((iPlan == 915) | (iPlan == 815))) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Feature:\nRiskcover of " + curSA
					+ " continues till death.");
		}
		if ((iPlan == 822) || (iPlan == 823)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Feature:\nRiskcover of " + curSA
					+ " continues till Policy Term.");
		}
		if (iPlan == 818) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Maturity of Plan 818 will invest into Immediate Annuity Pension Plan, as of today Plan 189 (Jeevan Akshay) for NCO of \u20b9"
							+ curNCO
							+ ". You will get pension of \u20b9"
							+ Math.round(curAnnuity)
							+ " "
							+ PensionMode
							+ " for Pension option "
							+ ds.getSingleStr(dbMaster,
									"Select AnnuityOption From AnnuityOption Where PrimeKey=" + PensionOption) + ".");
		}
		if ((iPlan == 816) || (iPlan == 820) || (iPlan == 821) || (iPlan == 832)
				|| (iPlan == 834) || (iPlan == 841) || (iPlan == 845)
				|| (iPlan == 847) || (iPlan == 848) || (iPlan == 916)
				|| (iPlan == 920) || (iPlan == 921) || (iPlan == 932)
				|| (iPlan == 934) || (iPlan == 945) || (iPlan == 947)
				|| (iPlan == 948)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setVisibility(View.VISIBLE);
			// Whole total adds money back to the maturity total, since TotalMaturity does not
			// include it.
			lblSpecialNote
					.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   \u20b9"
							+ Math.round(TotalMaturity + TotalMoneyBack));

		} else if (iPlan == 826) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText(R.string.maturitysa);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			// SinglePremium is taken back to its pre-tax amount and rounded. Example: 104500 at
			// 4.5% gives 100000, and the death benefit shown is 1000000. The medical test call
			// below reads this changed value.
			SinglePremium = Math.round(SinglePremium * 100 / (100 + IstYrSerTaxPer));
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Death Benefit of Jeevan Shagun:\n1. During First 5 Year: 10 times of Basic Single Premium, means "
							+ Math.round(SinglePremium) + "*10= "
							+ Math.round(SinglePremium) * 10 + "\n"
							+ "2. During the Policy Term after 5 Years: 10 times of Basic Single Premium + Loyalty Addition, means "
							+ Math.round(SinglePremium) + "*10 + " + Math.round(LoyaltyRetun)
							+ " = " + Math.round(Math.round(SinglePremium) * 10 + LoyaltyRetun));

		} else if (iPlan == 865) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText(R.string.maturitysa);

			vDeathSA.setVisibility(View.VISIBLE);
			tblrowDeathSA.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.GONE);
			long BenefitAmt1 = Plan865GIB;
			String strGIB = "Guaranteed Income Benefit (GIB):\n";

			// GIB rows run from age iAge + iTerm for PPT years, or for term years when PPT is 1.
			// Example: age 30, term 10, PPT 5 gives rows for ages 40 to 44. GTB is shown at the
			// last of those ages.
			for (int i = iAge + iTerm; i <= iAge + iTerm
					+ (iPPT == 1 ? iTerm - 1 : iPPT - 1); i++) {
				if (Plan865Option.equals("B")) {
					strGIB = strGIB + "At Age " + i + " Yearly \u20B9 "
							+ BenefitAmt1 + "\n";
					BenefitAmt1 = BenefitAmt1 + Math.round(BenefitAmt1 * 0.05);
				} else {
					strGIB = strGIB + "At Age " + i + " Yearly \u20B9 "
							+ Plan865GIB + "\n";
				}
			}
			strGIB = strGIB + "Guaranteed Terminal Benefit (GTB):\n";
			strGIB = strGIB
					+ "At Age "
					+ (iAge + iTerm + (iPPT == 1 ? iTerm : iPPT) - 1)
					+ " Yearly \u20B9" + Plan865GTB + "\n";

			lblMoneybackText.setVisibility(View.VISIBLE);
			lblMoneybackText.setText(strGIB);

			btn865GIBGTB.setVisibility(View.VISIBLE);
			layout865GIBGTB.setVisibility(View.VISIBLE);
			lblGIBYearly.setText("\u20B9 " + Plan865GIB);
			// Modal GIB figures are the yearly GIB times fixed factors. Example: GIB 10000 gives
			// 5050 half-yearly, 2537 quarterly and 850 monthly.
			lblGIBHalfYearly.setText("\u20B9 " + Math.round(Plan865GIB * .505));
			lblGIBQuarterly.setText("\u20B9 " + Math.round(Plan865GIB * .2537));
			lblGIBMonthly.setText("\u20B9 " + Math.round(Plan865GIB * .085));
			lblGTBYearly.setText("\u20B9 " + Plan865GTB);
			// Division binds before string concatenation, so the rounded long is divided first and
			// truncated. Example: GTB 10000 gives 10200 / 2 = 5100 half-yearly. Monthly is 10450 /
			// 12 = 870.
			lblGTBHalfYearly.setText("\u20B9 " + Math.round(Plan865GTB * 1.02)
					/ 2);
			lblGTBQuarterly.setText("\u20B9 " + Math.round(Plan865GTB * 1.035)
					/ 4);
			lblGTBMonthly.setText("\u20B9 " + Math.round(Plan865GTB * 1.045)
					/ 12);

		}

		// For 189 the entered SA is the NCO. The single premium adds tax, truncated by the long
		// cast. Example: 100000 at 1.8% gives 101800. PensionMode must be non-empty for
		// substring(0, 1).
		if (iPlan == 189) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText("NCO");
			curNCO = Math.round(curSA);
			curSA = curNCO;
			BasicPremium = curNCO;
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText("\u20b9" + curNCO);
			lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium.getText().toString().replace("\u20b9", "")));
			curPremium = curNCO;
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
					PensionMode.substring(0, 1), curSA, PensionOption, 0, 0);

			// For pension options 132 and 136 the maturity label shows the NCO (curSA) in place of
			// the computed total.
			if ((PensionOption == 132) || (PensionOption == 136)) {
				lblTotalMaturity.setText("\u20b9"
						+ Math.round(curSA));
			}
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("For NCO of \u20b9"
					+ curSA
					+ ". You will get pension of \u20b9"
					+ Math.round(curAnnuity)
					+ " "
					+ PensionMode
					+ " for Pension option "
					+ ds.getSingleStr(dbMaster,
							"Select AnnuityOption From AnnuityOption Where PrimeKey="
									+ PensionOption) + ".");
		} else if ((iPlan == 866) | (iPlan == 869)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Risk cover option selected: "
					+ ((iSAType == 0) ? "1.25 times of tabular premium"
							: "10 times of tabular premium"));
		} else if ((iPlan == 850) || (iPlan == 858)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			laypension.setVisibility(View.VISIBLE);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			// 850 and 858 add tax to SA the same way as 189. Both look up annuity amounts under
			// plan code 858.
			curNCO = curSA + (long) (curSA * IstYrSerTaxPer / 100);

			SinglePremium1 = curNCO;
			SinglePremium = curNCO;

			BasicPremium = curSA;

			tblrowSingle.setVisibility(View.VISIBLE);

			lblSinglePremium.setText(curNCO + "");
			lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium.getText().toString().replace("\u20b9", "")));

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0,
					"M", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionM.setText(""
					+ clsFunctions.fnIntwithComma(Math.round(curAnnuity)
							+ ""));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0,
					"Q", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionQ
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0,
					"H", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionH
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0,
					"Y", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionY
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));

			// Tested in order H, Q, M, Y with contains. A mode string that holds both H and Y
			// resolves to H.
			if (PensionMode.contains("H")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge,
						0, "H", curSA, PensionOption, DeferredPeriod,
						JointAge);

			} else if (PensionMode.contains("Q")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge,
						0, "Q", curSA, PensionOption, DeferredPeriod,
						JointAge);
			} else if (PensionMode.contains("M")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge,
						0, "M", curSA, PensionOption, DeferredPeriod,
						JointAge);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge,
						0, "Y", curSA, PensionOption, DeferredPeriod,
						JointAge);
			}

			// For options 142/146 (and 154/158 for 857) the maturity label shows curSA without the
			// ₹ sign.
			if ((PensionOption == 142) || (PensionOption == 146)) {
				lblTotalMaturity.setText(""
						+ Math.round(curSA));
			}
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("For SA of \u20b9"
					+ curSA
					+ ", Pension option is "
					+ ds.getSingleStr(dbMaster,
							"Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='858' And PrimeKey="
									+ PensionOption) + ".");
		} else if (iPlan == 857) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			laypension.setVisibility(View.VISIBLE);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = curSA + (long) (curSA * IstYrSerTaxPer / 100);

			SinglePremium1 = curNCO;
			SinglePremium = curNCO;

			BasicPremium = curSA;

			tblrowSingle.setVisibility(View.VISIBLE);

			lblSinglePremium.setText(curNCO + "");
			lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium.getText().toString().replace("\u20b9", "")));

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
					"M", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionM.setText(""
					+ clsFunctions.fnIntwithComma(Math.round(curAnnuity)
							+ ""));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
					"Q", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionQ
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
					"H", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionH
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
					"Y", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionY
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));

			if (PensionMode.contains("H")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge,
						0, "H", curSA, PensionOption, DeferredPeriod,
						JointAge);

			} else if (PensionMode.contains("Q")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge,
						0, "Q", curSA, PensionOption, DeferredPeriod,
						JointAge);
			} else if (PensionMode.contains("M")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge,
						0, "M", curSA, PensionOption, DeferredPeriod,
						JointAge);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge,
						0, "Y", curSA, PensionOption, DeferredPeriod,
						JointAge);
			}

			if ((PensionOption == 154) || (PensionOption == 158)) {
				lblTotalMaturity.setText(""
						+ Math.round(curSA));
			}
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("For Purchase Price of \u20b9"
					+ curSA
					+ ". Pension option is "
					+ ds.getSingleStr(dbMaster,
							"Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='857' And PrimeKey="
									+ PensionOption) + ".");
		} else if (iPlan == 828) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText("Purchase Price");
			curNCO = Math.round(curSA);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText("\u20b9" + curNCO);
			lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium.getText().toString().replace("\u20b9", "")));
			lblTotalMaturity.setText("0");

			lblSpecialNote.setVisibility(View.VISIBLE);
			String strNote = "";
			// Each pension figure is curSA × rate per 1000, divided by the instalments per year.
			// Example: SA 600000 gives 56284 yearly and 27511 half-yearly.
			strNote = "\tYearly         (9.38%) : "
					+ Math.round(Math.round(curSA) * 93.8069 / 1000);
			strNote = strNote + "\n\tHalf Yearly (9.17%) : "
					+ Math.round(Math.round(curSA) * 91.7045 / 1000 / 2);
			strNote = strNote + "\n\tQuarterly   (9.06%) : "
					+ Math.round(Math.round(curSA) * 90.6767 / 1000 / 4);
			strNote = strNote + "\n\tMonthly     (9.00%) : "
					+ Math.round(Math.round(curSA) * 90.0 / 12000);
			// Thresholds are tested from highest to lowest, so each band drops more modes. Above
			// 661690 only monthly is left. Above 654275 quarterly and monthly are left. Above
			// 639610 only yearly is dropped. Keep the descending order if a band is added.
			if (Math.round(curSA) > 661690) {
				strNote = "\tYearly         (9.38%) : Not Applicable";
				strNote = strNote + "\n\tHalf Yearly (9.17%) : Not Applicable";
				strNote = strNote + "\n\tQuarterly   (9.06%) : Not Applicable";
				strNote = strNote + "\n\tMonthly     (9.00%) : "
						+ Math.round(Math.round(curSA) * 90.0 / 12000);
			} else if (Math.round(curSA) > 654275) {
				strNote = "\tYearly         (9.38%) : Not Applicable";
				strNote = strNote + "\n\tHalf Yearly (9.17%) : Not Applicable";
				strNote = strNote + "\n\tQuarterly   (9.06%) : "
						+ Math.round(Math.round(curSA) * 90.6767 / 1000 / 4);
				strNote = strNote + "\n\tMonthly     (9.00%) : "
						+ Math.round(Math.round(curSA) * 90.0 / 12000);
			} else if (Math.round(curSA) > 639610) {
				strNote = "\tYearly         (9.38%) : Not Applicable";
				strNote = strNote + "\n\tHalf Yearly (9.17%) : "
						+ Math.round(Math.round(curSA) * 91.7045 / 1000 / 2);
				strNote = strNote + "\n\tQuarterly   (9.06%) : "
						+ Math.round(Math.round(curSA) * 90.6767 / 1000 / 4);
				strNote = strNote + "\n\tMonthly     (9.00%) : "
						+ Math.round(Math.round(curSA) * 90.0 / 12000);
			}
			strNote = strNote + "\n\nSurrender Value Clause:\n";
			strNote = strNote
					+ " 1. Surrendered before 15 years(if medical emergency exists for self or spouse): 98% of the purchase Price.\n";
			strNote = strNote + " 2. Surrendered after 15 years: 100% of the purchase Price.";
			strNote = strNote + "\n\nDeath Benefit: Nominee will get Purchase Price(i.e. \u20b9"
					+ Math.round(curSA) + ").";
			lblSpecialNote.setText(strNote);

			lblMedicalTest.setVisibility(View.GONE);
			tblTotalMaturity.setVisibility(View.GONE);
			lblMaturitybtn.setText("Varishta Pension Bima Yojana (T No. 828):");
		} else if ((iPlan == 842) | (iPlan == 856)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText("Purchase Price");

			curNCO = Math.round(curSA);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText("\u20b9" + curNCO);
			lblTotalPremiumPaid.setText("Total Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium.getText().toString().replace("\u20b9", "")));
			lblTotalMaturity.setText("0");

			lblSpecialNote.setVisibility(View.VISIBLE);
			String strNote = "";
			// Same per-1000 scheme for 842 and 856 at fixed rates. Example: SA 500000 gives 38300
			// yearly and 3083 monthly.
			strNote = "\tYearly         (7.66%) : "
					+ Math.round(Math.round(curSA) * 76.6 / 1000);
			strNote = strNote + "\n\tHalf Yearly (7.52%) : "
					+ Math.round(Math.round(curSA) * 75.2 / 1000 / 2);
			strNote = strNote + "\n\tQuarterly   (7.45%) : "
					+ Math.round(Math.round(curSA) * 74.5 / 1000 / 4);
			strNote = strNote + "\n\tMonthly     (7.40%) : "
					+ Math.round(Math.round(curSA) * 74.0 / 1000 / 12);

			strNote = strNote + "\n\nNote:\n";
			strNote = strNote + " 1. Pension is for next 10 years only.\n";
			strNote = strNote
					+ " 2. Death Benefit: Nominee will get Purchase Price(i.e. \u20b9"
					+ Math.round(curSA) + ").\n";
			strNote = strNote
					+ " 3. Maturity Benefit: Pensioner will get Purchase Price(i.e. \u20b9"
					+ Math.round(curSA) + ").\n";
			strNote = strNote
					+ " 4. Surrender Value: Pensioner will get 98% of Purchase Price(i.e. \u20b9"
					+ Math.round(curSA * 98 / 100) + ").\n";
			strNote = strNote
					+ " 5. Loan Value: After 3 completion of years Pensioner will get 75% of Purchase Price(i.e. \u20b9"
					+ Math.round(curSA * 75 / 100) + ").\n";

			lblSpecialNote.setText(strNote);
			lblMedicalTest.setVisibility(View.GONE);
			tblTotalMaturity.setVisibility(View.GONE);
			lblMaturitybtn.setText("Pension Payable (T No. 856):");
		} else if (iPlan == 831) {
			// SinglePremium1 keeps the rounded premium with tax and SinglePremium becomes the
			// pre-tax amount. The risk cover shown is 10 × the pre-tax amount.
			SinglePremium1 = Math.round(SinglePremium);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			SinglePremium = SinglePremium1 * 100 / (100 + IstYrSerTaxPer);
			curPremium = SinglePremium1;
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Feature:\nRiskcover of "
					+ (Math.round(SinglePremium) * 10) + " continues till policy term.");
		} else if ((iPlan == 833) | (iPlan == 933)) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Plan Feature:\nIf death occures within policy period 10 % of SA shall be payable from the policy anniversary coinciding with or following the date of death till the date of maturity. i.e "
							+ Math.round(curSA * .1));
		} else if (iPlan == 838) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			// Long arithmetic truncates each step. Example: SA 100001 gives 125001 at 125%.
			String strNote = "Plan Special Feature:\nFirst 5 year Death Benefit: "
					+ (curSA * 100 / 100);
			strNote = strNote + "\n6th to 10th year Death Benefit: "
					+ (curSA * 125 / 100);
			strNote = strNote + "\n11th to 15th year Death Benefit: "
					+ (curSA * 150 / 100);
			strNote = strNote + "\n16th to 20th year Death Benefit: "
					+ (curSA * 200 / 100);
			lblSpecialNote.setText(strNote);
		} else if (iPlan == 841) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   "
							+ Math.round(TotalMaturity + TotalMoneyBack));

			// curSA / 2 and iTerm / 2 are integer divisions. Example: term 21 gives 10 years.
			lblSpecialNote.setText(lblSpecialNote.getText().toString() + "\n\n"
					+ "Plan Feature:\nRiskcover of " + (curSA / 2) + " continues for "
					+ (iTerm / 2) + " years after policy maturity.");
		}

		// Plans 858, 843, 844, 857 and 850 show "Nil". The others pass SinglePremium, which
		// branches 826 and 831 above have already changed to its pre-tax value.
		if ((iPlan != 858) & (iPlan != 843) & (iPlan != 844) & (iPlan != 857)
				& (iPlan != 850)) {
			lblMedicalTest.setText((gc.fnMedicalTest(dbMaster, iPlan,
					iAge, curSA, SinglePremium))
					+ "");
		} else {
			lblMedicalTest.setText("Nil");
		}

		if (iPlan == 905) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			String strNote = "SA Type : " + strSAType + "\n\n";
			strNote = strNote + "Benefits:\n\n";
			strNote = strNote + "A. Early Stage Cancer:\n------------\n";
			// curSA × .25 and curSA × .01 are doubles, so they print with a decimal part, such as
			// "25000.0".
			strNote = strNote + "i. Lump Sum Amount: 25% of SA i.e. Rs. "
					+ (curSA * .25) + "\n";
			strNote = strNote
					+ "ii. Premium Waiver Benefit for next 3 year after early stage cancer & from 4th need to pay premium regularly till policy term.\n";
			strNote = strNote + "B. Major Stage Cancer:\n------------\n";
			strNote = strNote + "i. Lump Sum Amount: 100% of SA i.e. Rs. "
					+ curSA + "\n";
			strNote = strNote
					+ "(if any early stage cancer benefit has been paid under the policy then 75% of SA is payable.\n";
			strNote = strNote + "ii. Premium Waiver Benefit for all the next due premiums.\n";
			strNote = strNote
					+ "iii. Income Benefit: In addition to above lump sum benefit, 1% of SA is payable till next 10 years on each month i.e Rs. "
					+ (curSA * .01) + " irrespective of whether insured person is alive or not.";
			lblSpecialNote.setText(strNote);
			lblMedicalTest.setVisibility(View.GONE);
			tblTotalMaturity.setVisibility(View.GONE);

		} else if ((iPlan == 855) | (iPlan == 955)) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			String strSA = "";
			// PlanSAType 0 to 3 picks the smoker status and level or increasing SA text. Any other
			// value leaves the note empty.
			if (PlanSAType == 0) {
				strSA = (OptGender == 0 ? "Male" : "Female") + "(Non-Smoker)\nSA Option- Level Sum Assured";
			} else if (PlanSAType == 1) {
				strSA = (OptGender == 0 ? "Male" : "Female") + "(Smoker)\nSA Option- Level Sum Assured";
			} else if (PlanSAType == 2) {
				strSA = (OptGender == 0 ? "Male" : "Female") + "(Non-Smoker)\nSA Option- Increasing Sum Assured";
			} else if (PlanSAType == 3) {
				strSA = (OptGender == 0 ? "Male" : "Female") + "(Smoker)\nSA Option- Increasing Sum Assured";
			}
			lblSpecialNote.setText(strSA);
		} else if (iPlan == 861) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			String strAMT = "";
			if (PlanSAType == 0) {
				strAMT = "Single Premium - Option A";
			} else if (PlanSAType == 1) {
				strAMT = "Single Premium - Option B";
			} else if (PlanSAType == 2) {
				strAMT = "Limited Premium - Option 1";
			} else if (PlanSAType == 3) {
				strAMT = "Limited Premium - Option 2";
			}
			lblSpecialNote.setText(strAMT);
		}

		btnplanfeatures.setVisibility(View.GONE);

		// Instalment settlement applies only when more than one instalment is asked for. Any mode
		// text without "Half" is treated as yearly.
		if (MInstallmentNo > 1) {
			String strMInstallmentMode = "Y";
			if (MinstallmentMode.contains("Half")) {
				strMInstallmentMode = "H";
			} else {
				strMInstallmentMode = "Y";
			}
			double MIIFactor = clsFunctions.fnMIIFactors(MInstallmentNo, strMInstallmentMode);
			double MIIPayable = 0;
			// Payable = maturity × factor / 1000, doubled for half-yearly. Example: 500000 with a
			// factor of 220 gives 110000.
			if (strMInstallmentMode.contains("Y")) {
				MIIPayable = (TotalMaturity * MIIFactor) / 1000;
			} else {
				MIIPayable = (TotalMaturity * MIIFactor * 2) / 1000;
			}
			// When the note already holds more than 13 characters, the instalment line is
			// appended. Otherwise it replaces the note and makes it visible.
			if (lblSpecialNote.length() > 13) {
				String strInstallment = "Maturity Amount \u20B9" + " " + clsFunctions.fnIntwithComma(Math.round(TotalMaturity) + "") + " will be settled in next " + MInstallmentNo + " years with equal \u20B9" + " " + clsFunctions.fnIntwithComma(Math.round(MIIPayable) + "") + " every " + MinstallmentMode.replace("Yearly", "year");
				lblSpecialNote.setText(lblSpecialNote.getText().toString() + "\n" + strInstallment);
			} else {
				String strInstallment = "\nMaturity Amount \u20B9" + " " + clsFunctions.fnIntwithComma(Math.round(TotalMaturity) + "") + " will be settled in next " + MInstallmentNo + " years with equal \u20B9" + " " + clsFunctions.fnIntwithComma(Math.round(MIIPayable) + "") + " every " + MinstallmentMode.replace("Yearly", "year");
				lblSpecialNote.setText(strInstallment);
				lblSpecialNote.setVisibility(View.VISIBLE);
			}

		}
	}

}
