package com.obbemex.shinetab;

/** Report of the CrorePati Plan quotation (PRCrorePatiPlan, PRCrorePatiPlanDetails). */
public class CrorePatiPlanReportOptions extends ConceptReportOptions {
    /**
     * The last argument is "0" here, where Dhan Bahar passes "AnnuAmt".
     */
    public CrorePatiPlanReportOptions() {
        super("CrorePati Plan", "CrorePati Plan", "PRCrorePatiPlan", "Persons_Primekey", "PRCrorePatiPlanDetails", "PRCrorePatiPlanRiders", "CR_Primekey", "TaxSlab", "0");
    }
}
