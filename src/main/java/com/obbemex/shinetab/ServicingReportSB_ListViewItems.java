/*
 * Holds the display strings for one row of a servicing report list that includes an SB amount and
 * date; the constructor copies each argument into the field of the same name and computes nothing.
 */
package com.obbemex.shinetab;

public class ServicingReportSB_ListViewItems 
{
	String FUP;
	String DOC;
	String Birthday;
	String NameMobile;
	String PlanTermPPT;
	String Premium;
	String GST;
	String GSTPremium;
	String SA;
	String PolicyMode;
	String SBAmount;
	String SBDate;
	
	/**
	 * All twelve parameters are String, and their order differs from the field order, so callers
	 * must follow this signature exactly.
	 */
	public ServicingReportSB_ListViewItems(String NameMobile, String PolicyMode, String FUP,
			String DOC, String PlanTermPPT, String Premium, 
			String SA, String Birthday, String SBAmount, String SBDate, String GST, String GSTPremium)
	{
		this.NameMobile = NameMobile;
		this.PolicyMode = PolicyMode;
		this.FUP = FUP;
		this.DOC = DOC;
		this.PlanTermPPT = PlanTermPPT;
		this.Premium = Premium;
		this.GST = GST;
		this.GSTPremium = GSTPremium;
		this.SA = SA;
		this.Birthday = Birthday;
		this.SBAmount = SBAmount;
		this.SBDate = SBDate;
	}
}
