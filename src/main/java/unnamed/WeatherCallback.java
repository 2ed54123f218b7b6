package unnamed;

/** Answer of WeatherLoader.load, on the main thread. */
public interface WeatherCallback {
    /** The forecast JSON (see FORMATS.md). */
    void onSuccess(String data);

    void onFailure();
}
