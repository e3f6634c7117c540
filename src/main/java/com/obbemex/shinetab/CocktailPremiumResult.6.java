package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Activity that shows a premium and maturity illustration for one plan. prcMaturity reads the plan
 * inputs from these fields, so they and the views must be set before it runs.
 */
public class CocktailPremiumResult extends Activity {
    TextView lblName, lblPlan, lblSA, lblDABSA, lblADDBSA, lblAge, lblYly1, lblYly2, lblHly1, lblHly2, lblQly1, lblQly2, lblMly1, lblMly2, lblECSSSS1,
            lblECSSSS2, lblSinglePremium, lblDaily, lblMoneybackText, lblTermRiderSA, labelofSA;
    TextView lblTotalMaturity, lblSAReturns, lblTotalBonus, lblTotalFAB, lblTotalGA, lblTotalPremiumReturns, lblTotalLoyalty, lblTotalMoneyBack,
            lblSAatmat, lblPlan865GIB, lblPlan865GTB, lblMedicalTest, lblMaturitybtn;
    TextView lblPensionY, lblPensionH, lblPensionQ, lblPensionM, lblpensionamount;
    TextView lblGIBYearly, lblGIBHalfYearly, lblGIBQuarterly, lblGIBMonthly, lblGTBYearly, lblGTBHalfYearly, lblGTBQuarterly, lblGTBMonthly,
            lblDeathSA, lblAnything, lblSpecialNote;
    TableRow tblSAReturns, tblTotalBonus, tblTotalFAB, tblTotalGA, tblTotalPremiumReturns, tblTotalLoyalty, tblTotalMoneyBack, tblTotalMaturity,
            tblTotalGIB, tblTotalGTB;
    TableRow tblrowDABSA, tblrowADDBSA, tblrowTermRiderSA, tblrowYly, tblrowHly, tblrowQly, tblrowMly, tblrowECS, tblrowDaily, tblrowSingle,
            tblrowAnything, tblrowDeathSA, tblrowMode;
    LinearLayout laypension, layout189InterestRate, layout867CommuteOption, layoutselect189;
    LinearLayout layout865GIBGTB;
    Button btnplanfeatures, btnselectpensionplan;
    Button btn865GIBGTB;
    CheckBox chkselect189, chkUseFlexiBenefit871;
    EditText txt189InterestRate;
    View vSumAssured, vBonus, vFAB, vGA, vPremiumReturns, vLoyalty, vMoneyBack, vGIB, vGTB, vDeathSA, vpensionplan;
    TextView txtAnything;
    int OptGender = 0;
    /**
     * For plan 905, iSAType takes the option slot of fnCalcPremium. For plans 866 and 869 it is
     * passed to fnGA in place of age, where 0 means the 1.25 times tabular premium cover.
     */
    int iSAType = 0;
    String strUnitParameters, strSAType, CName, Planid, PayMode, PensionMode, MinstallmentMode, dtDOC;
    /**
     * Second-year premiums persist across calls and are reassigned only when iPPT > 1.
     */
    double YlyPremium2 = 0, HlyPremium2 = 0, QlyPremium2 = 0;
    Databasehelper ds = new Databasehelper(this);
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    boolean PWB, FCI, CDB, AgeExtra;
    int ProposerAge, DeferredPeriod, JointAge, LARate, MInstallmentNo, iChildAge;
    int iPPT, iTerm, iAge, iPlan;
    long curSA, curAccAmt, curTermRider, curTRSA, curCIRSA, curCIAmt;
    int iFAB;
    double iBonus;
    double BasicPremium = 0, currPremium = 0, YlyPremium = 0, HlyPremium = 0, QlyPremium = 0, MlyPremium = 0, SSSPremium = 0, SinglePremium = 0,
            DailyPremium = 0, RiderPremium = 0;
    double YlyPremium1 = 0, HlyPremium1 = 0, QlyPremium1 = 0, MlyPremium1 = 0, SSSPremium1 = 0, SinglePremium1 = 0;
    double TotalMaturity, curPremium2;
    /**
     * Every query in this class goes through dbMaster, so it must be open before CorrectSA or
     * prcMaturity runs.
     */
    private SQLiteDatabase dbMaster;

