/*
 * Row record for the commission list: the constructor copies its nine strings into package-private
 * fields that the adapter reads directly. Values are stored exactly as given, including display
 * prefixes that the adapter compares against or strips.
 */
package com.obbemex.shinetab;

public class FUPCommissionMaster_ListViewItems {

    String MemberName;
    String PolicyNo;
    String OldFup;
    String NewFup;
    String Premium;
    String Plan;
    String DOC;
    String Commission;
    String PremiumType;

    public FUPCommissionMaster_ListViewItems(String _MemberName, String _PolicyNo, String _OldFup,
                                             String _NewFup, String _Premium, String _Plan, String _DOC, String _Commission,
                                             String _PremiumType) {
        MemberName = _MemberName;
        PolicyNo = _PolicyNo;
        OldFup = _OldFup;
        NewFup = _NewFup;
        Premium = _Premium;
        Plan = _Plan;
        DOC = _DOC;

        Commission = _Commission;
        PremiumType = _PremiumType;
    }
}
