package com.obbemex.shinetab;

/** Report of the Shine Hariyali quotation (PRShineHariyali, PRShineHariyaliPlans). */
public class ShineHariyaliReportOptions extends ConceptReportOptions {
    public ShineHariyaliReportOptions() {
        super("Shine Hariyali", "Shine Hariyali", "PRShineHariyali", "Persons_Primekey", "PRShineHariyaliPlans", "PRShineHariyaliRiders", "SH_Primekey", "TaxRebate", "AnnuAmt");
    }
}
