package unnamed;

import android.content.DialogInterface;

/**
 * Receives the colour chosen in the dialog built by ColorPickerDialogBuilder when OK is pressed.
 */
public interface ColorPickerCallback {
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
