package com.jalrorio.radar.forecast.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls sideways when it is too long: it counts as focused, so its marquee
 * runs without the view taking the focus.
 */
public class MarqueeHorizontalTextView extends TextView {
    public MarqueeHorizontalTextView(Context context) {
        super(context);
    }

    public MarqueeHorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
