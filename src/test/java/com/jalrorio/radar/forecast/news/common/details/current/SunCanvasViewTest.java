package com.jalrorio.radar.forecast.news.common.details.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrorio.radar.forecast.news.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import unnamed.LocationState;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

@RunWith(RobolectricTestRunner.class)
public class SunCanvasViewTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Gives every forecast day these sunrise and sunset times ("HH:mm") and reloads the state. */
    static void setSunTimes(WeatherData data, String sunrise, String sunset) throws Exception {
        JSONObject root = new JSONObject(data.getWeatherJson());
        JSONArray days = root.getJSONArray("daily");
        for (int i = 0; i < days.length(); i++) {
            days.getJSONObject(i).put("sunrise", sunrise).put("sunset", sunset);
        }
        data.setWeatherJson(root.toString());
        new WeatherDataBuilder().save(0, data);
        LocationState.getInstance().load(TestSupport.app());
    }

    /** Sunrise and sunset the given hours from now, then the view reloads. */
    private static void sunAround(SunCanvasView view, WeatherData data, int sunriseHours, int sunsetHours)
            throws Exception {
        LocalTime now = LocalTime.now();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("HH:mm");
        setSunTimes(data, now.plusHours(sunriseHours).format(format), now.plusHours(sunsetHours).format(format));
        view.refresh();
    }

    @Test
    public void theSunStandsOnTheArcByTheTimeGoneSinceSunrise() throws Exception {
        // A zone where it is about noon now, so times a few hours away stay on today.
        int offset = Math.floorMod(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        WeatherData data = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        SunCanvasView view = new SunCanvasView(TestSupport.app());

        // 3 h into a 4 h day: three quarters of the way, 135° along the arc.
        sunAround(view, data, -3, 1);
        assertEquals(750, view.sunData.getSunAngle(), 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(135, view.sunAngle, 1);

        // Before sunrise the sun is not on the arc yet.
        sunAround(view, data, 1, 5);
        assertTrue(view.sunData.getSunAngle() < 0);

        // After sunset: tomorrow's times, the sun past the end of the arc.
        sunAround(view, data, -5, -1);
        assertTrue(view.sunData.getSunAngle() > 1000);
        assertTrue(view.sunriseMillis > System.currentTimeMillis());
    }
}
