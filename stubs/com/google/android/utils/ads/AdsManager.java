// Stand-in for the ad manager of the maker's library com.google.android.utils (ad services are
// not rebuilt here). A plain replacement: it shows no ad and closes the screen, as the app expects
// after its exit ad.
package com.google.android.utils.ads;

import android.app.Activity;

public class AdsManager {
    /**
     * Exit ad for the given slot: no ad is shown, the activity to close is finished at once.
     */
    public static void a(Activity activity, int slot, Activity toFinish) {
        toFinish.finish();
    }
}
