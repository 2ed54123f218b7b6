/*
 * Settings dialog that lets the user pick a temperature unit and a 12- or 24-hour clock, storing
 * each choice through WeatherPrefs and redrawing both toggle pairs after every click. initView and
 * onClick both end in updateToggleStyles, so the highlighted labels follow what WeatherPrefs
 * reports. The OK and close buttons, and a destroy that is neither a finish nor a configuration
 * change, all go through the overridden finish. That finish returns RESULT_OK carrying the widget
 * id from the launching intent.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.utils.base.LBaseSupportActivity;
import com.jalrorio.radar.forecast.news.R;

import unnamed.WeatherPrefs;
import unnamed.WidgetHelper;

public class AdWidgetAcitivity extends LBaseSupportActivity {


    /**
     * Stays INVALID_APPWIDGET_ID until finish copies it from the launching intent's extras; it is
     * the id handed back in the result.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @BindView(R.id.ad_widet_ok)
    public Button adOk;

    @BindView(R.id.setting_time_12_textview)
    public TextView mTv12Hour;

    @BindView(R.id.setting_time_24_textview)
    public TextView mTv24Hour;

    @BindView(R.id.setting_temp_l_text)
    public TextView mTvTempL;

    @BindView(R.id.setting_temp_r_text)
    public TextView mTvTempR;

    @Override
    public int getLayoutId() {
        return R.layout.widget_ad_setting;
    }

    @Override
    public void initView(Bundle bundle) {
        // Touches outside the window do not close it, so the OK and close buttons are the way out.
        setFinishOnTouchOutside(false);
        updateToggleStyles();
    }

    // Highlights the selected temperature unit and time format.
    public final void updateToggleStyles() {
        // Reads the settings stored under id 0, the same id onClick writes, not appWidgetId.
        int widgetId = 0;

        // Celsius puts the rounded background and selected color on the left label and makes the
        // right one transparent; otherwise the right label gets its own drawable and the left goes
        // transparent.
        if (WeatherPrefs.isUseCelsius(widgetId)) {
            mTvTempR.setBackgroundColor(Color.parseColor("#00000000"));
            mTvTempR.setTextColor(getResources().getColor(R.color.temp_noselect));

            mTvTempL.setBackgroundResource(R.drawable.rounded_rectangle_1);
            mTvTempL.setTextColor(getResources().getColor(R.color.temp_select));
        } else {
            mTvTempL.setBackgroundColor(Color.parseColor("#00ffffff"));
            mTvTempL.setTextColor(getResources().getColor(R.color.temp_noselect));

            mTvTempR.setBackgroundResource(R.drawable.rounded_rectangle_2);
            mTvTempR.setTextColor(getResources().getColor(R.color.temp_select));
        }

        // Same pattern for the clock: 24-hour highlights the 24 label with the first drawable,
        // otherwise the 12 label gets the second drawable.
        if (WeatherPrefs.isTwentyFourHourFormat(widgetId)) {
            mTv24Hour.setBackgroundResource(R.drawable.rounded_rectangle_1);
            mTv24Hour.setTextColor(getResources().getColor(R.color.temp_select));

            mTv12Hour.setBackgroundColor(Color.parseColor("#00ffffff"));
            mTv12Hour.setTextColor(getResources().getColor(R.color.temp_noselect));
        } else {
            mTv24Hour.setBackgroundColor(Color.parseColor("#00ffffff"));
            mTv24Hour.setTextColor(getResources().getColor(R.color.temp_noselect));

            mTv12Hour.setBackgroundResource(R.drawable.rounded_rectangle_2);
            mTv12Hour.setTextColor(getResources().getColor(R.color.temp_select));
        }
    }

    @OnClick({R.id.ad_widet_ok, R.id.widget_ad_close,
            R.id.setting_temp_l_text, R.id.setting_temp_r_text, R.id.setting_time_12_textview, R.id.setting_time_24_textview})
    public void onClick(View view) {

        // Writing under id 0 matches what updateToggleStyles reads, so the redraw below shows the
        // choice just made.
        int widgetId = 0;

        switch (view.getId()) {

            // Both buttons close through the overridden finish, so a result is always set on this
            // path.
            case R.id.ad_widet_ok:
            case R.id.widget_ad_close:
                finish();
                break;

            case R.id.setting_temp_l_text: {
                WeatherPrefs.setUseCelsius(widgetId, true);
                break;
            }

            case R.id.setting_temp_r_text: {
                WeatherPrefs.setUseCelsius(widgetId, false);
                break;
            }

            // Records that a time format was picked before storing which one.
            case R.id.setting_time_12_textview: {
                WeatherPrefs.setHasSetTime(widgetId, true);
                WeatherPrefs.set24HourFormat(false, widgetId);
                break;
            }

            case R.id.setting_time_24_textview: {
                WeatherPrefs.setHasSetTime(widgetId, true);
                WeatherPrefs.set24HourFormat(true, widgetId);
                break;
            }
        }
        // Runs after every case, the closing ones too, because finish does not return early from
        // this method.
        updateToggleStyles();
    }

    @Override
    public void finish() {
        WidgetHelper.onActivityFinish(this);
        // Missing extras, or extras without the key, leave the id at INVALID_APPWIDGET_ID.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // RESULT_OK is set even when the id is still invalid.
        setResult(RESULT_OK, resultValue);
        super.finish();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Only a screen destroyed without finishing, and not for a configuration change, still
        // hands back its result here.
        if (!isFinishing() && !isChangingConfigurations()) {
            finish();
        }
    }
}
