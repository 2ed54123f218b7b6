package unnamed;

import android.content.Context;

import com.jalrorio.radar.forecast.news.R;

/**
 * Works out the outdoor sport advice from the current weather and hands it to the listener at
 * once: level 1 (bad) for rain, sleet, snow or a thunderstorm (codes 6-12) or a rain chance of 60%
 * or more today, for frost (below 0 °C), heat (above 35 °C) or strong wind (39 km/h, Beaufort 6,
 * or more); level 2 (good) for fog or a windy sky (codes 5, 13), a rain chance of 30% or more,
 * a cool (below 10 °C) or hot (above 30 °C) day or a fresh wind (20 km/h, Beaufort 4, or more);
 * level 3 (perfect) otherwise. The comment names the first reason found. Without current weather
 * there is no advice and the listener is not called.
 */
public class SportAdviceLoader {

    public interface SportAdviceListener {
        void onAdviceLoaded(String comment, int sportLevel);
    }

    /**
     * cityId is the city the state was loaded for; the state's values are in the units of the
     * settings (lid 0), which are read back to °C and km/h here.
     */
    public SportAdviceLoader(Context context, LocationState state, int cityId, SportAdviceListener listener) {
        if (state == null || !state.hasData() || state.getCurrent() == null || listener == null) {
            return;
        }
        LocationState.Current current = state.getCurrent();
        LocationState.DayForecast today = state.getDailyForecast().getDay(0);
        int rainChance = today == null ? 0 : today.getRainProbability();
        int code = current.getWeatherCode();
        double celsius = WeatherPrefs.isUseCelsius(0) ? current.getTemperature() : (current.getTemperature() - 32) * 5 / 9.0;
        double windKmh = toKmh(current.getWindSpeed(), StateUtil.getWindUnit(0));

        if ((code >= 6 && code <= 12) || rainChance >= 60) {
            listener.onAdviceLoaded(context.getString(R.string.sport_advice_rain), 1);
        } else if (celsius < 0) {
            listener.onAdviceLoaded(context.getString(R.string.sport_advice_frost), 1);
        } else if (celsius > 35) {
            listener.onAdviceLoaded(context.getString(R.string.sport_advice_heat), 1);
        } else if (windKmh >= 39) {
            listener.onAdviceLoaded(context.getString(R.string.sport_advice_wind), 1);
        } else if (code == 5 || code == 13 || rainChance >= 30 || windKmh >= 20) {
            listener.onAdviceLoaded(context.getString(R.string.sport_advice_fair), 2);
        } else if (celsius < 10) {
            listener.onAdviceLoaded(context.getString(R.string.sport_advice_cool), 2);
        } else if (celsius > 30) {
            listener.onAdviceLoaded(context.getString(R.string.sport_advice_warm), 2);
        } else {
            listener.onAdviceLoaded(context.getString(R.string.sport_advice_great), 3);
        }
    }

    /** A wind speed in the unit StateUtil.getWindUnit names, in km/h. */
    private static double toKmh(double speed, String unit) {
        if ("mph".equals(unit)) {
            return speed * 1.609344;
        } else if ("m/s".equals(unit)) {
            return speed * 3.6;
        } else if ("knots".equals(unit)) {
            return speed * 1.852;
        } else if ("BFT".equals(unit)) {
            return LocationState.Current.BEAUFORT_KMH[(int) Math.max(0, Math.min(12, speed))];
        }
        return speed;
    }
}
