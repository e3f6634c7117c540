/*
 * Pairs a policy number with its address, both as strings set once in the constructor.
 */
package com.obbemex.shinetab;

public class AgentPoliciesItemNewAddress {
    String PolicyNo;
    String Address;

    public AgentPoliciesItemNewAddress(String PolicyNo,String Address)
    {
        this.PolicyNo = PolicyNo;
        this.Address = Address;
    }

}
