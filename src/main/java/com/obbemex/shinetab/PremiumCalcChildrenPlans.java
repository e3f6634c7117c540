/*
 * Menu screen for child plans. Tapping any of the three rows starts PremiumCalcPlanDetails with a
 * PlanNo string extra, for result, using a slide-left transition. The header back button and the
 * hardware back key both finish the screen with a slide-right transition. attachBaseContext passes
 * the base context through LocaleHelper before the activity uses it, so the screen follows the
 * app's chosen locale.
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

public class PremiumCalcChildrenPlans extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premcalcchildrenplan);
		
		ImageButton btnBackHeading=(ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
					finish();
					// Called right after finish so the exit uses the slide-right animations
					// instead of the default.
					PremiumCalcChildrenPlans.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
					
				}
			});
	
		
		LinearLayout LayoutPlan817=(LinearLayout)findViewById(R.id.LayoutPlan817);
		LayoutPlan817.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
					
					Intent i = new Intent(PremiumCalcChildrenPlans.this,PremiumCalcPlanDetails.class);
					i.putExtra("PlanNo", "917");
					// All three rows use request code 0, so a returned result cannot tell which
					// row started it.
					PremiumCalcChildrenPlans.this.startActivityForResult(i, 0);
					// Must follow startActivityForResult so the transition applies to this launch.
					PremiumCalcChildrenPlans.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
					
				}
			});
		
		LinearLayout LayoutPlan832=(LinearLayout)findViewById(R.id.LayoutPlan832);
		LayoutPlan832.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				
				 Intent i = new Intent(PremiumCalcChildrenPlans.this,PremiumCalcPlanDetails.class);
					i.putExtra("PlanNo", "932");
					PremiumCalcChildrenPlans.this.startActivityForResult(i, 0);
					PremiumCalcChildrenPlans.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
					
				}
			});
		

		LinearLayout LayoutPlan834=(LinearLayout)findViewById(R.id.LayoutPlan834);
		LayoutPlan834.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				
				 Intent i = new Intent(PremiumCalcChildrenPlans.this,PremiumCalcPlanDetails.class);
					i.putExtra("PlanNo", "934");
					PremiumCalcChildrenPlans.this.startActivityForResult(i, 0);
					PremiumCalcChildrenPlans.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					
					
				}
			});
		
		
		
		
		
		
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the default back handling does not run as well;
		// other keys fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped before the activity loads any resources, so layouts and
		// strings use the locale LocaleHelper supplies.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	
}
