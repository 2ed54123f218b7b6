// Stand-in for com.blankj.utilcode.util.NetworkUtils (served only as an AAR whose resources aapt
// can't build here). A plain replacement written from the app's callers: c() tells whether the
// active network is connected, from the platform's ConnectivityManager.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean c() {
        Application app = currentApplication();
        if (app == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // The callers hand over no context, so the running application is asked for, as the library
    // itself does.
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
