/*
 * Robolectric test of choosing a city. Paris, with loaded weather, is saved at index 0, and
 * London, with only coordinates and a name, at index 1. The weather screen shows Paris, opens
 * CityManageActivity, and is paused while London is picked. On resume the screen goes into
 * loadState 3 and then shows London, with weather JSON stored for it.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

@RunWith(RobolectricTestRunner.class)
public class CityManageActivityTest {

    @Test
    public void choosingACityMakesItCurrentAndTheWeatherScreenLoadsIt() throws Exception {
        WeatherData paris = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        paris.setCityName("Paris");
        new WeatherDataBuilder().save(0, paris);
        // London has no weather yet, so the weather screen has to load it once London is chosen.
        WeatherData london = new WeatherData();
        london.setLatitude(51.5074);
        london.setLongitude(-0.1278);
        london.setCityName("London");
        new WeatherDataBuilder().save(1, london);
        ActivityController<FragmentManagerActivity> weather = Robolectric.buildActivity(FragmentManagerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView address = weather.get().findViewById(R.id.text_address);
        assertEquals("Paris", address.getText().toString());

        // A click on this view is expected to start CityManageActivity.
        weather.get().findViewById(R.id.iv_block_ad).performClick();
        Intent open = shadowOf(weather.get()).getNextStartedActivity();
        assertEquals(CityManageActivity.class.getName(), open.getComponent().getClassName());
        // Pausing the weather screen mirrors the real lifecycle when another activity covers it,
        // so the resume below is where the change of city is picked up.
        weather.pause();
        CityManageActivity manage = Robolectric.buildActivity(CityManageActivity.class, open).setup().get();
        ListView list = manage.findViewById(R.id.city_manage_list);
        // getView(1, null, list) builds row 1 directly and expects it to be a TextView showing the
        // city name.
        assertEquals("London", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // Picking row 1 must store index 1 as current and finish the manage screen.
        shadowOf(list).performItemClick(1);
        assertEquals(1, new WeatherDataBuilder().getCurrentIndex());
        assertTrue(manage.isFinishing());

        weather.resume();
        assertEquals(3, weather.get().weatherFragment.loadState); // "updating" while the chosen city loads
        assertTrue(TestSupport.waitUntil(() -> "London".equals(address.getText().toString())));
        assertNotNull(new WeatherDataBuilder().getCurrent().getWeatherJson());
    }
}
