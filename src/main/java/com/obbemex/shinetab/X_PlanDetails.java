/*
 * Computes GST figures for plan premiums and a few plan-based values, with all results held in
 * shared static fields. GetGSTRate picks the rates for a plan number and must run before the rates
 * are read; both premium methods call it themselves. They then write Total_Prem and Toral_GST for
 * callers to read afterwards. The first-year rate applies while the instalment date is before the
 * start date plus 12 months (compared through X_NewCode), and the renewal rate applies after that.
 */
package com.obbemex.shinetab;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class X_PlanDetails {
    static public ArrayList<String[]> xPlansAll = new ArrayList<String[]>();
    /**
     * Shared results: the _WP values are multipliers (1 + rate), the _Only values are bare rates,
     * and Total_Prem and Toral_GST hold the last computed totals.
     */
    public static double GST_First_WP = 1.0, GST_Rest_WP = 1.0, FirstYear_Tax189 = 1.018, Total_Prem, Toral_GST, GST_First_Only, GST_Rest_Only;

    /**
     * Sets the four GST fields from the list that contains inPln; a plan in none of the lists gets
     * multipliers of 1 and rates of 0. Example: 868 gives 1.045 and 1.0225, with 0.045 and 0.0225.
     */
    public static void GetGSTRate(int inPln) {
        int[] PlnListWP = {868, 807, 808, 809, 812, 813, 814, 815, 816, 817, 818, 820, 821, 826, 827, 828, 830, 831, 832, 833, 834,
                835, 836, 837, 838, 841, 843, 844, 845, 846, 847, 848, 853, 860, 864, 914, 915, 916, 917, 920, 921, 932, 933
                , 934, 935, 936, 943, 944, 945, 947, 948, 861, 863};

        int[] PlnListAll = {822, 823, 855, 955, 904, 905, 859, 906};


        int[] PlnList189 = {189, 850, 858, 857};

        double xGstFor1st_WP = 1, xGstFor12_WP = 1, xGstFor1st = 0, xGstFor2 = 0;

        if (CheckPlan(PlnListWP, inPln)) {
            Log.d("XX", "XX1");
            xGstFor1st_WP = 1.045;
            xGstFor12_WP = 1.0225;

            xGstFor1st = 0.045;
            xGstFor2 = 0.0225;
        }

        // The checks are not exclusive, so a later matching list would override an earlier one.
        if (CheckPlan(PlnListAll, inPln)) {
            Log.d("XX", "XX2");

            xGstFor1st_WP = 1.18;
            xGstFor12_WP = 1.18;

            xGstFor1st = 0.18;
            xGstFor2 = 0.18;
        }

        if (CheckPlan(PlnList189, inPln)) {
            Log.d("XX", "XX3");

            xGstFor1st_WP = 1.018;
            xGstFor12_WP = 1.018;

            xGstFor1st = 0.018;
            xGstFor2 = 0.018;
        }


        GST_First_WP = xGstFor1st_WP;
        GST_Rest_WP = xGstFor12_WP;
        GST_First_Only = xGstFor1st;
        GST_Rest_Only = xGstFor2;
    }

    /**
     * Linear scan of the array; returns true on the first equal value.
     */
    public static boolean CheckPlan(int[] xRfA1, int fValue) {
        Log.d("Ddd", "" + fValue);
        for (int i : xRfA1)
            if (i == fValue) return true;
        return false;
    }


    /**
     * Computes GST for a single instalment of sumAssured / iPPT, at the first-year rate when
     * udStartDate is before sDate plus 12 months. Example: 100000 over 10 years for plan 868 in
     * the first year gives Total_Prem 10000 and Toral_GST 450.
     */
    public static void GetPremiumGSTAll(int inPlan, String sDate, String udStartDate, String mod, int iPPT, double sumAssured) {
        double xPrem = 0, xGST = 0, xMonthlyPrem = 0;
        Total_Prem = 0;
        Toral_GST = 0;
        GetGSTRate(inPlan);
        xMonthlyPrem = sumAssured / iPPT;
        int xRepeat = iPPT;
        int xAddMonth = 12;
        // The first letter of mod picks the months per instalment (H 6, Q 3, M 1, Y 12); an empty
        // mod throws.
        if (mod.substring(0, 1).equals("H")) xAddMonth = 6;
        if (mod.substring(0, 1).equals("Q")) xAddMonth = 3;
        if (mod.substring(0, 1).equals("M")) xAddMonth = 1;
        if (mod.substring(0, 1).equals("Y")) xAddMonth = 12;
        xRepeat = iPPT * xAddMonth;
        X_NewCode.xAddMonths(udStartDate, xRepeat);
        double xTG = xMonthlyPrem;
        double xGstRate = (X_NewCode.xStringToInt(udStartDate) < X_NewCode.xStringToInt(X_NewCode.xAddMonths(sDate, 12)) ? GST_First_Only : GST_Rest_Only);
        xGST += (xTG * xGstRate);
        xPrem += xTG;
        Total_Prem += xPrem;
        Toral_GST = xGST;
        Log.d("XXXX1 " + inPlan, String.valueOf(Total_Prem));
        Log.d("XXXX2 " + inPlan, String.valueOf(Toral_GST));
    }


    /**
     * Sums iPPT instalments of sumAssured / iPPT, moving the date forward by the mode interval
     * each time and choosing the rate per instalment. Example: 30000 over 3 yearly instalments for
     * plan 868, with only the first before the cutoff, gives Total_Prem 30000 and Toral_GST 450 +
     * 225 + 225 = 900.
     */
    public static void GetPremiumGST(int inPlan, String sDate, String udStartDate, String mod, int iPPT, double sumAssured) {
        double xPrem = 0, xGST = 0, xMonthlyPrem = 0;
        Total_Prem = 0;
        Toral_GST = 0;
        GetGSTRate(inPlan);
        xMonthlyPrem = sumAssured / iPPT;
        int xRepeat = iPPT;
        int xAddMonth = 12;
        if (mod.substring(0, 1).equals("H")) xAddMonth = 6;
        if (mod.substring(0, 1).equals("Q")) xAddMonth = 3;
        if (mod.substring(0, 1).equals("M")) xAddMonth = 1;
        if (mod.substring(0, 1).equals("Y")) xAddMonth = 12;
        xRepeat = iPPT * xAddMonth;
        X_NewCode.xAddMonths(udStartDate, xRepeat);
        String sGst12 = X_NewCode.xAddMonths(sDate, 12);
        double xTG = xMonthlyPrem;
        double xGstRate;
        // This runs after the division, so it only keeps the loop count at least 1.
        if (iPPT == 0) iPPT = 1;
        Log.d("XXXXc", String.valueOf(iPPT));
        for (int i = 0; i < iPPT; i++) {

            xGstRate = (X_NewCode.xStringToInt(udStartDate) < X_NewCode.xStringToInt(sGst12) ? GST_First_Only : GST_Rest_Only);
            xGST += (xTG * xGstRate);
            xPrem += xTG;
            udStartDate = X_NewCode.xAddMonths(udStartDate, xAddMonth);
            Log.d("XXXX0", udStartDate);
        }
        Total_Prem = xPrem;
        Toral_GST = xGST;
        Log.d("XXXX1 " + inPlan, String.valueOf(Total_Prem));
        Log.d("XXXX2 " + inPlan, String.valueOf(Toral_GST));
    }

    /**
     * Adds 18% GST, e.g. 100 gives 118.
     */
    public static double GetLateFeeGst(double LateFee) {
        double xGST = 0.18 + 1;
        double xLatefee = LateFee * xGST;
        return xLatefee;
    }

    public static Double AgentCommission(int xPlan, int xPPT, int xAge, int sTerm) {
        return null;
    }

    /**
     * Returns 40 for the listed plans and 0 otherwise; plans 861, 853 and 953 count only with term
     * 5. Non-numeric inputs throw NumberFormatException.
     */
    public static double BounsAmount(String xPLN, String xAge, String xTPT) {
        double iRval;
        iRval = 0;
        int sPLN = Integer.valueOf(xPLN);
        int sTerm = Integer.valueOf(xTPT);
        int xAgeTemp = Integer.valueOf(xAge);
        if ((sPLN == 861 && sTerm == 5) || (sPLN == 853 && sTerm == 5) || sPLN == 814 || sPLN == 815 ||
                sPLN == 820 || sPLN == 821 || sPLN == 822 || sPLN == 823 || sPLN == 827 ||
                sPLN == 830 || sPLN == 832 || sPLN == 833 || sPLN == 834 || sPLN == 836 ||
                sPLN == 838 || sPLN == 841 || sPLN == 843 || sPLN == 844 || sPLN == 845 ||
                sPLN == 847 || sPLN == 848 || (sPLN == 953 && sTerm == 5) ||
                sPLN == 914 || sPLN == 915 || sPLN == 920 || sPLN == 921 || sPLN == 922 ||
                sPLN == 923 || sPLN == 927 || sPLN == 930 || sPLN == 932 || sPLN == 933 ||
                sPLN == 934 || sPLN == 936 || sPLN == 938 || sPLN == 941 || sPLN == 943 ||
                sPLN == 944 || sPLN == 945 || sPLN == 947 || sPLN == 948) iRval = 40;

        return iRval;
    }

    /**
     * Returns a percentage from completed months between the two yyyy-MM-dd dates, or 0 if either
     * fails to parse.
     */
    public static int CR(int xAge, int xTerm, int xTemp, String xStartDate, String xCurDate, int xModeOfPremium) {
        @SuppressLint("SimpleDateFormat") DateFormat xSdf = new SimpleDateFormat("yyyy-MM-dd");
        Date xSD, xTD;
        long xCompletedDays, xTotalNumberOfMonth, xNumberOfCompletedMonth;
        try {
            xSD = xSdf.parse(xStartDate);
            xTD = xSdf.parse(xCurDate);
        } catch (Exception e) {
            return 0;
        }
        xCompletedDays = X_NewCode.daysdiff(xSD, xTD);
        xTotalNumberOfMonth = (xTerm * 12);
        // Months are estimated as days / 30.41, truncated, e.g. 400 days gives 13.
        xNumberOfCompletedMonth = ((int) (xCompletedDays / 30.41));
        // 100 / months uses long division: term 5 gives 60 months, 100 / 60 = 1, so 13 completed
        // months gives 14. A term of 9 or more gives 0, and term 0 throws ArithmeticException.
        int XCR = (int) ((xNumberOfCompletedMonth + 1) * (100 / xTotalNumberOfMonth));
        // Mode 2 divides the months by 6 first: term 5 gives 100 / 10 = 10, so 13 months gives
        // 140.
        if (xModeOfPremium == 2) XCR = (int) ((xNumberOfCompletedMonth + 1) * (100 / (xTotalNumberOfMonth / 6)));
        if (xModeOfPremium == 3) XCR = (int) ((xNumberOfCompletedMonth + 1) * (100 / (xTotalNumberOfMonth / 3)));
        if (xModeOfPremium == 1) XCR = (int) ((xNumberOfCompletedMonth + 1) * (100 / (xTotalNumberOfMonth)));
        return XCR;
    }
}
