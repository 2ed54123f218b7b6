// Stand-in for me.zhanghai.android.materialprogressbar.MaterialProgressBar (served only as an AAR
// whose resources aapt can't build here). A plain replacement: the platform ProgressBar.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MaterialProgressBar extends ProgressBar {
    public MaterialProgressBar(Context context) {
        super(context);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
