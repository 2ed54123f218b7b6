/*
 * Robolectric tests of BriefReportMainActivity, the daily brief weather report. open() saves a
 * Paris forecast from the local WeatherServer. It shifts the default time zone so that today is a
 * chosen weekday, then builds the activity with a report_type of 0 for today or 1 for tomorrow.
 * The tests check the single-day, weekend and week-trend layouts; the text set before and after
 * the delayed reveal; the morning and evening subscription toggles; the More link; the home key;
 * and a report opened with no saved city that locates itself. The time zone is restored after each
 * test.
 */
package com.jalrorio.radar.forecast.news.common.briefreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.briefreport.widget.BriefReportTrendView;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import unnamed.LocationState;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class BriefReportMainActivityTest {
    /**
     * Captured when the test instance is made, before any test changes the zone; setDefault is
     * JVM-wide, so the zone is restored after each test.
     */
    private final TimeZone realZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(realZone);
    }

    /**
     * Loads the forecast in UTC (no daylight saving), then moves the default time zone by whole days so that now (and
     * every forecast day with it) falls on the given weekday, the way the activity reads it through
     * Calendar.getInstance(); then opens the report as the alarm does.
     */
    private BriefReportMainActivity open(int reportType, int dayOfWeek) throws Exception {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        TimeZone.setDefault(utc);
        WeatherData data = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        data.setCityName("Paris");
        new WeatherDataBuilder().save(0, data);
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance(utc);
        calendar.setTimeInMillis(now);
        // Worked example: a Monday in UTC (2) with WEDNESDAY (4) gives days = 2, an offset of
        // 172,800,000 ms, or +48 h. Friday (6) to Wednesday gives -48 h. The largest gap, 6 days,
        // is 518,400,000 ms, which fits in an int.
        long days = dayOfWeek - calendar.get(Calendar.DAY_OF_WEEK);
        // A SimpleTimeZone with a fixed raw offset and no daylight saving moves every forecast day
        // by the same whole number of days.
        TimeZone.setDefault(new SimpleTimeZone((int) (days * 86400000L), "Shifted"));
        Intent intent = new Intent(TestSupport.app(), BriefReportMainActivity.class)
                .putExtra("report_type", reportType).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(BriefReportMainActivity.class, intent).setup().get();
    }

    private static String text(BriefReportMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks and lets the click listener take clicks again. */
    private static void click(View view) {
        // Without the idle, a second click in the same test would be ignored.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the reveal step the activity posts 2500 ms after it resumes. */
    private static void reveal() {
        // Advances 3000 ms, past the 2500 ms delay, so the reveal step has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    @Test
    public void tomorrowReportShowsDayOneAndItsToggleTurnsTheNightSwitchOff() throws Exception {
        // For a tomorrow report, Wednesday gives the single-day layout for day 1.
        BriefReportMainActivity activity = open(1, Calendar.WEDNESDAY);
        LocationState.DayForecast day = LocationState.getInstance().getDailyForecast().getDay(1);

        assertEquals(activity.getString(R.string.report_tomorrow_weather), activity.mTypeTv.getText().toString());
        assertEquals("Paris", activity.mLocationTv.getText().toString());
        assertEquals(day.getDateText(), text(activity, R.id.report_date_tv));
        assertEquals(day.getTemps().getDesc(), text(activity, R.id.report_message_tv));
        assertEquals(day.getTemps().getHigh() + "", text(activity, R.id.report_temp_high));
        assertEquals(day.getTemps().getLow() + "", text(activity, R.id.report_temp_low_tv));
        assertEquals(day.getRainProbability() + "%", text(activity, R.id.report_rainfall_prob_tv));
        assertEquals(activity.getString(R.string.report_subscribe_evening), activity.mWhetherReportTv.getText().toString());
        // The temperature layout stays hidden until the reveal step.
        assertEquals(View.GONE, activity.findViewById(R.id.report_temp_layout).getVisibility());
        reveal();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_temp_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.report_progress).getVisibility());

        // In a tomorrow report, the toggle controls only the evening (night) switch; the morning
        // switch stays on.
        click(activity.mWhetherReportTv);
        assertFalse(WeatherPrefs.isNightSwitchOn());
        assertTrue(WeatherPrefs.isMorningSwitchOn());
        assertFalse(activity.mWhetherReportTv.isChecked());
    }

    @Test
    public void tomorrowReportOnSundayBindsTheWeekTrend() throws Exception {
        // When tomorrow is Sunday, the report shows the daily-forecast trend instead of one day.
        BriefReportMainActivity activity = open(1, Calendar.SUNDAY);
        LocationState state = LocationState.getInstance();

        assertEquals(activity.getString(R.string.weather_fragment_daily_forecast_title),
                activity.mTypeTv.getText().toString());
        // The trend layout has no date view at all, so the lookup returns null.
        assertNull(activity.findViewById(R.id.report_date_tv));
        BriefReportTrendView trend = activity.findViewById(R.id.report_day_trend_img);
        reveal();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.report_progress).getVisibility());

        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888));
        trend.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Seven highs, seven lows and seven weekday names.
        assertEquals(21, drawn.getTextHistoryCount());
        for (int i = 0; i < 7; i++) {
            LocationState.DayTemps temps = state.getDailyForecast().getDay(i).getTemps();
            // The drawn texts come in order: highs as events 0–6, lows as events 7–13, then the
            // weekday names. For example, event 9 is day 2's low.
            assertEquals(temps.getHigh() + "°", drawn.getDrawnTextEvent(i).text);
            assertEquals(temps.getLow() + "°", drawn.getDrawnTextEvent(7 + i).text);
        }
    }

    @Test
    public void moreOpensTheWeatherScreenAndClosesTheReport() throws Exception {
        BriefReportMainActivity activity = open(0, Calendar.WEDNESDAY);

        click(activity.mMoreDetailTv);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("report_type", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void todayReportShowsDayZeroAndItsToggleSwitchesTheMorningReportOffAndOn() throws Exception {
        // Report type 0 uses day 0 and the morning subscription text.
        BriefReportMainActivity activity = open(0, Calendar.WEDNESDAY);
        LocationState.DayForecast day = LocationState.getInstance().getDailyForecast().getDay(0);

        assertEquals(activity.getString(R.string.report_today_weather), activity.mTypeTv.getText().toString());
        assertEquals(day.getDateText(), text(activity, R.id.report_date_tv));
        assertEquals(day.getTemps().getHigh() + "", text(activity, R.id.report_temp_high));
        assertEquals(activity.getString(R.string.report_subscribe_moring), activity.mWhetherReportTv.getText().toString());

        // Two clicks turn the morning switch off and back on; the night switch is untouched
        // throughout.
        click(activity.mWhetherReportTv);
        assertFalse(WeatherPrefs.isMorningSwitchOn());
        assertTrue(WeatherPrefs.isNightSwitchOn());
        click(activity.mWhetherReportTv);
        assertTrue(WeatherPrefs.isMorningSwitchOn());
        assertTrue(activity.mWhetherReportTv.isChecked());
    }

    @Test
    public void tomorrowReportOnFridayShowsTheWeekend() throws Exception {
        // When tomorrow is Saturday, the weekend layout shows day 1 (Saturday) and day 2 (Sunday).
        BriefReportMainActivity activity = open(1, Calendar.FRIDAY);
        LocationState.DayForecast saturday = LocationState.getInstance().getDailyForecast().getDay(1);
        LocationState.DayForecast sunday = LocationState.getInstance().getDailyForecast().getDay(2);

        assertEquals(activity.getString(R.string.report_weekend_weather), activity.mTypeTv.getText().toString());
        assertNull(activity.findViewById(R.id.report_date_tv));
        // The first weekend day is labelled with the "tomorrow" string, not with its date.
        assertEquals(activity.getString(R.string.alert_tomorrow), text(activity, R.id.report_day_1_date));
        assertEquals(sunday.getDateText(), text(activity, R.id.report_day_2_date));
        assertEquals(saturday.getWeekName(), text(activity, R.id.report_day_1_week));
        assertEquals(sunday.getTemps().getDesc(), text(activity, R.id.report_day_2_message));
        assertEquals(saturday.getRainProbability() + "%", text(activity, R.id.report_day_1_rainfall_prob));
        // Before the reveal, the temperature cell shows only the separator.
        assertEquals("/", text(activity, R.id.report_day_1_temp));
        reveal();
        assertEquals(saturday.getTemps().getHigh() + "°/" + saturday.getTemps().getLow() + "°",
                text(activity, R.id.report_day_1_temp));
        assertEquals(sunday.getTemps().getHigh() + "°/" + sunday.getTemps().getLow() + "°",
                text(activity, R.id.report_day_2_temp));

        // Bound twice, as when the data arrives, a forecast without its Sunday falls back to the one day.
        List<LocationState.DayForecast> days = LocationState.getInstance().getDailyForecast().getDays();
        // Removes every day from index 2 on from the list getDays returned, leaving today and
        // Saturday.
        days.subList(2, days.size()).clear();
        activity.bindReport(LocationState.getInstance());
        activity.bindReport(LocationState.getInstance());
        // The single-day layout now shows Saturday's high.
        assertEquals(saturday.getTemps().getHigh() + "", text(activity, R.id.report_temp_high));
    }

    @Test
    public void homeKeyClosesTheReportOtherReasonsDoNot() throws Exception {
        BriefReportMainActivity activity = open(0, Calendar.WEDNESDAY);

        // A close-dialogs broadcast with any reason other than "homekey", here "recentapps",
        // leaves the report open.
        TestSupport.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        TestSupport.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutASavedCityTheReportLocatesAndShowsTheCitysDay() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) { // a today report shows one day on the other days
            // Worked example: at Saturday 09:00 UTC, GMT-12:00 makes it Friday 21:00; at Saturday
            // 15:00 UTC, GMT+14:00 makes it Sunday 05:00.
            TimeZone.setDefault(TimeZone.getTimeZone(now.get(Calendar.HOUR_OF_DAY) < 12 ? "GMT-12:00" : "GMT+14:00"));
        }
        TestSupport.useServer();
        // LocationState is loaded while this test has saved no city, so the report must locate the
        // device itself.
        LocationState.getInstance().load(TestSupport.app());
        TestSupport.setPosition(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        Intent intent = new Intent(TestSupport.app(), BriefReportMainActivity.class).putExtra("report_type", 0);
        BriefReportMainActivity activity = Robolectric.buildActivity(BriefReportMainActivity.class, intent).setup().get();

        // Waits for both the shown city and a stored record whose time has been set, that is, one
        // that holds a loaded forecast.
        assertTrue(TestSupport.waitUntil(() -> "Paris".equals(activity.mLocationTv.getText().toString())
                && new WeatherDataBuilder().getCurrent() != null
                && new WeatherDataBuilder().getCurrent().getTime() > 0));
        WeatherData saved = new WeatherDataBuilder().getCurrent();
        assertEquals("Paris", saved.getCityName());
        // Allows 0.01° between the stored latitude and the device's position.
        assertEquals(TestSupport.PARIS_LAT, saved.getLatitude(), 0.01);
        LocationState.DayForecast day = LocationState.getInstance().getDailyForecast().getDay(0);
        assertEquals(day.getTemps().getHigh() + "", text(activity, R.id.report_temp_high));
        assertEquals(day.getTemps().getLow() + "", text(activity, R.id.report_temp_low_tv));
        assertEquals(day.getRainProbability() + "%", text(activity, R.id.report_rainfall_prob_tv));
        reveal();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_temp_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.report_progress).getVisibility());
    }

    @Test
    public void answersArrivingAfterTheReportIsClosedTouchNoViewAndAreStillSaved() throws Exception {
        TestSupport.useServer();
        LocationState.getInstance().load(TestSupport.app());
        TestSupport.setPosition(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        Intent intent = new Intent(TestSupport.app(), BriefReportMainActivity.class).putExtra("report_type", 1);
        // Not made visible, so the main looper runs no answer before the report is closed.
        ActivityController<BriefReportMainActivity> report =
                Robolectric.buildActivity(BriefReportMainActivity.class, intent).create().start().resume();
        report.get().findViewById(R.id.report_close_tv).performClick();
        report.pause().stop().destroy();

        // Running the looper now delivers the answers to the destroyed activity; the city must
        // still be saved as Paris with a load time.
        assertTrue(TestSupport.waitUntil(() -> new WeatherDataBuilder().getCurrent() != null
                && "Paris".equals(new WeatherDataBuilder().getCurrent().getCityName())
                && new WeatherDataBuilder().getCurrent().getTime() > 0));
    }
}
