/*
 * Menu screen for endowment plans: twelve rows, each opening PremiumCalcPlanDetails for result
 * with its own PlanNo string extra. The activity holds no fields; each click listener builds its
 * Intent independently, so adding a row means one more findViewById and listener with its own
 * value. Leaving works the same way through the header button and the back key, each finishing
 * with the slide-right animation. The locale is applied in attachBaseContext through LocaleHelper.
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

public class PremiumCalcEndowment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premcalcendowment);
		
		// Mirrors the back-key handling in onKeyUp, so both exits use the same animation.
		ImageButton btnBackHeading=(ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
					finish();
					PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
					
				}
			});
	
		
		LinearLayout LayoutPlan814=(LinearLayout)findViewById(R.id.LayoutPlan814);
		LayoutPlan814.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				
				// Each row listener follows the same order: build an explicit Intent, add PlanNo,
				// start for result with request code 0, then set the slide-left transition.
				Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
				// The value is stored as a String extra, not a number.
				i.putExtra("PlanNo", "914");
				PremiumCalcEndowment.this.startActivityForResult(i, 0);
				// This call must come after the start call to affect that launch's animation.
				PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		LinearLayout LayoutPlan815=(LinearLayout)findViewById(R.id.LayoutPlan815);
		LayoutPlan815.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "915");
				PremiumCalcEndowment.this.startActivityForResult(i, 0);
				PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		// Like the rows above, only the PlanNo string differs from the other listeners.
		LinearLayout LayoutPlan827=(LinearLayout)findViewById(R.id.LayoutPlan827);
		LayoutPlan827.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
					
					Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
					i.putExtra("PlanNo", "827");
					PremiumCalcEndowment.this.startActivityForResult(i, 0);
					PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		

		LinearLayout LayoutPlan830=(LinearLayout)findViewById(R.id.LayoutPlan830);
		LayoutPlan830.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "830");
				PremiumCalcEndowment.this.startActivityForResult(i, 0);
				PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		

		LinearLayout LayoutPlan833=(LinearLayout)findViewById(R.id.LayoutPlan833);
		LayoutPlan833.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "933");
				PremiumCalcEndowment.this.startActivityForResult(i, 0);
				PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		LinearLayout LayoutPlan836=(LinearLayout)findViewById(R.id.LayoutPlan836);
		LayoutPlan836.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				
				Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "936");
				PremiumCalcEndowment.this.startActivityForResult(i, 0);
				PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		LinearLayout LayoutPlan843=(LinearLayout)findViewById(R.id.LayoutPlan843);
		LayoutPlan843.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				
				 Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
					i.putExtra("PlanNo", "943");
					PremiumCalcEndowment.this.startActivityForResult(i, 0);
					PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
					
				}
			});
		
		LinearLayout LayoutPlan844=(LinearLayout)findViewById(R.id.LayoutPlan844);
		LayoutPlan844.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "944");
				PremiumCalcEndowment.this.startActivityForResult(i, 0);
				PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		

		LinearLayout LayoutPlan851=(LinearLayout)findViewById(R.id.LayoutPlan851);
		LayoutPlan851.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "951");
				PremiumCalcEndowment.this.startActivityForResult(i, 0);
				PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		LinearLayout LayoutPlan853=(LinearLayout)findViewById(R.id.LayoutPlan853);
		LayoutPlan853.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				
				Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "853");
				PremiumCalcEndowment.this.startActivityForResult(i, 0);
				PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		LinearLayout LayoutPlan865=(LinearLayout)findViewById(R.id.LayoutPlan865);
		LayoutPlan865.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				
				 Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
					i.putExtra("PlanNo", "865");
					PremiumCalcEndowment.this.startActivityForResult(i, 0);
					PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
					
				}
			});
		
		// This is the last of the twelve rows; none of them distinguishes its result, since every
		// one uses request code 0.
		LinearLayout LayoutPlan868=(LinearLayout)findViewById(R.id.LayoutPlan868);
		LayoutPlan868.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Intent i = new Intent(PremiumCalcEndowment.this,PremiumCalcPlanDetails.class);
				i.putExtra("PlanNo", "868");
				PremiumCalcEndowment.this.startActivityForResult(i, 0);
				PremiumCalcEndowment.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
				}
			});
		
		
		
		
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Returning true stops the system's own back handling, which would otherwise finish the
		// screen without the custom animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context here applies LocaleHelper's locale before onCreate inflates
		// the layout.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	
}
