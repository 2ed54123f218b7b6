/*
 * Draws an hourly temperature trend chart into a Bitmap and shows it in an ImageView; tapping the
 * chart or the detail label opens HourlyDetailActivity. initView and refresh both call
 * refreshTrend. refreshTrend goes through loadTrendAsync, which calls buildTrendBitmap. That
 * method picks between real hourly data and a five-column placeholder, and hands the work to
 * drawTrend. The fragment is also its own ImageCallback, so the finished bitmap comes back to
 * onBitmapReady. The bitmap lives in trendBitmap until onDestroyView recycles it.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.details.hourly.HourlyDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.DensityUtil;
import unnamed.WeatherIcons;
import unnamed.LocationState;
import unnamed.ResourceUtil;
import unnamed.ScreenUtil;
import unnamed.StateUtil;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;
import unnamed.WidgetHelper;

/**
 * Implementing ImageCallback lets refreshTrend pass this, so the result of loadTrendAsync lands in
 * this class's onBitmapReady or onFinished.
 */
public class HourFragment extends BaseWeatherFragment implements BaseWeatherFragment.ImageCallback {
    @BindView(R.id.day_detail)
    public TextView mDetailInfo;
    @BindView(R.id.weather_fragment_hour_trend_image)
    public ImageView trendImage;
    /**
     * Holds the most recently allocated chart bitmap; drawTrend overwrites it on every successful
     * allocation and onDestroyView recycles it.
     */
    public Bitmap trendBitmap;
    /**
     * Both are created in initView only when still null, so a retained instance keeps its earlier
     * values.
     */
    public WeatherDataBuilder weatherStore;
    public WeatherData weatherInfo;

    @Override
    public int getLayoutId() {
        return R.layout.weather_fragment_hour_layout;
    }

    @Override
    public void refresh() {
        refreshTrend();
    }

    public void refreshTrend() {
        loadTrendAsync(this);
    }


