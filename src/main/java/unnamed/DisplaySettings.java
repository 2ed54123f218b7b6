package unnamed;

import android.content.Context;

/**
 * Holds the application context for the code that has none at hand (settings, resources,
 * toasts). MyApplication sets it once, first thing in onCreate.
 */
public class DisplaySettings {
    private static Context appContext;

    public static void init(Context context) {
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
    }

    public static Context getContext() {
        return appContext;
    }
}
