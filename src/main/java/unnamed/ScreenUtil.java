/*
 * Reads the full display width in pixels from system resources, without needing a context.
 */
package unnamed;

import android.content.res.Resources;

public class ScreenUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
