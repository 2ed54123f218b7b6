package unnamed;

/**
 * Title and description of an AQI value, by the bands of AqiLevelUtil.
 */
public class AqiFormatter {
    private static final String[] TITLES = {
            "Good", "Moderate", "Unhealthy for Sensitive Groups", "Unhealthy", "Very Unhealthy", "Hazardous"
    };
    private static final String[] DESCS = {
            "Air quality is satisfactory, and air pollution poses little or no risk.",
            "Air quality is acceptable. Unusually sensitive people should consider limiting long outdoor exertion.",
            "Children, older adults and people with heart or lung disease should reduce long or heavy outdoor exertion.",
            "Everyone may begin to feel health effects. Sensitive groups should avoid long outdoor exertion.",
            "Health alert: everyone may experience more serious health effects. Avoid outdoor exertion.",
            "Health warning of emergency conditions: everyone should stay indoors and avoid physical activity."
    };

    public static String getTitle(float aqi) {
        return TITLES[AqiLevelUtil.getBand(aqi)];
    }

    public static String getDesc(float aqi) {
        return DESCS[AqiLevelUtil.getBand(aqi)];
    }
}
