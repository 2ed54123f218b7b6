package unnamed;

import android.app.Activity;

import com.jalrorio.radar.forecast.news.R;

/**
 * One splash quote and picture per kind of weather. The index is the weather kind of
 * WeatherBackgroundProvider.toBackgroundType (0 clear, 1 cloudy, 2 fog, 3 rain, 4 thunder,
 * 5 snow, 6 wind); the picture is the weather background of that kind.
 */
public class SplashQuotes {
    public static final int[] QUOTES = {R.string.splash_quote_clear, R.string.splash_quote_cloudy,
            R.string.splash_quote_fog, R.string.splash_quote_rain, R.string.splash_quote_thunder,
            R.string.splash_quote_snow, R.string.splash_quote_wind};

    public static int indexForWeather(int weatherCode) {
        return WeatherBackgroundProvider.toBackgroundType(weatherCode);
    }

    public static SplashQuote create(Activity activity, int index) {
        if (index < 0 || index >= QUOTES.length) {
            index = 0;
        }
        int code = WeatherBackgroundProvider.TYPE_CODES[index];
        boolean night = StateUtil.isNight(System.currentTimeMillis());
        return new SplashQuote(activity.getString(QUOTES[index]),
                activity.getDrawable(WeatherBackgrounds.getResId(code + "", night)));
    }
}
