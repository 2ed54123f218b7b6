/*
 * Abstract fragment base that declares a bitmap callback interface and makes every subclass supply
 * refresh.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.graphics.Bitmap;

import com.google.android.utils.base.LBaseFragment;

public abstract class BaseWeatherFragment extends LBaseFragment {


    public interface ImageCallback {
        void onBitmapReady(Bitmap bitmap);
        void onFinished();
    }
    public abstract void refresh();
}
