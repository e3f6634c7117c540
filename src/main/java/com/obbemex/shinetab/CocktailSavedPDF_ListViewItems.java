/*
 * Holds one saved file's name and the action text shown beside it, plus a checked flag.
 */
package com.obbemex.shinetab;

public class CocktailSavedPDF_ListViewItems
{
	boolean checked;
	String FileName;
	String FileAction;
	
	public CocktailSavedPDF_ListViewItems(String FileName,String FileAction)
	{
		this.FileName = FileName;
		this.FileAction = FileAction;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}
}
