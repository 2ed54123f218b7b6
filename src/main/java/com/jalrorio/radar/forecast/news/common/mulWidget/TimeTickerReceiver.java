/*
 * Starts HandleTimeService on each broadcast while at least one widget is active; otherwise the
 * broadcast is only logged.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrorio.radar.forecast.news.common.mulWidget.daemon.HandleTimeService;

import unnamed.WidgetRegistry;
import unnamed.StateUtil;

public class TimeTickerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StateUtil.log("HEART TIME TICKER RECEIVER : ON RECEIVE");
        if (WidgetRegistry.getInstance().hasActiveWidgets()) {
            try {
                Intent startIntent = new Intent(context, HandleTimeService.class);
                // A RuntimeException from startService, such as a refused background start, is
                // printed and the broadcast is dropped.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startService(startIntent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

}
