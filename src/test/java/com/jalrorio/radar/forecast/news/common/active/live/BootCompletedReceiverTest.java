/*
 * Tests that the boot-completed broadcast starts HeartService while the stored service switch is
 * on and starts nothing once it is off. The helper clears earlier service starts, sends the
 * broadcast, and runs the main looper to deliver it.
 */
package com.jalrorio.radar.forecast.news.common.active.live;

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
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    private static Intent bootAndGetStartedService() {
        // Cleared so that start-up's own service starts are not mistaken for ones caused by the
        // boot.
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedService();
    }

    @Test
    public void bootStartsTheHeartServiceOnlyWhileTheSwitchIsOn() {
        // With nothing stored for the switch, the boot is expected to behave as if the switch is
        // on.
        assertEquals(HeartService.class.getName(), bootAndGetStartedService().getComponent().getClassName());

        setServiceSwitch(false);
        assertNull(bootAndGetStartedService());
    }
}
