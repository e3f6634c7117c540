/*
 * Carries the same five values as the CLIA agency item (numeric key, name, code and two text
 * counts), set once through the constructor in argument order.
 */
package com.obbemex.shinetab;

public class AgencyMasterList_ListViewItems {
	long PrimeKey;
	String AgencyName;
	String AgencyCode;
	String PolicyCount;
	String StarPolicyCount;
	public AgencyMasterList_ListViewItems(long PrimeKey,String AgencyName,String AgencyCode,String PolicyCount,String StarPolicyCount) {
		this.PrimeKey = PrimeKey;
		this.AgencyName = AgencyName;
		this.AgencyCode = AgencyCode;
		this.PolicyCount = PolicyCount;
		this.StarPolicyCount = StarPolicyCount;
	}
}
