package unnamed;

import com.jalrorio.radar.forecast.news.R;

/**
 * The weather screen's background by weather group (codes as in WeatherIcons): clear 1-2 (with a
 * night form), cloudy 3-4, fog 5, rain 6-8, thunder 9, snow and sleet 10-12, windy 13.
 * An unknown code gets the clear sky of the time of day.
 */
public class WeatherBackgrounds {
    /**
     * By the weather kind of WeatherBackgroundProvider.toBackgroundType (clear by day first).
     */
    private static final int[] BACKGROUNDS = {R.drawable.bg_weather_clear_day, R.drawable.bg_weather_cloudy,
            R.drawable.bg_weather_fog, R.drawable.bg_weather_rain, R.drawable.bg_weather_thunder,
            R.drawable.bg_weather_snow, R.drawable.bg_weather_wind};

    public static int getResId(String code, boolean night) {
        int kind = WeatherBackgroundProvider.toBackgroundType(WeatherIcons.parseCode(code));
        return kind == 0 && night ? R.drawable.bg_weather_clear_night : BACKGROUNDS[kind];
    }
}
