package com.jalrorio.radar.forecast.news.common.mulWidget.aqi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AqiLevelUtil;
import unnamed.DensityUtil;

/**
 * Semicircular-style AQI gauge: a 270° arc whose length tracks progress against maxProgress, then
 * a second phase that slides the number down while an indicator icon grows behind it.
 */
public class AqiProgressView extends View {
    /**
     * In Android arc angles 0° is 3 o'clock and angles grow clockwise, so starting at 135° and
     * sweeping 270° leaves the 90° gap centred at the bottom.
     */
    private static final float START_DEGREE = 135;
    private static final float SWEEP_DEGREE = 270;
    private static final int ANIM_DURATION = 1000;

    private static final float POINTER_MIN_SCALE = 0.3f;
    private static final float POINTER_MAX_SCALE = 1f;
    private static final float POINTER_INTERNAL_SCALE = POINTER_MAX_SCALE - POINTER_MIN_SCALE;
    /**
     * The number slides down by at most 0.9 × radius; with a 50dp radius that is 45dp.
     */
    private static final float POINTER_MAX_OFFSET = 0.9f;

    public Paint progressPaint;
    public Paint bgPaint;
    public Paint textPaint;
    public RectF arcRect;
    public int viewWidth;
    public int viewHeight;


    public int radius;
    public float strokeWidth;
    public float progress = 0f;
    /**
     * maxProgress is the target AQI value; it also picks the arc colour and icon, and the progress
     * sweep divides by it.
     */
    public float maxProgress = 200f;
    public float textOffset;
    /**
     * Scale 0 draws the indicator at zero size, so it stays hidden until the pointer animation
     * starts.
     */
    public float scale = 0;
    public Bitmap indicatorBitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    public Matrix matrix;
    public ValueAnimator progressAnimator;
    public ValueAnimator pointerAnimator;

    public AnimatorListenerAdapter listener;

    public AqiProgressView(Context context) {
        this(context, null);
    }

    public AqiProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AqiProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        radius = DensityUtil.dpToPx(50.0F);
        strokeWidth = DensityUtil.dpToPx(5.0F);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(Color.parseColor("#54FFFFFF"));
        bgPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.dpToPx(20.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        arcRect = new RectF();

        bitmapWidth = DensityUtil.dpToPx(63.0F);
        bitmapHeight = DensityUtil.dpToPx(68.0F);
        matrix = new Matrix();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed 110dp square (2 × 50dp radius + 2 × 5dp stroke); the measure specs are ignored, so
        // the half-stroke of the arc always fits inside the view.
        int size = (int) (DensityUtil.dpToPx(50.0F) * 2.0F + DensityUtil.dpToPx(5.0F) * 2.0F);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        // 绘制圆弧背景
        arcRect.left = centerX - radius;
        arcRect.right = centerX + radius;
        arcRect.top = centerY - radius;
        arcRect.bottom = centerY + radius;
        // Full-length track first, so the coloured progress arc is painted over it.
        canvas.drawArc(arcRect, START_DEGREE, SWEEP_DEGREE, false, bgPaint);
        // 绘制圆弧进度
        canvas.drawArc(arcRect, START_DEGREE, progress / maxProgress * SWEEP_DEGREE, false, progressPaint);
        // 绘制进度文字
        String text = String.valueOf((int) progress);
        int currentWidth = bitmapWidth / 2;
        int currentHeight = bitmapHeight / 2;
        if (indicatorBitmap != null) {
            // Scaling about the bitmap's own centre, then translating to the view centre, keeps
            // the icon centred as it grows.
            matrix.setScale(scale, scale, currentWidth, currentHeight);
            matrix.postTranslate((viewWidth - bitmapWidth) / 2, (viewHeight - bitmapHeight) / 2);
            canvas.drawBitmap(indicatorBitmap, matrix, null);
        }
        //文字居中
        float baseline = centerY + textOffset;
        // 计算文字高度
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // Shifts the baseline by -(top + bottom) / 2 so the glyphs are vertically centred on
        // centerY + textOffset rather than sitting on it.
        float textBaseY = baseline + fontHeight / 2 - fontMetrics.bottom;
        canvas.drawText(text, centerX, textBaseY, textPaint);
    }

    /**
     * Sets the target value, recolours the arc, swaps the icon and rewinds to zero; call
     * startProgressAnimation afterwards to animate.
     */
    public void setMaxProgress(float progress) {
        this.maxProgress = progress;
        progressPaint.setColor(AqiLevelUtil.getColor(progress));

        // The previous icon is recycled before the new one is decoded, so it must not be drawn
        // again after this call.
        if (indicatorBitmap != null && !indicatorBitmap.isRecycled()) {
            indicatorBitmap.recycle();
            indicatorBitmap = null;
        }
        Bitmap orig = BitmapFactory.decodeResource(getResources(), AqiLevelUtil.getIconResId(maxProgress));
        indicatorBitmap = Bitmap.createScaledBitmap(orig, bitmapWidth, bitmapHeight, true);
        // createScaledBitmap can return the source itself when the size already matches, so the
        // source is recycled only when a separate copy was made.
        if (orig != indicatorBitmap && !orig.isRecycled()) {
            orig.recycle();
        }

        resetState();
    }

    /**
     * Returns to the pre-animation look: empty arc, centred number, hidden indicator.
     */
    public final void resetState() {
        this.progress = 0f;
        this.textOffset = 0;
        this.scale = 0;
        postInvalidate();
    }

    public void startProgressAnimation() {
        // Cancelling the progress animator runs its end listener, which starts a fresh pointer
        // animation; checking the pointer animator second stops that one as well.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        if (pointerAnimator != null && pointerAnimator.isRunning()) {
            pointerAnimator.cancel();
        }
        resetState();
        // The displayed number is the truncated animated value, so it counts up from 0 to
        // maxProgress over one second.
        progressAnimator = ValueAnimator.ofFloat(0, maxProgress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startPointerAnimation();
            }
        });
        progressAnimator.setDuration(ANIM_DURATION);
        progressAnimator.start();
    }

    /**
     * Second phase, started only when the progress animation ends or is cancelled.
     */
    public final void startPointerAnimation() {
        pointerAnimator = ValueAnimator.ofFloat(0, radius * POINTER_MAX_OFFSET);
        pointerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textOffset = (float) animation.getAnimatedValue();
                // At the end textOffset is 0.9 × radius, so offsetFraction is 0.9 × 0.9 = 0.81 and
                // scale reaches 0.3 + 0.7 × 0.81 ≈ 0.87.
                float offsetFraction = textOffset / radius * POINTER_MAX_OFFSET;
                scale = POINTER_MIN_SCALE + POINTER_INTERNAL_SCALE * offsetFraction;
                postInvalidate();
            }
        });
        // Only the pointer phase reports to the listener, and it must be set before that phase
        // starts to be notified.
        if (listener != null) {
            pointerAnimator.addListener(listener);
        }
        pointerAnimator.start();
    }

    /**
     * Replaces any earlier listener; already running pointer animations keep the old one.
     */
    public void setListener(AnimatorListenerAdapter listener) {
        this.listener = listener;
    }
}
