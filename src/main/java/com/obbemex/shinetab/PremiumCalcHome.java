/*
 * Serves as the premium calculator's menu screen. It inflates one layout and wires a back button,
 * a video button and nine plan-category tiles; each tile starts its own category activity with no
 * extras. Every forward launch is paired with a left slide. Leaving through the header button or
 * the hardware back key finishes the activity with the reverse right slide. The base context is
 * swapped through LocaleHelper before any of this runs, so the layout is inflated against that
 * context.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class PremiumCalcHome extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premcalchome);

		// Leaving by the header button and by the back key (see onKeyUp) runs the same two steps,
		// so both exits look identical.
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(v -> {
            finish();
            // The transition override must come right after finish() to apply to this exit;
            // otherwise the default animation plays.
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });

		ImageButton btnVideo = (ImageButton) findViewById(R.id.btnVideo);
		// The same video id appears in both URIs, so changing the video means editing both
		// strings.
		btnVideo.setOnClickListener(v -> {
            // Prefer the YouTube app, fall back to the browser
            try{
                // The vnd.youtube scheme resolves only if an installed app claims it; when none
                // does, startActivity throws ActivityNotFoundException and the catch below retries
                // with a web URL.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("vnd.youtube:2sPv9oMMqZk")));
            }
            catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=2sPv9oMMqZk")));
            }
            // This runs after whichever of the two launches succeeded, so the slide applies to the
            // app and the browser alike.
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });

		LinearLayout LayoutULIP = (LinearLayout) findViewById(R.id.Layout_ULIPPlans);
		LayoutULIP.setOnClickListener(v -> {
            // Every tile uses request code 0, so a returned result cannot by itself tell which
            // category was opened.
            startActivityForResult(new Intent(PremiumCalcHome.this, PremiumCalcULIP.class), 0);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });

		LinearLayout LayoutEndowment = (LinearLayout) findViewById(R.id.LayoutEndowmentPlans);
		LayoutEndowment.setOnClickListener(v -> {
            startActivityForResult(new Intent(PremiumCalcHome.this, PremiumCalcEndowment.class), 0);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });

		LinearLayout LayoutMoneyBack = (LinearLayout) findViewById(R.id.LayoutMoneyBackPlans);
		LayoutMoneyBack.setOnClickListener(v -> {
            startActivityForResult(new Intent(PremiumCalcHome.this, PremiumCalcMoneyBack.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
		
		LinearLayout LayoutSinglePremium = (LinearLayout) findViewById(R.id.LayoutSinglePremium);
		LayoutSinglePremium.setOnClickListener(v -> {
            startActivityForResult(new Intent(PremiumCalcHome.this, PremiumCalcSinglePremium.class), 0);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });

		LinearLayout LayoutTermPlans = (LinearLayout) findViewById(R.id.LayoutTermPlans);
		LayoutTermPlans.setOnClickListener(v -> {
            startActivityForResult(new Intent(PremiumCalcHome.this, PremiumCalcTermPlans.class), 0);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });
		
		LinearLayout LayoutPensionPlans = (LinearLayout) findViewById(R.id.LayoutPensionPlans);
		LayoutPensionPlans.setOnClickListener(v -> {
            startActivityForResult(new Intent(PremiumCalcHome.this, PremiumCalcPensionPlans.class), 0);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });

		LinearLayout LayoutHealthPlan = (LinearLayout) findViewById(R.id.LayoutHealthPlan);
		LayoutHealthPlan.setOnClickListener(v -> {
            startActivityForResult(new Intent(PremiumCalcHome.this, PremiumCalcHealthPlans.class), 0);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });
		
		LinearLayout LayoutChildrenPlans = (LinearLayout) findViewById(R.id.LayoutChildrenPlans);
		LayoutChildrenPlans.setOnClickListener(v -> {
            startActivityForResult(new Intent(PremiumCalcHome.this, PremiumCalcChildrenPlans.class), 0);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });

		LinearLayout LayoutWholeLifePlan = (LinearLayout) findViewById(R.id.LayoutWholeLifePlan);
		LayoutWholeLifePlan.setOnClickListener(v -> {
            startActivityForResult(new Intent(PremiumCalcHome.this, PremiumCalcWholeLifePlans.class), 0);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });

		LinearLayout LayoutLimitedPPT = (LinearLayout) findViewById(R.id.LayoutLimitedPPT);
		LayoutLimitedPPT.setOnClickListener(v -> {
            startActivityForResult(new Intent(PremiumCalcHome.this, PremiumCalcLimitedPPTPlans.class), 0);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        });
	}

	/**
	 * Consumes the back key on release and finishes with the right slide, matching the header
	 * button.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			// Returning true stops super.onKeyUp from also running the default back handling; any
			// other key falls through unchanged.
			return true;
		}
		return super.onKeyUp(keyCode, event);		
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The context returned by LocaleHelper.onAttach becomes the base context before onCreate,
		// so resources such as the layout and strings resolve through it.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
