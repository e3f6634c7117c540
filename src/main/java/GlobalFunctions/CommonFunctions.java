package GlobalFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: single-value queries, amount and date formatting, pay-mode codes, the client
 * and quotation state handed from one screen to the next (static), file export, small dialogs
 * and the year-by-year figures of the benefit illustrations (rates from mrtabledb.sqlite).
 */
public class CommonFunctions {
    public static String rptCategory = "", rptCoverpage = "";
    public static EditText txtMobile;
    public static int i4RateUs = 0, Num = 0;
    private static String sClientName = "", sClientAge = "0", sClientDOB = "", sQuoNo = "0",
            sProposerName = "", sProposerAge = "0", sChildName = "", sChildAge = "0", sChildDOB = "";
    private static final String[] MODE_TEXT = {"YLY", "HLY", "QLY", "MLY", "ECS", "Single", "NA"};

    public void fnSetClientName(String s) { sClientName = s; }
    public String fnGetClientName() { return sClientName; }
    public void fnSetClientAge(String s) { sClientAge = s; }
    public String fnGetClientAge() { return sClientAge; }
    public void fnSetClientDOB(String s) { sClientDOB = s; }
    public String fnGetClientDOB() { return sClientDOB; }
    public void fnSetQuoNo(String s) { sQuoNo = s; }
    public String fnGetQuoNo() { return sQuoNo; }
    public void fnSetProposerName(String s) { sProposerName = s; }
    public String fnGetProposerName() { return sProposerName; }
    public void fnSetProposerAge(String s) { sProposerAge = s; }
    public String fnGetProposerAge() { return sProposerAge; }
    public void fnSetChildName(String s) { sChildName = s; }
    public String fnGetChildName() { return sChildName; }
    public void fnSetChildAge(String s) { sChildAge = s; }
    public String fnGetChildAge() { return sChildAge; }
    public void fnSetChildDOB(String s) { sChildDOB = s; }
    public String fnGetChildDOB() { return sChildDOB; }

    /** Indian grouping: "1234567.5" gives "12,34,567.5"; up to 10 integer digits, as ClubStatusAdapter. */
    public String fnIntwithComma(String rs) {
        String neg = "", dec = "";
        if (rs.contains("-")) { rs = rs.replace("-", ""); neg = "-"; }
        int p = rs.indexOf('.');
        if (p >= 0) { dec = rs.substring(p + 1).replace(".", ""); rs = rs.substring(0, p); }
        int n = rs.length();
        if (n > 10) rs = "";
        else if (n > 3) {
            StringBuilder b = new StringBuilder(rs.substring(n - 3));
            for (int i = n - 3; i > 0; ) {
                int s = (i > 2 && !(n == 10 && i == 3)) ? i - 2 : 0;
                b.insert(0, rs.substring(s, i) + ",");
                i = s;
            }
            rs = b.toString();
        }
        return neg + rs + (dec.length() > 0 ? "." + dec : "");
    }

    /** First column of the first row; "0" for no row, NULL or any error. */
    public String GETSINGLEStr(SQLiteDatabase cnn, String query) {
        String r = "0";
        try {
            Cursor c = cnn.rawQuery(query, null);
            if (c.moveToFirst() && !c.isNull(0)) r = c.getString(0);
            c.close();
        } catch (Exception e) { }
        return r;
    }

    public long GETSINGLEDbl(SQLiteDatabase cnn, String query) {
        try { return Math.round(Double.parseDouble(GETSINGLEStr(cnn, query).trim())); } catch (Exception e) { return 0; }
    }

    public String fnGetLetterHead(SQLiteDatabase cnn, int sno) {
        String[] q = {"ReportHeading From LetterHead", "SubHeading From LetterHead", "Add1 From LetterHead", "Add2 From LetterHead",
                "UserName From UnlockInfo", "BranchNo From UnlockInfo", "MobileNo From UnlockInfo", "EmailId From UnlockInfo", "Signature From LetterHead"};
        return sno >= 0 && sno < q.length ? GETSINGLEStr(cnn, "Select " + q[sno]) : "";
    }

    // ---- dates: stored as yyyy-MM-dd, shown as dd-MM-yyyy
    public String fnDatetoString(Date d) { return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(d); }

    public Date fnStringtoDateN(String s) {
        try { return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(s.trim()); } catch (Exception e) { return null; }
    }

    /** Callers pass "MM/dd/yyyy" or "yyyy/MM/dd"; both are read as java.util.Date reads them. */
    @SuppressWarnings("deprecation")
    public Date fnStringtoDate(String s) { return new Date(s.trim()); }

