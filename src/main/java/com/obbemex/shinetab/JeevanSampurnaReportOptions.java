package com.obbemex.shinetab;

/** Report of the Jeevan Sampurna quotation (PRAnandUmang, PRAnandUmangPlans). */
public class JeevanSampurnaReportOptions extends ConceptReportOptions {
    public JeevanSampurnaReportOptions() {
        // The first name differs from the report title; the tables are the Anand Umang ones.
        super("Anand Umang", "Jeevan Sampurna", "PRAnandUmang", "Persons_Primekey", "PRAnandUmangPlans", "PRAnandUmangRiders", "AU_Primekey", "TaxRebate", "AnnuAmt");
    }
}
