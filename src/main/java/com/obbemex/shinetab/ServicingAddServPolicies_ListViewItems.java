package com.obbemex.shinetab;

/**
 * One policy fetched in ServicingAddServPolicieseBiz3Para, kept as display text.
 */
public class ServicingAddServPolicies_ListViewItems {
    String SrNo, PolicyNo, Name, DOC, Plan, Term, PPT, Mode, SA, Premium, FUP, Status;

    public ServicingAddServPolicies_ListViewItems(String SrNo, String PolicyNo, String Name, String DOC, String Plan, String Term,
                                                  String PPT, String Mode, String SA, String Premium, String FUP, String Status) {
        this.SrNo = SrNo;
        this.PolicyNo = PolicyNo;
        this.Name = Name;
        this.DOC = DOC;
        this.Plan = Plan;
        this.Term = Term;
        this.PPT = PPT;
        this.Mode = Mode;
        this.SA = SA;
        this.Premium = Premium;
        this.FUP = FUP;
        this.Status = Status;
    }
}
