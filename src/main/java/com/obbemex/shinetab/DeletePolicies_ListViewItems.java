/*
 * Holds one row of the delete-policies list: a selection flag plus display strings, all
 * package-private so the adapter reads and writes them directly.
 */
package com.obbemex.shinetab;

public class DeletePolicies_ListViewItems {
	   /**
	    * Set by the row checkbox and by selectAll or deselectAll.
	    */
	   boolean IsChecked;
	   String PolicyNo;
	   String HolderName;
	   String Plan;
	   String Term;
	   String PPT;
	   String Premium; 
	   String FUPDate;
	   String Status;
	   public DeletePolicies_ListViewItems(boolean IsChecked,  String PolicyNo, String HolderName, String Plan, String Term, String PPT, String Premium, String FUPDate,String Status) {
	    this.IsChecked = IsChecked;
	   
	    this.PolicyNo =  PolicyNo;
	    this.HolderName =  HolderName;
	    this.Plan =  Plan;
	    this.Term =  Term;
	    this.PPT =  PPT;
	    this.Premium =  Premium;
	    this.FUPDate =  FUPDate;
	    this.Status =  Status;
	  
	   }
	  }
