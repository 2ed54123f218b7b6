package unnamed;

import android.content.Context;

/**
 * Installs secondary dex files on old platforms. From API 21 on the platform loads them itself,
 * so, as with the multidex library there, this does nothing; the app runs on API 21 and later.
 */
public class MultiDexHelper {
    public static void install(Context context) {
    }
}
