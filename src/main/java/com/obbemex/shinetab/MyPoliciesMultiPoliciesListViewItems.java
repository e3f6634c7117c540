/*
 * Holds one selectable policy row for MyPoliciesMultiPoliciesListAdapter: a serial number, eight
 * display strings and a checked flag. The fields are public and mutable. setChecked changes only
 * the flag, which the adapter reads on its next getView to set the row's checkbox.
 */
package com.obbemex.shinetab;

public class MyPoliciesMultiPoliciesListViewItems {
    public int SrNo;
    public String PolicyNo,DOC,PayMode,PlanTmPT,SumAssured,Premium,FUPDate,AgencyCode;
    public boolean checked;

    /**
     * Parameters run checked, SrNo, PolicyNo, DOC, PlanTmPT, SumAssured, Premium, PayMode,
     * FUPDate, AgencyCode, which is not the field declaration order.
     */
    public MyPoliciesMultiPoliciesListViewItems(boolean checked, int SrNo, String PolicyNo, String DOC,
                                                String PlanTmPT, String SumAssured, String Premium,
                                                String PayMode, String FUPDate, String AgencyCode) {
        this.checked = checked;
        this.SrNo = SrNo;
        this.PolicyNo = PolicyNo;
        this.DOC = DOC;
        this.PlanTmPT = PlanTmPT;
        this.SumAssured = SumAssured;
        this.Premium = Premium;
        this.PayMode = PayMode;
        this.FUPDate = FUPDate;
        this.AgencyCode = AgencyCode;
    }

    public void setChecked(boolean chck){
        checked = chck;
    }
}
