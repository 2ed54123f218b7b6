package unnamed;

/**
 * Colours for the weather alert levels (1 advisory, 2 watch, 3 warning), used to tint the alert
 * icon.
 */
public class ColorUtil {

    /**
     * Yellow for an advisory, orange for a watch, red for a warning (and anything above); white
     * for a level the service did not give.
     */
    public static int getColor(int level) {
        if (level >= 3) {
            return 0xFFF44336;
        } else if (level == 2) {
            return 0xFFFF9800;
        } else if (level == 1) {
            return 0xFFFFD600;
        }
        return 0xFFFFFFFF;
    }
}
