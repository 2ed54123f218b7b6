package unnamed;

/**
 * One AQI reading: the US AQI value (0-500).
 */
public class AqiData {
    public float value;

    public AqiData(float value) {
        this.value = value;
    }
}
