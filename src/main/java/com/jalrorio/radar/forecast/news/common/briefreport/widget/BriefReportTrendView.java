/*
 * bindData copies up to seven days and invalidates, but onDraw returns early while progress is
 * zero, so nothing appears until playTrendAnimation moves progress from 0 to 1 over a second,
 * invalidating on each frame. Each draw rescales both lines to one shared range, from the highest
 * high down to the lowest low. It then clips the canvas to the animated fraction of the width, so
 * lines, dots and labels are revealed together from the left. The paints, the path and the weekday
 * format are built once and reused by every draw.
 */
package com.jalrorio.radar.forecast.news.common.briefreport.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.LocationState;

/**
 * The week report's trend: the highs and the lows of the forecast days joined into two lines, each
 * point with its temperature, and the weekday under each column. Until playTrendAnimation runs the
 * view stays empty; the animation then draws the lines in from left to right.
 */
public class BriefReportTrendView extends View {

    /**
     * Caps the columns. With fewer days there are fewer, wider columns, because the width is split
     * by days.size().
     */
    private static final int MAX_DAYS = 7;

    private final List<LocationState.DayForecast> days = new ArrayList<>();
    private final Paint highPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final SimpleDateFormat weekFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    /**
     * Screen density, which turns the dp sizes of strokes, text, dots and gaps into pixels.
     */
    private final float density;
    /**
     * The visible fraction of the width, from 0 to 1. It stays 0 until playTrendAnimation runs, so
     * onDraw draws nothing before that.
     */
    private float progress;

    public BriefReportTrendView(Context context) {
        this(context, null);
    }

    public BriefReportTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        highPaint.setStyle(Paint.Style.STROKE);
        highPaint.setStrokeWidth(2 * density);
        highPaint.setColor(Color.parseColor("#FFB74D"));
        // Copies highPaint's stroke style and width, so only the colour differs. It must therefore
        // come after the highPaint setup.
        lowPaint.set(highPaint);
        lowPaint.setColor(Color.parseColor("#81D4FA"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Takes the first seven forecast days of the state.
     */
    public void bindData(LocationState state) {
        days.clear();
        List<LocationState.DayForecast> all = state.getDailyForecast().getDays();
        // Math.min keeps subList in range for lists shorter than seven; an empty list gives
        // subList(0, 0) and no columns.
        days.addAll(all.subList(0, Math.min(MAX_DAYS, all.size())));
        invalidate();
    }

    public void playTrendAnimation() {
        // Each call builds a new animator starting at 0, so replaying restarts the reveal from the
        // left edge.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when there are no days, or before the animation's first frame.
        if (days.isEmpty() || progress <= 0) {
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (LocationState.DayForecast day : days) {
            max = Math.max(max, day.getTemps().getHigh());
            min = Math.min(min, day.getTemps().getLow());
        }
        float lineHeight = textPaint.getTextSize() + 4 * density;
        // A label line above the highest point, one below the lowest, and the weekday row.
        float top = lineHeight * 1.5f;
        float bottom = getHeight() - lineHeight * 2.5f;
        float column = getWidth() / (float) days.size();
        // Pixels per degree. Math.max(1, ...) avoids a division by zero when all temperatures are
        // equal: with max = min = 20, every point gets y = bottom.
        float degree = (bottom - top) / Math.max(1, max - min);

        canvas.save();
        // At progress 0.5 on a 700 px wide view only x < 350 is drawn; restore() at the end
        // removes the clip.
        canvas.clipRect(0, 0, getWidth() * progress, getHeight());
        for (int pass = 0; pass < 2; pass++) {
            boolean high = pass == 0;
            Paint paint = high ? highPaint : lowPaint;
            path.reset();
            for (int i = 0; i < days.size(); i++) {
                LocationState.DayTemps temps = days.get(i).getTemps();
                int temp = high ? temps.getHigh() : temps.getLow();
                // Centre of column i: with 7 days on 700 px, column is 100 and day 0 sits at x =
                // 50.
                float x = column * (i + 0.5f);
                // Warmer is higher: with min 10 and degree 5, a temperature of 20 sits 50 px above
                // bottom.
                float y = bottom - (temp - min) * degree;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                // The paint has STROKE style, so the dots are drawn as rings in the line colour.
                canvas.drawCircle(x, y, 3 * density, paint);
                // High labels sit half a line above their point and low labels a line below it, in
                // the space kept free by top and bottom.
                canvas.drawText(temp + "°", x, high ? y - lineHeight / 2 : y + lineHeight, textPaint);
            }
            canvas.drawPath(path, paint);
        }
        for (int i = 0; i < days.size(); i++) {
            // Weekday short name in the default locale, from the day's time in milliseconds.
            canvas.drawText(weekFormat.format(new Date(days.get(i).getTimeMillis())),
                    column * (i + 0.5f), getHeight() - lineHeight / 2, textPaint);
        }
        canvas.restore();
    }
}
