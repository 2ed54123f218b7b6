package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;

/**
 * Builds the colour picker dialog: an AlertDialog holding a ColorPickerView. OK hands the chosen
 * colour to the ColorPickerCallback.
 */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPickerView pickerView;

    private ColorPickerDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
        pickerView = new ColorPickerView(activity);
    }

    public static ColorPickerDialogBuilder with(Activity activity) {
        return new ColorPickerDialogBuilder(activity);
    }

    public ColorPickerDialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        pickerView.setSelectedColor(color);
        return this;
    }

    /**
     * The picker's wheel is always a circle, the one type there is.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.c wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        pickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(int textId, final ColorPickerCallback callback) {
        builder.setPositiveButton(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = pickerView.getSelectedColor();
                callback.onColorSelected(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog build() {
        builder.setView(pickerView);
        return builder.create();
    }
}
