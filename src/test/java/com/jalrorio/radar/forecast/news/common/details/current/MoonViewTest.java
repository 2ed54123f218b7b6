/*
 * Checks the moon card against a fixed UTC clock: the phase text, the phase image, the dates of
 * the next new and full moons, and the image rotation, which depends on the hemisphere of the
 * stored city. Before each view is built, a city with only a latitude set is saved at index 0, so
 * the view's refresh picks up that latitude.
 */
package com.jalrorio.radar.forecast.news.common.details.current;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Instant;
import java.util.TimeZone;

import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

/** AstroCalc is instrumented so that it reads the date from Robolectric's clock, which the test sets. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed.AstroCalc")
public class MoonViewTest {
    /**
     * Restored after each test, because the test changes the process-wide default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static MoonView moonAt(double latitude) {
        WeatherData city = new WeatherData();
        city.setLatitude(latitude);
        // The city is saved in slot 0 before the view is created, so refresh() sees this latitude.
        new WeatherDataBuilder().save(0, city);
        MoonView view = new MoonView(TestSupport.app(), "MoonView");
        view.refresh();
        return view;
    }

    @Test
    public void aWaxingMoonIsUprightInTheNorthAndTurnedInTheSouthAndTheNextNewMoonIsNextMonths() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // A week after the new moon of 8 April 2024, before the full moon of 23 April.
        SystemClock.setCurrentTimeMillis(Instant.parse("2024-04-15T12:00:00Z").toEpochMilli());

        MoonView north = moonAt(48.85);
        assertEquals("First Quarter 41%", north.mTodayDesc.getText().toString());
        assertEquals(R.drawable.ic_moon_35, shadowOf(north.mTodayMoonImg.getDrawable()).getCreatedFromResId());
        assertEquals(0f, north.mTodayMoonImg.getRotation(), 0f);
        assertEquals("May 8, 2024", north.mNextNewDate.getText().toString());
        assertEquals("Apr 23, 2024", north.mNextFullDate.getText().toString());

        // A southern latitude turns the same waxing image by 180°.
        assertEquals(180f, moonAt(-33.87).mTodayMoonImg.getRotation(), 0f);
    }
}