    /**
     * Fits a requested SA to the plan's PlanMaster limits. The order is: round down to MultipleOf,
     * raise to MinSA, then cap at MaxSA when MaxSA > 0. With MultipleOf 5000 and MinSA 200000,
     * 123456 becomes 120000 and then 200000. Because the cap runs last, MaxSA wins if MinSA
     * exceeds it.
     */
    private long CorrectSA(int PlanNo, long SAAmount) {
        String sqlstr;
        long iSA, iMinSA, iMaxSA, iMultiplesOf;

        sqlstr = "Select MinSA,MaxSa, MultipleOf From PlanMaster Where PlanNo='" + PlanNo + "'";
        Cursor cursor = dbMaster.rawQuery(sqlstr, null);

        // When no row is found the Toast is shown and all limits become zero. The SA is then
        // returned unchanged, except that a negative SA becomes 0.
        if (cursor.getCount() < 1) {
            Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
            iMinSA = 0;
            iMaxSA = 0;
            iMultiplesOf = 0;
        } else {
            cursor.moveToFirst();

            if (cursor != null) {
                // MinSA must be stored as whole-number text, otherwise Integer.parseInt throws
                // NumberFormatException.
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
        // The MultipleOf > 0 guard keeps the modulo and division from running with zero, which
        // would throw ArithmeticException on longs.
        if (iMultiplesOf > 0 && SAAmount % iMultiplesOf != 0) {
            if (iMultiplesOf > 0) {
                iSA = (iSA / iMultiplesOf) * iMultiplesOf;
            }
        }
        if (iSA >= iMinSA)
            iSA = iSA;
        else
            iSA = iMinSA;

        if (iMaxSA > 0 && iSA > iMaxSA)
            iSA = iMaxSA;
        else
            iSA = iSA;
        return iSA;
    }

    /**
     * Builds the whole premium and maturity illustration from the input fields and fills the
     * views. Planid must parse as an int, and dbMaster must be open. The child age, term rider,
     * FCI/CDB and CI amounts are reset first, so the return functions always see them as zero or
     * false.
     */
    private void prcMaturity() {
        iChildAge = 0;
        curTermRider = 0;
        FCI = false;
        CDB = false;
        curCIAmt = 0;
        curPremium2 = 0;

        // For these plans the amount passed as sum assured is curSA run through fnAnnualPremium
        // with PayMode, not curSA itself.
        if ((iPlan == 867) | (iPlan == 852) | (iPlan == 865)) {
            if (iPPT == 1) {
                // Single pay is rated with term-of-payment 1, mode "P" and no accident amount.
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
            // The single-premium figure for other plans is always rated with term-of-payment 1 and
            // no accident amount, whatever iPPT is.
            SinglePremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, 1, iAge, ProposerAge, 0, curSA, 0,
                    curADDBAmt, iBonus, iFAB, "P", curTRSA, PWB, false, false, curCIRSA, false,
                    Planid.contains("905") ? iSAType : curCIROPT, AgeExtra, PlanSAType, OptGender);
        }
        IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
        IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);
        // A mode row is shown only when the plan allows that mode and the policy is not single
        // pay. The shown figure adds first-year tax, for example 10000 at 5% gives 10500.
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

        // When single pay is not allowed, SinglePremium is zeroed so that later reads of it do not
        // carry a rated figure.
        if (gc.fnisModeApplic(dbMaster, Planid, "P")) {
            SinglePremium = SinglePremium + ((SinglePremium) * IstYrSerTaxPer) / 100;
        } else {
            tblrowSingle.setVisibility(View.GONE);
            SinglePremium = 0;
        }

        // The daily figure is the taxed yearly premium over 365, for example 36500 gives 100.
        if ((YlyPremium1 > 0) & (iPPT != 1)) {
            DailyPremium = YlyPremium1 / 365;
        } else
            tblrowDaily.setVisibility(View.GONE);

        // The basic premium is rated with every rider amount set to zero (accident, ADDB, term
        // rider and CI). This makes currPremium minus BasicPremium equal to the rider share. In
        // this call plan 905 still takes iSAType, but the other plans pass (int) curCIRSA where
        // the other calls pass curCIROPT.
        BasicPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA, 0, 0, iBonus,
                iFAB, PayMode, 0, PWB, false, false, 0, false, Planid.contains("905") ? iSAType : (int) curCIRSA, AgeExtra,
                PlanSAType, OptGender);
        SinglePremium1 = SinglePremium;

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
        // RiderPremium is taken before any tax is added to currPremium, so it is a pre-tax figure.
        // Moving it below the PayMode block would fold tax into the rider amount.
        RiderPremium = Math.round(currPremium - BasicPremium);
        IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
        IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);

