/*
 * Posts tomorrow's temperature reminder on the alert channel and opens the daily detail screen
 * when tapped. send reads tomorrow's forecast from the shared LocationState, loading it first if
 * empty. It then posts the notification and records in WeatherPrefs that today's reminder went
 * out.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.details.daily.DailyDetailActivity;

/**
 * The reminder HandleTimeService sends to users without premium once a temperature change is due:
 * tomorrow's high and low, opening the daily forecast as the "temp_change_push".
 */
public class PremiumNotifier {

    public static final int NOTIFICATION_ID = 25379;

    private final Context context;

    public PremiumNotifier(Context context) {
        this.context = context;
    }

    public void send() {
        Intent intent = new Intent(context, DailyDetailActivity.class);
        intent.putExtra("extra_form", "temp_change_push");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id doubles as the request code. FLAG_UPDATE_CURRENT refreshes the
        // extras of an earlier pending intent with that code, and FLAG_IMMUTABLE keeps the intent
        // from being changed by others.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(context, NotificationChannelManager.CHANNEL_ALERT)
                .setSmallIcon(R.drawable.force_noti)
                .setContentTitle(context.getString(R.string.temp_change_push_title))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Filling the state here lets the text be built even when no screen has loaded the stored
        // weather yet.
        LocationState state = LocationState.getInstance();
        if (!state.hasData()) {
            state.load(context);
        }
        // Day index 1 is tomorrow and 0 is today. When tomorrow is missing, the notification is
        // posted with its title only.
        LocationState.DayForecast tomorrow = state.getDailyForecast().getDay(1);
        if (tomorrow != null) {
            builder.setContentText(context.getString(R.string.temp_change_push_text,
                    tomorrow.getTemps().getHigh(), tomorrow.getTemps().getLow()));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
        // StateUtil.shouldResetDailyState clears this flag on its first call of a new local day.
        WeatherPrefs.setSendTempChangeNotify(true);
    }
}
