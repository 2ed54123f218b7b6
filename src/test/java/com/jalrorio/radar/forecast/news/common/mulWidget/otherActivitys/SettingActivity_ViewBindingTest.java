package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrorio.radar.forecast.news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.WeatherPrefs;

/** The settings screen opened through the base activity and bound by its hand-written binding. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivity_ViewBindingTest {

    @After
    public void enableClicksAgain() {
        // The click listeners' debounce is static: let its re-enable run before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithLayoutAndBoundViewsAndDestroyUnbindsThem() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        View tempC = activity.findViewById(R.id.setting_temp_c_textview);

        assertSame(activity.findViewById(R.id.toolbar), activity.mToolbar);
        assertSame(tempC, activity.mTvTempC);
        assertSame(activity.findViewById(R.id.setting_background_text), activity.mTextBackgroundSetting);
        // The arrays follow the binding's id order: the fifth refresh view is the "6 h" one.
        assertEquals(5, activity.internalTextview.length);
        assertSame(activity.findViewById(R.id.setting_refresh_6_textview), activity.internalTextview[4]);
        assertSame(activity.findViewById(R.id.setting_windspeed_unit_5_textview), activity.windunitTextview[4]);
        // initView ran after the binding: the bound toolbar is the action bar with its title.
        assertEquals(activity.getString(R.string.abc_settings), activity.getActionBar().getTitle().toString());
        assertTrue(tempC.hasOnClickListeners());

        controller.pause().stop().destroy();

        assertNull(activity.mToolbar);
        assertNull(activity.mTvTempC);
        assertNull(activity.windunitTextview);
        assertFalse(tempC.hasOnClickListeners());
    }

    @Test
    public void boundClickReachesItsHandlerOnceUntilTheLooperRuns() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View knots = activity.findViewById(R.id.setting_windspeed_unit_5_textview);
        View mph = activity.findViewById(R.id.setting_windspeed_unit_1_textview);

        knots.performClick();
        assertEquals(4, WeatherPrefs.getWindSpeedUnit(0));
        assertEquals(Color.WHITE, activity.windunitTextview[4].getCurrentTextColor());

        // A second click before the main looper runs is dropped.
        mph.performClick();
        assertEquals(4, WeatherPrefs.getWindSpeedUnit(0));

        shadowOf(Looper.getMainLooper()).idle();
        mph.performClick();
        assertEquals(0, WeatherPrefs.getWindSpeedUnit(0));
    }

    @Test
    public void missingRequiredViewFailsWithTheFieldName() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View otherLayout = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        try {
            ButterKnife.bind(activity, otherLayout);
            fail("bound a layout without the settings views");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("field 'mReportMorOff'"));
        }
    }
}
