// Stand-in for the premium state of the maker's library com.google.android.utils (billing is not
// rebuilt here). A plain replacement: the user is not premium; only a test's own call may change it.
package com.google.android.utils.iap;

public class PremiumManager {
    private static boolean premium = false;

    public static boolean isPremium() {
        return premium;
    }

    /**
     * For tests only: nothing in the app or the stand-ins calls it.
     */
    public static void setPremiumForTesting(boolean isPremium) {
        premium = isPremium;
    }
}
