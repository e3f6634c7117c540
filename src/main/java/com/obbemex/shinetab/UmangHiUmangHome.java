package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Umang Hi Umang presentations, as JeevanLabhHome for Labh: opens a new Special Umang (plan 945)
 * quotation with cleared client and proposer state.
 */
public class UmangHiUmangHome extends Activity {
    CommonFunctions clsFunctions = new CommonFunctions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umang_hi_umang_home);

        ((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });

        ((LinearLayout) findViewById(R.id.LayoutSpecialUmang)).setOnClickListener(view -> {
            clsFunctions.fnSetQuoNo("1");
            clsFunctions.fnSetClientName("");
            clsFunctions.fnSetClientAge("");
            clsFunctions.fnSetClientDOB("");
            clsFunctions.fnSetProposerAge("");
            clsFunctions.fnSetProposerName("");
            CommonFunctions.rptCategory = "";
            Intent i = new Intent(this, SpecialUmangAddPlan.class);
            i.putExtra("PlanNo", "945");
            i.putExtra("Type", "Add");
            i.putExtra("ConceptName", "SpecialUmang");
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
