/*
 * Holder for one family record: six strings set once by the package-private constructor, with no
 * validation or conversion.
 */
package com.obbemex.shinetab;

public class ChatBotFamilyMaster
{
    String PrimeKey,FCode,FamilyName,MobileNo,Extra1,Extra2;
    ChatBotFamilyMaster(String PrimeKey,String FCode,String FamilyName,String MobileNo,String Extra1,String Extra2)
    {
        this.PrimeKey=PrimeKey;
        this.FCode=FCode;
        this.FamilyName=FamilyName;
        this.MobileNo=MobileNo;
        this.Extra1=Extra1;
        this.Extra2=Extra2;
    }
}
