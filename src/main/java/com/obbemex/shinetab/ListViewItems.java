package com.obbemex.shinetab;

import android.graphics.Bitmap;

//One policy row of the list/report screens (LIC or GIC)

public class ListViewItems {
    public String SrNo, PolicyType, Category, HolderName, PolicyNo, DOC, Plan, Term, PPT, Premium, TotalPremium;
    public String FUP, Mode, SA, Maturity, PolStatus, Agency, DOB, Gender, LA_PrimeKey, MobileNo, Commission, Address, BranchNo;
    public boolean checked;
    public Bitmap MemberPhoto;

    public ListViewItems(String srno, String policytype, String category, boolean checked, Bitmap memberphoto,
                         String holdername, String policyno, String doc, String plan, String term, String ppt,
                         String premium, String totalpremium, String fup, String mode, String sa, String maturity,
                         String polstatus, String agency, String dob, String gender, String laprimekey,
                         String mobileno, String commission, String address, String branchno) {
        this.SrNo = srno;
        this.PolicyType = policytype;
        this.Category = category;
        this.checked = checked;
        this.MemberPhoto = memberphoto;
        this.HolderName = holdername;
        this.PolicyNo = policyno;
        this.DOC = doc;
        this.Plan = plan;
        this.Term = term;
        this.PPT = ppt;
        this.Premium = premium;
        this.TotalPremium = totalpremium;
        this.FUP = fup;
        this.Mode = mode;
        this.SA = sa;
        this.Maturity = maturity;
        this.PolStatus = polstatus;
        this.Agency = agency;
        this.DOB = dob;
        this.Gender = gender;
        this.LA_PrimeKey = laprimekey;
        this.MobileNo = mobileno == null ? "" : mobileno;
        this.Commission = commission;
        this.Address = address;
        this.BranchNo = branchno;
    }
}
