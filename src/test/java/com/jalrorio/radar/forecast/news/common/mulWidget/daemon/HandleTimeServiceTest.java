/*
 * Exercises HandleTimeService, the per-minute work the app's ticker runs, by running it as an
 * IntentService once per tick and inspecting the notifications and services that result. Each test
 * arranges stored weather, prefs or premium state, then ticks. The tests cover HeartService and
 * update starts, the alert with its hourly and two-hour limits, re-locating an unresolved city,
 * and a once-a-day temperature change reminder. setUp reloads LocationState and clears started
 * services, so each test sees only its own starts. tearDown turns premium off so a premium test
 * does not carry into the next.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.daemon;

import static com.jalrorio.radar.forecast.news.TestSupport.PARIS_LAT;
import static com.jalrorio.radar.forecast.news.TestSupport.PARIS_LON;
import static com.jalrorio.radar.forecast.news.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.android.utils.iap.PremiumManager;
import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.details.daily.DailyDetailActivity;
import com.jalrorio.radar.forecast.news.common.mulWidget.HeartService;
import com.jalrorio.radar.forecast.news.common.mulWidget.data.UpdateWeatherDataService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import unnamed.AlertSender;
import unnamed.LocationRequester;
import unnamed.LocationState;
import unnamed.PremiumNotifier;
import unnamed.PrefsManager;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class HandleTimeServiceTest {
    private NotificationManager manager;

    @Before
    public void setUp() {
        manager = app().getSystemService(NotificationManager.class);
        LocationState.getInstance().load(app());
        shadowOf(app()).clearStartedServices();
    }

    @After
    public void tearDown() {
        PremiumManager.setPremiumForTesting(false);
    }

    /** One minute tick, as the app's ticker starts the service. */
    static void tick() {
        // create, handleIntent and destroy run onHandleIntent synchronously on the test thread, so
        // its direct effects are visible when tick returns.
        Robolectric.buildIntentService(HandleTimeService.class, new Intent(app(), HandleTimeService.class))
                .create().handleIntent().destroy();
    }

    private static Set<String> startedServices() {
        Set<String> names = new HashSet<>();
        Intent intent;
        // Drains the queue of started services. Repeated starts of one class collapse into a
        // single name, so the set shows which services started, not how often.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void aTickWithStaleDataStartsTheUpdateAndPostsTheAlertAtMostHourly() throws Exception {
        WeatherData data = TestSupport.loadWeatherWithAlert();
        // Four hours back is older than the 3 h refresh interval, so the tick treats the data as
        // stale.
        data.setUpdateTime(System.currentTimeMillis() - 4 * 3600 * 1000L); // the refresh interval is 3 h
        new WeatherDataBuilder().save(0, data);

        tick();
        Set<String> started = startedServices();
        assertTrue(started.contains(HeartService.class.getName()));
        assertTrue(started.contains(UpdateWeatherDataService.class.getName()));
        Notification alert = shadowOf(manager).getNotification(AlertSender.NOTIFICATION_ID);
        assertEquals(LocationState.getInstance().getAlert().getTitle(), alert.extras.getString(Notification.EXTRA_TITLE));
        // Besides posting the alert, the tick sets the warning pop flag and fetches and caches a
        // month of history for the city.
        assertTrue(WeatherPrefs.isCheckShowWaringPop());
        JSONObject history = new JSONObject(WeatherPrefs.getMonthlyData(data.getCityId()));
        assertEquals(30, history.getJSONObject("data").getJSONArray("days").length());
        // 29 * 86400000 ms is 29 days. The cache expiry lies beyond that, so it is kept for about
        // a month.
        assertTrue(WeatherPrefs.getMonthlyDataUpdateTime(data.getCityId()) > System.currentTimeMillis() + 29 * 86400000L);

        // With the alert cleared, an immediate second tick must not post it again.
        manager.cancelAll();
        tick();
        assertNull(shadowOf(manager).getNotification(AlertSender.NOTIFICATION_ID));
        // An hour later, but the last push is less than 2 h old.
        WeatherPrefs.setLastCheckWeatherTime(System.currentTimeMillis() - 3600 * 1000L);
        tick();
        assertNull(shadowOf(manager).getNotification(AlertSender.NOTIFICATION_ID));
    }

    @Test
    public void aPayingUserGetsNoAlert() throws Exception {
        TestSupport.loadWeatherWithAlert();
        // The alert weather is loaded as in the first test; only the premium state differs, and
        // the alert stays unposted.
        PremiumManager.setPremiumForTesting(true);
        tick();
        assertNull(shadowOf(manager).getNotification(AlertSender.NOTIFICATION_ID));
    }

    @Test
    public void aTickWithAnUnresolvedCityLocatesItAgainAndStartsTheUpdate() throws Exception {
        TestSupport.useServer();
        TestSupport.setPosition(PARIS_LAT, PARIS_LON);
        WeatherData unresolved = new WeatherData(); // fresh, but its city was never found (id 0)
        // The saved coordinates differ from the Paris position set above, so matching Paris
        // afterwards shows that the tick located the city again.
        unresolved.setLatitude(51.5074);
        unresolved.setLongitude(-0.1278);
        unresolved.setUpdateTime(System.currentTimeMillis());
        new WeatherDataBuilder().save(0, unresolved);
        // Other tests' location requests within the last 15 minutes would hold this one back.
        Field last = LocationRequester.class.getDeclaredField("lastRequestTime");
        last.setAccessible(true);
        // lastRequestTime is static, so it is set with a null target. Zero puts the last request
        // far in the past.
        last.setLong(null, 0L);

        tick();
        // Locating and updating finish off the test thread, so the test polls until the stored
        // city gets a nonzero id.
        assertTrue(TestSupport.waitUntil(() -> new WeatherDataBuilder().getCurrent().getCityId() != 0));
        WeatherData current = new WeatherDataBuilder().getCurrent();
        assertEquals(PARIS_LAT, current.getLatitude(), 1e-5);
        assertEquals(PARIS_LON, current.getLongitude(), 1e-5);
        assertEquals("Paris", current.getCityName());
        // The located latitude is also kept in prefs, checked here with a looser tolerance.
        assertEquals(PARIS_LAT, WeatherPrefs.getLocatedLat(), 1e-4);
        assertTrue(startedServices().contains(UpdateWeatherDataService.class.getName()));
    }

    @Test
    public void theTemperatureChangeReminderIsPostedOnceADay() throws Exception {
        // Along the meridian to where the stand-in's tomorrow's high is 5 °C or more from today's (a front).
        int lat = -61;
        JSONArray daily;
        do {
            // Each pass checks that the previous latitude's tick posted no reminder, then loads
            // one degree further north and ticks. The loop ends after the first tick where
            // tomorrow's high differs from today's by 5 or more. For example, highs of 12 and 18
            // give 6, and the loop stops there.
            assertNull(shadowOf(manager).getNotification(PremiumNotifier.NOTIFICATION_ID));
            daily = new JSONObject(TestSupport.loadWeather(++lat, 0).getWeatherJson()).getJSONArray("daily");
            tick();
        } while (Math.abs(daily.getJSONObject(1).getDouble("high") - daily.getJSONObject(0).getDouble("high")) < 5);
        // The reminder must therefore come from exactly that last tick.
        Notification reminder = shadowOf(manager).getNotification(PremiumNotifier.NOTIFICATION_ID);
        assertNotNull(reminder);
        assertEquals(app().getString(R.string.temp_change_push_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(DailyDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("temp_change_push", open.getStringExtra("extra_form"));

        // Reloading the same place and ticking again on the same day must not post the reminder
        // twice.
        manager.cancelAll();
        TestSupport.loadWeather(lat, 0);
        tick();
        assertNull(shadowOf(manager).getNotification(PremiumNotifier.NOTIFICATION_ID));

        PrefsManager.getInstance().put("daily_state_day", 0); // the next day
        tick();
        // Once daily_state_day is reset, the next tick posts again, and afterwards the temp-change
        // flag reads false.
        assertNotNull(shadowOf(manager).getNotification(PremiumNotifier.NOTIFICATION_ID));
        assertFalse(WeatherPrefs.isShowTempChangeNotify());
    }
}
