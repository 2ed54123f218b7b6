// Stand-in for the purchase helper of the maker's library com.google.android.utils (billing is
// not rebuilt here). A plain replacement: every purchase answers unpaid and unlocks nothing.
package com.google.android.utils.iap;

import android.app.Activity;
import android.widget.Toast;

public class PurchaseHelper {
    private final Activity activity;

    public PurchaseHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the remove-ads purchase (a subscription when true). Billing is not available here, so
     * the answer is always unpaid: false, and the premium state stays as it is.
     */
    public boolean startPurchase(boolean subscription) {
        Toast.makeText(activity, "Purchase not available", Toast.LENGTH_SHORT).show();
        return false;
    }
}
