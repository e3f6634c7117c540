package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * Builds year-by-year benefit rows for a quotation into the forrptSpecialBenefit tables in db,
 * with the calculation functions reading from dbMaster.
 */
public class SpecialLabhPlanResult extends Activity {

    private SQLiteDatabase db ;
    private SQLiteDatabase dbMaster ;

    /**
     * Year at which prcPaidupBenfit turns the policy paid-up; with 0 the reduction applies from
     * the first row.
     */
    int iPaidUpYear = 0;


    CommonFunctions clsFunctions = new CommonFunctions();

    String QuoNo = "1";


    /**
     * Inserts one forrptSpecialBenefit row per policy year. Any exception stops the loop and is
     * shown as a toast; rows inserted before it remain.
     */
    private void prcSpecialBenfit(int i_QuoNo, int i_QuotId, int i_Age,
                                  Date strPayDate,
                                  int i_PlanNo, int i_Term, int i_PremiumTerm,
                                  String i_EMode, long l_SumAssured,
                                  long l_SumAssuredNdt,
                                  long l_SumAssuredAdb, long l_BasPremium,
                                  int i_OccClass, long l_AfterRiskEntryAmt,
                                  boolean b_Rider, boolean b_Waiver, boolean b_TrnBen,
                                  double d_TaxRate, boolean b_SurrenderRequired, long l_NetBonus,
                                  int i_RiskMode, int i_GROcc, @SuppressWarnings("unused") int i_FirstMonth,
                                  String i_TOccClass, @SuppressWarnings("unused") double d_SBBonus,
                                  @SuppressWarnings("unused") double d_ABBonus, int i_BonusPeriod, long l_ExtendedABAmount,
                                  String strBonusOption, String SVOption,
                                  @SuppressWarnings("unused") boolean bLoanChargeYesNo) {
        try {
            // Rider premium is looked up with the QuoNo field as ShinePlan_Primekey and i_QuotId
            // as QuotID.
            long l_RiderPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey="+ QuoNo +" And QuotID="+ i_QuotId);
            double d_AnnualPremium = clsFunctions.fnAnnualPremium(l_BasPremium, i_EMode);
            double d_AnnualPremiumRider = clsFunctions.fnAnnualPremium(l_RiderPremium, i_EMode);
            double d_AnnReturn = 0;
            Date strPolicyStart = null, strPolicyEnd = null;

            int iCtrTemp = 0;

            // Inclusive bound: Term + 1 rows, year 0 through year Term.
            for (int iCtr = 0; iCtr<= i_Term; iCtr++) {
                strPolicyStart = clsFunctions.addYear(strPayDate,iCtr);
                strPolicyEnd = clsFunctions.addYear(strPayDate, iCtr+1);

                double d_NetRiskCover = clsFunctions.fnRiskCover1(dbMaster, i_RiskMode,
                        iCtr, i_Age, strPayDate, i_PlanNo,
                        i_Term, i_PremiumTerm, i_EMode,
                        l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb,
                        i_OccClass, l_AfterRiskEntryAmt,
                        b_Rider, b_Waiver, b_TrnBen, i_GROcc, 0.0, l_BasPremium-l_RiderPremium,
                        0.0, l_ExtendedABAmount, strBonusOption,"");

                // Return values of fnFixedBonus and fnGA are not used.
                clsFunctions.fnFixedBonus(i_PlanNo, i_Term,i_PremiumTerm, i_EMode,
                        l_SumAssured, l_BasPremium, 0.0,
                        (double) 0, i_RiskMode, i_Age, iCtr, i_BonusPeriod);

                clsFunctions.fnGA(dbMaster, i_Age, i_PlanNo, l_SumAssured, iCtr,i_Term, i_PremiumTerm);

                double d_SV = clsFunctions.fnSV(dbMaster,i_Age, i_PlanNo, i_Term, i_PremiumTerm, i_EMode, l_SumAssured,
                        l_SumAssuredNdt, l_SumAssuredAdb, strPayDate, strPolicyEnd, strPolicyStart,
                        d_AnnualPremium - d_AnnualPremiumRider/* Now without Riders Premium */, d_AnnualPremium, 0.0, i_RiskMode,
                        l_ExtendedABAmount, "I",  strBonusOption, i_GROcc);

                double d_Loan = 0.0;
                // Without a surrender request the loan value stays 0.
                if (b_SurrenderRequired) {
                    d_Loan = clsFunctions.fnLoanValue(dbMaster, i_PlanNo, i_Term, i_PremiumTerm, d_SV, "I", i_Age, strPayDate, strPolicyStart, l_BasPremium, i_EMode, l_SumAssured);
                }

                ContentValues insertPR = new ContentValues();

                insertPR.put("QuoNo", i_QuoNo) ;
                insertPR.put("PlanNo", i_PlanNo);
                insertPR.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(strPayDate, iCtr)));
                insertPR.put("Age", (i_Age + iCtr));

                // Years 0 to 3 carry premium, cover and tax figures; later years carry only
                // payouts, with premium and cover columns set to 0.
                if (iCtr < 4) {

                    insertPR.put("NormalRiskCover", d_NetRiskCover);

                    insertPR.put("AccidentalRiskCover", clsFunctions.fnARiskCover(iCtr, i_Age , i_PlanNo,
                            i_Term, i_PremiumTerm, i_EMode,
                            (long) d_NetRiskCover, l_SumAssuredNdt, l_SumAssuredAdb, l_SumAssured, l_BasPremium));

                    // Premium here includes the rider premium, while fnRiskCover1 and fnSV receive
                    // premium without riders.
                    long l_Premium = clsFunctions.fnPremiumwithSerTax(dbMaster, i_PlanNo,strPayDate , l_BasPremium+l_RiderPremium, i_EMode, iCtr);

                    insertPR.put("AnnualPremium", l_Premium);

                    // Sums AnnualPremium already in forrptTempCashFlow for this quote at this
                    // row's age, so that table must be filled before this runs.
                    double d_TotalAP = clsFunctions.GETSINGLEDbl(db,"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="+ i_QuoNo + " And Age="+ (i_Age + iCtr) );

                    insertPR.put("TaxSaved",
                            clsFunctions.fnTaxSaved( (d_AnnualPremium + d_AnnualPremiumRider),
                                    i_EMode, d_TaxRate, l_SumAssured, (long) d_TotalAP, 150000) );

                    // Same arguments as TaxSaved above, so NettPremium equals the stored premium
                    // less the stored TaxSaved.
                    insertPR.put("NettPremium",
                            l_Premium -
                                    clsFunctions.fnTaxSaved( (d_AnnualPremium + d_AnnualPremiumRider),
                                            i_EMode, d_TaxRate, l_SumAssured, (long) d_TotalAP, 150000));

                    // d_AnnReturn is only assigned in the later-year branch, so these first four
                    // rows always record 0 as Returns.
                    insertPR.put("Returns", Math.round(d_AnnReturn));

                    insertPR.put("NewLoanAvailable", 0);
                    insertPR.put("TotalLoanAvailable", Math.round(d_Loan));
                    insertPR.put("SurrenderValue",0);

                } else {

                    // Result discarded; d_AnnReturn comes from the next call.
                    clsFunctions.fnReturnsLIC1(dbMaster, i_RiskMode, 0, iCtr, i_Age , strPayDate,
                            i_PlanNo, i_Term, i_PremiumTerm, i_EMode,
                            l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb, i_GROcc,
                            l_AfterRiskEntryAmt, b_Rider, b_Waiver, b_TrnBen, l_BasPremium,
                            i_BonusPeriod, l_ExtendedABAmount, strBonusOption, SVOption, 0.0);

                    // Only this call, with l_NetBonus and i_OccClass, feeds d_AnnReturn; the call
                    // above with zero bonus has its result discarded.
                    d_AnnReturn = clsFunctions.fnReturnsLIC1(dbMaster, i_RiskMode, l_NetBonus, iCtr, i_Age , strPayDate,
                            i_PlanNo, i_Term, i_PremiumTerm, i_EMode,
                            l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb, i_OccClass,
                            l_AfterRiskEntryAmt, b_Rider, b_Waiver, b_TrnBen, l_BasPremium,
                            i_BonusPeriod, l_ExtendedABAmount, strBonusOption, SVOption, 0.0);

                    if (iCtr != i_Term) {
                        // Year 4 pays l_AfterRiskEntryAmt, and its surrender value adds
                        // l_SumAssuredAdb to it.
                        if (iCtr == 4) {
                            insertPR.put("Returns", l_AfterRiskEntryAmt);
                            insertPR.put("SurrenderValue", (l_SumAssuredAdb + l_AfterRiskEntryAmt));
                            insertPR.put("NewLoanAvailable",0);
                        } else {
                            double d_TenPercentSA = 0.1 * l_SumAssured; // 10% of SA

                            insertPR.put("Returns", Math.round(d_TenPercentSA));
                            insertPR.put("SurrenderValue", Math.round(d_TenPercentSA));
                            // iCtrTemp counts the 10%-of-SA years; only the first ten show that
                            // amount as NewLoanAvailable, later ones show 0.
                            if (iCtrTemp < 10) {
                                insertPR.put("NewLoanAvailable", d_TenPercentSA);
                            } else {
                                insertPR.put("NewLoanAvailable", 0);
                            }
                            iCtrTemp++;
                        }
                    } else {
                        // The final year pays the computed return plus the usual 10% of SA.
                        double d_TenPercentSA = 0.1 * l_SumAssured; // 10% of SA
                        double d_MaturityReturn = d_AnnReturn + d_TenPercentSA;

                        insertPR.put("Returns", Math.round(d_MaturityReturn));
                        insertPR.put("SurrenderValue", Math.round(d_MaturityReturn));

                        if (iCtrTemp > 9) {
                            insertPR.put("NewLoanAvailable", d_AnnReturn);
                        } else {
                            // Unpaid yearly payouts are added at maturity: with 10% of SA at
                            // 50,000 and six payouts already made, 4 × 50,000 = 200,000 is added
                            // to d_AnnReturn.
                            insertPR.put("NewLoanAvailable", d_AnnReturn + (10 - iCtrTemp) * d_TenPercentSA);
                        }
                    }

                    insertPR.put("NormalRiskCover", 0);
                    insertPR.put("AccidentalRiskCover", 0);
                    insertPR.put("AnnualPremium", 0);
                    insertPR.put("TaxSaved",0);
                    insertPR.put("NettPremium",0);
                    insertPR.put("TotalLoanAvailable",0);
                }

                db.insert("forrptSpecialBenefit", null, insertPR);
            }
        } catch (Exception ex)
        {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Like prcSpecialBenfit, but premiums stop at iPaidUpYear and the sum assured is reduced in
     * proportion from then on.
     */
    private void prcPaidupBenfit(int i_QuoNo, int i_QuotId, int i_Age,
                                 Date strPayDate, int i_PlanNo,
                                 int i_Term, int i_PremiumTerm, String i_EMode,
                                 long l_SumAssured, long l_SumAssuredNdt, long l_SumAssuredAdb,
                                 long l_BasPremium, int i_OccClass, long l_AfterRiskEntryAmt,
                                 boolean b_Rider, boolean b_Waiver, boolean b_TrnBen, double d_TaxRate,
                                 boolean b_SurrenderRequired, long l_NetBonus,
                                 int i_RiskMode, int i_GROcc, @SuppressWarnings("unused") int i_FirstMonth,
                                 String i_TOccClass, @SuppressWarnings("unused") double d_SBBonus,
                                 @SuppressWarnings("unused") double d_ABBonus, int i_BonusPeriod, long l_ExtendedABAmount,
                                 String strBonusOption, String SVOption,
                                 @SuppressWarnings("unused") boolean bLoanChargeYesNo) {
        try {

            long l_RiderPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey="+ QuoNo +" And QuotID="+ i_QuotId);

            double d_AnnualPremium = clsFunctions.fnAnnualPremium(l_BasPremium, i_EMode);
            double d_AnnualPremiumRider = clsFunctions.fnAnnualPremium(l_RiderPremium, i_EMode);
            double d_AnnReturn = 0;

            Date strPolicyStart= null, strPolicyEnd = null;

            for (int iCtr = 0; iCtr<= i_Term; iCtr++) {
                strPolicyEnd = clsFunctions.addYear(strPayDate,iCtr);

                // Paid-up sum assured is the share of premium years paid, e.g. year 4 of a 10-year
                // premium term on 1,000,000 gives 400,000; below 200000 it becomes 0. Both
                // l_SumAssuredAdb and l_SumAssured are overwritten, so this year and every later
                // year are computed on the reduced figure.
                if (iCtr == iPaidUpYear) {
                    // Paid-up sum assured in proportion to the premium years paid
                    l_SumAssuredAdb = Math.round(((double)iCtr / i_PremiumTerm) * (double)l_SumAssured);

                    if (l_SumAssuredAdb < 200000) {
                        l_SumAssuredAdb = 0;
                    }
                    l_SumAssured = l_SumAssuredAdb;
                }

                double d_NetRiskCover = clsFunctions.fnRiskCover1(dbMaster, i_RiskMode,
                        iCtr, i_Age, strPayDate, i_PlanNo,
                        i_Term, i_PremiumTerm, i_EMode,
                        l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb,
                        i_OccClass, l_AfterRiskEntryAmt,
                        b_Rider, b_Waiver, b_TrnBen, i_GROcc, 0.0, l_BasPremium-l_RiderPremium,
                        0.0, l_ExtendedABAmount, strBonusOption,"");


                clsFunctions.fnFixedBonus(i_PlanNo, i_Term, i_PremiumTerm,
                        i_EMode, l_SumAssured, l_BasPremium, 0.0,
                        (double) 0, i_RiskMode, i_Age, iCtr, i_BonusPeriod);

                clsFunctions.fnGA(dbMaster, i_Age, i_PlanNo, l_SumAssured, iCtr, i_Term, i_PremiumTerm);

                double d_SV = clsFunctions.fnSV(dbMaster,  i_Age, i_PlanNo, i_Term, i_PremiumTerm, i_EMode, l_SumAssured,
                        l_SumAssuredNdt, l_SumAssuredAdb, strPayDate, strPolicyStart, strPolicyEnd,
                        d_AnnualPremium - d_AnnualPremiumRider/* Now without Riders Premium */ , d_AnnualPremium, 0.0, i_RiskMode,
                        l_ExtendedABAmount, "I",  strBonusOption, i_GROcc);

                double d_Loan = 0.0;
                if (b_SurrenderRequired) {
                    d_Loan = clsFunctions.fnLoanValue(dbMaster, i_PlanNo, i_Term, i_PremiumTerm, d_SV, "I", i_Age, strPayDate,
                            strPolicyEnd, l_BasPremium, i_EMode, l_SumAssured);
                }

                ContentValues insertPR = new ContentValues();

                // The QuoNo column takes i_QuotId in this method, while prcSpecialBenfit stores
                // i_QuoNo.
                insertPR.put("QuoNo", i_QuotId) ;
                insertPR.put("PlanNo", i_PlanNo);
                insertPR.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(strPayDate, iCtr)));
                insertPR.put("Age", (i_Age + iCtr));

                // Rows before iPaidUpYear are premium-paying years; from iPaidUpYear on, premiums
                // and tax columns are 0.
                if (iCtr < iPaidUpYear) {
                    // Set one year ahead so that the next iteration's fnSV and fnLoanValue see
                    // this as the policy start; moving it changes those values.
                    strPolicyStart = clsFunctions.addYear(strPayDate,iCtr + 1);

                    insertPR.put("NormalRiskCover", d_NetRiskCover);

                    insertPR.put("AccidentalRiskCover", clsFunctions.fnARiskCover(iCtr, i_Age , i_PlanNo,
                            i_Term, i_PremiumTerm, i_EMode,
                            (long) d_NetRiskCover, l_SumAssuredNdt,
                            l_SumAssuredAdb, l_SumAssured, l_BasPremium));

                    long l_Premium = clsFunctions.fnPremiumwithSerTax(dbMaster, i_PlanNo,strPayDate , l_BasPremium+l_RiderPremium, i_EMode, iCtr);

                    insertPR.put("AnnualPremium", l_Premium);

                    double d_TotalAP = clsFunctions.GETSINGLEDbl(db,"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="+ i_QuoNo + " And Age="+ (i_Age + iCtr) );

                    insertPR.put("TaxSaved",
                            clsFunctions.fnTaxSaved((d_AnnualPremium + d_AnnualPremiumRider),
                                    i_EMode, d_TaxRate,  l_SumAssured,
                                    (long) d_TotalAP, 150000));

                    insertPR.put("NettPremium",
                            l_Premium -
                                    clsFunctions.fnTaxSaved((d_AnnualPremium + d_AnnualPremiumRider),
                                            i_EMode, d_TaxRate,  l_SumAssured,(long) d_TotalAP,150000));

                    insertPR.put("Returns", Double.valueOf(d_AnnReturn));

                    insertPR.put("TotalLoanAvailable", Math.round(d_Loan));
                    insertPR.put("SurrenderValue", Double.valueOf(d_SV));
                } else {
                    clsFunctions.fnReturnsLIC1(dbMaster, i_RiskMode, 0, iCtr, i_Age , strPayDate,
                            i_PlanNo, i_Term, i_PremiumTerm, i_EMode,
                            l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb, i_GROcc,
                            l_AfterRiskEntryAmt, b_Rider, b_Waiver, b_TrnBen, l_BasPremium,
                            i_BonusPeriod, l_ExtendedABAmount, strBonusOption, SVOption, 0.0);

                    d_AnnReturn = clsFunctions.fnReturnsLIC1(dbMaster, i_RiskMode, l_NetBonus, iCtr, i_Age , strPayDate,
                            i_PlanNo, i_Term, i_PremiumTerm, i_EMode,
                            l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb, i_OccClass,
                            l_AfterRiskEntryAmt, b_Rider, b_Waiver, b_TrnBen, l_BasPremium,
                            i_BonusPeriod, l_ExtendedABAmount, strBonusOption, SVOption, 0.0);

                    insertPR.put("NormalRiskCover", d_NetRiskCover);
                    // No normal cover means no accidental cover; otherwise the ADB amount is added
                    // on top of the normal cover.
                    insertPR.put("AccidentalRiskCover", d_NetRiskCover == 0.0 ? 0.0 : l_SumAssuredAdb + d_NetRiskCover);

                    insertPR.put("Returns", Double.valueOf(d_AnnReturn));
                    insertPR.put("SurrenderValue", Double.valueOf(d_SV));
                    // Loan available is 80% of surrender value, e.g. 250,000 gives 200,000.
                    insertPR.put("TotalLoanAvailable", Math.round(d_SV * 80.0 / 100.0));
                    insertPR.put("AnnualPremium", 0);
                    insertPR.put("TaxSaved", 0);
                    insertPR.put("NettPremium",0);
                }

                db.insert("forrptSpecialBenefit", null, insertPR);

            }
        } catch (Exception ex)
        {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Writes one forrptSpecialBenefit845 row per year with a cover amount proportional to years
     * elapsed and an 8% return on it.
     */
    private void prcSpecialBenfit845_1(int i_QuoNo, int i_QuotId, int i_Age,
                                       Date strPayDate,
                                       int i_PlanNo, int i_Term, int i_PremiumTerm,
                                       String i_EMode, long l_SumAssured,
                                       long l_SumAssuredNdt,
                                       long l_SumAssuredAdb,
                                       long l_BasPremium,
                                       int i_OccClass, long l_AfterRiskEntryAmt,
                                       boolean b_Rider, boolean b_Waiver,
                                       boolean b_TrnBen,
                                       @SuppressWarnings("unused") double d_TaxRate,
                                       @SuppressWarnings("unused") boolean b_SurrenderRequired,
                                       @SuppressWarnings("unused") long l_NetBonus, int i_RiskMode, int i_GROcc,
                                       @SuppressWarnings("unused") int i_FirstMonth,
                                       @SuppressWarnings("unused") String i_TOccClass,
                                       @SuppressWarnings("unused") double d_SBBonus,
                                       @SuppressWarnings("unused") double d_ABBonus,
                                       int i_BonusPeriod, long l_ExtendedABAmount,
                                       String strBonusOption,
                                       @SuppressWarnings("unused") String SVOption,
                                       @SuppressWarnings("unused") boolean bLoanChargeYesNo) {
        try {
            long l_RiderPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " And QuotID=" + i_QuotId);

            // Runs from year 2 to PremiumTerm − 1, e.g. a 10-year premium term gives years 2 to 9,
            // eight rows; a premium term of 2 or less inserts nothing.
            for (int iCtr = 2; iCtr <= (i_PremiumTerm - 1); iCtr++) {

                // Integer arithmetic: the multiplication is done in long before the division
                // truncates, e.g. 3 × 500,000 / 10 = 150,000.
                long l_BasPremiumAll = ((iCtr * l_SumAssured) / i_PremiumTerm);

                // ADB and after-risk-entry amounts are passed as 0; cover is based only on the
                // proportional amount.
                double d_NetRiskCover = clsFunctions.fnRiskCover1(dbMaster, i_RiskMode,
                        iCtr, i_Age, strPayDate, i_PlanNo,
                        i_Term, i_PremiumTerm, i_EMode,
                        l_BasPremiumAll, l_SumAssuredNdt, 0,
                        i_OccClass, 0,
                        b_Rider, b_Waiver, b_TrnBen, i_GROcc, 0.0, l_BasPremium-l_RiderPremium,
                        0.0, l_ExtendedABAmount, strBonusOption, "");

                // Evaluated in long and only then widened, so the fraction is already lost: 8 ×
                // 150,001 / 100 gives 12,000, not 12,000.08.
                double d_AnnReturn = 8 * l_BasPremiumAll / 100; // 8%

                ContentValues insertPR = new ContentValues();

                insertPR.put("Age", (i_Age + iCtr));
                // AnnualPremium carries the year counter here and NettPremium the proportional
                // amount, as the columns stand.
                insertPR.put("AnnualPremium", iCtr);
                insertPR.put("NettPremium", l_BasPremiumAll);
                insertPR.put("NormalRiskCover", d_NetRiskCover);
                insertPR.put("Returns", Math.round(d_AnnReturn));

                db.insert("forrptSpecialBenefit845", null, insertPR);

            }
        } catch (Exception ex)
        {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null if the asset cannot be opened, and null from BitmapFactory when the stream
     * cannot be decoded.
     */
    public Bitmap getBitmapFromAssets(String strName)
    {
        AssetManager assetManager = getAssets();
        Bitmap bitmap = null;
        try {
            InputStream istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }
}
