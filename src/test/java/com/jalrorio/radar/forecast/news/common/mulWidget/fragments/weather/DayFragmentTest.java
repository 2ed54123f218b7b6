/*
 * Robolectric tests of the daily trend card. With weather loaded, the card shows a trend bitmap as
 * wide as the screen and 220 dp tall, and it shows the rain-probability row. Clicking either the
 * image or the detail link starts the daily detail screen. With only the location state loaded,
 * the card draws a screen-wide placeholder and hides the rain row until weather arrives and
 * refresh() is called. Shared state is always prepared before the fragment is hosted.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.details.daily.DailyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DensityUtil;
import unnamed.LocationState;

@RunWith(RobolectricTestRunner.class)
public class DayFragmentTest {

    /**
     * Returns the bitmap the card currently shows. The cast assumes trendImage holds a
     * BitmapDrawable, so any other drawable fails the test with a ClassCastException.
     */
    private static Bitmap shown(DayFragment card) {
        return ((BitmapDrawable) card.trendImage.getDrawable()).getBitmap();
    }

    /**
     * Takes the next intent the application started and returns its target class. Each call
     * consumes one intent, so every click is checked by its own call.
     */
    private static String nextActivity() {
        return shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawsTheWeekAcrossTheScreenAndTapsOpenTheDailyDetails() throws Exception {
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);

        DayFragment card = TestSupport.host(new DayFragment());

        Bitmap trend = shown(card);
        assertEquals(TestSupport.app().getResources().getDisplayMetrics().widthPixels, trend.getWidth());
        assertEquals(DensityUtil.dpToPx(220), trend.getHeight());
        assertEquals(View.VISIBLE, card.mRainfallProbabilityLayout.getVisibility());
        card.trendImage.performClick();
        assertEquals(DailyDetailActivity.class.getName(), nextActivity());
        card.mDetailInfo.performClick();
        assertEquals(DailyDetailActivity.class.getName(), nextActivity());
    }

    @Test
    public void placeholdersWithoutWeatherHideTheRainRowUntilTheWeatherComes() throws Exception {
        // Only the location state is loaded, so the card has no weather and must fall back to its
        // placeholder.
        LocationState.getInstance().load(TestSupport.app());

        DayFragment card = TestSupport.host(new DayFragment());

        Bitmap placeholder = shown(card);
        assertEquals(TestSupport.app().getResources().getDisplayMetrics().widthPixels, placeholder.getWidth());
        assertEquals(View.GONE, card.mRainfallProbabilityLayout.getVisibility());

        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        card.refresh();
        // assertNotSame checks that a new Bitmap object replaced the placeholder after refresh(),
        // not that the pixels differ.
        assertNotSame(placeholder, shown(card));
        assertEquals(View.VISIBLE, card.mRainfallProbabilityLayout.getVisibility());
    }
}
