// Stand-in for the maker's base service of its library com.google.android.utils (not available
// here). A plain replacement: a Service that runs in the language chosen through LocaleManager.
package com.google.android.utils.language;

import android.app.Service;
import android.content.Context;

public abstract class LBaseService extends Service {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.wrap(base));
    }
}
