/*
 * Holds one search result row as display strings plus a checked flag. The result list adapter
 * reads and toggles that flag.
 */
package com.obbemex.shinetab;

public class ServicingReportListViewItems {

		String SrNo;
		String PName;
		String Mobile;
		String PolicyNo;
		String DOC;
		String PayMode;
		String PlanNo;
		String Premium;
		String SumAssured;
		String TermPPT;
		String FUPDate;
		String AgencyCode;
		String BirthDay;
		boolean checked;
		
		public void setChecked(boolean state) {
			checked = state;
		}

		public boolean isChecked() {
			return checked;
		}

		/**
		 * Parameters are not in field order: FUPDate comes right after SrNo and AgencyCode near
		 * the end, so callers must follow this order.
		 */
		public ServicingReportListViewItems(boolean checked, String SrNo, String FUPDate, String PName, String Mobile, String PolicyNo ,String DOC, String PayMode, String PlanNo, String Premium ,String SumAssured, String TermPPT, String AgencyCode, String BirthDay) {
			super();
			this.checked = checked;
			this.SrNo=SrNo;
			this.PName=PName;
			this.Mobile=Mobile;
			this.PolicyNo=PolicyNo;
			this.DOC=DOC;
			this.PayMode=PayMode;
			this.PlanNo=PlanNo;
			this.Premium=Premium;
			this.SumAssured=SumAssured;
			this.TermPPT=TermPPT;
			this.FUPDate=FUPDate;
			this.AgencyCode=AgencyCode;
			this.BirthDay=BirthDay;
		}
}
