package unnamed;

/**
 * The sun card's values: sunrise and sunset texts, the daylight length in tenths of an hour
 * (125 is 12.5 h) and the sun's progress from sunrise (0) to sunset (1000); before sunrise it is
 * below 0, after sunset above 1000.
 */
public class SunData {
    private final String sunriseText;
    private final String sunsetText;
    private final int daylight;
    private final int sunAngle;

    public SunData(String sunriseText, String sunsetText, int daylight, int sunAngle) {
        this.sunriseText = sunriseText;
        this.sunsetText = sunsetText;
        this.daylight = daylight;
        this.sunAngle = sunAngle;
    }

    public String getSunriseText() {
        return sunriseText;
    }

    public String getSunsetText() {
        return sunsetText;
    }

    public int getDaylight() {
        return daylight;
    }

    public int getSunAngle() {
        return sunAngle;
    }
}
