/*
 * Holds a name, date of birth and address; the DOB argument goes into R_DOB.
 */
package com.obbemex.shinetab;

public class FamilyMergeList {
	String Name, R_DOB, Address;

	FamilyMergeList(String Name, String DOB, String Address) {
		this.Name = Name;
		this.R_DOB = DOB;
		this.Address = Address;
	}
}
