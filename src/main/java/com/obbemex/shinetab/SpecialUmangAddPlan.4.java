package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;

public class SpecialUmangAddPlan extends Activity {
	EditText ClientName;
	Button DOBDate;
	Button DOCDate;
	EditText PPT;
	String Planid;
	EditText SumAssured;
	EditText Term;
	SeekBar TermSeekBar;
	Spinner cmbPPT;
	Spinner cmbSAType;
	Spinner cmbTerm;
	private SQLiteDatabase dbMaster;
	int iMinSeekValue;
	LinearLayout layoutPPT;
	LinearLayout layoutTermSeekBar;
	TextView lblSurvivalOption;
	TextView lblppt;
	TextView lblsa;
	TextView lblterm;
	private int mDayDOB;
	private int mDayDOC;
	private int mMonthDOB;
	private int mMonthDOC;
	private int mYearDOB;
	private int mYearDOC;
	RadioButton rdo865OptionA;
	RadioButton rdo865OptionB;
	RadioButton rdo865OptionC;
	RadioButton rdo865OptionD;
	EditText txtAge;
	EditText txtloyalty;
	ArrayList<String> arrayListTerm = new ArrayList<>();
	ArrayList<String> arrayListPPT = new ArrayList<>();
	int iTerm;
	int iPPT;
	int LARate;
	CommonFunctions clsfunctions;
	String iAge;
	ArrayAdapter<String> adapterTerm;
	ArrayAdapter<String> adapterPPT;
	int age;
	int ageact;

	public boolean fnCheckValuesAge(String PlanNo) {
		int iMinAge = 0, iMaxAge = 0;
		String strSQL = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?";

		Cursor c = dbMaster.rawQuery(strSQL, new String[] { PlanNo });
		// With no PlanMaster row only a toast is shown. Both limits then stay 0 for the checks
		// below.
		if (c.getCount() < 1) {
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT)
					.show();
		} else {
			c.moveToFirst();

			if (c != null) {
				iMinAge = Integer.parseInt(c.getString(0));
				iMaxAge = Integer.parseInt(c.getString(1));
			}
		}

		int iDay, iMonth, iYear, iDay1, iMonth1, iYear1;
		iDay = mDayDOB;
		// The stored months are zero-based, so one is added to give Date.valueOf the 1-based month
		// it parses. Month index 0 becomes "1".
		iMonth = mMonthDOB + 1;
		iYear = mYearDOB;
		iDay1 = mDayDOC;
		iMonth1 = mMonthDOC + 1;
		iYear1 = mYearDOC;

