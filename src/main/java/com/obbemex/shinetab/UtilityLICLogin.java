/*
 * Shows a menu screen from the utilityloginlic layout in which each tappable row opens OnlineLinks
 * with a string code in the "N" extra, sliding the new screen in from the left. The header back
 * button and the hardware back key both close the screen with the opposite, right-hand slide. All
 * listeners are wired once in onCreate, after setContentView, because findViewById can only find
 * the rows once the layout is set. The base context is swapped in attachBaseContext, before
 * onCreate runs, so the layout and animations load through the context that LocaleHelper.onAttach
 * returns.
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

public class UtilityLICLogin extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before the findViewById calls below; with no layout set they return null and
		// the setOnClickListener calls would throw a NullPointerException.
		setContentView(R.layout.utilityloginlic);

		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		// Closes this screen with the right-hand slide pair, the reverse of the left-hand pair
		// used when opening a link page.
		btnBackHeading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Go Back
				finish();
				// Called right after finish so the system plays these animations instead of the
				// default exit transition.
				overridePendingTransition(R.anim.slide_in_righ,
						R.anim.slide_out_righ);
			}
		});

		LinearLayout LayoutPANStatus = (LinearLayout) findViewById(R.id.LayoutPANStatus);
		LayoutPANStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every row below follows this same pattern and differs only in the string put
				// under "N", so changing a code changes what that row hands to OnlineLinks.
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "9");
				// Request code 0 is shared by every row, so a returned result cannot tell which
				// row launched OnlineLinks.
				startActivityForResult(intnt, 0);

				// The left-hand slide pair marks going forward; it is applied right after
				// startActivityForResult so it replaces the default opening transition.
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPANUpdate = (LinearLayout) findViewById(R.id.LayoutPANUpdate);
		LayoutPANUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "10");
				startActivityForResult(intnt, 0);

				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutMobileEmailUpdate = (LinearLayout) findViewById(R.id.LayoutMobileEmailUpdate);
		LayoutMobileEmailUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "16");
				startActivityForResult(intnt, 0);

				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutUpdateContactDetails = (LinearLayout) findViewById(R.id.LayoutUpdateContactDetails);
		LayoutUpdateContactDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "16");
				startActivityForResult(intnt, 0);

				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		// The rows from here down send codes "1" to "8" in the order they are looked up, while the
		// three rows above send "9", "10" and "16".
		LinearLayout LayoutAgentLogin = (LinearLayout) findViewById(R.id.LayoutAgentLogin);
		LayoutAgentLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "1");
				startActivityForResult(intnt, 0);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutANANDA = (LinearLayout) findViewById(R.id.LayoutANANDA);
		LayoutANANDA.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "2");
				startActivityForResult(intnt, 0);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutNAV = (LinearLayout) findViewById(R.id.LayoutNAV);
		LayoutNAV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "3");
				startActivityForResult(intnt, 0);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutCustomerLogin = (LinearLayout) findViewById(R.id.LayoutCustomerLogin);
		LayoutCustomerLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "4");
				startActivityForResult(intnt, 0);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPayment = (LinearLayout) findViewById(R.id.LayoutPayment);
		LayoutPayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "5");
				startActivityForResult(intnt, 0);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutRecruitementPortal = (LinearLayout) findViewById(R.id.LayoutRecruitementPortal);
		LayoutRecruitementPortal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "6");
				startActivityForResult(intnt, 0);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutIFSCCode = (LinearLayout) findViewById(R.id.LayoutIFSCCode);
		LayoutIFSCCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "7");
				startActivityForResult(intnt, 0);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutIRDA = (LinearLayout) findViewById(R.id.LayoutIRDA);
		LayoutIRDA.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent(UtilityLICLogin.this, OnlineLinks.class);
				intnt.putExtra("N", "8");
				startActivityForResult(intnt, 0);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handled on key release so a back press closes the screen with the same right-hand slide
		// as the header button rather than the default transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ,
					R.anim.slide_out_righ);
			// Returning true consumes the event, so super.onKeyUp does not run its own back
			// handling after finish.
			return true;
		}

		// Every other key keeps the default Activity behaviour.
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Runs before onCreate, so everything this activity inflates or loads later resolves its
		// resources through the wrapped context.
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}

}
