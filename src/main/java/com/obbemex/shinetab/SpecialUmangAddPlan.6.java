package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;

// Activity for adding a plan; adjusts the plan form's visibility, options and defaults
// for a chosen plan and age.
public class SpecialUmangAddPlan extends Activity {
	LinearLayout layoutMAturityAge, layoutPensionType, layoutSurvivalOption,
			layoutFAB, layoutPlan865, layoutAgeExtra, layoutSAType,
			layoutTermSeekBar, layoutTerm, layoutPPT, layoutMInstallment,
			layoutInstallMode, layoutBonus, layoutLoyalty, layoutJointAge,
			layoutPensionMode, layoutPensionOption, layoutDeferTerm, layoutPWB;

	Spinner cmbTerm, cmbPPT, cmbMaturityAge, cmbminstallment;
	ArrayList<String> arrayListTerm = new ArrayList<String>();
	ArrayList<String> arrayListPPT = new ArrayList<String>();
	ArrayList<String> arrayListMI = new ArrayList<String>();
	ArrayList<String> arrayMaturityAge = new ArrayList<String>();
	ArrayAdapter<String> adapterTerm, adapterPPT, adapterMI,
			adapterMaturityAge;
	CheckBox chkTR, chkCIR, chkDAB, chkADDB;
	EditText Term, PPT, txtProposerAge, txtAge;
	Button DOBDate;
	TextView lblproposer, txtsaTEXT, lblsa, lblterm, lblppt;
	String Planid;
	CommonFunctions clsfunctions;
	private int mYearDOB;
	private int mMonthDOB;
	private int mDayDOB;
	private SQLiteDatabase dbMaster;
	int ageact, iTerm, iPPT;

