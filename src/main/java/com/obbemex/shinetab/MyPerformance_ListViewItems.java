/*
 * Holds one row of performance figures as display strings: a yearly group (lblYear, lives,
 * premium, commission), matching groups for new and renewal business that add policies, families
 * and lblNewsa/lblRenewalsa, and an achievement value. The constructor copies each argument into
 * the package-private field of the same name with no parsing or checks, so callers must pass text
 * already formatted for display.
 */
package com.obbemex.shinetab;

public class MyPerformance_ListViewItems {
    /**
     * These fields are package-private, so only classes in this package can read them, and nothing
     * converts them, so a null argument stays null.
     */
    String lblYear,lblYeartotallives,lblYearpremium,lblYearcommission,
            lblNewlives, lblNewpolicies, lblNewfamilies, lblNewpremium, lblNewsa, lblNewcommission,
            lblRenewallives, lblRenewalpolicies, lblRenewalfamilies, lblRenewalpremium, lblRenewalsa, lblRenewalcommission,
            lblAchievement;
    /**
     * Takes seventeen strings in a fixed order that must match the field list. Because every
     * parameter is a String, a swapped pair still compiles and only shows up as wrong text on
     * screen.
     */
    public MyPerformance_ListViewItems(String lblYear,String lblYeartotallives, String lblYearpremium, String lblYearcommission,
                                       String lblNewlives, String lblNewpolicies, String lblNewfamilies, String lblNewpremium, String lblNewsa,
                                       String lblNewcommission, String lblRenewallives, String lblRenewalpolicies, String lblRenewalfamilies,
                                       String lblRenewalpremium, String lblRenewalsa, String lblRenewalcommission, String lblAchievement)
    {
        this.lblYear = lblYear;
        this.lblYeartotallives = lblYeartotallives;
        this.lblYearpremium = lblYearpremium;
        this.lblYearcommission = lblYearcommission;
        this.lblNewlives = lblNewlives;
        this.lblNewpolicies = lblNewpolicies;
        this.lblNewfamilies = lblNewfamilies;
        this.lblNewpremium = lblNewpremium;
        this.lblNewsa = lblNewsa;
        this.lblNewcommission = lblNewcommission;
        this.lblRenewallives = lblRenewallives;
        this.lblRenewalpolicies = lblRenewalpolicies;
        this.lblRenewalfamilies = lblRenewalfamilies;
        this.lblRenewalpremium = lblRenewalpremium;
        this.lblRenewalsa = lblRenewalsa;
        this.lblRenewalcommission = lblRenewalcommission;
        this.lblAchievement = lblAchievement;
    }
}
