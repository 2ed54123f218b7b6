/*
 * Opens the daily forecast screen as if from the temperature-change push. It compares each list
 * row with the stored forecast day at the same index. It then checks that Back finishes the screen
 * and starts the main weather screen.
 */
package com.jalrorio.radar.forecast.news.common.details.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.LocationState;

@RunWith(RobolectricTestRunner.class)
public class DailyDetailActivityTest {

    /**
     * Returns the text of one child of a row; it throws ClassCastException if that child is not a
     * TextView.
     */
    private static String text(ViewGroup row, int index) {
        return ((TextView) row.getChildAt(index)).getText().toString();
    }

    @Test
    public void listsEachForecastDayAndBackFromTheTemperaturePushReopensTheWeatherScreen() throws Exception {
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        Intent intent = new Intent(TestSupport.app(), DailyDetailActivity.class)
                .putExtra("extra_form", "temp_change_push");
        DailyDetailActivity activity = Robolectric.buildActivity(DailyDetailActivity.class, intent).setup().get();

        List<LocationState.DayForecast> days = LocationState.getInstance().getDailyForecast().getDays();
        ViewGroup list = activity.dailyView.listLayout;
        // The loaded Paris data holds ten days, and the list must show exactly one row per day.
        assertEquals(10, days.size());
        assertEquals(days.size(), list.getChildCount());
        for (int i = 0; i < days.size(); i++) {
            LocationState.DayForecast day = days.get(i);
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            assertEquals(day.getWeekName() + "\n" + day.getDateText(), text(row, 0));
            assertEquals(day.getTemps().getDesc(), text(row, 2));
            // Child 3 joins the high and the low, so a high of 18 and a low of 9 read "18°/9°";
            // child 1 is not checked.
            assertEquals(day.getTemps().getHigh() + "°/" + day.getTemps().getLow() + "°", text(row, 3));
            assertEquals(day.getRainProbability() + "%", text(row, 4));
        }

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(FragmentManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
