/*
 * Holds one SMS row's number, serial number and message text.
 */
package com.obbemex.shinetab;

public class CombinationSMSListViewItems {
	String No,SrNo,SMS;
	public CombinationSMSListViewItems(String _No,String _SrNo, String _SMS){
	  No = _No;
	  SrNo= _SrNo;
	  SMS= _SMS;
	}
}
