/*
 * Shows an hourly detail screen by adding a NewHourlyView to the layout's root view and loading
 * its hourly data. initView sets the toolbar up, marks fromPush when the intent's "extra_form" is
 * "weather_condition_push", builds the view, applies the background and loads. The toolbar's
 * navigation button and the back key both go through exitScreen, which in the push case first
 * opens FragmentManagerActivity with the shortcut source id, then finishes. launch is the static
 * entry point that builds the intent with the extra and starts the screen from any Context.
 */
package com.jalrorio.radar.forecast.news.common.details.hourly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.utils.base.LBaseSupportActivity;
import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import unnamed.BackgroundHelper;

public class HourlyDetailActivity extends LBaseSupportActivity{
    @BindView(R.id.img_background)
    public ImageView backgroundImg;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    public NewHourlyView hourlyView;

    // 默认为false，不用管
    public boolean fromPush = false;

    @Override
    public int getLayoutId(){
        return R.layout.activity_hourly_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState){
        setActionBar(mToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.tab_hourly_detail);
        // Goes through the static helper, which simply calls exitScreen on this activity.
        mToolbar.setNavigationOnClickListener(v -> onNavigationClick(this));


        Intent intent = getIntent();
        // A null intent, a missing extra or any other value leaves fromPush false.
        if(intent != null && "weather_condition_push".equals(intent.getStringExtra("extra_form"))){
            fromPush = true;
        }


        addHourlyView();
        BackgroundHelper.applyBackground(this,backgroundImg);
        refreshView();
    }

    public static void onNavigationClick(HourlyDetailActivity activity){
        activity.exitScreen();
    }

    public final void refreshView(){
        hourlyView.loadHourlyData();
    }

    public final void addHourlyView(){
        // The root view is not among the bound fields, so it is looked up by id here; the layout
        // must contain it or addView below fails.
        LinearLayout rootView = findViewById(R.id.root_view);
        hourlyView = new NewHourlyView(this,"NewDailyView");
        hourlyView.setBackgroundColor(getResources().getColor(R.color.detail_bg_mask));
        // Replaces the bound field with the view under the same id, so the background helper
        // receives the view found here.
        backgroundImg = findViewById(R.id.img_background);
        rootView.addView(hourlyView);
    }

    public final void exitScreen(){
        if(fromPush){
            Intent intent = new Intent(this, FragmentManagerActivity.class);
            intent.putExtra(FragmentManagerActivity.EXTRA_FROM_ID,FragmentManagerActivity.FROM_ID_SHORTCUT);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The superclass still receives the event after exitScreen, whatever the key.
            exitScreen();
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * A new intent for a running instance is not re-checked, so fromPush keeps the value read in
     * initView(Bundle).
     */
    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);

    }

    /**
     * NEW_TASK lets a context that is not an activity start the screen; CLEAR_TOP removes
     * activities above an instance already in the task.
     */
    public static void launch(Context context, String extraForm) {
        Intent intent = new Intent(context, HourlyDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_form", extraForm);
        context.startActivity(intent);

    }
}