    public String ConvertToDate(String s) { return s.substring(8, 10) + "-" + s.substring(5, 7) + "-" + s.substring(0, 4); }

    public String ConvertToSQLiteDate(String s) {
        try { return s.substring(6, 10) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2); } catch (Exception e) { return s; }
    }

    public Date addYear(Date d, int n) { return fnAdd(d, Calendar.YEAR, n); }

    private static Date fnAdd(Date d, int field, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(field, n);
        return c.getTime();
    }

    /** Completed years from d1 to d2. */
    public int findAge(Date d1, Date d2) {
        Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
        a.setTime(d1);
        b.setTime(d2);
        int y = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (b.get(Calendar.MONTH) < a.get(Calendar.MONTH)
                || (b.get(Calendar.MONTH) == a.get(Calendar.MONTH) && b.get(Calendar.DAY_OF_MONTH) < a.get(Calendar.DAY_OF_MONTH))) y--;
        return y;
    }

    /** Insurance age (age nearer birthday): a birthday more than six months back counts as the next age. */
    public int fn2DateBetweenAge(SQLiteDatabase dbMaster, Date dob, Date on, String plan) {
        int a = findAge(dob, on);
        return fnAdd(fnAdd(dob, Calendar.YEAR, a), Calendar.MONTH, 6).after(on) ? a : a + 1;
    }

    public int fn2DateBetweenAge(SQLiteDatabase dbMaster, Date dob, Date on, String plan, int term) {
        return fn2DateBetweenAge(dbMaster, dob, on, plan);
    }

    public int getDifferenceDays(SQLiteDatabase dbMaster, Date dob, Date on, String plan) {
        return fn2DateBetweenAge(dbMaster, dob, on, plan);
    }

    /** Next due date (dd-MM-yyyy) after a dd-MM-yyyy date for mode code 0-4, as MyPolicies. */
    public String prcNextFUP(String startDate, String mode) {
        DateTime d = DateTime.parse(startDate.replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
        if (mode.equals("0")) d = d.plusYears(1);
        else if (mode.equals("1")) d = d.plusMonths(6);
        else if (mode.equals("2")) d = d.plusMonths(3);
        else if (mode.equals("3") || mode.equals("4")) d = d.plusMonths(1);
        return d.toString("dd-MM-YYYY");
    }

    private static Date fnParseDate(String s) throws ParseException {
        s = s.trim().replace('/', '-');
        return new SimpleDateFormat(s.indexOf('-') == 4 ? "yyyy-MM-dd" : "dd-MM-yyyy", Locale.ENGLISH).parse(s);
    }

    // ---- pay modes: stored code 0 Yly, 1 Hly, 2 Qly, 3 Mly, 4 ECS/SSS, 5 Single, 6 NA
    /** Pay-mode code to its full name, as PolicyInDetails and the last-premium date compare it. */
    public String ConvetModefrmiNT(String m) {
        String[] t = {"Yearly", "Half Yearly", "Quarterly", "Monthly", "SSS / ECS", "Single", "NA"};
        for (int i = 0; i < t.length; i++) if (m.contains("" + i)) return t[i];
        return "Yearly";
    }

    public String ModeFromInt(String m) {
        String[] t = {"Y", "H", "Q", "M", "ECS/SSS", "S", "NA"};
        for (int i = 0; i < t.length; i++) if (m.contains("" + i)) return t[i];
        return "Y";
    }

    /** Code to the spinner text (YLY, HLY ...); the inverse of ConvetModefrmCharN. */
    public String ConvetModetoCharN(String m) {
        for (int i = 0; i < MODE_TEXT.length; i++) if (m.contains("" + i)) return MODE_TEXT[i];
        return MODE_TEXT[0];
    }

    public String ConvetModefrmCharN(String s) { return fnModeCode(s); }

    public String fnMode(String s) { return fnModeCode(s); }

    private static String fnModeCode(String s) {
        String m = s.trim().toUpperCase(Locale.ENGLISH);
        if (m.matches("\\d+")) return m;
        if (m.startsWith("SI") || m.startsWith("P")) return "5";
        if (m.startsWith("E") || m.startsWith("S")) return "4";
        if (m.startsWith("NA")) return "6";
        int i = m.length() > 0 ? "YHQM".indexOf(m.charAt(0)) : 0;
        return "" + Math.max(i, 0);
    }

    /** Quotation mode letter (Y, H, Q, M, S, E, P) to its text. */
    public String ConvetChartoMode(String s) {
        if (s == null || s.trim().length() == 0) return "";
        char c = s.trim().toUpperCase(Locale.ENGLISH).charAt(0);
        if (Character.isDigit(c)) return ConvetModefrmiNT(s);
        int i = "YHQMSEP".indexOf(c);
        return i < 0 ? s : new String[]{"Yly", "Hly", "Qly", "Mly", "SSS", "ECS", "Single"}[i];
    }

    private static int fnInstalments(String mode) {
        String m = mode.trim().toUpperCase(Locale.ENGLISH);
        if (m.startsWith("H")) return 2;
        if (m.startsWith("Q")) return 4;
        if (m.startsWith("M") || m.startsWith("E") || (m.startsWith("S") && !m.startsWith("SI"))) return 12;
        return 1;
    }

    /** Modal amount to its yearly total. */
    public double fnAnnualPremium(double amount, String mode) { return amount * fnInstalments(mode); }

    public long cRoundOfftoZero(String s) {
        try { return Math.round(Double.parseDouble(s.trim())); } catch (Exception e) { return 0; }
    }

    public static String Base64Decode(String s) {
        try { return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8); } catch (Exception e) { return ""; }
    }

    public boolean fnCheck4RateUs() { return i4RateUs == 1; }

    /** Revival campaign concession: a quarter of the late fee, at most 2,500. */
    public long iRevivalDiscount(long lateFee) { return Math.min(Math.round(lateFee * 0.25), 2500L); }

    /** Login id as sent, base64-encoded by the caller, in the portal's AuthorizationKey header. */
    public String strAuthKey(String loginId) { return loginId.trim(); }

    // ---- tax on premiums
    public long fnSreviceTax(String plan, String premium, Date doc, Date cur) {
        int days = (int) (cur.getTime() / 86400000L - doc.getTime() / 86400000L);
        double rate = doc.getYear() + 1900 >= 2014 ? new GeneralClass().prcSTaxPercentage(plan, days / 365 == 0 ? 1 : 2) : 0;
        return Math.round(Double.parseDouble(premium) * rate / 100);
    }

    /** Premium plus GST for the policy year of the FUP (dates dd-MM-yyyy), as PolicyInDetails. */
    public long fnGSTPremium(String plan, String doc, String fup, String premium) {
        if (doc == null) return 0;
        if (premium.equals("")) premium = "0";
        long p = Math.round(Double.parseDouble(premium));
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            Date d1 = f.parse(doc), d2 = f.parse(fup);
            int years = (int) ((d2.getTime() / 86400000L - d1.getTime() / 86400000L) / 365);
            if (d1.getYear() + 1900 >= 2014 || plan.contains("807"))
                return p + Math.round(p * new GeneralClass().prcSTaxPercentage(plan, years > 0 ? 2 : 1) / 100.0);
        } catch (ParseException e) { e.printStackTrace(); }
        return p;
    }

    /** Yearly premium with GST for policy year {@code year} (0 = first year). */
    public long fnPremiumwithSerTax(SQLiteDatabase dbMaster, int plan, Date comm, double premium, String mode, int year) {
        double annual = Math.round(fnAnnualPremium(premium, mode));
        return Math.round(annual + Math.round(annual * new GeneralClass().prcSTaxPercentage("" + plan, year <= 0 ? 1 : 2) / 100));
    }

    /** Tax saved: premium allowed up to 10% of SA and what is left of the limit after premiums already counted at this age. */
    public long fnTaxSaved(double annualPremium, String mode, double taxRate, long sa, long counted, long limit) {
        double allowed = Math.min(annualPremium, Math.min(sa / 10.0, Math.max(0, limit - counted)));
        return Math.round(Math.max(allowed, 0) * taxRate / 100);
    }

    // ---- illustration, year by year (year 0 is the first policy year)
    private static double fnBonus(long sa, double rate, int years) { return sa * rate / 1000.0 * Math.max(years, 0); }

    /** Simple reversionary bonus vested after {@code year} years, per 1000 SA. */
    public double fnFixedBonus(int plan, int term, int ppt, String mode, long sa, double premium, double d1, double d2,
                               double bonusRate, int age, int year, double d3) {
        return fnBonus(sa, bonusRate, Math.min(year, term));
    }

    /** Guaranteed additions accrued after {@code year} years (plan rules in GeneralClass). */
    public double fnGA(SQLiteDatabase dbMaster, int age, int plan, long sa, int year, int term, int ppt) {
        return new GeneralClass().fnGA(dbMaster, age, plan, sa, Math.max(Math.min(year, term), 0), term, ppt);
    }

    /** Death benefit: SA, vested bonus and GA, term rider while in term; never below 105% of premiums paid. */
    public double fnRiskCover1(SQLiteDatabase dbMaster, double bonusRate, int year, int age, Date comm, int plan, int term, int ppt,
                               String mode, long sa, long dabSA, long addbSA, int proposerAge, long termRiderSA, boolean pwb,
                               boolean b2, boolean b3, long breakAge, double d1, long premium, double d2, long ciSA,
                               String option, String option2) {
        int y = Math.min(year, term);
        double cover = sa + fnBonus(sa, bonusRate, y) + fnGA(dbMaster, age, plan, sa, y, term, ppt) + (year < term ? termRiderSA : 0);
        return Math.round(Math.max(cover, 1.05 * fnAnnualPremium(premium, mode) * Math.min(year + 1, ppt)));
    }

    /** Accident cover: normal cover plus the accident riders while in term and under age 70. */
    public long fnARiskCover(int year, int age, int plan, int term, int ppt, String mode, long riskCover, long dabSA,
                             long addbSA, long sa, long premium) {
        return riskCover + (year < term && age + year < 70 ? dabSA + addbSA : 0);
    }

    /** Surrender value at the end of the policy year of {@code payDate}: the higher of the guaranteed and the special value. */
    public double fnSV(SQLiteDatabase dbMaster, int age, int plan, int term, int ppt, String mode, long sa, long dabSA, long addbSA,
                       Date comm, Date nextDate, Date payDate, double basicAnnual, double annual, double d1, long bonusRate,
                       long l1, String status, String option, int breakAge) {
        int yrs = findAge(comm, payDate) + 1, paid = Math.min(yrs, Math.max(ppt, 1));
        if (yrs > term || paid < (ppt <= 1 ? 1 : ppt < 10 ? 2 : 3)) return 0;
        double vested = fnBonus(sa, bonusRate, yrs) + fnGA(dbMaster, age, plan, sa, yrs, term, ppt);
        double g = yrs <= 3 ? 30 : yrs <= 7 ? 50 : Math.min(90, 50 + 40.0 * (yrs - 7) / Math.max(1, term - 8));
        double gsv = g / 100 * (basicAnnual * paid + vested);
        double ssv = (sa * (double) paid / Math.max(ppt, 1) + vested) / Math.pow(1.08, term - yrs);
        return Math.round(Math.max(gsv, ssv));
    }

    /** Loan: 90% of the surrender value for an in-force policy ("I"), 80% otherwise. */
    public double fnLoanValue(SQLiteDatabase dbMaster, int plan, int term, int ppt, double sv, String status, int age, Date comm,
                              Date payDate, double premium, String mode, long sa) {
        return Math.round(sv * ("I".equals(status) ? 0.9 : 0.8));
    }

    public double fnLoanValue(SQLiteDatabase dbMaster, int plan, int term, int ppt, double sv, String status, int age, Date comm,
                              Date payDate, double premium, String mode, long sa, int saType) {
        return fnLoanValue(dbMaster, plan, term, ppt, sv, status, age, comm, payDate, premium, mode, sa);
    }

    /** Money paid in policy year {@code year}: survival benefit, or at the end of term SA left, bonus, FAB (per 1000 SA) and GA;
     *  nothing at the end of term for a plan that pays no sum assured at maturity (cover-only plans, as GeneralClass.fnSAReturns lists them). */
    public double fnReturnsLIC1(SQLiteDatabase dbMaster, double bonusRate, long fab, int year, int age, Date comm, int plan, int term,
                                int ppt, String mode, long sa, long dabSA, long addbSA, int proposerAge, long termRiderSA,
                                boolean b1, boolean b2, boolean b3, double premium, int i1, long l1, String option,
                                String option2, double d1) {
        if (year != term) return year < term ? Math.round(sa * fnSBPercent(plan, term, year) / 100) : 0;
        if (new GeneralClass().fnSAReturns(term, year, plan, sa, age, 0) == 0) return 0;
        double sb = 0;
        for (int y = 1; y < term; y++) sb += fnSBPercent(plan, term, y);
        return Math.round(sa * (100 - sb) / 100 + fnBonus(sa, bonusRate, term) + sa * fab / 1000.0
                + fnGA(dbMaster, age, plan, sa, term, term, ppt));
    }

    /** Survival benefit in % of SA at the end of policy year y, for the money-back plans the quotation screens describe. */
    private static double fnSBPercent(int plan, int term, int y) {
        if (y <= 0 || y >= term) return 0;
        switch (plan >= 900 ? plan - 100 : plan) {
            case 820: return y % 5 == 0 ? 20 : 0;
            case 821: return y % 5 == 0 ? 15 : 0;
            case 816: return y % 3 == 0 ? 15 : 0;
            case 841: return y % 4 == 0 ? (term == 24 ? 12 : 15) : 0;
            case 832: return y == 18 || y == 20 || y == 22 ? 20 : 0;
            case 863: return y >= term / 2 && y % 5 == 0 ? term / 2 : 0;
            default: return 0;
        }
    }

    /** Maturity paid in n instalments: instalment per 1000 (half-yearly: per half-year), interest 5% a year. */
    public double fnMIIFactors(int n, String mode) {
        if (n <= 1) return 1000;
        int k = mode.startsWith("H") ? 2 : 1;
        double v = Math.pow(1.05, -1.0 / k), due = (1 - Math.pow(v, n * k)) / (1 - v);
        return Math.round(100000 / due) / 100.0;
    }

    /** Fund value at the end of term: the yearly premium buys units at a NAV that grows by growth% a year. */
    public double fnUnitValue(SQLiteDatabase dbMaster, int term, int plan, double nav, double growth, int age, String doc, int term2,
                              int ppt, long sa, long accSA, double annualPremium, String mode, long ciSA, int i1, String params) {
        double g = 1 + growth / 100, nav0 = nav > 0 ? nav : 10, units = 0;
        for (int y = 0; y < Math.max(ppt, 1); y++) units += annualPremium / (nav0 * Math.pow(g, y));
        return Math.round(units * nav0 * Math.pow(g, term));
    }

    public double fnTermRider(SQLiteDatabase dbMaster, String mode, int plan, int term, int age, int ppt, long riderSA) {
        return new GeneralClass().fnTermRider(dbMaster, age, plan, term, ppt, riderSA, 0, mode);
    }

    private static double fnAnnuitySV(double base, int year) { return Math.round(base * Math.min(95, 70 + 5 * (year - 1)) / 100.0); }

    /** Surrender value of plan 857 (options returning the purchase price) in policy year {@code year} (1-based). */
    public double fnRiskCover857(SQLiteDatabase dbMaster, int option, int year, int age, Date date, int plan, int term, int ppt,
                                 String mode, long price, double annuity, int jointAge, int deferment) {
        return fnAnnuitySV(price, year);
    }

    /** Surrender value of the deferred annuity 850/858: the purchase price plus the annuity accrued during deferment. */
    public double fnRiskCover850(SQLiteDatabase dbMaster, int option, int year, int age, Date date, int plan, int term, int ppt,
                                 String mode, long price, double annuity, int jointAge, int deferment) {
        return fnAnnuitySV(price + annuity * Math.min(year, deferment), year);
    }

    /** Pension option rows (forrptPensionOption) for every annuity option of the plan, the chosen one at the quoted amount. */
    public void prcAnnuityTemp(SQLiteDatabase db, SQLiteDatabase dbMaster, int quoNo, int quoDetailNo, int plan, Date vesting, int age,
                               int annuityPlan, int term, int optionKey, String option, long price, double annuity, String annuityMode) {
        GeneralClass gc = new GeneralClass();
        String letter = annuityMode == null || annuityMode.length() == 0 ? "Y" : annuityMode.substring(0, 1).toUpperCase(Locale.ENGLISH);
        Cursor c = dbMaster.rawQuery("Select PrimeKey,AnnuityOption From AnnuityOption Where Plans_PrimeKey=? Order By PrimeKey",
                new String[]{"" + annuityPlan});
        boolean chosen = false;
        while (c.moveToNext()) {
            int key = c.getInt(0);
            chosen |= key == optionKey;
            double amt = key == optionKey ? annuity : gc.fnAnnuityAmountMode(dbMaster, annuityPlan, age + term, 0, letter, price, key, 0, 0);
            fnPensionRow(db, quoNo, quoDetailNo, vesting, annuityPlan, c.getString(1), price, age + term, amt, annuityMode,
                    "" + (fnReturnsPrice(key) ? price : 0), "0");
        }
        c.close();
        if (!chosen) fnPensionRow(db, quoNo, quoDetailNo, vesting, annuityPlan, option, price, age + term, annuity, annuityMode,
                "" + (fnReturnsPrice(optionKey) ? price : 0), "0");
    }

    /** Pension row of the deferred annuity 850/858; Extra1 holds the deferment, Extra2 the joint life's age. */
    public void prcAnnuityTemp850(SQLiteDatabase db, int quoNo, int quoDetailNo, int plan, Date vesting, int age, int annuityPlan,
                                  int term, int optionKey, String option, long price, double annuity, String annuityMode,
                                  int deferment, int jointAge) {
        fnPensionRow(db, quoNo, quoDetailNo, vesting, annuityPlan, option, price, age + term, annuity, annuityMode, "" + deferment, "" + jointAge);
    }

    private static boolean fnReturnsPrice(int key) {
        return key == 132 || key == 136 || key == 142 || key == 146 || key == 154 || key == 158;
    }

    private void fnPensionRow(SQLiteDatabase db, int quoNo, int detailNo, Date vesting, int plan, String option, long price, int age,
                              double annuity, String mode, String extra1, String extra2) {
        ContentValues cv = new ContentValues();
        cv.put("MasterTable_PrimeKey", quoNo);
        cv.put("DetailTable_PrimeKey", detailNo);
        cv.put("VestingDate", fnDatetoString(vesting));
        cv.put("PlanNo", plan);
        cv.put("AnnuityOption", option);
        cv.put("AmountInvested", price);
        cv.put("Age", age);
        cv.put("AnnuityAmt", Math.round(annuity));
        cv.put("AnnuityMode", mode);
        cv.put("Extra1", extra1);
        cv.put("Extra2", extra2);
        db.insert("forrptPensionOption", null, cv);
    }

    /** IRR in percent of the yearly net cash flows cf[0..count-1]; 0 when there is none. */
    public double computeIRR(double[] cf, int count) {
        double lo = -0.99, hi = 1.0;
        if (count < 2 || fnNPV(cf, count, lo) * fnNPV(cf, count, hi) > 0) return 0;
        for (int k = 0; k < 100; k++) {
            double mid = (lo + hi) / 2;
            if (fnNPV(cf, count, lo) * fnNPV(cf, count, mid) <= 0) hi = mid; else lo = mid;
        }
        return (lo + hi) / 2 * 100;
    }

    private static double fnNPV(double[] cf, int n, double r) {
        double v = 0;
        for (int t = 0; t < n; t++) v += cf[t] / Math.pow(1 + r, t);
        return v;
    }

    // ---- quotation persons
    public int fnAddProposer(SQLiteDatabase db, String name, Date dob, Date quoDate, String source, int gender) {
        return fnAddPerson(db, name, dob, quoDate, source, gender, fn2DateBetweenAge(null, dob, quoDate, ""), "P");
    }

    public int fnAddChild(SQLiteDatabase db, String name, String age, String source, int gender, Date dob) {
        return fnAddPerson(db, name, dob, new Date(), source, gender, (int) cRoundOfftoZero(age), "C");
    }

    private int fnAddPerson(SQLiteDatabase db, String name, Date dob, Date quoDate, String source, int gender, int age, String type) {
        int key = (int) GETSINGLEDbl(db, "Select max(PrimeKey) From Persons") + 1;
        ContentValues cv = new ContentValues();
        cv.put("PrimeKey", key);
        cv.put("EntryDate", fnDatetoString(quoDate));
        cv.put("UsedFor", source);
        cv.put("PersonType", type);
        cv.put("PersonName", name);
        cv.put("Sex", gender);
        cv.put("R_DOB", fnDatetoString(dob));
        cv.put("Age", age);
        db.insert("Persons", null, cv);
        return key;
    }

    // ---- survival benefit dates of the policies in the portfolio
    public void UpdateSB(SQLiteDatabase db, int rebuild) { fnUpdateSB(db, rebuild, "Policies", "SBTable"); }

    public void UpdateSBCLIA(SQLiteDatabase db, int rebuild) { fnUpdateSB(db, rebuild, "PoliciesCLIA", "SBTableCLIA"); }

    /** rebuild 1 empties the table first; otherwise only policies without rows are added. */
    private void fnUpdateSB(SQLiteDatabase db, int rebuild, String policies, String sbTable) {
        if (rebuild == 1) db.delete(sbTable, null, null);
        Cursor c = db.rawQuery("Select PolicyNo,[Plan],DOC,Term,SA From " + policies + " Where PolicyNo Not In (Select PolicyNo From " + sbTable + ")", null);
        while (c.moveToNext()) {
            try {
                int plan = Integer.parseInt(c.getString(1).trim().split("\\D")[0]), term = (int) cRoundOfftoZero(c.getString(3));
                long sa = cRoundOfftoZero(c.getString(4));
                Date doc = fnParseDate(c.getString(2));
                for (int y = 1; y < term; y++) {
                    double p = fnSBPercent(plan, term, y);
                    if (p <= 0) continue;
                    ContentValues cv = new ContentValues();
                    cv.put("PolicyNo", c.getString(0));
                    cv.put("SBDate", fnDatetoString(addYear(doc, y)));
                    cv.put("SBAmt", Math.round(sa * p / 100));
                    db.insert(sbTable, null, cv);
                }
            } catch (Exception e) { }
        }
        c.close();
    }

    // ---- agent commission from CommissionRates (Rate in %)
    public double prcPolicyComm(SQLiteDatabase db, String status, String doc, String fup, String asOn, String term, String ppt,
                                String mode, String premium, String plan) {
        try { return fnComm(db, status, doc, fup, fnParseDate(asOn), ppt, mode, premium, plan); } catch (Exception e) { return 0; }
    }

    public double prcIncludePolicyComm(SQLiteDatabase db, String status, String fup, String doc, String ppt, String mode,
                                       String premium, String plan) {
        try { return fnComm(db, status, doc, fup, new Date(), ppt, mode, premium, plan); } catch (Exception e) { return 0; }
    }

    /** Commission on each instalment from the FUP up to asOn (at least the FUP one), at the rate of its policy year. */
    private double fnComm(SQLiteDatabase db, String status, String doc, String fup, Date asOn, String ppt, String mode,
                          String premium, String plan) throws ParseException {
        String s = status.toUpperCase(Locale.ENGLISH);
        if (s.contains("MATURED") || s.contains("SURRENDER") || s.contains("DEATH")) return 0;
        Date start = fnParseDate(doc), due = fnParseDate(fup);
        String code = fnModeCode(mode), m = code.equals("5") ? "P" : code.equals("4") ? "M" : ModeFromInt(code);
        int months = m.equals("P") ? 0 : new int[]{12, 6, 3, 1}["YHQM".indexOf(m)];
        double prem = Double.parseDouble(premium), total = 0;
        String planNo = plan.trim().split("\\D")[0];
        for (int n = 0; n < 120; n++) {
            Cursor c = db.rawQuery("Select Rate From CommissionRates Where Plans_Primekey=? And frmterm<=? And toterm>=? And mode=?"
                            + " And frmpolicyyear<=? And topolicyyear>=?",
                    new String[]{planNo, ppt, ppt, m, "" + (findAge(start, due) + 1), "" + (findAge(start, due) + 1)});
            if (c.moveToFirst() && !c.isNull(0)) total += prem * c.getDouble(0) / 100;
            c.close();
            due = fnAdd(due, Calendar.MONTH, months);
            if (months == 0 || due.after(asOn)) break;
        }
        return Math.round(total);
    }

    // ---- licence (checks stay in force)
    /** Registered: an activation key is stored and the renewal date (MM/dd/yyyy) is not past. */
    public boolean checkRegister(SQLiteDatabase db) {
        if (GETSINGLEStr(db, "Select Key1 From UnlockInfo").trim().length() <= 1) return false;
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            f.setLenient(false);
            return f.parse(GETSINGLEStr(db, "Select RenewalDate From UnlockInfo").trim()).getTime() + 86400000L > System.currentTimeMillis();
        } catch (Exception e) { return false; }
    }

    /** Days of the demo used: from the install date (dd-MM-yyyy) in the preferences; the first call starts the count. */
    public int Registerdayremainig(SQLiteDatabase db, SharedPreferences prefs) {
        if (checkRegister(db)) return 0;
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String s = prefs.getString("InstallDate", "");
        try { return (int) ((System.currentTimeMillis() - f.parse(s).getTime()) / 86400000L); } catch (Exception e) { }
        prefs.edit().putString("InstallDate", f.format(new Date())).apply();
        return 0;
    }

    public void prcGetLicense(SQLiteDatabase db, final Context ctx) {
        boolean lapsed = GETSINGLEStr(db, "Select RenewalDate From UnlockInfo").trim().length() > 1;
        new AlertDialog.Builder(ctx).setTitle("Buy Now")
                .setMessage((lapsed ? "Your licence has lapsed." : "This option is available in the licensed version.")
                        + "\n\nGet license version for full access to maximize your business.")
                .setPositiveButton("Buy Now", (d, w) -> ctx.startActivity(new Intent().setClassName(ctx, "com.obbemex.shinetab.BuyNow")))
                .setNegativeButton("Register", (d, w) -> ctx.startActivity(
                        new Intent().setClassName(ctx, "com.obbemex.shinetab.RegisterOptions").putExtra("Type", "L")))
                .setNeutralButton("Cancel", null).show();
    }

    // ---- dialogs
    public void DialogAddMobile(SQLiteDatabase db, String laKey, String policyNo, Context ctx, Activity act) {
        fnMobileDialog(db, laKey, policyNo, ctx, act, "Select LA_Primekey From Policies Where PolicyNo=?");
    }

    public void DialogAddMobileGIC(SQLiteDatabase db, String laKey, String policyNo, Context ctx, Activity act) {
        fnMobileDialog(db, laKey, policyNo, ctx, act, "Select GLA_Primekey From PoliciesGICN Where GPolicyNo=?");
    }

    /** Mobile number of the life assured (FamilyMemberMaster); the host's contact picker result comes back through txtMobile. */
    private void fnMobileDialog(final SQLiteDatabase db, String laKey, String policyNo, final Context ctx, final Activity act, String keySql) {
        if (laKey == null || laKey.trim().length() == 0 || laKey.equals("0")) {
            Cursor c = db.rawQuery(keySql, new String[]{"" + policyNo});
            laKey = c.moveToFirst() ? c.getString(0) : "0";
            c.close();
        }
        final String key = laKey;
        LinearLayout lay = new LinearLayout(ctx);
        lay.setOrientation(LinearLayout.VERTICAL);
        txtMobile = new EditText(ctx);
        txtMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        txtMobile.setHint("Mobile No");
        if (policyNo != null && policyNo.matches("\\d{10,}")) txtMobile.setText(policyNo);
        Button pick = new Button(ctx);
        pick.setText("Select from Contacts");
        pick.setOnClickListener(v -> act.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1));
        lay.addView(txtMobile);
        lay.addView(pick);
        new AlertDialog.Builder(ctx).setTitle("Add Mobile No").setView(lay)
                .setPositiveButton("Save", (d, w) -> {
                    String mobile = txtMobile.getText().toString().trim();
                    if (mobile.length() < 10) {
                        Toast.makeText(ctx, "Enter a valid Mobile No", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ContentValues cv = new ContentValues();
                    cv.put("MobileNo", mobile);
                    db.update("FamilyMemberMaster", cv, "PrimeKey=?", new String[]{key});
                    Toast.makeText(ctx, "Mobile No saved", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Cancel", null).show();
    }

    /** Date picker; the date (dd-MM-yyyy) goes to the caller screen's static txtFromDOC or txtToDOC. */
    public void DialogChooseDate(final String caller, final String title, Context ctx, Activity act, String current) {
        Calendar c = Calendar.getInstance();
        try { c.setTime(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(current)); } catch (Exception e) { }
        DatePickerDialog d = new DatePickerDialog(act, (v, y, m, day) -> {
            try {
                TextView t = (TextView) Class.forName("com.obbemex.shinetab." + caller)
                        .getField(title.startsWith("To") ? "txtToDOC" : "txtFromDOC").get(null);
                t.setText(String.format(Locale.ENGLISH, "%02d-%02d-%04d", day, m + 1, y));
            } catch (Exception e) { e.printStackTrace(); }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.setTitle(title);
        d.show();
    }

    // ---- exports
    public Uri prcCopyOpenPDF(Context ctx, String dir, String name) { return fnCopyOpen(ctx, dir, name, "application/pdf"); }

    public Uri prcCopyOpenXLS(Context ctx, String dir, String name) { return fnCopyOpen(ctx, dir, name, "application/vnd.ms-excel"); }

    /** Copies getDir(dir)/name to Downloads/ShineFuture[/dir] and returns a Uri another app can open; null on failure. */
    private Uri fnCopyOpen(Context ctx, String dir, String name, String mime) {
        try {
            File src = new File(new ContextWrapper(ctx).getDir(dir, Context.MODE_PRIVATE), name);
            String sub = "ShineFuture" + (dir.length() > 0 ? File.separator + dir : "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!src.exists()) return null;
                ContentResolver r = ctx.getContentResolver();
                r.delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name});
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                cv.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + sub);
                Uri uri = r.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv);
                if (uri == null) return null;
                try (InputStream in = new FileInputStream(src); OutputStream os = r.openOutputStream(uri)) { fnCopy(in, os); }
                return uri;
            }
            File dst = new File(Environment.getExternalStorageDirectory(), sub);
            dst.mkdirs();
            dst = new File(dst, name);
            try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(dst)) { fnCopy(in, os); }
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".provider", dst) : Uri.fromFile(dst);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void fnCopy(InputStream in, OutputStream os) throws java.io.IOException {
        byte[] b = new byte[2048];
        for (int n; (n = in.read(b)) != -1; ) os.write(b, 0, n);
        os.flush();
    }
}
