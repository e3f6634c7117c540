package com.obbemex.shinetab;

/** Report of the Cancer Suraksha quotation (PRCancerSuraksha, PRCancerSurakshaPlans). */
public class CancerSurakshaReportOptions extends ConceptReportOptions {
    public CancerSurakshaReportOptions() {
        // The tax slab is kept in column TaxRebate and the annuity in AnnuAmt.
        super("Cancer Suraksha", "Cancer Suraksha", "PRCancerSuraksha", "Persons_Primekey", "PRCancerSurakshaPlans", "PRCancerSurakshaRiders", "C_Primekey", "TaxRebate", "AnnuAmt");
    }
}
