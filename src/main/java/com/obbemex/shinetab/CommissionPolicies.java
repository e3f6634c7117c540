/*
 * Groups one policy's number, status, dates, pay mode, premium, PPT, plan number and its per-year
 * installment and commission arrays.
 */
package com.obbemex.shinetab;

public class CommissionPolicies {

	String PolicyNo;
	/**
	 * The arrays are stored as passed, not copied, so later changes by the caller show here.
	 */
	int[] PolicyYearInst;
	double[] Commission;
	String PolicyStatus;
	String FUPDate;
	String DOCDate;
	String Paymode;
	String Premium;
	String PPT;
	String PlanNo;
	
	CommissionPolicies(String _PolicyNo,int[] _PolicyYearInst,double[] _Commission,String _PolicyStatus,String _FUPDate,
			String _DOCDate,String _Paymode,String _Premium,String _PPT,String _PlanNo){
		PolicyNo=_PolicyNo;
		PolicyYearInst=_PolicyYearInst;
		Commission=_Commission;
		PolicyStatus=_PolicyStatus;
		FUPDate=_FUPDate;
		DOCDate=_DOCDate;
		Paymode=_Paymode;
		Premium=_Premium;
		PPT=_PPT;
		PlanNo=_PlanNo;
	}
	
}
