/*
 * Robolectric tests of the main weather fragment inside FragmentManagerActivity. They cover
 * locating and loading on resume, the status overlay with its loadState codes and retry button,
 * pull-to-refresh, the background style, and a load that overlaps a change of city. The tests
 * switch between TestSupport's answering server and no server. Work off the main thread is awaited
 * with waitUntil, and posted UI updates are run by advancing the main looper. Every test begins
 * with the LocationState singleton reloaded from the app.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.CommonMainActivity;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;
import com.jalrorio.radar.forecast.news.view.RefreshableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.LocationState;
import unnamed.StateUtil;
import unnamed.WeatherBackgrounds;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherLoader;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

    @Before
    public void setUp() {
        // Reloads the LocationState singleton from the app before each test, so each test starts
        // from what is stored rather than what the previous test left in memory.
        LocationState.getInstance().load(TestSupport.app());
    }

    /**
     * idleFor advances the main looper's clock by the given time and runs every task that falls
     * due. A plain idle() would not run posts delayed into the future.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The overlay is the parent of statusTip, so its visibility stands for the whole status layer.
     */
    private static View overlay(WeatherFragment fragment) {
        return (View) fragment.statusTip.getParent();
    }

    /**
     * Checks that the overlay is shown with the given loadState and the message for the string
     * resource id, and that the retry button is visible.
     */
    private static void assertOverlay(WeatherFragment fragment, int state, int text) {
        assertEquals(state, fragment.loadState);
        assertEquals(View.VISIBLE, overlay(fragment).getVisibility());
        assertEquals(fragment.getString(text), fragment.statusTip.getText().toString());
        assertEquals(View.VISIBLE, fragment.retryButton.getVisibility());
    }

    @Test
    public void resumeLocatesLoadsAndShowsTheCitysTemperatureAndAddress() throws Exception {
        TestSupport.useServer();
        // The server and position are set before setup(), because setup() drives the activity
        // through onResume, where locating starts.
        TestSupport.setPosition(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        ActivityController<FragmentManagerActivity> controller = Robolectric.buildActivity(FragmentManagerActivity.class).setup();
        FragmentManagerActivity activity = controller.get();
        TextView address = activity.findViewById(R.id.text_address);
        // Loading runs off the main thread, so the test polls until the address reads "Paris". A
        // timeout returns false and fails the assertTrue.
        assertTrue(TestSupport.waitUntil(() -> "Paris".equals(address.getText().toString())));
        idle(300);

        WeatherData saved = new WeatherDataBuilder().getCurrent();
        assertNotNull(saved.getWeatherJson());
        LocationState state = LocationState.getInstance();
        int hour = StateUtil.getHourIndex();
        // The expected temperature mirrors the rule the test checks. At hour index 2 or later, the
        // hourly item at that index is used; below 2, the current temperature is used. For
        // example, index 5 uses hourly item 5, and index 1 uses the current value.
        int expected = hour >= 2 ? state.getHourly().getItem(hour).getTemperature() : state.getCurrent().getTemperature();
        assertEquals(expected + "", ((TextView) activity.findViewById(R.id.text_temp)).getText().toString());
        assertEquals(0, activity.weatherFragment.loadState); // "locating" was shown before
        assertEquals(View.GONE, overlay(activity.weatherFragment).getVisibility());

        // a pull while the service is down keeps the city's name
        TestSupport.useNoServer();
        // A refresh while no server answers is awaited until refreshing turns false. After a pause
        // and resume the screen is rebuilt, and the failed fetch must not have replaced the stored
        // city name.
        activity.weatherFragment.fetchWeather(false);
        assertTrue(TestSupport.waitUntil(() -> !activity.weatherFragment.refreshableView.refreshing));
        controller.pause().resume();
        idle(300);
        assertEquals("Paris", address.getText().toString());
    }

    /** Opens the launcher as on a first start, then the weather screen it starts. */
    private static FragmentManagerActivity firstStart() throws Exception {
        // The launcher finishes itself after starting the weather screen. That screen is built
        // from the intent the launcher started, so it gets the same extras as on a real first
        // start.
        CommonMainActivity launcher = Robolectric.buildActivity(CommonMainActivity.class).setup().get();
        assertTrue(TestSupport.waitUntil(launcher::isFinishing));
        return Robolectric.buildActivity(FragmentManagerActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aFirstStartWithoutANetworkShowsStateTwoAndTheRetryLoadsOnceItIsBack() throws Exception {
        TestSupport.useNoServer();
        TestSupport.setPosition(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        ConnectivityManager connectivity = TestSupport.app().getSystemService(ConnectivityManager.class);
        // The active network is kept so it can be restored before the retry. Setting it to null
        // makes the device appear offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WeatherFragment fragment = firstStart().weatherFragment;
        // State 2 is checked after only 100 ms of main-looper time, with no waitUntil, whereas
        // state 1 in the next test is awaited.
        idle(100);
        assertOverlay(fragment, 2, R.string.network_unavailable);

        // The network and the server must both be back before retrying; otherwise the retry would
        // fall into state 2 or state 1 again.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        TestSupport.useServer();
        fragment.retryButton.performClick();
        assertTrue(TestSupport.waitUntil(() -> LocationState.getInstance().hasData()
                && overlay(fragment).getVisibility() == View.GONE));
        assertEquals("Paris", ((TextView) fragment.getView().findViewById(R.id.text_address)).getText().toString());
    }

    @Test
    public void aFirstStartWithTheServiceDownShowsStateOneAndTheRetryLoadsOnceItAnswers() throws Exception {
        TestSupport.useNoServer();
        TestSupport.setPosition(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        WeatherFragment fragment = firstStart().weatherFragment;
        // State 1 is set only after a request to the absent server fails, which happens off the
        // main thread, so it is polled for.
        assertTrue(TestSupport.waitUntil(() -> fragment.loadState == 1));
        assertOverlay(fragment, 1, R.string.weather_data_unreachable);

        TestSupport.useServer();
        fragment.retryButton.performClick();
        assertTrue(TestSupport.waitUntil(() -> LocationState.getInstance().hasData()
                && overlay(fragment).getVisibility() == View.GONE));
        // The stored current record must now carry weather JSON fetched by the retry.
        assertNotNull(new WeatherDataBuilder().getCurrent().getWeatherJson());
    }

    @Test
    public void pullingTheContentDownLoadsTheWeatherAnew() throws Exception {
        WeatherData loaded = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        // A stored position lets the pull-triggered refresh locate again.
        TestSupport.setPosition(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class).setup().get();
        RefreshableView pull = activity.weatherFragment.refreshableView;
        idle(100);
        // Sleeping 5 ms moves the wall clock past loaded.getTime(), so the reloaded record's time
        // can be strictly greater.
        Thread.sleep(5);

        // The drag ends three header heights below its start, with one move halfway. For example,
        // a header of 60 px gives y = 280, with moves to 140 and then 280.
        float y = 100 + 3 * pull.headerHeight;
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, y / 2, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, y, 0));
        // refreshing must already be true right after ACTION_UP, before any background work has
        // finished.
        assertTrue(pull.refreshing);
        assertTrue(TestSupport.waitUntil(() -> new WeatherDataBuilder().getCurrent().getTime() > loaded.getTime()
                && !pull.refreshing));
    }

    @Test
    public void theBackgroundFollowsTheChosenStyle() throws Exception {
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        ActivityController<FragmentManagerActivity> controller = Robolectric.buildActivity(FragmentManagerActivity.class).setup();
        WeatherFragment fragment = controller.get().weatherFragment;
        idle(100);
        // The expected picture is picked from the current weather code, as a string, and whether
        // the present time is night.
        int weather = WeatherBackgrounds.getResId(LocationState.getInstance().getCurrent().getWeatherCode() + "",
                StateUtil.isNight(System.currentTimeMillis()));
        // 3, dynamic (the default): the picture of the kind of weather
        assertEquals(weather, shadowOf(fragment.backgroundImg.getDrawable()).getCreatedFromResId());

        // A static colour is applied on the next pause and resume as a SRC_ATOP filter.
        // PorterDuffColorFilter equality compares both the colour and the mode.
        WeatherPrefs.setBackgroundStaticColor("#ff336699");
        controller.pause().resume();
        idle(100);
        assertEquals(new PorterDuffColorFilter(0xff336699, PorterDuff.Mode.SRC_ATOP), fragment.backgroundImg.getColorFilter());

        // 1, a stored picture: shown without the colour's tint
        WeatherPrefs.setBackgroundStyle(1);
        controller.pause().resume();
        idle(100);
        assertNull(fragment.backgroundImg.getColorFilter());

        // Resetting the style must clear the tint and bring back the weather picture.
        WeatherPrefs.resetBackgroundStyle();
        controller.pause().resume();
        idle(100);
        assertNull(fragment.backgroundImg.getColorFilter());
        assertEquals(weather, shadowOf(fragment.backgroundImg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCityChosenWhileAnotherLoadsLeavesEachCityItsOwnWeather() throws Exception {
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        WeatherDataBuilder cities = new WeatherDataBuilder();
        // Two more cities are added, with each longitude set equal to its latitude. The later
        // reads of get(1) and get(2) show that save(-1, …) places them after the city at index 0.
        for (double lat : new double[]{40.7, -33.9}) {
            WeatherData city = new WeatherData();
            city.setLatitude(lat);
            city.setLongitude(lat);
            cities.save(-1, WeatherLoader.loadNow(city));
        }
        // City 1's load time and city 2's JSON are captured before the overlapping calls, so any
        // change to either can be detected.
        long loaded = cities.getAll().get(1).getTime();
        String other = cities.getAll().get(2).getWeatherJson();
        cities.setCurrentIndex(1);
        WeatherFragment fragment = Robolectric.buildActivity(FragmentManagerActivity.class).setup().get().weatherFragment;
        idle(100);
        Thread.sleep(5);

        // A fetch starts while city 1 is current, then city 2 becomes current and is refreshed.
        // City 1's result must land at index 1 (latitude 40.7), and city 2's JSON must stay as it
        // was.
        fragment.fetchWeather(false);
        cities.setCurrentIndex(2);
        fragment.refreshWeather(false);
        assertTrue(TestSupport.waitUntil(() -> cities.getAll().get(1).getTime() > loaded));
        assertEquals(40.7, cities.getAll().get(1).getLatitude(), 1e-6);
        assertEquals(other, cities.getAll().get(2).getWeatherJson());
        // The cards' history work for the new city ends before the next test.
        TestSupport.finishCardWork();
    }
}
