/*
 * Robolectric test of the widget configuration screen, started with the configure action and
 * widget id 42. Starting from Celsius and the 24-hour format stored for index 0, clicking the
 * right-hand temperature and 12-hour options must store Fahrenheit and 12-hour, highlight both,
 * and grey the left temperature text. The OK button must then finish with RESULT_OK and id 42.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class AdWidgetAcitivityTest {

    /**
     * Idles the main looper after the click, so any work the listener posted runs before the
     * assertions.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void togglesAreStoredAndClosingReturnsTheWidgetId() {
        // Preset to true, so each click must visibly switch a stored flag to false.
        WeatherPrefs.setUseCelsius(0, true);
        WeatherPrefs.setHasSetTime(0, true);
        WeatherPrefs.set24HourFormat(true, 0);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(TestSupport.app(), AdWidgetAcitivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
        AdWidgetAcitivity activity = Robolectric.buildActivity(AdWidgetAcitivity.class, intent).setup().get();

        click(activity.mTvTempR);
        click(activity.mTv12Hour);
        assertFalse(WeatherPrefs.isUseCelsius(0));
        assertFalse(WeatherPrefs.isTwentyFourHourFormat(0));
        assertEquals(R.drawable.rounded_rectangle_2, shadowOf(activity.mTvTempR.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rounded_rectangle_2, shadowOf(activity.mTv12Hour.getBackground()).getCreatedFromResId());
        // The unchosen left temperature option takes the temp_noselect text colour.
        assertEquals(activity.getColor(R.color.temp_noselect), activity.mTvTempL.getCurrentTextColor());

        click(activity.adOk);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of -1 makes a missing widget-id extra fail.
        assertEquals(42, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }
}
