package GlobalFunctions;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Premium, rider, benefit, annuity, tax and commission figures of the LIC plans. Rates come from
 * the master tables of mrtabledb.sqlite (src/main/sql/table_masterdb.sql) on the connection the
 * caller passes; amounts are per year unless a mode letter (Y, H, Q, M, S, P) says otherwise.
 */
public class GeneralClass {
    /** Survival benefit option of plans 834/934 ("1" none to "4" largest). */
    public static String SurvivalOption = "1";
    /** OTP read from the incoming SMS by SMSReceiver. */
    public static String OTPReceive = "";
    /** OTP the entered and received codes must match. Nothing in the app sends one, so it holds a code nobody received. */
    public static String OTPSent = String.valueOf(100000 + new SecureRandom().nextInt(900000));

    /**
     * Indexed by planSAType, clamped to 0..3.
     */
    private static final String[] SA_TYPES_855 = {"Option I- Non-Smoker", "Option I- Smoker", "Option II- Non-Smoker", "Option II- Smoker"};
    // GST plan lists of X_PlanDetails.GetGSTRate: full rate (term/health) and one tenth (annuity); others a quarter, renewals an eighth.
    private static final int[] TAX_FULL = {822, 823, 855, 955, 904, 905, 859, 906};
    private static final int[] TAX_TENTH = {189, 850, 858, 857};
    private static final double DAB_RATE = 1.0; // accident benefit, per 1000 SA a year

    public double fnCalcPremium(SQLiteDatabase dbMaster, int plan, int term, int ppt, int age, int proposerAge, int extra,
                                long sa, long accSA, long addbSA, double bonusRate, int fab, String mode, long trSA, boolean pwb,
                                boolean b1, boolean b2, long cirSA, boolean b3, int cirOpt, boolean ageExtra, int planSAType,
                                int gender) {
        double basic;
        if (fnPremiumLed(dbMaster, plan)) {
            basic = sa;
        } else {
            // 905 gets its SA type in the CIR option slot from the premium screens, in PlanSAType elsewhere.
            String saType = plan == 855 || plan == 955 ? SA_TYPES_855[Math.max(0, Math.min(3, planSAType))]
                    : plan == 905 ? "" + (planSAType != 0 ? planSAType : cirOpt) : "";
            // Rows whose SAType or Rate2 is NULL match any saType and gender. Gender 1 is Female;
            // anything else is Male.
            double rate = fnValue(dbMaster, "Select Rate From PremiumRates Where Plans_Primekey=? And Term=? And PPT=? And Age=?"
                            + " And (SAType Is Null Or SAType=?) And (Rate2 Is Null Or Rate2=?)",
                    plan, term, ppt, age, saType, gender == 1 ? "Female" : "Male");
            // With no rate row the whole quote, riders included, is 0.
            if (rate <= 0) return 0;
            if (ageExtra) rate += 2; // non-standard age proof: 2 per 1000 SA
            // The SARebate value is in % of the rate and comes after the age extra, so it lowers
            // that too: rate 50 with rebate 2 becomes 49.
            rate -= rate * fnValue(dbMaster, "Select SARebate From SARebate Where Plans_Primekey=? And SAFrom<=?"
                    + " And (SATo>=? Or SATo Is Null) And PPTFrom<=? And PPTTo>=? And YearFrom<=? And YearTo>=?",
                    plan, sa, sa, ppt, ppt, age, age) / 100;
            // The rate is per 1000 SA, so 49 on 500000 gives 24500 a year.
            basic = rate * sa / 1000;
        }
        double riders = (accSA > 0 ? fnGetDAB(plan, sa, accSA, term, ppt, age) : 0)
                + (addbSA > 0 ? fnGetADDB(dbMaster, plan, sa, addbSA, term, ppt, age) : 0)
                + (trSA > 0 ? fnRiderYearly(dbMaster, 2, age, term, ppt, trSA, 1000, basic) : 0)
                + (cirSA > 0 ? fnRiderYearly(dbMaster, 4, age, term, ppt, cirSA, 1000, 0) : 0)
                + (pwb ? fnGetPWB(dbMaster, plan, proposerAge, ppt, basic) : 0);
        // The mode rebate is taken on basic and riders together, then the total is split into
        // instalments.
        return fnModal(dbMaster, plan, mode, basic + riders);
    }

    /** Whether the plan is paid in the mode (PlanMaster.Modes holds the mode letters). */
    public boolean fnisModeApplic(SQLiteDatabase dbMaster, String plan, String mode) {
        String modes = fnText(dbMaster, "Select Modes From PlanMaster Where PlanNo=?", plan);
        // A plan missing from PlanMaster is never applicable.
        return modes != null && modes.contains(fnModeLetter(mode));
    }

