package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * The device's position: the newest last known fix of the platform LocationManager (gps, network,
 * passive), named after the nearest place the weather service knows.
 */
public class LocationRequester {
    public static final int ERROR_NO_PERMISSION = 1;
    public static final int ERROR_NO_POSITION = 2;
    public static final int ERROR_NO_PLACE = 3;

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private static volatile long lastRequestTime;

    /** Time of the last request (ms), 0 before the first. */
    public static long getLastRequestTime() {
        return lastRequestTime;
    }

    /**
     * Answers on the main thread: onLocation with the position and the place's id, names and time
     * zone; onError without a location permission, a position or the service's answer.
     * The tag names the asker and background tells a request of the app's own timers.
     */
    public static void request(Context context, String tag, boolean background, final LocationCallback callback) {
        lastRequestTime = System.currentTimeMillis();
        final Handler main = new Handler(Looper.getMainLooper());
        if (!hasPermission(context)) {
            postError(main, callback, ERROR_NO_PERMISSION);
            return;
        }
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                        best = fix;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (best == null) {
            postError(main, callback, ERROR_NO_POSITION);
            return;
        }
        final LocationResult result = new LocationResult(best.getLatitude(), best.getLongitude());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject city = WeatherLoader.fetchCity(result.getLatitude(), result.getLongitude());
                if (city == null) {
                    postError(main, callback, ERROR_NO_PLACE);
                    return;
                }
                result.setPlace(city.optInt("id"), city.optString("name"), city.optString("country"),
                        city.optString("address"), city.optString("timeZone"));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocation(result);
                    }
                });
            }
        }).start();
    }

    /** True when the fine or the coarse location permission is granted. */
    static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static void postError(Handler main, final LocationCallback callback, final int code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }
}
