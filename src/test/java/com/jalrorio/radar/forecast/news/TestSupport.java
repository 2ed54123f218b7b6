package com.jalrorio.radar.forecast.news;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import unnamed.ConfigManager;
import unnamed.LocationState;
import unnamed.TaskExecutor;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherLoader;
import weatherserver.WeatherServer;

/** Shared set-up of the tests: the weather service stand-in on this machine, the device's position, waiting. */
public final class TestSupport {
    public static final double PARIS_LAT = 48.8566;
    public static final double PARIS_LON = 2.3522;

    private static String serverUrl;

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the service stand-in once per test run and points the app at it. */
    public static synchronized void useServer() throws Exception {
        if (serverUrl == null) {
            serverUrl = "http://127.0.0.1:" + WeatherServer.start(0).getAddress().getPort();
        }
        System.setProperty(WeatherLoader.BASE_URL_PROPERTY, serverUrl);
    }

    /** Points the app at a port where nothing answers. */
    public static void useNoServer() {
        System.setProperty(WeatherLoader.BASE_URL_PROPERTY, "http://127.0.0.1:9");
    }

    /** Grants location permission and gives the device a last known position. */
    public static void setPosition(double lat, double lon) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Stores the service switch the way ConfigManager keeps it. */
    public static void setServiceSwitch(boolean on) {
        app().getSharedPreferences(ConfigManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(ConfigManager.KEY_ENABLED, on).commit();
    }

    /** Loads the forecast for the position from the stand-in, saves it as the located city and parses it. */
    public static WeatherData loadWeather(double lat, double lon) throws Exception {
        useServer();
        WeatherData data = new WeatherData();
        data.setLatitude(lat);
        data.setLongitude(lon);
        data.setCurrentLocation(1);
        if (WeatherLoader.loadNow(data) == null) {
            throw new AssertionError("no forecast from the stand-in");
        }
        new WeatherDataBuilder().save(0, data);
        LocationState.getInstance().load(app());
        return data;
    }

    /**
     * Loads the weather of the pole in its winter (one of the two is, any day), where the stand-in warns of the
     * cold today: LocationState then holds an active alert.
     */
    public static WeatherData loadWeatherWithAlert() throws Exception {
        for (double lat : new double[]{89, -89}) {
            WeatherData data = loadWeather(lat, 0);
            LocationState.Alert alert = LocationState.getInstance().getAlert();
            if (alert != null && alert.isActive()) {
                return data;
            }
        }
        throw new AssertionError("no active alert from the stand-in at either pole");
    }

    /**
     * Adds the fragment to a plain activity's content frame with a FragmentTransaction, the way
     * WeatherFragment adds its cards, and runs the main looper; returns the fragment.
     */
    public static <T extends Fragment> T host(T fragment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Sets the default time zone to a whole-hour GMT offset where it is now the given hour, so a
     * test's local time of day and date are fixed; the test restores the zone it found.
     */
    public static void atLocalHour(int hour) {
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    /** Lets the cards' queued work (TaskExecutor's one thread) finish and its result reach the main thread. */
    public static void finishCardWork() throws Exception {
        TaskExecutor.getInstance().getScheduler().submit(() -> { }).get();
        waitUntil(() -> true);
    }

    /** Runs the main looper (advancing its clock) until the condition holds or 10 s have passed. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
