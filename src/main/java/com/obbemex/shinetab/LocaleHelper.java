package com.obbemex.shinetab;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the app language chosen in UtilityHome ("en" or "hi") in the default SharedPreferences
 * and applies it to the Configuration of each screen's base context.
 */
public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        // Defaults to "en" when no language has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, "en");
    }

    public static Context setLocale(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(SELECTED_LANGUAGE, language);
        // apply() writes asynchronously; the context returned below already uses the new language.
        editor.apply();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        // Copies the current configuration so only the locale changes.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        // Returns a new context, and only that context carries the locale, so callers must use it
        // (as attachBaseContext does).
        return context.createConfigurationContext(config);
    }
}
