package com.obbemex.shinetab;

import calc.CashFlowCalculator;
import calc.PremiumCalculator;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import support.shared.math.util.ActivityUtils;

/**
 * Screen that saves a child plan quotation, with one detail row for each target age from 16 to 25
 * that is ticked. Fields with a number suffix are indexed by that age, such as amount16 with
 * age16Check and editNominee1.
 */
public class ChildFutureEnterAmount extends Activity {

	public EditText editNominee1, editNominee2, editNominee3, editNominee4,
			editNominee5, editNominee6, editNominee7, editNominee8,
			editNominee9, editNominee10;
	public EditText amount16, amount17, amount18, amount19, amount20, amount21,
			amount22, amount23, amount24, amount25;
	public CheckBox age16Check, age17Check, age18Check, age19Check, age20Check,
			age21Check, age22Check, age23Check, age24Check, age25Check;

	public CheckBox cbUsingPlan1, cbUsingPlan2, cbDabRider;
	public PremiumCalculator calculator = new PremiumCalculator();
	public CashFlowCalculator config;
	public SQLiteDatabase database;
	public int ageValue4, ageValue5, ageValue6, accumulatedCap, ageValue7,
			sumAssured;
	public int policyTerm, premiumTerm, planNo;
	public long achievedAmount;
	public String lifeInsuredName, birthDate, ageText, productCode, sqlText;
	public int primaryKey, detailSeq, bonusRate, fabRate;
	public double basePremium, interestRate, amount1,
			amount3, amount5, amount6, amount7, amount8, amount9, amount10,
			amount11, amount12;

	/**
	 * Rewrites every row for primaryKey in four tables, then adds one details row, up to three
	 * rider rows and one requirement row for each ticked age. Any exception, for example a blank
	 * or non-numeric amount, ends the save at that point. Rows already written stay, and nothing
	 * is reported.
	 */
	public void saveChildFuturePlan() {
		try {
			Date policyOption, date2;

			lifeInsuredName = config
					.getLifeInsuredName();
			birthDate = config
					.getBirthDate();
			ageText = config
					.getAge();
			config
					.getChildAge();
			productCode = config
					.getProductCode();
			// The life insured's age is fixed once here and passed as the age to every premium and
			// maturity call below.
			int age = Integer.parseInt(ageText);
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so one is added to get the calendar month expected
			// by the dd/MM/yyyy pattern.
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			String quotDate = day + "/" + month + "/" + year;
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			// Today's date is turned into a string and parsed back, which drops the time of day.
			// date1 is the quotation date and the policy option date for every age.
			Date date1 = dateFormat.parse(quotDate);
			// The stored birth date is expected in day-month-year order with dashes. Replacing the
			// dashes makes it fit the same dd/MM/yyyy pattern.
			Date date = dateFormat.parse(birthDate.replace("-", "/"));

			// The person is saved before the main row because the returned key is written into
			// PRChildFuture as LI_Primekey.
			int life_primaryKey = config.savePerson(database,
					lifeInsuredName, date, date1, "Child Bhavishya",
					0);
			// The child's date keeps today's day and month and moves the year back by the child's
			// age. A child age of 5 gives a date exactly five years before today.
			quotDate = day + "/" + month + "/"
					+ (year - Integer.parseInt(config.getChildAge()));
			date2 = dateFormat.parse(quotDate);
			int proposer_primaryKey = config.savePerson(
					database, "Child of " + lifeInsuredName, date2, date1,
					"Child Bhavishya", 0);

			// All four tables are cleared for this key before inserting, so saving the same
			// quotation again replaces its rows instead of duplicating them.
			database.execSQL("Delete From PRChildFuture Where Primekey="
					+ primaryKey);
			database.execSQL("Delete From PRChildFutureDetails Where CF_Primekey="
					+ primaryKey);
			database.execSQL("Delete From PRChildFutureRiders Where CF_Primekey="
					+ primaryKey);
			database.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey="
					+ primaryKey);
			// These starting values are used only for the rate lookups at lines 117 and 125. Each
			// age block resets the terms for its own age.
			policyTerm = 16;
			premiumTerm = 13;
			planNo = 933;
			// Column order must match the Values list built below: key, quotation date, the two
			// person keys, product code, the plan choice, and the DAB flag.
			sqlText = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,UsingPlan,DAB,TR) ";
			sqlText = sqlText
					+ "Values("
					+ primaryKey
					+ ",'"
					+ config
							.formatDate(date1)
					+ "',"
					+ life_primaryKey
					+ ","
					+ proposer_primaryKey
					+ ","
					+ productCode
					+ ","
					+

