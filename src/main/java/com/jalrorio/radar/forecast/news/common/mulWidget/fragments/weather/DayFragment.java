/*
 * Draws a forecast chart of up to seven days into one bitmap and shows it in an ImageView; tapping
 * the chart or the detail text opens DailyDetailActivity. initView sets up the clicks, then calls
 * loadTrendBitmap. That goes through renderInBackground to renderTrendBitmap and drawTrendChart,
 * and passes the result to onBitmapReady or onFinished. drawTrendChart reads the shared
 * LocationState singleton, stores the new bitmap in trendBitmap and also shows or hides the
 * rain-probability layout, so it changes views as well as pixels. refresh redraws the whole chart,
 * and onDestroyView recycles the bitmap.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.details.daily.DailyDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.DensityUtil;
import unnamed.DisplaySettings;
import unnamed.ResourceUtil;
import unnamed.WeatherIcons;
import unnamed.LocationState;
import unnamed.StateUtil;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

/**
 * Acts as its own ImageCallback, so the bitmap it draws comes back to onBitmapReady on this same
 * instance.
 */
public class DayFragment extends BaseWeatherFragment implements BaseWeatherFragment.ImageCallback {

    @BindView(R.id.weather_fragment_day_trend_img)
    public ImageView trendImage;

    @BindView(R.id.day_detail)
    public TextView mDetailInfo;

    @BindView(R.id.layout_rainfall_probability)
    public LinearLayout mRainfallProbabilityLayout;

    /**
     * Holds the most recent chart; each drawTrendChart call that reaches createBitmap replaces it,
     * and onDestroyView recycles it.
     */
    public Bitmap trendBitmap;

    public WeatherDataBuilder forecastHelper;

    public WeatherData forecastData;

    /**
     * Passes itself as the callback, so the result lands in this fragment's onBitmapReady or
     * onFinished.
     */
    public final void loadTrendBitmap() {
        renderInBackground(this);
    }

