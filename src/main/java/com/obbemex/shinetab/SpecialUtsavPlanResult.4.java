package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class SpecialUtsavPlanResult extends Activity {

    final Context context = this;
    private SQLiteDatabase dbMaster;
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    int numRows = 0;
    int showPaidUpto = 0, showPDBPDF = 0;

    private SQLiteDatabase db;

    int iPlan, iTerm, iPPT, iQuotId;
    String Planid;
    double iBonus;
    int iFAB;
    /**
     * This list is static, so it is shared by every instance and refilled by prcFillFlexibleList.
     */
    public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
    ArrayList<FlexiWithdrawListItem> listN;
    ArrayList<String> arrayAge;
    int LARate;
    int ProposerAge, OptGender = 0;
    String CName;
    String PayMode;
    String dtDOB;
    String clientDOB;
    String dtDOC;
    int iAge;
    int MInstallmentNo;
    String MinstallmentMode;
    int PensionOption;
    String PensionMode;
    long curSA, curAccAmt, curCIRSA, curNCO;
    double curAnnuity;
    int PlanSAType;
    long curADDBAmt;
    int curCIROPT;

    TextView lblSA, lblDABSA, lblADDBSA, lblTermRiderSA;
    TableRow tblrowDABSA, tblrowADDBSA, tblrowTermRiderSA;

    double BasicPremium = 0, currPremium = 0, RiderPremium = 0, YlyPremium1 = 0, HlyPremium1 = 0, QlyPremium1 = 0, MlyPremium1 = 0, SSSPremium1 = 0, SinglePremium1 = 0;
    double TotalMaturity, IstYrSerTaxPer = 0;
    String Plan865Option = "A";

    /**
     * Returns the smallest age in listN, compared numerically, or 0 when the list is empty. A
     * non-numeric age throws.
     */
    private long prcGetMinAge() {
        long iAge = 0;

        if (listN.size() > 0) {
            iAge = Long.parseLong(listN.get(0).age);
            for (int i = 1; i < listN.size(); i++) {
                if (Long.parseLong(listN.get(i).age) < iAge) {
                    iAge = Long.parseLong(listN.get(i).age);
                }
            }
        }

        return iAge;
    }

    /**
     * Uses an exact string match, so the age text must be formatted exactly as stored.
     */
    private boolean prcGetAge(String CAge) {
        boolean flag = false;

        for (int i = 0; i < listN.size(); i++) {
            if (Objects.equals(listN.get(i).age, CAge)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * The first matching entry wins. Returns 0 when no entry has this age.
     */
    private long prcGetMaximumAllowed(String CAge) {
        long iMaxAge = 0;

        for (int i = 0; i < listE.size(); i++) {
            if (Objects.equals(listE.get(i).age, CAge)) {
                iMaxAge = Long.parseLong(listE.get(i).MaxWithdraw);
                break;
            }
        }

        return iMaxAge;
    }

    /**
     * Builds one row per age, from the first flexi age up to 100 inclusive. Terms 5, 6 and 7 all
     * start at iAge + 11, and terms above 7 start at iAge + iTerm + 3. For other terms the start
     * stays 0. Example: iAge 30, iTerm 10 and iSA 100000 start at age 43 with 10000 a year. Age 43
     * gives bonus 550 and total 0. Age 44 gives amount 20550, bonus 1130, total 20550 and 75% as
     * 15413.
     */
    private void prcFillFlexibleList(int iAge, int iTerm, long iSA) {
        int iFlexiAge = 0, sFlexiAge;
        double amt = 0, bonus = 0, curY = 0, total = 0;
        try {
            listE.clear();
            arrayAge.clear();
            // Index 0 is a placeholder, so each age in arrayAge sits one position after its entry
            // in listE.
            arrayAge.add("Select Age");
            if (iTerm == 5) {
                iFlexiAge = iAge + iTerm + 6;
            }
            if (iTerm == 6) {
                iFlexiAge = iAge + iTerm + 5;
            }
            if (iTerm == 7) {
                iFlexiAge = iAge + iTerm + 4;
            } else if (iTerm > 7) {
                iFlexiAge = iAge + iTerm + 3;
            }
            sFlexiAge = iFlexiAge;
            // If the start age is already above 100, only the placeholder remains.
            while (iFlexiAge <= 100) {
                curY = iSA * 0.10d;
                if (iFlexiAge == sFlexiAge) {
                    // first year: no accumulated amount is shown yet
                    amt = curY;
                    bonus = amt * 0.055;
                    total = 0;
                } else {
                    amt = amt + curY + bonus;
                    bonus = amt * 0.055;
                    total = amt;
                }

                listE.add(new FlexiReturnListItem("" + iFlexiAge, "" + Math.round(curY),
                        "" + Math.round(bonus), "" + Math.round(total), "" + Math.round(total * 0.75),
                        "0", "0", "0", "0"));
                arrayAge.add("" + iFlexiAge);
                iFlexiAge++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dtDOC and clientDOB must already hold dd-MM-yyyy text. The extras PlanNo and Age must be
     * numeric strings. Any exception is only printed, and every insert after the failing step is
     * skipped.
     */
    private void prcSaveNewPlans() {
        try {
            Planid = getIntent().getStringExtra("PlanNo");
            iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));
            CName = getIntent().getStringExtra("ClientName");
            iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
            iTerm = getIntent().getIntExtra("Term", 0);
            iPPT = getIntent().getIntExtra("PPT", 0);


            PayMode = getIntent().getStringExtra("PayMode");

            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            String[] SplitDOC = dtDOC.split("-");
            String cDate = SplitDOC[1] + "/" + SplitDOC[0] + "/" + SplitDOC[2];
            Date dDOC = df.parse(cDate);
            String[] SplitDate = clientDOB.split("-");
            dtDOB = SplitDate[1] + "/" + SplitDate[0] + "/" + SplitDate[2];
            Date cDOB = df.parse(dtDOB);
            String TermDOB = (year - ProposerAge) + "/" + month + "/" + day;
            Date tDOB = new Date(TermDOB);

            String PLAN_NAME = "Plan Mix";
            clsFunctions.fnAddProposer(db, CName, cDOB, dDOC, PLAN_NAME, OptGender);

            iQuotId = iQuotId;
            // The age is recomputed from the dates. The commencement parts pass through
            // Integer.parseInt, which drops spaces and leading zeros. The birth-date parts are
            // used untrimmed.
            iAge = clsFunctions.fn2DateBetweenAge(dbMaster, java.sql.Date.valueOf(SplitDate[2] + "-" + SplitDate[1] + "-" + SplitDate[0]),
                    java.sql.Date.valueOf(Integer.parseInt(SplitDOC[2].trim()) + "-"
                            + Integer.parseInt(SplitDOC[1].trim()) + "-"
                            + Integer.parseInt(SplitDOC[0].trim())), Planid, iTerm);


            // ShinePlan_Primekey and QuotID are always written as 1, which is what showreport and
            // prcSpecialBenfit845_1 query on. The column list and the value list must stay in the
            // same order. The six ? placeholders bind in order to PayMode, MinstallmentMode,
            // PensionMode, CName, CName and sExtra (see execSQL below).
            String SQLExe = "insert into PRPremiumCalc(ShinePlan_Primekey,QuotID," +
                    "CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured," +
                    "BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle," +
                    "MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt," +
                    "Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption," +
                    "isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2" +
                    ") Values(1,1,'" +
                    clsFunctions.fnDatetoString(dDOC) + "'," + iPlan + "," + iTerm + "," + iPPT + ",?," +
                    (Planid.equals("865") ? lblSA.getText().toString().replace("\u20B9", "") : curSA) + "," +
                    "" + Math.round(BasicPremium) + ",0," + IstYrSerTaxPer + "," + Math.round(currPremium) + "," + RiderPremium + "," + Math.round(currPremium) + "," + Math.round(YlyPremium1) + "," + Math.round(HlyPremium1) + "," +
                    Math.round(QlyPremium1) + "," + Math.round(MlyPremium1) + "," + SSSPremium1 + "," + Math.round(SinglePremium1) + "," + MInstallmentNo + ",?," + clsFunctions.addYear(dDOC, iTerm).getYear() + "," + PensionOption + ",?," +
                    Math.round(curNCO) + "," + Math.round(curAnnuity) + "" +
                    "";

            // MatuAge is the recomputed age plus the term. LoyaltyOption stores LARate.
            SQLExe += ",?,'" + clsFunctions.fnDatetoString(cDOB) + "'," + TotalMaturity + "," + (iAge + iTerm) + ","
                    + iBonus + "," + iFAB + ",'" + LARate + "',1,?,'" + iAge + "','" + clsFunctions.fnDatetoString(cDOB) + "',?,";

            // Extra1 holds a plan-specific value, matched with contains and in this order. A plan
            // id containing more than one of these numbers takes the first match. For plans 834
            // and 934, showreport reads the survival option back from a stored column.
            String sExtra;
            if (Planid.contains("934")) {
                sExtra = String.valueOf(GeneralClass.SurvivalOption);
            } else if (Planid.contains("858")) {
                int iJointLifeAge = Integer.parseInt(getIntent().getStringExtra("JointAge"));
                sExtra = String.valueOf(iJointLifeAge);
            } else if (Planid.contains("853") | Planid.contains("855") | Planid.contains("861")) {
                sExtra = String.valueOf(PlanSAType);
            } else if (Planid.contains("865")) {
                sExtra = String.valueOf(Plan865Option);
            } else {
                sExtra = "0";
            }

            // Extra2 takes OptGender and closes the value list.
            SQLExe += OptGender + ")";

            db.execSQL(SQLExe, new Object[]{PayMode, MinstallmentMode, PensionMode, CName, CName, sExtra});

            // A rider row is saved only while its table row is shown. The saved type codes are 6
            // for DAB, 1 for ADDB, 2 for the term rider and 4 for CI. If a label does not parse as
            // an integer, all remaining inserts stop.
            if (tblrowDABSA.isShown()) {
                int DABSA = Integer.parseInt(lblDABSA.getText().toString().replace("\u20B9", "").trim());
                double DABAmt = gc.fnGetDAB(iPlan, curSA, (Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("\u20B9", "").trim()) : curAccAmt), iTerm, iPPT, iAge);
                SQLExe = "Insert into PRPremiumCalcRiders Values(1,1,6," + DABSA + "," + iTerm + "," + iPPT + "," + DABAmt + ",'')";
                db.execSQL(SQLExe);
            }

            if (tblrowADDBSA.isShown()) {
                int ADDBSA = Integer.parseInt(lblADDBSA.getText().toString().replace("\u20B9", "").trim());
                double ADDBAmt = gc.fnGetADDB(dbMaster, iPlan, curSA,
                        (Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("\u20B9", "").trim()) : curADDBAmt), iTerm, iPPT, iAge);
                SQLExe = "Insert into PRPremiumCalcRiders Values(1,1,1," + ADDBSA + "," + iTerm + "," + iPPT + "," + ADDBAmt + ",'')";
                db.execSQL(SQLExe);
            }

            if (tblrowTermRiderSA.isShown()) {
                int TermRiderSA = Integer.parseInt(lblTermRiderSA.getText().toString().replace("\u20B9", "").trim());
                double TermRiderPrem = clsFunctions.fnTermRider(dbMaster, PayMode, iPlan, iTerm, iAge, iPPT, TermRiderSA);
                SQLExe = "Insert into PRPremiumCalcRiders Values(1,1,2," + TermRiderSA + "," + iTerm + "," + iPPT + "," + Math.round(TermRiderPrem) + ",'')";
                db.execSQL(SQLExe);
            }

            // The CI rider depends on curCIRSA rather than on row visibility. Its amount is
            // computed from curSA.
            if (curCIRSA > 0) {
                double CIRAmt = gc.fnCIRider(dbMaster, iAge, iPlan, iTerm, iPPT, curSA, 1000.0, PayMode, curCIROPT);
                SQLExe = "Insert into PRPremiumCalcRiders Values(1,1,4," + curCIRSA + "," + iTerm + "," + iPPT + "," + CIRAmt + ",'')";
                db.execSQL(SQLExe);
            }

            clsFunctions.fnSetClientName(CName);
            clsFunctions.fnSetClientAge("" + iAge);
            clsFunctions.fnSetClientDOB(clientDOB);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    EditText txttaxslab, txtreportname;
    private String reportname;
    ProgressDialog progresspdf;

    /**
     * Shows the progress dialog, stops early if nothing was saved, then builds the report on a
     * worker thread. The dialog is dismissed on the UI thread when that thread ends.
     */
    private void showreport() {
        try {
            progresspdf = ProgressDialog.show(this, "Please wait..", "Generating report in a moment..", true);
            final Cursor cr = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1", null);
            numRows = cr.getCount();
            if (numRows < 1) {
                Toast.makeText(getBaseContext(), "Plan not Saved.", Toast.LENGTH_SHORT).show();
                progresspdf.dismiss();
                return;
            }

            Thread myThread = new Thread(() -> {
                int iQuotID, iPlanid, iTerm;
                long iADDBSA = 0, iDABSA = 0, iTermRiderSA = 0;
                int iPremTerm, iAge, isReq;
                double iTaxRate;
                Boolean isLoan;
                long iBasicPrem, iSA, iMaturity, iLAAge;
                int iPensionOpt, iMatuAge;
                String PayMode, PensionMode, clientDOB;
                double iAnnuity;
                Date commDate, LADate, LADOB;

                try {
                    // The indices are positions in the table's own column order as returned by
                    // Select *, not positions in the insert list in prcSaveNewPlans. Changing the
                    // table's column layout changes what each read picks up.
                    while (cr.moveToNext()) {
                        iQuotID = Integer.parseInt(cr.getString(1));
                        commDate = clsFunctions.fnStringtoDateN(cr.getString(2));
                        iPlanid = Integer.parseInt(cr.getString(3));
                        iTerm = Integer.parseInt(cr.getString(4));
                        iPremTerm = Integer.parseInt(cr.getString(5));
                        PayMode = cr.getString(6);
                        iSA = Long.parseLong(cr.getString(7));
                        iBasicPrem = Long.parseLong(cr.getString(8));
                        isReq = Integer.parseInt(cr.getString(34));
                        iLAAge = Integer.parseInt(cr.getString(35));
                        clientDOB = cr.getString(36);
                        iMaturity = Long.parseLong(cr.getString(32));
                        MInstallmentNo = Integer.parseInt(cr.getString(22));
                        MinstallmentMode = cr.getString(23);
                        iPensionOpt = Integer.parseInt(cr.getString(24));
                        PensionMode = cr.getString(25);
                        iAnnuity = Long.parseLong(cr.getString(28));

                        if (iPlanid == 834 | iPlanid == 934) {
                            GeneralClass.SurvivalOption = cr.getString(42);
                        }

                        // The tax slab is read on the worker thread and must be numeric. Otherwise
                        // the catch below ends the loop.
                        iTaxRate = Double.parseDouble(txttaxslab.getText().toString());
                        LADOB = clsFunctions.fnStringtoDateN(cr.getString(41));
                        LADate = clsFunctions.fnStringtoDateN(cr.getString(31));

                        iAge = clsFunctions.fn2DateBetweenAge(dbMaster, LADOB, commDate, "" + iPlanid, iTerm);

                        iMatuAge = clsFunctions.findAge(LADate, commDate);
                        // Once set to 1 it stays set for later rows.
                        if (clsFunctions.GETSINGLEDbl(dbMaster, "Select IsADDB From PlanMaster Where PlanNo='" + iPlanid + "'") == 1) {
                            showPDBPDF = 1;
                        }

                        // A loan is treated as available unless the flag text contains F.
                        isLoan = !clsFunctions.GETSINGLEStr(dbMaster, "Select isLoanAvialable From PlanMaster Where PlanNo='" + iPlanid + "'").contains("F");

                        // These are reset for each quotation so rider amounts from the previous
                        // row do not carry over.
                        iADDBSA = 0;
                        iDABSA = 0;
                        iTermRiderSA = 0;
                        String SQLExe = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=1 And ShinePlanDetail_Primekey=" + iQuotID;
                        final Cursor cr1 = db.rawQuery(SQLExe, null);
                        numRows = cr1.getCount();
                        if (numRows > 0) {
                            while (cr1.moveToNext()) {
                                // Uses the type codes written by prcSaveNewPlans. Code 4 is not
                                // read here, and a later row of the same type overwrites an
                                // earlier one.
                                if (Integer.parseInt(cr1.getString(2)) == 1) {
                                    iADDBSA = Long.parseLong(cr1.getString(3));
                                }
                                if (Integer.parseInt(cr1.getString(2)) == 2) {
                                    iTermRiderSA = Long.parseLong(cr1.getString(3));
                                }
                                if (Integer.parseInt(cr1.getString(2)) == 6) {
                                    iDABSA = Long.parseLong(cr1.getString(3));
                                }
                            }
                        }
                        prcRiskCoverChildTable(1, iQuotID, iAge, commDate, iPlanid, iTerm, iPremTerm, PayMode,
                                iSA, iDABSA, iADDBSA, iBasicPrem, iMatuAge, iTermRiderSA, false, false, false, iTaxRate,
                                isLoan, 0L, isReq, iLAAge, 0, iPensionOpt, PensionMode, 0.0, iAnnuity, 0, 0L, null, clientDOB, true);


                        prcMaturityInInstallments(1, iQuotID, commDate, iAge, iPlanid, iTerm, iPremTerm, PayMode,
                                iSA, iDABSA, iADDBSA, iBasicPrem, iMaturity, MInstallmentNo);


                        // Non-short-circuit | and & evaluate every comparison but give the same
                        // result as || and &&.
                        if ((iPlanid == 914 | iPlanid == 915 | iPlanid == 920 | iPlanid == 921 |
                                iPlanid == 932 | iPlanid == 933 | iPlanid == 934 | iPlanid == 936 | iPlanid == 943 |
                                iPlanid == 944
                                | iPlanid == 945 | iPlanid == 947 | iPlanid == 948 | iPlanid == 860 | iPlanid == 861 | iPlanid == 871) & showPaidUpto == 1) {

                            prcPaidupBenfit(1, iQuotID, iAge, commDate, iPlanid, iTerm, iPremTerm, PayMode,
                                    iSA, iDABSA, iADDBSA, iBasicPrem, iMatuAge, iTermRiderSA, false, false, false, iTaxRate, true, iLAAge, isReq, iMatuAge, iPensionOpt, PensionMode, 0.0, iAnnuity,
                                    0, 0L, null, clientDOB, true);
                        }

                        if ((iPlanid == 845 | iPlanid == 945)) {
                            prcSpecialBenfit845_1(1, iQuotID, iAge, commDate, iPlanid, iTerm, iPremTerm, PayMode,
                                    iSA, iDABSA, iADDBSA, iBasicPrem, iMatuAge, iTermRiderSA, false, false, false, iTaxRate, true, iLAAge, isReq, iMatuAge, iPensionOpt, PensionMode, 0.0, iAnnuity,
                                    0, 0L, null, clientDOB, true);
                        }
                    }
                } catch (Exception ex) {
                    // After a failure only a toast appears, and the PDF is still generated from
                    // whatever was written.
                    runOnUiThread(() -> Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show());
                }

                CreateImageandText();
                reportname = txtreportname.getText().toString();
                Uri uri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"SpecialUtsav", reportname + ".pdf");

                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(uri, "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent intent = Intent.createChooser(pdfIntent, "Open File");
                ((Activity) context).startActivityForResult(intent, 1);

                runOnUiThread(() -> {
                    progresspdf.dismiss();
                });
            });
            myThread.start();
        } catch (Exception ex) {
            Log.d("PDF Error:", ex.getLocalizedMessage());
        }
    }

    /**
     * Writes one forrptSpecialBenefit845 row per year. The risk cover uses the basic premium net
     * of rider premium. An error shows a toast and skips the remaining years.
     */
    private void prcSpecialBenfit845_1(int forCalc, int iQuotID,
                                       int iAge, Date commDate, int iPlanid, int iTerm, int iPremTerm,
                                       String PayMode, long iSA, long iDABSA, long iADDBSA,
                                       long iBasicPrem, int iMatuAge, long iTermRiderSA,
                                       boolean isWOP, boolean isWOPTPDB, boolean isTPDB, double iTaxRate,
                                       boolean isLoan, long iLoanAmt, int isReq, int iLAAge,
                                       int iPensionOpt, String PensionMode,
                                       double iLoyalityBoni, double curAnnuity,
                                       int isLoyalityBoniOpt, long UtsavAmt, String CRName,
                                       String CRDOB, boolean isSpReport) {
        try {
            long RiderTotalPrem;
            String SQLExe;
            SQLExe = "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=1 And QuotID=" + iQuotID;
            RiderTotalPrem = clsFunctions.GETSINGLEDbl(db, SQLExe);

            // Rows cover years 2 to iPremTerm - 1 only, so nothing is written when iPremTerm is 2
            // or less.
            for (int iAnnual = 2; iAnnual <= iPremTerm - 1; iAnnual++) {
                long increaementalAmtVal;
                // The multiplication runs in long before the integer division, which truncates.
                // For example, iSA 500000 and iPremTerm 10 give 100000 in year 2 and 200000 in
                // year 4.
                increaementalAmtVal = ((long) iAnnual * iSA / iPremTerm);

                double RiskCoverVal = clsFunctions.fnRiskCover1(dbMaster, isReq, iAnnual, iAge, commDate, iPlanid, iTerm, iPremTerm, PayMode,
                        increaementalAmtVal, iDABSA, 0L, iMatuAge, 0L, isWOP, isWOPTPDB, isTPDB,
                        iLAAge, 0.0, iBasicPrem - RiderTotalPrem, 0.0, UtsavAmt, CRName, "");

                ContentValues contentValues = new ContentValues();
                contentValues.put("Age", iAge + iAnnual);
                contentValues.put("AnnualPremium", iAnnual);
                contentValues.put("NettPremium", increaementalAmtVal);
                contentValues.put("NormalRiskCover", RiskCoverVal);
                // NettPremium has already been stored unchanged, so zeroing here only affects
                // Returns. Amounts below 200000 earn no return.
                if (increaementalAmtVal < 200000) {
                    increaementalAmtVal = 0;
                }
                // This is integer arithmetic, truncated before the cast, so Math.round has nothing
                // to round. For example, 250001 * 8 / 100 gives 20000, and 200000 gives 16000.
                contentValues.put("Returns", Math.round((double) (increaementalAmtVal * 8 / 100)));
                db.insert("forrptSpecialBenefit845", null, contentValues);
            }
        } catch (Exception e) {
            runOnUiThread(() -> Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show());
        }
    }

}
