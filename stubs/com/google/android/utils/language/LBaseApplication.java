// Stand-in for the maker's base application of its library com.google.android.utils (not
// available here). A plain replacement: an Application that starts in the language chosen through
// LocaleManager.
package com.google.android.utils.language;

import android.app.Application;
import android.content.Context;

public class LBaseApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.wrap(base));
    }
}
