/*
 * Draws a loading indicator: a bobbing icon, a text and up to three growing dots, stacked or side
 * by side. The constructor reads styled attributes with fallbacks from initDefaultValue, then
 * initPaintsAndAnimator measures the text once and builds an endless 1.5 s animator. Its value
 * drives both the dot count and the icon offset and redraws the view each frame. onMeasure shrinks
 * to the content under AT_MOST, and onDraw centres everything within the padding. The animation
 * runs only after startAnimation and is cancelled on detach.
 */
package com.jalrorio.radar.forecast.news.common.ad.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrorio.radar.forecast.news.R;

import unnamed.DensityUtil;

public class AdLoadingView extends View {
    public String text;
    public int orientation;
    public float textSize;
    public float textSpace;
    public int iconSize;
    public int textColor = -1;

    public String defaultText;
    public int defaultColor;
    public int defaultTextSize;
    public int defaultTextSpace;
    public int defaultIconSize;
    public int defaultOrientation;

    public Paint textPaint;

    public Paint dotPaint;
    public Bitmap iconBitmap;
    public Matrix iconMatrix;

    public float animationOffset = 0f;
    public ValueAnimator loadingAnimator;

    /**
     * Number of dots drawn, from 0 to 3, set by the animator from its rounded value.
     */
    public int dotCount = 3;

    public float textWidth;
    public float textHeight;
    public Paint.FontMetrics fontMetrics;
    /**
     * Added to a centre y to give the baseline that centres the glyphs vertically.
     */
    public float textBaselineOffset;

    public float dotStrokeWidth;
    /**
     * Room kept after the text for the dots: eight stroke widths, for example 8 × 2.5 dp = 20 dp,
     * enough for three dots spaced 2.5 strokes apart.
     */
    public float dotAreaWidth;

    public AdLoadingView(Context context) {
        this(context, null);
    }

