/*
 * Shows a screen of instructions for putting the app's widget on the home screen; its one close
 * control ends the activity.
 */
package com.jalrorio.radar.forecast.news.lib.widget.store;

import android.os.Bundle;
import android.view.View;

import com.google.android.utils.base.LBaseSupportActivity;
import com.jalrorio.radar.forecast.news.R;

/**
 * Shows how to put the app's widget on the home screen.
 */
public class HowToAddWidgetActivity extends LBaseSupportActivity {
    @Override
    public int getLayoutId() {
        // The layout must hold a view with the id how_to_add_widget_close, since initView looks
        // that view up right away.
        return R.layout.activity_how_to_add_widget;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.how_to_add_widget_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the screen; nothing is saved or sent back to the caller.
                finish();
            }
        });
    }
}
