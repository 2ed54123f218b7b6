/*
 * Binds the background chooser's views to SettingSetBackGroundActivity. The three radio images and
 * the preview are optional typed lookups. The color row, OK, cancel and the three style rows are
 * required, and each gets a debounced listener that calls the activity's onClick. unbind() nulls
 * the six activity fields, detaches and drops the six kept views, and throws if it is called a
 * second time.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.jalrorio.radar.forecast.news.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the background chooser's views. unbind() clears exactly what the constructor sets.
 */
public class SettingSetBackGroundActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    /**
     * This is null after unbind(), and unbind() checks it to reject a second call.
     */
    public SettingSetBackGroundActivity settingActivity;
    public View selectColorLayoutView;
    public View okView;
    public View photoLayoutView;
    public View colorLayoutView;
    public View photoProLayoutView;
    public View cancelView;


    public SettingSetBackGroundActivity_ViewBinding(final SettingSetBackGroundActivity activity, View view) {
        super(activity, view);

        this.settingActivity = activity;


        // The three radio images are plain lookups with no listener, so unbind() only nulls their
        // activity fields.
        activity.mImageViewColor = Utils.findOptionalViewAsType(view, R.id.setting_set_background_radio_button_color, "field 'mImageViewColor'", ImageView.class);

        activity.mImageViewPhoto = Utils.findOptionalViewAsType(view, R.id.setting_set_background_radio_button_photo, "field 'mImageViewPhoto'", ImageView.class);

        activity.mImageViewPro = Utils.findOptionalViewAsType(view, R.id.setting_set_background_radio_button_photo_pro, "field 'mImageViewPro'", ImageView.class);

        // Stored both in the activity, which shows or hides it per style, and here, so unbind() can
        // detach its listener.
        View selectColorLayoutView= Utils.findRequiredView(view, R.id.setting_set_background_layout_select_color, "field 'mLayoutSelectColor' and method 'onClick'");
        activity.mLayoutSelectColor = selectColorLayoutView;
        this.selectColorLayoutView = selectColorLayoutView;
        selectColorLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        // OK is both an activity field and a listener view, like the color row.
        View okView= Utils.findRequiredView(view, R.id.setting_set_background_item_ok, "field 'mOk' and method 'onClick'");
        activity.mOk = okView;
        this.okView = okView;
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        // This lookup is optional, so mPreviewColor is null if the layout lacks this id.
        // findOptionalViewAsType still throws if the view exists but is not a TextView.
        activity.mPreviewColor =Utils.findOptionalViewAsType(view, R.id.setting_set_background_item_preview, "field 'mPreviewColor'", TextView.class);

        // The style rows and cancel are method-only: required lookups with no activity field, kept
        // here only for unbind().
        View photoLayoutView= Utils.findRequiredView(view,
                R.id.setting_set_background_layout_photo, "method 'onClick'");
        this.photoLayoutView = photoLayoutView;
        photoLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View colorLayoutView= Utils.findRequiredView(view,
                R.id.setting_set_background_layout_color, "method 'onClick'");
        this.colorLayoutView = colorLayoutView;
        colorLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View photoProLayoutView= Utils.findRequiredView(view,
                R.id.setting_set_background_layout_photo_pro, "method 'onClick'");
        this.photoProLayoutView = photoProLayoutView;
        photoProLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

        View cancelView= Utils.findRequiredView(view,
                R.id.setting_set_background_item_cancel, "method 'onClick'");
        this.cancelView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        // The reference is copied to a local before the field is nulled, because the activity is
        // still needed to clear its fields.
        SettingSetBackGroundActivity settingActivity = this.settingActivity;
        if (settingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.settingActivity = null;

            settingActivity.mImageViewColor = null;
            settingActivity.mImageViewPhoto = null;
            settingActivity.mImageViewPro = null;
            settingActivity.mLayoutSelectColor = null;
            settingActivity.mOk = null;
            settingActivity.mPreviewColor = null;

            // Each listener is removed before its field is nulled. The listener captured the
            // activity, so removing it drops the view's path back to the activity.
            this.selectColorLayoutView.setOnClickListener(null);
            this.selectColorLayoutView = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            this.photoLayoutView.setOnClickListener(null);
            this.photoLayoutView= null;
            this.colorLayoutView.setOnClickListener(null);
            this.colorLayoutView = null;
            this.photoProLayoutView.setOnClickListener(null);
            this.photoProLayoutView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;

            // The base unbind() runs after this class's own fields are cleared.
            super.unbind();
        }
    }
}
