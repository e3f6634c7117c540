package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import java.util.Date;

public class SpecialLabhPlanResult extends Activity {

    private SQLiteDatabase dbMaster;

    private SQLiteDatabase db;
    String Plan865Option;
    int iShowAnnuityOptionsRPT = 0;
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    String DSAType866 = "0";
    int OptGender = 0;
    int Plan853Option = 0;
    int Plan855SAOption = 0;

    /**
     * Writes one forrptTempCashFlow row per policy year, for years 0 to Peroid inclusive, for one
     * quotation detail. Annuity plans then replace those rows, and plan 841 adds rows after the
     * term. Any exception ends the method with a toast, and rows inserted before the failure stay
     * in the table.
     */
    private void prcRiskCoverChildTable(int QuoNo, int QuoDetailNo, int Age, Date BirthDate, int Plans_Primekey, int Term, int PPT, String Mode, long SumAssured, long RiderSum1, long RiderSum2, long BasicPremium, int RoundOff, long AccidentalMultiple, boolean flgAPB, boolean flgADB, boolean flgWOP, double MedicalRebate, boolean MandatoryPay, long _Returns, int maturitypayout, long LAge, int JointAge, int DeferredPeriod, String SRCOption, double NCOFYC, double NCOREN, int AnnuityOption, long Returns, String SAOption, String NCOSAOption, boolean WithDCV) {
        try {
            double AnnPremium;
            double DCVPremium = 0;
            long TrailFYC;
            // The DCV premium is always read from the ShinePlan_Primekey=1 row. The cast to long
            // drops any fraction. It is subtracted from the basic premium for risk cover and added
            // back when the premium with tax is computed.
            TrailFYC = (long) clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=1 And QuotID=" + QuoDetailNo);
            double dblBasicPremium = BasicPremium;
            AnnPremium = (double) clsFunctions.fnAnnualPremium(dblBasicPremium, Mode);
            DCVPremium = (double) clsFunctions.fnAnnualPremium(TrailFYC, Mode);
            // A PPT of 0 means premiums are paid for the whole term.
            if (PPT == 0) {
                PPT = Term;
            }

            // last policy year written to the cash flow
            int Peroid;
            switch (Plans_Primekey) {
                case 5:
                case 815:
                case 915:
                    // These plans run to age 100. For example, Age 30 gives 70, so rows cover ages
                    // 30 to 100.
                    Peroid = 100 - Age;
                    break;
                case 801:
                    Peroid = Term + 2;
                    break;
                case 865:
                    // Term 10 with PPT 1 gives 19. Term 10 with PPT 5 gives 14.
                    Peroid = (PPT == 1 ? Term + Term : Term + PPT) - 1;
                    break;
                case 178:
                    // This case uses RoundOff, not Age, as the base.
                    Peroid = 100 - RoundOff;
                    break;
                case 179:
                    // The cast truncates, so Term 15 gives 22, not 22.5.
                    Peroid = (int) (Term * 1.5);
                    break;
                case 184:
                case 185:
                    Peroid = Term + 7;
                    break;
                default:
                    Peroid = Term;
            }
            String Rs = SAOption;
            Date prev = null;
            Date next = null;
            long lngPayout = 0;
            double Returns1 = 0;
            double PrevLoanValue = 0;
            double SV = 0;
            double Risk = 0;
            for (int i = 0; i <= Peroid; i++) {
                Date payDate = clsFunctions.addYear(BirthDate, i);
                // Plan-specific option values override SAOption. The 853 and 855 checks are
                // independent of the 865/866 pair.
                if ((Plans_Primekey == 853)) {
                    Rs = "" + Plan853Option;
                }
                if ((Plans_Primekey == 855 | Plans_Primekey == 955 | Plans_Primekey == 861)) {
                    Rs = "" + Plan855SAOption;
                }
                if ((Plans_Primekey == 865)) {
                    Rs = "" + Plan865Option;
                } else if ((Plans_Primekey == 866)) {
                    Rs = "" + DSAType866;
                }

                Risk = clsFunctions.fnRiskCover1(dbMaster, (double) maturitypayout, i, Age, BirthDate, Plans_Primekey, Term, PPT, Mode, SumAssured, RiderSum1, RiderSum2, RoundOff, AccidentalMultiple, flgAPB, flgADB, flgWOP, JointAge, (double) AnnuityOption, (BasicPremium - TrailFYC), (double) _Returns, Returns, Rs, NCOSAOption);
                lngPayout = maturitypayout;

                clsFunctions.fnFixedBonus(Plans_Primekey, Term, PPT, Mode, SumAssured, BasicPremium, (double) _Returns, 0.0, (double) maturitypayout, Age, i, (double) AnnuityOption);

                clsFunctions.fnGA(dbMaster, Age, Plans_Primekey, SumAssured, i, Term, PPT);
                if ((Plans_Primekey == 955 | Plans_Primekey == 855)) {
                    // surrender value from the SA rebate and the premium rates
                    double SARebate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, "SELECT SARebate FROM SARebate WHERE SARebate.Plans_Primekey=855 AND SARebate.SAFrom<=" + SumAssured + " AND (SARebate.SATo>=" + SumAssured + " Or SARebate.SATo Is Null) AND  SARebate.PPTFrom<=" + PPT + " AND SARebate.PPTTo>=" + PPT + " AND  SARebate.YearFrom<=" + Age + " AND SARebate.YearTo>=" + Age + " AND SAOption='" + "Option I" + "'"));
                    // For single premium, the factor is 75, 80, 85, then 90 percent from year 3
                    // on. The value shrinks linearly over the remaining term. For example, with
                    // i=2, rebate 2, Term 10, rate 500 and SA 1,000,000: 0.85*0.98*0.8*500 =
                    // 333.2, so SV = 333,200.
                    if (PPT == 1) {
                        double SVFactor = 0;
                        if (i == 0) {
                            SVFactor = 75;
                        } else if (i == 1) {
                            SVFactor = 80;
                        } else if (i == 2) {
                            SVFactor = 85;
                        } else if ((i == 3 | i > 3)) {
                            SVFactor = 90;
                        }
                        String SQL1 = "";
                        // Plan855SAOption must be 0 to 3. Any other value leaves SQL1 empty.
                        if (Plan855SAOption == 0) {
                            SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Non-Smoker" + "'";
                        } else if (Plan855SAOption == 1) {
                            SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Smoker" + "'";
                        } else if (Plan855SAOption == 2) {
                            SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Non-Smoker" + "'";
                        } else if (Plan855SAOption == 3) {
                            SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Smoker" + "'";
                        }
                        double mr = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, SQL1));
                        double SVRate = SVFactor / 100.0 * ((100.0 - SARebate) / 100.0) * ((double) (Term - i) / (double) Term) * mr;
                        SV = SVRate * SumAssured / 1000.0;
                    } else if (Term != PPT) {
                        double SVFactor;
                        if (i < 10) {
                            SVFactor = 65;
                        } else if (i < 15) {
                            SVFactor = 70;
                        } else {
                            SVFactor = 75;
                        }
                        // No surrender value is given in the first 2 years, or the first 3 when
                        // PPT is 10 or more.
                        if (i < (PPT < 10 ? 2 : 3)) {
                            SV = 0;
                        } else {
                            String SQL1 = "";
                            if (Plan855SAOption == 0) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Non-Smoker" + "'";
                            } else if (Plan855SAOption == 1) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Smoker" + "'";
                            } else if (Plan855SAOption == 2) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Non-Smoker" + "'";
                            } else if (Plan855SAOption == 3) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Smoker" + "'";
                            }
                            double mr1 = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, SQL1));
                            double mr2 = 0;
                            if (Plan855SAOption == 0) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Non-Smoker" + "'";
                            } else if (Plan855SAOption == 1) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Smoker" + "'";
                            } else if (Plan855SAOption == 2) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Non-Smoker" + "'";
                            } else if (Plan855SAOption == 3) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Smoker" + "'";
                            }
                            mr2 = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, SQL1));
                            double SVRate = SVFactor / 100.0 * ((100.0 - SARebate) / 100.0);
                            double RateDiff = mr1 - mr2;
                            SV = i * RateDiff * SVRate * SumAssured / 1000.0;
                            // After the paying years, the year count is frozen at PPT and scaled
                            // by the remaining term. For example, PPT 5, Term 20, i=8, factor 65,
                            // rebate 0, rate gap 10, SA 1,000,000: 0.65*50*(12/15)*1000 = 26,000.
                            if (i > PPT) {
                                SV = SVRate * (PPT * RateDiff) * ((double) (Term - i) / (double) (Term - PPT)) * SumAssured / 1000.0;
                            }
                        }
                    }
                    // Negative values are floored at 0. Otherwise SV is rounded to a whole amount.
                    if (SV < 0) {
                        SV = 0;
                    } else {
                        SV = Math.round(SV);
                    }
                } else if (Plans_Primekey != 802) {
                    SV = clsFunctions.fnSV(dbMaster, Age, Plans_Primekey, Term, PPT, Mode, SumAssured, RiderSum1, RiderSum2, BirthDate, prev, payDate, (AnnPremium - DCVPremium), AnnPremium, (double) _Returns, lngPayout, Returns, "I", Rs, JointAge);
                } else if (i == Term) {
                    SV = 0;
                }

                double LoanValue;
                // Loan value exists only when MandatoryPay is set. DSAType866 must hold a numeric
                // string or parseInt throws.
                if (MandatoryPay) {
                    LoanValue = clsFunctions.fnLoanValue(dbMaster, Plans_Primekey, Term, PPT, SV, "I", Age, BirthDate, payDate, dblBasicPremium, Mode, SumAssured, Integer.parseInt(DSAType866));
                } else {
                    LoanValue = 0;
                }
                // NewLoanAvailable is the year's increase in loan value, never negative.
                double SV1 = (LoanValue - PrevLoanValue);
                if (SV1 < 0) {
                    SV1 = 0;
                }

                // This reassignment persists, so every later year and the 818 branch see PPT in
                // place of a non-positive JointAge.
                if (JointAge <= 0) {
                    JointAge = PPT;
                }
                // For these plans, the next date stops advancing at year JointAge. prev is null in
                // year 0.
                if ((Plans_Primekey == 173 | Plans_Primekey == 172 | Plans_Primekey == 181 | Plans_Primekey == 193 | Plans_Primekey == 805) && i >= JointAge) {
                    next = clsFunctions.addYear(BirthDate, JointAge);
                } else {
                    next = clsFunctions.addYear(BirthDate, i + 1);
                }

                ContentValues values = new ContentValues();

                values.put("QuoNo", QuoNo);
                values.put("QuoDetailNo", QuoDetailNo);
                values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(BirthDate, i)));
                values.put("Age", (Age + i));
                values.put("NormalRiskCover", Risk);
                values.put("AccidentalRiskCover", (long) clsFunctions.fnARiskCover(i, Age, Plans_Primekey, Term, PPT, Mode, (long) Risk, RiderSum1, RiderSum2, SumAssured, BasicPremium));
                // Premium columns are filled only during the paying years.
                if (i < PPT) {
                    long Premium = clsFunctions.fnPremiumwithSerTax(dbMaster, Plans_Primekey, BirthDate, (BasicPremium + TrailFYC), Mode, i);
                    values.put("AnnualPremium", Premium);
                    // The sum covers rows already written for this QuoNo at this age, including
                    // other quotation details. This row is not included because it is inserted
                    // later.
                    long PremNT = (long) clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + (Age + i));
                    values.put("TaxSaved", clsFunctions.fnTaxSaved((AnnPremium + DCVPremium), Mode, MedicalRebate, SumAssured, PremNT, 150000L));
                    values.put("NettPremium", Premium - clsFunctions.fnTaxSaved((AnnPremium + DCVPremium), Mode, MedicalRebate, SumAssured, PremNT, 150000L));
                    // Past age 70 these plans overwrite all three premium columns. Here
                    // NettPremium is the premium minus that summed amount.
                    if ((Plans_Primekey == 915 | Plans_Primekey == 815) & (Age + i) > 70) {
                        long Premium1 = clsFunctions.fnPremiumwithSerTax(dbMaster, Plans_Primekey, BirthDate, (BasicPremium + TrailFYC), Mode, i);
                        values.put("AnnualPremium", Premium1);
                        PremNT = (long) clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + (Age + i));
                        values.put("TaxSaved", clsFunctions.fnTaxSaved(AnnPremium, Mode, MedicalRebate, SumAssured, PremNT, 150000L));
                        values.put("NettPremium", Premium1 - PremNT);
                    }
                } else {
                    values.put("AnnualPremium", 0);
                    values.put("TaxSaved", 0);
                    values.put("NettPremium", 0);
                }

                //LIC Returns
                Returns1 = clsFunctions.fnReturnsLIC1(dbMaster, (double) maturitypayout, LAge, i, Age, BirthDate, Plans_Primekey, Term, PPT, Mode, SumAssured, RiderSum1, RiderSum2, RoundOff, AccidentalMultiple, flgAPB, flgADB, flgWOP, dblBasicPremium, AnnuityOption, Returns, Rs, NCOSAOption, (double) _Returns);
                // For plan 828, the yearly return is always NCOREN.
                if (Plans_Primekey == 828) {
                    Returns1 = NCOREN;
                }
                values.put("Returns", Math.round(Returns1));

                // At maturity, loan and surrender values are cleared except for 815, 915 and 828.
                if (i == Term) {
                    if (Plans_Primekey == 818) {
                        values.put("Returns", 0);
                    }
                    if (Plans_Primekey != 815 && ((Plans_Primekey != 915) & (Plans_Primekey != 828))) {
                        LoanValue = 0;
                        SV1 = 0;
                        SV = 0;
                    }
                } else if (((Plans_Primekey == 915) & (Plans_Primekey == 815)) && (i == Peroid && (Age + i) != 100)) {
                    values.put("Returns", SV);
                    LoanValue = 0;
                    SV1 = 0;
                    SV = 0;
                } else if ((Plans_Primekey == 815 | Plans_Primekey == 149 | Plans_Primekey == 915) && i == 100 - Age) {
                    values.put("Returns", SumAssured);
                    LoanValue = 0;
                    SV1 = 0;
                    SV = 0;
                }

                values.put("NewLoanAvailable", Math.round(SV1));
                values.put("TotalLoanAvailable", Math.round(LoanValue));
                values.put("SurrenderValue", Math.round(SV));
                db.insert("forrptTempCashFlow", null, values);
                // prev and PrevLoanValue carry this year's values into the next row.
                prev = next;
                PrevLoanValue = LoanValue;
            }

            // annuity plans: rows from the end of the term up to age 100
            if ((Plans_Primekey == 818 | Plans_Primekey == 189 | Plans_Primekey == 850 | Plans_Primekey == 857 | Plans_Primekey == 858)) {
                String AnnOption = clsFunctions.GETSINGLEStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + DeferredPeriod);
                int AnnWaiting = (int) clsFunctions.GETSINGLEDbl(db, "Select AnnuComm From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " And QuotID=" + QuoDetailNo);
                if ((Plans_Primekey != 828)) {
                    iShowAnnuityOptionsRPT = 1;
                }
                double annualR = clsFunctions.fnAnnualPremium(NCOREN, SRCOption);
                // The delete must come before prcAnnuityTemp and the inserts below, or the earlier
                // yearly rows would remain alongside the new ones.
                db.execSQL("Delete From forrptTempCashFlow Where QuoDetailNo=" + QuoDetailNo);
                if ((Plans_Primekey != 818)) {
                    if (Plans_Primekey != 858 & Plans_Primekey != 850) {
                        clsFunctions.prcAnnuityTemp(db, dbMaster, QuoNo, QuoDetailNo, Plans_Primekey, clsFunctions.addYear(BirthDate, Term), Age, Plans_Primekey, Term, DeferredPeriod, AnnOption, SumAssured, annualR, SRCOption);
                    }
                } else {
                    // Plan 818 is recalculated at year Term, with JointAge passed in the RoundOff
                    // position.
                    Returns1 = clsFunctions.fnReturnsLIC1(dbMaster, (double) maturitypayout, LAge, Term, Age, BirthDate, Plans_Primekey, Term, PPT, Mode, SumAssured, RiderSum1, RiderSum2, JointAge, AccidentalMultiple, flgAPB, flgADB, flgWOP, dblBasicPremium, AnnuityOption, Returns, Rs, NCOSAOption, _Returns);
                    long roundedReturns = Math.round(Returns1);
                    // Adds 3 percent using integer division, then divides by 1.0309 to get
                    // SumAssured. For example, 100,000 becomes 103,000 and then 99,913. The float
                    // cast loses exactness above 16,777,216.
                    int grossReturns = Math.round((float) (roundedReturns + 3L * roundedReturns / 100L));
                    SumAssured = Math.round(grossReturns * 100L / 103.09);
                    clsFunctions.prcAnnuityTemp(db, dbMaster, QuoNo, QuoDetailNo, Plans_Primekey, clsFunctions.addYear(BirthDate, Term), Age, 189, Term, DeferredPeriod, AnnOption, SumAssured, annualR, SRCOption);
                    // From here on, plan 818 is handled as 189.
                    Plans_Primekey = 189;
                }

                // c counts the years since the waiting period ended.
                int c = 1;
                // When Term is more than 100 - Age, no rows are written.
                for (int k = Term; k <= 100 - Age; k++) {
                    ContentValues values = new ContentValues();
                    values.put("QuoNo", QuoNo);
                    values.put("QuoDetailNo", QuoDetailNo);
                    values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(BirthDate, k)));
                    values.put("Age", (Age + k));
                    values.put("NormalRiskCover", 0);
                    values.put("AccidentalRiskCover", 0);
                    values.put("NewLoanAvailable", 0);
                    values.put("TotalLoanAvailable", 0);
                    values.put("SurrenderValue", 0);
                    if ((DeferredPeriod == 132) | (DeferredPeriod == 136) | (DeferredPeriod == 142) | (DeferredPeriod == 146) | (DeferredPeriod == 154) | (DeferredPeriod == 158)) {
                        values.put("NormalRiskCover", SumAssured);
                        values.put("AccidentalRiskCover", SumAssured);
                        if ((DeferredPeriod == 154) | (DeferredPeriod == 158)) {
                            // The two intent extras must be numeric strings. Otherwise the outer
                            // catch stops the loop before this row is inserted.
                            double RiskCover1 = clsFunctions.fnRiskCover857(dbMaster, DeferredPeriod, k + 1, Age, clsFunctions.addYear(BirthDate, k), Plans_Primekey, Term, PPT, SRCOption, SumAssured, annualR, Integer.parseInt(getIntent().getStringExtra("JointAge")), Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")));
                            values.put("NewLoanAvailable", 0);
                            if (k > 0) {
                                // The loan is 80 percent of the surrender value, except in year 0.
                                values.put("TotalLoanAvailable", 0.8 * RiskCover1);
                            } else {
                                values.put("TotalLoanAvailable", 0);
                            }
                            values.put("SurrenderValue", RiskCover1);
                        }
                    }

                    // The last year, at age 100, keeps the zeroed loan and surrender values.
                    if ((((Plans_Primekey == 858) | (Plans_Primekey == 850)) & k != 100 - Age)) {
                        double RiskCover1 = clsFunctions.fnRiskCover850(dbMaster, DeferredPeriod, k + 1, Age, clsFunctions.addYear(BirthDate, k), Plans_Primekey, Term, PPT, SRCOption, SumAssured, annualR, Integer.parseInt(getIntent().getStringExtra("JointAge")), Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")));
                        values.put("NewLoanAvailable", 0);
                        if (k > 0) {
                            values.put("TotalLoanAvailable", 0.8 * RiskCover1);
                        } else {
                            values.put("TotalLoanAvailable", 0);
                        }
                        values.put("SurrenderValue", RiskCover1);
                        if ((DeferredPeriod == 142) | (DeferredPeriod == 146)) {
                            values.put("NormalRiskCover", SumAssured);
                            values.put("AccidentalRiskCover", SumAssured);
                        } else if ((DeferredPeriod == 160) | (DeferredPeriod == 159)) {
                            double dblSumAssured = SumAssured;
                            // For example, SA 1,000,000 and rate 60 give 57,600 a year. At k=2 in
                            // the waiting period, cover is 57,600*3 + 1,000,000 = 1,172,800.
                            // MinCover is 1,050,000.
                            double AnnuityPerYear = 0.96 * dblSumAssured / 1000.0 * gc.fnNCOAnnuityRate(dbMaster, Plans_Primekey, Age, AnnWaiting, "Y", DeferredPeriod, Integer.parseInt(getIntent().getStringExtra("JointAge")));
                            double MinCover = dblSumAssured * 1.05;
                            if (k < AnnWaiting) {
                                Risk = AnnuityPerYear * (k + 1) + dblSumAssured;
                                if (Risk < MinCover) {
                                    Risk = MinCover;
                                }
                                values.put("NormalRiskCover", Risk);
                                values.put("AccidentalRiskCover", Risk);
                            } else {
                                // after the waiting period the cover falls by the annuity already paid
                                double CoverLeft = Risk - c * annualR;
                                if (CoverLeft < MinCover) {
                                    values.put("NormalRiskCover", MinCover);
                                    values.put("AccidentalRiskCover", MinCover);
                                    Risk = MinCover;
                                } else {
                                    values.put("NormalRiskCover", CoverLeft);
                                    values.put("AccidentalRiskCover", CoverLeft);
                                }
                                c++;
                            }
                        }
                    }
                    if (k == 0) {
                        values.put("AnnualPremium", clsFunctions.fnPremiumwithSerTax(dbMaster, Plans_Primekey, BirthDate, (BasicPremium + TrailFYC), Mode, k));
                    } else {
                        values.put("AnnualPremium", 0);
                    }
                    values.put("TaxSaved", 0);
                    values.put("NettPremium", 0);
                    if (k == 0) {
                        values.put("Returns", Returns1);
                    } else if (k == 100 - Age) {
                        // The final row returns the last cover value held in Risk.
                        values.put("Returns", Risk);
                    } else if ((NCOFYC > 0 & k == Term)) {
                        values.put("Returns", NCOFYC);
                    } else {
                        // Plans 858 and 850 pay nothing before the deferment year taken from the
                        // intent.
                        if (((Plans_Primekey == 858) | (Plans_Primekey == 850)) & k < Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"))) {
                            values.put("Returns", 0);
                        } else {
                            values.put("Returns", annualR);
                        }
                    }
                    // annualR is cleared after the row is built, so year k itself still pays and
                    // later years pay 0.
                    if ((k == 5 & DeferredPeriod == 128)) {
                        annualR = 0;
                    }
                    if ((k == 10 & DeferredPeriod == 129)) {
                        annualR = 0;
                    }
                    if ((k == 15 & DeferredPeriod == 130)) {
                        annualR = 0;
                    }
                    if ((k == 20 & DeferredPeriod == 131)) {
                        annualR = 0;
                    }
                    // Each year after year 0 raises the annuity by 3 percent and rounds it. For
                    // example, 10,000 becomes 10,300 and then 10,609.
                    if ((k > 0 & DeferredPeriod == 155)) {
                        annualR = Math.round(annualR * 1.03);
                    }
                    db.insert("forrptTempCashFlow", null, values);
                }
            }
            if ((Plans_Primekey == 841)) {
                // Term / 2 uses integer division. Term 15 gives years 15 to 22, with half the sum
                // assured as cover.
                for (int k = Term; k <= (Term / 2) + Term; k++) {
                    ContentValues values = new ContentValues();
                    Date payDate1 = clsFunctions.addYear(BirthDate, k + 1);

                    Date prev1 = clsFunctions.addYear(BirthDate, k);
                    values.put("QuoNo", QuoNo);
                    values.put("QuoDetailNo", QuoDetailNo);
                    values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(BirthDate, k)));
                    values.put("Age", (Age + k));
                    values.put("NormalRiskCover", (SumAssured / 2));
                    values.put("AccidentalRiskCover", (SumAssured / 2));
                    values.put("NewLoanAvailable", 0);
                    values.put("TotalLoanAvailable", 0);
                    values.put("SurrenderValue", clsFunctions.fnSV(dbMaster, Age, Plans_Primekey, Term, PPT, Mode, SumAssured, RiderSum1, RiderSum2, BirthDate, payDate1, prev1, (AnnPremium - DCVPremium), (AnnPremium - DCVPremium), _Returns, lngPayout, Returns, "I", Rs, JointAge));
                    values.put("AnnualPremium", 0);
                    values.put("TaxSaved", 0);
                    values.put("NettPremium", 0);
                    values.put("Returns", 0);
                    db.insert("forrptTempCashFlow", null, values);
                }
            }
        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
