/*
 * Runs the current-conditions detail screen, stacking an AQI card, a sun card, one further view
 * and a moon card in a vertical layout over a background image. initView sets up the toolbar,
 * reads where the screen was opened from, builds the cards and then refreshes them; refreshCards
 * must come after setupViews because it uses the card fields. When the screen was opened from an
 * AQI push, leaving it also starts FragmentManagerActivity with the launcher source id.
 */
package com.jalrorio.radar.forecast.news.common.details.current;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LBaseSupportActivity;
import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import unnamed.BackgroundHelper;

public class CurrentDetailActivity extends LBaseSupportActivity {
    /**
     * Intent extra key for the origin; only the FROM_AQI_PUSH value changes behaviour.
     */
    public static final String EXTRA_CURRENT_FROM = "extra_current_form";
    private static final String FROM_AQI_PUSH = "aqi_push";

    @BindView(R.id.img_background)
    public ImageView backgroundImg;
    @BindView(R.id.content_view)
    public LinearLayout contentView;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    public boolean mIsFromAqiPush = false;

    public AqiCardView aqiView;
    public SunView sunView;
    public MoonView moonView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_current_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setActionBar(mToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.report_more_detail);

        parseIntent(getIntent());
        setupViews();

        BackgroundHelper.applyBackground(this, backgroundImg);

        refreshCards();
    }

    public final void parseIntent(Intent intent) {
        if (intent != null) {
            String from = intent.getStringExtra(EXTRA_CURRENT_FROM);
            // Calling equals on the constant means a missing extra just leaves mIsFromAqiPush
            // false.
            if (FROM_AQI_PUSH.equals(from)) {
                mIsFromAqiPush = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs closeDetail and then still reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeDetail();
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void closeDetail() {
        // Only a push-opened screen starts the main activity before finishing; otherwise it just
        // finishes.
        if (mIsFromAqiPush) {
            Intent intent = new Intent(CurrentDetailActivity.this, FragmentManagerActivity.class);
            intent.putExtra(FragmentManagerActivity.EXTRA_FROM_ID,
                    FragmentManagerActivity.FROM_ID_LAUNCHER);
            startActivity(intent);
        }
        finish();
    }

    public final void refreshCards() {
        // Each card loads its own data; the AQI card can update later, since its result is posted
        // from a callback.
        aqiView.refresh();
        sunView.refresh();
        moonView.refresh();
    }

    public final void setupViews() {
        sunView = new SunView(this, "SunView");
        moonView = new MoonView(this, "MoonView");

        // Views are added in display order: AQI, sun, the extra view, then moon. The names go to
        // the AmberCardView constructor.
        aqiView = new AqiCardView(this, "NewAQICardView");
        contentView.addView(aqiView);
        contentView.addView(sunView);
        contentView.addView(MyUtils.a(this, "n"));
        contentView.addView(moonView);
    }

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, CurrentDetailActivity.class);
        // NEW_TASK allows a start from a non-activity context, and CLEAR_TOP closes any activities
        // above an instance already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra(EXTRA_CURRENT_FROM, from);

        context.startActivity(intent);
    }

}
