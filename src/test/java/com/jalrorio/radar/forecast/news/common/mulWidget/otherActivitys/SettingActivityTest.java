package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.utils.iap.PremiumManager;
import com.jalrorio.radar.forecast.news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.StateUtil;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void resetPremium() {
        PremiumManager.setPremiumForTesting(false);
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Clicks and lets the click listener take clicks again. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawable resource behind the view's background; 0 for the transparent colour of an unchosen option. */
    private static int shape(View view) {
        if (view.getBackground() instanceof ColorDrawable) {
            assertEquals(Color.TRANSPARENT, ((ColorDrawable) view.getBackground()).getColor() & 0xff000000);
            return 0;
        }
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static boolean bright(TextView view) {
        return view.getCurrentTextColor() == Color.WHITE;
    }

    @Test
    public void fahrenheitAnd12HourClicksAreStoredAndHighlighted() {
        WeatherPrefs.setUseCelsius(0, true);
        WeatherPrefs.setHasSetTime(0, true);
        WeatherPrefs.set24HourFormat(true, 0);
        SettingActivity activity = open();
        assertEquals(R.drawable.rounded_rectangle_l, shape(activity.mTvTempC));
        assertEquals(0, shape(activity.mTvTempF));
        assertEquals(R.drawable.rounded_rectangle_l, shape(activity.mTv24Hour));

        click(activity.mTvTempF);
        click(activity.mTv12Hour);

        assertFalse(WeatherPrefs.isUseCelsius(0));
        assertFalse(WeatherPrefs.isTwentyFourHourFormat(0));
        assertEquals(R.drawable.rounded_rectangle_r, shape(activity.mTvTempF));
        assertEquals(0, shape(activity.mTvTempC));
        assertEquals(R.drawable.rounded_rectangle_r, shape(activity.mTv12Hour));
        assertEquals(0, shape(activity.mTv24Hour));
    }

    @Test
    public void unitAndRefreshRowsStoreTheClickedOptionThatTheAppReadsBack() {
        SettingActivity activity = open();
        // The defaults (index 2: km/h, hPa, 3 h) are the ones shown.
        assertTrue(bright(activity.windunitTextview[2]));
        assertTrue(bright(activity.presunitTextview[2]));
        assertTrue(bright(activity.internalTextview[2]));

        for (int i = 0; i < activity.windunitTextview.length; i++) {
            click(activity.windunitTextview[i]);
            assertEquals(i, WeatherPrefs.getWindSpeedUnit(0));
            assertEquals(activity.windunitTextview[i].getText().toString(), StateUtil.getWindUnit(0));
            for (int j = 0; j < activity.windunitTextview.length; j++) {
                assertEquals(i == j, bright(activity.windunitTextview[j]));
            }
        }
        for (int i = 0; i < activity.presunitTextview.length; i++) {
            click(activity.presunitTextview[i]);
            assertEquals(i, WeatherPrefs.getPresUnit(0));
            assertEquals(activity.presunitTextview[i].getText().toString(), StateUtil.getPressureUnit(0));
            for (int j = 0; j < activity.presunitTextview.length; j++) {
                assertEquals(i == j, bright(activity.presunitTextview[j]));
            }
        }
        int[] hours = {1, 2, 3, 4, 6};
        for (int i = 0; i < activity.internalTextview.length; i++) {
            click(activity.internalTextview[i]);
            assertEquals(i, WeatherPrefs.getRefreshInterval(0));
            assertEquals(hours[i] + " h", activity.internalTextview[i].getText().toString());
            assertEquals(hours[i] * 3600000L, StateUtil.getUpdateInterval());
            for (int j = 0; j < activity.internalTextview.length; j++) {
                assertEquals(i == j, bright(activity.internalTextview[j]));
            }
        }
    }

    @Test
    public void reportAndPushSwitchRowsStoreTheirChoice() {
        SettingActivity activity = open();
        assertEquals(R.drawable.rounded_rectangle_r, shape(activity.mReportMorOn));
        assertEquals(R.drawable.rounded_rectangle_r, shape(activity.mReportNigOn));
        assertEquals(R.drawable.rounded_rectangle_r, shape(activity.tvClosePushNo));

        click(activity.mReportMorOff);
        click(activity.mReportNigOff);
        click(activity.tvClosePushYes);
        assertFalse(WeatherPrefs.isMorningSwitchOn());
        assertFalse(WeatherPrefs.isNightSwitchOn());
        assertTrue(WeatherPrefs.isPayUserClosePush());
        assertEquals(R.drawable.rounded_rectangle_l, shape(activity.mReportMorOff));
        assertEquals(0, shape(activity.mReportMorOn));
        assertEquals(R.drawable.rounded_rectangle_l, shape(activity.mReportNigOff));
        assertEquals(R.drawable.rounded_rectangle_l, shape(activity.tvClosePushYes));
        assertEquals(0, shape(activity.tvClosePushNo));

        click(activity.mReportMorOn);
        click(activity.tvClosePushNo);
        assertTrue(WeatherPrefs.isMorningSwitchOn());
        assertFalse(WeatherPrefs.isNightSwitchOn());
        assertFalse(WeatherPrefs.isPayUserClosePush());
    }

    @Test
    public void blockAdRowStaysForAnUnpaidUserAndGoesForAPremiumOne() {
        SettingActivity activity = open();
        View blockAd = activity.findViewById(R.id.ll_block_ad);

        click(blockAd);
        assertFalse(PremiumManager.isPremium());
        assertEquals(View.VISIBLE, blockAd.getVisibility());

        PremiumManager.setPremiumForTesting(true);
        click(activity.mTvTempC);
        assertEquals(View.GONE, blockAd.getVisibility());
    }

    @Test
    public void backgroundAndHelpRowsOpenTheirScreensAndTheChosenBackgroundShows() {
        WeatherPrefs.setBackgroundStaticColor("#ff112233");
        SettingActivity activity = open();
        assertEquals(activity.getString(R.string.setting_background_text_using_color),
                activity.mTextBackgroundSetting.getText().toString());
        assertEquals(0xff112233, ((ColorDrawable) activity.findViewById(R.id.root_view).getBackground()).getColor());

        click(activity.findViewById(R.id.setting_background_layout));
        assertEquals(SettingSetBackGroundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.layout_help));
        assertEquals("com.jalrorio.radar.forecast.news.lib.widget.store.HowToAddWidgetActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftLocaleMirrorsTheHighlightShapes() {
        WeatherPrefs.setUseCelsius(0, true);
        SettingActivity activity = open();

        assertEquals(R.drawable.rounded_rectangle_r, shape(activity.mTvTempC));
    }
}
