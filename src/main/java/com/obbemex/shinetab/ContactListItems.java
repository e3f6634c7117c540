/*
 * Holds one displayed row: policy number, member name, mobile and status text.
 */
package com.obbemex.shinetab;

class ContactListItems {
	String PolicyNo,Name,Mobile,Status;
	ContactListItems(String policyno,String name,String mobile,String status)
	{
		this.PolicyNo=policyno;
		this.Name=name;
		this.Mobile=mobile;
		this.Status=status;
	}
}
