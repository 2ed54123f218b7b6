package unnamed;

import android.app.Activity;

import com.jalrorio.radar.forecast.news.R;

import java.util.Arrays;
import java.util.Calendar;

/**
 * A quote for the brief report that suits the kind of weather (res/values/strings_quotes.xml).
 */
public class WeatherQuotes {
    /**
     * By the weather kind of WeatherBackgroundProvider.toBackgroundType.
     */
    private static final String[] TAGS = {"clear", "cloudy", "fog", "rain", "thunder", "snow", "wind"};
    private static final int[] QUOTES = {R.array.quotes_clear, R.array.quotes_cloudy, R.array.quotes_fog,
            R.array.quotes_rain, R.array.quotes_thunder, R.array.quotes_snow, R.array.quotes_wind};

    /**
     * The weather kind of a weather code: "clear", "cloudy", "fog", "rain", "thunder", "snow",
     * "wind", or "" for a code it does not know (outside 1-13).
     */
    public static String getThemeTag(String code) {
        int value = WeatherIcons.parseCode(code);
        return value >= 1 && value <= 13 ? TAGS[WeatherBackgroundProvider.toBackgroundType(value)] : "";
    }

    /**
     * One quote of the kind's list, another each day; "" for an unknown kind.
     */
    public static String getQuote(Activity activity, String themeTag) {
        int kind = Arrays.asList(TAGS).indexOf(themeTag);
        if (kind < 0) {
            return "";
        }
        String[] quotes = activity.getResources().getStringArray(QUOTES[kind]);
        return quotes[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % quotes.length];
    }
}
