package com.obbemex.shinetab;

/** Report of the Jeevan Partner quotation (PRJeevanPartner, PRJeevanPartnerPlans). */
public class JeevanPartnerReportOptions extends ConceptReportOptions {
    public JeevanPartnerReportOptions() {
        // Same argument order as the other concepts; only the table and key names change.
        super("Jeevan Partner", "Jeevan Partner", "PRJeevanPartner", "Persons_Primekey", "PRJeevanPartnerPlans", "PRJeevanPartnerRiders", "JP_Primekey", "TaxRebate", "AnnuAmt");
    }
}
