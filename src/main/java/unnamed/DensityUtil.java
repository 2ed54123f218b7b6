package unnamed;

import android.content.res.Resources;

public class DensityUtil {
    /**
     * Rounded to the nearest pixel with the screen density.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
