package unnamed;

import android.widget.ImageView;

/**
 * Brings the star icon of the plain splash in: it grows from a smaller size while fading in.
 */
public class StartIconAnimator {
    public static final long DURATION_MILLIS = 600L;

    public static void play(ImageView icon) {
        if (icon == null) {
            return;
        }
        icon.setAlpha(0f);
        icon.setScaleX(0.6f);
        icon.setScaleY(0.6f);
        icon.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION_MILLIS).start();
    }
}
