/*
 * Shows current weather for the location held in the LocationState singleton: temperature and
 * condition, detail labels and values, an alert banner and a two-day comparison strip. refresh and
 * resetLabels both end in updateCurrentWeather, which fills the card and then calls
 * updateForecastCompare. That method uses getTimeSlot and the stored comparison data to pick a
 * pair of days, then hands them to bindTwoDayForecast. Every update writes into view fields that
 * CurrentFragment_ViewBinding assigns, so none may run before binding or after unbind.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.details.current.CurrentDetailActivity;
import com.jalrorio.radar.forecast.news.common.mulWidget.WeatherWarnActivity;

import java.text.DecimalFormat;
import java.util.Calendar;

import unnamed.AlertUtil;
import unnamed.DisplaySettings;
import unnamed.ColorUtil;
import unnamed.WeatherIcons;
import unnamed.LocationState;
import unnamed.ResourceUtil;
import unnamed.StateUtil;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

public class CurrentFragment extends BaseWeatherFragment {

    /**
     * The view fields are assigned by CurrentFragment_ViewBinding, and all except twoForecastLaout
     * use an optional lookup there, so a field stays null if the layout lacks its id.
     */
    @BindView(R.id.iv_left_day_icon)
    public ImageView ivLeftDayIcon;
    /**
     * ivRightDayHighSorrow and ivRightDayLowSorrow hold the up or down arrow that
     * bindTwoDayForecast picks by comparing the right day's high and low with the left day's.
     */
    @BindView(R.id.iv_right_day_high_sorrow)
    public ImageView ivRightDayHighSorrow;
    @BindView(R.id.iv_right_day_icon)
    public ImageView ivRightDayIcon;
    @BindView(R.id.iv_right_day_low_sorrow)
    public ImageView ivRightDayLowSorrow;
    @BindView(R.id.text_condition)
    public TextView mConditionText;
    @BindView(R.id.text_feels_like)
    public TextView mFellsLikeText;
    @BindView(R.id.text_high_temp)
    public TextView mHighTempText;
    @BindView(R.id.text_humidity_name)
    public TextView mHumidityNameText;
    @BindView(R.id.text_humidity_value)
    public TextView mHumidityValueText;
    @BindView(R.id.text_low_temp)
    public TextView mLowTempText;
    @BindView(R.id.text_pressure_name)
    public TextView mPressureNameText;
    @BindView(R.id.text_pressure_value)
    public TextView mPressureValueText;
    @BindView(R.id.text_sun_name)
    public TextView mSunNameText;
    @BindView(R.id.text_sun_value)
    public TextView mSunValueText;
    @BindView(R.id.text_temp)
    public TextView mTempText;
    @BindView(R.id.text_temp_unit)
    public TextView mTempUnitText;
    @BindView(R.id.text_update_time)
    public TextView mUpdateTimeText;
    @BindView(R.id.text_uv_name)
    public TextView mUvNameText;
    @BindView(R.id.text_uv_value)
    public TextView mUvValueText;
    @BindView(R.id.text_visibility_name)
    public TextView mVisibilityNameText;
    @BindView(R.id.text_visibility_value)
    public TextView mVisibilityValueText;
    @BindView(R.id.iv_fragment_warn)
    public ImageView mWarnIcon;
    @BindView(R.id.tv_fragment_warn)
    public TextView mWarnText;
    @BindView(R.id.text_wind_name)
    public TextView mWindNameText;
    @BindView(R.id.text_wind_value)
    public TextView mWindValueText;
    @BindView(R.id.ll_fragment_warn)
    public LinearLayout mllWarnText;
    @BindView(R.id.tv_left_day_desc)
    public TextView tvLeftDayDesc;
    @BindView(R.id.tv_left_day_high_temp)
    public TextView tvLeftDayHighTemp;
    @BindView(R.id.tv_left_day_low_temp)
    public TextView tvLeftDayLowTemp;
    @BindView(R.id.tv_left_day_name)
    public TextView tvLeftDayName;
    @BindView(R.id.tv_right_day_desc)
    public TextView tvRightDayDesc;
    @BindView(R.id.tv_right_day_high_temp)
    public TextView tvRightDayHighTemp;
    @BindView(R.id.tv_right_day_low_temp)
    public TextView tvRightDayLowTemp;
    @BindView(R.id.tv_right_day_name)
    public TextView tvRightDayName;
    @BindView(R.id.two_forecast_layout)
    public View twoForecastLaout;
    /**
     * dataSource and dataHelper are assigned only in initView; updateCurrentWeather and
     * updateForecastCompare read LocationState, not these fields.
     */
    public WeatherData dataSource;
    public WeatherDataBuilder dataHelper;

    /**
     * Goes straight to updateCurrentWeather, so unlike resetLabels it leaves the day-name labels
     * to updateForecastCompare.
     */
    @Override
    public void refresh() {
        updateCurrentWeather();
    }

    /**
     * Returns without touching any view when hasData() is false, so the previous values stay on
     * screen. Today's low, high, sunrise and sunset come from daily day 0, while temperature and
     * condition may come from an hourly entry.
     */
    public final void updateCurrentWeather() {
        int hourlyIndex = StateUtil.getHourIndex();
        LocationState state = LocationState.getInstance();
        if (state.hasData()) {
            // "#.##" keeps at most two decimals and drops trailing zeros, so a wind speed of
            // 12.456 shows as 12.46 and 4.0 as 4.
            DecimalFormat df = new DecimalFormat("#.##");
            LocationState.Current currently = state.getCurrent();
            LocationState.DayForecast today = state.getDailyForecast().getDay(0);
            LocationState.DayTemps temps = today.getTemps();
            // Use the hourly entry only when the index is at least 2 and within the hourly list
            if (hourlyIndex < 2 || state.getHourly().getItems().size() <= hourlyIndex) {
                // With 24 hourly items, an index of 1 or of 30 lands here and uses the current
                // reading, while an index of 5 takes item 5. A failure while setting these texts
                // is only printed, so the rest of the card is still filled.
                try {
                    mTempText.setText(currently.getTemperature() + "");
                    mTempUnitText.setText("°");
                    mConditionText.setText(currently.getCondition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LocationState.HourlyItem hourly = state.getHourly().getItems().get(hourlyIndex);
                try {
                    mTempText.setText(hourly.getTemperature() + "");
                    mTempUnitText.setText("°");
                    mConditionText.setText(hourly.getCondition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mLowTempText.setText(temps.getLow() + "°");
            mHighTempText.setText(temps.getHigh() + "°");
            mFellsLikeText.setText(currently.getFeelsLike() + "°");
            // Padded with a space on each side; the time is the cached location time from
            // WeatherPrefs, formatted by StateUtil.
            mUpdateTimeText.setText(" " + StateUtil.format(DisplaySettings.getContext(), WeatherPrefs.getCachedLocationTime()) + " ");
            // Both the ASCII colon and the full-width colon are stripped, so "Wind:" or "Wind："
            // shows as "Wind". resetLabels repeats the same six label assignments.
            mWindNameText.setText(ResourceUtil.getString(R.string.widget_string_wind).replace(":", "").replace("：", ""));
            mPressureNameText.setText(ResourceUtil.getString(R.string.widget_string_pressure).replace(":", "").replace("：", ""));
            mHumidityNameText.setText(ResourceUtil.getString(R.string.widget_string_humidity).replace(":", "").replace("：", ""));
            mVisibilityNameText.setText(ResourceUtil.getString(R.string.widget_string_visibility).replace(":", "").replace("：", ""));
            mUvNameText.setText(ResourceUtil.getString(R.string.widget_string_uv).replace(":", "").replace("：", ""));
            mSunNameText.setText(ResourceUtil.getString(R.string.widget_string_sun).replace(":", "").replace("：", ""));
            mHumidityValueText.setText(currently.getHumidity() + "%");
            String windUnit = StateUtil.getWindUnit(0);
            // With the unit "BFT", the speed is followed by the bft string and set off from the
            // direction by space-tab-space. Any other unit gives direction, speed and raw unit
            // text joined by tabs, so 12.5 with "km/h" ends in "12.5\tkm/h".
            if (StateUtil.getWindUnit(0).equals("BFT")) {
                mWindValueText.setText(StateUtil.format(DisplaySettings.getContext(), currently.getWindDirection()) + " \t " + df.format(currently.getWindSpeed()) + ResourceUtil.getString(R.string.bft));
            } else {
                mWindValueText.setText(new StringBuilder().append(StateUtil.format(DisplaySettings.getContext(), currently.getWindDirection())).append("\t").append(df.format(currently.getWindSpeed())).append("\t").append(windUnit).toString());
            }
            mPressureValueText.setText(currently.getPressure() + "\t" + StateUtil.getPressureUnit(0));
            mSunValueText.setText(today.getSunrise() + "/" + today.getSunset());
            mUvValueText.setText(currently.getUvIndex());
            // Visibility always gets the fixed "km" suffix, whatever unit StateUtil reports for
            // wind or pressure.
            mVisibilityValueText.setText(currently.getVisibility() + "km");
            updateForecastCompare();

            LocationState.Alert alert = state.getAlert();
            // The banner is hidden first so that a banner from an earlier alert
            // disappears once the alert ends.
            mllWarnText.setVisibility(View.GONE);
            // The banner shows only when an alert exists, is active and the fragment is added, and
            // AlertUtil finds its content non-empty. The banner text is the alert title, and the
            // icon is tinted by ColorUtil from the alert level.
            if (alert != null && alert.isActive() && isAdded()) {
                if (!AlertUtil.isEmpty(alert.getContent())) {
                    mWarnText.setText(alert.getTitle());
                    mllWarnText.setVisibility(View.VISIBLE);
                    mWarnIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_alerts));
                    mWarnIcon.setColorFilter(ColorUtil.getColor(alert.getLevel()));
                }
            }

            // Each update replaces the listener, and it is set even when the banner stays hidden;
            // a failed activity start is only printed.
            mllWarnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(CurrentFragment.this.activityRef.get(), WeatherWarnActivity.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sets the default yesterday and tomorrow day names and the six detail labels, then runs a
     * full update. When the forecast has at least two days, updateForecastCompare overwrites the
     * day names again.
     */
    public final void resetLabels() {
        tvLeftDayName.setText(R.string.two_forecast_compare_yestersday);
        tvRightDayName.setText(R.string.two_forecast_compare_tommorw);
        mWindNameText.setText(ResourceUtil.getString(R.string.widget_string_wind).replace(":", "").replace("：", ""));
        mPressureNameText.setText(ResourceUtil.getString(R.string.widget_string_pressure).replace(":", "").replace("：", ""));
        mHumidityNameText.setText(ResourceUtil.getString(R.string.widget_string_humidity).replace(":", "").replace("：", ""));
        mVisibilityNameText.setText(ResourceUtil.getString(R.string.widget_string_visibility).replace(":", "").replace("：", ""));
        mUvNameText.setText(ResourceUtil.getString(R.string.widget_string_uv).replace(":", "").replace("：", ""));
        mSunNameText.setText(ResourceUtil.getString(R.string.widget_string_sun).replace(":", "").replace("：", ""));
        updateCurrentWeather();
    }

    /**
     * Without data or with fewer than two daily entries, the strip keeps what it last showed.
     * Outside the morning, or when the stored comparison is not valid, today (day 0) goes left and
     * day 1 goes right. In the morning with a valid comparison, the comparison values go left and
     * today goes right. For example, 9:00 with valid data gives nameIndex 1, while 9:00 without it
     * or 15:00 gives 2.
     */
    public final void updateForecastCompare() {
        LocationState state = LocationState.getInstance();
        if (state.hasData()) {
            LocationState.DailyForecast forecasts = state.getDailyForecast();
            if (forecasts.getDays() != null && forecasts.getDays().size() >= 2) {
                int slot = getTimeSlot();
                LocationState.Compare compare = state.getCompare();
                if (slot != 1 || !compare.isValid()) {
                    bindTwoDayForecast(2, forecasts.getDay(1), forecasts.getDay(0).getTemps().getLow(), forecasts.getDay(0).getTemps().getHigh(), forecasts.getDay(0).getTemps().getDesc(), forecasts.getDay(0).getTemps().getIconCode());
                } else {
                    bindTwoDayForecast(1, forecasts.getDay(0), compare.getLow(), compare.getHigh(), compare.getDesc(), compare.getIconCode());
                }
            }
        }
    }

    // Mornings (6 to 12 o'clock) compare yesterday with today, otherwise today with tomorrow
    public final int getTimeSlot() {
        // HOUR_OF_DAY runs from 0 to 23. The upper bound is inclusive, so 12:59 still
        // counts as morning, while 5:59 and 13:00 give slot 2.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 6 || hour > 12) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.weather_fragment_current_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityRef.get(), CurrentDetailActivity.class));
            }
        });
        // If the layout gives this label marquee ellipsizing, selection is what lets it scroll,
        // since a marquee runs only on a selected or focused view.
        mSunNameText.setSelected(true);
        twoForecastLaout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityRef.get(), CurrentDetailActivity.class));
            }
        });
        resetLabels();
        // The builder is created only once, and a dataSource assigned before this point is kept
        // rather than replaced.
        if (dataHelper == null) {
            dataHelper = new WeatherDataBuilder();
            if (dataSource == null) {
                dataSource = dataHelper.getCurrent();
            }
        }
    }

    /**
     * Fills the left column from the passed values and the right column from forecast's temps,
     * then sets the day names and arrows. nameIndex 1 gives yesterday and today; any other value
     * gives today and tomorrow. Icon codes reach WeatherIcons as strings.
     */
    public final void bindTwoDayForecast(int nameIndex, LocationState.DayForecast forecast, int tempLow, int tempHigh, String describe, int code) {
        TextView textView = tvLeftDayLowTemp;
        StringBuilder sb = new StringBuilder();
        sb.append(tempLow);
        sb.append("°");
        textView.setText(sb.toString());
        textView = tvLeftDayHighTemp;
        sb = new StringBuilder();
        sb.append(tempHigh);
        sb.append("°");
        textView.setText(sb.toString());
        tvLeftDayDesc.setText(describe);
        ivLeftDayIcon.setImageResource(WeatherIcons.getIconRes(code + "", true));
        textView = tvRightDayLowTemp;
        sb = new StringBuilder();
        sb.append(forecast.getTemps().getLow());
        sb.append("°");
        textView.setText(sb.toString());
        textView = tvRightDayHighTemp;
        sb = new StringBuilder();
        sb.append(forecast.getTemps().getHigh());
        sb.append("°");
        textView.setText(sb.toString());
        tvRightDayDesc.setText(forecast.getTemps().getDesc());
        ivRightDayIcon.setImageResource(WeatherIcons.getIconRes((forecast.getTemps().getIconCode() + ""), true));
        if (nameIndex == 1) {
            tvLeftDayName.setText(R.string.two_forecast_compare_yestersday);
            tvRightDayName.setText(R.string.two_forecast_compare_today);
        } else {
            tvLeftDayName.setText(R.string.two_forecast_compare_today);
            tvRightDayName.setText(R.string.two_forecast_compare_tommorw);
        }
        // The arrows show the right day relative to the left: a left high of 20 with a right high
        // of 23 gives an up arrow, and a right high of 18 gives a down arrow. The lows are
        // compared the same way on their own.
        if (forecast.getTemps().getHigh() > tempHigh) {
            ivRightDayHighSorrow.setVisibility(View.VISIBLE);
            ivRightDayHighSorrow.setImageResource(R.drawable.ic_forecast_up);
        } else if (forecast.getTemps().getHigh() < tempHigh) {
            ivRightDayHighSorrow.setVisibility(View.VISIBLE);
            ivRightDayHighSorrow.setImageResource(R.drawable.ic_forecast_down);
        } else {
            // Equal values hide the arrow but keep its space in the layout.
            ivRightDayHighSorrow.setVisibility(View.INVISIBLE);
        }
        if (forecast.getTemps().getLow() > tempLow) {
            ivRightDayLowSorrow.setVisibility(View.VISIBLE);
            ivRightDayLowSorrow.setImageResource(R.drawable.ic_forecast_up);
        } else if (forecast.getTemps().getLow() < tempLow) {
            ivRightDayLowSorrow.setVisibility(View.VISIBLE);
            ivRightDayLowSorrow.setImageResource(R.drawable.ic_forecast_down);
        } else {
            ivRightDayLowSorrow.setVisibility(View.INVISIBLE);
        }
    }
}
