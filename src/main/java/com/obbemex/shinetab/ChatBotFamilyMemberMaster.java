/*
 * Holds one family member's record as 25 string fields, all filled by a single package-private
 * constructor. Dates, age, income and photo are all kept as text, so no parsing or validation
 * happens here. Callers in the same package create and read it directly through its fields.
 */
package com.obbemex.shinetab;

public class ChatBotFamilyMemberMaster
{
    String PrimeKey,Family_PrimeKey,Prefix,MemberName,Sex,R_DOB,Age,WeddedOn,MobileNo,EmailId,Address,Extra1,Extra2,
            MemPhoto,RelationWithHead,MaritialStatus,Qualification,Occupation,Profession,Chest,BloodGroup,AnnualIncome,AnnualIncrement,PANNumber,DematAccNo;
    /**
     * The 25 arguments are all Strings and are matched by position, so the compiler cannot catch
     * swapped values; callers must follow this exact order.
     */
    ChatBotFamilyMemberMaster(String PrimeKey,String Family_PrimeKey,String Prefix,String MemberName,String Sex,String R_DOB,String Age,String WeddedOn,
                              String MobileNo,String EmailId,String Address,String Extra1,String Extra2,String MemPhoto,String RelationWithHead,String MaritialStatus,
                              String Qualification,String Occupation,String Profession,String Chest,String BloodGroup,String AnnualIncome,String AnnualIncrement,String PANNumber,String DematAccNo)
    {
        this.PrimeKey=PrimeKey;
        this.Family_PrimeKey=Family_PrimeKey;
        this.Prefix=Prefix;
        this.MemberName=MemberName;
        this.Sex=Sex;
        this.R_DOB=R_DOB;
        this.Age=Age;
        this.WeddedOn=WeddedOn;
        this.MobileNo=MobileNo;
        this.EmailId=EmailId;
        this.Address=Address;
        this.Extra1=Extra1;
        this.Extra2=Extra2;
        this.MemPhoto=MemPhoto;
        this.RelationWithHead=RelationWithHead;
        this.MaritialStatus=MaritialStatus;
        this.Qualification=Qualification;
        this.Occupation=Occupation;
        this.Profession=Profession;
        this.Chest=Chest;
        this.BloodGroup=BloodGroup;
        this.AnnualIncome=AnnualIncome;
        this.AnnualIncrement=AnnualIncrement;
        this.PANNumber=PANNumber;
        this.DematAccNo=DematAccNo;
    }
}
