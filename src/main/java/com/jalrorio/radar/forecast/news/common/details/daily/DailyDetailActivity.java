/*
 * Shows a daily detail screen: the layout's toolbar, root layout and background image are bound, a
 * NewDailyView is created in code, added to the root layout and told to load its data. initView
 * also reads the launching intent and sets fromPush when the screen was opened by a
 * temperature-change push. Both the toolbar's navigation button and the back key go through
 * exitScreen, which reopens FragmentManagerActivity, marked as coming from a widget, only in that
 * push case and then finishes.
 */
package com.jalrorio.radar.forecast.news.common.details.daily;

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

public class DailyDetailActivity extends LBaseSupportActivity{
    @BindView(R.id.img_background)
    public ImageView backgroundImg;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.root_view)
    public LinearLayout rootView;

    public NewDailyView dailyView;

    // 默认为false，不用管
    public boolean fromPush = false;

    @Override
    public int getLayoutId(){
        return R.layout.activity_daily_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState){
        setActionBar(mToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.tab_daily_detail);
        mToolbar.setNavigationOnClickListener(v -> exitScreen());

        // Sets fromPush before the view is built; only exitScreen reads it.
        checkPushIntent();

        dailyView = new NewDailyView(this,"NewDailyView");
        dailyView.setBackgroundColor(getResources().getColor(R.color.detail_bg_mask));
        rootView.addView(dailyView);
        // Runs after the view is added, so the background is applied to the bound image view
        // beneath the new content.
        BackgroundHelper.applyBackground(this,backgroundImg);
        refreshView();
    }

    public final void refreshView(){
        dailyView.loadDailyData();
    }

    public final void exitScreen(){
        if(fromPush){
            Intent intent = new Intent(this, FragmentManagerActivity.class);
            intent.putExtra(FragmentManagerActivity.EXTRA_FROM_ID,FragmentManagerActivity.FROM_ID_WIDGET);
            startActivity(intent);
        }
        finish();
    }

    /**
     * check if the start came from the temperature change push
     */
    public final void checkPushIntent(){
        Intent intent = getIntent();
        if(intent != null){
            String extraForm = intent.getStringExtra("extra_form");
            // A missing extra or any other value leaves fromPush false; the constant is compared
            // first, so a null extra is harmless.
            if("temp_change_push".equals(extraForm)){
                fromPush = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The event is still passed to the superclass afterwards, for back and for every other
            // key.
            exitScreen();
        }
        return super.onKeyDown(keyCode,event);
    }
}
