package com.jalrorio.radar.forecast.news.common.active.live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that does nothing. The main screen starts it as it finishes, so the process keeps a
 * running service once no screen is left.
 */
public class EmptyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
