package com.obbemex.shinetab;

/** Report of the Anmol Parivar quotation (PRCrorePatiPlan, PRCrorePatiPlanDetails). */
public class anmolparivarReportOptions extends ConceptReportOptions {
    public anmolparivarReportOptions() {
        super("CrorePati Plan", "Anmol Parivar", "PRCrorePatiPlan", "Persons_Primekey", "PRCrorePatiPlanDetails", "PRCrorePatiPlanRiders", "CR_Primekey", "TaxSlab", "0");
    }
}
