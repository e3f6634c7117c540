/*
 * Holds one selectable family-head row for the paged list: its display texts kept as strings, plus
 * a checked flag.
 */
package com.obbemex.shinetab;

public class FamilyMemberGICItems
{
    String SrNo;
    String FamilyPrimeKey;
    String FamilyHead;
    String MobileNo;
    boolean checked;

    /**
     * checked comes first in the argument list, unlike the field order.
     */
    public FamilyMemberGICItems(boolean checked, String SrNo,  String FamilyPrimeKey, String FamilyHead, String MobileNo)
    {
        this.checked = checked;
        this.SrNo = SrNo;
        this.FamilyPrimeKey = FamilyPrimeKey;
        this.FamilyHead = FamilyHead;
        this.MobileNo = MobileNo;
    }
    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public boolean isChecked()
    {
        return checked;
    }


}
