package com.obbemex.shinetab;

/** Report of the Kanyadan quotation (PRKanyadan, PRKanyadanPlans). */
public class KanyadanReportOptions extends ConceptReportOptions {
    public KanyadanReportOptions() {
        // Keyed by Proposer_Primekey where the other concepts use Persons_Primekey.
        super("Kanyadan", "Kanyadan", "PRKanyadan", "Proposer_Primekey", "PRKanyadanPlans", "PRKanyadanRiders", "K_Primekey", "TaxRebate", "AnnuAmt");
    }
}