    /** Signed change to a yearly amount for the mode: the rebate comes back negative. */
    public double fnGetModeRebate(SQLiteDatabase dbMaster, int plan, String mode, double amount) {
        // The plan's own row wins over the Plans_Primekey 0 row, and no row means no change. A
        // rebate of 2 on 10000 gives -200.
        return -amount * fnValue(dbMaster, "Select Rebate From ModeRebate Where Mode=? And Plans_Primekey In (?,0)"
                + " Order By Plans_Primekey Desc Limit 1", fnModeLetter(mode), plan) / 100;
    }

    public double fnGetDAB(int plan, long sa, long dabSA, int term, int ppt, int age) {
        return dabSA * DAB_RATE / 1000;
    }

    public double fnGetADDB(SQLiteDatabase dbMaster, int plan, long sa, long addbSA, int term, int ppt, int age) {
        return fnRiderYearly(dbMaster, 1, age, term, ppt, addbSA, 1000, 0);
    }

    /** Term rider premium for the mode; at most 30% of the yearly basic premium when one is given. */
    public double fnTermRider(SQLiteDatabase dbMaster, int age, int plan, int term, int ppt, long riderSA, double basicPremium, String mode) {
        return fnModal(dbMaster, plan, mode, fnRiderYearly(dbMaster, 2, age, term, ppt, riderSA, 1000, basicPremium));
    }

    public double fnCIRider(SQLiteDatabase dbMaster, int age, int plan, int term, int ppt, long sa, double per, String mode, int cirOpt) {
        return fnModal(dbMaster, plan, mode, fnRiderYearly(dbMaster, 4, age, term, ppt, sa, per, 0));
    }

    /** Premium waiver rider: a rate by proposer age and PPT, in % of the yearly basic premium. */
    public double fnGetPWB(SQLiteDatabase dbMaster, int plan, int proposerAge, int ppt, double basicPremium) {
        // The rate bands are matched on the PPT, not the term. A rate of 5 on a basic premium of
        // 20000 gives 1000.
        return basicPremium * fnValue(dbMaster, "Select Rate From RiderRates Where RiderID=3 And AgeFrom<=? And AgeTo>=?"
                + " And TermFrom<=? And TermTo>=?", proposerAge, proposerAge, ppt, ppt) / 100;
    }

    /** Total paid at maturity: SA left after survival benefits, bonus, FAB, GA, returned premiums and loyalty. */
    public Double fnReturnsLIC(SQLiteDatabase dbMaster, double bonusRate, int term, int age, int plan, int year, int ppt, String mode,
                               long sa, long accSA, int childAge, long trSA, boolean pwb, boolean fci, boolean cdb,
                               double yearlyPremium, int fab, long ciSA, String unitParams, int loyaltyRate, double premium2) {
        double total = fnSAReturns(term, year, plan, sa, age, childAge)
                + fnFixedBonus(plan, term, ppt, mode, sa, yearlyPremium, 0, 0, bonusRate, age, year, 0)
                + fnFAB1(plan, sa, term, ppt, age, year, yearlyPremium, fab, mode)
                + fnGA(dbMaster, plan == 866 || plan == 869 ? 0 : age, plan, sa, year, term, ppt)
                + fnPremiumReturnsMaturity(yearlyPremium, premium2, plan, term, sa, ppt, mode, accSA);
        return total + fnLAAmount(age, plan, term, ppt, mode, sa, yearlyPremium, year, 0, loyaltyRate, total);
    }

    /** Sum assured paid at maturity (the part not paid earlier as survival benefit). */
    public double fnSAReturns(int term, int year, int plan, long sa, int age, int childAge) {
        // These plans pay no SA at maturity in any year.
        switch (plan) {
            case 189: case 850: case 855: case 857: case 858: case 859: case 865: case 867: case 870:
            case 904: case 905: case 906: case 955:
                return 0;
        }
        // With a 60% survival share, SA 100000 leaves 40000 at maturity.
        return year < term ? 0 : sa * (100 - fnSBPercent(plan, term)) / 100.0;
    }

    /** Survival benefits paid before maturity. */
    public double fnMoneyBack(int term, int year, int ppt, int plan, long sa, int age, int childAge) {
        int y = Math.min(year, term);
        // Plans 845/945 pay 8% of SA for each year past the PPT: SA 100000, PPT 10, year 15 gives
        // 40000. Other plans pay their whole share only from the term year on.
        if (plan == 845 || plan == 945) return sa * 0.08 * Math.max(0, y - ppt); // 8% of SA a year after the PPT
        return y < term ? 0 : sa * fnSBPercent(plan, term) / 100.0;
    }

