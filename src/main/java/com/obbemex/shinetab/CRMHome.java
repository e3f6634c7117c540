/*
 * Serves as a menu screen. onCreate binds the header button and each menu row to a handler. The
 * back button finishes this activity with a right-slide animation, and the other rows start
 * another screen, a video or an add-on app with a left-slide animation. The notifications row
 * first makes a TABSMS folder under external storage, then either launches the add-on or offers
 * the download screen through showDownloadBox. exportDBTABSMS copies the app's SQLite database
 * into that same folder under a date-stamped name and records the date in a cache file through
 * setCache, and getCache reads such a file back as one string.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;

public class CRMHome extends Activity {
	Context context;
	CommonFunctions clsFunctions = new CommonFunctions();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crmhome);

		// Kept so the anonymous listeners below, such as the policies row, can build intents
		// without writing CRMHome.this.
		context=this;


		ImageButton btnHome=(ImageButton) findViewById(R.id.btnBackHeading);
		btnHome.setOnClickListener(new View.OnClickListener() 
		{   				
			public void onClick(View v) 
			{  
				finish();
				// Called after finish so the closing screen slides right, the reverse of the left
				// slide used when screens are opened from here.
				overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			}
		});


		ImageButton btnVideo=(ImageButton)findViewById(R.id.btnVideo);
		btnVideo.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Tries the YouTube app's vnd.youtube scheme first. If no activity handles it, the
				// ActivityNotFoundException branch opens the same video as a web URL, which a
				// browser can handle.
				try {
					Intent videocall = new Intent(Intent.ACTION_VIEW, Uri
							.parse("vnd.youtube:rn7Cr25lfUA"));
					startActivity(videocall);
				} catch (ActivityNotFoundException e) {
					Intent videocall = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://www.youtube.com/watch?v=rn7Cr25lfUA"));
					startActivity(videocall);
				}
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		LinearLayout laynotification=(LinearLayout)findViewById(R.id.LayoutTodaysNotifications);
		laynotification.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try {
					File root = Environment.getExternalStorageDirectory();
					// From API 29 the folder goes under the public Downloads directory instead of
					// the storage root. exportDBTABSMS applies the same rule, so both refer to one
					// TABSMS folder.
					if(Build.VERSION.SDK_INT >= 29){
						root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					}
					File force = new File(root,"/TABSMS");
					// mkdir creates only this last level, so the chosen root must already exist.
					if (!force.exists()) {
						force.mkdir();
					}

					// Checks by package name. When the add-on is absent, the user is asked whether
					// to download it instead of having it launched.
					if(!appInstalledOrNot("com.shinetab.notify"))
					{
						showDownloadBox("To use this facility click Yes to download add-on app");
					}
					else
					{
						PackageManager manager = getPackageManager();
						Intent i = manager.getLaunchIntentForPackage("com.shinetab.notify");
						startActivity(i);
					}

				}catch (Exception ex)
				{

					// Any exception in this handler, including one from starting the add-on, is
					// shown as a short Toast instead of ending the activity.
					Toast.makeText(getApplicationContext(), "Error: " + ex,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		LinearLayout laySMSHistory=(LinearLayout)findViewById(R.id.LayoutSMSHistory);
		laySMSHistory.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent Gosms = new Intent(CRMHome.this,TodaysSMS.class);
				// Request code 0 is used for every screen started from this activity.
				startActivityForResult(Gosms, 0);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		LinearLayout layAppointments=(LinearLayout)findViewById(R.id.LayoutAppointments);
		layAppointments.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				Intent Goapp = new Intent(CRMHome.this,AppointmentHome.class);
				Goapp.putExtra("Category", "Shine Plans");
				startActivityForResult(Goapp, 0);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

			}
		});
		LinearLayout laySettings=(LinearLayout)findViewById(R.id.LayoutCRMSettings);
		laySettings.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent GoSettings = new Intent(CRMHome.this,CRMSettingsHome.class);
				startActivityForResult(GoSettings, 0);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});

		LinearLayout laymypolicies=(LinearLayout)findViewById(R.id.LayoutMyPolicies);
		laymypolicies.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent GoToReport=new Intent(context,ListViewCommon.class);
				GoToReport.putExtra("ReportName","PolicyDetails");
				GoToReport.putExtra("Agency","");
				startActivityForResult(GoToReport, 0);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});

		LinearLayout laymyClients=(LinearLayout)findViewById(R.id.LayoutMyClients);
		laymyClients.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
					Intent MyClients = new Intent(CRMHome.this,MyClients.class);
					startActivityForResult(MyClients, 0);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
	}
	/**
	 * Handles Back on key release the same way as the header button: it finishes with the
	 * right-slide animation and returns true to mark the event consumed. Every other key goes to
	 * the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			return true;
		}
		else
		{
			return super.onKeyUp(keyCode, msg);
		}
	}
	/**
	 * Builds a Yes/No dialog with the given message. Yes closes it and starts the download screen
	 * with Type set to TABSMS, and No only closes it. setCancelable(false) stops Back or an
	 * outside tap from dismissing it, so one of the two buttons must be chosen.
	 */
	private void showDownloadBox(String strMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(strMessage);
		builder.setCancelable(false);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						try {
							dialog.cancel();
							Intent gotopayment = new Intent(
									CRMHome.this,
									download.class);
							gotopayment.putExtra("Type", "TABSMS");
							// A failure to start the download screen is reported as a Toast
							// prefixed with "Restore:".
							startActivityForResult(gotopayment, 0);
						} catch (Exception ex) {

							Toast.makeText(getApplicationContext(), "Restore: " + ex,
									Toast.LENGTH_SHORT).show();

						}

					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						dialog.cancel();
					}
				});
		builder.show();
	}
	/**
	 * getPackageInfo throws NameNotFoundException when no package with that name is installed, and
	 * that case becomes false. GET_ACTIVITIES only adds activity details to the returned info, and
	 * that info is discarded.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return false;
	}
	/**
	 * Copies the app's SQLite database from the data directory into the TABSMS folder, then stores
	 * today's stamp in the TABSMS cache file. Nothing is copied when the storage root is not
	 * writable, and any exception is only logged.
	 */
	private void exportDBTABSMS()
	{
		try {
			Time now = new Time();
			now.setToNow();

			// Day, month and four-digit year with no separators, so the stamp is always eight
			// digits and a second export on the same day overwrites the first.
			String Temp = now.format("%d%m%Y");

			File sd = Environment.getExternalStorageDirectory();
			if(Build.VERSION.SDK_INT >= 29){
				sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			}
			File data = Environment.getDataDirectory();

			if (sd.canWrite()) {
				// FileOutputStream does not create missing folders, so TABSMS must already exist.
				// The notifications row creates it.
				String currentDBPath = "/TABSMS/ShineTAB.backup"+Temp;
				// File collapses the doubled separators, so this resolves to datafile.sqlite in
				// the app's databases folder under the data directory.
				String currentDBPath1 = "//data//com.obbemex.shinetab//databases//datafile.sqlite";
				File Shinescheduler = new File(data, currentDBPath1);
				File backupDDShine = new File(sd, currentDBPath);

				FileChannel src = new FileInputStream(Shinescheduler)
						.getChannel();
				FileChannel dst = new FileOutputStream(backupDDShine)
						.getChannel();
				// Copies the source from offset 0 for its size at this moment into the destination
				// file.
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
				// Written only after the copy, so the cache holds the stamp of a backup that was
				// actually written.
				setCache("TABSMS",Temp);
			}
		} catch (Exception e) {

			Log.e("ERROR", e.getMessage());
		}
	}
	/**
	 * Reads the named file from the given context's cache directory and joins its lines with no
	 * separators. If the file is missing or unreadable, the IOException is only printed and the
	 * method returns whatever was read, which may be an empty string.
	 */
	public String getCache(String filename,Context context) {
		final StringBuffer buffer = new StringBuffer();
		try {
			final File file = new File(context.getCacheDir(), filename);
			final BufferedReader reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(file)));
			String i;
			while ((i=reader.readLine())!= null)
			buffer.append(i);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}
	/**
	 * Replaces the named cache file with the value's bytes in the platform default charset.
	 * Failures are only printed, so callers cannot tell whether the value was saved.
	 */
	public void setCache( String filename,String Value) {
		final File file;
		try {
			file = new File(getCacheDir(), filename);
			final FileOutputStream stream = new FileOutputStream(file);
			stream.write(Value.getBytes());
			stream.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

}