    public AdLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultValue(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdLoadingView);
        text = typedArray.getString(R.styleable.AdLoadingView_loadingText);
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        }
        orientation = typedArray.getInt(R.styleable.AdLoadingView_loadingOrientation, defaultOrientation);
        textColor = typedArray.getColor(R.styleable.AdLoadingView_loadingTextColor, defaultColor);
        textSize = typedArray.getDimensionPixelSize(R.styleable.AdLoadingView_loadingTextSize, defaultTextSize);
        iconSize = typedArray.getDimensionPixelSize(R.styleable.AdLoadingView_iconSize, defaultIconSize);
        textSpace = typedArray.getDimensionPixelSize(R.styleable.AdLoadingView_loadingTextSpace, defaultTextSpace);
        typedArray.recycle();

        // Must come after the attributes are read, because the paints, the icon bitmap and the
        // text width all use them.
        initPaintsAndAnimator();
    }

    public final void initDefaultValue(Context context) {
        defaultColor = Color.parseColor("#ffffff");
        defaultTextSize = DensityUtil.dpToPx(16);
        defaultText = context.getResources().getString(R.string.updating_weather_data);
        defaultTextSpace = DensityUtil.dpToPx(4);
        defaultIconSize = DensityUtil.dpToPx(23);
        defaultOrientation = LinearLayout.VERTICAL;
    }

    public final void initPaintsAndAnimator() {
        dotStrokeWidth = DensityUtil.dpToPx(2.5f);
        dotAreaWidth = dotStrokeWidth * 8;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(textColor);
        dotPaint.setStrokeWidth(dotStrokeWidth);

        updateIconBitmap();
        iconMatrix = new Matrix();

        fontMetrics = textPaint.getFontMetrics();
        textWidth = textPaint.measureText(text);
        textHeight = fontMetrics.bottom - fontMetrics.top;
        // Example: with ascent -15 and descent 5, the offset is (5 + 15) / 2 - 5 = 5, so drawing
        // at centre + 5 centres the glyph box.
        textBaselineOffset = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;

        // The value runs 0 to 3 every 1500 ms, and rounding gives 0 dots below 0.5, then 1, 2 and
        // 3 dots from 2.5 upward.
        loadingAnimator = ValueAnimator.ofFloat(0, 3);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                dotCount = Math.round(v);
                // icon bobs down and back up by 20px over one cycle
                if (v <= 1.5f) {
                    // Example: v = 0.75 gives 10 px, v = 1.5 gives 20 px, and v = 2.25 falls back
                    // to 10 px.
                    animationOffset = 20 * v / 1.5f;
                } else {
                    animationOffset = 20 - 20 * (v - 1.5f) / 1.5f;
                }
                postInvalidate();
            }
        });
        loadingAnimator.setDuration(1500);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void startAnimation() {
        // The running check keeps repeated calls from restarting the animator mid-cycle.
        if (loadingAnimator != null && !loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless animation stops with the view, so it no longer holds it.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centeredX;
        float centeredY;
        float startDrawX;
        float dy;
        float tx;
        float ty;
        float bx1;
        float bx2;
        float by;

        int contentWidth = getWidth() - getPaddingStart() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        centeredX = contentWidth / 2f;
        centeredY = contentHeight / 2f;

        if (orientation == LinearLayout.HORIZONTAL) {
            dy = centeredY - iconBitmap.getHeight() / 2f;
            dy += getPaddingTop();
            // The whole row (icon, space, text and dot area) is centred. Example: width 300 with
            // icon 23, space 4, text 100 and dots 20 gives (300 - 147) / 2 = 76.5.
            startDrawX = (contentWidth - (textWidth + iconBitmap.getWidth() + textSpace + dotAreaWidth)) / 2;
            startDrawX += getPaddingStart();
            iconMatrix.setTranslate(startDrawX, dy + animationOffset);
            tx = startDrawX + iconBitmap.getWidth() + textSpace;
            ty = centeredY + textBaselineOffset + getPaddingTop() + 10;
            bx1 = tx + textWidth;
            by = centeredY + getPaddingTop();
        } else {
            // The vertical stack is icon, space, the 20 px bob range and the text height, centred
            // as one block.
            dy = (contentHeight - (textHeight + iconBitmap.getHeight() + textSpace + 20)) / 2;
            dy += getPaddingTop();
            iconMatrix.setTranslate(centeredX - iconBitmap.getWidth() / 2 + getPaddingStart(), dy + animationOffset);
            tx = contentWidth / 2f - (textWidth + dotAreaWidth) / 2 + getPaddingStart();
            ty = dy + iconBitmap.getHeight() + textSpace + 20 + textHeight / 2 + textBaselineOffset;
            bx1 = tx + textWidth;
            by = dy + iconBitmap.getHeight() + textSpace + 20 + textHeight / 2;
        }

        // Each dot steps 2.5 stroke widths past the end of the text, so three dots sit at 2.5, 5
        // and 7.5 strokes along the text's centre line. With dotCount 0 the array is empty and no
        // dots are drawn.
        float[] dotPos = new float[dotCount * 2];
        for (int i = 0; i < dotCount * 2; i++) {
            if (i % 2 == 0) {
                bx2 = bx1 += dotStrokeWidth * 2.5f;
                dotPos[i] = bx2;
            } else {
                dotPos[i] = by;
            }
        }

        canvas.drawText(text, tx, ty, textPaint);
        canvas.drawPoints(dotPos, dotPaint);
        canvas.drawBitmap(iconBitmap, iconMatrix, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth;
        int measuredHeight;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        measuredWidth = widthSize;

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        measuredHeight = heightSize;

        // Under EXACTLY or UNSPECIFIED the spec size stays as is; only AT_MOST shrinks to the
        // content, never past the spec size.
        if (widthMode == MeasureSpec.AT_MOST) {
            if (orientation == LinearLayout.HORIZONTAL) {
                measuredWidth = (int) Math.min((textWidth + iconBitmap.getWidth() + textSpace + dotAreaWidth + getPaddingStart() + getPaddingRight()), widthSize);
            } else {
                float maxWidth = Math.max(iconBitmap.getWidth(), textWidth + dotAreaWidth);
                measuredWidth = (int) Math.min(maxWidth + getPaddingStart() + getPaddingRight(), widthSize);
            }
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            if (orientation == LinearLayout.HORIZONTAL) {
                float maxHeight = Math.max(iconBitmap.getHeight() + 40, textHeight);
                measuredHeight = (int) Math.min(maxHeight + getPaddingTop() + getPaddingBottom(), heightSize);
            } else {
                // Adds the same 20 px that onDraw reserves for the icon's travel in the vertical
                // layout.
                measuredHeight = (int) Math.min(textHeight + iconBitmap.getHeight() + textSpace + 20 + getPaddingTop() + getPaddingBottom(), heightSize);
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
        updateIconBitmap();
    }

    public void setOrientation(int orientation) {
        // Orientation and text space are only stored; they apply at the next measure and draw.
        this.orientation = orientation;
    }

    public void setTextSpace(float textSpace) {
        this.textSpace = textSpace;
    }

    /**
     * Recycles the previous bitmap, then scales the decoded one to iconSize by iconSize * 29 / 38
     * with integer division, for example 23 px wide gives 667 / 38 = 17 px tall.
     */
    public final void updateIconBitmap() {
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
        }
        Bitmap rawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading_icon);
        iconBitmap = Bitmap.createScaledBitmap(rawBitmap, iconSize, iconSize * 29 / 38, true);
        // createScaledBitmap may return the source itself when the size already matches, so the
        // raw bitmap is recycled only when it is a different object.
        if (rawBitmap != iconBitmap && !rawBitmap.isRecycled()) {
            rawBitmap.recycle();
        }
    }
}
