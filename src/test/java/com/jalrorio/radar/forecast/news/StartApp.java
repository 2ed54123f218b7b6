/*
 * Runs the app under Robolectric from the command line. main runs this class's one test through
 * JUnitCore, prints each failure's trace, and exits with 0 or 1. start() starts WeatherServer on a
 * free local port and points WeatherLoader at it. It grants location permission, gives both
 * location providers a last known position, and builds the package's launcher activity. It then
 * follows every activity the app starts in its own package until the rounds run out, prints the
 * visible texts of the last screen and saves it as a PNG.
 */
package com.jalrorio.radar.forecast.news;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.WeatherLoader;

import weatherserver.WeatherServer;

/**
 * The README's start command: runs the app in its host (Robolectric) the way a user opens it, from the launcher
 * activity to the weather screen, against the weather service stand-in on this machine. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    public static void main(String[] args) {
        // Set before runClasses, so the Robolectric runner sees it when it prepares the Android
        // classes for the test.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Runs the class's only @Test method, start(), in Robolectric's sandbox.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code tells a calling script whether start() threw.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and the chosen port is read back from the
        // server's address.
        HttpServer server = WeatherServer.start(0);
        // Set before any activity is built, so every load the app makes during start-up goes to
        // this server.
        System.setProperty(WeatherLoader.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        // Paris by default; -Dstart.lat and -Dstart.lon move the device, and a value that is not a
        // number throws NumberFormatException before anything launches.
        location.setLatitude(Double.parseDouble(System.getProperty("start.lat", "48.8566")));
        location.setLongitude(Double.parseDouble(System.getProperty("start.lon", "2.3522")));
        location.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The same fix goes to both providers, so the app finds a position whichever provider it
        // asks.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        // The launcher intent names the activity class; it is loaded by name and taken through
        // create, start and resume by setup().
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The host starts each activity the app opens, until the app stays on a screen.
        for (int i = 0; i < 150; i++) {
            // Each round advances the main looper's clock by 200 ms, so 150 rounds cover 30 s of
            // app time. The real 20 ms sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents aimed at other packages are ignored, so activity ends as the last screen the
            // app opened itself.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                        .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The decor view's size comes from the layout under the w411dp-h891dp qualifier, and the
        // bitmap matches it pixel for pixel.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/weather-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/weather-screen.png");
        // Stops the server at once, with no grace period for open exchanges.
        server.stop(0);
    }

    /**
     * Walks the tree depth first in child order. An invisible or gone view cuts off its whole
     * subtree, and a TextView with empty text prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
