package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import java.util.ArrayList;

public class SpecialLabhAddPlan extends Activity {
	CheckBox chkADDB, chkTR, chkCIR, chkDAB, chkMI, chkPWB,chkAgeExtra;
	Button DOCDate, DOBDate;
	LinearLayout layoutEnterMInstallment, LayoutEnterCIR, layoutInstallMode,layoutPWB,layoutAgeExtra;
	EditText ClientName, SumAssured, PPT, Term, txtAge, txtProposerAge,txtInitialNAV,txtNAVGrowth;
	EditText txtTermRiderSA, txtCIRSA, txtfab, txtloyalty, txtbonus, txtDeferPeriod, txtJointAge;
	Spinner cmbPPT, cmbTerm, cmbminstallment, installmentmode, cmbpensiontype, 
			cmbpensionmode, cmbpensionoption, cmbsurvivaloption, cmbSAType, cmbCIRType, cmbpaymode, cmbGender,cmbFundType;
	CommonFunctions clsfunctions;
	Databasehelper ds = new Databasehelper(this);
	private SQLiteDatabase db, dbMaster;
	String  PayMode, iAge, Planid;
	int iPPT, iTerm, iQuotId, iPlan, iBonus, iFAB;
	long curSA, curAccAmt, curADDBAmt, curTermRiderSA, curCIRSA;
	int[] AnnuityOption;
	int LARate;
	ArrayAdapter<String> adapter1;
	ArrayAdapter<String> adapterMode, adapterSB, adapterTerm, adapterPPT, adapterMI;
	ArrayList<String> arrayList1 = new ArrayList<String>();
	RadioButton rdo865OptionA, rdo865OptionB, rdo865OptionC, rdo865OptionD;
	LinearLayout layoutSAType;
	private void prcMaturity() {
		
		// Planid must be a plain integer string, or parseInt throws before any extras are built.
		iPlan = Integer.parseInt(this.Planid);
		// PayMode is the first character of the selected mode text. "S" is sent as "P", as are
		// single-pay choices of some plans below.
		PayMode = cmbpaymode.getSelectedItem().toString().substring(0, 1);
		if (PayMode.contains("S")) {
			PayMode = "P";
		} else {
			if (this.Planid.contains("853")) {
				if (cmbPPT.getSelectedItem().toString().contains("Single")) {
					PayMode = "P";
				}
			} else {
				// For these plans a PPT item of exactly "1" counts as single pay. The length check
				// keeps items like "10" or "15" from matching.
				if (this.Planid.contains("855")| this.Planid.contains("861")| this.Planid.contains("955")) {
					if (cmbPPT.getSelectedItem().toString().contains("1")
							& cmbPPT.getSelectedItem().toString().length() == 1) {
						PayMode = "P";
					}
				}
			}
		}
		Intent intent = new Intent();

		intent.setClassName("com.obbemex.shinetab",
				"com.obbemex.shinetab.SpecialLabhPlanResult");
		intent.putExtra("PlanNo", Planid);
		intent.putExtra("ClientName", ClientName.getText().toString());
		intent.putExtra("Age", iAge);
		// When the PWB section is hidden, the life's own age is sent as the proposer age.
		if (layoutPWB.isShown())intent.putExtra("ProposerAge", txtProposerAge.getText().toString());
		else intent.putExtra("ProposerAge", iAge);
		intent.putExtra("DOB", DOBDate.getText().toString());
		intent.putExtra("DOC", DOCDate.getText().toString());
		intent.putExtra("Term", iTerm);
		intent.putExtra("PPT", iPPT);
		intent.putExtra("PayMode", PayMode);
		// Amounts travel as decimal strings, not as numbers.
		intent.putExtra("SA", "" + curSA);
		intent.putExtra("DAB", "" + curAccAmt);
		intent.putExtra("ADBBSA", "" + curADDBAmt);
		intent.putExtra("TRSA", "" + curTermRiderSA);
		intent.putExtra("CIRSA", "" + curCIRSA);
		// CIROPT is the zero-based spinner position, not the item text.
		intent.putExtra("CIROPT", "" + cmbCIRType.getSelectedItemPosition());
		intent.putExtra("Bonus", "" + iBonus);
		intent.putExtra("FAB", "" + iFAB);
		intent.putExtra("Loyalty", "" + LARate);
		// Defaults are set first and overwritten only for plans 849, 935, 852 and 867.
		// UnitParameters is "NAV,growth", e.g. "10,8".
		intent.putExtra("UnitParameters","");	
		intent.putExtra("FundType","");
		if (Planid.equals("849")|Planid.equals("935")|Planid.equals("852")|Planid.equals("867")){
			intent.putExtra("UnitParameters",txtInitialNAV.getText().toString()+","+txtNAVGrowth.getText().toString());	
			intent.putExtra("FundType",cmbFundType.getSelectedItem().toString());	
		}
		if (cmbminstallment.isShown()) {
			intent.putExtra("MInstallment","" + cmbminstallment.getSelectedItem().toString());
		} else {
			intent.putExtra("MInstallment", "0");
		}

		if (installmentmode.isShown()) {
			intent.putExtra("InstallmentMode","" + installmentmode.getSelectedItem().toString());
		} else {
			intent.putExtra("InstallmentMode", "0");
		}
		
		// The survival option is sent one-based. "0" means the spinner was not shown.
		if (cmbsurvivaloption.isShown())intent.putExtra("survivaloption", "" + (cmbsurvivaloption.getSelectedItemPosition() + 1));
		else intent.putExtra("survivaloption", "0");

		// The spinner position is mapped through AnnuityOption to a table PrimeKey. This only
		// holds if the spinner lists arrayList1 in the order populatepensionoption filled both.
		if (cmbpensionoption.isShown())intent.putExtra("pensionoption", "" + AnnuityOption[cmbpensionoption.getSelectedItemPosition()]);else intent.putExtra("pensionoption", "0");
		if (cmbpensionmode.isShown())intent.putExtra("pensionmode", cmbpensionmode.getSelectedItem().toString());else intent.putExtra("pensionmode", "");

		if (txtDeferPeriod.isShown())intent.putExtra("DeferredPeriod", txtDeferPeriod.getText().toString());else intent.putExtra("DeferredPeriod", "0");
		if (txtJointAge.isShown()) intent.putExtra("JointAge", txtJointAge.getText().toString());else intent.putExtra("JointAge", "0");

		if (Planid.contains("865")) {

			// If no visible option is checked, "A" is sent.
			if (rdo865OptionA.isShown() & rdo865OptionA.isChecked()) intent.putExtra("865Option","A");
			else if (rdo865OptionB.isShown() & rdo865OptionB.isChecked()) intent.putExtra("865Option", "B");
			else if (rdo865OptionC.isShown() & rdo865OptionC.isChecked()) intent.putExtra("865Option", "C");
			else if (rdo865OptionD.isShown() & rdo865OptionD.isChecked())intent.putExtra("865Option", "D");
			else intent.putExtra("865Option", "A");
			
		} else {
			intent.putExtra("865Option", "0");
		}

		if (Planid.contains("853")) {

			// Only "Option 2" yields "1". "Option 1" and any other text yield "0".
			if (cmbPPT.getSelectedItem().toString().contains("Option 1")) intent.putExtra("853Option","0");
			else if (cmbPPT.getSelectedItem().toString().contains("Option 2")) intent.putExtra("853Option", "1");
			else intent.putExtra("853Option", "0");
		} else {
			intent.putExtra("853Option", "0");
		}
		
		
		if (Planid.contains("855")| Planid.contains("955")){
			
			if (cmbPPT.getSelectedItem().toString().contains("1")& cmbPPT.getSelectedItem().toString().length() == 1)
				iPPT = 1;
			// If the survival text matches none of these four, no 855SAType extra is added for 855
			// and 955.
			if(cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Non Smoker")) intent.putExtra("855SAType", "0");
			else if(cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Smoker")) intent.putExtra("855SAType", "1");
			else if(cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Non Smoker")) intent.putExtra("855SAType", "2");
			else if(cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Smoker")) intent.putExtra("855SAType", "3");
		
		} else if (Planid.contains("861")) {
			if (cmbPPT.getSelectedItem().toString().contains("1")
					& cmbPPT.getSelectedItem().toString().length() == 1)
				iPPT = 1;
			// Plan 861 takes the same 0 to 3 codes from the SA type spinner instead.
			if(cmbSAType.getSelectedItem().toString().contains("Option A")) intent.putExtra("855SAType", "0");
			else if(cmbSAType.getSelectedItem().toString().contains("Option B")) intent.putExtra("855SAType", "1");
			else if(cmbSAType.getSelectedItem().toString().contains("Option 1")) intent.putExtra("855SAType", "2");
			else if(cmbSAType.getSelectedItem().toString().contains("Option 2")) intent.putExtra("855SAType", "3");
		
		} else {
			intent.putExtra("855SAType", "0");
		}
		
		if (layoutSAType.isShown())intent.putExtra("SAType", cmbSAType.getSelectedItem().toString());
		else intent.putExtra("SAType", "Regular");
		if (layoutPWB.isShown() & chkPWB.isChecked())intent.putExtra("PWB", "True");else intent.putExtra("PWB", "False");
		if (layoutAgeExtra.isShown() & chkAgeExtra.isChecked())intent.putExtra("AgeExtra", "True");else intent.putExtra("AgeExtra", "False");
		// The launching intent must carry a "Type" extra. Only "Edit" passes the stored quotation
		// id.
		if (getIntent().getStringExtra("Type").contains("Edit")) {
			intent.putExtra("Type", "Edit");
			intent.putExtra("QuoNo", "" + iQuotId);
		} else {
			intent.putExtra("Type", "Add");
			intent.putExtra("QuoNo", "0");
		}
		
		intent.putExtra("Gender", cmbGender.getSelectedItem().toString());

		startActivity(intent);
	}
	/**
	 * Fills arrayList1 with annuity option names and AnnuityOption with their PrimeKeys, index for
	 * index.
	 */
	private void populatepensionoption(String Planid) {
		try {
			System.out.println("db open");
		} catch (Exception e) {
			System.out.println("Error in open db page PlanMaster");
			e.printStackTrace();
		}

		// Plan 818 reads the annuity options stored under key 189.
		if (Planid.contains("818"))
			Planid = "189";
		String query = "SELECT PrimeKey,AnnuityOption FROM AnnuityOption Where Plans_PrimeKey="
				+ Planid + " Order By PrimeKey";
		// index of the next filled entry in AnnuityOption
		int i = 0;
		Cursor cursornew = dbMaster.rawQuery(query, null);
		int Cnt = cursornew.getCount();
		// With no rows the list is emptied, but AnnuityOption keeps its previous array.
		if (Cnt < 1) {
			arrayList1.clear();
		}

		else {
			if (cursornew != null) {
				int iRows = Cnt;
				arrayList1.clear();
				cursornew.moveToFirst();
				// The array is sized to all rows. Entries past i stay 0 when rows are filtered
				// out.
				AnnuityOption=new int[Cnt];
				for (int iRow = 0; iRow < iRows; iRow++) {
					// For 850 and 858, "Immediate" keeps every row except the two deferred annuity
					// kinds, and "Deferred" keeps only those two.
					if (Planid.contains("850")|Planid.contains("858")) {
						if (cmbpensiontype.getSelectedItem().toString().contains("Immediate")) {

							if (!(cursornew.getString(1).contains("Deferred annuity for single life") | cursornew
									.getString(1).contains("Deferred annuity for joint life"))) {
								AnnuityOption[i]= Integer
										.parseInt(cursornew.getString(0));
								arrayList1.add(cursornew.getString(1));
								i++;
								}
						}

						else {
							if (cmbpensiontype.getSelectedItem().toString()
									.contains("Deferred")) {
								if (cursornew
										.getString(1)
										.contains(
												"Deferred annuity for single life")
										| cursornew
												.getString(1)
												.contains(
														"Deferred annuity for joint life")) {
									AnnuityOption[i]= Integer
											.parseInt(cursornew.getString(0));
									arrayList1.add(cursornew.getString(1));
									i++;

								}
							}

						}
					} else {
						// Plans 189 and 857 take every row. Other plans get an empty list.
						if (Planid.contains("189")|Planid.contains("857")) {
							
								AnnuityOption[i]= Integer
										.parseInt(cursornew.getString(0));
								arrayList1.add(cursornew.getString(1));
								i++;

							
						}

					}
					cursornew.moveToNext();
				}
				
				
			}

		}
	}
    /**
     * Loads a saved quotation into the form by fixed column positions of PRShinePlans. Changing
     * that table's column order breaks every index used here.
     */
    void prcGetdata(){
        Cursor cursorPrR= db
                .rawQuery(
                        "Select * from PRShinePlans Where ShinePlan_Primekey="
                                +CocktailPlanOption.iPrimeKey+" And QuotID="+iQuotId, null);

        // An empty result leaves the form untouched.
        int iRows = cursorPrR.getCount();
        cursorPrR.moveToFirst();
        if (iRows < 1)
            return;


        ClientName.setText(cursorPrR.getString(39));
        txtAge.setText(cursorPrR.getString(40));
        // Column 43 holds the gender spinner position, not its text.
        cmbGender.setSelection(Integer.parseInt(cursorPrR.getString(43)));
        prcChange();
        DOCDate.setText(this.ds.ConvertToDate(cursorPrR
                .getString(2)));
        DOBDate.setText(this.ds.ConvertToDate(cursorPrR
                .getString(41)));
        Term.setText(cursorPrR.getString(4));
        iTerm = Integer.parseInt(cursorPrR.getString(4));
        if (cmbTerm.isShown())
            cmbTerm.setSelection(adapterTerm.getPosition(""
                            + iTerm));
        PPT.setText(cursorPrR.getString(5));
        iPPT = Integer.parseInt(cursorPrR.getString(5));
        // The PPT selection is applied after prcTermChange runs, and again further down.
        prcTermChange();
        if (cmbPPT.isShown())
            cmbPPT.setSelection(adapterPPT.getPosition(""
                    + iPPT));
        cmbpaymode.setSelection(adapterMode
                .getPosition(cursorPrR.getString(6)));
        PayMode = cursorPrR.getString(6).substring(0, 1);
        SumAssured.setText(cursorPrR.getString(7));
        // Stored amounts are parsed as int. Values above 2,147,483,647 throw even though the
        // fields are long.
        curSA = Integer.parseInt(cursorPrR.getString(7));
        if (cursorPrR.getString(22) != null) {
            if (Integer.parseInt(cursorPrR.getString(22)) > 0) {
                chkMI.setChecked(true);
                layoutEnterMInstallment.setVisibility(View.VISIBLE);
                layoutInstallMode.setVisibility(View.VISIBLE);
                cmbminstallment.setSelection(adapterMI
                        .getPosition(cursorPrR.getString(22)));
            }
        }
        if (cursorPrR.getString(24) != null) {
            String pensionOption = this.clsfunctions
                    .GETSINGLEStr(
                            dbMaster,
                            "Select AnnuityOption From AnnuityOption Where PrimeKey="
                                    + cursorPrR.getString(24));
            if (pensionOption.length() != 1)
                cmbpensionoption.setSelection(adapter1
                        .getPosition(pensionOption));
        }
        if (cursorPrR.getString(34) != null) {
            iBonus = Integer.parseInt(cursorPrR.getString(34));
            txtbonus.setText(cursorPrR.getString(34));
        }
        if (cursorPrR.getString(35) != null) {
            iFAB = Integer.parseInt(cursorPrR.getString(35));
            txtfab.setText(cursorPrR.getString(35));
        }
        if (cursorPrR.getString(36) != null) {
            LARate = Integer.parseInt(cursorPrR.getString(36));
            txtloyalty.setText(cursorPrR.getString(36));
        }
        if (cmbPPT.isShown())
            cmbPPT.setSelection(adapterPPT.getPosition(cursorPrR
                    .getString(5)));


        // Column 3 is the plan number. 855 and 955 restore column 42 into the survival spinner;
        // 861 and 866 restore it into the SA type spinner. Both use adapterSB.
        if (Integer.parseInt(cursorPrR.getString(3)) ==855|Integer.parseInt(cursorPrR.getString(3)) ==955) {
            cmbsurvivaloption
                    .setSelection(adapterSB.getPosition(cursorPrR
                            .getString(42)));
        }else
            if (Integer.parseInt(cursorPrR.getString(3))==861) {
                cmbSAType
                        .setSelection(adapterSB.getPosition(cursorPrR
                                .getString(42)));
            } else if (Integer.parseInt(cursorPrR.getString(3))==866)cmbSAType.setSelection(adapterSB.getPosition(cursorPrR.getString(42)));

        // Riders are keyed by the plan row's PrimeKey (column 0) and the quotation id.
        Cursor cursor = db.rawQuery("SELECT * FROM PRShinePlansRiders Where ShinePlanMaster_Primekey="+cursorPrR.getString(0)+" And ShinePlanDetail_Primekey="+iQuotId, null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            // Column 2 is the rider code and column 3 its amount. The code is matched with
            // contains, so a code holding several of these digits sets each matching rider.
            if (cursor.getString(2).contains("1")) {
                chkADDB.setChecked(true);
                curADDBAmt = Integer.parseInt(cursor.getString(3));
            }
            if (cursor.getString(2).contains("2")) {
                chkTR.setChecked(true);
                curTermRiderSA = Integer.parseInt(cursor.getString(3));
                txtTermRiderSA.setVisibility(View.VISIBLE);
                txtTermRiderSA.setText(cursor.getString(3));
            }
            if (cursor.getString(2).contains("4")) {
                chkCIR.setChecked(true);
                curCIRSA = Integer.parseInt(cursor.getString(3));
                LayoutEnterCIR.setVisibility(View.VISIBLE);
                txtCIRSA.setText(cursor.getString(3));
            }
            if (cursor.getString(2).contains("6")) {
                chkDAB.setChecked(true);
                curAccAmt = Integer.parseInt(cursor.getString(3));
            }
            cursor.moveToNext();
        }
        cursor.close();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }



}
