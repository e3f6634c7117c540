package com.obbemex.shinetab;

//One lapsed policy row of LapsationActivity(CLIA)

public class LapsationListItems {
    String PolicyNo, HolderName, DOC, Plan, SA, Premium, FUP, Mode, TotalPremium, Commission, Installment, Latefee, GST, UnpaidFrom;

    /**
     * HolderName comes before PolicyNo here, the reverse of the field order, so callers must pass
     * them in this order.
     */
    public LapsationListItems(String HolderName, String PolicyNo, String DOC, String Plan, String SA, String Premium,
            String FUP, String Mode, String TotalPremium, String Commission, String Installment, String Latefee,
            String GST, String UnpaidFrom) {
        this.PolicyNo = PolicyNo;
        this.HolderName = HolderName;
        this.DOC = DOC;
        this.Plan = Plan;
        this.SA = SA;
        this.Premium = Premium;
        this.FUP = FUP;
        this.Mode = Mode;
        this.TotalPremium = TotalPremium;
        this.Commission = Commission;
        this.Installment = Installment;
        this.Latefee = Latefee;
        this.GST = GST;
        this.UnpaidFrom = UnpaidFrom;
    }
}
