package unnamed;

/**
 * Remembers which alert was last posted and which one the user has handled (clicked or
 * dismissed), per kind of alert, so a handled alert is not posted again.
 */
public class AlertManager {

    public enum Type {
        WARNING
    }

    private static final AlertManager instance = new AlertManager();

    public static AlertManager getInstance() {
        return instance;
    }

    public void onAlertSent(Type type, String alertKey) {
        PrefsManager.getInstance().put("alert_sent_" + type.name(), alertKey);
    }

    /**
     * The alert last posted of this kind counts as handled from now on.
     */
    public void onAlertHandled(Type type) {
        PrefsManager.getInstance().put("alert_handled_" + type.name(),
                PrefsManager.getInstance().get("alert_sent_" + type.name(), ""));
    }

    public boolean isHandled(Type type, String alertKey) {
        return alertKey.equals(PrefsManager.getInstance().get("alert_handled_" + type.name(), ""));
    }
}
