/*
 * Checks that a running Daemon starts HeartService on each ACTION_TIME_TICK broadcast, and stops
 * doing so once the service switch is off. The helper clears the record of started services, sends
 * a tick, runs the main looper so the receiver handles it, and returns the first service started.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.daemon;

import static com.jalrorio.radar.forecast.news.TestSupport.app;
import static com.jalrorio.radar.forecast.news.TestSupport.setServiceSwitch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrorio.radar.forecast.news.common.mulWidget.HeartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class DaemonTest {

    private static Intent timeTickAndGetStartedService() {
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Broadcasts are delivered on the main looper. Without idling it, the receiver would not
        // yet have run and nothing would be started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedService();
    }

    @Test
    public void whileTheDaemonRunsEachTimeTickKeepsTheHeartServiceUpUnlessSwitchedOff() {
        // The daemon is created and started before the first tick, so something is there to handle
        // it.
        Robolectric.buildService(Daemon.class).create().startCommand(0, 1);
        assertEquals(HeartService.class.getName(), timeTickAndGetStartedService().getComponent().getClassName());

        setServiceSwitch(false);
        assertNull(timeTickAndGetStartedService());
    }
}
