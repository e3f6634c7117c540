/*
 * Holds one policy row's display values as strings; the constructor copies its twelve arguments
 * into the fields in the same order, with no parsing or validation.
 */
package com.obbemex.shinetab;

public class PoliciesListViewItems {
    /**
     * Package-private and mutable, so other classes in this package can read or change them after
     * construction.
     */
    String PolicyNo, DOC, Plan, Term, PPT, SA;
    String Premium, Status, Paymode, FUPDate;
    String Commission, MemberName;

    public PoliciesListViewItems(String _PolicyNo, String _DOC, String _Plan, String _Term, String _PPT, String _SA,
                                 String _Premium, String _Status, String _Paymode, String _FUPDate,
                                 String _Commission, String _MemberName) {
        this.PolicyNo = _PolicyNo;
        this.DOC = _DOC;
        this.Plan = _Plan;
        this.Term = _Term;
        this.PPT = _PPT;
        this.SA = _SA;
        this.Premium = _Premium;
        this.Status = _Status;
        this.Paymode = _Paymode;
        this.FUPDate = _FUPDate;
        this.Commission = _Commission;
        this.MemberName = _MemberName;
    }
}
