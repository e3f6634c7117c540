/*
 * Shows the whole-life plan list screen and sends each tapped row to its calculator. One row opens
 * PremiumCalcPlanDetails, and two rows open SpecialUmangAddPlan in "Add" mode, told apart by their
 * PlanNo and ConceptName extras. Every launch uses request code 0 and a slide-left animation.
 * Leaving through the header back button or the back key finishes the screen with a slide-right
 * animation. The base context is taken from LocaleHelper.onAttach.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class PremiumCalcWholeLifePlans extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.premcalcwholelifeplan);
        ImageButton btnBackHeading=(ImageButton)findViewById(R.id.btnBackHeading);
        btnBackHeading.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finish() runs first, and overridePendingTransition right after it sets the
                // slide-right animation for this exit.
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        LinearLayout LayoutPlan = (LinearLayout) findViewById(R.id.LayoutPlan815);
        LayoutPlan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The plan details screen learns which plan to show only from the PlanNo extra.
                Intent myIntent = new Intent(PremiumCalcWholeLifePlans.this, PremiumCalcPlanDetails.class);
                myIntent.putExtra("PlanNo","915");
                PremiumCalcWholeLifePlans.this.startActivityForResult(myIntent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        LinearLayout LayoutSpecialUmang = (LinearLayout) findViewById(R.id.LayoutPlan845);
        LayoutSpecialUmang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both special rows start the same activity, and only PlanNo and ConceptName tell
                // SpecialUmang apart from SpecialUtsav.
                Intent myIntent = new Intent(PremiumCalcWholeLifePlans.this, SpecialUmangAddPlan.class);
                myIntent.putExtra("PlanNo","945");
                // Type "Add" is passed with every special-plan launch from this screen.
                myIntent.putExtra("Type","Add");
                myIntent.putExtra("ConceptName","SpecialUmang");
                PremiumCalcWholeLifePlans.this.startActivityForResult(myIntent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        LinearLayout LayoutSpecialUtsav = (LinearLayout) findViewById(R.id.LayoutPlan871);
        LayoutSpecialUtsav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(PremiumCalcWholeLifePlans.this, SpecialUmangAddPlan.class);
                myIntent.putExtra("PlanNo","871");
                myIntent.putExtra("Type","Add");
                myIntent.putExtra("ConceptName","SpecialUtsav");
                PremiumCalcWholeLifePlans.this.startActivityForResult(myIntent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * The back key is consumed on release so the slide-right exit replaces the default transition;
     * other keys go to the base class.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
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
        // The context returned by LocaleHelper.onAttach becomes this activity's base, so the
        // resources loaded in onCreate are resolved through it.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
