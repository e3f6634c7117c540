package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * This activity hosts the sort and filter dialog and works out policy year and commission. Both
 * leave their results in shared fields.
 */
public class ListViewCommon extends Activity {


    /**
     * fabClicked reads prefs and writes through editor, so both must be assigned before it runs.
     * Nothing in this class assigns them.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    CheckBox chkNoAddress;

    String OrderBy = "", ModeSelBy = "", PolicyType = "", StrSearchFilterText = "";
    /**
     * prcCalCommission only adds to this and nothing in this class resets it. Being static, it
     * carries across instances and calls.
     */
    public static long iTotalCommission;
    long iPremium, iPendingInst, iCommission, iLateFee, iSerTax, iTotalPremium;
    String LateFee, RevivalValidUpto,unpaidfrom;
    private SQLiteDatabase dbMaster;

    Databasehelper dbHandler = new Databasehelper(this);
    /**
     * prcCalCommission calls ClassK and clsFunctions, so both must be set before it is used.
     * Nothing in this class sets them.
     */
    RevivalCalculator ClassK;
    CommonFunctions clsFunctions;
    int alAdd;
    int i;

    /**
     * This builds the sort and filter dialog, restores the saved sort order and turns the
     * selections into PolicyType, ModeSelBy and StrSearchFilterText before reloading.
     */
    public void fabClicked(View v) {

        final Dialog dFilter;
        dFilter = new Dialog(this);

        // Android requires the window feature to be requested before setContentView.
        dFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dFilter.setContentView(R.layout.sort_options);

        //region Processes & Objects

        final Button btnCancel = (Button) dFilter.findViewById(R.id.btnSortCancel);
        final Button btnContinue = (Button) dFilter.findViewById(R.id.btnSortContinue);

        final CheckBox chkInforce = (CheckBox) dFilter.findViewById(R.id.chkInforce);
        final CheckBox chkLapse = (CheckBox) dFilter.findViewById(R.id.chkLapse);
        final CheckBox chkMatured = (CheckBox) dFilter.findViewById(R.id.chkMatured);
        final CheckBox chkFullyPaidup = (CheckBox) dFilter.findViewById(R.id.chkFullyPaidup);
        final CheckBox chkGracePeriod = (CheckBox) dFilter.findViewById(R.id.chkGracePeriod);
        final CheckBox chkSurrendered = (CheckBox) dFilter.findViewById(R.id.chkSurrendered);
        final CheckBox chkDeathClaim = (CheckBox) dFilter.findViewById(R.id.chkDeathClaim);
        final CheckBox chkCloseToLapse = (CheckBox) dFilter.findViewById(R.id.chkClosetoLapse);

        final CheckBox chkYearwise = (CheckBox) dFilter.findViewById(R.id.chkYearwise);
        final CheckBox chkHalfYearwise = (CheckBox) dFilter.findViewById(R.id.chkHYearwise);
        final CheckBox chkQuarterlywise = (CheckBox) dFilter.findViewById(R.id.chkQaurterlywise);
        final CheckBox chkMonthlywise = (CheckBox) dFilter.findViewById(R.id.chkMonthlywise);
        final CheckBox chkEcs = (CheckBox) dFilter.findViewById(R.id.chkECS);
        final CheckBox chkSinglewise = (CheckBox) dFilter.findViewById(R.id.chkSinglewise);

        final CheckBox chkReduced = (CheckBox) dFilter.findViewById(R.id.chkReduced);
        final CheckBox chkOther = (CheckBox) dFilter.findViewById(R.id.chkOther);

        final RadioButton rdoNamewise = (RadioButton) dFilter.findViewById(R.id.rdoNamewise);
        final RadioButton rdoPolicy_noWise = (RadioButton) dFilter.findViewById(R.id.rdoPolicyNowise);
        final RadioButton rdoSAwise = (RadioButton) dFilter.findViewById(R.id.rdoSAwise);
        final RadioButton rdoDOCwise = (RadioButton) dFilter.findViewById(R.id.rdoDOCwise);
        final RadioButton rdoFUPwise = (RadioButton) dFilter.findViewById(R.id.rdoFUPwise);
        final RadioButton rdoPremiumwise = (RadioButton) dFilter.findViewById(R.id.rdoPremiumwise);
        final RadioButton rdoPlanwise = (RadioButton) dFilter.findViewById(R.id.rdoPlanwise);
        final RadioButton rdoPaymodewise = (RadioButton) dFilter.findViewById(R.id.rdoPaymodewise);


        // A missing or empty ORDERBY falls back to Name and leaves the radio buttons as the layout
        // sets them.
        if (prefs.getString("ORDERBY", "").equals(""))
            OrderBy = "Name";
        else {
            OrderBy = prefs.getString("ORDERBY", "Name");

            if (OrderBy.equals("PolicyNo")) {
                rdoPolicy_noWise.setChecked(true);
                rdoSAwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("SA")) {
                rdoSAwise.setChecked(true);
                rdoPolicy_noWise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("DOC")) {
                rdoDOCwise.setChecked(true);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("FUPDate")) {
                rdoFUPwise.setChecked(true);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("TotalPremium")) {
                rdoPremiumwise.setChecked(true);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("Plan")) {
                rdoPlanwise.setChecked(true);
                rdoPremiumwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("PayMode")) {
                rdoPaymodewise.setChecked(true);
                rdoPlanwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else {
                rdoNamewise.setChecked(true);
                rdoPaymodewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
            }
        }

        chkNoAddress = (CheckBox) dFilter.findViewById(R.id.chkNoAddress);
        final Spinner cmbFilterOption = (Spinner) dFilter.findViewById(R.id.cmbFilterOption);
        // The filter option resets to position 1 every time the dialog opens.
        cmbFilterOption.setSelection(1);

        final EditText txtFilterSearchText = (EditText) dFilter.findViewById(R.id.txtFilterSearchText);

        // Other excludes every status box, and checking any status box clears Other.
        chkOther.setOnClickListener((View.OnClickListener) v12 -> {
            if (chkOther.isChecked()) {
                chkInforce.setChecked(false);
                chkLapse.setChecked(false);
                chkMatured.setChecked(false);
                chkFullyPaidup.setChecked(false);
                chkGracePeriod.setChecked(false);
                chkSurrendered.setChecked(false);
                chkCloseToLapse.setChecked(false);
                chkReduced.setChecked(false);
                chkDeathClaim.setChecked(false);
            }
        });

        chkInforce.setOnClickListener((View.OnClickListener) v1 -> {
            if (chkInforce.isChecked())
                chkOther.setChecked(false);
        });

        chkLapse.setOnClickListener((View.OnClickListener) v13 -> {
            if (chkLapse.isChecked())
                chkOther.setChecked(false);
        });

        chkMatured.setOnClickListener((View.OnClickListener) v14 -> {
            if (chkMatured.isChecked())
                chkOther.setChecked(false);
        });

        chkFullyPaidup.setOnClickListener((View.OnClickListener) v15 -> {
            if (chkFullyPaidup.isChecked())
                chkOther.setChecked(false);
        });

        chkGracePeriod.setOnClickListener((View.OnClickListener) v16 -> {
            if (chkGracePeriod.isChecked())
                chkOther.setChecked(false);
        });

        chkSurrendered.setOnClickListener((View.OnClickListener) v17 -> {
            if (chkSurrendered.isChecked())
                chkOther.setChecked(false);
        });

        chkCloseToLapse.setOnClickListener((View.OnClickListener) v18 -> {
            if (chkCloseToLapse.isChecked())
                chkOther.setChecked(false);
        });

        chkDeathClaim.setOnClickListener((View.OnClickListener) v19 -> {
            if (chkDeathClaim.isChecked())
                chkOther.setChecked(false);
        });

        chkReduced.setOnClickListener((View.OnClickListener) v110 -> {
            if (chkReduced.isChecked())
                chkOther.setChecked(false);
        });

        rdoNamewise.setOnClickListener(view ->
                selectNameOrder(rdoNamewise, rdoPolicy_noWise, rdoSAwise, rdoDOCwise, rdoFUPwise, rdoPremiumwise, rdoPlanwise, rdoPaymodewise, view));

        rdoPolicy_noWise.setOnClickListener((View.OnClickListener) v111 -> {
            if (rdoPolicy_noWise.isChecked()) {
                OrderBy = "PolicyNo";
                rdoSAwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoNamewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }
        });

        rdoSAwise.setOnClickListener((View.OnClickListener) v112 -> {
            if (rdoSAwise.isChecked()) {
                OrderBy = "SA";
                rdoPolicy_noWise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoNamewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }
        });

        rdoDOCwise.setOnClickListener((View.OnClickListener) v113 -> {
            if (rdoDOCwise.isChecked()) {
                OrderBy = "DOC";
                rdoPolicy_noWise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoNamewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }
        });

        rdoFUPwise.setOnClickListener((View.OnClickListener) v114 -> {
            if (rdoFUPwise.isChecked()) {
                OrderBy = "FUPDate";
                rdoPolicy_noWise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoNamewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }
        });

        rdoPremiumwise.setOnClickListener((View.OnClickListener) v115 -> {
            if (rdoPremiumwise.isChecked()) {
                OrderBy = "TotalPremium";
                rdoPolicy_noWise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoNamewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }


        });

        rdoPlanwise.setOnClickListener((View.OnClickListener) v116 -> {
            if (rdoPlanwise.isChecked()) {
                OrderBy = "Plan";
                rdoNamewise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }
        });

        rdoPaymodewise.setOnClickListener((View.OnClickListener) v117 -> {
            if (rdoPaymodewise.isChecked()) {
                OrderBy = "PayMode";
                rdoNamewise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoPlanwise.setChecked(false);
            }
        });

        btnCancel.setOnClickListener((View.OnClickListener) v118 -> {

            dFilter.dismiss();

        });

        btnContinue.setOnClickListener((View.OnClickListener) v119 -> {

            try {

                //region Processes

                PolicyType = "";
                // PolicyType was just reset, so this branch always starts the list with
                // "Inforce,Grace". Later boxes are appended after a comma, for example
                // "Lapsed,Matured".
                if (chkInforce.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Inforce,Grace";
                    else
                        PolicyType += "," + "Inforce";
                if (chkLapse.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Lapsed";
                    else
                        PolicyType += "," + "Lapsed";
                if (chkMatured.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Matured";
                    else
                        PolicyType += "," + "Matured";
                if (chkFullyPaidup.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Fully Paidup";
                    else
                        PolicyType += "," + "Fully Paidup";
                if (chkGracePeriod.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Grace";
                    else
                        PolicyType += "," + "Grace";
                if (chkSurrendered.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Surrendered";
                    else
                        PolicyType += "," + "Surrendered";
                if (chkCloseToLapse.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Close to Lapse";
                    else
                        PolicyType += "," + "Close to Lapse";
                if (chkDeathClaim.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Death Claim";
                    else
                        PolicyType += "," + "Death Claim";
                if (chkReduced.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Reduced Paidup";
                    else
                        PolicyType += "," + "Reduced Paidup";
                if (chkOther.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Other";
                    else
                        PolicyType += "," + "Other";

                // Inforce always brings Grace into the list, so this test passes without the Grace
                // box. Example: all eight boxes except Grace still clears the filter. Reduced and
                // Other are not required, and an empty PolicyType means no status filter.
                if (PolicyType.contains("Inforce") & PolicyType.contains("Lapsed") & PolicyType.contains("Matured") & PolicyType.contains("Fully Paidup") & PolicyType.contains("Grace") & PolicyType.contains("Surrendered") & PolicyType.contains("Close to Lapse") & PolicyType.contains("Death Claim")) {
                    PolicyType = "";
                    alAdd=0;
                }

                //region Filter

                StrSearchFilterText = "";

                // For position 2, text of any length other than 6 keeps the dialog open and
                // applies nothing. The single & evaluates every operand.
                if ((txtFilterSearchText.getText().toString().length() > 0 ? true : false) & (cmbFilterOption.getSelectedItemPosition() == 2 ? true : false) & (txtFilterSearchText.getText().toString().length() == 6 ? false : true)) {
                    Toast.makeText(getBaseContext(), "Enter 6 digit Pin code", Toast.LENGTH_LONG).show();
                    return;
                } else if (txtFilterSearchText.getText().toString().length() > 0 & cmbFilterOption.getSelectedItemPosition() == 3 & txtFilterSearchText.getText().toString().equalsIgnoreCase("f"))
                    txtFilterSearchText.setText("1");
                else if (txtFilterSearchText.getText().toString().length() > 0 & (cmbFilterOption.getSelectedItemPosition() == 3 ? true : false) & txtFilterSearchText.getText().toString().equalsIgnoreCase("m"))
                    txtFilterSearchText.setText("0");

                // Positions 0, 1 and 2 build the same case-insensitive substring test on Address.
                // Empty text adds no filter at all.
                if (txtFilterSearchText.getText().toString().length() > 0) {

                    // single quotes are doubled so the text stays inside the SQL string literal
                    if (cmbFilterOption.getSelectedItemPosition() == 0)
                        StrSearchFilterText = " And instr(upper(Address), '" + txtFilterSearchText.getText().toString().toUpperCase().replace("'", "''") + "')";
                    else if (cmbFilterOption.getSelectedItemPosition() == 1)
                        StrSearchFilterText = " And instr(upper(Address), '" + txtFilterSearchText.getText().toString().toUpperCase().replace("'", "''") + "')";
                    else if (cmbFilterOption.getSelectedItemPosition() == 2)
                        StrSearchFilterText = " And instr(upper(Address), '" + txtFilterSearchText.getText().toString().toUpperCase().replace("'", "''") + "')";
                    else if (cmbFilterOption.getSelectedItemPosition() == 3)
                        StrSearchFilterText = " And instr(Sex, '" + (txtFilterSearchText.getText().toString().contains("female") ? "1" : "0") + "')";


                }

                //endregion

                ModeSelBy = "";
                // Pay modes are coded 0 to 5 in checkbox order and joined with commas, so Yearly
                // plus Monthly gives "0,3".
                if (chkYearwise.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "0";
                    else
                        ModeSelBy += "," + "0";
                if (chkHalfYearwise.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "1";
                    else
                        ModeSelBy += "," + "1";
                if (chkQuarterlywise.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "2";
                    else
                        ModeSelBy += "," + "2";
                if (chkMonthlywise.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "3";
                    else
                        ModeSelBy += "," + "3";
                if (chkEcs.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "4";
                    else
                        ModeSelBy += "," + "4";
                if (chkSinglewise.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "5";
                    else
                        ModeSelBy += "," + "5";

                // Selecting all six modes is treated as no mode filter.
                if (ModeSelBy.contains("0") & ModeSelBy.contains("1") & ModeSelBy.contains("2") & ModeSelBy.contains("3") & ModeSelBy.contains("4") & ModeSelBy.contains("5"))
                    ModeSelBy = "";

                // The dialog closes before saving and loading. An exception after this point shows
                // a toast with no dialog open, while one before it leaves the dialog up.
                dFilter.dismiss();

                // Only the sort order is persisted. Status, mode and text filters are rebuilt from
                // the dialog on every Continue.
                editor.putString("ORDERBY", OrderBy);
                editor.apply();
                //endregion

                AsyncProcess();
            } catch (Exception ex) {
                // Any failure while applying the filters is shown as the raw exception text.
                Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        });

        dFilter.show();
    }
    /**
     * The Name choice clears the other seven radio buttons only while Name is checked.
     */
    void selectNameOrder(RadioButton rdoNamewise,RadioButton rdoPolicy_noWise,RadioButton rdoSAwise,RadioButton rdoDOCwise,RadioButton rdoFUPwise,RadioButton rdoPremiumwise,RadioButton rdoPlanwise,RadioButton rdoPaymodewise,View view)
    {
        if (rdoNamewise.isChecked()) {
            OrderBy = "Name";
            rdoPolicy_noWise.setChecked(false);
            rdoSAwise.setChecked(false);
            rdoDOCwise.setChecked(false);
            rdoFUPwise.setChecked(false);
            rdoPremiumwise.setChecked(false);
            rdoPlanwise.setChecked(false);
            rdoPaymodewise.setChecked(false);

        }
    }
    /**
     * This returns the policy year, "New" or "Renewal", and the commission. As side effects it
     * sets the premium, late fee, tax and revival fields. On any exception the array comes back
     * with null entries.
     */
    public String[] prcCalCommission(SQLiteDatabase database, String Policy_No, String startDate, String FixedEndDate, String ModePrem, String Premium, String Pay_Term, String SA, String PlanName) {

        String ans[] = new String[3];
        Date duedate = null, premstartdate = null;
        int diff2;

        try {
            final Calendar c1 = Calendar.getInstance();
            int mYear1 = c1.get(Calendar.YEAR);
            // Calendar months are zero-based, hence the +1.
            int mMonth1 = c1.get(Calendar.MONTH) + 1;
            int mDay1 = c1.get(Calendar.DAY_OF_MONTH);
            String DATE1 = mDay1 + "", MONTH = mMonth1 + "";
            // ToDate is today as zero-padded dd-MM-yyyy, so day 5 of month 3 starts "05-03-".
            String ToDate = "" + (DATE1.length() == 1 ? ("0" + mDay1) : DATE1) + "-" + (MONTH.length() == 1 ? ("0" + mMonth1) : MONTH) + "-" + mYear1;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");


            // Parse failures are only printed. The null date then throws on the day difference,
            // and the outer catch returns an empty array.
            try {
                duedate = simpleDateFormat.parse(clsFunctions.ConvertToDate(startDate));
                premstartdate = simpleDateFormat.parse(clsFunctions.ConvertToDate(FixedEndDate));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // whole days between the two dates
            long difference = premstartdate.getTime() / (1000 * 60 * 60 * 24) - (int) (duedate.getTime() / (1000 * 60 * 60 * 24));
            // Both times are cut to whole days since the epoch before subtracting, so time of day
            // is ignored. A positive value means FixedEndDate is after startDate.
            int days = (int) difference;

            diff2 = days;

            // frc2 is the integer part of days/365 as text. Example: 400 days gives 1.0958, so "1"
            // and policy year 2. 100 days gives "0" and year 1. -100 days gives "-0", which parses
            // to 0, so also year 1.
            Double frc = (diff2 / 365d);
            String frc2 = String.valueOf(frc).substring(0, String.valueOf(frc).indexOf("."));
            int Policy_year;

            // Only quotients from -1 to just above -2 reach this branch, and days/365 then gives
            // -1.
            if (frc2.equals("-1")) Policy_year = days / 365;
            else Policy_year = Integer.parseInt(frc2) + 1;

            DateTime mPolicyIssueDate = new DateTime(duedate);

            // The mode passed on is the first character of the text dbHandler returns for
            // ModePrem, with E replaced by M.
            String[] arrAns = ClassK.calculatePolicyValues(PlanName, dbHandler.ConvetModefrmiNT(ModePrem).substring(0,1).replace("E","M"), ToDate, clsFunctions.ConvertToDate(FixedEndDate), Double.parseDouble(Premium), mPolicyIssueDate, Double.parseDouble(SA));

            unpaidfrom = getDateDifference2(simpleDateFormat.parse(ToDate), premstartdate);
            // Minus signs are stripped, so unpaidfrom carries no sign.
            unpaidfrom = unpaidfrom.replace("-", "");
            iPendingInst = 1;
            iPremium = Long.parseLong(Premium);

            // "0.0" or "0.00" in arrAns[0] means no pending instalments. Any other value requires
            // arrAns to hold at least four entries.
            if (!arrAns[0].equals("0.0") & !arrAns[0].equals("0.00")) {
                // The ".0" is stripped so that "3.0" parses as 3. A value with any other fraction
                // throws and is caught below, returning the partly filled array.
                iPendingInst = Integer.parseInt(arrAns[0].replace(".0", ""));
                iLateFee = Math.round(Long.parseLong(arrAns[1].replace(".0", "")));
                iTotalPremium = Integer.parseInt(arrAns[0].replace(".0", ""))  * Integer.parseInt(Premium);
                iPendingInst = Integer.parseInt(arrAns[0].replace(".0", ""));
                // arrAns[2] is taken as the grand total, so tax is whatever is left after the late
                // fee and the premiums.
                iSerTax = Math.round(Long.parseLong(arrAns[2].replace(".0", "")) - (iLateFee + iTotalPremium));
                RevivalValidUpto = arrAns[3].replace("/", "-");
            } else {
                iLateFee = 0;
                iTotalPremium = ((int) iPremium );
                iSerTax = clsFunctions.fnSreviceTax(PlanName, iPremium + "", duedate, premstartdate);
            }
            LateFee = "Late Fee : " + "\u20b9" + " "  + clsFunctions.fnIntwithComma(iLateFee + "");

            iPremium = Long.parseLong(Premium);
            // This recomputes the total for both branches and replaces the values set above.
            // Example: premium 1000, 3 pending, late fee 150 and tax 90 give 150 + 3000 + 90 =
            // 3240.
            iTotalPremium = (int) (iLateFee + (iPremium * iPendingInst)) + iSerTax;

            iCommission = (long) clsFunctions.prcPolicyComm(dbMaster, Policy_No, startDate, FixedEndDate, clsFunctions.ConvertToSQLiteDate(ToDate), Pay_Term, SA, ModePrem.toUpperCase(), Premium, PlanName);
            // Every call adds to the shared static total, so running the same policy twice counts
            // it twice.
            iTotalCommission += iCommission;

            ans[0] = Policy_year + "";
            // Only policy year 1 counts as "New"; every other value, including negatives, is
            // "Renewal".
            ans[1] = Policy_year == 1 ? "New" : "Renewal";
            ans[2] = iCommission + "";
            return ans;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ans;

    }
}
