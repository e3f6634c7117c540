/*
 * Menu screen with two panels. The offline panel opens PoliciesHome and closes this screen; the
 * online panel opens ServicingAddServPolicieseBiz3Para and leaves this screen underneath. The back
 * button and back key close it with a slide-right animation, and the base context is passed
 * through LocaleHelper.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class AddOtherPoliciesHome extends Activity 
{
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addotherpolicieshome); 
		// Permits every operation on this thread, so StrictMode flags neither disk nor network
		// work done on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

		LinearLayout LayoutOffline,LayoutOnline;
		LayoutOffline = (LinearLayout) findViewById(R.id.LayoutOffline);
		LayoutOffline.setOnClickListener(v -> {
            startActivity(new Intent(AddOtherPoliciesHome.this, PoliciesHome.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            // Finishing after the start means back from PoliciesHome does not return here.
            finish();
        });
		LayoutOnline = (LinearLayout) findViewById(R.id.LayoutOnline);
		LayoutOnline.setOnClickListener(v -> {
            // No finish here, so back from the next screen returns to this menu.
            startActivity(new Intent(AddOtherPoliciesHome.this, ServicingAddServPolicieseBiz3Para.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	        return true;
	    }
	    return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		// The context returned by LocaleHelper.onAttach becomes this activity's base, so resources
		// are looked up through it.
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}

}
