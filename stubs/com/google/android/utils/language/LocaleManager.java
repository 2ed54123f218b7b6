// Stand-in for the language switcher of the maker's library com.google.android.utils (not
// available here). A plain replacement written from the app's callers: the chosen language is
// stored, applied to the app's resources and to every screen and service created afterwards.
package com.google.android.utils.language;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleManager {
    private static final String PREFS_NAME = "locale_manager";
    private static final String KEY_LANGUAGE = "language";

    /**
     * Switches the app to the given language (a language tag such as "de" or "pt-BR", or a bare
     * country code such as "US") and recreates the screen so it shows in that language.
     */
    public static void changeLanguage(Activity activity, String language) {
        Context app = activity.getApplicationContext();
        app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, language).apply();
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        Resources resources = app.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        activity.recreate();
    }

    /**
     * The context to attach in place of base: base itself while no language was chosen, else a
     * context whose resources use the chosen language.
     */
    public static Context wrap(Context base) {
        String language = base.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, null);
        if (language == null) {
            return base;
        }
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    private static Locale toLocale(String language) {
        // A bare country code takes that country's form of the current language when there is
        // one, else the first language of that country.
        if (language.length() == 2 && language.equals(language.toUpperCase(Locale.ROOT))) {
            Locale found = null;
            for (Locale locale : Locale.getAvailableLocales()) {
                if (language.equals(locale.getCountry()) && locale.getVariant().isEmpty()
                        && locale.getScript().isEmpty()) {
                    if (locale.getLanguage().equals(Locale.getDefault().getLanguage())) {
                        return locale;
                    }
                    if (found == null) {
                        found = locale;
                    }
                }
            }
            if (found != null) {
                return found;
            }
        }
        return Locale.forLanguageTag(language.replace('_', '-'));
    }
}
