/*
 * Handles actions from the weather warning notification. "click" opens FragmentManagerActivity
 * with the warning city and a warn flag, while "cancel" only records the dismissal; both turn off
 * the warning popup check and mark the warning alert handled. Whenever context and intent are
 * non-null, the notification with AlertSender.NOTIFICATION_ID is cancelled, even for a missing or
 * unknown action.
 */
package com.jalrorio.radar.forecast.news.common;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import unnamed.AlertManager;
import unnamed.AlertSender;
import unnamed.WeatherPrefs;

public class NotificationWarnClickReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String action = intent.getStringExtra("action");
            if ("click".equals(action)) {
                Intent i = new Intent(context, FragmentManagerActivity.class);
                i.setPackage(context.getPackageName());
                i.putExtra("weather_warn_city", intent.getStringExtra("weather_warn_city"));
                i.putExtra("weather_warn", true);
                // NEW_TASK is required because the activity is started from a receiver context,
                // not from an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                WeatherPrefs.setCheckShowWaringPop(false);
                AlertManager.getInstance().onAlertHandled(AlertManager.Type.WARNING);
            } else if ("cancel".equals(action)) {
                WeatherPrefs.setCheckShowWaringPop(false);
                AlertManager.getInstance().onAlertHandled(AlertManager.Type.WARNING);
            }
            manager.cancel(AlertSender.NOTIFICATION_ID);
        }
    }
}
