package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import java.util.Date;

/**
 * Writes a year-by-year cash flow for one quote into forrptTempCashFlow, reading rates from
 * dbMaster.
 */
public class PremiumCalcPremiumResult extends Activity {
	GeneralClass gc = new GeneralClass();

	CommonFunctions clsFunctions = new CommonFunctions();
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	String DSAType866 = "0";
	int OptGender = 0;
	int Plan853Option = 0, Plan855SAOption = 0;
	String Plan865Option;
	int iShowAnnuityOptionsRPT = 0;
   int iMaturityAge=100;

	/* Cash Flow */
	private void prcRiskCoverChildTable(int corpID, int quoteNo, int age, Date proposerDob, int cboPlan, int nudTerm,
			int nudPPT, String cboMode, long sumAssured, long accidental, long disability, long annulPremium,
			int option, long riderPremium, boolean chkGIR, boolean chkFDCB, boolean chkHIGSP, double txtNonLocalTax,
			boolean chkCI, long learningIncome, int cboOptionFor810, long txtLearningFee, int nudRaisedFor810,
			int txtInvestorCount, String annPremDate, double cbostpremiumfor852, double txtPremiumAmount,
			int nudMinAgeFor826_MinAge, long cboModeFor826_PayOption, String txtNIC859, String txtCIC859,
			boolean YouthSecurityYN) {
		try {

			long optionFor810 = 0;
			double returnsLIC = 0, SV = 0, prevLoanAmt = 0, riskCover = 0;

			double annualPremium = 0, otherAnnualPremium = 0;
			Date currDate = null, prevDate = null;

			long totalRiderPremium = clsFunctions.GETSINGLEDbl(db,
					"Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=1 And QuotID=" + quoteNo);
			annualPremium = clsFunctions.fnAnnualPremium(annulPremium, cboMode);
			otherAnnualPremium = clsFunctions.fnAnnualPremium(totalRiderPremium, cboMode);

			// A PPT of 0 is taken as premiums paid for the whole term. This must happen before the
			// loop length and the PPT checks use it.
			if (nudPPT == 0)
				nudPPT = nudTerm;

			int loop = 0;

			if (cboPlan == 5)
				loop = 100 - age;
			else if (cboPlan == 801)
				loop = nudTerm + 2;
			else if (cboPlan == 815)
				loop = 100 - age;
			else if (cboPlan == 865) {
				// Term 10 with PPT 1 gives 20 - 1 = 19, and with PPT 5 gives 15 - 1 = 14.
				loop = (nudPPT == 1) ? nudTerm + nudTerm : nudTerm + nudPPT;
				loop = loop - 1;
			} else if (cboPlan == 915)
				loop = 100 - age;
			else if (cboPlan == 945)
				loop = iMaturityAge - age;
			else if (cboPlan == 178) {
				// Option 60 gives 40 rows after year 0.
				loop = (100 - option);
			} else if (cboPlan == 179)
				loop = (int) (nudTerm * 1.5);
			else if (cboPlan == 184)
				loop = nudTerm + 7;
			else if (cboPlan == 185)
				loop = nudTerm + 7;
			else
				loop = nudTerm;

			String planOption = txtNIC859;
			// The bound is inclusive, so loop + 1 rows are written. Plan 801 with term 10 writes
			// years 0 to 12.
			for (int y = 0; y <= loop; y++) {

				currDate = clsFunctions.addYear(proposerDob, y);

				if (cboPlan == 853)
					planOption = "" + Plan853Option;

				if (cboPlan == 855 || cboPlan == 955 || cboPlan == 861)
					planOption = "" + Plan855SAOption;

				if (cboPlan == 865)
					planOption = "" + Plan865Option;
				else if (cboPlan == 866 || cboPlan == 869)
					planOption = "" + DSAType866;

				// The risk cover takes the base premium, with the rider total removed.
				riskCover = clsFunctions.fnRiskCover1(dbMaster, cboOptionFor810, y, age, proposerDob, cboPlan, nudTerm,
						nudPPT, cboMode, sumAssured, accidental, disability, option, riderPremium, chkGIR, chkFDCB,
						chkHIGSP, nudRaisedFor810, nudMinAgeFor826_MinAge, annulPremium - totalRiderPremium,
						learningIncome, cboModeFor826_PayOption, planOption, txtCIC859);
				optionFor810 = cboOptionFor810;
				clsFunctions.fnFixedBonus(cboPlan, nudTerm, nudPPT, cboMode, sumAssured, annulPremium, learningIncome,
						0.0, cboOptionFor810, age, y, nudMinAgeFor826_MinAge);

				clsFunctions.fnGA(dbMaster, age, cboPlan, sumAssured, y, nudTerm, nudPPT);

				if (cboPlan == 955 || cboPlan == 855) {
					// The rebate is always read under plan 855 and "Option I", for plan 955 as
					// well. If the text returned is not a number, parseDouble throws and the catch
					// below stops the rest of the cash flow.
					double rebatePerc = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster,
							"SELECT SARebate FROM SARebate WHERE SARebate.Plans_Primekey=855 AND SARebate.SAFrom<="
									+ sumAssured + " AND (SARebate.SATo>=" + sumAssured
									+ " Or SARebate.SATo Is Null) AND  SARebate.PPTFrom<=" + nudPPT
									+ " AND SARebate.PPTTo>=" + nudPPT + " AND  SARebate.YearFrom<=" + age
									+ " AND SARebate.YearTo>=" + age + " AND SAOption='" + "Option I" + "'"));

					String saType = null;
					// A Plan855SAOption outside 0 to 3 leaves saType null, so both rate queries
					// are empty strings.
					if (Plan855SAOption == 0)
						saType = "Option I- Non-Smoker";
					else if (Plan855SAOption == 1)
						saType = "Option I- Smoker";
					else if (Plan855SAOption == 2)
						saType = "Option II- Non-Smoker";
					else if (Plan855SAOption == 3)
						saType = "Option II- Smoker";

					// rate for the policy's own PPT and for a regular premium (PPT = Term)
					String rateSqlPPT = saType == null ? ""
							: "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + cboPlan + " And Term=" + nudTerm
									+ " And PPT=" + nudPPT + " And Age=" + age + " And Rate2='"
									+ (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + saType + "'";
					String rateSqlTerm = saType == null ? ""
							: "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + cboPlan + " And Term=" + nudTerm
									+ " And PPT=" + nudTerm + " And Age=" + age + " And Rate2='"
									+ (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + saType + "'";

					if (nudPPT == 1) {
						// For a single premium the percentage steps 75, 80, 85, then 90 from year
						// 3 onwards.
						double SARangeNMR = y == 0 ? 75.0 : y == 1 ? 80.0 : y == 2 ? 85.0 : y >= 3 ? 90.0 : 0.0;
						double rate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, rateSqlPPT));
						// Worked example: year 2, term 10, rebate 2, rate 500 and sum assured
						// 100000 give 0.85 × 0.98 × 0.8 × 500 × 100000 / 1000 = 33320.
						SV = SARangeNMR / 100.0 * ((100.0 - rebatePerc) / 100.0)
								* ((double) (nudTerm - y) / (double) nudTerm) * rate * sumAssured / 1000.0;
					} else if (nudTerm != nudPPT) {
						double SARangeNMR;
						if (y < 10)
							SARangeNMR = 65.0;
						else if (y < 15)
							SARangeNMR = 70.0;
						else
							SARangeNMR = 75.0;

						// The surrender value stays 0 for the first 2 years when the PPT is under
						// 10, and for the first 3 years otherwise.
						if ((nudPPT < 10 && y >= 2) || (nudPPT >= 10 && y >= 3)) {
							double ratePPT = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, rateSqlPPT));
							double rateTerm = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, rateSqlTerm));
							double factor = SARangeNMR / 100.0 * ((100.0 - rebatePerc) / 100.0);
							double rateDiff = ratePPT - rateTerm;
							double SA = sumAssured;
							// Within the PPT the value grows by one rate difference per year.
							// After the PPT it falls off linearly and reaches 0 at the term year.
							// With PPT 10, term 20 and year 15, it is factor × 10 × rateDiff ×
							// 5/10 × SA / 1000.
							SV = y * rateDiff * factor * SA / 1000.0;
							if (y > nudPPT) {
								SV = factor * (nudPPT * rateDiff)
										* ((double) (nudTerm - y) / (double) (nudTerm - nudPPT)) * SA / 1000.0;
							}
						} else {
							SV = 0.0;
						}
					}

					// A negative result is shown as 0. Otherwise it is rounded to a whole amount.
					if (SV < 0.0)
						SV = 0.0;
					else
						SV = Math.round(SV);
				} else if (cboPlan != 802) {
					SV = clsFunctions.fnSV(dbMaster, age, cboPlan, nudTerm, nudPPT, cboMode, sumAssured, accidental,
							disability, proposerDob, prevDate, currDate, annualPremium - otherAnnualPremium,
							annualPremium, learningIncome, optionFor810, cboModeFor826_PayOption, "I", planOption,
							nudRaisedFor810);
				} else if (y == nudTerm) {
					SV = 0.0;
				}

				double loanValue;
				if (chkCI) {
					loanValue = clsFunctions.fnLoanValue(dbMaster, cboPlan, nudTerm, nudPPT, SV, "I", age, proposerDob,
							currDate, annulPremium, cboMode, sumAssured, Integer.parseInt(DSAType866));
				} else {
					loanValue = 0.0;
				}
				// Only the growth over last year's total loan is new. A drop is shown as 0.
				double newLoan = loanValue - prevLoanAmt;
				if (newLoan < 0.0)
					newLoan = 0.0;

				// This changes the parameter itself. Every later year, and the plan 841 rows, see
				// the PPT once the value was 0 or negative.
				if (nudRaisedFor810 <= 0)
					nudRaisedFor810 = nudPPT;

				// for these plans the loan date stays at the PPT year once it is reached
				if ((cboPlan == 172 || cboPlan == 173 || cboPlan == 181 || cboPlan == 193 || cboPlan == 805)
						&& y >= nudRaisedFor810)
					prevDate = clsFunctions.addYear(proposerDob, nudRaisedFor810);
				else
					prevDate = clsFunctions.addYear(proposerDob, y + 1);

				ContentValues InsertStmt = new ContentValues();
				// The running total must be recorded before the maturity branches below zero it.
				prevLoanAmt = loanValue;
				InsertStmt.put("QuoNo", corpID);
				InsertStmt.put("QuoDetailNo", quoteNo);
				InsertStmt.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(proposerDob, y)));
				int currAge = age + y;
				InsertStmt.put("Age", currAge);
				InsertStmt.put("NormalRiskCover", riskCover);
				InsertStmt.put("AccidentalRiskCover", clsFunctions.fnARiskCover(y, age, cboPlan, nudTerm, nudPPT,
						cboMode, (long) riskCover, accidental, disability, sumAssured, annulPremium));

				// Premium, tax saved and net premium are filled only for years inside the PPT.
				if (y < nudPPT) {
					long totalPremium = annulPremium + totalRiderPremium;
					long premWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, cboPlan, proposerDob, totalPremium,
							cboMode, y);
					InsertStmt.put("AnnualPremium", premWithTax);
					// This sums rows already written for this quote and age, so earlier entries
					// count against the 150000 passed on.
					long paidAtAge = clsFunctions.GETSINGLEDbl(db,
							"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + corpID + " And Age="
									+ currAge);
					double totalAnnualPremium = annualPremium + otherAnnualPremium;
					InsertStmt.put("TaxSaved", clsFunctions.fnTaxSaved(totalAnnualPremium, cboMode, txtNonLocalTax,
							sumAssured, paidAtAge, 150000L));
					InsertStmt.put("NettPremium", premWithTax - clsFunctions.fnTaxSaved(totalAnnualPremium, cboMode,
							txtNonLocalTax, sumAssured, paidAtAge, 150000L));

					if ((cboPlan == 915 || cboPlan == 815) && currAge > 70) {
						long premWithTaxOld = clsFunctions.fnPremiumwithSerTax(dbMaster, cboPlan, proposerDob,
								totalPremium, cboMode, y);
						InsertStmt.put("AnnualPremium", premWithTaxOld);
						long paidAtAgeOld = clsFunctions.GETSINGLEDbl(db,
								"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + corpID + " And Age="
										+ currAge);
						InsertStmt.put("TaxSaved", clsFunctions.fnTaxSaved(annualPremium, cboMode, txtNonLocalTax,
								sumAssured, paidAtAgeOld, 150000L));
						InsertStmt.put("NettPremium", premWithTaxOld - paidAtAgeOld);
					}
				} else {
					InsertStmt.put("AnnualPremium", 0);
					InsertStmt.put("TaxSaved", 0);
					InsertStmt.put("NettPremium", 0);
				}

				returnsLIC = clsFunctions.fnReturnsLIC1(dbMaster, cboOptionFor810, txtLearningFee, y, age, proposerDob,
						cboPlan, nudTerm, nudPPT, cboMode, sumAssured, accidental, disability, option, riderPremium,
						chkGIR, chkFDCB, chkHIGSP, annulPremium, nudMinAgeFor826_MinAge, cboModeFor826_PayOption,
						planOption, txtCIC859, learningIncome);
				// Plan 828 always returns the entered premium amount.
				if (cboPlan == 828)
					returnsLIC = txtPremiumAmount;
				InsertStmt.put("Returns", Math.round(returnsLIC));

				// At the term year the loan and surrender value are cleared, except for plans 815,
				// 915 and 828.
				if (y == nudTerm) {
					if (cboPlan == 818)
						InsertStmt.put("Returns", 0);
					if (cboPlan != 815 && cboPlan != 915 && cboPlan != 828) {
						newLoan = 0.0;
						prevLoanAmt = 0.0;
						SV = 0.0;
					}
				} else if (cboPlan == 915 && cboPlan == 815 && y == loop && currAge != 100) {
					InsertStmt.put("Returns", SV);
					newLoan = 0.0;
					prevLoanAmt = 0.0;
					SV = 0.0;
				} else if ((cboPlan == 815 || cboPlan == 149 || cboPlan == 915) && y == 100 - age) {
					InsertStmt.put("Returns", sumAssured);
					newLoan = 0.0;
					prevLoanAmt = 0.0;
					SV = 0.0;
				}

				InsertStmt.put("NewLoanAvailable", Math.round(newLoan));
				InsertStmt.put("TotalLoanAvailable", Math.round(prevLoanAmt));
				InsertStmt.put("SurrenderValue", Math.round(SV));
				db.insert("forrptTempCashFlow", null, InsertStmt);
			}

			// annuity plans: the cash flow rows are replaced by the annuity schedule
			if ((cboPlan == 818) || (cboPlan == 189) || (cboPlan == 850) || (cboPlan == 857) || (cboPlan == 858)) {
				String AnnuityTbl = clsFunctions.GETSINGLEStr(dbMaster,
						"Select AnnuityOption From AnnuityOption Where PrimeKey=" + txtInvestorCount);
				int annComm = (int) clsFunctions.GETSINGLEDbl(db,
						"Select AnnuComm From PRPremiumCalc Where ShinePlan_Primekey=" + corpID + " And QuotID="
								+ quoteNo);

				if (cboPlan != 828)
					iShowAnnuityOptionsRPT = 1;

				double AnnAmt = clsFunctions.fnAnnualPremium(txtPremiumAmount, annPremDate);

				// This drops every row the yearly loop just wrote for this quote before the
				// annuity schedule replaces them.
				db.execSQL("Delete From forrptTempCashFlow Where QuoDetailNo=" + quoteNo);

				if (cboPlan != 818) {
					if (cboPlan != 858 && cboPlan != 850) {
						clsFunctions.prcAnnuityTemp(db, dbMaster, corpID, quoteNo, cboPlan,
								clsFunctions.addYear(proposerDob, nudTerm), age, cboPlan, nudTerm, txtInvestorCount,
								AnnuityTbl, sumAssured, AnnAmt, annPremDate);
					}
				} else {
					returnsLIC = clsFunctions.fnReturnsLIC1(dbMaster, (double) cboOptionFor810, txtLearningFee,
							nudTerm, age, proposerDob, cboPlan, nudTerm, nudPPT, cboMode, sumAssured, accidental,
							disability, nudRaisedFor810, riderPremium, chkGIR, chkFDCB, chkHIGSP, annulPremium,
							nudMinAgeFor826_MinAge, cboModeFor826_PayOption, planOption, txtCIC859, learningIncome);

					// premium plus 3%, then the sum assured net of 3.09%
					long YearWisePremWithoutTax = Math.round(returnsLIC);
					// Integer division rounds down: 10000 becomes 10300. Then 10300 × 100 / 103.09
					// rounds to 9991.
					int YearWisePremWithTax = Math.round(YearWisePremWithoutTax + 3L * YearWisePremWithoutTax / 100L);
					sumAssured = Math.round(YearWisePremWithTax * 100L / 103.09);

					clsFunctions.prcAnnuityTemp(db, dbMaster, corpID, quoteNo, cboPlan,
							clsFunctions.addYear(proposerDob, nudTerm), age, 189, nudTerm, txtInvestorCount,
							AnnuityTbl, sumAssured, AnnAmt, annPremDate);
					// From here on the annuity loop and the plan 841 check treat this quote as
					// plan 189.
					cboPlan = 189;
				}

				int cnt866 = 1;
				// Rows run from the term year up to age 100, both ends included.
				for (int z = nudTerm; z <= (100 - age); z++) {

					ContentValues InsertStmt = new ContentValues();
					InsertStmt.put("QuoNo", corpID);
					InsertStmt.put("QuoDetailNo", quoteNo);
					InsertStmt.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(proposerDob, z)));
					InsertStmt.put("Age", age + z);
					InsertStmt.put("NormalRiskCover", 0);
					InsertStmt.put("AccidentalRiskCover", 0);
					InsertStmt.put("NewLoanAvailable", 0);
					InsertStmt.put("TotalLoanAvailable", 0);
					InsertStmt.put("SurrenderValue", 0);

					if (txtInvestorCount == 132 || txtInvestorCount == 136 || txtInvestorCount == 142
							|| txtInvestorCount == 146 || txtInvestorCount == 154 || txtInvestorCount == 158) {
						InsertStmt.put("NormalRiskCover", sumAssured);
						InsertStmt.put("AccidentalRiskCover", sumAssured);

						if (txtInvestorCount == 154 || txtInvestorCount == 158) {

							double RiskCover857 = clsFunctions.fnRiskCover857(dbMaster, txtInvestorCount, z + 1, age,
									clsFunctions.addYear(proposerDob, z), cboPlan, nudTerm, nudPPT, annPremDate,
									sumAssured, AnnAmt, Integer.parseInt(getIntent().getStringExtra("JointAge")),
									Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")));

							InsertStmt.put("NewLoanAvailable", 0);

							if (z > 0) {
								// The loan is 80% of the value, so 50000 allows 40000. The year 0
								// row allows none.
								InsertStmt.put("TotalLoanAvailable", 0.8 * RiskCover857);
							} else {
								InsertStmt.put("TotalLoanAvailable", 0);
							}

							InsertStmt.put("SurrenderValue", RiskCover857);
						}
					}

					if ((cboPlan == 858 || cboPlan == 850) && z != (100 - age)) {

						double RiskCover850 = clsFunctions.fnRiskCover850(dbMaster, txtInvestorCount, z + 1, age,
								clsFunctions.addYear(proposerDob, z), cboPlan, nudTerm, nudPPT, annPremDate,
								sumAssured, AnnAmt, Integer.parseInt(getIntent().getStringExtra("JointAge")),
								Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")));

						InsertStmt.put("NewLoanAvailable", 0);

						if (z > 0)
							InsertStmt.put("TotalLoanAvailable", 0.8 * RiskCover850);
						else
							InsertStmt.put("TotalLoanAvailable", 0);

						InsertStmt.put("SurrenderValue", RiskCover850);

						if (txtInvestorCount == 142 || txtInvestorCount == 146) {
							InsertStmt.put("NormalRiskCover", sumAssured);
							InsertStmt.put("AccidentalRiskCover", sumAssured);
						} else if (txtInvestorCount == 160 || txtInvestorCount == 159) {
							double SA = sumAssured;
							double Rate = 0.96 * SA / 1000.0 * gc.fnNCOAnnuityRate(dbMaster, cboPlan, age, annComm,
									"Y", txtInvestorCount, Integer.parseInt(getIntent().getStringExtra("JointAge")));

							// the death benefit never falls below 105% of the sum assured
							if (z < annComm) {
								riskCover = Rate * (z + 1) + SA;
								double minCover = SA * 1.05;
								if (riskCover < minCover)
									riskCover = minCover;
								InsertStmt.put("NormalRiskCover", riskCover);
								InsertStmt.put("AccidentalRiskCover", riskCover);
							} else {
								// After annComm years each row deducts one more annuity instalment
								// than the last. It counts from the cover left at the end of the
								// growth years.
								double reducedCover = riskCover - cnt866 * AnnAmt;
								double minCover = SA * 1.05;
								if (reducedCover < minCover) {
									InsertStmt.put("NormalRiskCover", minCover);
									InsertStmt.put("AccidentalRiskCover", minCover);
									riskCover = minCover;
								} else {
									InsertStmt.put("NormalRiskCover", reducedCover);
									InsertStmt.put("AccidentalRiskCover", reducedCover);
								}
								cnt866++;
							}
						}
					}

					// z is 0 only when the term is 0, so only then does an annuity row carry a
					// premium.
					if (z == 0)
						InsertStmt.put("AnnualPremium", clsFunctions.fnPremiumwithSerTax(dbMaster, cboPlan,
								proposerDob, annulPremium + totalRiderPremium, cboMode, z));
					else
						InsertStmt.put("AnnualPremium", 0);

					InsertStmt.put("TaxSaved", 0);
					InsertStmt.put("NettPremium", 0);

					if (z == 0) {
						InsertStmt.put("Returns", returnsLIC);
					} else if (z == (100 - age)) {
						InsertStmt.put("Returns", riskCover);
					} else if (z == nudTerm && cbostpremiumfor852 > 0) {
						InsertStmt.put("Returns", cbostpremiumfor852);
					} else if ((cboPlan == 858 || cboPlan == 850)
							& z < Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"))) {
						InsertStmt.put("Returns", 0);
					} else {
						InsertStmt.put("Returns", AnnAmt);
					}

					// The row for this year already holds the amount. The zero takes effect from
					// the next row.
					if (txtInvestorCount == 128 && z == 5) {
						AnnAmt = 0.0;
					}
					if (txtInvestorCount == 129 && z == 10) {
						AnnAmt = 0.0;
					}
					if (txtInvestorCount == 130 && z == 15) {
						AnnAmt = 0.0;
					}
					if (txtInvestorCount == 131 && z == 20) {
						AnnAmt = 0.0;
					}

					// The annuity rises 3% each year and is rounded: 10000, 10300, 10609.
					if (txtInvestorCount == 155 && z > 0) {
						AnnAmt = Math.round(AnnAmt * 1.03);
					}

					db.insert("forrptTempCashFlow", null, InsertStmt);
				}
			}

			if (cboPlan == 841) {
				// Plan 841 appends half cover for half the term again, with integer division. Term
				// 10 gives years 10 to 15, and term 15 gives 15 to 22.
				for (int z = nudTerm; z <= (nudTerm / 2 + nudTerm); z++) {

					currDate = clsFunctions.addYear(proposerDob, z + 1);
					prevDate = clsFunctions.addYear(proposerDob, z);

					ContentValues InsertStmt = new ContentValues();
					InsertStmt.put("QuoNo" ,corpID);
					InsertStmt.put("QuoDetailNo" ,quoteNo);
					InsertStmt.put("PayDate" , clsFunctions.fnDatetoString(clsFunctions.addYear(proposerDob, z)));
					InsertStmt.put("Age" , age + z);
					InsertStmt.put("NormalRiskCover" , sumAssured / 2L);
					InsertStmt.put("AccidentalRiskCover" , sumAssured / 2L);
					InsertStmt.put("NewLoanAvailable" , 0);
					InsertStmt.put("TotalLoanAvailable" , 0);
					double premiumDiff = annualPremium - otherAnnualPremium;
					InsertStmt.put("SurrenderValue" , clsFunctions.fnSV(dbMaster, age, cboPlan, nudTerm, nudPPT,
									cboMode, sumAssured, accidental, disability, proposerDob, currDate,
									prevDate, premiumDiff, premiumDiff, learningIncome, optionFor810,
									cboModeFor826_PayOption, "I", planOption, nudRaisedFor810));
					InsertStmt.put("AnnualPremium" , 0);
					InsertStmt.put("TaxSaved" , 0);
					InsertStmt.put("NettPremium" , 0);
					InsertStmt.put("Returns" , 0);

					db.insert("forrptTempCashFlow",null,InsertStmt);
					
				}
			}

		}
		catch(Exception e) {
			// Any failure ends generation at once. Rows already inserted stay in
			// forrptTempCashFlow.
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}

		 }
	}
