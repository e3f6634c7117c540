package com.obbemex.shinetab;

import app.util.ui.common.UiHelper;
import calc.CashFlowCalculator;
import calc.PremiumCalculator;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Activity for entering amount for child future plan
 */

public class ChildFutureEnterAmount extends Activity{

	public static ChildFutureEnterAmount instance;
	public Button backButton;
	public CheckBox age16Check;
	public CheckBox age17Check;
	public CheckBox age18Check;
	public CheckBox age19Check;
	public CheckBox age20Check;
	public CheckBox age21Check;
	public CheckBox age22Check;
	public CheckBox age23Check;
	public CheckBox age24Check;
	public CheckBox age25Check;
	public LinearLayout headerLayout;
	public LinearLayout layoutAge16;
	public LinearLayout layoutAge17;
	public CheckBox checkPwb;
	public CheckBox cbDabRider;
	public CheckBox cbUsingPlan1;
	public CheckBox cbUsingPlan2;
	public String lifeAssuredName;
	public String dob;
	public String age;
	public int primaryKey;
	public SQLiteDatabase database;
	public EditText amount16;
	public EditText amount17;
	public EditText amount18;
	public EditText amount19;
	public EditText amount20;
	public EditText amount21;
	public EditText amount22;
	public EditText amount23;
	public EditText amount24;
	public EditText amount25;
	public int age4;
	public EditText editNominee1;
	public int age5;
	public EditText editNominee2;
	public int age6;
	public EditText editNominee3;
	public int age7;
	public EditText editNominee4;
	public int age8;
	public EditText editNominee5;
	public int age9;
	public EditText editNominee6;
	public int age10;
	public EditText editNominee7;
	public int dabChecked;
	public EditText editNominee8;
	public String detailsSeq;
	public EditText editNominee9;
	public Button calculateButton;
	public PremiumCalculator calculator = new PremiumCalculator();
	public CashFlowCalculator config;
	public String productCode;
	public int pt;
	public int ppt;
	public int planNo;
	public int basicSumAssured;
	public double basicPremium;
	public double cbRider;
	public double wihRider;
	public double wopRider;
	public double pwb;
	public double premium;
	public double euro;
	public double dollar;
	public double yen;
	public double euroRate;
	public double dollarRate;
	public double yenRate;
	public double pwbPremium;
	public long totalPremium;
	public EditText editNominee10;

