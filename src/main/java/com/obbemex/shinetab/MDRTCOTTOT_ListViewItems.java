/*
 * Holds one row's year and its required and achieved premium and commission as display strings.
 * The list adapter reads these package-private fields directly and parses the four amounts as
 * integers after removing commas.
 */
package com.obbemex.shinetab;

/**
 * @usage This class is used as an item container.
 */
public class MDRTCOTTOT_ListViewItems {	
		
	String lblYear,lblReqpremium,lblAchpremium,lblReqcommissio,lblAchcommission;

	public MDRTCOTTOT_ListViewItems(String lblYear, String lblReqpremium,
			String lblAchpremium, String lblReqcommissio,
			String lblAchcommission) {
		super();
		this.lblYear = lblYear;
		this.lblReqpremium = lblReqpremium;
		this.lblAchpremium = lblAchpremium;
		this.lblReqcommissio = lblReqcommissio;
		this.lblAchcommission = lblAchcommission;
	}
}
