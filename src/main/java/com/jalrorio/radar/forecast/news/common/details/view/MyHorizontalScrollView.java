/*
 * A horizontal scroll view that passes each scroll change to one optional listener, together with
 * itself and the new and old offsets.
 */
package com.jalrorio.radar.forecast.news.common.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScrollChanged2(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public OnScrollListener scrollListener = null;


    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is null until setOnScrollListener runs, and a later call replaces it. The
        // superclass handles the change before the listener hears of it.
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
}
