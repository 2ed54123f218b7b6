package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys.SettingSetBackGroundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The colour picker dialog of the background chooser. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogBuilderTest {

    @Test
    public void okHandsBackTheTouchedColourAndCancelHandsBackNothing() {
        SettingSetBackGroundActivity activity = Robolectric.buildActivity(SettingSetBackGroundActivity.class).setup().get();
        String stored = WeatherPrefs.getBackgroundStaticColor();

        ColorPickerView picker = openPicker(activity);
        touch(picker, 0.9f);
        int picked = picker.getSelectedColor();
        assertNotEquals(0xFF4472A5, picked);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String chosen = String.format("#%06x", picked);
        assertEquals(chosen, activity.backgroundColor);
        assertEquals(chosen, WeatherPrefs.getBackgroundStaticColor());
        assertEquals(picked, ((ColorDrawable) activity.mPreviewColor.getBackground()).getColor());
        assertNotEquals(stored, chosen);

        // Another colour, then Cancel: the callback is not called.
        picker = openPicker(activity);
        assertEquals(picked, picker.getSelectedColor());
        touch(picker, 0.1f);
        assertNotEquals(picked, picker.getSelectedColor());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chosen, WeatherPrefs.getBackgroundStaticColor());
        assertEquals(chosen, activity.backgroundColor);
    }

    private static ColorPickerView openPicker(SettingSetBackGroundActivity activity) {
        activity.findViewById(R.id.setting_set_background_layout_select_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return (ColorPickerView) shadowOf(dialog).getView();
    }

    /** Touches the picker at the given part of its width, half-way down. */
    private static void touch(View picker, float xPart) {
        float x = picker.getWidth() * xPart;
        float y = picker.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
