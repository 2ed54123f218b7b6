package unnamed;

/** Answer of WeatherLoader.queryCity, on the main thread. */
public interface CityQueryCallback {
    /** The place's name. */
    void onSuccess(String cityName);

    void onFailure();
}
