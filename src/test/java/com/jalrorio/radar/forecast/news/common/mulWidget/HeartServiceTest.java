/*
 * Drives HeartService through Robolectric with no widgets placed, and checks the ongoing
 * notification it posts before it stops itself. The helper starts the service and returns its last
 * foreground notification. Each test first fills or empties the stored weather, because the
 * notification reads LocationState. With saved weather, the inflated remote view shows the city,
 * the temperatures and the condition, and a tap opens FragmentManagerActivity. Without weather,
 * the no-data layout is used and an update service is started.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget;

import static com.jalrorio.radar.forecast.news.TestSupport.PARIS_LAT;
import static com.jalrorio.radar.forecast.news.TestSupport.PARIS_LON;
import static com.jalrorio.radar.forecast.news.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.data.UpdateWeatherDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LocationState;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

@RunWith(RobolectricTestRunner.class)
public class HeartServiceTest {

    /** Starts the service as the app does (no widgets here): it posts its notification and stops itself. */
    private static Notification startHeartService() {
        // Clearing first means getNextStartedService in a test sees only the services this run
        // started, not those queued by earlier setup.
        shadowOf(app()).clearStartedServices();
        HeartService service = Robolectric.buildService(HeartService.class).create().get();
        // The service must have gone to the foreground with this id before stopping. The id here
        // and the channel below are compared as fixed literals.
        assertEquals(19434, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(service).isStoppedBySelf());
        return shadowOf(service).getLastForegroundNotification();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void withWeatherTheNotificationShowsTheCityAndTemperature() throws Exception {
        WeatherData data = TestSupport.loadWeather(PARIS_LAT, PARIS_LON);
        data.setCityName("Paris");
        new WeatherDataBuilder().save(0, data);

        Notification notification = startHeartService();
        assertEquals("0x8881", notification.getChannelId());
        // RemoteViews cannot be read directly, so the content view is inflated into a throwaway
        // FrameLayout to look up its text views.
        View view = notification.contentView.apply(app(), new FrameLayout(app()));
        LocationState state = LocationState.getInstance();
        assertEquals("Paris", text(view, R.id.tv_address));
        // Expected values come from the singleton LocationState that the service also reads, so
        // the test does not depend on the numbers in the loaded forecast.
        assertEquals(state.getCurrent().getTemperature() + "°", text(view, R.id.tv_temp));
        assertEquals(state.getDailyForecast().getDay(0).getTemps().getHigh() + "°", text(view, R.id.tv_high));
        assertEquals(state.getCurrent().getCondition(), text(view, R.id.tv_text));
        // The saved intent behind the PendingIntent shows which screen a tap opens.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FragmentManagerActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void withoutWeatherItShowsTheNoDataLayoutAndAsksForAnUpdate() {
        TestSupport.useNoServer();
        // LocationState is reloaded after the server is switched off, so the service reads a state
        // that, as this test intends, holds no weather.
        LocationState.getInstance().load(app());

        Notification notification = startHeartService();
        assertEquals(R.layout.fore_notification_no_data, notification.contentView.getLayoutId());
        assertEquals(UpdateWeatherDataService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
