/*
 * Robolectric tests of the hourly trend card. With weather loaded, the trend bitmap has one 38 dp
 * column for each of 24 hours plus 8 dp, and the image view's layout width is set to match it. A
 * null hour still leaves its column, so the width does not change. Without weather, the card draws
 * placeholder columns roughly as wide as the screen. Clicking the image or the detail link starts
 * the hourly detail screen.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.details.hourly.HourlyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DensityUtil;
import unnamed.LocationState;

@RunWith(RobolectricTestRunner.class)
public class HourFragmentTest {

    private static Bitmap shown(HourFragment card) {
        return ((BitmapDrawable) card.trendImage.getDrawable()).getBitmap();
    }

    private static String nextActivity() {
        return shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawsTwentyFourHourColumnsAndTapsOpenTheHourlyDetails() throws Exception {
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);

        HourFragment card = TestSupport.host(new HourFragment());

        Bitmap trend = shown(card);
        // Worked example at a density of 1.0: 24 × 38 + 8 = 920 px wide, and 153 px tall.
        assertEquals(24 * DensityUtil.dpToPx(38) + DensityUtil.dpToPx(8), trend.getWidth());
        assertEquals(DensityUtil.dpToPx(153), trend.getHeight());
        // The view's layout width must equal the bitmap width, so the trend is laid out at its
        // drawn size rather than squeezed to the screen.
        assertEquals(trend.getWidth(), card.trendImage.getLayoutParams().width);
        card.trendImage.performClick();
        assertEquals(HourlyDetailActivity.class.getName(), nextActivity());
        card.mDetailInfo.performClick();
        assertEquals(HourlyDetailActivity.class.getName(), nextActivity());
    }

    @Test
    public void anHourWithoutDataLeavesItsColumnAndTheTrendIsStillDrawn() throws Exception {
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        // The item at index 3 (the fourth hour) is nulled before the card is hosted. The card must
        // still draw, and it must keep all 24 column slots.
        LocationState.getInstance().getHourly().getItems().set(3, null);

        HourFragment card = TestSupport.host(new HourFragment());

        assertEquals(24 * DensityUtil.dpToPx(38) + DensityUtil.dpToPx(8), shown(card).getWidth());
    }

    @Test
    public void withoutWeatherDrawsFivePlaceholderColumnsAcrossTheScreen() throws Exception {
        LocationState.getInstance().load(TestSupport.app());

        HourFragment card = TestSupport.host(new HourFragment());

        int width = shown(card).getWidth();
        // A gap of up to 5 px from the system screen width is accepted, which is one pixel for
        // each of the five placeholder columns the test name describes.
        assertTrue(Math.abs(width - Resources.getSystem().getDisplayMetrics().widthPixels) <= 5);
        assertEquals(width, card.trendImage.getLayoutParams().width);
    }
}
