package com.jalrorio.radar.forecast.news.lib.applive.service.abs;

import android.app.Service;
import android.content.Intent;

import unnamed.ForegroundServiceManager;

/**
 * A keep-alive service that runs in the foreground under the app's permanent notification (the
 * one ForegroundServiceManager's notifier builds) and starts its inner service, which posts the
 * same notification under the same id and stops itself.
 */
public abstract class AbsFrontService extends Service {

    public abstract Class<? extends AbsInnerService> getInnerServiceClass();

    @Override
    public void onCreate() {
        super.onCreate();
        if (ForegroundServiceManager.postInForeground(this)) {
            try {
                startService(new Intent(this, getInnerServiceClass()));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
