package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * Background of the detail screens, following the background style of the weather screen:
 * 1 the stored picture, 2 the stored colour, any other the picture of the current weather by day
 * or night.
 */
public class BackgroundHelper {

    public static void applyBackground(Activity activity, ImageView imageView) {
        int style = WeatherPrefs.getBackgroundStyle();
        if (style == 1 && WeatherPrefs.getBackgroundStaticDrawable() != 0) {
            imageView.setImageResource(WeatherPrefs.getBackgroundStaticDrawable());
        } else if (style == 2) {
            int color;
            try {
                color = Color.parseColor(WeatherPrefs.getBackgroundStaticColor());
            } catch (IllegalArgumentException e) {
                color = Color.parseColor("#ff4472a5");
            }
            imageView.setImageDrawable(new ColorDrawable(color));
        } else {
            LocationState state = LocationState.getInstance();
            if (!state.hasData()) {
                state.load(activity);
            }
            int code = state.hasData() ? state.getCurrent().getWeatherCode() : 0;
            imageView.setImageResource(WeatherBackgrounds.getResId(code + "", StateUtil.isNight(System.currentTimeMillis())));
        }
    }
}
