// Stand-in for the set-up entry of the maker's library com.google.android.utils (not available
// here). A plain replacement: the library's remote configuration can't be had, so the
// configuration string the app hands over is taken as an opaque value and not read.
package com.google.android.utils;

import android.content.Context;

public class UtilLib {
    public static void a(Context context, String configString) {
    }
}
