package unnamed;

import android.app.Activity;

/**
 * Background pictures of the dynamic style (background style 3), by kind of weather: 0 clear
 * (codes 1-2), 1 cloudy (3-4), 2 fog (5), 3 rain (6-8), 4 thunder (9), 5 snow (10-12), 6 wind (13).
 * Each kind has two pictures: index 0 by day, 1 by night.
 */
public class WeatherBackgroundProvider {
    /**
     * A weather code of each kind, for the picture of that kind.
     */
    public static final int[] TYPE_CODES = {1, 3, 5, 7, 9, 11, 13};

    public static int toBackgroundType(int weatherCode) {
        if (weatherCode >= 3 && weatherCode <= 4) {
            return 1;
        } else if (weatherCode == 5) {
            return 2;
        } else if (weatherCode >= 6 && weatherCode <= 8) {
            return 3;
        } else if (weatherCode == 9) {
            return 4;
        } else if (weatherCode >= 10 && weatherCode <= 12) {
            return 5;
        } else if (weatherCode == 13) {
            return 6;
        }
        return 0;
    }

    /**
     * The picture of the kind for the time of day.
     */
    public static WeatherBackground getDefaultBackground(Activity activity, int type) {
        return getBackground(activity, type, StateUtil.isNight(System.currentTimeMillis()) ? 1 : 0);
    }

    public static WeatherBackground getBackground(Activity activity, int type, int index) {
        if (type < 0 || type >= TYPE_CODES.length) {
            type = 0;
        }
        boolean night = index % 2 == 1;
        int resId = WeatherBackgrounds.getResId(TYPE_CODES[type] + "", night);
        return new WeatherBackground("weather_pro_" + type + "_" + (night ? 1 : 0), activity.getDrawable(resId));
    }
}