		// Same birth and commencement year: derive the birth year from the entered age
		if (iYear1 == iYear) {
			// Writing the derived year back to mYearDOB makes later calls start from it. An
			// entered age of 10 moves the birth year 10 years back from the commencement year.
			iYear = iYear - Integer.parseInt(txtAge.getText().toString());
			mYearDOB = iYear;
		}
		// iMina comes from the iAge text captured in prcLoadDetails, not from the current contents
		// of txtAge.
		int iMina = Integer.parseInt(iAge);
		if (Planid.contains("863")) {
			// Plan 863 is checked against the age fn2DateBetweenAge returns for the two dates, not
			// the typed age. A result of -1 on the 40-year term is reported as under the 90-day
			// minimum.
			age = clsfunctions.fn2DateBetweenAge(dbMaster,
					Date.valueOf(iYear + "-" + iMonth + "-" + iDay),
					Date.valueOf(iYear1 + "-" + iMonth1 + "-" + iDay1),
					Planid, iTerm);
			if (iTerm == 40 & age == -1) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 90 days completed",
						Toast.LENGTH_LONG).show();
				return false;
			} else if (iTerm == 30 & age < 3) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 3 years completed",
						Toast.LENGTH_LONG).show();
				return false;
			} else if (iTerm == 20 & age < 8) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 8 years completed",
						Toast.LENGTH_LONG).show();
				return false;
			} else if (iPPT == 1 & age > 60 & iTerm == 20) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 60.", Toast.LENGTH_LONG).show();
				return false;
			} else if (iPPT == 1 & age > 50 & iTerm == 30) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 50.", Toast.LENGTH_LONG).show();
				return false;
			} else if (iPPT == 1 & age > 40 & iTerm == 40) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 40.", Toast.LENGTH_LONG).show();
				return false;
			} else if (iTerm == 20 & age > 55) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 55.", Toast.LENGTH_LONG).show();
				return false;
			} else if (iTerm == 30 & age > 45) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 45.", Toast.LENGTH_LONG).show();
				return false;
			} else if (age > 35 & iTerm == 40) {
				Toast.makeText(getBaseContext(),
						"Maximum Age allowed is 35.", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		if (txtAge.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG)
					.show();
			return false;
		}
		if (iMina < iMinAge) {
			Toast.makeText(getBaseContext(),
					"Minimum Age should be " + iMinAge, Toast.LENGTH_LONG)
					.show();
			return false;
		}
		if (iMina > iMaxAge) {
			Toast.makeText(getBaseContext(),
					"Maximum Age should be " + iMaxAge, Toast.LENGTH_LONG)
					.show();
			return false;
		}
		if (Integer.parseInt(PlanNo) == 861) {
			// Because & does not short-circuit, every one of these checks reads cmbSAType's
			// selected item whatever the age, so plan 861 needs a selection in that spinner before
			// validation runs.
			if (Integer.parseInt(iAge) < 40
					& cmbSAType.getSelectedItem().toString()
							.contains("Option 2")) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 40 for Option 2.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 44
					& cmbSAType.getSelectedItem().toString()
							.contains("Option A")) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 40 for Option A.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 70
					& cmbSAType.getSelectedItem().toString()
							.contains("Option B")) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 70 for Option B.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 60
					& cmbSAType.getSelectedItem().toString()
							.contains("Option 1")) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 60 for Option 1.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 65
					& cmbSAType.getSelectedItem().toString()
							.contains("Option 2")) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 65 for Option 2.",
						Toast.LENGTH_LONG).show();
				return false;
			}
		} else if (Integer.parseInt(PlanNo) == 865) {
			if (Integer.parseInt(iAge) < 3 & iTerm == 15) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 3 for Option Term 15.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) < 8 & iTerm == 10) {
				Toast.makeText(getBaseContext(),
						"Minimum Age should be 8 for Option Term 10.",
						Toast.LENGTH_LONG).show();
				return false;
			}

			// Options A and B share their limits and are gated on A being shown. C and D are gated
			// on C being shown, so a hidden group never blocks validation.
			if (Integer.parseInt(iAge) > 50
					& (rdo865OptionA.isChecked() | rdo865OptionB.isChecked())
					& rdo865OptionA.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 50.", Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 65 & rdo865OptionC.isChecked()
					& rdo865OptionC.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 65.", Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) > 40 & rdo865OptionD.isChecked()
					& rdo865OptionD.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Age should be 40.", Toast.LENGTH_LONG).show();
				return false;
			}

			// Maturity age is entry age plus term. For example, age 5 with term 10 gives 15, which
			// is rejected.
			if (Integer.parseInt(iAge) + iTerm < 18) {
				Toast.makeText(getBaseContext(),
						"Minimum Maturity Age should be 18.", Toast.LENGTH_LONG)
						.show();
				return false;
			}
			if (Integer.parseInt(iAge) + iTerm > 65
					& (rdo865OptionA.isChecked() | rdo865OptionB.isChecked())
					& rdo865OptionA.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Maturity Age should be 65.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) + iTerm > 80 & rdo865OptionC.isChecked()
					& rdo865OptionC.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Maturity Age should be 80.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(iAge) + iTerm > 55 & rdo865OptionD.isChecked()
					& rdo865OptionD.isShown()) {
				Toast.makeText(getBaseContext(),
						"Maximum Maturity Age should be 55.",
						Toast.LENGTH_LONG).show();
				return false;
			}

			// For plan 865, SumAssured holds the premium (see the hint set in prcLoadDetails) and
			// must parse as an int. The minimum is 30000 for A/B and 200000 for C/D.
			if (Integer.parseInt(SumAssured.getText().toString()) < 30000
					& (rdo865OptionA.isChecked() | rdo865OptionB.isChecked())
					& rdo865OptionA.isShown()) {
				Toast.makeText(getBaseContext(),
						"Minimum Premium 30000.", Toast.LENGTH_LONG).show();
				return false;
			}
			if (Integer.parseInt(SumAssured.getText().toString()) < 200000
					& (rdo865OptionC.isChecked() | rdo865OptionD.isChecked())
					& rdo865OptionC.isShown()) {
				Toast.makeText(getBaseContext(),
						"Minimum Premium 200000.", Toast.LENGTH_LONG).show();
				return false;
			}
		}

		return true;
	}

	public void prcLoadDetails(String PlanNo) {
		// Every term and PPT widget is hidden first, so each plan branch below shows only what it
		// uses.
		layoutTermSeekBar.setVisibility(View.GONE);
		cmbTerm.setVisibility(View.GONE);
		cmbPPT.setVisibility(View.GONE);
		layoutPPT.setVisibility(View.GONE);

		ClientName.setText(clsfunctions.fnGetClientName());
		// Button text under two characters counts as not yet set.
		if (DOBDate.getText().length() < 2)
			updateDisplayDOB();
		if (DOCDate.getText().length() < 2)
			updateDisplayDOC();

		txtAge.setText(clsfunctions.fnGetClientAge());
		String strFPs = "";
		// A stored client date of birth takes precedence over the button text and the typed age.
		if (clsfunctions.fnGetClientDOB().length() > 1) {
			DOBDate.setText(clsfunctions.fnGetClientDOB());

			strFPs = DOBDate.getText().toString();
			// Date of birth is stored as day-month-year
			String[] separated = strFPs.split("-");
			mYearDOB = Integer.parseInt(separated[2]);
			mMonthDOB = Integer.parseInt(separated[1]) - 1;
			mDayDOB = Integer.parseInt(separated[0]);
			findAge();
			ageact = 1;
			// txtAge is overwritten with the age field once the date of birth has been applied.
			txtAge.setText("" + age);
		}
		// iAge is captured after the possible overwrite above and before prcChange runs.
		iAge = txtAge.getText().toString();
		prcChange();
		String strSQL = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf, VestingAge FROM PlanMaster where PlanNo=?";

		Cursor c = dbMaster.rawQuery(strSQL, new String[] { PlanNo });
		if (c.getCount() < 1) {
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT)
					.show();
		} else {
			c.moveToFirst();

			if (c != null) {
				String PlanNo1 = c.getString(0);
				String strMinTerm = c.getString(1);
				iMinSeekValue = Integer.parseInt(strMinTerm);
				String strMaxTerm = c.getString(2);
				// A SeekBar always starts at 0, so its max is the width of the term range and
				// iMinSeekValue is the offset. With MinTerm 10 and MaxTerm 35, max is 25 and
				// progress 0 stands for term 10.
				TermSeekBar.setMax(Integer.parseInt(strMaxTerm)
						- Integer.parseInt(strMinTerm));
				String strMinSA = c.getString(3);
				String strMaxSA = c.getString(4);
				// A null MaxSA is displayed as "Unlim." in the sum-assured label.
				if (strMaxSA == null) {
					strMaxSA = "Unlim.";
				}
				String strMultipleOf = c.getString(5);
				// The sum-assured label is only rewritten when MultipleOf is present.
				if (strMultipleOf != null)
					lblsa.setText("Sum Assured\n(" + strMinSA + " to "
							+ strMaxSA + ")" + " Multiple of " + strMultipleOf);
				lblterm.setText("Term" + " (" + strMinTerm + " to "
						+ strMaxTerm + ")");

				// These plans take a term of 0 and a single premium (PPT 1).
				if ((Integer.parseInt(PlanNo1) == 189 | Integer
						.parseInt(PlanNo1) == 850)
						| Integer.parseInt(PlanNo1) == 857
						| Integer.parseInt(PlanNo1) == 858) {
					iTerm = 0;
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 863) {
					lblterm.setText("Term");
					lblppt.setText("PPT");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.VISIBLE);
				} else if (Planid.contains("865")) {
					lblterm.setText("Term");
					lblppt.setText("PPT");
					// The defaults 15 and 15 match the first entry of each spinner list below.
					iTerm = 15;
					iPPT = 15;
					// For this plan the SumAssured field takes the premium, and its label states
					// the 30000 minimum enforced in fnCheckValuesAge.
					lblsa.setText("Enter Premium\n(30000 to Unlimited, multiple of 1000)");
					SumAssured.setHint("Enter Premium");
					cmbPPT.setVisibility(View.VISIBLE);
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("15");
					arrayListTerm.add("10");
					arrayListTerm.add("5");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);

					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.VISIBLE);

					arrayListPPT.add("15");
					arrayListPPT.add("10");
					arrayListPPT.add("5");
					arrayListPPT.add("1");

					adapterPPT = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListPPT);
					adapterPPT
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

				} else if (Integer.parseInt(PlanNo1) == 916) {
					lblterm.setText("Term");
					lblppt.setText("PPT (1)");
					// The default term 9 matches the first spinner entry. PPT is fixed at 1.
					iTerm = 9;
					iPPT = 1;
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("9");
					arrayListTerm.add("12");
					arrayListTerm.add("15");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
				} else if (Integer.parseInt(PlanNo1) == 917) {
					// The label offers PPT 1 or the plan's term range, while the PPT layout stays
					// hidden and the seek bar is shown.
					lblppt.setText("PPT (1 or " + strMinTerm + " to "
							+ strMaxTerm + ")");
					iPPT = 1;
					layoutPPT.setVisibility(View.GONE);
					layoutTermSeekBar.setVisibility(View.VISIBLE);

				} else if (Integer.parseInt(PlanNo1) == 818) {
					lblppt.setText("PPT");
					layoutPPT.setVisibility(View.VISIBLE);
					layoutTermSeekBar.setVisibility(View.VISIBLE);

				} else if (Integer.parseInt(PlanNo1) == 828) {
					lblppt.setText("PPT 1)");
					iPPT = 1;
					iTerm = 0;
					layoutPPT.setVisibility(View.GONE);
					layoutTermSeekBar.setVisibility(View.GONE);
				} else if (Integer.parseInt(PlanNo1) == 920) {
					// Term 20 and PPT 15 are fixed, and both fields are disabled.
					Term.setText("20");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm = 20;

					lblppt.setText("PPT");
					PPT.setText("15");
					PPT.setEnabled(false);
					layoutPPT.setVisibility(View.VISIBLE);
					iPPT = 15;
				} else if (Integer.parseInt(PlanNo1) == 921) {
					// Term 25 and PPT 20 are fixed, and both fields are disabled.
					Term.setText("25");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm = 25;

					lblppt.setText("PPT");
					PPT.setText("20");
					PPT.setEnabled(false);
					layoutPPT.setVisibility(View.VISIBLE);
					iPPT = 20;
				} else if (Integer.parseInt(PlanNo1) == 826) {
					Term.setText("12");
					lblterm.setText("Term");
					iTerm = 12;
					Term.setEnabled(false);

					lblppt.setText("PPT");
					PPT.setText("1");
					layoutPPT.setVisibility(View.VISIBLE);
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 830) {
					lblterm.setText("Term");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("12");
					arrayListTerm.add("16");
					arrayListTerm.add("21");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					// The default term 16 is the second spinner entry. iPPT 8 is the first PPT
					// entry.
					iTerm = 16;

					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);
					arrayListPPT.clear();
					arrayListPPT.add("8");
					arrayListPPT.add("9");
					adapterPPT = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListPPT);
					adapterPPT
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

					lblppt.setText("PPT");
					iPPT = 8;
				} else if (Integer.parseInt(PlanNo1) == 831) {
					Term.setText("12");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm = 12;

					lblppt.setText("PPT");
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 932
						| Integer.parseInt(PlanNo1) == 934
						| Integer.parseInt(PlanNo1) == 945
						| Integer.parseInt(PlanNo1) == 859
						| Integer.parseInt(PlanNo1) == 865
						| Planid.contains("871")) {
					layoutTermSeekBar.setVisibility(View.GONE);
					// The group matches 871 through Planid.contains, while this label check
					// compares PlanNo1 exactly.
					if (Integer.parseInt(PlanNo1) == 871) {
						lblterm.setText("Term");
					}
				} else if (Integer.parseInt(PlanNo1) == 936) {
					lblterm.setText("Term");
					lblppt.setText("PPT");
					arrayListTerm.clear();
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					// Each entry is "term/PPT". The defaults 16 and 10 below match "16/10".
					arrayListTerm.add("16/10");
					arrayListTerm.add("21/15");
					arrayListTerm.add("25/16");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm = 16;
					iPPT = 10;
				} else if (Integer.parseInt(PlanNo1) == 837) {
					Term.setText("15");
					lblterm.setText("Term");
					Term.setEnabled(false);

					lblppt.setText("PPT");
					PPT.setText("1");
					iPPT = 1;
					// The loyalty rate is fixed at 50 for this plan, both on screen and in LARate.
					txtloyalty.setText("50");
					LARate = 50;
				} else if (Integer.parseInt(PlanNo1) == 841) {
					lblterm.setText("Term");
					lblppt.setText("PPT");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.clear();
					// Entries are "term/PPT", and the defaults 16/10 match the first one.
					arrayListTerm.add("16/10");
					arrayListTerm.add("20/12");
					arrayListTerm.add("24/15");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm = 16;
					iPPT = 10;
				} else if (Integer.parseInt(PlanNo1) == 846) {
					Term.setText("12");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm = 12;

					lblppt.setText("PPT");
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 947
						| Integer.parseInt(PlanNo1) == 948) {
					lblterm.setText("Term");
					lblppt.setText("PPT");
					arrayListTerm.clear();
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					// Entries are "term/PPT", and the defaults 14/10 match the first one.
					arrayListTerm.add("14/10");
					arrayListTerm.add("16/12");
					arrayListTerm.add("18/14");
					arrayListTerm.add("20/16");
					adapterTerm = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListTerm);
					adapterTerm
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm = 14;
					iPPT = 10;
				} else if (Integer.parseInt(PlanNo1) == 853) {
					lblterm.setText("Term");
					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);
					arrayListPPT.clear();
					// The PPT spinner holds premium-type labels here instead of numbers. iPPT 1
					// matches "Single Premium".
					arrayListPPT.add("Single Premium");
					arrayListPPT.add("Limited Premium (Option 1)");
					arrayListPPT.add("Limited Premium (Option 2)");

					adapterPPT = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, arrayListPPT);
					adapterPPT
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

					lblppt.setText("PPT");
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 855) {
					lblSurvivalOption.setText("SA Type");
					lblterm.setText("Term");

					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);

					// The PPT list is emptied, and no adapter is attached in this branch.
					arrayListPPT.clear();

					lblppt.setText("PPT");
					iPPT = 1;
				} else if (Integer.parseInt(PlanNo1) == 861) {
					lblterm.setText("Term");
					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);

					arrayListPPT.clear();

					lblppt.setText("PPT");
					iPPT = 1;
				} else {
					// Plans without their own branch fall back to the term seek bar.
					layoutTermSeekBar.setVisibility(View.VISIBLE);
				}
			}
		}

	}

}
