/*
 * Holds one result row as text: age, premium rate, option, policy and paying terms, maturity and
 * death benefit, and four gib/gtb amount pairs for the suffixes YLY, HLY, QLY and MLY.
 */
package com.obbemex.shinetab;

public class ResultListItems {
    String age;
    String premiumRate;
    String option;
    String policyTerm;
    String premiumPayingTerm;
    String maturityBenefit;
    String deathBenefit;
    String gibAmountYLY;
    String gtbAmountYLY;
    String gibAmountHLY;
    String gtbAmountHLY;
    String gibAmountQLY;
    String gtbAmountQLY;
    String gibAmountMLY;
    String gtbAmountMLY;

    /**
     * Every parameter is a String stored without checks or conversion, so callers must pass values
     * in exactly this order; swapped arguments still compile.
     */
    public ResultListItems(String age, String premiumRate, String option, String policyTerm, String premiumPayingTerm, String maturityBenefit, String deathBenefit, String gibAmountYLY, String gtbAmountYLY, String gibAmountHLY, String gtbAmountHLY, String gibAmountQLY, String gtbAmountQLY, String gibAmountMLY, String gtbAmountMLY) {
        this.age = age;
        this.premiumRate = premiumRate;
        this.option = option;
        this.policyTerm = policyTerm;
        this.premiumPayingTerm = premiumPayingTerm;
        this.maturityBenefit = maturityBenefit;
        this.deathBenefit = deathBenefit;
        this.gibAmountYLY = gibAmountYLY;
        this.gtbAmountYLY = gtbAmountYLY;
        this.gibAmountHLY = gibAmountHLY;
        this.gtbAmountHLY = gtbAmountHLY;
        this.gibAmountQLY = gibAmountQLY;
        this.gtbAmountQLY = gtbAmountQLY;
        this.gibAmountMLY = gibAmountMLY;
        this.gtbAmountMLY = gtbAmountMLY;
    }
}