    /**
     * Asks for seven columns; hasData chooses between real values and "--" placeholders. The
     * trendBitmap field is returned, so if drawing fails before a new bitmap is created, the
     * caller gets whatever was left there, which may be null or recycled.
     */
    public final Bitmap renderTrendBitmap() {
        LocationState locationState = LocationState.getInstance();
        if (locationState.hasData()) {
            drawTrendChart(locationState, 7, true);
        } else {
            drawTrendChart(locationState, 7, false);
        }
        return trendBitmap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard skips a bitmap that was never drawn or was already recycled; recycling frees
        // its pixel memory at once.
        if (trendBitmap != null && !trendBitmap.isRecycled()) {
            trendBitmap.recycle();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Both views open the same daily detail screen, built from the activity held in the base
        // fragment's activityRef.
        trendImage.setOnClickListener(view -> {

            Intent intent = new Intent(activityRef.get(), DailyDetailActivity.class);

            startActivity(intent);

        });

        mDetailInfo.setOnClickListener(view -> {
            Intent intent = new Intent(activityRef.get(), DailyDetailActivity.class);
            startActivity(intent);
        });

        // The builder is made once per fragment instance; forecastData is filled from getCurrent
        // only on that first pass, and only if it is still null.
        if (forecastHelper == null) {
            forecastHelper = new WeatherDataBuilder();

            if (forecastData == null) {
                forecastData = forecastHelper.getCurrent();
            }
        }

        // Drawing starts only after the click listeners and the helper are set up.
        loadTrendBitmap();
    }

    @Override
    public int getLayoutId() {
        return R.layout.weather_fragment_day_layout;
    }

    /**
     * Called when no usable bitmap came back; the ImageView keeps its previous image.
     */
    @Override
    public void onFinished() {

    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A recycled bitmap would fail when the ImageView draws it, so only a live one is set.
        if (!((bitmap == null) || bitmap.isRecycled())) {
            trendImage.setImageBitmap(bitmap);
        }

    }

    /**
     * The Runnable is invoked with run(), not start(), so the drawing and the callback run on the
     * caller's thread before this method returns. That is also the thread on which drawTrendChart
     * changes the layout's visibility.
     */
    public final void renderInBackground(final ImageCallback imageCallback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = DayFragment.this.renderTrendBitmap();
                // A null or recycled bitmap means drawTrendChart failed before it created a new
                // one.
                if ((bmp == null) || bmp.isRecycled()) {
                    imageCallback.onFinished();
                } else {
                    imageCallback.onBitmapReady(bmp);
                }

            }
        });
        thread.run();
    }

    @Override
    public void refresh() {
        this.loadTrendBitmap();
    }

    /**
     * Draws size columns into a new bitmap that is as wide as the screen and 220 dp high. Each
     * column has a weekday, a date, an icon, the high and low values with dots, and the rain
     * chance with an umbrella; a translucent band is filled between the highs and the lows.
     */
    public final void drawTrendChart(LocationState locationState, int size, boolean hasData) {
        try {
            // The rain row shows only while there are days, also when they come after the placeholders.
            if (locationState.getDailyForecast().getDays().size() == 0) {
                mRainfallProbabilityLayout.setVisibility(View.GONE);
            } else {
                mRainfallProbabilityLayout.setVisibility(View.VISIBLE);
            }
            ArrayList<LocationState.DayForecast> days = null;
            int day_count = size;

            // day_count is the list length. With eight days, seven are drawn; with one day, one.
            // Without data, size stays at the requested 7.
            if (hasData) {
                days = locationState.getDailyForecast().getDays();
                day_count = days.size();
            }

            // size is clamped to the number of days; with hasData false it stays 7 and the arrays
            // hold zeros.
            if (size > day_count) {
                size = day_count;
            }
            int[] highest_temperature = new int[size];
            int[] lowest_temperature = new int[size];
            int[] rainChanceArr = new int[size];
            // Sentinels that any real temperature replaces: after the first day, the max is that
            // day's high and the min is its low.
            int max_temperature = -999;
            int min_temperature = 999;
            LocationState.DayTemps temperatures;

            if (hasData) {
                //遍历
                for (int i = 0; i < size; i++) {
                    LocationState.DayForecast dayItem = days.get(i);
                    temperatures = dayItem.getTemps();
                    int highest = temperatures.getHigh();
                    if (highest > max_temperature) {
                        max_temperature = highest;
                    }
                    int lower = temperatures.getLow();
                    if (lower < min_temperature) {
                        min_temperature = lower;
                    }
                    highest_temperature[i] = highest;
                    lowest_temperature[i] = lower;
                    rainChanceArr[i] = dayItem.getRainProbability();
                }
            }

            int display_width = DisplaySettings.getContext().getResources().getDisplayMetrics().widthPixels;
            int display_height = DensityUtil.dpToPx(220.0F);

            //trend图中一个temperatures占宽度
            int eachDayTempeWith = (int) (display_width * 1.0 / size);

            // ARGB_4444 uses 2 bytes per pixel, so a 1080 × 660 px bitmap takes about 1.4 MB; a
            // failed allocation ends in the OutOfMemoryError catch.
            trendBitmap = Bitmap.createBitmap(display_width, display_height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(trendBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x99FFFFFF);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x64FFFFFF);
            paint.setStrokeWidth(DensityUtil.dpToPx(2.0F));
            paint.setStyle(Paint.Style.STROKE);

            //最高温度和最低温度的区域填充画笔
            Paint trendPaint = new Paint();
            trendPaint.setAntiAlias(true);
            trendPaint.setStyle(Paint.Style.FILL);
            trendPaint.setColor(0x29FFFFFF);

            //上下线的画笔
            Paint hLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            hLinePaint.setAlpha(-1);
            // Fills the dots and strokes the open border paths, which a plain fill leaves empty.
            hLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);

            //文字的画笔
            Paint tempPaint = new Paint();
            tempPaint.setAntiAlias(true);

            //虚线画笔
            Paint dashPathPaint = new Paint();
            dashPathPaint.setAntiAlias(true);
            dashPathPaint.setStyle(Paint.Style.STROKE);

            //设置轮廓颜色
            dashPathPaint.setColor(0x4DFFFFFF);

            //设置虚线
            dashPathPaint.setPathEffect(
                    new DashPathEffect(
                            new float[]{
                                    DensityUtil.dpToPx(2.0F),
                                    DensityUtil.dpToPx(2.0F),
                                    DensityUtil.dpToPx(2.0F),
                                    DensityUtil.dpToPx(2.0F)
                            },
                            0));

            Path trendPath = new Path();
            Path trendDashPath = new Path();

            //展示点的半径
            final int point_radius = 10;
            int marginTop = DensityUtil.dpToPx(13.0F);
            int dayWeekFontSize = DensityUtil.dpToPx(14.0F);
            int marginDay = DensityUtil.dpToPx(7.0F);
            int dateFontSize = DensityUtil.dpToPx(11.0F);
            int marginDate = DensityUtil.dpToPx(14.0F);
            int tempeIconSize = DensityUtil.dpToPx(20.0F);
            int tempeIconMargin = DensityUtil.dpToPx(6.0F);
            int tempeFontSize = DensityUtil.dpToPx(13.0F);
            int rainIconSize = DensityUtil.dpToPx(13.0F);
            int rainIconmark = DensityUtil.dpToPx(6.0F);
            int rainFontSize = DensityUtil.dpToPx(11.0F);
            int autoDescFade = DensityUtil.dpToPx(8.0F);

            // Everything in a column except the temperature band. These dp values add up to 173
            // dp, which leaves about 47 dp of the 220 dp height for the spread between the hottest
            // high and the coldest low.
            int drawingOffset =
                    marginTop
                            + dayWeekFontSize
                            + marginDay
                            + dateFontSize
                            + marginDate
                            + tempeIconSize
                            + tempeIconMargin
                            + tempeIconMargin
                            + tempeFontSize
                            + tempeIconMargin
                            + tempeIconMargin
                            + tempeFontSize
                            + rainIconmark
                            + rainIconSize
                            + rainIconmark
                            + rainFontSize
                            + autoDescFade;

            int _drawingHeight = display_height - drawingOffset;

            // Pixels per degree, truncated. With a 141 px band and temperatures from 20 to 30 it
            // is 14, so a 25° point sits 70 px below the band's top. If every value equals the
            // max, the divisor is zero and the cast gives Integer.MAX_VALUE; multiplied by a zero
            // difference, this still puts every point at the top.
            int drawingHeight = (int) (_drawingHeight / ((max_temperature - min_temperature) * 1.0));

            float posX;
            int posY;

            // The band outline starts at the centre of column 0 at its high. The first loop adds
            // the other highs from left to right, and the last loop comes back through the lows
            // from right to left. With zero days, highest_temperature[0] throws here and the catch
            // leaves the bitmap blank.
            trendPath.moveTo(eachDayTempeWith / 2, marginTop + dayWeekFontSize + marginDay + dateFontSize + marginDate + tempeIconSize + tempeIconMargin + tempeIconMargin + tempeFontSize + (int) (drawingHeight * (max_temperature - highest_temperature[0])));
            // 上下线
            trendDashPath.moveTo(0, 0);
            trendDashPath.lineTo(display_width, 0);
            canvas.drawPath(trendDashPath, hLinePaint);
            trendDashPath.moveTo(0, display_height);
            trendDashPath.lineTo(display_width, display_height);
            canvas.drawPath(trendDashPath, hLinePaint);

            for (int i = 0; i < size; i++) {

                String date;
                String day;
                if (hasData) {
                    LocationState.DayForecast dayItem = days.get(i);
                    temperatures = dayItem.getTemps();
                    // Dates must be yyyy-MM-dd. A ParseException jumps to the catch, leaving this
                    // column, the later columns and the band fill undrawn.
                    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                    Date dayTime = dfs.parse(dayItem.getDate());
                    // The date uses the pattern that StateUtil returns for the activity, in the
                    // default locale; "EEE" gives the short weekday name.
                    SimpleDateFormat dfDate = new SimpleDateFormat(StateUtil.getDatePattern(activityRef.get()), Locale.getDefault());
                    SimpleDateFormat dfDay = new SimpleDateFormat("EEE");
                    date = dfDate.format(dayTime);
                    day = dfDay.format(dayTime);
                } else {
                    temperatures = null;
                    date = "--";
                    day = "--";
                }

                //星期文字
                tempPaint.setColor(0xFFffffff);
                tempPaint.setTextSize(dayWeekFontSize);

                int acc_eachDayTempeWith = eachDayTempeWith * i;
                float dayWidth = tempPaint.measureText(day);
                // Centres the text in its column. With 154 px columns and a 40 px word in column
                // 2, x is 57 + 308 = 365 px.
                float dayX = (float) ((eachDayTempeWith - dayWidth) * 1.0 / 2 + acc_eachDayTempeWith);
                int dayY = marginTop + dayWeekFontSize;
                canvas.drawText(day, dayX, dayY, tempPaint);

                //轮廓（年月日）
                tempPaint.setColor(0x54FFFFFF);
                tempPaint.setTextSize(dateFontSize);

                float dateWidth = tempPaint.measureText(date);
                float dateX = (float) ((eachDayTempeWith - dateWidth) / 2.0 + acc_eachDayTempeWith);
                int dateY = marginTop + dayWeekFontSize + marginDay + dateFontSize;
                canvas.drawText(date, dateX, dateY, tempPaint);


                // The high's y is the band's top plus drawingHeight times how far the high is
                // below the chart maximum, so the hottest day sits on the top line.
                posX = (float) (eachDayTempeWith / 2.0 + acc_eachDayTempeWith);
                posY = marginTop + dayWeekFontSize + marginDay + dateFontSize + marginDate + tempeIconSize + tempeIconMargin + tempeIconMargin + tempeFontSize + (int) (drawingHeight * (max_temperature - highest_temperature[i]));

                // 小点 最高温度
                if (hasData) {
                    // hLinePaint's alpha is also changed by the bitmap draws below, so every high
                    // dot sets it back to 0xFF; low dots use 0xFF left by the icon.
                    hLinePaint.setAlpha(0xFF);
                    canvas.drawCircle(posX, posY, point_radius, hLinePaint);
                }

                // Column 0 already holds the start of the path and needs no separator at the left
                // edge, so line segments and separators begin at column 1.
                if (0 != i) {
                    trendPath.lineTo(posX, posY);
                    //虚线
                    trendDashPath.reset();
                    trendDashPath.moveTo(acc_eachDayTempeWith, 0);
                    trendDashPath.lineTo(acc_eachDayTempeWith, display_height);
                    canvas.drawPath(trendDashPath, dashPathPaint);
                }

                tempPaint.setColor(0xFFECC926);
                tempPaint.setTextSize(tempeFontSize);
                String hightTemp = highest_temperature[i] + "°";
                float highTempeWidth = tempPaint.measureText(hightTemp);
                float highTempeX = (float) ((eachDayTempeWith - highTempeWidth) * 1.0 / 2 + acc_eachDayTempeWith);
                // The high value sits one margin above its dot, and the icon is stacked above that
                // text, leaving a margin and a font height between them.
                int highTempeY = (posY - tempeIconMargin);
                if (hasData) {
                    canvas.drawText(hightTemp, highTempeX, highTempeY, tempPaint);
                }

                String descIconUrl = "";
                if (hasData) {
                    descIconUrl = "" + temperatures.getIconCode();
                }

                int descIconTopPadding = tempeIconMargin;
                int descIconTop = highTempeY - descIconTopPadding - tempeFontSize - tempeIconSize;
                float descIconLeft = (float) ((eachDayTempeWith - tempeIconSize) / 2.0 + acc_eachDayTempeWith);
                Rect destRect = new Rect((int) descIconLeft, descIconTop, (int) (descIconLeft + tempeIconSize), descIconTop + tempeIconSize);
                // With data, the icon comes from WeatherIcons for the day's icon code; otherwise
                // an unknown-weather icon is used. A drawable that is not a BitmapDrawable throws
                // ClassCastException and ends the drawing through the catch.
                BitmapDrawable drawable = (BitmapDrawable) ResourceUtil.getDrawable(hasData ? WeatherIcons.getIconRes(descIconUrl, true) : R.drawable.ic_unknown_small);
                Bitmap drawableBp = null;
                if (drawable != null) {
                    drawableBp = drawable.getBitmap();
                }

                if (drawableBp != null) {
                    hLinePaint.setAlpha(0xFF);
                    canvas.drawBitmap(drawableBp, null, destRect, hLinePaint);
                }

                posX = (float) (eachDayTempeWith / 2.0 + acc_eachDayTempeWith);
                // The low dot uses the same formula with the day's low; its value text goes below
                // the dot, one margin plus one font height down.
                posY = marginTop + dayWeekFontSize + marginDay + dateFontSize + marginDate + tempeIconSize + tempeIconMargin + tempeIconMargin + tempeFontSize + (int) (drawingHeight * (max_temperature - lowest_temperature[i]));
                //小点 最低温度
                if (hasData) {
                    canvas.drawCircle(posX, posY, point_radius, hLinePaint);
                }

                tempPaint.setColor(0xFF75E0FF);
                tempPaint.setTextSize(tempeFontSize);
                String lowTemp = lowest_temperature[i] + "°";
                float lowTempeWidth = tempPaint.measureText(lowTemp);
                float lowTempeX = (float) ((eachDayTempeWith - lowTempeWidth) * 1.0 / 2 + acc_eachDayTempeWith);
                int lowTempeY = (posY + tempeIconMargin + tempeFontSize);
                if (hasData) {
                    canvas.drawText(lowTemp, lowTempeX, lowTempeY, tempPaint);
                }

                tempPaint.setColor(0xC8FFFFFF);
                tempPaint.setTextSize(rainFontSize);

                String rainChance = hasData ? rainChanceArr[i] + "%" : "--";
                float rainChanceWidth = tempPaint.measureText(hasData ? rainChanceArr[i] + "%" : "--");
                float rainChanceX = (float) ((eachDayTempeWith - rainChanceWidth) / 2.0 + acc_eachDayTempeWith);
                // The rain text's baseline is fixed at autoDescFade above the bitmap's bottom,
                // whatever the temperatures are, and the umbrella sits above it by the font height
                // plus rainIconmark.
                canvas.drawText(rainChance, rainChanceX, display_height - autoDescFade, tempPaint);

                float umbrellaLeft = (float) (acc_eachDayTempeWith + (eachDayTempeWith - rainIconSize) / 2.0);
                int umbrellaTop = display_height - autoDescFade - rainFontSize - rainIconmark - rainIconSize;
                Rect umbrellaRect = new Rect((int) umbrellaLeft, umbrellaTop, (int) (umbrellaLeft + rainIconSize), umbrellaTop + rainIconSize);

                BitmapDrawable local_drawable = (BitmapDrawable) ResourceUtil.getDrawable(R.drawable.ic_umbrella);
                Bitmap local_bp = null;
                if (local_drawable != null) {
                    local_bp = local_drawable.getBitmap();
                }

                if (local_bp != null) {
                    // An alpha of 0x54 out of 0xFF draws the umbrella at about one third opacity.
                    hLinePaint.setAlpha(0x54);
                    canvas.drawBitmap(local_bp, null, umbrellaRect, hLinePaint);
                }
            }

            // 最低温度连线（倒序），闭合填充区域
            for (int i = size - 1; i >= 0; i--) {
                trendPath.lineTo((float) (eachDayTempeWith * i + eachDayTempeWith / 2.0), marginTop + dayWeekFontSize + marginDay + dateFontSize + marginDate + tempeIconSize + tempeIconMargin + tempeIconMargin + tempeFontSize + (int) (drawingHeight * (max_temperature - lowest_temperature[i])));
            }
            //trend
            trendPath.close();
            canvas.drawPath(trendPath, trendPaint);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }
}
