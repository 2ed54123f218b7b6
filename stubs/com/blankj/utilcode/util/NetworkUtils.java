// Stand-in for com.blankj.utilcode.util.NetworkUtils (served only as an AAR whose resources aapt
// can't build here). A plain replacement written from the app's callers: isConnected() tells whether
// the active network is connected, from the platform's ConnectivityManager.
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.DisplaySettings;

public class NetworkUtils {

    /**
     * True when the active network is connected. The callers hand over no context, so the
     * application context that MyApplication keeps is used.
     */
    public static boolean isConnected() {
        Context context = DisplaySettings.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
