/*
 * Lists the term category's plans. Three tiles each open PremiumCalcPlanDetails with a fixed
 * "PlanNo" string and a left slide, while the header button and the back key finish with a right
 * slide. The base context is wrapped by LocaleHelper.onAttach.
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

public class PremiumCalcTermPlans extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premcalctermplan);
		
		// Finish comes first so that the following override applies to this exit.
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});

		// Only the putExtra string reaches the details screen, and every tile uses request code 0.
		LinearLayout LayoutPlan870 = (LinearLayout) findViewById(R.id.LayoutPlan870);
		LayoutPlan870.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcTermPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "870");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan859 = (LinearLayout) findViewById(R.id.LayoutPlan859);
		LayoutPlan859.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcTermPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "859");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		// This tile's id carries 855, but it sends "955"; go by the putExtra value when mapping
		// tiles to plans.
		LinearLayout LayoutPlan855 = (LinearLayout) findViewById(R.id.LayoutPlan855);
		LayoutPlan855.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcTermPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "955");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true after finishing keeps super.onKeyUp from also running the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);		
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Attaching the wrapped context here puts it in place before setContentView runs in
		// onCreate.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
