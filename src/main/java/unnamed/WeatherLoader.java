package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalrorio.radar.forecast.news.common.mulWidget.data.UpdateWeatherDataService;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the weather service. Requests run on a background thread and answers come back on the
 * main thread. The service's base address is the system property "weather.server.url" (for
 * example http://127.0.0.1:8765); without it every request fails.
 */
public class WeatherLoader {
    public static final String BASE_URL_PROPERTY = "weather.server.url";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Loads the forecast for the entry's position. On success the entry gets the place's city id
     * and time zone, the AQI and today's data are stored for that city, and the callback gets the
     * forecast JSON. The attempt (1 first, 0 retry) and the tag only tell the calls apart.
     */
    public static void load(final Context context, final WeatherCallback callback, final WeatherData data,
                            int attempt, String tag) {
        final double lat = data == null ? 0 : data.getLatitude();
        final double lon = data == null ? 0 : data.getLongitude();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String json = null;
                JSONObject city = null;
                try {
                    json = fetchAndStore(lat, lon);
                    city = new JSONObject(json).getJSONObject("city");
                } catch (Exception e) {
                    e.printStackTrace();
                    json = null;
                }
                final String result = json;
                final JSONObject place = city;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailure();
                            return;
                        }
                        if (data != null) {
                            data.setCityId(place.optInt("id"));
                            data.setTimeZone(place.optString("timeZone"));
                        }
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Loads the entry's forecast on the calling thread (not the main one). Returns the entry with
     * the forecast, its update time, city id and time zone set, or null on failure.
     */
    public static WeatherData loadNow(WeatherData data) {
        try {
            String json = fetchAndStore(data.getLatitude(), data.getLongitude());
            JSONObject city = new JSONObject(json).getJSONObject("city");
            data.setWeatherJson(json);
            data.setUpdateTime(System.currentTimeMillis());
            data.setCityId(city.optInt("id"));
            data.setTimeZone(city.optString("timeZone"));
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Counts the request, loads the forecast and stores the city's AQI and today's data. */
    private static String fetchAndStore(double lat, double lon) throws Exception {
        WeatherPrefs.updateRequestDay();
        WeatherPrefs.incrementRequestCountAll();
        WeatherPrefs.incrementRequestCountToday();
        String json = fetchForecast(lat, lon);
        JSONObject city = new JSONObject(json).getJSONObject("city");
        UpdateWeatherDataService.storeCityData(city.optInt("id"), json);
        return json;
    }

    /**
     * Loads the forecast for the entry's position as load does and leaves it in the entry with the
     * place's country; the callback gets the name of the place nearest to the position.
     */
    public static void queryCity(final Context context, final CityQueryCallback callback, final WeatherData data,
                                 int attempt, String tag) {
        load(context, new WeatherCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject city = new JSONObject();
                try {
                    city = new JSONObject(json).getJSONObject("city");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                data.setWeatherJson(json);
                data.setCountryName(city.optString("country"));
                callback.onSuccess(city.optString("name"));
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        }, data, attempt, tag);
    }

    /** Reloads LocationState from the saved current city and refreshes the widgets that show it. */
    public static void notifyUpdated(Context context) {
        LocationState.getInstance().load(context);
        if (context != null) {
            WidgetHelper.refreshWidgets(context);
        }
    }

    /** The forecast JSON for a position (blocking). */
    static String fetchForecast(double lat, double lon) throws Exception {
        String json = get("/forecast?" + position(lat, lon) + "&tz=" + timeZoneParam());
        if (!"ok".equals(new JSONObject(json).optString("status"))) {
            throw new IOException("forecast refused: " + json);
        }
        return json;
    }

    /** The nearest listed place to a position (blocking), or null on any failure. */
    static JSONObject fetchCity(double lat, double lon) {
        try {
            WeatherPrefs.updateSearchRequestDay();
            WeatherPrefs.incrementSearchRequestAll();
            WeatherPrefs.incrementSearchDailyCount();
            JSONObject answer = new JSONObject(get("/city?" + position(lat, lon)));
            if ("ok".equals(answer.optString("status"))) {
                return answer.getJSONObject("city");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static String position(double lat, double lon) {
        return String.format(Locale.US, "lat=%.5f&lon=%.5f", lat, lon);
    }

    static String timeZoneParam() throws IOException {
        return URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8");
    }

    /** GET of a path of the service (blocking); the body of a 200 answer, else an IOException. */
    static String get(String pathAndQuery) throws IOException {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            throw new IOException("no weather service address (" + BASE_URL_PROPERTY + ")");
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + pathAndQuery).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(String.format(Locale.US, "HTTP %d for %s", code, pathAndQuery));
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
