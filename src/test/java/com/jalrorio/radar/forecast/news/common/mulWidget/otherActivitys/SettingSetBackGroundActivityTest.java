package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.flask.colorpicker.ColorPickerView;
import com.jalrorio.radar.forecast.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingSetBackGroundActivityTest {

    private static SettingSetBackGroundActivity open() {
        return Robolectric.buildActivity(SettingSetBackGroundActivity.class).setup().get();
    }

    /** Clicks and lets the click listener take clicks again. */
    private static void click(SettingSetBackGroundActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ColorPickerView findPicker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int checkedImage(View image) {
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickedColourIsStoredWithStyle2() {
        SettingSetBackGroundActivity activity = open();
        click(activity, R.id.setting_set_background_layout_color);
        assertEquals(View.VISIBLE, activity.mLayoutSelectColor.getVisibility());

        click(activity, R.id.setting_set_background_layout_select_color);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findPicker(dialog.getWindow().getDecorView()).setSelectedColor(0xff2e7d32);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("#ff2e7d32", WeatherPrefs.getBackgroundStaticColor());
        assertEquals(2, WeatherPrefs.getBackgroundStyle());
        assertEquals(0xff2e7d32, ((ColorDrawable) activity.mPreviewColor.getBackground()).getColor());
        click(activity, R.id.setting_set_background_item_ok);
        assertTrue(activity.isFinishing());
        assertEquals(2, WeatherPrefs.getBackgroundStyle());
        assertEquals("#ff2e7d32", WeatherPrefs.getBackgroundStaticColor());
        assertFalse(WeatherPrefs.isWpSwitchFunction());
    }

    @Test
    public void okStoresTheChosenStyleAndCancelStoresNothing() {
        WeatherPrefs.setBackgroundStaticColor("#ff112233");
        SettingSetBackGroundActivity activity = open();
        assertEquals(R.drawable.mul_setting_background_radio_button_checked, checkedImage(activity.mImageViewColor));
        assertEquals(0xff112233, ((ColorDrawable) activity.mPreviewColor.getBackground()).getColor());

        click(activity, R.id.setting_set_background_layout_photo);
        assertEquals(R.drawable.mul_setting_background_radio_button_checked, checkedImage(activity.mImageViewPhoto));
        assertEquals(View.GONE, activity.mLayoutSelectColor.getVisibility());
        click(activity, R.id.setting_set_background_item_cancel);
        assertTrue(activity.isFinishing());
        assertEquals(2, WeatherPrefs.getBackgroundStyle());

        activity = open();
        click(activity, R.id.setting_set_background_layout_photo_pro);
        click(activity, R.id.setting_set_background_item_ok);
        assertEquals(3, WeatherPrefs.getBackgroundStyle());
        assertTrue(WeatherPrefs.isWpSwitchFunction());

        activity = open();
        click(activity, R.id.setting_set_background_layout_photo);
        click(activity, R.id.setting_set_background_item_ok);
        assertEquals(0, WeatherPrefs.getBackgroundStyle());
        assertFalse(WeatherPrefs.isWpSwitchFunction());
    }
}
