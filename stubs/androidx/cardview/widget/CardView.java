// Stand-in for androidx.cardview.widget.CardView (served only as an AAR whose resources aapt can't
// build here). A plain replacement: a FrameLayout whose card elevation is the view's elevation.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }
}
