package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.widget.TextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity that fills twelve month labels, lblJAN to lblDEC, with the amounts fnGSTPremium returns
 * for each instalment, summed over the policies passed to fnPolicyCondition.
 */
public class FamilyMasterMembersInfo extends Activity {

    /**
     * One label per calendar month, written only at the end of fnPolicyCondition.
     */
    TextView lblJAN, lblFEB, lblMAR, lblAPR, lblMAY, lblJUN, lblJUL, lblAUG, lblSEP, lblOCT, lblNOV, lblDEC;

    /**
     * These dates are fields rather than locals, so they keep the last parsed values after a call.
     * DOCDate then holds the shifted premium-end date, not the commencement date.
     */
    Date dtFUPDate, DOCDate, DOCDateNew, curDate;
    String sDate, month, day;


    Databasehelper dbHandler = new Databasehelper(this);
    CommonFunctions clsfunctions = new CommonFunctions();

    /**
     * While this is 0, each call to fnPolicyCondition rewrites the twelve month labels; any other
     * value skips that step.
     */
    int iPDF = 0;

    /**
     * Monthly totals are fields and only grow through +=. fnPolicyCondition never resets them, so
     * each call adds one policy's instalments on top of whatever earlier calls left behind.
     */
    long iJAN = 0, iFEB = 0, iMAR = 0, iAPR = 0, iMAY = 0, iJUN = 0, iJUL = 0, iAUG = 0, iSEP = 0, iOCT = 0,
            iNOV = 0, iDEC = 0;

    /**
     * The calendar is created once with the object and only read afterwards. "Today" in
     * fnPolicyCondition is therefore the moment this activity object was built, and a screen left
     * open past midnight keeps working from the earlier day.
     */
    Calendar cl = Calendar.getInstance();
    /**
     * The pattern has no time fields, so every Date parsed with df is local midnight.
     * SimpleDateFormat keeps state while parsing, so this shared instance must not be used from
     * more than one thread at a time.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Adds one policy's instalments to the twelve month totals, keyed by the month of the FUP date
     * and the payment mode, then redraws the labels. sDOC and sFUP must come back from
     * ConvertToDate in dd-MM-yyyy form, and sPolicyTerm and sPremiumTerm must parse as whole
     * numbers of years, or the method stops without a word.
     */
    private void fnPolicyCondition(String sStatus, String sDOC, String sFUP, String sPlanId,
                                   String sPolicyTerm, String sPremiumTerm, String sMode, Long lPremiumamt) {
        // Calendar.MONTH is 0-based, hence the + 1 before padding.
        int year = cl.get(Calendar.YEAR);
        int mon = cl.get(Calendar.MONTH) + 1;

        int date = cl.get(Calendar.DATE);

        // day and month are fields, so they keep today's padded values after the call returns.
        FamilyMasterMembersInfo.this.day = "" + date;
        if (FamilyMasterMembersInfo.this.day.length() == 1) {
            FamilyMasterMembersInfo.this.day = "0" + date;// day
        }
        FamilyMasterMembersInfo.this.month = "" + mon;
        if (FamilyMasterMembersInfo.this.month.length() == 1) {
            FamilyMasterMembersInfo.this.month = "0" + mon;// month
        }
        // Day and month are zero-padded so the string matches df's "dd-MM-yyyy" pattern; day 5 of
        // month 3 becomes "05-03-" followed by the year. Parsing this string back gives a curDate
        // with no time of day, so the day differences below are taken between midnights.
        sDate = FamilyMasterMembersInfo.this.day + "-" + FamilyMasterMembersInfo.this.month + "-" + year;

        // Any exception thrown from here on is swallowed by the outer catch. This includes
        // NumberFormatException from the term strings and NullPointerException from a null
        // argument. Month totals already added by this call stay in place, and the labels are left
        // as they were.
        try {
            try {
                // DOCDate and DOCDateNew are parsed separately so they are distinct Date objects.
                // The setYear calls later shift each one without touching the other.
                DOCDate = df.parse(dbHandler.ConvertToDate(sDOC));
                DOCDateNew = df.parse(dbHandler.ConvertToDate(sDOC));
                dtFUPDate = df.parse(dbHandler.ConvertToDate(sFUP));
                curDate = df.parse(sDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The single | evaluates every contains call instead of stopping at the first match.
            // The checks are case-sensitive, hence the upper-case and mixed-case spellings side by
            // side. "Lapsed" on its own also matches anything containing "Lapsed without Claim".
            boolean isStatusReturned = sStatus.contains("POLICY SURRENDERED/") | sStatus.contains("REDUCED PAID UP") | sStatus.contains("Reduced Paidup")
                    | sStatus.contains("DEATH CLAIM") | sStatus.contains("Death Claim") | sStatus.contains("FULLY PAID-UP") | sStatus.contains("Fully Paidup")
                    | sStatus.contains("Fully Surrendered") | sStatus.contains("Lapsed without Claim") | sStatus.contains("Lapsed");

            // Single pay means a premium term of exactly 1 or a mode string containing "5". A
            // non-numeric premium term throws here and ends the method through the outer catch.
            boolean isOnePay = Integer.parseInt(sPremiumTerm) == 1 | sMode.contains("5");//Single Pay || Onetime

            int iPremiumTerm = Integer.parseInt(sPremiumTerm);

            DOCDate = df.parse(dbHandler.ConvertToDate(sDOC));
            // Date.getYear counts from 1900 and setYear takes the same scale, so adding the term
            // moves the date by that many whole years. A 29 February start moved into a non-leap
            // year lands on 1 March.
            DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(sPolicyTerm));

            // Dividing epoch milliseconds by 86,400,000 (the product still fits in an int) gives
            // whole days. The result is positive when today is after DOCDateNew, the date moved on
            // by the policy term. For example, a DOCDateNew 40 days in the past gives 40.
            long diffInDays = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24))) - (int) (DOCDateNew.getTime() / (1000 * 60 * 60 * 24));  // Current Date Minus DOCDateNew

