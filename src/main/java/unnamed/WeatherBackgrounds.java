package unnamed;

import com.jalrorio.radar.forecast.news.R;

/**
 * The weather screen's background by weather group (codes as in WeatherIcons): clear 1-2 (with a
 * night form), cloudy 3-4 and windy 13, fog 5, rain 6-8, thunder 9, snow and sleet 10-12.
 * An unknown code gets the clear sky of the time of day.
 */
public class WeatherBackgrounds {

    public static int getResId(String code, boolean night) {
        int weatherCode = WeatherIcons.parseCode(code);
        if (weatherCode == 3 || weatherCode == 4 || weatherCode == 13) {
            return R.drawable.bg_weather_cloudy;
        } else if (weatherCode == 5) {
            return R.drawable.bg_weather_fog;
        } else if (weatherCode >= 6 && weatherCode <= 8) {
            return R.drawable.bg_weather_rain;
        } else if (weatherCode == 9) {
            return R.drawable.bg_weather_thunder;
        } else if (weatherCode >= 10 && weatherCode <= 12) {
            return R.drawable.bg_weather_snow;
        }
        return night ? R.drawable.bg_weather_clear_night : R.drawable.bg_weather_clear_day;
    }
}
