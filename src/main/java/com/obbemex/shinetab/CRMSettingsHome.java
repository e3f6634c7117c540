/*
 * An Android screen for editing CRM settings, shown as three swipeable pager pages with hidden
 * action-bar tabs kept in step with the pager. At start it opens a local SQLite file and copies
 * the first row of the CRMSettings table into public static fields. When the back key is pressed
 * it writes those fields back and closes the database. It also manages a daily repeating reminder
 * alarm through AlarmManager, with a toggle and a time picker. connectDb must run before
 * prcGetDetails and goSave, because both use the db handle it sets.
 */
package com.obbemex.shinetab;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

/**
 * Both the support and the framework TabListener are implemented. The tabs are created on the
 * framework action bar from getActionBar, so the android.app callbacks are the ones that receive
 * those tab events.
 */
public class CRMSettingsHome extends FragmentActivity implements
		ActionBar.TabListener,android.app.ActionBar.TabListener {

	private CRMSettingsPagerAdapter mAdapter;
	private android.app.ActionBar actionBar;
	private ViewPager viewPager;
	private TextView lblSubHeading,lblRemindertime;
	private ToggleButton togglebutton;
	/**
	 * Set by connectDb and left null if opening fails. goBack closes it.
	 */
	private SQLiteDatabase db;
	ImageButton img1,img2,img3,img4;
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Fixed path under the app's data directory. The file must already exist there, because
	 * connectDb opens it without creating it.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	// Tab titles
	private final String[] tabs = { "Sevicing", "General", "Appointments" };
    /**
     * Mirrors of CRMSettings columns. prcGetDetails fills them by column index and goSave writes
     * them back by column name. Being static, they keep their values across instances of this
     * activity.
     */
    public static int predue2daybfrem,preduetodayrem, preoutrem,laprem,lapremint,sbrem,sbremint,matrem,matremint,bdrem,annrem;
	
	public static int NoofPolicies, TotalPremium,NoofLives ,NoFUP,NoNB,NoApp,NoPresentation,UnSavedMobiles;
	public static int preduetodaysms,predue2daybfsms,mlypolsms,predue7daybfsms,predue15daybfsms,predue30daybfsms,preoutsms,preoutsmsint,sbsms,sbsmsint,matsms,matsmsint;
	public static int smssummary,Incompapp,Incompappint,Compapp,Compappint;
	public static String smssummarymob;
	public static int bdsms,annsms;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crmsettingshome);

		lblSubHeading = (TextView)findViewById(R.id.lblSubHeading);
		togglebutton = (ToggleButton)findViewById(R.id.Btntoggle);
		lblRemindertime = (TextView)findViewById(R.id.lblReminderTime);
		img1 = (ImageButton)findViewById(R.id.id1);
		img2 = (ImageButton)findViewById(R.id.id2);
		img3 = (ImageButton)findViewById(R.id.id3);
		// prcSubHeading highlights only img1 to img3, so img4 is only ever reset.
		img4 = (ImageButton)findViewById(R.id.id4);
		// Initilization
		viewPager = (ViewPager) findViewById(R.id.pager);

		actionBar = getActionBar();
		mAdapter = new CRMSettingsPagerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(mAdapter);
		actionBar.setHomeButtonEnabled(false);
		// Tab navigation mode must be set before addTab is called.
		actionBar.setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_TABS);

		// Adding Tabs
		for (String tab_name : tabs) {
			actionBar.addTab(actionBar.newTab().setText(tab_name).setTabListener(this));
		}
		actionBar.setIcon(null);
		// The bar is hidden, so the tabs only track the selection. Users move between pages by
		// swiping the pager.
		actionBar.hide();
		
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		
		// Opening must come first because prcGetDetails queries db immediately.
		connectDb();
		prcGetDetails();
		
		/**
		 * on swiping the viewpager make respective tab selected
		 * */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Selecting the navigation item fires onTabSelected, which updates the sub-heading and
			// calls setCurrentItem with the page already shown.
			@Override
			public void onPageSelected(int position) {
				// on changing the page
				// make respected tab selected
				actionBar.setSelectedNavigationItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	@SuppressWarnings("deprecation")
	public void toggleclick(View v)
	{
		// isChecked already holds the state after the click, so true means the user has just
		// switched the reminder on.
		if(togglebutton.isChecked()){
		openTimePickerDialog(true);  
		// show() does not wait for a pick, so this stores the label as it is now; the picked time
		// is stored when the pick is made.
		db.execSQL("Update CRMSettings Set ReminderTime='"+lblRemindertime.getText().toString()+"'");
		}
		else
		{
			// The intent and request code 1 match those used in setAlarm, so the PendingIntent
			// resolves to the registered alarm and cancel removes it.
			Intent intent = new Intent(getBaseContext(), OnAlarmReceive.class);
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1, intent, 0);
	        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	        alarmManager.cancel(pendingIntent);
	        // The label is reset first so the following update stores "00:00", the value
	        // prcGetDetails treats as off.
	        lblRemindertime.setText("00:00");
	        db.execSQL("Update CRMSettings Set ReminderTime='"+lblRemindertime.getText().toString()+"'");
			Toast.makeText(getBaseContext(), "Reminder is OFF", Toast.LENGTH_LONG).show();
		}
		
	}
	@Override
	public void onTabReselected(android.app.ActionBar.Tab tab,
			android.app.FragmentTransaction arg1) {
		 
		
	}

	/**
	 * The tab positions 0 to 2 equal the pager page indexes, so the position is passed straight
	 * through.
	 */
	@Override
	public void onTabSelected(android.app.ActionBar.Tab tab,
			android.app.FragmentTransaction arg1) {
		 
		prcSubHeading(tab.getPosition());
		viewPager.setCurrentItem(tab.getPosition());
	
	}

	@Override
	public void onTabUnselected(android.app.ActionBar.Tab arg0,
			android.app.FragmentTransaction arg1) {
	 
		
	}

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	 
		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
	 
		prcSubHeading(tab.getPosition());
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	 
		
	}
	/**
	 * Every indicator is reset to ig0 before one is highlighted. Any position other than 0, 1 or 2
	 * leaves all of them plain and the heading unchanged.
	 */
	private void prcSubHeading(int position)
	{
		img1.setImageResource(R.drawable.ig0);
        img2.setImageResource(R.drawable.ig0);
        img3.setImageResource(R.drawable.ig0);  
        img4.setImageResource(R.drawable.ig0);
        
		if (position==0)
		{

			lblSubHeading.setText(getString(R.string.crmsettingsservicing));
			img1.setImageResource(R.drawable.ig1);
		}
		else if (position==1)
		{
			lblSubHeading.setText(getString(R.string.crmsettingsgeneral));
			img2.setImageResource(R.drawable.ig1);
			
		}
		else if (position==2)
		{

			lblSubHeading.setText(getString(R.string.crmsettingsappointment));
			img3.setImageResource(R.drawable.ig1);
		}
	}
	/**
	 * Only the first row is read. Columns 0 to 34 (except 32) must hold numeric text, or
	 * Integer.parseInt throws. Columns 40 to 43 may be null and then default to 0. With an empty
	 * table the method returns early, so the static fields keep whatever values they last had.
	 */
	private void prcGetDetails() {
		Cursor cur = db.rawQuery("Select * from CRMSettings" ,
				null);
		int icountTmp = cur.getCount();
		cur.moveToFirst();
		if (icountTmp < 1) {
			return;
		}
		
		predue2daybfrem = Integer.parseInt(cur.getString(0));
		preduetodayrem  = Integer.parseInt(cur.getString(1));
		preoutrem  = Integer.parseInt(cur.getString(2));
		laprem  = Integer.parseInt(cur.getString(3));
		lapremint  = Integer.parseInt(cur.getString(4));
		sbrem  = Integer.parseInt(cur.getString(5));
		sbremint  = Integer.parseInt(cur.getString(6));
		matrem  = Integer.parseInt(cur.getString(7));
		matremint  = Integer.parseInt(cur.getString(8));
		bdrem  = Integer.parseInt(cur.getString(9));
		annrem  = Integer.parseInt(cur.getString(10));
		NoofPolicies  = Integer.parseInt(cur.getString(11));
		TotalPremium  = Integer.parseInt(cur.getString(12));
		NoofLives  = Integer.parseInt(cur.getString(13));
		NoFUP  = Integer.parseInt(cur.getString(14));
		NoNB  = Integer.parseInt(cur.getString(15));
		NoApp  = Integer.parseInt(cur.getString(16));
		NoPresentation  = Integer.parseInt(cur.getString(17));
		UnSavedMobiles  = Integer.parseInt(cur.getString(18));
		preduetodaysms  = Integer.parseInt(cur.getString(19));
		predue2daybfsms  = Integer.parseInt(cur.getString(20));
		preoutsms  = Integer.parseInt(cur.getString(21));
		preoutsmsint  = Integer.parseInt(cur.getString(22));
		sbsms  = Integer.parseInt(cur.getString(23));
		sbsmsint  = Integer.parseInt(cur.getString(24));
		matsms  = Integer.parseInt(cur.getString(25));
		matsmsint  = Integer.parseInt(cur.getString(26));
		smssummary  = Integer.parseInt(cur.getString(27));
		Incompapp  = Integer.parseInt(cur.getString(28));
		Incompappint  = Integer.parseInt(cur.getString(29));
		Compapp  = Integer.parseInt(cur.getString(30));
		Compappint  = Integer.parseInt(cur.getString(31));
		smssummarymob  = cur.getString(32);
		bdsms  = Integer.parseInt(cur.getString(33));
		annsms  = Integer.parseInt(cur.getString(34));
		if (cur.getString(40) == null) 
		{
			mlypolsms =0;
		}
		else
		{
			
			mlypolsms = Integer.parseInt(cur.getString(40));
		}
		if (cur.getString(41) == null) 
		{
			predue7daybfsms =0;
		}
		else
		{
			
			predue7daybfsms = Integer.parseInt(cur.getString(41));
		}
		if (cur.getString(42) == null) 
		{
			predue15daybfsms =0;
		}
		else
		{
			
			predue15daybfsms = Integer.parseInt(cur.getString(42));
		}
		if (cur.getString(43) == null) 
		{
			predue30daybfsms =0;
		}
		else
		{
			
			predue30daybfsms = Integer.parseInt(cur.getString(43));
		}
		
		String sReminderTime = "00:00";
		
		 // "00:00" is exactly five characters, so the stored off value takes the else branch. A
		 // time written by setAlarm, such as "7:05 AM" (seven characters), passes this check.
		 if (cur.getString(35).length() > 5) 
		 {
			sReminderTime = cur.getString(35);
			try 
			{

				Intent intent = new Intent(getBaseContext(), OnAlarmReceive.class);
				// FLAG_NO_CREATE returns null instead of creating a PendingIntent when none
				// matches. A non-null result means an alarm with request code 1 is still
				// registered. If no alarm is registered, the toggle shows off even though a time
				// is stored.
				boolean isWorking = (PendingIntent.getBroadcast(getBaseContext(), 
						    1, intent, PendingIntent.FLAG_NO_CREATE) != null);
	            
				if (isWorking) 
				{
						
						togglebutton.setChecked(true);
						lblRemindertime.setText(sReminderTime);
				}
				else
				{
						togglebutton.setChecked(false);
						lblRemindertime.setText("00:00");
				}
	           }
	          catch (Exception e) 
	          {

	          }
		
		}
		else
		{
			togglebutton.setChecked(false);
			lblRemindertime.setText(sReminderTime);
		}
	}
	/**
	 * On failure the exception is only printed and db stays null.
	 */
	private void connectDb() {
		

		String outFileName = DB_PATH + DB_NAME;
		try {
		db = SQLiteDatabase.openDatabase(outFileName, null,
				SQLiteDatabase.OPEN_READWRITE);
		 System.out.println("db open");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * The database is closed before finish, so nothing later in this instance can use db. The
	 * slide animation is applied to the closing transition.
	 */
	private void goBack() {
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// goSave must run before goBack, because goBack closes the database. The on-screen back
		// button calls goBack alone, so it does not save.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goSave();
				goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	 
	}

	/**
	 * Each static field is put under its column name. The four values read from the nullable
	 * columns are stored as Extra1 to Extra4. Any exception is swallowed, leaving the table as it
	 * was.
	 */
	private void goSave() {
		
		try
		{
			 ContentValues cv = new ContentValues();  
		    	 
		    	 cv.put("prmduerem2dybfrem", predue2daybfrem);
		    	 cv.put("prmdueremtdyrem", preduetodayrem);
		    	  
		    	 cv.put("prmoutstrem", preoutrem);
		    	 cv.put("laprem", laprem);
		    	 cv.put("lapmonth", lapremint);
		    	 cv.put("sbduerem", sbrem);
		    	 cv.put("sbdueremday", sbremint); 
		    	 cv.put("matduerem", matrem);
		    	 cv.put("matdueremday", matremint);
		    	 cv.put("bdrem", bdrem);
		    	 cv.put("annrem", annrem);
		    	 cv.put("NofPolinMonth", NoofPolicies);
		    	 cv.put("TotalPrminMonth", TotalPremium);
		    	 cv.put("NofLivesinMonth",NoofLives);
		    	 cv.put("NoFUP15Days",NoFUP);
		    	 cv.put("NoNB1Month",NoNB);
		    	 cv.put("NoAPP7Days",NoApp);
		    	 cv.put("NoPDF7Days",NoPresentation);
		    	 cv.put("UnSavedMobiles",UnSavedMobiles);
		    	 cv.put("prmdueremtdysms", preduetodaysms);
		    	 cv.put("prmduerem2dybfsms", predue2daybfsms); 
		    	 cv.put("Extra1", mlypolsms);
		    	 cv.put("Extra2", predue7daybfsms);
		    	 cv.put("Extra3", predue15daybfsms);
		    	 cv.put("Extra4", predue30daybfsms);
		    	 cv.put("prmoutstsms", preoutsms);
		    	 cv.put("prmoutstsmsdays", preoutsmsint);
		    	 cv.put("sbduesms", sbsms);
		    	 cv.put("sbduesmsday", sbsmsint); 
		    	 cv.put("matduesms", matsms);
		    	 cv.put("matduesmsday", matsmsint);
		    	 
		    	 cv.put("SMSSummary", smssummary);
		    	 cv.put("IncomAppments", Incompapp);
		    	 cv.put("InComAppmentsdays",Incompappint);
		    	 cv.put("ComAppments",Compapp);
		    	 cv.put("ComAppmentsdays", Compappint);
		    	 cv.put("SendSMSSumarryOn", smssummarymob);

		    	 cv.put("bdsms", bdsms);
		    	 cv.put("annsms", annsms); 
		    	 
				// The label is stored only while the toggle is on. Otherwise the off value "00:00"
				// is written.
				if(togglebutton.isChecked()){
					
					cv.put("ReminderTime", lblRemindertime.getText().toString());
					
					}
					else
					{
						cv.put("ReminderTime", "00:00");
					}
		    	 
		    	 
		    	 // A null where clause updates every row of CRMSettings.
		    	 db.update("CRMSettings", cv, null, null);
		 
		}catch (Exception e) {
			e.getStackTrace();

		}
			
		
	}

	/**
	 * The picker opens at the current hour with minute 0, in 24-hour mode.
	 */
	private void openTimePickerDialog(boolean is24r) {
		final Calendar calendar = Calendar.getInstance();
		TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

		    @Override
		    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	    	   
	           // Seconds are zeroed so the alarm fires on the chosen minute. The date stays today,
	           // and setAlarm moves it forward if needed.
	           calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
	           calendar.set(Calendar.MINUTE, minute);
	           calendar.set(Calendar.SECOND, 0);
	           // setAlarm rewrites the label first, so the update below stores the newly formatted
	           // time.
	           setAlarm(calendar);
               togglebutton.setChecked(true);
               db.execSQL("Update CRMSettings Set ReminderTime=?", new Object[]{lblRemindertime.getText().toString()});
		    }
		}, calendar.get(Calendar.HOUR_OF_DAY), 0, true);
		// Backing out of the picker turns the toggle off again and cancels the matching broadcast.
		tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {

		    @Override
		    public void onCancel(DialogInterface dialog) {
		       togglebutton.setChecked(false);
			   AlarmManager mAlarmManager1 = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		       Intent serviceIntent = new Intent(getBaseContext(), OnAlarmReceive.class);
		       PendingIntent mAlarmSender = PendingIntent.getBroadcast(getBaseContext(), 0,serviceIntent,
                       PendingIntent.FLAG_UPDATE_CURRENT);
		       mAlarmManager1.cancel(mAlarmSender);
		      
		    }

		});

		tpd.setOnDismissListener(new DialogInterface.OnDismissListener() {

		    @Override
		    public void onDismiss(DialogInterface dialog) {
		     
		    }
		});

		tpd.show();
	}

	/**
	 * The hour is not padded, but a one-digit minute is. Hour 7, minute 5 gives "7:05 AM". Hour
	 * 18, minute 30 gives "18:30 PM", because the suffix is chosen by hour >= 12 while the hour
	 * stays in 24-hour form.
	 */
	private void setAlarm(Calendar targetCal) {

		
		String min = targetCal.get(Calendar.MINUTE) + "";

		String hrs = targetCal.get(Calendar.HOUR_OF_DAY) + "";

		if (min.length() == 1) {

			min = "0" + targetCal.get(Calendar.MINUTE);
		}

		Toast.makeText(
				getBaseContext( )	,
				"Reminder is set @ " + hrs + ":" + min
						+ (targetCal.get(Calendar.HOUR_OF_DAY) < 12 ? " AM"
								: " PM"), Toast.LENGTH_LONG).show();

		lblRemindertime.setText( ""
								+ hrs
								+ ":"
							
								+ min
								+ (targetCal.get(Calendar.HOUR_OF_DAY) >= 12 ? " PM"
										: " AM"));

		Intent intent = new Intent(getBaseContext(), OnAlarmReceive.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		// A time at or before now moves to tomorrow. For example, picking 08:00 at 09:00 schedules
		// the first alarm for 08:00 the next day.
		if (targetCal.getTimeInMillis() <= System.currentTimeMillis()) {
			targetCal.add(Calendar.DAY_OF_MONTH, 1);
		}
		// RTC alarms use wall-clock time and do not wake the device. The alarm then repeats every
		// INTERVAL_DAY after the first trigger.
		alarmManager.setRepeating(AlarmManager.RTC,targetCal.getTimeInMillis(),
	            AlarmManager.INTERVAL_DAY, pendingIntent);
		
		
		   // The first trigger time in epoch milliseconds is kept in the "userTime" preferences
		   // under "alarmTime".
		   SharedPreferences slimePrefs = getApplicationContext().getSharedPreferences("userTime", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = slimePrefs.edit();
		    editor.putLong("alarmTime", targetCal.getTimeInMillis());
		    editor.apply(); 
		    editor.commit();
}
	 @Override
		protected void attachBaseContext(Context newBase) {
		        // The context passed in is replaced by the one LocaleHelper.onAttach returns
		        // before the activity attaches it, so resources resolve through that context.
		        super.attachBaseContext(LocaleHelper.onAttach(newBase));
		      
		    } 
}
