package unnamed;

/**
 * Checks on the texts of a weather alert.
 */
public class AlertUtil {

    /**
     * True when the alert text is null or holds only white space, so there is nothing to show.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
