/*
 * Wires the settings screen's views to SettingActivity. The constructor looks up each view by id
 * and writes the typed ones into the activity's fields. Each clickable view gets a debounced
 * listener that forwards the click to one of four activity methods: onClick,
 * presunitOnClickListener, internalOnclickLister or windunitOnclickLister. The constructor also
 * collects the refresh, pressure-unit and wind-unit option views into three arrays on the
 * activity. unbind() reverses all of this once and then calls the base unbind().
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.jalrorio.radar.forecast.news.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the settings screen's views into SettingActivity and routes their clicks. unbind() undoes every
 * binding this constructor makes, so a view added here also needs its field cleared and its
 * listener removed there.
 */
public class SettingActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    /**
     * Held only so unbind() can reach the activity. unbind() sets it to null, and that null is how a second
     * call is detected.
     */
    public SettingActivity settingActivity;
    /**
     * Each View field from here down holds one view that got a listener in the constructor.
     * unbind() reads it to call setOnClickListener(null) before dropping it. The method-only views
     * further down have no activity field, so these binding fields are the only way unbind() can
     * reach them.
     */
    public View reportMorningOffView;
    public View reportMorningOnView;
    public View reportNightOffView;
    public View reportNightOnView;
    public View time12HourView;
    public View time24HourView;
    public View mapDarkSkyView;
    public View mapWindyView;
    public View tempCView;
    public View tempFView;
    public View closePushNoView;
    public View closePushYesView;
    /**
     * The six pressure-unit views go to presunitOnClickListener, not onClick, and have no single
     * activity field of their own. The activity sees them only through the presunitTextview array.
     */
    public View presUnit1View;
    public View presUnit2View;
    public View presUnit3View;
    public View presUnit4View;
    public View presUnit5View;
    public View presUnit6View;
    /**
     * The refresh views are numbered 1, 2, 3, 4 and 6, after the layout ids they bind. There is no
     * 5, so five refresh views are bound, not six.
     */
    public View refresh1View;
    public View refresh2View;
    public View refresh3View;
    public View refresh4View;
    public View refresh6View;
    public View windUnit1View;
    public View windUnit2View;
    public View windUnit3View;
    public View windUnit4View;
    public View windUnit5View;
    public View rateUsView;
    public View changeLanguageView;
    public View backgroundLayoutView;
    public View helpLayoutView;
    public View blockAdView;

    /**
     * Each clickable view is looked up once and kept in its own field, so unbind() can detach its
     * listener later. Each listener holds the activity. Views that only feed an activity field are
     * not kept here.
     */
    public SettingActivity_ViewBinding(final SettingActivity activity, View view) {
        super(activity, view);

        this.settingActivity = activity;

        // findRequiredView throws IllegalStateException if the layout has no view with this id,
        // and the quoted text names the field and method in that error. A missing id therefore
        // fails here at bind time rather than later as a null field.
        View reportMorningOffView = Utils.findRequiredView(view, R.id.tv_close_moring_report_yes, "field 'mReportMorOff' and method 'onClick'");
        // The typed lookup searches inside the view just found. findViewById returns a view itself
        // when its own id matches, so this finds the same view again and only adds the cast check,
        // which throws if the view is not a TextView.
        activity.mReportMorOff = Utils.findRequiredViewAsType(reportMorningOffView, R.id.tv_close_moring_report_yes, "field 'mReportMorOff'", TextView.class);
        this.reportMorningOffView = reportMorningOffView;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives on any debounced view
        // before the main-thread post queued by the previous accepted click has run. doClick then
        // hands the clicked view to the activity.
        reportMorningOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the activity, which is why unbind() has to detach it from
                // the view.
                activity.onClick(clickedView);
            }
        });

        // The remaining field-and-method views repeat the pattern above: a required lookup, a
        // typed activity field, a binding field, and a listener into onClick.
        View reportMorningOnView = Utils.findRequiredView(view, R.id.tv_close_moring_report_no, "field 'mReportMorOn' and method 'onClick'");
        activity.mReportMorOn = Utils.findRequiredViewAsType(reportMorningOnView, R.id.tv_close_moring_report_no, "field 'mReportMorOn'", TextView.class);
        this.reportMorningOnView = reportMorningOnView;
        reportMorningOnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        // The night pair also routes to onClick. All four report views therefore arrive at the
        // same method, and only the clicked view's id tells them apart.
        View reportNightOffView = Utils.findRequiredView(view, R.id.tv_close_night_report_yes, "field 'mReportNigOff' and method 'onClick'");
        activity.mReportNigOff = Utils.findRequiredViewAsType(reportNightOffView, R.id.tv_close_night_report_yes, "field 'mReportNigOff'", TextView.class);
        this.reportNightOffView = reportNightOffView;
        reportNightOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View reportNightOnView = Utils.findRequiredView(view, R.id.tv_close_night_report_no, "field 'mReportNigOn' and method 'onClick'");
        activity.mReportNigOn = Utils.findRequiredViewAsType(reportNightOnView, R.id.tv_close_night_report_no, "field 'mReportNigOn'", TextView.class);
        this.reportNightOnView = reportNightOnView;
        reportNightOnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        // This lookup is not the Required variant and gets no listener. No binding field keeps it,
        // so unbind() only clears the activity field.
        activity.mTextBackgroundSetting = Utils.findOptionalViewAsType(view, R.id.setting_background_text, "field 'mTextBackgroundSetting'", TextView.class);

        // The 12-hour and 24-hour choices are two separate views with separate activity fields.
        // The binding keeps no link between them and treats each as an independent button.
        View time12HourView = Utils.findRequiredView(view, R.id.setting_time_12h_textview, "field 'mTv12Hour' and method 'onClick'");
        activity.mTv12Hour = Utils.findRequiredViewAsType(time12HourView, R.id.setting_time_12h_textview, "field 'mTv12Hour'", TextView.class);
        this.time12HourView = time12HourView;
        time12HourView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View time24HourView = Utils.findRequiredView(view, R.id.setting_time_24h_textview, "field 'mTv24Hour' and method 'onClick'");
        activity.mTv24Hour = Utils.findRequiredViewAsType(time24HourView, R.id.setting_time_24h_textview, "field 'mTv24Hour'", TextView.class);
        this.time24HourView = time24HourView;
        time24HourView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        // The map-source pair is bound the same way, and onClick is again the only entry point for
        // both views.
        View mapDarkSkyView = Utils.findRequiredView(view, R.id.setting_map_darksky, "field 'mTvMapDarkSkyp' and method 'onClick'");
        activity.mTvMapDarkSkyp = Utils.findRequiredViewAsType(mapDarkSkyView, R.id.setting_map_darksky, "field 'mTvMapDarkSkyp'", TextView.class);
        this.mapDarkSkyView = mapDarkSkyView;
        mapDarkSkyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View mapWindyView = Utils.findRequiredView(view, R.id.setting_map_windy, "field 'mTvMapWindy' and method 'onClick'");
        activity.mTvMapWindy = Utils.findRequiredViewAsType(mapWindyView, R.id.setting_map_windy, "field 'mTvMapWindy'", TextView.class);
        this.mapWindyView = mapWindyView;
        mapWindyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        // The temperature unit pair, C then F, follows the same pattern.
        View tempCView = Utils.findRequiredView(view, R.id.setting_temp_c_textview, "field 'mTvTempC' and method 'onClick'");
        activity.mTvTempC = Utils.findRequiredViewAsType(tempCView, R.id.setting_temp_c_textview, "field 'mTvTempC'", TextView.class);
        this.tempCView = tempCView;
        tempCView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View tempFView = Utils.findRequiredView(view, R.id.setting_temp_f_textview, "field 'mTvTempF' and method 'onClick'");
        activity.mTvTempF = Utils.findRequiredViewAsType(tempFView, R.id.setting_temp_f_textview, "field 'mTvTempF'", TextView.class);
        this.tempFView = tempFView;
        tempFView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        // The push pair is the last set of views that get both an activity field and a listener.
        // Everything bound after the toolbar is method-only.
        View closePushNoView = Utils.findRequiredView(view, R.id.tv_close_push_no, "field 'tvClosePushNo' and method 'onClick'");
        activity.tvClosePushNo = Utils.findRequiredViewAsType(closePushNoView, R.id.tv_close_push_no, "field 'tvClosePushNo'", TextView.class);
        this.closePushNoView = closePushNoView;
        closePushNoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View closePushYesView = Utils.findRequiredView(view, R.id.tv_close_push_yes, "field 'tvClosePushYes' and method 'onClick'");
        activity.tvClosePushYes = Utils.findRequiredViewAsType(closePushYesView, R.id.tv_close_push_yes, "field 'tvClosePushYes'", TextView.class);
        this.closePushYesView = closePushYesView;
        closePushYesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        // Like the background text, the toolbar is only assigned, so unbind() only nulls the activity
        // field for it.
        activity.mToolbar = Utils.findOptionalViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        // This is a method-only binding: the description names no field, so nothing is written to
        // the activity here. The activity gets this same view later, through the optional lookup
        // that builds presunitTextview.
        View presUnit1View = Utils.findRequiredView(view, R.id.setting_pres_unit_1_textview, "method 'presunitOnClickListener'");
        this.presUnit1View = presUnit1View;
        presUnit1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.presunitOnClickListener(clickedView);
            }
        });

        View presUnit2View = Utils.findRequiredView(view, R.id.setting_pres_unit_2_textview, "method 'presunitOnClickListener'");
        this.presUnit2View = presUnit2View;
        presUnit2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.presunitOnClickListener(clickedView);
            }
        });

        View presUnit3View = Utils.findRequiredView(view, R.id.setting_pres_unit_3_textview, "method 'presunitOnClickListener'");
        this.presUnit3View = presUnit3View;
        presUnit3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.presunitOnClickListener(clickedView);
            }
        });

        View presUnit4View = Utils.findRequiredView(view, R.id.setting_pres_unit_4_textview, "method 'presunitOnClickListener'");
        this.presUnit4View = presUnit4View;
        presUnit4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.presunitOnClickListener(clickedView);
            }
        });

        View presUnit5View = Utils.findRequiredView(view, R.id.setting_pres_unit_5_textview, "method 'presunitOnClickListener'");
        this.presUnit5View = presUnit5View;
        presUnit5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.presunitOnClickListener(clickedView);
            }
        });

        View presUnit6View = Utils.findRequiredView(view, R.id.setting_pres_unit_6_textview, "method 'presunitOnClickListener'");
        this.presUnit6View = presUnit6View;
        presUnit6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.presunitOnClickListener(clickedView);
            }
        });

        // The refresh views follow the same method-only pattern but dispatch to
        // internalOnclickLister. Their typed copies go into internalTextview below.
        View refresh1View = Utils.findRequiredView(view, R.id.setting_refresh_1_textview, "method 'internalOnclickLister'");
        this.refresh1View = refresh1View;
        refresh1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.internalOnclickLister(clickedView);
            }
        });

        View refresh2View = Utils.findRequiredView(view, R.id.setting_refresh_2_textview, "method 'internalOnclickLister'");
        this.refresh2View = refresh2View;
        refresh2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.internalOnclickLister(clickedView);
            }
        });

        View refresh3View = Utils.findRequiredView(view, R.id.setting_refresh_3_textview, "method 'internalOnclickLister'");
        this.refresh3View = refresh3View;
        refresh3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.internalOnclickLister(clickedView);
            }
        });

        View refresh4View = Utils.findRequiredView(view, R.id.setting_refresh_4_textview, "method 'internalOnclickLister'");
        this.refresh4View = refresh4View;
        refresh4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.internalOnclickLister(clickedView);
            }
        });

        View refresh6View = Utils.findRequiredView(view, R.id.setting_refresh_6_textview, "method 'internalOnclickLister'");
        this.refresh6View = refresh6View;
        refresh6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.internalOnclickLister(clickedView);
            }
        });

        // The five wind-speed unit views dispatch to windunitOnclickLister and are collected into
        // windunitTextview below.
        View windUnit1View = Utils.findRequiredView(view, R.id.setting_windspeed_unit_1_textview, "method 'windunitOnclickLister'");
        this.windUnit1View = windUnit1View;
        windUnit1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.windunitOnclickLister(clickedView);
            }
        });

        View windUnit2View = Utils.findRequiredView(view, R.id.setting_windspeed_unit_2_textview, "method 'windunitOnclickLister'");
        this.windUnit2View = windUnit2View;
        windUnit2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.windunitOnclickLister(clickedView);
            }
        });

        View windUnit3View = Utils.findRequiredView(view, R.id.setting_windspeed_unit_3_textview, "method 'windunitOnclickLister'");
        this.windUnit3View = windUnit3View;
        windUnit3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.windunitOnclickLister(clickedView);
            }
        });

        View windUnit4View = Utils.findRequiredView(view, R.id.setting_windspeed_unit_4_textview, "method 'windunitOnclickLister'");
        this.windUnit4View = windUnit4View;
        windUnit4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.windunitOnclickLister(clickedView);
            }
        });

        View windUnit5View = Utils.findRequiredView(view, R.id.setting_windspeed_unit_5_textview, "method 'windunitOnclickLister'");
        this.windUnit5View = windUnit5View;
        windUnit5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.windunitOnclickLister(clickedView);
            }
        });

        // The rate-us, language, background, help and block-ad rows are method-only views. They
        // are routed to the general onClick, which they share with the field-bound text views
        // above.
        View rateUsView = Utils.findRequiredView(view, R.id.ll_rate_us, "method 'onClick'");
        this.rateUsView = rateUsView;
        rateUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View changeLanguageView = Utils.findRequiredView(view, R.id.ll_change_language, "method 'onClick'");
        this.changeLanguageView = changeLanguageView;
        changeLanguageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View backgroundLayoutView = Utils.findRequiredView(view, R.id.setting_background_layout, "method 'onClick'");
        this.backgroundLayoutView = backgroundLayoutView;
        backgroundLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View helpLayoutView = Utils.findRequiredView(view, R.id.layout_help, "method 'onClick'");
        this.helpLayoutView = helpLayoutView;
        helpLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View blockAdView = Utils.findRequiredView(view, R.id.ll_block_ad, "method 'onClick'");
        this.blockAdView =blockAdView;
        blockAdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        // findOptionalViewAsType returns null for a missing id, and arrayFilteringNull drops null
        // entries. Every id here was already found by a required lookup above, so the array keeps
        // all five views in the listed order: refresh_1 at index 0 through refresh_6 at index 4.
        // These are the same view objects that carry the listeners.
        activity.internalTextview = Utils.arrayFilteringNull(
                new TextView[]{Utils.findOptionalViewAsType(view, R.id.setting_refresh_1_textview, "field 'internalTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_refresh_2_textview, "field 'internalTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_refresh_3_textview, "field 'internalTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_refresh_4_textview, "field 'internalTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_refresh_6_textview, "field 'internalTextview'", TextView.class)});
        // The pressure units land at indexes 0 to 5 in id order. For example,
        // setting_pres_unit_3_textview ends up at index 2, which is the index the activity sees
        // for that view.
        activity.presunitTextview = Utils.arrayFilteringNull(
                new TextView[]{Utils.findOptionalViewAsType(view, R.id.setting_pres_unit_1_textview, "field 'presunitTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_pres_unit_2_textview, "field 'presunitTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_pres_unit_3_textview, "field 'presunitTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_pres_unit_4_textview, "field 'presunitTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_pres_unit_5_textview, "field 'presunitTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_pres_unit_6_textview, "field 'presunitTextview'", TextView.class)});
        // The wind units fill indexes 0 to 4 the same way. If any required lookup above had
        // failed, the constructor would already have thrown before reaching these arrays.
        activity.windunitTextview = Utils.arrayFilteringNull(
                new TextView[]{Utils.findOptionalViewAsType(view, R.id.setting_windspeed_unit_1_textview, "field 'windunitTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_windspeed_unit_2_textview, "field 'windunitTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_windspeed_unit_3_textview, "field 'windunitTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_windspeed_unit_4_textview, "field 'windunitTextview'", TextView.class),
                        Utils.findOptionalViewAsType(view, R.id.setting_windspeed_unit_5_textview, "field 'windunitTextview'", TextView.class)});
    }

    @Override
    public void unbind() {
        // The activity reference is copied to a local first because the field is nulled at once
        // below. The activity is still needed afterwards to clear its fields.
        SettingActivity settingActivity = this.settingActivity;
        if (settingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The field is cleared before any other work. An exception later in this method still
            // leaves the binding marked as unbound, so a retry throws instead of repeating the
            // work.
            this.settingActivity = null;
            // Each activity field the constructor assigned is nulled here, including the optional
            // toolbar, the background text and the three arrays, so the activity stops holding the
            // views.
            settingActivity.mReportMorOff = null;
            settingActivity.mReportMorOn = null;
            settingActivity.mReportNigOff = null;
            settingActivity.mReportNigOn = null;
            settingActivity.mTextBackgroundSetting = null;
            settingActivity.mTv12Hour = null;
            settingActivity.mTv24Hour = null;
            settingActivity.mTvMapDarkSkyp = null;
            settingActivity.mTvMapWindy = null;
            settingActivity.mTvTempC = null;
            settingActivity.mTvTempF = null;
            settingActivity.tvClosePushNo = null;
            settingActivity.tvClosePushYes = null;
            settingActivity.mToolbar = null;
            // The arrays are dropped whole. Their elements are the same views that are detached
            // one by one below.
            settingActivity.internalTextview = null;
            settingActivity.presunitTextview = null;
            settingActivity.windunitTextview = null;
            // Each kept view has its listener removed before its field is nulled, because
            // reversing a pair would call setOnClickListener on null and throw. Removing the
            // listener also drops the view's path back to the captured activity.
            this.reportMorningOffView.setOnClickListener(null);
            this.reportMorningOffView = null;
            this.reportMorningOnView.setOnClickListener(null);
            this.reportMorningOnView = null;
            this.reportNightOffView.setOnClickListener(null);
            this.reportNightOffView = null;
            this.reportNightOnView.setOnClickListener(null);
            this.reportNightOnView = null;
            this.time12HourView.setOnClickListener(null);
            this.time12HourView = null;
            this.time24HourView.setOnClickListener(null);
            this.time24HourView = null;
            this.mapDarkSkyView.setOnClickListener(null);
            this.mapDarkSkyView = null;
            this.mapWindyView.setOnClickListener(null);
            this.mapWindyView = null;
            this.tempCView.setOnClickListener(null);
            this.tempCView = null;
            this.tempFView.setOnClickListener(null);
            this.tempFView = null;
            this.closePushNoView.setOnClickListener(null);
            this.closePushNoView = null;
            this.closePushYesView.setOnClickListener(null);
            this.closePushYesView = null;
            // The pressure, refresh and wind views have no single activity field, and their arrays
            // were dropped above. This detach is what removes their listeners.
            this.presUnit1View.setOnClickListener(null);
            this.presUnit1View = null;
            this.presUnit2View.setOnClickListener(null);
            this.presUnit2View = null;
            this.presUnit3View.setOnClickListener(null);
            this.presUnit3View = null;
            this.presUnit4View.setOnClickListener(null);
            this.presUnit4View = null;
            this.presUnit5View.setOnClickListener(null);
            this.presUnit5View = null;
            this.presUnit6View.setOnClickListener(null);
            this.presUnit6View = null;
            this.refresh1View.setOnClickListener(null);
            this.refresh1View = null;
            this.refresh2View.setOnClickListener(null);
            this.refresh2View = null;
            this.refresh3View.setOnClickListener(null);
            this.refresh3View = null;
            this.refresh4View.setOnClickListener(null);
            this.refresh4View = null;
            this.refresh6View.setOnClickListener(null);
            this.refresh6View = null;
            this.windUnit1View.setOnClickListener(null);
            this.windUnit1View = null;
            this.windUnit2View.setOnClickListener(null);
            this.windUnit2View = null;
            this.windUnit3View.setOnClickListener(null);
            this.windUnit3View = null;
            this.windUnit4View.setOnClickListener(null);
            this.windUnit4View = null;
            this.windUnit5View.setOnClickListener(null);
            this.windUnit5View = null;
            this.rateUsView.setOnClickListener(null);
            this.rateUsView = null;
            this.changeLanguageView.setOnClickListener(null);
            this.changeLanguageView = null;
            this.backgroundLayoutView.setOnClickListener(null);
            this.backgroundLayoutView = null;
            this.helpLayoutView.setOnClickListener(null);
            this.helpLayoutView = null;
            // No local named blockAdView exists in this method, so these two lines act on the
            // binding field, just like the this-qualified lines above.
            blockAdView.setOnClickListener(null);
            blockAdView = null;
            // The base class unbind() runs last, after this class's own fields are cleared.
            super.unbind();
        }
    }
}
