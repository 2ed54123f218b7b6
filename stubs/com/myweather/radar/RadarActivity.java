// Stand-in for com.myweather.radar.RadarActivity, the full radar screen of the maker's radar
// library (a renderer; not available here and not rebuilt). A plain replacement: a screen showing
// the place it was started for in an AmberRadarView.
package com.myweather.radar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class RadarActivity extends Activity {
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_ZOOM = "zoom";

    public static void start(Context context, double latitude, double longitude, int zoom) {
        Intent intent = new Intent(context, RadarActivity.class);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_ZOOM, zoom);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmberRadarView radarView = new AmberRadarView(this);
        setContentView(radarView);
        Intent intent = getIntent();
        radarView.setLocation(intent.getDoubleExtra(EXTRA_LATITUDE, 0d),
                intent.getDoubleExtra(EXTRA_LONGITUDE, 0d), intent.getIntExtra(EXTRA_ZOOM, 0));
    }
}
