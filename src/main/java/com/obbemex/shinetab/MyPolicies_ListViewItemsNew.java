/*
 * Holds one policy record for display as nineteen package-private strings: holder and contact
 * fields, policy number and dates, plan, term and payment fields, and Agency_PrimeKey. The
 * constructor assigns each argument to the field of the same name with no conversion. Numbers and
 * dates therefore stay in whatever text form the caller supplied, and nulls are kept.
 */
package com.obbemex.shinetab;

public class MyPolicies_ListViewItemsNew {
    String HolderName, PolicyNo,FUP,Plan,PolicyStatus,Address,Premium,Mobile,SA,CompanyName;
    String Term,PPT,PayMode,Age,Gender,Extra,DOC,DOB,Agency_PrimeKey;
    /**
     * Parameter order follows the two field declaration lines; since every parameter is a String,
     * a swap compiles without warning.
     */
    public MyPolicies_ListViewItemsNew(String HolderName,String PolicyNo,String FUP,String Plan,String PolicyStatus,
                                    String Address,String Premium,String Mobile, String SA, String CompanyName,
                                    String Term,String PPT,String PayMode,String Age, String Gender,
                                    String Extra, String DOC, String DOB, String Agency_PrimeKey) {
        this.HolderName = HolderName;
        this.PolicyNo = PolicyNo;
        this.FUP = FUP;
        this.Plan = Plan;
        this.PolicyStatus = PolicyStatus;
        this.Address = Address;
        this.Premium = Premium;
        this.Mobile = Mobile;
        this.SA = SA;
        this.CompanyName = CompanyName;

        this.Term = Term;
        this.PPT = PPT;
        this.PayMode = PayMode;
        this.Age = Age;
        this.Gender = Gender;
        this.Extra = Extra;
        this.DOC = DOC;
        this.DOB = DOB;
        this.Agency_PrimeKey = Agency_PrimeKey;

    }
}
