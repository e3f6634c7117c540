package com.obbemex.shinetab;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import java.util.ArrayList;

/**
 * Activity for adding a Special Umang plan. Holds the input fields and the helpers
 * that rebuild the premium-paid-up-to dropdown and validate the entered values
 * for a chosen plan.
 */
public class SpecialUmangAddPlan extends Activity {

    private SQLiteDatabase dbMaster;
    // dropdowns
    Spinner cmbPPT,  cmbSAType, cmbpaymode,cmbpensiontype,cmbpensionoption,cmbpremiumpaidupto;

    EditText ClientName, SumAssured, txtProposerAge, txtAge, txtJointAge, txtDeferPeriod, txtTermRiderSA;

    EditText txtbonus;

    EditText txtfab;

    EditText txtloyalty;

    ArrayList<String> arrayListPremiumPayUpto = new ArrayList<String>();
    ArrayAdapter<String> adapterPremiumPayUpto;


    // Database
    Databasehelper ds = new Databasehelper(this);

    // Fills the premium-paid-up-to dropdown with 3 .. selected PPT
    void prcChagePayUpto()
    {
        // The list is rebuilt from scratch on every call, so entries from a previously chosen PPT
        // never linger. The selected PPT text must parse as an integer or a NumberFormatException
        // is thrown. A PPT below 3 leaves the list empty, e.g. PPT 10 gives 3 to 10 (eight
        // entries) and PPT 2 gives none.
        arrayListPremiumPayUpto.clear();

        for (int i = 3; i <= Integer.parseInt(cmbPPT.getSelectedItem().toString()); i++){
            arrayListPremiumPayUpto.add(i+"");
        }


        // A new adapter replaces the old one rather than updating it, so the spinner's selection
        // starts again from the new list.
        adapterPremiumPayUpto = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,arrayListPremiumPayUpto);
        adapterPremiumPayUpto.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbpremiumpaidupto.setAdapter(adapterPremiumPayUpto);


    }

    long curSA;
    int iTerm;
    int iPPT ;

    long curTermRiderSA;
    long curADDBAmt;
    long curAccAmt;

    long curCIRSA;

    /**
     * The age is kept as text and parsed where used, so it must hold a whole number before
     * fnCheckValues runs.
     */
    String iAge;



    //------------------------------------------------------------------------------------------
    // Check the Values Are as Per The Plan Master
    //------------------------------------------------------------------------------------------
    public boolean fnCheckValues(String sPlanName) {

        // Returns false at the first failed rule after showing a toast, and true once every rule
        // for the plan passes. It may also rewrite fields on the way: blank optional inputs become
        // "0", and the term rider SA is capped at 2500000. Checks for term, PPT and SA run only
        // after the PlanMaster row is read, so all limits are set before they are compared.
        int iMinTerm, iMaxTerm, iMinSA, iMultipleOf, iPlanNo;
        long iMaxSA;

        if (ClientName.getText().length() == 0) {
            Toast.makeText(this.getBaseContext(), "Enter Proposer Name", Toast.LENGTH_LONG).show();
            return false;
        }

        // Read The Plan Details
        String sSql = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf FROM PlanMaster where PlanNo=?";
        Cursor c = dbMaster.rawQuery(sSql, new String[]{sPlanName});
        // When no PlanMaster row exists, every limit becomes 0 and validation continues. Any
        // positive term then fails the maximum-term check.
        if (c.getCount() < 1) {
            Toast.makeText(this.getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
            iPlanNo = iMinTerm = iMaxTerm = iMinSA = iMultipleOf = 0;
            iMaxSA = 0;
        } else {
            c.moveToFirst();
            if (c != null) {
                iPlanNo = Integer.parseInt(c.getString(0));
                iMinTerm = Integer.parseInt(c.getString(1));
                iMaxTerm = Integer.parseInt(c.getString(2));
                // Plan 828 ignores the stored maximum term and uses 100 minus age, e.g. age 35
                // gives a maximum term of 65.
                if( iPlanNo == 828) {
                    iMaxTerm = 100- Integer.parseInt(iAge);
                }
                iMinSA = Integer.parseInt(c.getString(3));

                // A null MaxSA means no upper bound, so the largest int is used as the cap.
                if(c.getString(4)==null)
                {
                    iMaxSA= Integer.MAX_VALUE;

                }
                else {
                    iMaxSA = Integer.parseInt(c.getString(4));
                }

                iMultipleOf = Integer.parseInt(c.getString(5));
            } else {
                iPlanNo = iMinTerm = iMaxTerm = iMinSA = iMultipleOf = 0;
                iMaxSA = 0;
            }
        }

        // A value of -1 marks a term or PPT that was not entered. A Sum Assured of 0 likewise
        // counts as not entered.
        if (iTerm == -1) {
            Toast.makeText(this.getBaseContext(), "Enter Term", Toast.LENGTH_LONG).show();
            return false;
        }

        if (iPPT == -1) {
            Toast.makeText(this.getBaseContext(), "Enter PPT", Toast.LENGTH_LONG).show();
            return false;
        }

        if (curSA == 0){
            Toast.makeText(this.getBaseContext(), "Enter Sum Assured", Toast.LENGTH_LONG).show();
            return false;
        }

        // Below age 18, curAccAmt is zeroed whatever was entered.
        if (Integer.parseInt(iAge) < 18) {
            curAccAmt = 0;
        }

        // Blank txtbonus, txtfab, txtloyalty and proposer-age fields are filled with "0". This
        // runs before any plan-specific return, so they always hold a number afterwards.
        if (txtbonus.getText().length() == 0) {
            txtbonus.setText("0");
        }
        if (txtfab.getText().length() == 0) {
            txtfab.setText("0");
        }
        if (txtloyalty.getText().length() == 0) {
            txtloyalty.setText("0");
        }
        if (txtProposerAge.getText().length() == 0) {
            txtProposerAge.setText("0");
        }

        // Plan 828 checks only the SA range for the chosen pay mode. It skips the term,
        // multiple-of, rider and rate checks. A pay mode position outside 0 to 3 passes with no SA
        // check at all.
        if(iPlanNo==828)
        {

            // SA limits depend on the selected pay mode
            switch (cmbpaymode.getSelectedItemPosition())
            {
                // Both bounds are inclusive. For mode 0, 63960 and 639610 are accepted, while
                // 63959 and 639611 are rejected.
                case 0: {
                    if(Integer.parseInt(SumAssured.getText().toString())< 63960 )
                    {

                        Toast.makeText(this.getBaseContext(), "Minimum SA should be 63960", Toast.LENGTH_LONG).show();
                        return false;



                    }
                    if(Integer.parseInt(SumAssured.getText().toString())> 639610)
                    {
                        Toast.makeText(this.getBaseContext(), "Maximum SA should be 639610", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    break;
                }
                case 1: {
                    if(Integer.parseInt(SumAssured.getText().toString())< 65430)
                    {

                        Toast.makeText(this.getBaseContext(), "Minimum SA should be 65430", Toast.LENGTH_LONG).show();
                        return false;

                    }
                    if(Integer.parseInt(SumAssured.getText().toString())> 654275)
                    {
                        Toast.makeText(this.getBaseContext(), "Maximum SA should be 654275", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    break;
                }
                case 2: {

                    if(Integer.parseInt(SumAssured.getText().toString())< 66170)
                    {

                        Toast.makeText(this.getBaseContext(), "Minimum SA should be 66170", Toast.LENGTH_LONG).show();
                        return false;

                    }
                    if(Integer.parseInt(SumAssured.getText().toString())> 661690)
                    {
                        Toast.makeText(this.getBaseContext(), "Maximum SA should be 661690", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    break;
                }

                case 3: {

                    if(Integer.parseInt(SumAssured.getText().toString())< 66665)
                    {

                        Toast.makeText(this.getBaseContext(), "Minimum SA should be 66665", Toast.LENGTH_LONG).show();
                        return false;

                    }
                    if(Integer.parseInt(SumAssured.getText().toString())> 666665)
                    {
                        Toast.makeText(this.getBaseContext(), "Maximum SA should be 666665", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    break;
                }
            }

            return true;

        }
        else{



            if (iTerm < iMinTerm) {
                Toast.makeText(this.getBaseContext(), "Minimum Term should be " + iMinTerm, Toast.LENGTH_LONG).show();
                return false;
            }
            if (iTerm > iMaxTerm) {
                Toast.makeText(this.getBaseContext(), "Maximum Term should be " + iMaxTerm, Toast.LENGTH_LONG).show();
                return false;
            }

            // Plan 865 has no minimum SA. The & evaluates both sides, so the SA text is always
            // parsed here.
            if(Integer.parseInt(SumAssured.getText().toString())< iMinSA & !sPlanName.equals("865"))
            {
                Toast.makeText(this.getBaseContext(), "Minimum SA should be " + iMinSA, Toast.LENGTH_LONG).show();
                return false;
            }

            if(Integer.parseInt(SumAssured.getText().toString())> iMaxSA )
            {
                Toast.makeText(this.getBaseContext(), "Maximum SA should be " + iMaxSA , Toast.LENGTH_LONG).show();
                return false;
            }



            // iMultipleOf must be non-zero, since a remainder by zero throws ArithmeticException.
            // When the SA is not a multiple, the rider, annuity, rate and per-plan checks in the
            // else branch are all skipped.
            if (Integer.parseInt(SumAssured.getText().toString()) % iMultipleOf != 0) {

                // Plan 831 accepts exactly 75000 even when it is not a multiple, and returns true
                // at once.
                if(iPlanNo == 831 & Integer.parseInt(SumAssured.getText().toString())== 75000)

                    return true;

                // Any plan name containing "934" accepts an off-multiple SA up to 100000 if it is
                // a multiple of 5000. For example, with a multiple of 10000, 85000 passes and
                // 87000 fails.
                if(!sPlanName.contains("934") )
                {
                    Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of " + iMultipleOf, Toast.LENGTH_LONG).show();
                    return false;
                }
                else
                {
                    if(Integer.parseInt(SumAssured.getText().toString())> 100000) {
                        Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of " + iMultipleOf, Toast.LENGTH_LONG).show();
                        return false;
                    }

                    if(Integer.parseInt(SumAssured.getText().toString())% 5000 !=0) {
                        Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 5000", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }



            }
            else {


                // An AD&DB amount above 10000000 is clamped and accepted. Returning true here
                // skips every remaining check.
                if (curADDBAmt > 10000000) {
                    curADDBAmt = 10000000;
                    Toast.makeText(this.getBaseContext(), "AD & DB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
                    return true;
                }

                // Unlike the AD&DB cap, this one writes the cap into the field and returns false,
                // so the user must submit again.
                if (curTermRiderSA > 2500000) {
                    txtTermRiderSA.setText("2500000");
                    Toast.makeText(this.getBaseContext(), "Term Rider SA should be maximum upto 2500000", Toast.LENGTH_LONG).show();
                    return false;
                }

                // Term Rider SA must not exceed the Sum Assured
                if (curTermRiderSA > Integer.parseInt(SumAssured.getText().toString())) {
                    Toast.makeText(this.getBaseContext(), "Term Rider SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
                    return false;
                }

                // Critical Illness Rider SA must not exceed the Sum Assured
                if (curCIRSA > Integer.parseInt(SumAssured.getText().toString())) {
                    Toast.makeText(this.getBaseContext(), "Critical Illness SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
                    return false;
                }

                // Plan numbers are compared by parsing sPlanName, so from here on it must be
                // numeric.
                if ((Integer.parseInt(sPlanName) == 850) | (Integer.parseInt(sPlanName) == 858)) {

                    // An age above 85 is allowed only when the pension option text contains the
                    // return-of-purchase-price wording. String.contains is case-sensitive.
                    if (Integer.parseInt(txtAge.getText().toString()) > 85 & !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of Purchase Price")) {
                        Toast.makeText(this.getBaseContext(), "Maximum Age 85", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    // Deferred pensions cap the entry age at 79, which is tighter than the general
                    // 85.
                    if (Integer.parseInt(txtAge.getText().toString()) > 79 & cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
                        Toast.makeText(this.getBaseContext(), "Maximum Age 79", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    // Deferment and joint-age rules apply only while those fields are visible.
                    // Each field is checked for blank text before it is parsed.
                    if (txtDeferPeriod.isShown()) {

                        if (txtDeferPeriod.getText().toString().length() < 1) {
                            Toast.makeText(this.getBaseContext(), "Enter Deferred Term", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        // The deferment limit depends on the plan: 20 years for 850 and 12 years
                        // for 858.
                        if (Integer.parseInt(txtDeferPeriod.getText().toString()) > 20 & Integer.parseInt(sPlanName) == 850) {
                            Toast.makeText(this.getBaseContext(), "Maximum Deferred Term 20", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        if (Integer.parseInt(txtDeferPeriod.getText().toString()) > 12 & Integer.parseInt(sPlanName) == 858) {
                            Toast.makeText(this.getBaseContext(), "Maximum Deferred Term 12", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                    if (txtJointAge.isShown()) {


                        if (txtJointAge.getText().toString().length() < 1) {
                            Toast.makeText(this.getBaseContext(), "Enter Joint Age", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (Integer.parseInt(txtJointAge.getText().toString()) < 30) {
                            Toast.makeText(this.getBaseContext(), "Minimum Joint Age 30", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        if (Integer.parseInt(txtJointAge.getText().toString()) > 79 & cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
                            Toast.makeText(this.getBaseContext(), "Maximum Joint Age 79", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        if (Integer.parseInt(txtJointAge.getText().toString()) > 85 & !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of purchase price")) {
                            Toast.makeText(this.getBaseContext(), "Maximum Joint Age 85", Toast.LENGTH_LONG).show();
                            return false;
                        }


                    }

                    // Vesting age is the joint age plus the deferment. For example, 65 + 16 = 81
                    // is rejected, while 64 + 16 = 80 passes.
                    if (txtJointAge.isShown() & txtDeferPeriod.isShown()) {
                        if (Integer.parseInt(txtJointAge.getText().toString()) + Integer.parseInt(txtDeferPeriod.getText().toString()) > 80) {
                            Toast.makeText(this.getBaseContext(), "Maximum Vesting Age is 80", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }


                } else {

                    // Plans 189, 828 and 857 skip the premium-rate lookup and every per-plan SA
                    // rule below.
                    if ((Integer.parseInt(sPlanName) == 189) | (Integer.parseInt(sPlanName) == 828) | (Integer.parseInt(sPlanName) == 857)) {

                        return true;
                    } else {


                        // A rate of zero or less means no premium exists for this plan, term, PPT
                        // and age combination. Plan 865 is exempt.
                        if (Double.parseDouble(ds.getSingleStr(dbMaster, "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + sPlanName + " And Term=" + iTerm + " And PPT=" + iPPT + " And Age=" + Integer.parseInt(iAge))) <= 0 & !sPlanName.equals("865")) {
                            Toast.makeText(this.getBaseContext(), "Please check the Term for the Age you entered.", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }

                    // Plan 871 requires a multiple of 100000 only above 2400000. For example,
                    // 2500000 passes and 2450000 fails.
                    if (iPlanNo == 871) {
                        if (Integer.parseInt(SumAssured.getText().toString()) > 2400000) {
                            if (Integer.parseInt(SumAssured.getText().toString()) % 100000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 100000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    }

                    else if (iPlanNo == 916) {
                        // Plan 916's minimum SA depends on the term: 35000 for term 9, 50000 for
                        // term 12 and 70000 for term 15. Other terms get no extra minimum.
                        if (Integer.parseInt(SumAssured.getText().toString()) < 35000 & iTerm == 9) {
                            Toast.makeText(this.getBaseContext(), "Minimum Sum Assured should be 35000 for term 9", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (Integer.parseInt(SumAssured.getText().toString()) < 50000 & iTerm == 12) {
                            Toast.makeText(this.getBaseContext(), "Minimum Sum Assured should be 50000 for term 12", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (Integer.parseInt(SumAssured.getText().toString()) < 70000 & iTerm == 15) {
                            Toast.makeText(this.getBaseContext(), "Minimum Sum Assured should be 70000 for term 15", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } else if ((iPlanNo == 943) | (iPlanNo == 944)) {
                        // Plans 943 and 944 require a multiple of 10000 only above 150000.
                        if (Integer.parseInt(SumAssured.getText().toString()) > 150000) {
                            if (Integer.parseInt(SumAssured.getText().toString()) % 10000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 10000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    }
                    else if (iPlanNo == 846) {
                        // Plan 846 needs a multiple of 5000 below 300000 and a multiple of 20000
                        // above it. Exactly 300000 gets neither check.
                        if (Integer.parseInt(SumAssured.getText().toString()) < 300000) {
                            if (Integer.parseInt(SumAssured.getText().toString()) % 5000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 5000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else {
                            if (Integer.parseInt(SumAssured.getText().toString()) > 300000) {
                                if (Integer.parseInt(SumAssured.getText().toString()) % 20000 != 0) {
                                    Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 20000", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }
                        }
                    }
                    else if (iPlanNo == 853) {

                        // For plan 853, the step size depends on whether the PPT text contains
                        // "Single" or "Option". Above 900000 the step is 50000 or 25000
                        // respectively. Other PPT texts get no step check.
                        if (cmbPPT.getSelectedItem().toString().contains("Single")) {
                            if (Integer.parseInt(SumAssured.getText().toString()) <= 900000
                                    & Integer.parseInt(SumAssured.getText().toString()) % 20000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 20000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            if (Integer.parseInt(SumAssured.getText().toString()) > 900000
                                    & Integer.parseInt(SumAssured.getText().toString()) % 50000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 50000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else if (cmbPPT.getSelectedItem().toString().contains("Option")) {
                            if (Integer.parseInt(SumAssured.getText().toString()) <= 900000
                                    & Integer.parseInt(SumAssured.getText().toString()) % 20000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 20000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            if (Integer.parseInt(SumAssured.getText().toString()) > 900000
                                    & Integer.parseInt(SumAssured.getText().toString()) % 25000 != 0) {
                                Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 25000", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    } else if (iPlanNo == 855) {
                        // For plan 855, 4000000 and below needs a multiple of 100000, and above
                        // that a multiple of 1000000. For example, 4500000 fails and 5000000
                        // passes.
                        if (Integer.parseInt(SumAssured.getText().toString()) <= 4000000 & Integer.parseInt(SumAssured.getText().toString()) % 100000 != 0) {
                            Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 100000", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (Integer.parseInt(SumAssured.getText().toString()) > 4000000 & Integer.parseInt(SumAssured.getText().toString()) % 1000000 != 0) {
                            Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 1000000", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } else if (iPlanNo == 861) {
                        // For plan 861, exactly 900000 falls under both rules. It passes because
                        // it is a multiple of both 25000 and 50000.
                        if (Integer.parseInt(SumAssured.getText().toString()) <= 900000 & Integer.parseInt(SumAssured.getText().toString()) % 25000 != 0) {
                            Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 25000", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (Integer.parseInt(SumAssured.getText().toString()) >= 900000 & Integer.parseInt(SumAssured.getText().toString()) % 50000 != 0) {
                            Toast.makeText(this.getBaseContext(), "Sum Assured should be multiple of 50000", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        // String.contains matches substrings, so a PPT text such as "10" or "15"
                        // also counts as containing "1".
                        if (cmbPPT.getSelectedItem().toString().contains("1") & (cmbSAType.getSelectedItem().toString().contains("Option 1") | cmbSAType.getSelectedItem().toString().contains("Option 1"))) {
                            Toast.makeText(this.getBaseContext(), "Select correct sum assured on death option & PPT.", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (cmbPPT.getSelectedItem().toString().contains("5") & (cmbSAType.getSelectedItem().toString().contains("Option A") | cmbSAType.getSelectedItem().toString().contains("Option B"))) {
                            Toast.makeText(this.getBaseContext(), "Select correct sum assured on death option & PPT.", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                }

            }


        }


        return true;
    }


}