    /**
     * Uses real hourly items when LocationState reports data, otherwise five empty placeholder
     * columns. It returns the field, not drawTrend's result, so if both allocations fail it
     * returns the previous bitmap, if any.
     */
    public final Bitmap buildTrendBitmap() {
        LocationState state = LocationState.getInstance();
        if (state.hasData()) {
            drawTrend(state, 0, true);
        } else {
            drawTrend(state, 5, false);
        }
        return trendBitmap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against recycling twice; onBitmapReady also skips bitmaps that are already
        // recycled.
        if (trendBitmap != null && !trendBitmap.isRecycled()) {
            trendBitmap.recycle();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The detail text and the chart image share the same action and open the hourly detail
        // screen.
        mDetailInfo.setOnClickListener(v -> {
            Intent intent = new Intent(activityRef.get(), HourlyDetailActivity.class);
            startActivity(intent);
        });
        trendImage.setOnClickListener(v -> {
            Intent intent = new Intent(activityRef.get(), HourlyDetailActivity.class);
            startActivity(intent);
        });
        if (weatherStore == null) {
            weatherStore = new WeatherDataBuilder();
        }
        if (weatherInfo == null) {
            weatherInfo = weatherStore.getCurrent();
        }
        refreshTrend();
    }

    /**
     * A null bitmap goes to onFinished instead of onBitmapReady; here that only happens when
     * buildTrendBitmap returns a null field.
     */
    public void loadTrendAsync(BaseWeatherFragment.ImageCallback callback) {
        // run() executes on the calling thread, no new thread is started
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = buildTrendBitmap();
                if (bitmap != null) {
                    callback.onBitmapReady(bitmap);
                } else {
                    callback.onFinished();
                }
            }
        }).run();
    }

    /**
     * Draws into a newly allocated trendBitmap in a fixed order: the curve segments with
     * precipitation fills, the point circles, the dotted guide lines, the hour labels, the
     * temperature labels and the weather icons. It also resizes trendImage to the bitmap width. It
     * returns null only when both bitmap configurations run out of memory.
     */
    public final Bitmap drawTrend(LocationState data, int defaultCount, boolean hasRawData) {
        final String filledColor = "#ccffffff";
        float yZoom;
        ArrayList<LocationState.HourlyItem> hourlyItems = null;
        if (hasRawData) {
            hourlyItems = data.getHourly().getItems();
        }
        // These sentinels are replaced by the first real temperature; with no data they stay as
        // they are and still drive yZoom and the placeholder icon position.
        int maxTemp = -9999;
        int minTemp = 9999;
        // Caps the columns at 24, so 30 items draw 24 columns and 10 items draw 10; without data
        // the caller's defaultCount is used, which is 5.
        final int count = hasRawData ? (hourlyItems.size() <= 24 ? hourlyItems.size() : 24) : defaultCount;
        int[] temperatures = new int[count];

        if (hasRawData) {
            for (int i = 0; i < count; i++) {
                LocationState.HourlyItem hourly = hourlyItems.get(i);
                // A null item leaves 0 in temperatures and is left out of min and max.
                if (hourly != null) {
                    int temp = hourly.getTemperature();
                    if (temp > maxTemp) {
                        maxTemp = hourlyItems.get(i).getTemperature();
                    }
                    if (temp < minTemp) {
                        minTemp = hourlyItems.get(i).getTemperature();
                    }
                    temperatures[i] = temp;
                }
            }
        }
        // With data, 24 columns give 24 × 38dp + 8dp; without data, five columns of a fifth of the
        // screen width plus 1px span the screen.
        int itemWidth = hasRawData ? DensityUtil.dpToPx(38) : ScreenUtil.getScreenWidth() / 5;
        int bitmapWidth = itemWidth * count + (hasRawData ? DensityUtil.dpToPx(8) : 1);
        // The view's width is set before drawing so the image is not scaled to fit.
        ViewGroup.LayoutParams layoutParams = trendImage.getLayoutParams();
        layoutParams.width = bitmapWidth;
        trendImage.setLayoutParams(layoutParams);

        int bitmapHeight = DensityUtil.dpToPx(153);
        // ARGB_4444 is tried first, then RGB_565, which drops alpha; a second OutOfMemoryError
        // abandons the draw.
        try {
            trendBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError e) {
            try {
                trendBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e2) {
                return null;
            }
        }
        Canvas canvas = new Canvas(trendBitmap);
        int padding = DensityUtil.dpToPx(1);
        Path trendPath = new Path();
        // A temperature maps to topMargin + (H − (t − min) × yZoom) × 0.35, with H the bitmap
        // height. For min 10 and max 20, yZoom is H/10: 20° lands on topMargin and 10° on
        // lineBottom. When all temperatures are equal, yZoom is 0 and every point sits on
        // lineBottom.
        if (maxTemp != minTemp) {
            yZoom = (float) bitmapHeight / (maxTemp - minTemp);
        } else {
            yZoom = 0;
        }
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int topMargin = DensityUtil.dpToPx(45);
        int startPoint = DensityUtil.dpToPx(16);
        /* The temperature curve is scaled into the top 35% of the height, below the top margin */
        float lineBottom = topMargin + (bitmapHeight * 0.35f);
        if (hasRawData) {
            for (int i = 0; i < count; i++) {
                switch (i) {
                    // The first column only opens the path; each later column draws a segment from
                    // the previous point.
                    case 0:
                        linePaint.setStyle(Paint.Style.STROKE);
                        linePaint.setColor(Color.parseColor(filledColor));
                        trendPath.moveTo(startPoint, topMargin + (bitmapHeight - (temperatures[i] - minTemp) * yZoom) * 0.35f);
                        break;
                    default:
                        // Columns are itemWidth apart, and the first sits startPoint (16dp) from
                        // the left edge.
                        float xPos = i * itemWidth + startPoint;
                        float yPos = topMargin + (bitmapHeight - (temperatures[i] - minTemp) * yZoom) * 0.35f;
                        trendPath.lineTo(xPos, yPos);
                        canvas.drawPath(trendPath, linePaint);
                        // Missing items count as 0% precipitation, so no fill is drawn for them.
                        float pop = hourlyItems.get(i) != null ? hourlyItems.get(i).getPrecipitation() : 0;
                        boolean isThunderstorm = false;
                        // Each threshold overwrites the colour set by the one before, so 60% takes
                        // the second colour and 80% the third; 15% or less draws only the line.
                        if (pop > 15) {
                            linePaint.setColor(Color.parseColor("#33249bff"));
                            isThunderstorm = true;
                        }
                        if (pop > 50) {
                            linePaint.setColor(Color.parseColor("#33a47eeb"));
                        }
                        if (pop > 75) {
                            linePaint.setColor(Color.parseColor("#33f9637e"));
                        }
                        if (isThunderstorm) {
                            // Outlines the area under the segment: from the previous point down to
                            // 40dp below lineBottom, across to 1dp short of the current column,
                            // then up to the current point.
                            trendPath.moveTo((i - 1) * itemWidth + startPoint, topMargin + (bitmapHeight - (temperatures[i - 1] - minTemp) * yZoom) * 0.35f);
                            trendPath.lineTo((i - 1) * itemWidth + startPoint, DensityUtil.dpToPx(40) + lineBottom);
                            trendPath.lineTo((i * itemWidth + startPoint) - padding, DensityUtil.dpToPx(40) + lineBottom);
                            trendPath.lineTo((i * itemWidth + startPoint) - padding, topMargin + (bitmapHeight - (temperatures[i] - minTemp) * yZoom) * 0.35f);
                            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                            int size = DensityUtil.dpToPx(18);
                            // The precipitation icon is centred on the midpoint between the
                            // previous and current columns, halfway between the current point and
                            // the bitmap's bottom edge.
                            int itemXCenter = (i - 1) * itemWidth + startPoint + itemWidth / 2;
                            int halfSize = size / 2;
                            float startX = itemXCenter - halfSize;
                            float halfRemainHeight = yPos + (bitmapHeight - yPos) / 2;
                            Rect disRect = new Rect((int) (startX), (int) (halfRemainHeight - size - DensityUtil.dpToPx(2)),
                                    (int) (startX + size), (int) (halfRemainHeight - DensityUtil.dpToPx(2)));
                            canvas.drawPath(trendPath, linePaint);
                            Bitmap thunderstorm = WidgetHelper.toBitmap(ResourceUtil.getDrawable(R.drawable.weather_fragment_hourly_ic_thunder));
                            canvas.drawBitmap(thunderstorm, null, disRect, linePaint);
                            linePaint.setColor(Color.WHITE);
                            linePaint.setTextSize(DensityUtil.dpToPx(14));
                            canvas.drawText(hourlyItems.get(i).getPrecipitation() + "%", startX - DensityUtil.dpToPx(2), halfRemainHeight + halfSize, linePaint);
                        } else {
                            trendPath.lineTo(xPos, yPos);
                            canvas.drawPath(trendPath, linePaint);
                        }
                        // Restores the line paint and restarts the path at the current point, so
                        // every segment is drawn as its own path and no fill carries over.
                        linePaint.setColor(Color.parseColor(filledColor));
                        linePaint.setStyle(Paint.Style.STROKE);
                        trendPath.reset();
                        trendPath.moveTo(xPos, yPos);
                        break;
                }
            }
            // The circles use linePaint as the last segment left it (stroke, line colour), with a
            // fixed 10px radius.
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(i * itemWidth + startPoint, topMargin + (bitmapHeight - (temperatures[i] - minTemp) * yZoom) * 0.35f, 10, linePaint);
            }
        }

        final int totalWidth = bitmapWidth;
        /* Draw the horizontal dotted lines */
        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setColor(Color.parseColor("#66ffffff"));
        dotPaint.setStrokeWidth(2);
        // Dashes are 4px on and 8px off, with a phase of 1.
        dotPaint.setPathEffect(new DashPathEffect(new float[]{4, 8}, 1));
        // The two dotted lines mark the bottom (lineBottom) and top (topMargin) of the band the
        // curve is drawn in.
        canvas.drawLine(0, lineBottom, totalWidth, lineBottom, dotPaint);
        canvas.drawLine(0, topMargin, totalWidth, topMargin, dotPaint);
        /* Draw the hour indicator separator at the bottom */
        Paint leftRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftRoundPaint.setColor(Color.parseColor("#99ffffff"));
        leftRoundPaint.setStrokeWidth(2);
        // This separator sits at the same 40dp below lineBottom as the bottom edge of the
        // precipitation fills.
        canvas.drawLine(0, lineBottom + DensityUtil.dpToPx(40), totalWidth, lineBottom + DensityUtil.dpToPx(40), leftRoundPaint);
        /* Draw hour indicator text */
        Paint hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourPaint.setColor(Color.WHITE);
        hourPaint.setTextSize(DensityUtil.dpToPx(10));
        for (int i = 0; i < count; i++) {
            // The column index is compared with the current hour, so labels at indices up to that
            // hour get the dimmer colour.
            String colorStr = StateUtil.getCurrentHour() >= i ? "#aa999999" : "#ffffffff";
            hourPaint.setColor(Color.parseColor(colorStr));
            if (hasRawData) {
                try {
                    // Labels start 12dp left of the point and sit 53dp below lineBottom; a failing
                    // item is caught and only that label is skipped.
                    canvas.drawText(hourlyItems.get(i).getTimeText(), i * itemWidth + startPoint - DensityUtil.dpToPx(12),
                            lineBottom + DensityUtil.dpToPx(53), hourPaint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Placeholder labels are centred in their column, because the placeholder layout
                // has no startPoint offset.
                canvas.drawText("--", i * itemWidth + itemWidth / 2 - (int) hourPaint.measureText("--") / 2,
                        lineBottom + DensityUtil.dpToPx(53), hourPaint);
            }

        }

        /* Draw the temperature above each point of the curve */
        Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setColor(Color.WHITE);
        tempPaint.setTextSize(DensityUtil.dpToPx(14));
        for (int i = 0; i < count; i++) {
            if (hasRawData) {
                try {
                    float x = i * itemWidth + startPoint;
                    // Each temperature is drawn 8dp above its curve point and 10dp left of it.
                    canvas.drawText(hourlyItems.get(i).getTemperature() + "°", x - DensityUtil.dpToPx(10),
                            topMargin + (bitmapHeight - (hourlyItems.get(i).getTemperature() - minTemp) * yZoom) * 0.35f - DensityUtil.dpToPx(8), tempPaint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        /* Draw the weather icon of each hour */
        SimpleDateFormat sdf;
        // The time text is parsed with this pattern in Locale.US; text that does not match throws,
        // the exception is caught and iconResId stays 0.
        if (WeatherPrefs.isTwentyFourHourFormat(0)) {
            sdf = new SimpleDateFormat("HH:mm", Locale.US);
        } else {
            sdf = new SimpleDateFormat("hh a", Locale.US);
        }
        for (int i = 0; i < count; i++) {
            int iconResId = 0;
            if (hasRawData) {
                try {
                    long time = sdf.parse(hourlyItems.get(i).
                            getTimeText()).
                            getTime();
                    iconResId = WeatherIcons.
                            getIconRes(hourlyItems.get(i).getIconCode()
                                            + "",
                                    StateUtil.isDayTime(time));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                }
            }
            // Without data every column gets the unknown icon.
            if (!hasRawData) {
                iconResId = R.drawable.ic_unknown_small;
            }
            try {
                BitmapDrawable d = (BitmapDrawable) ResourceUtil.getDrawable(iconResId);
                int diameter = DensityUtil.dpToPx(20);
                // With data, icons line up with the curve points; placeholders are centred in
                // their column.
                int x = hasRawData ? i * itemWidth + startPoint : i * itemWidth + itemWidth / 2;
                float itemStartPointX = x - (hasRawData ? DensityUtil.dpToPx(10) : diameter / 2);
                // Without data, (0 − 9999) × H / (−19998) gives H/2, so the placeholder icons sit
                // 0.175 × H below topMargin, minus 42dp.
                float itemStartPointY = hasRawData ? topMargin + (bitmapHeight - (hourlyItems.get(i).getTemperature() - minTemp) * yZoom) * 0.35f - DensityUtil.dpToPx(42) :
                        topMargin + (bitmapHeight - (0 - minTemp) * yZoom) * 0.35f - DensityUtil.dpToPx(42);
                canvas.drawBitmap(d.getBitmap(), null, new Rect((int) itemStartPointX, (int) itemStartPointY, (int) (itemStartPointX + diameter), (int) (itemStartPointY + diameter)), tempPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same bitmap is also stored in trendBitmap, which buildTrendBitmap returns.
        return trendBitmap;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Skips bitmaps that onDestroyView has already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            trendImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFinished() {
    }
}
