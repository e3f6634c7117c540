/*
 * Computes loan and bonus figures for a policy and returns them as five strings. Each date string
 * passes through normalizeDate, which reorders day, month and year until isValidDate accepts
 * dd/MM/yyyy. calculateElapsed splits the span between two dates into years, months and days.
 * calculatePolicyValues derives maturity with dateAfterPeriod, picks a bonus rate by plan code,
 * walks instalment dates summing compounded bonus and tax, then searches day by day for the next
 * due date. Tax percentages come from the GeneralClass instance in GClass.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class PolicyLoanActivity extends Activity {

	GeneralClass GClass = new GeneralClass();

	/**
	 * When isDate is true, reorders the parts so the result parses as dd/MM/yyyy if any tried
	 * order does; otherwise the input is only cut to ten characters. With "-" the parts are tried
	 * as given, then reversed, then with the first two swapped, so "2023-05-17" fails as given and
	 * becomes "17/05/2023".
	 */
	public String normalizeDate(String inputDate, boolean isDate) {
		String outputDate = inputDate;

		if (isDate) {

			if (outputDate != null) {
				try {
					// Drops anything after the tenth character, such as a time; inputDate must
					// hold at least ten characters or the final substring throws.
					outputDate = outputDate.substring(0, 10).trim();
					String sDD = "", sMM = "", sYY = "";

					if (outputDate.contains("/")) {
						String[] DateArr = outputDate.split("/");
						sDD = DateArr[0];
						sMM = DateArr[1];
						sYY = DateArr[2];

						if (sDD.length() == 1) {
							sDD = "0" + sDD;
						}
						if (sMM.length() == 1) {
							sMM = "0" + sMM;
						}

						outputDate = sDD.trim() + "/" + sMM.trim() + "/" + sYY.trim();

						// Day-first failed, so year-first and then month-first are tried; the last
						// candidate is kept even if it is invalid.
						if (!isValidDate(outputDate)) {
							outputDate = sYY.trim() + "/" + sMM.trim() + "/" + sDD.trim();

							if (!isValidDate(outputDate)) {
								outputDate = sMM.trim() + "/" + sDD.trim() + "/" + sYY.trim();
							}
						}
					}

					else if (outputDate.contains("-")) {
						String[] DateArr = outputDate.split("-");
						outputDate = DateArr[0] + "/" + DateArr[1] + "/" + DateArr[2];

						if (!isValidDate(outputDate)) {
							outputDate = DateArr[2].trim() + "/" + DateArr[1].trim() + "/" + DateArr[0].trim();

							if (!isValidDate(outputDate)) {
								outputDate = DateArr[1].trim() + "/" + DateArr[0].trim() + "/" + DateArr[2].trim();
							}
						}
					}

				}

				catch (Exception ex) {
				}
			}

		}

		return outputDate.substring(0, 10);
	}

	/**
	 * True only if Joda-Time parses the text as dd/MM/yyyy; any exception, including one for an
	 * impossible day such as 31/02/2023, gives false.
	 */
	public boolean isValidDate(String inputDate) {
		boolean result = false;
		try {
			org.joda.time.DateTime.parse(inputDate, org.joda.time.format.DateTimeFormat.forPattern("dd/MM/yyyy"));
			result = true;
		} 
		catch (Exception exx) {
		}
		return result;
	}

	/**
	 * Adds the term in months, less one instalment interval, to dtCommencingDate and returns the
	 * date as dd/MM/yyyy, or "" for a zero term. A 20-year term with "Q" adds 240 - 3 = 237
	 * months; an unknown interval subtracts nothing.
	 */
	public String dateAfterPeriod(double sPerMaturity, String sIntervalType, org.joda.time.DateTime dtCommencingDate) {
		String result = "";
		String Value = "";

		if (sPerMaturity != 0) {
			double AvgMonthsABC = 12 * sPerMaturity;

			if (sIntervalType.equals("M")) {
				AvgMonthsABC = AvgMonthsABC - 1;
			} else if (sIntervalType.equals("Q")) {
				AvgMonthsABC = AvgMonthsABC - 3;
			} else if (sIntervalType.equals("H")) {
				AvgMonthsABC = AvgMonthsABC - 6;
			} else if (sIntervalType.equals("Y")) {
				AvgMonthsABC = AvgMonthsABC - 12;
			}

			// Drops the trailing ".0" of the double to get an int, so 12 × sPerMaturity must be a
			// whole number or parseInt throws.
			result = dtCommencingDate.plusMonths(Integer.parseInt(String.valueOf(AvgMonthsABC).replace(".0", ""))).toString("dd'/'MM'/'yyyy");
			Value = result;
		}

		return Value;
	}

	/**
	 * Returns, in order: the instalment count (0.0 once six years have passed since the
	 * outstanding-loan date), the bonus plus 18 percent, the anticipated amount, the next due
	 * date, and the outstanding-loan date plus five years. Types "S" and "P" return a fixed result
	 * before any date is parsed.
	 */
	public String[] calculatePolicyValues(String sPolCode, String sPolType, String sDateOfIssue, String sOutstandingLoan, double lOutstandingLoanValue, org.joda.time.DateTime dtCommencingDate, double sTerm) {
		String bonusTaxPercentage = "0/0";
		
		double innerYears;
		double innerMonths;
		double innerDays;
		double accruedBonusPercentage;
		double innerTotalMonths;
		double nextMonths;
		double allowance = 0;
		double accruedBonus_inner;
		double total;
		double loanValue = 0;
		double accruedBonusValue = 0;
		double anticipatedAmount = 0;
		double totalElapsedMonths = 0;

		String allowance_inner = "";

		if (dtCommencingDate.getYear() >= 2014) {
			bonusTaxPercentage = GClass.prcSTaxPercentage(sPolCode, 1) + "/" + GClass.prcSTaxPercentage(sPolCode, 2);
		}

		if (sPolType.equals("S") | sPolType.equals("P")) {
			return new String[] { "0.00", "0.00", "0", "02/02/2090", "02/02/2090" };
		}

		sDateOfIssue = normalizeDate(sDateOfIssue, true);
		org.joda.time.DateTime dtdateofissue = DateTime.parse(sDateOfIssue, DateTimeFormat.forPattern("dd/MM/yyyy"));

		org.joda.time.DateTime minnextDue = org.joda.time.DateTime.now();
		// Instalments before this first anniversary use the first tax percentage, and later ones
		// use the second.
		org.joda.time.DateTime dtyeardate = dtCommencingDate.plusYears(1);
		// sPolType serves as the interval, so maturity falls one instalment before the term ends.
		org.joda.time.DateTime dtMaturityDate = DateTime.parse(normalizeDate(dateAfterPeriod(sTerm, sPolType, dtCommencingDate), true), DateTimeFormat.forPattern("dd/MM/yyyy"));

		try {
			ElapsedPeriod elapsedPeriod;

			if (sPolCode != null) {
				// The hash only narrows the choice; equals confirms the code, so a colliding code
				// still gets 9.5.
				long lPolCode = StringHash.fnv1aHash(sPolCode);
				// Bonus rate is 0 for the listed plan codes, 9.5 otherwise
				accruedBonusPercentage = (lPolCode <= 4011823100L) ? (lPolCode <= 3754612698L ? (lPolCode == 1864979416L ? (sPolCode.equals("140") ? 0 : 9.5) : (lPolCode == 3737835079L ? (sPolCode.equals("901") ? 0 : 9.5) : (lPolCode == 3754612698L ? (sPolCode.equals("902") ? 0 : 9.5) : 9.5))) : (lPolCode == 3794846886L ? (sPolCode.equals("173") ? 0 : 9.5) : (lPolCode == 3811624505L ? (sPolCode.equals("172") ? 0 : 9.5) : (lPolCode == 4011823100L ? (sPolCode.equals("188") ? 0 : 9.5) : 9.5)))) : (lPolCode <= 4146044052L ? (lPolCode == 4129266433L ? (sPolCode.equals("187") ? 0 : 9.5) : (lPolCode == 4129413528L ? (sPolCode.equals("197") ? 0 : 9.5) : (lPolCode == 4146044052L ? (sPolCode.equals("180") ? 0 : 9.5) : 9.5))) : (lPolCode <= 4179746385L ? (lPolCode == 4162821671L ? (sPolCode.equals("181") ? 0 : 9.5) : (lPolCode == 4179746385L ? (sPolCode.equals("194") ? 0 : 9.5) : 9.5)) : (lPolCode == 4196524004L ? (sPolCode.equals("193") ? 0 : 9.5) : (lPolCode == 4230079242L ? (sPolCode.equals("191") ? 0 : 9.5) : 9.5))));

				// The end argument comes first, so this is the span from the outstanding-loan date
				// to the issue date.
				elapsedPeriod = calculateElapsed(sDateOfIssue, sOutstandingLoan);

				innerYears = (double) elapsedPeriod.years;
				innerMonths = (double) elapsedPeriod.months;
				innerDays = (double) elapsedPeriod.days;
			} else {
				accruedBonusPercentage = 0;
				innerYears = 0;
				innerMonths = 0;
				innerDays = 0;
			}

			// More than 14 leftover days count as one more month: 2 years, 3 months and 20 days
			// give 28.
			totalElapsedMonths = innerYears * 12 + innerMonths + ((innerDays > 14) ? 1 : 0);

			org.joda.time.DateTime dtOPTLR = DateTime.parse(normalizeDate(sOutstandingLoan, true), DateTimeFormat.forPattern("dd/MM/yyyy"));
			org.joda.time.DateTime dtInspolno = DateTime.parse(normalizeDate(sDateOfIssue, true), DateTimeFormat.forPattern("dd/MM/yyyy"));

			// Months between instalments
			nextMonths = (sPolType.equals("Y") ? 12 : (sPolType.equals("H") ? 6 : (sPolType.equals("Q") ? 3 : (sPolType.equals("M") ? 1 : 0))));

			// Walks instalments when the issue date is more than 30 days past the outstanding-loan
			// date (15 for "E"), for every "M" policy, or for the listed plan codes ("190" only
			// past 15 days). Otherwise a single instalment is priced in the else branch.
			if (((!sPolType.equals("M") & !sPolType.equals("E") & dtInspolno.isAfter(dtOPTLR.plusDays(30))) | (sPolType.equals("E") & dtInspolno.isAfter(dtOPTLR.plusDays(15))) | sPolType.equals("M"))
					|| ((sPolCode.equals("153") | sPolCode.equals("164") | sPolCode.equals("177") | sPolCode.equals("855") | sPolCode.equals("955") | sPolCode.equals("822") | sPolCode.equals("823")) | (sPolCode.equals("190") & dtInspolno.isAfter(dtOPTLR.plusDays(15))))) {
				// Stops the walk at the issue date when that date is not after maturity.
				if (!dtInspolno.isAfter(dtMaturityDate)) {
					dtMaturityDate = dtInspolno;
				}

				allowance = 0;
				allowance_inner = "";
				total = 0;
				// One pass per instalment up to dtMaturityDate inclusive. The loop ends when
				// dtOPTLR passes that date, or after one pass when nextMonths is 0. "1" marks an
				// instalment before the first anniversary of commencement, "2" one after.
				while (!dtOPTLR.isAfter(dtMaturityDate)) {
					if (dtOPTLR.isBefore(dtyeardate)) {
						allowance_inner += "1";
					} else {
						allowance_inner += "2";
					}
					allowance++;
					elapsedPeriod = calculateElapsed(dtdateofissue.toString("dd'/'MM'/'yyyy"), dtOPTLR.toString("dd'/'MM'/'yyyy"));
					innerYears = (double) elapsedPeriod.years;
					innerMonths = (double) elapsedPeriod.months;
					innerDays = (double) elapsedPeriod.days;
					// An instalment within 30 days of the issue date (first pass, types other than
					// "M" and "E"), or within 15 days otherwise, accrues nothing. Here 14 leftover
					// days already round up to a month.
					if (innerYears == 0 && innerMonths == 0 && innerDays <= ((!sPolType.equals("M") & !sPolType.equals("E") && allowance < 2) ? 30 : 15)) {
						totalElapsedMonths = 0;
					} else {
						totalElapsedMonths = (innerYears * 12) + innerMonths + ((innerDays >= 14) ? 1 : 0);
					}
					accruedBonus_inner = lOutstandingLoanValue;

					// Compound the bonus for every six elapsed months
					for (double j = 0; j <= (totalElapsedMonths - 1) / 6; j++) {
						// Each step adds rate × months/12 percent, and the last step uses the
						// leftover months. At 9.5 and 8 months this multiplies by 1.0475, then by
						// about 1.01583. Zero months skips the loop.
						accruedBonus_inner += accruedBonus_inner * accruedBonusPercentage * ((((j + 1) * 6 <= totalElapsedMonths) ? 6 : (totalElapsedMonths - (j * 6))) / 12) / 100;
					}
					total += accruedBonus_inner;
					// Type "E", or any other type without an interval, gives nextMonths 0, so the
					// break ends the walk after one pass.
					dtOPTLR = dtOPTLR.plusMonths((int)nextMonths);
					if (nextMonths == 0) {
						break;
					}
				}

				// Removes each instalment's principal, leaving only bonus. Instalments of 1000
				// compounding to 1047.5 (six months at 9.5) and 1000 leave 47.5, which rounds to
				// 48 below.
				total = total - (allowance * lOutstandingLoanValue);

				// This code is for calculating the actual amounts of loan and bonus accrued..
				loanValue = Math.round(total);

				// 48 becomes 56.64, which rounds to 57.
				if (dtOPTLR.isBefore(dtyeardate) | dtOPTLR.isEqual(dtyeardate)) {
					// Add 18% tax
					accruedBonusValue = loanValue + (18.0 * loanValue / 100);
					accruedBonusValue = Math.round(accruedBonusValue);
				} else {
					// Add 18% tax
					accruedBonusValue = loanValue + (18.0 * loanValue / 100);
					accruedBonusValue = Math.round(accruedBonusValue);
				}

				try {
					// With no usable tax pair, the amount is every instalment's principal plus the
					// taxed bonus: 2 × 1000 + 57 = 2057.
					if ((bonusTaxPercentage.equals("/") | bonusTaxPercentage.equals("0/0") | bonusTaxPercentage.equals(""))) {
						anticipatedAmount = Math.round(allowance * lOutstandingLoanValue + accruedBonusValue);
					} else {
						anticipatedAmount = 0;
						String anticipatedAmount_inner = allowance_inner;
						// Each marker adds one principal plus the first ("1") or second ("2")
						// percentage of it. With "12", 1000 and a pair 4/2, that is 1040 + 1020.
						for (int i = 0; i < anticipatedAmount_inner.length(); i++) {
							String[] bonustaxarray = bonusTaxPercentage.split("/");
							anticipatedAmount += lOutstandingLoanValue + ((anticipatedAmount_inner.toCharArray()[i] == '1') ? Double.parseDouble(bonustaxarray[0]) : Double.parseDouble(bonustaxarray[1])) * lOutstandingLoanValue / 100;
						}

						anticipatedAmount = Math.round(anticipatedAmount + accruedBonusValue);
					}

					// This is to identify next due date
					org.joda.time.DateTime nextduetemp;
					// The walk leaves dtOPTLR one interval past the last instalment, so this steps
					// back to it.
					nextduetemp = dtOPTLR.plusMonths(-(int)nextMonths);
					org.joda.time.DateTime nextduetemp2 = DateTime.parse(normalizeDate(dtMaturityDate.toString("dd'/'MM'/'yyyy"), true), DateTimeFormat.forPattern("dd/MM/yyyy"));
					// Advances a day at a time from maturity until the months from that instalment
					// exceed the last totalElapsedMonths; the day before becomes the next due
					// date.
					while (true) {
						nextduetemp2 = nextduetemp2.plusDays(1);
						elapsedPeriod = calculateElapsed(nextduetemp2.toString("dd'/'MM'/'yyyy"), nextduetemp.toString("dd'/'MM'/'yyyy"));
						innerYears = (double) elapsedPeriod.years;
						innerMonths = (double) elapsedPeriod.months;
						innerDays = (double) elapsedPeriod.days;
						innerTotalMonths = (innerYears * 12) + innerMonths + ((innerDays > 14) ? 1 : 0);
						if (innerTotalMonths > totalElapsedMonths) {
							break;
						}
					}

					minnextDue = nextduetemp2.plusDays(-1);
				} catch (Exception ex) {
				}
			}
			
			else {
				// For a single instalment, the amount is one principal plus the first percentage
				// before the first anniversary, or the second percentage after it.
				if (!bonusTaxPercentage.equals("/") && !bonusTaxPercentage.equals("0/0")) {
					String[] bonustaxarray = bonusTaxPercentage.split("/");
					anticipatedAmount = lOutstandingLoanValue + (dtOPTLR.isBefore(dtyeardate) ? Double.parseDouble(bonustaxarray[0]) : Double.parseDouble(bonustaxarray[1])) * lOutstandingLoanValue / 100;
					anticipatedAmount = Math.round(anticipatedAmount);
				} else {
					anticipatedAmount = Math.round(lOutstandingLoanValue);
				}

				try {
					if (!sPolType.equals("M") & !sPolType.equals("E")) {
						minnextDue = DateTime.parse(normalizeDate(sOutstandingLoan, true), DateTimeFormat.forPattern("dd/MM/yyyy")).plusDays(30);
					} else {
						minnextDue = DateTime.parse(normalizeDate(sOutstandingLoan, true), DateTimeFormat.forPattern("dd/MM/yyyy")).plusDays(15);
					}
				} catch (Exception ex) {
				}
			}
			
		} catch (Exception ex) {
			// Any failure zeroes the count and amounts; minnextDue keeps whatever it held.
			allowance = 0;
			accruedBonusValue = 0;
			anticipatedAmount = 0;
		}

		// These parses sit outside the try, so an unreadable outstanding-loan date throws to the
		// caller.
		String gtDue = DateTime.parse(normalizeDate(sOutstandingLoan, true), DateTimeFormat.forPattern("dd/MM/yyyy")).plusYears(5).toString("dd'/'MM'/'yyyy");
		org.joda.time.DateTime dtPrsDate = org.joda.time.DateTime.now();
		org.joda.time.DateTime dtDue = DateTime.parse(normalizeDate(sOutstandingLoan, true), DateTimeFormat.forPattern("dd/MM/yyyy")).plusYears(6);

		return new String[] { String.valueOf(dtDue.isAfter(dtPrsDate) ? allowance : 0.0), String.valueOf(accruedBonusValue), String.valueOf(anticipatedAmount), minnextDue.toString("dd'/'MM'/'yyyy"), gtDue };
	}

	/**
	 * Counts whole years from sDate_Start, then months, then days, each by stepping forward until
	 * past sDate_End and keeping one fewer. From 10/01/2020 to 25/03/2021 this gives 1 year, 2
	 * months and 15 days. A start after the end yields -1 years, and a parse failure leaves all
	 * counts at zero.
	 */
	public ElapsedPeriod calculateElapsed(String sDate_End, String sDate_Start) {
		ElapsedPeriod returnValue = null;
		returnValue = new ElapsedPeriod();

		try {
			org.joda.time.DateTime dtDate_End = null;

			if (sDate_End.length() > 10) {
				dtDate_End = DateTime.parse(normalizeDate(sDate_End, true), DateTimeFormat.forPattern("dd/MM/yyyy"));
			} else {
				dtDate_End = DateTime.parse(normalizeDate(sDate_End, true), DateTimeFormat.forPattern("dd/MM/yyyy"));
			}

			org.joda.time.DateTime dtDate_Start = null;

			if (sDate_Start.length() > 10) {
				dtDate_Start = DateTime.parse(normalizeDate(sDate_Start, true), DateTimeFormat.forPattern("dd/MM/yyyy"));
			} else {
				dtDate_Start = DateTime.parse(normalizeDate(sDate_Start, true), DateTimeFormat.forPattern("dd/MM/yyyy"));
			}

			org.joda.time.DateTime dtDate_StartBase = dtDate_Start;
			long n = 0;
			while (!dtDate_Start.isAfter(dtDate_End)) {
				dtDate_Start = dtDate_Start.plusYears(1);
				n++;
			}

			returnValue.years = (n - 1);
			dtDate_StartBase = dtDate_StartBase.plusYears((int)returnValue.years);

			dtDate_Start = dtDate_StartBase;
			n = 0;
			while ((!dtDate_Start.isAfter(dtDate_End))) {
				dtDate_Start = dtDate_Start.plusMonths(1);
				n++;
			}

			returnValue.months = (n - 1);
			dtDate_StartBase = dtDate_StartBase.plusMonths((int)returnValue.months);
			dtDate_Start = dtDate_StartBase;

			n = 0;
			while ((!dtDate_Start.isAfter(dtDate_End))) {
				dtDate_Start = dtDate_Start.plusDays(1);
				n++;
			}

			returnValue.days = (n - 1);
		} 

		catch (Exception exx) {
		}

		return returnValue;
	}

	/**
	 * Holds whole counts stored as doubles.
	 */
	public class ElapsedPeriod {
		public double years;
		public double months;
		public double days;
	}
}
