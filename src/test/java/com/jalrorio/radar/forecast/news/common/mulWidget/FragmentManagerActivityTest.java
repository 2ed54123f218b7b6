/*
 * Exercises the main weather screen's start-up and exit paths under Robolectric, moving the main
 * looper's clock by hand through idle. Stored preferences choose the path: markStartedBefore fakes
 * an earlier run with a given open count, while a fresh state leads to the first-run animation and
 * the unit dialog. The tests cover both buttons of the unit dialog, the two-second quote splash
 * and double-Back to exit. They also cover the widget guide on the first Back of the fourth open
 * and the routing of a weather-warning intent by city name.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.ad.widget.AdLoadingView;
import com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys.SettingActivity;
import com.jalrorio.radar.forecast.news.lib.widget.store.HowToAddWidgetActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.PrefsManager;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class FragmentManagerActivityTest {

    /**
     * Runs main-looper tasks that fall due within the given span and advances its clock; zero runs
     * only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pops the next activity start recorded on the application, or returns null. Each call
     * consumes one entry, so a later null means nothing new was started.
     */
    private static String nextStartedActivity() {
        Intent intent = shadowOf(TestSupport.app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void pressBack(FragmentManagerActivity activity) {
        // Calls onKeyDown directly rather than going through dispatchKeyEvent.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** A later start: the first-run animation and the unit dialog were shown before. */
    private static void markStartedBefore(int openCount) {
        WeatherPrefs.setInitializedAnimationShown(true);
        WeatherPrefs.setFirstStartFragmentManagerActivity(false);
        // The count is stored as given, before this launch; the first test shows a fresh start
        // reaching 1.
        PrefsManager.getInstance().put("weather_activity_open_count", openCount);
    }

    @Test
    public void firstStartPlaysTheAnimationThenTheUnitDialogsSetNowOpensSettings() {
        // City 0 uses Celsius, which supplies the "C" in the dialog message.
        WeatherPrefs.setUseCelsius(0, true);
        // Clearing earlier service starts means the next one read is the service started by this
        // launch.
        shadowOf(TestSupport.app()).clearStartedServices();
        FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class).setup().get();
        assertEquals(HeartService.class.getName(), shadowOf(TestSupport.app()).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.initializeContainer.getChildAt(0) instanceof LottieAnimationView);
        // After setup the animation container is hidden, even though its first child is the
        // animation view.
        assertEquals(View.GONE, activity.initializeContainer.getVisibility());
        assertFalse(WeatherPrefs.isFirstStartFragmentManagerActivity());
        assertEquals(1, WeatherPrefs.getWeatherActivityOpenCount());

        AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.set_temp_unit, "C", "12"),
                shadowOf(units).getMessage().toString());
        units.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started activity is read.
        idle(0);
        assertEquals(SettingActivity.class.getName(), nextStartedActivity());

        // "Later" shows the "Click here" hint instead.
        WeatherPrefs.setFirstStartFragmentManagerActivity(true);
        // Re-arming the first-start flag and calling onSplashHidden shows the unit dialog again
        // without creating a new activity.
        activity.onSplashHidden();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        PopupWindow hint = shadowOf(TestSupport.app()).getLatestPopupWindow();
        assertEquals(activity.getString(R.string.click_here), ((TextView) hint.getContentView()).getText().toString());
        assertTrue(hint.isShowing());
        // The Settings start was already consumed above, so null here means "Later" started
        // nothing.
        assertNull(nextStartedActivity());
    }

    @Test
    public void aLaterStartShowsTheQuoteSplashForTwoSeconds() {
        // An open count of 3 with the first-run steps marked done selects the quote splash instead
        // of the animation.
        markStartedBefore(3);
        // Frames of the splash's endless loading animation run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class).setup().get();
        View splash = activity.findViewById(R.id.fragment_manager_layout_container);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.splash_anim_quote)).getText().length() > 0);
        assertEquals(View.GONE, activity.initializeContainer.getVisibility());
        // The splash must still be showing at 1.9 s and be gone by 2.1 s.
        idle(1900);
        assertTrue(activity.splashHelper.isShowing());
        idle(200);
        assertEquals(View.GONE, splash.getVisibility());

        // Removed from its window, the loading view's endless animation stops.
        AdLoadingView loading = activity.findViewById(R.id.splash_ad_loading_view);
        assertTrue(loading.loadingAnimator.isRunning());
        ((ViewGroup) loading.getParent()).removeView(loading);
        assertFalse(loading.loadingAnimator.isRunning());
    }

    @Test
    public void twoBacksWithinTwoSecondsCloseTheScreenASlowerOneShowsTheToast() {
        markStartedBefore(0);
        FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class).setup().get();
        // Moves past the two-second splash so Back reaches the exit handling.
        idle(2100);
        pressBack(activity); // the first Back runs the guide of open count 1 (nothing to show)
        assertFalse(activity.isFinishing());

        // Shifting the stored time avoids a real wait; 2.5 s is beyond the two-second window, so
        // this press only warns.
        activity.lastBackPressTime -= 2500; // the next press comes 2.5 s later
        pressBack(activity);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.abc_back_to_close_app), ShadowToast.getTextOfLatestToast());

        // This press follows the last one at once, inside two seconds, so the screen finishes.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFirstBackOfTheFourthOpenShowsHowToAddTheWidget() {
        // An open count of 3 makes this launch the fourth, whose first Back shows the widget guide
        // instead of counting toward exit.
        markStartedBefore(3);
        FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class).setup().get();
        idle(2100);
        pressBack(activity);
        assertFalse(activity.isFinishing());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The shown flag is set as soon as the guide appears.
        assertTrue(WeatherPrefs.hasShowHotToAddWidget());

        guide.findViewById(R.id.dialog_how_to_add_ok_button).performClick();
        Intent howTo = shadowOf(activity).getNextStartedActivity();
        assertEquals(HowToAddWidgetActivity.class.getName(), howTo.getComponent().getClassName());
        // The started intent is fed to a new activity to check that the guide screen's close
        // button finishes it.
        HowToAddWidgetActivity screen = Robolectric.buildActivity(HowToAddWidgetActivity.class, howTo).setup().get();
        screen.findViewById(R.id.how_to_add_widget_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWarningForTheCurrentCityOpensTheWarningScreen() throws Exception {
        WeatherData paris = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        JSONObject forecast = new JSONObject(paris.getWeatherJson());
        // The alert has level 3 and spans the next hour; the warning screen shows that level as
        // "Level: Warning".
        forecast.put("alert", new JSONObject().put("title", "Storm warning").put("content", "Gusts up to 100 km/h")
                .put("level", 3).put("start", System.currentTimeMillis()).put("end", System.currentTimeMillis() + 3600000L));
        paris.setWeatherJson(forecast.toString());
        // The stored city name is what the warning intent's city extra is matched against.
        paris.setCityName("Paris");
        new WeatherDataBuilder().save(0, paris);
        markStartedBefore(1);

        Intent other = new Intent(TestSupport.app(), FragmentManagerActivity.class)
                .putExtra("weather_warn", true).putExtra("weather_warn_city", "London");
        // A warning for a city other than the stored one opens no warning screen.
        Robolectric.buildActivity(FragmentManagerActivity.class, other).setup();
        assertNull(nextStartedActivity());

        Intent warn = new Intent(TestSupport.app(), FragmentManagerActivity.class)
                .putExtra("weather_warn", true).putExtra("weather_warn_city", "Paris");
        FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, warn).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherWarnActivity.class.getName(), next.getComponent().getClassName());

        WeatherWarnActivity screen = Robolectric.buildActivity(WeatherWarnActivity.class, next).setup().get();
        assertEquals("Storm warning", ((TextView) screen.findViewById(R.id.weather_warn_title)).getText().toString());
        assertEquals("Level: Warning", ((TextView) screen.findViewById(R.id.weather_warn_level)).getText().toString());
        assertEquals("Gusts up to 100 km/h", ((TextView) screen.findViewById(R.id.weather_warn_content)).getText().toString());
    }
}
