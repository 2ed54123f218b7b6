/*
 * Reports two things to a single listener: the vertical scroll offset on every scroll change, and
 * a scroll state taken from raw touch events. A listener set with setOnScrollListener gets both.
 * The state is passed on only when it differs from the last one, so a drag gives one touch-scroll
 * report and one idle report.
 */
package com.jalrorio.radar.forecast.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener the scroll position and when a touch scroll starts and
 * ends (the scroll states of AbsListView.OnScrollListener).
 */
public class MyScrollView extends ScrollView {
    public OnScrollChangedListener onScrollListener;
    /**
     * Starts idle, so the first move of a touch already counts as a change to touch-scroll.
     */
    public int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public interface OnScrollChangedListener {
        void onScrollChanged(int y);

        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new top offset is passed on; the horizontal offset and the old values are
            // dropped.
            onScrollListener.onScrollChanged(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // There is no fling state: on release the state goes straight back to idle, even while the
        // view keeps scrolling.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        // ScrollView still handles the touch, so tracking the state does not change how the view
        // scrolls.
        return super.onTouchEvent(ev);
    }

    public void setScrollState(int state) {
        // This check keeps a run of ACTION_MOVE events from calling the listener again and again.
        // For example, down, move, move, up gives exactly two calls: touch-scroll, then idle.
        if (state != scrollState) {
            scrollState = state;
            if (onScrollListener != null) {
                // There is no list view here, so the view argument is always null; this class
                // never calls the interface's onScroll.
                onScrollListener.onScrollStateChanged(null, state);
            }
        }
    }
}
