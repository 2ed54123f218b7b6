/*
 * Checks the current weather card. It shows a temperature and condition matched to the hour,
 * today's range, details in the chosen units, a two-day comparison with arrows, and an alert
 * banner, and it opens other screens on tap. Most tests pin the local hour, load weather and host
 * the card, and tearDown restores the default time zone. The afternoon test compares today with
 * tomorrow. The morning test compares today with yesterday, taken from a record saved the day
 * before. loadTomorrowsAlert searches positions for weather whose alert is not active yet.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.details.current.CurrentDetailActivity;
import com.jalrorio.radar.forecast.news.common.mulWidget.WeatherWarnActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.TimeZone;

import unnamed.ColorUtil;
import unnamed.LocationState;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class CurrentFragmentTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** An arrow up for a rise, down for a fall, hidden (keeping its space) when equal. */
    private static void assertArrow(int change, ImageView arrow) {
        // Only the sign of change matters, so a rise of 1 and a rise of 10 both expect the up
        // drawable.
        if (change == 0) {
            assertEquals(View.INVISIBLE, arrow.getVisibility());
        } else {
            assertEquals(View.VISIBLE, arrow.getVisibility());
            assertEquals(change > 0 ? R.drawable.ic_forecast_up : R.drawable.ic_forecast_down,
                    shadowOf(arrow.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void afternoonShowsTheHourAndComparesTodayWithTomorrowAndTapOpensDetails() throws Exception {
        TestSupport.atLocalHour(15);
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        LocationState state = LocationState.getInstance();
        LocationState.DayTemps today = state.getDailyForecast().getDay(0).getTemps();
        LocationState.DayTemps tomorrow = state.getDailyForecast().getDay(1).getTemps();

        CurrentFragment card = TestSupport.host(new CurrentFragment());

        // At 15 h the large temperature and condition come from hourly item 15, while feels-like
        // and humidity below still come from the current reading.
        assertEquals(state.getHourly().getItem(15).getTemperature() + "", text(card.mTempText));
        assertEquals(state.getHourly().getItem(15).getCondition(), text(card.mConditionText));
        assertEquals(today.getHigh() + "°", text(card.mHighTempText));
        assertEquals(today.getLow() + "°", text(card.mLowTempText));
        assertEquals(state.getCurrent().getFeelsLike() + "°", text(card.mFellsLikeText));
        assertEquals(state.getCurrent().getHumidity() + "%", text(card.mHumidityValueText));
        // With no unit set, the wind value ends in a tab and km/h.
        assertTrue(text(card.mWindValueText).endsWith("\tkm/h"));
        // In the afternoon the comparison runs from today on the left to tomorrow on the right.
        assertEquals("Today", text(card.tvLeftDayName));
        assertEquals("Tomorrow", text(card.tvRightDayName));
        assertEquals(today.getHigh() + "°", text(card.tvLeftDayHighTemp));
        assertEquals(tomorrow.getHigh() + "°", text(card.tvRightDayHighTemp));
        assertEquals(tomorrow.getLow() + "°", text(card.tvRightDayLowTemp));
        // Arrows follow tomorrow minus today: a high of 18 after 15 gives +3, an up arrow.
        assertArrow(tomorrow.getHigh() - today.getHigh(), card.ivRightDayHighSorrow);
        assertArrow(tomorrow.getLow() - today.getLow(), card.ivRightDayLowSorrow);

        card.rootView.performClick();
        assertEquals(CurrentDetailActivity.class.getName(),
                shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void windAndPressureFollowTheUnitSettings() throws Exception {
        WeatherPrefs.setWindSpeedUnit(0, 3);
        WeatherPrefs.setPresUnit(0, 0);
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);

        CurrentFragment card = TestSupport.host(new CurrentFragment());

        String wind = text(card.mWindValueText);
        // Wind unit 3 gives a compass point, a tab framed by spaces, and one or two digits
        // followed by Bft.
        assertTrue(wind, wind.matches("(N|NE|E|SE|S|SW|W|NW) \t \\d{1,2} Bft"));
        String pressure = text(card.mPressureValueText);
        // Pressure unit 0 gives a value from 20.x to 32.x, then a tab and inHg.
        assertTrue(pressure, pressure.matches("(2\\d|3[0-2])\\.\\d+\tinHg"));
    }

    /** Loads the first position along a meridian where the stand-in warns of tomorrow only. */
    private static void loadTomorrowsAlert() throws Exception {
        // Steps the latitude by 1.3 from -60 to below 70, about a hundred positions along meridian
        // 10. It stops at the first alert that is not active, and fails the test if none is found.
        for (double lat = -60; lat < 70; lat += 1.3) {
            TestSupport.loadWeather(lat, 10);
            LocationState.Alert alert = LocationState.getInstance().getAlert();
            if (alert != null && !alert.isActive()) {
                return;
            }
        }
        throw new AssertionError("no alert for tomorrow only");
    }

    @Test
    public void activeAlertShowsTheBannerThatOpensTheWarningScreenAndAnInactiveOneHidesIt() throws Exception {
        TestSupport.atLocalHour(15);
        TestSupport.loadWeatherWithAlert();
        LocationState.Alert alert = LocationState.getInstance().getAlert();

        CurrentFragment card = TestSupport.host(new CurrentFragment());

        assertEquals(View.VISIBLE, card.mllWarnText.getVisibility());
        assertEquals(alert.getTitle(), text(card.mWarnText));
        // The icon is tinted with the alert level's color in SRC_ATOP mode. PorterDuffColorFilter
        // compares by color and mode, so a new instance matches.
        assertEquals(new PorterDuffColorFilter(ColorUtil.getColor(alert.getLevel()), PorterDuff.Mode.SRC_ATOP),
                card.mWarnIcon.getColorFilter());
        card.mllWarnText.performClick();
        assertEquals(WeatherWarnActivity.class.getName(),
                shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());

        // Tomorrow's alert is not active yet: the banner of the earlier one goes.
        loadTomorrowsAlert();
        // refresh makes the same card rebind to the newly loaded state.
        card.refresh();
        assertEquals(View.GONE, card.mllWarnText.getVisibility());
    }

    @Test
    public void morningComparesYesterdayKeptFromTheDayBeforeWithToday() throws Exception {
        TestSupport.atLocalHour(9);
        // Celsius keeps the stored high in the same unit as today's forecast high.
        WeatherPrefs.setUseCelsius(0, true);
        WeatherData city = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        LocationState.DayTemps today = LocationState.getInstance().getDailyForecast().getDay(0).getTemps();
        // Yesterday's load stored its day as "today"; today's load moves it to yesterday.
        WeatherPrefs.setTodayData(String.valueOf(city.getCityId()), "{\"date\":\"" + LocalDate.now().minusDays(1)
                + "\",\"high\":" + (today.getHigh() - 3) + ",\"low\":99,\"code\":11,\"text\":\"Snow\"}");
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        // Today is read again after the second load, because that load fills the right-hand side
        // the card shows.
        today = LocationState.getInstance().getDailyForecast().getDay(0).getTemps();

        CurrentFragment card = TestSupport.host(new CurrentFragment());

        assertEquals("Yesterday", text(card.tvLeftDayName));
        assertEquals("Today", text(card.tvRightDayName));
        assertEquals("Snow", text(card.tvLeftDayDesc));
        assertEquals(today.getHigh() + "°", text(card.tvRightDayHighTemp));
        assertArrow(3, card.ivRightDayHighSorrow);
        assertArrow(-1, card.ivRightDayLowSorrow);
    }
}
