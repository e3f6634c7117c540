package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;
import java.util.Date;

/**
 * Builds the yearly benefit rows of a quotation into the report tables forrptSpecialBenefit and
 * forrptPaidUpBenefit.
 */
public class CocktailPlanOption extends Activity {

	// ** Tables Variables
	private SQLiteDatabase db, dbMaster;
	/**
	 * This is static, so it is shared by every instance. It selects the PRShinePlans row for the
	 * rider premium.
	 */
	public static int iPrimeKey = 0;
	/**
	 * When PDBYear and PaidUpYear are 0, no year is a premium year. An iMaturityAge of 100 turns
	 * off the plan 945 maturity rule.
	 */
	int PaidUpYear = 0, PDBYear = 0, iMaturityAge = 100;

	EditText txttaxlimit;
	int Plan853Option = 0, Plan855SAOption = 0;

	CommonFunctions clsFunctions = new CommonFunctions();

	String Plan865Option = "A", DSAType866 = "0";

	// Writes one forrptSpecialBenefit row for every policy year of the
	// quotation.
	private void prcSpecialBenfit(int iLanuage, int ulngQuotationNo,
			int iAnnualOrLifetime, Date dtAnniversary, int ulngPlanNo,
			int ulngContractTerm, int intPremiumPayingTerm, String sngBonus,
			long ulngExistingAssuredSum, long ulngSiPerUnit,
			long ulngNoOfUnits, long ulngTotAnnualBasicPremium,
			int ShinePlanOption, long AnnualBoosterPrem, boolean chkPAdd,
			boolean chkCI, boolean chkWP, double taxrate, boolean usedloan,
			long intPaidUpYear, int ulngBasicSumAssuredPerUnit,
			int iRiderOption, int iRenewTabIndex, String NoclaimOption,
			double DSARate, double OccuClass, int iAppliedBonusRate,
			long ulngShineExtraBenefit, String STATE, String OrgSTATE,
			boolean EWPayor) {

		int j;
		double dblDeathBenefit = 0;
		double dblSurrederPremium = 0;
		double dblLoanvalue = 0;
		double dblReturns = 0;

		// Number of years in which a new loan was offered
		int iLoanYears = 0;

		try {
			// Get the Rider Premium
			long lRiderPremium = clsFunctions.GETSINGLEDbl(db,
					"Select RiderTotalPremium From PRShinePlans Where ShinePlan_Primekey="
							+ iPrimeKey + " And QuotID=" + ulngQuotationNo);
			double dblTotAnnualBasicPremium = ulngTotAnnualBasicPremium;
			double dblAnnualBasicPremium = clsFunctions.fnAnnualPremium(
					dblTotAnnualBasicPremium, sngBonus);
			double dblPerAnnualBasicPremium = clsFunctions.fnAnnualPremium(
					lRiderPremium, sngBonus);

			// The loop is inclusive, so a term of 20 writes 21 rows, one for each age from entry
			// to entry + 20.
			for (j = 0; j <= ulngContractTerm; j++) {
				Date d1 = clsFunctions.addYear(dtAnniversary, j);
				Date d2 = clsFunctions.addYear(dtAnniversary, j + 1);
				double dblSumAssuredPerUnit = ulngBasicSumAssuredPerUnit;

				dblDeathBenefit = clsFunctions.fnRiskCover1(dbMaster,
						dblSumAssuredPerUnit, j, iAnnualOrLifetime,
						dtAnniversary, ulngPlanNo, ulngContractTerm,
						intPremiumPayingTerm, sngBonus, ulngExistingAssuredSum,
						ulngSiPerUnit, ulngNoOfUnits, ShinePlanOption,
						AnnualBoosterPrem, chkPAdd, chkCI, chkWP,
						iRiderOption, 0.0,
						ulngTotAnnualBasicPremium - lRiderPremium, 0.0,
						ulngShineExtraBenefit, STATE, "");
				clsFunctions.fnFixedBonus(ulngPlanNo, ulngContractTerm,
						intPremiumPayingTerm, sngBonus, ulngExistingAssuredSum,
						ulngTotAnnualBasicPremium, 0.0, 0.0,
						dblSumAssuredPerUnit, iAnnualOrLifetime, j,
						iAppliedBonusRate);
				clsFunctions.fnGA(dbMaster, iAnnualOrLifetime, ulngPlanNo,
						ulngExistingAssuredSum, j, ulngContractTerm,
						intPremiumPayingTerm);
				dblSurrederPremium = clsFunctions.fnSV(dbMaster,
						iAnnualOrLifetime, ulngPlanNo, ulngContractTerm,
						intPremiumPayingTerm, sngBonus, ulngExistingAssuredSum,
						ulngSiPerUnit, ulngNoOfUnits, dtAnniversary, d2, d1,
						dblAnnualBasicPremium - dblPerAnnualBasicPremium,
						dblAnnualBasicPremium, 0d,
						(long) ulngBasicSumAssuredPerUnit,
						ulngShineExtraBenefit, "I", STATE, iRiderOption);

				if (usedloan == true) {
					dblLoanvalue = clsFunctions.fnLoanValue(dbMaster,
							ulngPlanNo, ulngContractTerm, intPremiumPayingTerm,
							dblSurrederPremium, "I", iAnnualOrLifetime,
							dtAnniversary, d1, dblTotAnnualBasicPremium,
							sngBonus, ulngExistingAssuredSum, 0);
				} else
					dblLoanvalue = 0;

				ContentValues values = new ContentValues();
				values.put("QuoNo", ulngQuotationNo);
				values.put("PlanNo", ulngPlanNo);
				values.put("PayDate",
						clsFunctions.fnDatetoString(clsFunctions.addYear(
								dtAnniversary, j)));
				int iAge = iAnnualOrLifetime + j;
				values.put("Age", iAge);

				// Premium rows come before all benefit rows, which is why dblReturns is still 0 on
				// them. When PDBYear is 0, no row meets this test and every row takes the benefit
				// branch.
				if (j < (PDBYear - 1)) {
					values.put("NormalRiskCover", dblDeathBenefit);
					values.put(
							"AccidentalRiskCover",
							clsFunctions.fnARiskCover(j, iAnnualOrLifetime,
									ulngPlanNo, ulngContractTerm,
									intPremiumPayingTerm, sngBonus,
									(long) dblDeathBenefit,
									ulngSiPerUnit,
									ulngNoOfUnits,
									ulngExistingAssuredSum,
									ulngTotAnnualBasicPremium));

					// Service tax is worked out on the basic premium plus the rider premium.
					long premiumWithSerTax = clsFunctions.fnPremiumwithSerTax(
							dbMaster, ulngPlanNo, dtAnniversary,
							ulngTotAnnualBasicPremium + lRiderPremium,
							sngBonus, j);

					values.put("AnnualPremium", premiumWithSerTax);
					long totPremium = clsFunctions.GETSINGLEDbl(db,
							"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="
									+ iLanuage + " And Age=" + iAge);

					long taxSaved = clsFunctions.fnTaxSaved(
							(dblAnnualBasicPremium + dblPerAnnualBasicPremium),
							sngBonus, taxrate, ulngExistingAssuredSum,
							totPremium,
							Long.parseLong(txttaxlimit.getText().toString()));

					values.put("TaxSaved", taxSaved);

					taxSaved = clsFunctions
							.fnTaxSaved(
									(dblAnnualBasicPremium + dblPerAnnualBasicPremium),
									sngBonus, taxrate, ulngExistingAssuredSum,
									totPremium,
									Long.parseLong(txttaxlimit.getText()
											.toString()));
					values.put("NettPremium", (premiumWithSerTax - taxSaved));

					values.put("Returns", Math.round(dblReturns));

					values.put("NewLoanAvailable", 0);
					values.put("TotalLoanAvailable", Math.round(dblLoanvalue));
					values.put("SurrenderValue", 0);
				} else {
					clsFunctions.fnReturnsLIC1(dbMaster,
							dblSumAssuredPerUnit, 0L, j,
							iAnnualOrLifetime, dtAnniversary, ulngPlanNo,
							ulngContractTerm, intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit, ulngNoOfUnits,
							iRiderOption, AnnualBoosterPrem, chkPAdd, chkCI,
							chkWP, dblTotAnnualBasicPremium, iAppliedBonusRate,
							ulngShineExtraBenefit, STATE, OrgSTATE, 0.0);

					// In Case if the Paid Up Year is selected then do the
					// calculation for the Paid Up Year
					dblReturns = clsFunctions.fnReturnsLIC1(dbMaster,
							dblSumAssuredPerUnit, intPaidUpYear, j,
							iAnnualOrLifetime, dtAnniversary, ulngPlanNo,
							ulngContractTerm, intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit, ulngNoOfUnits,
							ShinePlanOption, AnnualBoosterPrem, chkPAdd, chkCI,
							chkWP, dblTotAnnualBasicPremium, iAppliedBonusRate,
							ulngShineExtraBenefit, STATE, OrgSTATE, 0.0);

					// The maturity row adds 10% of the sum assured to the returns. A sum of
					// 500,000 adds 50,000.
					if (j == ulngContractTerm) {
						// 10% of the sum assured on top of the returns
						double dblYearlyBenefit = ulngExistingAssuredSum * 0.1;
						double dblMaturityReturns = dblReturns + dblYearlyBenefit;
						values.put("Returns", Math.round(dblMaturityReturns));
						values.put("SurrenderValue", Math.round(dblMaturityReturns));
						// If fewer than ten yearly benefits were counted, the missing ones are
						// added at maturity. For example, 7 counted with sum 500,000 gives 3 ×
						// 50,000 plus returns.
						if (iLoanYears > 9) {
							values.put("NewLoanAvailable", dblReturns);
						} else {
							values.put("NewLoanAvailable", dblYearlyBenefit
									* (10 - iLoanYears) + dblReturns);
						}
					} else if (j == PDBYear - 1) {

						values.put("Returns", dblDeathBenefit);
						values.put("SurrenderValue", ulngNoOfUnits
								+ dblDeathBenefit);
						values.put("NewLoanAvailable", 0);
					} else {
						// 10% of the sum assured as the yearly benefit
						double dblYearlyBenefit = ulngExistingAssuredSum * 0.1;
						values.put("Returns", Math.round(dblYearlyBenefit));
						values.put("SurrenderValue", Math.round(dblYearlyBenefit));
						// Only the first ten yearly-benefit rows offer a new loan.
						if (iLoanYears < 10) {
							values.put("NewLoanAvailable", dblYearlyBenefit);
						} else {
							values.put("NewLoanAvailable", 0);
						}
						// Only yearly-benefit rows are counted here. The maturity row and the
						// PDBYear-1 row are not counted.
						iLoanYears++;
					}

					// Benefit rows carry no premium, cover or loan figures, whatever was computed
					// above.
					values.put("AnnualPremium", 0);
					values.put("NormalRiskCover", 0);
					values.put("AccidentalRiskCover", 0);
					values.put("TaxSaved", 0);
					values.put("NettPremium", 0);
					values.put("TotalLoanAvailable", 0);
				}
				db.insert("forrptSpecialBenefit", null, values);
			}

		} catch (Exception err) {

			// There is no transaction, so a failure part way leaves the earlier years' rows
			// written.
			Toast.makeText(getBaseContext(), err.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// Writes one forrptPaidUpBenefit row for every policy year of the
	// quotation; from PaidUpYear on the policy runs as paid up.
	private void prcPaidupBenfit(int iLanuage, int ulngQuotationNo,
			int iAnnualOrLifetime, Date dtAnniversary, int ulngPlanNo,
			int ulngContractTerm, int intPremiumPayingTerm, String sngBonus,
			long ulngExistingAssuredSum, long ulngSiPerUnit,
			long ulngNoOfUnits, long ulngTotAnnualBasicPremium,
			int ShinePlanOption, long AnnualBoosterPrem, boolean chkPAdd,
			boolean chkCI, boolean chkWP, double taxrate, boolean usedloan,
			long intPaidUpYear, int ulngBasicSumAssuredPerUnit,
			int iRiderOption, int iRenewTabIndex, String NoclaimOption,
			double DSARate, double OccuClass, int iAppliedBonusRate,
			long ulngShineExtraBenefit, String STATE, String OrgSTATE,
			boolean EWPayor) {

		int intPolicyYears;
		int j;
		double dblDeathBenefit = 0;
		double dblSurrederPremium = 0;
		double dblLoanvalue = 0;
		double dblReturns = 0;
		long dblPaidUpAmount = 0;
		Date dtPolicyToDate = null;

		try {
			// Get the Rider Premium
			long lRiderPremium = clsFunctions.GETSINGLEDbl(db,
					"Select RiderTotalPremium From PRShinePlans Where ShinePlan_Primekey="
							+ iPrimeKey + " And QuotID=" + ulngQuotationNo);
			double dblTotAnnualBasicPremium = ulngTotAnnualBasicPremium;
			double dblAnnualBasicPremium = clsFunctions.fnAnnualPremium(
					dblTotAnnualBasicPremium, sngBonus);
			double dblPerAnnualBasicPremium = clsFunctions.fnAnnualPremium(
					lRiderPremium, sngBonus);

			// This is the last policy year for each plan. For 815 and 915 it runs to age 100, so
			// age 35 gives 65. For 865 with term 10 it is 19 for a single premium and 14 for a
			// 5-year payment term.
			if (ulngPlanNo == 815 || ulngPlanNo == 915) {
				intPolicyYears = 100 - iAnnualOrLifetime;
			} else if (ulngPlanNo == 945) {
				intPolicyYears = iMaturityAge - iAnnualOrLifetime;
			} else if (ulngPlanNo == 865) {
				if (intPremiumPayingTerm == 1)
					intPolicyYears = ulngContractTerm + ulngContractTerm;
				else
					intPolicyYears = (ulngContractTerm + intPremiumPayingTerm);

				intPolicyYears = intPolicyYears - 1;
			} else {
				intPolicyYears = ulngContractTerm;
			}

			String S1 = STATE;
			// The loop is inclusive, so it writes intPolicyYears + 1 rows.
			for (j = 0; j <= intPolicyYears; j++) {
				Date d1 = clsFunctions.addYear(dtAnniversary, j);

				// For these plans, the plan option replaces the state argument passed to
				// fnRiskCover1, fnSV and fnReturnsLIC1. Other plans keep STATE.
				if (ulngPlanNo == 853) {
					S1 = "" + Plan853Option;
				}
				if (ulngPlanNo == 865) {
					S1 = "" + Plan865Option;
				} else if (ulngPlanNo == 866 || ulngPlanNo == 869) {
					S1 = "" + DSAType866;
				} else if (ulngPlanNo == 855 || ulngPlanNo == 861
						|| ulngPlanNo == 955) {
					S1 = "" + Plan855SAOption;
				}

				// From the paid-up year on only the paid-up sum assured remains
				if (j == PaidUpYear) {
					dblPaidUpAmount = Math
							.round(((double) PaidUpYear / intPremiumPayingTerm)
									* ulngExistingAssuredSum);
					ulngSiPerUnit = 0;
					ulngNoOfUnits = 0;
					AnnualBoosterPrem = 0;
				}

				ContentValues values = new ContentValues();
				values.put("QuoNo", ulngQuotationNo);
				values.put("PlanNo", ulngPlanNo);
				values.put("PayDate",
						clsFunctions.fnDatetoString(clsFunctions.addYear(
								dtAnniversary, j)));
				int iAge = iAnnualOrLifetime + j;
				values.put("Age", iAge);

				// Premium rows always come before paid-up rows. When PaidUpYear is 0, every row is
				// paid up and the paid-up amount is 0.
				if (j < PaidUpYear) {

					dblDeathBenefit = clsFunctions.fnRiskCover1(dbMaster,
							ulngBasicSumAssuredPerUnit, j,
							iAnnualOrLifetime, dtAnniversary, ulngPlanNo,
							ulngContractTerm, intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit, ulngNoOfUnits,
							ShinePlanOption, AnnualBoosterPrem, chkPAdd, chkCI,
							chkWP, iRiderOption, 0.0, ulngTotAnnualBasicPremium,
							0.0, ulngShineExtraBenefit, S1, "");
					dblSurrederPremium = clsFunctions.fnSV(dbMaster,
							iAnnualOrLifetime, ulngPlanNo, ulngContractTerm,
							intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit,
							ulngNoOfUnits, dtAnniversary, dtPolicyToDate, d1,
							dblTotAnnualBasicPremium, dblAnnualBasicPremium,
							0d, (long) ulngBasicSumAssuredPerUnit,
							ulngShineExtraBenefit, "I", S1, iRiderOption);
					if (usedloan == false)
						dblLoanvalue = 0;
					else
						dblLoanvalue = clsFunctions.fnLoanValue(dbMaster,
								ulngPlanNo, ulngContractTerm,
								intPremiumPayingTerm, dblSurrederPremium, "I",
								iAnnualOrLifetime, dtAnniversary, d1,
								dblTotAnnualBasicPremium, sngBonus,
								ulngExistingAssuredSum);
					// This runs after fnSV, so fnSV in year j gets the end date of year j-1, and
					// null at j=0. Moving it above fnSV shifts every surrender value by one year.
					dtPolicyToDate = clsFunctions.addYear(dtAnniversary, j + 1);

					values.put("NormalRiskCover", Math.round(dblDeathBenefit));
					values.put(
							"AccidentalRiskCover",
							clsFunctions.fnARiskCover(j, iAnnualOrLifetime,
									ulngPlanNo, ulngContractTerm,
									intPremiumPayingTerm, sngBonus,
									(long) dblDeathBenefit,
									ulngSiPerUnit,
									ulngNoOfUnits,
									ulngExistingAssuredSum,
									ulngTotAnnualBasicPremium));

					long premiumWithSerTax = clsFunctions.fnPremiumwithSerTax(
							dbMaster, ulngPlanNo, dtAnniversary,
							ulngTotAnnualBasicPremium + lRiderPremium,
							sngBonus, j);

					values.put("AnnualPremium", premiumWithSerTax);
					long totPremium = clsFunctions.GETSINGLEDbl(db,
							"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="
									+ iLanuage + " And Age=" + iAge);

					long taxSaved = clsFunctions.fnTaxSaved(
							(dblAnnualBasicPremium + dblPerAnnualBasicPremium),
							sngBonus, taxrate, ulngExistingAssuredSum,
							totPremium,
							Long.parseLong(txttaxlimit.getText().toString()));

					values.put("TaxSaved", taxSaved);

					taxSaved = clsFunctions
							.fnTaxSaved(
									(dblAnnualBasicPremium + dblPerAnnualBasicPremium),
									sngBonus, taxrate, ulngExistingAssuredSum,
									totPremium,
									Long.parseLong(txttaxlimit.getText()
											.toString()));
					values.put("NettPremium", (premiumWithSerTax - taxSaved)
							);

					values.put("Returns", dblReturns);

					values.put("TotalLoanAvailable",
							Math.round(dblLoanvalue));
					values.put("SurrenderValue", Math.round(dblSurrederPremium));

				} else {

					double dblSumAssuredPerUnit = ulngBasicSumAssuredPerUnit;
					dblDeathBenefit = clsFunctions.fnRiskCover1(dbMaster,
							dblSumAssuredPerUnit, j,
							iAnnualOrLifetime, dtAnniversary, ulngPlanNo,
							ulngContractTerm, intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit, ulngNoOfUnits,
							ShinePlanOption, AnnualBoosterPrem, chkPAdd, chkCI,
							chkWP, PaidUpYear, 0.0, ulngTotAnnualBasicPremium,
							0.0, ulngShineExtraBenefit, S1, "");

					// dtPolicyToDate is no longer advanced here, so every paid-up year uses the
					// end date of the last premium year. It is null when PaidUpYear is 0.
					dblSurrederPremium = clsFunctions.fnSV(dbMaster,
							iAnnualOrLifetime, ulngPlanNo, ulngContractTerm,
							intPremiumPayingTerm, sngBonus,
							ulngExistingAssuredSum, ulngSiPerUnit,
							ulngNoOfUnits, dtAnniversary, dtPolicyToDate, d1,
							dblTotAnnualBasicPremium, dblAnnualBasicPremium,
							0d, (long) ulngBasicSumAssuredPerUnit,
							ulngShineExtraBenefit, "I", S1, PaidUpYear);
					// No surrender value is reported in the contract-term year.
					if (j == ulngContractTerm) {
						dblSurrederPremium = 0;
					}

					if (usedloan == true) {
						dblLoanvalue = clsFunctions.fnLoanValue(dbMaster,
								ulngPlanNo, ulngContractTerm,
								intPremiumPayingTerm, dblSurrederPremium,
								"I", iAnnualOrLifetime, dtAnniversary, d1,
								dblTotAnnualBasicPremium, sngBonus,
								dblPaidUpAmount);
					} else
						dblLoanvalue = 0;

					dblReturns = clsFunctions.fnReturnsLIC1(dbMaster,
							dblSumAssuredPerUnit, intPaidUpYear, j,
							iAnnualOrLifetime, dtAnniversary, ulngPlanNo,
							ulngContractTerm, intPremiumPayingTerm, sngBonus,
							dblPaidUpAmount, ulngSiPerUnit, ulngNoOfUnits,
							ShinePlanOption, AnnualBoosterPrem, chkPAdd, chkCI,
							chkWP, dblTotAnnualBasicPremium, iAppliedBonusRate,
							ulngShineExtraBenefit, S1, OrgSTATE, 0.0);

					values.put("NormalRiskCover", Math.round(dblDeathBenefit));
					values.put("AccidentalRiskCover", clsFunctions.fnARiskCover(j,
							iAnnualOrLifetime, ulngPlanNo, ulngContractTerm,
							intPremiumPayingTerm, sngBonus, (long) dblDeathBenefit,
							ulngSiPerUnit, ulngNoOfUnits,
							dblPaidUpAmount, ulngTotAnnualBasicPremium));
					values.put("SurrenderValue", Math.round(dblSurrederPremium));

					// Before the premium term ends, the loan is 80% of the surrender value, so
					// 120,000 gives 96,000. After that it comes from fnLoanValue on the paid-up
					// amount.
					if (j < intPremiumPayingTerm) {
						values.put("TotalLoanAvailable",
								Math.round(80.0 * dblSurrederPremium / 100.0));
					} else {
						values.put("TotalLoanAvailable", Math.round(dblLoanvalue));
					}

					values.put("Returns", dblReturns);
					// For 945, the maturity-age row reports the surrender value as Returns. This
					// does not apply when iMaturityAge is 100.
					if ((ulngPlanNo == 945) & (j == (iMaturityAge - iAnnualOrLifetime)) & (iMaturityAge != 100)) {
						values.put("Returns", Math.round(dblSurrederPremium));
					}

					values.put("AnnualPremium", 0);
					values.put("TaxSaved", 0);
					values.put("NettPremium", 0);

				}
				// For 815 and 915 this is always the final row, at age 100. Returns is overwritten
				// with the full sum assured whichever branch filled the row.
				if (ulngPlanNo == 815 || ulngPlanNo == 915) {
					if (j == 100 - iAnnualOrLifetime)
						values.put("Returns", ulngExistingAssuredSum);
				}
				db.insert("forrptPaidUpBenefit", null, values);
			}

		} catch (Exception err) {

			Toast.makeText(getBaseContext(), err.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}
}
