/*
 * Runs UpdateWeatherDataService the way the app starts it, and checks what a refresh stores.
 * runService starts it through its static start, checks the started intent, handles that intent
 * synchronously and idles the main looper. The single test refreshes first with no saved city,
 * then with two saved cities where the second is current. It then back-dates today's record to
 * check that it moves to yesterday once and stays there.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.data;

import static com.jalrorio.radar.forecast.news.TestSupport.PARIS_LAT;
import static com.jalrorio.radar.forecast.news.TestSupport.PARIS_LON;
import static com.jalrorio.radar.forecast.news.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrorio.radar.forecast.news.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.LocationState;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class UpdateWeatherDataServiceTest {

    private static void runService() {
        shadowOf(app()).clearStartedServices();
        // start only records the intent in Robolectric. The service is then built from that exact
        // intent, so whatever it carries is handled.
        UpdateWeatherDataService.start(app());
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateWeatherDataService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(UpdateWeatherDataService.class, intent).create().handleIntent().destroy();
        // Idling runs anything the service posted to the main thread before the asserts read the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshStoresTheCurrentCitysWeatherAndMovesTodayToYesterday() throws Exception {
        TestSupport.useServer();
        runService();
        // With no city saved yet, a refresh leaves the city data empty.
        assertEquals("", WeatherPrefs.getCityData());

        WeatherDataBuilder builder = new WeatherDataBuilder();
        WeatherData located = new WeatherData();
        located.setLatitude(52.52);
        located.setLongitude(13.405);
        builder.save(0, located);
        WeatherData chosen = new WeatherData();
        chosen.setLatitude(PARIS_LAT);
        chosen.setLongitude(PARIS_LON);
        builder.save(1, chosen);
        // Index 1 is made current so the test can tell that the refresh fetched the chosen city
        // and not the located one at index 0.
        builder.setCurrentIndex(1);
        runService();

        WeatherData current = builder.getCurrent();
        assertEquals(1, current.getIndex());
        // Only the current city is fetched; index 0 keeps an empty weather JSON.
        assertEquals("", builder.getAll().get(0).getWeatherJson());
        assertTrue(current.getTime() > 0);
        JSONObject forecast = new JSONObject(current.getWeatherJson());
        int cityId = forecast.getJSONObject("city").getInt("id");
        assertEquals(cityId, current.getCityId());
        // The aqi block of the forecast is stored whole, and also split into its value and level,
        // each under the city id.
        JSONObject aqi = forecast.getJSONObject("aqi");
        assertEquals(aqi.toString(), WeatherPrefs.getAqiDataJson(cityId));
        assertEquals(aqi.getInt("aqi"), WeatherPrefs.getAqiValue(cityId));
        assertEquals(aqi.getInt("level"), WeatherPrefs.getAqiLevel(cityId));
        String key = String.valueOf(cityId);
        // Today's record is keyed by the city id as a string. It holds today's date as yyyy-MM-dd
        // and the day's forecast high.
        JSONObject today = new JSONObject(WeatherPrefs.getTodayData(key));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        assertEquals(format.format(new Date()), today.getString("date"));
        assertEquals(forecast.getJSONArray("daily").getJSONObject(0).getDouble("high"), today.getDouble("high"), 1e-9);
        assertTrue(LocationState.getInstance().hasData());
        assertEquals(forecast.getJSONObject("current").getString("text"),
                LocationState.getInstance().getCurrent().getCondition());

        // The next day: the stored day is yesterday's and moves over; a second refresh that day keeps it.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Back-dating the stored record by one day makes the next refresh treat it as yesterday's.
        // JSONObject.put returns the same object, so toString gives the changed JSON.
        String stored = today.put("date", format.format(yesterday.getTime())).toString();
        WeatherPrefs.setTodayData(key, stored);
        runService();
        assertEquals(stored, WeatherPrefs.getYesterdayData(key));
        assertEquals(format.format(new Date()), new JSONObject(WeatherPrefs.getTodayData(key)).getString("date"));
        assertTrue(LocationState.getInstance().getCompare().isValid());
        // A second refresh on the same day finds today's date already stored and leaves
        // yesterday's record unchanged.
        runService();
        assertEquals(stored, WeatherPrefs.getYesterdayData(key));
    }
}