            // The month of dtFUPDate selects where every branch below starts. getMonth is 0-based,
            // hence the + 1 in each comparison.
            dtFUPDate = df.parse(dbHandler.ConvertToDate(sFUP));
            long diffInDaysOfFUPDate = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24))) - (int) (dtFUPDate.getTime() / (1000 * 60 * 60 * 24));  // Current Date Minus dtFUPDate

            // Both sides of & are always evaluated. An FUP string containing "0000" never counts
            // as more than 180 days old, whatever the day count says. For example, 181 days gives
            // true and exactly 180 gives false.
            boolean isFUPGreaterthan180days = (diffInDaysOfFUPDate > 180 & !sFUP.contains("0000"));

            // Both bounds are exclusive, so only differences of 166 to 179 days qualify. Exactly
            // 180 falls in neither this flag nor the over-180 one.
            boolean isFUPDateinBetween165to180Days = (diffInDaysOfFUPDate > 165 & diffInDaysOfFUPDate < 180);

            // DOCDate is moved forward in place by the premium term in years. From here on it
            // holds the end of premium payment, not the commencement date, and every fnStatus call
            // below receives this shifted date. Moving this line after the mode branches would
            // change what fnStatus sees.
            DOCDate.setYear(DOCDate.getYear() + Integer.parseInt(sPremiumTerm));
            String Pstatus1 = "";
            // This is positive once today is past the end of premium payment and negative while
            // premiums are still running. For example, with a 10-year premium term, a day in year
            // 12 after DOC gives about +730.
            long diffInDaysOfDOCDate = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24))) - (int) (DOCDate.getTime() / (1000 * 60 * 60 * 24));  // Current Date Minus DOCDate
            // Modes containing "3" or "4" get a 15-day window, and all other modes get 30 days. A
            // negative difference (premium end still ahead) is also below the threshold, so it
            // yields "Grace" as well. For example, 20 days past premium end gives "Inforce" for
            // mode "3" and "Grace" for mode "2".
            if (sMode.contains("3") | sMode.contains("4")) {
                if (diffInDaysOfDOCDate < 15) {
                    Pstatus1 = "Grace";
                } else {
                    Pstatus1 = "Inforce";
                }
            } else {
                if (diffInDaysOfDOCDate < 30) {
                    Pstatus1 = "Grace";
                } else {
                    Pstatus1 = "Inforce";
                }
            }
            boolean isPolicyInforce = Pstatus1.contains("Inforce") | Pstatus1.contains("Grace");

            // Pstatus1 is only ever "Grace" or "Inforce" by this point, so isPolicyInforce is true
            // and this block runs on every call that gets this far.
            if (Pstatus1.contains("Lapse") | isPolicyInforce) {
                // The mode dispatch uses contains, and the first match wins in the order "0", "1",
                // "2", then "3"/"4". A mode string holding only "5", or any other digit, matches
                // no branch and adds nothing to any month.
                if (sMode.contains("0")) {
                    // Yearly: a single amount goes to the FUP month, with 12 passed as the offset
                    // where the other modes pass 0 for their first instalment.
                    if (dtFUPDate.getMonth() + 1 == 1) {
                        iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 2) {
                        iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 3) {
                        iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 4) {
                        iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 5) {
                        iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 6) {
                        iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 7) {
                        iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 8) {
                        iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 9) {
                        iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 10) {
                        iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 11) {
                        iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 12) {
                        iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    }
                } else if (sMode.contains("1")) { //Half Yearly

                    if (dtFUPDate.getMonth() + 1 == 1) {
                        iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 2) {
                        iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 3) {
                        iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 4) {
                        iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 5) {
                        iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 6) {
                        iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 7) {
                        iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 8) {
                        iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 9) {
                        iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 10) {
                        iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 11) {
                        iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 12) {
                        iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    }
                } else if (sMode.contains("2")) { //Quarterly

                    if (dtFUPDate.getMonth() + 1 == 1) {
                        iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 2) {
                        iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 3) {
                        iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 4) {
                        iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 5) {
                        iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 6) {
                        iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 7) {
                        iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 8) {
                        iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 9) {
                        iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 10) {
                        iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 11) {
                        iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 12) {
                        iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    }
                } else if (sMode.contains("3") | sMode.contains("4")) {//Monthly
                    if (dtFUPDate.getMonth() + 1 == 1) {
                        iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }

                    } else if (dtFUPDate.getMonth() + 1 == 2) {
                        iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 3) {
                        iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 4) {
                        iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 5) {
                        iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 6) {
                        iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 7) {

                        iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 8) {

                        iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 9) {

                        iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 10) {

                        iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 11) {

                        iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }

                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 12) {
                        iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }

                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    }
                }
            }
            // Labels are rewritten only when iPDF is 0. Any other value leaves them untouched,
            // while the totals above are still accumulated.
            if (iPDF == 0) {
                if (iJAN == 0)
                    lblJAN.setText("-");
                else
                    lblJAN.setText("\u20B9 " + clsfunctions.fnIntwithComma(iJAN + ""));

                if (iFEB == 0)
                    lblFEB.setText("-");
                else
                    lblFEB.setText("\u20B9 " + clsfunctions.fnIntwithComma(iFEB + ""));

                if (iMAR == 0)
                    lblMAR.setText("-");
                else
                    lblMAR.setText("\u20B9 " + clsfunctions.fnIntwithComma(iMAR + ""));

                if (iAPR == 0)
                    lblAPR.setText("-");
                else
                    lblAPR.setText("\u20B9 " + clsfunctions.fnIntwithComma(iAPR + ""));

                if (iMAY == 0)
                    lblMAY.setText("-");
                else
                    lblMAY.setText("\u20B9 " + clsfunctions.fnIntwithComma(iMAY + ""));

                if (iJUN == 0)
                    lblJUN.setText("-");
                else
                    lblJUN.setText("\u20B9 " + clsfunctions.fnIntwithComma(iJUN + ""));

                if (iJUL == 0)
                    lblJUL.setText("-");
                else
                    lblJUL.setText("\u20B9 " + clsfunctions.fnIntwithComma(iJUL + ""));

                if (iAUG == 0)
                    lblAUG.setText("-");
                else
                    lblAUG.setText("\u20B9 " + clsfunctions.fnIntwithComma(iAUG + ""));

                if (iSEP == 0)
                    lblSEP.setText("-");
                else
                    lblSEP.setText("\u20B9 " + clsfunctions.fnIntwithComma(iSEP + ""));

                if (iOCT == 0)
                    lblOCT.setText("-");
                else
                    lblOCT.setText("\u20B9 " + clsfunctions.fnIntwithComma(iOCT + ""));

                if (iNOV == 0)
                    lblNOV.setText("-");
                else
                    lblNOV.setText("\u20B9 " + clsfunctions.fnIntwithComma(iNOV + ""));

                if (iDEC == 0)
                    lblDEC.setText("-");
                else
                    lblDEC.setText("\u20B9 " + clsfunctions.fnIntwithComma(iDEC + ""));


            }
        } catch (Exception ex) {
        }
    }

}
