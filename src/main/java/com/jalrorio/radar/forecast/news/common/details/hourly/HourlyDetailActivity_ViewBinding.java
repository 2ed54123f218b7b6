/*
 * Binds HourlyDetailActivity's background image and toolbar to the views with those ids in the
 * source view, and clears them again on unbind.
 */
package com.jalrorio.radar.forecast.news.common.details.hourly;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.jalrorio.radar.forecast.news.R;

import butterknife.internal.Utils;

public class HourlyDetailActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public HourlyDetailActivity target;

    public HourlyDetailActivity_ViewBinding(HourlyDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.backgroundImg = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'backgroundImg'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

    }

    @Override
    public void unbind() {
        HourlyDetailActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The root view is not listed here because the activity finds it itself.
        target.backgroundImg = null;
        target.mToolbar = null;

        super.unbind();
    }
}
