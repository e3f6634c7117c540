/*
 * Holds one family member's list row: a prime key, name, policy count, yearly and single premiums,
 * an amount and a company name, all as strings.
 */
package com.obbemex.shinetab;

public class FamilyMembers_ListViewItems {
	String PrimeKey;
	String MemberName, MemberPolicyCount, YlyPremium, SinglePremium, LIAmount, CompanyName;

	public FamilyMembers_ListViewItems (String PrimeKey, String MemberName, String MemberPolicyCount, String YlyPremium, String SinglePremium, String LIAmount, String CompanyName) {
		this.PrimeKey = PrimeKey;
		this.MemberName = MemberName;
		this.MemberPolicyCount = MemberPolicyCount;
		this.YlyPremium = YlyPremium;
		this.SinglePremium = SinglePremium;
		this.LIAmount = LIAmount;
		this.CompanyName = CompanyName;
	}
}
