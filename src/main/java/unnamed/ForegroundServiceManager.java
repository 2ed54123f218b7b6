package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.jalrorio.radar.forecast.news.common.active.live.ThemeHeartService;
import com.jalrorio.radar.forecast.news.common.mulWidget.HeartService;
import com.jalrorio.radar.forecast.news.common.mulWidget.daemon.Daemon;

/**
 * Keeps the app in the foreground: posts the notifier's notification from a foreground service,
 * switches the keep-alive service components on and off, and starts or stops those that are on.
 */
public class ForegroundServiceManager {
    /**
     * The keep-alive services that startAll and stopAll act on.
     */
    public static final Class<?>[] KEEP_ALIVE_SERVICES = {HeartService.class, ThemeHeartService.class, Daemon.class};

    public static ForegroundServiceManager instance;

    public Context context;
    public Notifier notifier;

    /**
     * Builds the notification the foreground service shows.
     */
    public interface Notifier {
        Notification buildNotification(Context context);

        String getTitle(Context context);

        int getNotificationId(Context context);

        int getNotificationPriority(Context context);

        String getChannelId(Context context);
    }

    /**
     * The one manager, working on the application context of the caller.
     */
    public static synchronized ForegroundServiceManager of(Context context) {
        if (instance == null) {
            instance = new ForegroundServiceManager();
        }
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        return instance;
    }

    public void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }

    /**
     * The notifier given to setNotifier, or null.
     */
    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * Starts the service that shows the notifier's notification in the foreground.
     */
    public void startForeground() {
        Intent intent = new Intent(context, ForegroundService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the foreground service, which takes its notification away.
     */
    public void stopForeground() {
        context.stopService(new Intent(context, ForegroundService.class));
    }

    public void enableService(Class<?> service) {
        setComponentEnabled(service, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public void disableService(Class<?> service) {
        setComponentEnabled(service, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    public void setComponentEnabled(Class<?> service, int state) {
        try {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, service), state,
                    PackageManager.DONT_KILL_APP);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * A component counts as enabled unless it was disabled (the manifest enables them all).
     */
    public boolean isServiceEnabled(Class<?> service) {
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, service))
                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    /**
     * Starts every keep-alive service whose component is enabled.
     */
    public void startAll() {
        for (Class<?> service : KEEP_ALIVE_SERVICES) {
            if (isServiceEnabled(service)) {
                try {
                    context.startService(new Intent(context, service));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void stopAll() {
        for (Class<?> service : KEEP_ALIVE_SERVICES) {
            try {
                context.stopService(new Intent(context, service));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the service in the foreground with the notifier's notification; false when the app has
     * set no notifier.
     */
    public static boolean postInForeground(Service service) {
        Notifier notifier = of(service).getNotifier();
        if (notifier == null) {
            return false;
        }
        service.startForeground(notifier.getNotificationId(service), notifier.buildNotification(service));
        return true;
    }

    /**
     * Shows the notifier's notification in the foreground for as long as it runs.
     */
    public static class ForegroundService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            try {
                postInForeground(this);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return START_STICKY;
        }

        @Override
        public void onDestroy() {
            stopForeground(true);
            super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
