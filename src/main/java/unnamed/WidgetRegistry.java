package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's home-screen widgets, as AppWidgetManager knows them.
 */
public class WidgetRegistry {

    private static final WidgetRegistry instance = new WidgetRegistry();

    public static WidgetRegistry getInstance() {
        return instance;
    }

    /**
     * The widget providers of this app that the widget manager has installed.
     */
    public List<ComponentName> getProviders() {
        Context context = DisplaySettings.getContext();
        List<ComponentName> providers = new ArrayList<>();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return providers;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            if (context.getPackageName().equals(info.provider.getPackageName())) {
                providers.add(info.provider);
            }
        }
        return providers;
    }

    /**
     * The number of widgets of this app placed on a home screen.
     */
    public int getWidgetCount() {
        AppWidgetManager manager = AppWidgetManager.getInstance(DisplaySettings.getContext());
        int count = 0;
        for (ComponentName provider : getProviders()) {
            count += manager.getAppWidgetIds(provider).length;
        }
        return count;
    }

    public boolean hasActiveWidgets() {
        return getWidgetCount() > 0;
    }
}
