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

public class SpecialLabhAddPlan extends Activity

{
	private int mYearDOB;
	private int mMonthDOB;
	private int mDayDOB;

	private SQLiteDatabase dbMaster;
	String Planid;

	EditText Term,PPT;
	CheckBox chkADDB,chkDAB,chkCIR,chkTR;
	EditText SumAssured,txtAge,txtProposerAge,txtTermRiderSA;
	Button DOBDate;
	TextView lblsa,lblproposer,lblterm,lblppt;
	LinearLayout LayoutSAOptions,layoutPlan865,layoutFAB,layoutBonus,layoutLoyalty,layoutPWB,LayoutULIPDetails;
	LinearLayout layoutMInstallment,layoutDeferTerm,layoutPPT,layoutTerm,layoutJointAge,layoutSAType,layoutPensionMode;
	LinearLayout layoutInstallMode,layoutPensionOption,layoutPensionType,layoutAgeExtra,layoutSurvivalOption,layoutTermSeekBar;
	TextView txtsaTEXT;

	Spinner cmbTerm,cmbPPT,cmbminstallment,cmbFundType;
	ArrayList<String> arrayListTerm = new ArrayList<String>();
	ArrayList<String> arrayListPPT = new ArrayList<String>();
	ArrayList<String> arrayListMI = new ArrayList<String>();
	ArrayList<String> arrayListFType = new ArrayList<String>();
	
	int iTerm,iPPT;
	long curSA,curAccAmt,curTermRiderSA;
	int ageact;

