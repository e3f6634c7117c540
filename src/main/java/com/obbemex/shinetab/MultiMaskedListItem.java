/*
 * Holds one policy row as five display strings. The public fields are read both through the
 * getters and directly: MaskPolicies.filter reads them when copying items, and MaskedAdapter reads
 * them when matching policy numbers.
 */
package com.obbemex.shinetab;

public class MultiMaskedListItem {

    public String policyno;
    public String membername;
    public String plan;
    public String premium;
    public String sa;
    MultiMaskedListItem(String policyno, String membername, String plan,String premium,String sa) {
        this.policyno = policyno;
        this.membername = membername;
        this.plan = plan;
        this.premium = premium;
        this.sa = sa;

    }
    public String getSa(){
        return sa;
    }
    public String getPremium() {
        return premium;
    }

    public String getMembername() {
        return membername;
    }


    public String getPlan() {
        return plan;
    }

    public String getPolicyno() {
        return policyno;
    }
}
