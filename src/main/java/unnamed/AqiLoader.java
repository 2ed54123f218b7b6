package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Reads the AQI JSON the weather update stored with WeatherPrefs.setAqiDataJson (shape in
 * WeatherServer.aqi: {"aqi":int,"level":int,...}) on a worker thread, and answers on that thread.
 */
public class AqiLoader {

    public interface Callback {
        void onSuccess(AqiData data);

        void onFailure(String msg);
    }

    public static void load(Context context, final String json, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AqiData data;
                try {
                    data = new AqiData(new JSONObject(json).getInt("aqi"));
                } catch (Exception e) {
                    callback.onFailure(e.getMessage());
                    return;
                }
                callback.onSuccess(data);
            }
        }, "AqiLoader").start();
    }
}
