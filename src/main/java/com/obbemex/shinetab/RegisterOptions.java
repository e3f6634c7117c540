/*
 * Offers three registration paths, and each button opens the next screen with a "Type" extra, then
 * finishes this one. New license goes to Register with "L" or "T", picked from this screen's own
 * Type extra. Existing license goes to CheckUser with "E", and extend demo goes to Register with
 * "ExDemo".
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class RegisterOptions extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerhome);
		// permitAll lifts StrictMode checks for the calling thread, here the main thread, for the
		// rest of the process.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		Button btnAgency=(Button) findViewById(R.id.btnNewLicense);
		btnAgency.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intScrLogin = new Intent(com.obbemex.shinetab.RegisterOptions.this, Register.class);
				// Requires the launching intent to carry a Type extra; any value containing "L"
				// maps to "L", everything else to "T".
				if (getIntent().getStringExtra("Type").contains("L")) 
				{
					intScrLogin.putExtra("Type","L");
				} 
				else 
				{
					intScrLogin.putExtra("Type","T");
				}
				startActivityForResult(intScrLogin, 0);
				// This screen finishes right after starting the next one, so it is gone and cannot
				// get a result back.
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});

		Button btnReqDemoVersion=(Button) findViewById(R.id.btnExistingLicense);
		btnReqDemoVersion.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                Intent intScrLogin = new Intent(com.obbemex.shinetab.RegisterOptions.this, CheckUser.class);
                intScrLogin.putExtra("Type","E");
                startActivityForResult(intScrLogin, 0);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		Button btnExtendTrial=(Button) findViewById(R.id.btnExtendDemo);
		btnExtendTrial.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                Intent intScrLogin = new Intent(com.obbemex.shinetab.RegisterOptions.this, Register.class);
                intScrLogin.putExtra("Type","ExDemo");
                startActivityForResult(intScrLogin, 0);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back finishes with the reverse slide used by the forward transitions.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
