/*
 * Plain holder of four display strings for one saved quotation row, set once by the constructor.
 */
package com.obbemex.shinetab;

public class ShineCombinationsSavedQuoItems 
{
	String SrNo;
	String QuoName;
	String QuoDate;
	String ReportName;
	
	public ShineCombinationsSavedQuoItems(String SrNo, String QuoName, String QuoDate, String ReportName)
	{
		this.SrNo = SrNo;
		this.QuoName = QuoName;
		this.QuoDate = QuoDate;
		this.ReportName = ReportName;
	}
}
