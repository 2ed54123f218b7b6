/*
 * Stacks its children vertically with a header built in code (a spinner and a text) as the first
 * child, hidden by a negative top margin. onInterceptTouchEvent takes over a downward drag once it
 * passes the touch slop while the second child cannot scroll up. onTouchEvent then moves the
 * header by changing that margin. The refreshing and dragging flags are shared by both paths.
 * showRefreshing pins the header open, and finishRefreshing or a cancelled pull hides it again.
 */
package com.jalrorio.radar.forecast.news.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.R;

import unnamed.DensityUtil;

/**
 * Pull to refresh: a header above the content (the view's other child) is pulled down when the
 * content is at its top; letting go with the header fully shown starts a refresh. The header
 * stays, with a spinner and a text, until finishRefreshing.
 */
public class RefreshableView extends LinearLayout {
    public OnRefreshListener listener;

    public LinearLayout header;
    public ProgressBar progressBar;
    public TextView headerText;
    /**
     * 56 dp in pixels; it is also the pull needed to start a refresh, and half the largest pull.
     */
    public int headerHeight;
    public int touchSlop;

    public boolean refreshing;
    public boolean dragging;
    public float downY;
    /**
     * Pull distance after halving, clamped to 0 to twice headerHeight; on release it decides
     * between refreshing and hiding the header.
     */
    public int pullOffset;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = DensityUtil.dpToPx(56);

        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // The spinner is a square half the header's height, and the text is padded on the left by
        // a quarter of that height.
        int spinnerSize = headerHeight / 2;
        header.addView(progressBar, new LayoutParams(spinnerSize, spinnerSize));
        headerText = new TextView(context);
        headerText.setTextColor(Color.WHITE);
        headerText.setPadding(spinnerSize / 2, 0, 0, 0);
        header.addView(headerText);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A top margin equal to minus the height puts the whole header above the view's top edge
        // until it is pulled.
        lp.topMargin = -headerHeight;
        // Index 0 puts the header before any child from the layout, which contentCanScrollUp
        // relies on when it treats child 1 as the content.
        addView(header, 0, lp);
    }

    /**
     * id tells the refreshes of several such views apart; with one view here it is not needed.
     */
    public void setOnRefreshListener(OnRefreshListener listener, int id) {
        // The id is ignored; only the listener is kept.
        this.listener = listener;
    }

    /**
     * Shows the header with the spinner and the text, as while refreshing.
     */
    public void showRefreshing(int textRes) {
        refreshing = true;
        progressBar.setVisibility(View.VISIBLE);
        headerText.setText(textRes);
        // A margin of 0 brings the whole header into view.
        setHeaderMargin(0);
    }

    public void finishRefreshing() {
        refreshing = false;
        dragging = false;
        setHeaderMargin(-headerHeight);
    }

    public void setHeaderMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = topMargin;
        header.setLayoutParams(lp);
    }

    public boolean contentCanScrollUp() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        // With no second child this gives false, so a pull is allowed whenever the header is
        // alone.
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the slop counts; upward moves, and any move
                // during a refresh, go on to the content. Returning true sends the rest of the
                // gesture to onTouchEvent.
                if (!refreshing && ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                    // The spinner is hidden during a manual pull and shown again only when
                    // showRefreshing runs.
                    progressBar.setVisibility(View.GONE);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event; returning true keeps the following
                // moves coming to this view.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The same test as in onInterceptTouchEvent, for gestures that reach this view
                // directly.
                if (!dragging && !refreshing && ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                    progressBar.setVisibility(View.GONE);
                }
                if (dragging) {
                    // The header follows the finger at half its speed, at most twice its height.
                    pullOffset = Math.max(0, Math.min((int) ((ev.getY() - downY) / 2), headerHeight * 2));
                    // Example with headerHeight 150 px: a finger 400 px below downY gives
                    // pullOffset 200, margin 50 and the release text. At 200 px it gives 100,
                    // margin -50 and the pull text.
                    headerText.setText(pullOffset >= headerHeight ? R.string.refresh_release : R.string.refresh_pull);
                    setHeaderMargin(pullOffset - headerHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A cancelled gesture never refreshes, however far the header was pulled.
                    if (pullOffset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        showRefreshing(R.string.updating);
                        if (listener != null) {
                            // The listener is called after the header is pinned, and the header
                            // stays open until finishRefreshing is called.
                            listener.onRefresh();
                        }
                    } else {
                        finishRefreshing();
                    }
                    // Reset so that the next gesture starts with no pull.
                    pullOffset = 0;
                }
                return true;
            default:
                // Every other action is consumed, so the rest of the gesture stays with this view.
                return true;
        }
    }
}
