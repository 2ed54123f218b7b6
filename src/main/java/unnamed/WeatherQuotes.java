package unnamed;

import android.app.Activity;

import com.jalrorio.radar.forecast.news.R;

import java.util.Calendar;

/**
 * A quote for the brief report that suits the kind of weather (res/values/strings_quotes.xml).
 */
public class WeatherQuotes {

    /**
     * The weather kind of a weather code: "clear", "cloudy", "fog", "rain", "thunder", "snow",
     * "wind", or "" for a code it does not know.
     */
    public static String getThemeTag(String code) {
        int value;
        try {
            value = Integer.parseInt(code.trim());
        } catch (RuntimeException e) {
            return "";
        }
        if (value == 1 || value == 2) {
            return "clear";
        } else if (value == 3 || value == 4) {
            return "cloudy";
        } else if (value == 5) {
            return "fog";
        } else if (value >= 6 && value <= 8) {
            return "rain";
        } else if (value == 9) {
            return "thunder";
        } else if (value >= 10 && value <= 12) {
            return "snow";
        } else if (value == 13) {
            return "wind";
        }
        return "";
    }

    /**
     * One quote of the kind's list, another each day; "" for an unknown kind.
     */
    public static String getQuote(Activity activity, String themeTag) {
        int arrayRes;
        switch (themeTag) {
            case "clear":
                arrayRes = R.array.quotes_clear;
                break;
            case "cloudy":
                arrayRes = R.array.quotes_cloudy;
                break;
            case "fog":
                arrayRes = R.array.quotes_fog;
                break;
            case "rain":
                arrayRes = R.array.quotes_rain;
                break;
            case "thunder":
                arrayRes = R.array.quotes_thunder;
                break;
            case "snow":
                arrayRes = R.array.quotes_snow;
                break;
            case "wind":
                arrayRes = R.array.quotes_wind;
                break;
            default:
                return "";
        }
        String[] quotes = activity.getResources().getStringArray(arrayRes);
        return quotes[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % quotes.length];
    }
}