					(cbUsingPlan1.isChecked() ? 1 : (cbUsingPlan2.isChecked() ? 2
							: 0)) + "," + (cbDabRider.isChecked() ? 1 : 0)
					+ ")";
			database.execSQL(sqlText);

			// Every age search starts at a sum assured of 100000 and goes up in steps of 10000.
			sumAssured = 100000;
			// Running totals start at zero once per save. ageValue7 and accumulatedCap then grow
			// across the ages so the rider limits apply to all ticked ages together.
			amount3 = ageValue7 = ageValue4 = ageValue5 = ageValue6 = accumulatedCap = 0;
			amount10 = amount12 = amount11 = 0D;
			// The bonus rate row is the one whose sum-assured band contains sumAssured (an empty
			// ToSA means no upper bound) and whose term band contains policyTerm.
			sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
			sqlText = sqlText + " WHERE PlanNo='" + planNo + "' AND FrmSA<="
					+ sumAssured + " AND (ToSA>=" + sumAssured
					+ " Or ToSA is null)";
			sqlText = sqlText + " AND FrmTerm<=" + policyTerm + " AND ToTerm>="
					+ policyTerm;
			// The first search pass of the first ticked age uses this rate, looked up with term 16
			// and a sum assured of 100000. Later ages start from the rate left by the previous
			// age's last lookup.
			bonusRate = (int) config.queryValue(database, sqlText);

			// The FAB rate row is picked by sum-assured band and premium-paid band. An empty upper
			// bound matches any value above the lower one.
			sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
			sqlText = sqlText + "  WHERE PlanMaster.PlanNo='" + planNo
					+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
					+ sumAssured + ") And PremiumPaidFrom<='" + policyTerm
					+ "' And (PremiumPaidTo>='" + policyTerm
					+ "' Or PremiumPaidTo is null)";
			fabRate = (int) config.queryValue(database, sqlText);

