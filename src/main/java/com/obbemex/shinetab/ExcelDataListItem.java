/*
 * Holds one policy record as seventeen text fields, from serial number and holder details through
 * plan, term, premium and status; every value stays a String, so dates and amounts keep whatever
 * text form the caller passes in.
 */
package com.obbemex.shinetab;

public class ExcelDataListItem {
    String SNo;
    String PolicyHolder;
    String DOB;
    String Mobile;
    String Email;
    String Address;
    String PolicyNumber;
    String AgencyCode;
    String CommecementDate;
    String Plan;
    String Term;
    String PPT;
    String SumAssured;
    String Mode;
    String FUPDate;
    String Premium;
    String Status;


    /**
     * Arguments map one-to-one onto the fields in declaration order, so a caller building a row
     * must keep that order; no value is checked, trimmed or converted.
     */
    public ExcelDataListItem(String SNo,String PolicyHolder,String DOB,String Mobile,String Email,String Address, String PolicyNumber,String AgencyCode, String CommecementDate,String Plan,String Term,String PPT,String SumAssured, String Mode, String FUPDate,String Premium,String Status)
    {
        this.SNo=SNo;
        this.PolicyHolder=PolicyHolder;
        this.DOB=DOB;
        this.Mobile=Mobile;
        this.Email=Email;
        this.Address=Address;
        this.PolicyNumber=PolicyNumber;
        this.AgencyCode=AgencyCode;
        this.CommecementDate=CommecementDate;
        this.Plan=Plan;
        this.Term=Term;
        this.PPT=PPT;
        this.SumAssured=SumAssured;
        this.Mode=Mode;
        this.FUPDate=FUPDate;
        this.Premium=Premium;
        this.Status=Status;
    }
}
