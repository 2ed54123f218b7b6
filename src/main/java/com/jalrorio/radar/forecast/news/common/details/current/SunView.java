/*
 * Wraps SunCanvasView in a card: the constructor inflates the card layout and keeps the canvas,
 * and refresh forwards to it so the sun data loads and animates.
 */
package com.jalrorio.radar.forecast.news.common.details.current;

import android.content.Context;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.details.cardinterface.AmberCardView;

public class SunView extends AmberCardView {
    public Context mContext;
    public SunCanvasView sunCanvas;

    public SunView(Context context, String name) {
        super(context, name);
        mContext = context;

        initViews();
    }

    @Override
    public void refresh() {
        sunCanvas.refresh();
    }

    public final void initViews() {
        inflate(mContext, R.layout.card_sun_view, this);
        // refresh depends on this field, which is why initViews runs in the constructor.
        sunCanvas = findViewById(R.id.sun_canvas_view);
    }
}
