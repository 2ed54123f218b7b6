/*
 * Draws the hourly temperature chart as a single strip in which every HourlyLinePoint owns one
 * column itemWidth pixels wide. A point sits in the centre of its column at its own precomputed Y;
 * lines join neighbouring points, the temperature text sits above the point and the time label at
 * the bottom, with dashed verticals at the first, last and every day-change column and a baseline
 * across the strip. bindData must run before any non-empty draw: it copies the points, takes every
 * size from the NewHourlyView and sizes the view to one column per point. With right-to-left
 * layout the columns are mirrored, so index 0 is drawn rightmost.
 */
package com.jalrorio.radar.forecast.news.common.details.hourly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrorio.radar.forecast.news.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.HourlyLinePoint;
import unnamed.RtlUtils;

public class NewHourlyLineView extends View{
    public Paint tempTextPaint,
            tempLinePaint,
            dotOutPaint,
            dotInPaint,
            verticalLinePaint,
            bottomLinePaint,
            timeTextPaint;

    /**
     * Column width in pixels; every x coordinate below is a multiple or fraction of it.
     */
    public int itemWidth;



    /**
     * Used only for the layout height set in bindData.
     */
    public int contentHeight;

    /**
     * Also read during drawing for paddings, radii and stroke widths, so onDraw needs bindData to
     * have set it once items are present.
     */
    public NewHourlyView hourlyView;

    /**
     * One path reused for every dashed line and reset before each use.
     */
    public Path path;

    public NewHourlyLineView(Context context){
        super(context);
        init(context);
    }

    public NewHourlyLineView(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    public NewHourlyLineView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        init(context);
    }

    public final void init(Context context){
        initPaints();
        initPath();

    }


    public final void initPath(){
        path = new Path();
    }

    /**
     * Own copy of the points; later changes to the caller's list do not reach the chart until
     * bindData runs again.
     */
    public List<HourlyLinePoint> items = new ArrayList <>();

    public void bindData(NewHourlyView hourlyView, List<HourlyLinePoint> items){
        this.items.clear();
        this.items.addAll(items);
        this.hourlyView = hourlyView;
        itemWidth = hourlyView.getOverviewItemWidth();
        contentHeight = hourlyView.getContentHeight();

        // Text size is the given height times 4/3, for example 30 px becomes 40 px.
        tempTextPaint.setTextSize(hourlyView.getOverTempHeight()*1.3333334f);

        tempLinePaint.setStrokeWidth(hourlyView.getTempLineStrokeWidth());
        // These dot colours are overwritten for each item in drawItem.
        dotInPaint.setColor(getResources().getColor(R.color.white));
        dotOutPaint.setColor(getResources().getColor(R.color.hourly_card_temp_line_gray));
        verticalLinePaint.setStrokeWidth(hourlyView.getVerticalLineStrokeWidth());
        bottomLinePaint.setStrokeWidth(hourlyView.getBottomLineStrokeWidth());

        timeTextPaint.setTextSize(hourlyView.getTimeHeight()*1.3333334f);

        // Width is one column per point, for example 24 points of 60 px give 1440 px; an empty
        // list gives width 0.
        setLayoutParams(new FrameLayout.LayoutParams(itemWidth * this.items.size(),contentHeight));
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(!items.isEmpty()){
            // Direction is read once per frame and shared by every item.
            boolean isRtl = RtlUtils.isRtl();
            for(int i = 0; i < items.size(); i++){
                drawItem(canvas,items,i,isRtl);
            }
        }
    }

