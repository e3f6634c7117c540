package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;
import java.util.Date;

public class BalVidyaReportOptions extends Activity {
    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    int iPrimeKey;
    int numRows = 0;
    String QuoNo = "1";
    int MInstallmentNo = 1;
    String MinstallmentMode;
    String Category = "Kanyadan";
    private String reportname;
    CommonFunctions clsFunctions = new CommonFunctions();
    EditText txtreportname;
    ProgressDialog progresspdf;
    EditText txttaxslab;
    EditText txttaxlimit;
    long curAccAmt = 0;
    long curADDBAmount = 0;


    private void showreport() {
        try {
            progresspdf = ProgressDialog.show(BalVidyaReportOptions.this,
                    "Please wait..",
                    "Generating report in a moment..", true);

            String queryplan = "Select QuoID,DOC,Age,Plans_Primekey,Term,PPT,Mode,SumAssured,BasicPremium,BonusRate,FABRate,MaturityAmount," +
                    "0 as Anuity,TotalPremium,MatuInstYear " +
                    "From PRBalVidya,PRBalVidyaPlans,Persons " +
                    "Where Persons.PrimeKey=PRBalVidya.Proposer_Primekey " +
                    "And PRBalVidya.PrimeKey=PRBalVidyaPlans.BV_Primekey " +
                    "And PRBalVidya.PrimeKey=" + iPrimeKey;
            final Cursor cur = db.rawQuery(queryplan, null);
            numRows = cur.getCount();
            // With no saved plan rows, the dialog is closed and no thread is started.
            if (numRows < 1) {
                Toast.makeText(getBaseContext(), "Plan not Saved.", Toast.LENGTH_SHORT).show();
                progresspdf.dismiss();

                return;
            }
            // The cursor is read, and the report built, on a worker thread. The dialog is closed
            // through runOnUiThread once the chooser has been started.
            Thread thread = new Thread(
                    new Runnable() {
                        @Override
                        public void run() {

                            Date DOC = null;
                            try {
                                while (cur.moveToNext()) {
                                    int Quo1 = Integer.parseInt(cur.getString(0));
                                    DOC = clsFunctions.fnStringtoDateN(cur.getString(1));
                                    int Age1 = Integer.parseInt(cur.getString(2));
                                    int Plan1 = Integer.parseInt(cur.getString(3));
                                    int Term1 = Integer.parseInt(cur.getString(4));
                                    int PPT1 = Integer.parseInt(cur.getString(5));
                                    String Mode1 = cur.getString(6);
                                    long SumA = Long.parseLong(cur.getString(7));
                                    long Basic1 = Long.parseLong(cur.getString(8));
                                    int Bonus1 = Integer.parseInt(cur.getString(9));
                                    long FAB = Integer.parseInt(cur.getString(10));
                                    long MatStart1 = Long.parseLong(cur.getString(11));

                                    // Installment Benefit
                                    MInstallmentNo = Integer.parseInt(cur.getString(14));
                                    MinstallmentMode = "Y";
                                    String ss = clsFunctions.GETSINGLEStr(db, "Select DAB From PRBalVidya Where Primekey=" + iPrimeKey);
                                    // A DAB value of 1 sets the accidental amount to SumA, and 2
                                    // sets the ADDB amount. Any other value leaves both fields as
                                    // an earlier row or call left them.
                                    if (Long.parseLong(ss) == 1)
                                        curAccAmt = SumA;
                                    else if (Long.parseLong(ss) == 2)
                                        curADDBAmount = SumA;

                                    // A TR flag of 1 is replaced by the sum assured. Any other
                                    // value is passed on as read.
                                    long TR1 = Long.parseLong(clsFunctions.GETSINGLEStr(db, "Select TR From PRBalVidya Where Primekey=" + iPrimeKey));
                                    if (TR1 == 1)
                                        TR1 = SumA;

                                    long ANUITY = Long.parseLong(cur.getString(12));
                                    Double TaxSlab = Double.parseDouble(txttaxslab.getText().toString());
                                    // A loan counts as available unless the PlanMaster flag for
                                    // this plan contains "F".
                                    Boolean LoanAvailable = !clsFunctions.GETSINGLEStr(dbMaster,
                                            "Select isLoanAvialable From PlanMaster Where PlanNo='" + Plan1 + "'").contains("F");

                                     // Rows are keyed by this record's primary key, which is
                                     // parsed back to int for each call below.
                                     QuoNo = iPrimeKey+"";
                                    prcRiskCoverChildTable(Integer.parseInt(QuoNo), Quo1, Age1, DOC, Plan1, Term1, PPT1, Mode1, SumA, curAccAmt, curADDBAmount, Basic1, 0, TR1, false, false, false, TaxSlab, LoanAvailable,
                                            0L, Bonus1, FAB, 0, 0, "", 0.00, (double) ANUITY, 0, 0L, null, "0", true);

                                    prcMaturityInInstallments(Integer.parseInt(QuoNo), Quo1, DOC, Age1, Plan1, Term1, PPT1, Mode1, SumA, curAccAmt, curADDBAmount, Basic1, MatStart1, MInstallmentNo);
                                    // Only plan 933 gets rows in forrptSpecialBenefit.
                                    if(Plan1==933)
                                    {
                                        prcSpecialBenfit(Integer.parseInt(QuoNo), Quo1, Age1,DOC,
                                                Plan1, Term1, PPT1, Mode1,SumA, curAccAmt,
                                                curADDBAmount,Basic1, 0, TR1,false,
                                                false,false,TaxSlab,true,
                                                FAB,Bonus1,0,0,
                                                "",0.00,ANUITY,0,
                                                0,null,"0",true);
                                    }
                                }
                            } catch (Exception e) {
                                // An error in any row stops the loop and is shown as a toast. The
                                // cursor is still closed and the report is still built from
                                // whatever rows were written.
                                final String error = e.toString();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                            cur.close();

                            // Runs after the cursor is closed and whether or not the loop failed.
                            CreateImageandText();

                            reportname = txtreportname.getText().toString();
                            // The PDF name comes from the report-name field plus ".pdf", stored
                            // under the Kanyadan category.
                            Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(),
                                    Category, reportname + ".pdf");
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setDataAndType(path, "application/pdf");
                            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            //available apps
                            Intent intent = Intent.createChooser(pdfIntent, "Open File");
                            startActivityForResult(intent, 1);
                            runOnUiThread(new Runnable() {
                                              public void run() {
                                                  progresspdf.dismiss();
                                              }
                                          }

                            );


                        }
                    }

            );
            thread.start();
            return;
        } catch (Exception e) {

        }


    }


