/*
 * Robolectric tests of the settings screen. They check that temperature, clock, unit,
 * refresh-interval, report and push options store the choice the app reads back and highlight it.
 * Two-option rows mark the chosen side with a rounded shape and the other with a transparent
 * colour. The tests also cover the alarm the morning report schedules, the block-ad row for unpaid
 * and premium users, the background and help rows, and mirrored shapes in a right-to-left locale.
 * The premium flag is static, so it is reset after each test.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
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
import org.robolectric.shadows.ShadowAlarmManager;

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
            // Only the alpha byte is compared, so any fully transparent colour passes. For
            // example, 0x00FFFFFF & 0xff000000 = 0, which equals TRANSPARENT.
            assertEquals(Color.TRANSPARENT, ((ColorDrawable) view.getBackground()).getColor() & 0xff000000);
            return 0;
        }
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static boolean bright(TextView view) {
        // Highlighted options are recognised by pure white text; any other colour counts as
        // unchosen.
        return view.getCurrentTextColor() == Color.WHITE;
    }

    /**
     * In each row, exactly the chosen index must be white and every other entry not white.
     */
    private static void assertOnlyBright(TextView[] row, int chosen) {
        for (int i = 0; i < row.length; i++) {
            assertEquals(i == chosen, bright(row[i]));
        }
    }

    @Test
    public void fahrenheitAnd12HourClicksAreStoredAndHighlighted() {
        WeatherPrefs.setUseCelsius(0, true);
        WeatherPrefs.setHasSetTime(0, true);
        WeatherPrefs.set24HourFormat(true, 0);
        SettingActivity activity = open();
        // The chosen left option carries the left-rounded shape, and the unchosen option returns
        // 0.
        assertEquals(R.drawable.rounded_rectangle_l, shape(activity.mTvTempC));
        assertEquals(0, shape(activity.mTvTempF));
        assertEquals(R.drawable.rounded_rectangle_l, shape(activity.mTv24Hour));

        click(activity.mTvTempF);
        click(activity.mTv12Hour);

        assertFalse(WeatherPrefs.isUseCelsius(0));
        assertFalse(WeatherPrefs.isTwentyFourHourFormat(0));
        // After the clicks, the right-rounded shape moves to Fahrenheit and 12-hour, and the left
        // options drop to 0.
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

        click(activity.windunitTextview[3]);
        click(activity.presunitTextview[0]);
        click(activity.internalTextview[4]);
        // The stored unit equals the text on the clicked option, so the labels and the stored
        // values must match.
        assertEquals(activity.windunitTextview[3].getText().toString(), StateUtil.getWindUnit(0));
        assertEquals(activity.presunitTextview[0].getText().toString(), StateUtil.getPressureUnit(0));
        assertEquals("6 h", activity.internalTextview[4].getText().toString());
        // 6 h is 6 × 3,600,000 = 21,600,000 ms.
        assertEquals(6 * 3600000L, StateUtil.getUpdateInterval());
        assertOnlyBright(activity.windunitTextview, 3);
        assertOnlyBright(activity.presunitTextview, 0);
        assertOnlyBright(activity.internalTextview, 4);
    }

    @Test
    public void reportAndPushSwitchRowsStoreTheirChoice() {
        SettingActivity activity = open();
        // By default, the morning and night reports are on and closing push is no, so those
        // options carry the right-rounded shape.
        assertEquals(R.drawable.rounded_rectangle_r, shape(activity.mReportMorOn));
        assertEquals(R.drawable.rounded_rectangle_r, shape(activity.mReportNigOn));
        assertEquals(R.drawable.rounded_rectangle_r, shape(activity.tvClosePushNo));

        click(activity.mReportMorOff);
        click(activity.mReportNigOff);
        click(activity.tvClosePushYes);
        assertFalse(WeatherPrefs.isMorningSwitchOn());
        assertFalse(WeatherPrefs.isNightSwitchOn());
        assertTrue(WeatherPrefs.isPayUserClosePush());
        // With both reports switched off, no alarm may be scheduled.
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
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
        assertEquals(1, alarms.getScheduledAlarms().size()); // the morning report's, opening today's report
        // The alarm's saved intent must carry report_type 0 for the morning report; the default of
        // -1 makes a missing extra fail.
        assertEquals(0, shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getIntExtra("report_type", -1));
    }

    @Test
    public void blockAdRowStaysForAnUnpaidUserAndGoesForAPremiumOne() {
        SettingActivity activity = open();
        View blockAd = activity.findViewById(R.id.ll_block_ad);

        // For an unpaid user, clicking the row must neither grant premium nor hide the row.
        click(blockAd);
        assertFalse(PremiumManager.isPremium());
        assertEquals(View.VISIBLE, blockAd.getVisibility());

        PremiumManager.setPremiumForTesting(true);
        // After premium is switched on, the row is checked only after another option is clicked;
        // setting the flag alone is not asserted to hide it.
        click(activity.mTvTempC);
        assertEquals(View.GONE, blockAd.getVisibility());
    }

    @Test
    public void backgroundAndHelpRowsOpenTheirScreensAndTheChosenBackgroundShows() {
        // The colour is stored before the screen opens, so the label must read the using-colour
        // text and the root background must show that exact colour.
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

    /**
     * Under the Arabic locale, which is right-to-left, the chosen Celsius option takes the
     * right-rounded shape instead of the left one.
     */
    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftLocaleMirrorsTheHighlightShapes() {
        WeatherPrefs.setUseCelsius(0, true);
        SettingActivity activity = open();

        assertEquals(R.drawable.rounded_rectangle_r, shape(activity.mTvTempC));
    }
}
