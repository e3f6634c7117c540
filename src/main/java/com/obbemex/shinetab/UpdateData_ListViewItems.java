package com.obbemex.shinetab;

/**
 * One family member row of UpdateData; MobileNo is edited in the row and saved by the screen.
 */
public class UpdateData_ListViewItems {
    String SrNo, PolicyNo, PName, MobileNo;

    public UpdateData_ListViewItems(String SrNo, String PolicyNo, String PName, String MobileNo) {
        this.SrNo = SrNo;
        this.PolicyNo = PolicyNo;
        this.PName = PName;
        this.MobileNo = MobileNo;
    }
}
