/*
 * Draws one dashed line through the middle of the view, either horizontal or vertical. The
 * constructor reads the XML attributes into fields and only then builds the paint from them, so
 * the paint keeps the values read at that moment. onDraw rebuilds the shared path from the current
 * size on every pass. onMeasure uses the stroke width for any dimension the parent leaves
 * unspecified.
 */
package com.jalrorio.radar.forecast.news.common.details.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jalrorio.radar.forecast.news.R;

public class DotLineView extends View {

    public Context context;
    /**
     * 线条颜色
     */
    public int lineColor;
    public Paint paint;
    /**
     * DashPathEffect括号中第一第三个参数表示线宽 第二第四个参数表示虚线间隔
     */
    public int dashLength;
    /**
     * DashPathEffect括号中第一第三个参数表示线宽 第二第四个参数表示虚线间隔
     */
    public int dashGap;
    /**
     * 线条宽度
     */
    public int strokeWidth;

    public Path path;

    // 0: horizontal, 1: vertical
    public int orientation;

    public DotLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // readAttributes must run before initPaint, because initPaint copies the color, dash
        // lengths and stroke width into the paint once.
        readAttributes(attrs);
        initPaint();
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DotLineView);
        lineColor = array.getColor(R.styleable.DotLineView_lineColor, Color.GRAY);
        // Defaults are raw pixels, not dp: with no attributes the dash is 4 px drawn, 3 px blank
        // and 2 px thick.
        dashLength = array.getDimensionPixelSize(R.styleable.DotLineView_dashLength, 4);
        dashGap = array.getDimensionPixelSize(R.styleable.DotLineView_dashGap, 3);
        strokeWidth = array.getDimensionPixelSize(R.styleable.DotLineView_lineStrokeWidth, 2);
        // Values other than 0 and 1 match no case in onDraw, so the path stays empty and nothing
        // is drawn.
        orientation = array.getInt(R.styleable.DotLineView_lineOrientation, 0);
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset drops the previous segment, so lines do not pile up after a resize.
        path.reset();
        switch (orientation) {
            case 0: // horizontal
                // Centring on half the height keeps the stroke inside the view; a 100×2 view draws
                // from (0, 1) to (100, 1).
                path.moveTo(0, getHeight() / 2f);
                path.lineTo(getWidth(), getHeight() / 2f);
                break;
            case 1: // vertical
                path.moveTo(getWidth() / 2f, 0);
                path.lineTo(getWidth() / 2f, getHeight());
                break;
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthResult = MeasureSpec.getMode(widthMeasureSpec);
        int heightResult = MeasureSpec.getMode(heightMeasureSpec);
        int widthResultSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightResultSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only UNSPECIFIED is replaced. EXACTLY and AT_MOST keep the parent's size, so a
        // wrap_content line under AT_MOST fills the space offered.
        if (widthResult == MeasureSpec.UNSPECIFIED) {
            widthResultSize = strokeWidth;
        }
        if (heightResult == MeasureSpec.UNSPECIFIED) {
            heightResultSize = strokeWidth;
        }
        setMeasuredDimension(widthResultSize, heightResultSize);
    }

    /**
     * 设置背景分隔线的颜色
     *
     * @param lineColor 背景颜色
     */
    public void setLineColor(int lineColor) {
        // Only the paint changes, not the lineColor field; invalidate schedules a redraw in the
        // new color.
        paint.setColor(lineColor);
        invalidate();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // The array repeats one dash and gap; with 4 and 3 the pattern period is 7 px, and phase 0
        // starts each line with a dash.
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap, dashLength, dashGap}, 0));
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        path = new Path();
    }

}
