/*
 * Asks for a maturity amount, a number of instalments and a mode, either Yearly or Half-Yearly. It
 * shows the value that GeneralClass.fnMaturityIns returns for them in an alert. fnCheckValues must
 * pass before any field is parsed. The header back button, the bottom back button and the back key
 * each close the screen with a slide animation.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class InsuCalcMaturityInstallment extends Activity {
    EditText txtmaturity, txtInstallment;
    /**
     * One GeneralClass instance held for the activity's lifetime; only fnMaturityIns is called on
     * it here.
     */
    GeneralClass gc = new GeneralClass();
    Spinner cmbmode;
    ArrayAdapter<String> adaptermode = null;
    ArrayList<String> arrayList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insucalcmaturityinstallment);
        txtmaturity = (EditText) findViewById(R.id.txtmaturity);
        txtInstallment = (EditText) findViewById(R.id.txtInstallment);
        cmbmode = (Spinner) findViewById(R.id.cmbInsMode);
        // The spinner offers exactly these two entries, with Yearly selected first.
        arrayList.add("Yearly");
        arrayList.add("Half-Yearly");
        adaptermode = new ArrayAdapter<String>(InsuCalcMaturityInstallment.this, android.R.layout.simple_spinner_item, arrayList);
        cmbmode.setAdapter(adaptermode);
        cmbmode.setSelection(0);
        ImageButton BtnBack;
        BtnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        BtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });
        Button btnCls;
        btnCls = (Button) findViewById(R.id.btnShowInsAmount);
        btnCls.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!fnCheckValues()) return;
                // The mode is reduced to its first letter, Y or H. The maturity amount is parsed
                // as a long and the instalment count as an int, and non-numeric text makes either
                // parse throw.
                ShowDialogebox("Approx. Maturity Return for " + txtInstallment.getText().toString() + " year. Rs. " +
                        gc.fnMaturityIns(Long.parseLong(txtmaturity.getText().toString()), Integer.parseInt(txtInstallment.getText().toString()), cmbmode.getSelectedItem().toString().substring(0, 1)));
            }
        });
        Button btnBack;
        btnBack = (Button) findViewById(R.id.BtnInsBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });


    }

    /**
     * Shows a toast and rejects an empty maturity amount, an empty instalment count, or a count
     * above 10. A count of exactly 10 passes, and zero or negative counts are not checked here.
     */
    public boolean fnCheckValues() {
        if (txtmaturity.getText().length() == 0) {
            Toast toast = Toast.makeText(getBaseContext(), "Enter Maturity Amount", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (txtInstallment.getText().length() == 0) {
            Toast toast = Toast.makeText(getBaseContext(), "Enter Installment No.", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (Integer.parseInt(txtInstallment.getText().toString()) > 10) {
            Toast toast = Toast.makeText(getBaseContext(), "Installment should less than 10.", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }


        return true;
    }

    /**
     * Shows the message in an alert titled Installment Amount; OK only cancels it.
     */
    private void ShowDialogebox(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Installment Amount");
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
     * Handles the back key release itself and closes the screen, returning true so the default
     * handling does not run.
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
