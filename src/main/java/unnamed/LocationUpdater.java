package unnamed;

import android.content.Context;

import com.jalrorio.radar.forecast.news.common.mulWidget.data.UpdateWeatherDataService;

/** Asks for a fresh load of the current city's weather in the background. */
public class LocationUpdater {
    public static void update(Context context) {
        UpdateWeatherDataService.start(context);
    }
}