        // Each check adds tax on its own, so PayMode must hold exactly one mode letter. A value
        // matching two letters would add the tax twice, for example 10000 -> 10500 -> 11025 at 5%.
        // These checks also hide every row but the chosen mode, on top of the rows hidden above
        // for modes that do not apply.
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

        // In single pay, SinglePremium is overwritten with the taxed premium for the chosen mode.
        if (PayMode.contains("P")) {
            currPremium = currPremium + (currPremium * IstYrSerTaxPer) / 100;
            SinglePremium = currPremium;
        } else
            tblrowSingle.setVisibility(View.GONE);

        // This backs the tax out of the rounded premium to find the tax part. At a 5% rate, 10500
        // * 100 / 105 = 10000, so SerTaxPremium becomes 10500 - 10000 = 500.
        SerTaxPremium = (Math.round(currPremium) * 100) / (100 + IstYrSerTaxPer);
        SerTaxPremium = Math.round(currPremium) - Math.round(SerTaxPremium);

        // This scales the chosen modal premium to a year, then divides by 365. A monthly 1000
        // gives 12000 / 365, about 32.88, shown as 33. Mode S is scaled like monthly.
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

        boolean Plan189 = Integer.parseInt(Planid) == 189;

        // These plans hide the pay-mode row and the pension-plan controls. Any Planid containing
        // "955" or "858" also matches.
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
            // The second-year premium removes the first-year tax, then applies the second-year
            // rate. With currPremium 10500, SerTaxPremium 500 and a 2% second-year rate: 10000 +
            // 200 = 10200. All five modes get the same figure because currPremium already holds
            // the chosen mode's premium. When iPPT is 1 or less these fields keep their earlier
            // values.
            YlyPremium2 = (currPremium - SerTaxPremium) + ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
            HlyPremium2 = (currPremium - SerTaxPremium) + ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
            QlyPremium2 = (currPremium - SerTaxPremium) + ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
            MlyPremium2 = (currPremium - SerTaxPremium) + ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
            SSSPremium2 = (currPremium - SerTaxPremium) + ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
        }

        // Start Returns Display
        if (iPlan == 867) {
            TotalMaturity = Math.round(gc.fnReturnsLIC(dbMaster, iBonus, iTerm, iAge, iPlan, iTerm, iPPT, "Y",
                    (long) clsFunctions.fnAnnualPremium(curSA, "Y"), curAccAmt, iChildAge, curTermRider, PWB, FCI, CDB, Double.valueOf(YlyPremium), iFAB,
                    curCIAmt, strUnitParameters, LARate, curPremium2));

        } else {
            TotalMaturity = Math.round(gc.fnReturnsLIC(dbMaster, iBonus, iTerm, iAge, iPlan, iTerm, iPPT, "Y", curSA, curAccAmt, iChildAge,
                    curTermRider, PWB, FCI, CDB, Double.valueOf(YlyPremium), iFAB, curCIAmt, strUnitParameters, LARate, curPremium2));
        }
        // End Returns Display

        if (Planid.contains("905") | Planid.contains("855") | Planid.contains("955")) {
            // OptGender 0 shows Male; any other value shows Female.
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

        // These rules hide the rider SA rows by plan. The checks below also hide them when the
        // amount is zero or less. Plan 846 runs last, so it re-shows the ADDB row whenever an ADDB
        // amount exists, overriding the hides above.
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

        if (curAccAmt <= 0)
            tblrowDABSA.setVisibility(View.GONE);

        if (curADDBAmt <= 0)
            tblrowADDBSA.setVisibility(View.GONE);

        if (curTRSA <= 0)
            tblrowTermRiderSA.setVisibility(View.GONE);

        if ((iPlan == 846) && curADDBAmt > 0) {
            tblrowADDBSA.setVisibility(View.VISIBLE);
        }

        lblAge.setText(iAge + "");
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

        SAReturns = gc.fnSAReturns(iTerm, iTerm, iPlan, curSA, iAge, iChildAge);

        TotalMoneyBack = gc.fnMoneyBack(iTerm, iTerm, iPPT, iPlan, curSA, iAge, iChildAge);

        TotalBonus = gc.fnFixedBonus(iPlan, iTerm, iPPT, "Y", curSA, YlyPremium, curPremium2, 0.0, iBonus, iAge, iTerm, 0.0);
        TotalFAB = gc.fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iTerm, YlyPremium, iFAB, "Y");
        GAReturn = gc.fnGA(dbMaster, ((iPlan == 869) | (iPlan == 866)) ? iSAType : iAge, iPlan, curSA, iTerm, iTerm, iPPT);
        Plan865GIB = gc.fnPlan865GIB(dbMaster, iPlan, iTerm, iPPT, iAge, (long) clsFunctions.fnAnnualPremium(curSA, PayMode), Plan865Option,
                PayMode);
        Plan865GTB = gc.fnPlan865GTB(dbMaster, iPlan, iTerm, iPPT, iAge, (long) clsFunctions.fnAnnualPremium(curSA, PayMode), Plan865Option,
                PayMode);

        // For plan 865 the shown SA becomes Plan865MSA. The accident amount is replaced only when
        // an accident cover was chosen (curAccAmt > 0). Death SA is the larger of MSA and 11 times
        // the annual premium for options A and B, and the larger of MSA and 1.25 times for option
        // C. With an annual premium of 50000 and an MSA of 500000, options A and B show 550000.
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
        if ((iPlan == 816) | (iPlan == 916) | (iPlan == 870)) {
            PremiumReturn = gc.fnPremiumReturnsMaturity(BasicPremium, curPremium2, iPlan, iTerm, curSA, iPPT, "Y", curAccAmt);
        } else {
            PremiumReturn = gc.fnPremiumReturnsMaturity(YlyPremium, curPremium2, iPlan, iTerm, curSA, iPPT, "Y", curAccAmt);
        }
        // This first total leaves out loyalty, because fnLAAmount needs a maturity figure as
        // input. It is rebuilt with loyalty at 434 or 438. UnitValue here still holds whatever the
        // field held before this call, since the unit-value block below runs afterwards.
        TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB + GAReturn + PremiumReturn + UnitValue);
        LoyaltyRetun = gc.fnLAAmount(iAge, iPlan, iTerm, iPPT, "Y", curSA, YlyPremium, iTerm, 0, LARate, TotalMaturity);

        // -------------------- Unit Value Plan ----------------------------
        if (iPlan == 852) {
            chkselect189.setChecked(false);
            // The unit parameters must be at least two comma-separated numbers. Fewer parts throw
            // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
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
            if (strUnitParameters != null && strUnitParameters.length() > 1) {
                String[] strUnitValue = strUnitParameters.split(",");
                UnitValue = clsFunctions.fnUnitValue(dbMaster, iTerm, iPlan, Double.parseDouble(strUnitValue[0]),
                        Double.parseDouble(strUnitValue[1]), iAge, dtDOC, iTerm, iPPT, (long) clsFunctions.fnAnnualPremium(curSA, PayMode),
                        curAccAmt, clsFunctions.fnAnnualPremium(curSA, PayMode), PayMode, curCIAmt, 0, strUnitParameters);
            }
        }

        boolean plan865 = iPlan == 865;

        // In option B the income benefit grows 5% a year over iPPT payments, rounded each year.
        // For example 10000, 10500, 11025 gives 31525 for iPPT 3. When iPPT is 1 or less the loop
        // does not run and the total is the first-year amount. The same growth loop feeds the GIB
        // label at 615, so the two must change together.
        if ((Plan865Option.equals("B")) & (plan865)) {
            // Option B: the income benefit grows by 5% each year
            long PlanGIB = Plan865GIB;
            long Plan865TotGIB = Plan865GIB;
            for (int Y = 1; Y < iPPT; Y++) {
                PlanGIB = PlanGIB + Math.round(0.05 * PlanGIB);
                Plan865TotGIB = Plan865TotGIB + PlanGIB;
            }
            TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB + GAReturn + PremiumReturn + LoyaltyRetun + Plan865TotGIB
                    + Plan865GTB);

        } else {
            // Outside option B the GIB is counted iPPT times, or iTerm times for single pay. A GIB
            // of 10000 with iPPT 10 adds 100000.
            TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB + GAReturn + PremiumReturn + UnitValue + LoyaltyRetun
                    + Plan865GIB * (int) ((iPPT == 1) ? iTerm : iPPT) + Plan865GTB);
        }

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
        if (TotalMoneyBack > 0) {
            strMoneyBack = "Survival Benefit:\n";
            if (iPlan == 920) {
                // curSA * 20 / 100 is whole-number arithmetic, so the fraction is cut before
                // Math.round sees it. For SA 123457 this shows 24691.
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
                // Option 1 zeroes TotalMoneyBack after TotalMaturity is already fixed. This
                // changes only the money-back label and the whole-total note at 685.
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
                // Money back starts at age iAge + iPPT + 1. With age 30, PPT 15 and SA 500000 the
                // text reads "from Age 46" with 40000.
                strMoneyBack += "Life long guaranteed moneyback of 8% of SA from Age " + (iAge + iPPT + 1) + " : ₹ "
                        + Math.round((curSA * 8) / 100) + "\n";
            } else if (iPlan == 871) {
                // For PPT 5, 6 and 7 the start age always works out to iAge + 11. Above 7 it is
                // iAge + iPPT + 3. A PPT below 5 adds no line.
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
            lblTotalMoneyBack.setText("₹" + Math.round(TotalMoneyBack));
            // The total money-back row is hidden in both branches. The amount appears only through
            // lblMoneybackText.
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

        // The label uses the same option B growth as the total at 426. In the other options the
        // multiplier here is iPPT even when iPPT is 1, whereas the total at 438 uses iTerm for
        // single pay.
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
            // The immediate-annuity purchase amount is the total maturity plus 3%, with first-year
            // tax then backed out. With a maturity of 1000000 and a 5% rate: 1000000 + 30000 =
            // 1030000, and 1030000 * 100 / 105 = 980952. The 3% step uses whole-number division.
            curNCO = Math.round(TotalMaturity);
            curNCO += (3 * curNCO) / 100; // add 3%
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO = (long) ((curNCO * 100) / (100 + IstYrSerTaxPer));
            // This yearly annuity is priced on the NCO at age iAge + iTerm. It is kept only when
            // PensionMode contains none of H, Q, M or Y; any of those letters replaces it with an
            // annuity on curSA at iAge that uses DeferredPeriod and JointAge.
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, (iAge + iTerm), 0, "Y", curNCO, PensionOption, 0, 0);
            // The checks run in the order H, Q, M, Y and the first match wins. This matters
            // because "Half-Yearly", "Quarterly" and "Monthly" also contain Y; putting Y first
            // would turn all of them into yearly pensions.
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
        // The note starts hidden on each run, and only the plan branches below make it visible.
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
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            // This strips tax from the single premium before the death-benefit text. At 5%, 105000
            // becomes 100000, and ten times that is 1000000.
            SinglePremium = (long) Math.round(((SinglePremium * 100) / (100 + IstYrSerTaxPer)));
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
            // The GIB schedule starts at age iAge + iTerm and lists iPPT years, or iTerm years for
            // single pay. With age 30, term 10 and PPT 5 it covers ages 40 to 44. The GTB line at
            // 720 falls on the last of those ages.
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
            // Modal GIB amounts are fixed fractions of the yearly figure. A yearly 10000 gives
            // 5050 half-yearly, 2537 quarterly and 850 monthly.
            lblGIBHalfYearly.setText("₹ " + Math.round(0.505 * Plan865GIB));
            lblGIBQuarterly.setText("₹ " + Math.round(0.2537 * Plan865GIB));
            lblGIBMonthly.setText("₹ " + Math.round(0.085 * Plan865GIB));
            lblGTBYearly.setText("₹ " + Plan865GTB);
            // For GTB, the yearly amount is loaded and rounded first, then divided with
            // whole-number division, so remainders drop. For 100000: 102000 / 2 = 51000, 103500 /
            // 4 = 25875, and 104500 / 12 = 8708.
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
            // The NCO is SA plus first-year tax, and it is shown as the single premium in place of
            // the rated one.
            curNCO = Math.round(curSA);
            BasicPremium = curNCO;
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO += (curNCO * IstYrSerTaxPer) / 100;
            SinglePremium1 = curNCO;
            SinglePremium = SinglePremium1;
            tblrowSingle.setVisibility(View.VISIBLE);
            lblSinglePremium.setText(curNCO + "");

            // Only the first character of PensionMode selects the annuity mode, so an empty
            // PensionMode throws here.
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0, PensionMode.substring(0, 1), curSA, PensionOption, 0, 0);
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
            // The purchase amount is SA plus tax, with the tax fraction cut by the long cast. SA
            // 1000000 at 1.8% gives 1018000.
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

            if (PensionOption == 154 || PensionOption == 158) {
                lblTotalMaturity.setText(Math.round(curSA) + "");
            }
            lblSpecialNote.setVisibility(View.VISIBLE);
            // Same H, Q, M, Y order as the plan-818 block, so mode names that also contain Y
            // resolve to their own mode. Only this last curAnnuity survives; the four calls above
            // it exist only to fill the per-mode pension labels.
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

            if (PensionOption == 142 || PensionOption == 146 || PensionOption == 154 || PensionOption == 158) {
                lblTotalMaturity.setText(Math.round(curSA) + "");
            }
            lblSpecialNote.setVisibility(View.VISIBLE);
            // Same first-match order as above. Plans 858 and 850 are both rated with plan number
            // 858, so a change to one plan's annuity table affects both.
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
            if (Math.round(curSA) <= 639610 && Math.round(curSA) >= 63960) {
                strspnote += "\n";
                // The yearly pension is SA * 93.8069 / 1000, so SA 500000 gives 46903. Each mode
                // line appears only when SA falls inside that line's bounds.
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

            // The pension for the chosen mode uses the same factors as the lines above, whether or
            // not that line was shown.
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
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            // Removing the tax leaves the basic single premium. The stated risk cover is ten times
            // that amount.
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
            // The death benefit steps up every five years. SA 100000 gives 100000, 125000, 150000
            // and 200000.
            String strspnote = "Plan Special Feature:\n" + "First 5 year Death Benefit: " + ((curSA * 100) / 100);
            strspnote += "\n6th to 10th year Death Benefit: " + ((curSA * 125) / 100);
            strspnote += "\n11th to 15th year Death Benefit: " + ((curSA * 150) / 100);
            strspnote += "\n16th to 20th year Death Benefit: " + ((curSA * 200) / 100);
            lblSpecialNote.setText(strspnote);
        } else if (iPlan == 841) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   " + Math.round(TotalMaturity + TotalMoneyBack));
            // Both values use whole-number division. SA 500000 with term 20 gives 250000 for 10
            // years.
            lblSpecialNote.setText(lblSpecialNote.getText().toString() + "\n\nPlan Feature:\n" + "Riskcover of " + (curSA / 2) + " continues for "
                    + (iTerm / 2) + " years after policy maturity.");

        } else if (iPlan == 905) {
            lblSpecialNote.setVisibility(View.VISIBLE);
            String strspnote = "SA Type : " + strSAType + "\n\n";
            strspnote += "Benefits:\n\n";
            strspnote += "A. Early Stage Cancer:\n------------\n";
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
            // MII applies only for more than one instalment. Any mode text containing "Half"
            // counts as half-yearly; everything else counts as yearly.
            String InstTypeMode = "Y";

            if (MinstallmentMode.contains("Half")) {
                InstTypeMode = "H";
            } else {
                InstTypeMode = "Y";
            }

            double Rate, InstAmount = 0;
            // Rate is per 1000 of maturity, doubled for half-yearly. A maturity of 1000000 with
            // rate 220 gives 220000 per instalment.
            Rate = clsFunctions.fnMIIFactors(MInstallmentNo, InstTypeMode);
            if (InstTypeMode.contains("Y")) {
                InstAmount = (TotalMaturity * Rate) / 1000;
            } else {
                InstAmount = (TotalMaturity * Rate * 2) / 1000;
            }
            String strMIIImpact = "";
            // Note text longer than 13 characters counts as an existing note, and the MII text is
            // appended to it. Otherwise the MII text replaces the note and makes it visible.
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
        // This runs after the plan branches, so the medical test sees SinglePremium after any tax
        // removal or NCO replacement made above.
        if ((iPlan != 943) & (iPlan != 850) & (iPlan != 944) & (iPlan != 828) & (iPlan != 857) & (iPlan != 858)) {
            // ------------------Now display Medical test-------------------------
            lblMedicalTest.setText(gc.fnMedicalTest(dbMaster, iPlan, iAge, (curSA + curTRSA), SinglePremium));
        }
        // This runs last, so the features button ends up hidden whatever the plan branches set
        // above.
        btnplanfeatures.setVisibility(View.GONE);
    }
}
