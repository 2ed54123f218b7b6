/*
 * Binds the rl_process RelativeLayout of a CommonMainActivity in the constructor and clears it
 * again in unbind, before the base binding releases its own views.
 */
package com.jalrorio.radar.forecast.news.common;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.jalrorio.radar.forecast.news.R;

import butterknife.internal.Utils;

public class CommonMainActivity_ViewBinding extends LBaseSupportActivity_ViewBinding{
    public CommonMainActivity target;

    public CommonMainActivity_ViewBinding(CommonMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRlView = Utils.findRequiredViewAsType(source, R.id.rl_process, "field 'mRlView'",
            RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CommonMainActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlView = null;
        super.unbind();
    }
}
