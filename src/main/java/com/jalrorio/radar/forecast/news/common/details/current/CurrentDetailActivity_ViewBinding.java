/*
 * Connects CurrentDetailActivity's three annotated view fields to views in the inflated layout,
 * then nulls them again on unbind before deferring to the parent binding. Each lookup throws if
 * its id is missing or the view has another type, so a layout mismatch shows up at bind time.
 */
package com.jalrorio.radar.forecast.news.common.details.current;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.jalrorio.radar.forecast.news.R;

import butterknife.internal.Utils;

public class CurrentDetailActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public CurrentDetailActivity target;

    public CurrentDetailActivity_ViewBinding(CurrentDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        target.backgroundImg = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'backgroundImg'", ImageView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        CurrentDetailActivity target = this.target;
        if (target == null) {
            // A second unbind fails here rather than clearing fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first, so the check above catches any later call.
        this.target = null;
        target.backgroundImg = null;
        target.contentView = null;
        target.mToolbar = null;
        super.unbind();
    }
}
