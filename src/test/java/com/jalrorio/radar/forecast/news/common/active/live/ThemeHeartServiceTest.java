/*
 * Robolectric tests of how the service switch is applied. Running MyApplication.onCreate with the
 * switch off disables HeartService, enables ThemeHeartService and stops HeartService; switching
 * back reverses the states and starts HeartService. The second test covers ThemeHeartService
 * itself. It and its inner service both use foreground notification 113, and the inner one stops
 * itself. The front service stops itself and disables its component once a start command finds the
 * switch on.
 */
package com.jalrorio.radar.forecast.news.common.active.live;

import static com.jalrorio.radar.forecast.news.TestSupport.app;
import static com.jalrorio.radar.forecast.news.TestSupport.setServiceSwitch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalrorio.radar.forecast.news.common.MyApplication;
import com.jalrorio.radar.forecast.news.common.mulWidget.HeartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;


@RunWith(RobolectricTestRunner.class)
public class ThemeHeartServiceTest {

    /**
     * Returns COMPONENT_ENABLED_STATE_DEFAULT for a component never set, so the ENABLED and
     * DISABLED checks below prove the state was set explicitly.
     */
    private static int state(Class<?> service) {
        return app().getPackageManager().getComponentEnabledSetting(new ComponentName(app(), service));
    }

    /** Switches the service in the settings store and starts the app again, which applies the switch. */
    private static void restartWithSwitch(boolean on) {
        setServiceSwitch(on);
        // Cleared so that only the services started by this restart are read afterwards.
        shadowOf(app()).clearStartedServices();
        ((MyApplication) app()).onCreate();
    }

    @Test
    public void switchingTheServiceOffLeavesOnlyThemeHeartServiceEnabledAndBack() {
        restartWithSwitch(false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(HeartService.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(ThemeHeartService.class));
        // Turning the switch off also stops a running HeartService.
        assertEquals(HeartService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        restartWithSwitch(true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(HeartService.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ThemeHeartService.class));
        boolean heartStarted = false;
        Intent started;
        // Every start is drained; none may be ThemeHeartService, and at least one must be
        // HeartService.
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            assertFalse(started.getComponent().getClassName().equals(ThemeHeartService.class.getName()));
            heartStarted |= started.getComponent().getClassName().equals(HeartService.class.getName());
        }
        assertTrue(heartStarted);
    }

    @Test
    public void theFrontServiceSharesTheForegroundNotificationWithItsInnerOneAndStopsWhenSwitchedOn() {
        setServiceSwitch(false);
        // create() alone already puts the front service in the foreground.
        ServiceController<ThemeHeartService> front = Robolectric.buildService(ThemeHeartService.class).create();
        assertEquals(113, shadowOf(front.get()).getLastForegroundNotificationId());
        Intent inner = shadowOf(app()).getNextStartedService();
        // Skips other queued starts until the inner service's intent.
        while (!inner.getComponent().getClassName().equals(ThemeHeartService.ThemeHeartServiceInner.class.getName())) {
            inner = shadowOf(app()).getNextStartedService();
        }
        ThemeHeartService.ThemeHeartServiceInner innerService = Robolectric
                .buildService(ThemeHeartService.ThemeHeartServiceInner.class, inner).create().startCommand(0, 1).get();
        assertEquals(113, shadowOf(innerService).getLastForegroundNotificationId());
        assertTrue(shadowOf(innerService).isStoppedBySelf());

        front.startCommand(0, 1);
        // A start command while the switch is still off keeps the front service running.
        assertFalse(shadowOf(front.get()).isStoppedBySelf());
        setServiceSwitch(true);
        // The next start id, sent after the switch is on, makes the service stop itself and
        // disable its own component.
        front.startCommand(0, 2);
        assertTrue(shadowOf(front.get()).isStoppedBySelf());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ThemeHeartService.class));
    }
}
