package com.obbemex.shinetab;

/** Report of the Yuva Bhartiya quotation (PRYuvaBhartiya, PRYuvaBhartiyaPlans). */
public class YuvaBhartiyaReportOptions extends ConceptReportOptions {
    public YuvaBhartiyaReportOptions() {
        super("Yuva Bhartiya", "Yuva Bhartiya", "PRYuvaBhartiya", "Persons_Primekey", "PRYuvaBhartiyaPlans", "PRYuvaBhartiyaRiders", "YB_Primekey", "TaxRebate", "AnnuAmt");
    }
}