    /** Simple reversionary bonus vested after {@code year} years. */
    public double fnFixedBonus(int plan, int term, int ppt, String mode, long sa, double premium, double extra, double d1,
                               double bonusRate, int age, int year, double d2) {
        // bonusRate is per 1000 SA a year, with years capped at the term: 45 on 100000 for 10
        // years gives 45000.
        return sa * bonusRate / 1000 * Math.max(0, Math.min(year, term));
    }

    public double fnFAB1(int plan, long sa, int term, int ppt, int age, int year, double premium, int fab, String mode) {
        return year < term ? 0 : sa * (double) fab / 1000;
    }

    /** Guaranteed additions accrued after {@code year} years; for 866/869 the first int is the death option. */
    public double fnGA(SQLiteDatabase dbMaster, int ageOrOption, int plan, long sa, int year, int term, int ppt) {
        // The first int is matched against SAType. The rate is per 1000 SA a year, with years
        // capped at the term.
        return sa * fnValue(dbMaster, "Select Rate From GARates Where Plans_Primekey=? And (SAType Is Null Or SAType=?)"
                + " And TermFrom<=? And TermTo>=?", plan, ageOrOption, term, term) / 1000 * Math.max(0, Math.min(year, term));
    }

    /** Premiums given back at maturity by the return-of-premium term plan 870. */
    public double fnPremiumReturnsMaturity(double yearlyPremium, double premium2, int plan, int term, long sa, int ppt,
                                           String mode, long accSA) {
        // A PPT below 1 counts as one year of premium.
        return plan == 870 ? (yearlyPremium + premium2) * Math.max(ppt, 1) : 0;
    }

    /** Loyalty addition at maturity, {@code laRate} per 1000 SA. */
    public double fnLAAmount(int age, int plan, int term, int ppt, String mode, long sa, double premium, int year, int i1,
                             double laRate, double maturity) {
        return year < term ? 0 : sa * laRate / 1000;
    }

    public long fnPlan865MSA(SQLiteDatabase dbMaster, int plan, int term, int ppt, int age, long annualPremium, String option, String mode) {
        // MSARate is a multiple of the premium, while the GIB and GTB rates below are in %.
        return Math.round(annualPremium * fnPlan865(dbMaster, plan, ppt, option, "MSARate"));
    }

    /** Plan 865 yearly income (paid over the PPT, or the term for a single premium). */
    public long fnPlan865GIB(SQLiteDatabase dbMaster, int plan, int term, int ppt, int age, long annualPremium, String option, String mode) {
        // A premium of 100000 at GIBRate 10 gives 10000.
        return Math.round(annualPremium * fnPlan865(dbMaster, plan, ppt, option, "GIBRate") / 100);
    }

    /** Plan 865 terminal benefit. */
    public long fnPlan865GTB(SQLiteDatabase dbMaster, int plan, int term, int ppt, int age, long annualPremium, String option, String mode) {
        return Math.round(annualPremium * fnPlan865(dbMaster, plan, ppt, option, "GTBRate") / 100);
    }

    /** Annuity instalment for the mode from a purchase price. */
    public double fnAnnuityAmountMode(SQLiteDatabase dbMaster, int plan, int age, int deferment, String mode, long price,
                                      int option, int deferredPeriod, int jointAge) {
        // The rate is taken for Y so that fnModal applies the mode rebate only once.
        double rate = fnNCOAnnuityRate(dbMaster, plan, age, Math.max(deferment, deferredPeriod), "Y", option, jointAge);
        return fnModal(dbMaster, plan, mode, price * rate / 1000);
    }

    /** Annuity a year per 1000 purchase price for the option and mode: the younger life's age, 7% more per year of deferment. */
    public double fnNCOAnnuityRate(SQLiteDatabase dbMaster, int plan, int age, int deferment, String mode, int option, int jointAge) {
        int a = jointAge > 0 ? Math.min(age, jointAge) : age;
        // A deferment of 3 multiplies the rate by 1.21; no row gives 0.
        double rate = fnValue(dbMaster, "Select Rate From AnnuityRates Where AnnuityOption=? And Age=?", option, a)
                * (1 + 0.07 * Math.max(deferment, 0));
        return rate + fnGetModeRebate(dbMaster, plan, mode, rate);
    }

