package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences file, with the typed get/put that WeatherPrefs uses. Writes are
 * applied at once in memory and saved in the background.
 */
public class PrefsManager {
    private static final String PREFS_NAME = "weather_prefs";

    private static PrefsManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Bound to the application context of DisplaySettings; a new application context (a new
     * process start) gets a new instance.
     */
    public static synchronized PrefsManager getInstance() {
        Context context = DisplaySettings.getContext();
        if (instance == null || instance.context != context) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public float get(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
