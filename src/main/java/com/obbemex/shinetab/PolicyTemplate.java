/*
 * Holds one static HTML fragment: a bordered two-column table whose rows label policy number, DOC,
 * plan, term, paid-up value, accrued bonus, surrender value and loan amount, followed by a notice
 * label about the loan amount. Each value cell carries a brace token such as {pol}, {doc}, {plan},
 * {term}, {paidup}, {bonus}, {surval} or {loanamt}. These tokens must be replaced with text before
 * display, since the string holds no values itself. Lines end with CRLF.
 */
package com.obbemex.shinetab;

public class PolicyTemplate {

	public static String policyDetailsHtml =
		
			"<table border='1' class='commontableborder'>\r\n" + 
			"<tr>\r\n" + 
			"<td class = 'commontableborder'> POLICY NO </td>\r\n" + 
			"<td class = 'commontableborder'> {pol} </td>\r\n" + 
			"</tr>\r\n" + 
			"<tr>\r\n" + 
			"<td class= 'commontableborder'> DOC </td>\r\n" + 
			"<td class= 'commontableborder'> {doc} </td>\r\n" + 
			"</tr>\r\n" + 
			"<tr>\r\n" + 
			"<td class= 'commontableborder'> PLAN </td>\r\n" + 
			"<td class= 'commontableborder'> {plan} \r\n" + 
			"</tr>\r\n" + 
			"<tr>\r\n" + 
			"<td class= 'commontableborder'> TERM </td>\r\n" + 
			"<td class= 'commontableborder'> {term} </td>\r\n" + 
			"</tr>\r\n" + 
			"<tr>\r\n" + 
			"<td class= 'commontableborder'> PAID UP VALUE </td>\r\n" + 
			"<td class = 'commontableborder'> {paidup} </td>\r\n" + 
			"</tr>\r\n" + 
			"<tr>\r\n" + 
			"<td class = 'commontableborder'> ACCRUED BONUS </td>\r\n" + 
			"<td class = 'commontableborder'> {bonus} </td>\r\n" + 
			"</tr>\r\n" + 
			"<tr>\r\n" + 
			"<td class= 'commontableborder'> SURRENDER VALUE </td>\r\n" + 
			"<td class = 'commontableborder'> {surval} </td>\r\n" + 
			"</tr>\r\n" + 
			"<tr>\r\n" + 
			"<td class = 'commontableborder'> LOAN AMOUNT </td>\r\n" +
			"<td class = 'commontableborder'> {loanamt} </td>\r\n" + 
			"</tr>\r\n" + 
			"</table>\r\n" +
			"<label class = 'inputfieldlabel'> LOAN AMOUNT DISPLAYED UNDER YOUR POLICY IS THE GROSS AMOUNT AVAILABLE. FOR EXACT AMOUNT PLEASE CONTACT THE SERVICING BRANCH...";
}
