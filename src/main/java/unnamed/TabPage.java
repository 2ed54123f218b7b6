package unnamed;

import android.app.Fragment;

/**
 * A page of the main screen: its fragment and the tab that names it.
 */
public class TabPage {
    public Fragment fragment;
    public TabInfo tabInfo;

    public TabPage(Fragment fragment, TabInfo tabInfo) {
        this.fragment = fragment;
        this.tabInfo = tabInfo;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