    /** Purchase price that buys a yearly annuity of {@code annuity}. */
    public double fnNCOAnnuity(SQLiteDatabase dbMaster, int plan, int age, int deferment, int jointAge, String mode, int option,
                               double annuity, int deferredPeriod) {
        double rate = fnNCOAnnuityRate(dbMaster, plan, age, Math.max(deferment, deferredPeriod), mode, option, jointAge);
        // An annuity of 12000 at rate 80 needs 150000. A rate of 0 gives 0 rather than a division.
        return rate > 0 ? annuity * 1000 / rate : 0;
    }

    /** Commission as a fraction of the premium for the policy year; {@code bonus} gives the bonus commission on the first-year one. */
    public double fnGetCommRate(SQLiteDatabase db, int plan, int term, int ppt, String mode, int policyYear, boolean bonus) {
        // A year of 0 or less counts as the first year.
        int y = Math.max(policyYear, 1);
        // Terms are matched on the PPT, and bonus rows use mode "B". A rate of 25 comes back as
        // 0.25.
        return fnValue(db, "Select Rate From CommissionRates Where Plans_Primekey=? And frmterm<=? And toterm>=? And mode=?"
                        + " And frmpolicyyear<=? And topolicyyear>=?", plan, ppt, ppt, bonus ? "B" : fnModeLetter(mode), y, y) / 100;
    }

    public String fnMedicalTest(SQLiteDatabase dbMaster, int plan, int age, long sa, double premium) {
        // Plan type A needs no medical, whatever the SA.
        if ("A".equals(fnText(dbMaster, "Select PlanType From PlanMaster Where PlanNo=?", plan))) return "Nil";
        return fnMedicalTest4Combinations(dbMaster, age, sa);
    }

    /** Medical requirement for the total sum assured of all plans quoted. */
    public String fnMedicalTest4Combinations(SQLiteDatabase dbMaster, int age, long totalSA) {
        String s = fnText(dbMaster, "Select Requirement From MedicalRules Where AgeFrom<=? And AgeTo>=? And SAFrom<=?"
                + " And (SATo>=? Or SATo Is Null)", age, age, totalSA, totalSA);
        // No matching rule means "Nil".
        return s == null ? "Nil" : s;
    }

    /** Approximate instalment when the maturity is taken in {@code years} instalments (the quote screens' MII rule). */
    public long fnMaturityIns(long maturity, int years, String mode) {
        String m = fnModeLetter(mode);
        // A half-yearly mode doubles the result, and the factor is per 1000 of maturity.
        return Math.round(maturity * new CommonFunctions().fnMIIFactors(years, m) * (m.equals("H") ? 2 : 1) / 1000);
    }

    public double prcSTaxPercentage(String plan, int year) {
        // The rate in force on today's date.
        return fnTaxRate(plan, year, new Date(), false);
    }

    /** Tax on late fee and revival interest: the full rate. */
    public double prcSTaxPercentageRevival(String plan, int year) {
        return fnTaxRate(plan, year, new Date(), true);
    }

    /** Service tax (to June 2017) or GST rate in % on {@code on}: base rate 12.36, 14 from 1-6-2015, 15 from 1-6-2016, 18 from 1-7-2017. */
    static double fnTaxRate(String plan, int year, Date on, boolean revival) {
        // Fixed-width "yyyyMMdd" text sorts in date order, so plain string comparison finds the
        // rate band.
        String d = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(on);
        double base = d.compareTo("20170701") >= 0 ? 18 : d.compareTo("20160601") >= 0 ? 15 : d.compareTo("20150601") >= 0 ? 14 : 12.36;
        if (revival) return base;
        int p = fnPlanNo(plan);
        if (fnIn(TAX_FULL, p)) return base;
        if (fnIn(TAX_TENTH, p)) return base / 10;
        if (p == 867) return 0;
        // At a base of 18 this gives 4.5 in year one and 2.25 after. The tenth list gives 1.8 and
        // plan 867 none.
        return year == 1 ? base / 4 : base / 8;
    }

    public void fnSetSBOption(String option) {
        // The option is static, so setting it here changes every instance and all later 834/934
        // survival figures.
        SurvivalOption = option;
    }

    public String fnGetSBOption() {
        return SurvivalOption;
    }

