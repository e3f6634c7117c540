/*
 * Holds one quotation plan row as display strings, plus a checked flag; the grid adapter reads the
 * fields directly to fill its fourteen columns.
 */
package com.obbemex.shinetab;

public class CocktailListViewItems
{
	boolean checked;
	String SrNo;
	String ComDate;
	String Age;
	String Plan;
	String TermPPT;
	String PayMode;
	String SumAssured;
	String BasicPrem;
	String RiderPrem;
	String SerTax;
	String TotalPrem;
	String Maturity;
	/**
	 * Shown in the pension column of the grid row.
	 */
	String Anuity;
	
	public CocktailListViewItems(boolean isChecked, String SrNo, String ComDate,String Age,String Plan,
								 String TermPPT, String PayMode,String SumAssured, String BasicPrem,
								 String RiderPrem, String SerTax,String TotalPrem, String Maturity, String Anuity)
	{
		checked = isChecked;
		this.SrNo = SrNo;
		this.ComDate = ComDate;
		this.Age = Age;
		this.Plan = Plan;
		this.TermPPT = TermPPT;
		this.PayMode =PayMode;
		this.SumAssured =SumAssured;
		this.BasicPrem =BasicPrem;
		this.RiderPrem = RiderPrem;
		this.SerTax =SerTax;
		this.TotalPrem =TotalPrem;
		this.Maturity =Maturity;
		this.Anuity =Anuity;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}
}
