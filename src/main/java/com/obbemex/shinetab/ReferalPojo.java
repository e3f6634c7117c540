/*
 * Holds the seven strings for one referral row, filled from the service reply in ReferEarn and
 * read by ReferalAdapter through its getters. Branch, dates and status arrive with any "null" text
 * removed, so an empty string means no value.
 */
package com.obbemex.shinetab;

public class ReferalPojo {
    /**
     * RegDate being "" is what marks a referral as not yet registered in the adapter.
     */
    private String C_NameP, C_MobilenoP, C_BranchP, C_RegDateP, C_EntryDateP,C_StatusP,C_CidRlDateP;

    public ReferalPojo(String c_NameP, String c_MobilenoP, String c_BranchP, String c_RegDateP, String c_EntryDateP, String c_StatusP, String c_CidRlDateP) {
        C_NameP = c_NameP;
        C_MobilenoP = c_MobilenoP;
        C_BranchP = c_BranchP;
        C_RegDateP = c_RegDateP;
        C_EntryDateP = c_EntryDateP;
        C_StatusP = c_StatusP;
        C_CidRlDateP = c_CidRlDateP;
    }

    public String getC_NameP() {
        return C_NameP;
    }

    public void setC_NameP(String c_NameP) {
        C_NameP = c_NameP;
    }

    public String getC_MobilenoP() {
        return C_MobilenoP;
    }

    public void setC_MobilenoP(String c_MobilenoP) {
        C_MobilenoP = c_MobilenoP;
    }

    public String getC_BranchP() {
        return C_BranchP;
    }

    public void setC_BranchP(String c_BranchP) {
        C_BranchP = c_BranchP;
    }

    public String getC_RegDateP() {
        return C_RegDateP;
    }

    public void setC_RegDateP(String c_RegDateP) {
        C_RegDateP = c_RegDateP;
    }

    public String getC_EntryDateP() {
        return C_EntryDateP;
    }

    public void setC_EntryDateP(String c_EntryDateP) {
        C_EntryDateP = c_EntryDateP;
    }

    public String getC_CidRlDateP() {
        return C_CidRlDateP;
    }

    public String getC_StatusP() {
        return C_StatusP;
    }
}
