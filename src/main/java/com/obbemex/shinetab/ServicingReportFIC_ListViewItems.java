/*
 * Two-string row for the suggestion popup, plus a checked flag.
 */
package com.obbemex.shinetab;

public class ServicingReportFIC_ListViewItems {

	String MemberName;
	String FamilyName;
	boolean checked;
	
	public void setChecked(boolean state) {
		checked = state;
	}

	public boolean isChecked() {
		return checked;
	}

	public ServicingReportFIC_ListViewItems(String MemberName, String FamilyName) {
		this.MemberName = MemberName;
		this.FamilyName = FamilyName;
		
	}
}
