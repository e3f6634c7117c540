/*
 * Lists the money-back category's plans and opens PremiumCalcPlanDetails for the one tapped. Seven
 * tiles each start the details screen with a fixed "PlanNo" string and a left slide. Leaving
 * through the header button or the back key finishes with a right slide. LocaleHelper wraps the
 * base context before onCreate inflates the layout.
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

public class PremiumCalcMoneyBack extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premcalcmoneyback);
		
		// Back button: finish() and then the right-slide override, the same pair that onKeyUp
		// uses.
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});

		// The plan number sent comes from putExtra, not from the view id. This tile,
		// LayoutPlan832, sends "932"; likewise 834 sends "934", 847 sends "947", 848 sends "948",
		// 820 sends "920" and 821 sends "921". Only LayoutPlan863 sends the number in its own id.
		LinearLayout LayoutPlan832 = (LinearLayout) findViewById(R.id.LayoutPlan832);
		LayoutPlan832.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcMoneyBack.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "932");
				// Request code 0 is the same for every tile, so a returned result cannot identify
				// the plan on its own.
				startActivityForResult(i, 0);
				// The override must directly follow startActivityForResult to replace the default
				// animation for this launch.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan834 = (LinearLayout) findViewById(R.id.LayoutPlan834);
		LayoutPlan834.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcMoneyBack.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "934");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan847 = (LinearLayout) findViewById(R.id.LayoutPlan847);
		LayoutPlan847.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcMoneyBack.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "947");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan848 = (LinearLayout) findViewById(R.id.LayoutPlan848);
		LayoutPlan848.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcMoneyBack.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "948");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan863 = (LinearLayout) findViewById(R.id.LayoutPlan863);
		LayoutPlan863.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcMoneyBack.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "863");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan820 = (LinearLayout) findViewById(R.id.LayoutPlan820);
		LayoutPlan820.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcMoneyBack.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "920");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPlan821 = (LinearLayout) findViewById(R.id.LayoutPlan821);
		LayoutPlan821.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PremiumCalcMoneyBack.this, PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "921");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
	
	/**
	 * The back key on release finishes with the right slide; returning true keeps super.onKeyUp
	 * from running its own back handling.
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
		// The context returned by LocaleHelper.onAttach becomes this activity's base, so the
		// layout and strings load through it.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
