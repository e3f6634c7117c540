/*
 * Holds one policy record as 32 string fields, all set by one public constructor. Amounts, dates,
 * term and tax values stay as text, so any arithmetic or date handling must parse them first. Code
 * creates it and reads its fields directly, since it has no getters.
 */
package com.obbemex.shinetab;

public class ChatBotPolicies
{
    /**
     * Note the field name PolicyNol; it is filled from the constructor parameter PolicyNo_l.
     */
    String Primekey,PolicyNol,Agency_Primekey,Family_Primekey,LA_Primekey,DOC,Plan,Term,PPT,PayMode,SA,DABSA,FUPDate,MaturityDate,BasicPremium,ServiceTaxPer,
    ServiceTax,RiderPremium,TotalPremium,TermRiderSA,CIRSA,PWB,AnnuityOption,AnnuityMode,NCO,Annuity,Status,NomineeName,BranchNo,Extra1,Extra2,Customerid;
    /**
     * All 32 parameters are Strings matched by position, so a swapped pair such as SA and DABSA
     * still compiles; keep the order exactly as declared.
     */
    public ChatBotPolicies(String Primekey,String PolicyNo_l,String Agency_Primekey,String Family_Primekey,String LA_Primekey,String DOC,String Plan,String Term,String PPT,
                           String PayMode,String SA,String DABSA,String FUPDate,String MaturityDate,String BasicPremium,String ServiceTaxPer,String ServiceTax,
                           String RiderPremium,String TotalPremium,String TermRiderSA,String CIRSA,String PWB,String AnnuityOption,String AnnuityMode,String NCO,String Annuity,
                           String Status,String NomineeName,String BranchNo,String Extra1,String Extra2,String Customerid)
    {
        this.Primekey=Primekey;
        this.PolicyNol=PolicyNo_l;
        this.Agency_Primekey=Agency_Primekey;
        this.Family_Primekey=Family_Primekey;
        this.LA_Primekey=LA_Primekey;
        this.DOC=DOC;
        this.Plan=Plan;
        this.Term=Term;
        this.PPT=PPT;
        this.PayMode=PayMode;
        this.SA=SA;
        this.DABSA=DABSA;
        this.FUPDate=FUPDate;
        this.MaturityDate=MaturityDate;
        this.BasicPremium=BasicPremium;
        this.ServiceTaxPer=ServiceTaxPer;
        this.ServiceTax=ServiceTax;
        this.RiderPremium=RiderPremium;
        this.TotalPremium=TotalPremium;
        this.TermRiderSA=TermRiderSA;
        this.CIRSA=CIRSA;
        this.PWB=PWB;
        this.AnnuityOption=AnnuityOption;
        this.AnnuityMode=AnnuityMode;
        this.NCO=NCO;
        this.Annuity=Annuity;
        this.Status=Status;
        this.NomineeName=NomineeName;
        this.BranchNo=BranchNo;
        this.Extra1=Extra1;
        this.Extra2=Extra2;
        this.Customerid=Customerid;
    }
}
