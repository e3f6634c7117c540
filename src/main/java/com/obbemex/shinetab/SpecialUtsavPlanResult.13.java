package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;

public class SpecialUtsavPlanResult extends Activity {

	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";

	int OptGender = 0;
	int iSAType = 0;

	String PayMode, Planid;

	private SQLiteDatabase db, dbMaster;
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	String Signature = "";

	int DeferredPeriod, JointAge, ProposerAge;
	boolean AgeExtra, PWB, FCI, CDB;

	int iTerm, iPPT, iAge, iPlan;
	int iFAB;
	int MInstallmentNo;
	double iBonus;
	long curSA, curAccAmt, curCIAmt, curTRSA, curTermRider, curCIRSA;
	int LARate;
	String MinstallmentMode;

	double BasicPremium = 0, currPremium = 0, YlyPremium = 0, HlyPremium = 0,
			QlyPremium = 0, MlyPremium = 0, SSSPremium = 0,
			SinglePremium = 0, DailyPremium = 0, RiderPremium = 0;
	double YlyPremium1 = 0, HlyPremium1 = 0, QlyPremium1 = 0, MlyPremium1 = 0,
			SSSPremium1 = 0, SinglePremium1 = 0;
	double YlyPremium2 = 0, HlyPremium2 = 0, QlyPremium2 = 0, MlyPremium2 = 0,
			SSSPremium2 = 0;

	double SAReturns = 0, LoyaltyRetun = 0, TotalFAB = 0, TotalBonus = 0,
			GAReturn = 0;
	double TotalMaturity;

	String strSAType, strUnitParameters;

	String PensionMode;
	double curPremium2;

	String CName;
	LinearLayout laypension, layout865GIBGTB, layoutselect189;
	TableRow tblrowAnything, tblrowMode;
	Button btnplanfeatures, btnselectpensionplan, btn865GIBGTB;
	TextView lblAnything, txtAnything;
	TableRow tblrowYly, tblrowHly, tblrowQly, tblrowMly, tblrowECS;
	TableRow tblrowDaily, tblrowSingle, tblrowTermRiderSA;
	TableRow tblrowADDBSA, tblrowDABSA, tblrowDeathSA;
	TextView lblGIBYearly, lblGIBHalfYearly, lblGIBQuarterly, lblGIBMonthly;
	TextView lblGTBYearly, lblGTBHalfYearly, lblGTBQuarterly, lblGTBMonthly;
	TextView lblPensionY, lblPensionH, lblPensionQ, lblPensionM;
	View vDeathSA, vGIB, vGTB;
	TextView lblName, lblPlan, lblSA, lblDABSA, lblADDBSA, lblTermRiderSA;
	TextView lblAge;
	TextView lblYly1, lblYly2, lblHly1, lblHly2, lblQly1, lblQly2, lblMly1,
			lblMly2, lblECSSSS1, lblECSSSS2, lblSinglePremium, lblDaily;
	TextView lblMedicalTest, lblDeathSA;
	TextView lblSAReturns, lblTotalMoneyBack, lblTotalMaturity, lblSAatmat,
			lblPlan865GIB, lblPlan865GTB;
	TextView lblSpecialNote, labelofSA;
	TextView lblMaturitybtn;
	TableRow tblSAReturns, tblTotalMoneyBack, tblTotalMaturity, tblTotalBonus,
			tblTotalFAB, tblTotalGA, tblTotalPremiumReturns, tblTotalLoyalty,
			tblTotalGIB, tblTotalGTB;
	TextView lblMoneybackText, lblTotalBonus, lblTotalFAB, lblTotalGA,
			lblTotalPremiumReturns, lblTotalLoyalty;
	View vSumAssured, vBonus, vFAB, vMoneyBack, vGA, vPremiumReturns,
			vLoyalty, vpensionplan;

	int iChildAge;

	private void prcMaturity() {

		iChildAge = 0;
		curTermRider = 0;
		FCI = false;
		CDB = false;
		curCIAmt = 0;

		strUnitParameters = "";
		curPremium2 = 0;

		// For plan 865, the SA argument is the annual premium derived from curSA and PayMode
		// instead of curSA. A single premium (iPPT 1) is priced with no accident amount.
		if (iPlan == 865) {
			if (iPPT == 1) {
				SinglePremium = gc.fnCalcPremium(
						dbMaster,
						Integer.parseInt(Planid),
						iTerm,
						1,
						iAge,
						ProposerAge,
						0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), 0, curADDBAmt, iBonus, iFAB,
						"P", curTRSA, PWB, false, false, curCIRSA, false,
						(Planid.contains("905") ? iSAType : curCIROPT),
						AgeExtra, PlanSAType, OptGender);
			} else {
				YlyPremium = gc.fnCalcPremium(dbMaster,
						Integer.parseInt(Planid), iTerm, iPPT, iAge,
						ProposerAge, 0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), curAccAmt, curADDBAmt,
						iBonus, iFAB, "Y", curTRSA, PWB, false, false,
						curCIRSA, false,
						(Planid.contains("905") ? iSAType : curCIROPT),
						AgeExtra, PlanSAType, OptGender);

				HlyPremium = gc.fnCalcPremium(dbMaster,
						Integer.parseInt(Planid), iTerm, iPPT, iAge,
						ProposerAge, 0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), curAccAmt, curADDBAmt,
						iBonus, iFAB, "H", curTRSA, PWB, false, false,
						curCIRSA, false,
						Planid.contains("905") ? iSAType : curCIROPT,
						AgeExtra, PlanSAType, OptGender);

