package com.jalrorio.radar.forecast.news.common.mulWidget.daemon;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.utils.iap.PremiumManager;
import com.jalrorio.radar.forecast.news.common.mulWidget.HeartService;
import com.jalrorio.radar.forecast.news.common.mulWidget.data.UpdateWeatherDataService;

import org.json.JSONObject;

import unnamed.AlertSender;
import unnamed.ConfigManager;
import unnamed.HistoryRecord;
import unnamed.LocationCallback;
import unnamed.LocationRequester;
import unnamed.PremiumNotifier;
import unnamed.StateUtil;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;
import unnamed.WidgetHelper;

/**
 * HandleTimeService will do some heavy work when time ticking, it can make sure that
 * we won't block the UI thread.
 */
public class HandleTimeService extends IntentService {

    public PremiumNotifier notifier;

    public HandleTimeService() {
        super("handleTimeTickerService");
        notifier = new PremiumNotifier(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * If the temperature change notification is enabled but not yet sent, more than one hour
     * has passed since the last alert and the user is not premium, the flag is reset and
     * the notifier is triggered.
     */
    public final void checkPremiumReminder() {
        if ((WeatherPrefs.isShowTempChangeNotify() && !WeatherPrefs.isSendTempChangeNotify())
                && (System.currentTimeMillis() - WeatherPrefs.getSendEveningAlertedTime() > 3600 * 1000  )
                && !PremiumManager.isPremium()) {
            WeatherPrefs.setShowTempChangeNotify(false);
            notifier.send();
        }
    }

    public final void updateCachedForecasts() {
        WeatherDataBuilder builder = new WeatherDataBuilder();
        for (WeatherData weatherData : builder.getAll()) {
            if (weatherData == null) {
                // A null entry ends the loop, so cities listed after it are not refreshed.
                break;
            }

            // Update cached near 30 days data.
            if (System.currentTimeMillis() >= WeatherPrefs.getMonthlyDataUpdateTime(
                    weatherData.getCityId())) {
                JSONObject monthJson = HistoryRecord.fetchHistory(this, weatherData.getLatitude(),
                        weatherData.getLongitude());
                // On a failed fetch the update time stays in the past, so the fetch is retried on
                // the next tick.
                if (monthJson != null) {
                    // The long literal keeps this from overflowing int: 30 × 86,400,000 =
                    // 2,592,000,000 ms.
                    double nextUpdateTime = System.currentTimeMillis() + 30 * 86400000L;
                    // Adding up to one extra day spreads later refreshes so cities do not all come
                    // due on the same tick.
                    double randomDelay = Math.random() * 8.6400001E07 /* about 1 day */;
                    WeatherPrefs.setMonthlyDataUpdateTime((long) (nextUpdateTime + randomDelay),
                            weatherData.getCityId());
                    WeatherPrefs.setMonthlyData(monthJson.toString(), weatherData.getCityId());
                }
            }
        }
    }

    /**
     * Runs on each time tick: keeps the HeartService alive, refreshes weather or location data
     * and widgets, and triggers the periodic alert, reminder and cache updates.
     */
    public final void handleTimeTick(Context context) {
        // Failures here are caught so the alert, reminder and cache steps below still run.
        try {
            if (ConfigManager.getInstance().isEnabled()) {
                HeartService.startHeartService(context, "HandleTimeService");
                // A stale cached location triggers a full data update; otherwise a new fix is
                // requested only when the current city is unresolved.
                if ((System.currentTimeMillis() - WeatherPrefs.getCachedLocationTime()) >
                        StateUtil.getCacheExpiryMillis()) {
                    UpdateWeatherDataService.start(context);
                } else {
                    refreshCurrentLocation(context);
                }

                WidgetHelper.refreshWidgets(context);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Runs at most once an hour; the check time is stored before sending, so a failed send
        // waits for the next hour.
        if (System.currentTimeMillis() - WeatherPrefs.getLastCheckWeatherTime() >= 60 * 60 * 1000) {
            WeatherPrefs.setLastCheckWeatherTime(System.currentTimeMillis());
            // A weather alert also needs two hours since the last push and a non-premium user.
            if (System.currentTimeMillis() - WeatherPrefs.getLastWeatherPushTime() >= 2 * 60 * 60 * 1000 &&
                    !PremiumManager.isPremium()) {

                AlertSender alertSender = new AlertSender(context);
                if (alertSender.shouldSend()) {
                    alertSender.send(context, alertSender.buildAlert());
                }
            }
        }

        checkPremiumReminder();
        // Update cached monthly data.
        updateCachedForecasts();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        handleTimeTick(this);
    }

    public final void refreshCurrentLocation(Context context) {
        WeatherDataBuilder builder = new WeatherDataBuilder();
        WeatherData weatherData = builder.getCurrent();

        // Treated as failed when there is no current entry or its city id is 0.
        boolean locateFailed = (weatherData == null ? 0 : weatherData.getCityId()) == 0;
        // Location requests are limited to one every 15 minutes (900,000 ms).
        if (locateFailed
                && (System.currentTimeMillis() - LocationRequester.getLastRequestTime()) >
                900000L) {
            LocationCallback callback = new LocationChangeCallback(this, weatherData, context, builder);
            LocationRequester.request(context, "auto", true, callback);
        }
    }
}
