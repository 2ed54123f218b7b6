package unnamed;

/** Answer of LocationRequester.request, on the main thread. */
public interface LocationCallback {
    void onLocation(LocationResult result);

    /** LocationRequester.ERROR_NO_PERMISSION or LocationRequester.ERROR_NO_POSITION. */
    void onError(int errorCode);
}
