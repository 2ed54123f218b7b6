/*
 * Fallback foreground service that runs while the heart service is disabled. On each start
 * command, if ConfigManager reports the service enabled, it disables itself in
 * ForegroundServiceManager and stops, leaving HeartService to run. It returns START_STICKY either
 * way and allows no binding.
 */
package com.jalrorio.radar.forecast.news.common.active.live;

import android.content.Intent;
import android.os.IBinder;

import com.jalrorio.radar.forecast.news.lib.applive.service.abs.AbsFrontService;
import com.jalrorio.radar.forecast.news.lib.applive.service.abs.AbsInnerService;

import unnamed.ConfigManager;
import unnamed.ForegroundServiceManager;

public class ThemeHeartService extends AbsFrontService {
    @Override
    public Class<? extends AbsInnerService> getInnerServiceClass() {
        return ThemeHeartServiceInner.class;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ConfigManager.getInstance().isEnabled()) {
            ForegroundServiceManager.of(this).disableService(ThemeHeartService.class);
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class ThemeHeartServiceInner extends AbsInnerService {
    }
}
