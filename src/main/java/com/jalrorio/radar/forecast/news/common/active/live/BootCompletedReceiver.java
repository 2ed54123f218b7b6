/*
 * After boot, starts HeartService tagged with this receiver's name, but only when ConfigManager
 * reports the service enabled. A RuntimeException from the start is printed and swallowed, so the
 * receiver itself does not fail.
 */
package com.jalrorio.radar.forecast.news.common.active.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrorio.radar.forecast.news.common.mulWidget.HeartService;

import unnamed.ConfigManager;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConfigManager.getInstance().isEnabled()) {
            try {
                HeartService.startHeartService(context, "BootCompletedReceiver");
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
