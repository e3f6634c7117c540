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

public class SpecialUmangAddPlan extends Activity {

    private SQLiteDatabase db, dbMaster;
    Button DOCDate, DOBDate;
    EditText ClientName, Term, PPT;
    Spinner cmbpaymode, cmbTerm, cmbPPT, cmbGender, cmbMaturityAge, cmbminstallment, installmentmode,
            cmbpensionoption, cmbpremiumpaidupto, cmbpensiontype, cmbpensionmode, cmbsurvivaloption, cmbSAType,
            cmbCIRType;
    EditText txtProposerAge, txtAge, SumAssured, txtbonus, txtloyalty, txtfab, txtDeferPeriod, txtCIRSA,
            txtTermRiderSA, txtJointAge;
    CheckBox chkPWB, chkTR, chkADDB, chkAgeExtra, chkMI, chkDAB, chkCIR;
    String Planid, ConceptName, PayMode, iAge;
    ArrayList<String> arrayList1 = new ArrayList<String>();
    Databasehelper ds = new Databasehelper(this);
    int iPlan, iTerm, iPPT, iQuotId, iBonus, iFAB;
    long curSA, curTermRiderSA, curADDBAmt, curAccAmt, curCIRSA;
    LinearLayout layoutPWB, layoutEnterMInstallment, LayoutEnterCIR, layoutInstallMode, layoutAgeExtra, layoutSAType;
    RadioButton rdo865OptionA, rdo865OptionB, rdo865OptionC, rdo865OptionD;

    ArrayAdapter<String> adapter1, adapterMode, adapterSB, adapterTerm, adapterPPT, adapterMI;
    int LARate;

