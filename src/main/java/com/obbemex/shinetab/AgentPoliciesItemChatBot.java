/*
 * Holds one policy record for chat-bot use as 22 string fields, copied from the constructor
 * arguments in the same order they are declared.
 */
package com.obbemex.shinetab;

public class AgentPoliciesItemChatBot {
    String pn;
    String nm;
    String doc;
    String plans;
    String term;
    String ppt;
    String mode;
    String sa;
    String dabsa;
    String fup;
    String matdate;
    String bprem;
    String tprem;
    String statuss;
    String nominee;
    String branch;
    String sex;
    String mobile;
    String addr;
    String dob;
    String extra1;
    String agcode;


    /**
     * Every parameter is a String, so passing arguments in the wrong order still compiles and
     * silently stores values under the wrong fields; callers must match the declared order
     * exactly.
     */
    public AgentPoliciesItemChatBot(String pn, String nm, String doc, String plans, String term, String ppt, String mode,
                               String sa, String dabsa, String fup, String matdate, String bprem, String tprem,
                               String statuss, String nominee, String branch, String sex, String mobile, String addr,
                               String dob, String extra1, String agcode) {
        this.pn = pn;
        this.nm = nm;
        this.doc = doc;
        this.plans = plans;
        this.term = term;
        this.ppt = ppt;
        this.mode = mode;
        this.sa = sa;
        this.dabsa = dabsa;
        this.fup = fup;
        this.matdate = matdate;
        this.bprem = bprem;
        this.tprem = tprem;
        this.statuss = statuss;
        this.nominee = nominee;
        this.branch = branch;
        this.sex = sex;
        this.mobile = mobile;
        this.addr = addr;
        this.dob = dob;
        this.extra1 = extra1;
        this.agcode = agcode;
    }
}
