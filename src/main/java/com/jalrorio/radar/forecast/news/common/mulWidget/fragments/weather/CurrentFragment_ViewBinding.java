/*
 * Copies views from an inflated layout into a CurrentFragment's public fields, and clears them
 * again. The constructor looks up each id under source and casts the view to the field's type.
 * unbind nulls the same fields and its own target link, so the fragment's update methods must not
 * run afterwards. The quoted strings only name the field for error messages.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrorio.radar.forecast.news.R;

public class CurrentFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; that null is how a second unbind is detected.
     */
    public CurrentFragment target;

    /**
     * source must be the inflated root holding the fragment's layout ids. Every view field of the
     * target is assigned here, 35 in all.
     */
    public CurrentFragment_ViewBinding(CurrentFragment target, View source) {
        this.target = target;
        // An optional lookup gives null when the id is absent instead of failing, so these fields
        // can be null for a layout without that view. A view of the wrong type at the id still
        // throws during the cast.
        target.mTempText = Utils.findOptionalViewAsType(source, R.id.text_temp, "field 'mTempText'", TextView.class);
        target.mTempUnitText = Utils.findOptionalViewAsType(source, R.id.text_temp_unit, "field 'mTempUnitText'", TextView.class);
        target.mConditionText = Utils.findOptionalViewAsType(source, R.id.text_condition, "field 'mConditionText'", TextView.class);
        target.mLowTempText = Utils.findOptionalViewAsType(source, R.id.text_low_temp, "field 'mLowTempText'", TextView.class);
        target.mHighTempText = Utils.findOptionalViewAsType(source, R.id.text_high_temp, "field 'mHighTempText'", TextView.class);
        target.mFellsLikeText = Utils.findOptionalViewAsType(source, R.id.text_feels_like, "field 'mFellsLikeText'", TextView.class);
        target.mUpdateTimeText = Utils.findOptionalViewAsType(source, R.id.text_update_time, "field 'mUpdateTimeText'", TextView.class);
        target.mWindNameText = Utils.findOptionalViewAsType(source, R.id.text_wind_name, "field 'mWindNameText'", TextView.class);
        target.mPressureNameText = Utils.findOptionalViewAsType(source, R.id.text_pressure_name, "field 'mPressureNameText'", TextView.class);
        target.mHumidityNameText = Utils.findOptionalViewAsType(source, R.id.text_humidity_name, "field 'mHumidityNameText'", TextView.class);
        target.mVisibilityNameText = Utils.findOptionalViewAsType(source, R.id.text_visibility_name, "field 'mVisibilityNameText'", TextView.class);
        target.mUvNameText = Utils.findOptionalViewAsType(source, R.id.text_uv_name, "field 'mUvNameText'", TextView.class);
        target.mSunNameText = Utils.findOptionalViewAsType(source, R.id.text_sun_name, "field 'mSunNameText'", TextView.class);
        target.mHumidityValueText = Utils.findOptionalViewAsType(source, R.id.text_humidity_value, "field 'mHumidityValueText'", TextView.class);
        target.mWindValueText = Utils.findOptionalViewAsType(source, R.id.text_wind_value, "field 'mWindValueText'", TextView.class);
        target.mPressureValueText = Utils.findOptionalViewAsType(source, R.id.text_pressure_value, "field 'mPressureValueText'", TextView.class);
        target.mSunValueText = Utils.findOptionalViewAsType(source, R.id.text_sun_value, "field 'mSunValueText'", TextView.class);
        target.mUvValueText = Utils.findOptionalViewAsType(source, R.id.text_uv_value, "field 'mUvValueText'", TextView.class);
        target.mVisibilityValueText = Utils.findOptionalViewAsType(source, R.id.text_visibility_value, "field 'mVisibilityValueText'", TextView.class);
        // ImageView fields are cast to ImageView and mllWarnText to LinearLayout, so the layout
        // ids must hold views of those types.
        target.mWarnIcon = Utils.findOptionalViewAsType(source, R.id.iv_fragment_warn, "field 'mWarnIcon'", ImageView.class);
        target.mWarnText = Utils.findOptionalViewAsType(source, R.id.tv_fragment_warn, "field 'mWarnText'", TextView.class);
        target.mllWarnText = Utils.findOptionalViewAsType(source, R.id.ll_fragment_warn, "field 'mllWarnText'", LinearLayout.class);
        target.tvLeftDayName = Utils.findOptionalViewAsType(source, R.id.tv_left_day_name, "field 'tvLeftDayName'", TextView.class);
        target.tvRightDayName = Utils.findOptionalViewAsType(source, R.id.tv_right_day_name, "field 'tvRightDayName'", TextView.class);
        target.ivLeftDayIcon = Utils.findOptionalViewAsType(source, R.id.iv_left_day_icon, "field 'ivLeftDayIcon'", ImageView.class);
        target.tvLeftDayLowTemp = Utils.findOptionalViewAsType(source, R.id.tv_left_day_low_temp, "field 'tvLeftDayLowTemp'", TextView.class);
        target.tvLeftDayHighTemp = Utils.findOptionalViewAsType(source, R.id.tv_left_day_high_temp, "field 'tvLeftDayHighTemp'", TextView.class);
        target.tvLeftDayDesc = Utils.findOptionalViewAsType(source, R.id.tv_left_day_desc, "field 'tvLeftDayDesc'", TextView.class);
        target.ivRightDayIcon = Utils.findOptionalViewAsType(source, R.id.iv_right_day_icon, "field 'ivRightDayIcon'", ImageView.class);
        target.tvRightDayLowTemp = Utils.findOptionalViewAsType(source, R.id.tv_right_day_low_temp, "field 'tvRightDayLowTemp'", TextView.class);
        target.tvRightDayHighTemp = Utils.findOptionalViewAsType(source, R.id.tv_right_day_high_temp, "field 'tvRightDayHighTemp'", TextView.class);
        target.tvRightDayDesc = Utils.findOptionalViewAsType(source, R.id.tv_right_day_desc, "field 'tvRightDayDesc'", TextView.class);
        target.ivRightDayHighSorrow = Utils.findOptionalViewAsType(source, R.id.iv_right_day_high_sorrow, "field 'ivRightDayHighSorrow'", ImageView.class);
        target.ivRightDayLowSorrow = Utils.findOptionalViewAsType(source, R.id.iv_right_day_low_sorrow, "field 'ivRightDayLowSorrow'", ImageView.class);
        // twoForecastLaout alone uses a required lookup, which throws when the id is missing. This
        // is what lets initView set a click listener on it without a null check.
        target.twoForecastLaout = Utils.findRequiredView(source, R.id.two_forecast_layout, "field 'twoForecastLaout'");
    }

    @Override
    public void unbind() {
        CurrentFragment target = this.target;
        // A second call finds target null and throws IllegalStateException rather than clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // From here on the fragment's view fields are null, so refresh or resetLabels would
            // fail at the first setText until a new binding is made.
            target.mTempText = null;
            target.mTempUnitText = null;
            target.mConditionText = null;
            target.mLowTempText = null;
            target.mHighTempText = null;
            target.mFellsLikeText = null;
            target.mUpdateTimeText = null;
            target.mWindNameText = null;
            target.mPressureNameText = null;
            target.mHumidityNameText = null;
            target.mVisibilityNameText = null;
            target.mUvNameText = null;
            target.mSunNameText = null;
            target.mHumidityValueText = null;
            target.mWindValueText = null;
            target.mPressureValueText = null;
            target.mSunValueText = null;
            target.mUvValueText = null;
            target.mVisibilityValueText = null;
            target.mWarnIcon = null;
            target.mWarnText = null;
            target.mllWarnText = null;
            target.tvLeftDayName = null;
            target.tvRightDayName = null;
            target.ivLeftDayIcon = null;
            target.tvLeftDayLowTemp = null;
            target.tvLeftDayHighTemp = null;
            target.tvLeftDayDesc = null;
            target.ivRightDayIcon = null;
            target.tvRightDayLowTemp = null;
            target.tvRightDayHighTemp = null;
            target.tvRightDayDesc = null;
            target.ivRightDayHighSorrow = null;
            target.ivRightDayLowSorrow = null;
            target.twoForecastLaout = null;
        }
    }
}