    // Writes one row per policy year into forrptSpecialBenefit
    private void prcSpecialBenfit(int QuoNo, int Quo1, int Age1, Date DOC,
                                  int Plan1, int Term1, int PPT1, String Mode1,
                                  long SumA, long AccAmt, long ADDbAmti, long Basic1,
                                  int RCIR, long RCI, boolean isNormal, boolean isAccidental,
                                  boolean isPremium, double TaxSlab, boolean LoanAvailable,
                                  long MaturityPrevious1, int BRate, int FamilySI,
                                  int RiderType1, String RiderValue,
                                  double Age_Difference_Rider, double FABRate,
                                  int TypeofQuo1, long MATAmount1, String HighSumAssured, String ReturnsOption, boolean BV) {
        try {
            // Sums the rider premium over all plan rows of this record that share the quotation id
            // Quo1.
            long RiderPremium=clsFunctions.GETSINGLEDbl(db,
                    "Select Sum(RiderPremium) From PRBalVidyaPlans Where BV_Primekey="+iPrimeKey+
                            " And QuoID="+Quo1);
            double anp=clsFunctions.fnAnnualPremium(Basic1,Mode1);
            double anp_Rider=clsFunctions.fnAnnualPremium(RiderPremium,Mode1);
            double RI=0.00,SV=0.00,LV=0.00,ReturnsValue=0.00;
            int iStage=0;
            // Loops from 0 to Term1 inclusive, so a 15-year term writes 16 rows, for ages Age1
            // through Age1+15.
            for (int i = 0; i <= Term1; i++) {
                Date installdate = clsFunctions.addYear(DOC, i);
                Date next_installdate = clsFunctions.addYear(DOC, i + 1);
                // The risk cover is worked out on Basic1 less the rider premium, meaning the base
                // premium without riders.
                RI = clsFunctions.fnRiskCover1(dbMaster, BRate, i, Age1, DOC, Plan1, Term1, PPT1, Mode1, SumA,
                        AccAmt, ADDbAmti, RCIR, RCI, isNormal, isAccidental, isPremium, FamilySI, 0.00,Basic1-RiderPremium, 0.00, MATAmount1, HighSumAssured, "");
                clsFunctions.fnFixedBonus(Plan1, Term1, PPT1, Mode1, SumA, Basic1, 0.00, 0.00, BRate, Age1, i, TypeofQuo1);
                clsFunctions.fnGA(dbMaster, Age1, Plan1, SumA, i, Term1, PPT1);
                SV = clsFunctions.fnSV(dbMaster, Age1, Plan1, Term1, PPT1, Mode1, SumA, AccAmt, ADDbAmti, DOC, next_installdate, installdate,
                        anp-anp_Rider, anp, 0.00, (long) BRate, MATAmount1, "I", HighSumAssured, FamilySI);
                // When no loan is available, LV keeps its starting value of 0.
                if(LoanAvailable)
                    LV = clsFunctions.fnLoanValue(dbMaster, Plan1, Term1, PPT1, SV, "I", Age1, DOC,installdate,Basic1,Mode1,SumA);

            ContentValues cv = new ContentValues();
            cv.put("QuoNo", QuoNo);
            cv.put("PlanNo", Plan1);
            cv.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(DOC, i)));
            cv.put("Age", (Age1 + i));
                    // Rows for i = 0 to 3 carry premium, tax and risk cover. Every later row
                    // writes zeros for these.
                    if (i < 4) {
                        //Intermetiate
                        cv.put("NormalRiskCover", RI);
                        cv.put("AccidentalRiskCover", clsFunctions.fnARiskCover(i, Age1, Plan1, Term1, PPT1, Mode1, (long) RI, AccAmt, ADDbAmti, SumA,Basic1));
                        // The premium with service tax is worked out on the base premium plus the
                        // rider premium.
                        long anp1 = clsFunctions.fnPremiumwithSerTax(dbMaster, Plan1, DOC, Basic1+RiderPremium, Mode1, i);
                        cv.put("AnnualPremium", anp1);
                        // This total is read from forrptTempCashFlow for the same QuoNo and age,
                        // so it only includes rows written before this call. showreport calls this
                        // after prcRiskCoverChildTable.
                        long ttl_premium=clsFunctions.GETSINGLEDbl(db,"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="+QuoNo+
                                " And Age="+(Age1+i));
                        cv.put("TaxSaved", clsFunctions.fnTaxSaved(anp+anp_Rider, Mode1, TaxSlab, SumA, ttl_premium, Long.parseLong(txttaxlimit.getText().toString())));
                        cv.put("NettPremium", anp1-clsFunctions.fnTaxSaved(anp+anp_Rider, Mode1, TaxSlab, SumA,ttl_premium,
                                Long.parseLong(txttaxlimit.getText().toString())));
                        // ReturnsValue is only assigned in the later-year branch, so the first
                        // four rows always write 0 returns.
                        cv.put("Returns", Math.round(ReturnsValue));
                        cv.put("NewLoanAvailable", 0);
                        cv.put("TotalLoanAvailable", Math.round(LV));
                        cv.put("SurrenderValue", 0);
                    } else {
                        // From the fifth year on: returns, surrender and loan values only
                        clsFunctions.fnReturnsLIC1(dbMaster,BRate,0,i,Age1,DOC,Plan1,Term1,PPT1,Mode1,SumA,AccAmt,ADDbAmti,
                                FamilySI, RCI,isNormal,isAccidental,isPremium, Basic1, TypeofQuo1,MATAmount1,HighSumAssured,ReturnsOption,0.00);
                        ReturnsValue = clsFunctions.fnReturnsLIC1(dbMaster,BRate,MaturityPrevious1,i,Age1,DOC,Plan1,Term1,PPT1,Mode1,SumA,AccAmt,ADDbAmti,
                                RCIR, RCI,isNormal,isAccidental,isPremium,Basic1,TypeofQuo1,MATAmount1,HighSumAssured,ReturnsOption,0.00);

                        cv.put("AnnualPremium", 0);
                        cv.put("TaxSaved", 0);
                        cv.put("NettPremium", 0);
                        cv.put("TotalLoanAvailable", 0);
                        cv.put("NormalRiskCover", 0);
                        cv.put("AccidentalRiskCover", 0);
                        // The final year pays the computed return plus 10% of SumA. With SumA
                        // 100000 that adds 10000, and if only 6 yearly payouts were counted,
                        // NewLoanAvailable adds 4 × 10000 = 40000 more.
                        if(i==Term1) {
                            cv.put("Returns", Math.round(ReturnsValue + (SumA * 0.1)));
                            cv.put("SurrenderValue", Math.round(ReturnsValue + (SumA * 0.1)));
                            if (iStage > 9)
                                cv.put("NewLoanAvailable", ReturnsValue);
                            else
                                cv.put("NewLoanAvailable", ReturnsValue + ((SumA * 0.1) * (10 - iStage)));
                        }else
                        {


                            // Year index 4 writes RCI as the return and RCI plus the ADDB amount
                            // as the surrender value, and is not counted in iStage.
                            if(i==4) {
                                cv.put("Returns", RCI);
                                cv.put("SurrenderValue", RCI+ADDbAmti);
                                cv.put("NewLoanAvailable", 0);
                            }else
                            {
                                // Each year between index 5 and Term1-1 pays 10% of SumA. iStage
                                // counts these years so the final row can add the ones still owed
                                // out of ten.
                                cv.put("Returns", Math.round(SumA * 0.1));
                                cv.put("SurrenderValue", Math.round(SumA * 0.1));
                                if (iStage < 10)
                                    cv.put("NewLoanAvailable", SumA * 0.1);
                                else
                                    cv.put("NewLoanAvailable", 0);
                                iStage++;
                            }
                        }

                    }

                    db.insert("forrptSpecialBenefit", null, cv);
                }

            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
    }

}