    public boolean checkNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager counts as offline.
        return info != null && info.isConnected();
    }

    // Survival benefits in % of SA before maturity, as the quotation screens list them.
    private static double fnSBPercent(int plan, int term) {
        // Plans above 900 follow the rule of the plan 100 lower, so 934 follows 834.
        switch (plan > 900 ? plan - 100 : plan) {
            case 820: case 821: case 832: return 60;
            // Term 15 gives 60%.
            case 816: return term * 5 - 15;
            case 863: return term == 40 ? 80 : term == 30 ? 45 : term == 20 ? 20 : 0;
            case 841: return term == 16 ? 45 : term == 20 || term == 24 ? 60 : 0;
            // Term 14 gives 60% and term 20 gives 90%.
            case 847: case 848: return term >= 14 && term <= 20 ? 60 + (term - 14) * 5 : 0;
            case 834:
                String o = SurvivalOption == null ? "" : SurvivalOption;
                // Checked from "1" upward, so a value holding "1" gives 0 whatever else it holds.
                return o.contains("1") ? 0 : o.contains("2") ? 25 : o.contains("3") ? 50 : o.contains("4") ? 75 : 0;
            default: return 0;
        }
    }

    // Rider premium a year: per 1000 of rider SA (per `per`), spread over the PPT for the cover term.
    private double fnRiderYearly(SQLiteDatabase db, int rider, int age, int term, int ppt, long riderSA, double per, double basic) {
        // The term is held to 5..40 for both the rate lookup and the spreading.
        int t = Math.max(5, Math.min(term, 40));
        double rate = fnValue(db, "Select Rate From RiderRates Where RiderID=? And AgeFrom<=? And AgeTo>=? And TermFrom<=? And TermTo>=?",
                rider, age, age, t, t);
        // riderSA 100000 at rate 2, t 20, PPT 10: 100 × 2 × 20 / 10 = 400 a year.
        double prem = riderSA / per * rate * t / Math.max(1, Math.min(ppt, t));
        // A basic premium of 0 means the 30% cap does not apply.
        return basic > 0 ? Math.min(prem, basic * 0.3) : prem;
    }

    private double fnModal(SQLiteDatabase db, int plan, String mode, double yearly) {
        String m = fnModeLetter(mode);
        // S divides by 12 like M, while P and Y divide by 1. 12000 a year paid monthly with no
        // rebate gives 1000.
        return (yearly + fnGetModeRebate(db, plan, m, yearly)) / (m.equals("H") ? 2 : m.equals("Q") ? 4 : m.equals("M") || m.equals("S") ? 12 : 1);
    }

    private double fnPlan865(SQLiteDatabase db, int plan, int ppt, String option, String column) {
        // The column name is joined into the SQL, and only the three constant names are passed
        // here. Other plans or a null option give 0.
        return plan != 865 || option == null ? 0 : fnValue(db, "Select " + column + " From Plan865Rates Where Opt=? And PPT=?", option, ppt);
    }

    private boolean fnPremiumLed(SQLiteDatabase db, int plan) {
        String type = fnText(db, "Select PlanType From PlanMaster Where PlanNo=?", plan);
        return "A".equals(type) || "U".equals(type) || "I".equals(type);
    }

    // Mode text or letter to Y, H, Q, M, S or P ("Single" is P, ECS monthly is M).
    private static String fnModeLetter(String mode) {
        // "Yly" gives Y, "Single" P and "ECS/SSS" M; other text keeps its first letter,
        // upper-cased.
        String m = mode == null ? "" : mode.trim().toUpperCase(Locale.ENGLISH);
        if (m.length() == 0) return "Y";
        if (m.startsWith("SI")) return "P";
        return m.startsWith("E") ? "M" : m.substring(0, 1);
    }

    private static int fnPlanNo(String plan) {
        String s = plan == null ? "" : plan.trim();
        // At most nine digits are read, so parseInt cannot overflow. A plan with no leading digit
        // gives -1, which is in no list.
        int i = 0;
        while (i < s.length() && i < 9 && Character.isDigit(s.charAt(i))) i++;
        return i == 0 ? -1 : Integer.parseInt(s.substring(0, i));
    }

    private static boolean fnIn(int[] list, int value) {
        for (int i : list) if (i == value) return true;
        return false;
    }

    private static String[] fnArgs(Object[] args) {
        String[] a = new String[args.length];
        // rawQuery binds only strings, so numbers go in as their decimal text and null as "null".
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        return a;
    }

    private static String fnText(SQLiteDatabase db, String sql, Object... args) {
        Cursor c = db.rawQuery(sql, fnArgs(args));
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private static double fnValue(SQLiteDatabase db, String sql, Object... args) {
        Cursor c = db.rawQuery(sql, fnArgs(args));
        try {
            // No row and NULL both give 0, which the callers read as "no rate".
            return c.moveToFirst() && !c.isNull(0) ? c.getDouble(0) : 0;
        } finally {
            c.close();
        }
    }
}
