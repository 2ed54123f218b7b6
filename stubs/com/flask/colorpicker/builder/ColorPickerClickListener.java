// Stand-in for com.flask.colorpicker.builder.ColorPickerClickListener (the colour picker library is
// served only as an AAR whose resources aapt can't build here), with the members the app calls.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Receives the colour chosen in the dialog built by ColorPickerDialogBuilder when OK is pressed.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
