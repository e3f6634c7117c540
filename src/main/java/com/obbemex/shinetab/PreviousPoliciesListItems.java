/*
 * Holds one stored policy as plain fields, set only through the constructor and read through
 * getters. There are no setters, but the fields are package-private. PreviousPoliciesAdapter reads
 * the key, company, status, number, DOC, FUP, SA and total premium when it binds a row.
 */
package com.obbemex.shinetab;

public class PreviousPoliciesListItems {

    /**
     * The three integer keys. PreviousPoliciesAdapter uses only PrimeKey, to edit and delete the
     * row.
     */
    int PrimeKey,Pros_PrimeKey,Mem_PrimeKey;
    String PolicyType,CompanyName,ShortCompanyName,VehicleRegNo,Make,Model,PolicyNo,DOC,PlanName,Plan,Term,PPT,PayMode,FUP,SA;
    /**
     * Premium and GST amounts are kept as strings and shown exactly as stored.
     */
    String BasicPremium,GST,TotalPremium,MaturityDate,Nominee,PolicyStatus;
    /**
     * Takes 24 arguments by position: three ints, then 21 strings in the order of the field
     * declarations. Swapping two adjacent string arguments compiles without error, so callers must
     * keep this order.
     */
    public PreviousPoliciesListItems(int PrimeKey, int Pros_PrimeKey, int Mem_PrimeKey,
                                     String PolicyType, String CompanyName, String ShortCompanyName, String VehicleRegNo,
                                     String Make, String Model,
                                     String PolicyNo, String DOC, String PlanName,
                                     String Plan, String Term, String PPT,String PayMode,
                                     String FUP,String SA, String BasicPremium, String GST, String TotalPremium,
                                     String MaturityDate, String Nominee,String PolicyStatus) {
        this.PrimeKey=PrimeKey;
        this.Pros_PrimeKey=Pros_PrimeKey;
        this.Mem_PrimeKey=Mem_PrimeKey;
        this.PolicyType=PolicyType;
        this.CompanyName=CompanyName;
        this.ShortCompanyName=ShortCompanyName;
        this.VehicleRegNo=VehicleRegNo;
        this.Make=Make;
        this.Model=Model;
        this.PolicyNo=PolicyNo;
        this.DOC=DOC;
        this.PlanName=PlanName;
        this.Plan=Plan;
        this.Term=Term;
        this.PPT=PPT;
        this.PayMode=PayMode;
        this.FUP=FUP;
        this.SA=SA;
        this.BasicPremium=BasicPremium;
        this.GST=GST;
        this.TotalPremium=TotalPremium;
        this.MaturityDate=MaturityDate;
        this.Nominee=Nominee;
        this.PolicyStatus=PolicyStatus;
    }

    public int getPrimeKey() {
        return PrimeKey;
    }

    public String getPolicyNo() {
        return PolicyNo;
    }

    public String getFUP() {
        return FUP;
    }

    public String getPlan() {
        return Plan;
    }

    public String getPolicyStatus() {
        return PolicyStatus;
    }

    public String getSA() {
        return SA;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getTerm() {
        return Term;
    }

    public String getPPT() {
        return PPT;
    }

    public String getPayMode() {
        return PayMode;
    }

    public int getPros_PrimeKey() {
        return Pros_PrimeKey;
    }

    public int getMem_PrimeKey() {
        return Mem_PrimeKey;
    }

    public String getDOC() {
        return DOC;
    }

    public String getBasicPremium() {
        return BasicPremium;
    }

    public String getMake() {
        return Make;
    }

    public String getModel() {
        return Model;
    }

    public String getMaturityDate() {
        return MaturityDate;
    }


    public String getPlanName() {
        return PlanName;
    }



    public String getGST() {
        return GST;
    }

    public String getPolicyType() {
        return PolicyType;
    }

    public String getNominee() {
        return Nominee;
    }

    public String getShortCompanyName() {
        return ShortCompanyName;
    }

    public String getVehicleRegNo() {
        return VehicleRegNo;
    }

    public String getTotalPremium() {
        return TotalPremium;
    }
}
