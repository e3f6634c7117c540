package com.obbemex.shinetab;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import GlobalFunctions.Databasehelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Every registered screen starts with the extras that its callers pass (screen_extras.tsv). */
@RunWith(ShineTestRunner.class)
@Config(shadows = ShadowTabHostIndicators.class)
public class ScreensStartTest {
    @Test
    @SuppressWarnings("unchecked")
    public void everyRegisteredScreenStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as on a device, a player given an empty path fails with an IOException (AchieverDetail, an achiever without audio)
        org.robolectric.shadows.ShadowMediaPlayer.addException(org.robolectric.shadows.util.DataSource.toDataSource(""), new java.io.IOException("no file"));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        ShineTestRunner.deleteDatabases();
        Robolectric.buildActivity(FirstPage.class).setup(); // makes the databases and runs their migrations
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO AgencyMaster (PrimeKey, AgencyName, AgencyCode) VALUES (1, 'Agency One', 'A1')");
        db.execSQL("INSERT INTO AgencyMasterCLIA (PrimeKey, AgencyName, AgencyCode) VALUES (1, 'Agency One', 'A1')");
        // a user on the demo: no licence key, so every licence check still refuses
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '', '', '')");
        db.close();
        Map<String, String> extras = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/screen_extras.tsv")))) {
            for (String line; (line = in.readLine()) != null; )
                extras.put(line.split("\t")[0], line.split("\t")[1]);
        }
        List<String> failed = new ArrayList<>();
        ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo screen : screens) {
            String name = screen.name.substring(screen.name.lastIndexOf('.') + 1);
            Class<Activity> type = (Class<Activity>) Class.forName(screen.name);
            Intent intent = new Intent().setClassName(app, screen.name);
            if (extras.containsKey(name))
                for (String extra : extras.get(name).split(";")) {
                    String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf(':') + 1);
                    if (key.startsWith(".")) // a static field that the callers set before they start the screen
                        type.getField(key.substring(1)).set(null, value);
                    else switch (extra.charAt(key.length() + 1)) {
                        case 'I': intent.putExtra(key, Integer.parseInt(value)); break;
                        case 'L': intent.putExtra(key, Long.parseLong(value)); break;
                        case 'D': intent.putExtra(key, Double.parseDouble(value)); break;
                        case 'F': intent.putExtra(key, Float.parseFloat(value)); break;
                        case 'B': intent.putExtra(key, Boolean.parseBoolean(value)); break;
                        default: intent.putExtra(key, value);
                    }
                }
            try {
                Robolectric.buildActivity(type, intent).setup();
            } catch (Throwable t) {
                StackTraceElement at = t.getStackTrace().length > 0 ? t.getStackTrace()[0] : null;
                for (StackTraceElement e : t.getStackTrace())
                    if (e.getClassName().startsWith("com.obbemex")) { at = e; break; }
                failed.add(name + ": " + t + " at " + at);
            }
        }
        assertTrue(failed.size() + " of " + screens.length + " screens failed to start:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
