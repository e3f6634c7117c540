/*
 * Holds one policy row as fourteen package-private strings that are set once by the constructor
 * and never changed by this class. Other classes in the package read the fields directly, because
 * there are no getters.
 */
package com.obbemex.shinetab;

public class NBPoliciesListItems {
    String policyNumber;
    String agencyCodePolicy;
    String fullName;
    String doc;
    String planNumber;
    String policyTerm;
    String paymentMode;
    String sumAssured;
    String firstUnpaid;
    String premiumAmount;
    String policyStatus;
    String planName;
    String maskedPolicyNo;
    String agencyNamePolicy;

    /**
     * Every parameter is a String, so the compiler cannot catch two swapped positional arguments.
     * Values are stored as given, with no trimming and no null or empty checks.
     */
    public NBPoliciesListItems(String policyNumber, String agencyCodePolicy, String fullName, String doc, String planNumber, String policyTerm, String paymentMode, String sumAssured, String firstUnpaid, String premiumAmount, String policyStatus, String planName, String maskedPolicyNo, String agencyNamePolicy) {
        this.policyNumber = policyNumber;
        this.agencyCodePolicy = agencyCodePolicy;
        this.fullName = fullName;
        this.doc = doc;
        this.planNumber = planNumber;
        this.policyTerm = policyTerm;
        this.paymentMode = paymentMode;
        this.sumAssured = sumAssured;
        this.firstUnpaid = firstUnpaid;
        this.premiumAmount = premiumAmount;
        this.policyStatus = policyStatus;
        this.planName = planName;
        this.maskedPolicyNo = maskedPolicyNo;
        this.agencyNamePolicy = agencyNamePolicy;
    }
}
