/*
 * Robolectric tests of MyApplication start-up, which has already run when each test begins. The
 * first test checks the foreground service, its notification 113 on channel "widget-permanent",
 * the recorded first start time, the two daily brief-report alarms, and the minute ticker that
 * starts HandleTimeService. The second runs onCreate again with the service switch off. It checks
 * that the first start time is kept and that the new ticker starts no service. The helpers read
 * the ticker that TickerManager keeps under "Mul_Widget" and drain the started-service queue.
 */
package com.jalrorio.radar.forecast.news.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.briefreport.BriefReportMainActivity;
import com.jalrorio.radar.forecast.news.common.mulWidget.daemon.HandleTimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import unnamed.ForegroundServiceManager;
import unnamed.TickerManager;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Reads the map under the manager's lock because start-up registers tickers from its own
     * thread.
     */
    private static Runnable ticker() {
        TickerManager manager = TickerManager.getInstance(TestSupport.app());
        synchronized (manager) {
            return manager.running.get("Mul_Widget");
        }
    }

    /** Waits until start-up, on its own thread, has registered a ticker other than the one given. */
    private static void awaitTickerOtherThan(Runnable old) throws InterruptedException {
        // Polls for at most 100 × 20 ms, about 2 s of real time. It stops once the ticker has
        // changed and the main looper has a scheduled task, that is, the ticker's first run. On
        // timeout it returns quietly, and the checks that follow fail.
        for (int i = 0; i < 100 && (ticker() == old || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()); i++) {
            Thread.sleep(20);
        }
    }

    /**
     * Advances the looper by the given duration, then drains every queued start. Each call
     * therefore judges only the services started since the previous call.
     */
    private static boolean handleTimeServiceStartedWithin(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(TestSupport.app()).getNextStartedService()) != null) {
            // |= keeps the loop going after a match, so the queue is emptied in every case.
            started |= intent.getComponent().getClassName().equals(HandleTimeService.class.getName());
        }
        return started;
    }

    @Test
    public void startUpPostsTheForegroundNotificationAndTicksEveryMinute() throws Exception {
        // Start-up's first service start is the foreground service, which is then built with start
        // id 1.
        Intent foreground = shadowOf(TestSupport.app()).getNextStartedService();
        assertEquals(ForegroundServiceManager.ForegroundService.class.getName(), foreground.getComponent().getClassName());
        ForegroundServiceManager.ForegroundService service = Robolectric
                .buildService(ForegroundServiceManager.ForegroundService.class, foreground).create().startCommand(0, 1).get();
        assertEquals(113, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("widget-permanent", shadowOf(service).getLastForegroundNotification().getChannelId());
        assertNotNull(TestSupport.app().getSystemService(NotificationManager.class).getNotificationChannel("widget-permanent"));
        assertTrue(WeatherPrefs.getFirstStartTime() > 0);

        awaitTickerOtherThan(null);
        // registered on the same thread just before the ticker: the brief reports, today's at 7:00, tomorrow's at 20:00
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(TestSupport.app().getSystemService(AlarmManager.class)).getScheduledAlarms();
        // Exactly two alarms: the morning and the evening brief report.
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Intent report = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(BriefReportMainActivity.class.getName(), report.getComponent().getClassName());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // A report_type of 0 must fire at hour 7; any other value, including a missing extra
            // read as -1, must fire at hour 20.
            assertEquals(report.getIntExtra("report_type", -1) == 0 ? 7 : 20, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        }

        // The looper clock adds up across the calls. There is no tick by 59 s, a tick by 61 s, and
        // the next by 121 s, so the ticks are one minute apart.
        assertFalse(handleTimeServiceStartedWithin(Duration.ofSeconds(59)));
        assertTrue(handleTimeServiceStartedWithin(Duration.ofSeconds(2)));
        assertTrue(handleTimeServiceStartedWithin(Duration.ofSeconds(60)));
    }

    @Test
    public void aStartWithTheSwitchOffKeepsTheFirstStartTimeAndTheTickerStartsNothing() throws Exception {
        awaitTickerOtherThan(null);
        Runnable first = ticker();
        long firstStart = WeatherPrefs.getFirstStartTime();
        TestSupport.setServiceSwitch(false);
        // The pause makes a rewritten first start time differ from the stored one, so the equality
        // check can catch a rewrite.
        Thread.sleep(5);
        ((MyApplication) TestSupport.app()).onCreate();
        assertEquals(firstStart, WeatherPrefs.getFirstStartTime());
        // Waits for the second onCreate's ticker to replace the one from the automatic start.
        awaitTickerOtherThan(first);
        // 61 s covers more than one full tick period.
        assertFalse(handleTimeServiceStartedWithin(Duration.ofSeconds(61)));
    }
}
