/*
 * Checks the card that lists the weather of a month, a week and a day ago next to today's, read
 * from the cached thirty-day history. One test opens the main screen as from the launcher and
 * waits for the card to fill from a freshly fetched history. Another hosts the card with no
 * history and expects it hidden. The last writes a history cached days earlier and checks that
 * lines are picked by date. The default time zone is saved in a field and restored after each
 * test, since tests pin the local hour.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.timeMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.TimeZone;

import unnamed.LocationState;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class TimeMachineFragmentTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void mainScreenShowsTheWeatherOfAMonthAWeekAndADayAgoNextToToday() throws Exception {
        // A fixed midday hour keeps LocalDate.now() and the card's dates on the same day
        // throughout the test.
        TestSupport.atLocalHour(12);
        WeatherData city = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        Intent intent = new Intent(TestSupport.app(), FragmentManagerActivity.class)
                .putExtra(FragmentManagerActivity.EXTRA_FROM_ID, FragmentManagerActivity.FROM_ID_LAUNCHER);
        // Opening as from the launcher builds the main screen, where the card lives as
        // weatherFragment.timeMachineFragment.
        FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
        TimeMachineFragment card = (TimeMachineFragment) activity.weatherFragment.timeMachineFragment;

        // The history is fetched in the background, and the card turns visible only once it has
        // data.
        TestSupport.waitUntil(() -> card.rootView.getVisibility() == View.VISIBLE);

        JSONArray days = new JSONObject(WeatherPrefs.getMonthlyData(city.getCityId()))
                .getJSONObject("data").getJSONArray("days");
        LocationState.DayTemps today = LocationState.getInstance().getDailyForecast().getDay(0).getTemps();
        String[] lines = card.mContentText.getText().toString().split("\n");
        assertEquals(4, lines.length);
        // In the 30-day array, index 29 is yesterday, so index 23 is 7 days ago and index 0 is 30
        // days ago.
        assertTrue(lines[0], lines[0].startsWith("A month ago (" + days.getJSONObject(0).getString("date") + "): "));
        assertTrue(lines[1], lines[1].startsWith("A week ago (" + days.getJSONObject(23).getString("date") + "): "));
        assertTrue(lines[2], lines[2].startsWith("Yesterday (" + days.getJSONObject(29).getString("date") + "): "));
        // Today's line has no date and uses the forecast's high and low.
        assertEquals("Today: " + today.getHigh() + "° / " + today.getLow() + "°", lines[3]);
    }

    private static TimeMachineFragment hostAndFinish() throws Exception {
        TimeMachineFragment card = TestSupport.host(new TimeMachineFragment());
        TestSupport.finishCardWork();
        return card;
    }

    @Test
    public void withoutCachedHistoryTheCardStaysHidden() throws Exception {
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);

        assertEquals(View.GONE, hostAndFinish().rootView.getVisibility());
    }

    @Test
    public void aHistoryCachedDaysAgoIsReadByDateNotByPlace() throws Exception {
        TestSupport.atLocalHour(12);
        WeatherData city = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        // Cached three days ago (the cache lasts 30 days): it ends the day before that.
        JSONArray days = new JSONArray();
        // ago runs from 33 down to 4, giving thirty entries oldest first, as a cache written three
        // days ago would hold. Each day's precipitation equals its age, so the lines show which
        // entry was picked; 30 days ago reads 30.0 mm.
        for (int ago = 33; ago >= 4; ago--) {
            days.put(new JSONObject().put("date", LocalDate.now().minusDays(ago).toString())
                    .put("high", 20).put("low", 10).put("precipitation", ago));
        }
        // Celsius keeps the stored 20 and 10 shown as they are.
        WeatherPrefs.setUseCelsius(0, true);
        WeatherPrefs.setMonthlyData(new JSONObject().put("status", "ok")
                .put("data", new JSONObject().put("days", days)).toString(), city.getCityId());

        String[] lines = hostAndFinish().mContentText.getText().toString().split("\n");

        // The month line is found by its date, although that entry sits at index 3 (33 minus 30),
        // not at index 0.
        assertEquals("A month ago (" + LocalDate.now().minusDays(30) + "): 20° / 10°, 30.0 mm", lines[0]);
        assertEquals("A week ago (" + LocalDate.now().minusDays(7) + "): 20° / 10°, 7.0 mm", lines[1]);
        // Yesterday is not in the cache: no line for it.
        assertTrue(lines[2], lines[2].startsWith("Today: "));
    }
}
