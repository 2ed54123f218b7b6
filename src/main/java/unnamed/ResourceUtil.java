package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Strings and drawables of the app, read through the application context.
 */
public class ResourceUtil {
    public static String getString(int resId) {
        return DisplaySettings.getContext().getString(resId);
    }

    /**
     * Null when the id names no drawable, so callers skip the picture.
     */
    public static Drawable getDrawable(int resId) {
        try {
            return DisplaySettings.getContext().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
