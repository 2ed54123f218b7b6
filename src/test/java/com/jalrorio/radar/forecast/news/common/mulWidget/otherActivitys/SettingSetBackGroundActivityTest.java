/*
 * Drives the background-setting screen through Robolectric: rows are clicked, the colour dialog's
 * picker wheel is touched and its buttons pressed, and each step is checked against the screen's
 * views, its fields and what WeatherPrefs holds afterwards. The helpers open the activity, click,
 * fetch the picker from the latest AlertDialog, touch the wheel and press dialog buttons. Each
 * click or press runs the main looper, so posted work finishes before the next assertion. The
 * tests show OK storing a style number (2 for a picked colour, 3 for photo_pro, 0 for photo) and
 * Cancel storing nothing.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
        // setup() takes the activity through create, start and resume, so its views exist and its
        // listeners are set before a test clicks.
        return Robolectric.buildActivity(SettingSetBackGroundActivity.class).setup().get();
    }

    /** Clicks and lets the click listener take clicks again. */
    private static void click(SettingSetBackGroundActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ColorPickerView openPicker(SettingSetBackGroundActivity activity) {
        click(activity, R.id.setting_set_background_layout_select_color);
        // The select-colour row shows an AlertDialog, and its custom view is taken to be the
        // picker; the cast fails if that dialog holds any other view.
        return (ColorPickerView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /** Touches the picker's wheel at the given part of its width, half-way down. */
    private static void touch(View picker, float xPart) {
        // At 0.9 and 0.1 of the width, the two touches the test makes fall on opposite sides of
        // the wheel's centre.
        float x = picker.getWidth() * xPart;
        float y = picker.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and one point, so a single touch both picks the slot under it
        // and, on ACTION_UP, counts as a click.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int checkedImage(View image) {
        // Robolectric's shadow records the drawable resource an image was loaded from, which is
        // how the test tells which radio image, checked or unchecked, a row shows.
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickedColourIsStoredWithStyle2AndCancelInThePickerKeepsIt() {
        SettingSetBackGroundActivity activity = open();
        click(activity, R.id.setting_set_background_layout_color);
        // Choosing the colour row shows the select-colour row that opens the picker.
        assertEquals(View.VISIBLE, activity.mLayoutSelectColor.getVisibility());

        ColorPickerView picker = openPicker(activity);
        touch(picker, 0.9f);
        int picked = picker.getSelectedColor();
        assertNotEquals(0xFF4472A5, picked);
        press(DialogInterface.BUTTON_POSITIVE);
        // %06x of a colour with full alpha writes all eight hex digits, alpha first, so 0xFF3366CC
        // becomes "#ff3366cc"; the stored text is compared in that form.
        String chosen = String.format("#%06x", picked);
        assertEquals(chosen, WeatherPrefs.getBackgroundStaticColor());
        // Positive both stores the colour and sets the style to 2 at once, before OK is pressed.
        assertEquals(2, WeatherPrefs.getBackgroundStyle());
        assertEquals(picked, ((ColorDrawable) activity.mPreviewColor.getBackground()).getColor());

        // Reopened on the chosen colour; another colour, then Cancel, hands back nothing.
        picker = openPicker(activity);
        // The picker reopens on the colour last confirmed.
        assertEquals(picked, picker.getSelectedColor());
        touch(picker, 0.1f);
        press(DialogInterface.BUTTON_NEGATIVE);
        // The field still holds the first choice's text, so the colour the second touch picked was
        // dropped.
        assertEquals(chosen, activity.backgroundColor);

        click(activity, R.id.setting_set_background_item_ok);
        // OK closes the screen; style and colour read as set through the dialog, and the switch
        // flag stays off for the colour style.
        assertTrue(activity.isFinishing());
        assertEquals(2, WeatherPrefs.getBackgroundStyle());
        assertEquals(chosen, WeatherPrefs.getBackgroundStaticColor());
        assertFalse(WeatherPrefs.isWpSwitchFunction());
    }

    @Test
    public void okStoresTheChosenStyleAndCancelStoresNothing() {
        // The colour is stored before the activity opens, so the screen has to start from it: the
        // colour row is checked and the preview is painted with it.
        WeatherPrefs.setBackgroundStaticColor("#ff112233");
        SettingSetBackGroundActivity activity = open();
        assertEquals(R.drawable.mul_setting_background_radio_button_checked, checkedImage(activity.mImageViewColor));
        assertEquals(0xff112233, ((ColorDrawable) activity.mPreviewColor.getBackground()).getColor());

        click(activity, R.id.setting_set_background_layout_photo);
        assertEquals(R.drawable.mul_setting_background_radio_button_checked, checkedImage(activity.mImageViewPhoto));
        // Choosing photo hides the select-colour row.
        assertEquals(View.GONE, activity.mLayoutSelectColor.getVisibility());
        click(activity, R.id.setting_set_background_item_cancel);
        assertTrue(activity.isFinishing());
        // Cancel leaves the stored style at 2 even though the photo row was checked.
        assertEquals(2, WeatherPrefs.getBackgroundStyle());

        // Each open builds a fresh activity that reads the prefs again, so each check sees what
        // the previous OK stored.
        activity = open();
        click(activity, R.id.setting_set_background_layout_photo_pro);
        click(activity, R.id.setting_set_background_item_ok);
        assertEquals(3, WeatherPrefs.getBackgroundStyle());
        // photo_pro stores 3 and turns the switch flag on; the plain photo row below stores 0 and
        // turns it off again.
        assertTrue(WeatherPrefs.isWpSwitchFunction());

        activity = open();
        click(activity, R.id.setting_set_background_layout_photo);
        click(activity, R.id.setting_set_background_item_ok);
        assertEquals(0, WeatherPrefs.getBackgroundStyle());
        assertFalse(WeatherPrefs.isWpSwitchFunction());
    }
}
