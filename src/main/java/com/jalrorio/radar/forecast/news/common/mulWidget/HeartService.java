/*
 * This service either shows a foreground weather notification or drives a heartbeat timer,
 * depending on whether any widgets are active. With no active widgets, onCreate builds the
 * notification and stops the service. With widgets, it creates the timer and starts it there only
 * in the legacy case. Each start command rebuilds the notification, starts the timer in the other
 * case and returns START_STICKY, and onDestroy starts the service again while widgets remain.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.google.android.utils.language.LBaseService;
import com.jalrorio.radar.forecast.news.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.WidgetRegistry;
import unnamed.WeatherPrefs;
import unnamed.WeatherIcons;
import unnamed.WeatherDataBuilder;
import unnamed.HeartbeatTimer;
import unnamed.LocationUpdater;
import unnamed.LocationState;
import unnamed.NotificationChannelManager;
import unnamed.StateUtil;
import unnamed.WidgetHelper;

public class HeartService extends LBaseService {
    public HeartbeatTimer heartBeatTimer;

    /**
     * The from argument is not read. On API 26+ when the app targets 26+, or when its info is
     * missing, background limits can make startService throw, so that path catches and prints the
     * error; older combinations call it directly.
     */
    public static void startHeartService(Context context, String from) {
        Intent intent = new Intent(context, HeartService.class);

        ApplicationInfo appInfo = context.getApplicationInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                (appInfo == null || appInfo.targetSdkVersion >= Build.VERSION_CODES.O)) {
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * True only on API 22 and on a device that StateUtil reports as restricted. In that case the
     * timer starts in onCreate rather than in onStartCommand.
     */
    public final boolean isLegacyHeartbeatRequired() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
                && StateUtil.isRestrictedDevice();
    }

    public final void startForegroundNotification() {

        try {
            LocationState state = LocationState.getInstance();
            WeatherDataBuilder builder = new WeatherDataBuilder();
            Intent intent = new Intent(this, FragmentManagerActivity.class);
            intent.putExtra(FragmentManagerActivity.EXTRA_FROM_ID, FragmentManagerActivity.FROM_ID_NOTIFICATION);
            // FLAG_UPDATE_CURRENT replaces the extras of any earlier pending intent with the same
            // request code; the extra marks the launch as coming from the notification.
            PendingIntent contentIntent = PendingIntent.getActivity(this, builder.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews view;

            // Without data, the state is loaded and an update is requested. The state is checked
            // again below, so the data layout is used only if this load filled it at once.
            if (!state.hasData()) {
                LocationState.getInstance().load(this);
                LocationUpdater.update(this);
            }


            if (state.hasData()) {
                view = new RemoteViews(getPackageName(), R.layout.fore_notification);
                LocationState.HourlyItem firstHour = state.getHourly().getItem(0);
                LocationState.DayTemps high_low = state.getDailyForecast().getDay(0).getTemps();
                // hasData is already true in this branch, so the current temperature is the value
                // shown.
                view.setTextViewText(R.id.tv_temp, (state.hasData() ? state.getCurrent().getTemperature() : firstHour.getTemperature()) + "°");
                view.setTextViewText(R.id.tv_high, high_low.getHigh() + "°");
                view.setTextViewText(R.id.tv_low, high_low.getLow() + "°");
                view.setTextViewText(R.id.tv_text, state.getCurrent().getCondition());
                view.setTextViewText(R.id.tv_address, builder.getCurrent().getCityName());
                view.setImageViewResource(R.id.iv_icon,
                        WeatherIcons.getIconRes(firstHour.getIconCode() + "",
                                StateUtil.isDayTime(System.currentTimeMillis())));
                Date date = new Date(WeatherPrefs.getCachedLocationTime());
                // Shows when the location was cached, for example 14:05 in 24-hour mode or 02:05PM
                // otherwise. The US locale keeps the AM/PM marker in English.
                view.setTextViewText(R.id.tv_time,
                        (WeatherPrefs.isTwentyFourHourFormat(0) ? new SimpleDateFormat("HH:mm", Locale.US) : new SimpleDateFormat("hh:mma", Locale.US)).format(date));
            } else {
                view = new RemoteViews(getPackageName(), R.layout.fore_notification_no_data);
            }

            Notification.Builder notificationBuilder = new Notification.Builder(this, NotificationChannelManager.CHANNEL_WEATHER);
            notificationBuilder.setSmallIcon(R.drawable.force_noti);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setContent(view);
            notificationBuilder.setContentIntent(contentIntent);
            // 19434 is this notification's id. Any exception while building it is printed, and the
            // service goes on without foreground status.
            startForeground(19434, notificationBuilder.build());

            WidgetHelper.refreshWidgets(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (WidgetRegistry.getInstance().hasActiveWidgets()) {
            // The timer is created only here, and only while widgets are active.
            if (heartBeatTimer == null) {
                heartBeatTimer = new HeartbeatTimer(this);
            }
            if (isLegacyHeartbeatRequired()) {
                heartBeatTimer.start();
            }
        } else {
            startForegroundNotification();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // While widgets remain, the service asks to be started again before stopping the timer.
        // With none left, the timer is stopped only if it was ever created.
        if (WidgetRegistry.getInstance().hasActiveWidgets()) {
            try {
                startHeartService(this, "HeartService");
                heartBeatTimer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (heartBeatTimer != null) {
            // The last widget is gone: the timer stops with the service.
            heartBeatTimer.stop();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();

        if (!isLegacyHeartbeatRequired()) {
            try {
                heartBeatTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and this method again.
        return START_STICKY;
    }
}
