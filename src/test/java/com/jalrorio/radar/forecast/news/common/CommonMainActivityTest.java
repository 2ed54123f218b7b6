/*
 * Robolectric tests of CommonMainActivity's start-up. Without location permission, it asks for
 * permission, keeps its single waiting view, ignores Back, and after a refusal still finishes into
 * FragmentManagerActivity. With permission and a Paris position, it asks nothing, loads the
 * forecast from the local WeatherServer, saves Paris as the first stored city, and opens the same
 * screen. TestSupport supplies the server, the position and the looper waiting.
 */
package com.jalrorio.radar.forecast.news.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ProcessManager;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

@RunWith(RobolectricTestRunner.class)
public class CommonMainActivityTest {

    /**
     * Back is sent as a key-down and key-up pair, as a real key press delivers it.
     */
    private static void pressBack(CommonMainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void withoutPermissionItAsksHoldsBackAndOpensTheWeatherScreenAfterARefusal() throws Exception {
        CommonMainActivity activity = Robolectric.buildActivity(CommonMainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code is the value the activity uses; the result below is reported back under
        // the same code.
        assertEquals(1001, request.requestCode);
        assertEquals(1, activity.mRlView.getChildCount());
        pressBack(activity);
        // While permission is pending, Back does not close the activity.
        assertFalse(activity.isFinishing());

        // Called directly because no system dialog answers under Robolectric; both entries report
        // a refusal.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Finishing happens on a later looper turn, so the test runs the looper until it does.
        assertTrue(TestSupport.waitUntil(activity::isFinishing));
        assertEquals(ProcessManager.STATE_FINISHED, activity.controller.getState());
        assertEquals(FragmentManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withPermissionAndAPositionItLoadsTheWeatherAndOpensTheWeatherScreen() throws Exception {
        TestSupport.useServer();
        TestSupport.setPosition(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        CommonMainActivity activity = Robolectric.buildActivity(CommonMainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(TestSupport.waitUntil(activity::isFinishing));
        assertEquals(FragmentManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The located city is stored at index 0, so the first entry of getAll is the one start-up
        // saved.
        WeatherData located = new WeatherDataBuilder().getAll().get(0);
        assertEquals("Paris", located.getCityName());
        assertNotNull(located.getWeatherJson());
        assertTrue(located.getTime() > 0);
    }
}
