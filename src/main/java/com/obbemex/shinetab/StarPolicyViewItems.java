package com.obbemex.shinetab;

public class StarPolicyViewItems {
	 String  Name,PolicyNo,DOC,Plan,	SA,Premium,FUP,Mode,	PolicyStatus,
	 AgencyCode,Term,PlanName;

	 public StarPolicyViewItems(String nm,String UID,String Address,String Date,String phoneNo,String ins,
			 					String pnl,String email,String report,String status,String sCode,String PNAme) 
	 {
	 Name=nm;
	 PolicyNo=UID;
	 DOC=Address;
	 Plan=Date;
	 SA=phoneNo;
	 Premium=ins;
	 FUP=pnl;
	 Mode=email;
	 PolicyStatus=report;
	 AgencyCode=status;
	 Term=sCode;
	 PlanName=PNAme;
	 }
	
}
