package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;
import java.util.Date;

public class KavachKundalReportOptions extends Activity {

    int iPrimeKey;
    int numRows = 0;
    String QuoNo = "1";
    int MInstallmentNo = 1;
    String MinstallmentMode;
    String Category = "Child Future";
    final Context context = this;
    ProgressDialog progresspdf;
    EditText txtreportname, txttaxslab, txttaxlimit;

    //Sqlite database handler
    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    CommonFunctions clsFunctions = new CommonFunctions();


    private String reportname;

    /**
     * Runs the quotation query on the calling thread. All per-row calculation and PDF opening then
     * happens on a worker thread. The progress dialog is dismissed on every path.
     */
    private void showreport() {
        try {
            progresspdf = ProgressDialog.show(this, "Please wait..", "Generating report in a moment..", true);

            final String szSQL = "Select QuoID,DOC,Age,Plans_Primekey,Term,PPT,Mode,SumAssured,BasicPremium,BonusRate,FABRate,MaturityAmount,0 as Anuity,RiderPremium From PRChildFuture,PRChildFutureDetails,Persons " +
                    "Where Persons.PrimeKey=PRChildFuture.LI_Primekey And PRChildFuture.PrimeKey=PRChildFutureDetails.CF_Primekey And PRChildFuture.PrimeKey=" + iPrimeKey;

            final Cursor cur = db.rawQuery(szSQL, null);
            numRows = cur.getCount();

            // With no saved rows, the dialog is dismissed here and no worker thread is started.
            if (numRows < 1) {
                Toast.makeText(getBaseContext(), "Plan not Saved.", Toast.LENGTH_SHORT).show();
                progresspdf.dismiss();
            } else {

                Thread thread = new Thread(new Runnable() {
                    public void run() {

                        Boolean bLoanAvailable;
                        int basicRiders;
                        long sumAssured, riderSum, sumRider1, sumRider2;
                        int iQuoID = 0, age, planPrimekey, basicTermYear, premiumPayingTerm;
                        long basicPremium, maturityAmount, annuity;
                        Double TaxSlabRate = 0.0;
                        Boolean blnrequiredBonusRates = true;
                        Date dtStartDate;
                        String sMode;

                        try {
                            while (cur.moveToNext()) {
                                iQuoID = Integer.parseInt(cur.getString(0));
                                dtStartDate = clsFunctions.fnStringtoDateN(cur.getString(1));
                                age = Integer.parseInt(cur.getString(2));
                                planPrimekey = Integer.parseInt(cur.getString(3));
                                basicTermYear = Integer.parseInt(cur.getString(4));
                                premiumPayingTerm = Integer.parseInt(cur.getString(5));
                                sMode = cur.getString(6);
                                sumAssured = Long.parseLong(cur.getString(7));
                                basicPremium = Long.parseLong(cur.getString(8));

                                int bonusRates = Integer.parseInt(cur.getString(9));
                                int fabRates = Integer.parseInt(cur.getString(10));
                                maturityAmount = Long.parseLong(cur.getString(11));

                                // Installment number and mode are reset to 1 and "Y" for every
                                // quotation row before the maturity calculation.
                                MInstallmentNo = 1;
                                MinstallmentMode = "Y";

                                // Rider sums are reset for each quotation row so riders from a
                                // previous row are not carried into this one.
                                sumRider1 = 0;
                                sumRider2 = 0;
                                riderSum = 0;

                                String szSql = "Select * From PRChildFutureRiders Where CF_Primekey=" + iPrimeKey + " And QuoID=" + iQuoID;
                                Cursor cur1 = db.rawQuery(szSql, null);
                                numRows = cur1.getCount();

                                if (numRows > 0) {
                                    while (cur1.moveToNext())
                                    {
                                        // Column 2 is the rider code and column 3 its sum. Codes
                                        // 1, 2 and 6 fill sumRider1, sumRider2 and riderSum. A
                                        // repeated code keeps the last row's value.
                                        basicRiders = Integer.parseInt(cur1.getString(2));
                                        if (basicRiders == 1) {
                                            sumRider1 = Long.parseLong(cur1.getString(3));
                                        }
                                        if (Integer.parseInt(cur1.getString(2)) == 2) {
                                            sumRider2 = Long.parseLong(cur1.getString(3));
                                        }
                                        if (Integer.parseInt(cur1.getString(2)) == 6) {
                                            riderSum = Long.parseLong(cur1.getString(3));
                                        }
                                    }
                                }

                                cur1.close();


                                // Column 12 is the constant "0 as Anuity" in the query, so annuity
                                // is always 0.
                                annuity = Long.parseLong(cur.getString(12));
                                // A non-numeric tax slab throws and ends the row loop. The report
                                // is still built from whatever rows finished.
                                TaxSlabRate = Double.parseDouble(txttaxslab.getText().toString());
                                szSql = "Select isLoanAvialable From PlanMaster Where PlanNo='" + planPrimekey + "'";
                                // Loan is treated as available unless the PlanMaster flag contains
                                // "F".
                                bLoanAvailable = !clsFunctions.GETSINGLEStr(dbMaster, szSql).contains("F");

                                // QuoNo is the prime key as text and is parsed back to int for
                                // each call below.
                                QuoNo = "" + iPrimeKey;

                                prcRiskCoverChildTable(Integer.parseInt(QuoNo), iQuoID, age, dtStartDate, planPrimekey, basicTermYear, premiumPayingTerm, sMode, sumAssured, riderSum, sumRider1, basicPremium, 0, sumRider2, false, false, false, TaxSlabRate, bLoanAvailable, 0, bonusRates, fabRates, 0, 0, "", 0, annuity, 0, 0, null, "0", blnrequiredBonusRates);

                                // Maturity amount scenarios
                                prcMaturityInInstallments(Integer.parseInt(QuoNo), iQuoID, dtStartDate, age,
                                        planPrimekey, basicTermYear, premiumPayingTerm, sMode, sumAssured,
                                        riderSum, sumRider1, basicPremium, maturityAmount, MInstallmentNo);


                                // Only plan key 833 gets special-benefit rows.
                                if (planPrimekey == 833) {
                                    prcSpecialBenfit(Integer.parseInt(QuoNo), iQuoID, age, dtStartDate, planPrimekey, basicTermYear, premiumPayingTerm, sMode, sumAssured,
                                            riderSum, sumRider1, basicPremium, 0, sumRider2, false, false, false, TaxSlabRate, true, fabRates, bonusRates, 0, 0, "", 0, annuity, 0, 0, null, "0", blnrequiredBonusRates);


                                }
                            }


                        } catch (Exception ex) {
                            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
                        }
                        // The cursor is closed after the loop whether or not the loop threw, since
                        // the catch above swallows the exception.
                        cur.close();
                        //Create the Image & Text Files.
                        CreateImageandText();

                        // The PDF file name is the report name text plus ".pdf".
                        reportname = txtreportname.getText().toString();
                        Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), Category, reportname + ".pdf");
                        Intent objIntent = new Intent(Intent.ACTION_VIEW);
                        objIntent.setDataAndType(path, "application/pdf");
                        // The read grant lets the chosen viewer app open the returned uri.
                        objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Intent j = Intent.createChooser(objIntent, "Open File");

                        ((Activity) context).startActivityForResult(j, 1);


                        // The dialog was shown from the UI thread, so it is dismissed there rather
                        // than from the worker thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progresspdf.dismiss();

                            }
                        });
                    }
                });

                thread.start();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Writes one forrptSpecialBenefit row per policy year, from year 0 through basicTermYear
     * inclusive, so a 20-year term gives 21 rows. Years 0 to 3 carry premium, cover and tax
     * figures; from year 4 on, those are zero and only returns, surrender and loan columns are
     * filled.
     */
    private void prcSpecialBenfit(int QuoNo, int QuoID, int startAge, java.util.Date dtDOC, int PlanPrimekey, int basicTermYear, int premiumPayingTerm, String Mode, long sumAssured, long riderSum, long sumRider1, long basicPremium, int choiceofFixedRR, long sumRider2, boolean bSpecialBonusEndo, boolean blnSameLI_Yield, boolean blnRB, double TaxSlabRate, boolean bLoanAvailable, long guaranteedMVdebitInterestRate, int chkAllSchedule, int FABRequired, int calcType, String BonusRate, double ROP, double actualRateOfYield, int AdditionAnnuity, long FixedMVforNonGA, String txtnonGArate, String txtpuarate, boolean CheckMI) {

        double normalRiskCover;
        double SurrenderValue;
        double dblLoanAmt;
        double dblReturnsCummulatedValue = 0;

        long riderPremium;
        double dblBasicPremium;
        double annualPremium, annualRiderPremium;
        int cnt = 0;

        try {
            // Rider premium is summed over every details row of this quotation, then annualised
            // alongside the basic premium by payment mode.
            riderPremium = clsFunctions.GETSINGLEDbl(db, "Select Sum(RiderPremium) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey + " And QuoID=" + QuoID);
            dblBasicPremium = basicPremium;
            annualPremium = clsFunctions.fnAnnualPremium(dblBasicPremium, Mode);
            annualRiderPremium = clsFunctions.fnAnnualPremium(riderPremium, Mode);

            ContentValues forrptSpecialBenefit;

            for (int i = 0; i <= basicTermYear; i++) {

                java.util.Date dtnextStartYear = clsFunctions.addYear(dtDOC, i);
                java.util.Date dtnextEndYear = clsFunctions.addYear(dtDOC, i + 1);
                double dblSchedule = chkAllSchedule;

                normalRiskCover = clsFunctions.fnRiskCover1(dbMaster, dblSchedule, i, startAge, dtDOC, PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, sumAssured, riderSum, sumRider1, choiceofFixedRR, sumRider2, bSpecialBonusEndo, blnSameLI_Yield, blnRB, FABRequired, 0.0, basicPremium - riderPremium, 0.0, FixedMVforNonGA, txtnonGArate, "");
                clsFunctions.fnFixedBonus(PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, sumAssured, basicPremium, 0.0, 0.0, dblSchedule, startAge, i, AdditionAnnuity);
                clsFunctions.fnGA(dbMaster, startAge, PlanPrimekey, sumAssured, i, basicTermYear, premiumPayingTerm);

                SurrenderValue = clsFunctions.fnSV(dbMaster, startAge, PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, sumAssured, riderSum, sumRider1, dtDOC, dtnextEndYear, dtnextStartYear, annualPremium - annualRiderPremium, annualPremium, 0.0, (long) chkAllSchedule, FixedMVforNonGA, "I", txtnonGArate, FABRequired);

                // Loan amount stays 0 unless the plan allows loans.
                dblLoanAmt = 0;
                if (bLoanAvailable == true) {
                    dblLoanAmt = clsFunctions.fnLoanValue(dbMaster, PlanPrimekey, basicTermYear, premiumPayingTerm, SurrenderValue, "I", startAge, dtDOC, dtnextStartYear, dblBasicPremium, Mode, sumAssured);
                }
                forrptSpecialBenefit = new ContentValues();
                forrptSpecialBenefit.put("QuoNo", QuoNo);
                forrptSpecialBenefit.put("PlanNo", PlanPrimekey);
                forrptSpecialBenefit.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(dtDOC, i)));
                forrptSpecialBenefit.put("Age", startAge + i);

                // In years 0 to 3, Returns is always 0, because dblReturnsCummulatedValue is only
                // set in the later-year branch.
                if (i < 4) {
                    forrptSpecialBenefit.put("NormalRiskCover", normalRiskCover);
                    forrptSpecialBenefit.put("AccidentalRiskCover", clsFunctions.fnARiskCover(i, startAge, PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, (long) normalRiskCover, riderSum, sumRider1, sumAssured, basicPremium));
                    long PremiumwithSerTax = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanPrimekey, dtDOC, basicPremium + riderPremium, Mode, i);
                    forrptSpecialBenefit.put("AnnualPremium", PremiumwithSerTax);
                    // Sums premiums already written to forrptTempCashFlow for this quotation and
                    // the age reached in year i. Those rows must exist before this runs.
                    long cashFlowPremium = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + (startAge + i));
                    forrptSpecialBenefit.put("TaxSaved", clsFunctions.fnTaxSaved(annualPremium + annualRiderPremium, Mode, TaxSlabRate, sumAssured, cashFlowPremium, Long.parseLong(txttaxlimit.getText().toString())));
                    // Net premium is the premium with service tax minus the same tax-saved figure
                    // stored above, computed with identical arguments.
                    forrptSpecialBenefit.put("NettPremium", PremiumwithSerTax - clsFunctions.fnTaxSaved(annualPremium + annualRiderPremium, Mode, TaxSlabRate, sumAssured, cashFlowPremium, Long.parseLong(txttaxlimit.getText().toString())));
                    forrptSpecialBenefit.put("Returns", Math.round(dblReturnsCummulatedValue));
                    forrptSpecialBenefit.put("NewLoanAvailable", 0);


                    forrptSpecialBenefit.put("TotalLoanAvailable", Math.round(dblLoanAmt));

                    forrptSpecialBenefit.put("SurrenderValue", 0);
                } else {

                    clsFunctions.fnReturnsLIC1(dbMaster, dblSchedule, 0L, i, startAge, dtDOC, PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, sumAssured, riderSum, sumRider1, FABRequired, sumRider2, bSpecialBonusEndo, blnSameLI_Yield, blnRB, dblBasicPremium, AdditionAnnuity, FixedMVforNonGA, txtnonGArate, txtpuarate, 0.0);
                    dblReturnsCummulatedValue = clsFunctions.fnReturnsLIC1(dbMaster, dblSchedule, guaranteedMVdebitInterestRate, i, startAge, dtDOC, PlanPrimekey, basicTermYear, premiumPayingTerm, Mode, sumAssured, riderSum, sumRider1, choiceofFixedRR, sumRider2, bSpecialBonusEndo, blnSameLI_Yield, blnRB, dblBasicPremium, AdditionAnnuity, FixedMVforNonGA, txtnonGArate, txtpuarate, 0.0);
                    // Maturity year adds 10% of sum assured to the accumulated returns. For
                    // example, 500000 gives 50000 on top.
                    if (i == basicTermYear) {
                        double PostMaturityBenift = sumAssured * 0.1;
                        forrptSpecialBenefit.put("Returns", Math.round( (dblReturnsCummulatedValue + PostMaturityBenift)));
                        forrptSpecialBenefit.put("SurrenderValue", Math.round( (dblReturnsCummulatedValue + PostMaturityBenift)));

                        // cnt counts the 10%-of-sum-assured payouts made in years after year 4. At
                        // maturity, every payout still short of ten is added to NewLoanAvailable.
                        // With cnt 6 and sum assured 500000, that adds 4 × 50000 = 200000 to the
                        // accumulated returns.
                        if (cnt > 9) {
                            forrptSpecialBenefit.put("NewLoanAvailable", dblReturnsCummulatedValue);
                        } else {
                            forrptSpecialBenefit.put("NewLoanAvailable", dblReturnsCummulatedValue + ((10 - cnt) * PostMaturityBenift));
                        }
                    }
                    else if (i == 4) {
                        // Year 4 reports the rider code 2 sum as Returns. Surrender value is
                        // riderSum plus sumRider2 plus that same rider sum. QuoNo here is the
                        // prime key the caller passes in, matching CF_Primekey.
                        forrptSpecialBenefit.put("Returns", clsFunctions.GETSINGLEDbl(db, "Select RiderSum From PRChildFutureRiders Where RiderCode=2 And CF_Primekey=" + QuoNo + " And QuoID=" + QuoID));
                        forrptSpecialBenefit.put("SurrenderValue", riderSum + sumRider2 + clsFunctions.GETSINGLEDbl(db, "Select RiderSum From PRChildFutureRiders Where RiderCode=2 And CF_Primekey=" + QuoNo + " And QuoID=" + QuoID));
                        forrptSpecialBenefit.put("NewLoanAvailable", 0);

                    } else {
                        // Every other year after 4 pays 10% of sum assured. Only the first ten of
                        // these show it as NewLoanAvailable, and only these years advance cnt.
                        double PostMaturityBenift = sumAssured * 0.1;
                        forrptSpecialBenefit.put("Returns", Math.round(PostMaturityBenift));
                        forrptSpecialBenefit.put("SurrenderValue", Math.round(PostMaturityBenift));

                        if (cnt < 10) {
                            forrptSpecialBenefit.put("NewLoanAvailable", PostMaturityBenift);
                        } else {
                            forrptSpecialBenefit.put("NewLoanAvailable", 0);
                        }
                        cnt++;
                    }

                    forrptSpecialBenefit.put("NormalRiskCover", 0);
                    forrptSpecialBenefit.put("AccidentalRiskCover", 0);
                    forrptSpecialBenefit.put("AnnualPremium", 0);
                    forrptSpecialBenefit.put("TaxSaved", 0);

                    forrptSpecialBenefit.put("NettPremium", 0);
                    forrptSpecialBenefit.put("TotalLoanAvailable", 0);
                }

                // Rows are appended. Nothing here clears earlier rows for the same QuoNo.
                db.insert("forrptSpecialBenefit", null, forrptSpecialBenefit);
            }
        } catch (Exception ex) {
            // An exception ends the year loop. Rows already inserted for earlier years stay in the
            // table.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