    int[] AnnuityOption;
    CommonFunctions clsfunctions;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    // Builds the result intent from the form values and opens the plan result screen.
    private void prcMaturity() {
        iPlan = Integer.parseInt(Planid);
        PayMode = cmbpaymode.getSelectedItem().toString();
        // Only the first letter of the pay mode is sent. An initial "S" is sent as "P", so single
        // premium and the PPT-based single cases below all share one code.
        PayMode = PayMode.substring(0, 1);
        if (PayMode.contains("S")) {
            PayMode = "P";
        } else {
            // Plan 853 marks a single premium through its PPT spinner ("Single" in the item text),
            // not through the pay mode.
            if (Planid.contains("853")) {
                if (cmbPPT.getSelectedItem().toString().contains("Single")) {
                    PayMode = "P";
                }
            } else if (Planid.contains("855") | Planid.contains("861")) {
                // The length check makes only the item "1" count, so PPT values such as "10" or
                // "15" keep their pay mode.
                if (cmbPPT.getSelectedItem().toString().contains("1") & cmbPPT.getSelectedItem().toString().length() == 1) {
                    PayMode = "P";
                }
            }
        }


        Intent callIntent;
        callIntent = new Intent();
        if (Planid.contains("871")) {
            callIntent.setClassName("com.obbemex.shinetab", "com.obbemex.shinetab.SpecialUtsavPlanResult");
        } else {

            callIntent.setClassName("com.obbemex.shinetab", "com.obbemex.shinetab.SpecialUmangPlanResult");
        }
        callIntent.putExtra("ConceptName", ConceptName);
        callIntent.putExtra("PlanNo", Planid);
        callIntent.putExtra("ClientName", ClientName.getText().toString());
        callIntent.putExtra("Age", iAge);
        // The proposer age is read from its own field only while the PWB layout is on screen.
        // Otherwise it is the life assured's age.
        if (layoutPWB.isShown()) {
            callIntent.putExtra("ProposerAge", txtProposerAge.getText().toString());
        } else {
            callIntent.putExtra("ProposerAge", iAge);
        }
        callIntent.putExtra("DOB", DOBDate.getText().toString());
        callIntent.putExtra("DOC", DOCDate.getText().toString());
        callIntent.putExtra("Term", iTerm);
        callIntent.putExtra("PPT", iPPT);
        callIntent.putExtra("PayMode", PayMode);
        callIntent.putExtra("SA", "" + curSA);
        callIntent.putExtra("DAB", "" + curAccAmt);
        callIntent.putExtra("ADBBSA", "" + curADDBAmt);
        callIntent.putExtra("TRSA", "" + curTermRiderSA);
        callIntent.putExtra("CIRSA", "" + curCIRSA);
        callIntent.putExtra("CIROPT", "" + cmbCIRType.getSelectedItemPosition());
        callIntent.putExtra("Bonus", "" + iBonus);
        callIntent.putExtra("FAB", "" + iFAB);
        callIntent.putExtra("Loyalty", "" + LARate);

        // isShown() is true only when the view and all its ancestors are visible. Any control
        // hidden for the current plan sends a fixed default ("0", "" or "Regular") instead of its
        // stale selection.
        if (cmbpremiumpaidupto.isShown()) {
            callIntent.putExtra("PremiumPaidUpto", "" + cmbpremiumpaidupto.getSelectedItem().toString());
        } else {
            callIntent.putExtra("PremiumPaidUpto", "0");
        }
        if (cmbminstallment.isShown()) {
            callIntent.putExtra("MInstallment", "" + cmbminstallment.getSelectedItem().toString());
        } else {
            callIntent.putExtra("MInstallment", "0");
        }
        if (installmentmode.isShown()) {
            callIntent.putExtra("InstallmentMode", "" + installmentmode.getSelectedItem().toString());
        } else {
            callIntent.putExtra("InstallmentMode", "0");
        }
        if (cmbsurvivaloption.isShown()) {
            // The survival option is sent 1-based: the first item is "1", and "0" means the
            // control is not shown.
            callIntent.putExtra("survivaloption", "" + (cmbsurvivaloption.getSelectedItemPosition() + 1));
        } else {
            callIntent.putExtra("survivaloption", "0");
        }
        if (cmbpensionoption.isShown()) {
            // The spinner position indexes AnnuityOption directly. This works only while the
            // spinner shows arrayList1 in the order populatepensionoption filled both.
            callIntent.putExtra("pensionoption", "" + AnnuityOption[cmbpensionoption.getSelectedItemPosition()]);
        } else {
            callIntent.putExtra("pensionoption", "0");
        }
        if (cmbpensionmode.isShown()) {
            callIntent.putExtra("pensionmode", cmbpensionmode.getSelectedItem().toString());
        } else {
            callIntent.putExtra("pensionmode", "");
        }
        if (txtDeferPeriod.isShown()) {
            callIntent.putExtra("DeferredPeriod", txtDeferPeriod.getText().toString());
        } else {
            callIntent.putExtra("DeferredPeriod", "0");
        }
        if (txtJointAge.isShown()) {
            callIntent.putExtra("JointAge", txtJointAge.getText().toString());
        } else {
            callIntent.putExtra("JointAge", "0");
        }
        // Only plan 945 has a chosen maturity age. Every other plan sends 100.
        if (Planid.contains("945")) {
            callIntent.putExtra("MaturityAge", cmbMaturityAge.getSelectedItem().toString());
        } else {

            callIntent.putExtra("MaturityAge", "100");
        }

        // If no visible 865 option is checked, "A" is sent.
        if (Planid.contains("865")) {
            if (rdo865OptionA.isShown() & rdo865OptionA.isChecked()) {
                callIntent.putExtra("865Option", "A");
            } else if (rdo865OptionB.isShown() & rdo865OptionB.isChecked()) {
                callIntent.putExtra("865Option", "B");
            } else if (rdo865OptionC.isShown() & rdo865OptionC.isChecked()) {
                callIntent.putExtra("865Option", "C");
            } else if (rdo865OptionD.isShown() & rdo865OptionD.isChecked()) {
                callIntent.putExtra("865Option", "D");
            } else {
                callIntent.putExtra("865Option", "A");
            }
        } else {
            callIntent.putExtra("865Option", "0");
        }
        if (Planid.contains("853")) {
            // "Option 1" maps to "0" and "Option 2" to "1". Any other PPT text also gives "0".
            if (cmbPPT.getSelectedItem().toString().contains("Option 1")) {
                callIntent.putExtra("853Option", "0");
            } else if (cmbPPT.getSelectedItem().toString().contains("Option 2")) {
                callIntent.putExtra("853Option", "1");
            } else {
                callIntent.putExtra("853Option", "0");
            }
        } else {
            callIntent.putExtra("853Option", "0");
        }
        if (Planid.contains("855")) {

            boolean blnSSNK = cmbPPT.getSelectedItem().toString().contains("1");
            // iPPT becomes 1 only when the PPT item is exactly "1".
            if (((cmbPPT.getSelectedItem().toString().length() == 1) ? true : false) & blnSSNK) {
                iPPT = 1;
            }
            // If none of these four labels matches, no "855SAType" extra is added for plan 855.
            if (cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Non Smoker")) {
                callIntent.putExtra("855SAType", "0");
            } else if (cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Smoker")) {
                callIntent.putExtra("855SAType", "1");
            } else if (cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Non Smoker")) {
                callIntent.putExtra("855SAType", "2");
            } else if (cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Smoker")) {
                callIntent.putExtra("855SAType", "3");
            }
        } else if (Planid.contains("861")) {
            boolean blnSSNK = cmbPPT.getSelectedItem().toString().contains("1");
            if (((cmbPPT.getSelectedItem().toString().length() == 1) ? true : false) & blnSSNK) {
                iPPT = 1;
            }
            // Plan 861 reuses the "855SAType" key, with its own SA type labels mapped to the same
            // codes 0–3.
            if (cmbSAType.getSelectedItem().toString().contains("Option A")) {
                callIntent.putExtra("855SAType", "0");
            } else if (cmbSAType.getSelectedItem().toString().contains("Option B")) {
                callIntent.putExtra("855SAType", "1");
            } else if (cmbSAType.getSelectedItem().toString().contains("Option 1")) {
                callIntent.putExtra("855SAType", "2");
            } else if (cmbSAType.getSelectedItem().toString().contains("Option 2")) {
                callIntent.putExtra("855SAType", "3");
            }
        } else {
            callIntent.putExtra("855SAType", "0");
        }
        if (layoutSAType.isShown()) {
            callIntent.putExtra("SAType", cmbSAType.getSelectedItem().toString());
        } else {
            callIntent.putExtra("SAType", "Regular");
        }
        if (layoutPWB.isShown() & chkPWB.isChecked()) {
            callIntent.putExtra("PWB", "True");
        } else {
            callIntent.putExtra("PWB", "False");
        }
        if (layoutAgeExtra.isShown() & chkAgeExtra.isChecked()) {
            callIntent.putExtra("AgeExtra", "True");
        } else {
            callIntent.putExtra("AgeExtra", "False");
        }
        // The starting intent must carry a "Type" extra. Any value containing "Edit" sends the
        // stored quotation id; otherwise "0" is sent.
        if (getIntent().getStringExtra("Type").contains("Edit")) {
            callIntent.putExtra("Type", "Edit");
            callIntent.putExtra("QuoNo", "" + iQuotId);
        } else {
            callIntent.putExtra("Type", "Add");
            callIntent.putExtra("QuoNo", "0");
        }
        callIntent.putExtra("Gender", cmbGender.getSelectedItem().toString());
        startActivity(callIntent);

    }

