/*
 * Hosts a seven-page ViewPager of notification lists and keeps a row of seven image buttons, a
 * subheading and a hidden ActionBar tab set in step with the visible page. Button taps and
 * ActionBar tab selections both call updateTab, which highlights one button and sets the
 * subheading, and then move the pager. A swipe reaches updateTab indirectly: onPageSelected
 * selects the matching ActionBar tab, which fires onTabSelected. The static
 * NotificationsFrame.currentTab and savedOption are written here, and updateTab reads savedOption
 * to word the subheading for pages 3 and 4.
 */
package com.obbemex.shinetab;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentActivity;

import app.pager.adapters.NotificationsPagerAdapter;

public class NotificationsHome extends FragmentActivity implements
		ActionBar.TabListener {

	public ViewPager pager;
	public ActionBar actionBar;
	public static final int DEFAULT_INDEX;
	public TextView subHeading;
	public NotificationsPagerAdapter pagerAdapter;
	public ImageButton premiumDueButton, outstandingButton, lapseButton,
	birthdayButton, maturityButton, mdrtButton, appointmentButton;
	public String intentId = "0";
	
	/**
	 * The order matches pager positions 0 to 6 and the indices updateTab handles, and one
	 * ActionBar tab is made per title, so a tab's index equals its page index.
	 */
	public final String[] tabTitles = { "Premium Due", "Premium Outstanding",
	"Lapse Policies", "Birthday, Anniversary", "SB, Maturity", "MY MDRT",
	"Appointments" };

	static {
		DEFAULT_INDEX = 0;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		// Closes with the same slide animation as the header back button and returns true to
		// consume the key release.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ,
					R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, msg);
	}

	public final void updateTab(int position) {
		// Every button is reset to ig0 first so that exactly one ends up with ig1; a position
		// outside 0 to 6 leaves none highlighted and the subheading unchanged.
		premiumDueButton.setImageResource(R.drawable.ig0);
		outstandingButton.setImageResource(R.drawable.ig0);
		lapseButton.setImageResource(R.drawable.ig0);
		birthdayButton.setImageResource(R.drawable.ig0);
		maturityButton.setImageResource(R.drawable.ig0);
		mdrtButton.setImageResource(R.drawable.ig0);
		appointmentButton.setImageResource(R.drawable.ig0);
		if (position == 0) {
			subHeading.setText("Premium Due");
			premiumDueButton.setImageResource(R.drawable.ig1);
		} else if (position == 1) {
			subHeading.setText("Premium Outstanding");
			outstandingButton.setImageResource(R.drawable.ig1);
		} else if (position == 2) {
			subHeading.setText("Lapse Policies");
			lapseButton.setImageResource(R.drawable.ig1);
		} else if (position == 3) {
			// A savedOption of 7 gives Birthday List; any other value, such as 8, gives
			// Anniversary List.
			if (NotificationsFrame.savedOption == 7)
				subHeading.setText("Birthday List");
			else
				subHeading.setText("Anniversary List");
			birthdayButton.setImageResource(R.drawable.ig1);
		} else if (position == 4) {
			// A savedOption of 5 gives SB Due; any other value, such as 6, gives Maturity Due.
			if (NotificationsFrame.savedOption == 5)
				subHeading.setText("SB Due");
			else
				subHeading.setText("Maturity Due");
			maturityButton.setImageResource(R.drawable.ig1);
		} else if (position == 5) {
			subHeading.setText("MY MDRT");
			mdrtButton.setImageResource(R.drawable.ig1);
		} else if (position == 6) {
			subHeading.setText("Appointment");
			appointmentButton.setImageResource(R.drawable.ig1);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notificationhome);
		
		Intent intent = getIntent();
		intentId = intent.getStringExtra("ID");
		subHeading = (TextView) findViewById(R.id.lblSubHeading);
		premiumDueButton = (ImageButton) findViewById(R.id.id1);
		outstandingButton = (ImageButton) findViewById(R.id.id2);
		lapseButton = (ImageButton) findViewById(R.id.id3);
		birthdayButton = (ImageButton) findViewById(R.id.id4);
		maturityButton = (ImageButton) findViewById(R.id.id5);
		mdrtButton = (ImageButton) findViewById(R.id.id6);
		appointmentButton = (ImageButton) findViewById(R.id.id7);

		pager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		pagerAdapter = new NotificationsPagerAdapter(getSupportFragmentManager());
		// The adapter and buttons must be ready before tabs are added, because adding the first
		// tab in tab mode selects it, which calls onTabSelected(0) and so updateTab(0) and
		// pager.setCurrentItem(0).
		pager.setAdapter(pagerAdapter);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		for (String tab_name : tabTitles) {
			actionBar.addTab(actionBar.newTab().setText(tab_name)
					.setTabListener(this));
		}
		actionBar.setIcon(null);
		// The tabs stay hidden and only relay swipes to updateTab through onTabSelected.
		actionBar.hide();
		ImageButton backHeadingBtn = (ImageButton) findViewById(R.id.btnBackHeading);
		backHeadingBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ,
						R.anim.slide_out_righ);
			}
		});
		premiumDueButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateTab(0);
				pager.setCurrentItem(0);
			}
		});
		outstandingButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateTab(1);
				pager.setCurrentItem(1);
			}
		});
		lapseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateTab(2);
				pager.setCurrentItem(2);
			}
		});
		birthdayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateTab(3);
				pager.setCurrentItem(3);
			}
		});
		maturityButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateTab(4);
				pager.setCurrentItem(4);
			}
		});
		mdrtButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateTab(5);
				pager.setCurrentItem(5);
			}
		});
		appointmentButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateTab(6);
				pager.setCurrentItem(6);
			}
		});
		// This is registered before the intent handling below so that the setCurrentItem calls
		// there reach it and refresh the buttons.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				NotificationsFrame.currentTab=position;
				actionBar.setSelectedNavigationItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		// Pick the starting page and option from the notification ID
		if(intentId.contains("14")){
			// Matching is by substring, so longer IDs are tested before the digits inside them:
			// "14" before "4" and "1", "13" before "3", "12" before "2". For example, "14" gives
			// page 0 with savedOption 5, and "13" gives savedOption 4.
			NotificationsFrame.currentTab=0;
			NotificationsFrame.savedOption=5;
		}
		else if(intentId.contains("13")){
			NotificationsFrame.currentTab=0;
			NotificationsFrame.savedOption=4;
		}else if(intentId.contains("12")){
			NotificationsFrame.currentTab=0;
			NotificationsFrame.savedOption=3;
		}else if(intentId.contains("11")|intentId.contains("10")|intentId.contains("9")){
			NotificationsFrame.currentTab=5;
			// These branches store the parsed ID itself. For example, "9" gives page 5 with
			// savedOption 9. The early return skips the final move to page 0.
			NotificationsFrame.savedOption=Integer.parseInt(intentId);
			pager.setCurrentItem(5);
			return;
		}else if(intentId.contains("8")|intentId.contains("7")){
			NotificationsFrame.currentTab=3;
			// For example, "7" stores 7, so updateTab shows Birthday List, while "8" shows
			// Anniversary List.
			NotificationsFrame.savedOption=Integer.parseInt(intentId);
			pager.setCurrentItem(3);
			return;
		}else if(intentId.contains("6")|intentId.contains("5")){
			NotificationsFrame.currentTab=4;
			// For example, "5" stores 5 and shows SB Due, while "6" shows Maturity Due.
			NotificationsFrame.savedOption=Integer.parseInt(intentId);
			pager.setCurrentItem(4);
			return;
		}else 	if(intentId.contains("4")){
			NotificationsFrame.currentTab=2;
			NotificationsFrame.savedOption=Integer.parseInt(intentId);
			pager.setCurrentItem(2);
			return;
		}else 	if(intentId.contains("3")|intentId.contains("2")){
			NotificationsFrame.currentTab=1;
			NotificationsFrame.savedOption=Integer.parseInt(intentId);
			pager.setCurrentItem(1);
			return;
		}else if(intentId.contains("1")){
			NotificationsFrame.currentTab=0;
			// For example, "1" gives savedOption 2; an ID with none of the tested digits, such as
			// "0", falls to the branch below with savedOption 1.
			NotificationsFrame.savedOption=2;
		}else{
			NotificationsFrame.currentTab=0;
			NotificationsFrame.savedOption=1;
		}
		// Every page-0 branch ends here; tab 0 was already selected when the tabs were added.
		pager.setCurrentItem(0);
	}

	public void onTabReselected(Tab tab, FragmentTransaction ft) {
	}

	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		// The tab index is used directly as the page index, which holds because the tabs were
		// added in tabTitles order.
		updateTab(tab.getPosition());
		pager.setCurrentItem(tab.getPosition());
	}

	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
	}
}
