package com.obbemex.shinetab;

import support.ActivityBinder;
import support.CashFlowCalculator;
import support.PremiumCalculator;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChildFutureEnterAmount extends Activity {
    public PremiumCalculator calculator = new PremiumCalculator();
	public CashFlowCalculator config;
	public SQLiteDatabase database;
	public String lifeInsuredName, birthDate, ageText, sqlText, productCode;
	public int primaryKey, detailSeq;
	public int ageValue4, ageValue6, ageValue7, policyTerm, premiumTerm, planNo, bonusRate, fabRate, sumAssured;
	public double amount1, basePremium, amount3, interestRate,
			amount5, amount6, amount7, amount8, amount9,
			amount10, amount11, amount12, amount13;
	public long achievedAmount;
    public EditText amount18, amount20, amount21, amount22, amount23, amount25;
    public EditText editNominee3, editNominee5, editNominee6, editNominee7, editNominee8, editNominee9;
    public CheckBox checkPwb, cbDabRider, cbUsingPlan1;

    @Override
    public boolean onKeyUp(int key, KeyEvent event) {
        // Back closes the shared database before finishing. Any later use of it in this instance
        // fails.
        if (key == KeyEvent.KEYCODE_BACK) {
            database.close();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(key, event);
    }

    /**
     * Field defaults are set here; detailSeq starts at 1 for the first plan's rows.
     */
    public ChildFutureEnterAmount() {
        new ActivityBinder(this);
        config = new CashFlowCalculator();
        productCode = "917";
        primaryKey = 0;
        detailSeq = 1;
        policyTerm = 0;
        premiumTerm = 0;
        amount1 = 0.0;
        basePremium = 0.0;
        amount3 = 0.0;
        interestRate = 0.0;
        amount5 = 0.0;
        amount6 = 0.0;
        amount7 = 0.0;
        amount8 = 0.0;
        amount9 = 0.0;
        amount10 = 0.0;
        amount11 = 0.0;
        amount12 = 0.0;
        amount13 = 0.0;
        achievedAmount = 0;
    }

	public void showPremium(String planNo, String sumAssured, String age) {
        String sql = "SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
        sql += "  WHERE PlanMaster.PlanNo=? And SAFrom<=?";
        sql += " And (SATo is null Or SATo>=?) And PremiumPaidFrom<=? And (PremiumPaidTo>=? Or PremiumPaidTo is null)";
        Cursor c = database.rawQuery(sql, new String[]{planNo, sumAssured, sumAssured, age, age});
        String fabRate = "0";
        // When no rate row matches, the rate stays "0" and that term contributes nothing.
        if (c.getCount() >= 1) {
            c.moveToFirst();
            // Column 4 is read by position from FABRates.*, so changing that table's columns
            // shifts which value is used.
            fabRate = c.getString(4);
        }

        sql = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
        sql += " WHERE PlanNo=? AND FrmSA<=?";
        sql += " AND (ToSA>=? Or ToSA is null)";
        sql += " AND FrmTerm<=? AND ToTerm>=?";
        // The age is compared against the term bounds here, the same way the FAB query compares it
        // against the premium-paid bounds.
        c = database.rawQuery(sql, new String[]{planNo, sumAssured, sumAssured, age, age});
        String bonusRate = "0";
        if (c.getCount() >= 1) {
            c.moveToFirst();
            bonusRate = c.getString(0);
        }
        String premium = "";
        // Bonus is charged per 1000 of sum assured per year, plus the FAB rate per 1000. With
        // 100000, bonus 40, age 10 and FAB 5: 100000*40/1000*10 + 100000*5/1000 = 40500. Division
        // happens before the multiplication by age, so fractions of a unit are dropped. The rates
        // are parsed as longs, so a decimal rate in the table throws.
        premium += Long.parseLong(sumAssured) * Long.parseLong(bonusRate) / 1000 * Long.parseLong(age) + Long.parseLong(sumAssured) * Long.parseLong(fabRate) / 1000;

        // contains() also matches any plan number holding these digits. 932 adds 40% of sum
        // assured and 934 adds 25%.
        if (planNo.contains("932")) {
            premium = "" + (Long.parseLong(premium) + Long.parseLong(sumAssured) * 40 / 100);
        } else if (planNo.contains("934")) {
            premium = "" + (Long.parseLong(premium) + Long.parseLong(sumAssured) * 25 / 100);
        }

        amount25.setText(premium);
	}

    public void saveProposal() {
        try {
        	lifeInsuredName = config.getLifeInsuredName();
            birthDate = config.getBirthDate();
            ageText = config.getAge();
            config.getProposerAge();
            productCode = config.getProductCode();
            int ageI = Integer.parseInt(ageText);

            Calendar dateObj = Calendar.getInstance();
            int year = dateObj.get(Calendar.YEAR);
            int month = dateObj.get(Calendar.MONTH) + 1;
            int day = dateObj.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            // Parsing the formatted date drops the time of day, so the issue date is today at
            // midnight.
            Date qIssueDate = formatter.parse(day + "/" + month + "/" + year);

            //Saving Life insured
            Date dob = formatter.parse(birthDate.replace("-", "/"));

            int lifeInsuredKey = config.saveInsured(database, lifeInsuredName, dob, qIssueDate, "Child Bhavishya", 0);

            //Saving Proposer
            dob = formatter.parse(day + "/" + month + "/" + (year - Integer.parseInt(config.getProposerAge())));
            int Proposer_PrimaryKey = config.saveInsured(database, "Child of " + lifeInsuredName, dob, qIssueDate, "Child Bhavishya", 0);

            //Now saving all the calculations showed above
            database.execSQL("Delete From PRChildFuture Where Primekey=" + primaryKey);
            database.execSQL("Delete From PRChildFutureDetails Where CF_Primekey=" + primaryKey);
            database.execSQL("Delete From PRChildFutureRiders Where CF_Primekey=" + primaryKey);
            database.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey=" + primaryKey);

            // The policy runs until the child turns 25, so ageI 10 gives a 15-year term. An age of
            // 25 or more gives zero or a negative term.
            policyTerm = 25 - ageI;
            premiumTerm = policyTerm;
            planNo = 932;

            sqlText = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,UsingPlan,DAB,TR) ";
            sqlText += "Values(" + primaryKey + ",'" + config.formatDate(qIssueDate) + "'," + lifeInsuredKey + "," + Proposer_PrimaryKey + ",'" + planNo + "'," + (cbUsingPlan1.isChecked() ? 1 : 0) + "," + (cbDabRider.isChecked() ? 1 : 0) + ")";
            database.execSQL(sqlText);

            // Sum assured is the amount in amount18 grossed up from a 20% share: 50000 * 100 / 20
            // gives 250000. Integer math truncates, and a blank or non-numeric field throws
            // NumberFormatException, which aborts the save after the earlier rows are written.
            sumAssured = Integer.parseInt(amount18.getText().toString()) * 100 / 20;
            // Round down to a whole 10000, e.g. 256789 becomes 250000; any amount under 10000
            // becomes 0.
            sumAssured = sumAssured / 10000 * 10000;

            amount3 = 0;
            ageValue4 = 0;
            amount13 = 0;
            ageValue6 = 0;
            amount10 = 0;
            amount12 = 0;

            sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
            sqlText += " WHERE PlanNo='" + planNo + "' AND FrmSA<=" + sumAssured;
            sqlText += " AND (ToSA>=" + sumAssured + " Or ToSA is null)";
            sqlText += " AND FrmTerm<=" + policyTerm + " AND ToTerm>=" + policyTerm;

            bonusRate = (int) config.queryValue(database, sqlText);

            sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
            sqlText += "  WHERE PlanMaster.PlanNo='" + planNo + "' And SAFrom<=" + sumAssured;
            sqlText += " And (SATo is null Or SATo>=" + sumAssured + ") And PremiumPaidFrom<='" + policyTerm + "' And (PremiumPaidTo>='" + policyTerm + "' Or PremiumPaidTo is null)";

            fabRate = (int) config.queryValue(database, sqlText);


            basePremium = Math.round(calculator.calculatePremium(database, planNo, policyTerm, premiumTerm, ageI, 0, sumAssured, 0, 0, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));

            interestRate = calculator.getRate(planNo + "", 1);
            amount1 = interestRate * basePremium / 100.0 + basePremium;

            achievedAmount = Math.round(calculator.calculateAchievedAmount(database, (double) (bonusRate), (int) policyTerm, (int) ageI, (int) planNo, (int) policyTerm, (int) premiumTerm, "Y", (int) sumAssured, (int) ageValue4, 0, (double) basePremium, (int) (fabRate), 0, 0.0));

            // Modal premiums for plan 932 are computed with the product code from config, not
            // planNo. The 934 block below uses planNo, so the two blocks differ here.
            amount5 = Math.round(calculator.calculatePremium(database, Integer.parseInt(productCode), policyTerm, premiumTerm, ageI, Integer.parseInt(config.getProposerAge()), sumAssured, 0, ageValue4, "Y", ageValue6, true, false, false, 0, false, 0, false, 0, 0));
            amount6 = Math.round(calculator.calculatePremium(database, Integer.parseInt(productCode), policyTerm, premiumTerm, ageI, Integer.parseInt(config.getProposerAge()), sumAssured, 0, ageValue4, "H", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Half Yearly
            amount7 = Math.round(calculator.calculatePremium(database, Integer.parseInt(productCode), policyTerm, premiumTerm, ageI, Integer.parseInt(config.getProposerAge()), sumAssured, 0, ageValue4, "Q", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Quarterly
            amount8 = Math.round(calculator.calculatePremium(database, Integer.parseInt(productCode), policyTerm, premiumTerm, ageI, Integer.parseInt(config.getProposerAge()), sumAssured, 0, ageValue4, "M", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Monthly

            amount9 = 0;
            ageValue7 = 0;

            //Payor Waiver of Premium
            if(checkPwb.isChecked()) {
                amount13 = calculator.calculateWaiverPremium(database, planNo, Integer.parseInt(config.getProposerAge()), premiumTerm, basePremium);
                amount13 += calculator.calculateRiderLoading(database, planNo, "Y", amount13);
            }
            // Without the payor waiver, amount13 stays 0 from the reset above, so the rider
            // premium stored is 0.
            amount3 = Math.round(amount13);

            // Each modal premium is grossed up by interestRate percent; amount9 stays 0 because it
            // was reset just above.
            amount5 = interestRate * amount5 / 100.0 + amount5;
            amount6 = interestRate * amount6 / 100.0 + amount6;
            amount7 = interestRate * amount7 / 100.0 + amount7;
            amount8 = interestRate * amount8 / 100.0 + amount8;
            amount9 = interestRate * amount9 / 100.0 + amount9;

            // Total premium is base plus rider, rounded, plus the rate on the unrounded sum. With
            // 10000 base, 500 rider and rate 4.5: 10500 + 472.5 rounds to 10973. This replaces the
            // earlier amount1 value.
            amount1 = Math.round(
                    Math.round(basePremium + amount3)
                            + (basePremium + amount3) * interestRate / 100.0
            );

            sqlText = "Insert into PRChildFutureDetails Values(" + primaryKey + "," + detailSeq + ",'" + config.formatDate(qIssueDate) + "'," + planNo + "," + policyTerm + "," + premiumTerm + ",'Y'," + sumAssured + "," + basePremium + "," + amount3 + "," + amount1;
            // The tax-like amount is recomputed inline rather than stored in a field. The last
            // column is unquoted, so SQLite evaluates it as arithmetic rather than storing a date.
            sqlText += "," + interestRate + "," + ((basePremium + amount3) * interestRate / 100.0) + "," + amount5 + "," + amount6 + "," + amount7 + "," + amount8 + "," + amount9 + "," + bonusRate + "," + fabRate + "," + achievedAmount + ",2016-05-10)";
            database.execSQL(sqlText);

            // The first plan gets requirement code 18 under detailSeq 1, matching its details row.
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",18,?,?)";
            database.execSQL(sqlText, new Object[]{amount18.getText().toString(), editNominee3.getText().toString()});

            //Next plan

            policyTerm = 25 - ageI;
            // Plan 934 pays premiums for five fewer years than it runs; with ageI 5 that is a
            // 20-year term and 15 premium years. If ageI is above 20 this goes negative.
            premiumTerm = policyTerm - 5;
            planNo = 934;

            // The second plan grosses up from a 15% share instead: 45000 * 100 / 15 gives 300000,
            // then it is rounded down to 10000 the same way as plan 932.
            sumAssured = Integer.parseInt(amount18.getText().toString()) * 100 / 15;
            sumAssured = sumAssured / 10000 * 10000;

            amount3 = 0;
            ageValue4 = 0;
            amount13 = 0;
            ageValue6 = 0;
            amount10 = 0;
            amount12 = 0;

            sqlText = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
            sqlText += " WHERE PlanNo='" + planNo + "' AND FrmSA<=" + sumAssured;
            sqlText += " AND (ToSA>=" + sumAssured + " Or ToSA is null)";
            sqlText += " AND FrmTerm<=" + policyTerm + " AND ToTerm>=" + policyTerm;

            bonusRate = (int) config.queryValue(database, sqlText);

            sqlText = "SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
            sqlText += "  WHERE PlanMaster.PlanNo='" + planNo + "' And SAFrom<=" + sumAssured;
            sqlText += " And (SATo is null Or SATo>=" + sumAssured + ") And PremiumPaidFrom<='" + policyTerm + "' And (PremiumPaidTo>='" + policyTerm + "' Or PremiumPaidTo is null)";

            fabRate = (int) config.queryValue(database, sqlText);

            // The calculator code is changed only before the second plan. Because it persists on
            // the shared calculator, a later call to saveProposal runs the first plan with code
            // "4" too.
            calculator.setCode("4");

            basePremium = Math.round(calculator.calculatePremium(database, planNo, policyTerm, premiumTerm, ageI, 0, sumAssured, 0, 0, "Y", 0, false, false, false, 0, false, 0, false, 0, 0));

            interestRate = calculator.getRate(planNo + "", 1);
            amount1 = interestRate * basePremium / 100.0 + basePremium;

            achievedAmount = Math.round(calculator.calculateAchievedAmount(database, (double) (bonusRate), (int) policyTerm, (int) ageI, (int) planNo, (int) policyTerm, (int) premiumTerm, "Y", (int) sumAssured, (int) ageValue4, 0, (double) basePremium, (int) (fabRate), 0, 0.0));

            amount5 = Math.round(calculator.calculatePremium(database, planNo, policyTerm, premiumTerm, ageI, Integer.parseInt(config.getProposerAge()), sumAssured, 0, ageValue4, "Y", ageValue6, true, false, false, 0, false, 0, false, 0, 0));
            amount6 = Math.round(calculator.calculatePremium(database, planNo, policyTerm, premiumTerm, ageI, Integer.parseInt(config.getProposerAge()), sumAssured, 0, ageValue4, "H", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Half Yearly
            amount7 = Math.round(calculator.calculatePremium(database, planNo, policyTerm, premiumTerm, ageI, Integer.parseInt(config.getProposerAge()), sumAssured, 0, ageValue4, "Q", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Quarterly
            amount8 = Math.round(calculator.calculatePremium(database, planNo, policyTerm, premiumTerm, ageI, Integer.parseInt(config.getProposerAge()), sumAssured, 0, ageValue4, "M", ageValue6, true, false, false, 0, false, 0, false, 0, 0));   //Monthly

            amount9 = 0;
            ageValue7 = 0;

            //Payor Waiver of Premium
            if(checkPwb.isChecked()) {
                amount13 = calculator.calculateWaiverPremium(database, planNo, Integer.parseInt(config.getProposerAge()), premiumTerm, basePremium);
                amount13 += calculator.calculateRiderLoading(database, planNo, "Y", amount13);
            }
            amount3 = Math.round(amount13);

            amount5 = interestRate * amount5 / 100.0 + amount5;
            amount6 = interestRate * amount6 / 100.0 + amount6;
            amount7 = interestRate * amount7 / 100.0 + amount7;
            amount8 = interestRate * amount8 / 100.0 + amount8;
            amount9 = interestRate * amount9 / 100.0 + amount9;

            amount1 = Math.round(
                    Math.round(basePremium + amount3)
                            + (basePremium + amount3) * interestRate / 100.0
            );

            // The second plan's details row takes sequence 2. Each requirement below then bumps
            // the sequence, so requirement rows 2 through 6 carry codes 20 to 24.
            detailSeq++;
            sqlText = "Insert into PRChildFutureDetails Values(" + primaryKey + "," + detailSeq + ",'" + config.formatDate(qIssueDate) + "'," + planNo + "," + policyTerm + "," + premiumTerm + ",'Y'," + sumAssured + "," + basePremium + "," + amount3 + "," + amount1;
            sqlText += "," + interestRate + "," + ((basePremium + amount3) * interestRate / 100.0) + "," + amount5 + "," + amount6 + "," + amount7 + "," + amount8 + "," + amount9 + "," + bonusRate + "," + fabRate + "," + achievedAmount + ",2016-05-10)";
            database.execSQL(sqlText);

            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",20,?,?)";
            database.execSQL(sqlText, new Object[]{amount20.getText().toString(), editNominee5.getText().toString()});
            detailSeq++;
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",21,?,?)";
            database.execSQL(sqlText, new Object[]{amount21.getText().toString(), editNominee6.getText().toString()});
            detailSeq++;
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",22,?,?)";
            database.execSQL(sqlText, new Object[]{amount22.getText().toString(), editNominee7.getText().toString()});
            detailSeq++;
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",23,?,?)";
            database.execSQL(sqlText, new Object[]{amount23.getText().toString(), editNominee8.getText().toString()});
            detailSeq++;
            sqlText = "Insert into PRChildFutureRequirement Values(" + primaryKey + "," + detailSeq + ",24,?,?)";
            // Code 24 reuses the amount from amount20 with the ninth nominee.
            database.execSQL(sqlText, new Object[]{amount20.getText().toString(), editNominee9.getText().toString()});
            // detailSeq is a field that is never reset, so a second save starts from 7 rather than
            // 1.
            detailSeq++;
        }
        catch(Exception ex) {
            ex.getStackTrace();
        }
    }
}
