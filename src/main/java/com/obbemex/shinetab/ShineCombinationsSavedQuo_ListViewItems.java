package com.obbemex.shinetab;

/**
 * Row of a saved quotation: Label1 is the quotation key, Label2..Label10 the shown lines, Label11 the PDF name.
 */
public class ShineCombinationsSavedQuo_ListViewItems
{
	String Label1, Label2, Label3, Label4, Label5, Label6, Label7, Label8, Label9, Label10, Label11;

	public ShineCombinationsSavedQuo_ListViewItems(String Label1, String Label2, String Label3, String Label4, String Label5, String Label6,
			String Label7, String Label8, String Label9, String Label10, String Label11)
	{
		this.Label1 = Label1;
		this.Label2 = Label2;
		this.Label3 = Label3;
		this.Label4 = Label4;
		this.Label5 = Label5;
		this.Label6 = Label6;
		this.Label7 = Label7;
		this.Label8 = Label8;
		this.Label9 = Label9;
		this.Label10 = Label10;
		this.Label11 = Label11;
	}
}
