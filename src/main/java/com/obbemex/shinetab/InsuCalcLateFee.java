/*
 * Estimates the late fee and the total due on a premium paid after its due date. Two buttons show
 * a due date and a pay date, and each date is backed by three fields that date picker dialogs
 * update. The calculate handler first runs fnCheckValues, which rejects a pay date before the due
 * date or more than 180 days after it. It then counts the late months, derives an instalment count
 * from the selected payment mode, and shows the fee and total in an alert. The month fields keep
 * the picker's zero-based months and add one only when formatting or parsing.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Date;
import java.util.Calendar;

public class InsuCalcLateFee extends Activity {
    /**
     * Pay date, written by mDateSetListener and shown on btnpaydate.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Due date, written by mmDateSetListener and shown on btnduedate.
     */
    private int mYear1;
    private int mMonth1;
    private int mDay1;
    Button btnduedate, btnpaydate;
    EditText txtpremium;
    Calendar cal;
    int yyyy, mm, dd;
    /**
     * Ids passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID0 = 0, DATE_DIALOG_ID1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insucalclatefee);
        txtpremium = (EditText) findViewById(R.id.txtPremium);
        btnduedate = (Button) findViewById(R.id.btnDueDate);
        btnpaydate = (Button) findViewById(R.id.btnLateDate);
        Spinner cmbPayOption = (Spinner) findViewById(R.id.cmbPayMode);
        ArrayAdapter<CharSequence> adapFT = ArrayAdapter.createFromResource(InsuCalcLateFee.this, R.array.PayMode, android.R.layout.simple_spinner_item);
        adapFT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPayOption.setAdapter(adapFT);


        cal = Calendar.getInstance();

        yyyy = cal.get(Calendar.YEAR);
        mm = cal.get(Calendar.MONTH);
        // Calendar months are zero-based, so one is added here for display and taken off again
        // when the date fields are set below.
        mm = mm + 1;
        dd = cal.get(Calendar.DAY_OF_MONTH);


        // date fields keep the zero-based month used by DatePickerDialog
        mYear = yyyy;
        mMonth = mm - 1;
        mDay = dd;
        mYear1 = yyyy;
        mMonth1 = mm - 1;
        mDay1 = dd;

        String tmmm1, tmdd1;

        tmdd1 = dd + "";
        if (tmdd1.length() == 1) tmdd1 = "0" + tmdd1;
        tmmm1 = mm + "";
        if (tmmm1.length() == 1) tmmm1 = "0" + tmmm1;
        btnduedate.setText(tmdd1 + "-" + tmmm1 + "-" + yyyy);
        btnpaydate.setText(tmdd1 + "-" + tmmm1 + "-" + yyyy);
        // These calls rewrite both buttons from the date fields in the same dd-mm-yyyy form with a
        // trailing space, replacing the texts set just above.
        updateDisplay();
        updateDisplay1();

        ImageButton BtnBack;
        BtnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        BtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });


        Button btnCls;
        btnCls = (Button) findViewById(R.id.btnCalcLateFee);
        btnCls.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!fnCheckValues()) return;


                int noofmonth = 0;
                // When the years differ, the due month is moved twelve back for the subtraction
                // and then restored. For example, a due date in November (10) and a pay date in
                // February (1) give 1 - (10 - 12) = 3 months. The 180-day limit in fnCheckValues
                // keeps the gap within one year boundary.
                if (mYear != mYear1) {
                    mMonth1 = mMonth1 - 12;
                    noofmonth = mMonth - mMonth1;
                    mMonth1 = mMonth1 + 12;
                } else {
                    noofmonth = mMonth - mMonth1;
                }
                // A pay day more than 14 days past the due day counts as one more month: due on
                // the 5th and paid on the 25th adds one.
                if (mDay - mDay1 > 14) noofmonth = noofmonth + 1;
                int mult = 1;
                // Modes are tested in the order M, Q, H, Y, so a label containing several of these
                // letters takes the first match. A label with none of them gives 12 instalments.
                if (cmbPayOption.getSelectedItem().toString().contains("M")) {
                    // At least one instalment is charged, even when the month count is zero.
                    mult = Math.max(1, noofmonth);
                } else if (cmbPayOption.getSelectedItem().toString().contains("Q")) {
                    // An instalment falls every 3 months: noofmonth / 3 is integer division, so
                    // 5 months late gives 2 instalments.
                    mult = mult + Math.round(noofmonth / 3);
                } else if (cmbPayOption.getSelectedItem().toString().contains("H")) {
                    mult = 1;
                } else if (cmbPayOption.getSelectedItem().toString().contains("Y")) {
                    mult = 1;
                } else {
                    mult = 12;
                }

                // The division happens on ints before widening, so the monthly premium is
                // truncated: 10000 gives 833. Premium text that is not a whole number within int
                // range makes parseInt throw.
                double tmpfineamt = Integer.parseInt(txtpremium.getText().toString()) / 12;
                // Takes 9.5 percent of the monthly figure and rounds it to whole units: 833 gives
                // 79.135, which rounds to 79. Three late months then give a fee of 237.
                tmpfineamt = Math.round(tmpfineamt * 9.5 / (double) 100);
                double tmplatefee = tmpfineamt * noofmonth;
                long latefeeamt = Math.round(tmplatefee);
                // The total is the premium times the instalments plus the fee. A 10000 premium in
                // a mode containing M, three months late, gives 30000 + 237 = 30237.
                double tmpprmamt = Integer.parseInt(txtpremium.getText().toString()) * mult;
                ShowDialogebox("No of Month: " + noofmonth + "\nNo of Installment: " + mult + "\nLate fee(9.5%): " + latefeeamt + "\nTotal Amount " + Math.round(tmplatefee + tmpprmamt));
            }
        });
        Button btnBack;
        btnBack = (Button) findViewById(R.id.BtnLateFeeBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });


    }

    /**
     * Builds year-month-day strings with unpadded month and day, adding one to the zero-based
     * month, so java.sql.Date.valueOf can parse them. The millisecond difference divided by
     * 86400000 gives whole days, truncated toward zero. A negative count means the pay date is
     * before the due date.
     */
    public boolean fnCheckValues() {
        if (txtpremium.getText().length() == 0) {
            Toast toast = Toast.makeText(getBaseContext(), "Enter Premium", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        String tmpstr = "", tmpstr1 = "";
        int tmp = mDay;
        tmpstr += mYear + "-" + (mMonth + 1) + "-" + tmp;
        int tmp1 = mDay1;
        tmpstr1 += mYear1 + "-" + (mMonth1 + 1) + "-" + tmp1;
        Date mCalendar = Date.valueOf(tmpstr);
        Date mCalendar1 = Date.valueOf(tmpstr1);
        long diff = mCalendar.getTime() - mCalendar1.getTime();
        long difdd = diff / 86400000;
        if (difdd < 0) {
            Toast.makeText(getBaseContext(), "Pay date should be greater than due date.", Toast.LENGTH_LONG).show();
            return false;
        }
        if (difdd > 180) {
            Toast.makeText(getBaseContext(), "Six month difference is allowed.", Toast.LENGTH_LONG).show();
            return false;
        }


        return true;
    }

    /**
     * Shows the result in an alert whose OK button only cancels it.
     */
    private void ShowDialogebox(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Late Fee:");
        builder.setMessage(message);

        builder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Opens dialog 0, whose listener writes the due date. showDialog builds a dialog through
     * onCreateDialog only on first use and reuses it afterwards, so its starting date is fixed at
     * that moment.
     */
    public void BtnChangeFromdt(View v) {
        showDialog(0);
    }

    /**
     * Opens dialog 1, whose listener writes the pay date.
     */
    public void BtnChangeTodt(View v) {
        showDialog(1);
    }

    /**
     * Formats the pay date as dd-mm-yyyy with zero padding and turns the zero-based month back
     * into calendar numbering.
     */
    private void updateDisplay() {
        String str, strmm;
        str = mDay + "";
        if (str.length() == 1) str = "0" + str;
        strmm = mMonth + 1 + "";
        if (strmm.length() == 1) strmm = "0" + strmm;
        btnpaydate.setText(
                new StringBuilder()
                        .append(str).append("-")
                        .append(strmm).append("-")
                        .append(mYear).append(" "));

    }

    /**
     * Formats the due date the same way onto btnduedate.
     */
    private void updateDisplay1() {
        String str, strmm;
        str = mDay1 + "";
        if (str.length() == 1) str = "0" + str;
        strmm = mMonth1 + 1 + "";
        if (strmm.length() == 1) strmm = "0" + strmm;
        btnduedate.setText(
                new StringBuilder()
                        .append(str).append("-")
                        .append(strmm).append("-")
                        .append(mYear1).append(" "));

    }

    private final DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    private final DatePickerDialog.OnDateSetListener mmDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year1,
                                      int monthOfYear1, int dayOfMonth1) {
                    mYear1 = year1;
                    mMonth1 = monthOfYear1;
                    mDay1 = dayOfMonth1;
                    updateDisplay1();
                }
            };

    /**
     * Dialog 0 opens at the pay date values but reports to the due-date listener, and dialog 1
     * does the reverse. Any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case DATE_DIALOG_ID0:
                return new DatePickerDialog(this,
                        mmDateSetListener,
                        mYear, mMonth, mDay);
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear1, mMonth1, mDay1);
        }
        return null;
    }

    private void ShowDialogBox(String message) {


        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("Information");
        dialog.setMessage(message);

        dialog.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }

        });

        dialog.show();


    }

    /**
     * Closes the screen on the back key release and consumes the event.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context mcontext) {
        super.attachBaseContext(LocaleHelper.onAttach(mcontext));
    }
}