	/**
	 * Returns false on the first failing rule, so only one toast shows per call. The amount checks
	 * run before the product-specific age checks. Every condition uses the non-short-circuit &, so
	 * each amount field is parsed even when its box is unchecked.
	 */
	public boolean validateAmounts(){

		// A checked payout age needs an amount that parses to nonzero. An unchecked age with an
		// amount is not flagged.
		if(age16Check.isChecked() & UiHelper.parseAmount(amount16) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age17Check.isChecked() & UiHelper.parseAmount(amount17) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age18Check.isChecked() & UiHelper.parseAmount(amount18) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age19Check.isChecked() & UiHelper.parseAmount(amount19) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age20Check.isChecked() & UiHelper.parseAmount(amount20) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age21Check.isChecked() & UiHelper.parseAmount(amount21) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age22Check.isChecked() & UiHelper.parseAmount(amount22) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age23Check.isChecked() & UiHelper.parseAmount(amount23) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age24Check.isChecked() & UiHelper.parseAmount(amount24) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}
		if(age25Check.isChecked() & UiHelper.parseAmount(amount25) == 0){
			UiHelper.showToast(this, "Enter Required Amount", 1);
			return false;
		}

		// a return at a given age needs at least 13 years from the child's current age
		if(productCode.contains("933")){

			// config.childAge is parsed again for each age. For example, a child aged 5 gives 16 -
			// 5 = 11, which is below 13 and rejected, while 18 - 5 = 13 is accepted. Unparseable
			// text throws NumberFormatException.
			if(age16Check.isChecked() & 16 - Integer.parseInt(config.childAge) < 13){
				UiHelper.showToast(this, "For Age 16 Return Not Possible", 1);
				// The offending age is cleared before returning false, so calling again moves on
				// to the next rule.
				age16Check.setChecked(false);
				amount16.setText("");
				return false;
			}
			if(age17Check.isChecked() & 17 - Integer.parseInt(config.childAge) < 13){
				UiHelper.showToast(this, "For Age 17 Return Not Possible", 1);
				age17Check.setChecked(false);
				amount17.setText("");
				return false;
			}
			if(age18Check.isChecked() & 18 - Integer.parseInt(config.childAge) < 13){
				UiHelper.showToast(this, "For Age 18 Return Not Possible", 1);
				age18Check.setChecked(false);
				amount18.setText("");
				return false;
			}
			if(age19Check.isChecked() & 19 - Integer.parseInt(config.childAge) < 13){
				UiHelper.showToast(this, "For Age 19 Return Not Possible", 1);
				age19Check.setChecked(false);
				amount19.setText("");
				return false;
			}
			if(age20Check.isChecked() & 20 - Integer.parseInt(config.childAge) < 13){
				UiHelper.showToast(this, "For Age 20 Return Not Possible", 1);
				age20Check.setChecked(false);
				amount20.setText("");
				return false;
			}
			if(age21Check.isChecked() & 21 - Integer.parseInt(config.childAge) < 13){
				UiHelper.showToast(this, "For Age 21 Return Not Possible", 1);
				age21Check.setChecked(false);
				amount21.setText("");
				return false;
			}
			if(age22Check.isChecked() & 22 - Integer.parseInt(config.childAge) < 13){
				UiHelper.showToast(this, "For Age 22 Return Not Possible", 1);
				age22Check.setChecked(false);
				amount22.setText("");
				return false;
			}
			if(age23Check.isChecked() & 23 - Integer.parseInt(config.childAge) < 13){
				UiHelper.showToast(this, "For Age 23 Return Not Possible", 1);
				age23Check.setChecked(false);
				amount23.setText("");
				return false;
			}
			if(age24Check.isChecked() & 24 - Integer.parseInt(config.childAge) < 13){
				UiHelper.showToast(this, "For Age 24 Return Not Possible", 1);
				age24Check.setChecked(false);
				amount24.setText("");
				return false;
			}
			if(age25Check.isChecked() & 25 - Integer.parseInt(config.childAge) < 13){
				UiHelper.showToast(this, "For Age 25 Return Not Possible", 1);
				age25Check.setChecked(false);
				amount25.setText("");
				return false;
			}
		}

		// Products other than 917 pass here once the earlier checks have passed.
		if(!productCode.contains("917")){
			return true;
		}

		// For product 917, ages 16 and 17 are always rejected when checked. Only the first
		// offending age in the chain is cleared and reported per call.
		if(age16Check.isChecked()){
			UiHelper.showToast(this, "For Age 16 Return Not Possible", 1);
			age16Check.setChecked(false);
			amount16.setText("");
		}
		else if(age17Check.isChecked()){
			UiHelper.showToast(this, "For Age 17 Return Not Possible", 1);
			age17Check.setChecked(false);
			amount17.setText("");
		}
		else if(age18Check.isChecked() & Integer.parseInt(config.age) + 18 < 18){
			UiHelper.showToast(this, "For Age 18 Return Not Possible", 1);
			age18Check.setChecked(false);
			amount18.setText("");
		}
		else{
			// Reached when none of the 917 branches fired.
			return true;
		}
		// Reached only after a 917 branch has unchecked a box and cleared its amount.
		return false;
	}

	/**
	 * Copies the life-assured details and product code from config, then sets which plan, rider
	 * and PWB boxes can be used. config must be set before this is called. Branches test
	 * substrings in order, so a code containing both 917 and 932 takes only the 917 branch.
	 */
	public void configureCheckBoxes(){


		lifeAssuredName = config.lifeAssuredName;
	    dob = config.dateOfBirth;
		age = config.age;

		productCode =  config.productCode;

	// Product 917 disables and unchecks all four option boxes.
	if(productCode.contains("917")){

		cbUsingPlan1.setEnabled(false);
		cbUsingPlan1.setChecked(false);
		cbUsingPlan2.setEnabled(false);
		cbUsingPlan2.setChecked(false);
		cbDabRider.setEnabled(false);
		checkPwb.setEnabled(false);
		cbUsingPlan2.setChecked(false);
		cbDabRider.setChecked(false);
		cbUsingPlan1.setChecked(false);
		checkPwb.setChecked(false);

	}
	else if(productCode.contains("932")){


	    // Product 932 forces PWB on and leaves it editable. The plan-1 and DAB boxes are unchecked
	    // and locked, while cbUsingPlan2 keeps its current state.
	    cbUsingPlan1.setChecked(false);
		cbDabRider.setChecked(false);
		checkPwb.setChecked(true);

		cbUsingPlan1.setEnabled(false);
		cbDabRider.setEnabled(false);
	    checkPwb.setEnabled(true);

	}
	else if(productCode.contains("933")){

		// Product 933 turns PWB off and locks it. The other boxes keep whatever state they had.
		checkPwb.setChecked(false);
		checkPwb.setEnabled(false);

	}
	else if(productCode.contains("934")){

		// Product 934 only locks plan 1 and DAB. Their checked state is left as it was, so a box
		// checked earlier stays checked but cannot be changed.
		cbUsingPlan1.setEnabled(false);
		cbDabRider.setEnabled(false);

	}
	}

}
