/*
 * Shares one Database instance and formats an amount as "Rs. " plus the number.
 */
package com.obbemex.shinetab;

public class logic {
	public static Database edb = new Database();

	public static String toCurrency(double d, boolean mobile, boolean currency_sign) {
		return "Rs. " + d;
	}
}
