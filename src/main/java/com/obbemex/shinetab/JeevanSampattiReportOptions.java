package com.obbemex.shinetab;

/** Report of the Jeevan Sampatti quotation (PRJeevanSampatti, PRJeevanSampattiPlans). */
public class JeevanSampattiReportOptions extends ConceptReportOptions {
    public JeevanSampattiReportOptions() {
        // Plans and riders tables are both tied to the quotation through JS_Primekey.
        super("Jeevan Sampatti", "Jeevan Sampatti", "PRJeevanSampatti", "Persons_Primekey", "PRJeevanSampattiPlans", "PRJeevanSampattiRiders", "JS_Primekey", "TaxRebate", "AnnuAmt");
    }
}
