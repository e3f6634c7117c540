/*
 * Row model for the client list; the constructor fills only SrNo, FullName, Mobile, Whatsapp and
 * Area, leaving the other ten fields null.
 */
package com.obbemex.shinetab;

public class ClientList {
    String SrNo,FullName,Mobile,Whatsapp,Reference,Email,Gender,DOB,Age,BloodGroup,MaritialStatus,DOM,Profession,FullAddress,Area;
    public ClientList(String SrNo,String FullName,String Mobile,String Whatsapp,String Area)
    {
        this.SrNo=SrNo;
        this.FullName=FullName;
        this.Mobile=Mobile;
        this.Whatsapp=Whatsapp;
        this.Area=Area;
    }
}
