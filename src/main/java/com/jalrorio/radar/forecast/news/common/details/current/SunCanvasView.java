/*
 * Draws the sun card: a dashed half circle over a baseline, the sunrise and sunset times under its
 * two ends, a daylight length in the middle and, when data is present, a sun image on the arc with
 * a filled wedge behind it. onMeasure sizes the half circle from the width, and onDraw reads the
 * layout fields together with the text and angle fields. refresh runs loadSunData. It finds
 * today's forecast, moves the sun times a day ahead if sunset has passed, and gets the texts and a
 * 0–1000 sun position from AstroCalc. It then animates the angle up from 0, redrawing each frame.
 * Until that happens the texts show "--" and no sun is drawn.
 */
package com.jalrorio.radar.forecast.news.common.details.current;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jalrorio.radar.forecast.news.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.AstroCalc;
import unnamed.DateUtil;
import unnamed.DensityUtil;
import unnamed.LocationState;
import unnamed.SunData;
import unnamed.TimeParser;

public class SunCanvasView extends View {

    /**
     * Radius in px, set in onMeasure to half the width between the side margins; every vertical
     * position in onDraw builds on it.
     */
    public int arcRadius;
    public int sideMargin;
    public int topMargin, bottomPadding;
    public int bottomLineWidth;
    public int dotLineWidth;
    public int timeGap, timeTextSize;
    public int descGap, descTextSize;
    public int daytimeValueSize;
    public int daytimeGap;
    public int daytimeDescSize;
    /**
     * Absolute times from TimeParser.parseTodayTime; after sunset both are pushed forward by one
     * day.
     */
    public long sunriseMillis, sunsetMillis;
    /**
     * Milliseconds since local midnight.
     */
    public long sunriseMillisOfDay, sunsetMillisOfDay, currentTime;

    public Typeface timeTypeface, descTypeface;

    public Paint circlePaint;
    public Paint dotLinePaint;
    public Paint smallDotPaint;
    public Paint bottomLinePaint;
    public Paint timePaint;
    public Paint descPaint;
    public Paint daytimeValuePaint;
    public Paint daytimeDescPaint;
    public Paint sunPaint;

    public RectF arcRect;
    /**
     * Degrees along the arc, 0 at the sunrise end and 180 at the sunset end; the animator
     * overwrites it on each frame.
     */
    public double sunAngle;

    /**
     * Start as "--" and stay so until a forecast for today is found.
     */
    public String sunriseText, sunsetText;
    public String daytimeValue;

    public Bitmap sunBitmap;

    /**
     * Null until loadSunData finds today's entry; onDraw checks it before drawing the sun.
     */
    public SunData sunData;
    public AstroCalc sunCalc;

    public Context context;

    public SunCanvasView(Context context) {
        super(context);
        init(context);
    }

    public SunCanvasView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SunCanvasView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Returns milliseconds since local midnight, the clock of the forecast's sunrise and sunset.
     * For example, 14:30:00 gives 52,200,000.
     */
    private long getCurrentCityHourLong() {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        return ((calendar.get(Calendar.HOUR_OF_DAY) * 1000 * 60 * 60) + (calendar.get(Calendar.MINUTE) * 1000 * 60) + (1000 * calendar.get(Calendar.SECOND)));
    }

    /**
     * Converts each fixed size from dp to px once; initPaints must run after this, since stroke
     * widths and text sizes read these fields.
     */
    public final void initDimens() {
        this.sideMargin = DensityUtil.dpToPx(33.0f);
        this.topMargin = DensityUtil.dpToPx(12.0f);
        this.bottomPadding = DensityUtil.dpToPx(6.0f);
        this.dotLineWidth = DensityUtil.dpToPx(1.0f);
        this.bottomLineWidth = DensityUtil.dpToPx(1.0f);
        this.timeGap = DensityUtil.dpToPx(12.0f);
        this.timeTextSize = DensityUtil.dpToPx(12.0f);
        this.descGap = DensityUtil.dpToPx(12.0f);
        this.descTextSize = DensityUtil.dpToPx(10.0f);
        this.daytimeValueSize = DensityUtil.dpToPx(12.0f);
        this.daytimeGap = DensityUtil.dpToPx(10.0f);
        this.daytimeDescSize = DensityUtil.dpToPx(12.0f);
    }

