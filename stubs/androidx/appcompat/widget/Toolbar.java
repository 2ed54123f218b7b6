// Stand-in for androidx.appcompat.widget.Toolbar (AppCompat is served only as an AAR whose
// resources aapt can't build here). A plain replacement on the platform's android.widget.Toolbar,
// which the activities set as their action bar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
