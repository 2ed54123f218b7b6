package com.jalrorio.radar.forecast.news.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.daemon.HandleTimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.ConfigManager;
import unnamed.ForegroundServiceManager;
import unnamed.TickerManager;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private static Runnable ticker() {
        TickerManager manager = TickerManager.getInstance(TestSupport.app());
        synchronized (manager) {
            return manager.running.get("Mul_Widget");
        }
    }

    /** Waits until start-up, on its own thread, has registered a ticker other than the one given. */
    private static void awaitTickerOtherThan(Runnable old) throws InterruptedException {
        for (int i = 0; i < 100 && (ticker() == old || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()); i++) {
            Thread.sleep(20);
        }
    }

    private static boolean handleTimeServiceStartedWithin(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(TestSupport.app()).getNextStartedService()) != null) {
            started |= intent.getComponent().getClassName().equals(HandleTimeService.class.getName());
        }
        return started;
    }

    @Test
    public void startUpPostsTheForegroundNotificationAndTicksEveryMinute() throws Exception {
        Intent foreground = shadowOf(TestSupport.app()).getNextStartedService();
        assertEquals(ForegroundServiceManager.ForegroundService.class.getName(), foreground.getComponent().getClassName());
        ForegroundServiceManager.ForegroundService service = Robolectric
                .buildService(ForegroundServiceManager.ForegroundService.class, foreground).create().startCommand(0, 1).get();
        assertEquals(113, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("widget-permanent", shadowOf(service).getLastForegroundNotification().getChannelId());
        assertNotNull(TestSupport.app().getSystemService(NotificationManager.class).getNotificationChannel("widget-permanent"));
        assertTrue(WeatherPrefs.getFirstStartTime() > 0);

        awaitTickerOtherThan(null);
        assertFalse(handleTimeServiceStartedWithin(Duration.ofSeconds(59)));
        assertTrue(handleTimeServiceStartedWithin(Duration.ofSeconds(2)));
        assertTrue(handleTimeServiceStartedWithin(Duration.ofSeconds(60)));
    }

    @Test
    public void aStartWithTheSwitchOffKeepsTheFirstStartTimeAndTheTickerStartsNothing() throws Exception {
        awaitTickerOtherThan(null);
        Runnable first = ticker();
        long firstStart = WeatherPrefs.getFirstStartTime();
        ConfigManager.getInstance().setEnabled(false);
        Thread.sleep(5);
        ((MyApplication) TestSupport.app()).onCreate();
        assertEquals(firstStart, WeatherPrefs.getFirstStartTime());
        awaitTickerOtherThan(first);
        assertFalse(handleTimeServiceStartedWithin(Duration.ofSeconds(61)));
    }
}
