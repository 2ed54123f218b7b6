package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weather fragment as the main screen adds it: view, binding, initView, and removal on finish. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragment_ViewBindingTest {

    @Test
    public void fragmentAddedByItsActivityGetsItsViewAndInitViewAndIsUnboundOnFinish() throws Exception {
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        Intent intent = new Intent(TestSupport.app(), FragmentManagerActivity.class)
                .putExtra(FragmentManagerActivity.EXTRA_FROM_ID, FragmentManagerActivity.FROM_ID_LAUNCHER);
        FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WeatherFragment fragment = activity.weatherFragment;

        assertTrue(fragment.isAdded());
        assertSame(activity, fragment.activityRef.get());
        assertSame(activity.findViewById(R.id.refresh_view), fragment.refreshableView);
        assertSame(fragment.rootView, fragment.getView());
        // initView ran: the status overlay is inflated and the child cards are added with their own views.
        assertNotNull(fragment.retryButton);
        assertNotNull(fragment.hourFragment.rootView);
        assertSame(fragment, fragment.hourFragment.getParentFragment());

        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fragment.isAdded());
        assertNull(fragment.rootView);
        assertNull(fragment.refreshableView);
    }
}
