/*
 * Holds the twelve display strings for one club status row, read field by field by
 * MyClubStatus_ListAdapter.
 */
package com.obbemex.shinetab;

public class MyClubStatus_ListViewItems {
	String lblYear,lblRMinLives,lblAMinLives,lblRNetLives;
	String lblANetLives,lblRInForceLives,lblAInForceLives;
	String lblRRenComm,lblARenComm,lblRFYComm,lblAFYComm,lblStatus;
	
	
	/**
	 * Arguments come in this order: the year, then required and achieved pairs for min lives, net
	 * lives, in-force lives, renewal commission and first-year commission, then the status. Each
	 * is stored as given, null included.
	 */
	public MyClubStatus_ListViewItems(String lblYear,String lblRMinLive,String lblAMinLive,String lblRNetLive,
									  String lblANetLive,String lblRInForceLive,String lblAInForceLive,
									  String lblRRenComm,String lblARenComm ,String lblRFYComm,String lblAFYComm,String lblStatus){
		this.lblYear = lblYear;
		this.lblRMinLives=lblRMinLive;
		this.lblAMinLives = lblAMinLive;
		this.lblRNetLives=lblRNetLive;
		this.lblANetLives=lblANetLive;
		this.lblRInForceLives=lblRInForceLive;
		this.lblAInForceLives=lblAInForceLive;
		this.lblRRenComm=lblRRenComm;
		this.lblARenComm=lblARenComm;
		this.lblRFYComm=lblRFYComm;
		this.lblAFYComm=lblAFYComm;
		this.lblStatus=lblStatus;
	}
	
}
