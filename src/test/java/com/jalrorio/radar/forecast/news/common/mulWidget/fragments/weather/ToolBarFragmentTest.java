/*
 * Robolectric test of the toolbar on the main weather screen. A city is saved at index 0 with an
 * address but no city name, and the toolbar must show that address. Clicking the gear must start
 * the settings screen.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;
import com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

@RunWith(RobolectricTestRunner.class)
public class ToolBarFragmentTest {

    @Test
    public void showsTheAddressOfALocatedCityWithoutANameAndTheGearOpensSettings() throws Exception {
        WeatherData located = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        // Only the address is set on the record saved at index 0, so the text the toolbar shows
        // can only come from the address.
        located.setAddress("Paris, France");
        new WeatherDataBuilder().save(0, located);
        FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class).setup().get();
        // Runs the tasks queued on the main looper during setup, so the address is read after any
        // work the activity posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Paris, France", ((TextView) activity.findViewById(R.id.text_address)).getText().toString());

        activity.findViewById(R.id.img_setting_btn).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
