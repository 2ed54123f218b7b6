package unnamed;

import com.jalrorio.radar.forecast.news.R;

/**
 * Title and description of an AQI value, by the bands of AqiLevelUtil.
 */
public class AqiFormatter {
    public static String getTitle(float aqi) {
        return DisplaySettings.getContext().getResources().getStringArray(R.array.aqi_titles)[AqiLevelUtil.getBand(aqi)];
    }

    public static String getDesc(float aqi) {
        return DisplaySettings.getContext().getResources().getStringArray(R.array.aqi_descs)[AqiLevelUtil.getBand(aqi)];
    }
}
