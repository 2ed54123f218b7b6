/*
 * Shows an air-quality card that stays hidden until a stored AQI reading for the current city
 * loads with a positive value. refresh finds the current weather entry, reads that city's saved
 * JSON and passes it to AqiLoader. The success callback is moved onto the main thread through
 * mHandler, and showAqi then fills the title, description and progress bar. The content block
 * fades in when the progress animation starts.
 */
package com.jalrorio.radar.forecast.news.common.details.current;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.details.cardinterface.AmberCardView;
import com.jalrorio.radar.forecast.news.common.mulWidget.aqi.widget.AqiProgressView;

import unnamed.AqiData;
import unnamed.AqiFormatter;
import unnamed.AqiLoader;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

public class AqiCardView extends AmberCardView {
    public Context mContext;
    /**
     * Bound to the main looper, so posts from a loader thread run where views may be touched.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public LinearLayout mContentLayout;
    public TextView mTitleText;
    public TextView mDescText;
    public AqiProgressView mProgressView;

    public AqiCardView(Context context, String name) {
        super(context, name);
        mContext = context;
        // Hidden from the start; only showAqi makes it visible, so a city without data never shows
        // an empty card.
        setVisibility(View.GONE);
        initViews();
    }

    /**
     * Inflates the layout into this view and caches its children; showAqi relies on these fields,
     * which the constructor sets before any load.
     */
    public final void initViews() {
        inflate(mContext, R.layout.card_view_aqi, this);

        mContentLayout = findViewById(R.id.card_view_aqi_content);
        mTitleText = findViewById(R.id.card_view_aqi_title);
        mDescText = findViewById(R.id.card_view_aqi_desc);
        mProgressView = findViewById(R.id.aqiProgressView);
    }

    @Override
    public void refresh() {
        super.refresh();

        WeatherData entry = new WeatherDataBuilder().getCurrent();
        if (entry != null) {
            loadAqi(entry.getCityId());
        }
    }

    public final void loadAqi(int cityId) {
        String jsonStr = WeatherPrefs.getAqiDataJson(cityId);
        // With no saved JSON (null or empty) nothing loads and the card stays hidden.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        AqiLoader.load(mContext, jsonStr, new AqiLoader.Callback() {
            @Override
            public void onSuccess(final AqiData data) {
                // Results arrive off the main thread; update the views on it
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAqi(data);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    public final void showAqi(AqiData data) {
        // A value of zero or below changes nothing, so the card stays hidden or keeps its last
        // reading.
        if (data.value > 0f) {
            setVisibility(View.VISIBLE);

            mTitleText.setText(AqiFormatter.getTitle(data.value));
            mDescText.setText(AqiFormatter.getDesc(data.value));

            // The AQI value itself is the end point of the bar, e.g. 85 animates the bar up to 85.
            mProgressView.setMaxProgress(data.value);
            mProgressView.startProgressAnimation();

            mProgressView.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    // Made visible at zero alpha and then faded to full over 500 ms, so the text
                    // appears with the bar.
                    mContentLayout.setVisibility(View.VISIBLE);
                    mContentLayout.setAlpha(0f);
                    mContentLayout.animate().alpha(1f).setDuration(500).start();
                }
            });
        }
    }

}
