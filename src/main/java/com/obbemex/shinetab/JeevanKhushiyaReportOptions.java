package com.obbemex.shinetab;

/** Report of the Jeevan Khushiya quotation (PRJeevanKhushiya, PRJeevanKhushiyaPlans). */
public class JeevanKhushiyaReportOptions extends ConceptReportOptions {
    public JeevanKhushiyaReportOptions() {
        // The only concept here that passes null where the others pass "TaxRebate".
        super("Jeevan Khushiya", "Jeevan Khushiya", "PRJeevanKhushiya", "Persons_Primekey", "PRJeevanKhushiyaPlans", "PRJeevanKhushiyaRiders", "JK_Primekey", null, "AnnuAmt");
    }
}
