package com.obbemex.shinetab;

public class StartHealthPoliciesListItems {
String customerId,policyName,policyNo,policyFromDate,policyExpiryDate, premiumAmount,sumInsured,tax,premiumAmountincludinggst;

	StartHealthPoliciesListItems(String CustomerId, String PolicyName,String PolicyNo,String PolicyFromDate,String PolicyExpiryDate,String PremiumAmount, String SumInsured,String Tax,String PremiumAmountincludinggst)
	{
		customerId=CustomerId;
		policyName=PolicyName;
		policyNo=PolicyNo;
		policyFromDate=PolicyFromDate;
		policyExpiryDate=PolicyExpiryDate;
		premiumAmount=PremiumAmount;
		sumInsured=SumInsured;
		tax=Tax;
		premiumAmountincludinggst=PremiumAmountincludinggst;
	}

}
