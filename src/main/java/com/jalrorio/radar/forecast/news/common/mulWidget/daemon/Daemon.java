package com.jalrorio.radar.forecast.news.common.mulWidget.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.google.android.utils.language.LBaseService;
import com.jalrorio.radar.forecast.news.common.mulWidget.HeartService;

import unnamed.ServiceUtil;
import unnamed.StateUtil;

/**
 * Keeps the HeartService running: registers a time tick receiver, schedules repeating alarms
 * on older systems and restarts itself when destroyed.
 */
public class Daemon extends LBaseService {

    /**
     * Static, so one receiver instance is shared by every Daemon created in the same process.
     */
    public static DaemonTimeTickerReceiver timeTickReceiver;

    public final void startHeartService(Context context) {
        // startService can throw when the app is not allowed to start services from the
        // background; the failure is only printed.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    "com.jalrorio.radar.forecast.news.common.mulWidget.HeartService"));
            context.startService(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public final void registerTimeTickReceiver() {
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, so it fires once
        // a minute while this service lives.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        StateUtil.log("DAEMON : REGISTER RECEIVER");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created once per process and reused across service restarts.
        if (timeTickReceiver == null) {
            timeTickReceiver = new DaemonTimeTickerReceiver();
        }
        registerTimeTickReceiver();
        if (!ServiceUtil.isServiceRunning(HeartService.class)) {
            startHeartService(this);
        }

        StateUtil.log("DAEMON : ON CREATE");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(timeTickReceiver);

        // Requesting a new start from onDestroy brings the service straight back after it is
        // stopped.
        startService(new Intent(this, Daemon.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 7.0后禁用。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent i = new Intent(this, Daemon.class);
            // A fixed request code and FLAG_UPDATE_CURRENT make every call resolve to the same
            // PendingIntent, so cancel clears alarms scheduled by earlier starts.
            PendingIntent pIntent = PendingIntent
                    .getService(this, 184323, i, PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pIntent);
            // All alarms first fire one minute from now and restart this service.
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, 10 * 60 * 1000,
                    pIntent);
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60 * 1000, 60 * 1000,
                    pIntent);
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60 * 1000, 3 * 60 * 1000,
                    pIntent);
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60 * 1000,
                    7 * 60 * 1000, pIntent);
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, 60 * 60 * 1000,
                    pIntent);
        }

        StateUtil.log("DAEMON : ON START COMMAND");

        // If the process is killed, the system restarts the service and delivers the last intent
        // again.
        return START_REDELIVER_INTENT;
    }
}
