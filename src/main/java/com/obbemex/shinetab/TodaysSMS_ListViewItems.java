/*
 * Holds one row of today's message list; the adapter reads PolicyNo, Message and ClientMobile, and
 * ClientName is only stored.
 */
package com.obbemex.shinetab;

public class TodaysSMS_ListViewItems {


    String ClientName;
    String PolicyNo;
    String Message;
    String ClientMobile;


    public TodaysSMS_ListViewItems(String cName,String pNo,String  Msg,String cmob){
        this.ClientName =cName;
        this.PolicyNo=pNo;
        this.Message =Msg;
        this.ClientMobile =cmob;

    }



}
