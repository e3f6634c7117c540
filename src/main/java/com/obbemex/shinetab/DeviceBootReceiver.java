/*
 * On any broadcast it receives, re-registers a daily repeating RTC alarm that fires
 * OnAlarmReceive, starting at the time saved under alarmTime in the userTime preferences, then
 * shows a toast.
 */
package com.obbemex.shinetab;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class DeviceBootReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Intent intent1 = new Intent(context, OnAlarmReceive.class);
		SharedPreferences setAlarm = context.getSharedPreferences("userTime", Context.MODE_PRIVATE);
		// Defaults to 0 when nothing is saved, a time already past, so the first alarm fires
		// promptly.
		long time = setAlarm.getLong("alarmTime", 0);
		// Request code 0 yields a matching PendingIntent on each call, so setRepeating replaces
		// the earlier alarm instead of adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1,0);
		
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC, time, AlarmManager.INTERVAL_DAY, pendingIntent);
		Toast.makeText(context, "Alarm Set" , Toast.LENGTH_SHORT).show();
	}

}
