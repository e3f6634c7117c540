/*
 * Holds one appointment row for the list adapter: text fields that are shown as they are, plus
 * isClose, where 0 means open and any other value means closed.
 */
package com.obbemex.shinetab;

public class AppointmentHome_ListViewItems {
	String SrNo,AppDate,AppFrom,ClientName,ClientMobile,AppNotes;
	int isClose;
	public AppointmentHome_ListViewItems(String SrNo,String AppDate,String AppFrom,String ClientName,String ClientMobile,String AppNotes,int isClose){
		this.SrNo = SrNo; 
		this.AppDate = AppDate;
		this.AppFrom = AppFrom;
		this.ClientName =ClientName;
		this.ClientMobile =ClientMobile;
		this.AppNotes = AppNotes; 
		this.isClose= isClose;
	}
}
