/*
 * Plain record for one private policy row, filled once through the constructor and read by the
 * list adapter.
 */
package com.obbemex.shinetab;

public class PrivatePolicyList_ListViewItems {

	String PrimeKey, PolicyHolder, PolicyNo, Fup, Plan, Premium, Doc,
			commission, TotalPremium, Status;

	/**
	 * The arguments put doc before plan, which differs from the field order, so callers must pass
	 * them in this order.
	 */
	public PrivatePolicyList_ListViewItems(String Pk, String PH, String PN,
			String FUP, String prem, String doc, String plan, String TotPremium,
			String status) {

		this.PrimeKey = Pk;
		this.PolicyHolder = PH;
		this.PolicyNo = PN;
		this.Fup = FUP;
		this.Premium = prem;
		this.Doc = doc;
		this.Plan = plan;
		this.TotalPremium = TotPremium;
		this.Status = status;
	}
}
