/*
 * Presents a menu of two paid-up plans behind a back button. Tapping the view LayoutPlan845 opens
 * PremiumCalcPlanDetails with PlanNo "945PaidUp", and LayoutPlan836 sends "936PaidUp". Both use
 * request code 0, and both the back button and the back key finish with the right-slide animation.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class PresPaidUpPlans extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prespaidupplans);
		
		ImageButton btnBack = (ImageButton)findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				PresPaidUpPlans.this.finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		
		
		LinearLayout linearLayout845 = (LinearLayout) findViewById(R.id.LayoutPlan845);
		linearLayout845.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				 Intent ProductDetailsIntent = new Intent(PresPaidUpPlans.this, PremiumCalcPlanDetails.class);
	             ProductDetailsIntent.putExtra("PlanNo", "945PaidUp");            
	             // Call this activity
	             startActivityForResult(ProductDetailsIntent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				
			}
		});
		
		
		LinearLayout linearLayout826 = (LinearLayout) findViewById(R.id.LayoutPlan836);
		linearLayout826.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				 Intent ProductDetailsIntent = new Intent(PresPaidUpPlans.this, PremiumCalcPlanDetails.class);
	             ProductDetailsIntent.putExtra("PlanNo", "936PaidUp");            
	             // Call this activity
	             startActivityForResult(ProductDetailsIntent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				
			}
		});
	}
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) { 
	     // Handling the key release here and returning true keeps the default back handling from
	     // running, so only this animated finish happens.
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	 finish();
	    	 overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	    	 return true; 
	     } 
	
	     return super.onKeyUp( keyCode, event); 
	}

}
