/*
 * Lists the single-premium category's plans using lambda listeners. Six tiles each start
 * PremiumCalcPlanDetails with a fixed "PlanNo" string and a left slide. The header button and the
 * back key finish with a right slide, and LocaleHelper.onAttach supplies the base context.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class PremiumCalcSinglePremium extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premcalcsingleprem);
		
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		// Same exit as onKeyUp: finish, then the right-slide override, which must directly follow
		// it.
		btnBackHeading.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });

		// The plan is fixed by the literal in each listener. LayoutPlan816 sends "916" and
		// LayoutPlan817 sends "917", while the other four tiles send the number in their own ids.
		LinearLayout LayoutPlan816 = (LinearLayout) findViewById(R.id.LayoutPlan816);
		LayoutPlan816.setOnClickListener(v -> {
            Intent i = new Intent(PremiumCalcSinglePremium.this, PremiumCalcPlanDetails.class);
            i.putExtra("PlanNo", "916");
            // Request code 0 is shared by every tile here, so a returned result does not identify
            // the tile.
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

		LinearLayout LayoutPlan817 = (LinearLayout) findViewById(R.id.LayoutPlan817);
		LayoutPlan817.setOnClickListener(v -> {
            Intent i = new Intent(PremiumCalcSinglePremium.this, PremiumCalcPlanDetails.class);
            i.putExtra("PlanNo", "917");
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

		// Plans "861" and "865" are also offered by PremiumCalcLimitedPPTPlans with the same key
		// and value, so both screens hand PremiumCalcPlanDetails identical input.
		LinearLayout LayoutPlan861 = (LinearLayout) findViewById(R.id.LayoutPlan861);
		LayoutPlan861.setOnClickListener(v -> {
            Intent i = new Intent(PremiumCalcSinglePremium.this, PremiumCalcPlanDetails.class);
            i.putExtra("PlanNo", "861");
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

		LinearLayout LayoutPlan866 = (LinearLayout) findViewById(R.id.LayoutPlan866);
		LayoutPlan866.setOnClickListener(v -> {
            Intent i = new Intent(PremiumCalcSinglePremium.this, PremiumCalcPlanDetails.class);
            i.putExtra("PlanNo", "866");
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

		LinearLayout LayoutPlan865 = (LinearLayout) findViewById(R.id.LayoutPlan865);
		LayoutPlan865.setOnClickListener(v -> {
            Intent i = new Intent(PremiumCalcSinglePremium.this, PremiumCalcPlanDetails.class);
            i.putExtra("PlanNo", "865");
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

		LinearLayout LayoutPlan869 = (LinearLayout) findViewById(R.id.LayoutPlan869);
		LayoutPlan869.setOnClickListener(v -> {
            Intent i = new Intent(PremiumCalcSinglePremium.this, PremiumCalcPlanDetails.class);
            i.putExtra("PlanNo", "869");
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
	}

	/**
	 * Back on key release finishes with the right slide; returning true keeps super.onKeyUp from
	 * also acting on it.
	 */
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
		// The wrapped context is attached before onCreate, so the layout inflated there resolves
		// through it.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
