package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's service switch: whether the keep-alive services run. It is stored in its own
 * SharedPreferences file and is on until switched off.
 */
public class ConfigManager {
    public static final String PREFS_NAME = "app_config";
    public static final String KEY_ENABLED = "service_enabled";

    public static ConfigManager instance;

    public SharedPreferences prefs;
    public List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onStringChanged(String key, String value);

        void onIntChanged(int key, int value);
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Opens the stored config; until this runs the switch reads as on.
     */
    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs == null || prefs.getBoolean(KEY_ENABLED, true);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}
