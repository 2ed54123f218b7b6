package com.jalrorio.radar.forecast.news.common.details.cardinterface;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the detail screens' cards: a FrameLayout that a card inflates its layout into. The name
 * given by the screen is kept as the view's tag; refresh() reloads the card's data.
 */
public class AmberCardView extends FrameLayout {

    public AmberCardView(Context context, String name) {
        super(context);
        setTag(name);
    }

    public void refresh() {
    }
}
