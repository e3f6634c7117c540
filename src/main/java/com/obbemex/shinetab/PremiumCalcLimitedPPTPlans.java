/*
 * Lists the plans of the LimitedPPT category and forwards a choice to PremiumCalcPlanDetails. Each
 * of the five tiles puts a different "PlanNo" string into the Intent and starts the details screen
 * with a left slide. The header button and the back key both finish with a right slide, and
 * LocaleHelper supplies the base context.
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

public class PremiumCalcLimitedPPTPlans extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premcalclimitedpptplan);
		
		// Header back button: finish first, then the right-slide override, so the override applies
		// to this exit.
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});

		// The plan identity travels only as the "PlanNo" extra, and the details screen gets
		// nothing from the tile itself. The string in putExtra, not the view id, decides which
		// plan opens.
		LinearLayout LayoutPlan933 = (LinearLayout) findViewById(R.id.LayoutPlan933);
		LayoutPlan933.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcLimitedPPTPlans.this, PremiumCalcPlanDetails.class);
				// The number is stored as a String extra, so the reader must fetch it as a String;
				// an int lookup under the same key would not find it.
				i.putExtra("PlanNo", "933");
				// All five tiles share request code 0.
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan936 = (LinearLayout) findViewById(R.id.LayoutPlan936);
		LayoutPlan936.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcLimitedPPTPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "936");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan860 = (LinearLayout) findViewById(R.id.LayoutPlan860);
		LayoutPlan860.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcLimitedPPTPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "860");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan861 = (LinearLayout) findViewById(R.id.LayoutPlan861);
		LayoutPlan861.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcLimitedPPTPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "861");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan865 = (LinearLayout) findViewById(R.id.LayoutPlan865);
		LayoutPlan865.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcLimitedPPTPlans.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "865");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handles back on key release the same way as the header button, and returns true so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);		
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the incoming context with LocaleHelper.onAttach while the activity is being
		// attached, which is ahead of setContentView in onCreate.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
