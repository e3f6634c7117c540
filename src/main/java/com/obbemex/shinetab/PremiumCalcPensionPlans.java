/*
 * Lists the pension category's plans; each of four tiles opens PremiumCalcPlanDetails with its own
 * "PlanNo" string and a left slide. The header button and the back key both finish with a right
 * slide, and the base context comes from LocaleHelper.onAttach.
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

public class PremiumCalcPensionPlans extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premcalcpensionplan);
		
		// Finish first and then override, so the right slide replaces the default exit animation.
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});

		// Only the putExtra string reaches the details screen. LayoutPlan189 sends "857",
		// LayoutPlan842 sends "856" and LayoutPlan850 sends "858", while LayoutPlan818 sends
		// "818".
		LinearLayout LayoutPlan189 = (LinearLayout) findViewById(R.id.LayoutPlan189);
		LayoutPlan189.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcPensionPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "857");
				// All four tiles share request code 0, so a returned result cannot tell them
				// apart.
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan818 = (LinearLayout) findViewById(R.id.LayoutPlan818);
		LayoutPlan818.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcPensionPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "818");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan842 = (LinearLayout) findViewById(R.id.LayoutPlan842);
		LayoutPlan842.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcPensionPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "856");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan850 = (LinearLayout) findViewById(R.id.LayoutPlan850);
		LayoutPlan850.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcPensionPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "858");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
	
	/**
	 * Consumes back on release with the same exit as the header button; returning true stops
	 * super.onKeyUp from handling it too.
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
		// This runs before onCreate, so the LocaleHelper-wrapped context is already in place when
		// the layout is inflated.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