    // Loads the annuity options of the plan; plans 850 and 858 are filtered by the selected pension type.
    private void populatepensionoption(String Planid) {
        try {
            System.out.println("db open");
        } catch (Exception ex) {
            System.out.println("Error in open db page PlanMaster");
            ex.printStackTrace();
        }
        // Plan 818 has no annuity rows of its own and reads those of plan 189. Because of this it
        // then takes the 189 branch below.
        if (Planid.contains("818")) {
            Planid = "189";
        }
        String strSQL = "";
        strSQL = "SELECT PrimeKey,AnnuityOption FROM " + "AnnuityOption" + " Where " + "Plans_PrimeKey" + "=" + Planid + " Order By PrimeKey";

        Cursor c1 = dbMaster.rawQuery(strSQL, null);
        int rows = c1.getCount();
        // With no rows, the list is emptied but AnnuityOption keeps the array from the previous
        // call.
        if (rows < 1) {
            arrayList1.clear();
        } else {

            if (c1 != null) {
                arrayList1.clear();

                c1.moveToFirst();
                // The array is sized for all rows, but when rows are filtered only the first j
                // entries are filled. Entry k always matches item k of arrayList1.
                AnnuityOption = new int[rows];
                int j = 0;
                for (int i = 0; i < rows; i++) {
                    // Only plans 850, 858, 189 (including 818) and 857 add options. Any other plan
                    // leaves the list empty.
                    if (Planid.contains("850") | Planid.contains("858")) {
                        // Immediate pension types drop the two deferred-annuity rows, and Deferred
                        // keeps only those rows. Any other pension type adds nothing.
                        if (cmbpensiontype.getSelectedItem().toString().contains("Immediate")) {
                            if (c1.getString(1).contains("Deferred annuity for single life") | c1.getString(1).contains("Deferred annuity for joint life")) {

                            } else {
                                AnnuityOption[j] = Integer.parseInt(c1.getString(0));
                                arrayList1.add(c1.getString(1));
                                j++;
                            }
                        } else if (cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
                            if (c1.getString(1).contains("Deferred annuity for single life") | c1.getString(1).contains("Deferred annuity for joint life")) {
                                AnnuityOption[j] = Integer.parseInt(c1.getString(0));
                                arrayList1.add(c1.getString(1));
                                j++;
                            }
                        }
                    } else if (Planid.contains("189") | Planid.contains("857")) {
                        AnnuityOption[j] = Integer.parseInt(c1.getString(0));
                        arrayList1.add(c1.getString(1));
                        j++;
                    }
                    c1.moveToNext();
                }

            }

        }
    }

