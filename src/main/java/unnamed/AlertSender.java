/*
 * Decides whether the current location's alert should be posted, builds its notification and posts
 * it. Each post is recorded so that AlertManager can hold back the same alert once it has been
 * handled. shouldSend must run first, because it sets the alert field that buildAlert, send and
 * alertKey read.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.NotificationWarnClickReceiver;

/**
 * Posts the current city's weather alert as notification 25378. Tapping it or swiping it away
 * reaches NotificationWarnClickReceiver with the action "click" or "cancel".
 */
public class AlertSender {

    public static final int NOTIFICATION_ID = 25378;

    private final Context context;
    private LocationState.Alert alert;

    public AlertSender(Context context) {
        this.context = context;
    }

    /**
     * True when the current weather has an active alert that the user has not handled yet.
     */
    public boolean shouldSend() {
        LocationState state = LocationState.getInstance();
        if (!state.hasData()) {
            // The stored location state is loaded only when nothing is in memory yet.
            state.load(context);
        }
        alert = state.getAlert();
        // Two alerts count as the same when both title and content match, so a handled alert whose
        // content changes is posted again.
        return alert != null && alert.isActive() && !TextUtils.isEmpty(alert.getContent())
                && !AlertManager.getInstance().isHandled(AlertManager.Type.WARNING, alertKey());
    }

    /**
     * The notification for the alert shouldSend found.
     */
    public Notification buildAlert() {
        // The city is null when there is no current weather, and it then goes into both intents as
        // a null extra.
        WeatherData current = new WeatherDataBuilder().getCurrent();
        String city = current != null ? current.getCityName() : null;
        return new Notification.Builder(context, NotificationChannelManager.CHANNEL_ALERT)
                .setSmallIcon(R.drawable.ic_alerts)
                .setContentTitle(alert.getTitle())
                .setContentText(alert.getContent())
                .setStyle(new Notification.BigTextStyle().bigText(alert.getContent()))
                .setAutoCancel(true)
                .setContentIntent(receiverIntent("click", city, 1))
                .setDeleteIntent(receiverIntent("cancel", city, 2))
                .build();
    }

    public void send(Context context, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means a new alert replaces the one already shown instead of adding a second
        // one.
        manager.notify(NOTIFICATION_ID, notification);
        WeatherPrefs.setLastWeatherPushTime(System.currentTimeMillis());
        WeatherPrefs.setCheckShowWaringPop(true);
        // Stores this key as the last one sent, so that AlertManager.onAlertHandled later marks
        // exactly this alert as handled.
        AlertManager.getInstance().onAlertSent(AlertManager.Type.WARNING, alertKey());
    }

    private String alertKey() {
        // For example, the title "Flood Watch" and the content "Until 6 PM" give "Flood
        // Watch|Until 6 PM".
        return alert.getTitle() + "|" + alert.getContent();
    }

    private PendingIntent receiverIntent(String action, String city, int requestCode) {
        Intent intent = new Intent(context, NotificationWarnClickReceiver.class);
        intent.putExtra("action", action);
        intent.putExtra("weather_warn_city", city);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
