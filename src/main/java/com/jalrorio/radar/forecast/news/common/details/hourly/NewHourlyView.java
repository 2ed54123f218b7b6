/*
 * loadHourlyData turns the shared LocationState's hourly items into HourlyLinePoint values whose y
 * positions are already in pixels. It passes them, with this view, to NewHourlyLineView.bindData,
 * then scrolls to the current hour if one matches. The getters expose the same pixel sizes that
 * were used to place the points. Every size is converted from dp once, when the view is created.
 */
package com.jalrorio.radar.forecast.news.common.details.hourly;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrorio.radar.forecast.news.common.details.cardinterface.AmberCardView;
import com.jalrorio.radar.forecast.news.common.details.view.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.HourlyLinePoint;
import unnamed.LocationState;
import unnamed.RtlUtils;

/**
 * The hourly detail card: NewHourlyLineView in a horizontal scroll view, one column an hour. It
 * hands the line view its points and the sizes it draws with (pixels).
 */
public class NewHourlyView extends AmberCardView {
    /**
     * One hour in milliseconds; each item covers the span from its time up to, but not including,
     * this much later.
     */
    private static final long HOUR_MILLIS = 3600000L;

    public MyHorizontalScrollView scrollView;
    public NewHourlyLineView lineView;

    /**
     * Width of one hour column, also used as the scroll step to reach a given hour.
     */
    private final int overviewItemWidth = DensityUtil.dpToPx(56f);
    /**
     * Total drawing height; the top and bottom of the line are derived from it.
     */
    private final int contentHeight = DensityUtil.dpToPx(180f);
    private final int overPaddingTop = DensityUtil.dpToPx(12f);
    private final int overTempHeight = DensityUtil.dpToPx(12f);
    private final int overTempPaddingBottom = DensityUtil.dpToPx(8f);
    private final int lineBottomPadding = DensityUtil.dpToPx(16f);
    private final int timeHeight = DensityUtil.dpToPx(12f);
    private final int timeTopPadding = DensityUtil.dpToPx(10f);
    private final int overPaddingBottom = DensityUtil.dpToPx(12f);
    private final float tempLineStrokeWidth = DensityUtil.dpToPx(2f);
    private final float verticalLineStrokeWidth = DensityUtil.dpToPx(1f);
    private final float bottomLineStrokeWidth = DensityUtil.dpToPx(1f);
    private final float dotOutRadius = DensityUtil.dpToPx(4f);
    private final float dotInRadius = DensityUtil.dpToPx(2f);

    public NewHourlyView(Context context, String name) {
        super(context, name);
        scrollView = new MyHorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        lineView = new NewHourlyLineView(context);
        // The scroll view measures its child without a width limit; a FrameLayout between them
        // gives the line view the exact width of its layout params.
        FrameLayout lineFrame = new FrameLayout(context);
        lineFrame.addView(lineView);
        scrollView.addView(lineFrame);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * One point an hour: its y between the temperature labels and the time row by the temperature
     * range; the first highest and the first lowest temperature are marked, and the hour holding
     * now gets nowFlag 1. The view scrolls to that hour.
     */
    public void loadHourlyData() {
        LocationState state = LocationState.getInstance();
        if (!state.hasData()) {
            state.load(getContext());
        }
        List<LocationState.HourlyItem> hours = state.getHourly().getItems();
        // -1 means no item has been seen yet. An empty list leaves both at -1, so high and low
        // fall back to 0.
        int highIndex = -1;
        int lowIndex = -1;
        for (int i = 0; i < hours.size(); i++) {
            if (highIndex < 0 || hours.get(i).getTemperature() > hours.get(highIndex).getTemperature()) {
                highIndex = i;
            }
            if (lowIndex < 0 || hours.get(i).getTemperature() < hours.get(lowIndex).getTemperature()) {
                lowIndex = i;
            }
        }
        int high = highIndex < 0 ? 0 : hours.get(highIndex).getTemperature();
        int low = lowIndex < 0 ? 0 : hours.get(lowIndex).getTemperature();
        // The line's highest y sits below the top padding, the temperature label (taken as
        // 1.3333334 times its height) and its padding: 12 + 16 + 8 = 36 dp.
        float top = overPaddingTop + overTempHeight * 1.3333334f + overTempPaddingBottom;
        // The line's lowest y sits above the bottom padding, the time row, its padding and the
        // line padding: 180 - 12 - 12 - 10 - 16 = 130 dp.
        float bottom = contentHeight - overPaddingBottom - timeHeight - timeTopPadding - lineBottomPadding;
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        List<HourlyLinePoint> points = new ArrayList<>();
        int nowIndex = -1;
        for (int i = 0; i < hours.size(); i++) {
            LocationState.HourlyItem hour = hours.get(i);
            // Linear map of temperature to y. With low 10, high 20, top 36 and bottom 130 (dp), a
            // temperature of 15 gives 130 - 5 * 94 / 10 = 83. A flat series puts every point at
            // mid-height, which also avoids dividing by zero.
            float pointY = high == low ? (top + bottom) / 2 : bottom - (hour.getTemperature() - low) * (bottom - top) / (high - low);
            // The window is half-open, so a moment on an hour boundary belongs to only one item.
            boolean isNow = now >= hour.getTimeMillis() && now < hour.getTimeMillis() + HOUR_MILLIS;
            if (isNow) {
                nowIndex = i;
            }
            calendar.setTimeInMillis(hour.getTimeMillis());
            // When high == low the low mark is dropped, so a flat series marks only its first
            // point, as the highest. Day of year is taken in the default time zone.
            points.add(new HourlyLinePoint(pointY, hour.getTemperature() + "°", hour.getTimeText(),
                    i == highIndex, i == lowIndex && high != low, calendar.get(Calendar.DAY_OF_YEAR), isNow ? 1 : 0));
        }
        lineView.bindData(this, points);
        if (nowIndex >= 0) {
            // In right-to-left layouts the hours run right to left, so the index is mirrored: with
            // 24 points and nowIndex 3, the scroll goes to column 20 times the column width.
            final int scrollX = (RtlUtils.isRtl() ? points.size() - 1 - nowIndex : nowIndex) * overviewItemWidth;
            // Posted, so the scroll runs from the message queue after this call instead of
            // immediately.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(scrollX, 0);
                }
            });
        }
    }

    /**
     * Getters for the pixel sizes fixed at construction, so they cannot change after the points
     * are placed.
     */
    public int getOverviewItemWidth() {
        return overviewItemWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getOverTempHeight() {
        return overTempHeight;
    }

    public int getOverTempPaddingBottom() {
        return overTempPaddingBottom;
    }

    public int getTimeHeight() {
        return timeHeight;
    }

    public int getTimeTopPadding() {
        return timeTopPadding;
    }

    public int getOverPaddingBottom() {
        return overPaddingBottom;
    }

    public float getTempLineStrokeWidth() {
        return tempLineStrokeWidth;
    }

    public float getVerticalLineStrokeWidth() {
        return verticalLineStrokeWidth;
    }

    public float getBottomLineStrokeWidth() {
        return bottomLineStrokeWidth;
    }

    public float getDotOutRadius() {
        return dotOutRadius;
    }

    public float getDotInRadius() {
        return dotInRadius;
    }
}
