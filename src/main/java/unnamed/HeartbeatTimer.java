package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalrorio.radar.forecast.news.common.mulWidget.TimeTickerReceiver;

/**
 * While started, the system's minute ticks reach TimeTickerReceiver. ACTION_TIME_TICK is only
 * delivered to receivers registered at run time, so the timer registers it on its context.
 */
public class HeartbeatTimer {

    private final Context context;
    private TimeTickerReceiver receiver;

    public HeartbeatTimer(Context context) {
        this.context = context;
    }

    public void start() {
        if (receiver != null) {
            return;
        }
        receiver = new TimeTickerReceiver();
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public void stop() {
        if (receiver == null) {
            return;
        }
        context.unregisterReceiver(receiver);
        receiver = null;
    }
}
