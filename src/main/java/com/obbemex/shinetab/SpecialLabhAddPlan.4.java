package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Date;

/**
 * Entry screen for a plan; the method below keeps the age, term and amount limits per plan number
 * and reports the first broken rule in a toast.
 */
public class SpecialLabhAddPlan extends Activity {

    EditText txtAge;
    RadioButton rdo865OptionA,rdo865OptionB,rdo865OptionC,rdo865OptionD;
    EditText SumAssured;
    String Planid;
    int iTerm,iPPT;
    private SQLiteDatabase dbMaster;
    private int mDayDOB, mMonthDOB, mYearDOB;
    private int mDayDOC, mMonthDOC, mYearDOC;
    CommonFunctions clsfunctions;
    String iAge;
    Spinner cmbSAType,cmbpensionoption;
    int age;

    /*
     * Checks the entered ages and dates against the limits of the selected plan.
     */
    public boolean fnCheckValuesAge(String stPlanNo) {
        // Limits come from the PlanMaster row for this plan number. If no row matches, MinAge and
        // MaxAge both stay 0.
        Cursor mCur = dbMaster.rawQuery("SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?", new String[]{stPlanNo});
        int MinAge = 0;
        int MaxAge = 0;
        if (mCur.getCount() < 1) {
            Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
        } else {
            mCur.moveToFirst();
            if (mCur != null) {
                MinAge = Integer.parseInt(mCur.getString(0));
                MaxAge = Integer.parseInt(mCur.getString(1));
            }
        }
        int iYOfBirth = 0, iMOfBirth = 0, iDOfBirth = 0, iYearOfCommencement = 0, iMonthOfCommencement = 0, iDateOfCommence = 0;
        iDOfBirth = mDayDOB;
        // The stored months are zero-based, so 1 is added to get 1–12 for the date strings passed
        // to Date.valueOf.
        iMOfBirth = mMonthDOB + 1;
        iYOfBirth = mYearDOB;

        iDateOfCommence = mDayDOC;
        iMonthOfCommencement = mMonthDOC + 1;
        iYearOfCommencement = mYearDOC;
        // When the birth and commencement years are equal, the birth year is taken back by the
        // typed age (age 30 moves it back 30 years). mYearDOB is overwritten so later reads see
        // the derived year.
        if (iYearOfCommencement == iYOfBirth) {
            iYOfBirth = iYOfBirth - Integer.parseInt(txtAge.getText().toString());
            mYearDOB = iYOfBirth;
        }

        // This parse runs before the empty-age check below, so iAge must already hold digits or a
        // NumberFormatException is thrown.
        int iAge2 = Integer.parseInt(this.iAge);
        // Plan ids are matched by substring, so any Planid containing "863" takes this branch.
        if (this.Planid.contains("863")) {
            // Date.valueOf needs "year-month-day" text and throws IllegalArgumentException
            // otherwise. The computed age is also kept in the age field.
            int iCurrentAge = clsfunctions.fn2DateBetweenAge(dbMaster, Date.valueOf(iYOfBirth+"-"+iMOfBirth+"-"+iDOfBirth), Date.valueOf(iYearOfCommencement+"-"+iMonthOfCommencement+"-"+iDateOfCommence), Planid, iTerm);
            age = iCurrentAge;
            // The term chooses the band: 40 uses the 90-day minimum, 30 the 3-year minimum and 20
            // the 8-year minimum. iPPT 1 adds the 60/50/40 ceilings.
            boolean chk1day = iTerm==40;
            boolean chk3yr = iTerm==30;
            boolean chk8yr = iTerm==20;
            boolean chk60yr = iPPT==1;
            // A result of -1 is treated as under the 90-day minimum for term 40.
            if(iCurrentAge==-1 & chk1day){
                Toast.makeText(getBaseContext(), "Minimum Age should be 90 days completed", Toast.LENGTH_LONG).show();
                return false;
            } else if (iCurrentAge < 3 & chk3yr) {
                Toast.makeText(getBaseContext(), "Minimum Age should be 3 years completed", Toast.LENGTH_LONG).show();
                return false;
            } else if (iCurrentAge < 8 & chk8yr) {
                Toast.makeText(getBaseContext(), "Minimum Age should be 8 years completed", Toast.LENGTH_LONG).show();
                return false;
            } else if(chk60yr & iCurrentAge>60 & chk8yr){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 60.", Toast.LENGTH_LONG).show();
                return false;
            } else if(chk60yr & iCurrentAge>50 & chk3yr){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 50.", Toast.LENGTH_LONG).show();
                return false;
            } else if(chk60yr & iCurrentAge>40 & chk1day){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 40.", Toast.LENGTH_LONG).show();
                return false;
            } else if(chk8yr & iCurrentAge>55){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 55.", Toast.LENGTH_LONG).show();
                return false;
            } else if(chk3yr & iCurrentAge>45){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 45.", Toast.LENGTH_LONG).show();
                return false;
            } else if(iCurrentAge>35 & chk1day){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 35.", Toast.LENGTH_LONG).show();
                return false;
            }
        } else if(this.Planid.contains("857")){
            // For plan 857, an age over 24 with this annuity option returns at once and skips the
            // PlanMaster range checks.
            if(Integer.parseInt(txtAge.getText().toString())>24 &
                    cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of Purchase Price")){
                return true;
            }
        }
        // Plan 863 also falls through to these general checks when none of its own rules fail.
        if (txtAge.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
            return false;
        } else if (iAge2 < MinAge) {
            Toast.makeText(getBaseContext(), "Minimum Age should be " + MinAge,
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (iAge2 > MaxAge) {
            Toast.makeText(getBaseContext(), "Maximum Age should be " + MaxAge,
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (Integer.parseInt(stPlanNo) == 866) {
            if(Integer.parseInt(txtAge.getText().toString()) < 3 & iTerm == 15){
                Toast.makeText(getBaseContext(), "Minimum Age should be 3 for Term 15.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(txtAge.getText().toString()) < 8 & iTerm == 10){
                Toast.makeText(getBaseContext(), "Minimum Age should be 8 for Term 10.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(txtAge.getText().toString()) > 60 & cmbSAType.getSelectedItem().toString().contains("1.25")){
                Toast.makeText(getBaseContext(), "Maximum Age should be 60 for Option 1.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(txtAge.getText().toString()) > 40 & cmbSAType.getSelectedItem().toString().contains("10") & iTerm == 10){
                Toast.makeText(getBaseContext(), "Maximum Age should be 40 for Term 10 and Option 2.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(txtAge.getText().toString()) > 35 & cmbSAType.getSelectedItem().toString().contains("10") & iTerm == 15){
                Toast.makeText(getBaseContext(), "Maximum Age should be 35 for Term 15 and Option 2.", Toast.LENGTH_LONG).show();
                return false;
            }
        } else if(Integer.parseInt(stPlanNo) == 861) {
            // Plan 861 reads the iAge field rather than the text box.
            if (Integer.parseInt(iAge) < 40 & cmbSAType.getSelectedItem().toString().contains("Option 2")) {
                Toast.makeText(getBaseContext(), "Minimum Age should be 40 for Option 2.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(iAge) > 44  & cmbSAType.getSelectedItem().toString().contains("Option A")) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 40 for Option A.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(iAge) > 70 & cmbSAType.getSelectedItem().toString().contains("Option B")) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 70 for Option B.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(iAge) > 60 & cmbSAType.getSelectedItem().toString().contains("Option 1")) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 60 for Option 1.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(iAge) > 65  & cmbSAType.getSelectedItem().toString().contains("Option 2")) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 65 for Option 2.", Toast.LENGTH_LONG).show();
                return false;
            }
        } else if(Integer.parseInt(stPlanNo) == 865) {
            if (Integer.parseInt(iAge) < 3 & iTerm == 15) {
                Toast.makeText(getBaseContext(), "Minimum Age should be 3 for Option Term 15.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(iAge) < 8 & iTerm == 10) {
                Toast.makeText(getBaseContext(), "Minimum Age should be 3 for Option Term 10.", Toast.LENGTH_LONG).show();
                return false;
            } else if((Integer.parseInt(iAge) > 50) &(rdo865OptionA.isChecked()|rdo865OptionB.isChecked())& rdo865OptionA.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 50.", Toast.LENGTH_LONG).show();
                return false;
            } else if((Integer.parseInt(iAge) > 65) & rdo865OptionC.isChecked()& rdo865OptionC.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 65.", Toast.LENGTH_LONG).show();
                return false;
            } else if((Integer.parseInt(iAge) > 40) & rdo865OptionD.isChecked()& rdo865OptionD.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 40.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(iAge) + iTerm < 18) {
                Toast.makeText(getBaseContext(), "Minimum Maturity Age should be 18.", Toast.LENGTH_LONG).show();
                return false;
            } else if ((Integer.parseInt(iAge) + iTerm > 65) & (rdo865OptionA.isChecked()|rdo865OptionB.isChecked()) & rdo865OptionA.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Maturity Age should be 65.", Toast.LENGTH_LONG).show();
                return false;
            } else if ((Integer.parseInt(iAge) + iTerm > 80) & rdo865OptionC.isChecked()& rdo865OptionC.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Maturity Age should be 80.", Toast.LENGTH_LONG).show();
                return false;
            } else if ((Integer.parseInt(iAge) + iTerm > 55) & rdo865OptionD.isChecked()& rdo865OptionD.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Maturity Age should be 55.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(SumAssured.getText().toString()) < 30000 &
                    (rdo865OptionA.isChecked() | rdo865OptionB.isChecked())&
                    rdo865OptionA.isShown()) {
                Toast.makeText(getBaseContext(), "Minimum Premium 30000.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(SumAssured.getText().toString()) < 200000 &
                    (rdo865OptionC.isChecked() | rdo865OptionD.isChecked())&
                    rdo865OptionC.isShown()) {
                Toast.makeText(getBaseContext(), "Minimum Premium 200000.", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // Reached only when no rule rejected the input.
        return true;
    }

}
