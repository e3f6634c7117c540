/*
 * Pairs an age with an amount withdrawn, both kept as strings.
 */
package com.obbemex.shinetab;

public class FlexiWithdrawListItem {
	String age, AmountWithdraw;
	
	public FlexiWithdrawListItem(String age, String AmountWithdraw) {
		this.age = age;
		this.AmountWithdraw = AmountWithdraw;
	}
}