    public final void initPaints() {

        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setColor(getResources().getColor(R.color.sun_card_circle_color));
        this.circlePaint.setStyle(Paint.Style.FILL);

        this.dotLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotLinePaint.setColor(getResources().getColor(R.color.sun_card_dot_line_color));
        this.dotLinePaint.setStyle(Paint.Style.STROKE);
        this.dotLinePaint.setStrokeWidth(this.dotLineWidth);
        // A 4 dp dash followed by a 6 dp gap, repeated along the arc outline.
        this.dotLinePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPx(4.0f), DensityUtil.dpToPx(6.0f), DensityUtil.dpToPx(4.0f), DensityUtil.dpToPx(6.0f)}, 0.0f));

        this.smallDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.smallDotPaint.setColor(getResources().getColor(R.color.sun_card_small_dot_color));

        this.bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bottomLinePaint.setColor(getResources().getColor(R.color.sun_card_bottom_line_color));
        this.bottomLinePaint.setStyle(Paint.Style.STROKE);
        this.bottomLinePaint.setStrokeWidth(this.bottomLineWidth);

        this.timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.timePaint.setColor(getResources().getColor(R.color.sun_card_time_color));
        this.timePaint.setTypeface(this.timeTypeface);
        // Time and description text are enlarged by 4/3, so a 12 dp size draws at 16 dp; the
        // daylight texts use their sizes as they are.
        this.timePaint.setTextSize(this.timeTextSize * 1.3333334f);

        this.descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.descPaint.setColor(getResources().getColor(R.color.sun_card_desc_color));
        this.descPaint.setTypeface(this.descTypeface);
        this.descPaint.setTextSize(this.descTextSize * 1.3333334f);

        this.daytimeValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.daytimeValuePaint.setColor(getResources().getColor(R.color.sun_card_daytime_value_color));
        this.daytimeValuePaint.setTypeface(this.timeTypeface);
        this.daytimeValuePaint.setTextSize(this.daytimeValueSize);

        this.daytimeDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.daytimeDescPaint.setColor(getResources().getColor(R.color.sun_card_daytime_desc_color));
        this.daytimeDescPaint.setTypeface(this.descTypeface);
        this.daytimeDescPaint.setTextSize(this.daytimeDescSize);

    }

    public final void initRect() {
        this.arcRect = new RectF();
    }

    public final void updateTimes() {
        // Both times become offsets within their own day, read on the device's clock by
        // toMillisOfDay.
        this.sunriseMillisOfDay = toMillisOfDay(this.sunriseMillis);
        this.sunsetMillisOfDay = toMillisOfDay(this.sunsetMillis);
        this.currentTime = getCurrentCityHourLong();
    }

    public final void loadSunData() {
        LocationState locationState = LocationState.getInstance();
        if (locationState.hasData()) {
            LocationState.DayForecast todayEntry = findTodayEntry(locationState);
            // With no forecast for today, the texts, angle and sunData stay as they were.
            if (todayEntry != null) {
                String startTime = todayEntry.getSunrise();
                String endTime = todayEntry.getSunset();
                this.sunriseMillis = TimeParser.parseTodayTime(startTime);
                this.sunsetMillis = TimeParser.parseTodayTime(endTime);
                updateTimes();
                // After sunset, show the next day's sun times
                if (this.currentTime > this.sunsetMillisOfDay) {
                    this.sunriseMillis += DateUtils.DAY_IN_MILLIS;
                    this.sunsetMillis += DateUtils.DAY_IN_MILLIS;
                    this.sunriseMillisOfDay = toMillisOfDay(this.sunriseMillis);
                    this.sunsetMillisOfDay = toMillisOfDay(this.sunsetMillis);
                }

                sunCalc = new AstroCalc(context);
                sunCalc.setSunriseMillis(this.sunriseMillis);
                sunCalc.setSunsetMillis(this.sunsetMillis);
                sunCalc.setSunriseMillisOfDay(this.sunriseMillisOfDay);
                sunCalc.setSunsetMillisOfDay(this.sunsetMillisOfDay);
                sunCalc.setCurrentTime(this.currentTime);
                sunCalc.load();
                sunData = sunCalc.getSunData();
                sunriseText = sunData.getSunriseText();
                sunsetText = sunData.getSunsetText();
                // The daylight value is divided by ten and joined to a string resource, e.g. 125
                // becomes 12.5 followed by that string.
                daytimeValue = (sunData.getDaylight() / 10.0d) + context.getString(R.string.ramadan_hr);

                // Maps the 0–1000 position onto 0–180 degrees, e.g. 500 gives 90, the top of the
                // arc.
                this.sunAngle = (sunData.getSunAngle() * 180.0f) / 1000.0f;

                // Runs from 0 to the target over one second; each frame stores the value and
                // invalidates, so onDraw moves the sun and widens the wedge.
                ValueAnimator sunAngleAnimatorr = ValueAnimator.ofFloat(0f, (float) sunAngle);
                sunAngleAnimatorr.setDuration(1000);
                sunAngleAnimatorr.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        sunAngle = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });

                sunAngleAnimatorr.start();

            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The rect is the box of a full circle from one side margin to the other, centred on the
        // baseline at topMargin + arcRadius; only its upper half is drawn.
        this.arcRect.left = (float) this.sideMargin;
        this.arcRect.top = (float) this.topMargin;
        this.arcRect.right = (float) (getWidth() - this.sideMargin);
        this.arcRect.bottom = ((float) this.topMargin) + ((float) this.arcRadius);
        this.arcRect.bottom += ((float) this.arcRadius);

        // A -180 sweep from 0 degrees runs counter-clockwise from the right end over the top,
        // which gives the upper half.
        canvas.drawArc(this.arcRect, 0.0f, -180.0f, false, this.dotLinePaint);

        canvas.drawLine(0.0f, ((float) this.topMargin) + ((float) this.arcRadius), (float) getWidth(), ((float) this.topMargin) + ((float) this.arcRadius), this.bottomLinePaint);

        // Sunrise and sunset labels are centred under the left and right arc ends, the time one
        // gap below the baseline and its caption one more gap below that.
        canvas.drawText(this.sunriseText, ((float) this.sideMargin) - (this.timePaint.measureText(this.sunriseText) / 2.0f), ((float) (this.topMargin + this.arcRadius + this.timeGap + this.timeTextSize)), this.timePaint);
        canvas.drawText(getResources().getString(R.string.sunrise), ((float) this.sideMargin) - (this.descPaint.measureText(getResources().getString(R.string.sunrise)) / 2.0f), ((float) (this.topMargin + this.arcRadius + this.timeGap + this.timeTextSize + this.descGap + this.descTextSize)), this.descPaint);
        canvas.drawText(this.sunsetText, (((float) getWidth()) - ((float) this.sideMargin)) - (this.timePaint.measureText(this.sunsetText) / 2.0f), ((float) (this.topMargin + this.arcRadius + this.timeGap + this.timeTextSize)), this.timePaint);
        canvas.drawText(getResources().getString(R.string.sunset), (((float) getWidth()) - ((float) this.sideMargin)) - (this.descPaint.measureText(getResources().getString(R.string.sunset)) / 2.0f), ((float) (this.topMargin + this.arcRadius + this.timeGap + this.timeTextSize + this.descGap + this.descTextSize)), this.descPaint);
        // The daylight value is centred horizontally, halfway between the arc top and the
        // baseline, with its upper-case caption below it.
        canvas.drawText(this.daytimeValue, (((float) getWidth()) - this.daytimeValuePaint.measureText(this.daytimeValue)) / 2.0f, (float) (this.topMargin + (this.arcRadius / 2)), this.daytimeValuePaint);
        canvas.drawText(getResources().getString(R.string.daytime).toUpperCase(), (((float) getWidth()) - this.daytimeDescPaint.measureText(getResources().getString(R.string.daytime).toUpperCase())) / 2.0f, (float) ((this.topMargin + (this.arcRadius / 2)) + this.daytimeGap + this.daytimeDescSize), this.daytimeDescPaint);

        if (sunData != null) {
            // The sun is drawn only for a raw position above 0 and up to 1000, so 0 or an
            // out-of-range value leaves just the empty arc.
            if (sunData.getSunAngle() > 0 && sunData.getSunAngle() <= 1000) {
                // The image centre sits on the arc at x = sideMargin + r - r times cos(angle) and
                // y = topMargin + r - r times sin(angle). At 0 degrees that is the left end on the
                // baseline, at 90 the top centre, and at 180 the right end.
                canvas.drawBitmap(
                        this.sunBitmap,
                        (float) (((double) this.arcRadius) - (((double) this.arcRadius) * Math.cos((this.sunAngle * Math.PI) / 180.0d)) + ((double) this.sideMargin) - ((double) (this.sunBitmap.getWidth() / 2))),
                        (float) (((double) this.arcRadius) - (((double) this.arcRadius) * Math.sin((this.sunAngle * Math.PI) / 180.0d)))
                                + ((float) this.topMargin) - (this.sunBitmap.getHeight() / 2),
                        this.sunPaint
                );
                // The wedge starts at the left end (-180 degrees) and sweeps clockwise by sunAngle
                // around the centre, filling the part of the arc the sun has passed.
                canvas.drawArc(this.arcRect, -180.0f, (float) this.sunAngle, true, this.circlePaint);
            }
        }

        // Dots of 4 dp radius mark both arc ends on the baseline, drawn last so they sit on top.
        canvas.drawCircle((float) this.sideMargin, ((float) this.topMargin) + ((float) this.arcRadius), (float) DensityUtil.dpToPx(4.0f), this.smallDotPaint);
        canvas.drawCircle(((float) getWidth()) - ((float) this.sideMargin), ((float) this.topMargin) + ((float) this.arcRadius), (float) DensityUtil.dpToPx(4.0f), this.smallDotPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 1,080 px with 99 px margins gives a radius of (1,080 - 198) / 2
        // = 441.
        this.arcRadius = (size - (this.sideMargin * 2)) / 2;
        // The height covers only the upper half circle, the baseline, two text rows and the bottom
        // padding, the same steps onDraw adds up for the caption row.
        setMeasuredDimension(size, this.topMargin + this.arcRadius + this.bottomLineWidth + this.timeGap + this.timeTextSize + this.descGap + this.descTextSize + this.bottomPadding);
    }

    public final void init(Context context) {
        this.context = context;
        initDimens();
        initPaints();
        initRect();

        this.sunriseText = "--";
        this.sunsetText = "--";
        this.daytimeValue = "--";

        // The sun image is decoded once here and reused on every frame.
        sunBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_card_sun);
    }

    public void refresh() {
        loadSunData();
    }

    public final LocationState.DayForecast findTodayEntry(LocationState locationState) {
        // Dates are parsed in the device's time zone, and the first day whose midnight falls
        // within today is returned.
        ArrayList<LocationState.DayForecast> days = locationState.getDailyForecast().getDays();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (LocationState.DayForecast next : days) {
            try {
                long time = simpleDateFormat.parse(next.getDate()).getTime();
                long todayStart = DateUtil.getTodayStart();
                if (time >= todayStart && time < DateUtils.DAY_IN_MILLIS + todayStart) {
                    return next;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final long toMillisOfDay(long millis) {
        Date date = new Date(millis);
        // Hours, minutes and seconds on the device's clock, e.g. 06:15:30 gives 22,530,000; any
        // milliseconds are dropped.
        return (date.getHours() * 1000 * 60 * 60) + (date.getMinutes() * 1000 * 60) + (date.getSeconds() * 1000);
    }
}
