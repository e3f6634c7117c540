package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity that fills the report tables forrptSpecialBenefit, forrptSpecialBenefit845 and
 * forrptMSettlment from premium and cash-flow data. The shown methods only insert rows and never
 * delete earlier ones.
 */
public class PremiumCalcPremiumResult extends Activity {
    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();
    private SQLiteDatabase dbMaster, db;
    String QuoNo = "1";
    /**
     * Set this before calling prcMaturityInInstallments. It is read outside that method's try, so
     * a null throws to the caller instead of showing a toast.
     */
    String MinstallmentMode;

    /**
     * The policy year in which prcPaidupBenfit switches to paid-up values. At 0 every row is
     * paid-up, and above the policy term no row is.
     */
    int iPaidUpYear = 0;

    /**
     * Writes one forrptSpecialBenefit row for each policy year from 0 to the term inclusive, so a
     * 12-year term gives 13 rows. Years 0–3 carry premium and cover, year 4 pays total income,
     * later years pay 10% of sum assured, and the final year settles maturity. If a year throws,
     * the rows already inserted stay and only a toast reports the error.
     */
    private void prcSpecialBenfit(int piQuoNo, int piQuodetailNo, int piAgeAtEntry, Date pdtPolicyIssueDt, int piPlanNo,
            int piPolicyTerm, int piPremiumTerm, String psModeofPayment, long piSumAssured, long plnEDI, long plnBonusValue,
            long plnBasePremium, int piBenefitTerm, long plnTotalIncome, boolean pblnGA, boolean pblnLoyalty,
            boolean pblnTerminalBonus, double piPermTotDisblmntPer, boolean pblnPayFrequency, long piOldNormalRiskCover,
            int piRoppasiaFlag, int piRCDAFlag, int piBasicTerminalBonus, String psPWB, double pdbPMB1, double pdbPMB2,
            int piPolicyBondMode, long plnAnnuityPremium, String pstrCompanyR, String psUlipFlag, boolean pblnloadWithPremium) {
        long lnRiderPremum;
        int liYear = 0;
        Date ldtStartDate, ldtendDate;
        double ldbAnnualPremium = 0, ldbNormalRiskCover = 0,ldbAnnualRiderPremium=0;
        ContentValues values;
        double ldbReturns=0;
        double ldbSurrenderValue=0, ldbLoanAvailable = 0;
        int liCtr=0;
        try {
            lnRiderPremum = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=" +
                    QuoNo + " And QuotID=" + piQuodetailNo);
            ldbAnnualPremium = clsFunctions.fnAnnualPremium(plnBasePremium, psModeofPayment);
            ldbAnnualRiderPremium = clsFunctions.fnAnnualPremium(lnRiderPremum, psModeofPayment);


            for(liYear = 0;liYear <= piPolicyTerm; liYear++)
            {
                ldtStartDate=clsFunctions.addYear(pdtPolicyIssueDt,liYear);
                // Risk cover gets the base premium less the rider premium, while the premium
                // columns below use base plus rider.
                ldbNormalRiskCover= clsFunctions.fnRiskCover1(dbMaster, piRoppasiaFlag, liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm,
                        piPremiumTerm, psModeofPayment, piSumAssured, plnEDI, plnBonusValue, piBenefitTerm, plnTotalIncome,
                        pblnGA, pblnLoyalty, pblnTerminalBonus, piRCDAFlag,0.0, plnBasePremium-lnRiderPremum,0.0 ,
                        plnAnnuityPremium, pstrCompanyR,"");

                clsFunctions.fnFixedBonus(piPlanNo, piPolicyTerm, piPremiumTerm, psModeofPayment, piSumAssured, plnBasePremium, 0.0, 0.0, piRoppasiaFlag, piAgeAtEntry, liYear, piPolicyBondMode);
                clsFunctions.fnGA(dbMaster, piAgeAtEntry, piPlanNo, piSumAssured,  liYear, piPolicyTerm, piPremiumTerm);

                //start SV
                ldtendDate=clsFunctions.addYear(pdtPolicyIssueDt, liYear+1);

                ldbSurrenderValue= clsFunctions.fnSV(dbMaster,  piAgeAtEntry, piPlanNo, piPolicyTerm, piPremiumTerm, psModeofPayment, piSumAssured, plnEDI, plnBonusValue, pdtPolicyIssueDt,  ldtendDate, ldtStartDate, ldbAnnualPremium-ldbAnnualRiderPremium, ldbAnnualPremium, 0.0, piRoppasiaFlag, plnAnnuityPremium, "I", pstrCompanyR, piRCDAFlag);

                // When pblnPayFrequency is false this stays 0 for every year.
                if (pblnPayFrequency)
                {
                    ldbLoanAvailable=clsFunctions.fnLoanValue(dbMaster,piPlanNo,piPolicyTerm,piPremiumTerm,ldbSurrenderValue, "I",piAgeAtEntry,pdtPolicyIssueDt,ldtStartDate, plnBasePremium, psModeofPayment, piSumAssured);
                }

                values = new ContentValues();

                values.put("QuoNo",piQuoNo);
                values.put("PlanNo",piPlanNo);
                values.put("PayDate",clsFunctions.fnDatetoString(clsFunctions.addYear(pdtPolicyIssueDt, liYear)));
                values.put("Age",piAgeAtEntry+liYear);

                if (liYear < 4) {
                    values.put("NormalRiskCover",ldbNormalRiskCover);
                    values.put("AccidentalRiskCover",clsFunctions.fnARiskCover(liYear,piAgeAtEntry,piPlanNo,piPolicyTerm,
                            piPremiumTerm,psModeofPayment,(long) ldbNormalRiskCover,plnEDI, plnBonusValue,piSumAssured, plnBasePremium));

                    long lnPremiumwithSerTax=clsFunctions.fnPremiumwithSerTax(dbMaster,piPlanNo,pdtPolicyIssueDt,plnBasePremium+lnRiderPremum,psModeofPayment,liYear);
                    values.put("AnnualPremium",lnPremiumwithSerTax);

                    long lnTaxedPremium=clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + piQuoNo + " And Age=" + (piAgeAtEntry+liYear));
                    // TaxSaved and NettPremium call fnTaxSaved with identical arguments. Change
                    // both together so NettPremium stays the taxed premium minus the saving shown.
                    values.put("TaxSaved",clsFunctions.fnTaxSaved(ldbAnnualPremium+ldbAnnualRiderPremium, psModeofPayment, piPermTotDisblmntPer, piSumAssured, lnTaxedPremium, 150000));
                    values.put("NettPremium", lnPremiumwithSerTax-clsFunctions.fnTaxSaved(ldbAnnualPremium+ldbAnnualRiderPremium, psModeofPayment, piPermTotDisblmntPer, piSumAssured, lnTaxedPremium, 150000));

                    // ldbReturns is only assigned in the branch for year 4 onward, and years run
                    // upward, so Returns is always 0 in these rows.
                    values.put("Returns",Math.round(ldbReturns));
                    values.put("NewLoanAvailable",0);
                    values.put("TotalLoanAvailable", Math.round(ldbLoanAvailable));
                    values.put("SurrenderValue", 0);
                }
                else {
                    clsFunctions.fnReturnsLIC1(dbMaster,piRoppasiaFlag,0L,liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm, piPremiumTerm,
                            psModeofPayment, piSumAssured, plnEDI, plnBonusValue, piRCDAFlag, plnTotalIncome, pblnGA,
                            pblnLoyalty, pblnTerminalBonus, plnBasePremium, piPolicyBondMode, plnAnnuityPremium, pstrCompanyR,
                            psUlipFlag, 0.0);
                    ldbReturns=clsFunctions.fnReturnsLIC1(dbMaster,piRoppasiaFlag,piOldNormalRiskCover,liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm, piPremiumTerm,
                            psModeofPayment, piSumAssured, plnEDI, plnBonusValue, piBenefitTerm, plnTotalIncome, pblnGA,
                            pblnLoyalty, pblnTerminalBonus, plnBasePremium, piPolicyBondMode, plnAnnuityPremium, pstrCompanyR,
                            psUlipFlag, 0.0);

                    // Example: a 12-year term has payouts in years 5–11, so liCtr ends at 7 and
                    // maturity adds 3 × 10%. With a sum assured of 1,000,000 that adds 300,000.
                    if (liYear==piPolicyTerm)
                    {
                        values.put("Returns", Math.round(ldbReturns + piSumAssured*0.1));
                        values.put("SurrenderValue", Math.round(ldbReturns + piSumAssured*0.1));
                        // the 10% payouts not yet made are added at maturity
                        if (liCtr > 9)
                            values.put("NewLoanAvailable",ldbReturns);
                        else
                            values.put("NewLoanAvailable",ldbReturns + piSumAssured*0.1*(10-liCtr));
                    }
                    else {
                        if (liYear==4)
                        {
                            values.put("Returns",plnTotalIncome);
                            values.put("SurrenderValue", plnTotalIncome + plnBonusValue);
                            values.put("NewLoanAvailable",0);
                        }
                        else {
                            values.put("Returns", Math.round(piSumAssured*0.1));
                            values.put("SurrenderValue", Math.round(piSumAssured*0.1));
                            if (liCtr < 10)
                                values.put("NewLoanAvailable",piSumAssured*0.1);
                            else
                                values.put("NewLoanAvailable",0);
                            // liCtr counts only the 10% payout years, not year 4 or the maturity
                            // year.
                            liCtr++;
                        }
                    }

                    values.put("NormalRiskCover", 0);
                    values.put("AccidentalRiskCover", 0);

                    values.put("AnnualPremium",0);
                    values.put("TaxSaved",0);
                    values.put("NettPremium", 0);

                    values.put("TotalLoanAvailable", 0);
                }

                db.insert("forrptSpecialBenefit", null, values);

            }


        }
        catch (Exception ex) {
            Toast.makeText(getBaseContext(),ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the same yearly rows for a policy made paid-up at iPaidUpYear. Years before it carry
     * premium and full cover, while later years carry no premium and use the paid-up value.
     */
    private void prcPaidupBenfit(int piQuoNo, int piQuodetailNo, int piAgeAtEntry, Date pdtPolicyIssueDt, int piPlanNo,
            int piPolicyTerm, int piPremiumTerm, String psModeofPayment, long plnBasicSA, long plnEDI, long plnBonusValue,
            long plnBasePremium, int piBenefitTerm, long plnTotalIncome, boolean pblnGA, boolean pblnLoyalty,
            boolean pblnTerminalBonus, double piPermTotDisblmntPer, boolean pblnPayFrequency, long piOldNormalRiskCover,
            int piRoppasiaFlag, int piRCDAFlag, int piBasicTerminalBonus, String psPWB, double pdbPMB1, double pdbPMB2,
            int piPolicyBondMode, long plnAnnuityPremium, String pstrCompanyR, String psUlipFlag, boolean pblnloadWithPremium) {
        long lnRiderPremum;
        int liYear = 0;
        Date startDt, ldtPreviousDate = null;
        double ldbAnnualPremium = 0, ldbNormalRiskCover = 0, ldbAccidentalRiskCover, ldbAnnualRiderPremium=0;
        ContentValues values;
        double ldbReturns=0;
        double ldbSurrenderValue=0, ldbLoanAvailable = 0;

        try {
            lnRiderPremum = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=" +
                    QuoNo + " And QuotID=" + piQuodetailNo);

            ldbAnnualPremium = clsFunctions.fnAnnualPremium(plnBasePremium, psModeofPayment);
            ldbAnnualRiderPremium = clsFunctions.fnAnnualPremium(lnRiderPremum, psModeofPayment);

            for(liYear = 0;liYear <= piPolicyTerm; liYear++)
            {
                startDt = clsFunctions.addYear(pdtPolicyIssueDt, liYear);

                // This must run before fnRiskCover1 so the paid-up year's own row uses the reduced
                // value. The parameters are overwritten, so every later year keeps it. Example:
                // sum assured 1,000,000 paid up in year 4 of a 16-year premium term gives 250,000.
                // Year 3 of 20 gives 150,000, which is below 200,000 and so becomes 0.
                if (liYear == iPaidUpYear) {
                    // from the paid-up year on, sum assured and bonus value both carry the paid-up value
                    plnBonusValue = Math.round(Double.valueOf(Math.round((iPaidUpYear / (double)piPremiumTerm) * plnBasicSA)).doubleValue());
                    if (plnBonusValue < 200000) {
                        plnBonusValue = 0; // paid-up values below 2 lakh are dropped
                    }
                    plnBasicSA = plnBonusValue;
                }
                ldbNormalRiskCover = clsFunctions.fnRiskCover1(dbMaster, piRoppasiaFlag, liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm, piPremiumTerm,
                        psModeofPayment, plnBasicSA, plnEDI, plnBonusValue, piBenefitTerm, plnTotalIncome, pblnGA, pblnLoyalty,
                        pblnTerminalBonus, piRCDAFlag, 0.0, plnBasePremium-lnRiderPremum,0.0, plnAnnuityPremium, pstrCompanyR,"");
                ldbAccidentalRiskCover = 0;
                // After paid-up, accidental cover is bonus value plus normal cover. It stays 0
                // when there is no normal cover.
                if (ldbNormalRiskCover != 0) ldbAccidentalRiskCover=plnBonusValue+ ldbNormalRiskCover;

                clsFunctions.fnFixedBonus(piPlanNo, piPolicyTerm, piPremiumTerm, psModeofPayment, plnBasicSA, plnBasePremium, 0.0, 0.0, piRoppasiaFlag, piAgeAtEntry, liYear, piPolicyBondMode);
                clsFunctions.fnGA(dbMaster, piAgeAtEntry, piPlanNo, plnBasicSA,  liYear, piPolicyTerm, piPremiumTerm);

                // ldtPreviousDate is null in year 0. Before the paid-up year it equals this year's
                // anniversary, set on the previous pass. From the paid-up year on it stays at the
                // paid-up anniversary, and if iPaidUpYear is 0 it stays null throughout.
                ldbSurrenderValue = clsFunctions.fnSV(dbMaster, piAgeAtEntry, piPlanNo, piPolicyTerm, piPremiumTerm, psModeofPayment, plnBasicSA, plnEDI, plnBonusValue, pdtPolicyIssueDt, ldtPreviousDate, startDt, ldbAnnualPremium-ldbAnnualRiderPremium, ldbAnnualPremium, 0.0, piRoppasiaFlag, plnAnnuityPremium, "I", pstrCompanyR, piRCDAFlag);

                if (pblnPayFrequency)
                    ldbLoanAvailable = clsFunctions.fnLoanValue(dbMaster, piPlanNo, piPolicyTerm, piPremiumTerm, ldbSurrenderValue, "I", piAgeAtEntry, pdtPolicyIssueDt, startDt, plnBasePremium, psModeofPayment, plnBasicSA);
                values = new ContentValues();
                values.put("QuoNo",piQuodetailNo);
                values.put("PlanNo",piPlanNo);
                values.put("PayDate",clsFunctions.fnDatetoString(clsFunctions.addYear(pdtPolicyIssueDt, liYear)));
                values.put("Age",piAgeAtEntry+liYear);

                if (liYear < iPaidUpYear) {
                    // This is set after fnSV, so only the next year's call sees it.
                    ldtPreviousDate = clsFunctions.addYear(pdtPolicyIssueDt, liYear + 1);

                    values.put("NormalRiskCover",ldbNormalRiskCover);
                    values.put("AccidentalRiskCover",clsFunctions.fnARiskCover(liYear,piAgeAtEntry,piPlanNo,piPolicyTerm,
                            piPremiumTerm,psModeofPayment,(long) ldbNormalRiskCover,plnEDI, plnBonusValue,plnBasicSA, plnBasePremium));

                    long lnPremiumwithSerTax=clsFunctions.fnPremiumwithSerTax(dbMaster,piPlanNo,pdtPolicyIssueDt,plnBasePremium+lnRiderPremum,psModeofPayment,liYear);
                    values.put("AnnualPremium",lnPremiumwithSerTax);

                    long lnTaxedPremium=clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + piQuoNo + " And Age=" + (piAgeAtEntry+liYear));
                    values.put("TaxSaved",clsFunctions.fnTaxSaved(ldbAnnualPremium+ldbAnnualRiderPremium, psModeofPayment, piPermTotDisblmntPer, plnBasicSA, lnTaxedPremium, 150000));
                    values.put("NettPremium", lnPremiumwithSerTax-clsFunctions.fnTaxSaved(ldbAnnualPremium+ldbAnnualRiderPremium, psModeofPayment, piPermTotDisblmntPer, plnBasicSA, lnTaxedPremium, 150000));

                    values.put("Returns",ldbReturns);
                    values.put("TotalLoanAvailable", Math.round(ldbLoanAvailable));

                    values.put("SurrenderValue",ldbSurrenderValue);
                }
                else {
                    clsFunctions.fnReturnsLIC1(dbMaster,piRoppasiaFlag,0L,liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm, piPremiumTerm,
                            psModeofPayment, plnBasicSA, plnEDI, plnBonusValue, piRCDAFlag, plnTotalIncome, pblnGA,
                            pblnLoyalty, pblnTerminalBonus,plnBasePremium, piPolicyBondMode, plnAnnuityPremium, pstrCompanyR,
                            psUlipFlag, 0.0);

                    ldbReturns=clsFunctions.fnReturnsLIC1(dbMaster,piRoppasiaFlag,piOldNormalRiskCover,liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm, piPremiumTerm,
                            psModeofPayment, plnBasicSA, plnEDI, plnBonusValue, piBenefitTerm, plnTotalIncome, pblnGA,
                            pblnLoyalty, pblnTerminalBonus,plnBasePremium, piPolicyBondMode, plnAnnuityPremium, pstrCompanyR,
                            psUlipFlag, 0.0);
                    values.put("NormalRiskCover",ldbNormalRiskCover);
                    values.put("AccidentalRiskCover",ldbAccidentalRiskCover);
                    values.put("Returns",ldbReturns);
                    values.put("SurrenderValue", ldbSurrenderValue);
                    // Example: a surrender value of 125,000 gives 100,000.
                    values.put("TotalLoanAvailable", Math.round(80*ldbSurrenderValue/100));

                    values.put("AnnualPremium",0);
                    values.put("TaxSaved",0);
                    values.put("NettPremium", 0);
                }

                db.insert("forrptSpecialBenefit", null, values);

            }


        }
        catch (Exception ex) {
            Toast.makeText(getBaseContext(),ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

/**
 * Writes rows only for years 2 to premium term − 1, so a premium term of 2 or less writes nothing.
 * The same bound keeps the division below from running with a zero term.
 */
private void prcSpecialBenfit845_1(int piQuoNo, int piQuodetailNo, int piAgeAtEntry, Date pdtPolicyIssueDt, int piPlanNo,
        int piPolicyTerm, int piPremiumTerm, String psModeofPayment, long plnBasicSA, long plnEDI, long plnBonusValue,
        long plnBasePremium, int piBenefitTerm, long plnTotalIncome, boolean pblnGA, boolean pblnLoyalty,
        boolean pblnTerminalBonus, double piPermTotDisblmntPer, boolean pblnPayFrequency, long piOldNormalRiskCover,
        int piRoppasiaFlag, int piRCDAFlag, int piBasicTerminalBonus, String psPWB, double pdbPMB1, double pdbPMB2,
        int piPolicyBondMode, long plnAnnuityPremium, String pstrCompanyR, String psUlipFlag, boolean pblnloadWithPremium)
{
    long lnRiderPremum;
    double riskCover;
    ContentValues values;
    int year;
    double returnAmount;
    long sumAssured;
    try
    {
        lnRiderPremum = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " And QuotID=" + piQuodetailNo);
        for (year = 2; year <= piPremiumTerm-1; ++year) {
            // Long arithmetic truncates. Example: sum assured 1,000,000, premium term 15, year 4
            // gives 4,000,000 / 15 = 266,666.
            sumAssured = year * plnBasicSA / piPremiumTerm;

            // Bonus value and total income are passed as 0 here.
            riskCover= clsFunctions.fnRiskCover1(dbMaster, piRoppasiaFlag, year, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm,
                    piPremiumTerm, psModeofPayment, sumAssured, plnEDI, 0, piBenefitTerm, 0,
                    pblnGA, pblnLoyalty, pblnTerminalBonus, piRCDAFlag,0.0, plnBasePremium-lnRiderPremum,0.0 ,
                    plnAnnuityPremium, pstrCompanyR, "");

            // This is also integer arithmetic: 266,666 × 8 / 100 = 21,333 before it is widened to
            // double, so the Math.round below changes nothing.
            returnAmount = sumAssured*8/100;

            values = new ContentValues();
            values.put("Age", piAgeAtEntry+year);
            values.put("AnnualPremium", year);
            values.put("NettPremium", sumAssured);
            values.put("NormalRiskCover", riskCover);
            values.put("Returns", Math.round(returnAmount));

            db.insert("forrptSpecialBenefit845", null, values);

        }
    }
    catch (Exception ex) {
        Toast.makeText(getBaseContext(),ex.getMessage(), Toast.LENGTH_LONG).show();
    }


}
    //----------------End Special Benefit----------------

    public Bitmap getBitmapFromAssets(String strName){
        // Returns null when the asset cannot be opened or decoded, so callers must check for it.
        AssetManager assetManager = getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);

            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Copies one quote's cash-flow rows into forrptMSettlment in age order. It replaces the
     * maturity-age amount with the first installment and appends the remaining installments. Both
     * inserts are positional, so the column order of forrptTempCashFlow and forrptMSettlment must
     * match these statements.
     */
    public void prcMaturityInInstallments(int piQuoNo, int piQuoDetailNo, Date pdtPolicyIssueDt, int piAgeAtEntry, int piPlanNo,
            int piPolicyDuration, int piPremiumterm, String psModeofPayment, long piSumAssured,
            long plnEDI, long plnBonusValue, long plnTotalIncome, long plnBasePremium, int piInstallmentYears)
    {

        String strMIIMode;

        if (MinstallmentMode.contains("Half"))
        {
            strMIIMode="H";
        }
        else
        {
            strMIIMode="Y";
        }
        double ifactor=clsFunctions.fnMIIFactors(piInstallmentYears,strMIIMode);

        try
        {

            // Example: base premium 50,000 with a factor of 30 gives 50,000 × 30 / 1000 = 1,500
            // per row in yearly mode. The same factor in half-yearly mode gives 3,000.
            if (strMIIMode.contains("Y"))
                ifactor=plnBasePremium*ifactor;
            else
                ifactor=plnBasePremium*ifactor*2;

            ifactor=ifactor/1000;


            String strSQL = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + piQuoNo + " AND QuoDetailNo=" + piQuoDetailNo;
            strSQL += " ORDER BY QuoNo, QuoDetailNo,Age";
            Cursor cursor = db.rawQuery(strSQL, null);

            int lscnt=cursor.getCount();
            int i=0;
            if (lscnt > 0) {
                while (cursor.moveToNext()) {
                    if (cursor.isFirst())
                    {
                        // The first key is the whole number of years between today and the first
                        // row's pay date. Each later row adds one.
                        i=(int)fnGetStartYear(cursor.getString(2));
                    }

                    double ldbAmount;
                    // Column 3 is compared with the maturity age. With a single installment year
                    // the cash-flow amount is kept.
                    int ilPremNo= Integer.parseInt(cursor.getString(3));

                    // the maturity year pays the first installment instead of the cash-flow amount
                    if (ilPremNo == (piAgeAtEntry+piPolicyDuration) && (piInstallmentYears>1))
                        ldbAmount=ifactor;
                    else
                        ldbAmount=Double.parseDouble(cursor.getString(9));

                    String strQuery = "Insert into forrptMSettlment Values(";
                    strQuery += i+","+piQuoNo+","+ piQuoDetailNo+",";
                    strQuery += "'"+ cursor.getString(2) +"',"+cursor.getString(3) +",";
                    strQuery += cursor.getString(4) +","+cursor.getString(5) +","+cursor.getString(6) +",";
                    strQuery += cursor.getString(7) +","+cursor.getString(8) +","+ Math.round(ldbAmount) +",";
                    strQuery += 0 +","+ 0 +", " + cursor.getString(11) +","+ cursor.getString(10) +",";
                    strQuery += cursor.getString(12) +")";
                    db.execSQL(strQuery);

                    i++;
                }
            }
            if (piInstallmentYears>1)
            {
                // If a row for the age after maturity was copied, its key is reused, so the
                // appended installments start from it. Otherwise numbering continues after the
                // last copied row.
                int ilPremNo= (int)clsFunctions.GETSINGLEDbl(db,"Select PrimeKey from forrptMSettlment Where QuoNo="+piQuoNo+" And QuoDetailNo="+piQuoDetailNo+" And Age="+ (piAgeAtEntry+piPolicyDuration + 1));
                if (ilPremNo!=0)
                    i=ilPremNo;
                int ilYear=1;
                // Example: entry age 30, duration 20 and 5 installments give the maturity row at
                // age 50 plus new rows at ages 51–54. These are dated 21 to 24 years after issue,
                // 5 payments in all.
                for (ilPremNo= piAgeAtEntry+piPolicyDuration + 1; ilPremNo<piAgeAtEntry+piPolicyDuration + piInstallmentYears; ilPremNo++)
                {
                    String strQuery = "Insert into forrptMSettlment Values(";
                    strQuery += i+","+piQuoNo+","+ piQuoDetailNo+",";
                    strQuery += "'"+ clsFunctions.fnDatetoString(clsFunctions.addYear(pdtPolicyIssueDt,piPolicyDuration + ilYear)) +"'," +ilPremNo+",";
                    strQuery += "0,"+"0,0,";
                    strQuery += "0,0," + Math.round(ifactor) +",0,0,0,0,0)";
                    db.execSQL(strQuery);
                    ilYear++;
                    i++;
                }
            }

        }
        catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Returns 0 if either date fails to parse.
     */
    private long fnGetStartYear(String pstrPay)
    {
        long lnYear=0;
        try
        {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH)+1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            String strToday="";
            if (((day+"").length() == 1))
                strToday=strToday+"0"+day;
            else
                strToday=strToday+day;

            if (((month+"").length() == 1))
                strToday=strToday+"-0"+month;
            else
                strToday=strToday+"-"+month;

            strToday=strToday+"-"+year;

            // Today is rebuilt as a dd-MM-yyyy string so both dates parse with the same format at
            // midnight.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date strDt1=dateFormat.parse(ds.ConvertToDate(pstrPay));
            // Example: a pay date 800 days ahead gives 2, one 300 days ahead gives 0, and one 400
            // days past gives −1. The integer division truncates toward zero before Math.round
            // sees the value.
            Date strDt2=dateFormat.parse(strToday);
            // whole years between today and the pay date, from whole days
            lnYear= Math.round((double)((int)(strDt1.getTime()/ (1000 * 60 * 60 * 24) - (int)(strDt2.getTime()/ (1000 * 60 * 60 * 24)))/365));
        }
        catch(Exception ex)
        {
        }

        return lnYear;
    }
}
