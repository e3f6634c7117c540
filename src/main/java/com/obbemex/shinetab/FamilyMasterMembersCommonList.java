/*
 * Holds one member row as strings: serial number, key, name, age, relation, income, and a member
 * type that the common adapter compares with "Insured" and "Uninsured".
 */
package com.obbemex.shinetab;

public class FamilyMasterMembersCommonList {
	
	String SrNo;
	String PrimeKey;	
	String MemberName;
	String Age;
	String Relation;
	String Income;
	String MemberType;
	
	public FamilyMasterMembersCommonList(String SrNo,String PrimeKey,String MemberName,String Age,String Relation,String Income,String MemberType){
		this.SrNo=SrNo;
		this.PrimeKey=PrimeKey;
		this.MemberName=MemberName;
		this.Age=Age;
		this.Relation=Relation;
		this.Income=Income;
		this.MemberType=MemberType;
	}
}
