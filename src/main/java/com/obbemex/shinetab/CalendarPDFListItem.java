/*
 * Holder for one row of five strings (FUPDate, PolicyNo, TotalPremium, PayMode, Month), with no
 * checks or conversion.
 */
package com.obbemex.shinetab;

public class CalendarPDFListItem
{
    String FUPDate,PolicyNo,TotalPremium,PayMode,Month;
    public CalendarPDFListItem(String FUPDate,String PolicyNo,String TotalPremium,String PayMode,String Month)
    {
        this.FUPDate=FUPDate;
        this.PolicyNo=PolicyNo;
        this.TotalPremium=TotalPremium;
        this.PayMode=PayMode;
        this.Month=Month;
    }
}
