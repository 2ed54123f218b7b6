package com.jalrorio.radar.forecast.news.common.details.current;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrorio.radar.forecast.news.R;

import unnamed.ViewFinder;

/**
 * Assigns MoonView's four view fields from the root view.
 */
public class MoonView_ViewBinding implements Unbinder {

    public MoonView target;

    public MoonView_ViewBinding(MoonView paramMoonView, View paramView) {
        this.target = paramMoonView;
        paramMoonView.mNextFullDate = ViewFinder.findRequiredView(paramView, R.id.text_next_full_moon_date, "field 'mNextFullDate'", TextView.class);
        paramMoonView.mNextNewDate = ViewFinder.findRequiredView(paramView, R.id.text_next_new_moon_date, "field 'mNextNewDate'", TextView.class);
        paramMoonView.mTodayDesc = ViewFinder.findRequiredView(paramView, R.id.text_today_moon, "field 'mTodayDesc'", TextView.class);
        paramMoonView.mTodayMoonImg = ViewFinder.findRequiredView(paramView, R.id.img_today_moon, "field 'mTodayMoonImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        MoonView localMoonView = this.target;
        // target is cleared on the first unbind, so calling it again throws IllegalStateException.
        if (localMoonView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, the image setters skip silently because of their null checks, but
        // updateMoon's setText calls need these fields to be non-null.
        localMoonView.mNextFullDate = null;
        localMoonView.mNextNewDate = null;
        localMoonView.mTodayDesc = null;
        localMoonView.mTodayMoonImg = null;
    }

}
