/*
 * Robolectric tests of the actions on the weather alert notification. setUp saves a polar forecast
 * with an active alert under the city name "Polar". tickLater runs HandleTimeService once, with
 * the check and push times cleared, and returns the alert notification if one was posted. A click
 * must open FragmentManagerActivity for the city, and a dismiss must not. Both must cancel the
 * notification, turn off the warning pop-up flag, and keep the same alert from being posted again.
 * A changed alert must still be posted after a dismiss.
 */
package com.jalrorio.radar.forecast.news.common;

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
import android.os.Looper;

import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;
import com.jalrorio.radar.forecast.news.common.mulWidget.daemon.HandleTimeService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlertSender;
import unnamed.LocationState;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class NotificationWarnClickReceiverTest {
    /**
     * Set in setUp for each test; both the checks and tickLater read it.
     */
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        manager = app().getSystemService(NotificationManager.class);
        WeatherData data = TestSupport.loadWeatherWithAlert();
        // The name is set after loading so the click intent's city extra can be checked against a
        // known value.
        data.setCityName("Polar");
        new WeatherDataBuilder().save(0, data);
    }

    /** A minute tick three hours after the last: it posts the alert unless the user has handled it. */
    private Notification tickLater() {
        // Zeroing both times makes the service treat a check and a push as due, whatever earlier
        // calls stored.
        WeatherPrefs.setLastCheckWeatherTime(0);
        WeatherPrefs.setLastWeatherPushTime(0);
        // The intent service's handler runs on the test thread, so the notification is posted or
        // not by the time this returns.
        Robolectric.buildIntentService(HandleTimeService.class, new Intent(app(), HandleTimeService.class))
                .create().handleIntent().destroy();
        return shadowOf(manager).getNotification(AlertSender.NOTIFICATION_ID);
    }

    @Test
    public void aClickOpensTheWeatherScreenForTheCityAndCancelsTheWarning() throws Exception {
        // Sending the PendingIntent queues its work; idle() runs it before the checks.
        tickLater().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(FragmentManagerActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("weather_warn", false));
        assertEquals("Polar", open.getStringExtra("weather_warn_city"));
        assertNull(shadowOf(manager).getNotification(AlertSender.NOTIFICATION_ID));
        assertFalse(WeatherPrefs.isCheckShowWaringPop());
        // A later tick posts nothing: the clicked alert stays handled.
        assertNull(tickLater());
    }

    @Test
    public void aDismissOnlyClearsTheWarning() throws Exception {
        tickLater().deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // A dismiss starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(shadowOf(manager).getNotification(AlertSender.NOTIFICATION_ID));
        assertFalse(WeatherPrefs.isCheckShowWaringPop());
        assertNull(tickLater());

        // Another alert is not held back by the one dismissed.
        WeatherData data = new WeatherDataBuilder().getCurrent();
        JSONObject json = new JSONObject(data.getWeatherJson());
        json.getJSONObject("alert").put("content", "Colder still.");
        data.setWeatherJson(json.toString());
        new WeatherDataBuilder().save(0, data);
        LocationState.getInstance().load(app());
        assertNotNull(tickLater());
    }
}
