package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.monthly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.HistoryRecord;

/**
 * Draws the last 30 days of history, one column a day from left (oldest) to right: a bar from the
 * day's low (blue dot) to its high (yellow dot), scaled between the month's lowest and highest
 * temperature, and below it a blue rain bar scaled to the month's highest precipitation. The
 * month's highest and lowest temperatures are written in the top corners.
 */
public class HistoryMonthlyCardView extends View {

    private static final int HIGH_COLOR = 0xFFECC926;
    private static final int LOW_COLOR = 0xFF75E0FF;
    private static final int RAIN_COLOR = 0xFF249BFF;

    private final List<HistoryRecord> records = new ArrayList<HistoryRecord>();
    private int highest;
    private int lowest;
    private float highestPrecipitation;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistoryMonthlyCardView(Context context) {
        this(context, null);
    }

    public HistoryMonthlyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(DensityUtil.dpToPx(11.0F));
    }

    /**
     * Keeps the records (HistoryRecord, oldest first) with the extremes the caller worked out from
     * them, and redraws. key is the cache key (city id) the records were loaded for.
     */
    public void setData(List<HistoryRecord> list, int highest, int lowest, float highestPrecipitation, int key) {
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
        this.highest = highest;
        this.lowest = lowest;
        this.highestPrecipitation = highestPrecipitation;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : DensityUtil.dpToPx(150.0F);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = records.size();
        if (count == 0 || getWidth() == 0) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float textSize = textPaint.getTextSize();
        float columnWidth = width / count;
        float dotRadius = Math.min(columnWidth / 3, DensityUtil.dpToPx(3.0F));

        // Top row: the month's extremes.
        textPaint.setColor(HIGH_COLOR);
        canvas.drawText(highest + "°", 0, textSize, textPaint);
        textPaint.setColor(LOW_COLOR);
        String lowText = lowest + "°";
        canvas.drawText(lowText, width - textPaint.measureText(lowText), textSize, textPaint);

        // Temperature area under the text row, rain area in the lowest quarter.
        float tempTop = textSize * 2;
        float rainTop = height * 0.75f;
        float tempBottom = rainTop - textSize;
        float span = Math.max(1, highest - lowest);
        barPaint.setStrokeWidth(dotRadius);

        for (int i = 0; i < count; i++) {
            HistoryRecord record = records.get(i);
            float x = columnWidth * i + columnWidth / 2;
            float highY = tempTop + (highest - record.getHighTemperature()) / span * (tempBottom - tempTop);
            float lowY = tempTop + (highest - record.getLowTemperature()) / span * (tempBottom - tempTop);
            barPaint.setColor(0x99FFFFFF);
            canvas.drawLine(x, highY, x, lowY, barPaint);
            dotPaint.setColor(HIGH_COLOR);
            canvas.drawCircle(x, highY, dotRadius, dotPaint);
            dotPaint.setColor(LOW_COLOR);
            canvas.drawCircle(x, lowY, dotRadius, dotPaint);

            float precipitation = record.getPrecipitation();
            if (highestPrecipitation > 0 && precipitation > 0) {
                float rainHeight = precipitation / highestPrecipitation * (height - rainTop);
                barPaint.setColor(RAIN_COLOR);
                canvas.drawLine(x, height - rainHeight, x, height, barPaint);
            }
        }
    }
}
