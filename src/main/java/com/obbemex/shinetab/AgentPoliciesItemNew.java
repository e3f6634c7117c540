/*
 * Holds one agent policy record as 32 string fields: policy identity, plan terms, premium and tax
 * amounts, annuity settings, status, nominee and contact details, and agency code. The constructor
 * copies each argument into the field of the same name. Amounts and dates are kept as text, so any
 * arithmetic or date comparison must parse them first.
 */
package com.obbemex.shinetab;

public class AgentPoliciesItemNew {
    String PolicyNo;
    String MemberName;
    String DOC;
    String Plan;
    String Term;
    String PPT;
    String PayMode;
    String SA;
    String DABSA;
    String FUPDate;
    String MaturityDate;
    /**
     * Premium and tax values are stored as text exactly as given; nothing here checks that they
     * are numeric.
     */
    String BasicPremium;
    String ServiceTaxPer;
    String ServiceTax;
    String RiderPremium;
    String TotalPremium;
    String TermRiderSA;
    String CIRSA;
    String PWB;
    String AnnuityOption;
    String AnnuityMode;
    String NCO;
    String Annuity;
    String Status;
    String NomineeName;
    String BranchNo;
    String Sex;
    String MobileNo;
    String Address;
    String R_DOB;
    String Extra1;
    String AgencyCode;


    /**
     * All 32 parameters are Strings, so a swapped or shifted argument still compiles and quietly
     * stores values in the wrong fields; callers must follow this exact order.
     */
    public AgentPoliciesItemNew(String PolicyNo, String MemberName, String DOC, String Plan, String Term, String PPT, String PayMode,
                             String SA, String DABSA, String FUPDate, String MaturityDate, String BasicPremium,
                             String ServiceTaxPer, String ServiceTax, String RiderPremium, String TotalPremium,
                             String TermRiderSA, String CIRSA, String PWB, String AnnuityOption, String AnnuityMode,
                             String NCO, String Annuity, String Status, String NomineeName, String BranchNo,
                             String Sex, String MobileNo, String Address, String R_DOB, String Extra1,String AgencyCode) {
        this.PolicyNo = PolicyNo;
        this.MemberName = MemberName;
        this.DOC = DOC;
        this.Plan = Plan;
        this.Term = Term;
        this.PPT = PPT;
        this.PayMode = PayMode;
        this.SA = SA;
        this.DABSA = DABSA;
        this.FUPDate = FUPDate;
        this.MaturityDate = MaturityDate;
        this.BasicPremium = BasicPremium;
        this.ServiceTaxPer = ServiceTaxPer;
        this.ServiceTax = ServiceTax;
        this.RiderPremium = RiderPremium;
        this.TotalPremium = TotalPremium;
        this.TermRiderSA = TermRiderSA;
        this.CIRSA = CIRSA;
        this.PWB = PWB;
        this.AnnuityOption = AnnuityOption;
        this.AnnuityMode = AnnuityMode;
        this.NCO = NCO;
        this.Annuity = Annuity;
        this.Status = Status;
        this.NomineeName = NomineeName;
        this.BranchNo = BranchNo;
        this.Sex = Sex;
        this.MobileNo = MobileNo;
        this.Address = Address;
        this.R_DOB = R_DOB;
        this.Extra1 = Extra1;
        this.AgencyCode = AgencyCode;
    }
}
