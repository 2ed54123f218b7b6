/*
 * Fills MoonView's four annotated fields from the inflated view and nulls them again on unbind; it
 * implements Unbinder itself, with no parent binding to call. Each lookup throws if its id is
 * missing or the view has another type.
 */
package com.jalrorio.radar.forecast.news.common.details.current;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrorio.radar.forecast.news.R;

public class MoonView_ViewBinding implements Unbinder {

    public MoonView target;

    public MoonView_ViewBinding(MoonView target, View source) {
        this.target = target;
        target.mNextFullDate = Utils.findRequiredViewAsType(source, R.id.text_next_full_moon_date, "field 'mNextFullDate'", TextView.class);
        target.mNextNewDate = Utils.findRequiredViewAsType(source, R.id.text_next_new_moon_date, "field 'mNextNewDate'", TextView.class);
        target.mTodayDesc = Utils.findRequiredViewAsType(source, R.id.text_today_moon, "field 'mTodayDesc'", TextView.class);
        target.mTodayMoonImg = Utils.findRequiredViewAsType(source, R.id.img_today_moon, "field 'mTodayMoonImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        MoonView target = this.target;
        // A second unbind throws here, since target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mNextFullDate = null;
        target.mNextNewDate = null;
        target.mTodayDesc = null;
        // Once these are null, MoonView's image setters skip their work because of their null
        // checks.
        target.mTodayMoonImg = null;
    }

}