				QlyPremium = gc.fnCalcPremium(dbMaster,
						Integer.parseInt(Planid), iTerm, iPPT, iAge,
						ProposerAge, 0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), curAccAmt, curADDBAmt,
						iBonus, iFAB, "Q", curTRSA, PWB, false, false,
						curCIRSA, false,
						Planid.contains("905") ? iSAType : curCIROPT,
						AgeExtra, PlanSAType, OptGender);

				MlyPremium = gc.fnCalcPremium(dbMaster,
						Integer.parseInt(Planid), iTerm, iPPT, iAge,
						ProposerAge, 0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), curAccAmt, curADDBAmt,
						iBonus, iFAB, "M", curTRSA, PWB, false, false,
						curCIRSA, false,
						Planid.contains("905") ? iSAType : curCIROPT,
						AgeExtra, PlanSAType, OptGender);

				SSSPremium = gc.fnCalcPremium(dbMaster,
						Integer.parseInt(Planid), iTerm, iPPT, iAge,
						ProposerAge, 0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), curAccAmt, curADDBAmt,
						iBonus, iFAB, "S", curTRSA, PWB, false, false,
						curCIRSA, false,
						Planid.contains("905") ? iSAType : curCIROPT,
						AgeExtra, PlanSAType, OptGender);
			}
		} else {
			YlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
					iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
					curADDBAmt, iBonus, iFAB, "Y", curTRSA, PWB, false, false,
					curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
			HlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
					iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
					curADDBAmt, iBonus, iFAB, "H", curTRSA, PWB, false, false,
					curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
			QlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
					iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
					curADDBAmt, iBonus, iFAB, "Q", curTRSA, PWB, false, false,
					curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
			MlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
					iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
					curADDBAmt, iBonus, iFAB, "M", curTRSA, PWB, false, false,
					curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
			SSSPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
					iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
					curADDBAmt, iBonus, iFAB, "S", curTRSA, PWB, false, false,
					curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
			// The single-premium figure is always priced with a term of payment of 1 and no
			// accident amount, whatever iPPT is.
			SinglePremium = gc.fnCalcPremium(dbMaster,
					Integer.parseInt(Planid), iTerm, 1, iAge, ProposerAge, 0,
					curSA, 0, curADDBAmt, iBonus, iFAB, "P", curTRSA, PWB,
					false, false, curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
		}

		IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
		IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);

		// The & operator evaluates both sides, so the mode lookup runs even when iPPT is 1.
		// Single-premium policies hide every instalment row.
		if (gc.fnisModeApplic(dbMaster, Planid, "Y") & (iPPT != 1)) {
			YlyPremium1 = YlyPremium + (IstYrSerTaxPer * YlyPremium) / 100;
		} else {
			tblrowYly.setVisibility(View.GONE);
		}
		if (gc.fnisModeApplic(dbMaster, Planid, "H") & (iPPT != 1)) {
			HlyPremium1 = HlyPremium + (IstYrSerTaxPer * HlyPremium) / 100;
		} else {
			tblrowHly.setVisibility(View.GONE);
		}
		if (gc.fnisModeApplic(dbMaster, Planid, "Q") & (iPPT != 1)) {
			QlyPremium1 = QlyPremium + (IstYrSerTaxPer * QlyPremium) / 100;
		} else {
			tblrowQly.setVisibility(View.GONE);
		}
		if (gc.fnisModeApplic(dbMaster, Planid, "M") & (iPPT != 1)) {
			MlyPremium1 = MlyPremium + (IstYrSerTaxPer * MlyPremium) / 100;
		} else {
			tblrowMly.setVisibility(View.GONE);
		}
		if (gc.fnisModeApplic(dbMaster, Planid, "S") & (iPPT != 1)) {
			SSSPremium1 = SSSPremium + (IstYrSerTaxPer * SSSPremium) / 100;
		} else {
			tblrowECS.setVisibility(View.GONE);
		}
		// Adds tax to the single premium in place. When single mode does not apply it is zeroed,
		// so SinglePremium1 at line 259 is also 0.
		if (gc.fnisModeApplic(dbMaster, Planid, "P")) {
			SinglePremium = SinglePremium
					+ (IstYrSerTaxPer * SinglePremium) / 100;
		} else {
			tblrowSingle.setVisibility(View.GONE);
			SinglePremium = 0;
		}
		if (YlyPremium1 > 0 & (iPPT != 1)) {
			// For example, a first-year yearly premium of 36500 gives 100 a day.
			DailyPremium = YlyPremium1 / 365;
		} else {
			tblrowDaily.setVisibility(View.GONE);
		}
		// Calculate Base Premium
		BasicPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, 0, 0, iBonus, iFAB,
				PayMode, 0, PWB, false, false, 0, false,
				Planid.contains("905") ? iSAType : (int) curCIRSA, AgeExtra,
				PlanSAType, OptGender);
		SinglePremium1 = SinglePremium;

		currPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt, curADDBAmt,
				iBonus, iFAB, PayMode, curTRSA, PWB, false, false, curCIRSA,
				false, Planid.contains("905") ? iSAType : curCIROPT,
				AgeExtra, PlanSAType, OptGender);

		// Taken before any tax is added. Both calls use the same inputs, except that BasicPremium
		// has all rider amounts set to zero, so the difference is the rider premium for the chosen
		// mode.
		RiderPremium = Math.round(currPremium - BasicPremium);
		IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
		IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);
		// Each matching branch adds first-year tax to currPremium again, so PayMode must hold only
		// one of these mode letters. The else branches hide the rows of the modes not chosen, on
		// top of the rows already hidden above.
		if (PayMode.contains("Y")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowYly.setVisibility(View.GONE);
		}
		if (PayMode.contains("H")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowHly.setVisibility(View.GONE);
		}
		if (PayMode.contains("Q")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowQly.setVisibility(View.GONE);
		}

		if (PayMode.contains("M")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowMly.setVisibility(View.GONE);
		}

		if (PayMode.contains("E")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowECS.setVisibility(View.GONE);
		}

		if (PayMode.contains("P")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowSingle.setVisibility(View.GONE);
		}

		// Premium without tax first, then the tax part of the rounded premium
		SerTaxPremium = (Math.round(currPremium) * 100) / (IstYrSerTaxPer + 100);
		// Strips the tax out of the rounded premium and keeps only the tax part. With a 5 percent
		// rate, a gross premium of 10500 gives 10500*100/105 = 10000 net, so SerTaxPremium becomes
		// 500.
		SerTaxPremium = (Math.round(currPremium) - Math.round(SerTaxPremium));

		// Converts the taxed premium to a per-day figure. If more than one letter matched, the
		// last match wins. For example, a half-yearly premium of 5000 gives 5000*2/365, about 27.
		// "S" uses the monthly factor of 12.
		if (PayMode.contains("Y")) {
			DailyPremium = currPremium / 365;
		}
		if (PayMode.contains("H")) {
			DailyPremium = currPremium * 2 / 365;
		}
		if (PayMode.contains("Q")) {
			DailyPremium = currPremium * 4 / 365;
		}
		if (PayMode.contains("M")) {
			DailyPremium = currPremium * 12 / 365;
		}
		if (PayMode.contains("S")) {
			DailyPremium = currPremium * 12 / 365;
		}
		if (PayMode.contains("P")) {
			tblrowDaily.setVisibility(View.GONE);
		}
		if (iPPT == 1) {
			tblrowDaily.setVisibility(View.GONE);
		}

		// Planid is parsed once per comparison and must be numeric. 858 is matched by substring.
		if (Integer.parseInt(Planid) == 916
				| Integer.parseInt(Planid) == 189
				| Integer.parseInt(Planid) == 916
				| Integer.parseInt(Planid) == 826
				| Integer.parseInt(Planid) == 828
				| Integer.parseInt(Planid) == 850
				| Integer.parseInt(Planid) == 855
				| Integer.parseInt(Planid) == 905
				| Integer.parseInt(Planid) == 857
				| Planid.contains("858")) {
			tblrowMode.setVisibility(View.GONE);
			btnselectpensionplan.setVisibility(View.GONE);
			vpensionplan.setVisibility(View.GONE);
			layoutselect189.setVisibility(View.GONE);
		}
		
		// Second-year figures use the second-year tax rate on the same base premiums. SSSPremium2
		// starts from currPremium with the first-year tax taken out.
		if (iPPT > 1) {
			YlyPremium2 = YlyPremium + (IIYrSerTaxPer * YlyPremium) / 100;
			HlyPremium2 = HlyPremium + (IIYrSerTaxPer * HlyPremium) / 100;
			QlyPremium2 = QlyPremium + (IIYrSerTaxPer * QlyPremium) / 100;
			MlyPremium2 = MlyPremium + (IIYrSerTaxPer * MlyPremium) / 100;
			SSSPremium2 = currPremium
					- SerTaxPremium
					+ ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
		}

		// Maturity
		TotalMaturity = Math.round(gc.fnReturnsLIC(dbMaster, iBonus,
				iTerm, iAge, iPlan, iTerm, iPPT, "Y", curSA, curAccAmt, iChildAge,
				curTermRider, PWB, FCI, CDB, YlyPremium, iFAB, curCIAmt,
				strUnitParameters, LARate, curPremium2));
		// OptGender 0 shows Male and any other value shows Female.
		if (Planid.contains("905") | Planid.contains("855")) {
			lblName.setText(CName + "("
					+ (OptGender == 0 ? "Male" : "Female") + ")");
		} else {
			lblName.setText(CName);
		}
		lblPlan.setText(Planid + "/" + iTerm + "/" + iPPT);
		lblSA.setText("\u20b9" + String.valueOf(curSA));
		lblDABSA.setText("\u20b9" + String.valueOf(curAccAmt));
		lblADDBSA.setText("\u20b9" + String.valueOf(curADDBAmt));

		lblTermRiderSA.setText("\u20b9" + String.valueOf(curTRSA));

		if ((Integer.parseInt(Planid) == 189)
				| (Integer.parseInt(Planid) == 822)) {
			tblrowADDBSA.setVisibility(View.GONE);
			tblrowDABSA.setVisibility(View.GONE);
		} else if ((Integer.parseInt(Planid) == 823)
				| (Integer.parseInt(Planid) == 828)
				| (Integer.parseInt(Planid) == 934)
				| (Integer.parseInt(Planid) == 837) | (Integer.parseInt(Planid) == 850)
				| (Integer.parseInt(Planid) == 857) | (Integer.parseInt(Planid) == 858)) {
			tblrowADDBSA.setVisibility(View.GONE);
			tblrowDABSA.setVisibility(View.GONE);
		} else if ((iPPT == 1) & (Integer.parseInt(Planid) != 855)
				& (Integer.parseInt(Planid) != 916)
				& (Integer.parseInt(Planid) != 917)) {
			tblrowADDBSA.setVisibility(View.GONE);
			tblrowDABSA.setVisibility(View.GONE);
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

		// Brings back the ADDB row for plan 846 when an amount is set, after the rules above may
		// have hidden it.
		if (iPlan == 846) {
			if (curADDBAmt > 0) {
				tblrowADDBSA.setVisibility(View.VISIBLE);
			}
		}

		lblAge.setText("" + iAge);
		lblYly1.setText("\u20b9" + Math.round(YlyPremium1));
		lblYly2.setText("\u20b9" + Math.round(YlyPremium2));
		lblHly1.setText("\u20b9" + Math.round(HlyPremium1));
		lblHly2.setText("\u20b9" + Math.round(HlyPremium2));
		lblQly1.setText("\u20b9" + Math.round(QlyPremium1));
		lblQly2.setText("\u20b9" + Math.round(QlyPremium2));
		lblMly1.setText("\u20b9" + Math.round(MlyPremium1));
		lblMly2.setText("\u20b9" + Math.round(MlyPremium2));
		lblECSSSS1.setText("\u20b9" + (Math.round(currPremium)));
		lblECSSSS2.setText("\u20b9" + (Math.round(SSSPremium2)));
		lblSinglePremium.setText("\u20b9" + (Math.round(currPremium)));
		lblDaily.setText("\u20b9" + Math.round(DailyPremium));

		SAReturns = gc.fnSAReturns(iTerm, iTerm, iPlan, curSA, iAge,
				iChildAge);
		TotalMoneyBack = gc.fnMoneyBack(iTerm, iTerm, iPPT, iPlan, curSA,
				iAge, iChildAge);
		TotalBonus = gc.fnFixedBonus(iPlan, iTerm, iPPT, "Y", curSA,
				YlyPremium, curPremium2, 0, iBonus, iAge, iTerm, 0);
		TotalFAB = gc.fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iTerm,
				YlyPremium, iFAB, "Y");
		GAReturn = gc.fnGA(dbMaster, iAge, iPlan, curSA, iTerm, iTerm,
				iPPT);

		Plan865GIB = gc.fnPlan865GIB(dbMaster, iPlan, iTerm, iPPT, iAge,
				(long) clsFunctions.fnAnnualPremium(curSA, PayMode), Plan865Option,
				PayMode);
		Plan865GTB = gc.fnPlan865GTB(dbMaster, iPlan, iTerm, iPPT, iAge,
				(long) clsFunctions.fnAnnualPremium(curSA, PayMode), Plan865Option,
				PayMode);
		if (iPlan == 865) {
			long Plan865MSA = gc.fnPlan865MSA(dbMaster, iPlan, iTerm,
					iPPT, iAge,
					(long) clsFunctions.fnAnnualPremium(curSA, PayMode),
					Plan865Option, PayMode);
			// A zero accident amount stays zero, so only a chosen accident benefit takes the
			// maturity SA.
			if (curAccAmt > 0) {
				curAccAmt = Plan865MSA;
			}
			// For plan 865 the death SA is the larger of the maturity SA and a floor. The floor is
			// 11 times the annual premium for options A and B, 1.25 times for C, and 11 times for
			// any other option.
			long Plan865TopSA = Math.round(11
					* clsFunctions.fnAnnualPremium(curSA, PayMode));

			lblSA.setText("\u20b9 " + Plan865MSA);
			lblDABSA.setText(lblSA.getText().toString());
			lblADDBSA.setText(lblSA.getText().toString());
			if ((Plan865Option.equals("A") | Plan865Option.equals("B"))) {
				if (Plan865MSA > Plan865TopSA) {
					lblDeathSA.setText("\u20b9 " + Plan865MSA);
				} else {
					lblDeathSA.setText("\u20b9 " + Plan865TopSA);
				}
			} else if (Plan865Option.equals("C")) {
				if (Plan865MSA > 1.25
						* clsFunctions.fnAnnualPremium(curSA, PayMode)) {
					lblDeathSA.setText("\u20b9 " + Plan865MSA);
				} else {
					lblDeathSA.setText("\u20b9 "
							+ Math.round(1.25 * clsFunctions.fnAnnualPremium(
									curSA, PayMode)));
				}
			} else {
				lblDeathSA.setText("\u20b9 "
						+ Math.round(11 * clsFunctions.fnAnnualPremium(curSA,
								PayMode)));
			}
		}
		// Plans 816 and 916 base the premium return on the premium without riders. The others use
		// the yearly premium.
		if ((iPlan == 816) | (iPlan == 916)) {
			PremiumReturn = gc.fnPremiumReturnsMaturity(BasicPremium,
					curPremium2, iPlan, iTerm, curSA, iPPT, "Y", curAccAmt);
		} else {
			PremiumReturn = gc.fnPremiumReturnsMaturity(YlyPremium,
					curPremium2, iPlan, iTerm, curSA, iPPT, "Y", curAccAmt);
		}
		TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB
				+ GAReturn + PremiumReturn);
		// Must run after line 483, because the loyalty amount is based on the maturity total
		// before loyalty and GIB/GTB are added. TotalMaturity is then rebuilt below with those
		// parts included.
		LoyaltyRetun = gc.fnLAAmount(iAge, iPlan, iTerm, iPPT, "Y", curSA,
				YlyPremium, iTerm, 0, LARate, TotalMaturity);
		if (((Plan865Option.equals("B")) & (iPlan == 865))) {
			long GIB = Plan865GIB;
			long TotalGIB = GIB;
			// Under option B the GIB grows 5 percent a year, rounded at every step, and every
			// year's amount is summed. A GIB of 10000 with iPPT 3 gives 10000 + 10500 + 11025 =
			// 31525. The same loop is repeated at line 785 for the label, and the two must stay
			// identical.
			for (int i = 1; i < iPPT; i++) {
				GIB = GIB + Math.round(0.05 * GIB);
				TotalGIB = TotalGIB + GIB;
			}
			TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB
					+ GAReturn + PremiumReturn + LoyaltyRetun + TotalGIB
					+ Plan865GTB);
		} else {
			TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB
					+ GAReturn + PremiumReturn + LoyaltyRetun
					+ (Plan865GIB * (iPPT == 1 ? iTerm : iPPT)) + Plan865GTB);
		}
		if (SAReturns > 0) {
			lblSAReturns.setText("\u20b9" + Math.round(SAReturns));
		} else {
			vSumAssured.setVisibility(View.GONE);
			tblSAReturns.setVisibility(View.GONE);
		}
		if (TotalBonus > 0) {
			lblTotalBonus.setText("\u20b9" + Math.round(TotalBonus));
		} else {
			vBonus.setVisibility(View.GONE);
			tblTotalBonus.setVisibility(View.GONE);
		}
		if (TotalFAB > 0) {
			lblTotalFAB.setText("\u20b9" + Math.round(TotalFAB));
		} else {
			vFAB.setVisibility(View.GONE);
			tblTotalFAB.setVisibility(View.GONE);
		}
		if (TotalMoneyBack > 0) {

			strMoneyBack = "Survival Benefit:\n";

			if (iPlan == 920) {
				strMoneyBack += "SB at 05th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100) + "\n";
				strMoneyBack += "SB at 10th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100) + "\n";
				strMoneyBack += "SB at 15th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100);

				lblSAatmat.setText("40% Sum Assured");
			}

			else if (iPlan == 863) {
				if (iTerm == 40) {
					strMoneyBack += "SB at 20th Year (20% of SA) : "
							+ Math.round((curSA * 20) / 100) + "\n";
					strMoneyBack += "SB at 25th Year (20% of SA) : "
							+ Math.round((curSA * 20) / 100) + "\n";
					strMoneyBack += "SB at 30th Year (20% of SA) : "
							+ Math.round((curSA * 20) / 100) + "\n";
					strMoneyBack += "SB at 35th Year (20% of SA) : "
							+ Math.round((curSA * 20) / 100);
				} else if (iTerm == 30) {
					strMoneyBack += "SB at 15th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 20th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 25th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
				} else if (iTerm == 20) {
					strMoneyBack += "SB at 10th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
					strMoneyBack += "SB at 15th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
				}
			}

			else if (iPlan == 921) {
				strMoneyBack += "SB at 05th Year (15% of SA) : "
						+ Math.round((curSA * 15) / 100) + "\n";
				strMoneyBack += "SB at 10th Year (15% of SA) : "
						+ Math.round((curSA * 15) / 100) + "\n";
				strMoneyBack += "SB at 15th Year (15% of SA) : "
						+ Math.round((curSA * 15) / 100) + "\n";
				strMoneyBack += "SB at 20th Year (15% of SA) : "
						+ Math.round((curSA * 15) / 100);
			} else if (iPlan == 916) {
				if (iTerm == 9) {
					strMoneyBack += "SB at 03th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 06th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100);
				} else if (iTerm == 12) {
					strMoneyBack += "SB at 03th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 06th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 09th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100);
				} else if (iTerm == 15) {
					strMoneyBack += "SB at 03th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 06th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 09th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 12th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100);
				}
			} else if (iPlan == 932) {
				strMoneyBack += "SB at 18th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100) + "\n";
				strMoneyBack += "SB at 20th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100) + "\n";
				strMoneyBack += "SB at 22th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100) + "\n";

				lblSAatmat.setText("40% Sum Assured");
			} else if (iPlan == 934) {
				if (GeneralClass.SurvivalOption.contains("1")) {
					strMoneyBack += "No Survival Benefit";
					lblSAatmat.setText("100% Sum Assured");
					// Zeroing this keeps money back out of the whole-total line shown for plan
					// 934.
					TotalMoneyBack = 0;
				} else if (GeneralClass.SurvivalOption.contains("2")) {
					strMoneyBack += "SB at 20th Year (5% of SA) : "
							+ Math.round((curSA * 5) / 100) + "\n";
					strMoneyBack += "SB at 21th Year (5% of SA) : "
							+ Math.round((curSA * 5) / 100) + "\n";
					strMoneyBack += "SB at 22th Year (5% of SA) : "
							+ Math.round((curSA * 5) / 100) + "\n";
					strMoneyBack += "SB at 23th Year (5% of SA) : "
							+ Math.round((curSA * 5) / 100) + "\n";
					strMoneyBack += "SB at 24th Year (5% of SA) : "
							+ Math.round((curSA * 5) / 100) + "\n";

					lblSAatmat.setText("75% Sum Assured");
				} else if (GeneralClass.SurvivalOption.contains("3")) {
					strMoneyBack += "SB at 20th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
					strMoneyBack += "SB at 21th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
					strMoneyBack += "SB at 22th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
					strMoneyBack += "SB at 23th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
					strMoneyBack += "SB at 24th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";

					lblSAatmat.setText("50% Sum Assured");
				} else if (GeneralClass.SurvivalOption.contains("4")) {
					strMoneyBack += "SB at 20th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 21th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 22th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 23th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 24th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";

					lblSAatmat.setText("25% Sum Assured");
				}
			}

			else if (iPlan == 841) {
				if (iTerm == 16) {
					strMoneyBack += "SB at 04th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 08th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 12th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100);

					lblSAatmat.setText("55% Sum Assured");
				} else if (iTerm == 20) {
					strMoneyBack += "SB at 04th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 08th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 12th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 16th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100);

					lblSAatmat.setText("40% Sum Assured");
				} else if (iTerm == 24) {
					strMoneyBack += "SB at 04th Year (12% of SA) : "
							+ Math.round((curSA * 12) / 100) + "\n";
					strMoneyBack += "SB at 08th Year (12% of SA) : "
							+ Math.round((curSA * 12) / 100) + "\n";
					strMoneyBack += "SB at 12th Year (12% of SA) : "
							+ Math.round((curSA * 12) / 100) + "\n";
					strMoneyBack += "SB at 16th Year (12% of SA) : "
							+ Math.round((curSA * 12) / 100) + "\n";
					strMoneyBack += "SB at 20th Year (12% of SA) : "
							+ Math.round((curSA * 12) / 100);

					lblSAatmat.setText("40% Sum Assured");
				}
			} else if (iPlan == 871) {
				if (iPPT == 5) {
					strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age "
							+ (iAge + iPPT + 6)
							+ " : \u20b9 "
							+ Math.round((curSA * 10) / 100) + "\n";
				}

				else if (iPPT == 6) {
					strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age "
							+ (iAge + iPPT + 5)
							+ " : \u20b9 "
							+ Math.round((curSA * 10) / 100) + "\n";
				}

				else if (iPPT == 7) {
					strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age "
							+ (iAge + iPPT + 4)
							+ " : \u20b9 "
							+ Math.round((curSA * 10) / 100) + "\n";
				}

				else if (iPPT > 7) {
					strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age "
							+ (iAge + iPPT + 3)
							+ " : \u20b9 "
							+ Math.round((curSA * 10) / 100) + "\n";
				}
			}

			else if ((iPlan == 945) | (iPlan == 845)) {
				// The moneyback starts one year after premiums end. Age 40 with iPPT 8 gives 49.
				strMoneyBack += "Life long guaranteed moneyback of 8% of SA from Age "
						+ (iAge + iPPT + 1)
						+ " : \u20b9 "
						+ Math.round((curSA * 8) / 100) + "\n";

			} else if ((iPlan == 947) | (iPlan == 948)) {
				if (iTerm == 14) {
					strMoneyBack += "SB at 10th Year (30% of SA) : "
							+ Math.round((curSA * 30) / 100) + "\n";
					strMoneyBack += "SB at 12th Year (30% of SA) : "
							+ Math.round((curSA * 30) / 100) + "\n";

					lblSAatmat.setText("40% Sum Assured");
				} else if (iTerm == 16) {
					strMoneyBack += "SB at 12th Year (35% of SA) : "
							+ Math.round((curSA * 35) / 100) + "\n";
					strMoneyBack += "SB at 14th Year (35% of SA) : "
							+ Math.round((curSA * 35) / 100) + "\n";

					lblSAatmat.setText("30% Sum Assured");
				} else if (iTerm == 18) {
					strMoneyBack += "SB at 14th Year (40% of SA) : "
							+ Math.round((curSA * 40) / 100) + "\n";
					strMoneyBack += "SB at 16th Year (40% of SA) : "
							+ Math.round((curSA * 40) / 100) + "\n";

					lblSAatmat.setText("20% Sum Assured");
				} else if (iTerm == 20) {
					strMoneyBack += "SB at 16th Year (45% of SA) : "
							+ Math.round((curSA * 45) / 100) + "\n";
					strMoneyBack += "SB at 18th Year (45% of SA) : "
							+ Math.round((curSA * 45) / 100) + "\n";

					lblSAatmat.setText("10% Sum Assured");
				}

			}
			lblTotalMoneyBack.setText("\u20b9" + Math.round(TotalMoneyBack));
			// The money-back total row stays hidden. Only the survival benefit breakdown text is
			// shown.
			tblTotalMoneyBack.setVisibility(View.GONE);
			lblMoneybackText.setText("" + strMoneyBack);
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
			lblTotalPremiumReturns
					.setText("\u20b9" + Math.round(PremiumReturn));
		} else {
			vPremiumReturns.setVisibility(View.GONE);
			tblTotalPremiumReturns.setVisibility(View.GONE);
		}
		if (LoyaltyRetun > 0) {
			lblTotalLoyalty.setText("\u20b9" + Math.round(LoyaltyRetun));
		} else {
			vLoyalty.setVisibility(View.GONE);
			tblTotalLoyalty.setVisibility(View.GONE);
		}

		if (Plan865GIB > 0) {
			long TotalGIB = 0;
			if (Plan865Option.equals("B")) {

				long GIB = Plan865GIB;
				TotalGIB = GIB;
				for (int i = 1; i < iPPT; i++) {
					GIB = GIB + Math.round(0.05 * GIB);
					TotalGIB = TotalGIB + GIB;
				}
				lblPlan865GIB.setText("\u20b9" + TotalGIB);
			} else {
				lblPlan865GIB.setText("\u20b9"
						+ Math.round(Plan865GIB * iPPT));
			}

		} else {
			vGIB.setVisibility(View.GONE);
			tblTotalGIB.setVisibility(View.GONE);
		}
		if (Plan865GTB > 0) {
			lblPlan865GTB.setText("\u20b9" + Math.round(Plan865GTB));
		} else {
			vGTB.setVisibility(View.GONE);
			tblTotalGTB.setVisibility(View.GONE);
		}
		lblTotalMaturity.setText("\u20b9" + Math.round(TotalMaturity));

		if (iPlan == 818) {
			curNCO = Math.round(TotalMaturity);
			// NCO is the maturity plus 3 percent, with tax then removed and truncated by the long
			// cast. For example, 200000 becomes 206000, and at a 5 percent rate 206000*100/105 =
			// 196190.
			curNCO = curNCO + curNCO * 3 / 100;

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = ((long) ((curNCO * 100) / (100 + IstYrSerTaxPer)));

			// Any PensionMode branch that matches below replaces this value. Those branches use
			// iAge and curSA instead of the maturity age and NCO.
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, (iAge + iTerm),
					0, "Y", curNCO, PensionOption, 0, 0);
			if (PensionMode.contains("H")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
						"H", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Q")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
						"Q", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("M")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
						"M", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
						"Y", curSA, PensionOption, DeferredPeriod, JointAge);
			}
		}

		lblSpecialNote.setVisibility(View.GONE);
		if (iPlan == 915) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Special Feature:\n"
					+ "1. Riskcover of " + curSA
					+ " continues till death after the policy term.\n"
					+ "2.This plan has riskcover of 125% of SA (i.e. "
					+ Math.round(curSA * 1.25) + ") up to policy term");

		}

		if (iPlan == 822 | iPlan == 823 || iPlan == 855) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Special Feature:\nRiskcover of "
					+ curSA + " continues till Policy Term.");
		}
		if (iPlan == 818) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Maturity of Plan 818 will invest into Immediate Annuity Pension Plan, as of today Plan 189 (Jeevan Akshay) for NCO of \u20b9"
							+ curNCO
							+ ". You will get pension of \u20b9"
							+ Math.round(curAnnuity)
							+ " "
							+ PensionMode
							+ " for Pension option "
							+ ds.getSingleStr(
									dbMaster,
									"Select AnnuityOption From AnnuityOption Where PrimeKey="
											+ PensionOption) + ".");
		}

		// Plan 841 is matched here too, but its note is written again at line 1209.
		if ((iPlan == 841) | (iPlan == 916) | iPlan == 920 | iPlan == 921
				| iPlan == 932 | iPlan == 934 | (iPlan == 945)
				| (iPlan == 947) | (iPlan == 948)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   "
							+ (Math.round(TotalMaturity + TotalMoneyBack)));
			if (iPlan == 920 | iPlan == 921) {
				lblSpecialNote.setText(lblSpecialNote.getText().toString()
						+ "\nThis plan has riskcover of 125% of SA (i.e. "
						+ Math.round(curSA * 1.25) + ") up to policy term");
			}
		} else if (iPlan == 826) {

			btnplanfeatures.setVisibility(View.VISIBLE);

			labelofSA.setText(R.string.maturitysa);

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);

			// Removes first-year tax from the single premium so the death benefit text can use 10
			// times the basic premium. This also lowers SinglePremium for the medical-test call at
			// the end.
			SinglePremium = Math.round((SinglePremium * 100)
					/ (100 + IstYrSerTaxPer));
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Death Benefit of Jeevan Shagun"
							+ ":\n1. During First 5 Year: 10 times of Basic Single Premium, means "
							+ Math.round(SinglePremium)
							+ "*10= "
							+ (Math.round(SinglePremium) * 10)
							+ "\n2. During the Policy Term after 5 Years: 10 times of Basic Single Premium + Loyalty Addition, means "
							+ Math.round(SinglePremium) + "*10 + "
							+ Math.round(LoyaltyRetun) + " = "
							+ (Math.round((Math.round(SinglePremium) * 10)
									+ LoyaltyRetun)));

		} else if (iPlan == 865) {

			btnplanfeatures.setVisibility(View.VISIBLE);

			labelofSA.setText(R.string.maturitysa);

			vDeathSA.setVisibility(View.VISIBLE);
			tblrowDeathSA.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.GONE);

			// ************ GIB/GTB
			strMoneyBack = "Guaranteed Income Benefit (GIB):\n";

			long GIB = Plan865GIB;

			// Lists one GIB line per year starting at the maturity age. For age 30 and term 10
			// with iPPT 5, the ages run from 40 to 44. With a single premium, iTerm years are
			// listed instead.
			for (int i = iAge + iTerm; i <= ((iAge + iTerm) + (iPPT == 1 ? iTerm
					- 1 : iPPT - 1)); i++) {
				if (Plan865Option.equals("B")) {
					strMoneyBack += ("At Age " + i + " Yearly \u20b9 " + GIB + "\n");
					GIB = GIB + Math.round(0.05 * GIB);
				} else {
					strMoneyBack += ("At Age " + i + " Yearly \u20b9 "
							+ Plan865GIB + "\n");
				}

			}
			strMoneyBack += "Guaranteed Terminal Benefit (GTB):\n";
			// The GTB age is the last GIB year, so the example above gives 30+10+5-1 = 44.
			strMoneyBack += "At Age "
					+ (iAge + iTerm + (iPPT == 1 ? iTerm : iPPT) - 1)
					+ " Yearly \u20b9" + Plan865GTB
					+ "\n";

			lblMoneybackText.setVisibility(View.VISIBLE);
			lblMoneybackText.setText(strMoneyBack);
			btn865GIBGTB.setVisibility(View.VISIBLE);
			layout865GIBGTB.setVisibility(View.VISIBLE);
			lblGIBYearly.setText("\u20b9 " + Plan865GIB);
			// The yearly GIB is scaled by fixed mode factors. For example, a GIB of 10000 shows as
			// 5050 half-yearly, 2537 quarterly and 850 monthly.
			lblGIBHalfYearly.setText("\u20b9 "
					+ Math.round(Plan865GIB * 0.505));
			lblGIBQuarterly.setText("\u20b9 "
					+ Math.round(Plan865GIB * 0.2537));
			lblGIBMonthly.setText("\u20b9 "
					+ Math.round(Plan865GIB * 0.085));

			lblGTBYearly.setText("\u20b9 " + Plan865GTB);
			// Math.round returns a long, so the division by 2, 4 or 12 is integer division and
			// drops the remainder. For a GTB of 10000: half-yearly 10200/2 = 5100, quarterly
			// 10350/4 = 2587, monthly 10450/12 = 870.
			lblGTBHalfYearly.setText("\u20b9 "
					+ Math.round((Plan865GTB * 1.02)) / 2);
			lblGTBQuarterly.setText("\u20b9 "
					+ Math.round((Plan865GTB * 1.035)) / 4);
			lblGTBMonthly.setText("\u20b9 "
					+ Math.round(Plan865GTB * 1.045) / 12);
		}

		if (iPlan == 189) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText("NCO");

			curNCO = Math.round(curSA);
			BasicPremium = curNCO;

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			// Gross NCO is SA plus truncated first-year tax. For example, 100000 at 5 percent
			// gives 105000.
			curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);

			SinglePremium1 = curNCO;
			SinglePremium = curNCO;
			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText(curNCO + "");

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
					PensionMode.substring(0, 1), curSA, PensionOption, 0, 0);

			// For these option codes, the maturity label shows the SA instead of the computed
			// total.
			if (PensionOption == 132 | PensionOption == 136) {
				lblTotalMaturity.setText(Math.round(curSA) + "");
			}

			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("For NCO of "
					+ ("\u20b9" + curSA)
					+ ". You will get pension of "
					+ ("\u20b9" + (Math.round(curAnnuity) + " ")) + PensionMode
					+ " for Pension option "
					+ ds.getSingleStr(
							dbMaster,
							"Select AnnuityOption From AnnuityOption Where PrimeKey="
									+ PensionOption) + ".");
		} else if (iPlan == 857) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			laypension.setVisibility(View.VISIBLE);

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);

			curNCO = curSA + (long) (curSA * IstYrSerTaxPer / 100);
			SinglePremium1 = curNCO;
			SinglePremium = curNCO;
			SerTaxPremium = (curSA * IstYrSerTaxPer / 100);
			currPremium = curNCO;
			BasicPremium = curSA;

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText(curNCO + "");

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "M",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionM.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Q",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionQ.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "H",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionH.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Y",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionY.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));

			// Same replacement for plan 857 with its own option codes.
			if (PensionOption == 154 | PensionOption == 158) {
				lblTotalMaturity.setText(Math.round(curSA) + "");
			}

			lblSpecialNote.setVisibility(View.VISIBLE);

			if (PensionMode.contains("H")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
						"H", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Q")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
						"Q", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("M")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
						"M", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
						"Y", curSA, PensionOption, DeferredPeriod, JointAge);
			}

			lblSpecialNote.setText("For Purchase Price of "
					+ ("\u20b9" + curSA)
					+ ". Pension option is"
					+ " "

					+ ds.getSingleStr(
							dbMaster,
							"Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='857' And PrimeKey="
									+ PensionOption) + ".");
		}

		else if ((iPlan == 858) | (iPlan == 850)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			laypension.setVisibility(View.VISIBLE);

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);

			curNCO = curSA + (long) (curSA * IstYrSerTaxPer / 100);
			SinglePremium1 = curNCO;
			SinglePremium = curNCO;
			SerTaxPremium = (curSA * IstYrSerTaxPer / 100);
			currPremium = curNCO;
			BasicPremium = curSA;

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText(curNCO + "");

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "M",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionM.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Q",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionQ.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "H",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionH.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Y",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionY.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));

			// Same replacement for plans 850 and 858.
			if (PensionOption == 142 | PensionOption == 146
					|| PensionOption == 154 || PensionOption == 158) {
				lblTotalMaturity.setText(Math.round(curSA) + "");
			}

			lblSpecialNote.setVisibility(View.VISIBLE);

			if (PensionMode.contains("H")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "H",
						curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Q")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Q",
						curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("M")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "M",
						curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Y",
						curSA, PensionOption, DeferredPeriod, JointAge);
			}

			lblSpecialNote.setText("For SA of " + ("\u20b9" + curSA)
					+ ". Pension option is" + " "

					+ ds.getSingleStr(
							dbMaster,
							"Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='858' And PrimeKey="
									+ PensionOption) + ".");

		}
		// 828 Varishta Pension Bima Yojana
		if (iPlan == 828) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText("Purchase Price");

			curNCO = Math.round(curSA);
			SinglePremium1 = curNCO;
			SinglePremium = curNCO;
			BasicPremium = curNCO;

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText(curNCO + "");

			lblTotalMaturity.setText("0");

			lblSpecialNote.setVisibility(View.VISIBLE);

			String strSuraksha = "";

			// Each mode line is shown only when the SA lies in that mode's range. For an SA of
			// 100000 the lines show 9381 yearly, 4585 half-yearly, 2267 quarterly and 750 monthly.
			if ((Math.round(curSA) <= 639610)
					& (Math.round(curSA) >= 63960)) {
				strSuraksha += "\n\tYearly (9.38%) : "
						+ Math.round((Math.round(curSA) * 93.8069) / 1000);
			}
			if ((Math.round(curSA) <= 654275)
					& (Math.round(curSA) >= 65430)) {
				strSuraksha += "\n\tHalf Yearly (9.17%) : "
						+ Math.round((Math.round(curSA) * 91.7045) / 2000);
			}
			if ((Math.round(curSA) <= 661690)
					& (Math.round(curSA) >= 66170)) {
				strSuraksha += "\n\tQuarterly   (9.06%) : "
						+ Math.round((Math.round(curSA) * 90.6767) / 4000);
			}
			if ((Math.round(curSA) <= 666665)
					& (Math.round(curSA) >= 66665)) {
				strSuraksha += "\n\tMonthly     (9.00%) : "
						+ Math.round((Math.round(curSA) * 90.0) / 12000.0);
			}
			// curAnnuity is set from PensionMode even when the SA is outside that mode's display
			// range above.
			if (PensionMode.contains("H")) {
				curAnnuity = Math.round((Math.round(curSA) * 91.7045) / 2000);
			} else if (PensionMode.contains("Q")) {
				curAnnuity = Math.round((Math.round(curSA) * 90.6767) / 4000);
			} else if (PensionMode.contains("M")) {
				curAnnuity = Math.round((Math.round(curSA) * 90.0) / 12000.0);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = Math.round((Math.round(curSA) * 93.8069) / 1000);
			}

			strSuraksha += "\n\nSurrender Value Clause:\n";
			strSuraksha += " 1. Surrendered before 15 years(if medical emergency exists for self or spouse): 98% of the purchase Price.\n";
			strSuraksha += " 2. Surrendered after 15 years: 100% of the purchase Price.";
			strSuraksha += "\n\nDeath Benefit: Nominee will get Purchase Price(i.e. \u20b9"
					+ Math.round(curSA) + ").";

			lblSpecialNote.setText(strSuraksha);

			lblMedicalTest.setVisibility(View.GONE);
			tblTotalMaturity.setVisibility(View.GONE);

			lblMaturitybtn.setText("Varishta Pension Bima Yojana (" + "T No. 828"
					+ "):");
		}

		if (iPlan == 831) {

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			// Removes tax from the single premium before it is reused. Risk cover is shown as 10
			// times the rounded basic premium.
			SinglePremium = (SinglePremium * 100) / (100 + IstYrSerTaxPer);
			currPremium = SinglePremium;
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Special Feature:\nRiskcover of "
					+ (Math.round(SinglePremium) * 10)
					+ " continues till policy term.");
		}

		if (iPlan == 933) {

			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Special Feature:\n"
					+ "If death occures within policy period then\n"
					+ "1) 10 % of SA shall be payable from next year of date of death till the date of maturity. i.e "
					+ Math.round(curSA * 0.1)
					+ "\n"
					+ "2) 110% of Basic Sum Assured + Bonus and FAB, are payable on due date of maturity. i.e. "
					+ Math.round(TotalMaturity + Math.round(curSA * 0.1)));

		}

		if (iPlan == 838) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			String strDB = "Plan Special Feature:\nFirst 5 year Death Benefit: "
					+ curSA * 100 / 100;
			strDB += "\n" + "6th to 10th year Death Benefit: "
					+ curSA * 125 / 100;
			strDB += "\n" + "11th to 15th year Death Benefit: "
					+ curSA * 150 / 100;
			strDB += "\n" + "16th to 20th year Death Benefit: "
					+ curSA * 200 / 100;

			lblSpecialNote.setText(strDB);
		}

		if (iPlan == 841) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   "
							+ (Math.round(TotalMaturity + TotalMoneyBack)));

			lblSpecialNote.setText(lblSpecialNote.getText().toString()
					+ "\n\nPlan Feature:\nRiskcover of " + (curSA / 2)
					+ " continues for " + (iTerm / 2) + " years after policy maturity.");
		}

		if (iPlan == 905) {
			lblSpecialNote.setVisibility(View.VISIBLE);

			String strReq = "SA Type : " + strSAType + "\n\n";

			strReq += "Benefits:\n\n";

			strReq += "A. Early Stage Cancer:\n------------\n";
			// 0.25*curSA is a double, so the amount prints with a decimal part, for example
			// 25000.0.
			strReq += "i. Lump Sum Amount: 25% of SA i.e. Rs. " + 0.25 * curSA + "\n";
			strReq += "ii. Premium Waiver Benefit for next 3 year after early stage cancer & from 4th need to pay premium regularly till policy term.\n";
			strReq += "B. Major Stage Cancer:\n------------\n";
			strReq += "i. Lump Sum Amount: 100% of SA i.e. Rs. " + curSA + "\n" ;
			strReq += "(if any early stage cancer benefit has been paid under the policy then 75% of SA is payable.\n";
			strReq += "ii. Premium Waiver Benefit for all the next due premiums.\n";
			strReq += "iii. Income Benefit: In addition to above lump sum benefit, 1% of SA is payable till next 10 years on each month i.e Rs. "
					+ (0.01 * curSA)
					+ " irrespective of whether insured person is alive or not.";

			lblSpecialNote.setText(strReq);

			lblMedicalTest.setVisibility(View.GONE);
			tblTotalMaturity.setVisibility(View.GONE);
		}

		if (iPlan == 855) {
			tblrowAnything.setVisibility(View.VISIBLE);
			lblAnything.setVisibility(View.VISIBLE);
			txtAnything.setVisibility(View.VISIBLE);
			lblAnything.setText("SA Type");
			// Only values 0 to 3 set a label. Any other value leaves the previous text.
			if (Plan855SAType == 0) {
				txtAnything.setText("Option I- Non-Smoker");
			} else if (Plan855SAType == 1) {
				txtAnything.setText("Option I- Smoker");
			} else if (Plan855SAType == 2) {
				txtAnything.setText("Option II- Non-Smoker");
			} else if (Plan855SAType == 3) {
				txtAnything.setText("Option II- Smoker");
			}
		}

		else if (iPlan == 861) {
			tblrowAnything.setVisibility(View.VISIBLE);
			lblAnything.setVisibility(View.VISIBLE);
			txtAnything.setVisibility(View.VISIBLE);
			lblAnything.setText("SA on Death");
			// Plan 861 reuses Plan855SAType with its own labels.
			if (Plan855SAType == 0) {
				txtAnything.setText("Single Premium: Option A");
			} else if (Plan855SAType == 1) {
				txtAnything.setText("Single Premium: Option B");
			} else if (Plan855SAType == 2) {
				txtAnything.setText("Limited Premium: Option 1");
			} else if (Plan855SAType == 3) {
				txtAnything.setText("Limited Premium: Option 2");
			}
		}

		if (MInstallmentNo > 1) {
			double TotalInstamount = 0;
			String lines = "";
			String temModeMI = "Y";

			// Any mode text containing "Half" counts as half-yearly. Everything else is treated as
			// yearly.
			if (MinstallmentMode.contains("Half")) {
				temModeMI = "H";
			} else {
				temModeMI = "Y";
			}

			double F1a = clsFunctions.fnMIIFactors(MInstallmentNo,
					temModeMI);
			double TempF1A = 1;

			if (temModeMI.contains("Y")) {
				TempF1A = 1;
				TotalInstamount = TotalMaturity * F1a;
			} else {
				TempF1A = 2;
				TotalInstamount = TotalMaturity * F1a;
			}

			// The factor is per 1000 of maturity and is doubled for half-yearly. For example, a
			// maturity of 500000 with a factor of 220 gives 500000*220/1000 = 110000 a year.
			TotalInstamount = TotalInstamount * TempF1A / 1000;

			// A note of 13 characters or fewer is replaced rather than appended to, so a short
			// leftover note does not precede the instalment text. The note text is kept even when
			// the view was set to GONE at line 831.
			if ((lblSpecialNote.length() <= 13)) {
				lines = "\nMaturity Amount " + "\u20b9 "
						+ clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + " will be settled in next "
						+ MInstallmentNo + " years with equal " + "\u20b9 "
						+ clsFunctions.fnIntwithComma(""+Math.round(TotalInstamount)) + " every "
						+ MinstallmentMode.replace("Yearly", "year");
				lblSpecialNote.setText(lines);
				lblSpecialNote.setVisibility(View.VISIBLE);
			} else {
				lines = "Maturity Amount " + "\u20b9 "
						+ clsFunctions.fnIntwithComma(""+Math.round( TotalMaturity)) + " will be settled in next "
						+ MInstallmentNo + " years with equal " + "\u20b9 "
						+ clsFunctions.fnIntwithComma(""+Math.round(TotalInstamount)) + " every "
						+ MinstallmentMode.replace("Yearly", "year");
				lblSpecialNote.setText(lblSpecialNote.getText().toString()
						+ "\n\n" + lines);
			}
		}

		// The listed pension and annuity plans show no medical test text. For 826 and 831,
		// SinglePremium is tax-free by this point.
		if (((iPlan != 943) & (iPlan != 850) & (iPlan != 944) & (iPlan != 828)
				& (iPlan != 857) & (iPlan != 858))) {
			lblMedicalTest.setText(gc.fnMedicalTest(dbMaster, iPlan, iAge,
					(curTRSA + curSA), SinglePremium));
		}

		// Runs last, so the plan features button ends up hidden after all of the VISIBLE calls
		// above.
		btnplanfeatures.setVisibility(View.GONE);

	}

	void prcSettings() {
		// Only the first row is read. With no rows, Signature keeps its previous value.
		Cursor c = db.rawQuery("Select ReportHeading from LetterHead", null);

		if (c.getCount() < 1) {
			return;
		}
		c.moveToFirst();

		Signature = c.getString(0);
	}

	// Connect to Database
	private void connectDb() {
		String myPath = DB_PATH + DB_NAME;
		// If opening fails the error is only printed and db stays null. Later queries on it will
		// throw.
		try {
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void connectDbMaster() {
		String myPath = DB_PATH + MASTER_DB;
		// Opened read-only, and all premium lookups go through this handle. On failure dbMaster
		// stays null.
		try {
			dbMaster = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Converts a yearly rider premium to the given payment mode
	private int prcCalculateModewiseRiderPrem(int iRiderPremium, String Mode) {
		if (Mode.equals("H")) {
			return Math.round(iRiderPremium / 2);
		} else if (Mode.equals("Y")) {
			return iRiderPremium;
		} else if (Mode.equals("Q")) {
			return Math.round(iRiderPremium / 4);
		} else if (Mode.equals("M")) {
			return Math.round(iRiderPremium / 12);
		}

		return iRiderPremium;
	}

	/**
	 * H is tested before Y, so "Half Yearly" maps to "Hly". Unmatched text falls back to "Yly".
	 */
	public String ConvetModefrmiNT(String strMode) {
		if (strMode.contains("H")) {
			return "Hly";
		} else if (strMode.contains("Y")) {
			return "Yly";
		} else if (strMode.contains("Q")) {
			return "Qly";
		} else if (strMode.contains("M")) {
			return "Mly";
		} else {
			return "Yly";
		}
	}

	/**
	 * Both databases are closed before the activity finishes. Neither handle may be used after
	 * this.
	 */
	private void goBack() {
		db.close();
		dbMaster.close();
		this.finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	// Keyboard Handler
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Finishes with the same slide animation as goBack, and the key is still passed to
			// super.
			this.finish();
			overridePendingTransition(R.anim.slide_in_righ,
					R.anim.slide_out_righ);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		// Wraps the base context with the locale from LocaleHelper before the activity uses it.
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}

	/**
	 * Page event helper that holds the header text for PDF pages.
	 */
	class TableHeader extends PdfPageEventHelper {
		String header;
		PdfTemplate total;

		public void setHeader(String header) {
			this.header = header;
		}
	}

}
