/*
 * Holds one table row of nine strings: an age and eight amounts, such as survival benefit, amount
 * withdrawn and the new maximum withdrawal.
 */
package com.obbemex.shinetab;

public class FlexiReturnListItem {
	String age, SurvivalBenefit, AccumulatedAmount, FlexibleBenefit, MaxWithdraw, AmountWithdraw, AfterWithdraw, NewMaxWithdraw, NewFlexibleBenefit;

	/**
	 * Arguments are stored in the order given, with no parsing or checks, so each amount keeps the
	 * caller's format.
	 */
	public FlexiReturnListItem(String age, String SurvivalBenefit, String AccumulatedAmount, String FlexibleBenefit, String MaxWithdraw, String AmountWithdraw, String AfterWithdraw, String NewMaxWithdraw, String NewFlexibleBenefit) {
		this.age = age;
		this.SurvivalBenefit = SurvivalBenefit;
		this.AccumulatedAmount = AccumulatedAmount;
		this.FlexibleBenefit = FlexibleBenefit;
		this.MaxWithdraw = MaxWithdraw;
		this.AmountWithdraw = AmountWithdraw;
		this.AfterWithdraw = AfterWithdraw;
		this.NewMaxWithdraw = NewMaxWithdraw;
		this.NewFlexibleBenefit = NewFlexibleBenefit;
	}
}
