/*
 * Carries a shorter policy row of eleven text fields, from policy number and customer name to sum
 * assured and status, each kept as given.
 */
package com.obbemex.shinetab;

public class ExcelListItems {
    String PolicyNo;
    String CustomerName;
    String Doc;
    String Premium;

    /**
     * The fields are declared in two groups around this constructor, but the parameter order here
     * is the one callers must follow.
     */
    public ExcelListItems(String PolicyNo,String CustomerName,String Doc,String Premium,String Mode,String Fup,String AgentCode,String Plan,String Term,String SA,String Status)
    {
        this.PolicyNo=PolicyNo;
        this.CustomerName=CustomerName;
        this.Doc=Doc;
        this.Premium=Premium;
        this.Mode=Mode;
        this.Fup=Fup;
        this.AgentCode=AgentCode;
        this.Plan=Plan;
        this.Term=Term;
        this.SA=SA;
        this.Status=Status;
    }

    String Mode;
    String Fup;
    String AgentCode;
    String Plan;
    String Term;
    String SA;
    String Status;
}
