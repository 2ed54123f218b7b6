/*
 * Binds DailyDetailActivity's image, toolbar and root layout to the views with matching ids inside
 * the source view, after the base class has done its own binding.
 */
package com.jalrorio.radar.forecast.news.common.details.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.jalrorio.radar.forecast.news.R;

import butterknife.internal.Utils;

/**
 * Fills the three layout fields of the activity. unbind() nulls them again.
 */
public class DailyDetailActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public DailyDetailActivity target;

    public DailyDetailActivity_ViewBinding(DailyDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has a different type,
        // so a layout without any one of these views fails at bind time.
        target.backgroundImg = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'backgroundImg'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DailyDetailActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundImg = null;
        target.mToolbar = null;
        target.rootView = null;

        // The base binding is released last, after this class has cleared its own fields.
        super.unbind();
    }
}
