package unnamed;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.R;

import java.util.List;

/**
 * The start-up flow of the launcher screen: shows its progress view through the host, asks for
 * the location permission (request code 1001) when it is missing, locates the device, loads the
 * first weather with the same loader as the weather screen, and then lets the host open the
 * weather screen. States: 0 not started, 1 waiting for the permission, 2 locating and loading,
 * 3 finished.
 */
public class ProcessManager {
    public static final int REQUEST_CODE_LOCATION = 1001;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PERMISSION = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FINISHED = 3;

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The screen the flow runs in.
     */
    public interface ViewHost {
        void onAddProcessView(View view);

        void openFragmentManager();
    }

    /**
     * Told how the flow goes.
     */
    public interface Callback {
        /**
         * The flow started (true) or finished (false).
         */
        void onFlagChanged(boolean processing);

        void onDataReady();

        void onDataLoading();

        void onDataCleared();

        void onDataFailed();
    }

    public Activity activity;
    public ViewHost host;
    public Callback callback;
    public int state = STATE_IDLE;
    public boolean processing;
    public TextView tipText;

    /**
     * The host is the activity the flow runs in.
     */
    public static ProcessManager create(ViewHost host, Callback callback) {
        ProcessManager manager = new ProcessManager();
        manager.activity = (Activity) host;
        manager.host = host;
        manager.callback = callback;
        return manager;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isProcessing() {
        return processing;
    }

    public int getState() {
        return state;
    }

    public void start() {
        if (processing || state == STATE_FINISHED) {
            return;
        }
        setProcessing(true);
        host.onAddProcessView(buildProcessView());
        if (LocationRequester.hasPermission(activity)) {
            locate();
        } else {
            state = STATE_PERMISSION;
            activity.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }

    /**
     * The permission dialog closed; the flow goes on whatever was answered (without the
     * permission locating fails and the weather screen opens without data).
     */
    public void onPermissionResult() {
        if (state == STATE_PERMISSION) {
            locate();
        }
    }

    public View buildProcessView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(activity));
        tipText = new TextView(activity);
        tipText.setTextColor(Color.WHITE);
        tipText.setGravity(Gravity.CENTER);
        tipText.setText(R.string.locating);
        layout.addView(tipText);
        return layout;
    }

    public void locate() {
        state = STATE_LOADING;
        tipText.setText(R.string.locating);
        LocationRequester.request(activity, "startup", false, new LocationCallback() {
            @Override
            public void onLocation(LocationResult result) {
                loadWeather(result);
            }

            @Override
            public void onError(int errorCode) {
                fail();
            }
        });
    }

    /**
     * Stores the position as the located city (index 0) and loads its weather.
     */
    public void loadWeather(LocationResult result) {
        final WeatherDataBuilder repo = new WeatherDataBuilder();
        List<WeatherData> all = repo.getAll();
        final WeatherData data = !all.isEmpty() && all.get(0) != null ? all.get(0) : new WeatherData();
        data.setLatitude(result.getLatitude());
        data.setLongitude(result.getLongitude());
        data.setCityName(result.getCityName());
        data.setCountryName(result.getCountryName());
        data.setAddress(result.getAddress());
        repo.save(0, data);
        tipText.setText(R.string.updating_weather_data);
        if (callback != null) {
            callback.onDataLoading();
        }
        WeatherLoader.load(activity, new WeatherCallback() {
            @Override
            public void onSuccess(String json) {
                data.setWeatherJson(json);
                data.setCurrentLocation(1);
                data.setUpdateTime(System.currentTimeMillis());
                repo.save(0, data);
                WeatherLoader.notifyUpdated(activity);
                if (callback != null) {
                    callback.onDataReady();
                }
                finish();
            }

            @Override
            public void onFailure() {
                fail();
            }
        }, data, 1, "startup");
    }

    public void fail() {
        if (callback != null) {
            callback.onDataFailed();
        }
        finish();
    }

    public void finish() {
        state = STATE_FINISHED;
        setProcessing(false);
        if (!activity.isFinishing()) {
            host.openFragmentManager();
        }
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
        if (callback != null) {
            callback.onFlagChanged(processing);
        }
    }
}
