package unnamed;

/**
 * Listens on the WidgetEventBus for the app's widgets.
 */
public interface WidgetListener {
}
