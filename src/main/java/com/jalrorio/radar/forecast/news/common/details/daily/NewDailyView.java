/*
 * loadDailyData rebuilds listLayout from scratch. It clears the old rows, loads the shared
 * LocationState once if it has no data, and adds one horizontal row per forecast day. If the state
 * still has no data, the list is left empty. Every cell is built in code; newText gives the text
 * cells their shared style, and layout weights split the row's width.
 */
package com.jalrorio.radar.forecast.news.common.details.daily;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.common.details.cardinterface.AmberCardView;

import unnamed.DensityUtil;
import unnamed.LocationState;
import unnamed.WeatherIcons;

/**
 * The daily detail card: one row a forecast day with its date, icon, description, high/low and
 * rain chance.
 */
public class NewDailyView extends AmberCardView {
    /**
     * The card's only child; its rows are replaced on every load.
     */
    public LinearLayout listLayout;

    public NewDailyView(Context context, String name) {
        super(context, name);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        addView(listLayout);
    }

    public void loadDailyData() {
        // Cleared first so that repeated calls do not stack duplicate rows.
        listLayout.removeAllViews();
        LocationState state = LocationState.getInstance();
        if (!state.hasData()) {
            state.load(getContext());
        }
        // Checked again because load may still leave the state without data; the list then stays
        // empty.
        if (!state.hasData()) {
            return;
        }
        int padding = DensityUtil.dpToPx(12f);
        int iconSize = DensityUtil.dpToPx(32f);
        for (LocationState.DayForecast day : state.getDailyForecast().getDays()) {
            LocationState.DayTemps temps = day.getTemps();
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            // The icon has a fixed 32 dp size, and the text cells share the remaining width by
            // weights 3, 3, 2 and 1.5. The date column therefore gets 3/9.5 of it.
            row.addView(newText(day.getWeekName() + "\n" + day.getDateText()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
            ImageView icon = new ImageView(getContext());
            // The icon code is passed to WeatherIcons as a string.
            icon.setImageResource(WeatherIcons.getIconRes(temps.getIconCode() + "", true));
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView desc = newText(temps.getDesc());
            desc.setPadding(padding, 0, 0, 0);
            row.addView(desc, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
            row.addView(newText(temps.getHigh() + "°/" + temps.getLow() + "°"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
            TextView rain = newText(day.getRainProbability() + "%");
            rain.setGravity(Gravity.END);
            row.addView(rain, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            listLayout.addView(row);
        }
    }

    private TextView newText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        return textView;
    }
}
