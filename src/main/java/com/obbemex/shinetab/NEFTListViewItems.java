/*
 * Immutable-by-convention record of one payment row, with nine strings read directly by
 * NEFTAdapter, which trims HolderName and compares PaidDate against empty.
 */
package com.obbemex.shinetab;

public class NEFTListViewItems {
    String SrNo;
    String Agency;
    String PolicyNo;
    String HolderName;
    String ClaimDueDate;
    String PaidDate;
    String NetAmount;
    String ClaimStatus;
    String NEFTStatus;

    /**
     * Arguments are stored positionally with no checks, so SrNo must come first and NEFTStatus
     * last.
     */
    public NEFTListViewItems(String SrNo, String Agency, String PolicyNo, String HolderName, String ClaimDueDate, String PaidDate, String NetAmount, String ClaimStatus, String NEFTStatus) {
        this.SrNo = SrNo;
        this.Agency = Agency;
        this.PolicyNo = PolicyNo;
        this.HolderName = HolderName;
        this.ClaimDueDate = ClaimDueDate;
        this.PaidDate = PaidDate;
        this.NetAmount = NetAmount;
        this.ClaimStatus = ClaimStatus;
        this.NEFTStatus = NEFTStatus;
    }
}