	CommonFunctions clsfunctions;
	ArrayAdapter<String> adapterTerm;
	ArrayAdapter<String> adapterPPT;
	ArrayAdapter<String> adapterMI;
	ArrayAdapter<String> adapterFType;
	private void prcSAChange()
	{
		// Nothing is recalculated until sum assured is entered and both term and PPT hold a value
		// other than -1.
		if(SumAssured.getText().toString().length()==0)
		{
			return;
		}
		if(iTerm==-1)
		{
			return;
		}
		if(iPPT==-1)
		{
			return;
		}

		findBonusFAB(Planid,SumAssured.getText().toString(),iTerm+"",iPPT+"",txtAge.getText().toString());

		curAccAmt=0;
		// A rider amount is kept only while the term rider box stays ticked.
		if(chkTR.isChecked()==false)
		{
			curTermRiderSA=0;	
		}
		
		
		// Sum assured is parsed as an int, so text above 2147483647 or with non-digits throws
		// before curSA changes, even though curSA is a long.
		curSA=Integer.parseInt(SumAssured.getText().toString());
		
		
		// Any change of sum assured zeroes a visible term rider amount.
		if(txtTermRiderSA.isShown())
		{
			txtTermRiderSA.setText("0");
		}
		
		
		
	}
	private void prcChange ()
	{
		if(txtAge.getText().length()<1)
		{
			return;
		}
		// Under 18, all four riders are unticked whether or not they are shown.
		if(Integer.parseInt(txtAge.getText().toString())<18)
		{
			if(chkDAB.isChecked())
			{
				chkDAB.setChecked(false);
			}
			if(chkADDB.isChecked())
			{
				chkADDB.setChecked(false);
			}
			if(chkTR.isChecked())
			{
				chkTR.setChecked(false);
			}
			if(chkCIR.isChecked())
			{
				chkCIR.setChecked(false);
			}
		}
		
		// The box ticked here depends on visibility already set from PlanMaster in setVisibility.
		// ADDB wins when both it and DAB are shown.
		if(Integer.parseInt(txtAge.getText().toString())>=18)
		{
			if (chkADDB.isShown())
			{
				chkADDB.setChecked(true);
			}
			else if (chkDAB.isShown())
			{
				chkDAB.setChecked(true);
			}
		}
		if(Integer.parseInt(Planid)==828)
		{
			// Term runs to age 100 with a single premium. For example, age 35 gives term 65 and
			// PPT 1.
			Term.setText(100-Integer.parseInt(txtAge.getText().toString())+"");
			PPT.setText("1");

			iTerm=100-Integer.parseInt(txtAge.getText().toString());
			iPPT=1;
		}
		else if(Planid.contains("863"))
		{
			arrayListTerm.clear();
			arrayListPPT.clear();
			// Term choices narrow with age. Above 7 offers 40/30/20, ages 3 to 7 offer 40/30, and
			// ages 1 to 2 offer only 40. PPT is 20 or 1 in every tier.
			if(Integer.parseInt(txtAge.getText().toString())>7)
			{
				// These defaults match the first spinner entries.
				iTerm = 40;
				iPPT = 20;
				cmbTerm.setVisibility(View.VISIBLE);
				Term.setVisibility(View.GONE);
				arrayListTerm.add("40");
				arrayListTerm.add("30");
				arrayListTerm.add("20");
				adapterTerm = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(View.VISIBLE);
				PPT.setVisibility(View.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");
				adapterPPT = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbPPT.setAdapter(adapterPPT);
			}
			else if(Integer.parseInt(txtAge.getText().toString())>2)
			{
				iTerm = 40;
				iPPT = 20;
				
				cmbTerm.setVisibility(View.VISIBLE);
				Term.setVisibility(View.GONE);
				arrayListTerm.add("40");
				arrayListTerm.add("30");
				adapterTerm = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(View.VISIBLE);
				PPT.setVisibility(View.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");
				adapterPPT = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbPPT.setAdapter(adapterPPT);
			}
			else if(Integer.parseInt(txtAge.getText().toString())>0)
			{
				iTerm = 40;
				iPPT = 20;
				cmbTerm.setVisibility(View.VISIBLE);
				Term.setVisibility(View.GONE);
				arrayListTerm.add("40");
				adapterTerm = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(View.VISIBLE);
				PPT.setVisibility(View.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");
				adapterPPT = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbPPT.setAdapter(adapterPPT);
				}
		}
		else if(Planid.contains("932"))
		{
			// Term runs to age 25 and PPT equals it. For example, age 5 gives 20 and 20.
			Term.setText((25-Integer.parseInt(txtAge.getText().toString()))+"");
			iTerm=25-Integer.parseInt(txtAge.getText().toString());
			iPPT=iTerm;
		}
		else if(Planid.contains("934"))
		{
			// Term runs to age 25 and PPT to age 20. For example, age 5 gives term 20 and PPT 15.
			lblterm.setText("Term (" + (25-Integer.parseInt(txtAge.getText().toString())) +")");
			lblppt.setText("PPT (" + (20-Integer.parseInt(txtAge.getText().toString())) +")");

			Term.setText((25-Integer.parseInt(txtAge.getText().toString()))+"");
			PPT.setText((20-Integer.parseInt(txtAge.getText().toString()))+"");

			iTerm=25-Integer.parseInt(txtAge.getText().toString());
			iPPT=20-Integer.parseInt(txtAge.getText().toString());
		}
		else if(Planid.contains("945"))
		{
			arrayListPPT.clear();
			// a PPT is offered only when age at maturity falls between 30 and 70
			boolean blnLT15= (Integer.parseInt(txtAge.getText().toString())+15>=30) & (Integer.parseInt(txtAge.getText().toString())+15<=70);
			boolean blnLT20= (Integer.parseInt(txtAge.getText().toString())+20>=30) & (Integer.parseInt(txtAge.getText().toString())+20<=70);
			boolean blnLT25= (Integer.parseInt(txtAge.getText().toString())+25>=30) & (Integer.parseInt(txtAge.getText().toString())+25<=70);
			boolean blnLT30= (Integer.parseInt(txtAge.getText().toString())+30>=30) & (Integer.parseInt(txtAge.getText().toString())+30<=70);

			if(blnLT15) {	arrayListPPT.add("15");}
			if(blnLT20) {	arrayListPPT.add("20");}
			if(blnLT25) {arrayListPPT.add("25");}
			if(blnLT30) {arrayListPPT.add("30");}

			lblppt.setVisibility(View.VISIBLE);
			PPT.setVisibility(View.GONE);
			cmbPPT.setVisibility(View.VISIBLE);
			layoutPPT.setVisibility(View.VISIBLE);
			layoutTermSeekBar.setVisibility(View.GONE);
			adapterPPT = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);

			lblppt.setText("PPT");
			Term.setText((100-Integer.parseInt(txtAge.getText().toString()))+"");
			iTerm=100-Integer.parseInt(txtAge.getText().toString());
			// The PPT is read from whatever the spinner has selected in the freshly built list.
			// For example, age 12 yields 20, 25 and 30, because 12+15=27 is under 30.
			iPPT=Integer.parseInt(arrayListPPT.get(cmbPPT.getSelectedItemPosition()));
		}
		else if(Integer.parseInt(Planid)==853)
		{
			lblterm.setText("Term (10 to 18)");
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			arrayListPPT.add("Single");
			// Option 2 is added only for ages 45 and above.
			if(Integer.parseInt(txtAge.getText().toString())>44)
			{
				arrayListPPT.add("Limited Premium (Option 1)");
				arrayListPPT.add("Limited Premium (Option 2)");
			}
			else
			{
				arrayListPPT.add("Limited Premium (Option 1)");
			}
			adapterPPT = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
		}
		else if(Integer.parseInt(Planid)==855 | Integer.parseInt(Planid)==955)
		{
			lblterm.setText("Term (10 to 40)");
			lblppt.setText("PPT Option");
		}
		else if(Integer.parseInt(Planid)==861)
		{
			lblterm.setText("Term (10 to 25)");
			lblppt.setText("PPT Option");
		}

		// For these plans a minor needs a proposer age and the premium waiver section. Adults have
		// both hidden.
		if(Planid.contains("914")|Planid.contains("936")|Planid.contains("945")|Planid.contains("948")|Planid.contains("860")|Planid.contains("863")|Planid.contains("865"))
		{
			if(Integer.parseInt(txtAge.getText().toString())<18)
			{
				lblproposer.setVisibility(View.VISIBLE);
				txtProposerAge.setVisibility(View.VISIBLE);
				layoutPWB.setVisibility(View.VISIBLE);
			}
			else
			{
				lblproposer.setVisibility(View.GONE);
				txtProposerAge.setVisibility(View.GONE);
				layoutPWB.setVisibility(View.GONE);
			}
		}

		Calendar calNow = Calendar.getInstance();
		int iYear = calNow.get(Calendar.YEAR);

		String bstrDay=mDayDOB+"";
		if(bstrDay.length()==1)
		{
			bstrDay="0"+bstrDay;
		}
		// The month is held zero-based as in Calendar, hence the +1. Month index 2 with day 5
		// prints as "05-03-".
		String bstrMonth=(mMonthDOB+1)+"";
		if(bstrMonth.length()==1)
		{
			bstrMonth="0"+bstrMonth;
		}

		// The & binds tighter than |, so this reads as ageact==0 OR (a stored client age longer
		// than one character AND it differs from the field). Both sides are always evaluated.
		if (ageact==0|
				(clsfunctions.fnGetClientAge().length()>1 ? true : false) & (clsfunctions.fnGetClientAge().equals(txtAge.getText().toString())==false))
		{
			// Only the year is derived from the typed age. Day and month keep their stored values,
			// so age 30 shifts the birth year to exactly 30 years before the current one.
			mYearDOB = iYear-Integer.parseInt(txtAge.getText().toString());
			DOBDate.setText(bstrDay + "-" + bstrMonth + "-" + (iYear - Integer.parseInt(txtAge.getText().toString())));
		}

	}
	
	
	private void setVisibility(String planNo) 
	{
		// The proposer age starts visible only for 932, 934 and 948. prcChange later switches it
		// by age for 948 among others.
		if(Integer.parseInt(Planid)==932|Integer.parseInt(Planid)==934|Integer.parseInt(Planid)==948)
		{
			lblproposer.setVisibility(View.VISIBLE);
			txtProposerAge.setVisibility(View.VISIBLE);
		}
		else
		{
			lblproposer.setVisibility(View.GONE);
			txtProposerAge.setVisibility(View.GONE);
		}
		
		// The age extra section is hidden for these plans and left unchanged for all others.
		if(Integer.parseInt(Planid)==189|Integer.parseInt(Planid)==818|Integer.parseInt(Planid)==823|Integer.parseInt(Planid)==830|Integer.parseInt(Planid)==932|Integer.parseInt(Planid)==934|Integer.parseInt(Planid)==837|Integer.parseInt(Planid)==904|Integer.parseInt(Planid)==850|Integer.parseInt(Planid)==857|
			Planid.contains("858"))
		{
			layoutAgeExtra.setVisibility(View.GONE);
		}
		
		// The column order here fixes the indexes read below: 6 is IsADDB and 7 is PremiumWaiver.
		String sql = "SELECT AccDthBenefit, haveLoyalty,BonusCode,FABCode,TermRider,CriticalIllness,IsADDB,PremiumWaiver FROM PlanMaster where PlanNo=?";
				Cursor c = dbMaster.rawQuery(sql, new String[] { planNo });
				
				// With no PlanMaster row only a toast appears. The flag-driven layout stays as it
				// was, but the purchase price label below still applies.
				if(c.getCount() < 1)
				{
					Toast.makeText(getBaseContext(),"setVisibility Function", Toast.LENGTH_SHORT).show();
				}
				else
				{
					c.moveToFirst();
					if (c != null) 
					{
						String AccDthBenefit = c.getString(0);
						String haveLoyalty = c.getString(1);
						String _BonusCode = c.getString(2);
						
						String _IsADDB = c.getString(6);
						// Codes shorter than two characters count as absent and hide their
						// section.
						if(_BonusCode != null)
						{
							if(_BonusCode.length() < 2)
							{
								_BonusCode = null;
							}
						}
						String _FABCode = c.getString(3);
						if(_FABCode != null)
						{
							if(_FABCode.length() < 2)
							{
								_FABCode = null;
							}
						}
						String _TermRider = c.getString(4);
						String _CriticalIllness = c.getString(5);
						
						// contains means a "0" anywhere in the value hides the box, not just a
						// value equal to "0".
						if (AccDthBenefit.contains("0"))
						{
							chkDAB.setChecked(false);
							chkDAB.setVisibility(View.GONE);
						}
						// IsADDB
						if (_IsADDB.contains("0"))
						{
							chkADDB.setChecked(false);
							chkADDB.setVisibility(View.GONE);
						}

						if (haveLoyalty.contains("F"))
						{
							layoutLoyalty.setVisibility(View.GONE);
						}
						if (_BonusCode == null)
						{
							layoutBonus.setVisibility(View.GONE);
						}
						if (_FABCode == null)
						{
							layoutFAB.setVisibility(View.GONE);
						}
						if(_TermRider.contains("F"))
						{
							chkTR.setVisibility(View.GONE);
						}
						if(_CriticalIllness.contains("F"))
						{
							chkCIR.setVisibility(View.GONE);
						}
						
						if(Integer.parseInt(planNo)==934|Integer.parseInt(planNo)==855|Integer.parseInt(planNo)==955)
						{
							layoutSurvivalOption.setVisibility(View.VISIBLE);
						}
						else
						{
							layoutSurvivalOption.setVisibility(View.GONE);
						}
						
						// An IsADDB of "0" also hides the critical illness rider, in addition to
						// ADDB.
						if(c.getString(6).contains("0"))
						{
							chkCIR.setVisibility(View.GONE);
						}
						if(c.getString(7).contains("F"))
						{
							layoutPWB.setVisibility(View.GONE);
						}
						if(Integer.parseInt(planNo)==865|Integer.parseInt(planNo)==857|Integer.parseInt(planNo)==858
								|Integer.parseInt(planNo)==867|Integer.parseInt(planNo)==866|Integer.parseInt(planNo)==955)
						{
							LayoutSAOptions.setVisibility(View.GONE);
						}
						if(Integer.parseInt(planNo)==849|Integer.parseInt(planNo)==935|Integer.parseInt(planNo)==852|Integer.parseInt(planNo)==867)
						{
							LayoutULIPDetails.setVisibility(View.VISIBLE);
						}
						// This section is shown by default. The plan lists below then force it
						// visible or hidden, and plans in neither list keep it shown.
						layoutMInstallment.setVisibility(View.VISIBLE);
						
						
						if(Integer.parseInt(planNo)==863)
						{
							arrayListMI.clear();
							arrayListMI.add("5");
							adapterMI = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListMI);
							adapterMI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							cmbminstallment.setAdapter(adapterMI);
						}
						
						if(Integer.parseInt(planNo)==867)
						{
							arrayListFType.clear();
							arrayListFType.add("Growth");
							arrayListFType.add("Bond Fund");
							arrayListFType.add("Secured Fund");
							arrayListFType.add("Balanced");
							adapterFType = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListFType);
							adapterFType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							cmbFundType.setAdapter(adapterFType);
						}
						
						// Instalment mode is hidden for every plan.
						layoutInstallMode.setVisibility(View.GONE);
						// planNo and Planid are both tested in this condition.
						if(Integer.parseInt(planNo)==189|Integer.parseInt(planNo)==818|Integer.parseInt(planNo)==850|Integer.parseInt(planNo)==857|Planid.contains("858"))
						{
							// Only 850 and 858 show a pension type among the pension plans.
							if(Integer.parseInt(planNo)==850|Integer.parseInt(planNo)==858)
							{
								layoutPensionType.setVisibility(View.VISIBLE);
							}
							else
							{
								layoutPensionType.setVisibility(View.GONE);
							}
							
							layoutPensionOption.setVisibility(View.VISIBLE);
							layoutPensionMode.setVisibility(View.VISIBLE);
							layoutDeferTerm.setVisibility(View.GONE);
							layoutJointAge.setVisibility(View.GONE);
							layoutInstallMode.setVisibility(View.GONE);
						}
						else if(Integer.parseInt(planNo)==828)
						{
							layoutPensionType.setVisibility(View.GONE);
							layoutPensionOption.setVisibility(View.GONE);
							layoutPensionMode.setVisibility(View.VISIBLE);
							layoutDeferTerm.setVisibility(View.GONE);
							layoutJointAge.setVisibility(View.GONE);
						}
						else
						{
							layoutPensionType.setVisibility(View.GONE);
							layoutPensionOption.setVisibility(View.GONE);
							layoutPensionMode.setVisibility(View.GONE);
							layoutDeferTerm.setVisibility(View.GONE);
							layoutJointAge.setVisibility(View.GONE);
						}

						if(Integer.parseInt(planNo)==947|
							Integer.parseInt(planNo)== 948|
							Integer.parseInt(planNo)==	853)
						{
							layoutMInstallment.setVisibility(View.VISIBLE);
						}
						else if(Integer.parseInt(planNo)==828|
								Integer.parseInt(planNo)==850|
								Integer.parseInt(planNo)==	855|
								Integer.parseInt(planNo)==	945|
								Integer.parseInt(planNo)==	857|
								Integer.parseInt(planNo)==	858|
								Integer.parseInt(planNo)==	859|
								Integer.parseInt(planNo)==	865|
								Integer.parseInt(planNo)==867|
								Integer.parseInt(planNo)==955
						)
						{
							layoutMInstallment.setVisibility(View.GONE);
						}
						
						if(Integer.parseInt(planNo)==865)
						{
							layoutPlan865.setVisibility(View.VISIBLE);
						}
						
					if(Integer.parseInt(planNo)==905)
						{
							
							layoutSAType.setVisibility(View.VISIBLE);
						}
						else if(Integer.parseInt(planNo)==861)
						{
							txtsaTEXT.setText("Sum Assured on death option");
							layoutSAType.setVisibility(View.VISIBLE);
						}
						else if(Integer.parseInt(planNo)==866)
						{
							txtsaTEXT.setText("Death Benefit Option");
							layoutSAType.setVisibility(View.VISIBLE);
						}
						else
						{
							layoutSAType.setVisibility(View.GONE);
						}
						
						// These plans use term 0 and PPT 1 with the term and PPT inputs hidden.
						if(Integer.parseInt(planNo)==189|
								Integer.parseInt(planNo)==850|
								Integer.parseInt(planNo)==857|
								Integer.parseInt(planNo)==858)
						{
							Term.setText("0");
							PPT.setText("1");
							
							layoutTerm.setVisibility(View.GONE);
							layoutPPT.setVisibility(View.GONE);
							layoutTermSeekBar.setVisibility(View.GONE);
						}
						
						// Term 100 and PPT 1 are set here and later recomputed from age in
						// prcChange.
						if(Integer.parseInt(planNo)==828)
						{
							Term.setText("100");
							PPT.setText("1");
							
							layoutTerm.setVisibility(View.GONE);
							layoutPPT.setVisibility(View.GONE);
							lblsa.setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)");
							layoutTermSeekBar.setVisibility(View.GONE);
						}
						
					}
				}
				
				// This runs even when the PlanMaster lookup returned no row.
				if(Integer.parseInt(Planid)==189|Integer.parseInt(Planid)==857)
				{
					lblsa.setText("Purchase Price");
				}
		
				
	}
}
