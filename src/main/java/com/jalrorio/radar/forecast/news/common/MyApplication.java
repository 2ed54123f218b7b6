/*
 * Sets up the application process. onCreate initialises display settings, the utility library with
 * a decrypted config string, and ConfigManager. It then records whether this is the main process
 * and whether the heart service is enabled, builds the permanent foreground notification, picks
 * the heart service, starts the minute ticker on a new thread and sets up notification channels.
 * In the main process only, the ticker starts HandleTimeService every minute while serviceEnabled
 * holds. switchHeartService enables one of HeartService and ThemeHeartService and disables the
 * other.
 */
package com.jalrorio.radar.forecast.news.common;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;

import androidx.multidex.MultiDex;

import com.google.android.utils.UtilLib;
import com.google.android.utils.language.LBaseApplication;
import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.active.live.ThemeHeartService;
import com.jalrorio.radar.forecast.news.common.mulWidget.HeartService;
import com.jalrorio.radar.forecast.news.common.mulWidget.daemon.HandleTimeService;

import java.util.ArrayList;

import unnamed.AlarmScheduler;
import unnamed.ConfigManager;
import unnamed.DisplaySettings;
import unnamed.ForegroundServiceManager;
import unnamed.NotificationChannelManager;
import unnamed.ProcessUtil;
import unnamed.StateUtil;
import unnamed.StringCipher;
import unnamed.TickerManager;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;
import unnamed.WidgetEventBus;
import unnamed.WidgetListener;

public class MyApplication extends LBaseApplication {
    public static MyApplication instance;

    public boolean mainProcess;
    public boolean serviceEnabled = true;

    public static ArrayList<WeatherData> callbackList = new ArrayList<>();

    public static boolean isServiceEnabled(MyApplication myApplication) {
        return myApplication.serviceEnabled;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex is installed in attachBaseContext, which runs before onCreate, so classes
            // outside the main dex can load; a failure is only printed and startup goes on.
            MultiDex.install(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startHeartTicker() {
        // Secondary processes register neither the alarm nor the ticker, so HandleTimeService is
        // started from the main process alone.
        if (mainProcess) {
            AlarmScheduler.schedule(this);
            // The task period is 60000 ms, once a minute.
            TickerManager.getInstance(this).register(this, new TickerManager.Task(this, "Mul_Widget", false,
                    true, 60000L) {
                @Override
                public boolean onTick(Context context, int tick) {
                    StateUtil.log("HEART TIME TICKER RECEIVER : ON RECEIVE");
                    // serviceEnabled is read on every tick, so a change to it takes effect at the
                    // next minute.
                    if (isServiceEnabled(MyApplication.this)) {
                        try {
                            Intent i = new Intent(MyApplication.getInstance(), HandleTimeService.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getInstance().startService(i);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            });
            WidgetEventBus.getInstance().register(new WidgetListener() {
            });
        }
    }

    public final void initWidgetNotification() {
        ForegroundServiceManager fm = ForegroundServiceManager.of(this);
        fm.setNotifier(new ForegroundServiceManager.Notifier() {
            @Override
            public Notification buildNotification(Context context) {
                ApplicationInfo info = MyApplication.this.getApplicationInfo();
                int iconResId = R.drawable.app_icon;
                // The app's own icon replaces the bundled app_icon only when both its label and
                // icon resources are non-zero.
                if (info != null && info.labelRes != 0 && info.icon != 0) {
                    iconResId = info.icon;
                }

                // The builder takes its channel from getChannelId below; building with a channel
                // id needs API 26 or newer.
                Notification.Builder builder = new Notification.Builder(context, this.getChannelId(context));
                builder.setContentTitle(MyApplication.this.getString(R.string.widget_skin_notification));
                builder.setSmallIcon(R.drawable.force_noti);
                builder.setLargeIcon(BitmapFactory.decodeResource(MyApplication.this.getResources(), iconResId));
                return builder.build();
            }

            @Override
            public String getTitle(Context context) {
                return MyApplication.this.getString(R.string.app_name);
            }

            @Override
            public int getNotificationId(Context context) {
                return 113;
            }

            @Override
            public int getNotificationPriority(Context context) {
                return 2;
            }

            @Override
            public String getChannelId(Context context) {
                return NotificationChannelManager.CHANNEL_PERMANENT;
            }
        });
        // The notification goes foreground before switchHeartService runs, and the disabled branch
        // there drops the foreground state again.
        fm.startForeground();
        ConfigManager.getInstance().addListener(new ConfigManager.Listener() {
            @Override
            public void onStringChanged(String key, String value) {
            }

            @Override
            public void onIntChanged(int key, int value) {
            }
        });
        switchHeartService(MyApplication.this, this.serviceEnabled);
    }

    public final void initBackgroundTasks() {
        NotificationChannelManager.getInstance().init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DisplaySettings.init(this);
        UtilLib.a(this, configSecret);
        ConfigManager.getInstance().init(this);
        instance = this;
        // The main process is the one named exactly like the package; a null process name counts
        // as not main.
        this.mainProcess = ProcessUtil.getProcessName(this, android.os.Process.myPid()) != null &&
                this.getPackageName().equals(ProcessUtil.getProcessName(this, android.os.Process.myPid()));
        // Read before initWidgetNotification, which passes it to switchHeartService, so this order
        // matters.
        this.serviceEnabled = ConfigManager.getInstance().isEnabled();
        // The first start time is stored only while no positive time exists yet, so it survives
        // later launches.
        if (WeatherPrefs.getFirstStartTime() <= 0L) {
            WeatherPrefs.markFirstStart();
        }
        this.initWidgetNotification();
        (new Thread(() -> {
            this.startHeartTicker();
        })).start();
        this.initBackgroundTasks();
    }

    /**
     * Decrypted once when the class loads, with the default key and the given second argument;
     * onCreate hands the result to UtilLib.
     */
    public static final String configSecret = (new StringCipher(StringCipher.defaultKey(), "hkdfhiolsidoaidd")).decrypt(
            "MCd/LHTpeLQVpuet5zYGvDc71Icyl5S1qORvZNr/dlKZQz/crUZFVnO27hX/OcmuLisxxpEGLkQiMXZeih/UpADYtOglSitpYflTbWvAZ6SORc1xbBm2aRg4s1DfsEKF");

    /**
     * With enable set, HeartService takes over from ThemeHeartService and every managed service is
     * restarted. Without it the roles swap, HeartService is stopped and the foreground state is
     * dropped.
     */
    public final void switchHeartService(Context context, boolean enable) {
        if (enable) {
            ForegroundServiceManager.of(this).disableService(ThemeHeartService.class);
            ForegroundServiceManager.of(this).enableService(HeartService.class);
            // stopAll before startAll restarts the services, so the newly enabled set applies.
            ForegroundServiceManager.of(this).stopAll();
            ForegroundServiceManager.of(this).startAll();
        } else {
            ForegroundServiceManager.of(this).disableService(HeartService.class);
            ForegroundServiceManager.of(this).enableService(ThemeHeartService.class);
            this.stopService(new Intent(this, HeartService.class));
            ForegroundServiceManager.of(this).stopForeground();
        }
    }
}
