/*
 * Holds one financial year's club-status figures as strings and exposes them through getters,
 * which the adapter reads when binding a row. Only getMembershipFlag changes its value: an empty
 * flag becomes "-".
 */
package com.obbemex.shinetab;

public class ClubStatusListItems
{
    String finYearBeg,fyYear,currentNetLives,membershipFlag,cumForceLive,lapsratio,fyr,rnlv;
    public ClubStatusListItems(String finYearBeg,String fyYear,String currentNetLives,String membershipFlag,String cumForceLive,String lapsratio,String fyr,String rnlv)
    {
        this.finYearBeg=finYearBeg;
        this.fyYear=fyYear;
        this.currentNetLives=currentNetLives;
        this.membershipFlag=membershipFlag;
        this.cumForceLive=cumForceLive;
        this.lapsratio=lapsratio;
        this.fyr=fyr;
        this.rnlv=rnlv;
    }
    public  String getFinYearBeg()
     { return finYearBeg; }
    public  String getFyYear()
    { return fyYear; }
    /**
     * An empty flag is shown as "-"; a null flag throws NullPointerException here.
     */
    public  String getMembershipFlag()
    { return membershipFlag.equals("")?"-":membershipFlag; }
    public  String getCurrentNetLives()
    { return currentNetLives; }
    public  String getCumForceLive()
    { return cumForceLive; }
    public  String getLapsratio()
    { return lapsratio; }
    public  String getRnlv()
    { return rnlv; }
    public  String getFyr()
    { return fyr; }

}
