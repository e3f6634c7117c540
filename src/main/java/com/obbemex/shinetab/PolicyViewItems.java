/*
 * Plain holder of one policy's display values, all kept as strings and read directly by
 * PolicyViewCustomListAdapter.
 */
package com.obbemex.shinetab;

public class PolicyViewItems 
{
    String PolicyNo;
    String DOC;
    String Name;
    String Plan;
    String SA;
    String Premium;
    String FUP;
    String Mode;
    String Type;
    
/**
 * The argument order differs from the field order: Name comes first, then PolicyNo.
 */
public PolicyViewItems(String Name,String PolicyNo,String DOC,String Plan,String SA,String Premium,String FUP,String Mode,String Type) {
        this.Name = Name;
        this.PolicyNo = PolicyNo;
        this.DOC = DOC;
        this.Plan = Plan;
        this.SA = SA;
        this.Premium = Premium;
        this.FUP = FUP;
        this.Mode = Mode;
        this.Type = Type;
                        }
}
