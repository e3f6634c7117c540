/*
 * Wraps the app's default SharedPreferences with typed put and get methods. The constructor
 * creates one editor, and every put method reuses it, then calls apply followed by commit. The
 * getters return "", false or 0 when a key is absent.
 */
package GlobalFunctions;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ShareData
{
    Context context;
    SharedPreferences mPrefs;
    SharedPreferences.Editor editor;

    public ShareData(Context context)
    {
        this.context = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Every put method shares this one editor, so each commit also includes any edits still
        // pending on it.
        editor= mPrefs.edit();
    }

    public void putString(String internalName, String data) {
        editor.putString(internalName, data);
        // apply queues an asynchronous write; the commit after it writes synchronously and its
        // boolean result is ignored.
        editor.apply();
        editor.commit();
    }

    public String getString(String internalName) {
        String data= mPrefs.getString(internalName, "");
        return data;
    }

    public void putBoolean(String internalName, boolean data) {
        editor.putBoolean(internalName, data);
        editor.apply();
        editor.commit();
    }

    public boolean getBoolean(String internalName) {
        return mPrefs.getBoolean(internalName, false);
    }

    public void putInt(String internalName, int data) {
        editor.putInt(internalName, data);
        editor.apply();
        editor.commit();
    }

    public int getInt(String internalName) {
        return mPrefs.getInt(internalName, 0);
    }


}
