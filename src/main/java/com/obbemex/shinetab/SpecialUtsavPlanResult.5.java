package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds the year-by-year cash-flow rows for a quotation and writes them into the report tables
 * forrptTempCashFlow and forrptPaidUpBenefit.
 */
public class SpecialUtsavPlanResult extends Activity {

    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    CommonFunctions clsFunctions = new CommonFunctions();

    int PaidUpYear;
    int iAge;
    int iMaturityAge;

    EditText txttaxlimit;
    CheckBox chkFlexiReturn;


    /**
     * Writes one forrptPaidUpBenefit row per policy year, from year 0 up to and including
     * PremiumPayingTerm. Years before PaidUpYear use the full sum assured; later years use the
     * reduced paid-up benefit.
     */
    private void prcPaidupBenfit(int QuoNo, int quot, int age, Date eDate, int PlanName,
                                 int Term, int PPT, String Mode1, long SA, long Ind, long GSB,
                                 long premium1, int option, long escalation, boolean chkNoLA, boolean chkNetPremium, boolean chkWHT,
                                 double taxrebate, boolean chkLoan, long ResidualAmount, int Coverbase, int limitmaxage,
                                 int txtFundValue, String mCurr, double txtbasicallocation,
                                 double txtInsuredSavingsPercentage, int returnType, long SurrenderValue, String bcode, String bname, boolean LastSVFlag) {

        try {


            long rdrRoundedPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=1 And QuotID=" + quot);
            double AnnualPremium = clsFunctions.fnAnnualPremium(Double.parseDouble((premium1) + ""), Mode1);
            double rdrAnnualPremium = clsFunctions.fnAnnualPremium(Double.parseDouble(rdrRoundedPremium + ""), Mode1);
            double NewRisk = 0;
            int PremiumPayingTerm = 0;
            long PayDate;

            // Plans 815 and 915 run to age 100 and plan 945 runs to iMaturityAge. For example, age
            // 35 on plan 915 gives 65, which means 66 rows.
            if (PlanName == 815 || PlanName == 915) {
                PremiumPayingTerm = 100 - age;
            } else if (PlanName == 945) {
                PremiumPayingTerm = iMaturityAge - age;
            } else {
                PremiumPayingTerm = Term;
            }

            Date NewEdate;
            long paidUpBenefit = 0;
            long totalloanavailable = 0;
            NewEdate = null;
            double Returns = 0;

            double SurrenderValueNew = 0;

            for (int i = 0; i <= PremiumPayingTerm; i++) {
                Date PayDate1 = clsFunctions.addYear(eDate, i);

                // from the paid-up year on, the sum assured shrinks in proportion to the premiums paid
                if (i == PaidUpYear) {
                    // The division is done in double so that a partial fraction is kept. For
                    // example, SA 1,000,000 with PPT 20, paid up at year 5, gives round(5/20 ×
                    // 1,000,000) = 250,000. A result below 200,000 becomes 0.
                    paidUpBenefit = Math.round((i / Double.parseDouble(PPT + "")) * SA);
                    if (paidUpBenefit < 200000) {
                        paidUpBenefit = 0;
                    }
                    // These parameters stay at zero for every later year, because the loop reuses
                    // the same variables.
                    GSB = 0;
                    Ind = 0;
                    escalation = 0;
                }


                ContentValues cv1 = new ContentValues();
                cv1.put("QuoNo", quot);
                cv1.put("PlanNo", PlanName);
                cv1.put("PayDate", (clsFunctions.fnDatetoString(clsFunctions.addYear(eDate, i))));
                cv1.put("Age", age + i);

                if (i < PaidUpYear) {
                    NewRisk = clsFunctions.fnRiskCover1(dbMaster, Coverbase, i, age, eDate, PlanName, Term, PPT, Mode1, SA, Ind, GSB, option, escalation, chkNoLA, chkNetPremium, chkWHT, limitmaxage, 0.0, premium1, 0.0, SurrenderValue, bcode, "");
                    SurrenderValueNew = clsFunctions.fnSV(dbMaster, age, PlanName, Term, PPT, Mode1, SA, Ind, GSB, eDate, NewEdate, PayDate1, premium1, AnnualPremium, 0.0, Coverbase, SurrenderValue, "I", bcode, limitmaxage);
                    totalloanavailable = chkLoan ? Math.round(clsFunctions.fnLoanValue(dbMaster, PlanName, Term, PPT, SurrenderValueNew, "I", age, eDate, PayDate1, premium1, Mode1, SA)) : 0;
                    // NewEdate is advanced only after fnSV has used it. So fnSV always receives
                    // the previous year's end date, which is null in year 0.
                    NewEdate = clsFunctions.addYear(eDate, i + 1);
                    cv1.put("NormalRiskCover", Math.round(NewRisk));

                    PayDate = clsFunctions.fnARiskCover(i, age, PlanName, Term, PPT, Mode1, (long) NewRisk, Ind, GSB, SA, premium1);
                    cv1.put("AccidentalRiskCover", PayDate);

                    long TempNetPremium = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanName, eDate, premium1 + rdrRoundedPremium, Mode1, i);
                    cv1.put("AnnualPremium", TempNetPremium);

                    String strSQL1 = "";
                    strSQL1 = strSQL1 + "Select Sum(AnnualPremium) ";
                    strSQL1 = strSQL1 + "From forrptTempCashFlow ";
                    strSQL1 = strSQL1 + "Where QuoNo=" + QuoNo + " And Age=" + (age + i);
                    // Only rows already inserted into forrptTempCashFlow for this quote and age
                    // are counted. The result therefore depends on whether prcRiskCoverChildTable
                    // has already run.
                    long sumAnnualPremium = clsFunctions.GETSINGLEDbl(db, strSQL1);

                    cv1.put("TaxSaved", clsFunctions.fnTaxSaved((AnnualPremium + rdrAnnualPremium), Mode1, taxrebate, SA, sumAnnualPremium, Long.parseLong(txttaxlimit.getText().toString())));
                    // The net premium is the premium including service tax, minus the same
                    // tax-saved figure that is stored in TaxSaved.
                    cv1.put("NettPremium", (TempNetPremium - clsFunctions.fnTaxSaved((AnnualPremium + rdrAnnualPremium), Mode1, taxrebate, SA, sumAnnualPremium, Long.parseLong(txttaxlimit.getText().toString()))));
                    // Returns stays 0 in every year before the paid-up year.
                    cv1.put("Returns", Returns);
                    cv1.put("TotalLoanAvailable", totalloanavailable);
                    cv1.put("SurrenderValue", Math.round(SurrenderValueNew));
                } else {

                    NewRisk = clsFunctions.fnRiskCover1(dbMaster, Coverbase, i, age, eDate, PlanName, Term, PPT, Mode1, SA, Ind, GSB, option, escalation, chkNoLA, chkNetPremium, chkWHT, PaidUpYear, 0.0, premium1, 0.0, SurrenderValue, bcode, "");
                    SurrenderValueNew = clsFunctions.fnSV(dbMaster, age, PlanName, Term, PPT, Mode1, paidUpBenefit, Ind, GSB, eDate, NewEdate, PayDate1, AnnualPremium - rdrAnnualPremium, AnnualPremium, 0.0, Coverbase, SurrenderValue, "I", bcode, PaidUpYear);
                    if (chkLoan) {
                        clsFunctions.fnLoanValue(dbMaster, PlanName, Term, PPT, SurrenderValueNew, "I", age, eDate, PayDate1, premium1, Mode1, paidUpBenefit);
                    }
                    Returns = clsFunctions.fnReturnsLIC1(dbMaster, Coverbase, ResidualAmount, i, age, eDate, PlanName, Term, PPT, Mode1, paidUpBenefit, Ind, GSB, option, escalation, chkNoLA, chkNetPremium, chkWHT, premium1, returnType, SurrenderValue, bcode, bname, 0.0);
                    cv1.put("NormalRiskCover", Math.round(NewRisk));
                    cv1.put("AccidentalRiskCover", clsFunctions.fnARiskCover(i, age, PlanName, Term, PPT, Mode1, (long) NewRisk, Ind, GSB, paidUpBenefit, premium1));

                    cv1.put("SurrenderValue", Math.round(SurrenderValueNew));
                    // After the paid-up year the loan is always 80% of the surrender value,
                    // whatever chkLoan is. For example, an SV of 50,000 gives 40,000.
                    cv1.put("TotalLoanAvailable", Math.round(80.0 * SurrenderValueNew / 100.0));
                    cv1.put("Returns", Returns);
                    // For plan 945, the maturity year reports the surrender value as Returns
                    // unless the maturity age is 100.
                    boolean p111 = ((PlanName == 945) & (i == (iMaturityAge - age)) & (iMaturityAge != 100));
                    if (p111) {
                        cv1.put("Returns", Math.round(SurrenderValueNew));
                    }
                    cv1.put("AnnualPremium", 0);
                    cv1.put("TaxSaved", 0);
                    cv1.put("NettPremium", 0);
                }


                boolean p123 = ((PlanName == 915) | (PlanName == 815));
                // For plans 815 and 915, the age-100 row reports the sum assured as Returns and
                // overrides anything set above.
                if (p123 && i == 100 - age)
                    cv1.put("Returns", SA);

                db.insert("forrptPaidUpBenefit", null, cv1);
            }
        } catch (Exception ex) {
            // Any exception, including a non-numeric tax limit, stops the remaining years. Rows
            // already inserted are kept.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes one forrptTempCashFlow row per year for the whole projection span of the plan,
     * including risk cover, premiums, tax, returns, surrender value and loan values.
     */
    private void prcRiskCoverChildTable(int QuoNo, int quot, int age, Date eDate, int PlanName, int
            Term, int PPT, String Mode, long SA, long Ind, long
                                                GSB, long premium, int option, long escalation,
                                        boolean chkNoLA, boolean chkNetPremium, boolean chkWHT, double taxrebate,
                                        boolean chkLoan, long ResidualAmount, int Coverbase, long
                                                FundValue, int limitmaxage, int txtFundValue, String mCurr,
                                        double txtbasicallocation, double txtInsuredSavingsPercentage, int returnType, long escfirst,
                                        String bcode, String bname, boolean LastSVFlag) {
        try {

            long PayDate;
            int PremiumPayingTerm;

            long rdrRoundedPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=1 And QuotID=" + quot);

            double AnnualPremium = clsFunctions.fnAnnualPremium(Double.parseDouble((premium) + ""), Mode);
            double rdrAnnualPremium = clsFunctions.fnAnnualPremium(Double.parseDouble(rdrRoundedPremium + ""), Mode);

            // A PPT of 0 is treated as premiums paid for the full term.
            if (PPT == 0) {
                PPT = Term;
            }

            // The row count depends on the plan. For example, plan 865 with Term 10 and PPT 5
            // gives 14. Plan 179 with Term 15 gives (int)22.5 = 22.
            if (PlanName == 5) {
                PremiumPayingTerm = 100 - age;
            } else if (PlanName == 801) {
                PremiumPayingTerm = Term + 2;
            } else if (PlanName == 865) {
                if (PPT == 1) {
                    PremiumPayingTerm = (Term + Term) - 1;
                } else {
                    PremiumPayingTerm = (Term + PPT) - 1;
                }
            } else if (PlanName == 915) {
                PremiumPayingTerm = 100 - age;
            } else if (PlanName == 945) {
                PremiumPayingTerm = iMaturityAge - age;
            } else if (PlanName == 178) {
                PremiumPayingTerm = 100 - option;
            } else if (PlanName == 179) {
                PremiumPayingTerm = (int) (1.5 * Term);
            } else if (PlanName == 184 || PlanName == 185) {
                PremiumPayingTerm = Term + 7;
            } else {
                PremiumPayingTerm = Term;
            }

            double NewRisk;
            Date NewEdate = null;
            double Returns = 0;
            double RemainingSA = 0;
            long ReturnCounter = 0;
            long flexReturnCounter = 0;
            double loanAvailable = 0, prevLoanAvailable = 0;

            for (int i = 0; i <= PremiumPayingTerm; i++) {

                Date PayDate2 = clsFunctions.addYear(eDate, i);
                NewRisk = clsFunctions.fnRiskCover1(dbMaster, Coverbase, i, age, eDate, PlanName, Term, PPT, Mode, SA, Ind, GSB, option, escalation, chkNoLA, chkNetPremium, chkWHT, limitmaxage, returnType, premium, ResidualAmount, escfirst, bcode, bname);

                // Once a withdrawal age is reached, ReturnCounter stays at 1. Every later year
                // then adds the after-withdrawal amount instead of the flexible benefit.
                if (chkFlexiReturn.isChecked()) {
                    if ((prcGetWithdrawAmount(age + i) > 0) || ReturnCounter == 1) {
                        NewRisk = NewRisk + prcGetAfterWithdraw(age + i);
                        ReturnCounter = 1;
                    } else {
                        NewRisk = NewRisk + prcGetFlexibleBenefit(age + i);
                    }
                }


                ContentValues cv1 = new ContentValues();

                // For plan 802, RemainingSA is not recomputed from fnSV. It carries the previous
                // year's value and is zeroed at Term.
                if (PlanName == 802) {
                    if (i == Term) {
                        RemainingSA = 0;
                    }
                } else {
                    RemainingSA = (clsFunctions.fnSV(dbMaster, age, PlanName, Term, PPT, Mode, SA, Ind, GSB, eDate, NewEdate, PayDate2, AnnualPremium - rdrAnnualPremium, AnnualPremium, ResidualAmount, Coverbase, escfirst, "I", bcode, limitmaxage));
                }

                if (chkFlexiReturn.isChecked()) {

                    if ((prcGetWithdrawAmount(age + i) > 0) || flexReturnCounter == 1) {
                        RemainingSA = RemainingSA + prcGetAfterWithdraw(age + i);
                        flexReturnCounter = 1;
                    } else {
                        RemainingSA = RemainingSA + prcGetFlexibleBenefit(age + i);
                    }
                }


                if (chkLoan) {
                    loanAvailable = clsFunctions.fnLoanValue(dbMaster, PlanName, Term, PPT, RemainingSA, "I", age, eDate, PayDate2, premium, Mode, SA);
                } else {
                    loanAvailable = 0;
                }
                // new loan is the growth over last year's loan value
                double newloan = loanAvailable - prevLoanAvailable;
                if (newloan < 0)
                    newloan = 0;

                // This default applies only from year 0 onward. Year 0's fnRiskCover1 and fnSV
                // calls above still receive the original value.
                if (limitmaxage <= 0) {
                    limitmaxage = PPT;
                }

                boolean p115 = ((PlanName == 173) | (PlanName == 172) | (PlanName == 181) | (PlanName == 193) | (PlanName == 805));
                // For these plans, the end date fnSV sees stops advancing at the limitmaxage
                // anniversary.
                if (p115) {
                    if (i >= limitmaxage) {
                        NewEdate = clsFunctions.addYear(eDate, limitmaxage);
                    } else {
                        NewEdate = clsFunctions.addYear(eDate, i + 1);
                    }
                } else {
                    NewEdate = clsFunctions.addYear(eDate, i + 1);
                }

                cv1.put("QuoNo", QuoNo);
                cv1.put("QuoDetailNo", quot);
                cv1.put("PayDate", (clsFunctions.fnDatetoString(clsFunctions.addYear(eDate, i))));
                cv1.put("Age", age + i);
                cv1.put("NormalRiskCover", NewRisk);

                PayDate = clsFunctions.fnARiskCover(i, age, PlanName, Term, PPT, Mode, (long) NewRisk, Ind, GSB, SA, premium);
                cv1.put("AccidentalRiskCover", PayDate);

                // From year PPT onward, no premium is due, so the premium and tax columns are 0.
                if (i >= PPT) {
                    cv1.put("AnnualPremium", 0);
                    cv1.put("TaxSaved", 0);
                    cv1.put("NettPremium", 0);
                } else {
                    long TempNetPremium = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanName, eDate, premium + rdrRoundedPremium, Mode, i);
                    cv1.put("AnnualPremium", TempNetPremium);

                    String strSQL1 = "";
                    strSQL1 = strSQL1 + "Select Sum(AnnualPremium) ";
                    strSQL1 = strSQL1 + "From forrptTempCashFlow ";
                    strSQL1 = strSQL1 + "Where QuoNo=" + QuoNo + " And Age=" + (age + i);
                    long sumAnnualPremium = clsFunctions.GETSINGLEDbl(db, strSQL1);


                    cv1.put("TaxSaved", clsFunctions.fnTaxSaved((AnnualPremium + rdrAnnualPremium), Mode, taxrebate, SA, sumAnnualPremium, Long.parseLong(txttaxlimit.getText().toString())));
                    cv1.put("NettPremium", (TempNetPremium - clsFunctions.fnTaxSaved((AnnualPremium + rdrAnnualPremium), Mode, taxrebate, SA, sumAnnualPremium, Long.parseLong(txttaxlimit.getText().toString()))));

                    boolean p116 = ((PlanName == 915) | (PlanName == 815));
                    // Beyond age 70, TaxSaved is based on the base annual premium alone.
                    // NettPremium subtracts the summed premiums for that age.
                    if (p116 && (age + i) > 70) {
                        long newEndingAge = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanName, eDate, premium + rdrRoundedPremium, Mode, i);
                        cv1.put("AnnualPremium", newEndingAge);
                        long sumAnnualPremium1 = clsFunctions.GETSINGLEDbl(db, strSQL1);
                        cv1.put("TaxSaved", clsFunctions.fnTaxSaved(AnnualPremium, Mode, taxrebate, SA, sumAnnualPremium1, Long.parseLong(txttaxlimit.getText().toString())));
                        cv1.put("NettPremium", (newEndingAge - sumAnnualPremium1));
                    }
                }

                Returns = clsFunctions.fnReturnsLIC1(dbMaster, Coverbase, escfirst, i, age, eDate, PlanName, Term, PPT, Mode, SA, Ind, GSB, option, escalation, chkNoLA, chkNetPremium, chkWHT, premium, returnType, FundValue, bcode, bname, ResidualAmount);
                if (PlanName == 828) {
                    // For plan 828, the entered insured-savings percentage is reported as Returns.
                    Returns = txtInsuredSavingsPercentage;
                }
                cv1.put("Returns", Math.round(Returns));

                boolean p157 = ((PlanName == 945) & (i == (iMaturityAge - age)) & (iMaturityAge != 100));
                if (p157)
                    cv1.put("Returns", Math.round(RemainingSA));

                if (i == Term) {
                    if (PlanName == 818)
                        cv1.put("Returns", 0);

                    if ((PlanName != 915) & (PlanName != 828)) {
                        // Zeroing these here means the stored surrender and loan values for the
                        // term year are 0. The next year's newloan then starts from a zero base.
                        RemainingSA = newloan = loanAvailable = prevLoanAvailable = 0;
                    }
                } else {
                    if (PlanName == 915 && i == PremiumPayingTerm && (age + i) != 100) {
                        cv1.put("Returns", RemainingSA);
                        RemainingSA = newloan = loanAvailable = prevLoanAvailable = 0;
                    } else {
                        boolean p1616 = ((PlanName == 149) | (PlanName == 815) | (PlanName == 915));
                        // For plans 149, 815 and 915, the age-100 row pays the sum assured, and
                        // surrender and loan values are cleared.
                        if (p1616 && i == (100 - age)) {
                            cv1.put("Returns", SA);
                            RemainingSA = newloan = loanAvailable = prevLoanAvailable = 0;
                        }
                    }
                }

                cv1.put("NewLoanAvailable", Math.round(newloan));
                cv1.put("TotalLoanAvailable", Math.round(loanAvailable));

                cv1.put("SurrenderValue", Math.round(RemainingSA));

                db.insert("forrptTempCashFlow", null, cv1);
                // This runs after the resets above, so a cleared year makes the next year's loan
                // value count entirely as new loan.
                prevLoanAvailable = loanAvailable;
            }

        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns the first listE entry whose age text equals the given age, or 0 if none does. A
     * non-numeric AfterWithdraw throws NumberFormatException.
     */
    private long prcGetAfterWithdraw(int age) {
        for (int i = 0; i < listE.size(); i++) {
            if (listE.get(i).age.equals(age + "")) {
                return Long.parseLong(listE.get(i).AfterWithdraw);
            }
        }
        return 0;
    }

    private long prcGetFlexibleBenefit(int age) {
        for (int i = 0; i < listE.size(); i++) {
            if (listE.get(i).age.equals(age + "")) {
                return Long.parseLong(listE.get(i).FlexibleBenefit);
            }
        }
        return 0;
    }

    /**
     * This list is static, so it is shared by every instance of this activity.
     */
    public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();

}
