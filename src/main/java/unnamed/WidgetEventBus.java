/*
 * Holds one lazily created, shared list of widget listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners registered for the app's widgets.
 */
public class WidgetEventBus {
    public static WidgetEventBus instance;

    public List<WidgetListener> listeners = new ArrayList<>();

    public static synchronized WidgetEventBus getInstance() {
        if (instance == null) {
            instance = new WidgetEventBus();
        }
        return instance;
    }

    public synchronized void register(WidgetListener listener) {
        // contains compares with equals, so registering the same listener twice leaves a single
        // entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
