/*
 * String-only record of one policy, like PolicyViewItems but with an added Commission value.
 */
package com.obbemex.shinetab;

public class PolicyViewItemsN 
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
    String Commission;
    
    
/**
 * Name comes before PolicyNo here, and Commission is the last argument.
 */
public PolicyViewItemsN(String Name,String PolicyNo,String DOC,String Plan,String SA,String Premium,String FUP,String Mode,String Type,String Commission) {
        this.Name = Name;
        this.PolicyNo = PolicyNo;
        this.DOC = DOC;
        this.Plan = Plan;
        this.SA = SA;
        this.Premium = Premium;
        this.FUP = FUP;
        this.Mode = Mode;
        this.Type = Type;
        this.Commission = Commission;
    }
}
