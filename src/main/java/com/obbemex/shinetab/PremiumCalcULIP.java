/*
 * Shows the ULIP plan list screen. Tapping the plan row opens PremiumCalcPlanDetails with PlanNo
 * "867". The header back button and the back key both close the screen with a slide-right
 * animation. Resources come through the context returned by LocaleHelper.onAttach.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class PremiumCalcULIP extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.premcalculipplan);
        ImageButton btnBackHeading=(ImageButton)findViewById(R.id.btnBackHeading);
        btnBackHeading.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });

        LinearLayout LayoutPlan = (LinearLayout) findViewById(R.id.LayoutPlan867);
        LayoutPlan.setOnClickListener(view -> {
            Intent myIntent = new Intent(PremiumCalcULIP.this, PremiumCalcPlanDetails.class);
            myIntent.putExtra("PlanNo","867");
            // Request code 0 is used, but this class defines no onActivityResult.
            PremiumCalcULIP.this.startActivityForResult(myIntent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed on release so the slide-right exit replaces the default
        // transition; other keys go to the base class.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        else
            return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

}
