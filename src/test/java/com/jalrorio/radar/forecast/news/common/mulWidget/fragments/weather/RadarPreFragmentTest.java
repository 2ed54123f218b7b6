/*
 * Robolectric test that both radar texts on the radar preview card start RadarActivity. Each
 * started intent must carry the current city's coordinates as the "latitude" and "longitude"
 * double extras. The card is hosted and refreshed after weather for the Paris coordinates is
 * loaded.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.myweather.radar.RadarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadarPreFragmentTest {

    /**
     * Consumes one started intent and compares each coordinate within 1e-6. The default of 0 makes
     * a missing extra fail, because neither Paris coordinate is 0.
     */
    private static void assertOpensRadarAtTheCity() {
        Intent intent = shadowOf(TestSupport.app()).getNextStartedActivity();
        assertEquals(RadarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TestSupport.PARIS_LAT, intent.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(TestSupport.PARIS_LON, intent.getDoubleExtra("longitude", 0), 1e-6);
    }

    @Test
    public void radarTextsOpenTheRadarScreenAtTheCurrentCity() throws Exception {
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);

        RadarPreFragment card = TestSupport.host(new RadarPreFragment());
        card.refresh();

        card.rootView.findViewById(R.id.tv_radar_forecast_text).performClick();
        assertOpensRadarAtTheCity();
        card.rootView.findViewById(R.id.tv_radar_detail).performClick();
        assertOpensRadarAtTheCity();
    }
}
