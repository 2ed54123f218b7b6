/*
 * Sends widget update broadcasts and renders a drawable into a bitmap. refreshWidgets and
 * onActivityFinish both end in requestUpdate, which builds an explicit ACTION_APPWIDGET_UPDATE
 * intent for one provider with the ids to redraw; the first covers every placed widget of each
 * provider WidgetRegistry lists, the second only the widget whose configure screen is closing.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class WidgetHelper {

    /**
     * Asks every widget of this app to redraw from the current preferences and weather.
     */
    public static void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (ComponentName provider : WidgetRegistry.getInstance().getProviders()) {
            // A provider with no placed widgets gives an empty id array, and requestUpdate then
            // sends nothing for it.
            requestUpdate(context, provider, manager.getAppWidgetIds(provider));
        }
    }

    /**
     * Called as a widget's configure screen closes: asks the widget it was opened for to redraw.
     */
    public static void onActivityFinish(Activity activity) {
        int appWidgetId = activity.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        // Without the id extra there is no widget to redraw.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(activity).getAppWidgetInfo(appWidgetId);
        // getAppWidgetInfo answers null for an id the manager does not know, in which case nothing
        // is sent.
        if (info != null) {
            requestUpdate(activity, info.provider, new int[]{appWidgetId});
        }
    }

    private static void requestUpdate(Context context, ComponentName provider, int[] appWidgetIds) {
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The explicit component makes the broadcast reach only that provider, not every receiver
        // of the action.
        intent.setComponent(provider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(intent);
    }

    /**
     * The drawable's picture at its own size (1 px where it has none).
     */
    public static Bitmap toBitmap(Drawable drawable) {
        // The drawable's own bitmap is handed back as it is, so changing it changes the drawable
        // too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so max with 1 yields a 1x1 bitmap, as for
        // a ColorDrawable.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
