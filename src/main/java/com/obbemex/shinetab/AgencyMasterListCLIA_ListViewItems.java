/*
 * Holds one CLIA agency row: a numeric key plus name, code and two counts kept as text, in
 * package-private fields that the list adapter reads directly.
 */
package com.obbemex.shinetab;

public class AgencyMasterListCLIA_ListViewItems {
	long PrimeKey;
	String AgencyName;
	String AgencyCode;
	String PolicyCount;
	String StarPolicyCount;
	
	public AgencyMasterListCLIA_ListViewItems(long PrimeKey,String AgencyName,String AgencyCode,String PolicyCount,String StarPolicyCount) {
		this.PrimeKey = PrimeKey;
		this.AgencyName = AgencyName;
		this.AgencyCode = AgencyCode;
		this.PolicyCount = PolicyCount;
		this.StarPolicyCount = StarPolicyCount;
	}
}
