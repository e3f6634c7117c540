/*
 * Holds one family row: its numeric key plus the ready-to-show strings for name, mobile number and
 * member count.
 */
package com.obbemex.shinetab;

public class FamilyMasterList_ListViewItems {

	long PrimeKey;
	String FamilyName;
	String MobileNo;
	String MemberCount;
	
	public FamilyMasterList_ListViewItems(long PrimeKey,String FamilyName,String MobileNo,String MemberCount){
		this.PrimeKey=PrimeKey;
		this.FamilyName=FamilyName;
		this.MobileNo=MobileNo;
		this.MemberCount=MemberCount;
	}
}