    public final void initPaints(){
        tempTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        tempLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempLinePaint.setColor(getResources().getColor(R.color.main_card_white_60));
        tempLinePaint.setStyle(Paint.Style.STROKE);

        dotInPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        dotOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        verticalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verticalLinePaint.setColor(getResources().getColor(R.color.main_card_white_70));
        verticalLinePaint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 3 dp drawn and 2 dp skipped, repeated along the line.
        verticalLinePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPx(3), DensityUtil.dpToPx(2), DensityUtil.dpToPx(3), DensityUtil.dpToPx(2)}, 0));

        bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomLinePaint.setColor(getResources().getColor(R.color.main_card_white_30));
        bottomLinePaint.setStyle(Paint.Style.STROKE);

        timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint.setColor(getResources().getColor(R.color.hour_horizon_time_color));
    }

    /**
     * Draws one column; the shared paints are recoloured here for each item, so the colour set for
     * one item never carries over to the next.
     */
    public final void drawItem(Canvas canvas, List<HourlyLinePoint> items, int i, boolean isRtl){
        HourlyLinePoint item = items.get(i);
        // Only the nowFlag value 1 marks the current hour; any other value means a normal point.
        Integer isCurrentItem = item.getNowFlag() == 1 ? 1 : null;

        // dashed vertical line at the first, last and every day-change item
        if(i == 0 || item.getDay() != items.get(i - 1).getDay() || i == items.size() - 1){
            path.reset();
            if(isRtl){
                // Mirrored centre, for example 24 points, width 60, i 0 gives 60 × 23.5 = 1410,
                // the middle of the rightmost column; left-to-right i 0 gives 30.
                path.moveTo(itemWidth * (items.size() - i - 0.5f),item.getPointY());
                // The line runs from the point down to the top of the time label area: height
                // minus bottom padding, time height and the space above the time.
                path.lineTo(itemWidth * (items.size() - i - 0.5f),getHeight() - hourlyView.getOverPaddingBottom() -hourlyView.getTimeHeight()-hourlyView.getTimeTopPadding());
            }else{
                path.moveTo(itemWidth * (i+0.5f),item.getPointY());
                path.lineTo(itemWidth * (i+0.5f),getHeight() - hourlyView.getOverPaddingBottom() -hourlyView.getTimeHeight()-hourlyView.getTimeTopPadding());
            }
            canvas.drawPath(path,verticalLinePaint);
        }

        // The current hour shows the upper-cased "now" string instead of its time text.
        String time = isCurrentItem != null ? getResources().getString(R.string.now).toUpperCase() : item.getTimeText();

        float nextPointXCoordinate,timeXCoordinate,tempXCoordinate,pointXCoordinate;
        if(isRtl){
            // In right-to-left order the next point lies one column to the left, so its centre is
            // 1.5 columns back from the mirrored edge.
            nextPointXCoordinate = itemWidth * (items.size() - i -1.5f);
            timeXCoordinate = itemWidth * (items.size() - 1 - i )+(itemWidth - timeTextPaint.measureText(time)) / 2;
            tempXCoordinate = itemWidth * (items.size() - 1 - i)+(itemWidth - tempTextPaint.measureText(item.getTempText())) / 2;
            pointXCoordinate = itemWidth * (items.size() - i - 0.5f);
        }else{
            nextPointXCoordinate = itemWidth * (i + 1.5f);
            // Text is centred in its column: column left plus half the spare width, for example
            // width 60 and text 24 wide gives left + 18.
            timeXCoordinate = itemWidth * i + (itemWidth - timeTextPaint.measureText(time)) / 2;
            tempXCoordinate = itemWidth * i + (itemWidth - tempTextPaint.measureText(item.getTempText())) / 2;
            pointXCoordinate = itemWidth * (i + 0.5f);
        }

        // Highest is tested first, so an item flagged both highest and lowest is drawn red.
        if(item.isHighest()){
            tempTextPaint.setColor(getResources().getColor(R.color.hourly_card_high_red));
            dotOutPaint.setColor(getResources().getColor(R.color.hourly_card_high_red));
            dotInPaint.setColor(getResources().getColor(R.color.white));
        }else if(item.isLowest()){
            tempTextPaint.setColor(getResources().getColor(R.color.hourly_card_low_blue));
            dotOutPaint.setColor(getResources().getColor(R.color.hourly_card_low_blue));
            dotInPaint.setColor(getResources().getColor(R.color.white));
        }else{
            tempTextPaint.setColor(getResources().getColor(R.color.main_card_bg_white));
            dotOutPaint.setColor(getResources().getColor(R.color.hourly_card_temp_line_gray));
            dotInPaint.setColor(getResources().getColor(R.color.white));
        }

        // The last item has no next point, so no segment leaves it.
        if(i != items.size() - 1){
            canvas.drawLine(pointXCoordinate,item.getPointY(),nextPointXCoordinate,items.get(i + 1).getPointY(),tempLinePaint);
        }

        // For the current hour a 4.5 dp white disc is drawn under a 3 dp coloured one; other items
        // draw the coloured outer dot first and the white inner dot on top.
        if(isCurrentItem != null){
            canvas.drawCircle(pointXCoordinate,item.getPointY(),DensityUtil.dpToPx(4.5f),dotInPaint);
            canvas.drawCircle(pointXCoordinate,item.getPointY(),DensityUtil.dpToPx(3),dotOutPaint);
        }else{
            canvas.drawCircle(pointXCoordinate,item.getPointY(),hourlyView.getDotOutRadius(),dotOutPaint);
            canvas.drawCircle(pointXCoordinate,item.getPointY(),hourlyView.getDotInRadius(),dotInPaint);
        }

        // The temperature baseline sits above the point by the view's padding.
        canvas.drawText(item.getTempText(),tempXCoordinate,
                item.getPointY() - hourlyView.getOverTempPaddingBottom(),
                tempTextPaint);

        // Half the stroke width is subtracted so the line's stroke ends at the top of the time
        // area; every item draws this same line from the first column centre to the last.
        float bottomLineY = getHeight() - hourlyView.getOverPaddingBottom() -hourlyView.getTimeHeight()-hourlyView.getTimeTopPadding() - hourlyView.getBottomLineStrokeWidth() / 2f;
        canvas.drawLine(itemWidth * 0.5f,bottomLineY,getWidth() - itemWidth * 0.5f,bottomLineY,bottomLinePaint);

        // The time text baseline sits just above the bottom padding.
        canvas.drawText(time,timeXCoordinate,
                getHeight() - hourlyView.getOverPaddingBottom(),
                timeTextPaint);
    }
}
