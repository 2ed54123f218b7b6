// Stand-in for me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable (served
// only as an AAR whose resources aapt can't build here): a plain spinner drawn from the level.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The brief report's loading spinner: a white three-quarter ring. An indeterminate ProgressBar
 * keeps changing the level of a drawable that is not Animatable, and the ring turns with it.
 */
public class IndeterminateCircularProgressDrawable extends Drawable {

    private static final int MAX_LEVEL = 10000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int size;

    public IndeterminateCircularProgressDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(48 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = (Math.min(bounds.width(), bounds.height()) - paint.getStrokeWidth()) / 2;
        arcBounds.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        // Two turns for each pass of the level from 0 to MAX_LEVEL.
        float startAngle = getLevel() * 720f / MAX_LEVEL - 90;
        canvas.drawArc(arcBounds, startAngle, 270, false, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
