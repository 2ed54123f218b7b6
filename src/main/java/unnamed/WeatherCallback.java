package unnamed;

/** Answer of WeatherLoader.load, on the main thread. */
public interface WeatherCallback {
    /** The forecast JSON (see the stand-in, stubs/weatherserver/WeatherServer.java). */
    void onSuccess(String data);

    void onFailure();
}
