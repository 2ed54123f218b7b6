package unnamed;

import com.jalrorio.radar.forecast.news.R;

/**
 * The app's weather icons: a weather code (the service's codes, WeatherServer.TEXTS) and day or night
 * to the drawable id of a bitmap icon, so callers may cast the drawable to BitmapDrawable.
 */
public class WeatherIcons {

    /**
     * 1 clear, 2 partly cloudy (both with a night form), 3-4 cloudy, 5 fog, 6-8 rain,
     * 9 thunderstorm, 10 sleet, 11-12 snow, 13 windy; anything else the unknown icon.
     */
    public static int getIconRes(String code, boolean day) {
        switch (parseCode(code)) {
            case 1:
                return day ? R.drawable.ic_weather_clear_day : R.drawable.ic_weather_clear_night;
            case 2:
                return day ? R.drawable.ic_weather_partly_cloudy_day : R.drawable.ic_weather_partly_cloudy_night;
            case 3:
            case 4:
                return R.drawable.ic_weather_cloudy;
            case 5:
                return R.drawable.ic_weather_fog;
            case 6:
            case 7:
            case 8:
                return R.drawable.ic_weather_rain;
            case 9:
                return R.drawable.ic_weather_thunder;
            case 10:
                return R.drawable.ic_weather_sleet;
            case 11:
            case 12:
                return R.drawable.ic_weather_snow;
            case 13:
                return R.drawable.ic_weather_wind;
            default:
                return R.drawable.ic_unknown_small;
        }
    }

    /**
     * The code as a number, or 0 (no weather) when it is missing or not a number.
     */
    static int parseCode(String code) {
        if (code == null) {
            return 0;
        }
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
