/*
 * Creates the app's three notification channels on Android 8.0 and later. getInstance lazily makes
 * one shared instance. init fetches the system NotificationManager and registers each channel
 * through createChannel. Registering an id that already exists does not reset the importance the
 * user chose for that channel.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jalrorio.radar.forecast.news.R;

/**
 * Makes the notification channels the app posts to: the permanent start-up notification, the
 * foreground weather notification of HeartService and the weather alerts and reminders.
 */
public class NotificationChannelManager {
    public static final String CHANNEL_PERMANENT = "widget-permanent";
    public static final String CHANNEL_WEATHER = "0x8881";
    public static final String CHANNEL_ALERT = "weather_alert";

    public static NotificationChannelManager instance;

    public static synchronized NotificationChannelManager getInstance() {
        if (instance == null) {
            instance = new NotificationChannelManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Android versions before O have no notification channels, so there is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // The manager can come back null; in that case no channel is made, and notifications
        // posted to these ids will have no channel.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        createChannel(context, manager, CHANNEL_PERMANENT, R.string.channel_permanent, NotificationManager.IMPORTANCE_LOW);
        createChannel(context, manager, CHANNEL_WEATHER, R.string.channel_weather, NotificationManager.IMPORTANCE_LOW);
        // Only the alert channel is high importance, so reminders such as PremiumNotifier's can
        // pop up. The two low channels post silently.
        createChannel(context, manager, CHANNEL_ALERT, R.string.channel_alert, NotificationManager.IMPORTANCE_HIGH);
    }

    public void createChannel(Context context, NotificationManager manager, String id, int nameRes, int importance) {
        NotificationChannel channel = new NotificationChannel(id, context.getString(nameRes), importance);
        // With the badge off, none of these channels puts a dot on the launcher icon.
        channel.setShowBadge(false);
        manager.createNotificationChannel(channel);
    }
}
