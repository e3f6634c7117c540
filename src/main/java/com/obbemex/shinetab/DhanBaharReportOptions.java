package com.obbemex.shinetab;

/** Report of the Dhan Bahar quotation (PRDhanVarsha, PRDhanVarshaPlans). */
public class DhanBaharReportOptions extends ConceptReportOptions {
    public DhanBaharReportOptions() {
        // Passes TaxRebate and AnnuAmt where CrorePati Plan passes TaxSlab and "0".
        super("Dhan Bahar", "Dhan Bahar", "PRDhanVarsha", "Persons_Primekey", "PRDhanVarshaPlans", "PRDhanVarshaRiders", "DV_Primekey", "TaxRebate", "AnnuAmt");
    }
}
