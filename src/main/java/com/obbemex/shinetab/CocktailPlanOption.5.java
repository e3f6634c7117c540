package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;
import java.util.Date;

public class CocktailPlanOption extends Activity {

    public static int iPrimeKey;
    int iShowAnnuityOptionsRPT = 0;
    int chk = 0;
    Databasehelper ds = new Databasehelper(CocktailPlanOption.this);
    GeneralClass gc = new GeneralClass();
    EditText txttaxlimit;
    /**
     * db holds the quotation tables (PRShinePlans, FlexiBenefit871, forrptTempCashFlow). dbMaster
     * holds the rate and option tables (SARebate, PremiumRates, AnnuityOption).
     */
    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;

    CommonFunctions clsFunctions = new CommonFunctions();
    int iDerPeriod = 0;
    int iJointAge = 0;
    int Plan853Option = 0;
    int Plan855SAOption = 0;
    int OptGender = 0;
    /**
     * 100 acts as "no maturity age set". Plans 871 and 945 run their rows to this age, and the
     * check on the returns row treats 100 specially.
     */
    int iMaturityAge = 100;
    String Plan865Option = "A";
    String DSAType866 = "0";
    String Plan871Option = "0";

    // Builds the yearly cash-flow rows (premiums, tax saved, surrender and loan values, returns)
    // for a plan, including its riders and annuity options, and stores them in the
    // forrptTempCashFlow table.
    private void prcRiskCoverChildTable(int OrderNo, int QuoteDetNo, int Age, java.util.Date PayDate, int PlanCode, int Term,
                                        int PPT, String PayMode, long RiskCover, long NewLoanAailable, long TotalLoanAvailable,
                                        long AnnualPremium, int LifeCoverAge, long Returns, boolean PremPayAdd, boolean RiskCoverAdd,
                                        boolean TaxApplicable, double GST, boolean LoanApplicable, long FixedBonusAmount,
                                        int SAOption, long MonthlyAmount, int BreakAge, int AnnuityOption, String AnnuityMode,
                                        double MaturityAmount, double Annuity, int ReturnType, long Bail, String PlanOption,
                                        String FlexiOption, boolean MaturtiyDate) {

        try {

            long lngRiderPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRShinePlans Where ShinePlan_Primekey=" + iPrimeKey + " And QuotID=" + QuoteDetNo);

            double dblAnnualPremium = AnnualPremium;
            double AnnualPremium1 = clsFunctions.fnAnnualPremium(dblAnnualPremium, PayMode);
            double AnnualPremiumRide = clsFunctions.fnAnnualPremium(lngRiderPremium, PayMode);
            int iUpToAge;

            // PPT 0 means premiums are paid for the whole term. This must run before the iUpToAge
            // choice, because plan 865 depends on PPT.
            if (PPT == 0) {
                PPT = Term;
            }

            // iUpToAge is the last cntr written, and the loop includes it, so there are iUpToAge +
            // 1 rows. Example: plan 865 with Term 10, PPT 5 gives 14, i.e. 15 rows; with PPT 1 it
            // gives 19. Plan 179 with Term 15 gives (int) 22.5 = 22. Plan 178 counts from
            // LifeCoverAge rather than Age.
            if (PlanCode == 5) {
                iUpToAge = 100 - Age;
            } else if (PlanCode == 801) {
                iUpToAge = Term + 2;
            } else if (PlanCode == 865) {
                if (PPT == 1) {
                    iUpToAge = Term + Term;
                } else {
                    iUpToAge = (Term + PPT);
                }
                iUpToAge = iUpToAge - 1;
            } else if (PlanCode == 871) {
                iUpToAge = iMaturityAge - Age;
            } else if (PlanCode == 915) {
                iUpToAge = 100 - Age;
            } else if (PlanCode == 945) {
                iUpToAge = iMaturityAge - Age;
            } else if (PlanCode == 178) {
                iUpToAge = 100 - LifeCoverAge;
            } else if (PlanCode == 179) {
                iUpToAge = (int) ((Term) * 1.5);
            } else if (PlanCode == 184 || PlanCode == 185) {
                iUpToAge = Term + 7;
            } else {
                iUpToAge = Term;
            }

            String strSAOption = PlanOption;
            Date PayDate1 = null;
            long lngSAOption = 0;
            long lngPremiumWithTax = 0;
            double dblPrevLoanValue = 0;
            double dblTempSurrValue = 0;
            double dblRiskCover = 0;
            int cntr = 0;
            int FlexiFlag = 0;
            int FlexiSVFlag = 0;

            while (cntr <= iUpToAge) {
                chk = 0;
                Date CurrentPayDate = clsFunctions.addYear(PayDate, cntr);

                // For these plans the option comes from the screen fields. All other plans keep
                // the PlanOption parameter.
                if (PlanCode == 853) {
                    strSAOption = "" + Plan853Option;
                } else if (PlanCode == 865) {
                    strSAOption = "" + Plan865Option;
                } else if (PlanCode == 866 || PlanCode == 869) {
                    strSAOption = "" + DSAType866;
                } else if (PlanCode == 855 || PlanCode == 861 || PlanCode == 955) {
                    strSAOption = "" + Plan855SAOption;
                }

                dblRiskCover = clsFunctions.fnRiskCover1(dbMaster, (double) SAOption, cntr, Age, PayDate, PlanCode, Term, PPT,
                        PayMode, RiskCover, NewLoanAailable, TotalLoanAvailable, LifeCoverAge, Returns, PremPayAdd,
                        RiskCoverAdd, TaxApplicable, BreakAge, (double) ReturnType, AnnualPremium, (double) FixedBonusAmount,
                        Bail, strSAOption, FlexiOption);

                // Flexi benefit: the flexible benefit is added until a withdrawal is made,
                // from then on the amount left after the withdrawal
                if (Plan871Option.equals("1")) {
                    int FlexiAge = Age + cntr;
                    // FlexiFlag latches at the first age with a positive WithdrawAmount. From then
                    // on AfterWithdraw is added even in years with no withdrawal. Long.parseLong
                    // throws on an empty or non-numeric result, which ends the method in the catch
                    // below.
                    if (Long.parseLong(ds.getSingleStr(db, "Select WithdrawAmount From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge)) <= 0 && FlexiFlag == 0) {
                        dblRiskCover += Long.parseLong(ds.getSingleStr(db, "Select FlexibleBenefit From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge));
                    } else {
                        dblRiskCover += Long.parseLong(ds.getSingleStr(db, "Select AfterWithdraw From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge));
                        FlexiFlag = 1;
                    }
                }

                lngSAOption = SAOption;
                clsFunctions.fnFixedBonus(PlanCode, Term, PPT, PayMode, RiskCover, AnnualPremium,
                        (double) FixedBonusAmount, 0.0, (double) SAOption, Age, cntr, (double) ReturnType);
                clsFunctions.fnGA(dbMaster, Age, PlanCode, RiskCover, cntr, Term, PPT);

                if (PlanCode == 855 || PlanCode == 955) {
                    // The rebate is always looked up under plan key 855 and 'Option I', for both
                    // 855 and 955. A null SATo marks an open-ended top sum-assured band. Age is
                    // matched against the YearFrom/YearTo band.
                    double dblSARebate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, "SELECT SARebate FROM SARebate WHERE SARebate.Plans_Primekey=855 AND SARebate.SAFrom<=" + RiskCover + " AND (SARebate.SATo>=" + RiskCover + " Or SARebate.SATo Is Null) AND  SARebate.PPTFrom<=" + PPT + " AND SARebate.PPTTo>=" + PPT + " AND  SARebate.YearFrom<=" + Age + " AND SARebate.YearTo>=" + Age + " AND SAOption='" + "Option I" + "'"));
                    double InitialRiskCover853 = 0;
                    if (PPT == 1) {
                        if (cntr == 0) {
                            InitialRiskCover853 = 75d;
                        } else if (cntr == 1) {
                            InitialRiskCover853 = 80d;
                        } else if (cntr == 2) {
                            InitialRiskCover853 = 85d;
                        } else if (cntr == 3 || cntr > 3) {
                            InitialRiskCover853 = 90d;
                        } else {
                            InitialRiskCover853 = 0d;
                        }

                        String strRateQuery;
                        if (Plan855SAOption == 0) {
                            strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Non-Smoker'";
                        } else if (Plan855SAOption == 1) {
                            strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Smoker'";
                        } else if (Plan855SAOption == 2) {
                            strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Non-Smoker'";
                        } else if (Plan855SAOption == 3) {
                            strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Smoker'";
                        } else {
                            strRateQuery = "";
                        }
                        double dblRate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, strRateQuery));

                        // Example: cntr 0 (75%), rebate 0, Term 10, rate 50, RiskCover 1,000,000
                        // gives 0.75 * 1 * (10/10) * 50 * 1000 = 37,500. The remaining-term
                        // fraction brings this to 0 at cntr == Term.
                        dblTempSurrValue = InitialRiskCover853 / 100d * ((100d - dblSARebate) / 100d) * ((double) (Term - cntr) / (double) Term) * dblRate * RiskCover / 1000d;
                    } else {
                        // When Term equals PPT, nothing in this branch assigns dblTempSurrValue.
                        // It keeps whatever it held after the previous pass of the loop, and
                        // starts at 0.
                        if (Term != PPT) {
                            // The surrender percentage is 65 for years 0–9, 70 for years 10–14 and
                            // 75 after that.
                            if (cntr < 10) {
                                InitialRiskCover853 = 65d;
                            } else if (cntr < 15) {
                                InitialRiskCover853 = 70d;
                            } else {
                                InitialRiskCover853 = 75d;
                            }

                            // With PPT under 10 the surrender value starts in year 2, otherwise in
                            // year 3.
                            if (PPT < 10) {
                                if (cntr >= 2) {
                                    String strRateQuery;
                                    if (Plan855SAOption == 0) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Non-Smoker'";
                                    } else if (Plan855SAOption == 1) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Smoker'";
                                    } else if (Plan855SAOption == 2) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Non-Smoker'";
                                    } else if (Plan855SAOption == 3) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Smoker'";
                                    } else {
                                        strRateQuery = "";
                                    }
                                    double dblFirstYearRate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, strRateQuery));

                                    // Rate of the single-pay-term variant (PPT equal to the term)
                                    if (Plan855SAOption == 0) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Non-Smoker'";
                                    } else if (Plan855SAOption == 1) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Smoker'";
                                    } else if (Plan855SAOption == 2) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Non-Smoker'";
                                    } else if (Plan855SAOption == 3) {
                                        strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Smoker'";
                                    }
                                    double dbl2ndYearRate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, strRateQuery));

                                    double dblFactor = InitialRiskCover853 / 100d * ((100d - dblSARebate) / 100d);
                                    double dblRateDiff = dblFirstYearRate - dbl2ndYearRate;
                                    // During payment the surrender value grows linearly with cntr.
                                    // After PPT it is scaled by (Term - cntr) / (Term - PPT),
                                    // which reaches 0 at cntr == Term. The divisor is never 0 here
                                    // because Term != PPT. Example: PPT 5, Term 20, rate
                                    // difference 40, no rebate, RiskCover 1,000,000. At cntr 3
                                    // (65%) this gives 3 * 40 * 0.65 * 1000 = 78,000. At cntr 10
                                    // (70%) it gives 0.70 * 200 * (10/15) * 1000 ≈ 93,333.
                                    dblTempSurrValue = cntr * dblRateDiff * dblFactor * RiskCover / 1000d;
                                    if (cntr > PPT) {
                                        double dblReduced = dblFactor * (PPT * dblRateDiff) * ((double) (Term - cntr) / (double) (Term - PPT));
                                        dblTempSurrValue = dblReduced * RiskCover / 1000d;
                                    }
                                } else {
                                    dblTempSurrValue = 0d;
                                }
                            } else if (cntr >= 3) {
                                String strRateQuery;
                                if (Plan855SAOption == 0) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Non-Smoker'";
                                } else if (Plan855SAOption == 1) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Smoker'";
                                } else if (Plan855SAOption == 2) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Non-Smoker'";
                                } else if (Plan855SAOption == 3) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Smoker'";
                                } else {
                                    strRateQuery = "";
                                }
                                double dblFirstYearRate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, strRateQuery));

                                if (Plan855SAOption == 0) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Non-Smoker'";
                                } else if (Plan855SAOption == 1) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option I- Smoker'";
                                } else if (Plan855SAOption == 2) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Non-Smoker'";
                                } else if (Plan855SAOption == 3) {
                                    strRateQuery = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanCode + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + ((OptGender == 0) ? "Male" : "Female") + "' And SAType='Option II- Smoker'";
                                }
                                double dbl2ndYearRate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, strRateQuery));

                                double dblFactor = InitialRiskCover853 / 100d * ((100d - dblSARebate) / 100d);
                                double dblRateDiff = dblFirstYearRate - dbl2ndYearRate;
                                dblTempSurrValue = cntr * dblRateDiff * dblFactor * RiskCover / 1000d;
                                if (cntr > PPT) {
                                    double dblReduced = dblFactor * (PPT * dblRateDiff) * ((double) (Term - cntr) / (double) (Term - PPT));
                                    dblTempSurrValue = dblReduced * RiskCover / 1000d;
                                }
                            } else {
                                dblTempSurrValue = 0d;
                            }
                        }
                    }

                    // A negative result, which comes from a negative rate difference, is reported
                    // as 0. Otherwise the value is rounded to a whole amount.
                    if (dblTempSurrValue < 0) {
                        dblTempSurrValue = 0;
                    } else {
                        dblTempSurrValue = Math.round(dblTempSurrValue);
                    }
                } else if (PlanCode != 802) {
                    dblTempSurrValue = clsFunctions.fnSV(dbMaster, Age, PlanCode, Term, PPT, PayMode, RiskCover,
                            NewLoanAailable, TotalLoanAvailable, PayDate, PayDate1, CurrentPayDate, (AnnualPremium1 - AnnualPremiumRide),
                            AnnualPremium1, (double) FixedBonusAmount, lngSAOption, Bail, "I", strSAOption, BreakAge);
                } else if (cntr == Term) {
                    dblTempSurrValue = 0;
                }

                // FlexiSVFlag latches on its own, by the same rule as FlexiFlag, so the surrender
                // value switches to AfterWithdraw independently of the risk cover.
                if (Plan871Option.equals("1")) {
                    int FlexiAge = Age + cntr;
                    if (Long.parseLong(ds.getSingleStr(db, "Select WithdrawAmount From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge)) <= 0 && FlexiSVFlag == 0) {
                        dblTempSurrValue += Long.parseLong(ds.getSingleStr(db, "Select FlexibleBenefit From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge));
                    } else {
                        dblTempSurrValue += Long.parseLong(ds.getSingleStr(db, "Select AfterWithdraw From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + FlexiAge));
                        FlexiSVFlag = 1;
                    }
                }

                double dblLoanValue;
                // The loan value is derived from the surrender value after the flexi addition, so
                // it must follow that step. DSAType866 must parse as an int.
                if (LoanApplicable) {
                    dblLoanValue = clsFunctions.fnLoanValue(dbMaster, PlanCode, Term, PPT, dblTempSurrValue, "I", Age,
                            PayDate, CurrentPayDate, dblAnnualPremium, PayMode, RiskCover, Integer.parseInt(DSAType866));
                } else {
                    dblLoanValue = 0;
                }

                // New loan is the growth of the loan value over the previous year
                double dblLoanLimit = dblLoanValue - dblPrevLoanValue;

                // A falling loan value reports no new loan rather than a negative one. Example:
                // previous 62,000 and current 40,000 give 0; previous 50,000 and current 62,000
                // give 12,000.
                if (dblLoanLimit < 0) {
                    dblLoanLimit = 0;
                }

                // BreakAge defaults to PPT only after fnRiskCover1 and fnSV have already run for
                // cntr 0, so the first year sees the BreakAge as passed in. The changed value then
                // holds for later years, and for the fnReturnsLIC1 and fnSV calls after the loop.
                if (BreakAge <= 0 && PPT != 1) {
                    BreakAge = PPT;
                }

                // For these plans the next pay date stops advancing once cntr reaches BreakAge.
                if ((PlanCode == 172 || PlanCode == 173 || PlanCode == 181 || PlanCode == 193 || PlanCode == 805) && cntr >= BreakAge) {
                    PayDate1 = clsFunctions.addYear(PayDate, BreakAge);
                } else {
                    PayDate1 = clsFunctions.addYear(PayDate, cntr + 1);
                }

                ContentValues cvInsert = new ContentValues();

                cvInsert.put("QuoNo", OrderNo);
                cvInsert.put("QuoDetailNo", QuoteDetNo);
                cvInsert.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(PayDate, cntr)));
                cvInsert.put("Age", Age + cntr);
                cvInsert.put("NormalRiskCover", dblRiskCover);
                cvInsert.put("AccidentalRiskCover", clsFunctions.fnARiskCover(cntr, Age, PlanCode, Term, PPT, PayMode,
                        (long) dblRiskCover, NewLoanAailable, TotalLoanAvailable, RiskCover, AnnualPremium));

                // Premiums, including the rider premium and tax, appear only for cntr below PPT.
                if (cntr < PPT) {
                    long lngTotalPremium = AnnualPremium + lngRiderPremium;
                    lngPremiumWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanCode, PayDate, lngTotalPremium, PayMode, cntr);
                    cvInsert.put("AnnualPremium", lngPremiumWithTax);

                    // This sums premiums already in forrptTempCashFlow for the same quotation and
                    // age, that is, rows written earlier for other QuoDetailNo entries. The
                    // current row is not inserted yet. The tax saved therefore depends on the
                    // order in which plans are processed.
                    long premsum = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + OrderNo + " And Age=" + (Age + cntr));
                    double premsum1 = AnnualPremium1 + AnnualPremiumRide;

                    cvInsert.put("TaxSaved", clsFunctions.fnTaxSaved(premsum1, PayMode, GST, RiskCover, premsum, Long.parseLong(txttaxlimit.getText().toString())));
                    cvInsert.put("NettPremium", (lngPremiumWithTax - clsFunctions.fnTaxSaved(premsum1, PayMode, GST, RiskCover, premsum, Long.parseLong(txttaxlimit.getText().toString()))));

                    // For plans 815 and 915 past age 70, the three premium columns written just
                    // above are overwritten. TaxSaved here leaves out the rider premium.
                    if ((PlanCode == 815 || PlanCode == 915) && (Age + cntr) > 70) {
                        lngPremiumWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanCode, PayDate, lngTotalPremium, PayMode, cntr);
                        cvInsert.put("AnnualPremium", lngPremiumWithTax);
                        long premsum2 = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + OrderNo + " And Age=" + (Age + cntr));
                        cvInsert.put("TaxSaved", clsFunctions.fnTaxSaved(AnnualPremium1, PayMode, GST, RiskCover, premsum2, Long.parseLong(txttaxlimit.getText().toString())));
                        cvInsert.put("NettPremium", lngPremiumWithTax - premsum2);
                    }
                } else {
                    cvInsert.put("AnnualPremium", 0);
                    cvInsert.put("TaxSaved", 0);
                    cvInsert.put("NettPremium", 0);
                }

                double totPremiumforReturn = clsFunctions.fnReturnsLIC1(dbMaster, (double) SAOption, MonthlyAmount, cntr, Age, PayDate,
                        PlanCode, Term, PPT, PayMode, RiskCover, NewLoanAailable, TotalLoanAvailable, LifeCoverAge,
                        Returns, PremPayAdd, RiskCoverAdd, TaxApplicable, dblAnnualPremium, ReturnType, Bail,
                        strSAOption, FlexiOption, (double) FixedBonusAmount);

                // With the flexi option on plan 871, the year's return is that age's
                // WithdrawAmount. Plan 828 returns the fixed Annuity every year.
                if (Plan871Option.equals("1") & PlanCode == 871) {
                    totPremiumforReturn = Long.parseLong(ds.getSingleStr(db, "Select WithdrawAmount From FlexiBenefit871 Where ShinePlan_Primekey=" + OrderNo + " and QuotID_PrimeKey=" + QuoteDetNo + "  and Age=" + (Age + cntr)));
                } else if (PlanCode == 828) {
                    totPremiumforReturn = Annuity;
                }

                cvInsert.put("Returns", Math.round(totPremiumforReturn));

                // Plans 945 and 871 with a maturity age other than the default 100 pay the
                // surrender value as the return in the year the maturity age is reached.
                if ((PlanCode == 945 | PlanCode == 871) && cntr == iMaturityAge - Age && iMaturityAge != 100) {
                    cvInsert.put("Returns", Math.round(dblTempSurrValue));
                }

                // Loan and surrender values are cleared at the end of the term, except for plans
                // 871, 915 and 828. This has to come before the three values are put below.
                if (cntr == Term) {
                    if (PlanCode == 818) {
                        cvInsert.put("Returns", 0);
                    }
                    if (PlanCode != 871 && PlanCode != 915 && PlanCode != 828) {
                        dblLoanValue = 0;
                        dblLoanLimit = 0;
                        dblTempSurrValue = 0;
                    }
                } else if (PlanCode == 915 && cntr == iUpToAge && (Age + cntr) != 100) {
                    cvInsert.put("Returns", dblTempSurrValue);
                    dblLoanValue = 0;
                    dblLoanLimit = 0;
                    dblTempSurrValue = 0;
                } else if ((PlanCode == 149 || PlanCode == 815 || PlanCode == 915) && cntr == 100 - Age) {
                    cvInsert.put("Returns", RiskCover);
                    dblLoanValue = 0;
                    dblLoanLimit = 0;
                    dblTempSurrValue = 0;
                }

                cvInsert.put("NewLoanAvailable", Math.round(dblLoanLimit));
                cvInsert.put("TotalLoanAvailable", Math.round(dblLoanValue));
                cvInsert.put("SurrenderValue", Math.round(dblTempSurrValue));

                db.insert("forrptTempCashFlow", null, cvInsert);
                // dblPrevLoanValue takes the value after any maturity zeroing above, so a zeroed
                // year resets the base for next year's new-loan growth.
                cntr += 1;
                dblPrevLoanValue = dblLoanValue;
            }

            if (PlanCode == 189 || PlanCode == 818 || PlanCode == 850 || PlanCode == 857 || PlanCode == 858) {
                String CurrentAnnuityOption = clsFunctions.GETSINGLEStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + AnnuityOption);
                // The deferment period is read from the AnnuComm column.
                int iDefermentPeriod = (int) clsFunctions.GETSINGLEDbl(db, "Select AnnuComm From PRShinePlans Where ShinePlan_Primekey=" + iPrimeKey + " And QuotID=" + QuoteDetNo);

                if (PlanCode != 828) {
                    iShowAnnuityOptionsRPT = 1;
                }

                if (PlanCode != 818) {
                    if (PlanCode != 850 && PlanCode != 858) {
                        clsFunctions.prcAnnuityTemp(db, dbMaster, OrderNo, QuoteDetNo, PlanCode, clsFunctions.addYear(PayDate, Term),
                                Age, PlanCode, Term, AnnuityOption, CurrentAnnuityOption, RiskCover, Annuity, AnnuityMode);
                    } else if (PlanCode == 850 || PlanCode == 858) {
                        // Plans 850 and 858 are both passed to the schedule as plan 858.
                        clsFunctions.prcAnnuityTemp850(db, OrderNo, QuoteDetNo, PlanCode, clsFunctions.addYear(PayDate, Term),
                                Age, 858, Term, AnnuityOption, CurrentAnnuityOption, RiskCover, Annuity, AnnuityMode,
                                iDefermentPeriod, iJointAge);
                    }
                } else {
                    // Plan 818 is reported as plan 189, with the sum assured taken back from its returns
                    long lngReturns = Math.round(clsFunctions.fnReturnsLIC1(dbMaster, (double) SAOption, MonthlyAmount, Term, Age, PayDate,
                            PlanCode, Term, PPT, PayMode, RiskCover, NewLoanAailable, TotalLoanAvailable, BreakAge,
                            Returns, PremPayAdd, RiskCoverAdd, TaxApplicable, dblAnnualPremium, ReturnType, Bail,
                            strSAOption, FlexiOption, FixedBonusAmount));
                    // The 3% uplift uses long division. Example: returns 1,000,000 become
                    // 1,000,000 + 30,000 = 1,030,000.
                    int iReturnsWithTax = Math.round(lngReturns + 3L * lngReturns / 100L);
                    double dblGrossReturns = iReturnsWithTax * 100L;
                    // Example: 1,030,000 * 100 / 103.625 ≈ 993,969. The annuity rows below use
                    // this RiskCover.
                    RiskCover = Math.round(dblGrossReturns / 103.625);
                    clsFunctions.prcAnnuityTemp(db, dbMaster, OrderNo, QuoteDetNo, PlanCode, clsFunctions.addYear(PayDate, Term),
                            Age, 189, Term, AnnuityOption, CurrentAnnuityOption, RiskCover, Annuity, AnnuityMode);
                    // From here PlanCode is 189, so the 850/858 checks, the premium tax call and
                    // the plan 841 check below all see 189.
                    PlanCode = 189;
                }

                double dblAnnuity = clsFunctions.fnAnnualPremium(Annuity, AnnuityMode);
                // Every row the yearly loop wrote for this QuoteDetNo is deleted here. For these
                // annuity plans the report holds only the schedule built below, which starts at
                // year Term.
                db.execSQL("Delete From forrptTempCashFlow Where QuoDetailNo=" + QuoteDetNo);

                int iYear = Term;
                int iAnnuityYear = 1;

                // Rows run from year Term to age 100 inclusive. Example: Age 40 and Term 10 give
                // years 10 to 60, which is 51 rows. If Term exceeds 100 - Age, no rows are
                // written.
                while (iYear <= 100 - Age) {
                    int iLastYear = 100 - Age;
                    ContentValues cv = new ContentValues();

                    cv.put("QuoNo", OrderNo);
                    cv.put("QuoDetailNo", QuoteDetNo);
                    cv.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(PayDate, iYear)));
                    cv.put("Age", Age + iYear);
                    cv.put("NormalRiskCover", 0);
                    cv.put("AccidentalRiskCover", 0);
                    cv.put("NewLoanAvailable", 0);
                    cv.put("TotalLoanAvailable", 0);
                    cv.put("SurrenderValue", 0);

                    if (AnnuityOption == 132 || AnnuityOption == 136 || AnnuityOption == 142 || AnnuityOption == 146
                            || AnnuityOption == 154 || AnnuityOption == 158) {
                        cv.put("NormalRiskCover", RiskCover);
                        cv.put("AccidentalRiskCover", RiskCover);
                        dblRiskCover = RiskCover;
                        // For these two options the surrender value comes from fnRiskCover857, and
                        // the total loan is 80% of it in any year after year 0.
                        if (AnnuityOption == 154 || AnnuityOption == 158) {
                            double dblSurrValue857 = clsFunctions.fnRiskCover857(dbMaster, AnnuityOption, iYear + 1, Age,
                                    clsFunctions.addYear(PayDate, iYear), PlanCode, Term, PPT, AnnuityMode, RiskCover,
                                    dblAnnuity, iJointAge, iDerPeriod);
                            cv.put("NewLoanAvailable", 0);
                            if (iYear > 0) {
                                cv.put("TotalLoanAvailable", 0.8 * dblSurrValue857);
                            } else {
                                cv.put("TotalLoanAvailable", 0);
                            }
                            cv.put("SurrenderValue", dblSurrValue857);
                        }
                    }

                    // The last year, at age 100, gets no surrender or loan values from
                    // fnRiskCover850.
                    if ((PlanCode == 850 || PlanCode == 858) && iYear != iLastYear) {
                        double dblSurrValue850 = clsFunctions.fnRiskCover850(dbMaster, AnnuityOption, iYear + 1, Age,
                                clsFunctions.addYear(PayDate, iYear), PlanCode, Term, PPT, AnnuityMode, RiskCover,
                                dblAnnuity, iJointAge, iDerPeriod);
                        cv.put("NewLoanAvailable", 0);
                        if (iYear <= 0) {
                            cv.put("TotalLoanAvailable", 0);
                        } else {
                            cv.put("TotalLoanAvailable", 0.8 * dblSurrValue850);
                        }
                        cv.put("SurrenderValue", dblSurrValue850);

                        if (AnnuityOption == 142 || AnnuityOption == 146) {
                            cv.put("NormalRiskCover", RiskCover);
                            cv.put("AccidentalRiskCover", RiskCover);
                        } else if (AnnuityOption == 147 || AnnuityOption == 148 || AnnuityOption == 159 || AnnuityOption == 160) {
                            double dblSumAssured = RiskCover;
                            // Example: sum assured 1,000,000 and rate 60 give 0.96 * 1000 * 60 =
                            // 57,600 per year. Because iYear starts at Term, this growth phase is
                            // reached only when the deferment period exceeds Term.
                            double dblYearlyAddition = 0.96 * dblSumAssured / 1000.0
                                    * gc.fnNCOAnnuityRate(dbMaster, PlanCode, Age, iDefermentPeriod, "Y", AnnuityOption, iJointAge);

                            if (iYear < iDefermentPeriod) {
                                // During deferment the cover grows yearly, never below 105% of the sum assured
                                dblRiskCover = dblSumAssured + dblYearlyAddition * (iYear + 1);
                                if (dblRiskCover < 1.05 * dblSumAssured) {
                                    dblRiskCover = 1.05 * dblSumAssured;
                                }
                                cv.put("NormalRiskCover", dblRiskCover);
                                cv.put("AccidentalRiskCover", dblRiskCover);
                            } else {
                                if (iYear == iLastYear) {
                                    dblRiskCover = 0;
                                } else {
                                    // After deferment the annuities paid so far reduce the cover
                                    double dblReducedCover = dblRiskCover - iAnnuityYear * dblAnnuity;
                                    double dblMinimumCover = 1.05 * dblSumAssured;
                                    if (dblReducedCover < dblMinimumCover) {
                                        cv.put("NormalRiskCover", dblMinimumCover);
                                        cv.put("AccidentalRiskCover", dblMinimumCover);
                                        dblRiskCover = dblMinimumCover;
                                    } else {
                                        cv.put("NormalRiskCover", dblReducedCover);
                                        cv.put("AccidentalRiskCover", dblReducedCover);
                                    }
                                }
                                iAnnuityYear++;
                            }
                        }
                    }

                    // A premium is written only when iYear is 0, which happens only with a Term of
                    // 0. NettPremium uses lngPremiumWithTax left over from the yearly loop.
                    if (iYear == 0) {
                        cv.put("AnnualPremium", clsFunctions.fnPremiumwithSerTax(dbMaster, PlanCode, PayDate, AnnualPremium + lngRiderPremium, PayMode, iYear));
                        long premsum = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + OrderNo + " And Age=" + (Age + iYear));
                        double premsum1 = AnnualPremium1 + AnnualPremiumRide;
                        cv.put("TaxSaved", clsFunctions.fnTaxSaved(premsum1, PayMode, GST, RiskCover, premsum, Long.parseLong(txttaxlimit.getText().toString())));
                        cv.put("NettPremium", lngPremiumWithTax - clsFunctions.fnTaxSaved(premsum1, PayMode, GST, RiskCover, premsum, Long.parseLong(txttaxlimit.getText().toString())));
                    } else {
                        cv.put("AnnualPremium", 0);
                        cv.put("TaxSaved", 0);
                        cv.put("NettPremium", 0);
                    }

                    // In the last year the return is whatever dblRiskCover holds. That is the
                    // value set by the option branches above, or the last value from the yearly
                    // loop if none of them set it.
                    if (iYear == iLastYear) {
                        cv.put("Returns", dblRiskCover);
                    } else if (iYear == Term && MaturityAmount > 0.0) {
                        cv.put("Returns", MaturityAmount);
                    } else if ((PlanCode == 850 || PlanCode == 858) && iYear < iDefermentPeriod) {
                        cv.put("Returns", 0);
                    } else {
                        cv.put("Returns", dblAnnuity);
                    }

                    // Annuities that stop after a fixed number of years
                    if (AnnuityOption == 128 && iYear == 5) {
                        dblAnnuity = 0.0;
                    }
                    if (AnnuityOption == 129 && iYear == 10) {
                        dblAnnuity = 0.0;
                    }
                    if (AnnuityOption == 130 && iYear == 15) {
                        dblAnnuity = 0.0;
                    }
                    if (AnnuityOption == 131 && iYear == 20) {
                        dblAnnuity = 0.0;
                    }
                    // Annuity increasing by 3% a year
                    if (AnnuityOption == 155 && iYear > 0) {
                        dblAnnuity = Math.round(dblAnnuity * 1.03);
                    }

                    db.insert("forrptTempCashFlow", null, cv);
                    iYear++;
                }
            }

            if (PlanCode == 841) {
                int RowNo = Term;
                // RowNo is incremented before it is used, so written ages run from Age + Term to
                // Age + Term + Term/2. Example: Term 20 gives 11 rows.
                while (RowNo <= (Term / 2) + Term) {
                    RowNo += 1;

                    java.util.Date PayDate2 = clsFunctions.addYear(PayDate, RowNo);
                    java.util.Date PayDate3 = clsFunctions.addYear(PayDate, RowNo - 1);
                    ContentValues cvInsert = new ContentValues();

                    cvInsert.put("QuoNo", OrderNo);
                    cvInsert.put("QuoDetailNo", QuoteDetNo);
                    // Unlike the rows above, PayDate here holds a calendar year number, not a
                    // formatted date.
                    cvInsert.put("PayDate", (PayDate.getYear() + 1900) + RowNo - 1);
                    cvInsert.put("Age", Age + RowNo - 1);
                    // Integer division halves the cover, so an odd amount loses the remainder.
                    // Example: 1,000,001 gives 500,000.
                    cvInsert.put("NormalRiskCover", (RiskCover / 2));
                    cvInsert.put("AccidentalRiskCover", (RiskCover / 2));
                    cvInsert.put("NewLoanAvailable", 0);
                    cvInsert.put("TotalLoanAvailable", 0);
                    cvInsert.put("SurrenderValue", clsFunctions.fnSV(dbMaster, Age, PlanCode, Term, PPT, PayMode, RiskCover,
                                    NewLoanAailable, TotalLoanAvailable, PayDate, PayDate2, PayDate3,
                                    (AnnualPremium1 - AnnualPremiumRide), (AnnualPremium1 - AnnualPremiumRide), FixedBonusAmount,
                                    lngSAOption, Bail, "I", strSAOption, BreakAge));
                    cvInsert.put("AnnualPremium", 0);
                    cvInsert.put("TaxSaved", 0);
                    cvInsert.put("NettPremium", 0);
                    cvInsert.put("Returns", 0);
                    db.insert("forrptTempCashFlow", null, cvInsert);
                }
            }
        } catch (Exception ex) {
            // Any parse, SQL or other failure stops the remaining rows. Rows already inserted are
            // kept, and only the message is shown.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