    // Restores a saved quotation and its riders into the form controls.
    void prcGetdata() {
        Cursor c1;
        // Fields are read by column position, so the column order of PRShinePlans must stay as
        // these indexes expect.
        c1 = db.rawQuery("Select * from " + "PRShinePlans" + " Where ShinePlan_Primekey=1 And QuotID=" + iQuotId, null);
        int rows = c1.getCount();

        c1.moveToFirst();
        // When no saved row is found, the method returns before any riders are loaded.
        if (rows < 1) {
            return;
        } else {
            ClientName.setText(c1.getString(39));

            txtAge.setText(c1.getString(40));
            cmbGender.setSelection(Integer.parseInt(c1.getString(43)));
            prcChange();
            DOCDate.setText(ds.ConvertToDate(c1.getString(2)));
            DOBDate.setText(ds.ConvertToDate(c1.getString(41)));

            Term.setText(c1.getString(4));
            iTerm = Integer.parseInt(c1.getString(4));
            if (cmbTerm.isShown()) {
                cmbTerm.setSelection(adapterTerm.getPosition("" + iTerm));
            }
            PPT.setText(c1.getString(5));
            iPPT = Integer.parseInt(c1.getString(5));
            prcTermChange();
            if (cmbPPT.isShown()) {
                // The saved PPT is selected only if the spinner is visible after prcTermChange;
                // otherwise only the PPT text field holds it.
                cmbPPT.setSelection(adapterPPT.getPosition("" + iPPT));
            }
            cmbpaymode.setSelection(adapterMode.getPosition(c1.getString(6)));
            PayMode = c1.getString(6);
            PayMode = PayMode.substring(0, 1);

            SumAssured.setText(c1.getString(7));
            // Integer.parseInt limits the stored sum assured to the int range, even though curSA
            // is a long. A larger value throws NumberFormatException.
            curSA = Integer.parseInt(c1.getString(7));
            // A positive monthly installment value re-checks the MI box and shows both installment
            // layouts.
            if (c1.getString(22) != null && Integer.parseInt(c1.getString(22)) > 0) {
                chkMI.setChecked(true);
                layoutEnterMInstallment.setVisibility(View.VISIBLE);
                layoutInstallMode.setVisibility(View.VISIBLE);
                cmbminstallment.setSelection(adapterMI.getPosition(c1.getString(22)));
            }
            if (c1.getString(24) != null) {
                String str = clsfunctions.GETSINGLEStr(dbMaster, "Select AnnuityOption" + " From " + "AnnuityOption" + " Where " + "PrimeKey" + "=" + c1.getString(24));
                // The annuity text is applied to the spinner only when it is not exactly one
                // character long.
                if (str.length() != 1) {
                    cmbpensionoption.setSelection(adapter1.getPosition(str));
                }
            }
            if (c1.getString(34) != null) {
                iBonus = Integer.parseInt(c1.getString(34));
                txtbonus.setText(c1.getString(34));

            }
            if (c1.getString(35) != null) {
                iFAB = Integer.parseInt(c1.getString(35));
                txtfab.setText(c1.getString(35));
            }
            if (c1.getString(36) != null) {
                LARate = Integer.parseInt(c1.getString(36));
                txtloyalty.setText(c1.getString(36));
            }
            if (cmbPPT.isShown()) {
                cmbPPT.setSelection(adapterPPT.getPosition(c1.getString(5)));
            }
            // Column 42 holds the label of the survival option for plan 855, and of the SA type
            // for plan 861. Both are looked up in adapterSB.
            if (Integer.parseInt(c1.getString(3)) == 855) {
                cmbsurvivaloption.setSelection(adapterSB.getPosition(c1.getString(42)));
            } else if (Integer.parseInt(c1.getString(3)) == 861) {
                cmbSAType.setSelection(adapterSB.getPosition(c1.getString(42)));
            }

        }
        Cursor c2;
        // Riders are matched by the quotation's own primary key (column 0) and by the quotation
        // id.
        c2 = db.rawQuery("SELECT * FROM " + "PRShinePlansRiders" + " Where ShinePlanMaster_Primekey=" + c1.getString(0) + " And ShinePlanDetail_Primekey=" + iQuotId, null);
        c2.moveToFirst();

        while (!c2.isAfterLast()) {
            // Rider codes are tested with contains, not equality. Codes 1, 2, 4 and 6 select ADDB,
            // term rider, CIR and DAB. A multi-digit code such as "12" would check both ADDB and
            // the term rider.
            if (c2.getString(2).contains("1")) {
                chkADDB.setChecked(true);
                curADDBAmt = Integer.parseInt(c2.getString(3));
            }
            if (c2.getString(2).contains("2")) {
                chkTR.setChecked(true);
                curTermRiderSA = Integer.parseInt(c2.getString(3));
                txtTermRiderSA.setVisibility(View.VISIBLE);
                txtTermRiderSA.setText(c2.getString(3));
            }
            if (c2.getString(2).contains("4")) {
                chkCIR.setChecked(true);
                curCIRSA = Integer.parseInt(c2.getString(3));
                LayoutEnterCIR.setVisibility(View.VISIBLE);
                txtCIRSA.setText(c2.getString(3));
            }
            if (c2.getString(2).contains("6")) {
                chkDAB.setChecked(true);
                curAccAmt = Integer.parseInt(c2.getString(3));
            }

            c2.moveToNext();
        }
        c2.close();
    }
}
