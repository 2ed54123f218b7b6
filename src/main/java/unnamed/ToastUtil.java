/*
 * Shows a short toast with the string resource, using DisplaySettings' context.
 */
package unnamed;

import android.widget.Toast;

public class ToastUtil {
    public static void showShort(int resId) {
        Toast.makeText(DisplaySettings.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
