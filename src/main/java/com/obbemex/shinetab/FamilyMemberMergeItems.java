/*
 * Holds one row of the family-member merge list: a checked flag and five display strings, which
 * the loader task creates unchecked and the list adapter shows.
 */
package com.obbemex.shinetab;

public class FamilyMemberMergeItems {
	boolean checked;
	String PrimeKey, SrNo, MemberName, Address, PolicyNo;

	public FamilyMemberMergeItems(boolean chk, String PrimeKey, String SrNo, String MemberName, String Address, String PolicyNo) {
		this.PrimeKey = PrimeKey;
		this.checked = chk;
		this.SrNo = SrNo;
		this.MemberName = MemberName;
		this.Address = Address;
		this.PolicyNo = PolicyNo;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
