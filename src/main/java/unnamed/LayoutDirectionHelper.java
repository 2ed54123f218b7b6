package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public class LayoutDirectionHelper {

    /**
     * The locale's writing direction: View.LAYOUT_DIRECTION_LTR (0) or View.LAYOUT_DIRECTION_RTL (1).
     */
    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
