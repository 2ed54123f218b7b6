/*
 * Settings screen for a weather widget, which shows each option as highlighted from WeatherPrefs
 * and writes the user's choice back when a view is tapped. Every click handler first stores a
 * value and then calls refreshSettingViews, which repaints all toggles from the stored prefs, so
 * the screen keeps no selection state of its own. initView sets the rtl flag before the first
 * refresh because getRoundedBackground reads it. When the screen closes, finish refreshes the
 * widgets only if it was opened with extra_from equal to 1, and it always returns RESULT_OK.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.language.LocaleManager;
import com.jalrorio.radar.forecast.news.R;

import java.util.HashMap;
import java.util.Locale;

import unnamed.WeatherPrefs;
import unnamed.WidgetHelper;

public class SettingActivity extends LBaseSupportActivity {

    /**
     * The position in this array is the stored wind unit: tapping view i saves unit i, and
     * refreshSettingViews brightens the entry at the stored unit, so a stored value outside 0 to 4
     * would throw ArrayIndexOutOfBoundsException.
     */
    @BindViews({R.id.windspeed_mpph_textview, R.id.windspeed_ms_textview,
            R.id.windspeed_km_textview, R.id.windspeed_miles_textview, R.id.windspeed_knots_textview
    })
    public TextView[] windunitTextview = new TextView[5];

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.mul_widget_setting_textview_on)
    public TextView mReportMorOn;
    @BindView(R.id.mul_widget_setting_textview_off)
    public TextView mReportMorOff;
    @BindView(R.id.mul_widget_setting_night_textview_on)
    public TextView mReportNigOn;
    @BindView(R.id.mul_widget_setting_night_textview_off)
    public TextView mReportNigOff;

    /**
     * Its position is the refresh interval value, so tapping the first bound view stores 0 and the
     * second stores 1; refreshSettingViews indexes this array with the stored interval.
     */
    @BindViews({R.id.setting_temp_f_textview, R.id.setting_temp_c_textview})
    public TextView[] internalTextview = new TextView[6];
    @BindView(R.id.setting_textview_background_setting)
    public TextView mTextBackgroundSetting = null;
    /**
     * Its position is the pressure unit passed to setPresUnit and read back by getPresUnit to pick
     * which entry is brightened.
     */
    @BindViews({R.id.setting_24h_textview, R.id.setting_12h_textview})
    public TextView[] presunitTextview = new TextView[6];
    @BindView(R.id.tv_close_push_yes)
    public TextView tvClosePushYes;
    @BindView(R.id.tv_close_push_no)
    public TextView tvClosePushNo;
    @BindView(R.id.setting_temp_c_textview)
    public TextView mTvTempC;
    @BindView(R.id.setting_temp_f_textview)
    public TextView mTvTempF;
    @BindView(R.id.setting_time_12h_textview)
    public TextView mTv12Hour;
    @BindView(R.id.setting_time_24h_textview)
    public TextView mTv24Hour;
    public TextView mTvMapDarkSkyp;
    public TextView mTvMapWindy;
    /**
     * Key for every per-widget pref read and written here; nothing in this class assigns it, so it
     * keeps its initial value of 0.
     */
    public int widgetId = 0;
    /**
     * Set in initView from the launching intent and read in finish to decide whether the widgets
     * are redrawn.
     */
    public boolean fromExtra = false;
    /**
     * Read by getRoundedBackground to mirror the left and right shapes.
     */
    public boolean rtl = false;

    @Override
    public int getLayoutId() {
        return R.layout.mul_widget_setting;
    }

    /**
     * Each two-way toggle gives the selected side a rounded shape and makes the other side
     * transparent. Each list of units dims every entry to translucent white and then brightens the
     * selected one. The method only reads prefs, so calling it again after any change is safe.
     */
    public final void refreshSettingViews() {
        // Premium users lose the block-ad row; nothing here makes it visible again.
        if (PremiumManager.isPremium()) {
            findViewById(R.id.ll_block_ad).setVisibility(View.GONE);
        }
        if (WeatherPrefs.isPayUserClosePush()) {
            // Passing true asks for the left-rounded shape in left-to-right layouts, so "yes"
            // takes the left end and "no" the right end of the pair.
            tvClosePushYes.setBackgroundDrawable(getRoundedBackground(true));
            tvClosePushNo.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            tvClosePushNo.setBackgroundDrawable(getRoundedBackground(false));
            tvClosePushYes.setBackgroundColor(Color.parseColor("#00000000"));

        }

        if (WeatherPrefs.isUseCelsius(widgetId)) {
            mTvTempF.setBackgroundColor(Color.parseColor("#00000000"));
            mTvTempC.setBackgroundDrawable(getRoundedBackground(true));
        } else {
            mTvTempC.setBackgroundColor(Color.parseColor("#00ffffff"));
            mTvTempF.setBackgroundDrawable(getRoundedBackground(false));
        }

        if (WeatherPrefs.isTwentyFourHourFormat(widgetId)) {
            mTv24Hour.setBackgroundDrawable(getRoundedBackground(true));
            mTv12Hour.setBackgroundColor(Color.parseColor("#00ffffff"));
        } else {
            mTv24Hour.setBackgroundColor(Color.parseColor("#00ffffff"));
            mTv12Hour.setBackgroundDrawable(getRoundedBackground(false));
        }

        if (WeatherPrefs.isMorningSwitchOn()) {
            mReportMorOn.setBackgroundDrawable(getRoundedBackground(false));
            mReportMorOff.setBackgroundColor(Color.parseColor("#00ffffff"));
        } else {
            mReportMorOn.setBackgroundColor(Color.parseColor("#00ffffff"));
            mReportMorOff.setBackgroundDrawable(getRoundedBackground(true));
        }

        if (WeatherPrefs.isNightSwitchOn()) {
            mReportNigOn.setBackgroundDrawable(getRoundedBackground(false));
            mReportNigOff.setBackgroundColor(Color.parseColor("#00ffffff"));
        } else {
            mReportNigOn.setBackgroundColor(Color.parseColor("#00ffffff"));
            mReportNigOff.setBackgroundDrawable(getRoundedBackground(true));
        }

        // Example: if the stored unit is 2, the loop dims all five views and the third bound view,
        // the km view, turns white.
        int windunit = WeatherPrefs.getWindSpeedUnit(widgetId);
        for (TextView textView : windunitTextview) {
            textView.setTextColor(Color.parseColor("#66ffffff"));
        }
        windunitTextview[windunit].setTextColor(Color.parseColor("#ffffff"));

        int presunit = WeatherPrefs.getPresUnit(widgetId);
        for (TextView textView : presunitTextview) {
            textView.setTextColor(Color.parseColor("#66ffffff"));
        }
        presunitTextview[presunit].setTextColor(Color.parseColor("#ffffff"));

        int intervalUnit = WeatherPrefs.getRefreshInterval(widgetId);
        for (TextView textView : internalTextview) {
            textView.setTextColor(Color.parseColor("#66ffffff"));
        }
        internalTextview[intervalUnit].setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setActionBar(mToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.abc_settings);

        // A missing extra yields the default -1, which leaves fromExtra false.
        if (getIntent().getIntExtra("extra_from", -1) == 1) {
            fromExtra = true;
        }

        final int direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        // A right-to-left direction sets rtl; it must be set before the first refresh
        // so the shapes are mirrored from the start.
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            rtl = true;
        }
        refreshSettingViews();
    }

    // Left and right rounded shapes swap places in right-to-left layouts.
    public Drawable getRoundedBackground(boolean rtl) {
        // The parameter hides the field, so this.rtl is the layout flag. For example, true gives
        // rounded_rectangle_l in a left-to-right layout, but in a right-to-left layout it is
        // flipped to false and gives rounded_rectangle_r.
        if (this.rtl) {
            rtl = !rtl;
        }

        if (rtl) {
            return getResources().getDrawable(R.drawable.rounded_rectangle_l);
        } else {
            return getResources().getDrawable(R.drawable.rounded_rectangle_r);
        }
    }

    @Override
    public void finish() {
        // Widgets are redrawn only when the screen was opened with extra_from set to 1; otherwise
        // they keep showing the old settings until something else refreshes them.
        if (fromExtra) {
            WidgetHelper.refreshWidgets(this);
        }
        setResult(RESULT_OK);
        super.finish();
    }

    @OnClick
    public void internalOnclickLister(View view) {
        // The match uses reference identity against the bound views; a view not in the array
        // stores nothing, but the screen is still repainted.
        for (int i = 0; i < internalTextview.length; ++i) {
            if (internalTextview[i] == view) {
                WeatherPrefs.setRefreshInterval(widgetId, i);
                break;
            }
        }
        refreshSettingViews();
    }

    public final void applyRootBackground() {
        // Style 0 and any unknown value use the default blue, while styles 1 and 2 use the stored
        // color string. Only style 2 catches a parse failure and falls back to the default blue.
        int settingPref = WeatherPrefs.getBackgroundStyle();
        if (settingPref == 0) {
            findViewById(R.id.root_view).setBackgroundColor(Color.parseColor("#ff4472a5"));
        } else if (settingPref == 1) {
            findViewById(R.id.root_view).setBackgroundColor(Color.parseColor(WeatherPrefs.getBackgroundStaticColor()));
        } else if (settingPref == 2) {
            try {
                findViewById(R.id.root_view).setBackgroundColor(Color.parseColor(WeatherPrefs.getBackgroundStaticColor()));
            } catch (IllegalArgumentException | IllegalStateException e) {
                findViewById(R.id.root_view).setBackgroundColor(Color.parseColor("#ff4472a5"));
                e.printStackTrace();
            }

        } else {
            findViewById(R.id.root_view).setBackgroundColor(Color.parseColor("#ff4472a5"));
        }
    }

    @OnClick
    public void onClick(View view) {
        // Most cases only write a pref, and the single refreshSettingViews call after the switch
        // repaints the screen for all of them.
        switch (view.getId()) {
            case R.id.setting_temp_f_textview:
                WeatherPrefs.setUseCelsius(widgetId, false);
                break;
            case R.id.setting_temp_c_textview:
                WeatherPrefs.setUseCelsius(widgetId, true);
                break;
            case R.id.setting_time_24h_textview:
                // The time format is marked as chosen by the user before the format itself is
                // stored.
                WeatherPrefs.setHasSetTime(widgetId, true);
                WeatherPrefs.set24HourFormat(true, widgetId);
                break;
            case R.id.setting_time_12h_textview:
                WeatherPrefs.setHasSetTime(widgetId, true);
                WeatherPrefs.set24HourFormat(false, widgetId);
                break;
            // The "yes" views answer whether to close the report, so yes turns the switch off and
            // no turns it on.
            case R.id.tv_close_moring_report_yes:
                WeatherPrefs.setMorningSwitchOn(false);
                break;
            case R.id.tv_close_moring_report_no:
                WeatherPrefs.setMorningSwitchOn(true);
                break;
            case R.id.tv_close_night_report_yes:
                WeatherPrefs.setNightSwitchOn(false);
                break;
            case R.id.tv_close_night_report_no:
                WeatherPrefs.setNightSwitchOn(true);
                break;

            case R.id.setting_background_layout:
                final Intent setBackgroundIntent = new Intent(SettingActivity.this, SettingSetBackGroundActivity.class);
                startActivity(setBackgroundIntent);
                break;

            case R.id.layout_help:
                final Intent setupDialogIntent = new Intent();

                // The target is named by a class-name string and resolved when the activity
                // starts, so startActivity throws ActivityNotFoundException if no such activity is
                // declared.
                setupDialogIntent.setComponent(
                        new ComponentName(
                                this,
                                "com.jalrorio.radar.forecast.news.lib.widget.store.HowToAddWidgetActivity"
                        )
                );
                startActivity(setupDialogIntent);
                break;
            case R.id.tv_close_push_no:
                WeatherPrefs.setPayUserClosePush(false);
                refreshSettingViews();
                break;
            case R.id.tv_close_push_yes:
                WeatherPrefs.setPayUserClosePush(true);
                refreshSettingViews();
                break;

            case R.id.ll_change_language:
                // A fixed "US" code is passed, so this row always requests the same language.
                LocaleManager.changeLanguage(this, "US");
                break;
            case R.id.ll_block_ad:
                // Starts the purchase flow; the ad row is hidden on the next refresh only once
                // PremiumManager reports premium.
                getPurchaseHelper().startPurchase(false);
                break;
            case R.id.ll_rate_us:
                MyUtils.showRateDialog(this, R.drawable.app_icon);
                break;
            default:
                break;
        }
        refreshSettingViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The style is read again on every resume, so returning from the background-picker screen
        // updates both the label and the root color.
        int settingPref = WeatherPrefs.getBackgroundStyle();

        // Styles 0, 2 and 3 each set their own label; style 1 and any other value leave the label
        // text unchanged.
        if (settingPref == 0) {
            mTextBackgroundSetting.setText(R.string.setting_background_text_using_photos);
        } else if (settingPref == 2) {
            mTextBackgroundSetting.setText(R.string.setting_background_text_using_color);
        } else if (settingPref == 3) {
            mTextBackgroundSetting.setText(R.string.setting_picture_pro);
        }

        applyRootBackground();
        final  HashMap stringHashMap = new HashMap();
        stringHashMap.put("THEME",settingPref + " ");

    }


    @OnClick
    public void presunitOnClickListener(View view) {
        // The same identity scan as the interval handler: position i becomes the stored pressure
        // unit.
        for (int i = 0; i < presunitTextview.length; ++i) {
            if (presunitTextview[i] == view) {
                WeatherPrefs.setPresUnit(widgetId, i);
                break;
            }
        }
        refreshSettingViews();
    }


    @OnClick
    public void windunitOnclickLister(View view) {
        for (int i = 0; i < windunitTextview.length; ++i) {
            if (windunitTextview[i] == view) {
                // Retries storing the unit until it succeeds.
                while (true) {
                    try {
                        // This break leaves only the retry loop; the break after it stops the scan
                        // over the views.
                        WeatherPrefs.setWindSpeedUnit(widgetId, i);
                        break;
                    } catch (ClassCastException cce) {
                        cce.printStackTrace();
                    }
                }
                break;
            }
        }
        // The screen is repainted even when the tapped view matched no entry.
        refreshSettingViews();
    }
}
