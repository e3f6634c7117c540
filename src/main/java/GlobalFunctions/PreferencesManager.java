/*
 * Static helpers that read and write a few values in the private "pref" preferences file: an
 * agreement flag stored as a string, a count, a time string and a minutes value. Each setter
 * writes synchronously with commit and also copies the value into a static field. The matching
 * getter uses that field as its default when the key is absent, so the fallback depends on what
 * was set earlier in the same process.
 */
package GlobalFunctions;

import android.content.Context;
import android.content.SharedPreferences;

public class  PreferencesManager {

    /**
     * All static methods here share this one preferences file, opened in private mode.
     */
    private static final String PREF_NAME = "pref";
    /**
     * Default for gettime until settime runs, then the last value passed to settime.
     */
    static String time = "0000-00-00 00:00:00";
    /**
     * Default for button_hit_count_no, starting at 1 and updated by button_hit_count.
     */
    static int value_count=1;
    static int hour = 0;
    static int mint = 0;
    public static void setAgreedToMynews(Context context, String status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("agreed", status);
        editor.commit();
    }

    /**
     * Returns the string "false" rather than a boolean when "agreed" has never been written.
     */
    public static String hasAgreedToMynews(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("agreed","false");
    }
    public static void button_hit_count(Context con,int value) {
        con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt("COUNT",value).commit();
        // Keeps the fallback in step with the stored count.
        value_count = value;
        System.out.println(value);
    }
    public static int button_hit_count_no(Context con) {
       return con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt("COUNT",value_count);
    }
    public static void settime(Context context, String time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        System.out.println("The current time is when 10 time"+time);
        editor.putString("TIME", time);
        editor.commit();
        PreferencesManager.time = time;
    }

    public static String gettime(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("TIME",time);
    }
    /**
     * Reads key "MIN" and falls back to mint, which starts at 0.
     */
    public static int gettime_in_min(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt("MIN",mint);
    }
}
