// Stand-in for com.flask.colorpicker.ColorPickerView (served only as an AAR whose resources aapt
// can't build here). A small working replacement written from the app's callers: a wheel of
// `density` colours around a centre that shows the chosen one; a touch on the wheel chooses.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * Wheel types; the wheel here is always a circle.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    private static final int DEFAULT_SIZE_DP = 240;
    /**
     * The centre disc, as a part of the wheel's radius; touches there choose nothing.
     */
    private static final float CENTRE_PART = 0.35f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
    }

    /**
     * Number of colours on the wheel (at least 2).
     */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * The colour of a wheel slot: hues evenly spread around the circle, at full strength.
     */
    private int colorAt(int index) {
        return Color.HSVToColor(new float[]{index * 360f / density, 1f, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size == 0) {
            size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(size, resolveSize(size, heightMeasureSpec));
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / density;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < density; i++) {
            // Slot 0 starts at the top and the slots follow clockwise.
            paint.setColor(colorAt(i));
            canvas.drawArc(oval, i * sweep - 90f, sweep, true, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * CENTRE_PART, paint);
        paint.setColor(selectedColor);
        canvas.drawCircle(cx, cy, radius * CENTRE_PART * 0.85f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        float radius = radius();
        if (distance <= radius && distance >= radius * CENTRE_PART) {
            double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90d;
            if (angle < 0) {
                angle += 360d;
            }
            int index = (int) (angle / (360d / density)) % density;
            setSelectedColor(colorAt(index));
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
