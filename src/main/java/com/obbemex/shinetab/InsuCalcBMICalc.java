/*
 * Reads a height in centimetres and a weight from two text fields and computes the body mass index
 * when the calculate button is tapped. It shows the value, a category and a fixed reference table
 * in a label that stays hidden until the first result. fnCheckValues guards the calculation and
 * bmicategory maps the number to a label. The header back button, the bottom back button and the
 * hardware back key each close the screen with the same slide animation.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class InsuCalcBMICalc extends Activity {
    EditText height, weight;
    TextView bmiresult;
    Button btnback;
    Button btncalc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insucalcbmicalculator);
        height = (EditText) findViewById(R.id.txtHeight);
        weight = (EditText) findViewById(R.id.txtWeight);
        btncalc = (Button) findViewById(R.id.btnCalcBMI);
        bmiresult = (TextView) findViewById(R.id.lblBMIResult);
        btnback = (Button) findViewById(R.id.BtnBMIBack);

        // Kept hidden so an empty result area is not shown before the first calculation.
        bmiresult.setVisibility(View.GONE);


        ImageButton BtnBack;
        BtnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        BtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        Button btnBack;
        btnBack = (Button) findViewById(R.id.BtnBMIBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        // btnClose is looked up by the same id as btncalc, so both names refer to one button. The
        // listener attached to btncalc further down replaces this one, because a view keeps a
        // single click listener.
        Button btnClose;
        btnClose = (Button) findViewById(R.id.btnCalcBMI);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });


        btncalc.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Stops before any parsing when either field is empty.
                if (!fnCheckValues()) return;


                Double tmpheight = Double.valueOf(0), tmpweight = Double.valueOf(0), tmpfinwt = Double.valueOf(0);
                // height is entered in cm, converted to metres and squared
                tmpheight = Double.parseDouble(height.getText().toString());
                tmpheight = tmpheight * .01;
                tmpheight = tmpheight * tmpheight;
                tmpweight = Double.parseDouble(weight.getText().toString());
                // Worked example: 170 cm becomes 1.7 m and then 2.89 after squaring, and 65
                // divided by 2.89 gives about 22.49.
                tmpfinwt = tmpweight / tmpheight;

                //show the BMI value and category in the TextView
                bmiresult.setVisibility(View.VISIBLE);
                // Two decimal places, so 22.4913 is shown as 22.49.
                DecimalFormat dfm = new DecimalFormat("0.00");


                bmiresult.setText("BMI Value: " + dfm.format(tmpfinwt) + "\nCategory : " + bmicategory(tmpfinwt) + "\n" +
                        "\nStandard BMI Values in below table\n" +
                        "BMI Value 15-16  Under Weight (Class I)\n" +
                        "BMI Value 17-28  Standard/Normal Weight\n" +
                        "Over Weight\n" +
                        "29(Class I)\n" +
                        "30(Class II)\n" +
                        "31-32(Class III)\n" +
                        "33-34(Class IV)\n" +
                        "35-37(Class V)\n" +
                        "38-41(Class VI)\n" +
                        "42-43(Class VII)");


                // Hides the soft keyboard so it does not cover the result text.
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(bmiresult.getWindowToken(), 0);
            }
        });
    }

    /**
     * Returns false and shows a toast for the first empty field, checking height before weight. It
     * only checks that text is present, so the parse in the click handler still needs the field to
     * hold a number.
     */
    public boolean fnCheckValues() {
        if (height.getText().length() == 0) {
            Toast toast = Toast.makeText(getBaseContext(), "Enter Height", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (weight.getText().length() == 0) {
            Toast toast = Toast.makeText(getBaseContext(), "Enter Weight", Toast.LENGTH_LONG);
            toast.show();
            return false;


        }

        return true;
    }

    /**
     * Consumes the back key release and closes the screen with the same animation as the buttons,
     * returning true so the default back handling does not run.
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
        // Passes the base context through LocaleHelper.onAttach and attaches the context it
        // returns instead.
        super.attachBaseContext(LocaleHelper.onAttach(mcontext));
    }

    /**
     * Each upper bound is exclusive: 18.49 is Underweight, 18.5 is Normal weight, 25 is Overweight
     * and 30 is Obesity. The ERROR branch is reached only for NaN, where every comparison is
     * false, as when height and weight are both zero. A zero height with a positive weight gives
     * infinity, which falls in Obesity.
     */
    private String bmicategory(double bmi) {
        if (bmi < 18.5) {
            return "Underweight";

        } else if (bmi >= 18.5 && bmi < 25) {
            return "Normal weight";

        } else if (bmi >= 25 && bmi < 30) {
            return "Overweight";

        } else if (bmi >= 30) {
            return "Obesity";

        } else {
            return "ERROR";
        }
    }

}
