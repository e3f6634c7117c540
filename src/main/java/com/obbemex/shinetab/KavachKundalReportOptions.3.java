package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;
import java.util.Date;

    public class KavachKundalReportOptions  extends Activity {

        CommonFunctions clsFunctions=new CommonFunctions();
        private SQLiteDatabase db;
        private SQLiteDatabase dbMaster;

        int iShowAnnuityOptionsRPT=0;

        EditText txttaxlimit;

        /**
         * Writes one forrptTempCashFlow row per policy year for this quote and detail line. Plans
         * 189 and 818 then get extra annuity rows up to age 100. Rows inserted before an exception
         * are kept.
         */
        private void prcRiskCoverChildTable(int QuoNo, int QuoDetailNo, int  i1ProposerAge, Date dPRoposerDOB, int iPlanNo,
                                            int iTermdb, int iPayTermdb, String strPayMode,
                                            long lSumInsureddb, long lAccExtraSuminsured, long lhighrisk, long lAnnualPremium,int isMaxEntryAgeInsured,
                                            long lBonusRate, boolean b_AddCoveragedb, boolean b_premiumPayerd, boolean b_HighRisk, double dTaxable, boolean bloan,
                                            long lFbonusRate, int iannuity, long lEIV, int iDeferdYears, int iAnnuityType, String strAnnuityStartMode, double dAAMSF,
                                            double dBasePremium, int iNoOfLives, long lRPU, String strRatingClass, String strjklife, boolean bFromColorSeting) {
            try {

                long dRiderPremium= clsFunctions.GETSINGLEDbl(db,"Select RiderPremium From PRChildFutureDetails Where CF_Primekey="+QuoNo+" And QuoID="+QuoDetailNo+"");

                double dAnnualPremium = lAnnualPremium;
                double dAnnualpremiumNttax = clsFunctions.fnAnnualPremium(dAnnualPremium, strPayMode);
                double dPremiumpayable = clsFunctions.fnAnnualPremium(dRiderPremium, strPayMode);
                double dbasePremiumpayable = clsFunctions.fnAnnualPremium(dBasePremium, strPayMode);

                // A paying term of 0 means premiums are paid for the full term.
                if (iPayTermdb == 0 ) { iPayTermdb = iTermdb; }

                int iTotPolTerm =0;
                // Sets the last policy year; the loop includes it. For example, plan 179 with a
                // 15-year term gives 1.5 * 15 = 22.5, truncated to 22. Plan 5 at age 30 gives 70.
                if (iPlanNo == 5){
                    iTotPolTerm =100 - i1ProposerAge;
                }else if (iPlanNo == 801){
                    iTotPolTerm=(iTermdb+2);
                }else if (iPlanNo == 815){
                    iTotPolTerm=100 - i1ProposerAge;
                }else if (iPlanNo == 178){
                    iTotPolTerm=100 - isMaxEntryAgeInsured;
                }else if (iPlanNo == 179){
                    double d=1.50 * iTermdb;
                    iTotPolTerm=(int)d;
                }else if ((iPlanNo ==184) || (iPlanNo == 185)){
                    iTotPolTerm=iTermdb + 7;
                }else{
                    iTotPolTerm = iTermdb;
                }

                double dReturnAmount = 0;
                double dLoanvalueLast = 0;
                double dSurrenderValue = 0;
                double dServiceTax = 0;

                for (int j = 0; j <= iTotPolTerm; j++) {

                    Date dRiskCoverstardt = clsFunctions.addYear(dPRoposerDOB, j);

                    // A non-positive deferment defaults to the premium paying term. After the
                    // first pass it is already set.
                    if (iDeferdYears <=0){iDeferdYears = iPayTermdb;}

                    boolean bVBJanhit = false;
                    if ((iPlanNo == 172)|| (iPlanNo ==173)|| (iPlanNo ==181)|| (iPlanNo== 193)|| (iPlanNo == 805))
                        bVBJanhit = true;
                    else
                        bVBJanhit = false;


                    Date dActualRiskdt;
                    // For these plans, once j reaches the deferment, the risk date stays at DOB
                    // plus the deferment. Otherwise it runs one year ahead of j.
                    if (bVBJanhit == true  &&  j >= iDeferdYears){
                        dActualRiskdt= clsFunctions.addYear(dPRoposerDOB, iDeferdYears);
                    }else {
                        dActualRiskdt= clsFunctions.addYear(dPRoposerDOB, (j + 1));
                    }
                    //Risk Cover Report

                    dServiceTax = clsFunctions.fnRiskCover1(dbMaster, (double) iannuity, j, i1ProposerAge, dPRoposerDOB, iPlanNo, iTermdb, iPayTermdb, strPayMode, lSumInsureddb,
                            lAccExtraSuminsured, lhighrisk, isMaxEntryAgeInsured, lBonusRate, b_AddCoveragedb, b_premiumPayerd, b_HighRisk, iDeferdYears,
                            (double) iNoOfLives, (lAnnualPremium - dRiderPremium), (double) lFbonusRate, lRPU, strRatingClass, strjklife);

                    clsFunctions.fnFixedBonus(iPlanNo, iTermdb, iPayTermdb, strPayMode, lSumInsureddb,
                            lAnnualPremium, (double) lFbonusRate, 0.0, (double) iannuity, i1ProposerAge,
                            j, (double) iNoOfLives);

                    clsFunctions.fnGA(dbMaster, i1ProposerAge, iPlanNo,lSumInsureddb, j, iTermdb, iPayTermdb);

                    // == Calculate Surrender Value ===================================

                    if(iPlanNo !=802) {
                        double dNetPremium = dAnnualpremiumNttax - dPremiumpayable;
                        dSurrenderValue = clsFunctions.fnSV(dbMaster, i1ProposerAge, iPlanNo, iTermdb, iPayTermdb, strPayMode, lSumInsureddb, lAccExtraSuminsured, lhighrisk, dPRoposerDOB, dActualRiskdt, dRiskCoverstardt, dNetPremium, dNetPremium, (double) lFbonusRate, (long) iannuity, lRPU, "I", strRatingClass, iDeferdYears );
                    } else if (j == iTermdb) {
                        dSurrenderValue = 0;
                    }

                    // == Calculate Loan Value ===================================
                    double dLoanValue=0;
                    if (bloan==true){
                        dLoanValue = clsFunctions.fnLoanValue(dbMaster, iPlanNo, iTermdb, iPayTermdb, dSurrenderValue, "I", i1ProposerAge, dPRoposerDOB, dRiskCoverstardt, dAnnualPremium, strPayMode, lSumInsureddb);
                    }
                    // Only the growth in loan value since last year counts as new loan. It is
                    // floored at 0 when the value drops.
                    double dLoanAmount = dLoanValue - dLoanvalueLast;
                    if (dLoanAmount < 0){dLoanAmount = 0;}

                    ContentValues valueCashFlow = new ContentValues();
                    valueCashFlow.put( "QuoNo", QuoNo );
                    valueCashFlow.put( "QuoDetailNo", QuoDetailNo );
                    valueCashFlow.put( "PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(dPRoposerDOB,j)) );
                    int iAge = i1ProposerAge + j;
                    valueCashFlow.put( "Age", iAge );

                    //Risk Cover Report
                    valueCashFlow.put("NormalRiskCover", dServiceTax);
                    // Truncates the cover to whole units before deriving accidental cover.
                    long lRiskCover = (long) dServiceTax;
                    valueCashFlow.put("AccidentalRiskCover",clsFunctions.fnARiskCover(j, i1ProposerAge, iPlanNo, iTermdb, iPayTermdb,strPayMode,lRiskCover,lAccExtraSuminsured,lhighrisk,  lSumInsureddb, lAnnualPremium));

                    // Premium, tax saved and nett premium are filled only while premiums are due.
                    // Later years get 0.
                    if (j < iPayTermdb){
                        long lTempFVFCI =  clsFunctions.fnPremiumwithSerTax(dbMaster, iPlanNo, dPRoposerDOB, (lAnnualPremium + dRiderPremium), strPayMode, j);
                        valueCashFlow.put("AnnualPremium",lTempFVFCI);
                        // This is read before the current row is inserted, so it sums only earlier
                        // rows for this quote number at the same age. Rows from every QuoDetailNo
                        // of the quote are included.
                        long lPaidPremium = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow "+
                                "Where QuoNo="+QuoNo+" And Age="+iAge);
                        double dTotalPremiumPayable = dAnnualpremiumNttax + dPremiumpayable;
                        // Long.parseLong throws on an empty or non-numeric tax limit. The catch
                        // below then ends the whole run after the rows already written.
                        valueCashFlow.put( "TaxSaved",clsFunctions.fnTaxSaved(dTotalPremiumPayable, strPayMode, dTaxable, lSumInsureddb, lPaidPremium,Long.parseLong(txttaxlimit.getText().toString())));
                        valueCashFlow.put( "NettPremium",lTempFVFCI - clsFunctions.fnTaxSaved(dTotalPremiumPayable, strPayMode, dTaxable, lSumInsureddb, lPaidPremium,Long.parseLong(txttaxlimit.getText().toString())));
                        //Total Lic Premium IN 70 Age to 100 Age
                        if((iAge >  70) &  (iPlanNo ==815)){
                            long lPremiumAbove70 = clsFunctions.fnPremiumwithSerTax(dbMaster, iPlanNo, dPRoposerDOB, (lAnnualPremium  + dRiderPremium), strPayMode, j);
                            valueCashFlow.put( "AnnualPremium",lPremiumAbove70);
                            long lPaidPremiumAbove70 = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow"+
                                    " Where QuoNo="+QuoNo+" And Age="+iAge);
                            valueCashFlow.put( "TaxSaved",clsFunctions.fnTaxSaved(dAnnualpremiumNttax, strPayMode, dTaxable, lSumInsureddb, lPaidPremiumAbove70,Long.parseLong(txttaxlimit.getText().toString())));
                            valueCashFlow.put( "NettPremium",lPremiumAbove70 - lPaidPremiumAbove70 );
                        }
                    }else{
                        valueCashFlow.put( "AnnualPremium",0);
                        valueCashFlow.put( "TaxSaved",0);
                        valueCashFlow.put( "NettPremium",0);

                    }

                    dReturnAmount = clsFunctions.fnReturnsLIC1(dbMaster, (double) iannuity, lEIV, j, i1ProposerAge, dPRoposerDOB, iPlanNo, iTermdb, iPayTermdb,
                            strPayMode, lSumInsureddb, lAccExtraSuminsured, lhighrisk, isMaxEntryAgeInsured, lBonusRate, b_AddCoveragedb,
                            b_premiumPayerd, b_HighRisk, dAnnualPremium, iNoOfLives, lRPU, strRatingClass, strjklife, (double) lFbonusRate);
                    // For plan 828, the return is the base premium converted to the payment mode.
                    if (iPlanNo == 828) {
                        dReturnAmount = dbasePremiumpayable;
                    }
                    valueCashFlow.put("Returns", Math.round(dReturnAmount));
                    // At the end of the term, loan and surrender values are cleared except for
                    // plans 815 and 828. Plan 818 also shows no return for that year.
                    if (j == iTermdb) {
                        if (iPlanNo == 818) {
                            valueCashFlow.put("Returns", 0);
                        }
                        if (iPlanNo != 815 && iPlanNo != 828) {
                            dLoanAmount = 0;
                            dSurrenderValue = 0;
                            dLoanValue = 0;
                        }
                    } else if (iPlanNo == 815 && j == iTotPolTerm && iAge != 100) {
                        valueCashFlow.put("Returns", dSurrenderValue);
                        dLoanAmount = 0;
                        dSurrenderValue = 0;
                        dLoanValue = 0;
                    } else if (((iPlanNo == 149) | (iPlanNo == 815)) && j == 100 - i1ProposerAge) {
                        valueCashFlow.put("Returns", lSumInsureddb);
                        dLoanAmount = 0;
                        dSurrenderValue = 0;
                        dLoanValue = 0;
                    }
                    valueCashFlow.put("NewLoanAvailable", Math.round(dLoanAmount));
                    valueCashFlow.put("TotalLoanAvailable", Math.round(dLoanValue));
                    valueCashFlow.put("SurrenderValue", Math.round(dSurrenderValue));
                    db.insert( "forrptTempCashFlow", null, valueCashFlow );
                    // This is taken after the term-end zeroing, so a row that zeroed the loan
                    // makes next year's whole loan value count as new.
                    dLoanvalueLast = dLoanValue;
                }

                //Print Annuity
                if (!((iPlanNo == 189) | (iPlanNo == 818))) {
                    return;
                }
                String strAnnuityOption = clsFunctions.GETSINGLEStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + iAnnuityType);
                if (iPlanNo != 828) {
                    iShowAnnuityOptionsRPT = 1;
                }
                double dMaturityValue = clsFunctions.fnAnnualPremium(dbasePremiumpayable, strAnnuityStartMode);
                if (iPlanNo != 818) {
                    // Both branches pass 189 as the plan, so plan 818 is given the same annuity
                    // schedule. It uses a sum insured recomputed from its maturity return.
                    clsFunctions.prcAnnuityTemp(db, dbMaster, QuoNo, QuoDetailNo, iPlanNo, clsFunctions.addYear(dPRoposerDOB, iTermdb),
                            i1ProposerAge, 189, iTermdb, iAnnuityType, strAnnuityOption, lSumInsureddb, dMaturityValue, strAnnuityStartMode);
                } else {
                    dReturnAmount = clsFunctions.fnReturnsLIC1(dbMaster, (double) iannuity, lEIV, iTermdb, i1ProposerAge, dPRoposerDOB, iPlanNo, iTermdb,
                            iPayTermdb, strPayMode, lSumInsureddb, lAccExtraSuminsured, lhighrisk, iDeferdYears, lBonusRate, b_AddCoveragedb,
                            b_premiumPayerd, b_HighRisk, dAnnualPremium, iNoOfLives, lRPU, strRatingClass, strjklife, lFbonusRate);
                    long lReturnRounded = Math.round(dReturnAmount);
                    // Adds 3% using integer division, then backs it out at 103.625%. For example,
                    // 100000 becomes 103000, and 10300000 / 103.625 = 99396.86, which rounds to
                    // 99397.
                    int iReturnWithTax = Math.round(lReturnRounded + 3L * lReturnRounded / 100L);
                    lSumInsureddb = Math.round((iReturnWithTax * 100L) / 103.625);
                    clsFunctions.prcAnnuityTemp(db, dbMaster, QuoNo, QuoDetailNo, iPlanNo, clsFunctions.addYear(dPRoposerDOB, iTermdb),
                            i1ProposerAge, 189, iTermdb, iAnnuityType, strAnnuityOption, lSumInsureddb, dMaturityValue, strAnnuityStartMode);
                }

                // Runs from the term year to age 100 inclusive. These rows are added after the
                // ones written by the first loop.
                for (int j = iTermdb; j <= (100 - i1ProposerAge); j++) {

                    ContentValues cv = new ContentValues();
                    cv.put("QuoNo", QuoNo);
                    cv.put("QuoDetailNo", QuoDetailNo);
                    cv.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(dPRoposerDOB, j)));
                    cv.put("Age", i1ProposerAge + j);
                    cv.put("NormalRiskCover", 0);
                    cv.put("AccidentalRiskCover", 0);
                    cv.put("NewLoanAvailable", 0);
                    cv.put("TotalLoanAvailable", 0);
                    cv.put("SurrenderValue", 0);
                    // For these annuity types the cover equals the sum insured. Setting
                    // dServiceTax as well makes the age-100 row return the sum insured. For other
                    // types, that row returns the last risk cover from the first loop.
                    if ((iAnnuityType == 132) | (iAnnuityType == 136) | (iAnnuityType == 137)) {
                        cv.put("NormalRiskCover", lSumInsureddb);
                        cv.put("AccidentalRiskCover", lSumInsureddb);
                        dServiceTax = lSumInsureddb;
                    }
                    cv.put("AnnualPremium", 0);
                    cv.put("TaxSaved", 0);
                    cv.put("NettPremium", 0);
                    // This only matches when iTermdb is 0, because the loop starts at iTermdb.
                    if (j == 0) {
                        cv.put("Returns", dReturnAmount);
                    } else if (j == (100 - i1ProposerAge)) {
                        cv.put("Returns", dServiceTax);
                    } else if ((j == iTermdb) & (dAAMSF > 0)) {
                        cv.put("Returns", dAAMSF);
                    } else {
                        cv.put("Returns", dMaturityValue);
                    }
                    // Payments stop only when j equals the cut-off year exactly. If iTermdb is
                    // already past 5, 10, 15 or 20, the value is never zeroed. The zeroing comes
                    // after the row is built, so the cut-off year still shows a payment.
                    if ((iAnnuityType == 128) & (j == 5)) {
                        dMaturityValue = 0;
                    }
                    if ((iAnnuityType == 129) & (j == 10)) {
                        dMaturityValue = 0;
                    }
                    if ((iAnnuityType == 130) & (j == 15)) {
                        dMaturityValue = 0;
                    }
                    if ((iAnnuityType == 131) & (j == 20)) {
                        dMaturityValue = 0;
                    }
                    // Grows the payment by 3% per row after the row is built, so the first row
                    // gets the base amount. For example, 10000 becomes 10300, then 10609.
                    if ((iAnnuityType == 133) & (j > 0))
                        dMaturityValue = Math.round(dMaturityValue*1.03);
                    db.insert("forrptTempCashFlow", null, cv);
                }

            }catch(Exception ex){
                // Any failure ends processing and shows only the exception message.
                Toast.makeText(getBaseContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
            }

        }

    }
