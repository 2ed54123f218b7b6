package com.jalrorio.radar.forecast.news.common.details.current;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.jalrorio.radar.forecast.news.R;

import unnamed.ViewFinder;

/**
 * Fills the activity's three view fields from the root view, and clears them again in unbind.
 */
public class CurrentDetailActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public CurrentDetailActivity target;

    public CurrentDetailActivity_ViewBinding(CurrentDetailActivity paramCurrentDetailActivity, View paramView) {
        super(paramCurrentDetailActivity, paramView);
        this.target = paramCurrentDetailActivity;
        paramCurrentDetailActivity.backgroundImg = ViewFinder.findRequiredView(paramView, R.id.img_background, "field 'backgroundImg'", ImageView.class);
        paramCurrentDetailActivity.contentView = ViewFinder.findRequiredView(paramView, R.id.content_view, "field 'contentView'", LinearLayout.class);
        paramCurrentDetailActivity.mToolbar = ViewFinder.findRequiredView(paramView, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        CurrentDetailActivity localCurrentDetailActivity = this.target;
        // target is cleared on the first call, so a second unbind throws IllegalStateException.
        if (localCurrentDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The fields are nulled so the activity holds no references to the views afterwards. The
        // superclass unbind runs last.
        localCurrentDetailActivity.backgroundImg = null;
        localCurrentDetailActivity.contentView = null;
        localCurrentDetailActivity.mToolbar = null;
        super.unbind();
    }
}