			// Age 16 block. Blocks 17 to 25 repeat it, changing only the target amount field, the
			// terms, the age stored in the requirement row, and the nominee field.
			if (age16Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				// Both terms count the years until the child reaches the target age, and the
				// premium term is always three years shorter. A child age of 4 gives a policy term
				// of 12 and a premium term of 9 here.
				policyTerm = 16 - Integer.parseInt(config.getChildAge());
				premiumTerm = 13 - Integer.parseInt(config.getChildAge());
				// raise the sum assured in steps until the maturity amount exceeds the requested amount
				while (achievedAmount < Long.parseLong(amount16.getText()
						.toString())) {
					// The plan 1 rider is limited so that ageValue7, the sum assured already taken
					// by earlier ages, plus this age stays within 10000000. Once the total reaches
					// the limit, the rider is 0.
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					// The plan 2 rider uses the same 10000000 limit and the same running total
					// ageValue7 as plan 1.
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					// The DAB rider has its own running total, accumulatedCap, with a limit of 25
					// * 100000 = 2500000.
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap
										- sumAssured;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					// The base premium is yearly ("Y") for planNo, with all rider amounts passed
					// as zero. It is rounded to whole units before it feeds the maturity amount.
					basePremium = Math.round(calculator
							.calculatePremium(database, planNo, policyTerm, premiumTerm, age,
									0, sumAssured, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					// The rate comes from the plan number as text with selector 1, and it is
					// applied as a percentage on top of the premiums below.
					interestRate = calculator
							.getRate(planNo + "", 1);

					// This value is replaced at line 274 before it is saved.
					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					// Only the plan 1 rider amount, ageValue4, goes into the maturity amount. The
					// plan 2 and DAB amounts do not.
					achievedAmount = Math
							.round(calculator
									.calculateMaturityAmount(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm, "Y",
											sumAssured, ageValue4, 0,
											basePremium, fabRate, 0, 0D));
					// Breaks as soon as the maturity amount is strictly above the target. If it
					// lands exactly on the target, the while test ends the loop instead. In both
					// cases sumAssured keeps the value that reached the target.
					if (achievedAmount > Long.parseLong(amount16.getText()
							.toString())) {
						break;
					}
					// The sum assured rises only when the target is not yet met. Both rates are
					// looked up again because the bonus and FAB bands depend on the sum assured.
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.queryValue(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int) config.queryValue(database, sqlText);
				}

				// The premiums below use productCode, not planNo, as the plan and include all
				// three rider amounts. They are the yearly, half-yearly, quarterly and monthly
				// modes, stored as amount5 to amount8.
				amount5 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				// The fifth premium column is always 0, so adding the percentage to it at line 272
				// leaves it 0.
				amount9 = 0;

				// The running totals grow by the final sum assured whether or not any rider was
				// ticked. This reduces what later ages can take under the rider limits.
				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				// A rider row is written only for a positive amount. Rider code 6 is the plan 1
				// rider, 1 is plan 2 and 2 is DAB. All of them share this age's detailSeq.
				if (ageValue4 > 0) {
					// amount10, amount11 and amount12 are fields that are never cleared between
					// ages. When a rider is skipped, its last value from an earlier age is still
					// added into amount3.
					amount10 = calculator.calculatePlanOneRiderPremium(planNo, ageValue4);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.calculatePlanTwoRiderPremium(database, planNo, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.calculateDabPremium(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				// Total rider premium, rounded to whole units.
				amount3 = Math.round(amount10 + amount12 + amount11);
				// Each mode premium is raised by interestRate percent, using the rate from the
				// last search pass.
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				// The yearly total is the rounded sum of base premium and riders plus interestRate
				// percent of that sum. With a base of 5000, riders of 1000 and a rate of 2, this
				// gives 6000 + 120 = 6120.
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));

				// Column order of PRChildFutureDetails follows this list. The percentage amount is
				// computed again here rather than taken from amount1.
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config
								.formatDate(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				// The target age is a literal in the SQL. The key, sequence, amount text and
				// nominee are bound as parameters.
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,16,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount16.getText().toString(),
						editNominee1.getText().toString() });
				// Each saved age uses its own detailSeq, shared by its details, rider and
				// requirement rows. Ages that are not ticked use no number.
				detailSeq++;
			}

			// Age 17 block. It is the same as the age 16 block, with terms of 17 and 14 minus the
			// child age, amount17 and editNominee2.
			if (age17Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 17 - Integer.parseInt(config.getChildAge());
				premiumTerm = 14 - Integer.parseInt(config.getChildAge());
				while (achievedAmount < Long.parseLong(amount17.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap
										- sumAssured;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator
							.calculatePremium(database, planNo, policyTerm, premiumTerm, age,
									0, sumAssured, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator
							.getRate(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator
									.calculateMaturityAmount(database, bonusRate * 1.0, policyTerm, age, planNo,
											policyTerm, premiumTerm, "Y",
											sumAssured, ageValue4, 0,
											basePremium, fabRate, 0, 0D));
					if (achievedAmount > Long.parseLong(amount17.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.queryValue(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.queryValue(database, sqlText);
				}

				amount5 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.calculatePlanOneRiderPremium(planNo, ageValue4);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.calculatePlanTwoRiderPremium(database, planNo, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.calculateDabPremium(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config
								.formatDate(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,17,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount17.getText().toString(),
						editNominee2.getText().toString() });
				detailSeq++;
			}

			// Age 18 block. It uses terms of 18 and 15 minus the child age, amount18 and
			// editNominee3.
			if (age18Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 18 - Integer.parseInt(config.getChildAge());
				premiumTerm = 15 - Integer.parseInt(config.getChildAge());
				while (achievedAmount < Long.parseLong(amount18.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap
										- sumAssured;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator
							.calculatePremium(database, planNo, policyTerm, premiumTerm, age,
									0, sumAssured, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator
							.getRate(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator
									.calculateMaturityAmount(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0,
											basePremium, fabRate, 0, 0D));
					if (achievedAmount > Long.parseLong(amount18.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.queryValue(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.queryValue(database, sqlText);
				}

				amount5 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.calculatePlanOneRiderPremium(planNo, ageValue4);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.calculatePlanTwoRiderPremium(database, planNo, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.calculateDabPremium(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config
								.formatDate(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils
								.percentageOf(basePremium + amount3,
										interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,18,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount18.getText().toString(),
						editNominee3.getText().toString() });
				detailSeq++;
			}

			// Age 19 block. It uses terms of 19 and 16 minus the child age, amount19 and
			// editNominee4.
			if (age19Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 19 - Integer.parseInt(config.getChildAge());
				premiumTerm = 16 - Integer.parseInt(config.getChildAge());
				while (achievedAmount < Long.parseLong(amount19.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap
										- sumAssured;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator
							.calculatePremium(database, planNo, policyTerm, premiumTerm, age,
									0, sumAssured, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator
							.getRate(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator
									.calculateMaturityAmount(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0,
											basePremium, fabRate, 0, 0D));
					if (achievedAmount > Long.parseLong(amount19.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.queryValue(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.queryValue(database, sqlText);
				}

				amount5 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.calculatePlanOneRiderPremium(planNo, ageValue4);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.calculatePlanTwoRiderPremium(database, planNo, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.calculateDabPremium(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config
								.formatDate(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,19,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount19.getText().toString(),
						editNominee4.getText().toString() });
				detailSeq++;
			}

			// Age 20 block. It uses terms of 20 and 17 minus the child age, amount20 and
			// editNominee5.
			if (age20Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 20 - Integer.parseInt(config.getChildAge());
				premiumTerm = 17 - Integer.parseInt(config.getChildAge());
				while (achievedAmount < Long.parseLong(amount20.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap
										- sumAssured;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator
							.calculatePremium(database, planNo, policyTerm, premiumTerm, age,
									0, sumAssured, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator
							.getRate(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator
									.calculateMaturityAmount(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0,
											basePremium, fabRate, 0, 0D));
					if (achievedAmount > Long.parseLong(amount20.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.queryValue(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.queryValue(database, sqlText);
				}

				amount5 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.calculatePlanOneRiderPremium(planNo, ageValue4);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.calculatePlanTwoRiderPremium(database, planNo, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.calculateDabPremium(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config
								.formatDate(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,20,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount20.getText().toString(),
						editNominee5.getText().toString() });
				detailSeq++;
			}

			// Age 21 block. It uses terms of 21 and 18 minus the child age, amount21 and
			// editNominee6.
			if (age21Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 21 - Integer.parseInt(config.getChildAge());
				premiumTerm = 18 - Integer.parseInt(config.getChildAge());
				while (achievedAmount < Long.parseLong(amount21.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap
										- sumAssured;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator
							.calculatePremium(database, planNo, policyTerm, premiumTerm, age,
									0, sumAssured, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator
							.getRate(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator
									.calculateMaturityAmount(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0,
											basePremium, fabRate, 0, 0D));
					if (achievedAmount > Long.parseLong(amount21.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.queryValue(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.queryValue(database, sqlText);
				}

				amount5 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.calculatePlanOneRiderPremium(planNo, ageValue4);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.calculatePlanTwoRiderPremium(database, planNo, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.calculateDabPremium(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config
								.formatDate(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,21,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount21.getText().toString(),
						editNominee6.getText().toString() });
				detailSeq++;
			}

			// Age 22 block. It uses terms of 22 and 19 minus the child age, amount22 and
			// editNominee7.
			if (age22Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 22 - Integer.parseInt(config.getChildAge());
				premiumTerm = 19 - Integer.parseInt(config.getChildAge());
				while (achievedAmount < Long.parseLong(amount22.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap
										- sumAssured;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator
							.calculatePremium(database, planNo, policyTerm, premiumTerm, age,
									0, sumAssured, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator
							.getRate(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator
									.calculateMaturityAmount(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0,
											basePremium, fabRate, 0, 0D));
					if (achievedAmount > Long.parseLong(amount22.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.queryValue(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.queryValue(database, sqlText);
				}

				amount5 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.calculatePlanOneRiderPremium(planNo, ageValue4);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.calculatePlanTwoRiderPremium(database, planNo, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.calculateDabPremium(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config
								.formatDate(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,22,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount22.getText().toString(),
						editNominee7.getText().toString() });
				detailSeq++;
			}

			// Age 23 block. It uses terms of 23 and 20 minus the child age, amount23 and
			// editNominee8.
			if (age23Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 23 - Integer.parseInt(config.getChildAge());
				premiumTerm = 20 - Integer.parseInt(config.getChildAge());
				while (achievedAmount < Long.parseLong(amount23.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap
										- sumAssured;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator
							.calculatePremium(database, planNo, policyTerm, premiumTerm, age,
									0, sumAssured, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator
							.getRate(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator
									.calculateMaturityAmount(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0,
											basePremium, fabRate, 0, 0D));

					if (achievedAmount > Long.parseLong(amount23.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.queryValue(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.queryValue(database, sqlText);

				}
				amount5 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.calculatePlanOneRiderPremium(planNo, ageValue4);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.calculatePlanTwoRiderPremium(database, planNo, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.calculateDabPremium(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config
								.formatDate(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,23,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount23.getText().toString(),
						editNominee8.getText().toString() });
				detailSeq++;
			}

			// Age 24 block. It uses terms of 24 and 21 minus the child age, amount24 and
			// editNominee9.
			if (age24Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 24 - Integer.parseInt(config.getChildAge());
				premiumTerm = 21 - Integer.parseInt(config.getChildAge());
				while (achievedAmount < Long.parseLong(amount24.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap
										- sumAssured;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator
							.calculatePremium(database, planNo, policyTerm, premiumTerm, age,
									0, sumAssured, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator
							.getRate(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator
									.calculateMaturityAmount(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0,
											basePremium, fabRate, 0, 0D));
					if (achievedAmount > Long.parseLong(amount24.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.queryValue(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.queryValue(database, sqlText);

				}
				amount5 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.calculatePlanOneRiderPremium(planNo, ageValue4);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.calculatePlanTwoRiderPremium(database, planNo, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.calculateDabPremium(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));
				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey
						+ ","
						+ detailSeq
						+ ",'"
						+ config
								.formatDate(policyOption)
						+ "',"
						+ productCode
						+ ","
						+ policyTerm
						+ ","
						+ premiumTerm
						+ ",'Y',"
						+ sumAssured
						+ ","
						+ basePremium
						+ ","
						+ amount3
						+ ","
						+ amount1
						+ ","
						+ interestRate
						+ ","
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100)
						+ ","
						+ amount5
						+ ","
						+ amount6
						+ ","
						+ amount7
						+ ","
						+ amount8
						+ ","
						+ amount9
						+ ","
						+ bonusRate
						+ ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,24,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount24.getText().toString(),
						editNominee9.getText().toString() });
				detailSeq++;
			}

			// Age 25 block. It uses terms of 25 and 22 minus the child age, amount25 and
			// editNominee10.
			if (age25Check.isChecked() == true) {
				policyOption = date1;
				achievedAmount = 0;
				sumAssured = 100000;
				policyTerm = 25 - Integer.parseInt(config.getChildAge());
				premiumTerm = 22 - Integer.parseInt(config.getChildAge());
				while (achievedAmount < Long.parseLong(amount25.getText()
						.toString())) {
					if (cbUsingPlan1.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue4 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue4 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue4 = sumAssured;
						}
					} else
						ageValue4 = 0;
					if (cbUsingPlan2.isChecked() == true) {
						if (ageValue7 >= 10000000)
							ageValue5 = 0;
						else {
							if ((ageValue7 + sumAssured) >= 10000000)
								ageValue5 = 10000000 - ageValue7 - sumAssured;
							else
								ageValue5 = sumAssured;
						}
					} else
						ageValue5 = 0;
					if (cbDabRider.isChecked() == true) {
						if (accumulatedCap >= 25 * 100000)
							ageValue6 = 0;
						else {
							if ((accumulatedCap + sumAssured) >= 25 * 100000)
								ageValue6 = 25 * 100000 - accumulatedCap
										- sumAssured;
							else
								ageValue6 = sumAssured;
						}
					} else {
						ageValue6 = 0;
					}

					basePremium = Math.round(calculator
							.calculatePremium(database, planNo, policyTerm, premiumTerm, age,
									0, sumAssured, 0, 0, "Y", 0, false, false,
									false, 0, false, 0, false, 0, 0));
					interestRate = calculator
							.getRate(planNo + "", 1);

					amount1 = ActivityUtils
							.applyPercentage(interestRate, basePremium, 100,
									basePremium);
					achievedAmount = Math
							.round(calculator
									.calculateMaturityAmount(database, bonusRate * 1.0, policyTerm, age,
											planNo, policyTerm, premiumTerm,
											"Y", sumAssured, ageValue4, 0,
											basePremium, fabRate, 0, 0D));
					if (achievedAmount > Long.parseLong(amount25.getText()
							.toString())) {
						break;
					}
					sumAssured = sumAssured + 10000;
					sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
					sqlText = sqlText + " WHERE PlanNo='" + planNo
							+ "' AND FrmSA<=" + sumAssured + " AND (ToSA>="
							+ sumAssured + " Or ToSA is null)";
					sqlText = sqlText + " AND FrmTerm<=" + policyTerm
							+ " AND ToTerm>=" + policyTerm;
					bonusRate = (int)config.queryValue(database, sqlText);

					sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
					sqlText = sqlText
							+ "  WHERE PlanMaster.PlanNo='" + planNo
							+ "' And SAFrom<=" + sumAssured + " And (SATo is null Or SATo>="
							+ sumAssured + ") And PremiumPaidFrom<='"
							+ policyTerm + "' And (PremiumPaidTo>='"
							+ policyTerm + "' Or PremiumPaidTo is null)";
					fabRate = (int)config.queryValue(database, sqlText);

				}
				amount5 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Y",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount6 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "H",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount7 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "Q",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount8 = Math.round(calculator.calculatePremium(database,
						Integer.parseInt(productCode), policyTerm, premiumTerm,
						age, 0, sumAssured, ageValue4, ageValue5, "M",
						ageValue6, false, false, false, 0, false, 0, false, 0,
						0));
				amount9 = 0;

				ageValue7 = ageValue7 + sumAssured;
				accumulatedCap = accumulatedCap + sumAssured;
				if (ageValue4 > 0) {
					amount10 = calculator.calculatePlanOneRiderPremium(planNo, ageValue4);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",6," + ageValue4
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount10) + ",'')");
				}

				if (ageValue5 > 0) {
					amount11 = calculator.calculatePlanTwoRiderPremium(database, planNo, ageValue5,
							policyTerm, premiumTerm, age);
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",1," + ageValue5
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount11) + ",'')");
				}

				if (ageValue6 > 0) {
					amount12 = calculator.calculateDabPremium(database, age,
									Integer.parseInt(productCode), policyTerm,
							premiumTerm, sumAssured, "Y");
					database.execSQL("Insert into PRChildFutureRiders Values("
							+ primaryKey + "," + detailSeq + ",2," + ageValue6
							+ "," + policyTerm + "," + premiumTerm + ","
							+ Math.round(amount12) + ",'')");
				}

				amount3 = Math.round(amount10 + amount12 + amount11);
				amount5 = ActivityUtils
						.applyPercentage(interestRate, amount5, 100, amount5);
				amount6 = ActivityUtils
						.applyPercentage(interestRate, amount6, 100, amount6);
				amount7 = ActivityUtils
						.applyPercentage(interestRate, amount7, 100, amount7);

				amount8 = ActivityUtils
						.applyPercentage(interestRate, amount8, 100, amount8);
				amount9 = ActivityUtils
						.applyPercentage(interestRate, amount9, 100, amount9);
				amount1 = Math.round(Math.round(basePremium + amount3)
						+ ActivityUtils.percentageOf(basePremium + amount3,
								interestRate, 100));

				sqlText = "Insert into PRChildFutureDetails Values("
						+ primaryKey + "," + detailSeq + ",'"
						+ config.formatDate(policyOption) + "'," + productCode
						+ "," + policyTerm + "," + premiumTerm + ",'Y',"
						+ sumAssured + "," + basePremium + "," + amount3 + ","
						+ amount1 + "," + interestRate + ","
						+ ActivityUtils.percentageOf(basePremium + amount3, interestRate, 100)
						+ "," + amount5 + "," + amount6 + "," + amount7 + ","
						+ amount8 + "," + amount9 + "," + bonusRate + ","
						+ fabRate + "," + achievedAmount + ",2016-05-10)";
				database.execSQL(sqlText);
				sqlText = "Insert into PRChildFutureRequirement Values(?,?,25,?,?)";
				database.execSQL(sqlText, new Object[] { primaryKey, detailSeq,
						amount25.getText().toString(),
						editNominee10.getText().toString() });
				detailSeq++;
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only the first time it opens.
		configureCheckBoxes();
	}

}
