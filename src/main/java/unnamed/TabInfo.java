package unnamed;

/**
 * The label and icons (selected, unselected) of a tab of the main screen.
 */
public class TabInfo {
    public String title;
    public int iconRes;
    public int unselectedIconRes;

    public TabInfo(String title, int iconRes, int unselectedIconRes) {
        this.title = title;
        this.iconRes = iconRes;
        this.unselectedIconRes = unselectedIconRes;
    }
}
