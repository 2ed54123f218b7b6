package com.jalrorio.radar.forecast.news.lib.applive.service.abs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ForegroundServiceManager;

/**
 * Started by its AbsFrontService: takes the front service's notification under the same id, then
 * stops itself.
 */
public class AbsInnerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundServiceManager.postInForeground(this);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