	/**
	 * Recomputes age-dependent defaults, option lists and visibility for the current plan, then
	 * re-derives the date-of-birth year. Planid must parse as an int and the age text must be
	 * digits. An empty age returns here before any change.
	 */
	private void prcChange() {

		if (txtAge.getText().length() < 1)
			return;

		// ///////////for checkbox and alert ////////////
		if ((Integer.parseInt(txtAge.getText().toString()) < 18)) {
			if (chkDAB.isChecked())
				chkDAB.setChecked(false);
			if (chkADDB.isChecked())
				chkADDB.setChecked(false);
			if (chkTR.isChecked())
				chkTR.setChecked(false);

			if (chkCIR.isChecked())
				chkCIR.setChecked(false);
		}

		if ((Integer.parseInt(txtAge.getText().toString()) >= 18)) {
			if (chkADDB.isShown())
				chkADDB.setChecked(true);
			else if (chkDAB.isShown())
				chkDAB.setChecked(true);
		}

		if (Integer.parseInt(Planid) == 828) {
			// Term runs to age 100 with a single premium; age 30 gives Term 70.
			Term.setText("" + (100 - Integer.parseInt(txtAge.getText().toString())));
			PPT.setText("1");
			iTerm = (100 - Integer.parseInt(txtAge.getText().toString()));
			iPPT = 1;

		} else if (Planid.contains("863")) {
			arrayListTerm.clear();
			arrayListPPT.clear();
			// Term choices narrow with age: over 7 gives 40/30/20, 3..7 gives 40/30 and 1..2 gives
			// only 40. In every case iTerm/iPPT start at 40/20, the first entry of each list.
			if (Integer.parseInt(txtAge.getText().toString()) > 7) {
				iTerm = 40;
				iPPT =20;
				cmbTerm.setVisibility(Spinner.VISIBLE);
				Term.setVisibility(EditText.GONE);
				arrayListTerm.add("40");

				arrayListTerm.add("30");

				arrayListTerm.add("20");

				adapterTerm = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(Spinner.VISIBLE);
				PPT.setVisibility(EditText.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");

				adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbPPT.setAdapter(adapterPPT);
			} else if (Integer.parseInt(txtAge.getText().toString()) > 2) {
				iTerm = 40;
				iPPT =20;
				cmbTerm.setVisibility(Spinner.VISIBLE);
				Term.setVisibility(EditText.GONE);
				arrayListTerm.add("40");

				arrayListTerm.add("30");

				adapterTerm = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(Spinner.VISIBLE);
				PPT.setVisibility(EditText.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");
				adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbPPT.setAdapter(adapterPPT);
			} else if (Integer.parseInt(txtAge.getText().toString()) > 0) {
				iTerm = 40;
				iPPT =20;
				cmbTerm.setVisibility(Spinner.VISIBLE);
				Term.setVisibility(EditText.GONE);
				arrayListTerm.add("40");
				adapterTerm = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(Spinner.VISIBLE);
				PPT.setVisibility(EditText.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");
				adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbPPT.setAdapter(adapterPPT);
			}
		} else if (Planid.contains("932")) {
			// Term and PPT are both 25 minus age; age 10 gives 15 for each.
			Term.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
			iTerm =iPPT = (25 - Integer.parseInt(txtAge.getText().toString()));
		} else if (Planid.contains("934")) {
			// Term is 25 minus age and PPT is 20 minus age; age 5 gives Term 20 and PPT 15.
			lblterm.setText("Term (" + (25 - Integer.parseInt(txtAge.getText().toString()))
					+ ")");
			lblppt.setText("PPT (" + (20 - Integer.parseInt(txtAge.getText().toString()))
					+ ")");
			Term.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
			PPT.setText("" + (20 - Integer.parseInt(txtAge.getText().toString())));
			iTerm = (25 - Integer.parseInt(txtAge.getText().toString()));
			iPPT =(20 - Integer.parseInt(txtAge.getText().toString()));
		} else if (Planid.contains("945")) {
			arrayListPPT.clear();
			// A PPT is offered only when age plus that PPT falls within 30..70. Age 10 gives 20,
			// 25, 30, since 10 + 15 = 25 is too low. Age 45 gives 15, 20, 25, since 45 + 30 = 75
			// is too high.
			if (Integer.parseInt(txtAge.getText().toString()) + 15 >= 30
					& Integer.parseInt(txtAge.getText().toString()) + 15 <= 70) {
				arrayListPPT.add("15");
			}
			if (Integer.parseInt(txtAge.getText().toString()) + 20 >= 30
					& Integer.parseInt(txtAge.getText().toString()) + 20 <= 70) {
				arrayListPPT.add("20");
			}
			if (Integer.parseInt(txtAge.getText().toString()) + 25 >= 30
					& Integer.parseInt(txtAge.getText().toString()) + 25 <= 70) {
				arrayListPPT.add("25");
			}
			if (Integer.parseInt(txtAge.getText().toString()) + 30 >= 30
					& Integer.parseInt(txtAge.getText().toString()) + 30 <= 70) {
				arrayListPPT.add("30");
			}
			lblppt.setVisibility(TextView.VISIBLE);
			PPT.setVisibility(EditText.GONE);
			cmbPPT.setVisibility(Spinner.VISIBLE);
			layoutPPT.setVisibility(View.VISIBLE);
			layoutTermSeekBar.setVisibility(View.GONE);

			adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			cmbPPT.setAdapter(adapterPPT);
			lblppt.setText("PPT");
			Term.setText("" + (100 - Integer.parseInt(txtAge.getText().toString())));
			iTerm = (100 - Integer.parseInt(txtAge.getText().toString()));
			// iPPT is read from the spinner's selected position just after setAdapter, so it
			// follows whatever the spinner reports at that moment.
			iPPT =Integer.parseInt(arrayListPPT.get(cmbPPT
					.getSelectedItemPosition()));

		} 
		else if (Planid.contains("871")) {
			if (Integer.parseInt(txtAge.getText().toString()) >= 0) {
				lblterm.setText("Term");
				arrayListPPT.clear();

				// The first PPT option grows as age falls: 16 minus age for ages 0..7, so 7 starts
				// at 9 and 0 offers only 16. Over 7 it starts at 5. Every list ends at 16.
				if (Integer.parseInt(txtAge.getText().toString()) > 7) {
					arrayListPPT.add("5");
					arrayListPPT.add("6");

					arrayListPPT.add("7");

					arrayListPPT.add("8");

					arrayListPPT.add("9");

					arrayListPPT.add("10");

					arrayListPPT.add("11");

					arrayListPPT.add("12");

					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 7) {
					arrayListPPT.add("9");

					arrayListPPT.add("10");

					arrayListPPT.add("11");

					arrayListPPT.add("12");

					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");
				} else if (Integer.parseInt(txtAge.getText().toString()) == 6) {
					arrayListPPT.add("10");

					arrayListPPT.add("11");

					arrayListPPT.add("12");

					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 5) {
					arrayListPPT.add("11");

					arrayListPPT.add("12");

					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 4) {
					arrayListPPT.add("12");

					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 3) {
					arrayListPPT.add("13");

					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 2) {
					arrayListPPT.add("14");

					arrayListPPT.add("15");

					arrayListPPT.add("16");

				} else if (Integer.parseInt(txtAge.getText().toString()) == 1) {
					arrayListPPT.add("15");
					arrayListPPT.add("16");
				} else if (Integer.parseInt(txtAge.getText().toString()) == 0) {
					arrayListPPT.add("16");
				}
				lblppt.setVisibility(TextView.VISIBLE);
				PPT.setVisibility(EditText.GONE);
				cmbPPT.setVisibility(Spinner.VISIBLE);
				layoutPPT.setVisibility(View.VISIBLE);
				layoutTermSeekBar.setVisibility(View.GONE);

				adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
						android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				cmbPPT.setAdapter(adapterPPT);
				lblppt.setText("PPT");
				Term.setText("" + (100 - Integer.parseInt(txtAge.getText().toString())));


				iTerm = (100 - Integer.parseInt(txtAge.getText().toString()));
				iPPT =Integer.parseInt(arrayListPPT.get(cmbPPT
						.getSelectedItemPosition()));
			}

		} else if (Integer.parseInt(Planid) == 853) {
			lblterm.setText("Term (10 to 18)");
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			arrayListPPT.add("Single");

			// A second limited-premium option appears only above age 44.
			if (Integer.parseInt(txtAge.getText().toString()) > 44) {
				arrayListPPT.add("Limited Premium (Option 1)");
				arrayListPPT.add("Limited Premium (Option 2)");
			} else {
				arrayListPPT.add("Limited Premium (Option 1)");
			}

			adapterPPT = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			cmbPPT.setAdapter(adapterPPT);
		} else if (Integer.parseInt(Planid) == 855) {
			lblterm.setText("Term (10 to 40)");
			lblppt.setText("PPT Option");
		} else if (Integer.parseInt(Planid) == 861) {
			lblterm.setText("Term (10 to 25)");
			lblppt.setText("PPT Option");
		}

		// For these plans an insured under 18 needs the proposer age and the PWB section. Adults
		// hide both.
		if (Planid.contains("914") | Planid.contains("936")
				| Planid.contains("945") | Planid.contains("948")
				| Planid.contains("860") | Planid.contains("863")
				| Planid.contains("865") | Planid.contains("871")) {

			if (Integer.parseInt(txtAge.getText().toString()) < 18) {
				lblproposer.setVisibility(View.VISIBLE);
				txtProposerAge.setVisibility(View.VISIBLE);

				layoutPWB.setVisibility(View.VISIBLE);
			} else {
				lblproposer.setVisibility(View.GONE);
				txtProposerAge.setVisibility(View.GONE);

				layoutPWB.setVisibility(View.GONE);
			}
		}
		// update calendar

		Calendar localCalendar = Calendar.getInstance();

		// The date of birth keeps the stored day and month and only moves the year to the current
		// year minus age. The month is held 0-based as in Calendar, hence the +1. Day 5, month
		// index 0 and age 30 give "05-01-" followed by the current year minus 30.
		int year = localCalendar.get(Calendar.YEAR);
		String strdate = mDayDOB + "";
		if (strdate.length() == 1)
			strdate = "0" + strdate;
		String strmonth = (mMonthDOB + 1) + "";
		if (strmonth.length() == 1)
			strmonth = "0" + strmonth;

		// & binds tighter than |, so this reads as ((ageact == 0 | client age differs) & client
		// age length > 1) | ageact == 0. The date of birth is rewritten whenever ageact is 0, or
		// when the stored client age has two or more characters and differs from the entered age.
		if ((ageact == 0 | !clsfunctions.fnGetClientAge().equals(
				txtAge.getText().toString()))
				& clsfunctions.fnGetClientAge().length() > 1
				| ageact == 0) {
			mYearDOB = year - Integer.parseInt(txtAge.getText().toString());
			DOBDate.setText(strdate + "-" + strmonth
					+ "-"
					+ (year - Integer.parseInt(txtAge.getText().toString())));
		}
	}

	/**
	 * Layout and checkbox visibility for a plan. The proposer and AgeExtra checks, and part of the
	 * 858 test, use the Planid field. The PlanMaster lookup and most later checks use the
	 * Planid_real argument.
	 */
	private void setVisibility(String Planid_real) {
		String pno = Planid_real;

		// for proposer age
		if (Integer.parseInt(Planid) == 932
				| Integer.parseInt(Planid) == 934
				| Integer.parseInt(Planid) == 948) {
			lblproposer.setVisibility(View.VISIBLE);
			txtProposerAge.setVisibility(View.VISIBLE);
		} else {
			lblproposer.setVisibility(View.GONE);
			txtProposerAge.setVisibility(View.GONE);
		}
		if (Integer.parseInt(Planid) == 189 | Integer.parseInt(Planid)==818 | Integer.parseInt(Planid)==823
				|Integer.parseInt(Planid) == 830 | Integer.parseInt(Planid)==932
				| Integer.parseInt(Planid)==934 | Integer.parseInt(Planid)==837
				| Integer.parseInt(Planid) == 904
				| Integer.parseInt(Planid) == 850
				| Integer.parseInt(Planid) == 857
				| Planid.contains("858")) {
			layoutAgeExtra.setVisibility(View.GONE);
		}

		String qry = "SELECT AccDthBenefit, haveLoyalty,BonusCode,FABCode,TermRider,"
				+ "CriticalIllness,IsADDB,PremiumWaiver FROM PlanMaster where PlanNo=?";
		Cursor c = dbMaster.rawQuery(qry, new String[] { pno });
		// With no PlanMaster row, only the toast shows. No rider, bonus, pension or term layout is
		// changed, but the purchase price label below still applies.
		if (c.getCount() < 1) { // Invalid Plan no
			Toast.makeText(getBaseContext(),
					"setVisibility Function", Toast.LENGTH_SHORT).show();
		} else {
			c.moveToFirst();
			if (c != null) {
				String strDab = c.getString(0);
				String strLoyalty = c.getString(1);

				String strBonus = c.getString(2);

				String strADDB = c.getString(6);

				// A bonus or FAB code shorter than 2 characters counts as absent and hides its
				// layout.
				if (strBonus != null) {
					if (strBonus.length() < 2)
						strBonus = null;
				}

				String strFab = c.getString(3);

				if (strFab != null) {
					if (strFab.length() < 2)
						strFab = null;
				}

				String strTerm = c.getString(4);
				String strCir = c.getString(5);

				// The flags are tested with contains(). DAB and ADDB hide on a "0" anywhere in the
				// value; loyalty, term rider and critical illness hide on an "F".
				if (strDab.contains("0")) {
					chkDAB.setChecked(false);
					chkDAB.setVisibility(CheckBox.GONE);
				}
				if (strADDB.contains("0")) {
					chkADDB.setChecked(false);
					chkADDB.setVisibility(CheckBox.GONE);
				}
				if (strLoyalty.contains("F"))
					layoutLoyalty.setVisibility(LinearLayout.GONE);
				if (strBonus == null)
					layoutBonus.setVisibility(LinearLayout.GONE);
				if (strFab == null)
					layoutFAB.setVisibility(LinearLayout.GONE);
				if (strTerm.contains("F"))
					chkTR.setVisibility(CheckBox.GONE);
				if (strCir.contains("F"))
					chkCIR.setVisibility(CheckBox.GONE);

				if (Integer.parseInt(pno) == 934
						| Integer.parseInt(pno) == 855) {
					layoutSurvivalOption.setVisibility(LinearLayout.VISIBLE);
				} else {
					layoutSurvivalOption.setVisibility(LinearLayout.GONE);
				}

				// /set check box visibility
				if (c.getString(6).contains("0"))
					chkCIR.setVisibility(CheckBox.GONE);
				if (c.getString(7).contains("F"))
					layoutPWB.setVisibility(LinearLayout.GONE);

				// add tr
				if (Integer.parseInt(pno) == 871) {
					// This runs after the PlanMaster flags and overrides them. Term rider shows
					// only for 871, and critical illness is always hidden.
					chkTR.setVisibility(CheckBox.VISIBLE);
					chkCIR.setVisibility(CheckBox.GONE);
				}

				else {
					chkTR.setVisibility(CheckBox.GONE);
					chkCIR.setVisibility(CheckBox.GONE);
				}

				// month installment

				layoutMInstallment.setVisibility(LinearLayout.VISIBLE);

				// for 863, the only installment option is 5
				if (Integer.parseInt(pno) == 863) {
					arrayListMI.clear();
					arrayListMI.add("5");

					adapterMI = new ArrayAdapter<String>(SpecialUmangAddPlan.this,
							android.R.layout.simple_spinner_item, arrayListMI);
					adapterMI
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					cmbminstallment.setAdapter(adapterMI);
				}
				// install mode and pension layouts

				layoutInstallMode.setVisibility(LinearLayout.GONE);
				if (Integer.parseInt(pno) == 189
						| Integer.parseInt(pno) == 818
						| Integer.parseInt(pno) == 850
						| (Integer.parseInt(pno) == 857 | Planid
								.contains("858"))) {

					// pension type
					if (Integer.parseInt(pno) == 850
							| Integer.parseInt(pno) == 858)
						layoutPensionType.setVisibility(LinearLayout.VISIBLE);
					else
						layoutPensionType.setVisibility(LinearLayout.GONE);

					layoutPensionOption.setVisibility(LinearLayout.VISIBLE);
					layoutPensionMode.setVisibility(LinearLayout.VISIBLE);
					layoutDeferTerm.setVisibility(LinearLayout.GONE);
					layoutJointAge.setVisibility(LinearLayout.GONE);
					layoutInstallMode.setVisibility(LinearLayout.GONE);
				} else if (Integer.parseInt(pno) == 828) {
					layoutPensionType.setVisibility(LinearLayout.GONE);
					layoutPensionOption.setVisibility(LinearLayout.GONE);
					layoutPensionMode.setVisibility(LinearLayout.VISIBLE);
					layoutDeferTerm.setVisibility(LinearLayout.GONE);
					layoutJointAge.setVisibility(LinearLayout.GONE);
				} else {
					layoutPensionType.setVisibility(LinearLayout.GONE);
					layoutPensionOption.setVisibility(LinearLayout.GONE);
					layoutPensionMode.setVisibility(LinearLayout.GONE);
					layoutDeferTerm.setVisibility(LinearLayout.GONE);
					layoutJointAge.setVisibility(LinearLayout.GONE);
				}

				// month installment layout
				if (Integer.parseInt(pno) == 947
						| Integer.parseInt(pno) == 948
						| Integer.parseInt(pno) == 853)
					layoutMInstallment.setVisibility(LinearLayout.VISIBLE);
				else if (Integer.parseInt(pno) == 828
						| Integer.parseInt(pno) == 850
						| Integer.parseInt(pno) == 855
						| Integer.parseInt(pno) == 945
						| Integer.parseInt(pno) == 857
						| Integer.parseInt(pno) == 858
						| Integer.parseInt(pno) == 859
						| Integer.parseInt(pno) == 865
						| Integer.parseInt(pno) == 871)
					layoutMInstallment.setVisibility(LinearLayout.GONE);

				// for plan 865
				if (Integer.parseInt(pno) == 865)
					layoutPlan865.setVisibility(LinearLayout.VISIBLE);
				// sum assured type for plans 905 and 861
				if (Integer.parseInt(pno) == 905)
					layoutSAType.setVisibility(LinearLayout.VISIBLE);
				else if (Integer.parseInt(pno) == 861) {
					txtsaTEXT.setText("Sum Assured on death option");
					layoutSAType.setVisibility(LinearLayout.VISIBLE);
				} else
					layoutSAType.setVisibility(LinearLayout.GONE);

				// plans without term and PPT input
				if (Integer.parseInt(pno) == 189
						| Integer.parseInt(pno) == 850
						|Integer.parseInt(pno) == 857
						| Integer.parseInt(pno) == 858) {
					// These plans take no term or PPT input, so fixed values of Term 0 and PPT 1
					// are written before the fields are hidden.
					Term.setText("0");
					PPT.setText("1");
					layoutTerm.setVisibility(LinearLayout.GONE);
					layoutPPT.setVisibility(LinearLayout.GONE);
					layoutTermSeekBar.setVisibility(View.GONE);
				} 
				// for plan 945
				else if (Integer.parseInt(pno) == 945) {
					layoutMAturityAge.setVisibility(LinearLayout.VISIBLE);
					arrayMaturityAge.clear();
					// 21 maturity ages from 80 to 100 are offered, and 100 (index 20) is
					// preselected.
					for (int i = 80; i <= 100; i++)
						arrayMaturityAge.add(i + "");
					adapterMaturityAge = new ArrayAdapter<String>(
							SpecialUmangAddPlan.this,
							android.R.layout.simple_spinner_item,
							arrayMaturityAge);
					adapterMaturityAge
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					cmbMaturityAge.setAdapter(adapterMaturityAge);
					cmbMaturityAge.setSelection(arrayMaturityAge
							.indexOf("100"));
				} else if (Integer.parseInt(pno) == 828) {
					// Term 100 here is only the initial value. prcChange replaces it with 100
					// minus age for this plan.
					Term.setText("100");
					PPT.setText("1");
					layoutTerm.setVisibility(LinearLayout.GONE);
					layoutPPT.setVisibility(LinearLayout.GONE);

					lblsa.setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)");
					layoutTermSeekBar.setVisibility(View.GONE);
				}
			}
		}
		// Runs whether or not the plan row was found, so it overrides any earlier sum-assured
		// label for these plans.
		if (Integer.parseInt(Planid)==189 | Integer.parseInt(Planid) == 857)
		  lblsa.setText("Purchase Price");
	}

}
