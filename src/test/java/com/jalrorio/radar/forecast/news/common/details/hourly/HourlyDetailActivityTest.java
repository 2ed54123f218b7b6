/*
 * Opens the hourly detail screen from the condition push and checks its line chart against the
 * stored hourly forecast. It expects one point per hour with its temperature text and exactly one
 * point flagged as the current hour. It also expects the highest and lowest marks on the first
 * hottest and first coldest hours. The chart is then drawn onto a recording canvas to check the
 * texts and their colours, and Back must start the main weather screen.
 */
package com.jalrorio.radar.forecast.news.common.details.hourly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.HourlyLinePoint;
import unnamed.LocationState;

@RunWith(RobolectricTestRunner.class)
public class HourlyDetailActivityTest {

    /** Keeps the texts drawn on it with their colours. */
    private static final class TextCanvas extends Canvas {
        /**
         * Each drawText call adds to both lists, so texts and colors stay aligned by index in call
         * order.
         */
        final List<String> texts = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        TextCanvas() {
            // A small real bitmap backs the canvas so the chart's other drawing calls have a
            // target; only drawText is intercepted.
            super(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            colors.add(paint.getColor());
        }
    }

    @Test
    public void drawsAPointAnHourWithNowOnTheCurrentHourMarksHighestAndLowestAndBackFromThePushReopensTheWeatherScreen()
            throws Exception {
        TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        List<LocationState.HourlyItem> hours = LocationState.getInstance().getHourly().getItems();
        int high = 0;
        int low = 0;
        // The strict comparisons keep the first index on a tie: temperatures 10, 12, 12, 8 give
        // high 1 and low 3.
        for (int i = 1; i < hours.size(); i++) {
            high = hours.get(i).getTemperature() > hours.get(high).getTemperature() ? i : high;
            low = hours.get(i).getTemperature() < hours.get(low).getTemperature() ? i : low;
        }
        Intent intent = new Intent(TestSupport.app(), HourlyDetailActivity.class)
                .putExtra("extra_form", "weather_condition_push");
        // The clock is read on both sides of screen creation, so the current hour can be pinned to
        // the window in which the screen was built.
        long before = System.currentTimeMillis();
        HourlyDetailActivity activity = Robolectric.buildActivity(HourlyDetailActivity.class, intent).setup().get();
        long after = System.currentTimeMillis();

        NewHourlyLineView line = activity.hourlyView.lineView;
        assertEquals(hours.size(), line.items.size());
        int now = -1;
        for (int i = 0; i < hours.size(); i++) {
            HourlyLinePoint point = line.items.get(i);
            assertEquals(hours.get(i).getTemperature() + "°", point.getTempText());
            assertEquals("highest " + i, i == high, point.isHighest());
            assertEquals("lowest " + i, i == low, point.isLowest());
            if (point.getNowFlag() == 1) {
                assertEquals("one current hour", -1, now);
                now = i;
            }
        }
        long start = hours.get(now).getTimeMillis();
        // The flagged hour must overlap that window: it starts no later than after and ends later
        // than before.
        assertTrue(start <= after && before < start + 3600000L);
        // A warmer point sits higher on screen, so its y is smaller.
        assertTrue(line.items.get(high).getPointY() < line.items.get(low).getPointY());

        // Each point draws its temperature, then its time: "NOW" under the current hour only.
        TextCanvas canvas = new TextCanvas();
        line.draw(canvas);
        // With two texts per point, point i's temperature is at 2i and its time at 2i+1, so NOW is
        // expected at 2·now+1 and the temperature colours at 2·high and 2·low.
        assertEquals(2 * hours.size(), canvas.texts.size());
        assertEquals("NOW", canvas.texts.get(2 * now + 1));
        assertEquals(1, Collections.frequency(canvas.texts, "NOW"));
        assertEquals(activity.getColor(R.color.hourly_card_high_red), (int) canvas.colors.get(2 * high));
        assertEquals(activity.getColor(R.color.hourly_card_low_blue), (int) canvas.colors.get(2 * low));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(FragmentManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
