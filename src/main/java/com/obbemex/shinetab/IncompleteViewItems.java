/*
 * Holds the fourteen text fields of one policy record as strings, set once through the constructor
 * and read directly by other classes in the package.
 */
package com.obbemex.shinetab;

public class IncompleteViewItems  {

    String Name;
    String PolicyNo;
    String DOC;
    String Plan;
    String SA;
    String Premium;
    String FUP;
    String Mode;
    String PolicyStatus;
    String AgencyCode;
    String Term;
    String PlanName;
    String DOB;
    String Address;




    /**
     * Copies each argument to the field of the same name with no checks. Every parameter is a
     * String, so callers must keep this exact order; a swapped pair still compiles.
     */
    public IncompleteViewItems(String Name, String PolicyNo, String DOC,String Plan,String SA, String Premium, String FUP,  String Mode, String PolicyStatus,
            String AgencyCode,String Term, String PlanName, String DOB,String Address) {
        this.Name = Name;
        this.PolicyNo = PolicyNo;
        this.DOC =DOC;
        this.Plan =Plan;
        this.SA=SA;
        this.Premium = Premium;
        this.FUP = FUP;
        this.Mode = Mode;
        this.PolicyStatus = PolicyStatus;
        this.AgencyCode =AgencyCode;
        this.Term=Term;
        this.PlanName = PlanName;
        this.DOB = DOB;
        this.Address = Address;


    }

}
