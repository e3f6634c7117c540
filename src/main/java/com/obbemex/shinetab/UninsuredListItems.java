package com.obbemex.shinetab;

/**
 * One uninsured family member (table FamilyMemberMasterUninsured), kept as display text.
 */
public class UninsuredListItems {
    String FamilyPrimeKey, Name, Age, Profession, MaritalStatus, SrNo;

    public UninsuredListItems(String FamilyPrimeKey, String Name, String Age, String Profession, String MaritalStatus, String SrNo) {
        this.FamilyPrimeKey = FamilyPrimeKey;
        this.Name = Name;
        this.Age = Age;
        this.Profession = Profession;
        this.MaritalStatus = MaritalStatus;
        this.SrNo = SrNo;
    }
}
