/*
 * Maps an AQI value to one of six bands and uses the band index to pick from two matching resource
 * arrays. AqiFormatter uses the same getBand to pick titles and descriptions.
 */
package unnamed;

import com.jalrorio.radar.forecast.news.R;

/**
 * Colour and gauge icon of an AQI value, by the US AQI bands: 0-50, 51-100, 101-150, 151-200,
 * 201-300 and above 300.
 */
public class AqiLevelUtil {
    /**
     * Both arrays must keep six entries in band order, one for each index getBand can return.
     */
    private static final int[] COLORS = {
            R.color.aqi_level_1, R.color.aqi_level_2, R.color.aqi_level_3,
            R.color.aqi_level_4, R.color.aqi_level_5, R.color.aqi_level_6
    };
    private static final int[] ICONS = {
            R.drawable.ic_aqi_level_1, R.drawable.ic_aqi_level_2, R.drawable.ic_aqi_level_3,
            R.drawable.ic_aqi_level_4, R.drawable.ic_aqi_level_5, R.drawable.ic_aqi_level_6
    };

    /**
     * Band index 0 (good) to 5 (hazardous).
     */
    public static int getBand(float aqi) {
        // The bounds are inclusive and compared as floats, so 50.5 falls in band 1 and 300 in band
        // 4; a negative value lands in band 0.
        if (aqi <= 50f) {
            return 0;
        } else if (aqi <= 100f) {
            return 1;
        } else if (aqi <= 150f) {
            return 2;
        } else if (aqi <= 200f) {
            return 3;
        } else if (aqi <= 300f) {
            return 4;
        }
        return 5;
    }

    public static int getColor(float aqi) {
        // DisplaySettings must already hold a context.
        return DisplaySettings.getContext().getColor(COLORS[getBand(aqi)]);
    }

    public static int getIconResId(float aqi) {
        return ICONS[getBand(aqi)];
    }
}
