package com.jalrorio.radar.forecast.news.common.mulWidget.daemon;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import unnamed.ConfigManager;
import unnamed.StateUtil;

/**
 * DaemonTimeTickerReceiver starts the HeartService whenever the system broadcasts a time tick.
 */
public class DaemonTimeTickerReceiver extends BroadcastReceiver {

    /**
     * Starts the HeartService only while the switch is enabled.
     */
    public final void startHeartServiceIfEnabled(Context context) {
        ConfigManager appSwitch = ConfigManager.getInstance();
        // Checked on every tick, so turning the switch off stops restarts from the next minute on.
        if (appSwitch.isEnabled()) {
            // startService may throw when background starts are not allowed; the tick is then
            // simply skipped.
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context.getPackageName(),
                        "com.jalrorio.radar.forecast.news.common.mulWidget.HeartService"));
                context.startService(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StateUtil.log("DAEMON TIME TICKER RECEIVER : ON RECEIVE");
        startHeartServiceIfEnabled(context);
    }
}
