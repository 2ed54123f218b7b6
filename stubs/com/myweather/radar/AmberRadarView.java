// Stand-in for com.myweather.radar.AmberRadarView, the radar map of the maker's radar library (a
// renderer; not available here and not rebuilt). A plain replacement written from the app's
// callers: it shows the place it was given as text and reports it loaded.
package com.myweather.radar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.RadarCallback;

public class AmberRadarView extends FrameLayout {
    private final TextView placeText;
    private RadarCallback callback;

    public AmberRadarView(Context context) {
        this(context, null);
    }

    public AmberRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF2E5A88);
        placeText = new TextView(context);
        placeText.setGravity(Gravity.CENTER);
        placeText.setTextColor(Color.WHITE);
        addView(placeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        reset();
    }

    public void setRadarCallBack(RadarCallback callback) {
        this.callback = callback;
    }

    /**
     * Clears the place shown.
     */
    public void reset() {
        placeText.setText("Radar\n--");
    }

    public void setLocation(double latitude, double longitude, int zoom) {
        placeText.setText(String.format(Locale.getDefault(), "Radar\n%.4f, %.4f\nzoom %d",
                latitude, longitude, zoom));
        if (callback != null) {
            callback.onProgress(100);
            callback.onLoaded();
        }
    }

    /**
     * The renderer's pause; the text shown here has nothing to pause.
     */
    public void onPause() {
    }

    /**
     * The renderer's resume; the text shown here has nothing to resume.
     */
    public void onResume() {
    }
}
