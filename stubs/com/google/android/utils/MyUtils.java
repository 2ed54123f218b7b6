// Stand-in for the rating and ad-slot helpers of the maker's library com.google.android.utils (not
// available here). A plain replacement written from the app's callers: a simple rate dialog, no
// rating prompt of its own at start, no exit dialog on Back, and an empty ad slot.
package com.google.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MyUtils {

    /**
     * Shows a dialog asking to rate the app; "Rate" opens the app's store page when a store is
     * installed.
     */
    public static void showRateDialog(final Activity activity, int iconRes) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * The library's own rating prompt, asked at each start of the main screen; the library decides
     * when it shows. This stand-in shows nothing ("Rate us" in Settings calls showRateDialog).
     */
    public static void a(Activity activity, int iconRes, Object listener) {
    }

    /**
     * Asked first when Back is pressed on the main screen; true would mean the library consumed the
     * press (with an exit dialog of its own). This stand-in shows none.
     */
    public static boolean a(Activity activity, boolean showExitDialog) {
        return false;
    }

    /**
     * The ad slot placed between the detail cards: an empty view, as no ads are served here.
     */
    public static View a(Activity activity, String slot) {
        View view = new View(activity);
        view.setVisibility(View.GONE);
        return view;
    }
}
