/*
 * Stores one agent's summary figures as text, all set once by the package-private constructor and
 * read back through getters. Srno has no getter and is read by direct field access. The counts and
 * amounts stay strings, so callers must parse them before doing any arithmetic.
 */
package com.obbemex.shinetab;

public class TopAgentsListItemsNew {

    String PrimeKey;
    String Name;
    String SinglePolicies;
    String SinglePremium;
    String NonSinglePolicies;
    String NonSinglePremium;
    String Commission;
    String Lives;

    /**
     * Values set only by the constructor; Mobile and ConDate have getters, but Srno does not.
     */
    String Srno;
    String Mobile;
    String ConDate;

    /**
     * The serial number comes first, then the key, name, single and non-single policies and
     * premiums, commission, lives, mobile and date, in that order.
     */
    TopAgentsListItemsNew(String AgSr,String CurprimKey, String AgName, String aSinglePolicies,String aSinglePremium,String aNonSinglePolicies,String aNonSinglePremium,String aCommission,String aLives,final String aMobile,String ConDate){
        Srno=AgSr;
        this.PrimeKey=CurprimKey;
        Name = AgName;

        SinglePolicies=aSinglePolicies;
        SinglePremium =aSinglePremium;
        NonSinglePolicies=aNonSinglePolicies;
        NonSinglePremium =aNonSinglePremium;
        Commission =aCommission;
        Lives =aLives;
        Mobile=aMobile;
        this.ConDate=ConDate;

    }

    public String getPrimeKey() {
        return PrimeKey;
    }

    public String getName() {

        return Name;
    }



    public String getSinglePolicies() {
        return SinglePolicies;
    }

    public String getSinglePremium() {
        return SinglePremium;
    }

    public String getNonSinglePolicies() {
        return NonSinglePolicies;
    }

    public String getNonSinglePremium() {
        return NonSinglePremium;
    }
    public String getCommission() {
        return Commission;
    }
    public String getLives() {
        return Lives;
    }
    public String getMobile() {
        return Mobile;
    }
    public String getConDate() {
        return ConDate;
    }
}
