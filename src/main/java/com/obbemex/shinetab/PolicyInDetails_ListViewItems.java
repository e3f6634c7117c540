/*
 * Holds the values for one row of the policy detail list. The constructor copies 35 arguments into
 * public fields in order. MemberPhoto is a Bitmap; every other field is a String, so amounts, ages
 * and dates are kept as text exactly as given and are not parsed or checked.
 */
package com.obbemex.shinetab;

import android.graphics.Bitmap;

//Here I have Created Class Which Constructs the ListView Elements

public class PolicyInDetails_ListViewItems {
    /**
     * The fields are public and not final, so code holding the item can read or change them after
     * construction; null is stored as given.
     */
    public String Category;
    /**
     * Holds the caller's Bitmap by reference.
     */
    public Bitmap MemberPhoto;
    public String HolderName;
    public String Address;
    public String PolicyNo;
    public String DOC;
    public String Plan;
    public  String Premium;
    public String FUP;
    public String MobileNo;
    public String Mode;
    public String SA;
    public String OldFUP;
    public String Maturity;
    public String Agency;
    public String NomineeName;
    public String NomineeRelation;
    public String NomineeAge;
    public String DOB;
    public String Email;
    public String Occupation;
    public String Education;
    public String Designation;
    public String Gender;
    public String Height;
    public String Weight;
    public String MaritalStatus;
    public String DOM;
    public String PolStatus;
    /**
     * The member key is kept as text, so numeric use needs parsing first.
     */
    public String LA_PrimeKey;
    public String Age;
    public String PAN;
    public String DematAccNo;
    public String SBDate;
    public String SBAmount;

    /**
     * The arguments are positional and 34 of them are Strings, so a swapped pair still compiles
     * and fills the wrong field. Some names differ from their fields: shortcategory goes to
     * Category, agencyno to Agency, nomname, nomrelation and nomage to the Nominee fields. PAN,
     * DematAccNo, SBDate and SBAmount have the same names as their fields, so only the this.
     * prefix makes those four assignments reach the fields.
     */
    public PolicyInDetails_ListViewItems(String shortcategory, Bitmap memberphoto, String holdername, String address,
                                         String policyno, String doc, String plan, String premium,
                                         String fup, String mobileno, String mode, String sa, String oldfup,
                                         String maturity, String agencyno, String nomname, String nomrelation,
                                         String nomage, String dob, String email, String occupation, String education,
                                         String designation, String gender, String height, String weight,
                                         String maritalstatus, String dom, String polstatus, String LAPrimeKey,
                                         String age, String PAN, String DematAccNo, String SBDate, String SBAmount)
    {
        this.Category = shortcategory;
        this.MemberPhoto = memberphoto;
        this.HolderName = holdername;
        this.Address = address;
        this.PolicyNo = policyno;
        this.DOC = doc;
        this.Plan = plan;
        this.Premium = premium;
        this.FUP = fup;
        this.MobileNo = mobileno;
        this.Mode = mode;
        this.SA = sa;
        this.OldFUP = oldfup;
        this.Maturity = maturity;
        this.Agency = agencyno;
        this.NomineeName = nomname;
        this.NomineeRelation = nomrelation;
        this.NomineeAge = nomage;
        this.DOB = dob;
        this.Email = email;
        this.Occupation = occupation;
        this.Education = education;
        this.Designation = designation;
        this.Gender = gender;
        this.Height = height;
        this.Weight = weight;
        this.MaritalStatus = maritalstatus;
        this.DOM = dom;
        this.PolStatus = polstatus;
        this.LA_PrimeKey = LAPrimeKey;
        this.Age = age;
        this.PAN = PAN;
        this.DematAccNo = DematAccNo;
        this.SBDate = SBDate;
        this.SBAmount = SBAmount;
    }
}
