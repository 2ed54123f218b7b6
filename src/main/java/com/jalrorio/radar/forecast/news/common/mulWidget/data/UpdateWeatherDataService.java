package com.jalrorio.radar.forecast.news.common.mulWidget.data;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherLoader;
import unnamed.WeatherPrefs;

/**
 * Refreshes the current city's weather in the background: loads its forecast from the weather
 * service, saves it under the city, stores the AQI and today's / yesterday's data, then reloads
 * what shows the weather on the main thread.
 */
public class UpdateWeatherDataService extends IntentService {

    public UpdateWeatherDataService() {
        super("UpdateWeatherDataService");
    }

    public static void start(Context context) {
        try {
            context.startService(new Intent(context, UpdateWeatherDataService.class));
        } catch (Exception e) {
            // Starting a service from the background may be refused; the next tick tries again.
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final WeatherDataBuilder builder = new WeatherDataBuilder();
        WeatherData data = builder.getCurrent();
        if (data == null || (data.getLatitude() == 0 && data.getLongitude() == 0)) {
            return;
        }
        WeatherData result = WeatherLoader.loadNow(data);
        if (result == null) {
            return;
        }
        builder.save(builder.getCurrentIndex(), result);
        final Context context = getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WeatherLoader.notifyUpdated(context);
            }
        });
    }

    /**
     * Stores what the screens read besides the forecast for the city: the AQI block as JSON with
     * its value and level, and today's weather (the stored today moves to yesterday when its date
     * is yesterday's). Formats as in the stand-in's answer (stubs/weatherserver/WeatherServer.java).
     */
    public static void storeCityData(int cityId, String forecastJson) throws Exception {
        JSONObject root = new JSONObject(forecastJson);
        JSONObject aqi = root.optJSONObject("aqi");
        if (aqi != null) {
            WeatherPrefs.setAqiDataJson(cityId, aqi.toString());
            WeatherPrefs.setAqiValue(cityId, aqi.optInt("aqi"));
            WeatherPrefs.setAqiLevel(cityId, aqi.optInt("level"));
        }
        JSONArray daily = root.optJSONArray("daily");
        if (daily == null || daily.length() == 0) {
            return;
        }
        JSONObject day = daily.getJSONObject(0);
        JSONObject tomorrow = daily.optJSONObject(1);
        // A swing of 5 °C or more in tomorrow's high is the temperature change the reminder tells of.
        if (tomorrow != null && Math.abs(tomorrow.optDouble("high") - day.optDouble("high")) >= 5) {
            WeatherPrefs.setShowTempChangeNotify(true);
        }
        JSONObject today = new JSONObject();
        today.put("date", day.optString("date"));
        today.put("high", day.optDouble("high"));
        today.put("low", day.optDouble("low"));
        today.put("code", day.optInt("code"));
        today.put("text", day.optString("text"));
        String key = String.valueOf(cityId);
        String stored = WeatherPrefs.getTodayData(key);
        if (stored != null && !stored.isEmpty()) {
            JSONObject old = new JSONObject(stored);
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            String yesterdayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday.getTime());
            if (yesterdayDate.equals(old.optString("date"))) {
                WeatherPrefs.setYesterdayData(key, stored);
            }
        }
        WeatherPrefs.setTodayData(key, today.toString());
    }
}
