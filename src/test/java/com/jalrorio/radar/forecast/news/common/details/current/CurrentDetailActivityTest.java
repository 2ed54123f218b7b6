/*
 * Drives the current-conditions detail screen under Robolectric with a fixed UTC zone and clock,
 * stored weather for Paris and forced sunrise and sunset times. It opens the screen twice: once
 * with the stored AQI blanked and no origin, and once with the AQI restored and the AQI push as
 * origin. It then reads the AQI card, the sun arc texts and the moon card. Finally it checks where
 * each copy goes on leaving: the up arrow only finishes, while Back from the push starts the main
 * weather screen.
 */
package com.jalrorio.radar.forecast.news.common.details.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Instant;
import java.util.TimeZone;

import unnamed.AqiFormatter;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

/** AstroCalc is instrumented so that it reads the date from Robolectric's clock, which the test sets. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed.AstroCalc")
public class CurrentDetailActivityTest {
    /**
     * The default zone is captured at construction so tearDown can put it back, because the test
     * changes the process-wide default to UTC and that would otherwise carry into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Builds the screen and runs it through setup; a null origin leaves the extra out of the
     * intent.
     */
    static CurrentDetailActivity open(String from) {
        Intent intent = new Intent(TestSupport.app(), CurrentDetailActivity.class);
        if (from != null) {
            intent.putExtra(CurrentDetailActivity.EXTRA_CURRENT_FROM, from);
        }
        return Robolectric.buildActivity(CurrentDetailActivity.class, intent).setup().get();
    }

    private static void pressBack(CurrentDetailActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheStoredAqiTheSunAndTheMoonAndBackFromTheAqiPushReopensTheWeatherScreen() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SystemClock.setCurrentTimeMillis(Instant.parse("2024-04-01T12:00:00Z").toEpochMilli());
        WeatherData data = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        SunCanvasViewTest.setSunTimes(data, "06:10", "20:40");
        String aqiJson = WeatherPrefs.getAqiDataJson(data.getCityId());
        int aqi = new JSONObject(aqiJson).getInt("aqi");

        // The AQI JSON is blanked only while the first copy is created and restored before the
        // second, so the two screens see different stored values.
        WeatherPrefs.setAqiDataJson(data.getCityId(), "");
        CurrentDetailActivity withoutAqi = open(null);
        WeatherPrefs.setAqiDataJson(data.getCityId(), aqiJson);
        CurrentDetailActivity activity = open("aqi_push");

        // The card's visibility is polled rather than checked once, so the test waits for it to be
        // shown.
        assertTrue(TestSupport.waitUntil(() -> activity.aqiView.getVisibility() == View.VISIBLE));
        assertEquals(AqiFormatter.getTitle(aqi), activity.aqiView.mTitleText.getText().toString());
        // The bar's maximum equals the raw index value.
        assertEquals(aqi, activity.aqiView.mProgressView.maxProgress, 0f);
        assertEquals(View.GONE, withoutAqi.aqiView.getVisibility());

        SunCanvasView sun = activity.sunView.sunCanvas;
        assertEquals("06:10 AM", sun.sunriseText);
        assertEquals("08:40 PM", sun.sunsetText);
        // Sunrise at 06:10 and sunset at 20:40 span 14 h 30 min, shown as 14.5 h, and both times
        // appear in 12-hour form.
        assertEquals("14.5 h", sun.daytimeValue);

        MoonView moon = activity.moonView;
        assertEquals("Last Quarter 51%", moon.mTodayDesc.getText().toString());
        assertEquals("Apr 8, 2024", moon.mNextNewDate.getText().toString());
        assertEquals("Apr 23, 2024", moon.mNextFullDate.getText().toString());
        // Here a waning moon seen from Paris is turned 180°, whereas MoonViewTest finds a waxing
        // moon upright in the north.
        assertEquals(180f, moon.mTodayMoonImg.getRotation(), 0f);

        shadowOf(withoutAqi).clickMenuItem(android.R.id.home); // the toolbar's up arrow
        assertTrue(withoutAqi.isFinishing());
        assertNull(shadowOf(withoutAqi).getNextStartedActivity());
        pressBack(activity);
        assertEquals(FragmentManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
