/*
 * Runs the startup screen. On each open it bumps a counter, creates a ProcessManager with this
 * activity as both view host and callback, and starts it in initView. The manager puts its own
 * view into the rl_process container through onAddProcessView, and later asks the activity to move
 * on to FragmentManagerActivity, which also closes this screen. Location permission results go
 * back to the manager, ActivityTracker is paused and resumed with the activity, and the back key
 * is held back while the manager is busy.
 */
package com.jalrorio.radar.forecast.news.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.android.utils.base.LBaseSupportActivity;
import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import unnamed.ActivityTracker;
import unnamed.ProcessManager;
import unnamed.WeatherPrefs;

public class CommonMainActivity extends LBaseSupportActivity implements ProcessManager.ViewHost, ProcessManager.Callback{
    public ProcessManager controller;

    @BindView(R.id.rl_process)
    public RelativeLayout mRlView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WeatherPrefs.incrementCommonActivityOpenCount();
        controller = ProcessManager.create(this, this);
        // The callback is set before start(), so any callback that start() raises already reaches
        // this activity.
        controller.setCallback(this);
        controller.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance(this).resumeTracking();
    }

    @Override
    public void onPause() {
        // Tracking pauses before super.onPause, the mirror of onResume, where it resumes after
        // super.onResume.
        ActivityTracker.getInstance(this).pauseTracking();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request code is passed to the manager; other results reach the base
        // class alone. A null controller, as before initView runs, is skipped.
        if (requestCode == ProcessManager.REQUEST_CODE_LOCATION) {
            if (this.controller != null) {
                this.controller.onPermissionResult();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false here skips super, so the default back handling never starts while
            // the manager is missing or busy.
            if (controller == null || controller.isProcessing()) {
                return false;
            }
            // Back reaches the default handling only in state 3; in every other state the key is
            // consumed by returning true.
            if (controller.getState() == 3) {
                return super.onKeyDown(keyCode, keyEvent);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onFlagChanged(boolean processing) {

    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onDataLoading() {

    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void onDataFailed() {

    }

    @Override
    public void onAddProcessView(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRlView.addView(view, lp);
    }

    @Override
    public void openFragmentManager() {
        startActivity(new Intent(this, FragmentManagerActivity.class));
        // finish() after the start takes this screen off the back stack, so back from the next
        // screen does not return here.
        finish();
    }
}
