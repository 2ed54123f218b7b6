/*
 * Checks the card that fetches thirty days of past weather for the current city, shows them with a
 * summary line, and caches them under the city id. Each test loads Paris weather, hosts the
 * fragment and waits for its background work. One test reads the cache expiry, then refreshes with
 * the server off to show the cache is used. The other fetches with the server off and expects a
 * hidden card and no cache. tearDown turns the server back on.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalrorio.radar.forecast.news.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LocationState;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class HistoryMonthlyFragmentTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86400000L;

    @After
    public void tearDown() throws Exception {
        TestSupport.useServer();
    }

    @Test
    public void fetchesThirtyDaysShowsThemWithASummaryAndKeepsThemForAMonth() throws Exception {
        WeatherData city = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);

        HistoryMonthlyFragment card = TestSupport.host(new HistoryMonthlyFragment());
        TestSupport.finishCardWork();

        assertEquals(View.VISIBLE, card.rootView.getVisibility());
        String summary = card.mBottomText.getText().toString();
        assertEquals(View.VISIBLE, card.mBottomText.getVisibility());
        assertTrue(summary, summary.startsWith("Last 30 days: "));
        assertTrue(summary, summary.contains("Now " + LocationState.getInstance().getCurrent().getTemperature() + "°"));
        JSONObject cached = new JSONObject(WeatherPrefs.getMonthlyData(city.getCityId()));
        assertEquals(30, cached.getJSONObject("data").getJSONArray("days").length());
        long expiry = WeatherPrefs.getMonthlyDataUpdateTime(city.getCityId()) - System.currentTimeMillis();
        // The expiry must land between 29 and 31 days from now, which tolerates any time spent
        // during the test.
        assertTrue(expiry > 29 * DAY && expiry <= 31 * DAY);

        // The cache serves the next refresh: no fetch, so no failure while the service is away.
        TestSupport.useNoServer();
        card.refresh();
        TestSupport.finishCardWork();
        assertEquals(View.VISIBLE, card.rootView.getVisibility());
    }

    @Test
    public void failedFetchHidesTheCardAndCachesNothing() throws Exception {
        WeatherData city = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        TestSupport.useNoServer();

        HistoryMonthlyFragment card = TestSupport.host(new HistoryMonthlyFragment());
        TestSupport.finishCardWork();

        assertEquals(View.GONE, card.rootView.getVisibility());
        // A failed fetch writes no entry, so getMonthlyData returns null, not an empty string.
        assertNull(WeatherPrefs.getMonthlyData(city.getCityId()));
    }
}
