package unnamed;

/**
 * Load events of the radar view (AmberRadarView).
 */
public interface RadarCallback {
    void onProgress(int progress);

    void onLoaded();

    void onError();
}
