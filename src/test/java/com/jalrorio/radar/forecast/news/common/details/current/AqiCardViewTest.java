/*
 * Checks how the AQI card reacts to index values. Zero hides the card. One sample value from each
 * of six bands sets both the title text and the colour of the progress paint. The same card is
 * reused for every value, so each showAqi call has to overwrite what the previous one set.
 */
package com.jalrorio.radar.forecast.news.common.details.current;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AqiData;

@RunWith(RobolectricTestRunner.class)
public class AqiCardViewTest {

    @Test
    public void eachUsAqiBandHasItsTitleAndColourAndZeroShowsNothing() {
        AqiCardView card = new AqiCardView(TestSupport.app(), "NewAQICardView");
        card.showAqi(new AqiData(0));
        assertEquals(View.GONE, card.getVisibility());

        // Each row holds an index value, the expected title and the colour resource; 301 is the
        // first value above the 300 row.
        Object[][] bands = {
                {50, "Good", R.color.aqi_level_1},
                {100, "Moderate", R.color.aqi_level_2},
                {150, "Unhealthy for Sensitive Groups", R.color.aqi_level_3},
                {200, "Unhealthy", R.color.aqi_level_4},
                {300, "Very Unhealthy", R.color.aqi_level_5},
                {301, "Hazardous", R.color.aqi_level_6},
        };
        for (Object[] band : bands) {
            card.showAqi(new AqiData((Integer) band[0]));
            // Each assertion is labelled with the value, so a failure reads like "AQI 150".
            String at = "AQI " + band[0];
            assertEquals(at, View.VISIBLE, card.getVisibility());
            assertEquals(at, band[1], card.mTitleText.getText().toString());
            assertEquals(at, TestSupport.app().getColor((Integer) band[2]), card.mProgressView.progressPaint.getColor());
        }
    }
}
